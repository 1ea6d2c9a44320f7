/*
 * Carries the parameters of a query for further alarm messages inside a time window bounded by
 * stime and etime, together with device id, count, type, credentials and version. Like the
 * latest-message request, it is a mutable holder without validation: values go in through the
 * constructor or setters and come out through getters. Nothing here checks that stime precedes
 * etime or that count is positive.
 */
package com.ralnoto.sdk.objects;

/**
 * 用于获取更多告警消息的请求
 */
public class AlarmMsgMoreRequest {

    private long stime;
    private long etime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;

    /**
     * Leaves both times and the other numbers at 0 and the strings null until set.
     */
    public AlarmMsgMoreRequest() {
    }

    /**
     * Parameter order is stime, then etime, then the same fields as the latest-message request;
     * the two longs, the three ints or the three Strings can be swapped without a compile error.
     */
    public AlarmMsgMoreRequest(long stime, long etime, int did, int count, int type, String usr, String key, String pwd, int version) {
        this.stime = stime;
        this.etime = etime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getStime() {
        return stime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public long getEtime() {
        return etime;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getDid() {
        return did;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getUsr() {
        return usr;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Builds a single-line name=value text of all nine fields.
        return "AlarmMsgLatestRequest{" +
                "stime=" + stime +
                "etime=" + etime +
                ", did=" + did +
                ", count=" + count +
                ", type=" + type +
                ", usr='" + usr + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", version=" + version +
                '}';
    }
}
