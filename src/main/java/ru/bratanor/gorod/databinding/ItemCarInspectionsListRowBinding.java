/*
 * Gives typed access to the views of a car row under a LinearLayout root: name, number, creation
 * text, type, and a status block that holds an icon and a text inside a ConstraintLayout. Each
 * inflate path ends in bind, which looks up all seven views in a fixed order. It either returns a
 * binding with every field set or throws, naming the first view it could not find.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.item_car_inspections_list_row, one car of the cars list.
 */
public final class ItemCarInspectionsListRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView carName;

    @NonNull
    public final TextView carNumber;

    @NonNull
    public final TextView created;

    /**
     * bind finds this view through the generic lookup, and the assignment checks the type. If the
     * statusIcon id sits on a view that is not an ImageView, bind fails with ClassCastException
     * rather than with the missing-view exception. The same holds for statusLayout.
     */
    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ConstraintLayout statusLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView type;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemCarInspectionsListRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView carName, @NonNull TextView carNumber, @NonNull TextView created,
            @NonNull ImageView statusIcon, @NonNull ConstraintLayout statusLayout,
            @NonNull TextView statusText, @NonNull TextView type) {
        this.rootView = rootView;
        this.carName = carName;
        this.carNumber = carNumber;
        this.created = created;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.type = type;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarInspectionsListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarInspectionsListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params shape the row. The row stays unattached
        // until addView, and bind sees the row's own root.
        View root = inflater.inflate(R.layout.item_car_inspections_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarInspectionsListRowBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names the view that
        // failed. For example, a layout without R.id.created passes the carName and carNumber
        // lookups, then breaks with id set to R.id.created.
        missingId: {
            id = R.id.carName;
            TextView carName = ViewBindings.findChildViewById(rootView, id);
            if (carName == null) {
                break missingId;
            }

            id = R.id.carNumber;
            TextView carNumber = ViewBindings.findChildViewById(rootView, id);
            if (carNumber == null) {
                break missingId;
            }

            id = R.id.created;
            TextView created = ViewBindings.findChildViewById(rootView, id);
            if (created == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // Arguments must follow the constructor's order. Most neighbours are TextViews, so a
            // swap still compiles but puts data into the wrong view.
            return new ItemCarInspectionsListRowBinding((LinearLayout) rootView, carName, carNumber,
                    created, statusIcon, statusLayout, statusText, type);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
