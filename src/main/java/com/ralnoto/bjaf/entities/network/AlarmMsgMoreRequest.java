/*
 * Holds the parameters of an alarm message query that carries two long times, stime and etime, as
 * a mutable bean filled through setters or through the nine-argument constructor.
 */
package com.ralnoto.bjaf.entities.network;

public class AlarmMsgMoreRequest {
    /**
     * No ordering between stime and etime is checked here; whatever values are set are stored as
     * given.
     */
    private long stime;
    private long etime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;

    public AlarmMsgMoreRequest() {
    }

    /**
     * stime and etime are both longs and come first, so passing them in the wrong order compiles;
     * the same holds for the int run did, count, type and the String run usr, key, pwd.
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
        return this.stime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public long getEtime() {
        return this.etime;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getDid() {
        return this.did;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getUsr() {
        return this.usr;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return this.pwd;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Lists all nine fields, key and pwd included, quoting the String values.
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
