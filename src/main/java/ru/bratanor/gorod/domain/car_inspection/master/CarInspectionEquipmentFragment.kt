/*
 * Shows the equipment checklist step of a car inspection inside CarInspectionFragment, sharing
 * that parent's view model. The list comes from viewModel.equipmentItems, and toggling an item
 * writes is_now back into that shared list. The next button either goes back to the general
 * results or pushes the business tasks step, and the previous button pops this step. Each push or
 * pop of the child back stack is paired with an add or removeLast on viewModel.currentViewStack,
 * so the two stay the same depth.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionEquipmentBinding
import ru.bratanor.gorod.domain.adapters.CarInspectionEquipmentsAdapter
import ru.bratanor.gorod.domain.adapters.CarInspectionEquipmentsItemListener

class CarInspectionEquipmentFragment : Fragment() {

    private lateinit var binding: FragmentCarInspectionEquipmentBinding
    private lateinit var viewModel: CarInspectionViewModel
    private lateinit var equipmentsAdapter: CarInspectionEquipmentsAdapter
    private var inspectionType: InspectionType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be a child of CarInspectionFragment; any other parent makes this cast
        // throw.
        viewModel = (parentFragment as CarInspectionFragment).viewModel
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionEquipmentBinding.inflate(inflater, container, false)

        inspectionType = viewModel.currentInspectionType

        setupRecycler()
        // setupRecycler has to run first, since equipmentsAdapter is lateinit and is only assigned
        // there.
        equipmentsAdapter.submitList(viewModel.equipmentItems)

        binding.nextButton.setOnClickListener {
            val parentFragment = parentFragment as? CarInspectionFragment

            if (parentFragment != null) {
                val childFragmentManager = parentFragment.childFragmentManager
                val fragment = CarInspectionBusinessTasksFragment.newInstance()

                // When this step was opened from the general results, it returns there instead of
                // moving forward, and the flag is cleared so later presses go forward again.
                if(viewModel.goGeneralResults){
                    viewModel.goGeneralResults = false
                    viewModel.currentViewStack.removeLast()
                    childFragmentManager.popBackStack()
                }
                else{
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out_right,
                    )

                    // Matches the back stack entry added below, so a later removeLast and
                    // popBackStack undo both together.
                    viewModel.currentViewStack.add(CarInspectionView.BUSINESS_TASKS)

                    transaction.replace(parentFragment.binding.container.id, fragment, "bussiness_tasks")
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }

        binding.prevButton.setOnClickListener {
            val parentFragment = parentFragment as? CarInspectionFragment

            if (parentFragment != null) {
                val childFragmentManager = parentFragment.childFragmentManager
                // removeLast throws if the stack is already empty.
                viewModel.currentViewStack.removeLast()
                childFragmentManager.popBackStack()
            }
        }

        return binding.root
    }

    private fun setupRecycler(){
        binding.equipmentsRecycler.setHasFixedSize(true)
        binding.equipmentsRecycler.layoutManager = LinearLayoutManager(context)
        // The second callback finds the item by item_name; only the first item with a matching
        // name is updated.
        equipmentsAdapter = CarInspectionEquipmentsAdapter(
            CarInspectionEquipmentsItemListener(
                { _, _ ->

                },
                { item, isClicked ->
                    (viewModel.equipmentItems.find { it is CarInspectionEquipmentType.Item && it.item.item_name == item.item_name } as? CarInspectionEquipmentType.Item)
                        ?.item
                        ?.apply { is_now = isClicked }
                    // Refreshes the general results when they are the last of the parent's steps.
                    val fragment = requireParentFragment().childFragmentManager.fragments.lastOrNull() as? CarInspectionGeneralResultsFragment
                    fragment?.updateUI()
                    equipmentsAdapter.submitList(viewModel.equipmentItems)
                }
            )
        )

        // Must follow the adapter's construction above.
        equipmentsAdapter.setInspectionType(inspectionType)

        binding.equipmentsRecycler.adapter = equipmentsAdapter
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CarInspectionEquipmentFragment().apply {
                // An empty bundle is set; onCreate reads nothing from it.
                arguments = Bundle().apply { }
            }
    }


}
