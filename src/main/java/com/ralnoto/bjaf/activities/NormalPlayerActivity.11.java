package com.ralnoto.bjaf.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.YzwAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.PTZXPoint;

/**
 * Player screen that also implements the playback callback, touch listener and seek bar listener,
 * and hosts the preset-position (yzw) and motion-track (ksw) popups.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private boolean mIsPlaying;
    private HSMediaPlayer mPanoPlayer;
    private PopupWindow mYzwKswPopupWindow;
    private boolean mPTZXPRI, mYdgzPRI;
    private int mPTZXCount;
    private Bitmap mMotionTrackImage;
    private int mMotionTrackStatus;
    private YzwAdapter mYzwVerticalAdapter;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private YzwAdapter mYzwHorizontalAdapter;
    private int mYzwSetID = 0;

    /**
     * Builds a fresh preset popup on every call and drops the previous one, dismissing it first if
     * shown. The adapters are kept, one per orientation, and only refreshed on later opens, so
     * changes to mYzwSparseArray reach them through notifyDataSetChanged.
     */
    private void showYzwSetting() {
        if (mPanoPlayer != null && mIsPlaying) {
            if (mYzwVerticalSettingPopupWindow != null) {
                if (mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                mYzwVerticalSettingPopupWindow = null;
            }
            mYzwVerticalSettingPopupWindow = new PopupWindow();
            mYzwVerticalSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mYzwVerticalSettingPopupWindow.setOutsideTouchable(true);
            mYzwVerticalSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            // Size and placement depend on orientation. Any other orientation value leaves the
            // popup built but never shown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏弹窗
                mYzwVerticalSettingPopupWindow.setWidth(binding.llVerticalBottom.getWidth() / 2);
                mYzwVerticalSettingPopupWindow.setHeight(binding.constraintVerticalBottomSubView2.getHeight());

                View view = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (mYzwVerticalAdapter == null) {
                    mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, this, true, mYzwSparseArray);
                } else {
                    mYzwVerticalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwVerticalAdapter);

                mYzwVerticalSettingPopupWindow.setContentView(view);
                //x轴负数左偏移，正数右偏移；Y轴负数上偏移，正数下偏移
                mYzwVerticalSettingPopupWindow.showAsDropDown(binding.llVerticalPlayYzw,
                        -(binding.llVerticalBottom.getWidth() / 2 - binding.llVerticalPlayYzw.getWidth()), -(binding.constraintVerticalBottomSubView2.getHeight() + binding.llVerticalPlayYzw.getHeight()));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏弹窗
                mYzwVerticalSettingPopupWindow.setWidth(binding.flContainer.getWidth() / 2);
                mYzwVerticalSettingPopupWindow.setHeight(binding.flContainer.getHeight() / 2);

                View view = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                if (mYzwHorizontalAdapter == null) {
                    mYzwHorizontalAdapter = new YzwAdapter(mPTZXCount, this, false, mYzwSparseArray);
                } else {
                    mYzwHorizontalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwHorizontalAdapter);

                mYzwVerticalSettingPopupWindow.setContentView(view);
                //x轴负数左偏移，正数右偏移；Y轴负数上偏移，正数下偏移
                mYzwVerticalSettingPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw,
                        -(binding.flContainer.getWidth() / 4 - binding.ivHorizontalPlayYzw.getWidth() / 2), -(binding.flContainer.getHeight() / 2 + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(this, 10)));
            }
        } else {
            // Presets can only be set while a player exists and is playing.
            NormalPlayerActivity.this.showToast(getString(R.string.str_yzw_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * One popup offers presets (yzw), motion track (ksw), or both with a tab row, depending on the
     * device's privileges. Unlike the preset popup, the window object is reused and only its
     * content view is rebuilt.
     */
    private void showYzwKswSetting() {
        // Neither feature is available, so nothing is built and only a toast is shown.
        if (!mPTZXPRI && !mYdgzPRI) {
            NormalPlayerActivity.this.showToast(getString(R.string.str_device_no_preset_position_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mPanoPlayer != null && mIsPlaying) {
            if (mYzwKswPopupWindow == null) {
                mYzwKswPopupWindow = new PopupWindow();
            }
            mYzwKswPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mYzwKswPopupWindow.setOutsideTouchable(true);
            mYzwKswPopupWindow.setFocusable(true);
            mYzwKswPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYzwKswPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYzwKswPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            View view = LayoutInflater.from(this).inflate(R.layout.view_yzw_ksw, null);

            ConstraintLayout constraintLayoutSelect = (ConstraintLayout) view.findViewById(R.id.cl_yzw_ksw_select_layout);

            LinearLayout yzwLayout = (LinearLayout) view.findViewById(R.id.ll_yzw_layout);
            LinearLayout kswLayout = (LinearLayout) view.findViewById(R.id.ll_ksw_layout);
            ImageView ivYzwArrow = (ImageView) view.findViewById(R.id.iv_yzw_arrow);
            ImageView ivKswArrow = (ImageView) view.findViewById(R.id.iv_ksw_arrow);


            // Both features are present, so the tab row is shown and the preset tab is selected
            // first. Presets count only when mPTZXCount is above zero.
            if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {
                constraintLayoutSelect.setVisibility(View.VISIBLE);
                yzwLayout.setVisibility(View.VISIBLE);
                ivYzwArrow.setVisibility(View.VISIBLE);
                kswLayout.setVisibility(View.GONE);
                ivKswArrow.setVisibility(View.INVISIBLE);
                TextView tvYzw = (TextView) view.findViewById(R.id.tv_yzw);
                TextView tvKsw = (TextView) view.findViewById(R.id.tv_ydgz);

                tvYzw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //控制箭头显示和关闭
                        View constraintLayout = (View) v.getParent().getParent();
                        if (constraintLayout != null) {
                            ImageView ivYzwArrow = (ImageView) constraintLayout.findViewById(R.id.iv_yzw_arrow);
                            ImageView ivKswArrow = (ImageView) constraintLayout.findViewById(R.id.iv_ksw_arrow);
                            ivYzwArrow.setVisibility(View.VISIBLE);
                            ivKswArrow.setVisibility(View.INVISIBLE);

                            //视图控制
                            LinearLayout yzwLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_yzw_layout);
                            LinearLayout kswLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_ksw_layout);
                            yzwLayout.setVisibility(View.VISIBLE);
                            kswLayout.setVisibility(View.GONE);
                        }
                    }
                });

                tvKsw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //控制箭头显示和关闭
                        View constraintLayout = (View) v.getParent().getParent();
                        if (constraintLayout != null) {
                            ImageView ivYzwArrow = (ImageView) constraintLayout.findViewById(R.id.iv_yzw_arrow);
                            ImageView ivKswArrow = (ImageView) constraintLayout.findViewById(R.id.iv_ksw_arrow);
                            ivYzwArrow.setVisibility(View.INVISIBLE);
                            ivKswArrow.setVisibility(View.VISIBLE);
                            //视图控制
                            LinearLayout yzwLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_yzw_layout);
                            LinearLayout kswLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_ksw_layout);
                            yzwLayout.setVisibility(View.GONE);
                            kswLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (mPTZXPRI && mPTZXCount > 0) {
                constraintLayoutSelect.setVisibility(View.GONE);
                yzwLayout.setVisibility(View.VISIBLE);
                kswLayout.setVisibility(View.GONE);
            } else if (mYdgzPRI) {
                constraintLayoutSelect.setVisibility(View.GONE);
                yzwLayout.setVisibility(View.GONE);
                kswLayout.setVisibility(View.VISIBLE);
            }


            // Measures the content before it is shown so that getMeasuredWidth and
            // getMeasuredHeight hold real values for the offsets below. AT_MOST with the largest
            // spec size lets the content take its wrap_content size.
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

            if (mPTZXPRI && mPTZXCount > 0) {
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (mYzwVerticalAdapter == null) {
                    mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, this, true, mYzwSparseArray);
                } else {
                    mYzwVerticalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwVerticalAdapter);
            }

            // The show button displays the stored motion-track image when there is one, otherwise
            // the label text.
            if (mYdgzPRI) {
                Button buttonShow = (Button) view.findViewById(R.id.btn_ksw_show);
                if (mMotionTrackImage == null) {
                    buttonShow.setText(R.string.str_ksw);
                    buttonShow.setBackground(null);
                } else {
                    buttonShow.setText("");
                    buttonShow.setBackground(new BitmapDrawable(mMotionTrackImage));
                }

                Button buttonSet = (Button) view.findViewById(R.id.btn_ksw_set);
                buttonSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1001: set the motion track image
                        mPanoPlayer.setMotionTrackParam(1001, 0);
                        // Captures the current frame after the device is told to set the image.
                        // With no playback or a failed screenshot, the button and stored info stay
                        // unchanged.
                        Bitmap bitmap = getPTZXImage();
                        if (bitmap != null) {
                            DeviceManager.getInstance().updateMotionTrackInfo(mDeviceID, bitmap);
                            View frameLayout = (View) v.getParent();
                            if (frameLayout != null) {
                                Button buttonShow = (Button) frameLayout.findViewById(R.id.btn_ksw_show);
                                buttonShow.setText("");
                                buttonShow.setBackground(new BitmapDrawable(bitmap));
                                mMotionTrackImage = bitmap;
                            }
                        }
                    }
                });

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_ksw);
                // Status 1 means on and 2 means off. Any other value, for example before the
                // status is known, shows the box unchecked and disabled.
                if (mMotionTrackStatus == 1) {
                    checkBox.setChecked(true);
                } else if (mMotionTrackStatus == 2) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                }
                // Keeps mMotionTrackStatus in step with the command sent, so the next opening of
                // the popup shows the same state.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 1002: set the motion track status, 1100 on / 1101 off
                        if (isChecked) {
                            mPanoPlayer.setMotionTrackParam(1002, 1100);
                            mMotionTrackStatus = 1;
                        } else {
                            mPanoPlayer.setMotionTrackParam(1002, 1101);
                            mMotionTrackStatus = 2;
                        }
                    }
                });
            }

            mYzwKswPopupWindow.setContentView(view);

            //监听回调
            mYzwKswPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_gray);
                    binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_white);
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Lifts the popup so its bottom sits on the anchor's top. Example: content 300
                // high, anchor 60 gives y = -360.
                mYzwKswPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, 0, -(view.getMeasuredHeight() + binding.llVerticalPlayYzw.getHeight()));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Centres the content horizontally on the anchor and lifts it above the bottom
                // menu with 10dp overlap. Example: content 400 wide, anchor 100 gives x = -150.
                mYzwKswPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(view.getMeasuredWidth() - binding.ivHorizontalPlayYzw.getWidth()) / 2, -(view.getMeasuredHeight() + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(this, 10)));
            }

            // Highlights the button while the popup is open. The dismiss listener reverts it.
            binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
            binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
        }
    }

    /**
     * Moves the camera to the given preset. It is skipped silently when there is no player or
     * login handle.
     */
    public void invokeYzwLocation(int which) {
        LogUtil.d("NormalPlayerActivity", "invokeYzwLocation itemPosition = " + which);
        if (mPanoPlayer != null && mLoginHandle != null) {
            mPanoPlayer.callPTZXLocation(which, mLoginHandle);
        }
    }

    /**
     * Saves the current view as preset `which` on a background thread while a loading dialog
     * blocks the screen. The thread is given the id current when it starts.
     */
    public void setYzwLocation(int which) {
        LogUtil.d("NormalPlayerActivity", "setYzwLocation itemPosition = " + which);
        // Each new request gets a new id, so work from an earlier request carries an id that no
        // longer matches mYzwSetID.
        mYzwSetID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        });

        new YzwSetThread(mYzwSetID, this, which, mDeviceID, mLoginHandle).start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d("NormalPlayerActivity", "stopSetYzwLocation");
        // Cancelling bumps the id as well, so the thread still running holds a stale id, and the
        // dialog closes at once.
        mYzwSetID++;
        dismissLoadingDialog();
    }

    /**
     * Returns a screenshot scaled from the capture size to the preset image size. Returns null
     * when not playing or when the screenshot fails.
     */
    private Bitmap getPTZXImage() {
        if (mPanoPlayer != null && mIsPlaying) {
            Bitmap srcBitmap = mPanoPlayer.screenShot();
            if (srcBitmap == null) {
                return null;
            }
            // Scale factors are target over capture size per axis and are applied through the
            // matrix with filtering.
            float scaleW = Defines._PTZXWidth / Defines._capWidth;
            float scaleH = Defines._PTZXHeight / Defines._capHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleH);
            Bitmap rsBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            // The full-size screenshot is freed once the scaled copy exists. Only the scaled
            // bitmap is returned to the caller.
            srcBitmap.recycle();
            return rsBitmap;
        }
        return null;
    }

}
