package com.ralnoto.sdk.media.audio;

import java.util.LinkedList;

/**
 * First-in first-out queue of decoded audio frames between the native callback thread that puts
 * them and the audio player thread that takes them. It holds at most MAX_FRAME_COUNT frames: when
 * the player does not keep up (or is not running), the oldest frame is dropped, so the sound
 * stays close to the picture and the queue cannot grow without end.
 */
public class AudioDataCache {
    public static final int MAX_FRAME_COUNT = 50;

    private final LinkedList<AudioDataObject> mFrames = new LinkedList<>();

    /**
     * Queues the bytes from start (inclusive) to end (exclusive) of buffer.
     */
    public synchronized void PutData(byte[] buffer, int start, int end, int frameType) {
        AudioDataObject audioDataObject = new AudioDataObject(buffer, start, end, frameType);
        // A frame without data is not queued.
        if (audioDataObject.getM_Data() == null) {
            return;
        }
        // With 50 frames queued, the oldest is dropped first, so the queue never holds more than
        // MAX_FRAME_COUNT.
        if (mFrames.size() >= MAX_FRAME_COUNT) {
            mFrames.removeFirst();
        }
        mFrames.addLast(audioDataObject);
    }

    /**
     * Queues size bytes of buffer starting at start.
     */
    public void PutDataEx(byte[] buffer, int size, int start, int frameType) {
        // Example: start 10 with size 100 queues bytes 10 to 109, which is end 110.
        PutData(buffer, start, start + size, frameType);
    }

    public synchronized boolean hasData() {
        return !mFrames.isEmpty();
    }

    /**
     * Takes the oldest frame, or returns null when none is queued.
     */
    public synchronized AudioDataObject getData() {
        // Does not wait: an empty queue gives null at once.
        return mFrames.pollFirst();
    }

    public synchronized void clearCache() {
        mFrames.clear();
    }
}
