/*
 * Inflates R.layout.dialog_select_time_6, whose root is a ConstraintLayout, and holds typed
 * references to its two WheelView instances, three TextViews and three divider Views. The inflate
 * methods produce the root and call bind. bind looks each id up in order and throws on the first
 * absent one. clSelect is the root itself, not a looked-up child, so it equals what getRoot
 * returns.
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
import com.ralnoto.bjaf.ui.WheelView;

public final class DialogSelectTime6Binding implements ViewBinding {
/**
 * Typed ConstraintLayout, unlike the LinearLayout roots of the sibling bindings; getRoot returns
 * this type.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final WheelView WheelView1;

@NonNull
public final WheelView WheelView2;

/**
 * Same object as rootView; bind assigns it by casting the root.
 */
@NonNull
public final ConstraintLayout clSelect;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvConfirm;

@NonNull
public final TextView tvTitle;

@NonNull
public final View viewSplitTimeBottom;

@NonNull
public final View viewSplitTimeTop;

@NonNull
public final View viewSplitVertical;

/**
 * Arguments must follow the order bind uses. The three trailing View parameters share a type, so
 * swapping them would compile unnoticed.
 */
private DialogSelectTime6Binding(@NonNull ConstraintLayout rootView,
        @NonNull WheelView WheelView1, @NonNull WheelView WheelView2,
        @NonNull ConstraintLayout clSelect, @NonNull TextView tvCancel,
        @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
        @NonNull View viewSplitTimeBottom, @NonNull View viewSplitTimeTop,
        @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.clSelect = clSelect;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewSplitTimeBottom = viewSplitTimeBottom;
    this.viewSplitTimeTop = viewSplitTimeTop;
    this.viewSplitVertical = viewSplitVertical;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogSelectTime6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * Inflates with attach false. If attachToParent is true, addView is then called on the parent,
 * which must be non-null for that case.
 */
@NonNull
public static DialogSelectTime6Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time_6, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogSelectTime6Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still naming that view. Later lookups are skipped,
    // so only one absent id is ever reported.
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

        // This cast has no id check. A root that is not a ConstraintLayout throws
        // ClassCastException here, after both wheel lookups but before the TextView lookups.
        ConstraintLayout clSelect = (ConstraintLayout) rootView;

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

        // This cast repeats the one for clSelect and so cannot fail at this point.
        return new DialogSelectTime6Binding((ConstraintLayout) rootView, WheelView1, WheelView2,
                clSelect, tvCancel, tvConfirm, tvTitle, viewSplitTimeBottom, viewSplitTimeTop,
                viewSplitVertical);
    }
    // Reached only through a break; getResourceName supplies the readable id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
