package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.fragments.AssistFragment;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.fragments.CloudStorageFragment;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.MeFragment;
import com.ralnoto.bjaf.fragments.NonsupportCloudServiceFragment;
import com.ralnoto.bjaf.fragments.SmartMiniatureFragment;
import com.ralnoto.bjaf.fragments.UCloudFragment;
import com.ralnoto.bjaf.fragments.VideoSquareFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding>{

    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;

    private NetworkChangeReceiver mNetworkChangeReceiver;
    private DeviceListFragment mDeviceListFragment;
    private CloudServiceFragment mCloudServiceFragment;
    private UCloudFragment mUCloudFragment;
    private CloudStorageFragment mCloudStorageFragment;
    private SmartMiniatureFragment mSmartMiniatureFragment;
    private NonsupportCloudServiceFragment mNonsupportCloudServiceFragment;
    private VideoSquareFragment mVideoSquareFragment;
    private AssistFragment mAssistFragment;
    private MeFragment mMeFragment;
    private boolean isSwitchCloudService;
    private int[] mTabIconSelectRes;
    private int[] mTabIconNormalRes;
    private SharedPreferences mSp;

    private int mCurrentIndex;

    /**
     * 改变状态栏文字颜色
     */
    private int option;
    private View decorView;
    /**
     * 是否是深色背景
     */
    public boolean isDarkMode;
    private boolean isDarkStatusBar;
    private WifiManager.MulticastLock multicastLock;

    private void updateListDataAndUI() {
        // While neither the device list is visible nor the first-load flag is set, this method
        // re-posts itself every 100 ms until one holds or the activity is finishing. If the
        // handler is null, the retry is silently dropped.
        if (mDeviceListFragment != null && mDeviceListFragment.isVisible() || sIsFirstLoadShareMsgOrAddShareDevice) {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = true");
            LogUtil.i("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> sIsFirstLoadShareMsgOrAddShareDevice = " + sIsFirstLoadShareMsgOrAddShareDevice);
            // This is reached while the flag is still true even if mDeviceListFragment is null,
            // because the || makes the null check apply only to the left side.
            mDeviceListFragment.updateListDataAndUI(false);
            if (sIsFirstLoadShareMsgOrAddShareDevice) {
                // The flag is cleared after the first pass, so later calls only go through when
                // the list fragment is visible. Since the flag is static, a new instance of this
                // activity does not reset it.
                sIsFirstLoadShareMsgOrAddShareDevice = false;
                // The online-state check is restarted only once, on the first pass, and only when
                // the device list is not empty.
                if (mDeviceListFragment != null && !DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.e("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> 重新开启在线状态查询");
                    mDeviceListFragment.reStartOnlineStateCheck();
                }
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUI_8");
        } else {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = false");
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        updateListDataAndUI();
                    }
                }, 100L);
            }
        }
    }

    /**
     * Any operate value other than "del" or "add" is ignored. The loading dialog and the network
     * request start only after the duplicate check below has passed.
     */
    private void shareHander(String operate, int user_id, String userUid) {
        if(!"del".equals(operate) && !"add".equals(operate)){ // 只允许del、add两个值
            return;
        }
        //查询设备是否已存在与设备列表
        if("add".equals(operate) && DeviceManager.getInstance().isValidDeviceID(userUid)){
            int deviceID = Integer.parseInt(userUid);
            if(DeviceManager.getInstance().isDeviceExistInList(deviceID)){
                showToast(getString(R.string.str_my_message_handle_failed_exist, userUid), Toast.LENGTH_SHORT);
                return;
            }
        }

        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 0");
        // Cancelling the dialog cancels the share request. Every failure path below tests
        // call.isCanceled() so that a request the user cancelled does not report a failure.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelHandleShareDevice();
            }
        });

        OkHttpUtil.handleShareDevice(operate, user_id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                if(!call.isCanceled()){
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // The body can be read only once, so it is copied into a string here before it
                    // is parsed.
                    String responseData = response.body() == null ? null : response.body().string();
                    if(responseData == null || call.isCanceled()){
                        if(!call.isCanceled()){
                            sendFailureMsg(-1);
                        }
                    }else {
                        LogUtil.i("HomePageActivity", "run: handleShareDevice -> onResponse -> responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success requires both result == 0 and error_code == 0. For example,
                            // result 0 with error_code 3 goes to the failure path and passes along
                            // code 3.
                            if(result == 0 && errorCode == 0){
                                // Message 10135 carries 10000 for success and 10001 for failure.
                                // The third argument is the server error code, or -1 for a
                                // network, parse or HTTP failure.
                                sendMsg(10135, 10000, errorCode);
                            }else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "run: shareHander -> onResponse -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    }
                }else{
                    if(!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10135, 10001, errorCode);
            }
        });
    }

    private void showNewsRedPot(boolean isShowRedPot){
        refreshTabRedPot();

        // Only the fragment currently on top of the container gets the red dot update. If
        // MeFragment is not on top, only the tab dot is refreshed here.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if(topFragment != null && topFragment instanceof MeFragment){
            MeFragment meFragment = (MeFragment) topFragment;
            meFragment.showRedPot(isShowRedPot);
        }
    }

    public boolean getRedPotShowStatus(){
        boolean isShowRedPot = false;
        if(binding != null &&
                binding.bottomTabBar != null){
            // The last tab is assumed to be the one carrying the red dot; initBottomTabBar adds
            // the Me tab last. This call needs at least one tab to exist and a custom view on that
            // tab.
            TabLayout.Tab tab = binding.bottomTabBar.getTabAt(binding.bottomTabBar.getTabCount() - 1);
            View view = tab.getCustomView();
            ImageView imgRedPot = view.findViewById(R.id.iv_red_pot);
            if(imgRedPot != null && imgRedPot.getVisibility() == View.VISIBLE){
                isShowRedPot = true;
            }
        }
        return isShowRedPot;
    }

    @Override
    protected void onDestroy() {
        multicastLock = null;
        // This call throws if the receiver was never registered, so it depends on registration
        // having happened earlier in the lifecycle.
        unregisterReceiver(mNetworkChangeReceiver);
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        LogUtil.i("ADTEST", "HomePageActivity onDestory");
        unsignWeChat();
        AgoraManager.releaseAgora();
        stopChcekDoorBellMsg();
        // The cleanup above runs before super.onDestroy(), while the activity is still in a valid
        // state.
        super.onDestroy();
    }

    public void initLightStatusBar(){
        // The light status bar flag makes the status bar icons dark, for use on light backgrounds.
        // initDarkStatusBar leaves this flag out.
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if(decorView == null){
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        isDarkStatusBar = false;
    }

    public void initDarkStatusBar(){
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if(decorView == null){
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        isDarkStatusBar = true;
    }

    /**
     * 初始化底部导航栏
     */
    private void initBottomTabBar() {
        // If no plaza switch has been saved, the default is 10.
        GlobalDefines.sPlaza = mSp.getInt("KEY_PLAZA_SWITCH", 10);

        GlobalDefines.sUCloudPlanInfoListJsonParse = null;

        binding.bottomTabBar.setSelectedTabIndicatorHeight(0);
        binding.bottomTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab switch clears the background flag that the base class keeps for checking
                // doorbell messages.
                isSwitchBackground = false; // 切换了Tab(切换了页面)，重置标志
                LogUtil.i("DoorBellMsgTAG", "HomepageActivity onTabSelected isSwitchBackground = " + isSwitchBackground);
                int position = tab.getPosition();
                // Position 1 is the cloud video tab. The tab order set in initBottomTabBar (device
                // list, cloud, Me) has to match the indices used in changeFragment.
                isSwitchCloudService = position == 1;
                LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onTabSelected = " + position + ", isSwitchCloudService = " + isSwitchCloudService);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                tvTabText.setTextColor(getResources().getColor(R.color.ColorBlue));
                ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                // The icon arrays are indexed by tab position, so each one needs at least as many
                // entries as there are tabs.
                ivTabIcon.setImageResource(mTabIconSelectRes[position]);
                LogUtil.i("LoadingTAG", "run: changerFragment 00");
                // Any pending delayed switch to the cloud service page is stopped first, so it
                // cannot override the tab the user just selected.
                stopChangeFragmentAfterGetUserCloudServiceType();
                changeFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.i("xdt_test_20210918_3","onTabUnselected = " + position);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                tvTabText.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                ivTabIcon.setImageResource(mTabIconNormalRes[position]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3","onTabReselected = " + tab.getPosition());
            }
        });

        View tabDeviceView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView deviceIvTabIcon = tabDeviceView.findViewById(R.id.iv_tab_icon);
        deviceIvTabIcon.setImageResource(R.drawable.nav_btn_devicelist_sel);
        TextView deviceTvTabText = tabDeviceView.findViewById(R.id.tv_tab_text);
        deviceTvTabText.setText(R.string.str_device_list);
        tabDeviceView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);
        View tabUcloudView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);

        ImageView mallIvTabIcon = tabUcloudView.findViewById(R.id.iv_tab_icon);
        mallIvTabIcon.setImageResource(R.drawable.nav_btn_ucloud_nor);
        TextView mallTvTabText = tabUcloudView.findViewById(R.id.tv_tab_text);

        mallTvTabText.setText(R.string.cloud_video);
        tabUcloudView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);
        // The badge text on the cloud tab is shown only when the app is not in mode 0 and the mark
        // text is not empty.
        if(GlobalDefines.sAPPMode != 0 && !GlobalDefines.mark.equals("")){
            TextView markText = tabUcloudView.findViewById(R.id.tv_mark);
            markText.setVisibility(View.VISIBLE);
            markText.setText(GlobalDefines.mark);
        }

        View tabMeView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);

        ImageView meIvTabIcon = tabMeView.findViewById(R.id.iv_tab_icon);

        meIvTabIcon.setImageResource(R.drawable.nav_btn_my_nor);
        TextView meTvTabText = tabMeView.findViewById(R.id.tv_tab_text);
        meTvTabText.setText(R.string.str_me);
        tabMeView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The "new" label on the Me tab is shown only when the guide overlay is not already
        // visible.
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)
                && binding.llGuideLayout.getVisibility() != View.VISIBLE){
            tabMeView.findViewById(R.id.tv_new).setVisibility(View.VISIBLE);
        }

        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabDeviceView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabUcloudView));

        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabMeView));
    }

    /**
     * 显示对应的 fragment
     *
     * @param index 选择对应的tab
     */
    public void changeFragment(int index) {
        // Each case commits its own transaction. Case 1 commits it only inside
        // showCloudServiceFragment, so if that method is not called, the hide operations from
        // hideAllFragment are never committed.
        mCurrentIndex = index;
        LogUtil.e("HomePageActivity", "changeFragment index = " + index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment(transaction);
        switch (index) {
            case 0:
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = DeviceListFragment.newInstance();
                    transaction.add(R.id.fl_container, mDeviceListFragment);
                } else {
                    transaction.show(mDeviceListFragment);
                }
                // commitAllowingStateLoss is used so that a switch after onSaveInstanceState does
                // not throw; the trade-off is that the change may be lost on restore.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                int userCloudServiceType = GlobalDefines.sUserCloudServiceType;
                if(GlobalDefines.sAPPMode == 1){
                    LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 01");
                    // In mode 1 the service type is requested before the page is shown.
                    getUserCloudServiceType(userCloudServiceType);
                }
                // The page is shown right away in mode 0, or when a type is already known; -1
                // means the type is still unknown. Otherwise the fragment is not shown at this
                // point.
                if((GlobalDefines.sAPPMode == 0 || userCloudServiceType != -1)){
                    LogUtil.e("HomePageActivity", "showCloudServiceFragment 02");
                    showCloudServiceFragment(transaction, GlobalDefines.sUserCloudServiceType, GlobalDefines.sUserCloudServiceTimeType, false);
                }
                break;
            case 2:
                if (mMeFragment == null) {
                    mMeFragment = MeFragment.newInstance();
                    transaction.add(R.id.fl_container, mMeFragment);
                } else {
                    transaction.show(mMeFragment);
                }
                transaction.commitAllowingStateLoss();

                initDarkStatusBar();
                break;
            // Index -1 is used when the service list request failed. It shows the cloud page with
            // the placeholder types 10 and 10.
            case -1:
                LogUtil.e("HomePageActivity", "showCloudServiceFragment 01");
                showCloudServiceFragment(transaction, 10, 10, true);
                break;
        }
    }

    /**
     * 隐藏所有的 fragment
     *
     * @param transaction 事务
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Every fragment that has been created is hidden, so exactly one ends up visible after the
        // show or add that follows.
        if (mDeviceListFragment != null) {
            transaction.hide(mDeviceListFragment);
        }
        if (mCloudServiceFragment != null) {
            transaction.hide(mCloudServiceFragment);
        }
        if (mUCloudFragment != null) {
            transaction.hide(mUCloudFragment);
        }
        if (mCloudStorageFragment != null) {
            transaction.hide(mCloudStorageFragment);
        }
        if (mSmartMiniatureFragment != null) {
            transaction.hide(mSmartMiniatureFragment);
        }
        if (mNonsupportCloudServiceFragment != null) {
            transaction.hide(mNonsupportCloudServiceFragment);
        }
        if (mVideoSquareFragment != null) {
            transaction.hide(mVideoSquareFragment);
        }
        if (mAssistFragment != null) {
            transaction.hide(mAssistFragment);
        }
        if (mMeFragment != null) {
            transaction.hide(mMeFragment);
        }
    }

    /**
     * 显示云服务页
     * @param transaction 事务
     * @param serviceType 云服务类型（仅记录日志）
     * @param timeType 云服务时长类型（仅记录日志）
     * @param isServiceListRequesFailed 云服务列表请求是否失败（仅记录日志）
     */
    private void showCloudServiceFragment(FragmentTransaction transaction, int serviceType, int timeType, boolean isServiceListRequesFailed) {
        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: transaction = [" + transaction + "], showType = [" + serviceType + "], timeType = [" + timeType + "], isNetFailed = [" + isServiceListRequesFailed + "]");
        if (mUCloudFragment == null) {
            // The fragment is created only once and then reused by show(), so it keeps its state
            // across tab switches.
            mUCloudFragment = UCloudFragment.newInstance(true);
            transaction.add(R.id.fl_container, mUCloudFragment);
        } else {
            transaction.show(mUCloudFragment);
        }
        transaction.commitAllowingStateLoss();
        // The status bar style follows isDarkMode, which is a public field that other code can
        // set.
        if (isDarkMode) {
            initDarkStatusBar();
        } else {
            initLightStatusBar();
        }
    }

    /**
     * The database is initialised before the device manager.
     */
    private void initManagers(){
        //初始化数据库管理器
        DatabaseManager.InitDataBase(getApplicationContext());
        //初始化设备管理器
        DeviceManager.initialize();
    }

    private void initPushClient() {
        PushManager.getInstance().initPush(this, PushManager.isRecvMsg);
    }

}
