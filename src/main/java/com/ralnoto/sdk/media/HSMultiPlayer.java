/*
 * Holds a fixed grid of HSMediaPlayer instances, nRows * nColumns of them, which are all bound at
 * construction to one shared GLFisheyeView. Nearly every public method takes a player index,
 * checks that it lies within the list bounds and forwards the call to the player at that position.
 * An out-of-range index makes a method do nothing, or return a default (false, -1, 0 or null)
 * without touching any player. Some methods walk the whole list in index order: restartPlayAll,
 * stopPlayAll, setHandler(Handler), setHWDecodeStatusAll and playAudioWithCloseOther. releaseAll
 * tears down every player and the shared view and then empties the list, so afterwards every
 * indexed call falls back to its default.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于多路对讲回放
 */
public class HSMultiPlayer {
    /**
     * Log tag for the per-player result lines written by stopPlayAll; screenShotThermalData logs
     * under a separate tag of its own.
     */
    private final String TAG = "HSMultiPlayer";
    /*
        mHSMediaPlayerList 持有的对象相当于原来的HSMediaPlayer，所以关于HSMediaPlayer的内容在这里
        再封装一次，在HSMediaPlayer.java中可以看到每个方法的具体使用，会类似
     */
    private List<HSMediaPlayer> mHSMediaPlayerList = new ArrayList<>();
    /**
     * The single view that initNVPanoPlayer binds to every player. releaseAll cleans and destroys
     * it and then sets it to null. setGlFishView(index, view) rebinds one player without changing
     * this field.
     */
    private GLFisheyeView mGlFisheyeView;

    /**
     * Uses a 2 x 2 grid, which creates four players with indices 0 to 3.
     */
    public HSMultiPlayer(Context context, boolean bHWDecode) {
        initNVPanoPlayer(context, bHWDecode, 2, 2);
    }

    /**
     * Creates nRows * nColumns players; for example, 1 row and 3 columns gives indices 0, 1 and 2.
     * If the product is zero or negative, the loop creates no players and every indexed call
     * returns its default.
     */
    public HSMultiPlayer(Context context, boolean bHWDecode, int nRows, int nColumns) {
        initNVPanoPlayer(context, bHWDecode, nRows, nColumns);
    }

    /**
     * 初始化有关GL的组件
     *
     * @param context
     */
    private void initNVPanoPlayer(Context context, boolean bHWDecode, int nRows, int nColumns) {
        // The view is built before the loop so that each player can be bound to it as it is
        // created; all players therefore render through this one instance.
        mGlFisheyeView = new GLFisheyeView(context, nRows, nColumns);
        // 初始一个数量的HSMediaPlayer
        for (int i = 0; i < (nRows * nColumns); i++) {
            // bHWDecode对应硬解码
            HSMediaPlayer HSMediaPlayer = new HSMediaPlayer(context, bHWDecode);
            // 每个播放器各自EnableRender
            HSMediaPlayer.EnableRender();
            // 每个播放器设置视角
            HSMediaPlayer.setGlFishView(mGlFisheyeView);
            // Players are appended in creation order, so list position 0 is the first player
            // created, and that position is the playerIndex every other method expects.
            mHSMediaPlayerList.add(HSMediaPlayer);
        }
    }

    /**
     * Forwards every argument to the chosen player and also passes playerIndex as the first
     * argument. It returns false without calling any player when the index is negative or not
     * below the player count (4 for the default grid).
     */
    public boolean startPlayEX(int playerIndex, int nChannelNo, int nStreamType, boolean isHD, boolean bEnableAudio, boolean bHighRevisionServer, LoginHandle loginHandle) {
        boolean bRet = false;
        // This bounds check, repeated in nearly every method below, is the only validation done
        // here; the player's own result is returned unchanged.
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startPlayEX(playerIndex, nChannelNo, nStreamType, isHD, bEnableAudio, bHighRevisionServer, loginHandle);
        }
        return bRet;
    }

    /**
     * 开始播放视频
     */
    public boolean startPlay(int playerIndex, int nChannelNo, int nStreamType, boolean bEnableAudio, LoginHandle loginHandle) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startPlay(playerIndex, nChannelNo, nStreamType, bEnableAudio, loginHandle);
        }
        return bRet;
    }

    /**
     * 判断视频流是启动
     *
     * @return true：启动，false：未启动
     */
    public boolean isPlaying(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).isPlaying();
        }
        return bRet;
    }

    /**
     * 判断是否接收到数据，绘制画面
     * true:有画面
     * false:异常
     */
    public boolean isRender(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).isRender();
        }
        return bRet;
    }

    /**
     * 重新播放视频流
     *
     * @return true：开启播放成功
     */
    public boolean restartPlay(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).restartPlayVideo();
        }
        return bRet;
    }

    /**
     * Restarts each player in index order. The individual results are discarded, so this returns
     * true even if some restarts fail.
     */
    public boolean restartPlayAll() {
        for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
            restartPlay(i);
        }
        return true;
    }

    /**
     * 停止播放视频流
     */
    public boolean stopPlay(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopPlay();
        }
        return bRet;
    }

    /**
     * Stops each player in index order and logs its index and result under TAG. The return value
     * is true whatever those results were.
     */
    public boolean stopPlayAll() {
        for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
            Log.i(TAG, "stopPlayAll: index = " + i + " result = " + stopPlay(i));
        }
        return true;
    }

    /**
     * 开始播放回放视频流
     * 已登录云平台或局域网连接设备时，开始播放回放视频流
     *
     * @param loginHandle    已登录的LoginHandle对象
     * @param recordVideoInfo 需回放的录像段信息
     * @param bEnableAudio    是否播放音频
     * @return 播放回放视频流操作是否成功
     */
    public boolean startPlayBack(int playerIndex, LoginHandle loginHandle, RecordVideoInfo recordVideoInfo, boolean bEnableAudio) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startPlayBack(playerIndex, loginHandle, recordVideoInfo, bEnableAudio);
        }
        return bRet;
    }

    /**
     * 停止\关闭播放回放视频流
     *
     * @return 播放回放视频流操作是否成功
     */
    public boolean stopPlayBack(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopPlayBack();
        }
        return bRet;
    }

    /**
     * 自动连续播放下一个文件
     *
     * @param loginHandle 登陆句柄
     * @param recSegment  文件段
     *                    <p>
     *                    true - 点播操作成功 false - 点播操作失败
     */
    public boolean continueNextSegment(int playerIndex, LoginHandle loginHandle, RecSegment recSegment) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).ContinueNextSegment(playerIndex, loginHandle, recSegment);
        }
        return bRet;
    }

    /**
     * 开始播放云存录像
     *
     * @param nPlayerIndex   播放器索引
     * @param recordFileInfo 云存录像文件信息
     * @param loginHandle    loginhandle
     * @return 操作是否成功
     */
    public boolean startCloudPlayBack(int nPlayerIndex, int nSdk, int nBindId, String clientUserName, String deviceID, String filePath, int nFileSize, RecordFileInfo recordFileInfo, boolean bSerial, LoginHandle loginHandle) {
        boolean bRet = false;
        if(nPlayerIndex >= 0 && nPlayerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(nPlayerIndex).StartCloudPlayBack(nPlayerIndex, nSdk, nBindId, clientUserName, deviceID, filePath, nFileSize, recordFileInfo, bSerial, loginHandle);
        }
        return bRet;
    }

    /**
     * 停止播放云存视频。
     */
    public boolean stopCloudPlayBack(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopPlayUCloudRecFile();
        }
        return bRet;
    }

    /**
     * 启动透传智能防宠播放返回的视频
     *
     * @return 操作是否成功
     */
    public boolean startPlayImageRelatedVideo(int playerIndex, int nSession, int nSdk, String apiUrl, String deviceID, String devicePassword, int nVideoStart, Long startTime, Long endTime, boolean bHighRevisionServer, boolean bEnableAudio) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startPlayImageRelatedVideo(playerIndex, nSession, nSdk, apiUrl, deviceID, devicePassword, nVideoStart, startTime, endTime, bHighRevisionServer, bEnableAudio);
        }
        return bRet;
    }

    /**
     * 暂停播放透传智能防宠视频
     */
    public void pausePlayImageRelativeVideo(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).pausePlayImageRelativeVideo();
        }
    }

    /**
     * 停止透传智能防宠播放返回的视频或抓拍请求
     *
     * @return 操作是否成功
     */
    public boolean stopPlayImageRelatedVideo(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopPlayImageRelatedVideo();
        }
        return bRet;
    }


    /**
     * 设备透传智能防宠播放
     *
     * @param playerIndex 播放器索引，支持多路播放
     * @param nOption4    未传给播放器
     * @return true 操作成功 false 操作失败
     */
    public boolean startPlayUCloudRecFile(int playerIndex, int nSdk, String apiHost, int nBindId, int nDeviceId, String pushToken, int nVideoStart, int nPlayerMode, long startTime, boolean isHDServer, int nOption1, int nOption2, int nOption3, int nOption4) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startPlayUCloudRecFile(playerIndex, nSdk, apiHost, nBindId, nDeviceId, pushToken, nVideoStart, nPlayerMode, startTime,
                    isHDServer, nOption1, nOption2, nOption3);
        }
        return bRet;
    }

    /**
     * Returns false for an invalid index; otherwise returns the player's stopPlayUCloudRecFile
     * result.
     */
    public boolean stopPlayUCloudRecFile(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopPlayUCloudRecFile();
        }
        return bRet;
    }

    /**
     * Unlike the start call, the index only selects the player; the player receives just
     * nPlayerMode and start_time.
     */
    public boolean setSeekPlayUCloudRecFile(int playerIndex, int nPlayerMode, long start_time) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setSeekPlayUCloudRecFile(nPlayerMode, start_time);
        }
        return bRet;
    }

    /**
     * 继续播放下一段透传智能防宠录像
     *
     * @param playerIndex 播放器索引，支持多路播放
     * @param n_sdk       接入方平台
     * @param start_time  时间戳 毫秒
     * @param byApiRsp    存放apihost完整回复 JSON
     * @return true 操作成功 false 操作失败
     */
    public boolean continuePlayNextUCloudRec(int playerIndex, int n_sdk, long start_time, byte[] byApiRsp) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).continuePlayNextUCloudRec(n_sdk, start_time, byApiRsp);
        }
        return bRet;
    }

    // 为所有播放器设置同一个Handler
    public void setHandler(Handler handler) {
        // Reuses the indexed overload, so each player in the list receives the same Handler
        // instance.
        for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
            setHandler(i, handler);
        }
    }

    /**
     * The player-side method is GetHandler, and it receives the Handler as its argument.
     */
    public void setHandler(int playerIndex, Handler handler) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).GetHandler(handler);
        }
    }

    /**
     * Registers the time-text callback on this one player only; each grid cell needs its own call.
     */
    public void setTvTimeOSD(int playerIndex, ITimeTextCallback timeTextCallback) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setTvTimeOSD(timeTextCallback);
        }
    }

    /**
     * Registers the IPlaybackCallback on the chosen player only; other indices keep whatever
     * callback they had.
     */
    public void setTimeCallback(int playerIndex, IPlaybackCallback iPlaybackCallback) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setTimeCallback(iPlaybackCallback);
        }
    }

    /**
     * 设置硬解、播放高清
     */
    public void setHWDecodeStatus(int playerIndex, boolean bHWDecode, boolean isHD) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setHWDecodeStatus(bHWDecode, isHD);
        }
    }

    /**
     * The loop stays within the list size, so no bounds check is needed, and an empty list does
     * nothing.
     */
    public void setHWDecodeStatusAll(boolean bHWDecode, boolean isHD) {
        for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
            mHSMediaPlayerList.get(i).setHWDecodeStatus(bHWDecode, isHD);
        }
    }

    // 设置画面展开模式
    public void setFixType(int playerIndex, int fixType) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setFixType(fixType);
        }
    }

    /**
     * Returns -1 for an out-of-range index; otherwise returns the player's own value.
     */
    public int getFixType(int playerIndex) {
        int iRet = -1;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            iRet = mHSMediaPlayerList.get(playerIndex).getFixType();
        }
        return iRet;
    }

    /**
     * Returns false for an invalid index; otherwise returns the player's setMode result.
     */
    public boolean setMode(int playerIndex, int nMode) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setMode(nMode);

        }
        return bRet;
    }

    /**
     * Returns -1 for an out-of-range index.
     */
    public int getMode(int playerIndex) {
        int nMode = -1;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            nMode = mHSMediaPlayerList.get(playerIndex).getMode();
        }
        return nMode;
    }

    /**
     * Returns false for an out-of-range index.
     */
    public boolean isHeightStream(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).isHeightStream();
        }
        return bRet;
    }

    /**
     * 开启渲染
     */
    public void enableRender(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).EnableRender();
        }
    }

    /**
     * 设置关闭开启音频
     *
     * @param bEnableAudio - true开启音频， false关闭音频
     */
    public boolean enableAudio(int playerIndex, boolean bEnableAudio) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).enableAudio(bEnableAudio);
        }
        return bRet;
    }

    /**
     * 暂停Audio播放
     */
    public boolean pauseAudio(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).pauseAudio();
        }
        return bRet;
    }

    /**
     * 重启Audio播放
     */
    public boolean playAudio(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).playAudio();
        }
        return bRet;
    }

    /**
     * 重启Audio播放，并暂停其他放音画面
     */
    public void playAudioWithCloseOther(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
                if(i != playerIndex) {
                    mHSMediaPlayerList.get(i).pauseAudio();
                }
            }
            //本身置为放音状态
            mHSMediaPlayerList.get(playerIndex).playAudio();
        }
    }

    // 清除音频缓存
    public void clearAudioCache(int playerIndex) {
        // Clears the cache only for the chosen player.
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).clearAudioCache();
        }
    }

    /**
     * 开启对讲
     */
    public boolean startSpeak(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startSpeak();
        }
        return bRet;
    }

    /**
     * 关闭对讲
     */
    public boolean stopSpeak(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopSpeak();

        }
        return bRet;
    }

    /**
     * Start record.
     *
     * @param strFileName
     * @return Whether the record process is successfully started
     */
    public boolean startRecord(int playerIndex, String strFileName) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).startRecord(strFileName);
        }
        return bRet;
    }

    /**
     * Stop record.
     *
     * @return Whether the record process is successfully ended
     */
    public boolean stopRecord(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).stopRecord();
        }
        return bRet;
    }

    /**
     * 设置回放时播放的进度， 拖动播放时使用。
     *
     * @param nMillisecond －－播放进度, 单位毫秒
     * @return 操作结果
     */
    public boolean setPlayBackProgress(int playerIndex, int nMillisecond) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setPlayBackProgress(nMillisecond);
        }
        return bRet;
    }

    /**
     * 截屏
     *
     * @return Bitmap
     */
    public Bitmap screenShot(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            return mHSMediaPlayerList.get(playerIndex).screenShot();
        }
        return null;
    }

    //双路的，截取指定图片出来
    public Bitmap screenShotDoubleChannel(int playerIndex, int nChannel) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            return mHSMediaPlayerList.get(playerIndex).screenShotDoubleChannel(nChannel);
        }
        return null;
    }

    /**
     * Writes a warning under the createBitmap tag on every call, before the index check, then
     * returns the player's bitmap or null.
     */
    public Bitmap screenShotThermalData(int playerIndex) {
        Log.w("createBitmap", "screenShotThermalData nvmultiplayer");
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            return mHSMediaPlayerList.get(playerIndex).screenShotThermalData();
        }
        return null;
    }

    /**
     * check the reverse state.
     *
     * @return whether reverse display is set
     */
    public boolean isReverse(int playerIndex) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).isReverse();
        }
        return bRet;
    }

    /**
     * 镜像设置
     */
    public boolean setCamImageOrientation(int playerIndex, int nCamImageOrientation) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setCamImageOrientation(nCamImageOrientation);
        }
        return bRet;
    }

    /**
     * 补光灯设置
     */
    public boolean setLightParam(int playerIndex, int nLightMode, int nNightLightMode, boolean isxy) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setLightParam(nLightMode, nNightLightMode, isxy);
        }
        return bRet;
    }

    /**
     * 星光设置
     *
     * @param nStarLightMode mode
     */
    public boolean setStarLightParam(int playerIndex, int nStarLightMode, boolean isxy) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setStarLightParam(nStarLightMode, isxy);
        }
        return bRet;
    }

    /**
     * 敏感度设置
     *
     * @param nSensitivityMode mode
     */
    public boolean setSensitivityParam(int playerIndex, int nSensitivityMode) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setSensitivityParam(nSensitivityMode);
        }
        return bRet;
    }

    /**
     * 向前端发送镜头变焦的命令
     *
     * @param bZoomIn   true:拉镜头，false:缩镜头
     * @param bPlayBack 标记当前是否是在播放回放视频
     * @param nSpeedVal 变焦速度
     */
    public boolean sendZoomAction(int playerIndex, boolean bZoomIn, boolean bPlayBack, int nSpeedVal) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).SendZoomAction(bZoomIn, bPlayBack, nSpeedVal);
        }
        return bRet;
    }

    /**
     * 变焦手势
     */
    public boolean sendZoomAction(int playerIndex, int gestureCode, int nSpeedVal) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).SendZoomAction(gestureCode, nSpeedVal);
        }
        return bRet;
    }

    /**
     * 根据手势标注警戒区域，或者取消警戒区域
     *
     * @param isLabelAlarmRegion true:开启标注警戒区域 false:关闭标注警戒区域
     * @return 操作是否成功，false:操作失败 true:操作成功
     */
    public boolean sendTouchAlarmAction(int playerIndex, boolean isLabelAlarmRegion, int nType) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).SendTouchAlarmAction(isLabelAlarmRegion, nType);
        }
        return bRet;
    }

    /**
     * 根据手势来调整参数
     *
     * @param paramType 参数类型
     * @param nChange   变化步进值
     * @return 操作是否成功，false:操作失败 true:操作成功
     */
    public boolean setMotionTrackParam(int playerIndex, int paramType, int nChange) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setMotionTrackParam(paramType, nChange);
        }
        return bRet;
    }

    /**
     * 云台转动
     *
     * @return 是否操作成功
     */
    public boolean setPTZAction(int playerIndex, boolean bPushReleaseCmd, boolean bMoveVertical, boolean bMoveLeft, boolean bIsUnicast, int nSpeedVal) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).setPTZAction(bPushReleaseCmd, bMoveVertical, bMoveLeft, bIsUnicast, nSpeedVal);
        }
        return bRet;
    }

    /**
     * Call PTZ location.
     */
    public boolean callPTZXLocation(int playerIndex, int nIndex, LoginHandle handleLogin) {
        boolean bRet = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            bRet = mHSMediaPlayerList.get(playerIndex).callPTZXLocation(nIndex, handleLogin);
        }
        return bRet;
    }

    /**
     * Returns -1 for an out-of-range index. The player receives n_ptz_action, then loginHandle,
     * then nIndex.
     */
    public int setPTZXLocation(int playerIndex, int n_ptz_action, LoginHandle loginHandle, int nIndex) {
        int nRet = -1;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            nRet = mHSMediaPlayerList.get(playerIndex).setPTZXLocation(n_ptz_action, loginHandle, nIndex);
        }
        return nRet;
    }


    /**
     * 解码后的RGB数据设置
     *
     * @param pInput -- image data
     * @param input_w -- image width
     * @param input_h -- image height
     * @param col_fmt -- image color format
     * @param pitch -- image pitch
     * @param flip_dir -- rgba mirror and flip
     */
    public void setRGBImage(int playerIndex, byte[] pInput, int input_w, int input_h, int col_fmt, int pitch, int flip_dir, int out_w, int out_h) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setRGBImage(playerIndex, pInput, input_w, input_h, col_fmt, pitch, flip_dir, out_w, out_h);
        }
    }

    /**
     * Returns null for an out-of-range index.
     */
    public PreviewLogInfo getPreviewConditionsInfo(int playerIndex) {
        PreviewLogInfo previewLogInfo = null;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            previewLogInfo = mHSMediaPlayerList.get(playerIndex).getPreviewConditionsInfo();
        }
        return previewLogInfo;
    }

    // 清空画面
    public void clearSurface(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).clearsurface();
        }
    }

    /**
     * Resets one player; the list and the shared view are unchanged.
     */
    public void resetPlayer(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).resetPlayer();
        }
    }

    /**
     * Calls the player's no-argument release, but the player stays in the list and the shared view
     * is kept. Later calls with this index still pass the bounds check and reach the released
     * player.
     */
    public void release(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).release();
        }
    }

    /**
     * Runs in a fixed order: each player is released with release(false) while the shared view
     * still exists, then the view is cleaned and destroyed, then the list is emptied.
     */
    public void releaseAll() {
        for (int i = 0; i < mHSMediaPlayerList.size(); i++) {
            mHSMediaPlayerList.get(i).release(false);
        }
        // The null check means a second releaseAll skips the view teardown instead of touching a
        // destroyed view.
        if(mGlFisheyeView != null) {
            mGlFisheyeView.clean();
            mGlFisheyeView.onDestroy();
            mGlFisheyeView = null;
        }
        // After this the size is 0, so every later indexed call takes its out-of-range default.
        mHSMediaPlayerList.clear();
    }

    /**
     * 绑定视频播放器的显示画面View
     *
     * @param mGlFisheyeView 显示画面View
     */
    public void setGlFishView(int playerIndex, GLFisheyeView mGlFisheyeView) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setGlFishView(mGlFisheyeView);
        }
    }

    /**
     * Asks the player rather than reading mGlFisheyeView, so the result reflects any rebinding
     * done through setGlFishView.
     */
    public GLFisheyeView getGLFisheyeView(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            return mHSMediaPlayerList.get(playerIndex).getGLFisheyeView();
        }
        return null;
    }

    /**
     * Has no bounds check, so it needs at least one player. After releaseAll the list is empty and
     * get(0) throws IndexOutOfBoundsException.
     */
    public GLFisheyeView getGLFisheyeView() {
        return mHSMediaPlayerList.get(0).getGLFisheyeView();
    }

    // 只给第一个播放器的视图设置点击监听
    public void setClickListener(OnCustomClickListener listener) {
        // Goes through getGLFisheyeView(0), which returns null when the list is empty, and this
        // call then throws NullPointerException.
        getGLFisheyeView(0).setClickListener(listener);
    }

    /**
     * The on variant passes playerIndex to the player; setFisheyeOFF passes nothing.
     */
    public void setFisheyeON(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setFisheyeON(playerIndex);
        }
    }

    public void setFisheyeOFF(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setFisheyeOFF();
        }
    }

    /**
     * Returns 0 for an invalid index, not -1 as getFixType and getMode do, so a bad index looks
     * like a player reporting 0.
     */
    public int getCamType(int playerIndex) {
        int mCamType = 0;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mCamType = mHSMediaPlayerList.get(playerIndex).getCamType();
        }
        return mCamType;
    }

    /**
     * Registers the listener on the chosen player only.
     */
    public void setUpdateWifiSignalInfoListener(int playerIndex, HSMediaPlayer.UpdateWifiSignalInfoListener updateWifiSignalInfoListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setUpdateWifiSignalInfoListener(updateWifiSignalInfoListener);
        }
    }

    /**
     * Forwards to the player's setmIThermalCallback.
     */
    public void setUpdateTemperatureListener(int playerIndex, HSMediaPlayer.IThermalPlayCallback iThermalCallback) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setmIThermalCallback(iThermalCallback);
        }
    }

    /**
     * Calls displayThermalDataSwitch with no argument; this class keeps no on/off state of its
     * own.
     */
    public void setThermalRenderSwitch(int playerIndex) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).displayThermalDataSwitch();
        }
    }

    /**
     * Returns -1 for an invalid index; otherwise returns the player's int result.
     */
    public int callPTZCalibrate(int playerIndex, LoginHandle loginHandle, int flag) {
        int nRet = -1;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            nRet = mHSMediaPlayerList.get(playerIndex).callPTZCalibrate(loginHandle, flag);
        }
        return nRet;
    }

    /**
     * The overload without a login handle returns the player's boolean result, or false for an
     * invalid index.
     */
    public boolean callPTZCalibrate(int playerIndex, int flag) {
        boolean isReturn = false;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            isReturn = mHSMediaPlayerList.get(playerIndex).callPTZCalibrate(flag);
        }
        return isReturn;
    }

    /**
     * 设置云台巡航监听
     *
     * @param iptzCruiseListener 巡航监听
     */
    public void setPTZCruiseListener(int playerIndex, HSMediaPlayer.IPTZCruiseListener iptzCruiseListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setPTZCruiseListener(iptzCruiseListener);
        }
    }

    /**
     * 设置Jpeg状态更新监听
     *
     * @param updateIsJpegListener 监听
     */
    public void setUpdateIsJpegListener(int playerIndex, HSMediaPlayer.UpdateIsJpegListener updateIsJpegListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setUpdateIsJpegListener(updateIsJpegListener);
        }
    }

    /**
     * Returns -1 for an out-of-range index.
     */
    public int getStream(int playerIndex) {
        int mStream = -1;
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mStream = mHSMediaPlayerList.get(playerIndex).getStream();
        }
        return mStream;
    }

    /**
     * Registers the test listener on one player only.
     */
    public void setAgoraTestListener(int playerIndex, HSMediaPlayer.AgoraTestListener agoraTestListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setAgoraTestListener(agoraTestListener);
        }
    }

    /**
     * Registers the stream listener on one player only.
     */
    public void setVideoStreamListener(int playerIndex, HSMediaPlayer.IVideoStreamListener videoStreamListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setVideoStreamListener(videoStreamListener);
        }
    }

    /**
     * Registers the listener on one player only.
     */
    public void setAgoraListener(int playerIndex, HSMediaPlayer.IAgoraListener agoraListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setAgoraListener(agoraListener);
        }
    }

    /**
     * stream is forwarded unchanged; an invalid index is ignored.
     */
    public void changeStream(int playerIndex, int stream) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).changeStream(stream);
        }
    }

    /**
     * Registers the zoom listener on one player.
     */
    public void setCamZoomListener(int playerIndex, HSMediaPlayer.ICamZoomListener camZoomListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setCamZoomListener(camZoomListener);
        }
    }

    /**
     * Registers the battery listener on one player.
     */
    public void setBatteryListener(int playerIndex, HSMediaPlayer.IBatteryListener iBatteryListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setBatteryListener(iBatteryListener);
        }
    }

    /**
     * Replaces the handle only in the chosen player; the other players keep theirs.
     */
    public void updateLoginHandle(int playerIndex, LoginHandle loginHandle) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).updateLoginHandle(loginHandle);
        }
    }

    /**
     * IPlayStatusCallback reports onSessionExpired with session, sdk and HD values; it is set per
     * player.
     */
    public void setPlayStatusCallback(int playerIndex, IPlayStatusCallback iPlayStatusCallback) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setPlayStatusCallback(iPlayStatusCallback);
        }
    }

    /**
     * Forwards playerIndex first, then the sdk, bind id, HD flag and apihost bytes.
     */
    public void refreshSession(int playerIndex, int nSdk, int nBindID, int isHD, byte[] apihost) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).refreshSession(playerIndex, nSdk, nBindID, isHD, apihost);
        }
    }

    /**
     * Takes the same arguments as refreshSession but calls the player's refreshSessionHandle
     * instead.
     */
    public void refreshSessionHandle(int playerIndex, int nSdk, int nBindID, int isHD, byte[] apihost) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).refreshSessionHandle(playerIndex, nSdk, nBindID, isHD, apihost);
        }
    }

    /**
     * 防窥模式回调
     *
     * @param iPrivateModeListener 回调接口
     */
    public void setPrivateModeListener(int playerIndex, HSMediaPlayer.IPrivateModeListener iPrivateModeListener) {
        if(playerIndex >= 0 && playerIndex < mHSMediaPlayerList.size()) {
            mHSMediaPlayerList.get(playerIndex).setPrivateModeListener(iPrivateModeListener);
        }
    }
}
