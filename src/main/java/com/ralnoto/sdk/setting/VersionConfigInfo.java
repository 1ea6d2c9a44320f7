/*
 * A Parcelable holder for a device's firmware versions and update-check details, so it can pass
 * between Android components in a Bundle or Intent. It holds eighteen fields: five ints and
 * thirteen Strings. The Parcel constructor and writeToParcel must handle them in one shared order,
 * because Parcel data is positional and carries no field names. Getters and setters only read and
 * assign fields, with no checks.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Firmware versions of a device (application, kernel, hardware, each with its date) and the
 * update check: the version the device runs, the new one offered and what it brings.
 */
public class VersionConfigInfo implements Parcelable {

    /**
     * The five int fields start at 0 and every String starts as null, both in an instance from the
     * no-argument constructor and in one read from a Parcel whose writer left them unset.
     */
    private int nResult = 0;
    private String strAPPVersion;
    private String strAPPVersionDate;
    private String strKelVersion;
    private String strKelVersionDate;
    private String strHWVersion;
    private String strHWVersionDate;
    private String strDeviceNewVersionName;
    private String strNewVersionName;
    private String strNewVersionFunction;
    private String strNewVersionUpdateTime;
    private String strOldVersionName;
    private String strOldVersionUpdateTime;
    private int nNewVersionNum = 0;
    private int nOldVersionNum = 0;
    private int nDeviceVersionUpdate = 0;
    private int nDeviceVersionUpdateInformation = 0;
    private String strUpdateContent;

    /**
     * Parcel unmarshalling finds this field by reflection on the class, so it must stay public,
     * static and named CREATOR. createFromParcel passes the Parcel to the protected constructor.
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<VersionConfigInfo> CREATOR = new Creator<VersionConfigInfo>() {
        @Override
        public VersionConfigInfo createFromParcel(Parcel in) {
            return new VersionConfigInfo(in);
        }

        @Override
        public VersionConfigInfo[] newArray(int size) {
            return new VersionConfigInfo[size];
        }
    };

    /**
     * Callers build an instance with this constructor and then fill it through the setters.
     */
    public VersionConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VersionConfigInfo(Parcel in) {
        // Reads are positional: nResult first, then twelve Strings, four ints and a final String.
        // If one read moves or is added without the matching write, every later field takes its
        // neighbour's bytes. For example, swapping the order of nNewVersionNum and nOldVersionNum
        // here alone would silently exchange the two values.
        nResult = in.readInt();
        // A String written as null by writeString comes back as null from readString, so an unset
        // field survives the round trip unchanged.
        strAPPVersion = in.readString();
        strAPPVersionDate = in.readString();
        strKelVersion = in.readString();
        strKelVersionDate = in.readString();
        strHWVersion = in.readString();
        strHWVersionDate = in.readString();
        strDeviceNewVersionName = in.readString();
        strNewVersionName = in.readString();
        strNewVersionFunction = in.readString();
        strNewVersionUpdateTime = in.readString();
        strOldVersionName = in.readString();
        strOldVersionUpdateTime = in.readString();
        // The four ints sit between the Strings rather than at the start. A new field must go at
        // the same position in both the writer and the reader.
        nNewVersionNum = in.readInt();
        nOldVersionNum = in.readInt();
        nDeviceVersionUpdate = in.readInt();
        nDeviceVersionUpdateInformation = in.readInt();
        strUpdateContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eighteen fields in exactly the order the Parcel constructor reads them. The
        // flags argument is not used because no field is itself Parcelable.
        dest.writeInt(nResult);
        dest.writeString(strAPPVersion);
        dest.writeString(strAPPVersionDate);
        dest.writeString(strKelVersion);
        dest.writeString(strKelVersionDate);
        dest.writeString(strHWVersion);
        dest.writeString(strHWVersionDate);
        dest.writeString(strDeviceNewVersionName);
        dest.writeString(strNewVersionName);
        dest.writeString(strNewVersionFunction);
        dest.writeString(strNewVersionUpdateTime);
        dest.writeString(strOldVersionName);
        dest.writeString(strOldVersionUpdateTime);
        dest.writeInt(nNewVersionNum);
        dest.writeInt(nOldVersionNum);
        dest.writeInt(nDeviceVersionUpdate);
        dest.writeInt(nDeviceVersionUpdateInformation);
        dest.writeString(strUpdateContent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public int getnResult() {
        return nResult;
    }

    /**
     * No setter checks its value. Null Strings and any int are stored as given and written to the
     * Parcel unchanged.
     */
    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public String getStrAPPVersion() {
        return strAPPVersion;
    }

    public void setStrAPPVersion(String strAPPVersion) {
        this.strAPPVersion = strAPPVersion;
    }

    public String getStrAPPVersionDate() {
        return strAPPVersionDate;
    }

    public void setStrAPPVersionDate(String strAPPVersionDate) {
        this.strAPPVersionDate = strAPPVersionDate;
    }

    public String getStrKelVersion() {
        return strKelVersion;
    }

    public void setStrKelVersion(String strKelVersion) {
        this.strKelVersion = strKelVersion;
    }

    public String getStrKelVersionDate() {
        return strKelVersionDate;
    }

    public void setStrKelVersionDate(String strKelVersionDate) {
        this.strKelVersionDate = strKelVersionDate;
    }

    public String getStrHWVersion() {
        return strHWVersion;
    }

    public void setStrHWVersion(String strHWVersion) {
        this.strHWVersion = strHWVersion;
    }

    public String getStrHWVersionDate() {
        return strHWVersionDate;
    }

    public void setStrHWVersionDate(String strHWVersionDate) {
        this.strHWVersionDate = strHWVersionDate;
    }

    public String getStrDeviceNewVersionName() {
        return strDeviceNewVersionName;
    }

    public void setStrDeviceNewVersionName(String strDeviceNewVersionName) {
        this.strDeviceNewVersionName = strDeviceNewVersionName;
    }

    public String getStrNewVersionName() {
        return strNewVersionName;
    }

    public void setStrNewVersionName(String strNewVersionName) {
        this.strNewVersionName = strNewVersionName;
    }

    public String getStrNewVersionFunction() {
        return strNewVersionFunction;
    }

    public void setStrNewVersionFunction(String strNewVersionFunction) {
        this.strNewVersionFunction = strNewVersionFunction;
    }

    public String getStrNewVersionUpdateTime() {
        return strNewVersionUpdateTime;
    }

    public void setStrNewVersionUpdateTime(String strNewVersionUpdateTime) {
        this.strNewVersionUpdateTime = strNewVersionUpdateTime;
    }

    public String getStrOldVersionName() {
        return strOldVersionName;
    }

    public void setStrOldVersionName(String strOldVersionName) {
        this.strOldVersionName = strOldVersionName;
    }

    public String getStrOldVersionUpdateTime() {
        return strOldVersionUpdateTime;
    }

    public void setStrOldVersionUpdateTime(String strOldVersionUpdateTime) {
        this.strOldVersionUpdateTime = strOldVersionUpdateTime;
    }

    public int getnNewVersionNum() {
        return nNewVersionNum;
    }

    public void setnNewVersionNum(int nNewVersionNum) {
        this.nNewVersionNum = nNewVersionNum;
    }

    public int getnOldVersionNum() {
        return nOldVersionNum;
    }

    public void setnOldVersionNum(int nOldVersionNum) {
        this.nOldVersionNum = nOldVersionNum;
    }

    public int getnDeviceVersionUpdate() {
        return nDeviceVersionUpdate;
    }

    public void setnDeviceVersionUpdate(int nDeviceVersionUpdate) {
        this.nDeviceVersionUpdate = nDeviceVersionUpdate;
    }

    public int getnDeviceVersionUpdateInformation() {
        return nDeviceVersionUpdateInformation;
    }

    public void setnDeviceVersionUpdateInformation(int nDeviceVersionUpdateInformation) {
        this.nDeviceVersionUpdateInformation = nDeviceVersionUpdateInformation;
    }

    public String getStrUpdateContent() {
        return strUpdateContent;
    }

    public void setStrUpdateContent(String strUpdateContent) {
        this.strUpdateContent = strUpdateContent;
    }

    @Override
    public String toString() {
        // Lists the eighteen fields in their declaration order, which matches the Parcel order. A
        // String that was never set prints as the text null.
        return "VersionConfigInfo{" +
                "nResult=" + nResult +
                ", strAPPVersion=" + strAPPVersion +
                ", strAPPVersionDate=" + strAPPVersionDate +
                ", strKelVersion=" + strKelVersion +
                ", strKelVersionDate=" + strKelVersionDate +
                ", strHWVersion=" + strHWVersion +
                ", strHWVersionDate=" + strHWVersionDate +
                ", strDeviceNewVersionName=" + strDeviceNewVersionName +
                ", strNewVersionName=" + strNewVersionName +
                ", strNewVersionFunction=" + strNewVersionFunction +
                ", strNewVersionUpdateTime=" + strNewVersionUpdateTime +
                ", strOldVersionName=" + strOldVersionName +
                ", strOldVersionUpdateTime=" + strOldVersionUpdateTime +
                ", nNewVersionNum=" + nNewVersionNum +
                ", nOldVersionNum=" + nOldVersionNum +
                ", nDeviceVersionUpdate=" + nDeviceVersionUpdate +
                ", nDeviceVersionUpdateInformation=" + nDeviceVersionUpdateInformation +
                ", strUpdateContent=" + strUpdateContent +
                "}";
    }
}
