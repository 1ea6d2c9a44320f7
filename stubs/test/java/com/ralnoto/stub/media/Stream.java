/*
 * Part of the stand-in for the camera's native library (com.ralnoto.stub.media): one stream from
 * the stand-in camera to a player window, live or a recording played back, delivered on its own
 * thread (as the library's network thread does) through the Java methods the library calls back
 * on HSMediaPlayer: jniCallUpdateRenderData (an I420 picture of the stream's size, 5 a second),
 * jniCallPassMessage (state 0 once the first picture is shown), jniCallSetAudioData (a tone, while
 * sound is on), the playback progress and the end of a recording. Stopping ends the thread.
 */
package com.ralnoto.stub.media;

import android.util.Log;

import com.ralnoto.stub.camera.StandInCamera;

import java.io.IOException;

final class Stream {
    private static final String TAG = "StandInMedia";

    /** Time between two pictures, ms (5 frames a second). */
    static final int FRAME_MS = 200;
    /** Sound per audio callback: 100 ms of 8 kHz 16-bit mono (HSMediaPlayer plays up to 2048). */
    private static final int AUDIO_CHUNK = 1600;

    /** Picture size of a stream: SD (stream type 0) and HD (1). */
    static int width(int streamType) {
        return streamType == 1 ? 640 : 320;
    }

    static int height(int streamType) {
        return streamType == 1 ? 360 : 180;
    }

    /** How a recording's end is told to the player. */
    enum End {
        /** jniCallOnMessageCallback(101, id): a card or cloud recording ended. */
        RECORDING,
        /** jniCallOnRecFilePlayStatus(window, 239): a UCloud file ended. */
        UCLOUD
    }

    final Object player;
    final int window;
    final boolean live;
    private final int playType;

    volatile boolean running = true;
    volatile boolean paused = false;
    volatile int streamType;
    volatile boolean audioOn;
    /** A talk is on (the camera takes talk audio). */
    volatile boolean speaking = false;
    volatile float speed = 1f;
    /** Playback: the recording, the moment shown next, how its end is told, progress reporting. */
    volatile StandInCamera.Recording recording;
    volatile long positionMs;
    volatile End end = End.RECORDING;
    volatile boolean reportProgress = false;

    private VideoFile.Writer mRecorder;
    private int mLastWidth = 0;
    private int mLastHeight = 0;
    private Thread mThread;
    private long mAudioSamples = 0;

    Stream(Object player, int window, boolean live, int streamType, boolean audioOn) {
        this.player = player;
        this.window = window;
        this.live = live;
        this.playType = live ? 1 : 2;
        this.streamType = streamType;
        this.audioOn = audioOn;
    }

    /** Play type as the library's callbacks name it: 1 live, 2 playback. */
    int playType() {
        return playType;
    }

    void start() {
        mThread = new Thread(this::run, "StandInCamera-" + (live ? "live-" : "playback-") + window);
        mThread.setDaemon(true);
        mThread.start();
    }

    void stop() {
        running = false;
        endThread(mThread);
        stopRecord();
    }

    /** Interrupts a stand-in's worker thread and waits up to 2 s for it (not from the thread itself). */
    static void endThread(Thread thread) {
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    synchronized boolean startRecord(String path, VideoFile.Info info) {
        stopRecord();
        try {
            mRecorder = new VideoFile.Writer(path, info);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "startRecord: " + e);
            return false;
        }
    }

    synchronized boolean stopRecord() {
        if (mRecorder == null) {
            return false;
        }
        mRecorder.close();
        mRecorder = null;
        return true;
    }

    synchronized int lastWidth() {
        return mLastWidth;
    }

    synchronized int lastHeight() {
        return mLastHeight;
    }

    /** Moves playback to the recording and moment (clamped into the recording). */
    void seek(StandInCamera.Recording to, long timeMs) {
        recording = to;
        positionMs = Math.max(to.startMs, Math.min(timeMs, to.endMs - 1));
    }

    private void run() {
        boolean first = true;
        int lastPercent = -1;
        while (running) {
            if (!paused) {
                long timestamp;
                long frameNumber;
                int w = width(streamType);
                int h = height(streamType);
                StandInCamera.Recording rec = recording;
                if (live) {
                    timestamp = System.currentTimeMillis();
                    frameNumber = timestamp / FRAME_MS;
                } else {
                    if (rec == null || positionMs >= rec.endMs) {
                        finish(rec);
                        return;
                    }
                    timestamp = positionMs;
                    frameNumber = timestamp / FRAME_MS;
                }
                // Unlike the library, which hands over pictures decoded from the camera's stream,
                // this stub draws a generated test picture from the frame number alone. Live
                // frames are numbered by the wall clock and playback frames by the position, so
                // the same moment always gives the same picture.
                byte[] frame = Codecs.testFrame(w, h, frameNumber);
                synchronized (this) {
                    mLastWidth = w;
                    mLastHeight = h;
                    if (mRecorder != null) {
                        try {
                            mRecorder.write(timestamp, VideoFile.CODEC_I420, w, h, frame, frame.length);
                        } catch (IOException e) {
                            Log.w(TAG, "record: " + e);
                            stopRecord();
                        }
                    }
                }
                Jni.call(player, "jniCallUpdateRenderData", w, h, frame, frame.length, 0, timestamp, false);
                if (first) {
                    first = false;
                    Jni.call(player, "jniCallPassMessage", window, 0);
                }
                if (audioOn) {
                    for (int i = 0; i < FRAME_MS / 100; i++) {
                        Jni.call(player, "jniCallSetAudioData", 21, 8000, AUDIO_CHUNK, Codecs.tone(mAudioSamples, AUDIO_CHUNK));
                        mAudioSamples += AUDIO_CHUNK / 2;
                    }
                }
                if (!live) {
                    positionMs += (long) (FRAME_MS * speed);
                    if (reportProgress && rec != null) {
                        int percent = (int) Math.min(100, (positionMs - rec.startMs) * 100 / (rec.endMs - rec.startMs));
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Jni.call(player, "jniCallUpdatePlayBackIndex", window, percent);
                        }
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void finish(StandInCamera.Recording rec) {
        running = false;
        if (end == End.UCLOUD) {
            Jni.call(player, "jniCallOnRecFilePlayStatus", window, 239);
        } else {
            Jni.call(player, "jniCallOnMessageCallback", 101, rec != null ? rec.id : 0);
        }
    }
}
