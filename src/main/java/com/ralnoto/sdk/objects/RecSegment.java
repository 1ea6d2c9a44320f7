/*
 * Describes one recorded segment: an id, a type, start and end times held as NVTime objects, and a
 * raw offset. Constructors take times in either seconds or milliseconds, and the int accessors
 * expose them as whole seconds. The Parcel methods let segments cross Android component
 * boundaries.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RecSegment implements Parcelable {
	public static final Parcelable.Creator<RecSegment> CREATOR = new Parcelable.Creator<RecSegment>() {
		public RecSegment createFromParcel(Parcel in) {
			return new RecSegment(in);
		}

		public RecSegment[] newArray(int size) {
			return new RecSegment[size];
		}
	};
	private int nSegmentID;
	private int nType;
	private NVTime nvtStartTime;
	private NVTime nvtEndTime;
	private int rawOffset;

	public RecSegment() {
		this.nSegmentID = 0;
		this.nType = 0;
		this.nvtStartTime = null;
		this.nvtEndTime = null;
		rawOffset = 0;
	}

	/**
	 * Takes seconds and converts them to milliseconds; rawOffset is left at zero.
	 */
	public RecSegment(int nSegmentID, int nType, long lStartSecond, long lEndSecond) {
		this.nSegmentID = nSegmentID;
		this.nType = nType;
		this.nvtStartTime = new NVTime(lStartSecond * 1000);
		this.nvtEndTime = new NVTime(lEndSecond * 1000);
	}

	public RecSegment(int nSegmentID, int nType, long lStartSecond, long lEndSecond, int rawOffset) {
		this.nSegmentID = nSegmentID;
		this.nType = nType;
		this.nvtStartTime = new NVTime(lStartSecond * 1000);
		this.nvtEndTime = new NVTime(lEndSecond * 1000);
		this.rawOffset = rawOffset;
	}

	/**
	 * Unlike the int-id overloads, this one takes times already in milliseconds, and a long first
	 * argument selects it. So RecSegment(1L, 0, 60000, 120000, 0) and RecSegment(1, 0, 60, 120, 0)
	 * describe the same span.
	 */
	public RecSegment(long idStartSegment, int nType, long lStartTime, long lEndTime, int rawOffset) {
		this.nSegmentID = (int) idStartSegment;
		this.nType = nType;
		this.nvtStartTime = new NVTime(lStartTime);
		this.nvtEndTime = new NVTime(lEndTime);
		this.rawOffset = rawOffset;
	}

	/**
	 * The read order must match writeToParcel: id, type, start, end, offset. A time written as
	 * null is read back as null.
	 */
	protected RecSegment(Parcel in) {
		nSegmentID = in.readInt();
		nType = in.readInt();
		nvtStartTime = in.readParcelable(NVTime.class.getClassLoader());
		nvtEndTime = in.readParcelable(NVTime.class.getClassLoader());
		rawOffset= in.readInt();
	}

	public int getnSegmentID() {
		return nSegmentID;
	}

	public void setnSegmentID(int nSegmentID) {
		this.nSegmentID = nSegmentID;
	}

	public int getnType() {
		return nType;
	}

	public void setnType(int nType) {
		this.nType = nType;
	}

	public NVTime getNvtStartTime() {
		return nvtStartTime;
	}

	public NVTime getNvtEndTime() {
		return nvtEndTime;
	}

	public int getnStartTime() {
		if (nvtStartTime != null) {
			// Truncates milliseconds to whole seconds. A null start, as after the no-argument
			// constructor, gives 0.
			return (int) (nvtStartTime.getlTime() / 1000);
		}
		return 0;
	}

	public void setnStartTime(int nStartTime) {
		// 1000L makes the product a long; with plain 1000, a value such as 3,000,000 would
		// overflow int before widening.
		nvtStartTime = new NVTime(nStartTime * 1000L);
	}

	public int getnEndTime() {
		if (nvtEndTime != null) {
			return (int) (nvtEndTime.getlTime() / 1000);
		}
		return 0;
	}

	public int getFileTimeLength() {
		// Works in whole seconds, so a start of 60,000 ms and an end of 185,500 ms give 185 - 60 =
		// 125. A missing start or end counts as 0.
		return getnEndTime() - getnStartTime();
	}

	public void setnEndTime(int nEndTime) {
		 nvtEndTime = new NVTime(nEndTime * 1000L);
	}

	public int getRawOffset() {
		return rawOffset;
	}

	public void setRawOffset(int rawOffset) {
		this.rawOffset = rawOffset;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(nSegmentID);
		dest.writeInt(nType);
		dest.writeParcelable(nvtStartTime, flags);
		dest.writeParcelable(nvtEndTime, flags);
		dest.writeInt(rawOffset);
	}

	@Override
	public String toString() {
		// rawOffset is not part of this text.
		return "RecSegment{" +
				"nSegmentID=" + nSegmentID +
				", nType=" + nType +
				", nvtStartTime=" + nvtStartTime +
				", nvtEndTime=" + nvtEndTime +
				'}';
	}
}
