package ru.bratanor.gorod.domain.models

/**
 * A station column as the first stage shows it: ids and numbers as text, with its fuels.
 */
data class ColumnInfoDomain(
    val columnId: String,
    val columnNumber: String,
    val columnLocked: Boolean,
    val postpay: Boolean,
    val fuels: List<FuelInfoDomain>
)
