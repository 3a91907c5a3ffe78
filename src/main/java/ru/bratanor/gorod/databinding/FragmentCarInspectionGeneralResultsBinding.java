/*
 * Keeps typed references to the previous and next buttons and to the rows container of an
 * inspection results layout. The inflate overloads build the view tree and delegate to bind, which
 * checks the three required children in a fixed order and throws for the first one that is absent.
 * Only bind calls the private constructor, so every instance holds non-null views.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_car_inspection_general_results. The rows are inflated into rowsLayout by code.
 */
public final class FragmentCarInspectionGeneralResultsBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout; a layout whose root is another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both buttons are typed as ConstraintLayout containers rather than Button, so callers attach
     * click handling to the container view.
     */
    @NonNull
    public final ConstraintLayout nextButton;

    @NonNull
    public final ConstraintLayout prevButton;

    @NonNull
    public final LinearLayout rowsLayout;

    private FragmentCarInspectionGeneralResultsBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout nextButton, @NonNull ConstraintLayout prevButton,
            @NonNull LinearLayout rowsLayout) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.rowsLayout = rowsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionGeneralResultsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionGeneralResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself; the parent only
        // provides layout params.
        View root = inflater.inflate(R.layout.fragment_car_inspection_general_results, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionGeneralResultsBinding bind(@NonNull View rootView) {
        int id;
        // If both buttons are found but rowsLayout is absent, the third break leaves id as
        // R.id.rowsLayout and the message names it; no view is looked up after a break.
        missingId: {
            id = R.id.nextButton;
            // The lookup is generic, so a view with this id that is not a ConstraintLayout fails
            // here with ClassCastException rather than in a later caller.
            ConstraintLayout nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.prevButton;
            ConstraintLayout prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.rowsLayout;
            LinearLayout rowsLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowsLayout == null) {
                break missingId;
            }

            return new FragmentCarInspectionGeneralResultsBinding((LinearLayout) rootView,
                    nextButton, prevButton, rowsLayout);
        }
        // Only reachable by break, with id naming the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
