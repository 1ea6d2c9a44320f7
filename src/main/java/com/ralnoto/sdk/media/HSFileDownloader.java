/*
 * Starts, tracks and stops downloads of recorded video through HSMediaLibrary, for a device record
 * segment, a device record file or a cloud record file. Each start method stops a running
 * download, bumps mDownloadID, copies connection and camera details into public fields, builds a
 * request object and, in most paths, passes this instance to HSMediaLibrary.startDownload and
 * keeps the returned handle. Native code calls back through the jniCall methods with progress,
 * expired channel tokens and channel state changes. Channel problems trigger a new HTTPS signal
 * request whose result is pushed back into the library. Asynchronous callbacks compare a captured
 * ID with mDownloadID and check mIsDownloading, so replies to an older request are dropped.
 */
package com.ralnoto.sdk.media;

import android.text.TextUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSTFCardRecInfo;
import com.ralnoto.sdk.objects.HSTFCardRecNewPlatformInfo;
import com.ralnoto.sdk.objects.HSTFCardRecSegmentInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

public class HSFileDownloader {
    private static final String TAG = "HSFileDownloader";

    /**
     * Mode codes stored in mDownloadMode; each start method writes the one matching its request
     * type.
     */
    public static final int DOWNLOAD_MODE_FILE = 0x00;
    public static final int DOWNLOAD_MODE_SEG = 0x01;
    public static final int DOWNLOAD_MODE_CLOUD = 0x02;

    /**
     * These public fields are filled by each start method just before this instance is handed to
     * HSMediaLibrary.startDownload, so they describe the most recent request, not a fixed device.
     */
    public int deviceID = 0;
    public String strDomain = "";
    public String strIP = null;
    public String strLanIP = null;
    public int port = 8800;
    public boolean isMRMode = false;
    public String strMRDomain = null;
    public String strMRServer = null;
    public int MRPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    public int loginHandle = 0;
    public int nCamType = 0;
    public int nPanoX = 0;
    public int nPanoY = 0;
    public int nPanoRad = 0;
    public String strFileSavePath = null;
    public int mProtocolVersion = 0;
    public int sid = 0;
    public byte[] sKey = null;
    public int handle = 0;// 通道句柄
    public String token = "";// 通道密钥
    public boolean bDoulChannelMode = false;// 是否双目模式
    public boolean bDevSpliceDoulChannel = false;// 是否拼接模式
    public int nVideoSplicing = 0;// 视频拼接模式
    public boolean bIsLanPassMode = false;// 是否局域网直连模式

    /**
     * Handle returned by HSMediaLibrary.startDownload, or -1 after a failed start or a reported
     * MR-mode failure; exitPlaybackDownload passes it on as is.
     */
    public int mDownloadHandle = -1;
    /**
     * Set true only when a start call succeeds, and set false by stopDownloadRecordVideo and both
     * failure notifiers; every asynchronous callback checks it before acting.
     */
    private boolean mIsDownloading = false;
    private int mDownloadMode = 0;
    private IDownloadCallback mIDownloadCallback = null;
    public LoginHandle mLoginHandle;
    /**
     * Generation counter: each start and each channel or session refresh increments it, and
     * callbacks holding an older value treat themselves as stale and do nothing.
     */
    private int mDownloadID = 0;

    public boolean startDownloadRecordVideo(LoginHandle param, RecordVideoInfo recVideoInfo, String strFileSavePath, IDownloadCallback iDownloadCallback) {
        // All four arguments must be present and the path non-empty; otherwise nothing is stopped
        // or changed and false is returned.
        if (param != null && recVideoInfo != null && strFileSavePath != null && !"".equals(strFileSavePath) && iDownloadCallback != null) {
            // Protocol version 3 or higher downloads by segment, starting at the segment's own
            // start time; lower versions copy the video info into a RecordFileInfo and download by
            // file.
            if (param.getVersion() >= 3) {
                return StartDownloadRecSegment(iDownloadCallback, strFileSavePath, param, recVideoInfo.getRecSegment(), recVideoInfo.getRecSegment().getNvtStartTime());
            } else {
                RecordFileInfo recInfo = new RecordFileInfo();
                recInfo.setnFileID(recVideoInfo.getnFileID());
                recInfo.setnFileSize(recVideoInfo.getnFileSize());
                recInfo.setStrFileName(recVideoInfo.getStrFileName());
                recInfo.setuFileTimeLen(recInfo.getuFileTimeLen());
                recInfo.setuStartHour(recVideoInfo.getuStartHour());
                recInfo.setuStartMin(recVideoInfo.getuStartMin());
                recInfo.setuStartSec(recVideoInfo.getuStartSec());
                recInfo.setuEndHour(recVideoInfo.getuEndHour());
                recInfo.setuEndMin(recVideoInfo.getuEndMin());
                recInfo.setuEndSec(recVideoInfo.getuEndSec());
                recInfo.setnFileState(recVideoInfo.getnFileState());
                recInfo.setnFileDownloadProgress(recVideoInfo.getnFileDownloadProgress());
                return StartDownloadRecFile(iDownloadCallback, strFileSavePath, param, recInfo);
            }
        }
        return false;
    }

    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback,
            String strFileSavePath, LoginHandle param, RecSegment recSegment,
            NVTime recSegmentTime) {
        // Plain variant with both dual-channel flags set to false.
        return StartDownloadRecSegment(iDownloadCallback, false, false, strFileSavePath, param, recSegment, recSegmentTime);
    }

    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback,
            boolean bIsDoulChannelMode, boolean bDevSpliceDoulChannel, String strFileSavePath, LoginHandle param, RecSegment recSegment,
            NVTime recSegmentTime) {
        // Null segment, time, login or empty path returns false without touching the running
        // download.
        if (param != null && recSegment != null && recSegmentTime != null && strFileSavePath != null && !"".equals(strFileSavePath)) {
            if (mIsDownloading) {
                // The old download is stopped first because stopDownloadRecordVideo clears
                // mIDownloadCallback; the new callback is assigned only after that.
                stopDownloadRecordVideo();
            }
            mDownloadMode = DOWNLOAD_MODE_SEG;
            mIDownloadCallback = iDownloadCallback;
            // Saved MR server and port for this device are the defaults; the new-platform path
            // clears them again and, in MR mode, takes them from the signal reply.
            String strMRServer = Functions.getSaveMRServerForID(param.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(param.getnDeviceID());

            String channelName = "";
            String channelToken = "";
            if (param.getAgora() != null && param.getAgora().chn != null) {
                // Takes the first channel whose ability has bit value 4 set and names it name plus
                // "_" plus ability; for example name "ch" with ability 5 (binary 101) gives
                // "ch_5", while ability 3 is skipped.
                for (int i = 0; i < param.getAgora().chn.size(); i++) {
                    // 只取第一个能力值含 4 的 token 和 channel
                    int ability = param.getAgora().chn.get(i).ability;
                    if ((ability & 4) == 4) {
                        channelName = param.getAgora().chn.get(i).name + "_" + param.getAgora().chn.get(i).ability;
                        channelToken = param.getAgora().chn.get(i).token;
                        break;
                    }
                }
            }
            // 当 token 或 channel 为空时，不使用声网
            if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelToken)) {
                // This changes the flag on the caller's LoginHandle itself, so isUseAgora is false
                // right below when no usable name and token were found.
                param.setUseAgora(false);
            }
            boolean bUseAgora = param.isUseAgora();

            deviceID = param.getnDeviceID();
            strDomain = param.getStrDomain();
            strIP = param.getStrIP();
            strLanIP = param.getStrLanIP();
            port = param.getnPort();
            isMRMode = param.isMRMode();
            this.strMRServer = strMRServer;
            this.MRPort = nMRPort;
            strUsername = param.getStrUsername();
            // The stored password is the result of GlobalDefines.changeDevPwd, not the raw login
            // password.
            strPassword = GlobalDefines.changeDevPwd(param.getStrPassword());
            loginHandle = param.getlHandle();
            nCamType = param.getCamType();
            nPanoX = param.getPanoX();
            nPanoY = param.getPanoY();
            nPanoRad = param.getPanoRad();
            this.mProtocolVersion = param.getVersion();
            this.nVideoSplicing = param.getVideoSplicing();
            this.sid = param.getSid();
            this.sKey = param.getsKey();
            this.handle = param.getChannelHandle();
            this.token = param.getChannelToken();
            this.bIsLanPassMode = param.isLanPassMode();

            this.strFileSavePath = strFileSavePath;
            this.bDoulChannelMode = bIsDoulChannelMode;
            this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
            this.mLoginHandle = param;
            // Captured ID for this request; the callbacks below compare it with mDownloadID to see
            // whether a newer start or refresh has replaced it.
            int nDownloadID = ++mDownloadID;
            int ret = 0;
            // Platform types at or above DEVICE_PLATFORM_TYPE_NEW use the new-platform request
            // with file source 6; older ones use the segment request with file source 2.
            if (param.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                HSTFCardRecNewPlatformInfo recNewPlatformInfo = new HSTFCardRecNewPlatformInfo();
                recNewPlatformInfo.nFileSource = 6;
                recNewPlatformInfo.nSegmentID = recSegment.getnSegmentID();
                recNewPlatformInfo.uYear = recSegmentTime.getuYear();
                recNewPlatformInfo.uMonth = recSegmentTime.getuMonth();
                recNewPlatformInfo.uDay = recSegmentTime.getuDay();
                recNewPlatformInfo.uStartHour = recSegmentTime.getuHour();
                recNewPlatformInfo.uStartMin = recSegmentTime.getuMin();
                recNewPlatformInfo.uStartSec = recSegmentTime.getuSec();
                recNewPlatformInfo.lStartTime = recSegment.getNvtStartTime().getlTime();
                recNewPlatformInfo.lEndTime = recSegment.getNvtEndTime().getlTime();
                recNewPlatformInfo.nCamType = param.getCamType();
                recNewPlatformInfo.nPanoX = param.getPanoX();
                recNewPlatformInfo.nPanoY = param.getPanoY();
                recNewPlatformInfo.nPanoRad = param.getPanoRad();
                recNewPlatformInfo.isUseAgora = bUseAgora;
                recNewPlatformInfo.strChannelName = channelName;
                recNewPlatformInfo.strChannelToken = channelToken;
                // Play time is the segment start minus its raw offset; for example a start of
                // 100000 with an offset of 28800 gives 71200.
                recNewPlatformInfo.lPlayTime = recSegment.getNvtStartTime().getlTime() - recSegment.getRawOffset();
                // Cleared so no saved server is used; in MR mode the signal reply fills them
                // before the download starts, otherwise they stay empty.
                this.strMRServer = "";
                this.MRPort = 0;
                if (param.isMRMode()) {
                    // One-element array so the anonymous callback can count retries; the same
                    // instance is reused for every retry, so the count covers all of them.
                    final int[] reqTimes = {0};
                    ICallSignalCallback _iCallSignalCallback = new ICallSignalCallback() {
                        @Override
                        public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                            // Only a transport result of 256 with a reply whose own result is also
                            // 256 starts the download; every other outcome goes to a retry or a
                            // final failure.
                            if (result == 256) {
                                if (callSignalResult != null) {
                                    int ret = callSignalResult.getResult();
                                    if (ret == 256) {
                                        // Ignores the reply if the download was stopped or
                                        // replaced while the signal request was in flight.
                                        if (mIsDownloading && nDownloadID == mDownloadID) {
                                            strMRDomain = callSignalResult.getDomain();
                                            HSFileDownloader.this.strMRServer = callSignalResult.getTRSIP();
                                            MRPort = callSignalResult.getTRSPort();
                                            handle = callSignalResult.getChannelHandle();
                                            token = callSignalResult.getChannelToken();
                                            // The download actually starts here, after the channel
                                            // fields above have been updated from the reply.
                                            int nHandle = HSMediaLibrary.startDownload(HSFileDownloader.this, recNewPlatformInfo);
                                            LogUtils.d(TAG, "StartDownloadRecSegment-onResponse: startDownload ret=" + nHandle);
                                            // On a negative handle the listener gets state -1 with
                                            // progress 0, while mIsDownloading is left as it was.
                                            if (nHandle >= 0) {
                                                mDownloadHandle = nHandle;
                                            } else if (mIDownloadCallback != null) {
                                                mIDownloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                            }
                                        }
                                    } else if (ret == -277
                                            || ret == 1006) {
                                        // 这两种结果不重试
                                        notifyFail();
                                    } else {
                                        // Any other reply result is retried after a short wait.
                                        doWhenFail();
                                    }
                                } else {
                                    doWhenFail();
                                }
                            } else {
                                doWhenFail();
                            }
                        }

                        // Waits 100 ms, then asks for the signal again with the same callback,
                        // while this download is still current and fewer than 20 retries were
                        // made; after that it reports the download as failed.
                        private void doWhenFail() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (mIsDownloading && nDownloadID == mDownloadID) {
                                if (reqTimes[0] < 20) {
                                    reqTimes[0]++;
                                    // With the counter starting at 0, a request is re-sent for
                                    // counts 0 to 19, so at most 21 signal requests are made
                                    // including the first.
                                    if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, param.getnDeviceID(), param.getModel(), Protocol.SIGNAL_CALL_TYPE_DOWNLOAD, this)) {
                                        LogUtils.e(TAG, "StartDownloadRecSegment-doWhenFail: call signal fail!");
                                    }
                                } else {
                                    notifyFail();
                                }
                            }
                        }

                        // Clears the running flag before reporting, so a second failure for the
                        // same ID finds mIsDownloading false and reports nothing.
                        private void notifyFail() {
                            if (mIsDownloading && nDownloadID == mDownloadID) {
                                mIsDownloading = false;
                                mDownloadHandle = -1;
                                if (mIDownloadCallback != null) {
                                    mIDownloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                }
                            }
                        }
                    };
                    // In MR mode success here only means the signal request was dispatched; ret 0
                    // is stored as the handle until the callback replaces it with the real one.
                    if (LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, param.getnDeviceID(), param.getModel(), Protocol.SIGNAL_CALL_TYPE_DOWNLOAD, _iCallSignalCallback)) {
                        ret = 0;
                    } else {
                        ret = -1;
                        LogUtils.e(TAG, "StartDownloadRecSegment: call signal fail!");
                    }
                } else {
                    // Outside MR mode the download starts at once and its handle goes through the
                    // common result check below.
                    ret = HSMediaLibrary.startDownload(HSFileDownloader.this, recNewPlatformInfo);
                }
            } else {
                // The older platform request carries no play time, and the MR server and port keep
                // the saved values read above.
                HSTFCardRecSegmentInfo recSegmentInfo = new HSTFCardRecSegmentInfo();
                recSegmentInfo.nFileSource = 2;
                recSegmentInfo.nSegmentID = recSegment.getnSegmentID();
                recSegmentInfo.uYear = recSegmentTime.getuYear();
                recSegmentInfo.uMonth = recSegmentTime.getuMonth();
                recSegmentInfo.uDay = recSegmentTime.getuDay();
                recSegmentInfo.uStartHour = recSegmentTime.getuHour();
                recSegmentInfo.uStartMin = recSegmentTime.getuMin();
                recSegmentInfo.uStartSec = recSegmentTime.getuSec();
                recSegmentInfo.lStartTime = recSegment.getNvtStartTime().getlTime();
                recSegmentInfo.lEndTime = recSegment.getNvtEndTime().getlTime();
                recSegmentInfo.nCamType = param.getCamType();
                recSegmentInfo.nPanoX = param.getPanoX();
                recSegmentInfo.nPanoY = param.getPanoY();
                recSegmentInfo.nPanoRad = param.getPanoRad();
                recSegmentInfo.isUseAgora = bUseAgora;
                recSegmentInfo.strChannelName = channelName;
                recSegmentInfo.strChannelToken = channelToken;
                ret = HSMediaLibrary.startDownload(HSFileDownloader.this, recSegmentInfo);
            }
            // A non-negative result marks the download as running and stores the handle; a
            // negative one leaves mIsDownloading as the earlier stop set it.
            if (ret >= 0) {
                mIsDownloading = true;
                mDownloadHandle = ret;
                return true;
            } else {
                mDownloadHandle = -1;
            }
        }
        return false;

    }

    public boolean StartDownloadRecFile(IDownloadCallback iDownloadCallback, String strFileSavePath, LoginHandle param, RecordFileInfo recFileInfo) {
        // Only login, file info and a non-empty path are checked; the callback may be null, in
        // which case no progress is reported.
        if (param != null && recFileInfo != null && strFileSavePath != null && !"".equals(strFileSavePath)) {
            if (mIsDownloading) {
                stopDownloadRecordVideo();
            }
            mDownloadMode = DOWNLOAD_MODE_FILE;
            // Bumped so replies still pending for an earlier request compare unequal and are
            // ignored.
            mDownloadID++;
            mIDownloadCallback = iDownloadCallback;
            String strMRServer = Functions.getSaveMRServerForID(param.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(param.getnDeviceID());

            deviceID = param.getnDeviceID();
            strDomain = param.getStrDomain();
            strIP = param.getStrIP();
            strLanIP = param.getStrLanIP();
            port = param.getnPort();
            isMRMode = param.isMRMode();
            this.strMRServer = strMRServer;
            this.MRPort = nMRPort;
            strUsername = param.getStrUsername();
            strPassword = GlobalDefines.changeDevPwd(param.getStrPassword());
            loginHandle = param.getlHandle();
            nCamType = param.getCamType();
            nPanoX = param.getPanoX();
            nPanoY = param.getPanoY();
            nPanoRad = param.getPanoRad();
            // Session, channel handle, token, dual-channel fields and mLoginHandle are not updated
            // here and keep whatever an earlier request set.
            this.mProtocolVersion = param.getVersion();

            HSTFCardRecInfo recInfo = new HSTFCardRecInfo();
            recInfo.nFileSource = 1;
            recInfo.fileID = recFileInfo.getnFileID();
            recInfo.strFileName = recFileInfo.getStrFileName();
            recInfo.uStartHour = recFileInfo.getuStartHour();
            recInfo.uStartMin = recFileInfo.getuStartMin();
            recInfo.uStartSec = recFileInfo.getuStartSec();
            // File time is sent as 0; the file is named by ID and name plus the start clock time.
            recInfo.nFileTime = 0;
            recInfo.nCamType = param.getCamType();
            recInfo.nPanoX = param.getPanoX();
            recInfo.nPanoY = param.getPanoY();
            recInfo.nPanoRad = param.getPanoRad();

            this.strFileSavePath = strFileSavePath;
            int ret = HSMediaLibrary.startDownload(HSFileDownloader.this, recInfo);
            if (ret >= 0) {
                mIsDownloading = true;
                mDownloadHandle = ret;
                return true;
            } else {
                mDownloadHandle = -1;
            }
        }
        return false;
    }

    /**
     * 开始下载云录制的录像文件。
     * <p>
     * 执行此函数后，可通过 IDownloadCallback 得到下载进度。
     *
     * @param iDownloadCallback 录像文件下载回调
     * @param strFileSavePath   录像文件的本地保存路径
     * @param nAccountID        账号 ID
     * @param deviceID          设备 ID
     * @param strPrivateToken   私有令牌
     * @param strServerToken    服务器令牌
     * @param strIP             服务器 IP
     * @param port              服务器端口
     * @param recFileInfo       要下载的录像文件信息
     * @param cameraType        相机类型
     * @param panoX             全景参数 - x坐标
     * @param panoY             全景参数 - y坐标
     * @param panoRad           全景参数 - 半径
     * @return 返回启动下载是否成功
     */
    public boolean startDownloadCloudRecFile(IDownloadCallback iDownloadCallback, String strFileSavePath, int nAccountID, int deviceID, String strPrivateToken, String strServerToken, String strIP, int port, RecordFileInfo recFileInfo, int cameraType, int panoX, int panoY, int panoRad) {
        // Only the save path is checked; recFileInfo is dereferenced below, so it must not be
        // null.
        if (strFileSavePath != null && !"".equals(strFileSavePath)) {
            if (mIsDownloading) {
                stopDownloadRecordVideo();
            }
            mDownloadMode = DOWNLOAD_MODE_CLOUD;
            mDownloadID++;
            mIDownloadCallback = iDownloadCallback;

            this.deviceID = deviceID;
            this.strIP = strIP;
            this.port = port;
            // Server and port are written to both the plain and MR fields, so both point at the
            // given cloud server.
            this.strMRServer = strIP;
            this.MRPort = port;
            nCamType = cameraType;
            nPanoX = panoX;
            nPanoY = panoY;
            nPanoRad = panoRad;

            HSCloudRecFileInfo recInfo = new HSCloudRecFileInfo();
            recInfo.nFileSource = 3;
            recInfo.nFileID = recFileInfo.getnFileID();
            recInfo.strFileName = recFileInfo.getStrFileName();
            recInfo.uStartHour = recFileInfo.getuStartHour();
            recInfo.uStartMin = recFileInfo.getuStartMin();
            recInfo.uStartSec = recFileInfo.getuStartSec();
            recInfo.nFileTime = 0;
            recInfo.nCamType = cameraType;
            recInfo.nPanoX = panoX;
            recInfo.nPanoY = panoY;
            recInfo.nPanoRad = panoRad;

            // Account and the two tokens travel only inside the request object, not in fields of
            // this class.
            recInfo.nAccountID = nAccountID;
            recInfo.strPrivateToken = strPrivateToken;
            recInfo.strServerToken = strServerToken;

            this.strFileSavePath = strFileSavePath;
            int ret = HSMediaLibrary.startDownload(HSFileDownloader.this, recInfo);
            if (ret >= 0) {
                mIsDownloading = true;
                mDownloadHandle = ret;
                return true;
            } else {
                mDownloadHandle = -1;
            }
        }
        return false;
    }

    public boolean stopDownloadRecordVideo() {
        LogUtils.i(TAG, "stopDownloadRecordVideo: ");
        // The flag is cleared before the library stop so that any callback still pending sees the
        // download as finished and does nothing.
        mIsDownloading = false;
        HSMediaLibrary.stopDownload(this);
        // After this, jniCallOnStateChange no longer reaches the old listener; mDownloadHandle and
        // mDownloadID are left unchanged.
        mIDownloadCallback = null;
        return true;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public boolean exitPlaybackDownload() {
        // Uses the last stored handle, which is -1 after a failed start.
        return HSMediaLibrary.exitPlaybackDownload(mDownloadHandle);
    }

    /**
     * 下载状态或进度发生改变的回调函数（供 JNI 层调用）
     *
     * @param nDownloadState    当前下载状态
     * @param nDownloadProgress 当前下载进度
     */
    public void jniCallOnStateChange(int nDownloadState, int nDownloadProgress) {
        LogUtils.d(TAG, "jniCallOnStateChange() called with: state = [" + nDownloadState + "], progress = [" + nDownloadProgress + "]");
        // Progress is only forwarded while a callback is set; after a stop it is silently dropped.
        if (null != mIDownloadCallback) {
            mIDownloadCallback.onDownloadProcess(this, nDownloadState, nDownloadProgress);
        }
    }

    /**
     * Listener told when native code reports that a channel token has expired.
     */
    public static interface IAgoraListener {
        void onAgoraTokenExpired(int portID, int deviceID, int playType, String channelName);
    }

    private IAgoraListener mIAgoraListener = null;

    public void setAgoraListener(IAgoraListener listener) {
        mIAgoraListener = listener;
    }

    public void jniCallAgoraTokenExpired(int portID, int deviceID, int playType, String channelName) {
        LogUtils.d(TAG, "jniCallAgoraTokenExpired() called with: index = [" + portID + "], deviceID = [" + deviceID
                + "], playType = [" + playType + "], channelName = [" + channelName + "]");
        // Without a registered listener the expiry is only logged.
        if (mIAgoraListener != null) {
            mIAgoraListener.onAgoraTokenExpired(portID, deviceID, playType, channelName);
        }
    }

    /**
     * 播放类型，直播
     */
    private final int PLAY_TYPE_LIVE = 0x01;
    /**
     * 播放类型，回放
     */
    private final int PLAY_TYPE_REPLAY = 0x02;
    /**
     * 播放类型，下载
     */
    private final int PLAY_TYPE_DOWNLOAD = 0x03;

    /**
     * Receives session-expiry events from jniCallOnChannelStatusChange.
     */
    private IPlayStatusCallback mIPlayStatusCallback = null;

    /**
     * 设置回调
     */
    public void setPlayStatusCallback(IPlayStatusCallback playStatusCallback) {
        mIPlayStatusCallback = playStatusCallback;
    }

    /**
     * 获取播放ID
     *
     * @param playType  播放类型
     * @param increment 是否递增
     * @return 播放ID，非下载类型返回 0
     * @see #PLAY_TYPE_DOWNLOAD
     */
    private int getPlayID(int playType, boolean increment) {
        int returnValue = 0;
        // Only the download play type has an ID; with increment true the counter moves on, so a
        // download started with ID 5 becomes stale once a channel event makes it 6.
        if (playType == PLAY_TYPE_DOWNLOAD) {
            if (increment) {
                mDownloadID++;
            }
            returnValue = mDownloadID;
        }
        return returnValue;
    }

    /**
     * Reports the download as failed when the channel could not be renewed through the signal
     * server, if it is still the newest request for a running download.
     */
    private void notifyChannelFail(int playID, int playType) {
        // Unlike the start-time failure path, this leaves mDownloadHandle as it is and only clears
        // the flag and reports state -1.
        if (mIsDownloading && playID == getPlayID(playType, false)) {
            mIsDownloading = false;
            if (mIDownloadCallback != null) {
                mIDownloadCallback.onDownloadProcess(this, -1, 0);
            }
        }
    }

    ///////////////////////////////////
    // JNI回调
    ///////////////////////////////////
    //////////////////////////////////////////////
    // 标识通道状态的常量
    //////////////////////////////////////////////
    /**
     * 通道状态句柄过期
     */
    private final int CHANNEL_STATE_HANDLE_EXPIRED = -1;
    /**
     * 通道状态已关闭
     */
    private final int CHANNEL_STATE_SHUTDOWN = -2;
    /**
     * 通道状态会话过期
     */
    private final int CHANNEL_STATE_SESSION_EXPIRED = -3;
    /**
     * 通道状态 MR IP 错误
     */
    private final int CHANNEL_STATE_MR_IP_ERROR = -4;

    /**
     * 更新通道状态（供 JNI 层调用）
     * <p>
     * 句柄过期、关闭或 MR IP 错误时重新请求信令并刷新通道参数；会话过期时通知上层。
     *
     * @param portID    窗口ID
     * @param deviceID  设备ID
     * @param playType  播放类型
     * @param statusVal 通道状态值
     * @see #CHANNEL_STATE_HANDLE_EXPIRED
     * @see #CHANNEL_STATE_SHUTDOWN
     * @see #CHANNEL_STATE_SESSION_EXPIRED
     * @see #CHANNEL_STATE_MR_IP_ERROR
     */
    public void jniCallOnChannelStatusChange(int portID, int deviceID, int playType, int statusVal) {
        LogUtils.d(TAG, "jniCallOnChannelStatusChange() called with: playWnd = [" + portID + "], did = [" + deviceID + "], playType = [" + playType + "], state = [" + statusVal + "]");
        // Starts a new generation, so replies to earlier signal requests, including one still
        // pending from the start method, are ignored from here on.
        int playID = getPlayID(playType, true);

        int sig = 0;
        // Play types other than download keep signal type 0.
        if (playType == PLAY_TYPE_DOWNLOAD) {
            sig = Protocol.SIGNAL_CALL_TYPE_DOWNLOAD;
        }

        switch (statusVal) {
            case CHANNEL_STATE_HANDLE_EXPIRED:
            case CHANNEL_STATE_SHUTDOWN:
            case CHANNEL_STATE_MR_IP_ERROR:
                // With no mLoginHandle this branch still builds the callback, but the null checks
                // before each request stop anything from being sent.
                if (mLoginHandle != null && mLoginHandle.isLanPassMode()) {
                    // 局域网直连模式不请求信令
                } else {
                    final int[] reqTimes = {0};
                    final int finalSig = sig;
                    ICallSignalCallback _iCallSignalCallback = new ICallSignalCallback() {
                        @Override
                        public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                            LogUtils.d(TAG, "onCallSignal() called with: result = [" + result + "], callSignalResult = [" + callSignalResult + "]");
                            if (result == 256) {
                                if (callSignalResult != null) {
                                    int ret = callSignalResult.getResult();
                                    if (ret == 256) {
                                        // Pushes the new domain, server, port, handle and token
                                        // into the library for this window, only while this is
                                        // still the newest generation.
                                        if (mIsDownloading && playID == getPlayID(playType, false)) {
                                            HSMediaLibrary.refreshIpPortHandleToken(portID, playType, callSignalResult.getDomain(), callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                                        }
                                    } else if (ret == -277
                                            || ret == 1006) {
                                        // 这两种结果不重试
                                        notifyChannelFail(playID, playType);
                                    } else {
                                        doWhenFail();
                                    }
                                } else {
                                    doWhenFail();
                                }
                            } else {
                                doWhenFail();
                            }
                        }

                        private void doWhenFail() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (mIsDownloading && playID == getPlayID(playType, false)) {
                                if (reqTimes[0] < 20) {
                                    reqTimes[0]++;
                                    // Retries send the same signal type as the first request, cast
                                    // to byte, with the same callback, so the retry count is
                                    // shared.
                                    if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceID, mLoginHandle.getModel(), (byte) finalSig, this)) {
                                        LogUtils.e(TAG, "jniCallOnSataChange-doWhenFail: call signal fail!");
                                    }
                                } else {
                                    // After 20 retries the download is reported as failed through
                                    // the shared channel failure path.
                                    notifyChannelFail(playID, playType);
                                }
                            }
                        }
                    };
                    if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceID, mLoginHandle.getModel(), (byte) sig, _iCallSignalCallback)) {
                        LogUtils.e(TAG, "jniCallOnSataChange: call signal fail!");
                    }
                }
                break;
            // Session expiry is passed up instead of re-requesting a signal; other status values
            // fall through the switch and do nothing.
            case CHANNEL_STATE_SESSION_EXPIRED:
                // 通知会话过期
                if (mIPlayStatusCallback != null) {
                    mIPlayStatusCallback.onSessionExpired(portID, deviceID, playType);
                }
                break;
        }
    }

    public void refreshSession(final int portID, final int playType, final int deviceID, final int sid, final byte[] sKey) {
        LogUtils.d(TAG, "refreshSession() called with: playWnd = [" + portID + "], playType = [" + playType + "], did = [" + deviceID + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        // New session values are stored here and on the login handle, so later requests built from
        // either carry them.
        this.sid = sid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(sid);
            mLoginHandle.setsKey(sKey);
        }
        // Only the library session is refreshed; no signal request is made and the generation
        // counter is not moved.
        HSMediaLibrary.refreshSession(portID, playType, sid, sKey);
    }

    public void refreshSessionHandle(final int portID, final int playType, final int deviceID, final int sid, final byte[] sKey) {
        LogUtils.d(TAG, "refreshSessionHandle() called with: playWnd = [" + portID + "], playType = [" + playType + "], did = [" + deviceID + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        this.sid = sid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(sid);
            mLoginHandle.setsKey(sKey);
        }

        // Like the channel status handler, this starts a new generation before requesting a fresh
        // signal.
        final int playID = getPlayID(playType, true);
        int sig = 0;
        if (playType == PLAY_TYPE_DOWNLOAD) {
            sig = Protocol.SIGNAL_CALL_TYPE_DOWNLOAD;
        }

        final int[] reqTimes = {0};
        final int finalSig = sig;
        ICallSignalCallback _iCallSignalCallback = new ICallSignalCallback() {
            @Override
            public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                if (result == 256) {
                    if (callSignalResult != null) {
                        int ret = callSignalResult.getResult();
                        if (ret == 256) {
                            if (mIsDownloading && playID == getPlayID(playType, false)) {
                                // Besides the channel data, the session id and key given to this
                                // method are passed on in the same call.
                                HSMediaLibrary.refreshIpPortHandleTokenSession(portID, playType, callSignalResult.getDomain(),
                                        callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(),
                                        callSignalResult.getChannelToken(), sid, sKey);
                            }
                        } else if (ret == -277
                                || ret == 1006) {
                            // 这两种结果不重试
                            notifyChannelFail(playID, playType);
                        } else {
                            doWhenFail();
                        }
                    } else {
                        doWhenFail();
                    }
                } else {
                    doWhenFail();
                }
            }

            private void doWhenFail() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsDownloading && playID == getPlayID(playType, false)) {
                    if (reqTimes[0] < 20) {
                        reqTimes[0]++;
                        if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceID, mLoginHandle.getModel(), (byte) finalSig, this)) {
                            LogUtils.e(TAG, "refreshSessionHandle-doWhenFail: call signal fail!");
                        }
                    } else {
                        notifyChannelFail(playID, playType);
                    }
                }
            }
        };
        // The first request uses the same callback as the retries, so retries and the final
        // failure report are shared with it.
        if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceID, mLoginHandle.getModel(), (byte) sig, _iCallSignalCallback)) {
            LogUtils.e(TAG, "refreshSessionHandle: call signal fail!");
        }
    }
}
