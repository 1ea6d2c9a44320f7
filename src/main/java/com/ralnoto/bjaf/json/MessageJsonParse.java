package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 消息列表返回体 (message/list). msg_ver is the version of the message list the server holds.
 */
public class MessageJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * msg_ver : 3
     * data : [{"message_id":12,"type":30,"message":"10086","time":1600000000,"status":10,"from_username":"user","share_id":5,"name":"camera","device_id":10086}]
     */

    private int msg_ver;
    private List<DataBean> data;

    public int getMsg_ver() {
        return msg_ver;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One message. What message holds depends on type: a device ID, a remaining count or a name.
     */
    public static class DataBean {
        private int message_id;
        private int type;
        private String message;
        /**
         * Unix seconds.
         */
        private long time;
        private int status;
        private String from_username;
        private int share_id;
        private String name;
        private int device_id;

        public int getMessage_id() {
            return message_id;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public String getFrom_username() {
            return from_username;
        }

        public int getShare_id() {
            return share_id;
        }

        public String getName() {
            return name;
        }

        public int getDevice_id() {
            return device_id;
        }
    }
}
