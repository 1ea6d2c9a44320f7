/*
 * Lets the user choose a device's power mode (battery, smart or super standby) and, for smart
 * mode, edit up to several daily time periods plus the mode used outside them. initViews takes the
 * shared device parameters, keeps them as the "old" values and edits a copy, turning the raw mode
 * bits into row selections. Clicks and dialogs then change the copy's power mode bits and its
 * period list in place. On back, the fragment either closes its period sub-screen or compares copy
 * against old values; if anything changed, a background thread sends the copy to the device with
 * up to three attempts. Afterwards it finishes the activity or moves on to record settings,
 * sometimes after fetching the device configuration again. Two generation counters let results
 * that arrive after a cancel or destroy be ignored.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.SmartPowerTimerAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPowerMode2Binding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog4;
import com.ralnoto.bjaf.ui.SelectTimeDialog5;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One layout holds two screens, the mode list (llPowerMode) and the period editor
 * (llPowerModeTimer), and the fragment switches between them by visibility; onBackPressed uses
 * that visibility to decide which screen is showing.
 */
public class DeviceConfigSettingPowerModeFragment2 extends BaseFragment<FragmentConfigSettingPowerMode2Binding> {


    private final static String TAG = "DeviceConfigSettingPowerModeFragment2";

    /**
     * Set in onAttach by casting the context, so the fragment must be hosted by
     * DeviceConfigSettingActivity or the cast throws; its login handle, device info, toasts and
     * loading dialog are used throughout.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Static, so it holds whatever the last factory call set and is shared by every instance;
     * goToRecordSetting reads it to decide between popping back to record settings and pushing the
     * record settings fragment.
     */
    private static boolean mIsEnterFormRecordSetting;

    /**
     * 当前所有的电源参数设置
     */
    private DeviceXParam mDeviceXParam;
    /**
     * 修改之前的所有电源参数设置
     */
    private DeviceXParam mOldDeviceXParam;


    public static DeviceConfigSettingPowerModeFragment2 newInstance() {
        // Cleared here so a flag left by an earlier newInstanceFormRecordSetting call does not
        // carry over to this instance.
        mIsEnterFormRecordSetting = false;
        return new DeviceConfigSettingPowerModeFragment2();

    }

    /**
     * 从录像设置进入时创建
     */
    public static DeviceConfigSettingPowerModeFragment2 newInstanceFormRecordSetting() {
        // Makes goToRecordSetting pop the back stack instead of opening a new record settings
        // fragment.
        mIsEnterFormRecordSetting = true;
        return new DeviceConfigSettingPowerModeFragment2();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException for any other host activity.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Each id here has a matching case in onClicked, so a new clickable row needs both an entry
     * here and a case there.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,// 返回
                R.id.cl_battery_mode,// 电池行
                R.id.cl_smart_mode,// 智能行
                R.id.cl_super_standby_mode,// 超级待机
                R.id.cl_timer_mode_item,// 定时器点击事件
                R.id.ll_time_mode_item,// 有效时间
                R.id.cl_other_time_work_mode_item,// 其它时间（非时段）工作模式
                R.id.cl_go_record_setting_item,// 去录像设置
        };
    }

    /**
     * The bit added to 0x04 when smart mode works with periods: 0x20 or 0x40, or 0 while none is
     * known; e.g. 0x04 + 0x40 = 0x44. It is seeded in initViews and changed by the other-time
     * dialog.
     */
    private int mSmartOtherMode;

    /**
     * Set to ALARM_TIME_CUSTOM_TIME when the period list is non-empty and to ALARM_TIME_ALL_DAY
     * otherwise, both in initTimerPeriodRecyclerView and in the effective-time dialog.
     */
    private int mAlarmTimeType = ALARM_TIME_ALL_DAY;    // 时间
    private static final int ALARM_TIME_ALL_DAY = 1;// 全天
    private static final int ALARM_TIME_CUSTOM_TIME = 4;// 自定义时间

    /**
     * Day runs 8:00 to 20:00 and night runs 20:00 to 8:00, so night crosses midnight and
     * getStrTime adds the next-day label to its end.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;// 白天模式开始时间（时）
    private static final int ALARM_TIME_DAY_END_HOUR = 20;// 白天模式结束时间（时）
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;// 晚上模式开始时间（时）
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;// 晚上模式结束时间（时）


    /**
     * Starts as the raw device mode and is then normalized in initViews to 0x04 plus at most one
     * of 0x40 or 0x20 for smart mode; isModifyConfig compares the edited mode against this value,
     * not the raw one.
     */
    private int mOldSelectPowerMode = 0;// 老选择的电源模式
    private int mSelectPowerMode = 0;// 当前选择的电源模式
    /**
     * Written only by changeTimerMode. onClicked uses it to decide whether smart mode gets the
     * other-time bit, and onBackPressed uses it to decide whether the period screen may close
     * without periods.
     */
    private boolean mIsTimeModeTimer = false;// 是否是有效时间设置定时器模式
    private CommonBottomOptionsDialog mOtherTimePeriodWorkModeSelectDialog;// 其它时间工作模式选择


    /**
     * 有效时间列表选择
     */
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoArrayList = null;
    /**
     * Built on first use and reused afterwards, so the option checked when it first appears
     * reflects the timer count at that moment.
     */
    private CommonBottomOptionsDialog mCommonBottomOptionsDialog = null;

    /** 当前设备已经设置的的时间段信息列表 */
    List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();

    /** 时间段适配器 */
    private SmartPowerTimerAdapter mSmartPowerTimerAdapter = null;
    /** 新增时间段选择 */
    private SelectTimeDialog4 mAddTimerDialog = null;

    /** 修改时间段选择 */
    private SelectTimeDialog4 mModifyTimerDialog = null;

    /** 修改时间段选择 */
    private SelectTimeDialog5 mModifyTimerDialogWithClose = null;

    /**
     * Generation counter for the save thread: setPowerModeConfig, the loading dialog's cancel and
     * onDestroy each increment it, and a worker only applies its result if the value it captured
     * is still current.
     */
    private int mPowerModeConfigThreadID = 0;
    /**
     * Set by the go-to-record row before onBackPressed, read after a successful save or when
     * nothing changed, and cleared at the start of goToRecordSetting.
     */
    private boolean mIsGoRecordSetting = false;// 是否去录像设置


    /**
     * Same generation scheme as mPowerModeConfigThreadID, but for the configuration fetch in
     * goToRecordSetting.
     */
    private int mGetDeviceXParamThreadID = 0;


    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.cl_battery_mode:  //电池模式
                selectBatteryMode();
                // Overwrites the whole mode with 0x02, dropping any smart or other-time bits the
                // copy held.
                mDeviceXParam.setPowerMode(0x02);
                break;
            case R.id.cl_smart_mode: //智能模式
                // selectSmartMode runs first because it calls changeTimerMode, which refreshes
                // mIsTimeModeTimer from the timer count that the check below then reads.
                selectSmartMode();
                if (mIsTimeModeTimer) {
                    // With no other-time mode known yet and super standby supported, battery
                    // (0x20) becomes the default, giving 0x24; without super standby support and
                    // with the bit at 0, the mode stays 0x04.
                    if (mSmartOtherMode == 0 && mOldDeviceXParam.isSupportSuperStandbyMode()) {
                        mSmartOtherMode = 0x20;
                    }
                    mDeviceXParam.setPowerMode(mSmartOtherMode + 0x04);
                } else {
                    mDeviceXParam.setPowerMode(0x04);
                }
                break;
            case R.id.cl_super_standby_mode: //超级待机
                selectSuperStandbyMode();
                // Like the battery row, this replaces every other mode bit with 0x08.
                mDeviceXParam.setPowerMode(0x08);// 设置当前充电模式
                break;
            case R.id.cl_timer_mode_item: // 跳转到时间模式设置
                // Opens the period sub-screen in the same fragment; back returns to the mode list
                // through onBackPressed.
                showTimerView();
                break;
            case R.id.ll_time_mode_item: // 选择时间模式
                showTimerModeDialog();
                break;
            case R.id.cl_other_time_work_mode_item:// 其它时间工作模式
                showOtherTimePeriodWorkModeSelectDialog();
                break;
            case R.id.cl_go_record_setting_item:// 去录像设置
                // The flag must be set before onBackPressed, because that method reads it either
                // directly or after the save completes.
                mIsGoRecordSetting = true;
                onBackPressed();
                break;

        }
    }

    @Override
    public void initViews(View rootView) {
        // Only fills views from parameters that were already fetched; nothing here queries the
        // device.
        LogUtil.d(TAG, "initViews() called with: view = [" + rootView + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);

        // 保存一份老的电源参数设置，用于退出时检测用户是否更改过该设置
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mOldDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            // Edits go to this copy so that mOldDeviceXParam keeps the values read from the device
            // for isModifyConfig until a save succeeds.
            mDeviceXParam = mOldDeviceXParam.copy();
            LogUtil.d(TAG, "initViews: deviceXParam=[" + mDeviceXParam + "]");
        }


        if (mOldDeviceXParam != null) {
            // Holds the raw mode for now; the smart branch below rewrites it into its normalized
            // form.
            mOldSelectPowerMode = mOldDeviceXParam.getPowerMode();// 保存当前已经设置的电源模式
            // A mode of 0 or less leaves both screens as the layout defines them and skips the
            // period list entirely.
            if (mOldDeviceXParam.getPowerMode() > 0) {
                // 0x01:长时间供电 0x02:电池模式
                // 0x04:智能模式 0x08:超级待机模式
                // 0x20:智能->定时间后电池工作模式
                // 0x40:智能->定时间后超级待机工作模式
                if (mOldDeviceXParam.getPowerSource() == 1) { // 强制长时间供电
                    binding. clLongPowerSupply.setVisibility(View.VISIBLE);
                    binding.clBatteryMode.setVisibility(View.GONE);
                    binding.clSmartMode.setVisibility(View.GONE);
                    binding.clSuperStandbyMode.setVisibility(View.GONE);
                } else {
                    binding.clLongPowerSupply.setVisibility(View.GONE);
                    binding.clBatteryMode.setVisibility(View.VISIBLE);
                    binding.clSmartMode.setVisibility(View.VISIBLE);
                    if (mOldDeviceXParam.isSupportSuperStandbyMode()) {// 超级待机模式是否可配置
                        binding.clSuperStandbyMode.setVisibility(View.VISIBLE);
                    } else {
                        binding.clSuperStandbyMode.setVisibility(View.GONE);
                    }
                    // The checks run in the order smart, super standby, battery, long power, so a
                    // raw value with several bits set picks the first match; e.g. 0x0C is treated
                    // as smart.
                    if ((mOldDeviceXParam.getPowerMode() & 0x04) == 0x04) { //智能
                        // 保存还没有修改的前的状态
                        if ((mOldSelectPowerMode & 0x40) == 0x40) {
                            mOldSelectPowerMode = 0x04 + 0x40;
                            mSmartOtherMode = 0x40;// 超级待机
                        } else if ((mOldSelectPowerMode & 0x20) == 0x20) {
                            mOldSelectPowerMode = 0x04 + 0x20;
                            mSmartOtherMode = 0x20;// 电池
                        } else {
                            mOldSelectPowerMode = 0x04;
                        }

                        // 获取智能的上一个工作模式
                        if (mOldSelectPowerMode == 0x04 && mOldDeviceXParam.isSupportSuperStandbyMode()) {
                            if ((mOldDeviceXParam.getPowerMode() & 0x01) == 0x01 || (mOldDeviceXParam.getPowerMode() & 0x02) == 0x02) {
                                mSmartOtherMode = 0x20;// 电池
                            } else {
                                mSmartOtherMode = 0x40;// 超级待机
                            }
                        }
                        // The copy gets the normalized value so that an untouched screen compares
                        // equal to mOldSelectPowerMode in isModifyConfig.
                        mDeviceXParam.setPowerMode(mOldSelectPowerMode);
                        // Also refreshes mIsTimeModeTimer and the timer count through
                        // changeTimerMode before the period list is built.
                        selectSmartMode();
                    } else if ((mOldDeviceXParam.getPowerMode() & 0x08) == 0x08) { //超级待机模式
                        selectSuperStandbyMode();

                    } else if ((mOldDeviceXParam.getPowerMode() & 0x02) == 0x02) { //电池模式
                        selectBatteryMode();

                    } else if ((mOldDeviceXParam.getPowerMode() & 0x01) == 0x01) { //长时间供电
                        binding. clLongPowerSupply.setVisibility(View.VISIBLE);
                        binding.clBatteryMode.setVisibility(View.GONE);
                        binding.clSmartMode.setVisibility(View.GONE);
                        binding.clSuperStandbyMode.setVisibility(View.GONE);
                    }
                    // 时间段选择列表
                    initTimerPeriodRecyclerView();
                    LogUtil.i(TAG, "initViews: mOldSelectPowerMode " + mOldSelectPowerMode + " " + mSmartOtherMode);
                }
                // The mode list is the screen shown first; the period screen opens only from the
                // timer row.
                binding.llPowerMode.setVisibility(View.VISIBLE);
                binding.llPowerModeTimer.setVisibility(View.GONE);
            } else {
                LogUtil.e(TAG, "initViews: DeviceXParam power mode error " + mOldDeviceXParam.getPowerMode());
            }
        } else {
            LogUtil.e(TAG, "initViews: DeviceXParam == null");
        }
    }


    /**
     * Changes only check marks and descriptions; the power mode bits are set by the callers. The
     * battery description is shown only when super standby is supported.
     */
    private void selectBatteryMode() {
        LogUtil.d(TAG, "selectBatteryMode() called");
        if (mDeviceXParam == null) {
            return;
        }
        binding.ivSelectBattery.setVisibility(View.VISIBLE);
        binding.ivSelectSmart.setVisibility(View.GONE);
        binding.ivSelectSuperStandby.setVisibility(View.GONE);
        binding.clTimerModeItem.setVisibility(View.GONE);
        binding.clDescBatteryMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE : View.GONE);
        binding.clDescSmartMode.setVisibility(View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(View.GONE);
    }

    /**
     * 智能模式选中
     */
    private void selectSmartMode() {
        LogUtil.d(TAG, "selectSmartMode() called");
        if (mDeviceXParam == null) {
            return;
        }

        binding.ivSelectBattery.setVisibility(View.GONE);
        binding.ivSelectSmart.setVisibility(View.VISIBLE);
        binding.ivSelectSuperStandby.setVisibility(View.GONE);
        if (mDeviceXParam.getPowerTimerEnable() == 1) { // 具备定时功能
            changeTimerMode(mDeviceXParam.getTimerCount() > 0);
            binding.clTimerModeItem.setVisibility(View.VISIBLE);
        } else {
            binding.clTimerModeItem.setVisibility(View.GONE);
        }
        binding.clDescBatteryMode.setVisibility(View.GONE);
        binding.clDescSmartMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE : View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(View.GONE);
    }

    /**
     * 超级待机
     *
     */
    private void selectSuperStandbyMode() {
        LogUtil.d(TAG, "selectSuperStandbyMode() called");
        if (mDeviceXParam == null) {
            return;
        }
        binding.ivSelectBattery.setVisibility(View.GONE);
        binding.ivSelectSmart.setVisibility(View.GONE);
        binding.ivSelectSuperStandby.setVisibility(View.VISIBLE);
        binding.clTimerModeItem.setVisibility(View.GONE);
        binding.clDescBatteryMode.setVisibility(View.GONE);
        binding.clDescSmartMode.setVisibility(View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * 0-23
     */
    private String getStrTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.d(TAG, "getStrTime() called with: startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
        String strStartTime = (startTimeHour < 10 ? "0" + startTimeHour : startTimeHour) + ":";
        strStartTime += startTimeMinute < 10 ? "0" + startTimeMinute : startTimeMinute;
        String strEndTime = (endTimeHour < 10 ? "0" + endTimeHour : endTimeHour) + ":";
        strEndTime += endTimeMinute < 10 ? "0" + endTimeMinute : endTimeMinute;

        // Equal start and end count as the same day, so they get no label; every caller that takes
        // user input rejects equal times before calling this.
        String endPeriod = (endTimeHour * 60 + endTimeMinute >= startTimeHour * 60 + startTimeMinute) ? "" : mActivity.getString(R.string.power_timer_next_day);

        return strStartTime + "-" + endPeriod + strEndTime;
    }

    /**
     * 检测时间段是否重叠
     * 将目标时间段(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)与powerModeTimerInfo的时间段比较是否有重叠
     */
    public boolean isTimeOverlapping(DeviceXParam.PowerModeTimerInfo powerModeTimerInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.d(TAG, "isTimeOverlapping() called with: powerModeTimerInfo = [" + powerModeTimerInfo + "], startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
        if (powerModeTimerInfo == null) {
            return false;
        }
        String strStartTime = "" + (powerModeTimerInfo.getStartH() < 10 ? "0" + powerModeTimerInfo.getStartH() : powerModeTimerInfo.getStartH()) + ":";
        strStartTime += powerModeTimerInfo.getStartM() < 10 ? "0" + powerModeTimerInfo.getStartM() : powerModeTimerInfo.getStartM();

        String strEndTime = "" + (powerModeTimerInfo.getEndH() < 10 ? "0" + powerModeTimerInfo.getEndH() : powerModeTimerInfo.getEndH()) + ":";
        strEndTime += powerModeTimerInfo.getEndM() < 10 ? "0" + powerModeTimerInfo.getEndM() : powerModeTimerInfo.getEndM();

        String strStartTime2 = (startTimeHour < 10 ? "0" + startTimeHour : startTimeHour) + ":";
        strStartTime2 += startTimeMinute < 10 ? "0" + startTimeMinute : startTimeMinute;
        String strEndTime2 = (endTimeHour < 10 ? "0" + endTimeHour : endTimeHour) + ":";
        strEndTime2 += endTimeMinute < 10 ? "0" + endTimeMinute : endTimeMinute;

        long startTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", strStartTime);
        long endTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", strEndTime);
        long startTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", strStartTime2);
        long endTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", strEndTime2);
        LogUtil.d(TAG, "isTimeOverlapping() called with: startTimestamp1 = " + startTimestamp1 + " endTimestamp1 = " + endTimestamp1 + " startTimestamp2 = " + startTimestamp2 + " endTimestamp2 = " + endTimestamp2);
        // 完全相同的时间段肯定重叠
        if (startTimestamp2 == startTimestamp1 && endTimestamp2 == endTimestamp1) {
            return true;
        }
        // Two normal periods overlap only when each starts before the other ends; periods that
        // only touch do not count, e.g. 08:00-12:00 and 12:00-14:00 fail 12:00 < 12:00 and are
        // allowed.
        if (endTimestamp1 >= startTimestamp1) {//时间1正序时间段
            if (endTimestamp2 >= startTimestamp2) {//时间2正序时间段
                if (startTimestamp2 < endTimestamp1 && endTimestamp2 > startTimestamp1) {
                    return true;
                }
            } else {//时间2逆序时间段
                // A wrapping new period covers start2 to midnight and midnight to end2; e.g.
                // existing 08:00-20:00 with new 22:00-06:00 gives 22 < 20 false and 06 > 08 false,
                // so there is no overlap.
                if (startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                    return true;
                }
            }
        } else {//时间1逆序时间段，时间2逆序时必定重叠
            // A wrapping existing period covers midnight, so any wrapping new period overlaps; a
            // normal one overlaps if it starts before end1 or ends after start1. E.g. existing
            // 20:00-08:00 with new 09:00-19:00 gives no overlap.
            if (endTimestamp2 < startTimestamp2 || startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                return true;
            }
        }
        return false;
    }


    /**
     * The list field and the copy then share one list object, so every add, edit and remove made
     * through the adapter changes the parameters that will be sent. A null list is replaced by an
     * empty one stored back into the copy, so later adds have a list to go to.
     */
    public void initTimerPeriodRecyclerView() {
        mSmartPowerTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
        if (mSmartPowerTimerInfoList == null) {
            ArrayList<DeviceXParam.PowerModeTimerInfo> timerInfoList = new ArrayList<>();
            mSmartPowerTimerInfoList = timerInfoList;
            mDeviceXParam.setPowerModeTimerInfoList(timerInfoList);
        }
        // The time type changes only when the device reports timer support; otherwise it keeps its
        // previous value.
        if (mDeviceXParam.getPowerTimerEnable() == 1) { // 具备定时功能
            if (mSmartPowerTimerInfoList.size() <= 0) {
                mAlarmTimeType = ALARM_TIME_ALL_DAY;
            } else {
                mAlarmTimeType = ALARM_TIME_CUSTOM_TIME;
            }
        }

        // Fills the display string of each stored period, since the device data carries only
        // hours, minutes and seconds.
        for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) { // 添加使用的格式化后的时间
            int startTimeHour = mSmartPowerTimerInfoList.get(i).getStartH();
            int startTimeMinute = mSmartPowerTimerInfoList.get(i).getStartM();
            int endTimeHour = mSmartPowerTimerInfoList.get(i).getEndH();
            int endTimeMinute = mSmartPowerTimerInfoList.get(i).getEndM();
            mSmartPowerTimerInfoList.get(i).setStrTime(getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute));
        }

        mSmartPowerTimerAdapter = new SmartPowerTimerAdapter(mSmartPowerTimerInfoList, new SmartPowerTimerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, DeviceXParam.PowerModeTimerInfo timerInfo) {
                LogUtil.d(TAG, "onItemClick() called with: viewType = [" + viewType + "], position = [" + position + "], timerInfo = [" + timerInfo + "]");
                // View types 1 and 2 both open the add dialog and 3 opens the edit dialog; any
                // other type is ignored.
                if (viewType == 1 || viewType == 2) {// 添加时间段
                    mAddTimerDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                        @Override
                        public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                            // Returning before dismiss keeps the dialog open so the time can be
                            // picked again.
                            if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                return;
                            }
                            // 设置的时间段是否和以前已经设置的时间段重叠(只与之前已经添加的时间段比较),从第一段设置依次检测
                            for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                    mActivity.showToast(R.string.power_timer_time_overlapping);
                                    return;
                                }
                            }
                            // 将时间值记录到时间段管理集合中
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            powerModeTimerInfo.setStartH(startTimeHour);
                            powerModeTimerInfo.setStartM(startTimeMinute);
                            // Seconds are always stored as 0, since the dialog returns only hours
                            // and minutes.
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(endTimeHour);
                            powerModeTimerInfo.setEndM(endTimeMinute);
                            powerModeTimerInfo.setEndS(0);
                            // 格式化时间段显示
                            powerModeTimerInfo.setStrTime(getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute));
                            // Adding does not update the timer count; changeTimerMode or
                            // onBackPressed sets it to the list size later.
                            mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                            mAddTimerDialog.dismiss();
                        }
                    });
                    mAddTimerDialog.show();

                } else if (viewType == 3) {// 修改时间段
                    // With a single period the dialog offers no delete, so the list cannot be
                    // emptied from here.
                    if (mSmartPowerTimerInfoList.size() == 1) { // 只有1个时,不需要删除功能
                        mModifyTimerDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                            @Override
                            public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                // 设置的时间段是否和以前已经设置的时间段重叠(只与之前已经添加的时间段比较),从第一段设置依次检测
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    // The period being edited is skipped so it is not counted as
                                    // overlapping with itself.
                                    if (i != position && isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }
                                //  根据索引修改时间值
                                if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                    mSmartPowerTimerInfoList.get(position).setStartH(startTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setStartM(startTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setEndH(endTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setEndM(endTimeMinute);
                                    // 格式化时间段显示
                                    mSmartPowerTimerInfoList.get(position).setStrTime(getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute));
                                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                                }
                                mModifyTimerDialog.dismiss();
                            }
                        });
                        // 选中当前的时间段
                        if (timerInfo != null) {
                            mModifyTimerDialog.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());
                        }
                        mModifyTimerDialog.show();
                    } else {
                        // SelectTimeDialog5 adds a close callback, which is used below to delete
                        // this period.
                        mModifyTimerDialogWithClose = new SelectTimeDialog5(mActivity, new SelectTimeDialog5.ITimeSelectListener() {
                            @Override
                            public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                // 设置的时间段是否和以前已经设置的时间段重叠(只与之前已经添加的时间段比较),从第一段设置依次检测
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    if (i != position && isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }
                                //  根据索引修改时间值
                                if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                    mSmartPowerTimerInfoList.get(position).setStartH(startTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setStartM(startTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setEndH(endTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setEndM(endTimeMinute);
                                    // 格式化时间段显示
                                    mSmartPowerTimerInfoList.get(position).setStrTime(getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute));
                                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                                }
                                mModifyTimerDialogWithClose.dismiss();
                            }

                            @Override
                            public void close() {
                                // Removes by index, so position must still match the list as it
                                // was when the item was clicked.
                                mSmartPowerTimerInfoList.remove(position);
                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                                mModifyTimerDialogWithClose.dismiss();
                            }
                        });
                        // 选中当前的时间段
                        if (timerInfo != null) {
                            mModifyTimerDialogWithClose.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());
                        }
                        mModifyTimerDialogWithClose.show();
                    }
                }
            }
        });
        binding.rvTimerPeriod.setAdapter(mSmartPowerTimerAdapter);
        // 1: 纵向布局
        binding.rvTimerPeriod.setLayoutManager(new CustomLinearLayoutManager(mActivity, 1, false));
    }


    /**
     * Shows the other-time label from bit 0x40 (super standby), with battery for any other value,
     * then sets the period screen's views from the current timer count.
     */
    private void showTimerView() {
        LogUtil.d(TAG, "showTimerView() called");
        if (mDeviceXParam == null) {
            return;
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_time_period_setting);
        if ((mDeviceXParam.getPowerMode() & 0x40) == 0x40) {// 其它时间工作模式：0x40 为超级待机，否则为电池
            binding.tvOtherTimeWorkMode.setText(getString(R.string.super_standby_mode));
        } else {
            binding.tvOtherTimeWorkMode.setText(getString(R.string.power_mode_battery));
        }
        binding.llPowerMode.setVisibility(View.GONE);
        binding. llPowerModeTimer.setVisibility(View.VISIBLE);
        changeTimerMode(mDeviceXParam.getTimerCount() > 0);
    }

    /**
     * Besides the labels, this keeps the copy's timer count in step with the mode: the list size
     * for timer mode and 0 for all day, which isModifyConfig and onBackPressed rely on.
     */
    private void changeTimerMode(boolean isTimer) {
        LogUtil.d(TAG, "changeTimerMode() called with: isTimer = [" + isTimer + "]");
        mIsTimeModeTimer = isTimer;
        if (isTimer) {// 定时器
            binding.tvTimerMode.setText(R.string.power_timer_time_mode_timer);
            binding. tvTimerModeDesc.setText(R.string.power_timer_time_mode_timer_desc);
            binding. tvTimeMode.setText(R.string.power_timer_time_mode_timer);
            binding.tvTimeModeDesc.setText(R.string.power_timer_time_mode_timer_desc);
            binding.tvSetTimePeriodTitle.setVisibility(View.VISIBLE);
            binding.rvTimerPeriod.setVisibility(View.VISIBLE);
            // The other-time row is only shown here, when super standby is supported; the all-day
            // branch hides it.
            if (mOldDeviceXParam.isSupportSuperStandbyMode()) {// 超级待机模式是否可配置
                binding.clOtherTimeWorkModeLayout.setVisibility(View.VISIBLE);
            }
            // A null list counts as 0 periods.
            mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList() != null ? mDeviceXParam.getPowerModeTimerInfoList().size() : 0);
        } else {// 全天
            binding.tvTimerMode.setText(R.string.power_timer_time_mode_always);
            binding. tvTimerModeDesc.setText(R.string.power_timer_time_mode_always_desc);
            binding. tvTimeMode.setText(R.string.power_timer_time_mode_always);
            binding. tvTimeModeDesc.setText(R.string.power_timer_time_mode_always_desc);
            binding.tvSetTimePeriodTitle.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.clOtherTimeWorkModeLayout.setVisibility(View.GONE);
            mDeviceXParam.setTimerCount(0);
        }
    }

    /**
     * The listener gets a zero-based index: 0 is all day, 1 day, 2 night and 3 custom. Any choice
     * other than 0 switches to timer mode, and day and night also add their preset period; e.g.
     * night with an empty list adds 20:00-08:00 (next day).
     */
    private void showTimerModeDialog() {
        LogUtil.d(TAG, "showTimerModeDialog() called");
        if (mCommonBottomOptionsDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = new ArrayList<>();
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.all_day), mDeviceXParam.getTimerCount() <= 0));// 全天
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.day_time), getDayTimeDateFormat(mActivity), false));// 白天
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.night_time), getNightTimeDateFormat(mActivity), false));// 夜晚
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(4, getString(R.string.power_timer_time_mode_timer_2), mDeviceXParam.getTimerCount() > 0));// 自定义定时器
            mCommonBottomOptionsDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.power_timer_effective_time), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int selected) {
                    // All day resets the mode to plain 0x04 and the count to 0, but keeps the
                    // list; onBackPressed clears it before saving.
                    if (selected == 0) {// 全天
                        mCommonBottomOptionsDialog.notifySelect(0);
                        mAlarmTimeType = ALARM_TIME_ALL_DAY;
                        mDeviceXParam.setPowerMode(0x04);
                        changeTimerMode(false);
                    } else {// 定时器
                        // Day, night and custom all mark the custom option, since a preset only
                        // adds a period to the timer list.
                        mCommonBottomOptionsDialog.notifySelect(3);
                        mAlarmTimeType = ALARM_TIME_CUSTOM_TIME;
                        // As in onClicked, battery (0x20) is the default other-time mode when none
                        // is known and super standby is supported.
                        if (mSmartOtherMode == 0 && mOldDeviceXParam.isSupportSuperStandbyMode()) {
                            mSmartOtherMode = 0x20;
                        }
                        mDeviceXParam.setPowerMode(0x04 + mSmartOtherMode);
                        // Runs before the preset is added, so the count set here is the list size
                        // without it; onBackPressed sets it again from the list size.
                        changeTimerMode(true);
                    }
                    if (selected == 1 || selected == 2) { //白天/晚上
                        // With three or more periods the preset is refused with a toast, but the
                        // mode has already been switched to timer above.
                        if (mSmartPowerTimerInfoList.size() >= 3) {
                            mActivity.showToast(R.string.time_period_already_arrival_max);
                        } else {
                            boolean isOverlapping = false;
                            if (selected == 1) { // 白天
                                // 检测该时间段是否和之前的时间段重叠
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    // 时间段是否重叠
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), ALARM_TIME_DAY_START_HOUR, 0, ALARM_TIME_DAY_END_HOUR, 0)) {
                                        isOverlapping = true;
                                        break;
                                    }
                                }
                            } else { // 夜晚
                                // 检测该时间段是否和之前的时间段重叠
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    // 时间段是否重叠
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), ALARM_TIME_NIGHT_START_HOUR, 0, ALARM_TIME_NIGHT_END_HOUR, 0)) {
                                        isOverlapping = true;
                                        break;
                                    }
                                }
                            }

                            if (isOverlapping) {
                                mActivity.showToast(R.string.power_timer_time_overlapping);
                            } else {
                                DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                                // Uses the same constants as the overlap check above, so the
                                // stored period is the one that was checked.
                                int startTimeHour = (selected == 1) ? ALARM_TIME_DAY_START_HOUR : ALARM_TIME_NIGHT_START_HOUR;
                                int startTimeMinute = 0;
                                int endTimeHour = (selected == 1) ? ALARM_TIME_DAY_END_HOUR : ALARM_TIME_NIGHT_END_HOUR;
                                int endTimeMinute = 0;
                                powerModeTimerInfo.setStartH(startTimeHour);
                                powerModeTimerInfo.setStartM(startTimeMinute);
                                powerModeTimerInfo.setStartS(0);
                                powerModeTimerInfo.setEndH(endTimeHour);
                                powerModeTimerInfo.setEndM(endTimeMinute);
                                powerModeTimerInfo.setEndS(0);
                                // 时间段
                                powerModeTimerInfo.setStrTime(getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute));
                                mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                    // Dismissed in every case, including after a refused preset.
                    mCommonBottomOptionsDialog.dismiss();
                }
            });
        }
        mCommonBottomOptionsDialog.show();
    }


    /**
     * 显示其它时间模式选择工作模式
     */
    private void showOtherTimePeriodWorkModeSelectDialog() {
        if (mOtherTimePeriodWorkModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = new ArrayList<>();
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getResources().getString(R.string.power_mode_battery), (mDeviceXParam.getPowerMode() & 0x40) != 0x40));
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getResources().getString(R.string.super_standby_mode), (mDeviceXParam.getPowerMode() & 0x40) == 0x40));
            mOtherTimePeriodWorkModeSelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.other_time_period_work_mode), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int selected) {
                    mOtherTimePeriodWorkModeSelectDialog.notifySelect(selected);
                    // Index 0 sets battery (0x20) and index 1 super standby (0x40); any other
                    // index keeps the previous bit.
                    if (selected == 0) {// 电池
                        mSmartOtherMode = 0x20;
                        binding.tvOtherTimeWorkMode.setText(getString(R.string.power_mode_battery));
                    } else if (selected == 1) {// 超级待机
                        mSmartOtherMode = 0x40;
                        binding.tvOtherTimeWorkMode.setText(getString(R.string.super_standby_mode));
                    }
                    // Writes 0x04 plus the bit right away, e.g. 0x44 for super standby, replacing
                    // any other bits in the mode.
                    mDeviceXParam.setPowerMode(0x04 + mSmartOtherMode);
                    mOtherTimePeriodWorkModeSelectDialog.dismiss();
                }
            });
        }
        mOtherTimePeriodWorkModeSelectDialog.show();
    }


    /**
     * Reports a change when the mode differs from the normalized old mode, when the timer count
     * differs, or when any period's start or end fields differ at the same index; it returns false
     * if either parameter object is missing.
     */
    private boolean isModifyConfig() {
        LogUtil.d(TAG, "isModifyConfig() called");
        if (mDeviceXParam == null || mOldDeviceXParam == null) {
            return false;
        } else {
            // 检测客户是否更改了电源设置
            if (mDeviceXParam.getPowerMode() != mOldSelectPowerMode) {
                return true;
            }
            // 检测定时器设置个数是否有变化
            if (mDeviceXParam.getTimerCount() != mOldDeviceXParam.getTimerCount()) {
                return true;
            }
            // 检测整个定时器时间段是否有变化
            if (mDeviceXParam.getTimerCount() != 0 && mDeviceXParam.getPowerModeTimerInfoList() != null && mOldDeviceXParam.getPowerModeTimerInfoList() != null) {
                // Walks the edited list by index and reads the old list at the same index, so
                // order matters: the same periods in a different order count as a change.
                for (int i = 0; i < mDeviceXParam.getPowerModeTimerInfoList().size(); i++) {
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH()) {
                        return true;
                    } else if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM()) {
                        return true;
                    } else if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS()) {
                        return true;
                    } else if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH()) {
                        return true;
                    } else if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM()) {
                        return true;
                    } else if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    /**
     * Always returns true, so the back press is never passed on. A first back leaves the period
     * screen, and a second back from the mode list saves or leaves.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        if (binding.llPowerModeTimer.getVisibility() == View.VISIBLE) {
            // In timer mode the period screen cannot close while the list is empty; a toast asks
            // for a period first.
            if (mIsTimeModeTimer) {
                // 检测是否设置了定时器
                if (mDeviceXParam.getPowerModeTimerInfoList() != null && mDeviceXParam.getPowerModeTimerInfoList().size() > 0) {
                    // Sets the count from the list size here because adds and deletes in the
                    // adapter do not update it.
                    mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList().size());
                    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
                    binding.llPowerModeTimer.setVisibility(View.GONE);
                    binding. llPowerMode.setVisibility(View.VISIBLE);
                } else {
                    mActivity.showToast(R.string.power_timer_set_time_period_first);
                }
            } else {// 全天
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
                binding. llPowerModeTimer.setVisibility(View.GONE);
                binding. llPowerMode.setVisibility(View.VISIBLE);
            }
        } else {
            // 如果客户修改了任何一个设置选项，则详细检测每一个设置参数是否有变化，有则执行修改否则退出此界面
            if (isModifyConfig()) {
                // In all-day mode the shared period list is emptied so that old periods are not
                // sent with a count of 0.
                if (mDeviceXParam.getTimerCount() == 0) {
                    mDeviceXParam.getPowerModeTimerInfoList().clear();
                }
                setPowerModeConfig();
            } else {

                // With nothing to save, the record settings step still runs when that row was
                // tapped, without fetching the configuration again.
                if (mIsGoRecordSetting) {// 去录像设置
                    goToRecordSetting(false);
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }
        return true;
    }

    /**
     * Incrementing both counters makes any save or fetch still running fail its generation check,
     * so its result is never applied to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPowerModeConfigThreadID++;
        mGetDeviceXParamThreadID ++;
    }

    /**
     * 修改电源模式
     */
    private void setPowerModeConfig() {
        LogUtil.d(TAG, "setPowerModeConfig() called");
        // Starts a new generation before the worker captures it, so the value captured below
        // matches unless a cancel or destroy happens afterwards.
        ++mPowerModeConfigThreadID;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling only moves the generation on; the network call keeps running, but its
                // result is ignored.
                ++mPowerModeConfigThreadID;
            }
        });

        new Thread(new Runnable() {
            // Read when the Runnable is built on the calling thread, right after the increment
            // above.
            final int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                // Reuses the activity's login and logs in once only when it has none.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // This value stays when the generation is stale or every attempt fails to log in,
                // and any value other than success leads to the failure toast.
                int result = -257;
                LogUtil.d(TAG, "setPowerModeConfig threadID = " + threadID + " " + mPowerModeConfigThreadID);
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    // Up to three attempts. A missing or failed login, or a LOGIN_AGAIN result,
                    // logs in again and leaves the send to the next attempt; other failure codes
                    // retry with the same handle. If a login throws IOException the old handle is
                    // kept.
                    for (int i = 0; i < 3; i++) {
                        if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            LogUtil.d(TAG, "setPowerModeConfig mDeviceXParam = " + mDeviceXParam.toString());
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
                            if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                break;
                            } else if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setPowerModeConfig run: result=" + result);
                // With no handler, nothing is posted and the outcome is only logged.
                if (mBaseFragmentHandler != null) {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Applied only if the generation is unchanged, so a cancelled or
                            // destroyed screen ignores late results.
                            if (mActivity != null && threadID == mPowerModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    if (mIsGoRecordSetting) {
                                        boolean isNeedGetDeviceXParam = false;
                                        // A saved smart mode means the configuration is fetched
                                        // again before moving on.
                                        if ((mDeviceXParam.getPowerMode() & 0x04) == 0x04) { // 智能
                                            isNeedGetDeviceXParam = true;
                                        }
                                        // When the mode was smart before and after, the copy takes
                                        // back the raw mode read from the device instead of the
                                        // normalized value just sent.
                                        if ((mDeviceXParam.getPowerMode() & 0x04) == 0x04 && (mOldDeviceXParam.getPowerMode() & 0x04) == 0x04) { // 前后智能
                                            mDeviceXParam.setPowerMode(mOldDeviceXParam.getPowerMode());
                                        }
                                        // Copies the saved values into the old parameters, so a
                                        // later change check compares against what was just
                                        // written.
                                        mOldDeviceXParam.copyForm(mDeviceXParam);// 保存一份最新的设置
                                        goToRecordSetting(isNeedGetDeviceXParam);
                                    } else {
                                        // Without the record settings request, a successful save
                                        // closes the whole activity, not just this fragment.
                                        mActivity.finish();
                                    }
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 去录像设置
     *
     * @param isNeedGetDeviceXParam 是否需要更新设备参数
     */
    private void goToRecordSetting(boolean isNeedGetDeviceXParam) {
        LogUtil.d(TAG, "goToRecordSetting() called with: isNeedGetDeviceXParam = [" + isNeedGetDeviceXParam + "]");
        // Cleared first so a later back press does not head to record settings again.
        mIsGoRecordSetting = false;
        if (isNeedGetDeviceXParam) { // 智能模式需要重新获取设备参数
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    ++mGetDeviceXParamThreadID;
                }
            });

            new Thread(new Runnable() {
                // Captured when the Runnable is built; a cancel or onDestroy after that makes the
                // posted result be ignored.
                final int threadID = mGetDeviceXParamThreadID;

                @Override
                public void run() {
                    LoginHandle loginHandle = mActivity.mLoginHandle;
                    if (loginHandle == null) {
                        loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                    }
                    DeviceConfigInfo deviceConfigure = null;
                    LogUtil.d(TAG, "goToRecordSetting threadID = " + threadID + " " + mGetDeviceXParamThreadID);
                    if ((threadID == mGetDeviceXParamThreadID) && !Thread.interrupted()) {
                        // Up to three attempts. A null result or an unknown failure retries with
                        // the same handle, LOGIN_AGAIN or a bad login logs in again, and the first
                        // successful fetch stops the loop.
                        for (int i = 0; i < 3; i++) {
                            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                deviceConfigure = DeviceConfigSetting.getDeviceConfigure(mActivity.mDeviceInfo, loginHandle);
                                if (deviceConfigure != null && deviceConfigure.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                    break;
                                } else if (deviceConfigure != null && deviceConfigure.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    LogUtil.d(TAG, "goToRecordSetting run: finalDeviceConfigure=" + deviceConfigure);
                    if (mBaseFragmentHandler != null) {
                        final DeviceConfigInfo finalDeviceConfigure = deviceConfigure;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity != null && threadID == mGetDeviceXParamThreadID) {
                                    mActivity.dismissLoadingDialog();
                                    if (finalDeviceConfigure != null && finalDeviceConfigure.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                        // The shared configuration is replaced only if one is
                                        // already held; otherwise the fetched one is dropped.
                                        if (GlobalDefines.sDeviceConfigure != null) {
                                            GlobalDefines.sDeviceConfigure = finalDeviceConfigure;
                                        }
                                        // The static entry flag decides the exit: pop back to the
                                        // record settings screen this came from, or push a new
                                        // one.
                                        if (mIsEnterFormRecordSetting) { //从录像设置进来
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment.newInstanceFormPowerModeSetting());
                                        }
                                    } else {
                                        // On failure the fragment stays on the current screen.
                                        mActivity.showToast(R.string.str_notice_result_failed);
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Same exit rule as after a fetch, taken here without any network call.
            if (mIsEnterFormRecordSetting) { //退出当前页面
                mActivity.getSupportFragmentManager().popBackStack();
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment.newInstanceFormPowerModeSetting());
            }

        }
    }


    /**
     * Builds the label for the day option from the localized prefixes and the unpadded hours,
     * giving morning prefix + "8:00-" + night prefix + "20:00".
     */
    private static String getDayTimeDateFormat(Context context) {
        String strStartTime = context.getResources().getString(R.string.morning_time) + ALARM_TIME_DAY_START_HOUR + ":00-";
        String strEndTime = context.getResources().getString(R.string.night_time) + ALARM_TIME_DAY_END_HOUR + ":00";
        return strStartTime + strEndTime;
    }


    /**
     * Mirror of the day label: night prefix + "20:00-" + morning prefix + "8:00", matching the
     * preset that crosses midnight.
     */
    private static String getNightTimeDateFormat(Context context) {
        String strStartTime = context.getResources().getString(R.string.night_time) + ALARM_TIME_NIGHT_START_HOUR + ":00-";
        String strEndTime = context.getResources().getString(R.string.morning_time) + ALARM_TIME_NIGHT_END_HOUR + ":00";
        return strStartTime + strEndTime;
    }


}
