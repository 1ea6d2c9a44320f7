package com.ralnoto.bjaf.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;

    private int mStartType;

    // 需要配网的设备的DeviceId
    private int mDeviceId;

    private boolean mIsIotDeviceFormNearby;

    // 开始配置时间
    private long startConfigTime;

    private String mNeedConnectAPName;

    private boolean mIsStateGetting;

    private Runnable mCheckNetworkRunnable;

    private String mIoTDevApSSID;
    private boolean mIsPinCodeSending;
    private int mBroadcastPinCodeId;
    private String mFastPin;
    private Timer mBroadcastPinCodeTimer;
    private ScanResult mIoTDevApScanResult;

    private boolean isGoToConnectAP;

    private int mPlatform;

    private String mBindToken;

    private boolean isShowNotification;// 用来限制通知，防止重复显示

    private void showSelectAPLayout() {
        // A positive mDeviceId means a specific device is being set up. Its platform decides
        // whether the HSC or the MV AP prefix appears in the tips. With no device id, mStartType
        // and the nearby-IoT flag decide instead.
        if (mDeviceId > 0) {
            if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        // When no exact AP name is known, the tip falls back to naming the AP
                        // prefix. The HSC prefix is shown with its underscores removed.
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2
                                , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2
                                , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                    }
                }

                // Tip images come in two language variants. Any language code other than "cn" gets
                // the English image.
                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else {
                // APName中带MV字样的摄像机
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2, "MV")));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2, "MV")));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                    }
                }

                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else {
            // mStartType 2 with a nearby IoT device on the new platform uses the HSC prefix. Every
            // other case with start type 2 uses "MV".
            if (mStartType == 2) {
                if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                    // APName中并非带MV字样的摄像机
                    if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2
                                    , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                        }
                    } else {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2
                                    , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                        }
                    }

                    if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                        binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                    } else {
                        binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                    }
                } else {
                    // APName中带MV字样的摄像机
                    if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2, "MV")));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                        }
                    } else {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2, "MV")));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                        }
                    }

                    if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                        binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                    } else {
                        binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                    }
                }
            } else {
                // Other start types show a generic tip with no AP name, choosing the string only
                // by dark mode and platform support.
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    binding.tvConnectApTips.setText(Html.fromHtml(getString(GlobalConfiguration.isSupportNewPlatform ? R.string.ap_connect_tips_dark2 : R.string.ap_connect_tips_dark3)));
                } else {
                    binding.tvConnectApTips.setText(Html.fromHtml(getString(GlobalConfiguration.isSupportNewPlatform ? R.string.ap_connect_tips2 : R.string.ap_connect_tips3)));
                }

                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            }
        }

        // The AP and Wi-Fi selection list is hidden and replaced by the manual connect-AP
        // instructions.
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The stored value is in seconds, not milliseconds. The log line prints the previous value
     * before it is overwritten.
     */
    private void setStartConfigTime(){
        LogUtil.d("AddDeviceApFragment", "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 发送通知
     */
    public synchronized void showNotification() {
        LogUtil.i("AddDeviceApFragment", "run: showNotification -> isShowNotify = " + isShowNotification);
        // The notification is shown at most once, and only after the user was sent to connect to
        // the AP.
        if (isShowNotification || !isGoToConnectAP) {
            return;
        }
        if (mActivity.getmWifiManager() == null) {
            return;
        }

        final WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        // getSSID wraps a named network in double quotes, so they are removed before the prefix
        // test. "<unknown ssid>" is what the platform reports when the SSID is not available.
        String wifiName = wifiInfo.getSSID().replace("\"", "");
        LogUtil.e("AddDeviceApFragment", "run: showNotification -> wifiName: " + wifiName);
        final String AP_START_NAME_NEW = "MV";
        // Only an AP whose name starts with "MV" triggers the notification. Other networks,
        // including HSC-prefixed APs, are ignored here.
        if ("<unknown ssid>".equals(wifiName) || !wifiName.startsWith(AP_START_NAME_NEW)) {
            LogUtil.e("AddDeviceApFragment", "run: 当前连接的WiFi不符合条件");
            return;
        }

        LogUtil.e("AddDeviceApFragment", "run: showNotification -> isGoToConnectAP = " + isGoToConnectAP);
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == manager) {
            return;
        }
        // The flag is set before the notification is built, so a concurrent or repeated call
        // returns early even if building fails. The synchronized modifier keeps this
        // check-then-set atomic.
        isShowNotification = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0 及以上
            Notification.Builder builder = new Notification.Builder(mActivity, "ap_connected");
            builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
            builder.setContentText(getResources().getString(R.string.connected_ap_content));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launch_icon);
            Intent hangIntent = new Intent(Intent.ACTION_MAIN);
            hangIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The target is rebuilt from the package name plus the activity's local class name, so
            // tapping brings back this activity's task rather than starting a fresh entry point.
            hangIntent.setComponent(new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName()));
            hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent hangPendingIntent;
            // Android 12 and above require a mutability flag on every PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hangPendingIntent = PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                hangPendingIntent = PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(hangPendingIntent);
            Notification notification = builder.build();
            // A fixed id means a later notify with the same id replaces this notification instead
            // of adding a second one.
            manager.notify(2021, notification);
        } else {
            // 8.0 以下 使用默认方式
            Notification.Builder builder = new Notification.Builder(mActivity);
            builder.setTicker(getResources().getString(R.string.connected_ap_successful));
            builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
            builder.setContentText(getResources().getString(R.string.connected_ap_content));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launch_icon);
            Intent hangIntent = new Intent(Intent.ACTION_MAIN);
            hangIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            hangIntent.setComponent(new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName()));
            hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            builder.setContentIntent(PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();
            manager.notify(2021, notification);
        }
    }

    private void startCheckNetwork() {
        LogUtil.d("AddDeviceApFragment", "startCheckNetwork() called");
        if (mCheckNetworkRunnable == null) {
            mCheckNetworkRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("AddDeviceApFragment", "startCheckNetwork-run() called");
                    // The runnable can fire after the view or activity is gone, so it bails out
                    // instead of touching a null binding.
                    if (mActivity == null || binding == null)
                        return;
                    if (!Functions.isNetworkAvailable(mActivity)) {
                        // The visibility guards mean the slide animation plays only when the error
                        // banner actually changes state, not on every 5 s tick.
                        if (binding.configLayout.tvNetworkError.getVisibility() != View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.configLayout.tvNetworkError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.configLayout.tvNetworkError.getVisibility() == View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                            binding.configLayout.tvNetworkError.setVisibility(View.GONE);
                        }
                    }
                    // The check reschedules itself every 5000 ms only while mIsStateGetting is
                    // true. Clearing the flag ends the loop after at most one more run.
                    if (mIsStateGetting) {
                        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
                    }
                }
            };
        }
        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
    }

    private void showAndBroadcastPinCode(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        // Without a bind token nothing is shown or broadcast, and the AP scan result and SSID are
        // not recorded.
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        mIoTDevApScanResult = apScanResult;
        mIoTDevApSSID = ssid;
        // The device id shown in the PIN layout comes from the AP name itself, not from mDeviceId.
        int deviceId = GlobalDefines.parseDeviceIDFormAPName(ssid);
        showPinCodeLayout(deviceId);

        // A known fast PIN is sent directly. Otherwise the periodic broadcast starts, with the
        // loading dialog shown.
        if (mFastPin != null && mFastPin.length() > 0) {
            sendPinCode(mFastPin);
        } else {
           startBroadcastPinCode(true);
        }
    }

    /**
     * 更新播放PIN码相关的布局view状态
     *
     * @param isPlaying 是否播放
     * @param errCode   错误码
     */
    private void changePinCodePlayView(boolean isPlaying, int errCode) {
        LogUtil.d("AddDeviceApFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "], errCode = [" + errCode + "]");
        // The PIN input is enabled only while broadcasting. After a timeout the user must restart
        // before entering a PIN.
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0
                    , 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    /**
     * 启动循环广播PIN码
     *
     * @param isShowLoading true表示显示loading
     */
    private void startBroadcastPinCode(boolean isShowLoading) {
        // Each start takes a new generation id. Timer runs and posted callbacks that carry an
        // older id stop or do nothing, so only the latest broadcast can update the view.
        broadcastPinCode(++mBroadcastPinCodeId, isShowLoading);
    }

    /**
     * 停止循环广播PIN码
     */
    private void stopBroadcastPinCode() {
        // Bumping the id here makes any in-flight timer run or callback stale, even one already
        // past its own cancel check. A run that is mid-loop breaks before its next bind request,
        // and its posted result is ignored.
        mBroadcastPinCodeId++;
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        binding.tvPlayPinCode.setVisibility(View.GONE);
    }

    /**
     * 循环发送PIN码信息
     *
     * @param threadId      本次广播的ID
     * @param isShowLoading 是否显示loading
     */
    private void broadcastPinCode(int threadId, boolean isShowLoading) {
        LogUtil.d("AddDeviceApFragment", "broadcastPinCode() called with: threadId = [" + threadId + "], isShowLoading = [" + isShowLoading + "]");
        if (isShowLoading) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
        // Only one broadcast timer may be live. The previous one is cancelled before the new one
        // replaces the field, so repeated starts never stack up periodic requests.
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        mBroadcastPinCodeTimer = new Timer();
        mBroadcastPinCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Every tick first checks that the phone is still on the device AP. If it is not,
                // the loop is stopped on the main thread and the user is asked to reconnect,
                // instead of sending a bind request that cannot reach the device.
                if (!checkIsConnectedSpecifiedAP()) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowLoading) {
                                mActivity.dismissLoadingDialog();
                            }
                            // This cancels whatever timer the field holds when the post runs. That
                            // is normally this same timer, because the field is only replaced by a
                            // new start.
                            mBroadcastPinCodeTimer.cancel();
                            showConnectSpecifiedAPDialog();
                        }
                    });
                    return;
                }
                int result = 0;
                // There are at most two attempts per tick: a retry happens only when the first
                // result is -257. Any other result, or a generation change, ends the loop at once.
                for (int i = 0; i < 2; i++) {
                    if (threadId != mBroadcastPinCodeId) {
                        break;
                    }
                    // This runs on the Timer thread, not the UI thread, so every view change that
                    // follows is posted to mBaseFragmentHandler.
                    result = LoginHelper.requestBindIotDeviceByAP(
                            1, null, 0,
                            "", com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.d("AddDeviceApFragment", "broadcastPinCode: result=" + result);
                    // 返回-257时再试一次
                    if (result == -257) {
                        continue;
                    }
                    break;
                }
                // Only 1000 counts as success. result stays 0 if the generation changed before any
                // request was made, and that path goes to the failure branch, where the stale-id
                // check discards it.
                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId == mBroadcastPinCodeId) {
                                if (isShowLoading) {
                                    mActivity.dismissLoadingDialog();
                                }
                                changePinCodePlayView(true, 0);
                            }
                        }
                    });
                } else {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (isShowLoading) {
                                mActivity.dismissLoadingDialog();
                            }
                            // While a PIN is being sent, a failed broadcast tick must not switch
                            // the view to the timeout state. The loading dialog is still dismissed
                            // first.
                            if (mIsPinCodeSending) {
                                return;
                            }
                            changePinCodePlayView(false, finalResult);

                        }
                    });
                }
            }
        }, 0, 10000);

    }
}
