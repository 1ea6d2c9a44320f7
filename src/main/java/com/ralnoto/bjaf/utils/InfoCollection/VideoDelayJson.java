/*
 * Carries the two values uploaded per delay record: a network type string, one of the two
 * constants, and the login-to-drawing time in milliseconds.
 */
package com.ralnoto.bjaf.utils.InfoCollection;

public class VideoDelayJson {

    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_4G = "4G";

    private String network_type;
    /**
     * Set from the long difference drawingTime minus loginTime, cast to int by the manager.
     */
    private int time_consuming;

    public VideoDelayJson(String networkType, int timeConsuming) {
        network_type = networkType;
        time_consuming = timeConsuming;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public int getTime_consuming() {
        return time_consuming;
    }

    public void setTime_consuming(int time_consuming) {
        this.time_consuming = time_consuming;
    }
}
