/*
 * Gives typed access to a column row: a FrameLayout root and the TextView that shows the column
 * number. ColumnsListAdapter inflates it for each view holder and restyles the root background and
 * the text color on every bind, so the binding itself holds no selection state.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.item_columns_list_row. The root carries the row background that marks selection.
 */
public final class ItemColumnsListRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView columnNumber;

    private ItemColumnsListRowBinding(@NonNull FrameLayout rootView, @NonNull TextView columnNumber) {
        this.rootView = rootView;
        this.columnNumber = columnNumber;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemColumnsListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColumnsListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unlike most rows, this root is a FrameLayout, and bind casts to it. If the layout's root
        // changes type, bind fails with ClassCastException at that cast.
        View root = inflater.inflate(R.layout.item_columns_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColumnsListRowBinding bind(@NonNull View rootView) {
        int id;
        // There is one required view. If columnNumber is missing, the block is left and the
        // exception names R.id.columnNumber.
        missingId: {
            id = R.id.columnNumber;
            TextView columnNumber = ViewBindings.findChildViewById(rootView, id);
            if (columnNumber == null) {
                break missingId;
            }

            return new ItemColumnsListRowBinding((FrameLayout) rootView, columnNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
