/*
 * Downloads one file over HTTP, as a GET or as a POST with a JSON body, into a save directory. It
 * reports progress to an IHttpDownloadCallback through a Handler and tells HttpDownloader when it
 * finishes or fails. run and start guard against a second start through mState, then download
 * blocks on the calling thread. A body shorter than 1024 bytes is read as a JSON status with a
 * result code rather than file data. Callbacks pass a state in arg1 (0 while loading, 1 done, -1
 * error, the server's result, or -4 cancelled) and a percentage in arg2.
 */
package com.ralnoto.bjaf.utils.httpDownload;

import android.os.Handler;
import android.os.Message;

import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask implements Runnable {

    /**
     * Message codes; the handler forwards both kinds to the callback the same way, using only arg1
     * and arg2.
     */
    private static final int UPDATE_PROGRESS_ID = 0x100;
    private static final int CANCEL_DOWNLOAD_TASK_ID = 0x101;

    private static final String TAG = "DownloadTask";
    /**
     * When true, metadata is written into the finished MP4 through HSMediaLibrary.
     */
    private boolean mIsAlarmRecord = false;
    private String mUrl;
    private String mSavePath;
    private String mFileName;
    private String mTempFileName;
    private final int mCamType;
    private final int mPanoX;
    private final int mPanoY;
    private final int mPanoRad;
    private final long mStartTimestamp;
    private boolean mIsPost;
    private JSONObject mJsonData = null;
    private int mVideoSplicing = 0;
    /**
     * Set by cancelAll so that progress messages sent later from the download thread are dropped.
     */
    private boolean mIsCancelAll = false;

    private File mDownloadFile;
    private File mTempDownloadFile;
    private IHttpDownloadCallback mIHttpDownloadCallback;
    private STATE mState;
    private DownloadTask mySelf;
    private Call mDownloadCall;

    public enum STATE {
        IDLE, PENDING, LOADING, FAILED, FINISHED, UNKNOWN
    }

    /**
     * fileName must be non-null, since replace is called on it here.
     */
    public DownloadTask(String url, String savePath, String fileName,
                        int camType, int panoX, int panoY, int panoRad, long startTime, boolean isPost, JSONObject jsonData,
                        boolean isAlarmRecord, int videoSplicing, IHttpDownloadCallback onDownloadListener) {
        mUrl = url;
        mSavePath = savePath;
        mFileName = fileName;
        mTempFileName = fileName.replace(".mp4", ".temp");
        mCamType = camType;
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;
        mStartTimestamp = startTime;
        mIsPost = isPost;
        mJsonData = jsonData;
        mVideoSplicing = videoSplicing;
        mIHttpDownloadCallback = onDownloadListener;
        mState = STATE.IDLE;
        mySelf = this;
        mIsAlarmRecord = isAlarmRecord;
        LogUtil.i(TAG, "DownloadTask success");
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds the
     * task, and callbacks run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mIHttpDownloadCallback != null) {
                mIHttpDownloadCallback.onDownload(msg.arg1, msg.arg2);
            }
            return false;
        }
    });

    /**
     * Suppressed after cancelAll so the callback does not get progress after the -4 cancel notice.
     */
    private void sendUpdateProgressMessage(int state, int progress) {
        if (mIsCancelAll){
            return;
        }
        Message message = handler.obtainMessage(UPDATE_PROGRESS_ID);
        message.arg1 = state;
        message.arg2 = progress;
        LogUtil.i("xdt_test_20210320","sendUpdateProgressMessage.state = " + state + ",progress = " + progress);
        handler.sendMessage(message);
    }

    /**
     * Not gated by mIsCancelAll, so the cancel notice still goes out after cancelAll sets the
     * flag.
     */
    private void sendCancelDownloadTaskMessage(int state, int progress) {
        Message message = handler.obtainMessage(CANCEL_DOWNLOAD_TASK_ID);
        message.arg1 = state;
        message.arg2 = progress;
        LogUtil.i("xdt_test_20210320","sendCancelDownloadTaskMessage.state = " + state + ",progress = " + progress);
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        start();
    }

    /**
     * A second start while LOADING is ignored; any other state, including FAILED, downloads again.
     */
    public void start() {
        LogUtil.i(TAG, "start()");
        if (mState == STATE.LOADING) {
            return;
        }
        mState = STATE.LOADING;
        download();
    }

    private void download() {
        LogUtil.i(TAG, "download");

        // A new client for each task: 60 s to connect, 10 s for each read or write.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        mDownloadCall = mOkHttpClient.newCall(mIsPost ? getRequestFormPost(mJsonData) : getRequestFormGet());

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            long contentLength = 0;
            LogUtil.i(TAG, "download -> execute -> " + mDownloadCall);
            // Synchronous, so the thread that ran the task stays blocked until the whole body is
            // written.
            Response response = mDownloadCall.execute();
            if (response.body() != null) {
                // contentLength is -1 when the length is unknown, which also sends the response
                // down the short-body branch.
                contentLength = response.body().contentLength();
            }
            LogUtil.i(TAG, "contentLength = " + contentLength);
            LogUtil.i("xdt_test_20210320","contentLength = " + contentLength);
            // Example: a 200-byte body {"result":3} reports state 3 with progress 0, and the task
            // is removed. Malformed JSON goes to the JSONException handler below.
            if (contentLength < 1024){
                String jsonResponse = null;
                if (response.body() != null){
                    jsonResponse = response.body().string();
                }
                if (jsonResponse != null){
                    LogUtil.i(TAG,"jsonResponse = " + jsonResponse);
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    int state = jsonObject.getInt("result");
                    sendUpdateProgressMessage(state, 0);
                }else {
                    sendUpdateProgressMessage(-1, 0);
                }
                HttpDownloader.getInstance().deleteTask(mySelf, true);
                return;
            }
            // Checked only after the short-body branch, so an HTTP error with a short body is
            // reported through its JSON result or a parse failure.
            if (!response.isSuccessful()) {
                LogUtil.i(TAG, "error = http " + response.code());
                response.close();
                sendUpdateProgressMessage(-1, 0);
                HttpDownloader.getInstance().deleteTask(mySelf, true);
                return;
            }
            if (response.body() != null) {
                inputStream = response.body().byteStream();
            }
            if (inputStream == null) {
                LogUtil.i(TAG, "error = inputStream is null");
                sendUpdateProgressMessage(-1, 0);
                HttpDownloader.getInstance().deleteTask(mySelf, true);
                return;
            }

            byte[] buffer = new byte[1024];

            mDownloadFile = new File(mSavePath, mFileName);
            fileOutputStream = new FileOutputStream(mDownloadFile);

            int totalLength = 0;

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                totalLength += len;
                LogUtil.i(TAG, "totalLength = " + totalLength);
                // Percentage of the declared length after each read, e.g. 51200 of 102400 bytes
                // gives 50.
                sendUpdateProgressMessage(0, (int) ((float) totalLength / contentLength * 100F));
            }
            fileOutputStream.flush();
            
            inputStream.close();
            fileOutputStream.close();

            // 添加参数
            if (mIsAlarmRecord) {
                // Tried at most twice, and 0 is treated as success; either way the outcome is only
                // logged and the download still reports success.
                int result = HSMediaLibrary.AddUserInfoToMP4File(mDownloadFile.getPath(), mCamType, mPanoX, mPanoY,
                        mPanoRad, mStartTimestamp, 3, mVideoSplicing);
                if (result != 0) {
                    result = HSMediaLibrary.AddUserInfoToMP4File(mDownloadFile.getPath(), mCamType, mPanoX, mPanoY,
                            mPanoRad, mStartTimestamp, 3, mVideoSplicing);
                }
                LogUtil.i(TAG, "receive success " + result + " " + mStartTimestamp);
            }

            LogUtil.i(TAG, "receive success time = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(mStartTimestamp)));

            // State 1 with progress 100 marks completion before HttpDownloader is told the task
            // finished.
            sendUpdateProgressMessage(1, 100);
            mySelf.mState = STATE.FINISHED;
            HttpDownloader.getInstance().finished(mySelf);

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            LogUtil.i(TAG, "JSONException = " + jsonException.toString());
            sendUpdateProgressMessage(-1, 0);
            HttpDownloader.getInstance().deleteTask(mySelf, true);
        } catch (IOException e) {
            e.printStackTrace();

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            LogUtil.i(TAG, "IOException = " + e.toString());

            // FileNotFoundException 时检查保存目录是否存在
            if (e.toString().length() >= 29) {
                if ("java.io.FileNotFoundException".equals(e.toString().substring(0, 29))) {
                    File dir = new File(mSavePath);
                    if (!dir.exists()) { // 如果该目录不存在，就创建该目录
                        boolean mkdirs = dir.mkdirs();
                        if (!mkdirs) {
                            mkdirs = dir.mkdirs(); // 再试着创建一次
                        }
                        // Only when the missing directory was just created: the task is marked
                        // FAILED and HttpDownloader is asked to promote failed tasks, with no
                        // error sent and no deletion. Every other case falls through to error -1
                        // and removal.
                        if (mkdirs) {
                            mySelf.mState = STATE.FAILED;
                            HttpDownloader.getInstance().promoteSyncFailedTask();
                            return;
                        }
                    }
                }
            }

            sendUpdateProgressMessage(-1, 0);
            HttpDownloader.getInstance().deleteTask(mySelf, true);
        }
    }

    /**
     * FORCE_NETWORK bypasses any HTTP cache, so each download fetches fresh data.
     */
    private Request getRequestFormGet() {
        LogUtil.i(TAG, "download -> getRequestFormGet");
        return new Request.Builder()
                .url(mUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build();
    }

    /**
     * Falls back to GET when there is no JSON data to post.
     */
    private Request getRequestFormPost(JSONObject jsonData) {
        LogUtil.i(TAG, "download -> getRequestFormPost");
        if (jsonData == null) {
            return getRequestFormGet();
        }
        LogUtil.i(TAG, "jsonData = " + jsonData.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonData.toString());
        if (body == null) {
            return getRequestFormGet();
        }
        return new Request.Builder()
                .url(mUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .post(body)
                .build();
    }

    /**
     * Cancelling makes the blocked download throw, so it reports -1 and removes itself through the
     * IOException path.
     */
    public void cancel() {
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
        }
    }

    /**
     * The flag is set first and queued progress messages are removed, so the -4 message is the
     * last thing the callback sees.
     */
    public void cancelAll() {
        mIsCancelAll = true;
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
        }
        LogUtil.i("xdt_test_20210320","cancelAll");
        handler.removeMessages(UPDATE_PROGRESS_ID);
        sendCancelCallback();
    }

    // 通知回调下载已取消（状态 -4）
    public void sendCancelCallback(){
        sendCancelDownloadTaskMessage(-4, 0);
    }

    public void setState(STATE state) {
        mState = state;
    }

    public STATE getState() {
        return mState;
    }

    public File getDownloadFile() {
        return mDownloadFile;
    }

    public File getTempDownloadFile() {
        return mTempDownloadFile;
    }

    /**
     * Tasks are equal when they save to the same file name, whatever their URL or other settings.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) obj;
            return this.mFileName.equals(downloadTask.mFileName);
        }
        return false;
    }

}
