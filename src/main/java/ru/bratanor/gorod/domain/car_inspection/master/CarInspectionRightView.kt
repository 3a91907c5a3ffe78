package ru.bratanor.gorod.domain.car_inspection.master

import android.content.Context
import android.util.AttributeSet

/** The left side seen in a mirror: the same parts and art with x -> 202 - x, front still at the top. */
class CarInspectionRightView(context: Context, attrs: AttributeSet?) : CarInspectionSchemaView(
    context, attrs, CarInspectionLeftView.VIEW_WIDTH, CarInspectionLeftView.VIEW_HEIGHT
) {
    override val parts = CarInspectionLeftObject.parts.map { part ->
        Part(part.area, part.polygon.map { Polygon.Point(CarInspectionLeftView.VIEW_WIDTH - it.x, it.y) }, part.color)
    }
}
