package com.ralnoto.bjaf.ui.nearbydevice;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附近设备信息
 * <p>
 * A row of the nearby device and group device lists: the device's access point (name and scan
 * result) when found by a Wi-Fi scan, or its id and group when taken from the account's devices,
 * and whether the row is ticked.
 */
public class NearbyDeviceInfo implements Parcelable {
    /**
     * 设备名称（热点名或设备名）
     */
    private String name;
    /**
     * 扫描到的热点
     */
    private ScanResult scanResult;
    private int deviceId;
    private int groupId;
    /**
     * 是否选中
     */
    private boolean select;

    public NearbyDeviceInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in NearbyDeviceInfo(Parcel). A new field has
        // to be added to both in the same place.
        dest.writeString(this.name);
        dest.writeParcelable(this.scanResult, flags);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.groupId);
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected NearbyDeviceInfo(Parcel in) {
        this.name = in.readString();
        // scanResult is null for rows taken from the account's devices.
        this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        this.deviceId = in.readInt();
        this.groupId = in.readInt();
        this.select = in.readByte() != 0;
    }

    public static final Creator<NearbyDeviceInfo> CREATOR = new Creator<NearbyDeviceInfo>() {
        @Override
        public NearbyDeviceInfo createFromParcel(Parcel source) {
            return new NearbyDeviceInfo(source);
        }

        @Override
        public NearbyDeviceInfo[] newArray(int size) {
            return new NearbyDeviceInfo[size];
        }
    };
}
