/*
 * Robolectric tests that drive the car inspection wizard end to end against the shared StubBackend
 * and check both the screens and the stub's stored data. open navigates to CarInspectionFragment
 * with CarInspectionArgs and waits for it. Each step is the child fragment in the host's
 * container: tests either reach it through the real buttons or push it directly with pushStep, and
 * they read the view model's view stack to confirm where the wizard stands. Every UI action is
 * followed by idle or idleUntil, because lists, dialogs and stub answers arrive only after the
 * main looper runs. Several tests assume the stub's seed: three cars, three inspections, and
 * inspection 501 for car 101 with stored defects.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.bratanor.gorod.HomeFragment
import ru.bratanor.gorod.MainActivity
import ru.bratanor.gorod.R
import ru.bratanor.gorod.appController
import ru.bratanor.gorod.currentFragment
import ru.bratanor.gorod.data.remote.models.CarInspectionEquipmentItem
import ru.bratanor.gorod.databinding.ItemCarInspectionBusinessTaskRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionEquipmentItemRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionGeneralResultsRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionsListRowBinding
import ru.bratanor.gorod.domain.adapters.CarInspectionEquipmentsAdapter
import ru.bratanor.gorod.domain.adapters.CarInspectionEquipmentsItemListener
import ru.bratanor.gorod.domain.adapters.CarInspectionsListAdapter
import ru.bratanor.gorod.domain.custom_views.CustomSwipeToRefreshLayout
import ru.bratanor.gorod.domain.models.CarInspectionArgs
import ru.bratanor.gorod.idle
import ru.bratanor.gorod.idleUntil
import ru.bratanor.gorod.startApp
import ru.bratanor.gorod.stubs.StubBackend
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CarInspectionFlowTest {

    /**
     * This is a getter, so each access calls StubBackend.shared() again rather than keeping the
     * instance from construction time.
     */
    private val backend get() = StubBackend.shared()

    private fun open(
        activity: MainActivity, isNew: Boolean, inspectionId: String? = null, carId: String? = null
    ): CarInspectionFragment {
        // Park and user ids come from the stub's own user rather than literals, so the args always
        // match what the stub holds.
        val args = CarInspectionArgs(isNew, inspectionId, carId, backend.user.parkId, backend.user.userId)
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.carInspectionFragment, CarInspectionFragmentArgs(args).toBundle())
        // The cast below would fail before the navigation has made the inspection fragment
        // current, so this waits for that first.
        idleUntil("inspection screen") { activity.currentFragment() is CarInspectionFragment }
        return activity.currentFragment() as CarInspectionFragment
    }

    /**
     * Returns null until the host has attached its first step to the container.
     */
    private fun CarInspectionFragment.step(): Fragment? = childFragmentManager.findFragmentById(binding.container.id)

    private fun Fragment.recycler(id: Int): RecyclerView = requireView().findViewById(id)

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * The latest dialog may already be dismissed, which is why message() keeps it only while
     * isShowing.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    /** The message of the showing dialog, if any. */
    private fun message() = dialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Waits for the cars list and binds row i. */
    private fun CarInspectionFragment.carRow(i: Int): ItemCarInspectionsListRowBinding {
        val cars = step()!!.recycler(R.id.carsRecycler)
        // Waits for the adapter to hold the three seeded cars and for at least one laid-out child,
        // since getChildAt needs views and not just data.
        idleUntil("3 cars") { cars.adapter?.itemCount == 3 && cars.childCount > 0 }
        // Child i equals adapter position i only while the list sits scrolled to the top, as it
        // does right after loading.
        return ItemCarInspectionsListRowBinding.bind(cars.getChildAt(i))
    }

    private fun ItemCarInspectionsListRowBinding.pick(type: InspectionType) {
        // A click on a car row opens a list dialog of inspection types, and idle lets the dialog
        // show before it is read.
        root.performClick()
        idle()
        // The dialog item is chosen by enum ordinal, so this assumes the dialog lists
        // InspectionType values in declaration order.
        dialog()!!.listView.performItemClick(null, type.ordinal, 0)
    }

    /** Opens the seeded inspection 501 (car 101) and pushes the given step onto it. */
    private fun openStep(activity: MainActivity, view: CarInspectionView, fragment: Fragment): CarInspectionFragment {
        val host = open(activity, isNew = false, inspectionId = "501", carId = "101")
        host.pushStep(view, fragment)
        // pushStep does not swap the fragment at once, so this waits until the container's
        // fragment carries the step's tag.
        idleUntil("$view") { host.step()?.tag == view.tag }
        return host
    }

    /** Draws a stroke through xs on the finish step's signature field; the same x twice is a tap. */
    private fun Fragment.sign(vararg xs: Float = floatArrayOf(20f, 80f, 140f)) {
        val field = requireView().findViewById<View>(R.id.resultDrawableView)
        val t = SystemClock.uptimeMillis()
        // The first point is DOWN, the last is UP and any between are MOVE. The default 20, 80,
        // 140 gives DOWN at (20, 20), MOVE at (80, 50) and UP at (140, 80). Two equal xs give DOWN
        // and UP at the same spot, with no MOVE.
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Every event shares one down time and event time t, and y is derived from x, so the
            // stroke runs diagonally.
            field.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2 + 10, 0))
        }
    }

    /**
     * Row i of the results step's rowsLayout; a later test expects row 0 to be the front side.
     */
    private fun CarInspectionFragment.resultRow(i: Int) =
        ItemCarInspectionGeneralResultsRowBinding.bind(step()!!.requireView().findViewById<LinearLayout>(R.id.rowsLayout).getChildAt(i))

    @Test
    fun newInspectionPicksCarAndTypeThenOpensInstruction() {
        val activity = startApp()
        val host = open(activity, isNew = true)
        val kia = host.carRow(0)
        assertEquals("Kia Rio", kia.carName.text.toString())
        assertEquals("А123АА777", kia.carNumber.text.toString())

        // Choosing RETURN for the first car should create an inspection on the stub and move the
        // wizard on to the instruction step.
        kia.pick(InspectionType.RETURN)

        idleUntil("instruction") { host.step() is CarInspectionInfoFragment }
        val created = backend.inspections.last()
        // The stub seeds three inspections, so one successful create makes four. The create refers
        // to car 101, the car of row 0.
        assertEquals(4, backend.inspections.size)
        assertEquals("101", created.carId)
        assertEquals("return", created.type)
        assertEquals(created.id, host.viewModel.currentInspectionId)
        // The car list stays on the stack beneath the instruction.
        assertEquals(listOf(CarInspectionView.AVAILABLE_CARS, CarInspectionView.INFO), host.viewModel.currentViewStack)
    }

    @Test
    fun refreshedCarsListShowsAChangedStatus() {
        val host = open(startApp(), isNew = true)
        // Called only to wait until the list is filled; the returned binding is not used.
        host.carRow(0)
        val recycler = host.step()!!.recycler(R.id.carsRecycler)
        val cars = recycler.adapter as CarInspectionsListAdapter
        val list = cars.currentList.toMutableList()
        // Only the status changes, so the list differ must treat row 0 as the same item with new
        // content and rebind it.
        list[0] = list[0].copy(status_id = "1", status_text = "Завершён")
        cars.submitList(list)
        // ListAdapter diffs the new list off the main thread, so the test polls until the holder
        // at position 0 shows the new status text.
        idleUntil("row rebound") {
            recycler.findViewHolderForAdapterPosition(0)
                ?.let { ItemCarInspectionsListRowBinding.bind(it.itemView).statusText.text.toString() } == "Завершён"
        }
    }

    @Test
    fun rotationKeepsTheCurrentStep() {
        val activity = startApp()
        val host = open(activity, isNew = false, inspectionId = "501", carId = "101")
        host.pushStep(CarInspectionView.EQUIPMENT, CarInspectionEquipmentFragment.newInstance())
        idleUntil("equipment") { host.step() is CarInspectionEquipmentFragment }

        // Recreation produces a new host fragment, so the restored one is fetched again from the
        // recreated activity below.
        appController.recreate()
        idle()
        val restored = appController.get().currentFragment() as CarInspectionFragment
        assertEquals(listOf(CarInspectionView.INFO, CarInspectionView.EQUIPMENT), restored.viewModel.currentViewStack)
        assertTrue(restored.step() is CarInspectionEquipmentFragment)
        // Exactly one child fragment means restoring the step did not attach a second copy next to
        // the one the system restored.
        assertEquals(1, restored.childFragmentManager.fragments.size)
    }

    @Test
    fun reboundEquipmentRowLeavesThePreviousItemAlone() {
        val activity = startApp()
        val written = mutableListOf<Pair<String, Boolean>>()
        // Only the first callback records writes, as item name and value; the second ignores its
        // arguments.
        val adapter = CarInspectionEquipmentsAdapter(CarInspectionEquipmentsItemListener(
            { item, value -> written += item.item_name to value }, { _, _ -> }))
        val before = CarInspectionEquipmentItem("1", "Аптечка", was_before = true, is_now = true)
        val after = CarInspectionEquipmentItem("2", "Огнетушитель", was_before = false, is_now = false)
        adapter.submitList(listOf(CarInspectionEquipmentType.Item(before), CarInspectionEquipmentType.Item(after)))
        idle()
        // One holder is bound to item 0 and then reused for item 1, as recycling would do. The two
        // items differ in is_now, so the holder's checkbox changes state between the two binds.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 1)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Binding alone must produce no write for either item, including when the holder moves
        // from the checked item to the unchecked one.
        assertEquals(emptyList<Pair<String, Boolean>>(), written)
    }

    @Test
    fun existingInspectionFillsStoredDefects() {
        val host = open(startApp(), isNew = false, inspectionId = "501", carId = "101")
        // Inspection 501's stored defects arrive after the screen opens: two on the left side and
        // one on the top.
        idleUntil("stored defects") { host.viewModel.leftViewPoints.size == 2 }
        assertEquals(1, host.viewModel.topViewPoints.size)
        assertTrue(host.step() is CarInspectionInfoFragment)
        val door = host.viewModel.leftViewPoints.first { it.area == "Передняя дверь" }
        // The stored point keeps the schema's reference-frame coordinates in outPointX and
        // outPointY, not view pixels.
        assertEquals(120f, door.outPointX)
        assertEquals(310f, door.outPointY)
        assertEquals("Царапина", door.comment)
        assertEquals("Средний", door.defectGrade)
        assertTrue(door.image_url!!.endsWith("files/seed-defect-9001.jpg"))
    }

    @Test
    fun equipmentToggleThenEightBusinessTasksThenResults() {
        val host = open(startApp(), isNew = false, inspectionId = "501", carId = "101")
        host.pushStep(CarInspectionView.EQUIPMENT, CarInspectionEquipmentFragment.newInstance())
        idleUntil("equipment") { host.step() is CarInspectionEquipmentFragment }
        val equipment = host.step()!!
        val rows = equipment.recycler(R.id.equipmentsRecycler)
        // Needs more than one child so that row 1 exists to bind.
        idleUntil("equipment rows") { rows.childCount > 1 }
        val tapeRecorder = ItemCarInspectionEquipmentItemRowBinding.bind(rows.getChildAt(1))
        // Tapping the container, not the checkbox itself, must toggle both the box and the view
        // model's item at the same index.
        tapeRecorder.isCheckBoxContainer.performClick()
        idle()
        assertTrue(tapeRecorder.isCheckBox.isChecked)
        // Row 1 of the list and index 1 of equipmentItems refer to the same item, so the adapter's
        // positions follow the view model's list.
        assertTrue((host.viewModel.equipmentItems[1] as CarInspectionEquipmentType.Item).item.is_now)

        equipment.requireView().findViewById<View>(R.id.nextButton).performClick()
        idleUntil("business tasks") { host.step() is CarInspectionBusinessTasksFragment }
        val tasksFragment = host.step()!!
        val tasks = tasksFragment.recycler(R.id.businessTasksRecycler)
        idleUntil("task rows") { tasks.childCount > 0 }
        // The stub supplies eight business tasks, and the first one's title is checked as a
        // sample.
        assertEquals(8, tasks.adapter!!.itemCount)
        assertEquals("У водителя две руки и две ноги?",
            ItemCarInspectionBusinessTaskRowBinding.bind(tasks.getChildAt(0)).title.text.toString())

        tasksFragment.requireView().findViewById<View>(R.id.nextButton).performClick()
        idleUntil("general results") { host.step() is CarInspectionGeneralResultsFragment }
        val results = host.step()!!.requireView().findViewById<LinearLayout>(R.id.rowsLayout)
        assertEquals(6, results.childCount) // five sides and the equipment
    }

    @Test
    fun emptySignatureShowsNoSignDialog() {
        val activity = startApp()
        val host = openStep(activity, CarInspectionView.FINISH_SIGN, CarInspectionFinishSignFragment.newInstance())
        // Submitting with no stroke drawn on the signature field.
        host.step()!!.click(R.id.submitButton)
        idle()
        assertEquals(activity.getString(R.string.car_inspection_finish_sign_no_sign_message), message())
        // No sign was sent: the stub's inspection 501 still has none.
        assertNull(backend.inspections.first { it.id == "501" }.sign)
    }

    @Test
    fun createForCarTheServerLacksShowsItsMessageAndStoresNothing() {
        val host = open(startApp(), isNew = true)
        val kia = host.carRow(0)
        // Removing car 101 from the stub after its row is shown makes the create request name a
        // car the stub no longer has. The lock is the stub object itself, as in the other tests
        // that change it.
        synchronized(backend) { backend.cars.removeAt(0) }
        kia.pick(InspectionType.SUPPLY)

        idleUntil("error dialog") { message() == "Автомобиль не найден в автопарке" }
        // After the refusal nothing is stored: still three inspections, an empty current id, the
        // car list as the only step, and its progress bar hidden.
        assertEquals(3, backend.inspections.size)
        assertEquals("", host.viewModel.currentInspectionId)
        assertTrue(host.step() is CarInspectionAvailableCarsFragment)
        assertEquals(listOf(CarInspectionView.AVAILABLE_CARS), host.viewModel.currentViewStack)
        assertFalse(host.step()!!.requireView().findViewById<View>(R.id.progressBar).isVisible)
    }

    @Test
    fun signedSubmitFinishesInspectionThenOkGoesHome() {
        val activity = startApp()
        val finish = openStep(activity, CarInspectionView.FINISH_SIGN, CarInspectionFinishSignFragment.newInstance()).step()!!
        // Draws the default three-point stroke, so the submit goes ahead.
        finish.sign()
        finish.click(R.id.submitButton)

        val inspection = backend.inspections.first { it.id == "501" }
        idleUntil("success dialog") { message() == activity.getString(R.string.car_inspection_submit_success) }
        assertEquals("1", inspection.statusId)
        // The stored sign is Base64, and its first two decoded bytes must be the JPEG
        // start-of-image marker FF D8.
        val jpeg = Base64.getDecoder().decode(inspection.sign)
        assertEquals(0xFF.toByte() to 0xD8.toByte(), jpeg[0] to jpeg[1])

        // The success dialog's positive button must lead out of the wizard to HomeFragment.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("home") { activity.currentFragment() is HomeFragment }
    }

    @Test
    fun signatureOfASingleTapIsSubmittedToo() {
        val activity = startApp()
        val finish = openStep(activity, CarInspectionView.FINISH_SIGN, CarInspectionFinishSignFragment.newInstance()).step()!!
        // Two equal xs give DOWN and UP at (50, 35) with no MOVE, and that alone must still count
        // as a signature.
        finish.sign(50f, 50f)
        finish.click(R.id.submitButton)

        idleUntil("success dialog") { message() == activity.getString(R.string.car_inspection_submit_success) }
        assertEquals("1", backend.inspections.first { it.id == "501" }.statusId)
    }

    @Test
    fun refusedSubmitShowsMessageStopsLoadingAndStays() {
        val activity = startApp()
        val host = openStep(activity, CarInspectionView.FINISH_SIGN, CarInspectionFinishSignFragment.newInstance())
        // The stub refuses the submit of an inspection it does not know (404).
        synchronized(backend) { backend.inspections.removeIf { it.id == "501" } }
        val finish = host.step()!!
        val loading = finish.requireView().findViewById<CustomSwipeToRefreshLayout>(R.id.swipeRefreshLayout)
        finish.sign()
        finish.click(R.id.submitButton)
        // The loading indicator is set as soon as the submit is clicked, before the stub answers.
        assertTrue(loading.isRefreshing)

        idleUntil("error dialog") { message() == "Осмотр не найден" }
        assertFalse(loading.isRefreshing)
        // Identity checks: the same host and the same step instance stay in place, so no
        // navigation happened on the refusal.
        assertTrue(activity.currentFragment() === host && host.step() === finish)
        assertEquals(CarInspectionView.FINISH_SIGN, host.viewModel.currentViewStack.last())
    }

    @Test
    fun resultRowOpensItsSideAndDoneComesBackWithNewState() {
        val activity = startApp()
        val host = openStep(activity, CarInspectionView.GENERAL_RESULTS, CarInspectionGeneralResultsFragment.newInstance())
        host.resultRow(0).apply {
            assertEquals("Вид спереди", rowTitle.text.toString())
            assertEquals("Нет фото", statusText.text.toString())
            assertEquals("Новых дефектов: 0", detailsText.text.toString())
        }.root.performClick()

        idleUntil("front photo") { host.step()?.tag == CarInspectionView.FRONT.tag }
        // The flag records that the photo step was opened from the results list. Done then returns
        // to the results instead of going on to the next side, and the flag is cleared afterwards.
        assertTrue(host.viewModel.goGeneralResults)
        val photo = host.step()!!
        // A marked defect's photo, then the side's general photo.
        host.viewModel.currentDefectPoint = CarInspectionDefectDomain(0f, 0f, 133f, 50f, "Скол", "Слабый", "Лобовое стекло")
        // The first take uploads the marked defect. The second, with no mark pending, takes the
        // side's general photo.
        photo.click(R.id.takePhotoButton)
        photo.click(R.id.takePhotoButton)
        photo.click(R.id.doneButton)

        idleUntil("results") { host.step() is CarInspectionGeneralResultsFragment }
        assertFalse(host.viewModel.goGeneralResults)
        assertEquals(CarInspectionView.GENERAL_RESULTS, host.viewModel.currentViewStack.last())
        // The row updates only after both uploads are answered, so the test polls until the status
        // and the new-defect count both change.
        idleUntil("front row updated") {
            host.resultRow(0).statusText.text.toString() == "Фото загружено" &&
                host.resultRow(0).detailsText.text.toString() == "Новых дефектов: 1"
        }
        assertEquals(activity.getColor(R.color.car_inspection_general_results_status_success),
            host.resultRow(0).statusText.currentTextColor)
        // Row 1 is a different side and stays without a photo.
        assertEquals("Нет фото", host.resultRow(1).statusText.text.toString())
    }
}
