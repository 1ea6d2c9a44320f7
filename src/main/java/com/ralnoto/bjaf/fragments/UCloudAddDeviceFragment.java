/*
 * Lists the logged-in user's own devices that have no cloud-disk binding yet and binds a chosen
 * device in several steps, finishing the host activity on success. Each step runs asynchronously,
 * either as an OkHttp callback or on a worker thread, and reports back by a message whose what and
 * arg values select the next step in handleMessage. The steps are: check the binding status over
 * HTTP (1), get a device token with the default service id 99999 (2), pre-bind over HTTP to obtain
 * a disk id (3), get a token again with that id negated (4), and activate (5). When the activation
 * result is unclear, a delayed status re-check (6) follows. Fields such as mDeviceInfo,
 * mDiskServiceID, mIsGetDiskID, mIsUnKnowStatus, mIsLoginHandleError and mReGetCount carry state
 * between steps and are read by both the main thread and the worker threads; new-platform devices
 * skip step 2, and a pre-bind answer of 0 or -1 skips steps 4 and 5.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.adapters.UCloudUserDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudAddDeviceBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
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

public class UCloudAddDeviceFragment extends BaseFragment<FragmentUcloudAddDeviceBinding> {

    private final String TAG = "UCloudAddDeviceFragment";

    /**
     * Set in onAttach; every UI call, and the login helpers called from the worker threads, go
     * through it.
     */
    private UCloudDeviceManagerActivity mActivity;
    /**
     * Message code for the delayed status re-check that sendCheckActivateStatusMsg schedules and
     * handleMessage handles.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * Service id passed to the token step before the server has returned a disk id; GetTokenThread
     * compares against it to tell step 2 (equal) from step 4 (any other value) when it reports a
     * login failure.
     */
    private final int mDefaultDiskServiceID = 99999;
    /**
     * Holds the disk_device_id returned by the pre-bind step; both the second token request and
     * the activation pass its negation, so a disk id of 7 is sent as -7.
     */
    private int mDiskServiceID;
    /**
     * Raised for each new GetTokenThread; a thread whose id no longer matches returns without
     * work, so only the most recently started token request proceeds.
     */
    private int mGetTokenThreadID = 0;
    /**
     * Same role for BindDeviceThread: only the newest activation thread goes on to call the
     * activation.
     */
    private int mBindDeviceThreadID = 0;
    private UCloudUserDeviceListAdapter mDeviceListAdapter = null;
    /**
     * The device tapped in the list; it is set before the confirm dialog and read by every later
     * step, including from the worker threads, so it must stay non-null for the whole flow.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Copied from GlobalDefines.sLoginUserId when the fragment object is created and passed to the
     * activation call; a later change of that global is not seen here.
     */
    private int mUserID = GlobalDefines.sLoginUserId;
    /**
     * mIsGetDiskID is true between a successful pre-bind and the second token answer, so
     * handleGetTokenSuccessful activates instead of pre-binding; mIsLoginHandleError makes the
     * next worker thread fetch a new login handle; mIsUnKnowStatus marks a status check that
     * follows an unclear activation.
     */
    private boolean mIsGetDiskID = false, mIsLoginHandleError = false, mIsUnKnowStatus = false;
    /**
     * Retry counter shared by the token and login-failure retry paths; retries happen only while
     * it is below 3, so a request is tried at most four times before an error toast.
     */
    private int mReGetCount = 0;
    /**
     * Lets initView start the plan-list download only once per fragment instance, even if the plan
     * data is still missing later.
     */
    private boolean isFirst = true;

    /**
     * 实例化
     */
    public static UCloudAddDeviceFragment newInstance() {
        return new UCloudAddDeviceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type; every later step
        // relies on this cast.
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    /**
     * 从后台，获取云存储套餐信息
     */
    private void startGetUCloudPlanListData() {
        // The loading dialog's cancel aborts the plan-list request; the callbacks below then see
        // call.isCanceled() and skip dismissing and parsing.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudPlanInfoList();
            }
        });
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                if (!call.isCanceled()) {
                    mActivity.dismissLoadingDialog();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any answer ends the loading dialog, a refusal or an unreadable one too.
                if (!call.isCanceled()) {
                    mActivity.dismissLoadingDialog();
                }
                // Non-2xx answers and missing bodies leave the cached plan data untouched.
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (null != response.body()) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseDatas);
                    if ((null != responseDatas) && (!call.isCanceled())) {
                        UCloudPlanInfoListJsonParse ucloudPlanInfoListJsonData = null;
                        Gson g = new Gson();
                        try {
                            // A body that does not parse into this shape leaves the result null,
                            // so nothing is stored and the view stays as it was.
                            ucloudPlanInfoListJsonData = g.fromJson(responseDatas, UCloudPlanInfoListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (null != ucloudPlanInfoListJsonData) {
                            final int result = ucloudPlanInfoListJsonData.getResult();
                            final int errorCode = ucloudPlanInfoListJsonData.getError_code();

                            // Only result 0 stores the plan data and redraws the supported-device
                            // count; error code 21011 stores it without a redraw, and any other
                            // outcome leaves the global unchanged.
                            if (result == 0) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = ucloudPlanInfoListJsonData;
                                if (null != mBaseFragmentHandler) {
                                    // Posted so that initView, which touches views, runs through
                                    // the fragment's handler rather than inside the HTTP callback.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            initView();
                                        }
                                    });
                                }
                            } else if (errorCode == 21011) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = ucloudPlanInfoListJsonData;
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "xdt_test_20200728,onResume");
        // Re-evaluated on every resume, so the tips banner reflects the current state each time
        // the screen returns.
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, mActivity);
    }

    /**
     * No click ids are registered with the base class, so onClicked has nothing to handle.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {
    }

    @Override
    public void initViews(View view) {
        // initView may start the plan-list download when no plan data is cached; initRecycleView
        // filters against that same cache, so without it no device is left out for being in the
        // plan's list.
        initView();
        initRecycleView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The count stays 0 until plan data is cached; the first call with no cache also starts
        // the download, which redraws this text when it succeeds.
        int supportDeviceCount = 0;
        if (null != GlobalDefines.sUCloudPlanInfoListJsonParse) {
            supportDeviceCount = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
        } else {
            if (isFirst) {
                isFirst = false;
                startGetUCloudPlanListData();
            }
        }
        //用来记录可支持绑定的设备数量(GlobalDefines.sUCloudPlanInfoListJsonParse中的sum)
        binding.tvSupportDeviceCount.setText(mActivity.getResources().getString(R.string.str_support_device_count, supportDeviceCount));
        // Finds the number inside the formatted text so only it is coloured; with a sum of 12 the
        // span runs from the first "12" found to that index plus 2. indexOf takes the first match
        // anywhere in the text.
        int indexOfDevice = binding.tvSupportDeviceCount.getText().toString().indexOf(String.valueOf(supportDeviceCount));
        int indexOfDevice2 = indexOfDevice + String.valueOf(supportDeviceCount).length();
        // When the number is not found, the text keeps no span.
        if ((indexOfDevice >= 0) && (indexOfDevice2 >= 0)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvSupportDeviceCount.getText().toString());
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_invariant_FF6801)), indexOfDevice, indexOfDevice2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvSupportDeviceCount.setText(builder);
        }
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecycleView() {
        binding.rvUserDeviceList.setLayoutManager(new CustomLinearLayoutManager(mActivity, CustomLinearLayoutManager.VERTICAL, false));
        List<DeviceInfoWithAlarmMessage> mDataList = new ArrayList<>();
        // A device is kept only if its save type is not the share type, its product id is 0, and
        // it is not in the plan's data2 list; the rest are logged and left out.
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        for (DeviceInfoWithAlarmMessage deviceInfo : deviceList) {
            //当前设备不是分享设备 且 不是本用户已绑定云存的设备
            if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE && deviceInfo.getProductID() == 0) {
                boolean hadBind = false;
                if (null != GlobalDefines.sUCloudPlanInfoListJsonParse) {
                    // Matches by device id against the devices listed in the cached plan data; the
                    // first match is enough.
                    for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                        if (deviceInfo.getnDevID() == data2Bean.getDevice_id()) {
                            hadBind = true;
                            LogUtil.e(TAG, "run: initRecycleView -> 自己已绑定云盘 ID：" + deviceInfo.getnDevID());
                            break;
                        }
                    }
                }
                if (!hadBind) {
                    mDataList.add(deviceInfo);
                }
            } else {
                LogUtil.e(TAG, "run: initRecycleView -> 分享设备or自己已绑定云存储 ID：" + deviceInfo.getnDevID());
            }
        }
        // With no bindable device, the count and list are hidden and the empty-state layout is
        // shown instead.
        if (mDataList.size() > 0) {
            binding.llNoDevice.setVisibility(View.GONE);
            binding.tvSupportDeviceCount.setVisibility(View.VISIBLE);
            binding.rvUserDeviceList.setVisibility(View.VISIBLE);
            // The adapter reports the tapped device; it is kept in mDeviceInfo, which every later
            // binding step reads.
            mDeviceListAdapter = new UCloudUserDeviceListAdapter(mDataList, new UCloudUserDeviceListAdapter.OnClickBindListener() {
                @Override
                public void UCloudBind(DeviceInfo deviceInfo) {
                    mDeviceInfo = deviceInfo;
                    if (null != mDeviceInfo) {
                        showBindDialog();//显示绑定对话框
                    }
                }

            });
            binding.rvUserDeviceList.setAdapter(mDeviceListAdapter);
        } else {
            binding.tvSupportDeviceCount.setVisibility(View.GONE);
            binding.rvUserDeviceList.setVisibility(View.GONE);
            binding.llNoDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定云存储
     */
    public void showBindDialog() {
        // Refuses without network, and refuses when the cached plan has use at or above sum, for
        // example use 2 and sum 2; with no cached plan data the limit is not checked.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            if ((null != GlobalDefines.sUCloudPlanInfoListJsonParse) && (GlobalDefines.sUCloudPlanInfoListJsonParse.getUse() >= GlobalDefines.sUCloudPlanInfoListJsonParse.getSum())) {
                mActivity.showToast(getString(R.string.str_ucloud_bind_upper_limit), Toast.LENGTH_SHORT);
                return;
            }
            mActivity.showConfirmAndCancelDialog(false, true,
                    true, "",
                    getResources().getString(R.string.str_whether_bang_device,
                            mDeviceInfo.getnDevID()), false, getResources().getString(R.string.str_confirm),
                    getResources().getString(R.string.str_cancel),
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // A confirmed bind starts a fresh flow, so the disk-id phase and the
                            // retry counter are cleared before step 1.
                            mIsGetDiskID = false;
                            mReGetCount = 0;
                            startCheckDeviceBindingStatus();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message first dismisses the current loading dialog; each step that continues shows
        // its own dialog again, except the status re-check.
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE:
                mIsGetDiskID = false;
                // arg1 is success or failure of the pre-bind; on success arg2 is disk_device_id,
                // on failure an error code.
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // A disk id of 0 or -1 ends the flow as activated; any other value, say 7,
                        // is kept and step 4 requests a token with -7.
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
            // Arrives 10 seconds after sendCheckActivateStatusMsg and re-checks the binding status
            // in unknown-status mode.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            // On success arg2 is the status code; on failure the sender always puts -1 in arg2, so
            // handleErrorCode receives -1.
            case Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // arg1 is the login result (-1 when no handle came back) and arg2 the step to retry:
            // 2, 4 or 5.
            case Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE:
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            // Token-step outcome: arg1 is the result class (1001 on success) and arg2 the detail
            // code. It is recorded under step 4 or 2 by mIsGetDiskID; any non-1001 result is also
            // uploaded and clears the two CloudServiceHelper flags through handleOtherException.
            case 77:
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        handleGetTokenErrorCode2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenErrorCode2002(msg.arg2);
                        break;
                    case 2003:
                        mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);// 设备已经绑定
                        break;
                    default:
                        handleGetTokenDefault(msg.arg2);
                        break;
                }
                break;
            // Activation outcome: 1001 completes the flow, 2001 and 2002 go to
            // handleActivateErrorCode, and any other value, including a non-256 code that
            // BindDeviceThread puts in both args, schedules the delayed status check.
            case 78:
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                switch (msg.arg1) {
                    case 1001:// 云服务操作成功
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        handleActivateErrorCode(msg.arg2);
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            default:
                break;
        }
    }

    //发送检查绑定状态消息
    private void sendCheckActivateStatusMsg() {
        // handleMessage dismisses this dialog when the scheduled message arrives, just before the
        // re-check runs.
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }


    /**
     * 查询绑定状态
     */
    private void checkActivateStatus() {
        // The flag must be set before the call: it suppresses the new loading dialog, makes
        // failures log as step 6 and changes how handleDeviceBindingStatus reads the answer.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 处理设备绑定状态的查询结果
     *
     * @param result
     */
    private void handleDeviceBindingStatus(int result) {
        // The same status codes answer two questions: after step 1 they decide whether binding can
        // start, and in unknown-status mode they decide whether the activation took effect; each
        // recognized branch clears mIsUnKnowStatus so the next bind starts in normal mode.
        switch (result) {
            case Constants.MSG_CODE_WITHOUT_BIND://未绑定
                // In unknown-status mode, "not bound" means the activation did not take effect.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                } else {
                    // Devices whose platform type is at least the new-platform value are pre-bound
                    // directly; others first get a token with the default service id 99999.
                    if ((null != mDeviceInfo) && (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        startBindDevice();
                    } else {
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID ");
                        startGetToken(mDefaultDiskServiceID);
                    }
                }
                break;
            case Constants.MSG_CODE_BOUND_BY_OTHER://绑定给其他用户
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mActivity.showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            // In unknown-status mode a cloud-disk binding confirms the activation; otherwise the
            // device is already bound this way and only a toast is shown.
            case Constants.MSG_CODE_BOUD_UCLOUD:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    handleActivatedSuccessful();
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_OSS://绑定了OSS存储
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * 处理错误码
     */
    private void handleErrorCode(int errorCode) {
        // 37003 gets a not-supported toast and the identity error code goes to the activity's 401
        // handling; every other code shows a network error.
        switch (errorCode) {
            case 37003:
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * GetToken成功后的处理逻辑
     */
    private void handleGetTokenSuccessful() {
        // Proceeds only when CloudServiceHelper._nIsSupportUCloud is set; both static flags are
        // cleared after use, so the next token answer has to set them again.
        if (CloudServiceHelper._nIsSupportUCloud) {
            // A success ends any retry run, so later failures get a full three retries again.
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            // mIsGetDiskID picks the phase: true after a pre-bind (step 4), so activation follows;
            // false after the default-id token (step 2), so the pre-bind follows.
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
            mActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
        }
    }

    //GetToken错误码：2001
    private void handleGetTokenErrorCode2001(int errorCode) {
        // Detail codes for result class 2001; only 1031 retries, repeating the token request of
        // the current phase.
        switch (errorCode) {
            case 1011:
            case 1012:
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;// 设备已经绑定
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // With mReGetCount at 2 the request is retried and the counter becomes 3; the next
                // 1031 shows an error and resets it to 0.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            default:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    //GetToken2002错误码处理
    private void handleGetTokenErrorCode2002(int errorCode) {
        // -11 and -12 retry like 1031 but also set mIsLoginHandleError, so the retry thread
        // fetches a new login handle instead of the settings login; any unlisted code shows the
        // bound-to-other toast.
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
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
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;// 设备已经绑定
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);// 设备已经绑定
                break;
        }
    }

    //GetToken错误码默认处理
    private void handleGetTokenDefault(int errorCode) {
        // 0 and -100 have their own toasts; 2002 and any unlisted code, such as the -1 that
        // GetTokenThread sends, show the generic bind-failure toast.
        switch (errorCode) {
            case 0:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);// 设备已经绑定
                break;
            case -100:
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 2002:
            default:
                mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Called for every token outcome; a result other than 1001 clears both CloudServiceHelper
     * flags, so a failed attempt does not leave them set for the next one.
     */
    private void handleOtherException(int result) {
        if (result != 1001) {
            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }
            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    /**
     * While mReGetCount is below 3, retries the step named by opty with a fresh login handle: 2
     * repeats the default-id token, 4 repeats the token with the negated disk id, 5 repeats the
     * activation. An unknown opty gives up at once.
     */
    private void handleLoginHandleError(final int errorCode, final int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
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
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            // Reached once three retries are used; errorCode is the login result, or -1 when no
            // handle came back, which falls to the network-error toast.
            switch (errorCode) {
                case 4097:
                case 4098:
                case 4099:
                    mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case -260:
                case 4101:// 用户名不存在
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:// 密码错
                    mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4103:// 版本太低
                    mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                case -277:
                default:
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Ends the flow: it marks the cloud data for refresh and finishes the host activity, which
     * also ends this fragment.
     */
    private void handleActivatedSuccessful() {
        mActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mActivity.finish();
    }

    /**
     * 1101, 1104 and 1105 are definite failures with their own toasts; any other code is treated
     * as an unclear outcome and schedules the delayed status re-check.
     */
    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1104:
                mActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;// 套餐信息不存在
            case 1105:
                mActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;// 套餐绑定区域不支持
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * Queries the server for the device's binding and maps the JSON answer to one status code,
     * sent under MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS. It requires mDeviceInfo to be set.
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.i(TAG, "步骤1 -> startCheckDeviceBindingStatus");

        // Only a fresh check shows a dialog and opens a new cloud-service info record for the
        // device; a re-check after activation does neither.
        if (!mIsUnKnowStatus) {
            mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        // Captured once, so the failure record names the step that sent this request even if
        // mIsUnKnowStatus changes before the answer arrives.
        final int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {

            @Override
            public void onFailure(Call call, IOException arg1) {
                if (!call.isCanceled()) {
                    // Failure detail codes: -1000 transport failure, -1001 unreadable body or
                    // JSON, -1002 missing body, -1003 non-2xx status. Kind 101 marks the transport
                    // case and 102 the response cases; a cancelled call sends nothing.
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response arg1) {
                if (arg1.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (null != arg1.body()) {
                            responseDatas = arg1.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if ((null != responseDatas) && (!call.isCanceled())) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // The not-bound result and error pair reports WITHOUT_BIND; result 0
                            // with error 0 means bound, and the owner and record_type decide
                            // further; anything else is recorded as kind 103 with the server's
                            // codes.
                            if ((result == Defines.RESULT_HAS_NOT_BOUND) && (errorCode == Defines.ERROR_CODE_HAS_NOT_BOUND)) {
                                sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                            } else if ((result == 0) && (errorCode == 0)) {
                                // getInt and getString throw JSONException when userid or type is
                                // missing, which lands in the -1001 failure branch.
                                int userID = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                // optInt yields 0 when record_type is absent, which falls to the
                                // failure branch below.
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                                if (userID == GlobalDefines.sLoginUserId) {
                                    // Bits are tested in the order 4, then 1, then 2. For example,
                                    // recordType 5 reports 1003 (OSS), not 1002. If none of these
                                    // bits is set, the check is reported as failed.
                                    if ((recordType & 4) == 4) {
                                        sendSuccessfulMsg(Constants.MSG_CODE_BOUD_OSS);
                                    } else if ((recordType & 1) == 1) {
                                        sendSuccessfulMsg(Constants.MSG_CODE_BOUD_UCLOUD);
                                    } else if ((recordType & 2) == 2) {
                                        sendSuccessfulMsg(Constants.MSG_CODE_WITHOUT_BIND);
                                    } else {
                                        sendFailureMsg(103, result, errorCode);
                                    }
                                } else {
                                    sendSuccessfulMsg(Constants.MSG_CODE_BOUND_BY_OTHER);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Records the step, failure kind and codes, and uploads the log; the message always
            // carries -1, so the detailed codes reach only the log.
            private void sendFailureMsg(int cloudServiceErrorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(step, cloudServiceErrorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_FAILURE, -1);
            }

            // arg2 carries the status code that handleDeviceBindingStatus switches on.
            private void sendSuccessfulMsg(int result) {
                sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, result);
            }

        });
    }

    /**
     * 获取Token
     *
     * @param diskServiceID 服务器ID
     */
    private void startGetToken(final int diskServiceID) {
        // The counter is raised before the thread starts, so an older token thread that has not
        // yet reached its id check will exit.
        mGetTokenThreadID++;
        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        new GetTokenThread(mGetTokenThreadID, diskServiceID, this).start();
    }

    /**
     * Runs the device login and the token request off the main thread; it fixes its id and service
     * id at creation but reads mDeviceInfo, mIsLoginHandleError and the handler from the fragment
     * when it runs.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private WeakReference<UCloudAddDeviceFragment> mWeakReference;
        private int mDiskServiceID;

        public GetTokenThread(int threadID, int diskServiceID, UCloudAddDeviceFragment activity) {
            super();
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            UCloudAddDeviceFragment activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // A newer startGetToken call supersedes this thread.
            if (mThreadID != mGetTokenThreadID) {
                return;
            }
            LoginHandle loginResult;
            // A new login handle is used once after a login-related failure; clearing the flag
            // makes later attempts use the settings login again.
            if (mIsLoginHandleError) {
                loginResult = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginResult = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            // Only a login result of 256 goes on to the token call, which is given the fragment's
            // handler; a return value other than 256 is reported here as message 77 with -1.
            if ((loginResult != null) && (loginResult.getnResult() == 256)) {
                int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(),
                        mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID,
                        mBaseFragmentHandler, mDeviceInfo, loginResult, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);

                LogUtil.i(TAG, "run: getToken -> result = " + result);
                if (result != 256) {
                    sendMsg(77, -1, -1);
                }
            } else {
                // A thread started with 99999 reports step 2, and one started with -7 reports step
                // 4; handleLoginHandleError uses this to repeat the same request.
                int tempOpty = (mDiskServiceID == mDefaultDiskServiceID) ? 2 : 4;
                // A missing handle is recorded with code 0 and sent with arg1 -1; otherwise the
                // handle's own result is recorded and sent.
                if (loginResult == null) {
                    InfoCollectManager.saveCloudServiceInfo(tempOpty, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, tempOpty);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(tempOpty, 104, -1, loginResult.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginResult.getnResult(), tempOpty);
                }
            }
        }
    }

    /**
     * Step 3 asks the server to pre-bind the device and sends MSG_WHAT_UCLOUD_PLAN_ACTIVATE with
     * disk_device_id on success, or a failure code otherwise.
     */
    private void startBindDevice() {
        LogUtil.i(TAG, "run startBindDevice ->");
        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        OkHttpUtil.bindDeviceUCloud(mDeviceInfo.getnDevID(), new Callback() {

            @Override
            public void onFailure(Call call, IOException arg1) {
                if (!call.isCanceled()) {
                    // Transport, body and JSON failures go through sendFailureMsg2, which sends
                    // result (-1) as arg2; server refusals go through sendFailureMsg, which sends
                    // the server's error code so handleErrorCode can react to it.
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response arg1) throws IOException {
                if (arg1.isSuccessful()) {
                    String responseDatas = null;
                    if (null != arg1.body()) {
                        responseDatas = arg1.body().string();
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if ((null != responseDatas) && (!call.isCanceled())) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Only result 0 with error 0 counts as success, and disk_device_id
                            // must be present or the JSONException branch reports a failure.
                            if (result == 0) {
                                if (errorCode == 0) {
                                    int diskDeviceId = jsonObject.getInt("disk_device_id");
                                    sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, diskDeviceId);
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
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
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            private void sendFailureMsg(int cloudServiceErrorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, cloudServiceErrorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }

            private void sendFailureMsg2(int cloudServiceErrorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, cloudServiceErrorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, result);
            }

        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * Step 5 starts an activation thread with the negated disk id, the user id held in mUserID and
     * the current access token.
     */
    private void startDindDeviceActive() {
        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBindDeviceThreadID++;
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    /**
     * Unlike GetTokenThread, this thread logs in before it checks that it is still the newest and
     * that the fragment is still referenced.
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<UCloudAddDeviceFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, UCloudAddDeviceFragment activity) {
            super();
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<UCloudAddDeviceFragment>(activity);
        }

        @Override
        public void run() {
            LoginHandle loginResult;
            if (mIsLoginHandleError) {
                loginResult = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginResult = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            UCloudAddDeviceFragment activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // A newer startDindDeviceActive call supersedes this thread, and its login result is
            // dropped.
            if (mThreadID != mBindDeviceThreadID) {
                return;
            }
            // A non-256 return from activateService is sent as message 78 with the code in both
            // args; handleMessage treats it as an unclear activation unless the code is one it
            // handles.
            if ((loginResult != null) && (loginResult.getnResult() == 256)) {
                int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID,
                        mBaseFragmentHandler, mDeviceInfo, loginResult);
                LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                if (result != 256) {
                    sendMsg(78, result, result);
                }
            } else {
                // Login failures here always name step 5, so handleLoginHandleError retries the
                // activation.
                int tempOpty = 5;
                if (loginResult == null) {
                    InfoCollectManager.saveCloudServiceInfo(tempOpty, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, tempOpty);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(tempOpty, 104, -1, loginResult.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginResult.getnResult(), tempOpty);
                }
            }
        }
    }

}
