/*
 * Holds a record-file listing: a result code, a count, a key string and a list of DataBean
 * entries. Each DataBean is an Android Parcelable, so it can be written to and rebuilt from a
 * Parcel, and a Comparable that orders entries by time with larger values first. Two getters
 * change stored values on the way out: getRec_type remaps the type for flagged or shared entries,
 * and getRec_time scales the stored time by 1000. writeToParcel and the Parcel constructor copy
 * the raw fields, so a Parcel round trip yields the same getter results as before.
 */
package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UCloudRecFileJsonParse {

    private int result;
    /**
     * Stored as given and never derived from data, so it can differ from data.size().
     */
    private int count;
    private String key;
    /**
     * Null until setData is called, so callers that iterate must check for null first.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The field order here is the order writeToParcel writes and the Parcel constructor reads; a
     * new field must be added to both at the same position.
     */
    public static class DataBean implements Parcelable, Comparable<DataBean> {

        private int id;
        private int user_id;
        private int device_id;
        private int channel;
        private int date;
        private int time;
        private String rec_size;
        private int rec_time_length;
        private int cam_type;
        private int pano_center_x;
        private int pano_center_y;
        private int pano_radius;
        private int rec_type;
        private int rand_num;
        private int bucket_index;
        private String file_name;
        private long rec_time;
        private int server_time;
        private String image_link;
        private String share_key;
        /**
         * Compared with 10 in getRec_type; any other value, including the default 0, leaves
         * rec_type unmapped unless share_key is non-empty.
         */
        private int isNew;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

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

        public String getRec_size() {
            return rec_size;
        }

        public void setRec_size(String rec_size) {
            this.rec_size = rec_size;
        }

        public int getRec_time_length() {
            return rec_time_length;
        }

        public void setRec_time_length(int rec_time_length) {
            this.rec_time_length = rec_time_length;
        }

        public int getCam_type() {
            return cam_type;
        }

        public void setCam_type(int cam_type) {
            this.cam_type = cam_type;
        }

        public int getPano_center_x() {
            return pano_center_x;
        }

        public void setPano_center_x(int pano_center_x) {
            this.pano_center_x = pano_center_x;
        }

        public int getPano_center_y() {
            return pano_center_y;
        }

        public void setPano_center_y(int pano_center_y) {
            this.pano_center_y = pano_center_y;
        }

        public int getPano_radius() {
            return pano_radius;
        }

        public void setPano_radius(int pano_radius) {
            this.pano_radius = pano_radius;
        }

        public int getRec_type() {
            // The raw rec_type is returned only when isNew is not 10 and share_key is null or
            // empty. For example isNew 0, share_key null and rec_type 2 give 2; isNew 10 with
            // rec_type 2 gives 3; a non-empty share_key with rec_type 7 gives 0.
            if (isNew != 10) {
                if (share_key == null || share_key.length() <= 0) {
                    return rec_type;
                }
            }
            // isNew为10或带有share_key时转换类型：1 -> 1，2 -> 3，其他 -> 0
            if (rec_type == 1) {
                return 1;
            } else if (rec_type == 2) {
                return 3;
            } else {
                return 0;
            }
        }

        /**
         * Stores the raw code while the mapping runs on each read, so setRec_type(getRec_type())
         * on a shared entry can change the stored value: 2 becomes 3, and the next read then maps
         * 3 to 0.
         */
        public void setRec_type(int rec_type) {
            this.rec_type = rec_type;
        }

        public int getRand_num() {
            return rand_num;
        }

        public void setRand_num(int rand_num) {
            this.rand_num = rand_num;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public long getRec_time() {
            // Scales on every read; rec_time is a long, so the product is computed in long, e.g. a
            // stored 1234 returns 1234000. setRec_time takes the unscaled value, so passing a
            // getRec_time result back in multiplies it by 1000 again.
            return rec_time * 1000;
        }

        public void setRec_time(long rec_time) {
            this.rec_time = rec_time;
        }

        public int getServer_time() {
            return server_time;
        }

        public void setServer_time(int server_time) {
            this.server_time = server_time;
        }

        public String getImage_link() {
            return image_link;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public String getShare_key() {
            return share_key;
        }

        public void setShare_key(String share_key) {
            this.share_key = share_key;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        /**
         * Declaring the private Parcel constructor removes Java's implicit no-argument
         * constructor, so this one keeps new DataBean() available.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // Returning 0 states that the parcel carries no file descriptors or other special
            // objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the raw fields rather than getter results, so rec_type and rec_time go out
            // unmapped and unscaled; the Parcel constructor reads them back in this same order and
            // with the same int, String and long kinds.
            dest.writeInt(this.id);
            dest.writeInt(this.user_id);
            dest.writeInt(this.device_id);
            dest.writeInt(this.channel);
            dest.writeInt(this.date);
            dest.writeInt(this.time);
            dest.writeString(this.rec_size);
            dest.writeInt(this.rec_time_length);
            dest.writeInt(this.cam_type);
            dest.writeInt(this.pano_center_x);
            dest.writeInt(this.pano_center_y);
            dest.writeInt(this.pano_radius);
            dest.writeInt(this.rec_type);
            dest.writeInt(this.rand_num);
            dest.writeInt(this.bucket_index);
            dest.writeString(this.file_name);
            dest.writeLong(this.rec_time);
            dest.writeInt(this.server_time);
            dest.writeString(this.image_link);
            dest.writeString(this.share_key);
            dest.writeInt(this.isNew);
        }

        /**
         * Parcel reads are positional, so this sequence must match writeToParcel exactly; one
         * missing or reordered read shifts every later value into the wrong field.
         */
        private DataBean(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readInt();
            this.device_id = in.readInt();
            this.channel = in.readInt();
            this.date = in.readInt();
            this.time = in.readInt();
            this.rec_size = in.readString();
            this.rec_time_length = in.readInt();
            this.cam_type = in.readInt();
            this.pano_center_x = in.readInt();
            this.pano_center_y = in.readInt();
            this.pano_radius = in.readInt();
            this.rec_type = in.readInt();
            this.rand_num = in.readInt();
            this.bucket_index = in.readInt();
            this.file_name = in.readString();
            this.rec_time = in.readLong();
            this.server_time = in.readInt();
            this.image_link = in.readString();
            this.share_key = in.readString();
            this.isNew = in.readInt();
        }

        /**
         * Android looks up this public static final CREATOR field to rebuild DataBean instances
         * and arrays from a Parcel.
         */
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

        @Override
        public int compareTo(DataBean o) {
            // Subtracts this.time from o.time, so a larger time sorts first: this.time 5 against
            // o.time 9 gives 4, which places this after o. Only time is compared, so entries with
            // equal time but a different date or id compare as equal.
            return o.getTime() - this.getTime();
        }
    }
}
