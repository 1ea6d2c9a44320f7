package com.ralnoto.bjaf.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import java.lang.ref.WeakReference;

// Fragment that guides the user through adding a device over a hotspot or Wi-Fi.
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;
    private ScanResult mHotspotScanResult, mWifiScanResult;
    private boolean mIsConfigingToWifi;
    private String mApSSID, mWifiPassword;
    private ConnectivityManager connectivityManager;
    private String mApPassword;
    private DeviceInfo mDeviceInfo;
    private CommonInputDialog mUserNameOrPwdInputDialog;
    private int mLoginTimes;
    private int reConnectToHostCount;
    private int mConfigHotspotToWifiID;
    private ConnectHotTimer mConnectHotTimer;
    private int mStartType;
    private int mCurrentLayoutType;
    /**
     * This is static, so the reconnect flag is shared across instances. The loading dialog's
     * cancel listener clears it together with the timer.
     */
    private static boolean mIsReConnectingToHotspot;

    private void dealWithLoginResult(Message msg) {
        LogUtil.d("AddDeviceApFragment", "dealWithLoginResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            case -1:
            case -257:
                reConnectToSpecifiedWifi();
                break;

            case -261:
            case -260:
                cancelWifiConfig(false);
                //V380 pro 需要先使用默认的admin/123456
                if (GlobalConfiguration.isV380Pro && mLoginTimes == 1) {
                    mLoginTimes = 2;
                    mDeviceInfo.setStrUsername("admin");
                    mDeviceInfo.setStrPassword("123456");
                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                }
                //V380 pro 的admin/123456不正确或非V380pro首次登录失败时，先尝试已保存的用户名密码，否则弹出密码输入弹窗
                else if ((GlobalConfiguration.isV380Pro && mLoginTimes == 2) || (!GlobalConfiguration.isV380Pro && mLoginTimes == 1)) {
                    // mLoginTimes tracks which credentials have been tried. On the isV380Pro path,
                    // 1 means the first login, then 2 after the default account, then 3 after
                    // saved credentials. On other builds it goes 1, then 2. Any later failure goes
                    // straight to the input dialog.
                    mLoginTimes = GlobalConfiguration.isV380Pro ? 3 : 2;
                    //从本地设备列表读取已保存的用户名密码
                    boolean getDeviceFromServer = false;
                    // Saved credentials are looked up by device ID in the local list. When no
                    // entry is found, the user is asked to type them in instead.
                    if (!DeviceManager.getInstance().isDeviceListEmpty() && mDeviceInfo != null) {
                        DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                        if (deviceFromDBByDevID != null) {
                            getDeviceFromServer = true;
                            mDeviceInfo.setStrUsername(deviceFromDBByDevID.getStrUsername());
                            mDeviceInfo.setStrPassword(deviceFromDBByDevID.getStrPassword());
                            LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 2");
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        }
                    }
                    if (!getDeviceFromServer) {
                        handleUserNameOrPwdError();
                    }
                }
                //其他弹输入框
                else {
                    LogUtil.i("AddDeviceApFragment", "AP快配弹出密码输入框");
                    handleUserNameOrPwdError();
                }
                break;
            // These results end the configuration with a toast and do not retry. The -1, -257 and
            // unlisted results go through the limited reconnect path instead.
            case -263:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_device_id_error), Toast.LENGTH_SHORT);
                break;
            case -259:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_verify_error), Toast.LENGTH_SHORT);
                break;
            default:
                reConnectToSpecifiedWifi();
                break;
        }
    }

    private void handleUserNameOrPwdError() {
        LogUtil.d("AddDeviceApFragment", "handleUserNameOrPwdError() called");
        mUserNameOrPwdInputDialog = new CommonInputDialog(mActivity)
                .setType(2)
                .setDialogTitle(R.string.str_username_or_pwd_error)
                .setEtText("admin")
                .setClickListener(new CommonInputDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type, String... etText) {
                        LogUtil.d("AddDeviceApFragment", "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());
                        // Input is ignored once the fragment is no longer visible, but the dialog
                        // is still dismissed below in every case.
                        if (AddDeviceApFragment.this.isVisible()) {
                            if (type == DialogInterface.BUTTON_POSITIVE) {
                                // Both a user name and a password field are needed. With fewer
                                // values the positive button just closes the dialog.
                                if (etText != null && etText.length > 1) {
                                    if (!DeviceManager.getInstance().isValidDeviceUserName(etText[0])
                                            || !DeviceManager.getInstance().isValidDevicePwd(etText[1])) {
                                        // Invalid input closes this dialog and opens a fresh one,
                                        // so the user stays on credential entry until the input is
                                        // valid or they cancel.
                                        dialog.dismiss();
                                        handleUserNameOrPwdError();
                                        return;
                                    }
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setStrUsername(etText[0]);
                                        mDeviceInfo.setStrPassword(etText[1]);
                                        LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 3");
                                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                    }
                                }
                            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                                mActivity.scanWifiList();
                                showConnectApLayout();
                            }
                        }
                        dialog.dismiss();
                    }
                });
        // The dialog cannot be dismissed by touching outside or pressing back, so one of the two
        // buttons always decides the next step.
        mUserNameOrPwdInputDialog.setCanceledOnTouchOutside(false);
        mUserNameOrPwdInputDialog.setCancelable(false);
        mUserNameOrPwdInputDialog.show();
    }

    /**
     * These are static, so the values are shared by every instance of this fragment and outlive
     * any single one.
     */
    private static boolean sIsTimerFinish;
    private static String sStrDeviceIDForCheck;
    /**
     * This is a static nested class holding only a weak reference, so a pending countdown does not
     * keep a destroyed fragment alive. onFinish does nothing once the fragment is gone.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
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
    }

    private void dealWithSearchResult(Message msg) {
        LogUtil.d("AddDeviceApFragment", "dealWithSearchResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            // Result 10 also shows the bind-success toast. Both 2 and 10 stop the loading dialog,
            // the bind query and the configuration before the device is added.
            case 2:
            case 10:
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    if (msg.arg2 == 10) {
                        mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                    }
                }
                cancelWifiConfig(false);
                stopGetDeviceStateFromServer();
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo != null) {
                    if (GlobalConfiguration.isBetaMode) {
                        long l = System.currentTimeMillis() - com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp;
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 3;
                        logInfo.fileName = deviceInfo.getnDevID() + ".txt";
                        logInfo.msg = "did=" + deviceInfo.getnDevID() + ", type=ap, time=" + l;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                    // On the new platform the device is added only when sAPPMode is 1. Otherwise
                    // the search result is dropped without navigating.
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (com.ralnoto.bjaf.utils.GlobalDefines.sAPPMode == 1) {
                            deviceInfo.setDeviceTypeSync(1);
                            DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                            final NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_REFRESH_LIST", true);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                            bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                            fragment.setArguments(bundle);
                            // Navigation waits 1000 ms and is skipped if the activity is finishing
                            // by then, so the fragment is never added to a closed activity.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mActivity.addFragmentToBackStack(fragment);
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        deviceInfo.setDeviceTypeSync(1);
                        DeviceManager.getInstance().addDeviceFromApConfigSuccess(deviceInfo);
                        final NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        fragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(fragment);
                    }
                }
                break;
            case 3:
                // Re-querying continues only while the timer has not finished and a device ID is
                // known. Each 3 result triggers one more server query.
                if (!sIsTimerFinish) {
                    if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                        LogUtil.i("AddDeviceApFragment", "准备重新查询");
                        startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                    }
                }
                break;
            case 11:
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                // A timeout while layout 10 is showing gets the WPS timeout screen. Any other
                // layout gets the generic configuration failure screen.
                if (mCurrentLayoutType == 10) {
                    showWPSTimeoutLayout();
                } else {
                    showWifiConfigFailLayout();
                }

                break;
        }
    }

    private void reConnectToSpecifiedWifi() {
        LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: reConnectToHostCount=" + reConnectToHostCount);
        // reConnectToHostCount limits how many retries remain. Each call uses one, and at zero the
        // login is reported as failed and configuration is cancelled.
        if (reConnectToHostCount > 0) {
            reConnectToHostCount--;
            LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + mActivity.getmWifiManager() + " " + mHotspotScanResult);
            // The && binds tighter than ||, so this returns when there is no Wi-Fi manager, or
            // when neither a hotspot scan result nor an AP SSID is known to compare against.
            if (mActivity.getmWifiManager() == null || mHotspotScanResult == null && mApSSID == null) {
                return;
            }
            WifiInfo connectionInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (connectionInfo != null && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String ssid = connectionInfo.getSSID();
                // The connection info reports the SSID wrapped in double quotes, so the target is
                // quoted the same way before comparing. The scan result's SSID wins over mApSSID
                // when both are set.
                String targetSSID = "\"" + (mHotspotScanResult != null ? mHotspotScanResult.SSID : mApSSID) + "\"";
                LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + targetSSID + " " + ssid);
                //未连接到指定SSID时发起连接
                if (!targetSSID.equals(ssid)) {
                    // The reconnect is only attempted below Android Q. On Q and later the method
                    // returns without connecting or starting the configuration thread.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mIsReConnectingToHotspot = false;
                                if (mConnectHotTimer != null) {
                                    mConnectHotTimer.cancel();
                                }
                            }
                        });
                        mIsReConnectingToHotspot = true;
                        mActivity.connectToSpecifiedWifi(1, mHotspotScanResult.SSID, mApPassword, mHotspotScanResult.capabilities);
                        // The timer is cancelled before it starts so each reconnect attempt gets a
                        // full countdown. If it runs out, connectWifiManually() is called.
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                            mConnectHotTimer.start();
                        }
                    }
                    return;
                }
            }
            //已连接到指定SSID或无当前连接信息时发起配网
            sIsTimerFinish = false;
            mIsConfigingToWifi = true;
            DeviceScanner.reset();
            // Each configuration thread gets a new, higher ID, so runs started by earlier attempts
            // carry a different number from the latest one.
            mConfigHotspotToWifiID++;
            new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, AddDeviceApFragment.this, mWifiScanResult, mWifiPassword).start();
        } else {
            mActivity.showToast(getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
            cancelWifiConfig(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("AddDeviceApFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        switch (requestCode) {
            case 11:
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo connectionInfo = mActivity.getmWifiManager().getConnectionInfo();
                // With no connection info or no Wi-Fi network info, the user goes back to the
                // screen matching the current mode: Wi-Fi selection for start type 2 on layout 2,
                // the AP screen otherwise.
                if (connectionInfo == null) {
                    mActivity.scanWifiList();
                    if (mStartType == 2 && mCurrentLayoutType == 2) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                    break;
                }
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo activeNetwork = null;
                if (connectivityManager != null) {
                    activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                if (activeNetwork == null) {
                    mActivity.scanWifiList();
                    if (mStartType == 2 && mCurrentLayoutType == 2) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                    break;
                }
                // Configuration continues only when an SSID is known, a target hotspot was chosen
                // and the Wi-Fi network is CONNECTED. Otherwise the list is rescanned and the
                // connect screen is shown again.
                if (connectionInfo.getSSID() != null && mHotspotScanResult != null
                        && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    if (connectionInfo.getSSID().equals("\"" + mHotspotScanResult.SSID + "\"")) {
                        mActivity.dismissLoadingDialog();
                        // The device ID is taken from the hotspot SSID minus its first two
                        // characters, e.g. "MV12345678" gives 12345678. If the rest is not
                        // numeric, the exception is caught and mDeviceInfo keeps its previous
                        // value.
                        String s = mHotspotScanResult.SSID.substring(2);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(s), s, "192.168.1.1", 8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // With start type 2 on layout 2, only the device info is prepared here and
                        // no configuration is started.
                        if (mStartType == 2 && mCurrentLayoutType == 2) {
                            break;
                        }
                        // "MV" hotspots are configured right away. HSC-prefixed hotspots first ask
                        // which configuration method the device supports, and only when the new
                        // platform is enabled.
                        if (mHotspotScanResult.SSID.startsWith("MV")) {
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        }
                        //支持新平台时查询设备配网方式
                        else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                            querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                        }
                    } else {
                        mActivity.scanWifiList();
                        if (mStartType == 2 && mCurrentLayoutType == 2) {
                            showConnectWifiLayout();
                        } else {
                            showConnectApLayout();
                        }
                    }
                } else {
                    mActivity.scanWifiList();
                    if (mStartType == 2 && mCurrentLayoutType == 2) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                }
                break;
            case 2:
                LogUtil.d("AddDeviceApFragment", "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                            DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                            if (strDeviceID != null) {
                                LogUtil.d("AddDeviceApFragment", "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                                // QR codes with product type 2 are rejected. A code with no
                                // DeviceQR object is still accepted as a plain device ID.
                                if (deviceQR == null || deviceQR.getProductType() != 2) {
                                    binding.enterDeviceId.etDeviceIdManual.setText(strDeviceID);
                                    binding.enterDeviceId.etDeviceIdManual.setSelection(binding.enterDeviceId.etDeviceIdManual.getText().length());
                                } else {
                                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                }
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                        break;
                    // Cancelling the scanner is silent. Only other non-OK results show the
                    // unknown-code toast.
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    private void addDeviceManually() {
        String strDeviceID = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
        // The device is added with user "admin" and an empty password. Result 0 means it was
        // added, 1 means an invalid ID and 3 means it already exists.
        switch (DeviceManager.getInstance().addDeviceFromManually(strDeviceID, "admin", "")) {
            case 0:
                NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(strDeviceID));
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                fragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(fragment);
                break;
            case 1:
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            // For an existing device, the home page opens with that device ID and this activity is
            // finished.
            case 3:
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", Integer.parseInt(strDeviceID));
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }
}
