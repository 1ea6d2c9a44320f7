/*
 * Binds the views of the fragment_config_setting_push layout, whose root must be a
 * ConstraintLayout, to typed final fields. The inflate overloads inflate the layout, optionally
 * add it to a parent, and pass the root to bind. bind looks up 15 descendants by id in a fixed
 * order and wraps the one under rl_common_top_bar in a CommonTopBarBinding. It then either returns
 * a new holder or throws NullPointerException naming the first id it could not find. Nothing is
 * stored besides these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.CustomQRCodeView;

/**
 * Every instance comes from bind through the private constructor, so each public field points at a
 * view present in the root's subtree.
 */
public final class FragmentConfigSettingPushBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbOpenNotifySwitch;

    @NonNull
    public final ConstraintLayout clBindWechat;

    @NonNull
    public final ConstraintLayout clFailureLayout;

    @NonNull
    public final ConstraintLayout clFollowPublic;

    @NonNull
    public final ConstraintLayout clOperationLayout;

    /**
     * Typed as the app's CustomQRCodeView; bind casts the found view to that class, so the layout
     * must use it, or a subclass, under custom_view_qrcode.
     */
    @NonNull
    public final CustomQRCodeView customViewQrcode;

    @NonNull
    public final ImageView ivBindWechatArrow;

    @NonNull
    public final ImageView ivFollowPublicArrow;

    @NonNull
    public final LinearLayout llBindFailureTips;

    @NonNull
    public final LinearLayout llConfigPushNotifyLayout;

    /**
     * Despite the rl prefix this field is a nested CommonTopBarBinding, not a layout; bind builds
     * it from the view under rl_common_top_bar.
     */
    @NonNull
    public final CommonTopBarBinding rlCommonTopBar;

    @NonNull
    public final TextView tvFailureTips;

    @NonNull
    public final TextView tvPublicBinddingState;

    @NonNull
    public final TextView tvRefresh;

    @NonNull
    public final TextView tvWechatBinddingState;

    /**
     * Private and unchecked; it only copies references, relying on bind to have rejected every
     * null beforehand.
     */
    private FragmentConfigSettingPushBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbOpenNotifySwitch, @NonNull ConstraintLayout clBindWechat,
            @NonNull ConstraintLayout clFailureLayout, @NonNull ConstraintLayout clFollowPublic,
            @NonNull ConstraintLayout clOperationLayout, @NonNull CustomQRCodeView customViewQrcode,
            @NonNull ImageView ivBindWechatArrow, @NonNull ImageView ivFollowPublicArrow,
            @NonNull LinearLayout llBindFailureTips, @NonNull LinearLayout llConfigPushNotifyLayout,
            @NonNull CommonTopBarBinding rlCommonTopBar, @NonNull TextView tvFailureTips,
            @NonNull TextView tvPublicBinddingState, @NonNull TextView tvRefresh,
            @NonNull TextView tvWechatBinddingState) {
        this.rootView = rootView;
        this.cbOpenNotifySwitch = cbOpenNotifySwitch;
        this.clBindWechat = clBindWechat;
        this.clFailureLayout = clFailureLayout;
        this.clFollowPublic = clFollowPublic;
        this.clOperationLayout = clOperationLayout;
        this.customViewQrcode = customViewQrcode;
        this.ivBindWechatArrow = ivBindWechatArrow;
        this.ivFollowPublicArrow = ivFollowPublicArrow;
        this.llBindFailureTips = llBindFailureTips;
        this.llConfigPushNotifyLayout = llConfigPushNotifyLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvFailureTips = tvFailureTips;
        this.tvPublicBinddingState = tvPublicBinddingState;
        this.tvRefresh = tvRefresh;
        this.tvWechatBinddingState = tvWechatBinddingState;
    }

    /**
     * Returns the ConstraintLayout given to bind, narrowed from View so callers can use it without
     * a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout attributes are ignored and nothing is
     * attached.
     */
    @NonNull
    public static FragmentConfigSettingPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout root itself, and with a
        // non-null parent it still uses parent to make the root's layout parameters. The root is
        // added to parent only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_config_setting_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all 15 ids; a found view of the wrong class fails at
     * its cast with ClassCastException, and a root that is not a ConstraintLayout fails at the
     * cast in the return.
     */
    @NonNull
    public static FragmentConfigSettingPushBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Every failed check breaks to the statements after this block; the only normal way out of
        // the block is its return.
        missingId: {
            id = R.id.cb_open_notify_switch;
            CheckBox cbOpenNotifySwitch = (CheckBox) rootView.findViewById(id);
            if (cbOpenNotifySwitch == null) {
                break missingId;
            }

            id = R.id.cl_bind_wechat;
            ConstraintLayout clBindWechat = (ConstraintLayout) rootView.findViewById(id);
            if (clBindWechat == null) {
                break missingId;
            }

            id = R.id.cl_failure_layout;
            ConstraintLayout clFailureLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clFailureLayout == null) {
                break missingId;
            }

            id = R.id.cl_follow_public;
            ConstraintLayout clFollowPublic = (ConstraintLayout) rootView.findViewById(id);
            if (clFollowPublic == null) {
                break missingId;
            }

            id = R.id.cl_operation_layout;
            ConstraintLayout clOperationLayout = (ConstraintLayout) rootView.findViewById(id);
            if (clOperationLayout == null) {
                break missingId;
            }

            id = R.id.custom_view_qrcode;
            CustomQRCodeView customViewQrcode = (CustomQRCodeView) rootView.findViewById(id);
            if (customViewQrcode == null) {
                break missingId;
            }

            id = R.id.iv_bind_wechat_arrow;
            ImageView ivBindWechatArrow = (ImageView) rootView.findViewById(id);
            if (ivBindWechatArrow == null) {
                break missingId;
            }

            id = R.id.iv_follow_public_arrow;
            ImageView ivFollowPublicArrow = (ImageView) rootView.findViewById(id);
            if (ivFollowPublicArrow == null) {
                break missingId;
            }

            id = R.id.ll_bind_failure_tips;
            LinearLayout llBindFailureTips = (LinearLayout) rootView.findViewById(id);
            if (llBindFailureTips == null) {
                break missingId;
            }

            id = R.id.ll_config_push_notify_layout;
            LinearLayout llConfigPushNotifyLayout = (LinearLayout) rootView.findViewById(id);
            if (llConfigPushNotifyLayout == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = rootView.findViewById(id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Any exception from CommonTopBarBinding.bind propagates unchanged and skips this
            // method's own message.
            CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

            id = R.id.tv_failure_tips;
            TextView tvFailureTips = (TextView) rootView.findViewById(id);
            if (tvFailureTips == null) {
                break missingId;
            }

            id = R.id.tv_public_bindding_state;
            TextView tvPublicBinddingState = (TextView) rootView.findViewById(id);
            if (tvPublicBinddingState == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            TextView tvRefresh = (TextView) rootView.findViewById(id);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tv_wechat_bindding_state;
            TextView tvWechatBinddingState = (TextView) rootView.findViewById(id);
            if (tvWechatBinddingState == null) {
                break missingId;
            }

            // Reached only after all 15 lookups returned non-null.
            return new FragmentConfigSettingPushBinding((ConstraintLayout) rootView, cbOpenNotifySwitch,
                    clBindWechat, clFailureLayout, clFollowPublic, clOperationLayout, customViewQrcode,
                    ivBindWechatArrow, ivFollowPublicArrow, llBindFailureTips, llConfigPushNotifyLayout,
                    binding_rlCommonTopBar, tvFailureTips, tvPublicBinddingState, tvRefresh,
                    tvWechatBinddingState);
        }
        // id holds the last id assigned. Example: if tv_refresh is absent, the 13 earlier lookups
        // succeed, id becomes R.id.tv_refresh, and the message names an entry ending in
        // :id/tv_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
