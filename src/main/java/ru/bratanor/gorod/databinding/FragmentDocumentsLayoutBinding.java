/*
 * Keeps typed references to the document input fields of a profile screen, so callers can fill and
 * read them without searching the tree. The inflate overloads create the tree and pass its root to
 * bind. bind looks up eleven required children one by one and throws on the first absent id; when
 * all are found it casts the root to ScrollView and passes the views to the private constructor.
 * Every field is final and set once, so a binding stays tied to the tree it was built from.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_documents_layout: the document fields of the profile. The root is a
 * ScrollView; the dates are TextViews inside clickable containers.
 */
public final class FragmentDocumentsLayoutBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the other bindings, this root is a ScrollView, and bind
     * casts to it; getRoot returns it with that type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Free-text values are EditText fields, so callers read and write them as editable text.
     */
    @NonNull
    public final EditText addressText;

    @NonNull
    public final EditText departmentCodeText;

    /**
     * Typed as LinearLayout; bind requires it like every other field.
     */
    @NonNull
    public final LinearLayout disableEditingContainer;

    /**
     * The container and its date text are bound as separate required views, each under its own id.
     */
    @NonNull
    public final FrameLayout driverLicenseIssueDateContainer;

    /**
     * Plain TextView, not EditText, so its text is set by code rather than typed.
     */
    @NonNull
    public final TextView driverLicenseIssueDateText;

    @NonNull
    public final EditText driverLicenseNumberText;

    @NonNull
    public final EditText innText;

    /**
     * Same pairing of FrameLayout container and TextView as the licence issue date above.
     */
    @NonNull
    public final FrameLayout issueDateContainer;

    @NonNull
    public final TextView issueDateText;

    @NonNull
    public final EditText issuedByText;

    @NonNull
    public final EditText passportNumberText;

    /**
     * Several parameters share the type EditText, so arguments swapped by mistake still compile;
     * bind must pass them in the order declared here, which matches the lookup order and the field
     * order.
     */
    private FragmentDocumentsLayoutBinding(@NonNull ScrollView rootView,
            @NonNull EditText addressText, @NonNull EditText departmentCodeText,
            @NonNull LinearLayout disableEditingContainer,
            @NonNull FrameLayout driverLicenseIssueDateContainer,
            @NonNull TextView driverLicenseIssueDateText, @NonNull EditText driverLicenseNumberText,
            @NonNull EditText innText, @NonNull FrameLayout issueDateContainer,
            @NonNull TextView issueDateText, @NonNull EditText issuedByText,
            @NonNull EditText passportNumberText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.departmentCodeText = departmentCodeText;
        this.disableEditingContainer = disableEditingContainer;
        this.driverLicenseIssueDateContainer = driverLicenseIssueDateContainer;
        this.driverLicenseIssueDateText = driverLicenseIssueDateText;
        this.driverLicenseNumberText = driverLicenseNumberText;
        this.innText = innText;
        this.issueDateContainer = issueDateContainer;
        this.issueDateText = issueDateText;
        this.issuedByText = issuedByText;
        this.passportNumberText = passportNumberText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDocumentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDocumentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the ScrollView root itself is returned and can be cast in
        // bind.
        View root = inflater.inflate(R.layout.fragment_documents_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDocumentsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first absent view; e.g. a layout that lacks
        // both innText and passportNumberText reports only R.id.innText, because id still holds it
        // when the block is left.
        missingId: {
            id = R.id.addressText;
            EditText addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.departmentCodeText;
            EditText departmentCodeText = ViewBindings.findChildViewById(rootView, id);
            if (departmentCodeText == null) {
                break missingId;
            }

            id = R.id.disableEditingContainer;
            LinearLayout disableEditingContainer = ViewBindings.findChildViewById(rootView, id);
            if (disableEditingContainer == null) {
                break missingId;
            }

            id = R.id.driverLicenseIssueDateContainer;
            // The generic lookup casts to FrameLayout at this assignment, so a view with this id
            // of another type throws ClassCastException.
            FrameLayout driverLicenseIssueDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (driverLicenseIssueDateContainer == null) {
                break missingId;
            }

            id = R.id.driverLicenseIssueDateText;
            TextView driverLicenseIssueDateText = ViewBindings.findChildViewById(rootView, id);
            if (driverLicenseIssueDateText == null) {
                break missingId;
            }

            id = R.id.driverLicenseNumberText;
            EditText driverLicenseNumberText = ViewBindings.findChildViewById(rootView, id);
            if (driverLicenseNumberText == null) {
                break missingId;
            }

            id = R.id.innText;
            EditText innText = ViewBindings.findChildViewById(rootView, id);
            if (innText == null) {
                break missingId;
            }

            id = R.id.issueDateContainer;
            FrameLayout issueDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (issueDateContainer == null) {
                break missingId;
            }

            id = R.id.issueDateText;
            TextView issueDateText = ViewBindings.findChildViewById(rootView, id);
            if (issueDateText == null) {
                break missingId;
            }

            id = R.id.issuedByText;
            EditText issuedByText = ViewBindings.findChildViewById(rootView, id);
            if (issuedByText == null) {
                break missingId;
            }

            id = R.id.passportNumberText;
            EditText passportNumberText = ViewBindings.findChildViewById(rootView, id);
            if (passportNumberText == null) {
                break missingId;
            }

            // Reached only when all eleven views were found; a root that is not a ScrollView
            // throws ClassCastException here.
            return new FragmentDocumentsLayoutBinding((ScrollView) rootView, addressText,
                    departmentCodeText, disableEditingContainer, driverLicenseIssueDateContainer,
                    driverLicenseIssueDateText, driverLicenseNumberText, innText, issueDateContainer,
                    issueDateText, issuedByText, passportNumberText);
        }
        // id names the view whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
