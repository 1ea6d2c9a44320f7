package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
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
    // 下载管理类
    public static HSFileDownloader mRecFileDownloader;

    // 是否在回放中
    private boolean mIsReplaying;
    private LoginHandle mLoginHandle;
    /**
     * End of the selected segment as a millisecond timestamp. It is only set for version 3
     * devices.
     */
    private long mRecEndTime;
    private RecSegment mRecSegment;
    /**
     * Start of the selected segment as a millisecond timestamp. It is only set for version 3
     * devices.
     */
    private long mRecStartTime;
    // 录像文件列表适配器
    private RecordPlayBackListAdapter mRecordAdapter;
    // 当前播放的文件信息
    private RecordFileInfo mRecordFileInfo;
    /**
     * Length of the current recording. It is in seconds for version 2 files and milliseconds for
     * version 3 segments.
     */
    private float mTimeLen;
    private NVTime mTimeOffset;
    /**
     * Reset to false each time the list is rebuilt.
     */
    private boolean mHourWithoutRec = false;
    // 录像文件列表
    private ArrayList<RecordFileInfo> mFileList;
    // 索引
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    // 录像分段列表
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mIsUseLastTime;
    private boolean isSelectFilter;
    /**
     * Playback progress. It is reset to 0 whenever a new file or segment is chosen.
     */
    private int mCurPlayBackPosition;

    /**
     * Rebuilds the playback list rows for one day. Devices below version 3 take rows from
     * mFileList, and newer ones from mSegmentFileList. type_index is an hour of the day, or 24 for
     * the whole day. Any running playback is stopped first, and the click handler is replaced on
     * every call.
     */
    private void initRecEventAggregateView(int type_index, boolean isSearchAll) {
        if (!mIsTimeAxis) {
            ((ActivityNormalPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.VISIBLE);
        }

        // The no-record-in-this-hour flag is cleared on every rebuild.
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        ((ActivityNormalPlayerBinding) binding).rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Playback is stopped before the rows are rebuilt, so no stream keeps running for a row
        // that may disappear.
        stopPlayBack();
        ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        //标识滤镜被按下
        isSelectFilter = true;
        // 强制录像指定是从第一个开始播放
        if (isSearchAll) {
            // A value of -1 means no row is selected, so playback of a forced search starts from
            // the first file.
            mRecordPlayPostion = -1;
        }
        // Devices below version 3 report whole files, and newer ones report time segments with
        // start and end times.
        if (mLoginHandle.getVersion() < 3) {
            LogUtil.i("test_rect_search", "\u7248\u672c2 mFileList.size() = " + mFileList.size());
            if (mRecDatalist != null && mRecDatalist.size() > 0)
                mRecDatalist.clear();
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo recordFileInfo = mFileList.get(i);

                // 没有录像的视频不显示
                if ((recordFileInfo == null) || (recordFileInfo.getuFileTimeLen() == 0))
                    continue;

                HashMap<String, Object> map = new HashMap<String, Object>();
                // 24 表示显示一天所有的回放列表，否则只显示该小时开始的录像
                if ((24 == type_index) || (type_index == recordFileInfo.getuStartHour())) {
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
                    // Rows are filtered by hour, so the row index and the source index can differ.
                    // If files 0 to 2 start in another hour, row 0 stores FilePosition 3. The
                    // click handler maps back through this value.
                    map.put("FilePosition", i);
                    // 将HashMap的映射添加到ArrayList中
                    mRecDatalist.add(map);
                }
            }
            // An empty result after filtering is shown as "no record this time" and reported
            // through searchRecordFail, even though the search itself returned data.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityNormalPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();

            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter is created once and then holds mRecDatalist itself. That is why the list
            // is cleared and refilled in place instead of being replaced. Later calls only reset
            // the highlighted row and refresh.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: horizontal orientation
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }

            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);

            // Setting the listener replaces the one from the previous call, so clicks always read
            // the rows built just now.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(final int position) {
                    LogUtil.i("test_rect_search", "\u7248\u672c2 click position = " + position);
                    // 文件正在下载
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "\u6587\u4ef6\u6b63\u5728\u4e0b\u8f7d");
                        // The download state is read from the currently playing row, not from the
                        // row that was clicked.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(NormalPlayerActivity.this.getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);

                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // 录像播放时
                    // 点击不同文件重新请求播放
                    if (mIsReplaying) {
                        // The current stream is stopped before a different file is requested.
                        stopPlayBack();
                    }

                    // The adapter is refreshed so the row states update for the new selection.
                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    int curFileIG = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(curFileIG);

                    // The stored position and all three seek bars go back to 0 before the new file
                    // starts, so no progress carries over from the previous file.
                    mCurPlayBackPosition = 0;
                    ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayBack(mRecordFileInfo);
                    // The selected row is recorded only after playback was requested for it.
                    mRecordPlayPostion = position;
                    // In this branch mTimeLen is in seconds, the same value that goes to
                    // getCheckTimeBySeconds. In the version 3 branch it is in milliseconds, so
                    // code reading mTimeLen must know which branch set it.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));

                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0)
                mRecDatalist.clear();
            LogUtil.i("test_rect_search", "\u7248\u672c3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recordFileInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordFileInfo.getRecSegment();

                    LogUtil.d("NormalPlayerActivity", "initRecEventAggregateView: recSegment=" + recSegment);

                    NVTime startNvTime = recSegment.getNvtStartTime();
                    NVTime endNvTime = recSegment.getNvtEndTime();
                    // 24 表示显示一天所有的回放列表，否则只显示该小时开始的录像
                    if ((24 == type_index) || (type_index == startNvTime.getuHour())) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("FileName", recordFileInfo.getStrFileName());
                        map.put("FileSize", recordFileInfo.getnFileSize());
                        map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                        map.put("FileStartMin", startNvTime.getuMin());
                        map.put("FileStartHour", startNvTime.getuHour());
                        map.put("FileStartSec", startNvTime.getuSec());
                        map.put("FileEndMin", endNvTime.getuMin());
                        map.put("FileEndHour", endNvTime.getuHour());
                        map.put("FileEndSec", endNvTime.getuSec());
                        map.put("FileDownloadState", recordFileInfo.getnFileState());
                        map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // This is an index into mSegmentFileList, not a row index. The click
                        // handler uses it to find the segment again after hour filtering.
                        map.put("FilePosition", i);
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", startNvTime.getlTime());
                        map.put("EndTimestamp", endNvTime.getlTime());
                        // 将HashMap的映射添加到ArrayList中
                        mRecDatalist.add(map);
                    }
                }
            }

            // Same empty-result handling as the version 2 branch. Segments all outside the chosen
            // hour also end up here.
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityNormalPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }

            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: horizontal orientation
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);

            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(final int position) {
                    LogUtil.i("test_rect_search", "\u7248\u672c3 click position = " + position);
                    // A click outside the current rows does nothing, because the list may have
                    // been rebuilt with fewer entries.
                    if (position >= 0 && position < mRecDatalist.size()) {
                        //点击事件不使用记录上一次进度策略
                        mIsUseLastTime = false;
                        ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        changeViewForGunBallSmallScreen();
                        int corFileID = (int) mRecDatalist.get(position).get("FilePosition");
                        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(corFileID);
                        RecSegment recSegment = recordVideoInfo.getRecSegment();
                        recSegment.getnSegmentID();

                        NVTime startNvTime = recSegment.getNvtStartTime();
                        NVTime endNvTime = recSegment.getNvtEndTime();

                        int curYear = startNvTime.getuYear();
                        int curMonth = startNvTime.getuMonth();
                        int curDay = startNvTime.getuDay();
                        int startHour = startNvTime.getuHour();
                        int startMinute = startNvTime.getuMin();
                        int startSecond = startNvTime.getuSec();
                        int endYear = endNvTime.getuYear();
                        int endMonth = endNvTime.getuMonth();
                        int endDay = endNvTime.getuDay();
                        int endHour = endNvTime.getuHour();
                        int endMinute = endNvTime.getuMin();
                        int endSecond = endNvTime.getuSec();
                        // 解析云录像时间
                        String curStartString = startNvTime.formatToString2();
                        // Both ends are parsed from a string with milliseconds, so startTime and
                        // endTime are millisecond timestamps.
                        long startTime = DatetimeUtils.date2Timestamp(curStartString, "yyyy-MM-dd HH:mm:ss.SSS");

                        String curEndString = endNvTime.formatToString2();
                        long endTime = DatetimeUtils.date2Timestamp(curEndString, "yyyy-MM-dd HH:mm:ss.SSS");

                        mRecStartTime = startTime;
                        mRecEndTime = endTime;
                        // This is in milliseconds, unlike the version 2 branch, which stores
                        // seconds. For example, a segment from 10:00:00.000 to 10:01:30.000 gives
                        // 90000.
                        mTimeLen = (mRecEndTime - mRecStartTime);
                        // 如果是点击事件,停止回放
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        long timeLen = endTime - startTime;
                        LogUtil.i("test_rect_search", "string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen + ", " + startNvTime.formatToString2() + ", " + startNvTime.getlTime());

                        // The playback offset is built from the segment start, so playback begins
                        // at the first moment of the segment.
                        NVTime startTime1 = new NVTime(startTime, true);

                        mCurPlayBackPosition = 0;
                        ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(mCurPlayBackPosition);
                        ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(mCurPlayBackPosition);
                        ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(mCurPlayBackPosition);

                        startSegmentPlayBack(recSegment, startTime1);
                        // The segment and its start offset are kept as the current playback state
                        // for this activity.
                        mRecSegment = recSegment;
                        mTimeOffset = startTime1;

                        mRecordPlayPostion = position;
                        // 播放状态更新
                        mRecordAdapter.notifyDataSetChanged();
                        // 设置开始和结束时间
                        ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((timeLen) / 1000, "00:00:00"));
                        ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2((timeLen) / 1000, "00:00:00"));
                        ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((timeLen) / 1000, "00:00:00"));

                        ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                        ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }
    }
}
