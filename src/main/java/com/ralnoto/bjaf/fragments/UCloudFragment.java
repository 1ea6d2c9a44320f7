/*
 * Drives the home page's cloud-video tab. It loads the user's plan list and shows capacity, bound
 * devices with thumbnails and a tip banner, or an embedded purchase page when there is no plan.
 * Item taps first fetch the recording host, then open the catalog, play a day's recording or load
 * thumbnails, as mOperationType says. Binding runs as steps driven by handler messages: status
 * check, token with a placeholder service ID, pre-bind, token with the negated disk ID,
 * activation, and a delayed re-check when the activation result is unclear. batchOperation walks
 * the selected devices one by one. State is shared through GlobalDefines statics and the attached
 * HomePageActivity.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.activities.CloudVideoMessageCenterActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.activities.UCloudExchangeActivity2;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.bjaf.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.bjaf.adapters.CloudVideoDeviceListAdapter;
import com.ralnoto.bjaf.adapters.CloudVideoImageListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.entities.UCloudRecGroupInfo;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.BindUCloudServieDialog;
import com.ralnoto.bjaf.ui.BindUCloudServieResultDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 云视频
 */
public class UCloudFragment extends BaseFragment<FragmentUcloudBinding> {
    private static final String TAG = "UCloudFragment";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    /**
     * Public static list shared with CloudVideoMessageCenterActivity. It outlives any one fragment
     * instance, so initViews and initAllView clear it before tips are rebuilt, and showTipsMessage
     * appends to it. Its first element drives the banner text and its size drives the count badge.
     */
    public static ArrayList<CloudVideoMessageCenterActivity.MessageInfo> messageList = new ArrayList<>();
    private HomePageActivity mHomePageActivity; //上下文
    /**
     * Rebuilt on every initBoundDevice call; getImageInfo only posts a refresh when it is
     * non-null.
     */
    private CloudVideoDeviceListAdapter mCloudVideoDeviceListAdapter = null;
    /**
     * Rows of the bound-device list, one per data2 entry with bind status 20; getImageInfo fills
     * each row's image list in place, matching rows by device ID.
     */
    private final ArrayList<CloudVideoDeviceListAdapter.ItemInfo> deviceInfoList = new ArrayList<>();
    /**
     * Recording host string from the last successful host-list response. getImageInfo and
     * getDayRecByDeviceID send their requests with it, so both run only after the host list
     * arrives, which the handler's dispatch on mOperationType ensures.
     */
    private String host = "";
    /**
     * mInitCatalogType, mDeviceID, mTime and mId hold the parameters of the last item tap (or 1
     * and 0 from the all-video buttons). They are read only after the host list returns, by
     * UCloudRecCatalogActivity.actionStart or by getDayRecByDeviceID.
     */
    private int mInitCatalogType = 1;
    private int mDeviceID = 0;
    private int mTime = 0;
    private int mId = 0;
    /**
     * Kept index-aligned with deviceInfoList: initBoundDevice clears both together and appends to
     * both together, and the adapter receives both.
     */
    List<UCloudPlanInfoListJsonParse.Data2Bean> mData2BeanList = new ArrayList<>();
    /**
     * Set only when startGetUCloudPlanListData gets result 0. The success branch of handleMessage
     * renders it. The same object is also stored in GlobalDefines.sUCloudPlanInfoListJsonParse.
     */
    private UCloudPlanInfoListJsonParse mUCloudPlanListDatas = null;
    /**
     * Set only by the one-argument constructor; when true, initViews reveals the title bar and the
     * feedback button.
     */
    private boolean mIsShowTitle = false;
    /**
     * Kept so that a new bind dialog replaces a visible one instead of stacking on it, and so that
     * onDestroy can dismiss it.
     */
    private BindUCloudServieDialog mBindUCloudServiceDialog = null;
    private boolean isHaveThumb = false;
    /**
     * Mirrors the hidden state reported to onHiddenChanged. While it is false, onResume skips its
     * refresh, showBindServiceDialog returns at once and the plan-load failure toast is not shown.
     */
    private boolean isVisiable = true;
    /**
     * Decides what the handler does after a successful host-list response. Every
     * getUCloudRecHostList call overwrites it, so the dispatch follows the most recent request.
     */
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    private CommonBottomDialog mBottomBindUCloudDialog = null;
    /**
     * True between onPause and onResume; item taps that arrive in that window are ignored.
     */
    private boolean mIsOnPause = false;
    /**
     * Last link given to initWebView, stored even when the view is not bound yet.
     */
    private String mHomepageUrl = "";

    //bind
    private DeviceInfo mDeviceInfo;
    /**
     * Passed to GetTokenThread for step 2. The thread compares its own service ID with this value
     * to label a failure as step 2 or step 4. mDeviceInfo above is the device being bound;
     * batchOperation sets it before each device.
     */
    private final int mDefaultDiskServiceID = 99999;//默认的假ServiceID
    /**
     * Holds the disk_device_id returned by the pre-bind step (arg2 of
     * MSG_WHAT_UCLOUD_PLAN_ACTIVATE). The step 4 token request and the step 5 activation both pass
     * its negation, so 35 becomes -35.
     */
    private int mDiskServiceID;
    /**
     * mGetTokenThreadID and mBindDeviceThreadID count generations. Each start or stop increments
     * them, and a worker thread whose captured ID no longer matches exits without reporting, so
     * only the newest thread acts.
     */
    private int mGetTokenThreadID = 0;
    private int mBindDeviceThreadID = 0;
    /**
     * Copied from GlobalDefines.sLoginUserId when the fragment is constructed, not when activation
     * runs.
     */
    private int mUserID = GlobalDefines.sLoginUserId;
    private boolean mIsGetDiskID = false; //true: 获取token之后激活(步骤4->5) ; false: 获取token之后预绑定(步骤2->3)
    /**
     * Set just before a retry so that the next token or activation thread gets a fresh handle
     * through getNewLoginHandle instead of loginForSetting. The thread clears it once it has used
     * it.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * True while the status re-check after activation runs. The check then records itself as step
     * 6 and shows no loading dialog of its own. handleDeviceBindingStatus treats the answer as the
     * verdict on the activation rather than as the start of a new bind.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Retry budget for the current step. Login-handle failures, token error 1031 and token errors
     * -11/-12 retry only while it is below 3, so a step gets at most three retries. batchOperation
     * resets it for each device, and a successful token resets it too.
     */
    private int mReGetCount = 0;
    /**
     * A final int with a constant initializer is a constant variable in Java, so it can serve as a
     * case label in handleMessage. It is the what value of the delayed re-check that
     * sendCheckActivateStatusMsg posts.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;

    //handle
    private int mSupportCount;
    /**
     * mSupportCount, mDiskTotalCount and mSupportDeviceList are outputs of checkBindService, read
     * right after it returns true to fill the bind dialog. The counts are written on every call;
     * the list only when there are candidates.
     */
    private int mDiskTotalCount;
    private List<DeviceInfoWithAlarmMessage> mSupportDeviceList;
    /**
     * Set when any record of a loaded day has rec_type 4. It is the fallback when the device's
     * miniature setting does not turn miniature playback on.
     */
    private boolean isExistMiniatureRecord;
    /**
     * Key returned with the day's recording list and passed on to the player activity.
     */
    private String mKey = "";
    /**
     * Index in GlobalDefines.sUCloudAllRecFileList of the record whose id equals mId.
     * getDayRecByDeviceID sets it, and the handler uses it to start the player.
     */
    private int recPosition = 0;

    /**
     * Android recreates fragments through this empty constructor, so a recreated instance has
     * mIsShowTitle false whatever newInstance was given.
     */
    public UCloudFragment() {
        // Required empty public constructor
    }

    public UCloudFragment(boolean isShowTitle) {
        mIsShowTitle = isShowTitle;
    }

    /**
     * 创建UCloudFragment
     */
    public static UCloudFragment newInstance(boolean isShowTitle) {
        return new UCloudFragment(isShowTitle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be HomePageActivity; every later use of mHomePageActivity
        // relies on it.
        mHomePageActivity = (HomePageActivity) context;
    }

    /**
     * Lists exactly the ids that onClicked switches on.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_go_login, R.id.btn_reload, R.id.iv_ucloud_order, R.id.cl_ai_service, R.id.ll_tips_message, R.id.tv_no_bound_device, R.id.tv_history_video, R.id.tv_all_video, R.id.tv_manage_cloud_video, R.id.iv_manage_cloud_video
        };
    }

    @Override
    protected void onClicked(View view) {
        // Returns when CanClickUtil reports a click too soon after the last one (the window passed
        // is 500). This keeps a double tap from, for example, starting two host-list requests.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go_login:
                // All activities are finished before LoginActivity starts, so back navigation
                // cannot return to the logged-out screens.
                ActivityManager.getActivityManager().finishAllActivity();
                LoginActivity.actionStart(mHomePageActivity);
                break;
            case R.id.btn_reload:
                LogUtil.i(TAG, "run: btn_reload click -> startGetUCloudPlanListData ");
                startGetUCloudPlanListData();
                break;
            case R.id.iv_ucloud_order:
                OrderManagementActivity.actionStart(mAttachActivity);
                break;
            case R.id.cl_ai_service:
                goToAIService();
                break;
            case R.id.ll_tips_message:
                // A single tip acts by its type: 1 opens plan management, 2 calls goToAIService,
                // and 3 opens the bind prompt as a manual request. With two or more tips the
                // message center lists them instead. An empty list does nothing.
                if (messageList != null && messageList.size() != 0) {
                    if (messageList.size() == 1) {
                        switch (messageList.get(0).getType()) {
                            case 1:
                                UCloudManagerActivity.actionStart(mHomePageActivity);
                                break;
                            case 2:
                                goToAIService();
                                break;
                            case 3:
                                LogUtil.e("xdt_test_20220613","showBindServiceDialog1");
                                showBindServiceDialog(false);
                                break;
                            default:
                                break;
                        }
                    } else {
                        CloudVideoMessageCenterActivity.actionStart(mHomePageActivity);
                    }
                }
                break;
            // With no local devices only a toast appears. Otherwise the dialog opens only when
            // checkBindService finds unbound candidates, and it uses the counts that call has just
            // stored.
            case R.id.tv_no_bound_device:
                // 判断本地是否有设备
                if (DeviceManager.getInstance().isDeviceListEmpty()) {
                    // 当前无设备，先添加设备信息
                    if (mHomePageActivity != null) {
                        mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.user_cloud_service_add_device_tips), Toast.LENGTH_SHORT);
                    }
                } else {
                    // 有可绑定设备时弹出绑定对话框
                    if (checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse)) {
                        LogUtil.e("xdt_test_20220613","showBindServiceDialog2");
                        showBindServiceDialog(false, mDiskTotalCount, mSupportCount, mSupportDeviceList);
                    }
                }
                break;
            // Both buttons reset the catalog type to 1 and the device ID to 0 before the request,
            // so the catalog does not reuse values left by an earlier item tap.
            case R.id.tv_history_video:
            case R.id.tv_all_video:
                mInitCatalogType = 1;
                mDeviceID = 0;
                getUCloudRecHostList(OperationType.ALL_VIDEO);
                break;
            case R.id.tv_manage_cloud_video:
            case R.id.iv_manage_cloud_video:
                UCloudManagerActivity.actionStart(mHomePageActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View root) {
        // Cleared on every view creation, so a leftover isSystemSwitch flag cannot make
        // doInOnResume skip its work.
        mHomePageActivity.isSystemSwitch = false;
        LogUtil.i("xdt_test_20200323", "mIsShowTitle = " + mIsShowTitle);
        // messageList is static, so tips left from an earlier instance are dropped before any are
        // rebuilt.
        messageList.clear();
        if (mIsShowTitle) {
            root.findViewById(R.id.rl_ucloud_title).setVisibility(View.VISIBLE);
            root.findViewById(R.id.feedback_button).setVisibility(View.VISIBLE);
        }
        // Only mode 1 shows plan content and may load it; any other mode shows the experience
        // layout and starts no request.
        if (GlobalDefines.sAPPMode == 1) {
            binding.clUcloudExperience.setVisibility(View.GONE);
            binding.llUcloudLoginLayout.setVisibility(View.VISIBLE);
            // 有数据 initAllViews
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                initAllView(GlobalDefines.sUCloudPlanInfoListJsonParse);
            } else {
                binding.svHasUcloudLayout.setVisibility(View.GONE);
                binding.llWithoutUcloudLayout.setVisibility(View.GONE);

                // When a refresh is already pending, loading is left to doInOnResume, which
                // fetches whenever sIsNeedRefreshUCloudData is true. Fetching here as well would
                // send the request twice.
                if (!GlobalDefines.sIsNeedRefreshUCloudData) {
                    LogUtil.i(TAG, "run: initViews -> startGetUCloudPlanListData");
                    startGetUCloudPlanListData();
                } else {
                    LogUtil.i(TAG, "run: initViews -> onResume进行刷新");
                }
            }
        } else {
            binding.llUcloudLoginLayout.setVisibility(View.GONE);
            binding.clUcloudExperience.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i(TAG, "run: UCloudFragment -> onResume -> isBindingService = " + mHomePageActivity.isBindingService + "\nisVisiable = " + isVisiable);
        mIsOnPause = false;
        // The refresh runs only while the fragment is not hidden.
        if (isVisiable) {
            doInOnResume();
        }


    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest","run: UCloud -> doInOnResume -> isXiaoMi = " + mHomePageActivity.isXiaoMi + "\nisSystemSwitch = " + mHomePageActivity.isSystemSwitch);
        // On the isXiaoMi path, a resume while isSystemSwitch is set is ignored. doInOnPause
        // clears that flag 250 ms after a pause.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.i("SytemSwitchTest","run: UCloud -> 忽略处理");
            return;
        }

        // The refresh runs only when the home page's current index is 1; at any other index this
        // method returns after logging.
        if (mHomePageActivity.getmCurrentIndex() != 1) {
            LogUtil.e(TAG, "不在当前页面");
            return;
        }

        LogUtil.i("SytemSwitchTest","run: UCloud -> doInOnResume 正常执行");

        LogUtil.i(TAG, "run: UCloud -> doInOnResume -> isBindingService = " + mHomePageActivity.isBindingService);
        LogUtil.i(TAG, "run: UCloud -> doInOnResume -> sIsNeedRefreshUCloudData = " + GlobalDefines.sIsNeedRefreshUCloudData);
        // While a bind is in progress, neither the plan list nor the service type is reloaded, so
        // the plan data does not change in the middle of the bind flow. The badge and banner below
        // still refresh from messageList.
        if (!mHomePageActivity.isBindingService) {
            if (GlobalDefines.sIsNeedRefreshUCloudData) {
                LogUtil.i(TAG, "run: UCloud -> doInOnResume -> startGetUCloudPlanListData ");
                startGetUCloudPlanListData();
            }

            if (GlobalDefines.refreshCloudServiceType) {
                LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 06");
                mHomePageActivity.getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
            }
        }

        // The badge shows the tip count only for two or more tips. The banner uses the content of
        // a type 3 tip and the title of any other type, the same rule as showTipsMessage.
        binding.tvMessageAmount.setText(String.valueOf(messageList.size()));
        binding.tvMessageAmount.setVisibility(messageList.size() > 1 ? View.VISIBLE : View.GONE);
        if (messageList.size() > 0) {
            binding.tvMessageContent.setText(messageList.get(0).getType() == 3 ? messageList.get(0).getContent() : messageList.get(0).getTitle());
            binding.tvMessageContent.setSelected(true);
            binding.llTipsMessage.setVisibility(View.VISIBLE);
        } else {
            binding.llTipsMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        // Updated before the binding null check, so the flag stays correct even when no view
        // exists.
        isVisiable = !hidden;
        if (binding == null) {
            return;
        }

        if (!hidden) {
            // When the tab is shown again while the no-plan layout is visible, the purchase link
            // is requested again with false as the third argument; initNoUcloudView passes true.
            if (GlobalDefines.sAPPMode == 1) {
                if (binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
                    mHomePageActivity.startGetH5PayLink("new-disk", -1, false);
                }
            }

            // 有可绑定设备时弹出绑定对话框
            LogUtil.e("xdt_test_20220613", "sShowBindServiceDialog = " + GlobalDefines.sShowBindServiceDialog);
            // The auto prompt needs no bind in progress, cached plan data and the
            // sShowBindServiceDialog flag. If sForceShowBindServiceDialog is set, it is cleared
            // and a manual prompt is shown once. Otherwise the auto variant runs, which shows
            // nothing when the only candidate has a product ID.
            if (!mHomePageActivity.isBindingService && GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sShowBindServiceDialog) {
                if (checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse)) {
                    LogUtil.e("xdt_test_20220613","sForceShowBindServiceDialog = " + GlobalDefines.sForceShowBindServiceDialog);
                    if (GlobalDefines.sForceShowBindServiceDialog) {
                        GlobalDefines.sForceShowBindServiceDialog = false;
                        LogUtil.e("xdt_test_20220613","showBindServiceDialog3");
                        showBindServiceDialog(false);
                    } else {
                        LogUtil.e("xdt_test_20220613","showBindServiceDialog4");
                        showBindServiceDialog(true);
                    }
                }
            }
            // A plan with bound devices (use above 0) refreshes thumbnails silently, since
            // GET_THUMAIL shows no loading dialog.
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getUse() > 0) {
                LogUtil.i(TAG, "run: onHiddenChanged 有绑定设备，刷新获取缩略图");
                // 更新一下缩略图显示
                getUCloudRecHostList(OperationType.GET_THUMAIL);
            }

            // 需要刷新时更新云视频服务信息
            if (GlobalDefines.sIsNeedRefreshUCloudData) {
                LogUtil.i(TAG, "run: UCloud -> onHiddenChanged -> startGetUCloudPlanListData ");
                startGetUCloudPlanListData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "run: onPause");
        // Set before doInOnPause, so item taps are ignored from now on even while the delayed
        // check below is pending.
        mIsOnPause = true;
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest","run: UCloud -> doInOnPause -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
        if (mHomePageActivity.isXiaoMi) {
            // On the isXiaoMi path, isSystemSwitch is cleared 250 ms after the pause. A resume
            // that comes before then is still skipped by doInOnResume.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomePageActivity.isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest","run: UCloud -> onPause xiaomi -> 忽略处理");
                        mHomePageActivity.isSystemSwitch = false;
                        return;
                    } else {
                        LogUtil.i("SytemSwitchTest","run: UCloud -> onPause xiaomi -> 正常执行");
                    }
                }
            }, 250);
        }
    }

    @Override
    public void onStop() {
        LogUtil.e("SytemSwitchTest","run: UCloud -> onStop");
        super.onStop();
    }

    /**
     * Rebuilds the plan view from a parsed plan list. When the list has no data entries, the
     * no-plan layout and purchase page are shown instead. Otherwise it fills capacity, status and
     * bound devices, and rebuilds the tip banner from scratch in this order: AI expiry, one expiry
     * tip per entry ending within a week, then a bind tip when unbound candidates remain. So the
     * banner shows the first tip that applies.
     */
    private void initAllView(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        messageList.clear();
        binding.llTipsMessage.setVisibility(View.GONE);
        LogUtil.i(TAG, "run: initAllView");
        binding.clUcloudLoadFail.setVisibility(View.GONE);
        if (uCloudPlanInfoListJsonParse.getData() != null && uCloudPlanInfoListJsonParse.getData().size() > 0) {
            binding.llWithoutUcloudLayout.setVisibility(View.GONE);
            binding.svHasUcloudLayout.setVisibility(View.VISIBLE);

            //设置云视频剩余容量
            binding.tvTotalDiskcout.setText(String.valueOf(100 - uCloudPlanInfoListJsonParse.getPercent()));
            binding.tvTotalDiskcoutUnits.setText("%");
            LogUtil.i("xdt_test_20210429", "uCloudPlanInfoListJsonParse.getPercent() = " + uCloudPlanInfoListJsonParse.getPercent());
            // Remaining capacity is shown as 100 minus the used percent, so 35 used shows 65 with
            // a % unit. From 99 used, the status reads as loop video instead of in use. initTop
            // can still replace that text when the plan needs renewal.
            if (uCloudPlanInfoListJsonParse.getPercent() >= 99) {
                binding.tvUsageStatus.setText(R.string.loop_video);
            } else {
                binding.tvUsageStatus.setText(R.string.str_in_use);
            }
            // The status text is set first so that the overdue branch of initTop, taken when
            // need_renew is 20, can override it. The normal branch leaves it as set above.
            initTop(uCloudPlanInfoListJsonParse.getNeed_renew() == 20);
            //初始化绑定的设备列表
            initBoundDevice(uCloudPlanInfoListJsonParse);

            //AI服务判断
            int brain_type = uCloudPlanInfoListJsonParse.getBrain_type();
            int brain_last_days = uCloudPlanInfoListJsonParse.getBrain_last_days();
            // The AI tip applies only to brain_type 20 within 7 days of expiry. A negative day
            // count means the service has already expired, and both the title and the content
            // switch to the expired wording.
            if (brain_type == 20 && brain_last_days <= 7) {
                String tips = getString(R.string.ai_cloud_video_expire_tips);
                String content = getString(R.string.cloud_video_expire_content, getString(R.string.ai_cloud_video_expire_content), String.valueOf(brain_last_days));
                if (brain_last_days < 0) {
                    content = getString(R.string.ai_cloud_video_expire_content_2);
                    tips = getString(R.string.str_msg_title_ai_expire);
                }
                showTipsMessage(new CloudVideoMessageCenterActivity.MessageInfo(tips, content, null, 2));
            }
            for (UCloudPlanInfoJsonParse.DataBean dataBean : uCloudPlanInfoListJsonParse.getData()) {
                int dayInterval = DatetimeUtils.getIntervalDay(System.currentTimeMillis(), dataBean.getEnd_time());
                // Each plan entry ending in under 7 days adds a tip. The number shown is
                // dayInterval plus 1, except that 0 shows 1: an interval of 3 displays 4, an
                // interval of 0 displays 1.
                if (dayInterval < 7) {
                    String content = getString(R.string.cloud_video_expire_content, dataBean.getDisk_name(), String.valueOf(dayInterval == 0 ? 1 : dayInterval + 1));
                    showTipsMessage(new CloudVideoMessageCenterActivity.MessageInfo(getString(R.string.cloud_video_expire_tips), content, null, 1));
                }
            }

            //设备绑定提示
            if (checkBindService(uCloudPlanInfoListJsonParse)) {
                LogUtil.e("xdt_test_20220613", "sIsOpenUCloudImmediately = " + GlobalDefines.sIsOpenUCloudImmediately);
                LogUtil.e("xdt_test_20220613", "sShowBindServiceDialog = " + GlobalDefines.sShowBindServiceDialog);
                if (GlobalDefines.sIsOpenUCloudImmediately || GlobalDefines.sShowBindServiceDialog) {
                    LogUtil.e("xdt_test_20220613","sIsOpenUCloudImmediately = " + GlobalDefines.sIsOpenUCloudImmediately);
                    LogUtil.e("xdt_test_20220613","sForceShowBindServiceDialog = " + GlobalDefines.sForceShowBindServiceDialog);
                    // sIsOpenUCloudImmediately or sForceShowBindServiceDialog asks for a manual
                    // prompt, and both flags are cleared so it happens only once. With neither
                    // set, only sShowBindServiceDialog was true, and the auto variant is used.
                    if (!GlobalDefines.sIsOpenUCloudImmediately && !GlobalDefines.sForceShowBindServiceDialog) {
                        LogUtil.e("xdt_test_20220613", "showBindServiceDialog6");
                        showBindServiceDialog(true);
                    } else {
                        GlobalDefines.sIsOpenUCloudImmediately = false;
                        GlobalDefines.sForceShowBindServiceDialog = false;
                        LogUtil.e("xdt_test_20220613", "showBindServiceDialog5");
                        showBindServiceDialog(false);
                    }
                }

                // Free slots are sum minus use, so sum 4 and use 1 gives 3.
                String content = getString(R.string.ucloud_surplus_bind_device, String.valueOf(uCloudPlanInfoListJsonParse.getSum() - uCloudPlanInfoListJsonParse.getUse()));
                showTipsMessage(new CloudVideoMessageCenterActivity.MessageInfo(getString(R.string.str_banged_device), content, null, 3));
            }
        } else {
            initNoUcloudView();
        }


    }

    /**
     * Appends one tip and refreshes the banner from messageList. The banner always shows the first
     * tip: its content for type 3 and its title for other types. The count badge appears only for
     * two or more tips.
     */
    private void showTipsMessage(CloudVideoMessageCenterActivity.MessageInfo messageInfo) {
        if (messageList != null) {
            messageList.add(messageInfo);
            if (messageList.size() > 0) {
                binding.tvMessageContent.setText(messageList.get(0).getType() == 3 ? messageList.get(0).getContent() : messageList.get(0).getTitle());
                binding.tvMessageContent.setSelected(true);
            }
            binding.tvMessageAmount.setText(String.valueOf(messageList.size()));
            binding.tvMessageAmount.setVisibility(messageList.size() > 1 ? View.VISIBLE : View.GONE);
            binding.llTipsMessage.setVisibility(View.VISIBLE);
        } else {
            binding.llTipsMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether any local device can still be bound. Free slots are sum minus use; with none
     * it returns false. Otherwise it keeps devices that are not shares and whose ID is not in
     * data2. For example, local devices 11, 12 and 13 with 12 in data2 give candidates 11 and 13.
     * The counts are stored on every call, the candidate list only when it is non-empty.
     */
    private boolean checkBindService(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        if (uCloudPlanInfoListJsonParse == null) {
            return false;
        }

        int supportCount = uCloudPlanInfoListJsonParse.getSum() - uCloudPlanInfoListJsonParse.getUse();
        // Total disks is the sum of getDisk over all plan entries and is shown in the bind dialog.
        int diskTotalcount = 0;
        if (uCloudPlanInfoListJsonParse.getData() != null) {
            for (UCloudPlanInfoJsonParse.DataBean dataBean : uCloudPlanInfoListJsonParse.getData()) {
                diskTotalcount = diskTotalcount + dataBean.getDisk();
            }
        }
        LogUtil.i(TAG, "run: showBindServiceDialog -> supportCount = " + supportCount + "\ndiskTotalcount = " + diskTotalcount);
        mSupportCount = supportCount;
        mDiskTotalCount = diskTotalcount;
        if (supportCount > 0) {
            List<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>();
            for (DeviceInfoWithAlarmMessage deviceInfo : DeviceManager.getInstance().getDeviceList()) {
                if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    boolean isFound = false;
                    // data2 is the plan's binding list; a matching device ID means the device is
                    // already bound under this plan.
                    for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : uCloudPlanInfoListJsonParse.getData2()) {//云视频绑定列表
                        if (deviceInfo.getnDevID() == data2Bean.getDevice_id()) {
                            isFound = true;
                            LogUtil.e(TAG, "run: showBindServiceDialog -> 自己已绑定云盘 ID：" + deviceInfo.getnDevID());
                            break;
                        }
                    }

                    if (!isFound) {
                        deviceList.add(deviceInfo);
                    }
                } else {
                    LogUtil.e(TAG, "run: showBindServiceDialog -> 分享设备 ID：" + deviceInfo.getnDevID());
                }
            }

            if (deviceList.size() > 0) {
                mSupportDeviceList = deviceList;
                return true;
            }
        }
        return false;
    }

    /**
     * Lists only data2 entries with bind_status 20. Each row is named after the local device, or
     * after its ID when the device is unknown locally or its name is empty. A new adapter is built
     * each time. A tap on a row stores its parameters and requests the host list. Thumbnails are
     * requested only when the plan reports bound devices.
     */
    private void initBoundDevice(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        if (uCloudPlanInfoListJsonParse == null) {
            return;
        }
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(mHomePageActivity));
        deviceInfoList.clear();
        mData2BeanList.clear();
        for (UCloudPlanInfoListJsonParse.Data2Bean bean : uCloudPlanInfoListJsonParse.getData2()) {
            if (bean.getBind_status() == 20) {
                mData2BeanList.add(bean);
                CloudVideoDeviceListAdapter.ItemInfo itemInfo = new CloudVideoDeviceListAdapter.ItemInfo();
                DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(bean.getDevice_id());
                if (deviceInfo != null) {
                    String name = deviceInfo.getStrName();
                    if (name == null || name.isEmpty()) {
                        // 设备名为空时显示设备ID
                        itemInfo.setDeviceName(String.valueOf(bean.getDevice_id()));
                    } else {
                        itemInfo.setDeviceName(name);
                    }
                } else {
                    // 查不到对应的设备，在外边显示设备ID
                    itemInfo.setDeviceName(String.valueOf(bean.getDevice_id()));
                }
                itemInfo.setDeviceId(bean.getDevice_id());
                deviceInfoList.add(itemInfo);
            }

        }
        mCloudVideoDeviceListAdapter = new CloudVideoDeviceListAdapter(mHomePageActivity, deviceInfoList, mData2BeanList, new CloudVideoDeviceListAdapter.OnClickItemListener() {
            @Override
            public void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean) {
                UCloudDeviceManagerActivity.actionStart(mHomePageActivity, 2, position, data2Bean.getDevice_id(), data2Bean.getLong_off(), data2Bean.getRecord_resolution(), data2Bean.getMiniature_off(), data2Bean.getBrain(), data2Bean.getDevice_type());
            }

            @Override
            public void onItemClick(int catalogType, int deviceID, int time, int id) {
                LogUtil.e("UCloudFragmentCLICK", "run: 点击item -> catalogType = " + catalogType + ", deviceID: " + deviceID + ", time: " + time + ", id = " + id + ", onPause=" + mIsOnPause);
                // Taps while paused are dropped, so nothing starts a request or an activity from
                // the background.
                if (mIsOnPause) {
                    return;
                }
                mInitCatalogType = catalogType;
                mDeviceID = deviceID;
                mTime = time;
                mId = id;
                // Catalog type 4 plays the tapped recording directly through getDayRecByDeviceID;
                // any other type opens the catalog.
                getUCloudRecHostList(mInitCatalogType == 4 ? OperationType.PLAY_VIDEO : OperationType.ALL_VIDEO);
            }
        });

        binding.rvDeviceList.setAdapter(mCloudVideoDeviceListAdapter);

        // use counts the devices bound on the plan. With none, the empty-state layout replaces the
        // list and no thumbnail request is made.
        if (uCloudPlanInfoListJsonParse.getUse() > 0) {
            getUCloudRecHostList(OperationType.GET_THUMAIL);
            binding.llNoBindDevice.setVisibility(View.GONE);
            binding.tvAllVideo.setVisibility(View.VISIBLE);
            binding.rvDeviceList.setVisibility(View.VISIBLE);
        } else {
            binding.llNoBindDevice.setVisibility(View.VISIBLE);
            binding.tvAllVideo.setVisibility(View.GONE);
            binding.rvDeviceList.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches thumbnail data for every bound device from the current host. The response is handled
     * on the OkHttp callback thread. data is an object keyed by device-ID strings, each holding
     * days and an items array. For each key, the matching row's image list is rebuilt and sorted,
     * and then only the adapter refresh is posted to the handler. Keys with no matching row are
     * skipped; parse exceptions are caught and printed.
     */
    private void getImageInfo() {
        isHaveThumb = true;
        LogUtil.i("xdt_test_20210522", "getImageInfo");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i("xdt_test_20210522", "onFailure = " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData = response.body().string();
                LogUtil.i("xdt_test_20210522", "onResponse = " + responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int result = jsonObject.optInt("result");
                    LogUtil.i("xdt_test_20210522", "result = " + result);
                    if (result == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        Iterator<String> it = dataObject.keys();
                        while (it.hasNext()) {
                            String deviceID = it.next();
                            LogUtil.i("xdt_test_20210522", "deviceId = " + deviceID);
                            for (int i = 0; i < deviceInfoList.size(); i++) {
                                // Row IDs are ints and keys are strings, so the row ID is
                                // converted: 1234 matches key "1234". The break stops at the first
                                // matching row.
                                if (String.valueOf(deviceInfoList.get(i).getDeviceId()).equals(deviceID)) {
                                    deviceInfoList.get(i).getDataList().clear();
                                    JSONObject deviceIdObject = dataObject.getJSONObject(deviceID);
                                    LogUtil.e(TAG, "device info: " + deviceIdObject.toString());
                                    String days = deviceIdObject.optString("days");
                                    deviceInfoList.get(i).setDays(days);
                                    deviceInfoList.get(i).getDataList().clear();
                                    JSONArray array = deviceIdObject.optJSONArray("items");
                                    if (array != null) {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject object = array.optJSONObject(j);
                                            CloudVideoImageListAdapter.ItemInfo itemInfo = new CloudVideoImageListAdapter.ItemInfo();
                                            itemInfo.setId(object.optInt("id"));
                                            itemInfo.setDeviceID(deviceID);
                                            itemInfo.setTime(object.optInt("rec_time"));
                                            itemInfo.setImageUrl(object.optString("image_url"));
                                            deviceInfoList.get(i).getDataList().add(itemInfo);
                                        }
                                        Collections.sort(deviceInfoList.get(i).getDataList());
                                    }
                                    break;
                                }
                            }
                        }
                        // Only the adapter notification is posted to the handler's thread; the row
                        // data above was already changed on the callback thread.
                        if (mBaseFragmentHandler != null && mCloudVideoDeviceListAdapter != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCloudVideoDeviceListAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches the header card between two looks. When renewal is needed: red status with failure
     * text and a renew button. Otherwise: blue status and a manage button. The manage arrow image
     * is hidden in both cases.
     */
    private void initTop(boolean isOverdue) {
        Drawable drawableRight;
        if (isOverdue) {
            binding.tvUsageStatus.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.shape_red_10dp));
            binding.tvUsageStatus.setText(R.string.str_the_failure);
            binding.ivTopBg.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_expiring));
            binding.ivTopBg2.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_expiring_shadow));
            binding.tvManageCloudVideo.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorRedHeavy));// 字颜色设置
            binding.tvManageCloudVideo.setText(R.string.str_immediately_renewal);
            binding.ivManageCloudVideo.setVisibility(View.GONE);
            drawableRight = getResources().getDrawable(R.drawable.cloud_btn_renew);

        } else {
            binding.tvUsageStatus.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.shape_blue_10dp));
            binding.ivTopBg.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_normal));
            binding.ivTopBg2.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_normal_shadow));
            binding.tvManageCloudVideo.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorBlue));// 字颜色设置
            binding.tvManageCloudVideo.setText(R.string.manage_cloud_video);
            binding.ivManageCloudVideo.setVisibility(View.GONE);
            drawableRight = getResources().getDrawable(R.drawable.cloud_btn_manage);

        }
        if (drawableRight != null) {
            // setCompoundDrawables, unlike its IntrinsicBounds variant, draws with the bounds
            // already set on the drawable, so they are set to its minimum size first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            binding.tvManageCloudVideo.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * Handles every asynchronous result on the fragment's handler: plan list, host list, day
     * recordings and each step of the binding chain. Binding steps check isBatchOperation to
     * choose between a toast and a per-device result for batchOperation. In single mode they
     * dismiss the loading dialog, which the next step may show again.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (HomePageActivity.isStopOperation) {
            int msgWhat = msg.what;
            LogUtil.e(TAG, "需终止操作 msgWhat = " + msgWhat);

            // When the activity has set isStopOperation, the next binding-chain message ends the
            // flow instead of continuing it. That covers the status check, token, login failure,
            // pre-bind, activation and re-check messages. The flag is cleared, loading is
            // dismissed, the bind is marked finished and a plan refresh is requested. Other
            // messages are handled normally.
            if (msgWhat == Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS || msgWhat == 77 || msgWhat == Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE || msgWhat == Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE || msgWhat == 78 || msgWhat == HANDLE_CHECK_ACTIVATE_STATUS) {
                HomePageActivity.isStopOperation = false;
                mHomePageActivity.dismissLoadingDialog();
                mHomePageActivity.isBindingService = false;
                GlobalDefines.sIsNeedRefreshUCloudData = true;
                return;
            }
        }
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA: {//获取云套餐信息
                LogUtil.e(TAG, "run: dmiss 1");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 0");
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // Cleared only on success, so failure paths leave a refresh pending for
                        // the next resume or show.
                        GlobalDefines.sIsNeedRefreshUCloudData = false;
                        if (mUCloudPlanListDatas != null) {
                            initAllView(mUCloudPlanListDatas);
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleGetUCloudPlanDataFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
            break;
            case Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST: {//获取云视频录像服务器地址
                LogUtil.e(TAG, "run: dmiss 2");
                // The fourth sendMsg argument arrives as msg.obj and says whether
                // getUCloudRecHostList showed a loading dialog. Thumbnail requests show none, so
                // there is nothing to dismiss.
                boolean isShowLoading = msg.obj instanceof Boolean ? (boolean) msg.obj : false;
                if (isShowLoading) {
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 01");
                    mHomePageActivity.dismissLoadingDialog();
                }
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // ALL_VIDEO opens the catalog with the stored type and device, PLAY_VIDEO
                    // loads the tapped day's recordings, and GET_THUMAIL fetches thumbnails. Each
                    // of them needs the host the response has just stored.
                    switch (mOperationType) {
                        case ALL_VIDEO:
                            UCloudRecCatalogActivity.actionStart(mHomePageActivity, mInitCatalogType, mDeviceID);
                            break;
                        case PLAY_VIDEO:
                            getDayRecByDeviceID();
                            break;
                        case GET_THUMAIL:
                            getImageInfo();
                            break;
                        default:
                            break;
                    }
                } else {
                    handleHostListFailure(msg.arg2);
                }
            }
            break;
            case Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST://获取指定日期录像列表
                mHomePageActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // recPosition must index the list that getDayRecByDeviceID filled. A missing
                    // list or an out-of-range position starts no player.
                    if (GlobalDefines.sUCloudAllRecFileList != null && recPosition >= 0 && recPosition < GlobalDefines.sUCloudAllRecFileList.size()) {
                        UCloudRecFileInfo recFileInfo = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                        if (recFileInfo == null) {
                            return;
                        }
                        if (recFileInfo.getDataBean() != null) {
                            LogUtil.i("UCloudFragmentCLICK", "handleMessage date: " + recFileInfo.getDataBean().getDate() + ", id: " + recFileInfo.getDataBean().getId());
                        }
                        int camType = recFileInfo.getDataBean().getCam_type();
                        // Miniature playback is on when the device's miniature_off is 10 or 20. 30
                        // is the starting value used when no data2 entry matches. That leaves
                        // miniature playback off unless the loaded day contains a rec_type 4
                        // record.
                        int miniature = 30;
                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                            for (UCloudPlanInfoListJsonParse.Data2Bean bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                                if (bean != null && bean.getDevice_id() == recFileInfo.getDataBean().getDevice_id()) {
                                    miniature = bean.getMiniature_off();
                                }
                            }
                        }
                        LogUtil.i(TAG, "mRecFileExpandListAdapter->onRecFileClick: miniature = " + miniature);
                        boolean isMiniature = miniature == 10 || miniature == 20;
                        if (!isMiniature) {
                            isMiniature = isExistMiniatureRecord;
                        }
                        GlobalDefines.sIsJumpFormHomePage = true;
                        // cam_type 0 opens the normal player; any other value opens the panoramic
                        // player and passes cam_type on.
                        if (camType == 0) {
                            LogUtil.i("UCloudFragmentCLICK", "handleMessage action date: " + recFileInfo.getDataBean().getDate() + ", time: " + recFileInfo.getDataBean().getRec_time() + ", id: " + recFileInfo.getDataBean().getId() + ", recPosition = " + recPosition);
                            UCloudRecNormalPlayerActivity.actionStart(mHomePageActivity, recFileInfo.getDataBean().getDevice_id(), recPosition, mKey, isMiniature);
                        } else {
                            UCloudRecPanoPlayerActivity.actionStart(mHomePageActivity, recFileInfo.getDataBean().getDevice_id(), recPosition, mKey, camType, isMiniature);
                        }
                    }
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            // Result of step 1. On success arg2 carries the binding status; the failure path
            // always sends -1 as arg2.
            case Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS://检测设备绑定状态
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    mHomePageActivity.dismissLoadingDialog();
                }

                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        // A failure clears the re-check flag, so the next status check starts a
                        // fresh bind instead of judging an activation.
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE://获取LoginHandle失败
                // arg1 is the login result and arg2 is the step (2, 4 or 5) that failed; the step
                // decides what the error handlers retry.
                if (isBatchOperation) {
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e(TAG, "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    mHomePageActivity.dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            case HANDLE_CHECK_ACTIVATE_STATUS:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                // Arrives 10 s after sendCheckActivateStatusMsg. The check runs with
                // mIsUnKnowStatus set, so handleDeviceBindingStatus judges the activation.
                checkActivateStatus();
                break;
            // Token result for step 2 or step 4. Results other than 1001 submit the collected log
            // and clear the helper's support flags before dispatch. 1001 continues the chain;
            // 2001, 2002, 2003 and the other codes lead to retries, toasts or batch results.
            case 77://获取到token,进行预绑定或激活
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // mIsGetDiskID picks the step to record: 4 when this token was requested with the
                // disk ID, otherwise 2.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                handleOtherException(msg.arg1);

                switch (msg.arg1) {
                    case 1001://云中心支持 AI服务支持
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2002:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    case 2003:
                        if (isBatchOperation) {
                            batchOperation(1);
                        } else {
                            mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        if (isBatchOperation) {
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            case Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE://绑定(预绑定)设备
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    mHomePageActivity.dismissLoadingDialog();
                }

                // Cleared first, and only the branch that requests a second token sets it again,
                // so a failed pre-bind never leaves the flag set.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // arg2 is disk_device_id from the pre-bind response. 0 and -1 end the
                        // chain as a success without steps 4 and 5. Any other value, such as 35,
                        // is stored, and step 4 requests a token with -35.
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i(TAG, "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // Activation result. 1001 completes the bind, and 2001 and 2002 go to the activation
            // error handlers. Any other arg1, including the value BindDeviceThread sends when the
            // helper returns something other than 256, schedules the delayed status re-check.
            case 78://激活设备云盘服务
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                switch (msg.arg1) {
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        if (isBatchOperation) {
                            handleActivateErrorCodeBatch(msg.arg2);
                        } else {
                            handleActivateErrorCode(msg.arg2);
                        }
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Any what value not handled above only dismisses the loading dialog.
            default:
                LogUtil.e(TAG, "run: dmiss 9");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 08");
                mHomePageActivity.dismissLoadingDialog();
                break;
        }

    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mHomePageActivity, perms)) {
            Intent intentCamera = new Intent(mHomePageActivity, CaptureActivity.class);
            intentCamera.putExtra("KEY_SCANNER_TYPE", 2);
            startActivityForResult(intentCamera, REQUEST_CODE_FOR_QRCODE);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.str_permission_camera_rationale),
                    REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_FOR_QRCODE:
                if (data == null) {
                    break;
                }
                String qrCode = data.getStringExtra("KEY_QR_CODE");
                LogUtil.i(TAG, "onActivityResult: code = " + qrCode);
                // The scanner's result code picks what follows: 1003 opens the new-disk payment
                // link, and 1004 opens the exchange page with the scanned code. Other codes, or a
                // null intent, do nothing.
                if (resultCode == 1003) {
                    H5PayActivity.startGetH5PayLink("new-disk", mHomePageActivity); //页面跳转
                } else if (resultCode == 1004) {
                    UCloudExchangeActivity2.actionStart(mHomePageActivity, qrCode);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 21011 is handled as the no-plan case: the refresh flag is cleared and the no-plan layout is
     * shown. startGetUCloudPlanListData also caches that response globally before sending it.
     */
    private void handleGetUCloudPlanDataFailure(int errorCode) {
        switch (errorCode) {
            case 21011:
                GlobalDefines.sIsNeedRefreshUCloudData = false;
                initNoUcloudView();
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mHomePageActivity.handleToken401();
                break;
            default:
                // Without cached plan data, the load-failure layout with its reload button
                // appears. With cached data the current view stays, and only the toast reports the
                // failure, and only while the fragment is visible.
                if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
                    binding.clUcloudLoadFail.setVisibility(View.VISIBLE);
                    LogUtil.e(TAG, "run: GlobalDefines.sUCloudPlanInfoListJsonParse == null");
                } else {
                    LogUtil.e(TAG, "run: GlobalDefines.sUCloudPlanInfoListJsonParse != null");
                    binding.clUcloudLoadFail.setVisibility(View.GONE);
                }
                if (isVisiable) {
                    mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Codes not listed here show no message; the caller has already dismissed the loading dialog
     * when one was shown.
     */
    private void handleHostListFailure(int errorCode) {
        switch (errorCode) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mHomePageActivity.handleToken401();
                break;
            case 21013:
                mHomePageActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;
            case -1:
                mHomePageActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 获取云视频录像服务器地址
     */
    private void getUCloudRecHostList(OperationType operationType) {
        // Set before the request, so the handler knows what to do with the result.
        mOperationType = operationType;
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.i(TAG, "run: getUCloudRecHostList -> showLoading ");
            // A local captured by both callbacks, so each report carries the flag of this request
            // even if mOperationType changes meanwhile. Only thumbnail requests run without a
            // loading dialog.
            boolean isShowLoading = mOperationType != OperationType.GET_THUMAIL;
            if (isShowLoading) {
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> getUCloudRecHostList -> showLoading");
                mHomePageActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
            }
            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A cancelled call, such as one cancelled from the loading dialog, sends no
                    // message.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getUCloudRecHostList -> responseData : " + responseData);
                        if (responseData == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse uCloudRecHostListJsonParse = null;
                        try {
                            uCloudRecHostListJsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }

                        if (uCloudRecHostListJsonParse != null) {
                            int result = uCloudRecHostListJsonParse.getResult();
                            int errorCode = uCloudRecHostListJsonParse.getError_code();
                            if (result == 0) {
                                if (errorCode == 0) {
                                    if (uCloudRecHostListJsonParse.getData() != null) {
                                        // The global host list is replaced, not added to: it holds
                                        // only the newest data object.
                                        if (GlobalDefines.sUCloudRecHostList == null) {
                                            GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                        } else {
                                            GlobalDefines.sUCloudRecHostList.clear();
                                        }
                                        GlobalDefines.sUCloudRecHostList.add(uCloudRecHostListJsonParse.getData());
                                        host = uCloudRecHostListJsonParse.getData().getList();
                                        sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, isShowLoading); // 成功回调
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } else {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // All failure paths use this helper, so the handler always receives the same
                // isShowLoading flag and can decide whether to dismiss the dialog.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_FAILURE, errorCode, isShowLoading); // 失败回调
                }
            });
        } else {
            mHomePageActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called from the loading dialog's cancel; the callbacks then find the call cancelled and send
     * nothing.
     */
    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * Shows the no-plan layout and clears sIsOpenUCloudImmediately, so a plan bought later does
     * not open the bind prompt from an old request. The purchase link is requested only when no
     * refresh is pending.
     */
    private void initNoUcloudView() {
        LogUtil.i(TAG, "run: initNoUcloudView -> GlobalDefines.sIsNeedRefreshUCloudData = " + GlobalDefines.sIsNeedRefreshUCloudData);
        binding.svHasUcloudLayout.setVisibility(View.GONE);
        binding.clUcloudLoadFail.setVisibility(View.GONE);
        GlobalDefines.sIsOpenUCloudImmediately = false;
        binding.llWithoutUcloudLayout.setVisibility(View.VISIBLE);
        mHomePageActivity.setNoSwipe();
        if (!GlobalDefines.sIsNeedRefreshUCloudData) {
            mHomePageActivity.startGetH5PayLink("new-disk", -1, true);
        }
    }

    /**
     * Called with the purchase page link. The link is stored before the binding null check, so it
     * is kept even when the view does not exist yet. An empty link shows the network-error layout
     * instead of loading.
     */
    public void initWebView(String link) {
        LogUtil.i("xdt_test_20210526_1-H5PayActivity", "initWebView.link = " + link);
        mHomepageUrl = link;
        if (binding == null) {
            return;
        }

        if (!mHomepageUrl.equals("")) {
            LogUtil.i(TAG, "mHomepageUrl " + mHomepageUrl);
            binding.wvH5Pay.setVisibility(View.VISIBLE);
            binding.clNetworkErrorLayout.setVisibility(View.GONE);

            WebSettings webSettings = binding.wvH5Pay.getSettings();
            LogUtil.i(TAG, "ua: " + webSettings.getUserAgentString());
            // JavaScript and DOM storage are on for the page, caching is off so each load fetches
            // fresh content, and file access is turned off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(false);
            // dom cache
            webSettings.setDomStorageEnabled(true);
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 支持缩放
            webSettings.setSupportZoom(true);
            //设置自适应屏幕，两者合用
            webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
            webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
            webSettings.setAllowFileAccess(false);
            binding.wvH5Pay.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    LogUtil.i(TAG, "view.getUrl()：" + webView.getUrl());
                    // Only links ending in .apk leave the WebView; returning false lets the
                    // WebView load every other URL itself.
                    if (s.endsWith(".apk")) {
                        LogUtil.i(TAG, "run: .apk -> url: " + s);
                        Uri uri = Uri.parse(s);
                        // 交给系统处理安装包链接
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent2);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // A load error replaces the page with the network-error layout. binding is
                    // checked because the callback can arrive after the view has been destroyed.
                    if (binding != null && binding.wvH5Pay != null) {
                        binding.wvH5Pay.setVisibility(View.GONE);
                    }
                    if (binding != null && binding.clNetworkErrorLayout != null) {
                        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    if (binding == null || binding.pbH5Pay == null) {
                        return;
                    }
                    // At 100 the bar is hidden; otherwise it is shown with the current progress.
                    // Visibility is changed only when it differs.
                    if (i == 100) {
                        if (binding.pbH5Pay.getVisibility() != View.GONE) {
                            binding.pbH5Pay.setVisibility(View.GONE);
                        }
                    } else {
                        if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
                            binding.pbH5Pay.setVisibility(View.VISIBLE);
                        }
                        binding.pbH5Pay.setProgress(i);
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    LogUtil.i(TAG, "title: " + s);
                }
            });
            // Exposes HomePageActivity to page scripts under the name android. On current platform
            // versions only its methods annotated with @JavascriptInterface can be called.
            binding.wvH5Pay.addJavascriptInterface(mHomePageActivity, "android");
            // Remote debugging of WebView content is turned on only in beta mode, and the call
            // needs KitKat or later.
            if (GlobalConfiguration.isBetaMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            //设置背景色
            binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
            binding.wvH5Pay.loadUrl(mHomepageUrl);
        } else {
            binding.wvH5Pay.setVisibility(View.GONE);
            binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls the page's pauseVideoPlay function, but only while the no-plan layout that hosts the
     * page is visible.
     */
    public void clickWebPauseVideoPlay() {
        LogUtil.i("xdt_test_20210601", "clickWebPauseVideoPlay");
        if (binding != null && binding.wvH5Pay != null && binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i("xdt_test_20210601", "clickWebPauseVideoPlay2");
            binding.wvH5Pay.loadUrl("javascript:pauseVideoPlay()");
        }
    }

    /**
     * 获取购买云套餐的信息
     */
    private void startGetUCloudPlanListData() {
        // Loads the user's plan list. On result 0 the parse is stored both globally and in
        // mUCloudPlanListDatas before the success message, so the handler can render it. On error
        // 21011 the parse is cached globally before the failure message. Transport failures and
        // cancelling the loading dialog set sIsNeedRefreshUCloudData; the success branch of
        // handleMessage clears it.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.i("LoadingTAG", "run: UCloudFragment -> startGetUCloudPlanListData -> showLoading");
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUCloudPlanInfoList();
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                }
            });

            OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mHomePageActivity), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseData);
                        // A cancelled call sends no message, since its cancel listener has already
                        // flagged a refresh.
                        if (responseData == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse = null;
                        try {
                            uCloudPlanInfoListJsonParse = gson.fromJson(responseData, UCloudPlanInfoListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                        if (uCloudPlanInfoListJsonParse != null) {
                            int result = uCloudPlanInfoListJsonParse.getResult();
                            int errorCode = uCloudPlanInfoListJsonParse.getError_code();
                            if (result == 0) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = uCloudPlanInfoListJsonParse;
                                mUCloudPlanListDatas = uCloudPlanInfoListJsonParse;
                                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                if (errorCode == 21011) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = uCloudPlanInfoListJsonParse;
                                }
                                sendFailureMsg(errorCode);
                            }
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
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            // Without network, both content layouts are hidden behind the load-failure layout,
            // whose reload button calls this method again.
            binding.clUcloudLoadFail.setVisibility(View.VISIBLE);
            if (binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llWithoutUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.svHasUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.svHasUcloudLayout.setVisibility(View.GONE);
            }
            mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Dismisses the bind dialog and clears isBindingService on the activity. Otherwise an
     * interrupted bind would keep doInOnResume and onHiddenChanged from refreshing or prompting
     * later.
     */
    @Override
    public void onDestroy() {
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        mHomePageActivity.isBindingService = false;
        super.onDestroy();

        LogUtil.i(TAG, "run: UCloudFragment -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "run: UCloudFragment -> onDestroyView");
    }

    /**
     * What to do once the host list arrives: open the catalog, play a tapped recording, or fetch
     * thumbnails without a loading dialog.
     */
    private enum OperationType {
        ALL_VIDEO, PLAY_VIDEO, GET_THUMAIL
    }

    /**
     * Public entry point for the bind prompt. It does nothing without local devices or while
     * hidden. When candidates exist, it clears sShowBindServiceDialog, so an automatic prompt is
     * not repeated until that flag is set again. It then opens the dialog with the values
     * checkBindService stored. isAuto true marks a prompt the user did not ask for.
     */
    public void showBindServiceDialog(boolean isAuto) {
        if (DeviceManager.getInstance().isDeviceListEmpty() || !isVisiable) {
            LogUtil.i(TAG, "run: UCloudFragment -> showBindServiceDialog 没设备或已切换页面 return, isVisiable = " + isVisiable);
            return;
        }
        if (checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse)) {
            GlobalDefines.sShowBindServiceDialog = false;
            LogUtil.e("xdt_test_20220613","showBindServiceDialog7");
            showBindServiceDialog(isAuto, mDiskTotalCount, mSupportCount, mSupportDeviceList);
        }
    }

    /**
     * When exactly one candidate has a non-zero product ID, the multi-select dialog is not used.
     * An automatic prompt then shows nothing, and a manual one shows a bottom dialog whose confirm
     * opens CloudStorageActivity for that device. Every other case opens BindUCloudServieDialog
     * with the counts and candidates passed in.
     */
    private void showBindServiceDialog(boolean isAuto, int diskTotalCount, int supportCount, List<DeviceInfoWithAlarmMessage> deviceList) {
        if (deviceList.size() == 1) {
            DeviceInfo deviceInfo = deviceList.get(0);
            if (deviceInfo != null) {
                int productID = deviceInfo.getProductID();
                int deviceID = deviceInfo.getnDevID();
                LogUtil.i(TAG, "run: showBindServiceDialog -> only one productID = " + productID + ", deviceID: " + deviceID);
                if (productID != 0) {
                    if (isAuto) {
                        LogUtil.i(TAG, "run: showBindServiceDialog -> 不自动弹框");
                        return;
                    } else {
                        mBottomBindUCloudDialog = new CommonBottomDialog(mHomePageActivity).setCanCancelOutsize(false).setContentText(mHomePageActivity.getResources().getString(R.string.bound_cloud_package_tips, deviceID)).setCancelText(mHomePageActivity.getResources().getString(R.string.str_find_nearby_device_ignore)).setConfirmText(mHomePageActivity.getResources().getString(R.string.unbind_cloud_package)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mBottomBindUCloudDialog.dismiss();
                                CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 0);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                        mBottomBindUCloudDialog.show();
                        return;
                    }
                }
            }
        }

        try {
            // A visible earlier dialog is dismissed first, so two bind dialogs never stack.
            if (mBindUCloudServiceDialog != null && mBindUCloudServiceDialog.isShowing()) {
                mBindUCloudServiceDialog.dismiss();
            }
            mBindUCloudServiceDialog = new BindUCloudServieDialog(mHomePageActivity, deviceList, diskTotalCount, supportCount, new BindUCloudServieDialog.OnBindClickListener() {
                @Override
                public void onBindClick(List<DeviceInfoWithAlarmMessage> deviceList) {
                    LogUtil.e(TAG, "run: onBindClick -> bindDeviceList.size = " + deviceList.size());
                    // isStopOperation is cleared before starting. Otherwise handleMessage would
                    // end the new bind at its first status-check message.
                    HomePageActivity.isStopOperation = false;
                    if (deviceList != null && deviceList.size() > 0) {
                        LogUtil.i(TAG, "run: 多台绑定");
                        // Every confirmed selection, even a single device, takes the batch path.
                        // The selection is copied, old results are dropped, and the index is set
                        // to -1 so the first batchOperation call starts at device 0.
                        // isBindingService holds off refreshes and auto prompts until the batch
                        // finishes.
                        if (bindOperationList == null) {
                            bindOperationList = new ArrayList<>();
                        }
                        if (bindOperationList.size() > 0) {
                            bindOperationList.clear();
                        }
                        bindOperationList.addAll(deviceList);

                        if (bindResultList == null) {
                            bindResultList = new ArrayList<>();
                        }
                        if (bindResultList.size() > 0) {
                            bindResultList.clear();
                        }
                        isBatchOperation = true;
                        bindingIndex = -1;
                        mHomePageActivity.isBindingService = true;
                        mCurrentDeviceType = 10;
                        batchOperation(0);
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
            mBindUCloudServiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "run: exception: " + e.toString());
        }
    }

    /**
     * 批量绑定功能 相关变量
     */
    private boolean isBatchOperation = false;
    /**
     * Batch state. bindingIndex is the device being bound. mCurrentDeviceType is the type recorded
     * with its result: 10 until the pre-bind response supplies device_type. bindOperationList
     * holds the selection, and bindResultList gets one entry per finished device.
     */
    private int bindingIndex = -1;
    private int mCurrentDeviceType = 10;
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    private List<BindUCloudDeviceInfo> bindResultList = null;

    /**
     * Moves the batch on by one device. It records result for the device just finished, then
     * starts step 1 for the next one, or after the last reloads the plan and shows the summary.
     * Trace for two devices: index goes -1 to 0 with nothing recorded; device 0 succeeds, so index
     * 1 records (device 0, 0); device 1 fails, so index 2 records (device 1, 6) and the summary
     * shows. The first call's argument is never recorded.
     */
    private void batchOperation(int result) {
        // Each device gets its own retry budget.
        mReGetCount = 0;
        bindingIndex = bindingIndex + 1;
        LogUtil.e(TAG, "run: batchOperation -> bindingIndex = " + bindingIndex + ", result = " + result);
        if (bindingIndex > 0) {
            LogUtil.e(TAG, "run: batchOperation -> 完成第" + bindingIndex + "台设备绑定操作， result = " + result + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            this.bindResultList.add(new BindUCloudDeviceInfo(this.bindOperationList.get(bindingIndex - 1), result, mCurrentDeviceType));
        }
        if (bindingIndex < bindOperationList.size()) {
            mDeviceInfo = this.bindOperationList.get(bindingIndex);
            if (mDeviceInfo != null) {
                LogUtil.e(TAG, "run: batchOperation -> 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mDeviceInfo.getnDevID());
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                // The previous device's dialog is replaced by one naming the next device ID. The
                // single-mode dialogs inside the steps are skipped because isBatchOperation is
                // set.
                mHomePageActivity.dismissLoadingDialog();
                mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
                mCurrentDeviceType = 10;
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e(TAG, "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            LogUtil.e(TAG, "run: 完成所有绑定");
            // Posted to the handler, so the plan reload and summary dialog run after the current
            // message has finished; isBindingService is cleared below right away.
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        mHomePageActivity.dismissLoadingDialog();
                        mHomePageActivity.dismissLoadingDialog();
                        LogUtil.i(TAG, "run: batchOperation -> startGetUCloudPlanListData");
                        startGetUCloudPlanListData();
                        if (bindResultList != null && mHomePageActivity != null) {
                            LogUtil.i(TAG, "run: batchOperation 显示绑定结果");
                            BindUCloudServieResultDialog bindUCloudServieResultDialog = new BindUCloudServieResultDialog(mHomePageActivity, bindResultList);
                            bindUCloudServieResultDialog.show();
                        } else {
                            LogUtil.i(TAG, "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }
                    }
                });
            } else {
                LogUtil.e(TAG, "run: batchOperation -> mBaseFragmentHandler == null");
            }
            mHomePageActivity.isBindingService = false;
        }
    }

    /**
     * Step 1, or step 6 when re-checking after activation: asks the server how mDeviceInfo is
     * bound and reports a status to handleMessage. Not bound maps to MSG_CODE_WITHOUT_BIND. Bound
     * to this user maps by record_type bits. Bound to another user maps to
     * MSG_CODE_BOUND_BY_OTHER. Everything else is a failure whose details are only recorded,
     * because the handler receives -1.
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // Only a fresh single-device check shows its own loading dialog and creates a new info
        // record; batch mode and the re-check keep the dialog already shown.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    // Info codes: 101 for a transport failure, 102 for an unreadable or
                    // unsuccessful response, 103 for an unexpected result. arg2 tells the cases
                    // apart, for example -1001 for a read or parse error.
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                        return;
                    }
                    try {
                        final JSONObject jsonObject = new JSONObject(responseDatas);
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + error_code);
                        if (result == Defines.RESULT_HAS_NOT_BOUND && error_code == Defines.ERROR_CODE_HAS_NOT_BOUND) {//未绑定
                            sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                        } else if (result == 0 && error_code == 0) {
                            int userID = jsonObject.getInt("userid");
                            String type = jsonObject.getString("type");

                            int recordType = jsonObject.optInt("record_type");
                            LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + ",type = " + type + ", recordType=" + recordType);
                            // Bits are tested in the order 4, 1, 2, so 4 takes priority.
                            // record_type 5 reports OSS, 3 reports the cloud disk, and 2 alone
                            // reports not bound, which starts a new bind.
                            if (userID == GlobalDefines.sLoginUserId) {//已绑定本账号
                                // If this account owns the binding but none of bits 1, 2 or 4 is
                                // set, the step is reported as a failure.
                                if ((recordType & 4) == 4) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUD_OSS);
                                } else if ((recordType & 1) == 1) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUD_UCLOUD);
                                } else if ((recordType & 2) == 2) {
                                    sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                                } else {
                                    sendFailureMsg(103, result, error_code);
                                }
                            } else {
                                sendSuccessfulMsg(Constants.MSG_CODE_BOUND_BY_OTHER);//已绑定其它账号
                            }
                        } else {
                            sendFailureMsg(103, result, error_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Every failure records the step and details, submits the collected log, and reports
            // -1 as arg2.
            private void sendFailureMsg(int code, int arg1, int arg2) {
                InfoCollectManager.saveCloudServiceInfo(step, code, arg1, arg2);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_FAILURE, -1);
            }

            private void sendSuccessfulMsg(int status) {
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, status);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * GetAbility
     */
    private void startGetToken(int diskServiceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // Incrementing first makes any earlier token thread that is still running stale.
        mGetTokenThreadID = mGetTokenThreadID + 1;
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        }
        GetTokenThread getTokenThread = new GetTokenThread(mGetTokenThreadID, diskServiceID, this);
        getTokenThread.start();
    }

    /**
     * Worker for steps 2 and 4. It logs in to the device, with a fresh handle after a login error,
     * then calls getDeviceToken_V60 with the handler and this thread's service ID. A login result
     * other than 256 reports MSG_WHAT_LOGIN_HANDLE_FAILURE with the step. A helper return other
     * than 256 sends message 77 with -1; otherwise this thread sends nothing itself.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<UCloudFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, UCloudFragment fragment) {
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            UCloudFragment fragment = mWeakReference.get();
            // A stale thread, whose ID was changed by a newer start or by stopGetToken, exits
            // before logging in.
            if (fragment == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }
            if (mDeviceInfo != null) {
                LogUtil.i(TAG, "run: gettoken -> deviceID: " + mDeviceInfo.getnDevID());
            }
            LoginHandle loginHandle = null;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                // This class's own mDiskServiceID hides the fragment's field: the placeholder
                // value labels step 2, any other value step 4.
                int step = mDiskServiceID == mDefaultDiskServiceID ? 2 : 4;
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(step, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, step);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(step, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), step);
                }
                return;
            }
            int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
            LogUtil.i(TAG, "run: getToken -> result = " + result);
            if (result != 256) {
                sendMsg(77, -1, -1);
            }
        }
    }

    /**
     * Makes any running token thread stale without interrupting it; the thread checks the counter
     * before it logs in.
     */
    private void stopGetToken() {
        mGetTokenThreadID = mGetTokenThreadID + 1;
    }

    /**
     * 设备预绑定
     */
    private void startBindDevice() {
        // Step 3, the pre-bind: sends the device ID. On success it reports disk_device_id as arg2
        // and stores device_type in mCurrentDeviceType for the batch result.
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        }

        OkHttpUtil.bindDeviceUCloud(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);

                    if (responseDatas == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(responseDatas);
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        if (result == 0 && error_code == 0) {
                            int disk_device_id = jsonObject.getInt("disk_device_id");
                            mCurrentDeviceType = jsonObject.getInt("device_type");
                            LogUtil.i(TAG, "run: disk/list -> device_type = " + mCurrentDeviceType);
                            sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, disk_device_id);
                        } else {
                            sendFailureMsg(103, result, error_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg2(102, -1, -1);
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            // The two failure helpers differ in what reaches handleErrorCode. sendFailureMsg
            // passes the server's error_code, so 37003 or the identity code can be recognised;
            // sendFailureMsg2 always passes -1.
            private void sendFailureMsg(int code, int arg1, int arg2) {
                InfoCollectManager.saveCloudServiceInfo(3, code, arg1, arg2);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, arg2);
            }

            private void sendFailureMsg2(int code, int arg1, int arg2) {
                InfoCollectManager.saveCloudServiceInfo(3, code, arg1, arg2);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, arg1);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * 为设备激活云盘服务
     */
    private void startDindDeviceActive() {
        // Step 5 passes the negated disk ID, the same value as the step 4 token request, and the
        // user ID captured at construction.
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
        BindDeviceThread bindDeviceThread = new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this);
        bindDeviceThread.start();
    }

    /**
     * Worker for step 5. Unlike GetTokenThread, it logs in before checking whether it is stale,
     * and exits if a newer start or stopDindDeviceActive changed mBindDeviceThreadID. Login
     * failures report step 5 to the login-error handlers. A helper return other than 256 is sent
     * as message 78 with that value in both arguments.
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<UCloudFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, UCloudFragment fragment) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            UCloudFragment fragment = mWeakReference.get();
            if (fragment == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), 5);
                }
                return;
            }

            int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
            LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
            if (result != 256) {
                sendMsg(78, result, result);
            }
        }
    }

    /**
     * Makes a running activation thread stale; the thread only notices after its login has
     * finished.
     */
    private void stopDindDeviceActive() {
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
    }

    /**
     * Ends the chain for one device. In batch mode it records success and moves on; otherwise it
     * toasts and reloads the plan so the newly bound device appears.
     */
    private void handleActivatedSuccessful() {
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            mHomePageActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
            startGetUCloudPlanListData();
        }
    }

    /**
     * Interprets the step 1 status. In a fresh check, an unbound device goes straight to step 3
     * when its platform type is at least DEVICE_PLATFORM_TYPE_NEW, otherwise to step 2 with the
     * placeholder ID. In the re-check set by mIsUnKnowStatus, the status is the activation
     * verdict: cloud disk means success, while unbound or OSS means failure (batch result 6).
     */
    private void handleDeviceBindingStatus(int status) {
        switch (status) {
            case Constants.MSG_CODE_WITHOUT_BIND://未绑定
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        mHomePageActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        startBindDevice();
                    } else {
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                        startGetToken(mDefaultDiskServiceID);
                    }
                }
                break;
            case Constants.MSG_CODE_BOUND_BY_OTHER://已绑定其他账号
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_UCLOUD://已绑定云盘
                // Outside the re-check, a device already on the cloud disk counts as success in
                // batch mode but only gets a toast in single mode.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                } else {
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case Constants.MSG_CODE_BOUD_OSS://已绑定云存储套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shared by step 1 and step 3 failures: the identity code goes to the activity's
     * handleToken401, 37003 maps to batch result 4 or a not-supported toast, and any other code to
     * result 6 or a network toast.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mHomePageActivity.handleToken401();
                break;
            case 37003:// 设备不支持绑定
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                }
                break;
            default:
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Any token result other than 1001 clears both static support flags in CloudServiceHelper, so
     * a later check cannot read values left over from an earlier token.
     */
    private void handleOtherException(int arg1) {
        if (arg1 != 1001) {
            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }

            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    /**
     * opty is the failing step. While the budget lasts, the step is rerun with a fresh login
     * handle: 2 with the placeholder ID, 4 with the negated disk ID, or 5 for activation. An
     * unknown step gives up at once. Once the budget is spent, arg1 picks the toast; for example,
     * 4102 and -261 show the password message.
     */
    private void handleLoginHandleError(int arg1, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + arg1 + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount = mReGetCount + 1;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            switch (arg1) {
                case -277:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case -260:
                case 4101:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    mHomePageActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Same retry rule as handleLoginHandleError, but once retries run out a batch result is
     * recorded: 2 for -261 or 4102, 4 for 4103, and 6 for anything else.
     */
    private void handleLoginHandleErrorBatch(int arg1, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleErrorBatch -> errorCode = " + arg1 + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount = mReGetCount + 1;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            switch (arg1) {
                case -261:
                case 4102:
                    batchOperation(2);
                    break;
                case 4103:
                    batchOperation(4);
                    break;
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    /**
     * Runs on token result 1001, and continues only when CloudServiceHelper._nIsSupportUCloud is
     * set. mIsGetDiskID then selects step 5, clearing the flag, or step 3. Both support flags are
     * cleared afterwards, so the next token result is judged on its own. Without support, the
     * device is reported as unsupported (batch result 4).
     */
    private void handleGetTokenSuccessful() {
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Result 2001 in single mode. 1031 retries the same token step with the current login handle
     * up to three times, then shows a network error. 1011/1012, 1103 and 1100 each show their own
     * message.
     */
    private void handleGetTokenErrorCode2001(int errorCode2001) {
        switch (errorCode2001) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount = mReGetCount + 1;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1011:
            case 1012:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
            default:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Batch version of the 2001 handling: the same 1031 retry; otherwise results 2 for 1011/1012,
     * 3 for 1103 and 1 for 1100, and 6 for any other code or when retries run out.
     */
    private void handleGetTokenErrorCode2001Batch(int errorCode2001) {
        switch (errorCode2001) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount = mReGetCount + 1;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            case 1011:
            case 1012:
                batchOperation(2);
                break;
            case 1103:
                batchOperation(3);
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1101:
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * Result 2002 in single mode. -11 and -12 retry the token step up to three times and set
     * mIsLoginHandleError, so each retry uses a fresh login handle. Other codes show a toast.
     */
    private void handleGetTokenErrorCode2002(int errorCode2002) {
        switch (errorCode2002) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode2002 + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount = mReGetCount + 1;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mIsLoginHandleError = false;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Batch version of the 2002 handling: the same -11/-12 retry; 3 for 1103, 1 for 1100, and 6
     * for other codes or when retries run out.
     */
    private void handleGetTokenErrorCode2002Batch(int errorCode2002) {
        switch (errorCode2002) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode2002 + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount = mReGetCount + 1;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    batchOperation(6);
                }
                break;
            case 1103:
                batchOperation(3);
                break;
            case 1100:
                batchOperation(1);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * Fallback for token results other than 1001, 2001, 2002 and 2003, chosen by arg2. The batch
     * version maps -100 to 4, 0 to 3, 1011/1012 to 2 and all others to 6.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case -100:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 0:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 2002:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenDefaultBatch(int errorCode) {
        switch (errorCode) {
            case -100:
                batchOperation(4);
                break;
            case 0:
                batchOperation(3);
                break;
            case 1012:
            case 1011:
                batchOperation(2);
                break;
            case 2002:
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * 激活后重新查询设备绑定状态
     **/
    private void checkActivateStatus() {
        // Marks the coming step 1 answer as the verdict on the activation.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * Activation errors 1101, 1104 and 1105 end with a toast; any other code re-checks the binding
     * status after 10 s instead of failing.
     */
    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1104:
                mHomePageActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1105:
                mHomePageActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * Batch mode fails outright only on 1104 (result 5); 1101 and every other code re-check the
     * status as if the activation were unclear.
     */
    private void handleActivateErrorCodeBatch(int errorCode) {
        switch (errorCode) {
            case 1101:
                sendCheckActivateStatusMsg();
                break;
            case 1104:
                batchOperation(5);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * The re-check waits 10 s on the handler. Single mode shows the binding dialog meanwhile, and
     * handleMessage dismisses it when the message arrives.
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10 * 1000);
    }

    /**
     * 获取设备指定日期云视频录像列表
     */

    private void getDayRecByDeviceID() {
        // Loads all recordings for the tapped device and the tapped item's day as one page of up
        // to 3000, from the stored host. A successful non-empty response replaces
        // GlobalDefines.sUCloudAllRecFileList in sorted order and records recPosition of the
        // record whose id is mId. It then rebuilds the hour groups and stores the key before the
        // handler starts the player.
        UCloudRecRequest recRequest = new UCloudRecRequest();
        recRequest.setType(mInitCatalogType);
        recRequest.setDeviceID(mDeviceID);
        // mTime is in seconds. Multiplying by 1000L uses long arithmetic, because a seconds value
        // near 1.7e9 times 1000 would overflow an int.
        recRequest.setDate(DatetimeUtils.getRecDateFormat(mTime * 1000L));//毫秒
        recRequest.setHost(host);
        recRequest.setPage(1);
        recRequest.setPageSize(3000);

        LogUtil.i(TAG, "getDayRecByDeviceIDd recRequest info: " + recRequest.toString());
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });
        OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "run: getDayRecByDeviceID -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resposeData = null;
                    if (response.body() != null) {
                        resposeData = response.body().string();
                    }
                    LogUtil.e(TAG, "run: getDayRecByDeviceID -> responseData: " + resposeData);
                    // A cancelled call sends no message.
                    if (resposeData == null || call.isCanceled()) {
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        UCloudRecFileJsonParse uCloudRecFileJsonParse = gson.fromJson(resposeData, UCloudRecFileJsonParse.class);
                        if (uCloudRecFileJsonParse != null) {
                            int result = uCloudRecFileJsonParse.getResult();
                            if (result == 200) {
                                if (uCloudRecFileJsonParse.getData() != null) {
                                    if (uCloudRecFileJsonParse.getData().size() > 0) {
                                        if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                            GlobalDefines.sUCloudAllRecFileList.clear();
                                        }

                                        Collections.sort(uCloudRecFileJsonParse.getData());
                                        for (int i = 0; i < uCloudRecFileJsonParse.getData().size(); i++) {
                                            UCloudRecFileInfo itemInfo = new UCloudRecFileInfo();
                                            itemInfo.setDataBean(uCloudRecFileJsonParse.getData().get(i));
                                            // Any record with rec_type 4 sets
                                            // isExistMiniatureRecord, the fallback checked before
                                            // the player starts.
                                            if (uCloudRecFileJsonParse.getData().get(i).getRec_type() == 4) {
                                                isExistMiniatureRecord = true;
                                            }
                                            itemInfo.setPosition(i);
                                            // Items are inserted at their index after sorting, so
                                            // each position field equals its list index, which is
                                            // what recPosition and the players rely on.
                                            GlobalDefines.sUCloudAllRecFileList.add(i, itemInfo);
                                            LogUtil.e(TAG, "mId: " + mId + ", id: " + itemInfo.getDataBean().getId());
                                            if (mId == itemInfo.getDataBean().getId()) {
                                                recPosition = i;
                                                LogUtil.e("UCloudFragmentCLICK", "run: 当前选中的文件 position = " + i + ", time: " + itemInfo.getDataBean().getRec_time() + ", id = " + itemInfo.getDataBean().getId());
                                            }
                                        }
                                        // The hour groups are built from the same global list and
                                        // written to the global group lists.
                                        sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                        mKey = uCloudRecFileJsonParse.getKey();
                                        sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, result);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else {
                            sendFailureMsg(-1);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * 按照小时对录像文件分组
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> resposeBeans) {
        // Splits the recordings into hour groups. GlobalDefines.sUCloudRecGroupList gets one
        // header per hour, and sUCloudGroupRecItemList the matching item lists in the same order.
        // The hour comes from the digits of getTime read as HHMMSS: 93015 gives 9, 143000 gives
        // 14, four digits or fewer give 0, and more than six give 23. The backward search only
        // reaches hours below the current group, so the input must run from later to earlier
        // hours.
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (resposeBeans.size() > 0) {
            String time = String.valueOf(resposeBeans.get(0).getDataBean().getTime());
            String hour;
            if (time.length() <= 4) {
                hour = "00";
            } else if (time.length() == 5) {
                hour = "0" + time.substring(0, 1);
            } else if (time.length() == 6) {
                hour = time.substring(0, 2);
            } else {
                hour = "23";
            }
            int startTime = Integer.valueOf(hour);
            // The first title pads both ends to two digits: hour 9 gives 09:00-10:00 with start 9
            // and end 10.
            int endTime = startTime + 1;
            String endStr = String.valueOf(endTime);
            String groupTitle = hour + ":00" + "-" + (endStr.length() < 2 ? "0" + endStr : endStr) + ":00";
            UCloudRecGroupInfo bean = new UCloudRecGroupInfo();
            bean.setGroupTitle(groupTitle);
            bean.setStartTime(startTime);
            bean.setEndTime(endTime);
            GlobalDefines.sUCloudRecGroupList.add(bean);
            List<UCloudRecFileInfo> itemList = new ArrayList<>();
            for (int i = 0; i < resposeBeans.size(); i++) {
                String itemTime = String.valueOf(resposeBeans.get(i).getDataBean().getTime());
                String item;
                if (itemTime.length() <= 4) {
                    item = "00";
                } else if (itemTime.length() == 5) {
                    item = itemTime.substring(0, 1);
                } else if (itemTime.length() == 6) {
                    item = itemTime.substring(0, 2);
                } else {
                    item = "23";
                }
                int itemHourLine = Integer.valueOf(item);
                // A change of hour closes the current item list. Trace for hours 14, 14, 12: group
                // 14 gets two items. The loop then steps start down to 13 (no match) and 12, adds
                // the header 12:00-13:00, and starts a new list with the third item. Later items
                // are compared with 12.
                if (itemHourLine != startTime) {
                    GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                    itemList = new ArrayList<>();
                    // 向前查找该录像所在的小时分组
                    while (true) {
                        startTime -= 1;
                        endTime -= 1;
                        if (startTime < 0) {
                            break;
                        }
                        if (itemHourLine != startTime) {
                            continue;
                        }
                        String itemStart = String.valueOf(itemHourLine);
                        itemHourLine += 1;

                        String itemEnd = String.valueOf(itemHourLine);
                        String title = (itemStart.length() < 2 ? "0" + itemStart : itemStart) + ":00" + "-" + (itemEnd.length() < 2 ? "0" + itemEnd : itemEnd) + ":00";
                        UCloudRecGroupInfo groupBean = new UCloudRecGroupInfo();
                        groupBean.setGroupTitle(title);
                        groupBean.setStartTime(startTime);
                        groupBean.setEndTime(endTime);
                        GlobalDefines.sUCloudRecGroupList.add(groupBean);
                        itemList.add(resposeBeans.get(i));
                        // The last item also closes its list, since no later change of hour will.
                        if (i == resposeBeans.size() - 1) {
                            GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                        }
                        break;
                    }
                } else {
                    itemList.add(resposeBeans.get(i));
                    if (i == resposeBeans.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                    }
                }
            }
        }
    }

    /**
     * Asks the activity for the H5 page of the disk-vip type.
     */
    private void goToAIService() {
        mHomePageActivity.startGetH5PayLink("disk-vip");
    }
}
