package com.ralnoto.sdk.objects;

/**
 * Parameters of an alarm message list request of the new platform: who asks (token, uid), for
 * which device, which alarm type, how many messages, and the time window (start and end time; an
 * end time of -1 asks for the latest messages).
 */
public class AlarmMsgRequestParamV2 {
    private String token;
    private int uid;
    private int did;
    private int type;
    private int count;
    private long sTime;
    private long eTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getsTime() {
        return sTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public long geteTime() {
        return eTime;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }

    @Override
    public String toString() {
        // The token is left out of this text, so logging a request does not write it out; every
        // other field is shown.
        return "AlarmMsgRequestParamV2{" +
                "uid=" + uid +
                ", did=" + did +
                ", type=" + type +
                ", count=" + count +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                '}';
    }
}
