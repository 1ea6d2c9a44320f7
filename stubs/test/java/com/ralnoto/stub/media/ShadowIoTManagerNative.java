/*
 * Stand-in for the smart-link library of the camera SDK (libzerolink.so, which can't be had): a
 * Robolectric shadow of com.ralnoto.sdk.smartlink.IoTManagerNative, named in
 * src/test/resources/robolectric.properties, that implements its native methods (which stay
 * native). Smart link sends the Wi-Fi name and password over the air; no radio is here, so the
 * stand-in keeps what it was asked to send while sending (see sentSsid / isSending) and no device
 * answers a scan.
 */
package com.ralnoto.stub.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;

@Implements(className = "com.ralnoto.sdk.smartlink.IoTManagerNative", isInAndroidSdk = false)
public class ShadowIoTManagerNative {
    private static String sSsid;
    private static String sPassword;
    private static boolean sSending;

    @Resetter
    public static synchronized void reset() {
        sSsid = null;
        sPassword = null;
        sSending = false;
    }

    /** The Wi-Fi name smart link was last asked to send (null before any). */
    public static synchronized String sentSsid() {
        return sSsid;
    }

    public static synchronized String sentPassword() {
        return sPassword;
    }

    public static synchronized boolean isSending() {
        return sSending;
    }

    @Implementation
    protected static String getSmartConnectionVersion() {
        // A fixed text, not a version reported by the native smart-link library.
        return "stand-in";
    }

    @Implementation
    protected static synchronized int StartSmartConnection(byte[] ssid, int ssidLen, byte[] password, int pwdLen, byte bDelay) {
        if (ssid == null || password == null || ssidLen < 0 || ssidLen > ssid.length || pwdLen < 0 || pwdLen > password.length) {
            return -1;
        }
        sSsid = new String(ssid, 0, ssidLen, StandardCharsets.UTF_8);
        sPassword = new String(password, 0, pwdLen, StandardCharsets.UTF_8);
        sSending = true;
        return 0;
    }

    @Implementation
    protected static synchronized int StopSmartConnection() {
        sSending = false;
        return 0;
    }

    @Implementation
    protected static byte[][] Scan(String ssid, int timeOut, byte reset) {
        return new byte[0][];
    }
}
