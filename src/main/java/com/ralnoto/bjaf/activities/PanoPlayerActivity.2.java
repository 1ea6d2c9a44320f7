package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;

/**
 * Player screen for panoramic devices. It covers live view and recording playback, the latter from
 * SD card or cloud, and reacts to taps, touches and seek bar changes.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so one downloader is shared by every instance of this screen. It is null when no
     * download has been set up, and each handler below checks isDownloading() before switching
     * views.
     */
    public static HSFileDownloader mRecFileDownloader = null;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private RecordPlayBackListAdapter mRecordAdapter;
    private HidePlayImgTimeCount mCountDownTimer;
    /**
     * List position of the file being downloaded. It is passed to stopDownLoadRec when a switch
     * cancels the download.
     */
    private int mDLFileListPosition;
    /**
     * mIsRecordMode is cleared when returning from playback to live view. mIsVideoClickable is set
     * back to true at the same time.
     */
    private boolean mBoud, mIsVideoClickable, mIsRecordMode;

    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        // Playback is exited before super.onStop() and before leaving any Agora channel.
        if (null != mPanoPlayer) {
            mPanoPlayer.exitPlayback();
        }
        RecordFileHelper.exitGetRecordReqByAgora();
        super.onStop();
        stopScreenSwitch();

        // Each part of the chain is checked for null, because the handle, its Agora info and the
        // channel list may each be absent.
        if (this.mLoginHandle != null && this.mLoginHandle.getAgora() != null && this.mLoginHandle.getAgora().chn != null) {
            String chn1 = null;
            String chn2 = null;
            // Scans for the first channel with ability bit 2 and the first with bit 4. The loop
            // stops as soon as both are found. A single channel that has both bits fills both
            // names before the break.
            for (int i = 0; i < this.mLoginHandle.getAgora().chn.size(); i++) {
                if ((this.mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                    // The channel key is name, underscore, ability. For example, name "ch" with
                    // ability 6 gives "ch_6".
                    chn1 = this.mLoginHandle.getAgora().chn.get(i).name + "_" + this.mLoginHandle.getAgora().chn.get(i).ability;
                    if (chn2 != null) {
                        break;
                    }
                }
                if ((this.mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                    chn2 = this.mLoginHandle.getAgora().chn.get(i).name + "_" + this.mLoginHandle.getAgora().chn.get(i).ability;
                    if (chn1 != null) {
                        break;
                    }
                }
            }

            // only the channel with ability bit 2 is left
            if (chn1 != null) {
                HSMediaLibrary.LeaveAgoraChannel(chn1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    @Override
    protected void onClicked(View view) {
        // While the speaking indicator is shown, every tap on this screen is ignored.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_enter_ucloud:
                if (mBoud) {
                    // The mode argument 2 and the device ID are passed to the cloud catalog
                    // screen. This screen then closes.
                    UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                    finish();
                } else {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    startActivity(intent);
                    finish();
                    // The multi-play screen is also finished, so going back from the home page
                    // does not return to it.
                    ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
                }
                break;
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.btn_open_cloud_service:
                startGetH5PayLink();
                break;
            case R.id.btn_subscribe_ucloud:
            case R.id.cl_normal_player_subscribe_cloud_service_layout:
                // Records where the cloud purchase flow was entered from, before the home page
                // opens on tab index 1.
                GlobalDefines.sFromEnter = 9;
                LogUtil.i("CloudClicked", "run: 全景设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_horizontal_image_control:
                showLightParamSetting(binding.ivHorizontalImageControl, PopupType.IMAGE_HORIZONTAL);
                break;
            case R.id.iv_horizontal_light_control:
                showLightParamSetting(binding.ivHorizontalLightControl, PopupType.LIGHT_HORIZONTAL);
                break;
            case R.id.iv_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.iv_horizontal_play_view_vertical:
                toggleScreen();
                break;
            case R.id.iv_horizontal_play_voice:
                voiceToggle();
                break;
            case R.id.iv_horizontal_playback_screenshot:
            case R.id.iv_horizontal_playback_time_axis_screenshot:
            case R.id.iv_vertical_playback_screenshot:
                screenshot();
                break;
            case R.id.iv_horizontal_playback_time_axis_voice:
            case R.id.iv_horizontal_playback_voice:
            case R.id.iv_vertical_playback_voice:
                voiceToggle();
                break;
            case R.id.iv_horizontal_sensitivity_control:
                showLightParamSetting(binding.ivHorizontalSensitivityControl, PopupType.SENSITIVITY_HORIZONTAL);
                break;
            case R.id.iv_horizontal_stop_play_back:
            case R.id.iv_horizontal_time_axis_stop_play_back:
                showPlayOrPausePlaybackUI();
                break;
            case R.id.iv_last_month:
                binding.calendarPanoPlayer.toLastPager();
                break;
            case R.id.iv_last_year:
                binding.calendarPanoPlayer.toLastYear();
                break;
            case R.id.iv_next_month:
                binding.calendarPanoPlayer.toNextPager();
                break;
            case R.id.iv_next_year:
                binding.calendarPanoPlayer.toNextYear();
                break;
            case R.id.iv_playback_horizontal_to_vertical:
            case R.id.iv_playback_time_axis_horizontal_to_vertical:
                toggleScreen();
                break;
            case R.id.iv_return_from_calendar:
                showReturnFormCalendarListener();
                break;
            case R.id.iv_subscribe_other_cloud_service:
                showCloudServiceIntroduce();
                break;
            case R.id.iv_vertical_image_control:
                showLightParamSetting(binding.ivVerticalImageControl, PopupType.IMAGE_VERTICAL);
                break;
            case R.id.iv_vertical_light_control:
                showLightParamSetting(binding.ivVerticalLightControl, PopupType.LIGHT_VERTICAL);
                break;
            case R.id.iv_vertical_playback_download:
                downloadPlaybackFile();
                break;
            case R.id.iv_vertical_playback_mode:
                showModeSetting(binding.ivVerticalPlaybackMode);
                break;
            case R.id.iv_vertical_playback_playmode:
                showPlayModeSetting(binding.ivVerticalPlaybackPlaymode);
                break;
            case R.id.iv_vertical_playback_view_horizontal:
                // CanClickUtil throttles this toggle, so repeated taps do not flip the orientation
                // twice.
                if (!CanClickUtil.isCanClick()) {
                    return;
                }
                toggleScreen();
                break;
            case R.id.iv_vertical_restart_play:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.iv_vertical_sensitivity_control:
                showLightParamSetting(binding.ivVerticalSensitivityControl, PopupType.SENSITIVITY_VERTICAL);
                break;
            case R.id.ll_record_date:
                // While a recording is downloading, changing views needs confirmation. Confirming
                // stops the download first and then shows the calendar. Cancelling leaves the
                // download running and the view unchanged.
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
            case R.id.ll_record_event_aggregate_mode:
                // Same confirmation pattern. The break keeps the view switch from running until
                // the user confirms.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            // The aggregate mode button opens the time axis view here. The time
                            // axis button below opens the aggregate view.
                            showTimeAxisModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    break;
                }
                showTimeAxisModeViewListener();
                break;
            case R.id.ll_record_time_axis_mode:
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
                    break;
                }
                showEventAggregateModeViewListener();
                break;
            case R.id.ll_select_hour:
                // The hour picker is shown only after any running download is stopped.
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
                    break;
                }
                showSelectHourDialog();
                break;
            case R.id.ll_vertical_play_mode:
                showModeSetting(binding.llVerticalPlayMode);
                break;
            case R.id.ll_vertical_play_playmode:
                showPlayModeSetting(binding.llVerticalPlayPlaymode);
                break;
            case R.id.ll_vertical_play_screenshot:
                screenshot();
                break;
            case R.id.ll_vertical_play_view_horizontal:
                toggleScreen();
                break;
            case R.id.ll_vertical_play_view_playback:
                showVerticalPlaybackView();
                break;
            case R.id.ll_vertical_play_voice:
                voiceToggle();
                break;
            case R.id.ll_vertical_playback_back_to_play_view:
                // Throttled like the orientation toggle. Returning to live view restarts the
                // stream, so double taps are dropped.
                if (!CanClickUtil.isCanClick()) {
                    return;
                }
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    // Confirming cancels the download, then resets playback state and switches to
                    // live view. Only then does it stop playback, start live play and stop the
                    // record search thread.
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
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
                            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                            mIsVideoClickable = true;
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    break;
                }
                // Path with no download in progress. This one also stops the cloud service info
                // request before screen switching resumes.
                this.mIsRecordMode = false;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mRecordAdapter != null) {
                    mRecordAdapter.resetSelectedPosition();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                // Downloading was already ruled out above, so this stop only runs if a download
                // began in the meantime.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    stopDownLoadRec(mDLFileListPosition);
                }
                showVerticalPlayView();
                stopPlayBack();
                startPlay();
                stopRecFileSearcherThread();
                stopGetCloudServiceInfo();
                startScreenSwitch();
                // Re-enables the horizontal toggle and video taps, which playback mode disables.
                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                mIsVideoClickable = true;
                break;
            case R.id.ll_vertical_playback_cloud:
                LogUtil.i("PanoPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea);
                // 4G models in the domestic cn area, when the build is not overseas, get the
                // not-supported layout. The bind check is skipped for them.
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                    showNotSupportCloudServiceLayout();
                    break;
                }
                // Earlier cloud hint layouts are hidden before the bind check shows its own
                // result.
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                startCheckCloudBind();
                break;
            case R.id.ll_vertical_playback_sdcard:
                // The SD card list is opened only after any running download is cancelled by
                // confirmation.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickTFCardListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    break;
                }
                clickTFCardListener();
                break;
            case R.id.tv_open_ucloud:
                // Customized builds go to the home page cloud tab instead of fetching a service
                // link. This screen stays open.
                if (GlobalConfiguration.isCustomized) {
                    Intent i = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    i.putExtra("show_index", 1);
                    startActivity(i);
                    break;
                }
                getServiceInfoLink();
                break;
            case R.id.tv_refresh_cloud_service:
                // Result layouts from the previous query are hidden before the status is requested
                // again.
                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
            case R.id.tv_subscribe_other_cloud_service:
                Intent intent3 = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent3.putExtra("show_index", 1);
                // Like the other home page routes, but this one also sets the cloud flag before
                // starting the home page.
                GlobalDefines.sIsCloud = true;
                startActivity(intent3);
                finish();
                break;
        }
    }

    /**
     * Selects which settings popup showLightParamSetting opens. There is one value per setting for
     * each orientation.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL, IMAGE_VERTICAL, LIGHT_VERTICAL, SENSITIVITY_HORIZONTAL, IMAGE_HORIZONTAL, LIGHT_HORIZONTAL
    }
}
