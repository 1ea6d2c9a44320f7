/*
 * Carries one device clock setting between Android components as a Parcelable. writeToParcel
 * flattens the seven fields, and CREATOR rebuilds an object through the Parcel constructor, which
 * reads them back in the same order. The rest is getters, setters and a toString for logging.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device clock: the time text, the time type, the time zone (index in hours plus an offset
 * in minutes) and whether the zone is applied. timestamp keeps the raw UTC seconds of a
 * new-platform device so the text can be rebuilt when its zone arrives later.
 */
public class DateTimeConfigInfo implements Parcelable {

    /**
     * Filled in by the setting calls: 256 on success, -257 when no device or login was given, and
     * 0 until one of them sets it.
     */
    private int nResult = 0;
    private int nTimeType = 0;
    /**
     * Defaults to false, so a new object says the zone is not applied.
     */
    private boolean timeZoneEnable;
    private int nTimeZoneIndex = 0;
    private String strTime;
    /**
     * Minutes added to the zone's whole hours; index 5 with offset 30 gives UTC+5:30.
     */
    private int nTimeOffset = 0;
    private long timestamp = 0L;

    public static final Creator<DateTimeConfigInfo> CREATOR = new Creator<DateTimeConfigInfo>() {
        @Override
        public DateTimeConfigInfo createFromParcel(Parcel in) {
            return new DateTimeConfigInfo(in);
        }

        @Override
        public DateTimeConfigInfo[] newArray(int size) {
            // The slots start as null until the caller fills them.
            return new DateTimeConfigInfo[size];
        }
    };

    public DateTimeConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DateTimeConfigInfo(Parcel in) {
        nResult = in.readInt();
        nTimeType = in.readInt();
        // The flag travels as one byte, 1 or 0; any nonzero byte reads back as true.
        timeZoneEnable = in.readByte() != 0;
        nTimeZoneIndex = in.readInt();
        // strTime may be null, and Parcel's string calls carry a null through unchanged.
        strTime = in.readString();
        nTimeOffset = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay the same as the constructor's reads; a field added in only one
        // place, or in a different spot, shifts every later read and misreads them.
        dest.writeInt(nResult);
        dest.writeInt(nTimeType);
        dest.writeByte((byte) (timeZoneEnable ? 1 : 0));
        dest.writeInt(nTimeZoneIndex);
        dest.writeString(strTime);
        dest.writeInt(nTimeOffset);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnTimeType() {
        return nTimeType;
    }

    public void setnTimeType(int nTimeType) {
        this.nTimeType = nTimeType;
    }

    public boolean isTimeZoneEnable() {
        return timeZoneEnable;
    }

    public void setTimeZoneEnable(boolean timeZoneEnable) {
        this.timeZoneEnable = timeZoneEnable;
    }

    public int getnTimeZoneIndex() {
        return nTimeZoneIndex;
    }

    public void setnTimeZoneIndex(int nTimeZoneIndex) {
        this.nTimeZoneIndex = nTimeZoneIndex;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public int getnTimeOffset() {
        return nTimeOffset;
    }

    public void setnTimeOffset(int nTimeOffset) {
        this.nTimeOffset = nTimeOffset;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "DateTimeConfigInfo{" +
                "nResult=" + nResult +
                ", nTimeType=" + nTimeType +
                ", timeZoneEnable=" + timeZoneEnable +
                ", nTimeZoneIndex=" + nTimeZoneIndex +
                ", strTime=" + strTime +
                ", nTimeOffset=" + nTimeOffset +
                ", timestamp=" + timestamp +
                "}";
    }
}
