package com.ralnoto.bjaf.utils.informationCollection;

import java.util.List;

/**
 * 设备列表操作日志
 * Built by LogCollectManager.createDeviceListLogJsonParse and serialized with Gson; the field names
 * are the JSON keys.
 */
public class DeviceListLogJsonParse {
    /**
     * Field names are the JSON keys; opty and code are 0 when unset, and 0 is none of the listed
     * operation types.
     */
    private int opty;// 操作类型 1：绑定 2：解绑 3：配置 4：获取设备列表
    private List<Integer> dids;// 设备id列表
    private int code;// 错误码

    public void setOpty(int opty) {
        this.opty = opty;
    }

    public void setDids(List<Integer> dids) {
        this.dids = dids;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "DeviceListLogJsonParse{" + "opty=" + opty + ", dids=" + dids + ", code=" + code + '}';
    }
}
