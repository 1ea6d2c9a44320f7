/*
 * Wraps one device search result, which came either from the local network as a NearbyDeviceInfo
 * or from the server as a DeviceInfo, with an int type telling which. It is Parcelable:
 * writeToParcel writes the type and then both objects, and the Parcel constructor called from
 * CREATOR reads them back in the same order.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.sdk.objects.DeviceInfo;

public class SearchDeviceInfo implements Parcelable {

    // 对于设备信息数据类型，代表数据是从局域网中获取
    public static final int TYPE_NEARBY = 1;
    // 对于设备信息数据类型，代表数据是从服务器中获取
    public static final int TYPE_SEARCH = 2;
    /**
     * Starts at 0, which matches neither TYPE_NEARBY nor TYPE_SEARCH. An object built with the
     * no-argument constructor therefore has no source until setType runs.
     */
    private int type = 0;
    private NearbyDeviceInfo nearbyDeviceInfo;
    private DeviceInfo deviceInfo;

    public SearchDeviceInfo() {
        super();
    }

    /**
     * Nothing ties type to which object is non-null, so the caller must pass the object that
     * matches the type.
     */
    public SearchDeviceInfo(int type, NearbyDeviceInfo nearbyDeviceInfo, DeviceInfo deviceInfo) {
        this.type = type;
        this.nearbyDeviceInfo = nearbyDeviceInfo;
        this.deviceInfo = deviceInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NearbyDeviceInfo getNearbyDeviceInfo() {
        return nearbyDeviceInfo;
    }

    public void setNearbyDeviceInfo(NearbyDeviceInfo nearbyDeviceInfo) {
        this.nearbyDeviceInfo = nearbyDeviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static final Parcelable.Creator<SearchDeviceInfo> CREATOR = new Parcelable.Creator<SearchDeviceInfo>() {
        @Override
        public SearchDeviceInfo createFromParcel(Parcel source) {
            return new SearchDeviceInfo(source);
        }

        @Override
        public SearchDeviceInfo[] newArray(int size) {
            return new SearchDeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeParcelable records a null marker for a null object, so the unused one of the two
        // references round-trips as null.
        dest.writeParcelable(this.nearbyDeviceInfo, flags);
        dest.writeParcelable(this.deviceInfo, flags);
    }

    protected SearchDeviceInfo(Parcel in) {
        this.type = in.readInt();
        // Each read uses its own class's loader so the framework can find the concrete class. The
        // reads must keep writeToParcel's order.
        this.nearbyDeviceInfo = in.readParcelable(NearbyDeviceInfo.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SearchDeviceInfo{" +
                "type=" + type +
                ", nearbyDeviceInfo=" + nearbyDeviceInfo +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
