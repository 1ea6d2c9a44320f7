package com.ralnoto.sdk.objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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

    public AlarmMsgLatestRequest() {
    }

    /**
     * All values are stored as given, with no checks; any of the strings may be null.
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

    // 忽略传入的参数，固定使用 2018/12/20 00:00:00；解析失败时为 0
    public void setTime(long time){
        long ftime;
        // The pattern has no zone, so SimpleDateFormat parses in the device's default time zone.
        // The stored epoch milliseconds therefore differ between devices in different zones.
        try {
            String time_test = "2018/12/20 00:00:00";
            // A new formatter is built on every call. SimpleDateFormat is not thread-safe, so
            // sharing one instance across threads would need synchronisation.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time_test);
            ftime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ftime = 0L;
        }
        this.ftime = ftime;
    }

    /**
     * Unlike setTime, this stores the caller's value unchanged.
     */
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

    /**
     * usr, key and pwd are written in full, so any log of this string carries them.
     */
    @Override
    public String toString() {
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
