package com.ralnoto.sdk.media;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.json.CallSignalHttpsJsonParse;
import com.ralnoto.sdk.json.ChangeLanPassJsonParse;
import com.ralnoto.sdk.json.GetDeviceStatusHttpsJsonParse;
import com.ralnoto.sdk.json.KeyExchangeHttpsJsonParse;
import com.ralnoto.sdk.json.KeyExchangeLanJsonParse;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logs in to devices and keeps the sessions of new-platform devices fresh.
 * <p>
 * Old-platform devices (platform type below Defines.DEVICE_PLATFORM_TYPE_NEW) are logged in over
 * TCP with the old request framing below, directly at the device's address when it was found on
 * the LAN (online state 101), else through the MR (relay) server. Every old request starts with a
 * 256-byte header, all numbers little-endian (Functions.IntToBytes):
 * <pre>
 *   0 command            4 phone type (Defines.OS_PHONE_TYPE)   8 device id      12 device port
 *  16 domain (64 bytes) 80 user name (32 bytes)                112 marker 127,111,95,100
 * 116 random key, 16 characters                                 132 parameter (login: connect type)
 * 136 length of the encrypted password                          140 encrypted password (at most 112)
 * 252 length of the payload that follows the header             256 payload (JSON text)
 * </pre>
 * The password is GlobalDefines.changeDevPwd(password), encrypted with sRandomKey and then with
 * the random key (Functions.encrypt). A direct login (Defines.CMD_LOGIN_EX) is sent padded to
 * Defines.LOGIN_COMMUNICATION_BUFFER_SIZE bytes, a relay login (Defines.CMD_LOGIN_EX_MR) to
 * Defines.MR_LOGIN_COMMUNICATION_BUFFER_SIZE. Every answer starts with a 16-byte header:
 * 0 command, 4 result value (1001 = ok), 8 error value (1011 no such user, 1012 wrong password,
 * 1013 no privilege, -11/-12 handle expired), 12 body length, then the body (JSON text; for a
 * login a LoginHandleJsonParse).
 * <p>
 * New-platform devices do not log in: the phone exchanges a session key with the device (over
 * the LAN when the device is in LAN password mode, else through the key exchange server), and
 * the session id and key go into the LoginHandle. The shared key is the curve25519 secret of this
 * phone's key pair (ED25519Utils) and the device's public key.
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /**
     * First key the device password is encrypted with in every old-platform request. The value
     * the devices hold is withheld from this source; this is a placeholder of the right length
     * (16 bytes, an AES-128 key).
     */
    public static String sRandomKey = "<RANDOM_KEY_16B>";

    /**
     * Address of a new-platform device seen from the phone joined to the device's own hotspot.
     */
    public static String sAPDeviceIP = "192.168.1.1";

    /** Protocol version given to new-platform handles (the value the LAN device list also uses). */
    static final int NEW_PLATFORM_PROTOCOL_VERSION = 40;

    /** Old request header size, and the answer header size. */
    static final int OLD_REQUEST_HEADER_SIZE = 256;
    static final int OLD_RESPONSE_HEADER_SIZE = 16;
    static final int OLD_PASSWORD_MAX_SIZE = 112;
    private static final byte[] OLD_REQUEST_MARKER = {127, 111, 95, 100};
    /** Result value of an old answer that succeeded. */
    static final int OLD_RESULT_OK = 1001;

    /** Device state query at the online server (Defines._OnLinePort), and its answer. */
    static final int CMD_DEVICE_STATE = 1018;
    static final int CMD_DEVICE_STATE_RESP = 2018;
    /** Query of the relay server whether a device came online since a given time, and its answer. */
    static final int CMD_SEARCH_STATE = 1019;
    static final int CMD_SEARCH_STATE_RESP = 2019;

    /** Signature secret of the IoT cloud servers; withheld (placeholder as in OkHttpUtils). */
    private static final String CLOUD_SIGN_SECRET = "YOUR_CLOUD_SIGN_SECRET";
    private static final int LAN_TIMEOUT = 5 * 1000;
    private static final int MR_TIMEOUT = 8 * 1000;

    // ---------------------------------------------------------------------------------------
    // Login
    // ---------------------------------------------------------------------------------------

    /**
     * Logs in to the device (blocking). connectType is Defines.LOGIN_FOR_PLAY, _PLAYBACK,
     * _SETTING or _OTHER. Returns null only for a null device; otherwise a handle whose nResult is
     * 256 on success or the failure code (-257 no connection, -261 wrong password ...).
     */
    public static LoginHandle login(Context context, DeviceInfo deviceInfo, int connectType) {
        LogUtils.d(TAG, "login() called with: device = [" + deviceInfo + "], connectType = [" + connectType + "]");
        if (deviceInfo == null) {
            return null;
        }
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // connectType plays no part for new-platform devices: they exchange keys over the LAN
            // in LAN password mode and through the key exchange server otherwise.
            return loginNewPlatform(deviceInfo, deviceInfo.isLanPassMode());
        }
        // A device the LAN search found (online state 101) is tried at its LAN address first.
        boolean tryLan = deviceInfo.getnOnLineStat() == 101 && Functions.isIpAddress(deviceInfo.getStrIP());
        return loginOldPlatform(deviceInfo, deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), connectType, tryLan, true);
    }

    /**
     * Logs in only over the LAN, at the device's own address (adding a device on its hotspot).
     */
    public static LoginHandle lanLogin(DeviceInfo deviceInfo, int connectType) {
        LogUtils.d(TAG, "lanLogin() called with: device = [" + deviceInfo + "], connectType = [" + connectType + "]");
        if (deviceInfo == null) {
            return null;
        }
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return loginNewPlatform(deviceInfo, true);
        }
        // With no relay fallback, an unreachable device returns -257 instead of trying a server.
        return loginOldPlatform(deviceInfo, null, 0, connectType, true, false);
    }

    /**
     * Logs in through the given relay server (demo devices name their own).
     */
    public static LoginHandle getDeviceParamEX(Context context, DeviceInfo deviceInfo, String strMRServer, int nMRPort, int connectType) {
        LogUtils.d(TAG, "getDeviceParamEX() called with: device = [" + deviceInfo + "], server = [" + strMRServer + ":" + nMRPort + "]");
        if (deviceInfo == null) {
            return null;
        }
        // The LAN is never tried here. On success the given server replaces the one from the login
        // answer, so later requests use it.
        LoginHandle handle = loginOldPlatform(deviceInfo, strMRServer, nMRPort, connectType, false, true);
        if (handle.getnResult() == 256 && strMRServer != null && strMRServer.length() > 0) {
            handle.setSetMRServer(true);
            handle.setStrMRServer(strMRServer);
            handle.setnMRPort(nMRPort);
        }
        return handle;
    }

    private static LoginHandle loginOldPlatform(DeviceInfo deviceInfo, String strMRServer, int nMRPort, int connectType,
                                                boolean tryLan, boolean tryMR) {
        LoginHandle handle = createBaseHandle(deviceInfo);
        // Starting at -257 lets the relay step below tell "no LAN answer" apart from a LAN answer
        // that failed; any LAN login answer, even a wrong password, keeps the relay from being
        // tried.
        handle.setnResult(-257);

        if (tryLan && Functions.isIpAddress(deviceInfo.getStrIP())) {
            Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), LAN_TIMEOUT);
            if (socket != null) {
                byte[] request = createOldRequest(Defines.CMD_LOGIN_EX, deviceInfo.getnDevID(), deviceInfo.getStrDomain(),
                        deviceInfo.getnPort(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), connectType, null,
                        Defines.LOGIN_COMMUNICATION_BUFFER_SIZE);
                OldResponse response = exchangeOld(socket, request, LAN_TIMEOUT);
                // An answer with another command is ignored, and the result stays -257.
                if (response != null && response.cmd == Defines.CMD_LOGIN_EX_RESP) {
                    applyOldLoginResponse(handle, response);
                    // bInLan is set only once the device answered on the LAN, so connectOld later
                    // goes to the same address first.
                    handle.setbInLan(true);
                    handle.setMRMode(false);
                    handle.setStrLanIP(deviceInfo.getStrIP());
                }
            }
        }

        if (handle.getnResult() == -257 && tryMR) {
            InfoCollectManager.createLoginInfo(deviceInfo.getnDevID());
            // Out parameter that connectToMRServer fills with the port it actually connected on.
            int[] usedPort = new int[1];
            Socket socket = Functions.connectToMRServer(strMRServer, nMRPort, MR_TIMEOUT, deviceInfo.getnDevID(), usedPort);
            // The address the connection really reached, which can differ from the configured
            // name; the configured name is kept when the connection failed.
            String strServer = socket != null ? socket.getInetAddress().getHostAddress() : strMRServer;
            InfoCollectManager.saveLoginForwardInfo(InfoCollectManager.IP_TYPE_MR_SERVER_IP, strServer, usedPort[0]);
            if (socket == null) {
                InfoCollectManager.saveLoginErrorInfo(InfoCollectManager.ERROR_TYPE_SOCKET_IS_NULL, "connect relay server fail");
            } else {
                byte[] request = createOldRequest(Defines.CMD_LOGIN_EX_MR, deviceInfo.getnDevID(), deviceInfo.getStrDomain(),
                        deviceInfo.getnPort(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), connectType, null,
                        Defines.MR_LOGIN_COMMUNICATION_BUFFER_SIZE);
                OldResponse response = exchangeOld(socket, request, MR_TIMEOUT);
                if (response == null) {
                    InfoCollectManager.saveLoginErrorInfo(InfoCollectManager.ERROR_TYPE_RECEIVE_DATA_ERROR, "no answer");
                } else if (response.cmd != Defines.CMD_LOGIN_EX_RESULT_MR) {
                    InfoCollectManager.saveLoginErrorInfo(InfoCollectManager.ERROR_TYPE_CMD_ERROR, "cmd=" + response.cmd);
                } else {
                    InfoCollectManager.saveLoginResultInfo(response.cmd, response.resultValue, response.errorValue);
                    applyOldLoginResponse(handle, response);
                    handle.setbInLan(false);
                    handle.setMRMode(true);
                    if (handle.getnResult() == 256) {
                        // A relay server named by the device or by the login answer wins; the
                        // server that answered is kept only when neither gave one.
                        if (handle.getStrMRServer() == null || handle.getStrMRServer().length() == 0) {
                            handle.setStrMRServer(strServer);
                            handle.setnMRPort(usedPort[0]);
                        }
                        // The player reaches the device through the server the login used.
                        Functions.changeMRParam(deviceInfo.getnDevID(), true);
                    }
                }
            }
        }
        LogUtils.d(TAG, "loginOldPlatform() returned: " + handle);
        return handle;
    }

    private static LoginHandle loginNewPlatform(DeviceInfo deviceInfo, boolean isLan) {
        LoginHandle handle = createBaseHandle(deviceInfo);
        handle.setVersion(NEW_PLATFORM_PROTOCOL_VERSION);
        handle.setChannelNum(1);
        // A port of 0 or below falls back to the platform's default device port.
        int port = deviceInfo.getnPort() > 0 ? deviceInfo.getnPort() : Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        if (isLan) {
            String ip = deviceInfo.getStrIP();
            KeyExchangeLanResult result = keyExchangeByLanSync(ip, port, deviceInfo.getStrPassword());
            // LAN password mode comes from the device even when lanLogin forced the LAN path.
            handle.setLanPassMode(deviceInfo.isLanPassMode());
            handle.setbInLan(true);
            handle.setMRMode(false);
            handle.setStrLanIP(ip);
            handle.setnPort(port);
            handle.setnResult(result.getResult());
            // sid and sKey are set only on 256; a failed handle keeps no session key.
            if (result.getResult() == 256) {
                handle.setSid(result.getSid());
                handle.setsKey(result.getsKey());
                // The permission the device reports replaces the one copied from the DeviceInfo.
                handle.setPermission(result.getPerm());
            }
        } else {
            KeyExchangeHttpsResult result = keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1,
                    deviceInfo.getpKey(), 30 * 1000);
            // Only one retry: a second public key error is returned as it is. The fetched key is
            // written back into deviceInfo for later logins.
            if (result.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
                // The stored public key is stale: fetch the device's current one and try once more.
                String pKey = OkHttpUtils.getDevicePKeySync(deviceInfo.getnDevID(), 30 * 1000);
                if (pKey != null) {
                    deviceInfo.setpKey(pKey);
                    result = keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pKey, 30 * 1000);
                }
            }
            handle.setbInLan(false);
            handle.setMRMode(true);
            handle.setStrLanIP(deviceInfo.getStrIP());
            // Sessions through the server always use the default port, whatever the DeviceInfo
            // holds.
            handle.setnPort(Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT);
            handle.setnResult(result.getResult());
            if (result.getResult() == 256) {
                handle.setSid(result.getSid());
                handle.setsKey(result.getsKey());
            }
        }
        LogUtils.d(TAG, "loginNewPlatform() returned: " + handle);
        return handle;
    }

    private static LoginHandle createBaseHandle(DeviceInfo deviceInfo) {
        LoginHandle handle = new LoginHandle();
        handle.setnDeviceID(deviceInfo.getnDevID());
        handle.setStrDomain(deviceInfo.getStrDomain());
        handle.setStrIP(deviceInfo.getStrIP());
        handle.setStrLanIP(deviceInfo.getStrIP());
        handle.setnPort(deviceInfo.getnPort());
        handle.setStrUsername(deviceInfo.getStrUsername());
        handle.setStrPassword(deviceInfo.getStrPassword());
        handle.setStrMRServer(deviceInfo.getStrMRServer());
        handle.setnMRPort(deviceInfo.getnMRPort());
        handle.setPlatformType(deviceInfo.getPlatformType());
        handle.setModel(deviceInfo.getModel());
        handle.setTlvType(deviceInfo.getTlvType());
        handle.setPermission(deviceInfo.getPermission());
        return handle;
    }

    private static void applyOldLoginResponse(LoginHandle handle, OldResponse response) {
        handle.setnResult(toSDKResult(response.resultValue, response.errorValue));
        // Failure codes keep the value from toSDKResult. A success with an empty body stays 256
        // with only the values copied from the DeviceInfo.
        if (handle.getnResult() != 256 || response.body == null || response.body.length() == 0) {
            return;
        }
        LoginHandleJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(response.body, LoginHandleJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "applyOldLoginResponse: parse fail! e=" + e.toString());
        }
        if (jsonParse == null) {
            // A success whose body is not valid JSON becomes -258.
            handle.setnResult(-258);
            return;
        }
        applyLoginJson(handle, jsonParse);
    }

    /**
     * Copies the login answer into the handle: the session and device values of v380, its
     * privileges (pri) and network, and the Agora channels.
     */
    static void applyLoginJson(LoginHandle handle, LoginHandleJsonParse jsonParse) {
        LoginHandleJsonParse.V380 v380 = jsonParse.v380;
        if (v380 != null) {
            handle.setVersion(v380.version);
            // A zero or negative id in the answer leaves the id from the DeviceInfo.
            if (v380.dId > 0) {
                handle.setnDeviceID(v380.dId);
            }
            handle.setlHandle(v380.handle);
            handle.setlTokenSession(v380.session);
            // Channel count is at least 1.
            handle.setChannelNum(v380.channel > 0 ? v380.channel : 1);
            handle.setDeviceType(v380.type);
            handle.setNewDeviceType(v380.type);
            handle.setCamType(v380.cam);
            handle.setPanoX(v380.panoX);
            handle.setPanoY(v380.panoY);
            handle.setPanoRad(v380.panoRad);
            handle.setVideoSplicing(v380.videoSplicing);
            LoginHandleJsonParse.V380.PRI pri = v380.pri;
            if (pri != null) {
                handle.setbAudio(pri.audio == 1);
                handle.setbSpeak(pri.speak == 1);
                handle.setbReversePRI(pri.reverse == 1);
                handle.setbPTZ(pri.ptz == 1);
                // ptzX is a count; any positive value turns the feature on.
                handle.setbPTZX(pri.ptzX > 0);
                handle.setnPTZXCount(pri.ptzX);
                handle.setLightStatus(pri.light);
                handle.setVoiceResult(pri.voice);
                handle.setnStarLightStatus(pri.color);
                handle.setMotionTrackStats(pri.track);
                handle.setSensitivityStatus(pri.lightSens);
                handle.setZoom(pri.zoom);
                handle.setTouchAlarm(pri.alarmVoice);
            }
            LoginHandleJsonParse.V380.Network network = v380.network;
            if (network != null) {
                // The network values override the handle only when the answer holds non-empty or
                // positive ones.
                if (network.serverIP != null && network.serverIP.length() > 0) {
                    handle.setStrMRServer(network.serverIP);
                    handle.setnMRPort(network.serverPort);
                }
                if (network.lanIP != null && network.lanIP.length() > 0) {
                    handle.setStrLanIP(network.lanIP);
                }
                if (network.port > 0) {
                    handle.setnPort(network.port);
                }
            }
        }
        handle.setAgora(jsonParse.agora);
        // Agora is used only when it is enabled globally and the answer names at least one
        // channel.
        handle.setUseAgora(GlobalConfiguration.isUseAgora && jsonParse.agora != null
                && jsonParse.agora.chn != null && jsonParse.agora.chn.size() > 0);
    }

    /**
     * Result code of an old answer: 256 for result value 1001, otherwise from the error value.
     */
    static int toSDKResult(int resultValue, int errorValue) {
        if (resultValue == OLD_RESULT_OK) {
            return 256;
        }
        // Only the error value decides a failure. Example: result 1000 with error 1012 gives -261.
        // An unknown error value gives -274.
        switch (errorValue) {
            case 1011:
                return -260;
            case 1012:
                return -261;
            case 1013:
                return -259;
            case -11:
            case -12:
                return -276;
            default:
                return -274;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Old request framing (also used by RecordFileHelper and CloudServiceHelper)
    // ---------------------------------------------------------------------------------------

    /**
     * Builds an old request (layout in the class comment) of at least minSize bytes.
     */
    static byte[] createOldRequest(int cmd, int deviceID, String domain, int port, String username, String password,
                                   int param, String payload, int minSize) {
        byte[] payloadBytes = payload != null ? payload.getBytes(StandardCharsets.UTF_8) : new byte[0];
        // The buffer is at least the header plus the payload. Example: a 40-byte payload with
        // minSize 256 gives 296 bytes; a login is padded to the larger login buffer size.
        byte[] buffer = new byte[Math.max(minSize, OLD_REQUEST_HEADER_SIZE + payloadBytes.length)];
        // Unused bytes must be zero: they end the text fields and fill the padding.
        Arrays.fill(buffer, (byte) 0);
        Functions.IntToBytes(cmd, buffer, 0);
        Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
        Functions.IntToBytes(deviceID, buffer, 8);
        Functions.IntToBytes(port, buffer, 12);
        // Text is cut at the field size in UTF-8 bytes, so a 64-byte domain has no closing zero,
        // and a multibyte character can be split.
        copyText(domain, buffer, 16, 64);
        copyText(username, buffer, 80, 32);
        System.arraycopy(OLD_REQUEST_MARKER, 0, buffer, 112, OLD_REQUEST_MARKER.length);
        String strRandomKey = Functions.getCharAndNumr(16);
        // Exactly 16 bytes are copied, so the random string must give at least 16 ASCII bytes or
        // arraycopy throws.
        System.arraycopy(strRandomKey.getBytes(StandardCharsets.US_ASCII), 0, buffer, 116, 16);
        Functions.IntToBytes(param, buffer, 132);
        // A new random key per request means the same password is encrypted differently each time;
        // the receiver reads the key at offset 116.
        byte[] encryptPwd = encryptOldPassword(password, strRandomKey);
        // When encryption fails or the result is over 112 bytes, the length stays 0 and the
        // request goes out without a password.
        if (encryptPwd != null && encryptPwd.length <= OLD_PASSWORD_MAX_SIZE) {
            Functions.IntToBytes(encryptPwd.length, buffer, 136);
            System.arraycopy(encryptPwd, 0, buffer, 140, encryptPwd.length);
        }
        // The payload always starts at 256; any padding up to minSize follows it.
        Functions.IntToBytes(payloadBytes.length, buffer, 252);
        System.arraycopy(payloadBytes, 0, buffer, OLD_REQUEST_HEADER_SIZE, payloadBytes.length);
        return buffer;
    }

    /**
     * The password as old requests carry it: GlobalDefines.changeDevPwd(password) encrypted with
     * sRandomKey, then with the request's random key. Null when encryption fails.
     */
    static byte[] encryptOldPassword(String password, String strRandomKey) {
        // A null password is treated as the empty string.
        String strPwd = GlobalDefines.changeDevPwd(password != null ? password : "");
        // The order matters: first sRandomKey, then the request's random key, so the receiver
        // undoes them in the reverse order.
        byte[] first = Functions.encrypt(strPwd.getBytes(StandardCharsets.UTF_8), sRandomKey.getBytes(StandardCharsets.US_ASCII));
        if (first == null) {
            return null;
        }
        return Functions.encrypt(first, strRandomKey.getBytes(StandardCharsets.US_ASCII));
    }

    private static void copyText(String text, byte[] buffer, int offset, int maxLength) {
        if (text == null) {
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, maxLength));
    }

    /**
     * An old answer: its command, result value, error value and body text.
     */
    static class OldResponse {
        /**
         * Little-endian values from the 16-byte answer header. body stays null when the body
         * length is 0 or below.
         */
        int cmd;
        int resultValue;
        int errorValue;
        String body;
    }

    /**
     * Sends the request on the socket, reads the answer and closes the socket. Null when nothing
     * or only part of the answer arrived within timeout ms.
     */
    static OldResponse exchangeOld(Socket socket, byte[] request, int timeout) {
        InputStream in = null;
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            in = socket.getInputStream();
            out.write(request, 0, request.length);
            out.flush();
            byte[] header = new byte[OLD_RESPONSE_HEADER_SIZE];
            // A short read within the timeout counts as no answer.
            if (Functions.readBuffer(in, header, 0, header.length, timeout) < header.length) {
                return null;
            }
            OldResponse response = new OldResponse();
            response.cmd = Functions.BytesToInt(header, 0);
            response.resultValue = Functions.BytesToInt(header, 4);
            response.errorValue = Functions.BytesToInt(header, 8);
            int bodyLength = Functions.BytesToInt(header, 12);
            if (bodyLength > 0) {
                byte[] body = new byte[bodyLength];
                if (Functions.readBuffer(in, body, 0, bodyLength, timeout) < bodyLength) {
                    return null;
                }
                response.body = new String(body, StandardCharsets.UTF_8);
            }
            return response;
        } catch (IOException e) {
            LogUtils.e(TAG, "exchangeOld: " + e.toString());
            return null;
        } finally {
            // The socket is always closed here, so each socket carries exactly one request;
            // callers must not reuse it.
            Functions.closeSocket(socket, in, out);
        }
    }

    /**
     * Opens the connection for an old request on a logged-in device: its LAN address when the
     * login was made on the LAN, else the relay server of the login.
     */
    static Socket connectOld(LoginHandle loginHandle, int timeout) {
        // The LAN is tried only for a LAN login; when the connection there fails, the relay server
        // of the login is used.
        if (loginHandle.isbInLan() && Functions.isIpAddress(loginHandle.getStrLanIP())) {
            Socket socket = Functions.connectToServer(loginHandle.getStrLanIP(), loginHandle.getnPort(), timeout);
            if (socket != null) {
                return socket;
            }
        }
        return Functions.connectToMRServer(loginHandle.getStrMRServer(), loginHandle.getnMRPort(), timeout, loginHandle.getnDeviceID());
    }

    // ---------------------------------------------------------------------------------------
    // Device state (old platform) and the state of a device being added
    // ---------------------------------------------------------------------------------------

    /**
     * Asks the online server (Defines._OnLinePort on the device's relay server) for the device's
     * state. nResult is 1001 when the server answered; the answer's body holds online (1 online,
     * 0 offline), alarm (the alarm switch), update (1 when a new firmware is ready) and version.
     * Null when the server cannot be reached.
     */
    public static DeviceStatus getDeviceStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        InfoCollectManager.createOnlineStateInfo(deviceInfo.getnDevID());
        // With no relay server in the DeviceInfo, the default server is asked.
        String host = deviceInfo.getStrMRServer() != null && deviceInfo.getStrMRServer().length() > 0
                ? deviceInfo.getStrMRServer() : Defines._MRServer;
        InfoCollectManager.saveOnlineStateForwardInfo(InfoCollectManager.IP_TYPE_MR_SERVER_IP, host, Defines._OnLinePort);
        Socket socket = Functions.connectToServer(host, Defines._OnLinePort, LAN_TIMEOUT, deviceInfo.getnDevID());
        if (socket == null) {
            InfoCollectManager.saveOnlineStateErrorInfo(InfoCollectManager.ERROR_TYPE_SOCKET_IS_NULL, "connect online server fail");
            return null;
        }
        byte[] request = createOldRequest(CMD_DEVICE_STATE, deviceInfo.getnDevID(), deviceInfo.getStrDomain(), deviceInfo.getnPort(),
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), 0, null, OLD_REQUEST_HEADER_SIZE);
        OldResponse response = exchangeOld(socket, request, LAN_TIMEOUT);
        if (response == null || response.cmd != CMD_DEVICE_STATE_RESP) {
            InfoCollectManager.saveOnlineStateErrorInfo(InfoCollectManager.ERROR_TYPE_RECEIVE_DATA_ERROR, "no state answer");
            return null;
        }
        InfoCollectManager.saveOnlineStateResultInfo(response.cmd, response.resultValue, response.errorValue);
        DeviceStatus status = new DeviceStatus();
        status.setDeviceId(deviceInfo.getnDevID());
        // nResult is the raw result value (1001 on success), not the 256 that login returns.
        status.setnResult(response.resultValue);
        if (response.resultValue == OLD_RESULT_OK && response.body != null) {
            try {
                JSONObject body = new JSONObject(response.body);
                // optInt gives 0 for a missing field, so a missing "online" reads as offline.
                status.setnOnlineStat(body.optInt("online"));
                status.setnAlarmStat(body.optInt("alarm"));
                status.setCanUpdate(body.optInt("update") == 1);
                status.setUpdateVersion(body.optInt("version"));
            } catch (JSONException e) {
                // A body that is not JSON gives -258, with the fields left unset.
                status.setnResult(-258);
            }
        }
        return status;
    }

    /**
     * Asks the relay server whether the device came online since startTime (ms), to confirm that
     * a network configuration reached it. nResult 1001 and nOnlineStat 1 when it did; nServerIP is
     * the address of the server that answered.
     */
    public static SearchStateResult getSearchStatFromMR(DeviceInfo deviceInfo, long startTime) {
        SearchStateResult result = new SearchStateResult();
        // -257 covers a null device, an unreachable server, and a missing or mismatched answer
        // alike.
        result.setnResult(-257);
        if (deviceInfo == null) {
            return result;
        }
        Socket socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), MR_TIMEOUT, deviceInfo.getnDevID());
        if (socket == null) {
            return result;
        }
        String strServer = socket.getInetAddress().getHostAddress();
        JSONObject payload = new JSONObject();
        try {
            // startTime goes to the server in milliseconds.
            payload.put("since", startTime);
        } catch (JSONException e) {
            return result;
        }
        byte[] request = createOldRequest(CMD_SEARCH_STATE, deviceInfo.getnDevID(), deviceInfo.getStrDomain(), deviceInfo.getnPort(),
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), 0, payload.toString(), OLD_REQUEST_HEADER_SIZE);
        OldResponse response = exchangeOld(socket, request, MR_TIMEOUT);
        if (response == null || response.cmd != CMD_SEARCH_STATE_RESP) {
            return result;
        }
        result.setnResult(response.resultValue);
        result.setnServerIP(strServer);
        if (response.body != null) {
            try {
                result.setnOnlineStat(new JSONObject(response.body).optInt("online"));
            } catch (JSONException e) {
                result.setnResult(-258);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // New platform: key exchange, call signal, state, LAN password, binding
    // ---------------------------------------------------------------------------------------

    /**
     * Key exchange with a device on the LAN (new platform, port 8089): the phone sends its public
     * key cK and cS = md5(changeDevPwd(password) + cK); the device answers with its public key dK,
     * dS = md5(changeDevPwd(password) + dK), the session id, the permission and whether the
     * password is still the original one. Result 256 with sid and sKey when the device proved the
     * same password, -261 for a wrong password, -257 when the device cannot be reached, else the
     * device's code (1109, 1110 ...). Never null.
     */
    public static KeyExchangeLanResult keyExchangeByLanSync(String strIP, int nPort, String strPassword) {
        LogUtils.d(TAG, "keyExchangeByLanSync() called with: ip = [" + strIP + "], port = [" + nPort + "]");
        KeyExchangeLanResult result = new KeyExchangeLanResult();
        result.setResult(-257);
        // NO_WRAP keeps newlines out of the JSON and out of the text that is hashed for cS.
        String cK = Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP);
        String strPwd = GlobalDefines.changeDevPwd(strPassword != null ? strPassword : "");
        JSONObject params = new JSONObject();
        try {
            params.put("cK", cK);
            // cS ties the password to this phone's key: md5 of the changed password followed by
            // the Base64 key text.
            params.put("cS", GlobalDefines.md5(strPwd + cK));
        } catch (JSONException e) {
            return result;
        }
        // The device must echo this id; isResultOk rejects an answer with another id, channel or
        // method.
        int randomId = Protocol.createRandomId();
        byte[] request = Protocol.createCommonJsonRequestBuffer(false, 1, Protocol.CMD_COMMON_IOT,
                Protocol.METHOD_ID_KEY_EXCHANGE_REQUEST, (short) 1, (byte) Protocol.SECURE_TYPE_NO, (byte) 0,
                Protocol.createMagicNum(), randomId, params, null);
        ResponseHeader[] header = new ResponseHeader[1];
        String json = exchangeJson(strIP, nPort, request, header, null);
        if (json == null) {
            return result;
        }
        KeyExchangeLanJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(json, KeyExchangeLanJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "keyExchangeByLanSync: parse fail! e=" + e.toString());
        }
        // A mismatched or unparseable answer is reported as -257, like no answer at all.
        if (jsonParse == null || !Protocol.isResultOk(jsonParse, 1, randomId, header[0], Protocol.METHOD_ID_KEY_EXCHANGE_RESPONSE)) {
            return result;
        }
        int code = jsonParse.getResult().getCode();
        if (code == Protocol.RESULT_CODE_OK) {
            KeyExchangeLanJsonParse.DataBean.VerifyBean verify = jsonParse.getData() != null ? jsonParse.getData().getVerify() : null;
            if (verify == null || verify.getdK() == null) {
                return result;
            }
            // The device's signature is checked before any key is derived, so a device holding
            // another password yields -261 and no session.
            if (!isDeviceSignatureValid(strPassword, verify.getdK(), verify.getdS())) {
                result.setResult(-261);
                return result;
            }
            byte[] sKey = ED25519Utils.getSKeyByte(Base64.decode(verify.getdK(), Base64.NO_WRAP));
            if (sKey == null) {
                return result;
            }
            result.setResult(256);
            result.setSid(verify.getSid());
            result.setPerm(verify.getPerm());
            result.setOrigin(verify.getOrigin());
            result.setsKey(sKey);
        } else if (code == Protocol.RESULT_CODE_VALUE_NOT_MATCH) {
            result.setResult(-261);
        } else {
            result.setResult(code);
        }
        LogUtils.d(TAG, "keyExchangeByLanSync() returned: " + result.getResult());
        return result;
    }

    /**
     * True when dS is md5(changeDevPwd(password) + dK), i.e. the device holds the same password.
     */
    static boolean isDeviceSignatureValid(String strPassword, String dK, String dS) {
        String strPwd = GlobalDefines.changeDevPwd(strPassword != null ? strPassword : "");
        // The hex case of the md5 may differ between the two sides; a null dS never matches.
        return dS != null && dS.equalsIgnoreCase(GlobalDefines.md5(strPwd + dK));
    }

    /**
     * Key exchange through the key exchange server, for a device out of reach of the LAN: the
     * server passes this phone's public key to the device (tr) and answers with the session id.
     * The session key is the shared secret of this phone's key pair and the device's public key
     * pKey (Base64, from the cloud). Result 256 on success; 1103 when pKey is missing or the
     * device rejects it (fetch a new one); -277 when the device is offline; 1007 when the token
     * expired; -257 without an answer. Never null.
     */
    public static KeyExchangeHttpsResult keyExchangeFromHttpsSync(String token, int deviceID, int channel, String pKey, int timeout) {
        LogUtils.d(TAG, "keyExchangeFromHttpsSync() called with: did = [" + deviceID + "], channel = [" + channel + "]");
        KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
        result.setResult(-257);
        // A missing key is reported as a public key error, so loginNewPlatform fetches one and
        // retries.
        if (pKey == null || pKey.length() == 0) {
            result.setResult(Protocol.RESULT_CODE_PUBLIC_KEY_ERROR);
            return result;
        }
        // Seconds, taken once so the URL and the signature carry the same value.
        long curSecs = System.currentTimeMillis() / 1000L;
        JSONObject reqJsonObj = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("cK", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            reqJsonObj.put("access_token", token);
            reqJsonObj.put("device_id", deviceID);
            reqJsonObj.put("tr", Protocol.createCommonJsonHeader(channel, Protocol.METHOD_ID_KEY_EXCHANGE_REQUEST,
                    Protocol.createRandomId(), params));
        } catch (JSONException e) {
            return result;
        }
        String url = (GlobalConfiguration.sIsAssignIotKeyExchangeServer ? GlobalConfiguration.sAssignIotKeyExchangeServer
                : HttpUtils.IOT_HTTPS_KEY_EXCHANGE_PREFIX) + "/v1/app/key_exchange"
                + "?signature=" + sign(reqJsonObj, curSecs) + "&timestamp=" + curSecs;
        String strBody = postJsonSync(url, null, reqJsonObj, timeout);
        if (strBody == null) {
            return result;
        }
        KeyExchangeHttpsJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(strBody, KeyExchangeHttpsJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "keyExchangeFromHttpsSync: parse fail! e=" + e.toString());
        }
        if (jsonParse == null) {
            return result;
        }
        if (jsonParse.getCode() != Protocol.RESULT_CODE_OK) {
            // This is the server's own code; the device's code is inside tr and is checked only
            // when the server succeeded.
            result.setResult(jsonParse.getCode() == Protocol.EXCH_OK_IPC_OFFLINE ? -277 : jsonParse.getCode());
            return result;
        }
        if (jsonParse.getTR() == null || jsonParse.getTR().getResult() == null) {
            return result;
        }
        int code = jsonParse.getTR().getResult().getCode();
        if (code != Protocol.RESULT_CODE_OK) {
            result.setResult(code);
            return result;
        }
        byte[] sKey = null;
        try {
            // The session key is derived here from the device's public key; the server never sends
            // it. Base64 that cannot be decoded is reported as a public key error.
            sKey = ED25519Utils.getSKeyByte(Base64.decode(pKey, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "keyExchangeFromHttpsSync: bad pKey");
        }
        if (sKey == null) {
            result.setResult(Protocol.RESULT_CODE_PUBLIC_KEY_ERROR);
            return result;
        }
        result.setResult(256);
        // sid is 0 when the answer holds no data.
        result.setSid(jsonParse.getTR().getData() != null ? jsonParse.getTR().getData().getSid() : 0);
        result.setsKey(sKey);
        return result;
    }

    /**
     * Asks the device's stream server (found through the dispatch server) to open a channel to the
     * device for the given signal type (Protocol.SIGNAL_CALL_TYPE_*). Result 256 with the
     * transport server (domain, IP, port) and the channel handle and token; -277 when the device
     * is offline; -257 without an answer. Never null.
     */
    public static CallSignalHttpsResult callSignalFromHttpsSync(String token, int deviceID, String model, byte type, int timeout) {
        LogUtils.d(TAG, "callSignalFromHttpsSync() called with: did = [" + deviceID + "], model = [" + model + "], type = [" + type + "]");
        CallSignalHttpsResult result = new CallSignalHttpsResult();
        result.setResult(-257);
        // The cached dispatch result is used first; the network is asked only when there is none
        // or it failed.
        DispatchHttpResult dispatchHttpResult = DispatchUtils.getDispatchHttpResultNew(deviceID);
        if (dispatchHttpResult == null || dispatchHttpResult.getResult() != 256) {
            dispatchHttpResult = DispatchUtils.dispatchFromHttpSyncNew(deviceID, true, timeout);
        }
        if (dispatchHttpResult == null || dispatchHttpResult.getResult() != 256) {
            return result;
        }
        JSONObject reqJsonObj = new JSONObject();
        try {
            reqJsonObj.put("access_token", token);
            reqJsonObj.put("device_id", deviceID);
            reqJsonObj.put("model", model);
            reqJsonObj.put("type", type);
        } catch (JSONException e) {
            return result;
        }
        // Each server of the list is tried by domain, then by IP, until one answers.
        DispatchTransInfo transInfo = DispatchUtils.getNextDispatchTransInfo(null, dispatchHttpResult.getDispatchList());
        while (transInfo != null) {
            // The timestamp and signature are made fresh for each server tried.
            long curSecs = System.currentTimeMillis() / 1000L;
            String url = "https://" + transInfo.getHost() + ":" + transInfo.getCallPort() + "/v1/app/call_signal"
                    + "?signature=" + sign(reqJsonObj, curSecs) + "&timestamp=" + curSecs;
            String strBody = postJsonSync(url, null, reqJsonObj, timeout);
            // A missing body or a body that is not JSON moves on to the next server. Any parsed
            // answer, even an error, ends the loop.
            if (strBody != null) {
                CallSignalHttpsJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(strBody, CallSignalHttpsJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, "callSignalFromHttpsSync: parse fail! e=" + e.toString());
                }
                if (jsonParse != null) {
                    // The transport values are filled in even for an error answer.
                    result.setDomain(transInfo.getDomain());
                    result.setTRSIP(transInfo.getIp());
                    result.setTRSPort(transInfo.getTransPort());
                    if (jsonParse.getCode() == Protocol.RESULT_CODE_OK && jsonParse.getMR() != null
                            && jsonParse.getMR().getResult() != null) {
                        result.setResult(256);
                        result.setChannelHandle(jsonParse.getMR().getResult().getChannelHandle());
                        result.setChannelToken(jsonParse.getMR().getResult().getChannelToken());
                    } else if (jsonParse.getCode() == Protocol.EXCH_OK_IPC_OFFLINE) {
                        result.setResult(-277);
                    } else {
                        result.setResult(jsonParse.getCode());
                    }
                    return result;
                }
            }
            transInfo = DispatchUtils.getNextDispatchTransInfo(transInfo.getHost(), dispatchHttpResult.getDispatchList());
        }
        return result;
    }

    /**
     * callSignalFromHttpsSync on a thread of its own. The callback gets 256 and the result when a
     * server answered (the result's own code tells whether the channel is open), or -257 and null.
     * False when there is no callback.
     */
    public static boolean callSignalFromHttpsAsyncWithDispatch(final String token, final int deviceID, final String model,
                                                               final byte type, final ICallSignalCallback callback) {
        if (callback == null) {
            return false;
        }
        // One thread per call; the callback runs on that thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallSignalHttpsResult result = callSignalFromHttpsSync(token, deviceID, model, type, 30 * 1000);
                // -257 only when no server gave a parseable answer; every other code reaches the
                // callback inside a result with 256.
                if (result.getResult() == -257) {
                    callback.onCallSignal(-257, null);
                } else {
                    callback.onCallSignal(256, result);
                }
            }
        }, "CallSignal-" + deviceID).start();
        return true;
    }

    /**
     * States of new-platform devices from the device model server: one DeviceStatus per device of
     * the answer (nResult 1001), or null when the server gave no valid answer.
     */
    public static List<DeviceStatus> getDeviceStatusFromHttpsSync(List<Integer> deviceIDs, List<String> models, int timeout) {
        if (deviceIDs == null || deviceIDs.size() == 0) {
            return null;
        }
        long curSecs = System.currentTimeMillis() / 1000L;
        JSONObject reqJsonObj = new JSONObject();
        try {
            JSONArray dids = new JSONArray();
            for (Integer did : deviceIDs) {
                dids.put(did);
            }
            JSONArray modelArray = new JSONArray();
            // Null models give an empty array, not a missing field.
            if (models != null) {
                for (String model : models) {
                    modelArray.put(model);
                }
            }
            reqJsonObj.put("dids", dids);
            reqJsonObj.put("models", modelArray);
            // The timestamp goes in the body here, and the signature in a header instead of the
            // URL.
            reqJsonObj.put("timestamp", curSecs);
        } catch (JSONException e) {
            return null;
        }
        String url = (GlobalConfiguration.sIsAssignIotDevModelServer ? GlobalConfiguration.sAssignIotDevModelServer
                : HttpUtils.IOT_HTTP_DEV_MODEL_PREFIX) + "/v1/app/devstatus";
        String strBody = postJsonSync(url, sign(reqJsonObj, curSecs), reqJsonObj, timeout);
        if (strBody == null) {
            return null;
        }
        GetDeviceStatusHttpsJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(strBody, GetDeviceStatusHttpsJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDeviceStatusFromHttpsSync: parse fail! e=" + e.toString());
        }
        // This server succeeds with SHADOW_OK, not RESULT_CODE_OK.
        if (jsonParse == null || jsonParse.getCode() != Protocol.SHADOW_OK || jsonParse.getDevices() == null) {
            return null;
        }
        List<DeviceStatus> list = new ArrayList<>();
        for (GetDeviceStatusHttpsJsonParse.DevicesObject device : jsonParse.getDevices()) {
            if (device == null) {
                continue;
            }
            DeviceStatus status = new DeviceStatus();
            // 1001 matches what getDeviceStatus reports for an answered query.
            status.setnResult(OLD_RESULT_OK);
            status.setDeviceId(device.getDevice_id());
            status.setnOnlineStat(device.getStatus());
            status.setnAlarmStat(device.getAlarm_status());
            status.setCanUpdate(device.getUpdate_status() == 1);
            status.setUpdateVersion(device.getUpdate_ipc_version());
            list.add(status);
        }
        return list;
    }

    /**
     * Changes the LAN password of a new-platform device (request encrypted with the session key).
     * 256 on success, 1104 when the session expired (exchange keys again), -261 when the old
     * password is wrong, -257 when the device cannot be reached, else the device's code.
     */
    public static int changeLanPassSync(LoginHandle loginHandle, String oldPassword, String newPassword) {
        if (loginHandle == null) {
            return -274;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("action", Protocol.LAN_PASS_ACT_CHANGE_PWD);
            // Both passwords are transformed as in the key exchange, so the new password works
            // with keyExchangeByLanSync later.
            params.put("old", GlobalDefines.changeDevPwd(oldPassword != null ? oldPassword : ""));
            params.put("new", GlobalDefines.changeDevPwd(newPassword != null ? newPassword : ""));
        } catch (JSONException e) {
            return -274;
        }
        int randomId = Protocol.createRandomId();
        byte[] request = Protocol.createCommonJsonRequestBuffer(false, 1, Protocol.CMD_COMMON_IOT,
                Protocol.METHOD_ID_IOTC_LANPASS_REQUEST, (short) 1, (byte) Protocol.SECURE_TYPE_AES128_CBC,
                (byte) loginHandle.getSid(), Protocol.createMagicNum(), randomId, params, loginHandle.getsKey());
        if (request == null) {
            return -274;
        }
        ResponseHeader[] header = new ResponseHeader[1];
        // The request always goes straight to the handle's LAN address and port, never through a
        // server.
        String json = exchangeJson(loginHandle.getStrLanIP(), loginHandle.getnPort(), request, header, loginHandle.getsKey());
        if (json == null) {
            return -257;
        }
        ChangeLanPassJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(json, ChangeLanPassJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "changeLanPassSync: parse fail! e=" + e.toString());
        }
        if (jsonParse == null || !Protocol.isResultOk(jsonParse, 1, randomId, header[0], Protocol.METHOD_ID_IOTC_LANPASS_RESPONSE)) {
            // A mismatched or unparseable answer gives -257, as when the device cannot be reached.
            return -257;
        }
        int code = jsonParse.getResult().getCode();
        if (code == Protocol.RESULT_CODE_OK) {
            return 256;
        } else if (code == Protocol.RESULT_CODE_VALUE_NOT_MATCH) {
            return -261;
        }
        return code;
    }

    /**
     * Sends the binding request to a new-platform device on its hotspot (sAPDeviceIP): action
     * (Protocol.BIND_ACTION_*), the fast PIN, the PIN code, the bind information and the user id.
     * Returns the device's code (1000 accepted, 1107 busy with an earlier request), or -257 when
     * it cannot be reached.
     */
    public static int requestBindIotDeviceByAP(int action, String fastPin, int pinCode, String bindInfo, int userID, long timeout) {
        LogUtils.d(TAG, "requestBindIotDeviceByAP() called with: action = [" + action + "], pinCode = [" + pinCode + "]");
        JSONObject params = Protocol.createBindInfoJsonObj(action, fastPin, pinCode, bindInfo, userID, timeout);
        int randomId = Protocol.createRandomId();
        byte[] request = Protocol.createCommonJsonRequestBuffer(false, 1, Protocol.CMD_COMMON_IOT,
                Protocol.METHOD_ID_IOTC_BIND_ACK_REQUEST, (short) 1, (byte) Protocol.SECURE_TYPE_NO, (byte) 0,
                Protocol.createMagicNum(), randomId, params, null);
        ResponseHeader[] header = new ResponseHeader[1];
        // A fixed address and the default port: the phone must be joined to the device's hotspot.
        String json = exchangeJson(sAPDeviceIP, Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT, request, header, null);
        if (json == null) {
            return -257;
        }
        BaseResultJsonParse jsonParse = null;
        try {
            jsonParse = new Gson().fromJson(json, BaseResultJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "requestBindIotDeviceByAP: parse fail! e=" + e.toString());
        }
        if (jsonParse == null || !Protocol.isResultOk(jsonParse, 1, randomId, header[0], Protocol.METHOD_ID_IOTC_BIND_ACK_RESPONSE)) {
            return -257;
        }
        return jsonParse.getResult().getCode();
    }

    /**
     * True when the Wi-Fi name is a device hotspot ("HSC_<id>" or "MV<id>", quotes allowed).
     */
    public static boolean checkIsAP(String ssid) {
        // Only a positive id parsed from the name counts as a hotspot.
        return GlobalDefines.parseDeviceIDFormAPName(ssid) > 0;
    }

    // ---------------------------------------------------------------------------------------
    // Transport helpers
    // ---------------------------------------------------------------------------------------

    /**
     * Sends a Protocol JSON request to ip:port and returns the answer's JSON text (decrypted with
     * sKey when the answer is encrypted), with its header in header[0]; null on any failure.
     */
    static String exchangeJson(String ip, int port, byte[] request, ResponseHeader[] header, byte[] sKey) {
        if (request == null) {
            return null;
        }
        Socket socket = Functions.connectToServer(ip, port, LAN_TIMEOUT);
        if (socket == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            in = socket.getInputStream();
            out.write(request, 0, request.length);
            out.flush();
            byte[] headerBytes = new byte[Protocol.COMMON_HEADER_LENGTH];
            // Each read waits up to 8 s, whatever the 5 s connect timeout.
            if (Functions.readBuffer(in, headerBytes, 0, headerBytes.length, 8 * 1000) < headerBytes.length) {
                return null;
            }
            ResponseHeader responseHeader = Protocol.parseResponseHeader(headerBytes);
            // An answer with no data counts as a failure, so callers always get JSON text or null.
            if (responseHeader == null || responseHeader.cmd != Protocol.CMD_COMMON_IOT || responseHeader.dataSize <= 0) {
                return null;
            }
            byte[] data = new byte[responseHeader.dataSize];
            if (Functions.readBuffer(in, data, 0, data.length, 8 * 1000) < data.length) {
                return null;
            }
            // header[0] is set only on success; callers read it only after a non-null result.
            header[0] = responseHeader;
            // Whether sKey is used depends on the answer's secure type; unencrypted exchanges pass
            // null.
            return Protocol.decryptJsonData(data, data.length, responseHeader.secureType, sKey);
        } catch (IOException e) {
            LogUtils.e(TAG, "exchangeJson: " + e.toString());
            return null;
        } finally {
            Functions.closeSocket(socket, in, out);
        }
    }

    /**
     * Signature of the IoT cloud requests: md5(md5(json + timestamp) + secret).
     */
    static String sign(JSONObject reqJsonObj, long curSecs) {
        // The timestamp is added as decimal seconds right after the JSON text; the server must see
        // the same text and seconds to match.
        return GlobalDefines.md5(GlobalDefines.md5(reqJsonObj.toString() + curSecs) + CLOUD_SIGN_SECRET);
    }

    /**
     * POSTs the JSON (with the signature in a "Signature" header when one is given) and returns
     * the body of a successful answer, or null; waits at most timeout ms.
     */
    static String postJsonSync(String url, String signatureHeader, JSONObject reqJsonObj, int timeout) {
        Request.Builder builder;
        try {
            builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqJsonObj.toString()))
                    .cacheControl(CacheControl.FORCE_NETWORK);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "postJsonSync: bad url " + url);
            return null;
        }
        if (signatureHeader != null) {
            builder.addHeader("Signature", signatureHeader);
        }
        Response response = null;
        try {
            // newBuilder shares the connection pool of the common client and changes only the
            // timeout of this call.
            response = OkHttpUtils.getInstance().newBuilder()
                    .callTimeout(Math.max(timeout, 0), TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(builder.build())
                    .execute();
            // A non-2xx answer gives null, and callers treat it as no answer.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            LogUtils.e(TAG, "postJsonSync: " + url + " " + e.toString());
            return null;
        } finally {
            if (response != null) {
                // Closing in finally frees the connection on every path, also after string() has
                // read the body.
                response.close();
            }
        }
    }
}
