/*
 * Keeps typed references to one business task row: a title, a check box, a text input and a radio
 * group. A row is built by inflate, which passes the new root to bind. bind requires all four
 * children, throws a NullPointerException naming the first one absent, and otherwise returns a
 * binding whose final fields point into that single row, so each row needs its own binding.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.item_car_inspection_business_task_row. The variants are added to variantsGroup by code.
 */
public final class ItemCarInspectionBusinessTaskRowBinding implements ViewBinding {
    /**
     * bind casts the row root to LinearLayout; any other root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView title;

    /**
     * A RadioGroup, so at most one RadioButton child can be checked at a time.
     */
    @NonNull
    public final RadioGroup variantsGroup;

    private ItemCarInspectionBusinessTaskRowBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox, @NonNull EditText input, @NonNull TextView title,
            @NonNull RadioGroup variantsGroup) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.input = input;
        this.title = title;
        this.variantsGroup = variantsGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarInspectionBusinessTaskRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from the container it will
        // later join.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarInspectionBusinessTaskRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so this row's root is returned; passing the target container as
        // parent still gives the row that container's layout params.
        View root = inflater.inflate(R.layout.item_car_inspection_business_task_row, parent, false);
        if (attachToParent) {
            // Adding directly to the parent requires a non-null parent; a null parent with true
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarInspectionBusinessTaskRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go checkBox, input, title, variantsGroup; e.g. a row lacking both input and
        // variantsGroup reports R.id.input only, since the block is left at the first null.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.variantsGroup;
            // A view with this id that is not a RadioGroup throws ClassCastException at this
            // generic assignment.
            RadioGroup variantsGroup = ViewBindings.findChildViewById(rootView, id);
            if (variantsGroup == null) {
                break missingId;
            }

            return new ItemCarInspectionBusinessTaskRowBinding((LinearLayout) rootView, checkBox,
                    input, title, variantsGroup);
        }
        // Only reached by break, with id naming the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
