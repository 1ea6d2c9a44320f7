/*
 * Holds one camera's connection data and list state in a mutable bean that Android can pass
 * between components as a Parcelable. Five constructors each fill a subset of the fields, all by
 * chaining to the nine-field constructor, and leave every other field at its declared default. The
 * Parcel constructor and writeToParcel share one fixed stream order. DeviceAsSearch builds on that
 * order by reading and writing its own two ints after the parent's fields, so the parent's order
 * must stay intact for both classes. copyDeviceInfoWithoutImage gives callers a new object that
 * shares only immutable strings and the devAbility reference with the original.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera as the app keeps it: the local row id (nID), the device ID (nDevID), the name, the
 * address (IP, port, domain, MR server), the account, the save type and the state shown in the
 * device list. writeToParcel and the Parcel constructor write and read every field in the same
 * order; a field added here needs a line in both, and in copyDeviceInfoWithoutImage.
 */
public class DeviceInfo implements Parcelable {
    /**
     * Int fields start at 0 and String fields at an empty string, so the no-argument constructor,
     * or a constructor that skips a field, leaves "" in those String fields rather than null. A
     * constructor argument, a setter or a Parcel can still store null in any String field.
     */
    private int nID = 0;
    private int nDevID = 0;
    private String strName = "";
    private String strIP = "";
    private int nPort = 0;
    private String strUsername = "";
    private String strPassword = "";
    private String strMac = "";
    private String strDomain = "";
    private int nSaveType = 0;
    /**
     * False unless setbIsMRMode, a Parcel or copyDeviceInfoWithoutImage sets it, because no
     * constructor takes it as an argument.
     */
    private boolean bIsMRMode = false;
    private String strMRServer = "";
    private int nMRPort = 0;
    /**
     * Null unless a constructor or setFaceImage supplies an image. writeParcelable and
     * readParcelable carry a null image through a Parcel as null.
     */
    private Bitmap faceImage = null;
    private int isAlarmOn = 0;
    /**
     * The timestamps here and in the fields below are plain longs, stored and copied as given. The
     * class never compares or converts them, so their unit is whatever the caller stores.
     */
    private long lLastMsgFreshTime = 0;
    private long lLastMsgGetTime = 0;
    private int nNewMsgCount = 0;
    private int nOnLineStat = 0;
    private long lOnLineStatChaneTime = 0;
    private long lAlarmStatusChangeTime = 0;
    private int productID = 0;
    private int nGroupId = 0;
    private int deviceModel = 0;
    private int deviceTypeSync = 0;
    private int isSynchronized = 0;
    private boolean canUpdateDevice = false;
    private long lastPwdErrTime = 0;
    private int shareId = 0;
    private String fromUsername = "";
    private int listLowPowerDeviceState = 0;
    private int lowPowerDeviceChargingTime = 0;
    private int lowPowerElectricity = 0;
    private String lowPowerDeviceEq = "";
    private int tlvType = 0;
    private int platformType = 0;
    private String model = "";
    private String pKey = "";
    private long permission = 0;
    /**
     * Null until setDevAbility or a Parcel supplies an object. No constructor sets it.
     */
    private IoTDevAbility devAbility = null;
    private boolean lanPassMode = false;
    private boolean haveAlarmMessage = false;
    /**
     * The only field that starts as true. The class has a getter but no setter for it, so after
     * construction it changes only through the Parcel constructor or a copy.
     */
    private boolean recvMsg = true;

    /**
     * Android finds this static CREATOR field to rebuild objects from a Parcel. DeviceAsSearch
     * declares its own CREATOR, so a parceled search result comes back as that subclass and not as
     * a plain DeviceInfo.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            // Runs the Parcel constructor, which reads every field in writeToParcel's order.
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            // Returns an array whose slots are all null; the Parcel fills them afterwards.
            return new DeviceInfo[size];
        }
    };

    /**
     * Leaves every field at its declared default, so the object is filled through setters.
     */
    public DeviceInfo() {
    }

    /**
     * Base constructor that every other constructor ends in. strMac keeps its empty default here,
     * as does every field not in the parameter list.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strDomain, int nSaveType) {
        this.nID = nID;
        this.nDevID = nDevID;
        this.strName = strName;
        this.strIP = strIP;
        this.nPort = nPort;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.strDomain = strDomain;
        this.nSaveType = nSaveType;
    }

    /**
     * Same as the base constructor plus the MAC. DeviceAsSearch reaches this constructor through
     * its super call.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strMac, String strDomain, int nSaveType) {
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        this.strMac = strMac;
    }

    /**
     * nGroupId comes second, before nDevID. Both are int, so a call that swaps them still compiles
     * and, for example, stores group 3 as device ID 3 without any error.
     */
    public DeviceInfo(int nID, int nGroupId, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strMac, String strDomain, int nSaveType) {
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
        this.nGroupId = nGroupId;
    }

    /**
     * A device reached through an MR (relay) server, e.g. a demo device.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strDomain, int nSaveType, String strMRServer, int nMRPort,
                      Bitmap faceImage) {
        // Adds only the MR server, port and image to the base fields. bIsMRMode and strMac keep
        // their defaults here.
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        this.strMRServer = strMRServer;
        this.nMRPort = nMRPort;
        this.faceImage = faceImage;
    }

    /**
     * Rebuilds a device together with its stored list state. Here isAlarmOn comes before
     * nSaveType, the reverse of the other constructors' order after strDomain. Both are int, so an
     * argument list copied from another constructor compiles with the two values swapped. strMac,
     * the MR fields and every field after deviceModel keep their defaults.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strDomain, int isAlarmOn, int nSaveType,
                      long lLastMsgFreshTime, long lLastMsgGetTime, int nNewMsgCount, int nOnLineStat,
                      long lOnLineStatChaneTime, Bitmap faceImage, int productID, int nGroupId, int deviceModel) {
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        this.isAlarmOn = isAlarmOn;
        this.lLastMsgFreshTime = lLastMsgFreshTime;
        this.lLastMsgGetTime = lLastMsgGetTime;
        this.nNewMsgCount = nNewMsgCount;
        this.nOnLineStat = nOnLineStat;
        this.lOnLineStatChaneTime = lOnLineStatChaneTime;
        this.faceImage = faceImage;
        this.productID = productID;
        this.nGroupId = nGroupId;
        this.deviceModel = deviceModel;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel is a flat stream with
     * no field names, so one read out of place shifts every later value into the wrong field.
     * DeviceAsSearch, which reads its two ints after calling this constructor, would then get
     * wrong values too.
     */
    protected DeviceInfo(Parcel in) {
        nID = in.readInt();
        nDevID = in.readInt();
        strName = in.readString();
        strIP = in.readString();
        nPort = in.readInt();
        strUsername = in.readString();
        strPassword = in.readString();
        strMac = in.readString();
        strDomain = in.readString();
        nSaveType = in.readInt();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        bIsMRMode = in.readByte() != 0;
        strMRServer = in.readString();
        nMRPort = in.readInt();
        // Nested parcelables are read with their own class's loader, so the Parcel can find the
        // class that rebuilds them.
        faceImage = in.readParcelable(Bitmap.class.getClassLoader());
        isAlarmOn = in.readInt();
        lLastMsgFreshTime = in.readLong();
        lLastMsgGetTime = in.readLong();
        nNewMsgCount = in.readInt();
        nOnLineStat = in.readInt();
        lOnLineStatChaneTime = in.readLong();
        lAlarmStatusChangeTime = in.readLong();
        productID = in.readInt();
        nGroupId = in.readInt();
        deviceModel = in.readInt();
        deviceTypeSync = in.readInt();
        isSynchronized = in.readInt();
        canUpdateDevice = in.readByte() != 0;
        lastPwdErrTime = in.readLong();
        shareId = in.readInt();
        fromUsername = in.readString();
        listLowPowerDeviceState = in.readInt();
        lowPowerDeviceChargingTime = in.readInt();
        lowPowerElectricity = in.readInt();
        lowPowerDeviceEq = in.readString();
        tlvType = in.readInt();
        platformType = in.readInt();
        model = in.readString();
        pKey = in.readString();
        permission = in.readLong();
        devAbility = in.readParcelable(IoTDevAbility.class.getClassLoader());
        lanPassMode = in.readByte() != 0;
        haveAlarmMessage = in.readByte() != 0;
        recvMsg = in.readByte() != 0;
    }

    /**
     * A new field needs one write here and one read at the same position in the Parcel
     * constructor. DeviceAsSearch's own values always follow whatever this method writes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nID);
        dest.writeInt(nDevID);
        dest.writeString(strName);
        dest.writeString(strIP);
        dest.writeInt(nPort);
        dest.writeString(strUsername);
        dest.writeString(strPassword);
        dest.writeString(strMac);
        dest.writeString(strDomain);
        dest.writeInt(nSaveType);
        dest.writeByte((byte) (bIsMRMode ? 1 : 0));
        dest.writeString(strMRServer);
        dest.writeInt(nMRPort);
        // The caller's flags are passed on to the nested writes of the Bitmap and of
        // IoTDevAbility.
        dest.writeParcelable(faceImage, flags);
        dest.writeInt(isAlarmOn);
        dest.writeLong(lLastMsgFreshTime);
        dest.writeLong(lLastMsgGetTime);
        dest.writeInt(nNewMsgCount);
        dest.writeInt(nOnLineStat);
        dest.writeLong(lOnLineStatChaneTime);
        dest.writeLong(lAlarmStatusChangeTime);
        dest.writeInt(productID);
        dest.writeInt(nGroupId);
        dest.writeInt(deviceModel);
        dest.writeInt(deviceTypeSync);
        dest.writeInt(isSynchronized);
        dest.writeByte((byte) (canUpdateDevice ? 1 : 0));
        dest.writeLong(lastPwdErrTime);
        dest.writeInt(shareId);
        dest.writeString(fromUsername);
        dest.writeInt(listLowPowerDeviceState);
        dest.writeInt(lowPowerDeviceChargingTime);
        dest.writeInt(lowPowerElectricity);
        dest.writeString(lowPowerDeviceEq);
        dest.writeInt(tlvType);
        dest.writeInt(platformType);
        dest.writeString(model);
        dest.writeString(pKey);
        dest.writeLong(permission);
        dest.writeParcelable(devAbility, flags);
        dest.writeByte((byte) (lanPassMode ? 1 : 0));
        dest.writeByte((byte) (haveAlarmMessage ? 1 : 0));
        dest.writeByte((byte) (recvMsg ? 1 : 0));
    }

    /**
     * Reports no special contents for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A copy of every field except the face image, which stays null in the copy (the image is
     * the only large member, and lists are copied often).
     */
    public DeviceInfo copyDeviceInfoWithoutImage() {
        // The constructor sets the ten base fields, including strMac. Every other field except
        // faceImage is assigned below, so a field added to the class must also be copied here, or
        // the copy keeps that field's default.
        DeviceInfo info = new DeviceInfo(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
        info.bIsMRMode = bIsMRMode;
        info.strMRServer = strMRServer;
        info.nMRPort = nMRPort;
        info.isAlarmOn = isAlarmOn;
        info.lLastMsgFreshTime = lLastMsgFreshTime;
        info.lLastMsgGetTime = lLastMsgGetTime;
        info.nNewMsgCount = nNewMsgCount;
        info.nOnLineStat = nOnLineStat;
        info.lOnLineStatChaneTime = lOnLineStatChaneTime;
        info.lAlarmStatusChangeTime = lAlarmStatusChangeTime;
        info.productID = productID;
        info.nGroupId = nGroupId;
        info.deviceModel = deviceModel;
        info.deviceTypeSync = deviceTypeSync;
        info.isSynchronized = isSynchronized;
        info.canUpdateDevice = canUpdateDevice;
        info.lastPwdErrTime = lastPwdErrTime;
        info.shareId = shareId;
        info.fromUsername = fromUsername;
        info.listLowPowerDeviceState = listLowPowerDeviceState;
        info.lowPowerDeviceChargingTime = lowPowerDeviceChargingTime;
        info.lowPowerElectricity = lowPowerElectricity;
        info.lowPowerDeviceEq = lowPowerDeviceEq;
        info.tlvType = tlvType;
        info.platformType = platformType;
        info.model = model;
        info.pKey = pKey;
        info.permission = permission;
        // Copies the reference, so the copy and the original share one IoTDevAbility object, and a
        // change made to it is seen through both.
        info.devAbility = devAbility;
        info.lanPassMode = lanPassMode;
        info.haveAlarmMessage = haveAlarmMessage;
        info.recvMsg = recvMsg;
        // The Strings are shared by reference as well. Java strings cannot change, so neither
        // object can alter them under the other.
        return info;
    }

    /**
     * These accessors read and write fields directly without checks, so null, negative and
     * out-of-range values are stored exactly as given.
     */
    public int getnID() {
        return nID;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public void setnDevID(int nDevID) {
        this.nDevID = nDevID;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public int getnPort() {
        return nPort;
    }

    public void setnPort(int nPort) {
        this.nPort = nPort;
    }

    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public int getnSaveType() {
        return nSaveType;
    }

    public void setnSaveType(int nSaveType) {
        this.nSaveType = nSaveType;
    }

    public boolean isbIsMRMode() {
        return bIsMRMode;
    }

    public void setbIsMRMode(boolean bIsMRMode) {
        this.bIsMRMode = bIsMRMode;
    }

    /**
     * The MR server and port have getters only. They are set only by a constructor, the Parcel
     * constructor or copyDeviceInfoWithoutImage.
     */
    public String getStrMRServer() {
        return strMRServer;
    }

    public int getnMRPort() {
        return nMRPort;
    }

    public Bitmap getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(Bitmap faceImage) {
        this.faceImage = faceImage;
    }

    public int getIsAlarmOn() {
        return isAlarmOn;
    }

    public void setIsAlarmOn(int isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    public long getlLastMsgFreshTime() {
        return lLastMsgFreshTime;
    }

    public void setlLastMsgFreshTime(long lLastMsgFreshTime) {
        this.lLastMsgFreshTime = lLastMsgFreshTime;
    }

    public long getlLastMsgGetTime() {
        return lLastMsgGetTime;
    }

    public void setlLastMsgGetTime(long lLastMsgGetTime) {
        this.lLastMsgGetTime = lLastMsgGetTime;
    }

    public int getnNewMsgCount() {
        return nNewMsgCount;
    }

    public void setnNewMsgCount(int nNewMsgCount) {
        this.nNewMsgCount = nNewMsgCount;
    }

    public int getnOnLineStat() {
        return nOnLineStat;
    }

    public void setnOnLineStat(int nOnLineStat) {
        this.nOnLineStat = nOnLineStat;
    }

    public long getlOnLineStatChaneTime() {
        return lOnLineStatChaneTime;
    }

    public void setlOnLineStatChaneTime(long lOnLineStatChaneTime) {
        this.lOnLineStatChaneTime = lOnLineStatChaneTime;
    }

    public long getlAlarmStatusChangeTime() {
        return lAlarmStatusChangeTime;
    }

    public void setlAlarmStatusChangeTime(long lAlarmStatusChangeTime) {
        this.lAlarmStatusChangeTime = lAlarmStatusChangeTime;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getnGroupId() {
        return nGroupId;
    }

    public void setnGroupId(int nGroupId) {
        this.nGroupId = nGroupId;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceTypeSync() {
        return deviceTypeSync;
    }

    public void setDeviceTypeSync(int deviceTypeSync) {
        this.deviceTypeSync = deviceTypeSync;
    }

    /**
     * Returns the stored int unchanged and does not convert it to a boolean, so callers compare
     * the value themselves.
     */
    public int getisSynchronized() {
        return isSynchronized;
    }

    public void setisSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isCanUpdateDevice() {
        return canUpdateDevice;
    }

    public void setCanUpdateDevice(boolean canUpdateDevice) {
        this.canUpdateDevice = canUpdateDevice;
    }

    public long getLastPwdErrTime() {
        return lastPwdErrTime;
    }

    public void setLastPwdErrTime(long lastPwdErrTime) {
        this.lastPwdErrTime = lastPwdErrTime;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public int getListLowPowerDeviceState() {
        return listLowPowerDeviceState;
    }

    public void setListLowPowerDeviceState(int listLowPowerDeviceState) {
        this.listLowPowerDeviceState = listLowPowerDeviceState;
    }

    public int getLowPowerDeviceChargingTime() {
        return lowPowerDeviceChargingTime;
    }

    public void setLowPowerDeviceChargingTime(int lowPowerDeviceChargingTime) {
        this.lowPowerDeviceChargingTime = lowPowerDeviceChargingTime;
    }

    public int getLowPowerElectricity() {
        return lowPowerElectricity;
    }

    public void setLowPowerElectricity(int lowPowerElectricity) {
        this.lowPowerElectricity = lowPowerElectricity;
    }

    public String getLowPowerDeviceEq() {
        return lowPowerDeviceEq;
    }

    public void setLowPowerDeviceEq(String lowPowerDeviceEq) {
        this.lowPowerDeviceEq = lowPowerDeviceEq;
    }

    public int getTlvType() {
        return tlvType;
    }

    public void setTlvType(int tlvType) {
        this.tlvType = tlvType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getpKey() {
        return pKey;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public IoTDevAbility getDevAbility() {
        return devAbility;
    }

    public void setDevAbility(IoTDevAbility devAbility) {
        this.devAbility = devAbility;
    }

    public boolean isLanPassMode() {
        return lanPassMode;
    }

    public void setLanPassMode(boolean lanPassMode) {
        this.lanPassMode = lanPassMode;
    }

    public boolean isHaveAlarmMessage() {
        return haveAlarmMessage;
    }

    public void setHaveAlarmMessage(boolean haveAlarmMessage) {
        this.haveAlarmMessage = haveAlarmMessage;
    }

    public boolean isRecvMsg() {
        return recvMsg;
    }

    /**
     * Prints a subset of the fields. Besides the password and pKey, it also leaves out the MAC,
     * the image, the message counts and times, and the low-power state.
     */
    @Override
    public String toString() {
        // The password and pKey are left out so that logs of a device do not carry them.
        return "DeviceInfo{" +
                "nID=" + nID +
                ", nDevID=" + nDevID +
                ", strName='" + strName + '\'' +
                ", strIP='" + strIP + '\'' +
                ", nPort=" + nPort +
                ", strUsername='" + strUsername + '\'' +
                ", strDomain='" + strDomain + '\'' +
                ", nSaveType=" + nSaveType +
                ", bIsMRMode=" + bIsMRMode +
                ", strMRServer='" + strMRServer + '\'' +
                ", nMRPort=" + nMRPort +
                ", isAlarmOn=" + isAlarmOn +
                ", nOnLineStat=" + nOnLineStat +
                ", nGroupId=" + nGroupId +
                ", deviceModel=" + deviceModel +
                ", platformType=" + platformType +
                ", model='" + model + '\'' +
                ", permission=" + permission +
                ", lanPassMode=" + lanPassMode +
                '}';
    }
}
