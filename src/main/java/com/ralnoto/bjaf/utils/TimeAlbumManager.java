/*
 * Downloads a scene's frame files from a server and feeds each frame to HSMediaLibrary, which
 * merges them into an MP4 at a temporary path; that file is renamed to the requested path when the
 * media library reports progress 100. One shared instance holds all state. A start call resets
 * that state, sends the first paged file-list request (getSceneFileList), and starts
 * DownloadFileThread. The list callbacks append pages to mSceneFileSyncList and set
 * mGetFileListState. The thread drains those pages, posts one signed JSON request per page and
 * splits each response body into frames by the listed sizes. Non-preview downloads also save every
 * frame to a per-scene directory and record their position through SPUtil, so a later start can
 * replay saved frames before resuming the listing.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.bjaf.json.GetTimePhotoFileListJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one download, normal or preview, runs at a time, guarded by mIsDownloading. Its fields are
 * read and written by the caller's thread, the OkHttp callback threads that run the listing,
 * DownloadFileThread and jniCallOnStateChange. Only the page list is synchronized and only
 * mDownloadCall is volatile.
 */
public class TimeAlbumManager {

    /**
     * The state argument is 0 while progress is being reported and a negative STATE_ERR_* on
     * failure. The meaning of the second argument depends on which state is given.
     */
    public interface DownloadMergerListener {
        int STATE_DOWNLOADING = 0; //下载中的进度值
        int STATE_ERR_REQ_FILE = -1;
        int STATE_ERR_DOWNLOAD_FILE = -2;
        int STATE_ERR_RENAME = -3;
        int STATE_ERR_WRITE = -4;
        int STATE_ERR_READ_LOCAL_FILE = -5;

        /**
         * Passed as progress with STATE_ERR_REQ_FILE. After repeated listing failures doOnFail
         * passes whatever code it received, so the progress can also be a server result code such
         * as RESULT_CODE_ERR_OSS rather than one of these.
         */
        int REQ_FILE_ERR_NO_FILE = -1;
        int REQ_FILE_ERR_NETWORK = -2;
        int REQ_FILE_ERR_BODY = -3;

        /**
         * jniCallOnStateChange receives these as its errCode and reports them to the listener
         * under STATE_ERR_WRITE.
         */
        int WRITE_ERR_MAKE_MP4_HANDLE = -1;
        int WRITE_ERR_MALLOC_BUFFER = -2;
        int WRITE_ERR_CREATE_MP4_FILE = -3;

        /**
         * 下载状态变化时回调
         * @param state ：STATE_DOWNLOADING 或 STATE_ERR_*
         * @param progress ：
         *                 STATE_DOWNLOADING 时：下载进度
         *                 STATE_ERR_REQ_FILE 时：参见REQ_FILE_ERR_*
         *                 STATE_ERR_DOWNLOAD_FILE 时：参见后台服务错误码
         *                 STATE_ERR_WRITE 时：参见WRITE_ERR_*
         */
        void onStateChange(int state, int progress);

        /**
         * 下载完成时回调，progress=100
         * @param mergeFileSavePath 合并后的文件全路径
         */
        void onDownloadFinish(String mergeFileSavePath);
    }

    /**
     * Fired only for non-preview downloads, after the merged file has been renamed into place and
     * the per-scene data has been removed.
     */
    public interface DownloadListener {

        /**
         * 下载成功时回回调
         * @param did 设备id
         * @param sceneId 事件id
         * @param mergeFileSavePath 合并后的文件全路径
         */
        void onDownloadSuccess(int did, String sceneId, String mergeFileSavePath);
    }

    private static final String TAG = "TimeAlbumManager";
    private Context mApplicationContext;
    /**
     * Written by the download thread for each page request and read by stopDownload on another
     * thread, so that a blocking execute() can be cancelled.
     */
    private volatile Call mDownloadCall;
    private Thread mDownloadThread;
    private DownloadListener mDownloadListener;
    private DownloadMergerListener mDownloadMergerListener;
    /**
     * Every notification picks between this listener and mDownloadMergerListener by checking
     * mIsDownloadPreview.
     */
    private DownloadMergerListener mDownloadMergerPreviewListener;

    private int mUid;
    private int mDid;
    private String mSceneId;
    /**
     * Handed to HSMediaLibrary.startTimeSceneFileMerge. In preview mode it also sets the frame
     * target as 5 * frames.
     */
    private int mFrames;
    /**
     * This is the one stop flag: every loop and retry checks it before going on. stopDownload,
     * each error path and completion in jniCallOnStateChange clear it, and a new start is refused
     * while it is true.
     */
    private boolean mIsDownloading;
    private String mFileSavePath;
    /**
     * The merge is written here and renamed to mFileSavePath only on completion, so a partial MP4
     * never sits at the final path.
     */
    private String mFileSavePathTemp;

    /**
     * The paging cursor for the listing request. An empty value asks for the first page.
     */
    private String mContinueToken = "";
    /**
     * The listing callback threads add pages at the end, and DownloadFileThread takes them from
     * index 0.
     */
    final private List<SceneFile> mSceneFileSyncList = Collections.synchronizedList(new ArrayList<SceneFile>());
    /**
     * The divisor for progress. Non-preview downloads take it from the caller's fileSize; preview
     * downloads add up the sizes of the listed entries.
     */
    private long mTotalFileSize = 0;
    /**
     * Counts bytes taken from the network stream and from replayed local frames.
     */
    private long mReadTotalFileSize = 0;
    private int mDownloadProgress;
    /**
     * Created lazily by getInstance.
     */
    private static TimeAlbumManager sInstance;
    //1:完成获取文件列表；-1：未成获取文件列表，无该事件文件；-2：未完成获取文件列表，其它错误，出错时不会回调STATE_DOWNLOADING进度
    private int mGetFileListState = 0;
    /**
     * When true, frames are not saved to disk, no resume record is written, no cleanup is done and
     * notifications go to mDownloadMergerPreviewListener.
     */
    private boolean mIsDownloadPreview;

    //本地合并件模式
    private boolean mIsLocalMode;
    /**
     * Set once the listing reaches mLocalLastFileName. Until then, listed entries are dropped
     * because their frames are already on disk.
     */
    private boolean mIsFindLocalLastFile;
    /**
     * The name of the frame that was being written when the resume record was last saved. Local
     * replay skips it, and the network pages supply it again.
     */
    private String mLocalLastFileName;

    /**
     * Private so that instances come only from getInstance.
     */
    private TimeAlbumManager() {
        mContinueToken = "";
        mSceneFileSyncList.clear();
        mIsDownloading = false;
        mGetFileListState = 0;
        mDownloadProgress = 0;
        mTotalFileSize = 0;
        mReadTotalFileSize = 0;
    }

    /**
     * The lock is taken only while sInstance is still null, and the second check stops two racing
     * threads from each creating an instance.
     */
    public static TimeAlbumManager getInstance() {
        if (sInstance == null) {
            synchronized (TimeAlbumManager.class) {
                if (sInstance == null) {
                    sInstance = new TimeAlbumManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Counts listing failures since the last RESULT_CODE_OK response. Once it goes past 2 (the
     * third failure), the listing gives up with state -2.
     */
    private int reReqFileTimes; //申请文件时错误的次数
    /**
     * Returns false without changes if a download is already running or fileSavePath is null.
     * Otherwise it resets all run state and returns true as soon as the work has started. The
     * result then arrives through the listener. A saved record flagged as downloading, with a
     * token and a frame name, turns on local mode: saved frames are replayed first, then the
     * listing resumes from the saved token.
     */
    public boolean startDownloadAndMergeFile(Context context, int uid, int did, String sceneId, long fileSize, String fileSavePath, int frames, DownloadMergerListener listener) {
        LogUtil.d(TAG, "startDownloadAndMergeFile() called with: " + "context = [" + context + "], uid = [" + uid + "], did = [" + did + "], sceneId = [" + sceneId + "], fileSize = [" + fileSize + "], fileSavePath = [" + fileSavePath + "], frames = [" + frames + "], listener = [" + listener + "]");
        if (mIsDownloading) return false;
        if (fileSavePath == null) return false;

        mIsDownloading = true;
        mDownloadProgress = 0;
        mIsDownloadPreview = false;

        mUid = uid;
        mDid = did;
        mSceneId = sceneId;
        mFileSavePath = fileSavePath;
        // For example "/x/a.mp4" becomes "/x/a_temp.mp4". Every ".mp4" in the path is replaced,
        // and a path without ".mp4" is left unchanged.
        mFileSavePathTemp = mFileSavePath.replace(".mp4", "_temp.mp4");
        mFrames = frames;
        mDownloadMergerListener = listener;

        mTotalFileSize = fileSize;
        mReadTotalFileSize = 0;
        mGetFileListState = 0;
        mContinueToken = "";
        mSceneFileSyncList.clear();
        // Cleared so that the "no such event" check in the listing applies only to pages of this
        // run.
        mIsHasFile = false;
        mIsFindLocalLastFile = false;
        SPUtil.TimeAlbumDownloadSPInfo spInfo = SPUtil.getTimeAlbumDownloadingScene(context, mDid, mSceneId);
        LogUtil.d(TAG, "startDownloadAndMergeFile: spInfo=" + spInfo);
        if (spInfo != null && spInfo.downloading) {
            mContinueToken = spInfo.continueToken;
            mLocalLastFileName = spInfo.fileName;
            // If the record lacks a token or a frame name, it falls back to a full download
            // starting from the first page.
            if (mContinueToken == null || mLocalLastFileName == null || mLocalLastFileName.length() == 0) {
                mIsLocalMode = false;
                mContinueToken = "";
            } else {
                mIsLocalMode = true;
            }
        } else {
            mIsLocalMode = false;
        }
        mPreviewTotalFrame = 0;
        mPreviewReadTotalFrame = 0;
        // A null context keeps the application context from an earlier run.
        if (context != null) mApplicationContext = context.getApplicationContext();
        // This request runs asynchronously. The thread started next polls the page list and
        // mGetFileListState, so the order of these two steps does not matter for correctness.
        getSceneFileList();
        mDownloadThread = new DownloadFileThread();
        mDownloadThread.start();
        return true;
    }

    /**
     * Answers true only for the scene of the current non-preview download.
     */
    public boolean isDownloading(String sceneId) {
        if (sceneId != null && sceneId.equals(mSceneId) && !mIsDownloadPreview) {
            return mIsDownloading;
        }
        return false;
    }

    /**
     * @param sceneId
     * @return 0~99
     */
    public int getDownloadProgress(String sceneId) {
        if (sceneId == null || !sceneId.equals(mSceneId)) return 0;
        return mDownloadProgress >= 100 ? 99 : mDownloadProgress;
    }

    /**
     * Lets a caller reattach a listener to the running download. Calls naming any other scene are
     * ignored.
     */
    public void setListener(String sceneId, DownloadMergerListener listener) {
        if (sceneId != null && sceneId.equals(mSceneId)) {
            mDownloadMergerListener = listener;
        }
    }

    public void removeListener(String sceneId) {
        if (sceneId != null && sceneId.equals(mSceneId)) {
            mDownloadMergerListener = null;
        }
    }

    /**
     * The preview frame target and a count that grows by the page size for each non-empty page.
     */
    private int mPreviewTotalFrame;
    private int mPreviewReadTotalFrame;
    /**
     * Works like startDownloadAndMergeFile, but with device id 0 and no resume. The total size is
     * built from the listing, and the listing stops early once enough entries have been requested.
     * For example, frames = 25 gives a target of 125; pages add 10 each, so the listing ends after
     * the 13th non-empty page (130 >= 125).
     */
    public boolean startDownloadAndMergePreviewFile(Context context, int uid, String sceneId, String fileSavePath, int frames, DownloadMergerListener listener) {
        LogUtil.d(TAG, "startDownloadAndMergePreviewFile() called with: " + "context = [" + context + "], uid = [" + uid + "], sceneId = [" + sceneId + "], fileSavePath = [" + fileSavePath + "], frames = [" + frames + "], listener = [" + listener + "]");
        if (mIsDownloading) return false;
        if (fileSavePath == null) return false;

        mIsDownloading = true;
        mDownloadProgress = 0;
        mIsDownloadPreview = true;

        mUid = uid;
        mDid = 0;
        mSceneId = sceneId;
        mFileSavePath = fileSavePath;
        mFileSavePathTemp = mFileSavePath.replace(".mp4", "_temp.mp4");
        mFrames = frames;
        mDownloadMergerPreviewListener = listener;

        mTotalFileSize = 0;
        mReadTotalFileSize = 0;

        mGetFileListState = 0;
        mContinueToken = "";
        mSceneFileSyncList.clear();
        mIsHasFile = false;
        mIsLocalMode = false;
        mIsFindLocalLastFile = false;

        mPreviewTotalFrame = 5 * frames;
        mPreviewReadTotalFrame = 0;

        if (context != null) mApplicationContext = context.getApplicationContext();
        getSceneFileList();
        mDownloadThread = new DownloadFileThread();
        mDownloadThread.start();
        return true;
    }

    /**
     * True only while a preview download is running.
     */
    public boolean isPreviewDownloading() {
        return mIsDownloadPreview && mIsDownloading;
    }

    public void removePreviewListener() {
        mDownloadMergerPreviewListener = null;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * Stops the native merge first, then clears the flag that all loops check. It cancels the
     * blocking HTTP call so that execute() or read() fails at once, interrupts sleeps and waits
     * for the thread to end. The join is skipped when called on the download thread itself, which
     * would otherwise wait on itself. Listing requests already in flight are not cancelled; their
     * callbacks drop out because they check mIsDownloading.
     */
    public boolean stopDownload() {
        HSMediaLibrary.stopTimeSceneFileMerge();
        mIsDownloading = false;
        Thread thread = mDownloadThread;
        if (thread != null && thread != Thread.currentThread()) {
            Call call = mDownloadCall;
            if (call != null) call.cancel();
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that join cleared by throwing.
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    public void removeDownloadListener() {
        mDownloadListener = null;
    }

// ******************************* 以下为内部方法 ****************************

    static class SceneFile {
        String continueToken;
        String dir;
        List<GetTimePhotoFileListJsonParse.ListBean> list;

        public SceneFile(String continueToken, String dir, List<GetTimePhotoFileListJsonParse.ListBean> list) {
            this.continueToken = continueToken;
            this.dir = dir;
            this.list = list;
        }
    }

    /**
     * Set once any page keeps at least one entry. This separates "the event has no files" from
     * "the last page is empty".
     */
    private boolean mIsHasFile;
    /**
     * Requests one page. The callback then either requests the next page with the returned token
     * or sets mGetFileListState, so the pages are fetched one after another on OkHttp's threads.
     * Errors go through doOnFail, which retries or gives up.
     */
    private void getSceneFileList() {
        // The page size. The preview frame count also grows by this value for each page.
        final int maxCallCount = 10; //每次申请的文件数量
        OkHttpUtil.getTimePhotoFileList(mUid, mSceneId, mContinueToken, maxCallCount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getSceneFileList-onFailure() called with: " + "call = [" + call + "], e = [" + e + "]");
                // A cancelled call is dropped without counting as a failure.
                if (call.isCanceled()) return;
                doOnFail(DownloadMergerListener.REQ_FILE_ERR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getSceneFileList-onResponse() called with: " + "call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) return;
                if (!response.isSuccessful()) {
                    doOnFail(DownloadMergerListener.REQ_FILE_ERR_NETWORK);
                    return;
                }

                //解析文件列表
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getSceneFileList-onResponse: body=" + body);
                GetTimePhotoFileListJsonParse json;
                if (body == null) {
                    doOnFail(DownloadMergerListener.REQ_FILE_ERR_BODY);
                    return;
                } else {
                    try {
                        // Any parse exception is turned into null, so malformed JSON is reported
                        // as REQ_FILE_ERR_BODY in the same way as a missing body.
                        json = new Gson().fromJson(body, GetTimePhotoFileListJsonParse.class); //解析错误会抛异常
                    } catch (Exception e) {
                        json = null;
                    }
                    if (json == null) {
                        doOnFail(DownloadMergerListener.REQ_FILE_ERR_BODY);
                        return;
                    }
                }

                //保存请求合并件的文件
                if (json.getCode() == RESULT_CODE_OK) {
                    // If the download was stopped while this request was in flight, the page is
                    // discarded and no further request is made.
                    if (!mIsDownloading) return;
                    reReqFileTimes = 0;
                    if (json.getList() != null && json.getList().size() > 0) {
                        // The index moves forward only when an entry is kept, because remove(i)
                        // shifts the next entry into position i.
                        for (int i = 0; i < json.getList().size(); ) {
                            if ("thumbnail.jpg".equals(json.getList().get(i).getName())) {
                                json.getList().remove(i);
                                continue;
                            }
                            // Resume filter: entries are dropped until the saved name appears, and
                            // that entry and every later one are kept. For example, with entries
                            // a, b, c and saved name b, a is removed and b and c are queued.
                            if (mIsLocalMode && !mIsFindLocalLastFile) {
                                if (mLocalLastFileName.equals(json.getList().get(i).getName())) {
                                    mIsFindLocalLastFile = true;
                                }
                                if (!mIsFindLocalLastFile) {
                                    json.getList().remove(i);
                                    continue;
                                }
                            }
                            if (mIsDownloadPreview) {
                                mTotalFileSize += json.getList().get(i).getSize();
                            }
                            i++;
                        }
                        // A page that filtering has emptied is not queued, so the thread never
                        // receives an empty page from here.
                        if (json.getList().size() > 0) {
                            mIsHasFile = true;
                            // The stored token is the one used to request this page, not the next
                            // one. The thread saves it so that a resume asks for this same page
                            // again.
                            mSceneFileSyncList.add(new SceneFile(mContinueToken, json.getDir(), json.getList()));
                        }
                        // In preview mode the listing stops here with state 1 once the frame
                        // target is reached, even if the server has more pages.
                        if (mIsDownloadPreview) {
                            mPreviewReadTotalFrame += maxCallCount;
                            if (mPreviewReadTotalFrame >= mPreviewTotalFrame) {
                                mGetFileListState = 1;
                                return;
                            }
                        }
                    }

                    //是否还有文件未获取
                    if ("".equals(json.getContinue_token())) {
                        if (json.getList() == null || json.getList().size() == 0) {
                            // No page in this run kept any entry, so the event is reported as
                            // having no files. The thread sees -1 and removes the resume record.
                            if (!mIsHasFile) {
                                //无该事件
                                mGetFileListState = -1;
                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, DownloadMergerListener.REQ_FILE_ERR_NO_FILE);
                                }
                                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                    mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, DownloadMergerListener.REQ_FILE_ERR_NO_FILE);
                                }
                            } else {
                                //本次已是最后一次发送文件
                                mGetFileListState = 1;
                            }
                        } else {
                            mGetFileListState = 1;
                        }
                    } else {
                        // Continues with the next page from inside this callback, so only one
                        // listing request is outstanding at a time.
                        mContinueToken = json.getContinue_token();
                        getSceneFileList();
                    }
                } else {
                    //获取文件失败
                    doOnFail(json.getCode());
                }
            }

            //获取文件失败
            private void doOnFail(int errorCode) {
                reReqFileTimes++;

                if (reReqFileTimes > 2) { //整个获取都出错（包括网络错误和其它错误）
                    reReqFileTimes = 0;
                    mGetFileListState = -2;
                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, errorCode);
                    }
                    if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                        mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_REQ_FILE, errorCode);
                    }
                } else { //申请文件的错误（比如oss出错）
                    // During a resume, an OSS error before the saved frame has been found restarts
                    // the listing from the first page at once. The filter then searches again from
                    // the start. This attempt still counts toward the three-failure limit.
                    if (mIsLocalMode && errorCode == RESULT_CODE_ERR_OSS && !mIsFindLocalLastFile) {
                        mContinueToken = "";
                        if (mIsDownloading) {
                            getSceneFileList();
                        }
                        return;
                    }
                    if (!mIsDownloading) return;
                    try {
                        // This sleep blocks the OkHttp callback thread that delivered the failure.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mIsDownloading) {
                        getSceneFileList();
                    }
                }
            }
        });
    }

    /**
     * Builds the body for one page's download request. For example, scene "S" with entries
     * "002.h264" and "001.h264" gives sorted names 001.h264 and 002.h264, the filenames string
     * "0=001.h264&1=002.h264" and the merge name "S_001_002.h264". The name base and suffix come
     * from the first sorted name, and the end part from the last. A single entry gives
     * "S_001_001.h264".
     */
    private JSONObject createRequestJson(String dir, String sceneId, List<GetTimePhotoFileListJsonParse.ListBean> list) {
        List<String> fileNames = new ArrayList<>();
        int totalSize = 0;
        for (int i=0; i<list.size(); i++) {
            totalSize += list.get(i).getSize();
            fileNames.add(list.get(i).getName());
        }
        // The digest string and the "filenames" array below are both built from this sorted order.
        Collections.sort(fileNames);
        StringBuilder filenamesBuilder = new StringBuilder();
        String fileNameBase = "";
        String fileSuffix = ".temp";
        String fileNameEnd = "";
        for (int i=0; i<fileNames.size(); i++) {
            if (i==0) {
                String[] splits = fileNames.get(i).split("\\.");
                fileNameBase = splits[0];
                fileSuffix = "." + splits[1];
            }
            if (i != fileNames.size() - 1) {
                filenamesBuilder.append(i);
                filenamesBuilder.append("=");
                filenamesBuilder.append(fileNames.get(i));
                filenamesBuilder.append("&");
            } else {
                String[] splits = fileNames.get(i).split("\\.");
                fileNameEnd = splits[0];
                filenamesBuilder.append(i);
                filenamesBuilder.append("=");
                filenamesBuilder.append(fileNames.get(i));
            }
        }
        // The constant is appended before hashing and is part of the filenames digest.
        filenamesBuilder.append("YOUR_FILENAMES_SALT");
        String mergeName = sceneId + "_" + fileNameBase + "_" + fileNameEnd + fileSuffix;
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature string lists the fields as key=value pairs joined by "&", in alphabetical
        // key order, with a closing constant. Its MD5 is sent as "sign", together with the same
        // values and the same timestamp in seconds.
        String s = "dir=" + dir +
                "&filenames=" + GlobalDefines.md5(filenamesBuilder.toString())
                + "&from_app=" + GlobalDefines.APP_TYPE
                + "&merge_name=" + mergeName
                + "&phone_type=" + 1
                + "&timestamp=" + timestamp
                + "&total_size=" + totalSize
                + "YOUR_SIGN_SECRET";
        JSONArray filenamesJsonArray = new JSONArray();
        for (int i=0; i<fileNames.size(); i++) {
            filenamesJsonArray.put(fileNames.get(i));
        }
        JSONObject object = new JSONObject();
        try {
            object.put("dir", dir);
            object.put("merge_name", mergeName);
            object.put("filenames", filenamesJsonArray);
            object.put("total_size", totalSize);
            object.put("from_app", GlobalDefines.APP_TYPE);
            object.put("phone_type", 1);
            object.put("timestamp", timestamp);
            object.put("sign", GlobalDefines.md5(s));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "createRequestJson() returned: " + object);
        return object;
    }

    /**
     * A null JSON object becomes an empty body. FORCE_NETWORK keeps OkHttp from answering from its
     * cache.
     */
    private Request createPostRequest(String url, JSONObject json) {
        String jsonStr = json != null ? json.toString() : "";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        return new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).post(requestBody).build();
    }

    /**
     * Has three phases: replay saved local frames when resuming, download and queue each page of
     * frames, and, once the listing is complete and every page has been sent, tell the media
     * library that input has ended.
     */
    private class DownloadFileThread extends Thread {
        @Override
        public void run() {
            // No Runnable was given to this Thread, so Thread.run does nothing here.
            super.run();
            //删除旧的临时文件
            try {
                // A leftover temporary file from an earlier run is deleted before the merge writes
                // to that path again.
                File file = new File(mFileSavePathTemp);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "DownloadFileThread-run: e=" + e);
            }

            // Must come before any putTimeSceneFileData call. This instance is passed along with
            // the frame count and the temporary output path.
            HSMediaLibrary.startTimeSceneFileMerge(TimeAlbumManager.this, mFrames, mFileSavePathTemp);

            //下载并合并
            OkHttpClient okHttpClient = new OkHttpClient
                    .Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            InputStream inputStream;
            // Each frame is assembled whole in this buffer, so a frame larger than 512 KiB cannot
            // be held.
            byte[] frameBuffer = new byte[512 * 1024]; //大于文件大小的帧缓存

            if (mIsLocalMode) {
                try {
                    String timeAlbumDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                    // Sorting by name makes the replay follow the names of the saved frames in
                    // ascending order.
                    List<String> localFiles = Arrays.asList(new File(timeAlbumDir).list());
                    Collections.sort(localFiles);
                    LogUtil.d(TAG, "DownloadFileThread-run: local file size=" + localFiles.size());
                    int i=0;
                    while (mIsDownloading) {
                        if (i >= localFiles.size()) break;
                        // The saved frame may be only partly written, so it is skipped; it arrives
                        // again in the first page the network sends.
                        if (localFiles.get(i).equals(mLocalLastFileName)) {
                            LogUtil.e(TAG, "DownloadFileThread-run: local continue last file.");
                            i++;
                            continue;
                        }
                        File frameFile = new File(timeAlbumDir + File.separator + localFiles.get(i));
                        // The file suffix picks the frame type code handed to the media library:
                        // 40 for h265, 0 for h264 and -1 for anything else.
                        String fileSuffix = localFiles.get(i).split("\\.")[1];
                        int frameType;
                        if ("h265".equalsIgnoreCase(fileSuffix)) {
                            frameType = 40;
                        } else if ("h264".equalsIgnoreCase(fileSuffix)) {
                            frameType = 0;
                        } else {
                            frameType = -1;
                        }
                        FileInputStream inputStream1 = new FileInputStream(frameFile);
                        int len = inputStream1.read(frameBuffer, 0, (int) frameFile.length());
                        mReadTotalFileSize += len;
                        int ret;
                        // A full queue or no free buffer waits 20 ms and offers the same frame
                        // again. Any other result, success or error, moves on to the next frame.
                        while (mIsDownloading) {
                            ret = HSMediaLibrary.putTimeSceneFileData(frameType, frameBuffer, (int) frameFile.length());
                            if (ret != RESULT_QUEUE_OP_OK) {
                                LogUtil.e(TAG, "DownloadFileThread-run: local put fail. ret="+ret);
                            }
                            if (ret == RESULT_QUEUE_OP_FULL || ret == RESULT_QUEUE_OP_NO_BUFFER) {
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        inputStream1.close();

                        i++;
                        // Progress is computed only after the listing has finished (state 1). For
                        // example, 3,000,000 of 12,000,000 bytes read gives 25. The listener is
                        // called only when the value changes and is below 100.
                        if (mGetFileListState == 1) {
                            int p = (int) (((float) mReadTotalFileSize / (float) mTotalFileSize) * 100);
                            LogUtil.d(TAG, "DownloadFileThread-run: local p=" + p + ", readSize=" + mReadTotalFileSize + ", totalSize=" + mTotalFileSize);
                            if (mIsDownloading) {
                                if (p < 100 && p != mDownloadProgress) {
                                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING, p);
                                    }
                                }
                            }
                            mDownloadProgress = p;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "DownloadFileThread-run: merge local file error. e="+e);
                    if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_READ_LOCAL_FILE, 0);
                    }
                    HSMediaLibrary.stopTimeSceneFileMerge();
                    mIsDownloading = false;
                }
            }

            while (mIsDownloading) {
                // With no queued page, the listing state decides the next step. State 0 means the
                // listing is still running, so the thread polls again every 500 ms.
                if (mSceneFileSyncList.size() == 0) {
                    if (mGetFileListState == 1) {
                        LogUtil.d(TAG, "DownloadFileThread-run: get file list finish.");
                        // Sent only once every page has been taken and the listing has finished.
                        // The rename, cleanup and listener calls happen later, in
                        // jniCallOnStateChange, when it receives progress 100.
                        HSMediaLibrary.readFileFinish();
                        break;
                    } else if (mGetFileListState == -1) {
                        LogUtil.e(TAG, "DownloadFileThread-run: no file.");
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        // The listing callback has already told the listener that there are no
                        // files. Here the stale resume record is removed.
                        SPUtil.removeTimeAlbumDownloadingScene(mApplicationContext, mDid, mSceneId);
                        mIsDownloading = false;
                        break;
                    } else if (mGetFileListState == -2) {
                        // doOnFail has already reported this error to the listener.
                        LogUtil.e(TAG, "DownloadFileThread-run: get file list error.");
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        mIsDownloading = false;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                //拿一个文件列表
                SceneFile sendFile = mSceneFileSyncList.get(0);
                mSceneFileSyncList.remove(0);

                if (sendFile == null || sendFile.list == null || sendFile.list.size() == 0) {
                    LogUtil.e(TAG, "DownloadFileThread-run: file list error.");
                    continue;
                }

                String requestCallUrl = GlobalDefines.sTlvVideoDownloadServer + "/api/v1/download";
                JSONObject json = createRequestJson(sendFile.dir, mSceneId, sendFile.list);
                mDownloadCall = okHttpClient.newCall(createPostRequest(requestCallUrl, json));
                inputStream = null;
                try {
                    // Blocks until headers arrive. Cancelling from stopDownload makes it throw
                    // IOException. The catch below reports an error only if mIsDownloading is
                    // still true, so a user stop produces no error callback.
                    Response response = mDownloadCall.execute();
                    LogUtil.d(TAG, "DownloadFileThread-run: response=" + response);
                    // OkHttp reports -1 when the length is unknown, which fails the size check
                    // below and leads to the error branch.
                    long contentLength = response.body() != null ? response.body().contentLength() : 0;
                    LogUtil.d(TAG, "DownloadFileThread-run: contentLength=" + contentLength);
                    // The body holds the page's frames back to back, in list order. Each listed
                    // size marks where one frame ends and the next begins.
                    int frameLength = sendFile.list.get(0).getSize();
                    String fileSuffix = sendFile.list.get(0).getName().split("\\.")[1];
                    int frameType;
                    if ("h265".equalsIgnoreCase(fileSuffix)) {
                        frameType = 40;
                    } else if ("h264".equalsIgnoreCase(fileSuffix)) {
                        frameType = 0;
                    } else {
                        frameType = -1;
                    }
                    LogUtil.d(TAG, "DownloadFileThread-run: frameLength=" + frameLength);
                    FileOutputStream fos = null;
                    // Each frame is also written to the per-scene directory under its listed name,
                    // and any existing file of that name is replaced.
                    if (!mIsDownloadPreview) {
                        try {
                            String timeAlbumDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                            if (timeAlbumDir != null) {
                                File dir = new File(timeAlbumDir);
                                if (!dir.exists()) {
                                    if (!dir.mkdirs()) {
                                        dir.mkdirs(); //创建第一次可能失败，再创一次
                                    }
                                }
                                File frameFile = new File(timeAlbumDir + File.separator + sendFile.list.get(0).getName());
                                if (frameFile.exists()) {
                                    frameFile.delete();
                                }
                                fos = new FileOutputStream(frameFile);
                            } else {
                                LogUtil.e(TAG, "DownloadFileThread-run: open fos fail. dir is null.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "DownloadFileThread-run: open fos fail. e=" + e);
                        }
                        // Saved before the frame is read: this page's token and the name of the
                        // frame now being written. After an interruption, the next start replays
                        // the frames saved before it and asks for this page again.
                        SPUtil.setTimeAlbumDownloadingScene(mApplicationContext, new SPUtil.TimeAlbumDownloadSPInfo(mDid, mSceneId, true, sendFile.continueToken, sendFile.list.get(0).getName()));
                    }
                    // The status must be 200 and the body must be at least as long as the first
                    // frame. Otherwise the server's error body is parsed below.
                    if (response.code() == 200 && contentLength >= frameLength) {
                        inputStream = response.body() != null ? response.body().byteStream() : null;
                        if (inputStream != null) {
                            int index = 0;
                            int totalReadLen = 0;
                            int readLen;
                            int ret;
                            while (mIsDownloading) {
                                // Reads into the buffer at the current offset, never past the
                                // current frame. For example, a 30,000-byte frame might arrive as
                                // 16,384 bytes and then 13,616, after which the buffer holds
                                // exactly that frame.
                                readLen = inputStream.read(frameBuffer, totalReadLen, frameLength - totalReadLen);
                                // At end of stream, any partial frame is dropped and the outer
                                // loop takes the next page.
                                if (readLen == -1) break;
                                mReadTotalFileSize += readLen;
                                totalReadLen += readLen;
                                if (totalReadLen == frameLength) {
                                    // The frame is written and its file closed before queuing, so
                                    // the file for the next frame can be opened.
                                    if (!mIsDownloadPreview && fos != null) {
                                        fos.write(frameBuffer, 0, frameLength);
                                        fos.flush();
                                        fos.close();
                                        fos = null;
                                    }
                                    while (mIsDownloading) {
                                        ret = HSMediaLibrary.putTimeSceneFileData(frameType, frameBuffer, frameLength);
                                        if (ret != RESULT_QUEUE_OP_OK) {
                                            LogUtil.e(TAG, "DownloadFileThread-run: put fail. ret="+ret);
                                        }
                                        if (ret == RESULT_QUEUE_OP_FULL || ret == RESULT_QUEUE_OP_NO_BUFFER) {
                                            try {
                                                Thread.sleep(20);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    totalReadLen = 0;
                                    index++;
                                    // Moves on to the next listed frame: its size, type code and
                                    // output file. The resume record is updated to name this
                                    // frame.
                                    if (index < sendFile.list.size()) { //启动下一个独立帧文件
                                        frameLength = sendFile.list.get(index).getSize();
                                        fileSuffix = sendFile.list.get(index).getName().split("\\.")[1];
                                        if ("h265".equalsIgnoreCase(fileSuffix)) {
                                            frameType = 40;
                                        } else if ("h264".equalsIgnoreCase(fileSuffix)) {
                                            frameType = 0;
                                        } else {
                                            frameType = -1;
                                        }
                                        LogUtil.d(TAG, "DownloadFileThread-run: frameLength=" + frameLength);
                                        if (!mIsDownloadPreview) {
                                            try {
                                                String timeAlbumDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                                                if (timeAlbumDir != null) {
                                                    File frameFile = new File(timeAlbumDir + File.separator + sendFile.list.get(index).getName());
                                                    if (frameFile.exists()) {
                                                        frameFile.delete();
                                                    }
                                                    fos = new FileOutputStream(frameFile);
                                                } else {
                                                    LogUtil.e(TAG, "DownloadFileThread-run: open fos fail 2. dir is null.");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogUtil.e(TAG, "DownloadFileThread-run: open fos fail 2. e=" + e);
                                            }
                                            SPUtil.setTimeAlbumDownloadingScene(mApplicationContext, new SPUtil.TimeAlbumDownloadSPInfo(mDid, mSceneId, true, sendFile.continueToken, sendFile.list.get(index).getName()));
                                        }
                                    }
                                    // The same progress rule as in the local replay; it is checked
                                    // once per completed frame.
                                    if (mGetFileListState == 1) {
                                        int p = (int) (((float) mReadTotalFileSize / (float) mTotalFileSize) * 100);
                                        LogUtil.d(TAG, "DownloadFileThread-run: p=" + p + ", readSize=" + mReadTotalFileSize + ", totalSize=" + mTotalFileSize);
                                        if (mIsDownloading) {
                                            if (p < 100 && p != mDownloadProgress) {
                                                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                                    mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING, p);
                                                }
                                            }
                                        }
                                        mDownloadProgress = p;
                                    }
                                }
                            }
                        } else {
                            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                            }
                            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                            }
                            HSMediaLibrary.stopTimeSceneFileMerge();
                            mIsDownloading = false;
                        }
                    } else {
                        // The error body is expected to be JSON with "code" and "message". The
                        // code is forwarded as the progress value, and an unparsable body ends up
                        // in the JSONException catch.
                        String body = response.body() != null ? response.body().string() : null;
                        LogUtil.d(TAG, "DownloadFileThread-run: body="+body);
                        if (body != null && body.length() != 0) {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, code);
                            }
                            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, code);
                            }
                        } else { //无响应
                            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                            }
                            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                            }
                        }
                        HSMediaLibrary.stopTimeSceneFileMerge();
                        mIsDownloading = false;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "DownloadFileThread-run: e=" + e);
                    if (mIsDownloading && !mIsDownloadPreview && mDownloadMergerListener != null) {
                        mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                    }
                    if (mIsDownloading && mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                        mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
                    }
                    HSMediaLibrary.stopTimeSceneFileMerge();
                    mIsDownloading = false;
                } finally {
                    // Closing the stream also releases the HTTP connection, including after a
                    // cancel or error.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            LogUtil.d(TAG, "DownloadFileThread-run: download finish. ");
        }
    }

    //media库回调
    private void jniCallOnStateChange(int errCode, int progress) {
        LogUtils.d(TAG, "jniCallOnStateChange() called with: state = [" + errCode + "], progress = [" + progress + "]");
        if (errCode == DownloadMergerListener.STATE_DOWNLOADING) {
            if (progress == 100) {
                HSMediaLibrary.stopTimeSceneFileMerge();
                File tempFile = new File(mFileSavePathTemp);
                File saveFile = new File(mFileSavePath);
                // If the temporary file does not exist, the rename is skipped and completion is
                // still reported.
                if (tempFile.exists()) {
                    if (!tempFile.renameTo(saveFile)) {
                        if (!tempFile.renameTo(saveFile)) {
                            LogUtil.e(TAG, "jniCallOnStateChange: rename fail.");
                            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_RENAME, 0);
                            }
                            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_RENAME, 0);
                            }
                            mIsDownloading = false;
                            return;
                        }
                    }
                }
                // The saved frames, the cache directory and the resume record are deleted only
                // after the merged file is in place.
                if (!mIsDownloadPreview) {
                    try {
                        String timeAlbumDir = GlobalDefines.getTimeAlbumFileDir(mApplicationContext, mDid, mSceneId);
                        if (timeAlbumDir != null) {
                            FileUtils.deleteFolder(timeAlbumDir, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SPUtil.removeTimeAlbumDownloadingScene(mApplicationContext, mDid, mSceneId);
                    try {
                        String timeAlbumCacheDir = GlobalDefines.getTimeAlbumCacheDir(mApplicationContext, mDid, mSceneId);
                        if (timeAlbumCacheDir != null) {
                            FileUtils.deleteFolder(timeAlbumCacheDir, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                    mDownloadMergerListener.onDownloadFinish(mFileSavePath);
                }
                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                    mDownloadMergerPreviewListener.onDownloadFinish(mFileSavePath);
                }
                if (mApplicationContext != null) {
                    GlobalDefines.updateMediaStore(mApplicationContext, new String[]{mFileSavePath});
                }
                if (!mIsDownloadPreview && mDownloadListener != null) {
                    mDownloadListener.onDownloadSuccess(mDid, mSceneId, mFileSavePath);
                }
                mIsDownloading = false;
            } else {
                if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                    mDownloadMergerListener.onStateChange(errCode, progress);
                }
                if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                    mDownloadMergerPreviewListener.onStateChange(errCode, progress);
                }
            }
        } else if (errCode == DownloadMergerListener.WRITE_ERR_MAKE_MP4_HANDLE || errCode == DownloadMergerListener.WRITE_ERR_MALLOC_BUFFER || errCode == DownloadMergerListener.WRITE_ERR_CREATE_MP4_FILE) {
            if (!mIsDownloadPreview && mDownloadMergerListener != null) {
                mDownloadMergerListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE, errCode);
            }
            if (mIsDownloadPreview && mDownloadMergerPreviewListener != null) {
                mDownloadMergerPreviewListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE, errCode);
            }
            mIsDownloading = false;
        }
    }

    /**
     * Server result codes in listing responses. The shown code checks only OK and ERR_OSS.
     */
    public static final int RESULT_CODE_OK                  = 0;
    public static final int RESULT_CODE_ERR_PARAMS          = -1001;
    public static final int RESULT_CODE_ERR_SIGN            = -1002;
    public static final int RESULT_CODE_ERR_OSS             = -1003;
    public static final int RESULT_CODE_ERR_FILE_SIZE       = -1005;
    public static final int RESULT_CODE_ERR_PAGE_SIZE       = -1006;

    /**
     * Return values of putTimeSceneFileData. Both feeding loops retry on FULL and NO_BUFFER and
     * move on after any other value.
     */
    public static final int RESULT_QUEUE_OP_OK = 1;  //操作成功
    public static final int RESULT_QUEUE_OP_EMPTY = 0;  //无数据可用（出队列时）
    public static final int RESULT_QUEUE_OP_FULL = -1;  //帧队列已满（放入数据时）
    public static final int RESULT_QUEUE_OP_PARAM_ERR = -2; //参数错误
    public static final int RESULT_QUEUE_SIZE_ERR = -3; //队列参数错误（队列大小为0）
    public static final int RESULT_QUEUE_OP_NO_BUFFER = -4;
}
