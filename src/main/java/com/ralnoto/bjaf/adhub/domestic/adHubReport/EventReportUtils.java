/*
 * Builds analytics events for app start, warm start, SDK init and ad requests, then uploads each
 * one on the shared report pool. Each public method fills an EventReportBean with device and app
 * details, a fresh event id and a session id. It then caches the new id in the fusion_report
 * SharedPreferences file and queues doReport. The ids link events into a chain: a start event is
 * its own session, SDK init uses the cached start id, and ad requests use the cached init id.
 * doReport fills the body template, encrypts it with AES and posts the Base64 text over HTTP.
 */
package com.ralnoto.bjaf.adhub.domestic.adHubReport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.ralnoto.bjaf.adhub.domestic.adHubReport.EventReportConstants.*;

public class EventReportUtils {

    //app启动上报
    public static void appStartEvent(Context context,String appId,String extra){
        // Builds the event on the calling thread, and only the upload runs on the pool. The
        // context must not be null, because its package name is read before any null check.
        final EventReportBean bean = new EventReportBean();
        bean.setAppId(appId);
        bean.setPackageName(getPackageName(context));
        bean.setAppVersion(getVersionName(context));
        bean.setModel(getModel());
        bean.setBrand(getBrand());
        bean.setOs(getAndroidVersion());
        bean.setEventTime(getCurrentTime());
        bean.setEventCode(EVENT_CODE_APP_START);
        //生成eventid
        final String eventId = getRandomId();
        bean.setEventId(eventId);
        //设置自己即sessionId
        bean.setSessionID(eventId);
        bean.setExtra(extra);
        //缓存sessionid
        setCacheEventId(context, SP_KEY_APP_START,eventId);
        // The id is cached before the upload is queued. An SDK init reported right afterwards
        // therefore finds it, even if the start upload has not run yet.
        AppReportExecutor.getInstance().logExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doReport(bean);
            }
        });
    }

    //app热启动上报
    public static void appHotStartEvent(Context context,String appId,String extra){
        final EventReportBean bean = new EventReportBean();
        bean.setAppId(appId);
        bean.setPackageName(getPackageName(context));
        bean.setAppVersion(getVersionName(context));
        bean.setModel(getModel());
        bean.setBrand(getBrand());
        bean.setOs(getAndroidVersion());
        bean.setEventTime(getCurrentTime());
        // A warm start sends its own code but caches its id under the same key as a cold start.
        // Later SDK init events therefore take the newest start id as their session.
        bean.setEventCode("6000.0001");
        //生成eventid
        final String eventId = getRandomId();
        bean.setEventId(eventId);
        //设置自己即sessionId
        bean.setSessionID(eventId);
        bean.setExtra(extra);
        //缓存sessionid
        setCacheEventId(context, SP_KEY_APP_START,eventId);
        AppReportExecutor.getInstance().logExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doReport(bean);
            }
        });
    }

    //sdk初始化调用
    public static void appSdkInitEvent(Context context,String appId,String extra){
        final EventReportBean bean = new EventReportBean();
        bean.setAppId(appId);
        bean.setPackageName(getPackageName(context));
        bean.setAppVersion(getVersionName(context));
        bean.setModel(getModel());
        bean.setBrand(getBrand());
        bean.setOs(getAndroidVersion());
        bean.setEventTime(getCurrentTime());
        bean.setEventCode(EVENT_CODE_APP_SDK_INIT);
        //生成eventid
        final String eventId = getRandomId();
        // The session id is the last cached start event id. If no start was recorded it is an
        // empty string, and the __SESSIONID__ token then stays in the body unfilled.
        bean.setEventId(eventId);
        //设置sessionId
        bean.setSessionID(getCacheEventId(context,SP_KEY_APP_START));
        bean.setExtra(extra);
        //缓存sessionid
        setCacheEventId(context, SP_KEY_APP_SDK_INIT,eventId);
        AppReportExecutor.getInstance().logExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doReport(bean);
            }
        });
    }

    //闪屏广告请求
    public static void appSplashAdRequestEvent(Context context,String appId,String spaceId,String extra){
        // Behaves the same as appAdRequestEvent called with the splash prefix.
        final EventReportBean bean = new EventReportBean();
        bean.setAppId(appId);
        bean.setSpaceId(spaceId);
        bean.setPackageName(getPackageName(context));
        bean.setAppVersion(getVersionName(context));
        bean.setModel(getModel());
        bean.setBrand(getBrand());
        bean.setOs(getAndroidVersion());
        bean.setEventTime(getCurrentTime());
        bean.setEventCode(EVENT_CODE_APP_AD_REQUEST);
        //生成eventid
        final String eventId = getRandomId();
        // Ad requests are chained to the SDK init event rather than to app start, so their session
        // id is the last init event id.
        bean.setEventId(eventId);
        //设置sessionId
        bean.setSessionID(getCacheEventId(context,SP_KEY_APP_SDK_INIT));
        // The id is cached per space: space s1 gives the key AppSplashRequests1, the same key
        // appAdRequestEvent builds for the splash prefix.
        bean.setExtra(extra);
        //缓存sessionid
        setCacheEventId(context, SP_KEY_APP_SPLASH_REQUEST_PREFIX + spaceId,eventId);
        AppReportExecutor.getInstance().logExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doReport(bean);
            }
        });
    }


    //广告请求，requestType为本地缓存key前缀
    public static void appAdRequestEvent(Context context,String appId,String spaceId,String requestType,String extra){
        // requestType is matched against the five SP_KEY_..._PREFIX constants. A null requestType
        // makes the string switch throw NullPointerException before anything is cached or queued.
        final EventReportBean bean = new EventReportBean();
        bean.setAppId(appId);
        bean.setSpaceId(spaceId);
        bean.setPackageName(getPackageName(context));
        bean.setAppVersion(getVersionName(context));
        bean.setModel(getModel());
        bean.setBrand(getBrand());
        bean.setOs(getAndroidVersion());
        bean.setEventTime(getCurrentTime());
        bean.setEventCode(EVENT_CODE_APP_AD_REQUEST);
        //生成eventid
        final String eventId = getRandomId();
        bean.setEventId(eventId);
        //设置sessionId
        bean.setSessionID(getCacheEventId(context,SP_KEY_APP_SDK_INIT));
        bean.setExtra(extra);
        //缓存sessionid
        String cacheKey;
        // Each known prefix maps to the prefix plus the space id. Every unrecognised type falls to
        // one shared default key, so each such call overwrites the previous call's id.
        switch (requestType){
            case SP_KEY_APP_SPLASH_REQUEST_PREFIX:
                cacheKey = SP_KEY_APP_SPLASH_REQUEST_PREFIX + spaceId;
                break;
            case SP_KEY_APP_FULL_SCREEN_VIDEO_REQUEST_PREFIX:
                cacheKey = SP_KEY_APP_FULL_SCREEN_VIDEO_REQUEST_PREFIX + spaceId;
                break;
            case SP_KEY_APP_REWARDED_VIDEO_REQUEST_PREFIX:
                cacheKey = SP_KEY_APP_REWARDED_VIDEO_REQUEST_PREFIX + spaceId;
                break;
            case SP_KEY_APP_BANNER_REQUEST_PREFIX:
                cacheKey = SP_KEY_APP_BANNER_REQUEST_PREFIX + spaceId;
                break;
            case SP_KEY_APP_NATIVE_REQUEST_PREFIX:
                cacheKey = SP_KEY_APP_NATIVE_REQUEST_PREFIX + spaceId;
                break;
            default:
                cacheKey = "";
                break;
        }
        setCacheEventId(context, cacheKey,eventId);
        AppReportExecutor.getInstance().logExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doReport(bean);
            }
        });
    }

    /**
     * Writes with apply, which updates the in-memory preferences at once and persists them in the
     * background. A following getCacheEventId in the same process therefore already sees the
     * value.
     */
    private static void setCacheEventId(Context context,String key,String val){
        if(context==null) return;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("fusion_report",0);
        if(sp==null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,val);
        editor.apply();
    }

    /**
     * Returns null when there is no context and an empty string for a key never written.
     * getRequestBody leaves the session token unfilled in both cases.
     */
    private static String getCacheEventId(Context context,String key){
        if(context==null) return null;
        SharedPreferences sp = context.getSharedPreferences("fusion_report",0);
        if(sp==null) return null;
        return sp.getString(key,"");
    }


    /**
     * Runs on a pool thread: it fills the template, encrypts it and posts the Base64 text. A null
     * from encrypt skips the post, and the server reply is not used.
     */
    private static void doReport(EventReportBean bean){
        if(bean==null) return;
        try {
            final String body = encrypt(getRequestBody(REQUEST_BODY,bean));
            if(body!=null){
                doPost(REQUEST_URL,body.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the response body with line breaks removed when the status is 200, and null
     * otherwise. Every exception is printed and also yields null. Connecting and reading each time
     * out after 10 seconds.
     */
    private static String doPost(String urlString, byte[] paramBytes) {
        URL url = null;
        HttpURLConnection httpUrlConnection = null;
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        OutputStream os = null;
        try {
            url = new URL(urlString);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // 设置method
            httpUrlConnection.setRequestMethod("POST");
            // 设置Content-Length
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(paramBytes.length));
            // 设置Content-Type
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");

            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(10000);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);

            httpUrlConnection.connect();
            // 获取输出流
            if (paramBytes.length > 0) {
                os = httpUrlConnection.getOutputStream();
                os.write(paramBytes);
            }
            // getResponseCode completes the request carrying the written body and waits for the
            // server's status line.
            int responseCode = httpUrlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // 获取输入流
            is = httpUrlConnection.getInputStream();
            inputStreamReader = new InputStreamReader(is);
            br = new BufferedReader(inputStreamReader);
            StringBuffer sBuffer = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                sBuffer.append(line);
            }
            return sBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                    httpUrlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, using a fixed key decoded from Base64 and
     * a fixed 16-byte IV. The ciphertext is then Base64-encoded on one line with no wrapping. Any
     * exception returns null.
     */
    private static String encrypt(String dataString) {
        try{
            String key = new String(Base64.decode("OEtjdGl1YS5QITNNTjghMQ", Base64.DEFAULT));

            IvParameterSpec iv = new IvParameterSpec("abdejkcghif1mnop".getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            return Base64.encodeToString(cipher.doFinal(dataString.getBytes()), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Swaps each token for the bean's value with String.replace, which replaces every occurrence.
     * Null or empty values are skipped: a bean with appId 123 and no extra gives appId=123 while
     * extra=__EXTRA__ stays. If an exception is thrown midway, the body is returned with only the
     * tokens filled so far.
     */
    private static String getRequestBody(String body,EventReportBean bean){
        if(bean==null) return body;
        String requestBody = body;
        try{
            if(!TextUtils.isEmpty(bean.getPackageName())){
                requestBody = requestBody.replace(BODY_PACKAGE_NAME,bean.getPackageName());
            }
            if(!TextUtils.isEmpty(bean.getAppId())){
                requestBody = requestBody.replace(BODY_APP_ID,bean.getAppId());
            }
            if(!TextUtils.isEmpty(bean.getAppVersion())){
                requestBody = requestBody.replace(BODY_APP_VERSION,bean.getAppVersion());
            }
            if(!TextUtils.isEmpty(bean.getOs())){
                requestBody = requestBody.replace(BODY_OS,bean.getOs());
            }
            if(!TextUtils.isEmpty(bean.getBrand())){
                requestBody = requestBody.replace(BODY_BRAND,bean.getBrand());
            }
            if(!TextUtils.isEmpty(bean.getModel())){
                requestBody = requestBody.replace(BODY_MODEL,bean.getModel());
            }
            if(!TextUtils.isEmpty(bean.getSessionID())){
                requestBody = requestBody.replace(BODY_SESSION_ID,bean.getSessionID());
            }
            if(!TextUtils.isEmpty(bean.getEventCode())){
                requestBody = requestBody.replace(BODY_EVENT_CODE,bean.getEventCode());
            }
            if(!TextUtils.isEmpty(bean.getSpaceId())){
                requestBody = requestBody.replace(BODY_SPACE_ID,bean.getSpaceId());
            }
            if(!TextUtils.isEmpty(bean.getEventTime())){
                requestBody = requestBody.replace(BODY_EVENT_TIME,bean.getEventTime());
            }
            if(!TextUtils.isEmpty(bean.getEventId())){
                requestBody = requestBody.replace(BODY_EVENT_ID,bean.getEventId());
            }
            if(!TextUtils.isEmpty(bean.getExtra())){
                requestBody = requestBody.replace(BODY_EXTRA,bean.getExtra());
            }
        }catch (Exception e){
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return requestBody;
    }

    //包名
    private static String getPackageName(Context context) {
        // Throws when the context is null, which stops the calling event method before anything is
        // cached or queued.
        return context.getPackageName();
    }

    //版本名
    private static String getVersionName(Context context) {
        try {
            // Returns an empty string when the package info lookup fails. versionName itself may
            // be null, which getRequestBody treats as empty.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //设备品牌
    private static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //设备型号
    private static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //安卓版本号
    private static String getAndroidVersion() {
        try {
            // Gives the SDK level followed by the release name in parentheses.
            return android.os.Build.VERSION.SDK_INT + "(" + android.os.Build.VERSION.RELEASE + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //事件中的当前时间戳
    private static String getCurrentTime() {
        // Milliseconds since the Unix epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    //事件中的事件Id
    private static String getRandomId() {
        // A 36-character UUID string followed directly by the digits of the current millisecond
        // time, with no separator.
        return UUID.randomUUID().toString() + System.currentTimeMillis();
    }
}
