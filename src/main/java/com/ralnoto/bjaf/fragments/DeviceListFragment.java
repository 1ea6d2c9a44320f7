/*
 * Shows the user's devices as a tabbed pager, one DeviceListItemFragment page per device group,
 * and keeps the shared device list in DeviceManager in step with the local database, the local
 * network and the server. Background threads and timers do not touch views; they post Message
 * objects to handleMessage, which updates the data and passes row or page refreshes to
 * notifyDeviceListData. These workers refresh IPs over the LAN, poll online state, poll low-power
 * state, repeat the server list fetch and run a ping check. Each worker is tied to an int
 * generation counter on the fragment, and every start or stop bumps that counter, so older workers
 * see a mismatch and quit or drop their result. Lifecycle callbacks start the workers when the
 * fragment is shown and the list is non-empty, and stop them on hide and in onStop.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.AdWebActivity;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.activities.BatchDeleteDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.DeviceListSearchActivity;
import com.ralnoto.bjaf.activities.GroupManagementActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.MessageCenterActivity;
import com.ralnoto.bjaf.activities.UCloudExchangeActivity2;
import com.ralnoto.bjaf.activities.UserAccountSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentDeviceListBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.ServiceDeviceInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PCLoginQRCodeDialog;
import com.ralnoto.bjaf.json.UserDeivceListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.ui.ImageAdDialog;
import com.ralnoto.bjaf.ui.LanAddDeviceDialog;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.bjaf.widgets.DeviceListMoreDialog;
import com.ralnoto.bjaf.widgets.GroupManagerDialog;
import com.ralnoto.bjaf.widgets.RefreshLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.PingNetworkAvailable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Tab pages, the group list and the tab strip are three lists aligned by index. Most methods below
 * address a page by the selected tab position and rely on that alignment holding after every group
 * refresh.
 */
public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    /**
     * Static, so the selection is shared with any code that calls getSelectedGroupID.
     * refreshCurrentGroupData treats -1 and 0 as "show every device" and any other value as a
     * group ID to filter by.
     */
    public static int mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
    /**
     * Generation counter for IPUpdateThread. Each thread records the value it was started with and
     * keeps looping only while the two still match, so incrementing this field is how a running
     * thread is told to stop.
     */
    public int mIpUpdateId;
    /**
     * Same generation scheme for OnLineStateCheckHelper. startOnlineStateCheck and
     * stopOnlineStateCheck both increment it, which ends the loop of any older helper at its next
     * check.
     */
    public int mOnlineStateCheckId;
    /**
     * The most recently started helper. Earlier helpers are not joined; they end on their own once
     * the counter has moved on.
     */
    public OnLineStateCheckHelper mOnLineStateCheckHelper;
    private static final String ADTAG = "NATIVE_AD_TEST";
    private static final String KEY_IP_UPDATE_LIST = "KEY_IP_UPDATE_LIST";
    private static final String TAG = "DeviceListFragment";
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private HomePageActivity mHomePageActivity;
    private ArrayList<ImageView> mViewpageIndicatorList = null;

    /**
     * Generation counter for LAN searches. LanSearchThread posts its result only if this still
     * equals the ID it was created with, so cancelling the loading dialog or calling stopLanSearch
     * discards a search that is still running.
     */
    private int mLanSearchID;

    // 只存储当前全部设备中搜索ip成功以及还未处理状态的设备
    private final List<DeviceInfoWithAlarmMessage> mSaveUpdateList = new ArrayList<>();

    /**
     * Devices of the selected group, in DeviceManager order. setmCurrentGroupDeviceListData
     * replaces it with a list reported by a page, and refreshCurrentGroupData clears and refills
     * it. It is volatile so a list assigned on one thread is seen by readers on another.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    /**
     * Groups in tab order. Index i here, page i in mGroupItemFragmentList and tab i in tlGroup all
     * describe the same group.
     */
    private List<DeviceGroupInfo> mDeviceGroupList = null;
    /**
     * Pages in tab order. GroupViewPagerAdapter holds this same list object, so adding or removing
     * entries here changes what the adapter reports after notifyDataSetChanged.
     */
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    private GroupViewPagerAdapter mGroupViewPagerAdapter = null;
    /**
     * Read by OnLineStateCheckHelper and IPUpdateThread on their own threads. While it is true,
     * they pause or hold back their updates so periodic results are not mixed with a manual LAN
     * search.
     */
    public boolean mIsLanSearching = false;
    private boolean isInit = false;
    private boolean isError = false;

    // 判断是否需要重新获取用户设备列表
    private boolean isGetUserDeviceListFinish;

    // GetUserDeviceListThread 线程控制
    private int mGetUserDeviceListThreadID = 0;
    // 检查是否有网络
    private int mCheckNetWorkAvailableThreadID = 0;
    /**
     * Callback for the latest ping check; handleMessage calls compareTo with true when the ping
     * exited with status 0. Only one callback is kept, so a newer checkNetWorkAvailable call
     * replaces one that is still waiting.
     */
    private Comparable<Boolean> mCheckNetWorkAvailableCallback;
    // 一些杂七杂八的弹窗
    private DeviceListMoreDialog mDeviceListMoreDialog = null;
    private IPUpdateThread mIPUpdateThread;
    // 定时器用来处理与服务器同步，重新获取用户设备列表信息
    private Timer mCheckGetUserDeviceListTimer;
    /**
     * Created by the first startOnlineStateCheck and reused afterwards, so its last-run timestamp
     * and any interval set by the server survive a stop and restart.
     */
    private LowPowerDeviceStateCheckHelper mLowPowerDeviceStateCheckHelper;

    private LanAddDeviceDialog lanAddDeviceDialog = null;
    // 获取到用户设备列表的重试次数
    private int reGetUserDeviceListCount = 3;
    /**
     * Cancelled by the four-second watchdog in startCheckGetUserDeviceListTimer when it is set.
     */
    private Call mGetUseListCall = null;
    /**
     * Last ViewPager scroll state. notifyDeviceListData and updateAlarmMessageRedDot do nothing
     * while it equals SCROLL_STATE_DRAGGING.
     */
    private int mCurrentScrollState = 0;
    /**
     * Set from outside through setCurrentOnTop. Pull-to-refresh is enabled only when this is true
     * and the app bar is fully expanded.
     */
    private boolean isCurrentOnTop = true;
    /**
     * Collapse fraction of the app bar, from 0 when expanded to 1 when collapsed, written by the
     * offset listener in initRefreshLayout.
     */
    private float percentage;
    /**
     * Mirrors !hidden from onHiddenChanged; onResume runs its reload only while this is true.
     */
    private boolean isVisible = true;
    public boolean isScrollToTop = false;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private ImageAdDialog imageAdDialog = null;
    /**
     * Generation counter for BindDeviceListToServiceThread. The next field does the same for
     * UpdateDeviceThread. Replies from a thread whose ID no longer matches are dropped.
     */
    private int mBindDeviceListToServiceThreadID = 0;
    private int mUpdateDeviceThreadID = 0;

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a HomePageActivity, or this cast throws ClassCastException. Nearly
        // every method below calls into this reference.
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised here, cleared in onPause and when the fragment is hidden, and raised again in
        // onResume and when it is shown.
        HomePageActivity.isShowFullScreenCall = true;
    }

    @Override
    protected int[] bindClickId() {
        // Each of these views forwards its clicks to onClicked.
        return new int[]{R.id.cl_bottom_ucloud_ad, R.id.iv_search_device, R.id.iv_add_device, R.id.iv_message, R.id.tv_add_device, R.id.iv_close, R.id.ll_group_manager, R.id.iv_scroll_to_top};
    }

    @Override
    protected void onClicked(View v) {
        // Drops clicks that CanClickUtil rejects within its 800 ms window, so a quick double tap
        // cannot open the same screen twice.
        if (!CanClickUtil.isCanClick(800)) {
            LogUtil.e(TAG, "run: onClicked return");
            return;
        }
        switch (v.getId()) {
            case R.id.cl_bottom_ucloud_ad:
                // Records where the cloud-service page was entered from: 3 when sBannerType is 1,
                // otherwise 2. The second bottom tab, index 1, is then selected.
                GlobalDefines.sFromEnter = GlobalDefines.sBannerType == 1 ? 3 : 2;
                LogUtil.i("CloudClicked", "点击云服务底部云服务广告 sFromEnter = " + GlobalDefines.sFromEnter);
                mHomePageActivity.getBottomTabBar().getTabAt(1).select();
                break;
            case R.id.iv_search_device:
                DeviceListSearchActivity.actionStart(mHomePageActivity);
                break;
            case R.id.iv_add_device:
            case R.id.tv_add_device:
                // Both add buttons go through the login check. It either sends the user to log in
                // or opens the QR scanner through the camera-permission path.
                checkAccountLoginStatus();
                break;
            case R.id.iv_message:
                GlobalDefines.setIsShowTips(false);
                MessageCenterActivity.actionStart(mHomePageActivity);
                break;
            case R.id.ll_group_manager:
                // 分组管理弹起按钮
                showGroupManagerDialog();
                break;
            case R.id.iv_scroll_to_top:
                scrollItemToTop();
                break;
            case R.id.iv_close:
                showBottonUclocdAd(false, 0);
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // Runs once per view creation, in this order. Preferences and pull-to-refresh are set up
        // first, then devices and groups are loaded from the database. Unsynchronised devices are
        // uploaded when in sAPPMode 1 and no sync is running, then the background workers start if
        // any device exists.
        mHomePageActivity.isSystemSwitch = false;
        LogUtil.e(ADTAG, "initViews " +
                "GlobalConfiguration.isOversea = " + GlobalConfiguration.isOversea + "\n" +
                "GlobalDefines.sThirdBannerAD = " + GlobalDefines.sThirdBannerAD);
        initSP();
        initRefreshLayout();
        loadListData();
        if (GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
            SynchronizeDeviceFormLocalData();
        }
        setRightTopRedDot();
        // The workers need devices to poll, so they start only when DeviceManager holds at least
        // one. showAppropriateView starts them later, when the first device appears.
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            startIpUpdate();
            startOnlineStateCheck();
            checkLowPowerDeviceEqTable();
            syncLowPowerDeviceEqBySP();
        }
        initIntegralEntrance();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        // Hiding stops every polling worker and the LAN search. Showing restarts IP refresh and
        // online checks when devices exist, and then handles the pending flags below.
        isVisible = !hidden;
        if (hidden) {
            stopLanSearch();
            stopIpUpdate();
            stopOnlineStateCheck();
            showBottonUclocdAd(false, 0);
            HomePageActivity.isShowFullScreenCall = false;
        } else {
            if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                startIpUpdate();
                startOnlineStateCheck();
            } else {
                LogUtil.e(TAG, "run: onHiddenChanged -> 设备列表没设备");
            }
            // The batch-delete screen sets this flag, and it is cleared before use so the reload
            // runs once. In sAPPMode 0 the list is reloaded from the database here. An empty
            // result re-expands the app bar without animation.
            if (BatchDeleteDeviceActivity.isHaveDeleteDevice) {
                BatchDeleteDeviceActivity.isHaveDeleteDevice = false;
                if (GlobalDefines.sAPPMode == 0) {
                    updateListDataAndUI(false);
                }
                if (DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.d(TAG, "onHiddenChanged: isCurrentOnTop=" + isCurrentOnTop);
                    if (binding != null) {
                        binding.appBarLayout.setExpanded(true, false);
                    }
                }
            }
            // A share accepted from the message screen needs a fresh server list. The flag is
            // cleared first so the fetch is requested only once.
            if (GlobalDefines.sIsDealWithShareDeviceFormMyMessage) {
                GlobalDefines.sIsDealWithShareDeviceFormMyMessage = false;
                startGetUserDeviceListThread(isVisible());
            }
            HomePageActivity.isShowFullScreenCall = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i(TAG, "run: onViewCreated");
    }

    private void initSP() {
        // The preferences object and its editor are created lazily and kept for the fragment's
        // life.
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(mHomePageActivity);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private void initDeviceData() {
        // Loads devices into DeviceManager and starts one latest-alarm request per device, then
        // resets the current-group list that initGroupList fills.
        DeviceManager.getInstance().loadAllDevicesFromDB();
        loadLatestMessage();
        mCurrentGroupDeviceListData = new ArrayList<>();
    }

    public void initGroupList() {
        LogUtil.e(TAG, "initGroupList");
        // Resets to the default group and reloads the group list from the database before
        // initGroupData reads it through HomePageActivity.getmDeviceGroupList.
        mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
        binding.tvCurrentGroupName.setText(mHomePageActivity.getResources().getString(R.string.all_device));
        mHomePageActivity.getGroupListFromDB();
        // Listeners are attached before initGroupData adds tabs, so any tab selection made while
        // the strip is built also updates the selected group and title.
        setListeners();
        initGroupData(HomePageActivity.getmDeviceGroupList());
        mGroupViewPagerAdapter = new GroupViewPagerAdapter(getChildFragmentManager(), mGroupItemFragmentList);
        binding.vpDeviceList.setAdapter(mGroupViewPagerAdapter);
        // Keeps up to 52 pages on each side of the current one alive, so group pages stay attached
        // and notifyDeviceListData can update pages that are not on screen.
        binding.vpDeviceList.setOffscreenPageLimit(52);
        LogUtil.i("LOADTEST", "run 00");
        // Builds the current-group list and shows either the pager or the empty layout.
        refreshDeviceListData(false);
        if (GlobalDefines.sAPPMode == 1) {
            // In sAPPMode 1 the activity also requests the server's group list.
            mHomePageActivity.getGroupListFromServer();
        }
    }

    private void setListeners() {
        if (binding == null) {
            return;
        }
        // Extending TabLayoutOnPageChangeListener keeps the tab indicator following the pager. The
        // override only records the scroll state, which defers list notifications while the user
        // drags.
        binding.vpDeviceList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tlGroup) {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mCurrentScrollState = state;
                LogUtil.i(TAG, "run: onPageScrollStateChanged -> mCurrentScrollState = " + mCurrentScrollState);
            }
        });
        // Extending ViewPagerOnTabSelectedListener moves the pager to the chosen tab. The override
        // also restyles the tab, stores its group ID and title, and refreshes that page. It shows
        // the scroll-to-top button when that page is not at its top.
        binding.tlGroup.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.vpDeviceList) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                changeViewStyle(tab.getCustomView(), true);
                int pos = tab.getPosition();
                LogUtil.i(TAG, "run: onTabSelected -> position = " + pos);
                // The tab position is used as an index into both mDeviceGroupList and
                // mGroupItemFragmentList, so each list is bounds-checked before use.
                if (mDeviceGroupList != null && pos < mDeviceGroupList.size()) {
                    setSelectedGroupID(mDeviceGroupList.get(pos).getGroupId());
                    binding.tvCurrentGroupName.setText(mDeviceGroupList.get(pos).getGroupName());
                    DeviceListFragment.this.notifyDeviceListData(1, pos, null);
                    if (mGroupItemFragmentList != null && pos >= 0 && pos < mGroupItemFragmentList.size()) {
                        boolean isOnTop = mGroupItemFragmentList.get(pos).isOnTop();
                        LogUtil.i(TAG, "run: onTabSelected -> isOnTop = " + isOnTop);
                        showScrollToTopView(!isOnTop);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                changeViewStyle(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    public void refreshGroupList(List<DeviceGroupInfo> groupInfos) {
        LogUtil.i(TAG, "run: refreshGroupList");
        // Merges the new groups into the existing pages. After a group was added it moves to the
        // last page and clears isAddGroup; otherwise it goes back to the first page.
        initGroupData(groupInfos);
        if (mGroupViewPagerAdapter != null) {
            mGroupViewPagerAdapter.notifyDataSetChanged();
            if (HomePageActivity.isAddGroup) {
                // With three groups after an add, currItem is 3 - 1 = 2, the page that was just
                // appended.
                int currItem = mDeviceGroupList == null ? 0 : mDeviceGroupList.size() - 1;
                binding.vpDeviceList.setCurrentItem(currItem);
                HomePageActivity.isAddGroup = false;
            } else {
                binding.vpDeviceList.setCurrentItem(0);
            }
        }
    }

    /**
     * Synchronized because group refreshes can arrive from more than one path. It changes the two
     * parallel lists and the tab strip together. The first call builds everything from
     * groupListData. Later calls match by group ID: existing pages are kept and retitled when
     * isModify is set, new IDs are appended, and IDs that disappeared are removed.
     */
    private synchronized void initGroupData(List<DeviceGroupInfo> groupListData) {
        LogUtil.i("sortGroupTEST", "groupListData size = " + groupListData.size());
        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }
        if (mGroupItemFragmentList == null) {
            mGroupItemFragmentList = new ArrayList<>();
        }
        if (binding != null) {
            // Swiping between pages is turned off. Pages change only through tabs,
            // changeDeviceGroup and setCurrentItem.
            binding.vpDeviceList.setCanSlide(false);
        }
        // Index of the tab to style as selected: the last incoming group after an add, otherwise
        // the first. With isAddGroup and four groups, pos is 3.
        int pos = HomePageActivity.isAddGroup ? groupListData.size() - 1 : 0;
        // Both lists empty means a first build. The tabs are cleared, and one page and one tab are
        // created per group, in incoming order.
        if (mDeviceGroupList.size() == 0 && mGroupItemFragmentList.size() == 0) {
            LogUtil.e("sortGroupTEST", "没有任何分组碎片");
            binding.tlGroup.removeAllTabs();
            mDeviceGroupList.addAll(groupListData);
            for (int i = 0; i < mDeviceGroupList.size(); i++) {
                int groupID = mDeviceGroupList.get(i).getGroupId();
                String groupName = mDeviceGroupList.get(i).getGroupName();
                LogUtil.e("sortGroupTEST", "添加分组 groupName：" + groupName + ", groupID = " + groupID);
                mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, groupID));
                binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupName, i == pos)));
            }
        } else {
            // Incremental pass. Null entries are skipped, and each incoming group is matched to an
            // existing page by group ID.
            for (int i = 0; i < groupListData.size(); i++) {
                if (groupListData.get(i) != null) {

                    int newGroupID = groupListData.get(i).getGroupId();
                    String newGroupName = groupListData.get(i).getGroupName();
                    LogUtil.i("sortGroupTEST", "(ADD) groupID = " + newGroupID + ", groupName: " + newGroupName);
                    boolean isGroupExist = false;
                    for (int j = 0; j < mGroupItemFragmentList.size(); j++) {
                        int fragmentGroupID = mGroupItemFragmentList.get(j).getFragmentGroupID();
                        LogUtil.i("sortGroupTEST", "(ADD) fragmentGroupID = " + fragmentGroupID + ", groupID = " + newGroupID);
                        if (newGroupID == fragmentGroupID) {
                            isGroupExist = true;

                            LogUtil.i("sortGroupTEST", "(ADD) 已存在分组 groupID = " + newGroupID + ", groupName = " + newGroupName);
                            // A modified group replaces its entry at index j, and its tab is
                            // recreated at that same index. isModify is cleared so the same object
                            // is not reprocessed on the next refresh.
                            if (groupListData.get(i).isModify()) {
                                groupListData.get(i).setModify(false);
                                mDeviceGroupList.remove(j);
                                mDeviceGroupList.add(j, groupListData.get(i));
                                binding.tlGroup.removeTabAt(j);
                                binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(newGroupName, i == pos)), j);
                            }
                            break;
                        }
                    }

                    // Unknown ID: a page, a group entry and a tab are appended together. When a
                    // group was just added, that group becomes the selected one.
                    if (!isGroupExist) {
                        if (HomePageActivity.isAddGroup) {
                            mSelectedGroupID = newGroupID;
                        }

                        LogUtil.e("sortGroupTEST", "(ADD) 不存在，需添加 groupID = " + newGroupID + ", groupName: " + newGroupName);
                        mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, newGroupID));
                        mDeviceGroupList.add(groupListData.get(i));
                        binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(newGroupName, i == pos)));
                    }
                }
            }
            // Removal runs backwards so removing index j does not shift entries still to be
            // checked. For example, pages for groups [0, 5, 7] checked against incoming [0, 7]
            // remove index 1 only.
            for (int j = mGroupItemFragmentList.size() - 1; j >= 0; j--) {
                int fragmentGroupID = mGroupItemFragmentList.get(j).getFragmentGroupID();
                LogUtil.i("sortGroupTEST", "(DEL) fragmentGroupID = " + fragmentGroupID);
                boolean isGroupExist = false;
                for (int i = 0; i < groupListData.size(); i++) {
                    int newGroupID = groupListData.get(i).getGroupId();
                    LogUtil.i("sortGroupTEST", "(DEL) groupID = " + newGroupID + ", groupName: " + groupListData.get(i).getGroupName());
                    if (newGroupID == fragmentGroupID) {
                        isGroupExist = true;
                        LogUtil.i("sortGroupTEST", "(DEL) 已存在分组 groupID = " + newGroupID);
                        break;
                    }
                }

                if (!isGroupExist) {
                    LogUtil.e("sortGroupTEST", "(DEL) 不存在，需删除的分组 groupID = " + fragmentGroupID);
                    if (mGroupViewPagerAdapter != null) {
                        mGroupViewPagerAdapter.notifyDataSetChanged();
                    }
                    // After a deletion the pager returns to page 0 when
                    // HomePageActivity.isDeleteGroup is set, and that flag is cleared.
                    if (HomePageActivity.isDeleteGroup) {
                        binding.vpDeviceList.setCurrentItem(0);
                        HomePageActivity.isDeleteGroup = false;
                    }
                    // The three parallel entries are removed at the same index so they stay
                    // aligned.
                    mGroupItemFragmentList.remove(j);
                    mDeviceGroupList.remove(j);
                    binding.tlGroup.removeTabAt(j);
                }
            }
        }
    }

    /**
     * Builds a tab view from item_tablayout_view, with the selected or unselected colour and
     * fake-bold text. changeViewStyle below applies the same two styles to a tab view that already
     * exists.
     */
    private View getCustomizedView(String tabName, boolean isSelectedTab) {
        View view = LayoutInflater.from(mHomePageActivity).inflate(R.layout.item_tablayout_view, null);
        TextView tabTextView = (TextView) view.findViewById(R.id.tv_tab_text);
        tabTextView.setText(tabName);
        if (isSelectedTab) {
            tabTextView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
            tabTextView.getPaint().setFakeBoldText(true); // false for disable bold.
        } else {
            tabTextView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
            tabTextView.getPaint().setFakeBoldText(false); // false for disable bold.
        }
        return view;
    }


    private void changeViewStyle(View customView, boolean isSelectedTab) {
        if (customView != null) {
            TextView tabTextView = (TextView) customView.findViewById(R.id.tv_tab_text);
            if (isSelectedTab) {
                tabTextView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
                tabTextView.getPaint().setFakeBoldText(true); // false for disable bold.
            } else {
                tabTextView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
                tabTextView.getPaint().setFakeBoldText(false); // false for disable bold.
            }
        }
    }
    /* 下拉刷新 */

    private void initRefreshLayout() {
        binding.refreshLayout.setMoveDownOffset(25);
        binding.refreshLayout.setRefreshHeader(LayoutInflater.from(mHomePageActivity).inflate(R.layout.headerview, null));
        //添加刷新监听
        if (binding.refreshLayout != null) {
            // Pull-to-refresh runs a LAN search only on Wi-Fi. Without Wi-Fi the gesture is
            // completed at once and no local search is attempted.
            binding.refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(View view) {
                    boolean isWifiConnected = Functions.isWifiConnected(mHomePageActivity);
                    // 需要判断是否有WiFi连接才能进行局域网搜索操作
                    LogUtil.i(TAG, "onRefresh isWifiConnected " + isWifiConnected);
                    if (isWifiConnected) {
                        ((TextView) view.findViewById(R.id.tv_state)).setText(R.string.str_list_loadmoring_2);
                        view.findViewById(R.id.iv_top).setVisibility(View.GONE);
                        view.findViewById(R.id.lv_top).setVisibility(View.VISIBLE);
                        startLanSearch();
                    } else {
                        binding.refreshLayout.refreshComplete();
                    }
                }

                @Override
                public void onPull(View view) {
                    LogUtil.i(TAG, "onPull");
                    ((TextView) view.findViewById(R.id.tv_state)).setText(R.string.str_list_refresh_release_2);
                    view.findViewById(R.id.iv_top).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.lv_top).setVisibility(View.GONE);
                }

                @Override
                public void onComplete(View view) {
                    LogUtil.i(TAG, "onComplete");
                    // Completing a refresh also dismisses the loading dialog that startLanSearch
                    // showed.
                    mHomePageActivity.dismissLoadingDialog();
                }
            });
        }
        //视差效果和title的显示隐藏
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percentage is the collapse fraction; a scroll range of 300 px and an offset of
                // -150 give 0.5. Pull-to-refresh and the dark status bar apply only at 0 while the
                // list is at its top.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                //滑动的百分比
                percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
                LogUtil.i(TAG, "percentage = " + percentage + ", isCurrentOnTop = " + isCurrentOnTop);
                if (percentage == 0 && isCurrentOnTop) {
                    binding.refreshLayout.setEnabled(true);
                    mHomePageActivity.initDarkStatusBar();
                } else {
                    binding.refreshLayout.setEnabled(false);
                    if (!mHomePageActivity.isDarkMode){
                        mHomePageActivity.initLightStatusBar();
                    }
                }
                // From API 21 the header fades. The collapsing toolbar and the group icon get
                // alpha 1 - percentage. The app bar background becomes black in dark mode or white
                // otherwise, with alpha percentage × 255, so 0.5 gives 127.
                if (Build.VERSION.SDK_INT >= 21) {
                    int color = BaseActivity.getDarkModeStatus(mHomePageActivity) ? 0 : 255;
                    int colorAlpha = (int) (percentage * 255);
                    binding.collapsingToolbarLayout.setAlpha(1.0f - percentage);
                    binding.appBarLayout.setBackgroundColor(Color.argb(colorAlpha, color, color, color));
                    binding.ivGroupManagement.setAlpha(1.0f - percentage);
                }
            }
        });
    }

    /**
     * Database devices must be loaded before initGroupList, which filters them by group.
     */
    private void loadListData() {
        initDeviceData();
        initGroupList();
    }

    /**
     * isChangedGroup forces the default group and selects its tab. Otherwise a selected group that
     * no longer exists in HomePageActivity's list falls back to the default. The current-group
     * list is then rebuilt, and the view switches between the pager and the empty layout.
     */
    public void refreshDeviceListData(boolean isChangedGroup) {
        LogUtil.e(TAG, "run: refreshDeviceListData -> isReset = " + isChangedGroup + ", mSelectedGroupID = " + mSelectedGroupID);
        if (isChangedGroup) {
            setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            // The selected group ID, just reset to the default, is used directly as the tab index
            // here.
            binding.tlGroup.getTabAt(mSelectedGroupID).select();
        }
        if (mSelectedGroupID != DeviceGroupInfo.GROUP_ID_DEFAULT) {
            boolean isHaveThisGroup = false;
            List<DeviceGroupInfo> groupInfoList = new ArrayList<>();
            // Works on a copy so a concurrent change to the activity's group list does not disturb
            // the loop.
            groupInfoList.addAll(HomePageActivity.getmDeviceGroupList());
            for (int i = 0; i < groupInfoList.size(); i++) {
                if (mSelectedGroupID == groupInfoList.get(i).getGroupId()) {
                    isHaveThisGroup = true;
                    break;
                }
            }
            LogUtil.i(TAG, "run: refreshDeviceListData -> isHaveThisGroup = " + isHaveThisGroup);
            if (!isHaveThisGroup) {
                setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            }
        }
        refreshCurrentGroupData();
        showAppropriateView();
    }

    /**
     * Keeps every device when the selected ID is -1 or 0, otherwise only devices with that group
     * ID, then hands the result to DeviceManager. For example, devices 11, 12 and 13 in groups 2,
     * 3 and 2 with group 2 selected leave 11 and 13.
     */
    private void refreshCurrentGroupData() {
        if (mCurrentGroupDeviceListData == null) {
            mCurrentGroupDeviceListData = new ArrayList<>();
        } else {
            mCurrentGroupDeviceListData.clear();
        }
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            // A null list returns before setGroupDeviceInfo, so the cleared list is not passed on.
            if (deviceList == null) {
                return;
            }
            for (int i = 0; i < deviceList.size(); i++) {
                LogUtil.i(TAG, "run: refreshDeviceListData -> deviceId = " + deviceList.get(i).getnDevID() + ", groupId = " + deviceList.get(i).getnGroupId() +
                        ", deviceModel = " + deviceList.get(i).getDeviceModel());
                if (mSelectedGroupID == -1 || mSelectedGroupID == 0 ||
                        deviceList.get(i).getnGroupId() == mSelectedGroupID) {
                    mCurrentGroupDeviceListData.add(deviceList.get(i));
                }
            }
        }
        DeviceManager.getInstance().setGroupDeviceInfo(mCurrentGroupDeviceListData);

    }

    public List<DeviceInfoWithAlarmMessage> getmCurrentGroupDeviceListData() {
        return mCurrentGroupDeviceListData;
    }

    /**
     * A page reports its list together with its group ID. The list is adopted only when that group
     * is the selected one, so a page in the background cannot overwrite the visible group's data.
     */
    public void setmCurrentGroupDeviceListData(List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData, int groupID) {
        LogUtil.e(TAG, "run: setmCurrentGroupDeviceListData -> size: " + mCurrentGroupDeviceListData.size());
        if (mSelectedGroupID == groupID) {
            this.mCurrentGroupDeviceListData = mCurrentGroupDeviceListData;
            DeviceManager.getInstance().setGroupDeviceInfo(this.mCurrentGroupDeviceListData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "run: deviceListFragment -> onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: deviceListFragment -> onResume -> isVisiable = " + isVisible);
        // The reload in doInOnResume runs only while the fragment is not hidden.
        if (isVisible) {
            HomePageActivity.isShowFullScreenCall = true;
            doInOnResume();
        }
    }

    /**
     * Reloads devices from the database and refreshes the selected page. It then starts a server
     * fetch when one is needed and shows any stored message dialog.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: devicelist -> doInOnResume -> " +
                "isXiaoMi = " + mHomePageActivity.isXiaoMi + "\n" +
                "isSystemSwitch = " + mHomePageActivity.isSystemSwitch);
        // When both activity flags are set this resume does nothing; initViews sets isSystemSwitch
        // to false.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.i("SytemSwitchTest", "run: deviceList -> 忽略处理");
            return;
        }
        LogUtil.e("SytemSwitchTest", "run: deviceList -> onResume -> 正常执行");
        LogUtil.i(TAG, "GlobalDefines.sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList + "\n" +
                " GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode + "\n" +
                "GlobalDefines.sIsGetDeviceListFromService = " + GlobalDefines.sIsGetDeviceListFromService);
        // While the first server fetch is still pending in any sAPPMode other than 0, the database
        // reload is skipped; the fetch result later drives updateListDataAndUI.
        if (GlobalDefines.sIsFirstLoadUserDeviceList && GlobalDefines.sAPPMode != 0) {
            LogUtil.e(TAG, "run: onresume sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList + ", GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        } else {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                startIpUpdate();
                startOnlineStateCheck();
                refreshCurrentGroupData();
                if (binding != null) {
                    // Refreshes the page of the selected tab. Without a binding it falls back to
                    // refreshing every page.
                    int pos = binding.tlGroup.getSelectedTabPosition();
                    LogUtil.i(TAG, "run: onResume pos = " + pos);
                    DeviceListFragment.this.notifyDeviceListData(1, pos, null);
                } else {
                    notifyDeviceListData(0, 0, null);
                }

            } else {
                LogUtil.e(TAG, "run: onresume 设备列表没设备 ");
            }
        }

        // In sAPPMode 1, sIsGetDeviceListFromService requests a server fetch. The loading dialog
        // is shown unless the activity's user-position dialog is already up.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService) {
            LogUtil.e(TAG, "run: onResume -> startGetUserDeviceListThread 00");
            startGetUserDeviceListThread(!mHomePageActivity.isShowUserPositionDialog);
        } else if (GlobalDefines.sIsDealWithShareDeviceFormMyMessage) {
            GlobalDefines.sIsDealWithShareDeviceFormMyMessage = false;
            startGetUserDeviceListThread(isVisible());
        }
        showMessageAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        HomePageActivity.isShowFullScreenCall = false;
        LogUtil.i("SytemSwitchTest", "run: devicelist -> onPause -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
    }

    @Override
    public void onStop() {
        LogUtil.e("SytemSwitchTest", "run: devicelist -> onStop");
        // Stops every worker and drops pending fetch and ping results by bumping their counters.
        // The sync flag is cleared so the next initViews or LAN result can sync again.
        if (mIsLanSearching) {
            stopLanSearch();
        }
        stopIpUpdate();
        stopOnlineStateCheck();
        stopGetUserServiceListThread();
        stopCheckNetWorkAvailableThread();
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转到指定的Activity
     *
     * @param cls 跳转目标类
     */
    public void gotoActivity(Class<? extends Activity> cls) {
        // Classes are compared by simple name. AddDeviceActivity opens through its own
        // actionStart, and any other class through a plain explicit Intent.
        if (cls.getSimpleName().equals(AddDeviceActivity.class.getSimpleName())) {
            AddDeviceActivity.actionStart(getContext());
        } else {
            startActivity(new Intent(mHomePageActivity, cls));
        }

    }

    /**
     * Bumps the counter so a previous IPUpdateThread stops at its next check, restarts the
     * activity's multicast, then starts a fresh thread.
     */
    private void startIpUpdate() {
        mIpUpdateId++;
        mHomePageActivity.closeMulticast();
        mHomePageActivity.openMulticast();
        mIPUpdateThread = new IPUpdateThread(mIpUpdateId, this);
        mIPUpdateThread.start();
    }

    /**
     * Bumping the counter ends the loop, and interrupt wakes the thread from its sleep so it exits
     * sooner.
     */
    private void stopIpUpdate() {
        mIpUpdateId++;
        if (mIPUpdateThread != null) {
            mIPUpdateThread.interrupt();
        }
    }

    /**
     * Starts a new online-state thread under a fresh generation and restarts the low-power timer.
     * The previous thread ends once it sees the counter change.
     */
    public void startOnlineStateCheck() {
        LogUtil.d(TAG, "startOnlineStateCheck() called");
        mOnlineStateCheckId++;
        mOnLineStateCheckHelper = new OnLineStateCheckHelper(mOnlineStateCheckId, this);
        mOnLineStateCheckHelper.start();
        if (mLowPowerDeviceStateCheckHelper == null) {
            mLowPowerDeviceStateCheckHelper = new LowPowerDeviceStateCheckHelper();
        }
        mLowPowerDeviceStateCheckHelper.startTimer();
    }

    /**
     * Only bumps the counter and stops the low-power timer. The state thread itself exits at its
     * next check.
     */
    public void stopOnlineStateCheck() {
        LogUtil.d(TAG, "stopOnlineStateCheck() called");
        mOnlineStateCheckId++;
        if (mLowPowerDeviceStateCheckHelper != null) {
            mLowPowerDeviceStateCheckHelper.stopTimer();
        }
    }

    /**
     * Stops and restarts IP refresh and online checks. It is used after devices are bound or the
     * server list changes, and does nothing when no device exists.
     */
    public void reStartOnlineStateCheck() {
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            stopIpUpdate();
            stopOnlineStateCheck();
            startIpUpdate();
            startOnlineStateCheck();
        }
    }

    /**
     * Posts the device list to the server. On code 2400 it stores each returned res string on the
     * matching device and in preferences under that device ID. Other codes, empty bodies and
     * exceptions are only logged, and no view is touched here.
     */
    private void checkLowPowerDeviceEqTable() {
        LogUtil.i(TAG, "checkLowPowerDeviceEqTable: quest");
        OkHttpUtil.checkLowPowerDeviceEqTable(DeviceManager.getInstance().getDeviceList(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "checkLowPowerDeviceEqTable->onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = null;
                    if (response.body() != null) {
                        body = response.body().string();
                    }
                    if (!TextUtils.isEmpty(body)) {
                        LogUtil.i(TAG, "checkLowPowerDeviceEqTable->onResponse: data " + body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.optInt("code");
                            if (code == 2400) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data == null) {
                                    return;
                                }
                                JSONArray dids = data.optJSONArray("dids");
                                for (int i = 0; dids != null && i < dids.length(); i++) {
                                    JSONObject device = dids.optJSONObject(i);
                                    int did = device.optInt("did");
                                    String res = device.optString("res");
                                    // A copy of DeviceManager's list is taken for each returned
                                    // entry, so the loop does not iterate the shared list
                                    // directly. The scan stops at the first ID match.
                                    List<DeviceInfoWithAlarmMessage> copy = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                                    for (DeviceInfoWithAlarmMessage info : copy) {
                                        if (info == null) {
                                            continue;
                                        }
                                        LogUtil.i(TAG, "checkLowPowerDeviceEqTable update " + info.toString());
                                        if (did == info.getnDevID()) {
                                            LogUtil.i(TAG, "checkLowPowerDeviceEqTable->onResponse: did " + did + " " + res);
                                            info.setLowPowerDeviceEq(res);
                                            SPUtil.putLowPowerDeviceElectricQuantityEQ(mHomePageActivity, info.getnDevID(), res);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                LogUtil.e(TAG, "checkLowPowerDeviceEqTable->onResponse: code " + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "checkLowPowerDeviceEqTable->onResponse: exception " + e.toString());
                        }
                    } else {
                        LogUtil.i(TAG, "checkLowPowerDeviceEqTable->onResponse: body empty");
                    }
                } else {
                    LogUtil.i(TAG, "checkLowPowerDeviceEqTable->onResponse: failed");
                }
            }
        });
    }

    /**
     * Restores the res strings saved by checkLowPowerDeviceEqTable, so devices carry their last
     * known values before the server answers.
     */
    private void syncLowPowerDeviceEqBySP() {
        List<DeviceInfoWithAlarmMessage> copy = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        for (DeviceInfoWithAlarmMessage info : copy) {
            if (info == null) {
                continue;
            }
            String eqStr = SPUtil.getLowPowerDeviceElectricQuantityEQ(mHomePageActivity, info.getnDevID());
            LogUtil.i(TAG, "syncLowPowerDeviceEqBySP " + eqStr + " " + info.getnDevID());
            info.setLowPowerDeviceEq(eqStr);
        }
    }

    /**
     * Chooses between the empty layout and the pager. When the pager replaces a visible empty
     * layout, IP refresh and online checks start again, because showWithoutDeviceLayout stopped
     * them. Every page is then refreshed.
     */
    public void showAppropriateView() {
        if (binding == null) {
            return;
        }
        LogUtil.e(TAG, "run: showAppropriateView -> mCurrentGroupDeviceListData.size = " + mCurrentGroupDeviceListData.size());
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showWithoutDeviceLayout();
        } else {
            binding.vpDeviceList.setVisibility(View.VISIBLE);
            if (binding.clDeviceListNoDeviceLayout.getVisibility() == View.VISIBLE) {
                LogUtil.e(TAG, "run: showAppropriateView 刷新IP和在线状态");
                binding.clDeviceListNoDeviceLayout.setVisibility(View.GONE);
                startIpUpdate();
                startOnlineStateCheck();
            }

            LogUtil.e("LOADTEST", "run:notifyDeviceListDataSetChanged 02");
            DeviceListFragment.this.notifyDeviceListData(0, 0, null);
            LogUtil.i("pushCommitTest", "run: showApproriateView -> 设备列表不为空");
            // Push registration is refreshed when push messages are received and either 120000 ms
            // (two minutes) have passed since sLatestUpdateTime or sUpdateImmediately is set.
            if (PushManager.isRecvMsg &&
                    (System.currentTimeMillis() - GlobalDefines.sLatestUpdateTime > 120000 || GlobalDefines.sUpdateImmediately)) {
                PushManager.getInstance().updatePush(mHomePageActivity);
            }
        }

    }

    /**
     * 显示无设备状态布局
     */
    public void showWithoutDeviceLayout() {
        // Hides the pager, shows the empty layout and expands the header. It also stops the
        // workers, which have nothing to poll.
        LogUtil.e(TAG, "run: showWithoutDeviceLayout");
        binding.vpDeviceList.setVisibility(View.GONE);
        binding.clDeviceListNoDeviceLayout.setVisibility(View.VISIBLE);
        expandTop();
        stopIpUpdate();
        stopOnlineStateCheck();
    }

    /**
     * Full reload: database devices, latest-alarm requests, group filter and view. After a group
     * change the low-power table is fetched again for the new set.
     */
    public void updateListDataAndUI(boolean isChangedGroup) {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        loadLatestMessage();
        LogUtil.i("LOADTEST", "run 01");
        refreshDeviceListData(isChangedGroup);
        if (isChangedGroup) {
            checkLowPowerDeviceEqTable();
        }
    }

    /**
     * Out-of-range positions, an empty list or a null entry return without change. Otherwise the
     * row's face image is copied from its database record before the view is refreshed.
     */
    public void updateListDataAndUIAtPosition(int pos) {
        if (mCurrentGroupDeviceListData == null || mCurrentGroupDeviceListData.size() <= 0 ||
                pos < 0 || pos >= mCurrentGroupDeviceListData.size()) {
            return;
        }
        DeviceInfo deviceInfo = mCurrentGroupDeviceListData.get(pos);
        if (deviceInfo == null) {
            return;
        }
        DeviceInfo memoryInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
        if (memoryInfo != null && memoryInfo.getFaceImage() != null) {
            deviceInfo.setFaceImage(memoryInfo.getFaceImage());
        }
        LogUtil.i("LYQ_TEST", "run: updateListDataAndUIAtPosition -> notify");
        showAppropriateView();
    }


    /**
     * Rebuilds the current group's list and scrolls the selected page to devicePos. The header
     * collapses for any row after the first so that row is not hidden under it.
     */
    public void updateDevicePosition(int devicePos) {
        LogUtil.i("DeviceListFragment,xdt_test_20220402", "run: updateDevicePosition -> devicePosition = " + devicePos +
                ",getSelectedTabPosition = " + binding.tlGroup.getSelectedTabPosition());
        LogUtil.i("LOADTEST", "run 02");
        refreshDeviceListData(false);
        List<DeviceInfoWithAlarmMessage> currentGroupDeviceListData = mCurrentGroupDeviceListData;
        if (devicePos >= 0 && devicePos < currentGroupDeviceListData.size()) {
            if (devicePos > 0) {
                binding.appBarLayout.setExpanded(false);
            }
            mGroupItemFragmentList.get(binding.tlGroup.getSelectedTabPosition()).scrollToPosition(devicePos);
        }
    }

    /**
     * Switches to the default group, tab 0, before scrolling the first page to devicePos. With
     * isOpenPlayer, clickPlay is posted 200 ms later through the handler when one exists, or
     * called directly otherwise.
     */
    public void addRepetitionDeviceUpdatePosition(int devicePos, boolean isOpenPlayer) {
        LogUtil.e(TAG, "run: addRepetitionDeviceUpdatePosition -> devicePosition = " + devicePos + ",isOpenPlayer = " + isOpenPlayer);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        List<DeviceInfoWithAlarmMessage> currentGroupDeviceListData = mCurrentGroupDeviceListData;
        if (devicePos >= 0 && devicePos < currentGroupDeviceListData.size()) {
            if (devicePos > 0) {
                binding.appBarLayout.setExpanded(false);
            }
            mGroupItemFragmentList.get(0).scrollToPosition(devicePos);
        }
        if (isOpenPlayer) {
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGroupItemFragmentList.get(0).clickPlay(devicePos);
                    }
                }, 200);
            } else {
                mGroupItemFragmentList.get(0).clickPlay(devicePos);
            }
        }
        checkLowPowerDeviceEqTable();
    }

    /**
     * Finds the device by ID in the current group and starts a login on the selected page with its
     * index there and the caller's deviceIndex. Nothing happens when the ID is absent or there is
     * no binding.
     */
    public void autoLoginDeviceAfterModifyPwd(int deviceId, int deviceIndex) {
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfo item = mCurrentGroupDeviceListData.get(i);
            if (item != null && deviceId == item.getnDevID()) {
                if (binding != null) {
                    mGroupItemFragmentList.get(binding.tlGroup.getSelectedTabPosition()).startLogin(item, i, deviceIndex);
                }
                break;
            }
        }
    }

    /**
     * Without network the pull refresh ends with a toast. Otherwise it shows a loading dialog
     * whose cancel bumps mLanSearchID, dropping the result. The scanner is then reset and a
     * LanSearchThread starts under the new ID.
     */
    private void startLanSearch() {
        LogUtil.d(TAG, "startLanSearch");
        if (!Functions.isNetworkAvailable(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            if (binding != null && binding.refreshLayout != null) {
                binding.refreshLayout.refreshComplete();
            }
            return;
        }
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {// dialog取消,停止搜索
                mLanSearchID++;
                mIsLanSearching = false;
                binding.refreshLayout.refreshComplete();
            }
        });
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = true;
        new LanSearchThread(mLanSearchID, this).start();
    }

    /**
     * Makes any running search stale and ends the pull refresh. Setting mIsLanSearching to false
     * lets the polling threads resume.
     */
    public void stopLanSearch() {
        LogUtil.d(TAG, "stopLanSearch");
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = false;
        binding.refreshLayout.refreshComplete();
    }

    /**
     * Receives results posted through sendMsg and sendMsgWithBundle, keyed by msg.what. arg1
     * usually carries success or failure, and msg.obj or the Bundle carries the payload.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i(TAG, "run: handlemessage -> msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        // Code 10138 is passed to showBottonUclocdAd(false, 0).
        if (msg.what == 10138) {
            showBottonUclocdAd(false, 0);
        } else if (msg.what == Constants.MSG_WHAT_HANDLE_LAN_SEARCH_RESULT) {// 搜索局域网设备的情况
            // The search is over whatever its outcome, so stopLanSearch ends the refresh first.
            // deviceFilter narrows the found devices. Any left are offered in LanAddDeviceDialog;
            // otherwise a "refreshed" toast is shown.
            stopLanSearch();
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    ArrayList<DeviceInfo> deviceInfoList = bundle.getParcelableArrayList("KEY_LAN_SEARCH_LIST");

                    if (deviceInfoList != null && deviceInfoList.size() > 0) {
                        deviceInfoList = deviceFilter(deviceInfoList);
                        if (deviceInfoList != null && deviceInfoList.size() > 0) {
                            // Adding from the dialog goes through addLanDevice, and any exception
                            // there is caught and logged inside the dialog callback.
                            lanAddDeviceDialog = new LanAddDeviceDialog(mHomePageActivity, deviceInfoList, new LanAddDeviceDialog.OnClickListing() {
                                @Override
                                public void onClickAddDevice(ArrayList<DeviceInfo> addList) {
                                    try {
                                        addLanDevice(addList);
                                    } catch (Exception e) {
                                        LogUtil.i("xdt_test_20201218", "e = " + e.toString());
                                        e.printStackTrace();
                                    }

                                }
                            });
                            lanAddDeviceDialog.show();
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
            }
            // After a search in sAPPMode 1, devices still marked unsynchronised are pushed to the
            // server, unless a sync is already running.
            if (GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                SynchronizeDeviceFormLocalData();
            }
        } else if (msg.what == Constants.MSG_WHAT_BIND_DEVICE_TO_SERVICE) {
            // Bind reply for one device. On success the JSON reply decides the outcome. On failure
            // the device ID arrives in msg.obj and the device gets synchronised code 1, which
            // SynchronizeDeviceFormLocalData later retries as a commit.
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String msgData = bundle.getString("msgData");
                    int deviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID");
                    if (msgData != null) {
                        LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 data: " + msgData);
                        try {
                            int errorCode = 0;
                            boolean isUpdateDataAndUI = false;
                            JSONObject jsonObject = new JSONObject(msgData);
                            // On overseas builds the reply must carry the payment-link key read
                            // here. getString throws otherwise, and the catch below then skips the
                            // rest of this reply.
                            if (GlobalConfiguration.isOversea) {
                                String googleLink = jsonObject.getString("google_link");
                                LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 googleLink: " + googleLink);
                                SPUtil.setGooglePlayPaymentLink(mHomePageActivity, googleLink);
                            }
                            errorCode = jsonObject.getInt("error_code");

                            List<Integer> deviceIDList = new ArrayList<>();
                            deviceIDList.add(deviceID);
                            LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, deviceIDList, errorCode));
                            switch (errorCode) {
                                // An already-existing device counts as bound, like code 0. The
                                // synchronised code is set to 0, and a non-zero device_model and
                                // the tlv_type are written through DeviceManager. When the sender
                                // set KEY_UPDATE_DEVICE_LIST_UI, the list is reloaded, the checks
                                // restarted and a server fetch started.
                                case Defines.RESULT_CODE_DEVICE_HAS_EXISTED:
                                case 0:
                                    // The code-0 update is performed inside the log call's
                                    // argument, so it runs whenever this line runs.
                                    LogUtil.i(TAG, "run: handlemessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE -> updateResult = " + DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0));
                                    int deviceModel = jsonObject.getInt("device_model");
                                    // A device_model of 0 skips the model update and leaves
                                    // updateDeviceModelResult false.
                                    boolean updateDeviceModelResult = deviceModel != 0 && DeviceManager.getInstance().updateDeviceModel(deviceID, deviceModel);
                                    isUpdateDataAndUI = bundle.getBoolean("KEY_UPDATE_DEVICE_LIST_UI");
                                    int tlvType = jsonObject.optInt("tlv_type");
                                    boolean upRet = DeviceManager.getInstance().updateTlvType(deviceID, tlvType);
                                    LogUtil.i(TAG, "run: handlemessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE 设备ID: " + deviceID + "\n" +
                                            "deviceModel = " + deviceModel + "\n" +
                                            "updateDeviceModelResult = " + updateDeviceModelResult + "\n" +
                                            "updateUI = " + isUpdateDataAndUI + "\n" +
                                            "tlvType = " + tlvType + ", upRet=" + upRet);
                                    if (isUpdateDataAndUI) {
                                        updateListDataAndUI(false);
                                        reStartOnlineStateCheck();
                                        startGetUserDeviceListThread(true);
                                    }
                                    break;
                                // An identity error is handed to the activity's token handling.
                                case Constants.RESULT_CODE_ERROR_IDENTITY:
                                    mHomePageActivity.handleToken401();
                                    break;
                                default:
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }

                            // Runs for every reply that parsed, including error codes, so the
                            // reply's event object can still show an ad.
                            showUcloudAd(jsonObject);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "run: handleMessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE -> exception：" + e.toString());
                        }
                    }
                } else {
                    LogUtil.e(TAG, "run: handleMessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE bundle == null");
                }
            } else {
                // The failure path expects msg.obj to be an Integer device ID, which both bind
                // paths send through their sendFailureMsg.
                int deviceID = (int) msg.obj;
                LogUtil.i(TAG, "run: handleMessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE -> deviceID: " + deviceID);
                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                List<Integer> deviceIDList = new ArrayList<>();
                deviceIDList.add(deviceID);
                LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, deviceIDList, -1));
                LogUtil.i(TAG, "run: handlemessage -> MSG_WHAT_BIND_DEVICE_TO_SERVICE -> updateResult = " + DeviceManager.getInstance().updateSynchronizedCode(deviceID, 1));
            }
        } else if (msg.what == Constants.MSG_WHAT_UPDATE_DEVICE_INFO) {
            // Update reply. On success, code 0 is stored unless the device is still waiting for
            // its first commit (code 1), and the new details are pushed to the share record.
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                    String deviceAccount = bundle.getString("username");
                    String devicePwd = bundle.getString("password");
                    String deviceNickname = bundle.getString("nickname");
                    if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                    }
                    authorizedShareUpdateInfo(deviceID, platformType, deviceAccount, devicePwd, deviceNickname);
                }
            } else if (msg.arg2 == Constants.RESULT_CODE_ERROR_IDENTITY) {
                mHomePageActivity.handleToken401();
            } else {
                // Other failures only log the device ID; the try guards the cast of msg.obj.
                try {
                    int deviceID = (int) msg.obj;
                    LogUtil.i(TAG, "run: handleMessage -> MSG_WHAT_UPDATE_DEVICE_INFO -> failure -> deviceID: " + deviceID);
                    List<Integer> deviceIDList = new ArrayList<>();
                    deviceIDList.add(deviceID);
                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, deviceIDList, -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.what == Constants.MSG_WHAT_DEVICE_IP_UPDATE) {// 局域网搜索返回
            LogUtil.i(TAG, "run: handleMessage -> 局域网搜索");
            Bundle bundle = msg.getData();
            // Resets the scanner state used by the IP refresh before the results are applied.
            DeviceScanner.reset();
            if (bundle != null) {
                ArrayList<DeviceInfo> searchList = bundle.getParcelableArrayList(KEY_IP_UPDATE_LIST);
                if (searchList != null && searchList.size() > 0) {
                    // One timestamp is used for every device in this batch.
                    long nowTime = new Date().getTime();
                    for (int i = 0; i < searchList.size(); i++) {
                        DeviceInfo searchInfo = searchList.get(i);
                        if (searchInfo != null) {
                            LogUtil.i(TAG, "run: handleMessage -> 局域网搜索回来的设备ID：" + searchInfo.getnDevID());
                            // Each found device is matched to DeviceManager's list by ID. A match
                            // gets the new IP, the LAN state and a fresh change time, which stops
                            // OnLineStateCheckHelper from overriding it for 30 s as long as its
                            // state is neither -1 nor 0.
                            for (int j = 0; j < DeviceManager.getInstance().getDeviceListSize(); j++) {
                                DeviceInfo localInfo = DeviceManager.getInstance().getDeviceList().get(j);
                                if (localInfo == null) {
                                    continue;
                                }
                                if (localInfo.getnDevID() == searchInfo.getnDevID()) {
                                    LogUtil.i(TAG, "run: handleMessage -> 局域网搜索到已有设备：" + localInfo.getnDevID());
                                    localInfo.setStrIP(searchInfo.getStrIP());
                                    localInfo.setlOnLineStatChaneTime(nowTime);
                                    localInfo.setnOnLineStat(Defines.ON_LINE_STAT_LAN);
                                    // Shared devices keep their share save type; all others are
                                    // marked as found by search.
                                    if (localInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                        localInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_SEARCH);
                                    }
                                    // A non-zero alarm flag from the scan is copied over and
                                    // written together with the alarm state. Otherwise only the
                                    // connection state is written.
                                    if (searchInfo.getIsAlarmOn() != 0) {
                                        LogUtil.i(TAG, "run: handleMessage -> 局域网搜索 -> searchInfo.getIsAlarmOn() = " + searchInfo.getIsAlarmOn());
                                        localInfo.setIsAlarmOn(searchInfo.getIsAlarmOn());
                                        DatabaseManager.UpdateServerInfoStateWithAlarmState(localInfo);
                                    } else {
                                        DatabaseManager.UpdateServerInfoState(localInfo);
                                    }
                                    if (binding != null) {
                                        LogUtil.d(TAG, "handleMessage: localInfo=" + localInfo);
                                        DeviceListFragment.this.notifyDeviceListData(2, binding.tlGroup.getSelectedTabPosition(), localInfo);
                                    } else {
                                        LogUtil.e(TAG, "run：handleMessage -> 局域网搜索 -> binding == null!!");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtil.e(TAG, "run：局域网搜索 -> bundle == null!!");
            }
        } else if (msg.what == Constants.MSG_WHAT_DEVICE_ONLINE_STATE) {
            LogUtil.i(TAG, "run: handleMessage -> 设备在线状态更新");
            // obj is the DeviceInfo the checker already updated in place. It is written to the
            // database with or without the alarm flag, and the selected page redraws that row.
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo != null) {
                if (deviceInfo.getIsAlarmOn() == 0) {
                    DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(deviceInfo);
                } else {
                    DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(deviceInfo);
                }
                if (binding != null) {
                    LogUtil.i(TAG, "run: handleMessage 设备在线状态更新 deviceID: "
                            + deviceInfo.getnDevID() + ", status = " + deviceInfo.getnOnLineStat() + ", isAlarmOn = " +
                            deviceInfo.getIsAlarmOn() + ", canUpdate = " + deviceInfo.isCanUpdateDevice() + " " + deviceInfo.getListLowPowerDeviceState() + " " + deviceInfo.getLowPowerElectricity() + " " + deviceInfo.getLowPowerDeviceChargingTime());
                    DeviceListFragment.this.notifyDeviceListData(2, binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                } else {
                    LogUtil.e(TAG, "run：handleMessage -> 设备在线状态更新 -> binding = null!!");
                }
            } else {
                LogUtil.e(TAG, "run: handleMessage -> 设备在线状态更新 -> deviceInfo = null!!");
            }
        } else if (msg.what == Constants.MSG_WHAT_CHECK_NETWORK_AVAILABLE_MESSAGE) {
            // A ping exit status of 0 in arg1 becomes true for the waiting callback.
            if (mCheckNetWorkAvailableCallback != null) {
                mCheckNetWorkAvailableCallback.compareTo(msg.arg1 == 0);
            }
        } else if (msg.what == Constants.MSG_WHAT_UPDATE_ALARM_MSG) {
            LogUtil.i(TAG, "run: handleMessage -> 报警消息红点更新");
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo == null) {
                LogUtil.e(TAG, "run: handleMessage -> 报警消息红点更新 -> deviceInfo == null!!");
                return;
            }
            // Copies the unread flag onto the matching entry in DeviceManager's list, then updates
            // that device on every page (type 3).
            for (int deviceIndex = 0; deviceIndex < DeviceManager.getInstance().getDeviceListSize(); deviceIndex++) {
                if (deviceInfo.getnDevID() == DeviceManager.getInstance().getDeviceList().get(deviceIndex).getnDevID()) {
                    DeviceManager.getInstance().getDeviceList().get(deviceIndex).setHaveAlarmMessage(deviceInfo.isHaveAlarmMessage());
                    break;
                }
            }
            DeviceListFragment.this.notifyDeviceListData(3, 0, deviceInfo);
        }
    }

    /**
     * Reads the event object from a bind reply. When png and link are both non-empty, an image
     * dialog opens the link on tap. lower_frame 20 shows the bottom banner, and any other value
     * hides it.
     */
    public void showUcloudAd(JSONObject event) {
        // 设备绑定时，返回app端广告参数假设
        if (event == null) {
            return;
        }
        JSONObject eventJson = event.optJSONObject("event");
        if (eventJson == null) {
            return;
        }
        LogUtil.i("xdt_test_20201001", "event = " + eventJson.toString());
        String png = eventJson.optString("png");
        String link = eventJson.optString("link");
        LogUtil.i("xdt_test_20201001", "png = " + png + "," + "link = " + link);
        boolean is4GDevice = GlobalDefines.is4GDevice(event.optInt("device_model"));
        LogUtil.i("xdt_test_20220329_2", "is4gDevice = " + is4GDevice + ",isOversea = " + GlobalConfiguration.isOversea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
        // Skipped entirely for 4G device models on non-overseas builds while
        // s4GDeviceIsSupportCloud is 0.
        if (!GlobalConfiguration.isOversea && is4GDevice && GlobalDefines.s4GDeviceIsSupportCloud == 0){
            return;
        }
        if (!png.isEmpty() && !link.isEmpty()) {

            if (imageAdDialog != null) {
                imageAdDialog = null;
            }

            imageAdDialog = new ImageAdDialog(mHomePageActivity, png, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One build-configuration pair opens the link in H5PayActivity. Other builds
                    // set sIgnoreSwitchBackground and refreshCloudServiceType, then hand the link
                    // to an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK.
                    if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
                        H5PayActivity.sIsBreakCloudService = true;
                        H5PayActivity.actionStart(mHomePageActivity, link, 0);
                    } else {
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        GlobalDefines.refreshCloudServiceType = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    imageAdDialog.dismiss();
                }
            });
            mHomePageActivity.dismissSearchNearbyDeviceDialog();
            imageAdDialog.show();
        }
        int lowerFrame = event.optInt("lower_frame");
        if (lowerFrame == 20) {
            showBottonUclocdAd(true, 2);
        } else {
            showBottonUclocdAd(false, 2);
        }
    }

    /**
     * Starts the periodic server fetch. On the first load it starts a thread directly under a new
     * generation. Later calls ping first and start the thread only if the ping succeeds. Nothing
     * happens when canRequestDataFromNetwork is false.
     */
    public void startGetUserDeviceListThread(boolean isShowLoadingDialog) {
        LogUtil.e(TAG, "run: startGetUserDeviceListThread");
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.i(TAG, "run: startGetUserDeviceListThread -> canRequestDataFromNetwork, " + GlobalDefines.sIsFirstLoadUserDeviceList);
            // The first-load flag is cleared here so only one caller takes this direct path. The
            // watchdog sets it again to force a retry without a ping.
            if (GlobalDefines.sIsFirstLoadUserDeviceList) {
                GlobalDefines.sIsFirstLoadUserDeviceList = false;
                mGetUserDeviceListThreadID++;
                if (isShowLoadingDialog) {
                    LogUtil.i("LoadingTAG", "run: showLoading 06");
                    mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            LogUtil.e("LoadingTAG", "run: showLoading 06 cancel dismiss");
                            mHomePageActivity.dismissLoadingDialog();
                        }
                    });
                }
                LogUtil.i(TAG, "run: GetUserDeviceListThread 00");
                new GetUserDeviceListThread(mGetUserDeviceListThreadID, this).start();
            } else {
                // Comparable serves as a one-method callback: compareTo receives the ping result,
                // and its return value is ignored.
                checkNetWorkAvailable(new Comparable<Boolean>() {
                    @Override
                    public int compareTo(Boolean isAvailable) {
                        if (isAvailable) {
                            LogUtil.i(TAG, "run: startGetUserDeviceListThread -> available");
                            mGetUserDeviceListThreadID++;
                            if (isShowLoadingDialog) {
                                LogUtil.i("LoadingTAG", "run: showLoading 07");
                                mHomePageActivity.showLoadingDialog(false, "", null);
                            }
                            LogUtil.i(TAG, "run: GetUserDeviceListThread 01");
                            new GetUserDeviceListThread(mGetUserDeviceListThreadID, DeviceListFragment.this).start();
                        } else {
                            LogUtil.i(TAG, "run: startGetUserDeviceListThread -> !available");
                        }
                        return 0;
                    }
                });
            }
        } else {
            LogUtil.i(TAG, "run: startGetUserDeviceListThread -> !canRequestDataFromNetwork");
        }
    }

    /**
     * Requests the device list with the given token. A readable reply marks the fetch finished and
     * stops the watchdog before parsing. Failed calls post a network-error toast unless they were
     * cancelled.
     */
    public void strartGetUserDeviceList(final String accessToken) {
        LogUtil.i(TAG, "run: strartGetUserDeviceList");
        OkHttpUtil.updateUserDeviceList(mHomePageActivity, accessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: strartGetUserDeviceList -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    handleGetDataFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "run: strartGetUserDeviceList -> onResponse");
                if (response.isSuccessful()) {
                    String responseData = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        responseData = body.string();
                    }
                    // 响应中含设备密码，只记录长度
                    LogUtil.i(TAG, "run: strartGetUserDeviceList -> responseData length: " + (responseData != null ? responseData.length() : 0));
                    // A cancelled call is ignored, so a reply to a call the watchdog cancelled is
                    // not handled.
                    if (responseData != null && !call.isCanceled()) {
                        isGetUserDeviceListFinish = true;
                        stopCheckGetUserDeviceListTimer();
                        handleGetDataSuccessful(accessToken, responseData);
                    } else {
                        if (!call.isCanceled()) {
                            isGetUserDeviceListFinish = true;
                            stopCheckGetUserDeviceListTimer();
                            handleGetDataFailure();
                        }
                    }
                } else {
                    // A non-2xx reply leaves isGetUserDeviceListFinish false, so the four-second
                    // watchdog, if it has not fired yet, still retries.
                    if (!call.isCanceled()) {
                        handleGetDataFailure();
                    }
                }
            }

            // Runs in the response callback. It bumps the fetch generation first, so the loop in
            // GetUserDeviceListThread stops after this reply. It then parses the list, applies
            // account-level flags and turns owned and shared devices into ServiceDeviceInfo
            // records for the activity. The UI refresh is posted to the handler.
            private void handleGetDataSuccessful(final String accessToken, final String responseData) {
                LogUtil.d(TAG, "run: handleGetDataSuccessful");
                stopGetUserServiceListThread();
                if (mBaseFragmentHandler != null && mHomePageActivity != null) {
                    if (GlobalDefines.sIsFirstLoad) {
                        GlobalDefines.sIsFirstLoad = false;
                    }
                    UserDeivceListJsonParse jsonParse;
                    try {
                        // A syntax error dismisses the dialog with a network-error toast (code -1)
                        // and logs an empty ID list. A null parse result (-2) only dismisses the
                        // dialog.
                        jsonParse = new Gson().fromJson(responseData, UserDeivceListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        doOnDealWithDataFail(-1);
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(4, new ArrayList<>(), -1));
                        return;
                    }
                    if (jsonParse == null) {
                        doOnDealWithDataFail(-2);
                        return;
                    }

                    final boolean renewToken = jsonParse.isRenew_token();
                    final boolean setUsername = jsonParse.isSet_username();
                    final int wxMark = jsonParse.getWx_mark();
                    GlobalDefines.sOpinionSwitch = jsonParse.getOpinion_switch();
                    // 是否4G支持云服务
                    GlobalDefines.s4GDeviceIsSupportCloud = jsonParse.getServe();
                    // The 4G cloud flag is saved in preferences as well as in GlobalDefines.
                    SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_4G_IS_SUPPORT_CLOUD", GlobalDefines.s4GDeviceIsSupportCloud).apply();
                    LogUtil.i(TAG, "handleGetDataSuccessful-run: device/list -> setUsername = " + setUsername + ", renewToken = " + renewToken + ", wx_mark = " + wxMark + ", GlobalDefines.sOpinionSwitch = " + GlobalDefines.sOpinionSwitch + ", GlobalDefines.s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
                    // renew_token triggers a token renewal, and set_username opens the account
                    // screen through the handler. Both run in addition to the list handling below.
                    if (renewToken) {
                        mHomePageActivity.startRenewUserToken(GlobalDefines.sAccessToken);
                    }
                    if (setUsername) {
                        // 用户没有设置用户名，跳转到设置用户名页面
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("LoadingTAG", "run: handleGetDataSuccessful -> dismiss-1");
                                mHomePageActivity.dismissLoadingDialog();
                                UserAccountSettingActivity.actionStart(mHomePageActivity, false);
                            }
                        });
                    }
                    GlobalDefines.sWeChatMark = wxMark;
                    // Results 0 and 10005 both take the full-sync path. Only 0 also updates the
                    // stored user ID and clears KEY_COMMIT_REGID.
                    if (jsonParse.getResult() == 0 || jsonParse.getResult() == 10005) {
                        if (jsonParse.getResult() == 0) {
                            int userId = jsonParse.getUser_id();
                            LogUtil.i(TAG, "device/list result successful" + "\n" + "userId = " + userId + "\n" + "sLoginUserId = " + GlobalDefines.sLoginUserId);
                            // A user ID of 0, or one equal to the current ID, is not stored.
                            if (userId != 0 && userId != GlobalDefines.sLoginUserId) {
                                SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("login_user_id", userId).apply();
                                GlobalDefines.sLoginUserId = userId;
                            }
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("KEY_COMMIT_REGID", false).apply();
                        }
                        // The pending-fetch flag is cleared before the records are built, so
                        // onResume does not start another fetch.
                        GlobalDefines.sIsGetDeviceListFromService = false;
                        List<ServiceDeviceInfo> serviceDataList = new ArrayList<>();
                        List<UserDeivceListJsonParse.DataBean> data = jsonParse.getData();
                        if (data != null) {
                            List<Integer> successDeviceID = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                LogUtil.d(TAG, "handleGetDataSuccessful 自己的设备：" + data.get(i).getDevice_id());
                                successDeviceID.add(data.get(i).getDevice_id());
                                ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                                serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                serviceDeviceInfo.setDid(data.get(i).getDevice_id());
                                serviceDeviceInfo.setAccount(data.get(i).getDevice_account());
                                serviceDeviceInfo.setServiceId(data.get(i).getService_id());
                                serviceDeviceInfo.setGroupId(data.get(i).getGroup_id());
                                serviceDeviceInfo.setModelId(data.get(i).getDevice_model());
                                serviceDeviceInfo.setTlv(data.get(i).getTlv_type());
                                serviceDeviceInfo.setPlatformType(data.get(i).getType());
                                serviceDeviceInfo.setModel(data.get(i).getModel());
                                serviceDeviceInfo.setpKey(data.get(i).getPublic_key());
                                serviceDeviceInfo.setPermission(data.get(i).getPermission());
                                serviceDeviceInfo.setNickname(data.get(i).getNickname());

                                String devicePwd = "";
                                // Old-platform devices carry credentials. Version 2 passwords go
                                // through Aes.decode2, keyed by the record's rand key plus a fixed
                                // suffix; others are Base64-decoded with NO_WRAP. New-platform
                                // devices get an empty account and an empty password.
                                if (data.get(i).getType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    if (data.get(i).getVer() == 2) {
                                        devicePwd = Aes.decode2(data.get(i).getDevice_password(), data.get(i).getRand_key() + "RAND_KEY_SUFFIX");
                                    } else if (data.get(i).getDevice_password() != null) {
                                        byte[] bytes = Base64.decode(data.get(i).getDevice_password().getBytes(), Base64.NO_WRAP);
                                        devicePwd = new String(bytes);
                                    }
                                } else {
                                    serviceDeviceInfo.setAccount("");
                                }
                                serviceDeviceInfo.setPwd(devicePwd);
                                serviceDataList.add(serviceDeviceInfo);
                            }
                            // Logs the IDs of every owned device in this reply together with the
                            // result code.
                            LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(4, successDeviceID, jsonParse.getResult()));
                        }
                        // Shared devices are parsed by DeviceManager.parseShareDevice, and entries
                        // it returns as null are skipped.
                        if (jsonParse.getData_share() != null) {
                            for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                                DeviceInfo shareDeviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                                if (shareDeviceInfo != null) {
                                    LogUtil.d(TAG, "handleGetDataSuccessful 分享的设备：" + shareDeviceInfo.getnDevID());
                                    ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                                    serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                    serviceDeviceInfo.setDid(shareDeviceInfo.getnDevID());
                                    serviceDeviceInfo.setPlatformType(shareDeviceInfo.getPlatformType());
                                    serviceDeviceInfo.setAccount(shareDeviceInfo.getStrUsername());
                                    serviceDeviceInfo.setPwd(shareDeviceInfo.getStrPassword());
                                    serviceDeviceInfo.setNickname(shareDeviceInfo.getStrName());
                                    serviceDeviceInfo.setGroupId(shareDeviceInfo.getnGroupId());
                                    serviceDeviceInfo.setModelId(shareDeviceInfo.getDeviceModel());
                                    serviceDeviceInfo.setpKey(shareDeviceInfo.getpKey());
                                    serviceDeviceInfo.setPermission(shareDeviceInfo.getPermission());
                                    serviceDeviceInfo.setModel(shareDeviceInfo.getModel());
                                    serviceDeviceInfo.setShareId(shareDeviceInfo.getShareId());
                                    serviceDeviceInfo.setFormUser(shareDeviceInfo.getFromUsername());
                                    serviceDataList.add(serviceDeviceInfo);
                                }
                            }
                        }
                        // The first argument is false here and true in the branch below, which
                        // sends shared devices only.
                        mHomePageActivity.refreshUserDeviceFormService(false, serviceDataList);

                        // sUpdateImmediately is set before the reload so showAppropriateView
                        // refreshes push registration without waiting two minutes.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("LoadingTAG", "run: handleGetDataSuccessful -> dismiss-2");
                                mHomePageActivity.dismissLoadingDialog();
                                LogUtil.i("PushTest", "run: handleMessage -> 服务器拉数据后handle -> updateListDataAndUI");
                                GlobalDefines.sUpdateImmediately = true;
                                updateListDataAndUI(false);
                                LogUtil.i("LYQ_TEST", "updateListDataAndUI_3");
                            }
                        });
                    } else if (jsonParse.getResult() == Defines.RESULT_CODE_THE_LATEST) {
                        // 只同步分享的设备
                        List<ServiceDeviceInfo> serviceDataList = new ArrayList<>();
                        // Same conversion as above, for shared devices only; owned devices are not
                        // sent in this branch.
                        if (jsonParse.getData_share() != null) {
                            for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                                DeviceInfo shareDeviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                                LogUtil.d(TAG, "handleGetDataSuccessful: share deviceInfo=" + shareDeviceInfo);
                                if (shareDeviceInfo != null) {
                                    ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                                    serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                    serviceDeviceInfo.setDid(shareDeviceInfo.getnDevID());
                                    serviceDeviceInfo.setPlatformType(shareDeviceInfo.getPlatformType());
                                    serviceDeviceInfo.setAccount(shareDeviceInfo.getStrUsername());
                                    serviceDeviceInfo.setPwd(shareDeviceInfo.getStrPassword());
                                    serviceDeviceInfo.setNickname(shareDeviceInfo.getStrName());
                                    serviceDeviceInfo.setGroupId(shareDeviceInfo.getnGroupId());
                                    serviceDeviceInfo.setModelId(shareDeviceInfo.getDeviceModel());
                                    serviceDeviceInfo.setpKey(shareDeviceInfo.getpKey());
                                    serviceDeviceInfo.setPermission(shareDeviceInfo.getPermission());
                                    serviceDeviceInfo.setModel(shareDeviceInfo.getModel());
                                    serviceDeviceInfo.setShareId(shareDeviceInfo.getShareId());
                                    serviceDeviceInfo.setFormUser(shareDeviceInfo.getFromUsername());
                                    serviceDataList.add(serviceDeviceInfo);
                                }
                            }
                        }
                        mHomePageActivity.refreshUserDeviceFormService(true, serviceDataList);
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("LoadingTAG", "run: handleGetDataSuccessful -> dismiss-4");
                                mHomePageActivity.dismissLoadingDialog();
                                updateListDataAndUI(false);
                                GlobalDefines.sIsGetDeviceListFromService = false;
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                            }
                        });
                    } else {
                        // Other results only dismiss the dialog and show a toast chosen by code.
                        // Identity errors start a token renewal with the token used for this
                        // request.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("LoadingTAG", "run: handleGetDataSuccessful -> dismiss-3");
                                mHomePageActivity.dismissLoadingDialog();
                                int result = jsonParse.getResult();
                                switch (result) {
                                    case 10005:
                                        GlobalDefines.sIsGetDeviceListFromService = false;
                                        break;
                                    case Defines.RESULT_CODE_THE_LATEST:
                                        GlobalDefines.sIsGetDeviceListFromService = false;
                                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                                        reStartOnlineStateCheck();
                                        // 没有更多的设备列表
                                        break;
                                    case Constants.RESULT_CODE_ERROR_IDENTITY:
                                        LogUtil.i("REFRESH_TOKEN", "run: DeviceListFragment -> device/list -> 401 -> isOnRenewToken = " + mHomePageActivity.isOnRenewToken);
                                        mHomePageActivity.startRenewUserToken(accessToken);
                                        // 检测token 是否过期
                                        break;
                                    case Defines.RESULT_CODE_SERVER_ERROR:
                                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                        // 服务器错误
                                        break;
                                    default:
                                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);
                                        break;

                                }
                            }
                        });
                    }
                }
            }

            // Posts the dialog dismissal; only errorCode -1 adds a network-error toast.
            private void doOnDealWithDataFail(final int errorCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: doOnDealWithDataFail -> dismiss");
                        mHomePageActivity.dismissLoadingDialog();
                        if (errorCode == -1) {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            // Posted through the handler. It ends the first-load state, dismisses the loading
            // dialog and shows a network-error toast.
            private void handleGetDataFailure() {
                LogUtil.e(TAG, "run: handleGetDataFailure");
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: handleGetDataFailure -> dismiss");
                            if (GlobalDefines.sIsFirstLoad) {
                                GlobalDefines.sIsFirstLoad = false;
                            }
                            if (mHomePageActivity != null) {
                                mHomePageActivity.dismissLoadingDialog();
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Bumping the counter ends the GetUserDeviceListThread loop at its next check.
     */
    public void stopGetUserServiceListThread() {
        mGetUserDeviceListThreadID++;
    }

    /**
     * Calling cancel on a null timer throws, and the empty catch absorbs it, so this can be called
     * whether or not a timer exists.
     */
    public void stopCheckGetUserDeviceListTimer() {
        try {
            LogUtil.i(TAG, "stopCheckGetUserDeviceListTimer: ");
            mCheckGetUserDeviceListTimer.cancel();
            mCheckGetUserDeviceListTimer = null;
        } catch (Exception e) {

        }
    }

    /**
     * Four-second watchdog for one fetch. If the fetch has not finished, it cancels
     * mGetUseListCall when set and decrements reGetUserDeviceListCount; while the count is still 0
     * or more, it restarts the fetch without a ping. Starting from 3, expiries leave 2, 1 and 0
     * and retry. The fourth leaves -1 and shows a network error once, during the first load.
     */
    public void startCheckGetUserDeviceListTimer() {
        LogUtil.i(TAG, "startCheckGetUserDeviceListTimer: ");
        stopCheckGetUserDeviceListTimer();
        mCheckGetUserDeviceListTimer = new Timer();
        mCheckGetUserDeviceListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHomePageActivity != null && !isGetUserDeviceListFinish) {
                    mHomePageActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reGetUserDeviceListCount--;
                            LogUtil.i(TAG, "startCheckGetUserDeviceListTimer: reGetUserDeviceListCount = " + reGetUserDeviceListCount);
                            if (mGetUseListCall != null) {
                                mGetUseListCall.cancel();
                            }
                            if (reGetUserDeviceListCount < 0) {
                                LogUtil.e(TAG, "run: startCheckGetUserDeviceListTimer reGetUserDeviceListCount < 0");
                                if (mBaseFragmentHandler != null && GlobalDefines.sIsFirstLoad) {
                                    GlobalDefines.sIsFirstLoad = false;
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHomePageActivity != null) {
                                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });

                                }
                            } else {
                                // Setting the first-load flag sends startGetUserDeviceListThread
                                // down its direct path, whose new thread arms this watchdog again.
                                GlobalDefines.sIsFirstLoadUserDeviceList = true;
                                LogUtil.e(TAG, "run: startGetUserDeviceListThread 01");
                                startGetUserDeviceListThread(false);
                            }
                        }
                    });

                }
            }
        }, 4000);

    }

    //    -----------------------------------与服务器db做关联----------------------------------------
    public void startCommitUserDeviceList(final int deviceID, final String deviceUsername, final String devicePwd, final String deviceNickname, final int deviceGroupID) {
        // Commits one device to the user's account. The reply reaches handleMessage as
        // MSG_WHAT_BIND_DEVICE_TO_SERVICE with KEY_UPDATE_DEVICE_LIST_UI true, so success reloads
        // the list. Failures send the device ID in obj.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.i(TAG, "run: startCommitUserDeviceList -> deviceID: " + deviceID + "\n" + "userName: "
                    + deviceUsername + "\n" + "nickName: " + deviceNickname + "\n" + "groupID: " + deviceGroupID);
            // On overseas builds the activity's billing availability is sent as 1 or 0; other
            // builds always send 0.
            boolean isPaymentAvailable = false;
            if (GlobalConfiguration.isOversea) {
                isPaymentAvailable = mHomePageActivity.isGooglePlayBillingAvailable();
            }
            OkHttpUtil.commitUserDeviceList(mHomePageActivity, deviceID, deviceUsername, devicePwd, deviceNickname, deviceGroupID, isPaymentAvailable ? 1 : 0, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: startCommitUserDeviceList -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        ResponseBody body = response.body();
                        if (body != null) {
                            responseData = body.string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: startCommitUserDeviceList -> onResponse -> responseData: " + responseData);
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseData);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceID);
                            bundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", true);
                            sendMsgWithBundle(Constants.MSG_WHAT_BIND_DEVICE_TO_SERVICE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }


                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_BIND_DEVICE_TO_SERVICE, Constants.MSG_CODE_COMMON_FAILURE, errorCode, deviceID);
                }
            });
        }
    }

    private void stopCommitUserDeviceList() {
        OkHttpUtil.cancelCommitUserDeviceList();
    }

    /**
     * 开启一个线程，用于将从LAN-Search中得到的新设备添加到服务器上
     *
     * @param deviceInfoList list of the device which is not registered on the server
     */
    public void startBindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceInfoList) {
        // Bumps the bind generation, then removes new-platform devices from the caller's list in
        // place before starting the thread. The index advances only when nothing is removed, so
        // [old, new, old] becomes [old, old].
        LogUtil.i(TAG, "run: startBindDeviceListToServiceThread");
        mBindDeviceListToServiceThreadID++;
        if (deviceInfoList != null) {
            for (int i = 0; i < deviceInfoList.size(); ) {
                if (deviceInfoList.get(i).getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    deviceInfoList.remove(i);
                } else {
                    i++;
                }
            }
        }
        new BindDeviceListToServiceThread(deviceInfoList, mBindDeviceListToServiceThreadID, this).start();
    }

    private void stopBindDeviceListToServiceThread() {
        mBindDeviceListToServiceThreadID++;
    }

    /**
     * Pushes local changes for each non-shared device according to its synchronised code. Code 1
     * (not yet committed) sends a commit for old-platform devices, code 2 starts an update thread,
     * and other codes are left alone. The flag is set for the length of the loop and cleared when
     * it ends.
     */
    public void SynchronizeDeviceFormLocalData() {
        LogUtil.i(TAG, "run: deviceListFragment -> SynchronizeDeviceFormLocalData ->begin");
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = true;
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity) && !DeviceManager.getInstance().isDeviceListEmpty()) {
            int deviceID;
            int devicePlatformType;
            String deviceUserName;
            String devicePassWord;
            String deviceNickName;
            int deviceGroupId;
            int deviceGroupIDCommit;
            int deviceModel;
            int synchronizedCode;
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfo deviceInfo = deviceList.get(i);
                //分享的设备不用与云端同步
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    continue;
                }

                deviceID = deviceInfo.getnDevID();
                devicePlatformType = deviceInfo.getPlatformType();
                deviceUserName = deviceInfo.getStrUsername();
                devicePassWord = deviceInfo.getStrPassword();
                deviceNickName = deviceInfo.getStrName();
                deviceGroupId = deviceInfo.getnGroupId();
                deviceGroupIDCommit = deviceInfo.getnGroupId();
                deviceModel = deviceInfo.getDeviceModel();

                synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(deviceID);
                LogUtil.i("test_xhm", "SynchronizeDeviceFormLocalData deviceID = " + deviceID + "synchronziedCode = " + synchronizedCode);
                if (synchronizedCode == 1) {
                    if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        startCommitUserDeviceList(deviceID, deviceUserName, devicePassWord, deviceNickName, deviceGroupIDCommit);
                    }
                } else if (synchronizedCode == 2) {
                    startUpdateDeviceThread(deviceUserName, deviceID, devicePlatformType, devicePassWord, deviceNickName, deviceModel, deviceGroupId);
                }
            }
        }
        LogUtil.i(TAG, "run: deviceListFragment -> SynchronizeDeviceFormLocalData ->finish");
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
    }

    /**
     * Each call bumps mUpdateDeviceThreadID. When several devices are updated in one pass, only
     * the most recently started thread's callbacks still match the counter and post messages.
     */
    public void startUpdateDeviceThread(String strUser, int deviceID, int platformType, String strPassword, String strNickName, int deviceModel, int groupID) {
        mUpdateDeviceThreadID++;
        new UpdateDeviceThread(strUser, deviceID, platformType, strPassword, strNickName, deviceModel, mUpdateDeviceThreadID, groupID, this).start();
    }

    private void stopUpdateDeviceThread() {
        mUpdateDeviceThreadID++;
    }

    /**
     * Sends one device's changed details. The start check and each callback compare the thread ID
     * with the fragment's counter. A success posts the sent values in a Bundle, so handleMessage
     * can clear the sync code and update the share record.
     */
    private static class UpdateDeviceThread extends Thread {
        private String mDeviceAccount;
        private int mDeviceID;
        private int mPlatformType;
        private String mDevicePwd;
        private String mDeviceNickname;
        private int mThreadID;
        private int mDeviceModel;
        private int mGroupId;
        /**
         * A weak reference, so a running thread does not keep a destroyed fragment alive; run
         * returns when it has been cleared.
         */
        private WeakReference<DeviceListFragment> mWeakReference;

        public UpdateDeviceThread(String deviceAccount, int deviceID, int platformType, String devicePwd,
                                  String deviceNickname, int deviceModel, int threadID, int groupID, DeviceListFragment fragment) {
            mDeviceAccount = deviceAccount;
            mDeviceID = deviceID;
            mPlatformType = platformType;
            mDevicePwd = devicePwd;
            mDeviceNickname = deviceNickname;
            mThreadID = threadID;
            mDeviceModel = deviceModel;
            mGroupId = groupID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            if (mThreadID == fragment.mUpdateDeviceThreadID) {
                OkHttpUtil.updateDevice(mPlatformType, mDeviceID, mDeviceAccount, mDevicePwd, mDeviceNickname, mDeviceModel, mGroupId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i(TAG, "run: UpdateDeviceThread -> onFailure -> exception: " + e.toString());
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_FAILURE, -1, mDeviceID);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            ResponseBody body = response.body();
                            if (body != null) {
                                responseData = body.string();
                            }
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i(TAG, "run: UpdateDeviceThread -> onResponse -> responseData: " + responseData);
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    // Success requires both result and error_code to be 0. Any
                                    // other pair is reported with error_code in arg2.
                                    if (result == 0 && errorCode == 0) {
                                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                            bundle.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                            bundle.putString("username", mDeviceAccount);
                                            bundle.putString("password", mDevicePwd);
                                            bundle.putString("nickname", mDeviceNickname);
                                            fragment.sendMsgWithBundle(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, bundle);
                                        } else {
                                            LogUtil.e(TAG, "run: UpdateDeviceThread thread ID not equal");
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "run: UpdateDeviceThread -> onResponse -> exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, Constants.MSG_CODE_COMMON_FAILURE, errorCode, mDeviceID);
                        } else {
                            LogUtil.e(TAG, "run: UpdateDeviceThread thread ID not equal");
                        }
                    }
                });
            }
        }
    }

    /**
     * Commits LAN-found devices with one request per device. Shared devices are skipped, and each
     * reply is posted to handleMessage with its own device ID.
     */
    private static class BindDeviceListToServiceThread extends Thread {
        private int mThreadID;
        private ArrayList<DeviceInfo> mDeviceList;
        private int mDeviceID;
        private String mDeviceUsername;
        private String mDevicePwd;
        private String mNickName;
        private int mGroupID;
        private WeakReference<DeviceListFragment> mWeakReference;

        public BindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceList, int threadID, DeviceListFragment fragment) {
            mDeviceList = deviceList;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // A bind started after this one makes this thread return without sending anything.
            if (mThreadID != fragment.mBindDeviceListToServiceThreadID) {
                return;
            }
            if (mDeviceList == null || mDeviceList.size() <= 0) {
                return;
            }
            boolean isLastOne;
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfo deviceInfo = mDeviceList.get(i);
                // Only the reply for the device at the last index sets KEY_UPDATE_DEVICE_LIST_UI.
                // handleMessage therefore reloads the list and starts a server fetch once per
                // batch rather than once per device.
                isLastOne = i == mDeviceList.size() - 1;
                LogUtil.i(TAG, "run: startBindDeviceListToServiceThread -> isLastOne = " + isLastOne);
                if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    // These fields are reused across loop passes while the callbacks run later, so
                    // each reply uses its own copy of the device id.
                    mDeviceID = deviceInfo.getnDevID();
                    mDeviceUsername = deviceInfo.getStrUsername();
                    mDevicePwd = deviceInfo.getStrPassword();
                    mNickName = deviceInfo.getStrName();
                    mGroupID = deviceInfo.getnGroupId();
                    boolean isPaymentAvailable = false;
                    if (GlobalConfiguration.isOversea) {
                        isPaymentAvailable = fragment.mHomePageActivity.isGooglePlayBillingAvailable();
                    }
                    final boolean finalIsLastOne = isLastOne;
                    final int finalDeviceID = mDeviceID;
                    OkHttpUtil.commitUserDeviceList(fragment.mHomePageActivity, mDeviceID, mDeviceUsername, mDevicePwd, mNickName, mGroupID, isPaymentAvailable ? 1 : 0, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.i(TAG, "run: startBindDeviceListToServiceThread -> onFailure -> exception: " + e.toString());
                            // A network failure is reported only while this thread's generation is
                            // still current.
                            if (!call.isCanceled() && mThreadID == fragment.mBindDeviceListToServiceThreadID) {
                                sendFailureMsg(-1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String responseData = null;
                                ResponseBody body = response.body();
                                if (body != null) {
                                    responseData = body.string();
                                }
                                if (responseData != null && !call.isCanceled() && mThreadID == fragment.mBindDeviceListToServiceThreadID) {
                                    LogUtil.i(TAG, "run: startBindDeviceListToServiceThread -> onResponse -> responseData: " + responseData);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msgData", responseData);
                                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", finalDeviceID);
                                    bundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", finalIsLastOne);
                                    fragment.sendMsgWithBundle(Constants.MSG_WHAT_BIND_DEVICE_TO_SERVICE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
                                } else {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        }


                        private void sendFailureMsg(int errorCode) {
                            fragment.sendMsg(Constants.MSG_WHAT_BIND_DEVICE_TO_SERVICE, Constants.MSG_CODE_COMMON_FAILURE, errorCode, finalDeviceID);
                        }
                    });
                }
            }
        }
    }

    /**
     * A non-static inner class, so it reads the fragment's counter and flags directly; the weak
     * reference is checked only once, at the start.
     */
    private class GetUserDeviceListThread extends Thread {
        private int mThreadID;
        private WeakReference<DeviceListFragment> mWeakReference;

        public GetUserDeviceListThread(int threadID, DeviceListFragment deviceListFragment) {
            LogUtil.d(TAG, "GetUserDeviceListThread() called with: threadID = [" + threadID + "], deviceListFragment = [" + deviceListFragment + "]");
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment fragment = mWeakReference.get();
            LogUtil.d(TAG, "GetUserDeviceListThread-run: fragment=" + fragment + ", tid=" + mThreadID + ", " + mGetUserDeviceListThreadID);
            // Returns when the fragment is gone or a newer fetch has been started.
            if (fragment == null || mThreadID != mGetUserDeviceListThreadID) {
                return;
            }
            // The fetch is marked unfinished before the watchdog is armed, so the timer sees the
            // right state.
            isGetUserDeviceListFinish = false;
            // 延迟4s 检查是否获取成功用户设备列表
            startCheckGetUserDeviceListTimer();
            // Requests the list, then waits 30 s and repeats until the counter changes.
            // handleGetDataSuccessful bumps it, so a successful reply ends the loop, while
            // failures leave it repeating.
            while (mThreadID == mGetUserDeviceListThreadID) {
                LogUtil.i(TAG, "run: GetUserDeviceListThread 00");
                strartGetUserDeviceList(GlobalDefines.sAccessToken);
                if (mThreadID != mGetUserDeviceListThreadID) {
                    return;
                }
                try {
                    // 每 30 秒再次获取设备列表
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Polls each device's online and alarm state in turn while its generation is current. A pass
     * copies DeviceManager's list and skips devices that changed within the last 30 s. The rest
     * are queried over HTTPS (new platform) or through LoginHelper.getDeviceStatus (old platform).
     * Each queried DeviceInfo is updated in place, written to the database and posted as
     * MSG_WHAT_DEVICE_ONLINE_STATE, with a 10 ms pause between devices and 5 s between passes.
     */
    public class OnLineStateCheckHelper extends Thread {
        private final int mOnlineStateCheckThreadId;
        private final WeakReference<DeviceListFragment> mWeakReference;

        public OnLineStateCheckHelper(int onlineStateCheckThreadId, DeviceListFragment fragment) {
            mOnlineStateCheckThreadId = onlineStateCheckThreadId;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            DeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            DeviceStatus deviceStatus = null;
            List<Integer> ids = new ArrayList<>();
            List<String> models = new ArrayList<>();
            while (mOnlineStateCheckId == mOnlineStateCheckThreadId) {
                // During a manual LAN search the thread idles in 10 ms steps without polling.
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    continue;
                }
                // A snapshot is polled, so changes to DeviceManager's list during the pass do not
                // affect the iteration. An empty list waits 10 ms and tries again.
                List<DeviceInfoWithAlarmMessage> copy = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                if (DeviceManager.getInstance().getDeviceListSize() == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    continue;
                }
                for (DeviceInfoWithAlarmMessage info : copy) {
                    if (info == null) {
                        continue;
                    }
                    // A stop or a new LAN search leaves the pass early at the next device.
                    if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                        LogUtil.i(TAG, "OnLineStateCheckHelper: thread reset " + mOnlineStateCheckId + " " + mOnlineStateCheckThreadId);
                        break;
                    }
                    if (mIsLanSearching) {
                        LogUtil.i(TAG, "OnLineStateCheckHelper: cur lan searching");
                        break;
                    }
                    long curTimestamp = System.currentTimeMillis();
                    int saveUpdateIndex = -1;
                    // A result saved during an earlier LAN search, by the else branch near the
                    // end, is applied first. Its state is copied onto the live device; if posting
                    // is allowed, it is posted and removed from mSaveUpdateList without a new
                    // query.
                    if (!mSaveUpdateList.isEmpty()) {
                        for (int i = 0; i < mSaveUpdateList.size(); i++) {
                            DeviceInfoWithAlarmMessage saveInfo = mSaveUpdateList.get(i);
                            if (saveInfo == null) {
                                continue;
                            }
                            if (info.getnDevID() == saveInfo.getnDevID()) {
                                saveUpdateIndex = i;
                                LogUtil.i(TAG, "OnLineStateCheckHelper: find save device " + saveInfo.getnDevID() + " " + saveInfo.getnOnLineStat() + " " + saveInfo.getIsAlarmOn());
                                info.setnOnLineStat(saveInfo.getnOnLineStat());
                                info.setIsAlarmOn(saveInfo.getIsAlarmOn());
                                break;
                            }
                        }
                    }
                    // If a search is running again, the saved entry stays for a later pass. The
                    // device is skipped either way.
                    if (saveUpdateIndex >= 0) {
                        LogUtil.i(TAG, "OnLineStateCheckHelper: find index " + saveUpdateIndex);
                        if (mOnlineStateCheckId == mOnlineStateCheckThreadId && !mIsLanSearching) {
                            LogUtil.i(TAG, "OnLineStateCheckHelper: send update ui msg by save " + info.getnDevID() + " " + info.getnOnLineStat() + " " + info.getIsAlarmOn());
                            mSaveUpdateList.remove(saveUpdateIndex);
                            info.setlOnLineStatChaneTime(curTimestamp);
                            info.setlAlarmStatusChangeTime(curTimestamp);
                            sendMsg(Constants.MSG_WHAT_DEVICE_ONLINE_STATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, info);
                        }
                        continue;
                    }

                    // After the negation on the next line, the online status needs a refresh
                    // unless the last change was under 30 s ago and the state is neither -1 nor 0.
                    // A device marked online 10 s ago is left alone, while one still at state 0 is
                    // queried every pass.
                    boolean isNeedUpdateOnLineStatus = (curTimestamp - info.getlOnLineStatChaneTime() < 30 * 1000) && (info.getnOnLineStat() != -1) &&
                            (info.getnOnLineStat() != 0);
                    isNeedUpdateOnLineStatus = !isNeedUpdateOnLineStatus;
                    // After the negation on the next line, the alarm status needs a refresh once
                    // 30 s or more have passed since its last change.
                    boolean isNeedUpdateAlarmStatus = (curTimestamp - info.getlAlarmStatusChangeTime()) < 30 * 1000;
                    isNeedUpdateAlarmStatus = !isNeedUpdateAlarmStatus;
                    LogUtil.i(TAG, "OnLineStateCheckHelper: loop device " + info.getnDevID() + " " + info.getnOnLineStat() + " " + isNeedUpdateOnLineStatus + " " + isNeedUpdateAlarmStatus + " " + info.getlOnLineStatChaneTime());
                    if (!isNeedUpdateOnLineStatus && !isNeedUpdateAlarmStatus) {// 两种状态都不需要更新
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        continue;
                    }
                    LogUtil.i(TAG, "OnLineStateCheckHelper: check device start " + info.getnDevID() + ", platformType=" + info.getPlatformType());
                    deviceStatus = null;
                    // New-platform devices are queried one at a time through the HTTPS status call
                    // with a 10000 ms limit. The answer is used only if its first entry carries
                    // this device's ID.
                    if (info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        ids.clear();
                        ids.add(info.getnDevID());
                        models.clear();
                        models.add(info.getModel());
                        List<DeviceStatus> deviceStatusList = LoginHelper.getDeviceStatusFromHttpsSync(ids, models, 10000);
                        if (deviceStatusList != null && deviceStatusList.size() > 0 && deviceStatusList.get(0).getDeviceId() == info.getnDevID()) {
                            deviceStatus = deviceStatusList.get(0);
                        }
                    } else {
                        deviceStatus = LoginHelper.getDeviceStatus(info);
                    }
                    // A missing status skips the device without the usual 10 ms pause.
                    if (deviceStatus == null) {
                        continue;
                    }
                    LogUtil.i(TAG, "OnLineStateCheckHelper: check device end " + info.getnDevID() + " " + (System.currentTimeMillis() - curTimestamp) +
                            " " + deviceStatus.getnResult() + " " + deviceStatus.getnOnlineStat() + " " + deviceStatus.getnAlarmStat() + ", isCanUpdate = " + deviceStatus.isCanUpdate());
                    // 1001 is the only result code accepted. For other codes, an online-state log
                    // is submitted if the network answers a ping, and the thread moves on.
                    if (deviceStatus.getnResult() != 1001) {
                        LogUtil.i(TAG, "OnLineStateCheckHelper: check device result error");
                        if (PingNetworkAvailable.getInstance().checkNetAvailable()) {
                            LogUtil.i(TAG, "OnLineStateCheckHelper: check device error net available");
                            LogCollectManager.submitOnlineStateLogInfo();
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        continue;
                    }
                    info.setCanUpdateDevice(deviceStatus.isCanUpdate());
                    int curOnlineStatus = deviceStatus.getnOnlineStat();
                    // Online state 10 is stored on the device as 0 and logged instead of being
                    // applied, and nothing is written or posted here.
                    if (curOnlineStatus == 10) {
                        LogUtil.i(TAG, "OnLineStateCheckHelper: check device state error");
                        info.setnOnLineStat(0);
                        LogCollectManager.submitOnlineStateLogInfo();
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        continue;
                    } else {
                        // Even when a refresh was wanted, the online state changes only once 30 s
                        // have passed since the last change. Otherwise the flag is dropped, so the
                        // change time below is not reset. Status 1 maps to WAN and 0 to OFF; other
                        // values leave the state as it is.
                        if (isNeedUpdateOnLineStatus) {
                            // 距上次在线状态变化超过30s才更新在线状态
                            if (System.currentTimeMillis() - info.getlOnLineStatChaneTime() >= 30 * 1000) {
                                LogUtil.i(TAG, "OnLineStateCheckHelper: need update online state " + curOnlineStatus);
                                if (curOnlineStatus == 1) {
                                    info.setnOnLineStat(Defines.ON_LINE_STAT_WAN);
                                } else if (curOnlineStatus == 0) {
                                    info.setnOnLineStat(Defines.ON_LINE_STAT_OFF);
                                }
                            } else {
                                LogUtil.i(TAG, "OnLineStateCheckHelper: not need update online state");
                                isNeedUpdateOnLineStatus = false;
                            }
                        }

                        // A zero alarm value from the device is not copied, so the stored alarm
                        // flag keeps its last non-zero value.
                        if (isNeedUpdateAlarmStatus) {
                            int curAlarmStatus = deviceStatus.getnAlarmStat();
                            if (curAlarmStatus != 0) {
                                // 设备报警开关
                                LogUtil.i(TAG, "OnLineStateCheckHelper: update alarm state");
                                info.setIsAlarmOn(curAlarmStatus);
                            }
                        }

                        // Results are written and posted only if this generation is current and no
                        // LAN search started in the meantime. Otherwise a copy goes to
                        // mSaveUpdateList for the next pass.
                        if (mOnlineStateCheckId == mOnlineStateCheckThreadId && !mIsLanSearching) {
                            LogUtil.i(TAG, "OnLineStateCheckHelper: send update ui msg " + info.getnDevID() + " " + info.getnOnLineStat() + " " + info.getIsAlarmOn() + "\n" + "isNeedUpdateOnLineStatus = " + isNeedUpdateOnLineStatus);
                            if (isNeedUpdateOnLineStatus) {
                                info.setlOnLineStatChaneTime(curTimestamp);
                            }
                            info.setlAlarmStatusChangeTime(curTimestamp);
                            if (info.getIsAlarmOn() == 0) {
                                DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(info);
                            } else {
                                DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(info);
                            }
                            sendMsg(Constants.MSG_WHAT_DEVICE_ONLINE_STATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, info);
                        } else {
                            LogUtil.i(TAG, "OnLineStateCheckHelper: save device info " + info.getnDevID() + " " + info.getnOnLineStat() + " " + info.getIsAlarmOn());
                            DeviceInfoWithAlarmMessage saveInfo = new DeviceInfoWithAlarmMessage(info, info.getAlarmMessageList());
                            mSaveUpdateList.add(saveInfo);
                        }
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    // 5 s between passes; an interruption ends the thread.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

    }

    /**
     * Polls the server for low-power device states on a fixed-rate Timer. Each run sends candidate
     * devices in batches of up to three, pausing 1 s between requests. Matching entries are
     * updated when their working mode, charge time or battery level changes. The server can change
     * the period through its interval field.
     */
    private class LowPowerDeviceStateCheckHelper {
        private static final int Default_Interval_Time = 10;
        private Timer checkTimer;
        /**
         * Wall-clock time of the last run; startTimer uses it to pick the first delay.
         */
        private long lastTimestamp;
        /**
         * Bumped by stopTimer. A running task compares it with the value captured at its start and
         * stops batching when the two differ.
         */
        private int timerId;
        private int checkInterval = Default_Interval_Time;

        public void startTimer() {
            stopTimer();
            LogUtil.i(TAG, "LowPowerDeviceStateCheckThread->startTimer: ");
            // The first delay is the time since the last run, or 0 when that is longer than the
            // period. With a 10 s period and a last run 4 s ago, the delay is 4000 ms; a first
            // start with lastTimestamp 0 gives 0.
            long interval = Math.abs(System.currentTimeMillis() - lastTimestamp);
            if (interval > checkInterval * 1000) {
                interval = 0;
            }
            checkTimer = new Timer();

            final int curId = timerId;
            checkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    lastTimestamp = System.currentTimeMillis();
                    List<DeviceInfoWithAlarmMessage> copy = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                    LogUtil.i(TAG, "checkLowPowerDeviceState: quest list size " + copy.size());
                    List<DeviceInfoWithAlarmMessage> request = new ArrayList<>();
                    int temp = 0;
                    for (int i = 0; curId == timerId && i < copy.size(); i++) {
                        DeviceInfoWithAlarmMessage info = copy.get(i);
                        if (info == null) {
                            continue;
                        }
                        // Candidates are 4G or Wi-Fi low-power models, plus devices whose model is
                        // still 0.
                        if (GlobalDefines.is4GLowPowerDevice(info.getDeviceModel()) ||
                                GlobalDefines.isWiFiLowPowerDevice(info.getDeviceModel()) || info.getDeviceModel() == 0) {
                            request.add(info);
                        }
                        // A batch is sent when it reaches three devices, or at the last index
                        // whatever its size. Seven candidates among seven devices go out as
                        // requests of 3, 3 and 1.
                        if (request.size() >= 3 || i == copy.size() - 1) {
                            temp++;
                            final List<DeviceInfoWithAlarmMessage> requestCopy = request;
                            LogUtil.i(TAG, "checkLowPowerDeviceState: quest count " + temp);
                            OkHttpUtil.checkLowPowerDeviceState(requestCopy, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i(TAG, "checkLowPowerDeviceState->onFailure: " + e.toString());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String body = null;
                                        if (response.body() != null) {
                                            body = response.body().string();
                                        }
                                        if (!TextUtils.isEmpty(body)) {
                                            LogUtil.i(TAG, "checkLowPowerDeviceState->onResponse: data " + body);
                                            try {
                                                JSONObject jsonObject = new JSONObject(body);
                                                int code = jsonObject.optInt("code");
                                                int interval = jsonObject.optInt("interval");
                                                if (code == 2400) {
                                                    JSONArray array = jsonObject.optJSONArray("data");
                                                    for (int j = 0; array != null && j < array.length(); j++) {
                                                        JSONObject item = array.optJSONObject(j);
                                                        int did = item.optInt("did");
                                                        int wm = item.optInt("wm");
                                                        int wt = item.has("wt") ? item.optInt("wt") : 0;
                                                        int ele = item.optInt("ele");
                                                        // Matches are looked up in
                                                        // DeviceManager.getGroupDeviceList rather than in
                                                        // the full device list.
                                                        List<DeviceInfoWithAlarmMessage> copy = new ArrayList<>(DeviceManager.getInstance().getGroupDeviceList());
                                                        for (DeviceInfoWithAlarmMessage info : copy) {
                                                            if (info == null) {
                                                                continue;
                                                            }
                                                            if (did == info.getnDevID()) {
                                                                int curWM = 0;
                                                                // wm 4 maps to charging, 5 to powered off, and any
                                                                // other value to 0.
                                                                if (wm == 4) {
                                                                    curWM = Defines.DEVICE_STATE_CHARGING;
                                                                } else if (wm == 5) {
                                                                    curWM = Defines.DEVICE_STATE_POWER_OFF;
                                                                }
                                                                // A message is posted only when at least one of the
                                                                // three values changed, so an unchanged reply causes
                                                                // no redraw.
                                                                boolean isNotifyChange = false;
                                                                if (curWM != info.getListLowPowerDeviceState()) {
                                                                    info.setListLowPowerDeviceState(curWM);
                                                                    isNotifyChange = true;
                                                                }
                                                                if (wt != info.getLowPowerDeviceChargingTime()) {
                                                                    info.setLowPowerDeviceChargingTime(wt);
                                                                    isNotifyChange = true;
                                                                }
                                                                if (ele != info.getLowPowerElectricity()) {
                                                                    info.setLowPowerElectricity(ele);
                                                                    isNotifyChange = true;
                                                                }
                                                                if (isNotifyChange) {
                                                                    sendMsg(Constants.MSG_WHAT_DEVICE_ONLINE_STATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, info);
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // A server interval different from the current one
                                                    // restarts the timer with the new period. An absent
                                                    // "interval" reads as 0 and is ignored, since Timer
                                                    // rejects a zero period.
                                                    if (interval > 0 && interval != checkInterval) {
                                                        checkInterval = interval;
                                                        startTimer();
                                                    }
                                                } else {
                                                    LogUtil.e(TAG, "checkLowPowerDeviceState->onResponse: code " + code);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogUtil.e(TAG, "checkLowPowerDeviceState->onResponse: exception " + e.toString());
                                            }

                                        } else {
                                            LogUtil.i(TAG, "checkLowPowerDeviceState->onResponse: body empty");
                                        }
                                    } else {
                                        LogUtil.i(TAG, "checkLowPowerDeviceState->onResponse: failed");
                                    }
                                }
                            });
                            request.clear();
                            try {
                                // 1 s between batch requests, inside the timer thread.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, interval, checkInterval * 1000);
        }

        /**
         * Bumping timerId also stops the batching loop of a task that is already running.
         */
        public void stopTimer() {
            if (checkTimer != null) {
                LogUtil.i(TAG, "LowPowerDeviceStateCheckThread->stopTimer: ");
                checkTimer.cancel();
                checkTimer = null;
                timerId++;
            }
        }
    }

    /**
     * Refreshes device IPs while on Wi-Fi. Every 10 s it runs a type-2 LAN scan and posts the
     * devices found to handleMessage, which updates addresses and LAN state. Off Wi-Fi, during a
     * manual search or after an exception, it waits 2 s and checks again.
     */
    private class IPUpdateThread extends Thread {
        private int mIpUpdateThreadId = 0;
        private WeakReference<DeviceListFragment> mWeakReference;

        public IPUpdateThread(int ipUpdateThreadId, DeviceListFragment fragment) {
            mIpUpdateThreadId = ipUpdateThreadId;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            DeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Reads the outer counter directly, so the loop ends when startIpUpdate or
            // stopIpUpdate changes it. A null activity ends the thread.
            while (mIpUpdateId == mIpUpdateThreadId) {
                if (mHomePageActivity != null) {
                    try {
                        if (!Functions.isNetworkWifi(mHomePageActivity.getApplicationContext())) {
                            try {
                                Thread.sleep(2000);
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: IPUpdateThread -> InterruptedException: " + e.toString());
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "run: IPUpdateThread -> Exception: " + e.toString());
                        try {
                            Thread.sleep(2000);
                            continue;
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            return;
                        }
                    }
                } else {
                    return;
                }
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: IPUpdateThread -> InterruptedException2: " + e.toString());
                        return;
                    }
                } else {
                    ArrayList<DeviceInfo> searchList = DeviceScanner.getDeviceListFromLanByType(2);
                    // Checked again after the scan, because a search or stop can start while the
                    // scan runs.
                    if (searchList != null && searchList.size() > 0 && !mIsLanSearching && mIpUpdateId == mIpUpdateThreadId) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_IP_UPDATE_LIST, searchList);
                        // arg2 carries 10000 with the list; handleMessage does not read arg2 for
                        // this message.
                        fragment.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_IP_UPDATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, 10000, bundle);
                    }
                    if (mIpUpdateId == mIpUpdateThreadId) {
                        try {
                            Thread.sleep(10 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: IPUpdateThread -> InterruptedException3: " + e.toString());
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Static so it holds the fragment only weakly. It scans at most twice, retrying when the first
     * scan returns null or the search was superseded. It posts the result only if its ID is still
     * current.
     */
    private static class LanSearchThread extends Thread {
        private int mLanSearchThreadID;
        private WeakReference<DeviceListFragment> mWeakReference;

        public LanSearchThread(int lanSearchThreadID, DeviceListFragment fragment) {
            mLanSearchThreadID = lanSearchThreadID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            DeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // 最多搜索两次
            int searchCount = 0;
            ArrayList<DeviceInfo> deviceInfoList = null;
            do {
                // 搜索局域网设备
                deviceInfoList = DeviceScanner.getDeviceListFromLanByType(2);
                ++searchCount;
            } while ((deviceInfoList == null || fragment.mLanSearchID != mLanSearchThreadID) && searchCount < 2);
            // A null list after both tries posts a failure. An empty but non-null list is posted
            // as success, and handleMessage then shows the "refreshed" toast.
            if (deviceInfoList == null) {
                // 第2次搜索还是没搜到
                if (fragment.mLanSearchID == mLanSearchThreadID) {
                    fragment.sendMsg(Constants.MSG_WHAT_HANDLE_LAN_SEARCH_RESULT, Constants.MSG_CODE_COMMON_FAILURE, -1);
                }
            } else {
                if (fragment.mLanSearchID == mLanSearchThreadID) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("KEY_LAN_SEARCH_LIST", deviceInfoList);
                    fragment.sendMsgWithBundle(Constants.MSG_WHAT_HANDLE_LAN_SEARCH_RESULT, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
                }
            }
        }
    }

    /**
     * When AD_MESSAGE_SHOW is set, shows the stored title and content. Confirming clears the flag
     * so the dialog is not shown again; cancelling leaves the flag, so it shows again on the next
     * resume.
     */
    private void showMessageAd() {
        SharedPreferences mSP = SPUtil.getAppSharePreferences(mHomePageActivity);
        boolean isShowMessageAD = mSP.getBoolean("AD_MESSAGE_SHOW", false);
        if (isShowMessageAD) {
            String title = mSP.getString("AD_MESSAGE_TITLE", "");
            String content = mSP.getString("AD_MESSAGE_CONTENT", "");
            mHomePageActivity.showConfirmAndCancelDialog(true, true, false, title, content, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("AD_MESSAGE_SHOW", false).apply();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * @param pos 轮播图位置
     */
    public void showAdContent(int pos) {
        // Looks up the jump link and jump type at banner position pos in two JSON arrays stored in
        // preferences. Types 10 and 40 open a non-empty link in AdWebActivity, 20 and 30 relaunch
        // HomePageActivity on page index 1, and other types do nothing. A bad array, a missing
        // index or a non-numeric type throws and is caught, so nothing opens.
        SharedPreferences mSP = SPUtil.getAppSharePreferences(mHomePageActivity);
        //链接的缓存内容
        String jumpLinkString = mSP.getString("AD_LIST_JUMP_LINK_LIST", "");
        //跳转类型的缓存内容
        String jumpTypeString = mSP.getString("AD_LIST_JUMP_TYPE_LIST", "");
        List<String> links = new ArrayList<>();
        List<String> types = new ArrayList<>();
        try {
            JSONArray linkArray = new JSONArray(jumpLinkString);
            for (int i = 0; i < linkArray.length(); i++) {
                links.add(linkArray.opt(i).toString());
            }
            String link = links.get(pos);

            JSONArray typeArray = new JSONArray(jumpTypeString);
            for (int i = 0; i < typeArray.length(); i++) {
                types.add(typeArray.opt(i).toString());
            }
            String type = types.get(pos);
            LogUtil.i("xdt_test_20200723", "jumpType = " + type + "," + "jumpLink = " + link);
            int jumpType = Integer.valueOf(type);
            switch (jumpType) {
                case 10:
                    if ((link != null ? link.length() : 0) > 0) {
                        AdWebActivity.actionStart(mHomePageActivity, link);
                    }
                    break;
                case 20:
                case 30:
                    GlobalDefines.sFromEnter = 1;
                    LogUtil.i("CloudClicked", "run: 点击设备列表轮播广告 -> sFromEnter = " + GlobalDefines.sFromEnter);
                    Intent intent = new Intent(mHomePageActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);

                    startActivity(intent);
                    break;
                case 40:
                    if ((link != null ? link.length() : 0) > 0) {
                        AdWebActivity.actionStart(mHomePageActivity, link);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void authorizedShareUpdateInfo(int deviceID, int platformType, String deviceAccount, String
            devicePwd, String deviceNickname) {
        // New-platform devices are skipped. Old-platform devices in sAPPMode 1 with network send
        // the new account, password and nickname, and the reply is only logged.
        if (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            OkHttpUtil.updateShareInfo(deviceID, deviceAccount, devicePwd, deviceNickname, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: updateShareInfo onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        ResponseBody body = response.body();
                        if (body != null) {
                            responseData = body.string();
                        }
                        if (responseData != null) {
                            LogUtil.i(TAG, "run: updateShareInfo onResponse responseData: " + responseData);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the scanned code through OkHttpUtil.PCLogin and only logs the reply. Without network a
     * toast is shown instead.
     */
    private void allowPCLogin(String qrCode) {
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            OkHttpUtil.PCLogin(qrCode, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i(TAG, "PCLogin onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        ResponseBody body = response.body();
                        if (body != null) {
                            responseData = body.string();
                        }
                        if (responseData != null) {
                            LogUtil.i(TAG, "PCLogin onResponse responseData: " + responseData);
                        }
                    }
                }
            });
        } else {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }

    }

    /**
     * 请求添加权限
     * rationale描述：当用户之前已经拒绝授权时在向用户说明需要此次权限时显示的信息。
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        // With the camera permission, the scanner opens for a result. Without it, EasyPermissions
        // asks, and @AfterPermissionGranted makes it call this method again once the permission is
        // granted, which then opens the scanner.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mHomePageActivity, perms)) {
            // Have permission, do the thing!
            Intent intentforqrcode = new Intent(mHomePageActivity, CaptureActivity.class);
            intentforqrcode.putExtra("KEY_SCANNER_TYPE", 0);
            startActivityForResult(intentforqrcode, REQUEST_CODE_FOR_QRCODE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, mHomePageActivity.getString(R.string.str_permission_camera_rationale),
                    REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    /**
     * 检查用户登录状态：新平台未登录时提示并跳转登录页，否则检查相机权限后扫码
     */
    private void checkAccountLoginStatus() {
        // 如果是新平台，并且是离线状态，提示先登录
        if (GlobalConfiguration.isSupportNewPlatform && GlobalDefines.sAPPMode == 0) {
            // When the new platform is supported and the app is in sAPPMode 0, adding a device
            // needs an account, so every activity is finished and the login screen is opened.
            mHomePageActivity.showToast(R.string.pls_login_account_first_before_add_device);
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(mHomePageActivity);
        } else {
            checkPermissionCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult -> requestCode:" + requestCode + ",resultCode : " + resultCode + ",data : " + data);
        // A new-device QR result needs no handling here.
        if (requestCode == REQUEST_CODE_FOR_QRCODE && resultCode == CaptureActivity.RESULT_CODE_NEW_DEVICE_QR) {
            return;
        }
        //点击添加设备右侧加号后扫描获取二维码内容，data表示获取的二维码信息
        if (requestCode == REQUEST_CODE_FOR_QRCODE && null != data) {
            // The results handled below need a data intent. key is the scanned text passed on to
            // the branches below.
            String key = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i(TAG, "onActivityResult: key = " + key);
            // RESULT_OK opens the add-device flow, marked as coming from the add-way layout.
            if (resultCode == Activity.RESULT_OK) {
                GlobalDefines.sIsFromAddWayLayout = true;
                AddDeviceActivity.actionStart(mHomePageActivity);
            } else {
                switch (resultCode) {
                    case CaptureActivity.RESULT_CODE_PC_LOGIN:
                        // A PC-login code needs network and sAPPMode 1. The key is sent only after
                        // the user confirms in PCLoginQRCodeDialog.
                        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                            return;
                        }
                        if (GlobalDefines.sAPPMode != 1) {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                            return;
                        }
                        PCLoginQRCodeDialog pc = new PCLoginQRCodeDialog();
                        pc.show(mHomePageActivity.getSupportFragmentManager(), PCLoginQRCodeDialog.class.getSimpleName());
                        pc.setLoginClickListener(new PCLoginQRCodeDialog.OnPCLoginClickListener() {
                            @Override
                            public void onConfirm() {
                                allowPCLogin(key);
                            }
                        });
                        break;
                    // Codes 1002 and 1003 both fetch the "new-disk" pay link; 1004 passes the key
                    // to the exchange activity.
                    case 1002:
                    case 1003:
                        H5PayActivity.startGetH5PayLink("new-disk", mHomePageActivity);
                        break;
                    case 1004:
                        // ucloud二维码的扫码
                        UCloudExchangeActivity2.actionStart(mHomePageActivity,
                                key, true);
                        break;
                    case CaptureActivity.RESULT_CODE_LOCAL_MODE:
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                        break;
                    case CaptureActivity.RESULT_CODE_REPEATER: {
                        AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.REPEATER, key);
                        break;
                    }
                    // A device QR opens the add flow only for Wi-Fi low-power devices; other
                    // device codes get the unknown-code toast.
                    case CaptureActivity.RESULT_CODE_DEVICE_QR: {
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (deviceQR != null && deviceQR.isWiFiLowPower()) {
                            AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.OTHER, deviceQR);
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    default:
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        break;
                }
            }
        }
    }


    /**
     * 显示更多
     */
    private void showMoreMenu() {

        // The dialog is created once and reused. Scan goes through the camera-permission path, and
        // add opens AddDeviceActivity.
        if (mDeviceListMoreDialog == null) {
            mDeviceListMoreDialog = new DeviceListMoreDialog(getContext());
            mDeviceListMoreDialog.setListener(new DeviceListMoreDialog.IMorePopupWindow() {
                @Override
                public void onClickScan() {
                    // 扫一扫
                    checkPermissionCamera();
                }

                @Override
                public void onClickAdd() {
                    //添加设备
                    gotoActivity(AddDeviceActivity.class);
                }
            });
        }
        mDeviceListMoreDialog.show();
    }


    /**
     * 显示更多菜单视图
     */
    private void showMoreMenuLayout() {
        // The menu entries reuse the same actions as the header buttons in onClicked.
        mHomePageActivity.showMoreMenu(new HomePageActivity.MoreMenuClickListener() {
            @Override
            public void onClickAddDevice() {
                checkAccountLoginStatus();
            }

            @Override
            public void onClickSearchDevice() {
                DeviceListSearchActivity.actionStart(mHomePageActivity);
            }

            @Override
            public void onClickMsgCenter() {
                GlobalDefines.setIsShowTips(false);
                MessageCenterActivity.actionStart(mHomePageActivity);
            }
        });
    }

    /**
     * Hides the soft keyboard for the given view's window, but only while the fragment is attached
     * to an activity.
     */
    private void hintKbTwo(View view) {
        Activity activity = this.getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only the latest check reports: the counter bump silences older threads, and the callback
     * field is replaced.
     */
    private void checkNetWorkAvailable(final Comparable<Boolean> callback) {
        mCheckNetWorkAvailableThreadID++;
        mCheckNetWorkAvailableCallback = callback;
        (new CheckNetWorkAvailableThread(mCheckNetWorkAvailableThreadID)).start();
    }

    private void stopCheckNetWorkAvailableThread() {
        mCheckNetWorkAvailableThreadID++;
    }

    /**
     * An inner class, so sendMsg and the counter are the fragment's own.
     */
    private class CheckNetWorkAvailableThread extends Thread {
        private int mThreadID;

        CheckNetWorkAvailableThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            LogUtil.d(TAG, "CheckNetWorkAvailableThread-run: start.");
            Process p = null;
            Runtime runtime = Runtime.getRuntime();
            // 异常退出时为 -1，捕获到的异常按可用(0)处理
            int status = -1;
            try {
                // One ping with a 5 s deadline. The process exit status is the result, and 0 means
                // a reply arrived.
                p = Runtime.getRuntime().exec("ping -c 1 -w 5 " + "www.baidu.com");
                status = p.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "run: CheckNetWorkAvailableThread -> IOException: " + e.toString());
                status = 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "run: CheckNetWorkAvailableThread -> InterruptedException: " + e.toString());
                status = 0;
            } finally {
                runtime.gc();
                LogUtil.d(TAG, "CheckNetWorkAvailableThread-run: tid=" + mThreadID + ", " + mCheckNetWorkAvailableThreadID);
                // Posted from finally, so a result goes out whatever happened, unless a newer
                // check has started or the thread was interrupted. The status is sent in both arg1
                // and arg2.
                if (mThreadID == mCheckNetWorkAvailableThreadID && !interrupted()) {
                    sendMsg(Constants.MSG_WHAT_CHECK_NETWORK_AVAILABLE_MESSAGE, status, status);
                }
            }
            LogUtil.d(TAG, "CheckNetWorkAvailableThread-run: ");
        }
    }


    /**
     * 设置当前选择的组号
     *
     * @param groupId 组号
     */
    public static void setSelectedGroupID(int groupId) {
        // Static setter shared by tab selection, list refresh and changeDeviceGroup.
        LogUtil.i(TAG, "setSelectedGroupID groupID = " + groupId);
        mSelectedGroupID = groupId;
    }

    public static int getSelectedGroupID() {
        return mSelectedGroupID;
    }

    /**
     * Adds the chosen LAN devices to DeviceManager and reloads with a group change, which selects
     * the default group's tab. In sAPPMode 1 it then commits them to the server. It shows their
     * IDs in a toast and asks the activity for their types.
     */
    private void addLanDevice(ArrayList<DeviceInfo> addList) {
        if (addList != null && addList.size() > 0) {
            DeviceManager.getInstance().addDeviceListFromLanSearchAndReturnNewDevice(addList);
            LogUtil.i("xdt_test_20210916", "refreshDeviceListData(true)3");
            // Set before the reload so push registration is refreshed at once.
            GlobalDefines.sUpdateImmediately = true;
            updateListDataAndUI(true);
            // startBindDeviceListToServiceThread removes new-platform entries from addList itself,
            // so the toast below lists whatever remains after that.
            if (GlobalDefines.sAPPMode == 1 && addList.size() > 0) {
                LogUtil.d(TAG, "startBindDeviceListToServiceThread");
                startBindDeviceListToServiceThread(addList);
            }
            if (addList != null && addList.size() > 0){
                // IDs are joined with a full-width comma, so IDs 101 and 202 give "101，202".
                StringBuffer sb = new StringBuffer();
                List<Integer> deviceIDList = new ArrayList<>();
                for (int i = 0; i < addList.size(); i++) {
                    if(i==0){
                        sb.append(addList.get(i).getnDevID());
                    }else {
                        sb.append("，" + addList.get(i).getnDevID());
                    }
                    deviceIDList.add(addList.get(i).getnDevID());
                }
                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_new_add_device) + sb.toString(), Toast.LENGTH_SHORT);
                mHomePageActivity.queryDeviceType(deviceIDList,false);
            }

        }
    }

    /**
     * Keeps search results that have a non-zero ID and an old platform type and are not yet in
     * DeviceManager's list. IDs 0, 101 (already local) and 202 leave only 202.
     */
    private ArrayList<DeviceInfo> deviceFilter(List<DeviceInfo> deviceInfoList) {
        ArrayList<DeviceInfo> onlyOneCode = new ArrayList<>();
        for (DeviceInfo searchInfo : deviceInfoList) {
            boolean isServerExist = false;
            int ip_deviceID = searchInfo.getnDevID();
            if (ip_deviceID != 0 && searchInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                for (DeviceInfoWithAlarmMessage localInfo :
                        DeviceManager.getInstance().getDeviceList()) {
                    if (localInfo == null) {
                        continue;
                    }
                    int local_deviceID = localInfo.getnDevID();
                    if (ip_deviceID == local_deviceID) {
                        isServerExist = true;
                        break;
                    }
                }
                if (!isServerExist) {
                    onlyOneCode.add(searchInfo);
                }
            }
        }
        return onlyOneCode;
    }

    /**
     * Routes refreshes to pages by type: 0 every page, 1 the page at pos, 2 one device on the page
     * at pos, 3 one device on every page. Nothing happens before the pages exist, while the pager
     * is being dragged, or when no device exists. Synchronized so calls from different paths do
     * not interleave.
     */
    public synchronized void notifyDeviceListData(int modifyType, int pos, DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "run: notifyDeviceListData -> mCurrentScrollState = " + mCurrentScrollState);
        if (mGroupItemFragmentList == null || mCurrentScrollState == ViewPager.SCROLL_STATE_DRAGGING || DeviceManager.getInstance().isDeviceListEmpty()) {
            return;
        }
        LogUtil.i(TAG, "run: notifyDeviceListData -> refreshType = " + modifyType + ", groupIndex = " + pos);
        switch (modifyType) {
            case 0:
                // 刷新全部
                for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
                    LogUtil.i(TAG, "run: notifyDeviceListData(all) -> i = " + i + ", mSelectedGroupID = " + mSelectedGroupID);
                    mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(modifyType, null);
                }
                break;
            case 1:
                // 刷新分组全部数据
                LogUtil.i(TAG, "run: notifyDeviceListData(group) -> groupIndex = " + pos);
                if (pos >= 0 && pos < mGroupItemFragmentList.size()) {
                    mGroupItemFragmentList.get(pos).notifyDeviceListAdapterData(modifyType, null);
                }
                break;
            case 2:
                // 刷新单个设备某些数据
                LogUtil.i(TAG, "run: notifyDeviceListData(device) -> groupIndex = " + pos);
                if (pos >= 0 && pos < mGroupItemFragmentList.size()) {
                    if (deviceInfo != null) {
                        mGroupItemFragmentList.get(pos).notifyDeviceListAdapterData(modifyType, deviceInfo);
                    }
                }
                break;
            case 3:
                if (deviceInfo != null) {
                    for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
                        mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(modifyType, deviceInfo);
                    }
                } else {
                    LogUtil.e(TAG, "run: notifyDeviceListData(alarm) -> deviceInfo = null!!");
                }
            default:
        }
    }


    /**
     * Passes the unread flag for one device to every page, under the same conditions as
     * notifyDeviceListData.
     */
    public synchronized void updateAlarmMessageRedDot(int deviceID, boolean isHaveUnreadAlarmMessage) {
        if (mGroupItemFragmentList == null || mCurrentScrollState == ViewPager.SCROLL_STATE_DRAGGING || DeviceManager.getInstance().isDeviceListEmpty()) {
            return;
        }
        for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
            mGroupItemFragmentList.get(i).updateAlarmMessageRedDot(deviceID, isHaveUnreadAlarmMessage);
        }
    }

    public void showBottonUclocdAd(boolean isShow, int adType) {
    }

    public void initIntegralEntrance() {

    }

    public void scrollItemToTop() {
        if (mGroupItemFragmentList == null) {
            return;
        }
        // The flag is set before scrolling; callers read and clear it through isScrollToTop and
        // setScrollToTop.
        isScrollToTop = true;
        for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
            mGroupItemFragmentList.get(i).scrollToPosition(0);
        }
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public void setScrollToTop(boolean scrollToTop) {
        isScrollToTop = scrollToTop;
    }

    /**
     * Animated expansion, used when the list becomes empty.
     */
    public void expandTop() {
        if (binding != null) {
            binding.appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Shows the header red dot while GlobalDefines.isShowTips is true; the message button clears
     * that flag before opening the message centre.
     */
    public void setRightTopRedDot() {
        if (binding == null) {
            return;
        }
        binding.ivRightTopRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
    }

    public boolean isCurrentOnTop() {
        return isCurrentOnTop;
    }

    public void setCurrentOnTop(boolean currentOnTop) {
        isCurrentOnTop = currentOnTop;
    }

    public int getmCurrentScrollState() {
        return mCurrentScrollState;
    }

    /**
     * @param isShow 是否显示置顶按钮
     */
    public void showScrollToTopView(boolean isShow) {
        // The slide animation runs only on an actual visibility change, so repeated calls do not
        // restart it.
        if (isShow) {
            if (binding.ivScrollToTop.getVisibility() != View.VISIBLE) {
                binding.ivScrollToTop.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_right_in));
                binding.ivScrollToTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.ivScrollToTop.getVisibility() == View.VISIBLE) {
                binding.ivScrollToTop.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_right_out));
                binding.ivScrollToTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts one latest-alarm request per device, from a copy of DeviceManager's list. Answers
     * come back as MSG_WHAT_UPDATE_ALARM_MSG.
     */
    private void loadLatestMessage() {
        List<DeviceInfoWithAlarmMessage> dataList = new ArrayList<>();
        dataList.addAll(DeviceManager.getInstance().getDeviceList());
        LogUtil.i("xdt_test_2021113", "dataList = " + dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            loadLatestMessage(dataList.get(i), false);
        }
    }

    /**
     * Asks for up to five alarm messages since local midnight. If any returned message is missing
     * from the database, the device is marked as having unread alarms; otherwise the mark is
     * cleared. Either way the device is posted so every page updates its dot.
     */
    private void loadLatestMessage(DeviceInfoWithAlarmMessage deviceInfo, boolean isNeedResort) {
        LogUtil.e(TAG, "loadLatestMessage");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = GlobalDefines.getOSDSimpleDateFormat();
        String dateStr = dateFormat.format(date);
        long startTime = 0;
        if (dateStr != null) {
            // Midnight is built by keeping the text before the first space, appending 00:00:00 and
            // parsing it back. The format must contain a space or substring throws. A
            // ParseException leaves startTime at 0.
            String startDateStr = dateStr.substring(0, dateStr.indexOf(" ")) + " 00:00:00";
            try {
                Date startDate = GlobalDefines.getOSDSimpleDateFormat().parse(startDateStr);
                startTime = startDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        IAlarmMessageCallback callback = new IAlarmMessageCallback() {
            @Override
            public void onFailure(int what, String error) {
                LogUtil.i("xdt_test_2021113", "onFailure.error = " + error + ",errorCode = " + what);
            }

            @Override
            public void onSuccess(int errorCode, List<ObjectAlarmMessage> lstAlarmMessageResult) {
                // 获取到最新的消息列表(最多五条)
                if (lstAlarmMessageResult != null) {
                    for (int i = 0; i < lstAlarmMessageResult.size(); i++) {
                        ObjectAlarmMessage alarmMessage = lstAlarmMessageResult.get(i);
                        // The first message missing from the database is enough; the callback
                        // posts and returns.
                        if (!DatabaseManager.isAlarmMessageExistQueryBySaveId(alarmMessage.getnSaveID(), alarmMessage.getnDevID())) {
                            // 数据库没有该数据提示未读
                            LogUtil.i("xdt_test_2021113", "添加到没有");
                            deviceInfo.setHaveAlarmMessage(true);
                            sendMsg(Constants.MSG_WHAT_UPDATE_ALARM_MSG, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, deviceInfo);
                            return;
                        } else {
                            LogUtil.i("xdt_test_2021113", "数据库已存在");
                            continue;
                        }
                    }
                }
                deviceInfo.setHaveAlarmMessage(false);
                sendMsg(Constants.MSG_WHAT_UPDATE_ALARM_MSG, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, deviceInfo);
            }
        };
        // New-platform devices use the V2 request with the account token, the user ID and an end
        // time of -1. Others use the device's own username and password, with empty strings when
        // they are unset.
        if (deviceInfo!=null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 alarmMsgRequestParam = new AlarmMsgRequestParamV2();
            alarmMsgRequestParam.setToken(GlobalDefines.sAccessToken);
            alarmMsgRequestParam.setUid(GlobalDefines.sLoginUserId);
            alarmMsgRequestParam.setDid(deviceInfo.getnDevID());
            alarmMsgRequestParam.setType(0);
            alarmMsgRequestParam.setCount(5);
            alarmMsgRequestParam.setsTime(startTime);
            alarmMsgRequestParam.seteTime(-1);
            PushMessageUtils.getLatestAlarmMessageV2(alarmMsgRequestParam, false, callback);
        } else {
            AlarmMsgLatestRequest alarmMsgLatestRequest = new AlarmMsgLatestRequest();
            alarmMsgLatestRequest.setFtime(startTime);
            alarmMsgLatestRequest.setDid(deviceInfo.getnDevID());
            alarmMsgLatestRequest.setCount(5);
            alarmMsgLatestRequest.setType(0);
            alarmMsgLatestRequest.setKey("");
            if (!TextUtils.isEmpty(deviceInfo.getStrUsername())) {
                alarmMsgLatestRequest.setUsr(deviceInfo.getStrUsername());
            } else {
                alarmMsgLatestRequest.setUsr("");
            }
            if (!TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                alarmMsgLatestRequest.setPwd(deviceInfo.getStrPassword());
            } else {
                alarmMsgLatestRequest.setPwd("");
            }
            PushMessageUtils.getLatestAlarmMessage(alarmMsgLatestRequest, isNeedResort, false, callback);
        }
    }

    /**
     * Serves the page list to the pager. getItemPosition returns POSITION_NONE, so
     * notifyDataSetChanged rebuilds every page and groups that were added, removed or replaced
     * show up.
     */
    private class GroupViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<DeviceListItemFragment> mGroupItemFragmentList = null;

        public GroupViewPagerAdapter(FragmentManager fragmentManager, List<DeviceListItemFragment> list) {
            super(fragmentManager);
            // Stores the fragment's list object itself rather than a copy, so initGroupData's
            // changes are what getCount and getItem see.
            this.mGroupItemFragmentList = list;
        }

        //返回 Fragment 的实例
        @Override
        public Fragment getItem(int position) {
            return mGroupItemFragmentList.get(position);
        }

        //返回 Fragment 的个数
        @Override
        public int getCount() {
            return (null != mGroupItemFragmentList) ? mGroupItemFragmentList.size() : 0;
        }

        //销毁 Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }


    private void showGroupManagerDialog() {
        // Shows the groups with the current one marked. Choosing a group calls changeDeviceGroup,
        // and the manager entry opens GroupManagementActivity.
        GroupManagerDialog groupManagerDialog = new GroupManagerDialog(mHomePageActivity, mDeviceGroupList, mSelectedGroupID, new GroupManagerDialog.IClickListener() {
            @Override
            public void onClickGroup(int id) {
                changeDeviceGroup(id);
            }

            @Override
            public void onClickGroupManager() {
                GroupManagementActivity.actionStart(mHomePageActivity);
            }
        });
        groupManagerDialog.show();
    }

    /**
     * 根据groupID跳转至指定页面
     *
     * @param groupID
     */
    public void changeDeviceGroup(int groupID) {
        // Finds the page index of groupID, updates the selection and title, and jumps there
        // without animation. An unknown ID leaves everything unchanged.
        for (int i = 0; i < mDeviceGroupList.size(); i++) {
            DeviceGroupInfo groupInfo = mDeviceGroupList.get(i);
            if (groupInfo == null) {
                continue;
            }
            if (groupID == groupInfo.getGroupId()) {
                DeviceListFragment.setSelectedGroupID(groupID);
                binding.tvCurrentGroupName.setText(groupInfo.getGroupName());
                LogUtil.i(TAG, "changeDeviceGroup --> vpDeviceList.setCurrentItem index=" + i + " mSelectedGroupID=" + mSelectedGroupID);
                binding.vpDeviceList.setCurrentItem(i, false);
                break;
            }
        }
    }

}
