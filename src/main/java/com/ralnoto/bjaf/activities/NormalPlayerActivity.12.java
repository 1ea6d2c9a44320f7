package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.ScreenUtils;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    public static HSFileDownloader mRecFileDownloader;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private GestureDetector mGestureDetector;
    private boolean mIsPlaying;
    private boolean mIsRecording;
    private boolean mIsReplaying;
    private int mItemPosition;
    private PopupWindow mLightParamPopupWindow;
    private HSMediaPlayer mPanoPlayer;
    private CountDownTimer mRecordCountDownTimer;
    private String mRecordFilePath;
    private PopupWindow mYzwKswPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private boolean mIsRecordMode;
    private int mDLFileListPosition;
    private int mPlayType;
    private int mRecType;

    private RecordStopState mRecordStopState;
    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }
    private enum YtAction {
        LEFT, RIGHT, TOP, DOWN
    }
    private int mGetTokenThreadID;
    private boolean mIsOnlyShowReplay;


    private void back() {
        // Back closes at most one popup per press, in this priority order, before any recording or
        // exit handling.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
            return;
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
            return;
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
            return;
        }
        // mRecordStopState is set to BACK on both paths. After the recording dialog is confirmed,
        // the switch then takes no follow-up action for a back press.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.BACK;
            alterRecordingDialog();
        } else {
            mRecordStopState = RecordStopState.BACK;
            if (mPlayType == 0) {
                // In landscape, back first returns to portrait and does not exit.
                if (!isPortrait) {
                    toggleScreen();
                    return;
                }
                // While a record file is downloading, back offers to cancel the download at
                // mDLFileListPosition instead of leaving.
                if (mRecFileDownloader == null || !mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false,true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (mPanoPlayer != null) {
                                LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                            }
                            // The home page is restarted with refresh extras only when the cover
                            // was actually updated. This activity finishes either way.
                            if (updateDeviceFace()) {
                                Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            } else if (mPlayType == 1) {
                if (!isPortrait) {
                    toggleScreen();
                    return;
                }
                if (mRecFileDownloader == null || !mRecFileDownloader.isDownloading()) {
                    // In replay-only mode back exits without asking. Everything is torn down here
                    // before finish().
                    if (mIsOnlyShowReplay) {
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        // Playback is stopped by record type: 1 stops cloud playback, 0 stops
                        // device playback. Any other value stops neither.
                        if (mIsRecordMode) {
                            if (mRecType == 1) {
                                stopPlayCloudBack();
                            } else if (mRecType == 0) {
                                stopPlayBack();
                            }
                        }
                        if (mPanoPlayer != null) {
                            // The GL view's data and surface are cleared and the view is detached
                            // from flContainer before the player exits playback and is released.
                            if (mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().clearData(true);
                                mPanoPlayer.getGLFisheyeView().clearSurface();
                                if (binding.flContainer != null) {
                                    binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                }
                            }
                            mPanoPlayer.exitPlayback();
                            mPanoPlayer.release();
                            // The player field is nulled so later callbacks such as onTouch and
                            // updateDeviceFace see no player.
                            mPanoPlayer = null;
                        }
                        RecordFileHelper.exitGetRecordReqByAgora();
                        if (mRecFileDownloader != null) {
                            mRecFileDownloader.exitPlaybackDownload();
                        }
                        finish();
                    } else {
                        showConfirmAndCancelDialog(false,true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                } else {
                    showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            }
        }
    }

    private void alterRecordingDialog() {
        showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                try {
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                    }
                    mPanoPlayer.stopRecord();
                    // The media store is only told about the file when a record path was set.
                    if (mRecordFilePath != null) {
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{mRecordFilePath});
                    }
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                    // Once recording has stopped, the action that triggered the prompt is carried
                    // out. BACK and any other value only stop the recording.
                    switch (mRecordStopState) {
                        case CHANGE_DEFINITION:
                            definitionToggle();
                            break;
                        case SHOW_PLAYBACK:
                            showVerticalPlaybackView();
                            break;
                        case CHANGE_VOICE:
                            voiceToggle();
                            break;
                        case OPEN_SPEAK:
                            // For OPEN_SPEAK the state is only reset to BACK here. No speak action
                            // follows from this dialog.
                            mRecordStopState = RecordStopState.BACK;
                            break;
                        default:
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancelling resets the pending action so a later confirmation does not replay a
                // stale one.
                mRecordStopState = RecordStopState.BACK;
            }
        });
    }

    private boolean updateDeviceFace() {
        boolean result;
        // The cover is only refreshed from live preview: a player must exist, be playing, and not
        // be replaying. Otherwise nothing is stored and the caller skips the list refresh.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            result = true;
        } else {
            result = false;
        }
        if (!result) {
            return false;
        }
        Bitmap bitmap = mPanoPlayer.screenShot();
        if (bitmap == null) {
            return false;
        }
        // The screenshot is scaled to 320x240 before it is handed to DeviceManager as the device
        // cover.
        Bitmap resizeBitmap = Functions.zoomBitmap(bitmap, 320, 240);
        DeviceManager mDeviceManager = DeviceManager.getInstance();
        boolean updateCover = mDeviceManager.updateDeviceFace(mDeviceID, resizeBitmap);
        return updateCover;
    }

    private void startCheckCloudBind() {
        // Without network access or a DeviceInfo there is no device id to query, so the method
        // stops with a toast before any loading dialog is shown.
        if (!GlobalDefines.canRequestDataFromNetwork(this) || mDeviceInfo == null) {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCheckDeviceBandStatus();
            }
        });
        OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NormalPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                // OkHttp also reports a cancelled call through onFailure. This check keeps a
                // request cancelled from the loading dialog from showing the network-failure
                // toast.
                if (!call.isCanceled()) {
                    handleFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response1) throws IOException {
                if (response1.isSuccessful()) {
                    String responsedata = null;
                    if (response1.body() != null) {
                        // OkHttp lets the body be read only once, and this callback runs on an
                        // OkHttp worker thread. The text is therefore copied into a Bundle and
                        // handed to the UI thread through mBaseActivityHandler, which dispatches
                        // on arg1.
                        responsedata = response1.body().string();
                    }
                    if (responsedata != null && !call.isCanceled()) {
                        LogUtil.i("NormalPlayerActivity", "checkDeviceBindingStatus responsedata: " + responsedata);
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responsedata);
                        Message msg = mBaseActivityHandler.obtainMessage();
                        msg.setData(bundle);
                        msg.arg1 = 629;
                        mBaseActivityHandler.sendMessage(msg);
                    } else {
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }
            }

            private void handleFailure() {
                if (mBaseActivityHandler != null) {
                    // handleFailure is called from OkHttp callback threads, so the dialog and
                    // toast work is posted to the handler's thread.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    private void stopGetToken() {
        // Cancelling only changes the counter. No thread is interrupted here, so the id passed to
        // the last started GetTokenThread no longer matches mGetTokenThreadID.
        mGetTokenThreadID++;
    }

    private void startGetToken() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetToken();
            }
        });
        // Incrementing before starting gives each GetTokenThread an id different from every
        // earlier one, so a stopGetToken call made earlier cannot match it.
        mGetTokenThreadID++;
        new GetTokenThread(mGetTokenThreadID, this, mDeviceInfo).start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the fisheye view go to the gesture detector. Only the speak buttons and the
        // centre button report their own consumed result; every other branch returns false.
        if (mPanoPlayer.getGLFisheyeView() != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        } else if (view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak || view == binding.btnVerticalYtCenter) {
            return speakControl(view, motionEvent);
        } else if (view == binding.btnVerticalYtLeft) {
            ytActionControl(YtAction.LEFT, motionEvent);
        } else if (view == binding.btnVerticalYtRight) {
            ytActionControl(YtAction.RIGHT, motionEvent);
        } else if (view == binding.btnVerticalYtTop) {
            ytActionControl(YtAction.TOP, motionEvent);
        }else if (view == binding.btnVerticalYtDown) {
            ytActionControl(YtAction.DOWN, motionEvent);
        }
        return false;
    }

    /**
     * 处理云服务错误码
     * @param errorCode 错误码，401 表示令牌失效
     */
    private void handleUserCloudServiceErrorCode(int errorCode) {
        // 401 means the token expired and is passed to handleToken401. Every other code hides the
        // enter and subscribe panels and shows only the cloud service failure layout.
        if (errorCode == 401) {
            LogUtil.e("NormalPlayerActivity", "run 401-00");
            handleToken401();
        } else {
            if(binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                // 开通云盘服务按钮
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理获取主机列表返回的错误码
     * @param errorCode 错误码，401 表示令牌失效，21013 显示开通云盘服务
     */
    private void handleGetHostListData(int errorCode) {
        // searchRecordSucceed runs first for every code. The 21013 branch then calls
        // searchRecordFail after building the subscribe view.
        searchRecordSucceed();
        if (errorCode == 401) {
            LogUtil.e("NormalPlayerActivity", "run 401-01");
            handleToken401();
        } else if (errorCode == 21013) {
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the banner is decoded at its full
            // size and the scaling below works from its true dimensions.
            Glide.with(this).asBitmap().load(Integer.valueOf(R.drawable.banner_img_scro1)).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // The height keeps the banner's aspect ratio at screen width. Multiplying
                    // before dividing keeps integer precision; for example, a 1080 px screen and a
                    // 750x300 bitmap give 1080*300/750 = 432.
                    int height = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * bitmapHeight / bitmapWidth;

                    if (binding.ivBottomAd != null) {
                        ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                        int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36.0F);
                        layoutParams.height = height;
                        // The width is the screen width minus 36dp, while the height above was
                        // computed from the full screen width.
                        layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                        binding.ivBottomAd.setImageBitmap(bitmap);
                    }
                }
            });
            binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
            binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
            binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
            binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
            binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
            // The search-failure and no-record panels are hidden so that only the not-subscribed
            // tip shows.
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                // 开通云盘服务按钮
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }
}
