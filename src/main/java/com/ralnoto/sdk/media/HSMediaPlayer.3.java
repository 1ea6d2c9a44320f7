package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * 视频播放器，视频帧由JNI直接写入Defines中定义的缓存<br>
 * Defines文件中定义了ARGB所使用的Buffer，以及4路YUV所使用的Buffer<br>
 */

public class HSMediaPlayer {
	private VideoPlayParams mVideoPlayParams;
	private boolean mIsPlaying = false;
	private boolean mIsRender = false;
	private boolean mIsCaptureEnable = false;
	private AudioPlayerThread mAudioPlayer;
	private int mPlayAudioStat;
	private int mPlayWindowIndex = -1;
	private MicrophoneRecorder mMicRecorder;
	private AudioProcess mAudioProcess;
	private boolean mIsInitAEC = false;
	private GLFisheyeView mGLFisheyeView;
	private int mLivePlayID = 0;// 来控制startPlay任务生命周期，每次startPlay增1
	private Context mContext;
	private int mAudioFrequency;
	public int protocolType;
	private boolean mFixTypeChanged = false;
	private boolean mIsThermalRenderOn;
	private Bitmap image = null;
	public int nIPVersion;

	public String channelName;
	public String channelToken;
	public int handle;
	public String token;
	public int nChannel;
	public int nWindowIndex;
	private boolean mPlaySound;
	public int mNetworkType;
	public int nStreamType;
	public boolean isAudioEnable;
	public int mPanoRad;
	public int mPanoY;
	public int mPanoX;
	public int mFixType;
	public int mCamType;
	public int nMRPort;
	public String strMRServer;
	public boolean isMRMode;
	public String strMRDomain;
	public boolean bDevSpliceDoulChannel;
	public boolean bDoulChannelMode;

	public boolean startPlayEX(int nWindowIndex, int nChannel,
			int nStreamType, boolean isAudioEnable, boolean isDoulChannelMode,
			boolean DevSpliceDoulChannel, LoginHandle currentLoginHandle) {
		bDoulChannelMode = isDoulChannelMode;
		bDevSpliceDoulChannel = DevSpliceDoulChannel;
		LogUtils.w("HSMediaPlayer.startPlayEX", "isDoulChannelMode = "
				+ isDoulChannelMode + ", " + DevSpliceDoulChannel);
		boolean result = startPlay(nWindowIndex, nChannel, nStreamType,
				isAudioEnable, currentLoginHandle);
		return result;
	}

	/**
	 * 开始播放<br>
	 * @param windowIndex
	 *            播放序号：0~3的整型数
	 * @param isAudioEnable
	 *            是否开启音频：false为不开启音频，true为开启音频
	 * @param currentLoginHandle
	 *            要操作这个句柄对应的设备
	 * @return true：接口调用成功；false：接口调用失败
	 */
	public boolean startPlay(int windowIndex, int channel, int streamType,
			boolean isAudioEnable, LoginHandle currentLoginHandle) {
		LogUtils.d("HSMediaPlayer", "startPlay: " + windowIndex + " "
				+ isAudioEnable);
		// Only window indexes 0 to 3 are accepted, to match the four YUV buffer sets in Defines.
		// Every control method repeats this range check on mPlayWindowIndex.
		if (windowIndex < 0 || windowIndex > 3
				|| currentLoginHandle == null) {
			return false;
		}
		// Playback already running is stopped first. The 200 ms pause gives the native side time
		// to tear down before the same player starts again.
		if (mIsPlaying) {
			stopPlay();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		boolean bRes = true;
		mPlaySound = isAudioEnable;
		this.isAudioEnable = mPlaySound;
		mPlayWindowIndex = windowIndex;
		mIsPlaying = true;
		mIsCaptureEnable = false;
		currentLoginHandle.isMRMode();
		nStreamType = streamType;
		mVideoPlayParams = new VideoPlayParams(windowIndex, channel,
				streamType, isAudioEnable, currentLoginHandle);
		String strNewMRServer = Functions
				.getSaveMRServerForID(currentLoginHandle.getnDeviceID());
		int nTempChannel = channel;
		int port = Functions._nCurrentPanoMRPort;
		if (currentLoginHandle.isSetMRServer()) {
			strNewMRServer = currentLoginHandle
					.getStrMRServer();
			port = currentLoginHandle.getnMRPort();
		}
		// If no saved MR server exists for this device ID, the handle's own server is used. An
		// explicitly set server on the handle overrides the saved one, and also supplies the port.
		strNewMRServer = strNewMRServer == null ? currentLoginHandle
				.getStrMRServer() : strNewMRServer;
		createPreviewLogInfo(
				currentLoginHandle.getnDeviceID(),
				currentLoginHandle.isbInLan() ? currentLoginHandle
						.getStrLanIP() : strNewMRServer);

		mFixTypeChanged = true;

		nWindowIndex = windowIndex;
		setDeviceInfo(currentLoginHandle);
		nIPVersion = GlobalDefines.ISIPV6;

		nChannel = nTempChannel;
		strMRServer = strNewMRServer;
		nMRPort = port;
		LogUtils.d("HSMediaPlayer",
				"startPlay:  "+currentLoginHandle.getStrDomain()+" " + strNewMRServer + " " + port+" "+mCamType+" "+mFixType+" "+mPanoX+" "+mPanoY+" "+mPanoRad);
		// Each startPlay increments this ID and captures it. A late signalling callback or retry
		// is dropped unless the ID still matches and playback is still on. This stops a reply from
		// an earlier session from starting a stream after a restart or stopPlay.
		final int livePlayID = ++mLivePlayID;

		// protocolType tells the native layer how to connect. It is 2 for new-platform devices.
		// Older devices with version 2 or higher get 1 when the Agora channel is used and 0
		// otherwise. Older devices below version 2 always get 0.
		if (currentLoginHandle
				.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			protocolType = 2;
			if (currentLoginHandle.isMRMode()) {
				jniCallPassMessage(windowIndex, 1);
				final int [] cnt = new int[1];
				cnt[0] = 0;
				boolean success = LoginHelper
						.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, currentLoginHandle
								.getnDeviceID(), currentLoginHandle
								.getModel(), (byte) 2,
								new ICallSignalCallback() {
									@Override
									public void onCallSignal(int error,CallSignalHttpsResult result) {
										if(error == 256 && result != null) {
											if(result.getResult() == 256) {
												// The session is checked again here because the
												// HTTPS reply arrives on another thread. Between the
												// request and the reply, stopPlay or a newer
												// startPlay may have run.
												if (livePlayID != mLivePlayID || !mIsPlaying) {
													return;
												}
												strMRDomain = result.getDomain();
												strMRServer = result.getTRSIP();
												nMRPort = result.getTRSPort();
												handle = result.getChannelHandle();
												token = result.getChannelToken();
												int res = HSMediaLibrary
														.startPlay(HSMediaPlayer.this);
												LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: startPlay ret=" + res);
											} else if(result.getResult() == -277) {
												LogUtils.e("HSMediaPlayer", "startPlay-onCallSignal: dev offline.");
											} else if(result.getResult() != 1007) {
												doWhenFail(result.getResult());
											}
										}else {
											doWhenFail(error);
										}

									}

									// 失败后延时重发信令请求，最多重试20次
									private void doWhenFail(int error)
									{
										LogUtils.d("HSMediaPlayer", "startPlay-doWhenFail() called. errCode=" + error + ", tid=" + livePlayID + ", " + mLivePlayID + ", playing=" + mIsPlaying);
										try {
											// The 100 ms pause spaces out retries. The session
											// check comes after the sleep, so a stop that happens
											// during the pause still cancels the retry.
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										if(livePlayID != mLivePlayID || !mIsPlaying)
										{
											return;
										}
										// cnt is a one-element array so the anonymous callback can
										// change it. Every retry in one session shares the count,
										// which caps retries at 20 beyond the first request.
										// Passing this reuses the same callback, so the count
										// carries over between attempts.
										if(cnt[0] < 20){
											cnt[0]++;
											boolean success = LoginHelper
													.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, currentLoginHandle
															.getnDeviceID(), currentLoginHandle
															.getModel(), (byte) 2,
															this);
											if(success == false)
											{
												LogUtils.e("HSMediaPlayer", "startPlay-callSignal-doWhenFail: success=false");
											}
										}
									}
								});
				// For the new-platform MR path, the result only says whether the asynchronous
				// request was dispatched. Whether the stream actually started is known later,
				// inside onCallSignal.
				bRes = success;
			} else {
				int res = HSMediaLibrary
						.startPlay(HSMediaPlayer.this);
				bRes = (res == 1);
			}
		} else {
			if (currentLoginHandle
					.getVersion() >= 2) {
				ConnectNetworkInfo mNetworkInfo = Functions
						.getConnectNetworkInfo(mContext);
				mNetworkType = mNetworkInfo.getNetworkDetail(mNetworkInfo);
				channelName = "";
				channelToken = "";
				if (currentLoginHandle.getAgora() != null
						&& currentLoginHandle.getAgora().chn != null) {
					int _nAgoraCount = currentLoginHandle.getAgora().chn.size();
					for (int i = 0; i < _nAgoraCount; i++) {
						// The first Agora channel whose ability has bit 0 set is chosen. Its name
						// gets the ability value appended; for example, name "cam" with ability 3
						// gives "cam_3".
						if ((currentLoginHandle.getAgora().chn.get(i).ability & 1) == 1) {
							channelName = currentLoginHandle.getAgora().chn.get(i).name
									+ "_" + currentLoginHandle.getAgora().chn.get(i).ability;
							channelToken = currentLoginHandle.getAgora().chn.get(i).token;
							break;
						}
					}
				}
				LogUtils.i("HSMediaPlayer", "startPlay: isUseAgora="
						+ currentLoginHandle.isUseAgora() + ", " + channelName + ", "
						+ (TextUtils.isEmpty(channelToken) ? "" : "***"));
				// Agora is switched off on the handle when no usable channel name and token were
				// found. This change persists on the LoginHandle beyond this call.
				if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelToken)) {
					currentLoginHandle
							.setUseAgora(false);
				}
				protocolType = currentLoginHandle
						.isUseAgora() ? 1
						: 0;
			} else {
				protocolType = 0;
			}
			int nRes = HSMediaLibrary
					.startPlay(HSMediaPlayer.this);
			LogUtils.d("HSMediaPlayer", "startPlay: res = " + nRes);
			bRes = nRes == 1;
		}
		// Audio threads from an earlier session are released whether or not the new start
		// succeeded. New ones are created only when the start reports success.
		if (mAudioPlayer != null) {
			mAudioPlayer.setStat(-1);
			mAudioPlayer = null;
		}
		if (mMicRecorder != null) {
			mMicRecorder.StopRecord();
			mMicRecorder.release();
		}
		if (bRes) {
			if (mAudioProcess != null)
				mAudioProcess.start();
			try {
				// Playback and microphone both run at 8000 Hz. mAudioFrequency keeps the rate so
				// that startSpeak can rebuild the recorder with the same value.
				mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
				mAudioPlayer.setStat(1);
				mAudioPlayer.start();
			} catch (Exception e) {
			}

			try {
				mAudioFrequency = 8000;
				mMicRecorder = new MicrophoneRecorder(mAudioFrequency);
				mMicRecorder.init();
				mMicRecorder.start();
			} catch (Exception e) {
			}
		}
		return bRes;
	}

	/**
	 * 停止播放<br>
	 * *<br>
	 * 请注意：停止播放后该player对象依然可用，即再次调用startPlay方法即可
	 */
	public boolean stopPlay() {
		LogUtils.d("HSMediaPlayer", "stopPlay() called");
		bDoulChannelMode = false;  //退出预览的时候，清除这个状态
		bDevSpliceDoulChannel = false;  //退出预览的时候，清除这个状态
		mIsPlaying = false;
		// mIsPlaying is cleared first, so pending signalling callbacks see the stop and return
		// without starting a stream.
		getPlayID(1, true);
		mIsRender = false;
		mIsCaptureEnable = false;
		// The native stop is called only while a window index is assigned; mPlayWindowIndex is -1
		// after a stop. Both indexes are reset at the end, so the control methods reject calls
		// until the next startPlay.
		if (mPlayWindowIndex >= 0) {
			HSMediaLibrary.stopPlay(HSMediaPlayer.this);
		}
		clearAudioCache();
		if (mAudioPlayer != null) {
			mAudioPlayer.setStat(-1);
			mAudioPlayer = null;
		}
		if (mMicRecorder != null) {
			try {
				mMicRecorder.StopRecord();
				mMicRecorder.release();
				mMicRecorder = null;
			} catch (Exception e) {

			}
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.clearsurface();
		}
		mPlayWindowIndex = -1;
		nWindowIndex = -1;
		releaseHWDecoder();
		return true;
	}

	/**
	 * 控制PTZX位置
	 * 
	 * @param loginHandle
	 *            底层接口操作对象
	 */
	public boolean callPTZXLocation(int direction,
			LoginHandle loginHandle) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setPTZXParam(HSMediaPlayer.this,
				103, direction);

	}

	/**
	 * 设置PTZX位置
	 */
	public int setPTZXLocation(int number, LoginHandle loginHandle,
			int direction) {
		return PTZXController.setPTZXPoint(loginHandle, number,
				102, direction);
	}

	/**
	 * 光线补偿<br>
	 * *<br>
	 * 请注意：请确保该param参数能够被设备识别
	 * 
	 * @param param
	 *            1――开启背光补偿;0――关闭背光补偿;2――开启2D降噪;3――关闭2D降噪
	 */
	public boolean setLightParam(int param, int gain, boolean isEnable) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setLightParam(HSMediaPlayer.this, param, gain,
				isEnable);
	}

	/**
	 * 开启关闭低照度彩色模式
	 */
	public boolean setStarLightParam(int iStatus, boolean bIsPTZLocation) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setStarLightParam(HSMediaPlayer.this, iStatus,
				bIsPTZLocation);
	}

	/**
	 * 设置IP摄像头的检测灵敏度<br>
	 * *<br>
	 * 请注意：请确保iSensitivity sdk中的设备可识别 如果不可识别则设置不了
	 * 
	 * @param iSensitivity
	 *            检测灵敏度，根据实际测试的iSensitivity可划分为0~4,0为关
	 */
	public boolean setSensitivityParam(int iSensitivity) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setSensitivityParam(HSMediaPlayer.this,
				iSensitivity);
	}

	/**
	 *
	 * @param bZoomIn
	 *            true为开启放大；false不处理
	 * @param bZoomOut
	 *            true为开启缩小；false不处理
	 */
	public boolean SendZoomAction(boolean bZoomIn, boolean bZoomOut, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			LogUtils.i("ZoomTest", "return false\uff0cmPlayWindowIndex:" + mPlayWindowIndex);
			return false;
		}
		// If both flags are false, type stays 0. If both are true, zoom in wins.
		int type = 0;
		if (bZoomIn) {
			type = 1000;
		} else if (bZoomOut) {
			type = 1001;
		}
		LogUtils.i("ZoomTest", "mPlayWindowIndex:" + mPlayWindowIndex);
		return HSMediaLibrary.setZoomParam(HSMediaPlayer.this, type, iGain,
				bZoomIn, bZoomOut);
	}

	public boolean SendZoomAction(int type, int action) {
		LogUtils.d("HSMediaPlayer", "SendZoomAction() called with: action = [" + type + "], step = [" + action + "], index=" + mPlayWindowIndex);
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setZoomParam(HSMediaPlayer.this, type, action, false ,false);
	}

	/**
	 * 触控报警
	 *
	 * @param type
	 *            报警类型 false：关闭报警 true：声音报警
	 * @param iGain
	 *            增益 1~10
	 */
	public boolean SendTouchAlarmAction(boolean type, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}

		return HSMediaLibrary.setTouchAlarmParam(HSMediaPlayer.this, type,
				iGain);

	}

	/**
	 * 移动跟踪
	 *
	 * @param param
	 *            为0（关闭云台跟踪）或1（双镜头全景设备）或2（打开悬挂式360全景云台跟踪）或3（一体机全景跟踪）
	 * @param value
	 *            0
	 */
	public boolean setMotionTrackParam(int param, int value) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setMotionTrackParam(HSMediaPlayer.this, param,
				value);
	}

	/**
	 * 设置摄像头画面方向
	 */
	public boolean setCamImageOrientation(int param) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setCamImageOrientation(HSMediaPlayer.this, param);
	}

	/**
	 * 球机动作控制
	 * 
	 * @param bUp
	 *            true为开启向上移动；false不处理
	 * @param bDown
	 *            true为开启向下移动；false不处理
	 * @param bLeft
	 *            true为开启向左移动；false不处理
	 * @param bRight
	 *            true为开启向右移动；false不处理
	 * @param iGain
	 *            对应PTZ移动步进角度，与设备有关
	 */
	public boolean setPTZAction(boolean bUp, boolean bDown, boolean bLeft,
			boolean bRight, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}

		return HSMediaLibrary.setPTZParam(HSMediaPlayer.this, false, 0, false,
				0, bUp, bDown, bLeft, bRight, iGain);
	}

	/**
	 * 是否使能声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean enableAudio(boolean isEnable) {
		LogUtils.d("HSMediaPlayer", "enableAudio: " + mPlayWindowIndex
				+ " " + isEnable + " " + mVideoPlayParams);
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		this.mPlaySound = isEnable;
		if (null != mVideoPlayParams) {
			mVideoPlayParams.mIsAudioEnable = this.mPlaySound;
		}
		return HSMediaLibrary.setAudioParam(HSMediaPlayer.this, isEnable, true);
	}

	/**
	 * 暂停声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean pauseAudio() {
		LogUtils.d("HSMediaPlayer",
				"pauseAudio: " + mPlayWindowIndex + " " + mIsPlaying);
		// mPlayAudioStat only records the requested state, 10 for paused and 12 for playing. The
		// native call is made only while playing.
		mPlayAudioStat = 10;
		if (mIsPlaying) {
			return HSMediaLibrary
					.setAudioParam(HSMediaPlayer.this, false, true);
		}
		return false;
	}

	/**
	 * 继续播放声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean playAudio() {
		LogUtils.d("HSMediaPlayer", "playAudio: " + mIsPlaying + " "
				+ mPlayWindowIndex + " " + mPlaySound);
		mPlayAudioStat = 12;
		if (mIsPlaying) {
			// Resuming restores the last sound setting from startPlay or enableAudio, not a forced
			// on.
			return HSMediaLibrary.setAudioParam(HSMediaPlayer.this, mPlaySound,
					true);
		}
		return false;
	}

	public boolean startRecord(String fileName) {
		if (!mIsPlaying) {
			return false;
		}
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return HSMediaLibrary.startRecord(HSMediaPlayer.this, fileName);
	}

	public boolean stopRecord() {
		return HSMediaLibrary.stopRecord(HSMediaPlayer.this);
	}

	/**
	 * 开始说话，录音失败时重建录音器后重试
	 * 
	 * @return 是否成功开始录音
	 */
	public boolean startSpeak() {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		if (!mIsPlaying) {
			return false;
		}
		boolean result = HSMediaLibrary.startSpeak(HSMediaPlayer.this);
		LogUtils.d("HSMediaPlayer", "startSpeak: " + result + " "
				+ mPlayWindowIndex);
		if (result) {
			requestAudioFocus();
			// If the recorder fails to start, it is released and rebuilt once at mAudioFrequency.
			// If the rebuild throws, result keeps the failed value.
			result = mMicRecorder.StartRecord();
			if (!result) {
				LogUtils.d("HSMediaPlayer", "startSpeak: restart!!!");
				if (mMicRecorder != null) {
					try {
						mMicRecorder.StopRecord();
						mMicRecorder.release();
						mMicRecorder = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					mMicRecorder = new MicrophoneRecorder(mAudioFrequency);
					mMicRecorder.init();
					mMicRecorder.start();
					result = mMicRecorder.StartRecord();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 停止说话
	 * 
	 * @return 是否已停止
	 */
	public boolean stopSpeak() {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		if (!mIsPlaying) {
			return false;
		}
		mMicRecorder.StopRecord();
		HSMediaLibrary.stopSpeak(HSMediaPlayer.this);
		abandonAudioFocus();
		return true;
	}

	public Bitmap screenShot() {
		// No screenshot is taken while thermal rendering is on.
		if (mIsThermalRenderOn) {
			return null;
		}
		// The Bitmap returned by the previous call is recycled here. Callers must not keep using
		// an earlier screenshot after calling this again.
		if (image != null) {
			image.recycle();
			image = null;
		}
		if (Defines._ImagePixel != null) {
			Defines._capbuffer.clear();
			int screenShotResult = 0;
			byte[] param3 = null;
			byte[] param4 = null;
			byte[] param5 = null;
			// size is passed in with the stored capture size. The native call writes the actual
			// frame size back into it, and that size is then kept in Defines for the next capture.
			int[] size = new int[] { Defines._capWidth, Defines._capHeight };
			// The YUV buffers are chosen by window index. Any index outside 0 to 3, such as -1
			// after stopPlay, falls back to window 0's buffers.
			switch (mPlayWindowIndex) {
			case 0:
				param3 = Defines.y0Buf;
				param4 = Defines.u0Buf;
				param5 = Defines.v0Buf;
				break;
			case 1:
				param3 = Defines.y1Buf;
				param4 = Defines.u1Buf;
				param5 = Defines.v1Buf;
				break;
			case 2:
				param3 = Defines.y2Buf;
				param4 = Defines.u2Buf;
				param5 = Defines.v2Buf;
				break;
			case 3:
				param3 = Defines.y3Buf;
				param4 = Defines.u3Buf;
				param5 = Defines.v3Buf;
				break;

			default:
				param3 = Defines.y0Buf;
				param4 = Defines.u0Buf;
				param5 = Defines.v0Buf;
				break;
			}
			screenShotResult = HSMediaLibrary.screenShot(
					HSMediaPlayer.this, param3, param4, param5,
					Defines._ImagePixel, size);
			Defines._capWidth = size[0];
			Defines._capHeight = size[1];
			if (screenShotResult > 0) {
				int capWidth = Defines._capWidth;
				int capHeight = Defines._capHeight;
				if (capWidth > 0 && capHeight > 0) {
					// The bitmap uses RGB_565, which is 2 bytes per pixel. At 1280 by 720 that
					// needs 1,843,200 bytes in _capbuffer. If the buffer holds too few bytes, the
					// copy fails and null is returned.
					image = Bitmap.createBitmap(Defines._capWidth,
							Defines._capHeight, Bitmap.Config.RGB_565);
					try {
						image.copyPixelsFromBuffer(Defines._capbuffer);
					} catch (Exception e) {
						e.printStackTrace();
						image = null;
					}
					// The buffer is rewound so the next clear and copy start from the beginning.
					Defines._capbuffer.position(0);
				}
			}
		}
		return image;
	}
}
