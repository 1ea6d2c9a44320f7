package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the running downloader is shared across instances of this activity and can be
     * stopped by a later instance.
     */
    public static HSFileDownloader mRecFileDownloader;

    private RecordPlayBackListAdapter mCloudRecAdapter;
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private DeviceInfo mDeviceInfo;

    private LoginHandle mLoginHandle;
    private int mDLFileListPosition;
    private String mDLFilePath;


    public void downloadPanoRecFile(final int position) {
        LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: start");
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {  //1.录像列表中无选中项
            return;
        }

        final String sdPath = Functions.GetSDPath();
        if (sdPath == null) {                   //2.SD卡不可用
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }

        StatFs fsStats = new StatFs(sdPath);
        // A row index is not a file index. Each row stores the index of its RecordFileInfo under
        // "FilePosition", so rows and mFileList may be ordered or filtered differently.
        int FilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recInfo = mFileList.get(FilePosition);
        int nFileSize = recInfo.getnFileSize();
        // Free bytes must strictly exceed the file size. A file size of 0 passes whenever any
        // space is free.
        boolean isStorageEnough = fsStats.getAvailableBytes() - nFileSize > 0;

        if (!isStorageEnough) {     //3.手机空间不足
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strFilePathTmp = GlobalDefines.getVideoFilePath();

        File tmp = new File(strFilePathTmp);
        if (!tmp.exists()) {
            tmp.mkdirs();//创建视频存放目录
        }

        String strFileName = recInfo.getStrFileName();
        // Drops the last four characters of the name, which is assumed to be a dot and a
        // three-letter extension. For example, device 123 with "abcd.xyz" gives "123_abcd.mp4". A
        // name shorter than four characters throws here.
        final String strFilePath = strFilePathTmp + File.separator + mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length() - 4) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + strFilePath);

        File file = new File(strFilePath);
        if (file.exists()) {
            // An existing file of 100 bytes or less is treated as a leftover from an interrupted
            // download and is replaced. Anything larger counts as already downloaded.
            if (file.length() > 100) { //存在同名文件
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            } else {  //不完整文件，删除
                file.delete();
                LogUtil.i("LOG_DOWNLOAD", "file delete");
            }
        }

        // Only one download runs at a time. Starting a new one stops the current one, marks its
        // row with state 2 and progress 0, and deletes its partial file. The new file's existence
        // checks above have already passed, so a name clash returns before the running download is
        // cancelled.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);

            final File oldFile = new File(mDLFilePath);
            if (oldFile.exists()) {
                // The partial file is deleted on a background thread so disk I/O stays off the
                // caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        oldFile.delete();
                    }
                }).start();

            }

            // These -1 and null values are the "nothing downloading" sentinels the check above
            // depends on. They must be cleared before the new download is registered.
            mDLFilePath = null;
            mDLFileListPosition = -1;

        }

        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        // The target path and an incomplete flag are written before the download starts. The flag
        // becomes true only in the success branch, so a stored path with a false flag means the
        // file never finished.
        final SharedPreferences.Editor spEditor = SPUtil.getAppSharePreferences(this).edit();
        spEditor.putString("DOWNLOAD_FILE_PATH", strFilePath);
        spEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
        spEditor.apply();
        final File finalFile = file;
        IDownloadCallback downloadCallback = new IDownloadCallback() {
            @Override
            public void onDownloadProcess(Object sender, int state, int process) {

                // The downloader invokes this callback, and only the list refresh is posted to the
                // UI thread. The raw state and progress are stored first, then overwritten below
                // for the end states.
                mRecDatalist.get(position).put("FileDownloadState", state);
                mRecDatalist.get(position).put("FileDownloadProgress", process);

                // Progress reaching 100 counts as success even if state is not 1. The row is then
                // left in state 1 with progress reset to 0.
                if (state == 1 || process == 100) {    //下载成功
                    spEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                    stopDownload(recFileDownloader);
                    GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
                    mRecDatalist.get(position).put("FileDownloadState", 1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);

                } else if (state == -1) {          //下载失败
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", -1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    if (finalFile.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                finalFile.delete();
                            }
                        }).start();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecordAdapter != null) {
                            LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
                            mRecordAdapter.notifyItemChanged(position, 0);
                        }
                    }
                });
            }
        };

        boolean result = recFileDownloader.StartDownloadRecFile(downloadCallback, strFilePath, mLoginHandle, recInfo);
        LogUtil.i("DownLoad", "下载结果 " + result);
        if (result) {   //开始下载

            // State -2 marks a row whose download has been accepted but has not reported progress
            // yet.
            mRecDatalist.get(position).put("FileDownloadState", -2);
            // The downloader, path and row are recorded only after a successful start, so a failed
            // start leaves any earlier bookkeeping cleared.
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = strFilePath;
            mDLFileListPosition = position;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position, 0);
            }

        } else {             // 下载失败
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }
    }

    public void downloadCloudRecFile(final int position) {
        LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: start");
        if (mRecDatalist == null || mCloudRecfileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
            return;
        }

        if (position < 0 || mRecDatalist.size() <= position || mCloudRecfileList.size() == 0) { //1.录像列表中无选中项
            return;
        }
        // Only the cloud path checks storage permission before touching the SD card. The local
        // path goes straight to GetSDPath.
        if (!checkPermissionStorageForDownload()) {      //2.无sd卡读写权限
            return;
        }


        final String sdPath = Functions.GetSDPath();
        if (sdPath == null) {                  //3.SD卡不可用
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }

        StatFs fsStats = new StatFs(sdPath);
        int FilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recInfo = mCloudRecfileList.get(FilePosition);
        int nFileSize = recInfo.getnFileSize();
        boolean isStorageEnough = fsStats.getAvailableBytes() - nFileSize > 0;

        if (!isStorageEnough) {     //4.空间不足
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strFilePathTmp = GlobalDefines.getVideoFilePath();
        File tmp = new File(strFilePathTmp);

        if (!tmp.exists()) {
            tmp.mkdirs();                   //5.创建视频存放目录
        }

        String strFileName = recInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + strFileName);
        // substring(0, length) keeps the whole cloud file name, so ".mp4" is appended to it as is.
        // For example, device 123 with "abcd" gives "123_abcd.mp4".
        final String strFilePath = strFilePathTmp + File.separator + mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length()) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + strFilePath);
        File file = new File(strFilePath);
        if (file.exists()) {
            if (file.length() > 100) {            //6.存在同名文件
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            } else {  //删除不完整文件
                file.delete();
                LogUtil.i("LOG_DOWNLOAD", "file delete");
            }
        }
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            LogUtil.i("DownLoad", "停止下载");
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);

            final File oldFile = new File(mDLFilePath);
            if (oldFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        oldFile.delete();
                    }
                }).start();

            }

            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        IDownloadCallback downloadCallback = new IDownloadCallback() {
            @Override
            public void onDownloadProcess(Object sender, int state, int process) {
                mRecDatalist.get(position).put("FileDownloadState", state);
                mRecDatalist.get(position).put("FileDownloadProgress", process);

                // Same success rule as the local download, but no completion flag is written to
                // preferences for cloud files.
                if (state == 1 || process == 100) {          //下载成功
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", 1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});

                } else if (state == -1) {               //下载失败
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", -1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);

                    // The captured file is the same path the downloader writes to, so a failed
                    // download deletes its own output.
                    if (file.exists()) {//停止下载，如果文件存在，删除文件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                file.delete();
                            }
                        }).start();

                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloudRecAdapter != null) {
                            mCloudRecAdapter.notifyItemChanged(position, 0);
                        }
                    }
                });
            }
        };
        // The callback targets mCloudRecAdapter, while rows are still looked up in the shared
        // mRecDatalist by position.
        boolean result = recFileDownloader.startDownloadCloudRecFile(downloadCallback,
                strFilePath,
                GlobalDefines.sLoginUserId,
                mDeviceInfo.getnDevID(),
                "123",
                GlobalDefines.sAccessToken,
                GlobalDefines.sEcsIP,
                GlobalDefines.sEcsPort,
                recInfo,
                mLoginHandle.getCamType(),
                mLoginHandle.getPanoX(),
                mLoginHandle.getPanoY(),
                mLoginHandle.getPanoRad());
        if (result) {   //开始下载
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = strFilePath;
            mDLFileListPosition = position;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position, 0);
            }

        } else {            //下载失败
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }
    }
}
