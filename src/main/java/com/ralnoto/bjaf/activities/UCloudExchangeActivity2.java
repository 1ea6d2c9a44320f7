/*
 * Lets the user type or scan a redemption code, sends it through OkHttpUtil.exchangePlan, and
 * swaps between three panels: code input, success and failure. The network callback never touches
 * views; it packs each outcome into a Message (what = HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT, arg1
 * = success or failure, arg2 = error code) and posts it to mBaseActivityHandler, whose
 * handleMessage closes the loading dialog and picks the panel. The isFailed and isReturnCloudVideo
 * flags decide where back and close lead. A broadcast receiver registered from initView and
 * unregistered in onDestroy finishes the screen when the "RECEIVER_FINISH_ACTIVITY" action
 * arrives.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudExchange2Binding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UCloudExchangeActivity2 extends BaseActivity<ActivityUcloudExchange2Binding> {

    /**
     * Key of the Bundle extra that actionStart fills with the code and the return flag;
     * doInOnCreateMethod reads the same key.
     */
    private static final String EXCHANGE_INTENT_DATA = "EXCHANGE_INTENT_DATA";
    private static final String EXCHANGE_CODE = "EXCHANGE_CODE";
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private FinishReceiver mFinishReceiver;
    private String mExchangeCode;

    /**
     * ERROR_CODE_FAILURE marks local failures (transport error, non-2xx status, null body, bad
     * JSON); the named server codes are matched in showFailLayout to choose a cause string.
     */
    private final int ERROR_CODE_FAILURE = -1;
    private final int ERROR_CODE_NO_VERIFICATION_CODE = 27001;
    private final int ERROR_CODE_HAVA_BEEN_USED = 27002;
    private final int ERROR_CODE_PAST_DUE = 27003;
    private final int ERROR_CODE_TERRITORIAL_RESTRICTIONS = 27004;

    /**
     * Carried in Message.arg1 under what HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT; on failure arg2
     * holds the error code.
     */
    private final int MSG_CODE_SUCCESS = 3;
    private final int MSG_CODE_FAILURE = 4;

    private final int HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT = 5;

    /**
     * True only while the failure panel is shown; onBackPressed then returns to the input panel
     * instead of leaving.
     */
    private boolean isFailed = false;
    /**
     * Stays empty when no plan info is loaded globally; handed to the clause screen as is.
     */
    private String mClauseUrl = "";

    /**
     * When true, leaving this screen opens HomePageActivity on the cloud tab rather than just
     * finishing; set from the launch Bundle or after a successful exchange.
     */
    private boolean isReturnCloudVideo = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // initView runs before setText below, so the text watcher already reacts to a prefilled
        // code: a 10-character code shows the clean icon and enables the exchange button.
        initView();

        if (intent != null) {
            Bundle intentData = intent.getBundleExtra(EXCHANGE_INTENT_DATA);
            if (intentData != null) {
                // A missing code defaults to "", leaving the field empty and the button disabled.
                String exchangeCode = intentData.getString(EXCHANGE_CODE, "");
                binding.etCardNumber.setText(exchangeCode);

                isReturnCloudVideo = intentData.getBoolean("isReturnCloudVideo");
            }
        }

        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            // Built as protocol + "&" + the language/mode string from OkHttpUtil.
            mClauseUrl = GlobalDefines.sUCloudPlanInfoListJsonParse.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(this);
        }
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here is routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_scan, R.id.btn_ucloud_exchange_successful, R.id.btn_ucloud_exchange_fail_close, R.id.btn_ucloud_exchange_again, R.id.btn_ucloud_exchange, R.id.iv_clean, R.id.rl_ucloud_exchange, R.id.tv_ucloud_plan_introduce_2, R.id.btn_updata_ai_ucloud};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar://返回
                onBackPressed();
                break;
            case R.id.iv_scan://二维码
                checkPermissionCamera();
                break;
            case R.id.btn_ucloud_exchange_successful://兑换成功-->点击激活-->云存储
                gotoCloudService();
                break;
            // Close after failure follows the same return rule as back: cloud service when
            // isReturnCloudVideo is set, otherwise finish.
            case R.id.btn_ucloud_exchange_fail_close://兑换失败-->点击关闭
                if (isReturnCloudVideo) {
                    gotoCloudService();
                } else {
                    finish();
                }
                break;
            // Retrying opens the scanner again rather than the input panel.
            case R.id.btn_ucloud_exchange_again://兑换失败-->再次兑换-->扫描二维码
                checkPermissionCamera();
                break;
            case R.id.btn_ucloud_exchange://请输入兑换码-->点击兑换
                // When CanClickUtil.isCanClick(500) returns false the tap is ignored and no
                // request starts.
                if (!CanClickUtil.isCanClick(500))
                    return;
                startUCloudExchange();
                break;
            case R.id.iv_clean://请输入兑换码-->清除兑换码
                binding.etCardNumber.setText("");
                break;
            case R.id.rl_ucloud_exchange:
                //扩容套餐
                UCloudExpandPlanAcivity.actionStart(this);
                break;
            case R.id.tv_ucloud_plan_introduce_2:
                //云服务套餐协议
                UCloudServiceClauseActivity.actionstart(this, mClauseUrl);
                break;
            case R.id.btn_updata_ai_ucloud:
                // Opens the H5 payment flow with the "disk-vip" key.
                H5PayActivity.startGetH5PayLink("disk-vip",this);
        }
    }

    /**
     * Launches without the Bundle extra, so the field starts empty and isReturnCloudVideo stays
     * false.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudExchangeActivity2.class);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String exchangeCode) {
        actionStart(context,exchangeCode,false);
    }
    public static void actionStart(Context context, String exchangeCode,boolean isReturnCloudVideo) {
        Intent intent = new Intent(context, UCloudExchangeActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXCHANGE_CODE, exchangeCode);
        // read back from the bundle in doInOnCreateMethod
        bundle.putBoolean("isReturnCloudVideo", isReturnCloudVideo);
        intent.putExtra(EXCHANGE_INTENT_DATA, bundle);
        intent.putExtra("isReturnCloudVideo", isReturnCloudVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initRecevicer, which initView calls during creation.
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Dismissed before the switch so the dialog closes for every result, success or failure.
        dismissLoadingDialog();

        switch (msg.what) {
            case HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        showSuccessfulLayout();
                        break;
                    case MSG_CODE_FAILURE:
                        handleUCloudExchageErrorCode(msg.arg2);
                        break;
                }
                break;
        }
    }

    /**
     * 兑换失败，处理错误码
     * @param errorCode
     */
    private void handleUCloudExchageErrorCode(int errorCode) {
        // 401 is passed to the inherited handleToken401 instead of the failure panel; every other
        // code, including -1, shows the failure panel.
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showFailLayout(errorCode);
                break;
        }

    }

    /**
     * Raises GlobalDefines.isChangeFragment and passes show_index 1 to HomePageActivity, then
     * finishes so this screen leaves the back stack.
     */
    private void gotoCloudService() {
        LogUtil.i(TAG, "run: UCloudExchangeActivity2 -> gotoCloudService");

        Intent intent = new Intent(UCloudExchangeActivity2.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    private void initView() {
        initRecevicer();

        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_exchange_title));
        binding.tvUcloudPlanIntroduce2.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));

        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 0 hides the clean icon and disables the button; 1 to 7 characters show
                // the icon but keep it disabled; 8 or more enable it with the selector3
                // background. Disabling is skipped when already disabled, so the background is not
                // reset on each keystroke.
                if (s.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);

                    if (s.length() >= 8) {
                        binding.btnUcloudExchange.setEnabled(true);
                        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.new_btn_bg_selector3));
                    } else {
                        if (binding.btnUcloudExchange.isEnabled()) {
                            binding.btnUcloudExchange.setEnabled(false);
                            binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                        }
                    }
                } else {
                    binding.ivClean.setVisibility(View.INVISIBLE);

                    if (binding.btnUcloudExchange.isEnabled()) {
                        binding.btnUcloudExchange.setEnabled(false);
                        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                    }
                }
            }
        });

    }

    private void initRecevicer() {
        mFinishReceiver = new FinishReceiver();
        // Any broadcast with this action finishes the activity.
        registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
    }

    /**
     * 显示设置兑换码界面
     */
    private void showExchangeLayout() {
        // Resets to the input panel with slide animations; used when back is pressed on the
        // failure panel. Clearing the field fires the watcher, which hides the clean icon.
        isFailed = false;

        binding.btnUcloudExchange.setEnabled(false);
        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        binding.etCardNumber.setText("");

        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_right_out));
        binding.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_in));
        binding.clUcloudExhcnageLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_in));

    }

    /**
     * 显示设置兑换界面（无入场滑入动画）
     */
    private void showExchangeLayoutNoAnimation() {
        // Same reset without animations, used right before a scanned code is written into the
        // field.
        isFailed = false;

        binding.btnUcloudExchange.setEnabled(false);
        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        binding.etCardNumber.setText("");

        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.clUcloudExhcnageLayout.setVisibility(View.VISIBLE);
    }

    private void showSuccessfulLayout() {
        // After success, back and the fail-close button both lead to the cloud service; the global
        // refresh flag asks for updated cloud data.
        isReturnCloudVideo = true;
        isFailed = false;

        GlobalDefines.sIsNeedRefreshUCloudData = true;

        // Customized builds hide both the AI upgrade button and its text.
        if (GlobalConfiguration.isCustomized){//隐藏升级AI云盘
            binding.btnUpdataAiUcloud.setVisibility(View.GONE);
            binding.tvUpdataAiUcloud.setVisibility(View.GONE);
        } else {
            binding.btnUpdataAiUcloud.setVisibility(View.VISIBLE);
            binding.tvUpdataAiUcloud.setVisibility(View.VISIBLE);
        }
        binding.rlCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_out));
        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_out));
        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_right_in));
        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);
    }

    private void showFailLayout(int errorCode) {
        // cause_5 is kept for -1 and for any code not listed below.
        String failCause = getResources().getString(R.string.str_ucloud_exchange_failed_cause_5);

        switch (errorCode) {
            case ERROR_CODE_NO_VERIFICATION_CODE:
                failCause = getResources().getString(R.string.str_ucloud_exchange_failed_cause_1);
                break;
            case ERROR_CODE_HAVA_BEEN_USED:
                failCause = getResources().getString(R.string.str_ucloud_exchange_failed_cause_2);
                break;
            case ERROR_CODE_PAST_DUE:
                failCause = getResources().getString(R.string.str_ucloud_exchange_failed_cause_3);
                break;
            case ERROR_CODE_TERRITORIAL_RESTRICTIONS:
                failCause = getResources().getString(R.string.str_ucloud_exchange_failed_cause_4);
                break;
        }
        // Set so that back returns to the input panel instead of leaving.
        isFailed = true;

        binding.rlCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_out));
        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_left_out));
        binding.clUcloudExchangeFailLayout.setVisibility(View.VISIBLE);
        binding.tvUcloudExchangeFailText.setText(failCause);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(UCloudExchangeActivity2.this, R.anim.slide_right_in));
        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * 兑换网络请求接口
     */
    private void startUCloudExchange() {
        // Without network only a toast is shown and no request or dialog starts.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            mExchangeCode = binding.etCardNumber.getText().toString();

            // An empty field does nothing: no dialog, no request.
            if (mExchangeCode != null && !mExchangeCode.equals("")) {
                if (mExchangeCode.length() > 0) {
                    // Cancelling the dialog cancels the request through OkHttpUtil; the callback
                    // then checks call.isCanceled and posts nothing.
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopUCloudExchange();
                        }
                    });

                    exchangeUCloudPlan(mExchangeCode, 2);
                }
            }

        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取消兑换
     */
    private void stopUCloudExchange() {
        OkHttpUtil.cancelExchangePlan();
    }

    /**
     * 兑换云盘容量
     * @param exchangeCode
     * @param verifyCodeType
     */
    private void exchangeUCloudPlan(String exchangeCode, int verifyCodeType) {
        OkHttpUtil.exchangePlan(exchangeCode, verifyCodeType, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures post -1 unless the call was cancelled by the user.
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success needs an HTTP 2xx status, a body, and both "result" and "error_code"
                // equal to 0. For {"result":0,"error_code":27002} failure posts 27002 and
                // showFailLayout picks cause_2; a missing key throws JSONException and posts -1.
                if (response.isSuccessful()) {

                    String jsonStr = null;
                    if (response.body() != null) {
                        // The body is read once into a string before parsing.
                        jsonStr = response.body().string();
                    }

                    if (jsonStr != null) {
                        // A cancelled call posts no message even when a full response arrived.
                        if (!call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        Message msg = mBaseActivityHandler.obtainMessage();
                                        msg.what = HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT;
                                        msg.arg1 = MSG_CODE_SUCCESS;
                                        mBaseActivityHandler.sendMessage(msg);
                                    } else {
                                        failure(errorCode);
                                    }
                                } else {
                                    failure(errorCode);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }

                } else {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }

            /**
             * 兑换失败都会调用failure
             * @param errorCode
             */
            private void failure(int errorCode) {
                Message msg = mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT;
                msg.arg1 = MSG_CODE_FAILURE;
                msg.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Checked in this order: failure panel first, then the return flag, then the default back
        // behaviour.
        if (isFailed) {
            showExchangeLayout();
        } else if (isReturnCloudVideo) {
            gotoCloudService();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The annotation marks this method for EasyPermissions to run again when request code 1 is
     * granted, so the scanner opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] params = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, params)) {
            Intent intent = new Intent(UCloudExchangeActivity2.this, CaptureActivity.class);
            // Scanner type 2 is passed to CaptureActivity, and its result comes back under
            // REQUEST_CODE_FOR_QRCODE.
            intent.putExtra("KEY_SCANNER_TYPE", 2);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale),
                    REQUEST_CODE_PERMISSION_CAMERA, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_QRCODE://相机
                // A pay result opens the "new-disk" H5 flow and closes this screen; an
                // exchange-code result fills the field. Other result codes with data do nothing.
                if (data != null) {
                    String scanResult = data.getStringExtra("KEY_QR_CODE");
                    if (resultCode == CaptureActivity.RESULT_CODE_ONLINE_PAY) {
                        H5PayActivity.startGetH5PayLink("new-disk", this);
                        finish();
                    } else if (resultCode == CaptureActivity.RESULT_CODE_EXCHANGE_CODE) {
                        // Reset first, since it clears the field; the scanned code is written
                        // after it so it is not wiped, and the cursor is moved to its end.
                        showExchangeLayoutNoAnimation();

                        binding.etCardNumber.setText(scanResult);
                        binding.etCardNumber.setSelection(binding.etCardNumber.getText().length());
                    }
                } else if (resultCode == 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * Finishes on any matching broadcast; the intent's contents are not read.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
