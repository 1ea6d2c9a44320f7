/*
 * Collects the parameters of one cloud recording list request: the server to ask, the list type,
 * the device, day and channel to list, and the page to fetch. toString prints them all for
 * logging.
 */
package com.ralnoto.bjaf.entities.network;

/**
 * 云录像目录/文件列表请求参数. host is the list server ("host:port"). With type 1 (device list)
 * device_id, date and channel are not sent.
 */
public class UCloudRecRequest {
    private String host;
    private int type;
    private int deviceID;
    /**
     * date is kept as text; its format is set by whoever fills the request.
     */
    private String date;
    private int channel;
    /**
     * page and pageSize are held as given, so whether paging starts at 0 or 1 is the caller's
     * choice.
     */
    private int page;
    private int pageSize;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Prints every field, including the device, date and channel that a type 1 request leaves
        // out, so the log can show values that were never sent.
        return "UCloudRecRequest{" +
                "host='" + host + '\'' +
                ", type=" + type +
                ", deviceID=" + deviceID +
                ", date='" + date + '\'' +
                ", channel=" + channel +
                ", page=" + page +
                ", pageSize=" + pageSize +
                '}';
    }
}
