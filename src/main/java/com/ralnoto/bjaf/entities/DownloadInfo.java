package com.ralnoto.bjaf.entities;

/**
 * The data of the app update check answer (JsonData.data): the new version and where to get it.
 */
public class DownloadInfo {

    /**
     * name : app name
     * url : download URL
     * version : 6.5
     * size : 52428800
     * description_cn : 中文更新说明
     * description_en : update notes in English
     */

    private String name;
    private String url;
    /**
     * A double, so "6.10" parses to 6.1, which compares below 6.5.
     */
    private double version;
    /**
     * An int, so a size above 2147483647 does not fit.
     */
    private int size;
    private String description_cn;
    private String description_en;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public double getVersion() {
        return version;
    }

    public int getSize() {
        return size;
    }

    public String getDescription_cn() {
        return description_cn;
    }

    public String getDescription_en() {
        return description_en;
    }
}
