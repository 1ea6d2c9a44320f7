/*
 * Measures the delay from a device login to its first drawn frame and uploads each result in the
 * background through OkHttpUtil.submitVideoDelayInfo. A measurement starts with
 * createLoginDrawingInfo and may get a network type from saveNetTypeInfo. saveDrawingTime then
 * stamps the drawing time and moves a copy onto a FIFO queue, and clearLoginDrawingInfo drops a
 * measurement. addInfo queues records and wakes or starts a single SubmitInfoThread that drains
 * the queue. The pending record, the queue and the thread's wait/notify each have their own lock
 * object, and uploads that fail are put back on the queue.
 */
package com.ralnoto.bjaf.utils.InfoCollection;

import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawingTimeInfoCollectManager {

    private static final String TAG = "DrawingTimeInfoCollectManager";
    /**
     * Single shared instance; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile DrawingTimeInfoCollectManager mInstance = null;
    private final List<InfoObj> mInfoList;
    private final Object mInfoListLockObj;
    private final Object mThreadLockObj;
    /**
     * Type tag stored in each queued InfoObj so the submit thread knows how to upload it.
     */
    private final int INFO_TYPE_DRAWING_TIME = 1;
    /**
     * Measurement in progress between createLoginDrawingInfo and saveDrawingTime or
     * clearLoginDrawingInfo; while it is null, saveNetTypeInfo and saveDrawingTime do nothing.
     */
    private volatile LoginDrawingInfo mLoginDrawingInfo = null;
    private final Object mLoginDrawingLockObj;
    /**
     * True while a SubmitInfoThread is active; startSubmitInfoThread sets it, and the thread
     * clears it when it exits.
     */
    private boolean mIsThreadRunning;

    public DrawingTimeInfoCollectManager() {
        mLoginDrawingLockObj = new Object();
        mInfoList = new ArrayList<>();
        mInfoListLockObj = new Object();
        mThreadLockObj = new Object();
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DrawingTimeInfoCollectManager getInstance() {
        if (mInstance == null) {
            synchronized (DrawingTimeInfoCollectManager.class) {
                if (mInstance == null) {
                    mInstance = new DrawingTimeInfoCollectManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces any unfinished measurement, so only the most recent login is timed.
     */
    public void createLoginDrawingInfo(int devID) {
        synchronized (mLoginDrawingLockObj) {
            mLoginDrawingInfo = new LoginDrawingInfo();
            mLoginDrawingInfo.setDeviceID(devID);
            mLoginDrawingInfo.setLoginTime(System.currentTimeMillis());
        }
    }

    public void saveNetTypeInfo(int netType) {
        synchronized (mLoginDrawingLockObj) {
            if (mLoginDrawingInfo != null) {
                mLoginDrawingInfo.setNetType(netType);
            }
        }
    }

    /**
     * Example: login at 1000 ms and drawing at 2500 ms give an uploaded delay of 1500. The field
     * is nulled under the lock, so a second call for the same login finds null and queues nothing.
     */
    public void saveDrawingTime() {
        LoginDrawingInfo loginDrawingInfo = null;
        synchronized (mLoginDrawingLockObj) {
            if (mLoginDrawingInfo != null) {
                mLoginDrawingInfo.setDrawingTime(System.currentTimeMillis());
                loginDrawingInfo = mLoginDrawingInfo.copy();
                mLoginDrawingInfo = null;
            }
        }
        // The record is queued after the lock is released, so this lock is never held while the
        // queue or thread locks are taken.
        if (loginDrawingInfo != null) {
            addInfo(INFO_TYPE_DRAWING_TIME, loginDrawingInfo);
        }
    }

    public void clearLoginDrawingInfo() {
        synchronized (mLoginDrawingLockObj) {
            mLoginDrawingInfo = null;
        }
    }

    /**
     * Notifying wakes a thread parked in its 30 s wait so it picks the new record up at once, and
     * the start call covers the case where no thread is running.
     */
    private void addInfo(int infoType, Object o) {
        synchronized (mInfoListLockObj) {
            mInfoList.add(new InfoObj(infoType, o));
        }
        synchronized (mThreadLockObj) {
            mThreadLockObj.notifyAll();
        }
        startSubmitInfoThread();
    }

    /**
     * Removes and returns the oldest record, or null when the queue is empty.
     */
    private InfoObj getInfo() {
        InfoObj infoObj = null;
        synchronized (mInfoListLockObj) {
            if (!mInfoList.isEmpty()) {
                infoObj = mInfoList.get(0);
                mInfoList.remove(0);
            }
        }
        return infoObj;
    }

    /**
     * Returns at once when a thread is already marked running; otherwise it marks the flag before
     * the new thread starts.
     */
    private void startSubmitInfoThread() {
        if (mIsThreadRunning) {
            return;
        }
        mIsThreadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass takes one record and submits it asynchronously. If the queue is
                    // then empty, it waits up to 30 s for addInfo, loops again if something
                    // arrived and otherwise exits.
                    while (mIsThreadRunning) {
                        InfoObj infoObj = getInfo();
                        LogUtil.d(TAG, "SubmitInfoThread-run: infoObj=" + infoObj);
                        if (infoObj.getInfoType() == INFO_TYPE_DRAWING_TIME) {
                            LoginDrawingInfo loginDrawingInfo = (LoginDrawingInfo) infoObj.getInfo();
                            // A net type of 1 maps to wifi and any other value to 4G. The delay is
                            // drawingTime minus loginTime, narrowed to int.
                            OkHttpUtil.submitVideoDelayInfo(
                                    new VideoDelayJson(loginDrawingInfo.getNetType() == 1 ? VideoDelayJson.NETWORK_TYPE_WIFI : VideoDelayJson.NETWORK_TYPE_4G,
                                            (int) (loginDrawingInfo.getDrawingTime() - loginDrawingInfo.getLoginTime())), new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            doSomeOnFail();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // An upload counts as done only when HTTP succeeds and
                                            // the body parses as JSON with result 0. A missing
                                            // body or a parse failure leaves result at -1, so the
                                            // record is requeued.
                                            if (response.isSuccessful()) {
                                                String strBody = null;
                                                if (response.body() != null) {
                                                    strBody = response.body().string();
                                                }
                                                LogUtil.d(TAG, "submitVideoDelayInfo-onResponse: strBody=" + strBody);
                                                int result = -1;
                                                if (strBody != null) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(strBody);
                                                        result = jsonObject.getInt("result");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (result == 0) {
                                                    /*
                                                    * 上传延时日志成功，则对已缓存的信息不做处理
                                                    * */
                                                } else {
                                                    // 上传延时日志失败，或者结果异常
                                                    doSomeOnFail();
                                                }
                                            } else {
                                                // 上传延时日志失败
                                                doSomeOnFail();
                                            }
                                        }

                                        // Puts the same record back through addInfo, which also
                                        // restarts the submit thread if it has already exited.
                                        private void doSomeOnFail() {
                                            // 上传失败，重新加入待上传队列
                                            addInfo(infoObj.getInfoType(), infoObj.getInfo());
                                        }
                                    });
                        }
                        // Timed wait, so the thread lingers for 30 s for further records before
                        // ending.
                        if (mInfoList.isEmpty()) {
                            synchronized (mThreadLockObj) {
                                mThreadLockObj.wait(30000);
                            }
                        }
                        if (!mInfoList.isEmpty()) {
                            continue;
                        }
                        break;
                    }
                } catch (Exception ignored) {
                }
                // Also reached after any exception in the loop, which is swallowed; clearing the
                // flag lets the next addInfo start a fresh thread.
                mIsThreadRunning = false;
            }
        }, "SubmitInfoThread").start();
    }

}
