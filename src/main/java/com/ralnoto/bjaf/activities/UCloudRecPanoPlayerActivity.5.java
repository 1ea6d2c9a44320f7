package com.ralnoto.bjaf.activities;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 云录播放界面，播放单一云录
 * GLFisheyeView设置为setDisplayMode(5)
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * This field is static, so the orientation choice is shared by every instance of this screen.
     */
    private static boolean isPortrait = true;

    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    /**
     * 全景播放器对象
     */
    private HSMediaPlayer mPanoPlayer;
    /**
     * 展示模式，初始化状态
     */
    private int mPlayMode = 0;

    /**
     * 云录文件信息链表，timerulerview显示云录数据
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    /**
     * 当前播放云录在云录列表的序号
     */
    private int mRecListPosition;

    private GestureDetector mGestureDetector;
    /**
     * true:正在播放，false:停止播放
     */
    private boolean mIsPlaying = false;
    private boolean isTimeruler;

    /**
     * 云录播放的日期
     */
    private String mStrDate;
    /**
     * 云录播放界面视频展示的UI更新时间
     */
    private long lLastSaveAxisTime;
    /**
     * 云录的开始时间点
     */
    private long lRecStartTimestamp;
    /**
     * 视频播放完成
     */
    private boolean isPlayCompleted;
    /**
     * 视频是否已显示
     */
    private boolean isVideoShow;
    /**
     * 时间轴是否在拖动中
     */
    private boolean mIsTimeBarMoving;
    /**
     * 播放时间戳显示的刷新定时器
     */
    private Timer disTimestampTimer;
    /**
     * 时间轴跳转后的校对
     */
    private boolean isSeekTime;
    private SimpleDateFormat mDateFormatPlayer;
    /**
     * 延迟播放中，时间轴处于延时播放的中间态时不刷新播放时长时间戳
     */
    private boolean isDelayPlay;

    /**
     * 初始化云录时间轴，云录列表
     */
    private void initUCloudRecTimeRulersView() {
        // With a null or empty list, neither ruler is shown or given slots, and no drag listener
        // is attached.
        if (mRecInfoList != null && binding.timerulerviewNormalPlayerVertical != null && mRecInfoList.size() != 0) {
            if (isPortrait) {
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
            } else {
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
            }
            List<TimeSlot> slots = new ArrayList<>();
            for (int i = 0; i < mRecInfoList.size(); i++) {
                long timestamp = DatetimeUtils.dateToTimestamp(mRecInfoList.get(i).getDataBean().getDate(), mRecInfoList.get(i).getDataBean().getTime());
                // Each slot ends one second after the recorded length. For example, a 60 s
                // recording starting at 10:00:00 covers 10:00:00 to 10:01:01 on the ruler.
                long timestampEnd = timestamp + mRecInfoList.get(i).getDataBean().getRec_time_length() * 1000 + 1 * 1000;
                int recType = mRecInfoList.get(i).getDataBean().getRec_type();
                TimeSlot slot = new TimeSlot(
                        DateUtils.getTodayStart(timestamp),
                        timestamp,
                        timestampEnd,
                        recType
                );
                slots.add(slot);
            }
            // The ruler is only centred on the current recording when the position is a valid
            // index. Otherwise it keeps its previous time.
            if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                long timestamp = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(), mRecInfoList.get(mRecListPosition).getDataBean().getTime());
                binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(timestamp);
                binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(timestamp);
            }
            binding.timerulerviewNormalPlayerVertical.setVedioTimeSlot(slots);
            binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(slots);
            setUCloudRecTimeRulerListener();
        }
    }

    /**
     * 刷新timerulerview的时间轴当前时间点，刷新视频播放标识的位置
     */
    private void updateUCloudRecRuleViewUI(long time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first callback only records a reference time and draws nothing. Setting
                // lLastSaveAxisTime to 0 while dragging makes the next callback do the same again.
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = time;
                    return;
                }
                // While a delayed play is pending, playback time is ignored so the ruler stays
                // where the user released it.
                if (isDelayPlay) {
                    return;
                }
                // The first frame after a seek or drag clears both flags and restarts the
                // timestamp timer instead of moving the ruler.
                if (isSeekTime || mIsTimeBarMoving) {
                    mIsTimeBarMoving = false;
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                // While the timestamp timer exists, it owns the display, so player callbacks
                // change nothing.
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                if (!isVideoShow) {
                    isVideoShow = true;
                }
                long ts = time;
                // Redraws at most once per second. A time earlier than the last saved one, such as
                // after a seek backwards, always redraws.
                if (ts - lLastSaveAxisTime >= 1 * 1000 || lLastSaveAxisTime > ts) {
                    lLastSaveAxisTime = ts;
                    String axisTimeDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", ts);
                    // The ruler follows playback only inside mStrDate. Once playback crosses into
                    // another day, it is pinned to that day's end.
                    if (mStrDate.equals(axisTimeDate)) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(ts);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(ts);
                    } else {
                        long todayEnd = DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate);
                        todayEnd = DateUtils.getTodayEnd(todayEnd);
                        if (time > todayEnd) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(todayEnd);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(todayEnd);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();
                    // Rec_time_length is in seconds. A zero length leaves the time text and seek
                    // bar unchanged.
                    long totalTime = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (totalTime == 0) {
                        return;
                    }
                    long detTime = ts - lRecStartTimestamp;
                    if (detTime <= totalTime) {
                        String strTime = mDateFormatPlayer.format(new Date(detTime));
                        binding.txtCloudRecPlayerVertiialStartTime.setText(strTime);
                        binding.txtCloudRecPlayerHorizontalStartTime.setText(strTime);
                        // Progress is a whole percent built from whole seconds. For example, 30 s
                        // into a 120 s recording gives 30 * 100 / 120 = 25.
                        int seekBarSum = (int) (detTime / 1000 * 100 / (totalTime / 1000));
                        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBarSum);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBarSum);
                    }
                }
            }
        });
    }

    /**
     * 设置时间轴的拖动监听事件
     */
    private void setUCloudRecTimeRulerListener() {
        OnBarMoveListener OnBarMoveListener = new OnBarMoveListener() {
            // The drag direction from onDragBar is kept until onBarMoveFinish, which passes it on
            // to choose a neighbouring recording.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long time) {
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                mIsTimeBarMoving = true;
                // Zero makes the next playback callback only re-seed the reference time.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                if (UCloudRecPanoPlayerActivity.this.isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                if (mRecInfoList == null || mRecInfoList.size() == 0) {
                    return;
                }
                // Dragging past the ruler start plays the last list entry, and dragging past the
                // end plays entry 0. Together with the search below, this treats the list as
                // ordered newest first.
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(dataBean, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(dataBean, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(OnBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(OnBarMoveListener);
    }

    /**
     * 时间轴拖动结束
     *
     * @param isLeftMoving 左右移动的标识位
     */
    private void onTimeRulerMoveFinish(long time, boolean isLeftMoving) {
        // A target inside the file already playing is handled by seeking within it, without
        // restarting playback.
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long timestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (time >= timestamp && time < (timestamp + mUCloudRecFileInfo.getRec_time_length() * 1000)) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((time - timestamp) / 1000));
                return;
            }
        }
        boolean isExistVideo = false;
        UCloudRecFileJsonParse.DataBean dataBean = null;
        int position = mRecListPosition;
        int index = 0;
        // The scan stops at the first recording that contains the time, or at the first one that
        // ended before it. Under newest-first order, no later entry can match after that.
        for (; index < mRecInfoList.size(); index++) {
            dataBean = mRecInfoList.get(index).getDataBean();
            long timestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            long timestampEnd = timestamp + dataBean.getRec_time_length() * 1000;
            position = index;
            if (time >= timestamp && time < timestampEnd) {
                isExistVideo = true;
                break;
            }
            // the recording ends before the selected time: stop searching
            if (time > timestampEnd) {
                break;
            }
        }
        // When the time falls in a gap and the drag was not to the left, the previous entry is
        // used instead. Under newest-first order, that is the recording just after the gap.
        if (!isExistVideo && !isLeftMoving && index > 0) {
            index--;
            if (index < mRecInfoList.size()) {
                dataBean = mRecInfoList.get(index).getDataBean();
                position = index;
            }
        }
        if (dataBean == null) {
            return;
        }
        // A recording shorter than 3 s is replaced by the entry before it, when one exists. This
        // happens even when the time fell inside it.
        if (dataBean.getRec_time_length() < 3) {
            index--;
            if (index >= 0 && index < mRecInfoList.size()) {
                dataBean = mRecInfoList.get(index).getDataBean();
                position = index;
            }
        }
        if (dataBean == null) {
            return;
        }
        mRecListPosition = position;
        // Outside any recording, playback starts at the chosen recording's beginning, so seekTime
        // becomes 0.
        if (!isExistVideo) {
            time = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);
        long timeStart = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        // The seek offset is in whole seconds from the recording start. For example, 10:00:45 in a
        // recording starting at 10:00:00 gives 45.
        int seekTime = (int) ((time - timeStart) / 1000);
        // Playback goes through the delay timer. onDragBar stops that timer, so a quick new drag
        // cancels a pending start.
        startDelayPlayTimer(dataBean, seekTime);
    }

    /**
     * 初始化全景播放器，包括绑定布局，初始化界面，设置播放监听
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glSurfaceView = new GLFisheyeView(this);
        // Display mode 5 is the mode this screen is built for, and it must be set before the view
        // is handed to the player.
        glSurfaceView.setDisplayMode(5);
        glSurfaceView.setMode(mPlayMode);
        glSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(glSurfaceView);
        glSurfaceView.setKeepScreenOn(true);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        // The player reports to the base activity's handler. Messages are therefore processed
        // there, not in this class.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        // Hardware decoding is turned off for this player.
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Window 0 is selected before playback so that later player calls address this single
        // view.
        Player.SelectWindow(0);
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerTime != null) {
                            binding.tvPlayerTime.setText(strTime);
                        }
                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(final long time) {
                // This callback may arrive off the UI thread. updateUCloudRecRuleViewUI therefore
                // posts its work with runOnUiThread.
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int statusNo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "onReceiveFinishMSG: ");
                        // The progress bar and elapsed time are reset on finish, before the next
                        // recording or stop is decided.
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        // In timeline mode, playback moves on to the next recording. Otherwise it
                        // stops, but only if something was still playing.
                        if (isTimeruler) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                stopPlayUCloudRec();
                            }
                        }
                        // Only in landscape is the horizontal progress control shown again after
                        // playback finishes.
                        int pageType = UCloudRecPanoPlayerActivity.this.getRequestedOrientation();
                        if (pageType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
