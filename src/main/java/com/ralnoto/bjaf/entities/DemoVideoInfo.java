/*
 * Holds one demo video entry, marked by its type as either a device or a course, and lets it move
 * between Android components inside a Parcel. Values arrive through the full constructor or the
 * setters. writeToParcel flattens all thirteen fields in a fixed order, and CREATOR rebuilds an
 * instance by handing the Parcel to the protected constructor, which reads the fields back in that
 * same order.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DemoVideoInfo implements Parcelable {

    /**
     * These are the values meant for the type field, but neither setType nor the constructors
     * check that type is one of them.
     */
    public static final int TYPE_POINT = 1;  //设备
    public static final int TYPE_COURSE = 2; //课程

    private String name;           //示例视频名称
    private int dev_id;            //设备id
    private int type;              //类型 1:点播设备 2:点播课程
    private String mrserver;
    private int id;                //课程ID
    private String password;       //密码
    private String link;
    private int port;              //端口
    /**
     * Declared among the other fields but written and read last in the parcel, after order, and
     * passed last to the full constructor.
     */
    private String msg;
    private String username;       //用户名
    private String image;          //示例视频图标(预览图)
    private int mrport;
    private int order;             //排序

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DemoVideoInfo() {
    }

    /**
     * Parameters follow the parcel order, with msg last, rather than the field order. Many
     * adjacent parameters share a type, such as port, mrport and order, so swapping two of them
     * still compiles and silently stores the wrong values.
     */
    public DemoVideoInfo(String name, int dev_id, int type, String mrserver, int id, String password, String link, int port, String username, String image, int mrport, int order, String msg) {
        this.name = name;
        this.dev_id = dev_id;
        this.type = type;
        this.mrserver = mrserver;
        this.id = id;
        this.password = password;
        this.link = link;
        this.port = port;
        this.username = username;
        this.image = image;
        this.mrport = mrport;
        this.order = order;
        this.msg = msg;
    }

    /**
     * Reads must mirror writeToParcel exactly, because each readString or readInt takes the next
     * value in the Parcel. If a field moves on one side only, every later field lands in the wrong
     * slot; for example, writing msg before order would make readInt meet a string where it
     * expects order.
     */
    protected DemoVideoInfo(Parcel in) {
        name = in.readString();
        dev_id = in.readInt();
        type = in.readInt();
        mrserver = in.readString();
        id = in.readInt();
        password = in.readString();
        link = in.readString();
        port = in.readInt();
        username = in.readString();
        image = in.readString();
        mrport = in.readInt();
        order = in.readInt();
        msg = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * whose slots are null.
     */
    public static final Creator<DemoVideoInfo> CREATOR = new Creator<DemoVideoInfo>() {
        @Override
        public DemoVideoInfo createFromParcel(Parcel in) {
            return new DemoVideoInfo(in);
        }

        @Override
        public DemoVideoInfo[] newArray(int size) {
            return new DemoVideoInfo[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public int getDev_id() {
        return dev_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMrserver(String mrserver) {
        this.mrserver = mrserver;
    }

    public String getMrserver() {
        return mrserver;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setMrport(int mrport) {
        this.mrport = mrport;
    }

    public int getMrport() {
        return mrport;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Starts with a line break, then a blank line and a tab, so each entry in a logged list of
        // these objects sits on its own indented line.
        return "\n" +
                "\n\tDemoVideoInfo{" +
                "name='" + name + '\'' +
                ", dev_id=" + dev_id +
                ", type=" + type +
                ", mrserver='" + mrserver + '\'' +
                ", id=" + id +
                ", password='" + password + '\'' +
                ", link='" + link + '\'' +
                ", port=" + port +
                ", msg=" + msg +
                ", username='" + username + '\'' +
                ", image='" + image + '\'' +
                ", mrport=" + mrport +
                ", order=" + order +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be appended here and read at the same position in the Parcel
        // constructor, or every value after it shifts.
        dest.writeString(name);
        dest.writeInt(dev_id);
        dest.writeInt(type);
        dest.writeString(mrserver);
        dest.writeInt(id);
        dest.writeString(password);
        dest.writeString(link);
        dest.writeInt(port);
        dest.writeString(username);
        dest.writeString(image);
        dest.writeInt(mrport);
        dest.writeInt(order);
        dest.writeString(msg);
    }
}
