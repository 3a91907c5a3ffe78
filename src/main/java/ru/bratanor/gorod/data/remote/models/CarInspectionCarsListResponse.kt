package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

/**
 * One row per car of the park, each with its latest inspection. A missing list reads as empty.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionCarsListResponse(
    val success: Boolean,
    val message: String,
    val timestamp: Long,
    val code: Int = 200,
    val data: List<CarInspectionsListItem> = emptyList()
)
