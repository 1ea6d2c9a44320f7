/*
 * Holds one recording task template while the user sets it up: what it is (type, icons, names),
 * when it starts, how long it runs and how often it shoots, and the daily window it is limited to.
 * The start time and the window are written as groups through setStartTime and setPeriod and read
 * back one part at a time. getStrStartTime formats the start for display and for toString. clone
 * gives an independent copy so that edits do not reach the template the copy came from.
 */
package com.ralnoto.bjaf.entities;

import java.util.Locale;

/**
 * 时光回溯场景模板: a preset or custom recording task being set up. It is saved as Gson JSON as
 * the "last used" template. Units (durationUnit, intervalUnit): 0 seconds, 1 minutes, 2 hours,
 * 3 days. startTimeType 0 starts now, 1 at the start time below. periodType 0 shoots all day, 1
 * only between the period start and end of each day. templateType 0 is the custom template.
 */
public class TimeBacktrackingDetail implements Cloneable {
    private int templateType;
    /**
     * These are resource IDs kept as plain ints, so they go into the saved JSON like any other
     * number.
     */
    private int templateIconResId;
    private int templateAdapterIconResId;
    private String templateName;
    private String workName;

    private int startTimeType;
    /**
     * The start parts are filled only through setStartTime; none of them has a setter of its own.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;
    private int startSec;

    /**
     * duration counts durationUnit units and interval counts intervalUnit units, e.g. duration 2
     * with unit 2 means two hours. No conversion is done here.
     */
    private int duration;
    private int durationUnit;
    private int interval;
    private int intervalUnit;

    private int periodType;
    /**
     * The window parts are filled only through setPeriod and go with periodType 1.
     */
    private int periodStartHour;
    private int periodStartMin;
    private int periodEndHour;
    private int periodEndMin;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateIconResId() {
        return templateIconResId;
    }

    public void setTemplateIconResId(int templateIconResId) {
        this.templateIconResId = templateIconResId;
    }

    public int getTemplateAdapterIconResId() {
        return templateAdapterIconResId;
    }

    public void setTemplateAdapterIconResId(int templateAdapterIconResId) {
        this.templateAdapterIconResId = templateAdapterIconResId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(int startTimeType) {
        this.startTimeType = startTimeType;
    }

    /**
     * Sets all six parts at once with no range check, so any values given show up as they are in
     * getStrStartTime.
     */
    public void setStartTime(int year, int month, int day, int hour, int min, int sec) {
        this.startYear = year;
        this.startMonth = month;
        this.startDay = day;
        this.startHour = hour;
        this.startMin = min;
        this.startSec = sec;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getStartSec() {
        return startSec;
    }

    /**
     * The start time as "yyyy-MM-dd HH:mm:ss", e.g. "2024-03-05 07:08:09".
     */
    public String getStrStartTime() {
        // Locale.US keeps the digits ASCII whatever the device language. A value shorter than its
        // width is zero-padded, e.g. year 5 gives "0005", and a longer one prints in full, e.g.
        // minute 100 gives "100".
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                startYear, startMonth, startDay, startHour, startMin, startSec);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(int durationUnit) {
        this.durationUnit = durationUnit;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getIntervalUnit() {
        return intervalUnit;
    }

    public void setIntervalUnit(int intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * Sets the start and end of the daily window together; nothing checks that the end comes after
     * the start.
     */
    public void setPeriod(int startHour, int startMin, int endHour, int endMin) {
        this.periodStartHour = startHour;
        this.periodStartMin = startMin;
        this.periodEndHour = endHour;
        this.periodEndMin = endMin;
    }

    public int getPeriodStartHour() {
        return periodStartHour;
    }

    public int getPeriodStartMin() {
        return periodStartMin;
    }

    public int getPeriodEndHour() {
        return periodEndHour;
    }

    public int getPeriodEndMin() {
        return periodEndMin;
    }

    /**
     * A separate copy, so editing the task being set up leaves the preset or saved template it
     * came from unchanged. All fields are values or immutable strings.
     */
    @Override
    public TimeBacktrackingDetail clone() {
        // The class implements Cloneable, so the catch cannot run. The AssertionError marks that
        // case as impossible instead of making callers handle a checked exception.
        try {
            return (TimeBacktrackingDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // The icon resource IDs are left out. The start goes through getStrStartTime, while the
        // window is printed unpadded, e.g. 8:5-18:30.
        return "TimeBacktrackingDetail{" +
                "templateType=" + templateType +
                ", templateName='" + templateName + '\'' +
                ", workName='" + workName + '\'' +
                ", startTimeType=" + startTimeType +
                ", startTime=" + getStrStartTime() +
                ", duration=" + duration +
                ", durationUnit=" + durationUnit +
                ", interval=" + interval +
                ", intervalUnit=" + intervalUnit +
                ", periodType=" + periodType +
                ", period=" + periodStartHour + ":" + periodStartMin + "-" + periodEndHour + ":" + periodEndMin +
                '}';
    }
}
