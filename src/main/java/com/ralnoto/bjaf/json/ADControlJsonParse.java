/*
 * Holds one ad-control response as plain fields, each with a getter and a setter, so values sent
 * by the server can be read by name elsewhere. The class runs no logic: it checks no ranges,
 * applies no defaults beyond Java's own and ties no field to another. Most field names follow the
 * keys in the sample at the top of the class, while a few accessors use camelCase names that
 * differ from their fields.
 */
package com.ralnoto.bjaf.json;

public class ADControlJsonParse {

    /**
     * plaza : 0
     * demo_type : 0
     * type : 35
     * rest_time : 0
     * overtime : 0
     * show_max_times_per_day : 2
     * cross_bottom_url :
     * ad_free_switch : false
     * ad_free_time : 0
     * show_interval : 120
     * banner_type : 1
     * commerce_ad_switch : 0
     * ad_free_day : 0
     * result : 104
     * easy_login_switch : false
     */

    /**
     * 免广告功能开启状态
     */
    private boolean ad_free_switch;
    /**
     * 免广告功能有效时间
     */
    private int ad_free_time;
    /**
     * banner 展示时长
     */
    private int rest_time;
    /**
     * 请求异常的超时时间
     */
    private int overtime;
    /**
     * 自己使用的  用于控制是否弹出跳转广场的广告
     */
    private int plaza;
    /**
     * 开启冷启动计时 冷启动计时时长(暂定)
     */
    private int warm_start_time;
    /**
     * 横幅的广告位显示类型，1：展示小讯，2：展示公告链接网页，0：全部都不展示
     */
    private int banner_type;
    /**
     * 广告频次设置
     */
    private int frequency;
    /**
     * 视频流异常时 ，暂停请求广告接口  时间 单位秒
     */
    private int interval;

    /**
     * 冷启动开屏广告展示次数
     */
    private int warm_start_count;

    /**
     * 冷启动时长开关
     * */
    private boolean warm_start_off;

    /**
     * 积分功能开关
     * */
    private boolean integral_switch;

    /**
     * Status code of the response; the sample at the top carries 104, and nothing in this class
     * interprets it.
     */
    private int result;
    /**
     * 商城广告显示开关 1: 后台控制显示，0: 不显示
     */
    private int commerce_ad_switch;
    /**
     * cross_bottom_url : 平板端需要用到
     */
    private String cross_bottom_url;
    /**
     * demo_type : 0 对演示设备的控制 0:正常登录 ,  1:点击图片弹出无设备提示  ,2 : 点击图片成功登录无设备账号
     */
    private int demo_type;
    /**
     * 是否显示闪屏界面
     */
    private int splash_type;
    /**
     * 显示间隔  单位秒
     */
    private int show_interval;
    /**
     * 每日最大显示次数
     */
    private int show_max_times_per_day;
    /**
     * type : 35
     */
    private int type;
    /**
     * 广告展示时长
     */
    private int duration;
    /**
     * 4G预览的控制时长，单位S
     */
    private int preview_4g_interval;
    /**
     * Has no comment of its own; it sits beside ad_free_switch and ad_free_time in the sample,
     * where all three are off or zero.
     */
    private int ad_free_day;
    /**
     * 广告显示频率
     * 0表示不限制次数都显示
     * 1表示一天只显示一次广告
     */
    private int ad_frequency;
    /**
     * easy_login_switch : false
     */
    private boolean easy_login_switch;

    /**
     * Until a setter or parser fills them, the int fields hold 0, the booleans false and
     * cross_bottom_url null, so a 0 read here cannot be told apart from a value never sent.
     */
    public int getAd_free_day() {
        return ad_free_day;
    }

    public void setAd_free_day(int ad_free_day) {
        this.ad_free_day = ad_free_day;
    }

    public boolean isAd_free_switch() {
        return ad_free_switch;
    }

    public void setAd_free_switch(boolean ad_free_switch) {
        this.ad_free_switch = ad_free_switch;
    }

    public int getAd_free_time() {
        return ad_free_time;
    }

    public void setAd_free_time(int ad_free_time) {
        this.ad_free_time = ad_free_time;
    }

    public int getAd_frequency() {
        return ad_frequency;
    }

    public void setAd_frequency(int ad_frequency) {
        this.ad_frequency = ad_frequency;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public int getCommerce_ad_switch() {
        return commerce_ad_switch;
    }

    public void setCommerce_ad_switch(int commerce_ad_switch) {
        this.commerce_ad_switch = commerce_ad_switch;
    }

    public String getCross_bottom_url() {
        return cross_bottom_url;
    }

    public void setCross_bottom_url(String cross_bottom_url) {
        this.cross_bottom_url = cross_bottom_url;
    }

    public int getDemo_type() {
        return demo_type;
    }

    public void setDemo_type(int demo_type) {
        this.demo_type = demo_type;
    }

    public boolean isEasy_login_switch() {
        return easy_login_switch;
    }

    public void setEasy_login_switch(boolean easy_login_switch) {
        this.easy_login_switch = easy_login_switch;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getPlaza() {
        return plaza;
    }

    public void setPlaza(int plaza) {
        this.plaza = plaza;
    }

    /**
     * The accessor is named getPreview4gInterval while the field is preview_4g_interval, so code
     * that goes by field name and code that goes by property name see different names.
     */
    public int getPreview4gInterval() {
        return preview_4g_interval;
    }

    public void setPreview4gInterval(int preview_4g_interval) {
        this.preview_4g_interval = preview_4g_interval;
    }

    public int getRest_time() {
        return rest_time;
    }

    public void setRest_time(int rest_time) {
        this.rest_time = rest_time;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The field comment gives show_interval in seconds, so the sample's 120 means two minutes.
     */
    public int getShow_interval() {
        return show_interval;
    }

    public void setShow_interval(int show_interval) {
        this.show_interval = show_interval;
    }

    /**
     * The sample pairs 2 showings per day with a 120-second show_interval; this class itself
     * enforces neither limit.
     */
    public int getShow_max_times_per_day() {
        return show_max_times_per_day;
    }

    public void setShow_max_times_per_day(int show_max_times_per_day) {
        this.show_max_times_per_day = show_max_times_per_day;
    }

    public int getType() {
        return type;
    }

    /**
     * The sample gives 35 here; the class attaches no meaning to the number.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getWarm_start_time() {
        return warm_start_time;
    }

    public void setWarm_start_time(int warm_start_time) {
        this.warm_start_time = warm_start_time;
    }

    /**
     * duration has no entry in the sample above, so it stays 0 unless set.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * CamelCase accessor over the snake_case field warm_start_count; the same split holds for
     * warm_start_off and integral_switch below.
     */
    public int getWarmStartCount() {
        return warm_start_count;
    }

    public void setWarmStartCount(int warm_start_count) {
        this.warm_start_count = warm_start_count;
    }

    /**
     * warm_start_off is false until set, and no code here links it to warm_start_time or
     * warm_start_count.
     */
    public boolean isWarmStartOff() {
        return warm_start_off;
    }

    public void setWarmStartOff(boolean warm_start_off) {
        this.warm_start_off = warm_start_off;
    }

    public int getSplash_type() {
        return splash_type;
    }

    public void setSplash_type(int splash_type) {
        this.splash_type = splash_type;
    }

    public boolean isIntegralSwitch() {
        return integral_switch;
    }

    public void setIntegralSwitch(boolean integral_switch) {
        this.integral_switch = integral_switch;
    }
}
