/*
 * Describes one album image: its display name, file and thumbnail paths, an id and a date in
 * seconds. Two UI flags record whether a checkbox is shown and whether the item is ticked. It is
 * Serializable, so every listed field, including the UI flags, goes along when the object is
 * serialized.
 */
package com.ralnoto.bjaf.entities;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumImageInfo implements Serializable{
    private String mDisplayName;
    private String mFilePath;
    private String mThumbPath;
    private long mDate;
    private long id;
    private boolean mShowCheckBox;
    private boolean mSelect;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Treats mDate as seconds and multiplies by 1000 for Date's milliseconds, then formats as a
     * day in the default time zone. For example, mDate 86400 gives 1970-01-02 under UTC. A new
     * formatter per call means no formatter state is shared between calls.
     */
    public String formatDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDate * 1000));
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
}
