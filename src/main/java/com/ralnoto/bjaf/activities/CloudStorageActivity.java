/*
 * Runs one screen that switches among four layouts for a device's cloud storage. showMode hides
 * every layout, shows the one for the mode and starts its loading. HTTP answers pass through
 * JsonCallback into messages, and handleMessage routes each message to a show method or to the
 * next binding step. Background threads for binding and record search each capture a value of the
 * shared mTaskID counter; raising the counter makes an older thread drop its result once its
 * device login returns. The binding steps pass the plan, the device and the login handle to each
 * other through fields, because each answer arrives on the handler without them.
 */
package com.ralnoto.bjaf.activities;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.CloudStorageDeviceSelectListAdapter;
import com.ralnoto.bjaf.adapters.CloudStorageNoActivatePlanListAdapter;
import com.ralnoto.bjaf.adapters.CloudStorageRecListAdapter;
import com.ralnoto.bjaf.adapters.CloudStorageUserPlanListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageBinding;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.json.CloudServiceMallListJsonParse;
import com.ralnoto.bjaf.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.bjaf.json.CloudStoragePlanJsonParse;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CloudStorageRenewListDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 云存储: the cloud storage service of the devices, in four modes.
 * <ul>
 * <li>MODE_DEVICE_PLAN: the plan a device is bound to (name, period, record days, SMS notice), its
 * renewal and the device's cloud records; a device without plan gets the account's unbound plans
 * to activate, or the plans for sale, of which the one picked goes to the order page;</li>
 * <li>MODE_BIND_DEVICE: picks one of the account's plans, then the device to bind it to;</li>
 * <li>MODE_SEARCH_REC: the cloud records of a device on a day, to play or download;</li>
 * <li>MODE_BIND_PLAN: binds a plan just obtained to a device the user picks.</li>
 * </ul>
 * Binding runs the steps of the pay result screen: the device asks the billing server for a token
 * (answer what 77), the plan is bound to the device with it, then the device activates the
 * service (answer what 78).
 */
public class CloudStorageActivity extends BaseActivity<ActivityCloudStorageBinding> {
    private static final String TAG = "CloudStorageActivity";
    public static final int MODE_DEVICE_PLAN = 0;
    public static final int MODE_BIND_DEVICE = 1;
    public static final int MODE_SEARCH_REC = 2;
    public static final int MODE_BIND_PLAN = 3;

    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_PLAN = "KEY_PLAN";

    /**
     * What values that JsonCallback and the worker threads post to the base handler. For
     * JsonCallback answers, arg1 is 0 on success and -1 on failure, and arg2 carries the error
     * code.
     */
    private static final int MSG_GET_PLAN_INFO = 10210;
    private static final int MSG_GET_USER_PLAN_LIST = 10211;
    private static final int MSG_SMS_NOTICE = 10212;
    private static final int MSG_BIND_PLAN = 10213;
    private static final int MSG_LOGIN_FAILED = 10214;
    private static final int MSG_GET_MALL_PLAN_LIST = 10215;
    /**
     * These two values are not chosen in this class: the answers of
     * CloudServiceHelper.getDeviceToken_V60 and activateService arrive on mBaseActivityHandler
     * under them, and handleMessage must match them.
     */
    private static final int MSG_WHAT_GET_TOKEN = 77;
    private static final int MSG_WHAT_ACTIVATE = 78;
    /**
     * searchCloudRec also posts this value itself, with arg1 -1, when the server call does not
     * return 256; handleMessage shows records only for arg1 262.
     */
    private static final int MSG_WHAT_CLOUD_REC_FILE_LIST = 10601;
    /**
     * Compared against arg1 of the what 77 and what 78 answers; RESULT_BOUND_TO_OTHER only selects
     * which toast a token failure shows.
     */
    private static final int RESULT_DONE = 1001;
    private static final int RESULT_BOUND_TO_OTHER = 2003;

    /**
     * Set by the cloud disk device manager before it opens this screen.
     */
    public static boolean isFromUCloudManager = false;

    /**
     * Written only by showMode; onBackPressed and the reload button read it to decide what to show
     * again.
     */
    private int mMode = MODE_DEVICE_PLAN;
    private DeviceInfo mDeviceInfo;
    private CloudStoragePlanJsonParse mPlan;
    /**
     * The plan being bound and the device it goes to.
     */
    private int mBindServiceID;
    private DeviceInfo mBindDeviceInfo;
    /**
     * Set by the login inside startBindPlan and searchCloudRec; activateService, playCloudRec and
     * downloadFileV2 do nothing while it is null.
     */
    private LoginHandle mLoginHandle;
    /**
     * Last notice state the server reported. The switch listener compares the tapped state against
     * it, and handleMessage resets the switch to it after every notice answer.
     */
    private boolean mIsSmsNoticeOn = false;
    private final List<CloudStorageUserListJsonParse.DataBean> mUserPlanList = new ArrayList<>();
    /**
     * Filled once in doInOnCreateMethod from the device manager and reused by every device picker
     * shown later.
     */
    private final List<DeviceInfoWithAlarmMessage> mDeviceList = new ArrayList<>();
    /**
     * mRecFileList and mRecDataList are parallel by index: showRecList builds one map per
     * RecordFileInfo, the adapter draws the maps, and a row position indexes both lists.
     */
    private final ArrayList<RecordFileInfo> mRecFileList = new ArrayList<>();
    private final ArrayList<HashMap<String, Object>> mRecDataList = new ArrayList<>();
    private CloudStorageRecListAdapter mRecAdapter;
    private HSFileDownloader mRecFileDownloader;
    /**
     * Row of the running download, or -1 when none; a tap on this row stops the download instead
     * of starting one.
     */
    private int mDownloadPosition = -1;
    /**
     * Starts at the current day; the date picker overwrites it. Its MONTH field is zero-based, as
     * Calendar defines it.
     */
    private final Calendar mSearchDate = Calendar.getInstance();
    /**
     * Each background task captures ++mTaskID; a newer task, the search dialog's cancel action or
     * onDestroy raises it, so the older thread returns after its blocking login without posting
     * anything.
     */
    private int mTaskID = 0;
    private CloudStorageRenewListDialog mMallPlanDialog;

    /**
     * Lets another screen close this one by broadcasting "FINISH_CLOUD_STORAGE_ACTIVITY"; it is
     * registered in doInOnCreateMethod and unregistered in onDestroy.
     */
    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * The cloud storage of a device, as the player's cloud button opens it.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo) {
        actionStart(context, deviceInfo, MODE_DEVICE_PLAN);
    }

    /**
     * Puts no plan extra, so mPlan stays null until showPlanInfo sets it from the server answer.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, int mode) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        context.startActivity(intent);
    }

    /**
     * Puts no device extra; MODE_BIND_PLAN takes the service id from this plan, and the device
     * comes from the picker.
     */
    public static void actionStart(Context context, int mode, CloudStoragePlanJsonParse plan) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_PLAN, plan);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, then fills the device list before showMode, because MODE_BIND_PLAN shows
     * the picker at once. Missing extras leave plan mode with a null device and plan, which leads
     * to the user plan list.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mMode = intent.getIntExtra(KEY_MODE, MODE_DEVICE_PLAN);
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            mPlan = intent.getParcelableExtra(KEY_PLAN);
        }
        // The registration must be paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mFinishReceiver, new IntentFilter("FINISH_CLOUD_STORAGE_ACTIVITY"));
        binding.rlCloudServiceTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        binding.cbCloudServiceBindSwitch.setVisibility(View.GONE);
        // isPressed filters out the setChecked calls from handleMessage, and the equality check
        // skips taps that match the known state. Only a real change sends the toggle request.
        binding.cbCloudServiceOpenSmsServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() && isChecked != mIsSmsNoticeOn && mPlan != null) {
                    setSmsNotice();
                }
            }
        });
        for (DeviceInfoWithAlarmMessage deviceInfo : DeviceManager.getInstance().getDeviceList()) {
            // Shared devices cannot carry the account's plans.
            if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                mDeviceList.add(deviceInfo);
            }
        }
        showMode(mMode);
    }

    /**
     * Also runs again for the reload button and for back navigation, so each mode's request
     * repeats when the mode is re-entered.
     */
    private void showMode(int mode) {
        mMode = mode;
        binding.svCloudStoragePlanInfoLayout.setVisibility(View.GONE);
        binding.clWithoutCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.llSelectDeviceLayout.setVisibility(View.GONE);
        binding.clSearchRecInfoLayout.setVisibility(View.GONE);
        binding.clLoadingFailureLayout.getRoot().setVisibility(View.GONE);
        binding.withoutDeviceLayout.getRoot().setVisibility(View.GONE);
        switch (mode) {
            case MODE_DEVICE_PLAN:
                binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(mDeviceInfo != null ? mDeviceInfo.getStrName() : "");
                // A product id above 0 counts as a bound plan, and its value is sent as the
                // service id; onBindSuccess stores the service id there. For example, product id 5
                // calls getPlanInfo(5), while 0 or a null device leads to the account's unbound
                // plans.
                if (mDeviceInfo != null && mDeviceInfo.getProductID() > 0) {
                    getPlanInfo(mDeviceInfo.getProductID());
                } else {
                    getUserPlanList();
                }
                break;
            case MODE_BIND_DEVICE:
                binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(R.string.str_binding_device);
                getUserPlanList();
                break;
            case MODE_SEARCH_REC:
                showSearchRecLayout();
                break;
            case MODE_BIND_PLAN:
                binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(R.string.str_binding_device);
                // Without a plan the picker binds service id 0.
                showDeviceList(mPlan != null ? mPlan.getService_id() : 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_cloud_service_renew_the_package, R.id.btn_go_to_mall,
                R.id.tv_buy_cloud_storage_plan, R.id.rl_cloud_storage_search_rec, R.id.btn_search_rec,
                R.id.cl_search_rec_select_date_layout, R.id.tv_common_loading_failure_reload};
    }

    /**
     * Each id listed in bindClickId is routed here; ids not matched fall through without effect.
     */
    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.btn_cloud_service_renew_the_package) {
            // Renewal needs the plan from showPlanInfo, so the button does nothing until the plan
            // info answer has arrived.
            if (mPlan != null) {
                CloudStorageOrderActivity.actionStart(this, mPlan.getService_id(), mPlan.getProduct_id(), mDeviceInfo, true);
            }
        } else if (id == R.id.btn_go_to_mall || id == R.id.tv_buy_cloud_storage_plan) {
            getMallPlanList();
        } else if (id == R.id.rl_cloud_storage_search_rec) {
            showMode(MODE_SEARCH_REC);
        } else if (id == R.id.btn_search_rec) {
            searchCloudRec();
        } else if (id == R.id.cl_search_rec_select_date_layout) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based like Calendar's, so it is stored as given.
                    mSearchDate.set(year, month, dayOfMonth);
                    showSearchDate();
                }
            }, mSearchDate.get(Calendar.YEAR), mSearchDate.get(Calendar.MONTH), mSearchDate.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.tv_common_loading_failure_reload) {
            // Repeats the current mode's loading after a failure shown by handleRequestFailure or
            // checkNetwork.
            showMode(mMode);
        }
    }

    /**
     * Back moves between the screen's own layouts before it leaves the activity; the first branch
     * applies only when the screen was opened in plan mode.
     */
    @Override
    public void onBackPressed() {
        // The record search of a device's plan page goes back to the plan.
        if (mMode == MODE_SEARCH_REC && mDeviceInfo != null && getIntent().getIntExtra(KEY_MODE, MODE_DEVICE_PLAN) == MODE_DEVICE_PLAN) {
            stopDownload();
            showMode(MODE_DEVICE_PLAN);
        } else if (mMode == MODE_BIND_DEVICE && binding.llSelectDeviceLayout.getVisibility() == View.VISIBLE) {
            showMode(MODE_BIND_DEVICE);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Plans
    // ------------------------------------------------------------------------------------------

    private void getPlanInfo(int serviceID) {
        // checkNetwork has already shown the toast and the failure layout, so this returns without
        // a request.
        if (!checkNetwork()) {
            return;
        }
        // The dialog's cancel action cancels the HTTP call; JsonCallback then posts nothing, so no
        // failure layout appears.
        showLoadingDialog(false, getString(R.string.str_loading), () -> OkHttpUtil.cancelGetPlanInfo());
        OkHttpUtil.getPlanInfo(serviceID, GlobalDefines.getSystemLanguage(this), new JsonCallback(MSG_GET_PLAN_INFO));
    }

    private void getUserPlanList() {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog(false, getString(R.string.str_loading), () -> OkHttpUtil.cancelGetUserCloudPlanList());
        OkHttpUtil.getUserCloudStoragePlanList(0, GlobalDefines.getSystemLanguage(this), new JsonCallback(MSG_GET_USER_PLAN_LIST));
    }

    /**
     * The plans the cloud sells, to pick the one the order page buys.
     */
    private void getMallPlanList() {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog(false, getString(R.string.str_loading), () -> OkHttpUtil.cancelGetMallCloudPlanList());
        OkHttpUtil.getMallCloudPlanList(GlobalDefines.getSystemLanguage(this), new JsonCallback(MSG_GET_MALL_PLAN_LIST));
    }

    /**
     * The dialog's confirm position indexes mallList.getData(). The order page gets service id 0
     * and false here, whereas renewal passes the bound plan's service id and true.
     */
    private void showMallPlanList(final CloudServiceMallListJsonParse mallList) {
        mMallPlanDialog = new CloudStorageRenewListDialog(this, new CloudStorageRenewListDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                mMallPlanDialog.dismiss();
            }

            @Override
            public void onClickConfirm(int position) {
                mMallPlanDialog.dismiss();
                CloudStorageOrderActivity.actionStart(CloudStorageActivity.this, 0,
                        mallList.getData().get(position).getProduct_id(), mDeviceInfo, false);
            }
        });
        mMallPlanDialog.setCloudServiceMallListJsonParse(mallList);
        mMallPlanDialog.show();
    }

    /**
     * Keeps the plan in mPlan for renewal and the SMS toggle. A brain or notice value of 20
     * selects the text or the notice row.
     */
    private void showPlanInfo(CloudStoragePlanJsonParse plan) {
        mPlan = plan;
        binding.svCloudStoragePlanInfoLayout.setVisibility(View.VISIBLE);
        binding.txtCloudServicePackageName.setText(plan.getIntroduction());
        binding.txtCloudServicePackageEffectiveStartTime.setText(plan.getBegin_time());
        binding.txtCloudServicePackageEffectiveEndTime.setText(plan.getEnd_time());
        binding.txtCloudServiceDayCount.setText(getString(R.string.str_cloud_package_effect_time, plan.getRecord_save_day()));
        binding.txtCloudServicePackageFunction.setText(plan.getBrain() == 20
                ? R.string.str_cloud_package_explain3_has_brain : R.string.str_cloud_package_explain3_has_not_brain);
        // The SMS notice belongs to plans that include it.
        boolean hasNotice = plan.getNotice() == 20;
        binding.rlCloudServiceSmsServiceSetting.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        binding.viewSmsServiceLine.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        // The notice state is fetched without a loading dialog; its answer sets mIsSmsNoticeOn and
        // the switch in handleMessage.
        if (hasNotice) {
            OkHttpUtil.getCloudPlanSMSNoticeStatus(plan.getService_id(), new JsonCallback(MSG_SMS_NOTICE));
        }
    }

    /**
     * The overridden parse makes a successful answer mean the inverse of the known state. For
     * example, with the notice off, a tap sends the request; on success handleMessage sets true,
     * and on failure it sets the switch back to off.
     */
    private void setSmsNotice() {
        showLoadingDialog(false, "", () -> OkHttpUtil.cancelSetCloudPlanSMSNotice());
        OkHttpUtil.setCloudPlanSMSNotice(mPlan.getService_id(), new JsonCallback(MSG_SMS_NOTICE) {
            @Override
            Object parse(JSONObject jsonObject) {
                // The request turns the notice over.
                return !mIsSmsNoticeOn;
            }
        });
    }

    /**
     * The account's plans not bound yet: for a device, to activate on it; otherwise to pick one.
     */
    private void showUserPlanList() {
        // Keeps only plans whose bind_status is not 20; those are the ones offered for activation
        // or picking.
        List<CloudStorageUserListJsonParse.DataBean> unbound = new ArrayList<>();
        for (CloudStorageUserListJsonParse.DataBean bean : mUserPlanList) {
            if (bean.getBind_status() != 20) {
                unbound.add(bean);
            }
        }
        // Plan mode activates the chosen plan on mDeviceInfo directly; the picking modes first
        // choose a plan and then a device.
        if (mMode == MODE_DEVICE_PLAN) {
            binding.clWithoutCloudStoragePlanLayout.setVisibility(View.VISIBLE);
            binding.rvCloudStoragePlanNotBindList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.rvCloudStoragePlanNotBindList.setAdapter(new CloudStorageNoActivatePlanListAdapter(this, unbound,
                    new CloudStorageNoActivatePlanListAdapter.OnActivateClickListener() {
                        @Override
                        public void activatePlan(CloudStorageUserListJsonParse.DataBean planInfo) {
                            startBindPlan(planInfo.getService_id(), mDeviceInfo);
                        }
                    }));
        } else {
            binding.llSelectCloudStoragePlanLayout.setVisibility(View.VISIBLE);
            binding.rvCloudStoragePlanList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // The click index refers to this filtered list, not to mUserPlanList.
            final List<CloudStorageUserListJsonParse.DataBean> plans = unbound;
            binding.rvCloudStoragePlanList.setAdapter(new CloudStorageUserPlanListAdapter(this, plans,
                    new CloudStorageUserPlanListAdapter.OnPlanItemClickListener() {
                        @Override
                        public void clickToActivate(int index) {
                            // Switching to the device picker is what lets onBackPressed's second
                            // branch return to the plan list.
                            binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
                            showDeviceList(plans.get(index).getService_id());
                        }
                    }));
        }
    }

    /**
     * An empty mDeviceList shows the no-device layout together with the empty list.
     */
    private void showDeviceList(final int serviceID) {
        binding.llSelectDeviceLayout.setVisibility(View.VISIBLE);
        binding.withoutDeviceLayout.getRoot().setVisibility(mDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvSelectDeviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvSelectDeviceList.setAdapter(new CloudStorageDeviceSelectListAdapter(mDeviceList,
                new CloudStorageDeviceSelectListAdapter.DeviceSelectListener() {
                    @Override
                    public void onDeviceSelect(DeviceInfo deviceInfo) {
                        startBindPlan(serviceID, deviceInfo);
                    }
                }));
    }

    // ------------------------------------------------------------------------------------------
    // Binding a plan to a device
    // ------------------------------------------------------------------------------------------

    private void startBindPlan(final int serviceID, final DeviceInfo deviceInfo) {
        // Both the device and the network are checked before any field is written, so a refused
        // start leaves the previous binding state in place.
        if (deviceInfo == null || !checkNetwork()) {
            return;
        }
        // Stored because the later steps, bindPlanWithToken and activateService, run from handler
        // messages that do not carry them.
        mBindServiceID = serviceID;
        mBindDeviceInfo = deviceInfo;
        final int taskID = ++mTaskID;
        // The dialog stays open through every step; only the failure branches of handleMessage or
        // onBindSuccess dismiss it.
        showLoadDilaogWithCancelControl(false, false, getString(R.string.str_binding_device), null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking device login, so it runs on this worker thread; the task id is checked
                // only after it returns.
                LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStorageActivity.this, deviceInfo);
                if (taskID != mTaskID) {
                    return;
                }
                mLoginHandle = loginHandle;
                // -257 stands in when no token request is made, so a failed login still posts
                // MSG_LOGIN_FAILED.
                int result = -257;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // The answer comes as what 77.
                    result = CloudServiceHelper.getDeviceToken_V60(0, deviceInfo.getnDevID(), deviceInfo.getStrUsername(),
                            deviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, serviceID,
                            mBaseActivityHandler, deviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                }
                // arg1 is the login result; handleMessage shows the credentials toast for -261 or
                // -260 and the network toast otherwise. If the login returns 256 but the token
                // call does not, arg1 is 256 and the network toast shows.
                if (result != 256) {
                    sendMsg(MSG_LOGIN_FAILED, loginHandle != null ? loginHandle.getnResult() : -257, 0);
                }
            }
        }).start();
    }

    /**
     * The token is the decimal text of arg2 of the what 77 answer; success continues in
     * handleMessage with activateService.
     */
    private void bindPlanWithToken(String token) {
        OkHttpUtil.bindCloudServicePlan(mBindDeviceInfo.getnDevID(), token, mBindServiceID, new JsonCallback(MSG_BIND_PLAN));
    }

    /**
     * The task id is read, not raised, so activation is skipped only if a task starts or is
     * cancelled between this call and the thread's check.
     */
    private void activateService() {
        final int taskID = mTaskID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -257;
                if (taskID == mTaskID && mLoginHandle != null) {
                    // The answer comes as what 78.
                    result = CloudServiceHelper.activateService(0, mBindDeviceInfo.getnDevID(), mBindDeviceInfo.getStrUsername(),
                            mBindDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mBindServiceID,
                            mBaseActivityHandler, mBindDeviceInfo, mLoginHandle);
                }
                // A skipped or refused activation posts what 78 with arg1 -1, so handleMessage
                // shows the binding failure toast.
                if (result != 256) {
                    sendMsg(MSG_WHAT_ACTIVATE, -1, result);
                }
            }
        }).start();
    }

    /**
     * Sets the global flags so the device and cloud disk lists reload from the server. Storing the
     * service id as the product id makes showMode take the getPlanInfo branch for the new plan.
     */
    private void onBindSuccess() {
        dismissLoadingDialog();
        showToast(R.string.str_setting_success);
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mBindDeviceInfo.setProductID(mBindServiceID);
        mDeviceInfo = mBindDeviceInfo;
        showMode(MODE_DEVICE_PLAN);
    }

    // ------------------------------------------------------------------------------------------
    // Cloud records
    // ------------------------------------------------------------------------------------------

    private void showSearchRecLayout() {
        // The shown range is always the whole day, matching the fixed times sent in
        // searchCloudRec.
        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(mDeviceInfo != null ? mDeviceInfo.getStrName() : "");
        binding.clSearchRecInfoLayout.setVisibility(View.VISIBLE);
        binding.tvCloudStorageSearchRecDeviceid.setText(mDeviceInfo != null ? String.valueOf(mDeviceInfo.getnDevID()) : "");
        binding.txtCloudServiceRecStarttime.setText("00:00:00");
        binding.txtCloudServiceRecEndtime.setText("23:59:59");
        showSearchDate();
        // The adapter is created once and keeps the same list objects; later searches only refill
        // them.
        if (mRecAdapter == null) {
            mRecAdapter = new CloudStorageRecListAdapter(mRecDataList, this);
            mRecAdapter.setCloudRecOnClickListenter(new CloudStorageRecListAdapter.CloudRecCallBack() {
                @Override
                public void onClick(int position) {
                    playCloudRec(position);
                }
            });
            binding.rvCloudStorageRecList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.rvCloudStorageRecList.setAdapter(mRecAdapter);
        }
    }

    /**
     * Calendar months count from 0, so 1 is added for display; for example, month index 2 prints
     * as 03.
     */
    private void showSearchDate() {
        binding.txtCloudServiceRecDate.setText(String.format("%04d-%02d-%02d", mSearchDate.get(Calendar.YEAR),
                mSearchDate.get(Calendar.MONTH) + 1, mSearchDate.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The records of the chosen day, from the account's cloud storage server.
     */
    private void searchCloudRec() {
        if (mDeviceInfo == null || !checkNetwork()) {
            return;
        }
        // Stops any download first, because showRecList replaces the lists that the download's row
        // position indexes.
        stopDownload();
        final int taskID = ++mTaskID;
        // Cancelling the dialog raises mTaskID, so a search still waiting on its login returns
        // without calling the server.
        showLoadingDialog(false, getString(R.string.str_loading), () -> mTaskID++);
        final short year = (short) mSearchDate.get(Calendar.YEAR);
        // The month stays zero-based here and is passed to the server call as it is.
        final short month = (short) mSearchDate.get(Calendar.MONTH);
        final short day = (short) mSearchDate.get(Calendar.DAY_OF_MONTH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The player of a record needs the device's login.
                LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStorageActivity.this, mDeviceInfo);
                if (taskID != mTaskID) {
                    return;
                }
                mLoginHandle = loginHandle;
                // The record list arrives through the handler as what 10601. Only when this call
                // does not return 256 does the thread post the failure itself.
                int result = CloudServiceHelper.Cloud_getRecordFileServer(0, GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId,
                        mBaseActivityHandler, mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0,
                        year, month, day, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
                if (result != 256) {
                    sendMsg(MSG_WHAT_CLOUD_REC_FILE_LIST, -1, 0);
                }
            }
        }).start();
    }

    /**
     * A null list clears both lists, and the empty result shows the no-record toast.
     */
    private void showRecList(ArrayList<RecordFileInfo> list) {
        mRecFileList.clear();
        mRecDataList.clear();
        if (list != null) {
            mRecFileList.addAll(list);
        }
        for (RecordFileInfo info : mRecFileList) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("FileStartHour", info.getuStartHour());
            map.put("FileStartMin", info.getuStartMin());
            map.put("FileStartSec", info.getuStartSec());
            map.put("FileTimeLen", info.getuFileTimeLen());
            map.put("FileSize", info.getnFileSize());
            // FileDownloadState 2 is the idle value that stopDownload also restores; -2 marks a
            // started download, 1 a finished one and -1 a failed one.
            map.put("FileDownloadState", 2);
            map.put("FileDownloadProgress", 0);
            mRecDataList.add(map);
        }
        mRecAdapter.notifyDataSetChanged();
        if (mRecDataList.isEmpty()) {
            showToast(R.string.str_cloud_not_search_record_file);
        }
    }

    private void playCloudRec(int position) {
        // mLoginHandle comes from the last search's login; camera type 0 opens the normal player
        // and any other value opens the panorama player.
        if (position < 0 || position >= mRecFileList.size() || mLoginHandle == null) {
            return;
        }
        if (mLoginHandle.getCamType() == 0) {
            CloudStorageRecNormalPlayerActivity.actionStart(this, mRecFileList, mDeviceInfo.getnDevID(), position, mLoginHandle,
                    GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort,
                    GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
        } else {
            CloudStorageRecPanoPlayerActivity.actionStart(this, mRecFileList, mDeviceInfo.getnDevID(), position, mLoginHandle,
                    GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort,
                    GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
        }
    }

    /**
     * Downloads the record of the row into the app's video folder, one download at a time; the
     * row shows the progress. A tap on the row that is downloading stops it.
     */
    public void downloadFileV2(final int position) {
        // A null login handle or a stale position, for example from before a new search, ends the
        // call without a toast.
        if (position < 0 || position >= mRecFileList.size() || mLoginHandle == null) {
            return;
        }
        if (position == mDownloadPosition) {
            stopDownload();
            return;
        }
        // The permission is checked before the running download is stopped, so a refused
        // permission leaves that download going.
        if (!checkPermissionStorageForDownload()) {
            return;
        }
        stopDownload();
        RecordFileInfo recordFileInfo = mRecFileList.get(position);
        File dir = new File(GlobalDefines.getVideoFilePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, device 123 and record file "abc" give "<video folder>/123_abc.mp4".
        final String filePath = dir.getPath() + File.separator + mDeviceInfo.getnDevID() + "_" + recordFileInfo.getStrFileName() + ".mp4";
        // File.length is 0 for a missing file, so only a file larger than 100 bytes counts as
        // already downloaded.
        if (new File(filePath).length() > 100) {
            showToast(R.string.str_rec_file_exist);
            return;
        }
        final HSFileDownloader downloader = new HSFileDownloader();
        // Updates run on the UI thread. Updates from a replaced downloader, or for a row beyond a
        // rebuilt list, are dropped by the identity and bounds checks.
        IDownloadCallback callback = (sender, state, progress) -> runOnUiThread(() -> {
            if (position >= mRecDataList.size() || downloader != mRecFileDownloader) {
                return;
            }
            HashMap<String, Object> map = mRecDataList.get(position);
            // State 1 or progress 100 ends the download as done and adds the file to the media
            // store; state -1 marks a failure and deletes the partial file; any other state is
            // shown as progress.
            if (state == 1 || progress == 100) {
                map.put("FileDownloadState", 1);
                map.put("FileDownloadProgress", 0);
                finishDownload(downloader);
                GlobalDefines.updateMediaStore(CloudStorageActivity.this, new String[]{filePath});
            } else if (state == -1) {
                map.put("FileDownloadState", -1);
                map.put("FileDownloadProgress", 0);
                finishDownload(downloader);
                new File(filePath).delete();
            } else {
                map.put("FileDownloadState", state);
                map.put("FileDownloadProgress", progress);
            }
            // The payload 0 asks the adapter for a partial row update rather than a full rebind.
            mRecAdapter.notifyItemChanged(position, 0);
        });
        // Both fields are set before the start call, so callbacks fired during it pass the
        // identity check.
        mRecFileDownloader = downloader;
        mDownloadPosition = position;
        boolean isStarted = downloader.startDownloadCloudRecFile(callback, filePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(),
                "", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo,
                mLoginHandle.getCamType(), mLoginHandle.getPanoX(), mLoginHandle.getPanoY(), mLoginHandle.getPanoRad());
        // On a failed start both fields are cleared, and the row keeps its idle state.
        if (isStarted) {
            mRecDataList.get(position).put("FileDownloadState", -2);
            mRecAdapter.notifyItemChanged(position, 0);
        } else {
            mRecFileDownloader = null;
            mDownloadPosition = -1;
            showToast(R.string.str_down_fail);
        }
    }

    /**
     * Leaves the row's state alone, because the callback has already set it to done or failed.
     */
    private void finishDownload(HSFileDownloader downloader) {
        downloader.stopDownloadRecordVideo();
        mRecFileDownloader = null;
        mDownloadPosition = -1;
    }

    /**
     * Resets the row to idle. The bounds check covers a row list that was cleared or shortened
     * after the download began.
     */
    private void stopDownload() {
        if (mRecFileDownloader != null) {
            mRecFileDownloader.stopDownloadRecordVideo();
            mRecFileDownloader = null;
        }
        if (mDownloadPosition >= 0 && mDownloadPosition < mRecDataList.size()) {
            mRecDataList.get(mDownloadPosition).put("FileDownloadState", 2);
            mRecDataList.get(mDownloadPosition).put("FileDownloadProgress", 0);
            if (mRecAdapter != null) {
                mRecAdapter.notifyItemChanged(mDownloadPosition, 0);
            }
        }
        mDownloadPosition = -1;
    }

    // ------------------------------------------------------------------------------------------
    // Answers
    // ------------------------------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(Message msg) {
        // The base handler sees every message first.
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_GET_PLAN_INFO:
                dismissLoadingDialog();
                // arg1 0 with a non-null obj means JsonCallback read a zero result and error code
                // and parsed the data.
                if (msg.arg1 == 0 && msg.obj != null) {
                    showPlanInfo((CloudStoragePlanJsonParse) msg.obj);
                } else {
                    handleRequestFailure(msg.arg2);
                }
                break;
            case MSG_GET_USER_PLAN_LIST:
                dismissLoadingDialog();
                // The list is cleared even when obj is null, so plans from an earlier load do not
                // stay on screen.
                if (msg.arg1 == 0) {
                    mUserPlanList.clear();
                    if (msg.obj != null) {
                        mUserPlanList.addAll((List<CloudStorageUserListJsonParse.DataBean>) msg.obj);
                    }
                    showUserPlanList();
                } else if (msg.arg2 == 23001) {
                    // 23001: the account has no plan.
                    showUserPlanList();
                } else {
                    handleRequestFailure(msg.arg2);
                }
                break;
            case MSG_GET_MALL_PLAN_LIST:
                dismissLoadingDialog();
                if (msg.arg1 == 0 && msg.obj != null) {
                    showMallPlanList((CloudServiceMallListJsonParse) msg.obj);
                } else {
                    handleRequestFailure(msg.arg2);
                }
                break;
            case MSG_SMS_NOTICE:
                dismissLoadingDialog();
                if (msg.arg1 == 0 && msg.obj != null) {
                    // Any failure keeps the previous state, and the setChecked below moves the
                    // switch back to it.
                    mIsSmsNoticeOn = (Boolean) msg.obj;
                } else if (msg.arg2 == 401) {
                    handleToken401();
                }
                binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(mIsSmsNoticeOn);
                break;
            case MSG_LOGIN_FAILED:
                dismissLoadingDialog();
                // arg1 here is the login result posted by startBindPlan.
                showToast(msg.arg1 == -261 || msg.arg1 == -260 ? R.string.str_username_or_pwd_error : R.string.str_network_error);
                break;
            case MSG_WHAT_GET_TOKEN:
                if (msg.arg1 == RESULT_DONE) {
                    // As on the pay result screen, the answer's detail goes to the bind request.
                    bindPlanWithToken(String.valueOf(msg.arg2));
                } else {
                    dismissLoadingDialog();
                    showToast(msg.arg1 == RESULT_BOUND_TO_OTHER ? R.string.str_device_had_bound_other : R.string.str_network_error);
                }
                break;
            case MSG_BIND_PLAN:
                if (msg.arg1 == 0) {
                    // A bound plan goes straight to activation, and the loading dialog stays open.
                    activateService();
                } else {
                    dismissLoadingDialog();
                    handleRequestFailure(msg.arg2);
                }
                break;
            case MSG_WHAT_ACTIVATE:
                if (msg.arg1 == RESULT_DONE) {
                    onBindSuccess();
                } else {
                    dismissLoadingDialog();
                    showToast(R.string.str_device_bind_service_fail);
                }
                break;
            case MSG_WHAT_CLOUD_REC_FILE_LIST:
                dismissLoadingDialog();
                // Only 262 carries the records, in the message's data bundle under
                // Defines.RECORD_FILE_RETURN_MESSAGE.
                if (msg.arg1 == 262) {
                    showRecList(msg.getData().getParcelableArrayList(Defines.RECORD_FILE_RETURN_MESSAGE));
                } else {
                    showToast(R.string.str_network_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Error code 401 goes to handleToken401. Any other code shows the failure layout, whose reload
     * button runs showMode again.
     */
    private void handleRequestFailure(int errorCode) {
        if (errorCode == 401) {
            handleToken401();
        } else {
            binding.clLoadingFailureLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private boolean checkNetwork() {
        // Also shows the failure layout, so callers only return on false.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(R.string.str_network_error);
            binding.clLoadingFailureLayout.getRoot().setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Posts what with arg1 0 and the parsed answer as obj when result and error_code are 0, else
     * arg1 -1 and the error code as arg2 (-1 without a readable answer). Cancelled calls post
     * nothing.
     */
    private class JsonCallback implements Callback {
        /**
         * The what value under which every answer of this call is posted.
         */
        private final int mWhat;

        JsonCallback(int what) {
            mWhat = what;
        }

        /**
         * Turns a successful answer into the obj for the what. For the notice, an "exist" of 1
         * means on, and a missing field means off. Other what values, such as MSG_BIND_PLAN,
         * return null, so handleMessage checks only arg1 for them.
         */
        Object parse(JSONObject jsonObject) {
            Gson gson = new Gson();
            switch (mWhat) {
                case MSG_GET_PLAN_INFO:
                    return gson.fromJson(jsonObject.toString(), CloudServicePageageInfoJsonParse.class).getData();
                case MSG_GET_USER_PLAN_LIST:
                    return gson.fromJson(jsonObject.toString(), CloudStorageUserListJsonParse.class).getData();
                case MSG_GET_MALL_PLAN_LIST:
                    return gson.fromJson(jsonObject.toString(), CloudServiceMallListJsonParse.class);
                case MSG_SMS_NOTICE:
                    return jsonObject.optInt("exist", 0) == 1;
                default:
                    return null;
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call posts nothing, so cancelling the loading dialog shows no failure.
            if (!call.isCanceled()) {
                sendMsg(mWhat, -1, -1);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A failed HTTP status or a missing body leaves null, which makes the JSON parse below
            // throw into the catch and post arg2 -1.
            String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            LogUtil.i(TAG, "what = " + mWhat + ", responseData = " + responseData);
            if (call.isCanceled()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                int result = jsonObject.getInt("result");
                // A missing "result" or "error_code" field throws as well and ends in the same -1
                // failure.
                int errorCode = jsonObject.getInt("error_code");
                if (result == 0 && errorCode == 0) {
                    sendMsg(mWhat, 0, 0, parse(jsonObject));
                } else {
                    sendMsg(mWhat, -1, errorCode);
                }
            } catch (Exception e) {
                sendMsg(mWhat, -1, -1);
            }
        }
    }

    /**
     * Raising mTaskID stops the worker threads from posting after their logins return.
     * stopDownload ends any running download, and the static flag is reset for the next opening.
     */
    @Override
    protected void onDestroy() {
        mTaskID++;
        stopDownload();
        isFromUCloudManager = false;
        unregisterReceiver(mFinishReceiver);
        super.onDestroy();
    }
}
