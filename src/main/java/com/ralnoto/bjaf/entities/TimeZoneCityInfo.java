/*
 * Holds a city's name and zone string together with an index and an offset for that zone. It has
 * only getters and setters and no logic of its own.
 */
package com.ralnoto.bjaf.entities;

public class TimeZoneCityInfo {
	private String mCityName;
	private String mCityZone;
	private int mZoneIndex;
	private int mZoneOffset;

	public String getCityName() {
		return mCityName;
	}

	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}

	public String getCityZone() {
		return mCityZone;
	}

	public void setCityZone(String cityZone) {
		this.mCityZone = cityZone;
	}

	public int getZoneIndex() {
		return mZoneIndex;
	}

	public void setZoneIndex(int zoneIndex) {
		this.mZoneIndex = zoneIndex;
	}

	public int getZoneOffset() {
		return mZoneOffset;
	}

	public void setZoneOffset(int zoneOffset) {
		this.mZoneOffset = zoneOffset;
	}

}
