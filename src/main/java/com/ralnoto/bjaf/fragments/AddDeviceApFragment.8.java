package com.ralnoto.bjaf.fragments;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private int mStartType;
    private int mDeviceId;
    private ScanResult mHotspotScanResult;
    private boolean isGoToConnectAP;
    private boolean isShowNotification;

    private String mBindToken;
    private String mFastPin;
    private String mWifiPassword;
    private ScanResult mWifiScanResult;
    private ScanResult mIoTDevApScanResult;
    private String mIoTDevApSSID;
    private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog;
    private MediaPlayer mTipSoundPlayer;
    private int mSendPinCodeThreadId;
    private boolean mIsPinCodeSending;
    private int mQueryIoTDevConfigNetWayThreadId;
    private AddDeviceActivity mActivity;

    // 如果之前已经查询过设备支持的配网方式，这里就可以直接用结果，而不需要重新请求
    private boolean mIsKnowSupportConfigNetWay;
    private int mKnowSupportConfigNetWayDid;
    private int mKnowSupportConfigNetWay;

private void sendPinCode(String fastPin) {
        LogUtil.d("AddDeviceApFragment", "sendPinCode() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        // 检查格式是否合法
        int pinCodeInt = 0;
        if (fastPin == null) {
            String inputText = binding.customPinCodeView.getInputText();
            // The typed PIN must be exactly 4 characters. A non-numeric input leaves pinCodeInt at
            // 0 and is rejected below, so "0000" is also rejected.
            if (inputText == null || inputText.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                pinCodeInt = Integer.parseInt(inputText);
            } catch (Exception ignored) {
            }
            if (pinCodeInt == 0) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }

        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        int finalPinCodeInt = pinCodeInt;
        // mWifiScanResult must be set before this point; its SSID and the password are packed
        // together with the bind token into the config-net content sent to the device.
        final String mQrConfigNetContent = QRCodeUtils.createQRConfigNetContent(0, 0, mBindToken, mWifiScanResult.SSID, mWifiPassword);
        com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        // Each call bumps the generation counter; the worker and its posted callbacks compare
        // their captured threadId against it, so a newer send or stopSendPinCode() silently
        // discards results from an older run.
        int threadId = ++mSendPinCodeThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                // Up to 3 attempts, but only while the result is -257; any other result ends the
                // loop at once. The loop also stops early if the generation changes.
                for (int i = 0; i < 3 && threadId == mSendPinCodeThreadId; i++) {
                    result = LoginHelper.requestBindIotDeviceByAP(2, fastPin, finalPinCodeInt, mQrConfigNetContent, com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 0L);
                    LogUtil.d("AddDeviceApFragment", "sendPinCode-run: result=" + result);
                    if (result != -257) {
                        break;
                    }
                }
                // 1000 and 1107 are both treated as success here: broadcasting stops, the phone is
                // moved to the target Wi-Fi and the bind-status polling begins.
                if (result == 1000
                        || result == 1107) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            stopBroadcastPinCode();
                            mActivity.connectToSpecifiedWifi(2, mWifiScanResult.SSID, mWifiPassword, mWifiScanResult.capabilities);
                            mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    mActivity.stopBindStatusQueryThread();
                                }
                            });
                            // Polling starts 500 ms after the switch to the target Wi-Fi is
                            // requested, with a 60000 ms limit, using the token fetched by
                            // getBindToken().
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 60000L, mBaseFragmentHandler);
                                }
                            }, 500L);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // A fastPin run (fastPin != null) never shows an error; on failure it
                            // goes back to broadcasting the PIN instead.
                            if (fastPin != null) {
                                startBroadcastPinCode(true);
                                return;
                            }
                            // 1119 gets its own message; every other failure shows the generic
                            // send failure. Both clear the typed PIN.
                            if (finalResult != 1119) {
                                mActivity.showToast(R.string.send_pin_code_fail);
                                binding.customPinCodeView.clearInput();
                            } else {
                                mActivity.showToast(R.string.pin_code_error);
                                binding.customPinCodeView.clearInput();
                            }
                        }
                    });
                }
                // This is cleared on the worker thread, before the posted UI callbacks have run,
                // so it only marks that the network calls are finished.
                mIsPinCodeSending = false;
            }
        }).start();
    }

    /**
     * Only invalidates the running send; the worker may still finish its current request, but its
     * results are ignored.
     */
    private void stopSendPinCode() {
        mSendPinCodeThreadId++;
    }



    /**
     * type 1 opens the connect-AP layout after a token is obtained, and when mStartType is 2 it
     * goes straight on to the hotspot given at start. Other types only store the token.
     */
    private void getBindToken(int type) {
        LogUtil.d ("AddDeviceApFragment", "getBindToken() called with: type = [" + type + "]");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        OkHttpUtil.getAuthorizeToken(0, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d ("AddDeviceApFragment", "getAuthorizeToken:onFailure: " + e.toString());
                // A cancel from the loading dialog ends here without a toast. The dialog's
                // onCancel has already closed the UI.
                if (call.isCanceled()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_network_error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d ("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + response.toString());
                // The dialog is closed before the cancel check, so it closes even if the call was
                // cancelled after the response arrived.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                    }
                });

                if (call.isCanceled()) {
                    return;
                }

                int isAuthToken = -1;
                int errorCode = -1;
                String bindToken = null;
                if (response.isSuccessful()) {
                    String responseString = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the body on this OkHttp callback thread; it can be
                        // read only once.
                        responseString = body.string();
                    }
                    LogUtil.d("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + responseString);

                    if (responseString != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            isAuthToken = jsonObject.getInt("result");
                            errorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // All three must hold: result 0, error_code 0 and a bind_token. A JSON parse
                // failure leaves the defaults of -1/null and falls into the error branch.
                if (isAuthToken == 0 && errorCode == 0 && bindToken != null) {
                    // The fields are written from the OkHttp thread; the fragment and the activity
                    // share the same token.
                    mBindToken = bindToken;
                    mActivity.mBindToken = bindToken;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                showConnectApLayout();
                                if (mStartType == 2) {
                                    onHotspotSelected(mHotspotScanResult);
                                }
                            }
                        }
                    });
                } else {
                    // Any code other than 37001, 37004 and 37005, including -1 from a failed parse
                    // or HTTP error, shows the generic network message.
                    if (errorCode == 37001) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.str_server_error);
                            }
                        });
                    } else if (errorCode == 37004) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_bound);
                            }
                        });
                    } else if (errorCode == 37005) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_had_bound_other);
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.net_error_connect_to_available_net_first);
                            }
                        });
                    }
                }
            }
        });

    }

    private boolean checkIsConnectedSpecifiedAP() {
        String curWiFi = getCurrentWiFiName();
        LogUtil.d("AddDeviceApFragment", "checkIsConnectedSpecifiedAP: curWiFi=" + curWiFi + ", ap=" + mIoTDevApSSID);
        // Passes when no device AP is known yet or the current SSID cannot be read (empty), so
        // checking only fails on a definite mismatch.
        return mIoTDevApSSID == null || TextUtils.isEmpty(curWiFi) || mIoTDevApSSID.equals(curWiFi);

    }

    private void showConnectSpecifiedAPDialog() {
        LogUtil.d("AddDeviceApFragment", "showConnectSpecifiedAPDialog() called");
        // Closes any dialog still showing so that repeated calls never stack two dialogs.
        if (mConnectedNotSpecifiedAPTipDialog != null && mConnectedNotSpecifiedAPTipDialog.isShowing()) {
            mConnectedNotSpecifiedAPTipDialog.dismiss();
        }
        mConnectedNotSpecifiedAPTipDialog = new CommonBottomDialog(mActivity)
                .setTitleText(R.string.not_connect_to_dev_ap)
                .setContentText(getString(R.string.not_connect_to_dev_ap_pls_connect_first) + mIoTDevApSSID)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // From API 29 on, the app opens the system Wi-Fi settings and records
                        // isGoToConnectAP so the return can be handled; older versions reconnect
                        // to the stored device AP directly.
                        if (Build.VERSION.SDK_INT >= 29) {
                            isGoToConnectAP = true;
                            isShowNotification = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        } else {
                            onHotspotSelected(mIoTDevApScanResult);
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        mConnectedNotSpecifiedAPTipDialog.show();
    }

    private void showBindTimeoutResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showBindTimeoutResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setContentText(R.string.pls_reset_device_until_hear_sound)
                .setConfirmText(R.string.i_already_reset_device)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        mActivity.scanWifiList();
                        showConnectWifiLayout();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                })
                .show();
    }

    /**
     * @param type 1: 配网失败 2: 绑定失败 3: 绑定超时 4: 绑定成功
     */
    private void playTipSound(int type) {
        LogUtil.d("AddDeviceApFragment", "playTipSound() called with: type = [" + type + "]");
        if (mTipSoundPlayer != null) {
            if (mTipSoundPlayer.isPlaying()) {
                mTipSoundPlayer.stop();
            }
            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }
        if (type == 1) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.net_connect_fail);
        } else if (type == 2) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_fail);
        } else if (type == 3) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_timeout);
        } else if (type == 4) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_success);
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }
    }

    /**
     * Reuses the cached capability only for the same device ID parsed from the SSID. did 0 means
     * none could be parsed and always forces a fresh query.
     */
    private void querySupperConfigNetWay(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        int did = GlobalDefines.parseDeviceIDFormAPName(ssid);
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay: did=" + did + ", " + mKnowSupportConfigNetWayDid + ", " + mIsKnowSupportConfigNetWay + ", " + mKnowSupportConfigNetWay);
        if (mIsKnowSupportConfigNetWay && did != 0 && did == mKnowSupportConfigNetWayDid) {
            // The bit values are 1 for PIN code and 32 for WPS. PIN code wins when both are set;
            // when neither is set nothing happens.
            if ((mKnowSupportConfigNetWay & 1) == 1) {
                showAndBroadcastPinCode(apScanResult, ssid);
            } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                requestWPS(apScanResult, ssid);
            }
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog bumps the generation so the worker and any pending
                // callbacks drop their results.
                mQueryIoTDevConfigNetWayThreadId++;
            }
        });
        int threadId = ++mQueryIoTDevConfigNetWayThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IoTDevAbility devAbility = null;
                // Up to 3 queries, 500 ms apart; the loop stops on result 256 or 1110. This gives
                // at most about 1.5 s of sleep in total.
                for (int i = 0; i < 3; i++) {
                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                        return;
                    }
                    devAbility = DeviceConfigSetting.getDeviceAbilityFormDeviceByAP();
                    LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay-run: devAbility=" + devAbility);
                    // On any other result, including null, the loop sleeps and retries; after the
                    // last try devAbility holds the final answer.
                    if (devAbility != null && (devAbility.getResult() == 256 || devAbility.getResult() == 1110)) {
                        break;
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                    return;
                }
                if (devAbility == null) {
                    doOnFail(-1);
                    return;
                } else if (devAbility.getResult() == 256) {
                    // The cache fields are written off the UI thread before the post; on result
                    // 256 the mask is rebuilt from the reported abilities.
                    mKnowSupportConfigNetWayDid = did;
                    mIsKnowSupportConfigNetWay = true;
                    mKnowSupportConfigNetWay = 0;
                    if (devAbility.isSupportConfigNetByPinCode()) {
                        mKnowSupportConfigNetWay |= 1;
                    }
                    if (devAbility.isSupportConfigNetByWPS()) {
                        mKnowSupportConfigNetWay |= 32;
                    }
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();

                                if ((mKnowSupportConfigNetWay & 1) == 1) {
                                    showAndBroadcastPinCode(apScanResult, ssid);
                                } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                                    requestWPS(apScanResult, ssid);
                                }
                            }
                        });
                    }
                } else if (devAbility.getResult() == 1110) {
                    mKnowSupportConfigNetWayDid = did;
                    mIsKnowSupportConfigNetWay = true;
                    mKnowSupportConfigNetWay = 0;
                    mKnowSupportConfigNetWay |= 1;
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();

                                showAndBroadcastPinCode(apScanResult, ssid);
                            }
                        });
                    }
                } else {
                    doOnFail(devAbility.getResult());
                }
            }

            // Failure still falls back to the PIN-code flow rather than showing an error. The
            // result code is not used.
            private void doOnFail(int result) {
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();

                            showAndBroadcastPinCode(apScanResult, ssid);
                        }
                    });
                }
            }
        }).start();
    }

    private void requestWPS(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "requestWPS() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        // WPS needs a bind token; without one this returns without any feedback.
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        mIoTDevApScanResult = apScanResult;
        mIoTDevApSSID = ssid;
        // An empty fastPin is passed on as null.
        sendWPS(mFastPin != null && mFastPin.length() > 0 ? mFastPin : null);
    }

}
