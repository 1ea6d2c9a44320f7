/*
 * Inflates R.layout.dialog_select_time and holds typed references to its three WheelView
 * instances, a LinearLayout and its TextViews. The inflate methods produce the root and delegate
 * to bind. bind checks every required id in order and throws on the first one absent. Unlike the
 * similar bindings, llSelectTime is found by its own id rather than taken from the root.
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

public final class DialogSelectTimeBinding implements ViewBinding {
/**
 * Returned by getRoot; bind sets it to the view it searched, cast to LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final WheelView WheelView1;

@NonNull
public final WheelView WheelView2;

@NonNull
public final WheelView WheelView3;

/**
 * Found by R.id.llSelectTime, so it may be the root or any descendant carrying that id. Because
 * findViewById also matches the view it is called on, a root with this id yields the root itself.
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
 * Argument order must match the call in bind. The runs of same-typed WheelView and TextView
 * parameters would accept a swap without a compile error.
 */
private DialogSelectTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView WheelView1,
        @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
        @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
        @NonNull TextView tvTitle, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
        @NonNull TextView tvUnit3) {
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
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * The parent only supplies layout params to the inflater, which never attaches. When
 * attachToParent is true, addView runs on the parent, so it must then be non-null.
 */
@NonNull
public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogSelectTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null breaks with id left at the absent view's id. For example, if WheelView3 and
    // tv_unit_2 are both missing, only WheelView3 is named.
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

        // Unlike in the sibling bindings, this view is looked up and null-checked by id, so a
        // layout without R.id.llSelectTime fails here.
        id = R.id.llSelectTime;
        LinearLayout llSelectTime = rootView.findViewById(id);
        if (llSelectTime == null) {
            break missingId;
        }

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

        // The root is cast unchecked, so a root that is not a LinearLayout raises
        // ClassCastException only after every lookup has succeeded.
        return new DialogSelectTimeBinding((LinearLayout) rootView, WheelView1, WheelView2,
                WheelView3, llSelectTime, tvCancel, tvConfirm, tvTitle, tvUnit1, tvUnit2, tvUnit3);
    }
    // Reached only by a break; the id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
