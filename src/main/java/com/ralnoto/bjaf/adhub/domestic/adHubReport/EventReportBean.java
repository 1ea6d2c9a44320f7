/*
 * A plain holder for twelve String fields describing one event, each with a matching getter and
 * setter and nothing more. Every field starts null, and the setters store whatever they are given,
 * null or empty included, with no checks or conversion, so readers of the bean must handle null
 * themselves. The object is mutable and unsynchronized, so it should be fully set before another
 * thread reads it.
 */
package com.ralnoto.bjaf.adhub.domestic.adHubReport;

/**
 * One app or ad event to report. Each non-empty field replaces its placeholder in the report body.
 */
public class EventReportBean {
    private String appId;
    private String spaceId;
    private String packageName;
    private String appVersion;
    private String model;
    private String brand;
    private String os;
    /**
     * Kept as a String; no time format or unit is enforced here, so the caller decides how the
     * time is written.
     */
    private String eventTime;
    private String eventCode;
    private String eventId;
    /**
     * Its accessors are getSessionID and setSessionID, keeping the upper-case ID of the field
     * name, unlike eventId.
     */
    private String sessionID;
    private String extra;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
