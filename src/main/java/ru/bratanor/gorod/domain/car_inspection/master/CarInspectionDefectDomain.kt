package ru.bratanor.gorod.domain.car_inspection.master

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarInspectionDefectDomain(
    var pointX: Float,     // x координата
    var pointY: Float,     // y координата
    val outPointX: Float,
    val outPointY: Float,
    val comment: String,   // комментарий к дефекту
    val defectGrade: String,// категория дефекта
    val area: String,      // зона повреждения
    var image: Bitmap? = null, // изображение дефекта
    var image_url: String? = null
): Parcelable
