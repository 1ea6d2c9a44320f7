package com.ralnoto.bjaf.activities;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Each background search stores its thread ID in a matching field of the activity. A worker acts
 * or reports only while its own ID still equals that field, so starting a new search silences any
 * older one still running.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private int mGetRecordFilesSegmentThreadID;
    private int mRecFileSearcherThreadID;
    private int mSearchCloudRecThreadID;

    private int mDeviceID;
    private LoginHandle mLoginHandle;

    private int mCheckDeviceVersionThreadID;
    private int mVersionInfoThreadID;
    private boolean mIsRecording;

    /**
     * Logs in for settings and asks the device whether a firmware update exists. It reports
     * through message 257: arg2 1000 when the check succeeded, 1001 when login or the query
     * failed.
     */
    private class checkDeviceVersionThread extends Thread {

        private int runCount = 2;
        private int mThreadID = 0;

        public checkDeviceVersionThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // A thread whose ID is no longer the current one reports nothing
            if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                LogUtil.i("UPDATETEST", "run 200");
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS -> ResultCode.RESULT_CODE_SUCCESS = 256");
                    LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
                    // A result of -276 makes the thread log in again and repeat the query, with at
                    // most runCount (2) attempts. Any other result, or null, ends the loop at
                    // once.
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                        if (versionConfigInfo == null || versionConfigInfo.getnResult() != -276) {
                            break;
                        }
                        LogUtil.i("UPDATETEST", "getVersionUpdate" + versionConfigInfo.getnResult());
                        try {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> \u5931\u8d25");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }

                // If the loop ended on a non-256 result, nothing is sent, so the handler gets
                // neither a success nor a failure message in that case.
                if (versionConfigInfo != null) {
                    if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                        int nResult = versionConfigInfo.getnResult();
                        LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + nResult);
                        if (nResult == 256) {
                            sendMsg(257, nResult, 1000);
                        }
                    }
                } else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
                    sendMsg(257, 0, 1001);
                }
            }
        }
    }

    /**
     * Reads version information, including the update flag that is forwarded in arg2 of message
     * 257.
     */
    private class VersionInfoThread extends Thread {

        private int runCount = 2;
        private int mThreadID;

        public VersionInfoThread(int ThreadID) {
            mThreadID = ThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;

            loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this, mDeviceInfo);
            // Retries while the handle is null or has result -257, so at most three login attempts
            // are made in total before falling back.
            for (int i = 0; i < runCount && (loginHandle == null || loginHandle.getnResult() == -257); i++) {
                loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this, mDeviceInfo);
            }
            // If the normal login never produced 256, a settings login is tried as a last resort.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            }

            VersionConfigInfo versionConfigInfo = null;
            if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionInfo(mDeviceInfo, loginHandle);
                        // A -276 result forces a new settings login, retried while it is null or
                        // -257. The outer loop stops if that login still fails, and stops early
                        // once the info query returns 256.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                                for (int j = 0;
                                     j < runCount && (loginHandle == null || loginHandle.getnResult() == -257);
                                     j++) {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                                }
                                if (loginHandle == null) break;
                                if (loginHandle.getnResult() != 256) break;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (versionConfigInfo != null && versionConfigInfo.getnResult() == 256) {
                            break;
                        }
                    }
                }
            }

            // Only a 256 result is forwarded, and only by the current thread. Failures post
            // nothing.
            if (versionConfigInfo != null && mThreadID == mVersionInfoThreadID && !interrupted()) {
                int nConfigResult = versionConfigInfo.getnResult();
                LogUtil.i("UPDATETEST", "run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
                if (nConfigResult == 256) {
                    sendMsg(257, nConfigResult, versionConfigInfo.getnDeviceVersionUpdate());

                }
            }
        }
    }

    /**
     * Hides the playback controls once the countdown ends. The weak reference lets a finished
     * activity be collected, and onFinish then does nothing.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<NormalPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(NormalPlayerActivity mNormalPlayerActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(mNormalPlayerActivity);
        }

        @Override
        public void onFinish() {
            NormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.ivVerticalRestartPlay != null) {
                    activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (activity.binding.llCloudRecPlayerVerticalProgressControl != null) {
                    // Hiding the vertical progress bar changes the layout, so the small-screen
                    // view is rearranged right after.
                    activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    activity.changeViewForGunBallSmallScreen();
                }
                if (activity.binding.llHorizontalPlaybackProgressControl != null) {
                    activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (activity.binding.llHorizontalPlaybackTimeAxis != null) {
                    activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }
                if (activity.binding.ibtGunBallDisplayModeFull != null) {
                    activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtSwitchFull != null) {
                    activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtPictureCtrlFull != null) {
                    activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtAdjustFull != null) {
                    // This button is set to INVISIBLE rather than GONE, so it keeps its space in
                    // the layout.
                    activity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Stops a running recording automatically when the time limit runs out. It acts only if the
     * activity still exists and is still recording.
     */
    static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<NormalPlayerActivity> mWeakReference;

        public RecordCountDownTimer(NormalPlayerActivity mNormalPlayerActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(mNormalPlayerActivity);
        }

        @Override
        public void onFinish() {
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
            if (activity != null && activity.mIsRecording) {
                activity.stopRecord();
                activity.dismissConfirmAndCancelDialog();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Looks up cloud recordings for one day. Results come back through the activity handler, and
     * only the failure case is posted from here.
     */
    public class SearchCloudRecThread extends Thread {
        private String mAccessToken;
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int ThreadID, int deviceID, String accessToken, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            this.mAccessToken = accessToken;
            this.mDeviceID = deviceID;
            this.mThreadID = ThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = yyyy;
            mRecMonth = MM;
            mRecDay = dd;
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("CloudRec", "run ");
            NormalPlayerActivity activity = mWeakReference.get();
            int result = -257;
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", "test 2");
                LogUtil.i("CloudRec", "test 3");
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                // The month is shifted down by one here as in the local record searches, and the
                // search spans the full day from 0:0:0 to 23:59:59.
                result = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler, mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
            }

            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                // Both -257 (the call was never made or failed) and 259 are reported as message
                // 10601 with arg1 262 and arg2 -257.
                if (result == -257 || result == 259) {
                    Message msg = activity.mBaseActivityHandler.obtainMessage();
                    msg.what = 10601;
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    activity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Looks up the day's local record files on the device, using the shared mLoginHandle.
     */
    public class RecFileSearcherThread extends Thread {
        private int mSearchID = 0;
        private int mThreadID = 0;
        private DeviceInfo info = null;
        private int mRecMonth;
        private int mRecDay;
        private int mRecYear;
        private WeakReference<NormalPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo deviceInfo, int searchID, int threadID, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            mSearchID = searchID;
            info = deviceInfo;
            mThreadID = threadID;
            mRecMonth = MM;
            mRecDay = dd;
            mRecYear = yyyy;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            int nResult = -257;
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("RecSeacher", " Rec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
            if (mThreadID == mRecFileSearcherThreadID) {
                if (!interrupted()) {
                    if (mLoginHandle != null) {
                        LogUtil.e("NormalPlayerActivity", "mLoginHandle=" + mLoginHandle);
                        // The month is sent as mRecMonth - 1, so MM = 12 goes out as 11. Results
                        // arrive on the activity handler, and nResult only tells whether the
                        // request was issued.
                        nResult = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler, 0, mSearchID, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, info.getnDevID());
                    }
                }
            }
            LogUtil.i("NormalPlayerActivity", "RecFileSearcherThread: result = " + nResult);
            // The failure message is sent even when this thread is no longer the current one,
            // because nResult keeps -257 when the search was skipped.
            if (nResult == -257 || nResult == 259) {
                Message msg = mBaseActivityHandler.obtainMessage();
                msg.what = 10600;
                msg.arg1 = 262;
                msg.arg2 = -257;
                mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches the day's record segments, first setting up Agora when the login handle asks for it.
     */
    private class GetRecordFilesSegmentThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;

        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int threadID, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = yyyy;
            mRecMonth = MM;
            mRecDay = dd;
        }

        @Override
        public void run() {

            NormalPlayerActivity activity = mWeakReference.get();
            int result = -257;
            LogUtil.w("RecSegment", "start searc rec segments");
            if (mThreadID == mGetRecordFilesSegmentThreadID) {
                if (!interrupted()) {

                    // A login result other than 256 is reported as arg1 263 with that result code.
                    // A null handle posts nothing.
                    if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                        if (mLoginHandle != null && mThreadID == mGetRecordFilesSegmentThreadID) {

                            if (!interrupted()) {
                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.arg1 = 263;
                                msg.arg2 = mLoginHandle.getnResult();
                                activity.mBaseActivityHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        if (mLoginHandle.isUseAgora()) {
                            String token = "";
                            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                                    if (channel != null) {
                                        // The token comes from the channel named "<deviceID>_rtm".
                                        // If no channel matches, an empty token is passed.
                                        if ((mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                                            token = channel.token;
                                            break;
                                        }
                                    }
                                }
                            }
                            AgoraManager.initAgoraRtc(NormalPlayerActivity.this, token);
                        }
                        // If Agora setup did not succeed, the handle is switched off Agora so the
                        // segment request goes by the other path.
                        if (!AgoraManager.isInitAgora) {
                            mLoginHandle.setUseAgora(false);
                        }
                        for (int i = 0; i < runCount; i++) {
                            // The month is passed one lower than it was given, so a search for
                            // 2024-03-15 sends month 2. The range covers the whole day, from
                            // 00:00:00 to 23:59:59.
                            result = RecordFileHelper.getRecordFilesSegment(mLoginHandle, activity.mBaseActivityHandler, 0, 0, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
                            LogUtil.w("RecSegment", "recordSegmentResult (" + i + ")= " + result);
                            // Only -5 triggers a new settings login before the one remaining
                            // retry. The new handle replaces the shared mLoginHandle.
                            if (result == -5) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else break;
                        }
                        LogUtil.w("RecSegment", "recordSegmentResult  " + result);
                        if (mThreadID == mGetRecordFilesSegmentThreadID) {
                            // Any result other than 256 is reported as arg1 273 together with the
                            // result code.
                            if (!interrupted() && result != 256) {

                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.arg1 = 273;
                                msg.arg2 = result;
                                activity.mBaseActivityHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        }
    }

}
