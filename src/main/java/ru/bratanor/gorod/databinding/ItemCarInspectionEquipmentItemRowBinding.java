/*
 * Keeps typed references to one equipment row: an item text, two check boxes and a FrameLayout
 * around one of them. inflate creates the row and calls bind. bind finds isCheckBox,
 * isCheckBoxContainer, itemText and wasCheckBox in that order and throws for the first one absent.
 * The private constructor is reached only when all four exist, so a binding always refers to one
 * complete row.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.item_car_inspection_equipment_item_row. isCheckBox takes no clicks itself: its
 * container toggles it.
 */
public final class ItemCarInspectionEquipmentItemRowBinding implements ViewBinding {
    /**
     * bind casts the row root to LinearLayout, throwing ClassCastException for another type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound separately from its container, so callers can change the checked state here while
     * handling clicks on isCheckBoxContainer.
     */
    @NonNull
    public final CheckBox isCheckBox;

    @NonNull
    public final FrameLayout isCheckBoxContainer;

    @NonNull
    public final TextView itemText;

    /**
     * A second, independent CheckBox with no container of its own in this binding.
     */
    @NonNull
    public final CheckBox wasCheckBox;

    private ItemCarInspectionEquipmentItemRowBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox isCheckBox, @NonNull FrameLayout isCheckBoxContainer,
            @NonNull TextView itemText, @NonNull CheckBox wasCheckBox) {
        this.rootView = rootView;
        this.isCheckBox = isCheckBox;
        this.isCheckBoxContainer = isCheckBoxContainer;
        this.itemText = itemText;
        this.wasCheckBox = wasCheckBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarInspectionEquipmentItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the row detached and with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarInspectionEquipmentItemRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row root is returned; the parent only provides layout
        // params.
        View root = inflater.inflate(R.layout.item_car_inspection_equipment_item_row, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarInspectionEquipmentItemRowBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup; e.g. if isCheckBox and its container are found but
        // itemText is not, id is R.id.itemText when the block is left.
        missingId: {
            id = R.id.isCheckBox;
            CheckBox isCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (isCheckBox == null) {
                break missingId;
            }

            id = R.id.isCheckBoxContainer;
            // The generic lookup casts to FrameLayout at this assignment, so another view type
            // with this id throws ClassCastException.
            FrameLayout isCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (isCheckBoxContainer == null) {
                break missingId;
            }

            id = R.id.itemText;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            id = R.id.wasCheckBox;
            CheckBox wasCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (wasCheckBox == null) {
                break missingId;
            }

            return new ItemCarInspectionEquipmentItemRowBinding((LinearLayout) rootView, isCheckBox,
                    isCheckBoxContainer, itemText, wasCheckBox);
        }
        // Reached only by break; the missing id's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
