/*
 * Builds the summary screen from the shared view model. It shows one row per side, coloured by the
 * side's general photo status and showing its new-defect count, then an equipment row counting
 * checked items. updateUI rebuilds the rows when the view is created and whenever the host calls
 * it. Tapping a row sets goGeneralResults and pushes that step; the buttons pop back or go on to
 * the signature.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionGeneralResultsBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionGeneralResultsRowBinding

/**
 * Summary before the signature: a row per side (general photo state and new defects) and one for
 * the equipment. A row opens its step, which comes back here because goGeneralResults is set.
 */
class CarInspectionGeneralResultsFragment : Fragment() {

    private lateinit var binding: FragmentCarInspectionGeneralResultsBinding
    private lateinit var viewModel: CarInspectionViewModel

    /**
     * Order of the rows on screen; the equipment row always comes after these.
     */
    private val sides = listOf(
        CarInspectionView.FRONT,
        CarInspectionView.LEFT,
        CarInspectionView.BACK,
        CarInspectionView.RIGHT,
        CarInspectionView.TOP
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same view model as the photo steps; hosting in anything but CarInspectionFragment
        // throws here.
        viewModel = (parentFragment as CarInspectionFragment).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionGeneralResultsBinding.inflate(inflater, container, false)

        binding.prevButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.popStep()
        }

        binding.nextButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.pushStep(
                CarInspectionView.FINISH_SIGN,
                CarInspectionFinishSignFragment.newInstance()
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUI()
    }

    /**
     * Rebuilds the rows from the view model; does nothing while this fragment has no view.
     */
    fun updateUI() {
        // Public so the host can refresh; the view check keeps it from touching the binding before
        // onCreateView or after the view is gone.
        if (view == null) return
        // Cleared first, so repeated calls replace the rows instead of adding duplicates.
        binding.rowsLayout.removeAllViews()

        sides.forEach { side ->
            // "" = no photo yet, "uploading", "error", otherwise the uploaded photo's url.
            val (status, success) = when (viewModel.generalPhotos[side] ?: "") {
                "" -> getString(R.string.car_inspection_general_results_photo_none) to null
                "uploading" -> getString(R.string.car_inspection_general_results_photo_uploading) to null
                "error" -> getString(R.string.car_inspection_general_results_photo_error) to false
                else -> getString(R.string.car_inspection_general_results_photo_uploaded) to true
            }
            // A side with no entry in newDefectsCount shows 0.
            val defects = getString(
                R.string.car_inspection_general_results_new_defects,
                viewModel.newDefectsCount[side] ?: 0
            )
            addRow(side.text, status, success, defects) {
                openStep(side, CarInspectionGeneralPhotoFragment.newInstance(side, CarInspectionPhotoType.GENERAL))
            }
        }

        // Only Item entries are counted; other kinds in equipmentItems are skipped.
        val items = viewModel.equipmentItems.filterIsInstance<CarInspectionEquipmentType.Item>()
        val checked = items.count { it.item.is_now }
        val status = getString(R.string.car_inspection_general_results_equipment, checked, items.size)
        // Green only when every item is checked, which is also the case when there are none;
        // otherwise yellow, e.g. with 3 of 5 checked. This row is never red and, with empty
        // details, has no details line.
        addRow(CarInspectionView.EQUIPMENT.text, status, if (checked == items.size) true else null, "") {
            openStep(CarInspectionView.EQUIPMENT, CarInspectionEquipmentFragment.newInstance())
        }
    }

    /**
     * success: true = done (green), false = failed (red), null = still waiting (yellow).
     */
    private fun addRow(title: String, status: String, success: Boolean?, details: String, onClick: () -> Unit) {
        // attachToRoot true adds the row to rowsLayout at once, so rows appear in call order.
        val row = ItemCarInspectionGeneralResultsRowBinding.inflate(layoutInflater, binding.rowsLayout, true)
        val (background, color) = when (success) {
            true -> R.drawable.car_inspection_general_results_status_success_bg to
                    R.color.car_inspection_general_results_status_success
            false -> R.drawable.car_inspection_general_results_status_error_bg to
                    R.color.car_inspection_general_results_status_error
            null -> R.drawable.car_inspection_general_results_status_waiting_bg to
                    R.color.car_inspection_general_results_status_waiting
        }
        row.rowTitle.text = title
        row.statusText.text = status
        row.statusText.background = ContextCompat.getDrawable(requireContext(), background)
        row.statusText.setTextColor(ContextCompat.getColor(requireContext(), color))
        row.detailsText.text = details
        row.detailsText.isVisible = details.isNotEmpty()
        row.root.setOnClickListener { onClick() }
    }

    private fun openStep(view: CarInspectionView, fragment: Fragment) {
        // Set before pushing, so the opened photo step's done button pops back here instead of
        // going on to the next side.
        viewModel.goGeneralResults = true
        (parentFragment as? CarInspectionFragment)?.pushStep(view, fragment)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CarInspectionGeneralResultsFragment().apply {
                // The fragment takes no arguments; the bundle is empty.
                arguments = Bundle()
            }
    }
}
