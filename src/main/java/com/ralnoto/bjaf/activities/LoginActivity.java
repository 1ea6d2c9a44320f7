/*
 * Runs the sign-in screen: account and password entry with an optional area-code prefix, agreement
 * consent, WeChat authorization, and a registration path that picks between one-key and normal
 * signup. Network callbacks never touch views; they post results with sendMsg, and handleMessage
 * switches on msg.what to parse replies, write preferences and update the UI. A successful login
 * writes the token, user id, server addresses and user name into the app SharedPreferences through
 * mEditor, then starts HomePageActivity and finishes. Before any deliberate navigation the code
 * sets GlobalDefines.isManualSwitch, which onPause consumes to skip the Anti_hijackingUtils pause
 * check exactly once.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityLoginBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.json.OneKeyLoginJsonParse;
import com.ralnoto.bjaf.json.PhoneRegionJsonParse;
import com.ralnoto.bjaf.ui.AgreementAndPrivacyTipsDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.LoginLimitDialog;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.Anti_hijackingUtils;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen bound to ActivityLoginBinding; BaseActivity supplies binding, sendMsg,
 * handleMessage dispatch, loading dialog and toasts used throughout.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    private static final String TAG = "LoginActivity";
    /**
     * Login type codes passed to showAgreementAndPrivacyTipsDialog so that onAgreeClick can resume
     * the flow the user started; its switch handles only LOGIN_TYPE_NORMAL and LOGIN_TYPE_WECHAT.
     */
    private static final int LOGIN_TYPE_NORMAL = 0;//账号登录
    private static final int LOGIN_TYPE_WECHAT = 1;//微信
    private static final int LOGIN_TYPE_TWITTER = 2;//推特
    private static final int LOGIN_TYPE_GOOGLE = 3;//谷歌
    /**
     * Both are assigned in doInOnCreateMethod before any init method reads them; every preference
     * write in the class goes through this single editor, mostly with apply, while the area code
     * is saved with commit.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private EditTextUtil mEtuAccount = null, mEtuPassword = null;
    /**
     * The login button is enabled only while both flags are true; each text watcher sets its own
     * flag and checks the other before enabling.
     */
    private boolean pwdReady = false, accountReady = false;
    private int mClickCount = 0;
    /**
     * Session values filled from a successful login reply and then persisted; the initial
     * addresses and ports only hold until a login overwrites them.
     */
    public String mAccessToken = null, mUsername = null;
    public int mLoginUserId = 0, mIsOpenService = 0;
    public String mEcsIP = "192.168.1.1", mEcsIP2 = "192.168.1.1", mArea = "";
    public int mEcsPort = 8000, mEcsPort2 = 8000;
    /**
     * First condition of the one-key branch in goToRegister; while it is false, the register
     * button always opens RegisterAccountActivity.
     */
    private static boolean onKeyLoginSwitch = false;
    /**
     * Created on first use in showExperienceDialog and reused on later calls.
     */
    private CommonBottomDialog mExperienceDialog = null;
    /**
     * Only the code field of this bean is used; it is prefixed to the account when the area-code
     * view is visible.
     */
    private PhoneRegionJsonParse.DataBean mAreaCodeInfo = null;
    /**
     * Recreated on every showAgreementAndPrivacyTipsDialog call after any previous instance is
     * dismissed.
     */
    private AgreementAndPrivacyTipsDialog mAgreementAndPrivacyTipsDialog = null;
    private static final String KEY_DATA = "data";
    private static final String KEY_PWD = "pwd";
    /**
     * Created and registered in initWeChatLogin; used for the install check and to send the
     * authorization request.
     */
    private IWXAPI api;
    /**
     * Holds the last system UI flag set applied, and the cached decor view both status bar methods
     * write to.
     */
    private int option = 0;
    private View decorView = null;
    /**
     * isDarkMode records the system dark mode read once in doInOnCreateMethod.
     */
    private boolean isDarkMode = false,isLoginPage = false;

    //授权页监听广播
    private class FinishReceiver extends BroadcastReceiver {
        /**
         * Any broadcast matching the filter set in initRecevicer closes this screen; the receiver
         * is registered only when a first one-key login opens the password-setting page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Created once and reused, but registerReceiver runs on every initRecevicer call.
     */
    private FinishReceiver mFinishReceiver;


    /**
     * Order matters: mSP must exist before initAreaCode and initLastAccount read it, and
     * initEditText must attach the watchers before initLastAccount sets text so that filling the
     * saved account also updates accountReady and area-code visibility.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // FLAG_SECURE marks the window content as secure, so it is blocked from screenshots and
        // from non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        GlobalDefines.sIsSwitchBackground = false;
        //根据手机是否处于深色模式，来设置状态栏文字颜色
        if (isDarkMode = getDarkModeStatus(LoginActivity.this)) {
            initDarkStatusBar();
        } else {
            initLightStatusBar();
        }
        // Transparent bars work with the layout flags set just above so the content draws
        // underneath them.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        mSP = SPUtil.getAppSharePreferences(LoginActivity.this);
        mEditor = mSP.edit();
        // Cleared so onResume only refills the account field when another screen sets it after
        // this point.
        GlobalDefines.sResetAccount = "";
        initAgreementAndPrivacy();
        initAreaCode();
        initEditText();
        initWeChatLogin();
        initLastAccount();
        checkGoogleLink();
        HomePageActivity.isLoginActivityAccess = true;
    }

    /**
     * 区域码
     */
    private void initAreaCode() {
        // A fresh bean carries only the saved code, default "86", shown with a plus sign, for
        // example "+86".
        mAreaCodeInfo = new PhoneRegionJsonParse.DataBean();
        mAreaCodeInfo.setCode(mSP.getString("SP_KEY_SREA_CODE_CODE", "86"));
        binding.tvSelectAreaCode.setText("+" + mAreaCodeInfo.getCode());
    }


    @Override
    protected int[] bindClickId() {
        // Each id listed here is dispatched to onClicked; a listed id without a case there is
        // ignored.
        return new int[]{R.id.iv_wechat_login, R.id.tv_login_operation, R.id.tv_register, R.id.tv_select_area_code, R.id.tv_forget_pwd, R.id.cl_third_ad_layout};
    }


    /**
     * 最近登录的账号
     */
    private void initLastAccount() {
        // Reads the name stored under KEY_LOGIN_LATEST_LOGIN_USERNAME by the last successful
        // account login; null or empty leaves the field blank, and setSelection puts the cursor
        // after the text.
        String account = mSP.getString("KEY_LOGIN_LATEST_LOGIN_USERNAME", null);
        if (account != null && account.length() > 0) {
            binding.etAccount.setText(account);
            binding.etAccount.setSelection(account.length());
        }
    }

    /**
     * 体验弹窗
     */
    private void showExperienceDialog() {
        // Built once; the listener refers back to the field, so the dialog must be assigned before
        // it can be clicked.
        if (null == mExperienceDialog) {
            mExperienceDialog = new CommonBottomDialog(LoginActivity.this)
                    .setCanCancelOutsize(false)
                    .setContentTextWithColor(getResources().getString(R.string.str_notice_message2))
                    .setContentTextWithColorGravity(Gravity.LEFT)
                    .setCancelText(getResources().getString(R.string.str_register_it_later))
                    .setConfirmText(getResources().getString(R.string.str_register_it_now))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // The flags mark the coming pause as intended so onPause skips the
                            // hijack check.
                            mExperienceDialog.dismiss();
                            GlobalDefines.isManualSwitch = true;
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            RegisterAccountActivity.actionStart(LoginActivity.this);
                        }

                        @Override
                        public void onClickCancel() {
                            // Declining registration still enters the home page, then closes this
                            // screen so back does not return to it.
                            GlobalDefines.isManualSwitch = true;
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        mExperienceDialog.show();
    }

    /**
     * 用户与隐私
     */
    private void initAgreementAndPrivacy() {
        // Oversea builds hide the consent row, and onClicked likewise skips the checkbox
        // requirement when isOversea is true.
        if (GlobalConfiguration.isOversea) {
            binding.llAgreementAndPrivacyLayout.setVisibility(View.GONE);
        } else {
            binding.llAgreementAndPrivacyLayout.setVisibility(View.VISIBLE);
            // The full sentence is appended first; setPortionClickText then attaches each click
            // span to its matching substring, so both link strings must appear in
            // check_agreement_and_privacy.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(getResources().getString(R.string.check_agreement_and_privacy));
            CustomViewUtil.setPortionClickText(LoginActivity.this, stringBuilder, getResources().getString(R.string.user_agreement_3), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Ignores taps arriving within 500 ms of the previous accepted click.
                    if (!CanClickUtil.isCanClick(500))
                    {
                        return;
                    }
                    goToAgreement();
                }
            });
            CustomViewUtil.setPortionClickText(LoginActivity.this, stringBuilder, getResources().getString(R.string.privacy_policy_3), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (!CanClickUtil.isCanClick(500))
                    {
                        return;
                    }
                    goToPrivacy();
                }
            });
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would not react.
            binding.tvAgreementAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvAgreementAndPrivacy.setText(stringBuilder);
            // A transparent highlight color keeps a tapped link from showing a pressed background.
            binding.tvAgreementAndPrivacy.setHighlightColor(getResources().getColor(R.color.color_invariant_00000000));
        }
    }

    private void initEditText() {
        // The account field gets a clear icon only, passing null for the visibility toggle that
        // the password field uses.
        mEtuAccount = new EditTextUtil(binding.etAccount, binding.ivCleanAccount, null);
        mEtuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The area-code selector shows only for non-empty text that
                // GlobalDefines.isShowAreaCodeLayout accepts; normalAccountLogin relies on this
                // visibility to decide whether to prefix the code.
                if (s != null && !s.toString().equals("") && GlobalDefines.isShowAreaCodeLayout(s.toString())) {
                    binding.tvSelectAreaCode.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSelectAreaCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty account sets the flag, but the button enables only if the password
                // is also ready; clearing the field disables it.
                if (s.length() > 0) {
                    accountReady = true;
                    if (pwdReady && !binding.tvLoginOperation.isEnabled()) {
                        binding.tvLoginOperation.setEnabled(true);
                    }
                } else {
                    accountReady = false;
                    if (binding.tvLoginOperation.isEnabled()) {
                        binding.tvLoginOperation.setEnabled(false);
                    }
                }
                // Editing the account hides the remaining-attempts warning left by a failed login.
                if (binding.llRemainingTimesLayout.getVisibility() == View.VISIBLE) {
                    binding.llRemainingTimesLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Password length must be between 6 and 40 inclusive: 5 characters disables the
                // button, 6 through 40 enable it when the account is ready, and 41 disables it.
                if (editable != null) {
                    int len = editable.length();
                    if (len < 6 || len > 40) {
                        pwdReady = false;
                        if (binding.tvLoginOperation.isEnabled()) {
                            binding.tvLoginOperation.setEnabled(false);
                        }
                    } else {
                        pwdReady = true;
                        if (accountReady && !binding.tvLoginOperation.isEnabled()) {
                            binding.tvLoginOperation.setEnabled(true);
                        }
                    }
                    // Only an over-length password shows the tip row; too short a password just
                    // keeps the button disabled.
                    if (len > 40) {
                        if (binding.llPasswordTipsLayout.getVisibility() != View.VISIBLE) {
                            binding.llPasswordTipsLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.llPasswordTipsLayout.getVisibility() == View.VISIBLE) {
                            binding.llPasswordTipsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void initWeChatLogin() {
        // The API is registered with the same app id it is created with; registration happens once
        // here before any sendReq.
        api = WXAPIFactory.createWXAPI(LoginActivity.this, GlobalDefines.WECHAT_APP_ID, true);
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
    }


    @Override
    protected void onClicked(View view) {
        // Ignores any click within 800 ms of the previous accepted one, which blocks double
        // submissions for every button.
        if (!CanClickUtil.isCanClick(800))
        {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_wechat_login: {
                // Non-oversea builds need the consent checkbox; when it is unchecked, the dialog
                // asks and resumes this login type on agree.
                if (!GlobalConfiguration.isOversea && !binding.cbAgreementAndPrivacy.isChecked()) {
                    showAgreementAndPrivacyTipsDialog(LOGIN_TYPE_WECHAT);
                } else {
                    WeChatAuthorizationLogin();
                }
                break;
            }
            case R.id.tv_login_operation: {
                LogUtil.i(TAG, "onClick Login Account");
                if (!GlobalConfiguration.isOversea && !binding.cbAgreementAndPrivacy.isChecked()) {
                    showAgreementAndPrivacyTipsDialog(LOGIN_TYPE_NORMAL);
                } else {
                    normalAccountLogin();
                }
                break;
            }
            case R.id.tv_register: {
                // Each deliberate navigation sets both flags so the pause it causes skips the
                // hijack check.
                GlobalDefines.isManualSwitch = true;
                GlobalDefines.sIgnoreSwitchBackground = true;
                goToRegister();
                break;
            }
            case R.id.tv_select_area_code: {
                GlobalDefines.isManualSwitch = true;
                GlobalDefines.sIgnoreSwitchBackground = true;
                // Passes the current code so the picker can mark it; the chosen code comes back
                // through onActivityResult.
                SelectAreaCodeActivity.actionStart(this, mAreaCodeInfo.getCode());
                break;
            }
            case R.id.tv_forget_pwd: {
                GlobalDefines.isManualSwitch = true;
                GlobalDefines.sIgnoreSwitchBackground = true;
                // Cleared before opening the reset page so onResume fills the account only with a
                // value that page sets.
                GlobalDefines.sResetAccount = "";
                ResetAccountPasswordActivity.actionStart(this, false);
                break;
            }
            // Background tap only writes a log line.
            case R.id.cl_third_ad_layout: {//    第三方广告背景点击事件
                LogUtil.i("ADTEST", "run: 点击了热启动广告背景");
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // The hijack helper is notified before super.onResume.
        Anti_hijackingUtils.getinstance().onResume();
        super.onResume();
        // Refills the account a reset page left in sResetAccount, then clears it so later resumes
        // do not repeat it.
        if (!TextUtils.isEmpty(GlobalDefines.sResetAccount) && binding.etAccount != null) {
            binding.etAccount.setText(GlobalDefines.sResetAccount);
            binding.etAccount.setSelection(GlobalDefines.sResetAccount.length());
            GlobalDefines.sResetAccount = "";
        }
    }

    @Override
    protected void onPause() {
        LogUtil.e(TAG, "run: onPause -> isManualSwitch = " + GlobalDefines.isManualSwitch);
        // Consumes the one-shot flag: a deliberate navigation skips the hijack check for this
        // single pause, and any other pause runs it.
        if (GlobalDefines.isManualSwitch) {
            GlobalDefines.isManualSwitch = false;
        } else {
           Anti_hijackingUtils.getinstance().onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code must match; the code is saved with commit so it is
        // on disk before the display updates.
        if (requestCode == SelectAreaCodeActivity.REQUEST_CODE_SELECT_AREA_CODE && resultCode == SelectAreaCodeActivity.RESULT_CODE_SELECT_AREA_CODE) {//选择了区域限制代码
            // A null result intent leaves the previous code unchanged.
            if (data != null) {
                String areaCode = data.getStringExtra("AREA_CODE");
                mEditor.putString("SP_KEY_SREA_CODE_CODE", areaCode).commit();
                mAreaCodeInfo.setCode(areaCode);
                binding.tvSelectAreaCode.setText("+" + areaCode);
            }
        }
    }

    /**
     * Marks the next pause as intended before handing off to openAuthLogin.
     */
    private void openRegisterPage() {
        GlobalDefines.isManualSwitch = true;
        openAuthLogin();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            // Account login succeeds only when both result and error_code are 0; every failure
            // path below re-enables the login button except the login limit dialog path.
            case Constants.MSG_WHAT_ACCOUNT_LOGIN:{//账号流程
                LogUtil.i(TAG, "run: normalAccountLogin -> handlemessage 账号登录");
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    String responseData = (String) msg.obj;
                    if (responseData != null) {
                        try {
                            LoginJsonParse jsonParse = new Gson().fromJson(responseData, LoginJsonParse.class);
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int errorCode = jsonParse.getError_code();
                                if (result == 0 && errorCode == 0) {
                                    mAccessToken = jsonParse.getData().getAccess_token();
                                    mLoginUserId = jsonParse.getData().getUser_id();
                                    mIsOpenService = jsonParse.getData().getIs_open_service();
                                    mEcsIP = jsonParse.getData().getEcs_ip();
                                    mEcsPort = jsonParse.getData().getEcs_port();
                                    mEcsIP2 = jsonParse.getData().getEcs_ip2();
                                    mEcsPort2 = jsonParse.getData().getEcs_port2();
                                    mArea = jsonParse.getUser_position();
                                    // The stored name is the field text without the area-code
                                    // prefix, so initLastAccount restores exactly what the user
                                    // typed.
                                    mUsername = binding.etAccount.getText().toString();
                                    mEditor.putInt("app_mode", 1);
                                    LogUtil.i(TAG, "run: set APP mode 02");
                                    mEditor.putString("login_user_accesstoken", mAccessToken);
                                    mEditor.putInt("login_user_id", mLoginUserId);
                                    mEditor.putInt("login_user_is_open_service", mIsOpenService);
                                    mEditor.putString("login_user_ecsip", mEcsIP);
                                    mEditor.putInt("login_user_ecsport", mEcsPort);
                                    mEditor.putString("login_user_ecsip2", mEcsIP2);
                                    mEditor.putInt("login_user_ecsport2", mEcsPort2);
                                    mEditor.putString("login_user_name", mUsername);
                                    //记录最后一次登录的用户
                                    mEditor.putString("KEY_LOGIN_LATEST_LOGIN_USERNAME", mUsername);
                                    // A missing area is stored as an empty string, so the stored
                                    // value is never null.
                                    if (mArea == null) {
                                        mEditor.putString("login_user_area", "");
                                    } else {
                                        mEditor.putString("login_user_area", mArea);
                                    }
                                    // apply writes asynchronously; the in-memory values are
                                    // visible immediately to later reads such as refreshUserData.
                                    mEditor.apply();
                                    AgoraManager.isInitAgora = false;
                                    GlobalDefines.isManualSwitch = true;
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    // Runs after the editor is applied so it sees the new session
                                    // values.
                                    GlobalDefines.refreshUserData(LoginActivity.this);
                                    Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                    startActivity(intent);
                                    LogUtil.i(TAG, "run: 普通账号登录 -> 跳转主页");
                                    finish();
                                } else if (errorCode == Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR || errorCode == Constants.ERROR_CODE_USER_NOT_EXIST || errorCode == 10002) {
                                    binding.llRemainingTimesLayout.setVisibility(View.GONE);
                                    handleLoginFailure(errorCode);
                                } else {
                                    // For other errors remaining_time decides the outcome: 2 shows
                                    // the toast plus a warning with 2, 5 shows only the toast, and
                                    // 0 opens the limit dialog.
                                    int remainingTimes = jsonParse.getRemaining_time();
                                    if (remainingTimes > 0) {
                                        handleLoginFailure(errorCode);
                                        if (remainingTimes <= 3) {
                                            binding.tvRemainingTimes.setText(getResources().getString(R.string.str_remaining_times, remainingTimes));
                                            binding.llRemainingTimesLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.llRemainingTimesLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        int expire = jsonParse.getExpire();
                                        binding.llRemainingTimesLayout.setVisibility(View.GONE);
                                        // The limit dialog counts down from expire; the login
                                        // button stays disabled as normalAccountLogin left it
                                        // until a text edit re-enables it.
                                        new LoginLimitDialog(this).setTotalTime(expire)
                                                .setCanCancelOutsize(false)
                                                .setTitleText(getResources().getString(R.string.str_login_limit_title))
                                                .setConfirmTextColor(R.color.ColorBlue)
                                                .setConfirmText(getResources().getString(R.string.str_confirm))
                                                .setOnClickListener(new LoginLimitDialog.OnItemClickCallback() {
                                                    @Override
                                                    public void onClickConfirm() {

                                                    }
                                                }).show();
                                    }
                                }
                            } else {
                                // A null parse result is treated like a network error and
                                // re-enables the button.
                                showToast(getResources().getString(R.string.str_network_error), 0);
                                binding.tvLoginOperation.setEnabled(true);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: handle msg normal login exception: " + e.toString());
                            showToast(getResources().getString(R.string.str_network_error), 0);
                            binding.tvLoginOperation.setEnabled(true);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                        binding.tvLoginOperation.setEnabled(true);
                    }
                } else {
                    // A failure message posted by the request callback ends here.
                    showToast(getResources().getString(R.string.str_network_error), 0);
                    binding.tvLoginOperation.setEnabled(true);
                }
                LogUtil.i(TAG, "run: normalAccountLogin -> handlemessage -> 完成本次登录操作");
                break;
            }
            case Constants.MSG_WHAT_ONE_KEY_LOGIN: {//一键登录
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // The reply was already parsed by startOnekeyLogin, so obj is a
                    // OneKeyLoginJsonParse rather than a string.
                    OneKeyLoginJsonParse jsonParse = (OneKeyLoginJsonParse) msg.obj;
                    if (jsonParse != null) {
                        int errorCode = jsonParse.getError_code();
                        int result = jsonParse.getResult();
                        boolean isFirstLogin = jsonParse.isFirst_login();
                        if (errorCode == 0 && result == 0) {
                            // A first login registers the finish receiver so the password-setting
                            // page can close this screen, then opens that page with the parsed
                            // reply.
                            if (isFirstLogin) {//首次登录
                                GlobalDefines.isManualSwitch = true;
                                initRecevicer();
                                OneKeyLoginPasswordSettingActivity.actionStart(LoginActivity.this, jsonParse);
                            } else {//非首次登录
                                // An account that is not new only gets a toast.
                                showToast(getResources().getString(R.string.one_key_register_has_been_registered), 0);
                            }
                        } else {
                            // Error codes map to toasts: 500 to server error, -1, which
                            // startOnekeyLogin sends for network or parse failures, to network
                            // error, 10006 to wrong password, others to generic failure.
                            switch (errorCode) {
                                case 500: {
                                    showToast(getResources().getString(R.string.str_server_error), 0);
                                    break;
                                }
                                case -1: {
                                    showToast(getResources().getString(R.string.Network_Error), 0);
                                    break;
                                }
                                case 10006: {
                                    showToast(getResources().getString(R.string.str_pwd_error), 0);
                                    break;
                                }
                                default: {
                                    showToast(getResources().getString(R.string.one_key_register_failure), 0);
                                    break;
                                }
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.one_key_register_failure), 0);
                    }
                } else {
                    showToast(getResources().getString(R.string.one_key_register_failure), 0);
                }
                break;
            }
            // Same success handling as account login, except the user name comes from the reply,
            // no last-login name is recorded and the login button state is not touched.
            case Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN: {//三方授权登录
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    String responseData = (String) msg.obj;
                    if (responseData != null) {
                        try {
                            LoginJsonParse jsonParse = new Gson().fromJson(responseData, LoginJsonParse.class);
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int errorCode = jsonParse.getError_code();
                                if (result == 0 && errorCode == 0) {
                                    mAccessToken = jsonParse.getData().getAccess_token();
                                    mLoginUserId = jsonParse.getData().getUser_id();
                                    mIsOpenService = jsonParse.getData().getIs_open_service();
                                    mEcsIP = jsonParse.getData().getEcs_ip();
                                    mEcsPort = jsonParse.getData().getEcs_port();
                                    mEcsIP2 = jsonParse.getData().getEcs_ip2();
                                    mEcsPort2 = jsonParse.getData().getEcs_port2();
                                    mArea = jsonParse.getUser_position();
                                    mUsername = jsonParse.getData().getUsername();
                                    mEditor.putInt("app_mode", 1);
                                    LogUtil.i(TAG, "run: set APP mode 03");
                                    mEditor.putString("login_user_accesstoken", mAccessToken);
                                    mEditor.putInt("login_user_id", mLoginUserId);
                                    mEditor.putInt("login_user_is_open_service", mIsOpenService);
                                    mEditor.putString("login_user_ecsip", mEcsIP);
                                    mEditor.putInt("login_user_ecsport", mEcsPort);
                                    mEditor.putString("login_user_ecsip2", mEcsIP2);
                                    mEditor.putInt("login_user_ecsport2", mEcsPort2);
                                    mEditor.putString("login_user_name", mUsername);
                                    if (mArea == null) {
                                        mEditor.putString("login_user_area", "");
                                    } else {
                                        mEditor.putString("login_user_area", mArea);
                                    }
                                    mEditor.apply();

                                    GlobalDefines.isManualSwitch = true;
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    LogUtil.i(TAG, "run: 三方授权登录");
                                    GlobalDefines.refreshUserData(LoginActivity.this);
                                    Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showToast(getResources().getString(R.string.str_network_error), 0);
                                }
                            } else {
                                showToast(getResources().getString(R.string.str_network_error), 0);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: handle msg autorization login exception: " + e.toString());
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
            }
            break;
        }

    }

    /**
     * Unknown-user and wrong-credential codes show the password error toast; any other code shows
     * the generic failure toast, and the button is always re-enabled.
     */
    private void handleLoginFailure(int errorCode) {
        if (errorCode == Constants.ERROR_CODE_USER_NOT_EXIST || errorCode == Constants.ERROR_CODE_LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT) {
            showToast(getString(R.string.str_pwd_error), 0);
        } else {
            showToast(getString(R.string.str_login_faulure_tips), 0);
        }
        binding.tvLoginOperation.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //设置状态栏黑色字体图标，
    private void initLightStatusBar() {
        // Layout flags let content draw behind the status and navigation bars; the
        // light-status-bar flag gives dark status icons for a light background.
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (null == decorView) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
    }

    //恢复状态栏白色字体图标
    private void initDarkStatusBar() {
        // Same layout flags without the light-status-bar flag, which leaves the status icons
        // light.
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (null == decorView) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);

    }


    /**
     * No task flags are added, so callers are expected to pass an Activity context.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * 弹出用户协议和隐私政策弹窗
     *
     * @param loginType
     */
    private void showAgreementAndPrivacyTipsDialog(int loginType) {
        // Any earlier dialog is dismissed and dropped so only one is ever shown; loginType is
        // captured by the listener for onAgreeClick.
        LogUtil.i(TAG, "showAgreementAndPrivacyTipsDialog loginType = " + loginType);
        if (mAgreementAndPrivacyTipsDialog != null) {
            if (mAgreementAndPrivacyTipsDialog.isShowing()) {
                mAgreementAndPrivacyTipsDialog.dismiss();
            }
            mAgreementAndPrivacyTipsDialog = null;
        }
        mAgreementAndPrivacyTipsDialog = new AgreementAndPrivacyTipsDialog(LoginActivity.this, new AgreementAndPrivacyTipsDialog.OnButtonClickListener() {
            @Override
            public void onAgreeClick() {
                // Agreeing ticks the checkbox, so later taps skip the dialog, then resumes the
                // chosen login.
                binding.cbAgreementAndPrivacy.setChecked(true);
                switch (loginType) {
                    case LOGIN_TYPE_NORMAL: {
                        normalAccountLogin();
                        break;
                    }
                    case LOGIN_TYPE_WECHAT: {
                        WeChatAuthorizationLogin();
                        break;
                    }
                }
            }

            @Override
            public void onAgreementClick() {
                goToAgreement();
            }

            @Override
            public void onPrivacyClick() {
                goToPrivacy();
            }

            // Declining leaves the checkbox unchecked and starts no login.
            @Override
            public void onDisagreeClick() {
            }
        });
        mAgreementAndPrivacyTipsDialog.show();
    }

    /**
     * 应用协议
     */
    private void goToAgreement() {
        // Opens the user agreement page with the address built by OkHttpUtil.getUserAgreement for
        // "user".
        GlobalDefines.isManualSwitch = true;
        GlobalDefines.sIgnoreSwitchBackground = true;
        UserAgreementActivity.actionStart(LoginActivity.this, OkHttpUtil.getUserAgreement("user", this), getResources().getString(R.string.user_agreement_2));
    }

    /**
     * 隐私政策
     */
    private void goToPrivacy() {
        // Same as goToAgreement but with "privacy" and the privacy title.
        GlobalDefines.isManualSwitch = true;
        GlobalDefines.sIgnoreSwitchBackground = true;
        UserAgreementActivity.actionStart(LoginActivity.this, OkHttpUtil.getUserAgreement("privacy", this), getResources().getString(R.string.privacy_policy_2));
    }

    /**
     * The button is disabled first to block repeated submits; each outcome re-enables it through
     * handleMessage, the cancel listener or the offline branch.
     */
    private void normalAccountLogin() {
        LogUtil.i(TAG, "normalAccountLogin");
        binding.tvLoginOperation.setEnabled(false);
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the loading dialog cancels the request and restores the button, so the
            // callbacks below post nothing for cancelled calls.
            showLoadingDialog(false, getResources().getString(R.string.str_login_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAccountLogin();
                    binding.tvLoginOperation.setEnabled(true);
                }
            });
            String account = binding.etAccount.getText().toString();
            // With the area-code view visible, the code is prefixed with no separator or plus
            // sign: code "86" and account "12345" send "8612345".
            OkHttpUtil.accountLogin((binding.tvSelectAreaCode.getVisibility() == View.VISIBLE) ? (mAreaCodeInfo.getCode() + binding.etAccount.getText().toString()) : account, binding.etPwd.getText().toString(), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.e(TAG, "normalAccountLogin onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.e(TAG, "normalAccountLogin onResponse responseData received: " + (responseData != null));
                        if (responseData != null && !call.isCanceled()) {
                            sendMsg(Constants.MSG_WHAT_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
                        } else if (call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Failure messages carry MSG_CODE_COMMON_FAILURE, which handleMessage turns into a
                // network error toast and a re-enabled button.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
            binding.tvLoginOperation.setEnabled(true);
        }
    }

    private void WeChatAuthorizationLogin() {
        // Offline devices get a toast; a missing WeChat app stops the flow before any flag is set.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            if (api != null && !api.isWXAppInstalled()) {
                showToast(getResources().getString(R.string.str_please_intall_wx), 0);
                return;
            }
            // Flags are set before sendReq because the request leaves this screen for the WeChat
            // app.
            GlobalDefines.isManualSwitch = true;
            GlobalDefines.sIgnoreSwitchBackground = true;
            GlobalDefines.isBindWeChat = false;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    /**
     * Sends the token and client id to OkHttpUtil.thirdLogin; results arrive as
     * MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN, and cancelling the loading dialog only cancels the
     * request.
     */
    private void authorizationLogin(String token, String client_id) {
        LogUtil.i(TAG, "run: authorizationLogin -> loginType = " + client_id);
        showLoadingDialog(false, getResources().getString(R.string.str_login_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelThirdLogin();
            }
        });
        OkHttpUtil.thirdLogin(client_id, token, false, "", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "run: thirdLogin -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "run: thirdLogin -> onResponse received: " + (responseData != null));
                    // Unlike the account login callback, a null body here posts a failure when the
                    // call is not cancelled.
                    if (responseData != null && !call.isCanceled()) {
                        sendMsg(Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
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
                sendMsg(Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * One-key registration needs the switch on, a non-oversea, non-customized build with isV380Pro
     * set, and language code "cn"; otherwise normal registration opens.
     */
    private void goToRegister() {
        String language = getResources().getString(R.string.common_language_code);
        if (onKeyLoginSwitch && !GlobalConfiguration.isOversea && GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized && language.equals("cn")) {
            long recordStartTimestamp = mSP.getLong("KEY_OPERATION_START_TIMESTAMP", 0);
            long recordEndTimestamp = mSP.getLong("KEY_OPERATION_END_TIMESTAMP", 0);
            LogUtil.i(TAG, "run: goToRegister -> recordStartTimestamp: " + recordStartTimestamp + ", recordEndTimestamp = " + recordEndTimestamp);
            // No window stored yet, meaning operationRecord has never run, so one-key registration
            // is allowed.
            if (recordStartTimestamp == 0 && recordEndTimestamp == 0) {
                openRegisterPage();
            } else {
                long currentTimestamp = System.currentTimeMillis();
                LogUtil.i(TAG, "run: goToRegister -> currentTimestamp: " + currentTimestamp);
                // Both bounds are strict, so a timestamp equal to either end counts as outside the
                // window.
                if (recordStartTimestamp < currentTimestamp && currentTimestamp < recordEndTimestamp) {
                    int registerCount = mSP.getInt("KEY_REGISTER_COUNT", 0);
                    LogUtil.i(TAG, "run: goToRegister -> registerCount = " + registerCount);
                    // Within one window three one-key registrations are allowed: counts 0, 1 and 2
                    // proceed, and a count of 3 falls back to normal registration.
                    if (registerCount < 3) {
                        LogUtil.i(TAG, "run: goToRegister 未达到次数限制，进入一键注册");
                        openRegisterPage();
                    } else {
                        LogUtil.i(TAG, "run: goToRegister 达到次数限制，进入普通注册");
                        RegisterAccountActivity.actionStart(LoginActivity.this);
                    }
                } else {
                    // Outside the window the count resets to 0 and one-key registration is offered
                    // again; the next operationRecord then opens a fresh window.
                    mEditor.putInt("KEY_REGISTER_COUNT", 0).apply();
                    openRegisterPage();
                }
            }
        } else {
            RegisterAccountActivity.actionStart(LoginActivity.this);
        }
    }

    /**
     * Posts MSG_WHAT_ONE_KEY_LOGIN; on success the reply is checked with JSONObject for result and
     * error_code before Gson builds the full object, and a nonzero error code is forwarded so
     * handleMessage can pick the toast.
     */
    private void startOnekeyLogin(String token) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.oneKeyLogin(token, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // Recorded for every HTTP-successful reply, before the body or its result
                        // is checked.
                        operationRecord();
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.e(TAG, "run: startOnekeyLogin -> onResponse -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                // Missing result or error_code keys throw JSONException, which is
                                // reported as -1.
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    OneKeyLoginJsonParse jsonParse = new Gson().fromJson(responseData, OneKeyLoginJsonParse.class);
                                    sendMsg(Constants.MSG_WHAT_ONE_KEY_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, jsonParse);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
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
                    sendMsg(Constants.MSG_WHAT_ONE_KEY_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    /**
     * When the count is 0, the window is set to the current day from DatetimeUtils begin and end
     * times; the count then always increases by one. Example: 0 sets the window and stores 1; 2
     * stores 3, after which goToRegister refuses one-key registration until the window passes.
     */
    private void operationRecord() {
        int registerCount = mSP.getInt("KEY_REGISTER_COUNT", 0);
        LogUtil.e(TAG, "run: operationRecord -> registerCount = " + registerCount);
        if (registerCount == 0) {
            long startTimestamp = DatetimeUtils.getCurrentDayBeginTime();
            long endTimestamp = DatetimeUtils.getCurrentDayEndTime();
            LogUtil.e(TAG, "run: operationRecord -> startTimestamp: " + startTimestamp + ", endTimestamp: " + endTimestamp);
            mEditor.putLong("KEY_OPERATION_START_TIMESTAMP", startTimestamp);
            mEditor.putLong("KEY_OPERATION_END_TIMESTAMP", endTimestamp);
        }
        mEditor.putInt("KEY_REGISTER_COUNT", registerCount + 1);
        mEditor.apply();
    }

    /**
     * The receiver is reused, but each call registers it again for the "RECEIVER_FINISH_ACTIVITY"
     * action.
     */
    private void initRecevicer() {
        if (mFinishReceiver == null) {
            mFinishReceiver = new FinishReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("RECEIVER_FINISH_ACTIVITY");
        registerReceiver(mFinishReceiver, intentFilter);
    }

    private void openAuthLogin() {
    }


}
