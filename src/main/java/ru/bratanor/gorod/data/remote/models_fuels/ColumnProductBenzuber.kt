/*
 * One fuel that a column pours: its id, its name, and its price as a number.
 */
package ru.bratanor.gorod.data.remote.models_fuels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColumnProductBenzuber(
    val productId: String,
    val productName: String,
    val productPrice: Double
)
