package com.ralnoto.bjaf.activities;

import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import java.io.IOException;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements
        OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {
    /**
     * Passed unchanged to the settings screen together with mDeviceInfo.
     */
    public int mPiostion;
    public DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle = null;
    /**
     * The ID of the most recent request; a thread acts only while its own ID still equals this
     * value.
     */
    private int mGetDeviceConfigureManagerThreadID = 0;

    // Loads the device configuration in the background and, on success, opens the device settings screen
    private class DeviceConfigureManagerThread extends Thread {
        private int mThreadID = 0;
        private DeviceInfo deviceInfo = null;
        private int runCount = 2;


        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID) {
            super();
            mThreadID = threadID;
            this.deviceInfo = deviceInfo;
        }

        public void run() {
            //旧协议设备
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3){
                LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 旧协议设备");
                // The ID check drops results from threads superseded by a later request, so only
                // the most recent one acts on the screen.
                if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() &&
                        mLoginHandle != null && mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Old-protocol devices fetch nothing here; settings open only if a
                            // configuration is already held globally, otherwise the dialog stays
                            // as it is.
                            if (GlobalDefines.sDeviceConfigure!=null){
                                dismissLoadingDialog();
                                gotoDeviceSettingActivity(mDeviceInfo, mPiostion, mLoginHandle);
                            }
                        }
                    });
                }
                return;
            }
            LogUtil.i("DeviceAlarmMessageActivity", "mThreadID = " + mThreadID + "," + mGetDeviceConfigureManagerThreadID);
            if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted()) {
                if (GlobalDefines.sDeviceConfigure != null) {
                    // Clears the cached detection config before fetching, so no value from an
                    // earlier device leaks into the new configuration.
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                }
                DeviceConfigInfo deviceConfigureInfo = null;
                //新平台设备
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.i("DeviceAlarmMessageActivity", "xdt_test_20210315  -> 新平台设备 ");
                    deviceConfigureInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, mLoginHandle);
                }
                //新协议设备
                else if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    LogUtil.i("DeviceAlarmMessageActivity", "xdt_test_20210315  -> 新协议设备 ");
                    // At most runCount attempts; a -276 result triggers a fresh login and another
                    // fetch, while any other result, including null, ends the loop at once.
                    for (int i = 0; i < runCount; i++) {
                        deviceConfigureInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, mLoginHandle);
                        //-276需要重新登陆才能够获取到能力集
                        if (deviceConfigureInfo != null && deviceConfigureInfo.getnResult() == -276) {
                            // login again
                            try {
                                // The new handle replaces the field, so the retry and the settings
                                // screen both use it; if the login throws, the next attempt reuses
                                // the old handle.
                                mLoginHandle = Functions.SettingLogin(deviceInfo, DeviceAlarmMessageActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // Devices that are neither new-platform nor report 256 at login are not
                    // fetched; a null handle returns silently without dismissing the dialog.
                    if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && mLoginHandle != null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 新设备 - 2");
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                    return;
                }
                // Re-checked after the blocking fetch: a newer thread started meanwhile changes
                // the shared ID, so this stale run reports failure instead of opening settings for
                // an outdated request.
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()|| deviceConfigureInfo == null){
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.str_operation_failed);
                                dismissLoadingDialog();
                            }
                        });
                    }
                    return;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "run: DeviceConfigureManagerThread  -> 新设备 - 3," + deviceConfigureInfo.getnResult());

                // Only a result of 256 is stored globally; any other result falls through to the
                // failure toast.
                if (deviceConfigureInfo.getnResult() == 256) {
                    GlobalDefines.sIsGetDeviceConfigureManager = false;
                    GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                    GlobalDefines.sDeviceConfigure = deviceConfigureInfo;
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (GlobalDefines.sDeviceConfigure!=null){
                                    dismissLoadingDialog();
                                     gotoDeviceSettingActivity(mDeviceInfo, mPiostion, mLoginHandle);
                                }
                            }
                        });
                    }
                    return;
                }
            }
            // Also reached when the thread is stale or interrupted at the first check, so every
            // path that reaches here ends the loading dialog.
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }
}
