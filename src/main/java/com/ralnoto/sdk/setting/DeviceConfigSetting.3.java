package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Static helpers that parse raw device bytes into alarm, AI human detection and version
// configuration objects.
public class DeviceConfigSetting {

    /**
     * Parses the alarm block. It returns null when the data is absent or shorter than the fixed
     * layout, which ends with the byte at index 113.
     */
    private static AlarmConfigInfo parseAlarmInfo(byte[] bytContent, int nLen, int configParamVersion) {
        // 114 is the smallest length that covers every fixed index read below, the last one being
        // bytContent[113].
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 114)) {
            return null;
        }
        // The row count is at 34 and the column count at 35. The per-area bytes start at 36, so
        // the array must also hold rows*columns bytes from there.
        if (!hasAreaBytes(bytContent, 34)) {
            return null;
        }
        // The fields below are read in sequence. Each read advances nShift by one, so their order
        // must match the device layout byte for byte.
        int nShift = 0;
        //第一个字节是 是否支持语音提示功能
        Byte nHasVoicePromptsConfig = bytContent[nShift++];
        //第二个字节是 语音提示 总开关（为0的时候，代表关闭）
        Byte nVoicePromptsMainSwitch = bytContent[nShift++];
        //第三个字节是 报警语音提示开关（为0的时候，代表关闭）
        Byte nAlarmVoiceSwitch = bytContent[nShift++];
        //第四个字节是 默认语音
        Byte nVLanguage = bytContent[nShift++];
        LogUtils.w("Test_5", "nVLanguage := " + nVLanguage);
        //第五个字节是 是否支持外部IO
        Byte nHasExIOConfig = bytContent[nShift++];
        //第六个字节是 IO端口模式
        Byte nExIOMode = bytContent[nShift++];
        //第七个字节是 是否支持声光报警
        Byte nHasAlarmConfig = bytContent[nShift++];
        //第八个字节是 报警总开关
        Byte nMainAlarmSwitch = bytContent[nShift++];
        //第九个字节是 动检开关
        Byte nMotionAlarmSwitch = bytContent[nShift++];
        //第十个字节是 人体红外开关
        Byte nPIRAlarmSwitch = bytContent[nShift++];
        //第十一个字节是 烟雾开关
        Byte nSmokeAlarmSwitch = bytContent[nShift++];
        //第十二个字节 是否支持根据时间设置 区域报警
        Byte nCanSetTimeAndArea = bytContent[nShift++];
        //第十三个字节是自定义布防时间组数
        Byte nMotionAlarmTimeGroup = bytContent[nShift++];
        //第十四个字节是 时间段1开关
        Byte nATimeSwitch1 = bytContent[nShift++];
        //第十五个字节是 时间段1开始的时
        Byte byStartHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "starthour1 := " + byStartHour1);
        //第十六个字节是 时间段1开始的分
        Byte byStartMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "startmin1 := " + byStartMin1);
        //第十七个字节是 时间段1开始的秒
        Byte byStartSec1 = bytContent[nShift++];
        //第十八个字节是 时间段1结束的时
        Byte byEndHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endhour1 := " + byEndHour1);
        //第十九个字节是 时间段1结束的分
        Byte byEndMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endmin1 := " + byEndMin1);
        //第二十个字节是 时间段1结束的秒
        Byte byEndSec1 = bytContent[nShift++];
        //第二十一个字节是 时间段2开关
        Byte nATimeSwitch2 = bytContent[nShift++];
        //第二十二个字节是 时间段2开始的时
        Byte byStartHour2 = bytContent[nShift++];
        //第二十三个字节是 时间段2开始的分
        Byte byStartMin2 = bytContent[nShift++];
        //第二十四个字节是 时间段2开始的秒
        Byte byStartSec2 = bytContent[nShift++];
        //第二十五个字节是 时间段2结束的时
        Byte byEndHour2 = bytContent[nShift++];
        //第二十六个字节是 时间段2结束的分
        Byte byEndMin2 = bytContent[nShift++];
        //第二十七个字节是 时间段2结束的秒
        Byte byEndSec2 = bytContent[nShift++];
        //第二十八个字节是 时间段3开关
        Byte nATimeSwitch3 = bytContent[nShift++];
        //第二十九个字节是 时间段3开始的时
        Byte byStartHour3 = bytContent[nShift++];
        //第三十个字节是 时间段3开始的分
        Byte byStartMin3 = bytContent[nShift++];
        //第三十一个字节是 时间段3开始的秒
        Byte byStartSec3 = bytContent[nShift++];
        //第三十二个字节是 时间段3结束的时
        Byte byEndHour3 = bytContent[nShift++];
        //第三十三个字节是 时间段3结束的分
        Byte byEndMin3 = bytContent[nShift++];
        //第三十四个字节是 时间段3结束的秒
        Byte byEndSec3 = bytContent[nShift++];
        //第三十五个字节是 报警区域的行数
        Byte byAlarmRow = bytContent[nShift++];
        //第三十六个字节是 报警区域的列数
        Byte byAlarmColumn = bytContent[nShift++];
        LogUtils.w("Test_5", "alarmrows := " + byAlarmRow);
        LogUtils.w("Test_5", "alarmcolumns := " + byAlarmColumn);
        //第三十七个字节开始至后面byAlarmColumn * byAlarmRow个字节表示每个防区的开关，1为开，0为关

        List<Integer> listAlarmArea = new ArrayList<Integer>();
        // The bytes are signed, so a zero or negative product skips the loop and gives an empty
        // area list. hasAreaBytes has already checked that a positive count fits.
        for (int columnIndex = 0; columnIndex < byAlarmColumn * byAlarmRow; columnIndex++) {
            listAlarmArea.add(columnIndex, (int) bytContent[nShift++]);
        }
        LogUtils.w("Test_5", "alarmarea := " + listAlarmArea);

        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        // The AI fields are read at fixed indexes, not from nShift. They stay at 100 and 101
        // whatever the area count is. For example, an 8x8 grid covers indexes 36..99 and ends just
        // before them.
        Byte nAIEnable = bytContent[100];
        Byte nAISwitch = bytContent[101];

        LogUtils.w("Test_5", "aiEnable = " + nAIEnable + "," + "aiSwitch = " + nAISwitch);

        Byte nHasHeightTemperatureConfig = bytContent[102];
        Byte nHeightTemperatureAlarmSwitch = bytContent[103];
        // This reads a two-byte value from indexes 104 and 105, so the next field is at 106.
        // Likewise, the low-temperature value at 109 takes 109 and 110.
        int htemperatrueValues = Functions.BytesToShort(bytContent, 104);
        byte htemperatureAlarmSoundSwitch = bytContent[106];
        Byte nHasLowTemperatureConfig = bytContent[107];
        Byte nLowTemperatureAlarmSwitch = bytContent[108];
        int ltemperatrueValues = Functions.BytesToShort(bytContent, 109);
        Byte nLowTemperatrueAlarmSoundSwitch = bytContent[111];
        Byte nHasCryDetectionConfig = bytContent[112];
        Byte nCryDetectionSwitch = bytContent[113];


        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperatureConfig
                + " ,heightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch
                + " ,heightTemperatrueValues = " + htemperatrueValues
                + " ,heightTemperatureAlarmSoundSwitch =" + htemperatureAlarmSoundSwitch
                + " ,hasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig
                + " ,lowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch
                + " ,lowTemperatureValues = " + ltemperatrueValues
                + " ,lowTemperatureAlarmSoundSwitch = " + nLowTemperatrueAlarmSoundSwitch
                + " ,hasCryDetectionConfig = " + nHasCryDetectionConfig
                + " ,cryDetectionSwitch = " + nCryDetectionSwitch
        );


        // This replaces the shared static area list on every successful parse. Callers reading
        // DeviceAlarmSetting.ServerAlarmAreaList see the list from the latest parse, and it is the
        // same instance given to the result object.
        DeviceAlarmSetting.ServerAlarmAreaList = listAlarmArea;
        AlarmConfigInfo data = new AlarmConfigInfo();
        // The result code is set to 256 on every object this method returns.
        data.setnResult(256);

        data.setCanSetTimeAndArea(nCanSetTimeAndArea);
        data.setAlarmcolumns(byAlarmColumn);
        data.setAlarmrows(byAlarmRow);
        data.setServerAlarmSwitch1(nATimeSwitch1);
        data.setServerAlarmSwitch2(nATimeSwitch2);
        data.setServerAlarmSwitch3(nATimeSwitch3);
        data.setStarthour1(byStartHour1);
        data.setStarthour2(byStartHour2);
        data.setStarthour3(byStartHour3);
        data.setStartmin1(byStartMin1);
        data.setStartmin2(byStartMin2);
        data.setStartmin3(byStartMin3);
        data.setStartsec1(byStartSec1);
        data.setStartsec2(byStartSec2);
        data.setStartsec3(byStartSec3);
        data.setEndhour1(byEndHour1);
        data.setEndhour2(byEndHour2);
        data.setEndhour3(byEndHour3);
        data.setEndmin1(byEndMin1);
        data.setEndmin2(byEndMin2);
        data.setEndmin3(byEndMin3);
        data.setEndsec1(byEndSec1);
        data.setEndsec2(byEndSec2);
        data.setEndsec3(byEndSec3);

        // Each Functions.isValueTrue call turns one raw device byte into a boolean flag.
        data.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        data.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        data.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));

        data.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        data.setnLanguage(nVLanguage);
        data.setnIOMode(nExIOMode);

        data.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        data.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));

        data.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        data.setbPIRAlarmSwitch(Functions.isValueTrue(nPIRAlarmSwitch));
        data.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));

        data.setAlarmAreaList(listAlarmArea);

        data.setAiEnable(nAIEnable.byteValue());
        data.setAiSwitch(nAISwitch.byteValue());

        data.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperatureConfig));
        data.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
        data.setHeightTemperatureValue(htemperatrueValues);
        data.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(htemperatureAlarmSoundSwitch));
        data.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
        data.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
        data.setLowTemperatureValue(ltemperatrueValues);
        data.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatrueAlarmSoundSwitch));
        data.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
        data.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));


        return data;
    }

    /**
     * This is the layout with two extra bytes at 114 and 115. The temperature and cry-detection
     * block at 102..113 is applied only for configParamVersion below 2.
     */
    private static AlarmConfigInfo parseAlarmInfoV20(byte[] bytContent, int nLen, int configParamVersion) {
        // 116 covers the reads at bytContent[114] and bytContent[115] below.
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 116)) {
            return null;
        }
        // The area rule is the same as in parseAlarmInfo: rows at 34, columns at 35, and
        // rows*columns area bytes from 36.
        if (!hasAreaBytes(bytContent, 34)) {
            return null;
        }
        int nShift = 0;
        //第一个字节是 是否支持语音提示功能
        Byte nHasVoicePromptsConfig = bytContent[nShift++];
        //第二个字节是 语音提示 总开关（为0的时候，代表关闭）
        Byte nVoicePromptsMainSwitch = bytContent[nShift++];
        //第三个字节是 报警语音提示开关（为0的时候，代表关闭）
        Byte nAlarmVoiceSwitch = bytContent[nShift++];
        //第四个字节是 默认语音
        Byte nVLanguage = bytContent[nShift++];
        LogUtils.w("Test_5", "nVLanguage := " + nVLanguage);
        //第五个字节是 是否支持外部IO
        Byte nHasExIOConfig = bytContent[nShift++];
        //第六个字节是 IO端口模式
        Byte nExIOMode = bytContent[nShift++];
        //第七个字节是 是否支持声光报警
        Byte nHasAlarmConfig = bytContent[nShift++];
        //第八个字节是 报警总开关
        Byte nMainAlarmSwitch = bytContent[nShift++];
        //第九个字节是 动检开关
        Byte nMotionAlarmSwitch = bytContent[nShift++];
        LogUtils.w("Test_5", "nMotionAlarmSwitch = " + nMotionAlarmSwitch);
        //第十个字节是 人体红外开关
        Byte nPIRAlarmSwitch = bytContent[nShift++];
        //第十一个字节是 烟雾开关
        Byte nSmokeAlarmSwitch = bytContent[nShift++];
        //第十二个字节 是否支持根据时间设置 区域报警
        Byte nCanSetTimeAndArea = bytContent[nShift++];
        //第十三个字节是自定义布防时间组数
        Byte nMotionAlarmTimeGroup = bytContent[nShift++];
        //第十四个字节是 时间段1开关
        Byte nATimeSwitch1 = bytContent[nShift++];
        //第十五个字节是 时间段1开始的时
        Byte byStartHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "starthour1 := " + byStartHour1);
        //第十六个字节是 时间段1开始的分
        Byte byStartMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "startmin1 := " + byStartMin1);
        //第十七个字节是 时间段1开始的秒
        Byte byStartSec1 = bytContent[nShift++];
        //第十八个字节是 时间段1结束的时
        Byte byEndHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endhour1 := " + byEndHour1);
        //第十九个字节是 时间段1结束的分
        Byte byEndMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endmin1 := " + byEndMin1);
        //第二十个字节是 时间段1结束的秒
        Byte byEndSec1 = bytContent[nShift++];
        //第二十一个字节是 时间段2开关
        Byte nATimeSwitch2 = bytContent[nShift++];
        //第二十二个字节是 时间段2开始的时
        Byte byStartHour2 = bytContent[nShift++];
        //第二十三个字节是 时间段2开始的分
        Byte byStartMin2 = bytContent[nShift++];
        //第二十四个字节是 时间段2开始的秒
        Byte byStartSec2 = bytContent[nShift++];
        //第二十五个字节是 时间段2结束的时
        Byte byEndHour2 = bytContent[nShift++];
        //第二十六个字节是 时间段2结束的分
        Byte byEndMin2 = bytContent[nShift++];
        //第二十七个字节是 时间段2结束的秒
        Byte byEndSec2 = bytContent[nShift++];
        //第二十八个字节是 时间段3开关
        Byte nATimeSwitch3 = bytContent[nShift++];
        //第二十九个字节是 时间段3开始的时
        Byte byStartHour3 = bytContent[nShift++];
        //第三十个字节是 时间段3开始的分
        Byte byStartMin3 = bytContent[nShift++];
        //第三十一个字节是 时间段3开始的秒
        Byte byStartSec3 = bytContent[nShift++];
        //第三十二个字节是 时间段3结束的时
        Byte byEndHour3 = bytContent[nShift++];
        //第三十三个字节是 时间段3结束的分
        Byte byEndMin3 = bytContent[nShift++];
        //第三十四个字节是 时间段3结束的秒
        Byte byEndSec3 = bytContent[nShift++];
        //第三十五个字节是 报警区域的行数
        Byte byAlarmRow = bytContent[nShift++];
        //第三十六个字节是 报警区域的列数
        Byte byAlarmColumn = bytContent[nShift++];
        LogUtils.w("Test_5", "alarmrows := " + byAlarmRow);
        LogUtils.w("Test_5", "alarmcolumns := " + byAlarmColumn);
        //第三十七个字节开始至后面byAlarmColumn * byAlarmRow个字节表示每个防区的开关，1为开，0为关

        List<Integer> listAlarmArea = new ArrayList<Integer>();
        for (int columnIndex = 0; columnIndex < byAlarmColumn * byAlarmRow; columnIndex++) {
            // nShift advances once per area byte. Nothing after this loop uses nShift, so the
            // trailing fields do not depend on the grid size.
            listAlarmArea.add(columnIndex, (int) bytContent[nShift++]);
        }
        LogUtils.w("Test_5", "alarmarea := " + listAlarmArea);

        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        // These fixed indexes match parseAlarmInfo, so both layouts agree on bytes 100 and 101.
        Byte nAIEnable = bytContent[100];
        Byte nAISwitch = bytContent[101];

        LogUtils.w("Test_5", "aiEnable = " + nAIEnable + "," + "aiSwitch = " + nAISwitch);

        // This overwrites the shared static area list, as in parseAlarmInfo.
        DeviceAlarmSetting.ServerAlarmAreaList = listAlarmArea;
        AlarmConfigInfo data = new AlarmConfigInfo();

        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> verison: " + configParamVersion);

        //温度与哭声检测配置只在版本2之前的数据中存在
        if (configParamVersion < 2) {
            // These are read only in this branch. For version 2 and above, bytes 102..113 are
            // ignored and the temperature and cry fields keep whatever AlarmConfigInfo starts
            // with.
            Byte nHasHeightTemperatureConfig = bytContent[102];
            Byte nHeightTemperatureAlarmSwitch = bytContent[103];
            int htemperatrueValues = Functions.BytesToShort(bytContent, 104);
            byte htemperatureAlarmSoundSwitch = bytContent[106];
            Byte nHasLowTemperatureConfig = bytContent[107];
            Byte nLowTemperatureAlarmSwitch = bytContent[108];
            int ltemperatrueValues = Functions.BytesToShort(bytContent, 109);
            Byte nLowTemperatrueAlarmSoundSwitch = bytContent[111];
            Byte nHasCryDetectionConfig = bytContent[112];
            Byte nCryDetectionSwitch = bytContent[113];
            LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperatureConfig
                    + " ,\nheightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch
                    + " ,\nheightTemperatrueValues = " + htemperatrueValues
                    + " ,\nheightTemperatureAlarmSoundSwitch =" + htemperatureAlarmSoundSwitch
                    + " ,\nhasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig
                    + " ,\nlowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch
                    + " ,\nlowTemperatureValues = " + ltemperatrueValues
                    + " ,\nlowTemperatureAlarmSoundSwitch = " + nLowTemperatrueAlarmSoundSwitch
                    + " ,\nhasCryDetectionConfig = " + nHasCryDetectionConfig
                    + " ,\ncryDetectionSwitch = " + nCryDetectionSwitch
            );

            data.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperatureConfig));
            data.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
            data.setHeightTemperatureValue(htemperatrueValues);
            data.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(htemperatureAlarmSoundSwitch));
            data.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
            data.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
            data.setLowTemperatureValue(ltemperatrueValues);
            data.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatrueAlarmSoundSwitch));
            data.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
            data.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));
        }

        // Bytes 114 and 115 are read for every version. The length check at the top guarantees
        // they exist.
        byte motionAlarmFrame = bytContent[114];
        LogUtils.i("DeviceConfigSetting", "motionAlarmFrame: " + motionAlarmFrame);
        data.setMotionAlarmFrame(motionAlarmFrame);

        byte nMotionAlarmLightDetection = bytContent[115];
        LogUtils.i("DeviceConfigSetting", "motionLightDetection = " + nMotionAlarmLightDetection);

        //自定义布防时间组数
        data.setCustomAlarmTimeNumber(nMotionAlarmTimeGroup);
        // The result code is set to 256 on every object this method returns.
        data.setnResult(256);

        data.setCanSetTimeAndArea(nCanSetTimeAndArea);
        data.setAlarmcolumns(byAlarmColumn);
        data.setAlarmrows(byAlarmRow);
        data.setServerAlarmSwitch1(nATimeSwitch1);
        data.setServerAlarmSwitch2(nATimeSwitch2);
        data.setServerAlarmSwitch3(nATimeSwitch3);
        data.setStarthour1(byStartHour1);
        data.setStarthour2(byStartHour2);
        data.setStarthour3(byStartHour3);
        data.setStartmin1(byStartMin1);
        data.setStartmin2(byStartMin2);
        data.setStartmin3(byStartMin3);
        data.setStartsec1(byStartSec1);
        data.setStartsec2(byStartSec2);
        data.setStartsec3(byStartSec3);
        data.setEndhour1(byEndHour1);
        data.setEndhour2(byEndHour2);
        data.setEndhour3(byEndHour3);
        data.setEndmin1(byEndMin1);
        data.setEndmin2(byEndMin2);
        data.setEndmin3(byEndMin3);
        data.setEndsec1(byEndSec1);
        data.setEndsec2(byEndSec2);
        data.setEndsec3(byEndSec3);

        data.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        data.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        data.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));

        data.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        data.setnLanguage(nVLanguage);
        data.setnIOMode(nExIOMode);

        data.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        data.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));

        // The motion-support flag and the motion switch both come from the same byte. One goes
        // through isValueSupport and the other through isValueTrue.
        data.setHasMotionAlarmConfig(Functions.isValueSupport(nMotionAlarmSwitch));
        data.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        data.setbPIRAlarmSwitch(Functions.isValueTrue(nPIRAlarmSwitch));
        data.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));

        data.setAlarmAreaList(listAlarmArea);

        data.setAiEnable(nAIEnable.byteValue());
        data.setAiSwitch(nAISwitch.byteValue());
        data.setMotionLightDetection(nMotionAlarmLightDetection);


        return data;
    }

    /**
     * Parses the AI human-detection block. It returns null when the data is absent or too short.
     * The fixed layout ends at index 78.
     */
    private static AIHumanDetectConfigInfo parseAIHumanDetectInfo(byte[] bytContent, int nLen, int configParamVersion) {
        // 79 covers the last fixed read at bytContent[78].
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 79)) {
            return null;
        }
        // The area row count is at 27 and the column count at 28. The area bytes start at 29.
        if (!hasAreaBytes(bytContent, 27)) {
            return null;
        }
        AIHumanDetectConfigInfo data = new AIHumanDetectConfigInfo();
        int offset = 0;
        //是否使能人形侦测。
        byte humanDetectEnable = bytContent[offset++];
        //侦测到人形物体时是否同时将该帧录制并保存。
        byte humanFrameEnable = bytContent[offset++];
        //人形侦测的灵敏度。
        byte humanSensitivity = bytContent[offset++];
        //侦测到人形物体时是否启动蜂鸣器提示报警。
        byte soundNoticeEnable = bytContent[offset++];
        //是否依据时间启动侦测功能。
        byte timeCtrlEnable = bytContent[offset++];
        //时间使能个数索引
        byte timeSettingCount = bytContent[offset++];

        // The list is created on the first pass, so it always ends up non-null with exactly three
        // entries.
        List<AIHumanDetectConfigInfo.AlarmTimeInfo> alarmTimeInfoList = null;
        //最多三个时间布防。
        for (int i = 0; i < 3; i++) {
            if (alarmTimeInfoList == null) {
                alarmTimeInfoList = new ArrayList<>();
            }
            // Each time slot is 7 bytes, starting at 6. Slot 0 takes 6..12, slot 1 takes 13..19
            // and slot 2 takes 20..26, which leaves 27 for the row count.
            offset = 6 + 7 * i;
            byte timeEnable = bytContent[offset];
            byte startHour = bytContent[offset + 1];
            byte startMin = bytContent[offset + 2];
            byte startSec = bytContent[offset + 3];
            byte stopHour = bytContent[offset + 4];
            byte stopMin = bytContent[offset + 5];
            byte stopSec = bytContent[offset + 6];

            AIHumanDetectConfigInfo.AlarmTimeInfo alarmTimeInfo = new AIHumanDetectConfigInfo.AlarmTimeInfo();
            // Only the value 1 marks a slot as valid. Any other byte, including 2 or a negative
            // value, counts as disabled.
            alarmTimeInfo.setValid(timeEnable == 1);
            alarmTimeInfo.setStartHour(startHour);
            alarmTimeInfo.setStartMin(startMin);
            alarmTimeInfo.setStartSec(startSec);
            alarmTimeInfo.setEndHour(stopHour);
            alarmTimeInfo.setEndMin(stopMin);
            alarmTimeInfo.setEndSec(stopSec);
            alarmTimeInfoList.add(alarmTimeInfo);
        }
        offset = 27;
        //动态侦测防区的行列数量。
        byte areaRow = bytContent[offset++];
        byte areaColumn = bytContent[offset++];
        List<AIHumanDetectConfigInfo.AlarmAreaIndex> alarmAreaList = new ArrayList<>();
        // A zero or negative product leaves the area list empty. For example, a 6x8 grid covers
        // indexes 29..76 and stops just before the fixed field at 77.
        for (int i = 0; i < areaRow * areaColumn; i++) {
            byte areaValue = bytContent[offset++];
            AIHumanDetectConfigInfo.AlarmAreaIndex alarmArea = new AIHumanDetectConfigInfo.AlarmAreaIndex();
            alarmArea.setIndex(areaValue);
            alarmAreaList.add(alarmArea);
        }

        //AI语音类型固定位于偏移77处，与防区数量无关
        offset = 77;
        // After this read, offset is 78. That is the index of the light-detection byte read next.
        byte aiVoiceType = bytContent[offset++];
        LogUtils.i("DeviceConfigSetting", "offset = " + offset);
        byte lightDetection = bytContent[offset++];
        LogUtils.d("DeviceConfigSetting", "lightDetection = " + lightDetection + ", humanSensitivity = " + humanSensitivity);

        data.setHumanDetectEnable(humanDetectEnable);
        data.setHumanFrameEnable(humanFrameEnable);
        data.setHumanSensitivity(humanSensitivity);
        data.setSoundNoticeEnable(soundNoticeEnable);
        data.setTimeCtrlEnable(timeCtrlEnable);
        data.setTimeSettingCount(timeSettingCount);
        data.setAlarmTimeInfoList(alarmTimeInfoList);
        data.setAreaRow(areaRow);
        data.setAreaColumn(areaColumn);
        data.setAlarmAreaList(alarmAreaList);

        data.setAIVoiceType(aiVoiceType);
        data.setAILightDetection(lightDetection);

        LogUtils.i("DeviceConfigSetting", "parseAIHumanDetectInfo: " + data.toString());
        return data;
    }

    /**
     * Parses the version block. It reads six fixed-width text fields, then one state byte, then
     * the new-version name. A field whose text length is 0 stays null.
     */
    private static VersionConfigInfo parseVersionInfo(byte[] bytContent, int nLen, int configParamVersion) {

        // Only null and non-positive nLen are rejected. The array length itself is not compared
        // with the 127+ bytes the layout reads.
        if ((bytContent == null) || (nLen <= 0)) {
            return null;
        }
        int nShift = 0;
        byte nVersionStatus = 0;

        // One 32-byte scratch buffer is reused for every field. It is zeroed before each copy so
        // bytes from a longer earlier string do not follow a shorter one. The 10-byte fields
        // always fit.
        byte[] strTempData = new byte[32];
        int nLenth = 0;

        //跟新数据获取新版本
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strAPPVersion = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strAPPVersion = Functions.stringFormBuffer(strTempData, nLenth);
        }
        // nShift advances by the full field width even when the text is shorter or empty, which
        // keeps the next field aligned.
        nShift += 32;
        //跟新App version create date
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strAPPVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strAPPVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;


        //跟新系统的版本号
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strKelVersion = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strKelVersion = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 32;

        //跟新系统版本日期
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strKelVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strKelVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;

        //跟新设备硬件版本号
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strHWVersion = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strHWVersion = Functions.stringFormBuffer(strTempData, nLenth);

        }
        nShift += 32;

        //更新硬件版本时间
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strHWVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strHWVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;

        //按钮的新增。先读取它第127个字节，确认它是否按下
        byte nDeviceUpdateButtonState = bytContent[nShift++];

        //直接跟新固件的新增
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strDeviceNewVersionName = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strDeviceNewVersionName = Functions.stringFormBuffer(strTempData, nLenth);
        }

        VersionConfigInfo data = new VersionConfigInfo();
        // The result code is set to 256 on every object this method returns.
        data.setnResult(256);
        data.setStrAPPVersion(strAPPVersion);
        data.setStrAPPVersionDate(strAPPVersionDate);
        data.setStrHWVersion(strHWVersion);
        data.setStrHWVersionDate(strHWVersionDate);
        data.setStrKelVersion(strKelVersion);
        data.setStrKelVersionDate(strKelVersionDate);
        data.setStrDeviceNewVersionName(strDeviceNewVersionName);

        LogUtils.w("Test_4", "Version: " +
                data.getStrAPPVersion() + ", " +
                data.getStrAPPVersionDate() + ", " +
                data.getStrHWVersion() + ", " +
                data.getStrHWVersionDate() + ", " +
                data.getStrKelVersion() + ", " +
                data.getStrKelVersionDate() + ", " +
                nDeviceUpdateButtonState + ", " +
                data.getStrNewVersionName());

        return data;
    }

    // The row count is at rowIndex, the column count follows it, and the area bytes come after both.
    private static boolean hasAreaBytes(byte[] bytContent, int rowIndex) {
        // The product uses signed bytes, so zero or negative counts pass and make the callers'
        // loops read nothing. For example, with rows=4 and columns=4 at index 34, the array needs
        // a length of at least 34+2+16 = 52.
        int nAreaCount = bytContent[rowIndex] * bytContent[rowIndex + 1];
        return nAreaCount <= 0 || rowIndex + 2 + nAreaCount <= bytContent.length;
    }

}
