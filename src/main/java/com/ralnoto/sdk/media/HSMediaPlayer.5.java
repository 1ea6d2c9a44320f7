package com.ralnoto.sdk.media;

import android.content.Context;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.objects.HSAlarmCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;

public class HSMediaPlayer {
    // region HSMediaPlayer对象参数
    public String strIP;
    public int nPort;
    public String strLanIP;
    public int nDeviceId;
    public int nWindowIndex;
    public int nChannel;
    public String strMRServer;
    public int nMRPort;
    public boolean bDoulChannelMode;    // 是否开启多镜头模式
    public boolean bDevSpliceDoulChannel;    // 是否设备以多镜头模式输入
    public boolean isAudioEnable;
    public int mPanoX;
    public int mPanoY;
    public int mPanoRad;
    public int mCamType;
    private VideoPlayParams mVideoPlayParams;// 播放时的相关信息
    // endregion

    // 视频播放参数
    private int mPlayWindowIndex;
    private boolean mIsPlaying;
    private boolean mIsRender; // 是否在渲染
    private int nPlayBackMode;
    private RecordVideoInfo mRecordVideoInfo; // 超声波所需参数
    private boolean mPlaySound;
    private GLFisheyeView mGLFisheyeView;

    // 录音参数
    private AudioPlayerThread mAudioPlayer;
    private AudioProcess mAudioProcess;// 声音处理模块
    private int mSampleRate;
    private int mChannel;
    private int mMaxRecordSize;
    private int mTimeOutMS;
    private boolean mIsInitAEC;

    // 本地录音
    private LoginHandle mLoginHandle;
    private boolean mFixTypeChanged; // 是否改变鱼形校正类型设置
    private String recordName; // 录音文件名称
    private MicrophoneRecorder mMicRecorder;

    // 设置播放时间
    public boolean setPlayBackProgress(int nProgress) {
        boolean hasSet = false;

        // A negative window index means no play window is bound, so the call does nothing and
        // returns false.
        if (mPlayWindowIndex >= 0) {
            // Mode 1 needs both a login handle and record info. Without either it returns false
            // without touching playback.
            if (nPlayBackMode == 1) {
                if (mLoginHandle == null || mRecordVideoInfo == null) {
                    return false;
                }

                // The seek offset is the segment length scaled by the percentage, in the units of
                // getlTime. For a span of 3600 and nProgress 25, f is 3600 * 25 / 100 = 900.
                // Progress outside 0..100 is not clamped, so it lands before the start or past the
                // end.
                float f = (float) (mRecordVideoInfo.getRecSegment().getNvtEndTime().getlTime() - mRecordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) * nProgress / 100.f;

                NVTime nvtSegStart = mRecordVideoInfo.getRecSegment().getNvtStartTime();

                int year, month, day, hour, min, sec;
                year = nvtSegStart.getuYear();
                month = nvtSegStart.getuMonth();
                day = nvtSegStart.getuDay();
                hour = nvtSegStart.getuHour();
                min = nvtSegStart.getuMin();
                sec = nvtSegStart.getuSec();
                long unixTimeStamp = 0;
                String strTime = nvtSegStart.formatToString2();
                // The start time is formatted and parsed back into a timestamp. The pattern here
                // must match what formatToString2 produces, or the parsed base time is wrong.
                unixTimeStamp = DatetimeUtils.date2Timestamp(strTime, "yyyy-MM-dd HH:mm:ss.SSS");
                // The offset is added to the parsed start, so both must share one unit. The
                // fraction of f is dropped by the cast.
                unixTimeStamp = unixTimeStamp + (long) f;

                NVTime nvtPlay = new NVTime(unixTimeStamp, true);

                // Seeking in mode 1 restarts segment playback from the computed time instead of
                // moving an index inside the library.
                hasSet = StartPlayBackSegment(mPlayWindowIndex,
                        mLoginHandle,
                        mRecordVideoInfo.getRecSegment(),
                        nvtPlay,
                        mPlaySound);

            } else {
                // In other modes the percentage goes straight to the library, which maps it to a
                // position.
                hasSet = HSMediaLibrary.setPlaybackIndex(this, nProgress);
            }
        }
        return hasSet;
    }

    // 结束回放
    public boolean FinishPlayback() {
        // Returns true only when a window is bound and the library reports 1.
        return mPlayWindowIndex >= 0 && HSMediaLibrary.stopPlayback(this) == 1;
    }

    // 开始录音,这里默认采样率为8000
    public boolean startRecording(String recordName) {
        // The name is stored before the recorder is created, so it belongs to this recording.
        this.recordName = recordName;
        requestAudioFocus();
        // Any previous recorder is stopped and released before a new one is made, so only one
        // holds the microphone.
        if (mMicRecorder != null) {// 如果录音器创建,则销毁释放内存
            mMicRecorder.StopRecord();
            mMicRecorder.release();
        }
        // 录音器
        mMicRecorder = new MicrophoneRecorder(8000);
        mMicRecorder.init();
        mMicRecorder.start();
        return mMicRecorder.StartRecord();
    }

    // 停止录音
    public void stopRecording() {
        abandonAudioFocus();
        if (mMicRecorder != null) {
            // Only the running flag is cleared, and the recorder thread ends on its own. The
            // recorder object is kept until the next startRecording releases it.
            mMicRecorder.mIsThreadRunning = false;
        }
    }

    public boolean StartCloudPlayBack(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort, RecordFileInfo recordFile
            , boolean audioEnable, LoginHandle loginHandle) {
        // This overload always plays in single-lens mode.
        this.bDoulChannelMode = false;
        this.bDevSpliceDoulChannel = false;
        return StartCloudPlayBack(dwWndIndex,
                nAccountId,
                nDevId,
                strPrivateToken,
                strAccessToken,
                strServerIP,
                nMRPort,
                recordFile,
                audioEnable,
                loginHandle,
                false,
                false);
    }

    public boolean StartCloudPlayBack(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort, RecordFileInfo recordFile
            , boolean audioEnable, LoginHandle loginHandle
            , boolean isUseDualMode, boolean isDualMode) {
        this.bDoulChannelMode = isUseDualMode;
        this.bDevSpliceDoulChannel = isDualMode;
        // A globally assigned cloud storage server overrides the address and port passed in.
        if (GlobalConfiguration.sIsAssignCloudStorageServer) {
            strServerIP = GlobalConfiguration.sAssignCloudStorageServerIp;
            nMRPort = GlobalConfiguration.sAssignCloudStorageServerPort;
        }

        boolean bEbable = false;
        nPlayBackMode = 0;

        // 已经在播放，则先停止
        if (mIsPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        nWindowIndex = mPlayWindowIndex;
        // The playing flag is set before the start result is known. It stays true after a failed
        // start until one of the stop methods clears it.
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        mCamType = loginHandle.getCamType();
        nDeviceId = nDevId;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;
        mVideoPlayParams = new VideoPlayParams(dwWndIndex, nAccountId, nDevId, strPrivateToken, strAccessToken, strServerIP, nMRPort
                , recordFile, audioEnable, loginHandle);
        // 开始播放
        if (mPlayWindowIndex >= 0) {
            // 点播录像时间
            HSCloudRecFileInfo cloudRecFileInfo = new HSCloudRecFileInfo();
            // File source 3 marks this as a cloud record file. nFileTime is left at 0, so only the
            // start hour, minute and second locate the file.
            cloudRecFileInfo.nFileSource = 3;
            cloudRecFileInfo.nFileID = recordFile.getnFileID();
            cloudRecFileInfo.strFileName = recordFile.getStrFileName();
            cloudRecFileInfo.nFileTime = 0;
            cloudRecFileInfo.uStartHour = recordFile.getuStartHour();
            cloudRecFileInfo.uStartMin = recordFile.getuStartMin();
            cloudRecFileInfo.uStartSec = recordFile.getuStartSec();
            cloudRecFileInfo.nAccountID = nAccountId;
            cloudRecFileInfo.strServerToken = strAccessToken;
            cloudRecFileInfo.strPrivateToken = strPrivateToken;

            // The library returns 1 on success. Any other value leaves bEbable false and no audio
            // thread is started.
            if (HSMediaLibrary.startPlayback(this, cloudRecFileInfo) == 1) {
                bEbable = true;
            }
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbable) {
            try {
                // The audio thread starts only after playback started. It runs at 8000 Hz and
                // takes the inverse of the AEC flag. Failures creating it are swallowed and do not
                // change the returned result.
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbable;
    }

    public boolean StopCloudPlayBack() {
        boolean bEbale = false;
        // Stopping resets the multi-lens flags and the playback mode, so a later start must set
        // them again.
        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;
        nPlayBackMode = 0;
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            if (HSMediaLibrary.stopPlayback(this) == 1) {
                bEbale = true;
            }

            // The hardware decoder is released after the native stop, whether or not that stop
            // reported success.
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            // The surface is cleared so the last frame of the stopped playback is not left on
            // screen.
            mGLFisheyeView.clearsurface();
        }

        return bEbale;
    }

    public boolean startPlayImageRelatedVideo(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort
            , Long lVideoID, Long lImageTime, boolean audioEnable, boolean isPlaying) {
        return startPlayImageRelatedVideo(dwWndIndex, nAccountId, nDevId, strPrivateToken, strAccessToken, strServerIP, nMRPort, lVideoID, lImageTime, audioEnable, isPlaying, false, false);
    }

    public boolean startPlayImageRelatedVideo(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP,
                                              int nMRPort, Long lVideoID, Long lImageTime, boolean audioEnable, boolean isPlaying
            , boolean isUseDualMode, boolean isDualMode) {
        this.bDoulChannelMode = isUseDualMode;
        this.bDevSpliceDoulChannel = isDualMode;
        boolean bEbable = false;

        // 已经在播放，则先停止
        if (mIsPlaying && !isPlaying) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        mIsPlaying = true;
        nWindowIndex = mPlayWindowIndex;
        nDeviceId = nDevId;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;

        // The surface is cleared only on a fresh start, not while continuing an ongoing play.
        if (mGLFisheyeView != null && !isPlaying) { // 清除上一次画面
            mGLFisheyeView.clearsurface();
        }

        // 开始播放
        if (mPlayWindowIndex >= 0) {

            HSAlarmCloudRecFileInfo alarmFileInfo = new HSAlarmCloudRecFileInfo();
            alarmFileInfo.lVideoID = lVideoID;
            alarmFileInfo.lImageAlarmTime = lImageTime;
            alarmFileInfo.nAccountID = nAccountId;
            alarmFileInfo.strPrivateToken = strPrivateToken;
            alarmFileInfo.strServerToken = strAccessToken;
            // The alarm file is found by video ID and alarm image time rather than by a file name.
            int result = HSMediaLibrary.startPlayback(this, alarmFileInfo);
            LogUtils.i("HSMediaPlayer", "startPlayImageRelatedVideo: startPlayback res = " + result);
            if (result == 1) {
                bEbable = true;
            }
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbable) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbable;
    }

    /** 暂停播放图片关联视频 */
    public void pausePlayImageRelativeVideo() {
        // Pausing only acts on window indexes 0 to 3. The audio thread is dropped in every case.
        if (mPlayWindowIndex >= 0 && mPlayWindowIndex < 4) {
            int result = HSMediaLibrary.pausePlayImageRelateCloudVideo(mPlayWindowIndex);
            LogUtils.i("HSMediaPlayer", "pausePlayImageRelativeVideo: result = " + result);
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
    }

    public boolean stopPlayImageRelatedVideo() {

        boolean bEbale = false;
        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            int result = HSMediaLibrary.stopPlayback(this);
            LogUtils.i("HSMediaPlayer", "stopPlayImageRelatedVideo: stopPlayback res = " + result);
            if (result == 1) {
                bEbale = true;
            }
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        return bEbale;
    }

    public boolean startPlayImageRelatedUCloud(int dwWndIndex, int nAccountId, int nDevId, String strAccessToken, int nChannel, String strServerIP, int nMRPort
            , long fileID, boolean audioEnable, boolean isPlaying, int nLastPlaySeqID, long lLastPlayTimestamp) {

        LogUtils.i("HSMediaPlayer", "startPlayImageRelatedUCloud: mIsPlaying = " + mIsPlaying + " " + isPlaying);
        // 已经在播放，则先停止
        if (mIsPlaying && !isPlaying) {
            // Same rule as the cloud video: a stop and a 200 ms wait happen only when not
            // continuing.
            stopPlayImageRelatedUCloud();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        mIsPlaying = true;
        nWindowIndex = mPlayWindowIndex;

        if (mGLFisheyeView != null && !isPlaying) { // 清除上一次画面
            mGLFisheyeView.clearsurface();
        }
        boolean bEbale = false;
        // 开始播放
        if (mPlayWindowIndex >= 0) {
            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setPlayWnd(dwWndIndex);
            // Panorama values are zeroed for this play type.
            info.setPanoX(0);
            info.setPanoY(0);
            info.setPanoR(0);
            info.setAccountId(nAccountId);
            info.setAccessToken(strAccessToken);
            info.setDeviceId(nDevId);
            info.setChannel(nChannel);
            info.setIp(strServerIP);
            info.setPort(nMRPort);
            // File ID is 0 here, and the fileID argument goes into the play timestamp instead.
            info.setFileId(0);
            info.setPlayTimestamp(fileID);
            info.setAudio(audioEnable);
            // Play type 2 is used for image-related playback, while startPlayUCloudRecFile uses 1.
            info.setPlayType(2);
            // The last sequence ID and timestamp let the library resume from the previous play
            // position.
            info.setRandNum(nLastPlaySeqID);
            info.setPassTime(lLastPlayTimestamp);
            info.setSpeed(1.0F);
            int result = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
            LogUtils.d("HSMediaPlayer", "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + result);
            if (result == 1) {
                bEbale = true;
            }
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbale) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbale;
    }

    public boolean stopPlayImageRelatedUCloud() {
        boolean bEbale = false;
        LogUtils.i("HSMediaPlayer", "stopPlayImageRelatedUCloud: mIsPlaying = " + mIsPlaying + " " + mPlayWindowIndex);
        // Unlike the other stop methods, this one leaves the multi-lens flags as they are.
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            if (HSMediaLibrary.stopPlayback(this) == 1) {
                bEbale = true;
            }
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        return bEbale;
    }

    // region AEC
    private void initAEC(Context context) {

        mAudioProcess = new AudioProcess();
        // Sample rate, channel count, buffer size and timeout come from fields that must be set
        // before this call.
        mAudioProcess.init(mSampleRate, mChannel, mMaxRecordSize, context, mTimeOutMS);
    }

    public void releaseAEC() {
        // The AEC module is closed only when mIsInitAEC is set. Otherwise the reference is kept.
        if (mAudioProcess != null && mIsInitAEC) {
            mAudioProcess.close();
            mAudioProcess = null;
        }
    }
    // endregion

    /**
     * 继续段录像播放
     */
    public boolean ContinueNextSegment(int dwWndIndex, LoginHandle loginHandle, RecSegment recSegment) {
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: ");
        boolean hasSet = false;
        if (null == recSegment) {
            return false;
        }

        short startYear;
        short startMonth;
        short startDay;
        short startHour;
        short startMin;
        short startSec;
        startYear = recSegment.getNvtStartTime().getuYear();
        startMonth = recSegment.getNvtStartTime().getuMonth();
        startDay = recSegment.getNvtStartTime().getuDay();
        startHour = recSegment.getNvtStartTime().getuHour();
        startMin = recSegment.getNvtStartTime().getuMin();
        startSec = recSegment.getNvtStartTime().getuSec();
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startYear = " + startYear);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMonth = " + startMonth);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startDay = " + startDay);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startHour = " + startHour);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMin = " + startMin);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startSec = " + startSec);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: segmentID = " + recSegment.getnSegmentID());
        // File source 2 marks continuation of a device segment. The new segment replaces the
        // stored one, so later seeks use it.
        mRecordVideoInfo.nFileSource = 2;
        mRecordVideoInfo.setRecSegment(recSegment);
        hasSet = HSMediaLibrary.continueNextSegmentIndex(this, HSRecFileInfo.createFrom(mRecordVideoInfo));
        return hasSet;
    }

    /**
     * 继续段录像播发
     */
    public boolean ContinueNextSegment(int dwWndIndex, LoginHandle loginHandle, RecSegment recSegment, NVTime playNvTime) {
        boolean hasSet = false;
        // Both the segment and the play time are required. A missing one returns false with no
        // state changed.
        if (null == recSegment || null == playNvTime) {
            return false;
        }
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }

        mRecordVideoInfo.setRecSegment(recSegment);
        // File source 6 is used when continuing from a given time inside the segment.
        mRecordVideoInfo.nFileSource = 6;

        // 设备需要
        HSRecFileInfo hsRecSegment = HSRecFileInfo.createFrom(mRecordVideoInfo);
        if (hsRecSegment != null) {
            // The requested play time overrides the segment start, so playback begins at
            // playNvTime instead of the segment's first second.
            hsRecSegment.uYear = playNvTime.getuYear();
            hsRecSegment.uMonth = playNvTime.getuMonth();
            hsRecSegment.uDay = playNvTime.getuDay();
            hsRecSegment.uStartHour = playNvTime.getuHour();
            hsRecSegment.uStartMin = playNvTime.getuMin();
            hsRecSegment.uStartSec = playNvTime.getuSec();
            hsRecSegment.lPlayTime = playNvTime.getlTime();

        }

        hasSet = HSMediaLibrary.continueNextSegmentIndex(this, hsRecSegment);

        return hasSet;
    }

    public boolean startPlayUCloudRecFile(int dwWndIndex, int nAccountId, String strAccessToken, int nDevId, int nChannel, String strServerIP, int nMRPort,
                                          int nFileID, long lPlayTimeStamp, boolean audioEnable, int panoX, int panoY, int panoRad) {

        // A negative window is rejected before any running playback is stopped.
        if (dwWndIndex < 0) {
            return false;
        }
        if (mIsPlaying) {
            stopPlayUCloudRecFile();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A globally assigned UCloud server overrides the address and port passed in.
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            strServerIP = GlobalConfiguration.sAssignUCloudServerIp;
            nMRPort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        mPlayWindowIndex = dwWndIndex;
        nWindowIndex = mPlayWindowIndex;
        nDeviceId = nDevId;
        this.nChannel = nChannel;
        // Cloud playback does not use the device's direct address, so those fields are cleared.
        strIP = "";
        strLanIP = "";
        nPort = 0;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;

        // Cached audio from the previous stream is dropped before the new one starts.
        clearAudioCache();// 清除缓存数据
        // Only the token length is logged, never its value. A null token throws here.
        LogUtils.i("HSMediaPlayer", "startPlayUCloudRecFile: strAccessToken length = " + strAccessToken.length());
        UCloudPlayInfo info = new UCloudPlayInfo();
        info.setPlayWnd(dwWndIndex);
        info.setPanoX(panoX);
        info.setPanoY(panoY);
        info.setPanoR(panoRad);
        info.setAccountId(nAccountId);
        info.setAccessToken(strAccessToken);
        info.setDeviceId(nDevId);
        info.setChannel(nChannel);
        info.setIp(strServerIP);
        info.setPort(nMRPort);
        info.setFileId(nFileID);
        info.setPlayTimestamp(lPlayTimeStamp);
        info.setAudio(audioEnable);
        info.setPlayType(1);
        info.setRandNum(0);
        info.setPassTime(0L);
        info.setSpeed(1.0F);
        int result = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
        LogUtils.d("HSMediaPlayer", "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + result);
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        return false;
    }
}
