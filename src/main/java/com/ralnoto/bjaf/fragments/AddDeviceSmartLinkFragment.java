/*
 * Runs the smart-link flow for adding a camera-style device: the user confirms the current Wi-Fi
 * name and password, then the device ID is optionally typed or scanned from a QR code. The Wi-Fi
 * credentials are then broadcast through DeviceScanner while three kinds of background thread look
 * for the device. The threads are the LAN scan during configuration, a server state check from 40%
 * progress on, and a one-shot LAN scan after failure. Worker threads report through messages whose
 * arg1/arg2 codes handleMessage turns into navigation. Integer generation counters stop stale
 * threads, and a 60-second ProgressCountDownTimer bounds each attempt. Four layouts (Wi-Fi form,
 * connecting, failure, manual ID) are swapped by visibility.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceSmartlinkBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc 添加设备
 */
public class AddDeviceSmartLinkFragment extends BaseFragment<FragmentAddDeviceSmartlinkBinding> {

    /**
     * Capability strings of a scan result that smartLinkNetworkStateChanged treats as a network
     * with no password: the empty string, ESS alone, and ESS combined with WPS in either order.
     * Any other trimmed capability text keeps the password field enabled. A disabled field lets
     * checkValidityBeforeConfig skip both password checks.
     */
    public static final String WIFI_AUTH_OPEN = "";
    public static final String WIFI_AUTH_ROAM = "[ESS]";
    public static final String WIFI_AUTH_ROAM_XIAO_MI_1 = "[WPS][ESS]";
    public static final String WIFI_AUTH_ROAM_XIAO_MI_2 = "[ESS][WPS]";
    private static final String TAG = "AddDeviceSmartLinkFragment";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated. They restore the
     * form and the paused-search flag after the fragment is recreated.
     */
    private static final String KEY_WIFI_NAME = "KEY_WIFI_NAME";
    private static final String KEY_WIFI_PWD = "KEY_WIFI_PWD";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_IS_SEARCH_PAUSED = "KEY_IS_SEARCH_PAUSED";
    private static final String KEY_CONFIG_ID = "KEY_CONFIG_ID";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    //设备搜索
    private static final int RESULT_DEVICE_SEARCH_RESULT_OK = 1;
    /**
     * Message codes. arg1 chooses the group: RESULT_DEVICE_SEARCH_RESULT_OK for the smart-link
     * scan and server check, RESULT_DEVICE_LAN_SEARCH for the post-failure scan. arg2 then chooses
     * the case inside that group, so the same arg2 number is only meaningful together with its
     * arg1.
     */
    private static final int RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID = 2;
    private static final int RESULT_DEVICE_SEARCH_RESULT_ALL = 3;
    private static final int RESULT_DEVICE_LAN_SEARCH = 4;
    private static final int RESULT_DEVICE_LAN_SEARCH_OK = 5;
    private static final int RESULT_DEVICE_LAN_SEARCH_FAILED = 6;
    private static final int RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER = 7;
    private static final int RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL = 8;
    //常量
    private static final String KEY_DEVICE_SEARCH_LIST = "KEY_DEVICE_SEARCH_LIST";
    /**
     * Static, so it is shared between the timer and handleMessage. The timer sets it from the
     * device ID field at 40% progress and clears it in onFinish. While it is non-empty and the
     * timer has not finished, each failed server check is restarted with this ID.
     */
    private static String sStrDevcieIDForCheck = null;
    /**
     * False while an attempt is running. onFinish and cancelSmartLinkConfig set it true, which
     * stops handleMessage from restarting a failed server check.
     */
    private static boolean sIsTimerFinish = false;

    /**
     * Generation number for SmartLinkSearchRunnable. Each start and each cancel increments it. A
     * thread keeps polling only while the field still equals the value it was created with, so
     * incrementing ends old threads without interrupting them.
     */
    private int mSearchID = 0;
    /**
     * Generation number for LanSearchRunnable, with the same compare-and-stop rule.
     * startLanSearchWhileConfigFailed and stopLanSearchWhileConfigFailed both increment it.
     */
    private int mLanSearchID = 0;
    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity type
     * throws ClassCastException at attach time.
     */
    private AddDeviceActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (AddDeviceActivity) context;
    }


    //当前wifi状态
    private NetworkInfo.State mCurrentState = NetworkInfo.State.DISCONNECTED;
    //配置ID
    private int mConfigID = -1;
    //是否正在搜索
    private boolean mIsSearching = false;
    //是否在局域网搜索
    private boolean mIsLanSearching = false;
    /**
     * Set by onPause only when a smart-link search was running, and kept across recreation through
     * the saved state. onResume clears it and restarts the configuration.
     */
    private boolean mIsSearchPaused = false;
    /**
     * Start of the current attempt in whole seconds since the epoch. GetDeviceStateRunnable passes
     * it to LoginHelper.getSearchStatFromMR.
     */
    private long startConfigTime = 0;

    /**
     * The log shows the previous stored value next to the current time in milliseconds. The new
     * value is millis divided by 1000 with truncation, so 12,345 ms is stored as 12.
     */
    private void setStartConfigTime() {
        LogUtil.d(TAG, "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Created on the first startSmartLinkConfig and reused by later attempts, which call start()
     * on it again. onDestroyView cancels it and drops it, so the next attempt after view
     * recreation builds a fresh one bound to this fragment.
     */
    private ProgressCountDownTimer mProgressCountDownTimer;
    /**
     * Restored in onViewCreated from the saved state. onResume copies them back into the form only
     * when a paused search is being resumed; otherwise they stay null.
     */
    private String mSavedWifiName;
    private String mSavedWifiPwd;
    private String mSavedWifiDeviceID;

    /**
     * 错误提示snackBar
     */
    private Snackbar mWifiErrorSnackBar;

    /**
     * Generation number for GetDeviceStateRunnable. Starting a check and stopping checks both
     * increment it, so a thread whose server call returns after a change throws its result away.
     */
    private int mGetStateID = 0;
    private boolean mIsStateGetting = false;

    private EditTextUtil etuWifiPwd = null;
    private EditTextUtil etuDeviceID = null;
    private EditTextUtil etuDeviceIDManual = null;

    private CommonBottomDialog mCommonBottomDialog = null;


    /**
     * App preferences used as a map from SSID to the last password typed for it. It is written
     * before QR scanning and before each configuration start, and read when the Wi-Fi name is
     * filled in.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;


    /**
     * These IDs match the cases handled in onClicked; a new clickable control needs an entry in
     * both places.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.iv_scan_qrcode, R.id.btn_next, R.id.btn_common_config_retry, R.id.btn_common_config_next,
                R.id.iv_scan_qrcode_manual, R.id.btn_confirm_manual, R.id.iv_5g_wifi_tips,
        };
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_qrcode:
            case R.id.iv_scan_qrcode_manual:
                // The password typed so far is stored under the displayed SSID before leaving for
                // the scanner, so setCurWifiName can refill it later. An empty field is not
                // stored, so a saved password is not overwritten with nothing.
                String strEtWifiPwd = binding.etConfigSmartlinkWifiPwd.getText().toString();
                if (strEtWifiPwd.length() > 0) {
                    mEditor.putString(binding.tvConfigSmartlinkWifiName.getText().toString(), strEtWifiPwd).apply();
                }
                checkPermissionCamera();
                break;
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;
            // The retry button on the failure layout returns to the Wi-Fi form without starting
            // anything.
            case R.id.btn_common_config_retry:
                showRetryConfigLayout();
                break;
            // Uses the device ID field of the Wi-Fi form, not the manual field. An empty ID starts
            // the post-failure LAN scan; any other ID goes straight to the home page.
            case R.id.btn_common_config_next:
                this.handleAddDeviceManually(binding.etDeviceId.getText().toString().trim());
                break;
            case R.id.btn_confirm_manual:
                addDeviceManually();
                break;
            case R.id.btn_next:
                // true allows the 5G prompt; the prompt's callback calls
                // checkValidityBeforeConfig(false) so the prompt is not shown twice.
                checkValidityBeforeConfig(true);
                break;
            case R.id.iv_5g_wifi_tips:
                mActivity.show5GWifiRequestTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // Limits the password field to 32 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(32)};
        binding.etConfigSmartlinkWifiPwd.setFilters(filters);
        //得到SharedPreferences对象，及得到编辑器
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        initTopbar();
        etuWifiPwd = new EditTextUtil(binding.etConfigSmartlinkWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);
        etuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);
        etuDeviceIDManual = new EditTextUtil(binding.etDeviceIdManual, binding.ivCleanDeviceIdManual, null);
        setCurWifiName();
        // The screen always opens on the Wi-Fi form with the connecting and failure layouts
        // hidden.
        binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        // Dark mode picks the night variant of the connecting animation and of its image folder.
        if (AddDeviceActivity.getDarkModeStatus(mActivity)) {

            binding.connectingLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.connectingLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        } else {

            binding.connectingLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.connectingLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }
    }


    /**
     * Counts down one attempt and turns elapsed time into a progress fraction. It is static and
     * holds the fragment through a WeakReference, so a pending tick never keeps a destroyed
     * fragment alive, and every callback returns quietly once the fragment is gone.
     */
    private static class ProgressCountDownTimer extends CountDownTimer {
        private long mMillisInFuture = 0;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval, AddDeviceSmartLinkFragment activity) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<AddDeviceSmartLinkFragment>(activity);
            this.mMillisInFuture = millisInFuture;
        }

        private float mStartProgress = 0f;
        private WeakReference<AddDeviceSmartLinkFragment> mWeakReference = null;

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "run: onFinish ");
            //计时器完成
            AddDeviceSmartLinkFragment activity = mWeakReference.get();
            if (activity != null) {
                mStartProgress = 0f;
                sIsTimerFinish = true;
                sStrDevcieIDForCheck = null;
                activity.showConfigFailureLayout();
                activity.cancelSmartLinkConfig();
                activity.stopGetDeviceStateFromServer();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AddDeviceSmartLinkFragment activity = mWeakReference.get();
            LogUtil.e(TAG, "run: onTick millisUntilFinished = " + millisUntilFinished);
            if (activity != null) {
                // Fraction of the countdown already spent. With the 60000 ms total used here and
                // 36000 ms remaining, (60000 − 36000) / 60000 = 0.4, which rounds to 40 percent.
                mStartProgress = (this.mMillisInFuture - millisUntilFinished) * 1.0f / this.mMillisInFuture;
                int intProgressPercent = Math.round(mStartProgress * 100);
                // With 600 ms ticks over 60000 ms, each tick advances about one percent, so this
                // branch is reached roughly 24 seconds into the attempt. The server check starts
                // only if a device ID was entered. Without one, success can come only from the LAN
                // scan.
                if (intProgressPercent == 40) {
                    //进度达到40%时开始检查设备是否已经添加
                    sStrDevcieIDForCheck = activity.binding.etDeviceId.getText().toString().trim();
                    if (!TextUtils.isEmpty(sStrDevcieIDForCheck)) {
                        LogUtil.i("smartLinkCheck", "run: ProgressCountDownTimer -> start to search");
                        activity.startGetDeviceStateFromServer(sStrDevcieIDForCheck);
                    }
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved once the view binding is gone. Values are trimmed, so leading or
        // trailing spaces in the password are not kept across recreation.
        if (binding == null) return;
        if (binding.tvConfigSmartlinkWifiName != null) {
            outState.putString(KEY_WIFI_NAME, binding.tvConfigSmartlinkWifiName.getText().toString().trim());
        }
        if (binding.etConfigSmartlinkWifiPwd != null) {
            outState.putString(KEY_WIFI_PWD, binding.etConfigSmartlinkWifiPwd.getText().toString().trim());
        }
        if (binding.etDeviceId != null) {
            outState.putString(KEY_DEVICE_ID, binding.etDeviceId.getText().toString().trim());
        }
        outState.putBoolean(KEY_IS_SEARCH_PAUSED, mIsSearchPaused);
        outState.putInt(KEY_CONFIG_ID, mConfigID);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e(TAG, "onViewCreated");
        // The values are only parked in fields here. Applying them to the views waits for
        // onResume, and only when mIsSearchPaused was saved as true.
        if (savedInstanceState != null) {
            mSavedWifiName = savedInstanceState.getString(KEY_WIFI_NAME);
            mSavedWifiPwd = savedInstanceState.getString(KEY_WIFI_PWD);
            mSavedWifiDeviceID = savedInstanceState.getString(KEY_DEVICE_ID);
            mIsSearchPaused = savedInstanceState.getBoolean(KEY_IS_SEARCH_PAUSED);
            mConfigID = savedInstanceState.getInt(KEY_CONFIG_ID);
            LogUtil.e(TAG, "onViewCreated -> onSaveInstanceState" + " mSavedWifiName = " + mSavedWifiName + " mSavedWifiDeviceID = " + mSavedWifiDeviceID + " mIsSearchPaused = " + mIsSearchPaused + " mConfigID = " + mConfigID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume -> mIsSearchPaused = " + mIsSearchPaused);
        // A search interrupted by onPause is restarted here. The flag is cleared first, so further
        // resumes do nothing until another paused search.
        if (mIsSearchPaused) {
            mIsSearchPaused = false;
            if (mSavedWifiName != null) {
                LogUtil.e(TAG, "onResume mSavedWifiName = " + mSavedWifiName);
            } else {
                LogUtil.e(TAG, "onResume mSavedWifiName == null");
            }
            LogUtil.e(TAG, "mTvWifiName.getText().toString() = " + binding.tvConfigSmartlinkWifiName.getText().toString());
            // After recreation the form is refilled from the saved values and the configuration
            // restarts with them. When nothing was restored, it restarts with whatever the
            // still-existing views hold. In both cases mConfigID is kept, so the same
            // configuration ID is reused.
            if (mSavedWifiName != null) {
                LogUtil.e(TAG, "onResume -> 恢复数据");
                //恢复数据
                showSmartLinkConfigLayout();
                binding.tvConfigSmartlinkWifiName.setText(mSavedWifiName);
                binding.etConfigSmartlinkWifiPwd.setText(mSavedWifiPwd);
                binding.etConfigSmartlinkWifiPwd.setSelection(binding.etConfigSmartlinkWifiPwd.getText().length());
                binding.etDeviceId.setText(mSavedWifiDeviceID);
                startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(), binding.etConfigSmartlinkWifiPwd.getText().toString().trim(), binding.etDeviceId.getText().toString().trim());
            } else {
                LogUtil.e(TAG, "onResume -> 不需要恢复数据，重新配置和搜索");
                startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(), binding.etConfigSmartlinkWifiPwd.getText().toString().trim(), binding.etDeviceId.getText().toString().trim());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause -> mIsSearching = " + mIsSearching);
        // Only a running search is paused and cancelled. The timer is cancelled with it, so a
        // paused attempt gets a full 60 seconds again after resume.
        if (mIsSearching) {
            mIsSearchPaused = true;
            cancelSmartLinkConfig();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks and onFinish from touching views of a destroyed layout.
        if (mProgressCountDownTimer != null) {
            LogUtil.e(TAG, "mProgressCountDownTimer.cancel()");
            mProgressCountDownTimer.cancel();
            mProgressCountDownTimer = null;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.e(TAG, "run: handlemessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        // Runs the results posted by the worker threads. Every success path cancels the broadcast
        // first, then registers the device(s) with DeviceManager and leaves this screen. A failed
        // server check only schedules another check.
        if (msg.arg1 == RESULT_DEVICE_SEARCH_RESULT_OK) {
            NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
            switch (msg.arg2) {
                // Server check found nothing yet. It is restarted under a new generation for as
                // long as the timer runs and an ID was captured at 40%, so checks repeat
                // back-to-back until success, cancel or timeout.
                case RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL:
                    if (!sIsTimerFinish) {
                        if (!TextUtils.isEmpty(sStrDevcieIDForCheck)) {
                            startGetDeviceStateFromServer(sStrDevcieIDForCheck);
                        }
                    }
                    break;
                // Server reports the device online. Everything is stopped before navigating, so no
                // second success message from the LAN scan can start another nickname screen.
                case RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER:
                    cancelSmartLinkConfig();
                    stopGetDeviceStateFromServer();
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_REFRESH_LIST", true);
                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                    bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                    newDeviceSetNicknameFragment.setArguments(bundle);
                    LogUtil.i("setNickNames", "run: 2");
                    this.mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                    LogUtil.i("setNickNames", "run: 2-1");
                    break;
                // LAN scan found the entered ID. mConfigID is reset so the next attempt asks
                // GlobalDefines for a new configuration ID instead of reusing this one.
                case RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID:
                    cancelSmartLinkConfig();
                    mConfigID = -1;
                    DeviceInfo device = (DeviceInfo) msg.obj;
                    LogUtil.d(TAG, "handleMessage---> device = " + device.toString());
                    DeviceManager.getInstance().addDeviceFromLanSearch(device);
                    Bundle bundleSpecifiedID = new Bundle();
                    bundleSpecifiedID.putBoolean("KEY_REFRESH_LIST", true);
                    bundleSpecifiedID.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", device.getnDevID());
                    bundleSpecifiedID.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", device.getStrUsername());
                    bundleSpecifiedID.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", device.getStrPassword());
                    bundleSpecifiedID.putBoolean("KEY_NEW_ADD_DEVICE", true);
                    newDeviceSetNicknameFragment.setArguments(bundleSpecifiedID);
                    LogUtil.i("setNickNames", "run: handleMessage -> RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID1");
                    this.mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                    LogUtil.i("setNickNames", "run: handleMessage -> RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID2");
                    break;
                // LAN scan with no ID filter found one or more devices. All of them are added and
                // the home page is opened with the list; the broadcast is cancelled even when the
                // bundle or list is missing.
                case RESULT_DEVICE_SEARCH_RESULT_ALL:
                    Bundle bundleReceived = msg.getData();
                    cancelSmartLinkConfig();
                    if (bundleReceived != null) {
                        ArrayList<DeviceInfo> list = bundleReceived.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (list != null) {
                            LogUtil.d(TAG, "handleMessage---> list " + list.toString());
                            mConfigID = -1;
                            DeviceManager.getInstance().addDeviceListFromLanSearch(list);
                            Intent intent = new Intent(this.mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", list);
                            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mActivity.startActivity(intent);
                            LogUtil.e(TAG, "run: finish() 5");
                            mActivity.finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (msg.arg1 == RESULT_DEVICE_LAN_SEARCH) {
            // The scan is invalidated before the result is handled, so this is the only LAN
            // message that gets handled for that search.
            stopLanSearchWhileConfigFailed();
            switch (msg.arg2) {
                case RESULT_DEVICE_LAN_SEARCH_FAILED:
                    // Nothing answered on the LAN, so the user is asked to enter the device ID
                    // manually.
                    showManualEnterDeviceIDLayout();
                    break;
                case RESULT_DEVICE_LAN_SEARCH_OK:
                    Bundle bundleReceived = msg.getData();
                    if (bundleReceived != null) {
                        ArrayList<DeviceInfo> list = bundleReceived.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (list != null) {
                            LogUtil.d(TAG, "handleMessage---> RESULT_DEVICE_LAN_SEARCH list " + list.toString());
                            mConfigID = -1;
                            DeviceManager.getInstance().addDeviceListFromLanSearch(list);
                            Intent intent = new Intent(this.mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", list);
                            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mActivity.startActivity(intent);
                            LogUtil.e(TAG, "run: finish() 6");
                            mActivity.finish();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public static AddDeviceSmartLinkFragment newInstance() {
        return new AddDeviceSmartLinkFragment();
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial opens the app-settings dialog. A plain denial just leaves the
        // scan button doing nothing until it is tapped again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied)).setTitle(getString(R.string.str_necessary_permission)).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (null != data) {
                        // A scanned ID arrives as a string together with an optional parsed
                        // DeviceQR. A missing ID or a missing intent shows the unknown-code toast,
                        // and a cancelled scan does nothing.
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (strDeviceID != null) {
                            LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                            if (deviceQR != null) {
                                // Codes whose product type is 2 are refused with the same
                                // unknown-code toast and not written into any field.
                                if (deviceQR.getProductType() == 2) {
                                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                            // The ID goes into whichever form is visible, the Wi-Fi form or the
                            // manual-ID form. If neither is visible, the scan result is dropped.
                            if (binding.svSelectWifiLayout.getVisibility() == View.VISIBLE) {
                                binding.etDeviceId.setText(strDeviceID);
                                binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());
                            } else if (binding.clManualEnterDeviceIdLayout.getVisibility() == View.VISIBLE) {
                                binding.etDeviceIdManual.setText(strDeviceID);
                                binding.etDeviceIdManual.setSelection(binding.etDeviceIdManual.getText().length());
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Step 1 is active, step 2 is enabled but not selected, and step 3 is disabled.
     * showSmartLinkConfigLayout later selects step 2 and enables step 3, and showRetryConfigLayout
     * and backMethod put them back to this state.
     */
    private void initTopbar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.add_single_device_station));
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.ivStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep3.setSelected(false);
    }


    public void setCurWifiName() {
        // Without a WifiManager from the activity, the name field and mCurrentState keep their
        // current values.
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            // The SSID comes back quoted, so quotes are stripped: "\"Home\"" becomes Home. The
            // placeholder "<unknown ssid>" leaves the name field untouched, but the connection
            // state below is still read.
            String ssid = wifiInfo.getSSID().replace("\"", "");
            if (!"<unknown ssid>".equals(ssid)) {
                binding.tvConfigSmartlinkWifiName.setText(ssid);
                // An empty string means no password was stored for this SSID, and the field is
                // left as it is.
                String pwd = mSP.getString(ssid, "");
                LogUtil.e(TAG, "pwd saved: " + !TextUtils.isEmpty(pwd));
                if (!TextUtils.isEmpty(pwd)) {
                    binding.etConfigSmartlinkWifiPwd.setText(pwd);
                    int EditTextLength = binding.etConfigSmartlinkWifiPwd.getText().length();
                    LogUtil.e(TAG, "pwd.length() = " + pwd.length() + ",EditTextLength = " + EditTextLength);
                    binding.etConfigSmartlinkWifiPwd.setSelection(EditTextLength);
                }
            }
            ConnectivityManager connec = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = null;
            if (connec != null) {
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (wifi != null) {
                // mCurrentState decides whether checkValidityBeforeConfig lets a configuration
                // start; smartLinkNetworkStateChanged keeps it current after this.
                mCurrentState = wifi.getState();
            }
        }
    }

    private void checkValidityBeforeConfig(boolean isPrompted) {
        // Checks run in a fixed order and only the first failure is reported. The order is: Wi-Fi
        // connected, name present, password present, password length, device ID format, then the
        // 5G prompt. Only when all pass is the password stored and the configuration started.
        if (!mCurrentState.equals(NetworkInfo.State.CONNECTED)) {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_error_tips));
        } else if (TextUtils.isEmpty(binding.tvConfigSmartlinkWifiName.getText())) {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_wifi_name_error));
        } else if (binding.etConfigSmartlinkWifiPwd.isEnabled() && TextUtils.isEmpty(binding.etConfigSmartlinkWifiPwd.getText().toString())) {
            mActivity.showEmptyPwdTips();
        } else if (binding.etConfigSmartlinkWifiPwd.isEnabled() && (TextUtils.isEmpty(binding.etConfigSmartlinkWifiPwd.getText().toString()) || (binding.etConfigSmartlinkWifiPwd.getText().toString().trim().length() < 8))) {
            mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
        } else if (!TextUtils.isEmpty(binding.etDeviceId.getText().toString().trim()) && !DeviceManager.getInstance().isValidDeviceID(binding.etDeviceId.getText().toString().trim())) {
            showSnackBarNextStep(getString(R.string.str_device_id_invalid));
        } else {
            if (isPrompted) {
                // When the activity shows its 5G notice, this call stops. The configuration
                // continues only through the callback, which re-runs all checks without prompting
                // again.
                boolean isShowed = mActivity.show5GWifiTips(binding.tvConfigSmartlinkWifiName.getText().toString(), mActivity.isSupport5GConfigNet(), new AddDeviceActivity.OnClickListener() {
                    @Override
                    public void onClickSupport5G() {
                        checkValidityBeforeConfig(false);
                    }
                });
                if (isShowed) {
                    return;
                }
            }
            // The untrimmed password is stored under the untrimmed name, while the configuration
            // below uses the trimmed values.
            mEditor.putString(binding.tvConfigSmartlinkWifiName.getText().toString(), binding.etConfigSmartlinkWifiPwd.getText().toString()).apply();
            startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(), binding.etConfigSmartlinkWifiPwd.getText().toString().trim(), binding.etDeviceId.getText().toString().trim());
        }
    }

    private void stopLanSearchWhileConfigFailed() {
        // Incrementing the generation ends the running LanSearchRunnable loop at its next check.
        this.mLanSearchID++;
        this.mIsLanSearching = false;
    }


    /**
     * Switches to the connecting layout: the Wi-Fi form slides out and the connecting view slides
     * in. Step 2 becomes selected and step 3 is enabled.
     */
    private void showSmartLinkConfigLayout() {
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);
        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.svSelectWifiLayout.setVisibility(View.GONE);
        binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Shown only from the timer's onFinish; it offers retry or continue (next), the latter taking
     * the entered device ID or starting a LAN scan.
     */
    private void showConfigFailureLayout() {
        binding.svSelectWifiLayout.setVisibility(View.GONE);
        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Returns from the failure layout to the Wi-Fi form and restores the step indicators to the
     * initTopbar state.
     */
    private void showRetryConfigLayout() {
        binding.tvStep2.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep3.setSelected(false);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
        binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
        binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    /**
     * Shown when the post-failure LAN scan finds nothing. The confirm button then adds the typed
     * ID through addDeviceManually.
     */
    private void showManualEnterDeviceIDLayout() {
        binding.svSelectWifiLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.clManualEnterDeviceIdLayout.setVisibility(View.VISIBLE);
        binding.clManualEnterDeviceIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    public void backMethod() {
        // Back from the connecting layout cancels the running attempt and returns to the Wi-Fi
        // form. Back from the manual layout only returns to the form. From the form or the failure
        // layout, back pops the fragment back stack, or finishes the activity when the stack is
        // empty.
        if (binding.connectingLayout.clDeviceConfigConnectingLayout.getVisibility() == View.VISIBLE) {
            binding.tvStep2.setSelected(false);
            binding.ivStep2.setSelected(false);
            binding.tvStep3.setEnabled(false);
            binding.tvStep3.setSelected(false);
            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
            binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
            binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
            binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
            binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            cancelSmartLinkConfig();
        } else if (binding.clManualEnterDeviceIdLayout.getVisibility() == View.VISIBLE) {
            binding.tvStep2.setSelected(false);
            binding.ivStep2.setSelected(false);
            binding.tvStep3.setEnabled(false);
            binding.tvStep3.setSelected(false);
            binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
            binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
            binding.clManualEnterDeviceIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
            binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        } else if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }


    private void showSnackBarNextStep(String msg) {
        // One Snackbar is created and then reused with new text. Rapid errors therefore replace
        // each other's message instead of stacking.
        if (mWifiErrorSnackBar == null) {
            mWifiErrorSnackBar = Snackbar.make(binding.btnNext, msg, Snackbar.LENGTH_SHORT);
        } else {
            mWifiErrorSnackBar.setText(msg);
        }
        mWifiErrorSnackBar.show();
    }

    /**
     * Polls the LAN for devices that answered the current configuration ID until one matches or
     * its generation ends. It holds the fragment weakly; if the fragment is already gone when the
     * thread starts, run ends at once.
     */
    private static class SmartLinkSearchRunnable implements Runnable {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private int configID;
        private String searchDeviceID;
        private int searchThreadID;


        public SmartLinkSearchRunnable(AddDeviceSmartLinkFragment activity, int configID, int searchID, String deviceID) {
            LogUtil.e(TAG, "new SmartLinkSearchRunnable !!!!!");
            this.weakReference = new WeakReference<AddDeviceSmartLinkFragment>(activity);
            this.configID = configID;
            this.searchThreadID = searchID;
            this.searchDeviceID = deviceID;
        }

        @Override
        public void run() {
            AddDeviceSmartLinkFragment activity = weakReference.get();
            if (activity != null) {
                // There is no sleep between scans, so the loop rate depends only on how long
                // DeviceScanner.getDeviceListFromLan takes per call.
                while (activity.mSearchID == searchThreadID) {
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);
                    // The generation and mIsSearching are checked again after the scan returns, so
                    // a result from a search cancelled during the scan is dropped.
                    if (scanList != null && (scanList.size() > 0) && (activity.mSearchID == searchThreadID) && activity.mIsSearching) {
                        // With no device ID, the first non-empty list counts as success and every
                        // device in it is reported.
                        if (TextUtils.isEmpty(searchDeviceID)) {
                            Message messageScanGot = activity.mBaseFragmentHandler.obtainMessage();
                            messageScanGot.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                            messageScanGot.arg2 = RESULT_DEVICE_SEARCH_RESULT_ALL;
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                            messageScanGot.setData(bundle);
                            activity.mBaseFragmentHandler.sendMessage(messageScanGot);
                            LogUtil.e(TAG, "SmartLinkSearchRunnable run 搜索到了设备(没有指定ID)，break " + scanList.toString());
                            break;
                        } else {
                            boolean isFound = false;
                            DeviceInfo findDeviceInfo = null;
                            for (DeviceInfo deviceInfo : scanList) {
                                // The typed ID is compared as a number with each device's nDevID.
                                // If nothing matches, the loop scans again.
                                if (deviceInfo.getnDevID() == Integer.parseInt(searchDeviceID)) {
                                    isFound = true;
                                    findDeviceInfo = deviceInfo;
                                    break;
                                }
                            }
                            if (isFound) {
                                Message messageSpecifiedIDScanGot = activity.mBaseFragmentHandler.obtainMessage();
                                messageSpecifiedIDScanGot.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                                messageSpecifiedIDScanGot.arg2 = RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID;
                                messageSpecifiedIDScanGot.obj = findDeviceInfo;
                                activity.mBaseFragmentHandler.sendMessage(messageSpecifiedIDScanGot);
                                LogUtil.e(TAG, "SmartLinkSearchRunnable run 搜索到了设备(指定ID)，break deviceInfo = " + findDeviceInfo.toString());
                                break;
                            }
                        }
                    }
                }
            }
            LogUtil.e(TAG, "SmartLinkSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }

    }

    /**
     * Scans the LAN once with the last configuration ID after a failed attempt. While the
     * generation is current, one scan posts either a found or a failed message and the loop breaks
     * in both cases.
     */
    private static class LanSearchRunnable implements Runnable {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private int configID;
        private int searchThreadID;

        public LanSearchRunnable(AddDeviceSmartLinkFragment activity, int configID, int searchID) {
            LogUtil.e(TAG, "new LanSearchRunnable !!!!!");
            this.weakReference = new WeakReference<AddDeviceSmartLinkFragment>(activity);
            this.configID = configID;
            this.searchThreadID = searchID;
        }

        @Override
        public void run() {
            AddDeviceSmartLinkFragment activity = weakReference.get();
            if (activity != null) {
                LogUtil.e(TAG, "LanSearchRunnable()_fragment.mLanSearchID=" + activity.mLanSearchID + " searchThreadID=" + searchThreadID);
                while (activity.mLanSearchID == searchThreadID) {
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);
                    // The size is read for logging; a null result is logged as 0.
                    LogUtil.e(TAG, "LanSearchRunnable()_scanList.size()=" + (scanList == null ? 0 : scanList.size()));
                    if (scanList != null && (scanList.size() > 0) && (activity.mLanSearchID == searchThreadID) && activity.mIsLanSearching) {
                        Message messageScanGot = activity.mBaseFragmentHandler.obtainMessage();
                        messageScanGot.arg1 = RESULT_DEVICE_LAN_SEARCH;
                        messageScanGot.arg2 = RESULT_DEVICE_LAN_SEARCH_OK;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                        messageScanGot.setData(bundle);
                        activity.mBaseFragmentHandler.sendMessage(messageScanGot);
                        LogUtil.e(TAG, "LanSearchRunnable run 搜索到了设备，break " + scanList.toString());
                        break;
                    }
                    // Reached when the scan returned nothing. Posting the failure immediately
                    // means the user sees the manual-ID form after a single scan.
                    if ((activity.mLanSearchID == searchThreadID) && activity.mIsLanSearching) {
                        Message messageFailed = activity.mBaseFragmentHandler.obtainMessage();
                        messageFailed.arg1 = RESULT_DEVICE_LAN_SEARCH;
                        messageFailed.arg2 = RESULT_DEVICE_LAN_SEARCH_FAILED;
                        activity.mBaseFragmentHandler.sendMessage(messageFailed);
                        break;
                    }
                }
            }
            LogUtil.e(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Asks the server once whether the device has come online since startConfigTime. The result is
     * posted back; repeating the check is left to handleMessage, which starts a new thread on each
     * failure.
     */
    private static class GetDeviceStateRunnable implements Runnable {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private int searchThreadID;
        private String deviceID;

        public GetDeviceStateRunnable(AddDeviceSmartLinkFragment activity, int searchID, String devID) {
            this.weakReference = new WeakReference<AddDeviceSmartLinkFragment>(activity);
            this.deviceID = devID;
            this.searchThreadID = searchID;
        }

        @Override
        public void run() {
            AddDeviceSmartLinkFragment activity = weakReference.get();
            if (activity != null) {
                if (activity.mGetStateID == searchThreadID) {
                    // The query object is built from the typed ID alone, in both numeric and
                    // string form, plus fixed connection values. The ID must therefore parse as an
                    // int.
                    DeviceInfo INFO = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1", 8800, "admin",
                            "", "", deviceID + ".camera-relay.example", Defines.SERVER_SAVE_TYPE_ADD);
                    SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(INFO, activity.startConfigTime);
                    // The generation is checked again after the blocking server call. A cancel or
                    // restart during the call causes the result to be discarded without posting.
                    if (activity.mGetStateID != searchThreadID) {
                        return;
                    }
                    // Success needs both result code 1001 and online state 1. The server IP is
                    // then copied into the same DeviceInfo before it is sent as msg.obj.
                    if (searchStateResult.getnResult() == 1001 && searchStateResult.getnOnlineStat() == 1) {
                        INFO.setnOnLineStat(searchStateResult.getnOnlineStat());
                        INFO.setStrIP(searchStateResult.getnServerIP());
                        LogUtil.w("TESTSearch OKOKOKOKOOKOKOKOK", "GetDeviceStateRunnable()_INFO=" + INFO.toString());
                        Message messageStateScanGot = activity.mBaseFragmentHandler.obtainMessage();
                        messageStateScanGot.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                        messageStateScanGot.arg2 = RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER;
                        messageStateScanGot.obj = INFO;
                        activity.mBaseFragmentHandler.sendMessage(messageStateScanGot);
                    } else {
                        Message messageStateScanGotFailed = activity.mBaseFragmentHandler.obtainMessage();
                        messageStateScanGotFailed.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                        messageStateScanGotFailed.arg2 = RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL;
                        activity.mBaseFragmentHandler.sendMessage(messageStateScanGotFailed);
                    }
                }
            }
        }
    }


    /**
     * Called by the host activity when Wi-Fi changes. It stores the new state for
     * checkValidityBeforeConfig and refreshes the name field. On CONNECTED it also refills the
     * stored password and works out from scan results whether a password is needed.
     */
    public void smartLinkNetworkStateChanged(NetworkInfo.State state) {
        mCurrentState = state;
        if (mCurrentState.equals(NetworkInfo.State.CONNECTED)) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.i("test_wifi", "wifiInfo = " + wifiInfo);
            if (wifiInfo != null) {
                String ssid = mActivity.processSSID(wifiInfo.getSSID());
                binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvConfigSmartlinkWifiName.setText(ssid);
                // An SSID with no stored password clears the field, because an empty string is
                // set.
                String pwd = SPUtil.getAppSharePreferences(mActivity).getString(ssid, "");
                binding.etConfigSmartlinkWifiPwd.setText(pwd);
                binding.etConfigSmartlinkWifiPwd.setSelection(binding.etConfigSmartlinkWifiPwd.getText().length());
                LogUtil.d(TAG, "smartLinkNetworkStateChanged mTvWifiName.setText = " + ssid);
                List<ScanResult> scanResults = null;
                // Scan results can throw (for example SecurityException without the needed
                // permission). The exception is only printed, and the password field then keeps
                // its previous enabled state.
                try {
                    scanResults = mActivity.getmWifiManager().getScanResults();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scanResults != null && scanResults.size() > 0) {
                    try {
                        for (ScanResult scanResultInstance : scanResults) {
                            // The access point is matched on both SSID and BSSID, so another
                            // network with the same name does not decide the password rule. The
                            // first match ends the loop.
                            if (scanResultInstance.SSID.equals(ssid) && scanResultInstance.BSSID.equals(wifiInfo.getBSSID())) {
                                if (scanResultInstance.capabilities == null) {
                                    return;
                                }

                                String capabilities = scanResultInstance.capabilities.trim();
                                // Open or roaming-only capabilities disable the password field and
                                // show the no-password hint. Any other capability text re-enables
                                // it with the normal hint.
                                if ((capabilities == null) || capabilities.equals(WIFI_AUTH_OPEN) || capabilities.equals(WIFI_AUTH_ROAM) || capabilities.equals(WIFI_AUTH_ROAM_XIAO_MI_1) || capabilities.equals(
                                        WIFI_AUTH_ROAM_XIAO_MI_2)) {
                                    binding.etConfigSmartlinkWifiPwd.setHint(getString(R.string.str_config_smartlink_wifi_wifi_no_pwd));
                                    binding.etConfigSmartlinkWifiPwd.setEnabled(false);
                                } else {
                                    binding.etConfigSmartlinkWifiPwd.setHint(getString(R.string.str_password_et_hint));
                                    binding.etConfigSmartlinkWifiPwd.setEnabled(true);
                                }
                                break;
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

            }
        } else if (mCurrentState.equals(NetworkInfo.State.DISCONNECTED)) {
            // While disconnected or connecting, the name field shows a red status text instead of
            // an SSID. checkValidityBeforeConfig then refuses to start because the state is not
            // CONNECTED.
            binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorRedHeavy));
            binding.tvConfigSmartlinkWifiName.setText(R.string.str_config_smartlink_wifi_disconnected);
        } else if (mCurrentState.equals(NetworkInfo.State.CONNECTING)) {
            binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorRedHeavy));
            binding.tvConfigSmartlinkWifiName.setText(R.string.str_config_smartlink_wifi_connecting);
        } else if (mCurrentState.equals(NetworkInfo.State.SUSPENDED)) {

        } else if (mCurrentState.equals(NetworkInfo.State.UNKNOWN)) {

        }
    }

    /**
     * Cancelling stops the timer, invalidates the scan thread through the counter, and stops and
     * resets the scanner. It also stops the server check and its retries.
     */
    private void cancelSmartLinkConfig() {
        LogUtil.e(TAG, "cancelSmartLinkConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
        }
        this.mSearchID++;
        this.mIsSearching = false;
        sIsTimerFinish = true;
        stopGetDeviceStateFromServer();
        DeviceScanner.stopSmartConnection();
        DeviceScanner.reset();
    }

    private void startGetDeviceStateFromServer(String strDeviceID) {
        // Each start takes a new generation, so only the newest check thread can post a result.
        this.mGetStateID++;
        this.mIsStateGetting = true;
        Thread threadGetStateRunnable = new Thread(new GetDeviceStateRunnable(AddDeviceSmartLinkFragment.this, this.mGetStateID, strDeviceID));
        threadGetStateRunnable.start();
    }

    private void stopGetDeviceStateFromServer() {
        // Bumping the generation is what stops checks: a thread blocked in its server call sees
        // the change afterwards and returns without posting.
        this.mGetStateID++;
        this.mIsStateGetting = false;
    }

    private void handleAddDeviceManually(String deviceID) {
        // An empty ID leads to a LAN scan that may reach the manual-ID form. A non-empty ID opens
        // the home page without registering the device here.
        if (TextUtils.isEmpty(deviceID)) {
            startLanSearchWhileConfigFailed();
        } else {
            Intent intentManualAdd = new Intent(this.mActivity, HomePageActivity.class);
            mActivity.startActivity(intentManualAdd);
            mActivity.finish();
        }
    }

    private void startLanSearchWhileConfigFailed() {
        // Uses the current mConfigID. That ID is still set after a timeout, because only the two
        // success cases reset it to -1.
        this.mLanSearchID++;
        this.mIsLanSearching = true;
        new Thread(new LanSearchRunnable(AddDeviceSmartLinkFragment.this, mConfigID, this.mLanSearchID)).start();
    }


    private void startSmartLinkConfig(String wifiName, String wifiPwd, String strDevcieID) {
        // The order matters: the timer and sIsTimerFinish are reset first, and the start time is
        // recorded before the broadcast begins. The search generation is bumped last, so the new
        // thread is the only one whose generation matches.
        LogUtil.d(TAG, "run: startSmartLinkConfig -> wifiName = " + wifiName + " deviceID = " + strDevcieID);
        showSmartLinkConfigLayout();
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(60000L, 600, AddDeviceSmartLinkFragment.this);
        }
        LogUtil.e(TAG, "run: mProgressCountDownTimer.start()");
        mProgressCountDownTimer.start();
        sIsTimerFinish = false;
        LogUtil.i("smartLinkCheck", "sIsTimerFinish = " + sIsTimerFinish);
        // -1 means no configuration ID is in use. A new one comes from GlobalDefines; otherwise
        // retries and resumes reuse the same ID so devices answering the earlier broadcast still
        // match.
        if (mConfigID == -1) {
            mConfigID = GlobalDefines.getConfigID();
        }
        LogUtil.d(TAG, "startSmartLinkConfig StartSmartConnection mConfigID = " + mConfigID);
        setStartConfigTime();
        DeviceScanner.startSmartConnection(mConfigID, wifiName, wifiPwd);
        this.mSearchID++;
        this.mIsSearching = true;
        LogUtil.i(TAG, "start SmartLinkSearch");
        new Thread(new SmartLinkSearchRunnable(AddDeviceSmartLinkFragment.this, mConfigID, this.mSearchID, strDevcieID)).start();
    }


    private void addDeviceManually() {
        // Registers the typed ID with user "admin" and an empty password, then acts on
        // DeviceManager's result code. Success and already-existing both open the home page and
        // finish. An invalid ID or any other code shows a toast and stays on this form.
        String deviceID = binding.etDeviceIdManual.getText().toString().trim();
        switch (DeviceManager.getInstance().addDeviceFromManually(deviceID, "admin", "")) {
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_success), Toast.LENGTH_SHORT);
                Intent intentAddDeviceOK = new Intent(this.mActivity, HomePageActivity.class);
                intentAddDeviceOK.putExtra("KEY_REFRESH_LIST", true);
                // Only reached after DeviceManager accepted the ID, and the ID is parsed as an int
                // for the refresh extra.
                intentAddDeviceOK.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(deviceID));
                intentAddDeviceOK.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                intentAddDeviceOK.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                intentAddDeviceOK.putExtra("KEY_NEW_ADD_DEVICE", true);
                this.mActivity.startActivity(intentAddDeviceOK);
                LogUtil.e(TAG, "run: finish() 4");
                this.mActivity.finish();
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID: {
                //设备ID非法
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            }
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST: {
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intentHomepage = new Intent(this.mActivity, HomePageActivity.class);
                intentHomepage.putExtra("KEY_REFRESH_LIST", true);
                intentHomepage.putExtra("device_id", Integer.parseInt(deviceID));
                mActivity.startActivity(intentHomepage);
                LogUtil.e(TAG, "run: finish() 3");
                mActivity.finish();
                break;
            }
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }


}
