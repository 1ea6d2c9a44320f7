/*
 * Inflates R.layout.dialog_select_time3 and keeps typed references to its two WheelView instances,
 * its LinearLayouts, its TextViews and four divider Views. The TextViews include pairs named
 * Horizontal and Vertical, and bind requires every one of them to exist, whichever the caller
 * later shows. The inflate methods produce the root and delegate to bind. bind checks ids in a
 * fixed order and throws on the first absent one. llSelectTime is taken from the root itself, so
 * it is the same object getRoot returns.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.WheelView;

public final class DialogSelectTime3Binding implements ViewBinding {
/**
 * Set once by the constructor; getRoot returns it and llSelectTime refers to the same view.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final WheelView WheelView1;

@NonNull
public final WheelView WheelView2;

@NonNull
public final LinearLayout llCloseTimer;

/**
 * Aliases rootView, since bind casts the root rather than finding a child by id.
 */
@NonNull
public final LinearLayout llSelectTime;

@NonNull
public final TextView tvCancelHorizontal;

@NonNull
public final TextView tvCancelVertical;

@NonNull
public final TextView tvCloseTimer;

@NonNull
public final TextView tvConfirmHorizontal;

@NonNull
public final TextView tvConfirmVertical;

@NonNull
public final TextView tvEndTimeTitle;

@NonNull
public final TextView tvStartTimeTitle;

@NonNull
public final TextView tvTitleMiddle;

/**
 * The four split fields are typed only as View; bind requires each to exist but checks no subtype.
 */
@NonNull
public final View viewSplitHorizontal;

@NonNull
public final View viewSplitTimeBottom;

@NonNull
public final View viewSplitTimeTop;

@NonNull
public final View viewSplitVertical;

/**
 * This is the largest constructor in the group, and its seventeen parameters include long runs of
 * the same type. Arguments must stay in exactly the order bind passes them, or views are silently
 * mis-assigned.
 */
private DialogSelectTime3Binding(@NonNull LinearLayout rootView, @NonNull WheelView WheelView1,
        @NonNull WheelView WheelView2, @NonNull LinearLayout llCloseTimer,
        @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancelHorizontal,
        @NonNull TextView tvCancelVertical, @NonNull TextView tvCloseTimer,
        @NonNull TextView tvConfirmHorizontal, @NonNull TextView tvConfirmVertical,
        @NonNull TextView tvEndTimeTitle, @NonNull TextView tvStartTimeTitle,
        @NonNull TextView tvTitleMiddle, @NonNull View viewSplitHorizontal,
        @NonNull View viewSplitTimeBottom, @NonNull View viewSplitTimeTop,
        @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.llCloseTimer = llCloseTimer;
    this.llSelectTime = llSelectTime;
    this.tvCancelHorizontal = tvCancelHorizontal;
    this.tvCancelVertical = tvCancelVertical;
    this.tvCloseTimer = tvCloseTimer;
    this.tvConfirmHorizontal = tvConfirmHorizontal;
    this.tvConfirmVertical = tvConfirmVertical;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTitleMiddle = tvTitleMiddle;
    this.viewSplitHorizontal = viewSplitHorizontal;
    this.viewSplitTimeBottom = viewSplitTimeBottom;
    this.viewSplitTimeTop = viewSplitTimeTop;
    this.viewSplitVertical = viewSplitVertical;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogSelectTime3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * The parent only shapes the root's layout params, since the inflater is never asked to attach.
 * When attachToParent is true, addView is called on the parent, which must then be non-null.
 */
@NonNull
public static DialogSelectTime3Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time3, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogSelectTime3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks here with id still set. For example,
    // if tv_close_timer and view_split_vertical are both absent, only tv_close_timer is named.
    missingId: {
        id = R.id.WheelView1;
        WheelView WheelView1 = rootView.findViewById(id);
        if (WheelView1 == null) {
            break missingId;
        }

        id = R.id.WheelView2;
        WheelView WheelView2 = rootView.findViewById(id);
        if (WheelView2 == null) {
            break missingId;
        }

        id = R.id.ll_close_timer;
        LinearLayout llCloseTimer = rootView.findViewById(id);
        if (llCloseTimer == null) {
            break missingId;
        }

        // The cast happens after the ll_close_timer lookup. An absent WheelView1, WheelView2 or
        // ll_close_timer is therefore reported before a non-LinearLayout root raises
        // ClassCastException.
        LinearLayout llSelectTime = (LinearLayout) rootView;

        id = R.id.tv_cancel_horizontal;
        TextView tvCancelHorizontal = rootView.findViewById(id);
        if (tvCancelHorizontal == null) {
            break missingId;
        }

        id = R.id.tv_cancel_vertical;
        TextView tvCancelVertical = rootView.findViewById(id);
        if (tvCancelVertical == null) {
            break missingId;
        }

        id = R.id.tv_close_timer;
        TextView tvCloseTimer = rootView.findViewById(id);
        if (tvCloseTimer == null) {
            break missingId;
        }

        id = R.id.tv_confirm_horizontal;
        TextView tvConfirmHorizontal = rootView.findViewById(id);
        if (tvConfirmHorizontal == null) {
            break missingId;
        }

        id = R.id.tv_confirm_vertical;
        TextView tvConfirmVertical = rootView.findViewById(id);
        if (tvConfirmVertical == null) {
            break missingId;
        }

        id = R.id.tv_end_time_title;
        TextView tvEndTimeTitle = rootView.findViewById(id);
        if (tvEndTimeTitle == null) {
            break missingId;
        }

        id = R.id.tv_start_time_title;
        TextView tvStartTimeTitle = rootView.findViewById(id);
        if (tvStartTimeTitle == null) {
            break missingId;
        }

        id = R.id.tv_title_middle;
        TextView tvTitleMiddle = rootView.findViewById(id);
        if (tvTitleMiddle == null) {
            break missingId;
        }

        id = R.id.view_split_horizontal;
        View viewSplitHorizontal = rootView.findViewById(id);
        if (viewSplitHorizontal == null) {
            break missingId;
        }

        id = R.id.view_split_time_bottom;
        View viewSplitTimeBottom = rootView.findViewById(id);
        if (viewSplitTimeBottom == null) {
            break missingId;
        }

        id = R.id.view_split_time_top;
        View viewSplitTimeTop = rootView.findViewById(id);
        if (viewSplitTimeTop == null) {
            break missingId;
        }

        id = R.id.view_split_vertical;
        View viewSplitVertical = rootView.findViewById(id);
        if (viewSplitVertical == null) {
            break missingId;
        }

        // This second cast of the root repeats the one for llSelectTime and so cannot fail here.
        return new DialogSelectTime3Binding((LinearLayout) rootView, WheelView1, WheelView2,
                llCloseTimer, llSelectTime, tvCancelHorizontal, tvCancelVertical, tvCloseTimer,
                tvConfirmHorizontal, tvConfirmVertical, tvEndTimeTitle, tvStartTimeTitle,
                tvTitleMiddle, viewSplitHorizontal, viewSplitTimeBottom, viewSplitTimeTop,
                viewSplitVertical);
    }
    // Only a break reaches this point; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
