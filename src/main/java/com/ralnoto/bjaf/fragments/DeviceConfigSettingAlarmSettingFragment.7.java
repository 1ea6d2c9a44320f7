package com.ralnoto.bjaf.fragments;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.RecordDialog;
import com.ralnoto.bjaf.ui.SmokeContactInputDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.RecordUtils;
import com.ralnoto.sdk.objects.DeviceXParam;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private DeviceConfigSettingActivity mActivity;

    boolean mBMainAlarmSwitch = false; // 主开关
    private String playingRecordName;                         //当前录音的文件名
    private boolean isRecording = false;            //当前是否处于录音状态
    private boolean isShowMotionDetectionLayout; // 是否显示移动侦测界面

    private boolean mHasMotionAlarmConfig; // 是否有移动侦测配置

    private int mSetThreadID = 0; // 烟感设置线程的ID
    private boolean isShowSmokeDetectionLayout; // 是否显示烟感侦测界面

    boolean mBMotionAlarmSwitch = false; // 侦测开关开关
    boolean mBAlarmVoiceSwitch = false; // 音频开关开关

    private DeviceXParam mDeviceXParam;
    private boolean initView;
    private boolean isShowAlarmDetection;

    private void initViewEnable() {
        // All alarm controls start disabled, and changeViewEnable turns them on together.
        binding.cbOpenAlarmSwitch.setEnabled(false);
        binding.cbAlarmTipVoice.setEnabled(false);
        binding.clSelectAlarmTime.setEnabled(false);
        binding.clAlarmArea.setEnabled(false);
    }

    private void changeViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(true);
        binding.cbAlarmTipVoice.setEnabled(true);
        binding.clSelectAlarmTime.setEnabled(true);
        binding.clAlarmArea.setEnabled(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the record dialog is still open when the view is destroyed, its cancel callback runs
        // with the current recording name, as it does on back press.
        if (null != recordDialog) {
            if (recordDialog.isShowing()) {
                if(null!=recordDialog.getOnRecordDialogClickListening()){
                    recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
                }
            }
        }
    }

    private int mCurAlarmAudioType ; // 当前的音频类型
    private int mSetAlarmAudioType ; // 需要设置的音频类型
    private void showAlarmAudioLayout() {
        LogUtil.i("xdt_test_20210507", "showAlarmAudioLayout");
        if (!isSupportCustomAlarmAudio()) {
            return;
        }
        // Configuration version 4 and above uses the V4 tip-voice view; older versions use the
        // original one. Either is visible only while the alarm voice switch is on.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (binding.clAlarmTipVoiceTypeV4 != null) {
                binding.clAlarmTipVoiceTypeV4.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        } else {
            if (binding.clAlarmTipVoiceType != null) {
                binding.clAlarmTipVoiceType.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        }
        if (binding.rlRecord != null) {
            binding.rlRecord.setVisibility(View.VISIBLE);
        }
        // 音频类型为2时显示录音列表
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            // Speech player type 2 is the one that shows the recording list.
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                showRecordList();
            } else {
                hideRecordList();
            }
            // Both fields start from the device value, so backMethodOld sends nothing until the
            // user picks a different type.
            mSetAlarmAudioType = mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAlarmAudioLayout: " + mCurAlarmAudioType);
    }

    private boolean isSupportCustomAlarmAudio() {
        LogUtil.i("xdt_test_20210507", "isSupportCustomAlarmAudio.getTouchAlarm() = " + mActivity.mLoginHandle.getTouchAlarm());
        // Custom alarm audio is offered only when getTouchAlarm() returns 1 or 3.
        return mActivity.mLoginHandle.getTouchAlarm() == 1 || mActivity.mLoginHandle.getTouchAlarm() == 3;
    }

    private RecordDialog recordDialog;
    private String recordName;

    public void onWindowFocusChanged(boolean paramBoolean){
        // Runs only when focus is lost. Playback of the current recording is paused, and the
        // record button animation stops if recording was in progress.
        if (!paramBoolean) {
            //如果是播放状态
            RecordUtils.getInstance().pause(playingRecordName);
            //如果处于录音状态
            if (isRecording) {
                if(null!=binding.recordButton){
                    binding.recordButton.stopAnimation();
                }

            }
        }
    }

    private CommonBottomDialog mAlarmSettingDialog;

    /**
     * 烟感设置界面
     */
    private void showSmokeSettingLayout() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showSmokeSettingLayout mBMainAlarmSwitch = " + mBMainAlarmSwitch);
        if (mDeviceXParam != null) {
            int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "smokeSensitivity = " + smokeSensitivity + "\nversion = " + GlobalDefines.sDeviceConfigure.getnVersion());
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                // In the v4 layout, 1 means smoke detection on and 10 means off. Other values
                // leave the switch and status text as they were.
                switch (smokeSensitivity) {
                    case 1:
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvSmokeDetectionStatusV4.setEnabled(true);
                        binding.cbSmokeSwitchV4.setChecked(true);
                        break;
                    case 10:
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvSmokeDetectionStatusV4.setEnabled(false);
                        binding.cbSmokeSwitchV4.setChecked(false);
                        break;
                    default:
                        break;
                }
                // The v4 smoke entry and its item layout are shown for any non-zero sensitivity,
                // including values other than 1 and 10.
                if (smokeSensitivity != 0) { // 0为不支持烟感开关功能
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                } else {
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
                }
            } else {
                if (smokeSensitivity != 0) { // 0为不支持烟感开关功能
                    // initView stays true only while the smoke switch is being set from the device
                    // value, and is reset right after.
                    initView = true;
                    binding.clSmokeDetection.setVisibility(View.VISIBLE);
                    switch (smokeSensitivity) {
                        case 1:
                            binding.cbSmokeSwitch.setChecked(true);
                            // The contact row is shown only while smoke detection is on (1) and
                            // hidden when off (10).
                            binding.clSmokeDetectionContact.setVisibility(View.VISIBLE);
                            break;
                        case 10:
                            binding.cbSmokeSwitch.setChecked(false);
                            binding.clSmokeDetectionContact.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    initView = false;
                    isShowAlarmDetection = true;
                    binding.llSmokeDetectionLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.llSmokeDetectionLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Without the extra parameters both the old and the v4 smoke entries are hidden.
            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "mDeviceXParam = null");
            binding.llSmokeDetectionLayout.setVisibility(View.GONE);
            binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    private SmokeContactInputDialog mSmokeContactInputDialog;

    private void initContactInputDialog() {
        mSmokeContactInputDialog = new SmokeContactInputDialog(mActivity).setOnClickedListener(new SmokeContactInputDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClicked(String content, String confirmContent) {
                // An empty contact is rejected before the two entries are compared. The
                // confirmation must match exactly, and the value must be numeric or a valid email
                // before it is sent.
                if (TextUtils.isEmpty(content)) {
                    mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), 0);
                } else {
                    if (confirmContent.equals(content)) {
                        if (GlobalDefines.isNumeric(content) || GlobalDefines.checkEmailValidity(content)) {
                            // The input is cleared and the dialog closed before the request
                            // starts, so a reopened dialog starts empty.
                            mSmokeContactInputDialog.clearInputContent();
                            mSmokeContactInputDialog.dismiss();
                            startSetSmokeAlarmContact(content);
                        } else {
                            mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), 0);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.input_difference), 0);
                    }
                }
            }
        });
    }

    /**
     * 获取报警联系人
     */
    private void startGetSmokeAlarmContact() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            if (mActivity.mDeviceInfo != null) {
                OkHttpUtil.getAlarmContact(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures of a cancelled call are dropped, so the user gets no error
                        // after choosing to cancel.
                        if (!call.isCanceled()) { // 判断是否是取消请求
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                // The body is read once into a string; the response body can be
                                // consumed only a single time.
                                responseData = response.body().string();
                            }

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "getSmokeAlarmContact responseData: " + responseData);
                            if (!call.isCanceled() && responseData != null) {
                                try {
                                    JSONObject json = new JSONObject(responseData);
                                    int result = json.getInt("result");
                                    int errorCode = json.getInt("error_code");
                                    // Success needs both result and error_code to be 0. Otherwise
                                    // the server's error_code is reported, and an unparsable body
                                    // or missing field reports -1.
                                    if (result == 0 && errorCode == 0) {
                                        String contactDetails = json.getString("contact_details");
                                        // 10502 marks a get-contact result. 10000 carries success
                                        // with the contact details, and 10001 carries failure with
                                        // its error code.
                                        sendMsg(10502, 10000, errorCode, contactDetails);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) { // 判断是否是取消请求
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) { // 判断是否是取消请求
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10502, 10001, errorCode);
                    }
                });
            }
        }
    }

    /**
     * 设置报警联系人
     */
    private void startSetSmokeAlarmContact(String contact) {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the pending set-contact call, and its
                    // callbacks then report nothing.
                    stopSetSmokeAlarmContact();
                }
            });
            // Unlike the get request, this path does not check mDeviceInfo for null before reading
            // the device ID.
            OkHttpUtil.setAlarmContact(mActivity.mDeviceInfo.getnDevID(),
                    getResources().getString(R.string.common_language_code),
                    contact, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (!call.isCanceled()) { // 判断是否是取消请求
                                sendFailureMsg(-1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The set-contact callback has no else branch for a non-successful
                            // HTTP status.
                            if (response.isSuccessful()) {
                                String responseData = null;
                                if (response.body() != null) {
                                    responseData = response.body().string();
                                }
                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeAlarmContact responseData: " + responseData);
                                if (responseData != null && !call.isCanceled()) {
                                    try {
                                        JSONObject json = new JSONObject(responseData);
                                        int result = json.getInt("result");
                                        int errorCode = json.getInt("error_code");
                                        if (result == 0 && errorCode == 0) {
                                            String contactDetails = json.getString("contact_details");
                                            // 10503 marks a set-contact result, using the same
                                            // 10000/10001 success and failure codes as the get
                                            // request.
                                            sendMsg(10503, 10000, errorCode, contactDetails);
                                        } else {
                                            sendFailureMsg(errorCode);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    if (!call.isCanceled()) { // 判断是否是取消请求
                                        sendFailureMsg(-1);
                                    }
                                }
                            }
                        }

                        private void sendFailureMsg(int errorCode) {
                            sendMsg(10503, 10001, errorCode);
                        }
                    });
        }
    }

    private void stopSetSmokeAlarmContact() {
        OkHttpUtil.cancelSetAlarmContact();
    }

    /**
     * 设置烟感探测开关
     */
    private void startSetSmokeDetection() {
        if (mDeviceXParam != null) {
            if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
                // Raising the ID before starting the thread gives each request its own number.
                // stopSetSmokeDetection raises it again on cancel, so the ID held by a running
                // thread no longer matches the current one.
                mSetThreadID += 1;
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                new SmokeDetectionSettingThread(mSetThreadID, this, mDeviceXParam, mActivity.mDeviceInfo).start();
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), 0);
            }
        }
    }

    private void stopSetSmokeDetection() {
        // Bumping the ID without starting a thread marks any running setting thread as outdated,
        // then the loading dialog is closed.
        mSetThreadID += 1;
        mActivity.dismissLoadingDialog();
    }

    public void backMethod() {
        backMethodOld();
    }

    /**
     * Back-press handling is a chain of early returns. Pending audio type first, then the open
     * sub-layouts (tip voice, alarm time, motion, smoke), then the v4 prompt about no enabled
     * detector, then saving changed settings, and only then leaving the page. Reordering the
     * checks changes which one press consumes.
     */
    private void backMethodOld() {
        if (recordDialog != null) {
            if (recordDialog.isShowing()) {
                if(null!=recordDialog.getOnRecordDialogClickListening()){
                    recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
                }
            }
        }
        //选择的音频类型与当前的不一样时，点击返回按钮后先发送
        if (mSetAlarmAudioType != 0 && mSetAlarmAudioType != mCurAlarmAudioType ) {
            sendRecordFile("", mSetAlarmAudioType);
            return;
        }
        //如果当前页面处于提示音、报警音页面
        if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();
            return;
        }

        if(binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE){
            hideAlarmTimeLayout();
            return;
        }

        if (isShowMotionDetectionLayout) {
            // With the motion layout open, changed settings are saved before leaving. With nothing
            // changed, only the motion layout is closed.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        // On cancel the save thread and the configuration fetch are stopped and
                        // the modified flag is cleared.
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                hideMotionDetectionLayoutV4();
            }
            return;
        }
        // Here the smoke value edited on this page is compared with the copy in the global device
        // configuration. Only a difference triggers a network write; otherwise the layout is
        // simply closed.
        if (isShowSmokeDetectionLayout && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && mDeviceXParam != null) {
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != mDeviceXParam.getnSmokeSensitivity()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                startSetSmokeDetection();
            } else {
                hideSmokeDetectionLayoutV4();
            }
            return;
        }
        // 报警开关打开，但侦测、人形侦测、烟感都未开启时，提示是否继续设置
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && binding.cbOpenAlarmSwitch.isChecked()) {
            // 0 means at least one detector is on, so no prompt is shown. It starts at 0 only when
            // a motion config exists and motion detection is switched on. Human detection enabled
            // (1) or smoke sensitivity 1 also clears it; any other value of either leaves it
            // unchanged.
            int isTurnOn = mHasMotionAlarmConfig && mBMotionAlarmSwitch ? 0 : 1;
            if (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
                int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                switch (humanDetectEnable) {
                    case 0:
                        break;
                    case 1:
                        isTurnOn = 0;
                        break;
                }
            }
            if (mDeviceXParam != null){
                int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
                switch (smokeSensitivity){
                    case 0:
                        break;
                    case 1:
                        isTurnOn = 0;
                        break;
                }
            }
            // Only when every detector is off does the prompt appear. Giving up pops the back
            // stack without saving; continuing just closes the dialog and keeps the user on this
            // page.
            if (isTurnOn != 0) {
                // The dialog is built once and reused on later presses.
                if (mAlarmSettingDialog == null) {
                    mAlarmSettingDialog = new CommonBottomDialog(mActivity)
                            .setContentText(mActivity.getResources().getString(R.string.alarm_setting_tips))
                            .setCancelText(mActivity.getResources().getString(R.string.give_up_setting))
                            .setConfirmText(mActivity.getResources().getString(R.string.continue_setting))
                            .setCanCancelOutsize(false)
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mAlarmSettingDialog.dismiss();
                                }

                                @Override
                                public void onClickCancel() {
                                    mActivity.getSupportFragmentManager().popBackStack();
                                }
                            });
                }
                mAlarmSettingDialog.show();
                return;
            }
        }
        if (checkViewStatus()) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetAlarmAndPromptConfigThread();
                    mActivity.stopGetDeviceConfigure();
                    DeviceConfigSettingActivity.sIsModify = false;
                }
            });
            startSetAlarmAndPromptConfigThread();
            return;
        }

        // Show type 1 closes the whole activity; any other type pops only this fragment.
        if (mActivity.mShowType == 1) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void backMethodNew() {
        if (binding.clHomepage.getVisibility() == View.VISIBLE) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }
}
