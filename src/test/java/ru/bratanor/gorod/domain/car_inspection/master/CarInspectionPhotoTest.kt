/*
 * Robolectric tests for the photo step of inspection 501. openFront reaches the front side through
 * the instruction step. The tests then tap the schema at reference-frame points, answer the part's
 * type and grade dialogs, and press take photo. Each test checks what the stub stored (defects,
 * files, general photos) and what the view model and schema views hold once the answer arrives. A
 * pending mark lives in currentDefectPoint, and the next photo is uploaded as that defect; with no
 * mark pending, the photo becomes the side's general photo. The stub starts with three defects,
 * which several counts rely on.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.bratanor.gorod.R
import ru.bratanor.gorod.currentFragment
import ru.bratanor.gorod.domain.models.CarInspectionArgs
import ru.bratanor.gorod.idle
import ru.bratanor.gorod.idleUntil
import ru.bratanor.gorod.startApp
import ru.bratanor.gorod.stubs.StubBackend

@RunWith(RobolectricTestRunner::class)
class CarInspectionPhotoTest {

    private val backend get() = StubBackend.shared()
    /**
     * Looked up anew on each access, so a test that removes 501 from the stub sees that removal in
     * later reads.
     */
    private val inspection get() = backend.inspections.first { it.id == "501" }

    private fun CarInspectionFragment.step() = childFragmentManager.findFragmentById(binding.container.id)

    private fun CarInspectionFragment.view(id: Int): View = step()!!.requireView().findViewById(id)

    /** Opens the seeded inspection 501 (car 101) and goes from the instruction to the front photo. */
    private fun openFront(): CarInspectionFragment {
        val activity = startApp()
        val args = CarInspectionArgs(false, "501", "101", backend.user.parkId, backend.user.userId)
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.carInspectionFragment, CarInspectionFragmentArgs(args).toBundle())
        idleUntil("instruction") {
            ((activity.currentFragment() as? CarInspectionFragment)?.step()) is CarInspectionInfoFragment
        }
        val host = activity.currentFragment() as CarInspectionFragment
        (host.view(R.id.readInstructionCheckBox) as CheckBox).isChecked = true
        host.view(R.id.nextButton).performClick()
        // Waits for a non-zero height because tapFrame derives its scale from the laid-out schema
        // size.
        idleUntil("front photo") { host.step() is CarInspectionGeneralPhotoFragment && host.view(R.id.carInspectionFront).height > 0 }
        return host
    }

    /** Taps the schema at a point of its reference frame. */
    private fun CarInspectionFrontView.tapFrame(x: Float, y: Float) {
        // The schema is scaled by height and centred across the parent's width. If viewHeight were
        // twice the frame height, frame point (133, 50) would land at y 100 and at x 266 plus half
        // the spare width.
        val scale = size.viewHeight / outSize.second
        val viewX = x * scale + (size.parentWidth - size.viewWidth) / 2f
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, viewX, y * scale, 0))
        // The UP comes 50 ms after the DOWN at the same point, so the two events read as a tap.
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, viewX, y * scale, 0))
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.choose(item: Int) {
        // Items are chosen by list position, with no view passed.
        listView.performItemClick(null, item, 0)
        idle()
    }

    /** Marks the windshield (frame point 133, 50 of the front view) as a dent of medium grade. */
    private fun markWindshieldDent(host: CarInspectionFragment): CarInspectionDefectDomain {
        val front = host.view(R.id.carInspectionFront) as CarInspectionFrontView
        front.tapFrame(133f, 50f)
        // Item 2 of the type dialog, then item 1 of the grade dialog; the upload test expects them
        // to be stored as "Вмятина" and "Средний".
        latestDialog()!!.apply { assertEquals("Лобовое стекло: тип повреждения", title()) }.choose(2)
        latestDialog()!!.apply { assertEquals("Степень повреждения", title()) }.choose(1)
        // The confirmed mark waits in currentDefectPoint until the next photo.
        return host.viewModel.currentDefectPoint!!
    }

    @Test
    fun markedDefectIsUploadedWithPartSideCoordinatesTypeAndGrade() {
        val host = openFront()
        val front = host.view(R.id.carInspectionFront) as CarInspectionFrontView
        // The schema's reference frame assumes it spans its parent's full width.
        assertEquals((front.parent as View).width, front.width)
        // Only the front schema is shown on the front step.
        assertEquals(View.GONE, host.view(R.id.carInspectionLeft).visibility)

        val mark = markWindshieldDent(host)
        // The helper hint stays visible while a mark is pending.
        assertEquals(View.VISIBLE, host.view(R.id.defectHelperInfo).visibility)

        host.view(R.id.takePhotoButton).performClick()
        // Three seeded defects plus the new one make four.
        idleUntil("defect stored") { backend.defects.size == 4 }
        val stored = backend.defects.last()
        assertEquals("501", stored.inspectionId)
        assertEquals("front", stored.view)
        assertEquals("Лобовое стекло", stored.area)
        assertEquals("Вмятина", stored.type)
        assertEquals("Средний", stored.level)
        // Stored x and y equal the frame point that was tapped, not view pixels.
        assertEquals(133.0, stored.x, 0.01)
        assertEquals(50.0, stored.y, 0.01)
        assertTrue(backend.files.isNotEmpty())

        // The upload's answer arrives later; one new front defect in the count marks it as
        // handled.
        idleUntil("answer handled") { host.viewModel.newDefectsCount[CarInspectionView.FRONT] == 1 }
        // After the answer, the same mark object is kept in the view model's front list and in the
        // schema view. The pending mark is cleared, the hint is hidden, the result image is shown,
        // and no general photo was stored.
        assertEquals(listOf(mark), host.viewModel.frontViewPoints)
        assertEquals(listOf(mark), front.viewDefectPoints)
        assertNotNull(mark.image)
        assertNull(host.viewModel.currentDefectPoint)
        assertEquals(View.GONE, host.view(R.id.defectHelperInfo).visibility)
        assertEquals(View.VISIBLE, host.view(R.id.resultImage).visibility)
        assertNull(inspection.generalPhotos["front"])
    }

    @Test
    fun photoWithoutMarkIsTheSidesGeneralPhoto() {
        val host = openFront()
        host.view(R.id.takePhotoButton).performClick()
        // The progress indicator appears as soon as the button is pressed.
        assertEquals(View.VISIBLE, host.view(R.id.takePhotoProgress).visibility)

        idleUntil("general photo stored") { inspection.generalPhotos["front"] != null }
        idleUntil("progress hidden") { host.view(R.id.takePhotoProgress).visibility == View.GONE }
        assertEquals(inspection.generalPhotos["front"], host.viewModel.generalPhotos[CarInspectionView.FRONT])
        // A general photo adds no defect: the stub still holds its three seeded ones.
        assertEquals(3, backend.defects.size)
    }

    @Test
    fun tapOutsideTheCarMarksNothing() {
        val host = openFront()
        val front = host.view(R.id.carInspectionFront) as CarInspectionFrontView
        // Frame point (4, 190) is expected to miss every part of the front schema, so no dialog
        // may open.
        front.tapFrame(4f, 190f)
        assertNull(latestDialog())
        assertNull(host.viewModel.currentDefectPoint)
        assertEquals(View.GONE, host.view(R.id.defectHelperInfo).visibility)
    }

    @Test
    fun refusedDefectLeavesViewAndViewModelAndIsNamed() {
        val host = openFront()
        val front = host.view(R.id.carInspectionFront) as CarInspectionFrontView
        markWindshieldDent(host)
        // The stub refuses uploads to an inspection it does not know (404).
        backend.inspections.remove(inspection)

        host.view(R.id.takePhotoButton).performClick()
        // Right after the click the mark is still drawn; it disappears only once the refusal
        // arrives.
        assertEquals(1, front.viewDefectPoints.size)
        idleUntil("point removed") { host.viewModel.frontViewPoints.isEmpty() }
        assertTrue(front.viewDefectPoints.isEmpty())
        assertEquals(3, backend.defects.size)
        val message = latestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The error message must name both the side and the part of the refused defect.
        assertTrue(message, message.contains("Вид спереди") && message.contains("Лобовое стекло"))
    }

    @Test
    fun doneWalksTheSidesThenEquipment() {
        val host = openFront()
        // Waits for the seeded defects so the left schema has points to check.
        idleUntil("seeded defects") { host.viewModel.leftViewPoints.size == 2 }
        val schemas = mapOf(
            CarInspectionView.LEFT to R.id.carInspectionLeft, CarInspectionView.BACK to R.id.carInspectionBack,
            CarInspectionView.RIGHT to R.id.carInspectionRight, CarInspectionView.TOP to R.id.carInspectionTop
        )
        schemas.forEach { (side, id) ->
            host.view(R.id.doneButton).performClick()
            // Waits for the step's tag and a laid-out schema, since the checks below need its
            // size.
            idleUntil("$side") { host.step()?.tag == side.tag && host.view(id).height > 0 }
            val schema = host.view(id)
            assertEquals(View.VISIBLE, schema.visibility)
            assertEquals((schema.parent as View).width, schema.width)
            if (side == CarInspectionView.LEFT) {
                // The seeded front door defect (120, 310 in the 202×615 frame) gets view coordinates.
                val left = schema as CarInspectionLeftView
                assertEquals(2, left.viewDefectPoints.size)
                val door = left.viewDefectPoints.first { it.area == "Передняя дверь" }
                // The left frame is 615 high. The view x gets the same centring offset that
                // tapFrame adds.
                val scale = left.size.viewHeight / 615f
                assertEquals(120f * scale + (left.size.parentWidth - left.size.viewWidth) / 2f, door.pointX, 0.01f)
                assertEquals(310f * scale, door.pointY, 0.01f)
            }
        }
        // Done on the top side leads to the equipment step.
        host.view(R.id.doneButton).performClick()
        idleUntil("equipment") { host.step() is CarInspectionEquipmentFragment }
        // Every visited step stays on the stack, from the instruction up to equipment.
        assertEquals(
            listOf(
                CarInspectionView.INFO, CarInspectionView.FRONT, CarInspectionView.LEFT, CarInspectionView.BACK,
                CarInspectionView.RIGHT, CarInspectionView.TOP, CarInspectionView.EQUIPMENT
            ),
            host.viewModel.currentViewStack
        )
    }
}
