/*
 * Redeems a typed voucher code for a wallet top-up, switching one screen between three panels: the
 * entry form, a success panel and a failure panel. Typing enables the confirm button once the code
 * has at least 8 characters. A confirm click is checked for network, then rechargeVCoin shows a
 * cancellable loading dialog and sends the code through OkHttpUtil.exchangePlan. The network
 * callback never touches views itself: it reports through sendMsg with what 10311, and
 * handleMessage dismisses the dialog and picks the panel, or hands a 401 error code to
 * handleToken401. The retry button returns to the entry form with an empty field.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudServiceRechargeTopUpBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargeVCoinActivity extends BaseActivity<ActivityCloudServiceRechargeTopUpBinding> {

    private final static String TAG = "WalletRechargeVCoinActivity";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WalletRechargeVCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_recharge_confirm, R.id.btn_recharge_successful_close, R.id.btn_recharge_again, R.id.btn_recharge_fail_close, R.id.iv_clean};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_recharge_confirm:
                // Returns early when isCanClick(500) rejects the tap, so a rejected tap starts no
                // request.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                startRechargeThread();
                break;
            case R.id.btn_recharge_successful_close:
                onBackPressed();
                break;
            case R.id.btn_recharge_again:
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // Going back to the form clears the field, which also hides the clear icon through
                // the TextWatcher, and greys the confirm button's background.
                showRechargeLayout();
                binding.etCardNumber.setText("");
                binding.btnRechargeConfirm.setBackgroundResource(R.drawable.btn_login_gray);
                break;
            case R.id.btn_recharge_fail_close:
                // Unlike the success close, which goes through onBackPressed, the failure close
                // finishes the activity directly.
                finish();
                break;
            case R.id.iv_clean:
                binding.etCardNumber.setText("");
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message before dispatch, since any reply ends
        // the request that rechargeVCoin started.
        dismissLoadingDialog();
        switch (msg.what) {
            case 10311:
                // arg1 10000 marks success, with the credited value as a String in obj. Any other
                // arg1 is a failure whose arg2 carries the server error_code, or -1 for transport
                // and parse errors. For example, error_code 401 goes to handleToken401, while
                // error_code 5 or -1 shows the failure panel.
                if (msg.arg1 == 10000) {
                    showSuccessfulLayout((String) msg.obj);
                } else {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showFailLayout();
                    }
                }
                break;
        }
    }

    private void initView() {
        // Only the entry form starts visible; handleMessage switches in the success and failure
        // panels later.
        binding.clRechargeLayout.setVisibility(View.VISIBLE);
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
        binding.clRechargeFailLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_recharge_title));
        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length drives the controls. At 1 to 7 characters the clear icon shows, and the
                // confirm button is greyed and disabled if it was enabled. At 8 or more the button
                // is enabled with the normal background. At 0 only the clear icon is hidden. For
                // example, typing the 8th character enables confirm, and deleting it disables it
                // again.
                if (editable.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);
                    if (editable.length() >= 8) {
                        binding.btnRechargeConfirm.setBackgroundResource(R.drawable.new_btn_bg_selector);
                        binding.btnRechargeConfirm.setEnabled(true);
                    } else {
                        if (binding.btnRechargeConfirm.isEnabled()) {
                            binding.btnRechargeConfirm.setEnabled(false);
                            binding.btnRechargeConfirm.setBackgroundResource(R.drawable.btn_login_gray);
                        }
                    }
                } else {
                    binding.ivClean.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showSuccessfulLayout(String rechargePoint) {
        // The top bar is hidden on the result panel, and the formatted string resource is rendered
        // as HTML with rechargePoint inserted, such as the value "50" from the reply.
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.tvRechargeSuccessfulCount.setText(Html.fromHtml(getResources().getString(R.string.str_top_up_successful_count, rechargePoint)));
        // Each panel change pairs a slide animation with the visibility switch: the form slides
        // out while the success panel slides in.
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRechargeLayout.setVisibility(View.GONE);
        binding.clRechargeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clRechargeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setVisibility(View.GONE);
    }

    private void showFailLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.clRechargeLayout.setVisibility(View.GONE);
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRechargeFailLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
    }

    private void showRechargeLayout() {
        // Restores the title and the top bar that the result panels hid, then slides the form back
        // in while both result panels slide out.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_recharge_title));
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRechargeLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clRechargeFailLayout.setVisibility(View.GONE);
        binding.clRechargeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
    }

    private void startRechargeThread() {
        // Without a usable network only a toast is shown; no request or loading dialog is started.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        String chargeVoucher = binding.etCardNumber.getText().toString();
        // An empty field sends nothing.
        if (null != chargeVoucher && !chargeVoucher.equals("") && chargeVoucher.length() > 0) {
            rechargeVCoin(chargeVoucher);
        }
    }

    private void rechargeVCoin(String chargeVoucher) {
        // The dialog's cancel listener cancels the exchange request. Each callback branch checks
        // call.isCanceled(), so a cancelled request posts no failure message and the form stays as
        // it is.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelExchangePlan();
            }
        });

        OkHttpUtil.exchangePlan(chargeVoucher, 1, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an HTTP success with a body is parsed. A non-success status or a missing
                // body becomes failure -1, unless the call was cancelled.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "exchangePlan responseData: " + responseData);
                        try {
                            // The reply must hold integer result and error_code. A missing key or
                            // non-JSON text throws JSONException, which is reported as failure -1.
                            // For example, {"result":0,"error_code":0,"value":"50"} posts success
                            // with "50", while result 1 with error_code 401 posts a failure that
                            // handleMessage routes to handleToken401.
                            JSONObject jsonObject = new JSONObject(responseData);
                            int ret = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (ret == 0 && errorCode == 0) {
                                String rechargePoint = jsonObject.getString("value");
                                sendMsg(10311,
                                        10000,
                                        errorCode,
                                        rechargePoint);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "exchangePlan onResponse exception: " + e.toString());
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

            // Failures share what 10311, with arg1 10001 and errorCode as arg2; handleMessage
            // treats any arg1 other than 10000 as a failure.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10311,
                        10001,
                        errorCode);
            }
        });
    }
}
