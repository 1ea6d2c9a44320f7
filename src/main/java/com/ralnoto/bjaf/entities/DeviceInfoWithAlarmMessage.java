/*
 * Extends the device record from the sdk package with the alarm messages that belong to that
 * device and a flag for showing them beneath the device in classic mode. The constructor builds
 * this subclass from an existing DeviceInfo by copying properties one by one through the setters,
 * then attaches the alarm list. toString prints the added fields first and then the inherited
 * ones.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoWithAlarmMessage extends DeviceInfo implements Serializable {
    
    /**当前设备对应的报警信息列表*/
    private List<ObjectAlarmMessage> mAlarmMessageList;

    /**是否显示经典模式报警视图，显示设备下方的报警视图*/
    private boolean isShowClassicModeAlarmView = false;

    /**
     * mDeviceInfo must not be null, because its getters are called straight away and would throw.
     * Only the properties set below are carried over, so a property that needs to survive the copy
     * must get its own setter call here.
     */
    public DeviceInfoWithAlarmMessage(DeviceInfo mDeviceInfo, List<ObjectAlarmMessage> mAlarmMessageList) {
        this.setnID(mDeviceInfo.getnID());
        this.setbIsMRMode(mDeviceInfo.isbIsMRMode());
        this.setStrName(mDeviceInfo.getStrName());
        this.setStrIP(mDeviceInfo.getStrIP());
        this.setnPort(mDeviceInfo.getnPort());
        this.setStrUsername(mDeviceInfo.getStrUsername());
        this.setStrPassword(mDeviceInfo.getStrPassword());
        this.setStrDomain(mDeviceInfo.getStrDomain());
        this.setnSaveType(mDeviceInfo.getnSaveType());
        this.setnDevID(mDeviceInfo.getnDevID());
        this.setFaceImage(mDeviceInfo.getFaceImage());
        this.setlLastMsgFreshTime(mDeviceInfo.getlLastMsgFreshTime());
        this.setlLastMsgGetTime(mDeviceInfo.getlLastMsgGetTime());
        this.setnNewMsgCount(mDeviceInfo.getnNewMsgCount());
        this.setnOnLineStat(mDeviceInfo.getnOnLineStat());
        this.setlOnLineStatChaneTime(mDeviceInfo.getlOnLineStatChaneTime());
        this.setIsAlarmOn(mDeviceInfo.getIsAlarmOn());
        this.setProductID(mDeviceInfo.getProductID());
        this.setisSynchronized(mDeviceInfo.getisSynchronized());
        this.setCanUpdateDevice(mDeviceInfo.isCanUpdateDevice());
        this.setnGroupId(mDeviceInfo.getnGroupId());
        this.setlAlarmStatusChangeTime(mDeviceInfo.getlAlarmStatusChangeTime());
        this.setDeviceModel(mDeviceInfo.getDeviceModel());
        this.setDeviceTypeSync(mDeviceInfo.getDeviceTypeSync());
        this.setLastPwdErrTime(mDeviceInfo.getLastPwdErrTime());
        this.setShareId(mDeviceInfo.getShareId());
        this.setFromUsername(mDeviceInfo.getFromUsername());
        this.setListLowPowerDeviceState(mDeviceInfo.getListLowPowerDeviceState());
        this.setLowPowerDeviceChargingTime(mDeviceInfo.getLowPowerDeviceChargingTime());
        this.setLowPowerElectricity(mDeviceInfo.getLowPowerElectricity());
        this.setLowPowerDeviceEq(mDeviceInfo.getLowPowerDeviceEq());
        this.setTlvType(mDeviceInfo.getTlvType());
        this.setPlatformType(mDeviceInfo.getPlatformType());
        this.setModel(mDeviceInfo.getModel());
        this.setpKey(mDeviceInfo.getpKey());
        this.setPermission(mDeviceInfo.getPermission());
        this.setDevAbility(mDeviceInfo.getDevAbility());
        this.setLanPassMode(mDeviceInfo.isLanPassMode());
        // The list is stored by reference and is not checked for null, so changes made through the
        // caller's reference also show up here.
        this.mAlarmMessageList = mAlarmMessageList;
    }

    public List<ObjectAlarmMessage> getAlarmMessageList() {
        return mAlarmMessageList;
    }

    public void setAlarmMessageList(List<ObjectAlarmMessage> mAlarmMessageList) {
        this.mAlarmMessageList = mAlarmMessageList;
    }

    public boolean isShowClassicModeAlarmView() {
        return isShowClassicModeAlarmView;
    }

    public void setShowClassicModeAlarmView(boolean showClassicModeAlarmView) {
        isShowClassicModeAlarmView = showClassicModeAlarmView;
    }

    @Override
    public String toString() {
        // Prints the two added fields inside the braces and then appends the superclass's text
        // after the closing brace.
        return "DeviceInfoWithAlarmMessage{" +
                "mAlarmMessageList=" + mAlarmMessageList +
                ", isShowClassicModeAlarmView=" + isShowClassicModeAlarmView +
                "} " + super.toString();
    }
}
