/*
 * Holds the status values reported for a single device: a result code, the device id, online and
 * alarm state, and whether an update exists along with its version. Getters and setters only copy
 * values, and no logic links one field to another. Every field starts at 0 or false until it is
 * set.
 */
package com.ralnoto.sdk.objects;

public class DeviceStatus {
    /**
     * The integer codes are stored exactly as they are given; this class neither checks nor
     * interprets their values.
     */
    int nResult = 0;
    int deviceId = 0;
    int nOnlineStat = 0;
    int nAlarmStat = 0;
    boolean canUpdate = false;
    int updateVersion = 0;

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnOnlineStat() {
        return nOnlineStat;
    }

    public void setnOnlineStat(int nOnlineStat) {
        this.nOnlineStat = nOnlineStat;
    }

    public int getnAlarmStat() {
        return nAlarmStat;
    }

    public void setnAlarmStat(int nAlarmStat) {
        this.nAlarmStat = nAlarmStat;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    /**
     * Prints all six fields on one line.
     */
    @Override
    public String toString() {
        return "DeviceStatus{" +
                "nResult=" + nResult +
                ", deviceId=" + deviceId +
                ", nOnlineStat=" + nOnlineStat +
                ", nAlarmStat=" + nAlarmStat +
                ", canUpdate=" + canUpdate +
                ", updateVersion=" + updateVersion +
                '}';
    }
}
