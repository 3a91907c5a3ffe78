package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

/**
 * car_name is "<model> <number>"; date_created is "yyyy-MM-dd HH:mm:ss"; status_id is "0"
 * (waiting), "1" (done) or anything else (error), with status_text to show.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionsListItem(
    val checkup_id: String,
    val car_id: String,
    val car_name: String,
    val date_created: String,
    val status_id: String,
    val status_text: String
)
