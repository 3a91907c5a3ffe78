package ru.bratanor.gorod.domain.models

/**
 * A fuel of a column. The price is replaced in place when the station's prices arrive; null means
 * the station gave no price for it.
 */
data class FuelInfoDomain(
    val id: String,
    val title: String,
    var price: String?
)
