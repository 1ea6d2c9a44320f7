package com.ralnoto.bjaf.fragments;

import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    /**
     * Shared by every instance of this fragment. It is rebuilt from
     * DeviceAlarmSetting.ServerAlarmAreaList each time a config is shown, so local area edits last
     * only until the next load.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
    private DeviceConfigSettingActivity mActivity;
    private AlarmConfigInfo mAlarmAndPromptConfig;
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    private int mSetAlarmAndPromptConfigThreadID;

    // 报警联动设置相关
    boolean mHasAlarmConfig;
    boolean mBMainAlarmSwitch;
    boolean mBMotionAlarmSwitch;
    boolean mBPIRAlarmSwitch;
    boolean mBSmokeAlarmSwitch;
    boolean mHasVoicePromptsConfig;
    boolean mBVoicePromptsMainSwitch;
    boolean mBAlarmVoiceSwitch;
    int mLanguage;
    boolean mHasExIOConfig;
    int mIOMode;
    int mCanSetTimeAndArea;
    boolean mMotionAlarmSwitch;
    // AI 检测开关
    private int mAiSwitch;
    // AI 检测是否可用
    private int mAiEnable;
    private int mAlarmAreaColumns;
    private int mAlarmAreaRows;
    private int mMotionAlarmFrame;
    private int mMotionLightDetection;
    private boolean mHasMotionAlarmConfig;
    private boolean isShowAlarmDetection;
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;


    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetAlarmAndPromptConfigThread");
        // With no device info, no thread is started and the previous thread reference is left as
        // is.
        if (mActivity.mDeviceInfo != null) {
            // Each start gets a fresh ID that is passed to the thread; a result carrying an older
            // ID belongs to a superseded or stopped save. The field is not thread-safe, so start
            // and stop are expected on the UI thread.
            mSetAlarmAndPromptConfigThreadID++;
            // The third argument is always false here. The area list passed is the shared static
            // sLocalAreaArray, not a copy, so edits to it after start are visible to the thread.
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mAiEnable,mAiSwitch,false, mHasAlarmConfig,
                    mBMainAlarmSwitch, mMotionAlarmSwitch, mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage, mHasExIOConfig,
                    mIOMode, this.mCurrentSetAlarmTimeList, DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray, mMotionAlarmFrame, mMotionLightDetection, mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    public void stopSetAlarmAndPromptConfigThread() {
        // Bumping the ID before interrupting makes any running save thread hold a stale ID, so its
        // result can be told apart from a newer run even if it ignores the interrupt.
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * Copies a fetched config into the fields and into mAlarmAndPromptConfig, then sets which rows
     * are shown for the device's protocol version. Version 4 and above use the V4 views and hide
     * the older ones. The parameter must be non-null, because it is read at once in the log call.
     */
    public void showAfterGetAlarmConfigUI(AlarmConfigInfo alarmAndPromptHandler) {
        // The list is cleared first so a null server list leaves it empty instead of keeping the
        // previous device's areas.
        sLocalAreaArray.clear();
        if (null != DeviceAlarmSetting.ServerAlarmAreaList) {
            sLocalAreaArray.addAll(DeviceAlarmSetting.ServerAlarmAreaList);
        }
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI sLocalAreaArray.size: " + sLocalAreaArray.size() + " " + alarmAndPromptHandler.toString());
        changeViewEnable();
        binding.btnSave.setEnabled(true);

        mHasAlarmConfig = alarmAndPromptHandler.isHasAlarmConfig();
        mBMainAlarmSwitch = alarmAndPromptHandler.isbMainAlarmSwitch();
        mHasMotionAlarmConfig = alarmAndPromptHandler.isHasMotionAlarmConfig();
        mBMotionAlarmSwitch = alarmAndPromptHandler.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = alarmAndPromptHandler.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = alarmAndPromptHandler.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = alarmAndPromptHandler.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = alarmAndPromptHandler.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = alarmAndPromptHandler.isbAlarmVoiceSwitch();
        mLanguage = alarmAndPromptHandler.getnLanguage();
        mHasExIOConfig = alarmAndPromptHandler.isHasExIOConfig();
        mIOMode = alarmAndPromptHandler.getnIOMode();
        mCanSetTimeAndArea = alarmAndPromptHandler.getCanSetTimeAndArea();
        mAiSwitch = alarmAndPromptHandler.getAiSwitch();
        mAiEnable = alarmAndPromptHandler.getAiEnable();
        mMotionAlarmFrame = alarmAndPromptHandler.getMotionAlarmFrame();
        mMotionLightDetection = alarmAndPromptHandler.getMotionLightDetection();

        // The result always equals isbMotionAlarmSwitch(); the branches differ only in where they
        // log.
        if (alarmAndPromptHandler.isbMotionAlarmSwitch()) {
            mMotionAlarmSwitch = true;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        } else {
            mMotionAlarmSwitch = false;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        }
        // v4
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mHasMotionAlarmConfig) {
            binding.tvMotionDetectionStatusV4.setText(mMotionAlarmSwitch ? mActivity.getResources().getString(R.string.setting_status_on) : mActivity.getResources().getString(R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4.setEnabled(mMotionAlarmSwitch);
            binding.cbAlarmMotionDetectionV4.setChecked(mMotionAlarmSwitch);
            binding.llMotionDetectionSettingLayoutV4.setVisibility(mMotionAlarmSwitch ? View.VISIBLE : View.GONE);
            binding.clMotionDetectSettingSkipV4.setVisibility(View.VISIBLE);
            binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
        }
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCanSetTimeAndArea = " + mCanSetTimeAndArea + ", mHasHasMotionAlarmConfig = " + mHasMotionAlarmConfig);
        // 布撤防时间和报警区域
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clAlarmArea.setVisibility(View.GONE);
            binding.clSelectAlarmTime.setVisibility(View.GONE);
            // mCanSetTimeAndArea is treated as a flag, where any nonzero value enables it. The
            // area row also needs a nonzero grid in both rows and columns. For example, 0 rows
            // with 16 columns hides the area but still shows the time row.
            if (mCanSetTimeAndArea != 0) {
                if (alarmAndPromptHandler.getAlarmrows() != 0 && alarmAndPromptHandler.getAlarmcolumns() != 0) {
                    binding.clAlarmAreaV4.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmAreaV4.setVisibility(View.GONE);
                }
                binding.clSelectAlarmTimeV4.setVisibility(View.VISIBLE);
            } else {
                binding.clAlarmAreaV4.setVisibility(View.GONE);
                binding.clSelectAlarmTimeV4.setVisibility(View.GONE);
            }
        } else {
            if (mCanSetTimeAndArea == 0) {
                binding.clAlarmArea.setVisibility(View.GONE);
                binding.clSelectAlarmTime.setVisibility(View.GONE);
            } else {
                if (alarmAndPromptHandler.getAlarmrows() != 0 && alarmAndPromptHandler.getAlarmcolumns() != 0) {
                    binding.clAlarmArea.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmArea.setVisibility(View.GONE);
                }
                binding.clSelectAlarmTime.setVisibility(View.VISIBLE);
            }
        }

        mAlarmAreaColumns = alarmAndPromptHandler.getAlarmcolumns();
        mAlarmAreaRows = alarmAndPromptHandler.getAlarmrows();
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mAlarmAreaColumns: " + mAlarmAreaColumns + ", mAlarmAreaRows = " + mAlarmAreaRows);

        // Mirrors the values into mAlarmAndPromptConfig, which must already be non-null. Motion
        // frame, light detection and the time/area flag are not copied into this object.
        mAlarmAndPromptConfig.setHasAlarmConfig(mHasAlarmConfig);
        mAlarmAndPromptConfig.setbMainAlarmSwitch(mBMainAlarmSwitch);
        mAlarmAndPromptConfig.setbMotionAlarmSwitch(mBMotionAlarmSwitch);
        mAlarmAndPromptConfig.setbPIRAlarmSwitch(mBPIRAlarmSwitch);
        mAlarmAndPromptConfig.setbSmokeAlarmSwitch(mBSmokeAlarmSwitch);
        mAlarmAndPromptConfig.setHasVoicePromptsConfig(mHasVoicePromptsConfig);
        mAlarmAndPromptConfig.setbVoicePromptsMainSwitch(mBVoicePromptsMainSwitch);
        mAlarmAndPromptConfig.setbAlarmVoiceSwitch(mBAlarmVoiceSwitch);
        mAlarmAndPromptConfig.setnLanguage(mLanguage);
        mAlarmAndPromptConfig.setHasExIOConfig(mHasExIOConfig);
        mAlarmAndPromptConfig.setnIOMode(mIOMode);
        mAlarmAndPromptConfig.setAlarmcolumns(mAlarmAreaColumns);
        mAlarmAndPromptConfig.setAlarmrows(mAlarmAreaRows);
        mAlarmAndPromptConfig.setAiSwitch(mAiSwitch);
        mAlarmAndPromptConfig.setAiEnable(mAiEnable);
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch() +
                "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch());
        // Without a device alarm config, the whole settings scroll area is hidden, but the code
        // below still runs on the hidden views.
        if (alarmAndPromptHandler.isHasAlarmConfig()) {
            binding.cbOpenAlarmSwitch.setChecked(alarmAndPromptHandler.isbMainAlarmSwitch());
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        }
        LogUtils.e("DeviceConfigSettingAlarmSettingFragment", "mAiEnable = " + mAiEnable + ",mAiSwitch = " + mAiSwitch);
        // The human-detection row here is used only when the device reports AI as available (1)
        // and no separate AIHumanDetectConfigInfo exists. Showing it also makes the detection-mode
        // row visible.
        if (mAiEnable == 1 && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() == null) {
            isShowAlarmDetection = true;
            binding.clHumanDetection.setVisibility(View.VISIBLE);
            if (mAiSwitch == 1) {
                binding.cbHumanDetection.setChecked(true);
            } else {
                binding.cbHumanDetection.setChecked(false);
            }

        } else {
            binding.clHumanDetection.setVisibility(View.GONE);
        }
        binding.cbAlarmMotionDetection.setChecked(mBMotionAlarmSwitch);
        // Before version 2, the cry-detection flags come from this config. From version 2 on, they
        // come from the thermal info, and a null thermal info leaves the flag unchanged. The flag
        // is never reset to false in this method, so a true value from an earlier call stays set.
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if (alarmAndPromptHandler.isHasCryDetectionConfig() && !alarmAndPromptHandler.isHasHeightTemperatureConfig() && !alarmAndPromptHandler.isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        } else {
            if (null != GlobalDefines.sDeviceConfigure.getThermalInfo()) {
                if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                    isShowAlarmDetection = true;
                }
            }
        }
        showSmokeSettingLayout();
        // The tone-type row starts hidden. It is shown again by showAlarmAudioLayout only when the
        // voice switch is on.
        binding.clAlarmTipVoiceType.setVisibility(View.GONE);
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            // For version 4 and above, the old voice checkbox is disabled and hidden so that only
            // the V4 control is active.
            binding.cbAlarmTipVoice.setEnabled(false);
            binding.clAlarmTipVoice.setVisibility(View.GONE);
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoiceV4.setVisibility(View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
                if (alarmAndPromptHandler.isbAlarmVoiceSwitch()) {
                    binding.cbAlarmTipVoiceV4.setChecked(true);
                    showAlarmAudioLayout();
                } else {
                    binding.cbAlarmTipVoiceV4.setChecked(false);
                }
            } else {
                binding.cbAlarmTipVoiceV4.setEnabled(false);
                binding.clAlarmTipVoiceV4.setVisibility(View.GONE);
            }
        } else {
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoice.setVisibility(View.VISIBLE);
                if (alarmAndPromptHandler.isbAlarmVoiceSwitch()) {
                    binding.cbAlarmTipVoice.setChecked(true);
                    showAlarmAudioLayout();
                } else {
                    binding.cbAlarmTipVoice.setChecked(false);
                }
            } else {
                binding.cbAlarmTipVoice.setEnabled(false);
                binding.clAlarmTipVoice.setVisibility(View.GONE);
            }
        }
        // 初始自定义布撤防时间段
        initCustomAlarmTimeData(alarmAndPromptHandler);
        recordViewStatus();
        if (isShowAlarmDetection) {
            binding.clAlarmMotionDetection.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmMotionDetection.setVisibility(View.GONE);
        }
        // Version 4 and above never show the mode section. Older versions show it when either cry
        // detection or AI is in use.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.llAlarmModelSettingLayout.setVisibility(View.GONE);
        } else if (isShowAlarmDetection || mAiEnable == 1) {
            binding.llAlarmModelSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llAlarmModelSettingLayout.setVisibility(View.GONE);
        }
        // The other alarm options follow the main switch value as loaded, not any later change
        // made by the user.
        if (mBMainAlarmSwitch) {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
        }
    }
}
