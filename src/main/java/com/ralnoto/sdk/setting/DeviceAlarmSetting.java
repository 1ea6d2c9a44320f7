package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and sets the alarm setup of a device (switches, voice prompts, armed times, alarm area).
 */
public class DeviceAlarmSetting {
    private static final String TAG = "DeviceAlarmSetting";
    /**
     * Area cells the device reported last (one 0/1 per cell, row by row); DeviceConfigSetting
     * replaces the list each time it reads an alarm item.
     */
    public static List<Integer> ServerAlarmAreaList = new ArrayList<>();
    private static final SettingRequest SET_ALARM = new SettingRequest(Defines.NV_IPC_ALARM_SET_REQUEST,
            Defines.NV_IPC_ALARM_SET_RESPONSE, Defines.NV_IPC_ALARM_SET_REQUEST_EX, Defines.NV_IPC_ALARM_SET_RESPONSE_EX);
    /**
     * Size of the alarm item; the area cells must end before the AI bytes at 100 (8 x 8 at most).
     */
    private static final int ALARM_PAYLOAD_SIZE = 116;
    /**
     * Cells follow the row count (34) and column count (35). Bytes 36 to 99 give room for 64
     * cells, which is 8 x 8.
     */
    private static final int AREA_OFFSET = 36;
    private static final int AI_OFFSET = 100;

    /**
     * The alarm setup from the device's configuration. Null when nothing could be asked;
     * otherwise its result is 256, the configuration's failure code, or -275 when the device has
     * no alarm item.
     */
    public static AlarmConfigInfo getAlarmConfig(DeviceInfo device, LoginHandle loginHandle) {
        DeviceConfigInfo config = SettingRequest.readDeviceConfig(device, loginHandle);
        if (config == null) {
            return null;
        }
        AlarmConfigInfo info = config.getAlarmInfo();
        // On a failed read any alarm item is dropped, and a fresh object carries only the code.
        if (config.getnResult() != 256 || info == null) {
            info = new AlarmConfigInfo();
            info.setnResult(config.getnResult() != 256 ? config.getnResult() : -275);
        } else {
            info.setnResult(256);
        }
        return info;
    }

    /**
     * Sends the alarm setup; the returned object is alarmConfigInfo with the result (256 done).
     */
    public static AlarmConfigInfo setAlarmConfig(DeviceInfo device, AlarmConfigInfo alarmConfigInfo, LoginHandle loginHandle) {
        // A missing setup returns null without sending. A missing device or login instead gives
        // -257 in the caller's object.
        if (alarmConfigInfo == null) {
            return null;
        }
        int result;
        if (device == null || loginHandle == null) {
            result = -257;
        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The new platform takes a list built from the same object; the byte layout below is
            // not used on that path.
            DeviceConfigInfo config = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle,
                    DeviceConfigSetting.createAlarmConfigPidList(alarmConfigInfo));
            // No answer from the new-platform set counts as -257.
            result = config != null ? config.getnResult() : -257;
        } else {
            result = SET_ALARM.send(device, loginHandle, buildAlarmPayload(alarmConfigInfo));
        }
        LogUtils.d(TAG, "setAlarmConfig: result=" + result);
        // The result is written into the caller's own object, which is then returned.
        alarmConfigInfo.setnResult(result);
        return alarmConfigInfo;
    }

    /**
     * The alarm item as the device lays it out (switches 1 on, 10 off; "has" bytes 1 or 0):
     * 0 has voice prompts, 1 prompts on, 2 alarm sound on, 3 language, 4 has external IO, 5 IO
     * mode, 6 has alarm, 7 main switch, 8 motion, 9 PIR, 10 smoke, 11 time and area settable, 12
     * number of armed times, 13/20/27 three times (on, start h m s, end h m s), 34 area rows, 35
     * area columns, 36 one byte per cell, 100 AI enable, 101 AI switch, 102 to 113 the
     * temperature and cry alarms (only for a temperature setting), 114 motion frame, 115 motion
     * light detection; 116 bytes. Cells past byte 99 are dropped.
     */
    static byte[] buildAlarmPayload(AlarmConfigInfo info) {
        byte[] p = new byte[ALARM_PAYLOAD_SIZE];
        p[0] = has(info.isHasVoicePromptsConfig());
        p[1] = SettingRequest.switchByte(info.isbVoicePromptsMainSwitch());
        p[2] = SettingRequest.switchByte(info.isbAlarmVoiceSwitch());
        p[3] = (byte) info.getnLanguage();
        p[4] = has(info.isHasExIOConfig());
        p[5] = (byte) info.getnIOMode();
        p[6] = has(info.isHasAlarmConfig());
        p[7] = SettingRequest.switchByte(info.isbMainAlarmSwitch());
        p[8] = SettingRequest.switchByte(info.isbMotionAlarmSwitch());
        p[9] = SettingRequest.switchByte(info.isbPIRAlarmSwitch());
        p[10] = SettingRequest.switchByte(info.isbSmokeAlarmSwitch());
        p[11] = (byte) info.getCanSetTimeAndArea();
        p[12] = (byte) info.getCustomAlarmTimeNumber();
        putTime(p, 13, info.getServerAlarmSwitch1(), info.getStarthour1(), info.getStartmin1(), info.getStartsec1(),
                info.getEndhour1(), info.getEndmin1(), info.getEndsec1());
        putTime(p, 20, info.getServerAlarmSwitch2(), info.getStarthour2(), info.getStartmin2(), info.getStartsec2(),
                info.getEndhour2(), info.getEndmin2(), info.getEndsec2());
        putTime(p, 27, info.getServerAlarmSwitch3(), info.getStarthour3(), info.getStartmin3(), info.getStartsec3(),
                info.getEndhour3(), info.getEndmin3(), info.getEndsec3());
        p[34] = (byte) info.getAlarmrows();
        p[35] = (byte) info.getAlarmcolumns();
        List<Integer> area = info.getAlarmAreaList();
        if (area != null) {
            // The AI_OFFSET bound keeps a long list from overwriting the AI bytes. A 9 x 8 area
            // has 72 cells, so the last 8 are dropped. A null cell is written as 0.
            for (int i = 0; i < area.size() && AREA_OFFSET + i < AI_OFFSET; i++) {
                Integer cell = area.get(i);
                p[AREA_OFFSET + i] = (byte) (cell != null ? cell : 0);
            }
        }
        p[AI_OFFSET] = (byte) info.getAiEnable();
        p[AI_OFFSET + 1] = (byte) info.getAiSwitch();
        // For any other setting, bytes 102 to 113 stay 0.
        if (info.isTemperatureSetting()) {
            p[102] = has(info.isHasHeightTemperatureConfig());
            p[103] = SettingRequest.switchByte(info.isHeightTemperatureAlarmSwitch());
            // Each temperature takes 2 bytes after a cast to short, so only -32768 to 32767
            // survive.
            Functions.ShortToBytes((short) info.getHeightTemperatureValue(), p, 104);
            p[106] = SettingRequest.switchByte(info.isHightTemperatureAlarmSoundSwitch());
            p[107] = has(info.isHasLowTemperatureConfig());
            p[108] = SettingRequest.switchByte(info.isLowTemperatureAlarmSwitch());
            Functions.ShortToBytes((short) info.getLowTemperatureValue(), p, 109);
            p[111] = SettingRequest.switchByte(info.isLowTemperatureAlarmSoundSwitch());
            p[112] = has(info.isHasCryDetectionConfig());
            p[113] = SettingRequest.switchByte(info.isCryDetectionSwitch());
        }
        p[114] = (byte) info.getMotionAlarmFrame();
        p[115] = (byte) info.getMotionLightDetection();
        return p;
    }

    /**
     * Each time slot is 7 bytes. Slots at 13, 20 and 27 therefore end at 33, just before the row
     * count at 34.
     */
    private static void putTime(byte[] p, int offset, int on, int startH, int startM, int startS,
                                int endH, int endM, int endS) {
        p[offset] = (byte) on;
        p[offset + 1] = (byte) startH;
        p[offset + 2] = (byte) startM;
        p[offset + 3] = (byte) startS;
        p[offset + 4] = (byte) endH;
        p[offset + 5] = (byte) endM;
        p[offset + 6] = (byte) endS;
    }

    /**
     * The "has" bytes are 1 or 0, unlike the switch bytes, which are 1 or 10.
     */
    private static byte has(boolean supported) {
        return (byte) (supported ? 1 : 0);
    }
}
