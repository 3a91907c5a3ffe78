package ru.bratanor.gorod.domain.car_inspection.master

import android.graphics.Canvas
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionLeftTouchArea.*
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.BODY
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.GLASS
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.LAMP
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.REAR_LAMP
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.TRIM
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Companion.TYRE
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionSchemaView.Part

/**
 * Side view of the car in the left view's 202×615 frame (front at the top, wheels at the left),
 * drawn from the body's outline and the part polygons of CarInspectionLeftConturPolygonObject.
 */
object CarInspectionLeftObject {
    private val body = points(
        22f, 16f, 92f, 12f, 118f, 18f, 128f, 180f, 184f, 262f, 188f, 300f, 188f, 420f,
        180f, 470f, 138f, 540f, 132f, 598f, 96f, 604f, 22f, 600f
    ) + CarInspectionLeftConturPolygonObject.wheelArch(495f) +
        CarInspectionLeftConturPolygonObject.wheelArch(120f)

    /** The body, then the parts in reverse test order, so the parts tested first lie on top. */
    val parts: List<Part> = listOf(Part(null, body, BODY)) +
        CarInspectionLeftConturPolygonObject.polygons.entries.reversed().map { (area, polygon) ->
            val color = when (area) {
                FRONT_DOOR_WINDOW, BACK_DOOR_WINDOW -> GLASS
                FRONT_WHEEL, BACK_WHEEL -> TYRE
                FRONT_LAMPS -> LAMP
                BACK_LAMPS -> REAR_LAMP
                FRONT_BUMPER, BACK_BUMPER, DOORSTEP, FRONT_MIRROR, FRONT_DOOR_HANDLE, BACK_DOOR_HANDLE -> TRIM
                else -> BODY
            }
            Part(area, polygon, color)
        }

    /** Draws the frame scaled to fit width × height and centred, like CarInspectionTopConturObject. */
    fun draw(canvas: Canvas, width: Int, height: Int) {
        val scale = minOf(width / CarInspectionLeftView.VIEW_WIDTH, height / CarInspectionLeftView.VIEW_HEIGHT)
        canvas.save()
        canvas.translate(
            (width - CarInspectionLeftView.VIEW_WIDTH * scale) / 2f,
            (height - CarInspectionLeftView.VIEW_HEIGHT * scale) / 2f
        )
        canvas.scale(scale, scale)
        CarInspectionSchemaView.drawParts(canvas, parts)
        canvas.restore()
    }
}
