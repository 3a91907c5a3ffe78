/*
 * Runs the instruction step shown inside CarInspectionFragment, and shares that parent's view
 * model. The back button leaves the whole navigation destination for an existing inspection. For a
 * new inspection it pops only this child step. The next button works only after the instruction
 * checkbox is ticked. It then pushes the front general-photo step onto the parent's child back
 * stack and records FRONT in currentViewStack, so that stack and the back stack stay the same
 * depth.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionInfoBinding

class CarInspectionInfoFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
                CarInspectionInfoFragment().apply {
                    arguments = Bundle()
                }
    }

    private lateinit var binding: FragmentCarInspectionInfoBinding

    private lateinit var viewModel: CarInspectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast means this fragment must be hosted by a CarInspectionFragment, or
        // onCreate throws ClassCastException.
        viewModel =
                (parentFragment as CarInspectionFragment).viewModel
        arguments?.let {

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCarInspectionInfoBinding.inflate(inflater, container, false)
        binding.prevButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.let {
                // An existing inspection (isNew false) exits the destination through the
                // navigation controller and skips the child stack.
                if (!viewModel.args.isNew) {
                    findNavController().popBackStack()
                    return@setOnClickListener
                } else {
                    it.childFragmentManager.apply {
                        // The last view entry is removed before the child back stack is popped,
                        // which keeps the two stacks paired entry for entry.
                        viewModel.currentViewStack.removeLast()
                        popBackStack()
                    }
                }
            }
        }

        binding.nextButton.setOnClickListener {
            // An unchecked box makes the tap a no-op.
            if (!binding.readInstructionCheckBox.isChecked) {
                return@setOnClickListener
            }

            (parentFragment as? CarInspectionFragment)?.let {
                val nextFragment = CarInspectionGeneralPhotoFragment.newInstance(CarInspectionView.FRONT, CarInspectionPhotoType.GENERAL)
                it.childFragmentManager.beginTransaction()
                    .apply {
                        setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.fade_out,
                            R.anim.fade_in,
                            R.anim.slide_out_right
                        )
                        // FRONT is recorded in the same transaction block that adds the back stack
                        // entry; the prev button later removes one entry of each.
                        viewModel.currentViewStack.add(CarInspectionView.FRONT)
                        replace(it.binding.container.id, nextFragment, "front")
                        addToBackStack(null)
                        commit()
                    }
            }
        }

        return binding.root
    }
}
