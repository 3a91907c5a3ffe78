package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

/**
 * view is copied from the request by the repository; data holds the stored photo's url.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionUploadGeneralPhotoResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val data: CarInspectionUploadGeneralPhotoData? = null,
    val view: String = ""
)
