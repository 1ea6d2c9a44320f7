package com.ralnoto.bjaf.activities;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private int mEcsPort;
    private String mEcsIP;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    /**
     * 1 means normal playback and 3 means miniature playback, as set when a file starts.
     */
    private int mCurPlayType;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private boolean mPlaySound = true;
    private long lLastSaveAxisTime;
    private long lRecStartTimestamp;
    private boolean isPlayCompleted;
    private float mPlaySpeed;

    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean dataBean, int seekTime) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec() called with: dataBean = [" + dataBean + "], seekTime = [" + seekTime + "]");
        if (mPanoPlayer == null || dataBean == null) return;
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());

        startLoadingUI();
        //关闭上次回放
        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 7");
        // This also empties the continuation queues and stops both timers, so nothing from the
        // previous file carries over.
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();

        int bucketIndex = dataBean.getBucket_index();
        if (isPlayMiniature()) {
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        } else {//普通回放
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }
        // A null ip or a port of 0 means no host is known for this bucket yet. The host list is
        // then requested, and playback waits for that result.
        if (mEcsIP != null && mEcsPort != 0) {
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);

            // Both are cleared before every new file so the previous file's values are not kept.
            Defines._capWidth = 0;
            Defines._capHeight = 0;

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeSecond = dataBean.getRec_time_length();
            // The length is in seconds and Date expects milliseconds, so 125 becomes 125000.
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeSecond * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();

            mUCloudRecFileInfo = dataBean;

            LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: " + dataBean.getDevice_id() + " " + dataBean.getChannel()
                    + " " + mEcsIP + " " + mEcsPort + " " + dataBean.getId() + " " + dataBean.getServer_time()
                    + " " + dataBean.getPano_center_x() + " " + dataBean.getPano_center_y()
                    + " " + dataBean.getPano_radius() + " " + dataBean.getRec_type());

            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setPlayWnd(0);
            info.setAccountId(dataBean.getUser_id());
            info.setAccessToken(GlobalDefines.sAccessToken);
            info.setDeviceId(dataBean.getDevice_id());
            info.setChannel(dataBean.getChannel());
            info.setIp(mEcsIP);
            info.setPort(mEcsPort);
            info.setFileId(dataBean.getId());
            // seekTime is an offset added to the file's server time. For example, a server_time of
            // 1000 with a seekTime of 30 gives 1030.
            info.setPlayTimestamp(dataBean.getServer_time() + seekTime);
            info.setAudio(mPlaySound);
            info.setPanoX(dataBean.getPano_center_x());
            info.setPanoY(dataBean.getPano_center_y());
            info.setPanoR(dataBean.getPano_radius());
            info.setSpeed(mPlaySpeed);
            info.setPlayType(1);
            // The share key is optional. When it is empty or absent, no key is set.
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                info.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
            }
            if (isMiniaturePlay(dataBean)) {//缩影
                info.setPlayType(3);
            }
            // This is kept so the next file can be continued in the same session only when its
            // type matches.
            mCurPlayType = info.getPlayType();
            mPanoPlayer.startPlayUCloudRecFile(info);
            // A non-zero seek keeps the current time labels and seek bars.
            if (seekTime == 0) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            }
            // mIsPlayVoice controls local audio output, while mPlaySound is sent in the play
            // request.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }

            mPanoPlayer.enableAudio(mIsPlayVoice);

            mIsPlaying = true;
            binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            // The seek time is passed through so playback can resume at the same offset once hosts
            // arrive.
            getTargetBucketIndexHostList(0, dataBean, seekTime, 0);
        }
    }

    /**
     * 主动获取bucket_index对应的Host ip和port
     */
    private void getTargetBucketIndexHostList(final int type, final UCloudRecFileJsonParse.DataBean fileInfoBean, final int restoreTimestamp, final int position) {
        if (fileInfoBean == null) return;
        OkHttpUtil.accordingBucketIndexGetHostList(fileInfoBean.getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful HTTP status ends here without any message being sent.
                if (!response.isSuccessful()) return;
                String strHostListData = response.body() != null ? response.body().string() : null;
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList: " + strHostListData);
                if (strHostListData == null || call.isCanceled()) return;
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList -> pass");
                Gson gson = new Gson();
                UCloudRecHostListJsonParse parse = null;
                try {
                    parse = gson.fromJson(strHostListData, UCloudRecHostListJsonParse.class);
                } catch (JsonSyntaxException exception) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + exception);
                    exception.printStackTrace();
                    sendFailureMsg(-1);
                }
                // Gson returns null for an empty body. After a syntax error the failure has
                // already been reported.
                if (parse == null) return;

                int result = parse.getResult();
                int errorCode = parse.getError_code();
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + result + ",errorCode = " + errorCode);
                // Both result and error_code must be 0 for the data to be used.
                if (result != 0 || errorCode != 0) {
                    sendFailureMsg(errorCode);
                    return;
                }
                if (parse.getData() == null) return;
                GlobalDefines.sUCloudRecHostList.add(parse.getData());
                Bundle mbundle = new Bundle();
                mbundle.putInt("TYPE", type);
                mbundle.putParcelable("REC_DATA", fileInfoBean);
                mbundle.putInt("SEEK_TIME", restoreTimestamp);
                mbundle.putInt("DOWNLOAD_POSITION", position);
                // Success is message 10306 with 10000, and failure is 10306 with 10001. The bundle
                // carries the original arguments so the receiver can retry the request.
                sendMsgWithBundle(10306, 10000, errorCode, mbundle);
            }

            private void sendFailureMsg(int resultCode) {
                sendMsg(10306, 10001, resultCode);
            }
        });
    }

    /**
     * 停止播放云录像
     */
    private void stopPlayUCloudRec() {
        // Stopping clears the queues and timers before the player itself, then shows the play
        // icons.
        if (mPanoPlayer == null) {
            return;
        }

        if (mContinueRecInfoList != null) {
            mContinueRecInfoList.clear();
        }

        if (mContinuePosList != null) {
            mContinuePosList.clear();
        }

        stopDelayPlayTimer();
        stopDisTimestampTimer();

        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);

        mIsPlaying = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    /**
     * 清除音频缓存
     */
    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }


    private boolean mIsPlayVoice = true;


    private SimpleDateFormat mDateFormatPlayer;

    /**
     * This runs parallel to mContinuePosList. Each file here pairs with the list position at the
     * same index.
     */
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer> mContinuePosList;
    /**
     * This is the index in mRecInfoList of the file being played. It decreases toward the next
     * recording.
     */
    private int mRecListPosition;
    private HSMediaPlayer mPanoPlayer;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private boolean mIsPlaying;


    /**
     * 播放下一条记录
     */
    private void gotoNextUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // Queued continuations take priority. Both queues are consumed from the head together, so
        // they must stay the same length and order.
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            UCloudRecFileJsonParse.DataBean showBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            int showPos = mContinuePosList.get(0);
            mContinuePosList.remove(0);
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(showPos);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeLength = showBean.getRec_time_length();
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeLength * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            mRecListPosition = showPos;

            mUCloudRecFileInfo = showBean;

            int type = 1;
            if (isMiniaturePlay(showBean)) {
                type = 3;
            }
            // Only the display type is switched here; no new play request is made.
            mPanoPlayer.setDisplayType(type);

            return;
        }

        // A lower index is the next recording in play order.
        mRecListPosition--;

        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean showBean = mRecInfoList.get(mRecListPosition).getDataBean();

            if (showBean == null) {
                return;
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: ");

            long lStartTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long lRecTimeDurationMs = mUCloudRecFileInfo.getRec_time_length() * 1000;
            long lAfterStartTimestampMs = lStartTimestamp + lRecTimeDurationMs;
            //从当前Position向前找，第一个超出当前时间段的点停止
            while (DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()) < lAfterStartTimestampMs
                    && lAfterStartTimestampMs - DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()) >= 60 * 1000) {
                mRecListPosition--;
                //找不到更进一时间的数据
                if (mRecListPosition >= mRecInfoList.size()) {
                    break;
                }
                if (mRecListPosition < 0) {
                    break;
                }
                showBean = mRecInfoList.get(mRecListPosition).getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeLength = showBean.getRec_time_length();
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeLength * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            String ipPlayBack = GlobalDefines.getTargetPlayBackIP(showBean.getBucket_index());
            int portPlayBack = GlobalDefines.getTargetPlayBackPort(showBean.getBucket_index());
            byte[] sKey = null;
            int nextPlayType = 1;
            if (isMiniaturePlay(showBean)) {
                nextPlayType = 3;
            }
            if (showBean.getShare_key() != null && showBean.getShare_key().length() > 0) {
                sKey = Base64.decode(showBean.getShare_key(), Base64.NO_WRAP);
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: parse next " + ipPlayBack + " " + portPlayBack + " " + nextPlayType + " " + mCurPlayType);
            // The open session is reused only when a host is known for the bucket and the play
            // type stays the same. Otherwise a full start is done, and that start may first have
            // to fetch the host list.
            if (ipPlayBack == null || portPlayBack == 0 || nextPlayType != mCurPlayType) {
                startPlayUCloudRec(showBean, 0);
            } else {
                mUCloudRecFileInfo = showBean;
                // A continuation sends only the file id, server time and share key. The session's
                // ip, port, audio and speed stay as they were.
                mPanoPlayer.continuePlayNextUCloudRec(showBean.getId(), showBean.getServer_time(), sKey);
            }
        }

        // Running past index 0 means there is no later recording. Whatever was picked above, the
        // position is clamped to 0 and playback is stopped.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 8");
            stopPlayUCloudRec();
        }
    }
}
