/*
 * Wraps a native key-agreement library. It generates 32-character ASCII seeds, derives 32-byte
 * public keys, computes 32-byte shared keys from a peer's public key, and XORs data with a
 * repeating key. The no-argument getPKeyByte keeps one stored seed and public key, and
 * getSKeyByte(peerPKey) uses that seed, so getPKeyByte() must be called first.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public class ED25519Utils {
    private static final String TAG = "ED25519Utils";

    private static byte[] mSeedByte = null;
    private static byte[] mPKeyByte = null;

    private static final String SEED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom SEED_RANDOM = new SecureRandom();

    static {
        // A load failure is only logged, but every native method below needs the library to be
        // loaded.
        try {
            System.loadLibrary("ed25519");
        } catch (Throwable e) {
            Log.e(TAG, "static initializer: e=" + e.toString());
        }
    }

    private static native void curve25519_CalculatePublicKey(byte[] pKeyToSet, byte[] seed);

    private static native void curve25519_CreateSharedKey(byte[] sharedSecretKeyToSet, byte[] otherSideSeed, byte[] myPKey);

    /**
     * Each call returns a new 32-byte seed of letters and digits drawn from SecureRandom; it does
     * not touch mSeedByte.
     */
    public static byte[] getSeedByte() {
        StringBuilder builder = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            builder.append(SEED_CHARS.charAt(SEED_RANDOM.nextInt(SEED_CHARS.length())));
        }
        return builder.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Creates the stored seed and its public key on the first call, then returns the same array on
     * every later call.
     */
    public static byte[] getPKeyByte() {
        if (mPKeyByte == null) {
            mPKeyByte = new byte[32];
            Arrays.fill(mPKeyByte, (byte) 0);

            mSeedByte = getSeedByte();

            curve25519_CalculatePublicKey(mPKeyByte, mSeedByte);
        }

        return mPKeyByte;
    }

    /**
     * Returns null until getPKeyByte() has set mSeedByte.
     */
    public static byte[] getSKeyByte(byte[] peerPKey) {
        if (mSeedByte == null || peerPKey == null) {
            return null;
        }

        byte[] sKeyByte = new byte[32];
        Arrays.fill(sKeyByte, (byte) 0);

        curve25519_CreateSharedKey(sKeyByte, mSeedByte, peerPKey);

        return sKeyByte;
    }

    public static byte[] getPKeyByte(byte[] seedByte) {
        if (seedByte == null) {
            return null;
        }

        byte[] PKeyByte = new byte[32];
        Arrays.fill(PKeyByte, (byte) 0);

        curve25519_CalculatePublicKey(PKeyByte, seedByte);

        return PKeyByte;
    }

    public static byte[] getSKeyByte(byte[] seedByte, byte[] peerPKey) {
        if (seedByte == null || peerPKey == null) {
            return null;
        }

        byte[] sKeyByte = new byte[32];
        Arrays.fill(sKeyByte, (byte) 0);

        curve25519_CreateSharedKey(sKeyByte, seedByte, peerPKey);

        return sKeyByte;
    }

    /**
     * The key repeats cyclically: input of length 5 with a key of length 2 uses key bytes
     * 0,1,0,1,0. An empty key returns input itself, not a new array.
     */
    public static byte[] xor(byte[] input, byte[] key) {
        if (input == null || key == null) {
            return null;
        }

        if (key.length == 0) {
            return input;
        }

        byte[] output = new byte[input.length];

        for (int i = 0; i < input.length; ++i) {
            output[i] = (byte) (input[i] ^ key[i % key.length]);
        }

        return output;
    }
}
