/*
 * Mutable record of one login-to-drawing measurement: device id, login and drawing times in
 * milliseconds since the epoch (as DrawingTimeInfoCollectManager sets them), a login result and a
 * network type. copy lets the manager queue a detached snapshot while it drops its own pending
 * instance.
 */
package com.ralnoto.bjaf.utils.InfoCollection;

public class LoginDrawingInfo {
    private int deviceID;
    private long loginTime;
    private int loginResult;
    /**
     * DrawingTimeInfoCollectManager maps 1 to wifi and every other value to 4G when uploading.
     */
    private int netType;
    private long drawingTime;

    public LoginDrawingInfo() {
    }

    /**
     * Field-by-field copy, so later changes to the source object do not reach the copy.
     */
    public LoginDrawingInfo copy(){
        LoginDrawingInfo loginDrawingInfo = new LoginDrawingInfo();
        loginDrawingInfo.setDeviceID(deviceID);
        loginDrawingInfo.setLoginTime(loginTime);
        loginDrawingInfo.setLoginResult(loginResult);
        loginDrawingInfo.setNetType(netType);
        loginDrawingInfo.setDrawingTime(drawingTime);
        return loginDrawingInfo;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public long getDrawingTime() {
        return drawingTime;
    }

    public void setDrawingTime(long drawingTime) {
        this.drawingTime = drawingTime;
    }

    @Override
    public String toString() {
        return "LoginDrawingInfo{" +
                "deviceID=" + deviceID +
                ", loginTime=" + loginTime +
                ", loginResult=" + loginResult +
                ", netType=" + netType +
                ", drawingTime=" + drawingTime +
                '}';
    }
}
