package com.ralnoto.bjaf.activities;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private int mLivePlayID;
    private int mReplayPlayID;
    private RecSegment mRecSegment;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    //录像列表数据
    ArrayList<HashMap<String, Object>> mRecDatalist;
    //录像适配器
    private RecordPlayBackListAdapter mRecordAdapter;
    private int mGetRecordFilesSegmentThreadID;
    private int HAS_NEW_VERSION;
    private int DEVICE_UPDATE;
    private int mVersionUpdateThreadID;
    private int mDownloadPlayID;
    private boolean mIsSmallScreenForGunBall;
    private boolean mIsDoubleChannelMode;

    /**
     * Dims to 0.4 alpha and disables the audio, screenshot, orientation and download buttons of
     * both layouts when the search fails; each view is null-checked first.
     */
    private void searchRecordFail() {
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
            binding.ivVerticalPlaybackVoice.setEnabled(false);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(0.4f);
            binding.ivUcloudRecAudioVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(0.4f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(0.4f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(false);
        }

        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
            binding.ivVerticalPlaybackDownload.setEnabled(false);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(0.4f);
            binding.ivUcloudRecDownloadVertical.setEnabled(false);
        }
    }

    /**
     * Restores full alpha and re-enables the same buttons that searchRecordFail disables.
     */
    private void searchRecordSucceed() {
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(1f);
            binding.ivVerticalPlaybackVoice.setEnabled(true);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(1f);
            binding.ivUcloudRecAudioVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(1f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(1f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(1f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(1f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(1f);
            binding.ivVerticalPlaybackDownload.setEnabled(true);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(1f);
            binding.ivUcloudRecDownloadVertical.setEnabled(true);
        }
    }

    private void getServiceInfoLink() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, and parsing and the dialog work are
                // posted to the UI handler.
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);
                if (mBaseActivityHandler != null && strResponse != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is closed only after a response; a network failure leaves
                            // it open.
                            dismissLoadingDialog();
                            try {
                                final JSONObject response = new JSONObject(strResponse);
                                // The link opens only when both result and error_code are 0; a
                                // missing field reads as 0 through optInt.
                                if (0 == response.optInt("result") && 0 == response.optInt("error_code")) {
                                    H5PayActivity.actionStart(NormalPlayerActivity.this, response.optString("link"), 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Clears the previous day's segments and list rows, and resets the hour label to the whole
     * day, before starting a new search, so stale rows are not shown while it runs.
     */
    public void startGetRecordFilesSegmentNewPlatformThread(int recYear, int recMonth, int recDay) {
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(com.ralnoto.bjaf.R.string.str_cloud_all_day);
        }
        // Raising the ID makes any search thread still running drop its result.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, recYear, recMonth, recDay).start();
    }

    /**
     * Raising the ID alone only stops threads at their next check; RecordFileHelper.cancel() is
     * also called to end a search that is already in progress.
     */
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }


    private class GetRecordFilesSegmentNewPlatformThread extends Thread {

        private int runCount = 3;
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear, mRecMonth, mRecDay;
        private final LockObj lockObj = new LockObj();

        public GetRecordFilesSegmentNewPlatformThread(int threadID, NormalPlayerActivity cloudRecPlayerActivity, int recYear, int recMonth, int recDay) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudRecPlayerActivity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            final NormalPlayerActivity cloudRecordDetailActivity = mWeakReference.get();
            // Each start or stop bumps mGetRecordFilesSegmentThreadID, so a thread whose ID no
            // longer matches was superseded and must not post results; the same check is repeated
            // before every message sent.
            if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                return;
            }
            // Without a handle whose result is 256 no search is tried; message 263 reports the
            // login result, or -257 when there is no handle.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                    return;
                }
                Message msg = cloudRecordDetailActivity.mBaseActivityHandler.obtainMessage();
                msg.arg1 = 263;
                msg.arg2 = mLoginHandle != null ? mLoginHandle.getnResult() : -257;
                cloudRecordDetailActivity.mBaseActivityHandler.sendMessage(msg);
                return;
            }
            // When Agora is used, the RTM token comes from the channel named "<deviceID>_rtm"; if
            // none matches, the token passed on stays empty.
            if (mLoginHandle.isUseAgora()) {
                String uid = "";
                if (mLoginHandle.getAgora() != null
                        && mLoginHandle.getAgora().chn != null) {
                    for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                        if (channel != null && ((mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name))) {
                            uid = channel.token;
                            break;
                        }
                    }
                }
                AgoraManager.initAgoraRtc(NormalPlayerActivity.this, uid);
            }
            // If Agora did not initialise, the handle is switched off Agora so the record search
            // does not try that route.
            if (!AgoraManager.isInitAgora) {//不使用声网
                mLoginHandle.setUseAgora(false);
            }
            // Starts at -257 so a run whose loop never calls the helper still reports failure;
            // -257 is also what msg.arg2 carries when mLoginHandle is null.
            int ret = -257;
            // Up to runCount (3) attempts. Result 1104 triggers a key exchange and another try,
            // -257 retries as is, and any other result ends the loop at once.
            for (int i = 0; i < runCount; i++) {
                ret = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2, 15,
                        (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0,
                        (short) 23, (short) 59, (short) 59, cloudRecordDetailActivity.mBaseActivityHandler);
                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + ret);
                if (ret == 1104) {
                    final KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                    if (result.getResult() == 256) {
                        if (mLoginHandle != null) {
                            mLoginHandle.setSid(result.getSid());
                            mLoginHandle.setsKey(result.getsKey());
                        }
                    } else {
                        // Only result 1103 goes on to fetch a fresh pKey from the server; any
                        // other failed exchange stops retrying, leaving ret at 1104.
                        if (result.getResult() != 1103 || mDeviceInfo == null) break;
                        OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    // If the 30 second wait below has already timed out, the
                                    // search thread has moved on, so the second key exchange is
                                    // skipped rather than changing the session keys mid-attempt.
                                    if (lockObj.isUnlock()) return;
                                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                    final KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, pKey, 30000);
                                    //重新获取了pKey后keyExchange
                                    if (result.getResult() == 256) {
                                        if (mLoginHandle != null) {
                                            mLoginHandle.setSid(result.getSid());
                                            mLoginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                }
                                // Every path of the callback unlocks, including a null pKey, so
                                // the waiting thread is released before its 30 second timeout
                                // whenever the request completes.
                                lockObj.notifyUnlock();
                            }
                        });
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                        // Blocks the search thread until the pKey callback finishes or 30000 ms
                        // pass, so the next attempt uses the refreshed sid and sKey when they
                        // arrived in time.
                        lockObj.waitLock(30000);
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                    }
                } else if (ret != -257) {
                    break;
                }
            }
            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + ret);
            // A result of 256 posts nothing from here; only failures are reported, as message 273
            // with the result code in arg2.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted() && ret != 256) {
                Message msg = cloudRecordDetailActivity.mBaseActivityHandler.obtainMessage();
                msg.arg1 = 273;
                msg.arg2 = ret;
                cloudRecordDetailActivity.mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    // type: 1 = live, 2 = replay, 3 = download
    private int getPlayID(int type, boolean add) {
        int playID = 0;
        if (1 == type) {
            if (add) {
                ++mLivePlayID;
            }
            playID = mLivePlayID;
        } else if (2 == type) {
            if (add) {
                ++mReplayPlayID;
            }
            playID = mReplayPlayID;
        } else if (3 == type) {
            if (add) {
                ++mDownloadPlayID;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    private class VersionUpdateThread extends Thread {

        private int runCount = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // The login runs before this check, so a superseded thread or one with no update
            // pending still pays for the login but does nothing with it.
            if (mThreadID != mVersionUpdateThreadID || interrupted() || DEVICE_UPDATE != HAS_NEW_VERSION) {
                return;
            }
            LogUtil.i("NormalPlayerActivity", "run 100");
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                return;
            }
            // 尝试两次进行版本检测
            for (int i = 0; i < runCount; i++) {
                VersionConfigInfo deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                // Only result -276 leads to a fresh login and a second try; a null result or any
                // other code ends the thread.
                if (deviceVersion == null || deviceVersion.getnResult() != -276) {
                    return;
                }
                try {
                    // If the new login throws, the old handle is kept for the next attempt.
                    loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The expand and collapse button for the small screen shows only in portrait, in double
     * channel small screen mode, while the progress controls are hidden; in every other case it is
     * hidden.
     */
    private void changeViewForGunBallSmallScreen() {
        if (isPortrait) {
            if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.smallScreenExpandCollapse.setVisibility(View.VISIBLE);
                } else {
                    binding.smallScreenExpandCollapse.setVisibility(View.GONE);
                }
            } else {
                binding.smallScreenExpandCollapse.setVisibility(View.GONE);
            }
        } else {
            binding.smallScreenExpandCollapse.setVisibility(View.GONE);
        }
    }

    private void initSpeechControlStatus() {
    }
}
