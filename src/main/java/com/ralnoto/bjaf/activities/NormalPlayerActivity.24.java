package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    private boolean mIsVideoClickable = false;

    private DeviceInfo mDeviceInfo;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    private long mTime, mRecStartTime, lCloudFirstFrameTime;
    private boolean mIsPlaying, mIsReplaying, mIsPlayVoice, mIsRecordMode;
    private boolean isSelectFilter;
    private int mDeviceID;
    private NVTime mTimeOffset;
    private HSMediaPlayer mPanoPlayer;
    private int mPlayType, mRecType;
    private VersionUpdateThread mVersionUpdateThread;
    private VersionInfoThread mVersionInfoThread;
    private checkDeviceVersionThread mCheckDeviceVersionThread;

    private int mVersionInfoThreadID, mVersionUpdateThreadID, mCheckDeviceVersionThreadID;

    private LoginHandle mLoginHandle;
    private boolean mIsDoubleChannelMode;
    private boolean mIsDevSpliceDoubleChannel; // 云录像回放使用

    private HidePlayImgTimeCount mCountDownTimer;

    private int mSearchCloudRecThreadID;
    private long lCloudLastSaveFrameTime;


    /**
     * mIsReplaying means playback is running, so this toggles it: running playback stops and the
     * icons switch to "play", otherwise playback restarts and the icons switch to "pause/stop".
     * Outside record mode nothing happens.
     */
    private void showPlayOrPausePlaybackUI() {
        if (mIsRecordMode) {

            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);

                LogUtil.i("SEEKBARTEST", "set false");

                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);

                // mRecType 1 is cloud playback; any other value takes the card-playback path.
                if (mRecType == 1) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }

            } else {
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);

                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                LogUtil.i("SEEKBARTEST", "set true");

                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);

                if (mRecType == 1) {
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    if (mLoginHandle != null) {
                        // Devices reporting version 3 or higher resume by segment at the seekbar
                        // position. Older ones restart the whole file from its start.
                        if (mLoginHandle.getVersion() >= 3) {
                            // Resuming a segment needs both the segment and the time offset; if
                            // either is null the tap does nothing.
                            if (null!=mRecSegment &&null!=mTimeOffset) {
                                int timeOffset = getCurSeekBarPositionTime();
                                // The seek time is the recording start plus the seekbar offset,
                                // e.g. a start of 1000 and an offset of 30 gives 1030.
                                long seekTime = mRecStartTime + timeOffset;
                                LogUtil.i("NormalPlayerActivity", "restart segment " + timeOffset + " " + mRecStartTime);
                                NVTime nvTime = new NVTime(seekTime, true);
                                startSegmentPlayBack(mRecSegment, nvTime);
                            }
                        } else {
                            if (mRecordFileInfo != null) {
                                startPlayBack(mRecordFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }


    private void startSearchCloudRecThread(int iSearchCloudTime, String startDate,
                                           int lStartCloudSearchTime, int lEndCloudSearchTime,
                                           int iReqPageNumber) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if(binding.tvNormalSelectHour!=null){
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Each new search gets a fresh ID, so a thread started earlier holds an older ID than the
        // counter and can tell it has been superseded.
        mSearchCloudRecThreadID++;
        new SearchCloudRecThread(mSearchCloudRecThreadID, iSearchCloudTime, startDate,
                NormalPlayerActivity.this, lStartCloudSearchTime,
                lEndCloudSearchTime, iReqPageNumber).start();
    }

    private void stopSearchCloudRecThread() {
        // Bumping the ID without starting a thread makes any running search see a stale ID, which
        // is the only stop signal; no thread is interrupted.
        mSearchCloudRecThreadID++;
    }

    /**
     * This sets the play and record type before the null check, so mRecType reads as cloud even if
     * there is no player and nothing starts.
     */
    private void startPlayCloudBack(RecordFileInfo recordFileInfo) {
        mPlayType = 1;
        mRecType = 1;

        if (null != mPanoPlayer) {
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
            // Capture size and the cloud frame timestamps are cleared so values from an earlier
            // session do not carry into this one.
            Defines._capWidth = Defines._capHeight = 0;
            lCloudFirstFrameTime = 0;
            lCloudLastSaveFrameTime = 0;
            mTime = 0;

            // The player is marked as playing and rendering is enabled before the stream starts,
            // so the first frames are drawn.
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();


            mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID,
                    "123",
                    GlobalDefines.sAccessToken,
                    GlobalDefines.sEcsIP,
                    GlobalDefines.sEcsPort,
                    recordFileInfo,
                    mIsPlayVoice, mLoginHandle, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);


            // Only the seekbar for the current orientation holds the progress the user set. A
            // progress of 0 means playing from the start, so no seek is sent.
            int lPlayProgress = isPortrait ? binding.seekbarVertiialPlayback.getProgress() :
                    binding.seekbarHorizontalPlayerPlayback.getProgress();
            LogUtil.i("NormalPlayerActivity", "startPlayCloudBack: seek progress " +lPlayProgress);
            if (lPlayProgress > 0) {
                mPanoPlayer.setPlayBackProgress(lPlayProgress);
            }

            mPanoPlayer.playAudio();
            // The flags are set only after the stream has been asked to start: replaying means
            // running, and record mode keeps later play/pause taps on the playback path.
            mIsPlaying = false;
            mIsReplaying = true;
            mIsRecordMode = true;

            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);

            binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);

            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.llNormalSelectHour.setVisibility(View.VISIBLE);
            // Starting a cloud clip clears the filter selection, and the hour picker shows again
            // while the zoom bars are hidden.
            this.isSelectFilter = false;
            binding.seekbarVertiialPlayback.setEnabled(true);
            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);


            binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
        }
    }

    /**
     * This is the same toggle as showPlayOrPausePlaybackUI but without icon updates, and card
     * playback does not check the device version. A segment with an offset is tried first, then
     * the whole file.
     */
    private void PlayOrPauseVideoCtrl() {

        if (mIsRecordMode) {
            LogUtil.i("NormalPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);

                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);

                LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying");
                if (mRecType == 1) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();

                } else { // TFCARD_MODE
                    stopPlayBack();
                }

            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == 1) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else { // TFCARD_MODE
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        int timeOffset = getCurSeekBarPositionTime();
                        long seekTime = mRecStartTime + timeOffset;
                        LogUtil.i("NormalPlayerActivity", "restart segment " + timeOffset + " " + mRecStartTime);
                        NVTime nvTime = new NVTime(seekTime, true);
                        startSegmentPlayBack(mRecSegment, nvTime);
                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }

            }
        }

        // This runs even outside record mode: any record file search is stopped and the auto-hide
        // timer restarts from full.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // The timer is cancelled before start so the countdown restarts rather than running
            // twice.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    private void changeViewEnable(boolean isEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(isEnable);
        binding.ivVerticalImageControl.setEnabled(isEnable);
        binding.ivVerticalLightControl.setEnabled(isEnable);
        binding.ivVerticalPlayVoice.setEnabled(isEnable);
        binding.flVerticalPlayDefinition.setEnabled(isEnable);
        binding.ivVerticalPlayUpsideDown.setEnabled(isEnable);
        binding.ivVerticalPlayViewHorizontal.setEnabled(isEnable);
        // The speak and centre buttons are only changed while the speaking label is hidden, so an
        // active talk session keeps them as they are.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(isEnable);
            binding.ivHorizontalPlaySpeak.setEnabled(isEnable);
            binding.btnVerticalYtCenter.setEnabled(isEnable);
        }
        binding.btnVerticalYtLeft.setEnabled(isEnable);
        binding.btnVerticalYtRight.setEnabled(isEnable);
        binding.btnVerticalYtTop.setEnabled(isEnable);
        binding.btnVerticalYtDown.setEnabled(isEnable);
        binding.seekbarZoomHorizontal.setEnabled(isEnable);
        binding.llVerticalPlayScreenshot.setEnabled(isEnable);
        binding.llVerticalPlayRecord.setEnabled(isEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(isEnable);
        binding.llVerticalPlayYzw.setEnabled(isEnable);
    }

    /**
     * 开始版本更新状态查询
     */
    public void startVersionUpdateThread() {
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    /**
     * 停止版本更新状态查询
     */

    public void stopVersionUpdateThread() {
        // The ID is bumped before the interrupt, so a thread that misses the interrupt still sees
        // its ID no longer matches.
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }


    /**
     * 开始获取设备版本信息
     */
    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            // The ID is only bumped when a thread is really started; with no device info, an older
            // query's ID is left unchanged.
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    /**
     * 停止获取设备版本信息
     */
    public void stopVersionInfoThread() {
        // Same ID-then-interrupt order as the update thread, so a late reply from an old query can
        // be dropped.
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate, msg.What = 257");
        if (mLoginHandle != null) {
            // Devices reporting version 3 or higher use the device version check; older ones use
            // the version info query. With no login handle, no check runs.
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread() {
        // Same ID-then-interrupt order as the other version threads.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    public void updateWifiSignalInfoUI(int linkQuality, int wifiSignalLevel, int wifiDb) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Signal levels map in reverse to icons: level 4 shows wifi1 and 0 shows wifi5. Values
            // outside 0–4 keep the previous icon, but the dB text is still updated.
            switch (wifiSignalLevel) {
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                default:
                    break;
            }
            binding.tvWifiSignalDb.setText(String.valueOf(wifiDb));

        }
    }

    private void startGetH5PayLink() {
        boolean isNetworkAvailable = GlobalDefines.canRequestDataFromNetwork(this);
        if (isNetworkAvailable) {
            // Cancelling the loading dialog cancels the request. Because of this, every failure
            // path below checks isCanceled so that no error message is sent after the user has
            // cancelled.
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData;
                        if (response.body() != null) {
                            // The body is read once here; an OkHttp response body can only be
                            // consumed a single time.
                            responseData = response.body().string();
                        } else {
                            responseData = null;
                        }
                        LogUtil.i("NormalPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt and getString throw if a key is missing, and the catch
                                // below turns that into a -1 failure.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String paymentLink = jsonObject.getString("link");
                                    String googlePlayPaymentLink = jsonObject.getString("google_link");
                                    // The Google Play link is saved before the main link is
                                    // checked, so it is stored even when the result then fails for
                                    // an empty link.
                                    SPUtil.setGooglePlayPaymentLink(NormalPlayerActivity.this, googlePlayPaymentLink);
                                    // An empty main link counts as a failure even when both result
                                    // and error_code are 0.
                                    if (!paymentLink.equals("")) {
                                        // Message 10115 carries the outcome: 10000 sends the link,
                                        // and 10001 sends the error code, where -1 stands for a
                                        // network, parse or empty-link failure.
                                        sendMsg(10115, 10000, errorCode, paymentLink);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()){
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });

        } else {
            // With no network, no request is made and no loading dialog is shown.
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }



}
