package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Alarm settings page: a main layout plus sub-pages (motion detection, smoke detection, alarm
 * time) that slide in and out, with separate layouts for device configure version 4 and above.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private DeviceConfigSettingActivity mActivity;

    private boolean isShowMotionDetectionLayout = false;
    private boolean isShowSmokeDetectionLayout = false;

    /**
     * The motion, light and AI flags here use three values: 0 means the device does not support
     * the item and its row stays hidden, 1 means on, 10 means off.
     */
    private int mMotionAlarmFrame = 0;// 移动侦测画框
    private int mMotionLightDetection = 0;

    boolean mBMainAlarmSwitch;
    boolean mHasVoicePromptsConfig;

    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    private int mCurrentAlarmTimeType;

    /**
     * 移动侦测画框
     */
    private void initMotionAlarmFrameLayout() {
        // On version 4 and above, only the V4 row is used and the older row is always hidden. The
        // AI human row is refreshed only on the older path.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionAlarmFrame.setVisibility(View.GONE);
            if (mMotionAlarmFrame != 0) {
                binding.clMotionAlarmFrameV4.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrameV4.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrameV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        // Unchecking stores 10, not 0, so the value still reads as supported and
                        // the row stays visible next time.
                        mMotionAlarmFrame = (isChecked ? 1 : 10);
                    }
                });
            } else {
                binding.clMotionAlarmFrameV4.setVisibility(View.GONE);
            }
        } else {
            if (mMotionAlarmFrame != 0) {
                binding.clMotionAlarmFrame.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrame.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = (isChecked ? 1 : 10);
                    }
                });
            } else {
                binding.clMotionAlarmFrame.setVisibility(View.GONE);
            }
            refreshAIHumanSettingLayout(true);
        }
    }

    /**
     * 移动侦测时是否启用灯光检测
     */
    private void initMotionLightDetectionLayout() {
        // The light detection row needs both version 4 or above and a supported (non-zero) value.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && 0 != mMotionLightDetection) {
            binding.cbMotionLightDetectionSwitch.setChecked(1 == mMotionLightDetection);
            binding.cbMotionLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mMotionLightDetection = (isChecked ? 1 : 10);
                }
            });
            binding.clMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
            // The divider shows only when a voice prompt row follows it.
            binding.viewMotionLightDetection.setVisibility(mHasVoicePromptsConfig ? View.VISIBLE : View.GONE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionLightDetectionSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the alarm time page and returns to the page that opened it.
     */
    private void hideAlarmTimeLayout() {

        boolean isShowHint = true;
        // Type 3 is a custom schedule: with no periods, or none switched on (1), leaving is
        // refused with a toast and the page stays open.
        if (mCurrentAlarmTimeType == 3) {
            if (mCurrentSetAlarmTimeList.size() > 0) {
                for (CustomAlarmTimeInfo info : mCurrentSetAlarmTimeList) {
                    if (1 == info.getAlarmTimeSwitch()) {//如果有打开开关的时间段，则不提示
                        isShowHint = false;
                        break;
                    }
                }
            }
            if (isShowHint) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                return;
            }
        }

        binding.llAlarmTimeSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        // Version 4 and above returns to the motion detection sub-page, older versions to the main
        // alarm page.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }

    }

    /**
     * 更新 AI 人体侦测相关布局以及信息
     */
    private void refreshAIHumanSettingLayout(boolean visible) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout isShow = " + visible);
        if (visible && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout humanDetectEnable = " + humanDetectEnable);
            // An enable value of 0 hides both rows. 1 and 10 set the status text to on or off; any
            // other value leaves the text unchanged but still shows the row.
            if (humanDetectEnable == 0) {//0:没有人体侦测
                binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
                binding.clAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int detectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (detectEnable == 1) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatusV4.setEnabled(true);
                    } else if (detectEnable == 10) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatusV4.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                } else {
                    if (detectEnable == 1) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatus.setEnabled(true);
                    } else if (detectEnable == 10) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatus.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout else");
            // Only the pre-V4 row is hidden here; the V4 row keeps whatever visibility it had.
            binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
        }
    }

    /**
     * 检查录音和存储权限
     */
    @AfterPermissionGranted(9)
    public void checkPermissionMicAndStorage() {

        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            showAlarmTipVoiceTypeLayout();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_alarm_audio_coustom), 9, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "somePermissionPermanentlyDenied perms = " + perms.toString());
            switch (requestCode) {
                case 9:
                    new AppSettingsDialog.Builder(this).setRationale(getString(R.string.str_alarm_audio_coustom_permissions_denied)).setTitle(getString(R.string.str_necessary_permission)).build().show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示高级侦测布局
     */
    private void showMotionDetectionV4() {
        binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);

        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_msg_motion));
        isShowMotionDetectionLayout = true;
        // Clears the modified mark so that changes are tracked from the moment the sub-page opens.
        DeviceConfigSettingActivity.sIsModify = false;
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showMotionDetectionV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    /**
     * Safe to call when the page is not showing; it then only logs.
     */
    private void hideMotionDetectionLayoutV4() {
        if (isShowMotionDetectionLayout) {
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);

            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowMotionDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideMotionDetectionLayoutV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    /**
     * Id of the newest setting request; a worker whose own id no longer matches has been
     * superseded and drops its result.
     */
    private int mSetThreadID;
    private DeviceXParam mDeviceXParam;
    /**一个设置的工作线程*/
    private static class SmokeDetectionSettingThread extends Thread
    {
        private int mThreadID;
        private WeakReference<DeviceConfigSettingAlarmSettingFragment>
                mWeakReference = null;
        private DeviceXParam mDeviceXParam = null;
        private DeviceInfo mDeviceInfo = null;
        /**
         * Two passes allow exactly one retry after a re-login.
         */
        private int runCount = 2;

        public SmokeDetectionSettingThread(int threadID,
                                           DeviceConfigSettingAlarmSettingFragment fragment,
                                           DeviceXParam deviceXParam,
                                           DeviceInfo deviceInfo) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            DeviceConfigSettingAlarmSettingFragment fragment = mWeakReference.get();
            if (fragment == null) return;

            //登录
            LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mActivity, mDeviceInfo);

            // Login blocks, so this is checked again afterwards: a newer request or an interrupt
            // during login ends the thread silently.
            if (mThreadID != fragment.mSetThreadID || interrupted()) {//中断
                return;
            }

            // 256 is the login success code; any other non-null result is a failed login, and a
            // null handle sends nothing at all.
            if (loginHandle != null && loginHandle.getnResult() == 256) {

                int result = 0;
                for (int i = 0; i < runCount; i++) {
                    result = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);
                    // -276 triggers a fresh login and another pass. If that login throws, the old
                    // handle is reused for the retry. After the last pass, result still holds -276
                    // if it failed again.
                    if (result == -276) {//重新登录后重试
                        try {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        break;
                    }
                }

                // Stale results are dropped here, so the UI only hears about the latest request.
                if (mThreadID != fragment.mSetThreadID || interrupted()) {//中断
                    return;
                }

                //发送结果给UI线程
                fragment.sendMsg(10504, 10000,
                        result);
                return;
            } else if (loginHandle != null) {//登录失败
                //发送结果给UI线程
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    fragment.sendMsg(10504, 10001,
                            loginHandle.getnResult());
                } else {
                    fragment.sendMsg(10504, 10001,
                            -1);
                }
            }
        }
    }

    /**
     * 更新设备报警状态
     */
    private void updateAlarmStatus() {
        if (mActivity.mIsLanPassMode) {
            return;
        }
        boolean bNewAlarmOn = mBMainAlarmSwitch;
        int nDevAlarmOnOld = mActivity.mDeviceInfo.getIsAlarmOn();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage MSG_WHAT_GET_SETTING_CONFIGURE isAlarmOn = " + nDevAlarmOnOld + ", bf = " + bNewAlarmOn);
        // States 1 and 2, or 0 on a login version at or above SETTING_VERSION, update only the
        // one-key alarm setting. Other cases update the alarm and prompt settings together.
        if (nDevAlarmOnOld == 1
                || nDevAlarmOnOld == 2
                || (nDevAlarmOnOld == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), bNewAlarmOn);
        } else {
            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), bNewAlarmOn);
        }
        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
        if (deviceInfoWithAlarmMessage != null) {
            long lTimeStamp = System.currentTimeMillis();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "updateAlarmStatus update status timestamp = " + lTimeStamp);
            deviceInfoWithAlarmMessage.setlAlarmStatusChangeTime(lTimeStamp);
        }
    }

    /**
     * 显示烟雾侦测布局
     */
    private void showSmokeDetectionLayoutV4() {
        binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.VISIBLE);

        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_setting_smoke_detection_title));
        isShowSmokeDetectionLayout = true;
    }

    /**
     * Does nothing but log unless the smoke page was opened through showSmokeDetectionLayoutV4.
     */
    private void hideSmokeDetectionLayoutV4() {
        if (isShowSmokeDetectionLayout) {
            binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.GONE);

            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowSmokeDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideSmokeDetectionLayoutV4 isShowSmokeDetectionLayout = " + isShowSmokeDetectionLayout);
    }

}
