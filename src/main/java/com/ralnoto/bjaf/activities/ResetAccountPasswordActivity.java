/*
 * Runs a password reset for a phone or email account in three server calls: request a verification
 * code, check that code, then submit a new password. Text watchers on the account, code and
 * password fields keep ready flags that enable the step buttons, and clicks start OkHttp requests
 * whose callbacks parse the JSON fields result and error_code. Each callback reports through
 * sendMsg with a message kind, an outcome code and the server error code, which handleMessage
 * reads back as msg.what, msg.arg1 and msg.arg2 before updating the screen or showing a toast. The
 * step 1 and step 3 layouts swap visibility, and a 60-second countdown blocks a repeat code
 * request for the same account. The fields mResetAccount and mVerifyCode carry what step 1
 * captured into the later calls.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityResetAccountPwsswordBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with two layouts in one activity: step 1 (account and code) and step 3 (new password and
 * confirmation); the back key moves from step 3 to step 1 before it closes the screen.
 */
public class ResetAccountPasswordActivity extends BaseActivity<ActivityResetAccountPwsswordBinding> {

    private static final String TAG = "ResetAccountPasswordActivity";
    private EditTextUtil etuAccount = null;
    private EditTextUtil etuPassword = null;
    private EditTextUtil etuConfirmPassword = null;

    /**
     * Created once in initView, started after each accepted code request, and cancelled and
     * cleared in onDestroy so no tick touches a destroyed screen.
     */
    private VerifyCodeTimeCount mTimer = null;
    /*http参数*/
    // 0：手机号，1：邮箱
    private int mResetType = 1;
    /**
     * Replaced in initView by the common_language_code string resource and sent with the get-code
     * request.
     */
    private String languageType = "cn";
    /**
     * Dialing prefix stored without a plus sign; onActivityResult replaces it and onClicked puts
     * it in front of a phone number when mResetType is 0.
     */
    private String mPhoneRegion = "86";
    /**
     * Intent extra key read in doInOnCreateMethod and written by actionStart.
     */
    public static final String KEY_IS_LOGIN_USER = "KEY_IS_LOGIN_USER";
    /**
     * Captured only when the get-code button is clicked, so checkVerifyCode and
     * resetUserAccountPassword use the account as it was at that click, even if the field has
     * changed since.
     */
    private String mResetAccount = "";
    /**
     * Trimmed code text taken on the Next click and sent again with the new password in step 3.
     */
    private String mVerifyCode = "";
    // 上次点击获取验证码时填写的的账户
    private String mLastAccount = "";

    /**
     * Both flags must be true for the step 3 confirm button to be enabled; each one is true only
     * while its field holds 8 to 40 characters.
     */
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    private boolean isReSend = false;
    /**
     * Set after a successful code request and cleared in the timer's onFinish; together with
     * mLastAccount it stops a second request for the same account during the countdown.
     */
    private boolean isTimerRunning = false;
    /**
     * When true, a successful reset also calls logout after the screen finishes.
     */
    private boolean isLoginUserFindPwd = false;

        /**
         * The Next button on step 1 is enabled only while both of these are true.
         */
        private boolean accountReady = false;
        private boolean verificationCodeReady = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent aIntentExtras) {
        // Without extras the flag keeps its default of false, so the screen behaves as a reset for
        // a user who is not logged in.
        if (aIntentExtras != null) {
            isLoginUserFindPwd = aIntentExtras.getBooleanExtra(KEY_IS_LOGIN_USER, false);
        }
        LogUtil.i(TAG, "run: onViewCreate -> isLoginUserFindPwd = " + isLoginUserFindPwd);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // the button of a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected int[] bindClickId() {
        // View ids whose clicks onClicked handles; the switch there has a case for each of these
        // five.
        return new int[]{
                R.id.iv_back,
                R.id.tv_select_area_code,
                R.id.tv_step1_next,
                R.id.tv_step3_confirm,
                R.id.btn_get_verification_code,
        };
    }


    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification_code:
                // For a phone account the prefix is joined with no separator, e.g. region 86 and
                // input 1234567 give 861234567; email accounts are sent as typed.
                mResetAccount = binding.etResetPwdAccount.getText().toString();
                if (mResetType == 0) {
                    mResetAccount = mPhoneRegion + mResetAccount;
                }
                LogUtil.i(TAG, "get verify code mResetAccount = " + mResetAccount);
                // The resend flag passed here is only written to the log in getVerifyCode.
                getVerifyCode(false, mResetAccount);
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_select_area_code:
                // The area code picker opens only when a network request is possible; otherwise a
                // network error toast is shown.
                if (GlobalDefines.canRequestDataFromNetwork(this)) {
                    SelectAreaCodeActivity.actionStart(this, mPhoneRegion);
                } else {
                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_step1_next:
                // Only the code is read here; the account comes from mResetAccount, captured at
                // the last get-code click.
                mVerifyCode = binding.etVerificationCode.getText().toString().trim();
                checkVerifyCode();
                break;
            case R.id.tv_step3_confirm:
                checkPwd();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Called first for every message kind, so each server reply closes the loading dialog
        // whatever its outcome.
        dismissLoadingDialog();
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_VERIFICATION_CODE:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    handleGetVerificationCodeSuccessful();
                } else {
                    handleGetVerificationCodeFailure(msg.arg2);
                }
                break;
            case Constants.MSG_WHAT_CHECK_VERIFICATION_CODE:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    showStep3Layout();
                } else {
                    handleCheckVerificationCodeFailure(msg.arg2);
                }
                break;
            case Constants.MSG_WHAT_RESET_ACCOUNT_PASSWORD:
                // Only the success and failure outcome codes are handled; any other arg1 value
                // leaves the screen unchanged.
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                        if (binding.etResetPwdAccount != null) {
                            // The raw text of the account field is stored, without the region
                            // prefix that mResetAccount carries for phone accounts.
                            GlobalDefines.sResetAccount = binding.etResetPwdAccount.getText().toString();
                        }
                        finish();
                        // finish is called first, then, for a logged-in user, logout.
                        if (isLoginUserFindPwd){
                            logout();
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleResetAccountPasswordFailure(msg.arg2);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the area picker's own request and result codes, and only when data came
        // back.
        if (requestCode == SelectAreaCodeActivity.REQUEST_CODE_SELECT_AREA_CODE
                && resultCode == SelectAreaCodeActivity.RESULT_CODE_SELECT_AREA_CODE
                && data != null) {
            String areaCode = data.getStringExtra("AREA_CODE");
            // The label shows the code with a leading plus, while mPhoneRegion keeps it without,
            // ready for prefixing in onClicked.
            binding.tvSelectAreaCode.setText("+" + areaCode);
            mPhoneRegion = areaCode;
        }
    }

    /**
     * 跳转到重置密码界面
     *
     * @param aContext                      弹出请求的原界面
     * @param aIsLoginUserModifyPasswordFlg 是否登录状态的修改密码请求
     */
    public static void actionStart(Context aContext, boolean aIsLoginUserModifyPasswordFlg) {
        // The flag becomes the KEY_IS_LOGIN_USER extra read back in doInOnCreateMethod.
        Intent intent = new Intent(aContext, ResetAccountPasswordActivity.class);
        intent.putExtra(KEY_IS_LOGIN_USER, aIsLoginUserModifyPasswordFlg);
        aContext.startActivity(intent);
    }

    private void backMethod() {
        // From step 3 the back key returns to step 1 and clears the code; from step 1 it runs the
        // normal back handling.
        if (binding.clResetPwdStep3Layout.getVisibility() == View.VISIBLE) {
            backToStep1Layout();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        // 计时器初始化
        mTimer = new VerifyCodeTimeCount(this, 60000, 1000);
        etuAccount = new EditTextUtil(binding.etResetPwdAccount, binding.ivCleanAccount, null);
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);
        // 监听账户输入（手机号或邮箱）
        binding.etResetPwdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // GlobalDefines.isShowAreaCodeLayout decides whether the text is treated as a
                // phone number (type 0, region row shown) or an email (type 1, row hidden), and it
                // is asked again on every edit.
                if (GlobalDefines.isShowAreaCodeLayout(s.toString())) {
                    binding.llPhoneRegion.setVisibility(View.VISIBLE);
                    mResetType = 0;
                } else {
                    binding.llPhoneRegion.setVisibility(View.GONE);
                    mResetType = 1;
                }

                int accountLength = s.length();

                if (mResetType == 0) {
                    // Phone numbers must be 7 to 14 characters long, counted without the region
                    // prefix; 6 or 15 characters disable both buttons.
                    if (accountLength < 7
                            || accountLength > 14) {
                        accountReady = false;
                        if (binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(false);
                        }
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    } else {
                        // This enables the get-code button even while a countdown runs; the next
                        // onTick disables it again.
                        accountReady = true;
                        if (!binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(true);
                        }
                        // Next is enabled only if a code has also been typed; otherwise it waits
                        // for the code watcher to enable it.
                        if (!binding.tvStep1Next.isEnabled()
                                && verificationCodeReady) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    }
                } else {
                    // An email needs only one or more characters and an @ anywhere, e.g. a@
                    // passes; the server checks the format in full.
                    if (accountLength > 0
                            && s.toString().contains("@")) {
                        accountReady = true;
                        if (!binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(true);
                        }
                        if (!binding.tvStep1Next.isEnabled()
                                && verificationCodeReady) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    } else {
                        accountReady = false;
                        if (binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(false);
                        }
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    }
                }
            }
        });


        // 监听验证码输入
        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts as ready, with no length rule; the server checks the
                // value in checkVerifyCode.
                if (s.length() > 0) {
                    verificationCodeReady = true;
                    if (!binding.tvStep1Next.isEnabled()
                            && accountReady) {
                        binding.tvStep1Next.setEnabled(true);
                    }
                } else {
                    verificationCodeReady = false;
                    if (binding.tvStep1Next.isEnabled()) {
                        binding.tvStep1Next.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 监听新密码输入
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwdStr = s.toString();
                    // Valid range is 8 to 40 characters inclusive; 7 or 41 characters clear
                    // pwdReady and disable confirm.
                    if (pwdStr.length() < 8 || pwdStr.length() > 40) {
                        pwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    } else {
                        pwdReady = true;
                        // Confirm is enabled only when the other field is also in range; whether
                        // the two fields match is checked later in checkPwd.
                        if (confirmPwdReady) {
                            if (!binding.tvStep3Confirm.isEnabled()) {
                                binding.tvStep3Confirm.setEnabled(true);
                            }
                        }
                    }
                    // The strength and rule tips are redrawn on every change, even when the length
                    // is out of range.
                    GlobalDefines.passwordStrength(ResetAccountPasswordActivity.this, pwdStr, binding.layoutCommonPasswordTips.tvPwdStrength,
                            binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,
                            binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips,
                            binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                            binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips,
                            binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 监听确认密码输入
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwdStr = s.toString();
                    // Same 8 to 40 rule as the new password field, mirrored so either field can be
                    // the one that enables the confirm button.
                    if (pwdStr.length() < 8 || pwdStr.length() > 40) {
                        confirmPwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    } else {
                        confirmPwdReady = true;
                        if (pwdReady) {
                            if (!binding.tvStep3Confirm.isEnabled()) {
                                binding.tvStep3Confirm.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Read after the watchers are attached and before any request, so getVerifyCode always
        // sends the resource value rather than the cn default.
        languageType = getResources().getString(R.string.common_language_code);

        // The screen always opens on step 1 with step 3 hidden.
        binding.clResetPwdStep1Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep3Layout.setVisibility(View.GONE);
    }

    /**
     * 展示第三步的界面：重置密码
     */
    private void showStep3Layout() {
        // 隐藏第一步，左侧飞出
        binding.clResetPwdStep1Layout.setVisibility(View.GONE);
        // The animation is attached after the visibility change, so the layout slides out as it is
        // hidden.
        binding.clResetPwdStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        // 显示第三步，右侧飞入
        binding.clResetPwdStep3Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    /**
     * 展示第一步的界面：账户信息、验证码
     */
    private void backToStep1Layout() {
        // Clearing the code fires the code watcher, which clears verificationCodeReady and
        // disables Next, so a fresh code must be typed before going on again.
        binding.etVerificationCode.setText("");
        // 显示第一步，左侧飞入
        binding.clResetPwdStep1Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        // 隐藏第三步，右侧飞出
        binding.clResetPwdStep3Layout.setVisibility(View.GONE);
        binding.clResetPwdStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * 第一步
     * 获取验证码
     */
    private void getVerifyCode(boolean aIsReSend, String accountStr) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            LogUtil.i(TAG, "run: getVerifyCode -> resend = " + aIsReSend
                    + ",  isTimerRunning = " + isTimerRunning
                    + ", account: " + accountStr
                    + ", mLastAccount: " + mLastAccount);
            // Only a repeat for the same account is skipped during the countdown; a different
            // account still sends a request, and that account then becomes mLastAccount.
            if (isTimerRunning && mLastAccount.equals(accountStr)) {
                return;
            }
            // Cancelling the loading dialog cancels the request; each callback then checks
            // call.isCanceled and sends no message.
            showLoadingDialog(true, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetVerifyCode();
                }
            });
            // The resetpwd tag is also passed to checkVerifyCode, so both code calls name the same
            // purpose.
            OkHttpUtil.getVerifyCode(accountStr, "resetpwd", languageType, new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    LogUtil.e(TAG, "run: 重置密码 -> 获取验证码 -> onFailure -> exception: " + e.toString());
                    // A network failure reports error code -1, which no case in
                    // handleGetVerificationCodeFailure matches, so the general failure toast is
                    // shown.
                    if (!call.isCanceled()) sendFailureMsg(-1);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body is read once into a string before parsing.
                            responseData = response.body().string();
                        }
                        // A missing body or a cancelled call skips parsing; a failure is then
                        // reported only if the call was not cancelled.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 result = " + result + " ,errorCode = " + errorCode);
                                // Success here needs both result and error_code to be 0;
                                // mLastAccount is updated on the callback thread before the
                                // message is sent.
                                if (result == 0 && errorCode == 0) {
                                    mLastAccount = accountStr;
                                    sendMsg(Constants.MSG_WHAT_GET_VERIFICATION_CODE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    // Any other pair forwards the server error_code, which
                                    // handleGetVerificationCodeFailure maps to a toast.
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                // A body without integer result and error_code fields ends here
                                // and is reported as error code -1.
                                e.printStackTrace();
                                LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 Exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) sendFailureMsg(-1);
                    }
                }

                // Each callback has its own helper, so failures are tagged with the message kind
                // of that request.
                private void sendFailureMsg(int aErrorCode) {
                    sendMsg(Constants.MSG_WHAT_GET_VERIFICATION_CODE, Constants.MSG_CODE_COMMON_FAILURE, aErrorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 第二步
     * 校验验证码
     */
    private void checkVerifyCode() {
        // Sends the account captured at the get-code click and the code taken on the Next click.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(true, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckVerifyCode();
                }
            });
            OkHttpUtil.checkVerifyCode(mResetAccount, mVerifyCode, "resetpwd", new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    LogUtil.i(TAG, "重置密码 -> 校验验证码 onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) sendFailureMsg(-1);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "重置密码 -> 校验验证码 responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "重置密码 -> 校验验证码 result = " + result + " ,errorCode = " + errorCode);
                                // Unlike the get-code call, only result is checked; error_code is
                                // passed along but does not decide success.
                                if (result == 0) {
                                    sendMsg(Constants.MSG_WHAT_CHECK_VERIFICATION_CODE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i(TAG, "重置密码 -> 校验验证码 Exception：" + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int aErrorCode) {
                    sendMsg(Constants.MSG_WHAT_CHECK_VERIFICATION_CODE, Constants.MSG_CODE_COMMON_FAILURE, aErrorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 第三步
     * 校验新密码
     */
    private void checkPwd() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            String pwdStr = binding.etPwd.getText().toString();
            String confirmPwdStr = binding.etConfirmPwd.getText().toString();
            LogUtil.i(TAG, "run: checkPwd");
            // Checks run in order (fields match, then isNeedModifyPwd, then
            // checkAccountPwdValidity), and the first that fails shows its toast and stops the
            // reset.
            if (!pwdStr.equals(confirmPwdStr)) {
                showToast(getResources().getString(R.string.str_password_does_not_match), Toast.LENGTH_SHORT);
                return;
            }
            // A true result from isNeedModifyPwd counts as a rejected password here.
            if (GlobalDefines.isNeedModifyPwd(pwdStr)) {
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                return;
            }
            if (!GlobalDefines.checkAccountPwdValidity(pwdStr)) {
                showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
                return;
            }
            // Unlike the two code requests, this one shows no loading dialog and offers no cancel.
            resetUserAccountPassword();
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 第三步
     * 重置密码
     */
    private void resetUserAccountPassword() {
        String newPasswordStr = binding.etPwd.getText().toString();
        // mResetType comes from the account field's current text, while mResetAccount and
        // mVerifyCode come from step 1; the new password is read again from the field.
        OkHttpUtil.startResetAccountPassword(mResetType, mResetAccount, mVerifyCode, newPasswordStr, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) sendFailureMsg(-1);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 result = " + result + " ,errorCode = " + errorCode);
                            // Success depends only on result being 0, as in checkVerifyCode.
                            if (result == 0) {
                                sendMsg(Constants.MSG_WHAT_RESET_ACCOUNT_PASSWORD, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 Exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) sendFailureMsg(-1);
                    }
                } else {
                    if (!call.isCanceled()) sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int aErrorCode) {
                sendMsg(Constants.MSG_WHAT_RESET_ACCOUNT_PASSWORD, Constants.MSG_CODE_COMMON_FAILURE, aErrorCode);
            }
        });
    }

    /**
     * 第一步 - 处理获取验证码的服务端返回结果（成功）
     */
    private void handleGetVerificationCodeSuccessful() {
        // Starts the 60-second countdown, marks it running, clears any old code so the new one
        // must be typed, and tells the user a code was sent.
        mTimer.start();
        isTimerRunning = true;
        binding.etVerificationCode.setText("");
        showToast(getResources().getString(R.string.send_verify_code_tip), Toast.LENGTH_SHORT);
    }

    /**
     * 第一步 - 处理获取验证码的服务端返回结果（失败）
     * @param aGetVerifyErrCode: 错误码
     */
    private void handleGetVerificationCodeFailure(int aGetVerifyErrCode) {
        switch (aGetVerifyErrCode) {
            // The same error code gets a phone or email message depending on the account type at
            // the time of the reply.
            case Constants.ERROR_CODE_USER_IS_EXIST:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_format_error), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.ERROR_CODE_USER_NOT_EXIST:
                showToast(getResources().getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                break;
			// An inactive user is treated like a success: the countdown starts and the code sent
			// toast appears.
			case Constants.ERROR_CODE_USER_NOT_ACTIVATED:
                handleGetVerificationCodeSuccessful();
                break;
            default:
                showToast(getResources().getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 第二步 - 处理校验验证码的服务端返回结果（失败）
     * @param aCheckVerifyCode: 错误码
     */
    private void handleCheckVerificationCodeFailure(int aCheckVerifyCode) {
        // Any code not listed, including -1 from a network or parse failure, shows the code timed
        // out message.
        switch (aCheckVerifyCode) {
            case Constants.ERROR_CODE_VERIFY_CODE_ERROR:
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case Constants.ERROR_CODE_VERIFY_CODE_OVERDUE:
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case Constants.ERROR_CODE_USER_IS_EXIST:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_format_error), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.ERROR_CODE_USER_NOT_EXIST:
                showToast(getResources().getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 第三步 - 处理重置密码的服务端返回结果（失败）
     * @param aResetPwdErrCode: 错误码
     */
    private void handleResetAccountPasswordFailure(int aResetPwdErrCode) {
        // Any code not listed, including -1, shows the general reset failed message.
        switch (aResetPwdErrCode) {
            case Constants.ERROR_CODE_VERIFY_CODE_ERROR:
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case Constants.ERROR_CODE_VERIFY_CODE_OVERDUE:
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case Constants.ERROR_CODE_PASSWORD_IS_NOT_IRREGULARITIES:
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_reset_pwd_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Inner class, so it writes the activity's isTimerRunning directly; the view updates go
     * through a weak reference that is checked on every callback.
     */
    class VerifyCodeTimeCount extends CountDownTimer {

        WeakReference<ResetAccountPasswordActivity> mWeakReference;

        public VerifyCodeTimeCount(ResetAccountPasswordActivity aResetAccountPasswordActivity, long aMillisInFuture, long aCountDownInterval) {
            super(aMillisInFuture, aCountDownInterval);
            mWeakReference = new WeakReference<>(aResetAccountPasswordActivity);
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the view check, so a new request for the same account is
            // allowed even if the activity is gone.
            isTimerRunning = false;
            ResetAccountPasswordActivity activity = mWeakReference.get();
            if (activity != null && activity.binding.btnGetVerificationCode != null) {
                // At the end the label becomes the plain resend text with no seconds, and the
                // button is enabled again.
                activity.binding.btnGetVerificationCode.setText(R.string.str_resend);
                activity.binding.btnGetVerificationCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long aMillisUntilFinished) {
            ResetAccountPasswordActivity activity = mWeakReference.get();
            if (activity != null&& activity.binding.btnGetVerificationCode != null) {
                activity.binding.btnGetVerificationCode.setEnabled(false);
                // Whole seconds left are appended to the resend text, e.g. 45500 ms left gives
                // 45500 / 1000 = 45, shown as (45s); the button is disabled again on every tick.
                activity.binding.btnGetVerificationCode.setText(activity.getResources().getString(R.string.str_resend) + "(" + (aMillisUntilFinished / 1000) + "s)");
            }
        }
    }
}
