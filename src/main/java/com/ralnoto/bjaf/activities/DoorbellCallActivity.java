/*
 * Shows an incoming doorbell call screen that rings, shows the alarm snapshot, and lets the user
 * decline, send a quick reply, or answer by logging in to the device and opening live view. Four
 * kinds of background thread (login, quick reply, alarm image, account setting) each keep the
 * value of a matching counter field from when they started, and they only post results while that
 * counter is unchanged. Bumping a counter is therefore how stale work is discarded. Threads and
 * HTTP callbacks report through sendMsg/sendMsgWithBundle, and handleMessage dispatches on
 * msg.what to the matching handler. A timer closes the screen if the call is not answered within
 * the delay passed to actionStart.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDoorbellCallBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.Device4GCardInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageRequest;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonOptionsDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.Query4gFlowUtils;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DoorBellSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门铃呼叫
 */
public class DoorbellCallActivity extends BaseActivity<ActivityDoorbellCallBinding> {

    /**
     * Extra keys shared by actionStart, which writes them, and doInOnCreateMethod, which reads
     * them back; the two must stay in step or the screen starts with default values.
     */
    private static final String KEY_IS_FROM_WECHAT = "is_from_wechat";
    private static final String KEY_IS_LOGIN_IMMEDIATELY = "is_login_immediately";
    private static final String KEY_IS_NEED_GET_ALERT_PERMISSION = "is_need_get_alert_permission";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_ALARM_MSG = "alarm_msg";
    private static final String KEY_IMG_URL = "img_url";
    private static final String KEY_TIMER_DELAY = "timer_delay";
    /**
     * Bundle keys that carry the newly set credentials from UserConfigThread to the
     * MSG_WHAT_SET_DEVICE_CONFIG handler.
     */
    private static final String KEY_USERNAME = "new_user_name";
    private static final String KEY_PWD = "new_password";
    private static final String TAG = "DoorbellCallActivity";
    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;

    /**
     * Device that rang; it may be null if the extras lacked it, in which case startLogin does
     * nothing. The credential dialogs and the set-password flow write new credentials into it.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Looping ringtone; created on first use by initMediaPlayer, stopped by stopPlayRing and
     * released only in onDestroy.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Answer-timeout pair: initTimer schedules mTask once on mTimer, and cancelTimer cancels and
     * clears both.
     */
    private TimerTask mTask;
    private Timer mTimer;
    private CommonBottomDialog m4gFlowDialog = null;
    private CommonOptionsDialog mReplyOptionsDialog = null;
    private CommonBottomDialog mGetAlertPermissionDialog = null;
    /**
     * Alarm record from the push, set only on the non-isFromWeChat route;
     * handleGetAlarmImageSuccess writes the fetched image back into it and into the database.
     */
    private ObjectAlarmMessage mAlarmMessage = null;
    private String mImgUrl = "";
    /**
     * Scratch copy of the group device list, refilled on every getDevicePosition call.
     */
    private List<DeviceInfoWithAlarmMessage> currentList;
    private UserConfigThread mUserConfigThread;
    private PopupWindow mSetPwdPopupWindow;
    /**
     * User ID passed to setAccountConfig; nothing in this class assigns it, so it stays 0.
     */
    private int nUserID = 0;
    /**
     * Index of the device in the group list from getDevicePosition, or -1; forwarded to the player
     * and to the login bundle as the list item position.
     */
    private int mPosition;
    /**
     * Stage of the credential fallback in handleMessage: 1 is the saved credentials, 2 the
     * empty-password try, 3 the fixed default-password try; startLogin resets it to 1.
     */
    private int mLoginTimes = 1;
    /**
     * Generation counters. Each thread stores the value current at its start, and incrementing the
     * field (stopLogin, stopQuickReply, stopSetUserConfigThread, stopGetAlarmLargeImage) makes any
     * running thread of that kind drop its result.
     */
    private int mLoginThreadID = 0;
    private int mQucikReplyThreadID = 0;
    private int mSetUserConfigThreadID = 0;
    private int mGetAlarmLargeImageThreadID = 0;
    /**
     * Set when the manual credentials dialog is shown, so that a later successful login saves
     * those credentials again and refreshes push registration in handleLoginSuccess.
     */
    private boolean mIsShowFailToLoginDlg = false;
    private boolean isLoginImmediately = false;
    private boolean isNeedGetAlertPermission = false;
    /**
     * Answer timeout in milliseconds; 120000 is two minutes, and the launch extras overwrite it
     * with the same default when absent.
     */
    private long mAnswerDelay = 120000L;
    /**
     * Ten-second quick reply timeout, created once and reused; removed when the reply thread
     * finishes or the reply is stopped.
     */
    private Runnable mCancelQuickReplyRunnable = null;
    /**
     * Readiness flags for the set-password form; the confirm button is enabled only while all
     * three are true.
     */
    private boolean userNameReady = false;
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    private CommonBottomDialog commonBottomDialog;

    /**
     * Reads the launch extras, starts the snapshot fetch by one of two routes, fills the name
     * labels, then schedules the answer timeout before either logging in at once or ringing. The
     * isFromWeChat route only needs an image URL; the other route needs both an alarm message and
     * a device, otherwise no image is requested.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Marks the call screen as visible; the decline, back, timeout, successful-login and
        // destroy paths each clear it again.
        isShowingDoorbellCall = true;
        // Lays content under the transparent status and navigation bars so the call screen fills
        // the display.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean isFromWeChat = bundle.getBoolean(KEY_IS_FROM_WECHAT, false);
                isLoginImmediately = bundle.getBoolean(KEY_IS_LOGIN_IMMEDIATELY, false);
                isNeedGetAlertPermission = bundle.getBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, false);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                LogUtil.i(TAG, "doInOnCreateMethod isFromWeChat = " + isFromWeChat + "\n" +
                        "isLoginImmediately = " + isLoginImmediately + "\n" +
                        "isNeedGetAlertPermission = " + isNeedGetAlertPermission);
                if (isFromWeChat) {
                    mImgUrl = bundle.getString(KEY_IMG_URL);
                    if (mImgUrl != null) {
                        startGetImgData(mImgUrl);
                    }
                } else {
                    mAlarmMessage = (ObjectAlarmMessage) bundle.getSerializable(KEY_ALARM_MSG);
                    if (mAlarmMessage != null && mDeviceInfo != null) {
                        startGetImgData(mAlarmMessage, mDeviceInfo);
                    }
                }
                if (mDeviceInfo != null) {
                    // A device whose name is just its numeric ID, for example name "12345" with ID
                    // 12345, is shown with the generic doorbell nickname instead.
                    String nickname = mDeviceInfo.getStrName().equals(String.valueOf(mDeviceInfo.getnDevID())) ? getResources().getString(R.string.doorbell_default_nickname) : mDeviceInfo.getStrName();
                    binding.tvDeviceName.setText(nickname);
                    binding.tvDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                }
                mAnswerDelay = bundle.getLong(KEY_TIMER_DELAY, 120000L);
            } else {
                LogUtil.e(TAG, "doInOnCreateMethod bundle = null!!");
            }
        } else {
            LogUtil.e(TAG, "doInOnCreateMethod intent = null!!");
        }
        // The timeout is scheduled before login or ringing starts, so it also covers the
        // immediate-login case; only decline, a successful login and onDestroy cancel it.
        initTimer();
        isNeedLoadBoorBellMsg = true; //消息界面数据刷新
        // Immediate login skips the ringtone entirely; otherwise the ring loops until the user
        // acts or the timeout fires.
        if (isLoginImmediately) {
            startLogin(mDeviceInfo);
        } else {
            initMediaPlayer();
        }
        // The overlay permission prompt is independent of login and ringing and can appear over
        // either.
        if (isNeedGetAlertPermission) {
            showGetAlertPermission();
        }
    }

    /**
     * Keeps the display awake only while the call screen is in the foreground; onPause clears the
     * flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Clears the showing flag after the default back handling; stopping the ring and the timer is
     * left to onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isShowingDoorbellCall = false;
        LogUtil.i(TAG, "onBackPressed");
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_cancel, R.id.iv_answer, R.id.iv_reply};
    }

    /**
     * Decline stops the timer and ring and closes; answer stops the ring but leaves the timeout
     * running until login succeeds; reply opens the quick reply menu without stopping the ring.
     */
    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                LogUtil.i(TAG, "取消接听");
                cancelTimer();
                stopPlayRing();
                isShowingDoorbellCall = false;
                finish();
                break;
            case R.id.iv_answer:
                LogUtil.i(TAG, "接听");
                stopPlayRing();
                startLogin(mDeviceInfo);
                break;
            case R.id.iv_reply:
                LogUtil.i(TAG, "快捷回复");
                showReplyMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the results posted by worker threads and HTTP callbacks. msg.what selects the source:
     * device login, quick reply, alarm image (10705, sent by AlarmLargeImageV20Thread), account
     * setting, or device upload. For login, arg1 says success or failure and arg2 holds the device
     * result code.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (msg.what == Constants.MSG_WHAT_DEVICE_LOGIN) {
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                handleLoginSuccess(msg.getData());
            } else {
                // Credential errors start a fallback chain; other failure codes go straight to
                // handleLoginFailed with a message ID for showLoginFailDialog, and most of them
                // also submit the login log.
                switch (msg.arg2) {
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        // Shared devices cannot have their credentials changed here, so a
                        // credential error just ends in an error dialog.
                        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            handleLoginFailed(getResources().getString(R.string.str_result_login_failed_title), getResources().getString(R.string.str_username_or_pwd_error));
                        } else {
                            // First credential failure: retry as admin with an empty password.
                            // stopLogin bumps mLoginThreadID first, so the new thread is built
                            // with the fresh value and any late result of the old one is dropped.
                            // Example: saved password rejected with mLoginTimes 1 gives an
                            // empty-password attempt with mLoginTimes 2; if that fails too, the
                            // next branch or the dialog follows.
                            if (mLoginTimes == 1) {
                                LogUtil.i(TAG, "handleMessage 尝试使用空密码校验");
                                mLoginTimes = 2;
                                // A copy carries the fallback credentials, so mDeviceInfo keeps
                                // its saved ones while the fallback is tried.
                                DeviceInfo info = mDeviceInfo.copyDeviceInfoWithoutImage();
                                info.setStrUsername("admin");
                                info.setStrPassword("");
                                stopLogin();
                                LogUtil.i(TAG, "LoginThread 02");
                                new LoginThread(mLoginThreadID, info, this, mPosition).start();
                            } else if (GlobalConfiguration.isV380Pro && mLoginTimes == 2) {
                                mLoginTimes = 3;
                                DeviceInfo info = mDeviceInfo.copyDeviceInfoWithoutImage();
                                info.setStrUsername("admin");
                                info.setStrPassword("123456");
                                stopLogin();
                                LogUtil.i(TAG, "LoginThread 03");
                                new LoginThread(mLoginThreadID, info, this, mPosition).start();
                            } else {
                                LogUtil.i(TAG, "弹出密码输入框");
                                // Every automatic attempt failed, so the user is asked for
                                // credentials. The device's failure count kept in DeviceManager is
                                // passed to the dialog and incremented each time the user
                                // confirms.
                                mIsShowFailToLoginDlg = true;
                                int pwdFailAmount = 0;
                                final int deviceId = mDeviceInfo.getnDevID();
                                final Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                if (pwdFailAmountMap.containsKey(deviceId)) {
                                    pwdFailAmount = pwdFailAmountMap.get(deviceId);
                                }
                                SettingFailToLoginDialog mFailToLoginDlg = SettingFailToLoginDialog.newInstance();
                                if (mFailToLoginDlg != null) {
                                    mFailToLoginDlg.setPwdFailAmount(deviceId, pwdFailAmount);
                                    mFailToLoginDlg.show(getSupportFragmentManager(), SettingFailToLoginDialog.class.getSimpleName());
                                    mFailToLoginDlg.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick(String username, String password) {
                                            LogUtil.i("LoadingTAG", "showLoading 04");
                                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                            int pwdFailAmount = 0;
                                            if (devicePwdFailAmountMap.containsKey(deviceId)) {
                                                pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                                            }
                                            // Counts this manual attempt before the login runs;
                                            // handleLoginSuccess removes the device's entry once
                                            // any login succeeds.
                                            devicePwdFailAmountMap.put(deviceId, ++pwdFailAmount);
                                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    stopLogin();
                                                }
                                            });
                                            // The entered credentials are saved locally before the
                                            // login runs; when saving returns 0 the sync code is
                                            // set to 2 unless it is 1, and in app mode 1 the
                                            // change is uploaded.
                                            mDeviceInfo.setStrUsername(username);
                                            mDeviceInfo.setStrPassword(password);
                                            DeviceInfo deviceParam = mDeviceInfo.copyDeviceInfoWithoutImage();
                                            if (DeviceManager.getInstance().modifyDeviceFromManually(deviceParam) == 0) {
                                                if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                                }
                                                if (GlobalDefines.sAPPMode == 1) {
                                                    startUpdateDeviceThread(mDeviceInfo);
                                                }
                                            }
                                            // Restarts login with the user's credentials under a
                                            // bumped generation; mLoginTimes is left as it is, so
                                            // another credential failure leads straight back to
                                            // this dialog.
                                            stopLogin();
                                            LogUtil.i(TAG, "LoginThread 04");
                                            new LoginThread(mLoginThreadID, mDeviceInfo, DoorbellCallActivity.this, mPosition).start();
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }
                                    });
                                }
                                // Hides the answer spinner while the credentials dialog waits for
                                // input.
                                dismissLoadingDialog();
                            }
                        }
                        break;
                    // Codes -259, -257 and the ID error each map to their own message ID;
                    // device-offline failures show a message without submitting the login log.
                    case -259:
                        handleLoginFailed(3, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                    case -257:
                        handleLoginFailed(2, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                    case ResultCode.RESULT_CODE_FAIL_ID_ERR:
                        handleLoginFailed(4, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                    case ResultCode.RESULT_CODE_FAIL_DEVICE_OFFLINE:
                        handleLoginFailed(8, msg.getData());
                        break;
                    default:
                        handleLoginFailed(5, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                }
            }
        } else if (msg.what == Constants.MSG_WHAT_QUICK_REPLY) {
            // Every quick reply outcome ends the spinner. Success closes the reply menu; codes
            // 1021 and 1022 have their own toasts, and everything else, including the -1 posted by
            // the ten-second timeout, shows the generic failure toast.
            dismissLoadingDialog();
            switch (msg.arg1) {
                case ResultCode.RESULT_CODE_SUCCESS:
                    if (mReplyOptionsDialog != null) {
                        mReplyOptionsDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.doorbell_quick_reply_succeed), 0);
                    break;
                case 1021:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_busy), 0);
                    break;
                case 1022:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_error), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_failure), 0);
                    break;
            }
        } else if (msg.what == 10705) {
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                handleGetAlarmImageSuccess((AlarmImageResult) msg.obj);
            }
        } else if (msg.what == Constants.MSG_WHAT_SET_DEVICE_CONFIG) {
            // Result of UserConfigThread after the user set a new password from the popup; arg1
            // holds the device result code.
            LogUtil.i(TAG, "handleMessage 设备信息设置 msg.arg1 = " + msg.arg1);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case ResultCode.RESULT_CODE_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        LogUtil.e(TAG, "handleMessage 设备信息设置 bundle = null");
                        showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        return;
                    }
                    // On success the new credentials from the thread's bundle replace the
                    // device's, are saved, synced and uploaded as in the dialog path, the device
                    // list is reloaded from the database, and login restarts so the call is
                    // answered with them.
                    String username = bundle.getString(KEY_USERNAME, "admin");
                    String password = bundle.getString(KEY_PWD, null);
                    LogUtil.i(TAG, "handleMessage 设备信息设置 username = " + username);
                    if (username != null && password != null) {
                        mDeviceInfo.setStrUsername(username);
                        mDeviceInfo.setStrPassword(password);
                        DeviceInfo deviceDatas = mDeviceInfo.copyDeviceInfoWithoutImage();
                        int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceDatas);
                        LogUtil.i(TAG, "handleMessage 设备信息设置 result = " + result);
                        if (result == 0) {
                            if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                            }
                            DeviceManager.getInstance().loadAllDevicesFromDB();
                            if (GlobalDefines.sAPPMode == 1) {
                                startUpdateDeviceThread(mDeviceInfo);
                            }
                        }
                        startLogin(mDeviceInfo);
                    }
                    break;
                case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                    break;
                case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                    break;
                case -259:
                    showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                    break;
                // The device asked for a fresh setting login; only that login is redone here and
                // no result message follows it.
                case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Functions.SettingLogin(mDeviceInfo, DoorbellCallActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                    showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        } else if (msg.what == Constants.MSG_WHAT_UPDATE_DEVICE_INFO) {
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle data = msg.getData();
                if (data != null) {
                    int deviceID = data.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = data.getInt("KEY_PLATFORM_TYPE");
                    String username = data.getString("username");
                    String password = data.getString("password");
                    String nickname = data.getString("nickname");
                    if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                    }
                    authorizedShareUpdateInfo(deviceID, platformType, username, password, nickname);
                }
            } else {
                if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    // msg.obj is expected to be the Integer device ID posted by
                    // startUpdateDeviceThread; the catch keeps a missing or different object from
                    // breaking the handler.
                    try {
                        int deviceID = (Integer) msg.obj;
                        LogUtil.i(TAG, "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + deviceID);
                        List<Integer> deviceIDList = new ArrayList<>();
                        deviceIDList.add(deviceID);
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, deviceIDList, -1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pushes updated credentials and nickname to the share record. Devices at or above the new
     * platform type are skipped, as is everything outside app mode 1 or when network requests are
     * not allowed; the reply is only logged.
     */
    private void authorizedShareUpdateInfo(int deviceID, int platformType, String username, String password, String nickname) {
        if (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }
        if (GlobalDefines.sAPPMode == 1) {
            if (GlobalDefines.canRequestDataFromNetwork(this)) {
                OkHttpUtil.updateShareInfo(deviceID, username, password, nickname, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "updateShareInfo onFailure exception: " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            if (responseData != null) {
                                LogUtil.i(TAG, "updateShareInfo onResponse responseData: " + responseData);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops and releases the ringtone, cancels the timeout, and after the base teardown bumps the
     * image generation so a snapshot still being fetched is not delivered to this finished screen.
     */
    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        isShowingDoorbellCall = false;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        cancelTimer();
        super.onDestroy();
        stopGetAlarmLargeImage();
    }

    /**
     * Starts the call screen with every launch option in extras. isFromWeChat chooses imgUrl or
     * alarmMessage as the snapshot source; timerDelay is the answer timeout in milliseconds.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, boolean isFromWeChat, boolean isLoginImmediately,
                                   boolean isNeedGetAlertPermission, ObjectAlarmMessage alarmMessage, String imgUrl, long timerDelay) {
        Intent intent = new Intent(context, DoorbellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        bundle.putBoolean(KEY_IS_FROM_WECHAT, isFromWeChat);
        bundle.putBoolean(KEY_IS_LOGIN_IMMEDIATELY, isLoginImmediately);
        bundle.putBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, isNeedGetAlertPermission);
        bundle.putSerializable(KEY_ALARM_MSG, alarmMessage);
        bundle.putString(KEY_IMG_URL, imgUrl);
        bundle.putLong(KEY_TIMER_DELAY, timerDelay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Creates the looping ringtone on the music stream only once and starts playback; an existing
     * player is reused.
     */
    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
    }

    /**
     * On API 23 and later, when the app may not draw over other apps, shows a dialog that cannot
     * be dismissed by tapping outside and whose confirm opens the system overlay permission page
     * for this package. Below API 23 nothing is shown. The dialog is built once and reused.
     */
    private void showGetAlertPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (mGetAlertPermissionDialog == null) {
                    mGetAlertPermissionDialog = new CommonBottomDialog(this).setCanCancelOutsize(false).setTitleText(getResources().getString(R.string.permission_get_alert_title)).setContentText(getResources().getString(R.string.permission_get_alert_tips)).setCancelText(getResources().getString(R.string.str_cancel)).setConfirmText(getResources().getString(R.string.str_go_setting)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mGetAlertPermissionDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
                mGetAlertPermissionDialog.show();
            }
        }
    }

    /**
     * Creates the timer and task if missing and schedules the task once after mAnswerDelay. The
     * task runs on the timer's own thread, stops the ring and finishes the screen. java.util.Timer
     * rejects a task that is already scheduled, so a second call needs cancelTimer in between.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "接听超时，主动关闭");
                    stopPlayRing();
                    isShowingDoorbellCall = false;
                    finish();
                }
            };
        }
        LogUtil.i(TAG, "initTimer mAnswerDelay = " + mAnswerDelay);
        mTimer.schedule(mTask, mAnswerDelay);
    }

    /**
     * Cancels the pending timeout and discards both objects; clearing them lets initTimer build
     * fresh ones, since a cancelled Timer cannot schedule again.
     */
    private void cancelTimer() {
        LogUtil.i(TAG, "cancelTimer");
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Stops only a ringtone that is playing; the player itself is kept until onDestroy releases
     * it.
     */
    private void stopPlayRing() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Fetches the snapshot for the isFromWeChat route over HTTP. The JSON reply's img_data string
     * is decoded and shown on the activity handler rather than on the OkHttp callback thread; a
     * cancelled call, empty body, HTTP error or missing field leaves the image unchanged.
     */
    private void startGetImgData(String url) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getAlarmImgData(url, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getAlarmImgData onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "startGetImgData onResponse responseData: " + responseData);
                            try {
                                JSONObject responseDataObject = new JSONObject(responseData);
                                String imgData = responseDataObject.getString("img_data");
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = Functions.decodeStringtoBitmap(imgData);
                                            showAlarmImg(bitmap);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the image carried inside the alarm message when it is non-empty and isThumbnail is 2;
     * otherwise starts a fetch thread under a new image generation, which also makes any earlier
     * fetch thread drop its result.
     */
    private void startGetImgData(ObjectAlarmMessage objectAlarmMessage, DeviceInfo deviceInfo) {
        if (objectAlarmMessage.getStrAlarmImage() != null && objectAlarmMessage.getStrAlarmImage().length() > 0 && objectAlarmMessage.getIsThumbnail() == 2) {
            showAlarmImg(Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage()));
        } else {
            mGetAlarmLargeImageThreadID++;
            new AlarmLargeImageV20Thread(mGetAlarmLargeImageThreadID, deviceInfo, objectAlarmMessage, this).start();
        }
    }

    /**
     * Fetches the full alarm image off the main thread. It is static and holds the activity
     * weakly, so a pending fetch does not keep a destroyed screen alive, and results reach the
     * screen only through handleAlarmImageResultSuccess.
     */
    private static class AlarmLargeImageV20Thread extends Thread {
        private int mThreadID = 0;
        private DeviceInfo mDeviceInfo;
        private ObjectAlarmMessage mAlarmMessage;
        private WeakReference<DoorbellCallActivity> mWeakReference;

        public AlarmLargeImageV20Thread(int threadID, DeviceInfo deviceInfo, ObjectAlarmMessage objectAlarmMessage, DoorbellCallActivity doorbellCallActivity) {
            this.mThreadID = threadID;
            mDeviceInfo = deviceInfo;
            mAlarmMessage = objectAlarmMessage;

            mWeakReference = new WeakReference<>(doorbellCallActivity);
        }

        @Override
        public void run() {
            DoorbellCallActivity doorbellCallActivity = mWeakReference.get();
            if (doorbellCallActivity != null) {
                // Alarm level 20 uses the SDK's getAlarmImage; every other level uses the two-step
                // HTTP lookup in getFromOldVersion.
                if (mAlarmMessage.getnAlarmLevel() == 20) {
                    getFromNewVersion(doorbellCallActivity, mAlarmMessage, mDeviceInfo);
                } else {
                    getFromOldVersion(doorbellCallActivity, mAlarmMessage, mDeviceInfo);
                }
            }
        }

        /**
         * Two-step HTTP lookup. The first POST to NVGetAlarmPictureByID either returns the image
         * directly (result 1) or returns a server, a param and box data (result 0), after which a
         * second POST to that server's NVGetAlarmPictureByPath returns the image. Either way the
         * bitmap and box data become an AlarmImageResult. Empty replies, unparsable JSON, or a
         * missing or undecodable image end the fetch without a message.
         */
        private void getFromOldVersion(DoorbellCallActivity doorbellCallActivity, ObjectAlarmMessage objectAlarmMessage, DeviceInfo deviceInfo) {
            LogUtil.d(TAG, "getFromOldVersion alarmLevel = " + objectAlarmMessage.getnAlarmLevel());
            String deviceUsername = deviceInfo.getStrUsername();
            String devicePassword = deviceInfo.getStrPassword();
            String username = "";
            // An empty username is sent as an empty string; a non-empty one as Base64 of its bytes
            // in the default charset.
            if (!TextUtils.isEmpty(deviceUsername)) {
                username = new String(Base64.encodeBase64(deviceUsername.getBytes()));
            }
            // The password goes through the SDK's changeDevPwd before encoding, so the server
            // receives the transformed value rather than the stored one.
            devicePassword = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(devicePassword);
            String password = "";
            if (!TextUtils.isEmpty(devicePassword)) {
                password = new String(Base64.encodeBase64(devicePassword.getBytes()));
            }
            // The request is serialized with Gson, encoded by NVCryptor and sent as the form field
            // param alongside type 1; the same args map is reused for every fallback server.
            AlarmMsgImageRequest alarmMsgImageRequest = new AlarmMsgImageRequest(objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), 2, username, "",
                    password, objectAlarmMessage.getbHasPosition(), objectAlarmMessage.getLSaveTime());
            Gson gson = new Gson();
            String strParam = gson.toJson(alarmMsgImageRequest);
            String param = NVCryptor.Encode(strParam);
            Map<String, String> args = new HashMap<>();
            args.put("param", param);
            args.put("type", "1");
            String strRequestResult;
            // The alarm's own image server is tried first; without one the request goes straight
            // to the fallback servers.
            if (objectAlarmMessage.getStrImageIp() != null) {
                strRequestResult = HttpUtils.submitPostData(objectAlarmMessage.getStrImageIp(), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", args);
            } else {
                strRequestResult = null;
            }
            if (TextUtils.isEmpty(strRequestResult)) {
                // The fallback loop stops at the first non-empty reply and skips the rest once the
                // thread is superseded.
                for (int i = 0; i < 3 && TextUtils.isEmpty(strRequestResult); i++) {
                    if (doorbellCallActivity.mGetAlarmLargeImageThreadID == mThreadID) {
                        strRequestResult = HttpUtils.submitPostData(PushMessageUtils.getAlarmServerByIndex2(i), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", args);
                    }
                }
            }
            LogUtil.i(TAG, "getFromOldVersion strRequestResult 1 = " + strRequestResult);
            if (TextUtils.isEmpty(strRequestResult)) {
                return;
            }
            AlarmMsgImageResponse alarmMsgImageResponse = null;
            try {
                alarmMsgImageResponse = gson.fromJson(strRequestResult, AlarmMsgImageResponse.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
            if (alarmMsgImageResponse != null) {
                LogUtil.i(TAG, "getFromOldVersion alarmMsgImageResponse = " + alarmMsgImageResponse.toString());
                int result = alarmMsgImageResponse.getResult();
                // Result 0 means the image must be fetched from the returned server; p_count and
                // p_set from this first reply carry the box data into the final result.
                if (result == 0) {
                    int p_count = alarmMsgImageResponse.getP_count();
                    String p_set = alarmMsgImageResponse.getP_set();
                    String param1 = alarmMsgImageResponse.getParam();
                    String server = alarmMsgImageResponse.getServer();
                    if (!TextUtils.isEmpty(server)) {
                        try {
                            // The second request echoes the server's param with the device ID and
                            // alarm save ID, encoded the same way as the first.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("param", param1);
                            jsonObject.put("did", deviceInfo.getnDevID());
                            jsonObject.put("aid", objectAlarmMessage.getnSaveID());
                            String strPathData = jsonObject.toString();
                            String param2 = NVCryptor.Encode(strPathData);
                            args.clear();
                            args.put("param", param2);
                            args.put("type", "1");
                            strRequestResult = HttpUtils.submitPostData(server, PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByPath", args);
                            LogUtil.d(TAG, "getFromOldVersion strRequestResult 2 = " + strRequestResult);
                            if (TextUtils.isEmpty(strRequestResult)) {
                                return;
                            }
                            JSONObject jsonObject1 = new JSONObject(strRequestResult);
                            int result1 = jsonObject1.getInt("result");
                            // Only result 1 in the second reply carries an image; any other result
                            // ends the fetch.
                            if (result1 == 1) {
                                String strImage = null;
                                try {
                                    strImage = jsonObject1.getString("image");
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                if (TextUtils.isEmpty(strImage)) {
                                    return;
                                }
                                Bitmap bitmap = Functions.decodeStringtoBitmap(strImage);
                                if (bitmap == null) {
                                    return;
                                }
                                AlarmImageResult alarmImageResult = new AlarmImageResult();
                                alarmImageResult.setaImage(bitmap);
                                alarmImageResult.setnPCount(p_count);
                                alarmImageResult.setStrPositionSet(p_set);
                                alarmImageResult.setnReuslt(256);
                                alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                                handleAlarmImageResultSuccess(doorbellCallActivity, alarmImageResult);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (result == 1) {
                    LogUtil.e(TAG, "旧版获取大图，直接获取到图片");
                    String strImage = null;
                    try {
                        strImage = alarmMsgImageResponse.getImage();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(strImage)) {
                        Bitmap bitmap = Functions.decodeStringtoBitmap(strImage);
                        if (bitmap == null) {
                            return;
                        }
                        AlarmImageResult alarmImageResult = new AlarmImageResult();
                        alarmImageResult.setaImage(bitmap);
                        alarmImageResult.setnPCount(alarmMsgImageResponse.getP_count());
                        alarmImageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                        alarmImageResult.setnReuslt(256);
                        alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                        handleAlarmImageResultSuccess(doorbellCallActivity, alarmImageResult);
                    }
                }
            }
        }

        /**
         * Asks the SDK for the image and retries once when the first attempt returned a result
         * other than success or the SDK's cancel code, provided this thread is still the current
         * image fetch. A null result is not retried.
         */
        private void getFromNewVersion(DoorbellCallActivity doorbellCallActivity, ObjectAlarmMessage objectAlarmMessage, DeviceInfo deviceInfo) {
            LogUtil.d(TAG, "getFromNewVersion = " + objectAlarmMessage.getnAlarmLevel());
            AlarmImageResult alarmImageResult = PushMessageUtils.getAlarmImage(objectAlarmMessage, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
            if (alarmImageResult != null && alarmImageResult.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                LogUtil.i(TAG, "getFromNewVersion successed");
                alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                handleAlarmImageResultSuccess(doorbellCallActivity, alarmImageResult);
            } else if (alarmImageResult != null && alarmImageResult.getnResult() != PushMessageUtils.OSS_GET_ALARM_IMAGE_CANCEL
                    && doorbellCallActivity.mGetAlarmLargeImageThreadID == mThreadID) {
                LogUtil.i(TAG, "getFromNewVersion fail get again");
                alarmImageResult = PushMessageUtils.getAlarmImage(objectAlarmMessage, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
                if (alarmImageResult != null && alarmImageResult.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i(TAG, "getFromNewVersion get again successed");
                    alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                    handleAlarmImageResultSuccess(doorbellCallActivity, alarmImageResult);
                } else {
                    LogUtil.i(TAG, "getFromNewVersion get again fail");
                }
            } else {
                LogUtil.i(TAG, "getFromNewVersion fail");
            }
        }

        /**
         * Delivers an image only while this thread's ID still equals the activity's image
         * generation. Marking it as not a thumbnail makes handleGetAlarmImageSuccess display it;
         * it is posted as message 10705 with arg2 holding the result code and obj the result.
         */
        private void handleAlarmImageResultSuccess(DoorbellCallActivity doorbellCallActivity, AlarmImageResult alarmImageResult) {
            LogUtil.i(TAG, "handleAlarmImageResultSuccess mGetAlarmLargeImageThreadID = " + doorbellCallActivity.mGetAlarmLargeImageThreadID + ", " + "mThreadID = " + mThreadID);
            if (doorbellCallActivity != null && doorbellCallActivity.mGetAlarmLargeImageThreadID == mThreadID && alarmImageResult != null) {
                alarmImageResult.setThumbnail(false);
                doorbellCallActivity.sendMsg(10705, Constants.MSG_CODE_COMMON_SUCCESSFUL, alarmImageResult.getnResult(), alarmImageResult);
            }
        }
    }

    /**
     * Invalidates any running image fetch without interrupting it; the thread completes its
     * requests and then drops the result.
     */
    private void stopGetAlarmLargeImage() {
        mGetAlarmLargeImageThreadID++;
    }

    /**
     * Sets the snapshot view, or logs when decoding produced no bitmap.
     */
    private void showAlarmImg(Bitmap bitmap) {
        LogUtil.i(TAG, "showAlarmImg");
        if (bitmap != null) {
            binding.ivAlarmImg.setImageBitmap(bitmap);
        } else {
            LogUtil.e(TAG, "showAlarmImg bitmap = null!!");
        }
    }

    /**
     * Returns the index of the device in DeviceManager's group list, matched by ID, or -1 when the
     * device is null, the list is empty or the ID is absent. Example: list IDs [7, 12, 30] and
     * device ID 12 gives 1.
     */
    private int getDevicePosition(DeviceInfo deviceInfo) {
        int pos = -1;
        if (deviceInfo != null) {
            if (currentList == null) {
                currentList = new ArrayList<>();
            }
            currentList.clear();
            currentList.addAll(DeviceManager.getInstance().getGroupDeviceList());
            if (currentList.size() > 0) {
                int deviceID = deviceInfo.getnDevID();
                for (int i = 0; i < currentList.size(); i++) {
                    if (currentList.get(i).getnDevID() == deviceID) {
                        pos = i;
                        break;
                    }
                }
            }
        }
        LogUtil.i(TAG, "getDevicePosition pos = " + pos);
        return pos;
    }

    /**
     * Begins answering: looks up the list position, opens a new login generation, shows a spinner
     * whose cancel abandons it, and resets the credential fallback to its first stage before
     * starting LoginThread.
     */
    private void startLogin(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "startLogin");
        if (deviceInfo == null) {
            return;
        }
        mPosition = getDevicePosition(deviceInfo);
        mLoginThreadID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLogin();
            }
        });
        mLoginTimes = 1;
        new LoginThread(mLoginThreadID, deviceInfo, this, mPosition).start();
    }

    private void stopLogin() {
        mLoginThreadID++;
    }

    /**
     * Logs in to the device with up to three tries while its generation is current. A success, or
     * any failure other than -257, is reported once; a null handle or -257 is retried. After the
     * loop a still-current thread reports -257 when every try gave null or -257. Example: null,
     * -257, null reports failure -257 with a null handle.
     */
    private class LoginThread extends Thread {
        /**
         * The activity's generation at creation; it shadows the activity field, so every check
         * reads the live value through doorbellCallActivity.
         */
        private int mLoginThreadID = 0;
        private DeviceInfo mDeviceInfo = null;
        private WeakReference<DoorbellCallActivity> mWeakReference = null;
        private int mItemPosition = 0;

        public LoginThread(int mLoginThreadID, DeviceInfo mDeviceInfo, DoorbellCallActivity activity, int mPosition) {
            this.mLoginThreadID = mLoginThreadID;
            this.mDeviceInfo = mDeviceInfo;
            mWeakReference = new WeakReference<DoorbellCallActivity>(activity);
            mItemPosition = mPosition;
        }

        @Override
        public void run() {
            super.run();
            DoorbellCallActivity doorbellCallActivity = mWeakReference.get();
            if (doorbellCallActivity == null || mDeviceInfo == null) {
                return;
            }
            LoginHandle loginHandle = null;
            // The generation is checked in the loop condition and again right after each blocking
            // login call, so a cancel or a newer login ends this thread without posting.
            for (int i = 0; i < 3 && doorbellCallActivity.mLoginThreadID == mLoginThreadID; i++) {
                loginHandle = LoginHelper.login(doorbellCallActivity, mDeviceInfo, 0);
                if (doorbellCallActivity.mLoginThreadID != mLoginThreadID) {
                    LogUtil.e(TAG, "LoginThread activity.mLoginThreadID != mLoginThreadID");
                    break;
                } else if (loginHandle == null) {
                    continue;
                } else if (loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i(TAG, "LoginThread 设备登录成功");
                    Bundle bundle = new Bundle();
                    // The bundle carries everything handleLoginSuccess needs, including the
                    // credentials this thread actually used, which may be fallback ones rather
                    // than those stored in mDeviceInfo.
                    bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                    bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                    bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                    bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                    bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                    bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                    if (doorbellCallActivity.mLoginThreadID == mLoginThreadID) {
                        doorbellCallActivity.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 256, bundle);
                    }
                    break;
                } else if (loginHandle.getnResult() != -257) {
                    LogUtil.e(TAG, "LoginThread 设备登录失败 result = " + loginHandle.getnResult());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                    bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                    if (doorbellCallActivity.mLoginThreadID == mLoginThreadID) {
                        doorbellCallActivity.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, loginHandle.getnResult(), bundle);
                    }
                    break;
                } else {
                    LogUtil.e(TAG, "LoginThread 设备登录失败 ResultCode = -257");
                }
            }
            // A reported success or failure ends here; the lines below run only when the last try
            // gave null or -257.
            if (loginHandle != null && loginHandle.getnResult() != -257) {
                return;
            }
            LogUtil.i(TAG, "LoginThread 设备登录失败 loginHandle.getnResult() = -257");
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
            if (doorbellCallActivity.mLoginThreadID == mLoginThreadID) {
                doorbellCallActivity.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, -257, bundle);
            }
        }
    }

    /**
     * Offers four preset replies; the chosen 0-based index plus one becomes the response ID, so
     * the second entry sends 2.
     */
    private void showReplyMenu() {
        final ArrayList<CommonOptionsDialog.OptionsInfo> list = new ArrayList<>();
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_1), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_2), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_3), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_4), false));
        mReplyOptionsDialog = new CommonOptionsDialog(this).setCanCancelOutsize(true).setShowTick(false).setType(1).setDialogTitle(getResources().getString(R.string.doorbell_call_reply_title)).setData(list).setSelectListener(new CommonOptionsDialog.ISelectListener() {
            @Override
            public void onSelected(DialogInterface dialog, int which, boolean isChange) {
                LogUtil.i(TAG, "isChange = " + isChange + ", pos = " + which);
                startQuickReply(mDeviceInfo, (short) (which + 1));
            }
        });
        mReplyOptionsDialog.show();
    }

    /**
     * Shows a spinner, starts the reply thread under a new generation and arms a ten-second
     * timeout. If the timeout fires first it invalidates the thread and posts -1, which
     * handleMessage shows as a failure; if the thread finishes first it removes the timeout.
     */
    private void startQuickReply(DeviceInfo deviceInfo, short responseID) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopQuickReply();
            }
        });
        mQucikReplyThreadID++;
        new DoorBellQuickReplyThread(mQucikReplyThreadID, responseID, deviceInfo, this).start();
        if (mCancelQuickReplyRunnable == null) {
            mCancelQuickReplyRunnable = new Runnable() {
                @Override
                public void run() {
                    stopQuickReply();
                    sendMsg(Constants.MSG_WHAT_QUICK_REPLY, -1, -1);
                }
            };
        }
        mBaseActivityHandler.postDelayed(mCancelQuickReplyRunnable, 1000 * 10);
    }

    /**
     * Invalidates the running reply thread and disarms the timeout; used by the spinner's cancel
     * and by the timeout itself.
     */
    private void stopQuickReply() {
        mQucikReplyThreadID++;
        if (mCancelQuickReplyRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mCancelQuickReplyRunnable);
        }
    }

    /**
     * Logs in for settings and sends the chosen reply ID to the doorbell. The result stays -1 when
     * that login fails; a thread superseded before the end posts nothing at all.
     */
    public class DoorBellQuickReplyThread extends Thread {
        private int mThreadId = 0;
        private short mResponseId = 0;
        private DeviceInfo mInfo = null;
        private WeakReference<DoorbellCallActivity> mWeakReference;

        public DoorBellQuickReplyThread(int threadId, short responseId, DeviceInfo info, DoorbellCallActivity activity) {
            this.mThreadId = threadId;
            this.mResponseId = responseId;
            this.mInfo = info;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            DoorbellCallActivity activity = mWeakReference.get();
            if (activity != null) {
                int result = -1;
                // A separate settings login with the device's current credentials; the reply is
                // sent only when it succeeds and this thread is still current.
                LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, mInfo);
                if (mThreadId == mQucikReplyThreadID && !interrupted() && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    result = DoorBellSetting.doorbellQuickReply(mInfo, loginHandle, mResponseId);
                }
                LogUtil.i(TAG, "DoorBellQuickReplyThread result = " + result);
                if (mThreadId == mQucikReplyThreadID && !interrupted()) {
                    // The timeout is removed before posting so the same reply is not also reported
                    // as a timeout failure.
                    if (mCancelQuickReplyRunnable != null) {
                        mBaseActivityHandler.removeCallbacks(mCancelQuickReplyRunnable);
                    }
                    activity.sendMsg(Constants.MSG_WHAT_QUICK_REPLY, result, result);
                }
            }
        }
    }

    /**
     * Acts on a successful login. It clears the device's password failure count; for non-shared
     * devices logged in with an empty admin password, or with the default one when isV380Pro is
     * set, it asks the user to set a new password instead of opening live view. Otherwise it saves
     * dialog-entered credentials, opens MultiPlayActivity except for cam type 0 with device type
     * 3, keeps the stored model in step, and closes the screen.
     */
    private void handleLoginSuccess(Bundle bundle) {
        if (bundle != null) {
            String userName = bundle.getString("KEY_LOGIN_USERNAME");
            String userPassword = bundle.getString("KEY_LOGIN_PASSWORD");
            int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            int itemPosition = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            String nickname = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
            DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            LogUtil.i(TAG, "handleLoginSuccess deviceID: " + deviceID + "\n" +
                    "deviceNickName: " + nickname + "\n" +
                    "deviceUsername: " + userName + "\n" +
                    "itemPosition: " + itemPosition);
            Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
            if (pwdFailAmountMap.containsKey(deviceID)) {
                pwdFailAmountMap.remove(deviceID);
            }
            // This check and the next return without cancelling the timer, so the screen still
            // closes on timeout while the password prompt is open.
            if ("admin".equals(userName) && "".equals(userPassword)) {
                if (mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    dismissLoadingDialog();
                    commonBottomDialog = new CommonBottomDialog(this)
                            .setConfirmText(R.string.str_empty_pwd_tips_confirm)
                            .setTitleText(R.string.str_empty_pwd_tips_title)
                            .setContentText(R.string.str_empty_pwd_tips_content)
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_EMPTY);
                                    commonBottomDialog.dismiss();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                    commonBottomDialog.show();
                    return;
                }
            }
            if (GlobalConfiguration.isV380Pro && "admin".equals(userName) && "123456".equals(userPassword)) {
                if (mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    dismissLoadingDialog();
                    commonBottomDialog = new CommonBottomDialog(this)
                            .setConfirmText(R.string.str_default_pwd_tips_confirm)
                            .setTitleText(R.string.str_empty_pwd_tips_title)
                            .setContentText(R.string.str_default_pwd_tips_content)
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_DEFAULT);
                                    commonBottomDialog.dismiss();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                    commonBottomDialog.show();
                    return;
                }
            }
            if (loginHandle != null) {
                // Credentials typed into the failure dialog were already saved before login;
                // saving again here also refreshes push registration and, in app mode 1, queues
                // the upload.
                if (mIsShowFailToLoginDlg) {
                    if (DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo) == 0) {
                        PushManager.getInstance().updatePush(getApplicationContext());
                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            startUpdateDeviceThread(mDeviceInfo);
                        }
                    }
                    mIsShowFailToLoginDlg = false;
                }
                int camType = loginHandle.getCamType();
                LogUtil.i(TAG, "handleLoginSuccess camType = " + camType);
                // Cam type 0 with device type 3 only dismisses the spinner; every other
                // combination opens MultiPlayActivity with the device, login handle and list
                // position.
                if (camType == 0) {
                    if (loginHandle.getDeviceType() == 3) {
                        LogUtil.e(TAG, "handleLoginSuccess NVR");
                        // 设备分两种，1. NVR。 2.普通镜头与全景镜头
                        dismissLoadingDialog();
                    } else { // 普通镜头
                        LogUtil.e(TAG, "handleLoginSuccess 普通镜头");
                        MultiPlayActivity.actionStart(this, deviceID, nickname, loginHandle, itemPosition, deviceInfo, 100);
                        dismissLoadingDialog();
                    }
                } else { // 全景镜头
                    LogUtil.i(TAG, "handleLoginSuccess 全景镜头");
                    MultiPlayActivity.actionStart(this, deviceID, nickname, loginHandle, itemPosition, deviceInfo, 100);
                    dismissLoadingDialog();
                }
                LogUtil.i(TAG, "handleLoginSuccess: login device type = " + loginHandle.getNewDeviceType() + ", deviceModel = " + (mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null));
                // When the device reports a model different from the stored one, the model is
                // updated in memory, in the database and on the server.
                if (mDeviceInfo != null && mDeviceInfo.getDeviceModel() != loginHandle.getNewDeviceType()) {
                    mDeviceInfo.setDeviceModel(loginHandle.getNewDeviceType());
                    LogUtil.d(TAG, "handleLoginSuccess: updateDeviceType result = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                    startUpdateDeviceThread(mDeviceInfo);
                }
                // Success is the only login outcome that cancels the timeout and closes the
                // screen.
                cancelTimer();
                isShowingDoorbellCall = false;
                finish();
            }
        }
    }

    /**
     * Uploads the device's platform type, ID, credentials, name, model and group through OkHttp
     * and reports back as MSG_WHAT_UPDATE_DEVICE_INFO. A network error reports -1 with the device
     * ID; a reply with result 0 and error_code 0 reports success with the values in a bundle;
     * other replies report their error_code, so 401 reaches token handling.
     */
    private void startUpdateDeviceThread(DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "updateDevice onFailure exception: " + e.toString());
                sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_FAILURE, -1, deviceInfo.getnDevID());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "updateDevice onResponse responseData: " + responseData);
                        try {
                            JSONObject responseDataObject = new JSONObject(responseData);
                            int result = responseDataObject.getInt("result");
                            int errorCode = responseDataObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceInfo.getnDevID());
                                bundle.putInt("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                bundle.putString("username", deviceInfo.getStrUsername());
                                bundle.putString("password", deviceInfo.getStrPassword());
                                bundle.putString("nickname", deviceInfo.getStrName());
                                sendMsgWithBundle(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, bundle);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "updateDevice onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        // An empty body on a live call is reported as error -1; a cancelled call
                        // stays silent.
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_FAILURE, errorCode, deviceInfo.getnDevID());
            }
        });
    }

    /**
     * For 4G devices, first queries the SIM data plan: when Query4gFlowUtils returns a dialog,
     * that dialog replaces the login failure message and its confirm opens recharge for the first
     * card entry. A failed query, a null dialog, or any non-4G device shows showLoginFailDialog
     * with the given message ID.
     */
    private void handleLoginFailed(int failMsgID, Bundle bundle) {
        DeviceInfo deviceInfo = null;
        LoginHandle loginHandle = null;
        if (bundle != null) {
            deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
        }
        if (deviceInfo != null && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())) {
            LogUtil.i(TAG, "handleLoginFailed 4G设备");
            // The spinner is posted to the activity handler, as are both query callbacks, so every
            // dialog change runs through the same handler.
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cancel callback is empty, so cancelling this spinner does not stop the
                    // data-plan query.
                    DoorbellCallActivity.this.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DoorbellCallActivity.this.mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DoorbellCallActivity.this.dismissLoadingDialog();
                            DoorbellCallActivity.this.showLoginFailDialog(failMsgID);
                        }
                    });
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    DoorbellCallActivity.this.mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DoorbellCallActivity.this.dismissLoadingDialog();
                            LogUtil.i(TAG, "device4GCardInfo = " + device4GCardInfo.toString());
                            m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(DoorbellCallActivity.this, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    // 立即充值
                                    goTo4GRecharge(device4GCardInfo.getData().get(0).getDev_id(), device4GCardInfo.getData().get(0).getIccid());
                                    m4gFlowDialog.dismiss();
                                    m4gFlowDialog = null;
                                }

                                @Override
                                public void onClickCancel() {
                                    m4gFlowDialog = null;
                                }
                            });
                            if (m4gFlowDialog == null) {
                                DoorbellCallActivity.this.showLoginFailDialog(failMsgID);
                            }
                        }
                    });
                }
            });
        } else {
            showLoginFailDialog(failMsgID);
        }
    }

    /**
     * Opens the recharge page for the card. With auto-renew support, isV380Pro builds that are not
     * customized use H5PayActivity and the rest hand the link to an external viewer via
     * ACTION_VIEW; without auto-renew support H5PayActivity is used.
     */
    public void goTo4GRecharge(int devId, String iccid) {
        String link = OkHttpUtil.get4gRechargeUrl(this, devId, iccid);
        LogUtil.i(TAG, "goTo4GRecharge link: " + link);
        if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            LogUtil.i(TAG, "goTo4GRecharge 支持签约续费");
            if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
                H5PayActivity.actionStart(this, link, 2);
            } else {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else {
            LogUtil.i(TAG, "goTo4GRecharge 不支持签约续费");
            H5PayActivity.actionStart(this, link, 2);
        }
    }

    /**
     * Shows the credential error in a confirm dialog whose button callbacks are empty, then hides
     * the login spinner.
     */
    private void handleLoginFailed(String title, String msg) {
        showConfirmAndCancelDialog(true, true, false, title, msg, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        dismissLoadingDialog();
    }

    /**
     * Full-screen form for replacing an empty or default password; any previous popup is dismissed
     * first. Text watchers keep confirm enabled only while the username is non-empty and both
     * password fields have 8 to 40 characters; confirm checks the fields and starts
     * UserConfigThread, and dismissing the popup abandons that thread.
     */
    private void showSetPasswordPopupWindow(final int passwordType) {
        if (mSetPwdPopupWindow != null) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }
        View setPwdView = LayoutInflater.from(this).inflate(R.layout.popupwindow_set_device_pwd, null);

        ConstraintLayout clDeviceSettingLayout = setPwdView.findViewById(R.id.cl_device_setting_layout);
        Button btnLeftCommonTopBar = setPwdView.findViewById(R.id.btn_left_common_top_bar);
        Button btnConfirm = setPwdView.findViewById(R.id.btn_confirm);
        TextView tvTextCommonTopBar = setPwdView.findViewById(R.id.tv_text_common_top_bar);

        final EditText etDeviceUsername = setPwdView.findViewById(R.id.txt_device_setting_modify_username_text);
        final EditText etNewPwd = setPwdView.findViewById(R.id.et_new_pwd);
        final EditText etConfirmPwd = setPwdView.findViewById(R.id.et_confirm_pwd);

        ImageView ivCleanNewPwd = setPwdView.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = setPwdView.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView ivDeviceUsername = setPwdView.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPwdVisibility = setPwdView.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPwdVisibility = setPwdView.findViewById(R.id.iv_confirm_psw_visibility);

        TextView tvPwdStrength = setPwdView.findViewById(R.id.tv_pwd_strength);
        ProgressBar pbPwdStrength = setPwdView.findViewById(R.id.pb_pwd_strength);

        LinearLayout llPwdStrengthLayout = setPwdView.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsMainLayout = setPwdView.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = setPwdView.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = setPwdView.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirementsTips = setPwdView.findViewById(R.id.iv_password_character_requirements_tips); // “密码至少含有” 文字左边的圆点
        TextView tvPasswordCharacterRequirementsTips = setPwdView.findViewById(R.id.tv_password_character_requirements_tips); //  “密码至少含有” 文字
        LinearLayout llPasswordCharacterRequirementsLayout = setPwdView.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivPasswordUppercaseCharacterTips = setPwdView.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvPasswordUppercaseCharacterTips = setPwdView.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivPasswordLowercaseCharacterTips = setPwdView.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvPasswordLowercaseCharacterTips = setPwdView.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivPasswordNumberTips = setPwdView.findViewById(R.id.iv_password_number_tips);
        TextView tvPasswordNumberTips = setPwdView.findViewById(R.id.tv_password_number_tips);
        ImageView ivPasswordSymbolTips = setPwdView.findViewById(R.id.iv_password_symbol_tips);
        TextView tvPasswordSymbolTips = setPwdView.findViewById(R.id.tv_password_symbol_tips);

        // EditTextUtil gets each field with its clear icon and, for the two password fields, a
        // visibility icon.
        new EditTextUtil(etDeviceUsername, ivDeviceUsername, null);
        new EditTextUtil(etNewPwd, ivCleanNewPwd, ivNewPwdVisibility);
        new EditTextUtil(etConfirmPwd, ivCleanConfirmPwd, ivConfirmPwdVisibility);
        // The default-password case gets its own title; the empty-password case uses the generic
        // set-password title.
        if (passwordType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTextCommonTopBar.setText(getResources().getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        }

        clDeviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintKbTwo(view);
            }
        });
        btnLeftCommonTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();
                }
            }
        });
        etDeviceUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with both passwords already 8 to 40 characters, typing the first
                // username character enables confirm, and clearing it disables confirm again.
                if (s != null) {
                    if (s.toString().length() > 0) {
                        userNameReady = true;
                        if (pwdReady && confirmPwdReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        userNameReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String text = s.toString();
                    // Length 8 to 40 inclusive counts as ready: 7 characters keeps confirm
                    // disabled, 8 enables it once the other two flags are set. The strength
                    // display updates on every change whatever the length.
                    if (text.length() >= 8 && text.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        pwdReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                    GlobalDefines.passwordStrength(DoorbellCallActivity.this, text, tvPwdStrength, pbPwdStrength, llPwdStrengthLayout, llPasswordTipsMainLayout, ivPasswordLengthTips, tvPasswordLengthTips, ivPasswordCharacterRequirementsTips, tvPasswordCharacterRequirementsTips, llPasswordCharacterRequirementsLayout, ivPasswordUppercaseCharacterTips, tvPasswordUppercaseCharacterTips, ivPasswordLowercaseCharacterTips, tvPasswordLowercaseCharacterTips, ivPasswordNumberTips, tvPasswordNumberTips, ivPasswordSymbolTips, tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String text = s.toString();
                    if (text.length() >= 8 && text.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        confirmPwdReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: non-empty username, matching passwords, then the format
                // rule of isNeedModifyPwd; the first failing check shows a toast and stops.
                if (etDeviceUsername.getText().length() <= 0) {
                    showToast(getResources().getString(R.string.Please_enter_username), 0);
                    return;
                }
                if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    showToast(R.string.str_password_do_not_match);
                    return;
                }
                if (GlobalDefines.isNeedModifyPwd(etNewPwd.getText().toString())) {
                    showToast(R.string.str_password_format_error);
                    return;
                }
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                });
                // The setting login must use the credentials that just worked, so the copy gets
                // admin with an empty or the fixed default password according to passwordType; the
                // new values go to the thread separately.
                DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                deviceInfo.setStrUsername("admin");
                if (passwordType == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                    deviceInfo.setStrPassword("");
                } else if (passwordType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                    deviceInfo.setStrPassword("123456");
                }
                startSetUserConfigThread(etDeviceUsername.getText().toString(), etNewPwd.getText().toString(), deviceInfo);
            }
        });
        // Prefilling runs the username watcher, so an existing username already counts as ready;
        // the cursor goes to the end.
        etDeviceUsername.setText(mDeviceInfo.getStrUsername());
        etDeviceUsername.setSelection(etDeviceUsername.getText().toString().length());

        // The popup covers the whole display and is focusable so its fields can take keyboard
        // input.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (-1 < GlobalDefines.dp2px(this, 200)) {
            mSetPwdPopupWindow = new PopupWindow(setPwdView, width, height, true);
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mSetPwdPopupWindow.showAtLocation(setPwdView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mSetPwdPopupWindow = new PopupWindow(setPwdView, width, height, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(setPwdView);
        }
        // Closing the popup in any way bumps the config generation and interrupts the thread, so a
        // late result is dropped.
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();
            }
        });
    }

    /**
     * Hides the soft keyboard when the background of the form is tapped.
     */
    private void hintKbTwo(View view) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stores and shows a fetched alarm image. When the result has box data, each box in the JSON
     * array is drawn onto a mutable RGB_565 copy as red corner brackets, and the annotated copy
     * replaces the plain image; if parsing or drawing throws, the copy is recycled and the plain
     * image is used. The chosen image goes into mAlarmMessage and the database and is shown unless
     * the result is a thumbnail.
     */
    private void handleGetAlarmImageSuccess(AlarmImageResult alarmImageResult) {
        Bitmap bitmap = alarmImageResult.getaImage();
        String strImage = null;
        String strPositionSet = alarmImageResult.getStrPositionSet();
        if (bitmap != null) {
            strImage = Functions.encodeBitmapToString(bitmap);
            LogUtil.i(TAG, "isHasAi = " + alarmImageResult.isHasAi());
            String strNewImage = null;
            Bitmap aiImage = null;
            if (!TextUtils.isEmpty(strPositionSet)) {
                try {
                    aiImage = bitmap.copy(Bitmap.Config.RGB_565, true);
                    Canvas canvas = new Canvas(aiImage);
                    canvas.translate(0, 0);
                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(2);
                    paint.setStyle(Paint.Style.STROKE);
                    // Each entry gives top-left (tx, ty) and bottom-right (bx, by); every corner
                    // gets two 15-pixel strokes pointing inward. Example: tx 10, ty 20, bx 110, by
                    // 220 draws top-left lines to (25, 20) and (10, 35), and bottom-right lines to
                    // (95, 220) and (110, 205).
                    JSONArray jsonArray = new JSONArray(strPositionSet);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int lefTopX = jsonObject.getInt("tx");
                        int lefTopY = jsonObject.getInt("ty");
                        int rightBottomX = jsonObject.getInt("bx");
                        int rightBottomY = jsonObject.getInt("by");
                        //左上角横线
                        canvas.drawLine(lefTopX, lefTopY, lefTopX + 15, lefTopY, paint);
                        //左上角竖线
                        canvas.drawLine(lefTopX, lefTopY, lefTopX, lefTopY + 15, paint);
                        //右上角横线
                        canvas.drawLine(rightBottomX, lefTopY, rightBottomX - 15, lefTopY, paint);
                        //右上角竖线
                        canvas.drawLine(rightBottomX, lefTopY, rightBottomX, lefTopY + 15, paint);

                        //左下角竖线
                        canvas.drawLine(lefTopX, rightBottomY, lefTopX, rightBottomY - 15, paint);
                        //左下角横线
                        canvas.drawLine(lefTopX, rightBottomY, lefTopX + 15, rightBottomY, paint);
                        //右下角横线
                        canvas.drawLine(rightBottomX, rightBottomY, rightBottomX - 15, rightBottomY, paint);
                        //右下角竖线
                        canvas.drawLine(rightBottomX, rightBottomY, rightBottomX, rightBottomY - 15, paint);
                    }
                    // strNewImage is assigned only after every box is drawn, so any exception
                    // leaves it null and selects the plain-image branch below.
                    strNewImage = Functions.encodeBitmapToString(aiImage);
                } catch (Exception e) {
                    if (aiImage != null && !aiImage.isRecycled()) {
                        aiImage.recycle();
                    }
                }
            }
            // Without an alarm message there is nothing to update, so the image is neither stored
            // nor shown.
            if (mAlarmMessage != null) {
                if (strNewImage != null) {
                    mAlarmMessage.setIsThumbnail(alarmImageResult.isThumbnailValue());
                    mAlarmMessage.setImage(Functions.decodeStringtoBitmap(strNewImage));
                    mAlarmMessage.setStrAlarmImage(strNewImage);
                    LogUtil.i(TAG, "isThumbnail = " + alarmImageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(mAlarmMessage.getImage(), mAlarmMessage.getnDevID(), mAlarmMessage.getnSaveID(), strNewImage, alarmImageResult.isThumbnailValue());
                    if (!alarmImageResult.isThumbnail()) {
                        showAlarmImg(mAlarmMessage.getImage());
                    } else {
                        LogUtil.e(TAG, "handleGetAlarmImageSuccess not show 01");
                    }
                    // The plain bitmap is recycled only in this branch, after the annotated image
                    // has been decoded into a new bitmap.
                    try {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "handleGetAlarmImageSuccess exception: " + e.toString());
                    }
                } else {
                    mAlarmMessage.setIsThumbnail(alarmImageResult.isThumbnailValue());
                    mAlarmMessage.setImage(Functions.decodeStringtoBitmap(strImage));
                    mAlarmMessage.setStrAlarmImage(strImage);
                    LogUtil.i(TAG, "isThumbnail2 = " + alarmImageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(mAlarmMessage.getImage(), mAlarmMessage.getnDevID(), mAlarmMessage.getnSaveID(), strImage, alarmImageResult.isThumbnailValue());
                    if (!alarmImageResult.isThumbnail()) {
                        showAlarmImg(mAlarmMessage.getImage());
                    } else {
                        LogUtil.e(TAG, "handleGetAlarmImageSuccess not show 01");
                    }
                }
            } else {
                LogUtil.e(TAG, "handleGetAlarmImageSuccess alarmMessage = null!!");
            }
        }
    }

    /**
     * Starts UserConfigThread under a new generation; an earlier thread keeps running but its
     * result is dropped.
     */
    public void startSetUserConfigThread(String newUsername, String newPassword, DeviceInfo deviceInfo) {
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(newUsername, newPassword, deviceInfo, mSetUserConfigThreadID, this);
        mUserConfigThread.start();
    }

    /**
     * Abandons the current config thread by bumping the generation and interrupting it.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Logs in for settings with the current credentials, then sets the new username and password,
     * retrying once after a fresh setting login when the device answers LOGIN_AGAIN. The outcome
     * reaches handleMessage as MSG_WHAT_SET_DEVICE_CONFIG with the device result in arg1; a failed
     * login sends its result or -257, and no result sends -257. A superseded or interrupted thread
     * sends nothing.
     */
    private class UserConfigThread extends Thread {
        private String mNewUsername = "admin";
        private String mNewPassword = "";
        DeviceInfo mInfo = null;
        private int runCount = 2;
        private int mSetThreadID = 0;
        private WeakReference<DoorbellCallActivity> mWeakReference;

        public UserConfigThread(String newUsername, String newPassword, DeviceInfo mInfoParam, int setThreadID, DoorbellCallActivity activity) {
            this.mNewUsername = newUsername;
            this.mNewPassword = newPassword;
            this.mInfo = mInfoParam;
            mSetThreadID = setThreadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            DoorbellCallActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // mInfo carries the credentials that currently work (set by the popup's confirm), not
            // the new ones being applied.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, mInfo);
            if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                AccountConfigInfo deviceParam = null;
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // Example: the first call answers LOGIN_AGAIN, a new setting login follows and
                    // the second call's result is reported; any other first result is reported at
                    // once.
                    for (int i = 0; i < runCount; i++) {
                        deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername,
                                mNewPassword, nUserID, loginHandle);
                        LogUtil.i(TAG, "UserConfigThread deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));

                        if (deviceParam != null && deviceParam.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                loginHandle = Functions.SettingLogin(mInfo, activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "UserConfigThread exception: " + e.toString());
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                        sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, loginHandle != null ? loginHandle.getnResult() : -257, 0);
                        return;
                    }
                }

                if (deviceParam != null) {
                    if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                        Bundle bundle = new Bundle();
                        // The new credentials travel in the bundle; handleMessage applies them
                        // only when arg1 is success.
                        bundle.putString(KEY_USERNAME, mNewUsername);
                        bundle.putString(KEY_PWD, mNewPassword);
                        sendMsgWithBundle(Constants.MSG_WHAT_SET_DEVICE_CONFIG, deviceParam.getnResult(), 0, bundle);
                    }
                } else {
                    LogUtil.e(TAG, "UserConfigThread deviceParam = null!!");
                    if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                        sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, -257, -257);
                    }
                }
            }
        }
    }
}
