/*
 * Wraps a device list dialog holding a RecyclerView and cancel and confirm controls of type
 * AutoTextView. inflate creates dialog_select_device_layout2 and hands the root to bind. bind
 * looks up rv_device_list, tv_cancel and tv_confirm in turn and constructs the binding only when
 * all three exist. A failed lookup stops there and throws a NullPointerException with the id's
 * resource name.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class DialogSelectDeviceLayout2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvDeviceList;

    /**
     * Declared as AutoTextView, so a plain TextView with this id in the layout would make the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AutoTextView tvCancel;

    @NonNull
    public final AutoTextView tvConfirm;

    /**
     * Private; bind is the only caller and passes only views it has found.
     */
    private DialogSelectDeviceLayout2Binding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvDeviceList, @NonNull AutoTextView tvCancel,
            @NonNull AutoTextView tvConfirm) {
        this.rootView = rootView;
        this.rvDeviceList = rvDeviceList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectDeviceLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectDeviceLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below and then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_device_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectDeviceLayout2Binding bind(@NonNull View rootView) {
        int id;
        // A break here carries the failed id out to the error path; success returns from within
        // the block.
        missingId: {
            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = rootView.findViewById(id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AutoTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            AutoTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root element must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogSelectDeviceLayout2Binding((LinearLayout) rootView, rvDeviceList,
                    tvCancel, tvConfirm);
        }
        // For example, a layout with rv_device_list but no tv_cancel leaves id at R.id.tv_cancel,
        // so tv_confirm is never searched and the message names tv_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
