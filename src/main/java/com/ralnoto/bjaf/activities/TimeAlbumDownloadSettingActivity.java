/*
 * Lets the user pick a playback frame rate (15, 20 or 30) for a time-album scene, preview it, and
 * download the merged video. The scene bean arrives in the launching intent; its device id, user
 * id and scene id key every call to TimeAlbumManager and every cache path. Preview playback goes
 * through a lazily created NVFilePlayer whose status messages come back through the activity
 * handler into handleMessage. A full download reports progress to mDownloadMergerListener, and
 * when it finishes the activity returns the file path as its result and closes. mFrames,
 * mIsDownloading and mIsPlaying are shared by the click, callback and lifecycle paths and decide
 * which of them act.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.FramesAdapter;
import com.ralnoto.bjaf.databinding.ActivityTimeAlbumDownloadSettingBinding;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.bjaf.ui.CommonDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.TimeAlbumManager;
import com.ralnoto.bjaf.utils.TimeAlbumManager.DownloadMergerListener;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.media.NVFilePlayer;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TimeAlbumDownloadSettingActivity extends BaseActivity<ActivityTimeAlbumDownloadSettingBinding> {
    private static final String TAG = "TimeAlbumDownloadSettingActivity";
    private TimeSceneListDataBean mTimeSceneListDataBean;
    private List<FramesAdapter.ItemInfo> mFramesItemInfoList = new ArrayList<>();
    /**
     * Frame rate currently chosen in the list; it names the preview cache file and is passed to
     * both download calls.
     */
    private int mFrames;
    private int mDid;
    private int mUid;
    private String mSceneId;
    private NVFilePlayer mNVFilePlayer;
    private boolean mIsPlaying;
    private DownloadMergerListener mDownloadMergerListener;
    private DownloadMergerListener mDownloadMergerPreviewListener;
    /**
     * True from the start of a full download until it finishes or fails; it blocks a second
     * download click and makes back press ask for confirmation.
     */
    private boolean mIsDownloading = false;

    private static void actionStart(Context context, TimeSceneListDataBean timeSceneListDataBean) {
        if (context == null) {
            return;
        }
        Intent startIntent = new Intent(context, TimeAlbumDownloadSettingActivity.class);
        startIntent.putExtra("key_time_scene_list_data_bean", timeSceneListDataBean);
        context.startActivity(startIntent);
    }

    /**
     * The caller receives RESULT_OK with a "file_path" extra once the full download finishes.
     */
    public static void actionStartForResult(Activity activity, int requestCode, TimeSceneListDataBean timeSceneListDataBean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TimeAlbumDownloadSettingActivity.class);
        intent.putExtra("key_time_scene_list_data_bean", timeSceneListDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent data) {
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.play_speed_setting);
        if (data != null) {
            mTimeSceneListDataBean = data.getParcelableExtra("key_time_scene_list_data_bean");
        }

        // Without a scene bean the whole page is hidden and none of the list, listeners or
        // thumbnail is set up.
        if (mTimeSceneListDataBean == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        mDid = mTimeSceneListDataBean.getDid();
        mUid = mTimeSceneListDataBean.getUid();
        mSceneId = mTimeSceneListDataBean.getId();

        int frame = mTimeSceneListDataBean.getFrame();
        LogUtil.d(TAG, "doInOnCreateMethod: frame=" + frame);
        mFramesItemInfoList.clear();
        // Three presets are built in a fixed order (15, 20, 30 frames); the click handler relies
        // on positions 0, 1 and 2 matching this order for its label text. Only the first is
        // selected, which agrees with mFrames being 15 below.
        FramesAdapter.ItemInfo itemInfo = new FramesAdapter.ItemInfo();
        itemInfo.setFrames(15);
        itemInfo.setStrFrames(getString(R.string.frames_standard) + "(15" + getString(R.string.frame) + ")");
        itemInfo.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 15)));
        itemInfo.setSelected(true);
        mFramesItemInfoList.add(itemInfo);
        FramesAdapter.ItemInfo itemInfo1 = new FramesAdapter.ItemInfo();
        itemInfo1.setFrames(20);
        itemInfo1.setStrFrames(getString(R.string.frames_fluent) + "(20" + getString(R.string.frame) + ")");
        itemInfo1.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 20)));
        itemInfo1.setSelected(false);
        mFramesItemInfoList.add(itemInfo1);
        FramesAdapter.ItemInfo itemInfo2 = new FramesAdapter.ItemInfo();
        itemInfo2.setFrames(30);
        itemInfo2.setStrFrames(getString(R.string.frames_high) + "(30" + getString(R.string.frame) + ")");
        itemInfo2.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 30)));
        itemInfo2.setSelected(false);
        mFramesItemInfoList.add(itemInfo2);
        mFrames = 15;

        FramesAdapter framesAdapter = new FramesAdapter(mFramesItemInfoList, new FramesAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, FramesAdapter.ItemInfo itemInfo) {
                LogUtil.d("TimeAlbumDownloadSettingActivity", "onItemClick() called with: position = [" + position + "], itemInfo = [" + itemInfo + "]");
                // Clicks closer together than 500 ms are dropped, and picking the rate that is
                // already active does nothing.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                if (itemInfo.getFrames() == mFrames) {
                    return;
                }
                mFrames = itemInfo.getFrames();
                if (position == 0) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_standard)));
                } else if (position == 1) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_fluent)));
                } else if (position == 2) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_high)));
                }

                // Each frame rate has its own cached preview file in the scene's cache directory.
                String previewPath = GlobalDefines.getTimeAlbumCacheDir(TimeAlbumDownloadSettingActivity.this, mDid, mSceneId)
                        + File.separator + GlobalDefines.getTimeAlbumPreviewFileName(mFrames);
                File previewFile = new File(previewPath);
                if (previewFile.exists()) {
                    // The preview listener is detached before playing the cached file, since its
                    // finish callback would otherwise call startPlay with another file.
                    TimeAlbumManager.getInstance().removePreviewListener();
                    stopPlay();
                    initFilePlayer();
                    startPlay(previewPath);
                } else {
                    // With no cached file for the new rate, any preview download still running is
                    // stopped so it does not produce a file for the old rate; playback stops in
                    // both branches.
                    if (TimeAlbumManager.getInstance().isPreviewDownloading()) {
                        TimeAlbumManager.getInstance().stopDownload();
                        stopPlay();
                    } else {
                        stopPlay();
                    }
                }
            }
        });
        binding.rvFrames.setLayoutManager(new CustomLinearLayoutManager(this, 1, false));
        binding.rvFrames.setAdapter(framesAdapter);
        binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_standard)));

        // 初始化下载合成监听器
        mDownloadMergerListener = new DownloadMergerListener() {
            @Override
            public void onStateChange(int state, int progress) {
                LogUtil.d(TAG, "onStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
                // Callbacks are posted to the activity handler so the view updates run on that
                // handler's thread.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // State 0 is a progress report and only updates the bar while this page
                        // still considers itself downloading; any other state ends the download,
                        // fills the bar and offers a retry label.
                        if (state == 0) {
                            if (mIsDownloading) {
                                binding.pbDownloadProgress.setProgress(progress);
                                binding.tvDownload.setText(progress + "%");
                            }
                        } else {
                            mIsDownloading = false;
                            binding.pbDownloadProgress.setProgress(100);
                            binding.tvDownload.setText(R.string.str_try_again);
                            if (state == -1) {
                                // State -1 with progress -1 gets the no-record message; every
                                // other failure shows the generic download-failure message.
                                if (progress == -1) {
                                    showToast(R.string.no_record_file);
                                } else {
                                    showToast(R.string.str_down_fail);
                                }
                            } else if (state == -2) {
                                showToast(R.string.str_down_fail);
                            } else {
                                showToast(R.string.str_down_fail);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloadFinish(String filePath) {
                LogUtil.d(TAG, "onDownloadFinish() called with: filePath = [" + filePath + "]");
                // The flag is cleared before posting, so a click arriving in between already sees
                // no download in progress.
                mIsDownloading = false;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_rec_file_download_finish);
                        // The download listener is removed before finishing so no further
                        // callbacks reach this closing activity.
                        TimeAlbumManager.getInstance().removeDownloadListener();
                        Intent intent = new Intent();
                        intent.putExtra("file_path", filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };

        // If this scene is already downloading, for example after the page was reopened, the
        // current progress is shown and this page's listener is attached to that download.
        if (TimeAlbumManager.getInstance().isDownloading(mSceneId)) {
            mIsDownloading = true;
            int downloadProgress = TimeAlbumManager.getInstance().getDownloadProgress(mSceneId);
            binding.pbDownloadProgress.setProgress(downloadProgress);
            binding.tvDownload.setText(downloadProgress + "%");
            TimeAlbumManager.getInstance().setListener(mSceneId, mDownloadMergerListener);
        }


        // The thumbnail is never written to disk cache and is decoded as ARGB_8888; the same
        // drawable serves as placeholder and error image.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .disallowHardwareConfig()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.timephoto_img_dperview_default)
                .error(R.drawable.timephoto_img_dperview_default);
        String url = GlobalDefines.getTimeAlbumThumbnailUrl(mTimeSceneListDataBean.getUid(), mTimeSceneListDataBean.getId());
        LogUtil.d(TAG, "doInOnCreateMethod: url=" + url);
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(binding.ivDisplayBg);
    }

    @Override
    protected int[] bindClickId() {
        // Views whose ids are listed here have their clicks routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.ibt_play_center, R.id.rl_download};
    }

    @Override
    protected void onClicked(View view) {
        // Same 500 ms debounce as the frame list; a download click while one is running is
        // ignored.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (i == R.id.ibt_play_center) {
            playOrDownloadPreview();
        } else if (i == R.id.rl_download) {
            if (!mIsDownloading) {
                startDownload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While downloading, leaving requires confirmation in a dialog; cancel just closes the
        // dialog and the download continues.
        if (mIsDownloading) {
            new CommonDialog(this, true, getString(R.string.downloading_exit_tips),
                    false, "", true, new CommonDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    doExitPage();
                }

                @Override
                public void onClickCancel() {
                }
            }).show();
        } else {
            doExitPage();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the page is no longer visible, resetting the play button for
        // when it returns.
        if (mNVFilePlayer != null) {
            stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so the manager stops calling into this destroyed activity.
        TimeAlbumManager.getInstance().removeListener(mSceneId);
        TimeAlbumManager.getInstance().removePreviewListener();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
            mNVFilePlayer = null;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // Messages with what 1010 arrive through the activity handler, which initFilePlayer passes
        // to the player. arg1 1 shows the loading spinner and 0 hides it; arg1 2 stops playback
        // only when arg2 is 100; arg1 -1 to -4 stop playback.
        if (msg.what == 1010) {
            if (msg.arg1 == 1) {
                binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 0) {
                binding.pbPlayProgressbar.setVisibility(View.GONE);
            } else if (msg.arg1 == 2) {
                if (msg.arg2 == 100) {
                    stopPlay();
                }
            } else if (msg.arg1 == -1 || msg.arg1 == -2 || msg.arg1 == -3 || msg.arg1 == -4) {
                stopPlay();
            }
        }
    }

    /**
     * Calls the base class back handling directly, skipping the confirmation check in this class's
     * override.
     */
    private void doExitPage() {
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
        }
        super.onBackPressed();
    }

    /**
     * @param allFrame 总帧数
     * @param frame    选定的帧数
     * @return 返回 "01"02'" 格式的播放时长
     */
    private String calculateDuration(int allFrame, int frame) {
        if (allFrame < 0) {
            return "";
        }
        // The float quotient goes through its string form into BigDecimal so HALF_UP rounding
        // applies to the printed value, for example 66.66667 becomes 67.
        BigDecimal divide = new BigDecimal(String.valueOf((float) allFrame / frame)).setScale(0, RoundingMode.HALF_UP);
        int all = divide.intValue();
        int minutes = all / 60;
        int seconds = all % 60;

        String duration = "";
        if (minutes > 9) {
            duration = duration + minutes;
        } else {
            duration = duration + "0" + minutes;
        }
        duration = duration + "\"";
        if (seconds > 9) {
            duration = duration + seconds;
        } else {
            duration = duration + "0" + seconds;
        }
        duration = duration + "'";
        return duration;
    }

    private void startDownload() {
        LogUtil.d(TAG, "startDownload() called");
        // The flag is set first; each early return below resets it so the download button works
        // again after a failed check.
        mIsDownloading = true;
        long totalSize = mTimeSceneListDataBean.getSize();
        String downloadPath = GlobalDefines.getVideoFilePath();
        if (downloadPath == null) {
            mIsDownloading = false;
            showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
            return;
        }
        File dirFile = new File(downloadPath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                mIsDownloading = false;
                return;
            }
        }
        long usableSpace = dirFile.getUsableSpace();
        // Free space must be at least twice the reported scene size, e.g. a 500 MB scene needs
        // 1000 MB usable in the download directory.
        if (usableSpace < totalSize * 2) {
            mIsDownloading = false;
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        downloadPath = downloadPath + File.separator + GlobalDefines.getTimeAlbumFileName(mDid, mSceneId);
        File file = new File(downloadPath);
        // An existing file with the target name stops the download rather than overwriting it.
        if (file.exists()) {
            mIsDownloading = false;
            showToast(R.string.str_rec_file_exist);
            return;
        }
        // Only one download may run at a time across all scenes, so any active download, preview
        // or full, blocks this one.
        if (TimeAlbumManager.getInstance().isDownloading()) {
            mIsDownloading = false;
            showToast(R.string.other_file_downloading);
            return;
        }

        binding.pbDownloadProgress.setProgress(0);
        binding.tvDownload.setText(R.string.str_loading);
        // Progress, failure and completion are reported through mDownloadMergerListener.
        TimeAlbumManager.getInstance().startDownloadAndMergeFile(this, mUid, mDid, mSceneId, totalSize, downloadPath, mFrames, mDownloadMergerListener);
    }

    /**
     * Creates the player only once; later calls reuse it, so the view is added to flDisplay a
     * single time.
     */
    private void initFilePlayer() {
        if (mNVFilePlayer == null) {
            mNVFilePlayer = new NVFilePlayer(this);
            // The fisheye view is stretched and set to mode 13 before being handed to the player
            // and placed in the display frame.
            GLFisheyeView glView = new GLFisheyeView(this);
            glView.setStretch(true);
            glView.setMode(13);
            mNVFilePlayer.setGlFishView(glView);
            binding.flDisplay.addView(mNVFilePlayer.getGLFisheyeView());
            // Giving the player the activity handler is what delivers its status messages to
            // handleMessage.
            mNVFilePlayer.GetHandler(mBaseActivityHandler);
            // Decoding is done in software for this player.
            mNVFilePlayer.setHWDecodeStatus(false, false);
            mNVFilePlayer.EnableRender();
        }
    }

    private void startPlay(String path) {
        LogUtil.d(TAG, "startPlay() called with: filePath = [" + path + "]");
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A missing file only restores the play button; mIsPlaying stays as it was and nothing is
        // started.
        if (!file.exists()) {
            binding.ibtPlayCenter.setVisibility(View.VISIBLE);
            binding.pbPlayProgressbar.setVisibility(View.GONE);
            return;
        }
        mIsPlaying = true;
        binding.ibtPlayCenter.setVisibility(View.GONE);
        // The spinner shown here is hidden later when the player reports through handleMessage
        // with arg1 0.
        binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
        if (mNVFilePlayer != null) {
            // If initFilePlayer has not run, the UI switches to playing state but no playback
            // starts.
            mNVFilePlayer.StartPlay(0, path, false);
        }
        binding.getRoot().setKeepScreenOn(true);
    }

    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        // StopPlay is called only when playback was started, while the button, spinner and
        // keep-screen-on flag are always reset, so this is safe to call repeatedly.
        if (mNVFilePlayer != null && mIsPlaying) {
            mNVFilePlayer.StopPlay();
        }
        mIsPlaying = false;
        binding.ibtPlayCenter.setVisibility(View.VISIBLE);
        binding.pbPlayProgressbar.setVisibility(View.GONE);
        binding.getRoot().setKeepScreenOn(false);
    }


    private void playOrDownloadPreview() {
        LogUtil.d(TAG, "playOrDownloadPreview() called");
        // The player is created before any check so it is ready whether the preview is cached or
        // still has to be fetched.
        initFilePlayer();
        String videoFilePath = GlobalDefines.getTimeAlbumCacheDir(this, mDid, mSceneId);
        // A null cache directory means no usable storage, reported with the same message as for
        // full downloads.
        if (videoFilePath == null) {
            showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
            return;
        }
        File file = new File(videoFilePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return;
            }
        }
        final String filePath = videoFilePath + File.separator + GlobalDefines.getTimeAlbumPreviewFileName(mFrames);
        File previewFile = new File(filePath);
        // A cached preview for the current rate plays at once; otherwise one is downloaded,
        // provided no other download is running.
        if (previewFile.exists()) {
            startPlay(filePath);
        } else {
            if (TimeAlbumManager.getInstance().isDownloading()) {
                showToast(R.string.other_file_downloading);
                return;
            }
            // The spinner stands in for the play button while the preview is fetched; the failure
            // branch of the listener swaps them back.
            binding.ibtPlayCenter.setVisibility(View.GONE);
            binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            mDownloadMergerPreviewListener = new DownloadMergerListener() {
                @Override
                public void onStateChange(int state, int progress) {
                    LogUtil.d(TAG, "playOrDownloadPreview-onStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress reports are ignored for previews; only a non-zero state,
                            // meaning failure, changes the UI, using the same messages as the full
                            // download.
                            if (state != 0) {
                                binding.pbPlayProgressbar.setVisibility(View.GONE);
                                binding.ibtPlayCenter.setVisibility(View.VISIBLE);
                                if (state == -1) {
                                    if (progress == -1) {
                                        showToast(R.string.no_record_file);
                                    } else {
                                        showToast(R.string.str_down_fail);
                                    }
                                } else if (state == -2) {
                                    showToast(R.string.str_down_fail);
                                } else {
                                    showToast(R.string.str_down_fail);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFinish(String filePath) {
                    LogUtil.d(TAG, "playOrDownloadPreview-onDownloadFinish() called with: filePath = [" + filePath + "]");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be closing by the time the preview arrives, in
                            // which case nothing is played.
                            if (isFinishing()) {
                                return;
                            }
                            // The listener is detached before playing the returned path, which may
                            // differ from the path that was requested.
                            TimeAlbumManager.getInstance().removePreviewListener();
                            startPlay(filePath);
                        }
                    });
                }
            };
            TimeAlbumManager.getInstance().startDownloadAndMergePreviewFile(this, mUid, mSceneId, filePath, mFrames, mDownloadMergerPreviewListener);
        }
    }
}
