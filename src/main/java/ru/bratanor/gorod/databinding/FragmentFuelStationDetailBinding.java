/*
 * Keeps typed references to the stage progress bar and the stages pager of a fuel station detail
 * layout. Inflating delegates to bind. bind finds stageProgress and then stagesViewPager, throws a
 * NullPointerException naming the first id it cannot find, and otherwise returns a binding built
 * by the private constructor.
 */
package ru.bratanor.gorod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.bratanor.gorod.R;

/**
 * Binds R.layout.fragment_fuel_station_detail: the stage progress above the stages pager.
 */
public final class FragmentFuelStationDetailBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so another root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar stageProgress;

    /**
     * Typed as ViewPager2 from androidx, so callers set its adapter and page callbacks through
     * that class.
     */
    @NonNull
    public final ViewPager2 stagesViewPager;

    private FragmentFuelStationDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar stageProgress, @NonNull ViewPager2 stagesViewPager) {
        this.rootView = rootView;
        this.stageProgress = stageProgress;
        this.stagesViewPager = stagesViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuelStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFuelStationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, is returned; attaching is
        // handled below.
        View root = inflater.inflate(R.layout.fragment_fuel_station_detail, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFuelStationDetailBinding bind(@NonNull View rootView) {
        int id;
        // If stageProgress is present but stagesViewPager is not, the second break leaves id as
        // R.id.stagesViewPager and the exception names it.
        missingId: {
            id = R.id.stageProgress;
            ProgressBar stageProgress = ViewBindings.findChildViewById(rootView, id);
            if (stageProgress == null) {
                break missingId;
            }

            id = R.id.stagesViewPager;
            ViewPager2 stagesViewPager = ViewBindings.findChildViewById(rootView, id);
            if (stagesViewPager == null) {
                break missingId;
            }

            return new FragmentFuelStationDetailBinding((LinearLayout) rootView, stageProgress,
                    stagesViewPager);
        }
        // Only reached by break; the resource name turns the numeric id into a readable one for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
