/*
 * Turns touches into strokes and draws them as one black path. ACTION_DOWN starts a new list in
 * drawablePoints, and MOVE and UP append to the last list; each handled event calls invalidate.
 * onDraw rebuilds the whole path from drawablePoints every time, so whatever that list holds is
 * exactly what is drawn.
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

/** Records finger strokes (a signature) and draws them. */
class CarInspectionDrawableView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** One list of points per stroke, in view pixels. */
    val drawablePoints: MutableList<MutableList<PointF>> = mutableListOf()

    /**
     * Reused for every frame and reset at the start of onDraw, so earlier strokes are not added
     * twice.
     */
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // 3 dp in pixels: 6 px at a density of 2.
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        val point = PointF(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling or refreshing parent from taking the stroke over.
                parent?.requestDisallowInterceptTouchEvent(true)
                drawablePoints.add(mutableListOf(point))
            }
            // lastOrNull drops a MOVE or UP that arrives before any stroke exists.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> drawablePoints.lastOrNull()?.add(point)
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        path.reset()
        // Each stroke begins with moveTo, so separate strokes are not joined by a line.
        drawablePoints.forEach { stroke ->
            stroke.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
        }
        canvas?.drawPath(path, paint)
    }
}
