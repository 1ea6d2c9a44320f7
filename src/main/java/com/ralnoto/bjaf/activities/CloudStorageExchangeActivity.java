/*
 * Lets the user redeem a cloud-storage exchange code for one of their own devices and then, if
 * they choose, bind and activate the redeemed plan on that device. Work runs off the main thread
 * in OkHttp callbacks and two login threads, whose results come back through sendMsg as (what,
 * arg1, arg2) and are dispatched in handleMessage, which starts the next step. Redeeming goes:
 * validate the code, pick a device, check its binding status, fetch a device token, exchange the
 * code, then load the plan details. Binding repeats the status check and token fetch with the
 * redeemed service ID, binds the plan and activates it; when activation reports no clear outcome,
 * the status is re-checked once after ten seconds. Fields such as mDeviceInfo, mServiceID,
 * isBindDevice and mIsUnKnowStatus carry state between these steps, so each must be set before the
 * step that reads it.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageExchangeBinding;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.bjaf.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.SelectDeviceDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three layouts share the screen (input form, exchange success and exchange failure), and
 * onBackPressed and the layout methods below switch between them.
 */
public class CloudStorageExchangeActivity extends BaseActivity<ActivityCloudStorageExchangeBinding> {
    EditTextUtil etuExchange;
    /**
     * Serves both as the Handler message what for the delayed activation re-check and, in
     * handleDeviceBindStatus, as the service ID passed to startGetDeviceToken on the exchange
     * path, so changing it changes both uses.
     */
    private static final int HANDLE_CHECK_ACTIVATE_STATUS = 99999;
    /**
     * Type codes for startCheckDeviceBindingStatus: the bind and check types show a cancellable
     * loading dialog, while the unknown-status type, used by the delayed re-check, shows none.
     */
    private static final int TYPE_BIND_DEVICE = 0;
    private static final int TYPE_CHECK_BINDING_STATUS = 1;
    private static final int TYPE_UNKNOW_STATUS = 2;
    /**
     * Compared against the plan's brain and notice fields in showPlanInfo; any other value leaves
     * the two explanation lines unchanged.
     */
    private static final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    private static final int SERVICE_HAS_THE_SERVICE = 20;
    /**
     * The device chosen in the select dialog; every request after selection reads its ID and
     * credentials from here, so it must be set before startCheckDeviceBindingStatus runs.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * True only when initDeviceListDatas found at least one eligible device; decides which select
     * dialog variant is shown.
     */
    private boolean hasDeviceSelect = false;
    /**
     * Chooses what follows a successful token fetch: false runs the exchange request, true binds
     * the plan. Set false on device selection and true when the user confirms binding.
     */
    private boolean isBindDevice = false;
    /**
     * Set by the token retry path so the next GetDeviceTokenThread asks getNewLoginHandle instead
     * of loginForSetting; the thread clears it after one use.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Marks a binding-status check started by the delayed activation re-check, so
     * handleDeviceBindStatus reads 1000 as activation failure and 1003 as activation success
     * instead of their normal meanings. Cleared by the handlers that consume it.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * The code typed by the user, held from the exchange button until the token arrives and
     * startExchangePlan sends it; emptied when either result layout is shown.
     */
    private String mExchangeCode = "";
    /**
     * Language value sent with the plan detail request; refreshed on creation and on every
     * configuration change.
     */
    private String mSystemLanguage = "cn";
    /**
     * Counts token retries for results -11 and -12; allows at most three retries before giving up
     * and resetting to 0.
     */
    private int mReGetCount = 0;
    /**
     * Generation counters for the two worker threads: each start and each cancel increments the
     * counter, and a thread acts on its result only if the counter still equals the value it was
     * started with. Example: a start sets 1, a cancel raises it to 2, so the thread holding 1
     * posts nothing.
     */
    private int mGetDeviceTokenThreadID = 0;
    private int mActivateServiceForDeviceThreadID = 0;
    /**
     * Service ID returned by a successful exchange; later used to load plan details, fetch the
     * token for binding, bind and activate. Stays 0 until an exchange succeeds.
     */
    private int mServiceID = 0;
    /**
     * Holds at most one plan, replaced on each successful detail request and read at index 0 by
     * showPlanInfo.
     */
    private ArrayList<CloudServicePageageInfoJsonParse.DataBean> mPlanInfo = new ArrayList<>();
    /**
     * Devices offered for selection; created on first use and refilled by initDeviceListDatas.
     */
    private List<DeviceInfoWithAlarmMessage> mUserDeviceList = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
        initDatas();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_exchange,
                R.id.btn_exchange_successful_confirm,
                R.id.btn_exchange_failure_confirm};
    }

    /**
     * The exchange button only validates the code and opens device selection; the exchange request
     * itself waits until a device is chosen, its status checked and its token fetched. The success
     * confirm offers binding, the failure confirm returns to the input form.
     */
    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_exchange:
                mExchangeCode = binding.etExchange.getText().toString();
                if (checkExchangeCodeVlidity(mExchangeCode)) {
                    showSelectDeviceDialog();
                }
                break;
            case R.id.btn_exchange_successful_confirm:
                showBindPlanDialog();
                break;
            case R.id.btn_exchange_failure_confirm:
                backToShowExchangeInputLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the plan detail language in step with a locale change while the screen stays alive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
    }

    /**
     * Every message first dismisses the loading dialog, so each step that continues the flow opens
     * a new one. Groups: 10100 binding status, 10101 login failure with the login result in arg1,
     * 10102 exchange, 10201 plan detail, 10205 bind, 78 activation and
     * HANDLE_CHECK_ACTIVATE_STATUS the re-check; within the request groups arg1 10000 is the
     * success path and 10001 the failure path with the error code in arg2.
     */
    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        switch (msg.what) {
            // On success arg2 holds the binding code chosen in startCheckDeviceBindingStatus; on
            // failure it holds the error code, -1 for local failures.
            case 10100:
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindStatus(msg.arg2);
                        break;
                    case 10001:
                        handleCheckDeviceBindingStatusFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case 10101:
                handleLoginHandleFaliure(msg.arg1);
                break;
            case 10102:
                switch (msg.arg1) {
                    case 10000:
                        // A zero service ID skips the plan detail request, but the success layout
                        // is still shown.
                        mServiceID = msg.arg2;
                        if (mServiceID != 0) {
                            startGetPlanDetail(mServiceID);
                        }
                        showExchangeSuccessfulLayout();
                        break;
                    case 10001:
                        handleExchangeErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case 10201:
                switch (msg.arg1) {
                    case 10000:
                        showPlanInfo();
                        break;
                    case 10001:
                        handleGetPlanErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case 10205:
                LogUtil.i(TAG, "run: 步骤3：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        // A successful bind leads straight into activation with the same device
                        // and service ID.
                        startActivateServiceForDeviceThread();
                        break;
                    case 10001:
                        handleBindDeviceErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // This class never posts 77 itself; mBaseActivityHandler is handed to
            // getDeviceToken_V60 in GetDeviceTokenThread. On 1001 arg2 holds the token as an int,
            // turned into a string for the bind request.
            case 77:
                LogUtil.i(TAG, "run:handleMessage -> getToken: msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        dismissSelectDeviceDialog();
                        String deviceToken = String.valueOf(msg.arg2);
                        // The next step runs only when the shared international-pay flag is set or
                        // the area is "cn"; the flag is cleared before continuing so it covers one
                        // token result. Otherwise only a toast is shown and the flow stops here.
                        if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.sArea.equals("cn")) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            if (isBindDevice) {
                                startBindCloudStoragePlan(deviceToken);
                            } else {
                                startExchangePlan(mExchangeCode);
                            }
                        } else {
                            showToast(getString(R.string.str_cloud_service_version_judgment), 0);
                        }
                        break;
                    case 2001:
                        handleGetTokenError2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenError2002(msg.arg2);
                        break;
                    case 1012:
                        showToast(getString(R.string.str_username_or_pwd_error), 0);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    case 2003:
                        showToast(getString(R.string.str_device_had_bound_other), 0);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;
            // ActivateServiceForDeviceThread posts 78 only with -257 or 259 in arg1, and both fall
            // to default, which schedules a re-check.
            case 78:
                LogUtil.i(TAG, "run: 步骤4 -> handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        handleActivateSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        handleActivateDescribeCode(msg.arg2);
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Arrives ten seconds after sendCheckActivateStatusMsg, unless the loading dialog was
            // cancelled first.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                checkActivateStatus();
                break;
            default:
                break;
        }
    }

    /**
     * On the success layout back asks about binding instead of leaving, on the failure layout it
     * returns to the input form, and only from the input form does it close the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.clExchangeSuccessfulLayout.getVisibility() == View.VISIBLE) {
            showBindPlanDialog();
        } else if (binding.clExchangeFailureLayout.getVisibility() == View.VISIBLE) {
            backToShowExchangeInputLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the screen with no extras; the device list and login data come from DeviceManager and
     * GlobalDefines.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CloudStorageExchangeActivity.class));
    }

    private void initView() {
        etuExchange = new EditTextUtil(binding.etExchange, binding.ivDelete, null);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_package_exchange));
        binding.clExchangeInputLayout.setVisibility(View.VISIBLE);
        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);
    }

    private void initDatas() {
        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
        initDeviceListDatas();
    }

    /**
     * Reloads devices from the database and keeps only those with product ID 0 whose save type
     * differs from SERVER_SAVE_TYPE_SHARE. hasDeviceSelect ends true exactly when at least one
     * device passes. Example: three devices, one with product ID 2 and one of the shared save
     * type, leave a single entry.
     */
    private void initDeviceListDatas() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            hasDeviceSelect = false;
        } else {
            List<DeviceInfoWithAlarmMessage> tmpDeviceList = DeviceManager.getInstance().getDeviceList();
            if (mUserDeviceList == null) {
                mUserDeviceList = new ArrayList<>();
            } else {
                mUserDeviceList.clear();
            }
            for (int i = 0; i < tmpDeviceList.size(); i++) {
                if (tmpDeviceList.get(i).getProductID() == 0) {
                    if (tmpDeviceList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mUserDeviceList.add(tmpDeviceList.get(i));
                    }
                }
            }
            if (mUserDeviceList.size() > 0) {
                hasDeviceSelect = true;
            } else {
                hasDeviceSelect = false;
            }
        }
    }

    /**
     * With eligible devices, picking one resets isBindDevice and starts the binding-status check
     * for the exchange path, and picking nothing shows a toast; without them the dialog gets an
     * empty listener, so nothing follows.
     */
    private void showSelectDeviceDialog() {
        if (hasDeviceSelect) {
            showSelectDeviceDialog(this, true, false, getResources().getString(R.string.str_select_device), mUserDeviceList, new SelectDeviceDialog.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelect(DeviceInfo lDeviceInfo, boolean isSelect) {
                    if (isSelect) {
                        // A null selection keeps the previous device and starts nothing.
                        mDeviceInfo = lDeviceInfo;
                        if (mDeviceInfo != null) {
                            isBindDevice = false;
                            startCheckDeviceBindingStatus(TYPE_CHECK_BINDING_STATUS);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_select_device), 0);
                    }
                }
            });
        } else {
            showSelectDeviceDialog(this, true, true, getResources().getString(R.string.str_select_device), mUserDeviceList, new SelectDeviceDialog.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelect(DeviceInfo lDeviceInfo, boolean isSelect) {

                }
            });
        }
    }

    /**
     * Empties the entered code so it cannot be resent, and broadcasts the finish actions as soon
     * as the exchange succeeds, before any binding.
     */
    private void showExchangeSuccessfulLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        // The top bar, with its back button, is hidden while a result layout shows; back is then
        // handled by onBackPressed.
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeInputLayout.setVisibility(View.GONE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clExchangeFailureLayout.setVisibility(View.GONE);
        mExchangeCode = "";
        sendFinishBorcast();
    }

    private void showExchangeFailureLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeInputLayout.setVisibility(View.GONE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeFailureLayout.setVisibility(View.VISIBLE);
        binding.clExchangeFailureLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);
        mExchangeCode = "";
    }

    /**
     * Also empties the input field, so the user enters the next code from scratch.
     */
    private void backToShowExchangeInputLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clExchangeInputLayout.setVisibility(View.VISIBLE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clExchangeFailureLayout.setVisibility(View.GONE);
        binding.clExchangeFailureLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);
        binding.etExchange.setText("");
    }

    /**
     * Confirming sets isBindDevice before re-checking the device, so the later token result leads
     * to binding rather than another exchange; cancelling closes the screen with the plan redeemed
     * but not bound.
     */
    private void showBindPlanDialog() {
        showConfirmAndCancelDialog(true, true, true, getResources().getString(R.string.str_whether_bind_service_title), getResources().getString(R.string.str_whether_bind_service_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                isBindDevice = true;
                startCheckDeviceBindingStatus(TYPE_BIND_DEVICE);
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    /**
     * Sends two implicit broadcasts with no extras, one per action string; any receiver matches
     * only on these exact strings.
     */
    private void sendFinishBorcast() {
        Intent receiverIntent = new Intent();
        receiverIntent.setAction("RECEIVER_FINISH_ACTIVITY");
        sendBroadcast(receiverIntent);
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("FINISH_CLOUD_STORAGE_ACTIVITY");
        sendBroadcast(refreshIntent);
    }

    /**
     * 401 goes to handleToken401; any other exchange error, including -1 for local network or
     * parse failures, shows the failure layout.
     */
    private void handleExchangeErrorCode(int code) {
        if (code == 401) {
            handleToken401();
        } else {
            showExchangeFailureLayout();
        }
    }

    /**
     * Hides earlier plan details so stale values are not left on screen after a failed request.
     */
    private void handleGetPlanErrorCode(int code) {
        if (binding.llPlanDetailLayout.getVisibility() == View.VISIBLE) {
            binding.llPlanDetailLayout.setVisibility(View.GONE);
        }
        if (code == 401) {
            handleToken401();
        } else {
            showToast(getResources().getString(R.string.str_notice_result_failed), 0);
        }
    }

    /**
     * Clears the re-check flag so a failure during the delayed check does not change how the next
     * normal check is read.
     */
    private void handleCheckDeviceBindingStatusFailure(int code) {
        if (mIsUnKnowStatus) {
            mIsUnKnowStatus = false;
        }
        if (code == 401) {
            handleToken401();
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    /**
     * Codes from startCheckDeviceBindingStatus: 1000 when the server answers result 10005 with
     * error 25003, 1001 when the bound user ID differs from the logged-in user, 1002 or 1003 from
     * this user's record type bits. On a normal check 1000 continues to the token fetch, with
     * mServiceID when binding and HANDLE_CHECK_ACTIVATE_STATUS when exchanging; during a re-check
     * 1000 ends in the activation failure toast and 1003 in activation success.
     */
    private void handleDeviceBindStatus(int type) {
        switch (type) {
            case 1000:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    showToast(getString(R.string.str_package_activation_failure), 0);
                } else {
                    if (isBindDevice) {
                        startGetDeviceToken(mServiceID);
                    } else {
                        startGetDeviceToken(HANDLE_CHECK_ACTIVATE_STATUS);
                    }
                }
                break;
            case 1001:
                showToast(getResources().getString(R.string.str_device_had_bound_other), 0);
                break;
            case 1002:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), 0);
                break;
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    handleActivateSuccessful();
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Codes -11 and -12 retry the token fetch with a fresh login handle. Example: the first three
     * such failures raise mReGetCount to 1, 2 and 3 and retry; the fourth shows a network error
     * and resets the count to 0. Every other code only shows a toast.
     */
    private void handleGetTokenError2001(int code) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }

        switch (code) {
            case -12:
            case -11:
                if (mReGetCount < 3) {
                    mIsLoginHandleError = true;
                    mReGetCount += 1;
                    if (isBindDevice) {
                        startGetDeviceToken(mServiceID);
                    } else {
                        startGetDeviceToken(HANDLE_CHECK_ACTIVATE_STATUS);
                    }
                } else {
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1012:
            case 1011:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 1100:
                showToast(getString(R.string.str_device_had_bound_other), 0);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }
    }

    /**
     * Like handleGetTokenError2001 but without retries; unknown codes fall back to the
     * device-bound message.
     */
    private void handleGetTokenError2002(int code) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (code) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 1100:
                showToast(getString(R.string.str_device_had_bound_other), 0);
                break;
            default:
                showToast(getString(R.string.str_device_had_bound_other), 0);
                break;
        }
    }

    /**
     * Used for every arg1 on message 77 not matched above; unknown codes show the network error.
     */
    private void handleGetTokenDefaultError(int code) {
        switch (code) {
            case -100:
                showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                break;
            case 1012:
            case 1011:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 2002:
            default:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }
    }

    /**
     * Maps the login result from a worker thread's LoginHandle to a toast; several codes share the
     * connection message and unknown ones get the network error.
     */
    private void handleLoginHandleFaliure(int result) {
        switch (result) {
            case 4097:
                showToast(getString(R.string.str_alert_connect_tips), 0);
                break;
            case 4102:
                showToast(getString(R.string.str_notice_result_pwd_error), 0);
                break;
            case 4101:
                showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                break;
            case 4100:
                showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                break;
            case -260:
                showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                break;
            case -261:
                showToast(getString(R.string.str_notice_result_pwd_error), 0);
                break;
            case 4103:
                showToast(getString(R.string.str_notice_result_old_version), 0);
                break;
            case 4098:
                showToast(getString(R.string.str_alert_connect_tips), 0);
                break;
            case 4099:
                showToast(getString(R.string.str_alert_connect_tips), 0);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }

    }

    /**
     * Codes come from the bind response body, or -1 for local failures, which lands in default.
     */
    private void handleBindDeviceErrorCode(int code) {
        switch (code) {
            case 23003:
                showToast(getString(R.string.str_service_had_bound_other_device), 0);
                break;
            case 23004:
                showToast(getString(R.string.str_device_had_bound_service), 0);
                break;
            case 37003:
                showToast(getString(R.string.str_unsupport_433_device), 0);
                break;
            case 401:
                handleToken401();
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
        }
    }


    /**
     * Sets the global flags, opens HomePageActivity with show_index 1 and finishes this screen, so
     * nothing else in the flow runs after a confirmed activation.
     */
    private void handleActivateSuccessful() {
        showToast(getString(R.string.str_package_activation_success), 0);
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        Intent intent = new Intent(this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        GlobalDefines.sIsCloud = true;
        startActivity(intent);

        finish();
    }

    /**
     * Only 1101 and 1104 end the flow with a message; any other code schedules the delayed
     * re-check.
     */
    private void handleActivateDescribeCode(int code) {
        switch (code) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1104:
                showToast(getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }

    }

    /**
     * Schedules a single status re-check after 10000 ms behind a loading dialog; cancelling the
     * dialog removes the pending message so no check runs. Nothing here repeats the re-check.
     */
    private void sendCheckActivateStatusMsg() {
        showLoadingDialog(false, getResources().getString(R.string.str_binding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mBaseActivityHandler.removeMessages(HANDLE_CHECK_ACTIVATE_STATUS);
            }
        });
        // Sent on mBaseActivityHandler, so it comes back through handleMessage under
        // HANDLE_CHECK_ACTIVATE_STATUS.
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    /**
     * The flag is set before the request so handleDeviceBindStatus reads the answer as the outcome
     * of activation.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus(TYPE_UNKNOW_STATUS);
    }

    /**
     * Accepts 6 to 20 characters; shorter or longer input fails with the length message before any
     * character test. A code of digits only is rejected, while a code with any ASCII letter
     * passes. Examples: "123456" sets only the digit flag and fails; "abc123" has a digit and a
     * lowercase hit, so countForZM reaches 2 and it passes; "ABCDEF" passes with countForZM at 1.
     */
    private boolean checkExchangeCodeVlidity(String exchangeCode) {
        if (exchangeCode.length() < 6 || exchangeCode.length() > 20) {
            showToast(getString(R.string.str_cloud_package_code_length_error), 0);
            return false;
        }
        boolean en_flag = false, num_flag = false;
        int countForZM = 0;
        // Each loop stops at the first character of its range found anywhere in the code, so
        // countForZM counts the character classes present, not characters.
        for (int i = 0x30; i <= 0x39; i++) {
            char c = (char) i;
            if (exchangeCode.contains("" + c)) {
                num_flag = true;
                countForZM = 1;
                break;
            }
        }
        for (int i = 0x0041; i <= 0x005a; i++) {
            char c = (char) i;
            if (exchangeCode.contains("" + c)) {
                countForZM++;
                en_flag = true;
                break;
            }
        }
        for (int i = 0x0061; i <= 0x007a; i++) {
            char c = (char) i;
            if (exchangeCode.contains("" + c)) {
                countForZM++;
                en_flag = true;
                break;
            }
        }

        if (en_flag && num_flag) {
            if (countForZM < 2) {
                showToast(getString(R.string.str_coupon_exchange_code_error), 0);
                return false;
            }
        } else if (en_flag && !num_flag) {
            if (countForZM < 1) {
                showToast(getString(R.string.str_coupon_exchange_code_error), 0);
                return false;
            }
        } else if (!en_flag && num_flag) {
            showToast(getString(R.string.str_coupon_exchange_code_error), 0);
            return false;
        }
        return true;
    }

    /**
     * Runs only after the token step; success posts 10102 with the returned service ID in arg2,
     * and each failure posts 10102/10001 with the server error code or -1.
     */
    private void startExchangePlan(String exchangeCode) {
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), 0);
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopExhangePlan();
            }
        });
        OkHttpUtil.exchangePlan(exchangeCode, 0, 1, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call posts nothing, so after the user cancels no result reaches
                // handleMessage.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, since an OkHttp response body can be
                // consumed only once.
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "exchangePlan -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Both fields must be 0 for success; otherwise the error code is
                            // forwarded, and a missing field raises JSONException and becomes -1.
                            if (result != 0) {
                                sendFailureMsg(errorCode);
                            } else {
                                if (errorCode == 0) {
                                    int serviceID = jsonObject.getInt("service_id");
                                    sendMsg(10102, 10000, serviceID);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

            private void sendFailureMsg(int error_code) {
                sendMsg(10102, 10001, error_code);
            }
        });
    }

    private void stopExhangePlan() {
        OkHttpUtil.cancelExchangePlan();
    }

    /**
     * Requests details of the redeemed plan in the current language; the parsed data replaces
     * mPlanInfo on the OkHttp thread before 10201 is posted, so showPlanInfo reads the new plan.
     */
    private void startGetPlanDetail(int serviceID) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetPlanDetail();
            }
        });
        OkHttpUtil.getPlanInfo(serviceID, mSystemLanguage, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson mGson = new Gson();
                        try {
                            CloudServicePageageInfoJsonParse mPlanInfoJsonParse = mGson.fromJson(responseDatas, CloudServicePageageInfoJsonParse.class);
                            if (mPlanInfoJsonParse != null) {
                                int error_code = mPlanInfoJsonParse.getError_code();
                                int result = mPlanInfoJsonParse.getResult();
                                if (result != 0) {
                                    sendFailureMsg(error_code);
                                } else {
                                    // A plan is stored only when result and error code are both 0.
                                    if (error_code == 0) {
                                        mPlanInfo.clear();
                                        mPlanInfo.add(mPlanInfoJsonParse.getData());
                                        sendMsg(10201, 10000, error_code);
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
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


            private void sendFailureMsg(int error_code) {
                sendMsg(10201, 10001, error_code);
            }
        });
    }

    private void stopGetPlanDetail() {
        OkHttpUtil.cancelGetPlanInfo();
    }

    /**
     * Reads the single stored plan; brain and notice each pick one of two explanation lines when
     * they equal 10 or 20, then the detail block is shown.
     */
    private void showPlanInfo() {
        if (mPlanInfo != null) {
            String name = mPlanInfo.get(0).getIntroduction();
            String beginTime = mPlanInfo.get(0).getBegin_time();
            String endTime = mPlanInfo.get(0).getEnd_time();
            int brain = mPlanInfo.get(0).getBrain();
            int notice = mPlanInfo.get(0).getNotice();

            binding.tvPlanName.setText(getString(R.string.str_exchange_package_name) + name);
            setPlanEffectiveTime(beginTime, endTime);
            binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, name));
            binding.tvPlanExplain2.setText(getString(R.string.str_exchange_save_day, mPlanInfo.get(0).getRecord_save_day()));
            if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            } else if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            }
            binding.llPlanDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Begin is parsed as a date and end as a date-time; a parse failure leaves that side's fields
     * at 0. The span is shown in one unit only: whole years if any, otherwise months, otherwise
     * days.
     */
    private void setPlanEffectiveTime(String beginTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        int beginTime_YEAR = 0, beginTime_MONTH = 0, beginTime_DAY = 0;

        try {
            Date date = simpleDateFormat.parse(beginTime);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            beginTime_YEAR = c.get(Calendar.YEAR);
            beginTime_MONTH = c.get(Calendar.MONTH);
            beginTime_DAY = c.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int endTime_YEAR = 0, endTime_MONTH = 0, endTime_DAY = 0;
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(simpleDateFormat2.parse(endTime));
            endTime_YEAR = c.get(Calendar.YEAR);
            endTime_MONTH = c.get(Calendar.MONTH);
            endTime_DAY = c.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Nothing to show if the end date lies before the begin date
        if (beginTime_YEAR <= endTime_YEAR) {
            if (beginTime_YEAR == endTime_YEAR) {
                if (beginTime_MONTH <= endTime_MONTH) {
                    if (beginTime_MONTH == endTime_MONTH) {
                        if (beginTime_DAY > endTime_DAY) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        } else {
            return;
        }

        int yearCount = endTime_YEAR - beginTime_YEAR;
        int monthCount = endTime_MONTH - beginTime_MONTH;
        int dayCount = endTime_DAY - beginTime_DAY;

        // A borrow adds the length of the month before the end date, found by stepping the end
        // calendar back one month. Example: begin 2023-01-31, end 2023-03-15 gives 2 months and
        // -16 days; borrowing gives 1 month and -16 + 28 (February 2023) = 12 days, so the month
        // text with 1 is shown.
        if (dayCount < 0) {
            monthCount -= 1;
            c.add(Calendar.MONTH, -1);
            int dayOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayCount += dayOfMonth;
        }

        // Example: begin 2023-06-10, end 2024-06-09 gives 1 year, 0 months, -1 day; the day borrow
        // adds 31 (May 2024) for 30 days and makes months -1, and this step turns that into 0
        // years and 11 months, so the month text with 11 is shown.
        if (monthCount < 0) {
            monthCount += 12;
            monthCount = monthCount % 12;
            yearCount -= 1;
        }
        // When all three counts are 0, as for equal dates, the text view keeps its previous text.
        if (yearCount > 0) {
            binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_time_year, yearCount));
        } else {
            if (monthCount > 0) {
                binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_tiem_month, monthCount));
            } else {
                if (dayCount > 0) {
                    binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_time_day, dayCount));
                }
            }
        }
    }

    /**
     * Checks mDeviceInfo's binding on the server. Result 10005 with error 25003 becomes code 1000;
     * result 0 with error 0 means a binding exists, reported as 1001 when its user ID differs from
     * the logged-in user, else by record type. Any other pair, a parse error or an HTTP failure
     * becomes 10100/10001 with -1.
     */
    public void startCheckDeviceBindingStatus(final int type) {
        // Without network nothing is sent and only a toast shows, so no message for this step
        // reaches handleMessage.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_network_error), 0);
            return;
        }
        switch (type) {
            case TYPE_BIND_DEVICE:
                showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopCheckDeviceBindingStatus();
                    }
                });
                break;
            case TYPE_CHECK_BINDING_STATUS:
                showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopCheckDeviceBindingStatus();
                    }
                });
                break;
            // The delayed re-check runs without a loading dialog.
            case TYPE_UNKNOW_STATUS:
                break;
            default:
                break;
        }
        // mDeviceInfo is dereferenced here, so this must not run before a device has been
        // selected.
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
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
                                sendFailureMsg(-1);
                            }
                            LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                            if (responseDatas != null && !call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseDatas);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                                    if (result == 10005 && errorCode == 25003) {
                                        sendSuccessfulMsg(1000);
                                    } else if (result == 0 && errorCode == 0) {
                                        int userid = jsonObject.getInt("userid");
                                        String type = jsonObject.getString("type");
                                        int recordType = jsonObject.optInt("record_type");
                                        LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                                        if (userid == GlobalDefines.sLoginUserId) {
                                            // Bit 4 is tested first, so record type 5 gives 1003
                                            // and record type 3 gives 1002.
                                            if ((recordType & 4) == 4) {
                                                sendSuccessfulMsg(1003);
                                            } else if ((recordType & 1) == 1) {
                                                sendSuccessfulMsg(1002);
                                            } else if ((recordType & 2) == 2) {
                                                sendSuccessfulMsg(1002);
                                            }
                                        } else {
                                            sendSuccessfulMsg(1001);
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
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

                    private void sendFailureMsg(int error_code) {
                        sendMsg(10100, 10001, error_code);
                    }

                    private void sendSuccessfulMsg(int code) {
                        sendMsg(10100, 10000, code);
                    }
                });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * Raises the generation counter so any earlier token thread's result is ignored, then starts a
     * new thread; serviceID goes unchanged to getDeviceToken_V60.
     */
    private void startGetDeviceToken(final int serviceID) {
        LogUtil.i(TAG, "run: 步骤2：startGetDeviceToken");
        mGetDeviceTokenThreadID++;
        showLoadingDialog(false, getString(R.string.str_connecting_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetDevcieTokenThread();
            }
        });
        GetDeviceTokenThread getDeviceTokenThread = new GetDeviceTokenThread(mGetDeviceTokenThreadID, serviceID, this);
        getDeviceTokenThread.start();
    }

    /**
     * Runs the blocking device login off the main thread, reading mDeviceInfo and
     * mIsLoginHandleError from the activity, so both must be set before start. Login result 256
     * leads to getDeviceToken_V60 with mBaseActivityHandler; any other non-null handle posts 10101
     * with its result.
     */
    public class GetDeviceTokenThread extends Thread {
        private int mServiceID;
        private int mThreadID;
        private WeakReference<CloudStorageExchangeActivity> mWeakReference;

        public GetDeviceTokenThread(int mThreadID, int mServiceID, CloudStorageExchangeActivity activity) {
            this.mServiceID = mServiceID;
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle lLoginHandle;
            // One-shot: after a -11/-12 retry a new login handle is requested and the flag is
            // cleared, so later runs use loginForSetting again.
            if (mIsLoginHandleError) {
                lLoginHandle = GlobalDefines.getNewLoginHandle(CloudStorageExchangeActivity.this, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                lLoginHandle = GlobalDefines.loginForSetting(CloudStorageExchangeActivity.this, mDeviceInfo);
            }
            CloudStorageExchangeActivity mCloudStorageExchangeActivity = mWeakReference.get();
            // The login call runs before this check, so a cancel stops only the follow-up, not the
            // login itself.
            if (mCloudStorageExchangeActivity != null && mThreadID == mGetDeviceTokenThreadID) {
                if (lLoginHandle != null && lLoginHandle.getnResult() == 256) {
                    // The return value is only logged; the outcome is read from message 77 on the
                    // handler.
                    int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(),
                            mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(),
                            GlobalDefines.sAccessToken,
                            GlobalDefines.sLoginUserId,
                            mServiceID,
                            mBaseActivityHandler,
                            mDeviceInfo, lLoginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + result);
                } else {
                    if (lLoginHandle != null) {
                        sendMsg(10101, lLoginHandle.getnResult(), 0);
                    }
                }
            }
        }
    }

    /**
     * Cancelling only bumps the counter; the running thread finishes its login and then finds its
     * ID out of date.
     */
    private void stopGetDevcieTokenThread() {
        mGetDeviceTokenThreadID++;
    }

    /**
     * Binds the redeemed plan (mServiceID) to the selected device using the token from message 77;
     * success posts 10205/10000, which starts activation, and failures post 10205/10001 with the
     * server error code or -1.
     */
    private void startBindCloudStoragePlan(final String tokenValue) {
        LogUtil.i(TAG, "run: 步骤3：startBindCloudStoragePlan");
        showLoadingDialog(false, getString(R.string.str_connecting_service), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopBindDeviceToService();
            }
        });
        OkHttpUtil.bindCloudServicePlan(mDeviceInfo.getnDevID(), tokenValue, mServiceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 步骤3：startBindCloudStoragePlan -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson mGson = new Gson();
                        try {
                            CloudServiceBindForDeviceJsonParse jsonParse = mGson.fromJson(responseDatas, CloudServiceBindForDeviceJsonParse.class);
                            // Gson returns null for an empty body, which is reported as a failure.
                            if (jsonParse == null) {
                                sendFailureMsg(-1);
                                return;
                            }
                            int result = jsonParse.getResult();
                            int errorCode = jsonParse.getError_code();
                            // A nonzero result forwards its error code unless the call was
                            // cancelled.
                            if (result != 0) {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                if (errorCode == 0) {
                                    sendMsg(10205, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            }
                        } catch (JsonSyntaxException e) {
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

            private void sendFailureMsg(int error_code) {
                sendMsg(10205, 10001, error_code);
            }
        });
    }

    private void stopBindDeviceToService() {
        OkHttpUtil.cancelBindCloudService();
    }

    /**
     * Activation runs in a thread because it needs a device login first; the service ID, device ID
     * and access token are captured at start, so later field changes do not affect this run.
     */
    private void startActivateServiceForDeviceThread() {
        LogUtil.i(TAG, "run: 步骤4：startActivateServiceForDeviceThread");
        mActivateServiceForDeviceThreadID++;
        showLoadingDialog(false, getString(R.string.str_binding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopActivateServiceForDeviceThread();
            }
        });
        ActivateServiceForDeviceThread activateServiceForDeviceThread = new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID, mServiceID, mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, this);
        activateServiceForDeviceThread.start();
    }

    private void stopActivateServiceForDeviceThread() {
        mActivateServiceForDeviceThreadID++;
    }

    /**
     * Logs in with loginForSetting, then calls activateService with mBaseActivityHandler; of its
     * results only -257 and 259 are posted here as message 78, and handleMessage sends both to the
     * delayed re-check.
     */
    public class ActivateServiceForDeviceThread extends Thread {
        private String mAccessToken;
        private int mServiceID;
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<CloudStorageExchangeActivity> mWeakReference;

        public ActivateServiceForDeviceThread(int mThreadID, int mServiceID, int mDeviceID, String mAccessToken, CloudStorageExchangeActivity activity) {
            this.mAccessToken = mAccessToken;
            this.mServiceID = mServiceID;
            this.mDeviceID = mDeviceID;
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle lLoginHandle = GlobalDefines.loginForSetting(CloudStorageExchangeActivity.this, mDeviceInfo);
            CloudStorageExchangeActivity mCloudStorageExchangeActivity = mWeakReference.get();
            // Same generation check as GetDeviceTokenThread: a cancelled or replaced run posts
            // nothing.
            if (mCloudStorageExchangeActivity != null && mThreadID == mActivateServiceForDeviceThreadID) {
                if (lLoginHandle != null && lLoginHandle.getnResult() == 256) {
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> 请求激活 ");
                    int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken,
                            GlobalDefines.sLoginUserId, mServiceID, mBaseActivityHandler, mDeviceInfo, lLoginHandle);
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> result = " + result);
                    if (result == -257) {
                        sendMsg(78, result, 0);
                    } else if (result == 259) {
                        sendMsg(78, result, 0);
                    }
                } else {
                    if (lLoginHandle != null) {
                        sendMsg(10101, lLoginHandle.getnResult(), 0);
                    }
                }
            }
        }
    }
}
