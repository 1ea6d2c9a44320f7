package com.ralnoto.sdk.setting;

import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {

    private static IPConfigInfo parseIPInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte bIsDisableDHCP = Byte.valueOf(bufferData[0]);
        int nPositionIndex = 0 + 1;
        String strIP = null;
        String strMask = null;
        String strGateway = null;
        String strDNS1 = null;
        String strDNS2 = null;
        byte[] tmpBuffer = new byte[16];
        int nIPLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex, 16);
        if (nIPLen > 0) {
            int nInex = 0;
            while (nInex < tmpBuffer.length) {
                int i = nInex + 1;
                tmpBuffer[nInex] = 0;
                nInex = i;
            }
            System.arraycopy(bufferData, nPositionIndex, tmpBuffer, 0, nIPLen);
            strIP = Functions.stringFormBuffer(tmpBuffer, nIPLen);
        }
        int nPositionIndex2 = nPositionIndex + 16;
        int nMaskLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex2, 16);
        if (nMaskLen > 0) {
            int nInex2 = 0;
            while (nInex2 < tmpBuffer.length) {
                int i2 = nInex2 + 1;
                tmpBuffer[nInex2] = 0;
                nInex2 = i2;
            }
            System.arraycopy(bufferData, nPositionIndex2, tmpBuffer, 0, nMaskLen);
            strMask = Functions.stringFormBuffer(tmpBuffer, nMaskLen);
        }
        int nPositionIndex3 = nPositionIndex2 + 16;
        int nGatewayLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex3, 16);
        if (nGatewayLen > 0) {
            int nInex3 = 0;
            while (nInex3 < tmpBuffer.length) {
                int i3 = nInex3 + 1;
                tmpBuffer[nInex3] = 0;
                nInex3 = i3;
            }
            System.arraycopy(bufferData, nPositionIndex3, tmpBuffer, 0, nGatewayLen);
            strGateway = Functions.stringFormBuffer(tmpBuffer, nGatewayLen);
        }
        int nPositionIndex4 = nPositionIndex3 + 16;
        int nDNS1Len = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex4, 16);
        if (nDNS1Len > 0) {
            int nInex4 = 0;
            while (nInex4 < tmpBuffer.length) {
                int i4 = nInex4 + 1;
                tmpBuffer[nInex4] = 0;
                nInex4 = i4;
            }
            System.arraycopy(bufferData, nPositionIndex4, tmpBuffer, 0, nDNS1Len);
            strDNS1 = Functions.stringFormBuffer(tmpBuffer, nDNS1Len);
        }
        int nDNS2Len = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex4 + 16, 16);
        if (nDNS2Len > 0) {
            int nInex5 = 0;
            while (nInex5 < tmpBuffer.length) {
                int i5 = nInex5 + 1;
                tmpBuffer[nInex5] = 0;
                nInex5 = i5;
            }
            System.arraycopy(bufferData, nPositionIndex4 + 16, tmpBuffer, 0, nDNS2Len);
            strDNS2 = Functions.stringFormBuffer(tmpBuffer, nDNS2Len);
        }
        IPConfigInfo ipConfigInfo = new IPConfigInfo();
        ipConfigInfo.setnResult(256);
        ipConfigInfo.setDisableDHCP(Functions.isValueTrue(bIsDisableDHCP.byteValue()));
        ipConfigInfo.setStrIP(strIP);
        ipConfigInfo.setStrMask(strMask);
        ipConfigInfo.setStrGateway(strGateway);
        ipConfigInfo.setStrDNS1(strDNS1);
        ipConfigInfo.setStrDNS2(strDNS2);
        String message = "IP: ";
        String message2 = message + ipConfigInfo.isDisableDHCP();
        String message3 = message2 + ", " + ipConfigInfo.getStrIP();
        String message4 = message3 + ", " + ipConfigInfo.getStrMask();
        String message5 = message4 + ", " + ipConfigInfo.getStrGateway();
        String message6 = message5 + ", " + ipConfigInfo.getStrDNS1();
        String message7 = message6 + ", " + ipConfigInfo.getStrDNS2();
        LogUtils.w("Test_4", message7);
        return ipConfigInfo;
    }

    private static DeviceXParam parseDeviceXParamInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte bPIRSensitivity = Byte.valueOf(bufferData[0]);
        int nPositionIndex = 0 + 1;
        Byte bLightValue = Byte.valueOf(bufferData[nPositionIndex]);
        int nPositionIndex2 = nPositionIndex + 1;
        int nLightTime = Functions.BytesToShort(bufferData, nPositionIndex2);
        int nPositionIndex3 = nPositionIndex2 + 2;
        Byte bPhotoSensitivity = Byte.valueOf(bufferData[nPositionIndex3]);
        int nPositionIndex4 = nPositionIndex3 + 1;
        Byte bLightSensitivity = Byte.valueOf(bufferData[nPositionIndex4]);
        int nPositionIndex5 = nPositionIndex4 + 1;
        Byte bSpeechPlayerType = Byte.valueOf(bufferData[nPositionIndex5]);
        int nPositionIndex6 = nPositionIndex5 + 1;
        Byte bResetEnable = Byte.valueOf(bufferData[nPositionIndex6]);
        int nPositionIndex7 = nPositionIndex6 + 1;
        Byte bRtspEnable = Byte.valueOf(bufferData[nPositionIndex7]);
        int nPositionIndex8 = nPositionIndex7 + 1;
        Byte bSmokeSensitivity = Byte.valueOf(bufferData[nPositionIndex8]);
        int nPositionIndex9 = nPositionIndex8 + 1;
        Byte bRtspVideoType = Byte.valueOf(bufferData[nPositionIndex9]);
        int nPositionIndex10 = nPositionIndex9 + 1;
        Byte bOsdEnable = Byte.valueOf(bufferData[nPositionIndex10]);
        int nPositionIndex11 = nPositionIndex10 + 1;
        Byte bIndicatorLightEnable = Byte.valueOf(bufferData[nPositionIndex11]);
        int nPositionIndex12 = nPositionIndex11 + 1;
        Byte bLedEnable = Byte.valueOf(bufferData[nPositionIndex12]);
        int nPositionIndex13 = nPositionIndex12 + 1;
        Byte bPtzVSensitivity = Byte.valueOf(bufferData[nPositionIndex13]);
        int nPositionIndex14 = nPositionIndex13 + 1;
        Byte bPtzHSensitivity = Byte.valueOf(bufferData[nPositionIndex14]);
        int nPositionIndex15 = nPositionIndex14 + 1;
        Byte bVideoStandard = Byte.valueOf(bufferData[nPositionIndex15]);
        int nPositionIndex16 = nPositionIndex15 + 1;
        Byte bPowerSource = Byte.valueOf(bufferData[nPositionIndex16]);
        int nPositionIndex17 = nPositionIndex16 + 1;
        Byte bFocalEnable = Byte.valueOf(bufferData[nPositionIndex17]);
        int nPositionIndex18 = nPositionIndex17 + 1;
        int nFocalTime = Functions.BytesToShort(bufferData, nPositionIndex18);
        int nPositionIndex19 = nPositionIndex18 + 2;
        Byte bSpeakersVol = Byte.valueOf(bufferData[nPositionIndex19]);
        Byte bHasQRInfo = Byte.valueOf(bufferData[nPositionIndex19 + 1]);
        int nPositionIndex20 = nPositionIndex19 + 2;
        int nConfigList = Functions.BytesToInt(bufferData, nPositionIndex20);
        int nPositionIndex21 = nPositionIndex20 + 4;
        int nSelected = Functions.BytesToInt(bufferData, nPositionIndex21);
        int nPositionIndex22 = nPositionIndex21 + 4;
        String strModelID = null;
        byte[] tmpBuffer = new byte[32];
        int nModelIdLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex22, 32);
        if (nModelIdLen > 0) {
            int nInex = 0;
            while (nInex < tmpBuffer.length) {
                int i = nInex + 1;
                tmpBuffer[nInex] = 0;
                nInex = i;
            }
            System.arraycopy(bufferData, nPositionIndex22, tmpBuffer, 0, nModelIdLen);
            strModelID = Functions.stringFormBuffer(tmpBuffer, nModelIdLen);
        }
        int nPositionIndex23 = nPositionIndex22 + 32;
        Byte bPowerMode = Byte.valueOf(bufferData[nPositionIndex23]);
        int nPositionIndex24 = nPositionIndex23 + 1;
        Byte bPowerTimerEnable = Byte.valueOf(bufferData[nPositionIndex24]);
        int nPositionIndex25 = nPositionIndex24 + 1;
        Byte bTimerCount = Byte.valueOf(bufferData[nPositionIndex25]);
        int nPositionIndex26 = nPositionIndex25 + 1;
        List<DeviceXParam.PowerModeTimerInfo> PowerModeTimerInfoList = new ArrayList<>();
        // Timer entries start at offset 66; stop once an entry would pass the reported data length
        for (int nInex2 = 0; nInex2 < bTimerCount.byteValue() && (nInex2 + 1) * 6 + 66 <= nDataLength; nInex2++) {
            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
            int nInex3 = nPositionIndex26;
            Byte bStartH = Byte.valueOf(bufferData[nInex3 + 0]);
            int nInex4 = nInex3 + 1;
            Byte bStartM = Byte.valueOf(bufferData[nInex4 + 0]);
            int nInex5 = nInex4 + 1;
            Byte bStartS = Byte.valueOf(bufferData[nInex5 + 0]);
            int nInex6 = nInex5 + 1;
            Byte bEndH = Byte.valueOf(bufferData[nInex6 + 0]);
            int nInex7 = nInex6 + 1;
            Byte bEndM = Byte.valueOf(bufferData[nInex7 + 0]);
            int nInex8 = nInex7 + 1;
            Byte bEndS = Byte.valueOf(bufferData[nInex8 + 0]);
            nPositionIndex26 = nInex8 + 1;
            powerModeTimerInfo.setStartH(bStartH.byteValue());
            powerModeTimerInfo.setStartM(bStartM.byteValue());
            powerModeTimerInfo.setStartS(bStartS.byteValue());
            powerModeTimerInfo.setEndH(bEndH.byteValue());
            powerModeTimerInfo.setEndM(bEndM.byteValue());
            powerModeTimerInfo.setEndS(bEndS.byteValue());
            PowerModeTimerInfoList.add(powerModeTimerInfo);
        }
        Byte bPowerModeList = Byte.valueOf(bufferData[nPositionIndex26]);
        DeviceXParam deviceXParam2 = new DeviceXParam();
        deviceXParam2.setnPIRSensitivity(bPIRSensitivity.byteValue());
        deviceXParam2.setnLightValue(bLightValue.byteValue());
        deviceXParam2.setnLightTime(nLightTime);
        deviceXParam2.setnPhotoSensitivity(bPhotoSensitivity.byteValue());
        deviceXParam2.setnLightSensitivity(bLightSensitivity.byteValue());
        deviceXParam2.setnSpeechPlayerType(bSpeechPlayerType.byteValue());
        deviceXParam2.setnResetEnable(bResetEnable.byteValue());
        deviceXParam2.setnRtspEnable(bRtspEnable.byteValue());
        deviceXParam2.setnSmokeSensitivity(bSmokeSensitivity.byteValue());
        deviceXParam2.setnRtspVideoType(bRtspVideoType.byteValue());
        deviceXParam2.setOsdEnable(bOsdEnable.byteValue());
        deviceXParam2.setIndicatorLightEnable(bIndicatorLightEnable.byteValue());
        deviceXParam2.setLedEnable(bLedEnable.byteValue());
        deviceXParam2.setPtzVSensitivity(bPtzVSensitivity.byteValue());
        deviceXParam2.setPtzHSensitivity(bPtzHSensitivity.byteValue());
        deviceXParam2.setVideoStandard(bVideoStandard.byteValue());
        deviceXParam2.setPowerSource(bPowerSource.byteValue());
        deviceXParam2.setFocalEnable(bFocalEnable.byteValue());
        deviceXParam2.setFocalTime(nFocalTime);
        deviceXParam2.setSpeakerVol(bSpeakersVol.byteValue());
        deviceXParam2.setHasQRInfo(bHasQRInfo.byteValue());
        deviceXParam2.setConfigList(nConfigList);
        deviceXParam2.setSelected(nSelected);
        deviceXParam2.setModelId(strModelID);
        deviceXParam2.setPowerMode(bPowerMode.byteValue());
        deviceXParam2.setPowerModeList(bPowerModeList.byteValue());
        deviceXParam2.setPowerTimerEnable(bPowerTimerEnable.byteValue());
        deviceXParam2.setTimerCount(bTimerCount.byteValue());
        deviceXParam2.setPowerModeTimerInfoList(PowerModeTimerInfoList);
        String message = "parseDeviceXParamInfo -> ";
        String message2 = message + deviceXParam2.toString();
        LogUtils.w("Test_4", message2);
        return deviceXParam2;
    }

    private static ThermalConfigInfo parseThermalConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo");
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte hasHeightTemperatureAlarmConfig = Byte.valueOf(bufferData[0]);
        Byte heightTemperatureAlarmSwitch = Byte.valueOf(bufferData[1]);
        int heightTemperatrueValues = Functions.BytesToShort(bufferData, 2);
        Byte heightTemperatureAlarmSoundSwitch = Byte.valueOf(bufferData[4]);
        Byte hasLowTemperatureAlarmConfig = Byte.valueOf(bufferData[5]);
        Byte lowTemperatureAlarmSwitch = Byte.valueOf(bufferData[6]);
        int lowTemperatureValues = Functions.BytesToShort(bufferData, 7);
        Byte lowTemperatureAlarmSoundSwitch = Byte.valueOf(bufferData[9]);
        Byte hasCryDetectionConfig = Byte.valueOf(bufferData[10]);
        Byte cryDetectionSwitch = Byte.valueOf(bufferData[11]);
        int temperatureDifference = Functions.BytesToShort(bufferData, 12);
        Byte FTemperaturePri = Byte.valueOf(bufferData[14]);
        Byte FTemperatureEnable = Byte.valueOf(bufferData[15]);
        String logStr = hasHeightTemperatureAlarmConfig + " ,\nheightTemperatureAlarmSwitch = " + heightTemperatureAlarmSwitch + " ,\nheightTemperatrueValues = " + heightTemperatrueValues + " ,\nheightTemperatureAlarmSoundSwitch =" + heightTemperatureAlarmSoundSwitch + " ,\nhasLowTemperatureAlarmConfig = " + hasLowTemperatureAlarmConfig + " ,\nlowTemperatureAlarmSwitch = " + lowTemperatureAlarmSwitch + " ,\nlowTemperatureValues = " + lowTemperatureValues + " ,\nlowTemperatureAlarmSoundSwitch = " + lowTemperatureAlarmSoundSwitch + " ,\nhasCryDetectionConfig = " + hasCryDetectionConfig + " ,\ncryDetectionSwitch = " + cryDetectionSwitch + " ,\ntemperatureDifference = " + temperatureDifference + " ,\nFTemperaturePri = " + FTemperaturePri + " ,\nFTemperatureEnable = " + FTemperatureEnable;
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo -> hasHeightTemperatureAlarmConfig = " + logStr);
        ThermalConfigInfo thermalConfigInfo2 = new ThermalConfigInfo();
        thermalConfigInfo2.setHasHeightTemperatureConfig(Functions.isValueTrue(hasHeightTemperatureAlarmConfig.byteValue()));
        thermalConfigInfo2.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(heightTemperatureAlarmSwitch.byteValue()));
        thermalConfigInfo2.setHeightTemperatureValue(heightTemperatrueValues);
        thermalConfigInfo2.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(heightTemperatureAlarmSoundSwitch.byteValue()));
        thermalConfigInfo2.setHasLowTemperatureConfig(Functions.isValueTrue(hasLowTemperatureAlarmConfig.byteValue()));
        thermalConfigInfo2.setLowTemperatureAlarmSwitch(Functions.isValueTrue(lowTemperatureAlarmSwitch.byteValue()));
        thermalConfigInfo2.setLowTemperatureValue(lowTemperatureValues);
        thermalConfigInfo2.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(lowTemperatureAlarmSoundSwitch.byteValue()));
        thermalConfigInfo2.setHasCryDetectionConfig(Functions.isValueTrue(hasCryDetectionConfig.byteValue()));
        thermalConfigInfo2.setCryDetectionSwitch(Functions.isValueTrue(cryDetectionSwitch.byteValue()));
        thermalConfigInfo2.setTemperatureDifferenceValue(temperatureDifference);
        thermalConfigInfo2.setFTemperaturePri(Functions.isValueTrue(FTemperaturePri.byteValue()));
        thermalConfigInfo2.setFTemperatureEnable(Functions.isValueTrue(FTemperatureEnable.byteValue()));
        return thermalConfigInfo2;
    }

    private static WhiteLightConfigInfo parseWhiteLightConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        LogUtils.i("TEST_alarm", "run: parseWhiteLightInfo");
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        int nAvailableLength = Math.min(nDataLength, bufferData.length);
        if (nAvailableLength < 9) {
            return null;
        }
        Byte total = Byte.valueOf(bufferData[0]);
        int nActionCount = total.byteValue() > 0 ? total.byteValue() : 0;
        if (6 + (nActionCount * 7) + 3 > nAvailableLength) {
            return null;
        }
        int nPositionIndex = 0 + 1;
        Byte defaultAction = Byte.valueOf(bufferData[nPositionIndex]);
        int nPositionIndex2 = nPositionIndex + 1;
        byte[] capabilityData = new byte[4];
        System.arraycopy(bufferData, nPositionIndex2, capabilityData, 0, 4);
        int capability = Functions.BytesToInt(capabilityData, 0);
        int nPositionIndex3 = nPositionIndex2 + 4;
        ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
        for (int nInex = 0; nInex < total.byteValue(); nInex++) {
            WhiteLightConfigInfo.ActionData actionData = new WhiteLightConfigInfo.ActionData();
            Byte action = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 0]);
            Byte startTimeHour = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 1]);
            Byte startTimeMinute = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 2]);
            Byte startTimeSecond = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 3]);
            Byte endTimeHour = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 4]);
            Byte endTimeMinute = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 5]);
            Byte endTimeSecond = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 6]);
            actionData.setAction(action.byteValue());
            actionData.setStartTimeHour(startTimeHour.byteValue());
            actionData.setStartTimeMinute(startTimeMinute.byteValue());
            actionData.setStartTimeSecond(startTimeSecond.byteValue());
            actionData.setEndTimeHour(endTimeHour.byteValue());
            actionData.setEndTimeMinute(endTimeMinute.byteValue());
            actionData.setEndTimeSecond(endTimeSecond.byteValue());
            actionDataList.add(actionData);
        }
        if (total.byteValue() > 0) {
            nPositionIndex3 += total.byteValue() * 7;
        }
        LogUtils.i("TEST_alarm", "parseWhiteLightInfo offset = " + nPositionIndex3);
        Byte mainSwitch = Byte.valueOf(bufferData[nPositionIndex3]);
        Byte motionDetectionSwitch = Byte.valueOf(bufferData[nPositionIndex3 + 1]);
        Byte humanDetectionSwitch = Byte.valueOf(bufferData[nPositionIndex3 + 2]);
        WhiteLightConfigInfo whiteLightConfigInfo2 = new WhiteLightConfigInfo();
        whiteLightConfigInfo2.setTotal(total.byteValue());
        whiteLightConfigInfo2.setCapability(capability);
        whiteLightConfigInfo2.setDefaultAction(defaultAction.byteValue());
        whiteLightConfigInfo2.setActionData(actionDataList);
        whiteLightConfigInfo2.setMainSwitch(mainSwitch.byteValue());
        whiteLightConfigInfo2.setMotionDetectionSwitch(motionDetectionSwitch.byteValue());
        whiteLightConfigInfo2.setHumanDetectionSwitch(humanDetectionSwitch.byteValue());
        String message = "parseWhiteLightInfo info: " + whiteLightConfigInfo2.toString();
        LogUtils.i("TEST_alarm", message);
        return whiteLightConfigInfo2;
    }

    private static PTZXCruiseConfigInfo parsePTZXCruiseConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = null;
        try {
            PTZXCruiseConfigInfo ptzxCruiseConfigInfo2 = new PTZXCruiseConfigInfo();
            ptzxCruiseConfigInfo2.setPTZXUsableCount(bufferData[0]);
            ptzxCruiseConfigInfo2.setAutoMax(bufferData[1]);
            ptzxCruiseConfigInfo2.setPointOfAutoMax(bufferData[2]);
            ptzxCruiseConfigInfo2.setActionType(bufferData[3]);
            ptzxCruiseConfigInfo2.setPTZXTimerEnable(bufferData[4] == 1);
            ptzxCruiseConfigInfo2.setPTZXTimerCount(bufferData[5]);
            ptzxCruiseConfigInfo2.setTimerCruiseInfoList(new ArrayList());
            int i = 0;
            while (i < bufferData[5]) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                timerCruiseInfo.setId(bufferData[(i * 7) + 6]);
                timerCruiseInfo.setStartH(bufferData[(i * 7) + 7]);
                timerCruiseInfo.setStartM(bufferData[(i * 7) + 8]);
                timerCruiseInfo.setStartS(bufferData[(i * 7) + 9]);
                timerCruiseInfo.setEndH(bufferData[(i * 7) + 10]);
                timerCruiseInfo.setEndM(bufferData[(i * 7) + 11]);
                timerCruiseInfo.setEndS(bufferData[(i * 7) + 12]);
                ptzxCruiseConfigInfo2.getTimerCruiseInfoList().add(timerCruiseInfo);
                i++;
            }
            int offset = (i * 7) + 6;
            ptzxCruiseConfigInfo2.setPTZXAutoEnable(bufferData[offset] == 1);
            int offset2 = offset + 1;
            ptzxCruiseConfigInfo2.setPTZXAutoCount(bufferData[offset2]);
            int offset3 = offset2;
            ptzxCruiseConfigInfo2.setAutoCruiseInfoList(new ArrayList());
            for (int i2 = 0; i2 < ptzxCruiseConfigInfo2.getPTZXAutoCount(); i2++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
                int offset4 = offset3 + 1;
                autoCruiseInfo.setStartH(bufferData[offset4]);
                int offset5 = offset4 + 1;
                autoCruiseInfo.setStartM(bufferData[offset5]);
                int offset6 = offset5 + 1;
                autoCruiseInfo.setStartS(bufferData[offset6]);
                int offset7 = offset6 + 1;
                autoCruiseInfo.setEndH(bufferData[offset7]);
                int offset8 = offset7 + 1;
                autoCruiseInfo.setEndM(bufferData[offset8]);
                int offset9 = offset8 + 1;
                autoCruiseInfo.setEndS(bufferData[offset9]);
                offset3 = offset9 + 1;
                autoCruiseInfo.setPTZXCount(bufferData[offset3]);
                autoCruiseInfo.setDataBeanList(new ArrayList());
                for (int i3 = 0; i3 < autoCruiseInfo.getPTZXCount(); i3++) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                    int offset10 = offset3 + 1;
                    dataBean.setId(bufferData[offset10]);
                    int offset11 = offset10 + 1;
                    dataBean.setStayDuration(Functions.BytesToInt(bufferData, offset11));
                    offset3 = offset11 + 3;
                    autoCruiseInfo.getDataBeanList().add(dataBean);
                }
                ptzxCruiseConfigInfo2.getAutoCruiseInfoList().add(autoCruiseInfo);
            }
            int offset12 = offset3 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckEnable(bufferData[offset12]);
            int offset13 = offset12 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeH(bufferData[offset13]);
            int offset14 = offset13 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeM(bufferData[offset14]);
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeS(bufferData[offset14 + 1]);
            ptzxCruiseConfigInfo = ptzxCruiseConfigInfo2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ptzxCruiseConfigInfo != null && ptzxCruiseConfigInfo.getTimerCruiseInfoList() != null && ptzxCruiseConfigInfo.getTimerCruiseInfoList().size() < 6) {
            ptzxCruiseConfigInfo.setPTZXUsableCount(5);
        }
        LogUtils.d("Test_4", "parsePTZXCruiseConfigInfo: " + (ptzxCruiseConfigInfo != null ? ptzxCruiseConfigInfo.toString() : null));
        return ptzxCruiseConfigInfo;
    }

    private static TimeBacktrackingConfigInfo parseTimeBacktrackingConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = null;
        try {
            timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            timeBacktrackingConfigInfo.setCount(bufferData[0]);
            List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<>();
            int offset = 1;
            byte[] tmpBuffer = new byte[32];
            for (int i = 0; i < timeBacktrackingConfigInfo.getCount(); i++) {
                TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                timeBacktrackingInfo.setType(bufferData[offset]);
                int offset2 = offset + 1;
                int strLen = Functions.getStringLenghtInBuffer(bufferData, offset2, 32);
                LogUtils.d("DeviceConfigSetting", "parseTimeBacktrackingConfigInfo: strLen=" + strLen);
                if (strLen > 0) {
                    int j = 0;
                    while (j < tmpBuffer.length) {
                        tmpBuffer[j] = 0;
                        j++;
                    }
                    System.arraycopy(bufferData, offset2, tmpBuffer, 0, strLen);
                    timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(tmpBuffer, strLen));
                }
                int offset3 = offset2 + 32;
                timeBacktrackingInfo.setStart(Functions.BytesToInt(bufferData, offset3));
                int offset4 = offset3 + 8;
                timeBacktrackingInfo.setStartReal(Functions.BytesToInt(bufferData, offset4));
                int offset5 = offset4 + 8;
                timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(bufferData, offset5));
                int offset6 = offset5 + 4;
                timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(bufferData, offset6));
                int offset7 = offset6 + 4;
                timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(bufferData, offset7));
                int offset8 = offset7 + 4;
                timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(bufferData, offset8));
                offset = offset8 + 4;
                timeBacktrackingInfoList.add(timeBacktrackingInfo);
            }
            timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            timeBacktrackingConfigInfo = null;
        }
        LogUtils.d("Test_4", "parseTimeBacktrackingConfigInfo: " + (timeBacktrackingConfigInfo != null ? timeBacktrackingConfigInfo.toString() : null));
        return timeBacktrackingConfigInfo;
    }

    private static PrivateModeInfo parsePrivateControlInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength < 3 || bufferData.length < nDataLength) {
            return null;
        }
        LogUtils.d("DeviceConfigSetting", "parsePrivateControlInfo: bufferHex=" + Functions.byte2hex(bufferData));
        PrivateModeInfo privateModeInfo = new PrivateModeInfo();
        privateModeInfo.setStatus((bufferData[0] & 255) == 1);
        privateModeInfo.setTimerEnable((bufferData[1] & 255) == 1);
        privateModeInfo.setTimerCount(bufferData[2] & 255);
        List<PrivateModeInfo.TimerInfo> timerInfoList = new ArrayList<>();
        for (int i = 0; i < privateModeInfo.getTimerCount() && (i * 6) + 3 + 6 <= nDataLength; i++) {
            PrivateModeInfo.TimerInfo timerInfo = new PrivateModeInfo.TimerInfo();
            int offset = (i * 6) + 3;
            timerInfo.setStartH(bufferData[offset + 0] & 255);
            timerInfo.setStartM(bufferData[offset + 1] & 255);
            timerInfo.setStartS(bufferData[offset + 2] & 255);
            timerInfo.setEndH(bufferData[offset + 3] & 255);
            timerInfo.setEndM(bufferData[offset + 4] & 255);
            timerInfo.setEndS(bufferData[offset + 5] & 255);
            timerInfoList.add(timerInfo);
        }
        privateModeInfo.setTimerInfoList(timerInfoList);
        LogUtils.d("Test_4", "parsePrivateControlInfo: " + privateModeInfo.toString());
        return privateModeInfo;
    }

    public static int getValueType(Object obj) {
        if (obj instanceof Integer) {
            return 1;
        }
        if (obj instanceof Long) {
            return 2;
        }
        if (obj instanceof Float) {
            return 3;
        }
        if (obj instanceof Double) {
            return 4;
        }
        if (obj instanceof Boolean) {
            return 5;
        }
        if (obj instanceof String) {
            return 6;
        }
        if (obj instanceof JSONObject) {
            return 7;
        }
        if (obj instanceof LinkedTreeMap) {
            return 8;
        }
        return 0;
    }

    public static int getIntValue(Object obj) {
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }
        if (obj instanceof Float) {
            return ((Float) obj).intValue();
        }
        if (!(obj instanceof Double)) {
            return 0;
        }
        return ((Double) obj).intValue();
    }

    public static long getLongValue(Object obj) {
        if (obj instanceof Integer) {
            return ((Integer) obj).longValue();
        }
        if (obj instanceof Long) {
            return ((Long) obj).longValue();
        }
        if (obj instanceof Float) {
            return ((Float) obj).longValue();
        }
        if (!(obj instanceof Double)) {
            return 0;
        }
        return ((Double) obj).longValue();
    }

    public static boolean getBooleanValue(Object obj) {
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    public static String getStringValue(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    public String appendStrTime(int h, int m, int s) {
        String strTime = "";
        if (h >= 10) {
            strTime = strTime + h;
        } else {
            strTime = strTime + "0" + h;
        }
        String strTime2 = strTime + ":";
        if (m >= 10) {
            strTime2 = strTime2 + m;
        } else {
            strTime2 = strTime2 + "0" + m;
        }
        String strTime3 = strTime2 + ":";
        return s >= 10 ? strTime3 + s : strTime3 + "0" + s;
    }

    public static JSONObject createIntValueJsonObj(long dpid, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createLongValueJsonObj(long dpid, long value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createFloatValueJsonObj(long dpid, float value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createDoubleValueJsonObj(long dpid, double value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createBooleanValueJsonObj(long dpid, boolean value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createStringValueJsonObj(long dpid, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createJSONObjectValueJsonObj(long dpid, JSONObject jsonObject0) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", jsonObject0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
