/*
 * Binds a layout rooted at a LinearLayout to typed references for its APN entry fields (etApn,
 * etUsername, etPwd), their clear and visibility icons, a QR code panel, a yellow-light step and
 * an included top bar. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * view by id and only then calls the private constructor. The resulting object holds final
 * references and no other state, so each field stays fixed for the life of the binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentAddDevice4GAPNBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbYellowLightQuickFlash;

    @NonNull
    public final ConstraintLayout clQrCode;

    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final EditText etApn;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivCleanApn;

    @NonNull
    public final ImageView ivCleanPwd;

    @NonNull
    public final ImageView ivCleanUsername;

    @NonNull
    public final ImageView ivPwdVisibility;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivYellowLightGif;

    @NonNull
    public final LinearLayout llApnInputLayout;

    @NonNull
    public final LinearLayout llVerifyWay;

    @NonNull
    public final LinearLayout llYellowLight;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvApnNext;

    @NonNull
    public final TextView tvQrCodeFinish;

    @NonNull
    public final TextView tvVerifyOptions;

    @NonNull
    public final TextView tvYellowLightNext;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it just stores
     * the references it is given.
     */
    private FragmentAddDevice4GAPNBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbYellowLightQuickFlash, @NonNull ConstraintLayout clQrCode,
            @NonNull CommonTopBarBinding commonTopBar, @NonNull EditText etApn,
            @NonNull EditText etPwd, @NonNull EditText etUsername, @NonNull ImageView ivCleanApn,
            @NonNull ImageView ivCleanPwd, @NonNull ImageView ivCleanUsername,
            @NonNull ImageView ivPwdVisibility, @NonNull ImageView ivQrCode,
            @NonNull ImageView ivYellowLightGif, @NonNull LinearLayout llApnInputLayout,
            @NonNull LinearLayout llVerifyWay, @NonNull LinearLayout llYellowLight,
            @NonNull TextView textView10, @NonNull TextView textView9, @NonNull TextView tvApnNext,
            @NonNull TextView tvQrCodeFinish, @NonNull TextView tvVerifyOptions,
            @NonNull TextView tvYellowLightNext) {
        this.rootView = rootView;
        this.cbYellowLightQuickFlash = cbYellowLightQuickFlash;
        this.clQrCode = clQrCode;
        this.commonTopBar = commonTopBar;
        this.etApn = etApn;
        this.etPwd = etPwd;
        this.etUsername = etUsername;
        this.ivCleanApn = ivCleanApn;
        this.ivCleanPwd = ivCleanPwd;
        this.ivCleanUsername = ivCleanUsername;
        this.ivPwdVisibility = ivPwdVisibility;
        this.ivQrCode = ivQrCode;
        this.ivYellowLightGif = ivYellowLightGif;
        this.llApnInputLayout = llApnInputLayout;
        this.llVerifyWay = llVerifyWay;
        this.llYellowLight = llYellowLight;
        this.textView10 = textView10;
        this.textView9 = textView9;
        this.tvApnNext = tvApnNext;
        this.tvQrCodeFinish = tvQrCodeFinish;
        this.tvVerifyOptions = tvVerifyOptions;
        this.tvYellowLightNext = tvYellowLightNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDevice4GAPNBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not resolved
        // against any container and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDevice4GAPNBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below. This way
        // the returned root is always the inflated layout, never the parent that
        // LayoutInflater.inflate returns when it attaches.
        View root = inflater.inflate(R.layout.fragment_add_device4_g_a_p_n, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        // Both inflate paths funnel into bind, so a layout missing any view fails here the same
        // way as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static FragmentAddDevice4GAPNBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Each step sets id before calling findViewById, which searches rootView and its
        // descendants, so on a break id names the first missing view in this order and later views
        // are not checked. For example, if et_apn is absent, the checkbox, QR layout and top bar
        // are found, id then holds R.id.et_apn, and the block exits before etPwd is looked up.
        missingId: {
            id = R.id.cb_yellow_light_quick_flash;
            CheckBox cbYellowLightQuickFlash = rootView.findViewById(id);
            if (cbYellowLightQuickFlash == null) {
                break missingId;
            }

            id = R.id.cl_qr_code;
            ConstraintLayout clQrCode = rootView.findViewById(id);
            if (clQrCode == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The found include is wrapped by CommonTopBarBinding.bind before the remaining
            // lookups run; an exception thrown from that call propagates straight out of this
            // method rather than through the break.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.et_apn;
            EditText etApn = rootView.findViewById(id);
            if (etApn == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditText etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = rootView.findViewById(id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.iv_clean_apn;
            ImageView ivCleanApn = rootView.findViewById(id);
            if (ivCleanApn == null) {
                break missingId;
            }

            id = R.id.iv_clean_pwd;
            ImageView ivCleanPwd = rootView.findViewById(id);
            if (ivCleanPwd == null) {
                break missingId;
            }

            id = R.id.iv_clean_username;
            ImageView ivCleanUsername = rootView.findViewById(id);
            if (ivCleanUsername == null) {
                break missingId;
            }

            id = R.id.iv_pwd_visibility;
            ImageView ivPwdVisibility = rootView.findViewById(id);
            if (ivPwdVisibility == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_yellow_light_gif;
            ImageView ivYellowLightGif = rootView.findViewById(id);
            if (ivYellowLightGif == null) {
                break missingId;
            }

            id = R.id.ll_apn_input_layout;
            LinearLayout llApnInputLayout = rootView.findViewById(id);
            if (llApnInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_verify_way;
            LinearLayout llVerifyWay = rootView.findViewById(id);
            if (llVerifyWay == null) {
                break missingId;
            }

            id = R.id.ll_yellow_light_;
            LinearLayout llYellowLight = rootView.findViewById(id);
            if (llYellowLight == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = rootView.findViewById(id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.tv_apn_next;
            TextView tvApnNext = rootView.findViewById(id);
            if (tvApnNext == null) {
                break missingId;
            }

            id = R.id.tv_qr_code_finish;
            TextView tvQrCodeFinish = rootView.findViewById(id);
            if (tvQrCodeFinish == null) {
                break missingId;
            }

            id = R.id.tv_verify_options;
            TextView tvVerifyOptions = rootView.findViewById(id);
            if (tvVerifyOptions == null) {
                break missingId;
            }

            id = R.id.tv_yellow_light_next;
            TextView tvYellowLightNext = rootView.findViewById(id);
            if (tvYellowLightNext == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast requires the root passed
            // in to be a LinearLayout; any other type throws ClassCastException instead of the
            // missing-view error.
            return new FragmentAddDevice4GAPNBinding((LinearLayout) rootView, cbYellowLightQuickFlash,
                    clQrCode, binding_commonTopBar, etApn, etPwd, etUsername, ivCleanApn,
                    ivCleanPwd, ivCleanUsername, ivPwdVisibility, ivQrCode, ivYellowLightGif,
                    llApnInputLayout, llVerifyWay, llYellowLight, textView10, textView9, tvApnNext,
                    tvQrCodeFinish, tvVerifyOptions, tvYellowLightNext);
        }
        // Runs only after a break. getResourceName turns the saved id into a readable name of the
        // form package:type/entry, so in the example above the message ends in id/et_apn.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is raised as a NullPointerException carrying that name, so a layout and its
        // binding that disagree fail at bind time rather than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
