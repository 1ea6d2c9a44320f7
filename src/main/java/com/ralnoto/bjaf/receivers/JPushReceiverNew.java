/*
 * Handles JPush callbacks. Opening a notification sends the user to a screen chosen from the
 * notification's JSON extras. Registration and vendor-token callbacks save the received IDs
 * through PushManager. Before each routing decision, the saved app_mode is read from shared
 * preferences into GlobalDefines.sAPPMode. Mode 1 allows in-app screens; any other mode opens the
 * login screen, except that defaultMethod also opens the home page when
 * GlobalConfiguration.isOversea is set. Static flags in GlobalDefines are written before each
 * startActivity call, so they already hold their new values when the activity is launched.
 */
package com.ralnoto.bjaf.receivers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiverNew extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiverNew";

    /**
     * JSON parsing is tried only when the extras are non-empty and contain the substrings type and
     * method; anything else goes to defaultMethod. If either is present only as text and not as a
     * JSON key, getString throws, and the catch also goes to defaultMethod.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.i(TAG, "run: onNotifyMessageOpened -> notificationMessage: " + notificationMessage.toString());
        String extras = notificationMessage.notificationExtras;
        LogUtil.i(TAG, "run: onNotifyMessageOpened -> extras: " + extras);
        if (extras != null && extras.length() > 0 && extras.contains("type") && extras.contains(
                "method")) {
            // Reloaded from preferences on every click instead of using the in-memory static. A
            // missing key gives 0, which takes the login branch below.
            GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
            LogUtil.i(TAG, "run: onNotifyMessageOpened -> GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);
            if (GlobalDefines.sAPPMode == 1) {
                Intent mIntent = null;
                try {
                    JSONObject extrasJson = new JSONObject(extras);
                    String type = extrasJson.getString("type");
                    String method = extrasJson.getString("method");
                    LogUtil.i(TAG, "run: onNotifyMessageOpened -> type: " + type + ", method: " + method);
                    // Only this exact, case-sensitive method string selects a screen by type; any
                    // other method falls back to defaultMethod.
                    if (method.equals("renew_servcie")) {
                        // sFromEnter is set only for the three types the switch handles, so an
                        // unknown type that reaches the default case leaves it unchanged.
                        if ("disk".equals(type) || "disk-vip".equals(type) || "service".equals(type)) {
                            GlobalDefines.sFromEnter = 14; //点击推送通知
                            LogUtil.i("CloudClicked", "run: 点击推送通知(JPushReceiverNew) -> sFromEnter = " + GlobalDefines.sFromEnter);
                        }
                        switch (type) {
                            case "disk":
                                LogUtil.i(TAG, "run: onNotifyMessageOpened -> disk");
                                // Cleared before the cloud manager screen opens, so the plan list
                                // held in this static is not reused.
                                GlobalDefines.sUCloudPlanInfoListJsonParse = null;
                                mIntent = new Intent(context, UCloudManagerActivity.class);
                                // NEW_TASK is needed to start an activity from a receiver context,
                                // which is not an activity. CLEAR_TOP removes screens above an
                                // existing instance of the target.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(mIntent);
                                break;
                            case "disk-vip":
                                LogUtil.i(TAG, "run: onNotifyMessageOpened -> disk-vip");
                                GlobalDefines.sIsAIDiskPushClick = true;
                                mIntent = new Intent(context, HomePageActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(mIntent);
                                break;
                            case "service":
                                LogUtil.i(TAG, "run: onNotifyMessageOpened -> service");
                                mIntent = new Intent(context, HomePageActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GlobalDefines.isChangeFragment = true;
                                GlobalDefines.sIsCloud = true;
                                GlobalDefines.sShowBindServiceDialog = false;
                                // The service type is the only case that passes an intent extra
                                // and sets the fragment and cloud flags.
                                mIntent.putExtra("show_index", 1);
                                context.startActivity(mIntent);
                                break;
                            default:
                                defaultMethod(context);
                                break;
                        }
                    } else {
                        defaultMethod(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "run: onNotifyMessageOpened -> exception: " + e.toString());
                    defaultMethod(context);
                }
            } else {
                // Logged-out users go to login without CLEAR_TOP, and the parsed type is ignored.
                LogUtil.e(TAG, "run: onNotifyMessageOpened -> 未登录 -> 跳转到登录页");
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            defaultMethod(context);
        }
    }

    /**
     * Saves the JPush registration ID with an empty vendor token and the brand type PushManager
     * currently reports. onCommandResult saves the opposite pair: an empty registration ID with
     * the vendor token.
     */
    @Override
    public void onRegister(Context context, String registrationID) {
        super.onRegister(context, registrationID);
        LogUtil.i("PushTest", "onRegister s: " + registrationID);
        PushManager.getInstance().savePushInfo(context, registrationID, "", PushManager.getInstance().getBrandType());
    }

    /**
     * 手机厂商推送的 token 回调
     *
     * @param token 消息内容
     */
    @Override
    public void onCommandResult(Context context, CmdMessage token) {
        super.onCommandResult(context, token);
        LogUtil.i("PushTest", "onCommandResult");
        if (token != null) {
            LogUtil.i("PushTest", "onCommandResult cmd = " + token.cmd + "\n" +
                    "cmdMessage.toString(): " + token.toString());
            // Only command 10000 with a non-null extra bundle is handled; the token string and the
            // integer platform code are read from that bundle.
            if (token.cmd == 10000) {
                //获取token
                if (token.extra != null) {
                    String mToken = token.extra.getString("token");
                    int mBrandType = token.extra.getInt("platform");
                    // Codes 6, 8 and any unlisted value are logged but never saved. For example,
                    // platform 6 gets a name in the log below but causes no savePushInfo call.
                    if (mBrandType == 1 || mBrandType == 2 || mBrandType == 3 || mBrandType == 4 || mBrandType == 5 || mBrandType == 7) {
                        //保存极光返回的各厂商 token
                        PushManager.getInstance().savePushInfo(context, "", mToken, mBrandType);
                    }
                    String mBrandName;
                    // The name is used only in the log line; it affects no other behaviour.
                    switch (mBrandType) {
                        case 1:
                            mBrandName = "小米";
                            break;
                        case 2:
                            mBrandName = "华为";
                            break;
                        case 3:
                            mBrandName = "魅族";
                            break;
                        case 4:
                            mBrandName = "OPPO";
                            break;
                        case 5:
                            mBrandName = "VIVO";
                            break;
                        case 6:
                            mBrandName = "ASUS";
                            break;
                        case 7:
                            mBrandName = "HONOR";
                            break;
                        case 8:
                            mBrandName = "FCM";
                            break;
                        default:
                            mBrandName = "unkown";
                            break;
                    }
                    LogUtil.i(TAG, "获取到 " + mBrandName + " 的token:" + mToken);
                }
            }
        }
    }

    /**
     * Unlike the logged-out branch in onNotifyMessageOpened, isOversea lets a user reach the home
     * page without a stored app_mode of 1. For example, isOversea true with app_mode 0 opens
     * HomePageActivity.
     */
    private void defaultMethod(Context context) {
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
        LogUtil.i(TAG, "run: defaultMethod -> GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);
        if (GlobalConfiguration.isOversea || GlobalDefines.sAPPMode == 1) {
            Intent mIntent = new Intent(context, HomePageActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } else {
            LogUtil.e(TAG, "run: defaultMethod -> 未登录 -> 跳转到登录页");
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
