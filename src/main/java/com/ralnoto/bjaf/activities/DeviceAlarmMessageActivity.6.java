package com.ralnoto.bjaf.activities;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.AlarmUCloudSKeyJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener,
        View.OnTouchListener {

    public DeviceInfo mDeviceInfo;
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();
    private boolean mIsOnPause = false;
    private ObjectAlarmMessage mAlarmMessage;
    private boolean mIsReplaying = false;
    private boolean mIsPlaying = false;
    UCloudPlayInfo mCloudPlayInfo = new UCloudPlayInfo();
    // 当前播放报警消息位置
    private int mCurrentPosition = 0;

    private static boolean showCloudServiceTips = false;

    private boolean isPortrait = true;

    private HSMediaPlayer mPanoPlayer;

    private int mAlarmLargeImageV20ID = 0;
    private int mAlarmImageGetThumbnailID = 100;
    private DeviceAlarmMessageAdapter mAdapter;

    private boolean isDoorBellDevice = false;
    // 是否已经是双通道模式
    private boolean mIsDoubleChannelMode = false;
    // 是否设备合成双通道
    private boolean mIsDevSpliceDoubleChannel = true;
    // 主窗口通道号
    private int mDoubleChannelMainWindowChn = 0;
    // 画中画位置
    private int mDoubleChannelPicInPicPos = 4;
    // 双通道模式类型
    private int mDoubleChannelModeType = 0;

    private int selectIndex;

    private void showSpecialAlarmPticture(int position) {
        final ObjectAlarmMessage cloudStorageAlarmMessage = mAlarmMessageShowList.get(position);
        int alarmMessageType = 0;
        if (cloudStorageAlarmMessage != null) {
            LogUtil.i("DeviceAlarmMessageActivity", "showSpecialAlarmPticture: alarm msg = " + cloudStorageAlarmMessage.toString());
            mAlarmMessage = cloudStorageAlarmMessage;
            alarmMessageType = cloudStorageAlarmMessage.getnAlarmType();
            // 密码修改事件报警：事件强提示
            if (alarmMessageType == 7) {
                LogUtil.d("DeviceAlarmMessageActivity", "onItemClick \u663e\u793a\u5bc6\u7801\u4fee\u6539\u63d0\u793a");
                showConfirmAndCancelDialog(true, true,
                        false, getResources().getString(R.string.str_alarm_message_type_pwd_changed_tips_title),
                        getResources()
                                .getString(R.string.str_alarm_message_type_pwd_changed_tips_content,
                                        String.valueOf(cloudStorageAlarmMessage.getnDevID()),
                                        cloudStorageAlarmMessage.getStrAlarmTime()),
                        false,
                        null);
            } else {
                mCurrentPosition = position;
                if (mPanoPlayer != null) {
                    mPanoPlayer.clearsurface();
                }
                // Types 102 and 103 show the download and share buttons dimmed and disabled, and
                // the image is shown with no bitmap.
                if (alarmMessageType != 102
                        && alarmMessageType != 103) {
                    binding.ivDownloadAlarmMsg.setAlpha(1f);
                    binding.ivDownloadAlarmMsg.setEnabled(true);
                    binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);

                    binding.ivShareAlarmMsg.setAlpha(1f);
                    binding.ivShareAlarmMsg.setEnabled(true);
                    binding.ivShareAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivShareHorizontal.setVisibility(View.VISIBLE);


                    // An image already embedded in the message is used only when getIsThumbnail()
                    // is 2; otherwise the large image is requested from the device.
                    if (cloudStorageAlarmMessage.getStrAlarmImage() != null
                            && cloudStorageAlarmMessage.getStrAlarmImage().length() > 0
                            && cloudStorageAlarmMessage.getIsThumbnail() == 2) {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmMsg 0");
                        binding.pbPlayerProgressbar.setVisibility(View.GONE);
                        Bitmap mThumbnailBmp = null;
                        mThumbnailBmp = Functions.decodeStringtoBitmap(cloudStorageAlarmMessage.getStrAlarmImage());
                        LogUtil.i("DeviceAlarmMessageActivity", "run: go to showAlarmMsg ");
                        showAlarmImage(cloudStorageAlarmMessage, mThumbnailBmp);

                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmMsg else");
                        startGetAlarmLargeImage(cloudStorageAlarmMessage, mCurrentPosition, mDeviceInfo.getnDevID(),
                                mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), false);
                    }




                    // The panorama view is needed for non-zero camera types and in double-channel
                    // mode.
                    if (cloudStorageAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode) {
                        showPano(cloudStorageAlarmMessage.getStrAlarmTime());
                    }


                } else {
                    binding.ivDownloadAlarmMsg.setAlpha(0.5f);
                    binding.ivDownloadAlarmMsg.setEnabled(false);
                    binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);

                    binding.ivDownloadHorizontal.setVisibility(View.GONE);


                    binding.ivShareAlarmMsg.setAlpha(0.5f);
                    binding.ivShareAlarmMsg.setEnabled(false);
                    binding.ivShareAlarmMsg.setVisibility(View.VISIBLE);
                    binding.ivShareHorizontal.setVisibility(View.GONE);

                    showAlarmImage(cloudStorageAlarmMessage, null);



                }
            }
        }
    }

    /**
     * 开始获取报警大图
     *
     * @param cloudStorageAlarmMessage AlarmMessage
     * @param position                 报警消息在list中下标
     * @param deviceID                 设备ID
     * @param userName                 用户名
     * @param userPwd                  用户密码
     * @param isGetThumbnail           是否获取缩略图
     */
    public void startGetAlarmLargeImage(ObjectAlarmMessage cloudStorageAlarmMessage, int position, int deviceID,
                                        String userName, String userPwd, boolean isGetThumbnail) {
        // Thumbnail and large-image requests use separate counters, starting at 100 and 0, so each
        // thread can tell whether a newer request of its own kind has superseded it.
        int getImageID = 0;
        if (isGetThumbnail) {
            mAlarmImageGetThumbnailID++;
            getImageID = mAlarmImageGetThumbnailID;
        } else {
            mAlarmLargeImageV20ID++;
            getImageID = mAlarmLargeImageV20ID;
            // Only one large image is fetched at a time: the pending one is cancelled before the
            // new thread starts.
            PushMessageUtils.cancelGetAlarmImage();
        }
        if (!isGetThumbnail) {
            binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
        }
        new AlarmLargeImageV20Thread(getImageID, this, cloudStorageAlarmMessage, position, deviceID, userName, userPwd,
                isGetThumbnail).start();
    }

    private boolean startPlayRelatedVideo(int relatedWndIndex, int accountId, int deviceId, String accessToken, String secretKey, String sessionIdentify, int channel, Long startTimestamp, Long stopTimestamp, boolean audio, boolean isPauseRecover, int camType,
                                          int relatedType) {
        // Returns false without changing any view when there is no player.
        if (mPanoPlayer == null) {
            return false;
        }
        // On resume after a pause the display mode and double-channel layout are kept as they are
        // and only playback restarts.
        if (!isPauseRecover) {
            binding.tvOsdVertical.setText("");
            int nPlayMode;
            int nDisplayMode;
            // Camera type 0 uses play mode 13, or 14 with display mode 2 in double-channel mode;
            // other camera types use mode 0 with display mode 5 and show the OSD text.
            if (camType == 0) {
                if (mIsDoubleChannelMode) {
                    nPlayMode = 14;
                    nDisplayMode = 2;
                } else {
                    nPlayMode = 13;
                    nDisplayMode = 1;
                }
                binding.tvOsdVertical.setVisibility(View.GONE);
            } else {
                nPlayMode = 0;
                nDisplayMode = 5;
                binding.tvOsdVertical.setVisibility(View.VISIBLE);
            }

            if (camType == 1) {
                mPanoPlayer.setFixType(1);
            } else if (camType == 2) {
                mPanoPlayer.setFixType(0);
            }
            LogUtil.w("DeviceAlarmMessageActivity", "camType = " + camType + " nPlayMode = " + nPlayMode);
            mPanoPlayer.getGLFisheyeView().clean(0);
            mPanoPlayer.getGLFisheyeView().clean(1);
            mPanoPlayer.getGLFisheyeView().setDisplayMode(nDisplayMode);
            mPanoPlayer.getGLFisheyeView().setMode(nPlayMode);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().clearSurface();
            }
            // In portrait the double-channel type and main window are reset to 0; landscape keeps
            // the user's choices and also applies the picture-in-picture position.
            if (isPortrait) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            } else {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                }
            }
        }
        boolean playingResult = false;
        LogUtil.w("DeviceAlarmMessageActivity", "videoType = " + relatedType);
        // Related type 1 plays from cloud storage using the alarm message's own channel; type 2
        // plays the image-related video with the channel passed in.
        if (relatedType == 1) {
            if (mAlarmMessage == null) {
                return playingResult;
            }
            LogUtil.i("DeviceAlarmMessageActivity", "startPlayRelatedVideo: link u cloud = " + mAlarmMessage.getnBucketIndex());
            int chn = mAlarmMessage.getnChannel();
            int bucketIndex = mAlarmMessage.getnBucketIndex();
            String ip = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            int port = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            // A missing host for this bucket index triggers a host-list request and returns false
            // for now; the player is not started until the address is known.
            if (ip == null || port == 0) {
                getTargetBucketIndexHostList(bucketIndex);
                return playingResult;
            }
            int vrand = mAlarmMessage.getVrand();
            long vid = mAlarmMessage.getlVideoID();
            long time = mAlarmMessage.getlVideoTimestamp();
            // passTime is the offset of the alarm moment into the recording, e.g. a video starting
            // at 1000 with the alarm at 1012 gives 12.
            long passTime = time - vid;
            LogUtil.i("DeviceAlarmMessageActivity", "startPlayImageRelatedUCloud: quest = " + ip + " " + port + " " + vrand + " " + passTime
                    + " info = " + chn + " " + bucketIndex + " " + vrand + " " + vid + " " + time);
            UCloudPlayInfo videoInfo = new UCloudPlayInfo();
            videoInfo.setPlayWnd(relatedWndIndex);
            videoInfo.setAccountId(accountId);
            videoInfo.setDeviceId(deviceId);
            videoInfo.setAccessToken(accessToken);
            videoInfo.setChannel(chn);
            videoInfo.setIp(ip);
            videoInfo.setPort(port);
            videoInfo.setPlayTimestamp(vid);
            videoInfo.setAudio(audio);
            videoInfo.setPlayFromPause(isPauseRecover);
            videoInfo.setRandNum(vrand);
            videoInfo.setPassTime(passTime);
            videoInfo.setPlayType(2);
            mCloudPlayInfo = videoInfo;
            if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // On newer platforms the decryption key is fetched first, so this branch reports
                // true as soon as the request is queued; real playback failures arrive later
                // through doSomeOnFail.
                OkHttpUtils.getAlarmUCloudSKey(GlobalDefines.sUCloudRecHostList.get(0).getList(), accountId,
                        deviceId, chn, vrand, bucketIndex, vid, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onFailure() called with: call = ["
                                        + call + "], e = [" + e + "]");
                                if (call.isCanceled()) {
                                    return;
                                }
                                doSomeOnFail(-1);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse() called with: call = ["
                                        + call + "], response = [" + response + "]");
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (!response.isSuccessful()) {
                                    doSomeOnFail(-1);
                                    return;
                                }
                                String strBody = response.body() != null ? response.body().string() : null;
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse: strBody=" + strBody);
                                if (strBody == null) {
                                    doSomeOnFail(-1);
                                    return;
                                }
                                boolean playSuccess = false;
                                AlarmUCloudSKeyJsonParse alarmUCloudSKeyJsonParse = null;
                                String sKey = null;
                                try {
                                    // A malformed body leaves the parse result null and is
                                    // reported as failure -1 below rather than thrown.
                                    alarmUCloudSKeyJsonParse =
                                            new Gson().fromJson(strBody, AlarmUCloudSKeyJsonParse.class);
                                } catch (JsonSyntaxException e) {
                                }
                                if (alarmUCloudSKeyJsonParse == null) {
                                    doSomeOnFail(-1);
                                    return;
                                }
                                if (alarmUCloudSKeyJsonParse.getResult() == 1000) {
                                    if (alarmUCloudSKeyJsonParse.getData() != null) {
                                        for (AlarmUCloudSKeyJsonParse.DataBean dataBean : alarmUCloudSKeyJsonParse
                                                .getData()) {
                                            // Only the entry whose vid equals this alarm's video
                                            // ID supplies the key; if none matches, sKey stays
                                            // null and the failure is reported as -2.
                                            if (dataBean != null && dataBean.getVid() == vid) {
                                                sKey = dataBean.getSkey();
                                                break;
                                            }
                                        }
                                    }
                                } else if (alarmUCloudSKeyJsonParse.getResult() == 401) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleToken401();
                                        }
                                    });
                                }
                                // The key is only used if replay is still active and the player
                                // still exists; by the time this callback runs on the OkHttp
                                // thread the user may have stopped replay or the player may have
                                // been released.
                                if (sKey != null && mIsReplaying && mPanoPlayer != null) {
                                    videoInfo.setsKey(Base64.decode(sKey, Base64.NO_WRAP));
                                    playSuccess = mPanoPlayer.startPlayUCloudRecFile(videoInfo);
                                }
                                LogUtil.d("DeviceAlarmMessageActivity", "startPlayRelatedVideo-getAlarmUCloudSKey-onResponse: sKey=" + sKey + ", result=" + playSuccess);
                                if (sKey == null) {
                                    doSomeOnFail(-2);
                                } else if (!playSuccess) {
                                    doSomeOnFail(-3);
                                }
                            }

                            // Failures are posted to the handler as arg1 272 with arg2 -1 (request
                            // or parse failure), -2 (no key matching this vid) or -3 (player
                            // refused to start), and only while replay is still active.
                            private void doSomeOnFail(int failCode) {
                                if (mIsReplaying) {
                                    Message msg = mBaseActivityHandler.obtainMessage();
                                    msg.arg1 = 272;
                                    msg.arg2 = failCode;
                                    mBaseActivityHandler.sendMessage(msg);
                                }
                            }
                        });
                playingResult = true;
            } else {
                playingResult = mPanoPlayer.startPlayUCloudRecFile(videoInfo);
            }
        } else if (relatedType == 2) {
            playingResult = mPanoPlayer.startPlayImageRelatedVideo(relatedWndIndex, accountId, deviceId, accessToken,
                    secretKey, sessionIdentify, channel, startTimestamp, stopTimestamp, audio, isPauseRecover,
                    mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
        }
        LogUtil.i("DeviceAlarmMessageActivity", "result = " + playingResult);
        // Audio is started only after a true result, which for the key-request branch means the
        // request was sent, not that playback began.
        if (playingResult) {
            mPanoPlayer.playAudio();
        }
        return playingResult;
    }

    /**
     * 停止获取报警大图
     * @param isGetThumbnail 是否获取缩略图
     */
    private void stopGetAlarmLargeImage(boolean isGetThumbnail) {
        LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail3 = "+isGetThumbnail);
        if (isGetThumbnail) {
            // Bumping the counter without starting a thread makes any running request of this kind
            // see a stale ID.
            mAlarmImageGetThumbnailID++;

        } else {
            mAlarmLargeImageV20ID++;
            PushMessageUtils.cancelGetAlarmImage();
        }
        if (binding != null && binding.pbPlayerProgressbar != null) {
            binding.pbPlayerProgressbar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStart() {
        LogUtil.i("DeviceAlarmMessageActivity", "run: onStart");
        super.onStart();
        // Screen rotation handling is restarted only while the large-image view is open.
        if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
            startScreenSwitch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        // On these devices a resume within 250 ms of the last pause is treated as a system switch
        // and skips all resume work, including restarting replay.
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long duration;
            duration = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "\u95f4\u9694\u65f6\u95f4\uff1a" + duration);
            if (duration < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> \u5ffd\u7565\u5904\u7406");
                isSystemSwitch = true;
                // 是小米手机，且切换时间小于250毫秒，忽略处理
                return;
            }
        }

        LogUtil.e("SytemSwitchTest", "run: onResume -> \u6b63\u5e38\u6267\u884c");

        mIsOnPause = false;
        LogUtil.i("DeviceAlarmMessageActivity", "run: onResume -> mAlarmMessageShowList.size(): " + mAlarmMessageShowList.size());
        if (mAdapter != null && mAlarmMessageShowList != null && mAlarmMessageShowList.size() > 0) {
            notifyDataSetChanged();
        }
        if (showCloudServiceTips) {
            long lastTime = SPUtil.getAppSharePreferences(this).getLong("KEY_LAST_CLOSE_TIPS", 0);
            // The cloud service tips stay hidden for 12 hours (43,200,000 ms) after they were last
            // closed.
            if (System.currentTimeMillis() - lastTime < 43200000L) {
                showCloudServiceTips = false;
            }
        }
        LogUtil.e("SHOWTEST", "onResume sIsGoToAlarmAreaSetting = " + GlobalDefines.sIsGoToAlarmAreaSetting + ", sIsGoToAIAlarmAreaSetting = " + GlobalDefines.sIsGoToAIAlarmAreaSetting);
        // Returning from alarm area settings rebuilds the player from scratch and reopens the
        // selected large image, instead of resuming the old replay.
        if (GlobalDefines.sIsGoToAlarmAreaSetting || GlobalDefines.sIsGoToAIAlarmAreaSetting) {
            GlobalDefines.sIsGoToAlarmAreaSetting = false;
            GlobalDefines.sIsGoToAIAlarmAreaSetting = false;
            releasePlayer();
            initPlayer();
            if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
                LogUtil.e("SHOWTEST", "run: onResume -> selectIndex = " + selectIndex);
                showAlarmBigImage(selectIndex);
            }
        } else if (mIsReplaying && mPanoPlayer != null && mAlarmMessage != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
            mIsPlaying = true;
            startPlayImageRelatedVideo();
            clickPlayVideo();
        }
        LogUtil.i("DeviceAlarmMessageActivity", "onResume.refreshCloudServiceType + " + GlobalDefines.refreshCloudServiceType);
        if (GlobalDefines.refreshCloudServiceType) {
            binding.clOpenUcloudTips.setVisibility(View.GONE);
            getDeviceCloudService();
        }
        // If this is not a doorbell device the pending doorbell load is cleared so it is not
        // retried on every resume.
        if (isNeedLoadBoorBellMsg) {
            if (isDoorBellDevice) {
                loadLatestMessage();
            } else {
                isNeedLoadBoorBellMsg = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

}
