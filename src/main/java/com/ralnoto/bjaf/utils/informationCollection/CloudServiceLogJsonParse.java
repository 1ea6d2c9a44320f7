/*
 * Plain bean for a cloud service log entry: type, object ID, timestamp, error code and a des
 * value, with getters, setters and a toString. The field names follow the short JSON keys in the
 * sample in the class comment.
 */
package com.ralnoto.bjaf.utils.informationCollection;

/**
 * APP云服务日志
 */
@SuppressWarnings("unused")
public class CloudServiceLogJsonParse {
    /**
     * ty : 1
     * oid : 1
     * t : 158868678768
     * code : 404
     * des : 数据内容
     */

    private int ty;// 类型
    private int oid;// 对象ID
    /**
     * Kept as a long because timestamps exceed the int range.
     */
    private long t;// 时间戳
    /**
     * Numeric result code, such as the 404 in the sample above.
     */
    private int code;// 代码错误
    private int des;// 数据内容

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDes() {
        return des;
    }

    public void setDes(int des) {
        this.des = des;
    }

    @Override
    public String toString() {
        return "CloudServiceLogJsonParse{" +
                "ty=" + ty +
                ", oid=" + oid +
                ", t=" + t +
                ", code=" + code +
                ", des=" + des +
                '}';
    }
}
