package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found by the LAN search. Besides the DeviceInfo fields it keeps the config ID the
 * device answered with (used to pick the devices of one repeater configuration) and the device
 * type it reported (5 is a single repeater).
 */
public class DeviceAsSearch extends DeviceInfo {
    private int nConfigId = 0;
    private int nDeviceType = 0;

    /**
     * Declared again here so that a parcel read through this class's CREATOR yields a
     * DeviceAsSearch with its two extra fields, not a plain DeviceInfo.
     */
    public static final Parcelable.Creator<DeviceAsSearch> CREATOR = new Parcelable.Creator<DeviceAsSearch>() {
        @Override
        public DeviceAsSearch createFromParcel(Parcel in) {
            return new DeviceAsSearch(in);
        }

        @Override
        public DeviceAsSearch[] newArray(int size) {
            return new DeviceAsSearch[size];
        }
    };

    public DeviceAsSearch() {
    }

    public DeviceAsSearch(int nID, int nDevID, int nConfigId, String strName, String strIP, int nPort, String strUsername,
                          String strPassword, String strMac, String strDomain, int nSaveType) {
        // nDeviceType is not a constructor argument; it stays 0 until setnDeviceType is called.
        super(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
        this.nConfigId = nConfigId;
    }

    protected DeviceAsSearch(Parcel in) {
        // The parent's fields come first in the parcel, so super(in) has to run before these two
        // reads.
        super(in);
        nConfigId = in.readInt();
        nDeviceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields, in the order the Parcel constructor reads them.
        dest.writeInt(nConfigId);
        dest.writeInt(nDeviceType);
    }

    public int getnConfigId() {
        return nConfigId;
    }

    public void setnConfigId(int nConfigId) {
        this.nConfigId = nConfigId;
    }

    public int getnDeviceType() {
        return nDeviceType;
    }

    public void setnDeviceType(int nDeviceType) {
        this.nDeviceType = nDeviceType;
    }
}
