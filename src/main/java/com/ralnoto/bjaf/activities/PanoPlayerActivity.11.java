package com.ralnoto.bjaf.activities;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.sdk.media.HSMediaPlayer;

/**
 * Activity that plays a pano stream and offers popups to change sensitivity, image and light
 * settings on the running player.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private PopupWindow mLightParamPopupWindow;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    /**
     * Sensitivity choice held as 1, 2 or 3, matching the first, second and third popup rows; 0
     * means none chosen yet, so no row is highlighted.
     */
    private int mSensitivityStatus = 0;
    /**
     * Image setting code last sent to the player: 1001, 1002 or 1003 for the first, second and
     * third rows. It starts at 0, so no row is highlighted until one is picked.
     */
    private int mStarLightStatus;
    /**
     * Light setting code last sent to the player, with the same 1001/1002/1003 row mapping as the
     * image setting; 0 until a row is picked.
     */
    private int mLightStatus;

    /**
     * Shows one three-choice popup anchored over the given view. The popup kind picks the layout
     * (vertical or horizontal), icon, labels and player call. Every kind highlights the stored
     * choice in colour 0081e2 and the other rows in ffffff. A click sends the new value to the
     * player, stores it and recolours the rows, and the popup stays open. When there is no player
     * or it is not playing, only a toast is shown and no popup is built.
     */
    private void showLightParamSetting(View tv, PopupType popupType) {
        // Settings are only sent while the player exists and is playing. The click handlers call
        // mPanoPlayer without a null check, so this guard is what keeps them from running with no
        // player.
        if (mPanoPlayer != null && mIsPlaying) {
            // Only one settings popup may exist at a time. An open one is dismissed first, because
            // dropping the reference alone would leave the old window on screen with no way to
            // close it from here.
            if ( mLightParamPopupWindow != null) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A fully transparent background (colour 0) gives the window a background, so touches
            // outside it can close it and no frame is drawn behind the rounded layout.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // A touch outside the popup dismisses it. The stored reference is not cleared then,
            // which the dismiss step above handles on the next call.
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            // All six branches inflate a layout with the same view ids. Both the vertical and
            // horizontal layouts must define the icon and the three text ids, or findViewById
            // returns null here.
            if (popupType == PopupType.SENSITIVITY_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvFirst.setText(R.string.str_sensitivity_low);
                tvSecond.setText(R.string.str_sensitivity_normal);
                tvThird.setText(R.string.str_sensitivity_high);
                // A status outside 1 to 3 matches no branch, so the rows keep the colours from the
                // layout file.
                if (mSensitivityStatus == 1) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is set before the call because the player is passed the field
                        // itself; swapping these two lines would send the previous choice.
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.IMAGE_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvFirst.setText(R.string.str_image_open);
                tvSecond.setText(R.string.str_image_close);
                tvThird.setText(R.string.str_auto);
                // Only 1001, 1002 and 1003 are matched. Any other stored value, including the
                // initial 0, leaves every row in its layout colour.
                if (mStarLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here the player call comes first and the field is written afterward. If
                        // the call throws, the stored status and the highlight stay on the
                        // previous choice.
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.LIGHT_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvFirst.setText(R.string.str_light_open);
                tvSecond.setText(R.string.str_light_close);
                tvThird.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The light call always passes 0 as its second argument and true as its
                        // third, for every row in both orientations.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.SENSITIVITY_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvFirst.setText(R.string.str_sensitivity_low);
                tvSecond.setText(R.string.str_sensitivity_normal);
                tvThird.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.IMAGE_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvFirst.setText(R.string.str_image_open);
                tvSecond.setText(R.string.str_image_close);
                tvThird.setText(R.string.str_auto);
                if (mStarLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.LIGHT_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvFirst.setText(R.string.str_light_open);
                tvSecond.setText(R.string.str_light_close);
                tvThird.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            }
            // showAsDropDown normally places the popup below the anchor's bottom edge. Shifting it
            // up by the anchor's height puts its top on the anchor's top, so the popup covers the
            // button it opened from. If the anchor has not been laid out, its height is 0 and the
            // popup drops below it instead. A popup type that matches no branch reaches this line
            // with no content view set.
            mLightParamPopupWindow.showAsDropDown(tv, 0, -tv.getHeight());
        } else {
            // This is shown instead of a popup when nothing is playing, so a setting is never
            // chosen without a player to receive it.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Setting kind (sensitivity, image, light) crossed with popup layout orientation. Each value
     * selects one branch of showLightParamSetting, so a new value needs its own branch there.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL, IMAGE_VERTICAL, LIGHT_VERTICAL, SENSITIVITY_HORIZONTAL, IMAGE_HORIZONTAL, LIGHT_HORIZONTAL
    }

}
