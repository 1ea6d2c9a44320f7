package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mRecListPosition;
    private HSMediaPlayer mPanoPlayer;
    private float mPlaySpeed;
    private int mPlayMode = 0;
    private SimpleDateFormat mDateFormatPlayer;
    private static boolean isPortrait = true;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    private String mEcsIP;
    private int mEcsPort;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer> mContinuePosList;

    private int mCurPlayType;

    /**
     * Steps to the recording one position lower in mRecInfoList, so playback advances toward index
     * 0. It does nothing unless the player, list, adapter and current file are all set.
     */
    private void refreshCurrentUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // Decrement first: the new value is both the index read below and the selection shown in
        // the adapter.
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            int playType = 1;
            UCloudRecFileJsonParse.DataBean bean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (bean == null) {
                return;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: ");
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(bean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(bean.getDate(), bean.getTime());
            long recTimeLength = bean.getRec_time_length();
            // The length is in seconds; times 1000 gives milliseconds for Date. For example, 90 s
            // becomes new Date(90000), which mDateFormatPlayer formats as the end-time label.
            String recTimeLenString = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            binding.txtCloudRecPlayerVertiialEndTime.setText(recTimeLenString);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(recTimeLenString);

            // Play type 1 is the default, and 3 is used for miniature files. The result is
            // compared with mCurPlayType to choose how to switch.
            if(isMiniaturePlay(bean)){
                playType = 3;
            }

            byte[] key =null;
            // The share key is decoded only when it is non-empty; otherwise null is passed to the
            // player.
            if(bean.getShare_key() != null && bean.getShare_key().length() > 0){
                key = Base64.decode(bean.getShare_key(),Base64.NO_WRAP);
            }
            //相同桶 相同类型 用多路连续
            if(bean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType){
                // This must be updated before continuing, so the next comparison uses this file's
                // bucket.
                mUCloudRecFileInfo = bean;
                mPanoPlayer.continuePlayNextUCloudRec(bean.getId(),bean.getServer_time(),key);
            }else{ //切换流
                startPlayUCloudRec(bean, 0);
            }
        } else if (mRecListPosition < 0) {
            //已经触底 不需要继续
            mRecListPosition = 0;
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }


    /**
     * Picks the file that follows mUCloudRecFileInfo in time and queues it on the player. The
     * result is cached in mContinueRecInfoList and mContinuePosList. These two lists always grow
     * together, one entry each per pick, so the same index works in both. When nullIsExcuted is
     * false and the cache is non-empty, the last pick is reused instead of searched again.
     */
    private void continueNextUCloudRec(boolean nullIsExcuted) {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean recFile = null;
        UCloudRecFileJsonParse.DataBean mLastFile;
        // 重新计算下一个连续文件，否则沿用上次计算的结果
        if (nullIsExcuted || mContinueRecInfoList.size() == 0) {
            if(mContinueRecInfoList.size() == 0){
                // With an empty cache the search starts from the file now playing; otherwise it
                // chains from the last queued file.
                mLastFile = mUCloudRecFileInfo;
            }else{
                mLastFile = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            int posStart = 0;
            if (mContinuePosList.size() == 0) {
                posStart = mRecListPosition;
            } else {
                // Indexed by the size of mContinueRecInfoList. This is valid only because both
                // lists are appended together.
                posStart = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            posStart--;
            if (posStart < mRecInfoList.size() && posStart >=0) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info start " + mLastFile.getFile_name());
                UCloudRecFileJsonParse.DataBean temp = mRecInfoList.get(posStart).getDataBean();
                if (temp == null) {
                    return;
                }
                // End of the previous file in milliseconds: its start plus its length in seconds
                // times 1000.
                long startTime = DatetimeUtils.dateToTimestamp(mLastFile.getDate(), mLastFile.getTime());
                startTime = startTime + mLastFile.getRec_time_length() * 1000;
                //1s=1000ms 1min = 60000ms
                while (DatetimeUtils.dateToTimestamp(temp.getDate(), temp.getTime()) < startTime && startTime - DatetimeUtils.dateToTimestamp(temp.getDate(), temp.getTime()) >= (60 * 1000)) {
                    posStart--;
                    // On leaving the list, temp keeps the last file read, and that file is used
                    // even though it failed the time test. posStart may then be -1 when stored.
                    if (posStart >= mRecInfoList.size() || posStart < 0) {
                        break;
                    }
                    temp = mRecInfoList.get(posStart).getDataBean();
                }
                recFile = temp;
                mContinueRecInfoList.add(recFile);
                mContinuePosList.add(posStart);
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info end " + posStart+ " "+mRecListPosition);
            }
        } else {
            recFile = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }
        if (recFile == null) {
            return;
        }

        int bucketIndex = recFile.getBucket_index();

        // The playback host comes from the bucket index. A null IP or port 0 means it is not known
        // yet.
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        if (mEcsIP != null && mEcsPort != 0) {
            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setFileId(recFile.getId());
            info.setPlayTimestamp(recFile.getServer_time());
            info.setIp(mEcsIP);
            info.setPort(mEcsPort);
            // Play type 1 here, changed to 3 for miniature files, matching
            // refreshCurrentUCloudRec.
            info.setPlayType(1);
            info.setSpeed(mPlaySpeed);

            if(isMiniaturePlay(recFile)){
                info.setPlayType(3);
            }


            if(recFile.getShare_key() != null && recFile.getShare_key().length() > 0){
                info.setsKey(Base64.decode(recFile.getShare_key(),Base64.NO_WRAP));
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "continuePlayNextUCloudRec: quest date = " +
                    DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(recFile.getDate(), recFile.getTime())));

            mPanoPlayer.continuePlayNextUCloudRec(info);
        } else {
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            // With no known host, the bucket's host list is fetched first; the file is passed
            // along with mode 3.
            getTargetBucketIndexHostList(3, recFile, 0, 0);
        }
    }

    private long lRecStartTimestamp;

    /**
     * Shows the progress bar only when it is hidden, so repeated calls have no effect.
     */
    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar only when it is visible, so repeated calls have no effect.
     */
    private void stopLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        // Both bars work in percent from 0 to 100 and are set up the same way so they stay
        // interchangeable.
        binding.seekbarCloudRecPlayerVertiial.setMax(100);// 最大值100%
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }


    private void back() {
        // 横屏状态先切回竖屏
        if (!isPortrait) {
            toggleScreen();
            return;
        }

        // While a download is running, confirming cancels the downloads but leaves the activity
        // open.
        if (HttpDownloader.getInstance().isDownloading()) {
            showConfirmAndCancelDialog(
                    false, true, true, null,
                    getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                        @Override
                        public void onConfirmClick() {
                            HttpDownloader.getInstance().cancelAll();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        showConfirmAndCancelDialog(
                false, true, true, getString(R.string.str_stop_play_title),
                getString(R.string.str_stop_play_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                    @Override
                    public void onConfirmClick() {
                        // Playback is stopped before the player is released, and the speed and
                        // time callback are reset so no callback arrives after release. The field
                        // is set to null so later guards see the player as gone.
                        stopPlayUCloudRec();
                        if (null != mPanoPlayer) {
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

    /**
     * The bundle key names must match the ones read when this activity starts. Here selectPosition
     * is the only position sent.
     */
    public static void actionStart(Context context, ArrayList<UCloudRecFileInfo> recInfoList, int selectPosition, String keyUrl) {
        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putString("key_decode_key", keyUrl);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int deviceID, int selectPosition, String keyUrl, int camType) {

        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putInt("device_id", deviceID);
        msgData.putString("key_decode_key", keyUrl);
        msgData.putInt("key_cam_type_key", camType);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int deviceID, int selectPosition, String keyUrl, int camType, boolean bIsMiniaturePlay) {

        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putInt("device_id", deviceID);
        msgData.putString("key_decode_key", keyUrl);
        msgData.putInt("key_cam_type_key", camType);
        // Same as the overload above, plus the miniature flag.
        msgData.putBoolean("key_miniature_status", bIsMiniaturePlay);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    /**
     * Only modes 0 and 4 can be chosen from the popup. The switch below sets the icons for the
     * mode the activity started with.
     */
    private void initPlayModeStatus() {
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlayMode = 0;
                // Assumes mPanoPlayer exists when the popup is clicked.
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            }
        });

        binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
        });
        // Only cases 0 and 4 update the popup cells as well. The other modes change only the
        // vertical icon.
        switch (mPlayMode) {
            case 0:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 11:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                break;

            case 3:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                break;

            case 7:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                break;

            case 6:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                break;
            case 4:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            default:
                break;
        }
    }
}
