package ru.bratanor.gorod.domain.car_inspection.master

import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionLeftTouchArea.*
import kotlin.math.cos
import kotlin.math.sin

/**
 * Hit-test polygons of the left view's parts in its 202×615 frame: the car stands with the front
 * at the top, the wheels at the left (ground line x = 22) and the roof at the right.
 * update() scales them by viewHeight / 615 into the custom* polygons the view tests touches against.
 */
object CarInspectionLeftConturPolygonObject {
    var viewHeight: Int = CarInspectionLeftView.VIEW_HEIGHT.toInt()

    /** Frame polygons in the order CarInspectionLeftView tests them (the art and the right view follow it). */
    val polygons: Map<CarInspectionLeftTouchArea, List<Polygon.Point>> = mapOf(
        FRONT_DOOR_WINDOW to points(138f, 214f, 176f, 258f, 178f, 330f, 138f, 330f),
        BACK_DOOR_WINDOW to points(138f, 346f, 178f, 346f, 176f, 420f, 138f, 440f),
        BACK_DOOR_HANDLE to points(110f, 412f, 120f, 412f, 120f, 438f, 110f, 438f),
        FRONT_DOOR_HANDLE to points(110f, 300f, 120f, 300f, 120f, 326f, 110f, 326f),
        DOORSTEP to points(22f, 154f, 34f, 154f, 34f, 461f, 22f, 461f),
        FRONT_BUMPER to points(22f, 16f, 92f, 12f, 96f, 44f, 22f, 46f),
        BACK_BUMPER to points(22f, 574f, 96f, 574f, 96f, 602f, 22f, 600f),
        FRONT_LAMPS to points(92f, 12f, 118f, 18f, 122f, 48f, 96f, 44f),
        BACK_LAMPS to points(96f, 574f, 132f, 572f, 130f, 598f, 96f, 602f),
        FRONT_MIRROR to points(124f, 198f, 150f, 204f, 152f, 228f, 126f, 226f),
        BACK_WING to points(
            34f, 452f, 132f, 452f, 182f, 428f, 178f, 470f, 136f, 540f, 132f, 572f, 96f, 574f, 22f, 574f
        ) + wheelArch(495f) + points(34f, 461f),
        FRONT_WING to points(
            22f, 46f, 96f, 44f, 122f, 48f, 128f, 180f, 132f, 206f, 34f, 206f, 34f, 154f
        ) + wheelArch(120f),
        BACK_DOOR to points(34f, 338f, 184f, 338f, 182f, 428f, 132f, 452f, 34f, 452f),
        FRONT_DOOR to points(34f, 206f, 132f, 206f, 182f, 262f, 184f, 338f, 34f, 338f),
        FRONT_WHEEL to arc(120f, 38f, 0f, 345f, 23),
        BACK_WHEEL to arc(495f, 38f, 0f, 345f, 23),
    )
    private var scaled = polygons

    val customFrontDoorWindow get() = scaled.getValue(FRONT_DOOR_WINDOW)
    val customBackDoorWindow get() = scaled.getValue(BACK_DOOR_WINDOW)
    val customBackDoorHandle get() = scaled.getValue(BACK_DOOR_HANDLE)
    val customFrontDoorHandle get() = scaled.getValue(FRONT_DOOR_HANDLE)
    val customDoorstep get() = scaled.getValue(DOORSTEP)
    val customFrontBumper get() = scaled.getValue(FRONT_BUMPER)
    val customBackBumper get() = scaled.getValue(BACK_BUMPER)
    val customFrontLamps get() = scaled.getValue(FRONT_LAMPS)
    val customBackLamps get() = scaled.getValue(BACK_LAMPS)
    val customFrontDoorMirror get() = scaled.getValue(FRONT_MIRROR)
    val customBackWing get() = scaled.getValue(BACK_WING)
    val customFrontWing get() = scaled.getValue(FRONT_WING)
    val customBackDoor get() = scaled.getValue(BACK_DOOR)
    val customFrontDoor get() = scaled.getValue(FRONT_DOOR)
    val customFrontWheel get() = scaled.getValue(FRONT_WHEEL)
    val customBackWheel get() = scaled.getValue(BACK_WHEEL)

    fun update() {
        val k = viewHeight / CarInspectionLeftView.VIEW_HEIGHT
        scaled = polygons.mapValues { it.value.scaled(k) }
    }

    /**
     * The arch over the wheel at (50, centerY): radius 44 from the ground line behind the wheel
     * (centerY + 34) round to the ground line in front of it (centerY - 34).
     */
    internal fun wheelArch(centerY: Float) = arc(centerY, 44f, 129.5f, -129.5f, 10)

    private fun arc(centerY: Float, radius: Float, fromDegrees: Float, toDegrees: Float, steps: Int) =
        (0..steps).map {
            val angle = Math.toRadians((fromDegrees + (toDegrees - fromDegrees) * it / steps).toDouble())
            Polygon.Point(50f + radius * cos(angle).toFloat(), centerY + radius * sin(angle).toFloat())
        }
}
