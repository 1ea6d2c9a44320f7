package com.ralnoto.sdk.tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Statics the SDK shares with the app: the account the app is logged in with, the name of the
 * log file, and the digests used for passwords, signatures and file checks. The app's
 * com.ralnoto.bjaf.utils.GlobalDefines extends this class, so these values are one and the same
 * for both.
 */
public class GlobalDefines {
    private static final String TAG = "GlobalDefines";

    /**
     * Hotspot names of new-platform devices start with this, followed by the device id.
     */
    public static final String DEVICE_AP_START_NAME_HSC_ = "HSC_";
    /**
     * Hotspot names of old devices start with this, followed by the device id.
     */
    private static final String DEVICE_AP_START_NAME_MV = "MV";

    /**
     * 1: logged in with an account (sAccessToken holds its token); otherwise a temporary account
     * (sTempAccountId). Set through SDKHelper.initAppToken.
     */
    public static int sAppMode = 0;
    public static String sAccessToken = "";
    public static String sTempAccountId = "";
    public static int sLoginUserId = 0;
    /**
     * Name of the SDK log file of this run, chosen by SaveLogToDisk on its first write.
     */
    public static String sLogFileName = null;
    /**
     * IP version handed to the native player: 0 for IPv4.
     */
    public static int ISIPV6 = 0;

    /**
     * The password as the device stores it: the MD5 hex of the text. An empty or missing
     * password stays as it is.
     */
    public static String changeDevPwd(String password) {
        if (password == null || password.length() == 0) {
            return password;
        }
        return md5(password);
    }

    /**
     * MD5 of the UTF-8 text as 32 lowercase hex digits; null for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return digestHex("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SHA-1 of the UTF-8 text as 40 lowercase hex digits; null for null.
     */
    public static String sha1(String text) {
        if (text == null) {
            return null;
        }
        return digestHex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * MD5 of the file's content as 32 lowercase hex digits; null when it cannot be read.
     */
    public static String getFileMD5(String filePath) {
        if (filePath == null) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int n;
            // A read of -1 at end of file stops the loop. The fixed buffer keeps memory flat for
            // large files.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return Functions.byte2hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.w(TAG, "getFileMD5: " + e.toString());
            return null;
        } finally {
            // Runs on every path, including when opening the file failed and in is still null.
            IOManager.closeInStream(in);
        }
    }

    /**
     * Device id in a device hotspot name ("HSC_12345678", "MV12345678", a suffix after the digits
     * allowed); 0 when the name is no device hotspot.
     */
    public static int parseDeviceIDFormAPName(String apName) {
        if (apName == null) {
            return 0;
        }
        String name = apName.trim();
        // Android may report hotspot names in double quotes. Only the leading quote is dropped
        // here, because a trailing quote already ends the digit scan below.
        if (name.startsWith("\"")) {
            name = name.substring(1);
        }
        String digits;
        if (name.startsWith(DEVICE_AP_START_NAME_HSC_)) {
            digits = name.substring(DEVICE_AP_START_NAME_HSC_.length());
        } else if (name.startsWith(DEVICE_AP_START_NAME_MV)) {
            digits = name.substring(DEVICE_AP_START_NAME_MV.length());
        } else {
            return 0;
        }
        int end = 0;
        // Takes the longest run of digits right after the prefix. For example, "HSC_12345678_5G"
        // gives the digits "12345678_5G", end 8 and id 12345678.
        while (end < digits.length() && Character.isDigit(digits.charAt(end))) {
            end++;
        }
        // A bare prefix such as "HSC_", or one followed by letters such as "MVX1", is no device
        // hotspot.
        if (end == 0) {
            return 0;
        }
        try {
            // Fails for runs too long for an int, e.g. "MV99999999999", and that case also yields
            // 0.
            return Integer.parseInt(digits.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null when the platform lacks the algorithm, so md5 and sha1 can return null for
     * non-null text.
     */
    private static String digestHex(String algorithm, byte[] data) {
        try {
            return Functions.byte2hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "digestHex: " + e.toString());
            return null;
        }
    }
}
