package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{
    public static HSFileDownloader mRecFileDownloader = null;
    private int mRecPlayMode = 0;

    private boolean mIsReplaying = false;
    private boolean mIsTimeAxis = false;
    private LoginHandle mLoginHandle;
    private RecSegment mRecSegment;
    private RecordFileInfo mRecordFileInfo;
    private NVTime mTimeOffset;
    private float mTimeLen;
    private int mCurPlayBackPosition;

    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private int mRecordPlayPostion;
    private boolean mIsUseLastTime = false;
    private long mRecStartTime = 0;
    private long mRecEndTime = 0;

    private void initRecEventAggregateView() {
        // In list mode the time ruler is hidden and the horizontal record list is shown instead.
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        boolean nIsCloud = false;
        // Devices below version 3 list whole files from mFileList; version 3 and above list
        // segments from mSegmentFileList, and each branch builds its own rows and click handling.
        if (mLoginHandle.getVersion() < 3) {
            // mRecDatalist is the list the adapter holds, so it is cleared in place rather than
            // replaced, keeping the adapter and the data in step.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());

            for (int i = 0; i < mFileList.size(); i++) {
                // Files with no recorded length get no row, so row positions and file positions
                // can differ from here on.
                if (mFileList.get(i).getuFileTimeLen() <= 0) {
                    continue;
                }

                RecordFileInfo recordFileInfo = mFileList.get(i);
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("FileName", recordFileInfo.getStrFileName());
                data.put("FileSize", recordFileInfo.getnFileSize());
                data.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                data.put("FileStartMin", recordFileInfo.getuStartMin());
                data.put("FileStartHour", recordFileInfo.getuStartHour());
                data.put("FileStartSec", recordFileInfo.getuStartSec());
                data.put("FileDownloadState", recordFileInfo.getnFileState());
                data.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                data.put("DeviceVersion", mLoginHandle.getVersion());
                data.put("IsCloudRec", nIsCloud);
                // Stores the index into mFileList, not into mRecDatalist, because skipped files
                // make the two indexes diverge.
                data.put("FilePosition", i);
                mRecDatalist.add(data);
            }

            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());

            // The adapter and layout manager are created only once; later calls reuse the adapter,
            // clear its selection and refresh it with the rebuilt list.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                // A change duration of 0 stops row updates, such as download progress, from fading
                // in and out.
                binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // The click listener is set on every call, so it always belongs to the branch that
            // built the current rows.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // While a download is running, a click only shows a toast and returns, so
                    // playback is never switched mid-download.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // The current playback is stopped before the selected file starts, so two
                    // streams never play at once.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);

                    // The clicked position indexes mRecDatalist, which skips files with a zero or
                    // negative length, so the row's stored "FilePosition" is needed to reach the
                    // matching entry in mFileList; using position directly would pick the wrong
                    // file once any file is skipped.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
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
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("FileName", recordVideoInfo.getStrFileName());
                    data.put("FileSize", recordVideoInfo.getnFileSize());
                    data.put("FileTimeLen", recordVideoInfo.getuFileTimeLen());
                    data.put("FileStartMin", nvtStartTime.getuMin());
                    data.put("FileStartHour", nvtStartTime.getuHour());
                    data.put("FileStartSec", nvtStartTime.getuSec());
                    data.put("FileEndMin", nvtEndTime.getuMin());
                    data.put("FileEndHour", nvtEndTime.getuHour());
                    data.put("FileEndSec", nvtEndTime.getuSec());
                    data.put("FileDownloadState", recordVideoInfo.getnFileState());
                    data.put("FileDownloadProgress", recordVideoInfo.getnFileDownloadProgress());
                    data.put("DeviceVersion", mLoginHandle.getVersion());
                    data.put("IsCloudRec", nIsCloud);
                    data.put("FilePosition", i);
                    data.put("RecordType", recSegment.getnType());
                    data.put("StartTimestamp", nvtStartTime.getlTime());
                    data.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(data);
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
                    startPlayBackSegmentByPosition(position, false);
                }
            });
            // In record-event mode the first segment starts playing right away
            if (mRecPlayMode == 1) {
                startPlayBackSegmentByPosition(0, true);
            }
        }
    }

    /**
     * Starts playback of the segment in the row at position and, unless isChangeChannelNum is
     * true, resets the progress labels to run from 00:00:00 up to the segment length.
     */
    private void startPlayBackSegmentByPosition(int position, boolean isChangeChannelNum) {
        // Does nothing on an empty list or an out-of-range position, which lets the automatic call
        // with position 0 run even when no segments were found.
        if (mRecDatalist == null || mRecDatalist.size() == 0) {
            return;
        }
        if (position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("PanoPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // Playback started from a list row does not resume from a stored time.
        mIsUseLastTime = false;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

        // Rows hold their index into mSegmentFileList under "FilePosition", so this lookup stays
        // valid only while mSegmentFileList is unchanged since the list was built.
        int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo segmentFileList = mSegmentFileList.get(filePosition);
        RecSegment recSegment = segmentFileList.getRecSegment();
        int segmentId = recSegment.getnSegmentID();
        NVTime segment_startTime = recSegment.getNvtStartTime();
        NVTime segment_endTime = recSegment.getNvtEndTime();

        int segment_startYear = segment_startTime.getuYear();
        int segment_startMonth = segment_startTime.getuMonth();
        int segment_startDay = segment_startTime.getuDay();
        int segment_startHour = segment_startTime.getuHour();
        int segment_startMin = segment_startTime.getuMin();
        int segment_startSec = segment_startTime.getuSec();

        int segment_endtYear = segment_endTime.getuYear();
        int segment_endtMonth = segment_endTime.getuMonth();
        int segment_endDay = segment_endTime.getuDay();
        int segment_endHour = segment_endTime.getuHour();
        int segment_endMin = segment_endTime.getuMin();
        int segment_endSec = segment_endTime.getuSec();

        long lStartTime = DatetimeUtils.date2Timestamp(segment_startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        long lEndTime = DatetimeUtils.date2Timestamp(segment_endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecStartTime = lStartTime;
        mRecEndTime = lEndTime;
        // Both timestamps come from the same parse, so the length is in milliseconds; for example
        // a segment from 10:00:00.000 to 10:05:30.000 gives 330000, which is shown below as 330
        // seconds.
        mTimeLen = lEndTime - lStartTime;
        // The running playback is stopped before the new segment starts; the segment's start and
        // end times are already stored in mRecStartTime and mRecEndTime at this point.
        if (mIsReplaying) {
            stopPlayBack();
        }
        // Recomputed after stopPlayBack(); it equals mTimeLen and is the value used for the
        // end-time labels.
        long timeLen = lEndTime - lStartTime;
        LogUtil.i("test_rect_search", "string startTime = " + lStartTime + " string endTime = " + lEndTime + " timeLen = " + timeLen);

        // The position and both seek bars are reset before the new segment starts, so the progress
        // shown never carries over from the previous segment.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarHorizontalPlayback.setProgress(0);
        // Playback of the segment begins at its own start timestamp, and the same offset is kept
        // in mTimeOffset.
        NVTime timeOffset = new NVTime(lStartTime, true);
        startSegmentPlayBack(recSegment, timeOffset);
        mRecSegment = recSegment;
        mTimeOffset = timeOffset;
        mRecordPlayPostion = position;
        // Refreshes the list after mRecordPlayPostion is updated so the adapter can show the
        // current row.
        mRecordAdapter.notifyDataSetChanged();
        // When called with isChangeChannelNum true, as on the automatic first-segment start, the
        // progress bar and time labels are left as they are.
        if (!isChangeChannelNum) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);

            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
            // The length is divided by 1000 because it is held in milliseconds here, whereas the
            // file-based branch passes getuFileTimeLen() unchanged.
            binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));

            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        }
    }
}
