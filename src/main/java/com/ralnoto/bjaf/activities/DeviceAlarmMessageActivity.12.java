package com.ralnoto.bjaf.activities;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Screen that lists the alarm messages of a device.
 */
public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();

    private DeviceAlarmMessageAdapter mAdapter;
    private int mCurrentAlarmMsgType, mProductId = 0;
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();
    private boolean mIsLoadingMore = false, mIsLoadingLatest = false;

    private boolean isNeedShowDoorBellCall = false;
    private ObjectAlarmMessage mDoorBellAlarmMsg = null;

    public DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    /**
     * The page flag is accepted but the refresh is the same for the first and later pages.
     */
    private void updateRecyclerView(boolean isFirstPage) {
        if (mAdapter == null) return;
        // The full list is sorted before filtering so the visible list inherits the same order; an
        // empty list skips the sort.
        if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
            sortList(mAlarmMessageListList);
        }
        sortAlarmMsgList(mCurrentAlarmMsgType);
    }

    private void cancelGetAlarmMessageTask() {
        // Each in-flight request is cancelled by its OkHttp tag, and its flag is cleared so a
        // later refresh or load-more can start again.
        if (this.mIsLoadingLatest) {
            OkHttpUtil.cancel("OKHTTP3_TAG_LATEST");
            this.mIsLoadingLatest = false;
            // Both the vertical and horizontal swipe layouts are reset because either may be the
            // one showing progress.
            binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
        }
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            OkHttpUtil.cancel("OKHTTP3_TAG_MORE");
            binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
            // A refresh spinner may still be running after a load-more is cancelled, so it is
            // stopped here as well.
            if (binding.swipeToLoadLayoutAlarmMessage.isRefreshing())
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
            if (binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.isRefreshing())
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
        }
    }

    private void sortAlarmMsgList(int alarmType) {
        // The visible list is rebuilt from scratch on every call, so it always reflects the full
        // message list under the current filter; clearing and notifying first keeps the adapter
        // from reading stale items while the list is refilled.
        mAlarmMessageShowList.clear();
        notifyDataSetChanged();
        // Type 0 shows every message unfiltered; any other value keeps only messages whose alarm
        // type matches it.
        if (alarmType == 0) {
            mAlarmMessageShowList.addAll(mAlarmMessageListList);
        } else {
            if (mAlarmMessageListList.size() > 0) {
                for (int i = 0; i < mAlarmMessageListList.size(); i++) {
                    ObjectAlarmMessage alarmMessage = mAlarmMessageListList.get(i);
                    // Filter 10506 covers both alarm types 102 and 103
                    if (alarmType == 10506 && (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103)) {
                        mAlarmMessageShowList.add(alarmMessage);
                    } else if (alarmMessage.getnAlarmType() == alarmType)
                        mAlarmMessageShowList.add(alarmMessage);
                }
            }
        }

        LogUtil.d("DeviceAlarmMessageActivity", "sortAlarmMsgList: callForm=" + LogUtil.getCallStackTraceInfo() + ", alarmType = " + alarmType + ", mAlarmMessageShowList.size = " + mAlarmMessageShowList.size() + ", mAlarmMessageListList.size = " + mAlarmMessageListList.size());
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * The result code decides the outcome: 0 only refilters the current list, 100 re-sorts and may
     * open the doorbell call, negative codes show specific errors, and any other value shows a
     * generic retry message.
     */
    private void handleGetAlarmMessageSuccess(boolean isFirstPage, int desc) {
        LogUtil.e("DeviceAlarmMessageActivity", "handleGetAlarmMessageSuccess desc " + desc + " loadLatest = " + isFirstPage);
        switch (desc) {
            case 0:
                sortAlarmMsgList(mCurrentAlarmMsgType);
                break;

            case 100:
                updateRecyclerView(isFirstPage);
                if (mDeviceInfo != null) {
                    // The doorbell call screen opens only when a doorbell message was captured, a
                    // show was requested, and no call screen is already up; the flag is cleared
                    // below so a later page does not reopen it.
                    if (mDoorBellAlarmMsg != null && isNeedShowDoorBellCall) {
                        if (!isShowingDoorbellCall) {
                            isShowingDoorbellCall = true;
                            DoorbellCallActivity.actionStart(this, mDeviceInfo, false, false, false, mDoorBellAlarmMsg, "", 120000L);
                        }
                    }
                }
                // Cleared on every successful result, whether or not the call screen was shown, so
                // one request opens at most one call screen.
                isNeedShowDoorBellCall = false;
                if(GlobalConfiguration.isBetaMode) showToast("size: "+mAlarmMessageListList.size(), 1);
                break;
            case -100:
                showToast(getString(R.string.str_alarm_message_connect_db_failed), 0);
                break;
            // Codes -101 and -102 both report a wrong user name or password.
            case -101:
            case -102:
                showToast(getString(R.string.str_alarm_message_user_pwd_error), 0);
                break;
            default:
                showToast(getString(R.string.str_alarm_message_try_again), 0);
                break;
        }
    }

    private void handleGetAlarmMessageFailed(Message msg) {
        if (msg.obj != null) {
            // Only an explicit false in the message object shows the retry toast; a null object or
            // true shows nothing.
            if ((boolean) msg.obj == false) {
                LogUtil.d("DeviceAlarmMessageActivity", "handleGetAlarmMessageFailed ");
                showToast(getString(R.string.str_alarm_message_try_again), 0);
            }
        }
    }

    /**
     * 查询录像拉流地址
     */
    private void getUCloudRecHostList() {
        LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList: request");
        // Without network access the request is not sent and only a toast is shown.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), 0);
            return;
        }

        OkHttpUtil.getUCloudRecHostList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onFailure: " + call.isCanceled() + " " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onResponse: " + response.isSuccessful());
                if (!response.isSuccessful())
                    return;

                String jsonData = null;
                UCloudRecHostListJsonParse jsonParse = null;
                if (response.body() != null) {
                    jsonData = response.body().string();
                    // A cancelled call is dropped here so a late response does not overwrite the
                    // shared host list.
                    if (jsonData == null || call.isCanceled())
                        return;

                    Gson gson = new Gson();
                    try {
                        // A malformed body makes parsing throw; it is logged and leaves the parse
                        // result null, which ends the callback below.
                        jsonParse = gson.fromJson(jsonData, UCloudRecHostListJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonParse == null) {
                        return;
                    }

                    int result = jsonParse.getResult();
                    int error_code = jsonParse.getError_code();
                    LogUtil.i("DeviceAlarmMessageActivity", "getUCloudRecHostList->onResponse: result = " + result + " " + error_code);
                    // The host list is replaced only when both the result and the error code are 0
                    // and data is present, so a failed response leaves the previous list in place.
                    if (result != 0 || error_code != 0) {
                        return;
                    }
                    if (jsonParse.getData() == null) {
                        return;
                    }
                    // The shared list is created on first use and cleared afterwards, so it holds
                    // exactly one entry after each successful response.
                    if (GlobalDefines.sUCloudRecHostList == null) {
                        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    } else {
                        GlobalDefines.sUCloudRecHostList.clear();
                    }
                    GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());
                }
            }
        });
    }

    private void showPano(String alarmMsgHappenTime) {
        LogUtil.d("DeviceAlarmMessageActivity", "showPano() called with: time = [" + alarmMsgHappenTime + "], clAlarmBigImage.getVisibility()=" + binding.clAlarmBigImage.getVisibility());
        // The full-screen layout is applied only while the large image is visible; otherwise
        // nothing changes.
        if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE) return;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // A ratio of "0" turns off the aspect constraint so the image area can fill the screen.
        layoutParams.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParams);

        // Dark styling and white icons are used in this mode; dismissPano restores the light
        // styling, so both methods must change the same set of views.
        binding.rlDeviceAlarmMessageTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_000000));
        binding.llAlarmPictureOperationLayout.setBackgroundColor(getResources().getColor(R.color.color_invariant_000000));
        binding.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        setStatusBarColor(R.color.color_invariant_000000);
        binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.alarmnews_btn_set_white);
        binding.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_white);
        binding.ivShareAlarmMsg.setImageResource(R.drawable.alarmnews_btn_share_white);
        binding.ivDownloadAlarmMsg.setImageResource(R.drawable.alarmnews_btn_download_white);
        binding.ivScreenshotAlarmMsg.setImageResource(R.drawable.alarmnews_btn_screenshot_white);

        // List, filter bar and top controls are hidden while the previous/next buttons and time
        // label are shown; dismissPano reverses exactly this set.
        binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
        binding.viewTopTemp.setVisibility(View.GONE);
        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.GONE);
        binding.clAlarmMsgBar.setVisibility(View.GONE);
        binding.ivMoveToTop.setVisibility(View.GONE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);

        binding.clDeviceIdAndTime.setVisibility(View.VISIBLE);
        binding.ivPreviousAlarmMsg.setVisibility(View.VISIBLE);
        binding.ivNextAlarmMsg.setVisibility(View.VISIBLE);
        binding.viewTemp.setVisibility(View.VISIBLE);

        binding.tvAlarmTime.setText(alarmMsgHappenTime);
    }

    private void dismissPano() {
        LogUtil.d("DeviceAlarmMessageActivity", "dismissPano() called");

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clAlarmBigImage.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // Wrap-content height returns the image area to its size inside the list layout.
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.dimensionRatio = "0";
        binding.clAlarmBigImage.setLayoutParams(layoutParams);
        binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);

        binding.rlDeviceAlarmMessageTopBar.setBackgroundColor(this.getResources().getColor(R.color.ColorWhite));
        binding.llAlarmPictureOperationLayout.setBackgroundColor(this.getResources().getColor(R.color.ColorWhite));
        binding.tvTextCommonTopBar.setTextColor(this.getResources().getColor(R.color.ColorGrayBlack));
        binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.alarmnews_btn_set);
        binding.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_gray);
        binding.ivShareAlarmMsg.setImageResource(R.drawable.alarmnews_btn_share);
        binding.ivDownloadAlarmMsg.setImageResource(R.drawable.alarmnews_btn_download);
        binding.ivScreenshotAlarmMsg.setImageResource(R.drawable.alarmnews_btn_screenshot);
        setStatusBarColor(R.color.ColorWhite);
        binding.viewTopTemp.setVisibility(View.VISIBLE);

        binding.rlOpenUcloudTipsAndFewer.setVisibility(View.VISIBLE);
        binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
        binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);

        binding.clDeviceIdAndTime.setVisibility(View.GONE);
        binding.ivPreviousAlarmMsg.setVisibility(View.GONE);
        binding.ivNextAlarmMsg.setVisibility(View.GONE);
        binding.viewTemp.setVisibility(View.GONE);

        // The list is scrolled back to the top after leaving the full-screen view.
        moveToTop(binding.recyclerEmptySupportRecyclerView);
    }

    /**
     * Returns true only in app mode 1 when the message has a positive timestamp and video ID, a
     * non-negative bucket index, and either a type 1 video owned by the logged-in user or a type 2
     * video with a positive product ID.
     */
    public boolean checkAlarmHasVideo(ObjectAlarmMessage alarmMsg) {
        if (alarmMsg == null) return false;
        boolean bHasVideo = false;
        if (GlobalDefines.sAPPMode == 1) {
            if (alarmMsg.getlVideoTimestamp() > 0 &&
                    alarmMsg.getlVideoTimestamp() > 0 &&
                    alarmMsg.getlVideoID() > 0 &&
                    ((alarmMsg.getnVideoType() == 1 && alarmMsg.getUserId() == GlobalDefines.sLoginUserId) || (alarmMsg.getnVideoType() == 2 && mProductId > 0))) {
                bHasVideo = true;
            }
            bHasVideo = bHasVideo && alarmMsg.getnBucketIndex() >= 0;
        }
        return bHasVideo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed so the view's own handling still runs.
        return false;
    }

    private void exitPrivateMode() {
        LogUtil.d("DeviceAlarmMessageActivity", "exitPrivateMode() called");
        showLoadingDialog(false, "", null);
        // The private-mode request runs on a worker thread because it calls the device; the result
        // is handled on the handler thread, where the dialogs are shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo info = new PrivateModeInfo();
                // Action 0 is the value sent to leave private mode.
                info.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, info);
                LogUtil.d("DeviceAlarmMessageActivity", "exitPrivateMode-run: result=" + result);
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Only result 256 counts as success; then, for devices whose login handle
                        // reports version 3 or higher, a cancellable loading dialog is shown while
                        // the configure thread runs, and cancelling it stops that thread.
                        if (result == 256) {
                            if (mLoginHandle.getVersion() >= 3) {
                                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopDeviceConfigureManagerThread();
                                    }
                                });
                                startDeviceConfigureManagerThread();
                            }
                        } else {
                            showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }).start();
    }
}
