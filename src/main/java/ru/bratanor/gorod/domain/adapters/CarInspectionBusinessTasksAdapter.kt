/*
 * Shows a list of business tasks in a RecyclerView, one row per task, all with the same view type.
 * The list is taken once in the constructor, and getItemCount reads its size. Each bind resets the
 * row completely from its task: it sets the title, shows or hides the checkbox and the input, and
 * rebuilds the variant controls. This matters because a recycled row may still show a previous
 * task.
 */
package ru.bratanor.gorod.domain.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.bratanor.gorod.databinding.ItemCarInspectionBusinessTaskRowBinding
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionBusinessTaskType

/**
 * One row per task: its title and, by kind, a checkbox, a text input, radio buttons (one variant)
 * or checkboxes (any variants).
 */
class CarInspectionBusinessTasksAdapter(private val items: List<CarInspectionBusinessTaskType>) :
    RecyclerView.Adapter<CarInspectionBusinessTasksAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ItemCarInspectionBusinessTaskRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ItemViewHolder(private val binding: ItemCarInspectionBusinessTaskRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CarInspectionBusinessTaskType) {
            val context = binding.root.context
            binding.title.text = item.title
            // The task kinds are exclusive, so at most one of checkBox and input is visible. Both
            // are hidden for SingleItem and MultipleItem, where the variants group carries the
            // answer.
            binding.checkBox.isVisible = item is CarInspectionBusinessTaskType.Checkbox
            binding.input.isVisible = item is CarInspectionBusinessTaskType.Input

            // RadioGroup keeps one RadioButton checked; CheckBoxes in it stay independent.
            binding.variantsGroup.removeAllViews()
            when (item) {
                is CarInspectionBusinessTaskType.SingleItem -> item.variants.forEach {
                    binding.variantsGroup.addView(RadioButton(context).apply { text = it })
                }
                is CarInspectionBusinessTaskType.MultipleItem -> item.variants.forEach {
                    binding.variantsGroup.addView(CheckBox(context).apply { text = it })
                }
                else -> {}
            }
        }
    }
}
