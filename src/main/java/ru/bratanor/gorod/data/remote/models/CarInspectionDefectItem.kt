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
     * planLeft and planTop are always zero here; x and y are narrowed to Float and area becomes
     * side.
     */
    fun toDomainDefect(): CarInspectionDefectDomain =
        CarInspectionDefectDomain(
            planLeft = 0f,
            planTop = 0f,
            planX = x.toFloat(),
            planY = y.toFloat(),
            comment = comment,
            grade = defect_grade.text,
            side = area,
            photoUrl = photo_url
        )
}
