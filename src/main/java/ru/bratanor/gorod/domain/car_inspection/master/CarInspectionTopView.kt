/*
 * Draws a top-down car diagram and turns taps on it into defect locations. onMeasure fixes the
 * view's size to the 266:618 reference ratio and rescales the shared hit-test polygons.
 * onTouchEvent uses those polygons to find the touched area and reports it to listener. Callers
 * then set a pending marker through addNewPoint, clear it with customInvalidate, and remove stored
 * defects by their reference coordinates. onDraw paints the pending marker, the stored defects and
 * then the contour.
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

class CarInspectionTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) , CarInspectionCustomView{

    companion object {
        /**
         * VIEW_WIDTH and VIEW_HEIGHT form the reference frame: outSize reports it, and tap
         * coordinates are scaled into its 618-unit height.
         */
        const val VIEW_WIDTH = 266F
        const val VIEW_HEIGHT = 618F
    }

    var listener: ((PointF, CarInspectionTopTouchArea, PointF) -> Unit)? = null

    private val defectPointList : MutableList<CarInspectionDefectDomain> = mutableListOf()
    /**
     * Both getters return the mutable backing list typed as read-only, so later additions and
     * removals show through.
     */
    val defectPoints: List<CarInspectionDefectDomain>
        get() = defectPointList
    override val viewDefectPoints: List<CarInspectionDefectDomain>
        get() = defectPointList
    var addingPoint : PointF? = null


    var sizes = CarInspectionViewSizes()



    override val size: CarInspectionViewSizes
        get() = sizes
    override val outSize: Pair<Float, Float>
        get() = Pair(VIEW_WIDTH, VIEW_HEIGHT)


    /**
     * Clears the list without calling invalidate, so drawn markers remain until the next redraw.
     */
    fun clearAllDefects(){
        defectPointList.clear()
    }
    /**
     * Matches on exact float equality of the stored outPointX and outPointY, removes only the
     * first match, and redraws even when nothing matched.
     */
    override fun deleteDefectPoint(outPoint: PointF){
        val defectPoint = defectPointList.find { it.outPointX == outPoint.x && it.outPointY == outPoint.y }
        defectPoint?.let {
            defectPointList.remove(it)
        }
        invalidate()
    }
    override fun addNewPoint(point: PointF){
        addingPoint = point
        invalidate()
    }

    override fun customInvalidate(){
        addingPoint = null
        invalidate()
    }

    // рисовать
    private val path = Path()
    private val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
    }


    /**
     * Height is taken as given and width derived from it, e.g. height 1236 gives width 1236 × 266
     * / 618 = 532.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val ratioWidth = VIEW_WIDTH / VIEW_HEIGHT

        sizes.parentWidth = width
        sizes.parentHeight = height
        sizes.viewWidth = (height * ratioWidth).toInt()
        sizes.viewHeight = height

        // viewHeight must be set before update so the polygons are rebuilt for this height before
        // any tap is tested.
        CarInspectionTopConturPolygonObject.viewHeight = sizes.parentHeight
        CarInspectionTopConturPolygonObject.update()


        setMeasuredDimension(
            sizes.viewWidth,
            sizes.viewHeight
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)


        canvas?.let { canvas ->
            path.reset()

            // A local copy lets the nullable property be smart-cast for the drawing below.
            val addingPoint = addingPoint
            // добавляемый новый маркер дефекта
            if (addingPoint != null){

                path.moveTo(addingPoint.x, addingPoint.y)
                path.addCircle(
                    addingPoint.x, addingPoint.y, carInspectionDefectRadius, Path.Direction.CCW)
                canvas.drawPath(path, paint)

                // The pending marker stays until customInvalidate clears it.
            }


            // рисование всех дефектов
            defectPointList.forEach {
                path.moveTo(it.pointX, it.pointY)
                path.addCircle(
                    it.pointX, it.pointY, carInspectionDefectRadius, Path.Direction.CCW)
                canvas.drawPath(path, paint)
            }
            // рисование снимка
            CarInspectionTopConturObject.draw(canvas, width, height)
        }
    }



    /**
     * Always returns true so the view keeps the gesture and receives ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        if (event?.action == MotionEvent.ACTION_UP) {

            // сдвиг к нулю
            val widthDif =(sizes.parentWidth - sizes.viewWidth) / 2F
            // X is shifted by half the gap between parent and view width, e.g. (1080 − 532) / 2 =
            // 274.
            val point = Polygon.Point(event.x - widthDif , event.y)
            // Both axes use the height ratio, e.g. viewHeight 1236 gives factor 0.5, so shifted
            // point (50, 400) becomes (25, 200).
            val coordinatePoint = PointF(point.x * (VIEW_HEIGHT / sizes.viewHeight), point.y * (VIEW_HEIGHT / sizes.viewHeight))


            // A tap outside every area ends here without notifying listener.
            val touchedArea = getTouchedArea(point) ?: return true

            listener?.invoke(PointF(event.x, event.y), touchedArea, coordinatePoint)

        }
        return true
    }
    
    /**
     * Polygons are checked in a fixed order and the first one whose checkInside returns 1 wins, so
     * where areas overlap the earlier one, such as ROOF, takes precedence.
     */
    private fun getTouchedArea(point: Polygon.Point): CarInspectionTopTouchArea? {
        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customRoof, point) == 1) return CarInspectionTopTouchArea.ROOF
        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customBackWindow, point) == 1) return CarInspectionTopTouchArea.BACK_WINDOW

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customWindsheild, point) == 1) return CarInspectionTopTouchArea.WINDSHIELD

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customBackBumper, point) == 1) return CarInspectionTopTouchArea.BACK_BUMPER

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customTrunk, point) == 1) return CarInspectionTopTouchArea.TRUNK

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customFrontBumper, point) == 1) return CarInspectionTopTouchArea.FRONT_BUMPER

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customFrontBonnet, point) == 1) return CarInspectionTopTouchArea.FRONT_BONNET

        if (Polygon.checkInside(CarInspectionTopConturPolygonObject.customFrontRadiator, point) == 1) return CarInspectionTopTouchArea.FRONT_RADIATOR

        return null
    }

}
