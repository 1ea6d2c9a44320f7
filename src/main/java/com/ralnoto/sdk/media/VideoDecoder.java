/*
 * Decodes H.264 or H.265 packets one at a time with Android MediaCodec, either rendering them to a
 * Surface or copying raw YUV into a caller's byte array. Callers run init once, decode once per
 * packet, then release, and decode picks the buffer-access path by SDK level. Static flags, set by
 * a one-time scan of the device's decoders, fix the output color format for every instance in the
 * process.
 */
package com.ralnoto.sdk.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.nio.ByteBuffer;

public class VideoDecoder {
	private static final String VIDEO_DATA_TYPE_H264 = "video/avc";
	private static final String VIDEO_DATA_TYPE_H265 = "video/hevc";

	/**
	 * Stays -1 until initColorFormat picks a format; later instances then request that same format
	 * without checking again.
	 */
	public static int sColorFormat = -1;
	public static final int sYUV420SP = 21; // nv12
	public static final int sYUV420P = 19; // i420
	private static Boolean sYUV420pEnable = null;
	private static Boolean sYUV420spEnable = null;
	public static Boolean sH265HWDecodeEnable = false;
	public static Boolean sH264HWDecodeEnable = false;
	private final int TIMEOUT_US = 10000;

	private MediaCodec mVideoDecoder = null;
	private MediaFormat mMediaFormat = null;
	private ByteBuffer[] mInputBuffers = null;
	private ByteBuffer[] mOutputBuffers = null;
	private BufferInfo mBufferInfo = null;
	private Surface mSurface = null;
	private DecodeResultEnum mDecodeResult = DecodeResultEnum.EMPTY_DATA;
	/**
	 * Size of the first frame copied into outputYUV; stays -1 until such a frame arrives.
	 */
	private int mYUVDataSize = -1;

	public enum DecodeResultEnum {
		FAILED, EMPTY_DATA, SUCCEED
	}

	/**
	 * Only codeId 1001 and 1004 produce a format. Always returns true, and any MediaCodec error is
	 * thrown to the caller.
	 */
	public boolean init(int w, int h, Surface surface, int codeId) throws Exception {

		mSurface = surface;

		if (codeId == 1001) { // H264
			mMediaFormat = MediaFormat.createVideoFormat(VIDEO_DATA_TYPE_H264, w, h);
		} else if (codeId == 1004) { // H265
			mMediaFormat = MediaFormat.createVideoFormat(VIDEO_DATA_TYPE_H265, w, h);
		}

		mVideoDecoder = MediaCodec.createDecoderByType(mMediaFormat.getString(MediaFormat.KEY_MIME));

		// The scan runs only for byte-array output and only while the static flag is unset, so at
		// most once per process; only its side effect on the flags is used here.
		if (null == surface && null == sYUV420pEnable) {
			checkHWDecodeEnable(mMediaFormat.getString(MediaFormat.KEY_MIME));
		}
		initColorFormat();

		mVideoDecoder.configure(mMediaFormat, surface, null, 0);
		mVideoDecoder.start();

		mInputBuffers = mVideoDecoder.getInputBuffers();
		mOutputBuffers = mVideoDecoder.getOutputBuffers();

		mBufferInfo = new BufferInfo();
		return true;
	}

	/**
	 * 初始化配置解码器输出格式
	 */
	private void initColorFormat() {
		// Order of choice: a Surface leaves the format unset, then a cached sColorFormat wins,
		// then planar, then semi-planar. A decoder listing both 19 and 21 gets 19, and that value
		// is cached for later instances.
		if (null != mSurface) { // 有界面时不指定输出格式
		} else if (-1 != sColorFormat) {
			mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, sColorFormat);
		} else if (sYUV420pEnable) {
			sColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
			mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, sColorFormat);
		} else if (sYUV420spEnable) {
			sColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
			mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, sColorFormat);
		} else {
			mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, sColorFormat);
		}
	}

	/**
	 * Queues one packet and polls once for one frame, so output can lag behind input; outputYUV
	 * must hold a whole decoded frame. Returns SUCCEED when a frame came out, EMPTY_DATA when none
	 * was ready or the SDK is below 16, and FAILED on any exception.
	 */
	public DecodeResultEnum decode(byte[] input, int length, byte[] outputYUV) {
		mDecodeResult = DecodeResultEnum.EMPTY_DATA;

		try {
			if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 20) {
				decodeWithAPI16_20(input, length, outputYUV);
			} else if (Build.VERSION.SDK_INT >= 21) {
				decodeWithAPI21_(input, length, outputYUV);
			}
		} catch (Exception e) {
			return DecodeResultEnum.FAILED;
		}

		return mDecodeResult;
	}

	public void release() {
		try {
			// Exceptions from stop or release are swallowed, so this method never throws.
			mVideoDecoder.stop();
			mVideoDecoder.release();
		} catch (Exception e) {
		}
	}

	public int getYuvDataSize() {
		return mYUVDataSize;
	}

	@SuppressLint("NewApi")
	private void decodeWithAPI21_(byte[] input, int length, byte[] outputYUV) throws Exception {
		// 此代码执行在sdk21及以上
		int inputBufferIndex = mVideoDecoder.dequeueInputBuffer(TIMEOUT_US);
		// Each dequeue waits at most 10 ms; if no input buffer frees up in that time, this packet
		// is not queued, but output is still polled below.
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = mVideoDecoder.getInputBuffer(inputBufferIndex);
			inputBuffer.clear();
			inputBuffer.put(input, 0, length);
			mVideoDecoder.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
		}

		int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);

		if (outputBufferIndex >= 0) {
			mDecodeResult = DecodeResultEnum.SUCCEED;
			if (null == mSurface) { // 无界面输出
				ByteBuffer outputBuffer = mVideoDecoder.getOutputBuffer(outputBufferIndex);
				outputBuffer.position(0);

				if (-1 == mYUVDataSize) {
					mYUVDataSize = outputBuffer.remaining();
				}

				outputBuffer.get(outputYUV, 0, outputBuffer.remaining());

			}

			// The true flag renders the frame to the Surface when one was configured; the buffer
			// must be returned either way, or the codec runs out of output buffers.
			mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);
		}
	}

	private void decodeWithAPI16_20(byte[] input, int length, byte[] outputYUV) throws Exception {
		// 此代码执行在sdk16到sdk20之间
		int inputBufferIndex = mVideoDecoder.dequeueInputBuffer(TIMEOUT_US);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(input, 0, length);
			mVideoDecoder.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
		}

		int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);

		// Before SDK 21, output indices address the cached array, so it is refreshed when the
		// codec reports a change; format changes and timeouts leave the result EMPTY_DATA.
		if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			mOutputBuffers = mVideoDecoder.getOutputBuffers();
		} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

		} else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {

		} else {
			mDecodeResult = DecodeResultEnum.SUCCEED;
			if (null == mSurface) { // 无界面输出
				ByteBuffer outputBuffer = mOutputBuffers[outputBufferIndex];
				// Trims the view to the valid bytes that BufferInfo reports; for example, offset 0
				// and size 460800 leave 460800 bytes to copy.
				outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
				outputBuffer.position(mBufferInfo.offset);

				if (-1 == mYUVDataSize) {
					mYUVDataSize = outputBuffer.remaining();
				}

				outputBuffer.get(outputYUV, 0, outputBuffer.remaining());
			}
			mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);
		}
	}

	private static boolean checkHWDecodeEnable(String videoTpye) {
		if (Build.VERSION.SDK_INT < 16) { // 不支持16以下
			return false;
		}

		if (Build.VERSION.SDK_INT < 21) { // 16到20
			return canUseHardDecodeAPI16_20(videoTpye);
		}

		return canUseHardDecodeAPI21_(videoTpye);
	}

	private static boolean canUseHardDecodeAPI16_20(String videoTpye) {
		if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 20) {
			int numCodecs = MediaCodecList.getCodecCount(); // 获取编解码器总数

			// Stops at the first decoder whose types match the MIME case-insensitively and returns
			// that decoder's color check without trying later ones; the SDK 21 path scans the same
			// way.
			for (int i = 0; i < numCodecs; i++) {
				MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
				if (codecInfo.isEncoder()) { // 跳过编码器
					continue;
				}

				String[] types = codecInfo.getSupportedTypes(); // 获取解码器支持的视频格式
				for (String type : types) {
					if (type.equalsIgnoreCase(videoTpye)) {
						return checkSupportedColorFormat(codecInfo, videoTpye);
					}
				}
			}
		}

		return false;
	}

	@TargetApi(21)
	@SuppressLint("NewApi")
	private static boolean canUseHardDecodeAPI21_(String videoTpye) {
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}
		MediaCodecList allMediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
		MediaCodecInfo[] mediaCodecInfoArray = allMediaCodecList.getCodecInfos();

		for (MediaCodecInfo codecInfo : mediaCodecInfoArray) {
			if (codecInfo.isEncoder()) { // 跳过编码器
				continue;
			}

			String[] types = codecInfo.getSupportedTypes(); // 获取解码器支持的视频格式
			for (String type : types) {
				if (type.equalsIgnoreCase(videoTpye)) {
					return checkSupportedColorFormat(codecInfo, videoTpye);
				}
			}
		}

		return false;
	}

	private static boolean checkSupportedColorFormat(MediaCodecInfo codecInfo, String videoTpye) {
		// 检查解码器支持的颜色格式，结果保存到静态变量 sYUV420pEnable 和 sYUV420spEnable 中
		MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(videoTpye);
		// Flags only go from unset to true here and stay true across scans. For example, formats
		// {21} set only the semi-planar flag; the planar flag then becomes false below, and the
		// method returns true.
		for (int j = 0; j < cap.colorFormats.length; j++) {
			if (cap.colorFormats[j] == sYUV420P) { // I420
				VideoDecoder.sYUV420pEnable = true;
			}

			if (cap.colorFormats[j] == sYUV420SP) { // NV12
				VideoDecoder.sYUV420spEnable = true;
			}
		}

		VideoDecoder.sYUV420pEnable = (VideoDecoder.sYUV420pEnable == null) ? false : VideoDecoder.sYUV420pEnable;
		VideoDecoder.sYUV420spEnable = (VideoDecoder.sYUV420spEnable == null) ? false : VideoDecoder.sYUV420spEnable;

		return VideoDecoder.sYUV420pEnable | VideoDecoder.sYUV420spEnable;
	}
}
