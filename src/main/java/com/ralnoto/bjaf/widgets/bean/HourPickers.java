package com.ralnoto.bjaf.widgets.bean;

/**
 * An option of the hour picker of the playback event list: the option's number (0 is the whole
 * day, n + 1 is hour n) and its label. The picker shows the label.
 */
public class HourPickers {
    private int id;
    private String hour;

    public HourPickers(int id, String hour) {
        // Example: id 0 is the whole day, id 5 is hour 4.
        this.id = id;
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    @Override
    public String toString() {
        // The picker shows this text, so it must stay the label.
        return hour;
    }
}
