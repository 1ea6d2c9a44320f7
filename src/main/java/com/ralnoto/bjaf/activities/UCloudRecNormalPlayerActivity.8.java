package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private boolean isOnPause;
    /**
     * Static, so the orientation flag is shared by every instance of this activity and outlives
     * it.
     */
    private static boolean isPortrait = true;
    private HSMediaPlayer mPanoPlayer;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mRecListPosition;
    private boolean isTimeRulerMode = true;
    private SimpleDateFormat mDateFormatPlayer;
    private long lRecStartTimestamp;
    private Timer disTimestampTimer, delayPlayTimer;
    private int mCurrentFistPosition, mCurrentLastPosition;
    private int mCurPlayType;
    private boolean isDelayPlay;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer> mContinuePosList;
    private String mEcsIP;
    private int mEcsPort;
    private float mPlaySpeed;

    private void refreshCurrentUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // Decrementing moves to the following recording: lower list indices are treated as later
        // in time, as the overlap check in continueNextUCloudRec also assumes.
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: ");
            // 标题栏-文件名
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());
            // 同步列表当前位置
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            // 设置录像长度
            long length = dataBean.getRec_time_length();
            // The record length is in seconds, so 90 becomes Date(90000) before formatting.
            String time = mDateFormatPlayer.format(new Date(length * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(time);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(time);

            int type = isMiniaturePlay(dataBean) ? 3 : 1;

            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                // A null or empty share key leaves the key null. Otherwise the key is Base64
                // without line wraps.
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            // If the storage bucket and play type match, the open stream moves on to this file.
            // Any change of either restarts playback from offset 0.
            if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && type == mCurPlayType) {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            } else {
                startPlayUCloudRec(dataBean, 0);
            }
        }
        // Stepping below index 0 means no later recording exists, so the position is clamped and
        // playback stops.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 9");
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }

    /**
     * Queues the file after the current one and hands it to the running player. isNewFile false
     * reuses the last queued file instead of picking another.
     */
    private void continueNextUCloudRec(boolean isNewFile) {
        if (mPanoPlayer == null || mRecInfoList == null
                || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean dataBean;
        // Without a new file, the last queued entry is sent again. Otherwise the next file is
        // chosen after the last queued one, or after the current file when the queue is empty.
        if (!isNewFile && mContinueRecInfoList.size() != 0) {
            dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        } else {
            UCloudRecFileJsonParse.DataBean startDataBean;
            int position;
            if (mContinueRecInfoList.size() == 0) {
                startDataBean = mUCloudRecFileInfo;
            } else {
                startDataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            if (mContinuePosList.size() == 0) {
                position = mRecListPosition;
            } else {
                // mContinueRecInfoList and mContinuePosList are appended together below, so their
                // sizes match and one index addresses both.
                position = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            position--;
            if (position < mRecInfoList.size() && position >= 0) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info start " + startDataBean.getFile_name());
                dataBean = mRecInfoList.get(position).getDataBean();
                if (dataBean == null) {
                    return;
                }
                // End of the current file in milliseconds: start plus length in seconds times
                // 1000. For example, a file starting at 10:00:00 with length 300 ends at 10:05:00.
                long lEndTime = DatetimeUtils.dateToTimestamp(startDataBean.getDate(), startDataBean.getTime()) + (startDataBean.getRec_time_length()) * 1000;
                // 跳过与当前录像重叠超过一分钟的录像
                while (true) {
                    long lStartTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                    // Skip a candidate that starts before that end and overlaps it by 60 s or
                    // more. With the end at 10:05:00, a file at 10:04:30 (30 s overlap) is kept,
                    // and one at 10:03:00 (120 s overlap) is skipped.
                    if (lStartTime < lEndTime && lEndTime - lStartTime >= 60 * 1000) {
                        position--;
                        if (position < mRecInfoList.size() && position >= 0) {
                            dataBean = mRecInfoList.get(position).getDataBean();
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                mContinueRecInfoList.add(dataBean);
                mContinuePosList.add(position);
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info end " + position + " " + mRecListPosition);
            } else {
                return;
            }
        }

        if (dataBean == null) {
            return;
        }

        int bucketIndex = dataBean.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        // With no known host for this bucket, the lookup is started and this call returns without
        // playing. A zero port counts as unknown.
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            getTargetBucketIndexHostList(3, dataBean, 0, 0);
            return;
        }

        UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();

        ucloudPlayInfo.setFileId(dataBean.getId());
        ucloudPlayInfo.setPlayTimestamp(dataBean.getServer_time());
        ucloudPlayInfo.setIp(mEcsIP);
        ucloudPlayInfo.setPort(mEcsPort);
        // Play type 1 is normal playback, replaced by 3 for miniature files, matching the type
        // chosen in refreshCurrentUCloudRec.
        ucloudPlayInfo.setPlayType(1);
        ucloudPlayInfo.setSpeed(mPlaySpeed);

        if (isMiniaturePlay(dataBean)) { // 微缩类型
            ucloudPlayInfo.setPlayType(3);
        }

        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            byte[] sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            ucloudPlayInfo.setsKey(sKey);
        }

        LogUtil.i("UCloudRecNormalPlayerActivity", "continuePlayNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())));
        mPanoPlayer.continuePlayNextUCloudRec(ucloudPlayInfo);
    }

    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        // Visibility is changed only from the opposite state, so repeated calls have no effect.
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Both seek bars use a progress range of 0–100 and start at 0.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    private void back() {
        // In landscape, back first returns to portrait instead of leaving.
        if (!isPortrait) {
            toggleScreen();
        } else {
            // While a download runs, confirming cancels all downloads but keeps the player open.
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        HttpDownloader.getInstance().cancelAll();
                    }
                    @Override
                    public void onCancelClick() {
                    }
                });
            } else {
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 10");
                        stopPlayUCloudRec();
                        // Speed is reset to 1.0 and the time callback detached before release. The
                        // field is nulled so onDestroy does not release it a second time.
                        if (mPanoPlayer != null) {
                            mPanoPlayer.setPlayBackSpeed(1.0f);
                            mPanoPlayer.setTimeCallback(null);
                            mPanoPlayer.release();
                            mPanoPlayer = null;
                        }
                        finish();
                    }
                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        }
    }

    public static void actionStart(Context context, ArrayList<UCloudRecFileInfo> recInfoList, int position, String decodeKey) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        // These key strings must match whatever reads the bundle. They are used verbatim.
        bundle.putInt("recordFilePostion", position);
        bundle.putString("key_decode_key", decodeKey);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int groupID, int groupItemPosition, String decodeKey) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", groupItemPosition);
        bundle.putString("key_decode_key", decodeKey);
        bundle.putInt("device_id", groupID);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int groupID, int groupItemPosition, String decodeKey, boolean isMiniatureSelected) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", groupItemPosition);
        bundle.putString("key_decode_key", decodeKey);
        bundle.putInt("device_id", groupID);
        bundle.putBoolean("key_miniature_status", isMiniatureSelected);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // The shared recording lists are cleared only when the screen was entered from the home
        // page, and the flag is reset.
        if (GlobalDefines.sIsJumpFormHomePage) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: onDestory clear");
            GlobalDefines.sIsJumpFormHomePage = false;
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Locks both seek bars for 1000 ms. Any earlier timer is cancelled first, and the bars are
     * re-enabled on the UI thread when it fires.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread so that a later stopDisTimestampTimer does not
                        // cancel a timer that has already finished.
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null) {
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                        }
                        if (binding.seekbarCloudRecPlayerHorizontal != null) {
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000);
    }

    private void stopDelayPlayTimer() {
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Plays the file after 500 ms unless the screen was paused meanwhile. Each call cancels the
     * pending one, so only the last request in a burst starts playback.
     */
    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean dataBean, int playtime) {
        stopDelayPlayTimer();
        isDelayPlay = true;

        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDelayPlay = false;
                        if (isOnPause) { // 如果已经暂停了
                            return;
                        }
                        startPlayUCloudRec(dataBean, playtime);
                    }
                });
            }
        }, 500);
    }

    private void changePlaySpeed() {
        if (mPanoPlayer == null) {
            return;
        }
        // Speeds cycle 1 → 2 → 4 → 0.5 → 1. Any other value stays as it is.
        if (mPlaySpeed == 1.f) {
            mPlaySpeed = 2.f;
        } else if (mPlaySpeed == 2.f) {
            mPlaySpeed = 4.f;
        } else if (mPlaySpeed == 4.f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1.f;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecNormalPlayerActivity", "changePlaySpeed: " + mPlaySpeed);

        // Miniature playback restarts the stream at the current seek bar time to apply the new
        // speed. Normal playback changes speed in place.
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    // 是否微缩播放
    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean dataBean) {
        if (dataBean == null) {
            return false;
        }

        // rec_type 4 always plays as miniature. rec_type 3 does so only in time-ruler mode with
        // the miniature button selected.
        return dataBean.getRec_type() == 4 ||
                (isTimeRulerMode && binding.btnSelectedMiniature.isSelected() && dataBean.getRec_type() == 3);
    }

    // 按播放速率更新按钮图标
    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }

    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentFistPosition) {
        this.mCurrentFistPosition = currentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

    private void scorllToloadThumnail(int firstVisible, int lastVisible) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Holds the activity weakly so the gesture detector does not keep a destroyed activity alive.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecNormalPlayerActivity> mWeakReference;

        GestureListener(UCloudRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<UCloudRecNormalPlayerActivity>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            // Returning false leaves the tap unconsumed after toggling the controls.
            return false;
        }

    }
}
