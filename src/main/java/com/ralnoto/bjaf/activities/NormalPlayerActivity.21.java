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
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{
	// 保存视频总时长
	private float                                     mTimeLen;
	// 保存视频回放时的时间戳
	private long                                      mTime                                   = 0;
	// 表示是否正在拖动SeekBar
	private boolean                                   mIsSeekBarTouch;
	private boolean                                   mIsSupportZoom;
	private boolean                                   mIsVideoClickable                       = false;
	// 保存正在播放的录像文件信息
	private RecordFileInfo mRecordFileInfo;
	private HSMediaPlayer mPanoPlayer;
	private LoginHandle mLoginHandle;
	private RecordPlayBackListAdapter                 mRecordAdapter;
	private boolean                                   mIsSuccessfullySearchRec;
	private ArrayList<RecordFileInfo> mFileList;
	private boolean                                   mIsRecordMode;
	private boolean                                   mIsSupportTimeAxis;
	public static HSFileDownloader                    mRecFileDownloader                      = null;
	private int                                       mDLFileListPosition;			// 下载文件在list中的序号
	ArrayList<HashMap<String, Object>> mRecDatalist;
	// 保存正在回放的录像的类型
	private int                                       mRecType;
	// 保存是否正在查询云服务录像
	private boolean                                   mIsSearchCloudRec;
	private ArrayList<RecordFileInfo> mCloudRecfileList;
	private boolean                                   mIsUseLastTime;
	private int                                       mZoomSeekbarIndex;
	private boolean                                   mSettingZoom;
	private boolean                                   mEnlarge;
	private boolean                                   mNarrow;
	private int                                       mSearchRecYear;
	private int                                       mSearchRecMonth;
	private int                                       mSearchRecDay;

	// 在查询录像的过程中，禁止按钮的点击事件
	private boolean mWaitForSearchRec = false;
	private RecSegment  mRecSegment = null;
	private long        mRecStartTime = 0;



	// 处理SeekBar的回调函数
	@Override public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		if(mIsRecordMode)
		{
			// In record mode, reaching 100 only logs; playback is not stopped here.
			if(progress == 100)
			{
				if(mRecType == 1)
				{
					LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
				}
				else if(mRecType == 0)
				{
					LogUtil.w("Test_X", "progress == 100 stopPlayBack stopPlayBack");
				}
			}
		}
		else
		{
			if(mIsSupportZoom)
			{
				// A dead band of 2 either side of mZoomSeekbarIndex keeps small jitter from
				// changing the zoom direction. Inside the band the previous direction flags are
				// kept.
				if(progress > mZoomSeekbarIndex + 2)
				{
					mEnlarge = true;
					mNarrow = false;
				}
				else if (progress < mZoomSeekbarIndex - 2)
				{
					mEnlarge = false;
					mNarrow = true;
				}
			}
		}
	}

	@Override public void onStartTrackingTouch(final SeekBar seekBar)
	{
		// Only devices of version 3 or higher mark the bar as being dragged. Older ones leave
		// mIsSeekBarTouch untouched until the drag ends.
		if(mLoginHandle.getVersion() >= 3)
		{
			mIsSeekBarTouch = true;
		}
		if(mIsSupportZoom && ! mIsRecordMode)
		{
			mSettingZoom = true;
		}
	}

    @Override public void onStopTrackingTouch(final SeekBar seekBar)
    {
        // Cleared before the null player check, so the drag flag never stays set even when there
        // is no player.
        mIsSeekBarTouch = false;
        if(mPanoPlayer == null)
        {
            return;
        }

        // When the bar acted as a zoom control in live mode, clear the zoom direction and return
        // both zoom bars to the middle at 50.
        if(mIsSupportZoom && ! mIsRecordMode)
        {
            mSettingZoom = false;
            mEnlarge = false;
            mNarrow = false;
            binding.seekbarZoomVertical.setProgress(50);
            binding.seekbarZoomHorizontal.setProgress(50);
        }
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // Type 0 recordings follow the version-dependent seek logic. Every other type seeks with
        // setPlayBackProgress directly and has no end-of-bar special case.
        if(mRecType == 0)
        {
            // 处理拖动seekbar时，是否重新调用回放接口的问题
            if(mLoginHandle.getVersion() >= 3)
            {
                // mIsUseLastTime is set on every drop path, whatever the record type or version.
                mIsUseLastTime = true;

                int seekbar_progress = seekBar.getProgress();
                // A drop at 99 or 100 is treated as the start of the recording, so releasing at
                // the very end restarts from 0 and never seeks past the last segment.
                if(seekbar_progress >= 99)
                {
                    seekbar_progress = 0;
                }
                // Map the progress percentage onto the recording length. For example, mTimeLen
                // 600000 at progress 25 gives 150000, and that is added to mRecStartTime to get
                // the absolute play position.
                final float currentTime = mTimeLen * seekbar_progress / 100;
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                final long nCurrentTime = (long)currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                final long playInedxTime = mRecStartTime + nCurrentTime;
                LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);

                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));

                // 恢复播放
                if(mRecSegment != null)
                {
                    // Platforms older than DEVICE_PLATFORM_TYPE_NEW stop the current playback
                    // before a new segment starts. Newer platforms go straight to
                    // startSegmentPlayBack at the new position.
                    if((mLoginHandle != null) && (mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW))
                    {
                        stopPlayBack();
                    }
                    final NVTime playTime = new NVTime(playInedxTime, true);
                    startSegmentPlayBack(mRecSegment, playTime);
                }
            }
            else// 版本低于3 走之前的旧逻辑
            {
                mIsUseLastTime = true;
                // Reset the saved playback timestamp so the next position is taken from the new
                // progress, not the previous run.
                mTime = 0;

                final int seekbar_progress = seekBar.getProgress();
                // For version below 3, a drop at 99 or above replays the whole file from its start
                // instead of seeking with setPlayBackProgress.
                if(seekbar_progress >= 99)
                {
                    startPlayBack(mRecordFileInfo);
                }
                else
                {
                    mPanoPlayer.setPlayBackProgress(seekbar_progress);
                    final float currentTime = mTimeLen * seekbar_progress / 100;
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    final long nCurrentTime = (long)currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    final long playInedxTime = mRecStartTime + nCurrentTime;
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                    if(binding.txtVertiialPlaybackStartTime != null)
                    {
                        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    }
                    if(binding.txtCloudRecPlayerVertiialStartTime != null)
                    {
                        binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                    }
                    if(binding.txtHorizontalPlaybackStartTime != null)
                    {
                        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    }
                }
            }
        }
        else
        {
            mIsUseLastTime = true;
            mTime = 0;

            final int seekbar_progress = seekBar.getProgress();
            mPanoPlayer.setPlayBackProgress(seekbar_progress);
            final float currentTime = mTimeLen * seekbar_progress / 100;
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            final long nCurrentTime = (long)currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            final long playInedxTime = mRecStartTime + nCurrentTime;
            LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * Switches the view to TF card recordings. It clears all record lists and the current
     * selection, stops every live, playback, cloud and download activity, and then searches
     * today's recordings with the protocol the device supports.
     */
    private void clickTFCardListener()
    {
        mIsSuccessfullySearchRec = false;
        // A running download must be cancelled first. If the user confirms, the download is
        // stopped and this method runs again, and that second run takes the else branch.
        if((mRecFileDownloader != null) && mRecFileDownloader.isDownloading())
        {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener()
            {
                @Override public void onConfirmClick()
                {
                    stopDownLoadRec(mDLFileListPosition);
                    clickTFCardListener();
                }

                @Override public void onCancelClick()
                {

                }
            });
        }
        else
        {
            mIsVideoClickable = false;
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecDatalist.clear();
            if(mRecordAdapter != null)
            {
                mRecordAdapter.notifyDataSetChanged();
            }
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setText("00" + ":" + "00" + ":" + "00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00" + ":" + "00");
            binding.txtHorizontalPlaybackStartTime.setText("00" + ":" + "00" + ":" + "00");
            mIsSearchCloudRec = false;
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            stopGetCloudServiceInfo();

            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopSearchCloudRecThread();
            // Checked again because the stop calls above run before the search. This ends any
            // download still active.
            if((mRecFileDownloader != null) && mRecFileDownloader.isDownloading())
            {
                stopDownLoadRec(mDLFileListPosition);
            }

            // Blocks button clicks until the record search finishes.
            mWaitForSearchRec = true;

            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
            binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_0081e2));
            binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);

            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

            // The search always starts from the current date, and the calendar selection below is
            // reset to match.
            mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
            mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
            mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
            // 清除底部日历控件的选中状态
            if(binding.calendarNormalPlayer != null)
            {
                binding.calendarNormalPlayer.resetDateTimeAndPoint();
            }
            // With no login handle, no search is started and only the date label is updated.
            if(mLoginHandle != null)
            {
                // Record when the TF search started, before any of the search threads is launched.
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();

                // Protocol choice goes in this order: a new-platform device uses the new segment
                // search, version 3 or higher uses the segment search with a time axis, and
                // anything else uses the old file search in event-list mode. Each cancel listener
                // stops the matching search thread.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                {
                    // 查询时加载对话框
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentNewPlatformThread();
                        }
                    });

                    startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
                else if(mLoginHandle.getVersion() >= 3)
                {
                    LogUtil.i("test_rect_search","版本3 跑新协议");

                    // 查询时加载对话框
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentThread();
                        }
                    });

                    startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
                else
                {
                    LogUtil.i("test_rect_search","版本2 跑旧协议");

                    mIsSupportTimeAxis = false;
                    showEventAggregateModeViewListener();
                    // 查询时加载对话框
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopRecFileSearcherThread();
                        }
                    });
                    startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
            }
            // 显示当前的搜索日期
            final String currentDateFormat = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(currentDateFormat);
        }
    }
}
