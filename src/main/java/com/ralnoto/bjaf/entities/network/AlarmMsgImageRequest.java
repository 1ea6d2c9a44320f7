/*
 * Bundles the eight values of an alarm image request into one mutable bean, filled either all at
 * once by the full constructor or field by field after the empty one.
 */
package com.ralnoto.bjaf.entities.network;

public class AlarmMsgImageRequest {
    private int did;
    private long aid;
    private int ver;
    private String usr;
    private String key;
    private String pwd;
    private boolean ai;
    private long itime;

    public AlarmMsgImageRequest() {
    }

    /**
     * Arguments are taken in field order; usr, key and pwd are adjacent Strings, so a swapped pair
     * still compiles and only shows up as wrong stored values.
     */
    public AlarmMsgImageRequest(int did, long aid, int ver, String usr, String key, String pwd, boolean ai, long itime) {
        this.did = did;
        this.aid = aid;
        this.ver = ver;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.ai = ai;
        this.itime = itime;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public long getAid() {
        return aid;
    }

    /**
     * Takes an int and widens it into the long aid, while the full constructor accepts a long
     * directly.
     */
    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isAi() {
        return ai;
    }

    public void setAi(boolean ai) {
        this.ai = ai;
    }

    public long getItime() {
        return itime;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    @Override
    public String toString() {
        // Lists all eight fields, key and pwd included, with String values wrapped in single
        // quotes and null printed as null.
        return "AlarmMsgImageRequest{" +
                "did=" + did +
                ", aid=" + aid +
                ", ver=" + ver +
                ", usr='" + usr + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", ai=" + ai +
                ", itime=" + itime +
                '}';
    }
}
