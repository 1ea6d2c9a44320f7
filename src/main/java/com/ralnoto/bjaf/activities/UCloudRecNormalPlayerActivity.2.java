package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UCloudRecNormalPlayerActivity
        extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private HSMediaPlayer mPanoPlayer;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mDeviceID = 0;
    private int mVideoSplicing;
    private String mKey;
    private boolean isSupportMiniature;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private int mRecListPosition;
    private boolean isOnPause;
    private boolean isPlayCompleted;
    private boolean isClickStop;
    /**
     * Static, so the orientation value is shared by every instance of this activity and survives
     * recreation.
     */
    private static boolean isPortrait = true;
    private String mStrDate;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private boolean mIsDoubleChannelMode;
    private boolean mIsSmallScreenForGunBall;

    @Override
    protected void onStart() {
        super.onStart();
        // Screen-orientation switching is active only while the activity is started, and is
        // stopped again in onStop.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        LogUtil.i("SytemSwitchTest", "run: onStop");
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onResume");
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // A resume arriving right after a pause is treated as a system switch and ignored
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long timeInterval = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "\u95f4\u9694\u65f6\u95f4\uff1a" + timeInterval);
            // Keep this 250 ms equal to the delay posted in doInOnPause. A resume inside that
            // window sets isSystemSwitch so the pending pause runnable skips stopping playback.
            // The early return also skips restarting playback, because it was never stopped.
            if (timeInterval < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> \u5ffd\u7565\u5904\u7406");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> \u6b63\u5e38\u6267\u884c");
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }

        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Playback restarts only if the file had not finished and the user had not stopped it. It
        // resumes from the time the seek bar currently shows, not from the start.
        if (isPlayCompleted == false && isClickStop == false) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // Once the layout is measured, decide whether the screen is small enough to show the fold button
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("UCloudRecNormalPlayerActivity", "doInOnResume: zoom llCloudRecPanoPlayerVerticalBottom2 h="
                        + binding.llCloudRecPanoPlayerVerticalBottom2.getHeight() + " "
                        + binding.llCloudRecNormalPlayerVerticalBottom2TopMenu.getHeight() + " "
                        + ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this));
                int bottom2H = binding.llCloudRecPanoPlayerVerticalBottom2.getHeight();
                // A height of 0 means the panel has not been laid out yet, so the screen height is
                // used instead. For example, a 400 px panel, or a 1200 px screen when unmeasured,
                // counts as small.
                if (bottom2H != 0) {
                    if (bottom2H < 450) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    if (ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                // The fold button is shown only for double-channel devices on a small screen.
                // Otherwise it keeps its layout visibility.
                if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                    binding.ivFold.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onPause");
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // Delay the pause handling so that a quick resume can cancel it
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is consumed here and cleared, so the next pause that is not
                    // followed by a quick resume stops playback as usual.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> \u5ffd\u7565\u5904\u7406");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> \u6b63\u5e38\u6267\u884c");
                        isOnPause = true;
                        // The fisheye view is null-checked here, unlike in doInOnResume.
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else {
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
            stopPlayUCloudRec();
        }
    }

    private boolean isPlayMiniature() {
        // Miniature playback needs both device support and the button being selected.
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    private void initData() {
        Intent popupIntent = getIntent();
        if (popupIntent == null) {
            return;
        }
        Bundle popupBundle = popupIntent.getBundleExtra("msgData");
        if (popupBundle == null) {
            return;
        }
        mRecListPosition = popupBundle.getInt("recordFilePostion", 0);
        mKey = popupBundle.getString("key_decode_key");
        isSupportMiniature = popupBundle.getBoolean("key_miniature_status");
        // The button's selected state starts equal to the support flag, so a device that supports
        // miniatures opens in miniature mode.
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = popupBundle.getInt("device_id", 0);
        // A missing id stays 0 and skips the lookup, leaving mIsDoubleChannelMode false.
        if (mDeviceID != 0) {
            DeviceInfo devInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (devInfo != null) {
                mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(devInfo.getDeviceModel());
            }
        }
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        mUCloudRecFileInfo = null;
        // An out-of-range position leaves mUCloudRecFileInfo null, and then the date and title
        // below are not set.
        if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
            mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        }
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            // The file's date and time fields become one timestamp, shown only as yyyy-MM-dd.
            long fileCreateTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", fileCreateTime);
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private LinearLayoutManager mEventAggregateRvLayoutManager;

    private void initVideoListView() {
        mEventAggregateRvLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManager);
        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
            @Override
            public void recFileClick(int position, UCloudRecFileInfo recFileInfo) {
                // Picking a row plays that file from its beginning, offset 0.
                mRecListPosition = position;
                startPlayUCloudRec(recFileInfo.getDataBean(), 0);
            }

            @Override
            public void onDownloadClick(int mPosition, UCloudRecFileInfo mRecFileInfo) {
                // Nothing happens unless storage permission is already granted.
                if (checkPermissionStorageForDownload() == true) {
                    downloadUCloudRec(mPosition, mRecFileInfo);
                }
            }
        }, this);
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Thumbnails are requested only once scrolling stops, and only for the rows then
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mEventAggregateRvLayoutManager != null) {
                    scrollToLoadRecThumbnail(mEventAggregateRvLayoutManager.findFirstVisibleItemPosition(),
                            mEventAggregateRvLayoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    private int downloadUCloudRec(final int position, final UCloudRecFileInfo uCloudRecFileInfo) {
        boolean b = GlobalDefines.canRequestDataFromNetwork(this);
        if (!b) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            // Without network the row's status is left untouched and -10 is returned.
            return -10;
        }
        String host = null;
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            host = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            host = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if (host != null) {
                host = "http://" + host + "/download.php?param=";
            }
            // With no host for the file's bucket index, the row is marked failed (-1) and -11 is
            // returned before any request.
            if (host == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                return -11;
            }
        }
        HttpDownloader instance = HttpDownloader.getInstance();
        int videoSplicingParam = mVideoSplicing;
        // A non-positive splicing value falls back to 1 for double-channel devices and 0
        // otherwise. For example, 0 on a double-channel device sends 1. The same rule is repeated
        // when writing the MP4 info below, so keep both in step.
        if (videoSplicingParam <= 0) {
            if (mIsDoubleChannelMode) {
                videoSplicingParam = 1;
            } else {
                videoSplicingParam = 0;
            }
        }
        int downloadResult = instance.downloadUCloudRecordFile(host, uCloudRecFileInfo, videoSplicingParam, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int retCode, int progress) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "state = " + retCode + " progress = " + progress);
                // Callback codes map to row states: 0 means in progress with the given percent, 1
                // means done at 100, and -4 means status 2. 401 goes to the token handler, and any
                // other code means failed (-1). The index is checked again because the callback
                // runs after this method has returned.
                switch (retCode) {
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;
                    case 1:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        String downloadFolderStorePath = GlobalDefines.getVideoFilePath();
                        String recFullName = uCloudRecFileInfo.getDataBean().getDevice_id() + "_" +
                                uCloudRecFileInfo.getDataBean().getFile_name();
                        // The path is the video folder plus "<device_id>_<file_name>". The
                        // media-store update and the MP4 info write both target this file.
                        String recFullFilePath = downloadFolderStorePath + File.separator + recFullName;
                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{recFullFilePath});
                        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                        // Camera, panorama geometry, recording time and splicing are stored inside
                        // the finished MP4 file. The time is converted the same way as in
                        // initData.
                        HSMediaLibrary.AddUserInfoToMP4File(recFullFilePath, dataBean.getCam_type(),
                                dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(),
                                DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(),
                                mVideoSplicing <= 0 ? (mIsDoubleChannelMode ? 1 : 0) : mVideoSplicing);
                        break;
                    case 401:
                        handleToken401();
                        break;
                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                    default:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });
        LogUtil.i("UCloudRecNormalPlayerActivity", "downloadResult = " + downloadResult);
        // Return codes decide the result. 0 means started (status 0) and 1 means status 3 with
        // progress reset. -3, -5 and -4 only show a toast and leave the row as it was. Any other
        // value marks the row failed.
        if (downloadResult == 0) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == 1) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == -3) {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -5) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        return downloadResult;
    }

    /**
     * Extracts the two-digit hour from a time value written as HHmmss.
     */
    private String getHourStr(int timeStamp) {
        String timestampStr = String.valueOf(timeStamp);
        // Leading zeros are lost in the int, so the hour is read from the digit count. 4500 gives
        // "00", 93015 gives "09" and 143000 gives "14". Any value of four digits or fewer has hour
        // zero.
        if (timestampStr.length() <= 4) {
            return "00";
        } else if (timestampStr.length() == 5) {
            return "0" + timestampStr.substring(0, 1);
        } else {
            return timestampStr.substring(0, 2);
        }
    }

}
