/*
 * Stand-in for the camera's native media library (libhsMediaLibrary.so and the libraries it
 * loads; the vendor's media, P2P and codec library, which can't be had): a Robolectric shadow of
 * com.ralnoto.sdk.media.HSMediaLibrary, named in src/test/resources/robolectric.properties, that
 * implements its native methods (which stay native in HSMediaLibrary).
 *
 * Done for real: IMA ADPCM encode/decode, I420 to RGB 565 (screenshots), AES-128 ECB/CBC of the
 * JSON and file data.
 * The camera and its network are a plain stand-in: the stand-in camera (StandInCamera) takes a
 * stream only for its device id with its password (the SDK's codes otherwise: -263 for another
 * device id, -261 for a wrong password), hands the player pictures and sound through the Java
 * methods the library calls back (see Stream), plays back, downloads (see Download) and records
 * (see VideoFile) its recordings, receives talk audio and takes the camera controls while it
 * streams. No Agora service is here: its calls report "not joined" (false).
 */
package com.ralnoto.stub.media;

import android.util.Log;

import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.stub.camera.StandInCamera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.ralnoto.sdk.media.HSMediaLibrary", isInAndroidSdk = false)
public class ShadowHSMediaLibrary {
    private static final String TAG = "StandInMedia";

    /** Record sources (HSRecFileInfo.nFileSource). */
    private static final int FS_TF_CARD_FILE = 1;
    private static final int FS_TF_CARD_SEGMENT = 2;
    private static final int FS_CLOUD = 3;
    private static final int FS_UCLOUD = 4;
    private static final int FS_ALARM_CLOUD = 5;
    private static final int FS_TF_CARD_NEW_PLATFORM = 6;

    /** A live or playback stream per player object; a download per downloader object. */
    private static final Map<Object, Stream> sStreams = new IdentityHashMap<>();
    private static final Map<Object, Download> sDownloads = new IdentityHashMap<>();
    private static int sNextDownloadHandle = 1;
    /** Custom alarm audio being sent to the camera: window -> {expected size, received}. */
    private static final Map<Integer, long[]> sAlarmAudio = new HashMap<>();
    private static final Map<Integer, MessageDigest> sAlarmAudioMd5 = new HashMap<>();
    private static final Map<Integer, String> sAlarmAudioExpectedMd5 = new HashMap<>();
    /** The time-lapse merge: its callback object, writer, frame count and progress. */
    private static Object sMergeCallback;
    private static VideoFile.Writer sMergeWriter;
    private static int sMergeExpected;
    private static int sMergePut;
    private static int sMergeProgress;

    @Resetter
    public static void reset() {
        List<Stream> streams;
        List<Download> downloads;
        synchronized (ShadowHSMediaLibrary.class) {
            streams = new ArrayList<>(sStreams.values());
            downloads = new ArrayList<>(sDownloads.values());
            sStreams.clear();
            sDownloads.clear();
            sAlarmAudio.clear();
            sAlarmAudioMd5.clear();
            sAlarmAudioExpectedMd5.clear();
            if (sMergeWriter != null) {
                sMergeWriter.close();
            }
            sMergeWriter = null;
            sMergeCallback = null;
        }
        for (Stream stream : streams) {
            stream.stop();
        }
        for (Download download : downloads) {
            download.stop();
        }
    }

    // ------------------------------------------------------------------ set-up

    @Implementation
    protected static void initJavaVM() {
    }

    @Implementation
    protected static void initLogFile(boolean writeLog, boolean logToLogcat, String logFilePath) {
        Log.d(TAG, "initLogFile: " + writeLog + " " + logToLogcat + " " + logFilePath);
    }

    // ------------------------------------------------------------------ the camera's checks

    /**
     * 1 when the stand-in camera takes the stream of this player or downloader: its device id
     * with its password (as the SDK sends it, GlobalDefines.changeDevPwd). A new-platform session
     * that carries no password but the 32-byte session key of a key exchange (which proved the
     * password already) is taken on the device id. Otherwise the SDK's code: -263 for another
     * device id, -261 for a wrong password.
     */
    private static int verify(Object target, int deviceId) {
        if (!StandInCamera.isConfigured() || deviceId != StandInCamera.deviceId()) {
            return ResultCode.RESULT_CODE_FAIL_ID_ERR;
        }
        String devPwd = Jni.getString(target, "strPassword");
        if (StandInCamera.acceptsDevPwd(deviceId, devPwd)) {
            return 1;
        }
        Object sKey = Jni.get(target, "sKey");
        if ((devPwd == null || devPwd.isEmpty()) && sKey instanceof byte[] && ((byte[]) sKey).length >= 32) {
            return 1;
        }
        return ResultCode.RESULT_CODE_FAIL_PWD_ERROR;
    }

    /**
     * Tells the player's preview log where the camera was asked (its LAN address on the LAN, else
     * the relay server) and what it answered, as the library reports each connection attempt.
     */
    private static void reportRefusal(Object player, int deviceId, int result) {
        boolean inLan = Jni.getBoolean(player, "isInLan");
        String address = Jni.getString(player, inLan ? "strLanIP" : "strMRServer");
        int port = Jni.getInt(player, inLan ? "nPort" : "nMRPort");
        Jni.call(player, "UpdatePreviewIpInfo", deviceId, result, address, port);
        Jni.call(player, "UpdatePreviewErrorInfo", deviceId, result, result);
    }

    private static synchronized Stream stream(Object player) {
        return sStreams.get(player);
    }

    private static synchronized Stream streamAt(int window) {
        for (Stream stream : sStreams.values()) {
            if (stream.window == window) {
                return stream;
            }
        }
        return null;
    }

    private static Stream liveStream(Object player) {
        Stream stream = stream(player);
        return stream != null && stream.live && stream.running ? stream : null;
    }

    /** Puts the stream in place of the player's (and its window's) earlier one and starts it. */
    private static void begin(Stream stream) {
        List<Stream> old = new ArrayList<>();
        synchronized (ShadowHSMediaLibrary.class) {
            Stream same = sStreams.remove(stream.player);
            if (same != null) {
                old.add(same);
            }
            Stream other = streamAt(stream.window);
            if (other != null) {
                sStreams.remove(other.player);
                old.add(other);
            }
            sStreams.put(stream.player, stream);
        }
        for (Stream s : old) {
            s.stop();
        }
        stream.start();
    }

    private static boolean end(Object player) {
        Stream stream;
        synchronized (ShadowHSMediaLibrary.class) {
            stream = sStreams.remove(player);
        }
        if (stream == null) {
            return false;
        }
        stream.stop();
        return true;
    }

    // ------------------------------------------------------------------ live view

    @Implementation
    protected static int startPlay(Object player) {
        int window = Jni.getInt(player, "nWindowIndex");
        int deviceId = Jni.getInt(player, "nDeviceId");
        int result = verify(player, deviceId);
        if (result != 1) {
            Log.w(TAG, "startPlay: device " + deviceId + " refused, " + result);
            reportRefusal(player, deviceId, result);
            return result;
        }
        begin(new Stream(player, window, true, Jni.getInt(player, "nStreamType"), Jni.getBoolean(player, "isAudioEnable")));
        return 1;
    }

    @Implementation
    protected static int stopPlay(Object player) {
        return end(player) ? 1 : 0;
    }

    @Implementation
    protected static int stopPlayAll() {
        List<Object> players;
        synchronized (ShadowHSMediaLibrary.class) {
            players = new ArrayList<>(sStreams.keySet());
        }
        for (Object player : players) {
            end(player);
        }
        return 1;
    }

    @Implementation
    protected static boolean changeStream(int window, int streamType) {
        Stream stream = streamAt(window);
        if (stream == null || !stream.live) {
            return false;
        }
        if (stream.streamType != streamType) {
            stream.streamType = streamType;
            Jni.call(stream.player, "jniCallStatusChange", window, 20, streamType);
        }
        return true;
    }

    @Implementation
    protected static void setDisplayType(int window, int displayType) {
        Log.d(TAG, "setDisplayType: " + window + " " + displayType);
    }

    /** The first argument turns the sound on or off (enableAudio, pauseAudio, playAudio). */
    @Implementation
    protected static boolean setAudioParam(Object player, boolean audioOn, boolean muteAudio) {
        Stream stream = stream(player);
        if (stream == null) {
            return false;
        }
        stream.audioOn = audioOn;
        return true;
    }

    @Implementation
    protected static boolean startRecord(Object player, String filePath) {
        Stream stream = stream(player);
        if (stream == null || !stream.running || filePath == null || filePath.isEmpty()) {
            return false;
        }
        VideoFile.Info info = new VideoFile.Info();
        info.camType = Jni.getInt(player, "mCamType");
        info.panoX = Jni.getInt(player, "mPanoX");
        info.panoY = Jni.getInt(player, "mPanoY");
        info.panoRad = Jni.getInt(player, "mPanoRad");
        info.startTime = stream.live ? System.currentTimeMillis() : stream.positionMs;
        info.splicing = Jni.getInt(player, "nVideoSplicing");
        return stream.startRecord(filePath, info);
    }

    @Implementation
    protected static boolean stopRecord(Object player) {
        Stream stream = stream(player);
        return stream != null && stream.stopRecord();
    }

    // ------------------------------------------------------------------ talk

    @Implementation
    protected static boolean startSpeak(Object player) {
        Stream stream = liveStream(player);
        if (stream == null) {
            return false;
        }
        stream.speaking = true;
        return true;
    }

    @Implementation
    protected static boolean stopSpeak(Object player) {
        Stream stream = stream(player);
        if (stream == null || !stream.speaking) {
            return false;
        }
        stream.speaking = false;
        return true;
    }

    /** The camera takes the talk audio while a talk is on; returns the bytes sent, else -1. */
    @Implementation
    protected static int sendSpeakAudioData(Object player, byte[] audioData, int dataLength, int sequence, int audioType) {
        Stream stream = liveStream(player);
        if (stream == null || !stream.speaking || audioData == null || dataLength <= 0 || dataLength > audioData.length) {
            return -1;
        }
        StandInCamera.receiveTalkAudio(dataLength);
        return dataLength;
    }

    // ------------------------------------------------------------------ camera controls

    /**
     * The controls of the picture and the camera's motors reach the camera while it streams to
     * the player; the stand-in camera has no motors or lights to move, so it only takes them.
     */
    private static boolean control(Object player, String what) {
        boolean taken = liveStream(player) != null;
        Log.d(TAG, what + (taken ? " taken" : " not streaming"));
        return taken;
    }

    @Implementation
    protected static boolean setZoomParam(Object player, int zoomScale, int focusType, boolean isAuto, boolean isAbort) {
        return control(player, "zoom " + zoomScale + " " + focusType);
    }

    @Implementation
    protected static boolean setLightParam(Object player, int lightMode, int lightLevel, boolean isAuto) {
        return control(player, "light " + lightMode + " " + lightLevel);
    }

    @Implementation
    protected static boolean setSensitivityParam(Object player, int sensitivity) {
        return control(player, "sensitivity " + sensitivity);
    }

    @Implementation
    protected static boolean setCamImageOrientation(Object player, int orientation) {
        return control(player, "orientation " + orientation);
    }

    @Implementation
    protected static boolean setPTZParam(Object player, boolean b0, int x0, boolean b1, int i3, boolean up, boolean down,
                                         boolean left, boolean right, int step) {
        return control(player, "ptz " + up + down + left + right + " " + step);
    }

    @Implementation
    protected static boolean setPTZXParam(Object player, int action, int value) {
        return control(player, "ptzx " + action + " " + value);
    }

    @Implementation
    protected static boolean setMotionTrackParam(Object player, int param, int value) {
        return control(player, "track " + param + " " + value);
    }

    @Implementation
    protected static boolean setTouchAlarmParam(Object player, boolean on, int gain) {
        return control(player, "touch alarm " + on + " " + gain);
    }

    @Implementation
    protected static boolean setStarLightParam(Object player, int status, boolean ptzLocation) {
        return control(player, "star light " + status);
    }

    /** The stand-in camera has no thermal sensor. */
    @Implementation
    protected static boolean setThermalEnable(Object player, boolean on) {
        return false;
    }

    @Implementation
    protected static void updateLoginHandle(int window, long oldHandle, long newHandle) {
        Log.d(TAG, "updateLoginHandle: " + window + " " + oldHandle + " -> " + newHandle);
    }

    /** The stand-in never expires a channel or session: a refresh is taken while a stream runs. */
    @Implementation
    protected static boolean refreshIpPortHandleToken(int window, int playType, String domain, String ip, int port,
                                                      int handle, String token) {
        return streamAt(window) != null;
    }

    @Implementation
    protected static boolean refreshSession(int window, int playType, int sid, byte[] sKey) {
        return streamAt(window) != null;
    }

    @Implementation
    protected static boolean refreshIpPortHandleTokenSession(int window, int playType, String domain, String ip, int port,
                                                             int handle, String token, int sid, byte[] sKey) {
        return streamAt(window) != null;
    }

    // ------------------------------------------------------------------ screenshots

    /**
     * The picture last shown in the player's window: y, u, v hold it (renderYUVData copied it
     * there), written as RGB 565 into out; size gets its width and height.
     */
    @Implementation
    protected static int screenShot(Object player, byte[] y, byte[] u, byte[] v, byte[] out, int[] size) {
        Stream stream = stream(player);
        if (stream == null || stream.lastWidth() <= 0 || size == null || size.length < 2) {
            return 0;
        }
        int width = stream.lastWidth();
        int height = stream.lastHeight();
        int written = Codecs.i420ToRgb565(y, u, v, width, height, out);
        if (written <= 0) {
            return 0;
        }
        size[0] = width;
        size[1] = height;
        return written;
    }

    /** The stand-in camera has one lens: either channel is its whole picture. */
    @Implementation
    protected static int screenShotDoubleChannel(Object player, int channel, byte[] y, byte[] u, byte[] v, byte[] out, int[] size) {
        return screenShot(player, y, u, v, out, size);
    }

    @Implementation
    protected static int screenShotThermal(Object player, byte[] out, int[] size) {
        return 0;
    }

    /** I420 planes to RGB 565 (what the caller, NVFilePlayer.Screenshot, reads). */
    @Implementation
    protected static int ConvertYUV2RGB(int type, byte[] y, byte[] u, byte[] v, int srcSize, byte[] out, int width, int height) {
        return Codecs.i420ToRgb565(y, u, v, width, height, out);
    }

    // ------------------------------------------------------------------ playback

    private static long toMs(long time) {
        return time > 0 && time < 100_000_000_000L ? time * 1000 : time;
    }

    /** The moment the year..second fields of a record info name (local time), or -1. */
    private static long fieldsTime(Object info) {
        int year = Jni.getInt(info, "uYear");
        if (year <= 0) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Jni.getInt(info, "uMonth") - 1, Jni.getInt(info, "uDay"), Jni.getInt(info, "uStartHour"),
                Jni.getInt(info, "uStartMin"), Jni.getInt(info, "uStartSec"));
        return calendar.getTimeInMillis();
    }

    /** The recording a card record info names, and the moment to start at ([0]), or null. */
    private static StandInCamera.Recording cardRecording(Object info, long[] startAt) {
        int source = Jni.getInt(info, "nFileSource");
        StandInCamera.Recording recording;
        if (source == FS_TF_CARD_FILE) {
            recording = StandInCamera.recording(Jni.getInt(info, "fileID"));
            startAt[0] = recording != null ? recording.startMs : 0;
            return recording;
        }
        long segmentStart = Jni.getLong(info, "lStartTime");
        recording = StandInCamera.recording(Jni.getInt(info, "nSegmentID"));
        if (recording == null || (segmentStart > 0 && !recording.contains(segmentStart) && recording.startMs != segmentStart)) {
            recording = StandInCamera.recordingAt(segmentStart);
        }
        long at = source == FS_TF_CARD_NEW_PLATFORM ? Jni.getLong(info, "lPlayTime") : fieldsTime(info);
        if (recording == null && at > 0) {
            recording = StandInCamera.recordingAt(at);
        }
        if (recording == null) {
            return null;
        }
        startAt[0] = recording.contains(at) ? at : recording.startMs;
        return recording;
    }

    /** The recording a cloud record info names, and the moment to start at ([0]), or null. */
    private static StandInCamera.Recording cloudRecording(Object info, long[] startAt) {
        int source = Jni.getInt(info, "nFileSource");
        StandInCamera.Recording recording = null;
        if (source == FS_CLOUD) {
            recording = StandInCamera.recording(Jni.getInt(info, "nFileID"));
            startAt[0] = recording != null ? recording.startMs : 0;
        } else if (source == FS_UCLOUD) {
            long at = toMs(Jni.getLong(info, "fileTime"));
            recording = StandInCamera.recordingAt(at);
            startAt[0] = at;
        } else if (source == FS_ALARM_CLOUD) {
            recording = StandInCamera.recordingAt(toMs(Jni.getLong(info, "lImageAlarmTime")));
            startAt[0] = recording != null ? recording.startMs : 0;
        }
        return recording;
    }

    @Implementation
    protected static int startPlayback(Object player, Object fileInfo) {
        if (fileInfo == null) {
            return ResultCode.RESULT_CODE_FAIL_PARAM_ERR;
        }
        int window = Jni.getInt(player, "nWindowIndex");
        int deviceId = Jni.getInt(player, "nDeviceId");
        int source = Jni.getInt(fileInfo, "nFileSource");
        long[] startAt = new long[1];
        StandInCamera.Recording recording;
        boolean cloud = source == FS_CLOUD || source == FS_UCLOUD || source == FS_ALARM_CLOUD;
        if (cloud) {
            if (!StandInCamera.isConfigured() || deviceId != StandInCamera.deviceId()) {
                return ResultCode.RESULT_CODE_FAIL_ID_ERR;
            }
            recording = cloudRecording(fileInfo, startAt);
        } else {
            int result = verify(player, deviceId);
            if (result != 1) {
                reportRefusal(player, deviceId, result);
                return result;
            }
            recording = cardRecording(fileInfo, startAt);
        }
        if (recording == null) {
            return ResultCode.RESULT_REC_SEARCH_NONE;
        }
        Stream stream = new Stream(player, window, false, 0, Jni.getBoolean(player, "isAudioEnable"));
        stream.seek(recording, startAt[0]);
        stream.end = source == FS_UCLOUD ? Stream.End.UCLOUD : Stream.End.RECORDING;
        stream.reportProgress = source == FS_TF_CARD_FILE || source == FS_CLOUD;
        if (source == FS_UCLOUD) {
            float speed = Jni.getFloat(fileInfo, "speed");
            stream.speed = speed > 0 ? speed : 1f;
        }
        begin(stream);
        return 1;
    }

    @Implementation
    protected static int stopPlayback(Object player) {
        return end(player) ? 1 : 0;
    }

    @Implementation
    protected static void setPlayBackSpeed(int window, float speed) {
        Stream stream = streamAt(window);
        if (stream != null && !stream.live && speed > 0) {
            stream.speed = speed;
        }
    }

    /** Playback of a whole file: go to nProgress percent of it. */
    @Implementation
    protected static boolean setPlaybackIndex(Object player, int progress) {
        Stream stream = stream(player);
        if (stream == null || stream.live || stream.recording == null) {
            return false;
        }
        StandInCamera.Recording recording = stream.recording;
        stream.seek(recording, recording.startMs + (recording.endMs - recording.startMs) * Math.max(0, Math.min(100, progress)) / 100);
        return true;
    }

    @Implementation
    protected static boolean seek2TimeSegment(int window, Object fileInfo) {
        return seekToSegment(streamAt(window), fileInfo);
    }

    @Implementation
    protected static boolean continueNextSegmentIndex(Object player, Object fileInfo) {
        return seekToSegment(stream(player), fileInfo);
    }

    /** A playback stream goes on from the card recording (and moment) the file info names. */
    private static boolean seekToSegment(Stream stream, Object fileInfo) {
        if (stream == null || stream.live || fileInfo == null) {
            return false;
        }
        long[] startAt = new long[1];
        StandInCamera.Recording recording = cardRecording(fileInfo, startAt);
        if (recording == null) {
            return false;
        }
        stream.seek(recording, startAt[0]);
        return true;
    }

    @Implementation
    protected static boolean pausePlayImageRelateCloudVideo(int window) {
        Stream stream = streamAt(window);
        if (stream == null || stream.live) {
            return false;
        }
        stream.paused = true;
        return true;
    }

    @Implementation
    protected static boolean setSeekPlayUCloudRecFile(int window, int fileId, long timestamp) {
        return moveCloudStream(window, timestamp, 0f);
    }

    @Implementation
    protected static boolean continuePlayNextUCloudRecFile(int window, int fileId, long timestamp, byte[] password) {
        return moveCloudStream(window, timestamp, 0f);
    }

    @Implementation
    protected static boolean continueReadNextUCloudRecFile(int window, int fileId, long timestamp, String ip, int port,
                                                           int playType, float speed, byte[] key) {
        return moveCloudStream(window, timestamp, speed);
    }

    private static boolean moveCloudStream(int window, long timestamp, float speed) {
        Stream stream = streamAt(window);
        StandInCamera.Recording recording = StandInCamera.recordingAt(toMs(timestamp));
        if (stream == null || stream.live || recording == null) {
            return false;
        }
        stream.seek(recording, toMs(timestamp));
        if (speed > 0) {
            stream.speed = speed;
        }
        stream.paused = false;
        if (!stream.running) {
            // the file had ended: the next one starts a new stream in the same window
            Stream next = new Stream(stream.player, window, false, 0, stream.audioOn);
            next.seek(recording, toMs(timestamp));
            next.end = stream.end;
            next.speed = stream.speed;
            begin(next);
        }
        return true;
    }

    // ------------------------------------------------------------------ download

    @Implementation
    protected static int startDownload(Object downloader, Object fileInfo) {
        if (fileInfo == null) {
            return ResultCode.RESULT_CODE_FAIL_PARAM_ERR;
        }
        int deviceId = Jni.getInt(downloader, "deviceID");
        int source = Jni.getInt(fileInfo, "nFileSource");
        long[] startAt = new long[1];
        StandInCamera.Recording recording;
        if (source == FS_CLOUD) {
            if (!StandInCamera.isConfigured() || deviceId != StandInCamera.deviceId()) {
                return ResultCode.RESULT_CODE_FAIL_ID_ERR;
            }
            recording = cloudRecording(fileInfo, startAt);
        } else {
            int result = verify(downloader, deviceId);
            if (result != 1) {
                return result;
            }
            recording = cardRecording(fileInfo, startAt);
            if (recording != null && source != FS_TF_CARD_FILE) {
                long segmentStart = Jni.getLong(fileInfo, "lStartTime");
                startAt[0] = recording.contains(segmentStart) ? segmentStart : recording.startMs;
            }
        }
        String path = Jni.getString(downloader, "strFileSavePath");
        if (recording == null || path == null || path.isEmpty()) {
            return ResultCode.RESULT_REC_SEARCH_NONE;
        }
        VideoFile.Info info = new VideoFile.Info();
        info.camType = Jni.getInt(downloader, "nCamType");
        info.panoX = Jni.getInt(downloader, "nPanoX");
        info.panoY = Jni.getInt(downloader, "nPanoY");
        info.panoRad = Jni.getInt(downloader, "nPanoRad");
        info.startTime = startAt[0];
        info.recType = recording.type;
        info.splicing = Jni.getInt(downloader, "nVideoSplicing");
        Download download;
        Download old;
        synchronized (ShadowHSMediaLibrary.class) {
            old = sDownloads.remove(downloader);
            download = new Download(downloader, sNextDownloadHandle++, path, info, recording, startAt[0]);
            sDownloads.put(downloader, download);
        }
        if (old != null) {
            old.stop();
        }
        download.start();
        return download.handle;
    }

    @Implementation
    protected static boolean stopDownload(Object downloader) {
        Download download;
        synchronized (ShadowHSMediaLibrary.class) {
            download = sDownloads.remove(downloader);
        }
        if (download == null) {
            return false;
        }
        boolean wasRunning = download.isRunning();
        download.stop();
        return wasRunning;
    }

    // ------------------------------------------------------------------ Agora (no service here)

    @Implementation
    protected static boolean InitAgoraRtc(String appId, String token, long uid, String channel, String logPath) {
        return false;
    }

    @Implementation
    protected static boolean JoinAgoraChannel(String channel, String token) {
        return false;
    }

    @Implementation
    protected static boolean LeaveAgoraChannel(String channel) {
        return false;
    }

    @Implementation
    protected static void ReleaseAgoraRtc() {
    }

    @Implementation
    protected static boolean renewChannelToken(int logicId, int window, String channel, String token) {
        return false;
    }

    @Implementation
    protected static Object sendGetRecordReqByAgora(int logicId, Object recVideoInfo, String channel, String selfId) {
        return null;
    }

    @Implementation
    protected static void cancelGetRecordReqByAgora() {
    }

    @Implementation
    protected static void exitGetRecordReqByAgora() {
    }

    @Implementation
    protected static boolean exitPlaybackByAgora(int window) {
        return false;
    }

    @Implementation
    protected static boolean exitPlayByAgora(int window, boolean isForward) {
        return false;
    }

    @Implementation
    protected static boolean exitPlaybackDownload(int handle) {
        return false;
    }

    @Implementation
    protected static boolean loginRtm(String channelId, String subChannelId) {
        return false;
    }

    @Implementation
    protected static boolean renewRtmToken(String rtmToken) {
        return false;
    }

    @Implementation
    protected static boolean logoutRtm() {
        return false;
    }

    // ------------------------------------------------------------------ custom alarm audio

    /**
     * Announces a custom alarm sound for the camera (RecordUtils.StartSendCustomAlarmAudio passes
     * window, device id, ..., MD5 of the file, sample rate, channels, bits, file size, path).
     * Taken when the device id is the stand-in camera's.
     */
    @Implementation
    protected static boolean StartCustomAlarmAudio(int window, int deviceId, String ip, String lanIp, int port, boolean isMR,
                                                   String mrServer, int mrPort, String domain, int handle, short s1, short s2,
                                                   boolean isInputFile, String md5, short sampleRate, short channels, short bits,
                                                   long fileSize, String filePath) {
        if (!StandInCamera.isConfigured() || deviceId != StandInCamera.deviceId() || fileSize <= 0) {
            return false;
        }
        try {
            synchronized (ShadowHSMediaLibrary.class) {
                sAlarmAudio.put(window, new long[]{fileSize, 0});
                sAlarmAudioMd5.put(window, MessageDigest.getInstance("MD5"));
                sAlarmAudioExpectedMd5.put(window, md5);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A piece of the announced sound. Returns the bytes taken, or -1 without an announcement, past
     * the announced size, or when the last piece leaves a file of another size or MD5.
     */
    @Implementation
    protected static synchronized int SendCustomAlarmAudio(int window, int audioType, byte extra, int length, byte[] data,
                                                           boolean isEnd) {
        long[] state = sAlarmAudio.get(window);
        if (state == null || data == null || length < 0 || length > data.length || state[1] + length > state[0]) {
            return -1;
        }
        state[1] += length;
        sAlarmAudioMd5.get(window).update(data, 0, length);
        if (isEnd) {
            String expected = sAlarmAudioExpectedMd5.remove(window);
            byte[] digest = sAlarmAudioMd5.remove(window).digest();
            sAlarmAudio.remove(window);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            if (state[1] != state[0] || (expected != null && !expected.equalsIgnoreCase(hex.toString()))) {
                return -1;
            }
        }
        return length;
    }

    @Implementation
    protected static synchronized boolean CancelCustomAlarmAudio(int window) {
        sAlarmAudioMd5.remove(window);
        sAlarmAudioExpectedMd5.remove(window);
        return sAlarmAudio.remove(window) != null;
    }

    // ------------------------------------------------------------------ codecs

    /** IMA ADPCM: one 256-byte block out of 505 16-bit samples (HSMediaPlayer's recorder). */
    @Implementation
    protected static int AdpcmEncode(byte[] adpcmOut, byte[] pcmIn, int blockSize) {
        return Codecs.adpcmEncode(adpcmOut, pcmIn, blockSize);
    }

    /** IMA ADPCM: 256-byte blocks back to 16-bit samples (RecordUtils.play). */
    @Implementation
    protected static int AdpcmDecode(byte[] adpcmIn, byte[] pcmOut) {
        return Codecs.adpcmDecode(adpcmIn, pcmOut);
    }

    /**
     * Protocol.cipherJsonData: AES-128 (opt 1 encrypt, 0 decrypt; type 1 ECB, 2 CBC; PKCS#7) of
     * in[0, length) into out. Returns the bytes written, or -1.
     */
    @Implementation
    protected static int cipherJsonData(int opt, int type, byte[] in, int length, byte[] out, byte[] key, byte[] iv) {
        byte[] result = Codecs.aes(opt == 1, type, key, iv, in, length);
        if (result == null || out == null || result.length > out.length) {
            return -1;
        }
        System.arraycopy(result, 0, out, 0, result.length);
        return result.length;
    }

    /** Size of the frame header in front of file data (CipherHeader's 30 bytes, padded). */
    private static final int CIPHER_HEADER = 32;

    /**
     * DeviceFileSetting's file transfer. Encrypt (opt 1): out = a 32-byte CipherHeader
     * (quality_id = qualityId, frame_type = frameType, type_seq = seq, frame_len = length,
     * timestamp_ms = now) followed by in[0, length) under AES-128 (type 1 ECB, 2 CBC, else in
     * clear); returns the bytes of out. Decrypt (opt 0): the reverse, out = the header then the
     * clear data at 32; returns the clear data's length. -1 when the data does not fit.
     */
    @Implementation
    protected static int cipherFileData(int opt, int type, byte[] in, int length, byte[] out, byte[] key, byte[] iv,
                                        int qualityId, int frameType, int seq) {
        if (in == null || out == null || length < 0 || length > in.length) {
            return -1;
        }
        boolean encrypted = type == Codecs.AES_ECB || type == Codecs.AES_CBC;
        if (opt == 1) {
            byte[] body = encrypted ? Codecs.aes(true, type, key, iv, in, length) : java.util.Arrays.copyOf(in, length);
            if (body == null || CIPHER_HEADER + body.length > out.length) {
                return -1;
            }
            java.util.Arrays.fill(out, 0, CIPHER_HEADER, (byte) 0);
            out[0] = (byte) qualityId;
            out[1] = (byte) frameType;
            putInt(out, 2, seq);
            putInt(out, 6, length);
            putLong(out, 10, System.currentTimeMillis());
            System.arraycopy(body, 0, out, CIPHER_HEADER, body.length);
            return CIPHER_HEADER + body.length;
        }
        if (length < CIPHER_HEADER) {
            return -1;
        }
        byte[] body = java.util.Arrays.copyOfRange(in, CIPHER_HEADER, length);
        byte[] clear = encrypted ? Codecs.aes(false, type, key, iv, body, body.length) : body;
        if (clear == null || CIPHER_HEADER + clear.length > out.length) {
            return -1;
        }
        System.arraycopy(in, 0, out, 0, CIPHER_HEADER);
        System.arraycopy(clear, 0, out, CIPHER_HEADER, clear.length);
        return clear.length;
    }

    /** Byte order of Functions.IntToBytes / BytesToInt (little-endian). */
    private static void putInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void putLong(byte[] b, int at, long value) {
        for (int i = 0; i < 8; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    // ------------------------------------------------------------------ files

    /** Sets the user info of a video file (see VideoFile). 0 when written, -1 otherwise. */
    @Implementation
    protected static int AddUserInfoToMP4File(String fileName, int camType, int panoX, int panoY, int panoRad,
                                              long timestamp, int recType, int splicing) {
        VideoFile.Info info = new VideoFile.Info();
        info.camType = camType;
        info.panoX = panoX;
        info.panoY = panoY;
        info.panoRad = panoRad;
        info.startTime = timestamp;
        info.recType = recType;
        info.splicing = splicing;
        return fileName != null && VideoFile.writeInfo(fileName, info) ? 0 : -1;
    }

    // ------------------------------------------------------------------ time-lapse merge

    /**
     * Starts merging segmentCount time-lapse frames into mergedFilePath (see VideoFile; the
     * frames are kept as handed in). Progress goes to callback.jniCallOnStateChange(0, percent),
     * 100 once readFileFinish says all came; -3 (WRITE_ERR_CREATE_MP4_FILE) when the file cannot
     * be created.
     */
    @Implementation
    protected static boolean startTimeSceneFileMerge(Object callback, int segmentCount, String mergedFilePath) {
        VideoFile.Writer writer;
        try {
            writer = new VideoFile.Writer(mergedFilePath, new VideoFile.Info());
        } catch (IOException | RuntimeException e) {
            Jni.call(callback, "jniCallOnStateChange", -3, 0);
            return false;
        }
        synchronized (ShadowHSMediaLibrary.class) {
            if (sMergeWriter != null) {
                sMergeWriter.close();
            }
            sMergeCallback = callback;
            sMergeWriter = writer;
            sMergeExpected = Math.max(1, segmentCount);
            sMergePut = 0;
            sMergeProgress = -1;
        }
        return true;
    }

    /** One frame (type 0 H.264, 40 H.265). 1 when taken, -2 for bad arguments or no merge. */
    @Implementation
    protected static int putTimeSceneFileData(int type, byte[] data, int length) {
        Object callback;
        int progress;
        synchronized (ShadowHSMediaLibrary.class) {
            if (sMergeWriter == null || data == null || length <= 0 || length > data.length) {
                return -2;
            }
            try {
                sMergeWriter.write(sMergePut * 1000L, type, 0, 0, data, length);
            } catch (IOException e) {
                return -2;
            }
            sMergePut++;
            progress = Math.min(99, sMergePut * 100 / sMergeExpected);
            if (progress == sMergeProgress) {
                return 1;
            }
            sMergeProgress = progress;
            callback = sMergeCallback;
        }
        Jni.call(callback, "jniCallOnStateChange", 0, progress);
        return 1;
    }

    /** All frames came: the file is complete (progress 100). */
    @Implementation
    protected static boolean readFileFinish() {
        Object callback;
        synchronized (ShadowHSMediaLibrary.class) {
            if (sMergeWriter == null) {
                return false;
            }
            sMergeWriter.close();
            callback = sMergeCallback;
        }
        Jni.call(callback, "jniCallOnStateChange", 0, 100);
        return true;
    }

    @Implementation
    protected static boolean stopTimeSceneFileMerge() {
        synchronized (ShadowHSMediaLibrary.class) {
            if (sMergeWriter == null) {
                return false;
            }
            sMergeWriter.close();
            sMergeWriter = null;
            sMergeCallback = null;
            return true;
        }
    }
}
