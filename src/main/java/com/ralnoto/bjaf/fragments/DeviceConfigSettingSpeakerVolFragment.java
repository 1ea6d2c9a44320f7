/*
 * Lets the user view and change a device's speaker volume with a seek bar and plus/minus buttons,
 * then sends any change to the device on leaving. initViews reads the shared device parameters,
 * picks a 1–100 or a 1–10 scale from the login handle's platform type, and records the starting
 * progress in mGetProgress. onBackPressed compares the current progress with that starting value.
 * Only when they differ does it write the new volume into the parameter object and call
 * setSpeakerVolConfig, which sends it on a background thread and posts the result to the fragment
 * handler. A counter shared by the dialog's cancel listener, the worker and the posted result lets
 * a cancelled or newer request drop the older one's UI work.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingSpeakerVolBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingSpeakerVolFragment extends BaseFragment<FragmentConfigSettingSpeakerVolBinding> {

    private static final String TAG = "DeviceConfigSettingSpeakerVolFragment";

    public static DeviceConfigSettingSpeakerVolFragment newInstance() {
        return new DeviceConfigSettingSpeakerVolFragment();
    }

    /**
     * Set in onAttach; the cast means the hosting context must be a DeviceConfigSettingActivity,
     * otherwise attaching throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Taken from the global configuration only when the V60 info fetch succeeded; while null the
     * volume row stays hidden and back just pops the fragment.
     */
    private DeviceXParam mDeviceXParam;

    /**
     * Progress shown on entry; onBackPressed treats any other progress as a change that must be
     * sent.
     */
    private int mGetProgress = 0;
    /**
     * Request generation counter, raised on each send and on dialog cancel; the worker and its
     * posted result act only if the value they captured still matches.
     */
    private int mSpeakerVolConfigThreadID = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The back button and the two step buttons, all routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar,
        
        R.id.btn_speaker_vol_add,R.id.btn_speaker_vol_reduce};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()){
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_speaker_vol_add:
                // SeekBar clamps setProgress to 0..max, so a step past either end leaves the
                // progress unchanged; the listener also disables the button at each end.
                binding.sbSpeakerVol.setProgress(binding.sbSpeakerVol.getProgress() + 1);
                break;
            case R.id.btn_speaker_vol_reduce:
                binding.sbSpeakerVol.setProgress(binding.sbSpeakerVol.getProgress() - 1);
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.speaker_vol_setting);

        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }

        binding.sbSpeakerVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvSpeakerVolStart.setVisibility(View.VISIBLE);
                binding.tvSpeakerVolEnd.setVisibility(View.VISIBLE);
                // Progress 0 highlights the start label, hides the moving label and disables the
                // reduce button.
                if (progress == 0) {
                    binding.tvSpeakerVolProgress.setVisibility(View.GONE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorBlue));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.btnSpeakerVolReduce.setEnabled(false);
                } else if (progress == seekBar.getMax()) {
                    binding.tvSpeakerVolProgress.setVisibility(View.GONE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorBlue));
                    binding.btnSpeakerVolAdd.setEnabled(false);
                } else {
                    binding.tvSpeakerVolProgress.setVisibility(View.VISIBLE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) binding.tvSpeakerVolProgress
                            .getLayoutParams();  //取控件textView当前的布局参数
                    // The moving label slides with the thumb: progress 50 on max 99 gives a bias
                    // of 50/99 ≈ 0.505, placing it just past the middle.
                    param.horizontalBias = Integer.valueOf(progress).floatValue() / seekBar.getMax();
                    binding.tvSpeakerVolProgress.setLayoutParams(param);
                    // The scale starts at 1, so the label shows progress plus one: progress 50
                    // reads 51.
                    binding.tvSpeakerVolProgress.setText(String.valueOf(progress + 1));
                    binding.btnSpeakerVolReduce.setEnabled(true);
                    binding.btnSpeakerVolAdd.setEnabled(true);
                    // 新平台设备处理显示重合的问题
                    if (isNewPlatformDevice()) {
                        // A one-shot listener waits for the next layout so the screen positions
                        // reflect the new bias, removes itself, then hides the end or start label
                        // wherever the moving label overlaps it.
                        binding.tvSpeakerVolProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                binding.tvSpeakerVolProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                binding.tvSpeakerVolEnd.setVisibility(isViewHorizonOverlay(binding.tvSpeakerVolProgress, binding.tvSpeakerVolEnd) ? View.INVISIBLE : View.VISIBLE);
                                binding.tvSpeakerVolStart.setVisibility(!isViewHorizonOverlay(binding.tvSpeakerVolStart, binding.tvSpeakerVolProgress) ? View.VISIBLE : View.INVISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (mDeviceXParam != null) {
            int speakerVol = mDeviceXParam.getSpeakerVol();
            // A stored volume of zero or less is treated as unsupported and the volume row is
            // hidden.
            if (speakerVol > 0) {
                if (isNewPlatformDevice()) {
                    // 新平台设备，支持 1-100
                    binding.clSpeakerVol.setVisibility(View.VISIBLE);
                    // Max 99 maps progress 0..99 to volume 1..100; a stored volume of 37 becomes
                    // progress 36.
                    binding.sbSpeakerVol.setMax(99);
                    binding.tvSpeakerVolEnd.setText("100");
                    mGetProgress = speakerVol - 1; // 进度条从 0 开始，音量从 1 开始
                    LogUtil.d(TAG, "initViews: speakerVol=" + speakerVol + "->" + mGetProgress + "->progress=" + mGetProgress);
                    binding.sbSpeakerVol.setProgress(mGetProgress);
                } else {
                    binding.clSpeakerVol.setVisibility(View.VISIBLE);
                    binding.sbSpeakerVol.setMax(9);
                    binding.tvSpeakerVolEnd.setText("10");
                    // Older devices show the stored value in tenths: 45 rounds to 5 and becomes
                    // progress 4, while 4 rounds to 0 and the guard below keeps progress at 0.
                    int showVolume = Math.round(mDeviceXParam.getSpeakerVol() / 10.0f);
                    mGetProgress = showVolume > 0 ? showVolume - 1 : 0;
                    LogUtil.d(TAG, "initViews: speakerVol=" + speakerVol + "->" + showVolume + "->progress=" + mGetProgress);
                    binding.sbSpeakerVol.setProgress(mGetProgress);
                }
            } else {
                binding.clSpeakerVol.setVisibility(View.GONE);
            }
        } else {
            binding.clSpeakerVol.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean hasModify = false;

        if (mDeviceXParam != null) {
            int speakerVol = mDeviceXParam.getSpeakerVol();
            // Writes only when the device reported a volume and the user moved the bar, so
            // rounding on entry alone never causes a send. Example: old scale progress 4 sends 50,
            // new scale progress 36 sends 37.
            if (speakerVol > 0 && binding.sbSpeakerVol.getProgress() != mGetProgress) {
                if (isNewPlatformDevice()) {
                    // 新平台设备，支持 1-100
                    speakerVol = binding.sbSpeakerVol.getProgress() + 1; // 进度条从 0 开始，音量从 1 开始
                } else {
                    speakerVol = (binding.sbSpeakerVol.getProgress() + 1) * 10;
                }
                LogUtil.d(TAG, "onBackPressed: progress=" + binding.sbSpeakerVol.getProgress() + "->speakerVol" + speakerVol);
                mDeviceXParam.setSpeakerVol(speakerVol);
                hasModify = true;
            }

            if (hasModify) {
                setSpeakerVolConfig();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        // Back is always reported as handled; the fragment either pops itself or waits for the
        // send result, which finishes the activity.
        return true;
    }

    private void setSpeakerVolConfig() {
        LogUtil.d(TAG, "setSpeakerVolConfig() called");
        // Raised before the worker is built so the worker captures the new generation.
        mSpeakerVolConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Loading dialog被取消之时将mSpeakerVolConfigThreadID+1使对应线程threadID与其不等
                mSpeakerVolConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured on the UI thread while the Runnable is constructed, right after the
            // increment above.
            int threadID = mSpeakerVolConfigThreadID;

            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    // Falls back to a fresh login when the activity holds no handle; this blocking
                    // call stays on the worker thread.
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // The value reported if no request is sent, for example when the generation is
                // already stale.
                int result = -257;

                LogUtil.d(TAG, "setSpeakerVolConfig threadID = " + threadID +
                        " " + mSpeakerVolConfigThreadID);
                // 只有当mSpeakerVolConfigThreadID为最新一次线程的ID且线程未被打断时才进行设置
                if (threadID == mSpeakerVolConfigThreadID && !Thread.interrupted()) {
                    // Newer platforms get a dedicated volume call carrying only the value, with no
                    // retry.
                    if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        result = DeviceParamSetting.setDeviceSpeakerVol(mActivity.mDeviceInfo, loginHandle, mDeviceXParam.getSpeakerVol());
                    } else {
                        // Up to three attempts: an attempt without a successful login only logs in
                        // again and moves on, a LOGIN_AGAIN result also logs in again, and success
                        // ends the loop early. If all three fail, result keeps the last value
                        // returned.
                        for (int i = 0; i < 3; i++) {
                            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                result = DeviceParamSetting.setDeviceParam(
                                        mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false);
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                break;
                            }
                            if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setSpeakerVolConfig run: result=" + result);
                // The outcome is posted to the fragment's handler so the dialog and toast are
                // touched on that handler's thread.
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Results from a cancelled or superseded request are dropped;
                            // otherwise the activity finishes whether the send succeeded or
                            // failed, and only the toast differs.
                            if (mActivity != null && threadID == mSpeakerVolConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    mActivity.finish();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A missing login handle counts as an older device, so the 1–10 scale is used.
     */
    private boolean isNewPlatformDevice() {
        if (mActivity.mLoginHandle == null) {
            LogUtil.e(TAG, "isNewPlatformDevice -> mActivity.mLoginHandle == null");
            return false;
        }
        return mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
    }


    /**
     * Compares the screen x of the left view's right edge with the right view's left edge,
     * ignoring vertical position; touching counts as overlap. For example, x=100 with width 40
     * ends at 140 and overlaps a view starting at 140.
     */
    private boolean isViewHorizonOverlay(View leftView, View rightView) {
        //用来获取对应view在屏幕中的位置，即坐标
        int localLeftVIew[] = new int[2];
        leftView.getLocationOnScreen(localLeftVIew);
        int localRightView[] = new int[2];
        rightView.getLocationOnScreen(localRightView);
        LogUtil.i(TAG, "progress=" + "[" + localLeftVIew[0] + "," + localLeftVIew[1] + "]" + "  end=" + "[" + localRightView[0] + "," + localRightView[1] + "]" + "  width=" + binding.tvSpeakerVolProgress.getWidth());
        //判断是否发生了遮挡
        return ((localLeftVIew[0] + leftView.getWidth()) >= localRightView[0]);
    }
}
