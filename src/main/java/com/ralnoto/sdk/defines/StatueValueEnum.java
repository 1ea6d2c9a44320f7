/*
 * Recording status codes as ints: running is 1, while the closed, no-card, card-error and no-space
 * states run 10 to 13.
 */
package com.ralnoto.sdk.defines;

public class StatueValueEnum {

	// 录像状态查询
	/**
	 * 录像已开启
	 */
	public static final int RECORD_STAT_RUNNING = 0x1;
	/**
	 * 录像已关闭
	 */
	public static final int RECORD_STAT_CLOSED = 0xA;
	/**
	 * 没有SD卡
	 */
	public static final int RECORD_STAT_NO_CARD = 0xB;
	/**
	 * 录像SD卡错误
	 */
	public static final int RECORD_STAT_CARD_ERR = 0xC;
	/**
	 * SD卡空间不足
	 */
	public static final int RECORD_STAT_NO_SPACE = 0xD;

}
