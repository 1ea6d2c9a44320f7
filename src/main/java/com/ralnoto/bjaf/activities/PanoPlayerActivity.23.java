package com.ralnoto.bjaf.activities;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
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
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecSegment mRecSegment;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();

    private int mCheckDeviceVersionThreadID;
    private int mVersionInfoThreadID;
    private int mVersionUpdateThreadID;
    private int HAS_NEW_VERSION;
    private int DEVICE_UPDATE;
    private int mGetRecordFilesSegmentThreadID;
    private int mLivePlayID;
    private int mReplayPlayID;
    private int mDownloadPlayID;




    private class VersionInfoThread extends Thread{
        private int runCount  = 2;
        private int mThreadID;

        public VersionInfoThread(int ThreadID) {
            this.mThreadID = ThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
            // Retries getting a login handle while it is null or -257, up to runCount times. If it
            // still did not reach 256, loginForSetting is tried once as a fallback.
            for (int i = 0; i < runCount; i++) {
                if (loginHandle == null || loginHandle.getnResult() == -257) {
                    loginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
                }else{
                    break;
                }
            }
            if (loginHandle == null
                    || loginHandle.getnResult() != 256) {
                loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            }
            VersionConfigInfo info = null;
            // Results are used only if this thread is still the latest one started and has not
            // been interrupted. Otherwise no message is sent.
            if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.i("UPDATETEST","run: pano -> 成功");
                    // A -276 reply triggers a fresh SettingLogin, itself retried on null or -257.
                    // The outer loop stops on a 256 reply or when the re-login cannot reach 256.
                    for (int i = 0; i < runCount; i++) {
                        info = DeviceVersionSetting.getVersionInfo(mDeviceInfo, loginHandle);
                        if (info != null && info.getnResult() == -276) {
                            // Session rejected by the device: log in again before retrying
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                for (int j = 0; j < runCount; j++) {
                                    if (loginHandle == null || loginHandle.getnResult() == -257) {
                                        loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                    }else{
                                        break;
                                    }
                                }
                                if(loginHandle == null){
                                    break;
                                }
                                if(loginHandle.getnResult() != 256){
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if(info != null && info.getnResult() == 256){
                            break;
                        }
                    }
                }
            }
            if (info != null) {
                if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                    int result = info.getnResult();
                    if (result == 256) {
                        // arg2 carries the device's update flag from the version info. It is sent
                        // only for a 256 result.
                        sendMsg(257, result, info.getnDeviceVersionUpdate());
                    }
                }
            }
        }
    }

    private class checkDeviceVersionThread extends Thread{
        private int runCount  = 2;
        private int mThreadID = 0;

        public checkDeviceVersionThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            VersionConfigInfo info = null;
            if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                LogUtil.i("PanoPlayerActivity", "run 200");
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.i("UPDATETEST","login RESULT_CODE_SUCCESS");
                    LogUtil.i("UPDATETEST","version update loginHandle " + loginHandle.getnResult());
                    for (int i = 0; i < runCount; i++) {
                        // A -276 reply triggers one re-login and a second query. Any other reply,
                        // including null, ends the loop.
                        info = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                        if (info != null && info.getnResult() == -276) {
                            LogUtil.i("UPDATETEST", "getVersionUpdate" + info.getnResult());
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{
                            break;
                        }
                    }
                }else if(mThreadID == mCheckDeviceVersionThreadID && !interrupted()){
                    LogUtil.i("UPDATETEST","run: Pano -> 登录失败");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }
            }
            if (info != null) {
                if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    int result = info.getnResult();
                    LogUtil.i("UPDATETEST","HANDLE_UPDATE_CHECK_RESPONSE1 -> result = " + result);
                    if (result == 256) {
                        // arg2 is 1000 when the update query returned 256 and 1001 when no reply
                        // was obtained. The handler tells the two cases apart by arg2.
                        sendMsg(257, result, 1000);
                    }
                }
            } else {
                if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST","HANDLE_UPDATE_CHECK_RESPONSE2");
                    sendMsg(257, 0, 1001);
                }
            }
        }
    }


    private class VersionUpdateThread extends Thread{
        private int runCount  = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                // The update is requested only when DEVICE_UPDATE equals HAS_NEW_VERSION. Both are
                // fields set outside these threads.
                if (DEVICE_UPDATE == HAS_NEW_VERSION) {
                    LogUtil.i("PanoPlayerActivity", "run 100");
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            // The current time is passed in whole seconds, for example
                            // 1700000000123 ms becomes 1700000000.
                            VersionConfigInfo deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                            LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                            // Only -276 causes a re-login and retry, at most runCount times. The
                            // thread sends no message whatever the outcome.
                            if (deviceVersion != null && deviceVersion.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void startCheckCloudBind() {
        if (GlobalDefines.canRequestDataFromNetwork(this) && mDeviceInfo != null) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckDeviceBandStatus();
                }
            });
            OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("PanoPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                    // Cancelled calls, such as those stopped from the loading dialog's cancel
                    // listener, show no failure toast.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responsedata = null;
                        if (response.body() != null) {
                            // body().string() can be read only once, so the text is kept in
                            // responsedata for the handler message.
                            responsedata = response.body().string();
                        }
                        if (responsedata != null && !call.isCanceled()) {
                            LogUtil.i("PanoPlayerActivity", "checkDeviceBindingStatus responsedata: " + responsedata);
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responsedata);
                            Message msg = mBaseActivityHandler.obtainMessage();
                            msg.setData(bundle);
                            // The body goes to the handler in the "msgData" bundle entry, with
                            // arg1 629 identifying the message.
                            msg.arg1 = 629;
                            mBaseActivityHandler.sendMessage(msg);
                        } else if (!call.isCanceled()) {
                            handleFailure();
                        }
                    } else if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                private void handleFailure() {
                    if (mBaseActivityHandler != null) {
                        // Posted to the handler because OkHttp callbacks run off the main thread,
                        // and the dialog and toast must be touched on it.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getString(R.string.str_sdcard_network_fail), 0);
                            }
                        });
                    }
                }
            });
        } else {
            // Shown when no network request may be made or mDeviceInfo is null; no loading dialog
            // was opened in that case.
            showToast(getString(R.string.str_sdcard_network_fail), 0);
        }
    }

    private void getServiceInfoLink() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);
                if (mBaseActivityHandler != null && strResponse != null) {
                    // The JSON handling and dialog dismissal are posted to the main thread, since
                    // H5PayActivity is started from there.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                // The payment page opens only when both result and error_code are
                                // 0. optInt returns 0 for missing keys, so a reply lacking both
                                // also passes.
                                if (result == 0 && errorCode == 0) {
                                    String link = jsonObject.optString("link");
                                    H5PayActivity.actionStart(PanoPlayerActivity.this, link, 0);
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

    public void startGetRecordFilesSegmentNewPlatformThread(int year, int month, int day) {
        mRecSegment = null;
        // The old segment list and the adapter data are cleared before the new search, so results
        // from another day are never shown alongside.
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // The pre-increment makes the new thread's ID equal the field's new value. Any thread
        // still running from an earlier call now fails its ID check.
        new GetRecordFilesSegmentNewPlatformThread(++mGetRecordFilesSegmentThreadID, this, year, month, day).start();
    }

    private class GetRecordFilesSegmentNewPlatformThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        private final LockObj lockObj;

        public GetRecordFilesSegmentNewPlatformThread(int threadID, PanoPlayerActivity context, int year, int month, int day) {
            lockObj = new LockObj();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(context);
            mRecYear = year;
            mRecMonth = month;
            mRecDay = day;
        }

        @Override
        public void run() {
            // Only a weak reference to the activity is held, but nceActivity is read below without
            // a null check, so this thread relies on the activity still being reachable when it
            // posts results.
            final PanoPlayerActivity nceActivity = mWeakReference.get();
            // Each search thread keeps the ID it was given. Starting a new search or calling
            // stopGetRecordFilesSegmentNewPlatformThread bumps mGetRecordFilesSegmentThreadID, so
            // a stale thread sees the mismatch and drops its results instead of posting them.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    if (mLoginHandle.isUseAgora()) {
                        String channelName = "";
                        if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                            for (LoginHandleJsonParse.Agora.Channel channelInfo : mLoginHandle.getAgora().chn) {
                                // Only the channel whose name is "<deviceID>_rtm" is used. Its
                                // token, not its name, is passed to AgoraManager.initAgoraRtc.
                                // With no match an empty string is passed.
                                if (channelInfo != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(channelInfo.name)) {
                                    channelName = channelInfo.token;
                                    break;
                                }
                            }
                        }
                        AgoraManager.initAgoraRtc(PanoPlayerActivity.this, channelName);
                    }
                    // If Agora did not initialise, the handle is switched off Agora so the search
                    // below takes the non-Agora path.
                    if (!AgoraManager.isInitAgora) {
                        mLoginHandle.setUseAgora(false);
                    }
                    // Starts at -257 so that, if no attempt runs, the result is reported as a
                    // failure through message 273.
                    int getRecFileResult = -257;
                    for (int i = 0; i < runCount; i++) {
                        // The month is passed minus one, so a one-based month such as 3 is sent as
                        // 2. The time range 00:00:00 to 23:59:59 covers the whole selected day.
                        getRecFileResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2,
                                15, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0,
                                (short) 23, (short) 59, (short) 59, nceActivity.mBaseActivityHandler);
                        LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + getRecFileResult);
                        if (getRecFileResult == 1104) {
                            // Session expired: renew the session key, fetching a fresh device pKey first if it was rejected
                            KeyExchangeHttpsResult tempKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(),
                                    1, mDeviceInfo.getpKey(), 30000);
                            // After a 256 result the new sid and sKey replace the old ones on
                            // mLoginHandle, and the next loop pass retries with them. Any other
                            // result except 1103 ends the retries.
                            if (tempKeyExchange.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(tempKeyExchange.getSid());
                                    mLoginHandle.setsKey(tempKeyExchange.getsKey());
                                }
                            } else if (tempKeyExchange.getResult() == 1103 && mDeviceInfo != null) {
                                OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Releases the waiting search thread right away on a
                                        // network failure; the search is retried with the old
                                        // session.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (pKey != null) {
                                            LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" +
                                                    DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            // If waitLock already timed out and released the
                                            // search thread, the key exchange is skipped. The loop
                                            // has moved on, so the new sid/sKey would arrive too
                                            // late for this attempt.
                                            if (!lockObj.isUnlock()) {
                                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult keyExchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1,
                                                        pKey, 30000);
                                                if (keyExchangeResult.getResult() == 256) {
                                                    if (mLoginHandle != null) {
                                                        mLoginHandle.setSid(keyExchangeResult.getSid());
                                                        mLoginHandle.setsKey(keyExchangeResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }
                                        }
                                        // Always released, including when pKey parsing yields
                                        // null, so the waiting thread never sits out the full
                                        // timeout needlessly.
                                        lockObj.notifyUnlock();
                                    }
                                });
                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                // Blocks the search thread until the pKey callback calls
                                // notifyUnlock on success or failure, for at most 30000 ms. The
                                // loop then retries the search with whatever session the callback
                                // installed.
                                lockObj.waitLock(30000);
                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                            } else {
                                break;
                            }
                        } else if (getRecFileResult == -257) {
                            // A -257 result is retried, but only up to runCount (2) attempts in
                            // total. Every other code except 1104 stops the loop at once.
                            continue;
                        } else {
                            break;
                        }
                    }
                    LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + getRecFileResult);
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        // A 256 result posts nothing from here. Only failures send message 273,
                        // with the result code in arg2.
                        if (getRecFileResult != 256) {
                            Message msg = nceActivity.mBaseActivityHandler.obtainMessage();
                            msg.arg1 = 273;
                            msg.arg2 = getRecFileResult;
                            nceActivity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                } else {
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        Message msg = nceActivity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        // When mLoginHandle is null, -257 is reported so the handler always gets
                        // an integer code.
                        msg.arg2 = (mLoginHandle != null) ? mLoginHandle.getnResult() : -257;
                        nceActivity.mBaseActivityHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // Bumping the ID invalidates the running search thread's results.
        // RecordFileHelper.cancel() then asks the helper to abandon the request in progress.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * Types 1, 2 and 3 each keep their own counter. When isAddID is true the counter is raised
     * before it is read, so the first call returns 1. Any other type returns 0 and changes
     * nothing.
     */
    private int getPlayID(int playEventType, boolean isAddID) {
        int playID = 0;
        if (playEventType == 1) {
            if (isAddID) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playEventType == 2) {
            if (isAddID) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playEventType == 3) {
            if (isAddID) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

}
