/*
 * Carries the settings for one play request. Each constructor fixes mPlayBehavior to its own mode
 * and fills only that mode's fields, while the rest keep their defaults of 0, null or false. Which
 * fields are set therefore depends on the mode: the device login and channel for live play, a
 * record file for playback, and the server address, port, tokens and IDs for cloud playback.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordFileInfo;

public class VideoPlayParams {
	public static enum PlayBehaviorEnum {
		PLAY, PLAY_BACK,MEDIA_CLOUD_PLAY_BACK,PANO_CLOUD_PLAY_BACK
	};
	
	/**播放行为：预览、回放或云端回放*/
	public PlayBehaviorEnum mPlayBehavior = PlayBehaviorEnum.PLAY;
	/**设备登录信息*/
	public LoginHandle mDeviceParam = null;
	/**回放的文件信息*/
	public RecordFileInfo mRecFile = null;
	/**播放窗口索引*/
	public int mnPlayWnd = 0;
	/**通道号*/
	public int mnChn = 0;
	/**码流类别**/
	public int nStreamType =0 ;
	/**标记此通道是否播放音频*/
	public boolean mIsAudioEnable = false;
	/**媒体云点播校验的私有密钥*/
	public String mstrPrivateToken;
	/**媒体云点播校验的服务器密钥*/
	public String mstrServerToken;
	/**媒体云点播服务器IP*/
	public String mstrIP;
	/**媒体云点播端口*/
	public int mnPort;
	/**媒体云点播账号ID*/
	public int mnAccountID = 0;
	/**媒体云点播设备ID*/
	public int mnDeviceID = 0;

	/**
	 * Live play: mRecFile and all of the cloud fields stay unset.
	 */
	public VideoPlayParams(int nPlayWnd, int nChn,int nStreamType, boolean isAudioEnable,
			LoginHandle deviceParam) {
		this.mnPlayWnd = nPlayWnd;
		this.mnChn = nChn;
		this.nStreamType = nStreamType;
		this.mIsAudioEnable = isAudioEnable;
		this.mDeviceParam = deviceParam;
		this.mPlayBehavior = PlayBehaviorEnum.PLAY;
	}
	
	/**
	 * Device playback: mnChn and nStreamType stay 0, and the cloud fields stay unset.
	 */
	public VideoPlayParams(int nPlayWnd,LoginHandle deviceParam, RecordFileInfo recFile, boolean isAudioEnable) {
		this.mnPlayWnd = nPlayWnd;
		this.mDeviceParam = deviceParam;
		this.mRecFile = recFile;
		this.mIsAudioEnable = isAudioEnable;
		this.mPlayBehavior = PlayBehaviorEnum.PLAY_BACK;
	}

	/**
	 * Cloud playback without a device: mDeviceParam stays null, and mnChn and nStreamType stay 0.
	 */
	public VideoPlayParams(int nPlayWnd, int nMediaCloudAccountID,
			int nMediaCloudDeviceID, String strMediaCloudPrivateToken,
			String strMediaCloudServerToken, String strMediaCloudFileServerIP,
			int nMediaCloudFileServerPort, RecordFileInfo recFile, boolean isAudioEnable) {
		this.mnPlayWnd = nPlayWnd;
		this.mnAccountID = nMediaCloudAccountID;
		this.mnDeviceID = nMediaCloudDeviceID;
		this.mstrPrivateToken = strMediaCloudPrivateToken;
		this.mstrServerToken = strMediaCloudServerToken;
		this.mstrIP = strMediaCloudFileServerIP;
		this.mnPort = nMediaCloudFileServerPort;
		this.mRecFile  = recFile;
		this.mIsAudioEnable = isAudioEnable;
		this.mPlayBehavior = PlayBehaviorEnum.MEDIA_CLOUD_PLAY_BACK;
	}
	
	/**
	 * Takes the same fields as the cloud constructor above plus the device login, and sets the
	 * PANO_CLOUD_PLAY_BACK mode.
	 */
	public VideoPlayParams(int nPlayWnd, int nMediaCloudAccountID,
			int nMediaCloudDeviceID, String strMediaCloudPrivateToken,
			String strMediaCloudServerToken, String strMediaCloudFileServerIP,
			int nMediaCloudFileServerPort, RecordFileInfo recFile, boolean isAudioEnable, LoginHandle deviceParam) {
		this.mnPlayWnd = nPlayWnd;
		this.mnAccountID = nMediaCloudAccountID;
		this.mnDeviceID = nMediaCloudDeviceID;
		this.mstrPrivateToken = strMediaCloudPrivateToken;
		this.mstrServerToken = strMediaCloudServerToken;
		this.mstrIP = strMediaCloudFileServerIP;
		this.mnPort = nMediaCloudFileServerPort;
		this.mRecFile  = recFile;
		this.mIsAudioEnable = isAudioEnable;
		this.mDeviceParam = deviceParam;
		this.mPlayBehavior = PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK;
	}

}
