/*
 * Request body asking the backend to create an inspection for one car. It carries the session
 * token, the park, user and car ids, and the inspection type.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

import ru.bratanor.gorod.utils.getAppLanguage

/**
 * inspection_type is an InspectionType value ("supply", "return", "routine").
 */
@JsonClass(generateAdapter = true)
data class CarInspectionCreateBody(
    val auth_token: String,
    val cabinet_id: String,
    val user_id: String,
    val car_id: String,
    val inspection_type: String,
    val app_id: String = "gorod",
    val version: String = "2.2.44",
    val store: String = "play_market",
    val lang: String = getAppLanguage(),
    val timestamp: Long
) : StringBody {

    /**
     * The log summary has the same fields as the cars-list body's, so the ids and the inspection
     * type never appear in the log.
     */
    override fun toStringBody(): String {
        return "auth_token=$auth_token, app_id=$app_id, version=$version, store=$store, timestamp=$timestamp"
    }

    /**
     * Hand-written JSON of all fields; timestamp stays unquoted.
     */
    override fun toString(): String {
        // No value is escaped, so the ids and the type must not contain quotes.
        return "{\"auth_token\":\"$auth_token\", \"cabinet_id\":\"$cabinet_id\", \"user_id\":\"$user_id\", \"car_id\":\"$car_id\", \"inspection_type\":\"$inspection_type\", \"app_id\":\"$app_id\", \"version\":\"$version\", \"store\":\"$store\", \"lang\":\"$lang\", \"timestamp\":$timestamp}"
    }
}
