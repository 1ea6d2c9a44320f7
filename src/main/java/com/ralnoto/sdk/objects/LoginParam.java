/*
 * Pairs the DeviceInfo to log in to with a connection type code. The no-argument constructor
 * leaves the device null and the type 0 until the setters fill them.
 */
package com.ralnoto.sdk.objects;

public class LoginParam {
    private DeviceInfo deviceInfo;
    private int connectType;

    public LoginParam() {
    }

    public LoginParam(DeviceInfo deviceInfo, int connectType) {
        this.deviceInfo = deviceInfo;
        this.connectType = connectType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }
}
