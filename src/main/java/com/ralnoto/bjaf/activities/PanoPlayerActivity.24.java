package com.ralnoto.bjaf.activities;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Full-screen panorama player for live view and recorded playback. Background search threads post
 * results to mBaseActivityHandler, and each checks its thread ID against the matching field so
 * that only the latest search reports back.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the single-tap handler reads it without a live activity reference. The value is
     * shared by every instance of this activity.
     */
    private static boolean isPortrait = true;
    private boolean mIsRecordMode;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private int mMode;
    private LoginHandle mLoginHandle;
    private int mRecPlayMode;
    private  boolean mIsVideoClickable = false;
    private boolean isSelectFilter = false;
    private int mGetRecordFilesSegmentThreadID;
    private int mRecFileSearcherThreadID;
    private int mSearchCloudRecThreadID;
    private HidePlayImgTimeCount mCountDownTimer = null;

    enum PopupType {
        SENSITIVITY_VERTICAL,
        IMAGE_VERTICAL,
        LIGHT_VERTICAL,
        SENSITIVITY_HORIZONTAL,
        IMAGE_HORIZONTAL,
        LIGHT_HORIZONTAL,
    }

    /**
     * Auto-hides the playback controls after the countdown. It holds the activity weakly, so a
     * pending timer does not keep a finished activity alive.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<PanoPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(PanoPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            LogUtil.i("Hide_img", "onFinish");
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            if (panoPlayerActivity != null) {
                if (panoPlayerActivity.binding.ivVerticalRestartPlay != null) {
                    panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (panoPlayerActivity.binding.llHorizontalPlaybackProgressControl != null) {
                    panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }

                if (panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis != null) {
                    panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }

                if (panoPlayerActivity.binding.llVerticalPlaybackProgressControl != null) {
                    panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu != null) {
                    panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i("Hide_img", "onTick");
        }
    }

    /**
     * Toggles the control overlays on a confirmed single tap. Using the confirmed callback keeps
     * double taps from toggling the overlays.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public SingleTapGesture(PanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            if (panoPlayerActivity == null) {
                return false;
            }
            LogUtil.i("LYQ_PANO", " isSelectFilter = " + panoPlayerActivity.isSelectFilter +
                    " mIsVideoClickable = " + panoPlayerActivity.mIsVideoClickable + " mRecPlayMode = " + panoPlayerActivity.mRecPlayMode);
            // Taps are ignored while a filter is being selected or before the video is clickable.
            // Returning false leaves the event unconsumed.
            if(panoPlayerActivity.isSelectFilter){
                return false;
            }
            if (!panoPlayerActivity.mIsVideoClickable) {
                return false;
            }
            // Landscape live view toggles the bottom, left and right menus as one group. The right
            // menu is shown only when mMode is 1.
            if (!isPortrait) {
                if (!panoPlayerActivity.mIsRecordMode) {
                    //非横屏回放模式；
                        LogUtil.i("Test_xhm", " mRecPlayMode = " + panoPlayerActivity.mRecPlayMode);
                        if (panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                            panoPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                        } else {
                            panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                            panoPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }else{
                                panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                            }
                        }

                } else {
                    //横屏回放模式；
                    if (panoPlayerActivity.mRecPlayMode == 2) {
                        //视频段回放模式
                        if (panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            // Hiding by hand cancels the auto-hide so it cannot fire later.
                            // Showing restarts the countdown from its full length.
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                // cancel() before start() resets a countdown that is already
                                // running instead of letting the old one finish early.
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    } else if (panoPlayerActivity.mRecPlayMode == 1) {
                        //按时间轴回放模式
                        if (panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }
                }

            } else {
                // Always true here, because this is the else branch of !isPortrait. Portrait mode
                // only toggles the overlays in record mode.
                if (isPortrait) {
                    if (panoPlayerActivity.mIsRecordMode) {
                        if (panoPlayerActivity.binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                            panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }

                }


            }
            return false;
        }
    }

    /**
     * Fetches one day's record segments from the device, from 00:00:00 to 23:59:59. A stale or
     * interrupted thread exits without posting anything.
     */
    private class GetRecordFilesSegmentThread extends Thread {
        /**
         * Number of attempts. Only a -5 result triggers a second attempt, after logging in again.
         */
        private int runCount = 2;
        private int mThreadID = 0;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int nThreadID, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        public void run() {
            // The activity is used below without a null check, so it must still be reachable while
            // this thread runs.
            PanoPlayerActivity activity = mWeakReference.get();
            if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                return;
            }
            if (mLoginHandle != null) {
                // The search only runs after a login result of 256. Any other login result is
                // posted to the handler as arg1 263 with the login result in arg2.
                if (mLoginHandle.getnResult() == 256) {
                    int nFunc = 0;
                    LogUtil.i("PanoPlayerActivity", "enter run login success");
                    if (mLoginHandle.isUseAgora()) {
                        // The token stays empty if no channel named "<deviceID>_rtm" is found.
                        // Initialisation is still attempted with the empty token.
                        String token = "";
                        if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                            Iterator<LoginHandleJsonParse.Agora.Channel> iterator = mLoginHandle.getAgora().chn.iterator();

                            while (iterator.hasNext()) {
                                LoginHandleJsonParse.Agora.Channel channel = iterator.next();
                                if (channel != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                                    token = channel.token;
                                    break;
                                }
                            }
                        }
                        AgoraManager.initAgoraRtc(PanoPlayerActivity.this, token);
                    }

                    // If Agora failed to initialise, the handle falls back to not using it, so the
                    // record query below takes the other path.
                    if (!AgoraManager.isInitAgora) {
                        mLoginHandle.setUseAgora(false);
                    }

                    int nResult = -257;
                    for (int i = 0; i < runCount; i++) {
                        nResult = RecordFileHelper.getRecordFilesSegment(
                                mLoginHandle, activity.mBaseActivityHandler,
                                nFunc, 0, (short) mRecYear, (short) (mRecMonth - 1),
                                (short) mRecDay, (short) 0, (short) 0,
                                (short) 0, (short) 23, (short) 59,
                                (short) 59);

                        LogUtil.i("PanoPlayerActivity", "getRecordFilesSegment result " + nResult);
                        // -5: log in again and retry
                        if (nResult != -5) {
                            break;
                        } else {
                            try {
                                // Replaces the shared handle before the retry. If the login
                                // throws, the retry reuses the old handle.
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LogUtil.i("Test_2", "return");
                    // Checked again after the blocking call, because a newer search may have
                    // started while this one waited.
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                        return;
                    }
                    LogUtil.i("Test_2", "return1");

                    // Any result other than 256 is posted as arg1 273 with the raw result in arg2.
                    // Because of that, the following else-if can never be reached.
                    if (nResult != 256) {
                        LogUtil.i("Test_2", "return2");
                        Message m = activity.mBaseActivityHandler.obtainMessage();
                        m.arg1 = 273;
                        m.arg2 = nResult;
                        activity.mBaseActivityHandler.sendMessage(m);
                    } else if (nResult == -257
                            || nResult == 259) {
                        Message m = activity.mBaseActivityHandler.obtainMessage();
                        m.arg1 = 273;
                        m.arg2 = -257;
                        activity.mBaseActivityHandler.sendMessage(m);
                    }
                } else {
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                        return;
                    }
                    Message m = activity.mBaseActivityHandler.obtainMessage();
                    m.arg1 = 263;
                    m.arg2 = mLoginHandle.getnResult();
                    activity.mBaseActivityHandler.sendMessage(m);
                }
            }
        }
    }


    /**
     * Queries the cloud record server for one day, with the same 0-based month as the device
     * search. Only -257 or 259 is posted, as what 10601, arg1 262, arg2 -257.
     */
    public class SearchCloudRecThread extends Thread {
        private String mAccessToken;
        /**
         * Stored but not used. The query reads the device ID from mDeviceInfo instead.
         */
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int nThreadID, int nDevID, String strAccessToken, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mAccessToken = strAccessToken;
            mDeviceID = nDevID;
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("CloudRec", "run ");
            int ret = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", "test 2");
                LogUtil.i("CloudRec", "test 3");
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                ret = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler,
                        mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0,
                        (short) mRecYear, (short) (mRecMonth - 1),
                        (short) mRecDay, (short) 0, (short) 0, (short) 0,
                        (short) 23, (short) 59, (short) 59);
                LogUtil.i("CloudRec", " CloudRec search result " + ret);
            }

            // The thread ID is re-checked after the query, so that a search superseded during the
            // call stays silent.
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                if (ret == -257 || ret == 259) {
                    Message msg_video_error = activity.mBaseActivityHandler.obtainMessage();
                    msg_video_error.what = 10601;
                    msg_video_error.arg1 = 262;
                    msg_video_error.arg2 = -257;
                    activity.mBaseActivityHandler.sendMessage(msg_video_error);
                }
            }
        }
    }

    /**
     * Searches the device's record files for one day. -257 or 259 is posted as what 10600 with
     * arg2 -257, including when the search was skipped.
     */
    public class RecFileSearcherThread extends Thread {
        private int mSearchID = 0;
        private int mThreadID = 0;
        private DeviceInfo info = null;
        private int mRecMonth;
        private int mRecDay;
        private int mRecYear;
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo device, int searchID, int threadID, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mSearchID = searchID;
            info = device;
            mThreadID = threadID;
            mRecMonth = recMonth;
            mRecDay = recDay;
            mRecYear = recYear;
            mWeakReference = new WeakReference<>(activity);
        }

        public void run() {
            super.run();
            // This stays -257 when the thread is stale, interrupted or has no login handle. In
            // those cases the error message below is still sent.
            int ret = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            if (!(mThreadID != mRecFileSearcherThreadID || interrupted()) && mLoginHandle != null) {
                // activity.mBaseActivityHandler is used here without a null check on activity. The
                // error path uses the outer instance's handler instead.
                ret = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler,
                        0, mSearchID, (short) mRecYear,
                        (short) (mRecMonth - 1),
                        (short) mRecDay, (short) 0,
                        (short) 0, (short) 0,
                        (short) 23, (short) 59,
                        (short) 59, info.getnDevID());
                LogUtil.i("RecFileSearcher", "Seache result " + ret);
            } else {
                LogUtil.i("RecFileSearcher", "Seache result fail");
            }

            if (ret == -257 || ret == 259) {
                Message m = mBaseActivityHandler.obtainMessage();
                m.what = 10600;
                m.arg1 = 262;
                m.arg2 = -257;
                mBaseActivityHandler.sendMessage(m);
            }
        }
    }

}
