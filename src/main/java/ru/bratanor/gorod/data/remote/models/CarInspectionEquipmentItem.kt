/*
 * Equipment entry whose was_before and is_now flags stay mutable after Moshi parses it.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionEquipmentItem(
    val item_id: String,
    val item_name: String,
    var was_before: Boolean,
    var is_now: Boolean
)
