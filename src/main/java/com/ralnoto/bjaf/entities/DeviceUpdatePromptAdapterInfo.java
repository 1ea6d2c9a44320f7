/*
 * Groups, for one device, a window index, the device id and name, a selection flag, a login handle
 * and the full device record. The class only stores these values and has no logic of its own.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

public class DeviceUpdatePromptAdapterInfo {
    private int windowIndex;
    private int deviceID;
    private String deviceName;
    private boolean select;
    private LoginHandle loginHandle;
    private DeviceInfo deviceInfo;

    /**
     * Leaves every field at its default, meaning zero, false or null, so the setters must fill it
     * in before use.
     */
    public DeviceUpdatePromptAdapterInfo () {

    }

    /**
     * Stores each argument as given. deviceID and deviceName are kept apart from deviceInfo, so
     * nothing here keeps them in step with the record.
     */
    public DeviceUpdatePromptAdapterInfo(int windowIndex, int deviceID, String deviceName, boolean select, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        this.windowIndex = windowIndex;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.select = select;
        this.loginHandle = loginHandle;
        this.deviceInfo = deviceInfo;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public LoginHandle getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        this.loginHandle = loginHandle;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
