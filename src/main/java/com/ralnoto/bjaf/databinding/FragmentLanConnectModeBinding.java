/*
 * Holds typed references to the views of the fragment_lan_connect_mode layout: a LinearLayout
 * root, a Button, a ConstraintLayout and an included top bar bound through CommonTopBarBinding.
 * Both inflate overloads end in bind, which finds every required view by id or throws, and the
 * private constructor is reached only from bind.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 对应布局：res/layout/fragment_lan_connect_mode.xml
 */
public final class FragmentLanConnectModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clConfigSettingPwdLayout;

    @NonNull
    public final CommonTopBarBinding commonTopBar;

    private FragmentLanConnectModeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnConfirm,
            @NonNull ConstraintLayout clConfigSettingPwdLayout,
            @NonNull CommonTopBarBinding commonTopBar) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
        this.commonTopBar = commonTopBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanConnectModeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanConnectModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the returned view is always the layout root
        // that bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_lan_connect_mode, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanConnectModeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the id of the
        // first missing view in this order.
        missingId:
        {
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

            id = R.id.common_top_bar;
            View commonTopBarView = rootView.findViewById(id);
            if (commonTopBarView == null) {
                break missingId;
            }
            CommonTopBarBinding commonTopBar = CommonTopBarBinding.bind(commonTopBarView);

            // The cast assumes the layout root is a LinearLayout; otherwise it throws
            // ClassCastException.
            return new FragmentLanConnectModeBinding((LinearLayout) rootView,
                    btnConfirm,
                    clConfigSettingPwdLayout,
                    commonTopBar);
        }
        // Only reached by a break; the id becomes its resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
