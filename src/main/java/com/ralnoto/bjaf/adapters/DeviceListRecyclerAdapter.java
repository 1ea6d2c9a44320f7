/*
 * Builds the rows of a RecyclerView device list from a list of DeviceInfoWithAlarmMessage records
 * and forwards taps on row controls to a DeviceOnClickListener. onCreateViewHolder inflates one
 * row layout and wraps it in a DeviceViewHolder, which looks up its child views once and handles
 * their clicks itself. onBindViewHolder fills a row from its record, then hands the status line to
 * updateOnLineStateClassic and the arm/disarm button to updateAlarmState. The adapter and its
 * holders share the same data list, so a list swapped in through setmDatas changes both what is
 * bound and which record a tap reaches. Each holder reaches its adapter only through a weak
 * reference.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.PushMessageUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeviceListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "DeviceListRecyclerAdapter";
    /**
     * Used for resources, strings and drawables. The constructor and several binding branches
     * check it for null; when it is null they skip the spliced bitmaps or fall back to plain
     * resource ids.
     */
    private Context mContext;

    /**
     * Holds the caller's list itself, not a copy. DeviceViewHolder.onClick indexes it directly
     * with the adapter position, so its order must match what the RecyclerView was last told
     * about.
     */
    private List<DeviceInfoWithAlarmMessage> mDatas;
    /**
     * May be null. Every callback site checks it before calling, so a missing listener makes taps
     * do nothing without throwing.
     */
    private DeviceOnClickListener mListener = null;

    /**
     * These are the nLoginType values the listener interface documents: 1 means play and 2 means
     * settings. A thumbnail tap passes PLAY_LOGIN.
     */
    private static final int PLAY_LOGIN = 1;
    private static final int SETTING_LOGIN = 2;

    /**
     * Placeholders for double-channel rows that have no face image. Each is the online or offline
     * picture spliced with itself. They are built once in the constructor so binding does not
     * decode resources on every scroll, and they stay null if no context was given.
     */
    private Bitmap mBitmapGunBallOnline = null;
    private Bitmap mBitmapGunBallOffline = null;

    /**
     * Stores the references as given and prepares the two spliced placeholders. With a null
     * context the placeholders stay null, and the double-channel branch of onBindViewHolder then
     * uses the single drawables instead.
     */
    public DeviceListRecyclerAdapter(Context mContext, List<DeviceInfoWithAlarmMessage> mDatas, DeviceOnClickListener listener) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mListener = listener;
        if (mContext != null) {

            // The same decoded bitmap is passed twice, so the result is two copies of one picture
            // joined by GlobalDefines.splicingBitmap. It matches the taller 16:18 frame used for
            // double-channel thumbnails.
            Bitmap bitmapOnlineTemp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.device_list_img_online);
            mBitmapGunBallOnline = GlobalDefines.splicingBitmap(bitmapOnlineTemp, bitmapOnlineTemp);

            Bitmap bitmapOfflineTemp = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.devicelist_img_offline);
            mBitmapGunBallOffline = GlobalDefines.splicingBitmap(bitmapOfflineTemp, bitmapOfflineTemp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params from the XML take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_device_item, parent, false);
        // The holder gets this adapter so its onClick can read mDatas and mListener.
        return new DeviceViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DeviceViewHolder instances,
        // whatever the view type.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // Skips positions the list no longer covers, for example after the list was replaced
        // without a notify, instead of throwing from get().
        if (mDatas == null || position >= mDatas.size()) {
            return;
        }

        DeviceInfoWithAlarmMessage deviceInfo = mDatas.get(position);
        LogUtil.d(TAG, "onBindViewHolder: deviceID = " + deviceInfo.getnDevID() + ", "
                + "device model = " + deviceInfo.getDeviceModel() + ","
                + " GlobalDefines.s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);

        // For 4G models one of two recharge labels is shown: tv4GRecharge when the language
        // resource is "cn" or "cht", and tv4GRechargeOtherLan otherwise. The image variant stays
        // hidden in both cases. Every view here is set in both branches so a recycled row does not
        // keep another device's state.
        if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())) {
            String language = mContext.getResources().getString(R.string.common_language_code);
            if (language.equals("cn") || language.equals("cht")) {
                deviceViewHolder.tv4GRecharge.setVisibility(View.VISIBLE);
                deviceViewHolder.tv4GRechargeOtherLan.setVisibility(View.GONE);
                deviceViewHolder.iv4GRecharge.setVisibility(View.GONE);
            } else {
                deviceViewHolder.tv4GRecharge.setVisibility(View.GONE);
                deviceViewHolder.tv4GRechargeOtherLan.setVisibility(View.VISIBLE);
                deviceViewHolder.iv4GRecharge.setVisibility(View.GONE);
            }
            // This visibility is provisional. The shared/own block further down sets
            // ivCloudListMode again, and that later value is the one the user sees.
            if (GlobalConfiguration.isOversea || GlobalDefines.s4GDeviceIsSupportCloud != 0) {
                deviceViewHolder.ivCloudListMode.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
            }

        } else {
            // Non-4G rows hide all recharge entries and show the cloud icon. The share block below
            // may still hide the icon again.
            deviceViewHolder.tv4GRecharge.setVisibility(View.GONE);
            deviceViewHolder.tv4GRechargeOtherLan.setVisibility(View.GONE);
            deviceViewHolder.iv4GRecharge.setVisibility(View.GONE);
            deviceViewHolder.ivCloudListMode.setVisibility(View.VISIBLE);
        }

        // 门铃设备，报警信息->来访记录
        if (GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel())) {
            // Doorbell models relabel the alarm section with the visit-records title and icon. All
            // other models get the housekeeping-assistant title and alarm icon.
            deviceViewHolder.tvAlarmMsgTitle.setText(mContext.getResources().
                    getString(R.string.visit_records));
            deviceViewHolder.ivAlarmMsgIcon.setImageResource(R.drawable.devicelist_icon_record);
        } else {
            deviceViewHolder.tvAlarmMsgTitle.setText(mContext.getResources().
                    getString(R.string.housekeeping_assistant));
            deviceViewHolder.ivAlarmMsgIcon.setImageResource(R.drawable.devicelist_icon_alarm);
        }

        deviceViewHolder.clListMode.setVisibility(View.VISIBLE);
        // The position captured here is the one at bind time, whereas onClick reads the current
        // adapter position. Returning false leaves the long press unconsumed, so the framework may
        // still deliver the normal click to the thumbnail's play handler.
        deviceViewHolder.ivDeviceThumbListMode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.i("xdt_test_20210916","onLongClick.deviceId = "+deviceInfo.getnDevID()+","+deviceInfo.getnGroupId());
                if (mListener != null){
                    mListener.onDeviceLongClick(deviceInfo, position);
                }
                return false;
            }
        });

        // deviceIdListMode
        deviceViewHolder.tvDeviceIdListMode.setText(mContext.getResources().
                getString(R.string.str_device_list_device_id_desc)
                + deviceInfo.getnDevID());

        // deviceNameListMode，当设备名称为空时显示设备号
        deviceViewHolder.tvDeviceNameListMode.setText(deviceInfo.getStrName() == null
                || deviceInfo.getStrName().length() == 0
                ? String.valueOf(deviceInfo.getnDevID())
                : deviceInfo.getStrName());

        // Text rows are filled first. When the stored name is null or empty, the device ID is
        // shown as the name. The status line is then drawn by updateOnLineStateClassic, which uses
        // the same low-power state tests as the thumbnail logic below, so both agree.
        LogUtil.i(TAG, "run: updateOnLineStateClassic -> deviceID = " + deviceInfo.getnDevID()
                + ", deviceInfo.getnOnLineStat() = " + deviceInfo.getnOnLineStat());
        // 设备在线状态
        updateOnLineStateClassic(deviceViewHolder, deviceInfo);

        // A non-null face image wins over placeholders, except for a low-power device in state 501
        // or 502, which always shows the fixed power-off or charging picture.
        Bitmap faceImage = deviceInfo.getFaceImage();
        // Both 4G and Wi-Fi low-power models count here. Only they can reach the 501/502 thumbnail
        // branches.
        boolean bIs4GLowPowerDevice = GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel());

        ConstraintLayout.LayoutParams layoutParams = null;

        // The thumbnail's aspect ratio is rewritten on every bind. "h,16:9" makes ConstraintLayout
        // derive height from width: a 320 px wide thumbnail becomes 180 px tall. The
        // double-channel "h,16:18" gives 360 px for the same width, which fits the two stacked
        // frames.
        layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.ivDeviceThumbListMode.getLayoutParams();
        // These hint texts are reset to GONE before the branches, so only the branch that needs
        // one turns it back on. Without the reset, a recycled row would keep a charging or
        // power-off hint from another device.
        deviceViewHolder.tvBatteryRunsOutPowerOff.setVisibility(View.GONE);
        deviceViewHolder.tvChargingTimeCanLookLive.setVisibility(View.GONE);
        deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.GONE);

        /*如果是低功耗设备的关机状态*/
        int nOnLineStat = deviceInfo.getnOnLineStat();
        // State 501 is the branch whose status line shows the power-off text. Its thumbnail is a
        // fixed icon, and any face image is ignored.
        if (bIs4GLowPowerDevice && deviceInfo.getListLowPowerDeviceState() == 501) {
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,16:9";
                deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
            }
            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.alarmnews_btn_off);

            deviceViewHolder.tvBatteryRunsOutPowerOff.setVisibility(View.VISIBLE);

            /*如果是低功耗设备的充电状态*/
        } else if (bIs4GLowPowerDevice && deviceInfo.getListLowPowerDeviceState() == 502) {
            // State 502 is the charging branch. The thumbnail is the charge icon, and a countdown
            // text tells how long until live view is possible.
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,16:9";
                deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
            }
            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.charge_icon_nor);

            // The remaining time is shown in seconds below 60 and in whole minutes otherwise. For
            // example, 45 gives the seconds string with 45, while 150 gives 150 / 60 = 2 minutes,
            // because integer division drops the remaining 30. Zero or a negative value shows the
            // low-battery tip, and the sunshine hint stays hidden.
            int nRemainTime = deviceInfo.getLowPowerDeviceChargingTime();

            if (nRemainTime <= 0) {
                deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().
                        getString(R.string.device_low_battery_tips));
            } else if (nRemainTime < 60) {
                deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().
                        getString(R.string.charging_time_sec_can_look_live, nRemainTime));
                deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.VISIBLE);
            } else {
                int nMin = nRemainTime / 60;
                deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().
                        getString(R.string.charging_time_min_can_look_live, nMin));
                deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.VISIBLE);
            }

            // The countdown view is shown in all three cases. Only its text and the sunshine hint
            // differ.
            deviceViewHolder.tvChargingTimeCanLookLive.setVisibility(View.VISIBLE);

        } else if (GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())) {
            // Double-channel models use the taller 16:18 frame. A face image gets a horizontal
            // split line drawn across it by GlobalDefines.addBitmapHorizontalSplitLine before
            // display.
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,16:18";
                deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
            }
            if (mContext != null && faceImage != null) {
                faceImage = GlobalDefines.addBitmapHorizontalSplitLine(faceImage);
                deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceImage));
            } else {
                // 设备在线状态
                if (nOnLineStat == 101 || nOnLineStat == 102) {
                    // States 101 and 102 are the two values for which updateOnLineStateClassic
                    // shows the play button, so they select the online placeholder. Every other
                    // state, including -1 and 0, selects the offline one.
                    if (mContext != null && mBitmapGunBallOnline != null) {
                        deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), mBitmapGunBallOnline));
                    } else {
                        deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                    }

                } else {
                    if (mContext != null && mBitmapGunBallOffline != null) {
                        deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), mBitmapGunBallOffline));
                    } else {
                        deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                    }
                }
            }
        } else {//如果是普通设备
            // Ordinary devices use the 16:9 frame and the unspliced online or offline drawable
            // when there is no face image. The online test is the same 101/102 check as above.
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,16:9";
                deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
            }

            if (mContext != null && faceImage != null) {
                deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceImage));
            } else {
                if (nOnLineStat == 101 || nOnLineStat == 102) {
                    deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                } else {
                    deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                }
            }
        }

        // 分享设备
        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            // For shared devices the update dot and cloud icon are hidden. The more icon becomes a
            // delete icon, and onClick sends that same tap to onDeviceDeleteClick after checking
            // the same save type.
            deviceViewHolder.ivRedDotListMode.setVisibility(View.INVISIBLE);
            deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
            deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_smalldelete);
            deviceViewHolder.llFromUsername.setVisibility(View.VISIBLE);
            deviceViewHolder.tvFromUsername.setText(deviceInfo.getFromUsername());

            IoTDevPermission ioTDevPermission = null;
            // Permissions are parsed only for new-platform devices. For older platforms
            // ioTDevPermission stays null, and the alarm section is shown.
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                ioTDevPermission = new IoTDevPermission(deviceInfo.getPermission());
            }
            // A shared device without alarm-information permission loses its alarm title row. A
            // filler view takes its place so the row keeps its height.
            if (ioTDevPermission != null && !ioTDevPermission.isHasAlarmInformation()) {
                deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.GONE);
                deviceViewHolder.viewShareAlarmFill.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.VISIBLE);
                deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);
            }
        } else {
            // The device's own rows always show the alarm title. The red dot marks an available
            // device update.
            deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);

            if (deviceInfo.isCanUpdateDevice()) {
                deviceViewHolder.ivRedDotListMode.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.ivRedDotListMode.setVisibility(View.INVISIBLE);
            }

            // The cloud icon is hidden only for a 4G device on a non-overseas build when
            // s4GDeviceIsSupportCloud is 0. For example, a Wi-Fi device always shows it. This
            // final setting overrides the one made at the top of the bind.
            if (GlobalConfiguration.isOversea || !GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                    || GlobalDefines.s4GDeviceIsSupportCloud != 0) {
                deviceViewHolder.ivCloudListMode.setVisibility(View.VISIBLE); // 显示“云”标识
            } else {
                deviceViewHolder.ivCloudListMode.setVisibility(View.GONE); // 隐藏“云”标识
            }
            // 显示“更多”标识
            deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_morefunction);

            deviceViewHolder.llFromUsername.setVisibility(View.GONE);
        }

        // The alarm-message red dot follows isHaveAlarmMessage. Tapping the alarm title clears
        // that flag in onClick and rebinds the row, which hides the dot.
        LogUtil.i("xdt_test_2021113","isHaveAlarmMessage4 = "
                +deviceInfo.getnDevID()+","+deviceInfo.isHaveAlarmMessage());

        // 是否有报警消息
        deviceViewHolder.ivRedDotAlarmMessage.setVisibility(deviceInfo.isHaveAlarmMessage() ? View.VISIBLE : View.GONE);
        // 设备报警状态
        updateAlarmState(deviceViewHolder, deviceInfo);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. This matches the guard in onBindViewHolder.
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    /**
     * Within this adapter, taps reach on4GRechargeClick, onMoreClick or onDeviceDeleteClick,
     * onDevicePlayClick, onDeviceCloudServiceClick, onDeviceProguardClick and onAlarmMsgClick, and
     * a long press reaches onDeviceLongClick. The positions passed index the adapter's data list.
     */
    public interface DeviceOnClickListener {

        void onADClick(int position);

        void on4GRechargeClick(DeviceInfo device);

        // nLoginType = 1 /* 播放 */ , nLoginType = 2 /* 设置 */
        void onDeviceSettingClick(DeviceInfo deviceInfo, int position, int nLoginType);

        void onDevicePlayClick(DeviceInfo deviceInfo, int position, int nLoginType);

        void onDeviceCloudServiceClick(DeviceInfo deviceInfo);

        void onDeviceDeleteClick(int position);

        void onDeviceShareClick(int nMaxNum, int position, String deviceName, String groupName, String id);

        /**
         * Fired by the arm/disarm button with only the row position. The listener must look the
         * record up itself.
         */
        void onDeviceProguardClick(int position);

        void onExireClick();

        void onAlarmMsgClick(DeviceInfo deviceInfo, int position);

        void onMoreClick(DeviceInfo deviceInfo, int position);

        /**
         * Receives the full record, including alarm-message fields, plus the position captured
         * when the row was bound.
         */
        void onDeviceLongClick(DeviceInfoWithAlarmMessage deviceInfo, int position);

    }

    /**
     * 更新设备在线状态
     *
     * @param deviceViewHolder
     * @param deviceInfo
     */
    public void updateOnLineStateClassic(DeviceViewHolder deviceViewHolder, DeviceInfoWithAlarmMessage deviceInfo) {
        // The low-power states 501 and 502 are tested before the online state, so they override
        // it. Otherwise the state selects the play icon (101, 102), the offline icon (100) or the
        // loading animation (-1, 0). Any other value changes nothing, so the row keeps whatever
        // the previous binding left.
        if (deviceViewHolder == null) {
            return;
        }

        // Reads the same fields that onBindViewHolder uses for the thumbnail, so the status line
        // and the picture show the same state.
        int nOnLineState = deviceInfo.getnOnLineStat();
        boolean bIs4GLowPowerDevice = GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel());

        // Power-off and charging rows hide the play icon and the loading animation. The network
        // text then carries a state icon and label instead of a network type.
        if (bIs4GLowPowerDevice && deviceInfo.getListLowPowerDeviceState() == 501) {
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_off, 0, 0, 0);
            deviceViewHolder.tvNetWorkState.setText(R.string.power_off);
            deviceViewHolder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (bIs4GLowPowerDevice && deviceInfo.getListLowPowerDeviceState() == 502) {
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_charge, 0, 0, 0);
            deviceViewHolder.tvNetWorkState.setText(R.string.charging);
            deviceViewHolder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (nOnLineState == 101) {
            // For 101 and 102 the play icon is shown, with the network label set to the LAN or WAN
            // string. tvDeviceStateListMode gets matching text but stays hidden. The compound
            // drawable is cleared in case a recycled low-power row left one there.
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_play);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_lan);
            deviceViewHolder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            deviceViewHolder.tvNetWorkState.setText(R.string.network_state_lan);
            deviceViewHolder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (nOnLineState == 102) {
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_play);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_wan);
            deviceViewHolder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            deviceViewHolder.tvNetWorkState.setText(R.string.network_state_wan);
            deviceViewHolder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (nOnLineState == 100) {
            // State 100 shows the offline icon alone, with both the state and network texts
            // hidden.
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_btn_offline);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvNetWorkState.setVisibility(View.GONE);
        } else if (nOnLineState == -1) {
            // States -1 and 0 show the loading animation with the ready text and "..." appended.
            // Without a context, the resource id is set directly and the suffix is dropped.
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            if (mContext != null) {
                deviceViewHolder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                deviceViewHolder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            deviceViewHolder.tvNetWorkState.setVisibility(View.GONE);
        } else if (nOnLineState == 0) {
            deviceViewHolder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            deviceViewHolder.ivDeviceStateListMode.setVisibility(View.GONE);
            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            if (mContext != null) {
                deviceViewHolder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                deviceViewHolder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            deviceViewHolder.tvNetWorkState.setVisibility(View.GONE);
        }
    }

    /**
     * 更新报警状态
     *
     * @param deviceViewHolder
     * @param deviceInfo
     */
    public void updateAlarmState(DeviceViewHolder deviceViewHolder, DeviceInfoWithAlarmMessage deviceInfo) {
        // isAlarmOn picks both the button's icon and its label. The label is str_protection unless
        // the state falls in the 1/10/0 group. Shared devices get a disabled-looking icon and a
        // disabled button.
        int nAlarm = -1;
        int nAlarmMode = -1;
        nAlarm = deviceInfo.getIsAlarmOn();
        int nCloudSaveType = deviceInfo.getnSaveType();

        LogUtil.i(TAG, "run: updateAlarmState -> deviceID: "
                + deviceInfo.getnDevID() + ", isAlarmOn = " + nAlarm);

        // The whole update needs a context to load drawables. With a null holder or context, the
        // button keeps whatever it showed before.
        if (deviceViewHolder != null && mContext != null) {

            LogUtil.i("xdt_test_20210906","updateAlarmState.isAlarmOn = "
                    +nAlarm+","+deviceViewHolder.getDataPosition());

            int nShowAlarmResId = R.string.str_protection;
            // The button is re-enabled first because rows are recycled. Only the shared-device
            // branches disable it again.
            deviceViewHolder.tvAlarmMode.setEnabled(true);

            // For 2 or 20, an own device gets devicelist_btn_bf with the protection label. A
            // shared device keeps the _dis icon and is disabled.
            if (nAlarm == 2 || nAlarm == 20) {
                // 撤防
                nAlarmMode = R.drawable.devicelist_btn_bf_dis;
                if (nCloudSaveType == Defines.SERVER_SAVE_TYPE_SHARE) {
                    deviceViewHolder.tvAlarmMode.setEnabled(false);
                } else {
                    nAlarmMode = R.drawable.devicelist_btn_bf;
                }

            } else if (nAlarm == 1 || nAlarm == 10 || nAlarm == 0) {

                // 布防
                nAlarmMode = R.drawable.devicelist_btn_cf;
                // For 1, 10 or 0, the label switches to str_removal with the cf icon. A shared
                // device gets cf_dis and is disabled.
                nShowAlarmResId = R.string.str_removal;
                if (nCloudSaveType == Defines.SERVER_SAVE_TYPE_SHARE) {
                    deviceViewHolder.tvAlarmMode.setEnabled(false);
                    nAlarmMode = R.drawable.devicelist_btn_cf_dis;
                }
            } else {
                // Any other value gets the disabled-looking bf icon but stays enabled, with the
                // default protection label.
                nAlarmMode = R.drawable.devicelist_btn_bf_dis;
            }

            if (nAlarmMode == -1) {
                deviceViewHolder.tvAlarmMode.setVisibility(View.GONE);
            } else {
                // setCompoundDrawables draws a drawable at its own bounds, unlike the
                // WithIntrinsicBounds variant, so the bounds are set to the minimum size first.
                // Otherwise the icon would have empty bounds and not appear.
                Drawable drawable = mContext.getResources().getDrawable(nAlarmMode);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                deviceViewHolder.tvAlarmMode.setCompoundDrawables(drawable, null, null, null);
                deviceViewHolder.tvAlarmMode.setVisibility(View.VISIBLE);
                deviceViewHolder.tvAlarmMode.setText(nShowAlarmResId);
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it are seen by binding and by click
     * handling.
     */
    public List<DeviceInfoWithAlarmMessage> getmDatas() {
        return mDatas;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView. A notify call must follow,
     * and until then onClick already resolves positions against the new list.
     */
    public void setmDatas(List<DeviceInfoWithAlarmMessage> mDatas) {
        this.mDatas = mDatas;
    }
    /**
     * Shows an alarm thumbnail and its time. A cached bitmap is used directly. Otherwise the image
     * is fetched on a new thread and applied on the view's thread. Alarm type 7 never gets a
     * fetched or cached picture, only the default image or no change. The time text is set at
     * once, before any fetch finishes.
     */
    private void setDefaultThumb(final CustomRoundAngleImageView ivAlarmMsg,
                                 TextView tvAlarmTime,
                                 final ObjectAlarmMessage message,
                                 final DeviceInfo deviceInfo) {
        final int alarmType = message.getnAlarmType();
        Bitmap image = message.getImage();

        LogUtil.i(TAG, "run: setDefaultThumb -> alarmType = " + alarmType);

        if (image == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlarmImageResult finalResult;
                    // For aFormat 1 the short-video fetch is made, but finalResult is set to null,
                    // so the posted step always shows the default image for these messages.
                    if (message.getaFormat() == 1) {
                        PushMessageUtils.getAlarmImageForShortVideo(message,
                                GlobalDefines.sAccessToken,
                                deviceInfo.getStrUsername(),
                                deviceInfo.getStrPassword(),
                                true);
                        finalResult = null;
                    } else {
                        // New-platform devices fetch through getAlarmImageV2 using only the access
                        // token. Older devices use getAlarmImage with the device's own username
                        // and password.
                        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            finalResult = PushMessageUtils.getAlarmImageV2(message, GlobalDefines.sAccessToken, true);
                        } else {
                            finalResult = PushMessageUtils.getAlarmImage(message,
                                    deviceInfo.getStrUsername(),
                                    deviceInfo.getStrPassword(),
                                    true);
                        }
                    }

                    // Network work runs on the background thread. The result is handed back
                    // through View.post because views may only be changed on the UI thread.
                    ivAlarmMsg.post(new Runnable() {
                        @Override
                        public void run() {
                            // A fetched image is shown only when the result code is success and
                            // the type is not 7. Any other outcome falls back to the default alarm
                            // image.
                            if (finalResult != null && finalResult.getnResult() == ResultCode.RESULT_CODE_SUCCESS && alarmType != 7) {
                                ivAlarmMsg.setImageDrawable(new BitmapDrawable(mContext.getResources(), finalResult.getaImage()));
                            } else {
                                ivAlarmMsg.setImageResource(R.drawable.alarmnews_icon_defaultimg);
                            }
                        }
                    });
                }
            }).start();
        } else if (alarmType != 7) {
            // For type 7 with a cached bitmap, neither branch touches the image view, so it keeps
            // its previous content.
            ivAlarmMsg.setImageDrawable(new BitmapDrawable(
                    mContext.getResources(), image));
        }

        tvAlarmTime.setText(message.getStrAlarmTime());
    }

    /**
     * Looks up each child view once at creation so binding avoids repeated findViewById calls. It
     * serves as the single click handler for the row's tappable views and maps each view id to one
     * listener callback.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivRedDotListMode;
        ImageView ivRedDot;
        TextView tvDeviceNameListMode;
        ConstraintLayout clListMode;
        TextView tvDeviceStateListMode;
        ImageView ivDeviceStateListMode;
        LottieAnimationView lavDeviceStateListMode;
        TextView tvDeviceIdListMode;
        ImageView ivDeviceThumbListMode;
        TextView tvAlarmMode;
        ImageView ivCloudListMode;
        ImageView ivMoreListMode;
        LinearLayout llFromUsername;
        TextView tvFromUsername;
        ImageView ivRedDotAlarmMessage;
        TextView tv4GRecharge;
        TextView tv4GRechargeOtherLan;
        ImageView iv4GRecharge;
        TextView tvNetWorkState;
        TextView tvAlarmMsgTitle;
        ImageView ivAlarmMsgIcon;
        TextView tvBatteryRunsOutPowerOff;
        TextView tvChargingTimeCanLookLive;
        TextView tvBaseSunshineEnvironment;
        ConstraintLayout clAlarmMsgTitleListMode;
        View viewShareAlarmFill;

        /**
         * Weak so a holder does not keep the adapter alive. If the adapter has been collected,
         * onClick returns early.
         */
        private WeakReference<DeviceListRecyclerAdapter> mWeakReference;

        public DeviceViewHolder(@NonNull View itemView, DeviceListRecyclerAdapter adapter) {
            super(itemView);
            mWeakReference = new WeakReference<>(adapter);
            ivRedDotListMode = itemView.findViewById(R.id.iv_red_dot_list_mode);
            ivRedDot = itemView.findViewById(R.id.iv_red_dot);
            tvDeviceNameListMode = itemView.findViewById(R.id.tv_device_name_list_mode);
            clListMode = itemView.findViewById(R.id.cl_list_mode);
            tvDeviceStateListMode = itemView.findViewById(R.id.tv_device_state_list_mode);
            ivDeviceStateListMode = itemView.findViewById(R.id.iv_device_state_list_mode);
            lavDeviceStateListMode = itemView.findViewById(R.id.lav_device_state_list_mode);
            tvDeviceIdListMode = itemView.findViewById(R.id.tv_device_id_list_mode);
            ivDeviceThumbListMode = itemView.findViewById(R.id.iv_device_list_device_thumb_list_mode);
            tvAlarmMode = itemView.findViewById(R.id.tv_alarm_mode);
            ivCloudListMode = itemView.findViewById(R.id.iv_cloud_list_mode);
            ivMoreListMode = itemView.findViewById(R.id.iv_more_list_mode);
            llFromUsername = itemView.findViewById(R.id.ll_from_username);
            tvFromUsername = itemView.findViewById(R.id.tv_from_username);
            ivRedDotAlarmMessage = itemView.findViewById(R.id.iv_red_dot_alarm_message);
            tv4GRecharge = itemView.findViewById(R.id.tv_4g_recharge);
            tv4GRechargeOtherLan = itemView.findViewById(R.id.tv_4g_recharge_other_lan);
            iv4GRecharge = itemView.findViewById(R.id.iv_4g_recharge);
            tvNetWorkState = itemView.findViewById(R.id.tv_network_state);
            tvAlarmMsgTitle = itemView.findViewById(R.id.tv_alarm_msg_title_list_mode);
            ivAlarmMsgIcon = itemView.findViewById(R.id.iv_alarm_msg_icon);
            tvBatteryRunsOutPowerOff = itemView.findViewById(R.id.tv_battery_runs_out_power_off);
            tvChargingTimeCanLookLive = itemView.findViewById(R.id.tv_charging_time_can_look_live);
            tvBaseSunshineEnvironment = itemView.findViewById(R.id.tv_base_sunshine_environment);
            clAlarmMsgTitleListMode = itemView.findViewById(R.id.cl_alarm_msg_title_list_mode);
            viewShareAlarmFill = itemView.findViewById(R.id.view_share_alarm_fill);

            // The same holder handles all eight tappable views. onClick tells them apart by view
            // id.
            ivMoreListMode.setOnClickListener(this);
            tvAlarmMode.setOnClickListener(this);
            ivDeviceThumbListMode.setOnClickListener(this);
            ivCloudListMode.setOnClickListener(this);
            tv4GRecharge.setOnClickListener(this);
            tv4GRechargeOtherLan.setOnClickListener(this);
            iv4GRecharge.setOnClickListener(this);
            clAlarmMsgTitleListMode.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter is fetched fresh on each tap so the current list and listener are used.
            DeviceListRecyclerAdapter adapter = mWeakReference.get();
            if (adapter == null) {
                return;
            }

            // getAdapterPosition returns -1 while the row is unbound or an update is pending. The
            // upper bound guards against a list that has shrunk since the last layout. Either case
            // drops the tap.
            if (getDataPosition() < 0 || getDataPosition() >= adapter.mDatas.size()) {
                return;
            }

            // Taps rejected by CanClickUtil.isCanClick(1000) are dropped before any callback runs.
            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }

            switch (v.getId()) {
                // All three recharge views trigger the same callback, whichever language variant
                // is visible.
                case R.id.tv_4g_recharge:
                case R.id.tv_4g_recharge_other_lan:
                case R.id.iv_4g_recharge:
                    if (adapter.mListener != null) {
                        adapter.mListener.on4GRechargeClick(adapter.mDatas.get(getDataPosition()));
                    }
                    break;
                case R.id.iv_more_list_mode:
                    if (adapter.mListener != null) {
                        // The more button goes to delete for shared devices, matching the delete
                        // icon set during binding. It goes to the more-functions callback for the
                        // device's own rows.
                        if (adapter.mDatas.get(getDataPosition()).getnSaveType()
                                == Defines.SERVER_SAVE_TYPE_SHARE) {
                            adapter.mListener.onDeviceDeleteClick(getDataPosition());
                        } else {
                            adapter.mListener.onMoreClick(adapter.mDatas.get(getDataPosition()), getDataPosition());
                        }
                    }
                    break;
                case R.id.iv_device_list_device_thumb_list_mode:
                    if (adapter.mListener != null) {
                        // Tapping the thumbnail always requests play mode through PLAY_LOGIN.
                        adapter.mListener.onDevicePlayClick(adapter.mDatas.get(getDataPosition()), getDataPosition(), PLAY_LOGIN);
                    }
                    break;
                case R.id.iv_cloud_list_mode:
                    if (adapter.mListener != null) {
                        adapter.mListener.onDeviceCloudServiceClick(adapter.mDatas.get(getDataPosition()));
                    }
                    break;
                case R.id.tv_alarm_mode:
                    if (adapter.mListener != null) {
                        adapter.mListener.onDeviceProguardClick(getDataPosition());
                    }
                    break;
                case R.id.cl_alarm_msg_title_list_mode:
                    // The position is read once so the listener call, the flag reset and the
                    // refresh all use the same row. Clearing the flag and calling
                    // notifyItemChanged rebinds the row, which hides the alarm red dot.
                    int position = getDataPosition();
                    if (adapter.mListener != null) {
                        adapter.mListener.onAlarmMsgClick(adapter.mDatas.get(position), position);
                    }
                    adapter.mDatas.get(position).setHaveAlarmMessage(false);
                    adapter.notifyItemChanged(position);
                    break;

                default:
                    break;
            }
        }

        private int getDataPosition() {
            // Central place for the position lookup used by every click path and by
            // updateAlarmState's log.
            return getAdapterPosition();
        }
    }
}
