package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

/**
 * @Description 普通设备播放页
 */

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsBottomViewExpand;
    private boolean mEnlarge;
    private boolean mBoud;
    private DeviceInfo mDeviceInfo;
    private boolean mIsDoubleChannelMode;
    //图中图状态 true:图中图开启 false:图中图关闭
    private boolean mIsOpenPicInPic;
    //双路模式下，小窗口切换的位置
    private int mDoubleChannelPicInPicPos;
    //双通道显示的主窗口通道
    private int mDoubleChannelMainWindowChn;
    //显示模式,    1:多屏模式   2:双屏模式
    private int mDoubleChannelDisplayMode;
    //当前模式规则
    private int mDoubleChannelModeType;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsVideoClickable = false;
    private HidePlayImgTimeCount mCountDownTimer;
    private RecordPlayBackListAdapter mRecordAdapter;
    private boolean mIsRecordMode;
    private boolean mIsReplaying;
    private int mDLFileListPosition;
    public static HSFileDownloader mRecFileDownloader;
    @Override
    protected void onClicked(View view) {
        LogUtil.i("NormalPlayerActivity", "view.getId() = " + view.getId());
        // While the speaking indicator is visible, every click is dropped, so no control on this
        // screen can act during a talk session.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_vertical_play_record:
            case R.id.iv_horizontal_play_record:
                record();
                break;
            case R.id.ll_vertical_play_screenshot:
            case R.id.iv_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.ll_vertical_play_view_playback:
                showVerticalPlaybackView();
                break;
            case R.id.iv_horizontal_play_view_vertical:
            case R.id.iv_vertical_play_view_horizontal:
            case R.id.iv_playback_horizontal_to_vertical:
            case R.id.iv_playback_time_axis_horizontal_to_vertical:
                toggleScreen();
                break;
            case R.id.iv_horizontal_playback_voice:
            case R.id.iv_horizontal_playback_time_axis_voice:
            case R.id.iv_horizontal_play_voice:
            case R.id.iv_vertical_play_voice:
                voiceToggle();
                break;
            case R.id.ll_vertical_play_yzw:
            case R.id.iv_horizontal_play_yzw:
                showYzwKswSetting();
                break;
            case R.id.ll_record_time_axis_mode:
                // While a recording file is downloading, switching view mode first asks the user
                // to cancel. Confirming stops the download at the tracked list position before
                // switching, and cancelling leaves the download and the current view unchanged.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showEventAggregateModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showEventAggregateModeViewListener();
                }
                break;
            case R.id.ll_record_event_aggregate_mode:
                // This follows the same rule as the mode switch above: an active download must be
                // stopped by confirmation before the view changes.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showTimeAxisModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showTimeAxisModeViewListener();
                }
                break;
            case R.id.tv_open_ucloud:
                // Customized builds open the home page tab directly, while other builds fetch a
                // service info link instead.
                if (GlobalConfiguration.isCustomized) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    // isChangeFragment and the show_index extra of 1 together make the home page
                    // open on the tab at index 1.
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    startActivity(intent);
                } else {
                    getServiceInfoLink();
                }
                break;
            case R.id.btn_subscribe_ucloud_service:
            case R.id.cl_subscribe_cloud_service_layout:
                // The entry source is set before the home page starts so that it can tell this
                // screen opened it. The value 9 marks normal-device playback.
                GlobalDefines.sFromEnter = 9;
                LogUtil.i("CloudClicked", "run: 普通设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_ucloud_rec_shcreenshot_vertical:
            case R.id.iv_vertical_playback_screenshot:
            case R.id.iv_horizontal_playback_screenshot:
            case R.id.iv_horizontal_playback_time_axis_screenshot:
                screenshot();
                break;
            case R.id.iv_ucloud_rec_audio_vertical:
            case R.id.iv_vertical_playback_voice:
                voiceToggle();
                break;
            case R.id.iv_ucloud_rec_download_vertical:
            case R.id.iv_vertical_playback_download:
                downloadPlaybackFile();
                break;
            case R.id.btn_enter_ucloud:
                // A bound device goes straight to its cloud recording catalog, opened with the
                // value 2 and the device ID. Otherwise the user is sent to the home page.
                if (mBoud) {
                    UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                    finish();
                } else {
                    Intent intent2 = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent2.putExtra("show_index", 1);
                    startActivity(intent2);
                    finish();
                    // The multi-play screen is finished too, so going back from the home page does
                    // not return to it.
                    ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
                }
                break;
            case R.id.iv_cloud_rec_player_pause_video_vertical2:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.ll_vertical_playback_sdcard:
                clickTFCardListener();
                break;
            case R.id.iv_cloud_rec_player_vertical_play_view_horizontal:
            case R.id.iv_vertical_playback_view_horizontal:
                // Rotation from these two buttons is allowed only when CanClickUtil.isCanClick()
                // passes, unlike the other rotate buttons above.
                if (CanClickUtil.isCanClick()) {
                    toggleScreen();
                }
                break;

            case R.id.fl_vertical_play_definition:
            case R.id.tv_horizontal_play_definition:
                definitionToggle();
                break;

            //切换画面放大/还原
            case R.id.tv_cam_switch:
            case R.id.iv_horizontal_cam_switch:
                if (this.mPanoPlayer != null) {
                    // mEnlarge tracks the zoom state, so each press alternates between enlarging
                    // and restoring the picture. Nothing changes when no player exists.
                    if (mEnlarge) {
                        mEnlarge = false;
                        this.mPanoPlayer.SendZoomAction(false, true, 1);
                    } else {
                        mEnlarge = true;
                        this.mPanoPlayer.SendZoomAction(true, false, 1);
                    }
                }
                break;

            case R.id.iv_vertical_play_upside_down:
                upsideDownToggle();
                break;

            case R.id.ll_vertical_playback_back_to_play_view:
                // The whole back-to-live sequence runs only when CanClickUtil.isCanClick() passes,
                // so a refused click does nothing.
                if (CanClickUtil.isCanClick()) {
                    // Going back to live view during a download needs confirmation. Only the
                    // confirm path clears record mode and restarts live playback, and cancelling
                    // keeps playback mode as it is.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Record mode is cleared first so that later callbacks treat the
                                // screen as live view. Playback is stopped before live play
                                // starts, so the two streams never run at once.
                                mIsRecordMode = false;
                                stopDownLoadRec(mDLFileListPosition);
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                if (mRecordAdapter != null) {
                                    mRecordAdapter.resetSelectedPosition();
                                }
                                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                                binding.timerulerviewVertical.setVisibility(View.GONE);
                                showVerticalPlayView();
                                stopPlayBack();
                                startPlay();
                                stopRecFileSearcherThread();
                                startScreenSwitch();
                                // The rotate control and video clicks become active again only
                                // once live play has restarted.
                                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                                mIsVideoClickable = true;
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    } else {
                        mIsRecordMode = false;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        if (mRecordAdapter != null) {
                            mRecordAdapter.resetSelectedPosition();
                        }
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.timerulerviewVertical.setVisibility(View.GONE);

                        // A download may have started after the check in the outer branch, so it
                        // is checked again here before playback is torn down.
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            stopDownLoadRec(mDLFileListPosition);
                        }
                        showVerticalPlayView();
                        LogUtil.w("Test_X","ll_vertical_playback_back_to_play_view stopPlayBack");
                        // The cloud service query is stopped before leaving playback so that its
                        // result cannot redraw cloud layouts over live view.
                        stopGetCloudServiceInfo();
                        stopPlayBack();
                        startPlay();
                        stopRecFileSearcherThread();
                        startScreenSwitch();
                        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                        mIsVideoClickable = true;
                    }
                }
                break;

            case R.id.iv_last_month:
                binding.calendarNormalPlayer.toLastPager();
                break;
            case R.id.iv_next_month:
                binding.calendarNormalPlayer.toNextPager();
                break;

            case R.id.iv_horizontal_sensitivity_control:
                showLightParamSetting(binding.ivHorizontalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL);
                break;
            case R.id.iv_vertical_sensitivity_control:
                showLightParamSetting(binding.ivVerticalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL);
                break;
            case R.id.iv_horizontal_image_control:
                showLightParamSetting(binding.ivHorizontalImageControl, PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL);
                break;
            case R.id.iv_vertical_image_control:
                showLightParamSetting(binding.ivVerticalImageControl, PanoPlayerActivity.PopupType.IMAGE_VERTICAL);
                break;
            case R.id.iv_horizontal_light_control:
                showLightParamSetting(binding.ivHorizontalLightControl, PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL);
                break;
            case R.id.iv_vertical_light_control:
                showLightParamSetting(binding.ivVerticalLightControl, PanoPlayerActivity.PopupType.LIGHT_VERTICAL);
                break;
            case R.id.iv_horizontal_stop_play_back:
            case R.id.iv_horizontal_time_axis_stop_play_back:
                showPlayOrPausePlaybackUI();
                break;
            case R.id.iv_return_from_calendar:
                showReturnFormCalendarListener();
                break;
            case R.id.small_screen_expand_collapse:
                // Expanding anchors the bottom panel to the guideline, and collapsing anchors it
                // back under the video container. The icon is then updated to match the new state.
                mIsBottomViewExpand = !mIsBottomViewExpand;
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.llVerticalBottom.getLayoutParams();
                if (mIsBottomViewExpand) {
                    layoutParams.topToBottom = R.id.gl_vertical_bottom_top;
                } else {
                    layoutParams.topToBottom = R.id.fl_container;
                }
                binding.llVerticalBottom.setLayoutParams(layoutParams);
                if (mIsBottomViewExpand) {
                    binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_fold);
                } else {
                    binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_unfold);
                }
                break;

            case R.id.iv_vertical_restart_play:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.ibt_gun_ball_display_mode_full:
                if (mDoubleChannelDisplayMode == 2) {//双屏模式，切换到多屏
                    // Multi-screen mode uses display mode 1 and mode type 1. The dual-screen
                    // controls are made invisible, not gone, so the layout keeps its space.
                    mDoubleChannelDisplayMode = 1;
                    mDoubleChannelModeType = 1;
                    // The main window channel comes from the video splicing value. A null login
                    // handle or a splicing value of 0 or 1 gives channel 0, and any other value,
                    // such as 2, gives channel 1.
                    mDoubleChannelMainWindowChn = mLoginHandle == null ? 0 : (mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                    binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                } else {//多屏模式，切换到双屏模式
                    mDoubleChannelDisplayMode = 2;
                    // Entering dual-screen mode always turns picture-in-picture on and sets mode
                    // type 2, so the adjust button below is shown on this path.
                    mIsOpenPicInPic = true;
                    mDoubleChannelModeType = 2;
                    // This uses the same splicing rule as the multi-screen branch, so entering
                    // either display mode resets the main window channel and drops any earlier
                    // swap.
                    mDoubleChannelMainWindowChn = mLoginHandle == null ? 0 : (mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                    binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                    } else {//隐藏调节图中图 小窗口位置按钮
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                }
                //刷新显示
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // The renderer is told the new mode and main channel only when the player and
                    // its view exist. The chosen display mode is still saved below either way.
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
                SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
                // The display mode is saved under its own key so that later sessions can restore
                // it. The channel and position keys below are separate entries.
                appSharePreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                break;
            case R.id.ibt_switch_full:

                // Switching the main channel only applies in dual-channel mode with a live
                // renderer. The new channel is saved so that it can be restored later.
                if (mIsDoubleChannelMode) {//当前为双路模式
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        //更换主显示通道
                        mDoubleChannelMainWindowChn = (mDoubleChannelMainWindowChn == 0) ? 1 : 0;
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences appSharePreferences1 = SPUtil.getAppSharePreferences(this);
                        // The preferences are null-checked here, while the save for the
                        // picture-in-picture position below uses them without a check.
                        if (appSharePreferences1 != null) {
                            appSharePreferences1.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
                break;
            //图中图切换按钮
            case R.id.ibt_picture_ctrl_full:

                if (mIsDoubleChannelMode) {//当前为双路模式
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        //设置图中图开关状态
                        mIsOpenPicInPic = !mIsOpenPicInPic;
                        // Mode type 2 means dual screen with picture-in-picture and 3 means dual
                        // screen without it. Type 1 is set only by the multi-screen branch above.
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                        mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        //控制调节图中图按钮显示
                        if (mIsOpenPicInPic) {
                            binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                        } else {//隐藏调节图中图 小窗口位置按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            //调节图中图小窗口位置
            case R.id.ibt_adjust_full:
                if (mIsDoubleChannelMode) {//当前为双路模式
                    // The small-window position only moves during replay with picture-in-picture
                    // on, so the value saved below never changes while either is off.
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null && (mIsReplaying && mIsOpenPicInPic)) {
                        //循环切换小窗口位置
                        mDoubleChannelPicInPicPos = (mDoubleChannelPicInPicPos + 1 >= 8) ? 0 : mDoubleChannelPicInPicPos + 1;
                        mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                        //保存小窗口位置
                        SharedPreferences appSharePreferences1 = SPUtil.getAppSharePreferences(this);
                        appSharePreferences1.edit().putInt("key_double_channel_pic_in_pic_pos", mDoubleChannelPicInPicPos).apply();
                    }
                }
                break;
            case R.id.ll_normal_select_hour:
                // Opening the hour picker during a download requires stopping the download first,
                // as with the other playback actions.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showSelectHourDialog();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                } else {
                    showSelectHourDialog();
                }
                break;
            case R.id.ll_record_date:
                // The calendar takes the place of the playback controls and the time ruler. This
                // happens right away, or after a confirmed download cancel.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            binding.llRecordCalendar.setVisibility(View.VISIBLE);
                            binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                            binding.timerulerviewVertical.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    binding.llRecordCalendar.setVisibility(View.VISIBLE);
                    binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                    binding.timerulerviewVertical.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_vertical_playback_cloud:
                LogUtil.i("NormalPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea);
                //true 为海外版
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                    showNotSupportCloudServiceLayout();
                } else {
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                    startCheckCloudBind();
                }
                break;
            case R.id.iv_subscribe_other_cloud_service:
                showCloudServiceIntroduce();
                break;
            case R.id.tv_subscribe_other_cloud_service:
                Intent intent2 = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent2.putExtra("show_index", 1);
                // sIsCloud is set together with the tab index so that the home page can open in
                // its cloud context.
                GlobalDefines.sIsCloud = true;
                startActivity(intent2);
                finish();
                break;
            case R.id.btn_open_cloud_service:
                startGetH5PayLink();
                break;
            case R.id.tv_refresh_cloud_service:
                // Each cloud result layout that is showing is hidden before the status is fetched
                // again, so only the new result is displayed.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                break;
        }
    }
}
