/*
 * Binds the fragment_car_inspection_finish_sign layout: inflate builds the tree and passes its
 * root to bind, which resolves seven child views by id, among them a CarInspectionDrawableView and
 * a CustomSwipeToRefreshLayout, and hands them to the private constructor. Binding succeeds only
 * when all seven exist; the first missing one in lookup order is named in a thrown
 * NullPointerException.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionDrawableView;
import ru.bratanor.gorod.domain.custom_views.CustomSwipeToRefreshLayout;

public final class FragmentCarInspectionFinishSignBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout prevButton;

    /**
     * Typed as the custom CarInspectionDrawableView, so the id must map to that class or a
     * subclass.
     */
    @NonNull
    public final CarInspectionDrawableView resultDrawableView;

    @NonNull
    public final ConstraintLayout submitButton;

    @NonNull
    public final TextView submitButtonText;

    @NonNull
    public final TextView subtitle;

    /**
     * The swipe layout is a child found by id, not the root; the root stays a ConstraintLayout.
     */
    @NonNull
    public final CustomSwipeToRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView title;

    private FragmentCarInspectionFinishSignBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout prevButton, @NonNull CarInspectionDrawableView resultDrawableView,
            @NonNull ConstraintLayout submitButton, @NonNull TextView submitButtonText,
            @NonNull TextView subtitle, @NonNull CustomSwipeToRefreshLayout swipeRefreshLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.prevButton = prevButton;
        this.resultDrawableView = resultDrawableView;
        this.submitButton = submitButton;
        this.submitButtonText = submitButtonText;
        this.subtitle = subtitle;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionFinishSignBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionFinishSignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root instead of the parent; attaching is done
        // below only on request.
        View root = inflater.inflate(R.layout.fragment_car_inspection_finish_sign, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionFinishSignBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup id is updated, so breaking out leaves it on the view that could not
        // be found; for example, if subtitle is missing, prevButton through submitButtonText have
        // already been found and the error names subtitle.
        missingId: {
            id = R.id.prevButton;
            ConstraintLayout prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.resultDrawableView;
            CarInspectionDrawableView resultDrawableView = ViewBindings.findChildViewById(rootView, id);
            if (resultDrawableView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            ConstraintLayout submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.submitButtonText;
            TextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
            if (submitButtonText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            CustomSwipeToRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All seven views were found; the cast requires a ConstraintLayout layout root.
            return new FragmentCarInspectionFinishSignBinding((ConstraintLayout) rootView, prevButton,
                    resultDrawableView, submitButton, submitButtonText, subtitle, swipeRefreshLayout,
                    title);
        }
        // The resource name gives a readable id in the message instead of the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
