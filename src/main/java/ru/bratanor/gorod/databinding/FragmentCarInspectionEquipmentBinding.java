/*
 * Binds the fragment_car_inspection_equipment layout, holding a RecyclerView, text labels, two
 * Guidelines, two Barriers, a title and previous and next button containers. inflate produces the
 * view tree and hands its root to bind, which resolves all twelve children by id before
 * constructing the binding. Any absent child stops binding with a NullPointerException that names
 * it, so every public field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

public final class FragmentCarInspectionEquipmentBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot; the other fields are public for direct access.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barriers and Guidelines are ConstraintLayout helper objects, yet bind treats them as
     * required views just like the labels.
     */
    @NonNull
    public final Barrier buttonBarrier;

    @NonNull
    public final RecyclerView equipmentsRecycler;

    @NonNull
    public final TextView isLabel;

    @NonNull
    public final Guideline itemGuideline;

    @NonNull
    public final TextView itemLabel;

    @NonNull
    public final Barrier labelsBarrier;

    /**
     * The next and previous controls are ConstraintLayout containers; only next has a separately
     * bound text view.
     */
    @NonNull
    public final ConstraintLayout nextButton;

    @NonNull
    public final TextView nextButtonText;

    @NonNull
    public final ConstraintLayout prevButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline wasGuideline;

    @NonNull
    public final TextView wasLabel;

    private FragmentCarInspectionEquipmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier buttonBarrier, @NonNull RecyclerView equipmentsRecycler,
            @NonNull TextView isLabel, @NonNull Guideline itemGuideline, @NonNull TextView itemLabel,
            @NonNull Barrier labelsBarrier, @NonNull ConstraintLayout nextButton,
            @NonNull TextView nextButtonText, @NonNull ConstraintLayout prevButton,
            @NonNull TextView titleText, @NonNull Guideline wasGuideline, @NonNull TextView wasLabel) {
        this.rootView = rootView;
        this.buttonBarrier = buttonBarrier;
        this.equipmentsRecycler = equipmentsRecycler;
        this.isLabel = isLabel;
        this.itemGuideline = itemGuideline;
        this.itemLabel = itemLabel;
        this.labelsBarrier = labelsBarrier;
        this.nextButton = nextButton;
        this.nextButtonText = nextButtonText;
        this.prevButton = prevButton;
        this.titleText = titleText;
        this.wasGuideline = wasGuideline;
        this.wasLabel = wasLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, returning an unattached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than the parent, so bind
        // receives the right view; parent only informs layout params.
        View root = inflater.inflate(R.layout.fragment_car_inspection_equipment, parent, false);
        if (attachToParent) {
            // This path requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionEquipmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as an early exit: a failed lookup breaks out with id still set to
        // the view being sought. Order follows the field declarations, so for example if both
        // isLabel and wasLabel were missing, only isLabel would be reported.
        missingId: {
            id = R.id.buttonBarrier;
            Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
            if (buttonBarrier == null) {
                break missingId;
            }

            id = R.id.equipmentsRecycler;
            RecyclerView equipmentsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (equipmentsRecycler == null) {
                break missingId;
            }

            id = R.id.isLabel;
            TextView isLabel = ViewBindings.findChildViewById(rootView, id);
            if (isLabel == null) {
                break missingId;
            }

            id = R.id.itemGuideline;
            // The assignment to Guideline fails with ClassCastException if the element with this
            // id is another view class.
            Guideline itemGuideline = ViewBindings.findChildViewById(rootView, id);
            if (itemGuideline == null) {
                break missingId;
            }

            id = R.id.itemLabel;
            TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemLabel == null) {
                break missingId;
            }

            id = R.id.labelsBarrier;
            Barrier labelsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (labelsBarrier == null) {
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

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.wasGuideline;
            Guideline wasGuideline = ViewBindings.findChildViewById(rootView, id);
            if (wasGuideline == null) {
                break missingId;
            }

            id = R.id.wasLabel;
            TextView wasLabel = ViewBindings.findChildViewById(rootView, id);
            if (wasLabel == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentCarInspectionEquipmentBinding((ConstraintLayout) rootView, buttonBarrier,
                    equipmentsRecycler, isLabel, itemGuideline, itemLabel, labelsBarrier, nextButton,
                    nextButtonText, prevButton, titleText, wasGuideline, wasLabel);
        }
        // Turns the int id into its full resource name so the error shows which id was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
