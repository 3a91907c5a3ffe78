/*
 * Shows the station's columns in a RecyclerView through ListAdapter, which diffs each submitted
 * list against the previous one. Rows count as the same column when columnId matches, and as
 * unchanged only when the whole ColumnInfoDomain is equal. On each bind, selectedPosition, which
 * is set from outside, decides which row gets the selected background and text color. A row click
 * reports the column and its current position to the StationColumnItemListener.
 */
package ru.bratanor.gorod.domain.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.ItemColumnsListRowBinding
import ru.bratanor.gorod.domain.models.ColumnInfoDomain

/**
 * Columns of the station, shown by number. A bind styles the row from selectedPosition.
 */
class ColumnsListAdapter(private val listener: StationColumnItemListener) :
    ListAdapter<ColumnInfoDomain, ColumnsListAdapter.ColumnViewHolder>(
        object : DiffUtil.ItemCallback<ColumnInfoDomain>() {
            override fun areItemsTheSame(oldItem: ColumnInfoDomain, newItem: ColumnInfoDomain): Boolean {
                return oldItem.columnId == newItem.columnId
            }

            override fun areContentsTheSame(oldItem: ColumnInfoDomain, newItem: ColumnInfoDomain): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // Holds a position, not a column id, so after a list update it points at whatever item now
    // sits there. Setting it redraws nothing by itself; rows restyle only when they are bound
    // again. A value of null, or any position with no row, leaves every row unselected.
    var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
        val binding = ItemColumnsListRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ColumnViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
        holder.bind(getItem(position), position == selectedPosition, listener)
    }

    class ColumnViewHolder(val binding: ItemColumnsListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(column: ColumnInfoDomain, selected: Boolean, listener: StationColumnItemListener) {
            val context = binding.root.context

            binding.columnNumber.text = column.columnNumber

            binding.root.background = ContextCompat.getDrawable(
                context,
                if (selected) R.drawable.f_fuels_list_item_row_selected_bg else R.drawable.f_fuels_list_item_row_bg
            )
            binding.columnNumber.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.f_columns_list_item_title_selected else R.color.f_columns_list_item_title
                )
            )

            // bindingAdapterPosition is read at click time, so it reflects any moves since this
            // bind. It is RecyclerView.NO_POSITION when the holder no longer has an adapter
            // position.
            binding.root.setOnClickListener { listener.onClick(column, bindingAdapterPosition) }
        }
    }
}
