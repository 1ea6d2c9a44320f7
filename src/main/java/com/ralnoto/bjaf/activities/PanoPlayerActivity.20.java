package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.bjaf.ui.calendar2.listener.OnMonthCalendarClickListener;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Playback screen for one device. It switches between TF-card and cloud recordings, searches
 * recordings by calendar day, and downloads record files.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    private boolean mIsSearchCloudRec = false;  //是否正在搜索云存录像文件
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsSuccessfullySearchRec;//是否搜索录像成功 默认是失败
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private boolean mIsSupportTimeAxis;    //是否支持时间轴
    private int mDLFileListPosition;    //下载文件列表索引
    private boolean mIsReplaying;   //TF卡是否已经开始了首次播放
    private int mRecPlayMode;
    private boolean mIsVideoClickable;  //视频是否允许点击
    private boolean mWaitForSearchRec;  //是否等待搜索录像
    private boolean isSelectFilter;

    public static HSFileDownloader mRecFileDownloader;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;

    /**
     * Wires the calendar. Picking a day stores it as the search date, resets the result views and
     * starts the search that matches the current source and device protocol. Month paging only
     * updates the year-month label.
     */
    private void initCalendarListener() {
        binding.calendarPanoPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // LocalDate.toString() gives yyyy-MM-dd, so the split always yields three parts
                // with zero-padded month and day; "07" parses to 7, while the year-month label
                // keeps the padding, e.g. "2019-07".
                String yearMonthDay = dateTime.toLocalDate().toString();
                String[] imageFilename = yearMonthDay.split("-");
                String year = imageFilename[0];
                String month = imageFilename[1];
                String day = imageFilename[2];
                int y = Integer.valueOf(year);
                int m = Integer.valueOf(month);
                int d = Integer.valueOf(day);
                mSearchRecYear = y;
                mSearchRecMonth = m;
                mSearchRecDay = d;
                String yearMonth = year + "-" + month;
                binding.txtRecordDatetime.setText(yearMonth);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.recyclerviewRecord.setVisibility(View.GONE);
                mWaitForSearchRec = true;//表明点击完日期 就开始等待搜索录像
                binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // A new date invalidates whatever is being replayed. Playback is stopped, its
                // controls hidden, and the play position set to -1 so no list entry stays selected
                // for the new day.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                    isSelectFilter = true;
                    mRecordPlayPostion = -1;
                }
                // The same calendar serves both sources. mIsSearchCloudRec decides whether the
                // chosen day is searched on the TF card or in cloud storage.
                if (!mIsSearchCloudRec) {
                    // The start time is stored globally before the search thread is launched, so
                    // whatever reads it sees the time of this search.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each search path pairs a loading dialog with the stop call of its own
                        // thread. Cancelling the dialog aborts exactly the search that was
                        // started.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(y, m, d);
                    } else if (mLoginHandle.getVersion() >= 3) {    //版本3的
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(y, m, d);
                    } else {    //低版本的
                        LogUtil.i("test_xhm", "旧版本搜索");
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(y, m, d);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // A cloud search is only started while the "not bound to cloud service" layout
                    // is hidden. Otherwise picking a date only updates the date labels.
                    if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopSearchCloudRecThread();
                            }
                        });
                        startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, y, m, d);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.calendarPanoPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String date, int monthPosition) {
                LogUtil.i("PanoPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + date + " monthPosition = " + monthPosition);
                // The date is expected as "yyyy-MM-dd"; only the year and month parts are shown.
                String[] timeArray = date.split("-");
                String yearMonth = timeArray[0] + "-" + timeArray[1];
                binding.txtRecordDatetime.setText(yearMonth);
            }
        });
    }

    /**
     * TF卡录像切换监听
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        binding.tvTime.setText("");
        mIsVideoClickable = false;
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        mIsSearchCloudRec = false;
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llEnterUcloudLayout.setVisibility(View.GONE);
        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        stopGetCloudServiceInfo();
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopSearchCloudRecThread();
        // A running download is stopped first, because the file list it indexes by
        // mDLFileListPosition has just been cleared.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        mWaitForSearchRec = true;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);   //关闭4G设备不能搜索云录像的提示
        binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
        // Switching source always returns the search to today. The calendar is reset as well, so
        // its marked day matches these fields.
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
        if (binding != null && binding.calendarPanoPlayer != null) {
            binding.calendarPanoPlayer.resetDateTimeAndPoint();
        }
        // Without a login handle nothing is searched; only today's date label is set.
        if (mLoginHandle != null) {
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
            // The protocol is chosen in this order: new platform, then version 3 or later, which
            // both use the time axis, then the older event-aggregate search.
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mIsSupportTimeAxis = true;
                showTimeAxisModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopGetRecordFilesSegmentNewPlatformThread();
                    }
                });
                startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            } else if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("test_rect_search", "版本3 跑新协议");
                mIsSupportTimeAxis = true;
                showTimeAxisModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopGetRecordFilesSegmentThread();
                    }
                });
                startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            } else {//事件聚合老协议
                LogUtil.i("test_rect_search", "版本2 跑旧协议");
                mIsSupportTimeAxis = false;
                showEventAggregateModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopRecFileSearcherThread();
                    }
                });
                startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            }
        }
        String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(dateByCurrentTiem);
    }

    /**
     * Switches to cloud recordings. This requires the logged-in app mode and a device that is not
     * shared. isDeviceHadBoundOther shows the "bound by another account" message instead of
     * searching.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        // A running download has to be cancelled by the user first. Confirming stops it and calls
        // this method again so every check runs anew. Cancelling leaves the TF view unchanged.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    stopDownLoadRec(mDLFileListPosition);
                    clickCloudResListener(isDeviceHadBoundOther);//已经取消了下载
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            // The app mode is read from preferences on every switch. Only mode 1 may use cloud
            // recordings; any other mode just shows the not-logged-in toast.
            GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
            if (GlobalDefines.sAPPMode != 1) {
                showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                return;
            } else {
                // Shared devices have no permission for cloud recordings.
                if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
                    return;
                }
            }
            mIsSuccessfullySearchRec = false;
            // The view may already be torn down when this runs, for example after the dialog
            // callback.
            if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
                return;
            }
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.tvTime.setText("");
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            binding.llSelectHour.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
            // The flag is set before the TF searches are stopped, so any later calendar pick is
            // routed to the cloud search.
            mIsSearchCloudRec = true;
            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopRecFileSearcherThread();
            stopGetRecordFilesSegmentThread();
            mWaitForSearchRec = true;
            mIsTimeAxis = false;
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
            if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            }
            if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            // Screen rotation and taps on the video are disabled until a cloud recording is
            // playing.
            stopScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
            mIsVideoClickable = false;
            if (isDeviceHadBoundOther) {    //表示设备被其他人绑定过，没有权限查录像
                searchRecordFail();
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            } else {
                searchRecordSucceed();
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // Product ID 0 means the device has no cloud service bound. The user's service
                // status is queried instead of searching. The dialog's cancel does nothing, so the
                // query keeps running.
                if (mDeviceInfo.getProductID() == 0) {    //设备未绑定ucloud服务
                    LogUtil.i("PBTEST", "run: serviceID == 0");
                    stopGetCloudServiceInfo();
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                } else {    //设备已绑定ucloud服务
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                    mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                    mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                    mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
                    // Cloud playback has no time axis. Mode 2 and the event-aggregate layout are
                    // fixed here regardless of the device protocol.
                    mRecPlayMode = 2;   //云录像播放是非时间轴
                    binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                    binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                    mIsSupportTimeAxis = false;
                    // The cloud search always starts from today, using the global access token.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                    String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                    binding.tvRecordDate.setText(dateByCurrentTiem);
                }
            }
        }
    }
}
