/*
 * Wraps one cloud recording entry with its download status, download progress, list position and
 * selection state. It can be sent through an Android Parcel, and entries sort with the newest
 * recording time first.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;

/**
 * 封装 dataBean 及其下载和选择状态
 */
public class UCloudRecFileInfo implements Parcelable, Comparable<UCloudRecFileInfo> {
    public static int SELECT_STATUS_DEFAULT = 0;//默认状态
    public static int SELECT_STATUS_SELECT = 1;//被选择的
    public static int SELECT_STATUS_UNSELECT = 2;//没有被选择的
    public static int SELECT_STATUS_IS_EDIT = 3;//编辑模式，但未选择或者已选择
    private UCloudRecFileJsonParse.DataBean dataBean;//数据信息
    private int downloadStatus = 2; //下载状态
    private int downloadProgress = 0;//下载进度
    private int position;
    private int selectStatus = SELECT_STATUS_DEFAULT;

    public UCloudRecFileInfo() {
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. selectStatus is not part of
     * the parcel, so a rebuilt entry starts with SELECT_STATUS_DEFAULT.
     */
    private UCloudRecFileInfo(Parcel in) {
        dataBean = in.readParcelable(UCloudRecFileJsonParse.DataBean.class.getClassLoader());
        downloadStatus = in.readInt();
        downloadProgress = in.readInt();
        position = in.readInt();
    }

    /**
     * 获取选择的状态 默认 未选择 已选择
     */
    public int getSelectStatus() {
        return selectStatus;
    }

    /**
     * 设置选择的状态 默认 未选择 已选择
     */
    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public UCloudRecFileJsonParse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(UCloudRecFileJsonParse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must stay in step with the Parcel constructor.
        dest.writeParcelable(dataBean, 0);
        dest.writeInt(downloadStatus);
        dest.writeInt(downloadProgress);
        dest.writeInt(position);
    }

    public static final Creator<UCloudRecFileInfo> CREATOR = new Creator<UCloudRecFileInfo>() {
        @Override
        public UCloudRecFileInfo createFromParcel(Parcel in) {
            return new UCloudRecFileInfo(in);
        }

        @Override
        public UCloudRecFileInfo[] newArray(int size) {
            return new UCloudRecFileInfo[size];
        }
    };

    @Override
    public int compareTo(UCloudRecFileInfo o) {
        // Subtracts this entry's time from the other's, so a later time sorts first. For example,
        // this at 100 and the other at 200 gives 100, a positive value, which places this entry
        // after the other.
        return (int) (o.getDataBean().getRec_time() - getDataBean().getRec_time());
    }

    @Override
    public String toString() {
        // Leaves out position and selectStatus.
        return "UCloudRecFileInfo{" +
                "dataBean=" + dataBean +
                ", downloadStatus=" + downloadStatus +
                ", downloadProgress=" + downloadProgress +
                '}';
    }
}
