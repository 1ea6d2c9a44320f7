/*
 * Describes one album video: device id, display name, file and thumbnail paths, id, date in
 * seconds, duration, and whether it came from audio recording. It also holds checkbox-visible and
 * selected flags for list display. It is Serializable, so all of these fields, including the UI
 * flags, are serialized together.
 */
package com.ralnoto.bjaf.entities;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumVideoInfo implements Serializable {
    private String mDeviceID;
    private String mDisplayName;
    private String mFilePath;
    private String mThumbPath;
    private long mDate;
    private long id;
    private long mDuration;

    private boolean isFromAudio; //true 表示来自音频录像

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Converts the stored seconds to milliseconds by multiplying by 1000 and formats in the
     * default time zone. For example, mDate 0 gives 1970-01-01 under UTC. Setting the date in
     * milliseconds would produce a far-future year.
     */
    public String formatDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDate * 1000));
    }

    /**
     * These UI flags are declared after methods but are ordinary instance fields. They start false
     * and are changed only through their setters.
     */
    private boolean mShowCheckBox;
    private boolean mSelect;

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public boolean isShowCheckBox() {
        return mShowCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.mShowCheckBox = showCheckBox;
    }

    public boolean isSelected() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
    }

    public boolean isFromAudio() {
        return isFromAudio;
    }

    public void setFromAudio(boolean fromAudio) {
        isFromAudio = fromAudio;
    }
}
