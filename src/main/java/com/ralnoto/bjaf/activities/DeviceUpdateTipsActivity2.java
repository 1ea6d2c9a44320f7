/*
 * Shows a device firmware upgrade progress screen and reports its final outcome. A background
 * thread polls the firmware update status about every five seconds through OkHttpUtil and posts
 * each returned status code as a handler message. handleMessage switches on that code to swap the
 * download and upgrade step views, starts a per-second countdown once the download completes, and
 * records the reached state in uptateState. The polling thread and the UI thread share isRuning,
 * mStatus and the version strings. Any failure, timeout or success clears isRuning to stop
 * polling, and onBackPressed then goes straight to the home page instead of asking for
 * confirmation.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceUpdateTips2Binding;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceUpdateTipsActivity2 extends BaseActivity<ActivityDeviceUpdateTips2Binding> {
    private int mDeviceId;
    private boolean mIsIotDevice;
    /**
     * Last status code parsed from a server response; it is passed back with each following poll
     * request, starting from 0.
     */
    private int mStatus = 0;
    /**
     * Read from the launching intent and passed unchanged with every status request.
     */
    private long mRequestUpdateTimestamp = 0;
    /**
     * Countdown length in seconds from the intent; it replaces the default countdown only when it
     * is positive.
     */
    private int mUpdateTimeout = 0;

    /**
     * Loop condition of the polling thread, also checked before a parsed status is posted. It is
     * cleared by every terminal case in handleMessage and by onDestroy.
     */
    private boolean isRuning = true;
    //等待设备升级
    private final int HANDER_WHAT_CODE_UPDATA_PROGRESS = 0;
    //升级倒计时
    private final int HANDER_WHAT_CODE_UPDARE_TIME = 1;
    //状态-1003
    private final int HANDER_WHAT_CODE_NO_UPDATE_1 = -1003;
    //状态-1004
    private final int HANDER_WHAT_CODE_NO_UPDATE_2 = -1004;
    //状态-1001
    private final int HANDER_WHAT_CODE_NO_DATA = -1001;
    //状态-1005
    private final int HANDER_WHAT_CODE_PAST_DUE = -1005;
    //升级成功-状态210
    private final int HANDER_WHAT_CODE_UPDATE_SUCCEED = 210;
    //正在下载，状态10
    private final int HANDER_WHAT_CODE_DOWNLOADING = 10;
    //下载完成-状态20
    private final int HANDER_WHAT_CODE_DOWNLOAD_SUCCEED = 20;
    //下载失败-状态30
    private final int HANDER_WHAT_CODE_DOWNLOAD_FAIL = 30;
    //刷区失败-状态40
    private final int HANDER_WHAT_CODE_BRUSH_ZONE_FAIL = 40;
    //升级超时-状态50
    private final int HANDER_WHAT_CODE_TIME_OUT = 50;
    //等待设备升级-状态100
    private final int HANDER_WHAT_CODE_WAIT_DEVICE = 100;

    /**
     * Counter for the status-0 message chain; it only ever increases and stops advancing the bar
     * once it reaches 150.
     */
    private int progress = 0;
    /**
     * updateTime is the countdown in seconds, 240 by default. uptateState holds the last state
     * handled (download succeeded, failed, flash failed, timed out, succeeded), or 0 before any of
     * them, and onBackPressed decides from it.
     */
    private int updateTime = 4 * 60, uptateState = 0;
    /**
     * isFirst stays true until a response carries a non-empty version. firstVersion then keeps
     * that first non-empty value, and version follows every later response, so the two differ once
     * the device reports another version.
     */
    private boolean isFirst = true;
    private String version = "", firstVersion = "";
    /**
     * Built lazily on the first back press that needs confirmation, then reused.
     */
    private CommonBottomDialog commonBottomDialog = null;

    /**
     * Packs the launch arguments under the keys that doInOnCreateMethod reads back, so the key
     * strings in both places must match.
     */
    public static void actionStart(Context context, int int_DeviceID, boolean isIotDevice, long requestUpdateTimestamp, int updateTimeout) {
        Intent intent = new Intent(context, DeviceUpdateTipsActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", int_DeviceID);
        bundle.putBoolean("isIotDevice", isIotDevice);
        bundle.putLong("requestUpdateTimestamp", requestUpdateTimestamp);
        bundle.putInt("updateTimeout", updateTimeout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_check_hardware_version));
        // With no intent or no extras, the device id stays 0, the flag stays false and the
        // countdown stays at 240 seconds.
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                mDeviceId = bundle.getInt("deviceId");
                mIsIotDevice = bundle.getBoolean("isIotDevice");
                mRequestUpdateTimestamp = bundle.getLong("requestUpdateTimestamp");
                mUpdateTimeout = bundle.getInt("updateTimeout");
                LogUtil.i("xdt_test_20201030", "mDeviceId = " + mDeviceId + ", " + mIsIotDevice + ", " + mRequestUpdateTimestamp + ", " + mUpdateTimeout);
                // Example: an updateTimeout of 0 keeps the 240-second countdown, while 90 makes it
                // start at 90.
                if (mUpdateTimeout > 0) {
                    updateTime = mUpdateTimeout;
                }
            }
        }
        // Picks the night or day animation assets so the Lottie-style views match the current
        // theme.
        if (getDarkModeStatus(this)) {
            binding.lvTop.setAnimation("set_check_icon_downloading_night.json");
            binding.lvTop.setImageAssetsFolder("set_check_icon_downloading_image_night");

            binding.lvTop2.setAnimation("set_check_icon_updating_night.json");
            binding.lvTop2.setImageAssetsFolder("set_check_icon_updating_image_night");

            binding.lvStepOne.setAnimation("set_check_icon_loading_night.json");
            binding.lvStepTow.setAnimation("set_check_icon_loading_night.json");
        } else {
            binding.lvTop.setAnimation("set_check_icon_downloading.json");
            binding.lvTop.setImageAssetsFolder("set_check_icon_downloading_image");

            binding.lvTop2.setAnimation("set_check_icon_updating.json");
            binding.lvTop2.setImageAssetsFolder("set_check_icon_updating_image");

            binding.lvStepOne.setAnimation("set_check_icon_loading.json");
            binding.lvStepTow.setAnimation("set_check_icon_loading.json");
        }
        // Polling starts here. Every UI change it causes arrives later as a handler message.
        startQuerProgress();
        binding.tvUpdateTimeTips.setText(getString(R.string.upgrade_time_tips_2));
        // The status-0 chain stops at 149, so that path never fills this 200-step bar.
        binding.pbDownloadProgress.setMax(200);
    }

    @Override
    protected int[] bindClickId() {
        // Both views route to onBackPressed, so the bottom button follows the same exit rules as
        // the system back key.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_bottom_btn};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar || id == R.id.tv_bottom_btn) {
            onBackPressed();
        }
    }

    //获取固件升级状态进度
    private void startQuerProgress() {
        LogUtil.i("xdt_test_20201030", "startQuerProgress");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop does not wait for the callback below. It sleeps five seconds after each
                // call and checks isRuning only at the top of each pass.
                while (isRuning) {
                    // Sends the last known status so the request reflects the state already
                    // reached.
                    OkHttpUtil.getFirmwareUpdateStatus(mIsIotDevice, mDeviceId, mStatus, mRequestUpdateTimestamp, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.i("xdt_test_20201030", "getCityFirmwareUpdateStatus.onFailure");
                            // A network failure is only logged and optionally shown in the test
                            // panel; polling keeps going.
                            showResultTest("onFailure: " + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A missing body is treated as an empty string and lands in the else
                            // branch, which only logs.
                            String strResponse = "";
                            if (response.body() != null) {
                                strResponse = response.body().string();
                            }
                            showResultTest("onResponse: " + strResponse);
                            if (!strResponse.isEmpty()) {
                                LogUtil.i("xdt_test_20201030", "getCityFirmwareUpdateStatus.strResponse = " + strResponse);
                                try {
                                    JSONObject jsonObject = new JSONObject(strResponse);
                                    // Only responses with code 200 are processed. optInt yields 0
                                    // for a missing code, so such responses are skipped silently.
                                    if (jsonObject.optInt("code") == 200) {
                                        // If data is absent, optJSONObject returns null and the
                                        // next call throws. The catch below absorbs that, and no
                                        // status is posted for this response.
                                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                                        String strVersion = dataJsonObject.optString("version");
                                        if (strVersion != null) {
                                            // Example: responses reporting "", then "1.0", then
                                            // "1.1" set firstVersion to "" with isFirst still
                                            // true, then set firstVersion and version to "1.0" and
                                            // clear isFirst, then set only version to "1.1".
                                            if (isFirst) {
                                                firstVersion = strVersion;
                                                if (!firstVersion.isEmpty()) {
                                                    isFirst = false;
                                                    version = strVersion;
                                                }
                                            } else {
                                                version = strVersion;
                                            }
                                        }
                                        JSONObject jsObj = jsonObject.getJSONObject("data");
                                        if (jsObj != null && mBaseActivityHandler != null && isRuning) {
                                            // The status string must parse as an integer;
                                            // otherwise NumberFormatException goes to the catch
                                            // and nothing is posted. mStatus is stored before
                                            // posting so that the next poll sends it.
                                            mStatus = Integer.parseInt(jsObj.optString("status"));
                                            // The raw server status is the message code, so it
                                            // shares the switch with the timer ticks.
                                            mBaseActivityHandler.sendEmptyMessage(Integer.parseInt(jsObj.optString("status")));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogUtil.i("xdt_test_20201030", "getCityFirmwareUpdateStatus.strResponse.isEmpty() = false");
                            }
                        }

                        // Appends each raw result to an on-screen panel only when all three
                        // GlobalConfiguration flags are set. The update is posted to the handler
                        // because this callback runs off the UI thread. Text accumulates across
                        // polls.
                        private void showResultTest(String result) {
                            if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption
                                    && GlobalConfiguration.sIsShowOTAResult) {
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvOtaResultTest.setText(binding.tvOtaResultTest.getText() + "\n" + result);
                                        binding.svOtaResultTest.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    });
                    try {
                        // The five-second interval between polls. An interrupt is only printed,
                        // and the loop carries on.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Status codes with no case here, such as -1001, -1003, -1004, -1005 and 100, fall through
        // with no effect.
        super.handleMessage(msg);
        LogUtil.i("xdt_test_20201030", "msg.what = " + msg.what + ", version = " + version + ", firstVersion = " + firstVersion);
        switch (msg.what) {
            // HANDER_WHAT_CODE_UPDATA_PROGRESS is 0 and HANDER_WHAT_CODE_UPDARE_TIME is 1. Server
            // status codes share this switch, so a status of 0 or 1 would be handled here as
            // well.
            case HANDER_WHAT_CODE_UPDATA_PROGRESS:
                //等待设备升级百分比
                if (++progress < 150) {
                    // Each status-0 message advances the bar one step and schedules another in 500
                    // ms. Every further server status of 0 starts an extra chain, which speeds the
                    // bar up.
                    binding.pbDownloadProgress.setProgress(progress);
                    mBaseActivityHandler.sendEmptyMessageDelayed(HANDER_WHAT_CODE_UPDATA_PROGRESS, 500);
                }
                break;
            // The decrement comes first. Starting from 240, the first tick shows 239, and the tick
            // that reaches 0 posts a timeout only while the tips view is still visible.
            case HANDER_WHAT_CODE_UPDARE_TIME:
                //升级倒计时
                updateTime--;
                if (updateTime > 0) {
                    // Fills the formatted tip with the remaining seconds and renders it as HTML.
                    binding.tvUpdateTimeTips.setText(Html.fromHtml(getString(R.string.upgrade_time_tips, updateTime)));
                    mBaseActivityHandler.sendEmptyMessageDelayed(HANDER_WHAT_CODE_UPDARE_TIME, 1000);
                } else if (updateTime == 0 && binding.tvUpdateTimeTips.getVisibility() == View.VISIBLE) {
                    //升级超时
                    mBaseActivityHandler.sendEmptyMessage(HANDER_WHAT_CODE_TIME_OUT);
                }
                break;
            // A success status is accepted only after a download-succeeded status has been seen or
            // the reported version has changed. Otherwise it is ignored and polling continues.
            case HANDER_WHAT_CODE_UPDATE_SUCCEED:
                //代表升级成功
                LogUtil.i("xdt_test_20201030", "uptateState = " + uptateState + ",version = " + version + ",firstVersion = " + firstVersion);
                if (uptateState == HANDER_WHAT_CODE_DOWNLOAD_SUCCEED || !version.equals(firstVersion)) {
                    binding.ivTop.setVisibility(View.VISIBLE);
                    binding.ivTop.setImageResource(R.drawable.set_check_icon_update_success);
                    binding.lvTop.setVisibility(View.GONE);
                    binding.lvTop2.setVisibility(View.GONE);
                    binding.pbDownloadProgress.setVisibility(View.GONE);
                    binding.clStepOne.setVisibility(View.GONE);
                    binding.clStepTow.setVisibility(View.GONE);
                    binding.ivTemp.setVisibility(View.GONE);

                    binding.tvBottomBtn.setVisibility(View.VISIBLE);
                    binding.tvBottomBtn.setText(R.string.str_finish);
                    binding.tvUpdateTimeTips.setVisibility(View.GONE);

                    binding.tvTips.setText(R.string.firmware_upgraded_successfully);

                    uptateState = HANDER_WHAT_CODE_UPDATE_SUCCEED;
                    // Stops polling. Setting updateTime to 1 makes the pending countdown tick
                    // reach 0 with the tips view already gone, so no timeout follows.
                    isRuning = false;
                    updateTime = 1;
                }
                break;
            // Downloading needs no change, because the screen starts in the download step.
            case HANDER_WHAT_CODE_DOWNLOADING:
                //代表正在下载
                break;
            // Switches the screen from the download step to the upgrade step and shows the
            // countdown text. This status can repeat on later polls.
            case HANDER_WHAT_CODE_DOWNLOAD_SUCCEED:
                //下载成功
                binding.tvTips.setText(R.string.firmware_upgrade_tips_2);
                binding.tvStepOne.setText(R.string.download_successfully);
                binding.lvStepOne.setVisibility(View.INVISIBLE);
                binding.ivStepOne.setVisibility(View.VISIBLE);
                binding.ivStepOne.setImageResource(R.drawable.set_check_icon_success);
                binding.lvStepTow.setVisibility(View.VISIBLE);
                binding.ivStepTow.setVisibility(View.GONE);
                binding.tvStepTow.setText(R.string.firmware_upgrade_tips_1);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));

                binding.tvUpdateTimeTips.setVisibility(View.VISIBLE);

                binding.tvBottomBtn.setVisibility(View.GONE);

                binding.pbDownloadProgress.setVisibility(View.INVISIBLE);

                binding.lvTop2.setVisibility(View.VISIBLE);

                binding.lvTop.setVisibility(View.GONE);
                binding.ivTop.setVisibility(View.GONE);

                // The check runs before uptateState is set below, so only the first
                // download-succeeded status starts the countdown, and repeats do not start another
                // chain.
                if (uptateState != HANDER_WHAT_CODE_DOWNLOAD_SUCCEED) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(HANDER_WHAT_CODE_UPDARE_TIME, 1000);
                }
                uptateState = HANDER_WHAT_CODE_DOWNLOAD_SUCCEED;
                break;
            // Terminal state: shows the download failure, resets step two to waiting and stops
            // polling.
            case HANDER_WHAT_CODE_DOWNLOAD_FAIL:
                //代表 下载失败
                binding.lvTop.setVisibility(View.GONE);
                binding.lvTop2.setVisibility(View.GONE);
                binding.ivTop.setVisibility(View.VISIBLE);
                binding.ivTop.setImageResource(R.drawable.set_check_icon_download_fail);

                binding.ivStepOne.setVisibility(View.VISIBLE);
                binding.ivStepOne.setImageResource(R.drawable.set_check_icon_fail);
                binding.lvStepOne.setVisibility(View.INVISIBLE);
                binding.tvStepOne.setText(R.string.download_failed);

                binding.pbDownloadProgress.setVisibility(View.INVISIBLE);

                binding.tvTips.setText(R.string.download_failed_tips);

                binding.tvBottomBtn.setVisibility(View.VISIBLE);
                binding.tvBottomBtn.setText(R.string.str_back);
                binding.tvUpdateTimeTips.setVisibility(View.GONE);

                binding.lvStepTow.setVisibility(View.INVISIBLE);
                binding.ivStepTow.setVisibility(View.VISIBLE);
                binding.ivStepTow.setImageResource(R.drawable.set_check_icon_waiting);
                binding.tvStepTow.setText(R.string.prepare_firmware_upgrades);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));

                uptateState = HANDER_WHAT_CODE_DOWNLOAD_FAIL;

                isRuning = false;
                break;
            // Terminal state: marks the download as done and the upgrade step as failed, then
            // stops polling.
            case HANDER_WHAT_CODE_BRUSH_ZONE_FAIL:
                //代表 刷区失败
                binding.ivTop.setVisibility(View.VISIBLE);

                binding.ivTop.setImageResource(R.drawable.set_check_icon_update_fail);
                binding.lvTop.setVisibility(View.GONE);
                binding.lvTop2.setVisibility(View.GONE);

                binding.tvStepOne.setText(R.string.download_successfully);
                binding.lvStepOne.setVisibility(View.INVISIBLE);
                binding.ivStepOne.setVisibility(View.VISIBLE);
                binding.ivStepOne.setImageResource(R.drawable.set_check_icon_success);

                binding.lvStepTow.setVisibility(View.INVISIBLE);
                binding.ivStepTow.setVisibility(View.VISIBLE);
                binding.ivStepTow.setImageResource(R.drawable.set_check_icon_fail);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvStepTow.setText(R.string.upgrade_fail);


                binding.tvBottomBtn.setText(R.string.str_back);
                binding.tvBottomBtn.setVisibility(View.VISIBLE);

                binding.tvTips.setText(R.string.upgrade_fail_tips);

                binding.tvUpdateTimeTips.setVisibility(View.GONE);
                binding.pbDownloadProgress.setVisibility(View.INVISIBLE);

                uptateState = HANDER_WHAT_CODE_BRUSH_ZONE_FAIL;

                isRuning = false;
                break;
            // Reached from the countdown hitting 0 or directly from a server status of 50. It
            // shows the upgrade timeout and stops polling.
            case HANDER_WHAT_CODE_TIME_OUT:
                //代表升级超时
                binding.ivTop.setVisibility(View.VISIBLE);
                binding.ivTop.setImageResource(R.drawable.set_check_icon_update_fail);
                binding.lvTop.setVisibility(View.GONE);
                binding.lvTop2.setVisibility(View.GONE);

                binding.tvStepOne.setText(R.string.download_successfully);
                binding.lvStepOne.setVisibility(View.INVISIBLE);
                binding.ivStepOne.setVisibility(View.VISIBLE);
                binding.ivStepOne.setImageResource(R.drawable.set_check_icon_success);

                binding.lvStepTow.setVisibility(View.INVISIBLE);
                binding.ivStepTow.setVisibility(View.VISIBLE);
                binding.ivStepTow.setImageResource(R.drawable.set_check_icon_fail);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvStepTow.setText(R.string.upgrade_timeout);


                binding.tvBottomBtn.setText(R.string.str_back);
                binding.tvBottomBtn.setVisibility(View.VISIBLE);

                binding.tvTips.setText(R.string.upgrade_timeout_tips);

                binding.tvUpdateTimeTips.setVisibility(View.GONE);
                binding.pbDownloadProgress.setVisibility(View.INVISIBLE);

                uptateState = HANDER_WHAT_CODE_TIME_OUT;

                isRuning = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop after its current sleep. A response already in flight is not
        // posted, because the parser checks this flag before posting.
        isRuning = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After any terminal state, back goes straight to the home page and closes this screen.
        if (uptateState == HANDER_WHAT_CODE_DOWNLOAD_FAIL || uptateState == HANDER_WHAT_CODE_BRUSH_ZONE_FAIL || uptateState == HANDER_WHAT_CODE_TIME_OUT || uptateState == HANDER_WHAT_CODE_UPDATE_SUCCEED) {
            Intent intent = new Intent(DeviceUpdateTipsActivity2.this, HomePageActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The dialog and its listener are built once. The listener uses the field, which is
        // already assigned before any button can be clicked.
        if (null == commonBottomDialog) {
            commonBottomDialog = new CommonBottomDialog(this)
                    .setContentText(R.string.equipment_upgrade_tips)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setCancelText(R.string.still_want_to_quit)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Confirming only closes the dialog, so the upgrade screen and polling
                            // continue.
                            commonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                            // Cancelling leaves for the home page. Finishing this activity runs
                            // onDestroy, which stops the polling.
                            commonBottomDialog.dismiss();
                            Intent intent = new Intent(DeviceUpdateTipsActivity2.this, HomePageActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        commonBottomDialog.show();
    }
}
