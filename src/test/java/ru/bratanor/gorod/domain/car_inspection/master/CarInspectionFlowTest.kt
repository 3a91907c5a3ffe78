package ru.bratanor.gorod.domain.car_inspection.master

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.bratanor.gorod.MainActivity
import ru.bratanor.gorod.R
import ru.bratanor.gorod.currentFragment
import ru.bratanor.gorod.databinding.ItemCarInspectionBusinessTaskRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionEquipmentItemRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionsListRowBinding
import ru.bratanor.gorod.domain.models.CarInspectionArgs
import ru.bratanor.gorod.idle
import ru.bratanor.gorod.idleUntil
import ru.bratanor.gorod.startApp
import ru.bratanor.gorod.stubs.StubBackend

@RunWith(RobolectricTestRunner::class)
class CarInspectionFlowTest {

    private val backend get() = StubBackend.shared()

    private fun open(
        activity: MainActivity, isNew: Boolean, inspectionId: String? = null, carId: String? = null
    ): CarInspectionFragment {
        val args = CarInspectionArgs(isNew, inspectionId, carId, backend.user.parkId, backend.user.userId)
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.carInspectionFragment, CarInspectionFragmentArgs(args).toBundle())
        idleUntil("inspection screen") { activity.currentFragment() is CarInspectionFragment }
        return activity.currentFragment() as CarInspectionFragment
    }

    private fun CarInspectionFragment.step(): Fragment? = childFragmentManager.findFragmentById(binding.container.id)

    private fun Fragment.recycler(id: Int): RecyclerView = requireView().findViewById(id)

    @Test
    fun newInspectionPicksCarAndTypeThenOpensInstruction() {
        val activity = startApp()
        val host = open(activity, isNew = true)
        val cars = host.step()!!.recycler(R.id.carsRecycler)
        idleUntil("3 cars") { cars.adapter?.itemCount == 3 && cars.childCount > 0 }
        val kia = ItemCarInspectionsListRowBinding.bind(cars.getChildAt(0))
        assertEquals("Kia Rio", kia.carName.text.toString())
        assertEquals("А123АА777", kia.carNumber.text.toString())

        kia.root.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, InspectionType.RETURN.ordinal, 0)

        idleUntil("instruction") { host.step() is CarInspectionInfoFragment }
        val created = backend.inspections.last()
        assertEquals(4, backend.inspections.size)
        assertEquals("101", created.carId)
        assertEquals("return", created.type)
        assertEquals(created.id, host.viewModel.currentInspectionId)
        assertEquals(listOf(CarInspectionView.AVAILABLE_CARS, CarInspectionView.INFO), host.viewModel.currentViewStack)
    }

    @Test
    fun existingInspectionFillsStoredDefects() {
        val host = open(startApp(), isNew = false, inspectionId = "501", carId = "101")
        idleUntil("stored defects") { host.viewModel.leftViewPoints.size == 2 }
        assertEquals(1, host.viewModel.topViewPoints.size)
        assertTrue(host.step() is CarInspectionInfoFragment)
        val door = host.viewModel.leftViewPoints.first { it.area == "Передняя дверь" }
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
        idleUntil("equipment rows") { rows.childCount > 1 }
        val tapeRecorder = ItemCarInspectionEquipmentItemRowBinding.bind(rows.getChildAt(1))
        tapeRecorder.isCheckBoxContainer.performClick()
        idle()
        assertTrue(tapeRecorder.isCheckBox.isChecked)
        assertTrue((host.viewModel.equipmentItems[1] as CarInspectionEquipmentType.Item).item.is_now)

        equipment.requireView().findViewById<View>(R.id.nextButton).performClick()
        idleUntil("business tasks") { host.step() is CarInspectionBusinessTasksFragment }
        val tasksFragment = host.step()!!
        val tasks = tasksFragment.recycler(R.id.businessTasksRecycler)
        idleUntil("task rows") { tasks.childCount > 0 }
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
        val host = open(activity, isNew = false, inspectionId = "501", carId = "101")
        host.pushStep(CarInspectionView.FINISH_SIGN, CarInspectionFinishSignFragment.newInstance())
        idleUntil("sign screen") { host.step() is CarInspectionFinishSignFragment }
        host.step()!!.requireView().findViewById<View>(R.id.submitButton).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.car_inspection_finish_sign_no_sign_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(backend.inspections.first { it.id == "501" }.sign)
    }
}
