/*
 * Holds a device together with a bind result code, a device type and a selection flag. Each
 * constructor fills a different subset of these. Fields a constructor leaves out keep their
 * defaults: 0 for result and deviceType, null for selected.
 */
package com.ralnoto.bjaf.entities;

public class BindUCloudDeviceInfo {
    private DeviceInfoWithAlarmMessage deviceInfo;
    private int result;
    private int deviceType;
    private Boolean selected;

    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, Boolean selected) {
        this.deviceInfo = deviceInfo;
        this.selected = selected;
    }

    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, int result) {
        this.deviceInfo = deviceInfo;
        this.result = result;
    }

    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo,int result,int deviceType){
        this.deviceInfo = deviceInfo;
        this.result = result;
        this.deviceType = deviceType;
    }

    public DeviceInfoWithAlarmMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoWithAlarmMessage mDeviceInfo) {
        this.deviceInfo = mDeviceInfo;
    }

    /**
     * Returns a boxed Boolean that is null unless the selection constructor or setSelected
     * supplied a value. Unboxing it to boolean when null throws.
     */
    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
