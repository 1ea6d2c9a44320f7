package com.ralnoto.sdk.tools;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.JudgoEnum;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LanSearchResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK helpers: the little-endian byte layout of the device protocol, the TCP connections to a
 * device or to the relay (MR) server, the text replies of the LAN search, and a few Android
 * utilities (network state, bitmaps, sharing).
 */
public class Functions {
    private static final String TAG = "Functions";

    /**
     * Login version from which the setting requests carry the login handle (the _EX commands)
     * instead of user name and password.
     */
    public static final int SETTING_VERSION = 3;

    /**
     * Port of the relay server used for the live view of the last relay connection.
     */
    public static int _nCurrentPanoMRPort = Defines._MRPort;

    /**
     * 62 letters and digits; each character is drawn with nextInt(62).
     */
    private static final String CHAR_AND_NUMBER = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Relay server last connected to, per device id; changeMRParam keeps or drops it.
     */
    private static final Map<Integer, String[]> sLastMRServer = new HashMap<>();
    /**
     * Relay server kept per device as {host, port as text}. Guarded by the lock on sLastMRServer
     * together with that map.
     */
    private static final Map<Integer, String[]> sSavedMRServer = new HashMap<>();
    /**
     * Also locked explicitly in onDeviceListChanged, so clearing and refilling happen as one step
     * for other code locking the set.
     */
    private static final Set<Integer> sNewPlatformDeviceIDs = Collections.synchronizedSet(new HashSet<Integer>());
    private static int sZoneIndex = 0;

    // ---------------------------------------------------------------------------------------
    // Byte layout: every multi-byte value of the protocol is little-endian
    // ---------------------------------------------------------------------------------------

    public static void IntToBytes(int value, byte[] buffer, int offset) {
        // Little-endian: 0x12345678 is written as 78 56 34 12. Four bytes from offset must fit in
        // the buffer, or the array index throws.
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
        buffer[offset + 2] = (byte) ((value >> 16) & 0xFF);
        buffer[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    /**
     * Writes the low 4 bytes of the value (login handles are kept as long).
     */
    public static void IntToBytes(long value, byte[] buffer, int offset) {
        // The high 32 bits are dropped: 0x100000005L is written as 5.
        IntToBytes((int) value, buffer, offset);
    }

    public static int BytesToInt(byte[] buffer, int offset) {
        // & 0xFF stops sign extension of each byte. FF FF FF FF reads as -1; 78 56 34 12 reads as
        // 0x12345678.
        return (buffer[offset] & 0xFF)
                | ((buffer[offset + 1] & 0xFF) << 8)
                | ((buffer[offset + 2] & 0xFF) << 16)
                | ((buffer[offset + 3] & 0xFF) << 24);
    }

    public static void ShortToBytes(short value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }

    /**
     * Writes only the low byte: the one-byte fields of the protocol.
     */
    public static void ShortToBytesOne(short value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value & 0xFF);
    }

    public static short BytesToShort(byte[] buffer, int offset) {
        // E.g. FF 7F gives 32767 and 00 80 gives -32768.
        return (short) ((buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8));
    }

    public static void LongToBytes(long value, byte[] buffer, int offset) {
        for (int i = 0; i < 8; i++) {
            buffer[offset + i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
    }

    public static long BytesToLong(byte[] buffer, int offset) {
        long value = 0;
        // Walks from the highest byte down, so the byte at offset ends up least significant.
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (buffer[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * Length of the zero-terminated text at offset, at most maxLen and never past the buffer.
     */
    public static int getStringLenghtInBuffer(byte[] buffer, int offset, int maxLen) {
        if (buffer == null || offset < 0) {
            return 0;
        }
        int len = 0;
        // Stops at the first zero byte, at maxLen or at the end of the buffer, whichever comes
        // first: "abc\0" gives 3.
        while (len < maxLen && offset + len < buffer.length && buffer[offset + len] != 0) {
            len++;
        }
        return len;
    }

    public static String stringFormBuffer(byte[] buffer, int len) {
        if (buffer == null || len <= 0) {
            return "";
        }
        // Decoded with the platform default charset; len is clipped to the buffer length.
        return new String(buffer, 0, Math.min(len, buffer.length));
    }

    public static String stringFormBufferUTF8(byte[] buffer, int len) {
        if (buffer == null || len <= 0) {
            return "";
        }
        return new String(buffer, 0, Math.min(len, buffer.length), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Lowercase hex of the bytes, "" for null.
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Character.forDigit with radix 16 gives lowercase, two digits per byte: 0x0A becomes
            // "0a".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * A device flag byte: 1 (JudgoEnum.SWITCH_ON) is on; 10 is off and 0 unsupported.
     */
    public static boolean isValueTrue(byte value) {
        return value == JudgoEnum.SWITCH_ON;
    }

    /**
     * A device flag byte other than 0 (JudgoEnum.SUPPORT_NO) means the feature exists.
     */
    public static boolean isValueSupport(byte value) {
        return value != JudgoEnum.SUPPORT_NO;
    }

    /**
     * Random text of letters and digits, the one-off keys of the relay requests.
     */
    public static String getCharAndNumr(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Length 0 gives ""; a negative length throws from the StringBuilder constructor.
            sb.append(CHAR_AND_NUMBER.charAt(random.nextInt(CHAR_AND_NUMBER.length())));
        }
        return sb.toString();
    }

    /**
     * AES/ECB/PKCS5Padding with the key bytes (16 of them for the protocol keys); null on failure.
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An AES key must be 16, 24 or 32 bytes. Any other length, a null key or content fails
            // here and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            LogUtils.e(TAG, "encrypt: " + e.toString());
            return null;
        }
    }

    public static boolean isIpAddress(String address) {
        return address != null && IPV4_PATTERN.matcher(address).matches();
    }

    // ---------------------------------------------------------------------------------------
    // Connections
    // ---------------------------------------------------------------------------------------

    /**
     * Opens a TCP connection within timeout ms; null when the host is missing or unreachable.
     */
    public static Socket connectToServer(String host, int port, int timeout) {
        if (host == null || host.length() == 0 || port <= 0) {
            return null;
        }
        // Created unconnected so that connect can take the timeout; a timeout of 0 waits without
        // limit.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
            return socket;
        } catch (Exception e) {
            LogUtils.w(TAG, "connectToServer " + host + ":" + port + " fail: " + e.toString());
            try {
                // Closes the unconnected socket on failure so its descriptor is released.
                socket.close();
            } catch (IOException e1) {
                // ignored
            }
            return null;
        }
    }

    public static Socket connectToServer(String host, int port, int timeout, int deviceID) {
        LogUtils.d(TAG, "connectToServer: device " + deviceID);
        return connectToServer(host, port, timeout);
    }

    /**
     * Connects to the relay server for the device. With no host given, the server saved for the
     * device (changeMRParam) is used, else the assigned forward server, else the default relay.
     * When out has an element, the relay port used is written to out[0].
     */
    public static Socket connectToMRServer(String host, int port, int timeout, int deviceID, int... out) {
        String strHost = host;
        int nPort = port;
        // Only when no host is given: the saved server comes first, then the assigned forward
        // server, then the default relay.
        if (strHost == null || strHost.length() == 0) {
            String saved = getSaveMRServerForID(deviceID);
            if (saved != null) {
                strHost = saved;
                nPort = getSaveMRPortForID(deviceID);
            } else if (GlobalConfiguration.sIsAssignForwardServer && GlobalConfiguration.sAssignForwardServer != null
                    && GlobalConfiguration.sAssignForwardServer.length() > 0) {
                strHost = GlobalConfiguration.sAssignForwardServer;
            } else {
                strHost = Defines._MRServer;
            }
        }
        // Covers a missing port as well as a non-positive one passed in.
        if (nPort <= 0) {
            nPort = Defines._MRPort;
        }
        Socket socket = connectToServer(strHost, nPort, timeout);
        if (socket != null) {
            // Recorded only after a successful connect, so changeMRParam(true) can keep only a
            // server that actually answered.
            synchronized (sLastMRServer) {
                sLastMRServer.put(deviceID, new String[]{strHost, String.valueOf(nPort)});
            }
            // Updated on every successful relay connection, whatever the device.
            _nCurrentPanoMRPort = nPort;
            if (out != null && out.length > 0) {
                out[0] = nPort;
            }
        }
        return socket;
    }

    /**
     * true keeps the relay server last connected to for the device, false drops the kept one so
     * the next relay connection takes the default again.
     */
    public static void changeMRParam(int deviceID, boolean keep) {
        // The lock on sLastMRServer guards both maps.
        synchronized (sLastMRServer) {
            if (keep) {
                String[] last = sLastMRServer.get(deviceID);
                if (last != null) {
                    // With no recorded connection for the device, the saved entry is left as it
                    // was.
                    sSavedMRServer.put(deviceID, last);
                }
            } else {
                sSavedMRServer.remove(deviceID);
            }
        }
    }

    public static String getSaveMRServerForID(int deviceID) {
        synchronized (sLastMRServer) {
            String[] saved = sSavedMRServer.get(deviceID);
            return saved != null ? saved[0] : null;
        }
    }

    public static int getSaveMRPortForID(int deviceID) {
        synchronized (sLastMRServer) {
            String[] saved = sSavedMRServer.get(deviceID);
            // The port text was written from an int by connectToMRServer, so it parses.
            return saved != null ? Integer.parseInt(saved[1]) : Defines._MRPort;
        }
    }

    public static void closeSocket(Socket socket, InputStream in, OutputStream out) {
        // Closes the output stream, then the input stream, then the socket.
        IOManager.closeOutStream(out);
        IOManager.closeInStream(in);
        IOManager.closeSocket(socket);
    }

    /**
     * Reads up to len bytes into buffer at offset, waiting at most timeout ms in all. Returns the
     * count read (less than len when the time ran out), or -1 when the stream failed before
     * anything arrived.
     */
    public static int readBuffer(InputStream in, byte[] buffer, int offset, int len, int timeout) {
        if (in == null || buffer == null || len <= 0) {
            return -1;
        }
        // The deadline covers the whole call, not each read.
        long deadline = System.currentTimeMillis() + timeout;
        int total = 0;
        try {
            while (total < len) {
                // Reads only what available() reports, so a read never blocks past the deadline.
                // While data keeps arriving the deadline is not checked, so a steady stream is
                // read until len bytes arrive.
                int available = in.available();
                if (available > 0) {
                    int n = in.read(buffer, offset + total, Math.min(available, len - total));
                    if (n < 0) {
                        // End of stream is not an error: the count so far is returned, 0 if none
                        // arrived.
                        break;
                    }
                    total += n;
                    continue;
                }
                if (System.currentTimeMillis() >= deadline) {
                    break;
                }
                Thread.sleep(10);
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "readBuffer: " + e.toString());
            return total > 0 ? total : -1;
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the partial count is returned.
            Thread.currentThread().interrupt();
        }
        return total;
    }

    /**
     * Logs in to the device for a setting page (blocking).
     */
    public static LoginHandle SettingLogin(DeviceInfo deviceInfo, Context context) throws IOException {
        return LoginHelper.login(context, deviceInfo, Defines.LOGIN_FOR_SETTING);
    }

    public static LoginHandle settingLogin(Context context, DeviceInfo deviceInfo) {
        return LoginHelper.login(context, deviceInfo, Defines.LOGIN_FOR_SETTING);
    }

    // ---------------------------------------------------------------------------------------
    // LAN search replies
    // ---------------------------------------------------------------------------------------

    /**
     * Binary search reply (command 0x500): 0 command, 4 device type, 8 device id, 12 alarm
     * state, 16 config id, 20 IP text (16 bytes), 36 port, 40 sub-device count, 44 the sub-device
     * ids, 4 bytes each (at most 100). Null when the buffer is too short or the command differs.
     */
    public static LanSearchResult parseResult(byte[] data) {
        // 44 bytes is the fixed part before the sub-device ids; the first int must be the scan
        // command.
        if (data == null || data.length < 44 || BytesToInt(data, 0) != Defines.CMD_DEVICE_LAN_SCAN) {
            return null;
        }
        LanSearchResult result = new LanSearchResult();
        result.setnDeviceType(BytesToInt(data, 4));
        result.setnDeviceID(BytesToInt(data, 8));
        result.setnAlarmStat(BytesToInt(data, 12));
        result.setnConfigID(BytesToInt(data, 16));
        // The IP text is at most 16 bytes and ends at its first zero byte.
        result.setStrIP(new String(data, 20, getStringLenghtInBuffer(data, 20, 16)));
        result.setnPort(BytesToInt(data, 36));
        // The count is clamped to 0..100 and to what the buffer holds. A 60-byte reply holds (60 -
        // 44) / 4 = 4 ids even if the count field says 10; a negative count becomes 0.
        int count = Math.max(0, Math.min(BytesToInt(data, 40), Math.min(100, (data.length - 44) / 4)));
        result.setnSubDeviceCount(count);
        for (int i = 0; i < count; i++) {
            result.addSubDeviceID(BytesToInt(data, 44 + 4 * i), i);
        }
        return result;
    }

    /**
     * Text reply of a single device, read by DeviceLanUDPScanner.parseDevice (index 2 the MAC, 3
     * the IP, 9 the port, 12 the device id). Null without an id or when the id is not a number.
     */
    public static DeviceAsSearch ParseDevice(String reply) {
        DeviceInfo info;
        try {
            // A null reply is parsed as ""; a non-numeric field throws NumberFormatException,
            // which gives null.
            info = DeviceLanUDPScanner.getScanner().parseDevice(reply == null ? "" : reply.trim());
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "ParseDevice: " + reply);
            return null;
        }
        return info == null ? null : new DeviceAsSearch(0, info.getnDevID(), 0, info.getStrName(), info.getStrIP(),
                info.getnPort(), info.getStrUsername(), info.getStrPassword(), info.getStrMac(), info.getStrDomain(),
                info.getnSaveType());
    }

    /**
     * Text reply of a self-networking (group) device:
     * "NVSEARCHRESULT^200^id^ip^port^deviceType^configId^user^password".
     */
    public static DeviceAsSearch ParseGroupDevice(String reply) {
        String[] f = splitReply(reply);
        // Fields through index 5 (device type) are required; fields 0 and 1 are not checked.
        if (f.length < 6) {
            return null;
        }
        try {
            int id = Integer.parseInt(f[2].trim());
            int port = Integer.parseInt(f[4].trim());
            int type = Integer.parseInt(f[5].trim());
            // An empty config id counts as 0, an empty or missing user as "admin", a missing
            // password as "".
            int configId = f.length > 6 && f[6].length() > 0 ? Integer.parseInt(f[6].trim()) : 0;
            String user = f.length > 7 && f[7].length() > 0 ? f[7] : "admin";
            String password = f.length > 8 ? f[8] : "";
            DeviceAsSearch device = new DeviceAsSearch(0, id, configId, String.valueOf(id), f[3], port, user, password,
                    "", id + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
            device.setnDeviceType(type);
            return device;
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "ParseGroupDevice: " + reply);
            return null;
        }
    }

    /**
     * Reply of a repeater to a network configuration request:
     * "NVGROUPRESULT^id^ip^port^configId". The config id is what the request carried.
     */
    public static DeviceAsSearch ParseRepeater(String reply) {
        if (reply == null) {
            return null;
        }
        // Text before the tag is skipped, so the tag need not start the reply.
        int start = reply.indexOf("NVGROUPRESULT^");
        if (start < 0) {
            return null;
        }
        String[] f = reply.substring(start).split("\\^", -1);
        if (f.length < 5) {
            return null;
        }
        try {
            int id = Integer.parseInt(f[1].trim());
            int port = Integer.parseInt(f[3].trim());
            int configId = Integer.parseInt(f[4].trim());
            DeviceAsSearch device = new DeviceAsSearch(0, id, configId, String.valueOf(id), f[2], port, "admin", "", "",
                    id + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
            device.setnDeviceType(5);
            return device;
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "ParseRepeater: " + reply);
            return null;
        }
    }

    private static String[] splitReply(String reply) {
        if (reply == null) {
            return new String[0];
        }
        // The -1 limit keeps trailing empty fields, so "…^admin^" yields an empty password instead
        // of a shorter array.
        return reply.trim().split("\\^", -1);
    }

    // ---------------------------------------------------------------------------------------
    // Device list of the app
    // ---------------------------------------------------------------------------------------

    /**
     * Ids of the new-platform (V6.0) devices in the list.
     */
    public static int[] getDeviceListTypeV60(List<? extends DeviceInfo> deviceList) {
        if (deviceList == null) {
            return new int[0];
        }
        List<Integer> ids = new ArrayList<>();
        for (DeviceInfo info : deviceList) {
            // >= so later platform values count as new platform too.
            if (info != null && info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                ids.add(info.getnDevID());
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Keeps the new-platform device ids of the app's device list.
     */
    public static void onDeviceListChanged(int[] newPlatformDeviceIDs) {
        synchronized (sNewPlatformDeviceIDs) {
            // Replaces the whole set; a null array leaves it empty.
            sNewPlatformDeviceIDs.clear();
            if (newPlatformDeviceIDs != null) {
                for (int id : newPlatformDeviceIDs) {
                    sNewPlatformDeviceIDs.add(id);
                }
            }
        }
    }

    public static int getZoneIndex() {
        return sZoneIndex;
    }

    public static void setZoneIndex(int zoneIndex) {
        sZoneIndex = zoneIndex;
    }

    // ---------------------------------------------------------------------------------------
    // Android utilities
    // ---------------------------------------------------------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * Carrier (from the SIM's MCC+MNC) and kind of the active connection.
     */
    public static ConnectNetworkInfo getConnectNetworkInfo(Context context) {
        ConnectNetworkInfo info = new ConnectNetworkInfo();
        NetworkInfo active = getActiveNetworkInfo(context);
        // No active network, or one not connected, is NO_CONNECT; the carrier is still read below.
        if (active == null || !active.isConnected()) {
            info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_NO_CONNECT);
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_WIFI);
        } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (active.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_MOBILE_4G);
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_MOBILE_3G);
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_MOBILE_2G);
                    break;
                // Mobile subtypes not listed above, including newer ones, fall back to the generic
                // mobile type.
                default:
                    info.setNetworkType(ConnectNetworkInfo.NETWORK_TYPE_MOBILE);
                    break;
            }
        }
        // Read whether or not a connection exists; a null context or no SIM operator gives
        // UNKNOWN.
        TelephonyManager tm = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        String operator = tm != null ? tm.getSimOperator() : null;
        // The constant's equals is called, so a null operator simply matches nothing.
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator) || "46008".equals(operator)) {
            info.setOperatorType(ConnectNetworkInfo.OPERATOR_TYPE_CHINA_MOBILE);
        } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            info.setOperatorType(ConnectNetworkInfo.OPERATOR_TYPE_CHINA_UNICOM);
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            info.setOperatorType(ConnectNetworkInfo.OPERATOR_TYPE_CHINA_TELECOM);
        } else {
            info.setOperatorType(ConnectNetworkInfo.OPERATOR_TYPE_UNKNOWN);
        }
        return info;
    }

    /**
     * Whether the internet answers (see PingNetworkAvailable); blocking.
     */
    public static boolean pingNetwork() {
        return PingNetworkAvailable.getInstance().checkNetAvailable();
    }

    /**
     * Root of the external storage, null when it is not mounted.
     */
    public static String GetSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    public static boolean isAppPackageInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * MAC address of the Wi-Fi interface as "aa:bb:cc:dd:ee:ff", "" when it cannot be read.
     */
    public static String getNewMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; when none exists the result is "".
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // & 0xFF keeps bytes above 0x7F as two digits, e.g. "ff" rather than a
                    // negative value.
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getNewMac: " + e.toString());
        }
        return "";
    }

    public static Bitmap decodeStringtoBitmap(String base64) {
        byte[] data = decodeStringtoByteArray(base64);
        // Null, empty or malformed Base64 gives null without trying to decode an image.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The image scaled to width x height; the decoded size when either is not positive.
     */
    public static Bitmap decodeStringtoBitmap(String base64, int width, int height) {
        Bitmap bitmap = decodeStringtoBitmap(base64);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return zoomBitmap(bitmap, width, height);
    }

    public static byte[] decodeStringtoByteArray(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            // Base64.DEFAULT accepts line breaks, such as those encodeBitmapToString writes.
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtils.w(TAG, "decodeStringtoByteArray: " + e.toString());
            return null;
        }
    }

    /**
     * The bitmap as JPEG (quality 100) in Base64 text; null for no bitmap.
     */
    public static String encodeBitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT breaks the text into lines of 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The filter flag smooths the scaling. The same object may come back when the size already
        // matches.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The pixels as R, G, B bytes, row by row (3 bytes per pixel).
     */
    public static byte[] getRGBbyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // width * height packed ARGB ints; the alpha byte is dropped below.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) ((pixels[i] >> 16) & 0xFF);
            rgb[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            rgb[i * 3 + 2] = (byte) (pixels[i] & 0xFF);
        }
        return rgb;
    }

    /**
     * MediaStore id of the video file, -1 when it is not in the media store.
     */
    public static long getVideoMediaID(Context context, String filePath) {
        return getMediaID(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePath);
    }

    private static long getMediaID(Context context, Uri table, String filePath) {
        if (context == null || filePath == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            // Matches the DATA column against the exact path text.
            cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getMediaID: " + e.toString());
        } finally {
            // Closed in finally, so also after the early return of a found id.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public static void shareVideo(List<String> filePaths, Context context) {
        share(filePaths, context, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
    }

    /**
     * @param isPrivateFile true for an image in the app's own storage (shared through the file
     *                      provider), false for an album image (shared by its media store entry)
     */
    public static void sharePhoto(List<String> filePaths, Context context, boolean isPrivateFile) {
        share(filePaths, context, "image/*", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, isPrivateFile);
    }

    private static void share(List<String> filePaths, Context context, String type, Uri table, boolean isPrivateFile) {
        if (filePaths == null || filePaths.isEmpty() || context == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            // Private files skip the lookup. An album file missing from the media store also falls
            // back to the file provider.
            long id = isPrivateFile ? -1 : getMediaID(context, table, path);
            if (id >= 0) {
                uris.add(ContentUris.withAppendedId(table, id));
            } else {
                // The authority must equal the package name + ".fileprovider" as declared for the
                // provider; a path outside its configured paths makes getUriForFile throw.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
            }
        }
        Intent intent;
        // A single file uses ACTION_SEND with one stream; several use ACTION_SEND_MULTIPLE with
        // the list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(type);
        // Lets the receiving app read the shared content and file URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK,
            // otherwise startActivity throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
