package com.ralnoto.bjaf.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;

/**
 * Playback screen for cloud-recorded panoramic video.
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    private int mPlayMode = 0;
    private PopupWindow mPlayModeSettingPopupWindow;
    private int mMode;
    private boolean mReversePRI;
    private boolean mIsReverse;

    private int mCamType = 1;


    /**
     * 弹出播放模式选择窗口，内容随安装模式（mMode 为 0 或 1）不同
     */
    private void showPlayModeSetting(View view) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        // Without a player there is no fisheye view for the mode buttons to drive, so no popup is
        // built while nothing is playing.
        if (mPanoPlayer == null || !mIsPlaying) {
            return;
        }
        // Only one popup is kept; any previous one is dismissed and dropped before a new one
        // replaces it.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, even a fully transparent one, so that outside touches can
        // dismiss the popup.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        int contentViewHeight = 0;
        int contentViewWidth = 0;
        // Mode 1 offers two display modes (0 and 4); mode 0 offers five (0, 3, 7, 11, 6). Any
        // other mMode leaves the popup without content.
        if (mMode == 1) {
            View contentView;
            ImageView iv_popup_playmode_setting_cell_1, iv_popup_playmode_setting_cell_2, iv_popup_playmode_setting_cell_upside_down;
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout2, null);
            iv_popup_playmode_setting_cell_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            iv_popup_playmode_setting_cell_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            iv_popup_playmode_setting_cell_upside_down = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            contentViewHeight = GlobalDefines.dp2px(this, 60);

            // Width is 58dp per visible cell. For example, at density 2 two cells give 116 * 2 =
            // 232px, and the invert cell would add 116px more.
            contentViewWidth = GlobalDefines.dp2px(this, 58) * 2;
            if (mReversePRI) {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.VISIBLE);
                contentViewWidth += GlobalDefines.dp2px(this, 58);
                if (mIsReverse) {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            }
            // 竖屏无翻转功能
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            // The highlighted icon marks the current mPlayMode. A play mode that does not belong
            // to this install mode leaves the layout's default icons.
            switch (mPlayMode) {
                case 0:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
                case 4:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;

            }
            iv_popup_playmode_setting_cell_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    // The mode is stored first so that mPlayMode always matches what the fisheye
                    // view is drawing; the horizontal popup icons are updated as well so both
                    // screens agree.
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_upside_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer != null && mIsPlaying) {
                        mIsReverse = !mIsReverse;
                        // The argument 1000 is passed as it stands; mIsReverse is flipped here
                        // only to keep the invert icon in step the next time the popup opens.
                        mPanoPlayer.setCamImageOrientation(1000);
                        mPlayModeSettingPopupWindow.dismiss();
                    } else {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    }
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        } else if (mMode == 0) {
            View contentView;
            ImageView iv_popup_playmode_setting_cell_1, iv_popup_playmode_setting_cell_2, iv_popup_playmode_setting_cell_upside_down;
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout2, null);
            iv_popup_playmode_setting_cell_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            iv_popup_playmode_setting_cell_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView iv_popup_playmode_setting_cell_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView iv_popup_playmode_setting_cell_4 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView iv_popup_playmode_setting_cell_5 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);

            iv_popup_playmode_setting_cell_upside_down = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.INVISIBLE);
            contentViewHeight = GlobalDefines.dp2px(this, 60);
            // Five cells at 58dp each. For example, at density 3 this gives 174 * 5 = 870px.
            contentViewWidth = GlobalDefines.dp2px(this, 58) * 5;
            // The contentView has not been laid out yet, so getHeight() and getWidth() log 0 here;
            // that is why the fixed dp values are used.
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + contentViewHeight + ",h1=" + contentView.getHeight() + ",w1=" + contentView.getWidth());
            if (mReversePRI) {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.VISIBLE);
                contentViewWidth += GlobalDefines.dp2px(this, 58);
                if (mIsReverse) {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            }
            // 竖屏无翻转功能
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            switch (mPlayMode) {
                case 0:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 3:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 11:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 6:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;
                case 7:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;

            }
            iv_popup_playmode_setting_cell_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    // In this install mode only the vertical play-mode icon is updated, because
                    // the horizontal popup cells belong to the two-mode layout.
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third cell maps to mode 7 and the fifth to mode 6, so cell order is not
                    // mode order; the icons in the switch above must keep this same mapping.
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_upside_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer != null && mIsPlaying) {
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(1000);
                        mPlayModeSettingPopupWindow.dismiss();
                    } else {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    }
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        }

        // The popup's own size is not measured; contentViewWidth and contentViewHeight are the
        // sums worked out above, so a layout change to the cells must be mirrored in those dp
        // values or the popup will sit off centre.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            // 水平居中显示在播放容器上
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer,
                    binding.flCloudRecPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -contentViewHeight);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + "" + ",h2=" + contentViewHeight + ",w2=" + contentViewWidth);
            // Anchored to the progress bar, so the vertical offset must lift the popup above both
            // the bar and itself. For example, with a bar 48px high and a 60dp popup at density 2
            // (120px), the y offset is -(48 + 120) = -168.
            mPlayModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl,
                    binding.flCloudRecPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -(binding.llCloudRecPlayerVerticalProgressControl.getHeight() + contentViewHeight));
        }
    }

    /** 根据摄像机类型设置安装模式和设备图标 */
    private void initModeStatus() {
        // Camera type 1 maps to install mode 1 and type 2 to install mode 0. Any other type leaves
        // mMode at its field default of 0 and does not call setFixType.
        if (mCamType == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        // The device-mode icon heights differ by install mode: 40dp for mode 0 and 44dp for mode
        // 1, to match their images.
        if (mMode == 0) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
        }
    }

    /**
     * 在两种安装模式之间切换，并恢复为默认播放模式
     */
    private void showModeSetting() {
        // Switching install mode also resets the play mode to 0, because a mode from one set, such
        // as 4 or 11, is not valid in the other.
        if (mMode == 1) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);

            // Both branches reset the horizontal popup to highlight mode 0, so it stays in step
            // with the reset mPlayMode.
            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        } else if (mMode == 0) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);

            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        }
    }
}
