package ru.bratanor.gorod.domain.car_inspection.master

import android.graphics.PointF

/**
 * A car schema that marks defects. Points are kept twice: in view pixels (pointX/Y) for drawing
 * and in the view's fixed reference frame of outSize (outPointX/Y) for the server.
 */
interface CarInspectionCustomView {
    val size: CarInspectionViewSizes
    val outSize: Pair<Float, Float>
    val viewDefectPoints: List<CarInspectionDefectDomain>

    /** Shows the marker of a defect that is being added, until customInvalidate. */
    fun addNewPoint(point: PointF)

    /** Drops the pending marker and redraws. */
    fun customInvalidate()

    /** Removes the defect stored at this reference-frame point and redraws. */
    fun deleteDefectPoint(outPoint: PointF)
}
