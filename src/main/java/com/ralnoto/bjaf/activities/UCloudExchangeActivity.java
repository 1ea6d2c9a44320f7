/*
 * Redeems an exchange code that the user types or scans, then switches among an entry layout, a
 * success layout and a failure layout. The exchange button turns on once the input reaches 8
 * characters. startUCloudExchange shows a cancellable loading dialog and sends the code through
 * OkHttpUtil.exchangePlan. The OkHttp callback reports its outcome as a Message to
 * mBaseActivityHandler, and handleMessage dismisses the dialog and shows success or maps the error
 * code. The isFailed flag makes back return from the failure layout to the entry layout instead of
 * closing the screen.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudExchangeBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 云派兑换码类
 *
 */
public class UCloudExchangeActivity extends BaseActivity<ActivityUcloudExchangeBinding> {
    /**
     * -1 marks local failures such as a network error, a non-2xx status or an unparsable body, as
     * opposed to a server error_code. Failures travel in Message.arg2, the outcome codes 3 and 4
     * in arg1, and 5 in what.
     */
    private final int ERROR_CODE_FAILURE = -1;
    private final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private final int REQUEST_CODE_FOR_QRCODE = 2;
    private final int MSG_CODE_SUCCESS = 3;
    private final int MSG_CODE_FAILURE = 4;
    private final int HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT = 5;
    /**
     * True only while the failure layout is shown; onBackPressed reads it.
     */
    private boolean isFailed = false;
    private String mExchangeCode;

    /**
     * 二维码扫描，兑换码兑换
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_scan, R.id.btn_ucloud_exchange_successful,
                R.id.btn_ucloud_exchange_fail_close, R.id.btn_ucloud_exchange, R.id.iv_clean, R.id.btn_updata_ai_ucloud};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected void onClicked(View v) {
        // The top-bar back, success close and failure close buttons all go through onBackPressed,
        // so from the failure layout they return to code entry.
        switch (v.getId()) {
            case R.id.btn_ucloud_exchange:
                startUCloudExchange();
                break;
            case R.id.btn_left_common_top_bar:
            case R.id.btn_ucloud_exchange_successful:
            case R.id.btn_ucloud_exchange_fail_close:
                onBackPressed();
                break;
            case R.id.iv_scan:
                checkPermissionCamera();
                break;
            case R.id.iv_clean:
                binding.etCardNumber.setText("");
                break;
            case R.id.btn_updata_ai_ucloud:
                // The literal "disk-vip" is passed as is to H5PayActivity.startGetH5PayLink.
                H5PayActivity.startGetH5PayLink("disk-vip", this);
                break;
            default:
                break;
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs before the switch, so every message delivered here hides the loading dialog.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT:
                // arg1 carries the outcome; arg2 holds an error code only on failure.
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
     * A 401 goes to handleToken401 without showing the failure layout. -1 shows the failure layout
     * plus a network toast. Any other code, such as a server error_code of 3, shows the failure
     * layout only.
     */
    private void handleUCloudExchageErrorCode(int statusCode) {
        switch (statusCode) {
            case 401:
                handleToken401();
                break;
            case ERROR_CODE_FAILURE:
                showFailLayout();
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            default:
                showFailLayout();
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_exchange_title));
        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 5 characters show the clear icon with the button disabled, 8 or
                // more enable it with the active background, and an empty field hides the icon.
                // Disabling only when the button is enabled avoids reloading the drawable on every
                // keystroke.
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

    /**
     * Clearing the text here fires the watcher with length 0, which hides the clear icon; the
     * success layout is left untouched.
     */
    private void showExchangeLayout() {
        isFailed = false;

        binding.btnUcloudExchange.setEnabled(false);
        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        binding.etCardNumber.setText("");
        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));

        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));

        binding.clUcloudExhcnageLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
    }

    /**
     * 显示兑换成功后的布局
     */
    private void showSuccessfulLayout() {
        // Success clears isFailed, so the next back press finishes the activity.
        isFailed = false;

        // Sets the shared static flag GlobalDefines.sIsNeedRefreshUCloudData after a redemption
        // succeeds.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // Customized builds hide the upgrade button and its label on the success screen.
        if (GlobalConfiguration.isCustomized) {
            binding.btnUpdataAiUcloud.setVisibility(View.GONE);
            binding.tvUpdataAiUcloud.setVisibility(View.GONE);
        } else {
            binding.btnUpdataAiUcloud.setVisibility(View.VISIBLE);
            binding.tvUpdataAiUcloud.setVisibility(View.VISIBLE);

        }
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);

        // Notifies any receiver registered for the action string "RECEIVER_FINISH_ACTIVITY".
        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));

    }

    private void showFailLayout() {
        isFailed = true;

        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clUcloudExchangeFailLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * 网络请求，兑换兑换码
     */
    private void startUCloudExchange() {
        // Without network access no request is made and only a toast is shown.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            mExchangeCode = binding.etCardNumber.getText().toString();
            // This needs only a non-empty code; the 8-character minimum is enforced only through
            // the button's enabled state.
            if (mExchangeCode != null && !mExchangeCode.equals("") && mExchangeCode.length() > 0) {
                // Cancelling the dialog cancels the request; the callback then sees a cancelled
                // call and posts no message.
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopUCloudExchange();
                    }
                });
                // The plan id is fixed at 2 for every exchange.
                exchangeUCloudPackage(mExchangeCode, 2);
            }
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopUCloudExchange() {
        OkHttpUtil.cancelExchangePlan();
    }

    private void exchangeUCloudPackage(String code, int planID) {
        OkHttpUtil.exchangePlan(code, planID, 1, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancellation reaches the callback as a failure, so the isCanceled check keeps a
                // cancelled request from showing the failure layout.
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = null;
                    if (response.body() != null) {
                        // The body can be read only once, so it is stored in string before
                        // parsing.
                        string = response.body().string();
                    }
                    if (string != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // getInt throws JSONException when a key is missing, which gives -1.
                            // For example, {"result":0,"error_code":0} succeeds,
                            // {"result":0,"error_code":5} fails with 5, and any nonzero result
                            // fails with its error_code.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0) {
                                if (errorCode == 0) {
                                    // The result goes to mBaseActivityHandler rather than changing
                                    // views here; handleMessage applies it.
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

            // Packs a failure outcome and its code into one message so that handleMessage can
            // route it to handleUCloudExchageErrorCode.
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
        // From the failure layout, back resets the form instead of finishing.
        if (isFailed) {
            showExchangeLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When permission results are passed to EasyPermissions, this annotation makes it call the
     * method again after the camera request is granted, which then opens the scanner.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] permission = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permission)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // The scan result comes back in onActivityResult under REQUEST_CODE_FOR_QRCODE.
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, permission);
        }
    }

    /*
    获取二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            if (data != null) {
                String result = data.getStringExtra("KEY_QR_CODE");
                // Results shorter than 8 characters are ignored, which matches the button
                // threshold. setText fires the watcher, which enables the button, and setSelection
                // moves the cursor to the end.
                if (result != null && result.length() >= 8) {
                    binding.etCardNumber.setText(result);
                    binding.etCardNumber.setSelection(binding.etCardNumber.getText().length());
                }
            }
        }
    }
}
