/*
 * Binds the fragment_car_inspection_camera layout, which holds a CameraX PreviewView, five
 * CarInspection view fields for back, front, left, right and top, a drawable result view, a result
 * image, a progress bar and several ConstraintLayout containers. inflate creates the tree and
 * passes its root to bind; bind looks up the thirteen child views by id in a fixed order and, only
 * when all are present, builds the binding through the private constructor. A missing view makes
 * bind throw a NullPointerException with that view's resource name, so callers never receive a
 * binding with null fields. The root must be a ConstraintLayout.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bratanor.gorod.R;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionBackView;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionDrawableView;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFrontView;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionLeftView;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionRightView;
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionTopView;

public final class FragmentCarInspectionCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as the androidx.camera PreviewView, so the layout element with this id must be that
     * class or a subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final PreviewView cameraPreview;

    /**
     * Each inspection view is typed as its own class, so each of the five ids must map to that
     * exact class or a subclass of it.
     */
    @NonNull
    public final CarInspectionBackView carInspectionBack;

    @NonNull
    public final CarInspectionFrontView carInspectionFront;

    @NonNull
    public final CarInspectionLeftView carInspectionLeft;

    @NonNull
    public final CarInspectionRightView carInspectionRight;

    @NonNull
    public final CarInspectionTopView carInspectionTop;

    /**
     * closeButton, doneButton, takePhotoButton and defectHelperInfo are ConstraintLayout
     * containers rather than Button widgets.
     */
    @NonNull
    public final ConstraintLayout closeButton;

    @NonNull
    public final ConstraintLayout defectHelperInfo;

    @NonNull
    public final ConstraintLayout doneButton;

    /**
     * Typed CarInspectionDrawableView, the same class bound as resultDrawableView in the
     * finish-sign binding.
     */
    @NonNull
    public final CarInspectionDrawableView resultDrawableView;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final ConstraintLayout takePhotoButton;

    /**
     * A ProgressBar bound alongside takePhotoButton; bind requires it like every other field.
     */
    @NonNull
    public final ProgressBar takePhotoProgress;

    private FragmentCarInspectionCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull PreviewView cameraPreview, @NonNull CarInspectionBackView carInspectionBack,
            @NonNull CarInspectionFrontView carInspectionFront,
            @NonNull CarInspectionLeftView carInspectionLeft,
            @NonNull CarInspectionRightView carInspectionRight,
            @NonNull CarInspectionTopView carInspectionTop, @NonNull ConstraintLayout closeButton,
            @NonNull ConstraintLayout defectHelperInfo, @NonNull ConstraintLayout doneButton,
            @NonNull CarInspectionDrawableView resultDrawableView, @NonNull ImageView resultImage,
            @NonNull ConstraintLayout takePhotoButton, @NonNull ProgressBar takePhotoProgress) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
        this.carInspectionBack = carInspectionBack;
        this.carInspectionFront = carInspectionFront;
        this.carInspectionLeft = carInspectionLeft;
        this.carInspectionRight = carInspectionRight;
        this.carInspectionTop = carInspectionTop;
        this.closeButton = closeButton;
        this.defectHelperInfo = defectHelperInfo;
        this.doneButton = doneButton;
        this.resultDrawableView = resultDrawableView;
        this.resultImage = resultImage;
        this.takePhotoButton = takePhotoButton;
        this.takePhotoProgress = takePhotoProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInspectionCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarInspectionCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, not the parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_car_inspection_camera, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; attaching only after inflation keeps the returned view the
            // same in both cases.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInspectionCameraBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id and then searches beneath rootView; a null result breaks out, leaving
        // id on the missing view. With thirteen required views, the first absent one in this order
        // is the one reported.
        missingId: {
            id = R.id.cameraPreview;
            PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.carInspectionBack;
            CarInspectionBackView carInspectionBack = ViewBindings.findChildViewById(rootView, id);
            if (carInspectionBack == null) {
                break missingId;
            }

            id = R.id.carInspectionFront;
            CarInspectionFrontView carInspectionFront = ViewBindings.findChildViewById(rootView, id);
            if (carInspectionFront == null) {
                break missingId;
            }

            id = R.id.carInspectionLeft;
            CarInspectionLeftView carInspectionLeft = ViewBindings.findChildViewById(rootView, id);
            if (carInspectionLeft == null) {
                break missingId;
            }

            id = R.id.carInspectionRight;
            CarInspectionRightView carInspectionRight = ViewBindings.findChildViewById(rootView, id);
            if (carInspectionRight == null) {
                break missingId;
            }

            id = R.id.carInspectionTop;
            CarInspectionTopView carInspectionTop = ViewBindings.findChildViewById(rootView, id);
            if (carInspectionTop == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ConstraintLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.defectHelperInfo;
            ConstraintLayout defectHelperInfo = ViewBindings.findChildViewById(rootView, id);
            if (defectHelperInfo == null) {
                break missingId;
            }

            id = R.id.doneButton;
            ConstraintLayout doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.resultDrawableView;
            CarInspectionDrawableView resultDrawableView = ViewBindings.findChildViewById(rootView, id);
            if (resultDrawableView == null) {
                break missingId;
            }

            id = R.id.resultImage;
            ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.takePhotoButton;
            ConstraintLayout takePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoButton == null) {
                break missingId;
            }

            id = R.id.takePhotoProgress;
            ProgressBar takePhotoProgress = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoProgress == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast needs a ConstraintLayout
            // root.
            return new FragmentCarInspectionCameraBinding((ConstraintLayout) rootView, cameraPreview,
                    carInspectionBack, carInspectionFront, carInspectionLeft, carInspectionRight,
                    carInspectionTop, closeButton, defectHelperInfo, doneButton, resultDrawableView,
                    resultImage, takePhotoButton, takePhotoProgress);
        }
        // getResourceName expands the int id to its full resource name for the message, so a
        // missing takePhotoProgress is reported by its id/takePhotoProgress name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, keeping the non-null
        // contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
