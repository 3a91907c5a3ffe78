package ru.bratanor.gorod.domain.car_inspection.master

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionTopTouchArea.*

class CarInspectionSchemaTest {

    private fun polygon(vararg xy: Float) = xy.toList().chunked(2) { Polygon.Point(it[0], it[1]) }

    @Test
    fun checkInsideTellsInsideFromOutside() {
        val square = polygon(0f, 0f, 10f, 0f, 10f, 10f, 0f, 10f)
        assertEquals(1, Polygon.checkInside(square, Polygon.Point(5f, 5f)))
        assertEquals(0, Polygon.checkInside(square, Polygon.Point(15f, 5f)))
        assertEquals(0, Polygon.checkInside(square, Polygon.Point(5f, -1f)))
    }

    @Test
    fun checkInsideHandlesConcavePolygons() {
        // A U: two arms joined at the bottom; the notch between the arms is outside.
        val u = polygon(0f, 0f, 3f, 0f, 3f, 7f, 7f, 7f, 7f, 0f, 10f, 0f, 10f, 10f, 0f, 10f)
        assertEquals(1, Polygon.checkInside(u, Polygon.Point(1.5f, 2f)))
        assertEquals(1, Polygon.checkInside(u, Polygon.Point(8.5f, 2f)))
        assertEquals(1, Polygon.checkInside(u, Polygon.Point(5f, 9f)))
        assertEquals(0, Polygon.checkInside(u, Polygon.Point(5f, 2f)))
    }

    /** The order of CarInspectionTopView.getTouchedArea: the first polygon holding the point wins. */
    private fun topArea(p: Polygon.Point): CarInspectionTopTouchArea? = with(CarInspectionTopConturPolygonObject) {
        listOf(
            ROOF to customRoof, BACK_WINDOW to customBackWindow, WINDSHIELD to customWindsheild,
            BACK_BUMPER to customBackBumper, TRUNK to customTrunk, FRONT_BUMPER to customFrontBumper,
            FRONT_BONNET to customFrontBonnet, FRONT_RADIATOR to customFrontRadiator,
        ).firstOrNull { Polygon.checkInside(it.second, p) == 1 }?.first
    }

    @Test
    fun topPartsFollowTheOutlineAtAnyHeight() {
        // A point in the middle of each part's drawn outline, in the 266×618 frame.
        val middles = mapOf(
            ROOF to (133f to 400f), BACK_WINDOW to (110f to 518f), WINDSHIELD to (124f to 203f),
            BACK_BUMPER to (48f to 602f), TRUNK to (145f to 586f), FRONT_BUMPER to (207f to 14.5f),
            FRONT_BONNET to (166f to 90f), FRONT_RADIATOR to (130f to 14f),
        )
        // Beside the car, by the mirrors and behind the bumper.
        val outside = listOf(5f to 5f, 2f to 300f, 264f to 300f, 133f to 617.9f)
        listOf(618, 1236).forEach { height ->
            CarInspectionTopConturPolygonObject.viewHeight = height
            CarInspectionTopConturPolygonObject.update()
            val k = height / 618f
            middles.forEach { (area, p) ->
                assertEquals("$area at height $height", area, topArea(Polygon.Point(p.first * k, p.second * k)))
            }
            outside.forEach { (x, y) -> assertNull("($x, $y) at height $height", topArea(Polygon.Point(x * k, y * k))) }
        }
        // At 1236 px the pixel (133, 400) is the frame point (66.5, 200): the windshield, not the roof.
        assertEquals(WINDSHIELD, topArea(Polygon.Point(133f, 400f)))
    }
}
