package com.ralnoto.sdk.setting;

/**
 * A Wi-Fi network offered for a device to join: its name, its signal level in dBm and its
 * security flags (0 for an open network).
 */
public class WifiInfo {
    /**
     * The fields are set only in the constructor and the class has no setters.
     */
    private String ssid;
    private int signalLevel;
    private int flags;

    public WifiInfo(String ssid, int signalLevel, int flags) {
        this.ssid = ssid;
        this.signalLevel = signalLevel;
        this.flags = flags;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getFlags() {
        return flags;
    }
}
