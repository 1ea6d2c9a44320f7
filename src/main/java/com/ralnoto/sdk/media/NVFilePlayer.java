/*
 * Plays a media file through a native library and handles the frames, audio data, progress and
 * status it sends back to this object, which StartPlay passes as the callback object. A video
 * frame that arrives as YUV goes straight to renderYUVData. An encoded frame is first decoded by a
 * VideoDecoder that is created on first use, and repeated decoder failures turn hardware decoding
 * off and post a Handler message. Audio chunks are queued in an AudioDataCache and drained by an
 * AudioPlayerThread into an AudioTrack. That thread reads mPlayAudioStat, mPlaySound and
 * mIsSpeaking from the outer object on every loop. Pause, resume, seek and clear reuse the handle
 * and window index that StartPlay stores; StopPlay ends the audio thread and native playback and
 * releases the decoder.
 */
package com.ralnoto.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.ShaderType;
import com.ralnoto.sdk.tools.YUVTools;

import java.nio.ByteBuffer;

public class NVFilePlayer {
    private static final String TAG = "NVFilePlayer";
    public static final int PLAY_IDLE = 0;
    public static final int PLAY_SUCCESS = 1;
    public static final int PLAY_ERR_OPEN_FILE_FAIL = -1;
    public static final int PLAY_ERR_FIND_STREAM_FAIL = -2;
    public static final int PLAY_ERR_ALLOC_IMAGE_FAIL = -3;
    public static final int PLAY_ERR_ALLOC_FRAME_FAIL = -4;
    /**
     * FAILED decode results tolerated before hardware decoding is switched off. The counter is
     * compared before it is incremented, so counts go 1, 2, 3 and the fourth consecutive FAILED
     * triggers the switch; any SUCCEED resets the count.
     */
    private static final int VIDEO_DECODER_DECODE_FAIL_TIMES = 3;
    /**
     * Failed decoder initialisations allowed. Once mInitVideoDecoderFailCount reaches this value,
     * the next encoded frame turns the hardware flags off instead of retrying.
     */
    private static final int VIDEO_DECODER_INIT_TIMES = 3;
    /**
     * Capacity of the audio thread's PCM buffer in bytes; a chunk longer than this is skipped
     * rather than truncated.
     */
    private static int MAX_BUFFER_SIZE;

    static {
        // Both libraries load when the class is first initialised, so they are present before any
        // native method here can be called.
        System.loadLibrary("mp4FilePlayer");
        System.loadLibrary("hsMediaLibrary");
        MAX_BUFFER_SIZE = 10240;
    }

    /**
     * Return information of video file
     *
     * @param szFileName
     *            Full path of this file
     * @return information of this video
     */
    public static native int[] getVideoFileInfo(int socketfd, String szFileName);

    /**
     * 使用文件的开始时间返回文件包含的内容
     */
    public static native long[] getVideoFileInfoWithStartTime(int socketfd, String szFileName);

    /**
     * Receives this object as the callback target and returns a play handle; StartPlay treats a
     * value of 0 or less as failure.
     */
    private static native int startPlayMP4File(Object callbackObject,
                                               int nWindowIndex, String szFileName, boolean isH264EnableHWDecode, boolean isH265EnableHWDecode);

    private static native boolean stopPlayMP4File(int windowIndex, int fileHandle);

    private static native boolean pausePlayMP4File(int windowIndex, int fileHandle);

    private static native boolean resumePlayMP4File(int windowIndex, int fileHandle);

    private static native boolean clearResource(int windowIndex, int fileHandle);

    private static native boolean seekTimeMP4File(int windowIndex, int fileHandle, int seconds);

    /**
     * Set by StartPlay and passed, together with mPlayWindowIndex, to every native control call;
     * StopPlay leaves it unchanged.
     */
    private int mPlayHandle = 0;

    IMP4FilePlayCallback mMP4FilePlayCallback = null;
    private boolean mIsRenderEnable = false;
    private boolean mPlaySound = true;
    private boolean mIsCaptureEnable = false;
    /**
     * Filled by jniCallSetAudioData and SetAudioDataEx, and drained one object at a time by the
     * audio thread through getAudioData.
     */
    private AudioDataCache mAudioCache = new AudioDataCache();
    /**
     * Selects which of the four shared Defines plane sets renderYUVData binds; a value outside 0
     * to 3 is reset to 0 there.
     */
    private int mPlayerIndex = 0;

    private boolean mIsPlaying = false;

    /**
     * The value 10 makes the audio thread stop the track, and 12 lets it write data. The starting
     * value 11 does neither, and audio dequeued while the value is not 12 is dropped.
     */
    private int mPlayAudioStat = 11;
    private boolean mIsReverse = false;

    private AudioPlayerThread mAudioPlayer = null;
    /**
     * When true, the audio thread stops the track in the same way as a pause.
     */
    private boolean mIsSpeaking = false;

    /**
     * A value of -1 means no playback. StopPlay then skips the native stop, and SetAudioParam
     * returns false.
     */
    private int mPlayWindowIndex = -1;
    private ITimeTextCallback mTVTimeOSD = null;
    private IPlaybackCallback mITimeCallback = null;

    private VideoDecoder mVideoDecoder = null;
    /**
     * Both flags are copied from VideoDecoder's static defaults and passed to native code on each
     * StartPlay. Clearing them after decoder failures therefore only affects the next playback.
     */
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable = VideoDecoder.sH265HWDecodeEnable;
    private VideoPlayParams mVideoPlayParams = null;
    private Context mContext;
    /**
     * While true, releaseHWDecoder keeps both the decoder and its output buffer.
     */
    private boolean mIsResume = false;
    /**
     * mYUVData is the backing array of this buffer and is where the decoder writes output. Both
     * are replaced together whenever the decoder reports a different output size.
     */
    private ByteBuffer mYUVBuffer = null;
    private byte[] mYUVData = null;
    private GLFisheyeView mGLFisheyeView;
    /**
     * These start null and are bound to shared Defines buffers only after the first frame's copy
     * fails in renderYUVData.
     */
    private ByteBuffer yPlane = null,
            uPlane = null,
            vPlane = null;
    private int mCamType;
    private int mOrientation;
    /**
     * Non-zero panorama values from jniCallSetVideoParam override the built-in 960x960 defaults in
     * renderYUVData.
     */
    private int mPanoX = 0, mPanoY = 0, mPanoRad = 0;
    private int mTimeSpan = 0;
    private boolean mIsHWDecoding = false;
    private Bitmap image = null;
    private final int DEFAULT_AUDIO_FREQUENCY = 8000;

    private boolean mIsDoubleChannelMode = false;
    /**
     * Allocated once by StartPlay in double-channel mode and reused for every later split frame.
     */
    private byte[] mSplitData1 = null,
            mSplitData2 = null;
    private int mInitVideoDecoderFailCount = 0;
    private int mVideoDecoderDecodeFailCount = 0;
    /**
     * Size of the last rendered frame. A change in size triggers setImageParam, and Screenshot
     * uses it as the capture size.
     */
    private int mSaveWidth = 0;
    private int mSaveHeight = 0;

    /**
     * Drops the callbacks, context and fisheye view, calling clean on the view first. Playback and
     * the audio thread keep running; StopPlay is what stops them.
     */
    public void release() {
        if (mTVTimeOSD != null) {
            mTVTimeOSD = null;
        }
        if (mITimeCallback != null) {
            mITimeCallback = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clean();
            mGLFisheyeView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    public void onOreintationChange(int newOrientation) {

    }

    /**
     * The context is cast to Activity later so that onSetParam can be posted to the UI thread.
     */
    public NVFilePlayer(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the camera parameters and picks the view mode. Type 0 uses mode 14 in double-channel
     * mode and 13 otherwise. Type 2 maps to fix type 0 and type 1 to fix type 1, while any other
     * non-zero type keeps the current fix type. Every non-zero type sets mode 0 and flags
     * mFixTypeChanged, so the next renderYUVData call reapplies the image parameters.
     */
    private void jniCallSetVideoParam(int nCamType, int x, int y,
                                      int fRadius, int nSrcRatio) {
        mCamType = nCamType;
        mPanoX = x;
        mPanoY = y;
        mPanoRad = fRadius;
        mTimeSpan = nSrcRatio;
        if (mGLFisheyeView != null) {
            if (nCamType == 0) {
                if (mIsDoubleChannelMode) {
                    mGLFisheyeView.setMode(14);
                } else {
                    mGLFisheyeView.setMode(13);
                }
            } else {
                if (nCamType == 2) {
                    mFixType = 0;
                } else if (nCamType == 1) {
                    mFixType = 1;
                }

                mGLFisheyeView.setMode(0);
                mFixTypeChanged = true;
            }
        }
        if (mMP4FilePlayCallback != null) {
            Activity activity = null;
            // A non-Activity context throws ClassCastException, which is swallowed; a null context
            // casts to null. In both cases activity stays null and onSetParam is never called.
            try {
                activity = (Activity) mContext;
            } catch (Exception e) {
            }

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The Runnable reads the fields when it runs on the UI thread, so a later
                        // parameter change can overtake the one that scheduled it.
                        mMP4FilePlayCallback.onSetParam(mPlayHandle,
                                mCamType, mTimeSpan);
                    }
                });
            }
        }

    }

    /**
     * 设置回放时间
     */
    public void setTvTimeOSD(ITimeTextCallback tvTimeOSD) {
        this.mTVTimeOSD = tvTimeOSD;
    }

    /**
     * 设置回放时间
     */
    public void setTimeCallback(IPlaybackCallback iTimeCallback) {
        this.mITimeCallback = iTimeCallback;
    }

    public void setGlFishView(GLFisheyeView mGLFisheyeView) {
        this.mGLFisheyeView = mGLFisheyeView;
    }

    public GLFisheyeView getGLFisheyeView() {
        return mGLFisheyeView;
    }

    /**
     * 暂停语音播放
     */
    public void pauseAudio() {
        mPlayAudioStat = 10;
    }

    /**
     * 开始语音播放
     */
    public void playAudio() {
        mPlayAudioStat = 12;
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Audio is paused only while sound is enabled; the native pause runs either way.
        if (mPlaySound) {
            pauseAudio();
        }
        pausePlayMP4File(mPlayWindowIndex, mPlayHandle);
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (mPlaySound) {
            playAudio();
        }
        resumePlayMP4File(mPlayWindowIndex, mPlayHandle);
    }

    public void clear() {
        clearResource(mPlayWindowIndex, mPlayHandle);
    }

    /**
     * 重新设置进度
     *
     * @param second
     */
    public void resetTimeIndex(int second) {
        // Seeks by whole seconds, using the handle and window from the last StartPlay.
        seekTimeMP4File(mPlayWindowIndex, mPlayHandle, second);
    }

    public void setReverse(boolean reverse) {
        this.mIsReverse = reverse;
    }

    /**
     * 截屏
     */
    public Bitmap Screenshot() {
        // mIsCaptureEnable becomes true only after renderYUVData has run, and StartPlay and
        // StopPlay reset it. Until a frame is rendered, this returns null.
        if (!mIsCaptureEnable)
            return null;
        Bitmap Img = null;
        // The previously returned bitmap is recycled here, so a caller must not keep using an
        // earlier screenshot after calling this again.
        if (image != null) {
            image.recycle();
            image = null;
        }
        int iRet = 0;
        LogUtils.w("Test_4", "tttt: 1");
        // Conversion runs only when _ImagePixel exists. It publishes the last frame size in
        // Defines._capWidth and _capHeight, and a positive iRet is treated as success.
        if (Defines._ImagePixel != null) {
            Defines._capWidth = mSaveWidth;
            Defines._capHeight = mSaveHeight;
            Defines._capbuffer.clear();
            iRet = HSMediaLibrary.ConvertYUV2RGB(0, Defines.y0Buf,
                    Defines.u0Buf, Defines.v0Buf, 0, Defines._ImagePixel,
                    mSaveWidth, mSaveHeight);
        }
        // A null _ImagePixel is logged as length -1. The size log below is skipped when no bitmap
        // was produced.
        LogUtils.w("Test_4", "tttt: 2, " + (Defines._ImagePixel != null ? Defines._ImagePixel.length : -1) + ", "
                + mSaveWidth + ", " + mSaveHeight);
        if (iRet > 0) {
            if (Defines._capWidth > 0 && Defines._capHeight > 0) {
                LogUtils.w("Test_4", "tttt: 3");
                // The RGB_565 bitmap is filled from _capbuffer, which is then rewound. If iRet is
                // 0 or less, image stays null after the recycle above, and null is returned.
                Img = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight,
                        Bitmap.Config.RGB_565);
                Img.copyPixelsFromBuffer(Defines._capbuffer);
                Defines._capbuffer.position(0);
                image = Img;
            }
        }
        if (image != null) {
            LogUtils.w("Test_4", "tttt:  " + image.getHeight() + ", " + image.getWidth());
        }
        return image;
    }

    /**
     * 设定硬件解码状态
     *
     * @param isH264HWDecoded
     * @param isH265HWDecoded
     */
    public void setHWDecodeStatus(boolean isH264HWDecoded, boolean isH265HWDecoded) {
        this.mH264HWDecodeEnable = isH264HWDecoded;
        this.mH265HWDecodeEnable = isH265HWDecoded;
    }

    /**
     * 获取当前解码状态
     */
    public boolean getHWDecodeStatus() {
        return mIsHWDecoding;
    }

    /**
     * The timestamp reaches the text OSD only when mCamType is non-zero, but reaches the time
     * callback for any camera type. Frames flagged as already decoded are rendered directly.
     * Encoded frames go through the lazily created decoder.
     */
    public void jniCallUpdateRenderData(int width, int height, byte[] data,
                                        int length, int nCodecId, long ts, boolean isHWDecoded) {
        if (mTVTimeOSD != null && ts > 0 && mCamType != 0) {
            mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(ts));
        }

        if (mITimeCallback != null && ts > 0) {
            mITimeCallback.setTime(ts);
        }

        // XOR is true only when the flags differ, so the net effect is mIsHWDecoding =
        // isHWDecoded. For example, false then true gives true, and the field becomes true.
        boolean isHWDec = mIsHWDecoding ^ isHWDecoded;
        if (isHWDec) {
            mIsHWDecoding = isHWDecoded;
        }
        if (!isHWDecoded) {
            renderYUVData(width, height, data, ts);
            return;
        }
        // The decoder is created on the first encoded frame. If initialisation fails, this frame
        // is dropped and the next frame retries.
        if (mVideoDecoder == null && mInitVideoDecoderFailCount < VIDEO_DECODER_INIT_TIMES) {
            if (!initVideoDecoder(width, height, nCodecId)) {
                mVideoDecoder = null;
                return;
            }
        } else if (mVideoDecoder == null && mInitVideoDecoderFailCount >= VIDEO_DECODER_INIT_TIMES) {
            mH264HWDecodeEnable = false;
            mH265HWDecodeEnable = false;
            mInitVideoDecoderFailCount = 0;

            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = 5;
                mHandler.sendMessage(msg);
            }

            return;
        }

        // The decoder writes into mYUVData, which initVideoDecoder sized before the first call.
        VideoDecoder.DecodeResultEnum decodeResult = mVideoDecoder
                .decode(data, length, mYUVData);
        if (decodeResult == VideoDecoder.DecodeResultEnum.FAILED) {
            // Other results, neither FAILED nor SUCCEED, leave the counter and rendering
            // untouched, so the frame is simply not shown.
            if (mVideoDecoderDecodeFailCount < VIDEO_DECODER_DECODE_FAIL_TIMES) {
                mVideoDecoderDecodeFailCount++;
            } else {
                if (mVideoDecoderDecodeFailCount != 0) {
                    mVideoDecoderDecodeFailCount = 0;
                }
                mH264HWDecodeEnable = false;
                mH265HWDecodeEnable = false;

                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 5;
                    mHandler.sendMessage(msg);
                }
            }
        } else if (decodeResult == VideoDecoder.DecodeResultEnum.SUCCEED) {
            if (mVideoDecoderDecodeFailCount != 0) {
                mVideoDecoderDecodeFailCount = 0;
            }

            // The frame is rendered before any reallocation. The buffer is then resized to the
            // decoder's reported size for the next decode, and this happens only when the sizes
            // differ.
            renderYUVData(width, height, mYUVData, ts);
            int dataSize = mVideoDecoder.getYuvDataSize();
            if (dataSize != mYUVBuffer.capacity()) {
                mYUVBuffer = ByteBuffer.allocate(dataSize);
                mYUVData = mYUVBuffer.array();
            }
        }
    }

    /**
     * Image parameters are recomputed only when the frame size or fix type changes. For example, a
     * 960x960 frame with no panorama values from native code gets centre (480, 480) and radius 470
     * for either fix type. Any other size without panorama values passes zeros.
     */
    public void renderYUVData(int width, int height, byte[] data, long time) {
        if (mGLFisheyeView == null) {
            return;
        }

        if (mSaveWidth != width || mSaveHeight != height || mFixTypeChanged) {
            int[] pano_x = new int[1];
            int[] pano_y = new int[1];
            int[] pano_rad = new int[1];
            mSaveWidth = width;
            mSaveHeight = height;

            if (mPanoX != 0 && mPanoY != 0 && mPanoRad != 0) {
                pano_x[0] = mPanoX;
                pano_y[0] = mPanoY;
                pano_rad[0] = mPanoRad;
            } else if (height == 960 && width == 960) {
                if (mFixType == 0) {
                    pano_x[0] = 480;
                    pano_y[0] = 480;
                    pano_rad[0] = 470;
                } else {
                    pano_x[0] = 480;
                    pano_y[0] = 480;
                    pano_rad[0] = 470;
                }
            }

            mGLFisheyeView.setImageParam(mFixType, pano_x[0], pano_y[0],
                    pano_rad[0]);
            mFixTypeChanged = false;
        }

        // The check uses the decoder's static colour format, so when that format is semi-planar,
        // frames that arrived already decoded are converted too.
        if (VideoDecoder.sColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            data = YUVTools.yuv420spTo420p(data);
        }

        if (mIsDoubleChannelMode) {
            // The frame is split into two halves of width by height/2, and they are shown only
            // when splitData returns 0.
            int lRet = ShaderType.splitData(data, mSplitData1, mSplitData2, width, height);
            if (lRet == 0) {
                mGLFisheyeView.setYUVImage(0, mSplitData1, width, height / 2, 1, 0);
                mGLFisheyeView.setYUVImage(1, mSplitData2, width, height / 2, 1, 0);
            }
        } else {
            mGLFisheyeView.setYUVImage(data, width, height, 1);
        }

        // On the first frame the plane buffers are null, so clear() throws. The catch then binds
        // them, and that frame's plane copy is skipped, although capture is already enabled.
        try {
            mIsCaptureEnable = true;

            // This copies the I420 layout: Y is w*h bytes, then U and V are w*h/4 each. For
            // 1920x1080, Y takes 2073600 bytes, U starts at 2073600 and V starts at 2592000, each
            // 518400 bytes long. flip() then makes each buffer readable from position 0.
            if (width <= 2560 && height <= 3840) {
                yPlane.clear();
                uPlane.clear();
                vPlane.clear();
                yPlane.put(data, 0, width * height);
                uPlane.put(data, width * height, width * height / 4);
                vPlane.put(data, width * height * 5 / 4, width * height / 4);
                yPlane.flip();
                uPlane.flip();
                vPlane.flip();
            }

        } catch (Exception e) {
            // Planes not yet bound: attach the shared buffers of this player slot
            switch (mPlayerIndex) {
                case 0:
                    yPlane = Defines.y0;
                    uPlane = Defines.u0;
                    vPlane = Defines.v0;
                    break;
                case 1:
                    yPlane = Defines.y1;
                    uPlane = Defines.u1;
                    vPlane = Defines.v1;
                    break;
                case 2:
                    yPlane = Defines.y2;
                    uPlane = Defines.u2;
                    vPlane = Defines.v2;
                    break;
                case 3:
                    yPlane = Defines.y3;
                    uPlane = Defines.u3;
                    vPlane = Defines.v3;
                    break;
                default:
                    mPlayerIndex = 0;
                    yPlane = Defines.y0;
                    uPlane = Defines.u0;
                    vPlane = Defines.v0;
                    break;
            }
        }
    }

    /**
     * Only codec ids 1001 and 1004 reach decoder creation. Id 1004 sets the failure count straight
     * to the limit, so the next frame turns hardware decoding off. Any other id returns false
     * without counting, so every such frame retries and is dropped.
     */
    private boolean initVideoDecoder(int width, int height, int nCodeId) {
        boolean result = false;
        boolean isH264Codec = nCodeId == 1001;
        boolean isH265Codec = nCodeId == 1004;
        if (isH264Codec || isH265Codec) {
            if (isH265Codec) {
                mInitVideoDecoderFailCount = VIDEO_DECODER_INIT_TIMES;
                return false;
            }

            mVideoDecoder = new VideoDecoder();
            try {
                result = mVideoDecoder.init(width, height, null, nCodeId);
                if (result) {
                    // The first buffer holds width*height*3 bytes, for example 2764800 for
                    // 1280x720. After the first successful decode it is resized to the size the
                    // decoder reports.
                    int dataSize = width * height * 3;
                    mYUVBuffer = ByteBuffer.allocate(dataSize);
                    mYUVData = mYUVBuffer.array();
                } else {
                    mInitVideoDecoderFailCount++;
                }
            } catch (Exception e) {
                // An exception counts toward the retry limit, as does a plain false from init().
                mInitVideoDecoderFailCount++;
                result = false;
            }
        }
        return result;
    }

    /**
     * 释放硬解码资源
     */
    private void releaseHWDecoder() {
        // Nothing is released while mIsResume is set, which keeps the decoder for reuse.
        if (mVideoDecoder != null && !mIsResume) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }

        if (mYUVBuffer != null && !mIsResume) {
            mYUVData = null;
            mYUVBuffer.clear();
            mYUVBuffer = null;
        }
    }

    private int mFixType = 0;
    private boolean mFixTypeChanged = false;

    /**
     * The flag makes the next renderYUVData call reapply the image parameters, even if the frame
     * size is unchanged.
     */
    public void setFixType(int fixType) {
        mFixType = fixType;
        mFixTypeChanged = true;
    }

    /**
     * A negative current index is forwarded as arg1. Otherwise arg1 is 2 and arg2 is the total
     * index, and the current index is not sent.
     */
    public void jniCallUpdateProgressIndex(int nPlayIndex, int nCurrIndex,
                                           int nTotalIndex) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = Defines.MSG_WHAT_PLAY_STATUS;
            if (nCurrIndex < 0) {
                msg.arg1 = nCurrIndex;
            } else {
                msg.arg1 = 2;
                msg.arg2 = nTotalIndex;
            }
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The argument order passed to PutDataEx differs from the order PutData takes in
     * jniCallSetAudioData.
     */
    public void SetAudioDataEx(int nChannel, int nSize, byte[] btEncData) {
        if (mAudioCache != null) {
            mAudioCache.PutDataEx(btEncData, nSize, 0, nChannel);
        }
    }

    /**
     * The audio thread is replaced only when one exists and the frequency changes to 8000 or
     * 16000. Other frequencies keep the current thread and its track rate. The old thread leaves
     * its loop after its current pass and releases its own track.
     */
    public void jniCallSetAudioData(int nChannel, int nFreq, int nSize,
                                    byte[] btEncData) {
        LogUtils.d(TAG, "jniCallSetAudioData() called with: nType = [" + nChannel
                + "], nFreq = [" + nFreq + "], nSize = [" + nSize + "]");

        if (mAudioPlayer != null && mAudioPlayer.mFrequency != nFreq
                && (nFreq == DEFAULT_AUDIO_FREQUENCY || nFreq == 16000)) {
            mAudioPlayer.setStat(AudioPlayerThread.THREAD_PAUSE);
            mAudioPlayer = new AudioPlayerThread(nFreq);
            mAudioPlayer.setStat(AudioPlayerThread.THREAD_RUNNING);
            mAudioPlayer.start();
        }
        if (mAudioCache != null) {
            mAudioCache.PutData(btEncData, 0, nSize, nChannel);
        }
    }

    /**
     * A streaming AudioTrack playback loop. It reads the outer object's audio state on every pass,
     * so pause, resume and sound changes take effect without touching the thread.
     */
    private class AudioPlayerThread extends Thread {

        public final static int THREAD_PAUSE = -1;
        public final static int THREAD_RUNNING = 1;
        private AudioTrack mAudioTrack;
        private int nPCMDataSize = 2048;
        private byte pcmData[] = new byte[MAX_BUFFER_SIZE];
        private int mStat = THREAD_RUNNING;
        int mFrequency = DEFAULT_AUDIO_FREQUENCY;
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        /**
         * This initialiser uses the default rate, and the constructor recomputes the value for the
         * actual frequency. The track buffer is four times this minimum.
         */
        int minBufSize = AudioTrack.getMinBufferSize(DEFAULT_AUDIO_FREQUENCY,
                mChannel, mSampleBit);
        private int mPrimePlaySize = 0;
        private int mPlayOffset = 0;

        /**
         * @param nFrequency 声音频率
         */
        public AudioPlayerThread(int nFrequency) {
            mFrequency = nFrequency;
            minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel,
                    mSampleBit);
            init();
        }

        /**
         * 设置线程状态
         *
         * @param nStat
         */
        public void setStat(int nStat) {
            mStat = nStat;
        }

        /**
         * 初始化
         */
        private void init() {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency,
                    mChannel, mSampleBit, minBufSize * 4, AudioTrack.MODE_STREAM);
        }

        @Override
        public void run() {
            byte[] m_Data;
            if (mAudioTrack != null
                    && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.play();
            }
            mPrimePlaySize = minBufSize * 4;
            while (mStat == THREAD_RUNNING) {
                // The track is stopped on every pass while paused or speaking. isSpeakingPuase
                // remembers the stop, so play() is called once when both conditions clear.
                if (mPlayAudioStat == 10 || mIsSpeaking) {
                    mAudioTrack.stop();
                    isSpeakingPuase = true;
                } else {
                    if (isSpeakingPuase) {
                        mAudioTrack.play();
                        isSpeakingPuase = false;
                    }
                }

                // A chunk is dequeued on every pass whatever the state, so audio that arrives
                // while not in state 12 is discarded.
                AudioDataObject lastAudioData = getAudioData();

                if (lastAudioData != null && mPlaySound
                        && mPlayAudioStat == 12) {
                    nPCMDataSize = 0;
                    m_Data = lastAudioData.getM_Data();
                    // An oversized chunk is dropped, and continue also skips the 50 ms sleep.
                    if(m_Data.length > MAX_BUFFER_SIZE)
                        continue;
                    System.arraycopy(m_Data, 0, pcmData, 0, m_Data.length);
                    nPCMDataSize = m_Data.length;
                    if (m_Data != null && mStat == THREAD_RUNNING) {
                        mPlayOffset = 0;
                        // write() returns the number of bytes accepted, so the loop keeps writing
                        // the remainder until the whole chunk is in. An exception or a stop
                        // request ends the loop early.
                        while (mStat == THREAD_RUNNING) {
                            try {
                                mPlayOffset += mAudioTrack
                                        .write(pcmData, mPlayOffset, nPCMDataSize
                                                - mPlayOffset);
                            } catch (Exception e) {
                                break;
                            }
                            if (mPlayOffset >= nPCMDataSize) {
                                break;
                            }
                        }
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The track is released only after the loop exits. Setting THREAD_PAUSE is therefore
            // the only way to end the thread, and the track outlives the request by up to one
            // sleep or write.
            if (mAudioTrack != null
                    && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
                mAudioTrack.release();
            }
        }

        private boolean isSpeakingPuase = false;
    }

    private AudioDataObject getAudioData() {
        if (mAudioCache != null && mAudioCache.hasData()) {
            return mAudioCache.getData();
        }
        return null;
    }

    public void DisableRender() {
        mIsRenderEnable = false;
    }

    public void EnableRender() {
        mIsRenderEnable = true;
    }

    private Handler mHandler = null;

    public void GetHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * A return code of 1 sets arg1 to 1, and any other code sets it to 0. arg2 always carries the
     * window index.
     */
    public void jniCallPassMessage(int nWindowIndex, int returnCode) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = Defines.MSG_WHAT_PLAY_STATUS;
            if (returnCode == 1) {
                msg.arg1 = 1;
                msg.arg2 = nWindowIndex;
                mHandler.sendMessage(msg);
            } else {
                msg.arg1 = 0;
                msg.arg2 = nWindowIndex;
                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Accepts window indexes 0 to 3 only, so it returns false when nothing is playing and the
     * index is -1.
     */
    public boolean SetAudioParam(boolean bAudio) {
        if (mPlayWindowIndex >= 0 && mPlayWindowIndex <= 3) {
            this.mPlaySound = bAudio;
            if (mVideoPlayParams != null) {
                mVideoPlayParams.mIsAudioEnable = bAudio;
            }
            if (mPlaySound) {
                playAudio();
            } else {
                pauseAudio();
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Steps run in this order: the audio thread is told to stop, then the native stop runs only
     * for a valid window, the index is reset to -1, and the decoder is released.
     */
    public boolean StopPlay() {
        LogUtils.w("Test_4", "stopPlay: in fileplayer 1");
        mIsPlaying = false;
        mIsCaptureEnable = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.THREAD_PAUSE);
            mAudioPlayer = null;
        }

        if (mPlayWindowIndex >= 0) {
            stopPlayMP4File(mPlayWindowIndex, mPlayHandle);
        }
        mPlayWindowIndex = -1;

        releaseHWDecoder();

        mIsDoubleChannelMode = false;

        return true;
    }

    public boolean StartPlay(int windowIndex, String szFileName, boolean playSound) {
        return StartPlay(windowIndex, szFileName, playSound, false);
    }

    public boolean StartPlay(int windowIndex, String szFileName, boolean playSound,
                             boolean isDoubleChannelMode) {
        // Only window indexes 0 to 2 are accepted.
        if (windowIndex < 0 || windowIndex >= 3) {
            return false;
        }

        if (szFileName == null) {
            return false;
        }

        // An active playback is stopped first, followed by a 200 ms pause before the new file
        // starts.
        if (mIsPlaying) {
            StopPlay();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        this.mPlaySound = playSound;
        this.mPlayWindowIndex = windowIndex;
        mIsPlaying = true;

        mIsCaptureEnable = false;
        mIsDoubleChannelMode = isDoubleChannelMode;
        if (mIsDoubleChannelMode) {
            if (mSplitData1 == null) {
                mSplitData1 = new byte[7372800];
            }
            if (mSplitData2 == null) {
                mSplitData2 = new byte[7372800];
            }
        }

        // Image parameters are applied on the first frame because mSaveWidth and mSaveHeight
        // differ from its size, or when jniCallSetVideoParam flags a change.
        mFixTypeChanged = false;
        mPlayHandle = startPlayMP4File(this, windowIndex, szFileName,
                mH264HWDecodeEnable, mH265HWDecodeEnable);
        // On failure, mIsPlaying and mPlayWindowIndex keep their new values, so the next StartPlay
        // calls StopPlay first.
        if (mPlayHandle <= 0) {
            return false;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.THREAD_PAUSE);
            mAudioPlayer = null;
        }
        // A fresh 8000 Hz thread is started for each playback. A failure here is swallowed, so
        // StartPlay still returns true, just without audio.
        try {
            mAudioPlayer = new AudioPlayerThread(DEFAULT_AUDIO_FREQUENCY);
            mAudioPlayer.setStat(AudioPlayerThread.THREAD_RUNNING);
            mAudioPlayer.start();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 获取播放句柄
     */
    public int getPlayHandle() {
        return mPlayHandle;
    }

    /**
     * 设置MP4文件回放监听器
     *
     * @param callback
     */
    public void setImp4FilePlayCallback(IMP4FilePlayCallback callback) {
        this.mMP4FilePlayCallback = callback;
    }

}
