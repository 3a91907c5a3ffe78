/*
 * Shows a car inspection's equipment as one list that mixes section header rows with item rows,
 * and each item row has two check boxes for the earlier state and the current state. ListAdapter
 * diffs each submitted list with the callback below. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the entry back to
 * its subtype and binds it. Toggles on an item row go to the listener together with the item's
 * data object and the new value, and the adapter never edits its own list. The inspection type is
 * kept as adapter state and passed into every item bind.
 */
package ru.bratanor.gorod.domain.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.bratanor.gorod.databinding.ItemCarInspectionEquipmentItemRowBinding
import ru.bratanor.gorod.databinding.ItemCarInspectionEquipmentTitleRowBinding
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionEquipmentType
import ru.bratanor.gorod.domain.car_inspection.master.InspectionType

class CarInspectionEquipmentsAdapter(private val listener: CarInspectionEquipmentsItemListener) :
    ListAdapter<CarInspectionEquipmentType, RecyclerView.ViewHolder>(
        object :
            DiffUtil.ItemCallback<CarInspectionEquipmentType>() {
            /**
             * Headers match by title text and items match by item_id, so an item whose other
             * fields change counts as the same row and is updated in place rather than removed and
             * reinserted. The two early returns reject pairs where the old entry is a Title or an
             * Item but the new one is not, which keeps the casts below from failing for those
             * pairs.
             */
            override fun areItemsTheSame(
                oldItem: CarInspectionEquipmentType,
                newItem: CarInspectionEquipmentType
            ): Boolean {
                if (oldItem is CarInspectionEquipmentType.Title && newItem !is CarInspectionEquipmentType.Title) return false
                if (oldItem is CarInspectionEquipmentType.Item && newItem !is CarInspectionEquipmentType.Item) return false
                return if (oldItem is CarInspectionEquipmentType.Title) {
                    oldItem.title == (newItem as CarInspectionEquipmentType.Title).title
                } else {
                    (oldItem as CarInspectionEquipmentType.Item).item.item_id == (newItem as CarInspectionEquipmentType.Item).item.item_id
                }
            }

            /**
             * Titles compare by text alone, while items compare their item objects with equals, so
             * any difference there, such as a changed was_before or is_now, makes DiffUtil rebind
             * the row.
             */
            override fun areContentsTheSame(
                oldItem: CarInspectionEquipmentType,
                newItem: CarInspectionEquipmentType
            ): Boolean {
                if (oldItem is CarInspectionEquipmentType.Title && newItem !is CarInspectionEquipmentType.Title) return false
                if (oldItem is CarInspectionEquipmentType.Item && newItem !is CarInspectionEquipmentType.Item) return false
                return if (oldItem is CarInspectionEquipmentType.Title) {
                    oldItem.title == (newItem as CarInspectionEquipmentType.Title).title
                } else {
                    (oldItem as CarInspectionEquipmentType.Item).item == (newItem as CarInspectionEquipmentType.Item).item
                }
            }
        }
    ) {

    // Stays SUPPLY until setInspectionType receives a non-null value. It is read at each bind, so
    // rows already on screen keep the old value until they are rebound.
    private var inspectionType = InspectionType.SUPPLY

    // A null type is ignored and leaves the current value in place. Setting a type does not by
    // itself refresh the visible rows.
    fun setInspectionType(type: InspectionType?) {
        if (type != null) {
            inspectionType = type
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_TITLE = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1
    }

    // Every entry that is not a Title gets the item view type, so this adapter only ever hands the
    // two constants to onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CarInspectionEquipmentType.Title -> ITEM_VIEW_TYPE_TITLE
            else -> ITEM_VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TITLE -> TitleViewHolder.from(parent)
            ITEM_VIEW_TYPE_ITEM -> ItemViewHolder.from(parent)
            else -> throw IllegalArgumentException("Unknown ViewType")
        }
    }

    // The holder kind follows getItemViewType for the same position, so casting the entry to Title
    // or Item matches the holder it is bound to.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                val item = getItem(position) as CarInspectionEquipmentType.Title
                holder.bind(item)
            }
            is ItemViewHolder -> {
                val item = getItem(position) as CarInspectionEquipmentType.Item
                holder.bind(item, inspectionType, listener)
            }
        }
    }

    class TitleViewHolder(private val binding: ItemCarInspectionEquipmentTitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CarInspectionEquipmentType.Title) {
            binding.itemText.text = item.title
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because RecyclerView adds the row view
             * itself.
             */
            fun from(parent: ViewGroup): TitleViewHolder {
                val binding = ItemCarInspectionEquipmentTitleRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return TitleViewHolder(binding)
            }
        }
    }

    class ItemViewHolder(private val binding: ItemCarInspectionEquipmentItemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: CarInspectionEquipmentType.Item,
            inspectionType: InspectionType,
            listener: CarInspectionEquipmentsItemListener
        ) {
            binding.wasCheckBox.isEnabled = false
            // A recycled row still holds the previous item's listener; drop it before the box is set.
            binding.wasCheckBox.setOnCheckedChangeListener(null)
            binding.wasCheckBox.isChecked = item.item.was_before
            // isCheckBox has no change listener. Its state is reported only through the container
            // click below, so setting it here sends nothing to the listener.
            binding.isCheckBox.isChecked = item.item.is_now

            binding.itemText.text = item.item.item_name
            // The listener is attached only after isChecked has been set, so binding the row never
            // calls setWasValue.
            binding.wasCheckBox.setOnCheckedChangeListener { _, isChecked ->
                listener.setWasValue(item.item, isChecked)
            }
            // A tap anywhere in the container flips the box and reports the flipped value. For
            // example, a box that was checked becomes unchecked and sends false.
            binding.isCheckBoxContainer.setOnClickListener {
                val value = binding.isCheckBox.isChecked
                binding.isCheckBox.isChecked = !value
                listener.setIsValue(item.item, !value)
            }

        }

        companion object {
            fun from(parent: ViewGroup): ItemViewHolder {
                val binding = ItemCarInspectionEquipmentItemRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemViewHolder(binding)
            }
        }
    }
}
