package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * Reads and sets the recording of a device to its SD card.
 */
public class DeviceRecordSetting {
    private static final String TAG = "DeviceRecordSetting";
    /**
     * The four-argument constructor makes this a write request, so the relay envelope carries 881.
     */
    private static final SettingRequest SET_RECORD = new SettingRequest(Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST,
            Defines.NV_IPC_RECORD_CONFIG_SET_RESPONSE, Defines.NV_IPC_RECORD_CONFIG_SET_REQUEST_EX,
            Defines.NV_IPC_RECORD_CONFIG_SET_RESPONSE_EX);

    /**
     * The recording setup from the device's configuration. Null when nothing could be asked;
     * otherwise its result is 256, the configuration's failure code, or -275 when the device has
     * no recording item.
     */
    public static RecordConfigInfo getRecordConfig(DeviceInfo device, LoginHandle loginHandle) {
        DeviceConfigInfo config = SettingRequest.readDeviceConfig(device, loginHandle);
        if (config == null) {
            return null;
        }
        RecordConfigInfo info = config.getmRecordInfo();
        // A reply of 256 with no recording item is reported as -275. A caller therefore never sees
        // 256 with empty fields.
        if (config.getnResult() != 256 || info == null) {
            info = new RecordConfigInfo();
            info.setnResult(config.getnResult() != 256 ? config.getnResult() : -275);
        }
        return info;
    }

    /**
     * @param fullRecordOP what a full card does: 1300 overwrite, 1400 stop
     * @param frameSize    frame size code, 1000 + the device's frame byte
     * @param audio        Defines.NV_ENABLE (1000) to record sound, NV_DISABLE (1001) not to
     * @return what was sent, with the result (256 done)
     */
    public static RecordConfigInfo setRecordConfig(DeviceInfo device, boolean bAutoRecord, boolean bAlarmRecord,
                                                   int fullRecordOP, int frameSize, int audio, LoginHandle loginHandle) {
        // The fields are filled before the null check, so even a -257 return shows what was asked.
        RecordConfigInfo info = new RecordConfigInfo();
        info.setbAutoRecord(bAutoRecord);
        info.setbAlarmRecord(bAlarmRecord);
        info.setnFullRecordOP(fullRecordOP);
        info.setnFrameSize(frameSize);
        // Any value other than NV_ENABLE, 1001 included, turns sound off.
        info.setAudioEnable(audio == Defines.NV_ENABLE);
        if (device == null || loginHandle == null) {
            info.setnResult(-257);
            return info;
        }
        int result;
        // New-platform logins send the setting as a pid list. Older ones send the 26-byte item
        // through SET_RECORD.
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo config = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle,
                    DeviceConfigSetting.createRecordConfigPidList(info));
            // No configuration back counts as no answer.
            result = config != null ? config.getnResult() : -257;
        } else {
            result = SET_RECORD.send(device, loginHandle, buildRecordPayload(info));
        }
        LogUtils.d(TAG, "setRecordConfig: result=" + result);
        info.setnResult(result);
        return info;
    }

    /**
     * The recording item as the device lays it out: 0 state, 1 frame byte (frame size - 1000), 2
     * card size, 6 free size, 10 automatic recording, 11 alarm recording, 12 full-card action, 16
     * to 23 the frame sizes offered (1080p, 720p, D1, VGA, CIF, QVGA, QCIF, reserved), 24 sound,
     * 25 formatting; switches 1 on, 10 off; 26 bytes. The state, sizes and offers are the
     * device's to report and go out as 0.
     */
    static byte[] buildRecordPayload(RecordConfigInfo info) {
        byte[] payload = new byte[26];
        // The cast keeps the low 8 bits. For example, frame size 1003 goes out as 3.
        payload[1] = (byte) (info.getnFrameSize() - 1000);
        payload[10] = SettingRequest.switchByte(info.isbAutoRecord());
        payload[11] = SettingRequest.switchByte(info.isbAlarmRecord());
        // The full-card action fills bytes 12 to 15, ending before the offered sizes at 16.
        Functions.IntToBytes(info.getnFullRecordOP(), payload, 12);
        payload[24] = SettingRequest.switchByte(info.isAudioEnable());
        // Formatting always goes out off, so a set never starts a format.
        payload[25] = SettingRequest.switchByte(false);
        return payload;
    }
}
