/*
 * Holds one record of ad statistics as plain mutable state: a version string plus twelve int
 * fields, each read and written only through its own getter and setter pair, with no validation,
 * derived values or cross-field rules.
 */
package com.ralnoto.bjaf.entities.network;

public class ADStatisticData {

    /**
     * Null until setVer is called; unlike the other fields it has no zero default.
     */
    private String ver;
    /**
     * Spelled appId here, while ADStatisticsRequest uses appID with getAppID, so code copying
     * between the two types has to map the names by hand.
     */
    private int appId;
    private int startCool;
    private int startHot;
    private int adSwitch;
    private int adServerFailure;
    private int adHubSdkInit;
    private int adHubRequest;
    private int adHubShow;
    private int freeAd;
    private int adHubNotificationRequest;
    /**
     * The accessor pair keeps this exact spelling, getAdHbNotificationShow and
     * setAdHbNotificationShow, rather than following the adHub prefix of the field above.
     */
    private int adHbNotificationShow;
    /**
     * Every int field starts at 0, so a record built without calling setters reads as all zeros,
     * and a real zero cannot be told apart from a value never set.
     */
    private int adType;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getStartCool() {
        return startCool;
    }

    public void setStartCool(int startCool) {
        this.startCool = startCool;
    }

    public int getStartHot() {
        return startHot;
    }

    public void setStartHot(int startHot) {
        this.startHot = startHot;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public int getAdServerFailure() {
        return adServerFailure;
    }

    public void setAdServerFailure(int adServerFailure) {
        this.adServerFailure = adServerFailure;
    }

    public int getAdHubSdkInit() {
        return adHubSdkInit;
    }

    public void setAdHubSdkInit(int adHubSdkInit) {
        this.adHubSdkInit = adHubSdkInit;
    }

    public int getAdHubRequest() {
        return adHubRequest;
    }

    public void setAdHubRequest(int adHubRequest) {
        this.adHubRequest = adHubRequest;
    }

    public int getAdHubShow() {
        return adHubShow;
    }

    public void setAdHubShow(int adHubShow) {
        this.adHubShow = adHubShow;
    }

    public int getFreeAd() {
        return freeAd;
    }

    public void setFreeAd(int freeAd) {
        this.freeAd = freeAd;
    }

    public int getAdHubNotificationRequest() {
        return adHubNotificationRequest;
    }

    public void setAdHubNotificationRequest(int adHubNotificationRequest) {
        this.adHubNotificationRequest = adHubNotificationRequest;
    }

    public int getAdHbNotificationShow() {
        return adHbNotificationShow;
    }

    public void setAdHbNotificationShow(int adHbNotificationShow) {
        this.adHbNotificationShow = adHbNotificationShow;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
