/*
 * Carries a statistics request as a flat bean: six descriptive strings about the device, software
 * and language, followed by twelve int fields for ids, ad version, and splash, banner and request
 * figures. Nothing is computed or checked; each field is set and read on its own through its
 * getter and setter, and the object holds whatever the caller last stored.
 */
package com.ralnoto.bjaf.entities.network;

public class ADStatisticsRequest {

    /**
     * 内核类型
     */
    private String kernelType;

    /**
     * 系统类型
     */
    private String osType;

    /**
     * 机型
     */
    private String mobileType;

    /**
     * 机器码
     */
    private String mobileKey;

    /**
     * 软件版本
     */
    private String softwareVersion;

    /**
     * 配置文件语言
     */
    private String language;

    /**
     * Named with uppercase ID, so the accessors are getAppID and setAppID, and likewise getUserID;
     * the matching value in ADStatisticData is appId with getAppId.
     */
    private int appID;
    private int adVersion;
    private int userID;
    /**
     * The ShowType fields sit beside the counts but are separate values; setting a count never
     * changes its type field or any other field.
     */
    private int splashShowType;
    /**
     * Counts are plain ints with no bounds check: negative values are stored as given, and a
     * caller that increments through get and set past Integer.MAX_VALUE wraps to a negative
     * number.
     */
    private int splashShowCount;
    private int splashClickCount;
    private int bannerShowType;
    private int bannerShowCount;
    private int bannerClickCount;
    /**
     * These three request counters are stored independently, and no relation between them is
     * checked when any one is set.
     */
    private int requestServiceCount;
    private int requestMerchantCount;
    private int requestMerchantSucceedCount;

    /**
     * The String getters return null for any field never set, since the strings have no initial
     * value, whereas every int field starts at 0.
     */
    public String getKernelType() {
        return kernelType;
    }

    public void setKernelType(String kernelType) {
        this.kernelType = kernelType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public void setMobileKey(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getSplashShowType() {
        return splashShowType;
    }

    public void setSplashShowType(int splashShowType) {
        this.splashShowType = splashShowType;
    }

    public int getSplashShowCount() {
        return splashShowCount;
    }

    public void setSplashShowCount(int splashShowCount) {
        this.splashShowCount = splashShowCount;
    }

    public int getSplashClickCount() {
        return splashClickCount;
    }

    public void setSplashClickCount(int splashClickCount) {
        this.splashClickCount = splashClickCount;
    }

    public int getBannerShowType() {
        return bannerShowType;
    }

    public void setBannerShowType(int bannerShowType) {
        this.bannerShowType = bannerShowType;
    }

    public int getBannerShowCount() {
        return bannerShowCount;
    }

    public void setBannerShowCount(int bannerShowCount) {
        this.bannerShowCount = bannerShowCount;
    }

    public int getBannerClickCount() {
        return bannerClickCount;
    }

    public void setBannerClickCount(int bannerClickCount) {
        this.bannerClickCount = bannerClickCount;
    }

    public int getRequestServiceCount() {
        return requestServiceCount;
    }

    public void setRequestServiceCount(int requestServiceCount) {
        this.requestServiceCount = requestServiceCount;
    }

    public int getRequestMerchantCount() {
        return requestMerchantCount;
    }

    public void setRequestMerchantCount(int requestMerchantCount) {
        this.requestMerchantCount = requestMerchantCount;
    }

    public int getRequestMerchantSucceedCount() {
        return requestMerchantSucceedCount;
    }

    public void setRequestMerchantSucceedCount(int requestMerchantSucceedCount) {
        this.requestMerchantSucceedCount = requestMerchantSucceedCount;
    }
}
