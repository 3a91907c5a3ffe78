package ru.bratanor.gorod.data.remote.models_fuels

/**
 * HTTP code (0 when no answer came) and the parsed body: List<ColumnInfoBenzuber> for the
 * structure, List<FuelPriceFuelUp> for the prices, null for a ping or a failure.
 */
data class FuelServiceResponse(
    val code: Int,
    val response: Any?
)
