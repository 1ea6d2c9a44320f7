/*
 * Plain bean for an app update log entry that holds the versions before and after an update, two
 * time values and a type code, with getters, setters and a toString. The fields keep the short
 * JSON key names shown in the class comment.
 */
package com.ralnoto.bjaf.utils.informationCollection;

/**
 * APP更新日志
 */
@SuppressWarnings("unused")
public class AppUpdateLogJsonParse {
    /**
     * ov : 5
     * ot : 15886787880
     * cv : 5
     * ct : 1588678785345
     * ty : 2
     */

    private int ov;// 更新前的版本号
    /**
     * Declared long like ct, because these time values can exceed the int range.
     */
    private long ot;// 更新时记录的时间长度
    private int cv;// 更新后的版本号
    private long ct;// 更新后的时间戳
    private int ty;// 类型

    public int getOv() {
        return ov;
    }

    public void setOv(int ov) {
        this.ov = ov;
    }

    public long getOt() {
        return ot;
    }

    public void setOt(long ot) {
        this.ot = ot;
    }

    public int getCv() {
        return cv;
    }

    public void setCv(int cv) {
        this.cv = cv;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    @Override
    public String toString() {
        return "AppUpdateLogJsonParse{" +
                "ov=" + ov +
                ", ot=" + ot +
                ", cv=" + cv +
                ", ct=" + ct +
                ", ty=" + ty +
                '}';
    }
}
