package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn settings objects into lists of per-item JSON objects for the device;
 * the list order is the order in which the items are built. Every method returns null for a null
 * argument, not an empty list.
 */
public class DeviceConfigSetting {

    //根据给定的参数对象组合成需要设置到设备中的json key-value列表
    public static List<JSONObject> createDateTimeConfigPidList(DateTimeConfigInfo dateTimeConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() called with: dateTimeConfigInfo = [" + dateTimeConfigInfo + "]");

        if (dateTimeConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        int nTimeZone = dateTimeConfigInfo.getnTimeZoneIndex();
        // The time zone is packed as index * 100 + offset, e.g. index 8 with offset 30 is sent as
        // 830. The offset must stay below 100, or it spills into the index part.
        nTimeZone *= 100;
        nTimeZone += dateTimeConfigInfo.getnTimeOffset();
        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_TIMEZONE, nTimeZone));
        String strTime = dateTimeConfigInfo.getStrTime();
        jsonObjectList.add(createStringValueJsonObj(Protocol.DPID_CUR_TIME, strTime));

        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    public static List<JSONObject> createNetworkConfigPidList(NetworkConfigInfo networkConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() called with: networkConfigInfo = [" + networkConfigInfo + "]");

        if (networkConfigInfo == null) {
            return null;
        }

        // No network items are produced, so a non-null argument always yields an empty list.
        List<JSONObject> list = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() returned: " + list);
        return list;
    }

    public static List<JSONObject> createIPConfigPidList(IPConfigInfo ipConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() called with: ipConfigInfo = [" + ipConfigInfo + "]");

        if (ipConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        IpInfoJsonParse ipInfoJsonParse = new IpInfoJsonParse();
        ipInfoJsonParse.setNetwork_ip_sw(ipConfigInfo.isDisableDHCP());
        ipInfoJsonParse.setNetwork_ip(ipConfigInfo.getStrIP());
        ipInfoJsonParse.setNetwork_mask(ipConfigInfo.getStrMask());
        ipInfoJsonParse.setNetwork_gateway(ipConfigInfo.getStrGateway());
        ipInfoJsonParse.setNetwork_dns1(ipConfigInfo.getStrDNS1());
        ipInfoJsonParse.setNetwork_dns2(ipConfigInfo.getStrDNS2());

        // If Gson output fails to parse, null is passed on as the value, and the item is still
        // added to the list.
        JSONObject jsonObject_ipConfig = null;
        try {
            jsonObject_ipConfig = new JSONObject(new Gson().toJson(ipInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_NET_STATIC_IP, jsonObject_ipConfig));

        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() returned: " + list);
        return list;
    }

    /**
     * 根据给定的参数对象合成设备参数配置项列表
     */
    public static List<JSONObject> createDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");

        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        int nValue = 0;
        //视频编码格式
        if (deviceXParam.getnRtspVideoType() != 0) {
            // A type of 0 means unset, and no item is added. A type of 2 is sent as 0, and every
            // other non-zero type is sent as 1.
            nValue = deviceXParam.getnRtspVideoType() == 2 ? 0 : 1;
            jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, nValue));
        }

        //灯光感应模式
        nValue = 0;
        // Only the values 1, 2 and 3 produce an item. Any other non-zero value leaves nValue at 0,
        // and the guard below drops it.
        if (deviceXParam.getnLightSensitivity() != 0) {
            if (deviceXParam.getnLightSensitivity() == 1) {
                nValue = 1;
            }
            if (deviceXParam.getnLightSensitivity() == 2) {
                nValue = 2;
            }
            if (deviceXParam.getnLightSensitivity() == 3) {
                nValue = 3;
            }
            if (nValue != 0) {
                jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nValue));
            }
        }

        //工频频闪
        nValue = 0;
        // 10 maps to 1, 11 maps to 2 and 1 maps to 0. Any other non-zero standard falls to default
        // and is still sent as 0, so here an unknown value is not dropped.
        if (deviceXParam.getVideoStandard() != 0) {
            switch (deviceXParam.getVideoStandard()) {
                case 10:
                    nValue = 1;
                    break;
                case 11:
                    nValue = 2;
                    break;
                case 1:
                    nValue = 0;
                    break;
                default:
                    break;
            }
            jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nValue ));
        }

        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中录像参数配置项列表
     */
    public static List<JSONObject> createRecordConfigPidList(RecordConfigInfo recordConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createRecordConfigPidList() called with: recordConfigInfo = [" + recordConfigInfo + "]");

        if (recordConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        int nCurValue = 0;
        // 录像模式
        if (recordConfigInfo.isbAutoRecord()){
            nCurValue = 1;
        }
        if(recordConfigInfo.isbAlarmRecord()){
            nCurValue |= 2;
        }

        // 录像文件大小 [0:标清,1:高清,2:流畅,3:超清,]
        int nFrameSize = 0;
        // Frame sizes 1002 to 1005 become 1, 1001 and 1007 become 2, and 1000 becomes 3. Every
        // other size, including unset, stays 0.
        if (recordConfigInfo.getnFrameSize() == 1002 ||
                recordConfigInfo.getnFrameSize() == 1003 ||
                recordConfigInfo.getnFrameSize() == 1004 ||
                recordConfigInfo.getnFrameSize() == 1005) {
            // 高清
            nFrameSize = 1;
        }
        if (recordConfigInfo.getnFrameSize() == 1001 ||
                recordConfigInfo.getnFrameSize() == 1007) {
            // 流畅
            nFrameSize = 2;
        }
        if (recordConfigInfo.getnFrameSize() == 1000) {
            // 超清
            nFrameSize = 3;
        }

        // 是否开启录像音频
        boolean isAudioEnable = recordConfigInfo.isAudioEnable();

        // 录像覆盖模式
        int nFullRecordOP = recordConfigInfo.getnFullRecordOP();


        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_RECORD_MODE, nCurValue));
        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_RECORD_QUALITY, nFrameSize));
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_AUDIO, isAudioEnable));
        // Loop recording is true only when the overwrite mode equals exactly 1300. Any other value
        // means no overwrite.
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_LOOP, (nFullRecordOP == 1300))); // true覆盖；false不覆盖


        LogUtils.d("DeviceConfigSetting", "createRecordConfigPidList() returned: " + jsonObjectList);

        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中报警参数配置项列表
     */
    public static List<JSONObject> createAlarmConfigPidList1(AlarmConfigInfo alarmConfigInfo) {
        // This variant always sends the sound switch, and it sends the schedule object unchanged
        // without building a motion mode mask. The items go in a fixed order whatever the main
        // switch state.
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");

        if (alarmConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();

        // 主报警开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));


        // 移动侦测开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

        // 声音报警开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));

        // 报警时间设置
        AlarmTimeSetJsonParse alarmTimeSetJsonParse = alarmConfigInfo.getAlarmTimeSetJsonParse();
        // If serialization fails, this keeps an empty object rather than null, so the item is
        // still added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject));

        // 报警区域
        AlarmAreaJsonParse AlarmAreaJsonParse = new AlarmAreaJsonParse();
        AlarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        AlarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        AlarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());
        JSONObject jsonObject_alarmarea = new JSONObject();
        try {
            jsonObject_alarmarea = new JSONObject(new Gson().toJson(AlarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea));

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中报警参数配置项列表
     */
    public static List<JSONObject> createAlarmConfigPidList(AlarmConfigInfo alarmConfigInfo) {
        // Builds a one-day schedule from up to three custom time slots and copies it to every
        // weekday. The main switch item goes last when it is on and first when it is off.
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");

        if (alarmConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();

        // 拼接mode字段：nTempAlarmBuff
        int nTempAlarmBuff = 0;
        // The mode is a bit mask of alarm events. Only the motion bit is set, so a disabled motion
        // switch gives mode 0 in every slot.
        if (alarmConfigInfo.isbMotionAlarmSwitch()) {
            nTempAlarmBuff |= IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION;
        }

        // 拼"报警时间设置"字段
        List<AlarmTimeSetJsonParse.DayBean.ScheBean> scheBeanList = new ArrayList<>();
        //时间段个数为0，或者为1且三个时间段开关都为0时，全天任何时间都报警，不再分时间段
        if (alarmConfigInfo.getCustomAlarmTimeNumber() == 0 ||
                ((alarmConfigInfo.getCustomAlarmTimeNumber() == 1) &&
                        (alarmConfigInfo.getServerAlarmSwitch1() == 0) && (alarmConfigInfo.getServerAlarmSwitch2() == 0) &&
                        (alarmConfigInfo.getServerAlarmSwitch3() == 0))) {

            AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
            scheBean.setEnable(true); // 固定为true
            scheBean.setMode(nTempAlarmBuff);
            scheBean.setE_time("23:59:59");
            scheBean.setS_time("0:0:0");

            scheBeanList.add(scheBean);

        } else {
            // At most three slots are read, because the settings object only has fields for slots
            // 1 to 3. A count of 5 still yields three entries.
            for (int i = 0; i < alarmConfigInfo.getCustomAlarmTimeNumber(); i++) {
                if (i >= 3) {
                    break; // 只考虑有限个数，3个时间段处理
                }
                if (i == 0) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch1() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    // Time parts are joined without zero padding, so 8 h 5 min 0 s is sent as
                    // "8:5:0". This differs from the padded format used for cruise times.
                    scheBean.setS_time(alarmConfigInfo.getStarthour1() + ":" + alarmConfigInfo.getStartmin1() + ":" + alarmConfigInfo.getStartsec1()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour1() + ":" + alarmConfigInfo.getEndmin1() + ":" + alarmConfigInfo.getEndsec1()); // 例：23:59:59

                    scheBeanList.add(scheBean);

                } else if (i == 1) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch2() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    scheBean.setS_time(alarmConfigInfo.getStarthour2() + ":" + alarmConfigInfo.getStartmin2() + ":" + alarmConfigInfo.getStartsec2()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour2() + ":" + alarmConfigInfo.getEndmin2() + ":" + alarmConfigInfo.getEndsec2()); // 例：23:59:59

                    scheBeanList.add(scheBean);

                } else if (i == 2) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch3() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    scheBean.setS_time(alarmConfigInfo.getStarthour3() + ":" + alarmConfigInfo.getStartmin3() + ":" + alarmConfigInfo.getStartsec3()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour3() + ":" + alarmConfigInfo.getEndmin3() + ":" + alarmConfigInfo.getEndsec3()); // 例：23:59:59

                    scheBeanList.add(scheBean);
                }
            }
        }

        AlarmTimeSetJsonParse.DayBean dayBean = new AlarmTimeSetJsonParse.DayBean();
        // The count is 1 when no custom slots are set, which matches the single all-day slot.
        // Otherwise it is the raw count, even when that is above the three entries in the list.
        dayBean.setCnt(alarmConfigInfo.getCustomAlarmTimeNumber() == 0 ? 1 : alarmConfigInfo.getCustomAlarmTimeNumber());
        dayBean.setSche(scheBeanList);

        AlarmTimeSetJsonParse alarmTimeSetJsonParse = new AlarmTimeSetJsonParse();
        // The same DayBean instance is assigned to all seven days, so a later change to it would
        // affect every day. Gson writes it out separately for each day.
        alarmTimeSetJsonParse.setMon(dayBean);
        alarmTimeSetJsonParse.setTue(dayBean);
        alarmTimeSetJsonParse.setWed(dayBean);
        alarmTimeSetJsonParse.setThu(dayBean);
        alarmTimeSetJsonParse.setFri(dayBean);
        alarmTimeSetJsonParse.setSat(dayBean);
        alarmTimeSetJsonParse.setSun(dayBean);

        JSONObject jsonObject_AlarmTimeSet = new JSONObject();
        try {
            // On a JSONException the empty object created above is sent.
            jsonObject_AlarmTimeSet = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 报警区域
        // 拼成类，再转成json字段
        AlarmAreaJsonParse AlarmAreaJsonParse = new AlarmAreaJsonParse();
        AlarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        AlarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        AlarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());
        JSONObject jsonObject_alarmarea = new JSONObject();
        try {
            jsonObject_alarmarea = new JSONObject(new Gson().toJson(AlarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 主开关开启时最后下发主开关状态，关闭时最先下发
        if (alarmConfigInfo.isbMainAlarmSwitch()) {
            // 按顺序组，修改报警区域
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea)); // 报警区域

            // 修改报警时间设置
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject_AlarmTimeSet));

            // 修改移动侦测
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

            // 修改声音报警
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }

            // 修改主开关报警状态
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));

        } else {

            // 修改主开关报警状态
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));

            // 修改移动侦测
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

            // 修改声音报警
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }

            // 修改报警区域
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea));
            // 修改报警时间设置
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject_AlarmTimeSet)); // 报警时间设置
        }

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    public static List<JSONObject> createPromptConfigPidList(DevicePromptInfo devicePromptInfo) {
        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() called with: devicePromptInfo = [" + devicePromptInfo + "]");

        if (devicePromptInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        // The prompt main switch is always sent. The language is added only when language setting
        // is enabled.
        list.add(createBooleanValueJsonObj(Protocol.DPID_AUDIO_TIPS_PROMPT_SW, devicePromptInfo.isPromptVoiceMainSwitch()));

        if (devicePromptInfo.isLanguageEnable()) {
            int language = 0;
            // Only 1000 is sent as language 0, and every other value is sent as 1.
            if (devicePromptInfo.getLanguage() == 1000) {
                language = 0;
            } else {
                language = 1;
            }
            list.add(createIntValueJsonObj(Protocol.DPID_AUDIO_LANGUAGE_TYPE, language));
        }

        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() returned: " + list);
        return list;
    }

    public static List<JSONObject> createPTZXCruiseConfigPidList(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");

        if (ptzxCruiseConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        // 1.PTZ巡航信息
        List<PtzCruiseJsonParse.PtzTimerScheduleBean> ptzTimerScheduleBeanList = new ArrayList<>(); // Timer信息；定时巡航
        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = ptzxCruiseConfigInfo.getTimerCruiseInfoList();
        if (timerCruiseInfoList != null) {
            // A null timer list yields an empty schedule array rather than omitting the field.
            for (PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo : ptzxCruiseConfigInfo.getTimerCruiseInfoList()) {
                PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean = new PtzCruiseJsonParse.PtzTimerScheduleBean();
                ptzTimerScheduleBean.setId(timerCruiseInfo.getId());

                String StringSche_btime = "";
                // Each part is padded to two digits only when below 10, e.g. 9:5:0 becomes
                // "09:05:00". Values of 100 or more are not trimmed.
                if (timerCruiseInfo.getStartH() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartH() + ":";

                if (timerCruiseInfo.getStartM() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartM() + ":";

                if (timerCruiseInfo.getStartS() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartS();
                ptzTimerScheduleBean.setS_time(StringSche_btime);


                String StringSche_etime = "";
                if (timerCruiseInfo.getEndH() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndH() + ":";

                if (timerCruiseInfo.getEndM() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndM() + ":";

                if (timerCruiseInfo.getEndS() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndS();
                ptzTimerScheduleBean.setE_time(StringSche_etime);

                ptzTimerScheduleBeanList.add(ptzTimerScheduleBean);
            }
        }

        // 自动巡航
        List<PtzCruiseJsonParse.PtzAutoRouteInfoBean> ptzAutoRouteInfoBeanList = new ArrayList<>();
        // As with timers, a null auto cruise list results in an empty route array.
        if (ptzxCruiseConfigInfo.getAutoCruiseInfoList() != null) {
            for (PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo : ptzxCruiseConfigInfo.getAutoCruiseInfoList()) {
                PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean();
                String stringSche_btime = "";
                if (autoCruiseInfo.getStartH() < 10) {
                    stringSche_btime += "0";
                }
                stringSche_btime += autoCruiseInfo.getStartH() + ":";

                if (autoCruiseInfo.getStartM() < 10) {
                    stringSche_btime += "0";
                }
                stringSche_btime += autoCruiseInfo.getStartM() + ":";

                if (autoCruiseInfo.getStartS() < 10) {
                    stringSche_btime += "0";
                }

                stringSche_btime += autoCruiseInfo.getStartS();
                ptzAutoRouteInfoBean.setS_time(stringSche_btime);


                String stringSche_etime = "";
                if (autoCruiseInfo.getEndH() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndH() + ":";

                if (autoCruiseInfo.getEndM() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndM() + ":";

                if (autoCruiseInfo.getEndS() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndS();
                ptzAutoRouteInfoBean.setE_time(stringSche_etime);

                // The position count is taken from the settings object and is not derived from the
                // size of the position list built below.
                ptzAutoRouteInfoBean.setPos_cnt(autoCruiseInfo.getPTZXCount());

                // pos list - PtzAutoPositionBean
                List<PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean> autoPositionBeanList = new ArrayList<>();
                // A null position list gives an empty auto_position array for this route.
                if (autoCruiseInfo.getDataBeanList() != null) {
                    for (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean : autoCruiseInfo.getDataBeanList()) {
                        PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean ptzAutoPositionBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean();
                        ptzAutoPositionBean.setId(dataBean.getId());
                        ptzAutoPositionBean.setStay_sec(dataBean.getStayDuration());

                        autoPositionBeanList.add(ptzAutoPositionBean);
                    }
                }

                ptzAutoRouteInfoBean.setAuto_position(autoPositionBeanList);

                ptzAutoRouteInfoBeanList.add(ptzAutoRouteInfoBean);
            }
        }

        // 2.PTZ信息
        PtzCruiseJsonParse ptzCruiseJsonParse = new PtzCruiseJsonParse();
        // These totals and limits are copied through as given and are not checked against the list
        // sizes.
        ptzCruiseJsonParse.setPtz_position_total_cnt(ptzxCruiseConfigInfo.getPTZXUsableCount());
        ptzCruiseJsonParse.setPtz_cruise_route_total_cnt(ptzxCruiseConfigInfo.getAutoMax());
        ptzCruiseJsonParse.setPtz_cruise_route_position_max(ptzxCruiseConfigInfo.getPointOfAutoMax());
        ptzCruiseJsonParse.setMode_priority(ptzxCruiseConfigInfo.getActionType());
        ptzCruiseJsonParse.setPtz_timer_enable(ptzxCruiseConfigInfo.isPTZXTimerEnable());
        ptzCruiseJsonParse.setPtz_timer_cnt(ptzxCruiseConfigInfo.getPTZXTimerCount());
        ptzCruiseJsonParse.setPtz_timer_schedule(ptzTimerScheduleBeanList); // 定时定点巡航
        ptzCruiseJsonParse.setPtz_auto_enable(ptzxCruiseConfigInfo.isPTZXAutoEnable());
        ptzCruiseJsonParse.setPtz_auto_route_cnt(ptzxCruiseConfigInfo.getPTZXAutoCount());
        ptzCruiseJsonParse.setPtz_auto_route_info(ptzAutoRouteInfoBeanList); // 自动巡航

        // If parsing fails, null is sent as the cruise info value.
        JSONObject jsonObject1 = null;// 具体数值项
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(ptzCruiseJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_CRUISE_INFO, jsonObject1));


        // 3.自动校准信息
        String stringCheckTime = "";
        // The calibration time uses the same two-digit padding, e.g. 3:0:7 becomes "03:00:07".
        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeH() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeH() + ":";

        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeM() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeM() + ":";

        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeS() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();

        PtzTimerCheckJsonParse ptzTimerCheckJsonParse = new PtzTimerCheckJsonParse();
        // Calibration is enabled only when the flag is exactly 1, and any other value disables it.
        ptzTimerCheckJsonParse.setEnable(ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1);
        ptzTimerCheckJsonParse.setTimespot(stringCheckTime);

        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = new JSONObject(new Gson().toJson(ptzTimerCheckJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_AUTO_RECAL, jsonObject2));

        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() returned: " + list);
        return list;
    }

    /**
     * No thermal items are built, so a non-null argument always gives an empty list.
     */
    public static List<JSONObject> createThermalConfigPidList(ThermalConfigInfo thermalConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createThermalConfigPidList() called with: thermalConfigInfo = [" + thermalConfigInfo + "]");

        if (thermalConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createThermalConfigPidList() returned: " + list);
        return list;
    }

    public static List<JSONObject> createWhiteLightConfigPidList(WhiteLightConfigInfo whiteLightConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createWhiteLightConfigPidList() called with: whiteLightConfigInfo = [" + whiteLightConfigInfo + "]");

        if (whiteLightConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();
        // 灯光定时信息
        LightTimerInfoJsonParse lightTimerInfoJsonParse = new LightTimerInfoJsonParse();
        lightTimerInfoJsonParse.setDefaultAction(whiteLightConfigInfo.getDefaultAction());
        lightTimerInfoJsonParse.setCapability(whiteLightConfigInfo.getCapability());
        lightTimerInfoJsonParse.setTotal(whiteLightConfigInfo.getTotal());

        // With a null or empty action list, time_schedule is left unset instead of being set to an
        // empty list.
        if (whiteLightConfigInfo.getActionData() != null && whiteLightConfigInfo.getActionData().size() > 0) {
            List<LightTimerInfoJsonParse.TimeSchedule> timeScheduleList = new ArrayList<>();
            for (WhiteLightConfigInfo.ActionData actionData : whiteLightConfigInfo.getActionData()) {
                LightTimerInfoJsonParse.TimeSchedule timeSchedule = new LightTimerInfoJsonParse.TimeSchedule();
                timeSchedule.setEnable(actionData.getAction());
                // Seconds are appended to the stored time, so "18:30" becomes "18:30:00". The
                // stored value is therefore expected to hold hours and minutes only.
                String s_time = actionData.getStartTime() + ":" + "00";
                timeSchedule.setS_time(s_time);
                String e_time = actionData.getEndTime() + ":" + "00";
                timeSchedule.setE_time(e_time);

                timeScheduleList.add(timeSchedule);
            }

            lightTimerInfoJsonParse.setTime_schedule(timeScheduleList); // 时间段list
        }

        // On a parse failure, null is sent as the light schedule value.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(lightTimerInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_LIGHT_SCHEDULE, jsonObject));

        LogUtils.d("DeviceConfigSetting", "createWhiteLightConfigPidList() returned: " + list);
        return list;
    }

}
