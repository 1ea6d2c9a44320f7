/*
 * Extends BaseJsonParse with one integer, disk_device_id, exposed through a getter and setter.
 */
package com.ralnoto.bjaf.json;

/**
 * uCloud添加存储设备返回体解析
 */
public class UCloudBindDeviceJsonParse extends BaseJsonParse{

    private int disk_device_id;

    public int getDisk_device_id() {
        return disk_device_id;
    }

    public void setDisk_device_id(int disk_device_id) {
        this.disk_device_id = disk_device_id;
    }
}
