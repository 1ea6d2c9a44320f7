/*
 * Edits the device's AI human detection settings, taken from GlobalDefines.sDeviceConfigure. The
 * switches and the accuracy dialog write only into mConfigInfo, while mOriginalInfo keeps the
 * loaded values for comparison. On back, isModified compares five fields; if any differs,
 * setConfig sends mConfigInfo on a background thread, logging in first when the activity has no
 * handle, and posts the result to the fragment's handler. A counter lets a cancel, or a newer
 * request, discard an older result. On success the edited info is written into the shared device
 * configuration, the activity's modify flag is set, and the page pops.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAiHumanDetectBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.AIHumanDetectSetting;

import java.util.ArrayList;

/*
 * 设备设置-AI人形检测: the AI human detection switch and, while it is on, the human frame in the
 * live view, the light on detection, the sound notice and the detection accuracy. Changes are kept
 * until back, then sent to the device; on success the device configuration is updated and the
 * alarm page is told to refresh (DeviceConfigSettingActivity.isAIHumanDetectionModify).
 */
public class DeviceConfigAIHumanDetectFragment extends BaseFragment<FragmentConfigDeviceAiHumanDetectBinding> {
    private static final String TAG = "DeviceConfigAIHumanDetectFragment";

    /**
     * Set in onAttach; every dialog, toast, login and pop goes through it.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * The settings as loaded. When null, the page has no content and back simply leaves.
     */
    private AIHumanDetectConfigInfo mOriginalInfo;
    /**
     * The working copy that every control writes into and that setConfig sends.
     */
    private AIHumanDetectConfigInfo mConfigInfo;
    /**
     * Generation counter for requests. It is incremented when a request starts and again on
     * cancel, and a result is applied only if its captured value still matches.
     */
    private int mSetConfigThreadID = 0;

    public static DeviceConfigAIHumanDetectFragment newInstance() {
        return new DeviceConfigAIHumanDetectFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceConfigSettingActivity; any other host throws
        // ClassCastException here.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_accuracy_level};
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.human_detection);
        binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        // The alarm area, alarm time and voice prompt of the detection are not offered here.
        binding.clAlarmArea.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
        binding.llAlarmTipsSettingLayout.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);

        // A null sDeviceConfigure leaves mOriginalInfo null, which is handled the same as a
        // missing config.
        if (GlobalDefines.sDeviceConfigure != null) {
            mOriginalInfo = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo();
        }
        if (mOriginalInfo == null) {
            // Returning here skips the listeners and leaves mConfigInfo null; onClicked and
            // backMethod check for that.
            binding.svAiHumanDetectMainLayout.setVisibility(View.GONE);
            return;
        }
        // From here on only mConfigInfo is edited, so isModified can compare it with the untouched
        // original.
        mConfigInfo = AIHumanDetectConfigInfo.copy(mOriginalInfo);

        // A value of 1 shows as checked, and any other value as unchecked. The states are set
        // before the listeners are attached, so loading does not count as an edit.
        binding.cbAiHumanDetectSwitch.setChecked(mConfigInfo.getHumanDetectEnable() == 1);
        binding.cbHumanDetectFrame.setChecked(mConfigInfo.getHumanFrameEnable() == 1);
        binding.cbHumanLightDetectionSwitch.setChecked(mConfigInfo.getAILightDetection() == 1);
        binding.cbSoundNotice.setChecked(mConfigInfo.getSoundNoticeEnable() == 1);
        showDetectContent();
        showAccuracyLevel();

        // One listener serves all four switches and tells them apart by view id. Each switch
        // stores 1 or 0.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int value = isChecked ? 1 : 0;
                int id = buttonView.getId();
                if (id == R.id.cb_ai_human_detect_switch) {
                    mConfigInfo.setHumanDetectEnable(value);
                    // The detail rows follow the main switch at once.
                    showDetectContent();
                } else if (id == R.id.cb_human_detect_frame) {
                    mConfigInfo.setHumanFrameEnable(value);
                } else if (id == R.id.cb_human_light_detection_switch) {
                    mConfigInfo.setAILightDetection(value);
                } else if (id == R.id.cb_sound_notice) {
                    mConfigInfo.setSoundNoticeEnable(value);
                }
            }
        };
        binding.cbAiHumanDetectSwitch.setOnCheckedChangeListener(listener);
        binding.cbHumanDetectFrame.setOnCheckedChangeListener(listener);
        binding.cbHumanLightDetectionSwitch.setOnCheckedChangeListener(listener);
        binding.cbSoundNotice.setOnCheckedChangeListener(listener);
    }

    private void showDetectContent() {
        // The detail rows are visible only while detection is 1.
        binding.llHumanDetectContent.setVisibility(mConfigInfo.getHumanDetectEnable() == 1 ? View.VISIBLE : View.GONE);
    }

    private void showAccuracyLevel() {
        // Values other than low and high, including middle or an unknown code, are shown as
        // normal.
        switch (mConfigInfo.getHumanSensitivity()) {
            case AIHumanDetectConfigInfo.AI_Sensitivity_Low:
                binding.tvAccuracyLevel.setText(R.string.str_sensitivity_low);
                break;
            case AIHumanDetectConfigInfo.AI_Sensitivity_High:
                binding.tvAccuracyLevel.setText(R.string.str_sensitivity_high);
                break;
            default:
                binding.tvAccuracyLevel.setText(R.string.str_sensitivity_normal);
                break;
        }
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.cl_accuracy_level && mConfigInfo != null) {
            showAccuracyLevelDialog();
        }
    }

    private void showAccuracyLevelDialog() {
        final ArrayList<CommonBottomOptionsDialog.OptionsInfo> options = new ArrayList<>();
        // The current sensitivity decides which of the three options is marked as selected.
        int sensitivity = mConfigInfo.getHumanSensitivity();
        options.add(new CommonBottomOptionsDialog.OptionsInfo(AIHumanDetectConfigInfo.AI_Sensitivity_Low,
                getString(R.string.str_sensitivity_low), sensitivity == AIHumanDetectConfigInfo.AI_Sensitivity_Low));
        options.add(new CommonBottomOptionsDialog.OptionsInfo(AIHumanDetectConfigInfo.AI_Sensitivity_Middle,
                getString(R.string.str_sensitivity_normal), sensitivity == AIHumanDetectConfigInfo.AI_Sensitivity_Middle));
        options.add(new CommonBottomOptionsDialog.OptionsInfo(AIHumanDetectConfigInfo.AI_Sensitivity_High,
                getString(R.string.str_sensitivity_high), sensitivity == AIHumanDetectConfigInfo.AI_Sensitivity_High));
        // A one-element array lets the listener reach the dialog that is being built in the same
        // statement.
        final CommonBottomOptionsDialog[] dialog = new CommonBottomOptionsDialog[1];
        dialog[0] = new CommonBottomOptionsDialog(mActivity, binding.tvAccuracyLevel.getText().toString(), options,
                new CommonBottomOptionsDialog.OnSenectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        // selectIndex is the position in options (0 low, 1 middle, 2 high), and it
                        // is mapped back to that option's sensitivity code.
                        mConfigInfo.setHumanSensitivity(options.get(selectIndex).getHomologousCode());
                        showAccuracyLevel();
                        dialog[0].dismiss();
                    }
                });
        dialog[0].show();
    }

    /**
     * Back of this page: sends the changes, or leaves when there are none.
     */
    public void backMethod() {
        // Without a config, or with no differences, back just pops the page. Otherwise the page
        // stays open until the request finishes.
        if (mConfigInfo != null && isModified()) {
            setConfig();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        backMethod();
        // Back is always consumed here, so the system does not pop the page before the request
        // runs.
        return true;
    }

    private boolean isModified() {
        // Only these five fields are compared; any other field of the info does not make the page
        // send.
        return mOriginalInfo.getHumanDetectEnable() != mConfigInfo.getHumanDetectEnable()
                || mOriginalInfo.getHumanFrameEnable() != mConfigInfo.getHumanFrameEnable()
                || mOriginalInfo.getAILightDetection() != mConfigInfo.getAILightDetection()
                || mOriginalInfo.getSoundNoticeEnable() != mConfigInfo.getSoundNoticeEnable()
                || mOriginalInfo.getHumanSensitivity() != mConfigInfo.getHumanSensitivity();
    }

    private void setConfig() {
        // Starts a new generation. Cancelling the loading dialog increments the counter again, so
        // this request's result is then dropped.
        mSetConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSetConfigThreadID++;
            }
        });
        // This request's generation, captured for the background thread and the posted result.
        final int threadID = mSetConfigThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    // The login runs on the background thread; it can return null or fail, and in
                    // either case nothing is sent.
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // -257 is the value reported when nothing was sent or the call returned null. It
                // is not success, so it leads to the failure toast.
                int result = -257;
                // Checking the generation here means that a cancel made during the login stops the
                // request from being sent.
                if (threadID == mSetConfigThreadID && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    AIHumanDetectConfigInfo ret = AIHumanDetectSetting.setConfig(mActivity.mDeviceInfo, mConfigInfo, loginHandle);
                    if (ret != null) {
                        result = ret.getResultVal();
                    }
                }
                LogUtil.d(TAG, "setConfig result = " + result);
                final int finalResult = result;
                // When the handler is null, the result is only logged.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result is dropped after a cancel or a newer request, and the
                            // dialog is left to whoever owns the current generation.
                            if (threadID != mSetConfigThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                // The shared configuration now holds the edited info, so the next
                                // time this page opens it starts from these values.
                                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(mConfigInfo);
                                // This flag signals the alarm page to refresh.
                                mActivity.isAIHumanDetectionModify = true;
                                mActivity.showToast(R.string.str_setting_success);
                                mActivity.getSupportFragmentManager().popBackStack();
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
