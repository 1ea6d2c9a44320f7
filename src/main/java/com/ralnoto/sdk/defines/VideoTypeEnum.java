/*
 * Video source type codes as plain ints, so an int field never assigned reads 0, the unknown
 * source.
 */
package com.ralnoto.sdk.defines;

public class VideoTypeEnum {
	/**
	 * 未知视频来源
	 */
	public static final int VIDEO_SOURCE_TYPE_NONE = 0;
	/**
	 * 优云服务器视频
	 */
	public static final int VIDEO_SOURCE_TYPE_U_CLOUD = 1;
	/**
	 * 摄像机本地视频
	 */
	public static final int VIDEO_SOURCE_TYPE_CLOUD = 2;
}
