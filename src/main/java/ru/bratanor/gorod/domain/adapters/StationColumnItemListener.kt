package ru.bratanor.gorod.domain.adapters

import ru.bratanor.gorod.domain.models.ColumnInfoDomain

/**
 * Adapts the column row click to a lambda taking the column and its adapter position.
 */
class StationColumnItemListener(
    private val clickListener: (column: ColumnInfoDomain, position: Int) -> Unit
) {

    fun onClick(column: ColumnInfoDomain, position: Int) {
        clickListener.invoke(column, position)
    }
}
