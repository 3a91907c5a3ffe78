@file:JvmName("CarInspectionFragmentKt")

package ru.bratanor.gorod.domain.car_inspection.master

const val carInspectionDefectRadius = 30f

fun isPointInsideCircle(
    pointX: Float,
    pointY: Float,
    circleCenterX: Float,
    circleCenterY: Float,
    radius: Float
): Boolean {

    val deltaX = pointX - circleCenterX
    val deltaY = pointY - circleCenterY
    // Squared values are compared, so no square root is needed. The boundary counts as inside. For
    // example, point (3,4), center (0,0) and radius 5 give 25 <= 25, which is true.
    val distanceSquared = deltaX * deltaX + deltaY * deltaY
    val radiusSquared = radius * radius

    return distanceSquared <= radiusSquared
}
