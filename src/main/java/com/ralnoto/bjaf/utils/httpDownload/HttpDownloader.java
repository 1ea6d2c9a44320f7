/*
 * Queues video downloads and runs them on a shared thread pool, starting a task at once only while
 * fewer than DOWNLOAD_MAX tasks are queued. The two entry methods turn an alarm message or a cloud
 * record entry into a URL, target folder, file name and request parameters. Each refuses when the
 * target file already exists, then hands off to downloadUCloudFile, which wraps everything in a
 * DownloadTask and calls enqueue. queueTaskList holds both running and PENDING tasks, and finished
 * and deleteTask remove a task and call promoteSyncTask so the next PENDING one starts. Outcomes
 * come back as the int codes below rather than as exceptions.
 */
package com.ralnoto.bjaf.utils.httpDownload;

import android.text.TextUtils;
import android.util.Base64;

import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloader {

    /**
     * Lazily created singleton, checked once outside the lock and again inside it in getInstance.
     */
    private static HttpDownloader instance;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Non-negative codes mean the request was accepted; every negative code is returned before any
     * task is added to the queue.
     */
    public static final int RESULT_SUCCESS = 0;                //正常调用，添加到异步任务中
    public static final int RESULT_WAITING = 1;               //正常调用，等待下载
    /**
     * Compared with queueTaskList.size(), which counts PENDING tasks as well as running ones, so a
     * new task starts at once only while fewer than three tasks of any state are queued.
     */
    private static final int DOWNLOAD_MAX = 3;                   //允许同步进行的下载数量

    public static final int RESULT_PARAM_ERROR = -1;        // 请求参数非法
    public static final int RESULT_EXCEPTION = -2;
    public static final int RESULT_FILE_EXIST = -3;           //文件已经存在
    public static final int RESULT_TASK_EXIST = -4;           //文件任务已经存在
    public static final int RESULT_NO_SD_CARD = -5;           //SD卡不存在或者不可用

    /**
     * Shared by all the queue methods below; a task stays here from enqueue until finished,
     * deleteTask or cancelAll removes it. Duplicate detection in enqueue relies on DownloadTask
     * equality through contains.
     */
    private List<DownloadTask> queueTaskList = Collections.synchronizedList(new ArrayList<DownloadTask>());

    private ExecutorService executorService;
    private boolean taskAbort;

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * creating an instance.
     */
    public static HttpDownloader getInstance() {
        if (instance == null) {
            synchronized (HttpDownloader.class) {
                if (instance == null) {
                    instance = new HttpDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a POST download for the clip attached to an alarm. Times are kept in milliseconds and
     * sent in seconds by integer division: from_time is the video ID over 1000, and offset is the
     * video timestamp minus the video ID over 1000. For example, an ID of 1600000000000 and a
     * timestamp of 1600000030000 give from_time 1600000000 and offset 30.
     */
    public int downloadAlarmRecordFile(String url, ObjectAlarmMessage mObjectAlarmMessage,
                                       int panoCenterX, int panoCenterY, int panoRadius,
                                       int _id, IHttpDownloadCallback iHttpDownloadCallback) {
        if (TextUtils.isEmpty(url) || mObjectAlarmMessage == null || iHttpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }
        String access_token = "access_token=" + GlobalDefines.sAccessToken;
        String user_id = "&user_id=" + mObjectAlarmMessage.getUserId();
        String device_id = "&device_id=" + mObjectAlarmMessage.getnDevID();
        String channel = "&channel=" + mObjectAlarmMessage.getnChannel();
        String time = "&from_time=" + (mObjectAlarmMessage.getlVideoID() / 1000);
        String offset = "&offset=" + ((mObjectAlarmMessage.getlVideoTimestamp() - mObjectAlarmMessage.getlVideoID()) / 1000);
        // The signed string joins the parameters in alphabetical key order (access_token, channel,
        // device_id, from_time, offset, user_id), not the order they are built in. Reordering the
        // pieces changes the value from GlobalDefines.sha1.
        String sign = GlobalDefines.sha1(access_token + channel + device_id + time + offset + user_id);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", GlobalDefines.sAccessToken);
            jsonObject.put("user_id", mObjectAlarmMessage.getUserId());
            jsonObject.put("device_id", mObjectAlarmMessage.getnDevID());
            jsonObject.put("channel", mObjectAlarmMessage.getnChannel());
            jsonObject.put("from_time", mObjectAlarmMessage.getlVideoID() / 1000);
            jsonObject.put("offset", (mObjectAlarmMessage.getlVideoTimestamp() - mObjectAlarmMessage.getlVideoID()) / 1000);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null path is reported as no usable SD card.
        String filePath = GlobalDefines.getVideoFilePath();//文件路径
        if (filePath == null) {
            return RESULT_NO_SD_CARD;
        }
        // The file name is the device ID, an underscore, then the video timestamp as
        // yyyyMMdd_HHmmss in the device's default locale and time zone, plus .mp4.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeDate = simpleDateFormat.format(new Date(mObjectAlarmMessage.getlVideoTimestamp()));
        String fileName = mObjectAlarmMessage.getnDevID() + "_" + timeDate + ".mp4";
        LogUtil.i("xdt_test_20210320", "url = " + url);
        LogUtil.i("xdt_test_20210320", "filePath = " + filePath);
        LogUtil.i("xdt_test_20210320", "fileName = " + fileName);
        File file = new File(filePath, fileName);
        // Checked before queueing, so a clip already saved under this name is not fetched again.
        if (file.exists()) {//文件已经存在
            return RESULT_FILE_EXIST;
        }
        // Sent as a POST with the JSON body, and the alarm's video timestamp becomes the snapshot
        // time.
        return downloadUCloudFile(url, filePath, fileName, mObjectAlarmMessage.getnCamType(),
                panoCenterX, panoCenterY, panoRadius, mObjectAlarmMessage.getlVideoTimestamp(),true,
                jsonObject,true, _id, iHttpDownloadCallback);
    }

    /**
     * Builds a non-POST download for a cloud record entry. The parameters are serialised to JSON,
     * Base64-encoded without line breaks and appended directly to requestPath with no separator
     * added.
     */
    public int downloadUCloudRecordFile(String requestPath, UCloudRecFileInfo ucloudRecFileInfo,
                                        int _id, IHttpDownloadCallback iHttpDownloadCallback) {
        if (TextUtils.isEmpty(requestPath) || ucloudRecFileInfo == null || iHttpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", GlobalDefines.sAccessToken);
            jsonObject.put("user_id", ucloudRecFileInfo.getDataBean().getUser_id());
            jsonObject.put("device_id", String.valueOf(ucloudRecFileInfo.getDataBean().getDevice_id()));
            jsonObject.put("channel", ucloudRecFileInfo.getDataBean().getChannel());
            jsonObject.put("date", ucloudRecFileInfo.getDataBean().getDate());
            jsonObject.put("time", ucloudRecFileInfo.getDataBean().getTime());
            jsonObject.put("rand_num", ucloudRecFileInfo.getDataBean().getRand_num());
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_EXCEPTION;
        }
        String filePath = GlobalDefines.getVideoFilePath();//文件路径
        if (filePath == null) {
            return RESULT_NO_SD_CARD;
        }
        //请求地址，参数以Base64编码附在末尾
        String url = requestPath + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        //下载文件名
        String fileName = ucloudRecFileInfo.getDataBean().getDevice_id() + "_"
                + ucloudRecFileInfo.getDataBean().getFile_name();
        LogUtil.i(TAG ,"url = " + requestPath);
        LogUtil.i(TAG ,"filePath = " + filePath);
        LogUtil.i(TAG ,"fileName = " + fileName);
        File file = new File(filePath, fileName);
        if (file.exists()) {//文件已经存在
            return RESULT_FILE_EXIST;
        }
        // The snapshot time is built from the record's date and time strings by DatetimeUtils.
        // isPOST and hasJsonRequest are false and no JSON body is passed, because the parameters
        // already travel in the URL.
        return downloadUCloudFile(url, filePath, fileName, ucloudRecFileInfo.getDataBean().getCam_type(),
                ucloudRecFileInfo.getDataBean().getPano_center_x(), ucloudRecFileInfo.getDataBean().getPano_center_y(),
                ucloudRecFileInfo.getDataBean().getPano_radius(),
                DatetimeUtils.dateToTimestamp(ucloudRecFileInfo.getDataBean().getDate(),
                ucloudRecFileInfo.getDataBean().getTime()), false,
                null,false, _id, iHttpDownloadCallback);
    }

    /**
     * Checks only url and the callback. filePath and fileName go to the task unchecked, so the
     * storage and existing-file checks live in the two entry methods above.
     */
    public int downloadUCloudFile(String url, String filePath, String fileName,
                                  int camType, int panoCenterX, int panoCenterY, int panoRadius,
                                  long snapShotTime, boolean isPOST, JSONObject jsonObject,
                                  boolean hasJsonRequest, int _id, IHttpDownloadCallback iHttpDownloadCallback) {
        if (TextUtils.isEmpty(url) || iHttpDownloadCallback == null) {
            return RESULT_PARAM_ERROR;
        }
        DownloadTask downloadTask = new DownloadTask(url, filePath, fileName,
                camType, panoCenterX, panoCenterY, panoRadius,
                snapShotTime, isPOST, jsonObject, hasJsonRequest, _id, iHttpDownloadCallback);
        LogUtil.i("xdt_test_20210330", "camType = " + camType + ",panoX = " + panoCenterX
                + ",panoY = " + panoCenterY + ",panoRad = " + panoRadius);
        return enqueue(downloadTask);
    }

    public void setTaskAbort(boolean abort) {
        taskAbort = abort;
    }

    /**
     * True while any task is queued, including PENDING ones that have not started.
     */
    public synchronized boolean isDownloading() {
        return (queueTaskList.size() > 0);
    }

    /**
     * Synchronized with the other queue methods so the size check and the add happen as one step.
     * A task equal to one already queued returns RESULT_TASK_EXIST. Below the limit the task is
     * added and run on the pool at once; otherwise it is marked PENDING and waits for
     * promoteSyncTask.
     */
    public synchronized int enqueue(DownloadTask task) {
        LogUtil.i(TAG, "enqueue() -> " + task.toString());
        LogUtil.i(TAG, "enqueue() -> " + queueTaskList.size());
        if (queueTaskList.contains(task)) {
            return RESULT_TASK_EXIST;
        }
        if (queueTaskList.size() < DOWNLOAD_MAX) {
            queueTaskList.add(task);
            getExecutorService().execute(task);
            return RESULT_SUCCESS;
        } else {
            task.setState(DownloadTask.STATE.PENDING);
            queueTaskList.add(task);
            return RESULT_WAITING;
        }
    }

    /**
     * Removal and promotion happen only for a task in the FINISHED state that was still queued, so
     * a second call for the same task promotes nothing.
     */
    public synchronized void finished(DownloadTask task) {
        if (task != null && task.getState() == DownloadTask.STATE.FINISHED) {
            boolean remove = queueTaskList.remove(task);
            if (remove) {
                promoteSyncTask();
            }
        }
    }

    /**
     * A task that is not FINISHED is removed from the queue and cancelled if LOADING, and then the
     * next PENDING task is started. With rmDownloadFile set, the temporary and final files are
     * deleted whatever the state, and each delete is tried once more if the first one returns
     * false.
     */
    public synchronized void deleteTask(DownloadTask task, boolean rmDownloadFile) {
        if (task != null) {
            if (task.getState() != DownloadTask.STATE.FINISHED) {
                queueTaskList.remove(task);
                if (task.getState() == DownloadTask.STATE.LOADING) {
                    task.cancel();
                }
                promoteSyncTask();
            }
            if (rmDownloadFile) {
                if (task.getTempDownloadFile() != null && !task.getTempDownloadFile().delete()) {
                    task.getTempDownloadFile().delete();
                }
                if (task.getDownloadFile() != null && !task.getDownloadFile().delete()) {
                    task.getDownloadFile().delete();
                }
            }
        }
    }

    /**
     * Resubmits each FAILED task still in the queue to the pool, without checking DOWNLOAD_MAX and
     * without changing any task's state here.
     */
    public synchronized void promoteSyncFailedTask() {
        if (queueTaskList.size() > 0) {
            for (DownloadTask task : queueTaskList) {
                if (task.getState() == DownloadTask.STATE.FAILED) {
                    getExecutorService().execute(task);
                }
            }
        }
    }

    /**
     * Starts only the first PENDING task in list order, so waiting tasks begin in the order they
     * were enqueued; with no PENDING task it does nothing.
     */
    public synchronized void promoteSyncTask() {
        for (DownloadTask task : queueTaskList) {
            if (task.getState() == DownloadTask.STATE.PENDING) {
                getExecutorService().execute(task);
                return;
            }
        }
    }

    /**
     * Empties the queue. LOADING tasks are stopped through their own cancelAll, and all other
     * tasks only get a cancel callback. Removal goes through the iterator so the list can shrink
     * inside the loop, and each task's final file is deleted, with one more try if the first
     * delete fails.
     */
    public synchronized void cancelAll() {
        Iterator<DownloadTask> iterator = queueTaskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            if (task.getState() == DownloadTask.STATE.LOADING) {
                task.cancelAll();
            } else {
                task.sendCancelCallback();
            }
            iterator.remove();
            if (task.getDownloadFile() != null && !task.getDownloadFile().delete()) {
                task.getDownloadFile().delete();
            }
        }
    }

    /**
     * Created on first use. With zero core threads, a SynchronousQueue and no thread cap, each
     * submitted task gets an idle thread or a new one, and idle threads end after 60 seconds. The
     * limit on parallel downloads therefore comes from enqueue, not from the pool.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), threadFactory("HttpDownloader", false));
        }
        return executorService;
    }

    /**
     * Every thread from this factory gets the same name, and the pool above passes daemon false,
     * so download threads are ordinary non-daemon threads.
     */
    private ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
