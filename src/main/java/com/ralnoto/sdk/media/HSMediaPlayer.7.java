package com.ralnoto.sdk.media;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class HSMediaPlayer {
	/**
	 * These locks are static, so player and recorder swaps are serialized across all HSMediaPlayer
	 * instances, not just this one.
	 */
	private static final Object mMicRecorderLockObj = new Object();
	private static final Object mAudioPlayerLockObj = new Object();

	private GLFisheyeView mGLFisheyeView; // Object for rendering video images.
	private boolean mIsPlaying; // Marking the video play status. "true" means it is playing. "false" means that play stops.
	private int mPlayWindowIndex; // play window index
	private boolean mH264HWDecodeEnable; //Marking the H264 hardware decoding status. "true" means it is supported.
	private boolean mH265HWDecodeEnable; //Marking the H265 hardware decoding status. "true" means it is supported.
	private byte[] mYUVData; // Video frame data YUV array.
	private VideoDecoder mVideoDecoder; // Video decoder.
	private VideoPlayParams mVideoPlayParams; // Video play parameters.
	private ByteBuffer mYUVBuffer; // Video frame data YUV ByteBuffer object.
	private AudioDataCache mAudioCache;// Audio network cache.
	private boolean mIsInitAEC; // Marking the AEC initialization status.
	private AudioPlayerThread mAudioPlayer; // Audio playback object.
	private MicrophoneRecorder mMicRecorder;// Audio recording object.
	private boolean mIsHWDecoding; // Marking the hardware decoding status. "true" means it is hardware decoding.
	private int mAudioFrequency; // Audio play frequency. Only 8000 and 16000 Hz are accepted.
	private boolean mIsThermalRenderOn;
	private ITimeTextCallback mTVTimeOSD;
	private IPlaybackCallback mITimeCallback;
	private IPTZCruiseListener mPTZCruiseListener;
	private IAgoraListener mIAgoraListener;
	private ICamZoomListener mCamZoomListener;
	private AgoraTestListener agoraTestListener;
	private IBatteryListener mBatteryListener;
	private VideoSplicingListener mVideoSplicingListener;
	private IThermalPlayCallback mIThermalCallback;
	private int mInitVideoDecoderFailCount;
	private int mVideoDecoderDecodeFailCount;
	private IVideoStreamListener mIVideoStreamListener;
	/**
	 * Reads and writes of the log info and its process list go through mPreviewLogInfoLockObject.
	 */
	private volatile PreviewLogInfo mPreviewLogInfo;
	private final Object mPreviewLogInfoLockObject;
	private UpdateIsJpegListener updateIsJpegListener;
	private String mThermalTemp;
	private String mThermalTime;
	private UpdateWifiSignalInfoListener updateWifiSignalInfoListener;
	private IGetPanoListener mGetPanoListener;
	private Handler mHandler;

	public void setmGetPanoListener(IGetPanoListener mGetPanoListener) {
		this.mGetPanoListener = mGetPanoListener;
	}

	// Fisheye pano change listener
	public interface IGetPanoListener {
		void onPanoChange(int nPlayWnd, int panoType, int panoValue);
	}

	// Agora test listener
	public interface AgoraTestListener {
		void onData(int index, int log_type, int game_type, int interval_time, long result_time);
	}

	// Battery capacity listener
	public interface IBatteryListener {

		void onBatteryCapacityChange(int nPlayWnd, int batteryCapacity, int powerState);
	}

	// PTZ cruise state listener
	public interface IPTZCruiseListener {
		void onStateChange(int nPlayWnd, int status, int type, int index);
	}

	// UCloud video splicing information listener
	public interface VideoSplicingListener {
		void onRecvVideoSplicingInfo(short cmdType);
	}

	// Agora listener
	public interface IAgoraListener {

		void onAgoraTokenExpired(int index, int deviceID, int playType, String channelName);
	}

	// Video stream change listener
	public interface IVideoStreamListener {

		void onVideoStreamChange(int nPlayWnd, int streamType);
	}

	// Camera zoom listener
	public interface ICamZoomListener {

		void onCamZoomChange(int nPlayWnd, int zoomVersion, int focusStepCount, int focusStepValue, int focusStepCurrent,
				int scaleStepCount, int scaleStepValue, int scaleStepCurrent, int zoomTypeCtrl, int numPrecision,
				int scaleExternNum, int[] scaleExternVal, int zoomSelfCheck);
	}

	// Thermal imaging callback
	public interface IThermalPlayCallback {
		public void onThrearlDateTemperatureShow(boolean isShow);

		public void onThermalDataTemperatureValue(String value, String formatTime);
	}
	public interface UpdateIsJpegListener{
		void onUpdateIsJpeg(int nPlayWnd, int isJpeg);
	}

	public interface UpdateWifiSignalInfoListener{
		void onUpdateWifiSignalInfo(int wifiState, int wifiSSi, int upDownByte, int actSignal);
	}

	public void jniCallOnRenderThermal(int nWidth, long lTmp) {
		// The native value is in tenths of a degree. For example, 253 becomes "25.3℃".
		mThermalTemp = (double) nWidth/10+"℃";
		mThermalTime = DatetimeUtils.timestampToDate(lTmp);
		if (mIThermalCallback != null) {
			mIThermalCallback.onThermalDataTemperatureValue(mThermalTemp, mThermalTime);
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.onRenderCall();
		}
	}

	@SuppressWarnings("unused")
	public void jniCallUpdateRenderData(final int nWidth, final int nHeight, final byte[] data, final int length,
			final int type, final long lTmp, final boolean bIsHardwareDecode ) {
		// While thermal rendering is on, ordinary frames are ignored entirely, including the time
		// OSD and playback time updates.
		if (mIsThermalRenderOn) {
			return;
		}
		// A timestamp of zero or less is treated as absent. The OSD text and playback time are
		// left unchanged.
		if (mTVTimeOSD != null && lTmp > 0) {
			mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(lTmp));
		}
		if (mITimeCallback != null && lTmp > 0) {
			mITimeCallback.setTime(lTmp);
		}
		// Keeps mIsHWDecoding in step with the path the native side reports for each frame, so it
		// always reflects the latest frame's decoder.
		if (mIsHWDecoding ^ bIsHardwareDecode) {
			mIsHWDecoding = bIsHardwareDecode;
		}
		if (!bIsHardwareDecode) {
			renderYUVData(nWidth, nHeight, data, lTmp);
		} else {
			// Hardware decoder creation is tried lazily on the first hardware frame and retried on
			// later frames. Each failed attempt drops that frame, and after three failures the
			// branch below takes over.
			if (mVideoDecoder == null && mInitVideoDecoderFailCount < 3) {
				if (!initVideoDecoder(nWidth, nHeight, type)) {
					mVideoDecoder = null;
					return;
				}
			} else if (mVideoDecoder == null && mInitVideoDecoderFailCount >= 3) {
				this.mH264HWDecodeEnable = false;
				this.mH265HWDecodeEnable = false;
				mInitVideoDecoderFailCount = 0;
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = 5;
					mHandler.sendMessage(msg);
				}
				return;
			}
			// Decodes into the current mYUVData array. Its size is only brought up to date after a
			// successful decode below, so the first frame after a size change is decoded with the
			// old buffer.
			VideoDecoder.DecodeResultEnum resultEnum = mVideoDecoder.decode(data, length, mYUVData);
			// Decoding failed.
			if (resultEnum == VideoDecoder.DecodeResultEnum.FAILED) {
				// Up to three decode failures in a row are tolerated by dropping the frame. On the
				// fourth, the counter resets and hardware decoding is disabled through the same
				// handler message, arg1 5, used when creation fails.
				if (mVideoDecoderDecodeFailCount < 3) {
					mVideoDecoderDecodeFailCount++;
					return;
				} else {
					if (mVideoDecoderDecodeFailCount != 0) {
						mVideoDecoderDecodeFailCount = 0;
					}
				}
				this.mH264HWDecodeEnable = false;
				this.mH265HWDecodeEnable = false;
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = 5;
					mHandler.sendMessage(msg);
				}
			} else if (resultEnum == VideoDecoder.DecodeResultEnum.SUCCEED) {
				// Any successful decode clears the failure streak, so only back-to-back failures
				// count towards disabling.
				if (mVideoDecoderDecodeFailCount != 0) {
					mVideoDecoderDecodeFailCount = 0;
				}
				// The frame is rendered before the buffer is resized. If the resize came first,
				// this frame's data would be thrown away.
				renderYUVData(nWidth, nHeight, mYUVData, lTmp);
				// Allocate again.
				if (mVideoDecoder.getYuvDataSize() != mYUVBuffer.capacity()) {
					mYUVBuffer = ByteBuffer.allocate(mVideoDecoder.getYuvDataSize());
					mYUVData = mYUVBuffer.array();
				}
			}
		}
	}

	public void UpdatePreviewErrorInfo(int nDevID, int nLoginResult, int nErrorNumber) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewErrorInfo: " + nDevID + " " + nLoginResult + " " + nErrorNumber);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null && mPreviewLogInfo.getLastPreviewProcessInfo() != null) {
				// Stops updating once the list exceeds 11 entries. The error code always goes to
				// the most recent entry, which is the one created by UpdatePreviewIpInfo.
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10 + 1) {
					return;
				}
				mPreviewLogInfo.getLastPreviewProcessInfo().setErrorCode(nErrorNumber);
			}
		}
	}

	public void UpdatePreviewServerInfo(int nDevID, int nLoginResult, int slotInfo, int nMajorType, int nMinorType,
			int nDeviceStatus) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewServerInfo: " + nDevID + " " + nLoginResult + " " + slotInfo + " " + nMajorType + " "
				+ nMinorType + " " + nDeviceStatus);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null && mPreviewLogInfo.getLastPreviewProcessInfo() != null) {
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10 + 1) {
					return;
				}
				// Slot 1 and slot 2 fill separate sets of fields on the same entry. Any other slot
				// value is ignored.
				if (slotInfo == 1) {
					mPreviewLogInfo.getLastPreviewProcessInfo().setCmd(nMajorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerCode(nMinorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerValue(nDeviceStatus);
				} else if (slotInfo == 2) {
					mPreviewLogInfo.getLastPreviewProcessInfo().setCmd2(nMajorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerCode2(nMinorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerValue2(nDeviceStatus);
				}
			}
		}
	}

	public void UpdatePreviewIpInfo(int nDevID, int nLoginResult, String szDeviceIP, int nDevicePort) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewIpInfo: " + nDevID + " " + nLoginResult + " " + szDeviceIP + " " + nDevicePort);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null) {
				// A new process entry is added only while the list holds at most 10 entries, so it
				// never grows past 11.
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10) {
					return;
				}
				PreviewLogInfo.PreviewProcessInfo tInfo = new PreviewLogInfo.PreviewProcessInfo();
				tInfo.setIp(szDeviceIP);
				tInfo.setPort(nDevicePort);
				mPreviewLogInfo.getPreviewProcessInfoList().add(tInfo);
			}
		}
	}

	// Puts extended audio data into the audio cache.
	public void SetAudioDataEx(int type, int size, byte[] data) {
		if (mAudioCache != null) {
			mAudioCache.PutDataEx(data, size, 0, type);
		}
	}

	public void setUpdateIsJpegListener(UpdateIsJpegListener updateIsJpegListener) {
		this.updateIsJpegListener = updateIsJpegListener;
	}

	public void UpdatePreviewIsJpeg(int nPlayWnd, int nStatus) {
		// nStatus: whether the preview is JPEG
		LogUtils.i("HSMediaPlayertest_xdt_20200811", "UpdatePreviewIsJpeg: nPlayWnd = " + nPlayWnd + ",isJpeg = " + nStatus);
		if (this.updateIsJpegListener != null){
			updateIsJpegListener.onUpdateIsJpeg(nPlayWnd, nStatus);
		}
	}

    public void jniCallOnUpdateWifiSignalInfo(int nWifiState, int nWifiSSi, int nUpDownByte, int nActSignal) {
        LogUtils.i("HSMediaPlayer", "jniCallOnUpdateWifiSignalInfo: " + nWifiState + " " + nWifiSSi + " " + nUpDownByte + " " + nActSignal);
        if (updateWifiSignalInfoListener != null) {
        	updateWifiSignalInfoListener.onUpdateWifiSignalInfo(nWifiState, nWifiSSi, nUpDownByte, nActSignal);
		}
	}

	// Update playback progress.
	public void jniCallUpdatePlayBackIndex(int index, int lTmp) {
		// Playback progress goes out as arg1 2, with the time value in arg2. The index is not
		// sent.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.arg1 = 2;
			msg.arg2 = lTmp;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Reports a play error of the play window to the handler.
	 */
	public void jniCallPlayRelativeVideoError(final int index, final int nValue) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			// Play errors and cloud play status both use arg1 272. Cloud status also puts the
			// value in what.
			msg.arg1 = 272;
			msg.arg2 = nValue;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Cloud playback failed or exited messages.
	 */
	public void jniCallOnUCloudPlayStatus(int index, int nValue) {
		LogUtils.i("HSMediaPlayer", "jniCallOnUCloudPlayStatus: " + index + " " + nValue);
		Message msg = mHandler.obtainMessage();
		msg.what = nValue;
		msg.arg1 = 272;
		msg.arg2 = nValue;
		mHandler.sendMessage(msg);
	}

	/**
	 * Playback message
	 */
	public void jniCallOnRecFilePlayStatus(final int index, final int nValue) {
		LogUtils.i("HSMediaPlayer", "jniCallOnRecFilePlayStatus: " + index + " " + nValue);
		Message msg = mHandler.obtainMessage();
		// Record file status is sent with what 6, the window index in arg1 and the status in arg2.
		msg.what = 6;
		msg.arg1 = index;
		msg.arg2 = nValue;
		mHandler.sendMessage(msg);
	}

	public void setPTZCruiseListener(IPTZCruiseListener listener) {
		this.mPTZCruiseListener = listener;
	}

	/**
	 * Preset point cruise status reporting.
	 */
	public void jniCallOnPTZCruiseStateChange(int nPlayWnd, int nPresetID, int nWaitTime, int nStatus) {
		LogUtils.i("HSMediaPlayer", "jniCallOnPTZCruiseStateChange: " + nPlayWnd + " " + nPresetID + " " + nWaitTime + " " + nStatus);
		if (mPTZCruiseListener != null) {
			mPTZCruiseListener.onStateChange(nPlayWnd, nPresetID, nWaitTime, nStatus);
		}
	}

	/**
	 * Video splicing information received from UCloud.
	 */
	public void jniCallOnRecvUCloudVideoSplicingInfo(int nPlayWnd, short cmdType) {
		if (mVideoSplicingListener != null) {
			mVideoSplicingListener.onRecvVideoSplicingInfo(cmdType);
		}
	}

	/**
	 * Get current video stream type, or -1 if there are no play parameters.
	 */
	public int getStream() {
		if (mVideoPlayParams != null) {
			return mVideoPlayParams.nStreamType;
		}
		return -1;
	}

	public void setVideoStreamListener(IVideoStreamListener listener) {

		this.mIVideoStreamListener = listener;
	}

	public void jniCallStatusChange(int index, int type, int status) {
		LogUtils.d("StreamChange:HSMediaPlayer", "jniCallStateChange() called with: index = [" + index + "], type = [" + type + "], status = [" + status + "]");
		// 20: stream type change
		if (type == 20) {
			if (mIVideoStreamListener != null) {
				if (mVideoPlayParams != null) {
					// With play parameters present, the listener fires only when the stream type
					// really changes, and the stored type is updated first. Without parameters,
					// every report is forwarded.
					if (mVideoPlayParams.nStreamType != status) {
						mVideoPlayParams.nStreamType = status;
						mIVideoStreamListener.onVideoStreamChange(index, status);
					}
				} else {
					mIVideoStreamListener.onVideoStreamChange(index, status);
				}
			}
		}
	}

	public void setAgoraListener(IAgoraListener listener) {
		this.mIAgoraListener = listener;
	}

	public void jniCallAgoraTokenExpired(int index, int deviceID, int playType, String channelName) {
		LogUtils.d("HSMediaPlayer", "jniCallAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
		if (mIAgoraListener != null) {
			mIAgoraListener.onAgoraTokenExpired(index, deviceID, playType, channelName);
		}
	}

	// Exit play
	public boolean exitPlay(boolean keepFrame) {
		// A negative window index means there is nothing to exit, so false is returned without
		// calling the library.
		if (mPlayWindowIndex >= 0) {
			return HSMediaLibrary.exitPlayByAgora(mPlayWindowIndex, keepFrame);
		}
		return false;
	}

	public boolean exitPlayback() {
		return HSMediaLibrary.exitPlaybackByAgora(mPlayWindowIndex);
	}

	/*
	 * Switches the stream type of the current play window.
	 */
	public boolean changeStream(int stream) {
		LogUtils.d("HSMediaPlayer", "changeStream() called with: stream = [" + stream + "]");
		// The local stream type is updated before the library call, whatever that call returns.
		if (mVideoPlayParams != null) {
			if (mVideoPlayParams.nStreamType != stream) {
				mVideoPlayParams.nStreamType = stream;
			}
		}
		return HSMediaLibrary.changeStream(mPlayWindowIndex, stream);
	}

	public void setCamZoomListener(ICamZoomListener listener) {
		this.mCamZoomListener = listener;
	}

	/**
	 * Report the video zooming information.
	 */
	public void jniCallOnCamZoomChange(int index, int ZoomVersion, int focus_step_total, int focus_step_base,
			int focus_step_current, int zoom_step_total, int zoom_step_base, int zoom_step_current, int zoomTypeCtrl,
			int numPrecision, int scaleNum, int[] scaleValue, int zoomSelfCheck) {
		LogUtils.d("HSMediaPlayer", "jniCallOnCamZoomChange() called with: playWnd = [" + index + "], zoomVersion = [" + ZoomVersion
				+ "], focusStepCount = [" + focus_step_total + "], focusStepValue = [" + focus_step_base
				+ "], focusStepCurrent = [" + focus_step_current + "], scaleStepCount = [" + zoom_step_total
				+ "], scaleStepValue = [" + zoom_step_base + "], scaleStepCurrent = [" + zoom_step_current
				+ "], zoomTypeCtrl = [" + zoomTypeCtrl + "], numPrecision = [" + numPrecision + "], scaleExternNum = ["
				+ scaleNum + "], scaleExternVal = [" + Arrays.toString(scaleValue) + "], zoomSelfCheck = ["
				+ zoomSelfCheck + "]");
		if (mCamZoomListener != null) {
			mCamZoomListener.onCamZoomChange(index, ZoomVersion, focus_step_total, focus_step_base, focus_step_current,
					zoom_step_total, zoom_step_base, zoom_step_current, zoomTypeCtrl, numPrecision, scaleNum,
					scaleValue, zoomSelfCheck);
		}
	}

	public void setBatteryListener(IBatteryListener listener) {
		this.mBatteryListener = listener;
	}

	public void jniCallOnBatteryCapacityChange(int nPlayWnd, int batteryCapacity, int powerState) {
		LogUtils.d("HSMediaPlayer", "jniCallOnBatteryCapacityChange() called with: playWnd = [" + nPlayWnd + "], batteryCapacity = [" + batteryCapacity + "], powerState = [" + powerState + "]");
		if (mBatteryListener != null) {
			mBatteryListener.onBatteryCapacityChange(nPlayWnd, batteryCapacity, powerState);
		}
	}

	// Returns -274 when the login handle is null.
	public int callPTZCalibrate(LoginHandle loginParam, int nSet) {
		if (loginParam == null) {
			return -274;
		}
		// The value 104 selects the calibration operation, the same one used by the window-based
		// overload.
		return PTZXController.setPTZXPoint(loginParam, nSet, 104, loginParam.getnDeviceID());
	}

	// Only play windows 0 to 3 are accepted.
	public boolean callPTZCalibrate(int nSet) {
		// Windows outside 0 to 3 return false without calling the library.
		if (mPlayWindowIndex >= 0 && mPlayWindowIndex <= 3) {
			return HSMediaLibrary.setPTZXParam(this, 104, nSet);
		}
		return false;
	}

	public void setAgoraTestListener(AgoraTestListener agoraTestListener) {
		this.agoraTestListener = agoraTestListener;
	}

	public void AgoraTest(int index, int log_type, int game_type, int interval_time, long result_time) {
		LogUtils.d("HSMediaPlayer", "TestAgora: " + index + " " + log_type + " " + game_type + " " + interval_time + " " + result_time);

		if (agoraTestListener != null) {
			agoraTestListener.onData(index, log_type, game_type, interval_time, result_time);
		}
	}

	public void jniCallOnRender(final long lTmp) {
		LogUtils.d("HSMediaPlayer", "jniCallOnRender() called with: lTimestamp = [" + lTmp + "]");
		if (mTVTimeOSD != null && lTmp > 0) {
			mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(lTmp));
		}

		if (mITimeCallback != null && lTmp > 0) {
			mITimeCallback.setTime(lTmp);
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.onRenderCall();
		}
	}

	public void jniCallSetAudioData(int nType, int nFreq, int nSize, byte[] btVoice) {
		LogUtils.d("HSMediaPlayer", "jniCallSetAudioData() called with: nType = [" + nType + "], nFreq = [" + nFreq + "], nSize = [" + nSize + "]");
		// Only 8000 and 16000 Hz are accepted. Any other reported rate leaves the stored
		// frequency, the player and the recorder untouched.
		if (mAudioFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
			mAudioFrequency = nFreq;
		}
		synchronized (mAudioPlayerLockObj) {
			// The player is rebuilt for a new rate only while playing. The new player's first
			// argument is the opposite of the AEC initialization flag.
			if (mAudioPlayer != null && mAudioPlayer.mFrequency != nFreq && (nFreq == 8000 || nFreq == 16000) && mIsPlaying) {
				LogUtils.i("HSMediaPlayer", "SetAudioData: audio Frequency change");
				// -1 releases the old player, 1 starts playing with the new one.
				mAudioPlayer.setStat(-1);
				mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, nFreq);
				mAudioPlayer.setStat(1);
				mAudioPlayer.start();
			}
		}
		synchronized (mMicRecorderLockObj) {
			// Unlike the player, the recorder is rebuilt on a rate change whether or not playback
			// is running. It is stopped and released before the new one is created.
			if (mMicRecorder != null && mMicRecorder.mFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
				mMicRecorder.StopRecord();
				mMicRecorder.release();
				mMicRecorder = new MicrophoneRecorder(nFreq);
				mMicRecorder.init();
				mMicRecorder.start();
			}
		}
		// Audio is cached only after any player or recorder swap, so data at a new rate reaches
		// the rebuilt player.
		if (mAudioCache != null) {
			mAudioCache.PutData(btVoice, 0, nSize, nType);
		}

	}
}
