/*
 * Receives callbacks from the WeChat open SDK and drives three flows through asynchronous OkHttp
 * requests whose results come back through sendMsg as Message codes handled in handleMessage. A
 * successful authorization response yields a one-time code, which is exchanged for an openid and
 * unionid. Those ids either go to HomePageActivity for binding or feed a third-party login, whose
 * result is saved to the app SharedPreferences before HomePageActivity starts. A confirmed
 * subscription response fetches an access token and then sends a subscription message, and a
 * message shown from WeChat forwards its extra info to HomePageActivity. Flows normally close the
 * activity with finish() once their result has been forwarded or has failed.
 */
package com.ralnoto.bjaf.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.ActivityWxentryBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.SubscribeMsgRequset;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity<ActivityWxentryBinding> implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI iwxapi;
    /**
     * JSON keys read from the token-exchange response; getString throws JSONException when a key
     * is absent, which handleMessage turns into finish().
     */
    public static final String OPEN_ID = "openid";
    public static final String UNION_ID = "unionid";
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * Intent extra names under which the openid and unionid are handed to HomePageActivity on the
     * binding path.
     */
    public static final String KEY_OPENID = "wx_openid";
    public static final String KEY_UNIONID = "wx_unionid";
    /**
     * Session values copied from LoginJsonParse in handleMessage and then written to
     * SharedPreferences; the initial values here remain only until a successful login response
     * replaces them.
     */
    public String mAccessToken = null;
    public String mUsername = null;
    public int mLoginUserId = 0;
    public int mIsOpenService = 0;
    public String mEcsIP = "192.168.1.1";
    public int mEcsPort = 8000;
    public String mEcsIP2 = "192.168.1.1";
    public int mEcsPort2 = 8000;

    public String mArea = "";

    public static final String KEY_ALARM_TIME = "alarm_time";
    public static final String KEY_DEVICE_ID = "dev_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_IMG_URL = "request_img_url";
    /**
     * Bundle key that carries the message extension string from onReq through to HomePageActivity.
     */
    public static final String KEY_WX_EXTINFO = "wx_extinfo";

    /**
     * Opened in doInOnCreateMethod; handleMessage reopens them if they are null before it persists
     * a login.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Codes posted by the network callbacks through sendMsg and dispatched in handleMessage;
     * MSG_BIND_WECHAT carries the outcome of the subscription-message send.
     */
    private static final int MSG_BIND_WECHAT = 10126;
    private static final int MSG_WECHAT_THIRD_PARTY_LOGIN = 10131;
    private static final int MSG_WECHAT_AUTHORIZE_GET_ACCESS_TOKEN = 10162;
    private static final int MSG_DISPOSE_EXTINFO = 10143;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent savedIntent) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSP = SPUtil.getAppSharePreferences(this);
        mEditor = mSP.edit();
        // The API object must exist before handleIntent, which parses the intent WeChat used to
        // start this activity and dispatches it to onReq or onResp on this handler.
        iwxapi = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, false);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected int[] bindClickId() {
        // No views take clicks here, so an empty id array is returned and onClicked has nothing to
        // do.
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message code, since each code marks the end of
        // a network step.
        dismissLoadingDialog();
        switch (msg.what) {
            case MSG_BIND_WECHAT: {
                // Only the failure code shows a toast; a success code closes the activity
                // silently.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_FAILURE) {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                finish();
            }
            break;

            case MSG_WECHAT_THIRD_PARTY_LOGIN: {
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    final String content = (String) msg.obj;
                    if (content != null) {
                        try {
                            // Gson maps the login JSON onto LoginJsonParse; malformed JSON throws
                            // JsonSyntaxException, caught below as a network error, and an empty
                            // string yields null, handled by the else branch.
                            LoginJsonParse jsonParse = new Gson().fromJson(content, LoginJsonParse.class);
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int errorCode = jsonParse.getError_code();

                                // The login is accepted only when result and error_code are both
                                // 0; any other pair shows the network-error toast and the activity
                                // closes.
                                if (result == 0 && errorCode == 0) {
                                    mAccessToken = jsonParse.getData().getAccess_token();
                                    mLoginUserId = jsonParse.getData().getUser_id();
                                    mIsOpenService = jsonParse.getData().getIs_open_service();
                                    mEcsIP = jsonParse.getData().getEcs_ip();
                                    mEcsPort = jsonParse.getData().getEcs_port();

                                    mEcsIP2 = jsonParse.getData().getEcs_ip2();
                                    mEcsPort2 = jsonParse.getData().getEcs_port2();
                                    // The area comes from the top-level user_position field, not
                                    // from the data object like the values above.
                                    mArea = jsonParse.getUser_position();

                                    mUsername = jsonParse.getData().getUsername();

                                    // Preferences and editor are reacquired if null so the writes
                                    // below always have an editor to use.
                                    if (mSP == null) {
                                        mSP = SPUtil.getAppSharePreferences(this);
                                    }

                                    if (mEditor == null) {
                                        mEditor = mSP.edit();
                                    }

                                    // app_mode and every session value are queued on one editor
                                    // and committed together by apply() below.
                                    mEditor.putInt("app_mode", 1);
                                    LogUtil.i(TAG, "set APP mode 05");
                                    mEditor.putString("login_user_accesstoken", mAccessToken);
                                    mEditor.putInt("login_user_id", mLoginUserId);
                                    mEditor.putInt("login_user_is_open_service", mIsOpenService);
                                    mEditor.putString("login_user_ecsip", mEcsIP);
                                    mEditor.putInt("login_user_ecsport", mEcsPort);
                                    mEditor.putString("login_user_ecsip2", mEcsIP2);
                                    mEditor.putInt("login_user_ecsport2", mEcsPort2);
                                    mEditor.putString("login_user_name", mUsername);
                                    // A null user position is stored as an empty string, so
                                    // login_user_area always holds a string value.
                                    if (mArea == null) {
                                        mEditor.putString("login_user_area", "");
                                    } else {
                                        mEditor.putString("login_user_area", mArea);
                                    }

                                    // apply() updates the in-memory preferences at once and writes
                                    // them to disk in the background.
                                    mEditor.apply();
                                    GlobalDefines.isManualSwitch = true;
                                    GlobalDefines.sIsSwitchBackground = false;

                                    LogUtil.i(TAG, "三方授权登录(微信)");

                                    GlobalDefines.refreshUserData(this);
                                    Intent startMainIntent = new Intent(this, HomePageActivity.class);
                                    startActivity(startMainIntent);
                                } else {
                                    showToast(getResources().getString(R.string.str_network_error), 0);
                                }
                            } else {
                                showToast(getResources().getString(R.string.str_network_error), 0);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "handle msg authorization login exception: " + e.toString());
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                // Reached on every outcome of the login message, whether success, parse error or
                // failure code, so the activity always closes here.
                finish();
            }
            break;

            case MSG_WECHAT_AUTHORIZE_GET_ACCESS_TOKEN: {
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    final String content = (String) msg.obj;
                    // A null or empty body closes the activity without a toast, unlike the login
                    // branch.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject object = new JSONObject(content);
                            final String openid = object.getString(OPEN_ID);
                            final String unionid = object.getString(UNION_ID);
                            // GlobalDefines.isBindWeChat selects the path: when set, the ids go to
                            // HomePageActivity under KEY_BIND_WECHAT instead of starting a login.
                            if (GlobalDefines.isBindWeChat) {
                                Intent bindWeChatIntent = new Intent(this, HomePageActivity.class);
                                bindWeChatIntent.putExtra("KEY_BIND_WECHAT", true);
                                bindWeChatIntent.putExtra(KEY_OPENID, openid);
                                bindWeChatIntent.putExtra(KEY_UNIONID, unionid);
                                startActivity(bindWeChatIntent);
                                finish();
                            } else {
                                // Otherwise a login starts with the openid and unionid; the
                                // boolean is true only when GlobalConfiguration.isV380Pro is set
                                // and isCustomized is not. The activity stays open until
                                // MSG_WECHAT_THIRD_PARTY_LOGIN arrives.
                                WeChatLogin(openid, GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized, unionid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "handleMessage exception: " + e.toString());
                            finish();
                        }
                    } else {
                        LogUtil.e(TAG, "handleMessage response isEmpty");
                        finish();
                    }
                } else {
                    finish();
                }
            }
            break;

            case MSG_DISPOSE_EXTINFO: {
                // msg.obj holds the messageExt string that onReq passed to sendMsg.
                final String extInfo = (String) msg.obj;
                LogUtil.i(TAG, "handle msg extInfo: " + extInfo);
                if (extInfo != null) {
                    Intent dealExtInfoIntent = new Intent(this, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_WX_EXTINFO, extInfo);
                    dealExtInfoIntent.putExtras(bundle);
                    // With CLEAR_TOP, if HomePageActivity already sits in the task, the activities
                    // above it are closed and it comes to the front with this intent.
                    dealExtInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dealExtInfoIntent);
                    finish();
                }
            }
            break;

            default:
                break;
        }
    }


    // 微信发送请求到第三方应用时，会回调该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtil.e(TAG, "onReq req.getType() = " + req.getType());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: {
                // Only show-message requests are acted on; the instanceof check guards the cast,
                // and other request types are ignored.
                if (req instanceof ShowMessageFromWX.Req) {
                    String extInfo = ((ShowMessageFromWX.Req) req).message.messageExt;
                    LogUtil.e(TAG, "onReq extInfo: " + extInfo);
                    // The extension string goes through the handler so that navigation happens in
                    // handleMessage alongside the other flows.
                    sendMsg(MSG_DISPOSE_EXTINFO, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, extInfo);
                }
            }
            break;
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        final int type = baseResp.getType();
        LogUtil.i(TAG, "onResp baseResp.getType() = " + baseResp.getType());
        switch (type) {
            // The cast relies on the type check above; the response is logged and passed on, and
            // getWeChatSubscribeAccessToken decides from its action field whether to continue.
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE: {
                SubscribeMessage.Resp launchMiniProgramResp = (SubscribeMessage.Resp) baseResp;
                LogUtil.e(TAG, "订阅消息 text：" + String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                        launchMiniProgramResp.openId, launchMiniProgramResp.templateID, launchMiniProgramResp.scene,
                        launchMiniProgramResp.action, launchMiniProgramResp.reserved));
                getWeChatSubscribeAccessToken(launchMiniProgramResp);
            }
            break;

            // For authorization, ERR_OK passes the one-time code on for exchange, while cancel and
            // denial close the activity.
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                switch (sendAuthResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 发送成功
                        String code = String.valueOf(sendAuthResp.code);
                        getWeChatAuthorizeAccessToken(code);
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // 发送取消
                        finish();
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Any other response type closes the activity immediately.
            default:
                finish();
                break;
        }
    }

    /**
     * Exchanges the authorization code through OkHttpUtil for the JSON holding openid and unionid,
     * and posts the body as MSG_WECHAT_AUTHORIZE_GET_ACCESS_TOKEN; without network only a toast is
     * shown.
     */
    private void getWeChatAuthorizeAccessToken(String wechatCode) {

        // 通过wechatCode获取微信access token

        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the loading dialog cancels the pending request; the isCanceled checks
            // below then suppress every message, so a cancelled exchange posts nothing.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetWeChatAuthorizeAccessToken();
                }
            });

            OkHttpUtil.getWeChatAuthorizeAccessToken(wechatCode, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.e(TAG, "getWeChatAuthorizeAccessToken onFailure exception: " + e.toString());
                    // A failure, a non-2xx status or a missing body each post the failure code,
                    // unless the call was cancelled.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // body().string() reads and closes the body, so it can be consumed
                            // only once.
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getWeChatAuthorizeAccessToken onResponse success");
                            sendMsg(MSG_WECHAT_AUTHORIZE_GET_ACCESS_TOKEN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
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

                // handleMessage branches on arg1 alone, so the error value passed as -1 only
                // travels with the message.
                private void sendFailureMsg(int error) {
                    sendMsg(MSG_WECHAT_AUTHORIZE_GET_ACCESS_TOKEN, Constants.MSG_CODE_COMMON_FAILURE, error);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }


    /**
     * Runs the third-party login with the platform label "wx" and the WeChat ids, and posts the
     * server body as MSG_WECHAT_THIRD_PARTY_LOGIN; without network it shows a toast and closes the
     * activity.
     */
    private void WeChatLogin(String openid, boolean isV380, String unionid) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_login_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Same cancel rule as the token exchange: a cancelled login posts no message,
                    // so no toast or navigation follows.
                    OkHttpUtil.cancelThirdLogin();
                }
            });

            OkHttpUtil.thirdLogin("wx", openid, isV380, unionid,
                    new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            LogUtil.e(TAG, "thirdLogin onFailure exception: " + e.toString());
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
                                    LogUtil.i(TAG, "thirdLogin onResponse success");
                                    sendMsg(MSG_WECHAT_THIRD_PARTY_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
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

                        private void sendFailureMsg(int error) {
                            sendMsg(MSG_WECHAT_THIRD_PARTY_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, error);
                        }
                    });
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK handle before super.onDestroy(); the null check covers an activity
        // destroyed before doInOnCreateMethod created the handle.
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi.detach();
        }
        super.onDestroy();
    }

    /**
     * Continues only when the user confirmed the subscription; any other action closes the
     * activity. On confirm it fetches an access token, builds a SubscribeMsgRequset addressed to
     * the response's openId with its templateID and scene, and sends it, with the result returned
     * as MSG_BIND_WECHAT.
     */
    private void getWeChatSubscribeAccessToken(SubscribeMessage.Resp subscribeMsgResp) {
        final String actionMsg = subscribeMsgResp.action;
        LogUtil.e(TAG, "getWeChatSubscribeAccessToken  actionMsg = " + actionMsg);
        if ("confirm".equals(actionMsg)) {
            OkHttpUtil.getWechatAccessToken(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getWechatAccessToken onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendSubscribeFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = null;
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                        // A body that arrives after cancellation is dropped without posting any
                        // message.
                        if (data != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getWechatAccessToken onResponse success");
                            try {
                                JSONObject object = new JSONObject(data);
                                // getString throws when the key is missing, which the catch below
                                // reports as failure; an empty token also counts as failure.
                                final String access_token = object.getString("access_token");
                                if (access_token != null && !access_token.equals("")) {
                                    SubscribeMsgRequset subscribeMsgRequset = new SubscribeMsgRequset();
                                    subscribeMsgRequset.setAccess_token(access_token);
                                    subscribeMsgRequset.setTouser(subscribeMsgResp.openId);
                                    subscribeMsgRequset.setTemplate_id(subscribeMsgResp.templateID);
                                    subscribeMsgRequset.setScene(subscribeMsgResp.scene);
                                    // The link, title, text and color of the message body are
                                    // fixed, with the title and text taken from string resources.
                                    subscribeMsgRequset.setUrl("https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=MzA4NjEwMTUwOQ==&scene=110#wechat_redirect");
                                    subscribeMsgRequset.setTitle(getResources().getString(R.string.wechat_subscribe_msg_title));
                                    subscribeMsgRequset.setValue(getResources().getString(R.string.wechat_subscribe_msg_content));
                                    subscribeMsgRequset.setColor("#4B89FF");
                                    // The send is started through mBaseActivityHandler rather than
                                    // directly inside this token callback.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            OkHttpUtil.subscribeMsg(subscribeMsgRequset, new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    LogUtil.e(TAG, "subscribeMsg onFailure exception: " + e.toString());
                                                    if (!call.isCanceled()) {
                                                        sendSubscribeFailureMsg(-1);
                                                    }
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    if (response.isSuccessful()) {
                                                        String responseData = null;
                                                        if (response.body() != null) {
                                                            responseData = response.body().string();
                                                        }
                                                        if (responseData != null) {
                                                            LogUtil.e(TAG, "subscribeMsg onResponse responseData: " + responseData);
                                                        }
                                                        // Any 2xx reply counts as success whatever its body,
                                                        // which is only logged; the handler then closes the
                                                        // activity without a toast.
                                                        sendMsg(MSG_BIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0);
                                                    } else {
                                                        LogUtil.e(TAG, "subscribeMsg onResponse failure");
                                                        if (!call.isCanceled()) {
                                                            sendSubscribeFailureMsg(-1);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    LogUtil.e(TAG, "getWechatAccessToken failure");
                                    sendSubscribeFailureMsg(-1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "getWechatAccessToken catch exception: " + e.toString());
                                sendSubscribeFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendSubscribeFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendSubscribeFailureMsg(-1);
                        }
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Shared by the token step and the send step; handleMessage shows the network-error toast for
     * this code and then closes the activity.
     */
    private void sendSubscribeFailureMsg(int error) {
        sendMsg(MSG_BIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, error);
    }
}
