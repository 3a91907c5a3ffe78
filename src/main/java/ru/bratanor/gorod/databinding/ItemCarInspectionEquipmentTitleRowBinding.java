/*
 * Gives typed access to the single TextView of a header row whose root is a LinearLayout. Both
 * inflate methods end in bind, and bind is also the entry point for a view that was inflated
 * elsewhere.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.item_car_inspection_equipment_title_row, a section header of the equipment list.
 */
public final class ItemCarInspectionEquipmentTitleRowBinding implements ViewBinding {
    /**
     * The inflated root. getRoot hands it out so the row can be attached to a parent or used as a
     * list item view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemText;

    private ItemCarInspectionEquipmentTitleRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarInspectionEquipmentTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarInspectionEquipmentTitleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that bind always receives the row's own root, not
        // the parent. The parent is still passed so the inflater can build layout params from it.
        // When attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.item_car_inspection_equipment_title_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarInspectionEquipmentTitleRowBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a lookup failed, and id still holds the id of the
        // missing view for the message below.
        missingId: {
            id = R.id.itemText;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemCarInspectionEquipmentTitleRowBinding((LinearLayout) rootView, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
