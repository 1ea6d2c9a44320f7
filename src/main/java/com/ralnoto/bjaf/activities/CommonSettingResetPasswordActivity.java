/*
 * Lets a signed-in user change their account password by typing the old password, a new one and a
 * confirmation of the new one. Three text watchers set a shared ready flag per field, and the
 * confirm button is enabled only while all three flags are true. A click on that button runs the
 * local checks in order and, if all pass, starts the change request. The request callback reports
 * back through sendMsg, and handleMessage then either shows success and logs out or shows an error
 * line under the fields.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonSettingResetPasswordBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSettingResetPasswordActivity extends BaseActivity<ActivityCommonSettingResetPasswordBinding> {
    private static final String TAG = "CommonSettingResetPasswordActivity";
    private EditTextUtil etuOldPwd = null, etuNewPwd = null, etuConfirmPwd = null;
    /**
     * One flag per field, each written only by that field's watcher; old needs at least 6
     * characters, new and confirm need 8 to 40.
     */
    private boolean isOldPwdReady = false, isNewPwdReady = false, isConfirmPwdReady = false;

    /**
     * Starts the screen with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingResetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_common_setting_confirm_pwd, R.id.txt_common_setting_forget_old_pwd, R.id.btn_left_common_top_bar};
    }

    /**
     * The confirm button checks its rules in a fixed order and stops at the first one that fails,
     * so only that rule's message is shown; for example, "abc12345" typed as both old and new
     * password is reported as "same" even if the confirmation differs.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_common_setting_confirm_pwd) {
            LogUtil.i(TAG, "onSettingClick");
            // Compares the old field with the new field only.
            if (binding.etCommonSettingOldPwd.getText().toString().equals(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_pwd_can_not_be_same));
                return;
            }
            if (!binding.etCommonSettingNewPwd.getText().toString().equals(binding.etCommonSettingConfirmPwd.getText().toString())) {
                LogUtil.i(TAG, "密码不一致");
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_password_do_not_match));
                return;
            }
            // A true result from isNeedModifyPwd rejects the new password with the format error
            // before the rule check runs.
            if (GlobalDefines.isNeedModifyPwd(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
                return;
            }
            if (!GlobalDefines.checkAccountPwdValidity(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.pwd_rule_tips));
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                return;
            } else {
                // The error line is hidden only once every check has passed, just before the
                // request.
                binding.llCommonSettingInputPwdErr.setVisibility(View.GONE);
            }
            startModifyPwd(binding.etCommonSettingOldPwd.getText().toString(), binding.etCommonSettingNewPwd.getText().toString());
        } else if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.txt_common_setting_forget_old_pwd) {
            // The forgot-password link opens the account reset screen, passing true.
            ResetAccountPasswordActivity.actionStart(this, true);
        }
    }

    public void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_account_info_edit_pwd);
        showResetPwdLayout();
    }

    /**
     * Pairs each of the three fields with its clean and visibility icons, then adds the watchers
     * that gate the confirm button.
     */
    private void showResetPwdLayout() {
        etuOldPwd = new EditTextUtil(binding.etCommonSettingOldPwd, binding.ivCommonSettingCleanOldPwd, binding.ivCommonSettingOldPwdVisibility);
        etuNewPwd = new EditTextUtil(binding.etCommonSettingNewPwd, binding.ivCommonSettingCleanNewPwd, binding.ivCommonSettingNewPwdVisibility);
        etuConfirmPwd = new EditTextUtil(binding.etCommonSettingConfirmPwd, binding.ivCommonSettingCleanConfirmPwd, binding.ivCommonSettingConfirmPwdVisibility);
        setEditTextWatcher();
    }

    /**
     * On success the toast is shown first and then logout runs, so the user has to sign in again
     * with the new password.
     */
    private void showResetPwdFinishLayout() {
        showToast(R.string.reset_pwd_successfully, new int[]{0});
        logout();
    }

    /**
     * Every message first dismisses the loading dialog shown by startModifyPwd, whatever its
     * outcome.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            case Constants.MSG_WHAT_MODIFY_PWD:
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        showResetPwdFinishLayout();
                        break;
                    default:
                        // The failure codes sent by the request callback are -1 for a network
                        // failure, an unsuccessful HTTP status or an empty body, or else the
                        // error_code from the response JSON; -1 falls to the default message.
                        switch (msg.arg2) {
                            // A code of 401 is handed to handleToken401 and shows no error line.
                            case 401:
                                handleToken401();
                                break;
                            case Constants.ERROR_CODE_OLD_PASSWORD_IS_INCORRECT:
                                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_old_pwd_error));
                                break;
                            // Reached only when the response JSON carries error_code 500, since a
                            // non-successful HTTP status is sent as -1.
                            case 500:
                                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_server_error));
                                break;
                            default:
                                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_reset_pwd_fail));
                                break;
                        }
                }
                break;
        }
    }

    private void setEditTextWatcher() {
        binding.etCommonSettingOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each watcher enables the button only if the other two flags are already true, and
            // disables it as soon as its own field fails; e.g. shortening the old password to 5
            // characters disables the button even if both new fields are valid.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.toString().length() >= 6) {
                        isOldPwdReady = true;
                        if (isNewPwdReady && isConfirmPwdReady) {
                            if (!binding.btnCommonSettingConfirmPwd.isEnabled()) {
                                binding.btnCommonSettingConfirmPwd.setEnabled(true);
                            }
                        }
                    } else {
                        isOldPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etCommonSettingNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String strFirstPwd = s.toString();
                    // A new password of 8 to 40 characters counts as ready here; character rules
                    // are checked only on click.
                    if (strFirstPwd.length() >= 8 && strFirstPwd.length() <= 40) {
                        isNewPwdReady = true;
                        if (isOldPwdReady && isConfirmPwdReady) {
                            if (!binding.btnCommonSettingConfirmPwd.isEnabled()) {
                                binding.btnCommonSettingConfirmPwd.setEnabled(true);
                            }
                        }
                    } else {
                        isNewPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                    // Any change to the new password hides the last error so a stale message does
                    // not stay on screen.
                    if (binding.llCommonSettingInputPwdErr.getVisibility() == View.VISIBLE) {
                        binding.llCommonSettingInputPwdErr.setVisibility(View.GONE);
                    }
                    TextView tvPwdStrength = binding.layoutCommonPasswordTips.tvPwdStrength;
                    // Updates the strength bar and the per-rule tips on every keystroke from the
                    // current text.
                    GlobalDefines.passwordStrength(
                            CommonSettingResetPasswordActivity.this, strFirstPwd, tvPwdStrength,
                            binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etCommonSettingConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String strSecondPwd = s.toString();
                    // Length alone marks the confirmation ready; whether it matches the new
                    // password is checked only on click.
                    if (strSecondPwd.length() >= 8 && strSecondPwd.length() <= 40) {
                        isConfirmPwdReady = true;
                        if (isOldPwdReady && isNewPwdReady) {
                            if (!binding.btnCommonSettingConfirmPwd.isEnabled()) {
                                binding.btnCommonSettingConfirmPwd.setEnabled(true);
                            }
                        }
                    } else {
                        isConfirmPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does nothing when canRequestDataFromNetwork returns false, so no dialog is shown and no
     * request is made.
     */
    private void startModifyPwd(String oldPwd, String newPwd) {
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            return;
        }
        // Cancelling the loading dialog cancels the request through stopModifyPwd; every branch of
        // the callback checks isCanceled, so a cancelled request posts no message.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopModifyPwd();
            }
        });
        OkHttpUtil.startModifyPwd(oldPwd, newPwd, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFaliureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "run: startModifyPwd -> responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonData = new JSONObject(responseData);
                            int iResult = jsonData.getInt("result");
                            int iErrorCode = jsonData.getInt("error_code");
                            // Success needs both result and error_code to be 0, e.g.
                            // {"result":0,"error_code":0}; any other pair sends error_code as the
                            // failure code.
                            if (iResult == 0 && iErrorCode == 0) {
                                sendMsg(Constants.MSG_WHAT_MODIFY_PWD, Constants.MSG_CODE_COMMON_SUCCESSFUL, iErrorCode);
                            } else {
                                sendFaliureMsg(iErrorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.i(TAG, "jsonexception: " + e.toString());
                            e.printStackTrace();
                        }
                    } else if (!call.isCanceled()) {
                        sendFaliureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFaliureMsg(-1);
                }
            }

            private void sendFaliureMsg(int error_code) {
                sendMsg(Constants.MSG_WHAT_MODIFY_PWD, Constants.MSG_CODE_COMMON_FAILURE, error_code);
            }
        });

    }

    private void stopModifyPwd() {
        OkHttpUtil.cancelModifyPwd();
    }
}
