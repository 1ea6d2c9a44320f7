package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    public static HSFileDownloader mRecFileDownloader;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsRecordMode;
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private boolean isSelectFilter;
    private int mCurPlayBackPosition;
    private int mDLFileListPosition;
    private RecordFileInfo mRecordFileInfo;
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private float mTimeLen;
    private boolean mIsReplaying;

    private void initCloudRecEventAggregateView(int searchtype) {
        // A device whose product ID is 0 returns before anything changes, so the current list,
        // visibility and playback stay as they were.
        if (mDeviceInfo != null && mDeviceInfo.getProductID() == 0) return;
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt, and mRecordPlayPostion is reset to -1
        // below. The old row index would otherwise point into the new, differently filtered list.
        stopPlayBack();

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        isSelectFilter = true;
        mRecordPlayPostion = -1;
        // The same list object is cleared in place rather than replaced, because an existing
        // adapter was built on this instance. notifyDataSetChanged then shows the new contents.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }

        // 24 lists every hour, otherwise only recordings starting in the given hour
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // Only recordings with a non-zero length are listed. This overload tests != 0, while
            // the no-argument overload tests > 0, so a negative length is listed here but dropped
            // there.
            if (mCloudRecfileList.get(i).getuFileTimeLen() != 0) {
                RecordFileInfo iterator = mCloudRecfileList.get(i);
                HashMap<String, Object> listItem = new HashMap<>();
                if (24 == searchtype || searchtype == iterator.getuStartHour()) {
                    listItem.put("FileName", iterator.getStrFileName());
                    listItem.put("FileSize", iterator.getnFileSize());
                    listItem.put("FileTimeLen", iterator.getuFileTimeLen());
                    listItem.put("FileStartMin", iterator.getuStartMin());
                    listItem.put("FileStartHour", iterator.getuStartHour());
                    listItem.put("FileStartSec", iterator.getuStartSec());
                    listItem.put("FileDownloadState", iterator.getnFileState());
                    listItem.put("FileDownloadProgress", iterator.getnFileDownloadProgress());
                    listItem.put("IsCloudRec", true);
                    // FilePosition keeps the index into mCloudRecfileList, because filtering by
                    // hour or length makes list rows and file indexes differ. For example, if file
                    // 0 has length 0, row 0 maps to file 1.
                    listItem.put("FilePosition", i);
                    mRecDatalist.add(listItem);
                }
            }
        }
        // An empty result shows the "no record" panel and takes the failure path. Any non-empty
        // result counts as a successful search.
        if (null != mCloudRecfileList && mRecDatalist != null && mRecDatalist.size() == 0) {
            showToast(getString(R.string.str_no_record_this_time), 0);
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

        // 创建适配器，将mRecDatalist与列表视图框架的组件一一对应起来
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // A change duration of 0 stops change animations on rows that are refreshed, such as
            // download state and progress updates.
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // 为List控件注册一个列表项被单击时候的监听器
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                LogUtil.i("test_rect_search", "版本2 click position = " + position);
                // While any download is running, clicking a row only shows a toast and returns, so
                // playback never switches during a download. The state check below only logs.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                    return;
                }
                // The current cloud playback is stopped before the next one starts, so two streams
                // never play at once.
                if (mIsReplaying) {
                    stopPlayCloudBack();
                }
                mCloudRecAdapter.notifyDataSetChanged();
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                // mRecordFileInfo changes only for an index inside the list. An index outside the
                // list replays the previously chosen file, and a null mRecordFileInfo then reaches
                // startPlayCloudBack and getuFileTimeLen.
                if (position >= 0 && position < mRecDatalist.size()) {
                    int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mCloudRecfileList.get(filePosition);
                }
                // The position and both seek bars are reset to 0 before the new file starts, so
                // the progress shown starts from zero.
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);
                startPlayCloudBack(mRecordFileInfo);
                mRecordPlayPostion = position;
                if (position >= 0 && position < mRecDatalist.size()) {
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                }

                // The end-time labels show the file length in seconds, with "00:00:00" as the
                // fallback argument. Both orientations get the same text.
                binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        });
    }

    /**
     * This overload lists every cloud recording with a length greater than 0, with no hour filter.
     * Unlike the other overload, it does not stop playback, reset mRecordPlayPostion or update the
     * empty and failure panels.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                RecordFileInfo iterator = mCloudRecfileList.get(i);
                HashMap<String, Object> listItem = new HashMap<>();
                listItem.put("FileName", iterator.getStrFileName());
                listItem.put("FileSize", iterator.getnFileSize());
                listItem.put("FileTimeLen", iterator.getuFileTimeLen());
                listItem.put("FileStartMin", iterator.getuStartMin());
                listItem.put("FileStartHour", iterator.getuStartHour());
                listItem.put("FileStartSec", iterator.getuStartSec());
                LogUtil.i("LYQ_CLOUD_2", " FileTimeLen = " + iterator.getuFileTimeLen() + " FileStartHour = " + iterator.getuStartHour() + " FileStartMin = " + iterator.getuStartMin() + " FileStartSec = " + iterator.getuStartSec());
                listItem.put("FileDownloadState", iterator.getnFileState());
                listItem.put("FileDownloadProgress", iterator.getnFileDownloadProgress());
                listItem.put("IsCloudRec", true);
                listItem.put("FilePosition", i);
                mRecDatalist.add(listItem);
            }
        }

        // 创建适配器，将mRecDatalist与列表视图框架的组件一一对应起来
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // This click handler matches the one in the hour-filtered overload, apart from the extra
        // log of mTimeLen.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                LogUtil.i("test_rect_search", "版本2 click position = " + position);
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                    return;
                }
                if (mIsReplaying) {
                    stopPlayCloudBack();
                }
                mCloudRecAdapter.notifyDataSetChanged();
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                if (position >= 0 && position < mRecDatalist.size()) {
                    int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mCloudRecfileList.get(filePosition);
                }
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);
                startPlayCloudBack(mRecordFileInfo);
                mRecordPlayPostion = position;
                if (position >= 0 && position < mRecDatalist.size()) {
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                }
                LogUtil.i("PanoPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        });
    }

    private void downloadPlaybackFile() {
        // In time-axis mode the toast is shown, but execution goes on. The mode checks further
        // down block the download itself.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
        }

        if (mRecDatalist.size() == 0) return;

        // Protocol version 3 and above downloads device recordings with downloadRecSegment. Older
        // versions use downloadPanoRecFile. Cloud recordings use downloadCloudRecFile in both
        // cases.
        if (mLoginHandle.getVersion() >= 3) {
            // If a download is already running, pressing download again asks whether to cancel it.
            // mDLFileListPosition names the row being downloaded, which may differ from the row
            // being played.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            // A download needs record mode, list mode rather than the time axis, and a chosen row.
            // mRecordPlayPostion is -1 until a row has been clicked.
            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                int downLoadStatus = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                // Only states 2, -1 and 1 start a download. Any other state, such as 0 or -2,
                // which the click handler groups together, does nothing and shows no toast.
                if (2 == downLoadStatus || -1 == downLoadStatus || 1 == downLoadStatus) {
                    showToast(getString(R.string.str_record_downloading), 0);
                    if (!mIsSearchCloudRec) {
                        downloadRecSegment(mRecordPlayPostion);
                    } else {
                        // Only the cloud branch needs mRecordFileInfo here. The older-version
                        // branch below checks it together with the other conditions before any
                        // download.
                        if (mRecordFileInfo != null) {
                            downloadCloudRecFile(mRecordPlayPostion);
                        } else {
                            showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
                            return;
                        }
                    }
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
            }
        } else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int downLoadStatus = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (2 == downLoadStatus || -1 == downLoadStatus || 1 == downLoadStatus) {
                    showToast(getString(R.string.str_record_downloading), 0);
                    if (!mIsSearchCloudRec) {
                        downloadPanoRecFile(mRecordPlayPostion);
                    } else {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
            }
        }
    }

}
