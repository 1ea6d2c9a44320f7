/*
 * Holds one point in time in two forms: a millisecond timestamp in lTime and calendar fields from
 * year down to millisecond. The long-based constructors derive the fields from the timestamp
 * through DatetimeUtils, and the six-field constructor derives the timestamp from the fields.
 * After construction the two forms are independent, since no setter recomputes the other.
 * Instances cross Android component boundaries as Parcelables, and the string methods print the
 * fields without zero padding, except for milliseconds.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class NVTime implements Parcelable {

    /**
     * Milliseconds: RecSegment stores seconds here multiplied by 1000 and reads them back divided
     * by 1000.
     */
    private long lTime;
    private short uYear;
    /**
     * One-based: the constructors add 1 to Calendar.MONTH, so January is stored as 1, not 0.
     */
    private short uMonth;
    private short uDay;
    private short uHour;
    private short uMin;
    private short uSec;
    private short uMs;

    /**
     * Parcel.readParcelable, as called in RecSegment, uses this to rebuild an instance through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<NVTime> CREATOR = new Parcelable.Creator<NVTime>() {
        public NVTime createFromParcel(Parcel in) {
            return new NVTime(in);
        }

        public NVTime[] newArray(int size) {
            return new NVTime[size];
        }
    };

    public static final String DATETIME_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATETIME_FORMAT2 = "yyyy-MM-dd HH:mm:ss.SSS";

    public NVTime() {
        lTime = 0;
        uYear = 0;
        uMonth = 0;
        uDay = 0;
        uHour = 0;
        uMin = 0;
        uSec = 0;
        uMs = 0;
    }

    public NVTime(long lTime) {
        this.lTime = lTime;
        // If no calendar comes back, every field is set to zero instead of an exception being
        // thrown.
        Calendar calendar = DatetimeUtils.dateFromTimestampMs(this.lTime);
        if (calendar != null) {
            uYear = (short) calendar.get(Calendar.YEAR);
            uMonth = (short) (calendar.get(Calendar.MONTH) + 1);
            uDay = (short) calendar.get(Calendar.DAY_OF_MONTH);
            uHour = (short) calendar.get(Calendar.HOUR_OF_DAY);
            uMin = (short) calendar.get(Calendar.MINUTE);
            uSec = (short) calendar.get(Calendar.SECOND);
            uMs = (short) calendar.get(Calendar.MILLISECOND);
        } else {
            uYear = 0;
            uMonth = 0;
            uDay = 0;
            uHour = 0;
            uMin = 0;
            uSec = 0;
            uMs = 0;
        }
    }

    public NVTime(long lTime, boolean withZone) {
        this.lTime = lTime;
        Calendar calendar;
        if (withZone) {
            calendar = DatetimeUtils.dateFromTimestampMsWithZone(this.lTime);
        } else {
            calendar = DatetimeUtils.dateFromTimestampMs(this.lTime);
        }

        if (calendar != null) {
            if (!withZone) {
                // Changing the zone makes Calendar recompute its fields, so the values read below
                // are GMT values, whatever zone the helper set.
                calendar.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
            }
            uYear = (short) calendar.get(Calendar.YEAR);
            uMonth = (short) (calendar.get(Calendar.MONTH) + 1);
            uDay = (short) calendar.get(Calendar.DAY_OF_MONTH);
            uHour = (short) calendar.get(Calendar.HOUR_OF_DAY);
            uMin = (short) calendar.get(Calendar.MINUTE);
            uSec = (short) calendar.get(Calendar.SECOND);
            uMs = (short) calendar.get(Calendar.MILLISECOND);
        } else {
            uYear = 0;
            uMonth = 0;
            uDay = 0;
            uHour = 0;
            uMin = 0;
            uSec = 0;
            uMs = 0;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: the long first, then seven ints narrowed
     * back to short. A change to either method must be mirrored in the other.
     */
    protected NVTime(Parcel in) {
        lTime = in.readLong();
        uYear = (short) in.readInt();
        uMonth = (short) in.readInt();
        uDay = (short) in.readInt();
        uHour = (short) in.readInt();
        uMin = (short) in.readInt();
        uSec = (short) in.readInt();
        uMs = (short) in.readInt();
    }

    public NVTime(short uYear, short uMonth, short uDay, short uHour, short uMin, short uSec) {
        this.uYear = uYear;
        this.uMonth = uMonth;
        this.uDay = uDay;
        this.uHour = uHour;
        this.uMin = uMin;
        this.uSec = uSec;
        // uMs is not a parameter and keeps its default of zero, while lTime is computed from the
        // six fields alone.
        this.lTime = DatetimeUtils.timestampFromDatetime(uYear, uMonth, uDay, uHour, uMin, uSec);
    }

    public long getlTime() {
        return lTime;
    }

    /**
     * Changes only the timestamp; the date fields keep their old values.
     */
    public void setlTime(long lTime) {
        this.lTime = lTime;
    }

    public short getuYear() {
        return uYear;
    }

    public void setuYear(short uYear) {
        this.uYear = uYear;
    }

    public short getuMonth() {
        return uMonth;
    }

    public void setuMonth(short uMonth) {
        this.uMonth = uMonth;
    }

    public short getuDay() {
        return uDay;
    }

    public void setuDay(short uDay) {
        this.uDay = uDay;
    }

    public short getuHour() {
        return uHour;
    }

    public void setuHour(short uHour) {
        this.uHour = uHour;
    }

    public short getuMin() {
        return uMin;
    }

    public void setuMin(short uMin) {
        this.uMin = uMin;
    }

    public short getuSec() {
        return uSec;
    }

    public void setuSec(short uSec) {
        this.uSec = uSec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lTime);
        // Each short is written as an int, and the Parcel constructor casts it back.
        dest.writeInt(uYear);
        dest.writeInt(uMonth);
        dest.writeInt(uDay);
        dest.writeInt(uHour);
        dest.writeInt(uMin);
        dest.writeInt(uSec);
        dest.writeInt(uMs);
    }

    @Override
    public String toString() {
        // The fields are joined unpadded, so hour 9, minute 3 and second 7 print as 9:3:7, and
        // milliseconds are dropped.
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec;
    }

    /**
     * Produces the same text as toString.
     */
    public String formatToString() {
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec;
    }

    public String formatToString2() {
        // Only milliseconds are padded to three digits: 7 becomes 007, 45 becomes 045, and 123
        // stays 123. The other fields stay unpadded.
        return uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMin + ":" + uSec + "." + ((uMs > 99) ? uMs : ((uMs > 9) ? "0" + uMs : ("00" + uMs)));
    }
}
