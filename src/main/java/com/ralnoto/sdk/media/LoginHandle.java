/*
 * Carries what a device login produced to the code that later uses the session, and across Android
 * components as a Parcelable. A fresh handle starts at the field defaults below and gets its
 * values only through setters, because the only constructors are the empty one and the Parcel one.
 * CloudServiceHelper.requestDevice, for example, reads lHandle, nPort and strDomain from it to
 * frame a request. Parcelling is positional over all 55 fields in declaration order, so the field
 * list, writeToParcel and the Parcel constructor must change together.
 */
package com.ralnoto.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.json.LoginHandleJsonParse;

/**
 * The result of a device login (LoginHelper.login): nResult (256 on success, otherwise one of the
 * ResultCode failure codes), the session the device gave (lHandle, lTokenSession, sid, sKey),
 * where it was reached (LAN IP or MR server), what the device is (version, platform, camera and
 * panorama parameters) and what this account may do on it (privileges and abilities).
 * writeToParcel and the Parcel constructor write and read every field in the same order.
 */
public class LoginHandle implements Parcelable {
    /**
     * Starts at 0. A handle whose result was never set can therefore be told from a successful
     * login only by this not being 256.
     */
    private int nResult = 0;
    private int nDeviceID = 0;
    /**
     * Session handle. CloudServiceHelper.requestDevice passes it as the session argument of
     * LoginHelper.createOldRequest.
     */
    private int lHandle = 0;
    private int lTokenSession = 0;
    private int version = 0;
    private int platformType = 0;
    private String model = null;
    private int tlvType = 0;
    private int deviceType = 0;
    private int newDeviceType = 0;
    private int camType = 0;
    private int channelNum = 0;
    /**
     * CloudServiceHelper.requestDevice uses this as the request domain only when it is given no
     * DeviceInfo; otherwise the DeviceInfo's domain is used.
     */
    private String strDomain = null;
    private String strIP = null;
    private String strLanIP = null;
    /**
     * Port that requestDevice passes to createOldRequest beside the domain.
     */
    private int nPort = 0;
    private String strUsername = null;
    /**
     * Kept exactly as set and written to the parcel like the other strings, although toString
     * leaves it out.
     */
    private String strPassword = null;
    private boolean bInLan = false;
    private boolean MRMode = false;
    private boolean bSetMRServer = false;
    private String strMRServer = null;
    private int nMRPort = 0;
    private boolean bAudio = false;
    private boolean bSpeak = false;
    private boolean bReversePRI = false;
    private boolean bPTZ = false;
    private boolean bPTZX = false;
    private int nPTZXCount = 0;
    private int usedPTZXNum = 0;
    private int ptzType = 0;
    private int panoX = 0;
    private int panoY = 0;
    private int panoRad = 0;
    private int fixType = 0;
    private int displayMode = 0;
    private int videoSplicing = 0;
    /**
     * lightStatus, nStarLightStatus and privateMode start at -1, while every other int starts at
     * 0. A fresh handle reads -1 for these three until a setter runs, so 0 here is a value that
     * was set, not the default.
     */
    private int lightStatus = -1;
    private int nStarLightStatus = -1;
    private int sensitivityStatus = 0;
    private int motionTrackStats = 0;
    private int zoom = 0;
    private int voiceResult = 0;
    private int touchAlarm = 0;
    private int privateMode = -1;
    private int SDCardState = 0;
    private int mIsTopo = 0;
    /**
     * A long, so it is parcelled with writeLong and readLong. Changing either side to an int would
     * misalign every field read after it.
     */
    private long permission = 0;
    private boolean lanPassMode = false;
    private int sid = 0;
    /**
     * Held by reference: setsKey stores the caller's array and getsKey returns that same array, so
     * changing the array outside this class changes the handle's key.
     */
    private byte[] sKey = null;
    private int channelHandle = 0;
    private String channelToken = null;
    private boolean useAgora = false;
    /**
     * Parcelled through Java serialization rather than field by field; a null value is written and
     * read back as null.
     */
    private LoginHandleJsonParse.Agora agora = null;

    /**
     * Android looks up this creator by the name CREATOR to rebuild a handle from a Parcel.
     * newArray only allocates an array of the given size, with every slot null.
     */
    public static final Parcelable.Creator<LoginHandle> CREATOR = new Parcelable.Creator<LoginHandle>() {
        @Override
        public LoginHandle createFromParcel(Parcel in) {
            return new LoginHandle(in);
        }

        @Override
        public LoginHandle[] newArray(int size) {
            return new LoginHandle[size];
        }
    };

    /**
     * Leaves every field at its declared default, including the three -1 values, until setters
     * fill the handle.
     */
    public LoginHandle() {
    }

    /**
     * Reads must follow exactly the types and order that writeToParcel writes. A Parcel has no
     * field names, so one missing or swapped read shifts every later value. Booleans come back
     * from single bytes, and any nonzero byte means true.
     */
    protected LoginHandle(Parcel in) {
        nResult = in.readInt();
        nDeviceID = in.readInt();
        lHandle = in.readInt();
        lTokenSession = in.readInt();
        version = in.readInt();
        platformType = in.readInt();
        // readString returns null where null was written, so an unset string survives a round trip
        // as null.
        model = in.readString();
        tlvType = in.readInt();
        deviceType = in.readInt();
        newDeviceType = in.readInt();
        camType = in.readInt();
        channelNum = in.readInt();
        strDomain = in.readString();
        strIP = in.readString();
        strLanIP = in.readString();
        nPort = in.readInt();
        strUsername = in.readString();
        strPassword = in.readString();
        bInLan = in.readByte() != 0;
        MRMode = in.readByte() != 0;
        bSetMRServer = in.readByte() != 0;
        strMRServer = in.readString();
        nMRPort = in.readInt();
        bAudio = in.readByte() != 0;
        bSpeak = in.readByte() != 0;
        bReversePRI = in.readByte() != 0;
        bPTZ = in.readByte() != 0;
        bPTZX = in.readByte() != 0;
        nPTZXCount = in.readInt();
        usedPTZXNum = in.readInt();
        ptzType = in.readInt();
        panoX = in.readInt();
        panoY = in.readInt();
        panoRad = in.readInt();
        fixType = in.readInt();
        displayMode = in.readInt();
        videoSplicing = in.readInt();
        lightStatus = in.readInt();
        nStarLightStatus = in.readInt();
        sensitivityStatus = in.readInt();
        motionTrackStats = in.readInt();
        zoom = in.readInt();
        voiceResult = in.readInt();
        touchAlarm = in.readInt();
        privateMode = in.readInt();
        SDCardState = in.readInt();
        mIsTopo = in.readInt();
        // Read as a long to match writeLong at the same position; reading it as an int would leave
        // four bytes behind and misalign lanPassMode and everything after it.
        permission = in.readLong();
        lanPassMode = in.readByte() != 0;
        sid = in.readInt();
        // createByteArray gives back null when a null array was written, so a handle without a
        // session key still round-trips, with sKey null.
        sKey = in.createByteArray();
        channelHandle = in.readInt();
        channelToken = in.readString();
        useAgora = in.readByte() != 0;
        // The cast relies on writeToParcel writing an Agora or null at this position; anything
        // else here would throw ClassCastException.
        agora = (LoginHandleJsonParse.Agora) in.readSerializable();
    }

    /**
     * A new field needs a write here and a read at the same position in the Parcel constructor,
     * with a matching Parcel type on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        dest.writeInt(nDeviceID);
        dest.writeInt(lHandle);
        dest.writeInt(lTokenSession);
        dest.writeInt(version);
        dest.writeInt(platformType);
        dest.writeString(model);
        dest.writeInt(tlvType);
        dest.writeInt(deviceType);
        dest.writeInt(newDeviceType);
        dest.writeInt(camType);
        dest.writeInt(channelNum);
        dest.writeString(strDomain);
        dest.writeString(strIP);
        dest.writeString(strLanIP);
        dest.writeInt(nPort);
        dest.writeString(strUsername);
        dest.writeString(strPassword);
        // Booleans go out as one byte, 1 or 0, and are read back by the readByte() != 0 checks.
        dest.writeByte((byte) (bInLan ? 1 : 0));
        dest.writeByte((byte) (MRMode ? 1 : 0));
        dest.writeByte((byte) (bSetMRServer ? 1 : 0));
        dest.writeString(strMRServer);
        dest.writeInt(nMRPort);
        dest.writeByte((byte) (bAudio ? 1 : 0));
        dest.writeByte((byte) (bSpeak ? 1 : 0));
        dest.writeByte((byte) (bReversePRI ? 1 : 0));
        dest.writeByte((byte) (bPTZ ? 1 : 0));
        dest.writeByte((byte) (bPTZX ? 1 : 0));
        dest.writeInt(nPTZXCount);
        dest.writeInt(usedPTZXNum);
        dest.writeInt(ptzType);
        dest.writeInt(panoX);
        dest.writeInt(panoY);
        dest.writeInt(panoRad);
        dest.writeInt(fixType);
        dest.writeInt(displayMode);
        dest.writeInt(videoSplicing);
        dest.writeInt(lightStatus);
        dest.writeInt(nStarLightStatus);
        dest.writeInt(sensitivityStatus);
        dest.writeInt(motionTrackStats);
        dest.writeInt(zoom);
        dest.writeInt(voiceResult);
        dest.writeInt(touchAlarm);
        dest.writeInt(privateMode);
        dest.writeInt(SDCardState);
        dest.writeInt(mIsTopo);
        dest.writeLong(permission);
        dest.writeByte((byte) (lanPassMode ? 1 : 0));
        dest.writeInt(sid);
        // writeByteArray records the length first, -1 for null, and createByteArray uses that
        // length to rebuild the array or null.
        dest.writeByteArray(sKey);
        dest.writeInt(channelHandle);
        dest.writeString(channelToken);
        dest.writeByte((byte) (useAgora ? 1 : 0));
        // writeSerializable takes a Serializable, so this compiles only while
        // LoginHandleJsonParse.Agora implements it. Its contents are written by Java
        // serialization, not by Parcel calls.
        dest.writeSerializable(agora);
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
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

    public int getnDeviceID() {
        return nDeviceID;
    }

    public void setnDeviceID(int nDeviceID) {
        this.nDeviceID = nDeviceID;
    }

    public int getlHandle() {
        return lHandle;
    }

    public void setlHandle(int lHandle) {
        this.lHandle = lHandle;
    }

    public int getlTokenSession() {
        return lTokenSession;
    }

    public void setlTokenSession(int lTokenSession) {
        this.lTokenSession = lTokenSession;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public int getTlvType() {
        return tlvType;
    }

    public void setTlvType(int tlvType) {
        this.tlvType = tlvType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getNewDeviceType() {
        return newDeviceType;
    }

    public void setNewDeviceType(int newDeviceType) {
        this.newDeviceType = newDeviceType;
    }

    public int getCamType() {
        return camType;
    }

    public void setCamType(int camType) {
        this.camType = camType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public String getStrLanIP() {
        return strLanIP;
    }

    public void setStrLanIP(String strLanIP) {
        this.strLanIP = strLanIP;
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

    public boolean isbInLan() {
        return bInLan;
    }

    public void setbInLan(boolean bInLan) {
        this.bInLan = bInLan;
    }

    public boolean isMRMode() {
        return MRMode;
    }

    public void setMRMode(boolean MRMode) {
        this.MRMode = MRMode;
    }

    /**
     * The accessor names drop the b of bSetMRServer (isSetMRServer, setSetMRServer), unlike the
     * other b-prefixed booleans, whose accessors keep it.
     */
    public boolean isSetMRServer() {
        return bSetMRServer;
    }

    public void setSetMRServer(boolean bSetMRServer) {
        this.bSetMRServer = bSetMRServer;
    }

    public String getStrMRServer() {
        return strMRServer;
    }

    public void setStrMRServer(String strMRServer) {
        this.strMRServer = strMRServer;
    }

    public int getnMRPort() {
        return nMRPort;
    }

    public void setnMRPort(int nMRPort) {
        this.nMRPort = nMRPort;
    }

    public boolean isbAudio() {
        return bAudio;
    }

    public void setbAudio(boolean bAudio) {
        this.bAudio = bAudio;
    }

    public boolean isbSpeak() {
        return bSpeak;
    }

    public void setbSpeak(boolean bSpeak) {
        this.bSpeak = bSpeak;
    }

    public boolean isbReversePRI() {
        return bReversePRI;
    }

    public void setbReversePRI(boolean bReversePRI) {
        this.bReversePRI = bReversePRI;
    }

    public boolean isbPTZ() {
        return bPTZ;
    }

    public void setbPTZ(boolean bPTZ) {
        this.bPTZ = bPTZ;
    }

    public boolean isbPTZX() {
        return bPTZX;
    }

    public void setbPTZX(boolean bPTZX) {
        this.bPTZX = bPTZX;
    }

    public int getnPTZXCount() {
        return nPTZXCount;
    }

    public void setnPTZXCount(int nPTZXCount) {
        this.nPTZXCount = nPTZXCount;
    }

    public int getUsedPTZXNum() {
        return usedPTZXNum;
    }

    public void setUsedPTZXNum(int usedPTZXNum) {
        this.usedPTZXNum = usedPTZXNum;
    }

    public int getPtzType() {
        return ptzType;
    }

    public void setPtzType(int ptzType) {
        this.ptzType = ptzType;
    }

    public int getPanoX() {
        return panoX;
    }

    public void setPanoX(int panoX) {
        this.panoX = panoX;
    }

    public int getPanoY() {
        return panoY;
    }

    public void setPanoY(int panoY) {
        this.panoY = panoY;
    }

    public int getPanoRad() {
        return panoRad;
    }

    public void setPanoRad(int panoRad) {
        this.panoRad = panoRad;
    }

    public int getFixType() {
        return fixType;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getVideoSplicing() {
        return videoSplicing;
    }

    public void setVideoSplicing(int videoSplicing) {
        this.videoSplicing = videoSplicing;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getnStarLightStatus() {
        return nStarLightStatus;
    }

    public void setnStarLightStatus(int nStarLightStatus) {
        this.nStarLightStatus = nStarLightStatus;
    }

    public int getSensitivityStatus() {
        return sensitivityStatus;
    }

    public void setSensitivityStatus(int sensitivityStatus) {
        this.sensitivityStatus = sensitivityStatus;
    }

    public int getMotionTrackStats() {
        return motionTrackStats;
    }

    public void setMotionTrackStats(int motionTrackStats) {
        this.motionTrackStats = motionTrackStats;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getVoiceResult() {
        return voiceResult;
    }

    public void setVoiceResult(int voiceResult) {
        this.voiceResult = voiceResult;
    }

    public int getTouchAlarm() {
        return touchAlarm;
    }

    public void setTouchAlarm(int touchAlarm) {
        this.touchAlarm = touchAlarm;
    }

    public int getPrivateMode() {
        return privateMode;
    }

    public void setPrivateMode(int privateMode) {
        this.privateMode = privateMode;
    }

    public int getSDCardState() {
        return SDCardState;
    }

    public void setSDCardState(int SDCardState) {
        this.SDCardState = SDCardState;
    }

    public int getmIsTopo() {
        return mIsTopo;
    }

    public void setmIsTopo(int mIsTopo) {
        this.mIsTopo = mIsTopo;
    }

    /**
     * Returned exactly as stored; this class does not interpret any privilege bit.
     */
    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public boolean isLanPassMode() {
        return lanPassMode;
    }

    public void setLanPassMode(boolean lanPassMode) {
        this.lanPassMode = lanPassMode;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getsKey() {
        return sKey;
    }

    /**
     * Stores the given array without copying it, and null is accepted.
     */
    public void setsKey(byte[] sKey) {
        this.sKey = sKey;
    }

    public int getChannelHandle() {
        return channelHandle;
    }

    public void setChannelHandle(int channelHandle) {
        this.channelHandle = channelHandle;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public boolean isUseAgora() {
        return useAgora;
    }

    public void setUseAgora(boolean useAgora) {
        this.useAgora = useAgora;
    }

    /**
     * Returns null unless setAgora ran or a parcel carried an Agora.
     */
    public LoginHandleJsonParse.Agora getAgora() {
        return agora;
    }

    public void setAgora(LoginHandleJsonParse.Agora agora) {
        this.agora = agora;
    }


    /**
     * Only 20 of the 55 fields are printed. lTokenSession, strUsername, the PTZ, panorama and
     * status values, channelHandle and agora are also absent, so a logged handle does not show the
     * whole state.
     */
    @Override
    public String toString() {
        // sKey, the channel token and the password are left out, so a logged handle carries no
        // secret.
        return "LoginHandle{" +
                "nResult=" + nResult +
                ", nDeviceID=" + nDeviceID +
                ", lHandle=" + lHandle +
                ", version=" + version +
                ", platformType=" + platformType +
                ", model='" + model + '\'' +
                ", newDeviceType=" + newDeviceType +
                ", camType=" + camType +
                ", strDomain='" + strDomain + '\'' +
                ", strIP='" + strIP + '\'' +
                ", strLanIP='" + strLanIP + '\'' +
                ", nPort=" + nPort +
                ", bInLan=" + bInLan +
                ", MRMode=" + MRMode +
                ", strMRServer='" + strMRServer + '\'' +
                ", nMRPort=" + nMRPort +
                ", sid=" + sid +
                ", permission=" + permission +
                ", lanPassMode=" + lanPassMode +
                ", useAgora=" + useAgora +
                '}';
    }
}
