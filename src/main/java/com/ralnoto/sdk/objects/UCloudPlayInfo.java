/*
 * Holds the parameters for one playback request as plain getters and setters with no checks
 * between fields. Nothing in the class reads its own values except toString. Callers fill in the
 * fields they need before handing the object on, and any field left unset keeps Java's default of
 * 0, 0.0, false or null.
 */
package com.ralnoto.sdk.objects;

public class UCloudPlayInfo {
    /**
     * These three are fixed values 1, 2 and 3. No setter in this class compares playType against
     * them, so any int is accepted.
     */
    public static final int U_CLOUD_PLAY_NORMAL = 1;
    public static final int U_CLOUD_PLAY_LINK = 2;
    public static final int U_CLOUD_PLAY_MINIATURE = 3;
    /**
     * A new instance starts with every int and long field at 0, speed at 0.0, both booleans false,
     * and accessToken, ip and sKey null. So a caller cannot tell a value left unset from an
     * explicit zero or false.
     */
    private int playWnd;
    private int accountId;
    private String accessToken;
    private int deviceId;
    private int channel;
    private String ip;
    private int port;
    private int fileId;
    /**
     * Stored as a long next to the int fields, so a value above Integer.MAX_VALUE fits here
     * without overflow.
     */
    private long playTimestamp;
    private boolean isAudio;
    private int panoX;
    private int panoY;
    private int panoR;
    private int randNum;
    /**
     * Accepts any float, including zero, negative, NaN and infinite values, because the setter
     * does not check it.
     */
    private float speed;
    private int playType;
    /**
     * Like playTimestamp, stored as a long, and the setter does not check its range.
     */
    private long passTime;
    private boolean isPlayFromPause;
    /**
     * Holds only a reference to the array, with no copy made.
     */
    private byte[] sKey;


    public int getPlayWnd() {
        return playWnd;
    }

    public void setPlayWnd(int playWnd) {
        this.playWnd = playWnd;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public long getPlayTimestamp() {
        return playTimestamp;
    }

    public void setPlayTimestamp(long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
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

    public int getPanoR() {
        return panoR;
    }

    public void setPanoR(int panoR) {
        this.panoR = panoR;
    }

    public int getRandNum() {
        return randNum;
    }

    public void setRandNum(int randNum) {
        this.randNum = randNum;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public long getPassTime() {
        return passTime;
    }

    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }

    public boolean isPlayFromPause() {
        return isPlayFromPause;
    }

    public void setPlayFromPause(boolean playFromPause) {
        isPlayFromPause = playFromPause;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's key.
     */
    public byte[] getsKey() {
        return sKey;
    }

    /**
     * Keeps the caller's array, so later changes to it by the caller show up here and in
     * toString's length.
     */
    public void setsKey(byte[] sKey) {
        this.sKey = sKey;
    }

    /**
     * Includes accessToken in plain form but only the length of sKey, never its bytes; keep this
     * output out of shared logs.
     */
    @Override
    public String toString() {
        return "UCloudPlayInfo{" +
                "playWnd=" + playWnd +
                ", accountId=" + accountId +
                ", accessToken='" + accessToken + '\'' +
                ", deviceId=" + deviceId +
                ", channel=" + channel +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", fileId=" + fileId +
                ", playTimestamp=" + playTimestamp +
                ", isAudio=" + isAudio +
                ", panoX=" + panoX +
                ", panoY=" + panoY +
                ", panoR=" + panoR +
                ", randNum=" + randNum +
                ", speed=" + speed +
                ", playType=" + playType +
                ", passTime=" + passTime +
                ", isPlayFromPause=" + isPlayFromPause +
                ", sKey=" + (sKey == null ? "null" : "[" + sKey.length + " bytes]") +
                '}';
    }
}
