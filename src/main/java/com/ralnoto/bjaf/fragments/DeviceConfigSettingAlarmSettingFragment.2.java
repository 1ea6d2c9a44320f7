package com.ralnoto.bjaf.fragments;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.RecordFileInfo;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.RecordButton;
import com.ralnoto.bjaf.ui.RecordDialog;
import com.ralnoto.bjaf.utils.AudioFileFunc;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.RecordUtils;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import java.util.ArrayList;

/**
 * Alarm settings page. Once the device config is loaded it shows either the old alarm layout or
 * the V4 layout, and it records custom alarm voice clips.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private static final String TAG = "DeviceConfigSettingAlarmSettingFragment";
    /**
     * This list is static, so it is shared by every instance. initOldVersionView clears it each
     * time the view is built.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
    private DeviceConfigSettingActivity mActivity;
    private AlarmConfigInfo mAlarmAndPromptInfo;
    private DeviceXParam mDeviceXParam;
    boolean mBAlarmVoiceSwitch;
    boolean mBMainAlarmSwitch;
    boolean mMotionAlarmSwitch;
    private int mCurAlarmAudioType;
    private String recordName;
    private ArrayList<RecordFileInfo> recordFileInfoList;
    private RecordDialog recordDialog;
    private int mAiSwitch;

    private boolean initView;
    private boolean isSmokeDetectionModify;

    /**
     * The listeners are attached before the saved config is applied. As a result, the setChecked
     * calls made later (for example the forced main switch at the end) run these handlers and
     * update the m* fields.
     */
    private void initOldVersionView() {
        LogUtil.i(TAG, "initOldVersionView");
        // The top bar title and the old layout are shown only when the V4 motion layout is not
        // already visible, so this step does not hide a V4 screen.
        if (binding.clMotionDetectionSettingLayoutV4.getVisibility() != View.VISIBLE) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_alarm));
            binding.clAlarmSettingOld.setVisibility(View.VISIBLE);
            binding.clAlarmSettingNew.setVisibility(View.GONE);
        }

        sLocalAreaArray.clear();
        // This runs before initData. It only works if recordFileInfoList has already been created,
        // otherwise it throws a NullPointerException.
        recordFileInfoList.clear();

        binding.cbOpenAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bOpen) {
                if (!bOpen) {
                    mBMainAlarmSwitch = false;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
                } else {
                    mBMainAlarmSwitch = true;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
                }
                // The AI human layout follows the main switch in both directions, not only when
                // the switch is turned on.
                refreshAIHumanSettingLayout(bOpen);
            }
        });

        binding.cbAlarmTipVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    mBAlarmVoiceSwitch = false;
                    binding.clAlarmTipVoiceType.setVisibility(View.GONE);
                } else {
                    mBAlarmVoiceSwitch = true;
                    showAlarmAudioLayout();
                }
            }
        });

        binding.cbAlarmTipVoiceV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    mBAlarmVoiceSwitch = false;
                    binding.clAlarmTipVoiceTypeV4.setVisibility(View.GONE);
                } else {
                    mBAlarmVoiceSwitch = true;
                    showAlarmAudioLayout();
                }
            }
        });

        binding.cbHumanDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAiSwitch = 1;
                } else {
                    mAiSwitch = 0;
                }
            }
        });

        binding.cbAlarmMotionDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMotionAlarmSwitch = b;
            }
        });

        binding.cbAlarmMotionDetectionV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMotionAlarmSwitch = b;
                binding.llMotionDetectionSettingLayoutV4.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        binding.cbSmokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This guard stops the device write while the view is being filled from stored
                // state. Only the old-layout smoke switch has this guard.
                if (initView)
                    return;
                if (mDeviceXParam == null) {
                    return;
                }
                LogUtil.d(TAG, "startSetSmokeDetection");
                // Sensitivity 1 means on and 10 means off. The V4 switch below only changes the
                // local copy and sends nothing by itself.
                mDeviceXParam.setnSmokeSensitivity(b ? 1 : 10);
                startSetSmokeDetection();
            }
        });

        binding.cbSmokeSwitchV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mDeviceXParam == null) return;
                mDeviceXParam.setnSmokeSensitivity(b ? 1 : 10);
                binding.llSmokeDetectionContactLayoutV4.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        initContactInputDialog();

        binding.clAlarmArea.setEnabled(false);
        // Login version 3 and above reads the shared global device config. Older versions use the
        // alarm info already held by the activity.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null)) {
                binding.clAlarmArea.setEnabled(true);
                mAlarmAndPromptInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    // The param is copied so that edits made on this page do not change the global
                    // config before they are sent.
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam().copy();
                    // The smoke contacts are fetched only when the device reports a nonzero smoke
                    // sensitivity.
                    if (mDeviceXParam.getnSmokeSensitivity() != 0)
                        startGetSmokeAlarmContact();
                }
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                if (mActivity.mDeviceInfo != null) {
                    if (mActivity.mIsLanPassMode) {
                        // The alarm flag is on when it equals 2. The LAN device list is marked for
                        // reload only when the stored state differs from the device's main switch.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 2 != GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()) {
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            LogUtil.d(TAG, "initOldVersionView: updateAlarmRet=" + DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()));
                        }
                    } else {
                        // Flag values 1 and 2, or 0 on firmware at SETTING_VERSION or later, save
                        // through the one-key alarm setting. Any other value saves through the
                        // combined alarm and prompt setting.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2 ||
                                (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        } else {
                            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        }
                        DeviceInfoWithAlarmMessage tmpDeviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                        if (tmpDeviceInfo != null) {
                            // The change time is stamped on the cached list entry, not on
                            // mActivity.mDeviceInfo.
                            tmpDeviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } else {
            if (mActivity.mAlarmInfo != null) {
                mAlarmAndPromptInfo = mActivity.mAlarmInfo;
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
                // In this branch mDeviceInfo is read without a null check, unlike the version 3
                // and above branch.
                if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2 ||
                        (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                } else {
                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                }
                DeviceInfoWithAlarmMessage tmpDeviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                if (tmpDeviceInfo != null) {
                    tmpDeviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                }
            }
        }
        initMotionAlarmFrameLayout();
        initMotionLightDetectionLayout();
        setAlarmVoiceTipTypeContent();
        initRecordButton();
        initAlarmTipVoiceList();
        recordViewStatus();
        // On config version 4 and above, the main switch is turned on when AI human detection or
        // smoke detection was changed to on while the main switch was off. setChecked runs the
        // listener, which also sets mBMainAlarmSwitch.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (!mBMainAlarmSwitch) {
                if (mActivity.isAIHumanDetectionModify &&
                        GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null &&
                        GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1) {
                    LogUtil.i(TAG, "AI detection is open");
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
                // A smoke sensitivity of exactly 1 is the "on" value written by the smoke
                // switches.
                if (isSmokeDetectionModify && mDeviceXParam != null && mDeviceXParam.getnSmokeSensitivity() == 1) {
                    LogUtil.i(TAG, "smoke detection is open");
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
            }
        }
    }

    private void setAlarmVoiceTipTypeContent() {
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            // Player type 2 is shown as a custom recording. Every other value, including 0, is
            // shown as the default.
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.custom_recording));
            } else {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.str_default));
            }
            //第一次进入界面需要记录原始类型
            if (mCurAlarmAudioType == 0) {
                mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
            }
        }
    }

    private boolean isRecording;
    private String playingRecordName;

    private void initRecordButton() {
        RecordUtils.getInstance().initRecording(getContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {
                refreshData(true);
                //开始录音前先暂停正在播放的录音文件
                isRecording = true;
                // Playback is paused first so that the clip being played is not mixed into, or
                // fighting, the new recording.
                RecordUtils.getInstance().pause(playingRecordName);
                recordName = mActivity.getString(R.string.recording);
                // The next number comes from existing names made of the recording prefix followed
                // by digits. For example, with "Recording1" and "Recording3" present, the new name
                // ends in 4.
                int maxNumber = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    String displayName = recordFileInfoList.get(i).getDisplayName();
                    // Names that do not start with the prefix are skipped. Names with a
                    // non-numeric suffix fail to parse and are ignored.
                    if (!displayName.isEmpty() && displayName.indexOf(recordName) == 0) {
                        // split() treats the prefix as a regex. Trailing empty strings are
                        // dropped, so a bare prefix gives length 1 and is skipped.
                        String[] splitRecordNames = displayName.split(recordName);
                        if (splitRecordNames != null && splitRecordNames.length == 2 && splitRecordNames[0].equals("")) {
                            try {
                                int recordNumber = Integer.parseInt(splitRecordNames[1]);
                                if (maxNumber < recordNumber) {
                                    maxNumber = recordNumber;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (maxNumber + 1);

                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int volumeSize) {
                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);
                RecordUtils.getInstance().stopRecording(getContext());
                // volumeSize times 27 below 2000 counts as too short. For example, 74 gives 1998
                // and is rejected, while 75 gives 2025 and is kept. A short clip is deleted from
                // disk.
                if (volumeSize * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), Toast.LENGTH_SHORT);
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // One dialog is created and reused. Its callbacks receive the name chosen in
                    // the dialog, not the field, so they use that name.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String recordName) {
                                addRecordFile(mActivity, recordName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String recordName) {
                                addRecordFile(mActivity, recordName);
                                // Save and apply also sends the file. The meaning of 3 is defined
                                // in sendRecordFile.
                                sendRecordFile(recordName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String recordName) {
                                AudioFileFunc.deleteRecordFile(getContext(), recordName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }
                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onClick(boolean isStartRecording) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int currentTime) {
                // At 0 seconds only the label is shown. After that the elapsed seconds are
                // appended, as in "(5s)".
                if (currentTime == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + currentTime + "s)");
                }
            }
        });
    }

    private void initData() {
        // The list is created lazily and then refilled from the recordings stored on the device,
        // so repeated calls replace the contents instead of adding to them.
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));
        LogUtil.i("xdt_test_20200227", "recordFileInfoList.size() = " + recordFileInfoList.size());
        refreshData(true);
    }
}
