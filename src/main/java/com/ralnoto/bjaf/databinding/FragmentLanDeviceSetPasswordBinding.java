/*
 * Wraps the fragment_lan_device_set_password layout, rooted in a LinearLayout, in thirteen typed
 * fields: a button, two ConstraintLayouts, two included layouts bound through their own binding
 * classes, two PasswordEditText inputs and six ImageViews. Callers get an instance through either
 * inflate overload or directly through bind, which walks the ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Fields are final and assigned only in
 * the private constructor, so the references stay fixed for the life of the binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * 对应布局：res/layout/fragment_lan_device_set_password.xml
 */
public final class FragmentLanDeviceSetPasswordBinding implements ViewBinding {
    /**
     * Not a looked-up view: it is the view bind was given, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clConfigSettingPwdLayout;

    @NonNull
    public final ConstraintLayout clNewPwd;

    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final PasswordEditText etConfigConfirmPwd;

    @NonNull
    public final PasswordEditText etConfigNewPwd;

    @NonNull
    public final ImageView ivConfigConfirmPwd;

    @NonNull
    public final ImageView ivConfigConfirmPwdClear;

    @NonNull
    public final ImageView ivConfigConfirmPwdVisibility;

    @NonNull
    public final ImageView ivConfigNewPwd;

    @NonNull
    public final ImageView ivConfigNewPwdClear;

    @NonNull
    public final ImageView ivConfigNewPwdVisibility;

    /**
     * Holds a binding object for an included layout, not a View; its views are reached through
     * that binding.
     */
    @NonNull
    public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

    /**
     * Takes its arguments in the same order bind finds them; only bind calls it.
     */
    private FragmentLanDeviceSetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnConfirm,
            @NonNull ConstraintLayout clConfigSettingPwdLayout,
            @NonNull ConstraintLayout clNewPwd,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull PasswordEditText etConfigConfirmPwd,
            @NonNull PasswordEditText etConfigNewPwd,
            @NonNull ImageView ivConfigConfirmPwd,
            @NonNull ImageView ivConfigConfirmPwdClear,
            @NonNull ImageView ivConfigConfirmPwdVisibility,
            @NonNull ImageView ivConfigNewPwd,
            @NonNull ImageView ivConfigNewPwdClear,
            @NonNull ImageView ivConfigNewPwdVisibility,
            @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
        this.clNewPwd = clNewPwd;
        this.commonTopBar = commonTopBar;
        this.etConfigConfirmPwd = etConfigConfirmPwd;
        this.etConfigNewPwd = etConfigNewPwd;
        this.ivConfigConfirmPwd = ivConfigConfirmPwd;
        this.ivConfigConfirmPwdClear = ivConfigConfirmPwdClear;
        this.ivConfigConfirmPwdVisibility = ivConfigConfirmPwdVisibility;
        this.ivConfigNewPwd = ivConfigNewPwd;
        this.ivConfigNewPwdClear = ivConfigNewPwdClear;
        this.ivConfigNewPwdVisibility = ivConfigNewPwdVisibility;
        this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanDeviceSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanDeviceSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the View returned is the layout root, not the parent, and
        // bind can read ids from it.
        View root = inflater.inflate(R.layout.fragment_lan_device_set_password, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent ends in NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanDeviceSetPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below writes id first; breaking out skips the constructor and leaves id on
        // the view that failed.
        missingId:
        {
            // Ids are checked in alphabetical order of their names, so when several are missing
            // the first in that order is the one reported.
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_config_setting_pwd_layout;
            ConstraintLayout clConfigSettingPwdLayout = rootView.findViewById(id);
            if (clConfigSettingPwdLayout == null) {
                break missingId;
            }

            id = R.id.cl_new_pwd;
            ConstraintLayout clNewPwd = rootView.findViewById(id);
            if (clNewPwd == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBarView = rootView.findViewById(id);
            if (commonTopBarView == null) {
                break missingId;
            }
            // The found view is handed to CommonTopBarBinding.bind, and the result, not the View,
            // is what gets stored.
            CommonTopBarBinding commonTopBar = CommonTopBarBinding.bind(commonTopBarView);

            id = R.id.et_config_confirm_pwd;
            // Looked up as the PasswordEditText subclass; findViewById's generic return is cast on
            // assignment, so a view of another type under this id throws ClassCastException here.
            PasswordEditText etConfigConfirmPwd = rootView.findViewById(id);
            if (etConfigConfirmPwd == null) {
                break missingId;
            }

            id = R.id.et_config_new_pwd;
            PasswordEditText etConfigNewPwd = rootView.findViewById(id);
            if (etConfigNewPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_confirm_pwd;
            ImageView ivConfigConfirmPwd = rootView.findViewById(id);
            if (ivConfigConfirmPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_confirm_pwd_clear;
            ImageView ivConfigConfirmPwdClear = rootView.findViewById(id);
            if (ivConfigConfirmPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_config_confirm_pwd_visibility;
            ImageView ivConfigConfirmPwdVisibility = rootView.findViewById(id);
            if (ivConfigConfirmPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd;
            ImageView ivConfigNewPwd = rootView.findViewById(id);
            if (ivConfigNewPwd == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd_clear;
            ImageView ivConfigNewPwdClear = rootView.findViewById(id);
            if (ivConfigNewPwdClear == null) {
                break missingId;
            }

            id = R.id.iv_config_new_pwd_visibility;
            ImageView ivConfigNewPwdVisibility = rootView.findViewById(id);
            if (ivConfigNewPwdVisibility == null) {
                break missingId;
            }

            id = R.id.layout_common_password_tips;
            View layoutCommonPasswordTipsView = rootView.findViewById(id);
            if (layoutCommonPasswordTipsView == null) {
                break missingId;
            }
            // Same pattern as the top bar: the include is found as a View and wrapped by its own
            // binding class.
            LayoutCommonPasswordTipsBinding layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTipsView);

            // Only reached once all thirteen lookups succeeded; the cast requires the layout root
            // to be a LinearLayout.
            return new FragmentLanDeviceSetPasswordBinding((LinearLayout) rootView,
                    btnConfirm,
                    clConfigSettingPwdLayout,
                    clNewPwd,
                    commonTopBar,
                    etConfigConfirmPwd,
                    etConfigNewPwd,
                    ivConfigConfirmPwd,
                    ivConfigConfirmPwdClear,
                    ivConfigConfirmPwdVisibility,
                    ivConfigNewPwd,
                    ivConfigNewPwdClear,
                    ivConfigNewPwdVisibility,
                    layoutCommonPasswordTips);
        }
        // Only reached through a break; the numeric id is turned into its resource name so the
        // message identifies the missing view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
