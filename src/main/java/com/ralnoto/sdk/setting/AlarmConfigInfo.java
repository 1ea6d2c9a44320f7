/*
 * Gathers one device's alarm settings into a mutable bean that can be filled with setters and
 * passed through a Parcel. Most values are plain ints or booleans with no range check. The three
 * time slots repeat the same seven fields with suffixes 1 to 3, and setCustomAlarmStartTimeN and
 * setCustomAlarmEndTimeN set three of them in one call. Booleans travel as single bytes, the area
 * grid as a Parcel list and the two schedule objects as Gson JSON text, in one fixed order shared
 * by the Parcel constructor and writeToParcel.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's alarm setup: main, motion, PIR and smoke switches, the voice prompts and their
 * language, up to three armed time slots (on/off, start and end), the alarm area grid
 * (rows x columns, one 0/1 per cell), the AI detection and the temperature and cry alarms. The
 * day schedules of a new-platform device are kept as their JSON objects.
 */
public class AlarmConfigInfo implements Parcelable {

    /**
     * Stored and parceled as given; this class attaches no meaning to any result value.
     */
    private int nResult = 0;
    /**
     * An int rather than a boolean, so it keeps whatever number is set and travels as a full int.
     */
    private int canSetTimeAndArea = 0;
    /**
     * Size of the area grid. alarmAreaList holds one entry per cell, so a 4 by 6 grid expects 24
     * entries, though nothing in this class compares the list length with rows times columns.
     */
    private int alarmrows = 0;
    private int alarmcolumns = 0;
    private int customAlarmTimeNumber = 0;
    /**
     * Slot 1 is an int switch plus start and end hour, minute and second. Slots 2 and 3 below
     * repeat the same layout, and each group is parceled in this order.
     */
    private int serverAlarmSwitch1 = 0;
    private int starthour1 = 0;
    private int startmin1 = 0;
    private int startsec1 = 0;
    private int endhour1 = 0;
    private int endmin1 = 0;
    private int endsec1 = 0;
    /**
     * Slot 2, laid out like slot 1; setCustomAlarmStartTime2 and setCustomAlarmEndTime2 fill its
     * six time fields.
     */
    private int serverAlarmSwitch2 = 0;
    private int starthour2 = 0;
    private int startmin2 = 0;
    private int startsec2 = 0;
    private int endhour2 = 0;
    private int endmin2 = 0;
    private int endsec2 = 0;
    /**
     * Slot 3 is the last one. The slots are separate fields, not a list, so a fourth slot would
     * need new fields, accessors, Parcel reads and writes, and toString entries.
     */
    private int serverAlarmSwitch3 = 0;
    private int starthour3 = 0;
    private int startmin3 = 0;
    private int startsec3 = 0;
    private int endhour3 = 0;
    private int endmin3 = 0;
    private int endsec3 = 0;
    /**
     * Booleans have no initializer and so start false, while the int fields are set to 0
     * explicitly with the same effect.
     */
    private boolean hasVoicePromptsConfig;
    private boolean bVoicePromptsMainSwitch;
    private boolean bAlarmVoiceSwitch;
    /**
     * An int code stored and parceled as is; no mapping to languages exists in this class.
     */
    private int nLanguage = 0;
    private boolean hasExIOConfig;
    private int nIOMode = 0;
    private boolean hasAlarmConfig;
    private boolean bMainAlarmSwitch;
    private boolean hasMotionAlarmConfig;
    private boolean bMotionAlarmSwitch;
    private boolean bPIRAlarmSwitch;
    private boolean bSmokeAlarmSwitch;
    /**
     * These four ints are parceled together after the smoke switch and before temperatureSetting;
     * all start at 0.
     */
    private int motionAlarmFrame = 0;
    private int motionLightDetection = 0;
    private int aiEnable = 0;
    private int aiSwitch = 0;
    /**
     * Set on a request from the temperature page: only then are the temperature and cry alarm
     * values sent to an old-platform device.
     */
    private boolean temperatureSetting;
    /**
     * High and low temperature alarms each keep a has-config flag, a switch, an int threshold and
     * a sound switch, parceled in that order.
     */
    private boolean hasHeightTemperatureConfig;
    private boolean heightTemperatureAlarmSwitch;
    /**
     * A plain int threshold with no bounds check; it is written with writeInt between two
     * byte-sized switches.
     */
    private int heightTemperatureValue = 0;
    private boolean hightTemperatureAlarmSoundSwitch;
    private boolean hasLowTemperatureConfig;
    private boolean lowTemperatureAlarmSwitch;
    /**
     * Same handling as the high threshold, written between the low switch and the low sound
     * switch.
     */
    private int lowTemperatureValue = 0;
    private boolean lowTemperatureAlarmSoundSwitch;
    private boolean hasCryDetectionConfig;
    private boolean cryDetectionSwitch;
    /**
     * Starts as an empty list, not null, so callers can add cells at once; the Parcel constructor
     * replaces it with a list of its own.
     */
    private List<Integer> alarmAreaList = new ArrayList<>();
    /**
     * Both schedule objects start null and stay null unless a setter is called or a Parcel that
     * carried JSON for them is read.
     */
    private AlarmTimeGetJsonParse alarmTimeGetJsonParse;
    private AlarmTimeSetJsonParse alarmTimeSetJsonParse;

    /**
     * createFromParcel only forwards to the protected constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<AlarmConfigInfo> CREATOR = new Creator<AlarmConfigInfo>() {
        @Override
        public AlarmConfigInfo createFromParcel(Parcel in) {
            return new AlarmConfigInfo(in);
        }

        @Override
        public AlarmConfigInfo[] newArray(int size) {
            return new AlarmConfigInfo[size];
        }
    };

    /**
     * Leaves every field at its declared default: ints 0, booleans false, an empty area list and
     * null schedules.
     */
    public AlarmConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AlarmConfigInfo(Parcel in) {
        // Each read has the same type as its matching write. Swapping an int read for a byte read
        // would misalign every later field rather than fail at that point.
        nResult = in.readInt();
        canSetTimeAndArea = in.readInt();
        alarmrows = in.readInt();
        alarmcolumns = in.readInt();
        customAlarmTimeNumber = in.readInt();
        serverAlarmSwitch1 = in.readInt();
        starthour1 = in.readInt();
        startmin1 = in.readInt();
        startsec1 = in.readInt();
        endhour1 = in.readInt();
        endmin1 = in.readInt();
        endsec1 = in.readInt();
        serverAlarmSwitch2 = in.readInt();
        starthour2 = in.readInt();
        startmin2 = in.readInt();
        startsec2 = in.readInt();
        endhour2 = in.readInt();
        endmin2 = in.readInt();
        endsec2 = in.readInt();
        serverAlarmSwitch3 = in.readInt();
        starthour3 = in.readInt();
        startmin3 = in.readInt();
        startsec3 = in.readInt();
        endhour3 = in.readInt();
        endmin3 = in.readInt();
        endsec3 = in.readInt();
        // Booleans come back from one byte each. Any nonzero byte reads as true, though
        // writeToParcel writes only 1 or 0.
        hasVoicePromptsConfig = in.readByte() != 0;
        bVoicePromptsMainSwitch = in.readByte() != 0;
        bAlarmVoiceSwitch = in.readByte() != 0;
        nLanguage = in.readInt();
        hasExIOConfig = in.readByte() != 0;
        nIOMode = in.readInt();
        hasAlarmConfig = in.readByte() != 0;
        bMainAlarmSwitch = in.readByte() != 0;
        hasMotionAlarmConfig = in.readByte() != 0;
        bMotionAlarmSwitch = in.readByte() != 0;
        bPIRAlarmSwitch = in.readByte() != 0;
        bSmokeAlarmSwitch = in.readByte() != 0;
        motionAlarmFrame = in.readInt();
        motionLightDetection = in.readInt();
        aiEnable = in.readInt();
        aiSwitch = in.readInt();
        // Parceled like the other flags, so an instance rebuilt from a Parcel still carries this
        // marker.
        temperatureSetting = in.readByte() != 0;
        hasHeightTemperatureConfig = in.readByte() != 0;
        heightTemperatureAlarmSwitch = in.readByte() != 0;
        heightTemperatureValue = in.readInt();
        hightTemperatureAlarmSoundSwitch = in.readByte() != 0;
        hasLowTemperatureConfig = in.readByte() != 0;
        lowTemperatureAlarmSwitch = in.readByte() != 0;
        lowTemperatureValue = in.readInt();
        lowTemperatureAlarmSoundSwitch = in.readByte() != 0;
        hasCryDetectionConfig = in.readByte() != 0;
        cryDetectionSwitch = in.readByte() != 0;
        // readList appends to the list it is given, so a fresh list is made first; the Integer
        // class loader is passed for the elements.
        alarmAreaList = new ArrayList<>();
        in.readList(alarmAreaList, Integer.class.getClassLoader());
        // A new Gson is made here and another in writeToParcel; no instance is shared between
        // calls.
        Gson gson = new Gson();
        String getJson = in.readString();
        // A null string means no schedule was written, so the field is set to null instead of
        // parsed. Otherwise the JSON becomes a new AlarmTimeGetJsonParse, not the object that was
        // written.
        alarmTimeGetJsonParse = getJson != null ? gson.fromJson(getJson, AlarmTimeGetJsonParse.class) : null;
        String setJson = in.readString();
        // The same rule applies to the set-side schedule, which is read second because
        // writeToParcel writes it second.
        alarmTimeSetJsonParse = setJson != null ? gson.fromJson(setJson, AlarmTimeSetJsonParse.class) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads. A field added here must be read
        // at the same position there, or every field after it is decoded wrongly.
        dest.writeInt(nResult);
        dest.writeInt(canSetTimeAndArea);
        dest.writeInt(alarmrows);
        dest.writeInt(alarmcolumns);
        dest.writeInt(customAlarmTimeNumber);
        dest.writeInt(serverAlarmSwitch1);
        dest.writeInt(starthour1);
        dest.writeInt(startmin1);
        dest.writeInt(startsec1);
        dest.writeInt(endhour1);
        dest.writeInt(endmin1);
        dest.writeInt(endsec1);
        dest.writeInt(serverAlarmSwitch2);
        dest.writeInt(starthour2);
        dest.writeInt(startmin2);
        dest.writeInt(startsec2);
        dest.writeInt(endhour2);
        dest.writeInt(endmin2);
        dest.writeInt(endsec2);
        dest.writeInt(serverAlarmSwitch3);
        dest.writeInt(starthour3);
        dest.writeInt(startmin3);
        dest.writeInt(startsec3);
        dest.writeInt(endhour3);
        dest.writeInt(endmin3);
        dest.writeInt(endsec3);
        // Each boolean is written as one byte, 1 for true and 0 for false, matching the readByte()
        // != 0 checks.
        dest.writeByte((byte) (hasVoicePromptsConfig ? 1 : 0));
        dest.writeByte((byte) (bVoicePromptsMainSwitch ? 1 : 0));
        dest.writeByte((byte) (bAlarmVoiceSwitch ? 1 : 0));
        dest.writeInt(nLanguage);
        dest.writeByte((byte) (hasExIOConfig ? 1 : 0));
        dest.writeInt(nIOMode);
        dest.writeByte((byte) (hasAlarmConfig ? 1 : 0));
        dest.writeByte((byte) (bMainAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (hasMotionAlarmConfig ? 1 : 0));
        dest.writeByte((byte) (bMotionAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (bPIRAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (bSmokeAlarmSwitch ? 1 : 0));
        dest.writeInt(motionAlarmFrame);
        dest.writeInt(motionLightDetection);
        dest.writeInt(aiEnable);
        dest.writeInt(aiSwitch);
        dest.writeByte((byte) (temperatureSetting ? 1 : 0));
        dest.writeByte((byte) (hasHeightTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (heightTemperatureAlarmSwitch ? 1 : 0));
        // Byte and int writes alternate in this temperature block exactly as the reads do, so the
        // two lists must be edited together.
        dest.writeInt(heightTemperatureValue);
        dest.writeByte((byte) (hightTemperatureAlarmSoundSwitch ? 1 : 0));
        dest.writeByte((byte) (hasLowTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (lowTemperatureAlarmSwitch ? 1 : 0));
        dest.writeInt(lowTemperatureValue);
        dest.writeByte((byte) (lowTemperatureAlarmSoundSwitch ? 1 : 0));
        dest.writeByte((byte) (hasCryDetectionConfig ? 1 : 0));
        dest.writeByte((byte) (cryDetectionSwitch ? 1 : 0));
        // writeList writes the element count and then each Integer, which readList rebuilds in the
        // same order.
        dest.writeList(alarmAreaList);
        // The schedule objects travel as their JSON text.
        Gson gson = new Gson();
        // An unset schedule is written as a null string, which the constructor's null check turns
        // back into a null field.
        dest.writeString(alarmTimeGetJsonParse != null ? gson.toJson(alarmTimeGetJsonParse) : null);
        dest.writeString(alarmTimeSetJsonParse != null ? gson.toJson(alarmTimeSetJsonParse) : null);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getCanSetTimeAndArea() {
        return canSetTimeAndArea;
    }

    public void setCanSetTimeAndArea(int canSetTimeAndArea) {
        this.canSetTimeAndArea = canSetTimeAndArea;
    }

    public int getAlarmrows() {
        return alarmrows;
    }

    public void setAlarmrows(int alarmrows) {
        this.alarmrows = alarmrows;
    }

    public int getAlarmcolumns() {
        return alarmcolumns;
    }

    public void setAlarmcolumns(int alarmcolumns) {
        this.alarmcolumns = alarmcolumns;
    }

    public int getCustomAlarmTimeNumber() {
        return customAlarmTimeNumber;
    }

    public void setCustomAlarmTimeNumber(int customAlarmTimeNumber) {
        this.customAlarmTimeNumber = customAlarmTimeNumber;
    }

    public int getServerAlarmSwitch1() {
        return serverAlarmSwitch1;
    }

    public void setServerAlarmSwitch1(int serverAlarmSwitch1) {
        this.serverAlarmSwitch1 = serverAlarmSwitch1;
    }

    public int getStarthour1() {
        return starthour1;
    }

    public void setStarthour1(int starthour1) {
        this.starthour1 = starthour1;
    }

    public int getStartmin1() {
        return startmin1;
    }

    public void setStartmin1(int startmin1) {
        this.startmin1 = startmin1;
    }

    public int getStartsec1() {
        return startsec1;
    }

    public void setStartsec1(int startsec1) {
        this.startsec1 = startsec1;
    }

    public int getEndhour1() {
        return endhour1;
    }

    public void setEndhour1(int endhour1) {
        this.endhour1 = endhour1;
    }

    public int getEndmin1() {
        return endmin1;
    }

    public void setEndmin1(int endmin1) {
        this.endmin1 = endmin1;
    }

    public int getEndsec1() {
        return endsec1;
    }

    public void setEndsec1(int endsec1) {
        this.endsec1 = endsec1;
    }

    public int getServerAlarmSwitch2() {
        return serverAlarmSwitch2;
    }

    public void setServerAlarmSwitch2(int serverAlarmSwitch2) {
        this.serverAlarmSwitch2 = serverAlarmSwitch2;
    }

    public int getStarthour2() {
        return starthour2;
    }

    public void setStarthour2(int starthour2) {
        this.starthour2 = starthour2;
    }

    public int getStartmin2() {
        return startmin2;
    }

    public void setStartmin2(int startmin2) {
        this.startmin2 = startmin2;
    }

    public int getStartsec2() {
        return startsec2;
    }

    public void setStartsec2(int startsec2) {
        this.startsec2 = startsec2;
    }

    public int getEndhour2() {
        return endhour2;
    }

    public void setEndhour2(int endhour2) {
        this.endhour2 = endhour2;
    }

    public int getEndmin2() {
        return endmin2;
    }

    public void setEndmin2(int endmin2) {
        this.endmin2 = endmin2;
    }

    public int getEndsec2() {
        return endsec2;
    }

    public void setEndsec2(int endsec2) {
        this.endsec2 = endsec2;
    }

    public int getServerAlarmSwitch3() {
        return serverAlarmSwitch3;
    }

    public void setServerAlarmSwitch3(int serverAlarmSwitch3) {
        this.serverAlarmSwitch3 = serverAlarmSwitch3;
    }

    public int getStarthour3() {
        return starthour3;
    }

    public void setStarthour3(int starthour3) {
        this.starthour3 = starthour3;
    }

    public int getStartmin3() {
        return startmin3;
    }

    public void setStartmin3(int startmin3) {
        this.startmin3 = startmin3;
    }

    public int getStartsec3() {
        return startsec3;
    }

    public void setStartsec3(int startsec3) {
        this.startsec3 = startsec3;
    }

    public int getEndhour3() {
        return endhour3;
    }

    public void setEndhour3(int endhour3) {
        this.endhour3 = endhour3;
    }

    public int getEndmin3() {
        return endmin3;
    }

    public void setEndmin3(int endmin3) {
        this.endmin3 = endmin3;
    }

    public int getEndsec3() {
        return endsec3;
    }

    public void setEndsec3(int endsec3) {
        this.endsec3 = endsec3;
    }

    public boolean isHasVoicePromptsConfig() {
        return hasVoicePromptsConfig;
    }

    public void setHasVoicePromptsConfig(boolean hasVoicePromptsConfig) {
        this.hasVoicePromptsConfig = hasVoicePromptsConfig;
    }

    public boolean isbVoicePromptsMainSwitch() {
        return bVoicePromptsMainSwitch;
    }

    public void setbVoicePromptsMainSwitch(boolean bVoicePromptsMainSwitch) {
        this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
    }

    public boolean isbAlarmVoiceSwitch() {
        return bAlarmVoiceSwitch;
    }

    public void setbAlarmVoiceSwitch(boolean bAlarmVoiceSwitch) {
        this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
    }

    public int getnLanguage() {
        return nLanguage;
    }

    public void setnLanguage(int nLanguage) {
        this.nLanguage = nLanguage;
    }

    public boolean isHasExIOConfig() {
        return hasExIOConfig;
    }

    public void setHasExIOConfig(boolean hasExIOConfig) {
        this.hasExIOConfig = hasExIOConfig;
    }

    public int getnIOMode() {
        return nIOMode;
    }

    public void setnIOMode(int nIOMode) {
        this.nIOMode = nIOMode;
    }

    public boolean isHasAlarmConfig() {
        return hasAlarmConfig;
    }

    public void setHasAlarmConfig(boolean hasAlarmConfig) {
        this.hasAlarmConfig = hasAlarmConfig;
    }

    public boolean isbMainAlarmSwitch() {
        return bMainAlarmSwitch;
    }

    public void setbMainAlarmSwitch(boolean bMainAlarmSwitch) {
        this.bMainAlarmSwitch = bMainAlarmSwitch;
    }

    public boolean isHasMotionAlarmConfig() {
        return hasMotionAlarmConfig;
    }

    public void setHasMotionAlarmConfig(boolean hasMotionAlarmConfig) {
        this.hasMotionAlarmConfig = hasMotionAlarmConfig;
    }

    public boolean isbMotionAlarmSwitch() {
        return bMotionAlarmSwitch;
    }

    public void setbMotionAlarmSwitch(boolean bMotionAlarmSwitch) {
        this.bMotionAlarmSwitch = bMotionAlarmSwitch;
    }

    public boolean isbPIRAlarmSwitch() {
        return bPIRAlarmSwitch;
    }

    public void setbPIRAlarmSwitch(boolean bPIRAlarmSwitch) {
        this.bPIRAlarmSwitch = bPIRAlarmSwitch;
    }

    public boolean isbSmokeAlarmSwitch() {
        return bSmokeAlarmSwitch;
    }

    public void setbSmokeAlarmSwitch(boolean bSmokeAlarmSwitch) {
        this.bSmokeAlarmSwitch = bSmokeAlarmSwitch;
    }

    public int getMotionAlarmFrame() {
        return motionAlarmFrame;
    }

    public void setMotionAlarmFrame(int motionAlarmFrame) {
        this.motionAlarmFrame = motionAlarmFrame;
    }

    public int getMotionLightDetection() {
        return motionLightDetection;
    }

    public void setMotionLightDetection(int motionLightDetection) {
        this.motionLightDetection = motionLightDetection;
    }

    public int getAiEnable() {
        return aiEnable;
    }

    public void setAiEnable(int aiEnable) {
        this.aiEnable = aiEnable;
    }

    public int getAiSwitch() {
        return aiSwitch;
    }

    public void setAiSwitch(int aiSwitch) {
        this.aiSwitch = aiSwitch;
    }

    public boolean isTemperatureSetting() {
        return temperatureSetting;
    }

    public void setTemperatureSetting(boolean temperatureSetting) {
        this.temperatureSetting = temperatureSetting;
    }

    public boolean isHasHeightTemperatureConfig() {
        return hasHeightTemperatureConfig;
    }

    public void setHasHeightTemperatureConfig(boolean hasHeightTemperatureConfig) {
        this.hasHeightTemperatureConfig = hasHeightTemperatureConfig;
    }

    public boolean isHeightTemperatureAlarmSwitch() {
        return heightTemperatureAlarmSwitch;
    }

    public void setHeightTemperatureAlarmSwitch(boolean heightTemperatureAlarmSwitch) {
        this.heightTemperatureAlarmSwitch = heightTemperatureAlarmSwitch;
    }

    public int getHeightTemperatureValue() {
        return heightTemperatureValue;
    }

    public void setHeightTemperatureValue(int heightTemperatureValue) {
        this.heightTemperatureValue = heightTemperatureValue;
    }

    public boolean isHightTemperatureAlarmSoundSwitch() {
        return hightTemperatureAlarmSoundSwitch;
    }

    public void setHightTemperatureAlarmSoundSwitch(boolean hightTemperatureAlarmSoundSwitch) {
        this.hightTemperatureAlarmSoundSwitch = hightTemperatureAlarmSoundSwitch;
    }

    public boolean isHasLowTemperatureConfig() {
        return hasLowTemperatureConfig;
    }

    public void setHasLowTemperatureConfig(boolean hasLowTemperatureConfig) {
        this.hasLowTemperatureConfig = hasLowTemperatureConfig;
    }

    public boolean isLowTemperatureAlarmSwitch() {
        return lowTemperatureAlarmSwitch;
    }

    public void setLowTemperatureAlarmSwitch(boolean lowTemperatureAlarmSwitch) {
        this.lowTemperatureAlarmSwitch = lowTemperatureAlarmSwitch;
    }

    public int getLowTemperatureValue() {
        return lowTemperatureValue;
    }

    public void setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
    }

    public boolean isLowTemperatureAlarmSoundSwitch() {
        return lowTemperatureAlarmSoundSwitch;
    }

    public void setLowTemperatureAlarmSoundSwitch(boolean lowTemperatureAlarmSoundSwitch) {
        this.lowTemperatureAlarmSoundSwitch = lowTemperatureAlarmSoundSwitch;
    }

    public boolean isHasCryDetectionConfig() {
        return hasCryDetectionConfig;
    }

    public void setHasCryDetectionConfig(boolean hasCryDetectionConfig) {
        this.hasCryDetectionConfig = hasCryDetectionConfig;
    }

    public boolean isCryDetectionSwitch() {
        return cryDetectionSwitch;
    }

    public void setCryDetectionSwitch(boolean cryDetectionSwitch) {
        this.cryDetectionSwitch = cryDetectionSwitch;
    }

    /**
     * Returns the live list, not a copy. Changes made through it change this object and what
     * writeToParcel writes.
     */
    public List<Integer> getAlarmAreaList() {
        return alarmAreaList;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show up here; passing null
     * leaves the field null.
     */
    public void setAlarmAreaList(List<Integer> alarmAreaList) {
        this.alarmAreaList = alarmAreaList;
    }

    /**
     * The get-side and set-side schedules are separate fields; setting one does not touch the
     * other.
     */
    public AlarmTimeGetJsonParse getAlarmTimeGetJsonParse() {
        return alarmTimeGetJsonParse;
    }

    public void setAlarmTimeGetJsonParse(AlarmTimeGetJsonParse alarmTimeGetJsonParse) {
        this.alarmTimeGetJsonParse = alarmTimeGetJsonParse;
    }

    public AlarmTimeSetJsonParse getAlarmTimeSetJsonParse() {
        return alarmTimeSetJsonParse;
    }

    public void setAlarmTimeSetJsonParse(AlarmTimeSetJsonParse alarmTimeSetJsonParse) {
        this.alarmTimeSetJsonParse = alarmTimeSetJsonParse;
    }

    /**
     * Sets the three start parts of slot 1 in one call with no range check.
     * setCustomAlarmStartTime1(8, 30, 0) gives starthour1 8, startmin1 30 and startsec1 0, and
     * leaves serverAlarmSwitch1 unchanged.
     */
    public void setCustomAlarmStartTime1(int hour, int minute, int second) {
        this.starthour1 = hour;
        this.startmin1 = minute;
        this.startsec1 = second;
    }

    /**
     * With the start call above, a slot from 8:30:00 to 18:00:00 also needs
     * setCustomAlarmEndTime1(18, 0, 0); the end is not compared with the start.
     */
    public void setCustomAlarmEndTime1(int hour, int minute, int second) {
        this.endhour1 = hour;
        this.endmin1 = minute;
        this.endsec1 = second;
    }

    /**
     * Slot 2 start follows the same rules as slot 1: three assignments, no check, and the switch
     * is untouched.
     */
    public void setCustomAlarmStartTime2(int hour, int minute, int second) {
        this.starthour2 = hour;
        this.startmin2 = minute;
        this.startsec2 = second;
    }

    /**
     * Slot 2 end; as with slot 1, nothing checks that it falls after the start.
     */
    public void setCustomAlarmEndTime2(int hour, int minute, int second) {
        this.endhour2 = hour;
        this.endmin2 = minute;
        this.endsec2 = second;
    }

    /**
     * Slot 3 start; the six time helpers differ only in which numbered fields they write.
     */
    public void setCustomAlarmStartTime3(int hour, int minute, int second) {
        this.starthour3 = hour;
        this.startmin3 = minute;
        this.startsec3 = second;
    }

    /**
     * Slot 3 end, the last of the six helpers; it sets only the end fields.
     */
    public void setCustomAlarmEndTime3(int hour, int minute, int second) {
        this.endhour3 = hour;
        this.endmin3 = minute;
        this.endsec3 = second;
    }

    /**
     * Lists every field except the two schedule objects, so their content does not appear in this
     * output.
     */
    @Override
    public String toString() {
        return "AlarmConfigInfo{" +
                "nResult=" + nResult +
                ", canSetTimeAndArea=" + canSetTimeAndArea +
                ", alarmrows=" + alarmrows +
                ", alarmcolumns=" + alarmcolumns +
                ", customAlarmTimeNumber=" + customAlarmTimeNumber +
                ", serverAlarmSwitch1=" + serverAlarmSwitch1 +
                ", starthour1=" + starthour1 +
                ", startmin1=" + startmin1 +
                ", startsec1=" + startsec1 +
                ", endhour1=" + endhour1 +
                ", endmin1=" + endmin1 +
                ", endsec1=" + endsec1 +
                ", serverAlarmSwitch2=" + serverAlarmSwitch2 +
                ", starthour2=" + starthour2 +
                ", startmin2=" + startmin2 +
                ", startsec2=" + startsec2 +
                ", endhour2=" + endhour2 +
                ", endmin2=" + endmin2 +
                ", endsec2=" + endsec2 +
                ", serverAlarmSwitch3=" + serverAlarmSwitch3 +
                ", starthour3=" + starthour3 +
                ", startmin3=" + startmin3 +
                ", startsec3=" + startsec3 +
                ", endhour3=" + endhour3 +
                ", endmin3=" + endmin3 +
                ", endsec3=" + endsec3 +
                ", hasVoicePromptsConfig=" + hasVoicePromptsConfig +
                ", bVoicePromptsMainSwitch=" + bVoicePromptsMainSwitch +
                ", bAlarmVoiceSwitch=" + bAlarmVoiceSwitch +
                ", nLanguage=" + nLanguage +
                ", hasExIOConfig=" + hasExIOConfig +
                ", nIOMode=" + nIOMode +
                ", hasAlarmConfig=" + hasAlarmConfig +
                ", bMainAlarmSwitch=" + bMainAlarmSwitch +
                ", hasMotionAlarmConfig=" + hasMotionAlarmConfig +
                ", bMotionAlarmSwitch=" + bMotionAlarmSwitch +
                ", bPIRAlarmSwitch=" + bPIRAlarmSwitch +
                ", bSmokeAlarmSwitch=" + bSmokeAlarmSwitch +
                ", motionAlarmFrame=" + motionAlarmFrame +
                ", motionLightDetection=" + motionLightDetection +
                ", aiEnable=" + aiEnable +
                ", aiSwitch=" + aiSwitch +
                ", temperatureSetting=" + temperatureSetting +
                ", hasHeightTemperatureConfig=" + hasHeightTemperatureConfig +
                ", heightTemperatureAlarmSwitch=" + heightTemperatureAlarmSwitch +
                ", heightTemperatureValue=" + heightTemperatureValue +
                ", hightTemperatureAlarmSoundSwitch=" + hightTemperatureAlarmSoundSwitch +
                ", hasLowTemperatureConfig=" + hasLowTemperatureConfig +
                ", lowTemperatureAlarmSwitch=" + lowTemperatureAlarmSwitch +
                ", lowTemperatureValue=" + lowTemperatureValue +
                ", lowTemperatureAlarmSoundSwitch=" + lowTemperatureAlarmSoundSwitch +
                ", hasCryDetectionConfig=" + hasCryDetectionConfig +
                ", cryDetectionSwitch=" + cryDetectionSwitch +
                ", alarmAreaList=" + alarmAreaList +
                "}";
    }
}
