/*
 * Holds the decoded login reply: a result code, an error code, two timing integers, a position
 * string and a nested DataBean. The DataBean carries an access token, a user id, a service flag,
 * two address-and-port pairs and a username. It is a plain holder with matching getters and
 * setters and no Parcelable support, so it cannot be put into a Bundle as a Parcelable.
 */
package com.ralnoto.bjaf.json;

/**
 * 登录json解析
 */
public class LoginJsonParse {

    /**
     * result : 200
     * error_code : -1
     * remaining_time : 86399
     * data : {"access_token":...,"user_id":...,"is_open_service":1,"ecs_ip":...,"ecs_port":30010}
     */

    private int result;
    private int error_code;
    /**
     * Integers are stored as sent, for example 86399 in the sample. This class does no unit
     * conversion, and a missing key leaves 0.
     */
    private int remaining_time;
    /**
     * expire is a separate integer from remaining_time; both default to 0 when absent.
     */
    private int expire;
    private String user_position;
    /**
     * Null until set, so check getData before reading the token or address fields.
     */
    private DataBean data;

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

    public int getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(int remaining_time) {
        this.remaining_time = remaining_time;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getUser_position() {
        return user_position;
    }

    public void setUser_position(String user_position) {
        this.user_position = user_position;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * access_token : ...
         * user_id : ...
         * is_open_service : 1
         * ecs_ip : ...
         * ecs_port : 30010
         */

        private String access_token;
        private int user_id;
        private int is_open_service;
        private String ecs_ip;
        /**
         * Port kept as an int with no range check; the sample shows 30010.
         */
        private int ecs_port;

        /**
         * A second address-and-port pair sits beside ecs_ip and ecs_port. Nothing here chooses
         * between them, and unset values stay null and 0.
         */
        private String ecs_ip2;
        private int ecs_port2;
        private String username;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIs_open_service() {
            return is_open_service;
        }

        public void setIs_open_service(int is_open_service) {
            this.is_open_service = is_open_service;
        }

        public String getEcs_ip() {
            return ecs_ip;
        }

        public void setEcs_ip(String ecs_ip) {
            this.ecs_ip = ecs_ip;
        }

        public int getEcs_port() {
            return ecs_port;
        }

        public void setEcs_port(int ecs_port) {
            this.ecs_port = ecs_port;
        }

        public String getEcs_ip2() {
            return ecs_ip2;
        }

        public void setEcs_ip2(String ecs_ip2) {
            this.ecs_ip2 = ecs_ip2;
        }

        public int getEcs_port2() {
            return ecs_port2;
        }

        public void setEcs_port2(int ecs_port2) {
            this.ecs_port2 = ecs_port2;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }
}
