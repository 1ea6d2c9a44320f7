/*
 * Lets a wallet user set a six-character pay password. initViews checks connectivity, decides
 * whether the account password row is shown, and wires watchers that strip spaces and toggle the
 * clear and visibility controls. The confirm button runs startSetPayPasswordThread, which
 * validates the fields locally and then calls setPayPassword to send the request through
 * OkHttpUtil behind a cancellable loading dialog. The network callback never touches views; it
 * turns the server reply into code 10161 with a success or failure status and an error code, and
 * handleMessage switches the screen to the success, failure or inline-error state. isThridLogin,
 * set once in initViews, is shared state that both hides the account password row and skips its
 * validation.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.databinding.FragmentCloudServiceRechargePasswordSettingBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPayPasswordSettingFragment extends BaseFragment<FragmentCloudServiceRechargePasswordSettingBinding> {
    private static final String TAG = "WalletPayPasswordSettingFragment";

    /**
     * Holds the attaching activity as cast in onAttach; used for the loading dialog, toast, top
     * bar and token-expiry handling.
     */
    private WalletMainActivity mActivity;
    private String mAccesstoken = GlobalDefines.sAccessToken;

    private int mSetPayPasswordThreadID = 0;
    /**
     * Becomes true only when initViews finds a username that is neither a valid phone number nor a
     * valid email and GlobalDefines reports a third-party login; it stays false when the network
     * check in initViews fails.
     */
    private boolean isThridLogin = false;

    public static WalletPayPasswordSettingFragment newInstance() {
        WalletPayPasswordSettingFragment instance = new WalletPayPasswordSettingFragment();
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than WalletMainActivity.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each of these ids has its own case in onClicked below.
        return new int[]{R.id.iv_clean_account, R.id.iv_clean_password, R.id.iv_clean_pay_password, R.id.iv_clean_confirm_pay_password, R.id.btn_set_pay_password_confirm, R.id.btn_confirm_successful};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()){
            case R.id.iv_clean_account :
                binding.etLoginAccount.setText("");
                break;
            case R.id.iv_clean_password :
                // The clear icons only empty their field; the field's text watcher then sees an
                // empty sequence and hides the icon again.
                binding.etLoginPassword.setText("");
                break;
            case R.id.iv_clean_pay_password :
                binding.etPayPassword.setText("");
                break;
            case R.id.iv_clean_confirm_pay_password :
                binding.etConfirmPayPassword.setText("");
                break;
            case R.id.btn_set_pay_password_confirm :
                // Runs local validation and sends the request only if every check passes.
                startSetPayPasswordThread();
                break;
            case R.id.btn_confirm_successful :
                // Leaves the screen from the success layout's button.
                mAttachActivity.onBackPressed();
                break;
            default:break;
        }
    }

    @Override
    public void initViews(View view) {
        // Without network access no listeners are attached and only the network error layout is
        // shown.
        if (GlobalDefines.canRequestDataFromNetwork(mAttachActivity)) {
            //检测用户类型
            if (!GlobalDefines.isPhoneValidity(GlobalDefines.sUsername) && !GlobalDefines.checkEmailValidity(GlobalDefines.sUsername) && GlobalDefines.isThirdLogin()) {
                isThridLogin = true;
            }

            // The account field always shows the stored username, even when the password row is
            // hidden.
            binding.etLoginAccount.setText(GlobalDefines.sUsername);

            if (isThridLogin) {
                // Third-party accounts get no login password row or tip, and no watcher or
                // visibility toggle is attached to that field.
                binding.rlAccountPasswordLayout.setVisibility(View.GONE);
                binding.tvPayPasswordTip.setVisibility(View.GONE);
            } else {
                binding.rlAccountPasswordLayout.setVisibility(View.VISIBLE);
                binding.tvPayPasswordTip.setVisibility(View.VISIBLE);
                binding.etLoginPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {
                        // Shows the clear icon only while the field has text.
                        if (charSequence != null && !charSequence.toString().equals("")) {
                            binding.ivCleanPassword.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivCleanPassword.setVisibility(View.GONE);
                        }

                        // Removes every space by splitting on a single space and concatenating the
                        // pieces. Example: with "abc", typing a space at index 1 gives "a bc" with
                        // i equal to 1, so the field is reset to "abc" and the cursor returns to
                        // 1. setText fires this watcher again, but the new text has no space, so
                        // the recursion ends there.
                        if (charSequence.toString().contains(" ")) {
                            String[] str = charSequence.toString().split(" ");
                            String str1 = "";
                            for (int idx = 0; idx < str.length; idx++) {
                                str1 += str[idx];
                            }
                            binding.etLoginPassword.setText(str1);
                            binding.etLoginPassword.setSelection(i);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The checkbox state picks between showing and masking the characters.
                binding.cbPasswordVisibility.setOnCheckedChangeListener((compoundButton, b) -> setPasswordVisibility(b));
            }

            // Same clear-icon and space-stripping behavior as the login password watcher, applied
            // to the new pay password.
            binding.etPayPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence != null && !charSequence.toString().equals("")) {
                        binding.ivCleanPayPassword.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivCleanPayPassword.setVisibility(View.GONE);
                    }

                    if (charSequence.toString().contains(" ")) {
                        String[] str = charSequence.toString().split(" ");
                        String str1 = "";
                        for (int idx = 0; idx < str.length; idx++) {
                            str1 += str[idx];
                        }
                        binding.etPayPassword.setText(str1);
                        binding.etPayPassword.setSelection(i);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            binding.cbPayPasswordVisibility.setOnCheckedChangeListener((compoundButton, b) -> setPayPasswordVisibility(b));

            // Same behavior again for the confirmation field, so both pay password fields are
            // compared without spaces.
            binding.etConfirmPayPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(java.lang.CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence != null && !charSequence.toString().equals("")) {
                        binding.ivCleanConfirmPayPassword.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivCleanConfirmPayPassword.setVisibility(View.GONE);
                    }

                    if (charSequence.toString().contains(" ")) {
                        String[] str = charSequence.toString().split(" ");
                        String str1 = "";
                        for (int idx = 0; idx < str.length; idx++) {
                            str1 += str[idx];
                        }
                        binding.etConfirmPayPassword.setText(str1);
                        binding.etConfirmPayPassword.setSelection(i);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            binding.cbConfirmPayPasswordVisibility.setOnCheckedChangeListener((compoundButton, b) -> setConfirmPayPasswordVisibility(b));
        } else{
            showNetworkErrorLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // result of the set pay password request
            case 10161 :
                int arg1 = msg.arg1;

                // 10000 = success, 10001 = failure
                if(arg1 == 10000){
                    showResultLayout(true);
                }else {
                    // Error -1 and any code other than 401 or 29001 fall to the generic failure
                    // layout.
                    int error = msg.arg2;
                    switch (error){
                        // token invalid
                        case 401 :
                            mActivity.handleToken401();
                            break;
                        // wrong account password
                        case 29001 :
                            // Unlike other failures, this keeps the form on screen and shows the
                            // inline tip so the user can retype.
                            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_account_password_wrong));
                            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
                            break;
                        default:
                            showResultLayout(false);
                            break;
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * Hides all three content layouts so only the network error layout is visible.
     */
    private void showNetworkErrorLayout(){
        binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
        binding.clPayPasswordSettingFailLayout.setVisibility(View.GONE);
        binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches hide the activity's top bar; the success layout has its own button that leaves
     * via onBackPressed.
     */
    private void showResultLayout(boolean isSuccess) {
        if (isSuccess) {
            mActivity.getTopBar().setVisibility(View.GONE);
            binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.VISIBLE);
            binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingFailLayout.setVisibility(View.GONE);
        } else {
            mActivity.getTopBar().setVisibility(View.GONE);
            binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingFailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setPasswordVisibility(boolean isVisibility) {
        if (isVisibility) {
            binding.etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor at the end of the text after the display mode changes.
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().toString().length());
        } else {
            binding.etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().toString().length());
        }
    }

    /**
     * Same show/mask switch as setPasswordVisibility, for the pay password field.
     */
    private void setPayPasswordVisibility(boolean isVisibility) {
        if (isVisibility) {
            binding.etPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etPayPassword.setSelection(binding.etPayPassword.getText().toString().length());
        } else {
            binding.etPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etPayPassword.setSelection(binding.etPayPassword.getText().toString().length());
        }
    }

    /**
     * Same show/mask switch, for the confirmation field.
     */
    private void setConfirmPayPasswordVisibility(boolean isVisibility) {
        if (isVisibility) {
            binding.etConfirmPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etConfirmPayPassword.setSelection(binding.etConfirmPayPassword.getText().toString().length());
        } else {
            binding.etConfirmPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etConfirmPayPassword.setSelection(binding.etConfirmPayPassword.getText().toString().length());
        }
    }

    private void startSetPayPasswordThread() {
        // loginAccount holds the login password field's text, which setPayPassword sends as the
        // account password.
        String loginAccount = binding.etLoginPassword.getText().toString();
        String payPassword = binding.etPayPassword.getText().toString();
        String confirmPayPassword = binding.etConfirmPayPassword.getText().toString();

        // third-party logins have no account password to check
        if (!isThridLogin) {
            // An empty string also has a length below 6, so this rejects only an empty field; a
            // password of one to five characters passes.
            if ((loginAccount.length() < 6) && (loginAccount.length() == 0 || loginAccount.equals(""))) {
                binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_no_account_password));
                binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Checks stop at the first failure, so a mismatch is reported before the length: "123456"
        // against "123457" shows the not-match message.
        if (!payPassword.equals(confirmPayPassword)) {
            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_not_match));
            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // Both fields are equal by now, so "12345" in each reaches this check and shows the format
        // error; only exactly six characters pass.
        if ((payPassword.length() != 6) || (confirmPayPassword.length() != 6)) {
            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_paypassword_format_error));
            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // INVISIBLE rather than GONE clears an earlier error while keeping the tip's space in the
        // layout.
        binding.clPayPasswordErrorTip.setVisibility(View.INVISIBLE);
        setPayPassword(loginAccount, payPassword);
    }

    private void setPayPassword(String accountPassword, String payPassword) {
        // Connectivity is checked again at send time; when offline, only a toast is shown and
        // neither the dialog nor the request is started.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the request; the callbacks below then see
            // isCanceled and post nothing.
            mActivity.showLoadingDialog(false, "",
                    new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelSetPayPassword();
                        }
                    });
            // The flag sent is GlobalDefines.isThirdLogin() itself, not isThridLogin, which also
            // needs the username to fail the phone and email checks.
            OkHttpUtil.setPayPassword(GlobalDefines.isThirdLogin(), accountPassword, payPassword, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "setPayPassword onFailure exception: " + e.toString());
                    // A cancelled call reports here too, so this check keeps a user cancel from
                    // showing the failure layout.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx HTTP response posts a generic failure (-1) unless the call was
                    // cancelled.
                    if (response.isSuccessful()) {
                        // The body is read once into a string; a missing body leaves responseData
                        // null.
                        String responseData = ((response.body() != null) ? response.body().string() : null);
                        if ((responseData != null) && (!call.isCanceled())) {
                            LogUtil.i(TAG, "setPayPassword onResponse responseData: " + responseData);
                            try {
                                // A missing key or a non-numeric value in result, error_code or
                                // password throws JSONException and ends in a generic failure.
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                // Success needs result 0, error_code 0 and password equal to
                                // "true". Example: result 1 with error_code 29001 posts 29001 and
                                // shows the inline wrong-password tip, while result 1 with
                                // error_code 0 posts 0, which falls to the generic failure layout.
                                if (result == 0 && errorCode == 0) {
                                    String password = jsonObject.getString("password");
                                    if (password.equals("true")) {
                                        sendMsg(10161, 10000, errorCode);
                                    } else {
                                        // A zero result whose password is not "true" is still
                                        // treated as a failure with no server code.
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "setPayPassword onResponse exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            // A missing body on a successful HTTP status also counts as a generic
                            // failure.
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                // Posts code 10161 with status 10001 and the error code, the values handleMessage
                // checks; -1 marks failures that carry no server code.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10161, 10001, errorCode);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error),
                    Toast.LENGTH_SHORT);
        }
    }

}
