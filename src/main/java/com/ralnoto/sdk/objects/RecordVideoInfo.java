/*
 * Holds a recorded video file plus its RecSegment, sends both through an Android Parcel, and sorts
 * records by segment start time. The superclass fields are written first and the segment after
 * them.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordVideoInfo extends RecordFileInfo implements Comparable {
    private RecSegment recSegment = null;

    public RecordVideoInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, so a change to one needs the same change here.
     */
    protected RecordVideoInfo(Parcel in) {
        super(in);
        recSegment = in.readParcelable(RecSegment.class.getClassLoader());
    }

    public RecSegment getRecSegment() {
        return recSegment;
    }

    /**
     * A non-null segment also renames the file to its segment ID, so ID 42 gives "42". Null clears
     * the segment but keeps the old name.
     */
    public void setRecSegment(RecSegment recSegment) {
        this.recSegment = recSegment;
        if (recSegment != null) {
            setStrFileName(recSegment.getnSegmentID() + "");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.recSegment, flags);
    }

    public static final Parcelable.Creator<RecordVideoInfo> CREATOR = new Parcelable.Creator<RecordVideoInfo>() {
        @Override
        public RecordVideoInfo createFromParcel(Parcel in) {
            return new RecordVideoInfo(in);
        }

        @Override
        public RecordVideoInfo[] newArray(int size) {
            return new RecordVideoInfo[size];
        }
    };

    /**
     * Sorts the start time's decimal text in ascending order, not its numeric value, so "99" comes
     * after "100". Both segments must be set, or this throws NullPointerException.
     */
    @Override
    public int compareTo(Object obj) {
        return -String.valueOf(((RecordVideoInfo) obj).getRecSegment().getNvtStartTime().getlTime())
                .compareToIgnoreCase(String.valueOf(this.recSegment.getNvtStartTime().getlTime()));
    }
}
