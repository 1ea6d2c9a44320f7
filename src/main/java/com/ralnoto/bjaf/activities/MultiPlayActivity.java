/*
 * Shows the live streams of several cameras in one split view and hands a tapped window over to
 * that camera's single player page. doInOnCreateMethod fills mDeviceList from the extras and seeds
 * mLoginHandles. initPlayers then builds the shared GLFisheyeView and one HSMediaPlayer per
 * device, and both use the same window index as the list. onResume and onPause bracket playback
 * through startAll and stopAll. startAll logs in on background threads and posts each result back
 * through mBaseActivityHandler, where mPlayRound drops answers from a round that has since been
 * stopped. onDestroy stops and releases the players before destroying the view.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.CommonTopBarBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 多画面预览: the live views of up to four cameras at once, in a 2 x 2 grid. The grid holds the
 * group's page of four devices that contains the device the caller opened (for a LAN device only
 * that device). The opened device plays with the caller's login; the others log in here first.
 * Each window has its own player, rendering into the shared view at its window index, in SD. A tap
 * on a window opens that camera's own player page.
 */
public class MultiPlayActivity extends BaseActivity<MultiPlayActivity.MultiPlayBinding> {
    private static final String TAG = "MultiPlayActivity";
    /**
     * Sizes the handle and player arrays and sets the page length, so mDeviceList never holds more
     * than four devices and list index i is also window i in the arrays and the view.
     */
    private static final int WINDOW_COUNT = 4;
    private static final int STREAM_TYPE_SD = 0;

    /**
     * Both actionStart methods write these keys and doInOnCreateMethod reads them back; only
     * actionStartLan writes KEY_IS_LAN, so it reads false for the other entry.
     */
    private static final String KEY_DEVICE_ID = "KEY_LOGIN_DEVICE_ID";
    private static final String KEY_NICKNAME = "KEY_LOGIN_DEVICE_NICKNAME";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_POSITION = "KEY_REFRESH_LIST_SINGLE_ITEM_POSITION";
    private static final String KEY_DEVICE_INFO = "KEY_LOGIN_DEVICE_INFO";
    private static final String KEY_IS_MJPEG = "KEY_LOGIN_IS_MJPEG";
    private static final String KEY_IS_LAN = "KEY_IS_LAN";

    private final List<DeviceInfo> mDeviceList = new ArrayList<>();
    /**
     * A slot stays null until it gets the caller's handle or a login thread's answer, and it is
     * only written inside doInOnCreateMethod or a posted runnable.
     */
    private final LoginHandle[] mLoginHandles = new LoginHandle[WINDOW_COUNT];
    private final HSMediaPlayer[] mPlayers = new HSMediaPlayer[WINDOW_COUNT];
    private GLFisheyeView mGlView;
    /**
     * Only passed on to the single player pages; a LAN start never puts it, so it reads 0 there.
     */
    private int mIsMjpeg;
    /**
     * Raised when the page stops; login threads of an older round then start no stream.
     */
    private int mPlayRound = 0;

    /**
     * Here position indexes the group device list, which selects the page of four shown in the
     * grid.
     */
    public static void actionStart(Context context, int deviceID, String nickname, LoginHandle loginHandle,
                                   int position, DeviceInfo deviceInfo, int isMjpeg) {
        Intent intent = new Intent(context, MultiPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEVICE_ID, deviceID);
        bundle.putString(KEY_NICKNAME, nickname);
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        bundle.putInt(KEY_IS_MJPEG, isMjpeg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Because KEY_IS_LAN is set, the group list is skipped and the grid shows only this one
     * device.
     */
    public static void actionStartLan(Context context, DeviceInfo deviceInfo, LoginHandle loginHandle, int position) {
        Intent intent = new Intent(context, MultiPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_LAN, true);
        bundle.putInt(KEY_DEVICE_ID, deviceInfo.getnDevID());
        bundle.putString(KEY_NICKNAME, deviceInfo.getStrName());
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putInt(KEY_POSITION, position);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // finish() does not end this method, so the return is what keeps the rest of the setup
        // from running without extras.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            finish();
            return;
        }
        DeviceInfo deviceInfo = extras.getParcelable(KEY_DEVICE_INFO);
        LoginHandle loginHandle = extras.getParcelable(KEY_LOGIN_HANDLE);
        int position = extras.getInt(KEY_POSITION, 0);
        mIsMjpeg = extras.getInt(KEY_IS_MJPEG, 0);
        binding.commonTopBar.tvTextCommonTopBar.setText(extras.getString(KEY_NICKNAME));
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);

        List<DeviceInfoWithAlarmMessage> groupList = extras.getBoolean(KEY_IS_LAN, false)
                ? null : DeviceManager.getInstance().getGroupDeviceList();
        // A position outside the group list falls back to showing only the passed device.
        if (groupList != null && position >= 0 && position < groupList.size()) {
            // Rounds down to the start of a page of four. For example, position 6 gives 6 / 4 = 1,
            // so pageStart is 4 and the windows hold entries 4 to 7. With a list of six, only
            // entries 4 and 5 are shown.
            int pageStart = position / WINDOW_COUNT * WINDOW_COUNT;
            for (int i = pageStart; i < groupList.size() && i < pageStart + WINDOW_COUNT; i++) {
                mDeviceList.add(groupList.get(i));
            }
        } else if (deviceInfo != null) {
            mDeviceList.add(deviceInfo);
        }
        // The opened device is matched by device ID, so the caller's handle lands in whichever
        // window holds it; every other window stays null and logs in during startAll.
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (deviceInfo != null && mDeviceList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                mLoginHandles[i] = loginHandle;
            }
        }
        initPlayers();
    }

    private void initPlayers() {
        // A single device gets the single-view constructor, while two or more get the 2 x 2
        // layout, so with two or three devices some cells stay empty.
        mGlView = mDeviceList.size() > 1 ? new GLFisheyeView(this, 2, 2) : new GLFisheyeView(this);
        // A single tap and a double tap both open the tapped window's own page; the index can
        // point at an empty cell and is range-checked in openSinglePlayer.
        mGlView.setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int index) {
                openSinglePlayer(index);
            }

            @Override
            public void onDoubleClick(int index) {
                openSinglePlayer(index);
            }
        });
        binding.flContainer.addView(mGlView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Creates exactly one player per listed device and turns on its cell. Every player shares
        // the view and the base handler, and both hardware decode flags are false.
        for (int i = 0; i < mDeviceList.size(); i++) {
            HSMediaPlayer player = new HSMediaPlayer(this, false);
            mGlView.setPositionON(i, true);
            player.setGlFishView(mGlView);
            player.GetHandler(mBaseActivityHandler);
            player.setHWDecodeStatus(false, false);
            HSMediaLibrary.SetContext(player, null, null, null);
            mPlayers[i] = player;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAll();
    }

    private void startAll() {
        // Each start opens a new round; the login threads capture this number so that a later
        // stopAll or startAll makes their answers stale.
        final int round = ++mPlayRound;
        for (int i = 0; i < mDeviceList.size(); i++) {
            final int window = i;
            // A window that already holds a handle with result 256 plays at once without a new
            // login, so after a pause and resume only the windows without such a handle log in
            // again.
            if (mLoginHandles[window] != null && mLoginHandles[window].getnResult() == 256) {
                startPlay(window);
                continue;
            }
            final DeviceInfo deviceInfo = mDeviceList.get(window);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs the login off the calling thread; the handle may be null.
                    final LoginHandle handle = LoginHelper.login(MultiPlayActivity.this, deviceInfo, Defines.LOGIN_FOR_PLAY);
                    LogUtil.i(TAG, "login window " + window + " -> " + (handle != null ? handle.getnResult() : null));
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a resume starts round 1, a pause raises it to 2 and the
                            // next resume makes it 3, so a late answer from round 1 sees 3 and
                            // neither stores its handle nor plays.
                            if (round != mPlayRound || isFinishing()) {
                                return;
                            }
                            // Even a failed handle is stored: openSinglePlayer then ignores taps
                            // on that window, and the next startAll logs it in again.
                            mLoginHandles[window] = handle;
                            if (handle != null && handle.getnResult() == 256) {
                                startPlay(window);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void startPlay(int window) {
        HSMediaPlayer player = mPlayers[window];
        if (player == null) {
            return;
        }
        // Player keeps the selected window and the playing flag by window index; stopAll clears
        // the same flag by the same index.
        Player.SelectWindow(window);
        Player.setPlaying(window, true);
        player.EnableRender();
        player.startPlay(window, 0, STREAM_TYPE_SD, false, mLoginHandles[window]);
    }

    private void stopAll() {
        // Raising the round first means a login answer still in flight cannot start a stream after
        // the pause.
        mPlayRound++;
        // Loops over all four slots, skipping the null slots of windows that have no device.
        for (int i = 0; i < WINDOW_COUNT; i++) {
            if (mPlayers[i] != null) {
                mPlayers[i].stopPlay();
                Player.setPlaying(i, false);
            }
        }
    }

    /**
     * Opens the single-camera player of the device in this window: the panorama player for
     * fisheye cameras, the normal one otherwise.
     */
    private void openSinglePlayer(int window) {
        // The grid has four cells even when fewer devices are listed, so a tap on an empty cell is
        // ignored here.
        if (window < 0 || window >= mDeviceList.size()) {
            return;
        }
        LoginHandle handle = mLoginHandles[window];
        // A window with no usable login yet cannot be opened; the tap does nothing.
        if (handle == null || handle.getnResult() != 256) {
            return;
        }
        DeviceInfo deviceInfo = mDeviceList.get(window);
        if (handle.getCamType() == 0) {
            // Passes the window index as the position argument, together with this page's handle
            // for that window.
            NormalPlayerActivity.actionStart(this, deviceInfo.getnDevID(), deviceInfo.getStrName(), handle, window, deviceInfo, mIsMjpeg);
        } else {
            PanoPlayerActivity.actionStart(this, deviceInfo.getnDevID(), deviceInfo.getStrName(), handle, window, deviceInfo, mIsMjpeg);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The streams and pending rounds are stopped before the players are released.
        stopAll();
        for (int i = 0; i < WINDOW_COUNT; i++) {
            if (mPlayers[i] != null) {
                // The view is shared by all players, so it is destroyed once, after them.
                mPlayers[i].release(false);
                mPlayers[i] = null;
            }
        }
        if (mGlView != null) {
            mGlView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * This page has no layout file: the top bar is the common one, under it the container of the
     * players' view.
     */
    public static final class MultiPlayBinding implements ViewBinding {
        private final LinearLayout rootView;
        public final CommonTopBarBinding commonTopBar;
        public final FrameLayout flContainer;

        /**
         * Private, so instances come only from inflate.
         */
        private MultiPlayBinding(LinearLayout rootView, CommonTopBarBinding commonTopBar, FrameLayout flContainer) {
            this.rootView = rootView;
            this.commonTopBar = commonTopBar;
            this.flContainer = flContainer;
        }

        @NonNull
        public static MultiPlayBinding inflate(@NonNull LayoutInflater inflater) {
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFF000000);
            // Passing true attaches the top bar to root as its first child, so the container added
            // next sits below it.
            CommonTopBarBinding topBar = CommonTopBarBinding.inflate(inflater, root, true);
            FrameLayout container = new FrameLayout(context);
            // A height of 0 with weight 1 makes the container fill all the height the top bar
            // leaves.
            root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return new MultiPlayBinding(root, topBar, container);
        }

        @NonNull
        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
