/*
 * Runs a two-step account sign-up screen: step one takes a phone number with its area code or an
 * email address, asks the server to send a verification code and checks the code the user types;
 * step three takes a password twice and submits the registration. Text watchers on the inputs keep
 * ready flags and enable the get-code, next and confirm buttons only when their inputs pass simple
 * length or format checks. Each request reports through an OkHttp Callback that parses a JSON
 * reply holding result and error_code, then posts a message through sendMsg that handleMessage
 * turns into the next layout or a toast. The fields mRegisterAccount, mVerifyCode, mRegisterWay
 * and mUserPosition carry values from one step to the next, so a code must be requested and
 * accepted before the password step can register. A 60-second countdown blocks a repeat code
 * request for the same account.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.AreaRegionAdapter;
import com.ralnoto.bjaf.databinding.ActivityRegisterAccountBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.AccountRegionInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.AgreementAndPrivacyTipsDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks doInOnCreateMethod, bindClickId, onClicked and handleMessage;
 * the binding field used throughout is not declared here, so it comes from that base class.
 */
public class RegisterAccountActivity extends BaseActivity<ActivityRegisterAccountBinding> {

    private static final String TAG = "RegisterAccountActivity";
    /**
     * onActivityResult accepts an area-code result only when the request code and result code
     * equal these two values and the Intent is not null.
     */
    private static final int REQUEST_CODE = 101;
    private static final int RESULT_CODE = 102;

    /**
     * Values of msg.what naming which request a reply belongs to; each request's callback posts
     * only its own code, and handleMessage switches on it.
     */
    private static final int MSG_GET_VERIFY_CODE = 10104;
    private static final int MSG_CHECK_VERIFY_CODE = 10105;
    private static final int MSG_SET_ACCOUNT_PASSWORD = 10107;

    /**
     * mRegisterWay always holds one of these two values, and it is passed unchanged to
     * OkHttpUtil.accountRegisterNew as part of the registration.
     */
    private static final int REGISTER_WAY_MOBILE = 0;
    private static final int REGISTER_WAY_EMAIL = 1;

    /**
     * Inclusive bounds used by both password watchers: 8 to 40 characters marks a field ready;
     * checkPwd applies the full rules only when confirm is tapped.
     */
    private static final int MAX_PWD_LENGTH = 40;
    private static final int MIN_PWD_LENGTH = 8;

    /**
     * Built once in initView and reused for every successful code request; onDestroy cancels it
     * and clears the field so no tick touches the views afterwards.
     */
    private VerificationCodeTimer mTimer = null;
    private int mRegisterWay = REGISTER_WAY_MOBILE;
    /**
     * Overwritten in initView with the common_language_code string resource; "cn" picks the phone
     * tab with no region picker, any other value shows the picker and the email tab. Also sent
     * with every code request.
     */
    private String mSystemLanguage = "cn";
    /**
     * Region code sent with the registration: "cn" on cn screens, otherwise the code of the row
     * picked in the region list, and empty until a row is picked.
     */
    private String mUserPosition = "";
    private String mAreaName = "";
    /**
     * Dialling code stored without the plus sign; starts as 86, is replaced by the AREA_CODE extra
     * in onActivityResult and is put in front of the phone number.
     */
    private String mPhoneRegion = "86";
    /**
     * Built when get-code is tapped; checkVerifyCode and setRegisterAccountPwd both read this
     * field, so the account that was verified is the one registered even if the input is edited
     * later.
     */
    private String mRegisterAccount = "";
    /**
     * Trimmed code read when next is tapped or agree is pressed in the tip dialog; the
     * registration call sends it again.
     */
    private String mVerifyCode = "";
    /**
     * Account whose last code request succeeded; together with isTimerRunning it stops a second
     * request for the same account during the countdown, while a different account can request at
     * once.
     */
    private String mLastAccount = "";

    /**
     * Ready flags kept by the text watchers; get-code needs the area plus the active account
     * field, next also needs a code, and confirm needs both password fields.
     */
    private boolean phoneReady = false;
    private boolean emailReady = false;
    private boolean areaReady = false;
    private boolean verificationCodeReady = false;
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    private boolean isReSend = false;
    // 是否正在请求验证码倒计时
    private boolean isTimerRunning = false;

    /**
     * Built only by initAreaRegionData, so both stay null on cn screens where the region picker is
     * hidden.
     */
    private List<AccountRegionInfo> mAccountRegionData = null;
    private AreaRegionAdapter mAreaAdapter = null;
    /**
     * Each pairs an input with its clear icon and, for the two password inputs, a visibility icon;
     * the phone and email helpers pass null for the third argument.
     */
    private EditTextUtil etuPhone = null;
    private EditTextUtil etuEmail = null;
    private EditTextUtil etuPassword = null;
    private EditTextUtil etuConfirmPassword = null;
    /**
     * At most one tip dialog is kept: showAgreementAndPrivacyTipsDialog dismisses and drops the
     * old one before building a new one.
     */
    private AgreementAndPrivacyTipsDialog mAgreementAndPrivacyTipsDialog = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the pending onTick and onFinish calls, which would otherwise keep
        // writing to the button after the screen is gone.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected int[] bindClickId() {

        // Holds the ids that onClicked has a case for; keep this array and the switch in step when
        // adding a button.
        return new int[]{R.id.iv_back, R.id.cl_select_region, R.id.tv_phone_region, R.id.tv_step1_next, R.id.btn_get_verification_code, R.id.tv_step3_confirm, R.id.tv_phone_register, R.id.tv_email_register};
    }

    @Override
    protected void onClicked(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.cl_select_region:
                showAreaRegionListLayout();
                break;
            case R.id.tv_phone_region:
                // Opens the area-code picker with the current code; onActivityResult reads the
                // chosen code from the AREA_CODE extra when both request codes match.
                SelectAreaCodeActivity.actionStart(this, mPhoneRegion);
                break;
            case R.id.tv_phone_register:
                // Tapping the tab already shown does nothing, so its input keeps its text;
                // switching tabs clears both inputs.
                if (mRegisterWay != REGISTER_WAY_MOBILE) {
                    showPhoneRegisterWayLayout();
                }
                break;
            case R.id.tv_email_register:
                if (mRegisterWay != REGISTER_WAY_EMAIL) {
                    showEmailRegisterWayLayout();
                }
                break;
            case R.id.tv_step1_next:
                // Overseas builds hide the agreement row, so the checkbox is only required on
                // other builds; without it the tip dialog opens and its agree button resumes this
                // same code check.
                if (GlobalConfiguration.isOversea || binding.cbAgreementAndPrivacy.isChecked()) {
                    // Trimmed so spaces typed around the code are not sent to the server.
                    mVerifyCode = binding.etVerificationCode.getText().toString().trim();
                    checkVerifyCode();
                } else {
                    showAgreementAndPrivacyTipsDialog(false);
                }
                break;
            case R.id.tv_step3_confirm:
                checkPwd();
                break;
            case R.id.btn_get_verification_code:
                // The account is rebuilt on every tap, so it always matches what the active input
                // shows at that moment.
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    // The area code goes in front of the number, as the login page sends it: region
                    // "49" and "15112345678" register "4915112345678".
                    mRegisterAccount = mPhoneRegion + binding.etRegisterAccountPhone.getText().toString();
                } else {
                    // The email is taken as typed, without trimming.
                    mRegisterAccount = binding.etRegisterAccountEmail.getText().toString();
                }
                LogUtil.i(TAG, "get verify code mRegisterAccount：" + mRegisterAccount);
                // Passing true to the tip dialog makes its agree button request a code rather than
                // check one.
                if (GlobalConfiguration.isOversea || binding.cbAgreementAndPrivacy.isChecked()) {
                    getVerifyCode(false, mRegisterAccount);
                } else {
                    showAgreementAndPrivacyTipsDialog(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        backMethod();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Example: a returned "44" shows "+44" on the button and makes the next phone code request
        // use "44" as the prefix.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE && data != null) {
            String chooseRegion = data.getStringExtra("AREA_CODE");
            binding.tvPhoneRegion.setText("+" + chooseRegion);
            mPhoneRegion = chooseRegion;
        }
    }

    @Override
    protected void handleMessage(Message msg) {

        // Every reply hides the loading dialog first, whether it succeeded or failed; arg1 carries
        // success or failure and arg2 the server error_code, or -1 when the call, HTTP status,
        // body or JSON failed.
        dismissLoadingDialog();
        switch (msg.what) {
            case MSG_GET_VERIFY_CODE:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    handleGetVerifyCodeSuccessful();
                } else {
                    handleGetVerifyCodeFailure(msg.arg2);
                }
                break;
            case MSG_CHECK_VERIFY_CODE:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // Step three is only reachable from here, once the server accepts the code for
                    // mRegisterAccount.
                    showStep3Layout();
                } else {
                    handleCheckVerifyCodeFailure(msg.arg2);
                }
                break;
            case MSG_SET_ACCOUNT_PASSWORD:
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    showToast(getResources().getString(R.string.str_register_successful), Toast.LENGTH_SHORT);
                    // Registration finished: the success toast is shown and the screen closes.
                    finish();
                } else {
                    handleSetAccountPwdFailure(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with no extras; all state begins from the field defaults and initView.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RegisterAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back closes the innermost view first: with the region list open it returns to step one; on
     * step three it returns to step one with the code cleared; only on step one does it leave the
     * screen.
     */
    private void backMethod() {

        if (binding.llAreaRegionListLayout.getVisibility() == View.VISIBLE) {
            hideAreaRegionListLayout();
        } else if (binding.clRegisterStep3Layout.getVisibility() == View.VISIBLE) {
            backToStep1Layout();
        } else {
            super.onBackPressed();
        }
    }

    // 初始化
    private void initView() {
        // 60000 ms in total with a tick each 1000 ms; the button shows whole seconds left, e.g.
        // 59500 ms shows "(59s)".
        mTimer = new VerificationCodeTimer(this, 60000L, 1000);
        etuPhone = new EditTextUtil(binding.etRegisterAccountPhone, binding.ivCleanPhone, null);
        etuEmail = new EditTextUtil(binding.etRegisterAccountEmail, binding.ivCleanEmail, null);
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);

        // Any non-empty region text marks the area ready and enables get-code once the active
        // account field is ready; empty text clears the flag and disables next.
        binding.tvRegisterRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    areaReady = true;
                    if (mRegisterWay == REGISTER_WAY_MOBILE) {
                        if (phoneReady) {
                            // 国家、手机号码框判定完毕
                            if (!binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(true);
                            }
                        }
                    } else {
                        if (emailReady) {
                            if (!binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(true);
                            }
                        }
                    }
                } else {
                    areaReady = false;
                    if (binding.tvStep1Next.isEnabled()) {
                        binding.tvStep1Next.setEnabled(false);
                    }
                }
            }
        });

        binding.etRegisterAccountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only in mobile mode, so edits made while the email tab is active leave
                // phoneReady unchanged.
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    // Counts characters only, 7 to 14 inclusive: 6 characters disables get-code,
                    // 11 characters with the area ready enables it.
                    if (s.length() >= 7 && s.length() <= 14) {
                        phoneReady = true;
                        if (areaReady) {
                            // 国家、手机号码框判定完毕
                            if (!binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(true);
                            }
                        }
                    } else {
                        phoneReady = false;
                        if (binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(false);
                        }
                    }
                }
            }
        });

        // Acts only in email mode; a non-empty string containing "@" counts as ready, and any
        // other format error is left to the server's ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR
        // reply.
        binding.etRegisterAccountEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRegisterWay == REGISTER_WAY_EMAIL) {
                    if (s != null) {
                        String account = s.toString();
                        if (account.length() > 0 && account.contains("@")) {
                            emailReady = true;
                            if (areaReady) {
                                // 国家、邮箱框判定完毕
                                if (!binding.btnGetVerificationCode.isEnabled()) {
                                    binding.btnGetVerificationCode.setEnabled(true);
                                }
                            }
                        } else {
                            emailReady = false;
                            if (binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });

        // Any non-empty code counts, whatever its length; next is enabled only when the active
        // account field and the area are also ready.
        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    verificationCodeReady = true;
                    if (!binding.tvStep1Next.isEnabled()) {
                        if (mRegisterWay == REGISTER_WAY_MOBILE) {
                            if (phoneReady && areaReady)
                                binding.tvStep1Next.setEnabled(true);
                        } else {
                            if (emailReady && areaReady)
                                binding.tvStep1Next.setEnabled(true);
                        }
                    }
                } else {
                    // Clearing the code, as backToStep1Layout and handleGetVerifyCodeSuccessful
                    // do, always disables next.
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


        // The strength and rule tips are refreshed on every change through
        // GlobalDefines.passwordStrength, whether or not the length is in range.
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    // Example: 7 characters disables confirm; 8 characters enables it once the
                    // confirm field is also ready.
                    if (pwd.length() >= MIN_PWD_LENGTH && pwd.length() <= MAX_PWD_LENGTH) {
                        pwdReady = true;
                        if (confirmPwdReady) {
                            // 密码框、确认密码框判定完毕
                            if (!binding.tvStep3Confirm.isEnabled()) {
                                binding.tvStep3Confirm.setEnabled(true);
                            }
                        }
                    } else {
                        pwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    }
                    GlobalDefines.passwordStrength(RegisterAccountActivity.this, pwd, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                            binding.layoutCommonPasswordTips.tvPasswordNumberTips, binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the length is checked here; whether the two entries match is checked in checkPwd
        // when confirm is tapped.
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    if (pwd.length() >= MIN_PWD_LENGTH && pwd.length() <= MAX_PWD_LENGTH) {
                        confirmPwdReady = true;
                        if (pwdReady) {
                            // 密码框、确认密码框判定完毕
                            if (!binding.tvStep3Confirm.isEnabled()) {
                                binding.tvStep3Confirm.setEnabled(true);
                            }
                        }
                    } else {
                        confirmPwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Read before the layout choice below, which depends on it, and later sent with each code
        // request.
        mSystemLanguage = getString(R.string.common_language_code);

        // Starts on step one with the region list and step three hidden; backMethod reads these
        // visibilities to decide where back goes.
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.llAreaRegionListLayout.setVisibility(View.GONE);
        binding.clRegisterStep3Layout.setVisibility(View.GONE);

        // cn screens register by phone with region "cn" and show no region picker.
        if (mSystemLanguage.equals("cn")) {
            mUserPosition = "cn";
            binding.clSelectRegion.setVisibility(View.GONE);
            // Set up front because the phone watcher needs areaReady before it enables get-code,
            // and the region text never changes on this path.
            areaReady = true;
            showPhoneRegisterWayLayout();
        } else {
            // 如果非国内, 需要选择地区
            binding.clSelectRegion.setVisibility(View.VISIBLE);
            initAreaRegionData();
            showEmailRegisterWayLayout();
        }
        initAgreementAndPrivacy();
    }

    // 初始化地区数据
    private void initAreaRegionData() {
        // Rows are added in display order; the second argument of each is the code stored in
        // mUserPosition when that row is picked.
        mAccountRegionData = new ArrayList<>();
        mAccountRegionData.add(0, new AccountRegionInfo(getResources().getString(R.string.Africa), "af"));
        mAccountRegionData.add(1, new AccountRegionInfo(getResources().getString(R.string.Asian), "as"));
        mAccountRegionData.add(2, new AccountRegionInfo(getResources().getString(R.string.Europe), "eu"));
        mAccountRegionData.add(3, new AccountRegionInfo(getResources().getString(R.string.chinese_mainland), "cn"));
        mAccountRegionData.add(4, new AccountRegionInfo(getResources().getString(R.string.NA1), "am"));
        mAccountRegionData.add(5, new AccountRegionInfo(getResources().getString(R.string.OA1), "as"));
        mAccountRegionData.add(6, new AccountRegionInfo(getResources().getString(R.string.SA1), "sa"));
        // The adapter gets the current position and name, both empty at this point on a fresh
        // screen.
        mAreaAdapter = new AreaRegionAdapter(mUserPosition, mAreaName, mAccountRegionData, new AreaRegionAdapter.AreaRegionListener() {
            @Override
            public void onAreaRegionSelected(String areaName, String countryCode) {
                // Writing the name into tvRegisterRegion fires the region watcher, which sets
                // areaReady and may enable get-code.
                mUserPosition = countryCode;
                mAreaName = areaName;
                binding.tvRegisterRegion.setText(areaName);
                binding.tvRegisterRegion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hideAreaRegionListLayout();
            }
        });
        binding.rvAreaRegionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvAreaRegionList.setAdapter(mAreaAdapter);
    }

    private void initAgreementAndPrivacy() {
        // Overseas builds hide the whole agreement row, matching onClicked, which skips the
        // checkbox test in the same case.
        if (GlobalConfiguration.isOversea) {
            binding.llAgreementAndPrivacyLayout.setVisibility(View.GONE);
        } else {
            binding.llAgreementAndPrivacyLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(getResources().getString(R.string.check_agreement_and_privacy));
            // Makes the user agreement phrase inside the sentence tappable; the next call does the
            // same for the privacy policy phrase.
            CustomViewUtil.setPortionClickText(this, text, getResources().getString(R.string.user_agreement_3), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Taps are ignored whenever CanClickUtil.isCanClick(500) returns false.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    goToAgreement();
                }
            });
            CustomViewUtil.setPortionClickText(this, text, getResources().getString(R.string.privacy_policy_3), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    goToPrivacy();
                }
            });
            // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
            binding.tvAgreementAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvAgreementAndPrivacy.setText(text);
            binding.tvAgreementAndPrivacy.setHighlightColor(getResources().getColor(R.color.color_invariant_00000000));
        }
    }

    /**
     * isGetVerifyCode picks what agree resumes: true requests a code for mRegisterAccount, false
     * reads the typed code and checks it.
     */
    private void showAgreementAndPrivacyTipsDialog(boolean isGetVerifyCode) {
        LogUtil.i(TAG, "showAgreementAndPrivacyTipsDialog isGetVerifyCode = " + isGetVerifyCode);
        if (mAgreementAndPrivacyTipsDialog != null){
            if (mAgreementAndPrivacyTipsDialog.isShowing()){
                mAgreementAndPrivacyTipsDialog.dismiss();
            }
            mAgreementAndPrivacyTipsDialog = null;
        }
        mAgreementAndPrivacyTipsDialog = new AgreementAndPrivacyTipsDialog(this, new AgreementAndPrivacyTipsDialog.OnButtonClickListener() {
            @Override
            public void onAgreeClick() {
                // Agree also ticks the checkbox, so later taps pass the agreement test without
                // showing the dialog again.
                binding.cbAgreementAndPrivacy.setChecked(true);
                if (isGetVerifyCode){
                    getVerifyCode(false, mRegisterAccount);
                }else{
                    mVerifyCode = binding.etVerificationCode.getText().toString().trim();
                    checkVerifyCode();
                }
            }

            @Override
            public void onDisagreeClick() {

            }

            @Override
            public void onAgreementClick() {
                goToAgreement();
            }

            @Override
            public void onPrivacyClick() {
                goToPrivacy();
            }
        });
        mAgreementAndPrivacyTipsDialog.show();
    }

    private void goToAgreement(){
        // Opens the agreement screen with what OkHttpUtil.getUserAgreement returns for "user" and
        // the user agreement title; goToPrivacy does the same with "privacy".
        UserAgreementActivity.actionStart(RegisterAccountActivity.this, OkHttpUtil.getUserAgreement("user", this), getResources().getString(R.string.user_agreement_2));
    }

    private void goToPrivacy(){
        UserAgreementActivity.actionStart(RegisterAccountActivity.this, OkHttpUtil.getUserAgreement("privacy", this), getResources().getString(R.string.privacy_policy_2));
    }


    // 显示邮箱注册
    private void showEmailRegisterWayLayout() {

        // 1、修改注册方式
        mRegisterWay = REGISTER_WAY_EMAIL;
        // 2、切换、清空界面文字
        binding.etRegisterAccountEmail.setText("");
        // Both watchers fire; the email watcher sees empty text and disables get-code, while the
        // phone watcher ignores the change because the way is already email.
        binding.etRegisterAccountPhone.setText("");
        // 3、通过更改 TextView 的 selected 来找到对应的属性改变TextView和View选取状态
        binding.tvPhoneRegister.setSelected(false);
        // The tab views draw their look from the selected state, so exactly one tab is selected at
        // a time.
        binding.viewPhoneRegister.setSelected(false);
        binding.tvEmailRegister.setSelected(true);
        binding.viewEmailRegister.setSelected(true);
        // Only the active input row and its divider are shown.
        binding.llPhoneInputLayout.setVisibility(View.GONE);
        binding.viewPhoneInput.setVisibility(View.GONE);
        binding.llEmailInputLayout.setVisibility(View.VISIBLE);
        binding.viewEmailInput.setVisibility(View.VISIBLE);
    }

    // 显示手机注册
    private void showPhoneRegisterWayLayout() {

        // 1、修改注册方式
        mRegisterWay = REGISTER_WAY_MOBILE;
        // 2、切换、清空界面文字
        binding.etRegisterAccountEmail.setText("");
        // Here the phone watcher sees empty text and disables get-code, and the email watcher
        // ignores the change.
        binding.etRegisterAccountPhone.setText("");
        // 3、通过更改 TextView 的 selected 来找到对应的属性改变TextView和View选取状态
        binding.tvPhoneRegister.setSelected(true);
        binding.viewPhoneRegister.setSelected(true);
        binding.tvEmailRegister.setSelected(false);
        binding.viewEmailRegister.setSelected(false);
        binding.llPhoneInputLayout.setVisibility(View.VISIBLE);
        binding.viewPhoneInput.setVisibility(View.VISIBLE);
        binding.llEmailInputLayout.setVisibility(View.GONE);
        binding.viewEmailInput.setVisibility(View.GONE);
    }

    // 显示地区列表布局, 选择地区
    private void showAreaRegionListLayout() {
        // The top bar shows the region title only while the list is open.
        binding.tvTopBar.setText(getResources().getString(R.string.str_register_area_region_title));
        binding.tvTopBar.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setVisibility(View.GONE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.llAreaRegionListLayout.setVisibility(View.VISIBLE);
        binding.llAreaRegionListLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    // 隐藏地区列表布局
    private void hideAreaRegionListLayout() {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout below does not move.
        binding.tvTopBar.setVisibility(View.INVISIBLE);
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.llAreaRegionListLayout.setVisibility(View.GONE);
        binding.llAreaRegionListLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * Step one's inputs keep their text while hidden, so returning from step three still shows the
     * account.
     */
    private void showStep3Layout() {
        binding.clRegisterStep1Layout.setVisibility(View.GONE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRegisterStep3Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    /**
     * Clearing the code fires the code watcher, which disables next, so a code must be entered
     * again before step three can be reached.
     */
    private void backToStep1Layout() {
        // 清空验证码
        binding.etVerificationCode.setText("");
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRegisterStep3Layout.setVisibility(View.GONE);
        binding.clRegisterStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    // 获取验证码
    private void getVerifyCode(boolean resendIsTrue, String mRegisterAccount) {
        // The parameter has the same name as the field; every caller passes the field. With no
        // network a toast is shown and nothing is sent.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            LogUtil.i(TAG, "run: getVerifyCode -> resend = " + resendIsTrue + ",  isTimerRunning = " + isTimerRunning + ", account: " + mRegisterAccount + ", mLastAccount: " + mLastAccount);
            if (isTimerRunning && mLastAccount.equals(mRegisterAccount)) {
                return;
            }
            // Cancelling the loading dialog cancels the call, and the callbacks below then post
            // nothing.
            showLoadingDialog(true, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetVerifyCode();
                }
            });
            // "reg" marks the code request as one for registration; the screen language goes with
            // it.
            OkHttpUtil.getVerifyCode(mRegisterAccount, "reg", mSystemLanguage, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 onFailure -> exception: " + e.toString());
                    // A cancelled call posts no message, so cancelling the dialog shows no error
                    // toast.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in a local before
                            // parsing.
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 responseData：" + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 result = " + result + ", errorCode = " + errorCode);
                                // Both result and error_code must be 0; a missing key makes getInt
                                // throw, which is handled below as failure -1.
                                if (result == 0 && errorCode == 0) {
                                    // Updated only on success, so a failed request never blocks an
                                    // immediate retry for the same account.
                                    mLastAccount = mRegisterAccount;
                                    sendMsg(MSG_GET_VERIFY_CODE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 Exception = " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Shared by every failure path in this callback so they all report under
                // MSG_GET_VERIFY_CODE.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(MSG_GET_VERIFY_CODE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    // 验证验证码
    private void checkVerifyCode() {
        // Checks the code against mRegisterAccount from the last get-code tap, not against what
        // the input shows now.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(true, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckVerifyCode();
                }
            });
            OkHttpUtil.checkVerifyCode(mRegisterAccount, mVerifyCode, "reg", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 onFailure -> exception : " + e.toString());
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
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 result = " + result + ", errorCode = " + errorCode);
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(MSG_CHECK_VERIFY_CODE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    // The server's error_code is passed on so
                                    // handleCheckVerifyCodeFailure can choose the toast.
                                    sendMsg(MSG_CHECK_VERIFY_CODE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(MSG_CHECK_VERIFY_CODE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    // 设置密码前检测
    private void checkPwd() {

        // Checks run in order and stop at the first failure with its own toast; e.g. "Abcdefg1"
        // against "Abcdefg2" stops at the mismatch before any format rule runs.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            String pwd = binding.etPwd.getText().toString();
            String confirmPwd = binding.etConfirmPwd.getText().toString();
            LogUtil.i(TAG, "run: checkPwd");
            if (!pwd.equals(confirmPwd)) {
                showToast(getResources().getString(R.string.str_password_does_not_match), Toast.LENGTH_SHORT);
                return;
            }

            // When GlobalDefines.isNeedModifyPwd returns true, the format error toast is shown and
            // nothing is sent.
            if (GlobalDefines.isNeedModifyPwd(pwd)) {
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                return;
            }

            // A password that fails GlobalDefines.checkAccountPwdValidity shows the rule tips
            // toast instead.
            if (!GlobalDefines.checkAccountPwdValidity(pwd)) {
                showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
                return;
            }

            setRegisterAccountPwd();
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }

    }

    // 设置密码
    private void setRegisterAccountPwd() {
        // Only reached from checkPwd after all local checks have passed.
        showLoadingDialog(true, getResources().getString(R.string.str_register_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelAccountRegister();
            }
        });
        LogUtil.i(TAG, "run: setRegisterAccountPwd -> mRegisterAccount: " + mRegisterAccount);
        // Sends the account and code from step one, the password as typed without trimming, the
        // region code and the register way.
        OkHttpUtil.accountRegisterNew(mRegisterAccount, binding.etPwd.getText().toString(), mUserPosition, mVerifyCode, mRegisterWay, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i(TAG, "run: 注册 -> 设置密码 -> onFailure -> exception : " + e.toString());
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
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: 注册 -> 设置密码 -> responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "run: 注册 -> 设置密码 result = " + result + " ,errorCode = " + errorCode);
                            if (result == 0 && errorCode == 0) {
                                sendMsg(MSG_SET_ACCOUNT_PASSWORD, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "run: 注册 -> 设置密码 exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(MSG_SET_ACCOUNT_PASSWORD, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    // 获取验证码成功
    private void handleGetVerifyCodeSuccessful() {
        // Starts the countdown and marks it running for the repeat check in getVerifyCode;
        // clearing the code box disables next until the new code is typed.
        mTimer.start();
        isTimerRunning = true;
        binding.etVerificationCode.setText("");
        showToast(getResources().getString(R.string.send_verify_code_tip), Toast.LENGTH_SHORT);
    }

    // 获取验证码失败
    private void handleGetVerifyCodeFailure(int errorCode) {
        switch (errorCode) {
            // Maps the server's error_code to a toast; the account-exists and format messages
            // depend on the active tab.
            case Constants.ERROR_CODE_USER_IS_EXIST: {
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            }
            case Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR: {
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                }
                break;
            }
            // A not-activated user is handled as a successful send: the countdown starts and the
            // sent tip is shown.
            case Constants.ERROR_CODE_USER_NOT_ACTIVATED: {
                handleGetVerifyCodeSuccessful();
                break;
            }
            default: {
                showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    // 校验验证码失败
    private void handleCheckVerifyCodeFailure(int errorCode) {
        // Any code not listed falls through to the default toast.
        switch (errorCode) {
            case Constants.ERROR_CODE_VERIFY_CODE_OVERDUE: {
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            }
            case Constants.ERROR_CODE_VERIFY_CODE_ERROR: {
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            }
            case Constants.ERROR_CODE_USER_IS_EXIST: {
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            }
            case Constants.ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR: {
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                showToast(getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    // 设置账号密码失败
    private void handleSetAccountPwdFailure(int errorCode) {
        // Any code not listed here falls through to the network error toast.
        switch (errorCode) {
            case Constants.ERROR_CODE_USER_IS_EXIST: {
                if (mRegisterWay == REGISTER_WAY_MOBILE) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            }
            case Constants.ERROR_CODE_VERIFY_CODE_ERROR: {
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            }
            case Constants.ERROR_CODE_PASSWORD_IS_NOT_IRREGULARITIES: {
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                break;
            }
            case Constants.ERROR_CODE_VERIFY_CODE_OVERDUE: {
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * An inner class, so it clears the activity's isTimerRunning directly; the weak reference is
     * used only to reach the button.
     */
    private class VerificationCodeTimer extends CountDownTimer {

        WeakReference<RegisterAccountActivity> mWeakReference;

        public VerificationCodeTimer(RegisterAccountActivity registerAccountActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(registerAccountActivity);
        }

        @Override
        public void onFinish() {
            // Clears the flag before touching the button, so a request for the same account is
            // allowed again even when the activity is gone.
            isTimerRunning = false;
            RegisterAccountActivity registerAccount = mWeakReference.get();
            if (registerAccount != null) {
                if (registerAccount.binding.btnGetVerificationCode != null) {
                    // After the countdown the button reads "resend" and is enabled again.
                    registerAccount.binding.btnGetVerificationCode.setText(R.string.str_resend);
                    registerAccount.binding.btnGetVerificationCode.setEnabled(true);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegisterAccountActivity registerAccount = mWeakReference.get();
            if (registerAccount != null) {
                if (registerAccount.binding.btnGetVerificationCode != null) {
                    // Each tick keeps the button disabled, so it cannot be tapped while the
                    // countdown runs.
                    registerAccount.binding.btnGetVerificationCode.setEnabled(false);
                    // Integer division shows whole seconds: 45300 ms left shows the resend text
                    // followed by "(45s)".
                    registerAccount.binding.btnGetVerificationCode.setText(registerAccount.getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
                }
            }
        }
    }

}
