package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the reply of a one-step login: result and error codes, a first-login flag, a position
 * string and a nested DataBean with username, access token, user id, service flag and two
 * address-and-port pairs. Both the outer object and DataBean implement Parcelable, so the whole
 * reply can be passed between Android components. The outer writeToParcel stores its scalars, then
 * delegates to DataBean through writeParcelable. The Parcel constructor reads them back in that
 * order, rebuilding DataBean with its own class loader.
 */
public class OneKeyLoginJsonParse implements Parcelable {

    /**
     * result : 200
     * error_code : 0
     * first_login : true
     * user_position : ...
     * data : {"access_token":...,"user_id":...,"is_open_service":1,"ecs_ip":...,"ecs_port":30010}
     */

    private int result;
    private int error_code;
    /**
     * Defaults to false when absent, and is stored in a parcel as one byte.
     */
    private boolean first_login;
    private String user_position;
    /**
     * May be null. writeParcelable records a null marker and readParcelable then returns null, so
     * a reply without data still makes the round trip.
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

    public boolean isFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.error_code);
        // The flag becomes byte 1 for true and 0 for false. The constructor maps any nonzero byte
        // back to true.
        dest.writeByte(this.first_login ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_position);
        // Writes DataBean's class name followed by its own fields, nested inside this parcel.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Empty constructor for creating an instance that setters then fill.
     */
    public OneKeyLoginJsonParse() {
    }

    protected OneKeyLoginJsonParse(Parcel in) {
        this.result = in.readInt();
        this.error_code = in.readInt();
        this.first_login = in.readByte() != 0;
        this.user_position = in.readString();
        // Must stay last to match writeToParcel. The DataBean class loader lets Parcel resolve the
        // nested class by name.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<OneKeyLoginJsonParse> CREATOR = new Parcelable.Creator<OneKeyLoginJsonParse>() {
        @Override
        public OneKeyLoginJsonParse createFromParcel(Parcel source) {
            return new OneKeyLoginJsonParse(source);
        }

        @Override
        public OneKeyLoginJsonParse[] newArray(int size) {
            return new OneKeyLoginJsonParse[size];
        }
    };

    /**
     * Nested credentials and server addresses. It is parcelled on its own through writeToParcel
     * and the Parcel constructor, both of which start with username.
     */
    public static class DataBean implements Parcelable {
        /**
         * access_token : ...
         * user_id : ...
         * is_open_service : 1
         * ecs_ip : ...
         * ecs_port : 30010
         */

        private String username;
        private String access_token;
        private int user_id;
        private int is_open_service;
        private String ecs_ip;
        private int ecs_port;
        private String ecs_ip2;
        private int ecs_port2;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is string, string, int, int, string, int, string, int. The Parcel constructor
         * reads the same sequence, so any change here must be mirrored there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
            dest.writeString(this.access_token);
            dest.writeInt(this.user_id);
            dest.writeInt(this.is_open_service);
            dest.writeString(this.ecs_ip);
            dest.writeInt(this.ecs_port);
            dest.writeString(this.ecs_ip2);
            dest.writeInt(this.ecs_port2);
        }

        /**
         * Empty constructor for setter-based filling, alongside the Parcel one.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.username = in.readString();
            this.access_token = in.readString();
            this.user_id = in.readInt();
            this.is_open_service = in.readInt();
            this.ecs_ip = in.readString();
            this.ecs_port = in.readInt();
            this.ecs_ip2 = in.readString();
            this.ecs_port2 = in.readInt();
        }

        /**
         * Used by readParcelable in the outer class to rebuild DataBean once its class name is
         * resolved.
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
    }
}
