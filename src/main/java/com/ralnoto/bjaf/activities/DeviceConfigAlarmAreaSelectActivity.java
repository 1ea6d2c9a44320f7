/*
 * Shows the device's live video under a grid of cells and lets the user mark each cell as an alarm
 * area (1) or not (0) by tapping, dragging, clearing or selecting all. The grid size comes from
 * the launching intent and is written into static fields of
 * DeviceConfigSettingAlarmSettingFragment, and the cells start as a copy of that fragment's static
 * sLocalAreaArray. Edits stay in a private list until confirm copies them back and raises
 * DeviceConfigSettingActivity.sIsModify; going back drops them. Playback starts on each resume and
 * stops on each pause, and mIsPlaying plus per-type play counters let the session-refresh callback
 * stop retrying.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.SelectAreaAdapter;
import com.ralnoto.bjaf.databinding.ActivityConfigSelectAlarmAreaBinding;
import com.ralnoto.bjaf.fragments.DeviceConfigSettingAlarmSettingFragment;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Also registered as the touch listener of the video view, so onTouch below receives that view's
 * events.
 */
public class DeviceConfigAlarmAreaSelectActivity extends BaseActivity<ActivityConfigSelectAlarmAreaBinding> implements View.OnTouchListener {
    private static final String KEY_LOGIN_HANDLE = "loginHandle";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_AREA_COLUMNS = "area_columns";
    private static final String KEY_AREA_ROWS = "area_rows";
    private static final String TAG = "DeviceConfigAlarmAreaSelectActivity";
    /**
     * Created in initPlayer, released and nulled in onDestroy; the lifecycle methods null-check it
     * because of that.
     */
    private HSMediaPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;

    /**
     * 播放模式
     */
    private int mPlayMode = 13;

    /**
     * 码流类型，全景设备为1，否则为0
     */
    private int mStreamType = 0;
    /**
     * Passed to startPlayEX as its voice flag; nothing in this class changes it from false.
     */
    private boolean mIsPlayVoice = false;
    private DeviceInfo mDeviceInfo;
    private SelectAreaAdapter mAdapter;
    /**
     * Working copy of the cell states, one Integer per cell in grid order, 1 for selected and 0
     * for not; it is edited in place with remove(i) followed by add(i, v), so its length never
     * changes.
     */
    private ArrayList<Integer> mAlarmAreaList;
    /**
     * Drag mode chosen on ACTION_DOWN: false means a drag marks cells as selected, true means a
     * drag clears them.
     */
    private boolean mIsCheck = false;
    /**
     * Kept in step with the list by changeSelectBtn and read by the select-all button to decide
     * between clearing and filling every cell.
     */
    private boolean isSelectedAll = false;
    private boolean isEmpty = false;
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * 是否是双通道设备
     */
    private boolean mIsDoubleChannelMode = false;
    //设备型号是否是双通道拼接
    private boolean mIsDevSpliceDoubleChannel = true;
    /**
     * Set true by startPlay and false by stopPlay; the session-refresh loops in initPlayer run
     * only while it stays true.
     */
    private boolean mIsPlaying;
    private int mDeviceID;
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    /**
     * Counters bumped through getPlayID; a loop that saved one value can compare it later to tell
     * whether a newer request has started.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    /**
     * Packs both parcelable objects into a nested bundle under "msgData" and the id and grid size
     * as plain int extras; doInOnCreateMethod reads them back with the same keys.
     */
    public static void actionStart(Context context, int deviceID, LoginHandle loginHandle, int alarmAreaColumns, int alarmAreaRows, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceConfigAlarmAreaSelectActivity.class);
        LogUtil.e(TAG, "mAlarmAreaColumns: " + alarmAreaColumns + ", mAlarmAreaRows = " + alarmAreaRows);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_AREA_COLUMNS, alarmAreaColumns);
        intent.putExtra(KEY_AREA_ROWS, alarmAreaRows);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        GlobalDefines.sIsGoToAlarmAreaSetting = true;
        setStatusBarColor(R.color.ColorBackInvariant);
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_alarm_area));

        // Order matters here: the login handle and channel flags must be read before initPlayer
        // uses them, and the grid size must be stored before initAlarmAreaView builds the grid.
        Intent intent1 = getIntent();
        if (intent1 != null) {
            Bundle bundle = intent1.getBundleExtra("msgData");
            if (bundle != null) {
                mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                if (mLoginHandle != null) {
                    // These two flags decide the view layout in initPlayer and the channel
                    // arguments passed to startPlayEX.
                    mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType());//是否是双通道设备
                    mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());//是否是双通道拼接型号设备
                }

            }
            mDeviceID = intent1.getIntExtra(KEY_DEVICE_ID, 0);
            // Missing extras fall back to a grid of 8 columns by 4 rows, so a default grid has 32
            // cells.
            DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns = intent1.getIntExtra(KEY_AREA_COLUMNS, 8);
            DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows = intent1.getIntExtra(KEY_AREA_ROWS, 4);
            LogUtil.i(TAG, "sAlarmAreaColumns := " + DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns);
            LogUtil.i(TAG, "sAlarmAreaRows := " + DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows);
        }

        initPlayer();
        initAlarmAreaView();

        // Runs after the list exists so the select-all and confirm buttons match the starting
        // selection, for example confirm disabled when every loaded cell is 0.
        changeSelectBtn();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_clear, R.id.tv_select_all, R.id.tv_confirm};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            // Sets each of the rows × columns cells to 0 in place; this expects the list to hold
            // at least that many entries, or remove throws IndexOutOfBoundsException.
            case R.id.tv_clear://清空
                for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                    mAlarmAreaList.remove(i);
                    mAlarmAreaList.add(i, 0);
                }
                mAdapter.notifyDataSetChanged();
                changeSelectBtn();
                break;
            case R.id.tv_select_all://全选
                // isSelectedAll was set by the last changeSelectBtn, so the same button clears
                // everything when all cells are selected and fills everything otherwise.
                if (isSelectedAll) {
                    for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                        mAlarmAreaList.remove(i);
                        mAlarmAreaList.add(i, 0);
                    }
                } else {
                    for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                        mAlarmAreaList.remove(i);
                        mAlarmAreaList.add(i, 1);
                    }
                }

                // notifyDataSetChanged redraws the cells from the list, and changeSelectBtn then
                // flips the select-all label and the confirm state to match.
                mAdapter.notifyDataSetChanged();
                changeSelectBtn();
                break;
            case R.id.tv_confirm://确定
                // Writes the edits back only here; the back button and top-bar back leave the
                // shared list untouched.
                saveAreaSelected();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view is resumed before playback restarts, so frames have a live surface to render
        // into.
        if (mPanoPlayer != null)
            mPanoPlayer.getGLFisheyeView().onResume();
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses rendering first, then stopPlay clears mIsPlaying, which ends any session-refresh
        // loop still running.
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null)
            mPanoPlayer.getGLFisheyeView().onPause();
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // Releasing here, not in onPause, keeps one player across pause and resume cycles; nulling
        // it makes later null checks skip it.
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mPanoPlayer.getGLFisheyeView()) {

        }
        return false;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {
            // 开始播放/重连/重启设备，显示进度
            if (binding.playerProgressbar.getVisibility() == View.GONE) {
                binding.playerProgressbar.setVisibility(View.VISIBLE);
            }
        } else if (msg.arg1 == 0) {
            // 结束播放/结束重连/结束重启设备，隐藏进度
            binding.playerProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds the player, picks a one- or two-channel fisheye view, adds it to the container
        // and wires the handler and session callback; startPlay relies on all of this being done
        // first.
        mPanoPlayer = new HSMediaPlayer(this, false);
        mStreamType = GlobalDefines.isPanoramicDevice(mLoginHandle) ? 1 : 0;
        LogUtil.i(TAG, "run: initPlayer -> mStreamType: " + mStreamType);
        GLFisheyeView mPanoView;
        // A double-channel device gets a view built for two positions, with both turned on; a
        // single-channel device gets the default view in mPlayMode.
        if (mIsDoubleChannelMode) {
            mPanoView = new GLFisheyeView(this, 1, 2);
            mPanoView.setPositionON(0, true);
            mPanoView.setPositionON(1, true);
            mPanoView.setDisplayMode(2);
            mPanoView.setMode(14);
            mPanoView.setDoulChannelMode(mIsDoubleChannelMode, 0);
        } else {
            mPanoView = new GLFisheyeView(this);
            mPanoView.setMode(mPlayMode);
        }
        mPanoView.setOnTouchListener(this);
        mPanoPlayer.setGlFishView(mPanoView);
        binding.flSelectAlarmAreaPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());

        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false); //是否开启IOT，是否硬解码

        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Selects window 0, the index startPlay later reads back through
        // Player.CurrentSelPlayer().
        Player.SelectWindow(0);

        //判断session过期并刷新session(开始播放)
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();
                // Bumps the replay counter and keeps its new value; each pass compares against it,
                // so a later bump by another call ends this loop.
                int currentPlayID = getPlayID(PLAY_TYPE_REPLAY, true);
                int count = 0;
                while (mIsPlaying) {
                    if (currentPlayID != getPlayID(PLAY_TYPE_REPLAY, false)) {
                        break;
                    }
                    // count++ < 20 allows passes with count 0 through 19, so at most 20 exchange
                    // attempts before giving up.
                    if (count++ < 20) {
                        if (mDeviceInfo == null) {
                            break;
                        }
                        // LAN mode exchanges keys directly with the device by IP, port and
                        // password; otherwise the exchange goes over HTTPS using the access token
                        // and the stored pKey with a 30000 ms timeout.
                        if (mDeviceInfo.isLanPassMode()) {
                            KeyExchangeLanResult lanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                            if (lanResult != null && lanResult.getResult() == 256) {//开始播放刷新session（Lan）
                                if (mLoginHandle != null) {
                                    // The new sid and key are stored on the login handle as well,
                                    // so later requests through that handle use the refreshed
                                    // session.
                                    mLoginHandle.setSid(lanResult.getSid());
                                    mLoginHandle.setsKey(lanResult.getsKey());
                                }
                                if (mPanoPlayer != null) {
                                    mPanoPlayer.refreshSession(playWnd, playType, did, lanResult.getSid(), lanResult.getsKey());
                                }
                                break;
                            }
                        } else {
                            KeyExchangeHttpsResult httpResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                            if (httpResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(httpResult.getSid());
                                    mLoginHandle.setsKey(httpResult.getsKey());
                                }
                                if (mPanoPlayer != null) {//开始播放刷新session（Https）
                                    mPanoPlayer.refreshSessionHandle(playWnd, playType, did, httpResult.getSid(), httpResult.getsKey());
                                }
                                break;
                            } else if (httpResult.getResult() == 1103) {
                                // pKey 无效时重新获取设备的 pKey
                                while (mIsPlaying) {
                                    if (currentPlayID != getPlayID(PLAY_TYPE_REPLAY, false)) {
                                        break;
                                    }
                                    if (mDeviceInfo == null) {
                                        break;
                                    }
                                    // A one-element array so the anonymous callback can set a flag
                                    // that this method reads after waiting.
                                    boolean[] isCanBreak = {false};
                                    OkHttpUtils.getDevicePKey(did, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (devicePKey != null) {
                                                // A parsed pKey is written to the database and to
                                                // mDeviceInfo, so the next outer pass retries the
                                                // HTTPS exchange with it.
                                                LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, devicePKey));
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(devicePKey);
                                                }
                                                isCanBreak[0] = true;
                                            }
                                            // Called on both success and failure so waitLock below
                                            // returns without running out its timeout.
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    // Waits up to 30000 ms for either callback; if neither answers
                                    // in time the loop retries, or exits if playback has stopped.
                                    lockObj.waitLock(30000L);
                                    if (isCanBreak[0]) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Set before any player call so a session-expired callback during startup already sees
        // playback as active.
        mIsPlaying = true;//标记为正在播放
        if (mPanoPlayer != null) {
            // Both capture sizes are reset to 0 before each start.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true); // 播放按钮状态（播放 or 暂停）， 相对播放窗口Index
            mPanoPlayer.EnableRender();// 允许进行渲染（绘制）播放画面
            //开始播放
            mPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel, mLoginHandle);
            mPanoPlayer.playAudio();// 开启声音
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        mIsPlaying = false;//标记为停止播放
        // Bumps the live counter; the session callback instead checks mIsPlaying, which was just
        // cleared, and the replay counter.
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mPanoPlayer != null) {
            mPanoPlayer.stopPlay();
        }
    }

    /**
     * 初始化区域选择列表
     */
    private void initAlarmAreaView() {

        // The column count fixes the grid width; rows are handed to the adapter, so cell i sits at
        // row i / columns and column i % columns.
        binding.lgvSelectAlarmArea.setNumColumns(DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns);
        if (mIsDoubleChannelMode) {
            binding.lgvSelectAlarmArea.setIsGunBallMode(true);
            binding.lgvSelectAlarmArea.setVerticalSpacing(0);
            binding.lgvSelectAlarmArea.setHorizontalSpacing(0);
        }
        mAlarmAreaList = new ArrayList<>();
        LogUtil.e(TAG, "DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray: " + DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.size());


        // Copies the shared states so edits can be dropped on back and compared with the originals
        // in saveAreaSelected.
        mAlarmAreaList.addAll(DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray);

        LogUtil.e(TAG, "DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray: " + mAlarmAreaList.size());
        mAdapter = new SelectAreaAdapter(binding.lgvSelectAlarmArea, this, mAlarmAreaList, DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows);
        binding.lgvSelectAlarmArea.setAdapter(mAdapter);
        // Consumes down and move events so the whole drag reaches this listener, and any other
        // action refreshes the buttons and returns false.
        binding.lgvSelectAlarmArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://点击时，选择逻辑，按照第一个格子的选择状态来决定整个滑动的选择状态，使用mIsCheck标记选择还是取消选择
                        float downX = event.getX();
                        float downY = event.getY();
                        // pointToPosition returns -1 when the touch misses every cell; then
                        // nothing is toggled and mIsCheck keeps its last value.
                        int clickPosition = binding.lgvSelectAlarmArea.pointToPosition((int) downX, (int) downY);
                        if (clickPosition == -1) {
                            break;
                        }
                        // The first cell touched flips its state and sets the drag mode: starting
                        // on an unselected cell makes the drag select, starting on a selected one
                        // makes it clear.
                        if (mAlarmAreaList.get(clickPosition) == 0) {//未选择
                            mIsCheck = false;
                            mAlarmAreaList.remove(clickPosition);
                            mAlarmAreaList.add(clickPosition, 1);
                            binding.lgvSelectAlarmArea.getChildAt(clickPosition).setBackgroundColor(Color.parseColor("#ff0000"));
                            // 255 * 20 / 100 is 51 in integer math, about 20% opacity; cleared
                            // cells use an alpha of 20.
                            binding.lgvSelectAlarmArea.getChildAt(clickPosition).getBackground().setAlpha(255 * 20 / 100);
                        } else {
                            mIsCheck = true;
                            mAlarmAreaList.remove(clickPosition);
                            mAlarmAreaList.add(clickPosition, 0);
                            binding.lgvSelectAlarmArea.getChildAt(clickPosition).setBackgroundColor(Color.parseColor("#000000"));
                            binding.lgvSelectAlarmArea.getChildAt(clickPosition).getBackground().setAlpha(20);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();

                        if (!mIsCheck) {
                            // Tests the finger against the hit rectangle of every child and sets
                            // each cell it covers, so cells already in the target state stay as
                            // they are.
                            for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                                Rect InFrameRect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(InFrameRect);
                                if (InFrameRect.contains((int) x, (int) y)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 1);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#ff0000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(255 * 20 / 100);
                                }
                            }
                        } else {
                            for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                                Rect InFrameRect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(InFrameRect);
                                if (InFrameRect.contains((int) x, (int) y)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 0);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(Color.parseColor("#000000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().setAlpha(20);
                                }
                            }
                        }

                        break;
                    default:
                        // Reached on ACTION_UP, ACTION_CANCEL and other actions, so the buttons
                        // update once when the gesture ends rather than on each move.
                        changeSelectBtn();
                        return false;
                }
                return true;
            }
        });

        if (mIsDoubleChannelMode) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            // The "h," prefix makes ConstraintLayout derive the height from the width at a 16:18
            // ratio for the two-channel layout.
            layoutParams.dimensionRatio = "h,16:18";
            binding.rlAlarmAreaContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 改变按钮样式
     */
    private void changeSelectBtn() {
        // Counts cells equal to 1; any other value counts as unselected.
        int selectedSize = 0;
        for (int i = 0; i < mAlarmAreaList.size(); i++) {
            if (mAlarmAreaList.get(i) == 1) {
                selectedSize++;
            }
        }
        LogUtil.e(TAG, "run: changeSelectBtn -> selectedSize = " + selectedSize + ", mAlarmAreaList.size = " + mAlarmAreaList.size());
        // An empty list also matches here, with 0 selected out of 0, so it reads as all selected
        // while confirm is disabled below.
        if (selectedSize == mAlarmAreaList.size()) {//全选
            isSelectedAll = true;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_null));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_noselectall, 0, 0);
            }
        } else {//未全选
            isSelectedAll = false;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_all));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_selectall, 0, 0);
            }
        }
        // Confirm is disabled when nothing is selected, so saveAreaSelected always runs with at
        // least one cell set.
        if (selectedSize == 0) {//没有选择区域
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm_dis, 0, 0);
                binding.tvConfirm.setEnabled(false);
            }
        } else {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm, 0, 0);
                binding.tvConfirm.setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Leaves without touching sLocalAreaArray, so unsaved edits are lost.
        LogUtil.e(TAG, "run: onBackPreseed -> mAlarmAreaList.size = " + mAlarmAreaList.size());
        super.onBackPressed();
    }

    /**
     * 保存选择的区域
     */
    private void saveAreaSelected() {
        //当选择的区域列表无变化时，不修改区域选择
        if (mAlarmAreaList.size() == DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.size()) {
            boolean isChanged = false;
            for (int i = 0; i < mAlarmAreaList.size(); i++) {
                LogUtil.e(TAG, "run: mAlarmAreaList.get(i) = " + mAlarmAreaList.get(i) + " ,DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i) = " + DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i));
                if (!mAlarmAreaList.get(i).equals(DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i))) {
                    isChanged = true;
                    break;
                }
            }

            // Only a real difference rewrites the shared list and sets sIsModify, so confirming an
            // unchanged grid leaves the settings screen's modified flag as it was.
            if (isChanged) {//改变了，进行设置 更新界面
                DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.clear();
                DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.addAll(mAlarmAreaList);
                DeviceConfigSettingActivity.sIsModify = true;
            }
        } else {//长度有变化，进行设置 更新界面
            // A different length is always treated as a change, and the shared list is replaced in
            // full.
            DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.clear();
            DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.addAll(mAlarmAreaList);
            DeviceConfigSettingActivity.sIsModify = true;
        }
        // Closes in both cases, returning to the screen that reads the shared list.
        finish();
    }

    /**
     * 获取当前的请求ID，add为true时先自增
     */
    private int getPlayID(int playType, boolean add) {
        int playID = 0;
        if (playType == PLAY_TYPE_LIVE) {
            if (add) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (add) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (add) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }
}
