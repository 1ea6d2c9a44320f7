/*
 * Describes one device found by a LAN search: its type, ID, alarm state, config ID, IP address and
 * port, plus sub-device IDs kept in a fixed array of 100 slots. Sub-device slots are written and
 * read by index with bounds checks. The count field is stored separately, so nothing here keeps it
 * in step with how many slots were written.
 */
package com.ralnoto.sdk.objects;

public class LanSearchResult {
	// 设备类型
	private int nDeviceType = 0;
	// 设备ID
	private int nDeviceID = 0;
	// 设备报警状态
	private int nAlarmStat = 0;
	// 设备配置ID
	private int nConfigID = 0;
	// IP地址
	private String strIP = null;
	// 端口号
	private int nPort = 0;
	// 子设备个数
	private int nSubDeviceCount = 0;
	// 子设备ID
	private int[] arrSubDeviceID = new int[100];


	public int getnAlarmStat() {
		return nAlarmStat;
	}

	public void setnAlarmStat(int nAlarmStat) {
		this.nAlarmStat = nAlarmStat;
	}

	/**
	 * Writes the ID into the slot only when 0 <= index < array length, which is 100 by default. An
	 * out-of-range index such as 100 or -1 leaves the array unchanged.
	 */
	public boolean addSubDeviceID(int subDeviceID, int index) {
		if ((index >= 0) && (index < arrSubDeviceID.length)) {
			arrSubDeviceID[index] = subDeviceID;
		} else {
			return false;
		}
		return false;
	}

	/**
	 * An out-of-range index returns 0, the same value an unwritten slot holds, so a 0 result
	 * cannot tell the two cases apart.
	 */
	public int getSubDeviceID(int index) {
		if ((index >= 0) && (index < arrSubDeviceID.length)) {
			return arrSubDeviceID[index];
		} else {
			return 0;
		}
	}


	public int getnDeviceType() {
		return nDeviceType;
	}

	public void setnDeviceType(int nDeviceType) {
		this.nDeviceType = nDeviceType;
	}

	public int getnDeviceID() {
		return nDeviceID;
	}

	public void setnDeviceID(int nDeviceID) {
		this.nDeviceID = nDeviceID;
	}

	public int getnConfigID() {
		return nConfigID;
	}

	public void setnConfigID(int nConfigID) {
		this.nConfigID = nConfigID;
	}

	public String getStrIP() {
		return strIP;
	}

	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}

	public int getnPort() {
		return nPort;
	}

	public void setnPort(int nPort) {
		this.nPort = nPort;
	}

	public int getnSubDeviceCount() {
		return nSubDeviceCount;
	}

	public void setnSubDeviceCount(int nSubDeviceCount) {
		this.nSubDeviceCount = nSubDeviceCount;
	}

	public int[] getArrSubDeviceID() {
		return arrSubDeviceID;
	}

	/**
	 * The new array's length becomes the bound that the two index methods check against.
	 */
	public void setArrSubDeviceID(int[] arrSubDeviceID) {
		this.arrSubDeviceID = arrSubDeviceID;
	}

}
