package com.ralnoto.bjaf.activities;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private LoginHandle mLoginHandle;

    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mCloudRecAdapter;

    private String mDLFilePath;
    private int mDLFileListPosition;

    private RecordPlayBackListAdapter mRecordAdapter;
    private DeviceInfo mDeviceInfo;
    private boolean mIsDoubleChannelMode;
    private boolean mIsDevSpliceDoubleChannel;

    /**
     * Starts a download of the currently playing segment, recording progress in the list row at
     * position. Only one download is tracked at a time: a running one is stopped and its partial
     * file removed before the new one begins.
     */
    private void downloadRecSegment(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadRecSegment: start");
        if (mRecDatalist == null) {
            LogUtil.i("NormalPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
            return;
        }
        // An out-of-range position, or a refused storage permission check, ends the method without
        // any message to the user.
        if (position >= 0 && mRecDatalist.size() > position && checkPermissionStorageForDownload()) {
            String externalStoragePath = Functions.GetSDPath();
            if (externalStoragePath == null) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
                return;
            }
            // The file name and the download source both come from mPlayingRecSegment, not from
            // the row at position, so nothing can proceed without it.
            if (mPlayingRecSegment == null) {
                return;
            }
            // sdFsInfo is built here but never read in this method.
            StatFs sdFsInfo = new StatFs(externalStoragePath);

            String strDirectory = GlobalDefines.getVideoFilePath();
            File FilePathTesst = new File(strDirectory);
            if (!FilePathTesst.exists()) {
                FilePathTesst.mkdirs();
            }
            // The name has the form date string plus "_A_1", and the full path is
            // devID_Rec<segmentID>_<time>.mp4. The same segment therefore always maps to the same
            // file, which makes the existence check below meaningful.
            String timeStr = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
            LogUtil.w("DownLoad", "DOWNLOAD:: fileName" + " = " + timeStr);
            final String strFilePath = strDirectory + File.separator + mDeviceInfo.getnDevID() + "_Rec" + mPlayingRecSegment.getnSegmentID() + "_" + timeStr + "." + "mp4";
            LogUtil.w("DownLoad", "DOWNLOAD:: FilePath" + " = " + strFilePath);
            final File file = new File(strFilePath);
            if (file.exists()) {
                // An existing file of more than 100 bytes counts as already downloaded
                if (file.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    // A file of 100 bytes or less is treated as a leftover from a failed attempt
                    // and is replaced.
                    file.delete();
                    LogUtil.w("LOG_DOWNLOAD", "file delete");
                }
            }
            if (mRecFileDownloader != null) {
                // The previous row is marked with state 2 and progress 0, the same values
                // stopDownLoadRec writes. Its partial file is deleted on a background thread so
                // the caller does not block on file I/O.
                if (mRecFileDownloader.isDownloading() && mDLFilePath != null) {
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
                    // mDLFileListPosition is reset to -1 here, so it must never be used as a list
                    // index until the next successful start sets it again.
                    mDLFilePath = null;
                    mDLFileListPosition = -1;
                }
            }
            SharedPreferences mSharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // The path and a false completion flag are saved before starting, so a persisted path
            // with a false flag marks a download that never finished.
            editor.putString("DOWNLOAD_FILE_PATH", strFilePath);
            editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            editor.apply();
            final HSFileDownloader recFileDownloader = new HSFileDownloader();
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {

                @Override
                public void onSessionExpired(int playWnd, final int did, final int playType) {
                    LogUtil.d("NormalPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                    final LockObj lockObj = new LockObj();
                    // The call with true is taken as this session's ID. The retry loop runs only
                    // while getPlayID(3, false) still returns that value. stopDownload also calls
                    // getPlayID(3, true), which is what ends the loop from outside.
                    final int playID = getPlayID(3, true);
                    // Retry the key exchange while the same download session is still active
                    for (int i = 0; playID == getPlayID(3, false) && i < 20; i++) {
                        if (mDeviceInfo == null) {
                            break;
                        }
                        if (mDeviceInfo.isLanPassMode()) {
                            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
                            if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                                }
                                if (recFileDownloader != null) {
                                    recFileDownloader.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        } else {
                            // This call waits up to 30000 ms. Its result is used without a null
                            // check, unlike the LAN branch above.
                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
                            if (keyExchangeHttpsResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                if (recFileDownloader != null) {
                                    recFileDownloader.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                                }
                                break;
                            } else if (keyExchangeHttpsResult.getResult() == 1103) {
                                // Fetch the device pKey again before the next key exchange attempt
                                while (playID == getPlayID(3, false) && mDeviceInfo != null) {
                                    // A one-element array lets the anonymous callback set a flag
                                    // that this thread can read after the wait.
                                    final boolean[] isCanBreak = new boolean[]{false};
                                    OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null) {
                                                LogUtil.d("NormalPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(pKey);
                                                }
                                                // The flag is set only when a pKey was parsed. A
                                                // failure or an empty response unlocks the wait
                                                // without it, so the request is made again.
                                                isCanBreak[0] = true;
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    lockObj.waitLock(30000L);

                                    if (isCanBreak[0]) {
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            });
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object recvObj, int nFlag, int nProcess) {
                    LogUtil.i("NormalPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
                    // This runs on the downloader's thread and writes the row at the position
                    // captured at start. The UI refresh is posted to the main thread below.
                    mRecDatalist.get(position).put("FileDownloadState", nFlag);
                    mRecDatalist.get(position).put("FileDownloadProgress", nProcess);
                    // Reaching progress 100 counts as complete even if nFlag is not 1. The row
                    // then ends with state 1 and progress 0.
                    if (nFlag == 1 || nProcess == 100) {
                        // This uses the editor captured when the download started. The stored path
                        // is still this file's, because a new download writes its own path first.
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        stopDownload(recFileDownloader);

                        // The finished file is handed to updateMediaStore so the media index can
                        // pick it up.
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{strFilePath});
                        mRecDatalist.get(position).put("FileDownloadState", 1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    } else if (nFlag == -1) {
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
                                LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
                                mRecordAdapter.notifyItemChanged(position, 0);
                            }
                        }
                    });

                }
            };
            // The Agora listener is attached after StartDownloadRecSegment returns. Nothing in
            // this method handles a token expiry reported before that point.
            boolean bDownloadSuc = false;
            bDownloadSuc = recFileDownloader.StartDownloadRecSegment(downloadCallback, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel, strFilePath, mLoginHandle, mPlayingRecSegment, mPlayingRecSegment.getNvtStartTime());
            recFileDownloader.setAgoraListener(new HSFileDownloader.IAgoraListener() {
                @Override
                public void onAgoraTokenExpired(final int index, int deviceID, final int playType, final String channelName) {
                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Up to 3 login attempts are made. The first login with result 256
                            // ends the loop, whether or not a matching token was found. Each
                            // attempt replaces the shared mLoginHandle.
                            for (int i = 0; i < 3; i++) {
                                mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, mDeviceInfo, 1);
                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle != null ? mLoginHandle.toString() : null));
                                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                    if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                        // For play type 3, the token comes from the channel whose
                                        // ability has bit 4 set and whose name plus "_" plus
                                        // ability equals channelName.
                                        if (playType == 3) {
                                            for (int i1 = 0; i1 < mLoginHandle.getAgora().chn.size(); i1++) {
                                                if ((mLoginHandle.getAgora().chn.get(i1).ability & 4) == 4
                                                        && channelName.equals(mLoginHandle.getAgora().chn.get(i1).name + "_" + mLoginHandle.getAgora().chn.get(i1).ability)) {
                                                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + HSMediaLibrary.renewChannelToken(index, playType, channelName, mLoginHandle.getAgora().chn.get(i1).token));
                                                    return;
                                                }
                                            }
                                        } else if (playType == 23) {
                                            for (int i1 = 0; i1 < mLoginHandle.getAgora().chn.size(); i1++) {
                                                if (mLoginHandle.getAgora().chn.get(i1) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(i1).name)) {
                                                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(i1).token));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            });
            if (bDownloadSuc) {
                // State -2 marks a row as downloading. Only a successful start makes this
                // downloader the tracked one, so a failed start leaves no stopped or deleted state
                // behind.
                mRecDatalist.get(position).put("FileDownloadState", -2);
                mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = position;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(position, 0);
                }

            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Stops the tracked download and deletes its file. downloadPosition must be a valid row index,
     * and mDLFilePath must be non-null whenever mRecFileDownloader is set, or the File constructor
     * throws.
     */
    public void stopDownLoadRec(int downloadPosition) {
        LogUtil.i("LOG_DOWNLOAD", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(downloadPosition).put("FileDownloadState", 2);
            mRecDatalist.get(downloadPosition).put("FileDownloadProgress", 0);
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(downloadPosition);
            }
            // Both adapters are refreshed because the same position may be shown in either list.
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(downloadPosition);
            }
            final File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            LogUtil.i("stopDownLoadRec", "file.exists() = " + file.exists());
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed delete is tried exactly once more, with no further checks.
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * getPlayID(3, true) runs before the stop, so any session-expiry retry loop waiting on the old
     * ID sees a changed value and exits.
     */
    private void stopDownload(HSFileDownloader recFileDownloader) {
        LogUtil.d("NormalPlayerActivity", "stopDownload() called with: downloader = [" + recFileDownloader + "]");
        if (recFileDownloader != null) {
            getPlayID(3, true);
            recFileDownloader.stopDownloadRecordVideo();
        }
    }


    ArrayList<HashMap<String, Object>> mRecDatalist;

    RecSegment mPlayingRecSegment;

}
