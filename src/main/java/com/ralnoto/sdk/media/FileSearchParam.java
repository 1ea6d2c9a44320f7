/*
 * Carries the inputs of a recording-file search as public fields: device id, login handle,
 * channel, search type, one date and a start and end time of day, each split into short parts. The
 * full constructor copies each argument into the matching field, and nothing checks ranges or that
 * the start precedes the end.
 */
package com.ralnoto.sdk.media;

public class FileSearchParam {

	public int deviceID; // 设备id
	public long loginHandle; // 登录句柄
	public int searchChannel; // 搜索通道
	public int searchType; // 搜索类型
	public short year; // 录像文件操作年份
	public short month; // 录像文件操作月份
	public short day; // 录像文件操作日

	public short startHour; // 录像文件操作开始时间的小时
	public short startMin; // 录像文件操作开始时间的分钟
	public short startSec; // 录像文件操作开始时间的秒钟
	public short endHour; // 录像文件操作终止时间的小时
	public short endMin; // 录像文件操作终止时间的分钟
	public short endSec; // 录像文件操作终止时间的秒钟

	public FileSearchParam() {
	}

	/**
	 * The time parts are short, so int literals need a cast at the call site, for example (short)
	 * 8, (short) 30, (short) 0 for a start of 08:30:00.
	 */
	public FileSearchParam(int deviceID, long loginHandle, int searchChannel, int searchType, short year, short month, short day, short startHour, short startMin, short startSec, short endHour,
	                       short endMin, short endSec) {
		this.deviceID = deviceID;
		this.loginHandle = loginHandle;
		this.searchChannel = searchChannel;
		this.searchType = searchType;
		this.year = year;
		this.month = month;
		this.day = day;
		this.startHour = startHour;
		this.startMin = startMin;
		this.startSec = startSec;
		this.endHour = endHour;
		this.endMin = endMin;
		this.endSec = endSec;
	}
}
