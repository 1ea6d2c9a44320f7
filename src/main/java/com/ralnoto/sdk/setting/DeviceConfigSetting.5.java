package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzPresetUseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a device's list of data points (each with a dpid, a result code and a value) onto the typed
 * sections of a DeviceConfigInfo. Every branch first checks for code 1000, so only points the
 * device reported as read successfully change anything.
 */
public class DeviceConfigSetting {

    /**
     * Fills configInfo in place and returns that same object. Sections the list never mentions
     * keep whatever configInfo already held, and a missing section is created only when one of its
     * points arrives. The result is -257 while parsing runs and 256 once the loop finishes.
     */
    private static DeviceConfigInfo parseDeviceConfig(DeviceConfigInfo configInfo,
            List<GetConfigResultJsonParse.Data.PObject> pObjectList) {
        LogUtils.d("DeviceConfigSetting", "parseDeviceConfig() called with: configInfo = [" + configInfo
                + "], pObjectList = [" + pObjectList + "]");
        // A null config, a null list or an empty list returns configInfo untouched, without
        // setting either result code.
        if (configInfo == null || pObjectList == null || pObjectList.size() == 0) {
            return configInfo;
        }
        // Marks the config as not yet parsed. If anything below throws past the per-branch
        // catches, the object is left holding -257 instead of 256.
        configInfo.setnResult(-257);
        // Each section is copied into a local. The loop may create a missing one or null it out,
        // and the locals are written back together after the loop, so those changes reach
        // configInfo only once the loop completes.
        AccountConfigInfo accountInfo = configInfo.getmAccountInfo();
        DateTimeConfigInfo dateTimeInfo = configInfo.getmDateTimeInfo();
        NetworkConfigInfo networkInfo = configInfo.getmNetworkInfo();
        RecordConfigInfo recordInfo = configInfo.getmRecordInfo();
        VersionConfigInfo versionInfo = configInfo.getmVersionInfo();
        IPConfigInfo ipInfo = configInfo.getmIPInfo();
        DeviceXParam deviceXParam = configInfo.getDeviceXParam();
        ThermalConfigInfo thermalInfo = configInfo.getThermalInfo();
        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = configInfo.getPTZXCruiseConfigInfo();
        WhiteLightConfigInfo whiteLightInfo = configInfo.getWhiteLightInfo();
        AlarmConfigInfo alarmInfo = configInfo.getAlarmInfo();
        PlatformInfo platformInfo = configInfo.getPlatformInfo();
        // A single Gson instance is shared by every nested value. Each one is serialized back to
        // JSON and then read again as its typed parse class.
        Gson gson = new Gson();
        // The list's order matters. Later points overwrite earlier ones for the same field, and
        // the time fields change depending on whether the timezone or the current time came first.
        for (GetConfigResultJsonParse.Data.PObject pObject : pObjectList) {
            LogUtils.d("DeviceConfigSetting", "parseDeviceConfig: pObject=[" + pObject + "], valueType="
                    + getValueType(pObject.getValue()) + "("
                    + (pObject.getValue() != null ? (pObject.getValue()).getClass().getSimpleName()
                    : null) + ")");
            if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO
                    || pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO
                    || pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
                // All three version points share one VersionConfigInfo. Each of them blanks its
                // matching date string, because the device sends only the version.
                if (pObject.getCode() == 1000) {
                    if (versionInfo == null) {
                        versionInfo = new VersionConfigInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO) {
                        versionInfo.setStrAPPVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrAPPVersionDate("");
                    } else if (pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO) {
                        versionInfo.setStrKelVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrKelVersionDate("");
                    } else if (pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
                        versionInfo.setStrHWVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrHWVersionDate("");
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_MODEL_NAME) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    deviceXParam.setModelId(getStringValue(pObject.getValue()));

                }
            } else if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP) {
                // The static IP block comes as a nested object and goes through Gson below.
                if (pObject.getCode() == 1000) {
                    if (ipInfo == null) {
                        ipInfo = new IPConfigInfo();
                        // 256 is the same success code used for the whole config, set only when
                        // this section is newly created.
                        ipInfo.setnResult(256);
                    }
                    IpInfoJsonParse ipInfoJsonParse;

                    try {
                        ipInfoJsonParse =
                                gson.fromJson(gson.toJson(pObject.getValue()), IpInfoJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: ipInfo parse fail!");
                        // A parse failure drops the whole IP section, including one that
                        // configInfo already had, and skips to the next point.
                        ipInfo = null;
                        continue;
                    }
                    // When Gson returns null, such as for a JSON null, the section is kept with
                    // only its earlier values.
                    if (ipInfoJsonParse != null) {
                        ipInfo.setDisableDHCP(ipInfoJsonParse.isNetwork_ip_sw());
                        ipInfo.setStrIP(ipInfoJsonParse.getNetwork_ip());
                        ipInfo.setStrMask(ipInfoJsonParse.getNetwork_mask());
                        ipInfo.setStrGateway(ipInfoJsonParse.getNetwork_gateway());
                        ipInfo.setStrDNS1(ipInfoJsonParse.getNetwork_dns1());
                        ipInfo.setStrDNS2(ipInfoJsonParse.getNetwork_dns2());
                    }

                }
            } else if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE
                    || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
                if (pObject.getCode() == 1000) {
                    if (networkInfo == null) {
                        networkInfo = new NetworkConfigInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE) {
                        // The network mode is read, but the result is not stored anywhere.
                        getIntValue(pObject.getValue());
                    } else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
                        networkInfo.setStrWifiName(getStringValue(pObject.getValue()));
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_TIMEZONE || pObject.getDpid() == Protocol.DPID_TIME_FORMAT
                    || pObject.getDpid() == Protocol.DPID_CUR_TIME) {
                if (pObject.getCode() == 1000) {
                    if (dateTimeInfo == null) {
                        // A newly created date/time section gets the success code, type 2 and
                        // timezone enabled before any field is filled in.
                        dateTimeInfo = new DateTimeConfigInfo();
                        dateTimeInfo.setnResult(256);
                        dateTimeInfo.setnTimeType(2);
                        dateTimeInfo.setTimeZoneEnable(true);
                    }
                    if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
                        // The timezone comes packed as hours times 100 plus minutes. For example,
                        // 830 gives index 8 and offset 30, and -530 gives -5 and -30, since Java
                        // division and remainder truncate toward zero.
                        int timeZoneValue = getIntValue(pObject.getValue());
                        int nTimeZoneIndex = timeZoneValue / 100;
                        int nTimeOffset = timeZoneValue % 100;
                        dateTimeInfo.setnTimeZoneIndex(nTimeZoneIndex);
                        dateTimeInfo.setnTimeOffset(nTimeOffset);
                        // Handles the case where the current time arrived before the timezone. The
                        // time string is built again with the new offset. If the timezone comes
                        // first, the timestamp is still 0 and nothing is built here.
                        if (dateTimeInfo.getTimestamp() != 0L) {
                            // time zone updated
                            String strTime;
                            try {
                                strTime = DatetimeUtils.timestampToDate(
                                        (dateTimeInfo.getTimestamp()
                                                + dateTimeInfo.getnTimeZoneIndex() * 60 * 60L
                                                + dateTimeInfo.getnTimeOffset() * 60L) * 1000L);
                            } catch (Exception e) {
                                // When formatting fails, the time string is emptied instead of
                                // left stale.
                                strTime = "";
                            }
                            dateTimeInfo.setStrTime(strTime);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_TIME_FORMAT) {


                    } else if (pObject.getDpid() == Protocol.DPID_CUR_TIME) {
                        String strTime;
                        try {
                            // The raw device timestamp is kept in seconds without the zone shift,
                            // so a timezone point that comes later can rebuild the string from it.
                            long timestamp = getLongValue(pObject.getValue());
                            dateTimeInfo.setTimestamp(timestamp);
                            strTime = DatetimeUtils.timestampToDate((timestamp
                                    + dateTimeInfo.getnTimeZoneIndex() * 60 * 60L
                                    + dateTimeInfo.getnTimeOffset() * 60L) * 1000L);
                        } catch (Exception e) {
                            // A bad value also blanks the time string, and the timestamp may or
                            // may not have been stored, depending on which call threw.
                            strTime = "";
                        }
                        dateTimeInfo.setStrTime(strTime);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_SD_STATUS
                    || pObject.getDpid() == Protocol.DPID_SD_CAPACITY
                    || pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE
                    || pObject.getDpid() == Protocol.DPID_RECORD_MODE
                    || pObject.getDpid() == Protocol.DPID_RECORD_QUALITY
                    || pObject.getDpid() == Protocol.DPID_RECORD_AUDIO
                    || pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
                if (pObject.getCode() == 1000) {
                    if (recordInfo == null) {
                        // All SD and recording points share one RecordConfigInfo, which gets the
                        // success code when it is created.
                        recordInfo = new RecordConfigInfo();
                        recordInfo.setnResult(256);
                    }
                    if (pObject.getDpid() == Protocol.DPID_SD_STATUS) {
                        int nRecordStat = getIntValue(pObject.getValue());
                        // Device states 1, 2 and 5 are mapped to the app's codes 1, -12 and -11.
                        // Any other state is passed on unchanged.
                        if (nRecordStat == 1) {
                            recordInfo.setnRecordStat(1);
                        } else if (nRecordStat == 2) {
                            recordInfo.setnRecordStat(-12);
                        } else if (nRecordStat == 5) {
                            recordInfo.setnRecordStat(-11);
                        } else {
                            recordInfo.setnRecordStat(nRecordStat);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_SD_CAPACITY) {
                        // The capacity comes as "total|remaining|format" separated by pipes, which
                        // is why the split escapes the pipe in the regex. The format state is
                        // parsed but not stored.
                        String value = getStringValue(pObject.getValue());
                        try {
                            // If the value is null or has fewer than three numeric parts, the
                            // catch skips it, and any earlier disk sizes stay as they were.
                            String[] values = value.split("\\|");
                            int nDiskSize = Integer.parseInt(values[0]);
                            int nDiskRemainSize = Integer.parseInt(values[1]);
                            int nFormatState = Integer.parseInt(values[2]);
                            recordInfo.setnDiskSize(nDiskSize);
                            recordInfo.setnDiskRemainSize(nDiskRemainSize);
                        } catch (Exception e) {
                            // ignored
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE) {

                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_MODE) {
                        // The record mode is a bitmask. Bit 0 turns on automatic recording and bit
                        // 1 turns on alarm recording, so a value of 3 sets both.
                        boolean isAutoGif = (getIntValue(pObject.getValue()) & 1) == 1;
                        boolean isAlarmVideo = (getIntValue(pObject.getValue()) & 2) == 2;
                        recordInfo.setbAutoRecord(isAutoGif);
                        recordInfo.setbAlarmRecord(isAlarmVideo);
                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_QUALITY) {
                        int nRecordSize = getIntValue(pObject.getValue());
                        // Quality levels 1, 2 and 3 become frame-size codes 1003, 1001 and 1000.
                        // Any other level leaves the frame size unchanged.
                        if (nRecordSize == 1) {
                            recordInfo.setnFrameSize(1003);
                        } else if (nRecordSize == 2) {
                            recordInfo.setnFrameSize(1001);
                        } else if (nRecordSize == 3) {
                            recordInfo.setnFrameSize(1000);
                        }

                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_AUDIO) {
                        recordInfo.setAudioEnable(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
                        // Loop recording on becomes 1300 and off becomes 1400.
                        recordInfo.setnFullRecordOP(
                                getBooleanValue(pObject.getValue()) ? 1300 : 1400);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW
                    || pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW) {
                        int nLightValue = getIntValue(pObject.getValue());
                        // Floodlight modes 0, 1 and 2 become 1003, 1001 and 1002. Other values are
                        // stored as they are.
                        if (nLightValue == 0) {
                            nLightValue = 1003;
                        } else if (nLightValue == 1) {
                            nLightValue = 1001;
                        } else if (nLightValue == 2) {
                            nLightValue = 1002;
                        }
                        deviceXParam.setnLightValue(nLightValue);
                    } else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
                        int nLightValue = getIntValue(pObject.getValue());
                        // These branches map each sensitivity level to itself, so in effect every
                        // raw value is stored unchanged.
                        if (nLightValue == 1) {
                            nLightValue = 1;
                        } else if (nLightValue == 2) {
                            nLightValue = 2;
                        } else if (nLightValue == 3) {
                            nLightValue = 3;
                        }
                        deviceXParam.setnLightSensitivity(nLightValue);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_LIGHT_SCHEDULE) {
                if (pObject.getCode() == 1000) {
                    if (whiteLightInfo == null) {
                        whiteLightInfo = new WhiteLightConfigInfo();
                    }
                    LightTimerInfoJsonParse lightTimerInfoJsonParse;
                    try {
                        lightTimerInfoJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), LightTimerInfoJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: LightTimerInfo parse fail!");
                        // A parse failure drops the white-light section, including one that
                        // configInfo already had.
                        whiteLightInfo = null;
                        continue;
                    }

                    if (lightTimerInfoJsonParse != null) {
                        whiteLightInfo.setDefaultAction(lightTimerInfoJsonParse.getDefaultAction());
                        whiteLightInfo.setCapability(lightTimerInfoJsonParse.getCapability());
                        whiteLightInfo.setTotal(lightTimerInfoJsonParse.getTotal());
                        // The action list is replaced only when the device sends a schedule that
                        // is not empty. Otherwise the earlier entries stay.
                        if (lightTimerInfoJsonParse.getTime_schedule() != null
                                && lightTimerInfoJsonParse.getTime_schedule().size() > 0) {
                            ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
                            for (LightTimerInfoJsonParse.TimeSchedule timeSchedule : lightTimerInfoJsonParse
                                    .getTime_schedule()) {
                                // An entry whose fields can't be read is left out, and the rest of
                                // the schedule is still used.
                                try {
                                    WhiteLightConfigInfo.ActionData actionData =
                                            new WhiteLightConfigInfo.ActionData();
                                    actionData.setAction(timeSchedule.getEnable());
                                    actionData.setStartTime(timeSchedule.getS_time());
                                    actionData.setEndTime(timeSchedule.getE_time());
                                    actionDataList.add(actionData);
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                            whiteLightInfo.setActionData(actionDataList);
                        }
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE
                    || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_MT_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO
                    || pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
                if (pObject.getCode() == 1000) {
                    if (alarmInfo == null) {
                        alarmInfo = new AlarmConfigInfo();
                    }
                    // Any successful alarm point marks the device as having alarm configuration,
                    // even when its own value fails to parse below.
                    alarmInfo.setHasAlarmConfig(true);
                    if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW) {
                        alarmInfo.setbMainAlarmSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE) {
                        // The alarm sound type is stored on DeviceXParam instead of the alarm
                        // section. Type 0 becomes player type 1, and any other value becomes 2.
                        if (deviceXParam == null) {
                            deviceXParam = new DeviceXParam();
                        }
                        int type = getIntValue(pObject.getValue());
                        deviceXParam.setnSpeechPlayerType(type == 0 ? 1 : 2);
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW) {
                        alarmInfo.setHasVoicePromptsConfig(true);
                        alarmInfo.setbAlarmVoiceSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_SW) {
                        alarmInfo.setbMotionAlarmSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO) {
                        // Receiving the timer point at all enables the time and area settings,
                        // before its value is parsed.
                        alarmInfo.setCanSetTimeAndArea(1);
                        AlarmTimeGetJsonParse alarmTimeGetJsonParse;
                        try {
                            alarmTimeGetJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), AlarmTimeGetJsonParse.class);
                            // The parsed object is stored as it is, possibly null, before the
                            // checks below.
                            alarmInfo.setAlarmTimeGetJsonParse(alarmTimeGetJsonParse);
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: alarm time info parse fail!");
                            continue;
                        }
                        // Only the Monday entry is read. Its count and up to three schedules fill
                        // the three custom alarm slots, and any schedules after the third are
                        // ignored.
                        if (alarmTimeGetJsonParse != null && alarmTimeGetJsonParse.getMon() != null) {
                            alarmInfo.setCustomAlarmTimeNumber(alarmTimeGetJsonParse.getMon().getCnt());
                            if (alarmTimeGetJsonParse.getMon().getSche() != null) {
                                AlarmTimeGetJsonParse.DayBean.ScheBean scheBean;
                                for (int i = 0; i < alarmTimeGetJsonParse.getMon().getSche().size(); i++) {
                                    scheBean = (AlarmTimeGetJsonParse.DayBean.ScheBean) alarmTimeGetJsonParse
                                            .getMon().getSche().get(i);
                                    try {
                                        // Times must look like "HH:MM:SS". A malformed entry skips
                                        // only its own slot, and the other slots are still filled.
                                        String[] times = scheBean.getS_time().split(":");
                                        int sh = Integer.parseInt(times[0]);
                                        int sm = Integer.parseInt(times[1]);
                                        int ss = Integer.parseInt(times[2]);
                                        String[] timee = scheBean.getE_time().split(":");
                                        int eh = Integer.parseInt(timee[0]);
                                        int em = Integer.parseInt(timee[1]);
                                        int es = Integer.parseInt(timee[2]);
                                        if (i == 0) {
                                            alarmInfo.setServerAlarmSwitch1(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime1(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime1(eh, em, es);
                                        } else if (i == 1) {
                                            alarmInfo.setServerAlarmSwitch2(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime2(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime2(eh, em, es);
                                        } else if (i == 2) {
                                            alarmInfo.setServerAlarmSwitch3(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime3(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime3(eh, em, es);
                                        }
                                    } catch (Exception e) {
                                        // ignored
                                    }
                                }
                            }
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
                        AlarmAreaJsonParse alarmAreaJsonParse;
                        try {
                            alarmAreaJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), AlarmAreaJsonParse.class);
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting",
                                    "parseDeviceConfig: alarm area info parse fail!");
                            // A parse failure leaves the existing area list unchanged.
                            continue;
                        }
                        if (alarmAreaJsonParse != null
                                && alarmAreaJsonParse.getAlarmArea() != null) {
                            alarmInfo.setAlarmrows(alarmAreaJsonParse.getAlarmAreaRowCnt());
                            alarmInfo.setAlarmcolumns(alarmAreaJsonParse.getAlarmAreaLineCnt());
                            // Each destination gets its own copy of the area list, so changing one
                            // does not affect the parsed data or the other.
                            alarmInfo.setAlarmAreaList(new ArrayList<>(alarmAreaJsonParse.getAlarmArea()));
                            // This also writes the list into a static field shared across
                            // DeviceAlarmSetting, so the latest device parsed replaces the value
                            // there.
                            DeviceAlarmSetting.ServerAlarmAreaList = new ArrayList<>(alarmAreaJsonParse.getAlarmArea());
                        }
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME
                    || pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
                if (pObject.getCode() == 1000) {
                    if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME) {
                        // The input volume is read, but the result is not stored anywhere.
                        int sound = getIntValue(pObject.getValue());
                    } else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
                        if (deviceXParam == null) {
                            deviceXParam = new DeviceXParam();
                        }
                        int sound = getIntValue(pObject.getValue());
                        deviceXParam.setSpeakerVol(sound);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE
                    || pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
                // Language and prompt points go into the alarm section and mark it as having
                // voice-prompt configuration.
                if (pObject.getCode() == 1000) {
                    if (alarmInfo == null) {
                        alarmInfo = new AlarmConfigInfo();
                    }
                    alarmInfo.setHasVoicePromptsConfig(true);
                    if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE) {
                        // Language 0 becomes 1000, and any other value becomes 1100.
                        if (getIntValue(pObject.getValue()) == 0) {
                            alarmInfo.setnLanguage(1000);
                        } else {
                            alarmInfo.setnLanguage(1100);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
                        alarmInfo
                                .setbVoicePromptsMainSwitch(getBooleanValue(pObject.getValue()));
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_FLIP_MODE) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    int nFlipMode = getIntValue(pObject.getValue());
                    platformInfo.setFlipMode(nFlipMode);
                }

            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    int nVideoStandard = getIntValue(pObject.getValue());
                    // Anti-flicker modes 0, 1 and 2 become video standards 1, 10 and 11. Anything
                    // else becomes 0.
                    if (nVideoStandard == 0) {
                        nVideoStandard = 1;
                    } else if (nVideoStandard == 1) {
                        nVideoStandard = 10;
                    } else if (nVideoStandard == 2) {
                        nVideoStandard = 11;
                    } else {
                        nVideoStandard = 0;
                    }
                    deviceXParam.setVideoStandard(nVideoStandard);
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_NIGHTVISION) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    int isp = getIntValue(pObject.getValue());
                    // Night-vision modes 0, 1 and 2 become 1003, 1002 and 1001. Anything else
                    // becomes 0.
                    if (isp == 0) {
                        isp = 1003;
                    } else if (isp == 1) {
                        isp = 1002;
                    } else if (isp == 2) {
                        isp = 1001;
                    } else {
                        isp = 0;
                    }
                    platformInfo.setIspStatus(isp);
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ENCODING_FORMAT) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    int type = getIntValue(pObject.getValue());
                    // Encoding 0 becomes RTSP type 2, encoding 1 becomes type 1, and anything else
                    // becomes 0.
                    type = type == 0 ? 2 : type == 1 ? 1 : 0;
                    deviceXParam.setnRtspVideoType(type);
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
                        PtzPresetUseJsonParse ptzPresetUseJsonParse;
                        try {
                            ptzPresetUseJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), PtzPresetUseJsonParse.class);
                            // A null parse result skips the point but keeps the platform section.
                            if (ptzPresetUseJsonParse == null) {
                                continue;
                            }
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting",
                                    "parseDeviceConfig: ptz preset use info parse fail!");
                            continue;
                        }

                        platformInfo.setPtzPresetUsedNum(ptzPresetUseJsonParse.getPos_mark_cnt());
                        platformInfo.setPtzPresetUseList(ptzPresetUseJsonParse.getPos_mark_details());
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H || pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H) {
                        int level = getIntValue(pObject.getValue());
                        deviceXParam.setPtzHSensitivity(level);
                    } else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
                        int level = getIntValue(pObject.getValue());
                        deviceXParam.setPtzVSensitivity(level);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_CRUISE_INFO) {
                // The cruise point rebuilds both the timer and the automatic route lists from
                // scratch whenever it parses successfully.
                if (pObject.getCode() == 1000) {
                    if (ptzxCruiseConfigInfo == null) {
                        ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
                    }
                    PtzCruiseJsonParse ptzCruiseJsonParse;
                    try {
                        ptzCruiseJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), PtzCruiseJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: ptz cruise info parse fail!");
                        // Unlike the IP and light points, a parse failure here leaves the existing
                        // cruise section as it was.
                        continue;
                    }
                    if (ptzCruiseJsonParse != null) {
                        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<PTZXCruiseConfigInfo.TimerCruiseInfo>();
                        if (ptzCruiseJsonParse.getPtz_timer_schedule() != null) {
                            for (PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean : ptzCruiseJsonParse
                                    .getPtz_timer_schedule()) {
                                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo =
                                        new PTZXCruiseConfigInfo.TimerCruiseInfo();
                                // The id is set before the times, so an entry whose times are
                                // malformed is still added with its id and default times.
                                timerCruiseInfo.setId(ptzTimerScheduleBean.getId());
                                try {
                                    String[] times = ptzTimerScheduleBean.getS_time().split(":");
                                    int sh = Integer.parseInt(times[0]);
                                    int sm = Integer.parseInt(times[1]);
                                    int ss = Integer.parseInt(times[2]);
                                    timerCruiseInfo.setStartH(sh);
                                    timerCruiseInfo.setStartM(sm);
                                    timerCruiseInfo.setStartS(ss);
                                } catch (Exception e) {
                                    // ignored
                                }

                                // The start and end times are parsed separately, so a bad end time
                                // does not throw away a good start time.
                                try {
                                    String[] times = ptzTimerScheduleBean.getE_time().split(":");
                                    int eh = Integer.parseInt(times[0]);
                                    int em = Integer.parseInt(times[1]);
                                    int es = Integer.parseInt(times[2]);
                                    timerCruiseInfo.setEndH(eh);
                                    timerCruiseInfo.setEndM(em);
                                    timerCruiseInfo.setEndS(es);
                                } catch (Exception e) {
                                    // ignored
                                }

                                // add list
                                timerCruiseInfoList.add(timerCruiseInfo);
                            }
                        }

                        List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<PTZXCruiseConfigInfo.AutoCruiseInfo>();
                        if (ptzCruiseJsonParse.getPtz_auto_route_info() != null) {
                            for (PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean : ptzCruiseJsonParse
                                    .getPtz_auto_route_info()) {
                                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo =
                                        new PTZXCruiseConfigInfo.AutoCruiseInfo();
                                try {
                                    String[] times = ptzAutoRouteInfoBean.getS_time().split(":");
                                    int sh = Integer.parseInt(times[0]);
                                    int sm = Integer.parseInt(times[1]);
                                    int ss = Integer.parseInt(times[2]);
                                    autoCruiseInfo.setStartH(sh);
                                    autoCruiseInfo.setStartM(sm);
                                    autoCruiseInfo.setStartS(ss);
                                } catch (Exception e) {
                                    // ignored
                                }

                                try {
                                    String[] times = ptzAutoRouteInfoBean.getE_time().split(":");
                                    int eh = Integer.parseInt(times[0]);
                                    int em = Integer.parseInt(times[1]);
                                    int es = Integer.parseInt(times[2]);
                                    autoCruiseInfo.setEndH(eh);
                                    autoCruiseInfo.setEndM(em);
                                    autoCruiseInfo.setEndS(es);
                                } catch (Exception e) {
                                    // ignored
                                }
                                autoCruiseInfo.setPTZXCount(ptzAutoRouteInfoBean.getPos_cnt());

                                List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> dataBeanList =
                                        new ArrayList<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean>();
                                // Without a position list, the route is stored with an empty data
                                // list instead of null.
                                if (ptzAutoRouteInfoBean.getAuto_position() != null) {
                                    for (PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean : ptzAutoRouteInfoBean
                                            .getAuto_position()) {
                                        PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean =
                                                new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                                        dataBean.setId(autoPositionBean.getId());
                                        dataBean.setStayDuration(autoPositionBean.getStay_sec());

                                        // add data list
                                        dataBeanList.add(dataBean);
                                    }
                                }
                                autoCruiseInfo.setDataBeanList(dataBeanList);

                                // add list
                                autoCruiseInfoList.add(autoCruiseInfo);
                            }
                        }
                        ptzxCruiseConfigInfo.setPTZXUsableCount(
                                ptzCruiseJsonParse.getPtz_position_total_cnt());
                        ptzxCruiseConfigInfo.setAutoMax(
                                ptzCruiseJsonParse.getPtz_cruise_route_total_cnt());
                        ptzxCruiseConfigInfo.setPointOfAutoMax(
                                ptzCruiseJsonParse.getPtz_cruise_route_position_max());
                        ptzxCruiseConfigInfo.setActionType(
                                ptzCruiseJsonParse.getMode_priority());
                        ptzxCruiseConfigInfo.setPTZXTimerEnable(
                                ptzCruiseJsonParse.isPtz_timer_enable());
                        ptzxCruiseConfigInfo.setPTZXTimerCount(
                                ptzCruiseJsonParse.getPtz_timer_cnt());
                        ptzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
                        ptzxCruiseConfigInfo.setPTZXAutoEnable(
                                ptzCruiseJsonParse.isPtz_auto_enable());
                        ptzxCruiseConfigInfo.setPTZXAutoCount(
                                ptzCruiseJsonParse.getPtz_auto_route_cnt());
                        ptzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_AUTO_RECAL) {
                if (pObject.getCode() == 1000) {
                    if (ptzxCruiseConfigInfo == null) {
                        ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
                    }
                    PtzTimerCheckJsonParse ptzTimerCheckJsonParse;
                    try {
                        ptzTimerCheckJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), PtzTimerCheckJsonParse.class);
                        if (ptzTimerCheckJsonParse == null) {
                            continue;
                        }
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting",
                                "parseDeviceConfig: ptz timer check info parse fail!");
                        continue;
                    }
                    // An enabled auto check is stored as 1 and a disabled one as 10.
                    ptzxCruiseConfigInfo
                            .setPtzAutoCheckEnable(ptzTimerCheckJsonParse.isEnable() ? 1 : 10);
                    try {
                        // The time spot must be "HH:MM:SS". If it is malformed, the earlier check
                        // time stays.
                        String[] times = ptzTimerCheckJsonParse.getTimespot().split(":");
                        int sh = Integer.parseInt(times[0]);
                        int sm = Integer.parseInt(times[1]);
                        int ss = Integer.parseInt(times[2]);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(sh);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(sm);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(ss);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_OBJ_TRACKING_SW) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    // Tracking on is stored as 1 and off as 2.
                    platformInfo.setMotionTracking(
                            getBooleanValue(pObject.getValue()) ? 1 : 2);
                }
            }
        }
        // This is reached only when the loop finishes. Every section local is written back,
        // including ones that were nulled after a parse failure and the account and thermal
        // sections, which are never touched.
        configInfo.setnResult(256);
        configInfo.setmAccountInfo(accountInfo);
        configInfo.setmDateTimeInfo(dateTimeInfo);
        configInfo.setmNetworkInfo(networkInfo);
        configInfo.setmRecordInfo(recordInfo);
        configInfo.setmVersionInfo(versionInfo);
        configInfo.setmIPInfo(ipInfo);
        configInfo.setDeviceXParam(deviceXParam);
        configInfo.setThermalInfo(thermalInfo);
        configInfo.setPTZXCruiseConfigInfo(ptzxCruiseConfigInfo);
        configInfo.setWhiteLightInfo(whiteLightInfo);
        configInfo.setAlarmInfo(alarmInfo);
        configInfo.setPlatformInfo(platformInfo);

        LogUtils.d("DeviceConfigSetting", "parseDeviceConfig() returned: " + configInfo);
        return configInfo;
    }

}
