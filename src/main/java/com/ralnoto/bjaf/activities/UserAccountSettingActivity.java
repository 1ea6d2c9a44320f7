/*
 * Collects an account, a verification code and a password, checks them locally and sends two
 * requests through OkHttpUtil: one for a code and one that sets the account. Both requests reply
 * through ResultCallback, which parses the answer on the network thread and posts a message
 * carrying the request kind, the outcome and the server error code. handleMessage closes the
 * loading dialog and reports the result; it starts the resend countdown after a code was sent and
 * finishes the page once the account is set. The password field refreshes its strength tips on
 * every change.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUserAccountSettingBinding;
import com.ralnoto.bjaf.databinding.LayoutCommonPasswordTipsBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 第三方登录账号设置账号密码: a user who logged in through WeChat sets a phone number or email
 * (checked with a verification code sent to it) and a password, so the account can also log in
 * directly. Opened from the Me page (isFromMe) or, when the device list reports that the user has
 * no user name yet, from the device list; only the latter offers "quit", which logs out.
 */
public class UserAccountSettingActivity extends BaseActivity<ActivityUserAccountSettingBinding> {
    private static final String TAG = "UserAccountSettingActivity";
    private static final String KEY_IS_FROM_ME = "KEY_IS_FROM_ME";

    /**
     * Request kinds sent as msg.what; the next two values are the outcomes sent as msg.arg1.
     */
    private static final int MSG_GET_VERIFY_CODE = 10190;
    private static final int MSG_SET_USER_ACCOUNT = 10191;
    private static final int MSG_CODE_SUCCESS = 10000;
    private static final int MSG_CODE_FAILURE = 10001;

    /**
     * The resend lock lasts 60 s and counts down in ticks of 1 s.
     */
    private static final long VERIFY_CODE_INTERVAL_MS = 60 * 1000L;

    /**
     * Stays false when the intent lacks the extra, so the quit button is then shown.
     */
    private boolean mIsFromMe = false;
    private CountDownTimer mVerifyCodeTimer = null;

    public static void actionStart(Context context, boolean isFromMe) {
        Intent intent = new Intent(context, UserAccountSettingActivity.class);
        intent.putExtra(KEY_IS_FROM_ME, isFromMe);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mIsFromMe = intent.getBooleanExtra(KEY_IS_FROM_ME, false);
        }
        binding.tvTextCommonTopBar.setText(R.string.str_common_setting_account_info);
        binding.btnRightCommonTopBar.setVisibility(View.GONE);
        binding.btnQuit.setVisibility(mIsFromMe ? View.GONE : View.VISIBLE);
        binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.etPassword.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after switching between hidden and shown
                // password.
                binding.etPassword.setSelection(binding.etPassword.getText().length());
            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LayoutCommonPasswordTipsBinding tips = binding.layoutCommonPasswordTips;
                // Rates the whole current text on every change and updates each strength and rule
                // indicator of the tips layout.
                GlobalDefines.passwordStrength(UserAccountSettingActivity.this, s.toString(), tips.tvPwdStrength, tips.pbPwdStrength,
                        tips.llPwdStrengthLayout, tips.llPasswordTipsMainLayout, tips.ivPasswordLengthTips,
                        tips.tvPasswordLengthTips, tips.ivPasswordCharacterRequirementsTips, tips.tvPasswordCharacterRequirementsTips,
                        tips.llPasswordCharacterRequirementsLayout, tips.ivPasswordUppercaseCharacterTips, tips.tvPasswordUppercaseCharacterTips,
                        tips.ivPasswordLowercaseCharacterTips, tips.tvPasswordLowercaseCharacterTips, tips.ivPasswordNumberTips,
                        tips.tvPasswordNumberTips, tips.ivPasswordSymbolTips, tips.tvPasswordSymbolTips);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_get_verification_code, R.id.btn_account_setting_confirm,
                R.id.btn_quit, R.id.iv_target_account, R.id.iv_verification_code, R.id.iv_clean_pwd};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.btn_get_verification_code) {
            getVerifyCode();
        } else if (id == R.id.btn_account_setting_confirm) {
            setUserAccount();
        } else if (id == R.id.btn_quit) {
            logout();
        } else if (id == R.id.iv_target_account) {
            // The three clear icons each empty only their own field.
            binding.etTargetAccount.setText("");
        } else if (id == R.id.iv_verification_code) {
            binding.etVerificationCode.setText("");
        } else if (id == R.id.iv_clean_pwd) {
            binding.etPassword.setText("");
        }
    }

    private void getVerifyCode() {
        // The account is trimmed before use; an empty account shows a toast and sends nothing.
        String account = binding.etTargetAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return;
        }
        // Without network a toast is shown and no loading dialog is opened.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(true, "", () -> OkHttpUtil.cancelGetCloudPlanUnbindVerifyCode());
        // Phone numbers get the area code prefix; ResultCallback posts nothing for a cancelled
        // call.
        OkHttpUtil.getUserVerifyCode(OkHttpUtil.VERIFICATION_CODE_TYPE_BIND_ACCOUNT, withAreaCode(account),
                getString(R.string.common_language_code), new ResultCallback(MSG_GET_VERIFY_CODE));
    }

    private void setUserAccount() {
        String account = binding.etTargetAccount.getText().toString().trim();
        String verifyCode = binding.etVerificationCode.getText().toString().trim();
        // Unlike the account and the code, the password is not trimmed, so spaces count toward the
        // rules.
        String password = binding.etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
            return;
        }
        // The password rules come from GlobalDefines.checkAccountPwdValidity; a failed check shows
        // the rule tips and stops.
        if (!GlobalDefines.checkAccountPwdValidity(password)) {
            showToast(getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
            return;
        }
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(false, "", null);
        // This subclass adds onSuccess, which stores the trimmed account without the area code on
        // the network thread before the success message is posted.
        OkHttpUtil.setUserAccount(withAreaCode(account), password, verifyCode, new ResultCallback(MSG_SET_USER_ACCOUNT) {
            @Override
            void onSuccess() {
                // The new user name is the one the account logs in with from now on (stored as
                // typed, as the login page stores it).
                GlobalDefines.sUsername = account;
                SPUtil.getAppSharePreferences(UserAccountSettingActivity.this).edit()
                        .putString("login_user_name", account).apply();
            }
        });
    }

    /**
     * A phone number (as the login page tells it from an e-mail) with the login page's area code in
     * front (its stored choice, 86 by default), as the login page sends it; an e-mail unchanged.
     */
    private String withAreaCode(String account) {
        // For example, account 5551234 with no stored area code choice becomes 865551234, while an
        // e-mail address is sent unchanged.
        return GlobalDefines.isShowAreaCodeLayout(account)
                ? SPUtil.getAppSharePreferences(this).getString(SPUtil.SP_KEY_SREA_CODE_CODE, "86") + account : account;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog closes on every message, whether it reports success or failure.
        dismissLoadingDialog();
        if (msg.arg1 == MSG_CODE_FAILURE) {
            // An error code of 401 goes to handleToken401 instead of a toast; -1 and any other
            // code show a failure text chosen by request kind.
            if (msg.arg2 == 401) {
                handleToken401();
            } else {
                showToast(getString(msg.what == MSG_GET_VERIFY_CODE ? R.string.str_get_verify_code_failed : R.string.str_setting_failure),
                        Toast.LENGTH_SHORT);
            }
            return;
        }
        switch (msg.what) {
            case MSG_GET_VERIFY_CODE:
                showToast(getString(R.string.send_verify_code_tip), Toast.LENGTH_SHORT);
                // The countdown starts only after the server accepted the request for a code.
                startVerifyCodeTimer();
                break;
            case MSG_SET_USER_ACCOUNT:
                showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                // The user name was stored in onSuccess before this message was posted, so it is
                // already saved when the page closes.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Locks the "get code" button for 60 s after a code was sent, showing the seconds left.
     */
    private void startVerifyCodeTimer() {
        // Cancelling the previous timer keeps two countdowns from writing to the same button.
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
        }
        binding.btnGetVerificationCode.setEnabled(false);
        mVerifyCodeTimer = new CountDownTimer(VERIFY_CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so with 59,400 ms left the button shows
                // (59s).
                binding.btnGetVerificationCode.setText(getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                binding.btnGetVerificationCode.setText(R.string.str_resend);
                binding.btnGetVerificationCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the views after the page is destroyed.
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts what/10000 when the server answers result 0 and error_code 0 (after onSuccess ran on
     * the network thread), what/10001/error_code otherwise (-1 for no or unreadable answer).
     */
    private class ResultCallback implements Callback {
        private final int mWhat;

        ResultCallback(int what) {
            mWhat = what;
        }

        /**
         * Empty by default; setUserAccount overrides it to save the new user name.
         */
        void onSuccess() {
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call posts nothing, so handleMessage never runs for it.
            if (!call.isCanceled()) {
                sendMsg(mWhat, MSG_CODE_FAILURE, -1);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx reply or an empty body gives null, which is posted below as failure -1;
            // the body is read and logged before the cancel check.
            String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            LogUtil.i(TAG, "what = " + mWhat + ", responseData = " + responseData);
            if (call.isCanceled()) {
                return;
            }
            if (responseData == null) {
                sendMsg(mWhat, MSG_CODE_FAILURE, -1);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // getInt throws if either field is missing or not a number, and the catch turns
                // that into failure -1.
                int result = jsonObject.getInt("result");
                int errorCode = jsonObject.getInt("error_code");
                if (result == 0 && errorCode == 0) {
                    // onSuccess runs before the message is posted, so handleMessage already sees
                    // its effects.
                    onSuccess();
                    sendMsg(mWhat, MSG_CODE_SUCCESS, 0);
                } else {
                    sendMsg(mWhat, MSG_CODE_FAILURE, errorCode);
                }
            } catch (JSONException e) {
                sendMsg(mWhat, MSG_CODE_FAILURE, -1);
            }
        }
    }
}
