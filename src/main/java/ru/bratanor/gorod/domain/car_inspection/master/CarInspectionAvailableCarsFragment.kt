/*
 * Runs the car-choice step of the inspection flow inside CarInspectionFragment, sharing that
 * parent's view model. Tapping a car stores its id and opens a dialog of inspection types;
 * choosing a type stores it and asks the view model to create the inspection. Three observers
 * drive the screen: one for the loading state, one for the cars list and one for the creation
 * result. A successful creation stores the inspection id, requests its settings and pushes the
 * info step.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionAvailableCarsBinding
import ru.bratanor.gorod.domain.adapters.CarInspectionsListAdapter
import ru.bratanor.gorod.utils.showOkDialog

/**
 * First step of a new inspection: pick a car and the inspection type, then the inspection is
 * created and the instruction opens.
 */
class CarInspectionAvailableCarsFragment : Fragment() {

    private lateinit var binding: FragmentCarInspectionAvailableCarsBinding
    private lateinit var viewModel: CarInspectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent fragment must be a CarInspectionFragment; any other host throws
        // ClassCastException here, before the view is created.
        viewModel = (parentFragment as CarInspectionFragment).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionAvailableCarsBinding.inflate(inflater, container, false)

        val carsAdapter = CarInspectionsListAdapter { item ->
            viewModel.currentCarId = item.car_id
            askInspectionType()
        }
        binding.carsRecycler.layoutManager = LinearLayoutManager(context)
        binding.carsRecycler.adapter = carsAdapter

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // The progress bar stays visible while either the cars list or the inspection creation
            // is loading, and hides only when both flags are false.
            binding.progressBar.isVisible = it.carsList || it.createSettings
        }

        // The list is loaded once per view model and kept, so it shows again after Prev.
        viewModel.carsList.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.stopLoading(CarInspectionLoadingParams.CARS_LIST)
                // The data is submitted even when success is false, and the error dialog is then
                // shown on top of the list.
                carsAdapter.submitList(it.data)
                if (!it.success) {
                    requireContext().showOkDialog(message = it.message, positive = {}, negative = {})
                }
            }
        }

        viewModel.createInspection.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.stopLoading(CarInspectionLoadingParams.CREATE_SETTINGS)
                val data = it.data
                // success alone is not enough. Without data there is no inspection id, so that
                // case also falls through to the error dialog.
                if (it.success && data != null) {
                    viewModel.currentInspectionId = data.inspection_id
                    viewModel.getCarInspectionSettings()
                    (parentFragment as? CarInspectionFragment)
                        ?.pushStep(CarInspectionView.INFO, CarInspectionInfoFragment.newInstance())
                } else {
                    requireContext().showOkDialog(message = it.message, positive = {}, negative = {})
                }
                // Runs on both branches, once the result has been handled.
                viewModel.resetCreateInspection()
            }
        }

        return binding.root
    }

    private fun askInspectionType() {
        // The dialog lists the types in the order of values(), and which indexes into that same
        // array. For example, tapping the second entry sets types[1].
        val types = InspectionType.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.car_inspection_choose_type)
            .setItems(types.map { it.text }.toTypedArray()) { _, which ->
                viewModel.currentInspectionType = types[which]
                // Runs only after a type is picked. Dismissing the dialog creates nothing, and
                // currentCarId keeps the value set by the row tap.
                viewModel.createCarInspection()
            }
            .show()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CarInspectionAvailableCarsFragment().apply {
                arguments = Bundle()
            }
    }
}
