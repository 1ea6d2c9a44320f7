/*
 * Carries a short-video list response: a result code, a list of server endpoints and a list of
 * recording entries. All three types implement Parcelable so they can be written to a Parcel. Each
 * writeToParcel writes its fields in a fixed order, and the matching Parcel constructor reads them
 * back in exactly that order. The outer class nests the two bean lists through writeTypedList and
 * each bean's CREATOR.
 */
package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlarmShortVideoJsonParse implements Parcelable {

    private int result;
    private List<ServerBean> server;
    private List<ListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is result, server, list; the Parcel constructor must read in the same order or every
     * later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        // A null list is written as a length of -1, and createTypedArrayList then rebuilds it as
        // null rather than as an empty list.
        dest.writeTypedList(this.server);
        dest.writeTypedList(this.list);
    }

    /**
     * Leaves result at 0 and both lists null until the setters fill them.
     */
    public AlarmShortVideoJsonParse() {
    }

    protected AlarmShortVideoJsonParse(Parcel in) {
        this.result = in.readInt();
        // Each element is rebuilt by ServerBean.CREATOR or ListBean.CREATOR, which call that
        // bean's own Parcel constructor.
        this.server = in.createTypedArrayList(ServerBean.CREATOR);
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework uses it to build
     * instances and arrays when reading a parcel.
     */
    public static final Parcelable.Creator<AlarmShortVideoJsonParse> CREATOR = new Parcelable.Creator<AlarmShortVideoJsonParse>() {
        @Override
        public AlarmShortVideoJsonParse createFromParcel(Parcel source) {
            return new AlarmShortVideoJsonParse(source);
        }

        @Override
        public AlarmShortVideoJsonParse[] newArray(int size) {
            return new AlarmShortVideoJsonParse[size];
        }
    };

    /**
     * One server endpoint pair: an IP and port for video, an IP and port for download, plus a
     * bucket_index.
     */
    public static class ServerBean implements Parcelable {
        /**
         * video_port : 8054
         * download_port : 8053
         * bucket_index : 1
         */

        private String video_ip;
        /**
         * Ports are ints; the sample gives 8054 for video and 8053 for download.
         */
        private int video_port;
        private String download_ip;
        private int download_port;
        private int bucket_index;

        public String getVideo_ip() {
            return video_ip;
        }

        public void setVideo_ip(String video_ip) {
            this.video_ip = video_ip;
        }

        public int getVideo_port() {
            return video_port;
        }

        public void setVideo_port(int video_port) {
            this.video_port = video_port;
        }

        public String getDownload_ip() {
            return download_ip;
        }

        public void setDownload_ip(String download_ip) {
            this.download_ip = download_ip;
        }

        public int getDownload_port() {
            return download_port;
        }

        public void setDownload_port(int download_port) {
            this.download_port = download_port;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings and ints alternate here, and the Parcel constructor must follow the same
            // five-step order; a null IP round-trips as null.
            dest.writeString(this.video_ip);
            dest.writeInt(this.video_port);
            dest.writeString(this.download_ip);
            dest.writeInt(this.download_port);
            dest.writeInt(this.bucket_index);
        }

        public ServerBean() {
        }

        protected ServerBean(Parcel in) {
            this.video_ip = in.readString();
            this.video_port = in.readInt();
            this.download_ip = in.readString();
            this.download_port = in.readInt();
            this.bucket_index = in.readInt();
        }

        public static final Parcelable.Creator<ServerBean> CREATOR = new Parcelable.Creator<ServerBean>() {
            @Override
            public ServerBean createFromParcel(Parcel source) {
                return new ServerBean(source);
            }

            @Override
            public ServerBean[] newArray(int size) {
                return new ServerBean[size];
            }
        };
    }

    /**
     * One recording entry of nine ints; the sample shows rec_time_length 2 and rec_size 61478, and
     * this class states no units for them.
     */
    public static class ListBean implements Parcelable {
        /**
         * id : 6
         * date : 20190703
         * time : 1562146348
         * bucket_index : 1
         * rec_time_length : 2
         * rec_size : 61478
         * channel : 1
         * modify_time : 1562146350
         */

        private int id;
        private int date;
        private int time;
        private int bucket_index;
        private int rec_time_length;
        private int rec_size;
        private int channel;
        /**
         * user_id is missing from the sample above but still goes into the parcel, between channel
         * and modify_time.
         */
        private int user_id;
        private int modify_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * date is a plain int as sent; nothing here converts it.
         */
        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public int getRec_time_length() {
            return rec_time_length;
        }

        public void setRec_time_length(int rec_time_length) {
            this.rec_time_length = rec_time_length;
        }

        public int getRec_size() {
            return rec_size;
        }

        public void setRec_size(int rec_size) {
            this.rec_size = rec_size;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getModify_time() {
            return modify_time;
        }

        public void setModify_time(int modify_time) {
            this.modify_time = modify_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine ints in a fixed order. Adding a field to only one of writeToParcel and the
            // Parcel constructor shifts the rest: a new int written just before rec_size but never
            // read would land in rec_size, and rec_size's value would land in channel.
            dest.writeInt(this.id);
            dest.writeInt(this.date);
            dest.writeInt(this.time);
            dest.writeInt(this.bucket_index);
            dest.writeInt(this.rec_time_length);
            dest.writeInt(this.rec_size);
            dest.writeInt(this.channel);
            dest.writeInt(this.user_id);
            dest.writeInt(this.modify_time);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.date = in.readInt();
            this.time = in.readInt();
            this.bucket_index = in.readInt();
            this.rec_time_length = in.readInt();
            this.rec_size = in.readInt();
            this.channel = in.readInt();
            this.user_id = in.readInt();
            this.modify_time = in.readInt();
        }

        /**
         * Follows the same CREATOR pattern as the outer class; createTypedArrayList uses it when
         * the outer object is read back.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
