/*
 * Hosts the device settings screens in one fragment container and runs the background device calls
 * those screens start. An actionStart method packs the device, the login handle and a show type
 * into a nested Bundle. doInOnCreateMethod unpacks that Bundle and adds the first fragment, and
 * later screens are pushed with addFragmentToBackStack or addFragmentRealToBackStack. Back presses
 * go through popFragment, which passes the press to the visible fragment's own back handler when
 * it is one of the types it knows. The sensitivity save, SD card format and configuration fetch
 * threads each carry a generation number that is compared against an activity counter, so bumping
 * that counter makes a running thread's later checks fail. Their results reach the UI through a
 * Handler.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceConfigSettingBinding;
import com.ralnoto.bjaf.entities.Device4GCardInfo;
import com.ralnoto.bjaf.fragments.DeviceConfigAIHumanDetectFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingAdvancedSettingFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingAlarmSettingFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingAlarmTimePlanFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingCalibrateMultiZoomFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingDeviceRecordFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingDeviceTimeFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingHomePageFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingIPSettingFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingNetWorkFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPIRFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPTZFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPTZXCruiseFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPowerModeFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPowerModeFragment2;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingPrivateModeFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingSpeakerVolFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingTemperatureFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingTimeBacktrackingFragment;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingWhileLightFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.Query4gFlowUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/*
 * 设备设置页面容器Activity
 */
public class DeviceConfigSettingActivity extends BaseActivity<ActivityDeviceConfigSettingBinding> {

    /**
     * Values for the show-type extra, which pick the first fragment in doInOnCreateMethod; any
     * other value falls back to the home page.
     */
    public final static int SHOW_TYPE_DEFAULT = 0;
    public final static int SHOW_TYPE_ALARM_SETTING = 1;
    public final static int SHOW_TYPE_NETWORK_SETTING = 2;
    public final static int SHOW_TYPE_TIME_PHOTO_SETTING = 3;

    /**
     * Every extra is stored inside one nested Bundle under KEY_SETTING_BUNDLE, so the launcher
     * methods and doInOnCreateMethod must use the same keys.
     */
    private static final String KEY_SETTING_BUNDLE = "SettingBundle";
    private static final String KEY_SETTING_DEVICEINFO = "SettingDeviceInfo";
    private static final String KEY_SETTING_LOGINHANDLE = "SettingLoginHandle";
    private static final String KEY_SETTING_DEVICEINFO_POSITION = "SettingDeviceInfoPosition";
    private static final String KEY_SETTING_SHOW_TYPE = "KEY_SETTING_SHOW_TYPE";
    private static final String KEY_SETTING_TIME_PHOTO_ENTER_PARAMS = "KEY_SETTING_TIME_PHOTO_ENTER_PARAMS";

    private static final String TAG = "DeviceConfigSettingActivity";

    /**
     * This flag is static, so all instances share it, and onDestroy resets it to false.
     */
    public static boolean sIsModify = false;//设备参数是否有修改

    public DeviceInfo mDeviceInfo;
    public DeviceXParam mDeviceXParam;
    public IPConfigInfo mIPConfigInfo;
    public LoginHandle mLoginHandle;
    public int mInfoListPosition;

    public AlarmConfigInfo mAlarmInfo;
    public DateTimeConfigInfo mDateTimeInfo;
    public NetworkConfigInfo mNetworkInformation;
    public RecordConfigInfo mRecordInfo;

    /**
     * Filled in asynchronously by the 4G flow query started in doInOnCreateMethod; it stays null
     * until a response arrives, and also stays null if the query fails.
     */
    public Device4GCardInfo mDevice4GCardInfo;//4g卡信息

    public int mShowType = SHOW_TYPE_DEFAULT;

    private DeviceConfigSettingTimeBacktrackingFragment.EnterParams mTimeBacktrackingFragmentEnterParams = null;

    /**
     * Generation counter for the motion sensitivity save. startSaveParams and stopSaveParams both
     * increment it, and a save thread only goes on while its own ID still equals this value.
     */
    private int mSetThreadID;

    /**
     * Set only from the LAN launcher's boolean extra; it defaults to false when the extra is
     * absent.
     */
    public boolean mIsLanPassMode = false;

    /**
     * Generation counter for SD card formatting. A format thread reports its result only if its ID
     * still equals this value.
     */
    private int mFormatSDCardThreadID = 0;

    public boolean isAIHumanDetectionModify = false;

    private CommonBottomOptionsDialog lightSensitivityDialog = null;
    /**
     * The sensitivity choices built by initLightSensitivityDialogData; the dialog's select
     * listener reads this field to turn a position into a code.
     */
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // When the activity is started through the no-argument actionStart, there is no Bundle, so
        // the device fields stay null and the home page is shown.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(KEY_SETTING_BUNDLE);
            if (bundle != null) {
                mIsLanPassMode = bundle.getBoolean("KEY_IS_LAN_PASS_MODE", false);
                mDeviceInfo = bundle.getParcelable(KEY_SETTING_DEVICEINFO);
                LogUtil.i("xdt_test_20200617_1", "mDeviceInfo.isCanUpdateDevice() = " + mDeviceInfo.isCanUpdateDevice());
                mInfoListPosition = bundle.getInt(KEY_SETTING_DEVICEINFO_POSITION);
                mShowType = bundle.getInt(KEY_SETTING_SHOW_TYPE, SHOW_TYPE_DEFAULT);
                mLoginHandle = bundle.getParcelable(KEY_SETTING_LOGINHANDLE);
                mTimeBacktrackingFragmentEnterParams = bundle.getParcelable(KEY_SETTING_TIME_PHOTO_ENTER_PARAMS);

                // The 4G card query runs only for 4G models. Its failure callback is empty, so
                // mDevice4GCardInfo simply stays null.
                if (null != mDeviceInfo && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())) {
                    Query4gFlowUtils.query4GFlow(mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                        @Override
                        public void onResponse(Device4GCardInfo device4GCardInfo) {
                            mDevice4GCardInfo = device4GCardInfo;
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                    });
                }
            }
        }
        switch (mShowType) {
            case SHOW_TYPE_ALARM_SETTING:
                // The alarm fragment needs a login protocol version of 3 or higher. For example,
                // version 2 shows the home page instead.
                if (mLoginHandle.getVersion() >= 3)
                    initConfigSettingAlarmSetting();
                else
                    initConfigSettingHomePage();
                break;
            case SHOW_TYPE_NETWORK_SETTING:
                initConfigSettingNetworkSetting();
                break;
            case SHOW_TYPE_TIME_PHOTO_SETTING:
                // The enter params passed here come from the time-photo launcher and are null if
                // that extra was never set.
                initConfigSettingTimeBacktrackingSetting();
                break;
            default:
                initConfigSettingHomePage();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets global flags on teardown: the configure-manager flag goes back to true and the
        // shared modify flag is cleared.
        GlobalDefines.sIsGetDeviceConfigureManager = true;
        LogUtil.i(TAG, "onDestroy sIsSuccessfullyGetDeviceInfoV60 = " + GlobalDefines.sIsSuccessfullyGetDeviceInfoV60);
        DeviceConfigSettingActivity.sIsModify = false;
        dismissLoadingDialog();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    public void onBackPressed() {
        // Every back press is routed through popFragment, so the visible fragment can handle it
        // before anything is popped or finished.
        popFragment();
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DeviceConfigSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * deviceInfoPosition is saved as an int extra, and showType selects the first screen as
     * described for the SHOW_TYPE constants.
     */
    public static void actionStart(Context context, DeviceInfo info, int deviceInfoPosition, int showType, LoginHandle loginHandle) {
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, info);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, showType);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        intent = new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Forces the time-photo show type. No position is stored, so mInfoListPosition reads as
     * Bundle's default of 0.
     */
    public static void actionStartForTimePhoto(Context context, DeviceInfo info, LoginHandle loginHandle, DeviceConfigSettingTimeBacktrackingFragment.EnterParams enterParams) {
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SETTING_SHOW_TYPE, SHOW_TYPE_TIME_PHOTO_SETTING);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, info);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        bundle.putParcelable(KEY_SETTING_TIME_PHOTO_ENTER_PARAMS, enterParams);
        intent = new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle);
        context.startActivity(intent);
    }

    public static void actionStartForLan(Context context, DeviceInfo info, LoginHandle loginHandle, int deviceInfoPosition) {
        Intent intent;
        Bundle bundle = new Bundle();
        // This key is a literal rather than a constant, so it must match the literal read in
        // doInOnCreateMethod.
        bundle.putBoolean("KEY_IS_LAN_PASS_MODE", true);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, DeviceConfigSettingActivity.SHOW_TYPE_DEFAULT);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, info);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        intent = new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle);
        context.startActivity(intent);
    }

    private void initConfigSettingHomePage() {
        // The root fragment is added without a back-stack entry, so a back press while only this
        // fragment is showing finds an empty stack and finishes the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_config_setting_container, DeviceConfigSettingHomePageFragment.newInstance()).commit();
    }

    private void initConfigSettingAlarmSetting() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_config_setting_container, DeviceConfigSettingAlarmSettingFragment.newInstance()).commit();
    }

    private void initConfigSettingNetworkSetting() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_config_setting_container, DeviceConfigSettingNetWorkFragment.newInstance()).commit();
    }

    private void initConfigSettingTimeBacktrackingSetting() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_config_setting_container, DeviceConfigSettingTimeBacktrackingFragment.newInstance(mTimeBacktrackingFragmentEnterParams)).commit();
    }

    /**
     * Replaces the visible fragment and records the change on the back stack, so popping restores
     * the previous one. The fragment's simple class name is its tag. The four animations are
     * enter, exit, pop-enter and pop-exit. commitAllowingStateLoss does not throw once state has
     * been saved, but the change can then be lost if the activity is recreated.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_config_setting_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Same as addFragmentToBackStack, except that the new fragment is added on top, so the
     * previous fragment stays in the container underneath instead of being replaced.
     */
    public void addFragmentRealToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.fl_config_setting_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void popFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_config_setting_container);
        // With an empty stack the container holds the root fragment. Only an alarm-setting root
        // opened with the alarm show type gets its own backMethod; any other root, such as the
        // home page or the time backtracking screen, finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (mShowType == SHOW_TYPE_ALARM_SETTING && currentFragment instanceof DeviceConfigSettingAlarmSettingFragment) {
                ((DeviceConfigSettingAlarmSettingFragment) currentFragment).backMethod();
            } else {
                super.onBackPressed();
            }
        } else {
            // With entries on the stack, each listed fragment type receives the press through its
            // own backMethod or onBackPressed, and nothing is popped here. Only fragments not
            // listed are popped directly at the end.
            if (currentFragment instanceof DeviceConfigSettingDeviceTimeFragment) {
                ((DeviceConfigSettingDeviceTimeFragment) currentFragment).backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingAlarmSettingFragment) { // 报警设置
                ((DeviceConfigSettingAlarmSettingFragment) currentFragment).backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingAdvancedSettingFragment) { // 高级设置
                (((DeviceConfigSettingAdvancedSettingFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingWhileLightFragment) { // 补光灯设置
                (((DeviceConfigSettingWhileLightFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingIPSettingFragment) {
                (((DeviceConfigSettingIPSettingFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPTZXCruiseFragment) {//云台巡航点设置
                (((DeviceConfigSettingPTZXCruiseFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingDeviceRecordFragment) {
                (((DeviceConfigSettingDeviceRecordFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingTemperatureFragment) {
                (((DeviceConfigSettingTemperatureFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPIRFragment) {
                (((DeviceConfigSettingPIRFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPTZFragment) {
                (((DeviceConfigSettingPTZFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPrivateModeFragment) {
                (((DeviceConfigSettingPrivateModeFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingSpeakerVolFragment) {
                (((DeviceConfigSettingSpeakerVolFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment) {
                (((DeviceConfigSettingPowerModeFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment2) {
                (((DeviceConfigSettingPowerModeFragment2) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigAIHumanDetectFragment) {
                (((DeviceConfigAIHumanDetectFragment) currentFragment)).backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingCalibrateMultiZoomFragment) {
                (((DeviceConfigSettingCalibrateMultiZoomFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingTimeBacktrackingFragment) {
                (((DeviceConfigSettingTimeBacktrackingFragment) currentFragment)).onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingAlarmTimePlanFragment) {
                (((DeviceConfigSettingAlarmTimePlanFragment) currentFragment)).backMethod();
            } else {
                getSupportFragmentManager().popBackStack();
            }

        }
    }

    /**
     * Must run before showLightSensitivityDialog creates the dialog, because the dialog is built
     * from optionsInfoList. Codes 1, 2 and 3 map to low, normal and high.
     */
    public void initLightSensitivityDialogData(int lightSensitivity) {
        LogUtil.i("xdt_test_20200923", "initLightSensitivityDialogData().lightSensitivity = " + lightSensitivity);
        optionsInfoList = new ArrayList<CommonBottomOptionsDialog.OptionsInfo>();
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_sensitivity_low), false));
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.str_sensitivity_normal), false));
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.str_sensitivity_high), false));
        // Marks the first option whose code equals the device value. For example, 2 selects
        // normal, and a value outside 1 to 3 leaves nothing selected.
        for (int i = 0; i < optionsInfoList.size(); i++) {
            if (lightSensitivity == optionsInfoList.get(i).getHomologousCode()) {
                optionsInfoList.get(i).setSelect(true);
                break;
            }
        }
    }

    public void showLightSensitivityDialog(DeviceInfo deviceInfo, DeviceXParam deviceXParam) {
        // The dialog is created only once. Its listener keeps the deviceInfo and deviceXParam from
        // that first call, and later calls just show the same dialog again.
        if (null == lightSensitivityDialog)
            lightSensitivityDialog = new CommonBottomOptionsDialog(this, getString(R.string.str_motion_sensitivity_setting), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int posting) {
                    try {
                        // posting is the list index, and the code is read from the list. By
                        // construction the code equals the index plus one, so picking high gives
                        // posting 2 and code 3. The dialog is dismissed only if starting the save
                        // does not throw.
                        startSaveParams(deviceInfo, deviceXParam, posting, optionsInfoList.get(posting).getHomologousCode());
                        lightSensitivityDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        lightSensitivityDialog.show();
    }

    private void startSaveParams(DeviceInfo deviceInfo, DeviceXParam deviceXParam, int posting, int lightSensitivity) {
        LogUtil.d(TAG, "startSaveParams");
        mSetThreadID++;
        // Cancelling the loading dialog calls stopSaveParams, which bumps the generation so the
        // running thread's ID check fails.
        showLoadingDialog(false, "", () -> stopSaveParams());
        Thread thread = new MotionSensitivitySetThread(mSetThreadID, this, deviceXParam, deviceInfo, posting, lightSensitivity);
        thread.start();
    }

    /**
     * Static nested thread that holds the activity explicitly. It writes the new sensitivity to
     * the device and posts the outcome back to the main thread.
     */
    private static class MotionSensitivitySetThread extends Thread {
        private int mThreadID;
        private DeviceConfigSettingActivity activity;
        private DeviceXParam mDeviceXParam;
        private DeviceInfo mDeviceInfo;
        /**
         * At most two attempts: a second attempt happens only after a -276 result and a fresh
         * login.
         */
        private int runCount = 2;
        private int posting = 0;
        private int lightSensitivity = 0;
        private int lightSensitivityTemp = 0;

        public MotionSensitivitySetThread(int mThreadID, DeviceConfigSettingActivity activity, DeviceXParam deviceXParam, DeviceInfo deviceInfo, int posting, int lightSensitivity) {
            this.mThreadID = mThreadID;
            this.activity = activity;
            this.mDeviceXParam = deviceXParam;
            this.mDeviceInfo = deviceInfo;
            this.posting = posting;
            this.lightSensitivity = lightSensitivity;
            // The shared DeviceXParam gets the new sensitivity as soon as the thread is built,
            // before the device call, and it keeps that value even when the save later fails.
            if (null != mDeviceXParam) {
                lightSensitivityTemp = mDeviceXParam.getnLightSensitivity();
                mDeviceXParam.setnLightSensitivity(lightSensitivity);
            }
        }

        @Override
        public void run() {
            if (activity != null) {
                LoginHandle loginHandle = null;
                // New-platform devices reuse the activity's existing login handle, and other
                // devices log in again just for this save.
                if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    loginHandle = activity.mLoginHandle;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(activity, mDeviceInfo);
                }
                // The generation is checked after the handle is obtained, so a save cancelled
                // while the login was happening skips both the device call and the result post.
                if (mThreadID == activity.mSetThreadID && !interrupted()) {
                    int setResultCodeTemp = 0;
                    // When the login is missing or not successful, setResultCodeTemp stays 0,
                    // which the posted runnable reports as a failure.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {//登录成功
                        for (int i = 0; i < runCount; i++) {
                            setResultCodeTemp = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);
                            if (setResultCodeTemp != -276) {
                                break;
                            } else {
                                try {
                                    // The new handle replaces only this local variable, not the
                                    // activity's mLoginHandle. If the login throws, the second
                                    // attempt uses the old handle.
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (activity != null && activity.mBaseActivityHandler != null) {
                        final int setResultCode = setResultCodeTemp;
                        // Result handling runs on the main thread through the base activity's
                        // handler, because it touches the dialog, fragments and toasts.
                        activity.mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissLoadingDialog();
                                if (setResultCode == 256) {//设置成功
                                    // Even after a success result, nothing is updated, toasted or
                                    // finished unless the dialog exists.
                                    if (activity.lightSensitivityDialog != null) {
                                        activity.lightSensitivityDialog.notifySelect(posting);
                                        final Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_config_setting_container);
                                        // When the white-light fragment is visible, it is updated
                                        // with the chosen position and the activity stays open.
                                        // From any other screen, the activity is finished after
                                        // the success toast.
                                        if (currentFragment instanceof DeviceConfigSettingWhileLightFragment) {
                                            ((DeviceConfigSettingWhileLightFragment) currentFragment).updateLightSensitivity(posting);
                                            activity.showToast(R.string.str_setting_success);
                                        } else {
                                            activity.showToast(R.string.str_setting_success);
                                            activity.finish();
                                        }
                                    }
                                } else {
                                    activity.showToast(R.string.str_setting_failure);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Bumping the generation makes a thread that has not yet passed its ID check skip the save,
     * and the loading dialog is closed right away.
     */
    private void stopSaveParams() {
        mSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * 开启格式化SD卡的线程
     */
    public void startSDCardFormatThread(Handler handler) {
        // Each start takes a new generation, so only the most recently started format thread can
        // report a format result.
        mFormatSDCardThreadID++;
        ThreadSDCard threadSDCard = new ThreadSDCard(mFormatSDCardThreadID, handler);
        threadSDCard.start();
    }

    /**
     * 结束格式化SD卡的线程
     */
    public void stopSDCardFormatThread() {
        mFormatSDCardThreadID++;
    }

    /**
     * Inner thread that reads the activity's mDeviceInfo and reports the format outcome through
     * the caller's Handler.
     */
    private class ThreadSDCard extends Thread {

        private int nSDCareID = 0;
        private Handler mHandler = null;

        public ThreadSDCard(int id, Handler handler) {
            this.nSDCareID = id;
            mHandler = handler;
        }

        @Override
        public void run() {
            // This thread always logs in again for the format, whatever the device platform type.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(DeviceConfigSettingActivity.this, mDeviceInfo);
            if (loginHandle != null && loginHandle.getnResult() == 256) {//登录成功
                int result = DeviceSDCardSetting.setSDCardFormat(mDeviceInfo, loginHandle);
                // On success the message has what 1 and arg1 set to the format result code. It is
                // sent only if no newer start or stop has changed the generation.
                if (nSDCareID == mFormatSDCardThreadID && mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = result;
                    mHandler.sendMessage(msg);
                }
            } else {
                // When the login fails, a message is sent without the generation check. Its what
                // field is left at its default, with arg1 1 and arg2 -1.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 1;
                    msg.arg2 = -1;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Generation counter for configuration fetches; start and stop both increment it.
     */
    private int mGetDeviceConfigureThreadID = 0;

    public void startGetDeviceConfigure(Handler handler) {
        mGetDeviceConfigureThreadID++;
        // The thread reads the activity's current mLoginHandle while it runs, not a copy taken
        // here.
        GetDeviceConfigureThread getDeviceConfigureThread = new GetDeviceConfigureThread(mDeviceInfo, handler, mGetDeviceConfigureThreadID);
        getDeviceConfigureThread.start();
    }

    public void stopGetDeviceConfigure() {
        mGetDeviceConfigureThreadID++;
    }

    private class GetDeviceConfigureThread extends Thread {
        private DeviceInfo info = null;
        private Handler mHandler = null;
        private int mThreadID;
        private int runCount = 2;

        public GetDeviceConfigureThread(DeviceInfo info, Handler handler, int threadID) {
            this.info = info;
            this.mHandler = handler;
            mThreadID = threadID;
        }

        @Override
        public void run() {
            if (mLoginHandle != null) {
                LogUtil.i(TAG, "GetDeviceConfigureThread loginHandle.getResult = " + mLoginHandle.getnResult()
                        + ", loginHandle.getVersion = " + mLoginHandle.getVersion());
            }
            // Devices whose login protocol version is below 3 are not queried; they are reported
            // with arg1 10001 straight away.
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) { // 旧协议设备
                LogUtil.i(TAG, "GetDeviceConfigureThread 旧协议设备");
                if (mThreadID == mGetDeviceConfigureThreadID && !interrupted() && mLoginHandle != null) {
                    sendGetConfigureMsg(10001);
                }
            } else {
                LogUtil.i(TAG, "GetDeviceConfigureThread enter configure run");
                if (mThreadID == mGetDeviceConfigureThreadID && !interrupted()) {
                    DeviceConfigInfo configInfo = null;
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {//登录成功
                        LogUtil.i(TAG, "GetDeviceConfigureThread  新协议设备");
                        for (int i = 0; i < runCount; i++) {
                            // The fetch call is chosen by the login handle's platform type, with
                            // new-platform devices using their own query.
                            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(info, mLoginHandle);
                            } else {
                                configInfo = DeviceConfigSetting.getDeviceConfigure(info, mLoginHandle);
                            }
                            // The loop stops on a null result or on any result code other than
                            // -276, so at most two fetches are made.
                            if (configInfo == null || configInfo.getnResult() != -276) {
                                break;
                            } else {
                                try {
                                    // Unlike the sensitivity thread, this re-login replaces the
                                    // activity's shared mLoginHandle, which later callers will
                                    // then use. If it throws, the old handle is kept.
                                    mLoginHandle = Functions.SettingLogin(info, DeviceConfigSettingActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The generation is checked again after the network calls, so a fetch
                        // stopped while in flight neither stores the result nor sends a message.
                        if (mThreadID == mGetDeviceConfigureThreadID && !interrupted()) {
                            if (configInfo != null) {
                                int nResult = configInfo.getnResult();
                                LogUtil.i(TAG, "GetDeviceConfigureThread 新设备 3 result = " + nResult);
                                if (nResult == 256) {
                                    // The configuration is published globally before the 10000
                                    // message is sent, so the handler can read it when it receives
                                    // the message.
                                    GlobalDefines.sDeviceConfigure = configInfo;
                                    sendGetConfigureMsg(10000);
                                } else {
                                    sendGetConfigureMsg(10001);
                                }
                            } else {
                                sendGetConfigureMsg(10001);
                            }
                        }
                    } else {
                        // With a null login handle, this branch sends nothing, so the handler gets
                        // no message at all.
                        if (mThreadID == mGetDeviceConfigureThreadID && !interrupted() && mLoginHandle != null) {
                            LogUtil.i(TAG, "GetDeviceConfigureThread 新设备 2");
                            sendGetConfigureMsg(10001);
                        }
                    }
                }
            }
        }

        /**
         * Every message from this thread uses what 10609, and arg1 carries the outcome: 10000
         * after a successful fetch, and 10001 in every other reported case.
         */
        private void sendGetConfigureMsg(int arg1) {
            Message msg = mHandler.obtainMessage();
            msg.what = 10609;
            msg.arg1 = arg1;
            mHandler.sendMessage(msg);
        }
    }


}
