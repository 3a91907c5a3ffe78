/*
 * Holds the outlines that touches on the top, front and back schema are tested against, and
 * rescales them to the height the view actually gets. The base polygons never change. update()
 * multiplies every point by viewHeight / CarInspectionTopView.VIEW_HEIGHT and swaps in the result,
 * which the custom* getters read. Set viewHeight first and then call update(). Until the first
 * update() the getters return the unscaled base outlines. The object is a singleton, so every user
 * shares one scale.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionTopTouchArea.*

/**
 * Hit-test polygons of the top view's parts. The base polygons trace the outlines that
 * CarInspectionTopConturObject draws, in its 266×618 frame; update() scales them by
 * viewHeight / 618 into the custom* polygons the view tests touches against.
 */
object CarInspectionTopConturPolygonObject {
    // Defaults to the reference height, so an update() without setting it gives k = 1. Assigning
    // it alone rescales nothing; update() must follow.
    var viewHeight: Int = CarInspectionTopView.VIEW_HEIGHT.toInt()

    // Each outline is a list of x, y pairs. Polygon.checkInside closes it from the last point back
    // to the first, so the first point is not repeated. Neighbouring parts share or nearly share
    // edges: ROOF's bottom edge near y 469–476 reappears in BACK_WINDOW. A touch right on such a
    // border can fall inside either part or both.
    private val polygons: Map<CarInspectionTopTouchArea, List<Polygon.Point>> = mapOf(
        ROOF to points(
            213.7f, 469.1f, 179.4f, 473.8f, 133.1f, 476f, 86.8f, 473.8f, 52.5f, 469.1f,
            56.7f, 411.5f, 58.6f, 360.5f, 56.8f, 300.1f, 52.9f, 255.8f, 103.2f, 251.4f,
            133.1f, 250.6f, 163f, 251.4f, 213.3f, 255.8f, 209.4f, 300.1f, 207.6f, 360.5f,
            209.5f, 411.5f
        ),
        BACK_WINDOW to points(
            220f, 538.1f, 213.6f, 469.1f, 179.3f, 473.8f, 133f, 476f, 86.7f, 473.8f, 52.4f, 469.1f,
            45.5f, 548f, 45.6f, 550.5f, 54.8f, 554.3f, 81.6f, 559.3f, 110.4f, 561.5f, 144f, 561.9f,
            184.4f, 559.3f, 211.2f, 554.3f, 220.4f, 550.5f
        ),
        WINDSHIELD to points(
            133f, 155.3f, 107.6f, 156.7f, 74.6f, 161.1f, 57.6f, 165f, 42.2f, 170.4f, 29.9f, 177.6f,
            50.6f, 254.2f, 54.8f, 255.8f, 90.6f, 252.1f, 133.1f, 250.4f, 175.6f, 252.1f,
            211.4f, 255.8f, 215.2f, 254.7f, 216.7f, 252.3f, 236.2f, 177.5f, 223.8f, 170.4f,
            208.4f, 165f, 191.4f, 161f, 158.4f, 156.7f
        ),
        BACK_BUMPER to points(
            246.8f, 577.1f, 244.6f, 572.4f, 240.5f, 567.7f, 237.8f, 578f, 232.8f, 586.6f,
            224.8f, 593.5f, 213.1f, 598.2f, 209.3f, 604.1f, 175.3f, 609.5f, 133f, 611.5f,
            90.7f, 609.5f, 56.7f, 604.1f, 52.8f, 598f, 41.1f, 593.3f, 33.1f, 586.4f, 28.1f, 577.8f,
            25.4f, 567.6f, 21.4f, 572.3f, 19.2f, 577.1f, 24f, 587.5f, 31.3f, 597.5f, 37.8f, 603.3f,
            45.3f, 607f, 55.8f, 610f, 82.2f, 614f, 133f, 616.4f, 183.8f, 614f, 210.2f, 610f,
            220.7f, 607f, 228.2f, 603.3f, 234.7f, 597.6f, 242.1f, 587.6f
        ),
        TRUNK to points(
            49.2f, 586.4f, 45.6f, 550.5f, 54.8f, 554.3f, 81.6f, 559.3f, 110.4f, 561.5f,
            133f, 562.1f, 155.6f, 561.5f, 184.4f, 559.3f, 211.2f, 554.3f, 220.4f, 550.5f,
            218.2f, 577.2f, 215f, 593.5f, 209.3f, 604f, 201.9f, 605.6f, 175.3f, 609.4f,
            144.1f, 611.3f, 111.1f, 610.9f, 81.2f, 608.4f, 56.7f, 604f, 52.1f, 596.3f
        ),
        FRONT_BUMPER to points(
            76.2f, 11.1f, 86.6f, 8.7f, 101.3f, 6.9f, 133f, 5.4f, 164.7f, 6.9f, 186.4f, 10.2f,
            203.9f, 15.9f, 215.6f, 21.7f, 220.7f, 25.2f, 229.5f, 33.8f, 238.8f, 46.7f,
            234.9f, 35.5f, 229f, 26.4f, 221.9f, 19.6f, 215.5f, 15.4f, 206.4f, 11.1f, 194.1f, 7f,
            178.2f, 3.7f, 158.2f, 1.4f, 133.4f, 0.6f, 109.9f, 1.4f, 90.4f, 3.7f, 74.5f, 7f,
            62f, 11.1f, 52.4f, 15.4f, 40.7f, 23.4f, 34.1f, 31.5f, 28.4f, 44.7f, 36.4f, 33.8f,
            45.2f, 25.2f, 55.9f, 18.6f
        ),
        FRONT_BONNET to points(
            230.3f, 49.1f, 224.5f, 43.3f, 212.3f, 34.1f, 193.1f, 24.6f, 191.6f, 19f, 191.4f, 22.8f,
            187.8f, 24.5f, 164.9f, 23f, 132.9f, 22.4f, 77f, 24.4f, 74f, 22.7f, 73.7f, 20f,
            72.8f, 24.6f, 54.1f, 33.8f, 41.6f, 43f, 35.6f, 49f, 31.5f, 99.8f, 29.8f, 177.4f,
            42.5f, 170.2f, 58f, 164.8f, 75f, 160.8f, 107.9f, 156.6f, 133f, 155.4f, 174.6f, 158.5f,
            202.2f, 163.4f, 217.9f, 168.2f, 236.1f, 177.6f, 234.2f, 97.2f
        ),
        FRONT_RADIATOR to points(
            191.9f, 20f, 189.8f, 11f, 165.3f, 7.2f, 132.5f, 5.5f, 101.3f, 7f, 79.2f, 10.1f,
            76.3f, 11f, 73.6f, 21.6f, 74.5f, 23.5f, 77.5f, 24.4f, 100.7f, 22.9f, 133.1f, 22.3f,
            188f, 24.4f, 190.8f, 23.5f
        ),
    )
    // Starts as the base map itself, so the getters work before any update(). update() replaces
    // this reference and never touches polygons, so repeated updates do not compound.
    private var scaled = polygons

    // These are getters, not stored values, so each read sees the latest update(). A list fetched
    // earlier keeps its old scale. getValue cannot fail, because the map has an entry for each of
    // the eight areas.
    val customRoof get() = scaled.getValue(ROOF)
    val customBackWindow get() = scaled.getValue(BACK_WINDOW)
    val customWindsheild get() = scaled.getValue(WINDSHIELD)
    val customBackBumper get() = scaled.getValue(BACK_BUMPER)
    val customTrunk get() = scaled.getValue(TRUNK)
    val customFrontBumper get() = scaled.getValue(FRONT_BUMPER)
    val customFrontBonnet get() = scaled.getValue(FRONT_BONNET)
    val customFrontRadiator get() = scaled.getValue(FRONT_RADIATOR)

    fun update() {
        // Int divided by the non-Int VIEW_HEIGHT gives a fractional factor, not integer division.
        // For example, if VIEW_HEIGHT is 618 and viewHeight is 927, then k = 1.5.
        val k = viewHeight / CarInspectionTopView.VIEW_HEIGHT
        // Always scales the base outlines, so the factor is absolute. With k = 1.5, ROOF's first
        // point (213.7, 469.1) becomes (320.55, 703.65).
        scaled = polygons.mapValues { it.value.scaled(k) }
    }
}
