/*
 * Integer command codes for device messages, covering alarm audio, device configuration, and
 * recorded segment search and playback.
 */
package com.ralnoto.sdk.defines;

public class CommunicationCommandEnum {
	public static final int CMD_MR_WAIT = 2000;
	public static final int CMD_CUSTOM_ALARM_AUDIO_NET_REQ_RESP = 161;
	public static final int CMD_CUSTOM_ALARM_AUDIO_DATA_REQ = 181;
	public static final int CMD_CUSTOM_ALARM_AUDIO_ALIVE = 188;
	public static final int CMD_CUSTOM_ALARM_AUDIO_DATA_RESP = 281;
	/**
	 * Many response codes equal their request code plus 100, such as 181 and 281, 350 and 450, or
	 * 365 and 465.
	 */
	public static final int CMD_CUSTOM_ALARM_AUDIO_REQ = 350;
	public static final int CMD_CUSTOM_AI_ALARM_AUDIO_REQ = 352;
	public static final int CMD_CUSTOM_ALARM_AUDIO_RESP = 450;
	public static final int CMD_CUSTOM_AI_ALARM_AUDIO_RESP = 452;
	public static final int CMD_WAIT_FOR_DATA = 460;
	public static final int CMD_GET_DEVICE_CONFIG_REQ = 365;
	public static final int CMD_GET_DEVICE_CONFIG_REQ_HANDLE_OVER_TIME = 411;
	public static final int CMD_GET_DEVICE_CONFIG_RESP = 465;

	public static final int REC_SEG_SEARCH_REQ = 361; //录像片段搜索请求
	public static final int REC_SEG_SEARCH_RESP = 461; //录像片段搜索应答

	public static final int REC_SEG_SEARCH_RECV_REQ = 362; //录像片段搜索返回请求
	public static final int REC_SEG_SEARCH_RECV_RESP = 462; //录像片段搜索返回应答

	public static final int REC_SEG_PLAYBACK_REQ = 363; //录像片段回放请求
	public static final int REC_SEG_PLAYBACK_RESP = 463; //录像片段回放应答

	/**
	 * This class defines no 464 response to pair with this request.
	 */
	public static final int REC_SEG_GET_DATA_REQ = 364; //录像片段获取数据
}
