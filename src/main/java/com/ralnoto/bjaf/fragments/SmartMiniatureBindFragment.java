/*
 * Lets the user pick a device from a server-supplied list and binds it, in five steps, to the disk
 * file passed in. A tap starts step 1, an HTTP binding-status check. An unbound device then goes
 * through a login and token request on GetTokenThread (step 2), an HTTP pre-bind that returns a
 * service ID (step 3), a second token request with that ID negated (step 4), and activation on
 * BindDeviceThread (step 5). Each step reports back through the fragment's messages, and
 * handleMessage routes each result to the next step or to an error handler. Shared fields carry
 * state between steps: mIsGetDiskID tells a token result whether it belongs to step 2 or step 4,
 * mReGetCount limits retries, mIsLoginHandleError makes the next thread fetch a new login handle,
 * and two thread IDs let a restart silence an older thread. An activation with no clear result is
 * rechecked after a delay by re-running step 1 with mIsUnKnowStatus set.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.SmartMiniatureManagerActivity;
import com.ralnoto.bjaf.adapters.SupportTimeMiniatureDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentSmartMiniatureBindBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.TimeMiniatureDeviceListJsonParse;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.HttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartMiniatureBindFragment extends BaseFragment<FragmentSmartMiniatureBindBinding> {
    private static final String TAG = "SmartMiniatureBindFragment";
    /**
     * Devices shown in the list. Each successful getDeviceList response refills it after dropping
     * type 0 entries and IDs found in mBoundDidList, and initDeviceList gives it to a new adapter.
     */
    private List<TimeMiniatureDeviceListJsonParse.DataBean> mSupportTimeMiniatureDeviceList = new ArrayList<>();
    /**
     * Host activity, set in onAttach. Every dialog, toast, title change and the final finish go
     * through it.
     */
    private SmartMiniatureManagerActivity mManagerActivity;
    /**
     * Generation counter for GetTokenThread. startGetToken and stopGetToken increase it, and a
     * thread whose ID no longer matches exits before logging in or posting anything.
     */
    private int mGetTokenThreadID = 0;      //GetTokenThread
    /**
     * Device chosen in the list, looked up in DeviceManager. Steps 1 to 5 and both threads read
     * it, so it must be set before startCheckDeviceBindingStatus runs.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Service ID taken from the step-3 pre-bind response. Steps 4 and 5, and their retries, use it
     * negated.
     */
    private int mDiskServiceID;
    /**
     * True while step 1 is re-run to learn the outcome of an activation that gave no clear answer.
     * It suppresses step 1's own loading dialog and changes how handleDeviceBindingStatus reads
     * each status.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Set before a retry so that the next GetTokenThread or BindDeviceThread asks for a new login
     * handle instead of calling loginForSetting. The thread clears it once it has been used.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Retry counter shared by the 1031 token retry, the -11/-12 retry and login-handle failures.
     * With the < 3 checks, the first three failures retry and the fourth shows an error and resets
     * the counter to 0. It is also reset on each tap and on token success.
     */
    private int mReGetCount = 0;
    /**
     * Device ID of the tapped item, compared against the package list in getTimePackageDeviceList.
     */
    private int mDeviceId;
    /**
     * Disk file from the arguments, sent with the device ID in the step-3 pre-bind request. It
     * stays 0 when no arguments were set.
     */
    private int mDiskFileId;
    /**
     * Device IDs to exclude from the list. It is null when no arguments or no list were passed,
     * and the filter then keeps every device.
     */
    private ArrayList<Integer> mBoundDidList;


    /**
     * 是否处于用步骤3返回的serviceID获取token的阶段
     */
    private boolean mIsGetDiskID = false;
    //默认的serviceID
    private final int mDefaultDiskServiceID = 0x01869F;
    /**
     * Generation counter for BindDeviceThread, increased by startDindDeviceActive and
     * stopDindDeviceActive. The thread compares against it only after logging in.
     */
    private int mBindDeviceThreadID = 0;
    //handler Msg 检查返回结果的Msg的what标签
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 0x04;

    /**
     * Read once, when the fragment object is constructed, so step 5 does not see a later change to
     * sLoginUserId. GetTokenThread reads the global value directly at run time.
     */
    private int mUserID = GlobalDefines.sLoginUserId;

    /**
     * Stores both values under the keys that initViews reads back. Arguments in a Bundle are
     * restored when the system re-creates the fragment; constructor parameters would not be.
     */
    public static SmartMiniatureBindFragment newInstance(int diskFileId, ArrayList<Integer> boundDidList) {

        Bundle args = new Bundle();
        args.putInt("key_disk_file_id", diskFileId);
        args.putIntegerArrayList("key_bound_did_list", boundDidList);
        SmartMiniatureBindFragment fragment = new SmartMiniatureBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host activity. initViews and every
        // handler depend on this reference.
        mManagerActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload};
    }

    @Override
    protected void onClicked(View v) {
        // Taps for which CanClickUtil.isCanClick(500) returns false are ignored.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_reload) {
            // Reload repeats the first-display request, including the offline check that shows the
            // failure panel again.
            getDeviceList();
        }
    }


    @Override
    public void initViews(View contentView) {
        mManagerActivity.setTitle(R.string.selsect_device);
        // Arguments are read before getDeviceList because its response filter uses mBoundDidList.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDiskFileId = arguments.getInt("key_disk_file_id", 0);
            mBoundDidList = arguments.getIntegerArrayList("key_bound_did_list");
        }
        getDeviceList();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each handled case first dismisses the loading dialog left by the step that just ended;
        // the next step opens its own.
        switch (msg.what) {
            // Fires 10 seconds after sendCheckActivateStatusMsg. The dialog is closed here and
            // reopened at once by checkActivateStatus.
            case HANDLE_CHECK_ACTIVATE_STATUS: {
                LogUtil.e(TAG, "run: dmiss 8");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
            }
            break;
            // Step-1 result. On success, arg2 is one of the MSG_CODE_* states chosen in
            // startCheckDeviceBindingStatus. On failure, arg2 is always -1, as set by that
            // method's sendFailureMsg.
            case Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS: {
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                LogUtil.e(TAG, "run: dmiss 3");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        //设备绑定状态
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        //错误
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
            break;
            // Step-5 result, posted by BindDeviceThread with the activation result in both
            // arguments whenever that result is not 256.
            case 78:
                LogUtil.e(TAG, "run: dmiss 7");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    //绑定成功
                    case Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS:
                        handleActivatedSuccessful();
                        break;
                    case Defines.RESULT_CODE_CONNECT_ERROR:
                        handleActivateErrorCode(msg.arg2);
                        break;
                    case Defines.RESULT_CODE_CONNECT_FAIL:
                        handleActivateErrorCode(msg.arg2);
                        break;
                    // Any other result leaves the activation state unknown, so the status is
                    // queried again after a delay.
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Login for step 2, 4 or 5 failed. arg1 is the login result, or -1 when no handle came
            // back. arg2 is the step number that handleLoginHandleError uses to choose what to
            // retry.
            case Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE:
                LogUtil.e(TAG, "run: dmiss 5");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                mManagerActivity.dismissLoadingDialog();
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            // Step-3 result from startBindDevice. On success, arg2 is disk_life_id; on failure, it
            // is the server error_code or -1.
            case Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE:
                LogUtil.e(TAG, "run: dmiss 6");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                mManagerActivity.dismissLoadingDialog();
                // Cleared first. Only the non-zero branch below sets it again, right before
                // starting step 4.
                mIsGetDiskID = false;

                switch (msg.arg1){
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        //云盘绑定步骤3：arg1 = 10000, arg2 = diskService
                        if(msg.arg2 == 0) {
                            //服务器返回结果为0，表示时光套餐绑定成功，不需要往下走了。
                            LogUtil.i(TAG, "步骤3通过 -> 返回结果为0，表示时光套餐绑定成功，不需要往下走了。");
                            handleActivatedSuccessful();
                        }else{
                            // Example: disk_life_id 12 is stored as 12, step 4 requests a token
                            // with -12, and step 5 later passes -12 as well.
                            mDiskServiceID = msg.arg2;
                            //serviceID有效，启动Token
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + -mDiskServiceID);
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // Token result for step 2 or step 4; mIsGetDiskID tells which one was running.
            case 77:
                //获取token的结果
                LogUtil.e(TAG, "run: dmiss 4");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // Runs before the switch. Any non-success result clears both CloudServiceHelper
                // support flags, so only the success case can still find them set.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS:
                        handleGetTokenSuccessful();
                        break;
                    case Defines.RESULT_CODE_CONNECT_ERROR:
                        handleGetTokenErrorCode2001(msg.arg2);
                        break;
                    case Defines.RESULT_CODE_CONNECT_FAIL:
                        handleGetTokenErrorCode2002(msg.arg2);
                        break;
                    // Ends the flow with a toast; this case does not retry.
                    case Defines.RESULT_CODE_HAS_BINDED_NEW:
                        mManagerActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        handleGetTokenDefault(msg.arg2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备列表
     */

    private void getDeviceList() {
        // Offline: the failure panel replaces the list, and the method returns before any dialog
        // or request.
        if (!GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {
            binding.rvDevice.setVisibility(View.GONE);
            binding.clSmartMiniatureBindLoadFail.setVisibility(View.VISIBLE);
            mManagerActivity.showToast(R.string.str_no_network);
            return;
        }
        // Cancelling the dialog cancels the request through OkHttpUtil. The callbacks below then
        // return early on isCanceled and leave the views alone.
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetTimeMiniatureDeviceSetting();
            }
        });
        // OkHttp runs these callbacks on a background thread, so every view change below is posted
        // to the UI thread.
        OkHttpUtil.getTimeMiniatureDeviceList("all", true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }
                // A missing body leaves s null. Gson returns null for null input, so that case
                // reaches the failure branch below.
                String s = null;
                if (response.body() != null) {
                    s = response.body().string();
                }
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: body=" + s);
                TimeMiniatureDeviceListJsonParse json = null;
                // Malformed JSON is swallowed here and then reported as the generic failure.
                try {
                    json = new Gson().fromJson(s, TimeMiniatureDeviceListJsonParse.class);
                } catch (Exception ignored) {
                }
                if (null == json) {
                    doOnFail(-1);
                    return;
                }
                // Only result 0 together with error_code 0 counts as success. The list is cleared
                // even when data is null, which leaves an empty list on screen.
                if (json.getResult() == 0 && (json.getError_code() == 0)) {
                    mSupportTimeMiniatureDeviceList.clear();
                    if (json.getData() != null) {
                        // Keeps entries whose type is not 0 and whose device_id is not in
                        // mBoundDidList. Example: from A (type 1), B (type 0) and C (type 1,
                        // already bound), only A is kept.
                        for (int i = 0; i < json.getData().size(); i++) {
                            //返回的设备列表可能存在已经解绑了的,发现这类设备后抛弃。
                            if (json.getData().get(i).getType() != 0) {
                                //过滤已绑定的设备
                                if (null != mBoundDidList && mBoundDidList.contains(json.getData().get(i).getDevice_id())) {
                                    LogUtil.d(TAG, "onResponse: 移除已绑定时光设备" + json.getData().get(i).getDevice_id());
                                } else {
                                    mSupportTimeMiniatureDeviceList.add(json.getData().get(i));
                                }
                            }
                        }
                        // Reversed after filtering, so the adapter shows the kept devices in the
                        // opposite order from the server's.
                        Collections.reverse(mSupportTimeMiniatureDeviceList);
                    }

                    // Success switches threads with runOnUiThread on mAttachActivity; the failure
                    // path posts to mBaseFragmentHandler instead.
                    mAttachActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mManagerActivity.dismissLoadingDialog();
                            initDeviceList();
                        }
                    });
                } else {
                    // The server error code is passed along, but doOnFail shows the same
                    // no-network message whatever the code.
                    doOnFail(json.getError_code());
                }
            }

            /**
             * 失败
             *
             * @param errorCode 错误码
             */
            private void doOnFail(int errorCode) {
                // Hides the list and shows the failure panel, whose reload button calls
                // getDeviceList again.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerActivity.dismissLoadingDialog();
                        binding.rvDevice.setVisibility(View.GONE);
                        binding.clSmartMiniatureBindLoadFail.setVisibility(View.VISIBLE);
                        mManagerActivity.showToast(R.string.str_no_network);
                    }
                });
            }
        });
    }

    private void initDeviceList() {
        // A new adapter is built on every successful load, replacing the previous one.
        SupportTimeMiniatureDeviceListAdapter adapter = new SupportTimeMiniatureDeviceListAdapter(mSupportTimeMiniatureDeviceList, new SupportTimeMiniatureDeviceListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, TimeMiniatureDeviceListJsonParse.DataBean data) {
                // Tapping an item whose bind_status is 20 does nothing.
                if (data.getBind_status() == 20) {
                    return;
                }
                // Stored before the lookup, so mDeviceId is set even if the device is missing from
                // DeviceManager.
                mDeviceId = data.getDevice_id();
                // Cleared so that a failed lookup cannot fall back to the previously tapped
                // device.
                mDeviceInfo = null;
                for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                    if (DeviceManager.getInstance().getDeviceList().get(i).getnDevID() == data.getDevice_id()) {
                        mDeviceInfo = DeviceManager.getInstance().getDeviceList().get(i);
                        break;
                    }
                }
                // If no match is found, mDeviceInfo stays null and the check below ignores the
                // tap.
                if (mDeviceInfo == null) {
                    return;
                }
                // Each new attempt starts with the full retry budget.
                mReGetCount = 0;
                startCheckDeviceBindingStatus();
            }
        });
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false);
        binding.rvDevice.setLayoutManager(manager);
        binding.rvDevice.setAdapter(adapter);
        binding.rvDevice.setVisibility(View.VISIBLE);
        binding.clSmartMiniatureBindLoadFail.setVisibility(View.GONE);
    }

    /**
     * 启动CheckDeviceBindStatus检测设备绑定状态,同时显示因为触发的进度条
     **/
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // Skipped in recheck mode, because checkActivateStatus has already shown its own dialog.
        if (!mIsUnKnowStatus) {
            mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
        }
        // Step 1 asks the server for the device's current binding. Every outcome, except a
        // canceled call, ends as one MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS message.
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call posts nothing, so the flow simply stops.
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        int error_code = -1001;
                        sendFailureMsg(102, -1, error_code);
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    // Parsing is skipped when the body is null or the call was canceled.
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jo = new JSONObject(responseDatas);
                            // getInt throws JSONException when a key is missing, and the catch
                            // below turns that into a failure message.
                            int result = jo.getInt("result");
                            int error_code = jo.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + error_code);
                            if (result == Defines.RESULT_HAS_NOT_BOUND && error_code == Defines.ERROR_CODE_HAS_NOT_BOUND) {
                                // 服务器上没有该设备的绑定记录，按未绑定处理
                                int handleType = Constants.MSG_CODE_WITHOUT_BIND;
                                sendSuccessfulMsg(handleType);
                            } else if (result == 0 && error_code == 0) {
                                int nUserID = jo.getInt("userid");
                                String type = jo.getString("type");
                                int handleType;
                                // optInt returns 0 when record_type is absent. For the user's own
                                // device, 0 falls through to MSG_CODE_BOUD_OTHER.
                                int record_type = jo.optInt("record_type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + record_type);
                                // The owner check compares against the global login user. Any
                                // other user ID means the device is bound by another account,
                                // whatever record_type says.
                                if (nUserID == GlobalDefines.sLoginUserId) {
                                    // 本账号下的设备，按record_type的各个位区分套餐类型
                                    if ((record_type & 4) == 4) {
                                        handleType = Constants.MSG_CODE_BOUD_OSS;
                                        sendSuccessfulMsg(handleType);
                                    } else if ((record_type & 2) == 2) {
                                        handleType = Constants.MSG_CODE_BOUD_TIME;
                                        sendSuccessfulMsg(handleType);
                                    } else if ((record_type & 1) == 1) {
                                        // Bit 1 alone is treated like no binding, so such a device
                                        // continues to step 2.
                                        handleType = Constants.MSG_CODE_WITHOUT_BIND;
                                        sendSuccessfulMsg(handleType);
                                    } else {
                                        // 设备绑定其他服务套餐类型
                                        handleType = Constants.MSG_CODE_BOUD_OTHER;
                                        sendSuccessfulMsg(handleType);
                                    }
                                } else {
                                    // 只要不是本账号下的，则为设备绑定在其他账号
                                    handleType = Constants.MSG_CODE_BOUND_BY_OTHER;
                                    sendSuccessfulMsg(handleType);
                                }
                            } else {
                                sendFailureMsg(103, result, error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            int error_code = -1001;
                            sendFailureMsg(102, -1, error_code);
                        }
                    } else if (!call.isCanceled()) {
                        int error_code = -1002;
                        sendFailureMsg(102, -1, error_code);
                    }
                } else if (!call.isCanceled()) {
                    int error_code = -1003;
                    sendFailureMsg(102, -1, error_code);
                }
            }

            // The type, result and error_code parameters are not forwarded; arg2 is always -1.
            private void sendFailureMsg(int type, int result, int error_code) {
                SmartMiniatureBindFragment.this.sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_FAILURE, -1);
            }

            private void sendSuccessfulMsg(int handleType) {
                SmartMiniatureBindFragment.this.sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, handleType);
            }
        });
    }

    /**
     * 停止CheckDeviceBindStatus检测设备
     **/
    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 启动GetTokenThread获取云盘Token, 显示因为触发的进度条
     **/
    private void startGetToken(int diskServiceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // Increasing the ID before the thread starts makes an older GetTokenThread that has not
        // yet reached its ID check exit quietly.
        mGetTokenThreadID++;
        mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        // diskServiceID is mDefaultDiskServiceID for step 2, or the negated step-3 ID for step 4.
        // If login fails, the thread reports opty 2 or 4 based on this value.
        new GetTokenThread(mGetTokenThreadID, diskServiceID, this).start();
    }

    /**
     * 让GetTokenThread不再发送Msg
     **/
    private void stopGetToken() {
        // No thread is interrupted. Only a thread that has not yet reached its ID check at the
        // start of run is silenced.
        mGetTokenThreadID++;
    }


    //绑定时光设备
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        // Step 3 pre-bind sends the device and the disk file. The disk_life_id in the response
        // decides between finishing at once and going on to step 4.
        OkHttpUtil.bindTimeMiniature(mDeviceInfo.getnDevID(), mDiskFileId, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // result and error_code must both be 0. Otherwise the server
                            // error_code is forwarded and ends up in handleErrorCode.
                            if (result == 0) {
                                if (errorCode == 0) {
                                    // getInt throws when disk_life_id is missing, and the catch
                                    // turns that into a -1 failure.
                                    int disk_life_id = jsonObject.getInt("disk_life_id");

                                    LogUtil.d(TAG, "步骤3结果：diskLifeId" + disk_life_id);
                                    SmartMiniatureBindFragment.this.sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_SUCCESSFUL, disk_life_id);
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            int result = -1;
                            int errorCode = -1;
                            sendFailureMsg2(102, result, errorCode);
                        }
                    } else if (!call.isCanceled()) {
                        int result = -1;
                        int errorCode = -1;
                        sendFailureMsg2(102, result, errorCode);
                    }
                } else {
                    if (!call.isCanceled()) {
                        int result = -1;
                        int errorCode = -1;
                        sendFailureMsg2(102, result, errorCode);
                    }
                }
            }

            // Forwards the server errorCode as arg2.
            private void sendFailureMsg(int type, int result, int errorCode) {
                SmartMiniatureBindFragment.this.sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }

            // Forwards result as arg2. Every caller passes -1, so transport and parse failures
            // reach handleErrorCode as -1.
            private void sendFailureMsg2(int type, int result, int errorCode) {
                SmartMiniatureBindFragment.this.sendMsg(Constants.MSG_WHAT_UCLOUD_PLAN_ACTIVATE, Constants.MSG_CODE_COMMON_FAILURE, result);
            }

        });
    }

    /**
     * 取消绑定请求
     */
    private void stopBindDevice() {
        OkHttpUtil.cancelBindTimeMiniature();
    }

    /**
     * 启动 BindDeviceThread 绑定云服务，同时显示因为触发的进度条
     */
    private void startDindDeviceActive() {
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // The ID is increased before the thread is created, so an older activation thread that has
        // not yet passed its check stays silent.
        mBindDeviceThreadID++;
        // Passes the negated step-3 ID, the same value step 4 requested a token with, together
        // with mUserID as captured when the fragment was constructed.
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    /**
     * 不再进行绑定激活操作
     */
    private void stopDindDeviceActive() {
        // Only silences a thread that is still logging in, because BindDeviceThread compares IDs
        // after its login call returns.
        mBindDeviceThreadID++;
    }

    /**
     * 设备绑定状态
     *
     * @param result
     */
    private void handleDeviceBindingStatus(int result) {
        // The same status means different things in the two modes. After a fresh tap, only
        // WITHOUT_BIND moves on, to step 2. In recheck mode after step 5, TIME means activation
        // succeeded and WITHOUT_BIND means it failed.
        switch (result) {
            //设备绑定其他服务套餐类型
            case Constants.MSG_CODE_BOUD_OTHER:
                // In recheck mode this status only clears the flag and logs; no toast is shown.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定其他成功");
                } else {
                    mManagerActivity.showToast(getResources().getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_OSS:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                // This toast is shown in both modes.
                mManagerActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            case Constants.MSG_CODE_WITHOUT_BIND:
                //设备没有绑定任何云服务器
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mManagerActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                } else {
                    //启动云服务器
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                    // Step 2: the first token request, made with the default service ID.
                    startGetToken(mDefaultDiskServiceID);
                }
                break;
            case Constants.MSG_CODE_BOUND_BY_OTHER:
                //设备已经绑定在其他账号
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mManagerActivity.showToast(getResources().getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case Constants.MSG_CODE_BOUD_TIME:
                if (mIsUnKnowStatus) {
                    //设备绑定时光
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定时光成功");
                    // The recheck found the time binding, so activation counts as done and the
                    // activity closes.
                    handleActivatedSuccessful();
                } else {
                    mManagerActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            case Constants.MSG_CODE_BOUD_UCLOUD:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                } else {
                    mManagerActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设备绑定时光 返回错误
     *
     * @param errorCode
     */
    private void handleErrorCode(int errorCode) {
        // errorCode comes from step 1 (always -1) or step 3 (the server error_code or -1). Any
        // code not matched below shows the generic network error.
        switch (errorCode) {
            //没有token，返回登录页面
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mManagerActivity.handleToken401();
                break;
            //不支持的套餐
            case Constants.ERROR_CODE_NOT_SUPPORT_4G_DEVICE:
                mManagerActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 激活成功
     */
    private void handleActivatedSuccessful() {
        mManagerActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);

        //设备列表是云服务时间需要刷新
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // Reached from step 3 when disk_life_id is 0, from step-5 success, from a recheck that
        // finds TIME, and from getTimePackageDeviceList.
        mManagerActivity.finish();
    }

    /**
     * 其他异常
     *
     * @param arg1
     */
    private void handleOtherException(int arg1) {
        // Only non-success results clear the flags; a success leaves them for
        // handleGetTokenSuccessful to read.
        if (arg1 != Defines.RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS) {
            //不支持国际支付类型
            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }
            //不支持云盘
            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    /**
     * 激活时获取token成功
     */
    private void handleGetTokenSuccessful() {
        // Continues only if _nIsSupportUCloud is set when the success message arrives. Otherwise
        // the version-not-supported toast ends the flow.
        if (CloudServiceHelper._nIsSupportUCloud) {      // 支持云盘
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            // mIsGetDiskID separates the two token steps. False, after step 2, leads to the step-3
            // pre-bind; true, after step 4, leads to step-5 activation.
            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            // Both flags are cleared after use, so a later token success finds them false unless
            // they are set again.
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            mManagerActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 激活时获取token错误
     *
     * @param arg2
     */
    private void handleGetTokenErrorCode2001(int arg2) {
        // arg2 carries the detail code that came with the connect-error result.
        switch (arg2) {
            case ResultCode.NV_RESULT_DESC_NO_USER:
            case ResultCode.NV_RESULT_DESC_PWD_ERR:
                //用户名密码错误
                mManagerActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case Defines.RESULT_DESC_CONNECT_FAIL:              //请求超时，也就是1031无应答
                //遇到该错误码重新获取token
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // Example: starting from 0, three 1031 failures retry with the counter at 1, 2 and
                // 3. The fourth failure finds 3, resets the counter to 0 and shows the network
                // error.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    // Repeats whichever token step was running, chosen by mIsGetDiskID.
                    if (mIsGetDiskID) {
                        //getToken步骤4的启动
                        startGetToken(-mDiskServiceID);
                    } else {
                        //getToken步骤2的启动
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    //重试的次数不超过三次 如果超过3次提示用户网络异常
                    mReGetCount = 0;
                    mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            //设备已经使用其他云盘服务
            case Defines.RESULT_CODE_HAD_BOUND:
                mManagerActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:                          //时间超限
                mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                //该设备已经绑定其他用户的账号
                mManagerActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 激活时获取token错误
     *
     * @param arg2
     */
    private void handleGetTokenErrorCode2002(int arg2) {
        switch (arg2) {
            case Defines.RESULT_CODE_HAD_BOUND:
                //该设备已绑定其他服务
                mManagerActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1101:
                //接口调用间隔太短
                mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                //其他用户已绑定该设备
                mManagerActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case -11:
            case -12:
                //协议返回的结果是错误的，换新的登录句柄重试
                LogUtil.i(TAG, "errorCode = " + arg2 + ", mIsGetDiskID = " + mIsGetDiskID);
                // Unlike the 1031 retry, this one also sets mIsLoginHandleError, so the retry logs
                // in with a new handle.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        //getToken步骤4的启动
                        startGetToken(-mDiskServiceID);
                    } else {
                        //getToken步骤2的启动
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    //重试的次数不超过三次 如果超过3次提示用户网络异常
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            default:
                // Any other detail code is reported as the device being bound elsewhere.
                mManagerActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 激活时获取token错误
     *
     * @param arg2
     */
    private void handleGetTokenDefault(int arg2) {
        // Handles token results that are not success, connect error, connect fail or the
        // bound-by-other code. Codes not listed show the general bind-failure toast.
        switch (arg2) {
            case 2002:
                mManagerActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            case ResultCode.NV_RESULT_DESC_NO_USER:
            case ResultCode.NV_RESULT_DESC_PWD_ERR:
                //用户名密码不对 1011 1012
                mManagerActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 0:
                //表示该设备已经绑定其他第三方体系
                mManagerActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case -100:
                //暂不支持该套餐的绑定
                mManagerActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                mManagerActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * opty names the step whose login failed. 2 and 4 retry the token request with the default or
     * the negated step-3 ID, and 5 retries activation. All three set mIsLoginHandleError so the
     * retry gets a new handle, while any other opty gives up at once.
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        // Shares mReGetCount with the token retries, so failures of different kinds together allow
        // three retries in all.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    //getToken步骤2的启动
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:
                    //getToken步骤4的启动
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            //重试超过3次，按错误码提示用户
            switch (errorCode) {
                // Once the retries are used up, the login result from the last failure chooses the
                // toast; codes not listed get the network error.
                case ResultCode.LOGIN_RESULT_CODE_FAIL_NET_DOWN:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_NET_POOL:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_SERVER_OFFLINE:
                    mManagerActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                case ResultCode.LOGIN_RESULT_CODE_FAIL_PWD_ERROR:
                    //登录密码不正确
                    mManagerActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.LOGIN_RESULT_CODE_FAIL_OLD_VERSION:
                    //客户端需要升级
                    mManagerActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.RESULT_CODE_FAIL_DEVICE_OFFLINE:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                default:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * 检测云服务激活状态
     */
    private void checkActivateStatus() {
        // Shows the binding dialog itself before setting mIsUnKnowStatus, because
        // startCheckDeviceBindingStatus skips its own dialog in this mode.
        mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        //不需要显示对话框
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 激活云服务错误码 返回的错误码
     *
     * @param errorCode
     */
    private void handleActivateErrorCode(int errorCode) {
        // Only these three codes end the flow with a message. Every other code is treated as an
        // unknown outcome and rechecked.
        switch (errorCode) {
            case Defines.RESULT_CODE_PACKAGE_INFO_NOT_EXIST:          //设备不存在，或者设备和云服务信息错误  AS_DEVICE_DIS_NO_EXIST
                mManagerActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case Defines.RESULT_CODE_AREA_NOT_SUPPORT:          // 该套餐不支持此区域
                mManagerActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            case 1101:          //时间超限  AS_TOO_FAST_RETURN
                mManagerActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * 发送延时检测msg
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        mManagerActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // After 10000 ms, HANDLE_CHECK_ACTIVATE_STATUS runs checkActivateStatus, and the dialog
        // stays up in the meantime. Each unclear result queues one recheck.
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    /**
     * 获取时间套餐设备列表
     */

    private void getTimePackageDeviceList() {
        // A second way to confirm success: fetch the time-package device list and finish the flow
        // if mDeviceId appears in it.
        OkHttpUtil.getTimePackageDeviceList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimePackageDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse: body=" + body);
                TimePackageListJsonParse json = null;
                try {
                    json = new Gson().fromJson(body, TimePackageListJsonParse.class);
                } catch (Exception ignored) {
                }
                if (null == json) {
                    doOnFail(-1);
                    return;
                }
                if (json.getResult() == 0 && (json.getError_code() == 0)) {
                    // result becomes 1 on any match; further matches change nothing.
                    int result = 0;
                    if (json.getData() != null && json.getData().size() > 0) {
                        for (int i = 0; i < json.getData().size(); i++) {
                            //列表中包含当前设备即视为绑定成功
                            if (json.getData().get(i).getDevice_id() == mDeviceId) {
                                result = 1;
                            }
                        }
                    }
                    // Copied to an effectively final local so the Runnable can capture it.
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mManagerActivity.dismissLoadingDialog();
                            if (finalResult != 0) {
                                handleActivatedSuccessful();
                            } else {
                                // A device missing from the list is reported as a network error,
                                // not as a failed bind.
                                mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else {
                    doOnFail(json.getError_code());
                }
            }

            /**
             * 失败
             *
             * @param errorCode 错误码
             */
            private void doOnFail(int errorCode) {
                // Every failure, including a server error_code, shows the same network-error
                // toast.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerActivity.dismissLoadingDialog();
                        mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * 绑定云服务
     */
    private class BindDeviceThread extends Thread {
        /**
         * Step-5 worker. It logs in to the device, then calls CloudServiceHelper.activateService
         * with the fragment's handler.
         */
        private int mThreadID;
        private int mDeviceID, mDiskServiceID, mUserID;
        /**
         * As a non-static inner class the thread also reads the fragment's fields directly. The
         * weak reference is used only for the null check in run.
         */
        private WeakReference<SmartMiniatureBindFragment> mWeakReference;
        private String mAccessToken;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, SmartMiniatureBindFragment fragment) {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            this.mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // 登录句柄出错后重试时换用新的登录句柄
            if (mIsLoginHandleError) {
                // Consumes mIsLoginHandleError: one retry gets a new handle, and the flag is
                // cleared for the attempt after it.
                loginHandle = GlobalDefines.getNewLoginHandle(mManagerActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mManagerActivity, mDeviceInfo);
            }
            // The fragment and the ID are checked only after the blocking login. A stop during
            // login therefore suppresses the result, but a stop after this check does not.
            SmartMiniatureBindFragment fragment = mWeakReference.get();
            if (fragment != null && mThreadID == mBindDeviceThreadID) {
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // Uses the device ID, service ID, user ID and access token copied when the
                    // thread was created. Username, password and the device object come from the
                    // shared mDeviceInfo.
                    int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID,
                            mBaseFragmentHandler, mDeviceInfo, loginHandle);
                    LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                    // Posts message 78 from here only for results other than 256, with the result
                    // in both arguments.
                    if (result != 256) {
                        sendMsg(78, result, result);
                    }
                } else {
                    if (loginHandle == null) {
                        // 5 tells handleLoginHandleError to retry activation; -1 marks a missing
                        // handle.
                        sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, 5);
                    } else {
                        sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), 5);
                    }
                }
            } else {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
            }
        }
    }

    /**
     * Token worker for steps 2 and 4. It checks its ID first, then logs in to the device and calls
     * getDeviceToken_V60 with the fragment's handler and the billing request prefix.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID, mDiskServiceID;
        private WeakReference<SmartMiniatureBindFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, SmartMiniatureBindFragment fragment) {
            this.mThreadID = threadID;
            this.mDiskServiceID = diskServiceID;
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            SmartMiniatureBindFragment fragment = mWeakReference.get();
            LoginHandle loginHandle = null;
            // Checked before login, unlike BindDeviceThread, so a silenced thread does no network
            // work at all.
            if (fragment != null && mThreadID == mGetTokenThreadID) {
                if (mIsLoginHandleError) {
                    loginHandle = GlobalDefines.getNewLoginHandle(mManagerActivity, mDeviceInfo);
                    mIsLoginHandleError = false;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(mManagerActivity, mDeviceInfo);
                }

                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // Reads the global access token and user ID at run time. mDiskServiceID here
                    // is the thread's own field, not the fragment's.
                    int result = CloudServiceHelper.getDeviceToken_V60(0,
                            mDeviceInfo.getnDevID(),
                            mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(),
                            GlobalDefines.sAccessToken,
                            GlobalDefines.sLoginUserId,
                            mDiskServiceID,
                            mBaseFragmentHandler,
                            mDeviceInfo,
                            loginHandle,
                            HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: getToken -> result = " + result);
                    // Posts message 77 from here only for results other than 256, with -1 in both
                    // arguments.
                    if (result != 256) {
                        sendMsg(77, -1, -1);
                    }
                } else {
                    //serviceID默认的为2，去getDiskServiceID的为4，
                    int opty = 2;
                    // Compares the thread's own service ID: the default means step 2, and anything
                    // else, the negated step-3 ID, means step 4.
                    if (mDiskServiceID != mDefaultDiskServiceID) {
                        opty = 4;
                    }
                    if (loginHandle == null) {
                        sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, -1, opty);
                    } else {
                        sendMsg(Constants.MSG_WHAT_LOGIN_HANDLE_FAILURE, loginHandle.getnResult(), opty);
                    }
                }
            } else {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
            }
        }
    }
}
