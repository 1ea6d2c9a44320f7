/*
 * Changes a password in one of two modes: the signed-in account's password over HTTP through
 * OkHttpUtil, or a device's password through an SDK login and an account-config call made on a
 * worker thread. One of the two static starters packs a mode flag and its inputs into intent
 * extras, and doInOnCreateMethod unpacks them into fields. Text watchers enable the confirm button
 * only when both fields hold 8 to 40 characters. The click runs the checks in modifyPwd and then
 * branches on mType. Both paths report back through sendMsg to handleMessage, keyed by
 * MSG_WHAT_MODIFY_PWD or MSG_WHAT_SET_DEVICE_CONFIG.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonModifyPwsswordBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * binding is the view binding supplied by BaseActivity, and clicks on the ids returned by
 * bindClickId arrive in onClicked.
 */
public class CommonModifyPwdActivity extends BaseActivity<ActivityCommonModifyPwsswordBinding> {
    /**
     * Mode flag stored under TYPE. Both doInOnCreateMethod and modifyPwd treat any value other
     * than ACCOUNT as the device path.
     */
    public static final int
            ACCOUNT = 0,
            DEVICE = 1;
    /**
     * TYPE, DEVICE_INFO, IS_AUTO_LOGIN, LOGIN_TYPE and PWD are intent-extra keys. KEY_PWD instead
     * keys the Message bundle that UserConfigThread sends back to handleMessage.
     */
    private static final String
            TAG = "CommonModifyPwdActivity",
            TYPE = "type",
            DEVICE_INFO = "device_info",
            IS_AUTO_LOGIN = "is_auto_login",
            LOGIN_TYPE = "login_type",
            PWD = "pwd",
            KEY_PWD = "key_pwd";
    /**
     * Stays ACCOUNT when the activity is started without extras.
     */
    private int mType = ACCOUNT;
    /**
     * Defaults to 1, both here and when the extra is missing, and is only forwarded to
     * HomePageActivity as the auto-login type.
     */
    private int mLoginType = 1;
    /**
     * pwdReady and confirmPwdReady record whether each field's length is within 8..40. The confirm
     * button is switched on only when both are true.
     */
    private boolean
            pwdReady = false,
            confirmPwdReady = false,
            isAutoLogin = false;
    /**
     * In account mode this is the caller's current password. In device mode it stays "", so the
     * same-as-old check in modifyPwd compares the new password against an empty string, and that
     * check cannot match once the button gating has required at least 8 characters.
     */
    private String mOldPassword = "";
    /**
     * Created lazily by showTipsDialog and reused on later calls.
     */
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * Set only in device mode. handleMessage writes the new password into it after the device
     * accepts the change.
     */
    private DeviceInfo mDeviceInfo = null;
    private EditTextUtil
            etuPassword = null,
            etuConfirmPassword = null;
    /**
     * The most recent device worker, kept so stopSetUserConfigThread can interrupt it.
     */
    private UserConfigThread mUserConfigThread;
    /**
     * Generation counter for device workers, incremented by every start and every stop. Each
     * thread captures the value at creation and posts results only while it still matches.
     * Example: start sets it to 1 and the thread holds 1; the user cancels, so it becomes 2; the
     * thread then finishes, sees 1 != 2 and posts nothing.
     */
    private int mSetUserConfigThreadID = 0;

    /**
     * The given pwd becomes mOldPassword, which the new password must differ from.
     */
    public static void actionStartByAccount(Context context, String pwd) {
        Intent intent = new Intent(context, CommonModifyPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, ACCOUNT);
        bundle.putString(PWD, pwd);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * isAutoLogin and loginType take no part in the change itself; after success they only become
     * extras for HomePageActivity.
     */
    public static void actionStartByDevice(Context context, DeviceInfo deviceInfo, boolean isAutoLogin, int loginType) {
        Intent intent = new Intent(context, CommonModifyPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, DEVICE);
        bundle.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
        bundle.putInt(LOGIN_TYPE, loginType);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // A null intent or null extras leaves every field at its default, which means account mode
        // with an empty old password.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, and 0 is ACCOUNT.
                mType = bundle.getInt(TYPE);
                if (mType == ACCOUNT) {
                    mOldPassword = bundle.getString(PWD);
                } else {
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);
                    isAutoLogin = bundle.getBoolean(IS_AUTO_LOGIN);
                    mLoginType = bundle.getInt(LOGIN_TYPE, 1);
                }
            }
        }
        LogUtil.i(TAG, "doInOnCreateMethod type = " + mType);
        // The watchers must be attached before the user can type. The tips dialog is shown on
        // every creation and cannot be dismissed by tapping outside it.
        initView();
        showTipsDialog();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_back, R.id.tv_confirm};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Reads both fields at click time. modifyPwd repeats the match and format checks
                // because the button state only reflects lengths.
                modifyPwd(mType, mOldPassword, binding.etPwd.getText().toString(), binding.etConfirmPwd.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Both flows show a loading dialog before their work starts, so any result message closes
        // it first.
        dismissLoadingDialog();
        switch (msg.what) {
            // Device result: arg1 is the SDK result code posted by UserConfigThread.
            case Constants.MSG_WHAT_SET_DEVICE_CONFIG:
                LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> msg.arg1 = " + msg.arg1);
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case ResultCode.RESULT_CODE_SUCCESS:
                        // On success the bundle carries the new password under KEY_PWD. An empty
                        // password skips every step below.
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String pwd = bundle.getString(KEY_PWD, "");
                            LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> password received");
                            if (!TextUtils.isEmpty(pwd)) {
                                // The cached DeviceInfo is updated first, so the imageless copy
                                // that is stored and the extras sent home all carry the new
                                // password.
                                mDeviceInfo.setStrPassword(pwd);
                                DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                                // A result of 0 means the stored device record was updated.
                                int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                                LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> result = " + result);
                                if (result == 0) {
                                    // The sync code is set to 2 unless it is already 1.
                                    if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                    }
                                    // Returns to the home page with extras that refresh just this
                                    // device's entry using its new credentials, then closes this
                                    // screen.
                                    Intent intent = new Intent(this, HomePageActivity.class);
                                    intent.putExtra("KEY_REFRESH_LIST", true);
                                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                                    intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                                    intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                                    intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                    // Auto-login extras are added here only when the caller asked
                                    // for auto-login.
                                    if (isAutoLogin) {
                                        intent.putExtra("KEY_AUTO_LOGIN_DEVICE", true);
                                        intent.putExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", mLoginType);
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // When the stored update did not return 0, the database row is
                                    // read back. If its password already equals the new one, the
                                    // same navigation runs, and in this branch the auto-login
                                    // extras are always added. If the row is missing or differs,
                                    // nothing further happens.
                                    DeviceInfo tmpDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                                    if (tmpDeviceInfo != null) {
                                        String oldPwd = tmpDeviceInfo.getStrPassword();
                                        LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> comparing stored password");
                                        if (oldPwd.equals(pwd)) {
                                            if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                            }
                                            Intent intent = new Intent(this, HomePageActivity.class);
                                            intent.putExtra("KEY_REFRESH_LIST", true);
                                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                                            intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                                            intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                            intent.putExtra("KEY_AUTO_LOGIN_DEVICE", true);
                                            intent.putExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", mLoginType);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            }
                        } else {
                            LogUtil.e(TAG, "run: handleMessage -> 设备信息设置 -> bundle == null");
                            showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        }
                        break;
                    // The remaining SDK codes each map to a toast, and any unlisted code falls to
                    // the network-error text.
                    case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                        showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case -259:
                        showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                        showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case ResultCode.RESULT_CODE_FAIL_OLD_VERSION:
                        showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    // The device asked for a new login. SettingLogin can throw IOException and
                    // runs on its own thread. Its returned handle is not kept, and the password
                    // change is not resent from here.
                    case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mDeviceInfo, CommonModifyPwdActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    default:
                        showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            // Account result: arg1 is the success or failure flag, and arg2 is the server's
            // error_code, or -1 when the request failed or returned no usable body. Example: arg2
            // 401 goes to handleToken401, and -1 falls to the generic failure toast.
            case Constants.MSG_WHAT_MODIFY_PWD:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // The password changed, so the session is ended through logout after the
                    // toast.
                    showResetPwdFinishLayout();
                } else {
                    switch (msg.arg2) {
                        case Constants.ERROR_CODE_OLD_PASSWORD_IS_INCORRECT:
                            showToast(getResources().getString(R.string.str_old_pwd_error), 0);
                            break;
                        case 500:
                            showToast(getResources().getString(R.string.str_server_error), 0);
                            break;
                        case 401:
                            handleToken401();
                            break;
                        default:
                            showToast(getResources().getString(R.string.str_reset_pwd_fail), 0);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps each password field with its clear icon and visibility icon, then attaches one length
     * watcher per field.
     */
    private void initView() {
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String pwd = charSequence.toString();
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        pwdReady = true;
                        // The enabled state is changed only when it differs from the wanted one.
                        if (confirmPwdReady && !binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    }
                    // The strength meter is updated on every change, including lengths outside
                    // 8..40.
                    passwordStrength(pwd);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String confirmPwd = charSequence.toString();
                    if (confirmPwd.length() >= 8 && confirmPwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (pwdReady && !binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * Built once with a confirm action that just dismisses it. The cancel action does nothing.
     */
    private void showTipsDialog() {
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(this)
                    .setCanCancelOutsize(false)
                    .setTitleText(getResources().getString(R.string.modify_pwd_tips_title))
                    .setContentText(getResources().getString(R.string.modify_pwd_tips_content))
                    .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {}
                    });
        }
        mCommonBottomDialog.show();
    }

    private void passwordStrength(String pwd) {
        // The level from getPasswordStrength picks the label, colour and bar fill: 1, 2 and 3 give
        // 33, 66 and 100 percent. Level 0 clears the label and empties the bar but leaves the
        // previous text colour. Any other value leaves the meter unchanged.
        int strength = GlobalDefines.getPasswordStrength(pwd);
        switch (strength) {
            //弱
            case 1:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_weak));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_weak_bg));
                binding.pbPwdStrength.setProgress(33);
                break;
            //中
            case 2:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorSecondary));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_middle));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_middle_bg));
                binding.pbPwdStrength.setProgress(66);
                break;
            //强
            case 3:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorGreen));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_strong));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_strong_bg));
                binding.pbPwdStrength.setProgress(100);
                break;
            case 0:
                binding.tvPwdStrength.setText("");
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.shape_pb_default_bg_radius_4dp));
                binding.pbPwdStrength.setProgress(0);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order, and the first failure shows its toast and stops: new equals old,
     * confirm differs from new, then isNeedModifyPwd returning true on the new password. Example:
     * account mode with old "abc12345" and new "abc12345" stops at the first check.
     */
    private void modifyPwd(int type, String oldPwd, String newPwd, String confirmPwd) {
        if (oldPwd.equals(newPwd)) {
            showToast(getResources().getString(R.string.str_pwd_can_not_be_same), 0);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast(getResources().getString(R.string.str_password_do_not_match), 0);
            return;
        }
        if (GlobalDefines.isNeedModifyPwd(newPwd)) {
            showToast(getResources().getString(R.string.str_password_format_error), 0);
            return;
        }
        if (type == ACCOUNT) {
            modiyfAccountPwd(oldPwd, newPwd);
        } else {
            modifyDevicePwd(newPwd);
        }
    }

    /**
     * Only the account path adds the checkAccountPwdValidity rule. The device path goes straight
     * to the worker thread.
     */
    private void modiyfAccountPwd(String oldPwd, String newPwd) {
        if (GlobalDefines.checkAccountPwdValidity(newPwd)) {
            startModifyAccountPwd(oldPwd, newPwd);
        } else {
            showToast(getResources().getString(R.string.pwd_rule_tips), 0);
        }
    }

    /**
     * 请求更改密码接口
     *
     * @param oldPwd     旧密码
     * @param newPwd     新密码
     */
    private void startModifyAccountPwd(String oldPwd, String newPwd) {
        // When canRequestDataFromNetwork returns false, this method shows no dialog and sends no
        // request.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the loading dialog cancels the HTTP call. Every callback branch checks
            // call.isCanceled, so a cancelled request posts nothing.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopModifyPwd();
                }
            });
            // The callbacks report only through sendMsg, and handleMessage does all view work.
            OkHttpUtil.startModifyPwd(oldPwd, newPwd, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFaliureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful HTTP status is reported as error code -1.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is stored in responseData
                            // before logging and parsing.
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startModifyPwd -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                // The reply must carry integer "result" and "error_code" fields,
                                // and both must be 0 for success. Otherwise error_code is
                                // forwarded as arg2. A malformed body or a missing key throws
                                // JSONException, which is logged without posting a message.
                                JSONObject jobj = new JSONObject(responseData);
                                int result = jobj.getInt("result");
                                int errorCode = jobj.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(Constants.MSG_WHAT_MODIFY_PWD, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    sendFaliureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.i(TAG, "jsonexception: " + e.toString());
                                e.printStackTrace();
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFaliureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFaliureMsg(-1);
                        }
                    }
                }

                // Every failure posts MSG_WHAT_MODIFY_PWD with the failure flag in arg1 and the
                // code in arg2.
                private void sendFaliureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_MODIFY_PWD, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        }
    }

    /**
     * 停止向后台发送更改密码请求
     */
    private void stopModifyPwd() {
        // Cancels the HTTP request started by startModifyAccountPwd.
        OkHttpUtil.cancelModifyPwd();
    }

    private void modifyDevicePwd(String newPwd) {
        // Cancelling this loading dialog bumps the thread generation and interrupts the worker.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetUserConfigThread();
            }
        });
        startSetDevicePwdThread(newPwd, mDeviceInfo);
    }

    public void startSetDevicePwdThread(String pwd, DeviceInfo deviceInfo) {
        // The counter is bumped before construction, so the new thread holds the current
        // generation and any older thread is outdated.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(pwd, deviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        // The bump alone stops a running worker from posting, even if the blocking SDK calls
        // ignore the interrupt.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    private void showResetPwdFinishLayout() {
        showToast(R.string.reset_pwd_successfully, 0);
        logout();
    }

    /**
     * Logs in to the device, asks it to set the same username with the new password, retries once
     * after a re-login, and posts the outcome tagged MSG_WHAT_SET_DEVICE_CONFIG.
     */
    private class UserConfigThread extends Thread {
        private String mNewPassword = "";
        DeviceInfo mInfo = null;
        /**
         * Two attempts in total: the first, plus one retry after RESULT_CODE_LOGIN_AGAIN.
         */
        private int runCount = 2;
        private int mSetThreadID = 0;

        public UserConfigThread(String mNewPassword, DeviceInfo deviceInfo, int mSetThreadID) {
            this.mNewPassword = mNewPassword;
            this.mInfo = deviceInfo;
            this.mSetThreadID = mSetThreadID;
        }

        public void run() {
            // A blocking login. The generation and interrupt check right after it drops the work
            // if the user cancelled meanwhile.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(CommonModifyPwdActivity.this, mInfo);
            // interrupted() here is the static Thread.interrupted(), which also clears the flag,
            // so later checks depend mainly on the generation compare.
            if (mSetThreadID != mSetUserConfigThreadID || interrupted())
                return;
            AccountConfigInfo deviceParam = null;
            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                // Example: attempt 1 returns LOGIN_AGAIN, SettingLogin supplies a new handle, and
                // attempt 2 uses it. A null result or any other code ends the loop. If both
                // attempts return LOGIN_AGAIN, that code is posted and handleMessage starts
                // another re-login.
                for (int i = 0; i < runCount; i++) {
                    // The username is passed unchanged, so only the password is altered. The 0 is
                    // passed through as given.
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mInfo.getStrUsername(), mNewPassword, 0, loginHandle);
                    LogUtil.i(TAG, "run: UserConfigThread -> deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));
                    if (deviceParam != null && deviceParam.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                        try {
                            loginHandle = Functions.SettingLogin(mInfo, CommonModifyPwdActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: UserConfigThread -> exception: " + e.toString());
                        }
                    } else {
                        break;
                    }
                }
            } else if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                // Login failed: posts the handle's result code, or -257 when no handle came back.
                sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, loginHandle != null ? loginHandle.getnResult() : -257, 0);
                return;
            }
            if (deviceParam != null) {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    // The new password travels with every final result, and handleMessage reads it
                    // only for RESULT_CODE_SUCCESS.
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_PWD, mNewPassword);
                    sendMsgWithBundle(Constants.MSG_WHAT_SET_DEVICE_CONFIG, deviceParam.getnResult(), 0, bundle);
                }
            } else {
                LogUtil.e(TAG, "run: UserConfigThread -> deviceParam = null!!");
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    // No config result was obtained, so -257 is posted in both arguments.
                    sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, -257, -257);
                }
            }
        }
    }

}
