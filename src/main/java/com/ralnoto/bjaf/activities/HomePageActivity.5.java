package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.fragments.AssistFragment;
import com.ralnoto.bjaf.fragments.VideoSquareFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.bjaf.json.SetUserAreaJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.tools.Functions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private ConnectivityManager connectivityManager;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private IWXAPI api;
    private WifiManager.MulticastLock multicastLock;
    private AreaSelectionDialog mAreaSelectionDialog;
    private SharedPreferences mSp;
    private String mArea;
    private SharedPreferences.Editor mEditor;
    private List<WifiScanInfo> mScanInfoWifi;
    private List<WifiScanInfo> mScanInfoAP;
    public boolean isShowUserPositionDialog;
    private int firstrequest;
    private Runnable mLoadShareNewsRunnable;

    private void loadDataForUserEnterApp() {
        if(mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);

        // Login values are read only in online mode, and each one falls back to the value already
        // held in GlobalDefines when its key is missing.
        if (GlobalDefines.sAPPMode == 1) {
            GlobalDefines.sAccessToken = mSp.getString("login_user_accesstoken",
                    GlobalDefines.sAccessToken);
            GlobalDefines.sLoginUserId = mSp.getInt("login_user_id",
                    GlobalDefines.sLoginUserId);
            GlobalDefines.sIsOpenService = mSp.getInt("login_user_is_open_service",
                    GlobalDefines.sIsOpenService);

            GlobalDefines.sEcsIP = mSp.getString("login_user_ecsip", GlobalDefines.sEcsIP);
            GlobalDefines.sEcsPort = mSp.getInt("login_user_ecsport",
                    GlobalDefines.sEcsPort);
            GlobalDefines.sEcsIP2 = mSp.getString("login_user_ecsip2",
                    GlobalDefines.sEcsIP2);
            GlobalDefines.sEcsPort2 = mSp.getInt("login_user_ecsport2",
                    GlobalDefines.sEcsPort2);
            GlobalDefines.sUsername = mSp.getString("login_user_name",
                    GlobalDefines.sUsername);

            GlobalDefines.sArea = mSp.getString("login_user_area", GlobalDefines.sArea);
            LogUtil.d("userPosition",
                "sp.getString():User_postion:" + GlobalDefines.sArea);

            LogUtil.i("test_xhm", "用户登录数据 mEcsPort2 = " + GlobalDefines.sUsername);
        }
        GlobalDefines.s4GDeviceIsSupportCloud =
            mSp.getInt("KEY_4G_IS_SUPPORT_CLOUD", 1);
        GlobalDefines.sIsOpenIntegralSwitch =
            mSp.getBoolean("KEY_INTEGRAL_SWITCH", false);
        // The token is passed only in online mode (mode 1). Every other mode gets an empty token.
        SDKHelper.initAppToken(GlobalDefines.sAPPMode,
            GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "");
    }

    private void initWeChat() {
        if (GlobalDefines.sAPPMode == 1
                && GlobalConfiguration.isV380Pro
                && !GlobalConfiguration.isCustomized) {
            api = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
            api.registerApp(GlobalDefines.WECHAT_APP_ID);
        }
    }

    private void initUserService() {
        GlobalDefines.sUserCloudServiceType = SPUtil.getAppSharePreferences(this).getInt("KEY_GET_USER_CLOUD_SERVICE", -1);
        GlobalDefines.sUserCloudServiceTimeType = SPUtil.getAppSharePreferences(this).getInt("KEY_GET_USER_CLOUD_SERVICE_TIME", -1);
    }

    //在线模式，根据是否设置过地域来决定是否需要重新设置地域
    private void initUserPosition() {
        if (GlobalDefines.sAPPMode == 1) {
            LogUtil.i("HomePageActivity", "run: initUserPosition -> userPosition: " + GlobalDefines.sArea);
            // Only an online user with no saved area is handled. Chinese language users get "cn"
            // without being asked, and everyone else must choose from the dialog.
            if (GlobalDefines.sArea == null || GlobalDefines.sArea.equals("")) {
                String currentLanguage = GlobalDefines.getLanguageType(HomePageActivity.this);
                LogUtil.i("HomePageActivity", "run: initUserPosition -> currentLanguage: " + currentLanguage);
                if (currentLanguage.equals("cn")) {
                    LogUtil.i("HomePageActivity", "run: initUserPosition -> 默认设置cn");
                    mArea = "cn";
                    startSetUserPosition("cn");
                } else {
                    isShowUserPositionDialog = true;
                    showAreaSelectionDialog();
                }
            }
        }
    }

    private void initNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void startSetUserPosition(String position) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelSetUserPosition();
                }
            });
            OkHttpUtil.setUserPosition(position, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: setUserPosition -> onFailure -> exception: " + e.toString());
                    // A cancel from the loading dialog also arrives here as a failure, so it is
                    // filtered out to avoid reporting an error the user caused.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        // A call cancelled from the loading dialog still reaches this callback, so
                        // cancelled calls neither deliver a result nor report a failure.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "setUserPosition responseData: " + responseData);
                            try {
                                Gson gson = new Gson();
                                SetUserAreaJsonParse setUserAreaJsonParse =
                                    gson.fromJson(responseData, SetUserAreaJsonParse.class);
                                if (setUserAreaJsonParse != null) {
                                    int result = setUserAreaJsonParse.getResult();
                                    int errorCode = setUserAreaJsonParse.getError_code();
                                    if (result == 0 && errorCode == 0) {
                                        // A null data field here throws inside the try, and the
                                        // catch only logs it, so no success or failure message is
                                        // sent in that case.
                                        String returnPosition = setUserAreaJsonParse.getData().getUser_position();
                                        sendMsg(10139, 10000,
                                                errorCode, returnPosition);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "setUserPosition exception: " + e.toString());
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10139, 10001, errorCode);
                }
            });
        } else {
            //没有网络时弹出提示
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void showAreaSelectionDialog() {
        mAreaSelectionDialog = AreaSelectionDialog.newInstance();
        mAreaSelectionDialog.show(getSupportFragmentManager(), AreaSelectionDialog.class.getSimpleName());
        mAreaSelectionDialog.setAreaSelectionDialogLisenter(new AreaSelectionDialog.AreaSelectionDialogLisenter() {
            @Override
            public void onItemClick(int dexpos) {
                setOnAreaItemClickPositive(dexpos);
            }
        });
        // The dialog cannot be dismissed without a choice, so an online user with no area must
        // pick one.
        mAreaSelectionDialog.setCancelable(false);
    }

    /**
     * Maps the dialog row to an area code. Rows 1 and 4 both give "as". Any other index leaves
     * mArea unchanged, which may still be null on the first pick.
     */
    public void setOnAreaItemClickPositive(int position) {
        if (position == 0) {
            mArea = "af";
        } else if (position == 1) {
            mArea = "as";
        } else if (position == 2) {
            mArea = "eu";
        } else if (position == 3) {
            mArea = "am";
        }else if (position == 4) {
            mArea = "as";
        }else if (position == 5) {
            mArea = "sa";
        }

        startSetUserPosition(mArea);
    }

    @Override
    public void onBackPressed() {
        // Open overlays close one at a time, guide first, then profile guide, then more menu,
        // before back exits the app.
        if (binding.bottomTabBar != null) {
            if (binding.llGuideLayout.getVisibility() == View.VISIBLE) {
                closeIntegralGuide();
            } else if (binding.clGuideLayoutProfile.getVisibility() == View.VISIBLE) {
                closeIntegralGuideProfile();
            } else if (binding.clMoreMenuLayout.getVisibility() == View.VISIBLE) {
                hideMoreMenu();
            } else {
                exitApp(true);
            }
        } else {
            //如果当前停留在首页的二级Fragment，先返回到二级首页，而不是退出
            Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment != null) {
                if (fragment instanceof AssistFragment) {
                    AssistFragment assistFragment = (AssistFragment) fragment;
                    assistFragment.backMethod();
                } else if (fragment instanceof VideoSquareFragment) {
                    VideoSquareFragment videoSquareFragment = (VideoSquareFragment) fragment;
                    View videoSquareMain = videoSquareFragment.getVideoSquareMain();
                    // A hidden main view means a sub page is showing, so back returns to the main
                    // view instead of exiting.
                    if (videoSquareMain != null && videoSquareMain.getVisibility() == View.GONE) {
                        videoSquareFragment.showMain();
                    } else {
                        exitApp(true);
                    }
                } else {
                    exitApp(true);
                }
            } else {
                exitApp(true);
            }
        }
    }

    @JavascriptInterface
    public void OpenNewPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewPage " + url);
        //设备列表为空时只提示添加设备，不打开H5界面
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showToast(getResources().getString(R.string.str_add_device_tips), Toast.LENGTH_SHORT);
        } else {
            H5PayActivity.actionStart(this, url, 1);
        }
    }

    @JavascriptInterface
    public void OpenNewTlvPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewTlvPage " + url);
        H5PayActivity.actionStart(this, url, 7);
    }

    public void openMulticast() {
        try{
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            multicastLock = wifiManager.createMulticastLock("multicast");
            multicastLock.acquire();
        }catch (Exception e){
            // If creating or acquiring the lock fails, the field is left null so closeMulticast
            // does not release a lock that was never held.
            multicastLock = null;
        }
    }

    public void closeMulticast(){
        if(multicastLock != null){
            multicastLock.release();
            multicastLock = null;
        }
    }

    public void loadShareNews() {
        LogUtil.d("HomePageActivity", "run: loadShareNews");
        if (GlobalDefines.sAPPMode == 1
                && GlobalDefines.canRequestDataFromNetwork(this)) {
            if (GlobalConfiguration.isOversea) {
                if (isGooglePlayBillingAvailable()) {
                    startLoadShareNews(1);
                } else {
                    LogUtil.i("GooglePlayPayActivityTEST", "loadShareNews call checkGooglePlayBillingAvailable");
                    checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                        @Override
                        public void onAvailableCallback(boolean available, int responseCode) {
                            LogUtil.i("GooglePlayPayActivityTEST", "onAvailableCallback available = " + available + ", responseCode = " + responseCode);
                            // The billing check may answer on another thread, so the request is
                            // posted back to the activity handler. Any response other than
                            // available counts as no pay support.
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startLoadShareNews(available ? 1 : 0);
                                }
                            });
                        }
                    });
                }
            } else {
                startLoadShareNews(0);
            }
        }
    }

    private void startLoadShareNews(int isSupportPay) {
        if(mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if(mEditor == null) {
            mEditor = mSp.edit();
        }
        int msgVer = mSp.getInt("KEY_MY_MESSAGE_MSG_VER", 0);
        // The token is captured before the request starts, so the bundle below carries the token
        // the request was actually made with even if the global value changes meanwhile.
        final String accessToken = GlobalDefines.sAccessToken;
        OkHttpUtil.loadShareNews(this, accessToken, msgVer,firstrequest, isSupportPay, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: loadShareNews -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("GooglePlayPayActivityTEST", "run: loadShareNews -> onResponse -> responseData: " + responseData);
                        // The flag is cleared only after a response has been delivered, so later
                        // requests go out with 0 while failed ones keep the value they had.
                        firstrequest=0;
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseData);
                        // The token used for the request travels with the result, so the handler
                        // can tell whether it still matches the current login.
                        bundle.putString("request_token", accessToken);
                        sendMsgWithBundle(10412, 10000, 0, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        LogUtil.i("HomePageActivity", "run: onStart");
        LogUtil.d("HomePageActivity", "run: loadShareNews 04");
        loadShareNews();
        // Removing first keeps the delayed load from being queued twice when onStart runs again
        // without onStop in between. The load itself fires 60 seconds later.
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        mBaseActivityHandler.postDelayed(mLoadShareNewsRunnable, 60000L);
        Functions.setZoneIndex(SPUtil.getAppSharePreferences(this).getInt("KEY_AREA_SELECT", 0));
        super.onStart();
        bindAPNetwork(this, connectivityManager);
    }

    @Override
    protected void onStop() {
        // Cancelling in flight requests and the pending delayed load stops results arriving while
        // the activity is not visible.
        OkHttpUtil.cancelLoadShareNews();
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        stopCommitGoogleInAppPayLog();
        if (isFinishing()) {
            LogUtil.e("HomePageActivity", "onStop removeCallbacks mLoadShareNewsRunnable");
        }
        super.onStop();
        unBindNetwork(connectivityManager);
    }

    public void showOrHideBottomBar(boolean isShow) {
        if (binding != null && binding.bottomTabBar != null) {
            if (isShow) {
                binding.bottomTabBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomTabBar.setVisibility(View.GONE);
            }
        }
    }

    private void deleteDamagedFile() {

        SharedPreferences sp = SPUtil.getAppSharePreferences(HomePageActivity.this);
        String path = sp.getString("DOWNLOAD_FILE_PATH", "");
        boolean isComplete = sp.getBoolean("DOWNLOAD_FILE_COMPLETE", false);
        // A recorded download path whose completion flag is still false means the download was
        // interrupted, so that partial file is removed. An empty path means nothing was recorded.
        if (!"".equals(path) && !isComplete) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        try {
            String pathName = GlobalDefines.getVideoFilePath();
            if (pathName == null)
                return;
            File file = new File(pathName);
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            //只保留完整的mp4文件，其余文件（包括_temp.mp4）都删除
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
                        if (!name.endsWith("_temp.mp4")) {
                            return false;
                        }
                    }
                    return true;
                }
            });
            // Directories pass the filter as well, so they are skipped here rather than in the
            // filter. If listFiles returns null, the loop throws and the catch below swallows it.
            for (File f : files) {
                if (!f.isDirectory()) {
                    if (!f.delete()) {
                        // The retry only runs when the first delete reports failure, so each file
                        // gets at most two delete attempts and a file that still cannot be removed
                        // is left in place without an error.
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterPermissionGranted(0)
    public void checkPermissionLocation() {
        // Searching needs both location permissions, location services switched on and Wi-Fi
        // enabled. Once the permissions are granted this method runs again through the request
        // code 0 callback.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                && getGpsStatus(this)
                && checkWifiSwitchStatus(this)) {

            searchNearbyDevice();

        }
    }

    private void searchNearbyDevice() {
        int num = 0;
        mScanInfoAP.clear();
        mScanInfoWifi.clear();
        int wifiCount = 0;
        // The scan is tried up to three times and stops at the first pass that finds any device
        // access point, because a single scan can come back empty.
        for (int i = 0; i < 3; i++) {
            scanWifiList();
            if (mScanInfoAP.size() > 0) {
                wifiCount = mScanInfoAP.size();
                break;
            }
        }
        int scountAP = wifiCount;
        if (wifiCount > 0) {
            List<NearbyDeviceInfo> mNearbyDevices = new ArrayList<NearbyDeviceInfo>();
            for (num = 0; num < scountAP; num++) {
                WifiScanInfo wifiScanInfo = mScanInfoAP.get(num);
                NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                nearbyDeviceInfo.setName(wifiScanInfo.getScanResult().SSID);
                nearbyDeviceInfo.setScanResult(wifiScanInfo.getScanResult());
                mNearbyDevices.add(nearbyDeviceInfo);
            }
            showSearchNearbyDeviceDialog(mNearbyDevices, new SearchNearbyDeviceDialog.NearbyDeviceListner() {
                @Override
                public void onClickToConnect() {

                    // In mode 0, an access point whose SSID starts with the HSC prefix needs an
                    // account, so every activity is closed and the login screen opens instead of
                    // adding the device.
                    if (GlobalDefines.sAPPMode == 0 && GlobalDefines.sScanResult != null && (GlobalDefines.sScanResult.SSID != null) && GlobalDefines.sScanResult.SSID.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    GlobalDefines.sIsFromHomePage = true;
                    AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP);
                }

                @Override
                public void onClickIgnore() {

                }
            });
        }
    }
}
