package ru.bratanor.gorod.domain.car_inspection.master

/**
 * A business task is answered by a checkbox, a text input, one of the variants or any of them.
 */
sealed class CarInspectionBusinessTaskType {
    abstract val title: String

    data class Checkbox(override val title: String) : CarInspectionBusinessTaskType()
    data class Input(override val title: String) : CarInspectionBusinessTaskType()
    data class SingleItem(override val title: String, val variants: List<String>) : CarInspectionBusinessTaskType()
    data class MultipleItem(override val title: String, val variants: List<String>) : CarInspectionBusinessTaskType()
}
