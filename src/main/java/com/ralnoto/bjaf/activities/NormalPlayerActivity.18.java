package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private LoginHandle mLoginHandle;
    private int mCurPlayBackPosition = 0;
    private boolean mIsReplaying = false;
    private float mTimeLen = 0f;

    private NVTime mTimeOffset;
    private ArrayList<RecordFileInfo> mFileList;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;

    private int mRecordPlayPostion = 0;
    public static HSFileDownloader mRecFileDownloader = null;
    private boolean mIsUseLastTime = false;

    private RecSegment mRecSegment;

    private boolean mIsTimeAxis = false;
    private int mRecPlayMode = 0;

    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordVideoInfo> mSegmentFileList;

    private long mRecStartTime;
    private long mRecEndTime;

    /**
     * Fills mRecDatalist from the SD card records and binds it to the horizontal list. Devices
     * below version 3 use the flat file list; newer ones use segments that carry start and end
     * times.
     */
    private void initRecEventAggregateView() {
        LogUtil.i("test_rect_search", "initRecEventAggregateView mIsTimeAxis = " + mIsTimeAxis);

        // The time ruler is hidden only when time-axis mode is off; otherwise its visibility is
        // left as it is.
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }

        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Version 2 devices return no timeline data, so only the start time and length of each
        // file are available.
        if (mLoginHandle.getVersion() < 3) {//设备版本小于3，获取底层SD卡录像列表信息不包含时间轴信息
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            // The same list object is reused and refilled, so mRecDatalist must already exist or
            // the add below fails.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo recordFileInfo = mFileList.get(i);
                if (recordFileInfo == null) {
                    continue;
                }
                if (recordFileInfo.getuFileTimeLen() <= 0) {
                    continue;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("FileName", recordFileInfo.getStrFileName());
                map.put("FileSize", recordFileInfo.getnFileSize());
                map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                map.put("FileStartMin", recordFileInfo.getuStartMin());
                map.put("FileStartHour", recordFileInfo.getuStartHour());
                map.put("FileStartSec", recordFileInfo.getuStartSec());
                map.put("FileDownloadState", recordFileInfo.getnFileState());
                map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                map.put("DeviceVersion", mLoginHandle.getVersion());
                map.put("IsCloudRec", false);
                // Stores the index into mFileList, because null and zero-length entries are
                // skipped above, so the adapter row index can differ from the source list index.
                map.put("FilePosition", i);
                mRecDatalist.add(map);
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());

            // The adapter is created once and shares mRecDatalist; on later calls the selection is
            // reset and the refilled data is redrawn.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);


            // Setting the listener on every call replaces the handler from an earlier call, so a
            // click uses the branch that matches the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本2 click position = " + position);
                    // While a file download is running, a click only shows a toast and returns, so
                    // the selection and the current playback stay unchanged.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        // mRecordPlayPostion is the row that was last started, so this reads the
                        // download state of the playing file, not the clicked one.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");

                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }

                    // The running playback is stopped before another file is started, so two
                    // sessions never run at once.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // Resolve the row through FilePosition rather than using position directly,
                    // since rows and mFileList entries are not aligned once files have been
                    // skipped.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    // Position and all three seek bars restart at zero for the new file, so no
                    // progress from the previous file is carried over.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // Updated after playback starts, so during startPlayBack it still points at
                    // the previous row.
                    mRecordPlayPostion = position;
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {//设备版本大于等于3，获取底层SD卡录像列表信息包含时间轴信息
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo vInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = vInfo.getRecSegment();
                    NVTime startTime = recSegment.getNvtStartTime();
                    NVTime endTime2 = recSegment.getNvtEndTime();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", vInfo.getStrFileName());
                    map.put("FileSize", vInfo.getnFileSize());
                    map.put("FileTimeLen", vInfo.getuFileTimeLen());
                    map.put("FileStartMin", startTime.getuMin());
                    map.put("FileStartHour", startTime.getuHour());
                    map.put("FileStartSec", startTime.getuSec());
                    map.put("FileEndMin", endTime2.getuMin());
                    map.put("FileEndHour", endTime2.getuHour());
                    map.put("FileEndSec", endTime2.getuSec());
                    map.put("FileDownloadState", vInfo.getnFileState());
                    map.put("FileDownloadProgress", vInfo.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    // Here FilePosition equals the row index because no segment is skipped, but it
                    // is still stored so both branches look up their source item the same way.
                    map.put("FilePosition", i);
                    map.put("RecordType", recSegment.getnType());
                    map.put("StartTimestamp", startTime.getlTime());
                    map.put("EndTimestamp", endTime2.getlTime());
                    mRecDatalist.add(map);
                }
            }


            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);


            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    startPlayBackSegmentByPosition(position, false);
                }
            });

            // In play mode 1 the first segment starts by itself; a list that is empty is ignored
            // by the guard in the called method.
            if (mRecPlayMode == 1) {
                startPlayBackSegmentByPosition(0, true);//默认选中第一个,自动播放
            }
        }
    }

    /**
     * Starts playback of the segment in row position. When isAutoStart is true, the progress bar
     * and time labels are not shown or set, and are left as they are.
     */
    private void startPlayBackSegmentByPosition(int position, boolean isAutoStart) {
        //版本3，点击底下缩略图滚动列表事件回调
        if (mRecDatalist == null || mRecDatalist.size() == 0 || position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("NormalPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // A new segment always starts from its own beginning, not from a saved time.
        mIsUseLastTime = false;

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

        // FilePosition indexes mSegmentFileList, so this list must not be changed between building
        // the rows and handling a click.
        int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo vInfo = mSegmentFileList.get(filePosition);
        RecSegment recSegment = vInfo.getRecSegment();
        int segmentID = recSegment.getnSegmentID();
        NVTime startTime = recSegment.getNvtStartTime();
        NVTime endTime = recSegment.getNvtEndTime();

        int startTime_year = startTime.getuYear();
        int month = startTime.getuMonth();
        int day = startTime.getuDay();
        int hour = startTime.getuHour();
        int minute = startTime.getuMin();
        int second = startTime.getuSec();

        int endTime_year = endTime.getuYear();
        int month2 = endTime.getuMonth();
        int day2 = endTime.getuDay();
        int hour2 = endTime.getuHour();
        int minute2 = endTime.getuMin();
        int second2 = endTime.getuSec();

        String strTime = startTime.formatToString2();
        String strEndTime = endTime.formatToString2();
        // Both ends are parsed with a millisecond pattern, so the difference is in milliseconds.
        // For example, 10:00:00.000 to 10:05:30.000 gives 330000, and 330 seconds are shown as the
        // end time below.
        long startDate = DatetimeUtils.date2Timestamp(strTime, "yyyy-MM-dd HH:mm:ss.SSS");
        long endDate = DatetimeUtils.date2Timestamp(strEndTime, "yyyy-MM-dd HH:mm:ss.SSS");
        mRecStartTime = startDate;
        mRecEndTime = endDate;
        // In this branch mTimeLen is a span in milliseconds, while the version 2 branch stores the
        // file length reported by RecordFileInfo.
        mTimeLen = endDate - startDate;

        // Stop any running playback before starting the new segment.
        if (mIsReplaying) {
            stopPlayBack();
        }
        long timeLen = endDate - startDate;
        LogUtil.i("test_rect_search", "string startTime = " + startDate
                + " string endTime = " + endDate + " timeLen = "
                + timeLen + ", " + startTime.formatToString2());
        // The segment start becomes the time base; it is kept in mTimeOffset so later progress can
        // be measured from the segment start.
        NVTime timeBase = new NVTime(startDate, true);

        // Reset position and all seek bars before the new segment starts.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        startSegmentPlayBack(recSegment, timeBase);

        mRecSegment = recSegment;
        mTimeOffset = timeBase;
        mRecordPlayPostion = position;
        // The adapter is refreshed after mRecordPlayPostion changes so it can mark the newly
        // selected row.
        mRecordAdapter.notifyDataSetChanged();

        if (!isAutoStart) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();

            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);

            // timeLen is in milliseconds, so it is divided by 1000 to get the seconds these
            // formatters take.
            binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000L, "00:00:00"));
            binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLen / 1000L, "00:00:00"));
            binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000L, "00:00:00"));

            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        }
    }


}
