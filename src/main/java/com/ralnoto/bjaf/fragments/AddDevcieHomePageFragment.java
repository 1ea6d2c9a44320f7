/*
 * Drives the first add-device screen: three buttons for choosing a device kind, plus a banner that
 * reports the automatic nearby-device search and offers a shortcut to the found device. The search
 * state is kept in mSearchStatus. It is set from the KEY_IS_SEARCH_NEARBY_DEVICE preference and
 * the activity's location-permission check in onCreate, onResume and onDeviceSearchFinish, and
 * changeSearchView turns it into banner widgets. The host AddDeviceActivity runs the search thread
 * and owns mSearchDeviceInfoList. With exactly one result, the add icon or banner routes it to the
 * LAN connect page, an AP permission check, or addDeviceDirect; with any other count they open
 * NearbyDeviceFragment.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceHomepageBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;

/**
 * Keeps search state in fields and reads the result list from the host activity, so it only works
 * when attached to an AddDeviceActivity.
 */
public class AddDevcieHomePageFragment extends BaseFragment<FragmentAddDeviceHomepageBinding> {
    private static final String TAG = "AddDevcieHomePageFragme";

    /**
     * Status codes for the search banner. Zero, the initial value of mSearchStatus, matches none
     * of them, and changeSearchView leaves the banner untouched for it.
     */
    private static final int SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH = 1;
    private static final int SEARCH_STATUS_NOT_OPEN_WIFI = 2;
    private static final int SEARCH_STATUS_NOT_OPEN_GPS = 3;
    private static final int SEARCH_STATUS_SEARCHING = 4;
    private static final int SEARCH_STATUS_SEARCH_FAIL = 5;
    private static final int SEARCH_STATUS_SEARCH_SUCCESS = 6;
    private static final int SEARCH_STATUS_NOT_HAS_PERMISSION = 7;

    private AddDeviceActivity mActivity;
    private SharedPreferences mSharedPreferences;
    /**
     * onCreate always replaces the initial 0 with NOT_OPEN_AUTO_SEARCH, NOT_HAS_PERMISSION or
     * SEARCHING, so the zero state lasts only until creation finishes.
     */
    private int mSearchStatus = 0;
    /**
     * One-shot flag, so the first onResume draws the banner once from the status decided in
     * onCreate and the current result list.
     */
    private boolean mIsNeedShowNearbyDevice = true;
    /**
     * False on the first onResume, so the work onCreate just did is not repeated. After that it is
     * true, so each later resume rereads the preference and permission and may restart the search.
     * onClickGo also sets it before opening settings.
     */
    private boolean mIsNeedRefreshNearbyDevice = false;

    public static AddDevcieHomePageFragment newInstance() {
        return new AddDevcieHomePageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. Every later use of
        // mActivity depends on it.
        mActivity = ((AddDeviceActivity) context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the preferences come back null, the preference check is skipped and the default true
        // is kept, so the search proceeds as if it were enabled.
        mSharedPreferences = SPUtil.getAppSharePreferences(mActivity.getApplicationContext());
        boolean isSearchNearbyDevice = true;
        if (mSharedPreferences != null) {
            isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);  //默认为true，表示搜索局域网设备
        }

        // The preference is checked before the permission, so a disabled search reports
        // NOT_OPEN_AUTO_SEARCH even without permission. SEARCHING is set only together with
        // starting the search thread.
        if (!isSearchNearbyDevice) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
        } else {
            if (!mActivity.isHasPermissionLocation()) {
                mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
            } else {
                mSearchStatus = SEARCH_STATUS_SEARCHING;
                mActivity.startDeviceSearchThread();   //进入页面就直接开启搜索附近设备
            }

        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar, //返回键
                R.id.cl_single_device_selection,  //点击连接单个设备
                R.id.cl_4g_device_selection,  //点击4G遥控器类设备
                R.id.cl_suit_device_selection,   //点击连接套装设备
                R.id.tv_go,
                R.id.iv_add,
                R.id.ll_device_search,

        };
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.d(TAG, "onClicked() called with: view = [" + v + "]");
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:    //左上角的返回图标点击和返回键效果一样
                mActivity.popFragment();
                break;
            case R.id.cl_single_device_selection:  //点击连接单个设备
                mActivity.addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance());
                break;
            case R.id.cl_4g_device_selection:   //点击4G遥控器类设备
                // Only this choice sets the activity's addDeviceType, here to 4, before pushing
                // the manual-add page. The other two choices leave whatever value it already had.
                mActivity.addDeviceType = 4;
                mActivity.addFragmentToBackStack(AddDeviceManualFragment.newInstance());  //手动添加设备界面
                break;
            case R.id.cl_suit_device_selection:   //点击连接套装设备
                mActivity.addFragmentToBackStack(AddDeviceSuitDeviceFragment.newInstance(false, ""));
                break;
            case R.id.iv_add:
                // The shortcut applies only when the list holds exactly one entry. An empty list
                // (size 0) and a list of several both fall through to the list page below.
                if (mActivity.mSearchDeviceInfoList.size() == 1) {  //如果只有1个可添加设备
                    if (mActivity.mSearchDeviceInfoList.get(0) != null) {
                        if (mActivity.mSearchDeviceInfoList.get(0).getType() == 1) {  //可添加的是局域网设备
                            if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult() != null) {
                                // All three conditions must hold: the new-platform flag is on, the
                                // scanned SSID starts with the SDK's AP name prefix, and the
                                // phone's current Wi-Fi name equals that SSID exactly.
                                if (GlobalConfiguration.isSupportNewPlatform && (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID != null && mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) && mActivity.getCurrentWiFiName().equals(mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID)) {  //当前为局域网连接,且连接的设备为新平台设备,且所连接的WiFi是设备的AP热点
                                    // Builds the DeviceInfo locally rather than taking it from the
                                    // result. The ID is parsed from the AP name and reused as the
                                    // name and the host prefix, with a fixed IP and port. The
                                    // online state is set to 101 and stamped with the current
                                    // time, and the device is marked as new platform.
                                    int nDeviceID = GlobalDefines.parseDeviceIDFormAPName(mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getName());
                                    DeviceInfo deviceInfo = new DeviceInfo(-1, nDeviceID, String.valueOf(nDeviceID), "192.168.1.1", 8089, "", "", nDeviceID + ".nvdvr.net", 0);
                                    deviceInfo.setnOnLineStat(101);
                                    deviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                                    deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    mActivity.gotoLanConnectModePage(deviceInfo);  //进入局域网设备连接页面
                                    // Leaves the switch here, so the scan-result hand-off below
                                    // runs only when the device's AP is not the current network.
                                    break;
                                }

                                // Stores the scan result in the static field of the app's own
                                // utils GlobalDefines, not the SDK class of the same name imported
                                // above. It then asks the activity to check location permission
                                // for the AP connection.
                                com.ralnoto.bjaf.utils.GlobalDefines.sScanResult = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();
                                mActivity.checkPermissionLocationApNearby();
                            }
                        } else if (mActivity.mSearchDeviceInfoList.get(0).getType() == 2) {  //可添加的是平台设备
                            // A platform device of the new type or higher goes to the LAN connect
                            // page. An older type, or a null DeviceInfo, goes to addDeviceDirect,
                            // which shows a failure toast when the DeviceInfo is null.
                            if (mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo().getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {  //可添加的平台设备是新平台的
                                if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null) {
                                    mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();

                                }
                                mActivity.gotoLanConnectModePage(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());   //进入局域网设备连接页面
                            } else {
                                addDeviceDirect(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());
                            }
                        }
                    }
                } else { //否则进入列表展示界面
                    mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                }

                break;
            case R.id.ll_device_search:
                // What a banner tap does depends on the status. SEARCHING opens the result list.
                // SEARCH_FAIL restarts the search thread without changing the status itself.
                // SEARCH_SUCCESS repeats the routing of the add icon. Every other status falls
                // through and does nothing.
                if (mSearchStatus == SEARCH_STATUS_SEARCHING) {
                    //进入列表页
                    mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                } else if (mSearchStatus == SEARCH_STATUS_SEARCH_FAIL) {
                    mActivity.startDeviceSearchThread();
                } else if (mSearchStatus == SEARCH_STATUS_SEARCH_SUCCESS) {
                    // Same routing as the add icon above, used when the user taps the whole banner
                    // after a successful search.
                    if (mActivity.mSearchDeviceInfoList.size() == 1) {  //如果只有1个可添加设备
                        if (mActivity.mSearchDeviceInfoList.get(0) != null) {
                            if (mActivity.mSearchDeviceInfoList.get(0).getType() == 1) {  //可添加的是局域网设备
                                if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult() != null) {

                                    if (GlobalConfiguration.isSupportNewPlatform && (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID != null && mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) && mActivity.getCurrentWiFiName().equals(mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult().SSID)) {  //当前为局域网连接,且连接的设备为新平台设备,且所连接的WiFi是设备的AP热点
                                        int nDeviceID = GlobalDefines.parseDeviceIDFormAPName(mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getName());
                                        DeviceInfo deviceInfo = new DeviceInfo(-1, nDeviceID, String.valueOf(nDeviceID), "192.168.1.1", 8089, "", "", nDeviceID + ".nvdvr.net", 0);
                                        deviceInfo.setnOnLineStat(101);
                                        deviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                                        deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        mActivity.gotoLanConnectModePage(deviceInfo);  //进入局域网设备连接页面
                                        break;
                                    }

                                    com.ralnoto.bjaf.utils.GlobalDefines.sScanResult = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();
                                    mActivity.checkPermissionLocationApNearby();
                                }
                            } else if (mActivity.mSearchDeviceInfoList.get(0).getType() == 2) {  //可添加的是平台设备
                                if (mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo().getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {  //可添加的平台设备是新平台的
                                    if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null) {
                                        mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();

                                    }
                                    mActivity.gotoLanConnectModePage(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());   //进入局域网设备连接页面
                                } else {
                                    addDeviceDirect(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());
                                }
                            }
                        }
                    } else { //否则进入列表展示界面
                        mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                    }
                }
                break;
            case R.id.tv_go:
                // The current status decides whether the link opens settings, requests permission
                // or shows help.
                onClickGo(mSearchStatus);
                break;
        }
    }

    @Override
    public void initViews(View v) {
        LogUtil.d(TAG, "initViews() called with: view = [" + v + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_Add_device));
        // Created only once, so a second initViews on the same instance keeps the first runnable.
        // When it runs, it slides the banner out and hides it. The binding null checks let it run
        // harmlessly after the views are gone.
        if (mRunnableHintSearch == null) {
            mRunnableHintSearch = new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "mRunnableHintSearch run() called");

                    if (binding != null && binding.llDeviceSearch != null) {
                        binding.llDeviceSearch.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.llDeviceSearch.setVisibility(View.GONE);
                    }
                }
            };
        }
    }


    private Runnable mRunnableHintSearch;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");

        // This path repeats onCreate's decision, so it can only yield SEARCHING or one of the
        // prompt statuses, never SUCCESS. It passes size 0, so any earlier result count is not
        // shown until the next search finishes.
        if (mIsNeedRefreshNearbyDevice) {  //从其他页面退出本页面，再重新进入,有可能搜索状态有更新
            boolean isSearchNearbyDevice = true;
            if (mSharedPreferences != null) {
                isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
            }

            if (!isSearchNearbyDevice) {
                mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
            } else {
                if (!mActivity.isHasPermissionLocation()) {
                    mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
                } else {
                    mSearchStatus = SEARCH_STATUS_SEARCHING;
                    mActivity.startDeviceSearchThread();   //进入页面就直接开启搜索附近设备
                }
            }

            changeSearchView(mSearchStatus, 0, "");
        } else {
            // First resume: no recompute, because onCreate just decided the status. This only arms
            // the recompute for later resumes.
            mIsNeedRefreshNearbyDevice = true;
        }


        // Runs on the first resume only. It draws the status from onCreate together with the
        // current list. For a single result whose nearby name parses to 12345, deviceID becomes
        // "12345". A parse result of 0 or less leaves it "", and with no nearby info the
        // DeviceInfo's ID is used instead.
        if (mIsNeedShowNearbyDevice) {
            mIsNeedShowNearbyDevice = false;
            int size = 0;
            String deviceID = "";
            if (mActivity.mSearchDeviceInfoList != null) {
                size = mActivity.mSearchDeviceInfoList.size();
                if (mActivity.mSearchDeviceInfoList.size() == 1) {
                    NearbyDeviceInfo nearbyDeviceInfo = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo();
                    DeviceInfo deviceInfo = mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo();
                    if (nearbyDeviceInfo != null) {
                        int nParseDeviceID = GlobalDefines.parseDeviceIDFormAPName(nearbyDeviceInfo.getName());
                        if (nParseDeviceID > 0) {
                            deviceID = String.valueOf(nParseDeviceID);
                        }
                    } else if (deviceInfo != null) {
                        deviceID = String.valueOf(deviceInfo.getnDevID());
                    }
                }
            }
            changeSearchView(mSearchStatus, size, deviceID);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop() called");
        // The search stops whenever the fragment is no longer visible, whatever its status.
        mActivity.stopDeviceSearchThread();  //退出停掉搜索
        // Only SEARCHING is turned into SEARCH_FAIL, so until the status is next recomputed a
        // banner tap retries the search instead of opening a list for a search that was stopped.
        if (mSearchStatus == SEARCH_STATUS_SEARCHING) {  //进入页面的时候已经开始搜索了，如果这个时候被切换到后台了，设置状态为搜索失败
            mSearchStatus = SEARCH_STATUS_SEARCH_FAIL;
        }
    }

    private void changeSearchView(int nStatus, int size, String deviceID) {
        LogUtil.d(TAG, "changeSearchView() called with: searchStatus = [" + nStatus + "], deviceSize = [" + size + "], deviceID = [" + deviceID + "]");
        // Cancels any pending hide posted on the base handler, so a hide scheduled earlier cannot
        // remove the banner that is about to be drawn.
        if (mRunnableHintSearch != null) {
            mBaseFragmentHandler.removeCallbacks(mRunnableHintSearch);
        }

        // Each case sets all five banner views, so no leftover state from a previous status
        // survives. A status with no case, such as 0, changes nothing.
        switch (nStatus) {
            case SEARCH_STATUS_SEARCHING:  //正在自动搜索
                binding.lavSearching.setVisibility(View.VISIBLE);
                binding.ivTitle.setVisibility(View.GONE);
                binding.tvTitle.setText(R.string.device_search_auto_finding);  //正在自动查找设备...
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.GONE);
                binding.tvGo.setVisibility(View.GONE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            case SEARCH_STATUS_SEARCH_SUCCESS: //搜索成功,可连接局域网设备或者可直接添加的平台设备
                binding.lavSearching.setVisibility(View.GONE);
                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_found);
                binding.ivTitle.setVisibility(View.VISIBLE);
                // With one device, the ID is appended to the plain string; if deviceID is ""
                // nothing follows the text. For any other size the count is formatted into the
                // string, for example 3 gives the several-devices text with 3.
                if (size == 1) {   //只有一个
                    binding.tvTitle.setText(getString(R.string.device_search_found_one_device) + deviceID);  //已找到一台可添加的设备:MAC001
                } else {   //找到多个
                    binding.tvTitle.setText(getString(R.string.device_search_found_some_device, size));  //已找到某一台可添加的设备
                }
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.VISIBLE);
                binding.tvGo.setVisibility(View.GONE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            case SEARCH_STATUS_SEARCH_FAIL:  //搜索失败
                binding.lavSearching.setVisibility(View.GONE);
                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_tips);
                binding.ivTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.device_search_not_found_device);  //未自动找到可添加设备
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.GONE);
                binding.tvGo.setText(R.string.device_search_see_help);  //查看帮助>>
                binding.tvGo.setVisibility(View.VISIBLE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            // These four statuses share the settings prompt and all show tv_go, but onClickGo only
            // acts on NOT_HAS_PERMISSION and NOT_OPEN_AUTO_SEARCH. For the other two a tap on the
            // link does nothing.
            case SEARCH_STATUS_NOT_HAS_PERMISSION:   //未开启相应权限
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH:  //没有开启自动搜索
            case SEARCH_STATUS_NOT_OPEN_GPS:  //没有开启GPS
            case SEARCH_STATUS_NOT_OPEN_WIFI: //没有开启WiFi
                binding.lavSearching.setVisibility(View.GONE);
                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_tips);
                binding.ivTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.device_search_not_open_find_function);   //*未开启局域网相关查找功能
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.GONE);
                binding.tvGo.setText(R.string.device_search_go_setting);  // 点击这里>>去设置
                binding.tvGo.setVisibility(View.VISIBLE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击按钮去设置，查看帮助
     */
    private void onClickGo(int nStatus) {
        LogUtil.d(TAG, "onClickGo() called with: searchStatus = [" + nStatus + "]");
        // Statuses without a case, including SEARCHING and SEARCH_SUCCESS, produce no action.
        // tv_go is hidden for those two in any case.
        switch (nStatus) {
            // Asks the activity to request location permission for the nearby search.
            case SEARCH_STATUS_NOT_HAS_PERMISSION:
                mActivity.checkPermissionLocationSearchNearby();
                break;
            case SEARCH_STATUS_SEARCH_FAIL: //点击查看帮助
                mActivity.addFragmentToBackStack(NearbyDeviceHelpFragment.newInstance());
                break;
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH:  //去打开自动搜索功能
                // Setting the flag before leaving makes the next onResume reread the preference,
                // so enabling auto search in settings starts the search on return.
                mIsNeedRefreshNearbyDevice = true;
                mActivity.startActivity(new Intent(mActivity, CommonSettingActivity.class));
                break;

        }
    }

    /**
     * Public callback for the end of a search. A fresh status is worked out from the preference
     * and permission, with SEARCH_FAIL when both allow searching. Then any non-empty result list
     * overrides it with SEARCH_SUCCESS. For example, with the preference off and two results, the
     * banner still shows success with a count of 2.
     */
    public void onDeviceSearchFinish() {  //网络搜索结束后的回调
        LogUtil.d(TAG, "onDeviceSearchFinish() called");
        boolean isSearchNearbyDevice = true;
        if (mSharedPreferences != null) {
            isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        }

        int size = 0;
        String deviceID = "";

        if (!isSearchNearbyDevice) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
        } else {
            if (!mActivity.isHasPermissionLocation()) {
                mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
            } else {
                mSearchStatus = SEARCH_STATUS_SEARCH_FAIL; // 搜索失败，未找到设备
            }
        }


        // A null list leaves size 0 and keeps the status chosen above. The single-device ID is
        // derived the same way as in onResume.
        if (mActivity.mSearchDeviceInfoList != null) {   //搜索到的设备
            size = mActivity.mSearchDeviceInfoList.size();
            if (mActivity.mSearchDeviceInfoList.size() > 0) {
                mSearchStatus = SEARCH_STATUS_SEARCH_SUCCESS;
                if (mActivity.mSearchDeviceInfoList.size() == 1) {   //只有一个设备时获取设备ID
                    NearbyDeviceInfo nearbyDeviceInfo = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo();
                    DeviceInfo deviceInfo = mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo();
                    if (nearbyDeviceInfo != null) {
                        int nParseDeviceID = GlobalDefines.parseDeviceIDFormAPName(nearbyDeviceInfo.getName());
                        if (nParseDeviceID > 0) {
                            deviceID = String.valueOf(nParseDeviceID);
                        }
                    } else if (deviceInfo != null) {
                        deviceID = String.valueOf(deviceInfo.getnDevID());
                    }
                }
            }
        }

        changeSearchView(mSearchStatus, size, deviceID);
    }

    /**
     * Redraws only when the status is not already SEARCHING, so repeated start callbacks do not
     * reset the banner. The size and ID are unused in the searching layout, so 0 and "" are
     * passed.
     */
    public void onNearbyDeviceSearchStart() {
        LogUtil.d(TAG, "onNearbyDeviceSearchStart() called");
        if (mSearchStatus != SEARCH_STATUS_SEARCHING) {
            mSearchStatus = SEARCH_STATUS_SEARCHING;
            changeSearchView(SEARCH_STATUS_SEARCHING, 0, "");
        }
    }


    /**
     * Adds the device by ID through DeviceManager with user "admin" and an empty password. A null
     * DeviceInfo stops at a failure toast before anything is stored.
     */
    private void addDeviceDirect(DeviceInfo deviceInfo) {
        LogUtil.d(TAG, "addDeviceDirect() called with: deviceInfo = [" + deviceInfo + "]");
        if (deviceInfo == null) {
            mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);  //添加失败！请检测基本配置是否正确。
            return;
        }

        final int nDeviceID = deviceInfo.getnDevID();
        // The ID is passed as its decimal string. The int result is compared with DeviceManager's
        // constants below, and any value other than success, invalid ID or already exists gets the
        // generic failure toast.
        final int addDeviceFromManuallyResult = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(nDeviceID), "admin", ""); //无密码添加设备到数据库
        if (addDeviceFromManuallyResult != DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS) {
            if (addDeviceFromManuallyResult == DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID) {  //无效的设备ID
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            } else if (addDeviceFromManuallyResult == DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST) { //设备已添加
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", nDeviceID);
                mActivity.startActivity(intent);     //跳转到主页
                mActivity.finish();
            } else {
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);  //添加失败！请检测基本配置是否正确。
            }
        } else {
            // On success, the nickname page is pushed with the ID, the same credentials used for
            // the add, and flags asking for a list refresh and marking the device as newly added.
            NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REFRESH_LIST", true);
            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", nDeviceID);
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
            fragment.setArguments(bundle);
            mActivity.addFragmentToBackStack(fragment);
        }
    }
}
