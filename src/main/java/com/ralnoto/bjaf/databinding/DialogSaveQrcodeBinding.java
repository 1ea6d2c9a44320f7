/*
 * Wraps the root of a dialog layout holding a QR code image, a device-id text, a title, and save
 * and cancel texts, and gives callers a typed, non-null reference to each. Both inflate overloads
 * build the view hierarchy and then hand off to bind. bind looks up every child by its resource id
 * in field order and calls the private constructor only after all of them are found. A missing
 * child stops the lookup at the first gap and raises an exception naming that id, so a binding
 * never exists with a null field.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogSaveQrcodeBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; kept private so callers reach it only through the ViewBinding
     * contract.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that only bind, after checking every lookup, can create an instance; the
     * arguments are stored as given.
     */
    private DialogSaveQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode,
            @NonNull TextView tvCancel, @NonNull TextView tvDeviceId, @NonNull TextView tvSave,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
        this.tvCancel = tvCancel;
        this.tvDeviceId = tvDeviceId;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until the
        // caller places it, for example as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root the parent's
        // layout params while leaving the adding to the step below; when attachToParent is true,
        // parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_save_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSaveQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id just tried, so
        // the code after the block knows which view was missing.
        missingId: {
            id = R.id.iv_qrcode;
            ImageView ivQrcode = rootView.findViewById(id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            TextView tvDeviceId = rootView.findViewById(id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other type throws
            // ClassCastException here.
            return new DialogSaveQrcodeBinding((LinearLayout) rootView, ivQrcode, tvCancel,
                    tvDeviceId, tvSave, tvTitle);
        }
        // Reached only through a break; for example, if tv_device_id is absent, id is
        // R.id.tv_device_id and getResourceName turns it into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
