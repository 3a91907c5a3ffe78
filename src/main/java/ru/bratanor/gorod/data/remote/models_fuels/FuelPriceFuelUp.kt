package ru.bratanor.gorod.data.remote.models_fuels

import com.squareup.moshi.JsonClass

/**
 * A product's current price from the price list; price is null when the service has none.
 */
@JsonClass(generateAdapter = true)
data class FuelPriceFuelUp(
    val productId: String,
    val price: String?
)

fun List<FuelPriceFuelUp>.findFuelById(id: String): FuelPriceFuelUp? = firstOrNull { it.productId == id }
