package com.ralnoto.bjaf.activities;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse.DataBean;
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

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements
    View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{
    private HSMediaPlayer mPanoPlayer;

    private boolean mIsPlaying;

    private boolean mIsPlayVoice = true;

    private SimpleDateFormat mDateFormatPlayer;

    private boolean mPlaySound = true;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private float mPlaySpeed;

    private long lRecStartTimestamp; // 录像开始时间
    private boolean isVideoShow = false;

    private DataBean mUCloudRecFileInfo;
    private int mRecListPosition;

    private long lLastSaveAxisTime;

    private List<Integer> mContinuePosList = null;
    private List<DataBean> mContinueRecInfoList = null;
    private int mCurPlayType;
    private boolean isPlayCompleted = false;

    private String mEcsIP;
    private int mEcsPort;

    /**
     * Starts playback of one recording, beginning seekTime seconds past its server_time. If no
     * host is cached for its bucket, it asks for the host list instead, and playback resumes from
     * message 10306/10000.
     */
    private void startPlayUCloudRec(DataBean dataBeanFromAdapter, int seekTime) {
        if (mPanoPlayer == null || dataBeanFromAdapter == null) {
            return;
        }
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBeanFromAdapter.getFile_name());
        startLoadingUI();
        // Stopping first also clears the continuation queues and timers, so nothing from the
        // previous file leaks into this one.
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        int bucketIndex = dataBeanFromAdapter.getBucket_index();

        // Miniature recordings are served from a separate host table, so the IP and port must come
        // from the table matching the play mode.
        if (isPlayMiniature()) {
            //获取缩影录像IP和端口(miniature开头)
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        } else {
            //获取普通录像IP和端口
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }

        //获取指定bucket_index对应的host
        if (mEcsIP != null && mEcsPort != 0) {
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            mUCloudRecFileInfo = dataBeanFromAdapter;
            binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
            // Reset so the capture size is taken again from the new stream.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBeanFromAdapter.getDate(), dataBeanFromAdapter.getTime());
            LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long length = dataBeanFromAdapter.getRec_time_length();
            // Rec_time_length is in seconds and Date expects milliseconds.
            String strDate = mDateFormatPlayer.format(new Date(length * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();

            LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: userID = " + ",deviceID = " + dataBeanFromAdapter.getDevice_id() + ",channel = " + dataBeanFromAdapter.getChannel() + ",IP = " + mEcsIP + ",端口 = " + mEcsPort
                    + "，主键 = " + dataBeanFromAdapter.getId() + "，Server_time = " + dataBeanFromAdapter.getServer_time() + "，横坐标 = " + dataBeanFromAdapter.getPano_center_x()
                    + "，纵坐标 = " + dataBeanFromAdapter.getPano_center_y() + "，半径 = " + dataBeanFromAdapter.getPano_radius() + " " + dataBeanFromAdapter.getRec_type());

            UCloudPlayInfo playInfo = new UCloudPlayInfo();
            playInfo.setPlayWnd(0);
            playInfo.setAccountId(dataBeanFromAdapter.getUser_id());
            playInfo.setAccessToken(GlobalDefines.sAccessToken);
            playInfo.setDeviceId(dataBeanFromAdapter.getDevice_id());
            playInfo.setChannel(dataBeanFromAdapter.getChannel());
            playInfo.setIp(mEcsIP);
            playInfo.setPort(mEcsPort);
            playInfo.setFileId(dataBeanFromAdapter.getId());
            // Absolute start point in the file: the server time plus the requested offset.
            playInfo.setPlayTimestamp(dataBeanFromAdapter.getServer_time() + seekTime);
            playInfo.setAudio(mPlaySound);
            playInfo.setPanoX(dataBeanFromAdapter.getPano_center_x());
            playInfo.setPanoY(dataBeanFromAdapter.getPano_center_y());
            playInfo.setPanoR(dataBeanFromAdapter.getPano_radius());
            playInfo.setSpeed(mPlaySpeed);
            // 1: normal playback
            playInfo.setPlayType(1);

            if (isMiniaturePlay(dataBeanFromAdapter)) {
                //缩影录像
                playInfo.setPlayType(3);
            }

            if (dataBeanFromAdapter.getShare_key() != null && dataBeanFromAdapter.getShare_key().length() > 0) {
                byte[] sKey2 = Base64.decode(dataBeanFromAdapter.getShare_key(), Base64.NO_WRAP);
                playInfo.setsKey(sKey2);
                LogUtil.d("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: sKey length=" + sKey2.length);
            }

            mCurPlayType = playInfo.getPlayType();
            mPanoPlayer.startPlayUCloudRecFile(playInfo);

            // The progress UI is reset only for a start from the beginning. A seek keeps the
            // position the user chose.
            if (seekTime == 0) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            }

            // Audio is started only when voice is on, but enableAudio is always called so the
            // player's audio state matches mIsPlayVoice.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);
            mIsPlaying = true;
            binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        } else {
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            // Type 0 and download position 0 mark this as a playback request. The handler of
            // 10306/10000 reads them from the bundle.
            getTargetBucketIndexHostList(0, dataBeanFromAdapter, seekTime, 0);
        }
    }

    /**
     * Fetches the host list for the bean's bucket and caches it in
     * GlobalDefines.sUCloudRecHostList. The result is reported as message 10306 with arg 10000 for
     * success or 10001 for failure. A non-successful HTTP response, a null body, or a cancelled
     * call sends no message at all.
     */
    private void getTargetBucketIndexHostList(int type, DataBean dataBeanFromAdapter, int seekTime, int downloadPositio) {
        if (dataBeanFromAdapter == null) {
            return;
        }
        OkHttpUtil.accordingBucketIndexGetHostList(dataBeanFromAdapter.getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls are ignored, so leaving the screen does not raise an error.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String hosthList;
                    if (response.body() != null) {
                        hosthList = response.body().string();
                    } else {
                        hosthList = null;
                    }
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList: " + hosthList);
                    if (hosthList != null && !call.isCanceled()) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass");
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse recHostListJsonParse = null;
                        try {
                            recHostListJsonParse = gson.fromJson(hosthList, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + e);
                            e.printStackTrace();
                            // After a parse error the parse object stays null, so the block below
                            // is skipped and only this one failure message is sent.
                            sendFailureMsg(-1);
                        }
                        if (recHostListJsonParse != null) {
                            int result = recHostListJsonParse.getResult();
                            int errorCode = recHostListJsonParse.getError_code();
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + result + ",errorCode = " + errorCode);
                            if (result == 0 && errorCode == 0) {
                                // A successful result with no data sends neither success nor
                                // failure.
                                if (recHostListJsonParse.getData() != null) {
                                    GlobalDefines.sUCloudRecHostList.add(recHostListJsonParse.getData());
                                    Bundle resultBundle = new Bundle();
                                    resultBundle.putInt("TYPE", type);
                                    // The bean is passed as a Parcelable, so the handler can retry
                                    // startPlayUCloudRec with the same file and offset.
                                    resultBundle.putParcelable("REC_DATA", dataBeanFromAdapter);
                                    resultBundle.putInt("SEEK_TIME", seekTime);
                                    resultBundle.putInt("DOWNLOAD_POSITION", downloadPositio);
                                    // host list request succeeded
                                    sendMsgWithBundle(10306, 10000, errorCode, resultBundle);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                // host list request failed
                sendMsg(10306, 10001, errorCode);
            }
        });
    }

    /**
     * Besides stopping the stream, this empties the continuation queues, so any following start
     * begins with no pending continue.
     */
    private void stopPlayUCloudRec() {
        LogUtil.i("UCloudRecPanoPlayerActivity", "stopPlayUCloudRec: ");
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
        // Buffered audio from the stopped file is dropped, so it is not heard when the next file
        // starts.
        clearAudioCache();
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        isVideoShow = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    private void gotoNextUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // Queued continuation entries are played first. The two lists are parallel and are
        // consumed together from the head, so each bean stays paired with its adapter position.
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0) {
            if (mContinuePosList != null && mContinuePosList.size() > 0) {
                DataBean showBean = mContinueRecInfoList.get(0);
                mContinueRecInfoList.remove(0);
                int position = mContinuePosList.get(0);
                mContinuePosList.remove(0);

                LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());
                binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
                mRecEventAggregateAdapter.setSelectPosition(position);
                mRecEventAggregateAdapter.notifyDataSetChanged();

                lLastSaveAxisTime = 0;
                isPlayCompleted = false;
                lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());
                LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
                long length = showBean.getRec_time_length();
                String strDate = mDateFormatPlayer.format(new Date(length * 1000));
                binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
                binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
                mRecListPosition = position;
                mUCloudRecFileInfo = showBean;
                int playType = 1;
                if (isMiniaturePlay(mUCloudRecFileInfo)) {
                    //缩影录像
                    playType = 3;
                }
                // Here the player is not restarted. Only the display type is switched, because the
                // queued file is expected to follow on in the stream that is already running.
                mPanoPlayer.setDisplayType(playType);
                return;
            }
        }
        // The list is walked toward lower indices, so the "next" recording is the one at the
        // previous position.
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {

            UCloudRecFileInfo info = mRecInfoList.get(mRecListPosition);
            DataBean dataBean = info.getDataBean();

            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: ");
            // End of the current recording in milliseconds: Rec_time_length is in seconds. For
            // example, with a length of 300 the end is start + 300000.
            long startTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTimestamp = startTimestamp + mUCloudRecFileInfo.getRec_time_length() * 1000;

            // skip recordings that overlap the current one by a minute or more
            while (true) {
                startTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                if (startTimestamp >= endTimestamp || ((endTimestamp - startTimestamp) < 60000)) {
                    break;
                }
                mRecListPosition--;
                // Leaving the loop here keeps the last candidate that was examined in dataBean,
                // and that candidate is what the code below uses.
                if (mRecListPosition >= mRecInfoList.size() || mRecListPosition < 0) {
                    break;
                }
                info = mRecInfoList.get(mRecListPosition);
                dataBean = info.getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            long length = dataBean.getRec_time_length();
            String strDate = mDateFormatPlayer.format(new Date(length * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
            String nextEcsIP = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int nextEcsPort = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());
            int nextPlayType = 1;
            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            if (isMiniaturePlay(dataBean)) {
                nextPlayType = 3;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: parse next " + nextEcsIP + " " + nextEcsPort + " " + nextPlayType + " " + mCurPlayType);
            // A full restart is needed when no host is cached for the bucket or when the play type
            // differs from the running session. Only a same-type recording on a known host can
            // reuse the current connection through continuePlayNextUCloudRec.
            if (nextEcsIP == null || nextEcsPort == 0 || nextPlayType != mCurPlayType) {
                startPlayUCloudRec(dataBean, 0);
            } else {
                // This must be set before continuing, so that the next call to this method
                // measures overlap against the file now playing.
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            }
        }

        // 清理掉最后一个文件
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            stopPlayUCloudRec();
        }
    }

}
