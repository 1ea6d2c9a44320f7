/*
 * Holds a pair of area and country strings, with a getter and setter for each.
 */
package com.ralnoto.bjaf.entities;

public class TimeZoneInfo {
	private String mArea;
	private String mCountry;

	public void setArea(String area) {
		this.mArea = area;
	}

	public String getArea() {
		return mArea;
	}
	

	public void setCountry(String country) {
		this.mCountry = country;
	}
	public String getCountry() {
		return mCountry;
	}

	
}
