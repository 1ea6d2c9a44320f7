/*
 * Binds the views of the fragment_add_device_qr layout to typed, final fields, so callers reach
 * each widget without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which hand the new root to bind, or passes an already inflated root straight to
 * bind. bind looks up every required view by ID and wraps the two nested sub-layouts in their own
 * binding classes. Only then does it call the private constructor, so an instance exists only when
 * every lookup succeeded. The only shared state is these fields, which are assigned once and never
 * reassigned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * The class is final and its constructor is private, so the static bind method, reached directly
 * or through inflate, is the only way to obtain an instance.
 */
public final class FragmentAddDeviceQrBinding implements ViewBinding {
    /**
     * This is the top element of the inflated tree. It is typed as LinearLayout because bind casts
     * its argument to that type, so a layout whose top element is some other view type cannot be
     * bound.
     */
    private final LinearLayout rootView;

    public final Button btnInstructLightFlashing;

    public final Button btnScanQrConfirm;

    public final Button btnSelectWifiConfirm;

    public final ConstraintLayout clQr;

    public final ConstraintLayout clQrMax;

    public final ConstraintLayout clTeachingVideo;

    /**
     * This holds a binding object rather than a View. Its own fields give access to the views
     * under the element found by the common_top_bar ID, and that element is its root.
     */
    public final CommonTopBarWithoutDividerBinding commonTopBar;

    /**
     * This is a nested binding for the element found by the config_layout ID. bind builds it the
     * same way as commonTopBar.
     */
    public final CommonAddDeviceConfigLayoutBinding configLayout;

    /**
     * This is a custom widget class from the app's widgets package. The element with ID
     * et_config_qr_wifi_pwd must be an instance of it, or the assignment in bind fails with
     * ClassCastException.
     */
    public final PasswordEditText etConfigQrWifiPwd;

    public final ImageButton ibtSwitchWifi;

    public final ImageView ivConfigPwdVisibility;

    public final ImageView ivInstructLightTips;

    public final ImageView ivLeftIcon;

    public final ImageView ivLightNotFlashingTips1;

    public final ImageView ivLightNotFlashingTips2;

    public final ImageView ivPwdClean;

    public final ImageView ivQr;

    public final ImageView ivQrMax;

    public final ImageView ivStep1;

    public final ImageView ivStep2;

    public final ImageView ivStep3;

    public final LinearLayout llEtWifiPassword;

    public final LinearLayout llLightNotFlashing;

    public final LinearLayout llQrWifiInfo;

    public final LinearLayout llResetDevice;

    public final LinearLayout llScanQr;

    public final LinearLayout llSelectWifi;

    public final ScrollView svLightNotFlashing;

    public final ScrollView svScanQr;

    public final TextView tvConfigQrWifiName;

    public final TextView tvDeviceNotSupport5gWifi;

    public final TextView tvErrorInfo;

    public final TextView tvInstructLightNotFlashing;

    public final TextView tvInstructLightTips;

    public final TextView tvNotHearSuccessVoice;

    public final TextView tvPlsSelectWifi;

    public final TextView tvPlsTurnQrToDevice;

    public final TextView tvStart;

    public final TextView tvStep1;

    public final TextView tvStep1Reset;

    public final TextView tvStep2;

    public final TextView tvStep3;

    public final TextView tvStep4;

    public final TextView tvTurnQrToDeviceTips;

    /**
     * The viewSplit fields are typed as plain View. Only View methods, such as visibility changes,
     * are available on them without a cast.
     */
    public final View viewSplitBottom;

    public final View viewSplitConfig;

    public final View viewSplitTop;

    /**
     * The parameter order must match the argument order in the single call at the end of bind.
     * There are eleven ImageView and fifteen TextView parameters, so swapping two of the same type
     * still compiles but wires the wrong widget to a field.
     */
    private FragmentAddDeviceQrBinding(LinearLayout rootView, Button btnInstructLightFlashing,
            Button btnScanQrConfirm, Button btnSelectWifiConfirm, ConstraintLayout clQr,
            ConstraintLayout clQrMax, ConstraintLayout clTeachingVideo,
            CommonTopBarWithoutDividerBinding commonTopBar, CommonAddDeviceConfigLayoutBinding configLayout,
            PasswordEditText etConfigQrWifiPwd, ImageButton ibtSwitchWifi,
            ImageView ivConfigPwdVisibility, ImageView ivInstructLightTips, ImageView ivLeftIcon,
            ImageView ivLightNotFlashingTips1, ImageView ivLightNotFlashingTips2,
            ImageView ivPwdClean, ImageView ivQr, ImageView ivQrMax, ImageView ivStep1,
            ImageView ivStep2, ImageView ivStep3, LinearLayout llEtWifiPassword,
            LinearLayout llLightNotFlashing, LinearLayout llQrWifiInfo, LinearLayout llResetDevice,
            LinearLayout llScanQr, LinearLayout llSelectWifi, ScrollView svLightNotFlashing,
            ScrollView svScanQr, TextView tvConfigQrWifiName, TextView tvDeviceNotSupport5gWifi,
            TextView tvErrorInfo, TextView tvInstructLightNotFlashing,
            TextView tvInstructLightTips, TextView tvNotHearSuccessVoice,
            TextView tvPlsSelectWifi, TextView tvPlsTurnQrToDevice, TextView tvStart,
            TextView tvStep1, TextView tvStep1Reset, TextView tvStep2, TextView tvStep3,
            TextView tvStep4, TextView tvTurnQrToDeviceTips, View viewSplitBottom,
            View viewSplitConfig, View viewSplitTop) {
        this.rootView = rootView;
        this.btnInstructLightFlashing = btnInstructLightFlashing;
        this.btnScanQrConfirm = btnScanQrConfirm;
        this.btnSelectWifiConfirm = btnSelectWifiConfirm;
        this.clQr = clQr;
        this.clQrMax = clQrMax;
        this.clTeachingVideo = clTeachingVideo;
        this.commonTopBar = commonTopBar;
        this.configLayout = configLayout;
        this.etConfigQrWifiPwd = etConfigQrWifiPwd;
        this.ibtSwitchWifi = ibtSwitchWifi;
        this.ivConfigPwdVisibility = ivConfigPwdVisibility;
        this.ivInstructLightTips = ivInstructLightTips;
        this.ivLeftIcon = ivLeftIcon;
        this.ivLightNotFlashingTips1 = ivLightNotFlashingTips1;
        this.ivLightNotFlashingTips2 = ivLightNotFlashingTips2;
        this.ivPwdClean = ivPwdClean;
        this.ivQr = ivQr;
        this.ivQrMax = ivQrMax;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.ivStep3 = ivStep3;
        this.llEtWifiPassword = llEtWifiPassword;
        this.llLightNotFlashing = llLightNotFlashing;
        this.llQrWifiInfo = llQrWifiInfo;
        this.llResetDevice = llResetDevice;
        this.llScanQr = llScanQr;
        this.llSelectWifi = llSelectWifi;
        this.svLightNotFlashing = svLightNotFlashing;
        this.svScanQr = svScanQr;
        this.tvConfigQrWifiName = tvConfigQrWifiName;
        this.tvDeviceNotSupport5gWifi = tvDeviceNotSupport5gWifi;
        this.tvErrorInfo = tvErrorInfo;
        this.tvInstructLightNotFlashing = tvInstructLightNotFlashing;
        this.tvInstructLightTips = tvInstructLightTips;
        this.tvNotHearSuccessVoice = tvNotHearSuccessVoice;
        this.tvPlsSelectWifi = tvPlsSelectWifi;
        this.tvPlsTurnQrToDevice = tvPlsTurnQrToDevice;
        this.tvStart = tvStart;
        this.tvStep1 = tvStep1;
        this.tvStep1Reset = tvStep1Reset;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
        this.tvTurnQrToDeviceTips = tvTurnQrToDeviceTips;
        this.viewSplitBottom = viewSplitBottom;
        this.viewSplitConfig = viewSplitConfig;
        this.viewSplitTop = viewSplitTop;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // This returns the same view that bind received, cast to LinearLayout, so it is the top
        // element of the bound layout.
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater) {
        // This shortcut inflates with no parent. Without a container, the root element's layout_
        // attributes produce no LayoutParams at inflate time, and the caller must add the returned
        // root to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attachToRoot false, even when attachToParent is true, so that
        // inflate returns the layout's own root instead of the parent. A non-null parent still
        // supplies LayoutParams built from the root element's layout attributes.
        View root = inflater.inflate(R.layout.fragment_add_device_qr, parent, false);
        // An attachToParent value of true requires a non-null parent, because addView is then
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // This delegates to bind, so freshly inflated roots and roots inflated elsewhere go
        // through the same lookups and the same failure handling.
        return bind(root);
    }

    /**
     * The given view must be the top of a tree that holds every ID below, with a LinearLayout as
     * the top element. The method either returns a fully populated binding or throws; it never
     * returns null.
     */
    @NonNull
    public static FragmentAddDeviceQrBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break out of this labeled block skips the return at its end. The code after the block
        // therefore runs only when some lookup failed. id is declared outside the block so its
        // last value survives the break.
        missingId: {
            // id is assigned before each lookup, so when a break happens it holds exactly the ID
            // that failed. Any new lookup must follow the same assign-then-find pattern, or the
            // error message names the wrong view.
            id = R.id.btn_instruct_light_flashing;
            // findViewById searches rootView itself and its descendants and returns the first
            // match it meets. If an ID appears twice in the tree, only one of those views is
            // bound.
            Button btnInstructLightFlashing = rootView.findViewById(id);
            if (btnInstructLightFlashing == null) {
                break missingId;
            }

            id = R.id.btn_scan_qr_confirm;
            Button btnScanQrConfirm = rootView.findViewById(id);
            if (btnScanQrConfirm == null) {
                break missingId;
            }

            id = R.id.btn_select_wifi_confirm;
            Button btnSelectWifiConfirm = rootView.findViewById(id);
            if (btnSelectWifiConfirm == null) {
                break missingId;
            }

            id = R.id.cl_qr;
            ConstraintLayout clQr = rootView.findViewById(id);
            if (clQr == null) {
                break missingId;
            }

            id = R.id.cl_qr_max;
            ConstraintLayout clQrMax = rootView.findViewById(id);
            if (clQrMax == null) {
                break missingId;
            }

            id = R.id.cl_teaching_video;
            ConstraintLayout clTeachingVideo = rootView.findViewById(id);
            if (clTeachingVideo == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // This is looked up as a plain View because it only serves as the root passed to the
            // nested binding's bind call on the next lines.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs immediately, before the remaining lookups. No catch surrounds
            // it, so any exception it throws leaves this method unchanged and the later IDs are
            // never checked.
            CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

            id = R.id.config_layout;
            View configLayout = rootView.findViewById(id);
            if (configLayout == null) {
                break missingId;
            }
            // As with the top bar, the nested binding is created as soon as its root is found. A
            // failure inside it stops the lookup sequence at this point.
            CommonAddDeviceConfigLayoutBinding binding_configLayout = CommonAddDeviceConfigLayoutBinding.bind(configLayout);

            id = R.id.et_config_qr_wifi_pwd;
            // findViewById is generic, so the cast to PasswordEditText happens at this assignment.
            // A view of another class under this ID throws ClassCastException here and does not
            // trigger the missing-view path.
            PasswordEditText etConfigQrWifiPwd = rootView.findViewById(id);
            if (etConfigQrWifiPwd == null) {
                break missingId;
            }

            id = R.id.ibt_switch_wifi;
            ImageButton ibtSwitchWifi = rootView.findViewById(id);
            if (ibtSwitchWifi == null) {
                break missingId;
            }

            id = R.id.iv_config_pwd_visibility;
            ImageView ivConfigPwdVisibility = rootView.findViewById(id);
            if (ivConfigPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_instruct_light_tips;
            ImageView ivInstructLightTips = rootView.findViewById(id);
            if (ivInstructLightTips == null) {
                break missingId;
            }

            id = R.id.iv_left_icon;
            ImageView ivLeftIcon = rootView.findViewById(id);
            if (ivLeftIcon == null) {
                break missingId;
            }

            id = R.id.iv_light_not_flashing_tips1;
            ImageView ivLightNotFlashingTips1 = rootView.findViewById(id);
            if (ivLightNotFlashingTips1 == null) {
                break missingId;
            }

            id = R.id.iv_light_not_flashing_tips2;
            ImageView ivLightNotFlashingTips2 = rootView.findViewById(id);
            if (ivLightNotFlashingTips2 == null) {
                break missingId;
            }

            id = R.id.iv_pwd_clean;
            ImageView ivPwdClean = rootView.findViewById(id);
            if (ivPwdClean == null) {
                break missingId;
            }

            id = R.id.iv_qr;
            ImageView ivQr = rootView.findViewById(id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.iv_qr_max;
            ImageView ivQrMax = rootView.findViewById(id);
            if (ivQrMax == null) {
                break missingId;
            }

            id = R.id.iv_step_1;
            ImageView ivStep1 = rootView.findViewById(id);
            if (ivStep1 == null) {
                break missingId;
            }

            id = R.id.iv_step_2;
            ImageView ivStep2 = rootView.findViewById(id);
            if (ivStep2 == null) {
                break missingId;
            }

            id = R.id.iv_step_3;
            ImageView ivStep3 = rootView.findViewById(id);
            if (ivStep3 == null) {
                break missingId;
            }

            id = R.id.ll_et_wifi_password;
            LinearLayout llEtWifiPassword = rootView.findViewById(id);
            if (llEtWifiPassword == null) {
                break missingId;
            }

            id = R.id.ll_light_not_flashing;
            LinearLayout llLightNotFlashing = rootView.findViewById(id);
            if (llLightNotFlashing == null) {
                break missingId;
            }

            id = R.id.ll_qr_wifi_info;
            LinearLayout llQrWifiInfo = rootView.findViewById(id);
            if (llQrWifiInfo == null) {
                break missingId;
            }

            id = R.id.ll_reset_device;
            LinearLayout llResetDevice = rootView.findViewById(id);
            if (llResetDevice == null) {
                break missingId;
            }

            id = R.id.ll_scan_qr;
            LinearLayout llScanQr = rootView.findViewById(id);
            if (llScanQr == null) {
                break missingId;
            }

            id = R.id.ll_select_wifi;
            LinearLayout llSelectWifi = rootView.findViewById(id);
            if (llSelectWifi == null) {
                break missingId;
            }

            // Both ScrollView lookups follow the same null check as the others. A view present
            // under the ID but of a non-ScrollView class fails with a cast error rather than a
            // missing-view error.
            id = R.id.sv_light_not_flashing;
            ScrollView svLightNotFlashing = rootView.findViewById(id);
            if (svLightNotFlashing == null) {
                break missingId;
            }

            id = R.id.sv_scan_qr;
            ScrollView svScanQr = rootView.findViewById(id);
            if (svScanQr == null) {
                break missingId;
            }

            id = R.id.tv_config_qr_wifi_name;
            TextView tvConfigQrWifiName = rootView.findViewById(id);
            if (tvConfigQrWifiName == null) {
                break missingId;
            }

            id = R.id.tv_device_not_support_5g_wifi;
            TextView tvDeviceNotSupport5gWifi = rootView.findViewById(id);
            if (tvDeviceNotSupport5gWifi == null) {
                break missingId;
            }

            id = R.id.tv_error_info;
            TextView tvErrorInfo = rootView.findViewById(id);
            if (tvErrorInfo == null) {
                break missingId;
            }

            id = R.id.tv_instruct_light_not_flashing;
            TextView tvInstructLightNotFlashing = rootView.findViewById(id);
            if (tvInstructLightNotFlashing == null) {
                break missingId;
            }

            id = R.id.tv_instruct_light_tips;
            TextView tvInstructLightTips = rootView.findViewById(id);
            if (tvInstructLightTips == null) {
                break missingId;
            }

            id = R.id.tv_not_hear_success_voice;
            TextView tvNotHearSuccessVoice = rootView.findViewById(id);
            if (tvNotHearSuccessVoice == null) {
                break missingId;
            }

            id = R.id.tv_pls_select_wifi;
            TextView tvPlsSelectWifi = rootView.findViewById(id);
            if (tvPlsSelectWifi == null) {
                break missingId;
            }

            id = R.id.tv_pls_turn_qr_to_device;
            TextView tvPlsTurnQrToDevice = rootView.findViewById(id);
            if (tvPlsTurnQrToDevice == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = rootView.findViewById(id);
            if (tvStart == null) {
                break missingId;
            }

            // tv_step_1 and tv_step_1_reset are separate IDs, and each must be present on its own.
            // Finding one does not satisfy the other.
            id = R.id.tv_step_1;
            TextView tvStep1 = rootView.findViewById(id);
            if (tvStep1 == null) {
                break missingId;
            }

            id = R.id.tv_step_1_reset;
            TextView tvStep1Reset = rootView.findViewById(id);
            if (tvStep1Reset == null) {
                break missingId;
            }

            id = R.id.tv_step_2;
            TextView tvStep2 = rootView.findViewById(id);
            if (tvStep2 == null) {
                break missingId;
            }

            id = R.id.tv_step_3;
            TextView tvStep3 = rootView.findViewById(id);
            if (tvStep3 == null) {
                break missingId;
            }

            id = R.id.tv_step_4;
            TextView tvStep4 = rootView.findViewById(id);
            if (tvStep4 == null) {
                break missingId;
            }

            id = R.id.tv_turn_qr_to_device_tips;
            TextView tvTurnQrToDeviceTips = rootView.findViewById(id);
            if (tvTurnQrToDeviceTips == null) {
                break missingId;
            }

            // The three viewSplit lookups are stored as plain View. Any view class satisfies them,
            // so only their absence can fail here.
            id = R.id.view_split_bottom;
            View viewSplitBottom = rootView.findViewById(id);
            if (viewSplitBottom == null) {
                break missingId;
            }

            id = R.id.view_split_config;
            View viewSplitConfig = rootView.findViewById(id);
            if (viewSplitConfig == null) {
                break missingId;
            }

            id = R.id.view_split_top;
            View viewSplitTop = rootView.findViewById(id);
            if (viewSplitTop == null) {
                break missingId;
            }

            // This point is reached only after all lookups, including both nested bindings, have
            // succeeded. The LinearLayout cast happens here, last, so a root of the wrong type
            // surfaces as ClassCastException and not as a missing-view message.
            return new FragmentAddDeviceQrBinding((LinearLayout) rootView, btnInstructLightFlashing,
                    btnScanQrConfirm, btnSelectWifiConfirm, clQr, clQrMax, clTeachingVideo,
                    binding_commonTopBar, binding_configLayout, etConfigQrWifiPwd, ibtSwitchWifi,
                    ivConfigPwdVisibility, ivInstructLightTips, ivLeftIcon, ivLightNotFlashingTips1,
                    ivLightNotFlashingTips2, ivPwdClean, ivQr, ivQrMax, ivStep1, ivStep2, ivStep3,
                    llEtWifiPassword, llLightNotFlashing, llQrWifiInfo, llResetDevice, llScanQr,
                    llSelectWifi, svLightNotFlashing, svScanQr, tvConfigQrWifiName,
                    tvDeviceNotSupport5gWifi, tvErrorInfo, tvInstructLightNotFlashing,
                    tvInstructLightTips, tvNotHearSuccessVoice, tvPlsSelectWifi, tvPlsTurnQrToDevice,
                    tvStart, tvStep1, tvStep1Reset, tvStep2, tvStep3, tvStep4, tvTurnQrToDeviceTips,
                    viewSplitBottom, viewSplitConfig, viewSplitTop);
        }
        // This is reached only through a break. getResourceName returns the package:type/entry
        // form. For example, if tv_error_info is absent, every lookup from
        // btn_instruct_light_flashing through tv_device_not_support_5g_wifi has succeeded. id then
        // holds R.id.tv_error_info, and the resulting name ends in :id/tv_error_info.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, lets callers use the result without a null
        // check. The message carries the resource name of the first absent view in lookup order;
        // later absent views are not reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
