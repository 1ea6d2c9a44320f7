package com.ralnoto.bjaf.json;

/**
 * 设置用户所在区域返回体 (user/set-position). data.user_position is the area the server kept.
 */
public class SetUserAreaJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : {"user_position":"cn"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_position;

        public String getUser_position() {
            return user_position;
        }
    }
}
