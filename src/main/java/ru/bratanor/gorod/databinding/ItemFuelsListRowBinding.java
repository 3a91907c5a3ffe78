/*
 * Gives typed access to a fuel row: a title TextView and a price TextView under a LinearLayout
 * root. FuelsListAdapter inflates it in onCreateViewHolder. On each bind it writes both texts,
 * sets the root background, and applies one shared text color to both views to mark the selected
 * fuel.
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
 * Binds R.layout.item_fuels_list_row. The root carries the row background that marks selection.
 */
public final class ItemFuelsListRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fuelPrice;

    @NonNull
    public final TextView fuelTitle;

    private ItemFuelsListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView fuelPrice,
            @NonNull TextView fuelTitle) {
        this.rootView = rootView;
        this.fuelPrice = fuelPrice;
        this.fuelTitle = fuelTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFuelsListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuelsListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is always created unattached and is added later through addView. parent may
        // therefore be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_fuels_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFuelsListRowBinding bind(@NonNull View rootView) {
        int id;
        // fuelPrice is looked up before fuelTitle, so when both are absent the exception names
        // fuelPrice.
        missingId: {
            id = R.id.fuelPrice;
            TextView fuelPrice = ViewBindings.findChildViewById(rootView, id);
            if (fuelPrice == null) {
                break missingId;
            }

            id = R.id.fuelTitle;
            TextView fuelTitle = ViewBindings.findChildViewById(rootView, id);
            if (fuelTitle == null) {
                break missingId;
            }

            // Both fields are TextViews: swapping them compiles but shows the price as the title.
            return new ItemFuelsListRowBinding((LinearLayout) rootView, fuelPrice, fuelTitle);
        }
        // Reached only through a break, so id is the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
