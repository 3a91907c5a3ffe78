/*
 * Wraps two callbacks so item rows can report the earlier-state and current-state check boxes
 * separately. Each set method passes the item and the new value unchanged to its own callback.
 */
package ru.bratanor.gorod.domain.adapters

import ru.bratanor.gorod.data.remote.models.CarInspectionEquipmentItem

class CarInspectionEquipmentsItemListener(
    private val wasBeforeValue: (item: CarInspectionEquipmentItem, value: Boolean) -> Unit,
    private val isNowValue: (item: CarInspectionEquipmentItem, value: Boolean) -> Unit
) {

    fun setWasValue(item: CarInspectionEquipmentItem, value: Boolean) {
        wasBeforeValue.invoke(item, value)
    }

    fun setIsValue(item: CarInspectionEquipmentItem, value: Boolean) {
        isNowValue.invoke(item, value)
    }

}
