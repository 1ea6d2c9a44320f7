/*
 * Plays a list of alarm short-video clips from a cloud recording server in a fisheye GL view, with
 * previous/next, seek, pause, mute, screenshot and portrait/landscape layouts. actionStart packs
 * the clip list, server list, start index and device into the intent, and doInOnCreateMethod
 * unpacks them and builds the player, seek bars and orientation listener. Playback first begins in
 * onResume, which calls startPlayShortVideo; that method finds the clip's server by bucket index
 * and starts the stream at an offset in seconds. The player's time callback drives the
 * elapsed-time text and the seek bars through updateUCloudRecRuleViewUI. The flags mIsPlaying,
 * isPlayCompleted, isClickStop, lLastSaveAxisTime and isSeekTime are shared by the lifecycle,
 * click, seek and callback paths, so the order in which they are set matters.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMsgPlayShortVideoBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.json.AlarmShortVideoJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceAlarmMsgPlayShortVideoActvity extends BaseActivity<ActivityDeviceAlarmMsgPlayShortVideoBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * View ids returned to the base activity for click wiring; onClicked below switches on the
     * same ids.
     */
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_player_pause_video_vertical,
                R.id.iv_player_pause_video_horizontal,
                R.id.iv_back_horizontal,
                R.id.tv_short_video_redownload,
                R.id.iv_player_start_pause_center_vertical,
                R.id.tv_pervious_short_video,
                R.id.tv_next_short_video,
                R.id.tv_screenshot_short_video,
                R.id.iv_player_voice_vertical,
                R.id.iv_player_vertical_play_view_switch,
                R.id.iv_player_horizontal_play_view_switch

        };
    }

    private static final String TAG = "DeviceAlarmMsgPlayShortVideoActvity";
    /**
     * Bundle keys written by actionStart and read back by doInOnCreateMethod; both sides must use
     * the same keys.
     */
    private static final String SHORT_VIDEO = "SHORT_VIDEO";
    private static final String SHORT_VIDEO_POSITION = "SHORT_VIDEO_POSITION";
    private static final String SERVER_LIST = "SERVER_LIST";
    private static final String DEVICEINFO = "DEVICEINFO";
    /**
     * Message "what" value posted with a delay to hide the landscape title bar and progress
     * controls; the delay is TIME_OF_SHOW_PROGRESS_CONTROL in milliseconds.
     */
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 2000;
    private List<AlarmShortVideoJsonParse.ListBean> mShortVideoList = new ArrayList<>();
    private List<AlarmShortVideoJsonParse.ServerBean> mServerList = new ArrayList<>();
    private DeviceInfo mDeviceInfo;
    private AlarmShortVideoJsonParse.ListBean mCurrentVideo;
    /**
     * Index of the clip being played in mShortVideoList; switchShortVideo moves it and clamps it
     * at the ends.
     */
    private int mCurrentPosition;
    private boolean isShortVideo = false;
    private GestureDetector mGestureDetector;
    /**
     * Static, so the value is shared by every instance of this activity; it picks which seek bar
     * getCurSeekBarPositionTime reads and which control set the stop and tap handlers show.
     */
    private static boolean isPortrait = true;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private String mEcsIP;
    private int mEcsPort;
    /**
     * Passed unchanged to GLFisheyeView.setMode in initPlayer.
     */
    private int mPlayMode = 13;
    /**
     * Set when the player reports the end of a clip or a seek lands near the end; while true,
     * onResume does not restart playback.
     */
    private boolean isPlayCompleted = false;
    /**
     * True after the user pauses with a button, so a later onResume leaves the clip paused instead
     * of restarting it.
     */
    private boolean isClickStop = false;
    private boolean mIsPlaying = false;
    /**
     * User's mute choice; each start and voiceSwitch apply it to the player, so it carries over
     * from clip to clip.
     */
    private boolean mIsPlayVoice = true;
    private boolean mPlaySound = true;
    /**
     * Formats millisecond durations as minutes and seconds for the start and end time labels.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    /**
     * Clip start as a millisecond timestamp; updateUCloudRecRuleViewUI subtracts it from the
     * player time to get elapsed time.
     */
    private long lRecStartTimestamp;
    /**
     * Player time of the last UI refresh. Zero means that no callback has arrived since the last
     * start, and the first callback only records a baseline.
     */
    private long lLastSaveAxisTime = 0;
    /**
     * While true, time callbacks are ignored.
     */
    private boolean isDelayPlay = false;
    private int mDeviceID;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Set by setSeekTimePlay and cleared by the first time callback after the seek, which then
     * starts the one-second seek bar lock.
     */
    private boolean isSeekTime = false;
    /**
     * Non-null for one second after a seek. During that time both seek bars are disabled and
     * progress updates are skipped.
     */
    private Timer disTimestampTimer = null;

    @Override
    protected void onStart() {
        // Paired with stopScreenSwitch in onStop, so orientation is followed only while the
        // activity is visible.
        super.onStart();
        startScreenSwitch();
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Reads the clip list, start index, server list and device sent by actionStart, then
        // builds the player and controls. Playback itself starts later, in onResume.
        setStatusBarColor(R.color.color_000000);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_dynamic_short_video));
                mShortVideoList.addAll(extras.getParcelableArrayList(SHORT_VIDEO));
                mCurrentPosition = extras.getInt(SHORT_VIDEO_POSITION);
                mServerList.addAll(extras.getParcelableArrayList(SERVER_LIST));
                mDeviceInfo = extras.getParcelable(DEVICEINFO);
                mCurrentVideo = mShortVideoList.get(mCurrentPosition);
                // The player, orientation listener and seek bars are created only when clips,
                // servers and the device are all present; otherwise mPanoPlayer stays null and the
                // start and stop methods return early.
                if (mShortVideoList.size() > 0 && mDeviceInfo != null && mServerList.size() > 0) {
                    binding.tvAlarmMsgDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                    initPlayer();
                    initScreenSwitch();
                    initPlayBackSeekBar();

                }
            }
        }

    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
            case R.id.iv_back_horizontal:
                back();
                break;
            case R.id.iv_player_horizontal_play_view_switch:
            case R.id.iv_player_vertical_play_view_switch:
                toggleScreen();
                break;
            case R.id.iv_player_pause_video_horizontal:
            case R.id.iv_player_pause_video_vertical:
            case R.id.iv_player_start_pause_center_vertical:
                // Toggles playback. Pausing records isClickStop so onResume keeps the clip paused.
                // Resuming restarts the stream at the seek bar position, converted to seconds.
                if (mIsPlaying) {
                    isClickStop = true;
                    stopPlayShortVideo(true);
                } else {
                    isClickStop = false;
                    startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
                }
                break;
            case R.id.iv_player_voice_vertical:
                voiceSwitch();
                break;
            case R.id.tv_next_short_video:
                switchShortVideo(true);
                break;
            case R.id.tv_pervious_short_video:
                switchShortVideo(false);
                break;
            case R.id.tv_screenshot_short_video:
                screenshot();
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {


        // Messages come through mBaseActivityHandler, which initPlayer hands to the player. arg1
        // is checked before "what", so any message with arg1 equal to 2 only sets both seek bars
        // to arg2.
        if (msg.arg1 == 2) {
            LogUtil.i(TAG, "arg2:" + msg.arg2);
            binding.seekbarPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarPlayerHorizontal.setProgress(msg.arg2);

        } else if (msg.what == HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL) {
            // The delayed hide only applies in landscape; in portrait the controls stay visible.
            if (!isPortrait) {
                binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
                binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
        }else if(msg.what == -1008){
            // Stops the stream without forcing the controls visible, then passes handling to
            // handleToken401.
            stopPlayShortVideo(false);
            handleToken401();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The GL view is resumed before playback restarts, so the new stream has a live surface to
        // render into.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restarts from the current seek bar position unless the clip ended or the user paused it;
        // on first launch this is where playback begins.
        if (!isPlayCompleted && !isClickStop) {
            startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped with the controls shown. isClickStop is not set, so the next
        // onResume resumes automatically.
        if (mPanoPlayer != null) {
            if (mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
        }
        stopPlayShortVideo(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The time callback is cleared before release so no time updates arrive for a released
        // player, and the field is nulled so later stop calls return early.
        if (mPanoPlayer != null) {
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
    }

    /**
     * The casts need the caller to pass ArrayList instances of Parcelable beans; any other List
     * type throws ClassCastException here.
     */
    public static void actionStart(Context context, List<AlarmShortVideoJsonParse.ListBean> videoList, List<AlarmShortVideoJsonParse.ServerBean> serverList, int position, DeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SHORT_VIDEO, (ArrayList<? extends Parcelable>) videoList);
        bundle.putInt(SHORT_VIDEO_POSITION, position);
        bundle.putParcelableArrayList(SERVER_LIST, (ArrayList<? extends Parcelable>) serverList);
        bundle.putParcelable(DEVICEINFO, deviceInfo);
        Intent intent = new Intent(context, DeviceAlarmMsgPlayShortVideoActvity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the fisheye view reach the gesture detector. Returning false leaves the
        // event to the view's own handling, such as dragging the panorama.
        if (v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    private void initPlayer() {

        // Builds the player, attaches a new fisheye view to it, puts the player's view into the
        // container and wires the handler and time callback. mGestureDetector must exist before
        // onTouch can fire.
        mPanoPlayer = new HSMediaPlayer(this, false);

        GLFisheyeView p = new GLFisheyeView(this);

        p.setMode(mPlayMode);

        p.setOnTouchListener(this);

        mGestureDetector = new GestureDetector(this, new GestureListener(this));

        mPanoPlayer.setGlFishView(p);

        binding.flShortVideoPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());

        p.setKeepScreenOn(true);

        mPanoPlayer.GetHandler(mBaseActivityHandler);

        // 设置使用软解码

        mPanoPlayer.setHWDecodeStatus(false, false);

        // 设置上下文

        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);

        // 选择播放窗口

        Player.SelectWindow(0);
        // setTime marshals to the UI thread inside updateUCloudRecRuleViewUI; onReceiveFinishMSG
        // does so itself here.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long msec) {
                updateUCloudRecRuleViewUI(msec);
            }

            @Override
            public void onReceiveFinishMSG(int mediaType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        // At the end of a clip, both bars and labels reset to zero and
                        // isPlayCompleted is set, so onResume will not auto-restart it.
                        binding.seekbarPlayerVertiial.setProgress(0);
                        binding.seekbarPlayerHorizontal.setProgress(0);
                        binding.tvPlayerVertiialStartTime.setText("00:00");
                        binding.tvPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        if (mIsPlaying) {
                            stopPlayShortVideo(true);
                        }
                        // Uses the requested orientation rather than isPortrait to decide whether
                        // the landscape controls should reappear.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        });

    }

    private void initPlayBackSeekBar() {
        binding.seekbarPlayerVertiial.setOnSeekBarChangeListener(this);
        // Both bars are percentages from 0 to 100 of the clip length; getCurSeekBarPositionTime
        // turns a percentage back into seconds.
        binding.seekbarPlayerVertiial.setMax(100);
        binding.seekbarPlayerVertiial.setProgress(0);

        binding.seekbarPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarPlayerHorizontal.setMax(100);
        binding.seekbarPlayerHorizontal.setProgress(0);

    }

    private void initScreenSwitch() {
        // Created only when the extras are valid, which is why the start, stop and toggle helpers
        // below check for null.
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    private void startPlayShortVideo(final AlarmShortVideoJsonParse.ListBean videoListBean, final int offsetTime) {
        // Starts the given clip at offsetTime seconds past its start, after stopping any running
        // stream. It returns early, without starting, when there is no player or clip, or when no
        // server matches the clip's bucket index.
        if (mPanoPlayer == null || videoListBean == null) {
            return;
        }
        // The date and time fields are joined as strings for the header label only; playback uses
        // modify_time below.
        String timestampStr = String.valueOf(videoListBean.getDate()) + String.valueOf(videoListBean.getTime());
        String formatDate = DatetimeUtils.formatAlarmDate(timestampStr);
        binding.tvAlarmMsgDate.setText(formatDate);
        startLoadingUI();
        // The previous stream is stopped first and the controls are not forced visible, because a
        // new clip follows at once.
        stopPlayShortVideo(false);
        mEcsIP = getTargetPlayBackIP(videoListBean.getBucket_index());
        mEcsPort = getTargetPlayBackPort(videoListBean.getBucket_index());
        // If the server is not found, the loading indicator stays visible and mIsPlaying stays
        // false, because the stop above already cleared it.
        if (mEcsIP == null || mEcsPort == 0) {
            return;
        }
        // Resetting the baseline makes the first time callback of the new stream only record a
        // starting point.
        lLastSaveAxisTime = 0L;
        isPlayCompleted = false;
        binding.ivPlayerStartPauseCenterVertical.setVisibility(View.GONE);
        Defines._capWidth = 0;
        Defines._capHeight = 0;

        // The clip length is in seconds and is shown as minutes and seconds, for example 75 shows
        // as 01:15.
        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(videoListBean.getDate(), videoListBean.getTime());
        long recEndTime = videoListBean.getRec_time_length();
        String endTimeStr = mDateFormatPlayer.format(new Date(recEndTime * 1000));
        binding.tvPlayerVertiialEndTime.setText(endTimeStr);
        binding.tvPlayerHorizontalEndTime.setText(endTimeStr);

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mCurrentVideo = videoListBean;
        final String md5Pwd = GlobalDefines.md5(com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(mDeviceInfo.getStrPassword()));
        LogUtil.i(TAG, "run: startPlayShortVideo -> userId:" + videoListBean.getUser_id() + " ,deviceId: " + mDeviceInfo.getnDevID() + " ,channnel: " + videoListBean.getChannel() + " ,ip: " + mEcsIP + " ,port: " + mEcsPort +
                " ,id: " + videoListBean.getId() + " ,timestamp: " + videoListBean.getModify_time());
        // The start point is modify_time plus offsetTime in seconds. For example, 50 percent of a
        // 20-second clip gives modify_time + 10.
        final boolean result = mPanoPlayer.startPlayUCloudRecFile(0
                , videoListBean.getUser_id()
                , md5Pwd
                , mDeviceInfo.getnDevID()
                , videoListBean.getChannel()
                , mEcsIP
                , mEcsPort
                , videoListBean.getId()
                , videoListBean.getModify_time() + offsetTime
                , mPlaySound
                , 0
                , 0, 0);

        // The result is only logged; the UI switches to the playing state either way.
        LogUtil.i(TAG, "run: startPlayShortVideo -> result = " + result);
        // Audio playback starts only when not muted; enableAudio then mirrors the same flag.
        if (mIsPlayVoice) {
            mPanoPlayer.playAudio();
        }
        mPanoPlayer.enableAudio(mIsPlayVoice);
        mIsPlaying = true;
        binding.ivPlayerPauseVideoVertical.setImageResource(R.drawable.preview_btn_stop_white);
        binding.ivPlayerPauseVideoHorizontal.setImageResource(R.drawable.preview_btn_stop_white);
    }

    private void stopPlayShortVideo(boolean isNeedShowPlayControl) {
        // isNeedShowPlayControl forces the progress controls, plus the title bar in landscape, to
        // be visible. It is false when a restart or token error follows immediately.
        if (mPanoPlayer == null) {
            return;
        }
        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();
        binding.ivPlayerStartPauseCenterVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        binding.ivPlayerPauseVideoVertical.setImageResource(R.drawable.alarmnews_btn_play_white);
        binding.ivPlayerPauseVideoHorizontal.setImageResource(R.drawable.alarmnews_btn_play_white);
        if (isNeedShowPlayControl) {
            if (isPortrait) {
                if (binding.llPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.llPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.llPlayerHorizontalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
                if (binding.clTitleBarHorizontalLayout.getVisibility() != View.VISIBLE) {
                    binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    private void startLoadingUI() {
        // Shown while a stream starts or a seek runs; updateUCloudRecRuleViewUI hides it once time
        // updates flow.
        if (binding.pbPlayerProgressbar == null) {
            return;
        }
        if (binding.pbPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbPlayerProgressbar == null) {
            return;
        }
        if (binding.pbPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    private String getTargetPlayBackIP(int serverId) {
        // Linear search for the first server whose bucket index matches; returns null when none
        // does, which makes startPlayShortVideo abort.
        String targetPlayBackIP = null;
        for (int i = 0; i < mServerList.size(); i++) {
            if (serverId == mServerList.get(i).getBucket_index()) {
                targetPlayBackIP = mServerList.get(i).getVideo_ip();
                break;
            }
        }
        LogUtil.i(TAG, "run: getTargetPlayBackIP -> targetPlayBackIP: " + targetPlayBackIP);
        return targetPlayBackIP;
    }

    private int getTargetPlayBackPort(int serverId) {
        // Same search as the IP lookup; 0 means not found, and startPlayShortVideo treats it as a
        // missing server.
        int targetPlayBackPort = 0;

        for (int i = 0; i < mServerList.size(); i++) {


            if (serverId == mServerList.get(i).getBucket_index()) {

                targetPlayBackPort = mServerList.get(i).getVideo_port();

                break;

            }

        }

        LogUtil.i(TAG, "run: getTargetPlayBackPort -> targetPlayBackPort: " + targetPlayBackPort);

        return targetPlayBackPort;

    }

    private int getCurSeekBarPositionTime() {
        // Percent times clip length over 100, using integer division. For example, progress 40 on
        // a 30-second clip gives 40 * 30 / 100 = 12 seconds.
        int curProgress = isPortrait ? binding.seekbarPlayerVertiial.getProgress() : binding.seekbarPlayerHorizontal.getProgress();
        return curProgress * mCurrentVideo.getRec_time_length() / 100;
    }

    private void updateUCloudRecRuleViewUI(final long msec) {
        // Runs on the UI thread because the player calls setTime from its own thread. Each early
        // return below is a gate that must be passed before the labels and bars move.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first callback after a start only records the baseline, because
                // lLastSaveAxisTime was reset to 0.
                if (lLastSaveAxisTime == 0 || mCurrentVideo == null) {
                    lLastSaveAxisTime = msec;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                stopLoadingUI();
                // The first callback after a seek disables the bars for one second, which keeps
                // stale positions from overwriting the new one.
                if (isSeekTime) {
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                // Throttles updates to about once per second. A time that went backwards, where
                // lLastSaveAxisTime is greater than msec, always passes, for example after seeking
                // back.
                if (msec - lLastSaveAxisTime < 1000 && lLastSaveAxisTime <= msec) {
                    return;
                }
                lLastSaveAxisTime = msec;
                long recEndTime = mCurrentVideo.getRec_time_length() * 1000;
                if (recEndTime == 0) {
                    return;
                }
                // msec is compared with the clip's start timestamp, so the callback carries
                // absolute milliseconds. Times before the start or past the clip length are
                // skipped.
                long recCurTime = msec - lRecStartTimestamp;
                if (recCurTime > 0) {
                    if (recCurTime <= recEndTime) {
                        String curTimeStr = mDateFormatPlayer.format(new Date(recCurTime));
                        binding.tvPlayerVertiialStartTime.setText(curTimeStr);
                        binding.tvPlayerHorizontalStartTime.setText(curTimeStr);
                        // The division is done in whole seconds. For example, 12,500 ms elapsed of
                        // 30,000 ms gives 12 * 100 / 30 = 40 percent.
                        int progress = (int) ((recCurTime / 1000 * 100) / (recEndTime / 1000));
                        binding.seekbarPlayerVertiial.setProgress(progress);
                        binding.seekbarPlayerHorizontal.setProgress(progress);
                    }
                }
            }
        });
    }

    private void startDisTimestampTimer() {
        // Locks both bars and cancels any earlier timer before scheduling a new one, so only one
        // unlock is pending.
        binding.seekbarPlayerVertiial.setEnabled(false);
        binding.seekbarPlayerHorizontal.setEnabled(false);
        stopDisTimestampTimer();
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is cleared on the UI thread, the same thread that checks it in
                        // updateUCloudRecRuleViewUI, so the update gate reopens together with the
                        // bars.
                        disTimestampTimer = null;
                        if (binding.seekbarPlayerVertiial!= null) {
                            binding.seekbarPlayerVertiial.setEnabled(true);
                        }
                        if (binding.seekbarPlayerHorizontal!= null) {
                            binding.seekbarPlayerHorizontal.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000);
    }

    private void stopDisTimestampTimer() {
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    private void setSeekTimePlay(int playerWnd, int seekTime) {
        // Seeks only while playing; onStopTrackingTouch passes the clip id as playerWnd. seekTime
        // is in seconds from the clip start.
        if (mPanoPlayer == null || mCurrentVideo == null) {
            return;
        }
        if (!mIsPlaying) {
            return;
        }
        int recLength = mCurrentVideo.getRec_time_length();
        LogUtil.i(TAG, "setSeekTimePlay: seekTime = " + seekTime + " " + recLength);
        if (recLength == 0) {
            return;
        }
        boolean isPlayBack = true;
        // A target within 3 seconds of the end counts as finished. For example, on a 20-second
        // clip, seeking to 17 gives 17 + 3 >= 20, so the clip resets and stops instead of seeking.
        if (seekTime + 3 >= recLength) {
            isPlayBack = false;
        }
        isSeekTime = true;
        isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // Same timestamp scheme as startPlayShortVideo: modify_time plus the offset in seconds.
        long seekTimestamp = mCurrentVideo.getModify_time() + seekTime ;
        if (isPlayBack) {
            mPanoPlayer.setSeekPlayUCloudRecFile(playerWnd, seekTimestamp);
        } else {
            binding.seekbarPlayerVertiial.setProgress(0);
            binding.seekbarPlayerHorizontal.setProgress(0);
            binding.tvPlayerVertiialStartTime.setText("00:00");
            binding.tvPlayerHorizontalStartTime.setText("00:00");
            isPlayCompleted = true;
            stopLoadingUI();
            if (mIsPlaying) {
                stopPlayShortVideo(true);
            }
        }
    }

    private void screenshot(){
        // A frame is only available while a stream plays; the storage permission check returns
        // early and leaves any prompting to that helper.
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionStorageForSaveImage()) {
            return;
        }
        String saveFileName = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            Bitmap bp = mPanoPlayer.screenShot();
            if (bp != null) {
                File saveCaptureDirectory = new File(imageFilePath);

                if (!saveCaptureDirectory.exists()) {

                    saveCaptureDirectory.mkdirs();
                }

                String currentDateString = GlobalDefines
                        .getFileNameSimpleDateFormat()
                        .format(new Date());

                String picName = GlobalDefines.getScreenshotFileName(
                        currentDateString,
                        mDeviceInfo.getnDevID());

                File saveCaptureFile = new File(saveCaptureDirectory
                        .getAbsolutePath()
                        + File.separator + picName);

                // The path is recorded before the stream opens, so the catch block can delete a
                // partly written file.
                saveFileName = saveCaptureFile.getAbsolutePath();

                FileOutputStream out = new FileOutputStream(saveCaptureFile);

                // Written as JPEG at maximum quality, then registered with the media store so
                // galleries can see it.
                bp.compress(Bitmap.CompressFormat.JPEG,  100, out);


                out.flush();
                out.close();

                showToast(getString(R.string.str_screenshot_success),
                        Toast.LENGTH_SHORT);

                GlobalDefines.updateMediaStore(this, new String[]{saveFileName});
                try {
                    bp.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showToast(getString(R.string.str_screenshot_failed),
                        Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed),
                    Toast.LENGTH_SHORT);

            handleSaveFileFailed(saveFileName);
        }
    }

    private void switchShortVideo(boolean isNext) {
        // Moves one clip forward or back and clamps at the list ends with a toast. It then skips
        // clips that overlap the current one before starting the chosen clip from its beginning.
        LogUtil.i(TAG, "run: switchShortVideo -> isNext = " + isNext);
        if (mPanoPlayer == null || mShortVideoList == null || mCurrentVideo == null) {
            return;
        }
        if (isNext) {
            mCurrentPosition++;
        } else {
            mCurrentPosition--;
        }
        if (mCurrentPosition < 0) {
            showToast(getResources().getString(R.string.str_first_file), Toast.LENGTH_SHORT);
            mCurrentPosition = 0;
            return;
        } else if (mCurrentPosition >= mShortVideoList.size()) {
            showToast(getResources().getString(R.string.str_last_file), Toast.LENGTH_SHORT);
            mCurrentPosition = mShortVideoList.size() - 1;
            return;
        }
        LogUtil.i(TAG, "run: switchShortVideo -> mCurrentPositon: " + mCurrentPosition + " , mShortVideoList.size: " + mShortVideoList.size());
        AlarmShortVideoJsonParse.ListBean videoListBean = null;
        if (mCurrentPosition >= 0 && mCurrentPosition < mShortVideoList.size()) {
            videoListBean = mShortVideoList.get(mCurrentPosition);
        }
        if (videoListBean == null) {
            return;
        }
        LogUtil.i(TAG, "gotoNextShortVideo: ");
        // The current clip's end in milliseconds is its start plus its length in seconds times
        // 1000.
        long lStartTime = DatetimeUtils.dateToTimestamp(mCurrentVideo.getDate(), mCurrentVideo.getTime());
        long lEndTime = lStartTime + mCurrentVideo.getRec_time_length() * 1000;
        LogUtil.i(TAG, "run: swicthShortVideo -> lStartTime：" + lStartTime + " ,currentEndTime: " + lEndTime);
        while (true) {
            long startTime = DatetimeUtils.dateToTimestamp(videoListBean.getDate(), videoListBean.getTime());
            // Stops at a candidate that starts after the current end or less than 60 s before it.
            // For example, with the end at 10:00:30, a clip starting at 10:00:10 is played, but
            // one starting at 09:59:00 (90 s before) is skipped.
            if (startTime >= lEndTime || (lEndTime - startTime) < 60 * 1000) {
                break;
            }
            if (isNext) {
                mCurrentPosition++;
            } else {
                mCurrentPosition--;
            }
            // When the walk runs off the list, mCurrentPosition is left out of range while
            // videoListBean keeps the last valid entry examined.
            if (mCurrentPosition >= mShortVideoList.size() || mCurrentPosition < 0) {
                break;
            }
            videoListBean = mShortVideoList.get(mCurrentPosition);
        }
        lLastSaveAxisTime = 0;
        isPlayCompleted = false;
        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(videoListBean.getDate(), videoListBean.getTime());
        long recEndTime = videoListBean.getRec_time_length();
        String endTimeStr = mDateFormatPlayer.format(new Date(recEndTime * 1000));
        binding.tvPlayerVertiialEndTime.setText(endTimeStr);
        binding.tvPlayerHorizontalEndTime.setText(endTimeStr);
        startPlayShortVideo(videoListBean, 0);
        // After walking below zero, the index is pinned to 0 and the clip that just started is
        // stopped with the controls shown.
        if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
            stopPlayShortVideo(true);
        }

    }

    private void handleSaveFileFailed(String saveFileName) {
        // Deletes the partly written screenshot. A null name means the failure came before a file
        // path was chosen.
        if (saveFileName != null) {
            try {
                File file = new File(saveFileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void voiceSwitch() {
        // Toggles audio on the running player and updates the icon; the flag is also applied by
        // each later startPlayShortVideo.
        if (mIsPlayVoice) {
            mIsPlayVoice = false;
            mPanoPlayer.pauseAudio();
            binding.ivPlayerVoiceVertical.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            mIsPlayVoice = true;
            mPanoPlayer.playAudio();
            binding.ivPlayerVoiceVertical.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
    }

    private void portrait(boolean portrait) {
        LogUtil.d(TAG, "portrait() " + portrait);
        // The static flag is updated before the layout changes, so handlers that run afterwards
        // see the new orientation.
        isPortrait = portrait;
        if (portrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    private void showPortraitView() {
        binding.rlTopBar.setVisibility(View.VISIBLE);
        binding.llAlarmVideoOperationLayout.setVisibility(View.VISIBLE);
        binding.llPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
        // Any pending auto-hide is cancelled because portrait controls stay visible.
        mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);

        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams playViewLp = (ConstraintLayout.LayoutParams)
                binding.flShortVideoPlayerContainer.getLayoutParams();

        playViewLp.dimensionRatio = "16:9";
        // Zero width and height make ConstraintLayout size the views from their ratios: 16:9 for
        // the player and 1:1 for the background.
        playViewLp.width = 0;
        playViewLp.height = 0;
        binding.flShortVideoPlayerContainer.setLayoutParams(playViewLp);

        ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
        bgLp.dimensionRatio = "1:1";
        bgLp.width = 0;
        bgLp.height = 0;
        binding.clBg.setLayoutParams(bgLp);

    }

    private void showLandscapeView() {
        binding.rlTopBar.setVisibility(View.GONE);
        binding.llAlarmVideoOperationLayout.setVisibility(View.GONE);
        binding.llPlayerVerticalProgressControl.setVisibility(View.GONE);

        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        // The controls are shown, and auto-hidden after TIME_OF_SHOW_PROGRESS_CONTROL, only if
        // they were hidden. Views that were already visible keep their current state.
        if (binding.llPlayerHorizontalProgressControl.getVisibility() != View.VISIBLE) {
            mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
            binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }

        ConstraintLayout.LayoutParams playViewLp = (ConstraintLayout.LayoutParams)
                binding.flShortVideoPlayerContainer.getLayoutParams();

        // In landscape the player and background fill the screen, replacing the portrait ratios.
        playViewLp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        playViewLp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

        binding.flShortVideoPlayerContainer.setLayoutParams(playViewLp);

        ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();

        bgLp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        bgLp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

        binding.clBg.setLayoutParams(bgLp);

    }

    private void showOrHideProgressControl() {
        // Cancels any pending auto-hide first, so one tap gives a full new delay. In portrait the
        // method changes nothing else.
        mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
        LogUtil.i(TAG, "run: showOrHideProgressControl -> isPortrait = " + isPortrait);
        boolean isNeedHideAfterShow = false;
        if (!isPortrait) {//横屏
            // In landscape a tap hides visible controls, or shows hidden ones and schedules them
            // to hide after the delay.
            if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);
                binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
            } else {
                binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
                isNeedHideAfterShow = true;
            }
        }

        if (isNeedHideAfterShow) {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
    }

    private void back() {
        // In landscape, back rotates to portrait instead of leaving the screen.
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        // A running download asks before cancelling all downloads, and the activity stays open;
        // active playback asks before stopping and finishing.
        if (HttpDownloader.getInstance().isDownloading()) {
            showConfirmAndCancelDialog(false,true,true,null,getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    HttpDownloader.getInstance().cancelAll();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (mIsPlaying) {
            showConfirmAndCancelDialog(false,true,true,getString(R.string.str_stop_play_title),
                    getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopPlayShortVideo(true);
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires for both seek bars. When playing it seeks in the running stream, otherwise it
        // starts the clip from the dropped position.
        if (mCurrentVideo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mCurrentVideo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
            }
        }
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Holds the activity weakly, so the gesture detector does not keep a finished activity
         * alive.
         */
        private WeakReference<DeviceAlarmMsgPlayShortVideoActvity> mWeakReference;

        GestureListener(DeviceAlarmMsgPlayShortVideoActvity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            DeviceAlarmMsgPlayShortVideoActvity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            return false;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Only portrait and landscape change the layout; any other orientation value is ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }
}
