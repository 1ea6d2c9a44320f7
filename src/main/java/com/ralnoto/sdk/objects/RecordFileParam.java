/*
 * Carries the criteria for a record file search: a channel, a type, one day given as year, month
 * and day, and a start time and an end time, each split into hour, minute and second. It only
 * stores values and does not check ranges or whether the start comes before the end.
 */
package com.ralnoto.sdk.objects;

public class RecordFileParam {
	private int searchChn;
	private int searchType;
	private int searchYear;
	private int searchMonth;
	private int searchDay;
	/**
	 * The start and end fields hold times of day; the date for both comes from searchYear,
	 * searchMonth and searchDay alone.
	 */
	private int searchStartHour;
	private int searchStartMin;
	private int searchStartSec;
	private int searchEndHour;
	private int searchEndMin;
	private int searchEndSec;

	/**
	 * Leaves every field at zero until the setters are called.
	 */
	public RecordFileParam() {
	}

	/**
	 * Arguments go in field order: channel, type, year, month and day, then start hour, minute and
	 * second, then end hour, minute and second.
	 */
	public RecordFileParam(int searchChn, int searchType, int searchYear, int searchMonth,
			int searchDay, int searchStartHour, int searchStartMin, int searchStartSec,
			int searchEndHour, int searchEndMin, int searchEndSec) {
		this.searchChn = searchChn;
		this.searchType = searchType;
		this.searchYear = searchYear;
		this.searchMonth = searchMonth;
		this.searchDay = searchDay;
		this.searchStartHour = searchStartHour;
		this.searchStartMin = searchStartMin;
		this.searchStartSec = searchStartSec;
		this.searchEndHour = searchEndHour;
		this.searchEndMin = searchEndMin;
		this.searchEndSec = searchEndSec;
	}

	public int getSearchChn() {
		return searchChn;
	}

	public void setSearchChn(int searchChn) {
		this.searchChn = searchChn;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public int getSearchYear() {
		return searchYear;
	}

	public void setSearchYear(int searchYear) {
		this.searchYear = searchYear;
	}

	public int getSearchMonth() {
		return searchMonth;
	}

	public void setSearchMonth(int searchMonth) {
		this.searchMonth = searchMonth;
	}

	public int getSearchDay() {
		return searchDay;
	}

	public void setSearchDay(int searchDay) {
		this.searchDay = searchDay;
	}

	public int getSearchStartHour() {
		return searchStartHour;
	}

	public void setSearchStartHour(int searchStartHour) {
		this.searchStartHour = searchStartHour;
	}

	public int getSearchStartMin() {
		return searchStartMin;
	}

	public void setSearchStartMin(int searchStartMin) {
		this.searchStartMin = searchStartMin;
	}

	public int getSearchStartSec() {
		return searchStartSec;
	}

	public void setSearchStartSec(int searchStartSec) {
		this.searchStartSec = searchStartSec;
	}

	public int getSearchEndHour() {
		return searchEndHour;
	}

	public void setSearchEndHour(int searchEndHour) {
		this.searchEndHour = searchEndHour;
	}

	public int getSearchEndMin() {
		return searchEndMin;
	}

	public void setSearchEndMin(int searchEndMin) {
		this.searchEndMin = searchEndMin;
	}

	public int getSearchEndSec() {
		return searchEndSec;
	}

	public void setSearchEndSec(int searchEndSec) {
		this.searchEndSec = searchEndSec;
	}
}
