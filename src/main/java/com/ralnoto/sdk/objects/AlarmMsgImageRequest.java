/*
 * Mutable holder for the eight fields of an alarm message image request, filled either all at once
 * through the full constructor or one by one through setters after the no-arg constructor. Nothing
 * is validated or derived, and toString renders every field for logging.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgImageRequest {

    private int did;
    private long aid;
    private int ver;
    private String usr;
    private String key;
    private String pwd;
    private boolean ai;
    private long time;

    /**
     * Leaves the numbers at zero, ai false and the strings null until setters run.
     */
    public AlarmMsgImageRequest() {
    }

    public AlarmMsgImageRequest(int did, long aid, int ver, String usr, String key, String pwd, boolean ai, long time) {
        this.did = did;
        this.aid = aid;
        this.ver = ver;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.ai = ai;
        this.time = time;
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
     * Takes an int that is widened into the long field, so an aid outside the int range can only
     * be set through the full constructor.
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Quotes the string fields, so a null one prints as 'null' inside the quotes.
        return "AlarmMsgImageRequest{" +
                "did=" + did +
                ", aid=" + aid +
                ", ver=" + ver +
                ", usr='" + usr + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", ai=" + ai +
                ", time=" + time +
                '}';
    }
}
