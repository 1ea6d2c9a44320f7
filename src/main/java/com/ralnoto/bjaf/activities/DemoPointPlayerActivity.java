/*
 * Plays demo videos from a list handed over in the launching intent or restored state, one entry
 * at a time. For the chosen entry it builds a DeviceInfo, logs in on a LoginThread, and on success
 * starts an HSMediaPlayer that renders into a GLFisheyeView. Login results come back through the
 * activity handler. Attempts are numbered by mLoginID so a superseded result is dropped. The
 * shared fields mMode and mPlayMode drive the player and every related icon: the portrait bar,
 * both popups and the landscape right menu. Portrait and landscape layouts are swapped by
 * portrait() from onConfigurationChanged.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DemoPointAdapter;
import com.ralnoto.bjaf.databinding.ActivityDemoPonitPlayerBinding;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the touch listener of the fisheye view, so taps on the video reach the
 * SingleTapGesture detector.
 */
public class DemoPointPlayerActivity extends BaseActivity<ActivityDemoPonitPlayerBinding> implements View.OnTouchListener {

    private static final String TAG = "DemoPointPlayerActivity";
    private static final String KEY_RESPONSE = "KEY_RESPONSE";
    private static final int HANDLE_GET_DETAIL_DATA = 0;
    private static final int HANDLE_GET_DETAIL_DATA_SUCCESS = 1;
    private static final int HANDLE_GET_DETAIL_DATA_FINISHED = 2;

    private static final String TAG_LOAD_DEVICES = "TAG_LOAD_DEVICES";

    /**
     * Index into mDemoVideoInfoList of the entry now shown. A missing extra yields -1, which makes
     * onCreate finish. It is written back in onSaveInstanceState so a recreated activity reopens
     * the same entry.
     */
    private int mPosition;
    /**
     * The entry now playing. It is replaced by playDemo before each new login and supplies the
     * title and all DeviceInfo fields.
     */
    private DemoVideoInfo mDemoVideoInfo;
    /**
     * List shared with the horizontal DemoPointAdapter and saved with the instance state. Every
     * index passed to get() must fall inside it.
     */
    private List<DemoVideoInfo> mDemoVideoInfoList;
    private DeviceInfo mDeviceInfo;
    /**
     * Created in initPlayer and released in onDestroy. Many UI paths call getGLFisheyeView() on
     * it, so initPlayer has to run before them.
     */
    private HSMediaPlayer mPanoPlayer;
    /**
     * Set true only by startPlay and false only by stopPlay. Both popups open only while it is
     * true, and back() asks for confirmation while it is true.
     */
    private boolean mIsPlaying;
    /**
     * Passed to HSMediaPlayer.startPlay as its voice argument. Nothing in this class assigns it,
     * so it keeps the default false.
     */
    private boolean mIsPlayVoice;

    /**
     * True between startLogin and stopLogin. back() treats an ongoing login like playback and asks
     * before leaving.
     */
    private boolean mIsLogining;
    /**
     * Generation counter for login attempts, bumped by startLogin and stopLogin. A LoginThread
     * posts its result only if this still equals the id it was given. Example: entry A starts
     * login 1, the user picks entry B before it ends, and the count becomes 2 then 3; thread 1
     * sees 3, not 1, and posts nothing.
     */
    private int mLoginID;

    /**
     * Assigned only in handleLoginSuccess, just before startPlay, which returns early while it is
     * null. onStart replays only if its device id matches the current mDeviceInfo.
     */
    private LoginHandle mLoginHandle;

    /**
     * Height in dp of the mode button while mode 1 is selected. It is also used as the anchor
     * height when placing the mode popup.
     */
    private static final int MODE_HEIGHT = 44;

    //安装模式：0 正中间，1 楼宇
    private int mMode = 0;
    //底部靠右的菜单
    private int mPlayMode = 0;

    /**
     * Static, so every instance of this activity shares it. portrait() writes it and back() reads
     * it to decide whether back first leaves landscape.
     */
    private static boolean isPortrait = true;
    private GestureDetector mGestureDetector;

    private static final int HANDLE_LOGIN = 1;

    /**
     * Both popups are rebuilt from scratch on each tap and are dismissed in onPause and by back().
     */
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;

    /**
     * Added to the upward popup offset as raw pixels; unlike the three heights below, it is not
     * converted with dp2px.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    /**
     * Popup heights in dp, converted to pixels with GlobalDefines.dp2px when the upward offset is
     * computed.
     */
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;

    // 判断并处理屏幕旋转
    private OrientationEventListener mOrientationListener;

    /**
     * Set when orientation was forced while system auto-rotate was on. The orientation listener
     * clears it once the device is physically turned to the forced orientation, handing control
     * back to the sensor.
     */
    private boolean mCatchSensor;
    /**
     * Set when portrait was forced from landscape with auto-rotate on. The listener then waits for
     * an upright reading (rotation near 0) before restoring sensor rotation.
     */
    private boolean mIsLandscape;
    /**
     * Set when landscape was forced from portrait with auto-rotate on. The listener then waits for
     * a sideways reading near 90 or 270 degrees before restoring sensor rotation.
     */
    private boolean mIsPortrait;
    /**
     * Cached copy of Settings.System.ACCELEROMETER_ROTATION: 1 means auto-rotate is on and 0 means
     * off; 0 is also the default when the setting is missing. It is re-read on each use so changes
     * in system settings are seen.
     */
    private int mScreenSensorFlag;
    private boolean mOpenSensor;
    /**
     * Set when orientation was forced while auto-rotate was off. Once the setting is seen as 1,
     * the listener switches back to SCREEN_ORIENTATION_SENSOR and clears it.
     */
    private boolean mSetOrientationWhileSensorClosed;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean mInitOrientation;

    /**
     * Defaults to 2, so initPlayer picks fix type 0 before any login. showLandscapeView refreshes
     * it from the login handle once one exists.
     */
    private int mCamType = 2;


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = savedInstanceState.getParcelableArrayList("SELECTED_LIST_DATA");
        } else if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mPosition = bundle.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = bundle.getParcelableArrayList("SELECTED_LIST_DATA");
        }
        // An index of -1, a null list or an empty list closes the activity before any view or
        // player is built, so later code can rely on a non-empty list.
        if (mPosition == -1 || mDemoVideoInfoList == null || mDemoVideoInfoList.size() == 0) {
            this.finish();
            return;
        }
        LogUtil.d(TAG, "position = " + mPosition);
        LogUtil.d(TAG, "LIST -> " + mDemoVideoInfoList.toString());
        mDemoVideoInfo = mDemoVideoInfoList.get(mPosition);
        // Device id -1, with host names built from the entry's dev_id and the demo server save
        // type. playDemo builds the same DeviceInfo, so the two calls must be kept in step.
        mDeviceInfo = new DeviceInfo(-1, mDemoVideoInfo.getDev_id(), mDemoVideoInfo.getName(), mDemoVideoInfo.getDev_id() + ".nvdvr.net", mDemoVideoInfo.getPort(), mDemoVideoInfo.getUsername(), mDemoVideoInfo.getPassword(), mDemoVideoInfo.getDev_id() + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_DEMO, mDemoVideoInfo.getMrserver(), mDemoVideoInfo.getMrport(), null);
        initViews();
        startLogin(mDeviceInfo);
    }

    @Override
    protected int[] bindClickId() {
        // Each id returned here is routed to onClicked. The last two belong to the landscape
        // right-hand play-mode menu, which is visible only in mode 1.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_demo_point_vertical_mode, R.id.iv_demo_point_vertical_playmode, R.id.iv_demo_point_vertical_view_horizontal, R.id.iv_demo_point_view_vertical, R.id.iv_popup_horizontal_playmode_setting_cell_1, R.id.iv_popup_horizontal_playmode_setting_cell_2};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.iv_demo_point_vertical_mode:
                showModeSetting(v);
                break;
            case R.id.iv_demo_point_vertical_playmode:
                showPlayModeSetting(v);
                break;
            case R.id.iv_demo_point_vertical_view_horizontal:
            case R.id.iv_demo_point_view_vertical:
                toggleScreen();
                break;
            // Landscape right menu, first choice: play mode 0. Three images are refreshed together
            // so both menus show the same selection.
            case R.id.iv_popup_horizontal_playmode_setting_cell_1: {
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                //图标修改
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                //竖屏底部的播放样式按钮
                binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);

            }
            break;
            // Second landscape choice: play mode 4, the only other style offered in mode 1. It
            // mirrors the two-button popup built by showPlayModeSetting.
            case R.id.iv_popup_horizontal_playmode_setting_cell_2: {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                //图标修改
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);

                //竖屏底部的播放样式按钮
                binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
            break;
            default:
                break;
        }
    }

    private void initViews() {
        // initPlayer must come before showPortraitView, which calls
        // mPanoPlayer.getGLFisheyeView().setMode. Reversing them would dereference a null player.
        initTopBar();
        initList();
        initPlayer();
        //竖屏，没有菜单
        showPortraitView();
        initScreenSwitch();
    }

    /**
     * Builds an OrientationEventListener whose callbacks use the flags set by
     * changePlayerOrientation to undo a forced orientation once the device physically agrees with
     * it. It only enables the listener when the device can report orientation.
     */
    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int rotation) {
                //是否自动旋转 0  否  1 是
                mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                // With auto-rotate off, the current orientation is locked and mOpenSensor is
                // toggled. When auto-rotate is seen on later with that flag true, the block
                // further down hands rotation back to the sensor.
                if(mScreenSensorFlag == 0){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mOpenSensor = !mOpenSensor;
                }
                //设置屏幕方向为初始方向跟随重力感应
                if(mInitOrientation && mScreenSensorFlag == 1){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }

                if(mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                }

                if(mOpenSensor && mScreenSensorFlag == 1){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOpenSensor = !mOpenSensor;
                    LogUtil.d("Screen_run", "重新跟随Sensor");
                }

                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);

                //竖屏时检测到横向倾斜，恢复跟随重力感应
                if(mIsPortrait && mCatchSensor && mScreenSensorFlag == 1){
                    if(rotation > 260 && rotation < 280){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    }else if(rotation > 80 && rotation < 100){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    }
                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }

                //横屏时检测到竖直方向，恢复跟随重力感应
                if(mIsLandscape && mCatchSensor && mScreenSensorFlag == 1){
                    if(rotation > -10 && rotation < 10){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mIsLandscape = !mIsLandscape;
                        mCatchSensor = !mCatchSensor;
                    }
                }

            }
        };

        // enable() starts the sensor callbacks. When the device cannot detect orientation, the
        // listener stays off and none of the flags above are ever cleared by it.
        if(mOrientationListener.canDetectOrientation()){
            mOrientationListener.enable();
            LogUtil.d("Screen_run", "可用");
        }else{
            mOrientationListener.disable();
        }
    }

    private void initList() {
        //水平方向
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, 0, false);
        binding.recyclerDemoPointOthers.setLayoutManager(linearLayoutManager);
        binding.recyclerDemoPointOthers.setAdapter(new DemoPointAdapter(mDemoVideoInfoList, this));
    }

    //初始化标题栏
    private void initTopBar() {
        // Guarded because the title comes from the selected entry. The right top-bar button is
        // hidden regardless.
        if (mDemoVideoInfo != null) {
            binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
        }
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    //竖屏
    private void showPortraitView() {

        // Shows the portrait chrome and hides both landscape menus, then reapplies mPlayMode. This
        // undoes the forced GL mode 12 that showLandscapeView sets for mode 0.
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llDemoPointFunctionControl.setVisibility(View.VISIBLE);
        binding.clDemoPointOthers.setVisibility(View.VISIBLE);
        //横屏的播放样式菜单
        binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.GONE);
        binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
        LogUtil.e("setMODE", "showPortraitView设置了mPlayerMode");
        // Before login there is no handle, so the container keeps its layout size. Afterwards,
        // camType 1 or 2 fills the container, and any other camType gets a 4:3 box. Example: width
        // 1080, height 2340 gives 1080 by 810. When width is not below height, the params are left
        // unchanged.
        if (mLoginHandle != null) {
            int camType = mLoginHandle.getCamType();
            ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
            if (camType == 2 || camType == 1) {
                //全屏播放视频全屏拉伸
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                //全屏播放比例为4:3
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                if (width < displayMetrics.heightPixels) {
                    params.width = width;
                    params.height = width * 3 / 4;
                }

            }
            binding.flDemoPointPlayerContainer2.setLayoutParams(params);
        }
    }

    //横屏
    private void showLandscapeView() {
        // Hides the portrait chrome and shows the bottom menu. The right menu is shown only for a
        // non-zero camType with mode 1.
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llDemoPointFunctionControl.setVisibility(View.GONE);
        binding.clDemoPointOthers.setVisibility(View.GONE);
        binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.VISIBLE);
        //竖屏切换为横屏加载的右边功能菜单
        binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
        if (mLoginHandle != null){
            mCamType = mLoginHandle.getCamType();
        }
        LogUtil.e("setMODE", "mCamType:"+mCamType);
        // For camType 0, the GL mode is left as it was. Mode 0 switches the view to GL mode 12 but
        // leaves mPlayMode untouched, so showPortraitView can restore the user's choice.
        if (mCamType != 0) {
            if (mMode == 1) {
                //楼宇
                binding.llDemoPointHorizontalRightMenu.setVisibility(View.VISIBLE);
            }else {
                //正中间
                binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
                mPanoPlayer.getGLFisheyeView().setMode(12);
                LogUtil.e("setMODE", "showLandscapeView设置了PANO_PLAY_MODE_12");
            }

        }
    }

    /**
     * Forces the opposite of the current orientation and redraws the matching layout. It then
     * records flags for the orientation listener: with auto-rotate on, mCatchSensor plus the
     * previous orientation; with it off, mSetOrientationWhileSensorClosed. The listener later uses
     * these to return to sensor rotation.
     */
    private void changePlayerOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //自动变成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showPortraitView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if(mScreenSensorFlag == 1){
                // The guards only ever turn a flag on. A flag already set by an earlier forced
                // switch stays set until the listener clears it.
                if(!mCatchSensor){
                    mCatchSensor = !mCatchSensor;
                    LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
                }
                if(!mIsLandscape){
                    mIsLandscape = !mIsLandscape;
                }
            }else if(mScreenSensorFlag == 0){
                if(!mSetOrientationWhileSensorClosed){
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if(mScreenSensorFlag == 1){
                if(!mCatchSensor){
                    mCatchSensor = !mCatchSensor;
                    LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
                }
                if(!mIsPortrait){
                    mIsPortrait = !mIsPortrait;
                }
            }else if(mScreenSensorFlag == 0){
                if(!mSetOrientationWhileSensorClosed){
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
                }
            }
        }
    }

    //右下角的playmode
    private void showPlayModeSetting(View anchor) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
        if (mPanoPlayer != null && mIsPlaying) {
            // A popup left from an earlier tap is dismissed and dropped first, so at most one is
            // open at a time.
            if (mPlayModeSettingPopupWindow != null) {
                if (mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
                mPlayModeSettingPopupWindow = null;
            }
            mPlayModeSettingPopupWindow = new PopupWindow();
            mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPlayModeSettingPopupWindow.setOutsideTouchable(true);
            mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            // Set per branch from the dp height of the chosen layout. It is used only for the
            // upward offset below.
            int popupWindowHeight = 0;
            if (mMode == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                ImageView pano_display_mode1 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                ImageView pano_display_mode2 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                ImageView pano_display_mode3 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                ImageView pano_display_mode4 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                ImageView pano_display_mode5 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                //这里不显示，或者说不考虑
                ImageView iv_popup_playmode_setting_wall_upside_down = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                iv_popup_playmode_setting_wall_upside_down.setVisibility(View.INVISIBLE);
                popupWindowHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
                // Highlights the slot whose play mode equals mPlayMode. A value not listed, such
                // as 4 left over from mode 1, keeps the layout's default images.
                switch (mPlayMode) {
                    case 0://第一个
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        pano_display_mode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        pano_display_mode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        pano_display_mode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 6://第五个
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        pano_display_mode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        pano_display_mode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        pano_display_mode5.setImageResource(R.drawable.preview_btn_displaymode4);
                        break;
                    case 3://第二个
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode3);
                        pano_display_mode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        pano_display_mode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        pano_display_mode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 11://第四个
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        pano_display_mode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        pano_display_mode4.setImageResource(R.drawable.preview_btn_displaymode2);
                        pano_display_mode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 7://第三个
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        pano_display_mode3.setImageResource(R.drawable.preview_btn_displaymode5);
                        pano_display_mode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        pano_display_mode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    default:
                        break;
                }
                // Each slot listener stores its play mode, applies it to the GL view, updates the
                // portrait icon and dismisses the popup. In mode 0 the landscape right menu stays
                // hidden, so its icons are left untouched.
                pano_display_mode1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        //外面点位更新
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                pano_display_mode2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 3;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                pano_display_mode3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 7;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                pano_display_mode4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 11;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                pano_display_mode5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 6;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(view);
            } else if (mMode == 1) {//楼宇
                View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                ImageView pano_display_mode1 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                ImageView pano_display_mode2 = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                //这里不显示，或者说不考虑
                ImageView iv_popup_playmode_setting_wall_upside_down = (ImageView) view.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
                iv_popup_playmode_setting_wall_upside_down.setVisibility(View.GONE);
                popupWindowHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
                switch (mPlayMode) {
                    case 0:
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        break;
                    case 4:
                        pano_display_mode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        pano_display_mode2.setImageResource(R.drawable.preview_btn_displaymode6);
                        break;
                    default:
                        break;
                }
                // In mode 1 the landscape right menu is visible, so these listeners also refresh
                // its two icons to match.
                pano_display_mode1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        //外面点位更新
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        //横屏右侧菜单
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                pano_display_mode2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 4;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                        //横屏右侧菜单
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);

                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(view);
            }
            //在按钮上方弹出
            mPlayModeSettingPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupWindowHeight + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    //安装模式
    private void showModeSetting(View anchor) {
        if (mPanoPlayer != null && mIsPlaying) {
            if (mModeSettingPopupWindow != null) {
                if (mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                mModeSettingPopupWindow = null;
            }
            mModeSettingPopupWindow = new PopupWindow();
            mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeSettingPopupWindow.setOutsideTouchable(true);
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            //这里只需要两个
            //楼宇 A
            //正中间 B
            View view = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView iv_popup_mode_setting_wall = (ImageView) view.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView iv_popup_mode_setting_cell = (ImageView) view.findViewById(R.id.iv_popup_mode_setting_cell);
            // Highlights the current mode. Other mMode values keep the layout's default images.
            if (mMode == 1) {
                //楼宇
                iv_popup_mode_setting_wall.setImageResource(R.drawable.preview_btn_installmode2);
                iv_popup_mode_setting_cell.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                //正中间
                iv_popup_mode_setting_wall.setImageResource(R.drawable.preview_btn_installmode2_white);
                iv_popup_mode_setting_cell.setImageResource(R.drawable.preview_btn_installmode1);
            }
            //楼宇
            iv_popup_mode_setting_wall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 1;
                    mPanoPlayer.setFixType(mMode);
                    //恢复默认的播放样式
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    //恢复默认左右图标（点位）
                    binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), MODE_HEIGHT);
                    binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
                    binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    //横屏右侧菜单
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            //正中间
            iv_popup_mode_setting_cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置成正中间
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    //恢复默认的播放样式
                    mPlayMode = 0;
                    binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    //恢复默认左右图标（点位）
                    binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
                    //横屏右侧菜单
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            int popupWindowHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_MODE_HEIGHT);
            mModeSettingPopupWindow.setContentView(view);
            // The offset here uses MODE_HEIGHT in place of the anchor's measured height. Example
            // at density 2: -(88 + 80 + 10) = -178 px.
            mModeSettingPopupWindow.showAsDropDown(anchor, 0, -(GlobalDefines.dp2px(this, MODE_HEIGHT) + popupWindowHeight + POPUP_WINDOW_BOTTOM_MARGIN));
        }

    }

    private void initPlayer() {
        // Builds the player and its GL view, wires touch handling, and adds the view to the
        // container. The view must be attached before showPortraitView and the login result
        // handler change its mode.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setMode(mPlayMode);
        LogUtil.e("setMODE", "initPlayer设置了mPlayerMode");
        glFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));
        mPanoPlayer.setGlFishView(glFisheyeView);
        binding.flDemoPointPlayerContainer2.addView(mPanoPlayer.getGLFisheyeView());

        // Uses the default mCamType of 2 at this point, so mode 0 is chosen. handleLoginSuccess
        // overrides both values from the real camType.
        if (mCamType == 2) {
            mPanoPlayer.setFixType(mMode = 0);
        } else {
            mPanoPlayer.setFixType(mMode = 1);
        }

        // The time text callback can run off the UI thread, so the text is posted with
        // runOnUiThread and the binding is checked before use.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && binding.tvDemoPointTime != null) binding.tvDemoPointTime.setText(strTime);
                    }
                });
            }
        });

        // Passes the activity handler to the player, turns hardware decoding off, registers the
        // player with HSMediaLibrary, and selects window 0. startPlay later plays on
        // Player.CurrentSelPlayer().
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
    }

    private void initScreenSwitch() {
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

    private void portrait(boolean isPortrait) {
        // Writes the static flag read by back() before swapping layouts.
        DemoPointPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();

        if (mLoginHandle != null && mDeviceInfo != null && mLoginHandle.getnDeviceID() == mDeviceInfo.getnDevID()) {
            startPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        // Resumes the GL view paused in onPause. Playback itself restarts in onStart.
        super.onResume();
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open popups are dismissed before the window goes away. The GL view is paused and
        // playback stopped, and onStart and onResume undo both.
        if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        stopPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLoginHandle != null) {
            int camType = mLoginHandle.getCamType();
            ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
            if (camType == 2 || camType == 1) {
                //全屏播放视频全屏拉伸
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                //全屏播放比例为4:3
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    if (width < displayMetrics.heightPixels) {
                        params.width = width;
                        params.height = width * 3 / 4;
                    }
                } else {
                    //横屏铺满
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            binding.flDemoPointPlayerContainer2.setLayoutParams(params);
        }
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        // Only a request to the runtime. A collection may or may not follow.
        System.gc();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            portrait(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_INDEX", mPosition);
        outState.putParcelableArrayList("SELECTED_LIST_DATA", (ArrayList<? extends Parcelable>) mDemoVideoInfoList);
    }

    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Switches to another entry. If playing, it stops and clears the GL view's data so the old
     * picture does not remain. It then rebuilds DeviceInfo, updates the title and logs in again.
     * mLoginHandle keeps the old device until the new login succeeds. The position must be a valid
     * index into the list.
     */
    public void playDemo(int position) {

        LogUtil.d(TAG, "position = " + position);
        if (mIsPlaying) {
            stopPlay();
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().clearData(true);
                mPanoPlayer.getGLFisheyeView().clean(0);
                mPanoPlayer.getGLFisheyeView().clearData(false);
            }
        }
        mDemoVideoInfo = mDemoVideoInfoList.get(position);

        mPosition = position;
        mDeviceInfo = new DeviceInfo(-1, mDemoVideoInfo.getDev_id(), mDemoVideoInfo.getName(), mDemoVideoInfo.getDev_id() + ".nvdvr.net", mDemoVideoInfo.getPort(), mDemoVideoInfo.getUsername(), mDemoVideoInfo.getPassword(), mDemoVideoInfo.getDev_id() + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_DEMO, mDemoVideoInfo.getMrserver(), mDemoVideoInfo.getMrport(), null);
        binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
        startLogin(mDeviceInfo);
    }

    /**
     * Returns without changing any state on null input or no network, showing a toast in the
     * latter case. Otherwise it bumps mLoginID before starting the thread, so the thread's
     * captured id is the newest and any older thread's result is ignored.
     */
    public void startLogin(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        LogUtil.d(TAG, "startLogin deviceInfo id = " + deviceInfo.getnDevID());
        if (!Functions.isNetworkAvailable(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        mLoginID++;
        mIsLogining = true;
        if (binding.pbDemoPointProgressbar.getVisibility() != View.VISIBLE) {
            binding.pbDemoPointProgressbar.setVisibility(View.VISIBLE);
        }
        new LoginThread(mLoginID, deviceInfo, this).start();
    }

    /**
     * Bumping the id invalidates any login still in flight, so its result is never posted. It is
     * called when a result arrives and when the user confirms leaving.
     */
    private void stopLogin() {
        mLoginID++;
        mIsLogining = false;
        binding.pbDemoPointProgressbar.setVisibility(View.GONE);
    }

    /**
     * Needs a login handle. It resets the static capture size in Defines to 0, marks the selected
     * player window as playing, and enables rendering before startPlay. Afterwards it sets reverse
     * off and starts audio.
     */
    private void startPlay() {
        LogUtil.d(TAG, "startPlay");
        if (mLoginHandle == null) {
            return;
        }
        if (mPanoPlayer != null) {
            binding.tvDemoPointTime.setText("");
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, 1, mIsPlayVoice, mLoginHandle); // 开始播放
            mPanoPlayer.setReverse(false);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
        }
    }

    /**
     * Does nothing unless playback is running, so the calls from onPause and playDemo are harmless
     * when idle.
     */
    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay");
        if (mPanoPlayer != null && mIsPlaying) {
            binding.tvDemoPointTime.setText("");
            mPanoPlayer.stopPlay();
            mIsPlaying = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }

        return false;
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            binding.pbDemoPointProgressbar.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, "mPbProgressBar.setVisibility(View.VISIBLE);");
        } else if (msg.arg1 == 0) {
            binding.pbDemoPointProgressbar.setVisibility(View.GONE);
            LogUtil.d(TAG, "mPbProgressBar.setVisibility(View.GONE);");
        } else if (msg.what == HANDLE_LOGIN) {
            stopLogin();
            if (msg.arg1 != 256) {
                handleLoginFailed(getString(R.string.str_video_square_login_failed));
            } else {
                handleLoginSuccess(msg.getData());
            }
        }
    }

    private void back() {
        // Order of precedence: leave landscape first, then close an open popup, then ask before
        // stopping playback or a login, and only then fall through to the default back action.
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
            return;
        }
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
            return;
        }
        if (mIsPlaying || mIsLogining) {
            showConfirmAndCancelDialog(false, true, true,
                    getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content),
                    true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopLogin();
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reads the handle from the LoginThread bundle and does nothing if it is missing. camType 1 or
     * 2 fills the container and enables both buttons; mode 0 is picked for camType 2 and mode 1
     * otherwise. Any other camType uses a 4:3 box, mode 0 and play mode 13, disables both buttons
     * and hides the time text.
     */
    private void handleLoginSuccess(Bundle bundle) {
        String username, deviceNickName;
        int deviceID, camType;
        LoginHandle lh;
        if (bundle != null) {
            username = bundle.getString("KEY_LOGIN_USERNAME");
            deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            deviceNickName = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");

            lh = bundle.getParcelable("KEY_LOGIN_HANDLE");

            //非空验证
            if (lh != null) {
                camType = lh.getCamType();
                LogUtil.e(TAG, "登录成功 deviceID = " + deviceID + " deviceNickName = " + deviceNickName);
                LogUtil.e(TAG, "登录成功 deviceUsername = " + username);
                LogUtil.e(TAG, "登录成功 camType = " + camType);
                ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
                LogUtil.d(TAG, "params 1 " + " WIDTH = " + params.width + " HEIGHT = " + params.height);
                if (camType == 2 || camType == 1) {
                    //全屏播放视频全屏拉伸
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.ivDemoPointVerticalMode.setClickable(true);
                    binding.ivDemoPointVerticalPlaymode.setClickable(true);
                    binding.tvDemoPointTime.setVisibility(View.VISIBLE);
                    mPlayMode = 0;
                    binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    if (camType == 2) {
                        mMode = 0;
                        binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                        //转为正中间
                        ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
                        layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                        binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
                    } else {
                        mMode = 1;
                        binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                        //转为楼宇
                        ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
                        layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), MODE_HEIGHT);
                        binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
                    }
                } else {
                    //全屏播放比例为4:3
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    if (width < displayMetrics.heightPixels) {
                        params.width = width;
                        // Example: a 720 px wide portrait screen gives a 720 by 540 box. In
                        // landscape, where width is not below height, the previous size is kept.
                        params.height = width * 3 / 4;
                    }
                    LogUtil.d(TAG, "params 2 WIDTH = " + params.width + " HEIGHT = " + params.height);
                    mMode = 0;

                    mPlayMode = 13;
                    //时间不显示
                    binding.tvDemoPointTime.setVisibility(View.GONE);
                    binding.ivDemoPointVerticalMode.setClickable(false);
                    binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_dis);
                    ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);

                    binding.ivDemoPointVerticalPlaymode.setClickable(false);
                    binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_dis);
                }
                binding.flDemoPointPlayerContainer2.setLayoutParams(params);
                // Mode and play mode are pushed to the player before mLoginHandle is assigned. The
                // assignment must come before startPlay, which returns early on a null handle.
                mPanoPlayer.setFixType(mMode);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                mLoginHandle = lh;
                startPlay();
            }
        }
    }

    /**
     * Shows a dialog with the given message and no listener. Playback and the previous login
     * handle are left as they were.
     */
    private void handleLoginFailed(String message) {
        showConfirmAndCancelDialog(true, true, false,
                getString(R.string.str_result_login_failed_title), message, false, null);
    }

    /***
     * 点击手势，若是横屏则显示菜单，竖屏不用理会
     *
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Weak, so a pending gesture callback does not keep a finished activity alive.
         */
        private WeakReference<DemoPointPlayerActivity> mWeakReference;

        public SingleTapGesture(DemoPointPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            DemoPointPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (activity.binding.rlDemoPointHorizontalBottomMenu.getVisibility() == View.VISIBLE) {
                        activity.binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.GONE);
                        activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
                    } else {
                        activity.binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.VISIBLE);
                        if (activity.mMode == 1) {
                            activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.VISIBLE);
                        } else {
                            activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
                        }
                    }

                }
            }
            return false;
        }
    }

    /**
     * Performs one blocking login off the UI thread and reports the outcome through the activity
     * handler. It carries the mLoginID value current at creation so stale attempts stay silent.
     */
    private static class LoginThread extends Thread {

        private int mLoginThreadID;

        private DeviceInfo mDeviceInfo = null;

        private WeakReference<DemoPointPlayerActivity> mWeakReference;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, DemoPointPlayerActivity activity) {
            mLoginThreadID = loginThreadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            LoginHandle lh;
            // A strong local reference is held for the whole run, including the blocking call, so
            // the activity cannot be collected mid-login.
            DemoPointPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                // Checked before the blocking call so a superseded attempt does no network work,
                // and checked again afterwards because the id may change while waiting.
                if (activity.mLoginID != mLoginThreadID) {
                    return;
                }
                lh = LoginHelper.getDeviceParamEX(activity, mDeviceInfo, mDeviceInfo.getStrMRServer(), mDeviceInfo.getnMRPort(), 0);
                if (lh != null) {
                    lh.setSetMRServer(true);
                }
                // Three outcomes. Result 256 posts the handle and device details in a bundle. Any
                // other result posts just that code. A null handle posts -257. Each is sent only
                // if this attempt is still current.
                if (lh != null && activity.mLoginID == mLoginThreadID && lh.getnResult() == 256) {
                    Message msg = activity.mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_LOGIN;
                    msg.arg1 = 256;
                    Bundle bundle = new Bundle();
                    // These keys must match the ones handleLoginSuccess reads from the bundle.
                    bundle.putParcelable("KEY_LOGIN_HANDLE", lh);
                    bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                    bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                    bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                    bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                    msg.setData(bundle);
                    activity.mBaseActivityHandler.sendMessage(msg);
                } else if (lh != null && activity.mLoginID == mLoginThreadID) {
                    Message msg = activity.mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_LOGIN;
                    msg.arg1 = lh.getnResult();
                    activity.mBaseActivityHandler.sendMessage(msg);
                } else if (activity.mLoginID == mLoginThreadID) {
                    Message msg = activity.mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_LOGIN;
                    msg.arg1 = -257;
                    activity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }
}
