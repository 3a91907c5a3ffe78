/*
 * Describes the car seen from the back for the schema view. It reuses the front view's width,
 * height, body parts and roof polygon, and adds the back window, trunk, rear lamps, back bumper
 * and plate as polygons in the same coordinate frame.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.content.Context
import android.util.AttributeSet
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFrontView.Companion.BODY_PARTS
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFrontView.Companion.ROOF_POLYGON
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFrontView.Companion.VIEW_HEIGHT
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFrontView.Companion.VIEW_WIDTH
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionTopTouchArea.*

/** The car seen from the back, upright in the front view's frame, with the top view's back parts. */
class CarInspectionBackView(context: Context, attrs: AttributeSet?) :
    CarInspectionSchemaView(context, attrs, VIEW_WIDTH, VIEW_HEIGHT) {

    // The shapes are mirrored about x = 133: the trunk spans 18 to 248, the window 72 to 194, and
    // the lamps 24 to 74 and 192 to 242. Neighbouring shapes share edges, such as y = 76 between
    // window and trunk and y = 134 between trunk and bumper, so no gap shows.
    override val parts = BODY_PARTS + listOf(
        Part(ROOF, ROOF_POLYGON, BODY),
        Part(BACK_WINDOW, points(72f, 22f, 194f, 22f, 216f, 76f, 50f, 76f), GLASS),
        Part(
            TRUNK, points(50f, 76f, 216f, 76f, 240f, 104f, 248f, 120f, 248f, 134f, 18f, 134f, 18f, 120f, 26f, 104f),
            BODY
        ),
        Part(null, points(24f, 108f, 74f, 110f, 74f, 128f, 20f, 128f), REAR_LAMP),
        Part(null, points(242f, 108f, 192f, 110f, 192f, 128f, 246f, 128f), REAR_LAMP),
        Part(BACK_BUMPER, points(18f, 134f, 248f, 134f, 248f, 176f, 18f, 176f), TRIM),
        Part(null, points(108f, 144f, 158f, 144f, 158f, 160f, 108f, 160f), PLATE),
    )
}
