package ru.bratanor.gorod.data.remote.models_fuels

import com.squareup.moshi.JsonClass

/**
 * A column of the station as the fuel service describes it, with the fuels it pours.
 */
@JsonClass(generateAdapter = true)
data class ColumnInfoBenzuber(
    val columnId: Int,
    val columnNumber: Int,
    val columnLocked: Boolean,
    val postpay: Boolean,
    val products: List<ColumnProductBenzuber>
)
