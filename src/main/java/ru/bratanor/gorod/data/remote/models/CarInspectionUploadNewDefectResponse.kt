package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

/**
 * view, x, y and area are not read from the server: the repository copies them from the request,
 * so a failed upload can remove the right point.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionUploadNewDefectResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val view: String = "",
    val x: Float = 0f,
    val y: Float = 0f,
    val area: String = ""
)
