package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CloudServicePopupWindow;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    CloudServicePopupWindow mCloudServicePopupWindow;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    private boolean mIsVideoClickable = false;
    private boolean mIsSuccessfullySearchRec;
    private ArrayList<RecordFileInfo> mFileList;
    private boolean mIsSupportTimeAxis;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private int mRecPlayMode;
    private int mDLFileListPosition;
    private boolean mIsSearchCloudRec;
    private boolean mWaitForSearchRec;
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mHourWithoutRec = false;
    private boolean mIsTimeAxis;

    /**
     * Switches the record list to cloud recordings for the current device. isDeviceHadBoundOther
     * means the device belongs to another account and no search is run for it.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        // A download in progress blocks the switch, and the user must confirm cancelling it first.
        // Choosing cancel leaves playback and the download as they were.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false,
                    true,
                    true,
                    null,
                    getString(R.string.str_rec_file_cancel),
                    true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Stopping the active download first lets the recursive call below
                            // pass the isDownloading guard and run the full switch to cloud
                            // playback.
                            stopDownLoadRec(mDLFileListPosition);
                            clickCloudResListener(isDeviceHadBoundOther);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }
            );
            return;
        }
        // The app mode is reread from preferences on every call so that a login or logout made
        // elsewhere is seen here. Only mode 1 is allowed to browse cloud records.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).
                getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), 0);
            return;
        }
        // Devices saved with the share type cannot list cloud records, so the switch stops before
        // any state is cleared.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), 0);
            return;
        }
        // From here on the previous record state is discarded. The lists, the adapter, the
        // selected file and the segment are all reset before a new search is started.
        mIsSuccessfullySearchRec = false;
        if (binding.ivVerticalPlaybackSdcard == null)
            return;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null)
            mRecordAdapter.notifyDataSetChanged();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        // Every playback and search thread is stopped before the new search begins, so that
        // results from an old search cannot land in the lists that were just cleared.
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();
        // This flag marks that a cloud search is pending. Time axis mode is turned off because the
        // cloud path below always starts in event aggregate mode.
        mWaitForSearchRec = true;
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);

        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // A device bound to another account gets a failed search state and only an explanatory
        // message. The cloud or SD card selector is hidden as well.
        if (isDeviceHadBoundOther) {
            searchRecordFail();
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
        } else {
            searchRecordSucceed();
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            // A product ID of 0 means the cloud service status is not known yet. It is fetched
            // under a loading dialog that cannot be cancelled, instead of searching right away.
            if (mDeviceInfo.getProductID() == 0) {
                LogUtil.i("PBTEST", "run: serviceID == 0");
                stopGetCloudServiceInfo();
                binding.llNotBindCloudService.setVisibility(View.GONE);
                binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                getUserCloudServcieStatus(mDeviceInfo.getnDevID());
            } else {
                binding.llNotBindCloudService.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
                // The search defaults to today. Year, month and day are each taken from a separate
                // read of the current time, so a call made exactly at midnight could mix two
                // dates.
                mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
                // Mode 2 is event aggregate mode. Time axis support is cleared until a search
                // reports otherwise, so the time axis button shows a toast meanwhile.
                mRecPlayMode = 2;
                binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                mIsSupportTimeAxis = false;
                startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);

                final String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                binding.tvRecordDate.setText(dateByCurrentTiem);
            }

        }
    }

    /**
     * Clears playback and search state the same way as the cloud switch, then shows the layout
     * saying the 4G device does not support the cloud service.
     */
    private void showNotSupportCloudServiceLayout() {
        LogUtil.i("NormalPlayerActivity", "run: showNotSupportCloudServiceLayout");
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false,
                    true,
                    true,
                    null,
                    getString(R.string.str_rec_file_cancel),
                    true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            // Calls itself again after the download stops so that the guard above
                            // passes and the layout is shown.
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }
            );
            return;
        }
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).
                getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), 0);
            return;
        }
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), 0);
            return;
        }
        mIsSuccessfullySearchRec = false;
        if (binding.ivVerticalPlaybackSdcard == null)
            return;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null)
            mRecordAdapter.notifyDataSetChanged();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();
        mWaitForSearchRec = true;
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);

        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // The search is marked as failed so that no record list or time ruler is shown behind the
        // not-supported layout.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the record view to the time axis (mode 1). Any running file search is stopped
     * first, even when the device turns out not to support the time axis.
     */
    private void showTimeAxisModeViewListener() {
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), 0);
            return;
        }
        mIsTimeAxis = true;
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        mRecPlayMode = 1;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llNormalSelectHour.setVisibility(View.GONE);
        // The ruler is only rebuilt when a search has already succeeded. Otherwise the mode
        // changes and the view waits for search results.
        if (mIsSuccessfullySearchRec) {
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                // This remembers that the hidden "no cloud records" message was showing, so it can
                // be shown again when leaving time axis mode.
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and the restart button appear only when segments exist. With an empty
            // segment list nothing appears in the record area.
            if (mSegmentFileList.size() != 0) {
                LogUtil.i("xdt_test_20201215", "2");
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);

            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        // Any replay that is running is stopped, because it belonged to the list mode that was
        // just left.
        if (mIsReplaying) {
            stopPlayBack();
        }
    }

    /**
     * The popup is created lazily once and then reused, anchored to the layout for subscribing to
     * other cloud services.
     */
    private void showCloudServiceIntroduce() {
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }
}
