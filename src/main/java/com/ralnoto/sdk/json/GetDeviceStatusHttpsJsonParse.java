/*
 * Holds a device status reply: a request id, an integer code, a message and a list of per-device
 * records. It stands alone rather than extending either header class, so it has no id, channel or
 * method id of its own. Every field passes through a plain getter and setter, and toString nests
 * each record's output inside the output of the list.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class GetDeviceStatusHttpsJsonParse {
    private String request_id;
    private int code;
    private String msg;
    /**
     * A list that was never set reads null and prints "devices=null"; an empty ArrayList prints
     * "devices=[]".
     */
    private List<DevicesObject> devices;

    public String getRequestId() {
        return request_id;
    }

    public void setRequestId(String request_id) {
        this.request_id = request_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DevicesObject> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesObject> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "GetDeviceStatusHttpsJsonParse{" +
                "request_id='" + request_id + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", devices=" + devices +
                '}';
    }

    /**
     * One device's state as seven ints, all passed through without range checks; a field that was
     * never set reads 0, which looks the same as a real 0.
     */
    public static class DevicesObject {
        private int device_id;
        private int status;
        private int alarm_status;
        private int update_status;
        private int update_interval_sec;
        private int update_ipc_version;
        private int ota_status;

        /**
         * These accessors keep the underscored field names, such as getDevice_id, unlike the outer
         * class's getRequestId, so callers must use these exact spellings.
         */
        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAlarm_status() {
            return alarm_status;
        }

        public void setAlarm_status(int alarm_status) {
            this.alarm_status = alarm_status;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public int getUpdate_interval_sec() {
            return update_interval_sec;
        }

        public void setUpdate_interval_sec(int update_interval_sec) {
            this.update_interval_sec = update_interval_sec;
        }

        public int getUpdate_ipc_version() {
            return update_ipc_version;
        }

        public void setUpdate_ipc_version(int update_ipc_version) {
            this.update_ipc_version = update_ipc_version;
        }

        public int getOta_status() {
            return ota_status;
        }

        public void setOta_status(int ota_status) {
            this.ota_status = ota_status;
        }

        /**
         * Lists all seven fields in declaration order, so a new field must be added here as well
         * before it appears in logs.
         */
        @Override
        public String toString() {
            return "DevicesObject{" +
                    "device_id=" + device_id +
                    ", status=" + status +
                    ", alarm_status=" + alarm_status +
                    ", update_status=" + update_status +
                    ", update_interval_sec=" + update_interval_sec +
                    ", update_ipc_version=" + update_ipc_version +
                    ", ota_status=" + ota_status +
                    '}';
        }
    }
}
