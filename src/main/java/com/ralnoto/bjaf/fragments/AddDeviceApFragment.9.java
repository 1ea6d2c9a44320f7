package com.ralnoto.bjaf.fragments;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.QRCodeUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;
    private int mDeviceId;
    private int mConfigHotspotToWifiID, mSendWPSThreadId;
    private long startConfigTime;
    private ScanResult mWifiScanResult;
    private int mGetStateID;
    private DeviceInfo mDeviceInfo;
    private String mBindToken;
    private String mWifiPassword;
    private static String sStrDeviceIDForCheck;
    private static boolean sIsTimerFinish;

    private void sendWPS(final String fastPin) {
        LogUtil.d("AddDeviceApFragment", "sendWPS() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // do nothing
            }
        });
        // Built once before the thread starts, so all retries send the same content even if the
        // fields change meanwhile.
        final String mQrConfigNetContent = QRCodeUtils.createQRConfigNetContent(0, 0, mBindToken, mWifiScanResult.SSID, mWifiPassword);
        com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        // Each call bumps mSendWPSThreadId, so an older send thread or its posted callbacks see a
        // mismatch and drop out without touching the UI.
        final int threadId = ++mSendWPSThreadId;
        Thread sendWpsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                for (int i = 0; i < 3; i++) {
                    if (threadId != mSendWPSThreadId) {
                        return;
                    }
                    // Only -257 leads to another try, at most 3 calls with 500 ms between them;
                    // any other result ends the loop at once.
                    result = LoginHelper.requestBindIotDeviceByAP(3, fastPin, 0, mQrConfigNetContent,
                            com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 120L);
                    LogUtil.d("AddDeviceApFragment", "sendWPS-run: result=" + result);
                    if (result != -257) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because a newer sendWPS call may
                            // have started while this result was in flight.
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // The layout variant depends on whether a fast PIN was used; null and
                            // empty are treated alike.
                            showWPSLayout(fastPin == null || fastPin.length() == 0);
                            mActivity.connectToSpecifiedWifi(2, mWifiScanResult.SSID, mWifiPassword,
                                    mWifiScanResult.capabilities);
                            // The bind status query starts 5 s after the phone is told to switch
                            // Wi-Fi, and runs for up to 120 * 1000 ms.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 120 * 1000,
                                            mBaseFragmentHandler);
                                }
                            }, 5000);
                        }
                    });
                } else {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // 1118 is handled apart from other failures: it shows the reset prompt
                            // instead of retrying.
                            if (finalResult == 1118) {
                                showWPSResetDialog();
                            } else {
                                // A failed attempt with a fast PIN is retried once with a null
                                // PIN; the null-PIN attempt never recurses again, it falls through
                                // to a dialog.
                                if (fastPin != null) {
                                    sendWPS(null);
                                } else if (!checkIsConnectedSpecifiedAP()) {
                                    showConnectSpecifiedAPDialog();
                                } else {
                                    showSendWPSFailDialog();
                                }
                            }
                        }
                    });
                }
            }
        });
        sendWpsThread.start();
    }

    private void showWPSResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showWPSResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_exist_config_net_pls_reset)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }

    private void showSendWPSFailDialog() {
        LogUtil.d("AddDeviceApFragment", "showSendWPSFailDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_send_timeout_whether_try)
                .setConfirmText(R.string.str_try_again)
                .setCancelText(R.string.str_cancel)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        sendWPS(null);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();

    }

    /**
     * Logs in to the device over the LAN, pushes the Wi-Fi settings, waits for the phone to join
     * that Wi-Fi, then scans the LAN until the same device ID appears. Every stage stops as soon
     * as mConfigHotspotToWifiID no longer matches this thread's ID.
     */
    private static class ConfigHotspotToWifiThread extends Thread {

        private int mThreadID;
        private ScanResult mScanResult;
        private String mWifiPwd;
        /**
         * Held weakly so a running thread does not keep a destroyed fragment alive.
         */
        private WeakReference<AddDeviceApFragment> mWeakReference;

        public ConfigHotspotToWifiThread(int threadID, AddDeviceApFragment addDeviceFragment, ScanResult scanResult, String wifiPwd) {
            mThreadID = threadID;
            mScanResult = scanResult;
            mWifiPwd = wifiPwd;
            mWeakReference = new WeakReference<>(addDeviceFragment);
        }

        @Override
        public void run() {
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            if (addDeviceFragment == null || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                return;
            }
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 1");
            com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
            LoginHandle loginHandle = addDeviceFragment.mDeviceInfo != null ? LoginHelper.lanLogin(addDeviceFragment.mDeviceInfo, 2) : null;
            LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread run: mConfigHotspotToWifiID = "
                    + addDeviceFragment.mConfigHotspotToWifiID + ", mThreadID = " + mThreadID);
            if (loginHandle == null || loginHandle.getnResult() != 256
                    || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                // A failure is reported only while this thread is still current; arg1 = 0 marks
                // failure and arg2 carries the login result, or -1 when there was no handle.
                if (addDeviceFragment.mConfigHotspotToWifiID == mThreadID) {
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 9");
                    Message message = addDeviceFragment.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = 0;
                    message.arg2 = loginHandle != null ? loginHandle.getnResult() : -1;
                    addDeviceFragment.mBaseFragmentHandler.sendMessage(message);
                }
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2");
            if (mScanResult == null) {
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2-1");
            String wifiNameString = mScanResult.SSID;
            String capStr = mScanResult.capabilities;
            // Recorded before sending the settings; the server state query later passes this time
            // to getSearchStatFromMR.
            addDeviceFragment.setStartConfigTime();

            NetworkConfigInfo networkConfigInfo = DeviceNetworkSetting.setNetworkConfig(loginHandle, addDeviceFragment.mDeviceInfo,
                    1002, wifiNameString, mWifiPwd);
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 2-2 networkConfigInfo="
                    + (networkConfigInfo != null ? networkConfigInfo.toString() : null));
            // Unlike a failed login, a failed config push returns without sending any message.
            if (networkConfigInfo == null || networkConfigInfo.getnResult() != 256
                    || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                return;
            }

            LogUtil.i("AddDeviceApFragment", "ConfigHotspotToWifiThread: 3");
            addDeviceFragment.mActivity.connectToSpecifiedWifi(2, wifiNameString, mWifiPwd, capStr);
            boolean isWifiConnected = false;
            // Wait until the phone has joined the configured wifi
            while (addDeviceFragment.mConfigHotspotToWifiID == mThreadID
                    && addDeviceFragment.mActivity.getmWifiManager() != null) {
                WifiInfo wifiInfo = addDeviceFragment.mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread wifiName = " + wifiInfo.getSSID() + ", "
                            + wifiNameString);
                    // getSSID() returns the name wrapped in double quotes, so the plain SSID is
                    // quoted before comparing. The phone counts as joined only once the supplicant
                    // reaches COMPLETED.
                    if (("\"" + wifiNameString + "\"").equals(wifiInfo.getSSID())
                            && SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
                        LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread success " + wifiNameString);
                        isWifiConnected = true;
                        break;
                    }
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 4");
            if (!isWifiConnected || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 8");
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 5");
            DeviceInfo deviceInfo = null;
            boolean isDeviceFoundInLan = false;
            // Polls the LAN scan until the device is found or the thread ID changes; there is no
            // sleep or attempt limit here besides the scan call itself.
            while (addDeviceFragment.mConfigHotspotToWifiID == mThreadID) {
                ArrayList<DeviceInfo> listFromLan = DeviceScanner.getDeviceListFromLan();
                if (listFromLan == null || listFromLan.size() <= 0) {
                    continue;
                }
                Iterator<DeviceInfo> iterator = listFromLan.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo deviceInfo1 = iterator.next();
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread->run: getDeviceListFromLan="
                            + (deviceInfo1 != null ? deviceInfo1.getnDevID() : null));
                    if (deviceInfo1 != null && addDeviceFragment.mDeviceInfo != null
                            && deviceInfo1.getnDevID() == addDeviceFragment.mDeviceInfo.getnDevID()) {
                        isDeviceFoundInLan = true;
                        deviceInfo = deviceInfo1;
                        break;
                    }
                }
                if (isDeviceFoundInLan) {
                    break;
                }
            }
            if (!isDeviceFoundInLan || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 7");
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 6");
            Message message = addDeviceFragment.mBaseFragmentHandler.obtainMessage();
            // arg1 = 1, arg2 = 2 is the success message, the same one GetDeviceStateRunnable
            // sends.
            message.arg1 = 1;
            message.arg2 = 2;
            // The LAN scan result does not carry the credentials, so they are copied from the
            // fragment's device before it is handed on.
            if (addDeviceFragment.mDeviceInfo != null) {
                deviceInfo.setStrUsername(addDeviceFragment.mDeviceInfo.getStrUsername());
                deviceInfo.setStrPassword(addDeviceFragment.mDeviceInfo.getStrPassword());
            }
            deviceInfo.setDeviceModel(loginHandle.getDeviceType());
            message.obj = deviceInfo;
            addDeviceFragment.mBaseFragmentHandler.sendMessage(message);
        }
    }

    /**
     * Asks the server whether the device has come online since startConfigTime; the result is
     * posted to the fragment handler.
     */
    private static class GetDeviceStateRunnable implements Runnable {

        private WeakReference<AddDeviceApFragment> weakReference;
        private String deviceID;
        private int searchThreadID;

        public GetDeviceStateRunnable(AddDeviceApFragment addDeviceFragment, int searchId, String deviceId) {
            this.weakReference = new WeakReference<>(addDeviceFragment);
            this.deviceID = deviceId;
            this.searchThreadID = searchId;
        }

        @Override
        public void run() {
            AddDeviceApFragment addFragment = weakReference.get();
            if (addFragment == null || addFragment.mGetStateID != searchThreadID) {
                return;
            }

            SearchStateResult searchStateResult = null;
            DeviceInfo deviceInfo = null;
            try {
                // A non-numeric ID makes parseInt throw; deviceInfo then stays null and the
                // outcome is reported as a failed query.
                deviceInfo = new DeviceInfo(-1, Integer.parseInt(this.deviceID), deviceID,
                        "192.168.1.1", 8800, "admin", "", "",
                        deviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (deviceInfo != null) {
                LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable() run: startConfigTime=" + addFragment.startConfigTime);
                searchStateResult = LoginHelper.getSearchStatFromMR(deviceInfo, addFragment.startConfigTime);
            }
            // Checked again after the blocking server call because a newer query may have replaced
            // this one.
            if (addFragment.mGetStateID != searchThreadID) {
                return;
            }
            // Success needs result 1001 and online state 1; anything else sends arg1 = 1, arg2 =
            // 3.
            if (searchStateResult == null
                    || searchStateResult.getnResult() != 1001
                    || searchStateResult.getnOnlineStat() != 1) {
                LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable: run: 查询失败");
                Message message = addFragment.mBaseFragmentHandler.obtainMessage();
                message.arg1 = 1;
                message.arg2 = 3;
                addFragment.mBaseFragmentHandler.sendMessage(message);
            } else {
                deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                deviceInfo.setStrIP(searchStateResult.getnServerIP());
                // With no fragment device, a successful query sends no message at all.
                if (addFragment.mDeviceInfo != null) {
                    deviceInfo.setStrUsername(addFragment.mDeviceInfo.getStrUsername());
                    deviceInfo.setStrPassword(addFragment.mDeviceInfo.getStrPassword());
                    Message message = addFragment.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = 1;
                    message.arg2 = 2;
                    message.obj = deviceInfo;
                    addFragment.mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    private static class ProgressCountDownTimer extends CountDownTimer {

        private static final String TAG = "AddDeviceApFragment$ProgressCountDownTimer";
        private WeakReference<AddDeviceApFragment> mWeakReference;
        private long mMillisInFuture;
        private float mStartProgress = 0;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval,
                                      AddDeviceApFragment addDeviceFragment) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(addDeviceFragment);
            this.mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            // Fraction of the countdown elapsed, 0 to 1. For example, 120000 ms in total with
            // 72000 left gives 0.4.
            mStartProgress = (mMillisInFuture - millisUntilFinished) * 1f / mMillisInFuture;

            //进度到40%时，开始查询设备是否在线并检查网络
            if (Math.round(mStartProgress * 100) == 40) {
                if (addDeviceFragment != null && addDeviceFragment.mDeviceInfo != null) {
                    sStrDeviceIDForCheck = String.valueOf(addDeviceFragment.mDeviceInfo.getnDevID());
                    if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                        addDeviceFragment.startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                        addDeviceFragment.startCheckNetwork();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "ProgressCountDownTimer onFinish ");
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            LogUtil.d(TAG, "ProgressCountDownTimer onFinish: fragment=" + addDeviceFragment);
            if (addDeviceFragment != null) {
                // Static flags are shared by every instance of the fragment, not held per
                // fragment.
                sIsTimerFinish = true;
                sStrDeviceIDForCheck = null;
                addDeviceFragment.cancelWifiConfig(false);
                //网络配置失败
                if (addDeviceFragment.isVisible()) {
                    addDeviceFragment.showWifiConfigFailLayout();
                }
                addDeviceFragment.stopGetDeviceStateFromServer();
            }
        }
    }

    /**
     * When the countdown ends without being cancelled, the user is sent to connect to the Wi-Fi by
     * hand; ticks only log.
     */
    static class ConnectHotTimer extends CountDownTimer {

        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + fragment);
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }
}
