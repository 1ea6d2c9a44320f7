/*
 * Holds typed references to the LAN add-device dialog layout: a device RecyclerView, an add action
 * and a close icon under a LinearLayout root. inflate builds the tree from
 * R.layout.dialog_lan_add_device and passes it to bind. bind checks the three children and throws
 * at the first one absent, so every field of a returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogLanAddDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as TextView, so the element with ID iv_add_device must be a TextView or subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView ivAddDevice;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only the reference is held; the adapter and layout manager must be attached by the caller.
     */
    @NonNull
    public final RecyclerView rvDeviceList;

    private DialogLanAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView ivAddDevice,
            @NonNull ImageView ivClose, @NonNull RecyclerView rvDeviceList) {
        this.rootView = rootView;
        this.ivAddDevice = ivAddDevice;
        this.ivClose = ivClose;
        this.rvDeviceList = rvDeviceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_lan_add_device, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanAddDeviceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_add_device;
            TextView ivAddDevice = rootView.findViewById(id);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = rootView.findViewById(id);
            if (rvDeviceList == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new DialogLanAddDeviceBinding((LinearLayout) rootView, ivAddDevice, ivClose, rvDeviceList);
        }
        // Turns the ID that failed into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
