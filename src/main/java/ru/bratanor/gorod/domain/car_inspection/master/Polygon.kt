package ru.bratanor.gorod.domain.car_inspection.master

object Polygon {
    class Point(val x: Float, val y: Float)

    /**
     * Ray casting: 1 when p lies inside the polygon, else 0. A ray from p to the right crosses
     * the outline an odd number of times only from inside, so concave outlines work too.
     */
    fun checkInside(polygon: List<Point>, p: Point): Int {
        var inside = false
        var j = polygon.lastIndex
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            // The edge a-b straddles the ray's height and meets it right of p.
            if ((a.y > p.y) != (b.y > p.y) && p.x < a.x + (b.x - a.x) * (p.y - a.y) / (b.y - a.y)) {
                inside = !inside
            }
            j = i
        }
        return if (inside) 1 else 0
    }
}

/** A polygon from x, y pairs: points(0f, 0f, 10f, 0f, 0f, 10f) is a triangle. */
internal fun points(vararg xy: Float) = xy.toList().chunked(2) { Polygon.Point(it[0], it[1]) }

internal fun List<Polygon.Point>.scaled(k: Float) = map { Polygon.Point(it.x * k, it.y * k) }
