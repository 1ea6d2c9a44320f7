/*
 * Walks the user through adding a device by showing a Wi-Fi QR code for the device to scan, then
 * waits for the device to come online. Depending on the start type, the user may first see reset
 * and indicator-light pages before picking the current Wi-Fi. createAndShowQR then builds a QR
 * bitmap from the config ID, SSID, password and, in cloud mode for new-platform devices, a bind
 * token fetched over HTTP. Once the user confirms the device took the code, a LAN search thread, a
 * delayed WAN search thread and the activity's bind-status query run in parallel and report back
 * through the base fragment's handler into dealWithSearchResult. Searches stop when their shared
 * thread-ID counters are bumped; onStop does this and sets a paused flag so that onResume can
 * restart them. mCurrentLayoutType records the visible page, and backMethod uses it to step
 * backwards.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceQrBinding;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.QRConfigNetBottomDialog;
import com.ralnoto.bjaf.ui.ScanQeCodeTipsDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码添加
 */
public class AddDeviceQRFragment extends BaseFragment<FragmentAddDeviceQrBinding>
{
    private static final String TAG = "AddDeviceQRFragment";
    /**
     * Start types passed through newInstance choose the first page in initViews. Low-power,
     * doorbell and gun-device starts open a reset page, while START_TYPE_QR and any unrecognised
     * value open Wi-Fi selection directly.
     */
    public static final int START_TYPE_QR = 1;
    public static final int START_TYPE_WIFI_LOW_POWER = 2;
    public static final int START_TYPE_DOOR_BELL = 3;
    public static final int START_TYPE_GUN_DEVICE = 4;

    public static final int WIFI_SETTING_REQUEST_CODE = 11;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    private static final String KEY_START_TYPE = "KEY_START_TYPE";
    private static final String KEY_CONFIG_ID = "KEY_CONFIG_ID";
    /**
     * Values held in mCurrentLayoutType by the show...Layout methods. backMethod and the
     * light-flashing button read them to decide which page comes next or before.
     */
    private static final int LAYOUT_TYPE_SELECT_WIFI = 1;
    private static final int LAYOUT_TYPE_SCAN_QR = 2;
    private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 3;
    private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 4;
    private static final int LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID = 5;
    private static final int LAYOUT_TYPE_RESET_DEVICE = 6;
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT = 7;
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION = 8;
    private static final int RE_CONNECT_HOST_MAX = 5;
    private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;
    private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
    private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;
    /**
     * The search threads write these into msg.arg2. dealWithSearchResult treats
     * RESULT_DEVICE_SEARCH_OK and RESULT_DEVICE_SEARCH_FAIL the same as the values 10 and 11
     * respectively.
     */
    private static final int RESULT_DEVICE_SEARCH_OK = 2;
    private static final int RESULT_DEVICE_SEARCH_FAIL = 3;
    /**
     * Delay in milliseconds between confirming the scan and starting the WAN search, so the LAN
     * search runs alone for the first 10 seconds.
     */
    private static final long WAN_SEARCH_DELAYED = 10000;
    /**
     * Overall budget in milliseconds. LanSearchThread stops polling 60 seconds after it is
     * constructed, and the same value is passed to the activity's bind-status query.
     */
    private static final long CONFIG_NET_TIMEOUT = 60000;

    /**
     * Replaced in initViews by the value stored in the arguments; the default applies only when
     * there are no arguments.
     */
    private int mStartType = START_TYPE_QR;
    private int mCurrentLayoutType = LAYOUT_TYPE_SELECT_WIFI;
    /**
     * Set in onAttach by a cast, so every later mActivity call assumes the host is an
     * AddDeviceActivity.
     */
    private AddDeviceActivity mActivity;
    /**
     * -1 means no config ID has been allocated yet. createAndShowQR allocates one once,
     * onSaveInstanceState keeps it across recreation, and the LAN search passes it to the scanner,
     * so a rebuilt QR and the search use the same ID.
     */
    private int mConfigID = -1;
    /**
     * Generation counter for LAN searches. A LanSearchThread keeps looping only while this equals
     * its own ID, so incrementing it stops the thread without interrupting it.
     */
    private int mLanSearchThreadID;

    /**
     * Built lazily on first use and then reused. Its listener is replaced on every use so it acts
     * on the latest credentials.
     */
    private CommonBottomDialog mWiFiNotEqualsDialog = null;
    /**
     * Set in seconds each time the QR page is shown, then passed to the WAN status query.
     */
    private long startConfigTime = 0;
    /**
     * Generation counter for WAN searches; it works like mLanSearchThreadID.
     */
    private int mWanSearchThreadID = 0;
    /**
     * Device ID from the activity's scanned device QR, or 0 when there is none. A positive value
     * restricts the LAN search to that ID and is required before any WAN search starts.
     */
    private int mDeviceId;
    /**
     * Lan设备搜索中
     */
    private boolean mIsLanSearching = false;

    /**
     * Lan设备搜索暂停
     */
    private boolean mIsSearchPaused = false;
    /**
     * Created on the first QR page display and reposted on every later one; onDestroyView removes
     * it.
     */
    private Runnable mScanQRTimeoutRunnable = null;
    /**
     * Platform type copied from the activity. With a positive mDeviceId, a value below the
     * new-platform constant means the QR is built without a bind token.
     */
    private int mPlatform = 0;
    /**
     * Taken from the activity in initViews or fetched in createAndShowQR. Once non-empty, it is
     * reused for every later QR and passed to the bind-status query.
     */
    private String mBindToken = null;
    private ScanQeCodeTipsDialog scanQeCodeTipsDialog = null;

    /**
     * 创建 AddDeviceQRFragment 的入口
     *
     * @return AddDeviceQRFragment
     */
    public static AddDeviceQRFragment newInstance(int startType) {
        // The start type is stored in the arguments so it is still there if the fragment is
        // recreated; initViews reads it back.
        AddDeviceQRFragment addDeviceQRFragment = new AddDeviceQRFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        addDeviceQRFragment.setArguments(args);
        return addDeviceQRFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast throws if the host is any other activity, so this fragment can only be used
        // inside AddDeviceActivity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved config ID, so a recreated fragment does not allocate a new one in
        // createAndShowQR and an already shown QR stays consistent with the search.
        if (savedInstanceState != null)
        {
            mConfigID = savedInstanceState.getInt(KEY_CONFIG_ID);
            LogUtil.d(TAG, "onCreate: savedInstanceState mConfigID=" + mConfigID);
        }
    }

    @Override
    protected int[] bindClickId() {
        // Every ID listed here has a matching case in onClicked; keep the two in step when adding
        // or removing a control.
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.tv_device_not_support_5g_wifi, R.id.ibt_switch_wifi, R.id.btn_select_wifi_confirm,
                R.id.iv_qr, R.id.iv_qr_max, R.id.tv_not_hear_success_voice, R.id.btn_scan_qr_confirm, R.id.tv_instruct_light_not_flashing,
                R.id.btn_instruct_light_flashing, R.id.cl_teaching_video};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks are ignored unless this fragment is the one in the add-device container, so taps
        // reaching this view while another fragment is shown do not drive this flow.
        Fragment topFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (topFragment == null || !(topFragment instanceof AddDeviceQRFragment)) {
            LogUtil.w("xdt_test_20211229", "不是AddDeviceQRFragment点的");
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;
            case R.id.tv_device_not_support_5g_wifi:
                mActivity.show5GWifiRequestTips();
                break;
            case R.id.ibt_switch_wifi:
                // Wi-Fi settings only open while location is on; otherwise a toast explains the
                // rationale and nothing else happens.
                if (!mActivity.getGpsStatus())
                {
                    mActivity.showToast(R.string.str_gps_rationale);
                    return;
                }
                mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_select_wifi_confirm:
                // true lets onWifiSelected run the 5 GHz check. The 5G dialog's callback calls it
                // again with false, so the check is not repeated.
                onWifiSelected(true);
                break;
            case R.id.iv_qr:
                scaleQr(true);
                break;
            case R.id.iv_qr_max:
                scaleQr(false);
                break;
            case R.id.tv_not_hear_success_voice:
                // 点击没有听到成功提示音
                QRConfigNetBottomDialog notHearVoiceDialog = new QRConfigNetBottomDialog(mActivity);
                notHearVoiceDialog.setTitleText(R.string.scan_qr_no_response_2)
                        .setContentText(R.string.scan_qr_no_response_content_2)
                        .setOnClickListener(new QRConfigNetBottomDialog.IClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int type) {
                                LogUtil.d(TAG, "not hear voice: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                                // Option 10 switches to AP configuration. For a low-power start
                                // this fragment stays on the back stack and AP start type 2 is
                                // used; for every other start type the fragment is popped first
                                // and start type 0 is used.
                                if (type == 10) {
                                    // 切换到AP配网
                                    if (mStartType != START_TYPE_WIFI_LOW_POWER)
                                    {
                                        mActivity.getSupportFragmentManager().popBackStack();
                                    }
                                    mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                                    mActivity.setAPConfigStartType(mStartType == START_TYPE_WIFI_LOW_POWER ? 2 : 0);
                                    mActivity.checkPermissionLocationAp();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.btn_scan_qr_confirm:
                // 设备已对码，开始匹配设备
                showWifiConfigLayout();
                // 开启UDP线程
                startLanSearchThread();
                // 延迟开启广域网查询线程
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsLanSearching)
                        {
                            startWanSearchThread();
                        }
                    }
                }, WAN_SEARCH_DELAYED);
                // 开启绑定状态查询线程
                if (mActivity != null)
                {
                    // Runs for up to CONFIG_NET_TIMEOUT with the current token and device ID. The
                    // fragment's handler is passed as the reply target, and the searches started
                    // above are stopped through stopBindStatusQueryThread when a result is
                    // handled.
                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, CONFIG_NET_TIMEOUT, mBaseFragmentHandler);
                }
                break;
            case R.id.tv_instruct_light_not_flashing:
                showResetLightDescriptionLayout();
                break;
            case R.id.btn_instruct_light_flashing:
                // 开启WiFi配置流程
                if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER)
                {
                    showResetLightLayout();
                }
                else
                {
                    showSelectWiFiLayout();
                }
                break;
            case R.id.cl_teaching_video:
                /// 扫描二维码添加，视频教程
                H5PayActivity.actionStart(mActivity, OkHttpUtil.getTeachingVideoQrCodeUrl(mActivity), 0);
                break;
        }
    }

    /**
     * Checks the entered network before building the QR. An empty name returns silently, an empty
     * password prompts, the 5G tip may defer the flow, a password under 8 characters only shows a
     * toast, and a name that differs from the connected SSID asks for confirmation first.
     */
    private void onWifiSelected(boolean support5g)
    {
        String wifiName = binding.tvConfigQrWifiName.getText().toString().trim();
        String wifiPassword = binding.etConfigQrWifiPwd.getText().toString().trim();
        // The name is empty when setCurrentWiFi found no usable SSID; in that state it also
        // disables the confirm button.
        if (TextUtils.isEmpty(wifiName))
        {
            return;
        }
        if (TextUtils.isEmpty(wifiPassword)) {
            // 检测密码，如为空则提示
            mActivity.showEmptyPwdTips();
            return;
        }
        // 检测是否是5G WiFi
        if (support5g)
        {
            // When show5GWifiTips returns true, a dialog is showing and this call stops. The
            // dialog's support-5G callback re-enters with support5g false, which continues past
            // this check.
            boolean hasTips = mActivity.show5GWifiTips(wifiName, mActivity.isSupport5GConfigNet(), new AddDeviceActivity.OnClickListener() {
                @Override
                public void onClickSupport5G() {
                    onWifiSelected(false);
                }
            });
            if (hasTips)
            {
                return;
            }
        }
        // 判断选择的Wi-Fi是否是当前Wi-Fi
        String currentWiFi = null;
        // Example: a 7-character password only shows the toast and nothing else happens; 8 or more
        // characters go on to the SSID comparison.
        if (wifiPassword.length() < 8) {
            // 判断密码是否小于8位
            mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
        } else {
            if ((mActivity.getmWifiManager() != null)) {
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                LogUtil.d(TAG, "onViewClicked(): wifiInfo=" + (wifiInfo != null ? wifiInfo.toString() : null));
                if (wifiInfo != null && wifiInfo.getSSID() != null) {
                    // getConnectionInfo reports the SSID wrapped in double quotes, so they are
                    // stripped before comparing it with the typed name.
                    currentWiFi = wifiInfo.getSSID().replace("\"", "");  //去掉SSID两端的引号
                }
            }
            // The mismatch dialog appears only when a real SSID is known and differs from the
            // typed name. A null SSID or the unknown-SSID marker counts as a match, and the QR is
            // built directly.
            if (!"<unknown ssid>".equals(currentWiFi) && (currentWiFi != null && (!wifiName.equals(currentWiFi)))) {
                // 若用户选择的Wi-Fi和当前连接的Wi-Fi不同，提示用户"选择的Wi-Fi不是当前连接的Wi-Fi"
                if (mWiFiNotEqualsDialog == null) {
                    mWiFiNotEqualsDialog = new CommonBottomDialog(mActivity).setContentText(getResources().getString(R.string.str_wifi_not_equals_tip))
                            .setCancelText(getResources().getString(R.string.str_confirm))
                            .setConfirmText(getResources().getString(R.string.str_select_again));
                    mWiFiNotEqualsDialog.setCanceledOnTouchOutside(false);
                }
                // Replaced on every call so the proceed path uses this call's name and password.
                // The cancel button, labelled with the confirm text, builds the QR; the confirm
                // button, labelled select again, only closes the dialog.
                mWiFiNotEqualsDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mWiFiNotEqualsDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        createAndShowQR(wifiName, wifiPassword);
                    }
                });
                mWiFiNotEqualsDialog.show();
            } else {
                // 根据用户输入的Wi-Fi名称和密码生成二维码并显示
                createAndShowQR(wifiName, wifiPassword);
            }
        }
    }

    /**
     * 创建二维码并进行展示
     *
     * @param wifiName     Wi - Fi名称
     * @param wifiPassword Wi - Fi密码
     */
    private void createAndShowQR(String wifiName, String wifiPassword) {
        LogUtil.d(TAG, "createAndShowQR() called with: wifiName = [" + wifiName + "]");
        // Reaches one of three outcomes: a token-free QR, a QR carrying the cached token, or an
        // asynchronous token request whose success builds the QR and shows the scan page.
        final Bitmap result;
        // Saves the password under the SSID so setCurrentWiFi can prefill it later. onWifiSelected
        // already rejects empty passwords, so this branch runs on every call from there.
        if (wifiPassword.length() > 0) {
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
            if (sharedPreferences != null)
            {
                SharedPreferences.Editor pwdEdit = sharedPreferences.edit();
                if (pwdEdit != null)
                {
                    pwdEdit.putString(wifiName, wifiPassword).apply();
                }
            }
        }
        // Allocated at most once per fragment instance (and restored after recreation), so
        // returning to Wi-Fi selection and rebuilding the QR reuses the same ID.
        if (mConfigID == -1)
        {
            mConfigID = GlobalDefines.getConfigID();
        }
        // Stores the first scan result whose SSID exactly matches the chosen name. If none
        // matches, the activity keeps whatever scan result it held before.
        for (WifiScanInfo info : mActivity.mScanInfoWifi) {
            if (info != null && info.getScanResult() != null && !TextUtils.isEmpty(info.getScanResult().SSID)
                    && info.getScanResult().SSID.equals(wifiName))
            {
                mActivity.mSelectedWiFiScanResult = info.getScanResult();
                break;
            }
        }
        // The chosen credentials are stored on the activity, which outlives this fragment in the
        // add-device flow.
        mActivity.mSelectedWiFiName = wifiName;
        mActivity.mSelectedWiFiPassword = wifiPassword;
        // 云后台模式下，新平台设备需要向后台请求授权并在二维码中添加token参数
        if (GlobalDefines.sAPPMode == 1)
        {
            //云后台模式
            if (GlobalConfiguration.isSupportNewPlatform)
            {
                // 指定了旧平台设备时不需要token
                if (mDeviceId > 0 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW)
                {
                    // Token-free branch for a known old-platform device. Example: mDeviceId 123
                    // with mPlatform below the new-platform constant lands here, while mDeviceId 0
                    // always takes the token branch. The bitmap is 600 by 600 pixels.
                    result = QRCodeUtils.createConfigNetQRCodeBitmap(0, mConfigID, null, wifiName, wifiPassword, 600, 600);
                    if (result != null)
                    {
                        // The inline and enlarged image views get the same bitmap, so switching
                        // with scaleQr shows the same code.
                        binding.ivQr.setImageBitmap(result);
                        binding.ivQrMax.setImageBitmap(result);
                    }
                    // 显示二维码
                    showScanQRLayout();
                }
                else
                {
                    // 应用在线绑定
                    if (mBindToken == null || mBindToken.length() == 0)
                    {
                        // Cancelling the loading dialog cancels the HTTP call. Both callbacks then
                        // check call.isCanceled() and stop before touching the QR.
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                OkHttpUtil.cancelGetAuthorizeToken();
                            }
                        });
                        // OkHttp callbacks do not run on the UI thread, so every dialog, toast and
                        // view update below is posted with runOnUiThread.
                        OkHttpUtil.getAuthorizeToken(0, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.d(TAG, "getAuthorizeToken:onFailure: " + e.toString());
                                // A cancelled request comes from the user closing the loading
                                // dialog, so no error toast is shown.
                                if (call.isCanceled())
                                {
                                    return;
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(R.string.str_network_error);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.d(TAG, "getAuthorizeToken:onResponse: " + response.toString());
                                // The dialog is dismissed before the cancellation check so that it
                                // closes in every response case.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                    }
                                });
                                if (call.isCanceled())
                                {
                                    return;
                                }
                                // The -1 defaults send a non-2xx status, an empty body or a JSON
                                // error to the failure branch. getInt and getString throw on a
                                // missing key, so a body without bind_token leaves bindToken null
                                // even when result and error_code were parsed.
                                int result = -1;
                                int errorCode = -1;
                                String bindToken = null;
                                if (response.isSuccessful())
                                {
                                    String responseBody = null;
                                    if (response.body() != null)
                                    {
                                        responseBody = response.body().string();
                                    }
                                    LogUtil.d(TAG, "getAuthorizeToken:onResponse: " + responseBody);
                                    if (responseBody != null)
                                    {
                                        try {
                                            JSONObject jObj = new JSONObject(responseBody);
                                            result = jObj.getInt("result");
                                            errorCode = jObj.getInt("error_code");
                                            bindToken = jObj.getString("bind_token");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Success needs result 0, error_code 0 and a token. The token is
                                // kept on both the fragment and the activity, so later QR rebuilds
                                // take the cached-token branch without another request.
                                if (result == 0 && errorCode == 0 && bindToken != null)
                                {
                                    mBindToken = bindToken;
                                    mActivity.mBindToken = bindToken;
                                    // The bitmap is built on the callback thread; only setting it
                                    // on the views and switching pages is posted to the UI thread.
                                    final Bitmap qrBitmap = QRCodeUtils.createConfigNetQRCodeBitmap(0, mConfigID, bindToken, wifiName, wifiPassword, 600, 600);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // binding can be null if the view was destroyed while
                                            // the request was in flight. showScanQRLayout also
                                            // checks for null and returns.
                                            if (qrBitmap != null && binding != null)
                                            {
                                                binding.ivQr.setImageBitmap(qrBitmap);
                                                binding.ivQrMax.setImageBitmap(qrBitmap);
                                            }
                                            // 显示二维码
                                            showScanQRLayout();
                                        }
                                    });
                                }
                                else
                                {
                                    // Error codes 37001, 37004 and 37005 each have their own
                                    // toast. Any other failure, including an unsuccessful status
                                    // or a parse failure, shows the network-error toast.
                                    if (errorCode == 37001) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.showToast(R.string.str_server_error);
                                            }
                                        });
                                    } else if (errorCode == 37004) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 当前设备已被绑定
                                                mActivity.showToast(R.string.device_bound);
                                            }
                                        });
                                    } else if (errorCode == 37005) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.showToast(R.string.device_had_bound_other);
                                            }
                                        });
                                    } else {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 网络异常，请稍后再试
                                                mActivity.showToast(R.string.str_network_error);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                    else
                    {
                        // A cached token builds the QR synchronously, with no loading dialog.
                        result = QRCodeUtils.createConfigNetQRCodeBitmap(0, mConfigID, mBindToken, wifiName, wifiPassword, 600, 600);
                        if (result != null)
                        {
                            binding.ivQr.setImageBitmap(result);
                            binding.ivQrMax.setImageBitmap(result);
                        }
                        // 显示二维码
                        showScanQRLayout();
                    }
                }
            }
            else
            {
                // Cloud mode without new-platform support needs no token, so this matches the
                // old-platform branch.
                result = QRCodeUtils.createConfigNetQRCodeBitmap(0, mConfigID, null, wifiName, wifiPassword, 600, 600);
                if (result != null)
                {
                    binding.ivQr.setImageBitmap(result);
                    binding.ivQrMax.setImageBitmap(result);
                }
                //显示二维码
                showScanQRLayout();
            }
        }
        else
        {
            //非云后台模式
            result = QRCodeUtils.createConfigNetQRCodeBitmap(0, mConfigID, null, wifiName, wifiPassword, 600, 600);
            // Outside cloud mode the QR never carries a token, whatever the device platform.
            if (result != null)
            {
                binding.ivQr.setImageBitmap(result);
                binding.ivQrMax.setImageBitmap(result);
            }
            //显示二维码
            showScanQRLayout();
        }
    }

    @Override
    public void initViews(View view) {
        // Limits the password field to 32 characters.
        InputFilter[] pwdFilters = {new InputFilter.LengthFilter(32)};
        binding.etConfigQrWifiPwd.setFilters(pwdFilters);
        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments, mStartType keeps its default START_TYPE_QR.
            mStartType = arg.getInt(KEY_START_TYPE);
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        LogUtil.i(TAG, "mStartType = " + mStartType);
        // 根据启动方式初始化页面
        switch (mStartType) {
            // The reset pages set mCurrentLayoutType to LAYOUT_TYPE_RESET_DEVICE, which the
            // light-flashing button and backMethod rely on.
            case START_TYPE_WIFI_LOW_POWER:
                showResetLayout();
                break;
            case START_TYPE_DOOR_BELL:
                showDoorBellDeviceResetLayout();
                break;
            case START_TYPE_GUN_DEVICE:
                showGunDeviceResetLayout();
                break;
            default:
                showSelectWiFiLayout();
                break;
        }
        if (mActivity != null)
        {
            // A device ID of 0 means no device QR was scanned beforehand. In that case the LAN
            // search accepts the first old-platform result and the WAN search never starts.
            mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
            mPlatform = mActivity.mPlatform;
            mBindToken = mActivity.mBindToken;
        }
        LogUtil.d(TAG, "initViews: did=" + mDeviceId + ", platform=" + mPlatform + ", token=" + mBindToken + ", qr=" +(mActivity != null ? mActivity.mDeviceQR : null));
        // 转动二维码朝向摄像机
        binding.tvTurnQrToDeviceTips.setText(Html.fromHtml(mActivity.getString(R.string.add_device_scan_qr_code_tips_2)));
        // 输入密码框，清除按钮
        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);
        // 设置配网中提示文字
        binding.configLayout.tvConnectingTips.setText(R.string.add_device_config_connecting_tips_qr);
        // The animation file and its image folder are switched together, so the animation loads
        // images from the theme it was made for.
        if (AddDeviceActivity.getDarkModeStatus(mActivity))
        {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        }
        else
        {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SSID and saved password are refreshed on every resume, since the user may have
        // changed networks in system settings.
        setCurrentWiFi();
        // Set by onStop only if the LAN search was running. Resuming restarts all three searches
        // at once, without the 10-second WAN delay, and the new LAN thread gets a fresh 60-second
        // budget from now.
        if (mIsSearchPaused)
        {
            mIsSearchPaused = false;
            // 已配网，直接配网中
            showWifiConfigLayout();
            // 开启UDP线程
            startLanSearchThread();
            // 开启广域网搜索线程
            startWanSearchThread();
            // 开启绑定状态查询线程
            if (mActivity != null)
            {
                mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, CONFIG_NET_TIMEOUT, mBaseFragmentHandler);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The paused flag must be read before stopLanSearchThread clears mIsLanSearching;
        // otherwise onResume would never restart the searches.
        if (mIsLanSearching)
        {
            mIsSearchPaused = true;
        }
        stopLanSearchThread();
        stopWanSearchThread();
        if (mActivity != null)
        {
            mActivity.stopBindStatusQueryThread();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending 120-second scan timeout so it cannot show a dialog after the view is
        // gone.
        if (mScanQRTimeoutRunnable != null)
        {
            mBaseFragmentHandler.removeCallbacks(mScanQRTimeoutRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_CONFIG_ID, mConfigID);
        LogUtil.d(TAG, "onSaveInstanceState: mConfigID=" + mConfigID);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // Messages with what 34 or arg1 1 are treated as search outcomes with the code in arg2;
        // both search threads here set arg1 to 1.
        if (msg.what == 34 || msg.arg1 == 1)
        {
            // 处理搜索结果
            dealWithSearchResult(msg);
        }
    }

    private void dealWithSearchResult(Message msg) {
        LogUtil.d(TAG, "dealWithSearchResult() called with: msg = [" + msg + "]");
        // arg2 values 3 and 11 mean failure and 2 and 10 mean success; any other value is ignored
        // and the searches keep running.
        switch (msg.arg2) {
            case RESULT_DEVICE_SEARCH_FAIL:
            case 11:
            {
                // Both outcomes first stop all three searches, so the search threads stop sending
                // results once this one is handled.
                stopLanSearchThread();
                // 停止广域网搜索
                stopWanSearchThread();
                //停止绑定状态查询
                if (mActivity != null)
                {
                    mActivity.stopBindStatusQueryThread();
                }
                // 未找到设备，提示配网超时
                configWiFiTimeout();
            }
            break;
            case RESULT_DEVICE_SEARCH_OK:
            case 10:
            {
                stopLanSearchThread();
                // 停止广域网搜索
                stopWanSearchThread();
                //停止绑定状态查询
                if (mActivity != null)
                {
                    mActivity.stopBindStatusQueryThread();
                }
                // 配网成功，添加设备
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo != null)
                {
                    // 创建NewDeviceSetNicknameFragment
                    NewDeviceSetNicknameFragment nicknameFragment;
                    Bundle bundle;
                    // Old-platform devices are added from the search data. New-platform devices
                    // are added only in cloud mode; outside it a new-platform success changes
                    // nothing.
                    if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW)
                    {
                        //旧平台
                        // 把设备添加进 DeviceManager 的全局列表
                        DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);
                        // 跳转到 NewDeviceSetNicknameFragment
                        nicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                        bundle = new Bundle();
                        // These keys tell the nickname page to refresh this single device with its
                        // ID and credentials and mark it as newly added through QR.
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        bundle.putBoolean("KEY_IS_QR_CODE_ADD_DEVICE", true);
                        nicknameFragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(nicknameFragment);
                    }
                    else
                    {
                        //新平台
                        if (GlobalDefines.sAPPMode == 1)
                        {
                            //云后台模式

                            // 把设备添加进 DeviceManager 的全局列表
                            DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                            // 跳转到 NewDeviceSetNicknameFragment
                            nicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                            bundle = new Bundle();
                            bundle.putBoolean("KEY_REFRESH_LIST", true);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                            bundle.putBoolean("KEY_IS_QR_CODE_ADD_DEVICE", true);
                            // The same keys as the old-platform branch, plus the platform type so
                            // the nickname page handles the device as new-platform.
                            bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                            nicknameFragment.setArguments(bundle);
                            mActivity.addFragmentToBackStack(nicknameFragment);
                        }
                    }

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 重置设备页面
     */
    private void showResetLayout()
    {
        LogUtil.d(TAG, "showResetLayout() called");
        // The low-power reset page keeps the Wi-Fi label as step 1 and hides the not-flashing
        // link. Its button leads to the indicator-light page rather than to Wi-Fi selection.
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr); // 设置标题
        binding.tvStep1Reset.setVisibility(View.GONE); // 隐藏“重置设备”步骤1
        binding.tvStep1.setVisibility(View.VISIBLE); // 显示“选择无线网络”步骤1
        binding.tvStep1.setEnabled(true); // 设置步骤1显示状态
        binding.tvStep1.setSelected(false); // 设置步骤1显示样式为未完成
        binding.tvStep2.setEnabled(false); // 设置步骤2为未启用状态
        binding.tvStep3.setEnabled(false); // 设置步骤3标题字体颜色显示状态
        binding.tvStep4.setEnabled(false); // 设置步骤4标题字体颜色显示状态
        binding.ivStep1.setSelected(false); // 设置步骤1图片状态为未完成
        binding.ivStep2.setSelected(false); // 设置步骤2图片状态为未完成
        binding.ivStep3.setSelected(false); // 设置步骤3图片状态为未完成
        // 设置“重置设备”图标
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_reset).into(binding.ivInstructLightTips);
        // 设置“重置设备”文字
        binding.tvInstructLightTips.setText(getString(R.string.reset_device_tips));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE); // 指示灯不闪烁按钮设置为不可见
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device); // 设置“已重置设备”按钮
        binding.svLightNotFlashing.setVisibility(View.GONE); // scrollView不可见
        binding.llResetDevice.setVisibility(View.VISIBLE); // 设置总布局状态为可见
    }

    /**
     * 重置门铃设备页面
     */
    private void showDoorBellDeviceResetLayout() {
        LogUtil.d(TAG, "showDoorBellDeviceResetLayout() called");
        // Unlike the low-power page, step 1 shows the reset label, and the confirm button goes
        // straight to Wi-Fi selection.
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr); // 设置标题
        binding.tvStep1Reset.setVisibility(View.VISIBLE); // 显示“重置设备”步骤1
        binding.tvStep1.setVisibility(View.GONE);         // 设置“选择无线网络”步骤1不显示
        binding.tvStep1Reset.setEnabled(true);            // 设置步骤1显示状态
        binding.tvStep1Reset.setSelected(false);          // 设置步骤1显示样式为未完成
        binding.tvStep2.setEnabled(false);                // 设置步骤2为未启用状态
        binding.tvStep3.setEnabled(false);                // 设置步骤3标题字体颜色显示状态
        binding.tvStep4.setEnabled(false);                // 设置步骤4标题字体颜色显示状态
        binding.ivStep1.setSelected(false);               // 设置步骤1图片状态为未完成
        binding.ivStep2.setSelected(false);               // 设置步骤2图片状态为未完成
        binding.ivStep3.setSelected(false);               // 设置步骤3图片状态为未完成
        // 设置“重置设备”图标
        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset4).into(binding.ivInstructLightTips);
        // 设置“重置设备”文字
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_doorbell_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE); // 指示灯不闪烁按钮设置为不可见
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device); // 设置“已重置设备”按钮
        binding.svLightNotFlashing.setVisibility(View.GONE);  // scrollView不可见
        binding.llResetDevice.setVisibility(View.VISIBLE);    // 设置总布局状态为可见
    }

    /**
     * Same as the doorbell reset page except for the animation and the HTML tip text.
     */
    private void showGunDeviceResetLayout()
    {
        LogUtil.d(TAG, "showGunDeviceResetLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr); // 设置标题
        binding.tvStep1Reset.setVisibility(View.VISIBLE); // 显示“重置设备”步骤1
        binding.tvStep1.setVisibility(View.GONE);         // 设置“选择无线网络”步骤1不显示
        binding.tvStep1Reset.setEnabled(true);            // 设置步骤1显示状态
        binding.tvStep1Reset.setSelected(false);          // 设置步骤1显示样式为未完成
        binding.tvStep2.setEnabled(false);                // 设置步骤2为未启用状态
        binding.tvStep3.setEnabled(false);                // 设置步骤3标题字体颜色显示状态
        binding.tvStep4.setEnabled(false);                // 设置步骤4标题字体颜色显示状态
        binding.ivStep1.setSelected(false);               // 设置步骤1图片状态为未完成
        binding.ivStep2.setSelected(false);               // 设置步骤2图片状态为未完成
        binding.ivStep3.setSelected(false);               // 设置步骤3图片状态为未完成
        // 设置“重置设备”图标
        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset3).into(binding.ivInstructLightTips);
        // 设置“重置设备”文字
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_gun_device_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE); // 指示灯不闪烁按钮设置为不可见
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device); // 设置“已重置设备”按钮
        binding.svLightNotFlashing.setVisibility(View.GONE);  // scrollView不可见
        binding.llResetDevice.setVisibility(View.VISIBLE);    // 设置总布局状态为可见
    }

    /**
     * 指示灯闪烁页面
     */
    private void showResetLightLayout() {
        LogUtil.d(TAG, "showResetLightLayout() called");
        // Reached only from the low-power reset page. Its not-flashing link opens the description
        // page, and its button, still on this layout type, leads to Wi-Fi selection.
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr); // 设置标题

        // 设置“指示灯闪烁”图标和文字
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_light).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getString(R.string.reset_device_light_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.VISIBLE); // “指示灯未闪烁”按钮设置为可见
        binding.btnInstructLightFlashing.setText(R.string.instruct_light_flashing); // 设置“指示灯正在闪烁”按钮
        binding.svLightNotFlashing.setVisibility(View.GONE); // scrollView不可见
        binding.llResetDevice.setVisibility(View.VISIBLE);  // 设置总布局状态为可见
    }

    /**
     * 未闪烁解决方案页面
     */
    private void showResetLightDescriptionLayout() {
        LogUtil.d(TAG, "showResetLightDescriptionLayout() called");
        // Only shows the description scroll view; the reset layout under it stays visible, and
        // back returns to the light page.
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title); // 修改标题为未闪烁解决方案
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips1).into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips2).into(binding.ivLightNotFlashingTips2);
        binding.svLightNotFlashing.setVisibility(View.VISIBLE); // scrollView可见
    }

    /**
     * 选择Wi-Fi页面
     */
    private void showSelectWiFiLayout() {
        LogUtil.d(TAG, "showSelectWiFiLayout() called");
        // Marks step 1 done and step 2 current. Both versions of the step-1 label are set, because
        // whichever one the reset page left visible is the one shown.
        mCurrentLayoutType = LAYOUT_TYPE_SELECT_WIFI;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        // 显示步骤
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        // 显示内容
        binding.llSelectWifi.setVisibility(View.VISIBLE);
        binding.svScanQr.setVisibility(View.GONE);
        // 恢复屏幕亮度
        mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
        // 隐藏其他布局
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        //修改提示文字为最新的内容
        if (mActivity.isSupport5GConfigNet() == true)
        {
            binding.tvDeviceNotSupport5gWifi.setText(R.string.device_support_5g_wifi);
        }
        else
        {
            if (mActivity.mDeviceQR == null)
            {
                //请添加5g的提示
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_2);
            }
            else
            {
                //摄像机并不支持5g网络
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_3);
            }
        }
        // Refills the SSID and any saved password every time this page is shown, including when
        // coming back from the QR page.
        setCurrentWiFi();
    }

    /**
     * 扫码页面
     */
    private void showScanQRLayout() {
        LogUtil.d(TAG, "showScanQRLayout() called");
        // Needed because the token callback can call this after the view is destroyed.
        if (binding == null)
        {
            return;
        }
        mCurrentLayoutType = LAYOUT_TYPE_SCAN_QR;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        // 显示步骤
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        // 显示内容
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svScanQr.setVisibility(View.VISIBLE);
        // 屏幕亮度调至最亮
        mActivity.setAppScreenBrightness(255);
        // 隐藏其他布局
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        // 记录配网开始时间
        setStartConfigTime();
        // 显示扫描二维码提示弹窗
        showScanQrCodeTipsDialog();

        //添加二维码扫描120秒的定时器
        if (mScanQRTimeoutRunnable == null)
        {
            mScanQRTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment topFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
                    // The dialog appears only if this fragment is on top and the inline or
                    // enlarged QR is still visible, so a user who already confirmed the scan or
                    // went back gets no prompt.
                    if (topFragment != null && topFragment instanceof AddDeviceQRFragment
                            && binding != null && (binding.svScanQr.getVisibility() == View.VISIBLE || binding.clQrMax.getVisibility() == View.VISIBLE))
                    {
                        //弹窗确认，可跳转到AP模式
                        QRConfigNetBottomDialog dialogQrTimeout = new QRConfigNetBottomDialog(mActivity);
                        dialogQrTimeout.setTitleText(R.string.device_identification_qr_code_fail)
                                .setContentText("")
                                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int type) {
                                        LogUtil.d(TAG, "not hear voice: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                                        if (type == 10) {
                                            //退出全屏的二维码
                                            if (binding.clQrMax.getVisibility() == View.VISIBLE) {
                                                scaleQr(false);
                                            }

                                            // Same AP switch as in the not-heard-voice dialog: the
                                            // fragment is popped except for a low-power start,
                                            // which uses AP start type 2.
                                            if (mStartType != START_TYPE_WIFI_LOW_POWER) {
                                                mActivity.getSupportFragmentManager().popBackStack();
                                            }

                                            mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                                            mActivity.setAPConfigStartType(mStartType == START_TYPE_WIFI_LOW_POWER ? 2 : 0);
                                            mActivity.checkPermissionLocationAp();
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                })
                                .show();
                    }
                }
            };
        }
        mBaseFragmentHandler.removeCallbacks(mScanQRTimeoutRunnable);
        mBaseFragmentHandler.postDelayed(mScanQRTimeoutRunnable, 120000);

    }

    /**
     * 配置Wi-Fi页面
     */
    private void showWifiConfigLayout() {
        LogUtil.d(TAG, "showWifiConfigingLayout() called");
        // Enables all four step labels, marks steps 1 to 3 done and step 4 current, and shows the
        // connecting animation layout.
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORKING;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);
        // 隐藏其他布局
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svScanQr.setVisibility(View.GONE);
        // 恢复屏幕亮度
        mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
        // 显示配网中布局
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
    }

    /**
     * 配网超时
     */
    private void configWiFiTimeout() {
        LogUtil.d(TAG, "configWiFiTimeout() called");
        // Stops the LAN search here as well, so the timeout dialog never overlaps a running LAN
        // search whoever calls this.
        stopLanSearchThread();
        QRConfigNetBottomDialog connectTimeoutTipsDialog = new QRConfigNetBottomDialog(mActivity);
        connectTimeoutTipsDialog.setTitleText(R.string.str_notice_result_neterror)
                .setCancelText(R.string.try_again)
                .setContentText(R.string.qr_connect_timeout_content_2)
                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type) {
                        LogUtil.d(TAG, "configWiFiTimeout: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                        // Option 10 switches to AP configuration as in the other dialogs. Option
                        // 11, labelled try again, returns to Wi-Fi selection, where confirming
                        // rebuilds the QR with the same config ID.
                        if (type == 10) {
                            // 切换到AP配网
                            if (mStartType != START_TYPE_WIFI_LOW_POWER)
                            {
                                mActivity.getSupportFragmentManager().popBackStack();
                            }
                            mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                            mActivity.setAPConfigStartType(mStartType == START_TYPE_WIFI_LOW_POWER ? 2 : 0);
                            mActivity.checkPermissionLocationAp();
                        }
                        else if (type == 11)
                        {
                            //重新配网
                            showSelectWiFiLayout();
                        }
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    public void onNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.d(TAG, "onNetworkStateChanged() called with: state = [" + state + "]");
        // Only CONNECTED and DISCONNECTED refresh the Wi-Fi fields; the other states are logged
        // and ignored.
        if (state.equals(NetworkInfo.State.CONNECTED))
        {
            // 连接上
            setCurrentWiFi();
        }
        else if (state.equals(NetworkInfo.State.DISCONNECTED))
        {
            // 断开了
            setCurrentWiFi();
        }
        else if (state.equals(NetworkInfo.State.CONNECTING))
        {
            // 连接中
        }
        else if (state.equals(NetworkInfo.State.SUSPENDED))
        {
            // 断开中
        }
        else if (state.equals(NetworkInfo.State.UNKNOWN))
        {
            // 未知状态
        }
        else
        {
            // 不处理
        }
    }

    /**
     * 根据当前连接的Wi-Fi刷新名称、密码及确认按钮状态
     */
    private void setCurrentWiFi()
    {
        // Does nothing when the activity or its WifiManager is null. Missing info and the
        // unknown-SSID marker both show the error text, clear the fields and disable the confirm
        // button.
        LogUtil.d(TAG, "setCurrentWiFi() called");
        if (mActivity != null && (mActivity.getmWifiManager() != null)) {
            WifiInfo info = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.d(TAG, "setCurrentWiFi: wifiInfo=" + (info != null ? info.toString() : null));
            if (info != null && info.getSSID() != null) {
                String curSSID = info.getSSID().replace("\"", "");  //去掉SSID两端的引号
                if (!"<unknown ssid>".equals(curSSID)) {
                    binding.tvErrorInfo.setVisibility(View.GONE);
                    binding.btnSelectWifiConfirm.setEnabled(true);
                    binding.tvConfigQrWifiName.setText(curSSID);
                    // Prefills a password saved by createAndShowQR under the same SSID. Otherwise
                    // the field is cleared, so a password typed for another network is not left
                    // behind.
                    String password = SPUtil.getAppSharePreferences(mActivity).getString(curSSID, "");
                    if (!TextUtils.isEmpty(password)) {
                        binding.etConfigQrWifiPwd.setText(password);
                        binding.etConfigQrWifiPwd.setSelection(password.length());
                    }
                    else
                    {
                        binding.etConfigQrWifiPwd.setText("");
                    }
                } else {
                    binding.tvErrorInfo.setVisibility(View.VISIBLE);
                    binding.tvConfigQrWifiName.setText("");
                    binding.etConfigQrWifiPwd.setText("");
                    binding.btnSelectWifiConfirm.setEnabled(false);
                }
            } else {
                binding.tvErrorInfo.setVisibility(View.VISIBLE);
                binding.tvConfigQrWifiName.setText("");
                binding.etConfigQrWifiPwd.setText("");
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
        }
    }

    /**
     * 局域网搜索设备线程
     */
    private static class LanSearchThread extends Thread
    {
        /**
         * The generation this thread belongs to; compared with the fragment's mLanSearchThreadID
         * on every pass.
         */
        private int threadID;
        /**
         * A weak reference, so a running search does not keep a destroyed fragment alive.
         */
        private WeakReference<AddDeviceQRFragment> mWeakReference;
        /**
         * Captured in the constructor, so the 60-second budget counts from start, not from when
         * run begins.
         */
        private long startRunTime = 0;

        public LanSearchThread(int threadID, AddDeviceQRFragment qrFragment)
        {
            this.threadID = threadID;
            mWeakReference = new WeakReference<>(qrFragment);
            this.startRunTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            AddDeviceQRFragment qrFragment = mWeakReference.get();
            // Exits at once if the fragment was collected or a later start or stop has already
            // bumped the ID.
            if (qrFragment == null || qrFragment.mLanSearchThreadID != threadID)
            {
                return;
            }
            if (System.currentTimeMillis() - startRunTime >= CONFIG_NET_TIMEOUT)
            {
                //超过限定时间
                return;
            }
            boolean result = false;
            DeviceInfo deviceInfo = null;
            // The loop ends when the ID changes or 60 seconds pass. Example: a thread built at t=0
            // whose scan returns at 61 s leaves the loop with result false and reports failure,
            // which triggers the timeout dialog.
            while (qrFragment.mLanSearchThreadID == threadID && System.currentTimeMillis() - startRunTime < CONFIG_NET_TIMEOUT)
            {
                // Each pass queries the LAN with the same config ID that was placed in the QR.
                ArrayList<DeviceInfo> resultList = DeviceScanner.getDeviceListFromLan(qrFragment.mConfigID);
                if (resultList != null && resultList.size() > 0)
                {
                    // When a device ID is known, the result must match both that ID and an
                    // old-platform type; anything else means another scan.
                    if (qrFragment.mDeviceId > 0)
                    {
                        //有指定设备id时直接查找这个设备
                        for (DeviceInfo deviceTemp : resultList)
                        {
                            if (deviceTemp != null && deviceTemp.getnDevID() == qrFragment.mDeviceId && deviceTemp.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW)
                            {
                                //找到指定的旧平台设备
                                result = true;
                                deviceInfo = deviceTemp;
                                break;
                            }
                        }
                        if (!result)
                        {
                            continue; //设备没有找到继续搜索设备

                        }
                    }
                    else
                    {
                        //没有指定设备直接查找旧平台的设备，找到一个就返回成功
                        if (resultList.get(0) == null || resultList.get(0).getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW)
                        {
                            deviceInfo = resultList.get(0);
                            result = true;
                            break;
                        }
                        else
                        {
                            continue; //设备没有找到继续搜索设备
                        }
                    }
                    if (result)
                    {
                        break;
                    }
                }
            }
            LogUtil.d(TAG, "LanSearchThread:run: threadID=" + threadID + "," + qrFragment.mLanSearchThreadID +", result=" + result + ", device=" + (deviceInfo != null ? deviceInfo.toString() : null));
            // Posts only while still current, so a stopped search posts nothing. Running out of
            // time posts RESULT_DEVICE_SEARCH_FAIL with a null device.
            if (qrFragment.mLanSearchThreadID == threadID) {
                Message msg = qrFragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = 1;//UDP搜索
                msg.arg2 = result ? RESULT_DEVICE_SEARCH_OK : RESULT_DEVICE_SEARCH_FAIL;
                msg.obj = deviceInfo;
                qrFragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 开启局域网搜索线程
     */
    private void startLanSearchThread() {
        LogUtil.d(TAG, "startLanSearchThread() called");
        mIsLanSearching = true;
        // Incrementing before starting makes older LAN threads exit at their next ID check, so
        // only this thread keeps reporting.
        mLanSearchThreadID++;//UDP搜索
        new LanSearchThread(mLanSearchThreadID, this).start();
    }

    /**
     * 停止UDP搜索
     */
    private void stopLanSearchThread() {
        LogUtil.d(TAG, "stopLanSearchThread() called");
        mIsLanSearching = false;
        // Stopping also increments the ID, so a thread mid-scan exits when its scan returns and
        // posts nothing.
        mLanSearchThreadID++;//UDP搜索
        DeviceScanner.reset();
    }

    /**
     * 返回处理，分别在所有页面点击返回按钮和按返回键时使用
     */
    public void backMethod()
    {
        // Back order: an enlarged QR closes first. Otherwise each page returns to the page before
        // it, and the first page for the start type leaves the fragment.
        if (binding.clQrMax.getVisibility() == View.VISIBLE) {
            scaleQr(false);
        }
        else
        {
            if (mCurrentLayoutType == LAYOUT_TYPE_SCAN_QR)
            {
                // Going back from the QR page keeps the config ID and token, so confirming again
                // rebuilds an equivalent QR.
                showSelectWiFiLayout();
            } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT) {
                // The light page is reached only in the low-power flow, but the switch restores
                // whichever reset page matches the start type.
                switch (mStartType) {
                    case START_TYPE_WIFI_LOW_POWER: {
                        showResetLayout(); // 低功耗
                        break;
                    }
                    case START_TYPE_DOOR_BELL: {
                        showDoorBellDeviceResetLayout();//门铃
                        break;
                    }
                    case START_TYPE_GUN_DEVICE: {
                        showGunDeviceResetLayout();//枪机
                        break;
                    }
                    default:
                        break;
                }
            } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION) {
                showResetLightLayout();
            } else if (mCurrentLayoutType == LAYOUT_TYPE_SELECT_WIFI)
            {
                //当前是选择wifi的步骤
                switch (mStartType) {
                    // From Wi-Fi selection, start types with a reset step go back to it and return
                    // before the back-stack handling below.
                    case START_TYPE_WIFI_LOW_POWER: {
                        showResetLayout(); // 低功耗
                        return;
                    }
                    case START_TYPE_DOOR_BELL: {
                        showDoorBellDeviceResetLayout();//门铃
                        return;
                    }
                    case START_TYPE_GUN_DEVICE: {
                        showGunDeviceResetLayout();//枪机
                        return;
                    }
                    default:
                        break;
                }
                // With an empty back stack this fragment is the root, so the activity finishes;
                // otherwise the previous fragment is restored.
                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
            else {

                // Every other page, including the reset pages and the connecting page, leaves the
                // fragment in the same way.
                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    private void scaleQr(boolean scale) {
        LogUtil.d(TAG, "scaleQr() called with: enlarge = [" + scale + "]");
        if (scale) {
            // The keep-screen-on flag is held only while the enlarged QR is visible.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.clQrMax.setVisibility(View.VISIBLE);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.clQrMax.setVisibility(View.GONE);
        }
    }

    private static class WanSearchThread extends Thread
    {
        private final int threadID;
        private final WeakReference<AddDeviceQRFragment> mWeakReference;
        /**
         * The device ID is fixed when the thread is created, so a later change to mDeviceId does
         * not affect a running search.
         */
        private final int deviceId;

        public WanSearchThread(int threadID, AddDeviceQRFragment qrFragment, int did)
        {
            this.threadID = threadID;
            mWeakReference = new WeakReference<>(qrFragment);
            this.deviceId = did;
        }

        @Override
        public void run() {
            AddDeviceQRFragment qrFragment = mWeakReference.get();
            if (qrFragment == null || qrFragment.mWanSearchThreadID != threadID)
            {
                return;
            }
            //旧平台的登陆默认是内网的ip
            DeviceInfo addWanDevice = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            // Polls every 500 ms and has no time limit of its own. It ends only on success or when
            // stopWanSearchThread bumps the ID, as dealWithSearchResult and onStop do.
            while (qrFragment.mWanSearchThreadID == threadID)
            {
                SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(addWanDevice, qrFragment.startConfigTime); // 搜索设备所在云服务器
                // Checked again after the blocking query, so a search stopped during the call
                // posts nothing.
                if (qrFragment.mWanSearchThreadID != threadID)
                {
                    return;
                }
                // Success requires result code 1001 together with online state 1; any other result
                // sleeps and retries.
                if (searchStateResult != null && searchStateResult.getnResult() == 1001 && searchStateResult.getnOnlineStat() == 1)
                {
                    addWanDevice.setnOnLineStat(searchStateResult.getnOnlineStat());
                    addWanDevice.setStrIP(searchStateResult.getnServerIP());
                    if (qrFragment.mWanSearchThreadID == threadID)
                    {
                        Message msg = qrFragment.mBaseFragmentHandler.obtainMessage();
                        msg.arg1 = 1;//搜索结果
                        msg.arg2 = RESULT_DEVICE_SEARCH_OK;
                        msg.obj = addWanDevice;
                        qrFragment.mBaseFragmentHandler.sendMessage(msg);
                    }
                    break;
                }
                try {
                    // An interrupt is only logged and the loop continues, so only the ID check
                    // ends this thread.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startWanSearchThread() {
        LogUtil.d(TAG, "startWanSearchThread() called: deviceId=" + mDeviceId);
        //只有指定了设备id的旧平台设备才需要广域网搜索
        if (mDeviceId <= 0 || mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW)
        {
            return;
        }
        mWanSearchThreadID++;
        new WanSearchThread(mWanSearchThreadID, this, mDeviceId).start();
    }

    private void stopWanSearchThread() {
        LogUtil.d(TAG, "stopWanSearchThread() called");
        // Only bumps the ID. A running thread exits after its current query returns, without
        // posting.
        mWanSearchThreadID++;
    }

    private void setStartConfigTime() {
        LogUtil.d(TAG, "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        // Divided by 1000, so this value is in seconds while the other timers in this class use
        // milliseconds.
        startConfigTime = System.currentTimeMillis()/1000;
    }

    private void showScanQrCodeTipsDialog()
    {
        // Created once and shown again each time the QR page appears.
        if (scanQeCodeTipsDialog == null)
        {
            scanQeCodeTipsDialog = new ScanQeCodeTipsDialog(mActivity);
        }
        scanQeCodeTipsDialog.show();
    }
}
