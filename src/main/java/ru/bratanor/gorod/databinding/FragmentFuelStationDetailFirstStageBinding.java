/*
 * Keeps typed references to the views of the first stage of a fuel station detail: the address
 * text, two lists, a label and a button. Inflating passes the root to bind. bind looks up five
 * required children in field order and throws for the first one absent. It casts the root to
 * LinearLayout and builds the binding only when every lookup succeeded, so callers never see a
 * null field.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_fuel_station_detail_first_stage: the station address, the columns, the
 * chosen column's fuels with their label, and the next button.
 */
public final class FragmentFuelStationDetailFirstStageBinding implements ViewBinding {
    /**
     * Returned by getRoot; a root of another type fails the cast in bind with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView address;

    /**
     * Both lists are RecyclerViews, and each needs its own adapter and layout manager set by the
     * caller before it shows items.
     */
    @NonNull
    public final RecyclerView columnRecycler;

    @NonNull
    public final TextView fuelLabel;

    @NonNull
    public final RecyclerView fuelRecycler;

    /**
     * Here nextButton is a Button, while the inspection bindings type their nextButton as
     * ConstraintLayout; each binding's type follows its own layout, so code cannot treat the two
     * the same way.
     */
    @NonNull
    public final Button nextButton;

    private FragmentFuelStationDetailFirstStageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView address, @NonNull RecyclerView columnRecycler,
            @NonNull TextView fuelLabel, @NonNull RecyclerView fuelRecycler,
            @NonNull Button nextButton) {
        this.rootView = rootView;
        this.address = address;
        this.columnRecycler = columnRecycler;
        this.fuelLabel = fuelLabel;
        this.fuelRecycler = fuelRecycler;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuelStationDetailFirstStageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFuelStationDetailFirstStageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's root; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_fuel_station_detail_first_stage, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFuelStationDetailFirstStageBinding bind(@NonNull View rootView) {
        int id;
        // With five lookups, the first absent id in order address, columnRecycler, fuelLabel,
        // fuelRecycler, nextButton is reported; e.g. lacking both lists reports
        // R.id.columnRecycler.
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.columnRecycler;
            RecyclerView columnRecycler = ViewBindings.findChildViewById(rootView, id);
            if (columnRecycler == null) {
                break missingId;
            }

            id = R.id.fuelLabel;
            TextView fuelLabel = ViewBindings.findChildViewById(rootView, id);
            if (fuelLabel == null) {
                break missingId;
            }

            id = R.id.fuelRecycler;
            RecyclerView fuelRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fuelRecycler == null) {
                break missingId;
            }

            id = R.id.nextButton;
            // A view with this id that is not a Button throws ClassCastException at this generic
            // assignment.
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            return new FragmentFuelStationDetailFirstStageBinding((LinearLayout) rootView, address,
                    columnRecycler, fuelLabel, fuelRecycler, nextButton);
        }
        // id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
