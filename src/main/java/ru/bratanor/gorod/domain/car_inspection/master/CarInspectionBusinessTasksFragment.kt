/*
 * Shows the business-tasks step of the inspection flow. It lists the view model's business tasks
 * through CarInspectionBusinessTasksAdapter. Prev returns to the previous step, and Next moves on
 * to the general results.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.bratanor.gorod.databinding.FragmentCarInspectionBusinessTasksBinding
import ru.bratanor.gorod.domain.adapters.CarInspectionBusinessTasksAdapter

/**
 * onCreate casts the parent fragment, so this fragment must be hosted as a child of
 * CarInspectionFragment, or it throws ClassCastException.
 */
class CarInspectionBusinessTasksFragment : Fragment() {

    private lateinit var binding: FragmentCarInspectionBusinessTasksBinding
    private lateinit var viewModel: CarInspectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = (parentFragment as CarInspectionFragment).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionBusinessTasksBinding.inflate(inflater, container, false)

        binding.businessTasksRecycler.layoutManager = LinearLayoutManager(context)
        // The answers live only in the rows' views: a cache as large as the list keeps every row
        // for its own task instead of rebinding it to another one.
        binding.businessTasksRecycler.setItemViewCacheSize(viewModel.businessTasks.size)
        // The adapter receives the list that businessTasks holds when the view is created. The
        // cache size above is read from that same list at the same moment.
        binding.businessTasksRecycler.adapter = CarInspectionBusinessTasksAdapter(viewModel.businessTasks)

        // The as? cast makes the click do nothing when the parent is not a CarInspectionFragment;
        // Next behaves the same way.
        binding.prevButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.popStep()
        }

        binding.nextButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.pushStep(
                CarInspectionView.GENERAL_RESULTS,
                CarInspectionGeneralResultsFragment.newInstance()
            )
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CarInspectionBusinessTasksFragment().apply {
                arguments = Bundle()
            }
    }
}
