package com.ralnoto.bjaf.fragments;

import android.os.Bundle;
import android.os.Message;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm settings fragment of the device configuration screen.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private DeviceConfigSettingActivity mActivity;

    private int mAlarmAreaRows;
    private int mAlarmAreaColumns;

    /**
     * These fields hold the IDs of the latest get and set threads. A running thread compares its
     * own ID against them to detect that it has been superseded.
     */
    private int mGetAlarmAndPromptConfigThreadID;
    private int mSetAlarmAndPromptConfigThreadID;

    private boolean isShowAlarmDetection;

    boolean mMotionAlarmSwitch;

    /**
     * Reads or writes the alarm and voice prompt settings of the device in the background
     * and reports the outcome to the fragment's handler.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        /**
         * The operation type is fixed by whichever constructor is used, and run() branches on it.
         */
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        private int aiEnable;
        private int aiSwitch;

        private boolean isTemperatureSetting;

        private boolean hasAlarmConfig = false;

        private boolean bMainAlarmSwitch = false;
        private boolean bMotionDetection = false;

        private boolean hasVoicePromptsConfig = false;

        private boolean bVoicePromptsMainSwitch = false;
        private boolean bAlarmVoiceSwitch = false;
        private int nLanguage = 1000;

        private boolean hasExIOConfig = false;
        private int nIOMode = 0;

        private DeviceInfo info = null;

        private int motionLightDetection;

        private int motionAlarmFrame;

        private int nOPType = OP_TYPE_GET;

        private int mThreadID;

        private List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList;

        /**
         * This is the total number of device calls per request, counting the first try and any
         * retries after a -276 re-login.
         */
        private int runCount = 2;

        private ArrayList<Integer> alarmArea;

        /**
         * This constructor builds a set request. It keeps the caller's lists without copying them,
         * so the caller should not change them while the thread runs. The custom time list must be
         * non-null, because its size is read on every attempt.
         */
        public AlarmAndPromptConfigThread(int aiEnable, int aiSwitch, boolean isTemperatureSetting, boolean hasAlarmConfig,
                                          boolean bMainAlarmSwitch, boolean bMotionDetection, boolean hasVoicePromptsConfig,
                                          boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
                                          boolean hasExIOConfig, int nIOMode, List<CustomAlarmTimeInfo> customAlarmTimeInfoList,
                                          ArrayList<Integer> alarmAreaList, int motionAlarmFrame,
                                          int motionLightDetection, DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_SET;
            this.aiEnable = aiEnable;
            this.aiSwitch = aiSwitch;
            this.isTemperatureSetting = isTemperatureSetting;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.bMotionDetection = bMotionDetection;
            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;
            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.mCustomAlarmTimeInfoList = customAlarmTimeInfoList;
            this.alarmArea = alarmAreaList;
            this.motionAlarmFrame = motionAlarmFrame;
            this.motionLightDetection = motionLightDetection;
            this.info = info;
            this.mThreadID = threadID;
        }

        /**
         * This constructor builds a get request. Only the device info and thread ID are needed;
         * every setting field keeps its default.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_GET;
            this.mThreadID = threadID;
            this.info = info;
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            // Devices on the new platform type, or above, reuse the activity's existing login
            // handle. Older devices, or a missing device info, get a dedicated settings login on
            // this background thread.
            if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,nOPType=" + nOPType);
            if (nOPType == OP_TYPE_GET) {
                // Each new request takes a new thread ID. A thread whose ID no longer matches the
                // fragment's current get ID has been superseded or cancelled. It quits before
                // doing any network work, so stale results never reach the handler.
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                // Reading proceeds only when the login result is 256. Any other value, or a null
                // handle, takes the failure branch below.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    AlarmConfigInfo alarmConfigInfo = null;
                    int loginCount = 0;
                    // At most runCount attempts are made. A -276 result triggers a fresh settings
                    // login and another try. Any other result, including null, ends the loop at
                    // once. With runCount = 2, one re-login is allowed, and if the second attempt
                    // still returns -276, that -276 result is reported.
                    while (loginCount < this.runCount) {
                        alarmConfigInfo = DeviceAlarmSetting.getAlarmConfig(this.info, loginHandle);
                        // -276: the login session is no longer valid, log in again and retry
                        if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == -276) {
                            try {
                                // If the re-login throws, loginHandle keeps its old value and the
                                // next attempt reuses it.
                                loginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                        loginCount++;
                    }
                    // The check is repeated after the blocking device calls. The fragment may have
                    // started a newer request, or interrupted this one, while those calls were
                    // running.
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    // A null result from the device call produces no message at all on the get
                    // path. The handler is only told about results that exist.
                    if (alarmConfigInfo != null) {
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 261;
                        message.arg1 = alarmConfigInfo.getnResult();
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", alarmConfigInfo);
                        message.setData(data);
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else {
                    // A null login handle ends the thread silently here. A non-null handle whose
                    // result is not 256 is reported as a login failure with that result code.
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted() || loginHandle == null) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            } else if (nOPType == OP_TYPE_SET) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,mThreadID=" + mThreadID + "," + mSetAlarmAndPromptConfigThreadID);
                if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,alarmArea.size()=" + this.alarmArea.size() + ",runCount=" + runCount);
                AlarmConfigInfo alarmConfigInfo = null;

                // A non-empty area list supplied by the caller is sent as the motion area. A null
                // or empty list falls through to the branch that sends
                // DeviceAlarmSetting.ServerAlarmAreaList instead.
                if (this.alarmArea != null && this.alarmArea.size() > 0) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int loginCount = 0; loginCount < this.runCount; loginCount++) {
                            LogUtil.i("AlarmSettingTest", "settingThread mMotionAlarmSwitch = " + mMotionAlarmSwitch);
                            // The request object is rebuilt on every attempt, so a retry after
                            // re-login sends the same settings as the first try.
                            AlarmConfigInfo alarmConfigInfo2 = new AlarmConfigInfo();
                            alarmConfigInfo2.setAiEnable(aiEnable);
                            alarmConfigInfo2.setAiSwitch(aiSwitch);
                            alarmConfigInfo2.setTemperatureSetting(isTemperatureSetting);
                            alarmConfigInfo2.setHasAlarmConfig(hasAlarmConfig);
                            alarmConfigInfo2.setbMainAlarmSwitch(bMainAlarmSwitch);

                            alarmConfigInfo2.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                            alarmConfigInfo2.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                            alarmConfigInfo2.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                            alarmConfigInfo2.setnLanguage(nLanguage);

                            alarmConfigInfo2.setHasExIOConfig(hasExIOConfig);
                            alarmConfigInfo2.setnIOMode(nIOMode);

                            // On configurations older than version 4 that hide alarm detection, an
                            // enabled main alarm switch also forces motion alarm on. Otherwise the
                            // motion switch follows the user's motion detection choice. The else
                            // branch below repeats this rule, so both set paths must change
                            // together.
                            if (!isShowAlarmDetection && GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                                if (bMainAlarmSwitch) {
                                    alarmConfigInfo2.setbMotionAlarmSwitch(true);
                                } else {
                                    alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                                }
                            } else {
                                alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                            }

                            // Time and area are always marked as settable, so the rows, columns
                            // and area list below are sent with every set request.
                            alarmConfigInfo2.setCanSetTimeAndArea(1);
                            // Rows and columns come from the fragment's fields at the moment of
                            // each attempt, not from the constructor arguments.
                            alarmConfigInfo2.setAlarmrows(mAlarmAreaRows);
                            alarmConfigInfo2.setAlarmcolumns(mAlarmAreaColumns);
                            alarmConfigInfo2.setAlarmAreaList(this.alarmArea);

                            alarmConfigInfo2.setMotionAlarmFrame(motionAlarmFrame);
                            alarmConfigInfo2.setMotionLightDetection(motionLightDetection);
                            // The count sent is the full list size, but only entries 0 to 2 are
                            // copied into the three custom time slots. Any further entries are
                            // ignored by the switch.
                            alarmConfigInfo2.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList.size());

                            for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                                CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                                int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                int startHour = customAlarmTimeInfo.getStartTimeHour();
                                int startMin = customAlarmTimeInfo.getStartTimeMinute();
                                int endHour = customAlarmTimeInfo.getEndTimeHour();
                                int endMin = customAlarmTimeInfo.getEndTimeMinute();

                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch + "\n" +
                                        "startHour: " + startHour + "\n" +
                                        "startMin: " + startMin + "\n" +
                                        "endHour: " + endHour + "\n" +
                                        "endMin: " + endMin);

                                // Each slot is written with seconds fixed at 0. Slots beyond the
                                // list's size keep the defaults of the new AlarmConfigInfo.
                                switch (i) {
                                    case 0:
                                        alarmConfigInfo2.setServerAlarmSwitch1(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime1(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime1(endHour, endMin, 0);
                                        break;
                                    case 1:
                                        alarmConfigInfo2.setServerAlarmSwitch2(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime2(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime2(endHour, endMin, 0);
                                        break;
                                    case 2:
                                        alarmConfigInfo2.setServerAlarmSwitch3(alarmTimeSwitch);
                                        alarmConfigInfo2.setCustomAlarmStartTime3(startHour, startMin, 0);
                                        alarmConfigInfo2.setCustomAlarmEndTime3(endHour, endMin, 0);
                                        break;
                                }
                            }

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: alarmConfigInfo " + alarmConfigInfo2.toString());

                            alarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo2, loginHandle);

                            if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == -276) {
                                try {
                                    // The re-login on the set path uses the activity's current
                                    // device info rather than this thread's info field.
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A login failure on the set path is reported with code 264. The arg1
                        // value carries the handle's result code, or -1 when there is no handle. A
                        // superseded or interrupted thread does not return here and instead
                        // reaches the final block below.
                        if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                            if (loginHandle != null) {
                                Message message = mBaseFragmentHandler.obtainMessage();
                                message.what = 264;
                                message.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(message);
                            } else {
                                Message message = mBaseFragmentHandler.obtainMessage();
                                message.what = 264;
                                message.arg1 = -1;
                                mBaseFragmentHandler.sendMessage(message);
                            }
                            return;
                        }
                    }
                } else if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int loginCount = 0; loginCount < this.runCount; loginCount++) {
                        LogUtil.i("AlarmSettingTest", "setAlarm mMotionAlrmSwitch = " + mMotionAlarmSwitch);
                        AlarmConfigInfo alarmConfigInfo2 = new AlarmConfigInfo();
                        alarmConfigInfo2.setAiEnable(aiEnable);
                        alarmConfigInfo2.setAiSwitch(aiSwitch);
                        alarmConfigInfo2.setTemperatureSetting(isTemperatureSetting);
                        alarmConfigInfo2.setHasAlarmConfig(hasAlarmConfig);
                        alarmConfigInfo2.setbMainAlarmSwitch(bMainAlarmSwitch);

                        alarmConfigInfo2.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                        alarmConfigInfo2.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                        alarmConfigInfo2.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                        alarmConfigInfo2.setnLanguage(nLanguage);

                        alarmConfigInfo2.setHasExIOConfig(hasExIOConfig);
                        alarmConfigInfo2.setnIOMode(nIOMode);

                        if (!isShowAlarmDetection && GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                            if (bMainAlarmSwitch) {
                                alarmConfigInfo2.setbMotionAlarmSwitch(true);
                            } else {
                                alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                            }
                        } else {
                            alarmConfigInfo2.setbMotionAlarmSwitch(bMotionDetection);
                        }

                        alarmConfigInfo2.setCanSetTimeAndArea(1);
                        alarmConfigInfo2.setAlarmrows(mAlarmAreaRows);
                        alarmConfigInfo2.setAlarmcolumns(mAlarmAreaColumns);
                        alarmConfigInfo2.setMotionAlarmFrame(motionAlarmFrame);
                        alarmConfigInfo2.setMotionLightDetection(motionLightDetection);
                        // No area was supplied by the caller, so the area list last held in
                        // DeviceAlarmSetting is sent back unchanged.
                        alarmConfigInfo2.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                        alarmConfigInfo2.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList.size());

                        for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                            CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                            int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                            int startHour = customAlarmTimeInfo.getStartTimeHour();
                            int startMin = customAlarmTimeInfo.getStartTimeMinute();
                            int endHour = customAlarmTimeInfo.getEndTimeHour();
                            int endMin = customAlarmTimeInfo.getEndTimeMinute();

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch + "\n" +
                                    "startHour: " + startHour + "\n" +
                                    "startMin: " + startMin + "\n" +
                                    "endHour: " + endHour + "\n" +
                                    "endMin: " + endMin);

                            switch (i) {
                                case 0:
                                    alarmConfigInfo2.setServerAlarmSwitch1(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime1(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime1(endHour, endMin, 0);
                                    break;
                                case 1:
                                    alarmConfigInfo2.setServerAlarmSwitch2(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime2(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime2(endHour, endMin, 0);
                                    break;
                                case 2:
                                    alarmConfigInfo2.setServerAlarmSwitch3(alarmTimeSwitch);
                                    alarmConfigInfo2.setCustomAlarmStartTime3(startHour, startMin, 0);
                                    alarmConfigInfo2.setCustomAlarmEndTime3(endHour, endMin, 0);
                                    break;
                            }
                        }

                        alarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo2, loginHandle);

                        if (alarmConfigInfo != null && alarmConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                } else {
                    if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                        if (loginHandle != null) {
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = 264;
                            message.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(message);
                        } else {
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = 264;
                            message.arg1 = -1;
                            mBaseFragmentHandler.sendMessage(message);
                        }
                        return;
                    }
                }
                // A set result is reported as 262 along with the returned config, but only if this
                // thread is still the current set request. A null result is always reported as 264
                // with -1, even for a superseded thread.
                if (alarmConfigInfo != null) {
                    if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 262;
                    message.arg1 = alarmConfigInfo.getnResult();
                    Bundle data = new Bundle();
                    data.putParcelable("device_param", alarmConfigInfo);
                    message.setData(data);
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    // The set path can reach this point with a null alarmConfigInfo after a failed
                    // or superseded login. In that case a 264 failure is still posted.
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    message.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

}
