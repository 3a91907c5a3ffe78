package ru.bratanor.gorod.domain.car_inspection.master

import android.content.Context
import android.util.AttributeSet
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionTopTouchArea.*

/** The car seen from the front, upright, with the top view's front parts. */
class CarInspectionFrontView(context: Context, attrs: AttributeSet?) :
    CarInspectionSchemaView(context, attrs, VIEW_WIDTH, VIEW_HEIGHT) {

    override val parts = BODY_PARTS + listOf(
        Part(ROOF, ROOF_POLYGON, BODY),
        Part(WINDSHIELD, points(72f, 22f, 194f, 22f, 222f, 80f, 44f, 80f), GLASS),
        Part(FRONT_BONNET, points(44f, 80f, 222f, 80f, 240f, 104f, 26f, 104f), BODY),
        Part(FRONT_BUMPER, points(26f, 104f, 240f, 104f, 248f, 120f, 248f, 176f, 18f, 176f, 18f, 120f), TRIM),
        Part(null, points(30f, 112f, 84f, 114f, 80f, 134f, 28f, 130f), LAMP),
        Part(null, points(236f, 112f, 182f, 114f, 186f, 134f, 238f, 130f), LAMP),
        Part(FRONT_RADIATOR, points(92f, 114f, 174f, 114f, 168f, 144f, 98f, 144f), TRIM),
        Part(null, points(108f, 152f, 158f, 152f, 158f, 166f, 108f, 166f), PLATE),
    )

    companion object {
        /** Frame of the front and back views: the car's width (as in the top frame) × its height (as in the left frame). */
        const val VIEW_WIDTH = 266f
        const val VIEW_HEIGHT = 202f

        /** Wheels, body outline and mirrors: the same from the front and from the back. */
        internal val BODY_PARTS = listOf(
            Part(null, points(28f, 166f, 66f, 166f, 66f, 198f, 28f, 198f), TYRE),
            Part(null, points(200f, 166f, 238f, 166f, 238f, 198f, 200f, 198f), TYRE),
            Part(
                null, points(
                    80f, 8f, 186f, 8f, 194f, 22f, 222f, 80f, 240f, 104f, 248f, 120f, 248f, 176f,
                    18f, 176f, 18f, 120f, 26f, 104f, 44f, 80f, 72f, 22f
                ), BODY
            ),
            Part(null, points(20f, 68f, 44f, 74f, 46f, 88f, 18f, 86f), TRIM),
            Part(null, points(246f, 68f, 222f, 74f, 220f, 88f, 248f, 86f), TRIM),
        )
        internal val ROOF_POLYGON = points(80f, 8f, 186f, 8f, 194f, 22f, 72f, 22f)
    }
}
