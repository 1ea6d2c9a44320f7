/*
 * Holds the settings a push registration needs as a plain mutable bean with no constructor, so
 * every field starts at its declared default and changes only through setters. Text fields start
 * as empty strings, except language, which starts as null. The three delivery switches start true,
 * and the other ints start at 0.
 */
package com.ralnoto.sdk.push;

/**
 * This phone as a push client: the push service's client ID (and a phone maker's channel ID when
 * the maker's own push is used), the app and phone it runs on, and how alarms are delivered to it
 * (receive or not, sound file, sound, vibration, language).
 */
public class PhoneClient {
    private String clientID = "";
    private int phoneType = 0;
    private String phoneNum = "";
    private String APIKey = "";
    private String appName = "";
    private int appID = 0;
    private String channelID = "";
    private int userID = 0;
    private String soundFile = "";
    private int env = 0;
    /**
     * Unlike the other text fields, this one starts as null, so a reader must handle null until
     * setLanguage is called; toString then prints language='null'.
     */
    private String language = null;
    private String systemVersion = "";
    private int appMode = 0;
    /**
     * All three delivery switches start true, so a client whose switch setters are never called
     * receives alarms with both sound and vibration.
     */
    private boolean recvMsg = true;
    private boolean sound = true;
    private boolean vibrate = true;
    /**
     * The third-party push type and its client ID are separate fields; setting one does not change
     * the other, and they start as 0 and ''.
     */
    private int thirdPushType = 0;
    private String thirdPushClientID = "";

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppID() {
        return appID;
    }

    /**
     * The app ID as text, for the push servers that take it as a string.
     */
    public String getStrAppID() {
        // Built on each call from the int and not stored. The default appID of 0 gives "0", so the
        // result is never null or empty.
        return String.valueOf(appID);
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getChannelID() {
        return channelID;
    }

    public int getUserID() {
        return userID;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getAppMode() {
        return appMode;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    public boolean isRecvMsg() {
        return recvMsg;
    }

    public void setRecvMsg(boolean recvMsg) {
        this.recvMsg = recvMsg;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public int getThirdPushType() {
        return thirdPushType;
    }

    public void setThirdPushType(int thirdPushType) {
        this.thirdPushType = thirdPushType;
    }

    public String getThirdPushClientID() {
        return thirdPushClientID;
    }

    public void setThirdPushClientID(String thirdPushClientID) {
        this.thirdPushClientID = thirdPushClientID;
    }

    /**
     * Prints only the client ID, phone type, app name, app ID and mode, language, the three
     * switches and the third-party push fields. The API key, phone number, channel ID, user ID,
     * sound file, env and system version do not appear.
     */
    @Override
    public String toString() {
        return "PhoneClient{" +
                "clientID='" + clientID + '\'' +
                ", phoneType=" + phoneType +
                ", appName='" + appName + '\'' +
                ", appID=" + appID +
                ", appMode=" + appMode +
                ", language='" + language + '\'' +
                ", recvMsg=" + recvMsg +
                ", sound=" + sound +
                ", vibrate=" + vibrate +
                ", thirdPushType=" + thirdPushType +
                ", thirdPushClientID='" + thirdPushClientID + '\'' +
                '}';
    }
}
