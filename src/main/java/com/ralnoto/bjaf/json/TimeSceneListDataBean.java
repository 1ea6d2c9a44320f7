package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one entry of a scene list: a string id, two numeric ids, a flag string, a control code,
 * create and update integers, a frame count, a size as a long and a nested TimeSceneDataBean. The
 * ctrl value is meant to be compared against the CTRL_TYPE constants. It implements Parcelable by
 * writing its own fields and then the nested scene through writeParcelable. Its Parcel constructor
 * reads them back in the same order, using TimeSceneDataBean's class loader for the scene.
 */
public class TimeSceneListDataBean implements Parcelable{
    /**
     * id : TP20220120083424
     * did : 1154
     * uid : ...
     * flag : UPLOAD_FINISH
     * ctrl : 0
     * create : 1642638865
     * update : 1642638886
     * frame : 806
     * size : 88258362
     * scene : {}
     */

    private String id;
    private int did;
    private int uid;
    private String flag;
    private int ctrl;
    private int create;
    private int update;
    private int frame;
    /**
     * A long, so byte counts above Integer.MAX_VALUE (2147483647) fit; the sample 88258362 would
     * fit either way.
     */
    private long size;
    /**
     * May be null; the parcel methods carry a null scene as a null marker.
     */
    private TimeSceneDataBean scene;
    /**
     * Control codes 0, 1 and 2. An unset ctrl reads as 0, the same as CTRL_TYPE_NORMAL.
     */
    public static final int CTRL_TYPE_NORMAL = 0;
    public static final int CTRL_TYPE_CLOSE = 1;
    public static final int CTRL_TYPE_DELETE = 2;
    //自定义的一个未知类型
    public static final int CTRL_TYPE_CUSTOM_INVALID = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCtrl() {
        return ctrl;
    }

    public void setCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public int getCreate() {
        return create;
    }

    public void setCreate(int create) {
        this.create = create;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public TimeSceneDataBean getScene() {
        return scene;
    }

    public void setScene(TimeSceneDataBean scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "TimeSceneListDataBean{" +
                "id='" + id + '\'' +
                ", did=" + did +
                ", uid=" + uid +
                ", flag='" + flag + '\'' +
                ", ctrl=" + ctrl +
                ", create=" + create +
                ", update=" + update +
                ", frame=" + frame +
                ", size=" + size +
                ", scene=" + scene +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly: string, two ints, string, four ints, long,
     * then the nested scene with its class name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.did);
        dest.writeInt(this.uid);
        dest.writeString(this.flag);
        dest.writeInt(this.ctrl);
        dest.writeInt(this.create);
        dest.writeInt(this.update);
        dest.writeInt(this.frame);
        dest.writeLong(this.size);
        dest.writeParcelable(this.scene, flags);
    }

    /**
     * Empty constructor for setter-based filling.
     */
    public TimeSceneListDataBean() {
    }

    protected TimeSceneListDataBean(Parcel in) {
        this.id = in.readString();
        this.did = in.readInt();
        this.uid = in.readInt();
        this.flag = in.readString();
        this.ctrl = in.readInt();
        this.create = in.readInt();
        this.update = in.readInt();
        this.frame = in.readInt();
        this.size = in.readLong();
        // The TimeSceneDataBean class loader lets Parcel find the nested class. This read returns
        // null if null was written.
        this.scene = in.readParcelable(TimeSceneDataBean.class.getClassLoader());
    }

    /**
     * Used when entries, or lists of them, are read from a Parcel.
     */
    public static final Parcelable.Creator<TimeSceneListDataBean> CREATOR = new Parcelable.Creator<TimeSceneListDataBean>() {
        @Override
        public TimeSceneListDataBean createFromParcel(Parcel source) {
            return new TimeSceneListDataBean(source);
        }

        @Override
        public TimeSceneListDataBean[] newArray(int size) {
            return new TimeSceneListDataBean[size];
        }
    };
}
