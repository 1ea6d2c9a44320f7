/*
 * Level-tagged logging helpers. Each helper joins all its arguments into one message. It writes
 * the message to logcat when GlobalConfiguration.outputLog is set, and appends a "[LEVEL]->tag:
 * msg" line to SaveLogToDisk when saveLog is set. Both flags are read on every call.
 */
package com.ralnoto.bjaf.utils;

import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.SaveLogToDisk;

public class LogUtil {
    public static void v(String tag, Object... args) {
        String msg = parseMsg(args);
        if(GlobalConfiguration.outputLog == true) {
            Log.v(tag, msg);
        }
        if(GlobalConfiguration.saveLog == true) {
            SaveLogToDisk.getInstance().addLogInfo("[VERBOSE]->" + tag + ": " + msg);
        }
    }

    public static void d(String tag, Object... args) {
        String msg = parseMsg(args);
        if(GlobalConfiguration.outputLog == true) {
            Log.d(tag, msg);
        }
        if(GlobalConfiguration.saveLog == true) {
            SaveLogToDisk.getInstance().addLogInfo("[DEBUG]->" + tag + ": " + msg);
        }
    }

    public static void i(String tag, Object... args) {
        String msg = parseMsg(args);
        if(GlobalConfiguration.outputLog == true) {
            Log.i(tag, msg);
        }
        if(GlobalConfiguration.saveLog == true) {
            SaveLogToDisk.getInstance().addLogInfo("[INFO]->" + tag + ": " + msg);
        }
    }

    public static void w(String tag, Object... args) {
        String msg = parseMsg(args);
        if(GlobalConfiguration.outputLog == true) {
            Log.w(tag, msg);
        }
        if(GlobalConfiguration.saveLog == true) {
            SaveLogToDisk.getInstance().addLogInfo("[WARN]->" + tag + ": " + msg);
        }
    }

    public static void e(String tag, Object... args) {
        String msg = parseMsg(args);
        if(GlobalConfiguration.outputLog == true) {
            Log.e(tag, msg);
        }
        if(GlobalConfiguration.saveLog == true) {
            SaveLogToDisk.getInstance().addLogInfo("[ERROR]->" + tag + ": " + msg);
        }
    }

    /**
     * Index 0 of the stack is this method's own frame, 1 is its caller and 2 is the caller's
     * caller. The method returns the string "null" when the stack is shorter than that or the
     * lookup throws.
     */
    public static String getCallStackTraceInfo() {
        String info = "null";

        try {
            StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
            if(stackTrace.length > 2) {
                StackTraceElement caller = stackTrace[2];
                info = String.valueOf(caller);
            }
        } catch (Exception e) {
            ;
        }

        return info;
    }

    private static String parseMsg(Object... args) {
        // Returns early when both outputs are off, so the arguments are never joined. Any
        // concatenation the caller does inside an argument still runs.
        if(GlobalConfiguration.outputLog == false && GlobalConfiguration.saveLog == false) {
            return "";
        } else if(args != null && args.length > 0) {
            StringBuilder builder = new StringBuilder();
            Object[] parts = args;
            int count = args.length;

            for(int index = 0; index < count; ++index) {
                Object part = parts[index];
                // StringBuilder.append turns a null into "null", and the parts are joined with no
                // separator, so ("x=", 5) becomes "x=5".
                builder.append(part);
            }

            return builder.toString();
        } else {
            return "";
        }
    }
}
