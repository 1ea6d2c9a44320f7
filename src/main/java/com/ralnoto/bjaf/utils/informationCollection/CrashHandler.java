/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the handler that
 * was set before. On a crash it flattens the stack trace to one line, writes it with a timestamp
 * to the crash log on disk and submits it through LogCollectManager. It then exits the app's
 * activities and passes the exception to the previous handler if there was one. A TimeoutException
 * on the FinalizerWatchdogDaemon thread is only logged and swallowed. init must run before any
 * crash so that mContext and the previous handler are set.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.tools.SaveLogToDisk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;
    /**
     * The handler in place before init; it stays null if none had been set.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    private static CrashHandler sInstance;

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * The existing default handler is captured before it is replaced so crashes can still be
     * forwarded to it. The application context is stored rather than the caller's context.
     */
    public void init(Context ctx) {
        LogUtil.e(TAG, "init");
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e(TAG, "uncaughtException");
        // This case returns before the disk log and the app exit below, so the process keeps
        // running.
        if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
            LogUtil.e(TAG, "FinalizerWatchdogDaemon --> TimeoutException");
            return;
        } else {
            //将该异常信息写入文件
            String errorInfo = getStackTraceInfo(e);
            LogUtil.e(TAG, "uncaughtException: " + errorInfo);
            // Tabs, newlines and carriage returns each become +++, so the whole trace fits on one
            // line after the timestamp and the :::::: separator.
            errorInfo = errorInfo.replaceAll("[\\t\\n\\r]", "+++");
            SaveLogToDisk.getInstance().addCrashInfo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                    format(System.currentTimeMillis()) + "::::::" + errorInfo);
            LogCollectManager.submitAppCrashLogInfo(mContext, errorInfo);
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        //让默认的exceptionHandler来响应
        if (mDefaultCrashHandler != null) {
            LogUtil.e(TAG, "mDefaultCrashHandler != null");
            // Both branches exit the app's activities. When a previous handler exists, it then
            // gets the same thread and exception.
            ActivityManager.getActivityManager().AppExit(mContext);
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            LogUtil.e(TAG, "mDefaultCrashHandler == null");
            ActivityManager.getActivityManager().AppExit(mContext);
        }
    }

    /**
     * Prints the throwable's full trace, causes included, into a StringWriter and returns it. If
     * printing throws, including for a null throwable, an empty string is returned, and the
     * PrintWriter is closed in finally either way.
     */
    public static String getStackTraceInfo(final Throwable throwable) {
        LogUtil.e(TAG, "getStackTraceInfo");
        StringWriter sw = new StringWriter();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            // ignore
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return "";
    }

    /**
     * Writes the app version name and code, OS release and SDK level, manufacturer, model and CPU
     * ABI to the writer. It throws NameNotFoundException if the package info cannot be read. On
     * Lollipop and later it prints Build.SUPPORTED_ABIS; on earlier versions it prints
     * Build.CPU_ABI.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        LogUtil.e(TAG, "dumpPhoneInfo");
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.print("CPU ABI: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pw.println(Build.SUPPORTED_ABIS);
        } else {
            pw.println(Build.CPU_ABI);
        }
    }
}
