package com.ralnoto.sdk.media;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class HSMediaPlayer {

    private static final Object mAudioPlayerLockObj = new Object();
    private AudioPlayerThread mAudioPlayer;
    private MicrophoneRecorder mMicRecorder;
    private AudioProcess mAudioProcess;
    private static final Object mMicRecorderLockObj = new Object();
    private boolean mPlaySound = false;
    private boolean mIsPlaying = false;
    private int mPlayAudioStat;

    private String recordName;
    public int sid = 0;
    public byte[] sKey;

    private LoginHandle mLoginHandle;
    private VideoSplicingListener mVideoSplicingListener;

    public interface ICamZoomListener {
        void onCamZoomChange(int playWnd, int zoom, int focus, int pan, int tilt, int minZoom, int maxZoom,
                int minFocus, int maxFocus, int minPan, int maxPan, int preset[], int cruises);
    }

    /** 电池电量信息改变接口 */
    public interface IBatteryListener {
        void onBatteryCapacityChange(int did, int batteryCapacity, int charging); // 电池电量改变监听器
    }

    public interface IVideoStreamListener {
        void onVideoStreamChange(int playWnd, int videoStream); // 当前视频流信息改变监听器
    }

    public interface IAgoraListener {
        void onAgoraTokenExpired(int playWnd, int nDId, int payloadType, String strAgoraToken);
    }

    /** 数据采集监听器 **/
    public interface AgoraTestListener {
        void onData(int type, int previewWidth, int previewHeight, int rotation, long timeStamp);
    }

    public interface IGetPanoListener {

        void onPanoChange(int playWnd, int pano, int model);
    }

    public interface IPrivateModeListener {

        void onPrivateModeChange(int playWnd, int status);
    }

    public interface IPTZCruiseListener {

        void onStateChange(int playWnd, int did, int type, int nStat);
    }

    public interface IThermalPlayCallback {
        void onThrearlDateTemperatureShow(boolean isOsdEnable);
        void onThermalDataTemperatureValue(String highTemperatureValue, String lowTemperatureValue);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int playWnd, int rsv0, int rsv1, int rsv2);
    }

    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int playWnd, int rsv0);
    }

    private class AudioPlayerThread extends Thread{
        private AudioTrack mAudioTrack;
        private int nPCMDataSize = 2048;
        private byte[] pcmData = new byte[nPCMDataSize];
        private int mStat = 1;
        private int mPlayOffset = 0;
        private boolean isSpeakingPuase = false;
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);

        private int mPrimePlaySize = 0; //缓冲区字节大小

        public void setStat(int iStat){
            mStat = iStat;
        }
        /**
         * notInitAEC decides whether the AudioTrack is built at all; with AEC the track stays null
         * and run() must not reach the non-AEC branches.
         */
        public AudioPlayerThread(boolean notInitAEC, int freq){
            LogUtils.d("HSMediaPlayer", "AudioPlayerThread() called with: notInitAEC = [" + notInitAEC + "], freq = [" + freq + "]");
            mFrequency = freq;
            minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
            if (notInitAEC) {
                init();
            }
        }

        /**
         * Creation failures are swallowed, leaving mAudioTrack null; run() checks the state before
         * play and release, but the pause branch and write call do not.
         */
        private void init() {
            try {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        mFrequency,
                        mChannel,
                        mSampleBit, minBufSize*4,
                        AudioTrack.MODE_STREAM);
            }catch (Exception e){

            }
        }

        @Override
        public void run(){
            // The track is started only outside AEC mode; in AEC mode frames go to AudioProcess
            // instead.
            if (!mIsInitAEC) {
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.play();
                }
            }
            AudioDataObject audioDataObject;
            // The prime size is set to four times the minimum buffer, the same size init() gives
            // the AudioTrack, but the loop never reads it.
            mPrimePlaySize = minBufSize * 4;
            while (mStat == 1){
                if (!mIsInitAEC) {
                    // State 10 or an active talk session stops the track so speaker output does
                    // not overlap the microphone; the flag lets the next idle pass resume playback
                    // exactly once.
                    if (mPlayAudioStat == 10 || mIsSpeaking) {
                        mAudioTrack.stop();
                        isSpeakingPuase = true;
                    } else {
                        if (isSpeakingPuase) {
                            mAudioTrack.play();
                            isSpeakingPuase = false;
                        }
                    }
                }
                audioDataObject = getAudioData();
                // Frames are written only while sound is enabled and the play state is 12;
                // otherwise the thread polls every 50 ms, and that frame is skipped rather than
                // queued.
                if(audioDataObject == null || !mPlaySound || mPlayAudioStat != 12){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                nPCMDataSize = 0;
                byte [] temp = audioDataObject.getM_Data();
                // Frames larger than the 2048-byte scratch buffer are dropped whole, never
                // truncated.
                if(temp.length > pcmData.length){
                    continue;
                }else{
                    System.arraycopy(temp,0,pcmData,0,temp.length);
                }
                nPCMDataSize = temp.length;

                if(temp!= null && mStat == 1) {
                    mPlayOffset = 0;
                    // AudioTrack and AudioProcess writes may accept fewer bytes than offered, so
                    // the loop advances the offset until the whole frame is written. An exception
                    // abandons the rest of the frame.
                    while (mStat == 1){
                        try {
                            int nSize;
                            if (!mIsInitAEC) {
                                nSize = mAudioTrack.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset);
                            } else {
                                nSize = mAudioProcess.write(pcmData, mPlayOffset, nPCMDataSize-mPlayOffset);
                            }
                            mPlayOffset = mPlayOffset + nSize;
                            if(mPlayOffset >= nPCMDataSize){
                                break;
                            }
                        }catch (Exception e){
                            break;
                        }
                    }
                }
            }

            // With AEC on, the track is never created here, so only the non-AEC path stops and
            // releases it, and only after the loop ends on a stat other than 1.
            if (!mIsInitAEC) {
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                }
            }
        }
    }
    public class MicrophoneRecorder extends Thread {
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_IN_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;

        protected AudioRecord mAudioRecorder;
        protected int inMinBufferSize = 1024;
        protected byte[] mBuffers = null;
        protected boolean mIsThreadRunning = true;
        private boolean isInit = false;
        private boolean mIsRecording = false;

        public MicrophoneRecorder(int freq) {
            LogUtils.d("HSMediaPlayer", "MicrophoneRecorder() called with: freq = [" + freq + "]");
            mFrequency = freq;
        }

        public void init() {
            // Repeat calls are ignored, so a recorder must be replaced, not re-initialised, to
            // change rate.
            if (isInit) return;
            // The buffer is at least 1010 bytes because run() always reads 1010 bytes into it; a
            // smaller platform minimum would overflow the read.
            inMinBufferSize = AudioRecord.getMinBufferSize(mFrequency,mChannel, mSampleBit);
            if (inMinBufferSize < 1010) {
                inMinBufferSize = 1010;
            }
            mBuffers = new byte[inMinBufferSize];
            if (!mIsInitAEC) {
                mAudioRecorder = new AudioRecord(AudioSource.MIC, mFrequency, mChannel, mSampleBit, inMinBufferSize);
            }

            mIsThreadRunning = true;
            isInit = true;
        }

        public void release() {
            mIsThreadRunning = false;
            try {
                if (!mIsInitAEC) {
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            } catch (Exception e) {

            }
        }

        public boolean StartRecord() {
            if (mIsInitAEC && mAudioProcess != null) {
                try {
                    if(mAudioProcess != null) {
                        mAudioProcess.flush();
                    }
                    mIsRecording = true;
                } catch (Exception e) {
                    mIsRecording = false;
                    return false;
                }
            } else {
                if (mAudioRecorder == null) {
                    return false;
                }
                try {
                    mAudioRecorder.startRecording();
                    mIsRecording = true;
                } catch (Exception e) {
                    mIsRecording = false;
                    return false;
                }
            }
            return true;
        }

        public void StopRecord() {
            if (!mIsInitAEC) {
                if (mAudioRecorder != null) {
                    try {
                        mAudioRecorder.stop();
                    } catch (Exception e) {
                    }
                }
            }
            mIsRecording = false;
        }

        @Override
        public void run() {
            int nLen = 0, i = 0;
            DataOutputStream dos = null;
            if (mIsSaveFile) {
                try {
                    dos = new DataOutputStream(new BufferedOutputStream(
                            new FileOutputStream(GlobalConfiguration.sRecordFileDir + "/" + recordName, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while (mIsThreadRunning) {
                if (mIsRecording) {
                    if (!mIsInitAEC) {
                        // When the recorder is not initialised this continues without sleeping, so
                        // the loop spins until the state changes or the thread stops.
                        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                            continue;
                        }
                        if(!mIsThreadRunning) break;
                        // The buffer is cleared before each read so a short read leaves zeros, not
                        // the previous frame, in the unread tail.
                        Arrays.fill(mBuffers, (byte) 0);
                        nLen = 0;
                        try {
                            nLen = mAudioRecorder.read(mBuffers, 0, 1010);
                        } catch (Exception e) {
                        }
                        if (nLen > 0) {
                            if (mIsSaveFile) {
                                try {
                                    // In save mode each read is ADPCM-encoded into 256 bytes and
                                    // appended to the record file; nothing is sent to the device.
                                    byte[] bADPCM = new byte[256];
                                    HSMediaLibrary.AdpcmEncode(bADPCM, mBuffers, 256);
                                    for (int j = 0; j < 256; j++) {
                                        dos.write(bADPCM[j]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                i++;

                                // The counter i numbers each sent frame, starting at 1.
                                int ret = HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, mBuffers, nLen, i, 21);
                                LogUtils.i("HSMediaPlayer", "run: sendSpeakAudioData 2 result=" + ret);
                            }
                        }
                    } else {
                        if(!mIsThreadRunning){
                            break;
                        }
                        Arrays.fill(mBuffers, (byte) 0);
                        nLen = 0;
                        try {
                            nLen = mAudioProcess.read(mBuffers, 0, 1010);
                        } catch (Exception e) {

                        }
                        if (nLen > 0) {
                            i++;
                            int ret = HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, mBuffers, nLen, i, 21);
                            LogUtils.i("HSMediaPlayer", "run: sendSpeakAudioData 1 result=" + ret);
                        }
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {

                    }
                }

            }
            // The recorder is released here only in save mode; in send mode the owner must call
            // release().
            if (mIsSaveFile) {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                release();
            }
            mIsThreadRunning = false;
        }
    }
    public void onOreintationChange(int rotation) {
    }

    public void jniCallOnRecvAudioInfo(int freq) {
        LogUtils.d("HSMediaPlayer", "jniCallOnRecvAudioInfo() called with: nFreq = [" + freq + "]");
        // Only 8000 and 16000 Hz are accepted; any other reported rate leaves players unchanged.
        if (mAudioFrequency != freq && (freq == 8000 || freq == 16000)) {
            mAudioFrequency = freq;
        }

        synchronized(mAudioPlayerLockObj) {
            // A rate change replaces the player thread instead of reconfiguring it, since
            // AudioTrack's rate is fixed at creation; the old thread ends its loop after setting
            // stat -1.
            if(mAudioPlayer != null && mAudioPlayer.mFrequency != freq && (freq == 8000 || freq == 16000) && mIsPlaying) {
                mAudioPlayer.setStat(-1);
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, freq);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            }
        }
        synchronized(mMicRecorderLockObj) {
            // The microphone is rebuilt the same way: stop, release, then a new recorder at the
            // new rate. The new recorder is initialised but not started recording, so StartRecord
            // must be called again.
            if(mMicRecorder != null && mMicRecorder.mFrequency != freq && (freq == 8000 || freq == 16000)) {
                mMicRecorder.StopRecord();
                mMicRecorder.release();
                mMicRecorder = new MicrophoneRecorder(freq);
                mMicRecorder.init();
                mMicRecorder.start();
            }
        }
    }

    private IPlayStatusCallback mIPlayStatusCallback;
    public void setPlayStatusCallback(IPlayStatusCallback playStatusCallback) {
        mIPlayStatusCallback = playStatusCallback;
    }

    public interface VideoSplicingListener {
        void onRecvVideoSplicingInfo(short status);
    }
    public void setVideoSplicingListener(VideoSplicingListener videoSplicingListener) {
        mVideoSplicingListener = videoSplicingListener;
    }

    private int mAudioFrequency;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private boolean mIsInitAEC = false;
    private boolean mIsSaveFile = false;
    private boolean mIsSpeaking = false;
    /**
     * Play IDs act as generation counters per play type (1 live, 2 replay). Bumping one
     * invalidates callbacks from earlier requests, which compare their captured ID with the
     * current one. Other types always return 0.
     */
    private int getPlayID(int playType, boolean isUpate){
        int result = 0;
        if (playType == 1) {
            if (isUpate) {
                mLivePlayID++;
            }
            result = mLivePlayID;
        } else if (playType == 2) {
            if (isUpate) {
                mReplayPlayID++;
            }
            result = mReplayPlayID;
        }
        return result;
    }

    public void refreshSession(int playWnd, final int playType, int nDId, int nSid, byte[]  sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSession() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = [" + nDId + "], sid = [" + nSid + "], sKey = [" + sKey + "]");
        this.sid = nSid;
        this.sKey = sKey;
        if(mLoginHandle != null){
            mLoginHandle.setSid(this.sid);
            mLoginHandle.setsKey(this.sKey);
        }
        HSMediaLibrary.refreshSession(playWnd, playType, nSid, sKey);
    }

    public void refreshSessionHandle(final int playWnd, final int playType, final int did, final int nSid, final byte[] sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSessionHandle() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = [" + did + "], sid = [" + nSid + "], sKey = [" + sKey + "]");
        this.sid = nSid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(this.sid);
            mLoginHandle.setsKey(this.sKey);
        }
        // Bumping the ID here cancels any retry chain left from an earlier refresh or status
        // change of the same type.
        final int playID = getPlayID(playType, true);
        int type = 0;
        // Live playback requests signal type 2 and replay type 4; other play types send 0.
        if (playType == 1) {
            type = 2;
        } else if (playType == 2){
            type = 4;
        }
        // A one-element array lets the anonymous callback count retries across its re-dispatches.
        int[] reqTimes = new int[]{0};
        final int finalType = type;
        ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
            @Override
            public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                // Transport failure or no result retries; result 256 applies the new route only if
                // playback is still active and no newer request has replaced this one.
                if(result != 256 || callSignalResult == null){
                    doWhenFail();
                }else if(callSignalResult.getResult() == 256){
                    if (mIsPlaying && playID == getPlayID(playType, false)) {
                        HSMediaLibrary.refreshIpPortHandleTokenSession(playWnd, playType, callSignalResult.getDomain(),
                                callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(),
                                callSignalResult.getChannelToken(), nSid, sKey);
                    }
                }else if(callSignalResult.getResult() == -277 || callSignalResult.getResult() == 1007){
                    // these results are not retried
                }else{
                    doWhenFail();
                }
            }

            private void doWhenFail(){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After a 100 ms pause, retrying stops once playback ends or a newer play ID
                // exists; at most 20 retries follow the first request.
                if (!mIsPlaying || playID != getPlayID(playType, false)){
                    return;
                }
                if (reqTimes[0] < 20) {
                    reqTimes[0]++;
                    if(mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getModel(), (byte) finalType, this)){
                        LogUtils.e("HSMediaPlayer", "refreshSessionHandle-doWhenFail: call signal fail!");
                    }
                }
            }
        };
        if(mLoginHandle != null) {
            if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getModel(), (byte) type, iCallSignalCallback)) {
                LogUtils.e("HSMediaPlayer", "refreshSessionHandle: call signal fail!");
            }
        }
    }

    public void jniCallOnChannelStatusChange(int nPlayWnd, int nDId, int playType, int nChannelStatus) {

        LogUtils.d("HSMediaPlayer", "jniCallOnSataChange() called with: playWnd = [" + nPlayWnd + "], did = [" + nDId + "], playType = [" + playType + "], state = [" + nChannelStatus + "]");
        // Every status change bumps the play ID, even for statuses that send no request, so older
        // retries stop.
        final int playID = getPlayID(playType, true);

        int type = 0;
        if (playType == 1) {
            type = 2;
        } else if (playType == 2){
            type = 4;
        }
        switch (nChannelStatus){
            // Statuses -5 and -3 are reported as an expired session; no re-signal is attempted.
            case -5:
            case -3:
                if (mIPlayStatusCallback != null) {
                    mIPlayStatusCallback.onSessionExpired(nPlayWnd, nDId, playType);
                }
                break;
            case -4:
            case -2:
            case -1:
                // In LAN pass mode the channel is not re-signalled through the HTTPS service.
                if (mLoginHandle != null && mLoginHandle.isLanPassMode()) {
                    break;
                }
                int[] reqTimes = new int[]{0};
                final int finalType = type;
                ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                    @Override
                    public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                        LogUtils.d("HSMediaPlayer", "onCallSignal() called with: result = [" + result + "], callSignalResult = [" + callSignalResult + "]");
                        if(result != 256 || callSignalResult == null){
                            doWhenFail();
                        }else if(callSignalResult.getResult() == 256){
                            if(mIsPlaying && playID == getPlayID(playType, false)) {
                                // Unlike refreshSessionHandle, this refresh keeps the current
                                // session id and key.
                                HSMediaLibrary.refreshIpPortHandleToken(nPlayWnd, playType, callSignalResult.getDomain(), callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                            }
                        }else if(callSignalResult.getResult() == -277 || callSignalResult.getResult() == 1007){
                            // these results are not retried
                        }else{
                            doWhenFail();
                        }
                    }

                    private void doWhenFail(){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!mIsPlaying || playID != getPlayID(playType, false)){
                            return;
                        }
                        if (reqTimes[0] < 20) {
                            reqTimes[0]++;
                            if(mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, nDId, mLoginHandle.getModel(), (byte) finalType, this)){
                                LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-doWhenFail: call signal fail!");
                            }
                        }
                    }
                };
                if(mLoginHandle != null) {
                    if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, nDId, mLoginHandle.getModel(), (byte) type, iCallSignalCallback)) {
                        LogUtils.e("HSMediaPlayer", "jniCallOnSataChange: call signal fail!");
                    }
                }
                break;
        }
    }
    private IPrivateModeListener mPrivateModeListener;
    public void setPrivateModeListener(IPrivateModeListener privateModeListener) {
        mPrivateModeListener = privateModeListener;
    }
    public void jniCallOnPrivateModeChange(int playWnd, int state) {
        LogUtils.d("HSMediaPlayer", "jniCallOnPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + state + "]");
        if (mPrivateModeListener != null) {
            mPrivateModeListener.onPrivateModeChange(playWnd, state);
        }
    }

    public void captureScreenAndSave(int nPlayWnd, int nFileType, String fileName, String logInfo) {
    }

    public void ClearRenderWithFace() {
    }

}
