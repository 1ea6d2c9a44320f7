package com.ralnoto.bjaf.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private boolean mIsReverse;
    private int mMode;
    private HSMediaPlayer mPanoPlayer;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mReversePRI;
    private int mPlayMode = 0;

    /**
     * Builds and shows the play mode popup for the panoramic player, wiring each mode button
     * to switch the fisheye view mode and the upside-down toggle.
     */
    private void showPlayModeSetting(View anchorView) {
        LogUtil.d("PanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        // Only open the popup while live or replayed video is playing. The click handlers below
        // call mPanoPlayer without a null check, so they rely on this guard having passed when the
        // popup was built.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
            return;
        }

        // A new popup is built on every call so its icons and listeners reflect the current
        // mPlayMode and mIsReverse. Any popup still showing is dismissed first so two never stack.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }

        // Height of the popup content, used to place the popup above the anchor
        int xoff = 0;
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // releases. A transparent color keeps the layout's own look.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        // Focusable so the back key and outside taps close the popup instead of reaching the views
        // beneath it.
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        switch (mMode) {
            case 0: {
                    View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                    ImageView ivPlayMode1 = view.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                    ImageView ivPlayMode2 = view.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                    ImageView ivPlayMode3 = view.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                    ImageView ivPlayMode4 = view.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                    ImageView ivPlayMode5 = view.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                    ImageView ivUpsideDown = view.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

                    xoff = GlobalDefines.dp2px(this, 72);

                    // The upside-down button appears only when mReversePRI is set and the popup is
                    // not anchored to the vertical playback button. In every other case it stays
                    // hidden.
                    if (mReversePRI) {
                        if (anchorView == binding.ivVerticalPlaybackPlaymode) {
                            ivUpsideDown.setVisibility(View.GONE);
                        } else {
                            ivUpsideDown.setVisibility(View.VISIBLE);
                            if (mIsReverse) {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                            } else {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                            }
                        }
                    } else {
                        ivUpsideDown.setVisibility(View.GONE);
                    }

                    // Highlight the button for the current mode; the others get the white variant.
                    // The mode values here must match those set by the listeners below: button 1
                    // sets 0, button 2 sets 3, button 3 sets 7, button 4 sets 11 and button 5 sets
                    // 6. Any other mPlayMode leaves the icons as the layout defines them.
                    switch (mPlayMode) {
                        case 0:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 3:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 6:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4);
                            break;
                        case 11:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 7:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        default:
                            break;
                    }

                    // Each mode button updates both the vertical live and the vertical playback
                    // icons. This keeps the two screens showing the same mode whichever one opened
                    // the popup.
                    ivPlayMode1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 3;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 7;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 11;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 6;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivUpsideDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback state is checked again because it can change while the
                            // popup is open. If playback has stopped, a toast is shown and
                            // mIsReverse stays unchanged.
                            if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
                                // Flip the flag before updating the icon, since the icon choice
                                // below reads the new value.
                                mIsReverse = !mIsReverse;
                                mPanoPlayer.setCamImageOrientation(1000);
                                mPlayModeSettingPopupWindow.dismiss();
                                if (mIsReverse) {
                                    // The upside-down icon in the activity's horizontal layout is
                                    // kept in step with mIsReverse. The popup's own icon is
                                    // refreshed the next time the popup is built.
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                                } else {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                                }
                            } else {
                                PanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    mPlayModeSettingPopupWindow.setContentView(view);
                }
                break;
            case 1: {
                    View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                    ImageView ivPlayMode1 = view.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                    ImageView ivPlayMode2 = view.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                    ImageView ivUpsideDown = view.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);

                    // This layout has only two mode buttons, so it uses a smaller offset than the
                    // five-button layout.
                    xoff = GlobalDefines.dp2px(this, 40);

                    if (mReversePRI) {
                        if (anchorView == binding.ivVerticalPlaybackPlaymode) {
                            ivUpsideDown.setVisibility(View.GONE);
                        } else {
                            ivUpsideDown.setVisibility(View.VISIBLE);
                            if (mIsReverse) {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                            } else {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                            }
                        }
                    } else {
                        ivUpsideDown.setVisibility(View.GONE);
                    }

                    // Only modes 0 and 4 belong to this layout. A mode left over from the other
                    // layout matches neither case, so neither button is highlighted.
                    switch (mPlayMode) {
                        case 0:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            break;
                        case 4:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode6);
                            break;
                        default:
                            break;
                    }

                    ivPlayMode1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            // Besides the vertical icons, this also updates the horizontal live
                            // and horizontal recording cell buttons, so every copy of this two-way
                            // choice shows the same selection.
                            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 4;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivUpsideDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
                                mIsReverse = !mIsReverse;
                                mPanoPlayer.setCamImageOrientation(1000);
                                mPlayModeSettingPopupWindow.dismiss();
                                if (mIsReverse) {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                                } else {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                                }
                            } else {
                                PanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    mPlayModeSettingPopupWindow.setContentView(view);
                }
                break;
            default:
                break;
        }

        // A negative y offset places the popup above the anchor instead of below it, with 10 px of
        // extra clearance. For example, with an anchor 120 px high and xoff at 144 px, yoff is
        // -(120 + 144 + 10) = -274.
        int yoff = -(anchorView.getHeight() + xoff + 10);
        mPlayModeSettingPopupWindow.showAsDropDown(anchorView, 0, yoff);
    }

}
