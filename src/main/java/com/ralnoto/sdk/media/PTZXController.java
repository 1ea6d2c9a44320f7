package com.ralnoto.sdk.media;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.SettingRequest;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * PTZX control of an old-platform device over the SDK's TCP path (SettingRequest: straight to the
 * device, or through the relay server), for the controls HSMediaPlayer cannot send on the play
 * stream. The action codes are those of HSMediaLibrary.setPTZXParam: 102 store the current
 * position as preset point number, 103 go to a preset point, 104 calibrate the PTZ.
 * <p>
 * Request: NV_IP_PTZX_REQUEST_EX (login version 3 and up) or NV_IP_PTZX_REQUEST (older logins),
 * answered with NV_IP_PTZX_RESPONSE_EX / NV_IP_PTZX_RESPONSE (NV_IPC_PTZX_CTRL_REQUEST, 374,
 * carries the cruise configuration of DevicePTZXCruiseSetting). Payload, laid out like the cruise
 * payload's head (single-byte action and point, 4-byte numbers little-endian):
 * <pre>
 *   0  action (102, 103, 104)
 *   1  point number (preset index from 0; the calibration flag for 104)
 *   2  value (4 bytes; the callers pass the device id)
 * </pre>
 */
public class PTZXController {
    private static final String TAG = "PTZXController";
    /**
     * One byte action, one byte point and four bytes of value: 1 + 1 + 4 = 6.
     */
    private static final int PAYLOAD_SIZE = 6;
    private static final SettingRequest PTZX_REQUEST = new SettingRequest(Defines.NV_IP_PTZX_REQUEST,
            Defines.NV_IP_PTZX_RESPONSE, Defines.NV_IP_PTZX_REQUEST_EX, Defines.NV_IP_PTZX_RESPONSE_EX);

    /**
     * Sends the action for point number to the device of the login. Returns 256 when the device
     * did it, else SettingRequest's codes (-257 no answer or no login, -274 refused, -275 not
     * supported, -276 login expired, -259/-260/-261 no right, no such user, wrong password).
     */
    public static int setPTZXPoint(LoginHandle loginHandle, int number, int action, int value) {
        // A missing login is answered with SettingRequest's no-login code without sending
        // anything.
        if (loginHandle == null) {
            return -257;
        }
        byte[] payload = new byte[PAYLOAD_SIZE];
        // The casts keep only the low 8 bits, so a point number of 256 is sent as 0 and 300 is
        // sent as 44.
        payload[0] = (byte) action;
        payload[1] = (byte) number;
        // Fills bytes 2 to 5, the last bytes of the payload.
        Functions.IntToBytes(value, payload, 2);
        int result = PTZX_REQUEST.send(deviceOf(loginHandle), loginHandle, payload);
        LogUtils.d(TAG, "setPTZXPoint: number " + number + " action " + action + " result " + result);
        return result;
    }

    /**
     * The device's address and credentials as the login copied them from its DeviceInfo.
     */
    private static DeviceInfo deviceOf(LoginHandle loginHandle) {
        // Built anew on each call from the login's current values. Fields the login does not carry
        // keep DeviceInfo's defaults.
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(loginHandle.getnDeviceID());
        device.setStrDomain(loginHandle.getStrDomain());
        device.setStrIP(loginHandle.getStrIP());
        device.setnPort(loginHandle.getnPort());
        device.setStrUsername(loginHandle.getStrUsername());
        device.setStrPassword(loginHandle.getStrPassword());
        return device;
    }
}
