package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * This flag is static, so every instance of the activity shares the same orientation state.
     */
    private static boolean isPortrait = true; // true竖屏，false模拟横屏

    private DeviceInfo mDeviceInfo;
    private long mRecEndTime;
    private long mRecStartTime;
    private LoginHandle mLoginHandle;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private boolean mIsTimeBarMoving;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<RecordVideoInfo>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<RecordFileInfo>();
    private boolean mIsSearchTFCardListSucceed; //TF卡录像列表是否搜索成功
    private RecordFileInfo mRecordFileInfo;

    private boolean mIsRecordMode;//是否是播放录像模式
    private RecSegment mRecSegment;
    private RecordPlayBackListAdapter mRecordAdapter;
    private NVTime mTimeOffset;
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private long lLastSaveAxisTime;

    private int mCurPlayBackPosition;//当前进度条的位置(progress)
    RecSegment mPlayingRecSegment; //正在播放的录像片段

    @Override
    public void onBackPressed() {
        back();
    }

    private int mGetRecordFilesSegmentThreadID;

    public void startGetRecordFilesSegmentThread(int recordType, int fileType, int streamID) {
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if ((binding != null) && (binding.tvSelectHour != null)) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Raising the ID before starting gives the new thread the current value. Any thread that
        // is still running holds an older ID that no longer matches this field.
        mGetRecordFilesSegmentThreadID += 1;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, PanoPlayerActivity.this, recordType, fileType, streamID).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Raising the ID without starting a thread means no running thread's ID matches this field
        // any more.
        mGetRecordFilesSegmentThreadID += 1;
        RecordFileHelper.cancel();
    }

    /**
     * 初始化时间轴
     */
    private void initRecTimeRulersView() {
        // The vertical ruler replaces the record list only in portrait with time-axis mode on and
        // at least one segment loaded.
        if (mIsTimeAxis && mSegmentFileList.size() != 0) {
            if (isPortrait) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.recyclerviewRecord.setVisibility(View.GONE);
            }
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Timeslot
        List<TimeSlot> slot = new ArrayList<>();
        // Slots are built only when the login version is 3 or higher; otherwise an empty list
        // still goes to both rulers below, so neither ruler shows any segment.
        if (mLoginHandle.getVersion() >= 3) {
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecSegment recVideoInfo = mSegmentFileList.get(i).getRecSegment();
                    long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recVideoInfo.getNvtStartTime().formatToString());
                    long endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recVideoInfo.getNvtEndTime().formatToString());
                    // Each slot carries its day start, so the ruler can group segments by day.
                    slot.add(new TimeSlot(DateUtils.getTodayStart(startTime), startTime, endTime, recVideoInfo.getnType()));
                }
                // Both rulers start at the first segment's start time. They line up with the
                // actual first recording only if the list is sorted by start time.
                long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", mSegmentFileList.get(0).getRecSegment().getNvtStartTime().formatToString());
                binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
                binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTime);
            }

        }
        LogUtil.i("PanoPlayerActivity", "TF - slot.size = " + slot.size() + ", slot = " + slot);
        binding.timerulerviewVertical.setVedioTimeSlot(slot);
        binding.timerulerviewHorizontalPlayerPlayback.setVedioTimeSlot(slot);
        // Both rulers share one listener, so a drag on either one drives the same playback state.
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        OnBarMoveListener listener = new OnBarMoveListener() {
            // This remembers the direction of the last drag. A miss on release uses it to decide
            // whether to step forward to the next segment.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeft, long timeMills) {
                isLeftMoving = isLeft;
                return;
            }

            @Override
            public void onBarMoving(long timeMills) {
                mIsTimeBarMoving = true;
                // Resetting the last saved axis time while dragging makes saving start again from
                // zero after the drag.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long timeMills) {
                if (isFinishing()) {
                    return;
                }
                if (!mIsRecordMode) {
                    return;
                }

                // mIsTimeBarMoving stays true for one second after release. This covers the moment
                // playback is restarting at the new position.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                //待优化
                if (mRecSegment != null) {
                    NVTime recStartTime = mRecSegment.getNvtStartTime();
                    NVTime recEndTime = mRecSegment.getNvtEndTime();
                    recStartTime.getuYear();
                    recStartTime.getuMonth();
                    recStartTime.getuDay();
                    recStartTime.getuHour();
                    recStartTime.getuMin();
                    recStartTime.getuSec();
                    recEndTime.getuYear();
                    recEndTime.getuMonth();
                    recEndTime.getuDay();
                    recEndTime.getuHour();
                    recEndTime.getuMin();
                    recEndTime.getuSec();
                    long timeMillis1 = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recStartTime.formatToString2());
                    long timeMillis2 = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recEndTime.formatToString2());
                    // The start is inclusive and the end exclusive, so a time equal to a segment's
                    // end belongs to the next segment.
                    if (timeMills >= timeMillis1 && timeMills < timeMillis2) {
                        NVTime nvtTime = new NVTime(timeMills, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // On newer platforms the local raw zone offset is taken off before
                            // building the time. At UTC+8 that removes 8 × 3,600,000 = 28,800,000
                            // ms. Daylight saving is not included in the raw offset.
                            nvtTime = new NVTime(timeMills - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long tempTimeOffe = mRecSegment.getNvtEndTime().getlTime() - nvtTime.getlTime();
                        // A seek landing 2000 ms or less before the segment end skips to the next
                        // segment rather than playing a sliver. For example, end 10:00:00.000 and
                        // seek 09:59:58.500 leaves 1500 ms, so it skips.
                        if (tempTimeOffe > 0 && tempTimeOffe <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, nvtTime);
                        }
                        return;
                    }
                }
                boolean isFind = false;
                int mSegPos = 0;
                RecSegment segment = null;
                // 列表从后往前查找时间所在的录像片段
                int i = mSegmentFileList.size() - 1;
                for (; i >= 0; i--) {
                    mSegPos = i;
                    segment = mSegmentFileList.get(i).getRecSegment();
                    long recSegStartTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtStartTime().formatToString());
                    long recSegEndTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtEndTime().formatToString());
                    if (timeMills >= recSegStartTime && timeMills < recSegEndTime) {
                        isFind = true;
                        break;
                    } else if (timeMills >= recSegStartTime) {
                        continue;
                    } else {
                        break;
                    }
                }
                if (!isFind) {
                    // After a miss during a leftward drag, the index moves one step forward. For
                    // example, i = -1 becomes 0, which is the first segment in the list.
                    if (isLeftMoving && i < mSegmentFileList.size() - 1) {
                        i += 1;
                        if (i >= 0) {
                            segment = mSegmentFileList.get(i).getRecSegment();
                            mSegPos = i;
                        }
                    }
                }
                if (segment == null) {
                    return;
                }
                long recStartTime = segment.getNvtStartTime().getlTime();
                long recEndTime = segment.getNvtEndTime().getlTime();
                // A chosen segment shorter than 3000 ms is swapped for the one just before it in
                // the list. If no such index exists, the short segment is kept.
                if ((recEndTime - recStartTime) < 3000) {
                    i -= 1;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        segment = mSegmentFileList.get(i).getRecSegment();
                        mSegPos = i;
                    }
                }
                if (segment == null) {
                    return;
                }
                {
                    NVTime recStartTime2 = segment.getNvtStartTime();
                    NVTime recEndTime2 = segment.getNvtEndTime();
                    recStartTime2.getuYear();
                    recStartTime2.getuMonth();
                    recStartTime2.getuDay();
                    recStartTime2.getuHour();
                    recStartTime2.getuMin();
                    recStartTime2.getuSec();
                    recEndTime2.getuYear();
                    recEndTime2.getuMonth();
                    recEndTime2.getuDay();
                    recEndTime2.getuHour();
                    recEndTime2.getuMin();
                    recEndTime2.getuSec();
                    long timeMillis1 = DatetimeUtils.date2Timestamp(recStartTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    long timeMillis2 = DatetimeUtils.date2Timestamp(recEndTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    // mRecSegment must be assigned before tempTimeOffe is computed below, because
                    // that difference reads mRecSegment's end time.
                    mRecSegment = segment;
                    mRecStartTime = timeMillis1;
                    mRecEndTime = timeMillis2;
                    mRecordPlayPostion = mSegPos;
                    mRecStartTime = timeMillis1;
                    mRecEndTime = timeMillis2;
                    // The seek bars restart at 0 because progress is measured inside the newly
                    // chosen segment.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    NVTime paramSetNvtTimeMock;
                    // On a hit, playback seeks to the released time. On a miss, it starts at the
                    // segment's start, and the rulers are moved there too.
                    if (isFind) {
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            paramSetNvtTimeMock = new NVTime(timeMills - TimeZone.getDefault().getRawOffset(), true);
                        } else {
                            paramSetNvtTimeMock = new NVTime(timeMills, false);
                        }
                    } else {
                        paramSetNvtTimeMock = new NVTime(timeMillis1, true);
                        timeMills = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtStartTime().formatToString());
                    }
                    mTimeOffset = paramSetNvtTimeMock;
                    long tempTimeOffe = mRecSegment.getNvtEndTime().getlTime() - paramSetNvtTimeMock.getlTime();
                    if (tempTimeOffe > 0 && tempTimeOffe <= 2000) {
                        // mPlayingRecSegment is set first so the following segment is looked up
                        // from the one just chosen.
                        mPlayingRecSegment = mRecSegment;
                        gotoTheNextSegment(getNextRecSegment(), true);
                    } else {
                        startSegmentPlayBack(segment, paramSetNvtTimeMock);
                    }
                    //更新进度
                    if (binding != null && binding.timerulerviewVertical != null) {
                        binding.timerulerviewVertical.setCurrentTimeMillis(timeMills);
                        binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(timeMills);
                    }
                }
            }

            @Override
            public void onMaxScale() {
                return;
            }

            @Override
            public void onMinScale() {
                return;
            }

            @Override
            public void onMoveExceedStartTime() {
                // Running past either end of the ruler ends the drag state at once, with no
                // one-second delay.
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false); //播放第一个视频
            }

            @Override
            public void onMoveExceedEndTime() {
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true); //播放第最后个视频
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(listener);
        binding.timerulerviewHorizontalPlayerPlayback.setOnBarMoveListener(listener);
    }

    private void playFirstOrLastVideo(boolean isLast) {
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            RecordVideoInfo recVideoInfo = null;
            // isLast picks index 0, and otherwise the last index. Which one counts as "first"
            // depends on how mSegmentFileList is ordered.
            if (isLast) {
                recVideoInfo = mSegmentFileList.get(0);
                mRecordPlayPostion = 0;
            } else {
                recVideoInfo = mSegmentFileList.get(mSegmentFileList.size() - 1);
                mRecordPlayPostion = mSegmentFileList.size() - 1;
            }
            RecSegment segment = recVideoInfo.getRecSegment();
            NVTime recStartTime = segment.getNvtStartTime();
            recStartTime.getuYear();
            recStartTime.getuMonth();
            recStartTime.getuDay();
            recStartTime.getuHour();
            recStartTime.getuMin();
            recStartTime.getuSec();
            long timeMillis1 = DatetimeUtils.date2Timestamp(recStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            NVTime nvtTime = new NVTime(timeMillis1, true);
            startSegmentPlayBack(segment, nvtTime);
            mCurPlayBackPosition = 0;
            if ((binding != null) && (binding.seekbarVertiialPlayback != null)) {
                binding.seekbarVertiialPlayback.setProgress(0);
            }
            if ((binding != null) && (binding.seekbarHorizontalPlayback != null)) {
                binding.seekbarHorizontalPlayback.setProgress(0);
            }
            //mRecSegment和mTimeOffset也要更新一下
            mRecSegment = segment;
            mTimeOffset = nvtTime;
            long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recStartTime.formatToString2());
            binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTime);
        }
    }

    private int mRecFileSearcherThreadID;

    public void startRecFileSearcherThread(int nChn, int nAlarmType, int direction) {
        mRecordFileInfo = null;
        // Clearing the success flag before the new search means a search that is cancelled or
        // fails never leaves an older result marked as successful.
        mIsSearchTFCardListSucceed = false;
        if (mFileList != null && mFileList.size() > 0) {
            mFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if ((binding != null) && (binding.tvSelectHour != null)) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Each search gets a new ID. A stop raises it again without starting a thread, so any
        // thread still running holds an ID that no longer matches.
        mRecFileSearcherThreadID += 1;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID,
                PanoPlayerActivity.this, nChn, nAlarmType, direction).start();
    }

    public void stopRecFileSearcherThread() {
        mRecFileSearcherThreadID += 1;
        RecordFileHelper.cancel();
    }

    private void stopDownload(HSFileDownloader fileDownloader) {
        LogUtil.d("PanoPlayerActivity", "stopDownload() called with: downloader = [" + fileDownloader + "]");
        if (fileDownloader != null) {
            // getPlayID(3, true) is called before the downloader is stopped, and only when a
            // downloader is present. A null downloader does nothing.
            getPlayID(3, true);
            fileDownloader.stopDownloadRecordVideo();
        }
    }


}
