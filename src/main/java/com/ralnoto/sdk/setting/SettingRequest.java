package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.JudgoEnum;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * One old-platform setting request (account, alarm, time, network, IP, record, and the PTZX
 * point control of sdk.media's PTZXController) and its reply,
 * sent the way DeviceParamSetting and DevicePrivateControlSetting send theirs:
 * <ul>
 * <li>to the device: [command][device id][1][login handle][payload from 13] (_EX command, login
 * version 3 and up), or [command][user name 32][password 32][device id][payload from 72] for an
 * older login; at least 256 bytes;</li>
 * <li>through the relay (MR) server: the 881 envelope with the device's address and credentials,
 * the _EX command at 130 and the payload from 134, its part past 82 bytes continued after the
 * key tail at 316; at least 412 bytes.</li>
 * </ul>
 * A reply starts with [response command][result][error]; see parseReply.
 */
public final class SettingRequest {
    private static final String TAG = "SettingRequest";
    private static final int DEVICE_REQUEST_SIZE = 256;
    private static final int RELAY_REQUEST_SIZE = 412;
    private static final int RELAY_PAYLOAD_OFFSET = 134;
    /**
     * 216 - 134 = 82, the payload bytes that fit before the key tail.
     */
    private static final int RELAY_KEY_TAIL_OFFSET = 216;
    /**
     * 216 + 100: the payload resumes after the 100-byte key tail.
     */
    private static final int RELAY_PAYLOAD_REST_OFFSET = 316;
    private static final int REPLY_HEADER_SIZE = 12;
    /**
     * The direct device connection gets a shorter wait than the relay.
     */
    private static final int DEVICE_TIMEOUT = 2000;
    private static final int RELAY_TIMEOUT = 8000;
    private static final int REPLY_TIMEOUT = 5000;

    private final int mCommand;
    private final int mResponse;
    private final int mCommandEx;
    private final int mResponseEx;
    private final int mRelayCommand;

    /**
     * A set request: the command pair of a login below version 3 and the _EX pair of later
     * logins (taken from Defines); the relay envelope is 881.
     */
    public SettingRequest(int command, int response, int commandEx, int responseEx) {
        // Always a write envelope; reads use the five-argument constructor.
        this(command, response, commandEx, responseEx, Defines.NV_IPC_REMOTE_SET_REQUEST);
    }

    /**
     * @param relayCommand 880 (NV_IPC_REMOTE_GET_REQUEST) for a read, 881 for a write
     */
    SettingRequest(int command, int response, int commandEx, int responseEx, int relayCommand) {
        mCommand = command;
        mResponse = response;
        mCommandEx = commandEx;
        mResponseEx = responseEx;
        mRelayCommand = relayCommand;
    }

    /**
     * Sends the payload and returns the result: 256 done, -257 no route answered, -259 no right,
     * -260 no such user, -261 wrong password, -274 refused, -275 not supported, -276 login
     * expired. In the LAN the device is tried first (LAN address, then public address) and the
     * relay last; otherwise the relay first.
     */
    public int send(DeviceInfo device, LoginHandle loginHandle, byte[] payload) {
        // Returns without touching the network, with the same code as no answer.
        if (device == null || loginHandle == null) {
            return -257;
        }
        // In this mode only the relay is tried, never the device directly.
        if (GlobalConfiguration.isBetaMode && GlobalConfiguration.sIsMandatoryUseWAN) {
            return sendByRelay(device, payload);
        }
        int result = -257;
        if (loginHandle.isbInLan()) {
            // The LAN address is tried only if it parses as an IP address.
            if (Functions.isIpAddress(loginHandle.getStrLanIP())) {
                result = sendToDevice(loginHandle.getStrLanIP(), loginHandle.getnPort(), device, loginHandle, payload);
            }
            // Falls back only on -257. A device that answers with any error, refusal included,
            // gives the final result.
            if (result == -257 && Functions.isIpAddress(device.getStrIP())) {
                result = sendToDevice(device.getStrIP(), device.getnPort(), device, loginHandle, payload);
            }
            if (result == -257) {
                result = sendByRelay(device, payload);
            }
        } else {
            // Outside the LAN the relay goes first, then the public address. The LAN address is
            // never tried.
            result = sendByRelay(device, payload);
            if (result == -257 && Functions.isIpAddress(device.getStrIP())) {
                result = sendToDevice(device.getStrIP(), device.getnPort(), device, loginHandle, payload);
            }
        }
        return result;
    }

    private int sendToDevice(String ip, int port, DeviceInfo device, LoginHandle loginHandle, byte[] payload) {
        byte[] request;
        int response;
        // Version 3 and later logins send the _EX command with the login handle. Older ones send
        // the user name and password instead.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            request = buildDeviceRequest(mCommandEx, device.getnDevID(), loginHandle.getlHandle(), payload);
            // The awaited response must belong to the same pair as the command, or parseReply
            // reports -257.
            response = mResponseEx;
        } else {
            request = buildLegacyRequest(mCommand, device.getStrUsername(),
                    GlobalDefines.changeDevPwd(device.getStrPassword()), device.getnDevID(), payload);
            response = mResponse;
        }
        return exchange(Functions.connectToServer(ip, port, DEVICE_TIMEOUT), request, response, device.getnDevID());
    }

    private int sendByRelay(DeviceInfo device, byte[] payload) {
        byte[] request = buildRelayRequest(mRelayCommand, device, GlobalDefines.changeDevPwd(device.getStrPassword()),
                Functions.getCharAndNumr(16), mCommandEx, payload);
        // The relay always uses the _EX pair, whatever the login version.
        return exchange(Functions.connectToMRServer(null, 0, RELAY_TIMEOUT, device.getnDevID()), request, mResponseEx,
                device.getnDevID());
    }

    private static int exchange(Socket socket, byte[] request, int response, int deviceID) {
        // No connection counts as no answer, so send moves to the next route.
        if (socket == null) {
            return -257;
        }
        InputStream in = null;
        OutputStream out = null;
        int result = -257;
        try {
            out = socket.getOutputStream();
            in = socket.getInputStream();
            out.write(request, 0, request.length);
            out.flush();
            // Only the 12-byte header is read; the rest of any reply is left unread.
            byte[] reply = new byte[REPLY_HEADER_SIZE];
            int size = Functions.readBuffer(in, reply, 0, REPLY_HEADER_SIZE, REPLY_TIMEOUT);
            result = parseReply(reply, size, response);
            // Called on any answer, refusals included, but not on -257.
            if (result != -257) {
                Functions.changeMRParam(deviceID, false);
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "exchange: " + e.toString());
        }
        Functions.closeSocket(socket, in, out);
        LogUtils.d(TAG, "exchange: response " + response + " result " + result);
        return result;
    }

    /**
     * [command][device id][1][login handle][payload from 13], zero-padded to 256 bytes.
     */
    static byte[] buildDeviceRequest(int command, int deviceID, int handle, byte[] payload) {
        // Grows past 256 only for a payload over 243 bytes. The 26-byte record item makes 39 bytes
        // of content in 256.
        byte[] buffer = new byte[Math.max(DEVICE_REQUEST_SIZE, 13 + payload.length)];
        Functions.IntToBytes(command, buffer, 0);
        Functions.IntToBytes(deviceID, buffer, 4);
        buffer[8] = 1;
        Functions.IntToBytes(handle, buffer, 9);
        System.arraycopy(payload, 0, buffer, 13, payload.length);
        return buffer;
    }

    /**
     * [command][user name 32][password 32][device id][payload from 72], zero-padded to 256 bytes.
     */
    static byte[] buildLegacyRequest(int command, String username, String password, int deviceID, byte[] payload) {
        // Grows past 256 only for a payload over 184 bytes.
        byte[] buffer = new byte[Math.max(DEVICE_REQUEST_SIZE, 72 + payload.length)];
        Functions.IntToBytes(command, buffer, 0);
        // Text longer than its field is cut with no terminator; shorter text leaves zeros behind
        // it.
        putText(buffer, 4, 32, username);
        putText(buffer, 36, 32, password);
        Functions.IntToBytes(deviceID, buffer, 68);
        System.arraycopy(payload, 0, buffer, 72, payload.length);
        return buffer;
    }

    /**
     * The relay envelope: 0 relay command (880 read, 881 write), 4 phone type, 8 domain (50), 58 port, 62 user name
     * (32), 94 the marker 127 111 95 100, 98 the one-off key (16), 114 the first 12 bytes of the
     * password encrypted twice (with LoginHelper.sRandomKey, then with the one-off key), 126
     * device id, 130 the command, 134 the payload (82 bytes), 216 the rest of the encrypted
     * password (100), 316 the rest of the payload.
     */
    static byte[] buildRelayRequest(int relayCommand, DeviceInfo device, String password, String randomKey, int command,
                                    byte[] payload) {
        // Payload beyond 82 bytes goes after the key tail. For example, 100 bytes gives rest 18
        // and a 412-byte buffer. 200 bytes gives rest 118 and 316 + 118 = 434 bytes.
        int rest = Math.max(0, payload.length - (RELAY_KEY_TAIL_OFFSET - RELAY_PAYLOAD_OFFSET));
        byte[] buffer = new byte[Math.max(RELAY_REQUEST_SIZE, RELAY_PAYLOAD_REST_OFFSET + rest)];
        Functions.IntToBytes(relayCommand, buffer, 0);
        Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
        putText(buffer, 8, 50, device.getStrDomain());
        Functions.IntToBytes(device.getnPort(), buffer, 58);
        putText(buffer, 62, 32, device.getStrUsername());
        // Stays all zero when there is no password or either encryption returns null; those zeros
        // then go out at 114 and 216.
        byte[] encrypted = new byte[112];
        if (password != null) {
            // The marker and the one-off key are written only when a password is given.
            buffer[94] = 127;
            buffer[95] = 111;
            buffer[96] = 95;
            buffer[97] = 100;
            putText(buffer, 98, 16, randomKey);
            // getBytes uses the platform's default charset.
            byte[] first = Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
            byte[] second = first != null ? Functions.encrypt(first, randomKey.getBytes()) : null;
            if (second != null) {
                // Pads with zeros or cuts to exactly the 112 bytes split between 114 and 216.
                encrypted = Arrays.copyOf(second, 112);
            }
            // Only 12 bytes fit before the device id at 126; the other 100 go at 216.
            System.arraycopy(encrypted, 0, buffer, 114, 12);
        }
        Functions.IntToBytes(device.getnDevID(), buffer, 126);
        Functions.IntToBytes(command, buffer, 130);
        // Copies at most 82 bytes here; the rest follows at 316.
        System.arraycopy(payload, 0, buffer, RELAY_PAYLOAD_OFFSET, payload.length - rest);
        System.arraycopy(encrypted, 12, buffer, RELAY_KEY_TAIL_OFFSET, 100);
        System.arraycopy(payload, payload.length - rest, buffer, RELAY_PAYLOAD_REST_OFFSET, rest);
        return buffer;
    }

    /**
     * Result of a reply of size bytes: the expected response command with result 1001 is 256; with
     * another result the error word maps to -276 (-11, -12: login expired), -260 (1011), -261
     * (1012), -259 (1013) or -274; command -100 or -300 (request not supported) is -275; anything
     * else, or fewer than 12 bytes, is -257 (no answer).
     */
    static int parseReply(byte[] reply, int size, int response) {
        // A short read counts as no answer.
        if (reply == null || size < REPLY_HEADER_SIZE) {
            return -257;
        }
        int command = Functions.BytesToInt(reply, 0);
        // Checked before the command match, because a not-supported reply carries its own command,
        // not the expected response.
        if (command == Defines.NV_IPC_NO_SUPORT__REQUEST || command == Defines.NV_IPC_NO_SUPORT__REQUEST_EX) {
            return -275;
        }
        // A reply to another command counts as no answer.
        if (command != response) {
            return -257;
        }
        // NV_RESULT_SUCCEED is 1001.
        if (Functions.BytesToInt(reply, 4) == Defines.NV_RESULT_SUCCEED) {
            return 256;
        }
        // The error word at 8 is only looked at when the result at 4 is not success.
        switch (Functions.BytesToInt(reply, 8)) {
            case -11:
            case -12:
                return -276;
            case 1011:
                return -260;
            case 1012:
                return -261;
            case 1013:
                return -259;
            default:
                return -274;
        }
    }

    /**
     * Writes the text's bytes at offset, cut to length; the field is zero elsewhere.
     */
    static void putText(byte[] buffer, int offset, int length, String text) {
        // A null text leaves the field all zero.
        if (text == null) {
            return;
        }
        byte[] bytes = text.getBytes();
        // The cut counts bytes, so a multi-byte character can be split at the field's end.
        System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, length));
    }

    /**
     * A switch as the device writes it: 1 on, 10 off.
     */
    static byte switchByte(boolean on) {
        return (byte) (on ? JudgoEnum.SWITCH_ON : JudgoEnum.SWITCH_OFF);
    }

    /**
     * The whole configuration of the device (getDeviceConfigureNewPlatform for a new-platform
     * login, else getDeviceConfigure); null when nothing could be asked.
     */
    static DeviceConfigInfo readDeviceConfig(DeviceInfo device, LoginHandle loginHandle) {
        // Null inputs give null, the same as nothing could be asked.
        if (device == null || loginHandle == null) {
            return null;
        }
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return DeviceConfigSetting.getDeviceConfigureNewPlatform(device, loginHandle);
        }
        return DeviceConfigSetting.getDeviceConfigure(device, loginHandle);
    }
}
