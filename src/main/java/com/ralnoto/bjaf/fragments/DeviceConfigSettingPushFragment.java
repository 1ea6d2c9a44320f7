/*
 * Runs a device push-settings screen. It shows whether the account is linked to WeChat and whether
 * the device may push alerts through the public account. It lets the user link or unlink, toggle
 * notifications and save a QR code. Each network action shows a loading dialog and starts an
 * OkHttpUtil request; its callback parses a JSON reply with result and error_code, then posts a
 * message that handleMessage consumes on the fragment's handler to refresh the views or report the
 * error. State is split between this fragment (mPublicMark, mPublicNotify) and GlobalDefines
 * statics (sWeChatMark and the WeChat auth fields). Linking takes two steps: WXLogin sends an SDK
 * auth request, and a later onResume sends the IDs found in GlobalDefines to the server.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPushBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.SaveWeChatPublicQRCodeDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LocalFileUtils;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.QRCodeUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备配置界面 推送
 */
public class DeviceConfigSettingPushFragment extends BaseFragment<FragmentConfigSettingPushBinding> {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "DeviceConfigSettingPushFragment";

    /**
     * Selects the text shown by initFailureLayout: TYPE_NETWORK_ERROR picks the network text, and
     * any other value, including TYPE_GET_STATE_ERROR, picks the state-query text.
     */
    private static final int TYPE_NETWORK_ERROR = 1;
    private static final int TYPE_GET_STATE_ERROR = 2;

    /**
     * Content handed to the save dialog, which passes it back to saveWeChatQRCode to encode into
     * the saved image.
     */
    private static final String QRCODE_CONTENT = "http://weixin.qq.com/r/00zw6CjEJnVZrWyL9xnB";

    /**
     * Set in onAttach. Every request, toast and loading dialog goes through it, and mDeviceInfo is
     * read from it.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * WeChat SDK handle. initWeChat creates it only when sAPPMode is 1, and wechatSubscribe
     * creates it lazily. onDestroy releases it. It can be null, so callers check it before use.
     */
    private IWXAPI api;

    /**
     * Unlink confirmation dialog. It is built on first use and then reused for every later click.
     */
    private CommonBottomDialog mUnboundDialog = null;
    /**
     * 绑定失败提示弹窗
     */
    private CommonBottomDialog mBindFailureTipsDialog = null;

    /**
     * 微信公众号绑定状态
     * 10：未绑定
     * 20：在线
     */
    private int mPublicMark = 10;
    /**
     * 10：禁止通过微信公众号接收警报类通知
     * 20：可以接收
     */
    private int mPublicNotify = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DeviceConfigSettingActivity, so
        // the fragment can only be attached there.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * 页面恢复时尝试将微信授权结果绑定到服务器
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat app after WXLogin.
        // bindWeChatToServer returns at once unless isFromConfigSetting is still set, so ordinary
        // resumes make no request.
        bindWeChatToServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches the SDK. unsignWeChat does nothing when api was never created,
        // e.g. when sAPPMode was not 1 and no subscribe was sent.
        unsignWeChat();
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here is routed to onClicked; a view not listed gets no click handling
        // from this fragment.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_bind_wechat, R.id.cl_follow_public, R.id.tv_refresh, R.id.ll_bind_failure_tips};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;
            case R.id.cl_bind_wechat:
                // Only sAPPMode 1 may link or unlink. An sWeChatMark of 20 counts as linked, so
                // the same row either asks to unlink or starts the auth request.
                if (GlobalDefines.sAPPMode == 1) {
                    if (GlobalDefines.sWeChatMark == 20) {
                        showUnbindWeChatDialog();
                    } else {
                        bindWeChat();
                    }
                } else {
                    mActivity.showToast(getResources().getString(R.string.no_login_tips), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.cl_follow_public:
                // Opens the QR dialog; saving from it may also send a subscribe request, see
                // showSaveQRCodeTips.
                showSaveQRCodeTips();
                break;
            case R.id.ll_bind_failure_tips:
                showBindFailureTips();
                break;
            case R.id.tv_refresh:
                // Re-queries the server; on success handleMessage redraws the states from the
                // refreshed marks.
                startGetDoorBellState();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_push));

        // The listener also fires on programmatic setChecked calls from updateWeChatBindingState
        // and resumeCheckStatus.
        binding.cbOpenNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A request is sent only when the new state differs from the server value.
                // Example: mPublicNotify 10 and the user checks the box, so a request is sent with
                // "open". Checked while mPublicNotify is already 20 sends nothing, which keeps the
                // refresh after each query from starting another request.
                if ((isChecked && mPublicNotify == 10)
                        || (!isChecked && mPublicNotify == 20)) {
                    startSetDoorBellPublicNotify(isChecked);
                }
            }
        });

        // Without a usable network the operation layout is never shown, and the failure layout
        // with the network text replaces it.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            binding.clOperationLayout.setVisibility(View.VISIBLE);
            binding.clFailureLayout.setVisibility(View.GONE);

            if (GlobalDefines.sAPPMode == 1) {
                // Clears auth values from an earlier attempt before anything else runs, so the
                // next onResume cannot bind stale IDs.
                resetWeChatAuthor();
                startGetDoorBellState();
                initWeChat();
            } else {
                // Outside sAPPMode 1 no query is made. Value 30 makes updateWeChatBindingState
                // draw the unlinked layout and hide the follow, refresh and notify rows.
                GlobalDefines.sWeChatMark = 30;
                updateWeChatBindingState();
            }
        } else {
            initFailureLayout(TYPE_NETWORK_ERROR);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case Constants.MSG_WHAT_BIND_WECHAT:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // Marks the account linked locally at once, then re-queries so mPublicMark and
                    // mPublicNotify are refreshed from the server.
                    GlobalDefines.sWeChatMark = 20;
                    mActivity.showToast(getResources().getString(R.string.operate_successfully), Toast.LENGTH_SHORT);
                    updateWeChatBindingState();
                    startGetDoorBellState();
                } else {
                    int errorCode = msg.arg2;
                    // Both "already bound" codes get their own message. An identity error hands
                    // off to the activity's token handling. Any other code, including -1, shows
                    // the generic bind failure.
                    switch (errorCode) {
                        case Constants.ERROR_CODE_WECHAT_ACCOUNT_ALREADY_BOUND:
                            mActivity.showToast(getResources().getString(R.string.wechat_had_bound), Toast.LENGTH_SHORT);
                            break;
                        case Constants.ERROR_CODE_ACCOUNT_ALREADY_BOUND_WECHAT:
                            mActivity.showToast(getResources().getString(R.string.account_had_bound_wechat), Toast.LENGTH_SHORT);
                            break;
                        case Constants.RESULT_CODE_ERROR_IDENTITY:
                            mActivity.handleToken401();
                            break;
                        default:
                            mActivity.showToast(getResources().getString(R.string.str_ucloud_bind_failure), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            case Constants.MSG_WHAT_GET_DOOR_BELL_STATE:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // The callback stored wx_mark, public_mark and device_mark before posting this
                    // message, so the redraw uses the new values.
                    updateWeChatBindingState();
                } else {
                    // An identity error goes to the token handler; any other failure replaces the
                    // screen with the state-error layout.
                    handleGetDoorBellStateFailure(msg.arg2);
                }
                break;
            case Constants.MSG_WHAT_SET_DOOR_BELL_NOTIFY:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // The switch was disabled when the request started. It is re-enabled here, and
                    // the follow-up query brings mPublicNotify in line with the new server state.
                    binding.cbOpenNotifySwitch.setEnabled(true);
                    startGetDoorBellState();
                } else {
                    // The failure handler also flips the switch back, because the server value did
                    // not change.
                    handleSetDoorBellNotifyFailure(msg.arg2);
                }
                break;
            case Constants.MSG_WHAT_UNBIND_WECHAT:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    mActivity.showToast(getResources().getString(R.string.str_unbind_successfully), Toast.LENGTH_SHORT);
                    // After unlinking, 30 is set locally so the redraw hides the rows that require
                    // a link, without another query.
                    GlobalDefines.sWeChatMark = 30;
                    updateWeChatBindingState();
                } else {
                    // Some server codes get a specific message; anything else shows the generic
                    // unlink failure.
                    handleUnbindWeChatFailure(msg.arg2);
                }
                break;
            default:
                break;
        }
    }


    public static DeviceConfigSettingPushFragment newInstance() {
        return new DeviceConfigSettingPushFragment();
    }

    /**
     * 初始化微信sdk
     */
    private void initWeChat() {
        // Creates the SDK handle with the app id from GlobalDefines and registers that id. Later
        // sendReq calls depend on this handle.
        api = WXAPIFactory.createWXAPI(mActivity, GlobalDefines.WECHAT_APP_ID, true);
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
    }

    public void bindWeChat() {
        // Shows an install prompt when the WeChat app is missing; otherwise starts the auth
        // request.
        if (api != null && !api.isWXAppInstalled()) {
            mActivity.showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
        } else {
            WXLogin();
        }
    }

    /**
     * 微信登入
     */
    private void WXLogin() {
        // The order matters: resetting first clears old IDs and the flag, then the flag is set
        // again, so onResume only binds IDs produced after this request. isBindWeChat true marks
        // this as an auth request, unlike wechatSubscribe, which sets it false.
        resetWeChatAuthor();
        GlobalDefines.isBindWeChat = true;
        GlobalDefines.isFromConfigSetting = true;
        LogUtil.i(TAG, "WXLogin");
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope. The reply does not come back here; onResume picks up its
        // result through GlobalDefines.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 注销微信sdk
     */
    private void unsignWeChat() {
        if (api != null) {
            // Unregisters the app id before detaching the handle.
            api.unregisterApp();
            api.detach();
        }
    }


    //****************************************************** 与微信服务器交互 ************************************************************************/

    /**
     * 查询微信状态
     */
    private void startGetDoorBellState() {
        // Returns silently, with no loading dialog and no failure layout, when there is no device
        // info or sAPPMode is not 1.
        if (mActivity.mDeviceInfo == null) {
            return;
        }
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }

        int deviceID = mActivity.mDeviceInfo.getnDevID();
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the HTTP call. Each callback branch checks
            // isCanceled, so a cancelled query posts no message and the screen keeps its current
            // state.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetDoorBellState();
                }
            });
            OkHttpUtil.getDoorBellState(deviceID, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getDoorBellState onFailure exception: " + e.toString());
                    // Failures of a call the user cancelled are swallowed; the others post failure
                    // with -1.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseData for
                            // both logging and parsing.
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getDoorBellState onResponse responseData: " + responseData);
                            try {
                                JSONObject json = new JSONObject(responseData);
                                // getInt throws JSONException when a key is missing or not
                                // numeric, which ends in a -1 failure. Success requires both
                                // result and error_code to be 0.
                                int result = json.getInt("result");
                                int errorCode = json.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    // The marks are written on the callback thread before sendMsg,
                                    // and handleMessage later reads them on the handler thread.
                                    GlobalDefines.sWeChatMark = json.getInt("wx_mark");
                                    mPublicMark = json.getInt("public_mark");
                                    // The device_mark value drives the notification switch and the
                                    // listener's compare, see initViews.
                                    mPublicNotify = json.getInt("device_mark");
                                    sendMsg(Constants.MSG_WHAT_GET_DOOR_BELL_STATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "getDoorBellState onResponse exception: " + e.toString());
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

                // Fixes the message kind so each failure path only passes the error code.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_GET_DOOR_BELL_STATE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            // The failure layout replaces the whole operation layout, so the user can no longer
            // reach the controls on this screen.
            initFailureLayout(TYPE_NETWORK_ERROR);
        }
    }

    /**
     * 取消获取微信状态
     */
    private void stopGetDoorBellState() {
        // Cancels through OkHttpUtil, which owns the pending call.
        OkHttpUtil.cancelGetDoorBellState();
    }


    /**
     * 设置微信公众号推送
     */
    private void startSetDoorBellPublicNotify(boolean isChecked) {
        // Disabled until a result arrives so the user cannot start a second toggle while one is
        // pending. Every exit path below re-enables it.
        binding.cbOpenNotifySwitch.setEnabled(false);
        if (mActivity.mDeviceInfo != null) {
            if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling cancels the call and restores the previous check state.
                        // Because mPublicNotify is unchanged, the listener sees a matching value
                        // and sends no new request.
                        stopSetDoorBellPublicNotify();
                        resumeCheckStatus(!isChecked);
                    }
                });
                // Checked maps to "open" and unchecked to "close".
                OkHttpUtil.setDoorBellPublicNotify(mActivity.mDeviceInfo.getnDevID(), isChecked ? "open" : "close", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "setDoorBellPublicNotify onFailure exception: " + e.toString());
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = null;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i(TAG, "setDoorBellPublicNotify onResponse responseData: " + responseData);
                                try {
                                    JSONObject json = new JSONObject(responseData);
                                    int result = json.getInt("result");
                                    int errorCode = json.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        sendMsg(Constants.MSG_WHAT_SET_DOOR_BELL_NOTIFY, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "etDoorBellPublicNotify onResponse exception: " + e.toString());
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
                        sendMsg(Constants.MSG_WHAT_SET_DOOR_BELL_NOTIFY, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                    }
                });
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                // Without network no request is made, and the switch returns to its previous state
                // at once.
                resumeCheckStatus(!isChecked);
            }
        } else {
            // With no device info the switch is restored, and the failure is logged rather than
            // shown to the user.
            resumeCheckStatus(!isChecked);
            LogUtil.e(TAG, "startSetDoorBellPublicNotify deviceinfo = null!!");
        }
    }

    /**
     * 恢复显示状态
     */
    private void resumeCheckStatus(boolean isChecked) {
        // Sets the state before re-enabling. Callers pass the pre-toggle value, which equals the
        // server value, so the listener stays quiet.
        binding.cbOpenNotifySwitch.setChecked(isChecked);
        binding.cbOpenNotifySwitch.setEnabled(true);
    }

    /**
     * 取消设置微信公众号推送
     */
    private void stopSetDoorBellPublicNotify() {
        // Counterpart of stopGetDoorBellState for the notify request.
        OkHttpUtil.cancelSetDoorBellPublicNofity();
    }

    /**
     * 微信绑定
     */
    private void bindWeChatToServer() {
        // Logs the four globals that decide whether a bind request is sent.
        LogUtil.i(TAG, "bindWeChatToServer openID: " + GlobalDefines.sWeChatOpenID + "\n"
                + "unionID: " + GlobalDefines.sWeChatUnionID + "\n"
                + "GlobalDefines.isGetWeChatParam = " + GlobalDefines.isGetWeChatParam + "\n"
                + "GlobalDefines.isFromConfigSetting = " + GlobalDefines.isFromConfigSetting);
        // Proceeds only while WXLogin's flag is still set. resetWeChatAuthor clears it after a
        // successful bind and in initViews.
        if (!GlobalDefines.isFromConfigSetting) {
            return;
        }
        // Needs isGetWeChatParam and both IDs non-empty. This class only ever clears these three
        // fields; it never sets them.
        if (GlobalDefines.isGetWeChatParam
                && !TextUtils.isEmpty(GlobalDefines.sWeChatOpenID)
                && !TextUtils.isEmpty(GlobalDefines.sWeChatUnionID)) {
            startBindWeChat();
        } else {
            if (mBaseFragmentHandler != null) {
                // If the values are not ready yet, one retry runs after 1000 ms. If that also
                // fails, nothing is sent, and isFromConfigSetting stays set, so the next onResume
                // checks again.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "bindWeChatToServer 1 openID: " + GlobalDefines.sWeChatOpenID + "\n"
                                + "unionID: " + GlobalDefines.sWeChatUnionID + "\n"
                                + "GlobalDefines.isGetWeChatParam = " + GlobalDefines.isGetWeChatParam + "\n"
                                + "GlobalDefines.isFromConfigSetting = " + GlobalDefines.isFromConfigSetting);
                        if (GlobalDefines.isGetWeChatParam
                                && !TextUtils.isEmpty(GlobalDefines.sWeChatOpenID)
                                && !TextUtils.isEmpty(GlobalDefines.sWeChatUnionID)) {
                            startBindWeChat();
                        }
                    }
                }, 1 * 1000);
            } else {
                // Without a handler no retry can be scheduled, and this resume sends nothing.
                LogUtil.e(TAG, "bindWeChatToServer mBaseFragmentHandler = null!!");
            }
        }
    }

    /**
     * 开始绑定
     */
    private void startBindWeChat() {
        // Shows the binding message in a loading dialog. No cancel listener is passed, unlike the
        // other requests in this class.
        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // Sends both IDs. The result comes back as MSG_WHAT_BIND_WECHAT in handleMessage.
        OkHttpUtil.startBindWeChat(GlobalDefines.sWeChatOpenID, GlobalDefines.sWeChatUnionID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "startBindWeChat responseData = " + responseData);
                        try {
                            JSONObject json = new JSONObject(responseData);
                            int result = json.getInt("result");
                            int errorCode = json.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                // Clears the auth globals before posting success, so a later
                                // onResume cannot send the same IDs again.
                                resetWeChatAuthor();
                                sendMsg(Constants.MSG_WHAT_BIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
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

            // Fixes the message kind to the bind result for all failure paths.
            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_BIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });

    }


    /*********************************************** 与界面显示和提示相关 ********************************************************/


    public void initFailureLayout(int type) {
        // Only TYPE_NETWORK_ERROR gets the network text; any other type gets the state-query text.
        if (type == TYPE_NETWORK_ERROR) {
            binding.tvFailureTips.setText(mActivity.getResources().getString(R.string.network_error_tips));
        } else {
            binding.tvFailureTips.setText(mActivity.getResources().getString(R.string.get_state_error_tips));
        }
        // Swaps the layouts: the operation layout is hidden and the failure layout shown.
        binding.clOperationLayout.setVisibility(View.GONE);
        binding.clFailureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新微信状态
     */
    public void updateWeChatBindingState() {
        // Setting the switch first from mPublicNotify (20 checked, any other value unchecked)
        // keeps it equal to the server value, so the listener sends nothing.
        binding.cbOpenNotifySwitch.setChecked(mPublicNotify == 20);
        // Public-account state: 10 shows unbound in red and hides the notify row; 20 shows bound
        // and shows it. Any other value blanks the text and hides the row.
        switch (mPublicMark) {
            case 10:
                // 未绑定
                binding.tvPublicBinddingState.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvPublicBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                break;
            case 20:
                // 在线
                binding.tvPublicBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvPublicBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // 未知
                binding.tvPublicBinddingState.setText("");
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                break;
        }

        // The account link state is applied second and can override the notify row set above.
        // Example: public 20 and wx 30 shows the row, then hides it. For wx 20 the row keeps
        // whatever the public switch chose.
        switch (GlobalDefines.sWeChatMark) {
            case 30:
                // 未绑定
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                binding.clFollowPublic.setVisibility(View.GONE);
                binding.tvRefresh.setVisibility(View.GONE);
                break;
            case 20:
                // 在线
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
                binding.clFollowPublic.setVisibility(View.VISIBLE);
                binding.tvRefresh.setVisibility(View.VISIBLE);
                break;
            default:
                // 未知
                binding.tvWechatBinddingState.setText("");
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                binding.clFollowPublic.setVisibility(View.GONE);
                binding.tvRefresh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 查询状态失败
     */
    private void handleGetDoorBellStateFailure(int error_code) {
        // An identity error goes to the activity's token handling; any other code, including -1,
        // shows the state-error layout.
        switch (error_code) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            default:
                // 显示失败页面
                initFailureLayout(TYPE_GET_STATE_ERROR);
                break;
        }
    }

    /**
     * 解除绑定微信失败
     */
    private void handleUnbindWeChatFailure(int errorCode) {
        // Known codes get specific messages, an identity error goes to token handling, and
        // anything else, including -1, gets the generic unlink failure.
        switch (errorCode) {
            case Constants.ERROR_CODE_NOT_BIND_WECHAT:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips1), Toast.LENGTH_SHORT);
                break;
            // This server code has its own message.
            case 36004:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips2), Toast.LENGTH_SHORT);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 设置推送失败
     */
    private void handleSetDoorBellNotifyFailure(int errorCode) {
        // Identity errors go to the token handler; any other error shows a toast.
        if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
            mActivity.handleToken401();
        } else {
            mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), Toast.LENGTH_SHORT);
        }
        // The switch still shows the value the user picked, so inverting it restores the server
        // value; the listener then sends nothing.
        resumeCheckStatus(!binding.cbOpenNotifySwitch.isChecked());
    }

    /**
     * 显示解绑微信提示
     */
    private void showUnbindWeChatDialog() {
        // Built once; later clicks reuse the same dialog and listener.
        if (mUnboundDialog == null) {
            mUnboundDialog = new CommonBottomDialog(mActivity)
                    .setContentText(mActivity.getResources().getString(R.string.unbind_wechat_tips))
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Dismisses before starting the request so the loading dialog is the
                            // only one on screen.
                            mUnboundDialog.dismiss();
                            startUnbindWeChat();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mUnboundDialog.show();
    }

    /**
     * 请求解除绑定微信
     */
    private void startUnbindWeChat() {
        // Without network only a toast is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancels the pending unlink. The isCanceled checks below keep a cancelled
                    // call from posting a result.
                    OkHttpUtil.cancelUnBindWeChat();
                }
            });
            // The unlink request takes no arguments here. The result comes back as
            // MSG_WHAT_UNBIND_WECHAT.
            OkHttpUtil.startUnBindWeChat(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "startUnBindWeChat onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "startUnBindWeChat onResponse responseData: " + responseData);
                            try {
                                JSONObject json = new JSONObject(responseData);
                                int result = json.getInt("result");
                                int errorCode = json.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "startUnBindWeChat onResponse exception: " + e.toString());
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

                // Fixes the message kind to the unlink result for all failure paths.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 保存微信公众号二维码
     */
    private void showSaveQRCodeTips() {
        // A new dialog is built on each click. The content it hands to onClickSave is the same
        // QRCODE_CONTENT passed in.
        new SaveWeChatPublicQRCodeDialog(mActivity, QRCODE_CONTENT, new SaveWeChatPublicQRCodeDialog.OnBtnClickListener() {
            @Override
            public void onClickSave(String QrCodeContent) {
                saveWeChatQRCode(QrCodeContent);
                // Saving always writes the image. A subscribe request is sent as well only when
                // mPublicMark is not 20.
                if (mPublicMark != 20) {
                    wechatSubscribe();
                }
            }

            @Override
            public void onClickCancel() {

            }

            @Override
            public void onBackPressed() {

            }
        }).show();
    }

    /**
     * 保存二维码
     */
    private void saveWeChatQRCode(String QrCodeContent) {
        // Encodes the content into a 480 by 480 bitmap with the logo drawn in the centre. The
        // other arguments are passed as shown.
        Bitmap bitmap = QRCodeUtils.createQRCodeBmpWithLogo(QrCodeContent, 480, 480, 0, false, false, BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo_qrcode));
        binding.customViewQrcode.setBitmap(bitmap);
        // The image saved is the custom view rendered to a bitmap, not the raw QR bitmap. Saving
        // needs a non-null bitmap and an image directory that checkImageDir accepts.
        Bitmap b = binding.customViewQrcode.loadBitmapFromViewBySystem();
        if (b != null && mActivity.checkImageDir()) {
            String path = GlobalDefines.getImageFilePath();
            LogUtil.i(TAG, "showSaveQRCodeTips: imagePath=" + path);
            // The file name is the 17-digit millisecond timestamp plus ".jpg", placed in the
            // directory from GlobalDefines.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(System.currentTimeMillis());
            String fileName = timeStamp + ".jpg";
            String imagePath = path + File.separator + fileName;
            boolean saveResult = LocalFileUtils.SaveBitmapToDisk(b, imagePath);
            if (saveResult) {
                // Registers the new file with the media store so it can appear in the gallery.
                GlobalDefines.updateMediaStore(mActivity, new String[]{imagePath});
                mActivity.showToast(R.string.save_success);
            } else {
                LogUtil.e(TAG, "showSaveQRCodeTips: failed save");
                mActivity.showToast(R.string.save_fail);
            }
        } else {
            mActivity.showToast(R.string.save_fail);
            LogUtil.e(TAG, "showSaveQRCodeTips: failed bitmap ");
        }
    }

    /**
     * 绑定失败提示
     */
    private void showBindFailureTips() {
        // Built once on first click and reused. It cannot be closed by tapping outside, and only a
        // confirm button is set.
        if (mBindFailureTipsDialog == null) {
            mBindFailureTipsDialog = new CommonBottomDialog(mActivity)
                    .setTitleText(getResources().getString(R.string.bind_failure_tips))
                    .setContentText(getResources().getString(R.string.bind_failure_tips_content))
                    .setContentTextGravity(Gravity.LEFT)
                    .setConfirmText(getResources().getString(R.string.str_confirm))
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mBindFailureTipsDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        mBindFailureTipsDialog.show();
    }


    /**
     * Sends a subscribe-message request through the SDK; nothing in this class reads a reply.
     */
    private void wechatSubscribe() {
        LogUtil.d(TAG, "wechatSubscribe");
        // Checks the network before touching the SDK, so an offline tap only shows a toast.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            LogUtil.e(TAG, "wechatSubscribe 网络不通");
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }

        SubscribeMessage.Req subscribeMsg = new SubscribeMessage.Req();
        // Scene and template id are the fields sent with the request.
        subscribeMsg.scene = 1;
        subscribeMsg.templateID = "YOUR_WECHAT_TEMPLATE_ID";

        // The handle may not exist here, e.g. when sAPPMode was not 1 at initViews, so it is
        // created and registered on demand.
        if (api == null) {
            LogUtil.d(TAG, "wechatSubscribe api == null");
            api = WXAPIFactory.createWXAPI(mActivity, GlobalDefines.WECHAT_APP_ID, true);
            api.registerApp(GlobalDefines.WECHAT_APP_ID);
        }

        if (api != null && !api.isWXAppInstalled()) {
            LogUtil.e(TAG, "wechatSubscribe 未安装微信");
            mActivity.showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
        } else {
            // Sets isBindWeChat false so the request is not marked as a binding request, the
            // opposite of WXLogin.
            GlobalDefines.isBindWeChat = false;
            LogUtil.d(TAG, "wechatSubscribe sendReq");
            // The boolean from sendReq is only logged; no failure is shown to the user.
            boolean result = api.sendReq(subscribeMsg);
            LogUtil.i(TAG, "wechatSubscribe result = " + result);
        }
    }

    private void resetWeChatAuthor() {
        // Clears all four auth globals. Together with isFromConfigSetting false, this makes
        // bindWeChatToServer return at once until WXLogin sets the flag again.
        GlobalDefines.isFromConfigSetting = false;
        GlobalDefines.isGetWeChatParam = false;
        GlobalDefines.sWeChatOpenID = "";
        GlobalDefines.sWeChatUnionID = "";
    }


}
