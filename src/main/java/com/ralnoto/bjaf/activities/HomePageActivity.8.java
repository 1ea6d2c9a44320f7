package com.ralnoto.bjaf.activities;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.fragments.CloudStorageFragment;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.UCloudFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.ImageAdDialog;
import com.ralnoto.bjaf.ui.SaveQRCodeDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LocalFileUtils;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.QRCodeUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.updata.DownloadIntentService;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    public static boolean sIsShowBottonAd = true;
    public static boolean isResetGroup = false;
    private DeviceListFragment mDeviceListFragment;
    private CloudServiceFragment mCloudServiceFragment;
    private UCloudFragment mUCloudFragment;
    private ImageAdDialog imageAdDialog;

    private IWXAPI api;
    private String mQRContent;
    private String mStrDeviceId;


    /**
     * 绑定微信
     */
    public void bindWeChat() {
        if (api != null && !api.isWXAppInstalled()) {
            showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
            return;
        }
        WXLogin();
    }

    private void WXLogin() {
        // These flags are set before sendReq so that leaving the app for WeChat, and the WeChat
        // result that follows, are handled as a binding flow.
        GlobalDefines.sIgnoreSwitchBackground = true;
        GlobalDefines.isBindWeChat = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        LogUtil.i("WxXin", "Login");
        api.sendReq(req);

    }

    /**
     * 解绑微信
     */
    private void unsignWeChat() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
    }

    /**
     * 领取免费活动
     */

    private void getFreeEvent() {
        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 03");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the loading dialog cancels the request. In that case onFailure runs
                // and only dismisses the dialog.
                OkHttpUtil.cancelGetFreeEvent();
            }
        });

        OkHttpUtil.getFreeEvent(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 08");
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp callback thread, because a response body
                // can be consumed only once. Only the resulting string is passed to the UI thread.
                final String strResponse = response.body().string();
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 09");
                            dismissLoadingDialog();
                            try {
                                // An empty body dismisses the loading dialog and shows nothing
                                // else: no toast and no tab switch.
                                if (!strResponse.isEmpty()) {
                                    LogUtil.i("xdt_test_20201204", "strResponse = " + strResponse);
                                    JSONObject object = new JSONObject(strResponse);
                                    // The offer counts as claimed only when both "result" and
                                    // "error_code" are 0. Any other value shows the network error
                                    // toast.
                                    if (object.optInt("result") == 0 && object.optInt("error_code") == 0) {
                                        imageAdDialog.dismiss();
                                        // A "disk" type goes to the UCloud side. Every other type
                                        // is treated as cloud storage, which records the order id
                                        // and asks for the bind tips to be shown.
                                        if (object.optString("type").equals("disk")) {
                                            GlobalDefines.sIsCloud = false;
                                            GlobalDefines.sIsOpenUCloudImmediately = true;
                                        } else {
                                            GlobalDefines.sIsCloud = true;
                                            // optInt returns 0 for a missing "order_id", so the
                                            // stored order id becomes "0" in that case.
                                            GlobalDefines.sCloudStorageOrderID = String.valueOf(object.optInt("order_id"));
                                            CloudStorageFragment.sIsGetThePackage = true;
                                            GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                            LogUtil.i("xdt_test_20201204", "GlobalDefines.sCloudStorageOrderID = " + GlobalDefines.sCloudStorageOrderID);
                                        }

                                        LogUtil.e("LoadingTAG", "run: gettab select 03");
                                        // Tab index 1 is the tab these flags are prepared for.
                                        // They must be set before the tab is selected so the newly
                                        // shown fragment can read them.
                                        binding.bottomTabBar.getTabAt(1).select();
                                    } else {
                                        showToast(R.string.str_network_error);
                                    }
                                }

                            } catch (JSONException e) {
                                // A JSONException can only be thrown after the dialog was already
                                // dismissed at the top of run(), so this second dismiss is
                                // repeated for the error path.
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 10");
                                dismissLoadingDialog();
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("HomePageActivity,xdt_test_20220402", "sIsShowBottonAd = " + sIsShowBottonAd + ",onActivityResult.requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Request code 100 with result code 100 offers the bottom UCloud ad. sIsShowBottonAd is
        // cleared as soon as the device list is visible, so the ad is offered at most once while
        // the flag stays false, even if data is null.
        if (requestCode == 100
                && resultCode == 100) {
            if (sIsShowBottonAd) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    sIsShowBottonAd = false;
                    if (data != null) {
                        boolean is4gDevice = data.getBooleanExtra("IS_4G_DEVICE", false);
                        LogUtil.i("xdt_test_20220329_1","is4gDevice = " + is4gDevice + ",isOversea = " + GlobalConfiguration.isOversea + ",sArea = "
                                 + GlobalDefines.sArea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
                        // The ad is skipped only for a domestic 4G device when
                        // s4GDeviceIsSupportCloud is 0. Overseas builds and non-4G devices always
                        // get it.
                        if (GlobalConfiguration.isOversea || !is4gDevice || GlobalDefines.s4GDeviceIsSupportCloud != 0) {
                            mDeviceListFragment.showBottonUclocdAd(true, 1);
                        }
                    }
                }
            }

        } else if (resultCode == CloudVideoMessageCenterActivity.RESULT_CODE_BOUND && requestCode == resultCode) {
            //微信绑定成功
            if (mUCloudFragment != null && mUCloudFragment.isVisible()) {
                mUCloudFragment.showBindServiceDialog(false);
            } else {
                if (mCloudServiceFragment != null && mCloudServiceFragment.isVisible()) {
                    mCloudServiceFragment.showBindServiceDialog();
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == 100 && mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                mDeviceListFragment.updateListDataAndUI(false);
            } else if (resultCode == 200 && data != null) {
                int deviceId = data.getIntExtra("deviceId", 0);
                LogUtil.i("HomePageActivity,xdt_test_20220402", "deviceId = " + deviceId);
                // A deviceId of 0 is the default used when the extra is missing, so it is ignored.
                if (deviceId != 0) {
                    // The device list is copied before it is searched, so the loop indexes a
                    // stable snapshot. The index found is the position passed to
                    // updateDevicePosition.
                    ArrayList<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages = new ArrayList<>();
                    deviceInfoWithAlarmMessages.addAll(DeviceManager.getInstance().getDeviceList());
                    if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                        for (int i = 0; i < deviceInfoWithAlarmMessages.size(); i++) {
                            if (deviceInfoWithAlarmMessages.get(i).getnDevID() == deviceId) {
                                mDeviceListFragment.updateDevicePosition(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // This check runs after every activity result, whatever the codes. The group reset is kept
        // pending until the device list fragment is visible.
        if (isResetGroup) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                isResetGroup = false;
                // The selection falls back to the default group before the list is refreshed, so a
                // group that was removed cannot stay selected.
                DeviceListFragment.mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
                LogUtil.i("HomePageActivity", "run: refreshGroupList 01");
                mDeviceListFragment.refreshGroupList(getmDeviceGroupList());
            }
        }
    }

    /**********************************************************************************************/

    /**
     * 检查存储卡权限
     */
    @AfterPermissionGranted(16)
    public void checkPermissionStorageAPPUpdate() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            SharedPreferences sp = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // The update count is set to 1 before the download service starts.
            edit.putInt("app_update_count", 1);
            edit.apply();

            Intent intent = new Intent(this, DownloadIntentService.class);
            // The download service is started only once the storage permission is held. If
            // permission is granted later, @AfterPermissionGranted(16) calls this method again.
            startService(intent);
        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_app_update), 16, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Codes 16 and 18 must match the @AfterPermissionGranted values and the requestPermissions
        // codes used for app update and QR saving.
        if (requestCode == 16) {
            // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
            // This will display a dialog directing them to enable the permission in app settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_app_update_permissions_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        } else if (requestCode == 18) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_save_qr_code_rationale_permanently_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        }
    }

    /**
     * 提示保存二维码对话框
     */
    private void showSaveQRCodeTips(String deviceID, String qrContent, boolean isShowLoading) {
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        // Missing QR content is generated from the device id and stored locally, so later calls
        // reuse the same content.
        if (qrContent == null || qrContent.length() == 0) {
            qrContent = GlobalDefines.create4GDeviceQRCodeContent(deviceID);
            SPUtil.saveQrContentToLocal(this, String.valueOf(deviceID), qrContent);
        }
        // When isShowLoading is true, the content is only prepared and stored, and no dialog is
        // shown.
        if (!isShowLoading) {
            SaveQRCodeDialog saveQRCodeDialog = new SaveQRCodeDialog(this, qrContent, deviceID, new SaveQRCodeDialog.OnBtnClickListener() {
                @Override
                public void onClickSave(String strQRContent, String strDeviceID) {
                    // 1 保存二维码到SD卡
                    mQRContent = strQRContent;
                    mStrDeviceId = strDeviceID;
                    checkPermissionStorage();
                }

                @Override
                public void onClickCancel() {
                    showToast(R.string.exit_qrcode_save_tips);
                }

                @Override
                public void onBackPressed() {
                    showToast(R.string.exit_qrcode_save_tips);
                }
            });
            saveQRCodeDialog.show();
        }
    }


    /**
     * 保存二维码到SD卡
     */
    @AfterPermissionGranted(18)
    private void checkPermissionStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveQrCode(mQRContent, mStrDeviceId); //有权限则直接保存
        } else {
            //没有权限则申请
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_save_qr_code_rationale), 18, perms);
        }
    }

    private void saveQrCode(String qrContent, String deviceID) {
        Bitmap bitmap = QRCodeUtil.create4GDeviceQRCodeImage(this, qrContent, deviceID);
        if (bitmap != null && checkImageDir()) {
            String imagePath = GlobalDefines.getImageFilePath();
            LogUtil.i("HomePageActivity", "showSaveQRCodeTips: imagePath=" + imagePath);
            // The timestamp goes down to milliseconds, for example 20240101093015123_ABC.jpg, so
            // repeated saves for one device get distinct names.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String time = format.format(System.currentTimeMillis());
            String imageFileName = time + "_" + deviceID + ".jpg";
            String strFileName = imagePath + File.separator + imageFileName;
            boolean isSuccessSaved = LocalFileUtils.SaveBitmapToDisk(bitmap, strFileName);
            if (isSuccessSaved) {
                // The media store is updated only after a successful write, so the gallery never
                // lists a failed file.
                GlobalDefines.updateMediaStore(this, new String[]{strFileName});
                showToast(R.string.save_success);
            } else {
                LogUtil.e("HomePageActivity", "showSaveQRCodeTips: failed save");
                showToast(R.string.save_fail);
            }
        } else {
            // This branch covers both a null bitmap and an image directory that could not be used.
            showToast(R.string.save_fail);
            LogUtil.e("HomePageActivity", "showSaveQRCodeTips: failed bitmap = " + bitmap);
        }
    }

    /**********************************************************************************************/
    public void setNoSwipe() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // instanceof is already false for null, so the null test adds nothing. Other fragments in
        // the container are left alone.
        if (fragment != null && fragment instanceof CloudServiceFragment) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) fragment;
            cloudServiceFragment.setNoSwipe();
        }
    }

    public TabLayout getBottomTabBar() {
        return binding.bottomTabBar;
    }

    /**********************************************************************************************/

    /**
     * 推送通知点击事件处理
     *
     * @param pushJson
     */
    private void clickPushEvent(String pushJson) {
        if (pushJson == null) {
            return;
        }

        // Only sAPPMode 1 handles the push. In any other mode the activity opens login and
        // finishes.
        if (GlobalDefines.sAPPMode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(pushJson);
                // getJSONObject throws when "n_extras" is missing, so the null check never
                // triggers. A missing key ends in the catch block.
                JSONObject nExtras = jsonObject.getJSONObject("n_extras");
                if (nExtras != null) {
                    GlobalDefines.sFromEnter = 14;
                    LogUtil.i("CloudClicked", "run: 点击推送通知(HomePageActivity) -> sFromEnter = " + GlobalDefines.sFromEnter);
                    String type = nExtras.getString("type");
                    String method = nExtras.getString("method");
                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> type: " + type + ", method: " + method);

                    // 服务到期续费推送 (method = renew_servcie)
                    if (method.equals("renew_servcie")) {
                        switch (type) {
                            case "disk":
                                /**
                                 * 跳转一体机套餐界面
                                 * */
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk");
                                GlobalDefines.sUCloudPlanInfoListJsonParse = null;
                                startActivity(new Intent(HomePageActivity.this, UCloudManagerActivity.class));
                                break;
                            case "disk-vip":
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk-vip");
                                startGetH5PayLink("disk-vip");
                                break;
                            case "service":
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> service");
                                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                                LogUtil.e("HomePageActivity", "run: clickPushEvent -> changefragment -> currentIndex = " + currentIndex);
                                // If the cloud tab at index 1 is already selected, the existing
                                // fragment just scrolls, with no loading dialog or tab change.
                                if (currentIndex == 1) {
                                    scrollToCloud();
                                } else if (mBaseActivityHandler != null) {
                                    showLoadingDialog(false, "", null);

                                    // The tab switch waits 500 ms behind a loading dialog.
                                    // isFinishing() stops it from touching the view after the
                                    // activity has begun closing.
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // These flags are set before select() so that the
                                            // cloud fragment, when it becomes current, switches to
                                            // cloud without showing the bind dialog.
                                            GlobalDefines.isChangeFragment = true;
                                            GlobalDefines.sIsCloud = true;
                                            GlobalDefines.sShowBindServiceDialog = false;
                                            dismissLoadingDialog();
                                            LogUtil.e("HomePageActivity", "run: clickPushEvent -> changeFragment");
                                            LogUtil.e("LoadingTAG", "run: gettab select 02");
                                            binding.bottomTabBar.getTabAt(1).select();
                                        }
                                    }, 500);
                                }
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("HomePageActivity", "run: clickPushEvent -> exception: " + e.toString());
            }
        } else {
            LogUtil.e("HomePageActivity", "未登录，跳转到登录页");
            LoginActivity.actionStart(this);
            finish();
        }
    }

    /**
     * 打开云存储Fragment
     */
    private void scrollToCloud() {
        LogUtil.i("HomePageActivity", "run: scrollToCloud");
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Scrolling happens only when the container currently holds the CloudServiceFragment.
        // Otherwise the call is ignored.
        if (fragmentById instanceof CloudServiceFragment) {
            CloudServiceFragment fragment = (CloudServiceFragment) fragmentById;
            fragment.scrollToCloud();
        }
    }

    public DeviceListFragment getmDeviceListFragment() {
        return mDeviceListFragment;
    }

    public void openPublicMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Any missing key among dev_id, type, alarm_time and request_img_url throws, and the
            // whole message is dropped in the catch.
            int deviceID = jsonObject.getInt("dev_id");
            int type = jsonObject.getInt("type");
            long alarmTimestamp = jsonObject.getLong("alarm_time");
            String imgUrl = jsonObject.getString("request_img_url");
            LogUtil.i("WXEntryActivity", "openPublicMsg \ndeviceID: " + deviceID + "\ntype: " + type + "\nalarmTimestamp: " + alarmTimestamp + "\nimgUrl: " + imgUrl);
            switch (type) {
                //有人按下门铃
                case 9:
                    long currentTimestamp = System.currentTimeMillis();
                    // A negative value means the alarm time is ahead of the phone clock. Up to 5 s
                    // of that is accepted to allow for clock drift.
                    long countdown = currentTimestamp - alarmTimestamp;
                    LogUtil.i("WXEntryActivity", "openPublicMsg currentTimestamp: " + currentTimestamp + ", isShowDoorbellCall = " + isShowingDoorbellCall + ", interval = " + countdown);
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                    // The doorbell call opens only when the device is in the local database and
                    // the alarm is at most 5 s in the future or 2 min in the past. For example, an
                    // alarm stamped 90,000 ms before now passes, and one stamped 130,000 ms before
                    // now is dropped.
                    if (deviceInfo != null && countdown > -1000 * 5 && countdown <= 1000 * 60 * 2) {
                        // isShowingDoorbellCall keeps a second doorbell message from opening
                        // another call screen while one is already showing.
                        if (!isShowingDoorbellCall) {
                            LogUtil.e("DoorBellMsgTAG", "HomePageActivity 有人按门铃");
                            isShowingDoorbellCall = true;
                            // The last argument, 1000 * 60 * 2 = 120,000 ms, uses the same
                            // two-minute limit as the age check above.
                            DoorbellCallActivity.actionStart(this, deviceInfo, true, false, false, null, imgUrl, 1000 * 60 * 2);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e("WXEntryActivity", "openPublicMsg JSONException: " + e.toString());
            e.printStackTrace();
        }
    }
}
