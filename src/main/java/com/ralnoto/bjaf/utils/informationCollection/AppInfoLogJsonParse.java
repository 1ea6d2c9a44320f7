/*
 * Plain bean for an app information log entry: user, type, app ID and version, and the platform
 * name, release and SDK level, with getters, setters and a toString that lists every field. The
 * field names match the short JSON keys in the sample in the class comment.
 */
package com.ralnoto.bjaf.utils.informationCollection;

/**
 * APP信息日志
 */
@SuppressWarnings("unused")
public class AppInfoLogJsonParse {
    /**
     * ty : 4
     * user : demo_user
     * appid : 0
     * appv : 10
     * pt : android
     * pv : 7.1.1
     * pz : 25
     */

    private String user;// 当前登录的用户
    /**
     * Type code for the log entry; the sample above uses 4.
     */
    private int ty;// 类型
    private int appid;// 当前运行的app是哪一个
    private int appv;// 当前运行的app是哪一个版本
    private String pt;// 当前系统平台 用户识别手机是iOS还是Android
    private String pv;// 当前系统平台的版本号
    /**
     * SDK level as an int, separate from pv, which holds the release as a string such as 7.1.1.
     */
    private int pz;// 当前系统平台的SDK版本号

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getAppv() {
        return appv;
    }

    public void setAppv(int appv) {
        this.appv = appv;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getPz() {
        return pz;
    }

    public void setPz(int pz) {
        this.pz = pz;
    }

    @Override
    public String toString() {
        return "AppInfoLogJsonParse{" +
                "user='" + user + '\'' +
                ", appid=" + appid +
                ", ty=" + ty +
                ", appv=" + appv +
                ", pt='" + pt + '\'' +
                ", pv='" + pv + '\'' +
                ", pz=" + pz +
                '}';
    }
}
