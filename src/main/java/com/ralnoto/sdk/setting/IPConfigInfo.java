/*
 * Holds one device IP setup and carries it between Android components as a Parcel. writeToParcel
 * and the Parcel constructor move the seven fields in one fixed order. A field added to one must
 * be added at the same place in the other, or every later field is read from the wrong bytes.
 * CREATOR is the entry Android uses to rebuild the object from that Parcel.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device's IP setup: DHCP off (disableDHCP) with a fixed address, mask, gateway and two DNS
 * servers, or DHCP on.
 */
public class IPConfigInfo implements Parcelable {

    /**
     * Starts at 0 and keeps that value until setnResult is called; nothing else in this class
     * changes it.
     */
    private int nResult = 0;
    private boolean disableDHCP;
    private String strIP;
    private String strMask;
    private String strGateway;
    private String strDNS1;
    private String strDNS2;

    public static final Creator<IPConfigInfo> CREATOR = new Creator<IPConfigInfo>() {
        @Override
        public IPConfigInfo createFromParcel(Parcel in) {
            return new IPConfigInfo(in);
        }

        @Override
        public IPConfigInfo[] newArray(int size) {
            return new IPConfigInfo[size];
        }
    };

    public IPConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected IPConfigInfo(Parcel in) {
        // nResult is read first because writeToParcel writes it first; every read here must match
        // writeToParcel field for field.
        nResult = in.readInt();
        // The flag travels as a single byte, and any non-zero byte reads back as true, so the 1
        // written for true returns true and 0 returns false.
        disableDHCP = in.readByte() != 0;
        strIP = in.readString();
        strMask = in.readString();
        strGateway = in.readString();
        strDNS1 = in.readString();
        strDNS2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        // The flag is packed as 1 or 0 in one byte, which the constructor turns back into a
        // boolean.
        dest.writeByte((byte) (disableDHCP ? 1 : 0));
        // writeString accepts null and the matching readString gives null back, so unset addresses
        // survive the round trip.
        dest.writeString(strIP);
        dest.writeString(strMask);
        dest.writeString(strGateway);
        dest.writeString(strDNS1);
        dest.writeString(strDNS2);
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

    public boolean isDisableDHCP() {
        return disableDHCP;
    }

    public void setDisableDHCP(boolean disableDHCP) {
        this.disableDHCP = disableDHCP;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public String getStrMask() {
        return strMask;
    }

    public void setStrMask(String strMask) {
        this.strMask = strMask;
    }

    public String getStrGateway() {
        return strGateway;
    }

    public void setStrGateway(String strGateway) {
        this.strGateway = strGateway;
    }

    public String getStrDNS1() {
        return strDNS1;
    }

    public void setStrDNS1(String strDNS1) {
        this.strDNS1 = strDNS1;
    }

    public String getStrDNS2() {
        return strDNS2;
    }

    public void setStrDNS2(String strDNS2) {
        this.strDNS2 = strDNS2;
    }

    @Override
    public String toString() {
        return "IPConfigInfo{" +
                "nResult=" + nResult +
                ", disableDHCP=" + disableDHCP +
                ", strIP=" + strIP +
                ", strMask=" + strMask +
                ", strGateway=" + strGateway +
                ", strDNS1=" + strDNS1 +
                ", strDNS2=" + strDNS2 +
                "}";
    }
}
