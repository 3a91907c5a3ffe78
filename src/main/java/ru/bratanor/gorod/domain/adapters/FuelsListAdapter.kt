/*
 * Shows the fuels of a column in a RecyclerView through ListAdapter, matching fuels by id and
 * treating them as unchanged only when they are equal as a whole. Each bind sets the title and the
 * price, then chooses the background and one text color for both texts. The choice depends on
 * whether the row's position equals selectedItemPosition. A row click passes the fuel and its
 * current adapter position to ColumnFuelClickListener, which forwards both to the lambda it was
 * built with.
 */
package ru.bratanor.gorod.domain.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.ItemFuelsListRowBinding
import ru.bratanor.gorod.domain.models.FuelInfoDomain

/**
 * Fuels of the chosen column. The screen restyles the rows itself on a click; a bind styles the
 * row from selectedItemPosition, so a recycled row never keeps another row's look.
 */
class FuelsListAdapter(private val listener: ColumnFuelClickListener) :
    ListAdapter<FuelInfoDomain, FuelsListAdapter.FuelViewHolder>(
        object : DiffUtil.ItemCallback<FuelInfoDomain>() {
            override fun areItemsTheSame(oldItem: FuelInfoDomain, newItem: FuelInfoDomain): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FuelInfoDomain, newItem: FuelInfoDomain): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // Compared with the bound position, so after a submitList that moves items, the highlight
    // stays on the position, not on the fuel. Changing this value does not rebind any row.
    var selectedItemPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelViewHolder {
        val binding = ItemFuelsListRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FuelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FuelViewHolder, position: Int) {
        holder.bind(getItem(position), position == selectedItemPosition, listener)
    }

    class FuelViewHolder(val binding: ItemFuelsListRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(fuel: FuelInfoDomain, selected: Boolean, listener: ColumnFuelClickListener) {
            val context = binding.root.context

            binding.fuelTitle.text = fuel.title
            // With no price, the text is set to an empty string rather than left alone, so a
            // recycled row does not keep the previous fuel's price. For example, a price of 52.3
            // is shown through the fuel_station_price string, formatted with 52.3.
            binding.fuelPrice.text =
                fuel.price?.let { context.getString(R.string.fuel_station_price, it) } ?: ""

            binding.root.background = ContextCompat.getDrawable(
                context,
                if (selected) R.drawable.f_fuels_list_item_row_selected_bg else R.drawable.f_fuels_list_item_row_bg
            )
            val textColor = ContextCompat.getColor(
                context,
                if (selected) R.color.f_fuels_list_item_title_selected else R.color.f_fuels_list_item_title
            )
            binding.fuelTitle.setTextColor(textColor)
            binding.fuelPrice.setTextColor(textColor)

            binding.root.setOnClickListener { listener.onClick(fuel, bindingAdapterPosition) }
        }
    }
}
