/*
 * Measures how fast this app's UID is receiving bytes, sampling once a second. start launches a
 * Timer whose task reads the TrafficStats receive counter and computes the rate since the previous
 * sample. The task posts the text to the Handler created in the constructor, which updates the
 * view and the callback on that handler's thread. stop cancels the timer so start can run again,
 * and destroy also drops the view, callback and context.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeed {
    private static final String TAG = "NetSpeed";
    private final Handler mHandler;
    private TimerTask mTimerTask;
    private long mLastTimestamp;
    private long mLastTotalRxBytes;
    private Timer mTimer;
    private Context mContext;
    private TextView mDisplayTextView;
    private Callback mCallback;

    public NetSpeed(Context context) {
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // built on a thread that has one.
        mHandler = new Handler();
        mContext = context;
    }

    public NetSpeed setDisplayView(TextView textView) {
        mDisplayTextView = textView;
        return this;
    }

    /**
     * 设置回调
     */
    public NetSpeed setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public boolean start() {
        // A start call while the timer is running is ignored, and the method returns true either
        // way.
        if (mTimer == null) {
            mTimer = new Timer(getClass().getSimpleName());
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    computeCodeStream();
                }
            };
            // The baseline is taken before scheduling, so the first tick 1000 ms later measures
            // the delta from this point.
            mLastTotalRxBytes = getAppTotalRxBytes();
            mLastTimestamp = System.currentTimeMillis();
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
        return true;
    }

    public void stop() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void destroy() {
        stop();
        mDisplayTextView = null;
        mCallback = null;
        mContext = null;
    }

    private long getAppTotalRxBytes() {
        long result = 0;
        // Any exception yields 0. After a real sample this makes the next delta negative, which is
        // clamped below.
        try {
            result = android.net.TrafficStats.getUidRxBytes(
            mContext.getApplicationInfo().uid);
        } catch (Exception e) {
        }
        return result;
    }

    private void computeCodeStream() {
        long nowTotalRxBytes = getAppTotalRxBytes();
        long nowTimestamp = System.currentTimeMillis();
        // Bytes per second, for example 2,621,440 bytes over 1000 ms is 2,621,440 B/s. That is
        // 2560 kB/s, shown as "2MB/s" because integer division truncates.
        long netSpeed = (nowTotalRxBytes - mLastTotalRxBytes) * 1000 / (nowTimestamp - mLastTimestamp);
        long codeStream = netSpeed / 1024;

        String finalCodeStream;
        if (codeStream < 0) {
            codeStream = 0;
        }
        if (codeStream >= 1024) {
            finalCodeStream = (codeStream / 1024) + "MB/s";
        } else {
            finalCodeStream = codeStream + "kB/s";
        }
        // The baseline advances on every tick, so each report covers only the last interval.
        mLastTotalRxBytes = nowTotalRxBytes;
        mLastTimestamp = nowTimestamp;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDisplayTextView != null) {
                    mDisplayTextView.setText(finalCodeStream);
                }
                if (mCallback != null) {
                    mCallback.codeStream(nowTotalRxBytes, finalCodeStream);
                }
            }
        });
    }

    public interface Callback {
        void codeStream(long nowTotalCodeStream, String finalCodeStream);
    }
}
