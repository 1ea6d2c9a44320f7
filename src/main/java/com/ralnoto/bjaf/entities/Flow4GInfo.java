/*
 * Holds one device's data plan figures: the total and remaining amounts, the expiry and the card's
 * ICCID, together with the device's id and name. It only stores these values.
 */
package com.ralnoto.bjaf.entities;

public class Flow4GInfo {
    /** 套餐总流量 */
    private int totalFlow;
    /** 设备ID */
    private int deviceID;
    /** 设备名称 */
    private String deviceName;
    /** 剩余流量 */
    private float remainingFlow;
    /** 到期时间 */
    private float expireTime;
    /** 4G卡IccID */
    private String iccID;

    /**
     * Leaves the numbers at zero and the strings at null until the setters fill them in.
     */
    public Flow4GInfo() { }

    /**
     * The types are mixed: totalFlow is an int, while remainingFlow and expireTime are floats. A
     * fractional total must therefore be turned into an int by the caller before it is passed
     * here.
     */
    public Flow4GInfo(int totalFlow, int deviceID, String deviceName, float remainingFlow, float expireTime, String iccID) {
        this.totalFlow = totalFlow;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.remainingFlow = remainingFlow;
        this.expireTime = expireTime;
        this.iccID = iccID;
    }

    public int getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(int totalFlow) {
        this.totalFlow = totalFlow;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public float getRemainingFlow() {
        return remainingFlow;
    }

    public void setRemainingFlow(float remainingFlow) {
        this.remainingFlow = remainingFlow;
    }

    public float getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(float expireTime) {
        this.expireTime = expireTime;
    }

    public String getIccID() {
        return iccID;
    }

    public void setIccID(String iccID) {
        this.iccID = iccID;
    }

}
