/*
 * Gives typed access to the root and seven named child views of the window_view_doorbell_call
 * layout. inflate builds the layout and hands it to bind. bind checks each child by ID in turn and
 * creates the holder only when all of them are present. The first missing ID ends the search and
 * is reported by name in a NullPointerException. Here clWindowLayout is looked up by ID instead of
 * being taken from the root, so it is a separate child unless the root itself carries that ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class WindowViewDoorbellCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clWindowLayout;

    @NonNull
    public final ImageView ivAnswer;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final LinearLayout llCallBtnLayout;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvDeviceName;

    private WindowViewDoorbellCallBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout clWindowLayout, @NonNull final ImageView ivAnswer,
            @NonNull final ImageView ivCancel, @NonNull final ImageView ivDeviceIcon,
            @NonNull final LinearLayout llCallBtnLayout, @NonNull final TextView tvDeviceId,
            @NonNull final TextView tvDeviceName) {
        this.rootView = rootView;
        this.clWindowLayout = clWindowLayout;
        this.ivAnswer = ivAnswer;
        this.ivCancel = ivCancel;
        this.ivDeviceIcon = ivDeviceIcon;
        this.llCallBtnLayout = llCallBtnLayout;
        this.tvDeviceId = tvDeviceId;
        this.tvDeviceName = tvDeviceName;
    }

    /**
     * Returns the same root instance on every call; the binding never inflates again.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowViewDoorbellCallBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowViewDoorbellCallBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root. When parent is given, it
        // only sets layout params, and attachToParent needs a non-null parent for the addView
        // below.
        final View root = inflater.inflate(R.layout.window_view_doorbell_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowViewDoorbellCallBinding bind(@NonNull final View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.cl_window_layout;
            // findViewById also checks the root itself, so any view in the tree carrying
            // cl_window_layout satisfies this lookup.
            final ConstraintLayout clWindowLayout = rootView.findViewById(id);
            if (clWindowLayout == null) {
                break missingId;
            }

            id = R.id.iv_answer;
            final ImageView ivAnswer = rootView.findViewById(id);
            if (ivAnswer == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            final ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_device_icon;
            final ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.ll_call_btn_layout;
            final LinearLayout llCallBtnLayout = rootView.findViewById(id);
            if (llCallBtnLayout == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            final TextView tvDeviceId = rootView.findViewById(id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            final TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout fails
            // here with ClassCastException, after every child lookup has already passed.
            return new WindowViewDoorbellCallBinding((ConstraintLayout) rootView, clWindowLayout,
                    ivAnswer, ivCancel, ivDeviceIcon, llCallBtnLayout, tvDeviceId, tvDeviceName);
        }
        // Converts the int ID to its resource name for the message, so a missing iv_answer is
        // reported by name rather than as a number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
