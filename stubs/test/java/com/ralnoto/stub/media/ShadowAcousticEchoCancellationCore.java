/*
 * Stand-in for the echo canceller of the camera SDK (libmi_aec.so, which can't be had): a
 * Robolectric shadow of com.ralnoto.sdk.audio.AcousticEchoCancellationCore, named in
 * src/test/resources/robolectric.properties, that implements its native methods (which stay
 * native). Run passes the microphone frame through as it is (no echo is removed): the frame keeps
 * its length and place, which is what AudioProcess sends on. The handles keep the settings Set
 * gives, and Get reports them.
 */
package com.ralnoto.stub.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.ralnoto.sdk.audio.AcousticEchoCancellationCore", isInAndroidSdk = false)
public class ShadowAcousticEchoCancellationCore {
    /** Bytes of one run: 20 ms of 8 kHz 16-bit mono (AudioProcess doubles it up to >= 1024). */
    private static final int ONCE_RUN_MIN_BYTE_LEN = 320;
    /** The longest run: 20 ms of 48 kHz 16-bit stereo. */
    private static final int ONCE_RUN_MAX_BYTE_LEN = 3840;

    /** handle -> {samples, channel, aec mode} */
    private static final Map<Long, int[]> sHandles = new HashMap<>();
    private static long sNextHandle = 1;

    @Resetter
    public static synchronized void reset() {
        sHandles.clear();
    }

    @Implementation
    protected long Create() {
        synchronized (ShadowAcousticEchoCancellationCore.class) {
            long handle = sNextHandle++;
            sHandles.put(handle, new int[]{8000, 1, 0});
            return handle;
        }
    }

    @Implementation
    protected int Set(long handle, int samples, int channel, int aecMode) {
        synchronized (ShadowAcousticEchoCancellationCore.class) {
            int[] settings = sHandles.get(handle);
            if (settings == null || samples <= 0 || (channel != 1 && channel != 2)) {
                return -1;
            }
            settings[0] = samples;
            settings[1] = channel;
            settings[2] = aecMode;
            return 0;
        }
    }

    @Implementation
    protected int Get(long handle, int[] channel, int[] aecMode, int[] onceRunMinByteLen) {
        synchronized (ShadowAcousticEchoCancellationCore.class) {
            int[] settings = sHandles.get(handle);
            if (settings == null) {
                return -1;
            }
            channel[0] = settings[1];
            aecMode[0] = settings[2];
            onceRunMinByteLen[0] = ONCE_RUN_MIN_BYTE_LEN;
            return 0;
        }
    }

    /** Leaves mic_in as it is; returns the bytes run, or -1 for an unknown handle or bad bounds. */
    @Implementation
    protected int Run(long handle, byte[] micIn, int micInOff, byte[] speakerOut, int speakerOutOff, int length) {
        synchronized (ShadowAcousticEchoCancellationCore.class) {
            if (!sHandles.containsKey(handle)) {
                return -1;
            }
        }
        if (micIn == null || speakerOut == null || length < 0 || micInOff < 0 || speakerOutOff < 0
                || micInOff + length > micIn.length || speakerOutOff + length > speakerOut.length) {
            return -1;
        }
        return length;
    }

    @Implementation
    protected int Release(long handle) {
        synchronized (ShadowAcousticEchoCancellationCore.class) {
            return sHandles.remove(handle) != null ? 0 : -1;
        }
    }

    @Implementation
    protected static int GetOnceRunMinByteLen() {
        return ONCE_RUN_MIN_BYTE_LEN;
    }

    @Implementation
    protected static int GetOnceRunMaxByteLen() {
        return ONCE_RUN_MAX_BYTE_LEN;
    }
}
