package com.ralnoto.bjaf.utils.informationCollection;

/**
 * APP崩溃日志
 * Serialized with Gson by LogCollectManager.submitAppCrashLogInfo; the field names are the JSON keys.
 */
public class CrashLogJsonParse {
    /**
     * Gson reads these private fields directly, so renaming one changes its JSON key; an unset
     * field is null and left out by default.
     */
    private String msg;// 异常、崩溃堆栈信息
    private String cpu;// CPU架构列表
    private String ram;// 内存信息
    private String storage;// 存储信息

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    @Override
    public String toString() {
        return "CrashLogJsonParse{" + "msg='" + msg + '\'' + ", cpu='" + cpu + '\''
                + ", ram='" + ram + '\'' + ", storage='" + storage + '\'' + '}';
    }
}
