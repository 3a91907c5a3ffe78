/*
 * A Moshi-decoded object holding a single inspection_id string.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionCreateData(
    val inspection_id: String
)
