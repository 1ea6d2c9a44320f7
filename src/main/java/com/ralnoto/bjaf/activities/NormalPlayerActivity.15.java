package com.ralnoto.bjaf.activities;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private boolean mIsRecording;

    /**
     * The action to carry out once an active recording has been stopped through the confirm
     * dialog.
     */
    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }

    private RecordStopState mRecordStopState;
    ArrayList<HashMap<String, Object>> mRecDatalist;

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    private boolean mIsPlayVoice;

    private boolean mIsTimeAxis;

    private int mRecordPlayPostion;
    /**
     * Static so the running download stays reachable across instances of this activity; it is
     * replaced only when a new download starts.
     */
    public static HSFileDownloader mRecFileDownloader;
    private String mDLFilePath;
    private int mDLFileListPosition;

    private boolean mIsSearchCloudRec;
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    private ArrayList<RecordFileInfo> mFileList;
    private RecordFileInfo mRecordFileInfo;

    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordPlayBackListAdapter mCloudRecAdapter;

    private boolean mIsRecordMode;

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 显示录像回放界面(竖屏视频界面)
     */
    private void showVerticalPlaybackView() {
        mIsRecordMode = true;
        stopScreenSwitch();
        ((ActivityNormalPlayerBinding) binding).ivVerticalPlaybackViewHorizontal.setClickable(false);
        // While recording, switching to playback is postponed: the stop reason is saved and the
        // recording dialog handles it once the user answers.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.SHOW_PLAYBACK;
            alterRecordingDialog();
        }
        else {
            // BACK is the default stop reason once the screen has switched to playback, so a later
            // stop of recording returns normally.
            mRecordStopState = RecordStopState.BACK;

            String currentDayDesc = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            ((ActivityNormalPlayerBinding) binding).tvRecordDate.setText(currentDayDesc);
            ((ActivityNormalPlayerBinding) binding).txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

            ((ActivityNormalPlayerBinding) binding).llVerticalBottomPlay.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).llVerticalBottomPlayback.setVisibility(View.VISIBLE);

            //亮度与图像质量设置
            ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

            ((ActivityNormalPlayerBinding) binding).constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).constraintHorizontalLeftMenu.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).lyWifiSignalInfo.setVisibility(View.GONE);
            if (mIsPlayVoice) {
                ((ActivityNormalPlayerBinding) binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                ((ActivityNormalPlayerBinding) binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                ((ActivityNormalPlayerBinding) binding).ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                ((ActivityNormalPlayerBinding) binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            else {
                ((ActivityNormalPlayerBinding) binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                ((ActivityNormalPlayerBinding) binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                ((ActivityNormalPlayerBinding) binding).ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                ((ActivityNormalPlayerBinding) binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            }

            LogUtil.i("NormalPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea + ", area = " + GlobalDefines.sArea);
            // 4G devices in the mainland-China region, non-overseas build, open the TF card list
            // directly; every other device first checks whether it is bound to cloud storage.
            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                clickTFCardListener();
            }
            else {
                startCheckCloudBind();
            }
        }
    }


    private void downloadPlaybackFile() {
        // There is no return here, so in time-axis mode the checks below still run and the "select
        // a record" toast can appear twice.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }

        if (mRecDatalist.size() == 0) {
            return;
        }
        if (!checkPermissionStorageForDownload()) {
            return;
        }
        // Devices at version 3 or later download local records in segments; older ones download
        // whole files and also need mRecordFileInfo selected.
        if (mLoginHandle.getVersion() >= 3) {
            // While a download is running, any new request only offers to cancel it, whatever row
            // is selected.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false,
                        true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            // Downloading needs a selected row in list mode; time-axis mode has no selected row.
            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                // FileDownloadState must already hold an Integer; a missing key gives null and the
                // unboxing cast throws.
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                // A new download begins only from states 2 (stopped), -1 (failed) or 1 (finished);
                // any other state, such as -2 while starting, falls through and does nothing.
                if (state == 2 || state == -1 || state == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                    if (!mIsSearchCloudRec) {
                        downloadRecSegment(mRecordPlayPostion);
                    }
                    else if (mRecordFileInfo != null) {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                    else {
                        showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    return;
                }
            }
            else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
        else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false,
                        true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (state == 2 || state == -1 || state == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                    if (!mIsSearchCloudRec) {
                        downloadNormalRecFile(mRecordPlayPostion);
                    }
                    else {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                }
                else {
                    return;
                }
            }
            else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

    public void downloadNormalRecFile(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: start");
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {
            return;
        }
        if(!checkPermissionStorageForDownload()){
            return;
        }
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs statFs = new StatFs(sdcardPath);
        // FilePosition maps the displayed row to its index in mFileList; the two lists can differ
        // in length and order.
        int ifilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        final RecordFileInfo recordFileInfo = mFileList.get(ifilePosition);
        int availableSize = recordFileInfo.getnFileSize();
        boolean isStorageEnough;
        long availableStorage = statFs.getAvailableBytes();
        // Free bytes minus the record size must be strictly positive, e.g. 5000 free and 5000
        // needed is refused; the size is an int, so records over about 2 GB would already have
        // overflowed.
        isStorageEnough = (availableStorage - availableSize) > 0;
        if (!isStorageEnough) {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strDirPath = GlobalDefines.getVideoFilePath();
        File dirs = new File(strDirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String fileName = recordFileInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + fileName);
        // Drops the last four characters of the name (a three-letter extension plus its dot)
        // before appending ".mp4", so "rec001.hsv" becomes "<devID>_rec001.mp4"; a name shorter
        // than four characters throws StringIndexOutOfBoundsException.
        final String FilePath = strDirPath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length() - 4) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + FilePath);
        final File file = new File(FilePath);
        if (file.exists()) {
            // A file longer than 100 bytes counts as an existing download and the request stops
            // here; anything at or under 100 bytes is treated as a leftover and deleted so the
            // download can recreate it.
            if (file.length() > 100) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            }
            file.delete();
            LogUtil.i("LOG_DOWNLOAD", "file delete");
        }
        // Only one download runs at a time: an active one is stopped, its row is reset to state 2
        // with progress 0, and its partial file is deleted before the new one starts.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            LogUtil.i("DownLoad", "停止下载");
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
            final File partialFile = new File(mDLFilePath);
            if (partialFile.exists()) {
                // The partial file is deleted on a separate thread so this method, called from the
                // UI, does not block on disk I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        partialFile.delete();
                    }
                }).start();
            }
            // Clearing these keeps the next caller from seeing the stopped download as still
            // active.
            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        // The target path and an incomplete flag are saved before the download starts, so after an
        // interruption the stored path names a file still marked incomplete.
        final SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(this).edit();
        editor.putString("DOWNLOAD_FILE_PATH", FilePath);
        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
        editor.apply();
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        boolean isStartDownload = recFileDownloader.StartDownloadRecFile(
                (sender, state, progress) -> {
                    LogUtil.i("DownLoad", "下载状态  " + state + " 进度 " + progress);
                    mRecDatalist.get(position).put("FileDownloadState", state);
                    mRecDatalist.get(position).put("FileDownloadProgress", progress);
                    // State 1 or progress 100 both count as finished; the row is then set to state
                    // 1 with progress reset to 0, and the file is added to the media store so
                    // galleries can list it.
                    if (state == 1 || progress == 100) //下载成功
                    {
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(position).put("FileDownloadState", 1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{FilePath});
                    }

                    else if (state == -1)  //下载失败
                    {
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(position).put("FileDownloadState", -1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                        if (file.exists()) {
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
                            if (mRecordAdapter != null) {
                                mRecordAdapter.notifyItemChanged(position, 0);
                            }
                        }
                    });
                }, FilePath, mLoginHandle, recordFileInfo);
        if (isStartDownload) {
            // State -2 marks the row as started before the first callback arrives; the fields
            // below record this download so a later request can find and stop it.
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = FilePath;
            mDLFileListPosition = position;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position, 0);
            }

        }
        else {
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }

    }

    public void downloadCloudRecFile(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: start");
        if (mRecDatalist == null || mCloudRecfileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mCloudRecfileList.size() == 0) {
            return;
        }
        if(!checkPermissionStorageForDownload()){
            return;
        }
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs statFs = new StatFs(sdcardPath);
        int iFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        final RecordFileInfo recordFileInfo = mCloudRecfileList.get(iFilePosition);
        int availableSize = recordFileInfo.getnFileSize();
        boolean isStorageEnough;
        long availableStorage = statFs.getAvailableBytes();
        isStorageEnough = (availableStorage - availableSize) > 0;
        if (!isStorageEnough) {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strDirPath = GlobalDefines.getVideoFilePath();
        File dirs = new File(strDirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String fileName = recordFileInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + fileName);
        // The whole cloud file name is kept, so a name such as "clip" yields "<devID>_clip.mp4";
        // this differs from the local path built in downloadNormalRecFile.
        final String FilePath = strDirPath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + FilePath);
        final File file = new File(FilePath);
        if (file.exists()) {
            // Same 100-byte rule as the local download: larger files are kept and reported,
            // smaller ones are removed first.
            if (file.length() > 100) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            }
            file.delete();
            LogUtil.i("LOG_DOWNLOAD", "file delete");
        }
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            LogUtil.i("DownLoad", "停止下载");
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
            final File partialFile = new File(mDLFilePath);
            if (partialFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        partialFile.delete();
                    }
                }).start();
            }
            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        // Same state handling as the local download, except no completion flag is written to
        // shared preferences.
        IDownloadCallback callback = (sender, state, progress) -> {
            LogUtil.i("DownLoad", "下载状态  " + state + " 进度 " + progress);
            mRecDatalist.get(position).put("FileDownloadState", state);
            mRecDatalist.get(position).put("FileDownloadProgress", progress);
            if (state == 1 || progress == 100) //下载成功
            {
                stopDownload(recFileDownloader);
                mRecDatalist.get(position).put("FileDownloadState", 1);
                mRecDatalist.get(position).put("FileDownloadProgress", 0);
                GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{FilePath});
            }

            else if (state == -1) { //下载失败
                stopDownload(recFileDownloader);
                mRecDatalist.get(position).put("FileDownloadState", -1);
                mRecDatalist.get(position).put("FileDownloadProgress", 0);
                if (file.exists()) {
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
        };
        // Cloud downloads pass account credentials, the server address and the camera's panorama
        // geometry instead of the login handle alone.
        boolean isStartDownload = recFileDownloader.startDownloadCloudRecFile(callback, FilePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo, mLoginHandle.getCamType(), mLoginHandle.getPanoX(), mLoginHandle.getPanoY(), mLoginHandle.getPanoRad());
        if (isStartDownload) {
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = FilePath;
            mDLFileListPosition = position;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position, 0);
            }
        }
        else {
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }

    }


}
