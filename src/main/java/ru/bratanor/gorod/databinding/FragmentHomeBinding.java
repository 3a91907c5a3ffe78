/*
 * Keeps typed references to the two buttons of the home layout. The class offers only the
 * three-argument inflate, so callers pass a parent and the attach flag explicitly. bind finds
 * newCarInspectionButton and then profileButton, throws a NullPointerException naming the first id
 * it cannot find, and otherwise builds the binding.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_home: a LinearLayout root with the two start buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Cast to LinearLayout in bind; another root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button newCarInspectionButton;

    @NonNull
    public final Button profileButton;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Button newCarInspectionButton,
            @NonNull Button profileButton) {
        this.rootView = rootView;
        this.newCarInspectionButton = newCarInspectionButton;
        this.profileButton = profileButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; the parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing button; e.g. with
        // only newCarInspectionButton present, the message names R.id.profileButton.
        missingId: {
            id = R.id.newCarInspectionButton;
            Button newCarInspectionButton = ViewBindings.findChildViewById(rootView, id);
            if (newCarInspectionButton == null) {
                break missingId;
            }

            id = R.id.profileButton;
            Button profileButton = ViewBindings.findChildViewById(rootView, id);
            if (profileButton == null) {
                break missingId;
            }

            return new FragmentHomeBinding((LinearLayout) rootView, newCarInspectionButton, profileButton);
        }
        // Reached only through break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
