/*
 * Holds a boolean enable and a timespot string. Until set, enable is false and timespot is null,
 * and timespot is never parsed or validated here.
 */
package com.ralnoto.sdk.json;

public class PtzTimerCheckJsonParse {
    private boolean enable;
    private String timespot;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTimespot() {
        return timespot;
    }

    public void setTimespot(String timespot) {
        this.timespot = timespot;
    }

    @Override
    public String toString() {
        return "PtzTimerCheckJsonParse{" +
                "enable=" + enable +
                ", timespot='" + timespot + '\'' +
                '}';
    }
}
