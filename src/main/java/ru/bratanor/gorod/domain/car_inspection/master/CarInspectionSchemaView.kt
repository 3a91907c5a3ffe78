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

/**
 * A car schema drawn from parts, polygons in a reference frame of frameWidth × frameHeight. As in
 * the left and top views, the frame is scaled to the view's height (to its width when that is
 * narrower), centred in the parent's width, and a touch is mapped back into the frame, where it
 * goes to the topmost part with an area.
 */
abstract class CarInspectionSchemaView(
    context: Context,
    attrs: AttributeSet?,
    private val frameWidth: Float,
    private val frameHeight: Float,
) : View(context, attrs), CarInspectionCustomView {

    /** A frame polygon filled with color; art that takes no touch has no area. */
    class Part(val area: TouchArea?, val polygon: List<Polygon.Point>, val color: Int)

    /** Parts in drawing order. */
    protected abstract val parts: List<Part>

    var listener: ((PointF, TouchArea, PointF) -> Unit)? = null

    private val defectPointList: MutableList<CarInspectionDefectDomain> = mutableListOf()
    override val viewDefectPoints: List<CarInspectionDefectDomain>
        get() = defectPointList
    private var addingPoint: PointF? = null

    override val size = CarInspectionViewSizes()
    override val outSize: Pair<Float, Float>
        get() = Pair(frameWidth, frameHeight)

    private val offsetX: Float
        get() = (size.parentWidth - size.viewWidth) / 2f

    private val path = Path()
    private val pointPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    override fun addNewPoint(point: PointF) {
        addingPoint = point
        invalidate()
    }

    override fun customInvalidate() {
        addingPoint = null
        invalidate()
    }

    override fun deleteDefectPoint(outPoint: PointF) {
        defectPointList.find { it.outPointX == outPoint.x && it.outPointY == outPoint.y }?.let {
            defectPointList.remove(it)
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        size.parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        size.parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // A 1080×1236 parent and a 266×202 frame give a scale of 4.06: the frame takes 1080×820.
        val scale = minOf(size.parentWidth / frameWidth, size.parentHeight / frameHeight)
        size.viewWidth = (frameWidth * scale).toInt()
        size.viewHeight = (frameHeight * scale).toInt()
        // The view keeps the parent's full width, so touches and art share the centring offset.
        setMeasuredDimension(size.parentWidth, size.viewHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val scale = size.viewHeight / frameHeight
        canvas.save()
        canvas.translate(offsetX, 0f)
        canvas.scale(scale, scale)
        drawParts(canvas, parts)
        canvas.restore()

        // Markers go over the art: the saved defects and the one being added.
        path.reset()
        defectPointList.forEach {
            path.addCircle(it.pointX, it.pointY, carInspectionDefectRadius, Path.Direction.CCW)
        }
        addingPoint?.let { path.addCircle(it.x, it.y, carInspectionDefectRadius, Path.Direction.CCW) }
        canvas.drawPath(path, pointPaint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP && size.viewHeight > 0) {
            val k = frameHeight / size.viewHeight
            val outPoint = PointF((event.x - offsetX) * k, event.y * k)
            val point = Polygon.Point(outPoint.x, outPoint.y)
            parts.asReversed().firstNotNullOfOrNull { part ->
                part.area?.takeIf { Polygon.checkInside(part.polygon, point) == 1 }
            }?.let { area ->
                listener?.invoke(PointF(event.x, event.y), area, outPoint)
            }
        }
        // Every event is consumed, so ACTION_UP arrives.
        return true
    }

    companion object {
        // Translucent fills, so markers drawn under the art (the left view) still show.
        const val BODY = 0x40607D8B
        const val GLASS = 0x6081D4FA
        const val TRIM = 0x50757575
        const val TYRE = 0x70212121
        const val LAMP = 0x60FFEB3B
        const val REAR_LAMP = 0x60FF7043
        const val PLATE = 0x60FFFFFF

        private val partPath = Path()
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Width 0 is a hairline: one pixel at any scale, like the top view's outline.
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
        }

        /** Fills each part with its colour and outlines it, in frame coordinates. */
        fun drawParts(canvas: Canvas, parts: List<Part>) {
            parts.forEach { part ->
                partPath.reset()
                part.polygon.forEachIndexed { i, p ->
                    if (i == 0) partPath.moveTo(p.x, p.y) else partPath.lineTo(p.x, p.y)
                }
                partPath.close()
                fillPaint.color = part.color
                canvas.drawPath(partPath, fillPaint)
                canvas.drawPath(partPath, strokePaint)
            }
        }
    }
}
