package ru.bratanor.gorod.domain.adapters

import ru.bratanor.gorod.domain.models.FuelInfoDomain

/**
 * Adapts the fuel row click to a lambda taking the fuel and its adapter position.
 */
class ColumnFuelClickListener(
    private val clickListener: (fuel: FuelInfoDomain, position: Int) -> Unit
) {

    fun onClick(fuel: FuelInfoDomain, position: Int) {
        clickListener.invoke(fuel, position)
    }
}
