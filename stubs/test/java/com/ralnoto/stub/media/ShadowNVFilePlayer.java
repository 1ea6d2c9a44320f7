/*
 * Stand-in for the local video file player of the camera's native library (libmp4FilePlayer.so,
 * which can't be had): a Robolectric shadow of com.ralnoto.sdk.media.NVFilePlayer, named in
 * src/test/resources/robolectric.properties, that implements its native methods (which stay
 * native in NVFilePlayer). It plays the files the stand-in library writes (see VideoFile): on its
 * own thread it hands the NVFilePlayer the file's pictures through the Java methods the library
 * calls back (jniCallSetVideoParam, jniCallPassMessage, jniCallUpdateRenderData,
 * jniCallUpdateProgressIndex with the progress in percent, 100 at the end) at the pace of their
 * timestamps; pause, resume, seek (to a percentage, as AlbumPlayVideoActivity's seek bar gives)
 * and stop act on that thread. Frames it cannot decode (compressed ones) are passed over.
 */
package com.ralnoto.stub.media;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playbacks are kept in a static map from handle to FilePlayback, with handles counting up from 1,
 * and every control call gives false unless its handle exists and was started on the same window.
 * Starting a file on a window removes and stops whatever that window was already playing, after
 * the lock is released; a missing or unopenable file gives -1 and a file with no frames gives -2.
 * The file's length is worked out from frame timestamps rather than read: frames at 0, 40 and 80
 * ms give 80 plus a 40 ms spacing, 120 ms, which getVideoFileInfo turns into 0 whole seconds.
 * Seeking sets the next frame index to percent times the frame count over 100, capped at the last
 * frame, so 50 on 10 frames lands on frame 5. Between frames the thread sleeps for their timestamp
 * gap held to 40..1000 ms, and while paused it polls every 50 ms.
 */
@Implements(className = "com.ralnoto.sdk.media.NVFilePlayer", isInAndroidSdk = false)
public class ShadowNVFilePlayer {
    private static final String TAG = "StandInMedia";
    /** NVFilePlayer.PLAY_ERR_OPEN_FILE_FAIL */
    private static final int PLAY_ERR_OPEN_FILE_FAIL = -1;
    /** NVFilePlayer.PLAY_ERR_FIND_STREAM_FAIL */
    private static final int PLAY_ERR_FIND_STREAM_FAIL = -2;

    private static final Map<Integer, FilePlayback> sPlaybacks = new HashMap<>();
    private static int sNextHandle = 1;

    @Resetter
    public static void reset() {
        List<FilePlayback> playbacks;
        synchronized (ShadowNVFilePlayer.class) {
            playbacks = new ArrayList<>(sPlaybacks.values());
            sPlaybacks.clear();
        }
        for (FilePlayback playback : playbacks) {
            playback.stop();
        }
    }

    /** Length of a file's frames, ms: first to last timestamp plus one frame's spacing. */
    private static long duration(List<VideoFile.Frame> frames) {
        if (frames == null || frames.isEmpty()) {
            return 0;
        }
        long first = frames.get(0).timestamp;
        long last = frames.get(frames.size() - 1).timestamp;
        long spacing = frames.size() > 1 ? (last - first) / (frames.size() - 1) : 0;
        return last - first + spacing;
    }

    /** camType, panoX, panoY, panoRad, duration in seconds. */
    @Implementation
    protected static int[] getVideoFileInfo(int socketfd, String fileName) {
        long[] info = getVideoFileInfoWithStartTime(socketfd, fileName);
        return new int[]{(int) info[0], (int) info[1], (int) info[2], (int) info[3], (int) (info[5] / 1000)};
    }

    /**
     * camType, panoX, panoY, panoRad, start time, duration (ms), splicing (the slots
     * AlbumPlayVideoActivity reads); zeros for a file without user info.
     */
    @Implementation
    protected static long[] getVideoFileInfoWithStartTime(int socketfd, String fileName) {
        long[] result = new long[7];
        if (fileName == null) {
            return result;
        }
        VideoFile.Info info = VideoFile.readInfo(fileName);
        if (info != null) {
            result[0] = info.camType;
            result[1] = info.panoX;
            result[2] = info.panoY;
            result[3] = info.panoRad;
            result[4] = info.startTime;
            result[6] = info.splicing;
        }
        result[5] = duration(VideoFile.index(fileName));
        return result;
    }

    @Implementation
    protected static int startPlayMP4File(Object player, int window, String fileName, boolean h264HW, boolean h265HW) {
        if (fileName == null) {
            return PLAY_ERR_OPEN_FILE_FAIL;
        }
        List<VideoFile.Frame> frames = VideoFile.index(fileName);
        if (frames == null) {
            return PLAY_ERR_OPEN_FILE_FAIL;
        }
        if (frames.isEmpty()) {
            return PLAY_ERR_FIND_STREAM_FAIL;
        }
        RandomAccessFile file;
        try {
            file = new RandomAccessFile(fileName, "r");
        } catch (IOException e) {
            return PLAY_ERR_OPEN_FILE_FAIL;
        }
        VideoFile.Info info = VideoFile.readInfo(fileName);
        FilePlayback playback;
        List<FilePlayback> old = new ArrayList<>();
        synchronized (ShadowNVFilePlayer.class) {
            for (Map.Entry<Integer, FilePlayback> entry : new ArrayList<>(sPlaybacks.entrySet())) {
                if (entry.getValue().window == window) {
                    sPlaybacks.remove(entry.getKey());
                    old.add(entry.getValue());
                }
            }
            playback = new FilePlayback(sNextHandle++, player, window, file, frames, info != null ? info : new VideoFile.Info());
            sPlaybacks.put(playback.handle, playback);
        }
        for (FilePlayback o : old) {
            o.stop();
        }
        playback.start();
        return playback.handle;
    }

    private static synchronized FilePlayback playback(int window, int handle) {
        FilePlayback playback = sPlaybacks.get(handle);
        return playback != null && playback.window == window ? playback : null;
    }

    @Implementation
    protected static boolean stopPlayMP4File(int window, int handle) {
        FilePlayback playback;
        synchronized (ShadowNVFilePlayer.class) {
            playback = playback(window, handle);
            if (playback != null) {
                sPlaybacks.remove(handle);
            }
        }
        if (playback == null) {
            return false;
        }
        playback.stop();
        return true;
    }

    @Implementation
    protected static boolean clearResource(int window, int handle) {
        return stopPlayMP4File(window, handle);
    }

    @Implementation
    protected static boolean pausePlayMP4File(int window, int handle) {
        FilePlayback playback = playback(window, handle);
        if (playback == null) {
            return false;
        }
        playback.paused = true;
        return true;
    }

    @Implementation
    protected static boolean resumePlayMP4File(int window, int handle) {
        FilePlayback playback = playback(window, handle);
        if (playback == null) {
            return false;
        }
        playback.paused = false;
        return true;
    }

    /** Goes to the given percentage of the file (the seek bar's 0..100). */
    @Implementation
    protected static boolean seekTimeMP4File(int window, int handle, int percent) {
        FilePlayback playback = playback(window, handle);
        if (playback == null) {
            return false;
        }
        playback.seekTo(Math.max(0, Math.min(100, percent)));
        return true;
    }

    private static final class FilePlayback {
        final int handle;
        final Object player;
        final int window;
        private final RandomAccessFile mFile;
        private final List<VideoFile.Frame> mFrames;
        private final VideoFile.Info mInfo;
        volatile boolean running = true;
        volatile boolean paused = false;
        private volatile int mNext = 0;
        private Thread mThread;

        FilePlayback(int handle, Object player, int window, RandomAccessFile file, List<VideoFile.Frame> frames, VideoFile.Info info) {
            this.handle = handle;
            this.player = player;
            this.window = window;
            mFile = file;
            mFrames = frames;
            mInfo = info;
        }

        void start() {
            mThread = new Thread(this::run, "StandInFilePlayer-" + window);
            mThread.setDaemon(true);
            mThread.start();
        }

        void seekTo(int percent) {
            mNext = Math.min(mFrames.size() - 1, percent * mFrames.size() / 100);
        }

        void stop() {
            running = false;
            Stream.endThread(mThread);
            try {
                mFile.close();
            } catch (IOException ignored) {
            }
        }

        private void run() {
            Jni.call(player, "jniCallSetVideoParam", mInfo.camType, mInfo.panoX, mInfo.panoY, mInfo.panoRad,
                    (int) (duration(mFrames) / 1000));
            Jni.call(player, "jniCallPassMessage", window, 1);
            boolean first = true;
            int lastPercent = -1;
            while (running) {
                if (paused) {
                    sleep(50);
                    continue;
                }
                int index = mNext;
                if (index >= mFrames.size()) {
                    running = false;
                    return;
                }
                VideoFile.Frame frame = mFrames.get(index);
                if (frame.codec == VideoFile.CODEC_I420) {
                    byte[] data;
                    try {
                        data = VideoFile.load(mFile, frame);
                    } catch (IOException e) {
                        Log.w(TAG, "file playback: " + e);
                        Jni.call(player, "jniCallUpdateProgressIndex", window, PLAY_ERR_OPEN_FILE_FAIL, 0);
                        running = false;
                        return;
                    }
                    Jni.call(player, "jniCallUpdateRenderData", frame.width, frame.height, data, data.length, 0,
                            frame.timestamp, false);
                    if (first) {
                        first = false;
                        Jni.call(player, "jniCallPassMessage", window, 0);
                    }
                }
                int percent = (index + 1) * 100 / mFrames.size();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    Jni.call(player, "jniCallUpdateProgressIndex", window, index, percent);
                }
                if (mNext == index) {
                    mNext = index + 1;
                }
                if (index + 1 < mFrames.size()) {
                    long gap = mFrames.get(index + 1).timestamp - frame.timestamp;
                    sleep(Math.max(40, Math.min(1000, gap)));
                }
            }
        }

        private void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ignored) {
                // stop() interrupts; the loop checks running
            }
        }
    }
}
