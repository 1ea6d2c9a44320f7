package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean isSelectFilter;
    // true：UI上有时间轴   false：UI上没有时间轴
    private boolean mIsTimeAxis;
    private float mTimeLen;
    private long mRecStartTime;
    private long mRecEndTime;
    private int mRecordPlayPostion;
    private boolean mIsReplaying;
    public static HSFileDownloader mRecFileDownloader;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    private NVTime mTimeOffset;
    private boolean mIsUseLastTime;
    private boolean mHourWithoutRec = false;
    private LoginHandle mLoginHandle;
    private RecordPlayBackListAdapter mRecordAdapter;
    private int mCurPlayBackPosition;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();

    // Builds the recording list for the given hour (24 lists every hour) and wires up its click handling.
    private void initRecEventAggregateView(int totalHour, boolean isInitEventAggregateView) {
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt, so the player does not keep running a
        // file whose row may no longer be shown.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        isSelectFilter = true;
        if (isInitEventAggregateView) {
            // The played row is forgotten only on a fresh build; a rebuild for another hour keeps
            // the previous value.
            mRecordPlayPostion = -1;
        }
        // Devices reporting a version below 3 are listed from whole files in mFileList; version 3
        // and above are listed from time segments in mSegmentFileList.
        if (mLoginHandle.getVersion() < 3) {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // The adapter keeps a reference to this list, so it is cleared and refilled in
                // place and never reassigned; a new list would leave the adapter showing stale
                // rows.
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i = 0; i < mFileList.size(); i++) {
                // Files with zero length are left out of the list, so list rows and mFileList
                // indices can differ.
                if (mFileList.get(i).getuFileTimeLen() != 0) {
                    RecordFileInfo recInfo = mFileList.get(i);
                    HashMap<String, Object> map = new HashMap<>();
                    // A totalHour of 24 means the whole day, so every file is listed; any other
                    // value keeps only files whose start hour equals it. For example, totalHour 9
                    // keeps a file starting at 09:40 and drops one starting at 10:05.
                    if (24 == totalHour || totalHour == recInfo.getuStartHour()) {
                        map.put("FileName", recInfo.getStrFileName());
                        map.put("FileSize", recInfo.getnFileSize());
                        map.put("FileTimeLen", recInfo.getuFileTimeLen());
                        map.put("FileStartMin", recInfo.getuStartMin());
                        map.put("FileStartHour", recInfo.getuStartHour());
                        map.put("FileStartSec", recInfo.getuStartSec());
                        map.put("FileDownloadState", recInfo.getnFileState());
                        map.put("FileDownloadProgress", recInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // Rows are filtered, so the row index is not the index in mFileList;
                        // FilePosition stores the source index that the click handler uses to find
                        // the file.
                        map.put("FilePosition", i);
                        mRecDatalist.add(map);
                    }
                }
            }
            // An empty result replaces the list with the "no record" message and reports the
            // search as failed, even when the source list was not empty but nothing matched the
            // hour.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter and layout manager are created only once; later calls clear the
            // selection and refresh the existing adapter.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
                binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // Setting the listener on each call replaces the earlier one, so clicks always use the
            // branch picked by the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    // While a file download is running, a click only shows a toast and returns, so
                    // playback never starts during a download.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // The clicked row is mapped back to its RecordFileInfo through FilePosition
                    // before playback starts.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    // The seek bars are reset to 0 before playback starts, so progress begins at
                    // the file start.
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    // In this branch mTimeLen holds the file length as reported by the device; the
                    // end label treats it as seconds.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });

        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recInfo.getRecSegment();
                    NVTime StartTime = recSegment.getNvtStartTime();
                    NVTime EndTime = recSegment.getNvtEndTime();
                    if (24 == totalHour || totalHour == StartTime.getuHour()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("FileName", recInfo.getStrFileName());
                        map.put("FileSize", recInfo.getnFileSize());
                        map.put("FileTimeLen", recInfo.getuFileTimeLen());
                        map.put("FileStartMin", StartTime.getuMin());
                        map.put("FileStartHour", StartTime.getuHour());
                        map.put("FileStartSec", StartTime.getuSec());
                        map.put("FileEndMin", EndTime.getuMin());
                        map.put("FileEndHour", EndTime.getuHour());
                        map.put("FileEndSec", EndTime.getuSec());
                        map.put("FileDownloadState", recInfo.getnFileState());
                        map.put("FileDownloadProgress", recInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // Same rule as for the file list: FilePosition is the index into
                        // mSegmentFileList, not the row index.
                        map.put("FilePosition", i);
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", StartTime.getlTime());
                        map.put("EndTimestamp", EndTime.getlTime());
                        mRecDatalist.add(map);
                    }
                }
            }
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // Same listener-replacement rule as the file branch. This handler does not check for a
            // running download.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // A new click always plays from the segment start, not from a remembered
                    // position.
                    mIsUseLastTime = false;
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    RecordVideoInfo info = mSegmentFileList.get(filePosition);
                    RecSegment recSegment = info.getRecSegment();
                    //目前App没有使用到的字段
                    recSegment.getnSegmentID();
                    NVTime StartTime = recSegment.getNvtStartTime();
                    NVTime EndTime = recSegment.getNvtEndTime();
                    StartTime.getuYear();
                    StartTime.getuMonth();
                    StartTime.getuDay();
                    StartTime.getuHour();
                    StartTime.getuMin();
                    StartTime.getuSec();
                    //目前App没有使用到的字段
                    EndTime.getuYear();
                    EndTime.getuMonth();
                    EndTime.getuDay();
                    EndTime.getuHour();
                    EndTime.getuMin();
                    EndTime.getuSec();

                    // Both ends are parsed from the device time string with millisecond precision
                    // into millisecond timestamps.
                    long startTime = DatetimeUtils.date2Timestamp(StartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    long endTime = DatetimeUtils.date2Timestamp(EndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    mRecStartTime = startTime;
                    mRecEndTime = endTime;
                    // In this branch mTimeLen is in milliseconds, unlike the file branch.
                    mTimeLen = mRecEndTime - mRecStartTime;
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    // The segment length is end minus start. For example, 10:00:00.000 to
                    // 10:05:30.000 gives 330000 ms.
                    long timeLen = endTime - startTime;
                    LogUtil.i("test_rect_search", "string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen);
                    // The play position and both seek bars restart at 0 for the new segment.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    // The offset is the segment start time, so playback begins at the beginning of
                    // the segment.
                    NVTime offset = new NVTime(startTime, true);
                    startSegmentPlayBack(recSegment, offset);
                    // The segment and offset are kept so later seeks and restarts can use them.
                    mRecSegment = recSegment;
                    mTimeOffset = offset;
                    mRecordPlayPostion = position;
                    mRecordAdapter.notifyDataSetChanged();
                    binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                    binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                    binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                    binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                    TextView txtVertiialPlaybackEndTime = binding.txtVertiialPlaybackEndTime;
                    // The end label takes seconds, so milliseconds are divided by 1000 and any
                    // remainder is dropped. For example, 330000 ms gives 330 s and 330999 ms also
                    // gives 330 s.
                    long timeLenSeconds = timeLen / 1000L;
                    txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        }
    }
}
