/*
 * Gives typed access to the views of the vp_device_item layout, so callers never look children up
 * themselves. Both inflate methods build the layout and then call bind, and bind also accepts a
 * tree that is already inflated. bind looks up every required child by ID and builds the immutable
 * holder through the private constructor only when all of them are found. If a view is missing,
 * the lookup stops at the first absent ID and throws a NullPointerException that names it, so a
 * partly filled binding is never returned. The root must be a ConstraintLayout, because bind casts
 * it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

/**
 * All fields are final and set once at construction. Reading a field never searches the tree
 * again, so the references only match the tree that was passed to bind.
 */
public final class VpDeviceItemBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the same object as clListMode, because bind passes the
     * root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAlarmMsgTitleListMode;

    /**
     * This field is not looked up by ID: bind assigns the root view itself here. clListMode and
     * getRoot() therefore refer to one layout, and a change made through either shows in both.
     */
    @NonNull
    public final ConstraintLayout clListMode;

    @NonNull
    public final ImageView iv4gRecharge;

    @NonNull
    public final ImageView ivAlarmMsgArrow;

    @NonNull
    public final ImageView ivAlarmMsgIcon;

    @NonNull
    public final ImageView ivCloudListMode;

    @NonNull
    public final ImageView ivDeviceListDeviceThumbListMode;

    @NonNull
    public final ImageView ivDeviceStateListMode;

    @NonNull
    public final ImageView ivMoreListMode;

    @NonNull
    public final ImageView ivRedDotAlarmMessage;

    @NonNull
    public final ImageView ivRedDotListMode;

    @NonNull
    public final LottieAnimationView lavDeviceStateListMode;

    @NonNull
    public final LinearLayout llFromUsername;

    @NonNull
    public final LinearLayout llTitleViewListMode;

    @NonNull
    public final TextView tv4gRecharge;

    @NonNull
    public final TextView tv4gRechargeOtherLan;

    @NonNull
    public final TextView tvAlarmMode;

    @NonNull
    public final TextView tvAlarmMsgTitleListMode;

    @NonNull
    public final TextView tvBaseSunshineEnvironment;

    @NonNull
    public final TextView tvBatteryRunsOutPowerOff;

    @NonNull
    public final TextView tvChargingTimeCanLookLive;

    @NonNull
    public final TextView tvDeviceIdListMode;

    @NonNull
    public final TextView tvDeviceNameListMode;

    @NonNull
    public final TextView tvDeviceStateListMode;

    @NonNull
    public final TextView tvFromUsername;

    @NonNull
    public final TextView tvNetworkState;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewShareAlarmFill;

    /**
     * The constructor is private, so instances come only from bind, which checks every argument
     * for null first. Many parameters share a type, so the argument order in bind must match this
     * list exactly; a swapped pair would still compile and would bind the wrong views.
     */
    private VpDeviceItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout clAlarmMsgTitleListMode,
            @NonNull final ConstraintLayout clListMode, @NonNull final ImageView iv4gRecharge,
            @NonNull final ImageView ivAlarmMsgArrow, @NonNull final ImageView ivAlarmMsgIcon,
            @NonNull final ImageView ivCloudListMode,
            @NonNull final ImageView ivDeviceListDeviceThumbListMode,
            @NonNull final ImageView ivDeviceStateListMode, @NonNull final ImageView ivMoreListMode,
            @NonNull final ImageView ivRedDotAlarmMessage, @NonNull final ImageView ivRedDotListMode,
            @NonNull final LottieAnimationView lavDeviceStateListMode,
            @NonNull final LinearLayout llFromUsername,
            @NonNull final LinearLayout llTitleViewListMode, @NonNull final TextView tv4gRecharge,
            @NonNull final TextView tv4gRechargeOtherLan, @NonNull final TextView tvAlarmMode,
            @NonNull final TextView tvAlarmMsgTitleListMode,
            @NonNull final TextView tvBaseSunshineEnvironment,
            @NonNull final TextView tvBatteryRunsOutPowerOff,
            @NonNull final TextView tvChargingTimeCanLookLive,
            @NonNull final TextView tvDeviceIdListMode, @NonNull final TextView tvDeviceNameListMode,
            @NonNull final TextView tvDeviceStateListMode, @NonNull final TextView tvFromUsername,
            @NonNull final TextView tvNetworkState, @NonNull final View viewShareAlarmFill) {
        // These are plain assignments with no checks; the non-null guarantee depends entirely on
        // bind.
        this.rootView = rootView;
        this.clAlarmMsgTitleListMode = clAlarmMsgTitleListMode;
        this.clListMode = clListMode;
        this.iv4gRecharge = iv4gRecharge;
        this.ivAlarmMsgArrow = ivAlarmMsgArrow;
        this.ivAlarmMsgIcon = ivAlarmMsgIcon;
        this.ivCloudListMode = ivCloudListMode;
        this.ivDeviceListDeviceThumbListMode = ivDeviceListDeviceThumbListMode;
        this.ivDeviceStateListMode = ivDeviceStateListMode;
        this.ivMoreListMode = ivMoreListMode;
        this.ivRedDotAlarmMessage = ivRedDotAlarmMessage;
        this.ivRedDotListMode = ivRedDotListMode;
        this.lavDeviceStateListMode = lavDeviceStateListMode;
        this.llFromUsername = llFromUsername;
        this.llTitleViewListMode = llTitleViewListMode;
        this.tv4gRecharge = tv4gRecharge;
        this.tv4gRechargeOtherLan = tv4gRechargeOtherLan;
        this.tvAlarmMode = tvAlarmMode;
        this.tvAlarmMsgTitleListMode = tvAlarmMsgTitleListMode;
        this.tvBaseSunshineEnvironment = tvBaseSunshineEnvironment;
        this.tvBatteryRunsOutPowerOff = tvBatteryRunsOutPowerOff;
        this.tvChargingTimeCanLookLive = tvChargingTimeCanLookLive;
        this.tvDeviceIdListMode = tvDeviceIdListMode;
        this.tvDeviceNameListMode = tvDeviceNameListMode;
        this.tvDeviceStateListMode = tvDeviceStateListMode;
        this.tvFromUsername = tvFromUsername;
        this.tvNetworkState = tvNetworkState;
        this.viewShareAlarmFill = viewShareAlarmFill;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VpDeviceItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until it is added to
        // one.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly. When parent is given and attachToParent is false, parent only supplies the layout
     * params for the root.
     */
    @NonNull
    public static VpDeviceItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. Any attaching is done by the addView below.
        final View root = inflater.inflate(R.layout.vp_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach, so if a view is missing the exception comes after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order and checks each result before going on. Any inflated
     * tree is accepted, as long as its root is a ConstraintLayout and it contains every required
     * ID.
     */
    @NonNull
    public static VpDeviceItemBinding bind(@NonNull final View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The labeled block gives every failure one exit. A break skips the return at its end and
        // falls through to the exception below.
        missingId: {
            id = R.id.cl_alarm_msg_title_list_mode;
            // findViewById searches the root and all its descendants and returns the first view
            // with this ID, or null if none has it. If the layout reuses an ID, only the first
            // match is bound.
            final ConstraintLayout clAlarmMsgTitleListMode = rootView.findViewById(id);
            if (clAlarmMsgTitleListMode == null) {
                break missingId;
            }
            // The root is cast rather than looked up, so no null check is needed. If the root is
            // not a ConstraintLayout, this line throws ClassCastException instead of the
            // missing-view error.
            final ConstraintLayout clListMode = (ConstraintLayout) rootView;

            id = R.id.iv_4g_recharge;
            final ImageView iv4gRecharge = rootView.findViewById(id);
            if (iv4gRecharge == null) {
                break missingId;
            }

            id = R.id.iv_alarm_msg_arrow;
            final ImageView ivAlarmMsgArrow = rootView.findViewById(id);
            if (ivAlarmMsgArrow == null) {
                break missingId;
            }

            id = R.id.iv_alarm_msg_icon;
            final ImageView ivAlarmMsgIcon = rootView.findViewById(id);
            if (ivAlarmMsgIcon == null) {
                break missingId;
            }

            id = R.id.iv_cloud_list_mode;
            final ImageView ivCloudListMode = rootView.findViewById(id);
            if (ivCloudListMode == null) {
                break missingId;
            }

            id = R.id.iv_device_list_device_thumb_list_mode;
            final ImageView ivDeviceListDeviceThumbListMode = rootView.findViewById(id);
            if (ivDeviceListDeviceThumbListMode == null) {
                break missingId;
            }

            id = R.id.iv_device_state_list_mode;
            final ImageView ivDeviceStateListMode = rootView.findViewById(id);
            if (ivDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.iv_more_list_mode;
            final ImageView ivMoreListMode = rootView.findViewById(id);
            if (ivMoreListMode == null) {
                break missingId;
            }

            id = R.id.iv_red_dot_alarm_message;
            final ImageView ivRedDotAlarmMessage = rootView.findViewById(id);
            if (ivRedDotAlarmMessage == null) {
                break missingId;
            }

            id = R.id.iv_red_dot_list_mode;
            final ImageView ivRedDotListMode = rootView.findViewById(id);
            if (ivRedDotListMode == null) {
                break missingId;
            }

            id = R.id.lav_device_state_list_mode;
            // findViewById is generic, so the assignment casts to the declared type. A view of
            // another class carrying this ID would raise ClassCastException here rather than the
            // missing-view error.
            final LottieAnimationView lavDeviceStateListMode = rootView.findViewById(id);
            if (lavDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.ll_from_username;
            final LinearLayout llFromUsername = rootView.findViewById(id);
            if (llFromUsername == null) {
                break missingId;
            }

            id = R.id.ll_title_view_list_mode;
            final LinearLayout llTitleViewListMode = rootView.findViewById(id);
            if (llTitleViewListMode == null) {
                break missingId;
            }

            id = R.id.tv_4g_recharge;
            final TextView tv4gRecharge = rootView.findViewById(id);
            if (tv4gRecharge == null) {
                break missingId;
            }

            id = R.id.tv_4g_recharge_other_lan;
            final TextView tv4gRechargeOtherLan = rootView.findViewById(id);
            if (tv4gRechargeOtherLan == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode;
            final TextView tvAlarmMode = rootView.findViewById(id);
            if (tvAlarmMode == null) {
                break missingId;
            }

            id = R.id.tv_alarm_msg_title_list_mode;
            final TextView tvAlarmMsgTitleListMode = rootView.findViewById(id);
            if (tvAlarmMsgTitleListMode == null) {
                break missingId;
            }

            id = R.id.tv_base_sunshine_environment;
            final TextView tvBaseSunshineEnvironment = rootView.findViewById(id);
            if (tvBaseSunshineEnvironment == null) {
                break missingId;
            }

            id = R.id.tv_battery_runs_out_power_off;
            final TextView tvBatteryRunsOutPowerOff = rootView.findViewById(id);
            if (tvBatteryRunsOutPowerOff == null) {
                break missingId;
            }

            id = R.id.tv_charging_time_can_look_live;
            final TextView tvChargingTimeCanLookLive = rootView.findViewById(id);
            if (tvChargingTimeCanLookLive == null) {
                break missingId;
            }

            id = R.id.tv_device_id_list_mode;
            final TextView tvDeviceIdListMode = rootView.findViewById(id);
            if (tvDeviceIdListMode == null) {
                break missingId;
            }

            id = R.id.tv_device_name_list_mode;
            final TextView tvDeviceNameListMode = rootView.findViewById(id);
            if (tvDeviceNameListMode == null) {
                break missingId;
            }

            id = R.id.tv_device_state_list_mode;
            final TextView tvDeviceStateListMode = rootView.findViewById(id);
            if (tvDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.tv_from_username;
            final TextView tvFromUsername = rootView.findViewById(id);
            if (tvFromUsername == null) {
                break missingId;
            }

            id = R.id.tv_network_state;
            final TextView tvNetworkState = rootView.findViewById(id);
            if (tvNetworkState == null) {
                break missingId;
            }

            id = R.id.view_share_alarm_fill;
            // The lookup is typed as plain View, so a widget of any class with this ID satisfies
            // it.
            final View viewShareAlarmFill = rootView.findViewById(id);
            if (viewShareAlarmFill == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is passed twice: once as rootView
            // and once as clListMode.
            return new VpDeviceItemBinding((ConstraintLayout) rootView, clAlarmMsgTitleListMode,
                    clListMode, iv4gRecharge, ivAlarmMsgArrow, ivAlarmMsgIcon, ivCloudListMode,
                    ivDeviceListDeviceThumbListMode, ivDeviceStateListMode, ivMoreListMode,
                    ivRedDotAlarmMessage, ivRedDotListMode, lavDeviceStateListMode, llFromUsername,
                    llTitleViewListMode, tv4gRecharge, tv4gRechargeOtherLan, tvAlarmMode,
                    tvAlarmMsgTitleListMode, tvBaseSunshineEnvironment, tvBatteryRunsOutPowerOff,
                    tvChargingTimeCanLookLive, tvDeviceIdListMode, tvDeviceNameListMode,
                    tvDeviceStateListMode, tvFromUsername, tvNetworkState, viewShareAlarmFill);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
        // tv_network_state is reported by that name rather than as a bare integer. It throws
        // Resources.NotFoundException if id is not a known resource.
        final String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, not a resource error, so callers that want to
        // handle missing views must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
