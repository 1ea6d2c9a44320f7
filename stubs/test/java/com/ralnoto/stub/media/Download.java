/*
 * Part of the stand-in for the camera's native library (com.ralnoto.stub.media): one download of
 * a recording of the stand-in camera into the file the HSFileDownloader names, on its own thread,
 * told through the Java method the library calls back, HSFileDownloader.jniCallOnStateChange:
 * (0, percent) while it runs, (1, 100) when the file is complete, (-1, 0) when it cannot be
 * written. The file holds the recording's pictures (the same ones playback shows at those
 * moments), one a second, at most 60 spread over the recording; see VideoFile for its layout.
 */
package com.ralnoto.stub.media;

import android.util.Log;

import com.ralnoto.stub.camera.StandInCamera;

import java.io.IOException;

final class Download {
    private static final String TAG = "StandInMedia";
    private static final int MAX_FRAMES = 60;
    /** Time the camera takes to send one picture of the file, ms. */
    private static final int SEND_MS = 20;

    final Object downloader;
    final int handle;
    private final String mPath;
    private final VideoFile.Info mInfo;
    private final long mStartMs;
    private final long mEndMs;
    private volatile boolean mRunning = true;
    private Thread mThread;

    Download(Object downloader, int handle, String path, VideoFile.Info info, StandInCamera.Recording recording, long startMs) {
        this.downloader = downloader;
        this.handle = handle;
        mPath = path;
        mInfo = info;
        mStartMs = Math.max(recording.startMs, Math.min(startMs, recording.endMs - 1));
        mEndMs = recording.endMs;
    }

    void start() {
        mThread = new Thread(this::run, "StandInCamera-download-" + handle);
        mThread.setDaemon(true);
        mThread.start();
    }

    boolean isRunning() {
        return mRunning;
    }

    void stop() {
        mRunning = false;
        Stream.endThread(mThread);
    }

    private void run() {
        long span = mEndMs - mStartMs;
        long step = Math.max(1000L, (span + MAX_FRAMES - 1) / MAX_FRAMES);
        int count = (int) Math.max(1, (span + step - 1) / step);
        int w = Stream.width(0);
        int h = Stream.height(0);
        VideoFile.Writer writer = null;
        int lastPercent = -1;
        try {
            writer = new VideoFile.Writer(mPath, mInfo);
            for (int i = 0; i < count; i++) {
                if (!mRunning) {
                    return;
                }
                long timestamp = mStartMs + i * step;
                byte[] frame = Codecs.testFrame(w, h, timestamp / Stream.FRAME_MS);
                writer.write(timestamp, VideoFile.CODEC_I420, w, h, frame, frame.length);
                int percent = (i + 1) * 100 / count;
                if (percent < 100 && percent != lastPercent) {
                    lastPercent = percent;
                    Jni.call(downloader, "jniCallOnStateChange", 0, percent);
                }
                try {
                    Thread.sleep(SEND_MS);
                } catch (InterruptedException e) {
                    if (!mRunning) {
                        return;
                    }
                }
            }
            writer.close();
            writer = null;
            mRunning = false;
            Jni.call(downloader, "jniCallOnStateChange", 1, 100);
        } catch (IOException e) {
            Log.w(TAG, "download: " + e);
            mRunning = false;
            Jni.call(downloader, "jniCallOnStateChange", -1, 0);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
