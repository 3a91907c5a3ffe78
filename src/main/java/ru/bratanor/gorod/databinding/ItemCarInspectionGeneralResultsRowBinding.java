/*
 * Gives typed access to the three TextViews of a results row (title, status and details) under a
 * LinearLayout root. Both inflate methods end in bind, which either returns a binding with every
 * field set or throws, so no field is ever null.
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
 * Binds R.layout.item_car_inspection_general_results_row, one step of the general results.
 */
public final class ItemCarInspectionGeneralResultsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final TextView rowTitle;

    @NonNull
    public final TextView statusText;

    private ItemCarInspectionGeneralResultsRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView detailsText, @NonNull TextView rowTitle,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.detailsText = detailsText;
        this.rowTitle = rowTitle;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarInspectionGeneralResultsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarInspectionGeneralResultsRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is always inflated unattached, so bind sees the row itself. Attaching goes
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_car_inspection_general_results_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarInspectionGeneralResultsRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order (detailsText, rowTitle, statusText) and stop at the first
        // miss. For example, if both rowTitle and statusText are absent, only rowTitle is named in
        // the exception.
        missingId: {
            id = R.id.detailsText;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            id = R.id.rowTitle;
            TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTitle == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new ItemCarInspectionGeneralResultsRowBinding((LinearLayout) rootView,
                    detailsText, rowTitle, statusText);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
