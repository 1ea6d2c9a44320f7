/*
 * Static logging helpers prefix each tag with a fixed SDK marker, join the variadic arguments into
 * one message and send it to two independent sinks chosen by GlobalConfiguration flags: Android's
 * Log at the matching level, and the SaveLogToDisk singleton, which gets a line with a bracketed
 * level label. Both flags are read on every call, so a change takes effect at once.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;

public class LogUtils {

    private static final String SDK_TAG_START = "NV_SDK_";

    public static void v(String tag, Object... info) {
        tag = SDK_TAG_START + tag;
        String msg = parseMsg(info);
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.v(tag, msg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            // The disk line carries level and tag inside the text, e.g. tag "Cam" and message
            // "opened" give "[VERBOSE]->NV_SDK_Cam: opened".
            SaveLogToDisk.getInstance().addLogInfo("[VERBOSE]->" + tag + ": " + msg);
        }
    }

    public static void d(String tag, Object... info){
        tag = SDK_TAG_START + tag;
        String msg = parseMsg(info);
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.d(tag, msg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[DEBUG]->" + tag + ": " + msg);
        }
    }

    public static void i(String tag, Object... info){
        tag = SDK_TAG_START + tag;
        String msg = parseMsg(info);
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.i(tag, msg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[INFO]->" + tag + ": " + msg);
        }
    }

    public static void w(String tag, Object... info){
        tag = SDK_TAG_START + tag;
        String msg = parseMsg(info);
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.w(tag, msg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[WARN]->" + tag + ": " + msg);
        }
    }

    public static void e(String tag, Object... info){
        tag = SDK_TAG_START + tag;
        String msg = parseMsg(info);
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.e(tag, msg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[ERROR]->" + tag + ": " + msg);
        }
    }

    public static String getCallStackTraceInfo() {
        String strRet = "null";
        try {
            Throwable ex = new Throwable();
            StackTraceElement[] stackElements = ex.getStackTrace();
            // Frame 0 is this method and frame 1 its caller, so index 2 is the caller's caller;
            // with two or fewer frames the literal "null" comes back.
            if (stackElements.length > 2) {
                strRet = String.valueOf(stackElements[2]);
            }
        } catch (Exception e){
        }
        return strRet;
    }

    private static String parseMsg(Object... info) {
        // Skips the concatenation when both outputs are off, and returns an empty string for a
        // null or empty argument array.
        if ((!GlobalConfiguration.sIsOutputSDKLog && !GlobalConfiguration.sIsSaveSDKLog)  || info == null || info.length <= 0) {
            return "";
        }
        StringBuilder msg = new StringBuilder();
        for (Object temp : info) {
            // Arguments are appended with no separator and a null item prints as "null", e.g.
            // ("a", 1, null) gives "a1null".
            msg.append(temp);
        }
        return msg.toString();
    }
}
