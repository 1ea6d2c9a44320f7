/*
 * Holds typed references to the views of the nearby-device dialog layout: a device RecyclerView,
 * ignore and connect actions, a checkbox with its label, and a close icon. inflate builds the tree
 * from R.layout.dialog_find_nearby_device_layout and passes it to bind. bind checks each required
 * child in turn, then wraps them in an immutable instance whose root must be a LinearLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogFindNearbyDeviceLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both action fields are TextView rather than Button, matching the element types in the
     * layout; click listeners are set on them like on any View.
     */
    @NonNull
    public final TextView btnIgnore;

    @NonNull
    public final TextView btnToConnect;

    @NonNull
    public final CheckBox cbNotSearchNearbyDevice;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only the view reference is held here; the adapter and layout manager must be set by the
     * caller before the list shows anything.
     */
    @NonNull
    public final RecyclerView rvNearbyDeviceList;

    @NonNull
    public final TextView tvNotSearchNearbyDevice;

    private DialogFindNearbyDeviceLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnIgnore,
            @NonNull TextView btnToConnect, @NonNull CheckBox cbNotSearchNearbyDevice, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvNearbyDeviceList, @NonNull TextView tvNotSearchNearbyDevice) {
        this.rootView = rootView;
        this.btnIgnore = btnIgnore;
        this.btnToConnect = btnToConnect;
        this.cbNotSearchNearbyDevice = cbNotSearchNearbyDevice;
        this.ivClose = ivClose;
        this.rvNearbyDeviceList = rvNearbyDeviceList;
        this.tvNotSearchNearbyDevice = tvNotSearchNearbyDevice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it. The
     * inflater itself never attaches, so bind receives the layout root rather than the parent.
     */
    @NonNull
    public static DialogFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_find_nearby_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFindNearbyDeviceLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any break jumps past the constructor call to the throw, so a binding is only built when
        // all lookups are non-null.
        missingId: {
            id = R.id.btn_ignore;
            TextView btnIgnore = rootView.findViewById(id);
            if (btnIgnore == null) {
                break missingId;
            }

            id = R.id.btn_to_connect;
            TextView btnToConnect = rootView.findViewById(id);
            if (btnToConnect == null) {
                break missingId;
            }

            id = R.id.cb_not_search_nearby_device;
            CheckBox cbNotSearchNearbyDevice = rootView.findViewById(id);
            if (cbNotSearchNearbyDevice == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_nearby_device_list;
            RecyclerView rvNearbyDeviceList = rootView.findViewById(id);
            if (rvNearbyDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_not_search_nearby_device;
            TextView tvNotSearchNearbyDevice = rootView.findViewById(id);
            if (tvNotSearchNearbyDevice == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root type throws ClassCastException here.
            return new DialogFindNearbyDeviceLayoutBinding((LinearLayout) rootView, btnIgnore, btnToConnect,
                    cbNotSearchNearbyDevice, ivClose, rvNearbyDeviceList, tvNotSearchNearbyDevice);
        }
        // id still holds the ID of the lookup that failed; its resource name makes the error
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
