/*
 * Inflates R.layout.dialog_select_time2 and holds typed references to its three WheelView
 * instances, its TextViews and one plain View. The inflate methods inflate the layout and hand the
 * root to bind. bind looks up each required id, stops at the first one absent and throws with its
 * name; otherwise it builds the binding. llSelectTime is the root itself rather than a looked-up
 * child, so it and getRoot return the same object.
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

public final class DialogSelectTime2Binding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final WheelView WheelView1;

@NonNull
public final WheelView WheelView2;

@NonNull
public final WheelView WheelView3;

/**
 * Same object as rootView, because bind assigns it from the root instead of by id lookup.
 */
@NonNull
public final LinearLayout llSelectTime;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvConfirm;

@NonNull
public final TextView tvTitle;

@NonNull
public final TextView tvUnit1;

@NonNull
public final TextView tvUnit2;

@NonNull
public final TextView tvUnit3;

/**
 * Typed only as View, so callers need a cast for anything beyond View methods.
 */
@NonNull
public final View view3;

/**
 * Argument order must match the call in bind. Several parameters share a type, so a swap would
 * compile and bind the wrong views.
 */
private DialogSelectTime2Binding(@NonNull LinearLayout rootView, @NonNull WheelView WheelView1,
        @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
        @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
        @NonNull TextView tvTitle, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
        @NonNull TextView tvUnit3, @NonNull View view3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.llSelectTime = llSelectTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.view3 = view3;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogSelectTime2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * Inflates with attach false. If attachToParent is true, the root is then added with addView,
 * which needs a non-null parent.
 */
@NonNull
public static DialogSelectTime2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time2, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogSelectTime2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id naming the view that is absent. Only the first absent
    // view, in this order, is ever reported.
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

        id = R.id.WheelView3;
        WheelView WheelView3 = rootView.findViewById(id);
        if (WheelView3 == null) {
            break missingId;
        }

        // There is no lookup or null check for this one; the root is cast directly. A root that is
        // not a LinearLayout therefore throws ClassCastException here, after the wheel lookups but
        // before the TextView lookups run.
        LinearLayout llSelectTime = (LinearLayout) rootView;

        id = R.id.tv_cancel;
        TextView tvCancel = rootView.findViewById(id);
        if (tvCancel == null) {
            break missingId;
        }

        id = R.id.tv_confirm;
        TextView tvConfirm = rootView.findViewById(id);
        if (tvConfirm == null) {
            break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.tv_unit_1;
        TextView tvUnit1 = rootView.findViewById(id);
        if (tvUnit1 == null) {
            break missingId;
        }

        id = R.id.tv_unit_2;
        TextView tvUnit2 = rootView.findViewById(id);
        if (tvUnit2 == null) {
            break missingId;
        }

        id = R.id.tv_unit_3;
        TextView tvUnit3 = rootView.findViewById(id);
        if (tvUnit3 == null) {
            break missingId;
        }

        id = R.id.view_3;
        View view3 = rootView.findViewById(id);
        if (view3 == null) {
            break missingId;
        }

        // This second cast of the same root cannot fail, because the earlier cast for llSelectTime
        // already succeeded.
        return new DialogSelectTime2Binding((LinearLayout) rootView, WheelView1, WheelView2,
                WheelView3, llSelectTime, tvCancel, tvConfirm, tvTitle, tvUnit1, tvUnit2, tvUnit3,
                view3);
    }
    // Reached only by a break; the id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
