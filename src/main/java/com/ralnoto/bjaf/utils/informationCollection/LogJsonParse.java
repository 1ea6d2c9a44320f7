/*
 * Holds one log record in the shape LogDatabaseManager saves and reads back. The numeric fields
 * map to columns one by one, while info and errMsg are JSON objects that are saved as text and
 * parsed again on reading.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import org.json.JSONObject;

public class LogJsonParse {

    /**
     * sid : 消息编号（SQLite） opty : 1    ----int  操作类型(1:播放  2:回放  3:对讲) did : 设备编号 errty : 0     ----int  错误类型(0:成功) -1:失败 t : 1564561631   ----long  发送时的时间戳（磁盘操作）
     * info : JSONObject errMsg : {"s": "连接设备失败","ip": "203.0.113.1","tcp":"111","udp":"222"}
     */
    private int sid;
    private int opty;
    private int did;
    private int errty;
    private long t;
    /**
     * insertData calls toString on info and errMsg, so both must be set before inserting.
     * parseLogInfo may leave either one null when the stored text fails to parse.
     */
    private JSONObject info;
    private JSONObject errMsg;

    public int getSid() {
        return sid;
    }

    /**
     * Only parseLogInfo sets this, from _id. insertData does not write it, because the database
     * assigns the id.
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getOpty() {
        return opty;
    }

    public void setOpty(int opty) {
        this.opty = opty;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getErrty() {
        return errty;
    }

    public void setErrty(int errty) {
        this.errty = errty;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public JSONObject getInfo() {
        return info;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }

    public JSONObject getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(JSONObject errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // The JSON objects print in their own toString form, and unset ones print as null.
        return "LogJsonParse{" + "sid=" + sid + ", opty=" + opty + ", did=" + did + ", errty=" + errty + ", t="
                + t + ", info=" + info + ", errMsg=" + errMsg + '}';
    }
}
