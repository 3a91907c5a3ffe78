package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionDefectDomain

/**
 * Property names match the JSON keys, so they stay snake_case.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionDefectItem(
    val defect_id: String,
    val x: Double,
    val y: Double,
    val defect_grade: CarInspectionDefectItemGrade,
    val area: String,
    val comment: String,
    val photo_url: String
) {
    /**
     * x and y are the point in the view's reference frame, narrowed to Float; pointX and pointY
     * start at zero until the photo screen turns them into view coordinates.
     */
    fun toDomainDefect(): CarInspectionDefectDomain =
        CarInspectionDefectDomain(
            pointX = 0f,
            pointY = 0f,
            outPointX = x.toFloat(),
            outPointY = y.toFloat(),
            comment = comment,
            defectGrade = defect_grade.text,
            area = area,
            image_url = photo_url
        )
}
