/*
 * Reply to a checkup submission: success flag, server message and timestamp, with code falling
 * back to 200 when the JSON lacks it.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionSubmitResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200
) {
    override fun toString(): String {
        return "CarInspectionSubmitResponse(success=$success, message=$message, timestamp=$timestamp, code=$code)"
    }
}
