/*
 * Edits a device's white-light settings: light mode (auto, on or off), an optional timed window
 * with start and end times, light sensitivity, and motion and human detection switches. initViews
 * reads values from the shared global device configuration, or from the activity for login
 * versions below 3, into fields and then into the views. Clicks and checkbox listeners change only
 * those fields. On back press, isChandeData compares the fields with the loaded
 * WhiteLightConfigInfo. If they differ, a new config is sent to the device on a worker thread
 * behind a loading dialog, and a counter token makes cancelled or superseded requests ignore their
 * result.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingWhileLightBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog2;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceWhiteLightConfigSetting;
import com.ralnoto.sdk.setting.WhiteLightConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;

public class DeviceConfigSettingWhileLightFragment extends BaseFragment<FragmentConfigSettingWhileLightBinding> {
    private static final String TAG = "DeviceWhileLightSettingFragment";
    /**
     * Raised by every send and by every cancel. A worker keeps the value it saw at start and acts
     * on its result only while the two still match.
     */
    private int mWhileLightSettingThreadID;

    private DeviceConfigSettingActivity mActivity;

    private SelectTimeDialog2 selectStartTimeDialog = null;
    private SelectTimeDialog2 selectEndTimeDialog = null;
    private WhiteLightConfigInfo whiteLightConfigInfo = null;
    /**
     * Holds the localized "please set" text. startTime and endTime hold it while unset, and it is
     * turned back into "" before comparing or sending.
     */
    private String defaultTime = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Timed-window flag of the first action entry: 1 means timed mode is on and 2 means off, the
     * default. onClicked only ever switches between these two values.
     */
    private int action = 2;
    private int version;
    private int total;
    private int capability;
    /**
     * Light mode as set by showImage: 0 is auto, 1 is on and 2 is off.
     */
    private int defaultAction;
    private int mainSwitch;
    /**
     * Both detection switches use the same encoding: 0 means the device has no such switch (its
     * row is hidden and taps are ignored), 1 means on and 10 means off.
     */
    private int motionDetectionSwitch;
    private int humanDetectionSwitch;
    private DeviceXParam mDeviceXParam;
    private ArrayList<WhiteLightConfigInfo.ActionData> actionData = null;
    /**
     * Read only in onBackPressed. When set and nothing changed, back shows a success toast and
     * finishes the activity instead of popping the fragment.
     */
    public boolean isReturn = false;
    /**
     * Set by showLightSensitivity when the level is 1 to 3. showImage uses it to decide whether
     * auto mode may show the sensitivity row again.
     */
    private boolean isHaveLightSensitivity = false;

    public static DeviceConfigSettingWhileLightFragment newInstance() {
        return new DeviceConfigSettingWhileLightFragment();
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here is dispatched in onClicked. An id added here without a case is
        // silently ignored.
        return new int[]{R.id.btn_left_common_top_bar, R.id.ll_light_open, R.id.ll_light_close, R.id.ll_timing, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_light_auto, R.id.cl_light_sensitivity,
                R.id.cl_motion_light_detection_switch_with_main, R.id.cl_human_light_detection_switch
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeviceConfigSettingActivity, otherwise this cast throws. The activity
        // supplies the login handle, device info, dialogs and toasts.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // The top-bar back button runs the same save-or-leave logic as the system back
                // key.
                onBackPressed();
                break;

            case R.id.ll_light_open:
                showImage(1);
                break;
            case R.id.ll_light_close:
                showImage(2);
                break;
            case R.id.ll_light_auto:
                showImage(0);
                break;
            case R.id.ll_timing:
                // Toggles timed mode and shows or hides the time pickers. The chosen times are
                // kept even while the pickers are hidden.
                if (action == 1) {
                    action = 2;
                    binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchoff_nor);
                    binding.llSelectTime.setVisibility(View.GONE);
                } else {
                    action = 1;
                    binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchon_nor);
                    binding.llSelectTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_start_time:
                showSelectStartTimeDialog();
                break;
            case R.id.ll_end_time:
                showSelectEndTimeDialog();
                break;
            case R.id.cl_light_sensitivity:
                mActivity.showLightSensitivityDialog(mActivity.mDeviceInfo, mDeviceXParam);
                break;

            case R.id.cl_motion_light_detection_switch_with_main:
                // A value of 0 means the switch is absent, so the tap does nothing. Otherwise it
                // flips 1 to 10 (check mark hidden) or 10 to 1 (check mark shown).
                if (motionDetectionSwitch == 0) break;
                if (motionDetectionSwitch == 1) {
                    motionDetectionSwitch = 10;
                    binding.ivMotionLightDetectionSwitch.setVisibility(View.INVISIBLE);
                } else {
                    motionDetectionSwitch = 1;
                    binding.ivMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cl_human_light_detection_switch:
                // Same 0, 1 and 10 handling as the motion switch above.
                if (humanDetectionSwitch == 0) break;
                if (humanDetectionSwitch == 1) {
                    humanDetectionSwitch = 10;
                    binding.ivHumanLightDetectionSwitch.setVisibility(View.INVISIBLE);
                } else {
                    humanDetectionSwitch = 1;
                    binding.ivHumanLightDetectionSwitch.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // From login version 3 on, the sensitivity comes from the global configuration. Its
        // DeviceXParam is adopted only if the V60 device-info fetch succeeded; otherwise
        // mDeviceXParam stays null and that null is what the sensitivity dialog receives.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                }
            }
        } else {
            showLightSensitivity(mActivity.mLoginHandle.getSensitivityStatus());
            if (mActivity.mDeviceXParam != null) {
                mDeviceXParam = mActivity.mDeviceXParam;
            }
        }
        // The order matters. showLightSensitivity has already set isHaveLightSensitivity before
        // initView calls showImage, and initData fills the fields that initView and
        // initLightDetection display.
        initData();
        initView();
        initLightDetection();

    }

    private void initData() {

        // Without the global white-light info, the fields keep their defaults (action 2,
        // defaultAction 0, switches 0) and whiteLightConfigInfo stays null. isChandeData then
        // always returns false, so leaving never sends anything.
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getWhiteLightInfo() != null) {
            whiteLightConfigInfo = GlobalDefines.sDeviceConfigure.getWhiteLightInfo();
            actionData = whiteLightConfigInfo.getActionData();
            total = whiteLightConfigInfo.getTotal();
            capability = whiteLightConfigInfo.getCapability();
            defaultAction = whiteLightConfigInfo.getDefaultAction();
            version = GlobalDefines.sDeviceConfigure.getnVersion();
            // Only the first action entry is read. On save, the config is rebuilt with that single
            // entry.
            if (actionData != null && actionData.size() > 0) {
                startTime = actionData.get(0).getStartTime();
                endTime = actionData.get(0).getEndTime();
                action = actionData.get(0).getAction();
            }
            mainSwitch = whiteLightConfigInfo.getMainSwitch();
            motionDetectionSwitch = whiteLightConfigInfo.getMotionDetectionSwitch();
            humanDetectionSwitch = whiteLightConfigInfo.getHumanDetectionSwitch();
            LogUtil.e(TAG, "whiteLightConfigInfo 1= " + whiteLightConfigInfo.toString());

        }

        // Empty times are replaced by the placeholder, so the views show a prompt and
        // onBackPressed can detect an unset time by comparing with defaultTime.
        defaultTime = mActivity.getString(R.string.please_set);
        if (startTime.equals("")) {
            startTime = defaultTime;
        }
        if (endTime.equals("")) {
            endTime = defaultTime;
        }
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.while_light_setting));
        // showImage also writes defaultAction, here with the same loaded value.
        showImage(defaultAction);//设置默认灯光
        binding.tvStartTime.setText(startTime);
        binding.tvEndTime.setText(endTime);
        if (action == 1) {//定时开启灯
            binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchon_nor);
            binding.llSelectTime.setVisibility(View.VISIBLE);
        } else {//不定时
            binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchoff_nor);
            binding.llSelectTime.setVisibility(View.GONE);
        }

    }

    private void showLightSensitivity(int lightSensitivity) {
        // Only levels 1, 2 and 3 show the sensitivity row and its label; any other value hides the
        // row and records that the device has no sensitivity setting.
        if (lightSensitivity == 1 || lightSensitivity == 2 || lightSensitivity == 3) {
            binding.clLightSensitivity.setVisibility(View.VISIBLE);
            isHaveLightSensitivity = true;
            switch (lightSensitivity) {
                case 1:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_low);
                    break;
                case 2:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_normal);
                    break;
                case 3:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_high);
                    break;
                default:
                    binding.tvLightSensitivityContent.setText("");
                    break;
            }
        } else {
            isHaveLightSensitivity = false;
            binding.clLightSensitivity.setVisibility(View.GONE);
        }
    }

    private void initLightDetection() {
        // A zero motion switch hides its row. A nonzero one shows the checkbox form and swaps to
        // the layout without the main switch; the human block below does the same swap, so either
        // switch being present is enough.
        if (motionDetectionSwitch == 0) {
            binding.clMotionLightSwitchWithoutMain.setVisibility(View.GONE);
        } else {
            // The checked state is set before the listener is attached, so the initial value does
            // not fire it. The listener writes back 1 or 10, the same encoding as the click path.
            binding.cbMotionLightDetectionSwitchWithoutMain.setChecked(motionDetectionSwitch == 1);
            binding.cbMotionLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    motionDetectionSwitch = isChecked ? 1 : 10;
                }
            });
            binding.clMotionLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);

            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);

        }

        if (humanDetectionSwitch == 0) {
            binding.clHumanLightDetectionSwitch.setVisibility(View.GONE);
        } else {
            // Same as the motion block: 1 shows as checked, and toggling writes 1 or 10.
            binding.cbHumanLightDetectionSwitchWithoutMain.setChecked(humanDetectionSwitch == 1);
            binding.cbHumanLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    humanDetectionSwitch = isChecked ? 1 : 10;
                }
            });
            binding.clHumanLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);

            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showSelectStartTimeDialog() {
        // The dialog is created once and reused. Its preselected time is taken from the label only
        // at creation and is not refreshed on later openings.
        if (selectStartTimeDialog == null) {
            selectStartTimeDialog = new SelectTimeDialog2(mActivity, new SelectTimeDialog2.OnSelectTime() {
                @Override
                public void getTime(String time) {
                    // A start time equal to the current end time is refused with a toast and the
                    // dialog stays open. The check is a plain string comparison.
                    if (time.equals(endTime)) {
                        LogUtil.e("DeviceWhileLightSettingFragment", "showToast = 1");
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return;
                    }
                    startTime = time;
                    binding.tvStartTime.setText(startTime);
                    selectStartTimeDialog.dismiss();
                }
            });
            selectStartTimeDialog.getTvTitle().setText(getString(R.string.str_start_time));

            // Preselects the picker from the label in hour:minute form, so "07:30" becomes
            // setData(7, 30, 0). When the label holds the placeholder, the split or parse fails,
            // the exception is caught, and the picker keeps its own default.
            String selectTimeStr = binding.tvStartTime.getText().toString();
            if (!selectTimeStr.equals("")) {
                try {

                    String[] time = selectTimeStr.split(":");
                    selectStartTimeDialog.setData(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        selectStartTimeDialog.show();
    }

    private void showSelectEndTimeDialog() {
        if (selectEndTimeDialog == null) {
            selectEndTimeDialog = new SelectTimeDialog2(mActivity, new SelectTimeDialog2.OnSelectTime() {
                @Override
                public void getTime(String time) {
                    // Mirrors the start-time check: an end time equal to the start time is refused
                    // and the dialog stays open.
                    if (time.equals(startTime)) {
                        LogUtil.e("DeviceWhileLightSettingFragment", "showToast = 2");
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return;
                    }
                    endTime = time;
                    binding.tvEndTime.setText(endTime);
                    selectEndTimeDialog.dismiss();
                }
            });

            selectEndTimeDialog.getTvTitle().setText(getString(R.string.str_end_time));

            // Same preselection as the start dialog, read from the end-time label.
            String selectTimeStr = binding.tvEndTime.getText().toString();
            if (!selectTimeStr.equals("")) {
                try {

                    String[] time = selectTimeStr.split(":");
                    selectEndTimeDialog.setData(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        selectEndTimeDialog.show();
    }

    private void showImage(int i) {
        // All three markers are cleared first, so values 0, 1 and 2 each leave exactly one
        // visible. Any other value leaves none visible and defaultAction unchanged.
        binding.ivLightOpen.setVisibility(View.INVISIBLE);
        binding.ivLightClose.setVisibility(View.INVISIBLE);
        binding.ivLightAuto.setVisibility(View.INVISIBLE);
        switch (i) {
            case 0://自动
                binding.ivLightAuto.setVisibility(View.VISIBLE);
                defaultAction = 0;
                // The sensitivity row appears only in auto mode, and only when the device reported
                // a valid level. On and off always hide it.
                if (isHaveLightSensitivity) {
                    binding.clLightSensitivity.setVisibility(View.VISIBLE);
                }
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                break;
            case 1://开
                binding.ivLightOpen.setVisibility(View.VISIBLE);
                defaultAction = 1;
                binding.clLightSensitivity.setVisibility(View.GONE);
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                break;
            case 2://关
                binding.ivLightClose.setVisibility(View.VISIBLE);
                defaultAction = 2;
                binding.clLightSensitivity.setVisibility(View.GONE);
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                break;

        }
    }

    /**
     * Returns true when any edited value differs from the loaded config. The scalars are compared
     * by value, and the times are mapped from the placeholder back to "" first: for example, an
     * unset start time compares as "" against a stored "". With no loaded config, it returns
     * false.
     */
    private boolean isChandeData() {
        if (whiteLightConfigInfo != null) {
            if (actionData != whiteLightConfigInfo.getActionData()
                    || total != whiteLightConfigInfo.getTotal()
                    || capability != whiteLightConfigInfo.getCapability()
                    || defaultAction != whiteLightConfigInfo.getDefaultAction()
                    || mainSwitch != whiteLightConfigInfo.getMainSwitch()
                    || motionDetectionSwitch != whiteLightConfigInfo.getMotionDetectionSwitch()
                    || humanDetectionSwitch != whiteLightConfigInfo.getHumanDetectionSwitch()) {
                LogUtil.e(TAG, "run: isChandeData -> true 1");
                return true;
            }
            if (actionData != null && actionData.size() > 0) {
                if (actionData.get(0).getAction() != action
                        || !actionData.get(0).getStartTime().equals(startTime.equals(defaultTime) ? "" : startTime)
                        || !actionData.get(0).getEndTime().equals(endTime.equals(defaultTime) ? "" : endTime)) {
                    LogUtil.e(TAG, "run: isChandeData -> true 2");
                    return true;
                }
            } else if (action != 2) {
                LogUtil.e(TAG, "run: isChandeData -> true 3");
                return true;
            }
        }
        LogUtil.e(TAG, "run: isChandeData -> false ");
        return false;
    }

    private void stopSetWhiteLightConfigInfo(){
        // Raising the counter makes the running worker's saved id stale, so it drops its result.
        // Called from the loading dialog's cancel listener.
        mWhileLightSettingThreadID++;
    }

    private void setWhiteLightConfigInfo(int version, DeviceInfo deviceInfo, WhiteLightConfigInfo data) {
        // The counter is raised before the new worker starts, so any earlier worker still running
        // no longer matches and drops its result.
        mWhileLightSettingThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetWhiteLightConfigInfo();
            }
        });

        new Thread(new Runnable() {
            // This field initializer runs on the calling thread when the Runnable is built, so it
            // captures the id of this particular request.
            int threadID = mWhileLightSettingThreadID;

            @Override
            public void run() {
                WhiteLightConfigInfo result = null;
                LoginHandle lLoginHandle;
                // Devices on the new platform type reuse the activity's existing login. Older ones
                // log in again here on the worker thread, which blocks until the login returns.
                if (mActivity != null && mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    lLoginHandle = mActivity.mLoginHandle;
                } else {
                    lLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.e(TAG, "threadID = " + threadID + ",mWhileLightSettingThreadID = " + mWhileLightSettingThreadID);
                // If the request was cancelled before sending, the send is skipped. Control still
                // reaches the post below with a null result, which dismisses the dialog and shows
                // the network-error toast.
                if (threadID == mWhileLightSettingThreadID && !Thread.interrupted()) {
                    if (lLoginHandle != null && lLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        // on result -276 log in again and retry once
                        for (int i = 0; i < 2; i++) {
                            result = DeviceWhiteLightConfigSetting.setWhiteLightConfig(version, deviceInfo, lLoginHandle, data);
                            // If the re-login throws, the old handle is used for the second
                            // attempt. A login-again result after both attempts is treated as a
                            // failure in the post below.
                            if (result != null && result.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    lLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A failed or missing login dismisses the dialog and reports a network
                        // error on the main thread, then returns without reaching the final post.
                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    LogUtil.e(TAG, "showToast = 3");
                                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            });
                        }
                        return;
                    }
                }

                if (mBaseFragmentHandler != null) {
                    // An effectively final copy is needed because the posted anonymous Runnable
                    // reads it.
                    WhiteLightConfigInfo finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == null) {
                                    LogUtil.e(TAG, "showToast = 4");
                                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                } else {
                                    LogUtil.e(TAG, "result = " + finalResult.toString());
                                    // If the request became stale during the send, the dialog is
                                    // still dismissed but no toast or navigation happens.
                                    if (threadID == mWhileLightSettingThreadID && !Thread.interrupted()) {
                                        if (finalResult != null && finalResult.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                            LogUtil.e(TAG, "showToast = 5");
                                            mActivity.showToast(R.string.str_setting_success);
                                            // Success closes the whole activity. A failure shows a
                                            // toast and pops only this fragment, so the user
                                            // returns to the previous screen.
                                            mActivity.finish();
                                        } else {
                                            mActivity.showToast(R.string.str_setting_failure);
                                            LogUtil.e(TAG, "showToast = 6");
                                            mActivity.popFragment();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

            }
        }).start();
    }

    @Override
    public boolean onBackPressed() {
        if (mActivity != null) {//判断是否改变数据了
            // With nothing changed, no request is sent and the screen is left right away.
            if (isChandeData()) {
                // Timed mode needs both times. Returning false with a toast keeps the user on this
                // screen until they are set.
                if (action != 2) {
                    if (startTime.equals(defaultTime)) {
                        LogUtil.e(TAG, "showToast = 7");
                        mActivity.showToast(R.string.select_start_time);
                        LogUtil.i(TAG, "run: onBackPressed -> false1");
                        return false;
                    }
                    if (endTime.equals(defaultTime)) {
                        LogUtil.e(TAG, "showToast = 8");
                        mActivity.showToast(R.string.select_end_time);
                        LogUtil.i(TAG, "run: onBackPressed -> false2");
                        return false;
                    }
                }
                // Builds the request from the current fields: capability and the switches are
                // passed through, and a single action entry carries the timed flag and the times,
                // with the placeholder mapped to "". total is taken from the list size, which is 1
                // once the entry is added.
                WhiteLightConfigInfo tempData = new WhiteLightConfigInfo();
                tempData.setDefaultAction(defaultAction);
                tempData.setCapability(capability);
                try {
                    WhiteLightConfigInfo.ActionData tempActionData = new WhiteLightConfigInfo.ActionData();
                    tempActionData.setAction(action);
                    tempActionData.setStartTime(startTime.equals(defaultTime) ? "" : startTime);
                    tempActionData.setEndTime(endTime.equals(defaultTime) ? "" : endTime);
                    tempData.getActionData().add(tempActionData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempData.setTotal(tempData.getActionData().size());
                tempData.setMainSwitch(mainSwitch);
                tempData.setMotionDetectionSwitch(motionDetectionSwitch);
                tempData.setHumanDetectionSwitch(humanDetectionSwitch);
                LogUtil.e(TAG, "tempData 2= " + tempData.toString());
                setWhiteLightConfigInfo(version, mActivity.mDeviceInfo, tempData);

                LogUtil.i(TAG, "run: onBackPressed -> true ");
                // Returning true means a save has started. Navigation happens later, when the
                // posted result arrives.
                return true;
            } else {
                if (isReturn) {
                    isReturn = false;
                    LogUtil.e(TAG, "showToast = 9");
                    mActivity.showToast(R.string.str_setting_success);
                    mActivity.finish();
                } else {
                    // Unchanged settings just pop this fragment off the activity's back stack.
                    mActivity.getSupportFragmentManager().popBackStack();
                }
                return false;
            }
        } else {
            LogUtil.i(TAG, "run: onBackPressed -> false3");
            return false;
        }
    }

    public void updateLightSensitivity(int sensitivity) {
        LogUtil.i(TAG, "updateLightSensitivity pos = " + sensitivity);
        // Maps the dialog's positions 0, 1 and 2 to stored levels 1, 2 and 3; for example,
        // position 2 stores 3 and shows the "high" label. Any other position leaves the stored
        // level as it was but still refreshes the row. The global configuration and its
        // DeviceXParam must both be non-null here.
        switch (sensitivity) {
            case 0:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(1);
                break;
            case 1:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(2);
                break;
            case 2:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(3);
                break;
        }
        showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
    }
}
