/*
 * Drives the cloud-disk screen for the logged-in account: it lists the devices already bound to
 * the account's plan from the shared plan data, opens a recorded-video catalog after fetching a
 * recording host, and binds more devices to the plan. Binding handles one device at a time through
 * a chain of asynchronous steps. The steps are a server status check, a device token fetch on a
 * worker thread for devices below the new platform type, a pre-bind HTTP call that returns a disk
 * service ID, a second token fetch with that ID negated, and an activation thread. Each step
 * reports back as a Message, and the what code decides in handleMessage which step runs next.
 * Fields such as mDeviceInfo, mDiskServiceID, mIsGetDiskID and mReGetCount carry one device's
 * progress between steps, and batchOperation records each device's outcome and moves to the next.
 * The host activity's static stop flag and the per-thread ID counters let a running chain be
 * dropped at its next message.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.adapters.UCloudHadBoundDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentDeviceManagerBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.BindUCloudServieDialog;
import com.ralnoto.bjaf.ui.BindUCloudServieResultDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view binding field and mBaseFragmentHandler are not declared here, so they come from
 * BaseFragment; step results are posted through sendMsg and land in the handleMessage override.
 */
public class UCloudDevicemanagertFragment extends BaseFragment<FragmentDeviceManagerBinding> {
    private static final String TAG = "UCloudDevicemanagertFragment";

    /**
     * Set in onAttach and used for every toast, loading dialog and shared flag. Most handlers
     * dereference it without a null check, so it must be set before any message arrives.
     */
    private UCloudManagerActivity mActivity;
    // 已绑定设备列表
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mDeviceListData = null;
    // 适配器
    private UCloudHadBoundDeviceListAdapter mAdapter = null;
    /**
     * Set together with mDeviceID by the adapter's video click and read only when the host-list
     * result arrives, so the catalog opens for the last row tapped before that result.
     */
    private int mInitCatalogType = 1; // 初始云服务目录类型
    private int mDeviceID = 0; // 云录像目录对应的设备ID

    /**
     * Kept so onDestroy can dismiss the multi-device bind dialog if it is still showing.
     */
    private BindUCloudServieDialog mBindUCloudServiceDialog = null;
    /**
     * Held in a field because its own confirm listener dismisses it through this reference.
     */
    private CommonBottomDialog mBottomBindUCloudDialog = null;

    /** 获取设备Token结果 */
    private static final int MSG_WHAT_GET_TOKEN = 77;
    /** 激活服务结果 */
    private static final int MSG_WHAT_DOUBLE_BIND = 78;
    /** 查询设备绑定状态结果 */
    private static final int MSG_WHAT_CHECK_DEVICE_BINDING_STATUS_NEW = 10100;
    /** 设备登录失败 */
    private static final int MSG_WHAT_LOGINHANDLE_ERROR = 10101;
    /** 获取云录像主机列表结果 */
    private static final int MSG_WHAT_GET_UCLOUD_REC_HOST_LIST = 10309;
    /** 预绑定结果（获取diskServiceID） */
    private static final int MSG_WHAT_ACTIVE_SERVICE = 10310;

    /** 消息结果：成功 */
    private static final int MSG_RESULT_SUCCESS = 10000;
    /** 消息结果：失败 */
    private static final int MSG_RESULT_FAILURE = 10001;

    /**
     * Device currently being bound. In this code only batchOperation assigns it, and the status
     * check, the pre-bind call and both worker threads read it, so every step acts on the same
     * device until batchOperation moves on.
     */
    private DeviceInfo mDeviceInfo;                 // 当前绑定的设备信息
    /**
     * Reset to 10 before each device and overwritten only by a successful pre-bind response, so a
     * device that fails before that response is recorded in the result list with 10.
     */
    private int mCurrentDeviceType = 10;    // 服务器返回的设备类型
    /**
     * Holds the disk_device_id returned by the pre-bind step as a positive number, and every use
     * passes it negated. For example, 123 becomes a service ID of -123 for both the second token
     * fetch and activation.
     */
    private int mDiskServiceID;                     // 硬盘服务ID
    /**
     * Placeholder service ID for the first token fetch. GetTokenThread compares its own service ID
     * against the literal 99999 to label login failures as step 2 rather than step 4, so both
     * values have to stay equal.
     */
    private final int mDefaultDiskServiceID = 99999;                     // 默认的假硬盘服务ID
    /**
     * mGetTokenThreadID and mBindDeviceThreadID are incremented each time a token fetch or an
     * activation starts. A worker thread proceeds only when its captured ID still equals the
     * counter, so an older thread that checks after a newer one has started does nothing.
     */
    private int mGetTokenThreadID = 0;
    private int mBindDeviceThreadID = 0;            // 绑定线程id
    /**
     * Copied from the global login ID when the fragment is created and passed to activation. The
     * status check instead compares against the global value read at response time.
     */
    private int mUserID = GlobalDefines.sLoginUserId;                           // 用户id
    /**
     * True between a pre-bind that returned a disk ID and the token success that follows it. While
     * set, a token success leads to activation instead of pre-bind, and token retries use
     * -mDiskServiceID instead of the placeholder.
     */
    private boolean mIsGetDiskID = false;           // 是否重新调用getToken(带DiskID）
    /**
     * Set before a retry so the next worker thread requests a new login handle instead of the
     * usual one. The thread clears it as soon as it reads it, so it affects a single login.
     */
    private boolean mIsLoginHandleError = false;    // 是否重新登录LoginHandle
    /**
     * True during the re-check that follows an unclear activation result. It switches
     * handleDeviceBindingStatus from deciding whether to start a bind to deciding whether the
     * activation took effect, and makes the status check label its failures as step 6.
     */
    private boolean mIsUnKnowStatus = false;        // 是否未知状态
    /**
     * Retry budget shared by login retries, 1031 token retries and -11/-12 token retries; each
     * branch retries only while it is below 3. It is reset at the start of each device in
     * batchOperation, on token success, and where some single-bind branches give up.
     */
    private int mReGetCount = 0;                         // 重新获取次数，只取3次
    /**
     * Message code for the delayed re-check posted by sendCheckActivateStatusMsg. It is an
     * instance constant but shares the message code space with the MSG_WHAT values, none of which
     * is 4.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;// 再次检测激活状态
    // 是否进行批量绑定操作
    private boolean isBatchOperation = false;
    // 要绑定的云服务列表
    private List<DeviceInfoWithAlarmMessage> bindOperationList;
    // 当前绑定操作的下标
    private int bindingIndex = -1;
    // 绑定结果列表
    private List<BindUCloudDeviceInfo> bindResultList = null;

    public static UCloudDevicemanagertFragment newInstance() {
        return new UCloudDevicemanagertFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to UCloudManagerActivity; attaching it to any other activity
        // throws ClassCastException here.
        mActivity = (UCloudManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Both the tips row and the bind button are registered, and onClicked treats them the same
        // way.
        return new int[]{R.id.cl_tips_layout, R.id.tv_bind_device};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // 绑定套餐
        if (id == R.id.cl_tips_layout || id == R.id.tv_bind_device) {
            // With no devices there is nothing to bind, so the user is asked to add a device first
            // and no dialog opens.
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                if (mActivity != null)
                    mActivity.showToast(mActivity.getResources().getString(R.string.user_cloud_service_add_device_tips), Toast.LENGTH_SHORT);
                return;
            }

            // The plan data is global and is not loaded here; if it is still null the click has no
            // effect.
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                showBindServiceDialog(GlobalDefines.sUCloudPlanInfoListJsonParse);
            }
        }

    }

    @Override
    public void initViews(View view) {
        initListData();
    }

    @Override
    public void onDestroy() {
        // Only the bind dialog is dismissed here; the single-device bottom dialog and the
        // activity's loading dialog are left as they are.
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 收到停止操作需求
        if(UCloudManagerActivity.isStopOperation) {
            int msgWhat = msg.what;
            LogUtil.e(TAG, "需终止操作 msgWhat = " + msgWhat);
            // 结束其他操作
            if(msgWhat == MSG_WHAT_CHECK_DEVICE_BINDING_STATUS_NEW
                    || msgWhat == MSG_WHAT_GET_TOKEN
                    || msgWhat == MSG_WHAT_LOGINHANDLE_ERROR
                    || msgWhat == MSG_WHAT_ACTIVE_SERVICE
                    || msgWhat == MSG_WHAT_DOUBLE_BIND
                    || msgWhat == HANDLE_CHECK_ACTIVATE_STATUS) {
                // Clearing the flag means only the first bind-chain message after a stop request
                // is swallowed. The activity's binding flag is cleared and the plan data is marked
                // for reload.
                UCloudManagerActivity.isStopOperation = false;
                mActivity.dismissLoadingDialog();
                mActivity.isBindingService = false;
                GlobalDefines.sIsNeedRefreshUCloudData = true;
                return;
            }
        }

        switch (msg.what) {
            case MSG_WHAT_CHECK_DEVICE_BINDING_STATUS_NEW:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // In batch mode the per-device loading dialog from batchOperation stays up across
                // all of a device's steps, so only single binds dismiss it on each result; the
                // other bind-chain cases follow the same pattern.
                if(!isBatchOperation){
                    LogUtil.e(TAG, "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    mActivity.dismissLoadingDialog();
                }
                switch (msg.arg1) {
                    // 获取设备绑定状态成功
                    case MSG_RESULT_SUCCESS:
                        // arg2 carries one of the BIND_UCIOUD_DEVICE_* states chosen in the
                        // status-check callback.
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    // 获取设备绑定状态失败
                    case MSG_RESULT_FAILURE:
                        // Clears the re-check flag on failure so a later bind starts as a fresh
                        // status check. The check callback always posts -1 as arg2, so
                        // handleErrorCode reaches its default branch from here.
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case HANDLE_CHECK_ACTIVATE_STATUS:
                if(!isBatchOperation){
                    LogUtil.e(TAG, "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                // Runs ten seconds after an unclear activation result and repeats the status check
                // in re-check mode.
                checkActivateStatus();
                break;
            case MSG_WHAT_GET_TOKEN:
                if(!isBatchOperation){
                    LogUtil.e(TAG, "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG,  "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // The first argument labels the step: 2 for the token fetch before pre-bind and 4
                // for the fetch that carries the disk service ID. Any arg1 other than 1001 also
                // submits the collected log.
                InfoCollectManager.saveCloudServiceInfo(!mIsGetDiskID ? 2 : 4, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // Runs before the switch, so every token result other than 1001 clears the
                // helper's support flags, while a 1001 result leaves them for
                // handleGetTokenSuccessful to read.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    // 获取DeviceToken成功
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    // 获取DeviceToken失败
                    case 2001:
                        // Each token failure code has two handlers: a single-bind one that shows a
                        // toast, and a batch one that records a result code and moves on to the
                        // next device.
                        if(isBatchOperation){
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2002:
                        if(isBatchOperation){
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    // 该设备已绑定其他服务套餐
                    case 2003:
                        // In batch mode a device already bound to another plan is recorded with
                        // result 1 and the batch continues.
                        if(isBatchOperation){
                            batchOperation(1);
                        } else {
                            mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    // Any other arg1 goes to the default handlers keyed by arg2. This includes the
                    // -1 that GetTokenThread posts when the helper call itself fails.
                    default:
                        if(isBatchOperation){
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            // 预绑定结果
            case MSG_WHAT_ACTIVE_SERVICE:
                if(!isBatchOperation){
                    LogUtil.e(TAG, "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    mActivity.dismissLoadingDialog();
                }
                // Cleared before the switch so that only the branch starting the second token
                // fetch sets it again.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case MSG_RESULT_SUCCESS:
                        // A disk ID of 0 or -1 from the pre-bind is treated as a completed bind,
                        // and no further token or activation step runs. Any other value is stored,
                        // and the chain continues with a token fetch using its negation; for
                        // example 5678 leads to startGetToken(-5678).
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i(TAG, "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + -mDiskServiceID);
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case MSG_RESULT_FAILURE:
                        // Failures carry either the server's error code or -1, so handleErrorCode
                        // can show the identity or unsupported-device message or fall back to its
                        // default.
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // LoginHandle失败
            case MSG_WHAT_LOGINHANDLE_ERROR:
                // Login failures may retry the failed step. In single mode the loading dialog is
                // dismissed first, and the retried step shows its own dialog.
                if(isBatchOperation){
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e(TAG, "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    mActivity.dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            case MSG_WHAT_GET_UCLOUD_REC_HOST_LIST:
                LogUtil.e(TAG, "run: MSG_WHAT_GET_UCLOUD_REC_HOST_LIST");
                // Dismissed in both modes because this request is separate from the bind chain.
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == MSG_RESULT_SUCCESS) {
                    // Opens the catalog for the catalog type and device ID stored when the video
                    // button was tapped; the callback has already put the host entry into the
                    // global list.
                    UCloudRecCatalogActivity.actionStart(mActivity,
                            mInitCatalogType, mDeviceID);
                } else {
                    handleHostListFailure(msg.arg2);
                }
                break;
            // 激活服务结果
            case MSG_WHAT_DOUBLE_BIND:
                if(!isBatchOperation){
                    LogUtil.e(TAG, "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    mActivity.dismissLoadingDialog();
                }

                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                switch (msg.arg1) {
                    // 激活成功
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    // 激活失败
                    case 2001:
                    case 2002:
                        if(isBatchOperation){
                            handleActivateErrorCodeBatch(msg.arg2);
                        } else {
                            handleActivateErrorCode(msg.arg2);
                        }
                        break;
                    default:
                        // Any activation result other than the handled codes schedules a delayed
                        // re-check of the binding status instead of reporting failure.
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void handleHostListFailure(int errorCode) {
        // -1 is the code this file posts for network, parse and empty-data failures; any other
        // code comes from the server's error_code.
        switch(errorCode) {
            case -1:
                mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;
            case 21013:
                mActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            default:
                break;
        }
    }

    private void initListData() {
        // Created here only if initData has not done it already. The adapter is given this same
        // list object, so later in-place changes made by initData reach it.
        if (mDeviceListData == null) {
            mDeviceListData = new ArrayList<>();
        }
        mAdapter = new UCloudHadBoundDeviceListAdapter(mDeviceListData,
                new UCloudHadBoundDeviceListAdapter.OnClickListener() {
                    @Override
                    public void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean deviceInfo) {
                        // Opens the per-device settings screen with the row's stored plan options;
                        // the leading 2 and the position are forwarded unchanged.
                        UCloudDeviceManagerActivity.actionStart(mActivity, 2,
                                position,
                                deviceInfo.getDevice_id(),
                                deviceInfo.getLong_off(),
                                deviceInfo.getRecord_resolution(),
                                deviceInfo.getMiniature_off(),
                                deviceInfo.getBrain(),
                                deviceInfo.getDevice_type());
                    }

                    @Override
                    public void onVideoClick(int catalogType, int deviceId) {
                        // Stores the tapped row's values because the request is asynchronous and
                        // they are needed when its result message arrives.
                        mInitCatalogType = catalogType;
                        mDeviceID = deviceId;
                        getUCloudRecHostList();
                    }
                });

        binding.rvDevice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvDevice.setAdapter(mAdapter);
        // Fills the list now only if the plan data is already loaded; otherwise initData has to be
        // called again once it is.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            initData();
        }
    }

    /**
     * Rebuilds the list from the global plan data. Callers must make sure
     * GlobalDefines.sUCloudPlanInfoListJsonParse is not null, since it is dereferenced without a
     * check. The method returns early while the view binding does not exist yet.
     */
    public void initData() {
        if(binding == null) {
            return;
        }
        // 总数
        int sum = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
        // 当前数量
        int use = GlobalDefines.sUCloudPlanInfoListJsonParse.getUse();
        // 剩余数量
        int free = sum - use;

        // The list shows when at least one device uses the plan, and the empty-state view shows
        // otherwise. For example, sum 5 and use 2 give free 3, so both the list and the tip with a
        // remaining count of 3 are visible.
        if (use > 0) {
            binding.rvDevice.setVisibility(View.VISIBLE);
            binding.svWithoutDevice.setVisibility(View.GONE);
        } else {
            binding.rvDevice.setVisibility(View.GONE);
            binding.svWithoutDevice.setVisibility(View.VISIBLE);
        }

        if (free > 0) {
            binding.tvSurplus.setText(getResources().getString(R.string.ucloud_surplus_bind_device,  String.valueOf(free)));
            binding.clTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clTipsLayout.setVisibility(View.GONE);
        }

        if (mDeviceListData == null) {
            mDeviceListData = new ArrayList<>();
        }
        // The list is cleared and refilled in place rather than replaced, so the adapter built in
        // initListData keeps the same reference. When data2 is null the list stays empty and the
        // method returns before notifying the adapter.
        mDeviceListData.clear();
        if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() == null) {
            return;
        }
        for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
            LogUtil.i(TAG, "绑定设备： " + data2Bean.getDevice_id());
            mDeviceListData.add(data2Bean);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取云服务播放的url
     */
    private void getUCloudRecHostList() {
        // Checks connectivity first, so no loading dialog or request starts while offline.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        LogUtil.i(TAG, "run: getUCloudRecHostList");
        // Cancelling the loading dialog cancels the HTTP call. The callbacks test isCanceled on
        // every branch a cancelled call can reach, so a call seen as cancelled posts no result.
        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                cancelGetUCloudRecHostList();
            }
        });
        OkHttpUtil.getUCloudRecHostList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for a successful HTTP status. Each failure below is posted
                // with -1, except a server error_code, which is passed on.
                if (response.isSuccessful()) {
                    UCloudRecHostListJsonParse jsonParse = null;
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run: getUCloudRecHostList -> responseData : " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            jsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }

                        if (jsonParse != null) {
                            int result = jsonParse.getResult();
                            int errorCode = jsonParse.getError_code();
                            // Success needs result and error_code both 0 and a non-null data
                            // object. The global host list is then reset so it holds just this one
                            // entry.
                            if (result == 0 && errorCode == 0) {
                                if (jsonParse.getData() != null) {
                                    if (GlobalDefines.sUCloudRecHostList == null) {
                                        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                    } else {
                                        GlobalDefines.sUCloudRecHostList.clear();
                                    }
                                    GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());
                                    sendMsg(MSG_WHAT_GET_UCLOUD_REC_HOST_LIST,
                                            MSG_RESULT_SUCCESS,
                                            errorCode);
                                } else {
                                    sendFailureMsg(-1);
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
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Every outcome shares one message code: arg1 tells success from failure, and arg2
            // carries the error code.
            private void sendFailureMsg(int errorCode) {
                sendMsg(MSG_WHAT_GET_UCLOUD_REC_HOST_LIST,
                        MSG_RESULT_FAILURE,
                        errorCode);
            }
        });
    }

    /**
     * 取消获取云录像主机列表请求
     */
    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * 显示出套餐绑定Dialog
     * @param parse 套餐信息
     */
    private void showBindServiceDialog(UCloudPlanInfoListJsonParse parse) {
        // Free slots are the plan's sum minus use, and the disk total adds getDisk over every plan
        // entry. For example, sum 4, use 1 and two plans with disk 2 and 3 give supportCount 3 and
        // diskTotalCount 5. With no free slot the method shows nothing.
        int supportCount = parse.getSum() - parse.getUse();
        int diskTotalCount = 0;
        if (parse.getData() != null) {
            for (UCloudPlanInfoJsonParse.DataBean data : parse.getData()) {
                diskTotalCount = diskTotalCount + data.getDisk();
            }
        }
        LogUtil.i(TAG, "run: showBindServiceDialog -> supportCount = " + supportCount
                + "\ndiskTotalcount = " + diskTotalCount);
        if (supportCount > 0) {
            // 判断是否有未绑定设备，若有，则显示绑定Dialog
            List<DeviceInfoWithAlarmMessage> unBindDeviceList = new ArrayList<>();
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            for (DeviceInfoWithAlarmMessage deviceInfo : deviceList) {
                // 筛除分享设备,以及自己已绑定的设备
                boolean isHadBindUCloud = false;
                // Shared devices are skipped outright. An owned device is kept only if its ID is
                // not among the bound devices listed in the plan's data2.
                if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : parse.getData2()) {
                        if (deviceInfo.getnDevID() == data2Bean.getDevice_id()) {
                            isHadBindUCloud = true;
                            LogUtil.e(TAG, "run: showBindServiceDialog -> 自己已绑定云盘 ID："
                                    + deviceInfo.getnDevID());
                            break;
                        }
                    }
                    if (!isHadBindUCloud) {
                        unBindDeviceList.add(deviceInfo);
                    }
                } else {
                    LogUtil.e(TAG, "run: showBindServiceDialog -> 分享设备or自己已绑定云存储 ID："
                            + deviceInfo.getnDevID());
                }
            }

            // Nothing is shown when every device is either shared or already bound.
            if (unBindDeviceList.size() > 0) {
                // 只有一台设备且productID不为0时，提示并跳转到云存储页面
                if(unBindDeviceList.size() == 1) {
                    DeviceInfo tempDeviceInfo = unBindDeviceList.get(0);
                    if(tempDeviceInfo != null){
                        int productID = tempDeviceInfo.getProductID();
                        int deviceID = tempDeviceInfo.getnDevID();
                        LogUtil.i(TAG, "run: showBindServiceDialog -> only one productID = "
                                + productID + ", deviceID: " + deviceID);
                        // A single unbound device with a non-zero product ID gets a bottom dialog
                        // instead of the bind list. Confirming opens the cloud storage screen for
                        // that device, and the method returns without building the bind dialog.
                        if(productID != 0){
                            mBottomBindUCloudDialog = new CommonBottomDialog(mActivity)
                                    .setCanCancelOutsize(false)
                                    .setContentText(mActivity.getResources().getString(R.string.bound_cloud_package_tips, deviceID))
                                    .setCancelText(mActivity.getResources().getString(R.string.str_find_nearby_device_ignore))
                                    .setConfirmText(mActivity.getResources().getString(R.string.unbind_cloud_package))
                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mBottomBindUCloudDialog.dismiss();
                                    mActivity.initReceiver();
                                    CloudStorageActivity.isFromUCloudManager = true;
                                    CloudStorageActivity.actionStart(mActivity, tempDeviceInfo, 0);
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
                // Building and showing the dialog are wrapped so that any exception is only
                // logged, and no bind starts.
                try {
                    mBindUCloudServiceDialog =
                            new BindUCloudServieDialog(mActivity,
                                    unBindDeviceList, diskTotalCount,
                                    supportCount,
                                    new BindUCloudServieDialog.OnBindClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            LogUtil.e(TAG, "run: dmiss 10");
                                            LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 09");
                                            mActivity.dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onBindClick(List<DeviceInfoWithAlarmMessage> bindDeviceList) {
                                            // Clears any earlier stop request so the new batch is
                                            // not swallowed by the check at the top of
                                            // handleMessage.
                                            UCloudManagerActivity.isStopOperation = false;
                                            LogUtil.e(TAG, "run: dmiss 11");
                                            LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 10");
                                            mActivity.dismissLoadingDialog();
                                            // 若有绑定的设备，则开始进行绑定操作
                                            LogUtil.e(TAG, "run: onBindClick -> bindDeviceList.size = "
                                                    + bindDeviceList.size());
                                            if(bindDeviceList != null
                                                    && bindDeviceList.size() > 0){
                                                LogUtil.i(TAG, "run: 多台绑定");
                                                // The chosen devices are copied into the fragment's
                                                // own list and old results are cleared, so each
                                                // batch starts from empty state and does not depend
                                                // on later changes to the dialog's list.
                                                if(bindOperationList == null){
                                                    bindOperationList =new ArrayList<>();
                                                }
                                                if(bindOperationList.size() > 0){
                                                    bindOperationList.clear();
                                                }
                                                bindOperationList.addAll(bindDeviceList);

                                                if(bindResultList == null){
                                                    bindResultList = new ArrayList<>();
                                                }
                                                if(bindResultList.size() > 0){
                                                    bindResultList.clear();
                                                }


                                                // bindingIndex starts at -1 because batchOperation
                                                // increments it before use. The first call therefore
                                                // records nothing and starts device 0.
                                                isBatchOperation = true;
                                                bindingIndex = -1;
                                                mActivity.isBindingService = true;
                                                mCurrentDeviceType = 10;
                                                batchOperation(0);
                                            }

                                        }
                                    });
                    LogUtil.i(TAG, "run: show");
                    mBindUCloudServiceDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "run: exception: " + e.toString());
                }
            }
        }
    }

    /**
     * Advances the batch: result is the outcome of the device just finished and is stored for it,
     * then the next device starts from the status check. Callers pass 0 for success and 1 to 6 for
     * the failure cases their handlers pick. With two devices, batchOperation(0) starts device 0,
     * batchOperation(3) stores 3 for device 0 and starts device 1, and batchOperation(0) stores 0
     * for device 1 and, with the index now 2, finishes.
     */
    private void batchOperation(int result) {
        // 重新计数
        mReGetCount = 0;

        // 1、记录上一台绑定结果
        bindingIndex++;
        LogUtil.e(TAG, "run: batchOperation -> bindingIndex = "
                + bindingIndex + ", result = " + result);
        // Index 0 means this call only starts the batch, so there is no previous device to record.
        if(bindingIndex > 0){
            int preIndex = bindingIndex - 1;
            LogUtil.e(TAG, "run: batchOperation -> 完成第" + (preIndex + 1)
                    + "台设备绑定操作， result = " + result
                    + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            // The stored device type is whatever the last successful pre-bind set, or 10 if this
            // device never got that far.
            bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(preIndex), result, mCurrentDeviceType));
        }

        // 2、判断当前绑定操作是否完成，否则开始绑定下一台设备
        if(bindingIndex < bindOperationList.size()){
            mDeviceInfo = bindOperationList.get(bindingIndex);
            if(mDeviceInfo != null){
                LogUtil.e(TAG, "run: batchOperation -> 开始绑定第" + (bindingIndex + 1)
                        + "台设备，设备ID：" + mDeviceInfo.getnDevID());
                // 绑定下一台设备
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                mActivity.dismissLoadingDialog();
                // Each device gets one non-cancellable loading dialog that names it. The step
                // methods skip their own dialogs while isBatchOperation is set.
                mActivity.showLoadDilaogWithCancelControl(false, false,
                        getResources().getString(R.string.str_binding_service_tips,
                                mDeviceInfo.getnDevID()), null);
                mCurrentDeviceType = 10;
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e(TAG, "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            // After the last device, a task posted to the handler requests a plan-list reload,
            // shows the per-device result dialog and clears the activity's binding flag.
            LogUtil.e(TAG, "run: 完成所有绑定");
            if(mBaseFragmentHandler != null){
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        mActivity.dismissLoadingDialog();
                        mActivity.dismissLoadingDialog();
                        LogUtil.i(TAG, "run: batchOperation -> startGetUCloudPlanListData");
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        mActivity.startGetUCloudPlanListData();
                        if(bindResultList != null && mActivity != null){
                            LogUtil.i(TAG, "run: batchOperation 显示绑定结果");
                            BindUCloudServieResultDialog dialog = new BindUCloudServieResultDialog(mActivity, bindResultList);
                            dialog.show();
                        } else {
                            LogUtil.i(TAG, "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }

                        mActivity.isBindingService = false;
                    }
                });
            } else {
                // Without a handler the result dialog and reload are skipped, but the activity's
                // binding flag is still cleared.
                LogUtil.e(TAG, "run: batchOperation -> mBaseFragmentHandler == null");
                mActivity.isBindingService = false;
            }
        }
    }

    /**
     * 检测设备绑定状态
      */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // A loading dialog and a new collection record are created only for a fresh single bind.
        // Batches and re-checks skip both.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
            // 初始化云服务信息对象，获取设备当前信息
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }
        // The step label for collected failure info is 6 during a re-check and 1 otherwise. It is
        // captured as a final local when the check starts, so later changes to mIsUnKnowStatus do
        // not alter it.
        final int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseData = null;
                    try {
                        responseData = response.body() != null ? response.body().string() : null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // Not-bound is signalled by a specific result and error-code pair from
                            // Defines. A 0/0 answer means bound, and the owner's user ID then
                            // decides between another user's device and the record_type checks.
                            if (result == Defines.RESULT_HAS_NOT_BOUND && errorCode == Defines.ERROR_CODE_HAS_NOT_BOUND) {
                                sendSuccessfulMsg(BIND_UCIOUD_DEVICE_NONE);
                            } else if (result == 0 && errorCode == 0) {
                                int userid = jsonObject.getInt("userid");
                                String rootServiceId = jsonObject.getString("type");
                                // 判断设备绑定套餐的平台/或绑定时的录像状态
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + rootServiceId + ", recordType=" + recordType);
                                // Same user: the record_type bits decide, tested in order 4, 1, 2,
                                // so bit 4 (other platform) wins over bit 1 (cloud disk). Example:
                                // a recordType of 5 is reported as other platform. If none of the
                                // three bits is set, the check is reported as failed.
                                if (userid == GlobalDefines.sLoginUserId) {
                                    if ((recordType & 4) == 4) {
                                        sendSuccessfulMsg(BIND_UCIOUD_DEVICE_OTHER_PLATFORM);
                                    } else if ((recordType & 1) == 1) {
                                        sendSuccessfulMsg(BIND_UCIOUD_DEVICE_UCLOUD);
                                    } else if ((recordType & 2) == 2) {
                                        sendSuccessfulMsg(BIND_UCIOUD_DEVICE_NONE);
                                    } else {
                                        sendFailureMsg(103, result, errorCode);
                                    }
                                } else {
                                    // A bind owned by a different user ID is reported as bound by
                                    // another user, whatever record_type says.
                                    sendSuccessfulMsg(BIND_UCIOUD_DEVICE_OTHER_USER);
                                }
                            } else {
                                // 失败
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                        }
                    } else {
                        // 失败
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                } else {
                    // 失败
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Every failure path posts arg2 -1, whatever code and error were seen. Those values
            // are kept only in the collected info: 101 for a transport failure, 102 for an
            // unreadable or non-successful response, 103 for a server answer that is not handled.
            private void sendFailureMsg(int code, int result, int err) {
                InfoCollectManager.saveCloudServiceInfo(step, code, result, err);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(MSG_WHAT_CHECK_DEVICE_BINDING_STATUS_NEW,
                        MSG_RESULT_FAILURE,
                        -1);
            }

            private void sendSuccessfulMsg(int bindResult) {
                sendMsg(MSG_WHAT_CHECK_DEVICE_BINDING_STATUS_NEW,
                        MSG_RESULT_SUCCESS,
                        bindResult);
            }
        });
    }

    /**
     * 获取设备Token
     */
    private void startGetToken(int serviceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // Bumping the counter before starting makes any earlier token thread that has not yet
        // reached its ID check give up.
        mGetTokenThreadID++;
        if(!isBatchOperation){
            mActivity.showLoadDilaogWithCancelControl(false, false,
                    getResources().getString(R.string.str_connecting_device), null);
        }
        // serviceID is 99999 for the first fetch and the negated disk ID for the second.
        new GetTokenThread(mGetTokenThreadID, serviceID, this).start();
    }

    /**
     * 绑定设备
     */
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        if(!isBatchOperation){
            mActivity.showLoadDilaogWithCancelControl(false, false,
                    getResources().getString(R.string.str_connecting_service), null);
        }
        // Pre-bind step. On success the callback stores the server's device_type and posts
        // MSG_WHAT_ACTIVE_SERVICE with disk_device_id in arg2, and handleMessage uses that value
        // to decide whether a second token fetch is needed.
        OkHttpUtil.bindDeviceUCloud(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0) {
                                if (errorCode == 0) {
                                    int disk_device_id = jsonObject.getInt("disk_device_id");
                                    // Written on the HTTP callback thread before the success
                                    // message is posted, and later read when the batch result is
                                    // recorded.
                                    mCurrentDeviceType = jsonObject.getInt("device_type");
                                    LogUtil.i(TAG, "run: disk/list -> device_type = " + mCurrentDeviceType);
                                    sendMsg(MSG_WHAT_ACTIVE_SERVICE, MSG_RESULT_SUCCESS, disk_device_id);
                                } else {
                                    // 错误信息
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } else {
                                // 错误信息
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // 错误信息
                            sendFailureMsg2(102, -1, -1);
                        }
                    } else {
                        // 错误信息
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    // 错误信息
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            // The two failure senders differ only in arg2. This one passes the server's error code
            // and is used where the server answered with a JSON error; sendFailureMsg2 passes the
            // result value, which is -1 everywhere it is called.
            private void sendFailureMsg(int step, int result, int errCode) {
                InfoCollectManager.saveCloudServiceInfo(3, step, result, errCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(MSG_WHAT_ACTIVE_SERVICE, MSG_RESULT_FAILURE, errCode);
            }

            private void sendFailureMsg2(int step, int result, int errCode) {
                InfoCollectManager.saveCloudServiceInfo(3, step, result, errCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(MSG_WHAT_ACTIVE_SERVICE, MSG_RESULT_FAILURE, result);
            }
        });
    }

    /**
     * 停止绑定设备
     */
    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * 激活设备绑定服务器
     */
    private void startDindDeviceActive(){
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        if(!isBatchOperation){
            mActivity.showLoadDilaogWithCancelControl(false, false,
                    getResources().getString(R.string.str_binding_device), null);
        }
        // As with the token counter, this makes an earlier activation thread that has not yet
        // checked its ID give up. The disk ID is passed negated, together with the user ID
        // captured at fragment creation.
        mBindDeviceThreadID++;
        BindDeviceThread thread = new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(),
                -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this);
        thread.start();
    }
    /**
     * 激活成功
     */
    private void handleActivatedSuccessful() {
        // In batch mode success is recorded as 0 and the next device starts; a single bind shows a
        // toast and reloads the plan list.
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            mActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
            mActivity.startGetUCloudPlanListData();
        }
    }

    /** 套餐绑定状态：未绑定 */
    private static final int BIND_UCIOUD_DEVICE_NONE = 1000;
    /** 套餐绑定状态：已被其他用户绑定 */
    private static final int BIND_UCIOUD_DEVICE_OTHER_USER = 1001;
    /** 套餐绑定状态：已绑定云盘 */
    private static final int BIND_UCIOUD_DEVICE_UCLOUD = 1002;
    /** 套餐绑定状态：已绑定云存储套餐 */
    private static final int BIND_UCIOUD_DEVICE_OTHER_PLATFORM = 1003;
    /**
     * 检测设备绑定状态Msg。JSON解析成功后
     * @param bindResult 设备绑定状态
     */
    private void handleDeviceBindingStatus(int bindResult) {
        // Each state is read two ways. Before a bind it decides whether to start one, and during a
        // re-check (mIsUnKnowStatus) it decides whether the activation worked.
        switch (bindResult) {
            // 未绑定
            case BIND_UCIOUD_DEVICE_NONE:
                // A device that is still unbound after activation counts as failed and is recorded
                // as 6 in a batch.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if(isBatchOperation){
                        batchOperation(6);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    }
                } else {
                    // 判断是否是新平台设备
                    if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Devices at or above the new platform type skip the first token fetch and
                        // go straight to pre-bind. Older ones fetch a token first with the
                        // placeholder service ID 99999.
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        startBindDevice();
                    } else {
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                        startGetToken(mDefaultDiskServiceID);
                    }
                }
                break;
            // Being bound by another user ends work on this device in both modes: a toast for a
            // single bind, result 1 in a batch.
            case BIND_UCIOUD_DEVICE_OTHER_USER:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                if(isBatchOperation){
                    batchOperation(1);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
            // A cloud-disk bind counts as success in a batch either way. For a single bind it is
            // reported as activated only during a re-check; otherwise the user is told the device
            // already uses cloud disk.
            case BIND_UCIOUD_DEVICE_UCLOUD:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if(isBatchOperation){
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                } else {
                    // 设备已绑定云盘
                    if(isBatchOperation){
                        batchOperation(0);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // A bind to the other platform is recorded as 6 in a batch, whether or not this is a
            // re-check.
            case BIND_UCIOUD_DEVICE_OTHER_PLATFORM:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if(isBatchOperation){
                    batchOperation(6);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备绑定状态错误信息返回码
     * @param errorCode 错误码
     */
    private void handleErrorCode(int errorCode) {
        // Shared by the status-check and pre-bind failure paths. The identity code is handed to
        // the activity in both modes, 37003 is recorded as 4 in a batch, and any other code is
        // recorded as 6.
        switch (errorCode) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:    // 登录令牌过期
                mActivity.handleToken401();
                break;
            case 37003:    // 设备不支持绑定
                if(isBatchOperation){
                    batchOperation(4);
                } else {
                    mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                }
                break;
            default:
                if(isBatchOperation){
                    batchOperation(6);
                } else {
                    // 网络连接异常
                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 其他异常
     * @param msgArg1 获取Token的结果
     */
    private void handleOtherException(int msgArg1) {
        // Any token result other than 1001 clears both CloudServiceHelper support flags, so a
        // later success is judged only on flags set after this point.
        if (msgArg1 != 1001) {
            // 重置国际支付支持标记
            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }
            // 重置云盘支持标记
            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    /**
     * LoginHandle异常
     * @param errorCode 登录错误码
     * @param opty 失败时所在的步骤
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty
                + ", mReGetCount = " + mReGetCount);
        // Allows up to three retries. The flag makes the next worker thread request a new login
        // handle, and opty, the failed step posted by the worker threads as 2, 4 or 5, picks which
        // step is repeated. For example, a failed activation posts opty 5, so
        // startDindDeviceActive runs again with a fresh login.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            // 操作失败，重新开始操作
            switch (opty) {
                case 2:    // 重新获取Token
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:    // 带diskServiceID重新获取Token
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:    // 重新激活设备
                    startDindDeviceActive();
                    break;
                // An unknown step ends retrying at once, resets the counter and shows a network
                // error.
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }

            return;
        }

        // Once the retries are used up the counter is not reset here, and the login error code
        // only picks the toast. batchOperation or a later token success resets the counter.
        switch (errorCode) {
            case -260:
            case 4101:// 用户不存在
                mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case 4100:
                mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                break;
            case -261:
            case 4102:
                mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 4097:
            case 4098:
            case 4099:
                mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
            case 4103:
                mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                break;
            case -277: // 登陆错误
            default:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
        }
    }

    /**
     * LoginHandle异常-批量
     * @param errorCode 登录错误码
     * @param opty 失败时所在的步骤
     */
    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty
                + ", mReGetCount = " + mReGetCount);
        // Uses the same retry rule as handleLoginHandleError. Giving up records a result code
        // instead of showing a toast: 2 for password errors, 4 for 4103, and 6 for any other code
        // or an unknown step.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            // 操作失败，重新开始操作
            switch (opty) {
                case 2:    // 重新获取Token
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:    // 带diskServiceID重新获取Token
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:    // 重新激活设备
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }

            return;
        }

        switch (errorCode) {
            case -261:
            case 4102:
                batchOperation(2);
                break;
            case 4103:
                batchOperation(4);
                break;
            default:
                batchOperation(6);
        }
    }

    /**
     * 获取DeviceToken成功。
     */
    private void handleGetTokenSuccessful() {
        // The support flag is read here before it is cleared below. When it is false the device is
        // treated as unsupported, which a batch records as 4.
        if (CloudServiceHelper._nIsSupportUCloud) {
            // 重置获取次数
            if(mReGetCount > 0){
                mReGetCount = 0;
            }
            // mIsGetDiskID tells which token fetch just succeeded: the second fetch leads to
            // activation, the first leads to pre-bind.
            if(mIsGetDiskID){
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            // Both helper flags are cleared after use, so a later token success does not reuse
            // this one's flags.
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            if(isBatchOperation){
                batchOperation(4);
            } else {
                mActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 获取DeviceToken失败
     * @param errorCode 错误码
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> " + errorCode + " -> mReGetCount = "
                        + mReGetCount
                        + ", mIsGetDiskID = "
                        + mIsGetDiskID);
                // A 1031 retries the same token fetch up to three times, using the negated disk ID
                // if the pre-bind already returned one. The fourth 1031 in a row resets the
                // counter and reports a network error.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    // 网络连接异常
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1012:
            case 1011:
                // 用户名或密码错误
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                // 该设备已绑定其他服务套餐
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                // 该设备被其他用户绑定
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 2001-批量
     * @param errorCode 错误码
     */
    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        switch (errorCode) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> " + errorCode + " -> mReGetCount = "
                        + mReGetCount
                        + ", mIsGetDiskID = "
                        + mIsGetDiskID);
                // Batch variant of the same retry. Giving up records 6, and the counter is left
                // for batchOperation to reset.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            case 1012:
            case 1011:
                // 用户名或密码错误
                batchOperation(2);
                break;
            case 1100:
                // 该设备已绑定其他服务套餐
                batchOperation(1);
                break;
            case 1103:
                // 该设备被其他用户绑定
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }
    /**
     * 获取DeviceToken失败
     * @param errorCode 错误码
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            case -11:
            case -12:
                LogUtil.i(TAG, "errorCode = " + errorCode
                        + ", mIsGetDiskID = " + mIsGetDiskID);
                // -11 and -12 also retry up to three times, but unlike 1031 they request a fresh
                // login handle for the retry.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    // 网络连接异常
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                // 该设备已绑定'其他'服务套餐
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                // 该设备被其他用户绑定
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }
    /**
     * 2002-批量
     * @param errorCode 错误码
     */
    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        // In a batch, 1100 records 1, 1103 records 3, and exhausted -11/-12 retries or any other
        // code record 6.
        switch (errorCode) {
            case 1100:
                // 该设备已绑定'其他'服务套餐
                batchOperation(1);
                break;
            case -11:
            case -12:
                LogUtil.i(TAG, "errorCode = " + errorCode
                        + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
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
                // 该设备被其他用户绑定
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }
    /**
     * Handles token results outside 1001 and 2001 to 2003, keyed by arg2. This includes the -1/-1
     * pair GetTokenThread posts when the helper call fails, which ends in the generic bind-failure
     * toast.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case 0: // 该设备被其他用户绑定
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case -100:
                // 该设备不支持绑定
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 1012:
            case 1011:
                // 用户名或密码错误
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                // 未知原因，绑定失败，请重试
                mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }
    /**
     * Batch counterpart: records 3, 4, 2 or 6 for the same cases.
     */
    private void handleGetTokenDefaultBatch(int errorCode) {
        switch (errorCode) {
            case 0: // 该设备被其他用户绑定
                batchOperation(3);
                break;
            case -100:
                // 该设备不支持绑定
                batchOperation(4);
                break;
            case 1012:
            case 1011:
                // 用户名或密码错误
                batchOperation(2);
                break;
            default:
                // 未知原因，绑定失败，请重试
                batchOperation(6);
                break;
        }
    }

    /**
     * 先检测绑定状态，在判断绑定状态
     */
    private void checkActivateStatus() {
        // The flag has to be set before the check starts, so that its failures are labelled step 6
        // and its result is judged as a re-check.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 处理激活失败错误码
     * @param errorCode 错误码
     */
    private void handleActivateErrorCode(int errorCode) {
        // Codes 1104, 1105 and 1101 end the single bind with a message. Any other code leads to
        // the delayed re-check instead of a failure message.
        switch (errorCode) {
            case 1104:
                mActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1105:
                mActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * 处理激活失败错误码 -批量
     * @param errorCode 错误码
     */
    private void handleActivateErrorCodeBatch(int errorCode) {
        // In a batch only 1104 ends the device, recorded as 5. Every other code, 1101 included,
        // goes to the delayed re-check.
        switch (errorCode) {
            case 1104:
                batchOperation(5);
                break;
            case 1101:
                sendCheckActivateStatusMsg();
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * 延时再次检测激活状态
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        if(!isBatchOperation){
            mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        // The re-check is a delayed handler message, so the stop-flag test at the top of
        // handleMessage can still swallow it when it arrives.
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    /**
     * GetTokenThread
     */
    private class GetTokenThread extends Thread {
        private WeakReference<UCloudDevicemanagertFragment> mWeakReference; // 弱引用
        private int mThreadID = 0;
        private int mDiskServiceID = 0;

        /**
         * diskId is the service ID to request: 99999 for the first fetch or a negated disk ID for
         * the second.
         */
        public GetTokenThread(int id, int diskId, UCloudDevicemanagertFragment bindUCloudDeviceInServerFragment) {
            mThreadID = id;
            mDiskServiceID = diskId;
            mWeakReference = new WeakReference<>(bindUCloudDeviceInServerFragment);
        }

        @Override
        public void run() {
            UCloudDevicemanagertFragment fragment = mWeakReference.get();
            // Proceeds only while the fragment is still referenced and no newer token thread has
            // been started since this one.
            if(fragment != null && mThreadID == mGetTokenThreadID){
                LoginHandle loginHandle = null;
                // Uses the retry flag once: a new login handle is requested, the flag is cleared,
                // and later logins take the usual path again.
                if (mIsLoginHandleError) {
                    loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                    mIsLoginHandleError = false;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
                }
                // Only a login result of 256 leads to the token request. The helper is given the
                // fragment's handler, and a return value other than 256 is posted as a token
                // result of -1.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    int res = CloudServiceHelper.getDeviceToken_V60(
                                0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(),
                                GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID,
                            mBaseFragmentHandler, mDeviceInfo, loginHandle,
                            HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: getToken -> result = " + res);
                    if (res != 256) {
                        sendMsg(MSG_WHAT_GET_TOKEN, -1, -1);
                    }
                } else {
                    // The failure key names the step for retries: 2 for the placeholder service ID
                    // and 4 for any other, so handleLoginHandleError repeats the same fetch. A
                    // null handle is posted with error -1; otherwise its login result is posted.
                    int key = 2;
                    if (mDiskServiceID != 99999) {
                        key = 4;
                    }

                    if (loginHandle == null) {
                        InfoCollectManager.saveCloudServiceInfo(key, 104, -1, 0);
                        LogCollectManager.submitCloudServiceLogInfo();
                        // 设备登录失败
                        sendMsg(MSG_WHAT_LOGINHANDLE_ERROR, -1, key);
                    } else {
                        InfoCollectManager.saveCloudServiceInfo(key, 104, -1, loginHandle.getnResult());
                        LogCollectManager.submitCloudServiceLogInfo();
                        // 设备登录失败
                        sendMsg(MSG_WHAT_LOGINHANDLE_ERROR, loginHandle.getnResult(), key);
                    }
                }
            } else {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
            }
        }
    }

    /**
     * BindDeviceThread
     */
    private class BindDeviceThread extends Thread {
        private WeakReference<UCloudDevicemanagertFragment> mWeakReference; // 弱引用
        private int mThreadID = 0;
        private int mDeviceID = 0;
        private int mDiskServiceID = 0;
        private int mUserID = 0;
        private String mAccessToken = "";

        public BindDeviceThread(int id, int deviceID, int diskServiceID, int userID,
                                String accessToken, UCloudDevicemanagertFragment bindUCloudDeviceInServerFragment) {
            mThreadID = id;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(bindUCloudDeviceInServerFragment);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            UCloudDevicemanagertFragment fragment = mWeakReference.get();
            // Reports only while the fragment is referenced and this is the newest activation
            // thread.
            if(fragment != null && mThreadID == mBindDeviceThreadID){
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // Activation uses the values captured when the thread was created, including
                    // the negated disk service ID, together with the current mDeviceInfo for the
                    // device credentials.
                    int result = CloudServiceHelper.activateService(0,
                            mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(),
                            mAccessToken, mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                    LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                    // A return value other than 256 is posted as MSG_WHAT_DOUBLE_BIND with the
                    // value in both args. handleMessage checks arg1 for 1001, 2001 and 2002, so
                    // any other value leads to the delayed re-check.
                    if (result != 256) {
                        sendMsg(MSG_WHAT_DOUBLE_BIND, result, result);
                    }
                } else {
                    // Login failures here carry step 5, so handleLoginHandleError repeats
                    // activation.
                    if (loginHandle == null) {
                        InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                        LogCollectManager.submitCloudServiceLogInfo();
                        // 设备登录失败
                        sendMsg(MSG_WHAT_LOGINHANDLE_ERROR, -1, 5);
                    } else {
                        InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                        LogCollectManager.submitCloudServiceLogInfo();
                        // 设备登录失败
                        sendMsg(MSG_WHAT_LOGINHANDLE_ERROR, loginHandle.getnResult(), 5);
                    }

                }
            } else {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
            }
        }
    }

}
