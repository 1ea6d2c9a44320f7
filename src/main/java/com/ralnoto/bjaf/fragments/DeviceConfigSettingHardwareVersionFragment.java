/*
 * Shows a device's current software, hardware and 4G versions, checks whether newer firmware
 * exists, and lets the user ask the device to upgrade. Version data comes from one of four
 * sources: a cached global device configuration, a worker thread that logs in and reads versions
 * (VersionInfoThread), a worker thread that queries for or requests an update
 * (VersionUpdateThread), or, for new-platform devices, an HTTP OTA check. Each path reports back
 * by posting a Message to mBaseFragmentHandler. handleMessage merges the result into mVerInfo and
 * redraws through showAfterGetVersionUI. Each worker thread keeps an ID taken at start, and start
 * and stop both bump a shared counter, so a stopped or replaced thread's late result is dropped.
 * DEVICE_UPDATE, set by the UI code, decides whether the update thread only queries or actually
 * requests the upgrade.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.DeviceUpdateTipsActivity2;
import com.ralnoto.bjaf.databinding.FragmentConfigHardwareVersionBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 软硬件版本
 */
public class DeviceConfigSettingHardwareVersionFragment extends BaseFragment<FragmentConfigHardwareVersionBinding> {
    public static final String TAG = "DeviceConfigSettingHardwareVersionFragment";
    /**
     * Host activity, set in onAttach. It supplies the device info, login handle, loading dialog
     * and fragment navigation used throughout, so none of this works before attach.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Version state merged from the cached config, VersionInfoThread and the update-check
     * responses, and read by showAfterGetVersionUI. It is written only in initViews and
     * handleMessage, never reassigned.
     */
    private VersionConfigInfo mVerInfo = new VersionConfigInfo();
    private VersionInfoThread mVersionInfoThread;
    /**
     * Generation counter for VersionInfoThread. Start and stop each add one, and a thread posts
     * only while its own ID still equals this value. So the newest start wins, and a stop silences
     * every thread already running.
     */
    private int mVersionInfoThreadID = 0;
    /**
     * Same generation scheme for VersionUpdateThread. For example, a thread started with ID 3 is
     * muted once stopVersionUpdateThread raises this counter to 4.
     */
    private int mVersionUpdateThreadID = 0;
    private VersionUpdateThread mVersionUpdateThread;
    /**
     * Mode read by VersionUpdateThread. HAS_NEW_VERSION makes it request the upgrade, and
     * HAS_NOT_NEW_VERSION makes it only query for one. At its initial 0, neither branch runs and
     * the thread posts nothing.
     */
    private int DEVICE_UPDATE = 0;   /* 设备版本 */
    /**
     * Budget for reStartVersionInfoThread, decremented before the test. Starting at 10, it allows
     * ten restarts; the eleventh call reaches -1 and shows the network-error toast instead.
     */
    private int reStartVersionCheckCount = 10;
    /**
     * 处理获取版本信息的结果；
     */
    private final int HANDLE_UPDATE_CHECK_RESPONSE = 321;
    /**
     * Values stored in DEVICE_UPDATE to choose VersionUpdateThread's branch.
     */
    public static final int HAS_NEW_VERSION = 100;    // 有新版本
    public static final int HAS_NOT_NEW_VERSION = 200;

    /**
     * Created lazily by startUpgradeProgressTimer and set back to null on stop.
     */
    private UpgradeProgressCountDownTimer mUpgradeProgressCountDownTimer;

    /**
     * Counts re-queries made because the announced new-version name was empty or held U+FFFD. It
     * is capped at 2 in showAfterGetVersionUI and only ever incremented, so the cap spans the life
     * of this fragment instance.
     */
    private int reGetNewVersionInfoCount = 0;

    // 请求升级的时间戳（秒）
    private long mRequestUpdateTimestamp = System.currentTimeMillis() / 1000L;
    /**
     * Upgrade time limit taken from the OTA response data. It stays 0 unless a new-platform check
     * returned data, and it is passed to DeviceUpdateTipsActivity2 together with the request
     * timestamp.
     */
    private int mUpdateTimeout = 0;

    /**
     * Takes no arguments; all inputs come from the host activity after attach.
     */
    public static DeviceConfigSettingHardwareVersionFragment newInstance() {
        return new DeviceConfigSettingHardwareVersionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast makes the fragment usable only inside DeviceConfigSettingActivity; any other
        // host throws ClassCastException here.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // IDs whose clicks BaseFragment routes to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_upgrade_now};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                // The back button returns through the activity's own fragment stack.
                mActivity.popFragment();
                break;
            // 点击了立即更新
            case R.id.btn_upgrade_now:
                // 软件升级
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopVersionUpdateThread();
                    }
                });
                // Which request runs depends on DEVICE_UPDATE at this moment. After
                // showAfterGetVersionUI has found an update, that value is HAS_NEW_VERSION, so the
                // thread sends the upgrade request.
                startVersionUpdateThread();
                break;
        }
    }

    @Override
    public void initViews(View rootView) {
        LogUtil.i(TAG, "initViews: ");
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_check_hardware_version));
        binding.circularpbUpgradeProgress.setTextSize(72);
        // With login protocol version 3 or higher, the device info already cached in GlobalDefines
        // can be reused. Older protocol versions always go through VersionInfoThread.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            // The cached data is used only if the earlier device-info fetch succeeded and carried
            // a version block; otherwise the code falls back to asking the device.
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmVersionInfo() != null) {
                mVerInfo.setStrAPPVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrAPPVersion());
                mVerInfo.setStrAPPVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrAPPVersionDate());
                mVerInfo.setStrKelVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrKelVersion());
                mVerInfo.setStrKelVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrKelVersionDate());
                mVerInfo.setStrHWVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrHWVersion());
                mVerInfo.setStrHWVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrHWVersionDate());
                // The text is the version string, plus "_" and the date when the date is not
                // empty. For example, "1.2" with "7" gives "1.2_7", and "1.2" with an empty date
                // gives "1.2".
                String softwareVersion = mVerInfo.getStrAPPVersion() + (TextUtils.isEmpty(mVerInfo.getStrAPPVersionDate()) ? "" : ("_" + mVerInfo.getStrAPPVersionDate()));
                String hardwareVersion = mVerInfo.getStrHWVersion() + (TextUtils.isEmpty(mVerInfo.getStrHWVersionDate()) ? "" : ("_" + mVerInfo.getStrHWVersionDate()));
                binding.txtSoftwareVersion.setText(getResources().getString(R.string.str_current_software_version) + softwareVersion);
                binding.txtHardwareVersion.setText(getResources().getString(R.string.str_current_hardware_version) + hardwareVersion);
                // Only low-power 4G or Wi-Fi devices get the module line. Here it always joins
                // with "_", even when the date is empty.
                if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                    binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + mVerInfo.getStrKelVersion() + "_" + mVerInfo.getStrKelVersionDate());
                } else {
                    binding.tv4gVersion.setText("");
                }

                // New-platform devices overwrite the module line with the module version alone,
                // without a date, whenever that version is not empty, whatever the device type.
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !TextUtils.isEmpty(mVerInfo.getStrKelVersion())) {
                    binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + mVerInfo.getStrKelVersion());
                }

                LogUtil.i("xdt_test_20210129", "mVerInfo1 = " + mVerInfo.toString());

                // Old-platform devices with cached versions still need the update query, so the
                // update thread runs in query mode. New-platform devices get this from the HTTP
                // check below.
                if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                    startVersionUpdateThread();
                }
            } else {
                // Without cached data, only old-platform devices read versions from the device. A
                // new-platform device leaves the version lines unset here and relies on the HTTP
                // check below.
                if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) startVersionInfoThread();
            }
        } else {
            // With the older login protocol, versions are always read over the device connection,
            // whatever the platform.
            startVersionInfoThread();
        }

        LogUtil.i("xdt_test_20210129", "is4GDevice = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
        // The HTTP OTA check runs for new-platform devices after every branch above, including the
        // branch for protocol versions below 3.
        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mActivity.mIsLanPassMode) { // 无网络模式，不检测
                // LAN-pass mode skips the request and sends the failure code straight to
                // handleMessage, which then marks the device as up to date.
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_UPDATE_CHECK_RESPONSE;
                msg.arg1 = -257;
                mBaseFragmentHandler.sendMessage(msg);
                return;
            }

            // 新平台设备，调用新接口检测更新
            OkHttpUtils.checkDeviceOTA(mActivity.mLoginHandle.getnDeviceID(), mActivity.mLoginHandle.getModel(), OkHttpUtil.getLanguage(mActivity), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    doWhenFail();
                    showResultTest("新平台设备检测OTA请求结果：onFailure: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d(TAG, "checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    // Four cases end in doWhenFail, which shows an up-to-date display: an HTTP
                    // error status, a body that cannot be parsed, a null body, and a JSON code
                    // other than 200.
                    if (!response.isSuccessful()) {
                        doWhenFail();
                        showResultTest("新平台设备检测OTA请求结果：onResponse: response is not Successful.");
                        return;
                    }

                    ResponseBody body = response.body();
                    // body.string() reads the whole body and can be called only once. A null body
                    // stays null, which Gson turns into a null result and so into a failure.
                    String strBody = body != null ? body.string() : null;
                    LogUtil.d(TAG, "checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
                    showResultTest("新平台设备检测OTA请求结果：onResponse: " + strBody);
                    CheckDevOTAJsonParse otaJsonParse = null;
                    try {
                        otaJsonParse = new Gson().fromJson(strBody, CheckDevOTAJsonParse.class);
                    } catch (Exception e) {
                        // 无法解析的响应按检测失败处理
                    }
                    if (otaJsonParse == null) {
                        doWhenFail();
                        return;
                    }

                    if (otaJsonParse.getCode() != 200) {
                        doWhenFail();
                        return;
                    }

                    // Only the version name and popup text are carried over. A 200 response
                    // without data still reports 256 with empty fields, and showAfterGetVersionUI
                    // treats that empty name as a reason to re-query.
                    VersionConfigInfo deviceVersion = new VersionConfigInfo();
                    if (otaJsonParse.getData() != null) {
                        deviceVersion.setStrDeviceNewVersionName(otaJsonParse.getData().getVersionName());
                        deviceVersion.setStrNewVersionName(otaJsonParse.getData().getVersionName());
                        deviceVersion.setStrUpdateContent(otaJsonParse.getData().getPopup());
                        // Written from the callback's thread and read later on the handler side,
                        // when the tips activity is started.
                        mUpdateTimeout = otaJsonParse.getData().getTimeout(); // 时限
                    }

                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = HANDLE_UPDATE_CHECK_RESPONSE;
                    // handleMessage checks for 256 to set the new-version flag 1000.
                    msg.arg1 = 256;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", deviceVersion);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                }

                // Sends the same -257 code as the LAN-pass branch, so a failed check and "no
                // update" look the same on screen.
                private void doWhenFail() {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = HANDLE_UPDATE_CHECK_RESPONSE;
                    msg.arg1 = -257;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "onDestroyView");
        // Bumping both thread IDs mutes any worker still running, so none posts results for the
        // destroyed view. The upgrade timer is cancelled for the same reason.
        stopVersionUpdateThread();
        stopVersionInfoThread();
        stopUpgradeProgressTimer();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, including codes the switch ignores, so any result ends the
        // loading state started by the upgrade button.
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case Defines.NV_IP_UPDATE_CHECK_RESPONSE: // NV_IP_UPDATE_CHECK_RESPONSE，获取新版本结果
                LogUtil.i(TAG, "NV_IP_UPDATE_CHECK_RESPONSE " + msg.arg1);
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:  //获取新版本成功
                        LogUtil.e(TAG, "run: 跳转查询1");
                        // Success hands off to the update-tips screen with four values: the device
                        // ID, a new-platform flag, the request timestamp and the time limit. This
                        // fragment does not follow the upgrade any further.
                        DeviceUpdateTipsActivity2.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW, mRequestUpdateTimestamp, mUpdateTimeout);
                        break;
                    case Defines.NV_RESULT_NO_NEW_VERSION:
                        DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                        Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
                        showNoLatestVersionUI();
                        break;
                    // 1020 gives the same toast as "no new version" but leaves the check UI
                    // unchanged.
                    case 1020:
                        DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                        Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
                        break;
                    case Defines.NV_RESULT_UPDATE_DETERMINE:
                        LogUtil.e(TAG, "run: 跳转查询2");
                        DeviceUpdateTipsActivity2.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW, mRequestUpdateTimestamp, mUpdateTimeout);
                        break;
                    // 1022 shows the "update not supported" tip and changes nothing else.
                    case 1022:
                        mActivity.showToast(getResources().getString(R.string.update_not_support_tips), Toast.LENGTH_SHORT);
                        break;
                    // The login runs on a fresh thread because SettingLogin can throw IOException
                    // from network work. The upgrade request is not sent again after that login.
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        // 重新登录并检测
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    com.ralnoto.sdk.tools.Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    // A connection failure shares the generic network-error toast with every
                    // unknown code.
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL:
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;


            case Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT: // HANDLE_MSG_CODE_GET_VERSION_RESULT，处理获取版本信息的结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_VERSION_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:   //成功
                        // A null bundle returns from handleMessage entirely, not just from this
                        // case.
                        Bundle data = msg.getData();
                        if (data == null) {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                            return;
                        }
                        LogUtil.i("updateTest", "date: " + data);
                        // The key matches the one VersionInfoThread uses. The cast fails if an
                        // object of another type is stored under that key.
                        VersionConfigInfo versionConfigInfo = (VersionConfigInfo) data.get("device_version");
                        if (versionConfigInfo != null) {
                            int nDevID = mActivity.mDeviceInfo.getnDevID();
                            String verAppVersion = versionConfigInfo.getStrAPPVersion();
                            String verAppVersionDate = versionConfigInfo.getStrAPPVersionDate();
                            String verKelVersion = versionConfigInfo.getStrKelVersion();
                            String verKelVersionDate = versionConfigInfo.getStrKelVersionDate();
                            String strHWVersion = versionConfigInfo.getStrHWVersion();
                            String strHWVersionDate = versionConfigInfo.getStrHWVersionDate();
                            int DeviceVersionUpdateInformation = versionConfigInfo.getnDeviceVersionUpdateInformation();
                            int nDeviceVersionUpdate = versionConfigInfo.getnDeviceVersionUpdate();
                            String deviceNewVersionName = versionConfigInfo.getStrDeviceNewVersionName();

                            // Copies every field, including the two update flags, so the device's
                            // own flags decide what showAfterGetVersionUI shows.
                            mVerInfo.setStrAPPVersion(verAppVersion);
                            mVerInfo.setStrAPPVersionDate(verAppVersionDate);
                            mVerInfo.setStrKelVersion(verKelVersion);
                            mVerInfo.setStrKelVersionDate(verKelVersionDate);
                            mVerInfo.setStrHWVersion(strHWVersion);
                            mVerInfo.setStrHWVersionDate(strHWVersionDate);
                            mVerInfo.setnDeviceVersionUpdateInformation(DeviceVersionUpdateInformation);
                            mVerInfo.setnDeviceVersionUpdate(nDeviceVersionUpdate);
                            mVerInfo.setStrDeviceNewVersionName(deviceNewVersionName);

                            showAfterGetVersionUI();
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                        }
                        break;

                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:    //密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: //用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259: //没有权限
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION://版本太低
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:  // 重新登录
                        // Restarts the whole read, login included, under a new thread ID. This
                        // path has no retry limit.
                        startVersionInfoThread();
                        break;
                    case ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL: //连接失败
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET: // HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET，处理登录的结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                switch (msg.arg1) {
                    // The generic code and the login-specific code for each failure map to the
                    // same toast.
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:    //密码错误
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: //用户不存在
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097: //连接失败
                    case 4098: //没有网络
                    case 4099: //连接超时
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:  //密码验证失败
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:  //版本太低
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // VersionUpdateThread sends 265 when its login fails. The toasts here mirror the
            // read-login case above.
            case 265: // HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_UPDATE，处理升级前登录的结果
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:    //密码错误
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST: //用户不存在
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097: //连接失败
                    case 4098: //没有网络
                    case 4099: //连接超时
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:  //密码验证失败
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:  //版本太低
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            case HANDLE_UPDATE_CHECK_RESPONSE:
                // 终端设备调用检测版本及时限接口的响应
                LogUtil.i(TAG, "handleMessage: HANDLE_UPDATE_CHECK_RESPONSE arg1 = " + msg.arg1);
                // 256 marks a new version: the update flag becomes 1000, and the name and notes
                // come from the bundle. Any other value, including the -257 failure code, sets
                // 1001, which means "latest version".
                if (msg.arg1 == 256) {
                    mVerInfo.setnDeviceVersionUpdate(1000);
                    Bundle data = msg.getData();
                    if (data != null) {
                        // From the OTA callback, the name sits in the new-version field. From
                        // VersionUpdateThread, the bundle holds the SDK result object, which is
                        // read the same way.
                        VersionConfigInfo deviceParam = data.getParcelable("device_param");
                        if (deviceParam != null) {
                            mVerInfo.setStrDeviceNewVersionName(deviceParam.getStrNewVersionName());
                            mVerInfo.setStrUpdateContent(deviceParam.getStrUpdateContent());
                        }
                    }

                } else {
                    mVerInfo.setnDeviceVersionUpdate(1001);
                }
                // Forces the info flag positive, so showAfterGetVersionUI always evaluates the
                // update flag for these responses.
                mVerInfo.setnDeviceVersionUpdateInformation(1);
                showAfterGetVersionUI();
                break;
        }
    }

    /**
     * Bounded retry around startVersionInfoThread, driven by reStartVersionCheckCount; that count
     * is never refilled.
     */
    private void reStartVersionInfoThread() {
        reStartVersionCheckCount = reStartVersionCheckCount - 1;
        if (reStartVersionCheckCount < 0) {
            // 显示信息提示重新获取被异常中断
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
        } else {
            startVersionInfoThread();
        }
    }

    /**
     * Does nothing without device info. Otherwise the new ID invalidates any older
     * VersionInfoThread, so two threads can run at once but only the newest posts.
     */
    public void startVersionInfoThread() {
        LogUtil.i(TAG, "startVersionInfoThread: ");
        if (mActivity.mDeviceInfo != null) {
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    /**
     * Bumps the ID even when there is no thread, so no earlier thread can post. The interrupt
     * matters only for the interrupted() checks inside run.
     */
    public void stopVersionInfoThread() {
        mVersionInfoThreadID += 1;
        if (mVersionInfoThread != null) mVersionInfoThread.interrupt();
    }

    /**
     * 检测更新
     */
    public void startVersionUpdateThread() {
        // Nothing stops an older thread here; it keeps running, but its ID no longer matches, so
        // its result is dropped.
        mVersionUpdateThreadID += 1;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    /**
     * Called by the dialog's cancel and by onDestroyView.
     */
    public void stopVersionUpdateThread() {
        mVersionUpdateThreadID += 1;
        if (mVersionUpdateThread != null) mVersionUpdateThread.interrupt();
    }


    /**
     * Old-path version read in three steps. It obtains a login, reads the versions and logs in
     * again on LOGIN_AGAIN. It then posts exactly one message to the handler, or nothing if a
     * newer start or a stop has replaced it.
     */
    private class VersionInfoThread extends Thread {
        private int mThreadID;
        /**
         * Attempt count used by each retry loop in run.
         */
        private int runCount = 2;

        public VersionInfoThread(int ID) {
            mThreadID = ID;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle");
            LoginHandle newLoginHandle = GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);
            if (newLoginHandle != null && newLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle succeed");
            } else {
                LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle failed");
            }

            // Up to two more tries, made only while the handle is null or the connection failed;
            // any other result, success or not, stops retrying. If every try fails,
            // getNewLoginHandle runs three times in all.
            for (int i = 0; i < runCount; i++) {
                if (newLoginHandle == null || newLoginHandle.getnResult() == ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL) {
                    newLoginHandle = GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);
                } else {
                    break;
                }
            }

            // Fallback login path, used when the new-handle login still has not succeeded.
            if (newLoginHandle == null || newLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                newLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }

            VersionConfigInfo deviceVersion = null;


            // interrupted() is the static Thread method: it reports the flag and clears it, so a
            // later check sees false and the ID comparison carries the cancel. A mismatch here
            // leaves deviceVersion null, and the final block's own check then posts nothing.
            if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (newLoginHandle != null && newLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // Up to two reads. LOGIN_AGAIN triggers a fresh SettingLogin, with up to two
                    // more tries while the handle is null or the connection failed. Success ends
                    // the loop; any other result, or null, just tries again until the attempts run
                    // out.
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i(TAG, "VersionInfoThread: getVersionInfo-> " + i);
                        deviceVersion = DeviceVersionSetting.getVersionInfo(mActivity.mDeviceInfo, newLoginHandle);
                        if (deviceVersion != null && deviceVersion.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                newLoginHandle = com.ralnoto.sdk.tools.Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                for (int j = 0; j < runCount; j++) {
                                    if (newLoginHandle == null || newLoginHandle.getnResult() == ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL) {
                                        newLoginHandle = com.ralnoto.sdk.tools.Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } else {
                                        break;
                                    }
                                }
                                // If the re-login fails, reading stops. deviceVersion still holds
                                // the LOGIN_AGAIN result, which is posted below.
                                if (newLoginHandle == null) {
                                    break;
                                } else if (newLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                                    break;
                                }
                            } catch (IOException e) {
                                // An IOException from SettingLogin is only printed. The handle
                                // keeps its previous value, and the next read attempt uses it.
                                e.printStackTrace();
                            }
                        } else if (deviceVersion != null && deviceVersion.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            break;
                        }
                    }
                } else if (newLoginHandle != null) {
                    // The login answered with a failure code, so it is reported as a login result
                    // for the read, not as a version result.
                    if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = newLoginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                        LogUtil.i(TAG, "VersionInfoThread: LoginHandle failed");
                        showResultTest("旧平台设备检测OTA请求结果：登录失败：" + newLoginHandle.getnResult());
                        return;
                    }
                } else {

                    // Having no handle at all is reported as a connection failure.
                    if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                        mBaseFragmentHandler.sendMessage(msg);
                        LogUtil.i(TAG, "VersionInfoThread: LoginHandle error");
                        showResultTest("旧平台设备检测OTA请求结果：登录失败：loginHandle = null.");
                        return;
                    }
                }
            }

            if (deviceVersion != null) {
                if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                    // A successful result goes out whole in the bundle. Other codes go without
                    // data, and handleMessage turns them into toasts.
                    int nConfigResult = deviceVersion.getnResult();
                    LogUtil.e(TAG, "run: nConfigResult = " + nConfigResult);
                    if (nConfigResult == ResultCode.RESULT_CODE_SUCCESS) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what =
                                Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT;
                        msg.arg1 = nConfigResult;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_version", deviceVersion);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                        LogUtil.i(TAG, "VersionInfoThread: getVersionInfo succeed");
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what =
                                Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT;
                        msg.arg1 = nConfigResult;
                        mBaseFragmentHandler.sendMessage(msg);
                        LogUtil.i(TAG, "VersionInfoThread: getVersionInfo failed");
                    }
                    showResultTest("旧平台设备检测OTA请求结果：" + nConfigResult);
                }
            } else {
                // A missing result object, for example when every read returned null, is reported
                // as a connection failure.
                if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what =
                            Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT;
                    msg.arg1 = ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                    mBaseFragmentHandler.sendMessage(msg);
                    LogUtil.i(TAG, "VersionInfoThread: getVersionInfo error");
                    showResultTest("旧平台设备检测OTA请求结果：请求失败：result = null.");
                }
            }
        }
    }

    /**
     * Runs in one of two modes after getting a login. With HAS_NEW_VERSION it requests the
     * upgrade; with HAS_NOT_NEW_VERSION it queries whether one exists. It then posts the outcome
     * to the handler.
     */
    private class VersionUpdateThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int ID) {
            mThreadID = ID;
        }

        @Override
        public void run() {
            // Thread.run with no Runnable target does nothing; the actual work follows.
            super.run();
            LoginHandle loginHandle = null;
            // New-platform devices reuse the activity's existing login, while old-platform devices
            // log in afresh on every run.
            if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }
            VersionConfigInfo deviceVersion = null;
            // The ID check comes before any branch, so a thread stopped during login posts nothing
            // at all.
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                if (DEVICE_UPDATE == HAS_NEW_VERSION) {
                    LogUtil.i(TAG, "run 100 -> " + "loginHandle.getnResult = " + (loginHandle != null ? loginHandle.getnResult() : null) + ", ResultCode.RESULT_CODE_SUCCESS = 256");
                    if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        for (int i = 0; i < runCount; i++) {
                            // Sends the upgrade request with the timestamp taken when the fragment
                            // was created. The same value goes to the tips screen later.
                            deviceVersion = DeviceVersionSetting.setVersionUpdate(mActivity.mDeviceInfo, loginHandle, mRequestUpdateTimestamp);

                            LogUtil.i(TAG, "run: VersionUpdateThread -> deviceVersion = " + deviceVersion + ", ResultCode.RESULT_CODE_LOGIN_AGAIN = -276");
                            // On LOGIN_AGAIN the thread logs in again and tries once more, for two
                            // attempts in all. Any other result, including null, ends the loop.
                            if (deviceVersion != null && deviceVersion.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = com.ralnoto.sdk.tools.Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A failed login is reported as message 265. A null login handle is
                        // reported there as -257.
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 265;
                            msg.arg1 = loginHandle != null ? loginHandle.getnResult() : ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                            mBaseFragmentHandler.sendMessage(msg);
                            return;
                        }
                    }
                    // Any result code is forwarded as NV_IP_UPDATE_CHECK_RESPONSE; a null result
                    // posts nothing.
                    if (deviceVersion != null) {
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            int nConfigResult = deviceVersion.getnResult();
                            LogUtil.e(TAG, "result = " + nConfigResult);
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = Defines.NV_IP_UPDATE_CHECK_RESPONSE;
                            msg.arg1 = nConfigResult;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", deviceVersion);
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                } else if (DEVICE_UPDATE == HAS_NOT_NEW_VERSION) {
                    LogUtil.i(TAG, "run 200");
                    if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        LogUtil.i(TAG, "login RESULT_CODE_SUCCESS");
                        LogUtil.i(TAG, "version update loginHandle " + loginHandle.getnResult());
                        // The same two-attempt re-login loop as the request branch, but this one
                        // queries for an update.
                        for (int i = 0; i < runCount; i++) {
                            deviceVersion = DeviceVersionSetting.getVersionUpdate(mActivity.mDeviceInfo, loginHandle);
                            if (deviceVersion != null && deviceVersion.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                LogUtil.i(TAG, "getVersionUpdate" + deviceVersion.getnResult());
                                try {
                                    loginHandle = com.ralnoto.sdk.tools.Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // This branch does not return after reporting the login failure.
                        // deviceVersion is null, so the block below then also posts -257.
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 265;
                            if (loginHandle != null) {
                                msg.arg1 = loginHandle.getnResult();
                                showResultTest("旧平台设备检测OTA请求结果：登录失败：" + loginHandle.getnResult());
                            } else {
                                msg.arg1 = ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL;
                                showResultTest("旧平台设备检测OTA请求结果：登录失败：“ + ”loginHandle = null.");
                            }
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    if (deviceVersion != null) {
                        // The interrupted() call in this log line also clears the interrupt flag
                        // before the checks below.
                        LogUtil.i(TAG, "VersionUpdateThread: quest result = " + deviceVersion.getnResult() + " " + interrupted());
                    }
                    if (deviceVersion != null) {
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            LogUtil.i(TAG, "HANDLE_UPDATE_CHECK_RESPONSE1");
                            // The raw result code becomes arg1, and handleMessage counts only 256
                            // as a new version.
                            int nConfigResult = deviceVersion.getnResult();
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLE_UPDATE_CHECK_RESPONSE;
                            msg.arg1 = nConfigResult;

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", deviceVersion);
                            msg.setData(bundle);

                            mBaseFragmentHandler.sendMessage(msg);
                            showResultTest("旧平台设备检测OTA请求结果：" + nConfigResult);
                        }
                    } else {
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            LogUtil.i(TAG, "HANDLE_UPDATE_CHECK_RESPONSE2");
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLE_UPDATE_CHECK_RESPONSE;
                            // A null result is reported with the same -257 used for failures
                            // elsewhere, which leads to the "latest version" display.
                            msg.arg1 = -257;
                            mBaseFragmentHandler.sendMessage(msg);
                            showResultTest("旧平台设备检测OTA请求结果：请求失败：result = null.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws from mVerInfo: the version lines first, then the check status. If the info flag is
     * above 0, flag 1001 shows "latest" and flag 1000 shows the upgrade button. A missing or
     * unreadable new-version name triggers up to two re-queries before the button is shown anyway.
     */
    public void showAfterGetVersionUI() {
        // mVerInfo is set at construction and never reassigned, so this test always passes.
        if (mVerInfo != null) {
            String softwareVersion = mVerInfo.getStrAPPVersion() + (TextUtils.isEmpty(mVerInfo.getStrAPPVersionDate()) ? "" : ("_" + mVerInfo.getStrAPPVersionDate()));
            String hardwareVersion = mVerInfo.getStrHWVersion() + (TextUtils.isEmpty(mVerInfo.getStrHWVersionDate()) ? "" : ("_" + mVerInfo.getStrHWVersionDate()));
            binding.txtSoftwareVersion.setText(getResources().getString(R.string.str_current_software_version) + softwareVersion);
            binding.txtHardwareVersion.setText(getResources().getString(R.string.str_current_hardware_version) + hardwareVersion);
            // Unlike initViews, the module line here adds "_" and the date only when the date is
            // not empty.
            if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                String verKelVersion = mVerInfo.getStrKelVersion() + (!TextUtils.isEmpty(mVerInfo.getStrKelVersionDate()) ? ("_" + mVerInfo.getStrKelVersionDate()) : "");
                binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + verKelVersion);
            } else {
                binding.tv4gVersion.setText("");
            }

            LogUtil.i("xdt_test_20210129", "mVerInfo2 = " + mVerInfo.toString());

            LogUtil.i("updateTest", "run: 软件版本：" + mVerInfo.getStrNewVersionName() + "_" + mVerInfo.getStrNewVersionFunction() + "固件版本：" + mVerInfo.getStrDeviceNewVersionName() + "_" + mVerInfo.getStrNewVersionFunction());

            int DeviceVersionUpdateInformation = mVerInfo.getnDeviceVersionUpdateInformation();
            LogUtil.i(TAG, "DeviceVersionUpdateInformation = " + DeviceVersionUpdateInformation);

            // A zero or negative info flag means there is no update information, so only the
            // spinner is hidden and the status text stays.
            if (DeviceVersionUpdateInformation > 0) {
                int nDeviceVersionUpdate = mVerInfo.getnDeviceVersionUpdate();
                LogUtil.i(TAG, " Device version = " + nDeviceVersionUpdate);
                // 1001 and 1000 are the values handleMessage writes for "up to date" and "new
                // version". Any other value changes nothing here.
                if (nDeviceVersionUpdate == 1001) {
                    binding.pbWaitingForCheck.setVisibility(View.GONE);
                    DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                    binding.txtCheckStatus.setText(getResources().getString(R.string.str_latest_version));
                    binding.btnUpgradeNow.setVisibility(View.GONE);
                    binding.ivFinishCheck.setVisibility(View.VISIBLE);
                } else if (nDeviceVersionUpdate == 1000) {
                    // 设备有新版本
                    if (!TextUtils.isEmpty(mVerInfo.getStrDeviceNewVersionName())) {
                        boolean isSpecialVersion = false;
                        // Scans the name for char 65533, which is U+FFFD, the Unicode replacement
                        // character.
                        for (int i = 0; i < mVerInfo.getStrDeviceNewVersionName().length(); i++) {
                            char charAt = mVerInfo.getStrDeviceNewVersionName().charAt(i);
                            // 如果字符串中有特殊字符，当前新版本无法解析，需要再次请求新版本信息
                            LogUtil.i(TAG, "showAfterGetVersionUI: newVersionName charAt = " + charAt + " " + (int) charAt);
                            if (charAt == 65533) {
                                isSpecialVersion = true;
                                // Re-query budget, starting at 0. A first bad name restarts the
                                // query and sets the count to 1, and a second bad name restarts it
                                // again and sets 2. A third bad name falls through to showing the
                                // button without the new-version label.
                                if (reGetNewVersionInfoCount < 2) {
                                    reGetNewVersionInfoCount++;
                                    DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                                    // Switches to query mode before restarting, so the new thread
                                    // asks again instead of requesting the upgrade. The previous
                                    // thread's ID is invalidated.
                                    startVersionUpdateThread();
                                    return;
                                } else {
                                    binding.pbWaitingForCheck.setVisibility(View.GONE);
                                    DEVICE_UPDATE = HAS_NEW_VERSION;
                                    binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
                                    binding.btnUpgradeNow.setText(getString(R.string.str_update_right_now));
                                    binding.btnUpgradeNow.setVisibility(View.VISIBLE);
                                    binding.ivFinishCheck.setVisibility(View.VISIBLE);
                                    // Once the cap is reached, scanning stops. isSpecialVersion
                                    // stays true, so the version label below is skipped.
                                    break;
                                }
                            }
                        }

                        // For a readable name, DEVICE_UPDATE becomes HAS_NEW_VERSION so the
                        // upgrade button sends the request, and the name is shown.
                        if (!isSpecialVersion) {
                            binding.pbWaitingForCheck.setVisibility(View.GONE);
                            DEVICE_UPDATE = HAS_NEW_VERSION;
                            binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
                            binding.btnUpgradeNow.setText(getString(R.string.str_update_right_now));
                            binding.btnUpgradeNow.setVisibility(View.VISIBLE);
                            binding.ivFinishCheck.setVisibility(View.VISIBLE);
                            // 设备有新的更新
                            binding.txtLatestSoftwareVersion.setText(getResources().getString(R.string.str_new_version) + mVerInfo.getStrDeviceNewVersionName());
                            binding.txtLatestSoftwareVersion.setVisibility(View.VISIBLE);
                            LogUtil.i(TAG, "mVerInfo3 = " + mVerInfo.toString());
                        }
                    } else {
                        // An empty name uses the same budget of two re-queries as an unreadable
                        // one.
                        if (reGetNewVersionInfoCount < 2) {
                            reGetNewVersionInfoCount++;
                            DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                            startVersionUpdateThread();
                        } else {
                            binding.pbWaitingForCheck.setVisibility(View.GONE);
                            DEVICE_UPDATE = HAS_NEW_VERSION;
                            binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
                            binding.btnUpgradeNow.setText(getString(R.string.str_update_right_now));
                            binding.btnUpgradeNow.setVisibility(View.VISIBLE);
                            binding.ivFinishCheck.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                binding.pbWaitingForCheck.setVisibility(View.GONE);
            }
        } else {
            binding.pbWaitingForCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Final state after an upgrade. The progress circle is set to 100 and hidden, the completion
     * icon and version lines are shown, and the module line appears only for low-power devices.
     */
    public void showAfterUpdateVersionUI() {
        binding.circularpbUpgradeProgress.setValue(100);
        binding.circularpbUpgradeProgress.setVisibility(View.GONE);
        binding.ivUpdateCompleted.setVisibility(View.VISIBLE);
        binding.txtCheckStatus.setText(getResources().getString(R.string.str_upgrade_completed));
        binding.txtSoftwareVersion.setVisibility(View.VISIBLE);
        binding.txtHardwareVersion.setVisibility(View.VISIBLE);
        if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
            binding.tv4gVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tv4gVersion.setVisibility(View.GONE);
        }
        binding.txtUpgrading.setVisibility(View.GONE);
        binding.txtLatestHardwareVersion.setVisibility(View.VISIBLE);
        binding.txtLatestSoftwareVersion.setVisibility(View.VISIBLE);
    }

    /**
     * 显示已经最新版本的UI
     */
    public void showNoLatestVersionUI() {
        // Marks the check as finished and enables the upgrade button, without changing the
        // button's visibility.
        binding.pbWaitingForCheck.setVisibility(View.GONE);
        binding.ivFinishCheck.setVisibility(View.VISIBLE);
        binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
        binding.btnUpgradeNow.setEnabled(true);
    }

    /**
     * Shows the progress line at 0 percent; the timer updates it afterwards.
     */
    private void showUpgradeProgressUI() {
        binding.tvUpgradeProgress.setVisibility(View.VISIBLE);
        binding.tvUpgradeProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
    }

    /**
     * Stops any running timer first, so at most one timer updates the progress text. The new timer
     * runs for 30 seconds in 1-second ticks.
     */
    private void startUpgradeProgressTimer() {
        stopUpgradeProgressTimer();
        // Always null after stopUpgradeProgressTimer, so each start builds a new timer.
        if (mUpgradeProgressCountDownTimer == null) {
            mUpgradeProgressCountDownTimer = new UpgradeProgressCountDownTimer(this, 30000, 1000);
        }
        mUpgradeProgressCountDownTimer.start();
    }

    /**
     * Does nothing when no timer exists, so it can be called repeatedly.
     */
    private void stopUpgradeProgressTimer() {
        if (mUpgradeProgressCountDownTimer != null) {
            mUpgradeProgressCountDownTimer.cancel();
            mUpgradeProgressCountDownTimer = null;
        }
    }

    /**
     * Debug readout of the raw check results, shown only when beta mode, developer options and the
     * OTA-result switch are all on. Posting to mBaseFragmentHandler lets worker threads and the
     * HTTP callback call this method; the view change runs on the handler's thread, the same one
     * as handleMessage.
     */
    private void showResultTest(String str) {
        if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption && GlobalConfiguration.sIsShowOTAResult) {
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    binding.tvGetVersionResultTest.setText(str);
                    binding.tvGetVersionResultTest.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Time-based upgrade progress: the percentage fills linearly over the timer's duration, and
     * completion is shown when it ends. It reaches the fragment through a WeakReference and skips
     * its work once that reference is cleared.
     */
    private class UpgradeProgressCountDownTimer extends CountDownTimer {
        private WeakReference<DeviceConfigSettingHardwareVersionFragment> mWeakReference;
        /**
         * Total duration, kept to compute the progress fraction.
         */
        private long millisInFuture;

        public UpgradeProgressCountDownTimer(DeviceConfigSettingHardwareVersionFragment reference, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(reference);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            DeviceConfigSettingHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment == null) return;
            // Elapsed share of the total duration. For example, with 30000 total and 21000 left
            // this gives 9000 / 30000 = 0.3, shown as 30 once progress * 100 is rounded.
            float progress = (millisInFuture - millisUntilFinished) * 1.0f / millisInFuture;
            LogUtil.i(TAG, "onTick: progress = " + progress);
            fragment.binding.tvUpgradeProgress.setText(fragment.getString(R.string.str_config_smartlink_wifi_config_progess, Math.round(progress * 100), "%"));
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish: ");
            // Swaps the progress line for the finished icon and status. This runs once when the
            // time is up, unless cancel() came first.
            DeviceConfigSettingHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment != null) {
                fragment.binding.tvUpgradeProgress.setVisibility(View.GONE);
                fragment.binding.ivUpgradeFinish.setVisibility(View.VISIBLE);
                fragment.binding.txtCheckStatus.setText(fragment.getString(R.string.str_upgrade_completed));
                fragment.binding.txtUpgrading.setVisibility(View.GONE);
            }
        }
    }
}
