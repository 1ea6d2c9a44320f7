/*
 * Carries one record file's details as a mutable bean. Every field starts at a usable default, so
 * a no-argument instance can be filled by setters one field at a time. The Parcel constructor and
 * writeToParcel form a positional format with no field names or tags. CREATOR is what Android
 * calls to rebuild an instance when one is read back out of a Parcel.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One record file found on a device or on the cloud: its id, name and size, its length in
 * seconds, its start and end time of day, its download state and progress, and the timestamp (ms)
 * of its start. nFileSource tells the player where the file lives (see HSRecFileInfo.FS_*).
 * writeToParcel and the Parcel constructor write and read every field in the same order; a
 * subclass (RecordVideoInfo) appends its own after them.
 */
public class RecordFileInfo implements Parcelable {
    /**
     * Public and without a getter or setter, so callers read and assign it directly; it is still
     * the first value written to the Parcel and the first read back.
     */
    public int nFileSource = 0;
    private int nFileID = 0;
    /**
     * Starts as an empty string rather than null, so callers see '' until a name is set. A null
     * set later is written by writeString as null and comes back as null, not ''.
     */
    private String strFileName = "";
    private int nFileSize = 0;
    private int uFileTimeLen = 0;
    /**
     * Start and end times are kept as separate hour, minute and second ints with no range check,
     * so whatever a setter receives is stored and parceled as is.
     */
    private int uStartHour = 0;
    private int uStartMin = 0;
    private int uStartSec = 0;
    private int uEndHour = 0;
    private int uEndMin = 0;
    private int uEndSec = 0;
    /** Download state as the players' record lists read it: 2 not downloaded, -2 connecting, 0 downloading, 1 done, -1 failed. */
    private int nFileState = 2;
    private int nFileDownloadProgress = 0;
    /**
     * Kept as a long and written with writeLong, so millisecond values beyond the int range
     * survive the Parcel round trip.
     */
    private long fileTimestamp = 0;

    /**
     * Both methods only delegate: createFromParcel passes the Parcel to the protected constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RecordFileInfo> CREATOR = new Parcelable.Creator<RecordFileInfo>() {
        @Override
        public RecordFileInfo createFromParcel(Parcel in) {
            return new RecordFileInfo(in);
        }

        @Override
        public RecordFileInfo[] newArray(int size) {
            return new RecordFileInfo[size];
        }
    };

    public RecordFileInfo() {
    }

    /**
     * Each read must match writeToParcel in type and position. A field inserted in only one of the
     * two shifts every later read, including whatever a subclass reads after calling this
     * constructor.
     */
    protected RecordFileInfo(Parcel in) {
        nFileSource = in.readInt();
        nFileID = in.readInt();
        strFileName = in.readString();
        nFileSize = in.readInt();
        uFileTimeLen = in.readInt();
        uStartHour = in.readInt();
        uStartMin = in.readInt();
        uStartSec = in.readInt();
        uEndHour = in.readInt();
        uEndMin = in.readInt();
        uEndSec = in.readInt();
        nFileState = in.readInt();
        nFileDownloadProgress = in.readInt();
        fileTimestamp = in.readLong();
    }

    /**
     * Writes the base fields only. strFileName is the one value that can carry null, and
     * fileTimestamp is the one long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nFileSource);
        dest.writeInt(nFileID);
        dest.writeString(strFileName);
        dest.writeInt(nFileSize);
        dest.writeInt(uFileTimeLen);
        dest.writeInt(uStartHour);
        dest.writeInt(uStartMin);
        dest.writeInt(uStartSec);
        dest.writeInt(uEndHour);
        dest.writeInt(uEndMin);
        dest.writeInt(uEndSec);
        dest.writeInt(nFileState);
        dest.writeInt(nFileDownloadProgress);
        dest.writeLong(fileTimestamp);
    }

    /**
     * 0 because no field written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getnFileID() {
        return nFileID;
    }

    public void setnFileID(int nFileID) {
        this.nFileID = nFileID;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public int getnFileSize() {
        return nFileSize;
    }

    public void setnFileSize(int nFileSize) {
        this.nFileSize = nFileSize;
    }

    public int getuFileTimeLen() {
        return uFileTimeLen;
    }

    public void setuFileTimeLen(int uFileTimeLen) {
        this.uFileTimeLen = uFileTimeLen;
    }

    public int getuStartHour() {
        return uStartHour;
    }

    public void setuStartHour(int uStartHour) {
        this.uStartHour = uStartHour;
    }

    public int getuStartMin() {
        return uStartMin;
    }

    public void setuStartMin(int uStartMin) {
        this.uStartMin = uStartMin;
    }

    public int getuStartSec() {
        return uStartSec;
    }

    public void setuStartSec(int uStartSec) {
        this.uStartSec = uStartSec;
    }

    public int getuEndHour() {
        return uEndHour;
    }

    public void setuEndHour(int uEndHour) {
        this.uEndHour = uEndHour;
    }

    public int getuEndMin() {
        return uEndMin;
    }

    public void setuEndMin(int uEndMin) {
        this.uEndMin = uEndMin;
    }

    public int getuEndSec() {
        return uEndSec;
    }

    public void setuEndSec(int uEndSec) {
        this.uEndSec = uEndSec;
    }

    public int getnFileState() {
        return nFileState;
    }

    public void setnFileState(int nFileState) {
        this.nFileState = nFileState;
    }

    public int getnFileDownloadProgress() {
        return nFileDownloadProgress;
    }

    public void setnFileDownloadProgress(int nFileDownloadProgress) {
        this.nFileDownloadProgress = nFileDownloadProgress;
    }

    public long getFileTimestamp() {
        return fileTimestamp;
    }

    public void setFileTimestamp(long fileTimestamp) {
        this.fileTimestamp = fileTimestamp;
    }

    /**
     * Times print as hour:min:sec without zero padding, so a start of 9, 5, 0 shows as
     * start=9:5:0; only the file name is quoted.
     */
    @Override
    public String toString() {
        return "RecordFileInfo{" +
                "nFileSource=" + nFileSource +
                ", nFileID=" + nFileID +
                ", strFileName='" + strFileName + '\'' +
                ", nFileSize=" + nFileSize +
                ", uFileTimeLen=" + uFileTimeLen +
                ", start=" + uStartHour + ":" + uStartMin + ":" + uStartSec +
                ", end=" + uEndHour + ":" + uEndMin + ":" + uEndSec +
                ", nFileState=" + nFileState +
                ", nFileDownloadProgress=" + nFileDownloadProgress +
                ", fileTimestamp=" + fileTimestamp +
                '}';
    }
}
