package com.ralnoto.bjaf.activities;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import java.util.ArrayList;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo; //播放的文件信息
    private HSMediaPlayer mPanoPlayer; //播放器
    private static boolean isPortrait = true; //是否竖屏
    private boolean isUnfold;
    private boolean isTimeruler; //是否进入时间轴
    private PopupWindow mPlayModeSettingPopupWindow; //播放模式菜单
    private boolean mIsPlaying;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;
    private int mRecListPosition; //录像播放的位置
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ArrayList<UCloudRecFileInfo> mRecInfoList; //录像列表数据
    private boolean isPlayCompleted;
    private boolean isVideoShow;
    private boolean isSeekTime;


    /** 折叠或者屏幕化取消折叠*/
    private void foldOrUnfold() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else {
            // Unfolding raises the assist line by half the centre layout's height, and the list
            // then shows more rows, so the thumbnails of the newly visible rows are loaded below.
            layoutParams.bottomMargin = binding.clCenterLayout.getHeight() / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;
            // The margin is already changed here, so returning early skips setLayoutParams and the
            // new margin is not applied.
            if (binding.rvPlaybackList2 == null) return;
            if (mEventAggregateRvLayoutManger != null) {
                int firstPosition = mEventAggregateRvLayoutManger.findFirstVisibleItemPosition();
                int lastPosition = mEventAggregateRvLayoutManger.findLastVisibleItemPosition();
                // Loads thumbnails one row past the last visible one when that index exists, e.g.
                // last visible 7 and 10 files gives 9; if 9 is out of range it tries 8, and
                // otherwise stops at the last visible row.
                int count = lastPosition + 2;
                if (count < mRecInfoList.size()) {
                    scrollToLoadRecThumbnail(firstPosition, count);
                } else if ((count = lastPosition + 1) < mRecInfoList.size()) {
                    scrollToLoadRecThumbnail(firstPosition, count);
                } else {
                    scrollToLoadRecThumbnail(firstPosition, lastPosition);
                }
            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /** 滑块的时间换算为秒*/
    private int getCurSeekBarPositionTime() {
        int progress = isPortrait ? binding.seekbarCloudRecPlayerVertiial.getProgress() : binding.seekbarCloudRecPlayerHorizontal.getProgress();
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        // Progress is a percentage of the file length, e.g. progress 40 of a 300-second file gives
        // second 120; the integer division rounds down.
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /** 滑块播放录像*/
    private void setSeekTimePlay(int recId, int nSeekTime) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (!mIsPlaying) {
            return;
        }

        int totalTimeSeconds = mUCloudRecFileInfo.getRec_time_length();
        LogUtil.i("UCloudRecPanoPlayerActivity", "setSeekTimePlay: seekTime = " + nSeekTime + " " + totalTimeSeconds);
        // A zero length gives no valid seek range, so the seek is dropped.
        if (totalTimeSeconds == 0) {
            return;
        }

        int continuePlay = 1;
        // A seek that lands within 3 seconds of the end is not sent to the player and is handled
        // as playback complete.
        if (nSeekTime + 3 >= totalTimeSeconds) {
            continuePlay = 0;
        }
        // These flags are reset before loading starts so that callbacks from the new position are
        // read as a fresh seek rather than a finished or shown file.
        isSeekTime = true;
        isPlayCompleted = false;
        isVideoShow = false;

        startLoadingUI();
        clearAudioCache();

        // The player seeks by an absolute time: the file's server time plus the offset in seconds.
        long seekTime = mUCloudRecFileInfo.getServer_time() + nSeekTime;
        if (continuePlay != 0) {
            // Miniature files are restarted from the offset through startPlayUCloudRec instead of
            // seeking inside the running player.
            if (isMiniaturePlay(mUCloudRecFileInfo)) {
                startPlayUCloudRec(mUCloudRecFileInfo, nSeekTime);
            } else {
                mPanoPlayer.setSeekPlayUCloudRecFile(recId, seekTime);
            }
        } else {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            isPlayCompleted = true;
            stopLoadingUI();
            // In time-ruler mode a seek to the end moves on to the next recording; otherwise
            // playback stops.
            if (isTimeruler) {
                gotoNextUCloudRec();
            } else {
                if (mIsPlaying) {
                    stopPlayUCloudRec();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecPanoPlayerActivity", "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both seek bars are kept in step, whichever orientation's bar was dragged.
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo == null) {
            return;
        }
        // When nothing is playing, the dragged position starts a new playback instead of seeking.
        if (!mIsPlaying) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            return;
        }
        setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is checked before what, so any message with arg1 equal to 2 is taken as a progress
        // update whatever its what value.
        if (msg.arg1 == 2) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == 1) {
            if (binding.btnPlaySpeed != null) {
                binding.btnPlaySpeed.setVisibility(View.GONE);
            }
            if (binding.llMiniatureLayout != null) {
                binding.llMiniatureLayout.setVisibility(View.GONE);
            }
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical != null) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                if (isPortrait) {
                    if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                if (binding.llCloudRecPlayerHorizontalProgressControl != null) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                }
            }
            if (binding.llCloudRecPlayerVerticalRightMenu != null) {
                binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            if (binding.llCloudRecPlayerHorizontalRightMenu != null) {
                binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else if (msg.what == -1008) {
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            switch (msg.arg1) {
                case 10000:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                    break;
                case -1:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
                default:
                    break;
            }
        } else if (msg.what == 10603) {
            continueNextUCloudRec(true);
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 239 is handled, as the end of the file; other arg2 values are only logged.
            if (msg.arg2 == 239) { //文件播放完毕回调
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeruler) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        stopPlayUCloudRec();
                    }
                }
                // In landscape the horizontal progress bar is shown again after the end of a file.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            // Only arg1 0 stops the loading indicator.
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        }
    }


    /** 获取bucket index对应的Host成功后继续之前的操作*/
    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        // TYPE says which action was waiting for the host lookup, so that action is run again now.
        int UCLOUD_GET_BUCKETINDEX_HOST_TYPE = bundle.getInt("TYPE");
        switch (UCLOUD_GET_BUCKETINDEX_HOST_TYPE) {
            case 0: //播放条转动播放
                UCloudRecFileJsonParse.DataBean recData = bundle.getParcelable("REC_DATA");
                if (recData != null) {
                    startPlayUCloudRec(recData, bundle.getInt("SEEK_TIME"));
                }
                break;
            case 1://下载
                // The saved list position has to be set before downloadRecFile, which works on
                // mRecListPosition.
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            case 2://滚动
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case 3://播放结束自动播放下一个
                continueNextUCloudRec(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** 初始化视图*/
    private void initView() {
        initPlayer(); //初始化播放器
        initPlayModeStatus(); //播放模式
        initModeStatus();
        initPlayBackSeekBar();
        initEventAggregateView();
        initUCloudRecTimeRulersView();
        changeTimeRulerMode();
    }

    private void initEventAggregateView() {
        mEventAggregateRvLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManger);

        // The adapter gets mRecInfoList as a reference, so this list needs to be filled, or filled
        // in place, for rows to show.
        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList,
                new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
                    @Override
                    public void recFileClick(int position, UCloudRecFileInfo uCloudRecFileInfo) {
                        // The clicked position is remembered so that following and next-file
                        // actions continue from this row.
                        mRecListPosition = position;
                        startPlayUCloudRec(uCloudRecFileInfo.getDataBean(), 0);
                    }

                    @Override
                    public void onDownloadClick(int position, UCloudRecFileInfo uCloudRecFileInfo) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "" + uCloudRecFileInfo.toString());
                        // Without storage permission the download is not started.
                        if (!checkPermissionStorageForDownload()) {
                            return;
                        }
                        downloadUCloudRec(position, uCloudRecFileInfo);
                    }
                }, this);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("UCloudRecPanoPlayerActivity", "newState " + newState);
                // Thumbnails are loaded only once scrolling stops, for the rows visible at that
                // moment, so no requests are made during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mEventAggregateRvLayoutManger != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManger.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManger.findLastVisibleItemPosition());
                    }
                }
            }
        });

    }
}
