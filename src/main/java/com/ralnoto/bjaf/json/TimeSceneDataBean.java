package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one scene task: begin and real as longs, an int end, a text index and name, three interval
 * and duration integers, and a type string. It has a getter and setter for each field and a
 * toString listing all nine. Its Parcelable write and read methods share one field order.
 */
public class TimeSceneDataBean implements Parcelable{

    /**
     * begin : 1642562260
     * end : 86400
     * index : 12642273599
     * name : DOOR06_2022_01_19
     * next_task_interval : 0
     * real : 1642559400
     * task_duration : 86400
     * task_shot_interval : 10
     * type : video
     */

    private long begin;
    /**
     * end is an int while begin is a long. The sample values 86400 and 1642562260 both fit an int,
     * and an expression mixing the two is evaluated as long.
     */
    private int end;
    /**
     * Kept as text: the sample index 12642273599 is larger than Integer.MAX_VALUE (2147483647),
     * and a String carries it without overflow. Compare it as text or parse it to long.
     */
    private String index;
    private String name;
    private int next_task_interval;
    private long  real;
    private int task_duration;
    private int task_shot_interval;
    private String type;
    /**
     * Compare with TYPE_VIDEO.equals(type), so that a null type gives false instead of throwing.
     */
    public static final String TYPE_VIDEO = "video";

    public TimeSceneDataBean() {
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNext_task_interval() {
        return next_task_interval;
    }

    public void setNext_task_interval(int next_task_interval) {
        this.next_task_interval = next_task_interval;
    }

    public long getReal() {
        return real;
    }

    public void setReal(long real) {
        this.real = real;
    }

    public int getTask_duration() {
        return task_duration;
    }

    public void setTask_duration(int task_duration) {
        this.task_duration = task_duration;
    }

    public int getTask_shot_interval() {
        return task_shot_interval;
    }

    public void setTask_shot_interval(int task_shot_interval) {
        this.task_shot_interval = task_shot_interval;
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimeSceneDataBean{" +
                "begin=" + begin +
                ", end=" + end +
                ", index='" + index + '\'' +
                ", name='" + name + '\'' +
                ", next_task_interval=" + next_task_interval +
                ", real=" + real +
                ", task_duration=" + task_duration +
                ", task_shot_interval=" + task_shot_interval +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads long, int, string, string, int, long, int, int, string, matching writeToParcel.
     * Reading a long where an int was written would shift every later field.
     */
    protected TimeSceneDataBean(Parcel in) {
        this.begin = in.readLong();
        this.end = in.readInt();
        this.index = in.readString();
        this.name = in.readString();
        this.next_task_interval = in.readInt();
        this.real = in.readLong();
        this.task_duration = in.readInt();
        this.task_shot_interval = in.readInt();
        this.type = in.readString();
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.begin);
        dest.writeInt(this.end);
        dest.writeString(this.index);
        dest.writeString(this.name);
        dest.writeInt(this.next_task_interval);
        dest.writeLong(this.real);
        dest.writeInt(this.task_duration);
        dest.writeInt(this.task_shot_interval);
        dest.writeString(this.type);
    }

    /**
     * Rebuilds instances for Parcel readers, including the readParcelable call that
     * TimeSceneListDataBean makes for its scene field.
     */
    public static final Creator<TimeSceneDataBean> CREATOR = new Creator<TimeSceneDataBean>() {
        @Override
        public TimeSceneDataBean createFromParcel(Parcel source) {
            return new TimeSceneDataBean(source);
        }

        @Override
        public TimeSceneDataBean[] newArray(int size) {
            return new TimeSceneDataBean[size];
        }
    };
}
