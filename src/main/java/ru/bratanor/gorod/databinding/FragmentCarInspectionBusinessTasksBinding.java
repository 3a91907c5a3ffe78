/*
 * Binds the fragment_car_inspection_business_tasks layout: inflate creates the view tree and hands
 * its root to bind, which resolves six child views by id and passes them with the root to the
 * private constructor. Every field is final and non-null, so a binding exists only when all six
 * views were found; otherwise bind throws a NullPointerException naming the first missing id.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

public final class FragmentCarInspectionBusinessTasksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView businessTasksRecycler;

    /**
     * A ConstraintLayout Barrier helper; bind requires it just like a visible view.
     */
    @NonNull
    public final Barrier buttonBarrier;

    /**
     * The next control is a ConstraintLayout container, with its label held separately in
     * nextButtonText.
     */
    @NonNull
    public final ConstraintLayout nextButton;

    @NonNull
    public final TextView nextButtonText;

    @NonNull
    public final ConstraintLayout prevButton;

    @NonNull
    public final TextView title;

    private FragmentCarInspectionBusinessTasksBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView businessTasksRecycler, @NonNull Barrier buttonBarrier,
            @NonNull ConstraintLayout nextButton, @NonNull TextView nextButtonText,
            @NonNull ConstraintLayout prevButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.businessTasksRecycler = businessTasksRecycler;
        this.buttonBarrier = buttonBarrier;
        this.nextButton = nextButton;
        this.nextButtonText = nextButtonText;
        this.prevButton = prevButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionBusinessTasksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionBusinessTasksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root itself; parent only shapes
        // its layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.fragment_car_inspection_business_tasks, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionBusinessTasksBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss; each assigns id first so the code
        // after the block knows which view was absent.
        missingId: {
            id = R.id.businessTasksRecycler;
            RecyclerView businessTasksRecycler = ViewBindings.findChildViewById(rootView, id);
            if (businessTasksRecycler == null) {
                break missingId;
            }

            id = R.id.buttonBarrier;
            Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
            if (buttonBarrier == null) {
                break missingId;
            }

            id = R.id.nextButton;
            ConstraintLayout nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.nextButtonText;
            TextView nextButtonText = ViewBindings.findChildViewById(rootView, id);
            if (nextButtonText == null) {
                break missingId;
            }

            id = R.id.prevButton;
            ConstraintLayout prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentCarInspectionBusinessTasksBinding((ConstraintLayout) rootView,
                    businessTasksRecycler, buttonBarrier, nextButton, nextButtonText, prevButton, title);
        }
        // getResourceName turns the int id into its package:type/name form, so for example a
        // missing title gives a message ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
