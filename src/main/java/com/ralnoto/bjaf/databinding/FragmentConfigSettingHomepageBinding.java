/*
 * Wraps one inflated layout in an object that holds direct references to its required child views,
 * so callers read fields instead of repeating id lookups. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree, bind looks up each id in a fixed order, and
 * the constructor only stores what bind found. Because bind is the constructor's only caller and
 * checks every lookup for null first, each public field of a returned instance points at a real
 * view or, for the two top-bar fields, at a nested binding built from one. A missing id ends bind
 * with a NullPointerException that names that id, so a partly filled instance is never returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomSwitchCompat;
import com.ralnoto.bjaf.ui.StorageCircleProgressBar_4;

/**
 * Meets the ViewBinding contract by exposing the inflated root through getRoot. Every other member
 * is final and assigned once in the constructor, so an instance never changes which views it
 * refers to. The views themselves stay mutable and belong to the view tree they were inflated
 * into, so anything done through these fields shows up on screen.
 */
public final class FragmentConfigSettingHomepageBinding implements ViewBinding {
    /**
     * The root view passed to bind, narrowed to LinearLayout by a cast just before construction.
     * It is private and is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button found under id btn_reset_device. As with every typed lookup in bind, a view of
     * another class under this id fails the implicit cast at assignment with a ClassCastException,
     * not with the missing-view NullPointerException, and that exception carries no id name.
     */
    @NonNull
    public final Button btnResetDevice;

    /**
     * Button for btn_restart_device. It is looked up right after btn_reset_device, so if both ids
     * were absent the error would name only btn_reset_device.
     */
    @NonNull
    public final Button btnRestartDevice;

    /**
     * ConstraintLayout for cl_about_device. Field names follow the ids with underscores dropped
     * and the next letter capitalised, so cl_about_device becomes clAboutDevice.
     */
    @NonNull
    public final ConstraintLayout clAboutDevice;

    /**
     * ConstraintLayout for cl_advance_setting. It is a separate id and a separate view from
     * clConfigAdvancedSetting, and both must exist for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout clAdvanceSetting;

    /**
     * ConstraintLayout for cl_alarm. It is the first of several fields whose ids begin with
     * cl_alarm, and each of them is a distinct view object found by its own lookup.
     */
    @NonNull
    public final ConstraintLayout clAlarm;

    /**
     * Declared as LinearLayout even though its name starts with cl like the ConstraintLayout
     * fields around it. bind reads cl_alarm_open_layout into a LinearLayout, so changing that
     * element's class in the layout means changing this field, the constructor parameter and the
     * local in bind together.
     */
    @NonNull
    public final LinearLayout clAlarmOpenLayout;

    /**
     * ConstraintLayout for cl_alarm_prompt_setting. bind checks it after cl_alarm_open_layout, so
     * if both are absent only the open-layout id is reported.
     */
    @NonNull
    public final ConstraintLayout clAlarmPromptSetting;

    /**
     * ConstraintLayout for cl_alarm_switch_layout. It is a different view from the switch itself,
     * which switchOpenAlarm holds under its own id.
     */
    @NonNull
    public final ConstraintLayout clAlarmSwitchLayout;

    /**
     * ConstraintLayout for cl_alarm_time_manage. The icon ivAlarmTimeManageIcon has its own
     * lookup, and nothing in this class links the two beyond both being found under the same root.
     */
    @NonNull
    public final ConstraintLayout clAlarmTimeManage;

    /**
     * ConstraintLayout for cl_cascade_graph. It is required like every other field here.
     */
    @NonNull
    public final ConstraintLayout clCascadeGraph;

    /**
     * ConstraintLayout for cl_cofing_device_info. The field copies the id's spelling letter for
     * letter, as clCofingModifyNetwork and clCofingUcloudService do, so a search under the other
     * spelling will not find these three.
     */
    @NonNull
    public final ConstraintLayout clCofingDeviceInfo;

    @NonNull
    public final ConstraintLayout clCofingModifyNetwork;

    @NonNull
    public final ConstraintLayout clCofingUcloudService;

    /**
     * ConstraintLayout for cl_config_advanced_setting. It is distinct from clAdvanceSetting, and
     * neither can stand in for the other.
     */
    @NonNull
    public final ConstraintLayout clConfigAdvancedSetting;

    /**
     * ConstraintLayout for cl_config_calibrate_multi_zoom. The value text and the two ImageViews
     * with matching names are found separately and are only grouped by name.
     */
    @NonNull
    public final ConstraintLayout clConfigCalibrateMultiZoom;

    /**
     * The cl_config_device_* containers from here through clConfigDeviceUpdate are all
     * ConstraintLayout. Each is bound from its own id, in the same order as these declarations.
     */
    @NonNull
    public final ConstraintLayout clConfigDeviceAlarm;

    @NonNull
    public final ConstraintLayout clConfigDeviceCruise;

    @NonNull
    public final ConstraintLayout clConfigDeviceLight;

    @NonNull
    public final ConstraintLayout clConfigDevicePir;

    @NonNull
    public final ConstraintLayout clConfigDevicePowerMode;

    @NonNull
    public final ConstraintLayout clConfigDevicePtz;

    @NonNull
    public final ConstraintLayout clConfigDeviceRecord;

    @NonNull
    public final ConstraintLayout clConfigDeviceSpeakerVol;

    @NonNull
    public final ConstraintLayout clConfigDeviceTemperature;

    @NonNull
    public final ConstraintLayout clConfigDeviceTime;

    @NonNull
    public final ConstraintLayout clConfigDeviceTopo;

    @NonNull
    public final ConstraintLayout clConfigDeviceUpdate;

    /**
     * ConstraintLayout for cl_config_devie_pwd. Its field copies the id's spelling, while the
     * related ImageView fields use the stem DevicePwd, so the names do not share a common prefix.
     */
    @NonNull
    public final ConstraintLayout clConfigDeviePwd;

    @NonNull
    public final ConstraintLayout clConfigPrivateMode;

    @NonNull
    public final ConstraintLayout clConfigPush;

    /**
     * ConstraintLayout for cl_config_time_album. The text tvConfigTimeAlbum and the images
     * ivConfigTimeAlbum and ivConfigTimeAlbumNext are separate lookups.
     */
    @NonNull
    public final ConstraintLayout clConfigTimeAlbum;

    /**
     * ConstraintLayout for cl_cruise. It is separate from clConfigDeviceCruise, which is bound
     * under cl_config_device_cruise.
     */
    @NonNull
    public final ConstraintLayout clCruise;

    /**
     * ConstraintLayout for cl_light_control. It is separate from clConfigDeviceLight and
     * clLightSensitivity, each of which has its own id.
     */
    @NonNull
    public final ConstraintLayout clLightControl;

    @NonNull
    public final ConstraintLayout clLightSensitivity;

    @NonNull
    public final ConstraintLayout clSmartPower;

    @NonNull
    public final ConstraintLayout clTemperatureAlarm;

    /**
     * ConstraintLayout for cl_tf_card_record. The progress bar, the text and the images whose
     * names contain TfCard are bound independently of it.
     */
    @NonNull
    public final ConstraintLayout clTfCardRecord;

    @NonNull
    public final ConstraintLayout clVolumeSetting;

    /**
     * ConstraintLayout for cl_ytset. It is the last of the cl_ fields, and it is looked up just
     * before the top-bar views.
     */
    @NonNull
    public final ConstraintLayout clYtset;

    /**
     * Holds a CommonTopBarBinding, not a view. bind finds the common_top_bar view and passes it to
     * CommonTopBarBinding.bind, and only that nested binding is kept here, not the found view
     * itself.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    /**
     * Nested binding built the same way from common_top_bar_new, but of type
     * CommonTopBarForegroundBinding. The two top-bar fields have different types and cannot be
     * swapped.
     */
    @NonNull
    public final CommonTopBarForegroundBinding commonTopBarNew;

    /**
     * ImageView for the id imageView. That id is already camel case, so the field name is
     * identical to it, and imageView2, imageView3, imageView4 and imageView6 follow the same rule.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView6;

    /**
     * ImageView for iv_alarm_time_manage_icon. Like every ImageView field, a view of another class
     * under this id makes bind throw ClassCastException at its lookup.
     */
    @NonNull
    public final ImageView ivAlarmTimeManageIcon;

    /**
     * ImageView for iv_arrow_1. The underscore before the digit is dropped as well, which is the
     * same rule that maps iv_tf_card_img_1 to ivTfCardImg1.
     */
    @NonNull
    public final ImageView ivArrow1;

    @NonNull
    public final ImageView ivCalibrateMultiZoomArrow;

    /**
     * The iv_config_* ImageViews from here through ivConfigUcloudService mirror many of the
     * cl_config_* containers by name. Each is still a separate required lookup, and this class
     * never reaches one view through another.
     */
    @NonNull
    public final ImageView ivConfigAdvancedSetting;

    @NonNull
    public final ImageView ivConfigCalibrateMultiZoom;

    @NonNull
    public final ImageView ivConfigDeviceAlarm;

    @NonNull
    public final ImageView ivConfigDeviceCruise;

    @NonNull
    public final ImageView ivConfigDeviceInfo;

    @NonNull
    public final ImageView ivConfigDeviceLight;

    @NonNull
    public final ImageView ivConfigDevicePir;

    @NonNull
    public final ImageView ivConfigDevicePowerMode;

    @NonNull
    public final ImageView ivConfigDevicePtz;

    /**
     * ImageView for iv_config_device_pwd. Its id uses the device stem, unlike the container id
     * cl_config_devie_pwd.
     */
    @NonNull
    public final ImageView ivConfigDevicePwd;

    @NonNull
    public final ImageView ivConfigDeviceRecord;

    @NonNull
    public final ImageView ivConfigDeviceSpeakerVol;

    @NonNull
    public final ImageView ivConfigDeviceTemperature;

    @NonNull
    public final ImageView ivConfigDeviceTime;

    @NonNull
    public final ImageView ivConfigDeviceTopo;

    @NonNull
    public final ImageView ivConfigDeviceUpdate;

    @NonNull
    public final ImageView ivConfigModifyNetwork;

    @NonNull
    public final ImageView ivConfigPrivateMode;

    @NonNull
    public final ImageView ivConfigPush;

    @NonNull
    public final ImageView ivConfigTimeAlbum;

    /**
     * ImageView for iv_config_time_album_next. It is a second image next to ivConfigTimeAlbum, and
     * the two come from different ids.
     */
    @NonNull
    public final ImageView ivConfigTimeAlbumNext;

    @NonNull
    public final ImageView ivConfigUcloudService;

    /**
     * The iv_device_*_arrow ImageViews from here on each come from their own id. bind checks them
     * in declaration order, so the first absent arrow id is the one reported.
     */
    @NonNull
    public final ImageView ivDeviceAdvancedSettingArrow;

    @NonNull
    public final ImageView ivDeviceAlarmArrow;

    @NonNull
    public final ImageView ivDeviceCruiseArrow;

    @NonNull
    public final ImageView ivDeviceInfoArrow;

    @NonNull
    public final ImageView ivDeviceLightArrow;

    @NonNull
    public final ImageView ivDevicePirArrow;

    @NonNull
    public final ImageView ivDevicePowerModeArrow;

    @NonNull
    public final ImageView ivDevicePtzArrow;

    @NonNull
    public final ImageView ivDevicePwdArrow;

    @NonNull
    public final ImageView ivDeviceRecordArrow;

    @NonNull
    public final ImageView ivDeviceSpeakerVolArrow;

    @NonNull
    public final ImageView ivDeviceTemperatureArrow;

    @NonNull
    public final ImageView ivDeviceTimeArrow;

    @NonNull
    public final ImageView ivDeviceTopoArrow;

    /**
     * ImageView for iv_device_ucloud_service. It sits among the arrow fields but its id has no
     * _arrow suffix, and it is a different view from ivConfigUcloudService.
     */
    @NonNull
    public final ImageView ivDeviceUcloudService;

    @NonNull
    public final ImageView ivDeviceUpdateArrow;

    /**
     * ImageView for iv_device_update_dot. It is distinct from ivDeviceUpdateArrow and
     * ivConfigDeviceUpdate, and all three are required.
     */
    @NonNull
    public final ImageView ivDeviceUpdateDot;

    @NonNull
    public final ImageView ivModifyNetworkArrow;

    /**
     * ImageView for iv_network_state. It is bound next to ivNoTfCard and ivPowerState, which are
     * also standalone ImageViews with no container field of their own here.
     */
    @NonNull
    public final ImageView ivNetworkState;

    @NonNull
    public final ImageView ivNoTfCard;

    @NonNull
    public final ImageView ivPowerState;

    @NonNull
    public final ImageView ivPrivateModeArrow;

    @NonNull
    public final ImageView ivPushArrow;

    /**
     * ImageView for iv_rp_about_device. It is a separate view from the clAboutDevice container.
     */
    @NonNull
    public final ImageView ivRpAboutDevice;

    /**
     * The iv_set_icon_* ImageViews from here through ivSetIconYtset are looked up in declaration
     * order. Their names echo some cl_ containers, but no reference between them exists in this
     * class.
     */
    @NonNull
    public final ImageView ivSetIconCruise;

    @NonNull
    public final ImageView ivSetIconHighset;

    @NonNull
    public final ImageView ivSetIconLight;

    @NonNull
    public final ImageView ivSetIconLightsensitivity;

    @NonNull
    public final ImageView ivSetIconLink;

    @NonNull
    public final ImageView ivSetIconPoweredby;

    @NonNull
    public final ImageView ivSetIconTemperature;

    @NonNull
    public final ImageView ivSetIconVolumeset;

    @NonNull
    public final ImageView ivSetIconYtset;

    /**
     * ImageView for iv_tf_card_img. The next field, ivTfCardImg1, is a second view under
     * iv_tf_card_img_1, not a copy of this one.
     */
    @NonNull
    public final ImageView ivTfCardImg;

    @NonNull
    public final ImageView ivTfCardImg1;

    /**
     * ImageView for iv_tf_card_more. It is the last iv_ field, and it is checked just before the
     * ll_ layouts.
     */
    @NonNull
    public final ImageView ivTfCardMore;

    /**
     * LinearLayout for ll_remote_setting_new. Both this and llRemoteSettingOld are required, so
     * bind fails if the layout lacks either one.
     */
    @NonNull
    public final LinearLayout llRemoteSettingNew;

    @NonNull
    public final LinearLayout llRemoteSettingOld;

    /**
     * Declared as ConstraintLayout despite the ll prefix, because ll_show_mode_fold is read into a
     * ConstraintLayout. llShowModeUnfold is typed the same way.
     */
    @NonNull
    public final ConstraintLayout llShowModeFold;

    @NonNull
    public final ConstraintLayout llShowModeUnfold;

    /**
     * Typed as StorageCircleProgressBar_4 from this project's ui package. The cast at lookup
     * requires pb_tf_card_remain_size to be that class or a subclass, so an ordinary progress bar
     * under the id would throw ClassCastException.
     */
    @NonNull
    public final StorageCircleProgressBar_4 pbTfCardRemainSize;

    /**
     * RecyclerView for rv_alarm_card. This class only finds it and attaches no adapter or layout
     * manager, so that is left to whoever holds the binding.
     */
    @NonNull
    public final RecyclerView rvAlarmCard;

    /**
     * ScrollView for sv_config_layout. svConfigLayoutNew is a second ScrollView under its own id,
     * and bind fails if either one is absent.
     */
    @NonNull
    public final ScrollView svConfigLayout;

    @NonNull
    public final ScrollView svConfigLayoutNew;

    /**
     * Typed as CustomSwitchCompat from this project's ui package. The lookup for switch_open_alarm
     * casts to that class, so a different switch class under the id breaks bind.
     */
    @NonNull
    public final CustomSwitchCompat switchOpenAlarm;

    /**
     * TextView for the id textView3, which keeps its camel-case spelling in the field name just as
     * the imageView ids do.
     */
    @NonNull
    public final TextView textView3;

    /**
     * TextView for tv_alarm_switch. It is a separate view from switchOpenAlarm and from the
     * clAlarmSwitchLayout container.
     */
    @NonNull
    public final TextView tvAlarmSwitch;

    @NonNull
    public final TextView tvAlarmTips;

    @NonNull
    public final TextView tvCloudTips;

    @NonNull
    public final TextView tvConfigCalibrateMultiZoomValue;

    /**
     * TextView for tv_config_device_pir. tvDevicePir is another TextView under tv_device_pir, and
     * writing to one leaves the other unchanged.
     */
    @NonNull
    public final TextView tvConfigDevicePir;

    @NonNull
    public final TextView tvConfigDevicePowerModeValue;

    @NonNull
    public final TextView tvConfigDevicePwdTitle;

    @NonNull
    public final TextView tvConfigDeviceSpeakerVolValue;

    /**
     * TextView for tv_config_temperature_alarm_title. The containers clTemperatureAlarm and
     * clConfigDeviceTemperature are separate ids and separate fields.
     */
    @NonNull
    public final TextView tvConfigTemperatureAlarmTitle;

    /**
     * TextView for tv_config_time_album. It shares a name stem with clConfigTimeAlbum and
     * ivConfigTimeAlbum, but all three are found independently.
     */
    @NonNull
    public final TextView tvConfigTimeAlbum;

    @NonNull
    public final TextView tvDeviceCurrentNetwork;

    @NonNull
    public final TextView tvDeviceInfo;

    /**
     * TextView for tv_device_light. tvDeviceLightTitle is a second TextView under
     * tv_device_light_title, so the two can hold different text.
     */
    @NonNull
    public final TextView tvDeviceLight;

    @NonNull
    public final TextView tvDeviceLightTitle;

    /**
     * TextView for tv_device_name. Like every TextView field it is stored without any initial text
     * being set by this class.
     */
    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDevicePir;

    @NonNull
    public final TextView tvModifyNetwork;

    @NonNull
    public final TextView tvOpenOrCheck;

    /**
     * TextView for tv_tf_card_progress. Nothing here connects its text to the pbTfCardRemainSize
     * progress bar, so callers must keep the two in step themselves.
     */
    @NonNull
    public final TextView tvTfCardProgress;

    @NonNull
    public final TextView tvUcloudService;

    /**
     * Held as a plain View, so any class under view_divider passes its lookup, and only its
     * absence makes bind fail.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Private, so bind is the only way to get an instance. Parameters are positional and many
     * share a type, so the argument list in bind must match this order exactly; swapping two
     * ImageView arguments would compile and silently point fields at the wrong views.
     */
    private FragmentConfigSettingHomepageBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnResetDevice,
            @NonNull Button btnRestartDevice,
            @NonNull ConstraintLayout clAboutDevice,
            @NonNull ConstraintLayout clAdvanceSetting,
            @NonNull ConstraintLayout clAlarm,
            @NonNull LinearLayout clAlarmOpenLayout,
            @NonNull ConstraintLayout clAlarmPromptSetting,
            @NonNull ConstraintLayout clAlarmSwitchLayout,
            @NonNull ConstraintLayout clAlarmTimeManage,
            @NonNull ConstraintLayout clCascadeGraph,
            @NonNull ConstraintLayout clCofingDeviceInfo,
            @NonNull ConstraintLayout clCofingModifyNetwork,
            @NonNull ConstraintLayout clCofingUcloudService,
            @NonNull ConstraintLayout clConfigAdvancedSetting,
            @NonNull ConstraintLayout clConfigCalibrateMultiZoom,
            @NonNull ConstraintLayout clConfigDeviceAlarm,
            @NonNull ConstraintLayout clConfigDeviceCruise,
            @NonNull ConstraintLayout clConfigDeviceLight,
            @NonNull ConstraintLayout clConfigDevicePir,
            @NonNull ConstraintLayout clConfigDevicePowerMode,
            @NonNull ConstraintLayout clConfigDevicePtz,
            @NonNull ConstraintLayout clConfigDeviceRecord,
            @NonNull ConstraintLayout clConfigDeviceSpeakerVol,
            @NonNull ConstraintLayout clConfigDeviceTemperature,
            @NonNull ConstraintLayout clConfigDeviceTime,
            @NonNull ConstraintLayout clConfigDeviceTopo,
            @NonNull ConstraintLayout clConfigDeviceUpdate,
            @NonNull ConstraintLayout clConfigDeviePwd,
            @NonNull ConstraintLayout clConfigPrivateMode,
            @NonNull ConstraintLayout clConfigPush,
            @NonNull ConstraintLayout clConfigTimeAlbum,
            @NonNull ConstraintLayout clCruise,
            @NonNull ConstraintLayout clLightControl,
            @NonNull ConstraintLayout clLightSensitivity,
            @NonNull ConstraintLayout clSmartPower,
            @NonNull ConstraintLayout clTemperatureAlarm,
            @NonNull ConstraintLayout clTfCardRecord,
            @NonNull ConstraintLayout clVolumeSetting,
            @NonNull ConstraintLayout clYtset,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull CommonTopBarForegroundBinding commonTopBarNew,
            @NonNull ImageView imageView,
            @NonNull ImageView imageView2,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageView4,
            @NonNull ImageView imageView6,
            @NonNull ImageView ivAlarmTimeManageIcon,
            @NonNull ImageView ivArrow1,
            @NonNull ImageView ivCalibrateMultiZoomArrow,
            @NonNull ImageView ivConfigAdvancedSetting,
            @NonNull ImageView ivConfigCalibrateMultiZoom,
            @NonNull ImageView ivConfigDeviceAlarm,
            @NonNull ImageView ivConfigDeviceCruise,
            @NonNull ImageView ivConfigDeviceInfo,
            @NonNull ImageView ivConfigDeviceLight,
            @NonNull ImageView ivConfigDevicePir,
            @NonNull ImageView ivConfigDevicePowerMode,
            @NonNull ImageView ivConfigDevicePtz,
            @NonNull ImageView ivConfigDevicePwd,
            @NonNull ImageView ivConfigDeviceRecord,
            @NonNull ImageView ivConfigDeviceSpeakerVol,
            @NonNull ImageView ivConfigDeviceTemperature,
            @NonNull ImageView ivConfigDeviceTime,
            @NonNull ImageView ivConfigDeviceTopo,
            @NonNull ImageView ivConfigDeviceUpdate,
            @NonNull ImageView ivConfigModifyNetwork,
            @NonNull ImageView ivConfigPrivateMode,
            @NonNull ImageView ivConfigPush,
            @NonNull ImageView ivConfigTimeAlbum,
            @NonNull ImageView ivConfigTimeAlbumNext,
            @NonNull ImageView ivConfigUcloudService,
            @NonNull ImageView ivDeviceAdvancedSettingArrow,
            @NonNull ImageView ivDeviceAlarmArrow,
            @NonNull ImageView ivDeviceCruiseArrow,
            @NonNull ImageView ivDeviceInfoArrow,
            @NonNull ImageView ivDeviceLightArrow,
            @NonNull ImageView ivDevicePirArrow,
            @NonNull ImageView ivDevicePowerModeArrow,
            @NonNull ImageView ivDevicePtzArrow,
            @NonNull ImageView ivDevicePwdArrow,
            @NonNull ImageView ivDeviceRecordArrow,
            @NonNull ImageView ivDeviceSpeakerVolArrow,
            @NonNull ImageView ivDeviceTemperatureArrow,
            @NonNull ImageView ivDeviceTimeArrow,
            @NonNull ImageView ivDeviceTopoArrow,
            @NonNull ImageView ivDeviceUcloudService,
            @NonNull ImageView ivDeviceUpdateArrow,
            @NonNull ImageView ivDeviceUpdateDot,
            @NonNull ImageView ivModifyNetworkArrow,
            @NonNull ImageView ivNetworkState,
            @NonNull ImageView ivNoTfCard,
            @NonNull ImageView ivPowerState,
            @NonNull ImageView ivPrivateModeArrow,
            @NonNull ImageView ivPushArrow,
            @NonNull ImageView ivRpAboutDevice,
            @NonNull ImageView ivSetIconCruise,
            @NonNull ImageView ivSetIconHighset,
            @NonNull ImageView ivSetIconLight,
            @NonNull ImageView ivSetIconLightsensitivity,
            @NonNull ImageView ivSetIconLink,
            @NonNull ImageView ivSetIconPoweredby,
            @NonNull ImageView ivSetIconTemperature,
            @NonNull ImageView ivSetIconVolumeset,
            @NonNull ImageView ivSetIconYtset,
            @NonNull ImageView ivTfCardImg,
            @NonNull ImageView ivTfCardImg1,
            @NonNull ImageView ivTfCardMore,
            @NonNull LinearLayout llRemoteSettingNew,
            @NonNull LinearLayout llRemoteSettingOld,
            @NonNull ConstraintLayout llShowModeFold,
            @NonNull ConstraintLayout llShowModeUnfold,
            @NonNull StorageCircleProgressBar_4 pbTfCardRemainSize,
            @NonNull RecyclerView rvAlarmCard,
            @NonNull ScrollView svConfigLayout,
            @NonNull ScrollView svConfigLayoutNew,
            @NonNull CustomSwitchCompat switchOpenAlarm,
            @NonNull TextView textView3,
            @NonNull TextView tvAlarmSwitch,
            @NonNull TextView tvAlarmTips,
            @NonNull TextView tvCloudTips,
            @NonNull TextView tvConfigCalibrateMultiZoomValue,
            @NonNull TextView tvConfigDevicePir,
            @NonNull TextView tvConfigDevicePowerModeValue,
            @NonNull TextView tvConfigDevicePwdTitle,
            @NonNull TextView tvConfigDeviceSpeakerVolValue,
            @NonNull TextView tvConfigTemperatureAlarmTitle,
            @NonNull TextView tvConfigTimeAlbum,
            @NonNull TextView tvDeviceCurrentNetwork,
            @NonNull TextView tvDeviceInfo,
            @NonNull TextView tvDeviceLight,
            @NonNull TextView tvDeviceLightTitle,
            @NonNull TextView tvDeviceName,
            @NonNull TextView tvDevicePir,
            @NonNull TextView tvModifyNetwork,
            @NonNull TextView tvOpenOrCheck,
            @NonNull TextView tvTfCardProgress,
            @NonNull TextView tvUcloudService,
            @NonNull View viewDivider) {
        // Plain field assignments with no checks, because bind has already rejected nulls. The
        // NonNull annotations are not enforced at runtime.
        this.rootView = rootView;
        this.btnResetDevice = btnResetDevice;
        this.btnRestartDevice = btnRestartDevice;
        this.clAboutDevice = clAboutDevice;
        this.clAdvanceSetting = clAdvanceSetting;
        this.clAlarm = clAlarm;
        this.clAlarmOpenLayout = clAlarmOpenLayout;
        this.clAlarmPromptSetting = clAlarmPromptSetting;
        this.clAlarmSwitchLayout = clAlarmSwitchLayout;
        this.clAlarmTimeManage = clAlarmTimeManage;
        this.clCascadeGraph = clCascadeGraph;
        this.clCofingDeviceInfo = clCofingDeviceInfo;
        this.clCofingModifyNetwork = clCofingModifyNetwork;
        this.clCofingUcloudService = clCofingUcloudService;
        this.clConfigAdvancedSetting = clConfigAdvancedSetting;
        this.clConfigCalibrateMultiZoom = clConfigCalibrateMultiZoom;
        this.clConfigDeviceAlarm = clConfigDeviceAlarm;
        this.clConfigDeviceCruise = clConfigDeviceCruise;
        this.clConfigDeviceLight = clConfigDeviceLight;
        this.clConfigDevicePir = clConfigDevicePir;
        this.clConfigDevicePowerMode = clConfigDevicePowerMode;
        this.clConfigDevicePtz = clConfigDevicePtz;
        this.clConfigDeviceRecord = clConfigDeviceRecord;
        this.clConfigDeviceSpeakerVol = clConfigDeviceSpeakerVol;
        this.clConfigDeviceTemperature = clConfigDeviceTemperature;
        this.clConfigDeviceTime = clConfigDeviceTime;
        this.clConfigDeviceTopo = clConfigDeviceTopo;
        this.clConfigDeviceUpdate = clConfigDeviceUpdate;
        this.clConfigDeviePwd = clConfigDeviePwd;
        this.clConfigPrivateMode = clConfigPrivateMode;
        this.clConfigPush = clConfigPush;
        this.clConfigTimeAlbum = clConfigTimeAlbum;
        this.clCruise = clCruise;
        this.clLightControl = clLightControl;
        this.clLightSensitivity = clLightSensitivity;
        this.clSmartPower = clSmartPower;
        this.clTemperatureAlarm = clTemperatureAlarm;
        this.clTfCardRecord = clTfCardRecord;
        this.clVolumeSetting = clVolumeSetting;
        this.clYtset = clYtset;
        this.commonTopBar = commonTopBar;
        this.commonTopBarNew = commonTopBarNew;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView6 = imageView6;
        this.ivAlarmTimeManageIcon = ivAlarmTimeManageIcon;
        this.ivArrow1 = ivArrow1;
        this.ivCalibrateMultiZoomArrow = ivCalibrateMultiZoomArrow;
        this.ivConfigAdvancedSetting = ivConfigAdvancedSetting;
        this.ivConfigCalibrateMultiZoom = ivConfigCalibrateMultiZoom;
        this.ivConfigDeviceAlarm = ivConfigDeviceAlarm;
        this.ivConfigDeviceCruise = ivConfigDeviceCruise;
        this.ivConfigDeviceInfo = ivConfigDeviceInfo;
        this.ivConfigDeviceLight = ivConfigDeviceLight;
        this.ivConfigDevicePir = ivConfigDevicePir;
        this.ivConfigDevicePowerMode = ivConfigDevicePowerMode;
        this.ivConfigDevicePtz = ivConfigDevicePtz;
        this.ivConfigDevicePwd = ivConfigDevicePwd;
        this.ivConfigDeviceRecord = ivConfigDeviceRecord;
        this.ivConfigDeviceSpeakerVol = ivConfigDeviceSpeakerVol;
        this.ivConfigDeviceTemperature = ivConfigDeviceTemperature;
        this.ivConfigDeviceTime = ivConfigDeviceTime;
        this.ivConfigDeviceTopo = ivConfigDeviceTopo;
        this.ivConfigDeviceUpdate = ivConfigDeviceUpdate;
        this.ivConfigModifyNetwork = ivConfigModifyNetwork;
        this.ivConfigPrivateMode = ivConfigPrivateMode;
        this.ivConfigPush = ivConfigPush;
        this.ivConfigTimeAlbum = ivConfigTimeAlbum;
        this.ivConfigTimeAlbumNext = ivConfigTimeAlbumNext;
        this.ivConfigUcloudService = ivConfigUcloudService;
        this.ivDeviceAdvancedSettingArrow = ivDeviceAdvancedSettingArrow;
        this.ivDeviceAlarmArrow = ivDeviceAlarmArrow;
        this.ivDeviceCruiseArrow = ivDeviceCruiseArrow;
        this.ivDeviceInfoArrow = ivDeviceInfoArrow;
        this.ivDeviceLightArrow = ivDeviceLightArrow;
        this.ivDevicePirArrow = ivDevicePirArrow;
        this.ivDevicePowerModeArrow = ivDevicePowerModeArrow;
        this.ivDevicePtzArrow = ivDevicePtzArrow;
        this.ivDevicePwdArrow = ivDevicePwdArrow;
        this.ivDeviceRecordArrow = ivDeviceRecordArrow;
        this.ivDeviceSpeakerVolArrow = ivDeviceSpeakerVolArrow;
        this.ivDeviceTemperatureArrow = ivDeviceTemperatureArrow;
        this.ivDeviceTimeArrow = ivDeviceTimeArrow;
        this.ivDeviceTopoArrow = ivDeviceTopoArrow;
        this.ivDeviceUcloudService = ivDeviceUcloudService;
        this.ivDeviceUpdateArrow = ivDeviceUpdateArrow;
        this.ivDeviceUpdateDot = ivDeviceUpdateDot;
        this.ivModifyNetworkArrow = ivModifyNetworkArrow;
        this.ivNetworkState = ivNetworkState;
        this.ivNoTfCard = ivNoTfCard;
        this.ivPowerState = ivPowerState;
        this.ivPrivateModeArrow = ivPrivateModeArrow;
        this.ivPushArrow = ivPushArrow;
        this.ivRpAboutDevice = ivRpAboutDevice;
        this.ivSetIconCruise = ivSetIconCruise;
        this.ivSetIconHighset = ivSetIconHighset;
        this.ivSetIconLight = ivSetIconLight;
        this.ivSetIconLightsensitivity = ivSetIconLightsensitivity;
        this.ivSetIconLink = ivSetIconLink;
        this.ivSetIconPoweredby = ivSetIconPoweredby;
        this.ivSetIconTemperature = ivSetIconTemperature;
        this.ivSetIconVolumeset = ivSetIconVolumeset;
        this.ivSetIconYtset = ivSetIconYtset;
        this.ivTfCardImg = ivTfCardImg;
        this.ivTfCardImg1 = ivTfCardImg1;
        this.ivTfCardMore = ivTfCardMore;
        this.llRemoteSettingNew = llRemoteSettingNew;
        this.llRemoteSettingOld = llRemoteSettingOld;
        this.llShowModeFold = llShowModeFold;
        this.llShowModeUnfold = llShowModeUnfold;
        this.pbTfCardRemainSize = pbTfCardRemainSize;
        this.rvAlarmCard = rvAlarmCard;
        this.svConfigLayout = svConfigLayout;
        this.svConfigLayoutNew = svConfigLayoutNew;
        this.switchOpenAlarm = switchOpenAlarm;
        this.textView3 = textView3;
        this.tvAlarmSwitch = tvAlarmSwitch;
        this.tvAlarmTips = tvAlarmTips;
        this.tvCloudTips = tvCloudTips;
        this.tvConfigCalibrateMultiZoomValue = tvConfigCalibrateMultiZoomValue;
        this.tvConfigDevicePir = tvConfigDevicePir;
        this.tvConfigDevicePowerModeValue = tvConfigDevicePowerModeValue;
        this.tvConfigDevicePwdTitle = tvConfigDevicePwdTitle;
        this.tvConfigDeviceSpeakerVolValue = tvConfigDeviceSpeakerVolValue;
        this.tvConfigTemperatureAlarmTitle = tvConfigTemperatureAlarmTitle;
        this.tvConfigTimeAlbum = tvConfigTimeAlbum;
        this.tvDeviceCurrentNetwork = tvDeviceCurrentNetwork;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvDeviceLight = tvDeviceLight;
        this.tvDeviceLightTitle = tvDeviceLightTitle;
        this.tvDeviceName = tvDeviceName;
        this.tvDevicePir = tvDevicePir;
        this.tvModifyNetwork = tvModifyNetwork;
        this.tvOpenOrCheck = tvOpenOrCheck;
        this.tvTfCardProgress = tvTfCardProgress;
        this.tvUcloudService = tvUcloudService;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the same LinearLayout that bind received, not a copy. The return type narrows the
     * View type declared by ViewBinding, so callers get a LinearLayout without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent that delegates with null and false. With no parent, LayoutInflater
     * ignores the root element's layout_ attributes, so the root has no layout params of its own
     * until it is added to a container.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false is required here: with a null parent, true would reach parent.addView in
        // the other overload and throw NullPointerException.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, inflation finishes and then parent.addView throws NullPointerException, so bind is
     * never reached.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here, even when the caller asked to attach. LayoutInflater.inflate
        // with attachToRoot true returns the parent rather than the new root, which would hand
        // bind the wrong view. Passing the parent still lets the inflater build the root's layout
        // params from the parent's type.
        View root = inflater.inflate(R.layout.fragment_config_setting_homepage, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's own top view.
        // addView without an index appends it as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView when attaching. If bind throws, the root has already been added
        // to parent and stays there, because nothing removes it.
        return bind(root);
    }

    /**
     * Accepts any view, whether inflated here or taken from an existing tree. findViewById
     * searches rootView and all of its descendants, so ids may sit at any depth. If an id occurs
     * more than once, the search returns a single match and the others are never bound.
     */
    @NonNull
    public static FragmentConfigSettingHomepageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The labeled block lets each failed check leave with break missingId, which skips the
        // return at the end of the block and falls through to the exception after it. The block
        // cannot finish normally because its last statement returns.
        missingId: {
            // Lookups run in the same order as the field declarations. That order decides only
            // which id a failure reports, not whether bind succeeds.
            id = R.id.btn_reset_device;
            Button btnResetDevice = rootView.findViewById(id);
            if (btnResetDevice == null) {
                break missingId;
            }

            // Restart comes after reset. With both buttons absent the message names
            // btn_reset_device, and only after that id is present does a later run report
            // btn_restart_device.
            id = R.id.btn_restart_device;
            Button btnRestartDevice = rootView.findViewById(id);
            if (btnRestartDevice == null) {
                break missingId;
            }

            id = R.id.cl_about_device;
            ConstraintLayout clAboutDevice = rootView.findViewById(id);
            if (clAboutDevice == null) {
                break missingId;
            }

            id = R.id.cl_advance_setting;
            ConstraintLayout clAdvanceSetting = rootView.findViewById(id);
            if (clAdvanceSetting == null) {
                break missingId;
            }

            // Example of order: if cl_alarm and tv_device_name are both absent, the loop breaks
            // here with id set to cl_alarm, and tv_device_name is not even looked up on that call.
            id = R.id.cl_alarm;
            ConstraintLayout clAlarm = rootView.findViewById(id);
            if (clAlarm == null) {
                break missingId;
            }

            // Reads into a LinearLayout. If the element under cl_alarm_open_layout were a
            // ConstraintLayout, this assignment's cast would throw ClassCastException, which is
            // not caught and leaves bind without the id name.
            id = R.id.cl_alarm_open_layout;
            LinearLayout clAlarmOpenLayout = rootView.findViewById(id);
            if (clAlarmOpenLayout == null) {
                break missingId;
            }

            id = R.id.cl_alarm_prompt_setting;
            ConstraintLayout clAlarmPromptSetting = rootView.findViewById(id);
            if (clAlarmPromptSetting == null) {
                break missingId;
            }

            id = R.id.cl_alarm_switch_layout;
            ConstraintLayout clAlarmSwitchLayout = rootView.findViewById(id);
            if (clAlarmSwitchLayout == null) {
                break missingId;
            }

            id = R.id.cl_alarm_time_manage;
            ConstraintLayout clAlarmTimeManage = rootView.findViewById(id);
            if (clAlarmTimeManage == null) {
                break missingId;
            }

            id = R.id.cl_cascade_graph;
            ConstraintLayout clCascadeGraph = rootView.findViewById(id);
            if (clCascadeGraph == null) {
                break missingId;
            }

            // From here the three cl_cofing_* lookups run in a row, each using the id spelling
            // that its field copies.
            id = R.id.cl_cofing_device_info;
            ConstraintLayout clCofingDeviceInfo = rootView.findViewById(id);
            if (clCofingDeviceInfo == null) {
                break missingId;
            }

            id = R.id.cl_cofing_modify_network;
            ConstraintLayout clCofingModifyNetwork = rootView.findViewById(id);
            if (clCofingModifyNetwork == null) {
                break missingId;
            }

            id = R.id.cl_cofing_ucloud_service;
            ConstraintLayout clCofingUcloudService = rootView.findViewById(id);
            if (clCofingUcloudService == null) {
                break missingId;
            }

            // cl_config_advanced_setting is checked well after cl_advance_setting, and both are
            // needed even though their names are close.
            id = R.id.cl_config_advanced_setting;
            ConstraintLayout clConfigAdvancedSetting = rootView.findViewById(id);
            if (clConfigAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.cl_config_calibrate_multi_zoom;
            ConstraintLayout clConfigCalibrateMultiZoom = rootView.findViewById(id);
            if (clConfigCalibrateMultiZoom == null) {
                break missingId;
            }

            id = R.id.cl_config_device_alarm;
            ConstraintLayout clConfigDeviceAlarm = rootView.findViewById(id);
            if (clConfigDeviceAlarm == null) {
                break missingId;
            }

            id = R.id.cl_config_device_cruise;
            ConstraintLayout clConfigDeviceCruise = rootView.findViewById(id);
            if (clConfigDeviceCruise == null) {
                break missingId;
            }

            id = R.id.cl_config_device_light;
            ConstraintLayout clConfigDeviceLight = rootView.findViewById(id);
            if (clConfigDeviceLight == null) {
                break missingId;
            }

            id = R.id.cl_config_device_pir;
            ConstraintLayout clConfigDevicePir = rootView.findViewById(id);
            if (clConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.cl_config_device_power_mode;
            ConstraintLayout clConfigDevicePowerMode = rootView.findViewById(id);
            if (clConfigDevicePowerMode == null) {
                break missingId;
            }

            id = R.id.cl_config_device_ptz;
            ConstraintLayout clConfigDevicePtz = rootView.findViewById(id);
            if (clConfigDevicePtz == null) {
                break missingId;
            }

            id = R.id.cl_config_device_record;
            ConstraintLayout clConfigDeviceRecord = rootView.findViewById(id);
            if (clConfigDeviceRecord == null) {
                break missingId;
            }

            id = R.id.cl_config_device_speaker_vol;
            ConstraintLayout clConfigDeviceSpeakerVol = rootView.findViewById(id);
            if (clConfigDeviceSpeakerVol == null) {
                break missingId;
            }

            id = R.id.cl_config_device_temperature;
            ConstraintLayout clConfigDeviceTemperature = rootView.findViewById(id);
            if (clConfigDeviceTemperature == null) {
                break missingId;
            }

            id = R.id.cl_config_device_time;
            ConstraintLayout clConfigDeviceTime = rootView.findViewById(id);
            if (clConfigDeviceTime == null) {
                break missingId;
            }

            id = R.id.cl_config_device_topo;
            ConstraintLayout clConfigDeviceTopo = rootView.findViewById(id);
            if (clConfigDeviceTopo == null) {
                break missingId;
            }

            id = R.id.cl_config_device_update;
            ConstraintLayout clConfigDeviceUpdate = rootView.findViewById(id);
            if (clConfigDeviceUpdate == null) {
                break missingId;
            }

            // Looked up under cl_config_devie_pwd, so the id used here and the ImageView id
            // iv_config_device_pwd must each exist under their own spelling.
            id = R.id.cl_config_devie_pwd;
            ConstraintLayout clConfigDeviePwd = rootView.findViewById(id);
            if (clConfigDeviePwd == null) {
                break missingId;
            }

            id = R.id.cl_config_private_mode;
            ConstraintLayout clConfigPrivateMode = rootView.findViewById(id);
            if (clConfigPrivateMode == null) {
                break missingId;
            }

            id = R.id.cl_config_push;
            ConstraintLayout clConfigPush = rootView.findViewById(id);
            if (clConfigPush == null) {
                break missingId;
            }

            id = R.id.cl_config_time_album;
            ConstraintLayout clConfigTimeAlbum = rootView.findViewById(id);
            if (clConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.cl_cruise;
            ConstraintLayout clCruise = rootView.findViewById(id);
            if (clCruise == null) {
                break missingId;
            }

            id = R.id.cl_light_control;
            ConstraintLayout clLightControl = rootView.findViewById(id);
            if (clLightControl == null) {
                break missingId;
            }

            id = R.id.cl_light_sensitivity;
            ConstraintLayout clLightSensitivity = rootView.findViewById(id);
            if (clLightSensitivity == null) {
                break missingId;
            }

            id = R.id.cl_smart_power;
            ConstraintLayout clSmartPower = rootView.findViewById(id);
            if (clSmartPower == null) {
                break missingId;
            }

            id = R.id.cl_temperature_alarm;
            ConstraintLayout clTemperatureAlarm = rootView.findViewById(id);
            if (clTemperatureAlarm == null) {
                break missingId;
            }

            id = R.id.cl_tf_card_record;
            ConstraintLayout clTfCardRecord = rootView.findViewById(id);
            if (clTfCardRecord == null) {
                break missingId;
            }

            id = R.id.cl_volume_setting;
            ConstraintLayout clVolumeSetting = rootView.findViewById(id);
            if (clVolumeSetting == null) {
                break missingId;
            }

            id = R.id.cl_ytset;
            ConstraintLayout clYtset = rootView.findViewById(id);
            if (clYtset == null) {
                break missingId;
            }

            // Read as a plain View because only the nested binding is stored. Any view class under
            // common_top_bar passes this step, and what the nested binding accepts is decided by
            // its own bind.
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence. Anything it throws propagates
            // out of this method before any later id is checked, and in that case this method's
            // own missing-view exception is not produced.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            // Same pattern for common_top_bar_new, checked only after the first top-bar binding
            // has been built.
            id = R.id.common_top_bar_new;
            View commonTopBarNew = rootView.findViewById(id);
            if (commonTopBarNew == null) {
                break missingId;
            }
            // Builds a CommonTopBarForegroundBinding over the view just found. The two nested
            // bindings are independent objects built from the views found for their two ids.
            CommonTopBarForegroundBinding binding_commonTopBarNew = CommonTopBarForegroundBinding.bind(commonTopBarNew);

            // The camel-case ids imageView through imageView6 are looked up in the same way as the
            // snake-case ones, and their resource names keep the camel spelling in any error
            // message.
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = rootView.findViewById(id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.iv_alarm_time_manage_icon;
            ImageView ivAlarmTimeManageIcon = rootView.findViewById(id);
            if (ivAlarmTimeManageIcon == null) {
                break missingId;
            }

            // iv_arrow_1 is the id used here, while the field and local drop its last underscore.
            id = R.id.iv_arrow_1;
            ImageView ivArrow1 = rootView.findViewById(id);
            if (ivArrow1 == null) {
                break missingId;
            }

            id = R.id.iv_calibrate_multi_zoom_arrow;
            ImageView ivCalibrateMultiZoomArrow = rootView.findViewById(id);
            if (ivCalibrateMultiZoomArrow == null) {
                break missingId;
            }

            id = R.id.iv_config_advanced_setting;
            ImageView ivConfigAdvancedSetting = rootView.findViewById(id);
            if (ivConfigAdvancedSetting == null) {
                break missingId;
            }

            id = R.id.iv_config_calibrate_multi_zoom;
            ImageView ivConfigCalibrateMultiZoom = rootView.findViewById(id);
            if (ivConfigCalibrateMultiZoom == null) {
                break missingId;
            }

            id = R.id.iv_config_device_alarm;
            ImageView ivConfigDeviceAlarm = rootView.findViewById(id);
            if (ivConfigDeviceAlarm == null) {
                break missingId;
            }

            id = R.id.iv_config_device_cruise;
            ImageView ivConfigDeviceCruise = rootView.findViewById(id);
            if (ivConfigDeviceCruise == null) {
                break missingId;
            }

            id = R.id.iv_config_device_info;
            ImageView ivConfigDeviceInfo = rootView.findViewById(id);
            if (ivConfigDeviceInfo == null) {
                break missingId;
            }

            id = R.id.iv_config_device_light;
            ImageView ivConfigDeviceLight = rootView.findViewById(id);
            if (ivConfigDeviceLight == null) {
                break missingId;
            }

            id = R.id.iv_config_device_pir;
            ImageView ivConfigDevicePir = rootView.findViewById(id);
            if (ivConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.iv_config_device_power_mode;
            ImageView ivConfigDevicePowerMode = rootView.findViewById(id);
            if (ivConfigDevicePowerMode == null) {
                break missingId;
            }

            id = R.id.iv_config_device_ptz;
            ImageView ivConfigDevicePtz = rootView.findViewById(id);
            if (ivConfigDevicePtz == null) {
                break missingId;
            }

            id = R.id.iv_config_device_pwd;
            ImageView ivConfigDevicePwd = rootView.findViewById(id);
            if (ivConfigDevicePwd == null) {
                break missingId;
            }

            id = R.id.iv_config_device_record;
            ImageView ivConfigDeviceRecord = rootView.findViewById(id);
            if (ivConfigDeviceRecord == null) {
                break missingId;
            }

            id = R.id.iv_config_device_speaker_vol;
            ImageView ivConfigDeviceSpeakerVol = rootView.findViewById(id);
            if (ivConfigDeviceSpeakerVol == null) {
                break missingId;
            }

            id = R.id.iv_config_device_temperature;
            ImageView ivConfigDeviceTemperature = rootView.findViewById(id);
            if (ivConfigDeviceTemperature == null) {
                break missingId;
            }

            id = R.id.iv_config_device_time;
            ImageView ivConfigDeviceTime = rootView.findViewById(id);
            if (ivConfigDeviceTime == null) {
                break missingId;
            }

            id = R.id.iv_config_device_topo;
            ImageView ivConfigDeviceTopo = rootView.findViewById(id);
            if (ivConfigDeviceTopo == null) {
                break missingId;
            }

            id = R.id.iv_config_device_update;
            ImageView ivConfigDeviceUpdate = rootView.findViewById(id);
            if (ivConfigDeviceUpdate == null) {
                break missingId;
            }

            id = R.id.iv_config_modify_network;
            ImageView ivConfigModifyNetwork = rootView.findViewById(id);
            if (ivConfigModifyNetwork == null) {
                break missingId;
            }

            id = R.id.iv_config_private_mode;
            ImageView ivConfigPrivateMode = rootView.findViewById(id);
            if (ivConfigPrivateMode == null) {
                break missingId;
            }

            id = R.id.iv_config_push;
            ImageView ivConfigPush = rootView.findViewById(id);
            if (ivConfigPush == null) {
                break missingId;
            }

            id = R.id.iv_config_time_album;
            ImageView ivConfigTimeAlbum = rootView.findViewById(id);
            if (ivConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.iv_config_time_album_next;
            ImageView ivConfigTimeAlbumNext = rootView.findViewById(id);
            if (ivConfigTimeAlbumNext == null) {
                break missingId;
            }

            id = R.id.iv_config_ucloud_service;
            ImageView ivConfigUcloudService = rootView.findViewById(id);
            if (ivConfigUcloudService == null) {
                break missingId;
            }

            id = R.id.iv_device_advanced_setting_arrow;
            ImageView ivDeviceAdvancedSettingArrow = rootView.findViewById(id);
            if (ivDeviceAdvancedSettingArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_alarm_arrow;
            ImageView ivDeviceAlarmArrow = rootView.findViewById(id);
            if (ivDeviceAlarmArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_cruise_arrow;
            ImageView ivDeviceCruiseArrow = rootView.findViewById(id);
            if (ivDeviceCruiseArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_info_arrow;
            ImageView ivDeviceInfoArrow = rootView.findViewById(id);
            if (ivDeviceInfoArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_light_arrow;
            ImageView ivDeviceLightArrow = rootView.findViewById(id);
            if (ivDeviceLightArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_pir_arrow;
            ImageView ivDevicePirArrow = rootView.findViewById(id);
            if (ivDevicePirArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_power_mode_arrow;
            ImageView ivDevicePowerModeArrow = rootView.findViewById(id);
            if (ivDevicePowerModeArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_ptz_arrow;
            ImageView ivDevicePtzArrow = rootView.findViewById(id);
            if (ivDevicePtzArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_pwd_arrow;
            ImageView ivDevicePwdArrow = rootView.findViewById(id);
            if (ivDevicePwdArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_record_arrow;
            ImageView ivDeviceRecordArrow = rootView.findViewById(id);
            if (ivDeviceRecordArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_speaker_vol_arrow;
            ImageView ivDeviceSpeakerVolArrow = rootView.findViewById(id);
            if (ivDeviceSpeakerVolArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_temperature_arrow;
            ImageView ivDeviceTemperatureArrow = rootView.findViewById(id);
            if (ivDeviceTemperatureArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_time_arrow;
            ImageView ivDeviceTimeArrow = rootView.findViewById(id);
            if (ivDeviceTimeArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_topo_arrow;
            ImageView ivDeviceTopoArrow = rootView.findViewById(id);
            if (ivDeviceTopoArrow == null) {
                break missingId;
            }

            // iv_device_ucloud_service is looked up among the arrow ids, in declaration order,
            // even though it has no _arrow suffix.
            id = R.id.iv_device_ucloud_service;
            ImageView ivDeviceUcloudService = rootView.findViewById(id);
            if (ivDeviceUcloudService == null) {
                break missingId;
            }

            id = R.id.iv_device_update_arrow;
            ImageView ivDeviceUpdateArrow = rootView.findViewById(id);
            if (ivDeviceUpdateArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_update_dot;
            ImageView ivDeviceUpdateDot = rootView.findViewById(id);
            if (ivDeviceUpdateDot == null) {
                break missingId;
            }

            id = R.id.iv_modify_network_arrow;
            ImageView ivModifyNetworkArrow = rootView.findViewById(id);
            if (ivModifyNetworkArrow == null) {
                break missingId;
            }

            id = R.id.iv_network_state;
            ImageView ivNetworkState = rootView.findViewById(id);
            if (ivNetworkState == null) {
                break missingId;
            }

            id = R.id.iv_no_tf_card;
            ImageView ivNoTfCard = rootView.findViewById(id);
            if (ivNoTfCard == null) {
                break missingId;
            }

            id = R.id.iv_power_state;
            ImageView ivPowerState = rootView.findViewById(id);
            if (ivPowerState == null) {
                break missingId;
            }

            id = R.id.iv_private_mode_arrow;
            ImageView ivPrivateModeArrow = rootView.findViewById(id);
            if (ivPrivateModeArrow == null) {
                break missingId;
            }

            id = R.id.iv_push_arrow;
            ImageView ivPushArrow = rootView.findViewById(id);
            if (ivPushArrow == null) {
                break missingId;
            }

            id = R.id.iv_rp_about_device;
            ImageView ivRpAboutDevice = rootView.findViewById(id);
            if (ivRpAboutDevice == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_cruise;
            ImageView ivSetIconCruise = rootView.findViewById(id);
            if (ivSetIconCruise == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_highset;
            ImageView ivSetIconHighset = rootView.findViewById(id);
            if (ivSetIconHighset == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_light;
            ImageView ivSetIconLight = rootView.findViewById(id);
            if (ivSetIconLight == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_lightsensitivity;
            ImageView ivSetIconLightsensitivity = rootView.findViewById(id);
            if (ivSetIconLightsensitivity == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_link;
            ImageView ivSetIconLink = rootView.findViewById(id);
            if (ivSetIconLink == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_poweredby;
            ImageView ivSetIconPoweredby = rootView.findViewById(id);
            if (ivSetIconPoweredby == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_temperature;
            ImageView ivSetIconTemperature = rootView.findViewById(id);
            if (ivSetIconTemperature == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_volumeset;
            ImageView ivSetIconVolumeset = rootView.findViewById(id);
            if (ivSetIconVolumeset == null) {
                break missingId;
            }

            id = R.id.iv_set_icon_ytset;
            ImageView ivSetIconYtset = rootView.findViewById(id);
            if (ivSetIconYtset == null) {
                break missingId;
            }

            id = R.id.iv_tf_card_img;
            ImageView ivTfCardImg = rootView.findViewById(id);
            if (ivTfCardImg == null) {
                break missingId;
            }

            // Second TF-card image, under iv_tf_card_img_1. A missing view here is reported only
            // if iv_tf_card_img was found just before.
            id = R.id.iv_tf_card_img_1;
            ImageView ivTfCardImg1 = rootView.findViewById(id);
            if (ivTfCardImg1 == null) {
                break missingId;
            }

            id = R.id.iv_tf_card_more;
            ImageView ivTfCardMore = rootView.findViewById(id);
            if (ivTfCardMore == null) {
                break missingId;
            }

            // Both ll_remote_setting_* layouts are read as LinearLayout, matching their fields.
            id = R.id.ll_remote_setting_new;
            LinearLayout llRemoteSettingNew = rootView.findViewById(id);
            if (llRemoteSettingNew == null) {
                break missingId;
            }

            id = R.id.ll_remote_setting_old;
            LinearLayout llRemoteSettingOld = rootView.findViewById(id);
            if (llRemoteSettingOld == null) {
                break missingId;
            }

            // ll_show_mode_fold and ll_show_mode_unfold are read as ConstraintLayout despite the
            // ll prefix, matching their field types, and both must be present.
            id = R.id.ll_show_mode_fold;
            ConstraintLayout llShowModeFold = rootView.findViewById(id);
            if (llShowModeFold == null) {
                break missingId;
            }

            id = R.id.ll_show_mode_unfold;
            ConstraintLayout llShowModeUnfold = rootView.findViewById(id);
            if (llShowModeUnfold == null) {
                break missingId;
            }

            // The generic findViewById takes StorageCircleProgressBar_4 from the local's type, so
            // the class check for pb_tf_card_remain_size happens right here at assignment.
            id = R.id.pb_tf_card_remain_size;
            StorageCircleProgressBar_4 pbTfCardRemainSize = rootView.findViewById(id);
            if (pbTfCardRemainSize == null) {
                break missingId;
            }

            // Only presence and class are checked. The RecyclerView is returned in whatever state
            // the layout left it.
            id = R.id.rv_alarm_card;
            RecyclerView rvAlarmCard = rootView.findViewById(id);
            if (rvAlarmCard == null) {
                break missingId;
            }

            // sv_config_layout and sv_config_layout_new are checked one after the other, so if
            // both are absent the error names the first.
            id = R.id.sv_config_layout;
            ScrollView svConfigLayout = rootView.findViewById(id);
            if (svConfigLayout == null) {
                break missingId;
            }

            id = R.id.sv_config_layout_new;
            ScrollView svConfigLayoutNew = rootView.findViewById(id);
            if (svConfigLayoutNew == null) {
                break missingId;
            }

            // The cast to CustomSwitchCompat happens at this assignment. A view of a different
            // class under switch_open_alarm throws ClassCastException before tv_alarm_switch is
            // reached.
            id = R.id.switch_open_alarm;
            CustomSwitchCompat switchOpenAlarm = rootView.findViewById(id);
            if (switchOpenAlarm == null) {
                break missingId;
            }

            // textView3 keeps its camel-case resource name, so a failure here would name textView3
            // exactly as written.
            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_alarm_switch;
            TextView tvAlarmSwitch = rootView.findViewById(id);
            if (tvAlarmSwitch == null) {
                break missingId;
            }

            id = R.id.tv_alarm_tips;
            TextView tvAlarmTips = rootView.findViewById(id);
            if (tvAlarmTips == null) {
                break missingId;
            }

            id = R.id.tv_cloud_tips;
            TextView tvCloudTips = rootView.findViewById(id);
            if (tvCloudTips == null) {
                break missingId;
            }

            id = R.id.tv_config_calibrate_multi_zoom_value;
            TextView tvConfigCalibrateMultiZoomValue = rootView.findViewById(id);
            if (tvConfigCalibrateMultiZoomValue == null) {
                break missingId;
            }

            // tv_config_device_pir and, further on, tv_device_pir are different ids, and each
            // needs its own view.
            id = R.id.tv_config_device_pir;
            TextView tvConfigDevicePir = rootView.findViewById(id);
            if (tvConfigDevicePir == null) {
                break missingId;
            }

            id = R.id.tv_config_device_power_mode_value;
            TextView tvConfigDevicePowerModeValue = rootView.findViewById(id);
            if (tvConfigDevicePowerModeValue == null) {
                break missingId;
            }

            id = R.id.tv_config_device_pwd_title;
            TextView tvConfigDevicePwdTitle = rootView.findViewById(id);
            if (tvConfigDevicePwdTitle == null) {
                break missingId;
            }

            id = R.id.tv_config_device_speaker_vol_value;
            TextView tvConfigDeviceSpeakerVolValue = rootView.findViewById(id);
            if (tvConfigDeviceSpeakerVolValue == null) {
                break missingId;
            }

            id = R.id.tv_config_temperature_alarm_title;
            TextView tvConfigTemperatureAlarmTitle = rootView.findViewById(id);
            if (tvConfigTemperatureAlarmTitle == null) {
                break missingId;
            }

            id = R.id.tv_config_time_album;
            TextView tvConfigTimeAlbum = rootView.findViewById(id);
            if (tvConfigTimeAlbum == null) {
                break missingId;
            }

            id = R.id.tv_device_current_network;
            TextView tvDeviceCurrentNetwork = rootView.findViewById(id);
            if (tvDeviceCurrentNetwork == null) {
                break missingId;
            }

            id = R.id.tv_device_info;
            TextView tvDeviceInfo = rootView.findViewById(id);
            if (tvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.tv_device_light;
            TextView tvDeviceLight = rootView.findViewById(id);
            if (tvDeviceLight == null) {
                break missingId;
            }

            id = R.id.tv_device_light_title;
            TextView tvDeviceLightTitle = rootView.findViewById(id);
            if (tvDeviceLightTitle == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // Second pir TextView, bound under tv_device_pir and independent of
            // tv_config_device_pir above.
            id = R.id.tv_device_pir;
            TextView tvDevicePir = rootView.findViewById(id);
            if (tvDevicePir == null) {
                break missingId;
            }

            id = R.id.tv_modify_network;
            TextView tvModifyNetwork = rootView.findViewById(id);
            if (tvModifyNetwork == null) {
                break missingId;
            }

            id = R.id.tv_open_or_check;
            TextView tvOpenOrCheck = rootView.findViewById(id);
            if (tvOpenOrCheck == null) {
                break missingId;
            }

            id = R.id.tv_tf_card_progress;
            TextView tvTfCardProgress = rootView.findViewById(id);
            if (tvTfCardProgress == null) {
                break missingId;
            }

            // tv_ucloud_service is the last TextView checked, and only view_divider follows it.
            id = R.id.tv_ucloud_service;
            TextView tvUcloudService = rootView.findViewById(id);
            if (tvUcloudService == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every check in the block has passed.
            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Only here is rootView cast to LinearLayout, after every child has been found. A root
            // of another class therefore passes every lookup and then fails with
            // ClassCastException rather than the missing-view error. The arguments mirror the
            // constructor's parameter order, with the two nested bindings in place of the top-bar
            // views.
            return new FragmentConfigSettingHomepageBinding((LinearLayout) rootView, btnResetDevice,
                    btnRestartDevice, clAboutDevice, clAdvanceSetting, clAlarm, clAlarmOpenLayout,
                    clAlarmPromptSetting, clAlarmSwitchLayout, clAlarmTimeManage, clCascadeGraph,
                    clCofingDeviceInfo, clCofingModifyNetwork, clCofingUcloudService,
                    clConfigAdvancedSetting, clConfigCalibrateMultiZoom, clConfigDeviceAlarm,
                    clConfigDeviceCruise, clConfigDeviceLight, clConfigDevicePir,
                    clConfigDevicePowerMode, clConfigDevicePtz, clConfigDeviceRecord,
                    clConfigDeviceSpeakerVol, clConfigDeviceTemperature, clConfigDeviceTime,
                    clConfigDeviceTopo, clConfigDeviceUpdate, clConfigDeviePwd, clConfigPrivateMode,
                    clConfigPush, clConfigTimeAlbum, clCruise, clLightControl, clLightSensitivity,
                    clSmartPower, clTemperatureAlarm, clTfCardRecord, clVolumeSetting, clYtset,
                    binding_commonTopBar, binding_commonTopBarNew, imageView, imageView2, imageView3,
                    imageView4, imageView6, ivAlarmTimeManageIcon, ivArrow1,
                    ivCalibrateMultiZoomArrow, ivConfigAdvancedSetting, ivConfigCalibrateMultiZoom,
                    ivConfigDeviceAlarm, ivConfigDeviceCruise, ivConfigDeviceInfo,
                    ivConfigDeviceLight, ivConfigDevicePir, ivConfigDevicePowerMode, ivConfigDevicePtz,
                    ivConfigDevicePwd, ivConfigDeviceRecord, ivConfigDeviceSpeakerVol,
                    ivConfigDeviceTemperature, ivConfigDeviceTime, ivConfigDeviceTopo,
                    ivConfigDeviceUpdate, ivConfigModifyNetwork, ivConfigPrivateMode, ivConfigPush,
                    ivConfigTimeAlbum, ivConfigTimeAlbumNext, ivConfigUcloudService,
                    ivDeviceAdvancedSettingArrow, ivDeviceAlarmArrow, ivDeviceCruiseArrow,
                    ivDeviceInfoArrow, ivDeviceLightArrow, ivDevicePirArrow, ivDevicePowerModeArrow,
                    ivDevicePtzArrow, ivDevicePwdArrow, ivDeviceRecordArrow, ivDeviceSpeakerVolArrow,
                    ivDeviceTemperatureArrow, ivDeviceTimeArrow, ivDeviceTopoArrow,
                    ivDeviceUcloudService, ivDeviceUpdateArrow, ivDeviceUpdateDot,
                    ivModifyNetworkArrow, ivNetworkState, ivNoTfCard, ivPowerState,
                    ivPrivateModeArrow, ivPushArrow, ivRpAboutDevice, ivSetIconCruise,
                    ivSetIconHighset, ivSetIconLight, ivSetIconLightsensitivity, ivSetIconLink,
                    ivSetIconPoweredby, ivSetIconTemperature, ivSetIconVolumeset, ivSetIconYtset,
                    ivTfCardImg, ivTfCardImg1, ivTfCardMore, llRemoteSettingNew, llRemoteSettingOld,
                    llShowModeFold, llShowModeUnfold, pbTfCardRemainSize, rvAlarmCard, svConfigLayout,
                    svConfigLayoutNew, switchOpenAlarm, textView3, tvAlarmSwitch, tvAlarmTips,
                    tvCloudTips, tvConfigCalibrateMultiZoomValue, tvConfigDevicePir,
                    tvConfigDevicePowerModeValue, tvConfigDevicePwdTitle, tvConfigDeviceSpeakerVolValue,
                    tvConfigTemperatureAlarmTitle, tvConfigTimeAlbum, tvDeviceCurrentNetwork,
                    tvDeviceInfo, tvDeviceLight, tvDeviceLightTitle, tvDeviceName, tvDevicePir,
                    tvModifyNetwork, tvOpenOrCheck, tvTfCardProgress, tvUcloudService, viewDivider);
        }
        // Reached only through a break, so id holds the constant of the view that was not found.
        // getResourceName turns it into the package:type/entry form, so a missing cl_alarm
        // produces a name ending in :id/cl_alarm.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so neither bind nor the inflate overloads
        // declare it. The message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
