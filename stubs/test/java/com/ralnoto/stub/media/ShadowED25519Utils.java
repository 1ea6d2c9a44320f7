/*
 * Stand-in for the key agreement library of the camera SDK (libed25519.so, which can't be had):
 * a Robolectric shadow of com.ralnoto.sdk.tools.ED25519Utils, named in
 * src/test/resources/robolectric.properties, that implements its two native methods (which stay
 * native) for real with the JDK's X25519 (RFC 7748; KeyAgreement "XDH"): the 32-byte seed is the
 * private scalar, the public key is the scalar times the base point (u = 9), the shared key is
 * the own scalar times the other side's public key; all 32 bytes little-endian, as LoginHelper's
 * key exchange sends and uses them (the shared key is the session's AES key and IV).
 */
package com.ralnoto.stub.media;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

@Implements(className = "com.ralnoto.sdk.tools.ED25519Utils", isInAndroidSdk = false)
public class ShadowED25519Utils {
    private static final String TAG = "StandInMedia";
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final byte[] BASE_POINT = new byte[32];

    static {
        BASE_POINT[0] = 9;
    }

    @Implementation
    protected static void curve25519_CalculatePublicKey(byte[] pKeyToSet, byte[] seed) {
        x25519(pKeyToSet, seed, BASE_POINT);
    }

    @Implementation
    protected static void curve25519_CreateSharedKey(byte[] sharedSecretKeyToSet, byte[] mySeed, byte[] otherPKey) {
        x25519(sharedSecretKeyToSet, mySeed, otherPKey);
    }

    /** out = X25519(scalar, u); out is left as it is when the inputs are not 32 bytes or u is of small order. */
    private static void x25519(byte[] out, byte[] scalar, byte[] u) {
        if (out == null || out.length < 32 || scalar == null || scalar.length < 32 || u == null || u.length < 32) {
            return;
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            PrivateKey privateKey = factory.generatePrivate(
                    new XECPrivateKeySpec(NamedParameterSpec.X25519, Arrays.copyOf(scalar, 32)));
            byte[] bigEndian = new byte[32];
            for (int i = 0; i < 32; i++) {
                bigEndian[i] = u[31 - i];
            }
            bigEndian[0] &= 0x7f;
            BigInteger coordinate = new BigInteger(1, bigEndian).mod(P);
            PublicKey publicKey = factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, coordinate));
            KeyAgreement agreement = KeyAgreement.getInstance("XDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            byte[] result = agreement.generateSecret();
            System.arraycopy(result, 0, out, 0, 32);
        } catch (Exception e) {
            Log.w(TAG, "x25519: " + e);
        }
    }
}
