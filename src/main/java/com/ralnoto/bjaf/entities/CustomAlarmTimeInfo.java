package com.ralnoto.bjaf.entities;

import java.util.Locale;

/**
 * One custom alarm period of a device: a switch (1 on, 0 off) and a start and end time of day.
 */
public class CustomAlarmTimeInfo {
    /**
     * Nothing here checks ranges; hours and minutes are stored as given.
     */
    private int alarmTimeSwitch;
    private int startTimeHour;
    private int startTimeMinute;
    private int endTimeHour;
    private int endTimeMinute;

    public int getAlarmTimeSwitch() {
        return alarmTimeSwitch;
    }

    public void setAlarmTimeSwitch(int alarmTimeSwitch) {
        this.alarmTimeSwitch = alarmTimeSwitch;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(int startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public int getStartTimeMinute() {
        return startTimeMinute;
    }

    public void setStartTimeMinute(int startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    public int getEndTimeHour() {
        return endTimeHour;
    }

    public void setEndTimeHour(int endTimeHour) {
        this.endTimeHour = endTimeHour;
    }

    public int getEndTimeMinute() {
        return endTimeMinute;
    }

    public void setEndTimeMinute(int endTimeMinute) {
        this.endTimeMinute = endTimeMinute;
    }

    /**
     * The period as shown in the list, "HH:mm-HH:mm", e.g. "08:05-18:30". Two periods with the same
     * text are the same period.
     */
    public String getAlarmTimeString() {
        // Locale.US keeps the digits ASCII in any device language, so the text stays comparable.
        // %02d pads but never cuts: 8 and 5 give "08:05", while a minute of 100 gives "100".
        return String.format(Locale.US, "%02d:%02d-%02d:%02d",
                startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
    }
}
