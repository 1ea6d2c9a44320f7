package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import java.lang.ref.WeakReference;

/**
 * Description : 设备添加模块，通过热点配网的方式添加设备
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private boolean mIsConfigingToWifi;
    private int mConfigHotspotToWifiID = 0;
    private int mPlatform;
    private String mApSSID;
    private String mApPassword;
    private String mWifiPassword;
    private ScanResult mHotspotScanResult;
    private ScanResult mWifiScanResult;
    private int mDeviceId;
    private int mStartType;
    private boolean mIsIotDeviceFormNearby;
    private DeviceInfo mDeviceInfo;
    private String mBindToken;
    private int mCurrentLayoutType;
    private AddDeviceActivity mActivity;
    private ConnectivityManager connectivityManager;
    private ProgressCountDownTimer mProgressCountDownTimer;
    private ConnectHotTimer mConnectHotTimer;
    /**
     * 输入热点密码
     */
    private CommonInputDialog mHotspotPwdInputDialog;
    /**
     * 输入wifi密码
     */
    private CommonInputDialog mWiFiPwdInputDialog;
    /**
     * 配网倒计时是否已结束
     */
    private static boolean sIsTimerFinish;
    /**
     * These two flags are static, so they are shared by every instance of this fragment and
     * outlive a single one; each path that ends a connect attempt must clear them.
     */
    private static boolean mIsConnectingToHotspot;
    private static boolean mIsReConnectingToHotspot;
    private int reConnectToHostCount;

    /**
     * 监听wifi网络状态
     * @param state 连接状态
     */
    public void apNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged() called with: state = [" + state + "]");
        // From API 29 on, this broadcast path is not used to drive the flow: the fragment only
        // shows a notification and returns, so none of the hotspot handling below runs on those
        // versions.
        if(Build.VERSION.SDK_INT >= 29){
            showNotification();
            return;
        }

        // 如果连接到了某个wifi
        if (NetworkInfo.State.CONNECTED.equals(state)) {
            if(mActivity.getmWifiManager() == null){
                return;
            }
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiInfo=" + wifiInfo);
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                return;
            }
            // supplicant(请求者)
            SupplicantState supplicantState = wifiInfo.getSupplicantState();
            // Only a fully associated link (COMPLETED) counts, and only while a connect or
            // reconnect to the selected hotspot is pending; unrelated Wi-Fi changes fall through
            // without effect.
            if (supplicantState == SupplicantState.COMPLETED && mHotspotScanResult != null && (mIsConnectingToHotspot || mIsReConnectingToHotspot)) {
                String hotSpotSSID = mHotspotScanResult.SSID;
                LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiSSID=" + wifiInfo.getSSID() + " hotSpotSSID=" + hotSpotSSID);
                // WifiInfo.getSSID() returns a UTF-8 name wrapped in double quotes, so the scanned
                // SSID is quoted the same way before comparing; a bare comparison would never
                // match.
                if (wifiInfo.getSSID().equals("\"" + hotSpotSSID + "\"")) {
                    mActivity.dismissLoadingDialog();
                    // Connect and reconnect share this success path; each clears only its own flag
                    // and cancels the connect timeout, so the timer cannot later report a failure
                    // for a join that already succeeded.
                    if (mIsConnectingToHotspot) {
                        mIsConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        // With start type 2 on layout 2 the hotspot connect is only a step within
                        // another flow, so the config thread is not started here.
                        if (mStartType == 2 && mCurrentLayoutType == 2) {
                            LogUtil.e("AddDeviceApFragment", "run return");
                            return;
                        }
                        if (hotSpotSSID.startsWith("MV")) {
                            showWifiConfigLayout();
                            // For an "MV" hotspot the characters after the prefix are parsed as
                            // the device id, e.g. "MV12345" gives id 12345. A non-numeric or
                            // over-int suffix throws NumberFormatException, mDeviceInfo keeps its
                            // previous value, and configuration still goes ahead.
                            String deviceSerStr = hotSpotSSID.substring(2);
                            try {
                                mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceSerStr), deviceSerStr, "192.168.1.1", 8800, "admin", "", null, null, 0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        long delayedtime = 500;
                        // Lollipop and older get 5000 ms instead of 500 ms before configuration
                        // starts, giving the network more time to settle after the join.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            delayedtime = 5000;
                        }
                        LogUtil.e("AddDeviceApFragment", "run: delayedtime = " + delayedtime);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                // mHotspotScanResult is read again when the delayed task runs, so
                                // a hotspot chosen in the meantime is the one configured.
                                if (mHotspotScanResult.SSID.startsWith("MV")) {
                                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                    //如果是hsc热点才调用该接口
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, delayedtime);
                    } else if (mIsReConnectingToHotspot) {
                        mIsReConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        if (hotSpotSSID.startsWith("MV")) {
                            showWifiConfigLayout();
                        }
                        //延迟500ms后再执行配网流程
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (mHotspotScanResult.SSID.startsWith("MV")) {
                                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                    //如果是hsc热点才调用该接口
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }

    }
    /**
     * 手机wifi状态发生变化
     *
     * @param wifiState wifi状态
     */
    public void onWifiStateChanged(int wifiState) {
        LogUtil.d("AddDeviceApFragment", "onWifiStateChanged() called with: wifiState = [" + wifiState + "]");
        notifyDataChange();
    }

    private void cancelWifiConfig(boolean isShowAlert) {
        LogUtil.e("AddDeviceApFragment", "cancelWifiConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
            // Calling onFinish() by hand after cancel() runs the timeout handling immediately, so
            // the user gets the end-of-configuration alert without waiting.
            if (isShowAlert) {
                mProgressCountDownTimer.onFinish();
            }
        }
        // Raising the id makes a running ConfigHotspotToWifiThread, which holds the old id, stale,
        // so its results can be told apart from a newer attempt.
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = false;
        DeviceScanner.reset();
    }


    /**
     * Called when the 30 s hotspot connect times out: it clears both connect flags and sends the
     * user to the system Wi-Fi settings. The result arrives in the activity with request code 11.
     */
    private void connectWifiManually() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        // 连接热点超时：提示用户到WiFi设置页面手动连接热点
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mActivity.dismissLoadingDialog();
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
            mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    try {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        mActivity.startActivityForResult(intent, 11);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 连接热点超时计时，结束后提示手动连接
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment softAPActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(softAPActivity);
        }

        @Override
        public void onFinish() {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment softApActivity = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + softApActivity);
            if (softApActivity != null) {
                softApActivity.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }


    private void onHotspotSelected(ScanResult scanResult) {
        LogUtil.d("AddDeviceApFragment", "onHotspotSelected() called with: scanResult = [" + scanResult + "]");
        if (scanResult == null) {
            return;
        }
        if(mActivity.getmWifiManager() == null){
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
            return;
        }
        // Sets the reconnect budget to 10 for each newly chosen hotspot.
        reConnectToHostCount = 10;
        mHotspotScanResult = scanResult;
        mApSSID = scanResult.SSID;
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo == null) {
            return;
        }
        String selectedScanSSID = scanResult.SSID;
        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: network state=" + wifiNetworkInfo.getState() + " " + wifiInfo.getSupplicantState() + " SSID=" + wifiInfo.getSSID() + " " + mHotspotScanResult.SSID);
        // If the phone is already on the chosen hotspot there is nothing to join, so configuration
        // starts right away without waiting for a broadcast.
        if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED || SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
            // 判断是否已连接到所选热点
            String currentSSID = wifiInfo.getSSID();
            selectedScanSSID = "\"" + selectedScanSSID + "\"";
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: currentSSID=" + currentSSID + " selectedSSID=" + selectedScanSSID);
            if (selectedScanSSID.equals(currentSSID)) {
                LogUtil.i("AddDeviceApFragment", "onHotspotSelected: hot spot already connect!");
                mActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                if (mStartType == 2 && mCurrentLayoutType == 2) {
                    return;
                }
                if (mHotspotScanResult.SSID.startsWith("MV")) {
                    String deviceSerStr = mHotspotScanResult.SSID.substring(2);
                    try {
                        mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceSerStr), deviceSerStr, "192.168.1.1", 8800, "admin", "", null, null, 0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                    //如果是hsc热点才调用该接口
                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                }
                return;
            }
        }
        int type = mActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: capabilitise" + scanResult.capabilities + " type=" + type);
        //type=1：无加密 type不等于1的都当做有加密
        if (type != 1) {
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: need password!");

            mHotspotPwdInputDialog = new CommonInputDialog(mActivity)
                    .setType(1)
                    .setDialogTitle(mHotspotScanResult.SSID)
                    .setEtText("")
                    .setEtHint(R.string.str_config_ap_wifi_pwd_hint)
                    .setEtTextMaxLength(32)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d("AddDeviceApFragment","CommonInputDialog: onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());

                            // Input is ignored when the fragment is no longer visible, so a dialog
                            // that outlives the screen starts no connection; the dialog is
                            // dismissed either way.
                            if((AddDeviceApFragment.this.isVisible()) && (type == DialogInterface.BUTTON_POSITIVE)&&(etText != null) && (etText.length > 0)) {
                                connectToHotspot(mHotspotScanResult, etText[0]);
                            }
                                dialog.dismiss();
                        }
                    });
            mHotspotPwdInputDialog.show();
        } else {
            LogUtil.d("AddDeviceApFragment", "onHotspotSelected: do not need password!");
            connectToHotspot(scanResult, "");
        }
    }



    /**
     * 连接wifi(热点wifi)
     * @param scanResult 扫描wifi返回的结果
     * @param hotspotPwd wifi密码
     */
    private void connectToHotspot(ScanResult scanResult, String hotspotPwd) {
        LogUtil.d("AddDeviceApFragment", "connectToHotspot() called with: scanResult = [" + scanResult + "], hotspotPwd = [" + (hotspotPwd == null || hotspotPwd.isEmpty() ? hotspotPwd : "***") + "]");

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                LogUtil.d("AddDeviceApFragment", "connectToHotspot: showLoadingDialog: onCancel() called");
                if (mIsConnectingToHotspot) {
                    mIsConnectingToHotspot = false;
                    if (mConnectHotTimer != null) {
                        mConnectHotTimer.cancel();
                    }
                }
            }
        });
        // The pending flag is set before the connect request, because apNetworkStateChanged
        // ignores CONNECTED events unless a connect is pending.
        mIsConnectingToHotspot = true;
        mApPassword = hotspotPwd;
        mActivity.connectToSpecifiedWifi(1,scanResult.SSID, hotspotPwd, scanResult.capabilities);
        // Connect timeout of 30000 ms with 1000 ms ticks; any earlier assignment is replaced
        // without a cancel here, so callers cancel through the other paths first.
        mConnectHotTimer = new ConnectHotTimer(this, 30000, 1000);
        mConnectHotTimer.start();
    }


    private void onWifiSelected(final ScanResult scanResult, boolean isNeedShow5G) {
        LogUtil.d("AddDeviceApFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
        if (scanResult == null) {
            return;
        }
        mWifiScanResult = scanResult;
        // Prefills the password last saved for this SSID, or "" if none; it is saved again only
        // after it passes the checks below.
        mWifiPassword = SPUtil.getAppSharePreferences(mActivity).getString(scanResult.SSID, "");
        if(mActivity.getmWifiManager() == null){
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
            return;
        }
        // When the 5G tip is shown, this pass stops; the tip's callback calls back in with
        // isNeedShow5G false so the check is skipped the second time.
        boolean isContinue = isNeedShow5G && mActivity.show5GWifiTips(scanResult.SSID, mActivity.isSupport5GConfigNet(), new AddDeviceActivity.OnClickListener() {
            @Override
            public void onClickSupport5G() {
                onWifiSelected(scanResult, false);
            }
        });
        if (isContinue) {
            return;
        }
        int type = mActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        LogUtil.i("AddDeviceApFragment", "onWifiSelected: capabilitise" + scanResult.capabilities + " type=" + type);
        //type=1：无加密 type不等于1的都当做有加密
        if (type != 1) {
            LogUtil.i("AddDeviceApFragment", "onWifiSelected: need password!");

            mWiFiPwdInputDialog = new CommonInputDialog(mActivity)
                    .setType(1)
                    .setDialogTitle(mWifiScanResult.SSID)
                    .setEtText(mWifiPassword)
                    .setEtHint(R.string.str_config_ap_wifi_pwd_hint)
                    .setEtTextMaxLength(32)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d("AddDeviceApFragment", "CommonInputDialog: onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());
                            if ((AddDeviceApFragment.this.isVisible()) && (type == DialogInterface.BUTTON_POSITIVE)&&(etText != null) && (etText.length > 0)) {
                                mWifiPassword = etText[0];
                                if (mWifiPassword.equals("") || mWifiPassword.length() == 0) {
                                    dialog.dismiss();
                                    mActivity.showEmptyPwdTips();
                                    return;
                                }

                                // A password under 8 characters returns without dismissing, so the
                                // user can correct it in the same dialog.
                                if (mWifiPassword.length() < 8) {
                                    mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
                                    return;
                                }

                                SPUtil.getAppSharePreferences(mActivity).edit().putString(mWifiScanResult.SSID, mWifiPassword).apply();
                                // A bind token is fetched first only when none is held, the device
                                // is not an old-platform device with a known id, the flow allows
                                // it, and the phone is not already on an "MV" hotspot. Otherwise
                                // the flow goes straight to the hotspot step.
                                if ((!(mDeviceId > 0 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW)&&(mBindToken == null || mBindToken.length() == 0))
                                        && (mStartType != 2 || mIsIotDeviceFormNearby) && !getCurrentWiFiName().startsWith("MV")) {
                                    if (com.ralnoto.bjaf.utils.GlobalDefines.sAPPMode == 1 && GlobalConfiguration.isSupportNewPlatform) {
                                        getBindToken(1);
                                    } else {
                                        showConnectApLayout();
                                        if (mStartType == 2) {
                                            onHotspotSelected(mHotspotScanResult);
                                        }
                                    }
                                } else {
                                    showConnectApLayout();
                                    if (mStartType == 2) {
                                        onHotspotSelected(mHotspotScanResult);
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            mWiFiPwdInputDialog.show();
        } else {
            LogUtil.d("AddDeviceApFragment", "onWifiSelected: do not need password!");
            // An open target network is not configured here; the user is only shown the
            // empty-password tip.
            mActivity.showEmptyPwdTips();

        }
    }


    /**
     * 通过wifi配置设备
     * @param scanResult 要配置的wifi
     * @param s wifi密码
     */
    private void configHotspotToWifi(ScanResult scanResult, String s) {
        LogUtil.d("AddDeviceApFragment", "configHotspotToWifi() called with: scanResult = [" + scanResult + "], password = [" + (s == null || s.isEmpty() ? s : "***") + "]");
        showWifiConfigLayout();
        //倒计时时间
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(120000, 600, this);
        } else {
            mProgressCountDownTimer.cancel();
        }
        mProgressCountDownTimer.start();
        // The static finish flag is cleared after start(), so a callback from the cancelled
        // countdown cannot leave it set for the new run.
        sIsTimerFinish = false;

        mIsConfigingToWifi = true;
        DeviceScanner.reset();
        LogUtil.i("AddDeviceApFragment", "start configHotspotToWifi");
        // Each start takes a fresh id before its thread is created; the thread carries that id so
        // results from an earlier, cancelled run can be recognised.
        mConfigHotspotToWifiID++;
        final ConfigHotspotToWifiThread task = new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, this, scanResult, s);
        task.start();
    }


    /**
     * Stops a pending hotspot connect and clears both static connect flags without showing the
     * manual-connect dialog.
     */
    public void cancelConnectTimer() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
