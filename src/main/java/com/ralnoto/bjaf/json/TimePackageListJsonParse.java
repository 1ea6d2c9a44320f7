package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 时光缩影套餐列表返回体 (tlv/list). It also names the config and video servers of the time
 * backtracking service, without the "http://" prefix.
 */
public class TimePackageListJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * tlv_config_server : host:port
     * tlv_video_server : host:port
     * data : [{"disk_life_id":8,"device_id":0,"begin_time":1600000000,"end_time":1631536000,"is4g":false}]
     */

    private String tlv_config_server;
    private String tlv_video_server;
    private List<DataBean> data;

    public String getTlv_config_server() {
        return tlv_config_server;
    }

    public String getTlv_video_server() {
        return tlv_video_server;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One package. device_id 0 means the package is not bound to a device yet. Times are Unix
     * seconds.
     */
    public static class DataBean implements Parcelable {
        private int disk_life_id;
        private int device_id;
        private long begin_time;
        private long end_time;
        private boolean is4g;

        public int getDisk_life_id() {
            return disk_life_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public boolean isIs4g() {
            return is4g;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "disk_life_id=" + disk_life_id +
                    ", device_id=" + device_id +
                    ", begin_time=" + begin_time +
                    ", end_time=" + end_time +
                    ", is4g=" + is4g +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order must mirror the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.disk_life_id);
            dest.writeInt(this.device_id);
            dest.writeLong(this.begin_time);
            dest.writeLong(this.end_time);
            dest.writeByte(this.is4g ? (byte) 1 : (byte) 0);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.disk_life_id = in.readInt();
            this.device_id = in.readInt();
            this.begin_time = in.readLong();
            this.end_time = in.readLong();
            this.is4g = in.readByte() != 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
