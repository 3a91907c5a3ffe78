/*
 * Draws the car's left-side outline with red dots for saved defects and for a pending point, and
 * turns taps into a touched area. onMeasure sizes the view to the available height at the fixed
 * VIEW_WIDTH:VIEW_HEIGHT ratio and updates the shared polygon object, so hit-tests use the current
 * scale. On ACTION_UP, the tap goes through a when chain of polygon checks and is scaled into the
 * 202 by 615 reference space. The listener then receives the raw point, the area and that scaled
 * point. Defects are removed by exact match on their scaled coordinates.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class CarInspectionLeftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, ) : View(context, attrs), CarInspectionCustomView {

    companion object {
        /**
         * Reference size of the outline; outPoint coordinates are in this space and outSize
         * reports it.
         */
        const val VIEW_WIDTH = 202f
        const val VIEW_HEIGHT = 615f
    }

    private val path = Path()
    private val paint: Paint

    /**
     * Pending tap position in view pixels, drawn until customInvalidate clears it.
     */
    var addingPoint: PointF? = null
    /**
     * Each defect is drawn at pointX/pointY in view pixels and is matched for deletion by
     * outPointX/outPointY.
     */
    val defectPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()

    /**
     * Called only when a tap lands inside one of the area polygons.
     */
    var listener: ((touchPoint: PointF, touchedArea: CarInspectionLeftTouchArea, outPoint: PointF) -> Unit)? =
        null

    override fun addNewPoint(point: PointF) {
        addingPoint = point
        invalidate()
    }

    override fun customInvalidate() {
        addingPoint = null
        invalidate()
    }

    var sizes: CarInspectionViewSizes = CarInspectionViewSizes()
    override val size: CarInspectionViewSizes
        get() = sizes
    override val outSize: Pair<Float, Float>
        get() = Pair(VIEW_WIDTH, VIEW_HEIGHT)

    override val viewDefectPoints: List<CarInspectionDefectDomain> get() = defectPoints

    override fun deleteDefectPoint(outPoint: PointF) {
        // Float equality is exact, and only the first matching defect is removed.
        defectPoints.find {
            it.outPointX == outPoint.x && it.outPointY == outPoint.y
        }?.let {
            defectPoints.remove(it)
        }
        invalidate()
    }

    /**
     * Does not call invalidate, so the dots stay on screen until the next redraw.
     */
    fun clearAllDefects() {
        defectPoints.clear()
    }

    init {
        paint = Paint()
        paint.color = Color.RED
        paint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)

        // The parent width is kept so the touch handler can compute the horizontal centering
        // offset.
        this.sizes.parentWidth = w
        this.sizes.parentHeight = h
        // width keeps the VIEW_WIDTH / VIEW_HEIGHT aspect ratio
        this.sizes.viewWidth = (h * (VIEW_WIDTH / VIEW_HEIGHT)).toInt()
        this.sizes.viewHeight = h

        // The polygons are rescaled from the height here, so hit-testing depends on a measure pass
        // having run first.
        CarInspectionLeftConturPolygonObject.viewHeight = sizes.parentHeight
        CarInspectionLeftConturPolygonObject.update()

        setMeasuredDimension(sizes.viewWidth, h)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas);

        canvas?.let {
            // One Path is reused for every frame and is reset here.
            path.reset();

            // The pending point stays until customInvalidate clears it.
            addingPoint?.let {
                path.moveTo(it.x, it.y)
                path.addCircle(it.x, it.y, carInspectionDefectRadius, Path.Direction.CCW)
                canvas.drawPath(path, paint);
            }

            defectPoints.forEach {
                path.moveTo(it.pointX, it.pointY)
                path.addCircle(it.pointX, it.pointY, carInspectionDefectRadius, Path.Direction.CCW)
                canvas.drawPath(path, paint);
            }

            // The outline is drawn after the dots, so it sits on top of them.
            CarInspectionLeftObject.draw(it, width, height)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The super result is ignored. Returning true for every event, ACTION_DOWN included, keeps
        // the gesture coming through to ACTION_UP.
        super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP) {
            // Example: parentWidth 600 and viewWidth 404 give an offset of 98. A tap at x 198 then
            // tests at x 100.
            val offsetX = (sizes.parentWidth - sizes.viewWidth) / 2f
            val p = Polygon.Point(event.x - offsetX, event.y)
            // Example: viewHeight 1230 gives k = 0.5, so a tap at test point (100, 600) becomes
            // outPoint (50, 300).
            val k = VIEW_HEIGHT / sizes.viewHeight
            val outPoint = PointF(
                p.x * k,
                p.y * k
            )
            // A tap outside every polygon returns without calling the listener.
            getTouchedArea(p)?.let { area ->
                listener?.invoke(
                    PointF(event.x, event.y), area, outPoint
                )
            } ?: return true
        }

        return true
    }

    private fun getTouchedArea(p: Polygon.Point): CarInspectionLeftTouchArea? {
        // The first polygon that contains the point wins, so earlier entries take precedence
        // wherever polygons overlap. Only a checkInside result of 1 counts as a hit.
        return when {
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontDoorWindow, p) == 1 -> CarInspectionLeftTouchArea.FRONT_DOOR_WINDOW
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackDoorWindow, p) == 1 -> CarInspectionLeftTouchArea.BACK_DOOR_WINDOW
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackDoorHandle, p) == 1 -> CarInspectionLeftTouchArea.BACK_DOOR_HANDLE
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontDoorHandle, p) == 1 -> CarInspectionLeftTouchArea.FRONT_DOOR_HANDLE
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customDoorstep, p) == 1 -> CarInspectionLeftTouchArea.DOORSTEP
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontBumper, p) == 1 -> CarInspectionLeftTouchArea.FRONT_BUMPER
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackBumper, p) == 1 -> CarInspectionLeftTouchArea.BACK_BUMPER
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontLamps, p) == 1 -> CarInspectionLeftTouchArea.FRONT_LAMPS
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackLamps, p) == 1 -> CarInspectionLeftTouchArea.BACK_LAMPS
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontDoorMirror, p) == 1 -> CarInspectionLeftTouchArea.FRONT_MIRROR
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackWing, p) == 1 -> CarInspectionLeftTouchArea.BACK_WING
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontWing, p) == 1 -> CarInspectionLeftTouchArea.FRONT_WING
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackDoor, p) == 1 -> CarInspectionLeftTouchArea.BACK_DOOR
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontDoor, p) == 1 -> CarInspectionLeftTouchArea.FRONT_DOOR
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customFrontWheel, p) == 1 -> CarInspectionLeftTouchArea.FRONT_WHEEL
            Polygon.checkInside(CarInspectionLeftConturPolygonObject.customBackWheel, p) == 1 -> CarInspectionLeftTouchArea.BACK_WHEEL
            else -> null
        }
    }
}
