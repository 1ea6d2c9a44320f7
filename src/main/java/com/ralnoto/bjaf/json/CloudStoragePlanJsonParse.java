/*
 * Holds one purchased service plan as returned by the server: ids, a text introduction, begin and
 * end times kept as strings, record retention and resolution numbers, a device id, two counters
 * and a binding status. Values arrive through setters or field writes and are read back unchanged
 * through getters. The class can travel in an Android Parcel, where writeToParcel and the Parcel
 * constructor handle all eleven fields in one shared order.
 */
package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取已购买的套餐返回体
 */
public class CloudStoragePlanJsonParse implements Parcelable {

    /**
     * service_id : 1
     * product_id : 1
     * introduction : 服务有效期365天,当前可用额度已扣除
     * begin_time : 2020-11-11
     * end_time : 2021-06-01
     * record_save_day : 1
     * record_resolution : 1080
     * device_id : 1
     * brain : 1000
     * notice : 10
     * bind_status:1
     */

    private int service_id;
    private int product_id;

    private String introduction; //服务说明
    /**
     * These are kept as raw text with no parsing or range check here. Comparing begin and end
     * needs the caller to parse them first.
     */
    private String begin_time; //服务开始时间
    private String end_time; //服务结束时间
    /**
     * Plain ints taken as given; this class sets no unit or allowed range for them.
     */
    private int record_save_day;
    private int record_resolution;

    private int device_id;
    private int brain;
    private int notice;
    /**
     * Stays 0 when the reply lacks bind_status, so a 0 cannot be told apart from a missing value.
     */
    private int bind_status;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getRecord_save_day() {
        return record_save_day;
    }

    public void setRecord_save_day(int record_save_day) {
        this.record_save_day = record_save_day;
    }

    public int getRecord_resolution() {
        return record_resolution;
    }

    public void setRecord_resolution(int record_resolution) {
        this.record_resolution = record_resolution;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getBrain() {
        return brain;
    }

    public void setBrain(int brain) {
        this.brain = brain;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two ints, three strings, then six ints. The Parcel constructor must read the same
     * types in the same sequence, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.service_id);
        dest.writeInt(this.product_id);
        dest.writeString(this.introduction);
        dest.writeString(this.begin_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.record_save_day);
        dest.writeInt(this.record_resolution);
        dest.writeInt(this.device_id);
        dest.writeInt(this.brain);
        dest.writeInt(this.notice);
        dest.writeInt(this.bind_status);
    }

    /**
     * The empty constructor lets code create an instance and fill it through setters.
     */
    public CloudStoragePlanJsonParse() {
    }

    protected CloudStoragePlanJsonParse(Parcel in) {
        this.service_id = in.readInt();
        this.product_id = in.readInt();
        this.introduction = in.readString();
        this.begin_time = in.readString();
        this.end_time = in.readString();
        this.record_save_day = in.readInt();
        this.record_resolution = in.readInt();
        this.device_id = in.readInt();
        this.brain = in.readInt();
        this.notice = in.readInt();
        this.bind_status = in.readInt();
    }

    /**
     * Used by the Parcel framework to rebuild instances through the protected constructor and to
     * allocate typed arrays when reading lists.
     */
    public static final Creator<CloudStoragePlanJsonParse> CREATOR = new Creator<CloudStoragePlanJsonParse>() {
        @Override
        public CloudStoragePlanJsonParse createFromParcel(Parcel source) {
            return new CloudStoragePlanJsonParse(source);
        }

        @Override
        public CloudStoragePlanJsonParse[] newArray(int size) {
            return new CloudStoragePlanJsonParse[size];
        }
    };
}
