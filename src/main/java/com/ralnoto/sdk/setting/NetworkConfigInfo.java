/*
 * Holds one device Wi-Fi setup and carries it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor pass the eight fields in one fixed order: two ints,
 * four strings, the device version, then the Wi-Fi flag as one byte. Both sides must keep that
 * order, or every later field is read from the wrong bytes. toString prints the setup for logs
 * with both passwords hidden.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device's Wi-Fi setup: its mode, the name and password of its own hotspot (AP) and of the
 * Wi-Fi it joins (station). bWifiSet is true once a station name is set.
 */
public class NetworkConfigInfo implements Parcelable {

    /**
     * Starts at 0 and keeps that value until setnResult is called.
     */
    private int nResult = 0;
    private int nMode = 0;
    private String strApName;
    private String strApPassword;
    private String strWifiName;
    private String strWifiPassword;
    /**
     * Starts at 0; this class only stores it and carries it through the Parcel.
     */
    private int nDeviceVersion = 0;
    private boolean bWifiSet;

    public static final Creator<NetworkConfigInfo> CREATOR = new Creator<NetworkConfigInfo>() {
        @Override
        public NetworkConfigInfo createFromParcel(Parcel in) {
            return new NetworkConfigInfo(in);
        }

        @Override
        public NetworkConfigInfo[] newArray(int size) {
            return new NetworkConfigInfo[size];
        }
    };

    public NetworkConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NetworkConfigInfo(Parcel in) {
        // The reads follow writeToParcel exactly, so a change to either side must be made to both.
        nResult = in.readInt();
        nMode = in.readInt();
        strApName = in.readString();
        strApPassword = in.readString();
        strWifiName = in.readString();
        strWifiPassword = in.readString();
        nDeviceVersion = in.readInt();
        // A non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        bWifiSet = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        dest.writeInt(nMode);
        dest.writeString(strApName);
        dest.writeString(strApPassword);
        dest.writeString(strWifiName);
        dest.writeString(strWifiPassword);
        dest.writeInt(nDeviceVersion);
        // bWifiSet goes last as one byte, 1 or 0, matching the final read in the constructor.
        dest.writeByte((byte) (bWifiSet ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnMode() {
        return nMode;
    }

    public void setnMode(int nMode) {
        this.nMode = nMode;
    }

    public String getStrApName() {
        return strApName;
    }

    public void setStrApName(String strApName) {
        this.strApName = strApName;
    }

    public String getStrApPassword() {
        return strApPassword;
    }

    public void setStrApPassword(String strApPassword) {
        this.strApPassword = strApPassword;
    }

    public String getStrWifiName() {
        return strWifiName;
    }

    public void setStrWifiName(String strWifiName) {
        this.strWifiName = strWifiName;
    }

    public String getStrWifiPassword() {
        return strWifiPassword;
    }

    public void setStrWifiPassword(String strWifiPassword) {
        this.strWifiPassword = strWifiPassword;
    }

    public int getnDeviceVersion() {
        return nDeviceVersion;
    }

    public void setnDeviceVersion(int nDeviceVersion) {
        this.nDeviceVersion = nDeviceVersion;
    }

    public boolean isbWifiSet() {
        return bWifiSet;
    }

    public void setbWifiSet(boolean bWifiSet) {
        this.bWifiSet = bWifiSet;
    }

    @Override
    public String toString() {
        // Each password prints as *** when it is set and as null when it is not, so a log shows
        // whether a password exists without showing its text; the names are printed as they are.
        return "NetworkConfigInfo{" +
                "nResult=" + nResult +
                ", nMode=" + nMode +
                ", strApName=" + strApName +
                ", strApPassword=" + (strApPassword != null ? "***" : null) +
                ", strWifiName=" + strWifiName +
                ", strWifiPassword=" + (strWifiPassword != null ? "***" : null) +
                ", nDeviceVersion=" + nDeviceVersion +
                ", bWifiSet=" + bWifiSet +
                "}";
    }
}
