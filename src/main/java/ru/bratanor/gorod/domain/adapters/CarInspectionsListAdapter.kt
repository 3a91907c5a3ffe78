/*
 * Lists car inspections as tappable rows. Each row shows the car's name and number, the creation
 * date, a status label styled by status, and an inspection type label. ListAdapter diffs submitted
 * lists by checkup_id for identity and by full equality for content, and it creates only one kind
 * of holder. Each row is bound with the click callback passed to the constructor, so tapping a row
 * hands its item to that callback.
 */
package ru.bratanor.gorod.domain.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.bratanor.gorod.R
import ru.bratanor.gorod.data.remote.models.CarInspectionsListItem
import ru.bratanor.gorod.databinding.ItemCarInspectionsListRowBinding
import ru.bratanor.gorod.utils.getCarName
import ru.bratanor.gorod.utils.getCarNumber
import ru.bratanor.gorod.utils.timeDayYearText

class CarInspectionsListAdapter(private val listener: (item: CarInspectionsListItem) -> Unit) :
    ListAdapter<CarInspectionsListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<CarInspectionsListItem>() {
            override fun areItemsTheSame(
                oldItem: CarInspectionsListItem,
                newItem: CarInspectionsListItem
            ): Boolean {
                // Rows with the same checkup_id count as the same inspection, so a status change
                // updates that row in place instead of replacing it.
                return oldItem.checkup_id == newItem.checkup_id
            }

            override fun areContentsTheSame(
                oldItem: CarInspectionsListItem,
                newItem: CarInspectionsListItem
            ): Boolean {
                // Compares whole items with equals, so any field that differs causes the row to be
                // rebound.
                return oldItem == newItem
            }
        }
    ) {

    // viewType is ignored because every row uses the same layout.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates an ItemViewHolder.
        val holder = holder as ItemViewHolder
        val item = getItem(position)
        holder.bind(item, listener)
    }

    class ItemViewHolder private constructor(private val binding: ItemCarInspectionsListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: CarInspectionsListItem, listener: (item: CarInspectionsListItem) -> Unit
        ) {
            val context = binding.root.context
            // The click listener is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            binding.root.setOnClickListener { listener(item) }

            // The name and the number both come from the same car_name string, split out by the
            // two helper functions.
            binding.carName.text = item.car_name.getCarName()
            binding.carNumber.text = item.car_name.getCarNumber()

            binding.created.text = item.date_created.timeDayYearText()

            binding.statusText.text = item.status_text


            // Every branch sets the background, the icon and the text color together, so a
            // recycled row never keeps the styling of its previous status. status_id "0" gives the
            // waiting style and "1" gives the success style. Any other value, including an unknown
            // one, gets the error style.
            when (item.status_id) {
                "0" -> {
                    binding.statusLayout.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_waiting_bg
                        )
                    binding.statusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_waiting_icon
                        )
                    )
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.car_inspection_general_results_status_waiting
                        )
                    )
                }
                "1" -> {
                    binding.statusLayout.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_success_bg
                        )
                    binding.statusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_success_icon
                        )
                    )
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.car_inspection_general_results_status_success
                        )
                    )
                }
                else -> {
                    binding.statusLayout.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_error_bg
                        )
                    binding.statusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.car_inspection_general_results_status_error_icon
                        )
                    )
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.car_inspection_general_results_status_error
                        )
                    )
                }
            }

            // Every row shows this same fixed label, whatever the item holds.
            binding.type.text =
                "Плановый осмотр"

        }

        companion object {
            /**
             * Inflates without attaching to the parent. Because the constructor is private, this
             * is the only way to build a holder.
             */
            fun from(parent: ViewGroup): ItemViewHolder {
                val binding = ItemCarInspectionsListRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemViewHolder(binding)
            }
        }
    }
}
