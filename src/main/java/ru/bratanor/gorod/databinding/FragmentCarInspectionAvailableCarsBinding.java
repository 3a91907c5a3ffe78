/*
 * Wraps the inflated view tree of a fragment layout and keeps typed references to its cars list
 * and its loading bar, so callers avoid repeated lookups. Either inflate overload builds the tree
 * and passes its root to bind. bind finds each required child by id and stops at the first one
 * that is absent; when all are present it hands them to the private constructor, and the instance
 * then exposes them as final fields.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_car_inspection_available_cars: the cars list and its loading indicator.
 */
public final class FragmentCarInspectionAvailableCarsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView carsRecycler;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentCarInspectionAvailableCarsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView carsRecycler, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.carsRecycler = carsRecycler;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionAvailableCarsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionAvailableCarsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent, if any, only supplies layout params;
        // attaching is done by addView below, so bind receives the layout's own root rather than
        // the parent.
        View root = inflater.inflate(R.layout.fragment_car_inspection_available_cars, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionAvailableCarsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so when a view is absent and the block is left,
        // id holds that view's id; e.g. if carsRecycler is found but progressBar is not, id is
        // R.id.progressBar.
        missingId: {
            id = R.id.carsRecycler;
            RecyclerView carsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (carsRecycler == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new FragmentCarInspectionAvailableCarsBinding((LinearLayout) rootView,
                    carsRecycler, progressBar);
        }
        // Reached only through a break; the id becomes its full resource name, in package:id/entry
        // form, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
