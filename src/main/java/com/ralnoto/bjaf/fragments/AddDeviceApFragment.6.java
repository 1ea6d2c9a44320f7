package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment for adding a device over its Wi-Fi access point. It switches between layouts tracked by
 * mCurrentLayoutType and reads the phone's current SSID to decide whether it is on the device
 * hotspot.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;
    private int mCurrentLayoutType;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private Runnable mCheckNetworkRunnable;
    private int mStartType, mDeviceId;
    private String mApSSID, mWifiPassword;
    private ScanResult mWifiScanResult;
    private List<WifiScanInfo> mScanInfoWifi;
    private boolean mIsStateGetting, mIsIotDeviceFormNearby;
    private int mPlatform, mGetStateID;
    private String mNeedConnectAPName;
    private DeviceInfo mDeviceInfo;
    private CommonInputDialog mWiFiPwdInputDialog, mUserNameOrPwdInputDialog, mHotspotPwdInputDialog;
    private CommonBottomDialog mCommonBottomDialog;
    private boolean isGoToConnectAP = false;
    private boolean isShowNotification = false;

    /**
     * Back navigation is decided by the layout currently shown. Layouts 1, 3, 4, 5, 9, 10 and 11
     * return to the connect-Wi-Fi layout, first stopping any work that layout started. Layouts 7
     * and 2 return to the reset screen that matches mStartType. Any other layout leaves the
     * fragment.
     */
    public void backMethod() {
        if (mCurrentLayoutType == 1) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 3) {
            cancelWifiConfig(true);
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 4) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 5) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 7) {
            // When mStartType is not 3, 5 or 6, pressing back on layout 7 does nothing.
            if (mStartType == 3) {
                showResetLayout();
            } else if (mStartType == 5) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == 6) {
                showGunDeviceResetLayout();
            }
        } else if (mCurrentLayoutType == 8) {
            showResetLightLayout();
        } else if (mCurrentLayoutType == 9) {
            stopBroadcastPinCode();
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 10 || mCurrentLayoutType == 11) {
            mActivity.stopBindStatusQueryThread();
            showConnectWifiLayout();
        } else {
            // Layout 2 with mStartType 3, 5 or 6 returns early, so the dialogs stay open and the
            // back stack is left alone. Any other mStartType on layout 2 falls through and leaves
            // the fragment.
            if (mCurrentLayoutType == 2) {
                if (mStartType == 3) {
                    showResetLayout();
                    return;
                } else if (mStartType == 5) {
                    showDoorBellDeviceResetLayout();
                    return;
                } else if (mStartType == 6) {
                    showGunDeviceResetLayout();
                    return;
                }
            }
            if (mUserNameOrPwdInputDialog != null) {
                mUserNameOrPwdInputDialog.dismiss();
            }
            if (mHotspotPwdInputDialog != null) {
                mHotspotPwdInputDialog.dismiss();
            }
            if (mWiFiPwdInputDialog != null) {
                mWiFiPwdInputDialog.dismiss();
            }
            LogUtil.d("AddDeviceApFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
            // An empty back stack means this fragment is the activity's root, so the activity is
            // finished. Popping would leave an empty screen.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void startRefreshAnimation() {
        // One 500 ms spin around the button's centre with no repeat. Because fillAfter is false,
        // the icon returns to its resting angle.
        Animation refreshAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnim.setInterpolator(lin);
        refreshAnim.setDuration(500);
        refreshAnim.setRepeatCount(0);
        refreshAnim.setFillAfter(false);
        // The binding can be null once the view is destroyed, and the refresh can fire after that.
        if (binding != null && binding.ibtRefreshAp != null) {
            binding.ibtRefreshAp.startAnimation(refreshAnim);
        }
    }

    /**
     * Each start increments mGetStateID and hands the new value to the worker. A stop increments
     * it again. This lets the worker tell that its request has been superseded or cancelled.
     */
    private void startGetDeviceStateFromServer(String strSn) {
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(this, mGetStateID, strSn)).start();
    }

    private void stopGetDeviceStateFromServer() {
        // Incrementing here invalidates any in-flight GetDeviceStateRunnable that holds the
        // previous id.
        mGetStateID++;
        mIsStateGetting = false;
        if (mCheckNetworkRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mCheckNetworkRunnable);
        }
    }

    /**
     * Asks for a Wi-Fi network and binds the whole process to it. Sockets then go over the device
     * hotspot even when that hotspot has no internet and the system would prefer mobile data.
     */
    private void bindNetwork() {
        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest networkRequest = builder.build();
            // The callback unregisters itself after the first onAvailable. The binding happens
            // once per request, and a later Wi-Fi change does not rebind.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("AddDeviceApFragment", "onAvailable: " + network.toString());
                    // bindProcessToNetwork replaced setProcessDefaultNetwork from API 23 (M)
                    // onward. Older releases only have the static method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (connectivityManager != null) {
                            connectivityManager.bindProcessToNetwork(network);
                        }
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(networkRequest, networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the process binding, so traffic follows the system default network
     * again. This does not unregister networkCallback.
     */
    private void unBindNetwork() {
        try {
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (connectivityManager != null) {
                        connectivityManager.bindProcessToNetwork(null);
                    }
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comparator sorts the currently connected SSID to the front. The scan result SSID is
     * wrapped in quotes because WifiInfo.getSSID() returns a quoted name. Nothing is done for
     * lists of 0 or 1 entries.
     */
    private void moveCurrentWiFiToTop() {
        LogUtil.d("AddDeviceApFragment", "moveCurrentWiFiToTop() called");
        if (mScanInfoWifi.size() > 1 && mActivity.getmWifiManager() != null) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                try {
                    // The comparator is not symmetric: it returns -1 or 1 and never 0. The sort
                    // may throw an exception for violating the comparator contract, and the catch
                    // swallows that, leaving the list partly sorted or unchanged.
                    Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                        @Override
                        public int compare(WifiScanInfo info1, WifiScanInfo info2) {
                            if (("\"" + info1.getScanResult().SSID + "\"").equals(wifiInfo.getSSID())) {
                                return -1;
                            }
                            return 1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the user to the system Wi-Fi settings to join the device hotspot. Unless the user has
     * turned off the tips, a dialog naming the hotspot to join is shown first. isGoToConnectAP
     * marks that the return to this screen should re-check the SSID.
     */
    private void goToConnectAP() {
        SharedPreferences mAppSharePreferences = SPUtil.getAppSharePreferences(mActivity);
        SharedPreferences.Editor mAppSharePreferencesEditor = mAppSharePreferences.edit();
        // The tip defaults to shown. Choosing cancel in the dialog stores false, and from then on
        // the else branch opens settings directly.
        if (mAppSharePreferences.getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
            // The dialog is built only once and reused. Its text is reset below on every call, so
            // the latest mNeedConnectAPName and mode are shown.
            if (mCommonBottomDialog == null) {
                mCommonBottomDialog = new CommonBottomDialog(mActivity)
                        .setCancelText(R.string.str_common_not_search_nearby_device)
                        .setConfirmText(R.string.str_ucloud_i_known)
                        .setContentText(R.string.go_to_connect_ap_tips)
                        .setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mCommonBottomDialog.dismiss();
                                isGoToConnectAP = true;
                                isShowNotification = false;
                                Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                // NEW_TASK with RESET_TASK_IF_NEEDED starts settings in its own
                                // task. Coming back goes to this app.
                                systemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(systemIntent);
                            }

                            @Override
                            public void onClickCancel() {
                                mAppSharePreferencesEditor.putBoolean("KEY_SHOW_CONNECT_AP_TIPS", false).apply();
                            }
                        });
            }
            // The hotspot name shown is chosen in this order: the known AP name, then the
            // new-platform prefix with underscores removed, then "MV" for older devices.
            if (mDeviceId > 0) {
                if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                    }
                } else {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                    }
                }
            } else {
                if (mStartType == 2) {
                    if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                        if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                        }
                    } else {
                        if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                        }
                    }
                } else {
                    // For entry types other than 2 with no device id, no AP name is known, so
                    // generic text is used.
                    mCommonBottomDialog.setContentText(GlobalConfiguration.isSupportNewPlatform ? R.string.go_to_connect_ap_tips2 : R.string.go_to_connect_ap_tips3);
                }
            }
            mCommonBottomDialog.show();
        } else {
            isGoToConnectAP = true;
            isShowNotification = false;
            Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            systemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(systemIntent);
        }
    }

    /**
     * Same dialog as in goToConnectAP, but confirm here opens settings without the task flags and
     * without clearing isShowNotification. Cancel does not store the opt-out.
     */
    private void showConnectAPTips() {
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(mActivity)
                    .setCancelText(R.string.str_common_not_search_nearby_device)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setContentText(R.string.go_to_connect_ap_tips)
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                            isGoToConnectAP = true;
                            Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(systemIntent);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        if (mDeviceId > 0) {
            if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                }
            } else {
                if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                }
            }
        } else {
            if (mStartType == 2) {
                if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                    }
                } else {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                    }
                }
            } else {
                mCommonBottomDialog.setContentText(GlobalConfiguration.isSupportNewPlatform ? R.string.go_to_connect_ap_tips2 : R.string.go_to_connect_ap_tips3);
            }
        }
        mCommonBottomDialog.show();
    }

    /**
     * On Android 10 (API 29) and later the app cannot switch Wi-Fi itself, so the connection is
     * re-checked when the user returns. This applies only on layout 1, or on layout 9 after
     * goToConnectAP.
     */
    private void configNetWorkForAndroidQ() {
        LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ");
        if (Build.VERSION.SDK_INT >= 29) {
            if (mCurrentLayoutType == 1
                    || (mCurrentLayoutType == 9 && isGoToConnectAP)) {
                ConnectivityManager systemService = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFiNetworkInfo = null;
                if (systemService != null) {
                    mWiFiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                // If Wi-Fi has not finished reconnecting, the check waits 2 seconds behind a
                // loading dialog and then reads the SSID anyway. This is done only when the user
                // was sent to settings.
                if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    getCurrentWifi();
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ -> wifi未连接");
                    if (mBaseFragmentHandler != null && isGoToConnectAP) {
                        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting), null);
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                getCurrentWifi();
                            }
                        }, 2000);
                    }
                }
            }
        }
    }

    /**
     * Reads the current SSID to decide how to configure. An "MV"-prefixed name goes to
     * hotspot-to-Wi-Fi config. A name with the new-platform prefix goes to
     * querySupperConfigNetWay. Anything else shows the connect tip again. isGoToConnectAP is
     * always cleared when this returns, so the tip appears at most once per trip to settings.
     */
    private void getCurrentWifi() {
        LogUtil.e("AddDeviceApFragment", "run: getCurrentWifi");
        if (mActivity.getmWifiManager() == null) {
            isGoToConnectAP = false;
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID() wraps names in double quotes, and they are stripped before the prefix
            // checks. When the SSID cannot be read, the system reports "<unknown ssid>", which is
            // rejected below.
            String wiFiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", "wifi: " + wiFiName + ", mWifiScanResult = " + mWifiScanResult + ", mWifiPassword = "
                    + (TextUtils.isEmpty(mWifiPassword) ? "" : "***") + ", did=" + mDeviceId + ", platform=" + mPlatform);
            mApSSID = wiFiName;
            // mWifiPassword must be non-null here; a null value throws. A target network and a
            // non-empty password are required before any configuration starts.
            if (!"<unknown ssid>".equals(wiFiName) && mWifiScanResult != null && !mWifiPassword.equals("")) {
                if (mDeviceId > 0) {
                    // Old-platform devices are matched only by the "MV" prefix. New-platform
                    // devices also need the global new-platform switch.
                    if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && wiFiName.startsWith("MV")) {
                        // The device id is the SSID with "MV" removed, for example "MV12345" gives
                        // 12345. If that part is not numeric, mDeviceInfo keeps its previous
                        // value, yet configuration still proceeds.
                        String deviceID = wiFiName.substring(2);
                        LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1",
                                    8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                    } else if (GlobalConfiguration.isSupportNewPlatform
                            && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW
                            && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        querySupperConfigNetWay(null, wiFiName);
                    } else {
                        if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                            showConnectAPTips();
                        }
                    }
                } else {
                    // With no device id, any "MV" hotspot is accepted without checking the
                    // platform.
                    if (wiFiName.startsWith("MV")) {
                        String deviceID = wiFiName.substring(2);
                        LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1",
                                    8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                    } else if (GlobalConfiguration.isSupportNewPlatform
                            && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        querySupperConfigNetWay(null, wiFiName);
                    } else {
                        if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                            showConnectAPTips();
                        }
                    }
                }
            } else {
                if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                    showConnectAPTips();
                }
            }
        }
        isGoToConnectAP = false;
    }

    /**
     * Returns the SSID without quotes, or an empty string when the Wi-Fi manager or connection
     * info is missing.
     */
    private String getCurrentWiFiName() {
        if (mActivity.getmWifiManager() == null) {
            return "";
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }

    /**
     * Same SSID routing as getCurrentWifi, except that any failure shows the AP selection layout
     * instead of the tip. The new-platform path also passes the chosen scan result. The numbered
     * log tags show which check failed.
     */
    private void selectAP() {
        LogUtil.e("AddDeviceApFragment", "run: selectAP");
        ConnectivityManager systemService = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService != null) {
            NetworkInfo mWiFiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    String wiFiName = wifiInfo.getSSID().replace("\"", "");
                    LogUtil.e("AddDeviceApFragment", "wifi: " + wiFiName + ", mWifiScanResult = " + mWifiScanResult + ", mWifiPassword = "
                            + (TextUtils.isEmpty(mWifiPassword) ? "" : "***"));
                    if (!"<unknown ssid>".equals(wiFiName) && mWifiScanResult != null && !mWifiPassword.equals("")) {
                        if (wiFiName.startsWith("MV")) {
                            String deviceID = wiFiName.substring(2);
                            LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                            try {
                                mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1",
                                        8800, "admin", "", null, null, 0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        } else if (GlobalConfiguration.isSupportNewPlatform
                                && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                            querySupperConfigNetWay(mWifiScanResult, wiFiName);
                        } else {
                            showSelectAPLayout();
                        }
                    } else {
                        LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 0");
                        showSelectAPLayout();
                    }
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 1");
                    showSelectAPLayout();
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 2");
                showSelectAPLayout();
            }
        } else {
            LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 3");
            showSelectAPLayout();
        }
    }
}
