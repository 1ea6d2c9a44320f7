package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonCalendarDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Alarm message screen for one device: shows the alarm image list with a large-image view and
 * plays the related video. Refresh, load-more and touch events arrive through the implemented
 * listener interfaces.
 */
public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding>
        implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private boolean mIsLoadingLatest = false;
    private boolean mIsLoadingMore = false;
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();
    private DeviceAlarmMessageAdapter mAdapter;
    private int selectIndex;
    public DeviceInfo mDeviceInfo;
    private long mSelectDateAndTime;
    private int mLoginID;
    private ObjectAlarmMessage mAlarmMessage;
    public boolean isBindCloudService = false;
    private int serviceReturnUserid;
    private CommonCalendarDialog calendarDialog = null;

    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying = false;
    private int mCurrentPosition = 0;

    private boolean isOpenAudio = true;

    private boolean mIsDoubleChannelMode = false;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 4;
    private int mVideoSplicing = -1;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;

    private static boolean showCloudServiceTips;

    @Override
    protected void onClicked(View v) {
        // Clicks closer together than 500 ms are ignored, so a double tap cannot start two logins,
        // two downloads or two day changes.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_left_common_top_bar || i == R.id.iv_back_horizontal) {
            onBackPressed();
        } else if (i == R.id.btn_right_common_top_bar) {// 刷新
            // Cancelling the loading dialog bumps mLoginID, so a LoginThread still running under
            // the old id can tell its result is stale.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mLoginID++;
                    stopDeviceConfigureManagerThread();
                }
            });

            // Each refresh takes a fresh id before the thread starts; the thread is handed this id
            // and the result of any earlier login belongs to an older id.
            mLoginID++;
            if (GlobalDefines.sDeviceConfigure != null) {
                // The cached AI human-detect config is cleared so the refresh does not show the
                // previous device's values.
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            new LoginThread(mLoginID, mDeviceInfo).start();
        } else if (i == R.id.ll_view_the_video || i == R.id.ll_view_the_video_2) {
            // When the cloud service is bound to another account (server user id differs from the
            // logged-in id), the related video is refused.
            if (isBindCloudService && GlobalDefines.sLoginUserId != serviceReturnUserid) {
                showToast(R.string.the_account_no_permissions);
                return;
            }

            clickPlayVideo();
            playOrStopRelativeVideo();
            // 播录像
        } else if (i == R.id.iv_play_alarm_video || i == R.id.iv_play_alarm_video_2) {
            playOrStopRelativeVideo();

        } else if (i == R.id.iv_next_alarm_msg) {
            // 显示下一张图片
            if (selectIndex >= mAlarmMessageShowList.size() - 1) {
                showToast(R.string.last_alarm_image);
                return;
            }
            selectIndex++;
            showAlarmBigImage(selectIndex);
            if (mAdapter != null) {
                mAdapter.updateSelect(selectIndex);
            }
        } else if (i == R.id.iv_previous_alarm_msg) {
            // 显示上一张图片
            if (selectIndex == 0) {
                showToast(R.string.first_alarm_image);
                return;
            }
            selectIndex--;
            showAlarmBigImage(selectIndex);
            if (mAdapter != null) {
                mAdapter.updateSelect(selectIndex);
            }
        } else if (i == R.id.iv_screenshot_alarm_msg || i == R.id.iv_screenshot_horizontal) {
            // 截屏
            if (mIsPlaying) {
                // While playing, mCurrentPosition is bounds-checked before use because the list
                // can be reloaded or emptied during playback. Without the check, get() would
                // throw.
                if (mCurrentPosition >= 0 && null != mAlarmMessageShowList
                        && mAlarmMessageShowList.size() > 0 && mCurrentPosition < mAlarmMessageShowList.size()) {
                    screenshot(mAlarmMessageShowList.get(mCurrentPosition).getnCamType(), false);
                }
            } else {
                saveAlarmImage(mCurrentPosition, false, mIsPlaying);
            }

        } else if (i == R.id.iv_download_alarm_msg || i == R.id.iv_download_horizontal) {
            // 保存
            if (mIsPlaying) {
                // Downloading a recording needs storage permission. If the check fails nothing is
                // downloaded, and the user has to tap again.
                if (checkPermissionStorageForDownload()) {
                    if (mAlarmMessage != null)
                        downloadUCloudRec(mAlarmMessage);
                }

            } else {
                saveAlarmImage(mCurrentPosition, true, mIsPlaying);
            }

        } else if (i == R.id.iv_full_screen || i == R.id.iv_player_horizontal_play_view_switch || i == R.id.iv_player_vertical_play_view_picture_switch) {
            // 播放器横竖屏切换
            toggleScreen();

        } else if (i == R.id.iv_close) {

            binding.clOpenUcloudTips.setVisibility(View.GONE);
            // The close time is stored so the cloud-service tip can be held back for some period
            // after the user dismisses it.
            SPUtil.getAppSharePreferences(this).edit().putLong("KEY_LAST_CLOSE_TIPS", System.currentTimeMillis()).apply();

            // The "fewer" button is only brought back when the large image is still shown, since
            // it collapses that image.
            if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
                binding.llFewer.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_move_to_top) {
            // 移动到最上面
            binding.recyclerEmptySupportRecyclerView.smoothScrollToPosition(0);
        } else if (i == R.id.tv_date_horizontal) {
            // Date changes are blocked while a load is running, because a reply for the old date
            // could otherwise fill the list for the new one.
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            showSelectDate();
        } else if (i == R.id.iv_close_calendar) {
            hideSelectDate();
        } else if (i == R.id.tv_date) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            showCalendarDialog();
        } else if (i == R.id.tv_message_list_horizontal) {
            showMessageListHorizontal();
        } else if (i == R.id.iv_close_message_list) {
            hideMessageListHorizontal();
        } else if (i == R.id.ll_fewer) {
            // 收起大图
            dismissAlarmBigImage();
            // The 200 ms delay lets the large image collapse and the list lay out before scrolling
            // to the top.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToTop(binding.recyclerEmptySupportRecyclerView);

                }
            }, 200);
        } else if (i == R.id.tv_alarm_msg_type_selection) {
            // 消息类型选择
            showSelectAlarmTypeDialog();

        } else if (i == R.id.iv_share_alarm_msg || i == R.id.iv_share_horizontal) {
            //显示分享选项
            if (mIsPlaying) {
                getUCloudRecFileShareLinkV2(mAlarmMessage, null);

            } else {
                shareImage();
            }

        } else if (i == R.id.iv_alarm_message_next_day || i == R.id.iv_alarm_message_next_day_horizontal) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            // One day is 86400000 ms (24 × 60 × 60 × 1000). Adding it moves the selected time to
            // the same clock time on the next day.
            Date date = new Date(mSelectDateAndTime + 86400000L);
            changeDate(date);
            // calendarDialog is not null-checked here, so it must be created before the day
            // buttons can be used.
            calendarDialog.updateCalendar(date);
            updateCalendar(date);
        } else if (i == R.id.iv_alarm_message_previous_day || i == R.id.iv_alarm_message_previous_day_horizontal) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            Date date = new Date(mSelectDateAndTime - 86400000L);
            changeDate(date);
            calendarDialog.updateCalendar(date);
            updateCalendar(date);
        } else if (i == R.id.ll_calendar_date_next) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            if (binding != null && binding.cpCalendarView != null) {
                binding.cpCalendarView.toNextMonth();
            }
        } else if (i == R.id.ll_calendar_date_pre) {
            if (mIsLoadingLatest || mIsLoadingMore) {
                return;
            }
            if (binding != null && binding.cpCalendarView != null) {
                binding.cpCalendarView.toLastMonth();
            }
        } else if (i == R.id.iv_audio_switch || i == R.id.iv_audio_switch_2) {
            isOpenAudio = !isOpenAudio;
            if (isOpenAudio) {
                binding.ivAudioSwitch.setImageResource(R.drawable.alarmnews_btn_openvoice);
                binding.ivAudioSwitch2.setImageResource(R.drawable.alarmnews_btn_openvoice);
            } else {
                binding.ivAudioSwitch.setImageResource(R.drawable.alarmnews_btn_closevoice);
                binding.ivAudioSwitch2.setImageResource(R.drawable.alarmnews_btn_closevoice);
            }
            // mPanoPlayer is used without a null check, so the audio switch assumes the player
            // already exists.
            mPanoPlayer.enableAudio(isOpenAudio);
        } else if (i == R.id.iv_gun_ball_display_mode_full) {//枪球联动和全景模式
            if (!mIsDoubleChannelMode || null == mPanoPlayer || null == mPanoPlayer.getGLFisheyeView()) {
                return;
            }
            if (!mIsPlaying) {
                return;
            }
            // Mode 2 is gun-ball linkage with picture-in-picture and mode 1 is panorama. Each tap
            // swaps between them and sets the type the GL view uses: 1 for panorama, 2 for
            // picture-in-picture.
            if (mDoubleChannelDisplayMode == 2) {//全景
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                // With splicing values above 1 the main window shows channel 1; otherwise,
                // including -1 for unset, it shows channel 0.
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;//画中画主视频通道
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.ivPictureHorizontal.setVisibility(View.GONE);
                binding.ivSwitch.setVisibility(View.GONE);
                binding.ivAdjust.setVisibility(View.GONE);
            } else {//枪球联动
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;//画中画主视频通道
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                binding.ivSwitch.setVisibility(View.VISIBLE);
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAdjust.setVisibility(View.GONE);
                }
            }
            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);//画中画主窗口显示的通道
            // The chosen display mode is saved so the next session opens in the same layout.
            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();//保存双通道多画面显示模式
        } else if (i == R.id.iv_picture_horizontal) {//是否开启画中画
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mIsOpenPicInPic = !mIsOpenPicInPic;
                // Type 2 draws the second channel as picture-in-picture and type 3 draws it
                // without. The adjust button only makes sense for type 2, so it is hidden
                // otherwise.
                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAdjust.setVisibility(View.INVISIBLE);
                }
            }
        } else if (i == R.id.iv_adjust) {//调整画中画出现的位置
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null && mIsPlaying) {
                if (mIsOpenPicInPic) {
                    mDoubleChannelPicInPicPos++;
                    // There are 8 positions, 0..7. Stepping past 7 wraps to 0, so with the default
                    // of 4 a tap goes 4→5 and 7→0.
                    if (mDoubleChannelPicInPicPos >= 8) {
                        mDoubleChannelPicInPicPos = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);//设置画中画位置
                    SPUtil.getAppSharePreferences(this).edit().putInt("key_double_channel_pic_in_pic_pos", mDoubleChannelPicInPicPos).apply();//双通道状态时，保存画中画位置
                }
            }
        } else if (i == R.id.iv_switch) {//切换画中画主视频通道
            if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                // The main window channel only swaps between 0 and 1.
                if (mDoubleChannelMainWindowChn == 0) {
                    mDoubleChannelMainWindowChn = 1;
                } else {
                    mDoubleChannelMainWindowChn = 0;
                }
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                if (preferences != null) {
                    preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();//双通道状态时，保存画中画主窗口显示的通道
                }
            }
        } else if (i == R.id.tv_open) {
            // sFromEnter = 6 marks the cloud-service purchase as coming from this tip, so the page
            // that opens can tell where the user came from.
            GlobalDefines.sFromEnter = 6;//看家助手云服务按钮，开通云服务
            LogUtil.i("CloudClicked", "点击看家助手云服务提示 sFromEnter = " + GlobalDefines.sFromEnter);
            // When showCloudServiceTips is set, the user goes to the home page on tab 1. Otherwise
            // the expiring-plan page opens.
            if (showCloudServiceTips) {
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
            } else {
                gotoExpirePlan();
            }
        }
    }
}
