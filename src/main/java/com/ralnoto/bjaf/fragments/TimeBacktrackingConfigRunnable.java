/*
 * Writes a TimeBacktrackingConfigInfo to the device and posts the outcome to the fragment's
 * handler. It first logs in if the activity has no cached handle, then tries up to three times,
 * logging in again as the result codes call for. A threadID taken at construction is compared with
 * fragment.mConfigThreadID, so once a newer run changes that id, this run stops retrying and skips
 * its UI update. It shares mLoginHandle with the activity, and mPrivateModeTipsDialog and
 * mTimeBacktrackingConfigInfo with the fragment.
 */
package com.ralnoto.bjaf.fragments;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceTimeBacktrackingSetting;
import com.ralnoto.sdk.setting.TimeBacktrackingConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

class TimeBacktrackingConfigRunnable implements Runnable {

    private static final String TAG = "DeviceConfigSettingTimeBacktrackingFragment";

    /**
     * Copied from the fragment when the runnable is built, and compared with mConfigThreadID to
     * tell whether this run is still the newest.
     */
    final int threadID;

    final TimeBacktrackingConfigInfo timeBacktrackingConfigInfo;

    final DeviceConfigSettingTimeBacktrackingFragment fragment;

    TimeBacktrackingConfigRunnable(DeviceConfigSettingTimeBacktrackingFragment fragment,
                                   TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        this.fragment = fragment;
        this.timeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
        threadID = fragment.mConfigThreadID;
    }

    @Override
    public void run() {
        LoginHandle lHandle = fragment.mActivity.mLoginHandle;
        // If the loop never runs, because the id already changed or the thread was interrupted,
        // the result stays -257 and ends in the failure toast, if the UI post is not skipped.
        int iResult = -257;
        if (lHandle == null) {
            // The new handle is stored on the activity so later runs reuse it.
            lHandle = GlobalDefines.loginForSetting(fragment.mActivity, fragment.mActivity.mDeviceInfo);
            fragment.mActivity.mLoginHandle = lHandle;
        }
        LogUtil.d(TAG, "setConfig run: threadID = " + threadID + " " + fragment.mConfigThreadID);
        // Thread.interrupted also clears the interrupt flag.
        if (threadID == fragment.mConfigThreadID && !Thread.interrupted()) {
            for (int i = 0; i < 3 && threadID == fragment.mConfigThreadID; i++) {
                // 256 is the logged-in state. The codes -260, -261 and -277 end the loop, because
                // the UI maps them to the user name or password dialog and the offline toast. Any
                // other state triggers a new login.
                if (lHandle == null || lHandle.getnResult() != 256) {
                    if (lHandle != null && (lHandle.getnResult() == -260 || lHandle.getnResult() == -261)) {
                        iResult = lHandle.getnResult();
                        break;
                    }
                    if (lHandle != null && lHandle.getnResult() == -277) {
                        iResult = lHandle.getnResult();
                        break;
                    }

                    // On IOException the old handle is kept and the next pass tries again.
                    try {
                        lHandle = Functions.SettingLogin(fragment.mActivity.mDeviceInfo, fragment.mActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 判断设备是否处于隐私模式下
                    if (GlobalDefines.isSupportPrivateMode(lHandle) && GlobalDefines.isOpenPrivateMode(lHandle.getPrivateMode())) {
                        // In private mode the run returns without posting a result. The posted
                        // lambda dismisses the loading dialog, and confirming hands this handle
                        // and config to exitPrivateMode.
                        LogUtil.i(TAG, "设备处于隐私模式下");
                        LoginHandle finalLHandle = lHandle;
                        fragment.mBaseFragmentHandler.post(() -> {
                            // The dialog is built only once per fragment. Its listener is set on
                            // every run, so it always uses this run's handle and config.
                            if (null == fragment.mPrivateModeTipsDialog) {
                                fragment.mPrivateModeTipsDialog = new CommonBottomDialog(fragment.mActivity);
                                fragment.mPrivateModeTipsDialog.setContentText(R.string.private_mode_opening_tips)
                                        .setCancelText(R.string.str_cancel)
                                        .setConfirmText(R.string.str_confirm);
                            }
                            fragment.mPrivateModeTipsDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                            @Override
                                            public void onClickConfirm() {
                                                fragment.mPrivateModeTipsDialog.dismiss();
                                                fragment.exitPrivateMode(finalLHandle, timeBacktrackingConfigInfo);
                                            }

                                            @Override
                                            public void onClickCancel() {
                                            }
                                        });
                            fragment.mActivity.dismissLoadingDialog();
                            fragment.mPrivateModeTipsDialog.show();
                        });
                        return;
                    }
                    // 256 ends the loop with success. -276 logs in again and retries. -257 retries
                    // with the same handle, and any other code stops. For example, -276 and then
                    // 256 gives success on the second pass.
                    iResult = DeviceTimeBacktrackingSetting.setTimeBacktrackingConfig(fragment.mActivity.mDeviceInfo, lHandle, timeBacktrackingConfigInfo);
                    if (iResult == 256) {
                        break;
                    } else if (iResult == -276) {
                        try {
                            lHandle = Functions.SettingLogin(fragment.mActivity.mDeviceInfo, fragment.mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (iResult != -257) {
                        break;
                    }
                }
            }
        }
        // 259 is settled by asking the server, using the device id and the config's flag.
        if (iResult == 259) {
            iResult = fragment.querySettingResultFormServer(fragment.mActivity.mDeviceInfo.getnDevID(), timeBacktrackingConfigInfo.getFlag());
        }
        LogUtil.d(TAG, "setConfig run: result=" + iResult);

        // Without a handler, nothing is shown.
        if (fragment.mBaseFragmentHandler == null) {
            return;
        }
        final int finalResult = iResult;
        fragment.mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.mActivity == null) {
                    return;
                }
                // Only the newest run dismisses the loading dialog and reports, so a stale result
                // cannot overwrite a later one.
                if (threadID == fragment.mConfigThreadID) {
                    fragment.mActivity.dismissLoadingDialog();
                } else {
                    return;
                }
                if (finalResult == 256) {
                    fragment.mActivity.showToast(R.string.str_setting_success);
                    // For enterType 1 it raises the refresh flag and closes the activity.
                    // Otherwise the saved config becomes the fragment's current one and the home
                    // layout is shown.
                    if (fragment.mEnterParams.enterType == 1) {
                        GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = true;
                        fragment.mActivity.finish();
                    } else {
                        fragment.mTimeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
                        fragment.showHomeLayout();
                    }
                } else if (finalResult == -260) {
                    fragment.showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                } else if (finalResult == -261) {
                    fragment.showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                } else if (finalResult == -277) {
                    fragment.mActivity.showToast(R.string.device_offline);
                } else {
                    fragment.mActivity.showToast(R.string.str_setting_failure);
                }
            }
        });
    }
}
