/*
 * Carries the parameters of a query for the most recent alarm messages: a long time value, a
 * device id, a message count, a type, three credential strings and a version number. It is a plain
 * mutable holder with no checks of its own, filled through the all-arguments constructor or the
 * setters and read back through the getters.
 */
package com.ralnoto.sdk.objects;

/**
 * 用于告警消息最新的请求
 */
public class AlarmMsgLatestRequest {

    private long ftime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;

    /**
     * Leaves the numbers at 0 and the three strings null until setters fill them.
     */
    public AlarmMsgLatestRequest() {
    }

    /**
     * Arguments are assigned in declaration order, and adjacent parameters share types (three
     * ints, then three Strings), so swapped arguments still compile.
     */
    public AlarmMsgLatestRequest(long ftime, int did, int count, int type, String usr, String key, String pwd, int version) {
        this.ftime = ftime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
    }

    /**
     * Writes the same ftime field as setFtime, so whichever of the two runs last wins.
     */
    public void setTime(long time){
        this.ftime = time;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public long getFtime() {
        return ftime;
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
        // Lists every field as name=value text, including key and pwd.
        return "AlarmMsgLatestRequest{" +
                "ftime=" + ftime +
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
