package ru.bratanor.gorod.domain.car_inspection.master

// снимок для загрузки: JPEG в base64 и признак фото дефекта (иначе общее фото вида)
data class CarInspectionPhoto(
    val photoBase64: String,
    val isDefect: Boolean?
)
