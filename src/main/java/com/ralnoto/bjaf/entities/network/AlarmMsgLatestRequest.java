/*
 * Holds the parameters of an alarm message query as a mutable bean, created empty and filled by
 * setters or built in one call through the full constructor.
 */
package com.ralnoto.bjaf.entities.network;

public class AlarmMsgLatestRequest {
    /**
     * The only long field; its getter and setter keep the long type, so values above
     * Integer.MAX_VALUE pass through unchanged.
     */
    private long ftime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;

    public AlarmMsgLatestRequest() {
    }

    /**
     * Parameter order is ftime, did, count, type, usr, key, pwd, version; did, count and type are
     * consecutive ints, so swapping any two compiles and silently stores the wrong values.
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

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public long getFtime() {
        return this.ftime;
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
        // Prints all eight fields, key and pwd included, quoting the String values.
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
