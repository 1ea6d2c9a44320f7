/*
 * Runs the WeChat third-party login and, on success, saves the session and opens the home page.
 * doInOnCreateMethod reads the WeChat open id and union id from the launching intent and passes
 * them to WeChatLogin. WeChatLogin shows a cancellable loading dialog and sends the request
 * through OkHttpUtil.thirdLogin. Its callback passes the outcome to handleMessage as message
 * 10131, with the body when the reply succeeded or a failure status otherwise. handleMessage
 * closes the dialog, parses the reply with Gson, and either writes the login fields to the app
 * SharedPreferences and moves to HomePageActivity or shows the network error toast.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityWxloginCacheLayoutBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 微信登陆,缓存页面
 */
public class WxLoginCacheActivity extends BaseActivity<ActivityWxloginCacheLayoutBinding> {
    private static final String TAG = "WxLoginCacheActivity";
    /**
     * These public login fields keep their initial values until a successful reply in
     * handleMessage overwrites them. They are then copied into the preferences.
     */
    public  String      mAccessToken    = null, mUsername = null;
    public  int         mLoginUserId    = 0;
    public  int         mIsOpenService  = 0;
    public  String      mEcsIP          = "192.168.1.1";
    public  int         mEcsPort        = 8000;
    public  String      mEcsIP2         = "192.168.1.1";
    public  int         mEcsPort2       = 8000;
    public  String      mArea           = "";
    // 用户登录信息获取与存储
    private SharedPreferences mSP = null;
    /**
     * Created once in doInOnCreateMethod from mSP, and reused when handleMessage stores a
     * successful login.
     */
    private SharedPreferences.Editor mEditor = null;

    // 重写接口
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_login));
        mSP = SPUtil.getAppSharePreferences(this);
        mEditor = mSP.edit();

        //  微信code授权
        if (intent != null) {
            // Either extra may be missing, in which case null is passed on to the login request
            // unchanged.
            String mOpenId = intent.getStringExtra("wx_openid");
            String mUnionId = intent.getStringExtra("wx_unionid");

            // True only when isV380Pro is set and isCustomized is not. The value is forwarded to
            // thirdLogin as is.
            boolean isUseV380 = GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized;
            WeChatLogin(mOpenId, isUseV380, mUnionId);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_left_common_top_bar) {
            // The top-bar back button reopens LoginActivity and finishes this screen, so this
            // screen does not stay on the back stack.
            LoginActivity.actionStart(this);
            finish();
        }
    }

    @Override
    protected void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed for every message, before the message code is checked, so any
        // reply or failure ends the loading state.
        dismissLoadingDialog();
        if (msg.what == 10131) {
            // 10000 marks a reply that carried a body. Any other status, such as the 10001 sent by
            // sendFailureMsg, goes to the error toast below.
            if (msg.arg1 == 10000) {
                String responseData = (String) msg.obj;
                if (responseData != null) {
                    try {
                        Gson gson = new Gson();
                        LoginJsonParse loginJsonParse = gson.fromJson(responseData, LoginJsonParse.class);
                        if (loginJsonParse != null) {
                            int mResult = loginJsonParse.getResult();
                            int mErrorCode = loginJsonParse.getError_code();
                            // Success needs both result and error_code to be 0. Any other pair,
                            // for example result 0 with error_code 1, counts as a failure and
                            // shows the network error toast.
                            if (mResult == 0 && mErrorCode == 0) {
                                // 登陆成功，存储和记录登陆信息
                                mAccessToken = loginJsonParse.getData().getAccess_token();
                                mLoginUserId = loginJsonParse.getData().getUser_id();
                                mIsOpenService = loginJsonParse.getData().getIs_open_service();
                                mEcsIP = loginJsonParse.getData().getEcs_ip();
                                mEcsPort = loginJsonParse.getData().getEcs_port();
                                mEcsIP2 = loginJsonParse.getData().getEcs_ip2();
                                mEcsPort2 = loginJsonParse.getData().getEcs_port2();
                                // The area comes from the top level of the reply, not from its
                                // data block, and may be null. The null case is stored as an empty
                                // string below.
                                mArea = loginJsonParse.getUser_position();
                                mUsername = loginJsonParse.getData().getUsername();
                                mEditor.putInt("app_mode", 1);
                                LogUtil.i(TAG, "run: set APP mode 05");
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
                                // apply updates the in-memory preferences at once and writes them
                                // to disk in the background. Later reads of these keys therefore
                                // see the new values.
                                mEditor.apply();
                                GlobalDefines.isManualSwitch = true;
                                GlobalDefines.sIsSwitchBackground = false;

                                LogUtil.i(TAG, "run: 三方授权登录(微信)");

                                // 刷新全局用户信息
                                GlobalDefines.refreshUserData(WxLoginCacheActivity.this);
                                //  跳到主页
                                startActivity(new Intent(this, HomePageActivity.class));
                                // Finishing here removes the login cache screen from the stack
                                // once the home page is started.
                                this.finish();
                            } else {
                                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: handle msg autorization login exception: " + e.toString());
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 微信三方登录
    private void WeChatLogin(String openID, boolean isUseV380, String uniondID) {
        // When canRequestDataFromNetwork returns false, no request is made and only the toast at
        // the end is shown.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_login_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog cancels the request. The isCanceled checks below then
                    // stop any message from being posted.
                    OkHttpUtil.cancelThirdLogin();
                }
            });
            OkHttpUtil.thirdLogin("wx", openID, isUseV380, uniondID, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "thirdLogin onFailure exception: " + e.toString());
                    // A cancelled call also arrives here as a failure. It is skipped so the user
                    // gets no error toast for a login they chose to stop.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // string() reads the whole body in one pass. If it throws, onResponse
                            // exits without posting any message.
                            responseData = response.body().string();
                        }
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                LogUtil.i(TAG, "thirdLogin onResponse responseData length: " + responseData.length());
                                // The arguments 10131 and 10000 are the values that handleMessage
                                // checks before it reads msg.obj as the JSON string.
                                sendMsg(10131, 10000, 0, responseData);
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

                private void sendFailureMsg(int status) {
                    // Every failure path posts code 10131 with status 10001 and the given status.
                    // Each caller passes -1.
                    sendMsg(10131, 10001, status);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }
}
