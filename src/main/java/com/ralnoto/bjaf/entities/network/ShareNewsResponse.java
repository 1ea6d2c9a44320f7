/*
 * Carries a response made of status codes, a list of share entries and optional expiry, notice and
 * free-event details, each detail held in its own nested static class. The outer object and every
 * nested bean implement Serializable, so an instance can go through Java serialization as a whole,
 * provided the list implementation is serializable too. Every member is a plain getter or setter
 * or a toString for logging; no method reads another field or validates a value. Some fields start
 * with non-null defaults, so readers can skip null checks until a setter stores null.
 */
package com.ralnoto.bjaf.entities.network;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as are the nested ShareNewBean, ExpiredBean, NoticeBean and FreeEventBean.
 */
public class ShareNewsResponse implements Serializable {

    /**
     * No explicit serialVersionUID is declared here or in the nested beans, so Java derives one
     * from each class's structure, and adding or removing a field changes it.
     */
    private int result;
    private int error_code;
    private int msg_ver;
    private int is_open_service;
    /**
     * Starts as an empty string, so getMark returns "" rather than null on a fresh instance;
     * setMark(null) still stores null.
     */
    private String mark = "";
    /**
     * Null until setData is called, so callers that iterate it must check for null first.
     */
    private List<ShareNewBean> data;
    /**
     * expired, notice and free_event are all null until set, even though their own classes give
     * their fields defaults.
     */
    private ExpiredBean expired;
    private NoticeBean notice;
    private FreeEventBean free_event;
    /**
     * Defaults to 10 on a fresh instance; any later setTips value replaces it.
     */
    private int tips = 10;
    private String google_link;

    public FreeEventBean getFree_event() {
        return free_event;
    }

    public void setFree_event(FreeEventBean free_event) {
        this.free_event = free_event;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getMsg_ver() {
        return msg_ver;
    }

    public void setMsg_ver(int msg_ver) {
        this.msg_ver = msg_ver;
    }

    public List<ShareNewBean> getData() {
        return data;
    }

    public void setData(List<ShareNewBean> data) {
        this.data = data;
    }

    public int getIs_open_service() {
        return is_open_service;
    }


    public ExpiredBean getExpired() {
        return expired;
    }

    public void setExpired(ExpiredBean expired) {
        this.expired = expired;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }

    public String getGoogle_link() {
        return google_link;
    }

    public void setGoogle_link(String google_link) {
        this.google_link = google_link;
    }

    @Override
    public String toString() {
        // Leaves out free_event, tips and google_link, so those values do not appear in logged
        // output.
        return "ShareNewsResponse{" + "result=" + result
                + ", error_code=" + error_code
                + ", msg_ver=" + msg_ver
                + ", is_open_service=" + is_open_service
                + ", mark='" + mark + '\''
                + ", data=" + data
                + ", expired=" + expired
                + ", notice=" + notice
                + '}';
    }

    /**
     * Share entry holding from_username where DeviceShareListResponse.ShareBean holds to_username,
     * plus device_id and device_model; ints default to 0 and strings to null.
     */
    public static class ShareNewBean implements Serializable {

        private int share_id;
        private String from_username;
        private int device_id;
        private String str;
        private int device_model;
        private int status;
        /**
         * Same three values as in DeviceShareListResponse.ShareBean; status is stored as given and
         * not checked against them.
         */
        public static final int SHARE_ACCEPT = 10;
        public static final int SHARE_ACCEPTED = 20;
        public static final int SHARE_REFUSE = 30;
        public int getShare_id() {
            return share_id;
        }

        public void setShare_id(int share_id) {
            this.share_id = share_id;
        }

        public String getFrom_username() {
            return from_username;
        }

        public void setFrom_username(String from_username) {
            this.from_username = from_username;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getDevice_model() {
            return device_model;
        }

        public void setDevice_model(int device_model) {
            this.device_model = device_model;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // The leading newline and tab make each entry start on its own indented line when the
            // data list is printed.
            return "\n\tShareNewBean{" + "share_id=" + share_id
                    + ", from_username='" + from_username + '\''
                    + ", device_id=" + device_id
                    + ", str='" + str + '\''
                    + ", device_model=" + device_model
                    + ", status=" + status
                    + '}';
        }
    }

    /**
     * Every field is initialised, strings to "" and ints to 0, so a freshly built instance returns
     * no nulls unless a setter is given null.
     */
    public static class ExpiredBean implements Serializable {

        private String type = "";
        private int service_id = 0;
        private int device_id = 0;
        private int disk_id = 0;
        private int day = 0;
        private String unbind_type = "";
        private int expire_time = 0;
        /**
         * Named values for type; setType accepts any string, and the default "" matches none of
         * them.
         */
        public static final String TYPE_SERVICE = "service";
        public static final String TYPE_DISK = "disk";
        public static final String TYPE_DISK_VIP = "disk-vip";
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getDisk_id() {
            return disk_id;
        }

        public void setDisk_id(int disk_id) {
            this.disk_id = disk_id;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getUnbind_type() {
            return unbind_type;
        }

        public void setUnbind_type(String unbind_type) {
            this.unbind_type = unbind_type;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        @Override
        public String toString() {
            return "ExpiredBean{" + "type='" + type + '\''
                    + ", service_id=" + service_id
                    + ", device_id=" + device_id
                    + ", disk_id=" + disk_id
                    + ", day=" + day
                    + ", unbind_type='" + unbind_type + '\''
                    + ", expire_time=" + expire_time
                    + '}';
        }
    }

    /**
     * type starts as "" while expire_time is left at Java's default of 0.
     */
    public static class NoticeBean implements Serializable {
        private String type = "";
        private int expire_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        @Override
        public String toString() {
            // Prints the label UpdataAiUcloudTipsInfo, not NoticeBean, so logs show these values
            // under that name.
            return "UpdataAiUcloudTipsInfo{" + "type='" + type + '\'' + ", expire_time=" + expire_time + '}';
        }
    }

    /**
     * Defaults are type 10 and empty strings for png and link, so the getters return non-null
     * values until a setter stores null.
     */
    public static class FreeEventBean implements Serializable {
        private int type = 10;
        private String png = "";
        private String link = "";

        public String getPng() {
            return png;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        @Override
        public String toString() {
            return "FreeEventBean{" +
                    "type='" + type + '\'' +
                    ", png='" + png + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

}
