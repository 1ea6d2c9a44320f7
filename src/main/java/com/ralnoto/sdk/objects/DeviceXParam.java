/*
 * Holds one device's settings as flat int fields, a model id string and a list of power-mode timer
 * windows, and moves them between Android components as a Parcelable. The parcel constructor must
 * read back exactly the sequence writeToParcel writes, so the two change together; that sequence
 * is not the declaration order, since nSmokeSensitivity goes before nRtspVideoType in both. copy()
 * builds an independent object with its own copied timer entries, while copyForm() overwrites this
 * object from another and ends up sharing that object's timer list. The nested PowerModeTimerInfo
 * describes one timer window as start and end hour, minute and second plus a text form.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceXParam implements Parcelable {
    /**
     * Starts at -1, the only field here with a non-zero preset; copy(), copyForm() and the parcel
     * round trip all carry it over like the rest.
     */
    private int nResult = -1;//上一次请求的结果
    private int nPIRSensitivity = 0;//移动侦测灵敏度
    private int nLightValue = 0;//红外灯的亮度
    private int nLightTime = 0;//门铃灯的灯光时长
    private int nPhotoSensitivity = 0;//光敏的灵敏度
    private int nLightSensitivity = 0;//门铃灯的灯光灵敏度
    private int nSpeechPlayerType = 0;//播放挡位
    private int nResetEnable = 0;
    private int nRtspEnable = 0;
    private int nRtspVideoType = 0;
    private int nSmokeSensitivity = 0;//烟雾传感器
    private int osdEnable = 0;
    private int indicatorLightEnable = 0;
    private int ledEnable = 0;//状态灯
    private int ptzVSensitivity = 0;
    private int ptzHSensitivity = 0;
    private int videoStandard = 0;
    private int powerSource = 0;
    private int focalEnable = 0;
    private int focalTime = 0;
    private int speakerVol = 0;
    /**
     * Fields from here down have no initializer, so a no-arg object has 0 in each int, null in
     * modelId and null in powerModeTimerInfoList.
     */
    private int hasQRInfo;
    private int configList;
    private int selected;
    private String modelId;
    private int powerMode;
    private int powerModeList; // 支持的电源模式位掩码，0x08：支持超级待机
    private int powerTimerEnable;
    /**
     * Kept on its own: nothing in this class updates it when the timer list grows or shrinks, or
     * checks it against the list's size.
     */
    private int timerCount; //定时器设置数
    /**
     * Null on an object built with the no-arg constructor, always non-null on one rebuilt from a
     * parcel, and left null by copy() when the source's list is null.
     */
    private List<PowerModeTimerInfo> powerModeTimerInfoList;

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel hands the parcel to the protected constructor, and newArray supplies typed
     * arrays for parcel array reads.
     */
    public static final Creator<DeviceXParam> CREATOR = new Creator<DeviceXParam>() {
        @Override
        public DeviceXParam createFromParcel(Parcel in) {
            return new DeviceXParam(in);
        }

        @Override
        public DeviceXParam[] newArray(int size) {
            return new DeviceXParam[size];
        }
    };

    /**
     * Leaves every field at its preset value, including the -1 in nResult and a null timer list.
     */
    public DeviceXParam() {
    }

    /**
     * Each read must line up with the matching write in writeToParcel; swapping one pair shifts
     * values, for example reading nRtspVideoType first would give it the value written for
     * nSmokeSensitivity, and the other field would get the RTSP video type.
     */
    protected DeviceXParam(Parcel in) {
        nResult = in.readInt();
        nPIRSensitivity = in.readInt();
        nLightValue = in.readInt();
        nLightTime = in.readInt();
        nPhotoSensitivity = in.readInt();
        nLightSensitivity = in.readInt();
        nSpeechPlayerType = in.readInt();
        nResetEnable = in.readInt();
        nRtspEnable = in.readInt();
        nSmokeSensitivity = in.readInt();
        nRtspVideoType = in.readInt();
        osdEnable = in.readInt();
        indicatorLightEnable = in.readInt();
        ledEnable = in.readInt();
        ptzVSensitivity = in.readInt();
        ptzHSensitivity = in.readInt();
        videoStandard = in.readInt();
        powerSource = in.readInt();
        focalEnable = in.readInt();
        focalTime = in.readInt();
        speakerVol = in.readInt();
        hasQRInfo = in.readInt();
        configList = in.readInt();
        selected = in.readInt();
        // The only String in the sequence; Parcel.readString returns null when writeString was
        // given null, so a null modelId survives the round trip.
        modelId = in.readString();
        powerMode = in.readInt();
        powerModeList = in.readInt();
        powerTimerEnable = in.readInt();
        timerCount = in.readInt();
        // A fresh list is created here so readList has a target to fill, which means an object
        // rebuilt from a parcel never has a null list.
        powerModeTimerInfoList = new ArrayList<>();
        // PowerModeTimerInfo is Serializable, so Parcel.writeList and readList can carry the list
        // contents through this round trip.
        in.readList(powerModeTimerInfoList, PowerModeTimerInfo.class.getClassLoader());
    }

    public int getnResult() {
        return this.nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnPIRSensitivity() {
        return this.nPIRSensitivity;
    }

    public void setnPIRSensitivity(int nPIRSensitivity) {
        this.nPIRSensitivity = nPIRSensitivity;
    }

    public int getnLightValue() {
        return this.nLightValue;
    }

    public void setnLightValue(int nLightValue) {
        this.nLightValue = nLightValue;
    }

    public int getnLightTime() {
        return this.nLightTime;
    }

    public void setnLightTime(int nLightTime) {
        this.nLightTime = nLightTime;
    }

    public int getnPhotoSensitivity() {
        return this.nPhotoSensitivity;
    }

    public void setnPhotoSensitivity(int nPhotoSensitivity) {
        this.nPhotoSensitivity = nPhotoSensitivity;
    }

    public int getnLightSensitivity() {
        return this.nLightSensitivity;
    }

    public void setnLightSensitivity(int nLightSensitivity) {
        this.nLightSensitivity = nLightSensitivity;
    }

    public int getnSpeechPlayerType() {
        return this.nSpeechPlayerType;
    }

    public void setnSpeechPlayerType(int nSpeechPlayerType) {
        this.nSpeechPlayerType = nSpeechPlayerType;
    }

    public int getnResetEnable() {
        return this.nResetEnable;
    }

    public void setnResetEnable(int nResetEnable) {
        this.nResetEnable = nResetEnable;
    }

    public int getnRtspEnable() {
        return this.nRtspEnable;
    }

    public void setnRtspEnable(int nRtspEnable) {
        this.nRtspEnable = nRtspEnable;
    }

    public int getnSmokeSensitivity() {
        return nSmokeSensitivity;
    }

    public void setnSmokeSensitivity(int nSmokeSensitivity) {
        this.nSmokeSensitivity = nSmokeSensitivity;
    }

    public int getnRtspVideoType() {
        return this.nRtspVideoType;
    }

    public void setnRtspVideoType(int nRtspVideoType) {
        this.nRtspVideoType = nRtspVideoType;
    }

    public int getOsdEnable() {
        return osdEnable;
    }

    public void setOsdEnable(int osdEnable) {
        this.osdEnable = osdEnable;
    }

    public int getIndicatorLightEnable() {
        return indicatorLightEnable;
    }

    public void setIndicatorLightEnable(int indicatorLightEnable) {
        this.indicatorLightEnable = indicatorLightEnable;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public int getPtzVSensitivity() {
        return ptzVSensitivity;
    }

    public void setPtzVSensitivity(int ptzVSensitivity) {
        this.ptzVSensitivity = ptzVSensitivity;
    }

    public int getPtzHSensitivity() {
        return ptzHSensitivity;
    }

    public void setPtzHSensitivity(int ptzHSensitivity) {
        this.ptzHSensitivity = ptzHSensitivity;
    }

    public int getVideoStandard() {
        return videoStandard;
    }

    public void setVideoStandard(int videoStandard) {
        this.videoStandard = videoStandard;
    }

    public int getPowerSource() {
        return powerSource;
    }

    public void setPowerSource(int powerSource) {
        this.powerSource = powerSource;
    }

    public int getFocalEnable() {
        return focalEnable;
    }

    public void setFocalEnable(int focalEnable) {
        this.focalEnable = focalEnable;
    }

    public int getFocalTime() {
        return focalTime;
    }

    public void setFocalTime(int focalTime) {
        this.focalTime = focalTime;
    }

    public int getSpeakerVol() {
        return speakerVol;
    }

    public void setSpeakerVol(int speakerVol) {
        this.speakerVol = speakerVol;
    }

    public int getHasQRInfo() {
        return hasQRInfo;
    }

    public void setHasQRInfo(int hasQRInfo) {
        this.hasQRInfo = hasQRInfo;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getConfigList() {
        return configList;
    }

    public void setConfigList(int configList) {
        this.configList = configList;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    public int getPowerModeList() {
        return powerModeList;
    }

    public void setPowerModeList(int powerModeList) {
        this.powerModeList = powerModeList;
    }

    /**
     * Tests only bit 0x08 of the mask and ignores the other bits; for example 0x0C & 0x08 = 0x08
     * gives true, while 0x07 & 0x08 = 0 gives false.
     */
    public boolean isSupportSuperStandbyMode() {
        return (powerModeList & 0x00000008) == 0x00000008;
    }

    public int getPowerTimerEnable() {
        return powerTimerEnable;
    }

    public void setPowerTimerEnable(int powerTimerEnable) {
        this.powerTimerEnable = powerTimerEnable;
    }

    public int getTimerCount() {
        return timerCount;
    }

    public void setTimerCount(int timerCount) {
        this.timerCount = timerCount;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes timers changes this
     * object directly.
     */
    public List<PowerModeTimerInfo> getPowerModeTimerInfoList() {
        return powerModeTimerInfoList;
    }

    /**
     * Stores the reference as given, so later edits made through the caller's list show up here
     * too.
     */
    public void setPowerModeTimerInfoList(List<PowerModeTimerInfo> powerModeTimerInfoList) {
        this.powerModeTimerInfoList = powerModeTimerInfoList;
    }

    @Override
    public String toString() {
        // Lists all fields in the order they are declared; the timer list prints "null" when unset
        // or otherwise uses each PowerModeTimerInfo.toString().
        return "DeviceXParam{" +
                "nResult=" + nResult +
                ", nPIRSensitivity=" + nPIRSensitivity +
                ", nLightValue=" + nLightValue +
                ", nLightTime=" + nLightTime +
                ", nPhotoSensitivity=" + nPhotoSensitivity +
                ", nLightSensitivity=" + nLightSensitivity +
                ", nSpeechPlayerType=" + nSpeechPlayerType +
                ", nResetEnable=" + nResetEnable +
                ", nRtspEnable=" + nRtspEnable +
                ", nRtspVideoType=" + nRtspVideoType +
                ", nSmokeSensitivity=" + nSmokeSensitivity +
                ", osdEnable=" + osdEnable +
                ", indicatorLightEnable=" + indicatorLightEnable +
                ", ledEnable=" + ledEnable +
                ", ptzVSensitivity=" + ptzVSensitivity +
                ", ptzHSensitivity=" + ptzHSensitivity +
                ", videoStandard=" + videoStandard +
                ", powerSource=" + powerSource +
                ", focalEnable=" + focalEnable +
                ", focalTime=" + focalTime +
                ", speakerVol=" + speakerVol +
                ", hasQRInfo=" + hasQRInfo +
                ", configList=" + configList +
                ", selected=" + selected +
                ", modelId='" + modelId + '\'' +
                ", powerMode=" + powerMode +
                ", powerModeList=" + powerModeList +
                ", powerTimerEnable=" + powerTimerEnable +
                ", timerCount=" + timerCount +
                ", powerModeTimerInfoList=" + powerModeTimerInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, a string and a list are written, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract the parcel constructor reads back; adding a
        // field means adding it at the same position in both methods.
        dest.writeInt(nResult);
        dest.writeInt(nPIRSensitivity);
        dest.writeInt(nLightValue);
        dest.writeInt(nLightTime);
        dest.writeInt(nPhotoSensitivity);
        dest.writeInt(nLightSensitivity);
        dest.writeInt(nSpeechPlayerType);
        dest.writeInt(nResetEnable);
        dest.writeInt(nRtspEnable);
        dest.writeInt(nSmokeSensitivity);
        dest.writeInt(nRtspVideoType);
        dest.writeInt(osdEnable);
        dest.writeInt(indicatorLightEnable);
        dest.writeInt(ledEnable);
        dest.writeInt(ptzVSensitivity);
        dest.writeInt(ptzHSensitivity);
        dest.writeInt(videoStandard);
        dest.writeInt(powerSource);
        dest.writeInt(focalEnable);
        dest.writeInt(focalTime);
        dest.writeInt(speakerVol);
        dest.writeInt(hasQRInfo);
        dest.writeInt(configList);
        dest.writeInt(selected);
        // writeString accepts null, so modelId does not need a check before it is written.
        dest.writeString(modelId);
        dest.writeInt(powerMode);
        dest.writeInt(powerModeList);
        dest.writeInt(powerTimerEnable);
        dest.writeInt(timerCount);
        dest.writeList(powerModeTimerInfoList);
    }

    /**
     * Returns a new, independent object: ints and the immutable modelId are copied through the
     * setters, and the timer list is rebuilt so edits on the copy leave this object alone.
     */
    public DeviceXParam copy() {
        DeviceXParam deviceXParam = new DeviceXParam();
        deviceXParam.setnResult(nResult);
        deviceXParam.setnPIRSensitivity(nPIRSensitivity);
        deviceXParam.setnLightValue(nLightValue);
        deviceXParam.setnLightTime(nLightTime);
        deviceXParam.setnPhotoSensitivity(nPhotoSensitivity);
        deviceXParam.setnLightSensitivity(nLightSensitivity);
        deviceXParam.setnSpeechPlayerType(nSpeechPlayerType);
        deviceXParam.setnResetEnable(nResetEnable);
        deviceXParam.setnRtspEnable(nRtspEnable);
        deviceXParam.setnSmokeSensitivity(nSmokeSensitivity);
        deviceXParam.setnRtspVideoType(nRtspVideoType);
        deviceXParam.setOsdEnable(osdEnable);
        deviceXParam.setIndicatorLightEnable(indicatorLightEnable);
        deviceXParam.setLedEnable(ledEnable);
        deviceXParam.setPtzVSensitivity(ptzVSensitivity);
        deviceXParam.setPtzHSensitivity(ptzHSensitivity);
        deviceXParam.setVideoStandard(videoStandard);
        deviceXParam.setPowerSource(powerSource);
        deviceXParam.setFocalEnable(focalEnable);
        deviceXParam.setFocalTime(focalTime);
        deviceXParam.setSpeakerVol(speakerVol);
        deviceXParam.setHasQRInfo(hasQRInfo);
        deviceXParam.setConfigList(configList);
        deviceXParam.setSelected(selected);
        deviceXParam.setModelId(modelId);
        deviceXParam.setPowerMode(powerMode);
        deviceXParam.setPowerModeList(powerModeList);
        deviceXParam.setPowerTimerEnable(powerTimerEnable);
        deviceXParam.setTimerCount(timerCount);
        // A null list stays null in the copy; otherwise each entry is replaced by its own copy(),
        // so the entries are expected to be non-null.
        List<PowerModeTimerInfo> timerList = null;
        if (powerModeTimerInfoList != null) {
            timerList = new ArrayList<>();
            for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                timerList.add(powerModeTimerInfoList.get(i).copy());
            }
        }
        deviceXParam.setPowerModeTimerInfoList(timerList);
        return deviceXParam;
    }

    /**
     * Overwrites every field of this object from the argument, and a null argument returns early,
     * leaving this object unchanged.
     */
    public void copyForm(DeviceXParam deviceXParam) {
        if (deviceXParam == null) {
            return;
        }
        this.nResult = deviceXParam.getnResult();
        this.nPIRSensitivity = deviceXParam.getnPIRSensitivity();
        this.nLightValue = deviceXParam.getnLightValue();
        this.nLightTime = deviceXParam.getnLightTime();
        this.nPhotoSensitivity = deviceXParam.getnPhotoSensitivity();
        this.nLightSensitivity = deviceXParam.getnLightSensitivity();
        this.nSpeechPlayerType = deviceXParam.getnSpeechPlayerType();
        this.nResetEnable = deviceXParam.getnResetEnable();
        this.nRtspEnable = deviceXParam.getnRtspEnable();
        this.nSmokeSensitivity = deviceXParam.getnSmokeSensitivity();
        this.nRtspVideoType = deviceXParam.getnRtspVideoType();
        this.osdEnable = deviceXParam.getOsdEnable();
        this.indicatorLightEnable = deviceXParam.getIndicatorLightEnable();
        this.ledEnable = deviceXParam.getLedEnable();
        this.ptzVSensitivity = deviceXParam.getPtzVSensitivity();
        this.ptzHSensitivity = deviceXParam.getPtzHSensitivity();
        this.videoStandard = deviceXParam.getVideoStandard();
        this.powerSource = deviceXParam.getPowerSource();
        this.focalEnable = deviceXParam.getFocalEnable();
        this.focalTime = deviceXParam.getFocalTime();
        this.speakerVol = deviceXParam.getSpeakerVol();
        this.hasQRInfo = deviceXParam.getHasQRInfo();
        this.configList = deviceXParam.getConfigList();
        this.selected = deviceXParam.getSelected();
        this.modelId = deviceXParam.getModelId();
        this.powerMode = deviceXParam.getPowerMode();
        this.powerModeList = deviceXParam.getPowerModeList();
        this.powerTimerEnable = deviceXParam.getPowerTimerEnable();
        this.timerCount = deviceXParam.getTimerCount();
        // Unlike copy(), this assigns the same list object, so both instances then share it and a
        // timer added through one appears in the other.
        this.powerModeTimerInfoList = deviceXParam.getPowerModeTimerInfoList();
    }

    /**
     * Each instance is one timer window; strTime is set separately from the six numeric parts and
     * nothing here derives one from the other.
     */
    public static class PowerModeTimerInfo implements Serializable {
        private int startH;
        private int startM;
        private int startS;
        private int endH;
        private int endM;
        private int endS;
        private String strTime;

        public int getStartH() {
            return startH;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public int getStartM() {
            return startM;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public int getStartS() {
            return startS;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public int getEndH() {
            return endH;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public int getEndM() {
            return endM;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public int getEndS() {
            return endS;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        public String getStrTime() {
            return strTime;
        }

        public void setStrTime(String strTime) {
            this.strTime = strTime;
        }

        /**
         * Field-by-field copy; strTime shares the same String object, which is harmless since
         * Strings cannot change.
         */
        public PowerModeTimerInfo copy() {
            PowerModeTimerInfo powerModeTimerInfo = new PowerModeTimerInfo();
            powerModeTimerInfo.setStartH(startH);
            powerModeTimerInfo.setStartM(startM);
            powerModeTimerInfo.setStartS(startS);
            powerModeTimerInfo.setEndH(endH);
            powerModeTimerInfo.setEndM(endM);
            powerModeTimerInfo.setEndS(endS);
            powerModeTimerInfo.setStrTime(strTime);
            return powerModeTimerInfo;
        }

        @Override
        public String toString() {
            return "PowerModeTimerInfo{" +
                    "startH=" + startH +
                    ", startM=" + startM +
                    ", startS=" + startS +
                    ", endH=" + endH +
                    ", endM=" + endM +
                    ", endS=" + endS +
                    ", strTime='" + strTime + '\'' +
                    '}';
        }
    }
}
