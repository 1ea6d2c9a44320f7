/*
 * Drives the pin-code step of binding an online device. For show type 10 it either sends a preset
 * pin at once, or starts a broadcast request that repeats every ten seconds while the user types a
 * four-digit pin to send. Both requests go through OkHttpUtils.requestBindIotOnlineDevice and
 * their callbacks run on a network thread, so every view change is posted to mBaseFragmentHandler.
 * mBroadcastPinCodeId is a generation counter shared by the broadcast loop, its callbacks and
 * stopBroadcastPinCode, so replies from an older loop only close their loading dialog. A
 * successful send stops broadcasting and starts the activity's bind-status query, whose messages
 * reach handleMessage and end in dealWithQueryBindResult.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceOnlineBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CustomPinCodeView;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddDeviceOnlineFragment extends BaseFragment<FragmentAddDeviceOnlineBinding> {
    private static final String TAG = "AddDeviceOnlineFragment";
    /**
     * Host activity, used for dialogs, toasts, fragment navigation and the bind-status query
     * thread.
     */
    private AddDeviceActivity mActivity;
    private int mDeviceID;
    private int mPlatform;
    private int mSelected;
    private int mShowType;
    /**
     * Used both to build the QR config-net content and as the token for the bind-status query.
     */
    private String mBindToken;

    /**
     * Built in initPage and sent only with the pin send request; broadcasts send an empty string
     * in its place.
     */
    private String mQrConfigNetContent = null;
    /**
     * Preset pin. When non-empty, initPage sends it without waiting for input, and if that send
     * fails the fragment falls back to broadcasting.
     */
    private String mFastPin;
    /**
     * Holds the latest scheduled repeat of broadcastPinCode so stopBroadcastPinCode can remove it
     * from the handler.
     */
    private Runnable mBroadcastPinCodeRunnable = null;
    /**
     * Each start or stop increments this value. Callbacks carrying an older value only close their
     * loading dialog, and repeats carrying one do nothing.
     */
    private int mBroadcastPinCodeId;
    /**
     * True between startBroadcastPinCode and stopBroadcastPinCode; onStop reads it to decide
     * whether onResume should restart the loop.
     */
    private boolean mIsPinCodeBroadcasting;
    /**
     * Set in onStop when a broadcast was running; onResume clears it and restarts broadcasting
     * without a loading dialog.
     */
    private boolean mIsNeedContinuePinCodeBroadcast = false;
    /**
     * True while a pin send is in flight. While it is set, broadcast failures leave the
     * broadcasting label as it is, so the timeout text does not appear mid-send.
     */
    private boolean mIsPinCodeSending;

    public AddDeviceOnlineFragment() {
    }

    /**
     * Values are kept in fields only and read later by initPage and the two request methods.
     */
    public AddDeviceOnlineFragment(int deviceId, int platform, int selected, int showType, String bindToken, String fastPin) {
        this.mDeviceID = deviceId;
        this.mPlatform = platform;
        this.mSelected = selected;
        this.mShowType = showType;
        this.mBindToken = bindToken;
        this.mFastPin = fastPin;
    }

    public static AddDeviceOnlineFragment newInstance(int deviceId, int platform, int selected, int showType, String bindToken, String fastPin) {
        return new AddDeviceOnlineFragment(deviceId, platform, selected, showType, bindToken, fastPin);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AddDeviceActivity.
        this.mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        // All setup happens in initPage, which also fires the first request.
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a broadcast that onStop interrupted; passing false skips the loading dialog.
        if (mIsNeedContinuePinCodeBroadcast) {
            mIsNeedContinuePinCodeBroadcast = false;
            startBroadcastPinCode(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag must be recorded before stopBroadcastPinCode clears mIsPinCodeBroadcasting, or
        // the loop would not resume.
        if (mIsPinCodeBroadcasting) {
            mIsNeedContinuePinCodeBroadcast = true;
        }
        // Stopping bumps the generation, so in-flight replies and the pending repeat are ignored
        // while the fragment is stopped.
        stopBroadcastPinCode();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_view_device,
                R.id.tv_config_net_again
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        // Back pops this fragment. Confirm passes null, which selects the typed-input path in
        // sendPinCode. Retry starts a fresh broadcast generation with a loading dialog.
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.tv_view_device) {
            // 发送
            sendPinCode(null);
        } else if (id == R.id.tv_config_net_again) {
            // 重新广播
            startBroadcastPinCode(true);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 34 gets handling here; every message still goes to the base class first.
        if (msg.what == 34) {
            dealWithQueryBindResult(msg);
        }
    }

    private void initPage() {
        // Nothing is set up or sent until the view binding exists.
        if (binding == null) {
            return;
        }

        // Only show type 10 is set up; any other value leaves the inflated layout unchanged and
        // sends no request.
        if (mShowType == 10) {
            binding.tvTopTitle.setText(R.string.please_bind_device);
            binding.tvTopTips.setText(R.string.broadcast_pin_code_tips);
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_wificonnected);
            binding.tvViewDevice.setText(R.string.str_confirm);
            binding.tvConfigNetAgain.setText(R.string.broadcast_again);
            binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
                @Override
                public void onInputChanged(String strInput) {
                }

                @Override
                public void onInputFinish(String strInput) {
                    LogUtil.d(TAG, "onInputFinish() called with: input = [" + strInput + "]");
                    // Finishing the input sends at once, the same as pressing confirm.
                    sendPinCode(null);
                }
            });
            // Built once here and reused by every pin send from this fragment.
            mQrConfigNetContent = QRCodeUtils.createQRConfigNetContent(0, 0, mBindToken, "", "");
            // A non-empty preset pin skips broadcasting; a null or empty one starts the loop with
            // a loading dialog.
            if (mFastPin != null && mFastPin.length() > 0) {
                sendPinCode(mFastPin);
            } else {
                startBroadcastPinCode(true);
            }
        }
    }

    // “正在广播”与“广播超时，重新广播”在这里切换
    private void changePinCodePlayView(boolean bPlaying, int code) {
        // The code is only logged; the view depends on bPlaying alone. Input is enabled only in
        // the broadcasting state, so after a timeout the user must broadcast again before typing.
        LogUtil.d(TAG, "changePinCodePlayView() called with: isPlaying = [" + bPlaying + "], errCode = [" + code + "]");
        if (bPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    private void startBroadcastPinCode(boolean toastWaiting) {
        // Bumping first makes replies and repeats from any earlier loop stale. Example: generation
        // 3 is running and retry makes it 4, so a late reply tagged 3 only dismisses its dialog.
        mBroadcastPinCodeId++;
        mIsPinCodeBroadcasting = true;
        broadcastPinCode(mBroadcastPinCodeId, toastWaiting);
    }

    /**
     * threadId is the generation this request belongs to. toastWaiting comes from the caller of
     * startBroadcastPinCode, while scheduled repeats always pass false and so run without a
     * dialog.
     */
    private void broadcastPinCode(int threadId, boolean toastWaiting) {
        LogUtil.d(TAG, "broadcastPinCode() called");
        if (toastWaiting) {
            // Cancelling the dialog cancels the pending bind request through OkHttpUtils.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtils.cancelRequestBindIotOnlineDevice();
                }
            });
        }
        // A fresh random id per request; the same value is handed to Protocol.isResultOk when
        // checking the reply.
        final int randomId = Protocol.createRandomId();
        LogUtil.d(TAG, "broadcastPinCode: randomId=" + randomId);
        // The fourth argument is 1 here and 2 in sendPinCode; the pin fields are null and 0, and
        // the QR content is empty.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1,
                randomId, 1, null, 0,   // 广播的时候不需要用pin码了
                "", GlobalDefines.sLoginUserId, 0,
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "broadcastPinCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // The negative codes are local markers: -1 transport failure, -2
                        // non-successful HTTP status, -3 unparseable body, -4 missing data or a
                        // result Protocol.isResultOk rejects.
                        doSomeOnFail(-1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "broadcastPinCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (!response.isSuccessful()) {
                            doSomeOnFail(-2);
                            return;
                        }
                        // A cancelled call stops here without touching the view or the dialog.
                        if (call.isCanceled()) {
                            return;
                        }

                        // An OkHttp body can be read only once, so it is kept as a string for both
                        // logging and parsing.
                        String strResponseBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d(TAG, "broadcastPinCode-onResponse: strBody=" + strResponseBody);
                        IotOnlineDeviceBindJsonParse jsonParse = null;
                        try {
                            // Any Gson exception leaves jsonParse null, and Gson also returns null
                            // for a null or empty body; both cases are reported as -3.
                            jsonParse = new Gson().fromJson(strResponseBody, IotOnlineDeviceBindJsonParse.class);
                        } catch (Exception e) {
                        }
                        LogUtil.d(TAG, "broadcastPinCode-onResponse: jsonParse=" + jsonParse);
                        if (jsonParse == null) {
                            doSomeOnFail(-3);
                            return;
                        }

                        // Success needs top-level code 7400, non-null data, a result accepted by
                        // Protocol.isResultOk for this randomId, and result code 1000. Any other
                        // top-level or result code is passed to doSomeOnFail unchanged.
                        if (jsonParse.getCode() == 7400) {
                            if (jsonParse.getData() != null) {
                                if (Protocol.isResultOk(jsonParse.getData().getTr(),
                                        1, randomId, null, 196869)) {
                                    if (jsonParse.getData().getTr().getResult().getCode() == 1000) {
                                        // Posted so the comparison with the current generation and
                                        // the view change both happen on the handler's thread.
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.d(TAG, "broadcastPinCode-onResponse-run: threadId=" + threadId + ", " + mBroadcastPinCodeId);
                                                // A newer generation has started meanwhile, so this
                                                // reply only closes its own dialog and leaves the
                                                // label alone.
                                                if (threadId != mBroadcastPinCodeId) {
                                                    // 重新广播了
                                                    if (toastWaiting) {
                                                        mActivity.dismissLoadingDialog();
                                                    }
                                                } else {
                                                    if (toastWaiting) {
                                                        mActivity.dismissLoadingDialog();
                                                    }
                                                    changePinCodePlayView(true, 0);
                                                }
                                            }
                                        });
                                    } else {
                                        doSomeOnFail(jsonParse.getData().getTr().getResult().getCode());
                                    }
                                } else {
                                    doSomeOnFail(-4);
                                }
                            } else {
                                doSomeOnFail(-4);
                            }
                        } else {
                            doSomeOnFail(jsonParse.getCode());
                        }
                    }

                    private void doSomeOnFail(int code) {
                        LogUtil.d(TAG, "broadcastPinCode-doSomeOnFail() called with: errCode = [" + code + "], threadId=" + threadId + ", " + mBroadcastPinCodeId);
                        // This early return runs on the network thread. Only failures of the
                        // current broadcast generation update the pin view.
                        if (threadId != mBroadcastPinCodeId) {
                            // 已经重新广播了
                            if (toastWaiting) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                    }
                                });
                            }
                            return;
                        }
                        // Views are touched only inside the posted runnable, never on the network
                        // thread.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (toastWaiting) {
                                    mActivity.dismissLoadingDialog();
                                }
                                if (mIsPinCodeSending) {
                                    // 正在发送Pin码, 不做改变
                                    return;
                                }
                                // Shows the timeout label and disables input. The scheduled repeat
                                // still runs, so a later successful reply in the same generation
                                // switches the label back.
                                changePinCodePlayView(false, code);
                            }
                        });
                    }
                }
        );

        // The next round is scheduled ten seconds after this request is sent, whether or not it
        // succeeds. Replacing the field leaves any older runnable posted, but that runnable finds
        // a newer generation and does nothing.
        mBroadcastPinCodeRunnable = new Runnable() {
            @Override
            public void run() {
                if (threadId == mBroadcastPinCodeId) {
                    broadcastPinCode(threadId, false);
                }
            }
        };
        mBaseFragmentHandler.postDelayed(mBroadcastPinCodeRunnable, 10000);
    }

    private void stopBroadcastPinCode() {
        // Bumping the generation ends the repeat chain even for a runnable removeCallbacks does
        // not reach, and makes pending replies only close their dialogs.
        mBroadcastPinCodeId++;
        mIsPinCodeBroadcasting = false;
        if (mBroadcastPinCodeRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mBroadcastPinCodeRunnable);
        }
        // Hides the status label until a successful broadcast reply in a later generation shows it
        // again.
        binding.tvPlayPinCode.setVisibility(View.GONE);
    }

    private void sendPinCode(String fastPin) {
        LogUtil.d(TAG, "sendPinCode() called with: fastPin = [" + fastPin + "]");
        // Stays 0 for a preset pin, which is sent as the fastPin string instead.
        int pinCode = 0;
        if (fastPin == null) {
            String strInput = binding.customPinCodeView.getInputText();
            // Typed input must be exactly four characters and parse to a non-zero int. Example:
            // "0123" gives 123 and is sent, while "0000" or input that does not parse leaves 0 and
            // shows the toast.
            if (strInput == null || strInput.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                pinCode = Integer.parseInt(strInput);
            } catch (Exception ignored) {

            }
            if (pinCode == 0) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }

        // Set before the request, so broadcast failures that arrive meanwhile keep the
        // broadcasting view.
        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelRequestBindIotOnlineDevice();
            }
        });
        final int randomId = Protocol.createRandomId();
        // Carries the pin and the QR content from initPage; the reply is checked with the same
        // steps as a broadcast reply.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1,
                randomId, 2, fastPin, pinCode,
                mQrConfigNetContent, GlobalDefines.sLoginUserId, 0,
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "sendPinCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doSomeOnFail(-1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "sendPinCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (!response.isSuccessful()) {
                            doSomeOnFail(-2);
                            return;
                        }
                        if (call.isCanceled()) {
                            return;
                        }

                        String strResponseBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d(TAG, "sendPinCode-onResponse: strBody=" + strResponseBody);
                        IotOnlineDeviceBindJsonParse jsonParse = null;
                        try {
                            jsonParse = new Gson().fromJson(strResponseBody, IotOnlineDeviceBindJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (jsonParse == null) {
                            doSomeOnFail(-3);
                            return;
                        }

                        if (jsonParse.getCode() == 7400) {
                            if (jsonParse.getData() != null) {
                                if (Protocol.isResultOk(jsonParse.getData().getTr(),
                                        1, randomId, null, 196869)) {
                                    if (jsonParse.getData().getTr().getResult().getCode() == 1000) {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.dismissLoadingDialog();
                                                // The broadcast loop stops before the binding dialog
                                                // opens, so its repeats and failures cannot change
                                                // the view while the status query runs.
                                                stopBroadcastPinCode();
                                                mActivity.showLoadDilaogWithCancelControl(false, false, getString(R.string.device_binding), new LoadingDialog.LoadingDialogOnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        mActivity.stopBindStatusQueryThread();
                                                    }
                                                });
                                                // Passes 60000 and this fragment's handler;
                                                // handleMessage routes what 34 on that handler to
                                                // dealWithQueryBindResult.
                                                mActivity.startBindStatusQueryThread(mBindToken, mDeviceID, 60000, mBaseFragmentHandler);
                                            }
                                        });

                                        // Cleared on the network thread right after posting, so it
                                        // can already be false before the posted runnable runs.
                                        mIsPinCodeSending = false;
                                    } else {
                                        doSomeOnFail(jsonParse.getData().getTr().getResult().getCode());
                                    }
                                } else {
                                    doSomeOnFail(-4);
                                }
                            } else {
                                doSomeOnFail(-4);
                            }
                        } else {
                            doSomeOnFail(jsonParse.getCode());
                        }
                    }

                    // Runs for every send failure, both the local codes -1 to -4 and any server
                    // code.
                    private void doSomeOnFail(int errCode) {
                        LogUtil.d(TAG, "sendPinCode-doSomeOnFail() called with: errCode = [" + errCode + "]");
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                // A failed preset pin falls back to broadcasting with a loading
                                // dialog. For a typed pin, only result code 1119 shows a toast and
                                // clears the input; other codes just close the dialog.
                                if (fastPin != null) {
                                    startBroadcastPinCode(true);
                                } else {
                                    if (errCode == 1119) {
                                        mActivity.showToast(R.string.pin_code_error);
                                        binding.customPinCodeView.clearInput();
                                    }
                                }
                            }
                        });
                        mIsPinCodeSending = false;
                    }
                }
        );
    }

    /**
     * arg2 carries the outcome: 10 and 11 stop the query thread and show a toast, while any other
     * value only dismisses the loading dialog.
     */
    private void dealWithQueryBindResult(Message msg) {
        LogUtil.d(TAG, "dealWithQueryBindResult() called with: msg = [" + msg + "]");
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        int what2 = msg.arg2;
        switch (what2) {
            case 10:// 绑定成功
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showToast(R.string.bind_success);
                }
                DeviceInfo mCurrentDevice = (DeviceInfo) msg.obj;
                // The nickname page opens only for a device on the new platform type or later
                // while sAPPMode is 1; otherwise the success toast is the only visible result.
                if (mCurrentDevice != null && mCurrentDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (GlobalDefines.sAPPMode == 1) {
                        // The device is registered with DeviceManager before navigating away from
                        // this page.
                        DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(mCurrentDevice);
                        NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                        // Passes the new device's id, username and password to the nickname page,
                        // together with fixed flags and the new platform type.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mCurrentDevice.getnDevID());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mCurrentDevice.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mCurrentDevice.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        bundle.putBoolean("KEY_IS_QR_CODE_ADD_DEVICE", true);
                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                        newDeviceSetNicknameFragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                    }
                }
                break;
            case 11:// 绑定失败
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showToast(R.string.bind_fail);
                }
                break;
        }
    }

    /**
     * Back here closes the whole activity rather than popping this fragment.
     */
    public void backMethod() {
        mActivity.finish();
    }
}
