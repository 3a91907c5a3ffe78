/*
 * Two kinds of row for a car inspection equipment list: a text heading, or one equipment entry.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import ru.bratanor.gorod.data.remote.models.CarInspectionEquipmentItem

sealed class CarInspectionEquipmentType {
    data class Title(val title: String) : CarInspectionEquipmentType()
    data class Item(val item: CarInspectionEquipmentItem) : CarInspectionEquipmentType()
}
