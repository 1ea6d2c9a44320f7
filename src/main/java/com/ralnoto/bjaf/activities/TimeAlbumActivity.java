/*
 * Lists one device's recorded video scenes, fetched page by page from a server. The user can
 * filter them by whether a local file exists, play downloaded files in an embedded player, and
 * delete scenes. getSceneList appends each new video scene to mAllTimeSceneDataList, and also to
 * mTimeSceneDataList (the list the adapter draws) when it is not recording and passes the current
 * filter. Item clicks toggle selection in edit mode or open the display area. initFilePlayer
 * creates the player, goDownloadWork drops it, and it is rebuilt on return; lifecycle callbacks
 * pause, resume or stop it. Network callbacks post view changes to the UI thread.
 */
package com.ralnoto.bjaf.activities;

import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.example.hyfisheyepano.GLFisheyeView;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.TimeAlbumVideoAdapter;
import com.ralnoto.bjaf.databinding.ActivityTimeAlbumBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.bjaf.json.MrBaseResultJsonParse;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.utils.TimeAlbumManager;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class TimeAlbumActivity extends BaseActivity<ActivityTimeAlbumBinding> {

    private static final String TAG = "TimeAlbumActivity";
    /**
     * Copied from EnterParams.did in doInOnCreateMethod. It is sent with every scene-list and
     * delete request, and doDeleteTask uses it to build the local file name of a deleted scene.
     */
    private int mDeviceId;
    private EnterParams mEnterParams;
    /**
     * The scene last opened from the list outside edit mode. Its name becomes the player title,
     * goDownloadWork hands it to the download screen, and changeSelectWorkType uses its id to find
     * the highlighted row again after refiltering.
     */
    private TimeSceneListDataBean mTimeSceneListDataBean;
    //待获取数据的页数
    private int mRequestSceneListPage = 1;
    //第一个场景的创建时间(用于判断是否是录制中的状态),-1代表无值
    private int mFirstSceneCreateTime = -1;

    private TimeAlbumVideoAdapter mTimeAlbumVideoAdapter = null;
    /**
     * Every video scene received so far, recording ones included, in arrival order; index 0 is
     * treated as the newest scene. Its size plus mSkippedSceneIdSet's size decides the next page
     * to request.
     */
    private final List<TimeAlbumVideoAdapter.ItemInfo> mAllTimeSceneDataList = new ArrayList<>();
    /**
     * The filtered list given to the adapter. It holds the same ItemInfo objects as
     * mAllTimeSceneDataList, so a duration or selection flag set through one list is seen through
     * the other.
     */
    private final List<TimeAlbumVideoAdapter.ItemInfo> mTimeSceneDataList = new ArrayList<>();
    //服务器列表中已跳过的非视频场景id(仍占分页位置)
    private final Set<String> mSkippedSceneIdSet = new HashSet<>();
    /**
     * 当前选中的列表位置,-1代表无值
     */
    private int mCurrentSelectedPosition = -1;

    private boolean mIsVisible;
    private NVFilePlayer mNVFilePlayer;
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * mIsPlaying and mIsPause together give three states: stopped (false, false), playing (true,
     * false) and paused (true, true). The play buttons, lifecycle callbacks and seek bar all
     * branch on this pair.
     */
    private boolean mIsPlaying; //是否正在播放
    private boolean mIsPause;  //是否暂停播放
    /**
     * While true, handleMessage leaves the seek bar alone so the user's drag position is not
     * overwritten by player progress messages.
     */
    private boolean mIsSeekBarTracking;  //是否正在拖动ISeekBar
    /**
     * Last playback time pushed to the progress text. The time callback skips updates that differ
     * from it by less than 1000.
     */
    private long mLastPlayTime;  //上一次播放的时间
    private String mStrDuration; //播放总时长

    private boolean mIsEditMode = false;
    /**
     * Kept in step with item clicks one at a time. It is reset to 0 on every edit-mode switch and
     * set to the full list size by selectAll(true).
     */
    private int mSelectedCount = 0;

    private int mLastAdapterHeaderCount = 0;
    private int mLastAdapterViewCount = 0;
    /**
     * Changed only by portrait(), which onConfigurationChanged calls. onBackPressed checks it
     * right after edit mode, so Back first returns to portrait before closing the player.
     */
    private boolean mIsPortrait = true;
    /**
     * Local file of the opened scene, or null when that scene has no finished file. The share
     * button and the play buttons use it.
     */
    private String mFilePath;
    /**
     * Set by goDownloadWork after it releases the player. onStop then stops instead of pausing,
     * and onStart rebuilds the player instead of resuming. It is cleared on the next onStart.
     */
    private boolean mIsGoToDownloadPage;
    /**
     * Current list filter. The three WORK_TYPE values pick all, only scenes whose local file
     * exists, or only scenes without one. The tab views' selected state mirrors it.
     */
    private int mCurrentWorkType = WORK_TYPE_ALL;
    private static final int WORK_TYPE_ALL = 0;
    private static final int WORK_TYPE_DOWNLOADED = 1;
    private static final int WORK_TYPE_NOT_DOWNLOAD = 2;

    /**
     * Request code for the download screen; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_DOWNLOAD = 101;

    /**
     * Carries just the device id through the Intent extra "key_enter_params". writeToParcel and
     * the Parcel constructor write and read the single int in the same order, which is what makes
     * the round trip work.
     */
    public static class EnterParams implements Parcelable {
        public int did;

        public EnterParams() {
        }

        protected EnterParams(Parcel in) {
            did = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }

    public static void actionStart(Context context, EnterParams enterParams) {
        // A null context makes this a no-op instead of failing to build the Intent.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, TimeAlbumActivity.class);
        intent.putExtra("key_enter_params", enterParams);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The title is set before the params check, so even an intent without params shows the
        // album title.
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);

        if (intent != null) {
            mEnterParams = intent.getParcelableExtra("key_enter_params");
        }

        // Without EnterParams the method returns here. The player, adapter, listeners and first
        // fetch are then never set up.
        if (mEnterParams == null) {
            return;
        }

        mDeviceId = mEnterParams.did;
        //初始化播放器
        initFilePlayer();
        mTimeAlbumVideoAdapter = new TimeAlbumVideoAdapter(mTimeSceneDataList);
        binding.swipeTargetChild.setAdapter(mTimeAlbumVideoAdapter);
        binding.swipeTargetChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that CanClickUtil rejects within the 500 window are dropped, as are
                // positions outside the display list, so a stale click after the list shrank does
                // nothing.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }

                if (mTimeSceneDataList == null || position < 0 || position >= mTimeSceneDataList.size()) {
                    return;
                }

                TimeAlbumVideoAdapter.ItemInfo itemInfo = mTimeSceneDataList.get(position);

                if (itemInfo == null) {
                    return;
                }

                TimeSceneListDataBean dataBean = itemInfo.getTimeSceneListDataBean();

                if (dataBean == null) {
                    return;
                }

                // In edit mode the click only flips the shared ItemInfo's flag and moves
                // mSelectedCount by one. For example, with 3 rows, tapping two gives a count of 2
                // and enables Delete; tapping the third makes the count equal the size, and
                // whetherSelectedAll switches the label to cancel-all.
                if (mIsEditMode) {
                    //录制中的不能选
                    if (isSceneRecording(dataBean)) {
                        return;
                    }

                    if (mTimeSceneDataList.get(position).isSelected()) {
                        mTimeSceneDataList.get(position).setSelected(false);
                        mSelectedCount -= 1;
                    } else {
                        mTimeSceneDataList.get(position).setSelected(true);
                        mSelectedCount += 1;
                    }
                    // 刷新缩略图数据
                    mTimeAlbumVideoAdapter.notifyDataSetChanged();
                    whetherSelectedAll();
                    // 更改删除Button状态
                    binding.tvDelete.setEnabled((mSelectedCount > 0));

                } else { //非编辑状态
                    // The highlight is updated before the recording check, so a recording row is
                    // still marked as current even though it will not play.
                    mCurrentSelectedPosition = position;
                    mTimeAlbumVideoAdapter.setCurrentSelectedPosition(position);
                    //录制中的提示不能播放
                    if (isSceneRecording(dataBean)) {
                        showToast(R.string.recording_unable_to_view);
                        return;
                    }
                    mTimeSceneListDataBean = dataBean;
                    //获取存储卡路径
                    String sdcardPath = GlobalDefines.getVideoFilePath();
                    if (sdcardPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    //目录不存在则创建
                    File fileDirection = new File(sdcardPath);
                    if (!fileDirection.exists()) {
                        if (!fileDirection.mkdirs()) {
                            return;
                        }
                    }
                    // The expected local file is the storage directory plus
                    // GlobalDefines.getTimeAlbumFileName for the scene's did and id. This same
                    // name is built in getSceneList, doDeleteTask and changeSelectWorkType.
                    String filePath = sdcardPath + File.separator + GlobalDefines.getTimeAlbumFileName(dataBean.getDid(), dataBean.getId());
                    File file = new File(filePath);
                    LogUtil.d(TAG, "onItemClick: filePath=" + filePath + ", exists=" + file.exists());
                    // Three outcomes follow. If the file exists and TimeAlbumManager reports no
                    // download for this id, it plays with the cached duration. If the file exists
                    // but is still downloading, or if there is no file, mFilePath is cleared and
                    // the display area opens with the go-download panel.
                    if (file.exists()) {
                        //下载中的提示不能播放
                        if (TimeAlbumManager.getInstance().isDownloading(dataBean.getId())) {
                            mFilePath = null;
                            showOrHideDisplayLayout(true, true);
                        } else {
                            mFilePath = filePath;
                            startPlay(filePath, itemInfo.getDuration());
                        }
                    } else {
                        mFilePath = null;
                        showOrHideDisplayLayout(true, true);
                    }
                }
            }
        });
        // Refresh and load-more both call getSceneList(false). The page is worked out from how
        // many scenes are already held, so a pull-to-refresh with data present asks for the next
        // page, not page 1.
        binding.swipeToLoadLayoutTimeAlbum.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d(TAG, "onRefresh() called");
                getSceneList(false);
            }
        });
        binding.swipeToLoadLayoutTimeAlbum.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d(TAG, "onLoadMore() called");
                getSceneList(false);
            }
        });

        // Gives the filter tabs their starting selected state; changeSelectWorkType keeps them in
        // step afterwards.
        binding.tvWorkAll.setSelected(mCurrentWorkType == WORK_TYPE_ALL);
        binding.tvWorkDownloaded.setSelected(mCurrentWorkType == WORK_TYPE_DOWNLOADED);
        binding.tvWorkNotDownload.setSelected(mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD);

        // The first fetch shows a loading dialog. Cancelling that dialog cancels the request, and
        // the callback then returns early because the call reports cancelled.
        getSceneList(true);

        //初始化屏幕旋转
        initScreenSwitch();
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here is routed to onClicked; a view missing from this array never reaches
        // the switch below.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.tv_text_left_common_top_bar, R.id.tv_text_right_common_top_bar
                , R.id.ibt_play_center, R.id.ibt_play, R.id.ibt_full_screen, R.id.tv_go_download_work
                , R.id.tv_work_all, R.id.tv_work_downloaded, R.id.tv_work_not_download
                , R.id.tv_delete};
    }

    @Override
    protected void onClicked(View v) {
        // One shared throttle covers all top-bar and player buttons, so double taps within 500 do
        // nothing.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        switch (v.getId()) {
            /*
              标题栏返回键
             */
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;

            /*
              标题栏播放界面时分享,列表界面时编辑
             */
            case R.id.btn_right_common_top_bar:
                // The right top-bar button does two jobs. While the display area is shown it
                // shares mFilePath; otherwise it toggles edit mode. showOrHideDisplayLayout
                // disables it while the go-download panel is shown, so sharing is only reachable
                // when a file was opened.
                if (binding.clDisplay.getVisibility() == View.VISIBLE) {
                    List<String> img = new ArrayList<>();
                    img.add(mFilePath);
                    Functions.shareVideo(img, this);
                } else {
                    setEditMode();
                }
                break;

            /*
              播放全屏半屏
             */

            case R.id.ibt_full_screen:
                toggleScreen();
                break;

            /*
              播放暂停
             */
            case R.id.ibt_play:
            case R.id.ibt_play_center:
                // In stopped state the play buttons restart mFilePath from the beginning and read
                // its duration again (-1 passed). startPlay returns when mFilePath is null or the
                // file is gone.
                if (mIsPlaying) {
                    if (mIsPause) {
                        resumePlay();
                    } else {
                        pausePlay();
                    }
                } else {
                    startPlay(mFilePath, -1);
                }
                break;

            /*
              删除视频
             */
            case R.id.tv_delete:
                clickDelete();
                break;
            case R.id.tv_go_download_work:
                goDownloadWork();
                break;

            /*
              全选
             */
            case R.id.tv_text_left_common_top_bar:
                // Which action runs depends on the label's current text. The label is flipped
                // first, then selectAll applies the matching state.
                if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(this.getResources().getString(R.string.str_album_select_all))) {
                    binding.layoutTopBar.tvTextLeftCommonTopBar.setText(this.getResources().getString(R.string.cance_select_all));
                    selectAll(true);
                } else {
                    binding.layoutTopBar.tvTextLeftCommonTopBar.setText(this.getResources().getString(R.string.str_album_select_all));
                    selectAll(false);
                }
                break;

            /*
              取消编辑
             */
            case R.id.tv_text_right_common_top_bar:
                // The right text button only shows in edit mode, so setEditMode here always leaves
                // edit mode.
                setEditMode();
                break;
            case R.id.tv_work_all:
                changeSelectWorkType(WORK_TYPE_ALL);
                break;
            case R.id.tv_work_downloaded:
                changeSelectWorkType(WORK_TYPE_DOWNLOADED);
                break;
            case R.id.tv_work_not_download:
                changeSelectWorkType(WORK_TYPE_NOT_DOWNLOAD);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Receives the player's messages, because initFilePlayer passes mBaseActivityHandler to
        // it.
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // Only what 1010 is handled. arg1 1 and 0 show and hide the buffering bar. arg1 2 carries
        // progress in arg2, where 100 stops playback. arg1 -1 to -4 also stop playback.
        if (msg.what == 1010) {
            if (msg.arg1 == 1) {
                //显示加载进度
                binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 0) {
                //隐藏加载进度
                binding.pbPlayProgressbar.setVisibility(View.GONE);
            } else if (msg.arg1 == 2) {
                //播放进度,100代表播放结束
                if (msg.arg2 == 100) {
                    stopPlay();
                } else {
                    //更新进度条(拖动时不设置进度条)
                    if (!mIsSeekBarTracking) {
                        binding.seekBarProgress.setProgress(msg.arg2);
                    }
                }
            } else if (msg.arg1 == -1 || msg.arg1 == -2 || msg.arg1 == -3 || msg.arg1 == -4) {
                //播放失败
                stopPlay();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time in this order: leave edit mode, return to portrait,
        // close the player and its display area, and only then finish the activity.
        if (mIsEditMode) {
            setEditMode();
        } else if (!mIsPortrait) {
            toggleScreen();
        } else if (binding.clDisplay.getVisibility() == View.VISIBLE) {
            stopPlay();
            showOrHideDisplayLayout(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsVisible = true;

        // Rotation sensing is only wanted while the display area is up; onStop turns it off, so it
        // is restarted here.
        if (binding.clDisplay.getVisibility() == View.VISIBLE) {
            //屏幕旋转
            startScreenSwitch();
        }

        // Returning from the download screen rebuilds the player released in goDownloadWork. Any
        // other return resumes, which does nothing unless something was playing.
        if (mIsGoToDownloadPage) {
            mIsGoToDownloadPage = false;
            initFilePlayer();
        } else {
            //重播
            resumePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisible = false;
        //取消屏幕旋转
        stopScreenSwitch();
        // When leaving for the download screen the player is stopped because it is about to be
        // released. Otherwise it is only paused so onStart can continue from the same point.
        if (mIsGoToDownloadPage) {
            stopPlay();
        } else {
            //这里是暂停不是停止方便重播
            pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // StopPlay is only sent while playing; release runs whenever a player exists. The player
        // is null here after goDownloadWork if the download screen never returned.
        if (mNVFilePlayer != null) {
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
            mNVFilePlayer.release();
        }
    }

    //从下载页返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is handled. The filter goes back to all, which rebuilds the display
        // list, and initFilePlayer creates the player again; it returns at once if onStart already
        // did.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQUEST_CODE_DOWNLOAD) {
            changeSelectWorkType(WORK_TYPE_ALL);
            initFilePlayer();

            // If the screen returned an existing file_path, its duration is read from metadata and
            // stored on the highlighted row. The display area opens without the go-download panel,
            // but playback is not started. For example, metadata "12345" gives 12345; any failure
            // leaves -1.
            if (data != null) {
                mFilePath = data.getStringExtra("file_path");
                if (mFilePath != null && new File(mFilePath).exists()) {
                    int duration = -1;
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        //设置文件路径
                        media.setDataSource(mFilePath);
                        duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception ignored) {
                    }
                    // The retriever is released on every path, and a failure while releasing is
                    // ignored.
                    try { media.release(); } catch (Exception ignored) { }
                    if (mTimeSceneDataList != null && mCurrentSelectedPosition >= 0 && mCurrentSelectedPosition < mTimeSceneDataList.size()) {
                        mTimeSceneDataList.get(mCurrentSelectedPosition).setDuration(duration);
                    }
                    if (mTimeAlbumVideoAdapter != null) {
                        mTimeAlbumVideoAdapter.notifyDataSetChanged();
                    }
                    showOrHideDisplayLayout(true, false);
                }
            }
        }
    }

    /**
     * 获取列表数据
     *
     * @param isShowLoading 是否需要显示加载对话框
     */
    private void getSceneList(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimeBacktrackingSceneList();
                }
            });
        }
        // Before anything is held, page 1 is requested.
        if (mAllTimeSceneDataList.size() + mSkippedSceneIdSet.size() > 0) {
            // Works out which page to ask for next from how many of the server's scenes are already
            // held or were skipped as not videos, assuming 10 per page to match the page size
            // passed below. With 25 such scenes this gives 25 / 10 + 1 = 3, so the partly filled
            // third page is fetched again. Scenes already held are skipped by the id check further
            // down. The count comes from the unfiltered list, so recording and filtered-out scenes
            // still count toward the page number.
            mRequestSceneListPage = ((mAllTimeSceneDataList.size() + mSkippedSceneIdSet.size()) / 10) + 1;
        } else {
            mRequestSceneListPage = 1;
        }
        // Pages are requested with a size of 10, the same divisor used above. The callbacks run on
        // OkHttp threads, so every view change below is handed to runOnUiThread.
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mDeviceId, mRequestSceneListPage, 10, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled call came from the loading dialog's cancel, which already closed the
                // dialog, so the callback returns without touching the views.
                if (call.isCanceled()) {
                    return;
                }
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }

                // Non-2xx responses, an empty or unparsable body and any code other than 2600 all
                // go to doOnFail. Only 2600 reaches the code that stores scenes.
                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }
                String body = null;
                if (response.body() != null) {
                    // The body is read once into a String; the Gson parse below works from that
                    // copy.
                    body = response.body().string();
                }
                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                //json解析
                GetTimeBacktrackingSceneListResultJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                } catch (Exception ignored) {
                }

                //判断解析结果是否为空
                if (jsonParse == null) {
                    doOnFail(-1);
                    return;
                }
                //返回值错误码正常
                if (jsonParse.getCode() == 2600) {
                    //判断返回结果是否为空
                    if (jsonParse.getData() != null && jsonParse.getData().getScenes() != null && jsonParse.getData().getScenes().size() > 0) {
                        //存入获取的数据
                        String sdcardPath = GlobalDefines.getVideoFilePath();
                        // One retriever is shared for reading the durations of every downloaded
                        // file on this page, and it is released after the loop.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        for (int i = 0; i < jsonParse.getData().getScenes().size(); i++) {
                            // Null entries, entries without a scene and non-video scenes are not
                            // stored. Any of them with a non-null entry has its id added to the
                            // skipped set so the page arithmetic still counts it.
                            if (jsonParse.getData().getScenes().get(i) == null || jsonParse.getData().getScenes().get(i).getScene() == null ||
                                    !"video".equalsIgnoreCase(jsonParse.getData().getScenes().get(i).getScene().getType())) {
                                if (jsonParse.getData().getScenes().get(i) != null) {
                                    mSkippedSceneIdSet.add(jsonParse.getData().getScenes().get(i).getId());
                                }
                                continue;
                            }

                            //是否已经保存到数据
                            boolean isExists = false;
                            // Searching from the end finds recently added scenes first. A
                            // refetched page's scenes already held are dropped by id, so a refetch
                            // appends only the new ones.
                            for (int m = mAllTimeSceneDataList.size() - 1; m >= 0; m--) {
                                if (mAllTimeSceneDataList.get(m).getTimeSceneListDataBean().getId().equals(jsonParse.getData().getScenes().get(i).getId())) {
                                    isExists = true;
                                    break;
                                }
                            }

                            //不存在则保存
                            if (!isExists) {
                                // The first scene ever stored sets the reference create time. A
                                // later scene that still looks recording (ctrl 0, end not yet
                                // passed) and ends after that create time gets ctrl -1 and update
                                // set to that time. Because isSceneRecording requires ctrl 0, such
                                // a scene is then listed as finished. For example, with reference
                                // 1000, now 2000, end 2500 and ctrl 0, it becomes ctrl -1.
                                if (mFirstSceneCreateTime == -1) {
                                    mFirstSceneCreateTime = jsonParse.getData().getScenes().get(i).getCreate();
                                } else {
                                    //录制中的视频.
                                    if ((jsonParse.getData().getScenes().get(i).getCtrl() == 0) && (jsonParse.getData().getScenes().get(i).getScene().getEnd() >= (System.currentTimeMillis() / 1000))
                                            && (mFirstSceneCreateTime < jsonParse.getData().getScenes().get(i).getScene().getEnd())) {
                                        jsonParse.getData().getScenes().get(i).setCtrl(-1);
                                        jsonParse.getData().getScenes().get(i).setUpdate(mFirstSceneCreateTime);
                                    }
                                }
                                //已下载文件的时长
                                int duration = -1;
                                boolean isFileExists = false;
                                if (sdcardPath != null) {
                                    String filePath = sdcardPath + File.separator + GlobalDefines.getTimeAlbumFileName(jsonParse.getData().getScenes().get(i).getDid(),
                                            jsonParse.getData().getScenes().get(i).getId());
                                    if (new File(filePath).exists()) {
                                        duration = -1;
                                        isFileExists = true;
                                        try {
                                            //设置文件路径
                                            media.setDataSource(filePath);
                                            duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }

                                // Each new scene is wrapped unselected. The same object goes into
                                // both lists, so later edits through one list show in the other.
                                TimeAlbumVideoAdapter.ItemInfo itemInfo = new TimeAlbumVideoAdapter.ItemInfo();
                                itemInfo.setSelected(false);
                                itemInfo.setDuration(duration);
                                itemInfo.setTimeSceneListDataBean(jsonParse.getData().getScenes().get(i));
                                //楼上把所有数据存起来了,楼下做显示相关的过滤
                                mAllTimeSceneDataList.add(itemInfo);
                                //录制中的视频不加入显示列表
                                if (isSceneRecording(jsonParse.getData().getScenes().get(i))) {
                                    // Recording scenes stay only in mAllTimeSceneDataList. Filter
                                    // changes, leaving edit mode, closing the player and delete
                                    // refreshes re-check the newest one and may bring it into the
                                    // display list once it finishes.
                                    continue;
                                }
                                //下载完成
                                if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) {
                                    //仅显示已下载
                                    if (isFileExists) {
                                        mTimeSceneDataList.add(itemInfo);
                                    }
                                }
                                //未下载
                                else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                                    //仅显示未下载
                                    if (!isFileExists) {
                                        mTimeSceneDataList.add(itemInfo);
                                    }
                                } else {
                                    mTimeSceneDataList.add(itemInfo);
                                }
                            }
                        }
                        media.release();
                    } else {
                        //没有新数据时,若最新的场景已录制完成则加入显示列表
                        if (mAllTimeSceneDataList.size() > 0) {
                            // An empty page is used to re-check the newest stored scene. If it has
                            // stopped recording and the filter is all or not-downloaded, it goes
                            // to the head of the display list unless the head already has its id.
                            if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                                if (!isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean())) {
                                    // The id comparison with the display list's head is what stops
                                    // repeated checks from inserting the same scene again. The
                                    // same check appears in setEditMode, showOrHideDisplayLayout
                                    // and dealRecordingStateRefresh.
                                    boolean isSameRecording = false;
                                    if (mTimeSceneDataList.size() > 0) {
                                        if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                            isSameRecording = true;
                                        } else {
                                            mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                                        }
                                    } else {
                                        mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                                    }
                                    if (!isSameRecording) {
                                        LogUtil.d(TAG, "getSceneList: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                                    }
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog, list views and both swipe indicators are settled
                            // here whatever the page held, so an empty page still ends the refresh
                            // or load-more spinner.
                            dismissLoadingDialog();
                            initSceneView();
                            if (binding.swipeToLoadLayoutTimeAlbum.isRefreshing()) {
                                binding.swipeToLoadLayoutTimeAlbum.setRefreshing(false);
                            }

                            if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
                                binding.swipeToLoadLayoutTimeAlbum.setLoadingMore(false);
                            }
                        }
                    });
                } else {
                    doOnFail(jsonParse.getCode());
                }
            }

            // Failures end the same way as a successful page, then add feedback: code 2614 goes to
            // handleToken401, and every other code, including -1 for network or parse errors,
            // shows the generic failure toast.
            private void doOnFail(int errCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        initSceneView();
                        if (binding.swipeToLoadLayoutTimeAlbum.isRefreshing()) {
                            binding.swipeToLoadLayoutTimeAlbum.setRefreshing(false);
                        }

                        if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
                            binding.swipeToLoadLayoutTimeAlbum.setLoadingMore(false);
                        }

                        if (errCode == 2614) {
                            handleToken401();
                        } else {
                            showToast(R.string.str_notice_result_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化场景列表页面
     */
    private void initSceneView() {
        // Rebuilds the list area from both lists. The empty text depends on the filter, the edit
        // button is only changed when visible outside edit mode and the player, the recording
        // banner follows the newest stored scene, and the adapter is refreshed.
        LogUtil.d(TAG, "initSceneView() called");
        boolean isRecording = false;
        if (mAllTimeSceneDataList.size() > 0) {
            // Only index 0 is checked for recording, because the banner only concerns the newest
            // scene.
            isRecording = isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean());
            if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) {
                if (mTimeSceneDataList.size() > 0) {
                    //有数据开放编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    //显示缩略图信息
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    //禁用编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    //无数据则显示缺省数据
                    binding.tvNoWork.setText(R.string.no_downloaded_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            } else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                if (mTimeSceneDataList.size() > 0) {
                    //有数据开放编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    //显示缩略图信息
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    //禁用编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    //无数据则显示缺省数据
                    binding.tvNoWork.setText(R.string.no_not_downloaded_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            } else {
                if (mTimeSceneDataList.size() > 0) {
                    //有数据开放编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    //显示缩略图信息
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    //禁用编辑菜单
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    //无数据则显示缺省数据
                    binding.tvNoWork.setText(R.string.no_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            }
            //最新的一条"录制中"视频只显示"录制中"无 work type
            if (isRecording && binding.clDisplay.getVisibility() != View.VISIBLE && !mIsEditMode) {
                binding.tvRecording.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecording.setVisibility(View.GONE);
            }
            // The filter tabs are hidden when the only stored scene is recording, since no filter
            // could show anything. For example, one recording scene hides the tabs; two scenes
            // with the newest recording show them.
            if (mAllTimeSceneDataList.size() == 1 && isRecording) {
                binding.llWorkType.setVisibility(View.GONE);
            } else if (binding.clDisplay.getVisibility() != View.VISIBLE) {
                binding.llWorkType.setVisibility(View.VISIBLE);
            } else {
                binding.llWorkType.setVisibility(View.GONE);
            }
        } else {
            //无数据则显示缺省数据
            binding.tvNoWork.setText(R.string.no_work_enter_later);
            binding.llNoWork.setVisibility(View.VISIBLE);
            binding.swipeTargetChild.setVisibility(View.GONE);
            binding.llWorkType.setVisibility(View.GONE);
        }
        //设置显示列表
        if (mTimeAlbumVideoAdapter != null) {
            // The adapter gets the current position again because refiltering or deleting may have
            // changed it.
            mTimeAlbumVideoAdapter.setCurrentSelectedPosition(mCurrentSelectedPosition);
            mTimeAlbumVideoAdapter.notifyDataSetChanged();
        }
        // After a load-more, the list is scrolled down by the swipe layout's height 100 later, so
        // the newly appended rows come into view.
        if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
            //下移
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.swipeTargetChild.scrollListBy(binding.swipeToLoadLayoutTimeAlbum.getHeight());
                }
            }, 100);
        }
    }

    private boolean isSceneRecording(TimeSceneListDataBean dataBean) {
        // A scene counts as recording only with ctrl 0, a scene object, and an end time in seconds
        // not before now. For example, with now at 1000, end 1000 is recording and end 999 is not.
        // A null bean or ctrl -1, as set in getSceneList, is never recording.
        return (dataBean != null) && (dataBean.getCtrl() == 0) && (dataBean.getScene() != null) && (dataBean.getScene().getEnd() >= (System.currentTimeMillis() / 1000));
    }

    /**
     * 切换编辑模式
     */
    private void setEditMode() {
        // Switching is ignored while a refresh or load-more is running, so the list cannot change
        // under a selection.
        if ((binding.swipeToLoadLayoutTimeAlbum.isRefreshing()) || (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore())) {
            return;
        }
        if (mIsEditMode) {
            //退出编辑更新录制中视频
            if (mAllTimeSceneDataList.size() > 0) {
                boolean isRecording = isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean());
                if (isRecording) {
                    binding.tvRecording.setVisibility(View.VISIBLE);
                } else {
                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                        //录制完成的最新场景加入显示列表
                        boolean isSameRecording = false;
                        if (mTimeSceneDataList.size() > 0) {
                            if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                isSameRecording = true;
                            } else {
                                mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                            }
                        } else {
                            mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                        }
                        if (!isSameRecording) {
                            LogUtil.d(TAG, "setEditMode: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                            if (mTimeAlbumVideoAdapter != null) {
                                mTimeAlbumVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            binding.layoutTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setVisibility(View.INVISIBLE);
            // 如果没有Data则出现不可编辑状态
            if (mTimeSceneDataList.size() > 0) {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            } else {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            }
            binding.layoutTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.llBottomMenu.setVisibility(View.GONE);

            // selectAll(false) runs before the flag flips, clearing every selection flag while the
            // adapter still draws edit mode.
            selectAll(false);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(true);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(true);
        } else { //进入编辑状态
            binding.tvRecording.setVisibility(View.GONE);
            binding.layoutTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getString(R.string.str_album_select_all));
            binding.layoutTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setText(getString(R.string.str_cancel));
            binding.llBottomMenu.setVisibility(View.VISIBLE);
            binding.tvDelete.setEnabled(false);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(false);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(false);
        }

        // The flag is flipped once at the end for both branches, and the count is reset because
        // the selection was either cleared or not yet made.
        mIsEditMode = !mIsEditMode;
        mSelectedCount = 0;
        // 设置adapter为编辑模式
        mTimeAlbumVideoAdapter.setEditMode(mIsEditMode);
    }

    /**
     * 全选或取消全选
     *
     * @param selectAll 是否全选
     */
    public void selectAll(boolean selectAll) {
        if (mTimeSceneDataList == null) {
            return;
        }
        // The count is set directly to the list size for select-all, or 0 for clear, not recounted
        // from the flags.
        mSelectedCount = selectAll ? mTimeSceneDataList.size() : 0;
        for (int i = 0; i < mTimeSceneDataList.size(); i++) {
            TimeAlbumVideoAdapter.ItemInfo itemInfo = mTimeSceneDataList.get(i);
            if (selectAll) {
                //录制中的不选中
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    itemInfo.setSelected(false);
                } else {
                    if (!itemInfo.isSelected()) {
                        itemInfo.setSelected(true);
                    }
                }
            } else {
                if (itemInfo.isSelected()) {
                    itemInfo.setSelected(false);
                }
            }
        }
        mTimeAlbumVideoAdapter.notifyDataSetChanged();

        // 更改下删除Button状态
        binding.tvDelete.setEnabled(selectAll);
    }

    // 判断选择数量改变全选按钮文字取消全选
    private void whetherSelectedAll() {
        LogUtil.d(TAG, "whetherSelectedAll: selCount=" + mSelectedCount + ", size=" + mTimeSceneDataList.size());
        // The label becomes cancel-all only when the count equals the list size, and reverts once
        // it drops below. For example, with 4 rows a count of 4 switches it and 3 switches it
        // back.
        if (mSelectedCount == mTimeSceneDataList.size()) {
            if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(this.getResources().getString(R.string.str_album_select_all))) {
                binding.layoutTopBar.tvTextLeftCommonTopBar.setText(this.getResources().getString(R.string.cance_select_all));
            }
        } else if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(this.getResources().getString(R.string.cance_select_all))) {
            binding.layoutTopBar.tvTextLeftCommonTopBar.setText(this.getResources().getString(R.string.str_album_select_all));
        }
    }

    /**
     * 删除视频
     */
    private void clickDelete() {
        // Collects the ids of selected rows in list order; with none selected it returns without a
        // dialog.
        List<String> result = new ArrayList<>();
        // 遍历列表
        for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mTimeSceneDataList) {
            if (itemInfo.isSelected()) {
                result.add(itemInfo.getTimeSceneListDataBean().getId());
            }
        }
        if (result.size() == 0) {
            return;
        }

        // The confirmation text depends on whether every shown row was picked. For example, 2 of 5
        // selected uses the count-based message with 2.
        String msg = result.size() == mTimeSceneDataList.size() ? getString(R.string.sure_delete_all_video) : getString(R.string.sure_delete_these_video, result.size());

        // 删除二次确认
        new CommonBottomDialog(this)
                .setTitleText(msg)
                .setCancelText(R.string.think_about_again)
                .setCancelTextColor(R.color.ColorGrayHeavy)
                .setConfirmText(R.string.str_delete)
                .setConfirmTextColor(R.color.ColorBlue)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // 开始删除任务
                        doDeleteTask(result);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                })
                .show();
    }

    //删除任务
    private void doDeleteTask(List<String> sceneIdList) {
        // One ctrl request with value 2 is sent per scene id, all at once. Cancelling the loading
        // dialog cancels them, and cancelled calls return before counting.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCtrlTimeBacktrackingScene();
            }
        });

        // The shared counters decide when the last reply has arrived. deletedCount grows on every
        // success or failure, deleteSuccessCount only on success, and the reply that makes
        // deletedCount equal deleteCount posts the final refresh. For example, with 3 ids and
        // replies success, failure, success, the third reply finishes with 2 successes.
        final int deleteCount = sceneIdList.size();
        final int[] deletedCount = {0};
        final int[] deleteSuccessCount = {0};
        for (String sceneId : sceneIdList) {
            OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mDeviceId, sceneId, 2, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    doOnFail(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        doOnFail(-1);
                        return;
                    }
                    String body = null;
                    if (response.body() != null) {
                        body = response.body().string();
                    }
                    LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: body=" + body);
                    //json解析
                    MrBaseResultJsonParse jsonParse = null;
                    try {
                        jsonParse = new Gson().fromJson(body, MrBaseResultJsonParse.class);
                    } catch (Exception ignored) {
                    }

                    //判断解析结果是否为空
                    if (jsonParse == null) {
                        doOnFail(-1);
                        return;
                    }
                    //返回值错误码正常
                    if (jsonParse.getCode() == 2600) {
                        // The delete callbacks run on OkHttp threads and can finish in any order.
                        // The counter updates are therefore done while holding the display list's
                        // lock, and the list edits are posted to the UI thread. The int[] holders
                        // let the anonymous callbacks change counters that all requests share.
                        final boolean isLastReply;
                        synchronized (mTimeSceneDataList) {
                            //从列表中移除已删除的场景
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                            // On the UI thread, the scene with this id is removed from the display
                            // list, and then the matching entry in mAllTimeSceneDataList is
                            // removed too.
                            for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                                if (sceneId.equals(mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId())) {
                                    mTimeSceneDataList.remove(i);
                                    for (int j = 0; j < mAllTimeSceneDataList.size(); j++) {
                                        if (sceneId.equals(mAllTimeSceneDataList.get(j).getTimeSceneListDataBean().getId())) {
                                            mAllTimeSceneDataList.remove(j);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                                }
                            });
                            //删除本地已下载的视频文件
                            int deleteState = -1;
                            // The local copy is removed through MediaStore. From Android Q it
                            // looks up the media id and deletes that content URI, ignoring
                            // RecoverableSecurityException; earlier versions delete by matching
                            // the DATA column to the path. The result is only logged, and any
                            // exception is swallowed, so a failed file delete still counts as a
                            // server success.
                            try {
                                String videoFilePath = GlobalDefines.getVideoFilePath() + File.separator + GlobalDefines.getTimeAlbumFileName(mDeviceId, sceneId);
                                if (new File(videoFilePath).exists()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        long videoId = Functions.getVideoMediaID(TimeAlbumActivity.this, videoFilePath);
                                        try {
                                            deleteState = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId), null, null);
                                        } catch (RecoverableSecurityException ignored) {
                                        }
                                    } else {
                                        deleteState = getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{videoFilePath});
                                    }
                                }
                                LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: delete=" + deleteState);
                            } catch (Exception ignored) {
                            }
                            deletedCount[0]++;
                            deleteSuccessCount[0]++;
                            LogUtil.d(TAG, "onResponse: deleteCount=" + deletedCount[0] + ", " + sceneId);
                            isLastReply = deletedCount[0] == deleteCount;
                        }
                        // The final refresh re-checks the newest scene, closes the dialog, toasts
                        // success and redraws. In edit mode an emptied list leaves edit mode;
                        // otherwise Delete stays enabled only when some request failed.
                        if (isLastReply) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dealRecordingStateRefresh();
                                    dismissLoadingDialog();
                                    showToast(R.string.str_device_list_delete_share_device_sussess);
                                    initSceneView();
                                    if (mIsEditMode) {
                                        if (mTimeSceneDataList.size() == 0) {
                                            setEditMode();
                                        } else {
                                            binding.tvDelete.setEnabled(!(deleteSuccessCount[0] == deleteCount));
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        doOnFail(jsonParse.getCode());
                    }
                }

                private void doOnFail(int errCode) {
                    // A failed reply only counts toward completion, with no toast. If it is the
                    // last reply it still triggers the refresh, so the dialog closes even when
                    // every request fails.
                    final boolean isLastReply;
                    synchronized (mTimeSceneDataList) {
                        deletedCount[0]++;
                        LogUtil.d(TAG, "doOnFail: deletedCount=" + deletedCount[0] + ", " + sceneId);
                        isLastReply = deletedCount[0] == deleteCount;
                    }
                    if (isLastReply) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dealRecordingStateRefresh();
                                dismissLoadingDialog();
                                initSceneView();
                            }
                        });
                    }
                }

                // Runs on the UI thread at the start of the posted refresh. If the newest stored
                // scene has finished recording, this puts it at the head of the display list. It
                // applies only to the "all" and "not downloaded" filters.
                private void dealRecordingStateRefresh() {
                    LogUtil.d(TAG, "dealRecordingStateRefresh() called");
                    //最新场景若已录制完成则加入显示列表
                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                        if (mAllTimeSceneDataList.size() > 0) {
                            if (!isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean())) {
                                boolean isSameRecording = false;
                                if (mTimeSceneDataList.size() > 0) {
                                    if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                        isSameRecording = true;
                                    } else {
                                        mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                                    }
                                } else {
                                    mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                                }
                                if (!isSameRecording) {
                                    LogUtil.d(TAG, "dealRecordingStateRefresh: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                                }
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * 显示或隐藏播放视频界面
     *
     * @param isShow           是否显示
     * @param isShowGoDownload 是否显示‘前往下载’
     */
    private void showOrHideDisplayLayout(boolean isShow, boolean isShowGoDownload) {
        // Opening with the go-download panel titles the bar with the scene name (empty if there is
        // none) and disables share. Opening without it enables share and leaves the title to
        // startPlay. Either way the banner and filter tabs hide, swiping is disabled and rotation
        // sensing starts.
        LogUtil.d(TAG, "showOrHideDisplayLayout() called with: isShow = [" + isShow + "], isShowGoDownload = [" + isShowGoDownload + "]");
        if (isShowGoDownload) {
            binding.llNotDownload.setVisibility(View.VISIBLE);
        } else {
            binding.llNotDownload.setVisibility(View.GONE);
        }

        if (isShow) {
            if (isShowGoDownload) {
                String name = "";
                if (mTimeSceneListDataBean != null && mTimeSceneListDataBean.getScene() != null) {
                    name = mTimeSceneListDataBean.getScene().getName();
                }
                binding.layoutTopBar.tvTextCommonTopBar.setText(name);
                //设置分享按钮不可用
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_share_dis_24);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            } else {
                //设置分享按钮可用
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_share_24);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            }
            binding.clDisplay.setVisibility(View.VISIBLE);
            binding.tvRecording.setVisibility(View.GONE);
            binding.llWorkType.setVisibility(View.GONE);

            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(false);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(false);

            //屏幕旋转
            startScreenSwitch();
        } else {
            // Closing restores the album title and the edit button state, re-checks the newest
            // stored scene the same way setEditMode does, shows the tabs, re-enables swiping and
            // stops rotation sensing.
            binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);
            // 如果没有Data则出现不可编辑状态
            if (mTimeSceneDataList.size() > 0) {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            } else {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            }
            binding.clDisplay.setVisibility(View.GONE);

            if (mAllTimeSceneDataList.size() > 0) {
                boolean isRecording = isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean());
                if (isRecording) {
                    binding.tvRecording.setVisibility(View.VISIBLE);
                } else {
                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
                        //录制完成的最新场景加入显示列表
                        boolean isSameRecording = false;
                        if (mTimeSceneDataList.size() > 0) {
                            if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                isSameRecording = true;
                            } else {
                                mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                            }
                        } else {
                            mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                        }
                        if (!isSameRecording) {
                            LogUtil.d(TAG, "showOrHideDisplayLayout: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                            if (mTimeAlbumVideoAdapter != null) {
                                mTimeAlbumVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            binding.llWorkType.setVisibility(View.VISIBLE);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(true);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(true);

            //取消屏幕旋转
            stopScreenSwitch();
        }
    }

    /**
     * 初始化播放器
     */
    private void initFilePlayer() {
        // Creating the player happens only once, so onStart and onActivityResult can both call
        // this safely after goDownloadWork nulled it. The fisheye view is added to flDisplay, and
        // passing the activity handler routes player messages to handleMessage.
        if (mNVFilePlayer != null) {
            return;
        }
        mNVFilePlayer = new NVFilePlayer(this);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setStretch(true);
        glFisheyeView.setMode(13);
        mNVFilePlayer.setGlFishView(glFisheyeView);
        binding.flDisplay.addView(mNVFilePlayer.getGLFisheyeView());
        mNVFilePlayer.GetHandler(mBaseActivityHandler);
        mNVFilePlayer.setHWDecodeStatus(false, false);
        mNVFilePlayer.EnableRender();
        //播放时间回调
        mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long l) {
                LogUtil.d(TAG, "setTime() called with: time = [" + l + "]");
                // The callback runs off the UI thread. Updates closer than 1000 to the last shown
                // time are skipped. For example, after startPlay resets it to 0, a time of 500 is
                // skipped and 1200 shows "00:01" before the total.
                if (Math.abs(l - mLastPlayTime) < 1000) {
                    return;
                }
                mLastPlayTime = l;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvProgress.setText(getStrDuration((int) l) + "/" + mStrDuration);
                    }
                });
            }

            @Override
            public void onReceiveFinishMSG(int i) {

            }
        });
        //实现点击播放时隐藏与显示底部菜单的手势监听器
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (binding.llPlayBottomMenu.getVisibility() == View.VISIBLE) {
                    showOrHidePlayBottomMenu(false);
                } else {
                    showOrHidePlayBottomMenu(true);
                }
                return false;
            }
        });
        //播放时隐藏与显示底部菜单的手势监听器
        glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == glFisheyeView) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        //播放进度条状态
        binding.seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses a running player, but not one the user had already paused;
                // mIsPause is left unchanged so the release knows which case applied.
                mIsSeekBarTracking = true;
                if (mNVFilePlayer != null) {
                    if (mIsPlaying) {
                        if (!mIsPause) {
                            mNVFilePlayer.pausePlay();
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the player seeks to the bar's progress value, then resumes only if it
                // was running before the drag.
                if (mNVFilePlayer != null) {
                    if (mIsPlaying) {
                        mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                        if (!mIsPause) {
                            mNVFilePlayer.resumePlay();
                        }
                    }
                }
                // 延迟后再恢复进度条的更新
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsSeekBarTracking = false;
                    }
                }, 600);
            }
        });
    }

    /**
     * 开始播放
     *
     * @param file     播放的文件信息
     * @param duration 播放的时长(毫秒),-1代表未知,按需获取
     */
    private void startPlay(String file, int duration) {
        LogUtil.d(TAG, "startPlay() called with: filePath = [" + file + "], duration = [" + duration + "]");
        // A null path or a missing file returns before any state changes, so the current player
        // and views are untouched.
        if (file == null) {
            return;
        }
        if (!new File(file).exists()) {
            return;
        }
        // Any running playback is stopped first so StartPlay always begins from a clean player.
        if (mNVFilePlayer != null) {
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
        }
        mIsPlaying = true;
        mIsPause = false;
        binding.ibtPlayCenter.setVisibility(View.GONE);
        binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
        mLastPlayTime = 0;

        String name = "";
        if (mTimeSceneListDataBean != null && mTimeSceneListDataBean.getScene() != null) {
            name = mTimeSceneListDataBean.getScene().getName();
        }
        // A -1 duration is read from the file's metadata; if that fails it stays -1 and
        // getStrDuration shows "00:00" as the total.
        if (duration == -1) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                //设置文件路径
                media.setDataSource(file);
                duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception ignored) {
            }
            try { media.release(); } catch (Exception ignored) { }
        }
        mStrDuration = getStrDuration(duration);
        binding.layoutTopBar.tvTextCommonTopBar.setText(name);
        binding.ibtPlay.setSelected(true);
        binding.seekBarProgress.setProgress(0);
        binding.tvProgress.setText("00:00" + "/" + mStrDuration);

        // The display area is shown before StartPlay, and showing the bottom menu also starts its
        // auto-hide timer. Keeping the screen on lasts until stopPlay clears it.
        showOrHideDisplayLayout(true, false);
        if (mNVFilePlayer != null) {
            mNVFilePlayer.StartPlay(0, file, false);
        }
        showOrHidePlayBottomMenu(true);
        binding.getRoot().setKeepScreenOn(true);
    }

    /**
     * 重开播放
     */
    private void resumePlay() {
        LogUtil.d(TAG, "resumePlay() called");
        // Does nothing unless playback was started, which is why onStart can call it
        // unconditionally.
        if (!mIsPlaying) {
            return;
        }
        mIsPause = false;
        if (mNVFilePlayer != null) {
            mNVFilePlayer.resumePlay();
        }
        binding.ibtPlay.setSelected(true);
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        LogUtil.d(TAG, "pausePlay() called");
        // Like resumePlay, only acts on started playback. The player is paused rather than
        // stopped, so position is kept.
        if (!mIsPlaying) {
            return;
        }
        mIsPause = true;
        if (mNVFilePlayer != null) {
            mNVFilePlayer.pausePlay();
        }
        binding.ibtPlay.setSelected(false);
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        // The view reset runs even when nothing was playing: the center play button returns,
        // progress goes to 0 and the menu hides with its timer cancelled.
        if (mNVFilePlayer != null) {
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
        }
        mIsPlaying = false;
        mIsPause = false;
        binding.ibtPlayCenter.setVisibility(View.VISIBLE);
        binding.pbPlayProgressbar.setVisibility(View.GONE);
        binding.ibtPlay.setSelected(false);
        binding.seekBarProgress.setProgress(0);
        binding.tvProgress.setText("00:00" + "/" + mStrDuration);
        showOrHidePlayBottomMenu(false);
        binding.getRoot().setKeepScreenOn(false);
    }

    /**
     * 获取播放时间
     */
    private String getStrDuration(int time) {
        LogUtil.d(TAG, "getStrDuration() called with: duration = [" + time + "]");
        // Converts milliseconds to minutes and seconds, each padded to two digits; negative input
        // gives "00:00". For example, 125000 becomes 125 s, 2 min 5 s, "02:05". Minutes are not
        // wrapped into hours, so 3723000 gives "62:03".
        if (time < 0) {
            return "00:00";
        }

        String sm, ss;
        int allSecond = time / 1000;
        int min = allSecond / 60;
        int sec = allSecond % 60;

        if (min > 9) {
            sm = min + "";
        } else {
            sm = "0" + min;
        }

        if (sec > 9) {
            ss = sec + "";
        } else {
            ss = "0" + sec;
        }

        return sm + ":" + ss;
    }

    /**
     * Created once on first use, so removeCallbacks can find the same instance that postDelayed
     * queued. It skips work if the activity is finishing.
     */
    private Runnable mHidePlayBottomMenuRunnable;

    //隐藏或显示播放底部菜单
    private void showOrHidePlayBottomMenu(boolean isShow) {
        if (mHidePlayBottomMenuRunnable == null) {
            mHidePlayBottomMenuRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (binding == null) {
                        return;
                    }
                    binding.llPlayBottomMenu.setVisibility(View.GONE);
                }
            };
        }
        // Showing the menu schedules a hide after 5000; hiding it cancels that pending hide.
        if (isShow) {
            binding.llPlayBottomMenu.setVisibility(View.VISIBLE);
            mBaseActivityHandler.postDelayed(mHidePlayBottomMenuRunnable, 5000);
        } else {
            binding.llPlayBottomMenu.setVisibility(View.GONE);
            mBaseActivityHandler.removeCallbacks(mHidePlayBottomMenuRunnable);
        }
    }

    private void initScreenSwitch() {
        // Created once in onCreate. The start and stop helpers below do nothing when it is null,
        // for instance when onCreate returned before reaching this call.
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    private void portrait(boolean portrait) {
        // Portrait shows the top bar and list and gives the display a 16:9 ratio with zero width
        // and height so constraints size it. Landscape hides them and makes the display fill the
        // parent. The full-screen button's selected state tracks landscape.
        mIsPortrait = portrait;
        if (portrait) {
            binding.layoutTopBar.getRoot().setVisibility(View.VISIBLE);
            binding.swipeToLoadLayoutTimeAlbum.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clDisplay.getLayoutParams();
            layoutParams.dimensionRatio = "16:9";
            layoutParams.width = 0;
            layoutParams.height = 0;
            binding.clDisplay.setLayoutParams(layoutParams);

            binding.ibtFullScreen.setSelected(false);
        } else {
            binding.layoutTopBar.getRoot().setVisibility(View.GONE);
            binding.swipeToLoadLayoutTimeAlbum.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clDisplay.getLayoutParams();
            layoutParams.dimensionRatio = "";
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.clDisplay.setLayoutParams(layoutParams);

            binding.ibtFullScreen.setSelected(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape change the layout; any other orientation value leaves it as
        // is.
        System.gc();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    private void goDownloadWork() {
        // Needs a scene opened from the list. The player is stopped, released, removed from
        // flDisplay and nulled so initFilePlayer can build a fresh one on return, and the download
        // screen is started for a result.
        if (mTimeSceneListDataBean == null) {
            return;
        }
        mIsGoToDownloadPage = true;
        //释放播放器
        stopPlay();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
            binding.flDisplay.removeView(mNVFilePlayer.getGLFisheyeView());
            mNVFilePlayer = null;
        }
        TimeAlbumDownloadSettingActivity.actionStartForResult(this, REQUEST_CODE_DOWNLOAD, mTimeSceneListDataBean);
    }

    private void changeSelectWorkType(int selectWorkType) {
        // The display list is rebuilt from mAllTimeSceneDataList, always skipping recording
        // scenes. Downloaded keeps scenes whose local file exists, not-downloaded keeps the rest,
        // and all keeps everything. With no storage path, downloaded ends up empty and
        // not-downloaded gets every finished scene.
        mCurrentWorkType = selectWorkType;
        binding.tvWorkAll.setSelected(mCurrentWorkType == WORK_TYPE_ALL);
        binding.tvWorkDownloaded.setSelected(mCurrentWorkType == WORK_TYPE_DOWNLOADED);
        binding.tvWorkNotDownload.setSelected(mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD);

        if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) {
            //仅显示已下载
            mTimeSceneDataList.clear();
            //视频存储路径
            String sdcardPath = GlobalDefines.getVideoFilePath();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                boolean isContains = false;
                File file = null;
                if (sdcardPath != null) {
                    String filePath = sdcardPath + File.separator + GlobalDefines.getTimeAlbumFileName(itemInfo.getTimeSceneListDataBean().getDid(), itemInfo.getTimeSceneListDataBean().getId());
                    file = new File(filePath);
                }
                if (file != null && file.exists()) {
                    isContains = true;
                }
                if (isContains) {
                    mTimeSceneDataList.add(itemInfo);
                }
            }
        } else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) {
            //仅显示未下载
            mTimeSceneDataList.clear();
            //视频存储路径
            String sdcardPath = GlobalDefines.getVideoFilePath();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                boolean isContains = false;
                File file = null;
                if (sdcardPath != null) {
                    String filePath = sdcardPath + File.separator + GlobalDefines.getTimeAlbumFileName(itemInfo.getTimeSceneListDataBean().getDid(), itemInfo.getTimeSceneListDataBean().getId());
                    file = new File(filePath);
                }
                if (file != null && file.exists()) {
                    isContains = true;
                }
                if (!isContains) {
                    mTimeSceneDataList.add(itemInfo);
                }
            }
        } else {
            //显示所有数据
            mTimeSceneDataList.clear();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                mTimeSceneDataList.add(itemInfo);
            }
        }
        // The highlight is moved to wherever the opened scene now sits, matched by id. For
        // example, if it was at 2 and the new list is two rows with it second, the search sets 1.
        // If it is not in the list, or no scene was opened, the position is -1.
        if (mTimeSceneListDataBean != null) {
            if (mCurrentSelectedPosition < 0 || mCurrentSelectedPosition >= mTimeSceneDataList.size()) {
                mCurrentSelectedPosition = -1;
                for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                    if (mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId().equals(mTimeSceneListDataBean.getId())) {
                        mCurrentSelectedPosition = i;
                        break;
                    }
                }
            } else if (!mTimeSceneListDataBean.getId().equals(mTimeSceneDataList.get(mCurrentSelectedPosition).getTimeSceneListDataBean().getId())) {
                mCurrentSelectedPosition = -1;
                for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                    if (mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId().equals(mTimeSceneListDataBean.getId())) {
                        mCurrentSelectedPosition = i;
                        break;
                    }
                }
            }
        } else {
            mCurrentSelectedPosition = -1;
        }
        initSceneView();
    }
}
