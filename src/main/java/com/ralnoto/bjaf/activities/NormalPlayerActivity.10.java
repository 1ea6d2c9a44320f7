package com.ralnoto.bjaf.activities;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;

/**
 * This screen shows one player and offers a popup for three device settings: sensitivity, star
 * light (labelled as image) and light. Each popup has three options. The activity keeps the last
 * chosen value of each setting in a field, so a reopened popup highlights the same option.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private PopupWindow mLightParamPopupWindow;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    /**
     * This holds the light mode last sent to the player: 1001, 1002 or 1003, matching the open,
     * close and auto options. Any other value leaves all three options unhighlighted.
     */
    private int mLightStatus;
    /**
     * This holds the star light mode and uses the same 1001, 1002 and 1003 codes as the light
     * mode, tied to the image open, close and auto options.
     */
    private int mStarLightStatus;
    /**
     * This holds the sensitivity level: 1, 2 or 3 for low, normal and high. The value itself is
     * passed unchanged to setSensitivityParam.
     */
    private int mSensitivityStatus;

    /**
     * This builds and shows the popup for one setting, picked by popupType. Vertical and
     * horizontal types differ only in the inflated layout, and the view ids looked up inside it
     * are the same. The popup is anchored over the given view.
     */
    private void showLightParamSetting(View view, PanoPlayerActivity.PopupType popupType) {
        // Every popup is gated on having a player and on playback being active, because each
        // option click calls straight into mPanoPlayer. If either check fails, no popup is built
        // and only the limit toast is shown.
        if (mPanoPlayer != null && mIsPlaying) {
            // Any earlier popup is dismissed and dropped before a new one is built. Only one light
            // parameter popup can be on screen, and repeated taps replace it rather than stacking
            // windows.
            if (null != mLightParamPopupWindow) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }
            // A fresh PopupWindow is built on every call, so each popup's listeners always capture
            // the current text views. A popupType that matches no branch still reaches the
            // showAsDropDown call at the end with no content view set.
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent background drawable is set here so the outside-touch setting below
            // takes effect and a tap outside the popup dismisses it.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            // In each branch, the highlight colour marks the option matching the stored field and
            // the other two stay white. The click handlers repeat the same three-way colouring so
            // the popup stays in step without being rebuilt.
            if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.ic_sensitivity_control);
                text1.setText(R.string.str_sensitivity_low);
                text2.setText(R.string.str_sensitivity_normal);
                text3.setText(R.string.str_sensitivity_high);
                // The starting highlight is read from the field as it stands. A value outside 1 to
                // 3, such as an unset zero, leaves every option white.
                if (mSensitivityStatus == 1) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        // The field is set before the player call here because the call reads the
                        // field. In the star light and light handlers the player call comes first
                        // and the field is set after it.
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_imageset);
                text1.setText(R.string.str_image_open);
                text2.setText(R.string.str_image_close);
                text3.setText(R.string.str_auto);
                // The highlight check uses the same codes the click handlers send to
                // setStarLightParam, so those codes and this check must change together.
                if (mStarLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 1001 is sent for the image open option. The same number is stored
                        // so the next popup highlights this option.
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_lightcontrol);
                text1.setText(R.string.str_light_open);
                text2.setText(R.string.str_light_close);
                text3.setText(R.string.str_auto);
                // The highlight check uses the same codes passed to setLightParam below; keep them
                // matched.
                if (mLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The light handlers send the mode code with a fixed second argument of 0.
                        // The stored field keeps only the mode code.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL) {
                // The horizontal layout must define the same icon and three text ids as the
                // vertical one, since the lookups that follow assume them.
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.ic_sensitivity_control);
                text1.setText(R.string.str_sensitivity_low);
                text2.setText(R.string.str_sensitivity_normal);
                text3.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_imageset);
                text1.setText(R.string.str_image_open);
                text2.setText(R.string.str_image_close);
                text3.setText(R.string.str_auto);
                if (mStarLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_lightcontrol);
                text1.setText(R.string.str_light_open);
                text2.setText(R.string.str_light_close);
                text3.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            }
            // The y offset of minus the anchor's height moves the popup up by exactly that height,
            // so its top edge lines up with the anchor's top edge instead of sitting below it. For
            // example, an anchor 120 px tall gives an offset of -120.
            mLightParamPopupWindow.showAsDropDown(view, 0, -view.getHeight());
        } else {
            // This is the only result when there is no player or playback is not active. No popup
            // field is touched in this case, so a popup already on screen stays as it is.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }
    }
}
