/*
 * Collects the views of a device selection dialog: a ConstraintLayout section, a RecyclerView
 * list, a confirm text, a title text and a plain View named viewLineButtom. inflate creates the
 * layout from dialog_select_device and passes its root to bind. bind walks the five ids in field
 * order and builds the binding only when each is found beneath the root. The first id that cannot
 * be found aborts binding with a NullPointerException carrying its resource name. Fields are final
 * and set once by the private constructor, so a binding always points at the same view objects for
 * its lifetime.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogSelectDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Container view found by id; showing or hiding it is left to the caller.
     */
    @NonNull
    public final ConstraintLayout clWithoutDeviceToBind;

    /**
     * List view found by id; its adapter and layout manager are not set here, so the caller must
     * supply them before items can appear.
     */
    @NonNull
    public final RecyclerView rvSeleceDeviceList;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as View, so any widget with this id satisfies the lookup.
     */
    @NonNull
    public final View viewLineButtom;

    private DialogSelectDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clWithoutDeviceToBind,
            @NonNull RecyclerView rvSeleceDeviceList, @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle, @NonNull View viewLineButtom) {
        this.rootView = rootView;
        this.clWithoutDeviceToBind = clWithoutDeviceToBind;
        this.rvSeleceDeviceList = rvSeleceDeviceList;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.viewLineButtom = viewLineButtom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params at this step; the view joins the parent below
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Breaking leaves id as the last id assigned, which is the one that failed; ids after it
        // are never searched.
        missingId: {
            id = R.id.cl_without_device_to_bind;
            ConstraintLayout clWithoutDeviceToBind = rootView.findViewById(id);
            if (clWithoutDeviceToBind == null) {
                break missingId;
            }

            id = R.id.rv_selece_device_list;
            RecyclerView rvSeleceDeviceList = rootView.findViewById(id);
            if (rvSeleceDeviceList == null) {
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

            // Last lookup; if it fails after the first four succeed, the message names
            // view_line_buttom.
            id = R.id.view_line_buttom;
            View viewLineButtom = rootView.findViewById(id);
            if (viewLineButtom == null) {
                break missingId;
            }

            // The cast assumes the root element is a LinearLayout; another type throws
            // ClassCastException.
            return new DialogSelectDeviceBinding((LinearLayout) rootView, clWithoutDeviceToBind,
                    rvSeleceDeviceList, tvConfirm, tvTitle, viewLineButtom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
