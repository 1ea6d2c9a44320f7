/*
 * Loads a list of native libraries once, when the class is first initialised, and exposes their
 * functions as static native methods. These cover play, playback, download, recording, speaking,
 * camera parameters, RTC and RTM sessions, alarm audio, file merging and cipher calls. The static
 * block loads each library in the listed order and calls initJavaVM only after the last one. Any
 * failure in that sequence is caught and logged rather than thrown. The class therefore still
 * initialises, and the problem surfaces later as an UnsatisfiedLinkError on the first native call
 * whose code was not loaded.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.tools.LogUtils;

/**
 * JNI bindings of the native media library.
 */
public class HSMediaLibrary {
	/**
	 * Log tag for the static initializer's error message.
	 */
	private static final String TAG = "HSMediaLibrary";
	static {
		// Each loadLibrary call runs only if every earlier one succeeded, so a missing library
		// leaves all later ones, and initJavaVM, unloaded.
		try {
			System.loadLibrary("faad");
			System.loadLibrary("faac");
			System.loadLibrary("avcodec");
			System.loadLibrary("postproc");
			System.loadLibrary("avfilter");
			System.loadLibrary("avformat");
			System.loadLibrary("avutil");
			System.loadLibrary("swresample");
			System.loadLibrary("swscale");
			System.loadLibrary("mideaCodec");
			System.loadLibrary("hsUtils");
			System.loadLibrary("aes");
			System.loadLibrary("agora-rtc-sdk");
			System.loadLibrary("HSMbedtls");
			System.loadLibrary("hsMediaLibrary");
			// Called last because it is itself native: invoking it before the library that defines
			// it is loaded would throw, and the catch below would end initialisation there.
			initJavaVM();
		} catch (Throwable e) {
			// Catching Throwable also catches UnsatisfiedLinkError and SecurityException from
			// loadLibrary. Only a log line records the failure, so a successful class load does
			// not prove the native code is present.
			LogUtils.e(TAG, "static initializer: loadLibrary error=" + e.toString());
		}
	}

	// ---------------- Native Method Declarations --------------------

	static native void initJavaVM();

	public static native void initLogFile(boolean writeLog, boolean logToLogcat, String logFilePath);

	public static void SetContext(Object manager, Object calibagera, Object calibagecgz, Object calibagefunc) {
	}

	/**
	 * Parameters typed Object let the compiler accept any class, so passing the wrong kind of
	 * object still compiles and can only show up at run time.
	 */
	static native int screenShot(Object obj, byte[] output, byte[] bgrOutput, byte[] frameData, byte[] audioData, int[] params);

	static native int screenShotThermal(Object obj, byte[] output, int[] params);

	static native int screenShotDoubleChannel(Object obj, int channel, byte[] output, byte[] bgrOutput, byte[] frameData, byte[] audioData, int[] params);

	public static native int ConvertYUV2RGB(int type, byte[] srcY, byte[] srcU, byte[] srcV, int srcSize, byte[] output, int width, int height);

	public static native int AddUserInfoToMP4File(String fileName, int userInfo, int videoWidth, int videoHeight, int flags, long timestamp, int frameRate, int frameType);

	static native boolean startSpeak(Object obj);
	static native boolean stopSpeak(Object obj);
	/**
	 * dataLength is passed apart from audioData, and nothing on the Java side checks that it fits
	 * inside the array.
	 */
	static native int sendSpeakAudioData(Object obj, byte[] audioData, int dataLength, int sampleRate, int audioType);
	static native int startPlay(Object obj);
	static native int stopPlay(Object obj);
	static native int stopPlayAll();
	static native void setPlayBackSpeed(int i1, float f1);
	static native int startDownload(Object obj,Object obj2);
	static native boolean stopDownload(Object obj);
	static native void setDisplayType(int obj, int newInt);
	public static native boolean changeStream(int i1, int obj);
	static native boolean startRecord(Object obj, String filePath);
	static native boolean stopRecord(Object obj);
	static native int startPlayback(Object obj, Object fileInfo);
	static native int stopPlayback(Object obj);
	static native boolean setPlaybackIndex(Object obj, int recordId);
	
	static native boolean pausePlayImageRelateCloudVideo(int i1);

	public static native boolean InitAgoraRtc(String appId, String token, long uid, String channel, String logPath);
	public static native boolean JoinAgoraChannel(String channel, String token);
	public static native boolean LeaveAgoraChannel(String channel);
	public static native void ReleaseAgoraRtc();
	public static native boolean renewChannelToken(int logicId, int uSerIndex, String channel, String token);
	
	public static native Object sendGetRecordReqByAgora(int logicId, Object recVideoInfo, String channel, String selfId);
	public static native void cancelGetRecordReqByAgora();
	public static native void exitGetRecordReqByAgora();
	public static native boolean exitPlaybackByAgora(int uSerIndex);
	public static native boolean exitPlayByAgora(int uSerIndex, boolean isForward);
	public static native boolean exitPlaybackDownload(int uSerIndex);
	
	static native boolean setSeekPlayUCloudRecFile(int i1, int obj, long l2);
	static native boolean continuePlayNextUCloudRecFile(int i1, int newInt1, long newLong, byte[] obja);
	static native boolean continueReadNextUCloudRecFile(int i1, int newInt1, long newLong, String sas, int newInt2, int newInt3, float newFloat, byte[] obja);
	static native void updateLoginHandle(int i1, long oldGuy, long newGuy);

	static native boolean setZoomParam(Object obj, int zoomScale, int focusType, boolean isAuto, boolean isAbort);

	static native boolean setLightParam(Object obj, int lightMode, int lightLevel, boolean isAuto);

	static native boolean setAudioParam(Object obj, boolean nightVision, boolean muteAudio);

	static native boolean setSensitivityParam(Object obj, int sensitivity);

	static native boolean setCamImageOrientation(Object obj, int orientation);

	/**
	 * Six booleans and three ints are positional, so swapping two of the same type still compiles.
	 */
	static native boolean setPTZParam(Object obj, boolean newBoolean, int x0, boolean newBoolean1, int newInt3, boolean newBoolean2, boolean newBoolean3, boolean newBoolean4, boolean newBoolean5,
	                                  int statusCode);

	static native boolean setPTZXParam(Object obj, int x0, int new1);

	static native boolean setMotionTrackParam(Object obj, int newInt1, int newInt2);

	static native boolean setTouchAlarmParam(Object obj, boolean newBoolean, int newInt);

	static native boolean setThermalEnable(Object obj, boolean newBoolean);

	static native boolean setStarLightParam(Object obj, int newInt1, boolean newBoolean);

	static native boolean refreshIpPortHandleToken(int i1, int i2, String token, String nouce, int newInt1, int newInt2, String certificate);

	static native boolean refreshSession(int i1, int obj, int newInt2, byte[] newB2);

	static native boolean refreshIpPortHandleTokenSession(int i1, int i2, String token, String nouce, int newInt1, int newInt2, String certificate, int newInt3, byte[] newB3);

	public static native boolean loginRtm(String channelId, String subChannelId);

	public static native boolean renewRtmToken(String rtmToken);

	public static native boolean logoutRtm();

	public static native int SendCustomAlarmAudio(int alarmId, int audioType, byte extra, int dataLength, byte[] audioData, boolean isEndFrame);

	public static native boolean CancelCustomAlarmAudio(int alarmId);

	/**
	 * With nineteen parameters, several of them String or short, the compiler checks order only by
	 * type, so two Strings or two shorts in swapped positions go unnoticed.
	 */
	public static native boolean StartCustomAlarmAudio(int alarmId, int channelId, String channelName, String appId, int authToken, boolean deviceUID, String callbackContext, int alarmTimeStamp, String fileName, int audioLength, short audioFormat, short sampleRate, boolean isInputFile, String alarmPath, short screenWidth, short screenHeight, short screenType, long enableStatus, String deviceUId);
	
	public static native int AdpcmDecode(byte[] srcData, byte[] dstData);
	public static native int AdpcmEncode(byte[] audioSamples, byte[] youHaveThePower, int loLaws);

	static native boolean seek2TimeSegment(int obj, Object obj2);

	/**
	 * These merge calls keep no Java-side state, so nothing in this class enforces calling start,
	 * then put, then stop.
	 */
	public static native boolean startTimeSceneFileMerge(Object obj, int segmentCount, String mergedFilePath);

	/**
	 * dataLength is a separate argument and is not checked here against dataBuffer.length.
	 */
	public static native int putTimeSceneFileData(int type, byte[] dataBuffer, int dataLength);

	public static native boolean stopTimeSceneFileMerge();

	public static native boolean readFileFinish();

	/**
	 * Array sizes are neither declared nor checked on the Java side; the caller supplies every
	 * buffer, and the int arguments pass through unchecked.
	 */
	public static native int cipherFileData(int id, int id2, byte[] input1, int id3, byte[] hold, byte[] input2, byte[] hold2, int id4, int id5, int isDecrypt);

	public static native int cipherJsonData(int id, int arrLen, byte[] input1, int len, byte[] old, byte[] old2, byte[] input2);

	static native boolean continueNextSegmentIndex(Object handle, Object index);
}
