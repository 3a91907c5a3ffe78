/*
 * A Moshi-decoded data object holding a single file_url string.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionUploadGeneralPhotoData(
    val file_url: String
)
