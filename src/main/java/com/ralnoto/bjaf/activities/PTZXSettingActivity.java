/*
 * Plays a live fisheye stream from a logged-in device and lets the user store PTZX preset
 * positions, each with a thumbnail, in a three-column grid. onCreate reads the login handle and
 * device info from the intent, then builds the player view, the preset grid and the pan/tilt touch
 * buttons. onResume starts playback and a polling thread that sends PTZ move commands while a
 * direction button is held; onPause stops both. Tapping a preset starts YzwSetThread, which calls
 * setPTZXLocation and posts message 10112; the handler then takes a scaled screenshot and saves it
 * through DeviceManager. Background loops are cancelled by incrementing generation counters that
 * they compare against on each pass.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.PresetAdapter;
import com.ralnoto.bjaf.databinding.ActivityPtzxSettingBinding;
import com.ralnoto.bjaf.entities.PresetAdapterInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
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
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 反鱼眼预点位设置
 */
public class PTZXSettingActivity extends BaseActivity<ActivityPtzxSettingBinding> {
    private static final String TAG = "PTZXSettingActivity";
    public static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_DEVICE_INFO = "device_info";
    /**
     * Supplies the device ID, preset count, PTZ type and video splicing mode; its sid and sKey are
     * overwritten when a session-expiry key exchange succeeds.
     */
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    /**
     * Generation counter for preset saves: setYzwLocation and stopSetYzwLocation each increment
     * it, and a YzwSetThread posts its result only if the value still equals the one it was built
     * with, so results of cancelled or superseded saves are dropped.
     */
    private int mYzwSetThreadID;
    private PresetAdapter mPresetAdapter;
    /**
     * Holds one entry per preset slot, indexed 0..nPTZXCount-1; the same list is given to the
     * adapter and to DeviceManager.updateYzwInfo.
     */
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private int mStreamType = 0;// 播放的码流类型，1：子码流 0：主码流
    private HSMediaPlayer mNVPanoPlayer;
    /**
     * Read by the session-expiry retry loops, which stop as soon as it turns false.
     */
    private boolean mIsPlaying;
    private int mPlayMode = 13; // 预览模式
    private boolean mIsPlayVoice = false; // 是否播放声音

    /**
     * Returns false and starts nothing when context or loginHandle is null; deviceInfo may be
     * null, but then the session-expiry handler returns without retrying.
     */
    public static boolean actionStart(Context context, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        if (context == null || loginHandle == null) {
            return false;
        }
        Intent intent = new Intent(context, PTZXSettingActivity.class);
        // The cast selects the putExtra(String, Parcelable) overload, matching the
        // getParcelableExtra read in doInOnCreateMethod.
        intent.putExtra(KEY_LOGIN_HANDLE, (Parcelable) loginHandle);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mLoginHandle = intent.getParcelableExtra(KEY_LOGIN_HANDLE);
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            if (mLoginHandle != null) {
                // Without a login handle both flags keep their field defaults: false for double
                // channel and true for splice.
                mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
            }
        }
        binding.layoutCommentTopBar.tvTextCommonTopBar.setText(R.string.ptzx_cruise_set_ptzx);
        initPlayer();
        initPtzxRecyclerView();
        initYTListener();
        initYtControlView();

        if (mIsDoubleChannelMode) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.flVideo.getLayoutParams();
            // The "h," prefix makes the height follow the width, giving double-channel video a
            // taller 16:18 box.
            params.dimensionRatio = "h,16:18";
            binding.flVideo.setLayoutParams(params);
        }
    }

    @Override
    protected void onClicked(View v) {
        // Returns early whenever CanClickUtil.isCanClick(200) reports false, so rapid repeated
        // taps on the back button are ignored.
        if (!CanClickUtil.isCanClick(200)) {
            return;
        }
        if (v.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Playback and the PTZ polling thread restart on every resume, because onPause ends both.
        super.onResume();
        startPlay();
        startPTZControlThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Incrementing the generation makes the running polling loop exit at its next check,
        // within one 50 ms or 200 ms sleep.
        stopPTZControlThread();

        stopPlay();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1010: // 播放加载状态
                // arg1 1 shows the progress bar and 0 hides it; any other value leaves it
                // unchanged.
                if (msg.arg1 == 1) {
                    binding.pbPlay.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlay.setVisibility(View.GONE);
                }
                break;
            case 10112: // 预点位设置结果
                // arg1 is the setPTZXLocation result, and only 256 is handled as success; in that
                // case arg2 carries the preset index.
                if (msg.arg1 == 256) {
                    int position = msg.arg2;
                    // The screenshot is taken on the main thread only after setPTZXLocation
                    // returned 256; a null bitmap leaves isSuccess false and ends in the failure
                    // toast.
                    Bitmap bitmap = getPTZXImage();
                    LogUtil.d(TAG, "handleMessage: " + position + " " + bitmap);
                    boolean isSuccess = false;
                    if (bitmap != null) {
                        isSuccess = DeviceManager.getInstance().updateYzwInfo(mLoginHandle.getnDeviceID(), position, bitmap, mPresetAdapterInfoList);
                    }
                    // Increments the save generation and closes the loading dialog before the
                    // toast, on success and failure alike.
                    stopSetYzwLocation();
                    if (isSuccess) {
                        showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                        if (mPresetAdapter != null) {
                            // The preset ID from arg2 is used directly as the adapter position.
                            mPresetAdapter.notifyItemChanged(position);
                        }
                    } else {
                        showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }

                } else {
                    stopSetYzwLocation();
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the player after release makes the null checks in the background threads skip
        // it.
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
    }

    private void initPlayer() {
        // The fisheye view must be attached with setGlFishView before it is added to the layout,
        // and SetContext must run before startPlay in onResume.
        mNVPanoPlayer = new HSMediaPlayer(this, false);
        //创建GLFisheyeView，mode动态创建时，初始化设置模式
        GLFisheyeView glFisheyeView;
        if (mIsDoubleChannelMode) {
            glFisheyeView = new GLFisheyeView(this, 1, 2);
            glFisheyeView.setPositionON(0, true);
            glFisheyeView.setPositionON(1, true);
            //设置摆放模型（PTZ、墙面、桌面）
            glFisheyeView.setDisplayMode(2);
            //设置显示模式
            glFisheyeView.setMode(14);
            glFisheyeView.setDoulChannelMode(mIsDoubleChannelMode, 0); //必须设置，以标识双通道设备。
        } else {
            glFisheyeView = new GLFisheyeView(this);
            glFisheyeView.setMode(mPlayMode);
        }
        mNVPanoPlayer.setGlFishView(glFisheyeView);//鱼眼视频窗口赋值
        binding.flVideo.addView(mNVPanoPlayer.getGLFisheyeView());
        // Hands the activity handler to the player, the same handler that handleMessage serves.
        mNVPanoPlayer.GetHandler(mBaseActivityHandler); //非必需，type: Handler
        mNVPanoPlayer.setHWDecodeStatus(false, false); //设置解码方式，是否硬解
        HSMediaLibrary.SetContext(mNVPanoPlayer, null, null, null); //必须在播放之前设置
        Player.SelectWindow(0);
        mNVPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int maPlayer, int maNodeId, int maStreamType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + maPlayer + "], did = [" + maNodeId + "], playType = [" + maStreamType + "]");
                // Blocks this thread until the asynchronous pKey callback calls notifyUnlock or 30
                // seconds pass.
                LockObj lockObj = new LockObj();
                // Incrementing the replay ID also makes any earlier expiry loop still running
                // stop, because its saved token no longer matches.
                int replayPlayID = getPlayID(PLAY_TYPE_REPLAY, true);
                for (int i = 0; mIsPlaying && replayPlayID == getPlayID(PLAY_TYPE_REPLAY, false) && i < 20; i++) {
                    if (mDeviceInfo == null) {
                        return;
                    }
                    // LAN pass mode exchanges keys with the device IP, port and password;
                    // otherwise the exchange goes over HTTPS with the global access token and the
                    // device pKey, with a 30 000 ms timeout.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mNVPanoPlayer != null) {
                                mNVPanoPlayer.refreshSession(maPlayer, maStreamType, maNodeId, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, maNodeId, 1, mDeviceInfo.getpKey(), 30 * 1000);
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mNVPanoPlayer != null) {
                                mNVPanoPlayer.refreshSessionHandle(maPlayer, maStreamType, maNodeId, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            // 重新获取设备pKey后再重试
                            while (mIsPlaying && replayPlayID == getPlayID(PLAY_TYPE_REPLAY, false)) {
                                if (mDeviceInfo == null) {
                                    break;
                                }
                                // A one-element array lets the anonymous callback set the flag,
                                // since captured locals must be effectively final.
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(maNodeId, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (pKey != null) {
                                            // The new pKey is written both to the database and to
                                            // mDeviceInfo, so the next HTTPS exchange in the outer
                                            // loop uses it.
                                            boolean isUpdateSuc = DatabaseManager.updateDevicePKey(maNodeId, pKey);
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + isUpdateSuc);
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            isCanBreak[0] = true;
                                        }
                                        // Unlocking on both success and failure lets waitLock
                                        // return before its timeout; on failure isCanBreak stays
                                        // false and the inner loop requests again.
                                        lockObj.notifyUnlock();
                                    }
                                });
                                lockObj.waitLock(30 * 1000L);
                                if (isCanBreak[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Play IDs act as generation tokens: stopPlay increments the live ID and the session-expiry
     * handler increments the replay ID.
     */
    private int mLivePlayID, mReplayPlayID, mDownloadPlayID;
    private final int PLAY_TYPE_LIVE = 1, PLAY_TYPE_REPLAY = 2, PLAY_TYPE_DOWNLOAD = 3;

    /**
     * With isUpdate true the counter for the given type is incremented first and the new value
     * returned; for example, with mReplayPlayID at 4, getPlayID(PLAY_TYPE_REPLAY, true) returns 5,
     * and later reads with false keep returning 5 until the next increment. An unknown type
     * returns 0.
     */
    private int getPlayID(int playType, boolean isUpdate) {
        int playID = 0;
        if (playType == PLAY_TYPE_LIVE) {
            if (isUpdate) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (isUpdate) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (isUpdate) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    private void startPlay() {
        // The flag is set before playback starts so that an early session expiry finds the retry
        // condition true.
        mIsPlaying = true;
        if (mNVPanoPlayer != null) {
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mNVPanoPlayer.EnableRender();
            // Plays on whichever window Player.CurrentSelPlayer reports, which initPlayer set with
            // SelectWindow(0).
            mNVPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel, mLoginHandle);
            mNVPanoPlayer.playAudio();
        }
    }

    private void stopPlay() {
        // Clearing the flag first makes any session-expiry retry loops stop.
        mIsPlaying = false;
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.stopPlay();
        }
    }

    /**
     * 反鱼眼预点位适配器
     */
    private void initPtzxRecyclerView() {
        // Every slot first gets a placeholder with a null point, so the grid shows all nPTZXCount
        // slots even without stored data; a count of 0 gives an empty grid.
        mPresetAdapterInfoList = new ArrayList<>();
        for (int i = 0; i < mLoginHandle.getnPTZXCount(); i++) {
            mPresetAdapterInfoList.add(new PresetAdapterInfo(i, null));
        }
        PTZXPoint[] ptzxPoints = null;
        try {
            // An exception from the stored lookup is printed and handled like having no stored
            // presets.
            ptzxPoints = DeviceManager.getInstance().getYzwInfo(mLoginHandle.getnDeviceID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ptzxPoints != null) {
            for (PTZXPoint point : ptzxPoints) {
                // Replaces the placeholder at index nPTZXID, so each stored ID must lie in
                // 0..nPTZXCount-1.
                mPresetAdapterInfoList.set(point.getnPTZXID(), new PresetAdapterInfo(point.getnPTZXID(), point));
            }
            Collections.sort(mPresetAdapterInfoList);
        }
        mPresetAdapter = new PresetAdapter(mPresetAdapterInfoList);
        mPresetAdapter.setScreenMode(false);
        mPresetAdapter.setListener(new PresetAdapter.OnViewClickListener() {
            @Override
            public void onClick(int type, int position, PTZXPoint ptzxPoint) {
                LogUtil.d(TAG, "initPtzxRecyclerView -> onClick: " + type + " " + position + " " + ptzxPoint);
                // Click types 1 and 2 both save the current camera position into the tapped slot;
                // other types only log.
                if (type == 1 || type == 2) {
                    setYzwLocation(position);
                }
            }
        });
        binding.rvPtzx.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPtzx.setAdapter(mPresetAdapter);
    }

    private void initYtControlView() {
        // Without a login handle ptzType stays 0, which shows all four buttons.
        int ptzType = 0;
        if(mLoginHandle != null) {
            ptzType = mLoginHandle.getPtzType();
        }
        // ptzType 3 shows only up/down, 2 shows only left/right, and any value without bit 0x02,
        // such as 0 or 1, shows all four buttons.
        if ((ptzType & 0x03) == 0x03) {
            binding.ibtUp.setVisibility(View.VISIBLE);
            binding.ibtDown.setVisibility(View.VISIBLE);
            binding.ibtLeft.setVisibility(View.GONE);
            binding.ibtRight.setVisibility(View.GONE);
        }else if ((ptzType & 0x02) == 0x02) {//左右
            binding.ibtUp.setVisibility(View.GONE);
            binding.ibtDown.setVisibility(View.GONE);
            binding.ibtLeft.setVisibility(View.VISIBLE);
            binding.ibtRight.setVisibility(View.VISIBLE);
        } else {
            binding.ibtUp.setVisibility(View.VISIBLE);
            binding.ibtDown.setVisibility(View.VISIBLE);
            binding.ibtLeft.setVisibility(View.VISIBLE);
            binding.ibtRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by the touch listener on the UI thread and polled by PTZControlThread, which turns
     * them into PTZ commands.
     */
    private boolean mIsYtLeftPressed = false;
    private boolean mIsYtRightPressed = false;
    private boolean mIsYtUpPressed = false;
    private boolean mIsYtDownPressed = false;
    private boolean mIsDoubleChannelMode = false;
    private boolean mIsDevSpliceDoubleChannel = true;

    private void initYTListener() {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "initYt onTouch: " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        if (mNVPanoPlayer != null && mNVPanoPlayer.isPlaying()) {
                            if (v == binding.ibtUp) {
                                setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                            } else if (v == binding.ibtDown) {
                                setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                            } else if (v == binding.ibtLeft) {
                                setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                            } else if (v == binding.ibtRight) {
                                setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                            }
                        } else {  //未播放时的逻辑处理
                            return true;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mIsYtRightPressed = false;
                    mIsYtLeftPressed = false;
                    mIsYtUpPressed = false;
                    mIsYtDownPressed = false;
                }
                return false;
            }

            // Writes all four flags, so at most one direction is active after any press.
            private void setYtAction(int type) {
                mIsYtUpPressed = (type == GlobalDefines.PTZ_TYPE.UP.getValue());
                mIsYtDownPressed = (type == GlobalDefines.PTZ_TYPE.DOWN.getValue());
                mIsYtLeftPressed = (type == GlobalDefines.PTZ_TYPE.LEFT.getValue());
                mIsYtRightPressed = (type == GlobalDefines.PTZ_TYPE.RIGHT.getValue());
            }
        };
        binding.ibtUp.setOnTouchListener(onTouchListener);
        binding.ibtDown.setOnTouchListener(onTouchListener);
        binding.ibtLeft.setOnTouchListener(onTouchListener);
        binding.ibtRight.setOnTouchListener(onTouchListener);
    }

    public void setYzwLocation(int position) {
        LogUtil.d(TAG, "setYzwLocation itemPosition = " + position);
        // Each request takes a new generation before the thread starts, so a result from an
        // earlier, still running thread is dropped.
        mYzwSetThreadID++;
        // Cancelling the dialog calls stopSetYzwLocation, which bumps the generation so this
        // thread's result is ignored; the device call itself is not interrupted.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        }, new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        YzwSetThread yzwSetThread = new YzwSetThread(mYzwSetThreadID, this, position, mLoginHandle.getnDeviceID(), mLoginHandle);
        yzwSetThread.start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d(TAG, "stopSetYzwLocation");
        mYzwSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * Runs the blocking setPTZXLocation call off the main thread and reports through the activity
     * handler; the activity is held by a WeakReference, so the thread does not stop it from being
     * collected before run starts.
     */
    private static class YzwSetThread extends Thread {
        private final String TAG = "YzwSetThread";
        private WeakReference<PTZXSettingActivity> mWeakReference;
        private int mYzwSetThreadID;
        private int mYzwPTZXID;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int yzwSetThreadID, PTZXSettingActivity activity, int ptzxId, int deviceId, LoginHandle loginHandle) {
            this.mYzwSetThreadID = yzwSetThreadID;
            mWeakReference = new WeakReference<>(activity);
            mYzwPTZXID = ptzxId;
            mDeviceID = deviceId;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            PTZXSettingActivity activity = mWeakReference.get();
            if (activity != null) {
                // ret stays -1 when the player is gone, which the handler treats as a failure.
                int ret = -1;
                if (activity.mNVPanoPlayer != null) {
                    ret = activity.mNVPanoPlayer.setPTZXLocation(mYzwPTZXID, mLoginHandle, mDeviceID);
                }
                LogUtil.d(TAG, "run: " + ret);
                // Both branches post only while the generation is unchanged; only the 256 branch
                // fills arg2 with the preset ID, because the failure path in handleMessage does
                // not read it.
                if (activity.mYzwSetThreadID == mYzwSetThreadID
                        && ret == 256) {
                    Message message = activity.mBaseActivityHandler
                            .obtainMessage();
                    message.what = 10112;
                    message.arg1 = ret;
                    message.arg2 = mYzwPTZXID;
                    activity.mBaseActivityHandler.sendMessage(message);
                } else if (activity.mYzwSetThreadID == mYzwSetThreadID) {
                    Message message = activity.mBaseActivityHandler
                            .obtainMessage();
                    message.what = 10112;
                    message.arg1 = ret;
                    activity.mBaseActivityHandler.sendMessage(message);
                }
            }
        }

    }

    private Bitmap getPTZXImage() {
        // Returns null when the player is not playing or the screenshot fails; in double-channel
        // mode a splicing value other than 0, 1 or 3 also gives null.
        Bitmap bitPreview = null;
        if (mNVPanoPlayer != null && mNVPanoPlayer.isPlaying()) {
            if (mIsDoubleChannelMode) {
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    bitPreview = mNVPanoPlayer.screenShotDoubleChannel(1);//双通道分割模式
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) {
                    bitPreview = mNVPanoPlayer.screenShot();//双通道1拖3模式
                }
            } else {
                bitPreview = mNVPanoPlayer.screenShot();
            }
            if (bitPreview == null) {
                return null;
            }
            // Scale factors map the frame exactly to Defines._PTZXWidth by _PTZXHeight; for
            // example, if the frame were 1280x720 and the target 160x90, both factors would be
            // 0.125.
            float scaleWidth = Defines._PTZXWidth / (float) bitPreview.getWidth();
            float scaleHeight = Defines._PTZXHeight / (float) bitPreview.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitPreview, 0, 0, bitPreview.getWidth(), bitPreview.getHeight(), matrix, true);
            bitPreview.recycle();
            bitPreview = scaledBitmap;
        }
        return bitPreview;
    }

    /**
     * Generation counter for PTZControlThread: each start or stop increments it, and a loop runs
     * only while its own ID matches.
     */
    private int mPTZControlThreadID;

    private void startPTZControlThread() {
        // A new start also ends any previous loop, since that loop's ID no longer matches.
        mPTZControlThreadID++;
        PTZControlThread ptzControlThread = new PTZControlThread(mPTZControlThreadID, this);
        ptzControlThread.start();
    }

    private void stopPTZControlThread() {
        mPTZControlThreadID++;
    }

    /**
     * Polls the four direction flags: opposite pairs cancel each other, a held direction sends
     * setPTZAction every 200 ms, and idle passes sleep 50 ms between checks.
     */
    private static class PTZControlThread extends Thread {
        private int mThreadID = 0;
        private WeakReference<PTZXSettingActivity> mWeakReference;

        public PTZControlThread(int threadID, PTZXSettingActivity activity) {
            super();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            PTZXSettingActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            while (mThreadID == activity.mPTZControlThreadID) {
                boolean isLeftPressed = activity.mIsYtLeftPressed;
                boolean isRightPressed = activity.mIsYtRightPressed;
                boolean isUpPressed = activity.mIsYtUpPressed;
                boolean isDownPressed = activity.mIsYtDownPressed;
                // Left and right held together both become false, so no horizontal move is sent;
                // up and down are handled the same way below.
                if (isLeftPressed && isRightPressed) {
                    isLeftPressed = false;
                    isRightPressed = false;
                }
                if (isUpPressed && isDownPressed) {
                    isUpPressed = false;
                    isDownPressed = false;
                }
                if (isLeftPressed || isRightPressed || isUpPressed || isDownPressed) {
                    if (activity.mNVPanoPlayer != null) {//SDK封装PTZ指令
                        // Resending every 200 ms while a button is held keeps the device moving
                        // until the flags clear.
                        activity.mNVPanoPlayer.setPTZAction(isLeftPressed, isRightPressed, isUpPressed, isDownPressed, 0);
                    }
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
