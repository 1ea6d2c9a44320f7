/*
 * Binds dialog_login_fail, a LinearLayout tree with an icon, a title, four tip TextViews, seven
 * LinearLayout sections, cancel and confirm TextViews and two plain Views, to final fields. The
 * inflate overloads build the tree and pass it to bind, which resolves seventeen children by id in
 * declaration order. bind stops at the first child it cannot find and throws NullPointerException
 * with that child's resource name. Only when all seventeen resolve does it build a binding around
 * the cast root.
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

public final class DialogLoginFailBinding implements ViewBinding {
    /**
     * Root of the tree; bind does not look it up but casts it from the view it is given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTopIcon;

    @NonNull
    public final LinearLayout llConnectionFail;

    @NonNull
    public final LinearLayout llDeviceCharging;

    @NonNull
    public final LinearLayout llDeviceOffline;

    @NonNull
    public final LinearLayout llDevicePowerOff;

    @NonNull
    public final LinearLayout llDoorbellOffline;

    /**
     * Looked up by the id ll_resartt_device exactly as spelled; the layout must use that id or
     * bind throws.
     */
    @NonNull
    public final LinearLayout llResarttDevice;

    @NonNull
    public final LinearLayout llResetDevice;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * The four tip TextViews have separate fields and separate ids, and bind checks each one on
     * its own, so all four must exist.
     */
    @NonNull
    public final TextView tvLoginFailOfflineTips1;

    @NonNull
    public final TextView tvLoginFailOfflineTips2;

    @NonNull
    public final TextView tvLoginFailOfflineTips3;

    @NonNull
    public final TextView tvLoginFailOfflineTips4;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so the layout element may be any View subclass and no cast can fail for
     * this field or the one below.
     */
    @NonNull
    public final View viewCancelAndConfirm;

    @NonNull
    public final View viewSplitDialogBaseHorizontal;

    /**
     * Private, so bind is the only creator, and only after checking that every argument is
     * non-null.
     */
    private DialogLoginFailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopIcon,
            @NonNull LinearLayout llConnectionFail, @NonNull LinearLayout llDeviceCharging,
            @NonNull LinearLayout llDeviceOffline, @NonNull LinearLayout llDevicePowerOff,
            @NonNull LinearLayout llDoorbellOffline, @NonNull LinearLayout llResarttDevice,
            @NonNull LinearLayout llResetDevice, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvLoginFailOfflineTips1,
            @NonNull TextView tvLoginFailOfflineTips2, @NonNull TextView tvLoginFailOfflineTips3,
            @NonNull TextView tvLoginFailOfflineTips4, @NonNull TextView tvTitle,
            @NonNull View viewCancelAndConfirm, @NonNull View viewSplitDialogBaseHorizontal) {
        this.rootView = rootView;
        this.ivTopIcon = ivTopIcon;
        this.llConnectionFail = llConnectionFail;
        this.llDeviceCharging = llDeviceCharging;
        this.llDeviceOffline = llDeviceOffline;
        this.llDevicePowerOff = llDevicePowerOff;
        this.llDoorbellOffline = llDoorbellOffline;
        this.llResarttDevice = llResarttDevice;
        this.llResetDevice = llResetDevice;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvLoginFailOfflineTips1 = tvLoginFailOfflineTips1;
        this.tvLoginFailOfflineTips2 = tvLoginFailOfflineTips2;
        this.tvLoginFailOfflineTips3 = tvLoginFailOfflineTips3;
        this.tvLoginFailOfflineTips4 = tvLoginFailOfflineTips4;
        this.tvTitle = tvTitle;
        this.viewCancelAndConfirm = viewCancelAndConfirm;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no LayoutParams for the root from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the new root instead of parent. Attaching is left to
        // addView, which throws NullPointerException when attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.dialog_login_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginFailBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before calling findViewById, so a break leaves id at the failing
        // lookup. For example, if ll_device_power_off is absent, the four earlier lookups succeed,
        // id is R.id.ll_device_power_off at the break, and the twelve later views are never
        // searched.
        missingId: {
            id = R.id.iv_top_icon;
            // If the element with this id is not an ImageView, the assignment throws
            // ClassCastException instead of breaking out.
            ImageView ivTopIcon = rootView.findViewById(R.id.iv_top_icon);
            if (ivTopIcon == null) {
                break missingId;
            }

            id = R.id.ll_connection_fail;
            LinearLayout llConnectionFail = rootView.findViewById(R.id.ll_connection_fail);
            if (llConnectionFail == null) {
                break missingId;
            }

            id = R.id.ll_device_charging;
            LinearLayout llDeviceCharging = rootView.findViewById(R.id.ll_device_charging);
            if (llDeviceCharging == null) {
                break missingId;
            }

            id = R.id.ll_device_offline;
            LinearLayout llDeviceOffline = rootView.findViewById(R.id.ll_device_offline);
            if (llDeviceOffline == null) {
                break missingId;
            }

            id = R.id.ll_device_power_off;
            LinearLayout llDevicePowerOff = rootView.findViewById(R.id.ll_device_power_off);
            if (llDevicePowerOff == null) {
                break missingId;
            }

            id = R.id.ll_doorbell_offline;
            LinearLayout llDoorbellOffline = rootView.findViewById(R.id.ll_doorbell_offline);
            if (llDoorbellOffline == null) {
                break missingId;
            }

            id = R.id.ll_resartt_device;
            LinearLayout llResarttDevice = rootView.findViewById(R.id.ll_resartt_device);
            if (llResarttDevice == null) {
                break missingId;
            }

            id = R.id.ll_reset_device;
            LinearLayout llResetDevice = rootView.findViewById(R.id.ll_reset_device);
            if (llResetDevice == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            if (tvCancel == null) {
                break missingId;
            }

            // Typed as TextView, so a TextView or any subclass of it, such as a Button, satisfies
            // this assignment.
            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_login_fail_offline_tips_1;
            TextView tvLoginFailOfflineTips1 = rootView.findViewById(R.id.tv_login_fail_offline_tips_1);
            if (tvLoginFailOfflineTips1 == null) {
                break missingId;
            }

            id = R.id.tv_login_fail_offline_tips_2;
            TextView tvLoginFailOfflineTips2 = rootView.findViewById(R.id.tv_login_fail_offline_tips_2);
            if (tvLoginFailOfflineTips2 == null) {
                break missingId;
            }

            id = R.id.tv_login_fail_offline_tips_3;
            TextView tvLoginFailOfflineTips3 = rootView.findViewById(R.id.tv_login_fail_offline_tips_3);
            if (tvLoginFailOfflineTips3 == null) {
                break missingId;
            }

            id = R.id.tv_login_fail_offline_tips_4;
            TextView tvLoginFailOfflineTips4 = rootView.findViewById(R.id.tv_login_fail_offline_tips_4);
            if (tvLoginFailOfflineTips4 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_cancel_and_confirm;
            View viewCancelAndConfirm = rootView.findViewById(R.id.view_cancel_and_confirm);
            if (viewCancelAndConfirm == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_horizontal;
            View viewSplitDialogBaseHorizontal = rootView.findViewById(R.id.view_split_dialog_base_horizontal);
            if (viewSplitDialogBaseHorizontal == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null; the LinearLayout cast
            // throws ClassCastException if the layout's root has another type.
            return new DialogLoginFailBinding((LinearLayout) rootView, ivTopIcon, llConnectionFail,
                    llDeviceCharging, llDeviceOffline, llDevicePowerOff, llDoorbellOffline,
                    llResarttDevice, llResetDevice, tvCancel, tvConfirm, tvLoginFailOfflineTips1,
                    tvLoginFailOfflineTips2, tvLoginFailOfflineTips3, tvLoginFailOfflineTips4,
                    tvTitle, viewCancelAndConfirm, viewSplitDialogBaseHorizontal);
        }
        // getResourceName throws Resources.NotFoundException for an unknown id; every value stored
        // in id above is an R.id constant, so it names an existing entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
