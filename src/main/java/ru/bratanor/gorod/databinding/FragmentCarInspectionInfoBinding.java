/*
 * Keeps typed references to the two navigation buttons and the instruction check box of an
 * inspection info layout. Inflating goes through bind, which finds nextButton, prevButton and
 * readInstructionCheckBox in that order. It throws a NullPointerException naming the first id it
 * cannot find, and otherwise builds the binding through the private constructor.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_car_inspection_info: the instruction, its "read" box and the two buttons.
 */
public final class FragmentCarInspectionInfoBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the incoming view to LinearLayout, so another root type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout nextButton;

    @NonNull
    public final ConstraintLayout prevButton;

    /**
     * Typed as CheckBox, so callers can read and set its checked state directly.
     */
    @NonNull
    public final CheckBox readInstructionCheckBox;

    private FragmentCarInspectionInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout nextButton, @NonNull ConstraintLayout prevButton,
            @NonNull CheckBox readInstructionCheckBox) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.readInstructionCheckBox = readInstructionCheckBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root and bind can cast it; any
        // attaching happens just below.
        View root = inflater.inflate(R.layout.fragment_car_inspection_info, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionInfoBinding bind(@NonNull View rootView) {
        int id;
        // The label lets every failed lookup jump to one shared error path; id is assigned before
        // each search so it always names the view that was not found, e.g.
        // R.id.readInstructionCheckBox when only the two buttons exist.
        missingId: {
            id = R.id.nextButton;
            ConstraintLayout nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.prevButton;
            ConstraintLayout prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.readInstructionCheckBox;
            CheckBox readInstructionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (readInstructionCheckBox == null) {
                break missingId;
            }

            // All three views are non-null at this point, since each null result broke out of the
            // block.
            return new FragmentCarInspectionInfoBinding((LinearLayout) rootView, nextButton,
                    prevButton, readInstructionCheckBox);
        }
        // Builds the message from the resource name of the id that was being searched when the
        // block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
