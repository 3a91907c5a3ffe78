/*
 * Groups inspection defects by car side; Moshi leaves a side null, not empty, when the JSON omits
 * it.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionDefects(
    val left: List<CarInspectionDefectItem>? = null,
    val right: List<CarInspectionDefectItem>? = null,
    val front: List<CarInspectionDefectItem>? = null,
    val back: List<CarInspectionDefectItem>? = null,
    val top: List<CarInspectionDefectItem>? = null
)
