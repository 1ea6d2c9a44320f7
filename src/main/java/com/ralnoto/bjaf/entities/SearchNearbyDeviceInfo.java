/*
 * Holds a nearby device's name and its Wi-Fi ScanResult. The ScanResult is transient, so after
 * Java serialization only the name survives and getScanResult returns null.
 */
package com.ralnoto.bjaf.entities;

import android.net.wifi.ScanResult;

import java.io.Serializable;

/**
 * 附近设备的实体类，包含设备的属性信息
 */

public class SearchNearbyDeviceInfo implements Serializable {

    /**
     * 设备名称
     */
    private String mName;

    /**
     * 扫描结果
     */
    private transient ScanResult mScanResult;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult mScanResult) {
        this.mScanResult = mScanResult;
    }
}
