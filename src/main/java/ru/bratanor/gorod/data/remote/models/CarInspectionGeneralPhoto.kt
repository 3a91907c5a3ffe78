/*
 * Photo strings for four car sides; Moshi sets any side missing from the JSON to null.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionGeneralPhoto(
    val left: String? = null,
    val right: String? = null,
    val front: String? = null,
    val back: String? = null
)
