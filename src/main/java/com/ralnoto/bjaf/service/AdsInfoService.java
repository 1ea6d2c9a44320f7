/*
 * Fetches the ad configuration from a remote server on a background worker thread, downloads any
 * ad images to local files, and records the results in the app's SharedPreferences for other
 * screens to read. onHandleIntent sends the screen aspect class, language, dark-mode string and
 * the last stored ad version to the server. It decodes the reply with Gson into AdResponse and
 * writes refill-card settings, launch-image and list-ad entries and message text as preference
 * keys. In beta builds with the developer option on, initTest first copies developer-option
 * overrides into static GlobalConfiguration fields, which the request builder then reads. The
 * static isShowRefillCardAd reads those stored keys back to show or hide a view and wire its click
 * action.
 */
package com.ralnoto.bjaf.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.entities.network.AdResponse;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LocalManageUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService queues intents and runs onHandleIntent for one at a time on its own worker thread,
 * so the blocking network call and the blocking image downloads below stay off the main thread.
 */
public class AdsInfoService extends IntentService {

    private static final String TAG = "AdsInfoService";

    /**
     * Used both as the notification channel id and as the channel passed to the foreground
     * notification, so the two must stay equal.
     */
    private static final String CHANNEL_ID_STRING = "AdsInfoService";

    /**
     * IntentService uses this name for its worker thread.
     */
    public AdsInfoService() {
        super("AdsInfoService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, so the channel and the foreground start
        // are both skipped on older releases and the service runs as a plain background service
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build();
            // GlobalDefines.APP_ID is the notification id; the empty notification only serves to
            // hold the foreground state while the intent is handled.
            startForeground(GlobalDefines.APP_ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sp = SPUtil.getAppSharePreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        // Defaults to 0 when no version has been stored yet, and it is passed to initTest as the
        // fallback developer-option value.
        int verId = sp.getInt("KEY_AD_VER_ID", 0);
        // Must run before the request is built, because it may rewrite the GlobalConfiguration
        // overrides that choose the app id, version id and server used below.
        initTest(verId);
        String language = GlobalDefines.getLanguage(this);

        int[] screenSize = getScreenSize(this);

        // Height over width, cast through float. For example, a 1080x2340 screen gives about
        // 2.167, so f1 is about 0.389 and f2 about 0.833, and f1 - f2 < 0 picks 10; a 1536x2048
        // screen gives 1.333, so f2 is 0 and size becomes 20.
        double ratio = (float) (screenSize[1] * 1.0 / screenSize[0]);

        // 9:16
        double f1 = Math.abs(ratio - (16 * 1.0 / 9));
        // 3:4
        double f2 = Math.abs(ratio - (4 * 1.0 / 3));

        // size 10=16:9（16:9以上），20=4:3 （低于16:9）
        int size = f1 - f2 < 0 ? 10 : 20;
        JSONObject requestJson = new JSONObject();
        try {
            // The override app id is the string read in initTest, whereas the default path sends
            // GlobalDefines.AD_APP_ID.
            if (GlobalConfiguration.sIsAssignAdServer) {
                requestJson.put("app_id", GlobalConfiguration.sAssignAdAppId);
            } else {
                requestJson.put("app_id", GlobalDefines.AD_APP_ID);
            }
            requestJson.put("mode", OkHttpUtil.getDarkModeStatusString(this));
            requestJson.put("ad_ver", 3);
            // The override version id is a string, so the JSON field changes type between the two
            // branches.
            if (GlobalConfiguration.sIsAssignAdServer) {
                requestJson.put("ver_id", GlobalConfiguration.sAssignAdVerId);
            } else {
                requestJson.put("ver_id", verId);
            }
            requestJson.put("type", 40);
            requestJson.put("language", language);
            // size 10=16:9（16:9以上），20=4:3 （低于16:9）
            requestJson.put("size", size);
        } catch (JSONException exception) {
            exception.printStackTrace();
            // Put is only called with non-null keys, so this path is effectively a guard;
            // returning keeps a partial request from being sent.
            return;
        }
        LogUtil.d(TAG + "," + "DeveloperOptionAdTest", "requestJson = " + requestJson.toString());
        // The whole JSON request travels Base64-encoded inside the query string rather than as a
        // request body.
        String base64Request = new String(Base64.encode(requestJson.toString().getBytes(), Base64.DEFAULT));
        LogUtil.i(TAG, "request(base64): " + base64Request);
        OkHttpClient client = OkHttpUtil.getInstance();
        String adUrl;
        if (GlobalConfiguration.sIsAssignAdServer) {
            adUrl = GlobalConfiguration.sAssignAdServerIp;
        } else {
            adUrl = "http://ads.example/ad/index-new.php?param=";
        }
        LogUtil.e("DeveloperOptionAdTest", "adUrl = " + adUrl);
        // The Base64 text is appended directly after the URL, so the override host read in
        // initTest has to end with its own query parameter prefix.
        Request request = new Request.Builder().url(adUrl + base64Request).build();
        try {
            // Synchronous OkHttp call that blocks the worker thread; an IOException from it falls
            // to the catch near the end, which clears AD_LIST_SHOW.
            Response response = client.newCall(request).execute();
            // As soon as any HTTP reply arrives, the message and refill-card flags are cleared, so
            // a failed parse or a reply without those entries leaves them off rather than showing
            // stale ads.
            edit.putBoolean("AD_MESSAGE_SHOW", false);
            edit.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
            edit.apply();
            // The body can be read only once, so this single string serves both the log and the
            // Gson parse.
            String resData = response.body() != null ? response.body().string() : null;
            LogUtil.i(TAG + "," + "DeveloperOptionAdTest", "response = " + resData);
            if (response != null && response.isSuccessful()) {
                if (resData == null) {
                    return;
                }
                Gson gson = new Gson();
                AdResponse adResponse = null;
                try {
                    // A parse error is caught here instead of by the outer JsonSyntaxException
                    // handler, so the method just clears AD_LIST_SHOW and returns at the null
                    // check below.
                    adResponse = gson.fromJson(resData, AdResponse.class);
                } catch (Exception exception) {
                    LogUtil.e(TAG, "异常了0:" + exception.toString());
                    edit.putBoolean("AD_LIST_SHOW", false);
                    edit.apply();
                    exception.printStackTrace();
                }
                if (adResponse == null) {
                    return;
                }
                LogUtil.d(TAG, "adResponse = " + adResponse.toString());
                // Runs before the result code is checked, so the refill-card keys are refreshed
                // even for error results.
                initRefillCardAd(adResponse, sp);
                // The server's current version is stored before any image is downloaded, and it is
                // sent as ver_id next time. If a download then fails, handleExceptionVerId steps
                // it back by one so a later request asks again.
                edit.putInt("KEY_AD_VER_ID", adResponse.getNow_ver_id());
                edit.apply();
                // Only result 0 carries ad entries, and an empty or null list leaves the
                // preferences as already updated.
                if (adResponse.getResult() == 0) {
                    List<AdResponse.AdInfo> adInfoList = adResponse.getData();
                    if (adInfoList == null) {
                        return;
                    }
                    if (adInfoList.size() <= 0) {
                        return;
                    }
                    // Entries are applied in list order with one shared editor; a type repeated in
                    // the list overwrites the keys written by the earlier entry, and unknown types
                    // are skipped.
                    for (int i = 0; i < adInfoList.size(); i++) {
                        AdResponse.AdInfo adInfo = adInfoList.get(i);
                        int type = adInfo.getType();
                        String title, content;
                        switch (type) {
                            // Type 10 entries fill the AD_LAUNCH_ keys. Each image is downloaded
                            // in order, so the path list lines up index for index with the URL
                            // list.
                            case 10:
                                try {
                                    int frequency = adInfo.getFrequency();
                                    int duration = adInfo.getDuration();
                                    ArrayList<String> images = adInfo.getImage();
                                    ArrayList<String> filePaths = new ArrayList<>();
                                    if (images != null) {
                                        for (int j = 0; j < images.size(); j++) {
                                            // Blocks until Glide has the file; a failed load
                                            // throws ExecutionException, which skips the remaining
                                            // writes for this entry.
                                            String filePath = saveImage(sp, images.get(j));
                                            filePaths.add(filePath);
                                            LogUtil.i(TAG, "list filePath = " + filePath);
                                            // The first downloaded image is also stored on its own
                                            // as the single launch file path.
                                            if (j == 0) {
                                                edit.putString("AD_LAUNCH_FILE_PATH", filePath);
                                            }
                                        }
                                    }
                                    edit.putInt("AD_LAUNCH_FREQUENCY", frequency);
                                    edit.putInt("AD_LAUNCH_DURATION", duration);
                                    edit.putString("AD_LAUNCH_FILE_URI_LIST", new JSONArray(images).toString());
                                    edit.putString("AD_LAUNCH_FILE_PATH_LIST", new JSONArray(filePaths).toString());
                                    edit.apply();
                                } catch (InterruptedException e) {
                                    LogUtil.e(TAG, "type 10 异常0:" + e.toString());
                                    e.printStackTrace();
                                    // Frequency, duration and lists are not written on failure,
                                    // but any AD_LAUNCH_FILE_PATH put before the failure is still
                                    // in the editor and is committed by a later apply.
                                    handleExceptionVerId(sp, edit);
                                } catch (ExecutionException e) {
                                    LogUtil.e(TAG, "type 10 异常1:" + e.toString());
                                    e.printStackTrace();
                                    handleExceptionVerId(sp, edit);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "type 10 异常2:" + e.toString());
                                    e.printStackTrace();
                                    handleExceptionVerId(sp, edit);
                                }
                                break;
                            // Type 20 turns the message flag back on after the reset above and
                            // stores its title and content as given, including null values.
                            case 20:
                                title = adInfo.getTitle();
                                content = adInfo.getContent();
                                edit.putBoolean("AD_MESSAGE_SHOW", true);
                                edit.putString("AD_MESSAGE_TITLE", title);
                                edit.putString("AD_MESSAGE_CONTENT", content);
                                edit.apply();
                                break;
                            // Type 30 fills the AD_LIST_ keys, storing images, local paths, jump
                            // types and jump links as parallel JSON arrays for the reader to match
                            // by index.
                            case 30:
                                try {
                                    ArrayList<String> images = adInfo.getImage();
                                    ArrayList<String> filePaths = new ArrayList<>();
                                    if (images != null) {
                                        for (int j = 0; j < images.size(); j++) {
                                            String filePath = saveImage(sp, images.get(j));
                                            filePaths.add(filePath);
                                            LogUtil.i(TAG, "list filePath = " + filePath);
                                        }
                                    }
                                    String link = adInfo.getLink();
                                    ArrayList<String> jumpType = adInfo.getJumptype();
                                    ArrayList<String> jumpLink = adInfo.getJumplink();
                                    LogUtil.i(TAG, "adInfo.getDuration() = " + adInfo.getDuration());
                                    // These toString calls run before AD_LIST_SHOW is set, so a
                                    // null images, jump type or jump link list ends up in the last
                                    // catch below and the list ad stays hidden.
                                    LogUtil.i(TAG, "images.toString() = " + images.toString());
                                    LogUtil.i(TAG, "filePaths.toString() = " + filePaths.toString());
                                    LogUtil.i(TAG, "jumpType.toString() = " + jumpType.toString());
                                    LogUtil.i(TAG, "jumpLink.toString() = " + jumpLink.toString());
                                    edit.putBoolean("AD_LIST_SHOW", true);
                                    edit.putInt("AD_LIST_SHOW_DURATION", adInfo.getDuration());
                                    edit.putString("AD_LIST_FILE_URI_LIST", new JSONArray(images).toString());
                                    edit.putString("AD_LIST_FILE_PATH_LIST", new JSONArray(filePaths).toString());
                                    edit.putString("AD_LIST_LINK", link);
                                    edit.putString("AD_LIST_JUMP_TYPE_LIST", new JSONArray(jumpType).toString());
                                    edit.putString("AD_LIST_JUMP_LINK_LIST", new JSONArray(jumpLink).toString());
                                    edit.apply();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Every failure path for a list entry hides the list ad and
                                    // rolls the stored version back one step.
                                    edit.putBoolean("AD_LIST_SHOW", false);
                                    edit.apply();
                                    LogUtil.e(TAG, "type 30 异常0:" + e.toString());
                                    handleExceptionVerId(sp, edit);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    edit.putBoolean("AD_LIST_SHOW", false);
                                    edit.apply();
                                    LogUtil.e(TAG, "type 30 异常1:" + e.toString());
                                    handleExceptionVerId(sp, edit);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    edit.putBoolean("AD_LIST_SHOW", false);
                                    edit.apply();
                                    LogUtil.e(TAG, "type 30 异常2:" + e.toString());
                                    handleExceptionVerId(sp, edit);
                                }
                                break;
                        }

                    }
                } else if (adResponse.getResult() == -1002) {
                    edit.putBoolean("AD_LIST_SHOW", true);
                    edit.apply();
                } else if (adResponse.getResult() == -1003) {
                    edit.putBoolean("AD_LIST_SHOW", false);
                    edit.apply();
                } else if (adResponse.getResult() == -1004) {
                    edit.putBoolean("AD_LIST_SHOW", false);
                    edit.apply();
                } else if (adResponse.getResult() == -1005) {
                    edit.putBoolean("AD_LIST_SHOW", false);
                    edit.apply();
                }
            } else {
                // Non-2xx reply: the list ad and the refill-card ad are both hidden.
                LogUtil.i(TAG, new Object[]{"run: else"});
                edit.putBoolean("AD_LIST_SHOW", false);
                edit.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
                edit.apply();
            }
        } catch (IOException e) {
            // Each exception handler does the same thing, hiding the list ad and logging; only the
            // log tag number differs.
            LogUtil.e(TAG, "异常了1:" + e.toString());
            edit.putBoolean("AD_LIST_SHOW", false);
            edit.apply();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "异常了2:" + e.toString());
            edit.putBoolean("AD_LIST_SHOW", false);
            edit.apply();
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "异常了3:" + e.toString());
            edit.putBoolean("AD_LIST_SHOW", false);
            edit.apply();
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(TAG, "异常了4:" + e.toString());
            edit.putBoolean("AD_LIST_SHOW", false);
            edit.apply();
            e.printStackTrace();
        }
    }

    /**
     * 获取远程版本号异常时处理： 本地广告版本号减一
     */
    private void handleExceptionVerId(SharedPreferences sp, SharedPreferences.Editor edit) {
        // Because apply updates the in-memory preferences at once, this reads the now_ver_id just
        // stored. For example, 5 becomes 4, while 0 stays 0 so the value never goes negative.
        if (sp != null) {
            int verid = sp.getInt("KEY_AD_VER_ID", 0);
            LogUtil.i(TAG, "handleExceptionVerId verid = " + verid);
            if (verid > 0 && edit != null) {
                edit.putInt("KEY_AD_VER_ID", verid - 1).apply();
            }
        }
    }

    /**
     * No-op unless both the beta flag and the developer option are set; otherwise the
     * GlobalConfiguration override fields keep whatever values they already hold.
     */
    private void initTest(int adVerId) {
        if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption) {
            SharedPreferences mDeveloperOptionSharedPreferences = SPUtil.getDeveloperOptionSP(this);
            if (mDeveloperOptionSharedPreferences != null) {
                // Each developer-option value falls back to the normal default, so an unset key
                // means the override sends the same app id, version and host as the regular path.
                String adVerIdTest = mDeveloperOptionSharedPreferences.getString("KEY_AD_VER_ID_TEST", "" + adVerId);
                String adAppIdTest = mDeveloperOptionSharedPreferences.getString("KEY_AD_APP_ID_TEST", "" + GlobalDefines.AD_APP_ID);
                String adHostTest = mDeveloperOptionSharedPreferences.getString("KEY_AD_HOST_TEST", "http://ads.example/ad/index-new.php?param=");
                boolean isShowAdTest = mDeveloperOptionSharedPreferences.getBoolean("KEY_AD_IS_TEST", false);
                // KEY_AD_IS_TEST alone decides whether onHandleIntent uses these overrides.
                GlobalConfiguration.sIsAssignAdServer = isShowAdTest;
                GlobalConfiguration.sAssignAdServerIp = adHostTest;
                GlobalConfiguration.sAssignAdAppId = adAppIdTest;
                GlobalConfiguration.sAssignAdVerId = adVerIdTest;
                LogUtil.d("DeveloperOptionAdTest", "initTest.isShowAd = " + isShowAdTest + ",verId = " + adVerIdTest + ",appId = " + adAppIdTest + ",host = " + adHostTest);
            }
        }
    }

    /**
     * Returns {width, height} in pixels of the default display, and onHandleIntent indexes it as
     * [1]/[0] for the height-to-width ratio.
     */
    private int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return new int[]{width, height};
    }

    /**
     * Writes through its own editor, separate from the one in onHandleIntent.
     */
    private void initRefillCardAd(AdResponse adResponse, SharedPreferences preferences) {
        LogUtil.i(TAG + "_refill", "initRefillCardAd");
        SharedPreferences.Editor edit = preferences.edit();
        // A missing response or missing refill-card block resets all four keys to their off
        // values, the same as a switch value other than 10.
        if (adResponse != null && adResponse.getRefill_card_data() != null) {
            AdResponse.RefillCardData refillCardData = adResponse.getRefill_card_data();
            // Only ad_switch 10 enables the refill-card ad; any other value clears the link, name
            // and open type as well as the flag.
            if (refillCardData.getAd_switch() == 10) {
                edit.putBoolean("IS_SHOW_REFILL_CARD_AD", true);
                edit.putString("REFILL_CARD_AD_JUMPLINK", refillCardData.getJumplink());
                edit.putString("REFILL_CARD_AD_NAME", refillCardData.getName());
                edit.putInt("REFILL_CARD_AD_OPEN_TYPE", refillCardData.getOpen_type());
                edit.apply();
            } else {
                edit.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
                edit.putString("REFILL_CARD_AD_JUMPLINK", "");
                edit.putString("REFILL_CARD_AD_NAME", "");
                edit.putInt("REFILL_CARD_AD_OPEN_TYPE", 0);
                edit.apply();
            }
        } else {
            edit.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
            edit.putString("REFILL_CARD_AD_JUMPLINK", "");
            edit.putString("REFILL_CARD_AD_NAME", "");
            edit.putInt("REFILL_CARD_AD_OPEN_TYPE", 0);
            edit.apply();
        }
    }

    /**
     * 判断显示充值卡广告
     */
    public static String isShowRefillCardAd(View view, Context context) {
        // Reads the keys written by initRefillCardAd, so it reflects the last successful ad fetch;
        // it must be called on the UI thread because it changes the view.
        final SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        boolean isShow = sp.getBoolean("IS_SHOW_REFILL_CARD_AD", false);
        LogUtil.i(TAG, "run: isShowRefillCardAd -> isShowAd = " + isShow);
        if (isShow) {
            // The listener is attached only when the ad is shown, and a hidden view keeps any
            // listener it had before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks arriving within 500 ms of each other, as judged by CanClickUtil, are
                    // dropped.
                    if (!CanClickUtil.isCanClick(500)) return;
                    int openType = sp.getInt("REFILL_CARD_AD_OPEN_TYPE", 0);
                    // The target is this fixed link, not the REFILL_CARD_AD_JUMPLINK value stored
                    // in preferences.
                    String jumpLink = "http://service.example/url/customer-4g-service";
                    LogUtil.i(TAG, new Object[]{"jumplink: " + jumpLink + ", opentype = " + openType});
                    if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption) {
                        if (GlobalConfiguration.sIsAssign4GServer) {
                            // The replace matches the whole string, so in this branch the link
                            // becomes GlobalConfiguration.httpUrl4gRechargeTest as a whole.
                            jumpLink = "http://service.example/url/customer-4g-service".replace("http://service.example/url/customer-4g-service", GlobalConfiguration.httpUrl4gRechargeTest);
                            LogUtil.i(TAG, "指定服务器 -> jumplink: " + jumpLink);
                        }
                    }
                    // With auto-renew support, only the isV380Pro and not isCustomized combination
                    // honours openType; every other configuration opens the link with ACTION_VIEW
                    // whatever the open type.
                    if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                        LogUtil.i(TAG, "支持签约续费 -> param: " + OkHttpUtil.get4GParam() + ", jumplink: " + jumpLink);
                        if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
                            // Open type 1 opens the link in H5PayActivity, 2 hands it to an
                            // external viewer, and any other value, including the default 0, does
                            // nothing on click.
                            switch (openType) {
                                case 1:
                                    // Set before leaving the app, presumably so the app's
                                    // background-switch handling skips this transition; the flag
                                    // is only set here, not cleared.
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    H5PayActivity.actionStart(context, jumpLink, 2);
                                    break;
                                case 2:
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    Uri uri = Uri.parse(jumpLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                    break;
                            }
                        } else {
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            Uri uri = Uri.parse(jumpLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    } else {
                        LogUtil.i(TAG, "不支持签约续费 -> jumplink: " + jumpLink);
                        switch (openType) {
                            case 1:
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                H5PayActivity.actionStart(context, jumpLink, 2);
                                break;
                            case 2:
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                Uri uri = Uri.parse(jumpLink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                                break;
                        }
                    }
                }
            });
        }
        // Visibility is set on every call, so calling this again after a new fetch hides the view
        // once the flag is cleared.
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Returns the stored ad name, or an empty string when none is stored or the ad is off.
        return sp.getString("REFILL_CARD_AD_NAME", "");
    }

    /**
     * Glide 缓存图片后在获取Url
     */
    @SuppressLint("CheckResult")
    private String saveImage(SharedPreferences preferences, String imageUri) throws ExecutionException, InterruptedException {
        // 1.删除本地上次缓存的广告图
        String imageUrlPre = preferences.getString("REFILL_CARD_AD_IMAGE_URL", "");
        // Deletes the file whose path is stored under REFILL_CARD_AD_IMAGE_URL, if there is one,
        // before downloading the next image.
        if (!imageUrlPre.equals("")) {
            File file = new File(imageUrlPre);
            if (file.exists()) {
                file.delete();
            }
        }
        // 2.缓存广告图到本地沙盒，并获取文件url
        LogUtil.e(TAG, "saveImage url: " + imageUri);
        // asFile makes Glide download the image into its disk cache and hand back that file; the
        // time-based signature gives each call a new cache key, so the image is fetched again
        // rather than reused, and get blocks the worker thread until the download finishes or
        // fails.
        File file = Glide.with(this)
                .asFile()
                .load(imageUri)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .signature(new ObjectKey(System.currentTimeMillis())))
                .submit()
                .get();

        // The absolute path points inside Glide's cache directory, and callers store it in
        // preferences as the local copy of the image.
        return file.getAbsolutePath();
    }

    // 重写attachBaseContext方法
    @Override
    protected void attachBaseContext(Context newBase) {
        // 绑定语言
        super.attachBaseContext(LocalManageUtil.setLocal(newBase, -1));
    }
}
