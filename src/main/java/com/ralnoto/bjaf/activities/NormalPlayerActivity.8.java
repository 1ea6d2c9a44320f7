package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.util.ArrayList;

/**
 * 普通视频预览与回放
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsDoubleChannelMode;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;  // 画中画位置
    private boolean mIsOpenPicInPic;  // 是否打开了画中画
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsReplaying; // 横竖屏切换之前，是否处于录像回放状态
    private boolean isSelectFilter; // 横竖屏切换之前，是否处于录像筛选状态
    private int mZoom;
    private boolean mIsSupportZoom;
    private boolean mIsRecordMode; // 标记是否处于录像回放模式
    private int mRecPlayMode; // 当前录像回放模式：1-时间轴模式 2-事件集模式
    private HidePlayImgTimeCount mCountDownTimer;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;

    /**
     * Rebuilds the landscape UI from the current mode flags, so it can run on every rotation
     * without tracking the previous layout. Live preview and recorded playback take separate
     * branches, and playback splits again on mRecPlayMode. A value other than 1 or 2 only gets the
     * shared playback steps.
     */
    private void showLandscapeView() { // 切到横屏对应的UI
        // The hide timer for the vertical restart button is stopped first, so it cannot fire after
        // that button has been hidden below.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) { // 实时预览切换到横屏对应的UI
            LogUtil.i("Test_xhm", "实时预览切横屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            //隐藏竖屏底部工具栏
            binding.llVerticalBottom.setVisibility(View.GONE);
            //更新下拉菜单
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            //显示横屏底部菜单
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
            //显示左侧工具栏
            binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.flContainer.setLayoutParams(layoutParams);

            //关闭灯光参数设置窗口
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            //关闭设置二级菜单窗口
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            //关闭设置二级菜单窗口
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.VISIBLE);
            } else {
                // 不是多目 隐藏切换镜头的btn
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
        } else {//切换处理回放的操作
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            LogUtil.i("Test_xhm", "录像回放切横屏 mRecPlayMode" + mRecPlayMode);
            // In landscape playback, picture-in-picture is forced on before the double-channel
            // settings are pushed to the view. The mIsOpenPicInPic check in the timeline branch
            // therefore always shows ibtAdjustFull when the display mode is 2.
            mIsOpenPicInPic = true;//录像回放横屏直接显示画中画
            // Display mode 2 maps to mode type 2 and every other value maps to 1. Portrait
            // playback resets the type to 0, so landscape and portrait never share a type value.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelModeType = 2;
            } else {
                mDoubleChannelModeType = 1;
            }
            // The main window channel is 1 only when a login handle exists and getVideoSplicing()
            // is neither 0 nor 1. A null handle or a splicing value of 0 or 1 gives channel 0.
            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() != 0 && mLoginHandle.getVideoSplicing() != 1 ? 1 : 0;
            // The fisheye view is updated only when both the player and its GL view exist. Without
            // them the fields above still change and are applied the next time this runs.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
            }
            // Event-set mode hides every full-screen double-channel button whatever
            // mIsDoubleChannelMode is. The timeline branch below chooses them per display mode.
            if (mRecPlayMode == 2) { //录像回放事件集模式切横屏
                LogUtil.i("Test_xhm", "录像回放事件集模式切横屏");
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                //隐藏竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                // The adjust button is set INVISIBLE rather than GONE in every branch, so it keeps
                // its space in the layout.
                binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                //更新可视范围
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == 1) { //录像回放时间轴模式切横屏
                LogUtil.i("Test_xhm", "录像回放时间轴模式切横屏");
                // 顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                //隐藏竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // With a double channel, the display-mode button icon follows
                // mDoubleChannelDisplayMode. Switch and picture control stay INVISIBLE unless the
                // mode is 2, so the button row keeps its spacing.
                if (mIsDoubleChannelMode) {
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                        if (mIsOpenPicInPic) {
                            // 画中画开启，显示调节按钮
                            binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                        } else {// 画中画关闭，隐藏调节按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With a single channel these buttons are GONE and take no space. The adjust
                    // button is still only INVISIBLE.
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }
                //更新可视范围
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }

            // changeViewForGunBallSmallScreen() runs again after the per-mode changes. For modes 1
            // and 2 it therefore runs twice, and for any other mode it runs only here.
            changeViewForGunBallSmallScreen();
        }
    }

    /**
     * Rebuilds the portrait UI; this mirrors showLandscapeView.
     */
    private void showPortraitView() { // 切到竖屏对应的UI
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            //显示顶部信息栏
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            //显示竖屏底部工具栏
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            //更新下拉菜单
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            // Height follows width through the ratio. A double channel doubles the height, 16:18
            // instead of 16:9, so two stacked 16:9 pictures fit; at 1080 px wide that is 607 px
            // for one channel and 1215 px for two.
            if (!mIsDoubleChannelMode) {
                // 此处设置竖屏时容器的宽高比为16:9
                layoutParams.dimensionRatio = "h,16:9";
            } else {
                // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                layoutParams.dimensionRatio = "h,16:18";
            }
            // The size must be 0 (match constraints), otherwise dimensionRatio set above has no
            // effect.
            layoutParams.width = 0;//按约束填充-竖屏
            layoutParams.height = 0;
            binding.flContainer.setLayoutParams(layoutParams);

            //关闭灯光参数设置窗口
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }

            //关闭设置二级窗口
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }

            //关闭设置二级菜单窗口
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }

            if (mIsSupportZoom) {
                //缩放进度条
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);

            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.VISIBLE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            } else {
                // 不是多目 隐藏切换镜头的btn
                binding.tvCamSwitch.setVisibility(View.GONE);
            }
        } else {
            // Type 0 and channel 0 are written to the fields only when the GL view exists. If it
            // is absent, the landscape values stay in the fields.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mDoubleChannelModeType = 0;
                mDoubleChannelMainWindowChn = 0;
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
            if (mIsSupportZoom) {
                //缩放进度条
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
            }
            if (mZoom == 2) {/*多镜头镜头切换*/
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            // The restart button and its hide timer are shown only when playback was neither
            // replaying nor filtering before the rotation. The timer is cancelled and then
            // started, so the countdown begins again from its full length.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                // 显示顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                //显示竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                // Event-set mode hides the live-preview bottom bar in favour of the playback bar.
                // The timeline branch does not touch llVerticalBottomPlay.
                binding.llVerticalBottomPlay.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 竖屏下修改最外层容器的宽高比
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                if (!mIsDoubleChannelMode) {
                    // 此处设置竖屏时容器的宽高比为16:9
                    layoutParams.dimensionRatio = "h,16:9";
                } else {
                    // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                    layoutParams.dimensionRatio = "h,16:18";
                }
                layoutParams.width = 0;//按约束填充-竖屏
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切竖屏");
                // 显示顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                //显示竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                // 未显示云录像提示且有录像片段时才显示时间轴
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "0");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    // The ruler is filled again by searchRecordSucceed() only when it is shown
                    // here.
                    searchRecordSucceed();
                }
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 竖屏下修改最外层容器的宽高比
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();

                if (!mIsDoubleChannelMode) {
                    // 此处设置竖屏时容器的宽高比为16:9
                    layoutParams.dimensionRatio = "h,16:9";
                } else {
                    // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                    layoutParams.dimensionRatio = "h,16:18";
                }

                layoutParams.width = 0;//按约束填充-竖屏
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // This check runs after both playback branches, so an open calendar always hides the
            // playback bar and the ruler, even if they were just made visible above.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) { // 日历显示时隐藏回放栏和时间轴，避免重叠
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
            // This runs again after the calendar check, so modes 1 and 2 call
            // changeViewForGunBallSmallScreen() twice in portrait as well.
            changeViewForGunBallSmallScreen();
        }
    }
}
