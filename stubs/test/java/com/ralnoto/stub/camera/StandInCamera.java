/*
 * Stand-in for the camera itself (tests and runs only; no camera exists here): the identity and
 * content of the one stand-in camera, as a run or a test sets them. Read by the stand-ins of the
 * camera's native library (com.ralnoto.stub.media) and of its settings protocol.
 */
package com.ralnoto.stub.camera;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in camera: its identity (device id, user name, password) and its content (the
 * recordings on its card). Static settings; nothing in it names an address.
 * <p>
 * Until {@link #configure} is called there is no camera: every login and every stream is refused.
 * <ul>
 * <li>{@link #configure(int, String)}: the camera's device id and password; clears the rest.</li>
 * <li>{@link #deviceId()}, {@link #password()}, {@link #USERNAME}: what the camera holds.</li>
 * <li>{@link #setPassword(String)}: the camera's password changes (a password change command).</li>
 * <li>{@link #accepts(int, String)} / {@link #acceptsDevPwd(int, String)}: whether the camera
 * takes a login with these credentials, the password as typed or as the SDK sends it
 * (GlobalDefines.changeDevPwd: MD5 hex, empty stays empty).</li>
 * <li>{@link #addRecording(int, long, long)}, {@link #recordings()}, {@link #recordingAt(long)},
 * {@link #recording(int)}: the card's recordings.</li>
 * <li>{@link #talkBytesReceived()}: how much talk audio the camera has received.</li>
 * <li>{@link #offerFirmware(String)}, {@link #offeredFirmware()}: newer firmware the camera offers
 * (none until a run or test sets one); {@link #firmwareUpdates()}: how often the camera was told
 * to update to it.</li>
 * <li>{@link #setLens(int)}, {@link #lens()}: the camera's lens kind as its login names it (0 a
 * normal lens, the default; else a panoramic one).</li>
 * <li>{@link #issueServiceToken(int, int)}, {@link #serviceToken(int)}: the token the camera
 * fetched for a cloud service (derived from its identity, the user and the service; one at a
 * time); {@link #activateService(int)}, {@link #activeService()}: the service it activated with
 * that token (none until then).</li>
 * <li>{@link #takeTimeLapseTask(TimeLapseTask)}, {@link #timeLapseTasks()}: the time-lapse tasks
 * the camera took (a set of its settings protocol), which it reports to its cloud.</li>
 * <li>{@link #reset()}: no camera again.</li>
 * </ul>
 */
public final class StandInCamera {

    /** The camera's only user. */
    public static final String USERNAME = "admin";

    /**
     * One recording on the camera's card: id (numbered from 1 in the order added; the segment /
     * file id the app's lists carry), type (the recording kind as the app's lists carry it, e.g.
     * RecSegment.nType; passed through unchanged), start and end (ms since the epoch).
     */
    public static final class Recording {
        public final int id;
        public final int type;
        public final long startMs;
        public final long endMs;

        Recording(int id, int type, long startMs, long endMs) {
            this.id = id;
            this.type = type;
            this.startMs = startMs;
            this.endMs = endMs;
        }

        public boolean contains(long timeMs) {
            return timeMs >= startMs && timeMs < endMs;
        }

        @Override
        public String toString() {
            return "Recording{id=" + id + ", type=" + type + ", " + startMs + ".." + endMs + "}";
        }
    }

    /**
     * A time-lapse task the camera took (DeviceTimeBacktrackingSetting's set): the set's flag and
     * user, the task's name, start and real start (seconds since the epoch), and its photos, one
     * every shot interval through a window of task duration seconds from the real start, the next
     * window next task interval seconds after it, as long as the windows start within end offset
     * seconds of the real start.
     */
    public static final class TimeLapseTask {
        public final int flag;
        public final int uid;
        public final String name;
        public final long start;
        public final long realStart;
        public final int endOffset;
        public final int taskDuration;
        public final int shotInterval;
        public final int nextTaskInterval;

        public TimeLapseTask(int flag, int uid, String name, long start, long realStart, int endOffset, int taskDuration,
                             int shotInterval, int nextTaskInterval) {
            this.flag = flag;
            this.uid = uid;
            this.name = name;
            this.start = start;
            this.realStart = realStart;
            this.endOffset = endOffset;
            this.taskDuration = taskDuration;
            this.shotInterval = shotInterval;
            this.nextTaskInterval = nextTaskInterval;
        }

        /** How many photos it takes. */
        public int photos() {
            return (int) schedule()[0];
        }

        /** When its last photo is due, seconds since the epoch. */
        public long lastPhoto() {
            return schedule()[1];
        }

        private long[] schedule() {
            long until = realStart + endOffset;
            long photos = 0;
            long last = realStart;
            for (long window = realStart; window < until; window += taskDuration + nextTaskInterval) {
                long inWindow = (Math.min(taskDuration, until - window) - 1) / shotInterval + 1;
                photos += inWindow;
                last = window + (inWindow - 1) * shotInterval;
            }
            return new long[]{photos, last};
        }
    }

    private static boolean sConfigured = false;
    private static int sDeviceId = 0;
    private static String sPassword = null;
    private static final List<Recording> sRecordings = new ArrayList<>();
    private static long sTalkBytes = 0;
    private static String sOfferedFirmware = null;
    private static int sFirmwareUpdates = 0;
    private static int sLens = 0;
    private static int sTokenService = 0;
    private static int sServiceToken = 0;
    private static int sActiveService = 0;
    private static final List<TimeLapseTask> sTimeLapseTasks = new ArrayList<>();

    private StandInCamera() {
    }

    /**
     * There is a camera with this device id and password (the password as the user types it; ""
     * for none). Its recordings and received talk audio are cleared.
     */
    public static synchronized void configure(int deviceId, String password) {
        reset();
        sConfigured = true;
        sDeviceId = deviceId;
        sPassword = password != null ? password : "";
    }

    /** No camera: every login and stream is refused. */
    public static synchronized void reset() {
        sConfigured = false;
        sDeviceId = 0;
        sPassword = null;
        sRecordings.clear();
        sTalkBytes = 0;
        sOfferedFirmware = null;
        sFirmwareUpdates = 0;
        sLens = 0;
        sTokenService = 0;
        sServiceToken = 0;
        sActiveService = 0;
        sTimeLapseTasks.clear();
    }

    public static synchronized boolean isConfigured() {
        return sConfigured;
    }

    /** The camera's device id (0 when there is no camera). */
    public static synchronized int deviceId() {
        return sDeviceId;
    }

    /** The camera's password as typed (null when there is no camera). */
    public static synchronized String password() {
        return sPassword;
    }

    public static synchronized void setPassword(String password) {
        sPassword = password != null ? password : "";
    }

    /** True when the camera takes deviceId with this password as typed. */
    public static synchronized boolean accepts(int deviceId, String password) {
        return sConfigured && deviceId == sDeviceId && sPassword.equals(password != null ? password : "");
    }

    /** True when the camera takes deviceId with this password as the SDK sends it (changeDevPwd). */
    public static synchronized boolean acceptsDevPwd(int deviceId, String devPwd) {
        return sConfigured && deviceId == sDeviceId && devPwd(sPassword).equals(devPwd != null ? devPwd : "");
    }

    /** The password as the SDK sends it: MD5 as 32 lowercase hex digits, "" stays "". */
    public static String devPwd(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a recording to the card and returns it (with its id). */
    public static synchronized Recording addRecording(int type, long startMs, long endMs) {
        if (endMs <= startMs) {
            throw new IllegalArgumentException("end must be after start");
        }
        Recording recording = new Recording(sRecordings.size() + 1, type, startMs, endMs);
        sRecordings.add(recording);
        return recording;
    }

    /** The card's recordings, by start time. */
    public static synchronized List<Recording> recordings() {
        List<Recording> list = new ArrayList<>(sRecordings);
        Collections.sort(list, (a, b) -> Long.compare(a.startMs, b.startMs));
        return list;
    }

    /** The recording with this id, or null. */
    public static synchronized Recording recording(int id) {
        for (Recording recording : sRecordings) {
            if (recording.id == id) {
                return recording;
            }
        }
        return null;
    }

    /** The recording that holds this moment, or null. */
    public static synchronized Recording recordingAt(long timeMs) {
        for (Recording recording : sRecordings) {
            if (recording.contains(timeMs)) {
                return recording;
            }
        }
        return null;
    }

    /** The camera received talk audio (bytes of PCM). */
    public static synchronized void receiveTalkAudio(int bytes) {
        sTalkBytes += bytes;
    }

    public static synchronized long talkBytesReceived() {
        return sTalkBytes;
    }

    /** The camera offers newer firmware with this version name (null: none, as it starts). */
    public static synchronized void offerFirmware(String version) {
        sOfferedFirmware = version;
    }

    /** The version name of the newer firmware the camera offers, or null. */
    public static synchronized String offeredFirmware() {
        return sOfferedFirmware;
    }

    /**
     * The camera is told to update: true (counted) when it offers newer firmware, false when it
     * has none to update to.
     */
    public static synchronized boolean updateFirmware() {
        if (sOfferedFirmware == null) {
            return false;
        }
        sFirmwareUpdates++;
        return true;
    }

    /** How often the camera was told to update to the firmware it offers. */
    public static synchronized int firmwareUpdates() {
        return sFirmwareUpdates;
    }

    public static synchronized void setLens(int lens) {
        sLens = lens;
    }

    public static synchronized int lens() {
        return sLens;
    }

    /**
     * The camera fetches a token for the service (id as the app sends it) on behalf of the user and
     * keeps it: a positive number derived from its device id, password, the user and the service.
     */
    public static synchronized int issueServiceToken(int userId, int serviceId) {
        byte[] digest = devPwd(sDeviceId + ":" + sPassword + ":" + userId + ":" + serviceId).getBytes(StandardCharsets.US_ASCII);
        int token = 0;
        for (int i = 0; i < 7; i++) {
            token = token * 16 + Character.digit(digest[i], 16);
        }
        sTokenService = serviceId;
        sServiceToken = token + 1;
        return sServiceToken;
    }

    /** The token the camera holds for this service, or 0 when it fetched none for it. */
    public static synchronized int serviceToken(int serviceId) {
        return serviceId == sTokenService ? sServiceToken : 0;
    }

    /** The camera activates the service: true when it holds a token for it. */
    public static synchronized boolean activateService(int serviceId) {
        if (serviceToken(serviceId) == 0) {
            return false;
        }
        sActiveService = serviceId;
        return true;
    }

    /** The service the camera activated last, or 0. */
    public static synchronized int activeService() {
        return sActiveService;
    }

    /** The camera took a time-lapse task (a set replaces its tasks; each one taken is kept here). */
    public static synchronized void takeTimeLapseTask(TimeLapseTask task) {
        sTimeLapseTasks.add(task);
    }

    /** The time-lapse tasks the camera took, in the order it took them. */
    public static synchronized List<TimeLapseTask> timeLapseTasks() {
        return new ArrayList<>(sTimeLapseTasks);
    }
}
