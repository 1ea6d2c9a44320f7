/*
 * Holds a device-list response: the status fields result and error_code, account flags such as
 * set_username and renew_token, a list of devices as DataBean entries and a list of new share
 * records of type ShareNewsResponse.ShareNewBean. All members are plain fields with matching
 * getters and setters; no value is checked or converted, so the meaning of each code is left to
 * callers. Boolean getters use the is prefix, and any field whose setter is never called keeps its
 * Java default of 0, false or null.
 */
package com.ralnoto.bjaf.json;

import com.ralnoto.bjaf.entities.network.ShareNewsResponse;

import java.util.List;

public class UserDeivceListJsonParse {

    /**
     * result:获取设备列表结果
     * error_code:错误码
     * user_id:用户id
     * set_username:表示是否需要完善昵称 true表示需要设置
     * renew_token:表示客户端应该更新一下令牌
     * wx_mark:绑定微信客服的标记位
     * opinion_switch:意见反馈开关
     * data:设备列表数据
     * data_share:新的分享信息，没有则无该字段
     */

    private int result;
    private int error_code;
    private int user_id;
    /**
     * serve does not appear in the field list above; only its int value is kept here.
     */
    private int serve;
    /**
     * Defaults to false, so an instance whose setter was never called reads as no nickname needed;
     * renew_token below behaves the same way.
     */
    private boolean set_username;
    private boolean renew_token;
    /**
     * wx_mark and opinion_switch are plain ints with no named constants in this file, so their
     * codes are interpreted by callers.
     */
    private int wx_mark;
    private int opinion_switch;
    private List<DataBean> data;
    /**
     * If setData_share is never called, as when share data is absent, getData_share returns null,
     * so callers must handle null as well as an empty list.
     */
    private List<ShareNewsResponse.ShareNewBean> data_share;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getServe() {
        return serve;
    }

    public void setServe(int serve) {
        this.serve = serve;
    }

    public boolean isSet_username() {
        return set_username;
    }

    public void setSet_username(boolean set_username) {
        this.set_username = set_username;
    }

    public boolean isRenew_token() {
        return renew_token;
    }

    public void setRenew_token(boolean renew_token) {
        this.renew_token = renew_token;
    }

    public int getWx_mark() {
        return wx_mark;
    }

    public void setWx_mark(int wx_mark) {
        this.wx_mark = wx_mark;
    }

    public int getOpinion_switch() {
        return opinion_switch;
    }

    public void setOpinion_switch(int opinion_switch) {
        this.opinion_switch = opinion_switch;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<ShareNewsResponse.ShareNewBean> getData_share() {
        return data_share;
    }

    public void setData_share(List<ShareNewsResponse.ShareNewBean> data_share) {
        this.data_share = data_share;
    }

    /**
     * One device entry. tlv_type is the only field not named in the list above; every other field
     * matches one line of it.
     */
    public static class DataBean {
        /**
         * device_id:设备ID
         * group_id:设备组ID
         * device_account:设备账号
         * device_password:设备密码
         * nickname:昵称
         * service_id:连接设备的服务器ID
         * device_model:设备型号
         * ver:用户与设备相关的属性位
         * rand_key:设备端生成的随机密钥
         * type:设备的类型
         * model:序列号
         * public_key:公钥
         * permission:权限
         */

        private int tlv_type;
        private int group_id;
        private int device_id;
        private String device_account;
        private String device_password;
        private String nickname;
        private int service_id;
        /**
         * device_model is an int code, while model below holds a String, so the two are separate
         * values and not interchangeable.
         */
        private int device_model;
        /**
         * Kept as a whole int; no method here reads a single bit, so testing one is left to
         * callers.
         */
        private int ver;
        private String rand_key;
        private int type;
        private String model;
        private String public_key;
        /**
         * Declared long rather than int, giving 64 bits; copying it into an int would drop the
         * upper 32 bits.
         */
        private long permission;

        public int getTlv_type() {
            return tlv_type;
        }

        public void setTlv_type(int tlv_type) {
            this.tlv_type = tlv_type;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public String getDevice_account() {
            return device_account;
        }

        public void setDevice_account(String device_account) {
            this.device_account = device_account;
        }

        public String getDevice_password() {
            return device_password;
        }

        public void setDevice_password(String device_password) {
            this.device_password = device_password;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getDevice_model() {
            return device_model;
        }

        public void setDevice_model(int device_model) {
            this.device_model = device_model;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public String getRand_key() {
            return rand_key;
        }

        public void setRand_key(String rand_key) {
            this.rand_key = rand_key;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPublic_key() {
            return public_key;
        }

        public void setPublic_key(String public_key) {
            this.public_key = public_key;
        }

        public long getPermission() {
            return permission;
        }

        public void setPermission(long permission) {
            this.permission = permission;
        }
    }
}
