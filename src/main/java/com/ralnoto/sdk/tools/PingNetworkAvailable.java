package com.ralnoto.sdk.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells whether the internet can be reached, by pinging a well-known host. A reachable result is
 * kept until resetNetAvailable (called when the phone's network changes); an unreachable one is
 * checked again on the next call.
 */
public class PingNetworkAvailable {
    private static final String TAG = "PingNetworkAvailable";
    private static final String PING_HOST = "www.example.com";
    private static final int PING_TIMEOUT_SECONDS = 3;

    private static PingNetworkAvailable sInstance;

    /**
     * Volatile: written on worker threads, read on any. Two checks at once may both ping.
     */
    private volatile boolean mIsNetAvailable = false;

    public interface CheckNetworkCallBack {
        void onNetworkAvailable(boolean isAvailable);
    }

    public static synchronized PingNetworkAvailable getInstance() {
        if (sInstance == null) {
            sInstance = new PingNetworkAvailable();
        }
        return sInstance;
    }

    /**
     * Blocking check; call it off the main thread.
     */
    public boolean checkNetAvailable() {
        if (mIsNetAvailable) {
            return true;
        }
        mIsNetAvailable = ping(PING_HOST);
        return mIsNetAvailable;
    }

    /**
     * Checks on a worker thread and reports on the main thread.
     */
    public void checkNetAvailable(final CheckNetworkCallBack callBack) {
        // A new thread per call, so concurrent calls each run their own check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean available = checkNetAvailable();
                if (callBack != null) {
                    // A Handler on the main looper, since the worker thread has no looper of its
                    // own.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onNetworkAvailable(available);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    public void resetNetAvailable() {
        mIsNetAvailable = false;
    }

    private static boolean ping(String host) {
        Process process = null;
        try {
            // -c 1 sends one packet and -w 3 ends ping after 3 s. The exit code is 0 only when a
            // reply came back.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", String.valueOf(PING_TIMEOUT_SECONDS), host});
            // Blocks for at most about the -w deadline.
            return process.waitFor() == 0;
        } catch (Exception e) {
            LogUtils.w(TAG, "ping: " + e.toString());
            return false;
        } finally {
            if (process != null) {
                // Also ends a ping still running when waitFor was interrupted.
                process.destroy();
            }
        }
    }
}
