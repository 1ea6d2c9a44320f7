package com.ralnoto.bjaf.fragments;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.RecordUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm settings screen of the device configuration: alarm time ranges,
 * alarm voice tip layout switching, record list visibility, and detecting
 * whether the user has changed any alarm settings.
 */
@SuppressWarnings("FieldCanBeLocal")
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList, mCustomAlarmTimeTempList, mCurrentSetAlarmTimeList;
    private int mGetAlarmTimeType;
    private boolean mCbOpenAlarmCheck, mcbOpenAlarmMotionDetectionCheck;
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbOpenHumanDetectionCheck;
    private boolean mCbMotionAlarmFrameCheck;
    private boolean mCbMotionLightCheck;
    boolean mMotionAlarmSwitch;
    private int mMotionAlarmFrame;
    private int mMotionLightDetection;
    private int mCurrentAlarmTimeType;
    boolean mHasVoicePromptsConfig;
    private boolean mHasMotionAlarmConfig;
    private boolean isRecording;
    private String playingRecordName;
    private boolean isShowMotionDetectionLayout;

    /**
     * Rebuilds all three time lists from the device configuration, reusing the list objects. It
     * must run before checkViewStatus(), which reads mGetCustomAlarmTimeList and
     * mCurrentSetAlarmTimeList without null checks.
     */
    private void initCustomAlarmTimeData(AlarmConfigInfo deviceAlarmSettingConfigure) {
        if (null == mGetCustomAlarmTimeList) {
            mGetCustomAlarmTimeList = new ArrayList<>();
        }
        mGetCustomAlarmTimeList.clear();
        if (null == mCurrentSetAlarmTimeList) {
            mCurrentSetAlarmTimeList = new ArrayList<>();
        }
        mCurrentSetAlarmTimeList.clear();
        if (null == mCustomAlarmTimeTempList) {
            mCustomAlarmTimeTempList = new ArrayList<>();
        }
        mCustomAlarmTimeTempList.clear();
        int customAlarmTimeSwitch1 = deviceAlarmSettingConfigure.getServerAlarmSwitch1();
        int customAlarmTimeSwitch2 = deviceAlarmSettingConfigure.getServerAlarmSwitch2();
        int customAlarmTimeSwitch3 = deviceAlarmSettingConfigure.getServerAlarmSwitch3();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData customAlarmTimeSwitch1 = " + customAlarmTimeSwitch1 + "\n" +
                "customAlarmTimeSwitch2 = " + customAlarmTimeSwitch2 + "\n" +
                "customAlarmTimeSwitch3 = " + customAlarmTimeSwitch3);
        //通过开关以及时间段确定报警时间段的类型
        if (deviceAlarmSettingConfigure.getStarthour1() == 8 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                deviceAlarmSettingConfigure.getEndhour1() == 20 && deviceAlarmSettingConfigure.getEndmin1() == 0 &&
                customAlarmTimeSwitch1 == 1 &&
                customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData day");
            //白天报警
            mGetAlarmTimeType = 1;
        } else if (deviceAlarmSettingConfigure.getStarthour1() == 20 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                deviceAlarmSettingConfigure.getEndhour1() == 8 && deviceAlarmSettingConfigure.getEndmin1() == 0 &&
                customAlarmTimeSwitch1 == 1 &&
                customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData night");
            //晚上报警
            mGetAlarmTimeType = 2;
        } else if ((customAlarmTimeSwitch1 == 0 && customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0) ||
                (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && customAlarmTimeSwitch1 == 1 &&
                        deviceAlarmSettingConfigure.getStarthour1() == 0 && deviceAlarmSettingConfigure.getStartmin1() == 0 &&
                        deviceAlarmSettingConfigure.getEndhour1() == 23 && deviceAlarmSettingConfigure.getEndmin1() == 59)) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData all");
            //一直报警
            mGetAlarmTimeType = 0;
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData custom");
            //自定义
            mGetAlarmTimeType = 3;
        }
        //根据时间类型进行布局刷新
        refreshAlarmTimeLayout(mGetAlarmTimeType);
        // A slot whose start and end are both 00:00 is treated as unused and is left out, so the
        // lists hold between zero and three entries, always in slot order 1, 2, 3.
        if (deviceAlarmSettingConfigure.getStarthour1() != 0 || deviceAlarmSettingConfigure.getStartmin1() != 0 ||
                deviceAlarmSettingConfigure.getEndhour1() != 0 || deviceAlarmSettingConfigure.getEndmin1() != 0) {
            //第一个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch1);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour1());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin1());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour1());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin1());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (deviceAlarmSettingConfigure.getStarthour2() != 0 || deviceAlarmSettingConfigure.getStartmin2() != 0 ||
                deviceAlarmSettingConfigure.getEndhour2() != 0 || deviceAlarmSettingConfigure.getEndmin2() != 0) {
            //第二个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch2);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour2());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin2());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour2());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin2());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (deviceAlarmSettingConfigure.getStarthour3() != 0 || deviceAlarmSettingConfigure.getStartmin3() != 0 ||
                deviceAlarmSettingConfigure.getEndhour3() != 0 || deviceAlarmSettingConfigure.getEndmin3() != 0) {
            //第三个布防时间段不为00:00-00:00
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch3);
            customAlarmTimeInfo.setStartTimeHour(deviceAlarmSettingConfigure.getStarthour3());
            customAlarmTimeInfo.setStartTimeMinute(deviceAlarmSettingConfigure.getStartmin3());
            customAlarmTimeInfo.setEndTimeHour(deviceAlarmSettingConfigure.getEndhour3());
            customAlarmTimeInfo.setEndTimeMinute(deviceAlarmSettingConfigure.getEndmin3());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        // The edited list starts as a copy of what the device reported, so isAlarmTimeChange()
        // returns false until the user edits a range or switches the type.
        mCurrentSetAlarmTimeList.addAll(mGetCustomAlarmTimeList);
        // The temporary custom list is filled only when the device already uses custom ranges. For
        // the preset types it stays empty.
        if (mGetAlarmTimeType == 3) {
            //自定义时间段布防
            mCustomAlarmTimeTempList.addAll(mGetCustomAlarmTimeList);
        }
        initCustomAlarmTimeView();
    }

    private void refreshAlarmTimeLayout(int type) {
        // Store the type before updating the views. isAlarmTimeChange() compares this value with
        // mGetAlarmTimeType. A type outside 0-3 is still stored but leaves every view unchanged.
        this.mCurrentAlarmTimeType = type;
        switch (type) {
            case 0:
                //全天都进行布防
                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 1:
                //08:00 - 20:00 进行布防
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 2:
                //20:00 - 08:00 进行布防
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                //隐藏自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.GONE);
                break;
            case 3:
                //自定义布防时间段
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                //显示自定义布防时间段布局
                binding.llUserAlarmTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks voice permission by trying to start a recording
     *
     * @return true if recording could be started
     */
    @SuppressLint("MissingPermission")
    public static synchronized boolean isVoicePermission() {
        // Opens the microphone at 22050 Hz, mono, 16-bit PCM, using the minimum buffer size. If
        // the state reads stopped right after startRecording(), recording was refused.
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            // The first recorder is released before a second one is created. The finally block
            // releases whichever instance is still held, on every return path and on exceptions.
            audioRecord.release();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();
            audioRecord.getRecordingState();
            return true;
        } catch (Exception e) {
            // Any exception while creating or starting the recorder is reported as no permission.
            return false;
        }
        finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Devices at version 4 or above use the V4 motion detection layout, and older ones use the
     * main scroll layout. hideAlarmTipVoiceTypeLayout() must restore the same one.
     */
    private void showAlarmTipVoiceTypeLayout() {
        //隐藏当前布局的View
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.clMotionDetectionSettingLayoutV4
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        //显示警报设置提示音View
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout
                .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        //设置顶部标题
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_alarm_voice_tip_type));
    }

    private void hideAlarmTipVoiceTypeLayout() {
        // Leaving the voice tip page is ignored while a recording is in progress, so the recording
        // is not interrupted by the page change.
        if (isRecording) {
            return;
        }
        // Update the voice tip content before the page is hidden, then pause any clip that is
        // still playing.
        setAlarmVoiceTipTypeContent();
        //暂停正在播放的录音
        RecordUtils.getInstance().pause(playingRecordName);
        // The title restored here depends on which layout comes back: the motion alarm title for
        // V4, the general alarm title otherwise.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            //设置顶部标题
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout
                    .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            //设置顶部标题
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
        //隐藏当前布局
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout
                .setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    /**
     * Show custom Record View and refresh data
     */
    private void showRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showRecordList: ");
        //显示自定义录音布局
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
        binding.rlRecord.setVisibility(View.VISIBLE);
        //刷新数据
        refreshData(false);
    }

    /**
     * Hide custom Record View
     */
    private void hideRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "hideRecordList: ");
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);
        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        // Refresh the data before hiding the list view. The "no data" hint has already been hidden
        // so it stays hidden after the refresh.
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    /**
     * 记录当前View最终选择框的状态，在返回时用于判断页面数据是否有修改
     */
    private void recordViewStatus() {
        // Takes a snapshot of the checkbox states that checkViewStatus() later compares against.
        // Motion light is only read on V4. The main alarm and human detection switches are read on
        // every version.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoiceV4.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetectionV4.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrameV4.isChecked();
            mCbMotionLightCheck = binding.cbMotionLightDetectionSwitch.isChecked();
        } else {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoice.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetection.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrame.isChecked();
        }
        mCbOpenAlarmCheck = binding.cbOpenAlarmSwitch.isChecked();
        mCbOpenHumanDetectionCheck = binding.cbHumanDetection.isChecked();
    }

    /**
     * Check whether the view status is changed
     *
     * @return Whether the view switch previously selected and currently displayed have changed
     */
    private boolean checkViewStatus() {
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus isShowMotionDetectionLayout = " + isShowMotionDetectionLayout + "\n" +
                "sIsModify = " + DeviceConfigSettingActivity.sIsModify);
        // Once the shared modified flag is set, it stays set here; the comparison below only runs
        // while it is still false.
        if (DeviceConfigSettingActivity.sIsModify) {
            return true;
        }
        boolean isMainAlarmSwitchChange = false;
        boolean isMotionFrameChange = false;
        boolean isAlarmTipsVoiceChange = false;
        boolean isMotionLightChange = false;
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus >= 4");
            // On V4, the frame, voice tip and motion light checks are only made when motion alarm
            // configuration is present.
            if (mHasMotionAlarmConfig) {
                // A frame setting of 0 means the frame option is not taken into account, so
                // toggling its checkbox does not count as a change. Motion light detection follows
                // the same rule.
                if ((mMotionAlarmFrame != 0) &&
                        (binding.cbMotionAlarmFrameV4.isChecked() != mCbMotionAlarmFrameCheck)) {
                    isMotionFrameChange = true;
                }
                if (mHasVoicePromptsConfig &&
                        (binding.cbAlarmTipVoiceV4.isChecked() != mCbOpenAlarmVoiceCheck)) {
                    isAlarmTipsVoiceChange = true;
                }
                if (mMotionLightDetection != 0 &&
                        (binding.cbMotionLightDetectionSwitch.isChecked() != mCbMotionLightCheck)) {
                    isMotionLightChange = true;
                }
            }
            // On V4, the main alarm switch is only compared while the motion detection layout is
            // not shown.
            if (!isShowMotionDetectionLayout) {
                if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                    isMainAlarmSwitchChange = true;
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus < 4");
            if ((mMotionAlarmFrame != 0) &&
                    (binding.cbMotionAlarmFrame.isChecked() != mCbMotionAlarmFrameCheck)) {
                isMotionFrameChange = true;
            }
            if (mHasVoicePromptsConfig
                    && (binding.cbAlarmTipVoice.isChecked() != mCbOpenAlarmVoiceCheck)) {
                isAlarmTipsVoiceChange = true;
            }
            if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkViewStatus isMainAlarmSwitchChange = " + isMainAlarmSwitchChange + "\n" +
                "checkViewStatus isMotionFrameChange = " + isMotionFrameChange + "\n" +
                "isAlarmTipsVoiceChange = " + isAlarmTipsVoiceChange + "\n" +
                "isMotionLightChange = " + isMotionLightChange);
        // The motion detection value compared here is the field mMotionAlarmSwitch, not a
        // checkbox, so it must be kept up to date wherever that switch is toggled.
        if (binding.cbHumanDetection.isChecked() != mCbOpenHumanDetectionCheck
                || mMotionAlarmSwitch != mcbOpenAlarmMotionDetectionCheck
                || isAlarmTimeChange()
                || isMainAlarmSwitchChange
                || isMotionFrameChange
                || isAlarmTipsVoiceChange
                || isMotionLightChange) {
            // The result is written to the activity's static flag, so it is shared with every
            // other settings page that reads sIsModify.
            DeviceConfigSettingActivity.sIsModify = true;
        } else {
            DeviceConfigSettingActivity.sIsModify = false;
        }
        return DeviceConfigSettingActivity.sIsModify;
    }

    /**
     * Determines whether the alarm time have changes.
     *
     * @return When returns true, the alarm time has changed.
     */
    private boolean isAlarmTimeChange() {
        // Assume a change unless the type matches and both lists have the same size; only then are
        // the entries compared pairwise by position, so a reordered list also counts as changed.
        boolean isChange = true;
        if (mCurrentAlarmTimeType == mGetAlarmTimeType &&
                mGetCustomAlarmTimeList.size() == mCurrentSetAlarmTimeList.size()) {
            isChange = false;
            for (int i = 0; i < mGetCustomAlarmTimeList.size(); i++) {
                CustomAlarmTimeInfo getCustomAlarmTimeInfo = mGetCustomAlarmTimeList.get(i);
                CustomAlarmTimeInfo setCustomAlarmTimeInfo = mCurrentSetAlarmTimeList.get(i);
                int getInfoSwitch = getCustomAlarmTimeInfo.getAlarmTimeSwitch();
                int setInfoSwitch = setCustomAlarmTimeInfo.getAlarmTimeSwitch();
                String getAlarmTime = getCustomAlarmTimeInfo.getAlarmTimeString();
                String setAlarmTime = setCustomAlarmTimeInfo.getAlarmTimeString();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "isAlarmTimeChange getInfoSwitch = " + getInfoSwitch + "\n" +
                        "setInfoSwitch = " + setInfoSwitch + "\n" +
                        "getAlarmTime = " + getAlarmTime + "\n" +
                        "setAlarmTime = " + setAlarmTime);
                // Each entry is compared by its switch value and by getAlarmTimeString(), not by
                // object identity, so copies of equal entries still count as unchanged.
                if (getInfoSwitch != setInfoSwitch || !getAlarmTime.equals(setAlarmTime)) {
                    isChange = true;
                    break;
                }
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "isAlarmTimeChange isChange = " + isChange);
        return isChange;
    }
}
