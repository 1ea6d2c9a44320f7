/*
 * Scans codes from a full-screen camera preview or a picked gallery image and routes each decoded
 * string by the launch type read from the intent. Decoding pauses continuous scanning. Each
 * handler then does one of three things: sets a result code with extras and finishes, opens
 * AddDeviceActivity, or calls restart to resume scanning later. New-platform codes run a chain of
 * network callbacks that hop back to the UI through mBaseActivityHandler, and two generation
 * counters drop stale replies after a cancel. Older device codes start a QueryDeviceStateThread
 * whose answer arrives in handleMessage, as do server code checks posted as message 10103.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.SelectDeviceDialog2;
import com.ralnoto.bjaf.utils.BitmapUtil;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    private static final String TAG = "CaptureActivity";
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Extra key on the returned intent. Depending on the path it carries a device ID string, the
     * raw scanned text with a prefix removed or kept, or an empty string.
     */
    public static final String KEY_QR_CODE = "KEY_QR_CODE";
    /**
     * Read once in doInOnCreateMethod, defaulting to TYPE_HOME_PAGE. It then selects both the
     * layout variant and which decode handler runs in handleDecode.
     */
    public static final String KEY_SCANNER_TYPE = "KEY_SCANNER_TYPE";//扫码类型
    public static final String KEY_REPEATER = "KEY_REPEATER";//中继器扫码
    public static final String KEY_DEVICE_QR = "KEY_DEVICE_QR";
    public static final int TYPE_HOME_PAGE = 0;//首页扫码
    public static final int TYPE_ADD_DEVICE = 1;//添加设备扫码
    public static final int TYPE_UCLOUD = 2;//UCLOUD相关扫码
    public static final int TYPE_ADD_DEVICE_AD_SUIT = 3;//添加设备扫码(智能套装)
    public static final int TYPE_ADD_DEVICE_4G = 4;//添加4G设备扫码(智能套装)
    /**
     * Set when a code is not recognised or a server check fails outside the UCloud type. The
     * intent carries either the raw code or an empty KEY_QR_CODE.
     */
    public static final int RESULT_QR_CODE_UNKNOWN = 1000;
    public static final int RESULT_CODE_PC_LOGIN = 1001;//扫描pc端登录
    public static final int RESULT_CODE_COMMING_SOON = 1002;//敬请期待
    public static final int RESULT_CODE_ONLINE_PAY = 1003;//线上支付
    public static final int RESULT_CODE_EXCHANGE_CODE = 1004;//兑换码
    public static final int RESULT_CODE_LOCAL_MODE = 1005;//本地模式
    public static final int RESULT_CODE_REPEATER = 1006;//中继器
    /**
     * Home-page result for codes starting "V380^"; the parsed DeviceQR travels under
     * KEY_DEVICE_QR.
     */
    public static final int RESULT_CODE_DEVICE_QR = 1007;
    /**
     * Set with an empty intent by setNewQrCodeResult whenever a scan hands off to
     * AddDeviceActivity.
     */
    public static final int RESULT_CODE_NEW_DEVICE_QR = 1008;

    /**
     * Request code for the image picker; onActivityResult routes only this code, and only with
     * RESULT_OK, to handleAlbumPic.
     */
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    private static final int HANDLE_QR_CODE_CHECK = 985;
    /**
     * Bundle key that carries the checked code from the checkQRCode network callback to
     * handleMessage, next to the response body under "msgData".
     */
    private static final String QRCODE = "QRCODE";
    private static final int HANDLE_QR_CODE_CHECK_SUCCESSFUL = 0xd3;
    private static final int HANDLE_QR_CODE_CHECK_FAILURE = 0x6f;
    /**
     * True while the UCloud manual-entry form is shown. restart and handleDeCodeUCloud both check
     * it, so scanning neither resumes nor handles results behind the form.
     */
    private boolean isManualLayout = false;
    /**
     * Recomputed in each onResume from the ringer mode, so switching the phone to silent stops the
     * beep on the next resume.
     */
    private boolean playBeep;
    /**
     * Volume for both channels on the 0.0 to 1.0 scale used by MediaPlayer.setVolume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds, used on every handled decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Built in initRemoteView. The activity lifecycle calls below forward to it, so it must exist
     * before remoteView.onCreate runs.
     */
    private RemoteView remoteView;
    private int scannerType = TYPE_HOME_PAGE;
    private SelectDeviceDialog2 selectDeviceDialog;
    private MediaPlayer mediaPlayer;
    private WifiManager mWifiManager = null;
    /**
     * Message what for the device status answer posted by QueryDeviceStateThread and handled in
     * handleMessage.
     */
    private static final int HANDLE_DEVICE_STATUS = 0xdf;
    /**
     * The latest status query. A new one replaces it only after stopSync marks the old one
     * stopped, so the old thread's result is not posted.
     */
    private QueryDeviceStateThread queryDeviceStateThread;

    /**
     * Generation counters for the bind-state and online queries. Each query increments and
     * captures them, and a cancel increments them again; any queued callback whose captured value
     * differs returns without touching the UI.
     */
    private int mQueryDeviceBindStateId;
    private int mQueryDeviceOnlineId;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Lets the layout extend under the status and navigation bars with dark status icons. The
        // status bar height padding applied further down keeps the top bars clear of the status
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent navigation bar colour needs API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        // initRemoteView must run before remoteView.onCreate, because it is what constructs the
        // view that this call and later lifecycle calls use.
        initRemoteView();
        remoteView.onCreate(savedInstanceState);
        initScannerBarAnimation();
        scannerType = getIntent().getIntExtra(KEY_SCANNER_TYPE, TYPE_HOME_PAGE);
        // Adjusts titles and hint texts per type. TYPE_ADD_DEVICE only changes the title, and an
        // unknown value leaves the layout as inflated.
        switch (scannerType) {
            case TYPE_HOME_PAGE:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.qr_code_scan_title);
                binding.llUcloud.setVisibility(View.GONE);
                binding.clHomepage.setVisibility(View.VISIBLE);
                break;
            case TYPE_ADD_DEVICE:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_config_smartlink_input_device_id_hint);
                break;
            case TYPE_ADD_DEVICE_AD_SUIT:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_qr_code_title);
                binding.tvErCodeContent.setText(getString(R.string.str_scan_qr_code_2));
                binding.tvManualInput.setVisibility(View.VISIBLE);
                break;
            case TYPE_UCLOUD:
                initUCloudScanner();
                break;
            case TYPE_ADD_DEVICE_4G:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_qr_code_title);
                binding.tvErCodeContent.setText(getString(R.string.str_qr_code_content));
                binding.tvManualInput.setVisibility(View.VISIBLE);
                break;
        }
        // Both top areas get the status bar height as top padding, because the window was laid out
        // fullscreen above.
        int statusBarHeight = getStatusBarHeight();
        binding.llQrCodeCommonTopBar.setPadding(0, statusBarHeight, 0, 0);
        binding.llManualEnterCodeLayout.setPadding(0, statusBarHeight, 0, 0);
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays where the
        // layout places it.
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        setWhiteStatusBat();
    }

    @Override
    protected int[] bindClickId() {
        // Each ID listed here has a case in onClicked except R.id.cl_wifi_connect_tips, which
        // falls to the default branch and does nothing.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_manual_input, R.id.tv_confirm, R.id.iv_photo_album, R.id.iv_flashlight,
                R.id.tv_no_ucloud_card_tips, R.id.tv_add_device, R.id.tv_wifi_connect_close, R.id.cl_wifi_connect_tips, R.id.iv_input_id_add_device_2,
                R.id.iv_photo_album_2, R.id.iv_flashlight_2, R.id.tv_photo_album, R.id.tv_flashlight,R.id.tv_input_id_add_device};
    }

    @Override
    protected void onClicked(View v) {
        // A click is dropped when CanClickUtil.isCanClick(500) returns false, which keeps quick
        // double taps from opening two pickers or finishing twice.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.tv_manual_input:
                // For suit and 4G scans, manual input ends the scan with RESULT_OK and an empty
                // KEY_QR_CODE instead of a code. For UCloud it switches to the in-place manual
                // form, and other types do nothing.
                if (scannerType == TYPE_ADD_DEVICE_AD_SUIT || scannerType == TYPE_ADD_DEVICE_4G) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_QR_CODE, "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(0, R.anim.slide_left_out);
                } else if (scannerType == TYPE_UCLOUD) {
                    showManualLayout();
                }
                break;
            case R.id.iv_input_id_add_device_2:
            case R.id.tv_input_id_add_device:
                // Opens AddDeviceActivity with mode 12 and no DeviceQR, without finishing this
                // screen.
                AddDeviceActivity.actionStart(this, 12, null);
                break;
            case R.id.tv_confirm:
                // Serial typed into the manual form. An empty value only shows a toast; otherwise
                // the server check runs and its answer arrives as message 10103.
                String qrCode = binding.etSeriesNumber.getText().toString();
                if (TextUtils.isEmpty(qrCode)) {
                    showToast(getResources().getString(R.string.str_top_up_vcoin_tip2), Toast.LENGTH_SHORT);
                } else {
                    checkQRCode(qrCode);
                }
                break;
            case R.id.iv_photo_album:
            case R.id.iv_photo_album_2:
            case R.id.tv_photo_album:
                // Turns the torch off and resets both icons before leaving for the gallery, so the
                // icons match the light state when the picker returns.
                setFlashLight(false);
                binding.ivFlashlight.setImageResource(R.drawable.common_scan_btn_closelight);
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_SCAN_GALLERY);
                break;
            case R.id.iv_flashlight:
            case R.id.iv_flashlight_2:
            case R.id.tv_flashlight:
                clickFlashlight();
                break;
            case R.id.tv_no_ucloud_card_tips:
                showToast(getString(R.string.no_ucloud_card_tips_2), Toast.LENGTH_SHORT);
                break;
            case R.id.tv_add_device:
                AddDeviceActivity.actionStart(this);
                break;
            // Hides the Wi-Fi tip overlay shown for repeater codes, then finishes the activity, so
            // closing the tip also ends the scan.
            case R.id.tv_wifi_connect_close:
                binding.clWifiConnectTips.setVisibility(View.GONE);
                binding.llWifiConnect.setVisibility(View.GONE);
                binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_popup_exit));
                finish();
                break;
            default:
                break;
        }
    }

    private void clickFlashlight() {
        // switchLight toggles the torch and returns false when it could not. In that case a toast
        // is shown and the icons are left as they are.
        boolean isSuccess = remoteView.switchLight();
        if (!isSuccess) {
            showToast("暂时无法开启闪光灯", Toast.LENGTH_SHORT);
            return;
        }
        // The icons follow the light status read back from the view, not the assumed toggle
        // direction.
        if (remoteView.getLightStatus()) {
            binding.ivFlashlight.setImageResource(R.drawable.common_scan_btn_openlight);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_openlight);
        } else {
            binding.ivFlashlight.setImageResource(R.drawable.common_scan_btn_closelight);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Beeping is allowed only in normal ringer mode; silent or vibrate mode clears playBeep
        // before initBeepSound checks it.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only once, and only if beeping is allowed at that moment. Later
        // resumes keep the existing player.
        initBeepSound();
        // Vibration is re-enabled on every resume, whatever the ringer mode.
        vibrate = true;
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        // Before pausing the preview, the torch is switched off and both icons reset, so the light
        // does not stay on while the screen is in the background.
        if (remoteView != null) {
            if (remoteView.getLightStatus()) {
                binding.ivFlashlight.setImageResource(R.drawable.common_scan_btn_closelight);
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
                setFlashLight(false);
            }
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the completion listener and clears beepListener before the base class and the
        // scan view are torn down.
        if(mediaPlayer != null){
            mediaPlayer.setOnCompletionListener(null);
        }
        if (beepListener != null) {
            beepListener = null;
        }
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    private void initRemoteView() {
        // The bounding box covers the whole screen in pixels, so a code anywhere in the preview is
        // accepted.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        // 通过build设置HMSScan参数对象。
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).setContinuouslyScan(true).build();
        // 设置布局为RemoteView的View子类。
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.flRemoteViewContainer.addView(remoteView, params);
        // 设置扫码结果回调。
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //处理扫码成功返回码流结果。
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    handleDecode(result[0].getOriginalValue());
                    for (int i = 0; i < result.length; i++) {
                        LogUtil.i(TAG, "获取到的二维码格式：" + result[i].getOriginalValue());
                    }
                } else {
                    LogUtil.i(TAG, "扫码结果为空" + Arrays.toString(result));
                }
            }
        });
    }

    private void initScannerBarAnimation() {
        // The bar is half the screen wide and placed 38% down from the top. Its bottom constraint
        // is set to -1, the ConstraintLayout unset value, so the top margin alone positions it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewScanner.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        layoutParams.width = widthPixels / 2;
        layoutParams.bottomToBottom = -1;
        layoutParams.topMargin = (int) (0.38 * heightPixels);
        binding.viewScanner.setLayoutParams(layoutParams);
        // The bar slides from 38% to 60% of the screen height. On a 2000 px tall screen the margin
        // is 760, the travel is 1200 - 760 = 440 px, and each pass takes 1500 ms before restarting
        // at the top.
        TranslateAnimation animation = new TranslateAnimation(
                0f,
                0f,
                0,
                (int) (0.6 * heightPixels) - (int) (0.38 * heightPixels)
        );
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.start();
        binding.viewScanner.setAnimation(animation);
    }

    private void initUCloudScanner() {
        // Switches the shared layout to the UCloud variant: a different hint, a visible
        // manual-input link and the tips row.
        binding.tvErCodeContent.setText(getString(R.string.str_scan_qr_code));
        binding.tvManualInput.setText(getString(R.string.str_munal_input_code));
        binding.tvManualInput.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_ucloud_expand_title);
        binding.llUcloud.setVisibility(View.VISIBLE);
        binding.llUcloud.measure(0, 0);
        binding.tvNoUcloudCardTips.setVisibility(View.VISIBLE);
        // Binds the serial edit field and its icon view through EditTextUtil, with no third
        // argument.
        new EditTextUtil(binding.etSeriesNumber, binding.ivSeriesNumber, null);
    }

    private DeviceInfo parseResult(String str) {
        if (str != null) {
            str = str.trim();
        }
        boolean isQrCode = false;
        int qrCode = 0;
        String strDeviceID = "";
        if (str.indexOf("QRRESULT^111") == 0) {
            StringTokenizer tokenizer = new StringTokenizer(str, "^");
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                String nextToken = tokenizer.nextToken();
                if (i == 2) {
                    strDeviceID = nextToken;
                    qrCode = Integer.parseInt(nextToken);
                    isQrCode = true;
                }
                i++;
            }
            if (isQrCode) {
                return new DeviceInfo(0, qrCode, strDeviceID, "192.168.1.1", 8800, "admin", "", "0", qrCode + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            }
        }
        return null;
    }

    /**
     * Returns the third caret-separated token for codes that start with "QRRESULT^111", or null
     * when the prefix is missing or there are fewer than three tokens. StringTokenizer skips empty
     * tokens, so "QRRESULT^111^^42" gives "42". The value is not checked for digits here.
     */
    private String parseResultNew(String str) {
        if (str != null) {
            str = str.trim();
        }
        String strDeviceID = null;
        if (str.indexOf("QRRESULT^111") == 0) {
            StringTokenizer tokenizer = new StringTokenizer(str, "^");
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                String nextToken = tokenizer.nextToken();
                if (i == 2) {
                    strDeviceID = nextToken;
                }
                i++;
            }
            return strDeviceID;
        }
        return null;
    }

    /**
     * Same token rule as parseResultNew, but for codes starting with "QRRESULT^112".
     */
    private String parseRepeaterResult(String str) {
        if (str != null) {
            str = str.trim();
        }
        String strDeviceID = null;
        if (str.indexOf("QRRESULT^112") == 0) {
            StringTokenizer tokenizer = new StringTokenizer(str, "^");
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                String nextToken = tokenizer.nextToken();
                if (i == 2) {
                    strDeviceID = nextToken;
                }
                i++;
            }
            return strDeviceID;
        }
        return null;
    }

    /**
     * Pauses continuous scanning first so the same code is not delivered again while it is
     * handled; each branch later finishes or calls restart. Home-page and 4G scans try
     * handleDecodeConfigType first and fall back to their own handler only when it returns false.
     */
    public void handleDecode(String str) {
        LogUtil.i(TAG, "handleDecode scannerType = " + scannerType);
        LogUtil.i(TAG, "qrcode Content = " + str);
        LogUtil.i(TAG, "remote pause");
        remoteView.pauseContinuouslyScan();
        switch (scannerType) {
            case TYPE_UCLOUD:
                handleDeCodeUCloud(str);
                break;
            case TYPE_HOME_PAGE:
                if (!handleDecodeConfigType(str)) {
                    handleDecodeHomePage(str);
                }
                break;
            case TYPE_ADD_DEVICE_AD_SUIT:
                handleDecodeAddDevice(str);
                break;
            case TYPE_ADD_DEVICE://通用
                handleDecodeAddDevice(str);
                break;
            case TYPE_ADD_DEVICE_4G:
                if (!handleDecodeConfigType(str)) {
                    handleDecodeAddDevice(str);
                }
                break;
        }
    }

    /**
     * Handles caret-separated device codes starting "HSC^" (only when the new platform is
     * supported) or "V380^". It returns false for anything else, so the caller can try other
     * formats. It returns true once it has taken the code, including after showing an error and
     * restarting, and before its network checks finish.
     */
    private boolean handleDecodeConfigType(String str) {
        LogUtil.d(TAG, "handleDecodeConfigType() called with: content = [" + str + "]");
        playBeepSoundAndVibrate();
        if (str == null) {
            return false;
        }
        int deviceID = 0;
        int productLineId = 0;
        int modelId = 0;
        int type = 0;
        DeviceQR deviceQR = null;
        String strDid = "";
        String wifiName = "";
        int configType = 0;
        boolean v380QR = str.startsWith("V380^");
        if (!v380QR) {
            // For a new-platform code the fields come from DeviceQR. A device ID or product line
            // of zero becomes -1 so the validation below rejects it. Local mode (sAPPMode 0)
            // forces the ID to -1, so such codes are always reported as incorrect there.
            if (!GlobalConfiguration.isSupportNewPlatform || !str.startsWith("HSC^")){
                return false;
            }
            deviceQR = new DeviceQR(str);
            deviceID = deviceQR.getDeviceId();
            strDid = deviceQR.getStrDeviceId();
            productLineId = deviceQR.getProductLineId();
            modelId = deviceQR.getModelId();
            String modelName = deviceQR.getStrModel();
            configType = deviceQR.getConfigList();
            type = deviceQR.getFirstConfig();
            if(deviceID == 0){
                deviceID = -1;//兼容以前
            }
            if (productLineId == 0) {
                productLineId = -1;//兼容以前
            }
            if(GlobalDefines.sAPPMode == 0){
                deviceID = -1;
            }
            // Expected device hotspot name: the HSC prefix constant followed by the numeric ID.
            wifiName = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_ + deviceID;
        } else {
            deviceQR = new DeviceQR(str);
            // The caret is escaped because split takes a regular expression. For
            // "V380^12345678^x^3^2" the result is ID 12345678, configType 3, type 2 and hotspot
            // "MV12345678".
            String[] info = str.split("\\^");
            // A missing ID field leaves strDid as "", which fails the eight-character check below.
            if (info.length > 1) {
                strDid = info[1];
                try {
                    deviceID = Integer.parseInt(strDid);
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceID = -1;
                }
            }
            String macAddress = "";
            if (info.length > 2) {
                macAddress = info[2];
            }
            if (info.length > 3) {
                try {
                    configType = Integer.parseInt(info[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    configType = -1;
                }
            }
            if (info.length > 4) {
                try {
                    type = Integer.parseInt(info[4]);
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
            }
            // These fixed values always pass the product line and model checks below.
            productLineId = 1;
            modelId = 0;
            wifiName = "MV" + deviceID;
        }
        LogUtil.i(TAG, "handleDecodeConfigType: type = " + type + ",configType = " + configType
                + ",deviceId = " + deviceID + ",strDid = " + strDid + ",wifiName = " + wifiName);
        // Rejects -1 markers, ID strings that are not exactly 8 characters, any type other than 1,
        // 2, 4, 8 or 32, product lines other than 1 and a model of -1. For example, type 16 is
        // rejected with a toast and scanning resumes after the delay.
        if (configType == -1 || deviceID == -1 || (strDid != null && strDid.length() != 8) ||
                ((type != 1) && (type != 2) && (type != 4) && (type != 8) && (type != 32)) || productLineId != 1 ||
                modelId == -1) {
            showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
            LogUtil.e(TAG, "restart camera");
            restart(false);
        } else {
            // The preference flag is stored when the type is 2 or bit 1 of configType is set;
            // configType 3 gives 3 & 2 = 2, so it is stored.
            if(type == 2 || (configType & 2) == 2){
                SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_SHOW_QR_CODE_ADD_DEVICE",true).apply();
            }
            // The add mode equals the type, except that type 32 maps to mode 1.
            int addDeviceMode = 0;
            if(type == 1){
                addDeviceMode = 1;
            }else if(type == 2){
                addDeviceMode = 2;
            }else if(type == 4){
                addDeviceMode = 4;
            }else if(type == 8){
                addDeviceMode = 8;
            }else if(type == 32){
                addDeviceMode = 1;
            }

            // Reached when the ID parses to zero, for example a V380 code whose ID field is
            // "00000000". The DeviceQR goes straight to AddDeviceActivity and the result is set,
            // but this screen is not finished here.
            if(deviceID == 0) {
                AddDeviceActivity.actionStart(this, addDeviceMode, deviceQR);
                setNewQrCodeResult();
            } else {
                if (GlobalConfiguration.isSupportNewPlatform && str.startsWith("HSC^")){
                    // When the phone is joined to a hotspot whose name starts with the device
                    // hotspot prefix, no server query is made. A dialog points to Wi-Fi settings
                    // instead, and dismissing it resumes scanning.
                    String strCurrentWiFiSSID = getCurWifiName();
                    if (strCurrentWiFiSSID != null && strCurrentWiFiSSID.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        showConnectToWorkWiFiTipDialog();
                    } else {
                        //先检测网络，再检测设备状态
                        int finalDeviceID = deviceID;
                        int finalAddDeviceMode = addDeviceMode;
                        DeviceQR finalDeviceQR = deviceQR;
                        PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                            @Override
                            public void onNetworkAvailable(boolean isAvail) {
                                LogUtil.d(TAG, "onNetworkAvailable() called with: isAvail = [" + isAvail + "]");
                                if (!isAvail) {
                                    LogUtil.w(TAG, "handleDecodeConfigType: net not available.");
                                    showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                                    restart(false);
                                    return;
                                }
                                // Both counters are bumped and captured for this query. A cancel
                                // of the loading dialog bumps them again, so callbacks that come
                                // back later see a mismatch and return.
                                mQueryDeviceBindStateId++;
                                int queryDeviceBindStateId = mQueryDeviceBindStateId;
                                mQueryDeviceOnlineId++;
                                int queryDeviceOnlineId = mQueryDeviceOnlineId;
                                showLoadingDialogDark(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        mQueryDeviceBindStateId++;
                                        mQueryDeviceOnlineId++;
                                        restart(false);
                                    }
                                });
                                // The token request completes on an OkHttp thread. Every UI change
                                // goes through mBaseActivityHandler.post and first compares the
                                // captured counter.
                                OkHttpUtil.getAuthorizeToken(finalDeviceID, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }
                                                dismissLoadingDialog();
                                                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                restart(false);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        // These start at -1, so a non-2xx response, a missing body
                                        // or JSON without one of the keys all end in the generic
                                        // network-error branch. getInt and getString throw for
                                        // missing keys, and any field parsed before the throw
                                        // keeps its value.
                                        int state = -1;
                                        int errorCode = -1;
                                        String bindToken = null;
                                        if (response.isSuccessful()) {
                                            String strBody = null;
                                            if (response.body() != null) {
                                                strBody = response.body().string();
                                            }
                                            // 响应中含有bind_token，不输出内容
                                            LogUtil.d(TAG, "getAuthorizeToken-onResponse: hasBody = " + (strBody != null));
                                            if (strBody != null) {
                                                try {
                                                    JSONObject jObj = new JSONObject(strBody);
                                                    state = jObj.getInt("result");
                                                    errorCode = jObj.getInt("error_code");
                                                    bindToken = jObj.getString("bind_token");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // Success needs result 0, error_code 0 and a bind_token.
                                        // Only then is the second query started, from the UI
                                        // thread.
                                        if (state == 0 && errorCode == 0 && bindToken != null) {
                                            String finalBindToken = bindToken;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    // Device mode query. The reply code decides the
                                                    // AddDeviceActivity launch; any failure goes through
                                                    // doSomeOnFail.
                                                    OkHttpUtils.queryIotDeviceIsInPinCodeMode(finalDeviceID, new okhttp3.Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            LogUtil.e(TAG, "queryIotDeviceIsInPinCodeMode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                                            doSomeOnFail(-1);
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                            if (!response.isSuccessful()) {
                                                                doSomeOnFail(-2);
                                                                return;
                                                            }
                                                            // A cancelled call returns without posting anything,
                                                            // so the loading dialog is left to the cancel path.
                                                            if (call.isCanceled()) {
                                                                return;
                                                            }
                                                            String strBody = null;
                                                            if (response.body() != null) {
                                                                strBody = response.body().string();
                                                            }
                                                            LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: strBody=" + strBody);
                                                            IotOnlineDeviceBindJsonParse jsonParse = null;
                                                            try {
                                                                // A Gson exception is swallowed, so a malformed body
                                                                // leaves jsonParse null and takes the -3 failure
                                                                // path.
                                                                jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                                            } catch (Exception e) {

                                                            }
                                                            if (jsonParse == null) {
                                                                doSomeOnFail(-3);
                                                                return;
                                                            }
                                                            IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                                                            mBaseActivityHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Compares the online counter rather than the
                                                                    // bind-state one. Both were bumped together, so a
                                                                    // cancel invalidates either.
                                                                    if (queryDeviceOnlineId != mQueryDeviceOnlineId) {
                                                                        return;
                                                                    }
                                                                    dismissLoadingDialog();
                                                                    // Reply code 7406 launches mode 10 with the bind
                                                                    // token. Code 7403 launches mode 11 when the add
                                                                    // mode is 8, otherwise the add mode itself. Both set
                                                                    // the new-QR result and finish; any other code goes
                                                                    // through doSomeOnFail.
                                                                    if (finalJsonParse.getCode() == 7406) {
                                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 10,
                                                                                finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 1, finalAddDeviceMode, finalDeviceQR, finalBindToken);
                                                                        setNewQrCodeResult();
                                                                        finish();
                                                                    } else if (finalJsonParse.getCode() == 7403) {
                                                                        if(finalAddDeviceMode == 8){
                                                                            AddDeviceActivity.actionStart(CaptureActivity.this, 11,
                                                                                    finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, finalAddDeviceMode, finalDeviceQR, finalBindToken);
                                                                        }else{
                                                                            AddDeviceActivity.actionStart(CaptureActivity.this, finalAddDeviceMode,
                                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalBindToken);
                                                                        }
                                                                        setNewQrCodeResult();
                                                                        finish();
                                                                    } else {
                                                                        int errorCode = finalJsonParse.getCode();
                                                                        doSomeOnFail(errorCode);
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        // Shared failure path for the mode query. The code
                                                        // argument is only logged; the user sees the generic
                                                        // network error, and scanning resumes after the
                                                        // delay unless the query was cancelled.
                                                        private void doSomeOnFail(int errorCode) {
                                                            LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                                            mBaseActivityHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (queryDeviceOnlineId != mQueryDeviceOnlineId) {
                                                                        return;
                                                                    }
                                                                    dismissLoadingDialog();
                                                                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                                    restart(false);
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        } else if (errorCode == 37001) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    dismissLoadingDialog();
                                                    showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                                    restart(false);
                                                }
                                            });
                                        } else if (errorCode == 37004) { // 设备已绑定 进入预览
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    // The bind token is not passed on this path;
                                                    // AddDeviceActivity gets mode 9 with null in its
                                                    // place.
                                                    dismissLoadingDialog();
                                                    if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceID) != null) {
                                                        // 当前账号绑定过该设备
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 9,
                                                                finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalAddDeviceMode, finalDeviceQR, null);
                                                    } else {
                                                        // 设备被别的账号绑定 直接进入预览
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 9,
                                                                finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalAddDeviceMode, finalDeviceQR, null);
                                                    }
                                                    // Sets RESULT_CODE_NEW_DEVICE_QR before finishing,
                                                    // as every path here that launches AddDeviceActivity
                                                    // does.
                                                    setNewQrCodeResult();
                                                    finish();
                                                }
                                            });
                                        } else if (errorCode == 37005) { // 二维码已过时间
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    dismissLoadingDialog();
                                                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceID);
                                                    // A device in the local list saved as a share opens
                                                    // mode 18. A device missing from the list or saved
                                                    // any other way opens mode 17.
                                                    if (deviceInfoWithAlarmMessage != null && deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                                        // 分享设备，二维码已过期
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 18,
                                                                finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalAddDeviceMode, finalDeviceQR, null);
                                                    } else {
                                                        // 解绑设备，二维码已过期
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 17,
                                                                finalDeviceID, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalAddDeviceMode, finalDeviceQR, null);
                                                    }
                                                    setNewQrCodeResult();
                                                    finish();
                                                }
                                            });
                                        } else {
                                            // Any other combination, including the -1 defaults
                                            // left by a failed or unparsed response.
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    dismissLoadingDialog();
                                                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                    restart(false);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Returns true at once; the outcome arrives later through the callbacks above,
                    // so callers must not read the return value as success.
                    return true;
                }

                //Check device is in addList or not?
                if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceID) == null) {
                    //Check current wifi name
                    String curWifiName = getCurWifiName();
                    LogUtil.i(TAG, "curWifiName = " + curWifiName);
                    //if the wifi is device's ap wifi , check whether the same as current network
                    if (curWifiName.startsWith("MV")) {
                        //match wifi name
                        if (curWifiName.equals(wifiName)) {
                            // On the device's own hotspot the add screen opens in mode 13 without
                            // finishing this screen; a hotspot with a different name gets a
                            // mismatch toast and scanning resumes.
                            AddDeviceActivity.actionStart(CaptureActivity.this, 13, deviceID, 1,
                                    addDeviceMode,deviceQR);
                        } else {
                            //unmatch wifi name
                            showToast(R.string.qr_code_scan_ap_mismatch_tips);
                            restart(false);
                        }
                    } else {
                        //current network is gsm or other wifi ap
                        //or a lan wifi
                        if (queryDeviceStateThread != null) {
                            queryDeviceStateThread.stopSync();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("deviceId", deviceID);
                            jsonObject.put("type", addDeviceMode);
                            jsonObject.put("configType", configType);
                            jsonObject.put("wifiName", wifiName);
                            jsonObject.put("qrContent", str);
                            jsonObject.put("isNewQrCode", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queryDeviceStateThread = new QueryDeviceStateThread(CaptureActivity.this, deviceID, jsonObject.toString());
                        String msg = getResources().getString(R.string.querying_device_status);
                        showLoadingDialogDark(false, msg, new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling clears the running flag and resumes scanning. A query
                                // already in flight completes but does not post its message.
                                if (queryDeviceStateThread != null) {
                                    queryDeviceStateThread.setRunning(false);
                                }
                                restart(false);
                            }
                        });
                        // start sets the running flag after the thread starts; the callbacks check
                        // that flag before posting.
                        queryDeviceStateThread.start();
                    }
                } else {
                    //exist in deviceInfoList
                    AddDeviceActivity.actionStart(CaptureActivity.this, 9, deviceID, 1,
                            addDeviceMode, deviceQR);
                    setNewQrCodeResult();
                    finish();
                }
            }
        }

        return true;
    }

    /**
     * The result only reaches the caller once the activity finishes; until then a later setResult
     * call would replace it.
     */
    private void setNewQrCodeResult() {
        Intent qrIntent = new Intent();
        setResult(RESULT_CODE_NEW_DEVICE_QR, qrIntent);
    }

    /**
     * Routes home-page scans by their content: old device codes, login codes, repeater codes,
     * "V380^" codes, "V380C" codes, and finally anything else.
     */
    private void handleDecodeHomePage(String str) {
        playBeepSoundAndVibrate();
        LogUtil.e(TAG, "str: " + str);
        if (str == null) {
        } else if (str.contains("QRRESULT^111")) {
            if (str.indexOf("QRRESULT^111") == 0) {
                // A non-numeric or missing ID leaves deviceID at 0, which the check below rejects
                // with a toast before scanning resumes.
                String strDeviceID = parseResultNew(str);
                int deviceID = 0;
                try {
                    deviceID = Integer.parseInt(strDeviceID);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "handleDecodeHomePage: parseInt exception " + e.toString());
                }
                if (deviceID <= 0) {
                    showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
                    restart(false);
                    return;
                }
                //Check device is in addList or not?
                if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceID) == null) {
                    //Check current wifi name
                    String curWifiName = getCurWifiName();
                    // Expected hotspot name; device 12345678 gives "MV12345678".
                    String wifiName = "MV" + deviceID;
                    LogUtil.i(TAG, "curWifiName = " + curWifiName);
                    //if the wifi is device's ap wifi , check whether the same as current network
                    if (curWifiName.startsWith("MV")) {
                        //match wifi name
                        if (curWifiName.equals(wifiName)) {
                            AddDeviceActivity.actionStart(CaptureActivity.this, 13, deviceID, 1,
                                    0, null);
                        } else {
                            //unmatch wifi name
                            showToast(R.string.qr_code_scan_ap_mismatch_tips);
                            restart(false);
                        }
                    } else {
                        //current network is gsm or other wifi ap
                        //or a lan wifi
                        if (queryDeviceStateThread != null) {
                            queryDeviceStateThread.stopSync();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("deviceId", deviceID);
                            // Old codes carry type 0, configType 0 and isNewQrCode false, which
                            // selects the old-code branch in handleMessage.
                            jsonObject.put("type", 0);
                            jsonObject.put("configType", 0);
                            jsonObject.put("wifiName", wifiName);
                            jsonObject.put("qrContent", str);
                            jsonObject.put("isNewQrCode", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queryDeviceStateThread = new QueryDeviceStateThread(CaptureActivity.this, deviceID, jsonObject.toString());
                        String msg = getResources().getString(R.string.querying_device_status);
                        showLoadingDialogDark(false, msg, new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (queryDeviceStateThread != null) {
                                    queryDeviceStateThread.setRunning(false);
                                }
                                restart(false);
                            }
                        });
                        queryDeviceStateThread.start();
                    }
                } else {
                    //exist in deviceInfoList
                    AddDeviceActivity.actionStart(CaptureActivity.this, 9, deviceID, 1,
                            0, null);
                    setNewQrCodeResult();
                    finish();
                }
            }
        } else if (str.contains("V380LOGIN:")) {
            // Removes the login prefix and surrounding spaces and returns the rest with
            // RESULT_CODE_PC_LOGIN.
            String qrCode = str.replace("V380LOGIN:", "").trim();
            Intent pcLoginIntent = new Intent();
            pcLoginIntent.putExtra(KEY_QR_CODE, qrCode);
            setResult(RESULT_CODE_PC_LOGIN, pcLoginIntent);
            finish();
        } else if (str.contains("QRRESULT^112")) {
            if (str.indexOf("QRRESULT^112") == 0) {
                String strDeviceID = parseRepeaterResult(str);
                LogUtil.i(TAG, "中继器 -> strDeviceID: " + strDeviceID);
                if (!TextUtils.isEmpty(strDeviceID)) {
                    // With Wi-Fi off, the tip overlay is shown and the activity stays open with
                    // scanning paused; its close button finishes. With Wi-Fi on, the repeater ID
                    // is returned with RESULT_CODE_REPEATER.
                    boolean isOpenWifi = checkWifiSwitchStatus(this);
                    if (!isOpenWifi) { // 不打开wifi，弹出窗口
                        binding.clWifiConnectTips.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_popup_enter));
                    } else {
                        Intent repeaterIntent = new Intent();
                        repeaterIntent.putExtra(KEY_QR_CODE, strDeviceID);
                        setResult(RESULT_CODE_REPEATER, repeaterIntent);
                        finish();
                    }
                } else {
                    // An empty repeater ID sets RESULT_CANCELED here but does not finish.
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        } else if (str.startsWith("V380^")) {
            DeviceQR deviceQR = new DeviceQR(str);
            Intent qrIntent = new Intent();
            qrIntent.putExtra(KEY_DEVICE_QR, deviceQR);
            setResult(RESULT_CODE_DEVICE_QR, qrIntent);
            finish();
        }else if(str.startsWith("V380C")){
            // "V380C" codes need a logged-in mode: sAPPMode 0 gets a login toast and scanning
            // resumes after the delay.
            if(GlobalDefines.sAPPMode == 0){
                showToast(R.string.no_login_tips);
                restart(false);
                return;
            }
            // With no devices, the bottom dialog's confirm button only resumes scanning and its
            // cancel button finishes. Otherwise the device picker opens.
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                CommonBottomDialog dialog = new CommonBottomDialog(this);
                dialog.setCancelText(R.string.str_pc_login_close)
                        .setConfirmText(R.string.immediately_add)
                        .setContentText(R.string.no_device_tips)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();
                                restart(false);
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        }).show();
            } else {
                showSelectDeviceDialog(str);
            }
        }else {
            // Unrecognised text is checked with the server in sAPPMode 1. In any other mode the
            // raw text is returned with RESULT_CODE_LOCAL_MODE.
            if(GlobalDefines.sAPPMode == 1){
               checkQRCode(str);
            }else {
                Intent qrIntent = new Intent();
                qrIntent.putExtra(KEY_QR_CODE, str);
                setResult(RESULT_CODE_LOCAL_MODE, qrIntent);
                finish();
            }
        }
    }

    /**
     * Lets the user pick a device for a "V380C" code, then requests a link for that device and
     * code. Closing the picker in any way resumes scanning after the delay.
     */
    private void showSelectDeviceDialog(String str) {
        selectDeviceDialog = new SelectDeviceDialog2(CaptureActivity.this, DeviceManager.getInstance().getDeviceList(), new SelectDeviceDialog2.OnClickListener() {
            @Override
            public void onConfirmClick(int deviceID) {
                LogUtil.i(TAG, "onConfirmClick.deviceID = " + deviceID);
                // A device ID of 0 is ignored. Cancelling the loading dialog cancels the pending
                // link request.
                if (deviceID != 0) {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelGetCloudLotteryLink();
                        }
                    });
                    OkHttpUtil.getCloudLotteryLink(CaptureActivity.this, deviceID, str, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.i(TAG, "strResponse = " + e.toString());
                            // A failed request only dismisses the loading dialog; the screen stays
                            // open.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Posts the dismiss-and-finish to the UI thread before the body is
                            // read on the callback thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    finish();
                                }
                            });
                            String strResponse = response.body().string();
                            LogUtil.i(TAG, "strResponse = " + strResponse);
                            String link = "";
                            try {
                                JSONObject jObj = new JSONObject(strResponse);
                                int result = jObj.optInt("result");
                                int errorCode = jObj.optInt("error_code");
                                // optInt returns 0 for a missing key, so a body without "result"
                                // and "error_code" counts as success. The link is then read with
                                // optString, which gives "" when absent.
                                if (result == 0 && errorCode == 0) {
                                    link = jObj.optString("link");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only a non-empty link opens H5PayActivity.
                            if (!link.isEmpty()) {
                                H5PayActivity.actionStart(CaptureActivity.this, link, 0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        selectDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restart(false);
            }
        });
        selectDeviceDialog.show();
    }

    /**
     * Returns the scanned device to the add-device caller. Most branches fall through to the
     * single finish at the end, while the suit and 4G rejection and the Wi-Fi-off repeater case
     * return early and keep the screen open.
     */
    private void handleDecodeAddDevice(String str) {
        playBeepSoundAndVibrate();
        LogUtil.i(TAG, "run: handleDecodeAddDevice -> strResult: " + str);
        if (str == null) {
            return;
        } else if (str.contains("QRRESULT^111")) {
            if (str.indexOf("QRRESULT^111") == 0) {
                String strDeviceID = parseResultNew(str);
                // An empty ID sets RESULT_CANCELED, and the activity still finishes at the end.
                if (!TextUtils.isEmpty(strDeviceID)) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_QR_CODE, strDeviceID);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        } else if (str.contains("QRRESULT^112")) {
            if (str.indexOf("QRRESULT^112") == 0) {
                String strDeviceID = parseRepeaterResult(str);
                LogUtil.i(TAG, "中继器 -> strDeviceID: " + strDeviceID);
                if (!TextUtils.isEmpty(strDeviceID)) {
                    boolean isOpenWifi = checkWifiSwitchStatus(this);
                    if (!isOpenWifi) { // 不打开wifi，弹出窗口
                        binding.clWifiConnectTips.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_popup_enter));
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_QR_CODE, strDeviceID);
                        // KEY_REPEATER marks the returned ID as a repeater, distinguishing it from
                        // an ordinary device ID under the same RESULT_OK.
                        intent.putExtra(KEY_REPEATER, true);
                        setResult(Activity.RESULT_OK, intent);
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        } else if (str.startsWith("V380^")) {
            DeviceQR deviceQR = new DeviceQR(str);
            Intent intent = new Intent();
            // Only the numeric device ID, as a string, is returned for these codes.
            intent.putExtra(KEY_QR_CODE, String.valueOf(deviceQR.getDeviceId()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (GlobalConfiguration.isSupportNewPlatform && str.startsWith("HSC^") && scannerType == TYPE_ADD_DEVICE) {
            if(GlobalDefines.sAPPMode == 0){
                Intent qrIntent = new Intent();
                qrIntent.putExtra(KEY_QR_CODE, str);
                setResult(RESULT_QR_CODE_UNKNOWN, qrIntent);
            }else {
                DeviceQR deviceQR = new DeviceQR(str);
                if (deviceQR.getProductType() == 2 && deviceQR.getProductLineId() == 1) {
                    Intent qrIntent = new Intent();
                    qrIntent.putExtra(KEY_QR_CODE, String.valueOf(deviceQR.getDeviceId()));
                    qrIntent.putExtra(KEY_DEVICE_QR, deviceQR);
                    setResult(Activity.RESULT_OK, qrIntent);
                    finish();
                } else {
                    Intent qrIntent = new Intent();
                    qrIntent.putExtra(KEY_QR_CODE, str);
                    setResult(RESULT_QR_CODE_UNKNOWN, qrIntent);
                }
            }

        } else {
            // Suit and 4G scans keep scanning after a toast for an unknown code; other types
            // return it with RESULT_QR_CODE_UNKNOWN.
            if(scannerType == TYPE_ADD_DEVICE_AD_SUIT || scannerType == TYPE_ADD_DEVICE_4G) {
                showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                restart(false);
                return;
            }else {
                Intent qrIntent = new Intent();
                qrIntent.putExtra(KEY_QR_CODE, str);
                setResult(RESULT_QR_CODE_UNKNOWN, qrIntent);
            }
        }
        finish();
    }

    /**
     * UCloud scans accept only codes the server recognises. Device codes and login codes are
     * rejected locally with a toast and a delayed restart.
     */
    private void handleDeCodeUCloud(String str) {
        if (isManualLayout) {
            // 当前是手动界面不需要处理
            LogUtil.i(TAG, "当前是手动页面");
            return;
        }
        playBeepSoundAndVibrate();
        if (str == null) {
            return;
        } else if (str.contains("QRRESULT^111")) {
            showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
            restart(false);
        } else if (str.contains("V380LOGIN:")) {
            showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
            restart(false);
        } else {
            if (!isManualLayout) {
                checkQRCode(str);
            }
        }
    }

    /**
     * Runs the network check and then the device status query off the UI thread. The activity is
     * held through a WeakReference, so a pending query does not keep a finished activity
     * reachable. Its answer is a HANDLE_DEVICE_STATUS message with the packed JSON as obj and the
     * online state in arg1, where -1 means the state could not be obtained.
     */
    private static class QueryDeviceStateThread extends Thread {
        private boolean isRunning;
        private final WeakReference<CaptureActivity> weakReference;
        private final int deviceId;
        private final String info;

        public QueryDeviceStateThread(CaptureActivity activity, int deviceId, String info) {
            this.weakReference = new WeakReference<>(activity);
            this.deviceId = deviceId;
            this.info = info;
        }

        @Override
        public void run() {
            PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                @Override
                public void onNetworkAvailable(boolean isAvail) {
                    LogUtil.i(TAG, "onNetworkAvailable: isAvail = " + isAvail + " " + isRunning);
                    // A query stopped by stopSync or by the dialog cancel posts nothing from here
                    // on.
                    if (!isRunning) {
                        return;
                    }
                    final CaptureActivity activity = weakReference.get();
                    if (activity == null) {
                        return;
                    }
                    if (isAvail) {
                        // The status query blocks, so it runs on a further new thread instead of
                        // the network-check callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceStatus info = LoginHelper.getDeviceStatus(new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", "", deviceId + ".nvdvr.net",
                                        Defines.SERVER_SAVE_TYPE_ADD));
                                if (info != null) {
                                    LogUtil.i(TAG, "stateResult info: " + info.toString());
                                }
                                // The flag is checked again after the blocking call, because a
                                // cancel may have happened while it ran.
                                if (!isRunning) {
                                    return;
                                }
                                if (activity.mBaseActivityHandler == null) {
                                    return;
                                }
                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.obj = QueryDeviceStateThread.this.info;
                                // Only an nResult of 1001 passes the reported online state
                                // through. A null status or any other result is sent as -1.
                                if (info != null && info.getnResult() == 1001) {
                                    msg.what = HANDLE_DEVICE_STATUS;
                                    msg.arg1 = info.getnOnlineStat();
                                } else {
                                    int state = (info != null) ? info.getnResult() : 0;
                                    msg.what = HANDLE_DEVICE_STATUS;
                                    msg.arg1 = -1;
                                    LogUtil.i(TAG, "GetDeviceStateThread: query failed " + state);
                                }
                                if (isRunning && activity.mBaseActivityHandler != null) {
                                    activity.mBaseActivityHandler.sendMessage(msg);
                                }
                            }
                        }).start();
                    } else {
                        // With no network, -1 is posted immediately and no status query is made.
                        Message msg = activity.mBaseActivityHandler.obtainMessage();
                        msg.obj = QueryDeviceStateThread.this.info;
                        msg.what = HANDLE_DEVICE_STATUS;
                        msg.arg1 = -1;
                        if (activity.mBaseActivityHandler != null) {
                            activity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }

        public void setRunning(boolean running) {
            isRunning = running;
        }

        @Override
        public synchronized void start() {
            // The thread is started first and the running flag set afterwards.
            super.start();
            isRunning = true;
        }

        public synchronized void stopSync() {
            isRunning = false;
        }
    }

    /**
     * 获取当前连接WiFi名称
     */
    public String getCurWifiName() {
        // Returns "" unless both location permissions are granted; callers compare against this
        // empty value. The Wi-Fi manager comes from the application context and is cached after
        // the first call.
        if(EasyPermissions.hasPermissions(CaptureActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
            if(mWifiManager == null){
                mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // The platform reports the SSID in double quotes, so "\"MV12345678\"" becomes
                // MV12345678 before any comparison.
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
        return "";
    }

    /**
     * Rewinds the player after each beep, so the next start plays from the beginning.
     */
    private MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // 提示音使用音乐流播放
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource is read through its file descriptor with offset and length,
                // because it lives inside the package file.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On an IOException the player is dropped, so playBeepSoundAndVibrate plays no
                // sound but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Sends the code to the server. The answer is posted to handleMessage as what 10103, with arg1
     * 10000 and a bundle holding the body and the code, or arg1 10001 on failure. A cancelled call
     * posts nothing.
     */
    private void checkQRCode(final String QRCode) {
        LogUtil.i(TAG, "QRCode:" + QRCode);
        OkHttpUtil.checkQRCode(QRCode, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure both posts the failure message and schedules a scan restart.
                sendFailureMsg(-1);
                restart(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "responseDatas: " + responseDatas);
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseDatas);
                        bundle.putString(QRCODE, QRCode);
                        sendMsgWithBundle(10103, 10000, 0, bundle);
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10103, 10001, errorCode);
            }
        });
    }

    /**
     * Does nothing while the manual form is shown or before the view exists. true resumes scanning
     * at once; false waits 2000 ms, so the code still in front of the camera is not decoded again
     * straight away.
     */
    private void restart(boolean succeess) {
        if (isManualLayout || remoteView == null) {
            return;
        }
        if (succeess) {
            LogUtil.i(TAG, "remote restart");
            remoteView.resumeContinuouslyScan();
        } else {
            mBaseActivityHandler.postDelayed(() -> {
                LogUtil.i(TAG, "remote restart delay");
                remoteView.resumeContinuouslyScan();
            }, 2000);
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        int msgId = msg.what;
        switch (msgId) {
            case HANDLE_DEVICE_STATUS:
                // The loading dialog is dismissed first, and finish runs after the switch even
                // when the JSON cannot be parsed.
                dismissLoadingDialog();
                int state = msg.arg1;
                LogUtil.i(TAG, "Msg_Device_State: state = " + state);
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int deviceId = jsonObject.optInt("deviceId");
                    int type = jsonObject.optInt("type");
                    int configType = jsonObject.optInt("configType");
                    String wifiName = jsonObject.optString("wifiName");
                    String qrContent = jsonObject.optString("qrContent");
                    boolean isNewQrCode = jsonObject.optBoolean("isNewQrCode");
                    LogUtil.i(TAG, "Msg_Device_State: info = " + jsonObject.toString());
                    // A DeviceQR is built from the stored text for old codes as well, and it is
                    // passed to every launch below.
                    DeviceQR deviceQR = new DeviceQR(qrContent);
                    // State 1 opens mode 10. For new codes, type 8 opens mode 14 with a toast when
                    // state is -1, and mode 11 otherwise. Other new types open their own type. Old
                    // codes with state -1 open their type after a toast, otherwise mode 15.
                    if (state == 1) {
                        //device is online
                        AddDeviceActivity.actionStart(CaptureActivity.this, 10,
                                deviceId, state, type, deviceQR);
                    } else {
                        //device is offline or can not get state
                        if (isNewQrCode) {
                            if(type == 8){
                                if(state == -1){
                                    showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                                    AddDeviceActivity.actionStart(CaptureActivity.this, 14,
                                            deviceId, state, type, deviceQR);
                                }else {
                                    AddDeviceActivity.actionStart(CaptureActivity.this, 11,
                                            deviceId, state, type, deviceQR);
                                }
                            }else {
                                if(state == -1){
                                    showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                                }
                                AddDeviceActivity.actionStart(CaptureActivity.this, type,
                                        deviceQR);
                            }
                        } else {
                            if (state == -1) {
                                showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                                AddDeviceActivity.actionStart(CaptureActivity.this, type,
                                        deviceQR);
                            } else {
                                AddDeviceActivity.actionStart(CaptureActivity.this, 15,
                                        deviceId, state, type, deviceQR);
                            }
                        }
                    }
                    setNewQrCodeResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case 10103:
                switch (msg.arg1) {
                    case 10001:
                        // A failed check keeps a UCloud scan going after a toast; other types end
                        // with RESULT_QR_CODE_UNKNOWN and no extras.
                        if (scannerType == TYPE_UCLOUD) {
                            showToast(getResources().getString(R.string.str_notice_result_neterror),
                                    Toast.LENGTH_SHORT);
                            restart(false);
                        } else {
                            setResult(RESULT_QR_CODE_UNKNOWN);
                            finish();
                        }
                        break;
                    case 10000:
                        Bundle bundle = msg.getData();
                        String response = bundle.getString("msgData");
                        int nResult;
                        if (response == null) {
                            showErrorTips(-1);
                        } else {
                            try {
                                JSONObject mResultJson = new JSONObject(response);
                                // getInt and getString throw for missing keys, so an incomplete
                                // body ends in showErrorTips(-1).
                                nResult = mResultJson.getInt("result");
                                int error_code = mResultJson.getInt("error_code");
                                String QRCode = bundle.getString(QRCODE, "");
                                if (nResult == 0 && error_code == 0) {
                                    String type = mResultJson.getString("type");
                                    LogUtil.i(TAG, "run: result == 0 && errorCode == 0, type = " + type);
                                    // A non-empty type goes to showAppropriateView; an empty one
                                    // is reported with the server error code.
                                    if (!type.equals("")) {
                                        showAppropriateView(type, QRCode);
                                    } else {
                                        showErrorTips(error_code);
                                    }
                                } else {
                                    showErrorTips(error_code);
                                }
                            } catch (JSONException e) {
                                showErrorTips(-1);
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "run: onBackPressed");
        // While the manual form is visible, back returns to the scanner instead of leaving.
        if (binding.llManualEnterCodeLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i(TAG, "run: onBackPressed -> showScanLayout");
            showScanLayout();
        } else {
            LogUtil.i(TAG, "run: onBackPressed -> else");
            setResult(Activity.RESULT_CANCELED);
            finish();
            super.onBackPressed();
        }
    }

    private void showManualLayout() {
        // The flag is set before the views change, so a result arriving during the transition is
        // ignored. The scanner bar animation is cancelled and cleared, and showScanLayout builds a
        // new one.
        isManualLayout = true;
        binding.llUcloud.setVisibility(View.GONE);
        binding.llUcloud.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.flRemoteViewContainer.setVisibility(View.GONE);
        binding.flRemoteViewContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.llManualEnterCodeLayout.setVisibility(View.VISIBLE);
        binding.llManualEnterCodeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.viewScanner.setVisibility(View.GONE);
        Animation animation = binding.viewScanner.getAnimation();
        if (animation != null) {
            animation.cancel();
            binding.viewScanner.setAnimation(null);
        }
    }

    private void showScanLayout() {
        isManualLayout = false;
        // Scanning resumes immediately. The scanner bar reappears 300 ms later, with a freshly
        // built animation.
        restart(true);
        binding.llUcloud.setVisibility(View.VISIBLE);
        binding.llUcloud.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.flRemoteViewContainer.setVisibility(View.VISIBLE);
        binding.flRemoteViewContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.llManualEnterCodeLayout.setVisibility(View.GONE);
        binding.llManualEnterCodeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        mBaseActivityHandler.postDelayed(() -> {
            binding.viewScanner.setVisibility(View.VISIBLE);
            initScannerBarAnimation();
        }, 300);
    }

    private void showErrorTips(int error) {
        // A 401 error is passed to handleToken401 whatever the scanner type.
        if (error == 401) {
            // 登录凭证过期
            handleToken401();
        } else {
            if (scannerType == TYPE_UCLOUD) {
                // On the manual form only a toast is shown, so the typed serial can be corrected;
                // while scanning, a toast is shown and scanning resumes after the delay.
                if (isManualLayout) {
                    showToast(getResources().getString(R.string.str_not_ucloud_code), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    restart(false);
                }
            } else {
                // Non-UCloud types end with RESULT_QR_CODE_UNKNOWN and an empty KEY_QR_CODE.
                Intent qrIntent = new Intent();
                qrIntent.putExtra(KEY_QR_CODE, "");
                setResult(RESULT_QR_CODE_UNKNOWN, qrIntent);
                finish();
            }
        }
    }

    private void showAppropriateView(String type, String QRCode) {
        LogUtil.i(TAG, "区域：" + GlobalDefines.sArea);
        Intent qrIntent = new Intent();
        // Only "share" and "disk" are mapped to result codes. Any other type is handled as error
        // -1.
        switch (type) {
            case "share":// 线上支付
                qrIntent.putExtra(KEY_QR_CODE, QRCode);
                setResult(RESULT_CODE_ONLINE_PAY, qrIntent);
                finish();
                break;
            case "disk":// 兑换
                qrIntent.putExtra(KEY_QR_CODE, QRCode);
                setResult(RESULT_CODE_EXCHANGE_CODE, qrIntent);
                finish();
                break;
            default:
                showErrorTips(-1);
                break;
        }
    }

    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        // Reads the platform's status bar height dimension by name from the android package.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private void handleAlbumPic(Intent data) {
        // A null URI leads scanningImage to return null, so the unknown-code toast is shown.
        Uri uri = data.getData();
        if (mBaseActivityHandler != null) {
            // The image is decoded 500 ms after the picker returns, on the thread that runs the
            // handler. runOnUiThread is used only when no handler exists.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                }
            }, 500);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    public String scanningImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The picked image is loaded through BitmapUtil.decodeUri with 500 and 500; a null bitmap
        // means no result.
        Bitmap scanBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        if (scanBitmap == null) {
            return null;
        }
        // Photo mode is enabled for still images, with every code format allowed. Only the first
        // decoded value is returned; the others are only logged.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create();
        HmsScan[] results = ScanUtil.decodeWithBitmap(this, scanBitmap, options);
        if (results == null || results.length == 0 || TextUtils.isEmpty(results[0].getOriginalValue())) {
            return null;
        }
        for (int i = 0; i < results.length; i++) {
            LogUtil.i(TAG, "获取到的二维码格式：" + results[i].getOriginalValue());
        }
        return results[0].getOriginalValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult=" + requestCode + " " + resultCode);
        // Only a successful gallery pick is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:
                    handleAlbumPic(data);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean setFlashLight(boolean isOpen) {
        if (remoteView == null) {
            return false;
        }
        // switchLight only toggles, so the current state is compared first. A light already in the
        // requested state returns true without a call, and a missing view returns false.
        if (remoteView.getLightStatus() == isOpen) {
            return true;
        }
        return remoteView.switchLight();
    }

    private void showConnectToWorkWiFiTipDialog(){
        CommonBottomDialog dialog = new CommonBottomDialog(this);
        dialog.setTitleText(R.string.net_not_available)
                .setContentText(R.string.conect_to_dev_work_wifi_fist_before_config_net)
                .setConfirmText(R.string.str_confirm)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // Confirm opens the system Wi-Fi settings as a new task; cancel does
                        // nothing.
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(wifiSettingsIntent);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, confirm included, resumes scanning after the delay.
                restart(false);
            }
        });
        dialog.show();
    }
}
