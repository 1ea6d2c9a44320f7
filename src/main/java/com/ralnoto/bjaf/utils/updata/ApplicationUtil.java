/*
 * Builds the encoded request parameter for the update check. It fills an ApplicationInfo entity
 * with the app id, version code, label, OS level and language, a timestamp in seconds, a sign and
 * the request type. It then serializes the entity to JSON with Gson, Base64-encodes it and
 * URL-encodes the result. The sign is an MD5 of the timestamp followed by a fixed salt, written as
 * 32 lowercase hex digits.
 */
package com.ralnoto.bjaf.utils.updata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.bjaf.entities.ApplicationInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class ApplicationUtil {

    private static final String TAG = "ApplicationUtil";

    public static String getURLParameter(Context context, int type){
        ApplicationInfo applicationInfo = new ApplicationInfo();
        // 存储APP ID
        if(GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption
                && GlobalConfiguration.sIsAssignCheckUpdateAppID){
            applicationInfo.setApp_id(GlobalConfiguration.sAssignCheckUpdateAppID);
        }else {
            if (GlobalConfiguration.isOversea){
                applicationInfo.setApp_id(GlobalDefines.APP_ID_OVERSEA);
            }else {
                applicationInfo.setApp_id(GlobalDefines.APP_ID);
            }
        }
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        //获取包信息
        PackageInfo packageInfo = null;
        android.content.pm.ApplicationInfo ai = null;
        // If the package lookup fails, the exception is only printed, and the version and the app
        // name stay unset in the entity.
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),0);
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo != null){
            //存储APP 版本号
            applicationInfo.setApp_version(packageInfo.versionCode);
        }
        if(ai != null){
            //存储APP应用名
            applicationInfo.setApp_name((String) pm.getApplicationLabel(ai));
        }
        //存储手机操作系统版本
        applicationInfo.setSystem_ver(Build.VERSION.SDK_INT);
        //存储手机操作系统type id
        applicationInfo.setSystem_id(15);
        //操作系统语言
        applicationInfo.setSystem_lan(Locale.getDefault().getLanguage());
        //时间戳
        String s = "" + System.currentTimeMillis();
        // Dropping the last three digits of the millisecond string is integer division by 1000;
        // for example "12345678" becomes 12345 seconds.
        long time = Long.parseLong(s.substring(0, s.length() - 3));
        applicationInfo.setTimestamp(time);
        //签名
        applicationInfo.setSign(getSign(time));
        //请求类型
        applicationInfo.setType(type);
        //应用语言类型
        applicationInfo.setLanguage(OkHttpUtil.getLanguage(context));
        //内核类型
        applicationInfo.setKernel_type("android");
        LogUtil.e(TAG, "applicationInfo to string: " + applicationInfo.toString());
        // Base64.DEFAULT inserts newline characters every 76 output characters and at the end, and
        // these stay part of the content.
        String content = Base64.encodeToString(new Gson().toJson(applicationInfo).getBytes(), Base64.DEFAULT);
        LogUtil.i(TAG,"content: "+content);
        content = OkHttpUtil.toURLEncoded(content);
        LogUtil.i(TAG,"toURLEncoded content: "+content);
        return content;
    }

    private static String getSign(long timestamp){
        String k = "";
        k = timestamp + "<SIGN_SALT>";

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
            digester.reset();
            digester.update(k.getBytes());
            byte[] result = digester.digest();
            // Signum 1 makes the digest positive, and toString(16) drops leading zero digits, so
            // the result can be shorter than 32 characters.
            BigInteger bigInteger = new BigInteger(1,result);
            return fillMD5(bigInteger.toString(16));
        } catch (Exception e) {
            throw new RuntimeException("MD5\u9354\u72b2\u7611\u95bf\u6b12\ue1e4:"+e.getMessage(), e);
        }
    }

    private static String fillMD5(String md5){
        // Left-pads with "0" one character per recursive call until the length is 32; a 30-digit
        // hex string gets "00" in front after two calls.
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

}
