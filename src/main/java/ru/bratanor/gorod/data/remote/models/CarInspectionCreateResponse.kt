/*
 * Moshi model of the reply to creating an inspection; an absent code reads as 200 and absent data
 * as null.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionCreateResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val data: CarInspectionCreateData? = null
)
