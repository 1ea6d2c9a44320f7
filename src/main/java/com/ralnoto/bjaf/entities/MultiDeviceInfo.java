/*
 * Bundles one device's state: the device record with its alarm messages, the LoginHandle, 4G card
 * details, two flags marking whether flow and battery were already shown, a cruise state and an
 * MJPEG indicator. Fields are only read and written through accessors, and nothing is derived from
 * them.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.sdk.media.LoginHandle;

public class MultiDeviceInfo {

    private DeviceInfoWithAlarmMessage deviceInfo;
    private LoginHandle loginHandle;
    private boolean isAlreadyShowFlow;
    private boolean isAlreadyShowBattery;
    private Device4GCardInfo device4GCardInfo;
    /**
     * Starts at -1 rather than 0, so a state that was never set can be told apart from a stored 0.
     */
    private int cruiseState = -1;
    private int isMjpeg = 0;

    /**
     * Leaves every reference null, so the getters return null until the setters run.
     */
    public MultiDeviceInfo() {
        super();
    }

    /**
     * Leaves both show flags false, cruiseState at -1 and isMjpeg at 0. The three references are
     * stored as passed, nulls included.
     */
    public MultiDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, LoginHandle loginHandle,
                           Device4GCardInfo device4GCardInfo) {
        this.deviceInfo = deviceInfo;
        this.loginHandle = loginHandle;
        this.device4GCardInfo = device4GCardInfo;

    }

    public DeviceInfoWithAlarmMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public LoginHandle getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        this.loginHandle = loginHandle;
    }

    public boolean isAlreadyShowFlow() {
        return isAlreadyShowFlow;
    }

    public void setAlreadyShowFlow(boolean alreadyShowFlow) {
        isAlreadyShowFlow = alreadyShowFlow;
    }

    public Device4GCardInfo getDevice4GCardInfo() {
        return device4GCardInfo;
    }

    public void setDevice4GCardInfo(Device4GCardInfo device4GCardInfo) {
        this.device4GCardInfo = device4GCardInfo;
    }

    public int getCruiseState() {
        return cruiseState;
    }

    public void setCruiseState(int cruiseState) {
        this.cruiseState = cruiseState;
    }

    public int getIsMjpeg() {
        return isMjpeg;
    }

    public void setIsMjpeg(int isMjpeg) {
        this.isMjpeg = isMjpeg;
    }

    public boolean isAlreadyShowBattery() {
        return isAlreadyShowBattery;
    }

    public void setAlreadyShowBattery(boolean alreadyShowBattery) {
        isAlreadyShowBattery = alreadyShowBattery;
    }
}
