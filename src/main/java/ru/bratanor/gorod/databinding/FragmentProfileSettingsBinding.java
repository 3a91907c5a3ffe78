/*
 * Keeps typed references to the views of the profile settings screen: a container for a child
 * fragment, a progress bar and a save button. The inflate overloads create the tree and call bind.
 * bind checks container, progress and saveButton in that order and throws on the first one absent;
 * otherwise it casts the root to ConstraintLayout and calls the private constructor.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Holds the views of R.layout.fragment_profile_settings: the container of the documents child,
 * the Save button and the loading progress.
 */
public final class FragmentProfileSettingsBinding implements ViewBinding {
    /**
     * This root is a ConstraintLayout, so bind's cast fails with ClassCastException for any other
     * root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A FragmentContainerView; another fragment is placed in it through a fragment manager using
     * this view's id, not through this binding.
     */
    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button saveButton;

    private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView container, @NonNull ProgressBar progress,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.container = container;
        this.progress = progress;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root, which bind can
        // cast.
        View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or NullPointerException is
            // thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
        int id;
        // If container and progress are present but saveButton is not, id is R.id.saveButton when
        // the block is left, and that id is reported.
        missingId: {
            id = R.id.container;
            // The generic lookup checks the type at this assignment; a view with this id that is
            // not a FragmentContainerView throws ClassCastException.
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            return new FragmentProfileSettingsBinding((ConstraintLayout) rootView, container, progress,
                    saveButton);
        }
        // id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
