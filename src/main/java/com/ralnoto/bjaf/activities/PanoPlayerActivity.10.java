package com.ralnoto.bjaf.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.sdk.media.HSMediaPlayer;

/**
 * Panoramic player screen. Its mount-mode popup drives both the fixed type and the fisheye view
 * mode of one HSMediaPlayer.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private PopupWindow mModeSettingPopupWindow;

    private int mMode;

    private int mPlayMode = 0;

    private HSMediaPlayer mPanoPlayer;

    private boolean mIsReplaying;

    private boolean mIsPlaying;

    /**
     * 显示模式设置选项
     *
     * @param view 锚点
     */
    private void showModeSetting(View view) {
        // Without a player there is nothing to configure, so no popup is created.
        if (mPanoPlayer == null) {
            return;
        } else while (true) {
            if (!mIsPlaying && !mIsReplaying) {
                break;
            } else if (mModeSettingPopupWindow != null) {
                if (mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                mModeSettingPopupWindow = null;
            }
            mModeSettingPopupWindow = new PopupWindow();
            mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 需要设置一下此参数，点击外边可消失
            mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置点击窗口外边窗口消失
            mModeSettingPopupWindow.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            mModeSettingPopupWindow.setFocusable(true);
            // 设置PopUpWindow动画
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View popupWindowView =
                    LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView ivWall = popupWindowView.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView ivCell = popupWindowView.findViewById(R.id.iv_popup_mode_setting_cell);
            // 安装、展示模式设置
            if (mMode == 1) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2_white);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1);
            }
            // 壁挂事件
            ivWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wall mount is mode 1. Changing the mount resets the display mode to 0 and
                    // updates both the live and playback icons to match, so the two toolbars stay
                    // in step.
                    mMode = 1;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // 吸顶事件
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ceiling mount is mode 0, with the same reset of display mode to 0 and the
                    // same icon updates as the wall handler.
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // The 40dp gap is converted to pixels because popup offsets are given in pixels.
            int dp40 = GlobalDefines.dp2px(this, 40.0F);

            mModeSettingPopupWindow.setContentView(popupWindowView);
            // A negative y offset lifts the popup above the anchor instead of below it, by the
            // anchor height plus 40dp plus 10px. With a 120px anchor and 40dp equal to 120px, y is
            // -(120 + 120 + 10) = -250.
            mModeSettingPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + dp40 + 10));
            break;
        }
    }

}
