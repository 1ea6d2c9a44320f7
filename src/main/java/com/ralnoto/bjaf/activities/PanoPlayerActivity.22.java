package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.bean.HourPickers;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private RecordFileInfo mRecordFileInfo = null;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    private int mRecType = -1; // 当前录像usCloud_RecType： -1：无录像 cloud_mode：1 tf卡：0
    private boolean mIsSearchCloudRec = false; // 是否搜索云录像
    private long mRecStartTime; // 当前开始回放的秒时间戳
    private NVTime mTimeOffset; // 当前开始时间的参数，TF卡录像时有效

    //是否已经搜索到录像文件
    private boolean mIsSuccessfullySearchRec;

    //是否是录像播放模式
    private boolean mIsRecordMode;
    private boolean mIsTimeAxis;
    private boolean mIsReplaying;
    private RecSegment mRecSegment;
    private int mRecPlayMode;
    private OptionsPickerView mHourPickerView;
    private List<HourPickers> mHourPickers;
    private int mSearchCloudRecThreadID;

    private int mCheckDeviceVersionThreadID;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    private int mVersionInfoThreadID;
    private VersionInfoThread mVersionInfoThread;
    private int mVersionUpdateThreadID;
    private VersionUpdateThread mVersionUpdateThread;

    private HidePlayImgTimeCount mCountDownTimer;

    private void showReturnFormCalendarListener() {
        if (binding.calendarPanoPlayer != null) {
            // The calendar is reset to the page of the date currently shown before it is hidden.
            binding.calendarPanoPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // Timeline mode 1 shows the ruler and re-enables the playback controls only when a search
        // has succeeded and found segments; mode 2 needs only a successful search.
        if (mIsTimeAxis && mRecPlayMode == 1 && mIsSuccessfullySearchRec && mSegmentFileList.size() != 0) {
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
        } else if (mIsTimeAxis && mRecPlayMode == 2 && mIsSuccessfullySearchRec) {
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }
    }

    private void initOptionData() {
        // Row 0 is the whole day with id 0; the rows after it are hours 0 to 23 with ids 1 to 24,
        // giving 25 entries in all. Each call appends to mHourPickers, so calling it twice
        // duplicates the list.
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            // The label shows the hour itself (i) while the id is i + 1, so the label and the row
            // index stay one apart.
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtil.i("PanoPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                binding.tvSelectHour.setText(mHourPickers.get(options1).getHour());
                // Picker row 0 is "all day" and maps to hour 24; row n (n >= 1) maps to hour n -
                // 1, e.g. row 1 is hour 0 and row 24 is hour 23.
                int hour = 0;
                if (options1 == 0) {
                    hour = 24;
                } else {
                    hour = options1 - 1;
                }
                if (mIsSearchCloudRec) {
                    initCloudRecEventAggregateView(hour);
                } else {
                    initRecEventAggregateView(hour, true);
                }
            }
        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                Button btnCancel = v.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });
                Button btnConfirm = v.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData sends the current selection to onOptionsSelect before the
                        // dialog closes.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });
            }
        }).isDialog(true).setLabels("", "", "").setTextColorCenter(getResources().getColor(R.color.color_0081e2)).setLineSpacingMultiplier(2f).setContentTextSize(20).build();
        mHourPickerView.setPicker(mHourPickers);
    }

    private void showSelectHourDialog() {
        if (mHourPickerView != null && binding.tvSelectHour != null) {
            for (int i = 0; i < mHourPickers.size(); i++) {
                // This check does not depend on i, so "all day" text always selects row 0 on the
                // first pass; labels that match no row keep the picker's current selection.
                if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvSelectHour.getText().toString())) {
                    mHourPickerView.setSelectOptions(0);
                    break;
                }
                if (mHourPickers.get(i).getHour().equals(binding.tvSelectHour.getText().toString())) {
                    mHourPickerView.setSelectOptions(i);
                    break;
                }
            }
            mHourPickerView.show();
        }
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    private void startSearchCloudRecThread(int hour, String date, int deviceId, int danale_channel_id, int cloud_rec_type) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumping the id makes any search thread started earlier stale, so it can tell its results
        // are outdated; each new search gets a unique id.
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
        new SearchCloudRecThread(mSearchCloudRecThreadID, hour, date, this, deviceId, danale_channel_id, cloud_rec_type).start();
    }

    private void stopSearchCloudRecThread() {
        // Stopping only advances the id, it does not interrupt the running search thread, so that
        // thread has to compare its id with mSearchCloudRecThreadID itself and drop what it finds.
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
    }

    private void PlayOrPauseVideoCtrl() {
        if (mIsRecordMode) {
            LogUtil.i("PanoPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                // The seek bars are disabled while playback is stopped and enabled again on
                // resume, so they cannot be dragged with nothing playing.
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarHorizontalPlayback.setEnabled(false);
                LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying");
                // mRecType 1 is cloud; any other value, including -1 (no recording), is handled as
                // TF card playback.
                if (this.mRecType == 1) { // 停止播放云录像
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                } else { // 停止播放TF卡文件
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == TFCARD_MODE");
                    stopPlayBack();
                }
            } else { // 恢复播放
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarHorizontalPlayback.setEnabled(true);
                LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == 1) { // 普通云录像回放
                    LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(this.mRecordFileInfo);
                    }
                } else {
                    // A segment replay needs both a segment and its time offset; without them the
                    // code falls back to replaying the whole TF card file.
                    if (mRecSegment != null && mTimeOffset != null) { // 重新开始播放片断
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        // The seek bar position is an offset in seconds from mRecStartTime, so
                        // resuming at offset 90 with a start of 1000 restarts the segment at
                        // second 1090.
                        int seekTime = getCurSeekBarPositionTime();
                        long secTime = mRecStartTime + seekTime;
                        LogUtil.i("PanoPlayerActivity", "restart segment " + seekTime + " " + mRecStartTime);
                        NVTime time = new NVTime(secTime, true);
                        startSegmentPlayBack(mRecSegment, time);
                    } else if (mRecordFileInfo != null) { // 重新播放Tf卡中的文件
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(this.mRecordFileInfo);
                    }
                }
            }
        }
        // The record file search is stopped on every play/pause tap, even outside record mode.
        stopRecFileSearcherThread();
        // Cancelling and then starting again restarts the countdown in full, so every tap keeps
        // the play image shown for another full period.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    private void changeViewEnable(boolean enable) {
        binding.ivVerticalSensitivityControl.setEnabled(enable);
        binding.ivVerticalImageControl.setEnabled(enable);
        binding.ivVerticalLightControl.setEnabled(enable);
        binding.llVerticalPlayScreenshot.setEnabled(enable);
        binding.llVerticalPlayVoice.setEnabled(enable);
        binding.llVerticalPlayViewPlayback.setEnabled(enable);
        binding.llVerticalPlayPlaymode.setEnabled(enable);
        binding.llVerticalPlayMode.setEnabled(enable);
        binding.llVerticalPlayViewHorizontal.setEnabled(enable);
        // While the speaking indicator is shown, the speak button keeps its current state so that
        // talk in progress is not cut off.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(enable);
        }
    }

    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate");
        if (mLoginHandle != null) {
            // Devices reporting version 3 or above use the check-device-version thread; older ones
            // use the version-info thread.
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    private void startCheckDeviceVersionThread() {
        // Nothing starts without device info, and the id is then left unchanged.
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread() {
        // The id is advanced before the interrupt, so a thread that wakes from the interrupt
        // already sees that it is out of date.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    public void stopVersionInfoThread() {
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    public void startVersionUpdateThread() {
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    public void stopVersionUpdateThread() {
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }

    public void updateWifiSignalInfoUI(int mode, int index, int db) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            // The signal panel is only ever made visible here, never hidden.
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Signal index 0 is the strongest icon and 4 the weakest; any other index leaves the
            // previous icon in place while the dB text still updates.
            switch (index) {
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
            }
            binding.tvWifiSignalDb.setText(String.valueOf(db));
        }
    }

    private void startGetH5PayLink() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, this.getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //取消联网任务
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });

            H5PayInfo mPayInfo = new H5PayInfo();
            mPayInfo.setRenew(false);
            mPayInfo.setType("service");
            mPayInfo.setFromApp(GlobalDefines.APP_TYPE);
            String languageType = OkHttpUtil.getLanguage(this);
            mPayInfo.setLanguage(languageType);
            String dark = OkHttpUtil.getDarkModeStatusString(this);
            mPayInfo.setPrefers(dark);

            OkHttpUtil.getH5PayLink(mPayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call was ended by the user through the loading dialog, so no
                    // failure message is sent for it.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is stored here and that copy
                            // is used from then on.
                            responseData = response.body().string();
                        }
                        LogUtil.i("PanoPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        // A response that arrives after the call was cancelled is dropped without
                        // any message.
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                // The request succeeds only when both result and error_code are 0;
                                // otherwise the server error_code is passed on to the failure
                                // message.
                                if (result == 0 && error_code == 0) {
                                    String link = jsonObject.getString("link");
                                    String google_link = jsonObject.getString("google_link");
                                    // The Google Play link is saved before the main link is
                                    // checked, so it is stored even if the main link turns out
                                    // empty.
                                    SPUtil.setGooglePlayPaymentLink(PanoPlayerActivity.this, google_link);

                                    // An empty link counts as a failure and reports code -1.
                                    if (!link.equals("")) {
                                        sendMsg(10115, 10000, error_code, link);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON or a missing field ends up here and reports code
                                // -1.
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int code) {
                    // Message 10115 with 10001 marks failure and 10000 marks success; both carry
                    // the error code.
                    sendMsg(10115, 10001, code);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void searchRecordFail() {
        // While no recording is found, the playback controls are dimmed to 40% and disabled;
        // searchRecordSucceed restores them.
        binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
        binding.ivVerticalPlaybackVoice.setEnabled(false);
        binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
        binding.ivVerticalPlaybackDownload.setEnabled(false);
        binding.ivVerticalPlaybackPlaymode.setAlpha(0.4f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(false);
        binding.ivVerticalPlaybackMode.setAlpha(0.4f);
        binding.ivVerticalPlaybackMode.setEnabled(false);
    }

    private void searchRecordSucceed() {
        binding.ivVerticalPlaybackVoice.setAlpha(1.0f);
        binding.ivVerticalPlaybackVoice.setEnabled(true);
        binding.ivVerticalPlaybackScreenshot.setAlpha(1.0f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(1.0f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        binding.ivVerticalPlaybackDownload.setAlpha(1.0f);
        binding.ivVerticalPlaybackDownload.setEnabled(true);
        binding.ivVerticalPlaybackPlaymode.setAlpha(1.0f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(true);
        binding.ivVerticalPlaybackMode.setAlpha(1.0f);
        binding.ivVerticalPlaybackMode.setEnabled(true);
    }
}
