/*
 * Profile answer. data is null when the JSON has no data field, and code reads 200 when the JSON
 * omits it.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSettingsResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val data: ProfileSettingsData? = null
)
