/*
 * Holds one device's configuration as a single serializable object: a result code, a version
 * number and one reference per settings section, each starting out null until its setter is
 * called. Every accessor is a plain get or set of one field, with no checks or copying, so whoever
 * fills the object decides which sections are present. DevicePTZXCruiseSetting reads only
 * getnResult from the instance the new-platform path returns and passes that value on as its own
 * result.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.objects.DeviceXParam;

import java.io.Serializable;

/**
 * No field is transient, so serializing an instance also serializes every non-null section; each
 * section object stored here must itself be serializable or writing fails with
 * NotSerializableException.
 */
public class DeviceConfigInfo implements Serializable{
    /**
     * Starts at -1 and stays there until setnResult runs; the cruise setter returns whatever is
     * held here, so an object whose result was never set yields -1 rather than that setter's own
     * -257 default.
     */
    private int nResult = -1;
    /**
     * Defaults to 0; this class only stores it, returns it and prints it.
     */
    private int nVersion = 0;
    private AccountConfigInfo mAccountInfo = null;
    private DateTimeConfigInfo mDateTimeInfo = null;
    private NetworkConfigInfo mNetworkInfo = null;
    private RecordConfigInfo mRecordInfo = null;
    private VersionConfigInfo mVersionInfo = null;
    private IPConfigInfo mIPInfo = null;
    private DeviceXParam mDeviceXParam = null;
    private ThermalConfigInfo mThermalInfo = null;
    private PTZXCruiseConfigInfo mPTZXCruiseConfigInfo = null;
    private WhiteLightConfigInfo mWhiteLightInfo = null;
    /**
     * Has no explicit initializer, unlike most section fields, but as an object field it still
     * starts null, as does privateModeInfo.
     */
    private AIHumanDetectConfigInfo mAIHumanDetectConfigInfo;
    private TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = null;
    private AlarmConfigInfo mAlarmInfo = null;
    private PlatformInfo platformInfo = null;
    private PrivateModeInfo privateModeInfo;

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public AlarmConfigInfo getAlarmInfo() {
        return mAlarmInfo;
    }

    /**
     * Setters keep the given reference itself, so later changes to the passed object are visible
     * through this instance, and passing null clears the section.
     */
    public void setAlarmInfo(AlarmConfigInfo mAlarmInfo) {
        this.mAlarmInfo = mAlarmInfo;
    }

    public AccountConfigInfo getmAccountInfo() {
        return mAccountInfo;
    }

    public void setmAccountInfo(AccountConfigInfo mAccountInfo) {
        this.mAccountInfo = mAccountInfo;
    }

    public DateTimeConfigInfo getmDateTimeInfo() {
        return mDateTimeInfo;
    }

    public void setmDateTimeInfo(DateTimeConfigInfo mDateTimeInfo) {
        this.mDateTimeInfo = mDateTimeInfo;
    }

    public NetworkConfigInfo getmNetworkInfo() {
        return mNetworkInfo;
    }

    public void setmNetworkInfo(NetworkConfigInfo mNetworkInfo) {
        this.mNetworkInfo = mNetworkInfo;
    }

    public RecordConfigInfo getmRecordInfo() {
        return mRecordInfo;
    }

    public void setmRecordInfo(RecordConfigInfo mRecordInfo) {
        this.mRecordInfo = mRecordInfo;
    }

    public VersionConfigInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setmVersionInfo(VersionConfigInfo mVersionInfo) {
        this.mVersionInfo = mVersionInfo;
    }

    public IPConfigInfo getmIPInfo() {
        return mIPInfo;
    }

    public void setmIPInfo(IPConfigInfo mIPInfo) {
        this.mIPInfo = mIPInfo;
    }

    public DeviceXParam getDeviceXParam() {
        return mDeviceXParam;
    }

    public void setDeviceXParam(DeviceXParam mDeviceXParam) {
        this.mDeviceXParam = mDeviceXParam;
    }

    public int getnVersion() {
        return nVersion;
    }

    public void setnVersion(int nVersion) {
        this.nVersion = nVersion;
    }

    public ThermalConfigInfo getThermalInfo() {
        return mThermalInfo;
    }

    public void setThermalInfo(ThermalConfigInfo mThermalInfo) {
        this.mThermalInfo = mThermalInfo;
    }

    public PTZXCruiseConfigInfo getPTZXCruiseConfigInfo() {
        return mPTZXCruiseConfigInfo;
    }

    public void setPTZXCruiseConfigInfo(PTZXCruiseConfigInfo mPTZXCruiseConfigInfo) {
        this.mPTZXCruiseConfigInfo = mPTZXCruiseConfigInfo;
    }

    public WhiteLightConfigInfo getWhiteLightInfo() {
        return mWhiteLightInfo;
    }

    public void setWhiteLightInfo(WhiteLightConfigInfo mWhiteLightInfo) {
        this.mWhiteLightInfo = mWhiteLightInfo;
    }

    public AIHumanDetectConfigInfo getAIHumanDetectConfigInfo() {
        return mAIHumanDetectConfigInfo;
    }

    public void setAIHumanDetectConfigInfo(AIHumanDetectConfigInfo mAIHumanDetectConfigInfo) {
        this.mAIHumanDetectConfigInfo = mAIHumanDetectConfigInfo;
    }
    public TimeBacktrackingConfigInfo getTimeBacktrackingConfigInfo() {
        return timeBacktrackingConfigInfo;
    }

    public void setTimeBacktrackingConfigInfo(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        this.timeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public PrivateModeInfo getPrivateModeInfo() {
        return privateModeInfo;
    }

    public void setPrivateModeInfo(PrivateModeInfo privateModeInfo) {
        this.privateModeInfo = privateModeInfo;
    }

    /**
     * Built by string concatenation, so null sections print as "null"; mAIHumanDetectConfigInfo is
     * the one field left out of the text.
     */
    @Override
    public String toString() {
        return "DeviceConfigInfo{" +
                "nResult=" + nResult +
                ", nVersion=" + nVersion +
                ", mAccountInfo=" + mAccountInfo +
                ", mDateTimeInfo=" + mDateTimeInfo +
                ", mNetworkInfo=" + mNetworkInfo +
                ", mRecordInfo=" + mRecordInfo +
                ", mVersionInfo=" + mVersionInfo +
                ", mIPInfo=" + mIPInfo +
                ", mDeviceXParam=" + mDeviceXParam +
                ", mThermalInfo=" + mThermalInfo +
                ", mPTZXCruiseConfigInfo=" + mPTZXCruiseConfigInfo +
                ", mWhiteLightInfo=" + mWhiteLightInfo +
                ", timeBacktrackingConfigInfo=" + timeBacktrackingConfigInfo +
                ", mAlarmInfo=" + mAlarmInfo +
                ", platformInfo=" + platformInfo +
                ", privateModeInfo=" + privateModeInfo +
                '}';
    }
}
