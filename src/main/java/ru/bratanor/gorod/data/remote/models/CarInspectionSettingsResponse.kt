/*
 * Envelope of the settings reply, parsed by Moshi; data carries the settings and stays null when
 * absent.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionSettingsResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val data: CarInspectionSettingsData? = null
) {
    override fun toString(): String {
        return "CarInspectionSettingsResponse(success=$success, message=$message, timestamp=$timestamp, code=$code, data=$data)"
    }
}
