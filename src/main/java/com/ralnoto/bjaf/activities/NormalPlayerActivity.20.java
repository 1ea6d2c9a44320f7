package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.bjaf.ui.calendar2.listener.OnMonthCalendarClickListener;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private int mSearchRecYear;

    private int mSearchRecMonth;

    private int mSearchRecDay;

    private boolean mIsSupportTimeAxis;

    private DeviceInfo mDeviceInfo;

    private boolean mWaitForSearchRec;

    private boolean mIsRecordMode;

    private boolean mIsReplaying;

    private boolean isSelectFilter;

    private boolean mIsSearchCloudRec;

    private ArrayList<RecordVideoInfo> mSegmentFileList;

    private int mRecordPlayPostion;

    private RecSegment mRecSegment;

    private long mRecStartTime;

    private long mRecEndTime;

    private NVTime mTimeOffset;
    private LoginHandle mLoginHandle;

    private boolean mIsTimeBarMoving;//是否正在拖动时间轴

    /**
     * 时间轴监听
     */
    private void setTimeRulerListener() {
        // One listener instance is shared by both rulers, so isLeftMove reflects whichever ruler
        // was dragged last.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMove = false;

            @Override
            public void onDragBar(boolean isLeftMove, long currentTime) {
                // The direction of the last drag is kept for onBarMoveFinish. It starts as false,
                // so a release before any drag is handled as a rightward move.
                this.isLeftMove = isLeftMove;
            }

            @Override
            public void onBarMoving(long currentTime) {
                mIsTimeBarMoving = true;
                // The saved time is cleared on every move step while the bar is dragged.
                lLastSaveTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {//当前预约线拖动结束时触发
                LogUtil.d("NormalPlayerActivity", "onBarMoveFinish() called with: currentTime = [" + currentTime + "]");
                if (isFinishing()) {
                    return;
                }
                // Outside record playback mode the drag only adjusts the ruler; nothing is
                // searched or played.
                if (!mIsRecordMode) {//非录像回放模式不处理
                    return;
                }
                // The moving flag stays set for 1000 ms after release. Within that window the
                // ruler is still treated as being dragged.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                //----------从时间轴上找找看在区间范围内还有影像文件？--------------

                RecSegment recSegment = null;
                int lastIndex = 0;
                boolean isInTimeRange = false;
                if (mRecSegment != null) {
                    NVTime startTime = mRecSegment.getNvtStartTime();
                    NVTime endTime = mRecSegment.getNvtEndTime();

                    int nStartYear = startTime.getuYear();
                    int nStartMonth = startTime.getuMonth();
                    int nStartDay = startTime.getuDay();
                    int nStartHour = startTime.getuHour();
                    int nStartMinute = startTime.getuMin();
                    int nStartSecond = startTime.getuSec();

                    int nEndYear = endTime.getuYear();
                    int nEndMonth = endTime.getuMonth();
                    int nEndDay = endTime.getuDay();
                    int nEndHour = endTime.getuHour();
                    int nEndMinute = endTime.getuMin();
                    int nEndSecond = endTime.getuSec();

                    long startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
                    long endTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", endTime.formatToString2());
                    // The currently loaded segment is checked first, using millisecond precision,
                    // so a drag that stays inside it only seeks instead of searching the list
                    // again.
                    if (currentTime >= startTimestamp && currentTime < endTimestamp) {
                        //处于当前播放片段的时间范围内
                        NVTime timeOffset = new NVTime(currentTime, false);
                        // New-platform devices take the time with the default zone's raw offset
                        // subtracted and the flag set to true; other devices take the ruler time
                        // unchanged with the flag false. Daylight saving is not part of the raw
                        // offset.
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            timeOffset = new NVTime(currentTime - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long remain = mRecSegment.getNvtEndTime().getlTime() - timeOffset.getlTime();
                        // If the release point is no more than 2000 ms before the segment end,
                        // playback jumps to the next segment instead of seeking. For example, an
                        // end of 10:05:00.000 and a target of 10:04:58.500 leave 1500 ms, which
                        // jumps. A remain of zero or less seeks.
                        if (remain > 0 && remain <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, timeOffset);
                        }
                        return;
                    }
                }

                long startTimestamp;
                long endTimestamp;
                // The list is walked from its last index down to 0. The walk stops on the first
                // segment that contains the time, or on the first one whose start is later than
                // the time. If neither happens, index ends at -1.
                int index = mSegmentFileList.size() - 1;
                // 从列表末尾往前查找，遇到开始时间晚于当前时间的片段即停止
                for (; index >= 0; index--) {
                    recSegment = mSegmentFileList.get(index).getRecSegment();

                    startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                    endTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());

                    // lastIndex keeps the last index inspected, so it stays valid after the loop
                    // runs to -1.
                    lastIndex = index;
                    if (currentTime >= startTimestamp && currentTime < endTimestamp) {//在录像播放时间段内
                        isInTimeRange = true;
                        break;
                    }
                    if (currentTime < startTimestamp) {
                        break;
                    }
                }

                // On a left drag that hit no segment, index steps one toward the end of the list.
                // From -1 this gives 0. At the last index there is no step.
                if (!isInTimeRange && isLeftMove && index < (mSegmentFileList.size() - 1)) {//向左移动，要找上一段
                    index++;
                    recSegment = mSegmentFileList.get(index).getRecSegment();
                    lastIndex = index;
                }
                // recSegment is null here only when the list is empty, because the loop body never
                // ran.
                if (recSegment == null) return;

                long startTime = recSegment.getNvtStartTime().getlTime();
                long endTime = recSegment.getNvtEndTime().getlTime();

                // A segment shorter than 3000 ms is replaced by the one at index - 1. For example,
                // 10:00:00 to 10:00:02 is 2000 ms, so it is replaced. If index - 1 is out of
                // range, the short segment is kept.
                if ((endTime - startTime) < 3000) {//片段过短时改取前一个索引的片段
                    index--;
                    if (index >= 0 && index < mSegmentFileList.size()) {
                        recSegment = mSegmentFileList.get(index).getRecSegment();
                        lastIndex = index;
                    }
                }

                if (recSegment == null) return;

                NVTime startTime2 = recSegment.getNvtStartTime();
                NVTime endTime2 = recSegment.getNvtEndTime();

                int nStartYear = startTime2.getuYear();
                int nStartMonth = startTime2.getuMonth();
                int nStartDay = startTime2.getuDay();
                int nStartHour = startTime2.getuHour();
                int nStartMinute = startTime2.getuMin();
                int nStartSecond = startTime2.getuSec();

                int nEndYear = endTime2.getuYear();
                int nEndMonth = endTime2.getuMonth();
                int nEndDay = endTime2.getuDay();
                int nEndHour = endTime2.getuHour();
                int nEndMinute = endTime2.getuMin();
                int nEndSecond = endTime2.getuSec();

                // These timestamps keep milliseconds. The second-precision parse at line 215 drops
                // them.
                startTimestamp = DatetimeUtils.date2Timestamp(startTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                endTimestamp = DatetimeUtils.date2Timestamp(endTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                // The chosen segment becomes current before the remaining-time check below, so
                // mRecSegment and recSegment are the same object there.
                mRecSegment = recSegment;
                mRecStartTime = startTimestamp;
                mRecEndTime = endTimestamp;
                mRecordPlayPostion = lastIndex;
                // All three seek bars are reset, because the position now counts from the new
                // segment.
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                NVTime timeOffset;
                if (isInTimeRange) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        timeOffset = new NVTime(currentTime - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        timeOffset = new NVTime(currentTime, false);
                    }
                    // Inside a segment, the ruler is placed exactly where the user released it.
                    startTimestamp = currentTime;
                } else {//从片段开头播放
                    // Outside every segment, playback starts at the segment start, and the ruler
                    // snaps to that start at whole-second precision.
                    timeOffset = new NVTime(startTimestamp, true);
                    startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                }

                mTimeOffset = timeOffset;
                LogUtil.i("NormalPlayerActivity", "onBarMoveFinish: timestamp = " + recSegment.getnEndTime() + " " + recSegment.getNvtEndTime().getlTime() + " " + startTimestamp + " " + currentTime + " " + timeOffset.getlTime());

                long remainTime = mRecSegment.getNvtEndTime().getlTime() - timeOffset.getlTime();
                if (remainTime > 0 && remainTime <= 2000) {
                    // The playing segment is recorded before gotoTheNextSegment runs, so the next
                    // segment is looked up relative to this one.
                    mPlayingRecSegment = mRecSegment;
                    gotoTheNextSegment(getNextRecSegment(), true);
                } else {
                    startSegmentPlayBack(recSegment, timeOffset);
                }

                // Both rulers are updated so portrait and landscape show the same time.
                binding.timerulerviewVertical.setCurrentTimeMillis(startTimestamp);
                binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimestamp);
            }

            @Override
            public void onMoveExceedStartTime() { //拖动预约线超过最小时间
                // Dragging past either end of the ruler clears the moving flag at once, with no
                // delay.
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMoveExceedEndTime() {  //拖动预约线超过最大时间
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

        };
        binding.timerulerviewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * When isMax is true, index 0 is played; otherwise the last index is played. Playback always
     * starts from the segment's beginning.
     */
    private void playFirstOrLastVideo(boolean isMax) { //播放第一个或者最后一个视频
        // An empty or null list does nothing and leaves the current state unchanged.
        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) return;

        RecordVideoInfo playVideo;
        if (isMax) {
            playVideo = mSegmentFileList.get(0);
            mRecordPlayPostion = 0;
        } else {
            playVideo = mSegmentFileList.get(mSegmentFileList.size() - 1);
            mRecordPlayPostion = mSegmentFileList.size() - 1;
        }
        RecSegment recSegment = playVideo.getRecSegment();
        NVTime startTime = recSegment.getNvtStartTime();
        int nStartYear = startTime.getuYear();
        int nStartMonth = startTime.getuMonth();
        int nStartDay = startTime.getuDay();
        int nStartHour = startTime.getuHour();
        int nStartMinute = startTime.getuMin();
        int nStartSecond = startTime.getuSec();
        long timestamp = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

        // The flag is true here whatever the platform type, unlike the seek path in
        // onBarMoveFinish.
        NVTime timeOffset = new NVTime(timestamp, true);
        startSegmentPlayBack(recSegment, timeOffset);
        // The seek bars are reset after playback is requested. Each view is null-checked, unlike
        // in onBarMoveFinish.
        mCurPlayBackPosition = 0;
        if (binding.seekbarVertiialPlayback != null) {
            binding.seekbarVertiialPlayback.setProgress(0);
        }
        if (binding.seekbarCloudRecPlayerVertiial != null) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        }
        if (binding.seekbarHorizontalPlayerPlayback != null) {
            binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        }
        mRecSegment = recSegment;
        mTimeOffset = timeOffset;

        // The ruler is set from the millisecond start string, the same string the playback offset
        // was built from.
        long startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
        if (binding.timerulerviewVertical != null) {
            binding.timerulerviewVertical.setCurrentTimeMillis(startTimestamp);
        }
        if (binding.timerulerviewHorizontal != null) {
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimestamp);
        }
    }

    private void initCalendarListener() {
        binding.calendarNormalPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // This flag is set before any search starts.
                mWaitForSearchRec = true;
                // LocalDate.toString gives yyyy-MM-dd, so the split always yields year, month and
                // day. Integer.valueOf turns "03" into 3.
                String[] split = dateTime.toLocalDate().toString().split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];

                int nYear = Integer.valueOf(year);
                int nMonth = Integer.valueOf(month);
                int nDay = Integer.valueOf(day);
                mSearchRecYear = nYear;
                mSearchRecMonth = nMonth;
                mSearchRecDay = nDay;

                // The title shows only year and month; the full date goes to the record date
                // label.
                String tile = year + "-" + month;
                binding.txtRecordDatetime.setText(tile);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.llFailToSearchRec.setVisibility(View.GONE);

                // A running playback is stopped before the new day is searched, so nothing plays
                // while the list is replaced.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    changeViewForGunBallSmallScreen();
                    isSelectFilter = true;
                }
                // A position of -1 means no segment is selected until the new search result
                // arrives.
                mRecordPlayPostion = -1;

                // The order of these checks matters. A new-platform device uses the new-platform
                // segment search even when its version is 3 or more. A version of 3 or more uses
                // the segment list. Anything else falls back to the file search without a time
                // axis.
                if (!mIsSearchCloudRec) {//搜索TF
                    // The start time of the local-storage search is kept globally.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each cancel handler hides the progress bar and stops the same search
                        // thread that is started right after it.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(nYear, nMonth, nDay);
                    } else if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {//使用新版录像列表
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(nYear, nMonth, nDay);
                    } else {
                        LogUtil.i("test_rec", "旧版本搜索");
                        // The old search has no time axis, so the flag is cleared before the
                        // search starts.
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(nYear, nMonth, nDay);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopSearchCloudRecThread();
                        }
                    });
                    // Cloud search needs the device ID and the global access token as well as the
                    // date.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, nYear, nMonth, nDay);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
            }
        });
        binding.calendarNormalPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("NormalPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + dateTime + " monthPosition = " + monthPosition);
                // The string must contain at least one '-', or indexing s[1] throws.
                String[] s = dateTime.split("-");
                String title = s[0] + "-" + s[1];
                binding.txtRecordDatetime.setText(title);
            }
        });
    }

    /**
     * Package-private; the ruler listener sets it to 0 while the bar is moving.
     */
    long lLastSaveTime;

    private int mCurPlayBackPosition;

    /**
     * Set in onBarMoveFinish just before moving on to the next segment.
     */
    RecSegment mPlayingRecSegment;


    //region 前端UI变化
    private void showBeforeStartGetRecSegmentThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Clears the status views and the time ruler before a file search, which has no ruler.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

}
