package com.ralnoto.bjaf.activities;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener , SeekBar.OnSeekBarChangeListener {

    private static boolean isPortrait = true;

    // ===========================================================
    // Fields
    // ===========================================================
    private ArrayList<RecordFileInfo> mFileList;
    private RecordFileInfo mRecordFileInfo;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private RecSegment mRecSegment;
    private int mRecordPlayPostion;
    private int mRecFileSearcherThreadID;
    private int mGetRecordFilesSegmentThreadID;
    private DeviceInfo mDeviceInfo;
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    private ArrayList<RecordVideoInfo> mSegmentFileList;// 云录像段文件
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private boolean mIsSearchTFCardListSucceed;
    private boolean isSelectFilter;
    private boolean mIsReplaying;
    private float mTimeLen;
    private int mCurPlayBackPosition;
    private boolean mIsTimeAxis;
    public static HSFileDownloader mRecFileDownloader;

    private void initCloudRecEventAggregateView(int nSelHour) {
        LogUtil.i("NormalPlayerActivity", "initCloudRecEventAggregateView: hour = " + nSelHour);
        // Devices with product id 0 get no list view here; all other devices, or a null device,
        // build the hourly cloud list.
        if (null != mDeviceInfo && 0 == mDeviceInfo.getProductID()) {
        } else {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            stopPlayBack();
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
            isSelectFilter = true;
            mRecordPlayPostion = -1;
            // Clearing before refilling keeps rows from an earlier hour or search from staying in
            // the list.
            if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
                mRecDatalist.clear();
            }
            for (int i = 0; i < mCloudRecfileList.size(); i++) {
                // Files with zero length are skipped, so the row count can be lower than the cloud
                // list size.
                if (mCloudRecfileList.get(i).getuFileTimeLen() == 0) {
                    continue;
                }
                RecordFileInfo recordFileInfo = mCloudRecfileList
                        .get(i);
                HashMap<String, Object> map = new HashMap<>();
                // hour 24 stands for the whole day
                if (24 == nSelHour || (nSelHour == recordFileInfo.getuStartHour())) {
                    map.put("FileName", recordFileInfo.getStrFileName());
                    map.put("FileSize", recordFileInfo.getnFileSize());
                    map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    map.put("FileStartMin", recordFileInfo.getuStartMin());
                    map.put("FileStartHour", recordFileInfo.getuStartHour());
                    map.put("FileStartSec", recordFileInfo.getuStartSec());
                    map.put("FileDownloadState",
                            recordFileInfo.getnFileState());
                    map.put("FileDownloadProgress",
                            recordFileInfo.getnFileDownloadProgress());
                    map.put("IsCloudRec", true);
                    map.put("FilePosition", i);
                    mRecDatalist.add(map);
                }
            }
            // An empty result shows the "no record" panel and hides the list; any other result
            // goes through the success path.
            if (mCloudRecfileList != null && mRecDatalist != null
                    && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), 0);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            // The adapter and horizontal layout manager are created once; later calls reuse the
            // adapter, clear its selection and refresh it, since mRecDatalist is refilled in
            // place.
            if (mCloudRecAdapter == null) {
                mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(
                        new CustomLinearLayoutManager(this, CustomLinearLayoutManager.HORIZONTAL, false));
            } else {
                mCloudRecAdapter.resetSelectedPosition();
                mCloudRecAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
            // The click listener is set again on each call, replacing the previous one on the same
            // adapter.
            mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    // While a download runs, a click only shows the cancel toast and starts no
                    // playback.
                    if ((null != mRecFileDownloader) && mRecFileDownloader.isDownloading()) {
                        showToast(getString(R.string.str_rec_file_cancle_content), 0);
                        ((Integer) mRecDatalist.get(position).get("FileDownloadState")).intValue();
                    } else {
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        mCloudRecAdapter.notifyDataSetChanged();
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        changeViewForGunBallSmallScreen();
                        if ((position >= 0) && (position < mRecDatalist.size())) {
                            // Rows store their index in the full cloud list under "FilePosition",
                            // so a click on the filtered list maps back to the source file; e.g.
                            // if file 0 has zero length, row 0 maps to file 1.
                            int nFilePosition = (int) mRecDatalist.get(position)
                                    .get("FilePosition");
                            // If the position is out of range, mRecordFileInfo keeps its earlier
                            // value, which may be null after a new file search, and the end-time
                            // labels below read it.
                            mRecordFileInfo = mCloudRecfileList.get(nFilePosition);
                        }
                        // Playback restarts from zero, so all three seek bars, portrait, cloud and
                        // landscape, are reset together before the new file starts.
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                        startPlayCloudBack(mRecordFileInfo);
                        // Stored after playback starts, so the selected row matches the file now
                        // playing.
                        mRecordPlayPostion = position;

                        // The index checked and read here is the clicked row in the filtered list;
                        // rows are only built for files with a nonzero length, and in the hourly
                        // view only for the chosen hour, so it can differ from the cloud-list
                        // index resolved through "FilePosition" above.
                        if ((position >= 0) && (position < mCloudRecfileList.size())) {
                            mTimeLen = mCloudRecfileList.get(position).getuFileTimeLen();
                        }
                        LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                        // The three end labels use the file length in seconds; the cloud label
                        // uses the second format and the others the first, each with "00:00:00" as
                        // the fallback, and the start labels are reset to match.
                        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }
    }

    /**
     * Whole-day variant with no hour filter: it lists every cloud file with a positive length and
     * does not stop playback or reset the selection before rebuilding.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0)
            mRecDatalist.clear();
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // A length of zero or below is skipped here, stricter than the zero check in the
            // hourly variant.
            if (mCloudRecfileList.get(i).getuFileTimeLen() <= 0)
                continue;
            RecordFileInfo recordFileInfo = mCloudRecfileList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("FileName", recordFileInfo.getStrFileName());
            map.put("FileSize", recordFileInfo.getnFileSize());
            map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
            map.put("FileStartMin", recordFileInfo.getuStartMin());
            map.put("FileStartHour", recordFileInfo.getuStartHour());
            map.put("FileStartSec", recordFileInfo.getuStartSec());
            map.put("FileDownloadState", recordFileInfo.getnFileState());
            map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
            map.put("IsCloudRec", true);
            map.put("FilePosition", i);
            mRecDatalist.add(map);
        }
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this,
                    CustomLinearLayoutManager.HORIZONTAL, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    ((Integer) mRecDatalist.get(position).get("FileDownloadState")).intValue();
                } else {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "mCloudRecAdapter.setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    if ((position >= 0) && (position < mRecDatalist.size())) {
                        int nFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nFilePosition);
                    }
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);

                    mRecordPlayPostion = position;

                    if ((position >= 0) && (position < mCloudRecfileList.size())) {
                        mTimeLen = mCloudRecfileList.get(position).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    public void startRecFileSearcherThread(int nCloudType, int nStartTime, int nEndTime) {
        // The selected file and success flag are cleared first, so nothing from the old search
        // stays selected while the new one runs.
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (null != mFileList && (mFileList.size() > 0))
            mFileList.clear();
        if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
            // The adapter is told at once, so the list does not show rows whose backing data is
            // gone.
            mRecDatalist.clear();
            if (mRecordAdapter != null)
                mRecordAdapter.notifyDataSetChanged();
        }
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour
                    .setText(R.string.str_cloud_all_day);
        }
        // Each search gets a new id, passed to the thread, so results from an earlier search can
        // be told apart from the current one.
        mRecFileSearcherThreadID++;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, nCloudType,
                nStartTime, nEndTime).start();
    }

    public void stopRecFileSearcherThread() {
        // Bumping the id without starting a thread makes any running search's id stale;
        // RecordFileHelper.cancel() then stops the helper's work.
        mRecFileSearcherThreadID++;
        RecordFileHelper.cancel();
    }

    public void startGetRecordFilesSegmentThread(int nCloudType, int nStartTime, int nEndTime) {
        mRecSegment = null;
        if ((mSegmentFileList != null) && (mSegmentFileList.size() > 0)) {
            mSegmentFileList.clear();
        }
        if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
            mRecDatalist.clear();
            if (mRecordAdapter != null)
                mRecordAdapter.notifyDataSetChanged();
        }
        if (binding.tvNormalSelectHour != null)
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        // Segment and file searches keep separate ids, so starting one does not make the other's
        // results stale.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, nCloudType, nStartTime, nEndTime).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Same pattern as the file search: the id moves on so a running segment fetch no longer
        // matches, and the shared helper is cancelled.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    private void initRecTimeRulersView() {
        // The vertical ruler replaces the list only in portrait, in time-axis mode and when
        // segments exist; mSegmentFileList must not be null here.
        if(mIsTimeAxis && mSegmentFileList.size() != 0 && isPortrait) {
            LogUtil.i("xdt_test_20201215", "1");
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
            binding.recyclerviewRecord.setVisibility(View.GONE);
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        List<TimeSlot> times = new ArrayList<>();
        if (null != mSegmentFileList && mSegmentFileList.size() > 0) {
            for (int i = 0; i < mSegmentFileList.size(); i++) {
                RecSegment seg = mSegmentFileList.get(i).getRecSegment();
                // Segment start and end times are turned into timestamps through the "yyyy-MM-dd
                // HH:mm:ss" text form; the day start from the start time anchors each slot.
                long segStartTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                        seg.getNvtStartTime().formatToString());
                long segEndTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                        seg.getNvtEndTime().formatToString());
                TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(segStartTime), segStartTime, segEndTime, seg.getnType());
                times.add(timeSlot);
            }
            // Both rulers open at the first segment's start time, so list order decides where the
            // view opens.
            long callTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                    mSegmentFileList.get(0).getRecSegment().getNvtStartTime().formatToString());
            binding.timerulerviewVertical.setCurrentTimeMillis(callTime);
            binding.timerulerviewHorizontal.setCurrentTimeMillis(callTime);
        }

        // Slots are always set, even an empty list, so rulers drop segments from an earlier
        // search.
        binding.timerulerviewVertical.setVedioTimeSlot(times);
        binding.timerulerviewHorizontal.setVedioTimeSlot(times);
        setTimeRulerListener();
    }
}
