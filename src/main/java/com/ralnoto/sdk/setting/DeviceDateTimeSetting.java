package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * Reads and sets the clock of a device: its time, time type and time zone.
 */
public class DeviceDateTimeSetting {
    private static final String TAG = "DeviceDateTimeSetting";
    private static final SettingRequest SET_TIME = new SettingRequest(Defines.NV_IPC_TIME_SET_REQUEST,
            Defines.NV_IPC_TIME_SET_RESPONSE, Defines.NV_IPC_TIME_SET_REQUEST_EX, Defines.NV_IPC_TIME_SET_RESPONSE_EX);

    /**
     * The clock from the device's configuration. Null when nothing could be asked; otherwise its
     * result is 256, the configuration's failure code, or -275 when the device has no clock
     * item.
     */
    public static DateTimeConfigInfo getDateTimeConfig(DeviceInfo device, LoginHandle loginHandle) {
        DeviceConfigInfo config = SettingRequest.readDeviceConfig(device, loginHandle);
        if (config == null) {
            return null;
        }
        DateTimeConfigInfo info = config.getmDateTimeInfo();
        if (config.getnResult() != 256 || info == null) {
            info = new DateTimeConfigInfo();
            info.setnResult(config.getnResult() != 256 ? config.getnResult() : -275);
        }
        return info;
    }

    public static DateTimeConfigInfo setDateTimeConfig(DeviceInfo device, String strTime, int timeType,
                                                       boolean isTimeZoneEnable, int timeZoneIndex, LoginHandle loginHandle) {
        // An offset of 0 means a zone of whole hours only.
        return setDateTimeConfigWithOffset(device, strTime, timeType, isTimeZoneEnable, timeZoneIndex, loginHandle, 0);
    }

    /**
     * Sets the clock; timeOffset is the minutes added to the zone's whole hours (e.g. 30 for
     * UTC+5:30). The returned object holds what was sent and the result (256 done).
     */
    public static DateTimeConfigInfo setDateTimeConfigWithOffset(DeviceInfo device, String strTime, int timeType,
                                                                 boolean isTimeZoneEnable, int timeZoneIndex,
                                                                 LoginHandle loginHandle, int timeOffset) {
        // The fields are filled before the null checks, so even a -257 answer echoes what the
        // caller asked for.
        DateTimeConfigInfo info = new DateTimeConfigInfo();
        info.setStrTime(strTime);
        info.setnTimeType(timeType);
        info.setTimeZoneEnable(isTimeZoneEnable);
        info.setnTimeZoneIndex(timeZoneIndex);
        info.setnTimeOffset(timeOffset);
        if (device == null || loginHandle == null) {
            info.setnResult(-257);
            return info;
        }
        int result;
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The list is built from info, so info must be filled before this call.
            DeviceConfigInfo config = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle,
                    DeviceConfigSetting.createDateTimeConfigPidList(info));
            result = config != null ? config.getnResult() : -257;
        } else {
            result = SET_TIME.send(device, loginHandle, buildDateTimePayload(info));
        }
        LogUtils.d(TAG, "setDateTimeConfigWithOffset: result=" + result);
        info.setnResult(result);
        return info;
    }

    /**
     * The clock item as the device lays it out: 0 time type, 1 zone applied (1 yes, 10 no), 2 zone
     * index (2 bytes), 4 time text (32 bytes), 36 offset in minutes; 37 bytes.
     */
    static byte[] buildDateTimePayload(DateTimeConfigInfo info) {
        // 37 = 1 type + 1 zone flag + 2 index + 32 text + 1 offset.
        byte[] payload = new byte[37];
        payload[0] = (byte) info.getnTimeType();
        payload[1] = SettingRequest.switchByte(info.isTimeZoneEnable());
        // The index is cast to short to fit its 2 bytes.
        Functions.ShortToBytes((short) info.getnTimeZoneIndex(), payload, 2);
        SettingRequest.putText(payload, 4, 32, info.getStrTime());
        // The offset gets a single byte, so only -128 to 127 survive the cast; 30 or 45 fit.
        payload[36] = (byte) info.getnTimeOffset();
        return payload;
    }
}
