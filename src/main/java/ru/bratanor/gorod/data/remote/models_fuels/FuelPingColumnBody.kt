package ru.bratanor.gorod.data.remote.models_fuels

import com.squareup.moshi.JsonClass

/**
 * Tells the fuel service which column and fuel were chosen; both are ids the service gave.
 */
@JsonClass(generateAdapter = true)
data class FuelPingColumnBody(
    val column: String,
    val fuel: String
) {
    override fun toString(): String {
        return "{\"column\":\"$column\", \"fuel\":\"$fuel\"}"
    }
}
