/*
 * Sets up and tears down the Agora RTC engine and RTM login through SDKHelper, keeping state in
 * static flags so every caller shares one engine. Each public method returns early when
 * GlobalConfiguration.isUseAgora is off. The RTC uid is the login user id plus 1000000000 when the
 * app runs in mode 1 with a signed-in user; otherwise it is a temporary uid cached in default
 * SharedPreferences, which the sync variants fetch through OkHttpUtil and store when absent.
 * initAgora records that uid in AGORA_UID, which initAgoraRtc then uses as the RTM account;
 * loginRtm works only after RTC initialization, and releaseAgora and logoutRtm reset the two flags
 * separately.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraManager {
    private static final String TAG = "AgoraManager";
    /**
     * Passed to SDKHelper for every engine initialization and parameter setup.
     */
    private static final String app_id = "YOUR_AGORA_APP_ID";
    /**
     * SharedPreferences key holding the temporary uid; the default 0 means none has been fetched
     * yet.
     */
    private static final String spAgoraTempUid_ = "AgoraTempUid_";
    private static final String spAgoraTempUserName_ = "AgoraTempUserName_";

    /**
     * Set only from SDKHelper.initAgoraRtc results and cleared by releaseAgora; while true, the
     * init methods skip re-initialization and return it directly.
     */
    public static boolean isInitAgora = false;
    public static boolean isInitAgoraRtm = false;
    /**
     * Uid last passed to initAgora, read by initAgoraRtc as the RTM account; it stays 0 until
     * initAgora has run.
     */
    private static long AGORA_UID;

    public static boolean initAgoraRtcSyn(Context context, String rtmToken) {
        LogUtil.d(TAG, "initAgoraRtcSyn() called with: context = [" + context + "]");
        if(!GlobalConfiguration.isUseAgora) return false;
        if (context == null) {
            return false;
        }
        LogUtil.i(TAG, "initAgoraRtcSyn: isInitAgora=" + isInitAgora);
        // Once initialized, the method returns true without touching the uid or the network.
        if (!isInitAgora) {
            long uid = 0;
            if (GlobalDefines.sAPPMode == 1 && (!TextUtils.isEmpty
                    (GlobalDefines.sUsername) || GlobalDefines.sLoginUserId != 0)) {
                // A signed-in user's login id is shifted by one billion, e.g. id 42 becomes uid
                // 1000000042; a user known only by name, with id 0, gets 1000000000.
                uid = GlobalDefines.sLoginUserId + 1000000000;
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                uid = sp.getLong(spAgoraTempUid_, 0);
                LogUtil.i(TAG, "initAgoraRtcSyn: sp uid=" + uid);
                // With no cached uid the request is sent and the method returns false at once;
                // initialization happens later in the callback, so the caller must check
                // isInitAgora or call again to learn the outcome.
                if (uid == 0) {
                    OkHttpUtil.getAgoraTempUid(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.i(TAG, "initAgoraRtcSyn: onFailure: " + e
                                    .toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws
                                IOException {
                            LogUtil.i(TAG, "initAgoraRtcSyn: onResponse: ");
                            if (response.isSuccessful()) {
                                String body = response.body() != null ? response.body
                                        ().string() : null;
                                LogUtil.i(TAG, "initAgoraRtcSyn: onResponse: body=" +
                                        body);
                                if (body != null) {
                                    try {
                                        JSONObject json = new JSONObject(body);
                                        int result = json.getInt("result");
                                        // Only result 0 counts as success; a missing result or
                                        // account field throws JSONException, which is printed and
                                        // leaves the engine uninitialized.
                                        if (result == 0) {
                                            int account = json.getInt("account");
                                            // commit writes synchronously, so the uid is stored
                                            // before init and later calls read it from preferences
                                            // instead of requesting again.
                                            sp.edit().putLong(spAgoraTempUid_,
                                                    account).commit();
                                            // The flag is set inside the callback, after the outer
                                            // call has already returned false.
                                            isInitAgora = initAgora(context, "",
                                                    account, rtmToken);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    return false;
                }
            }
            // Reached with either the login-derived uid or a nonzero cached uid.
            isInitAgora = initAgora(context, "", uid, rtmToken);
        }
        LogUtil.d(TAG, "initAgoraRtcSyn() returned: " + isInitAgora);
        return isInitAgora;
    }

    /**
     * Non-fetching variant: it initializes only when a uid is already known, then attempts the RTM
     * login.
     */
    public static boolean initAgoraRtc(Context context, String rtmToken) {
        LogUtil.d(TAG, "initAgoraRtc() called with: context = [" + context + "]");
        if(!GlobalConfiguration.isUseAgora) return false;
        if (context == null) {
            return false;
        }

        if (!isInitAgora) {
            long uid = 0;
            if (GlobalDefines.sAPPMode == 1 && (!TextUtils.isEmpty
                    (GlobalDefines.sUsername) || GlobalDefines.sLoginUserId != 0)) {
                uid = GlobalDefines.sLoginUserId + 1000000000;
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                uid = sp.getLong(spAgoraTempUid_, 0);
            }
            // With no cached temporary uid, RTC stays uninitialized and the RTM login below
            // returns false.
            if(uid != 0) isInitAgora = initAgora(context, "", uid, rtmToken);
        }
        LogUtil.d(TAG, "initAgoraRtc() returned: " + isInitAgora);
        // Runs on every call, even when already initialized; loginRtm itself returns early when
        // RTM is logged in or RTC is not initialized.
        loginRtm(String.valueOf(AGORA_UID), rtmToken);

        return isInitAgora;
    }

    /**
     * Applies the same uid rules but only configures parameters through
     * SDKHelper.initAgoraRtcParam; it never sets isInitAgora, and when the uid must be fetched the
     * parameters are set later in the callback.
     */
    public static void getAgoraTempAccountSyn(Context context) {
        if(!GlobalConfiguration.isUseAgora) return;
        if (GlobalDefines.sAPPMode == 1 && (!TextUtils.isEmpty
                (GlobalDefines.sUsername) || GlobalDefines.sLoginUserId != 0)) {
            long uid = GlobalDefines.sLoginUserId + 1000000000;
            SDKHelper.initAgoraRtcParam(app_id, "", uid);
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            long uid = sp.getLong(spAgoraTempUid_, 0);
            LogUtil.i(TAG, "initAgoraRtcSyn: sp uid=" + uid);
            if (uid == 0) {
                OkHttpUtil.getAgoraTempUid(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i(TAG, "initAgoraRtcSyn: onFailure: " + e
                                .toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.i(TAG, "initAgoraRtcSyn: onResponse: ");
                        if (response.isSuccessful()) {
                            String body = response.body() != null ? response.body().string
                                    () : null;
                            LogUtil.i(TAG, "initAgoraRtcSyn: onResponse: body=" + body);
                            if (body != null) {
                                try {
                                    JSONObject json = new JSONObject(body);
                                    int result = json.getInt("result");
                                    if (result == 0) {
                                        int account = json.getInt("account");
                                        // Caching first means the next call takes the else branch
                                        // below with the stored uid.
                                        sp.edit().putLong(spAgoraTempUid_, account).commit();
                                        SDKHelper.initAgoraRtcParam(app_id, "", account);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } else {
                SDKHelper.initAgoraRtcParam(app_id, "", uid);
            }
        }
    }

    /**
     * Clears only the RTC flag; isInitAgoraRtm keeps its value until logoutRtm runs.
     */
    public static void releaseAgora() {
        if(!GlobalConfiguration.isUseAgora) return;
        SDKHelper.releaseAgoraRtc();
        isInitAgora = false;
    }

    public static boolean loginRtm(String account, String token) {
        if(!GlobalConfiguration.isUseAgora) return false;
        if (!isInitAgora) return false;
        // Logs in at most once while the flag holds; repeated calls return the cached result
        // without calling the SDK.
        if (!isInitAgoraRtm) {
            isInitAgoraRtm = SDKHelper.loginRtm(account, token);
        }
        return isInitAgoraRtm;
    }

    public static boolean logoutRtm() {
        if(!GlobalConfiguration.isUseAgora) return false;
        SDKHelper.logoutRtm();
        // Always returns true; clearing the flag lets the next loginRtm call log in again.
        isInitAgoraRtm = false;
        return true;
    }

    private static boolean initAgora(Context context, String account, long uid, String rtmToken) {
        // A log file path is built only when saveLog is on; otherwise null goes to the SDK as the
        // log path.
        String logPath = GlobalConfiguration.saveLog ? getAgoraLogPath() : null;
        if (logPath != null) {
            try {
                File logDir = new File(logPath);
                // A failed mkdirs is only logged; initialization continues with the same path.
                if (!logDir.exists() && !logDir.mkdirs()) {
                    LogUtil.e(TAG, "initAgora: agora log path mkdirs fail!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "initAgora: " + e.toString());
            }
        }
        // Stored before the SDK call, so it holds this uid even when initialization fails.
        AGORA_UID = uid;
        final boolean result = SDKHelper.initAgoraRtc(app_id, account, uid, rtmToken, logPath);
        LogUtil.i(TAG, "initAgoraRtc user = " + account +
                " uid = " + uid + " result = " + result);
        return result;
    }

    private static String getAgoraLogPath() {
        String logDir = GlobalDefines.getLogDir();
        // Null when no log directory is available, which leaves the Agora log path unset.
        return logDir != null ? (logDir + File.separator + "agora_log") : null;
    }
}
