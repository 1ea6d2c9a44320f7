/*
 * Shows and saves a device's advanced settings: ONVIF/RTSP switch, RTSP audio, stream encoding,
 * anti-flicker video standard, and prompt voice with its language. It also offers entries to IP
 * setting and auto-zoom calibration. initViews reads the global GlobalDefines.sDeviceConfigure and
 * the host activity's login handle to decide which rows appear and what they show. ONVIF, audio,
 * encoding and video-standard changes are saved at once by background threads that write into
 * mDeviceXParam, send it with DeviceParamSetting, and post the outcome back through
 * mBaseFragmentHandler. Prompt switch and language edits stay local until onBackPressed sends them
 * with AlarmAndPromptConfigThread, which then closes the activity. Incrementing counters mark
 * older background work as stale.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CalibrateAutoZoomActivity;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingAdvancedSettingBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog.OptionsInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DevicePromptInfo;
import com.ralnoto.sdk.setting.DevicePromptSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceConfigSettingAdvancedSettingFragment extends BaseFragment<FragmentConfigSettingAdvancedSettingBinding> {

    /**
     * Log tag, shared with the static nested threads, which cannot reach instance fields without a
     * fragment reference.
     */
    public static String TAG = DeviceConfigSettingAdvancedSettingFragment.class.getSimpleName();
    /**
     * Assigned in onAttach by casting the context, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Generation counter for parameter-setting threads. It is incremented when a save starts and
     * when one is cancelled. A thread compares the id it captured with this value to decide
     * whether it may still send or report.
     */
    private int mSetThreadID;//标识参数设置任务
    /**
     * Encoding codes used both as option codes in encodYypeOptionsInfoArrayList and to pick the
     * label for rtspVideoType.
     */
    private final int ENCODING_H264 = 1;
    private final int ENCODING_H265 = 2;
    private final int NV_LANGUAGE_CN = 1000;    // 设备语言：中文
    private final int NV_LANGUAGE_EN = 1100;    // 设备语言：英文

    private final int NV_SERVER_LANGUAGE_CN = 1;    // 服务端语言值：中文
    private final int NV_SERVER_LANGUAGE_EN = 2;    // 服务端语言值：英文

    /**
     * Set by initLanguageUI from the device's alarm configuration. Later handed to
     * AlarmAndPromptConfigThread, which writes the area list, prompt switch and language into it
     * before sending.
     */
    private AlarmConfigInfo mAlarmInfo;//告警信息
    /**
     * Same generation scheme as mSetThreadID, but only for the alarm/prompt thread. Cancelling the
     * loading dialog increments it, so the thread's id checks fail.
     */
    private int mSetAlarmAndPromptConfigThreadID = 0;//标识告警和提示音设置任务
    private boolean isHasVoicePromptsConfig = false;    //该设备是否有提示音功能选项
    private boolean isbVoicePromptsMainSwitch = false;  //设备是否开启提示音
    /**
     * Snapshot taken at load time. onBackPressed compares it with isbVoicePromptsMainSwitch to
     * decide whether anything must be sent.
     */
    private boolean isbVoicePromptsMainSwitchTemp = false;  //设备是否开启提示音 temp
    private int language = 0; //语言 取值 1000或1100 分别代表中文和英文  新老平台不一致 应用内部作统一处理 统一为上述值
    /**
     * Snapshot of the normalized language taken at load time. onBackPressed uses it to detect a
     * language change.
     */
    private int languageTemp = 0; //语言temp

    /**
     * Low two decimal digits of the device's RTSP enable value: 1 draws the switch as on, 10 as
     * off. It stays 0 when initOnvif found no RTSP support, and clicks on the switch are then
     * ignored.
     */
    private int onvifSwitchTemp = 0;
    /**
     * Hundreds digit of the RTSP enable value, either RTSP_AUDIO_OPEN or RTSP_AUDIO_CLOSE.
     * Recombined with onvifSwitchTemp when saving.
     */
    private int rtspAudioStatus = 0;
    /**
     * Current encoding code, ENCODING_H264 or ENCODING_H265. Zero means the encoding row is
     * hidden.
     */
    private int rtspVideoType = 0;
    /**
     * Video-standard code read from the device. 0 means not supported; 1, 10 and 11 map to
     * anti-flicker off, 50 Hz and 60 Hz.
     */
    private int videoStandard = 0;
    /**
     * Device parameter object from GlobalDefines.sDeviceConfigure.getDeviceXParam(). The setting
     * threads change its fields before sending it, and roll them back on failure.
     */
    private DeviceXParam mDeviceXParam = null;

    /**
     * Built in initData. The language dialog keeps this list when it is first created, so both
     * must be rebuilt together.
     */
    private ArrayList<OptionsInfo> voiceTypeOptionsInfoArrayList = null;//语言类型列表
    /**
     * Built in initData with H.265 listed before H.264. Option positions from the dialog index
     * into this list.
     */
    private ArrayList<OptionsInfo> encodYypeOptionsInfoArrayList = null;//编码类型列表
    private CommonBottomOptionsDialog selectVoiceTypeDialog = null;//语言类型选择弹窗
    private CommonBottomOptionsDialog selectEncodTypeDialog = null;//编码类型选择弹窗
    /**
     * Created once and then reused. Its single listener reads confirmEncodPosition, so each show
     * must update that field first.
     */
    private CommonBottomDialog confirmEncodTypeDialog = null;//是否确定设置设备编码类型
    private int confirmEncodPosition;//待确认的编码类型位置
    /**
     * Set to true by OnvifSetThread after a successful save. The following onBackPressed then
     * shows a success toast and finishes the activity instead of only popping the back stack.
     */
    private boolean isReturn = false;//是否执行返回操作
    /**
     * Created lazily on first use and bound to optionsInfoList. It is never rebuilt, so the
     * selection mark is moved only through notifySelect.
     */
    private CommonBottomOptionsDialog videoStandardDialog = null;
    /**
     * Video-standard options built in initVideoStandard. Only filled when the device reports a
     * non-zero standard.
     */
    private ArrayList<OptionsInfo> optionsInfoList = null;
    /**
     * Decides whether the motion-alarm switch copies the motion-detection flag or the main alarm
     * flag. See initMotionDetectionIndependentControl.
     */
    private boolean isShowAlarmDetection;  //是否显示【告警检测】设置

    /**
     * 构造方法
     */
    public DeviceConfigSettingAdvancedSettingFragment() {

    }

    public static DeviceConfigSettingAdvancedSettingFragment newInstance() {
        return new DeviceConfigSettingAdvancedSettingFragment();
    }

    /**
     * The activity is cached before any view work, because every init method reads its login
     * handle, device info and alarm info.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here has a case in onClicked; a view whose id is not listed gets no click
        // handling from this fragment.
        return new int[]{R.id.btn_left_common_top_bar, R.id.ll_device_ip_setting, R.id.iv_onvif_switch, R.id.ll_encoding_setting,R.id.cl_device_voice_tips,R.id.ll_video_standard_content,R.id.ll_calibrate_auto_zoom};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.cl_device_voice_tips:
                showSelectVoiceTypeDialog();
                break;
            case R.id.iv_onvif_switch:
                // Zero means initOnvif found no RTSP enable value, so there is nothing meaningful
                // to toggle.
                if (onvifSwitchTemp == 0) {
                    return;
                }

                // Toggles between the on code 1 and the off code 10. Any other value is left as is
                // but still sent by startSaveParams.
                if (onvifSwitchTemp == 1) {
                    onvifSwitchTemp = 10;
                } else if (onvifSwitchTemp == 10) {
                    onvifSwitchTemp = 1;
                }
                // Saved immediately. For example, audio open (1) with the switch now off (10) is
                // sent as 1*100+10 = 110.
                startSaveParams();
                break;
            case R.id.ll_encoding_setting:
                showSelectEncodTypeDialog();
                break;
            case R.id.ll_device_ip_setting:
                mActivity.addFragmentToBackStack(DeviceConfigSettingIPSettingFragment.newInstance());
                break;
            case R.id.ll_video_standard_content:
                showVideoStandardTipsDialog();
                break;
            case R.id.ll_calibrate_auto_zoom:
                // Passes the device's focal value to the calibration screen. This row is visible
                // only when initFocal found focal support, which also means the device parameters
                // were present.
                CalibrateAutoZoomActivity.actionStart(mActivity, mActivity.mDeviceInfo, mActivity.mLoginHandle, GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalTime());
                break;

        }
    }
    /**
     * Needs version 3 or later and loaded device parameters. Otherwise it returns without touching
     * the row's visibility. A standard of 0 hides the row. Any other value builds the three
     * options and marks the one whose code matches.
     */
    private void initVideoStandard() {
        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null || mActivity.mLoginHandle.getVersion() < 3){
            return;
        }
        videoStandard = GlobalDefines.sDeviceConfigure.getDeviceXParam().getVideoStandard();
        LogUtil.i("xdt_test_20210706","videoStandard = "+videoStandard);
        if ( videoStandard == 0){//0为不支持
            binding.llVideoStandard.setVisibility(View.GONE);
            return;
        }

        optionsInfoList = new ArrayList<>();
        optionsInfoList.add(new OptionsInfo(1, getString(R.string.anti_flicker_disable),false));
        optionsInfoList.add(new OptionsInfo(10, getString(R.string.video_standard_50hz),false));
        optionsInfoList.add(new OptionsInfo(11, getString(R.string.video_standard_60hz),false));
        // For example, videoStandard 10 marks the 50 Hz option. A code outside 1, 10 and 11 leaves
        // every option unmarked.
        for( int i = 0; i< optionsInfoList.size();i++) {
            if (videoStandard == optionsInfoList.get(i).getHomologousCode()){
                optionsInfoList.get(i).setSelect(true);
                break;
            }
        }
        setVideoStandardContent();
        binding.llVideoStandard.setVisibility(View.VISIBLE);
    }
    /**
     * Maps the current code to its label; unknown codes clear the text. Called at load and again
     * after a successful save.
     */
    private void setVideoStandardContent() {
        LogUtil.i("xdt_test_20210706","setVideoStandardContent.videoStandard1 = "+videoStandard);
        if (videoStandard == 1) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.anti_flicker_disable));
        }else if (videoStandard == 10) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.video_standard_50hz));
        }else if (videoStandard == 11) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.video_standard_60hz));
        }else {
            binding.tvVideoStandardContent.setText("");
        }
    }
    /**
     * A warning is confirmed first; the option list opens only after the user confirms.
     */
    private void showVideoStandardTipsDialog() {
        new CommonBottomDialog(mActivity)
                .setContentText(R.string.change_video_standard_tips)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();

                                showVideoStandardDialog();
                            }
                            @Override
                            public void onClickCancel() {

                            }
                        })
                .show();
    }
    /**
     * videoStandard is updated before the thread starts so the thread sends the new code. The
     * dialog's selection mark is moved only when the device accepts, from the thread's callback.
     */
    private void showVideoStandardDialog() {
        if(videoStandardDialog == null){
            videoStandardDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.anti_flicker), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    try {
                        videoStandard = optionsInfoList.get(position).getHomologousCode();
                        videoStandardDialog.dismiss();
                        startVideoStandardSetThread(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        videoStandardDialog.show();
    }
    /**
     * Stores the chosen position for the shared listener. After the device reboot warning is
     * confirmed, the matching code becomes rtspVideoType and the whole RTSP parameter set is
     * saved.
     */
    private void showConfirmEncodTypeDialog(final int postion) {
        confirmEncodPosition = postion;
        if (confirmEncodTypeDialog == null) {
            confirmEncodTypeDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.reboot_prompt)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            try {
                                confirmEncodTypeDialog.dismiss();
                                // If the save fails, OnvifSetThread restores rtspVideoType and the
                                // device parameter to their previous values.
                                rtspVideoType = encodYypeOptionsInfoArrayList.get(confirmEncodPosition).getHomologousCode();
                                startSaveParams();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onClickCancel() {
                            confirmEncodTypeDialog.dismiss();
                        }
                    });
        }

        confirmEncodTypeDialog.show();
    }

    /**
     * A selection only changes the local language value and label. Nothing is sent until
     * onBackPressed sees that language differs from languageTemp.
     */
    private void showSelectVoiceTypeDialog() {

        if (selectVoiceTypeDialog == null) {
            selectVoiceTypeDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.str_device_language_setting), voiceTypeOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    try {
                        selectVoiceTypeDialog.notifySelect(position);
                        selectVoiceTypeDialog.dismiss();
                        // The option codes are the normalized values 1000 and 1100, which match
                        // how initLanguageUI stores language.
                        language = voiceTypeOptionsInfoArrayList.get(position).getHomologousCode();
                        binding.tvDeviceVoiceTipsContent.setText(voiceTypeOptionsInfoArrayList.get(position).getItemName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        selectVoiceTypeDialog.show();

    }

    /**
     * Choosing an option only opens the confirmation dialog; the actual change happens in
     * showConfirmEncodTypeDialog.
     */
    private void showSelectEncodTypeDialog() {
        if (selectEncodTypeDialog == null) {
            selectEncodTypeDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.encoding_setting), encodYypeOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    showConfirmEncodTypeDialog(postion);
                    selectEncodTypeDialog.dismiss();
                }
            });
        }

        selectEncodTypeDialog.show();
    }

    /**
     * The calibration row is shown only for version 3 or later with loaded parameters and a
     * focal-enable flag of exactly 1.
     */
    private void initFocal() {
        if (mActivity.mLoginHandle.getVersion() < 3 || GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null || GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalEnable() != 1){//ver <3 为不支持
            binding.llCalibrateAutoZoom.setVisibility(View.GONE);
            return;
        }
        binding.llCalibrateAutoZoom.setVisibility(View.VISIBLE);
    }
    @Override
    public void initViews(View fragmentRootView) {
        // The dialogs hold the option lists from the previous view. Resetting them makes the next
        // show build new dialogs around the lists initData creates below.
        selectVoiceTypeDialog = null;
        selectEncodTypeDialog = null;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.cofing_setting_advanced));
        // Order matters. initLanguage sets language and initOnvif sets rtspVideoType before
        // initData uses both to mark the selected options.
        initLanguage();
        initOnvif();
        initData();
        initVideoStandard();
        initFocal();
        initRTSPAudio();
        LogUtil.i(TAG, "GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = " + GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 + "\n" +
                "GlobalDefines.sDeviceConfigure= " + GlobalDefines.sDeviceConfigure + "\n" +
                "GlobalDefines.sDeviceConfigure.getmIPInfo()=" + (GlobalDefines.sDeviceConfigure != null ? GlobalDefines.sDeviceConfigure.getmIPInfo() : null) + "\n" +
                " || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())=" + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
        // IP settings are hidden when the device info loaded without IP data, for 4G low-power
        // models, or in LAN pass mode. This runs after initLanguage, so it can hide the divider
        // that showclDeviceVoiceTips made visible.
        if ((GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmIPInfo() == null) || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || mActivity.mIsLanPassMode) {
            binding.llDeviceIpSetting.setVisibility(View.GONE);
            binding.viewLineIpSetting.setVisibility(View.GONE);
        }
    }

    /**
     * For version 3 or later the data comes from the global configuration, and only after a
     * successful device-info fetch. Older versions use the activity's alarm info. When neither is
     * available, language and the prompt flags keep their defaults of 0 and false.
     */
    private void initLanguage() {
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && null != GlobalDefines.sDeviceConfigure && null != GlobalDefines.sDeviceConfigure.getAlarmInfo()) {
                initLanguageUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                initMotionDetectionIndependentControl(GlobalDefines.sDeviceConfigure.getAlarmInfo());
            }
        } else {
            if (null != mActivity.mAlarmInfo) {
                initLanguageUI(mActivity.mAlarmInfo);
                initMotionDetectionIndependentControl(mActivity.mAlarmInfo);
            }
        }
    }

    private void initLanguageUI(AlarmConfigInfo alarmInfo) {
        mAlarmInfo = alarmInfo;
        if (mAlarmInfo != null) {
            isHasVoicePromptsConfig = mAlarmInfo.isHasVoicePromptsConfig();
            isbVoicePromptsMainSwitch = mAlarmInfo.isbVoicePromptsMainSwitch();
            isbVoicePromptsMainSwitchTemp = isbVoicePromptsMainSwitch;
            binding.cbDeviceVocieSwitch.setChecked(isbVoicePromptsMainSwitch);
            showclDeviceVoiceTips(isHasVoicePromptsConfig, isbVoicePromptsMainSwitch);
            // Toggling only updates row visibility and isbVoicePromptsMainSwitch through
            // showclDeviceVoiceTips. The change is sent when leaving the screen.
            binding.cbDeviceVocieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    showclDeviceVoiceTips(isHasVoicePromptsConfig,b);
                }
            });
            language = mAlarmInfo.getnLanguage();
            // Normalizes both encodings of a language to the 1000/1100 form. For example, a device
            // value of 2 shows English and stores 1100. Other values keep the raw number and leave
            // the label unchanged.
            switch(language) {
                case NV_LANGUAGE_CN://1000 与 1 均表示中文
                case 1:
                    binding.tvDeviceVoiceTipsContent.setText(mActivity.getString(R.string.str_mandarin));
                    language = NV_LANGUAGE_CN;
                    break;
                case NV_LANGUAGE_EN://1100 与 2 均表示英文
                case 2:
                    binding.tvDeviceVoiceTipsContent.setText(mActivity.getString(R.string.str_english));
                    language = NV_LANGUAGE_EN;
                    break;
                default:
                    break;
            }
            // Taken after normalization, so a device reporting 1 does not count as a change from
            // 1000 when leaving the screen.
            languageTemp = language;
        }
    }

    /**
     * The parameter shadows the field. The field is written only when the device has prompt
     * configuration, which is also how the switch listener records the user's choice.
     */
    private void showclDeviceVoiceTips(boolean isHasVoicePromptsConfig, boolean isbVoicePromptsMainSwitch) {
        if (isHasVoicePromptsConfig) {
            this.isbVoicePromptsMainSwitch = isbVoicePromptsMainSwitch;
            if (isbVoicePromptsMainSwitch) {
                //修改设备提示音 要判断是否有修改提示音语言功能项，有则显示语言设置，否则隐藏语言设置
                if(mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                        && mActivity.mDeviceInfo.getDevAbility() != null && !mActivity.mDeviceInfo.getDevAbility().isSupportChangePromptLanguage()){
                    binding.clDeviceVoiceTips.setVisibility(View.GONE);
                }else{
                    binding.clDeviceVoiceTips.setVisibility(View.VISIBLE);
                }
            }else{
                binding.clDeviceVoiceTips.setVisibility(View.GONE);
            }
            binding.llDeviceVoiceTipsLayout.setVisibility(View.VISIBLE);
            // This divider is shared with the IP setting row and may be hidden again by initViews.
            binding.viewLineIpSetting.setVisibility(View.VISIBLE);
        }else{
            binding.clDeviceVoiceTips.setVisibility(View.GONE);
            binding.llDeviceVoiceTipsLayout.setVisibility(View.GONE);
            binding.viewLineIpSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Later checks override earlier ones. On configuration version 4 or later with AI human-detect
     * info, the human-detect flag sets the result outright. After that, the cry-detection checks
     * can only set it to true. initLanguageUI has just stored this same object in mAlarmInfo, so
     * the motion switch is overwritten from one of its own flags.
     */
    private void initMotionDetectionIndependentControl(AlarmConfigInfo alarmInfo) {
        isShowAlarmDetection = false;
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != 0) {
            isShowAlarmDetection = true;
        }
        if (alarmInfo.getAiEnable() == 1) {
            isShowAlarmDetection = true;
        }
        // For example, smoke sensitivity non-zero but human detect 0 on version 4 gives false
        // here, unless the cry-detection rule below sets it back to true.
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion()>= 4 && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
            isShowAlarmDetection =  GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() != 0;
        }
        // Configuration versions below 2, or no configuration at all, read the thermal flags from
        // the alarm info. Newer versions read them from the thermal info object.
        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if (alarmInfo.isHasCryDetectionConfig() && !alarmInfo.isHasHeightTemperatureConfig() && !alarmInfo.isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        } else {
            if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null && GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        }
        LogUtil.e(TAG, "isShowAlarmDetection = " + isShowAlarmDetection);

        // 显示告警检测时取移动侦测开关，否则取告警主开关
        if (isShowAlarmDetection) {
            mAlarmInfo.setbMotionAlarmSwitch(alarmInfo.isbMotionAlarmSwitch());
        } else {
            mAlarmInfo.setbMotionAlarmSwitch(alarmInfo.isbMainAlarmSwitch());
        }

    }

    /**
     * Cancelling the loading dialog increments the counter again. The running thread then fails
     * its id check and does not finish the activity on success.
     */
    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("LanguageFrag", "startSetAlarmAndPromptConfigThread");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSetAlarmAndPromptConfigThreadID++;
            }
        });
        // Incremented before the thread is built, so the thread captures the new value as its own
        // id.
        mSetAlarmAndPromptConfigThreadID++;
        // Passes the current local switch and normalized language. The thread writes them into
        // mAlarmInfo on the old-platform path.
        AlarmAndPromptConfigThread alarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID, mAlarmInfo, isbVoicePromptsMainSwitch, language);
        alarmAndPromptConfigThread.start();
    }

    private void initOnvif() {
        // Starts visible and is hidden below when either the ONVIF row or the encoding row is
        // missing.
        binding.viewOnvifSettingAndEncodingSetting.setVisibility(View.VISIBLE);
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            binding.llOnvifSetting.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, "GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable() = " + GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable());
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            //用于控制Onvif 设置与编码设置之间的分割线是否显示，0表示两个都不显示，1表示显示其中一个，2表示两个都显示
            int flagViewOnvifSetting = 0;
            if (mDeviceXParam != null && mDeviceXParam.getnRtspEnable() != 0) {
                flagViewOnvifSetting += 1;
                // The low byte holds the settings and its last two decimal digits are the ONVIF
                // switch. For example, 101 gives 1 (on) and 110 gives 10 (off). Bits above the low
                // byte are dropped.
                onvifSwitchTemp = (mDeviceXParam.getnRtspEnable() & 0x000000ff) % 100;
                if (onvifSwitchTemp == 1) {
                    binding.ivOnvifSwitch.setImageResource(R.drawable.common_btn_switchon_nor);
                } else {
                    binding.ivOnvifSwitch.setImageResource(R.drawable.common_btn_switchoff_nor);
                }

            } else {
                binding.llOnvifSetting.setVisibility(View.GONE);
                binding.viewOnvifSettingAndEncodingSetting.setVisibility(View.GONE);
            }

            LogUtil.d(TAG, "GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType() = " + GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType());

            // A non-zero encoding code shows the row. A code other than ENCODING_H264 or
            // ENCODING_H265 shows an empty label.
            if (mDeviceXParam != null && mDeviceXParam.getnRtspVideoType() != 0) {
                flagViewOnvifSetting += 1;
                rtspVideoType = mDeviceXParam.getnRtspVideoType();
                binding.llEncodingSetting.setVisibility(View.VISIBLE);
                String deviceVideoType = "";
                if (rtspVideoType == ENCODING_H264) {
                    deviceVideoType = mActivity.getString(R.string.encoding_h264);
                } else if (rtspVideoType == ENCODING_H265) {
                    deviceVideoType = mActivity.getString(R.string.encoding_h265);
                }

                binding.tvEncodingSettingContent.setText(deviceVideoType);
            } else {
                binding.llEncodingSetting.setVisibility(View.GONE);
                binding.viewOnvifSettingAndEncodingSetting.setVisibility(View.GONE);
            }

            //onvif设置和编码设置都不显示时，隐藏分割线
            if (flagViewOnvifSetting == 0) {
                binding.viewOnvifSetting.setVisibility(View.GONE);
                binding.viewEncodingSetting.setVisibility(View.GONE);
            }
        } else {
            binding.llOnvifSetting.setVisibility(View.GONE);
            binding.viewOnvifSettingAndEncodingSetting.setVisibility(View.GONE);
            binding.llEncodingSetting.setVisibility(View.GONE);
            binding.viewOnvifSetting.setVisibility(View.GONE);
            binding.viewEncodingSetting.setVisibility(View.GONE);
        }
        LogUtil.d(TAG, "onvifSwitchTemp = " + onvifSwitchTemp + "," + "rtspVideoType = " + rtspVideoType);
    }

    /**
     * 初始化 rtsp 转发音频 初始状态
     */
    private void initRTSPAudio() {

        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null || mActivity.mLoginHandle.getVersion() < 3) {
            binding.clRtspAudioSetting.setVisibility(View.GONE);
            binding.viewEncodingSettingAndRtspAudioSetting.setVisibility(View.GONE);
            return;
        }
        mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        int rtspEnable = mDeviceXParam.getnRtspEnable();
        LogUtil.d(TAG, "initRTSPAudio --> rtspEnable = " + rtspEnable);
        // Only the low byte is decoded. For example, 201 gives audio status 2 (closed) and switch
        // part 1 (ONVIF on).
        rtspEnable = rtspEnable & 0x000000FF;
        LogUtil.d(TAG, "initRTSPAudio --> rtspEnable = " + rtspEnable);
        rtspAudioStatus = rtspEnable / 100;
        LogUtil.d(TAG, "initRTSPAudio --> rtspAudioStatus = " + rtspAudioStatus);
        // When the ONVIF part is 10 (off), the audio row is hidden and no listener is attached, so
        // audio cannot be changed while ONVIF is off.
        if (rtspEnable % 100 == 10) {
            binding.clRtspAudioSetting.setVisibility(View.GONE);
            binding.viewEncodingSettingAndRtspAudioSetting.setVisibility(View.GONE);
            return;
        }
        // A value without an audio digit, such as 1 or 10, gives status 0 and hides the row.
        switch (rtspAudioStatus) {
            case RTSP_AUDIO_OPEN:
                binding.clRtspAudioSetting.setVisibility(View.VISIBLE);
                binding.viewEncodingSettingAndRtspAudioSetting.setVisibility(View.VISIBLE);
                binding.cbRtspAudioSwitch.setEnabled(true);
                binding.cbRtspAudioSwitch.setChecked(true);
                break;
            case RTSP_AUDIO_CLOSE:
                binding.clRtspAudioSetting.setVisibility(View.VISIBLE);
                binding.viewEncodingSettingAndRtspAudioSetting.setVisibility(View.VISIBLE);
                binding.cbRtspAudioSwitch.setEnabled(true);
                binding.cbRtspAudioSwitch.setChecked(false);
                break;
            default:
                binding.clRtspAudioSetting.setVisibility(View.GONE);
                binding.viewEncodingSettingAndRtspAudioSetting.setVisibility(View.GONE);
                binding.cbRtspAudioSwitch.setEnabled(false);
                break;
        }
        // Attached after the initial setChecked calls, so loading the current state does not
        // trigger a save.
        binding.cbRtspAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle saves at once, combining the new audio status with the current
                // onvifSwitchTemp.
                rtspAudioStatus = b ? RTSP_AUDIO_OPEN : RTSP_AUDIO_CLOSE;
                startSaveParams();
            }
        });

    }

    private static final int RTSP_AUDIO_OPEN = 1;   // 1 - 开启
    private static final int RTSP_AUDIO_CLOSE = 2;  // 2 - 关闭

    /**
     * Increments the generation before showing the loading dialog, so any earlier save thread
     * becomes stale. The new thread captures the current ONVIF, encoding and audio values.
     */
    private void startSaveParams() {
        LogUtil.d(TAG, "startSaveParams");
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSaveParams();
            }
        });
        if (mDeviceXParam == null) {
            return;
        }
        OnvifSetThread onvifSetThread = new OnvifSetThread(mSetThreadID, this, mActivity.mDeviceInfo, onvifSwitchTemp, rtspVideoType, rtspAudioStatus);
        onvifSetThread.start();
    }

    /**
     * Cancels a pending save by moving the generation on. A running thread then skips sending, or
     * skips its callback, depending on which check it reaches.
     */
    private void stopSaveParams() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Uses the same mSetThreadID generation as the ONVIF save, so starting one makes any pending
     * save of the other kind stale.
     */
    private void startVideoStandardSetThread(int position) {
        LogUtil.d(TAG, "startVideoStandardSetThread");
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSaveParams();
            }
        });
        if (mDeviceXParam == null) {
            return;
        }
        VideoStandardSetThread videoStandardSetThread = new VideoStandardSetThread(mSetThreadID, this, mActivity.mDeviceInfo, videoStandard,position);
        videoStandardSetThread.start();
    }
    /**
     * Same effect as stopSaveParams. onBackPressed calls it to invalidate pending saves and
     * dismiss the loading dialog before leaving.
     */
    private void stopVideoStandardSetThread() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Must run after initLanguage and initOnvif. For example, language 1100 marks English and
     * rtspVideoType 2 marks H.265, the first encoding option.
     */
    private void initData(){
        voiceTypeOptionsInfoArrayList = new ArrayList<>();
        voiceTypeOptionsInfoArrayList.add(new OptionsInfo(NV_LANGUAGE_CN, mActivity.getString(R.string.str_mandarin), false));
        voiceTypeOptionsInfoArrayList.add(new OptionsInfo(NV_LANGUAGE_EN, mActivity.getString(R.string.str_english), false));
        for (int i = 0; i < voiceTypeOptionsInfoArrayList.size(); i++) {
            LogUtil.d(TAG, "voiceTypeOptionsInfoArrayList.get(i).getHomologousCode() = " + voiceTypeOptionsInfoArrayList.get(i).getHomologousCode());
            if (voiceTypeOptionsInfoArrayList.get(i).getHomologousCode() == language) {
                voiceTypeOptionsInfoArrayList.get(i).setSelect(true);
                break;
            }
        }

        encodYypeOptionsInfoArrayList = new ArrayList<>();
        encodYypeOptionsInfoArrayList.add(new OptionsInfo(ENCODING_H265, mActivity.getString(R.string.encoding_h265), false));
        encodYypeOptionsInfoArrayList.add(new OptionsInfo(ENCODING_H264, mActivity.getString(R.string.encoding_h264), false));

        for (int i = 0; i < encodYypeOptionsInfoArrayList.size(); i++) {
            LogUtil.d(TAG, "encodYypeOptionsInfoArrayList.get(i).getHomologousCode() = " + encodYypeOptionsInfoArrayList.get(i).getHomologousCode());
            if (encodYypeOptionsInfoArrayList.get(i).getHomologousCode() == rtspVideoType) {
                encodYypeOptionsInfoArrayList.get(i).setSelect(true);
                break;
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        // Prompt switch or language changed: they are sent, and the thread's callback finishes the
        // activity. Otherwise pending saves are invalidated. After a successful ONVIF save the
        // activity finishes with a success toast; otherwise only this fragment is popped.
        if (isbVoicePromptsMainSwitch != isbVoicePromptsMainSwitchTemp || language != languageTemp) {
            startSetAlarmAndPromptConfigThread();
        } else {

            stopVideoStandardSetThread();
            if (isReturn) {
                isReturn = false;
                mActivity.showToast(R.string.str_setting_success);
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        // The base implementation's result is returned whichever branch ran.
        return super.onBackPressed();
    }

    /**
     * Holds the fragment only through a WeakReference, so a running request does not keep a
     * destroyed fragment reachable. If the fragment has already been collected, run does nothing.
     */
    private static class VideoStandardSetThread extends Thread {
        private int mThreadID;
        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private int mVideoStandard;
        /**
         * One attempt plus at most one retry. A retry happens only after the device answers with
         * RESULT_CODE_LOGIN_AGAIN and a new login is made.
         */
        private int runCount = 2;
        private int mPosition;

        public VideoStandardSetThread(int id, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int videoStandard ,int position) {
            mThreadID = id;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceInfo = deviceInfo;
            mVideoStandard = videoStandard;
            mPosition = position;
        }

        @Override
        public void run() {
            DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // The previous code is kept so the parameter and field can be restored if the
                // device rejects the change.
                int videoStandardTemp = fragment.mDeviceXParam.getVideoStandard();
                // The new code is written into the parameter object first, because setDeviceParam
                // sends the whole object.
                fragment.mDeviceXParam.setVideoStandard( mVideoStandard);
                int result = 0;
                LoginHandle loginHandleForSetting = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
                // Sends nothing when the generation has moved on, the thread was interrupted, or
                // the setting login failed.
                if (mThreadID == fragment.mSetThreadID && !interrupted() && loginHandleForSetting != null && loginHandleForSetting.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    for (int i = 0; i < this.runCount; i++) {
                        result = DeviceParamSetting.setDeviceParam(this.mDeviceInfo, fragment.mDeviceXParam, loginHandleForSetting, false);
                        if (result != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            break;
                        }
                        // If re-login throws, the old handle is reused for the second attempt.
                        try {
                            loginHandleForSetting = Functions.SettingLogin(this.mDeviceInfo, fragment.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LogUtil.e(TAG,"setResultCode = " + result +",videoStandard = "+videoStandardTemp + ",mVideoStandard = "+mVideoStandard);
                // The callback is posted only while the generation still matches. A cancelled
                // request therefore neither updates the label nor rolls back.
                if (fragment != null && fragment.mBaseFragmentHandler != null && mThreadID == fragment.mSetThreadID) {
                    final int resultCodeTemp = result;
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                if (resultCodeTemp == ResultCode.RESULT_CODE_SUCCESS) {
                                    fragment.setVideoStandardContent();
                                    // The dialog's selection mark moves only once the device has
                                    // accepted the new standard.
                                    fragment.videoStandardDialog.notifySelect(mPosition);
                                }else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);
                                    // Restores both the parameter object and the field, so the
                                    // next dialog selection starts from the device's real value.
                                    fragment.mDeviceXParam.setVideoStandard( videoStandardTemp);
                                    fragment.videoStandard = videoStandardTemp;
                                }

                            }
                        }
                    });
                }

            }
        }
    }
    /**
     * Sends the packed RTSP enable value together with the encoding type. Uses the same
     * weak-reference, generation and single-retry scheme as VideoStandardSetThread.
     */
    private static class OnvifSetThread extends Thread {

        private int mThreadID;
        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private int mOnvifSwitchTemp;
        private int mRtspVideoType;
        private int rtspAudioStatus;

        public OnvifSetThread(int id, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int onvifSwitchTemp, int rtspVideoType, int rtspAudioStatus) {
            mThreadID = id;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceInfo = deviceInfo;
            mOnvifSwitchTemp = onvifSwitchTemp;
            mRtspVideoType = rtspVideoType;
            this.rtspAudioStatus = rtspAudioStatus;
        }

        private int runCount = 2;

        @Override
        public void run() {
            DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // Snapshot of the low byte and the encoding type, used for rollback on failure.
                int rtspEnableTemp = fragment.mDeviceXParam.getnRtspEnable() & 0x000000FF;
                int rtspVideoTypeTemp = fragment.mDeviceXParam.getnRtspVideoType();
                // Packs the hundreds digit for audio and the last two digits for ONVIF. For
                // example, audio closed (2) with ONVIF off (10) gives 210.
                int newRtspEnable = rtspAudioStatus*100+ mOnvifSwitchTemp ;
                LogUtil.e(TAG,"OnvifSetThread --> rtspAudioStatus="+rtspAudioStatus +"  mOnvifSwitchTemp="+mOnvifSwitchTemp+"  newRtspEnable= "+newRtspEnable);
                fragment.mDeviceXParam.setnRtspEnable(newRtspEnable);
                fragment.mDeviceXParam.setnRtspVideoType(mRtspVideoType);
                int result = 0;
                LoginHandle loginHandleForSetting = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);

                if (mThreadID == fragment.mSetThreadID && !interrupted() && loginHandleForSetting != null && loginHandleForSetting.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {

                    for (int i = 0; i < this.runCount; i++) {
                        result = DeviceParamSetting.setDeviceParam(this.mDeviceInfo, fragment.mDeviceXParam, loginHandleForSetting, false);
                        if (result != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            break;
                        }
                        try {
                            loginHandleForSetting = Functions.SettingLogin(this.mDeviceInfo, fragment.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                LogUtil.e(TAG,"setResultCode = " + result +",rtspEnableTemp = "+rtspEnableTemp + ",rtspVideoTypeTemp = "+rtspVideoTypeTemp+",mOnvifSwitchTemp = "+mOnvifSwitchTemp+",mRtspVideoType = "+mRtspVideoType  + ", rtspAudioStatus = "+rtspAudioStatus);


                // The outcome is posted whenever the fragment and its handler exist. There is no
                // generation check at this point.
                if (fragment != null && fragment.mBaseFragmentHandler != null) {
                    final int resultCodeTemp = result;
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                if (resultCodeTemp == ResultCode.RESULT_CODE_SUCCESS) {
                                    // On success the screen is left through onBackPressed. With no
                                    // pending prompt change, that shows a success toast and
                                    // finishes the activity because isReturn is set.
                                    fragment.isReturn = true;
                                    fragment.onBackPressed();
                                } else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);
                                    fragment.mDeviceXParam.setnRtspEnable(rtspEnableTemp);
                                    // Splits the snapshot back into its parts. For example, 101
                                    // gives ONVIF 1 and audio status 1.
                                    fragment.onvifSwitchTemp = rtspEnableTemp % 100;
                                    fragment.rtspAudioStatus = rtspEnableTemp / 100;
                                    fragment.mDeviceXParam.setnRtspVideoType(rtspVideoTypeTemp);
                                    fragment.rtspVideoType = rtspVideoTypeTemp;

                                }

                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's counter, handler and activity
     * directly rather than through a weak reference.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        private int mThreadID;
        private int nLanguage = NV_LANGUAGE_CN;
        private DeviceInfo info = null;
        private int runCount = 2;
        public AlarmConfigInfo alarmInfo;
        private boolean isbVoicePromptsMainSwitch;
        /**
         * Area list kept statically by the alarm settings screen. When it is null or empty, the
         * old-platform path sends DeviceAlarmSetting.ServerAlarmAreaList instead.
         */
        private ArrayList<Integer> alarmArea = DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray;
        private int language;

        public AlarmAndPromptConfigThread(DeviceInfo info, int threadID, AlarmConfigInfo alarmInfo, boolean isbVoicePromptsMainSwitch, int language) {
            this.info = info;
            this.mThreadID = threadID;
            this.isbVoicePromptsMainSwitch = isbVoicePromptsMainSwitch;
            this.alarmInfo = alarmInfo;
            this.language = language;
        }


        @Override
        public void run() {
            AlarmConfigInfo result = null;
            LoginHandle loginHandleForSetting;
            // New-platform devices reuse the activity's existing login handle. Others open a
            // separate setting login.
            if (mActivity != null && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandleForSetting = mActivity.mLoginHandle;
            } else {
                loginHandleForSetting = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            }
            // Does nothing, including no callback, if the counter moved on because the loading
            // dialog was cancelled.
            if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                // On the new platform only prompt settings are sent, through DevicePromptSetting.
                // A success code is wrapped in a new AlarmConfigInfo so the callback below treats
                // both paths the same way.
                if (null != loginHandleForSetting && loginHandleForSetting.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // 此处获取不了本地区域进行设置，区域设置不在此设置
                    DevicePromptInfo devicePromptInfo = new DevicePromptInfo();
                    devicePromptInfo.setPromptVoiceMainSwitch(isbVoicePromptsMainSwitch);
                    //设备支持修改提示音语言时才启用语言设置
                    if(mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null && mActivity.mDeviceInfo.getDevAbility().isSupportChangePromptLanguage()){
                        devicePromptInfo.setLanguageEnable(true);
                    }
                    devicePromptInfo.setLanguage(language);
                    int cgiResult = DevicePromptSetting.setPromptConfig(info, loginHandleForSetting, devicePromptInfo);
                    if (cgiResult == ResultCode.RESULT_CODE_SUCCESS) {
                        result = new AlarmConfigInfo();
                        result.setnResult(cgiResult);
                    }

                } else {
                    // Old platform: the full alarm configuration is sent with the area list,
                    // prompt switch and language written into alarmInfo. A retry happens only when
                    // the device answers RESULT_CODE_LOGIN_AGAIN.
                    if (alarmArea != null && alarmArea.size() > 0) {
                        if (loginHandleForSetting != null && loginHandleForSetting.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            for (int i = 0; i < this.runCount; i++) {
                                alarmInfo.setAlarmAreaList(alarmArea);
                                alarmInfo.setbVoicePromptsMainSwitch(isbVoicePromptsMainSwitch);
                                alarmInfo.setnLanguage(language);
                                result = DeviceAlarmSetting.setAlarmConfig(info, alarmInfo, loginHandleForSetting);
                                LogUtil.i("test_xhm", "alarmArea != null && alarmArea.size() > 0 alarmArea size = " + alarmArea.size() + "alarmArea = " + alarmArea.toString() + " nLanguage = " + nLanguage);
                                // A null result also ends the loop and is reported as a failure by
                                // the callback.
                                if (result == null || result.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    break;
                                }
                                try {
                                    loginHandleForSetting = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (loginHandleForSetting != null && loginHandleForSetting.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            for (int i = 0; i < this.runCount; i++) {
                                alarmInfo.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                                alarmInfo.setbVoicePromptsMainSwitch(isbVoicePromptsMainSwitch);
                                alarmInfo.setnLanguage(language);
                                result = DeviceAlarmSetting.setAlarmConfig(info, alarmInfo, loginHandleForSetting);
                                LogUtil.i("test_xhm", "alarmArea == null && alarmArea.size() = 0 alarmArea size = " + DeviceAlarmSetting.ServerAlarmAreaList.size() + "alarmArea = " + DeviceAlarmSetting.ServerAlarmAreaList.toString() + " nLanguage = " + nLanguage);
                                if (result == null || result.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                    break;
                                }
                                try {
                                    loginHandleForSetting = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "AlarmAndPromptConfigThread-run: result=" + (result != null ? result.getnResult() : "null"));
                // On success with a current id: success toast, then finish. A success reported
                // after cancellation is ignored. Any failure shows a failure toast and finishes
                // the activity regardless of the id.
                if (mBaseFragmentHandler != null) {
                    final AlarmConfigInfo deviceParamTemp = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceParamTemp != null && deviceParamTemp.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mThreadID == mSetAlarmAndPromptConfigThreadID && !Thread.interrupted()) {
                                    LogUtil.i("voiceSetting", "run: thread 6");
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.dismissLoadingDialog();
                                    mActivity.finish();
                                }
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                                mActivity.dismissLoadingDialog();
                                mActivity.finish();
                            }
                        }
                    });
                }
            }
        }
    }
}
