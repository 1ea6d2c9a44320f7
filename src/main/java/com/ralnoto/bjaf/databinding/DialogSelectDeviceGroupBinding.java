/*
 * Binds a dialog layout listing device groups, with a close image, a RecyclerView and a confirm
 * text held in final public fields. Every route to an instance passes through bind. inflate first
 * builds the views, and bind then resolves each child id under the root in order. A missing child
 * yields a NullPointerException naming that id instead of a partly filled binding, so callers may
 * use the fields directly.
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

public final class DialogSelectDeviceGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * List found by id; no adapter is attached here, so the caller must set one before rows
     * appear.
     */
    @NonNull
    public final RecyclerView rvDeviceGroupList;

    @NonNull
    public final TextView tvConfirmTheMobile;

    private DialogSelectDeviceGroupBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull RecyclerView rvDeviceGroupList,
            @NonNull TextView tvConfirmTheMobile) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvDeviceGroupList = rvDeviceGroupList;
        this.tvConfirmTheMobile = tvConfirmTheMobile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps no container layout params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, the addView below fails with a
        // NullPointerException; with false, the parent only shapes layout params.
        View root = inflater.inflate(R.layout.dialog_select_device_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectDeviceGroupBinding bind(@NonNull View rootView) {
        int id;
        // The label gives a single exit for all three failed lookups; id tells which one failed.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_device_group_list;
            RecyclerView rvDeviceGroupList = rootView.findViewById(id);
            if (rvDeviceGroupList == null) {
                break missingId;
            }

            id = R.id.tv_confirm_the_mobile;
            TextView tvConfirmTheMobile = rootView.findViewById(id);
            if (tvConfirmTheMobile == null) {
                break missingId;
            }

            // Requires a LinearLayout root element, or this cast throws ClassCastException.
            return new DialogSelectDeviceGroupBinding((LinearLayout) rootView, ivClose,
                    rvDeviceGroupList, tvConfirmTheMobile);
        }
        // If only tv_confirm_the_mobile is missing, both earlier lookups succeed and the message
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
