package ru.bratanor.gorod.domain.car_inspection.master

// режим экрана съемки: общее фото вида или фото дефекта (тогда подсказка о дефекте видна сразу)
enum class CarInspectionPhotoType {
    GENERAL,
    DEFECT
}
