/*
 * Gives typed, non-null access to the two text views and three plain views of the
 * item_smart_power_timer_period layout. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each child once by id, then either wraps them in a holder or throws,
 * naming the first absent view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Only bind calls the private constructor, so a holder exists only once all five children were
 * found.
 */
public final class ItemSmartPowerTimerPeriodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTimerTimeTitle;

    @NonNull
    public final TextView tvTimerTimeTitleContent;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final View viewBottomSplit;

    @NonNull
    public final View viewTopSplit;

    private ItemSmartPowerTimerPeriodBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTimerTimeTitle, @NonNull TextView tvTimerTimeTitleContent,
            @NonNull View viewBottom, @NonNull View viewBottomSplit, @NonNull View viewTopSplit) {
        this.rootView = rootView;
        this.tvTimerTimeTitle = tvTimerTimeTitle;
        this.tvTimerTimeTitleContent = tvTimerTimeTitleContent;
        this.viewBottom = viewBottom;
        this.viewBottomSplit = viewBottomSplit;
        this.viewTopSplit = viewTopSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSmartPowerTimerPeriodBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSmartPowerTimerPeriodBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand below, so this call returns the
        // layout root itself; a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.item_smart_power_timer_period, parent, false);
        // A true attachToParent needs a non-null parent, since addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSmartPowerTimerPeriodBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block past the return, so control reaches the throw
        // with id naming the missing view. For example, if tv_timer_time_title is found but
        // tv_timer_time_title_content is not, that second id is reported and the remaining three
        // are never searched.
        missingId: {
            id = R.id.tv_timer_time_title;
            TextView tvTimerTimeTitle = (TextView) rootView.findViewById(id);
            if (tvTimerTimeTitle == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content;
            TextView tvTimerTimeTitleContent = (TextView) rootView.findViewById(id);
            if (tvTimerTimeTitleContent == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_bottom_split;
            View viewBottomSplit = rootView.findViewById(id);
            if (viewBottomSplit == null) {
                break missingId;
            }

            id = R.id.view_top_split;
            View viewTopSplit = rootView.findViewById(id);
            if (viewTopSplit == null) {
                break missingId;
            }

            // Assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException here even though every lookup succeeded.
            return new ItemSmartPowerTimerPeriodBinding((ConstraintLayout) rootView,
                    tvTimerTimeTitle, tvTimerTimeTitleContent, viewBottom, viewBottomSplit,
                    viewTopSplit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
