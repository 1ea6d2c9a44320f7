/*
 * Drives the cloud storage tab of the home page. In account mode (sAPPMode 1) it shows a
 * language-specific image carousel, the user's own devices that carry a product id, a plan expiry
 * banner and a prompt to bind a bought service; in any other mode it shows the local layout. The
 * three OkHttpUtil requests (plan list, device list, plan by order id) only post messages tagged
 * 10200, 10400 and 10116, with arg1 10000 for success or 10001 for failure, and handleMessage does
 * the view work. Flags in GlobalDefines, the static sIsGetThePackage and a per-user preference
 * timestamp decide what onResume fetches.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageActivity;
import com.ralnoto.bjaf.activities.CloudStorageUserPlanActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LearnMoreActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.activities.UserAccountSettingActivity;
import com.ralnoto.bjaf.adapters.CloudStorageBoundDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentCloudStorageBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.ServiceDeviceInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.CloudStoragePlanJsonParse;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.json.UserDeivceListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScaleTransformer;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a HomePageActivity: onAttach casts the context, and nearly every method
 * calls into that activity for dialogs, toasts, token handling and the shared device store.
 */
public class CloudStorageFragment extends BaseFragment<FragmentCloudStorageBinding> {
    /**
     * Set in onAttach and null before it, so onResume, onClicked and the request methods depend on
     * attachment having already happened.
     */
    private HomePageActivity mHomePageActivity;
    private static final String TAG = "CloudStorageFragment";
    /**
     * Devices shown in the bound list, rebuilt in place by initOrRefreshDeviceDatas from
     * DeviceManager. It keeps only entries with a non-zero product id that are not shared, and
     * stays null until the store first holds devices.
     */
    private ArrayList<DeviceInfoWithAlarmMessage> mDeviceList = null;
    /**
     * Created on the first refresh that finds a matching device; later refreshes reuse it and only
     * call notifyDataSetChanged.
     */
    private CloudStorageBoundDeviceListAdapter mBoundDeviceAdapter = null;
    /**
     * Set true just before onResume starts a device list fetch. A failed result other than 401
     * with this set triggers one more fetch, and any result clears it, so there is at most one
     * retry.
     */
    private boolean refresh = false;
    /**
     * App preferences holding the per-user "<username>_cloudExpired" dismissal time. Loaded in
     * initViews in account mode, or on demand in startUpdateUesrDeviceList.
     */
    private SharedPreferences sp = null;
    /**
     * Whether the title bar and feedback button are shown; only the boolean constructor sets it,
     * and the no-argument one leaves it false.
     */
    private boolean mIsShowTitle = false;
    /**
     * Mirrors !hidden from onHiddenChanged; onResume returns at once while it is false, so a
     * hidden tab starts no requests on resume.
     */
    private boolean isVisiable = true;
    public CloudStorageFragment() {
    }
    public CloudStorageFragment(boolean isShowTitle) {
        mIsShowTitle = isShowTitle;
    }

    /**
     * Factory that hands the title flag straight to the boolean constructor.
     */
    public static CloudStorageFragment newInstance(boolean isShowTitle) {
        return new CloudStorageFragment(isShowTitle);
    }

    /**
     * View ids handled by onClicked; each of the eight has a case there, so a new clickable view
     * needs an entry in both places.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.ll_cloud_plan_list,
                R.id.ll_bind_device,
                R.id.ll_buy_cloud_plan,
                R.id.iv_cloud_storage_order,
                R.id.tv_cloud_immediately_open,
                R.id.btn_go_login,
                R.id.tv_know_more,
                R.id.iv_close_cloud_overdue_tips
        };
    }

    @Override
    protected void onClicked(View view) {
        // Returns early when CanClickUtil.isCanClick(500) refuses the click; 500 is the interval
        // given to that check.
        if (!CanClickUtil.isCanClick(500)) return;
        switch (view.getId()) {
            case R.id.btn_go_login:
                // Opens login and finishes the home activity, so the whole home page, this
                // fragment included, is torn down rather than kept behind the login screen.
                LoginActivity.actionStart(mHomePageActivity);
                mHomePageActivity.finish();
                break;
            case R.id.tv_know_more://Perform the "Know More" operation
                Intent intent = new Intent(mAttachActivity, LearnMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_cloud_storage_order:
                OrderManagementActivity.actionStart(mAttachActivity);
                break;
            case R.id.ll_cloud_plan_list:// View package details
                CloudStorageUserPlanActivity.actionStart(mHomePageActivity);
                break;
            case R.id.ll_bind_device: // Add binding device
                // Opens CloudStorageActivity with no device and mode value 1; the adapter clicks
                // use 0 and 2, and a successful order lookup uses 3.
                CloudStorageActivity.actionStart(mHomePageActivity, null, 1);
                break;
            case R.id.ll_buy_cloud_plan:
            case R.id.tv_cloud_immediately_open:
                //go to service
                mHomePageActivity.startGetH5PayLink("service");
                break;
            case R.id.iv_close_cloud_overdue_tips:
                if (binding.clCloudOverdueLayout.getVisibility()==View.VISIBLE){
                    binding.clCloudOverdueLayout.setVisibility(View.GONE);
                }
                // Stores the current time as the dismissal time under the per-user key. onResume
                // and handleGetCloudListSuccessful both compare against it and stay quiet for 12
                // hours (43,200,000 ms) after this tap.
                SPUtil.getAppSharePreferences(mHomePageActivity).edit().putLong(GlobalDefines.sUsername + "_cloudExpired", System.currentTimeMillis()).apply();
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // The title bar shows only when the fragment was built with the title flag; the feedback
        // button is only ever made visible here, never hidden.
        if (mIsShowTitle) {
            view.findViewById(R.id.rl_cloud_storage_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.feedback_button).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rl_cloud_storage_title).setVisibility(View.GONE);
        }
        //Judge login or no
        if (GlobalDefines.sAPPMode == 1) {
            // Account mode: the service text, preferences, logged-in layout and carousel are set
            // up, then the device list is read from the local store. Any other mode shows only the
            // local layout and starts no request.
            setHaveCent();//cloud message
            // Preferences are loaded before any plan request starts, since
            // handleGetCloudListSuccessful reads the dismissal time from sp.
            sp = SPUtil.getAppSharePreferences(mHomePageActivity);
            //login layout
            binding.svUserLoginLayout.setVisibility(View.VISIBLE);
            binding.clUserLoacalLayout.setVisibility(View.GONE);
            //carousel
            initViewPage();

            // The plan list is fetched here only when no listed device has a positive product id.
            // initOrRefreshDeviceDatas has already kept only non-shared devices with a non-zero
            // product id, so for example one device with product id 7 skips the fetch.
            boolean isBoundProduct = false;
            initOrRefreshDeviceDatas();
            if (mDeviceList != null && mDeviceList.size() > 0) {
                for (int i = 0; i < mDeviceList.size(); i++) {
                    if (mDeviceList.get(i).getProductID() > 0) {
                        isBoundProduct = true;
                        break;
                    }
                }
            }
            if (!isBoundProduct) {
                startGetUserCloudPlanList();

            }

        } else {
            //Local login mode is not displayed
            binding.svUserLoginLayout.setVisibility(View.GONE);
            binding.clUserLoacalLayout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: onResume -> isBindingService = " + mHomePageActivity.isBindingService + "\nsIsGetThePackage = " + sIsGetThePackage+"\nisVisiable = "+isVisiable);
        // A hidden tab does nothing on resume; onHiddenChanged does the refresh when the tab is
        // shown again.
        if (isVisiable == false) return;
        int tabIndex = mHomePageActivity.getmCurrentIndex();
        HomePageActivity homePageActivity = mHomePageActivity;
        // The resume work runs only when the home activity reports tab index 1 and no service
        // binding is in progress; any other tab only logs.
        if (tabIndex == 1) {
            if (!homePageActivity.isBindingService) {
                // A set sIsGetThePackage offers the bind prompt, but bingCloudStorageTips still
                // needs its own global flag and a non-empty order id.
                if (sIsGetThePackage) {
                    bingCloudStorageTips();
                }
                if (GlobalDefines.sAPPMode == 1) {
                    long lCloudExpiredTime = sp.getLong(GlobalDefines.sUsername + "_cloudExpired", 0L);
                    // Re-fetches the plan list once 12 hours have passed since the expiry banner
                    // was last closed. With no stored time the default 0 makes the gap always
                    // large enough, so a user who never closed it gets a fetch on every resume.
                    if (System.currentTimeMillis() - lCloudExpiredTime >= 1000L * 60 * 60 * 12) {
                        startGetUserCloudPlanList();
                    }
                }

                // One-shot request set elsewhere: the global flag is cleared before fetching so
                // later resumes do not repeat it. The second plan fetch cancels one started just
                // above, and refresh is set before the device fetch so a failure gets one retry in
                // handleMessage.
                if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService && isVisiable == true) {
                    GlobalDefines.sIsGetDeviceListFromService = false;
                    LogUtil.i(TAG, "run: onResume -> startUpdateUesrDeviceList");

                    this.startGetUserCloudPlanList();
                    refresh = true;
                    LogUtil.i(TAG, "run: CloudStorageFragment  -> 云存储首页更新设备列表");
                    startUpdateUesrDeviceList();
                }
                // When the global flag is set, the home activity re-reads the cloud service type
                // with the current sUserCloudServiceType; the flag is not cleared here.
                if (GlobalDefines.refreshCloudServiceType) {
                    LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 04");
                    mHomePageActivity.getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
                }

            }


        } else {
            LogUtil.e(TAG, "不在当前页面");
        }
    }

    /**
     * Fetches the user's cloud plans (first argument 0, system language). When result and
     * error_code are both 0 it posts 10200/10000 with the parsed CloudStorageUserListJsonParse;
     * other answers post 10001 with error_code or -1. An unsuccessful HTTP status posts nothing,
     * as does a cancelled call.
     */
    public void startGetUserCloudPlanList() {
        LogUtil.i(TAG, "run: startGetUserCloudPlanList");
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            // Cancels any request still pending first, so at most one plan call is outstanding;
            // the cancelled call's callback sees isCanceled and posts no message.
            stopGetUserCloudPlanList();
            OkHttpUtil.getUserCloudStoragePlanList(0, GlobalDefines.getSystemLanguage(mHomePageActivity), new Callback() {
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
                            // An OkHttp body can be read only once, so the text is kept in
                            // responseDatas for logging and parsing.
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getUserCloudStoragePlanList onResponse responseDatas: " + responseDatas);
                            Gson gson = new Gson();
                            try {
                                CloudStorageUserListJsonParse jsonParse = gson.fromJson(responseDatas, CloudStorageUserListJsonParse.class);
                                if (jsonParse != null) {
                                    int result = jsonParse.getResult();
                                    int errorCode = jsonParse.getError_code();
                                    // Success needs both fields at 0; for example result 0 with
                                    // error_code 401 goes to failure carrying 401, which
                                    // handleMessage turns into token handling.
                                    if (result == 0 && errorCode == 0) {
                                        sendMsg(10200, 10000, errorCode, jsonParse);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: startGetUserCloudPlanList -> onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Local helper so every failure path posts the same what and arg1 pair and only
                // the code differs.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10200, 10001, errorCode);
                }
            });
        }
    }

    /**
     * Cancels the pending cloud plan list request
     */
    public void stopGetUserCloudPlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    /**
     * Fetches the user's device list from the server
     */
    public void startUpdateUesrDeviceList() {
        // When canRequestDataFromNetwork refuses, nothing is requested and no message is posted.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 0 sIsFirstLoadTwoType = " + GlobalDefines.sIsFirstLoadTwoType + ", sIsNeedRefreshUCloudData = " + GlobalDefines.sIsNeedRefreshUCloudData);
            // The first call after sIsFirstLoadTwoType is set shows no loading dialog and clears
            // the flag; later calls show it unless sIsNeedRefreshUCloudData is set. Cancelling the
            // dialog cancels the request and offers the bind prompt.
            if (GlobalDefines.sIsFirstLoadTwoType) {
                GlobalDefines.sIsFirstLoadTwoType = false;
                LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 0 not show");
            } else if (!GlobalDefines.sIsNeedRefreshUCloudData) {
                mHomePageActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopUpdateUserDeviceList();
                        bingCloudStorageTips();
                    }
                });
            }
            // sp can still be null when this runs outside the account-mode path of initViews, so
            // it is loaded on demand.
            if (sp == null) {
                sp = SPUtil.getAppSharePreferences(mHomePageActivity);
            }
            sp.getBoolean("KEY_COMMIT_REGID", true);
            // Posts 10400 with the raw body in a Bundle under "msgData"; parsing waits until
            // handleUpdateDeviceListSuccessful. An unsuccessful status, a null body or a network
            // failure post 10001 with -1 unless the call was cancelled.
            OkHttpUtil.updateUserDeviceList(mHomePageActivity, GlobalDefines.sAccessToken, new Callback() {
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
                        LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> responseDatas != null && !call.isCanceled()");
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseDatas);
                            sendMsgWithBundle(10400, 10000, 0, bundle);
                        } else {
                            LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> else");
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10400, 10001, errorCode);
                }
            });
        }
    }

    /**
     * Used when the loading dialog is cancelled; the cancelled call then posts nothing, because
     * each callback checks isCanceled.
     */
    private void stopUpdateUserDeviceList() {
        OkHttpUtil.cancelUpdateUserDeviceList();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.e(TAG, "run: handleMessage ->" + " msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 10400:
                LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> dismissLoading 0");
                // The loading dialog is dismissed for every device list result, success or
                // failure, whether or not one was shown.
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        // Success clears the retry flag before parsing, so a later failure shows a
                        // toast instead of retrying.
                        if (refresh) {
                            refresh = false;
                        }
                        handleUpdateDeviceListSuccessful(msg.getData());
                        break;
                    case 10001:
                        // 401 goes to token handling without a retry. Other failures retry once
                        // when refresh is set, clearing it first: an onResume fetch that fails
                        // with -1 starts a second fetch, and if that one fails too the
                        // refresh-failure toast appears.
                        if (msg.arg2 == 401) {
                            mHomePageActivity.handleToken401();
                        } else {
                            if (refresh) {
                                LogUtil.i(TAG, "run: handleMessage -> 云存储首页更新设备列表失败，重新获取一次");
                                refresh = false;
                                startUpdateUesrDeviceList();
                            } else {
                                mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), 0);
                            }
                        }
                        break;
                }
                // The bind prompt is offered after every device list result, so a pending order id
                // is handled once the list has settled.
                bingCloudStorageTips();
                break;
            case 10200:
                // The not-activated notice is hidden before either outcome is handled; only the
                // 23001 failure shows it again.
                binding.llNoDredgeCloudTips.setVisibility(View.GONE);
                switch (msg.arg1) {
                    case 10000:
                        handleGetCloudListSuccessful(msg);
                        break;
                    case 10001:
                        handleGetCloudListDataFailure(msg.arg2);
                        break;
                }
                break;
            case 10116:
                LogUtil.e(TAG, "run: 云存储 -> dismiss 01");
                LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> dismissLoading 01");
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        LogUtil.i(TAG, "run: 跳转");
                        // Clearing the static flag makes the next order lookup use
                        // getServiceIDByOrderID instead of getPlanServiceID, and stops onResume
                        // and onHiddenChanged from offering the prompt on its account.
                        sIsGetThePackage = false;
                        CloudStorageActivity.actionStart(mHomePageActivity, 3, (CloudStoragePlanJsonParse) msg.obj);


                        break;
                    default:
                        // Failures branch on arg2: 401 hands over to token handling, 34002 shows
                        // the deduction-failed text, and any other code, -1 included, shows the
                        // network error.
                        switch (msg.arg2) {
                            case 401:
                                mHomePageActivity.handleToken401();
                                break;
                            case 34002:
                                mHomePageActivity.showToast(getResources().getString(R.string.plan_deduction_failed), 0);
                                break;
                            default:
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                                break;
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Gets the days left for each plan from its end_time via DatetimeUtils, sorts them ascending
     * and shows the expiry banner for the first value of 6, 2 or 0, unless it was closed within 12
     * hours. Plans ending in 10, 6 and 2 days give [2, 6, 10]; 2 matches first, so the banner
     * shows the prompt with 3. A null parse or null data changes nothing.
     */
    private void handleGetCloudListSuccessful(Message msg) {

        List<Integer> list = new ArrayList<>();

        CloudStorageUserListJsonParse jsonParse = (CloudStorageUserListJsonParse) msg.obj;

        if (jsonParse != null && jsonParse.getData() != null) {
            for (CloudStorageUserListJsonParse.DataBean dataBean : jsonParse.getData()) {
                int interval = DatetimeUtils.getIntervalDay(System.currentTimeMillis(), DatetimeUtils.changeServerDate_2(dataBean.getEnd_time()));
                list.add(interval);
            }
            LogUtil.i(TAG, "run: 排序前的list: " + list);
            Collections.sort(list);
            LogUtil.i(TAG, "run: 排序后的list: " + list);
            boolean isPopCloudOverdueTips = false;
            int isPopCloudTipsDay = 0;
            for (int i = 0; i < list.size(); i++) {
                // Only these three day counts trigger the banner. The 12-hour check does not
                // depend on i, so either the first match in sorted order wins or, after a recent
                // close, none does.
                if (list.get(i)<=6&&(list.get(i) == 6||list.get(i) == 2||list.get(i)==0)) {
                    //Time the prompt was last closed
                    long lCloudExpiredTime = sp.getLong(GlobalDefines.sUsername + "_cloudExpired", 0L);
                    //current time - 12 hours > = last shutdown time
                    if (System.currentTimeMillis() - lCloudExpiredTime >= 1000L * 60 * 60 * 12) {
                        //Pop -up prompt box
                        isPopCloudOverdueTips = true;
                        isPopCloudTipsDay = list.get(i);
                        break;
                    }
                }
            }
            if (isPopCloudOverdueTips) {
                //Expiry reminder
                binding.clCloudOverdueLayout.setVisibility(View.VISIBLE);
                binding.llNoDredgeCloudTips.setVisibility(View.GONE);
                // Day 0 is shown as 1 and other days as day plus one, so 2 shows 3 and 6 shows 7.
                if (isPopCloudTipsDay == 0) {
                    binding.tvCloudOverdueTips.setText(mHomePageActivity.getResources().getString(R.string.str_cloud_expired_prompt, 1));
                } else {
                    binding.tvCloudOverdueTips.setText(mHomePageActivity.getResources().getString(R.string.str_cloud_expired_prompt, isPopCloudTipsDay + 1));
                }
            } else {
                // With no match, or a close within 12 hours, the banner is hidden, which also
                // clears a banner left from an earlier result.
                binding.clCloudOverdueLayout.setVisibility(View.GONE);
            }
        } else {
            LogUtil.i(TAG, "run: handleMessage -> default -> jsonParse == null -> return");
        }
    }


    /**
     * handle a failed cloud plan list request
     *
     * @param arg2 error code
     */
    private void handleGetCloudListDataFailure(int arg2) {
        // 23001 shows the not-activated notice and hides the expiry banner; other codes leave the
        // notice hidden, as handleMessage set it.
        switch (arg2) {
            case 401:
                mHomePageActivity.handleToken401();
                break;
            case 23001://Cloud storage not activated
                binding.llNoDredgeCloudTips.setVisibility(View.VISIBLE);
                binding.clCloudOverdueLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the stored body as UserDeivceListJsonParse; a null result or a syntax error returns
     * silently. Result 0 with error 0 hands owned and shared devices to the home activity with
     * false; 10005 hands over only shared devices with false; 10007 only shared devices with true
     * and no local reload. Any other result goes to handleUpdateListFailure.
     */
    private void handleUpdateDeviceListSuccessful(Bundle bundle) {
        if (bundle != null) {
            String userDeviceListJson = bundle.getString("msgData");
            Gson gson = new Gson();
            UserDeivceListJsonParse jsonParse = null;
            try {
                jsonParse = gson.fromJson(userDeviceListJson, UserDeivceListJsonParse.class);
                if (jsonParse == null) {
                    return;
                }
            } catch (JsonSyntaxException e) {
                return;
            }

            boolean renewToken = jsonParse.isRenew_token();
            boolean setUsername = jsonParse.isSet_username();
            LogUtil.i(TAG, "run: CloudStorageFragment -> device/list -> setUsername = " + setUsername + ", renewToken = " + renewToken);
            // These two flags act whatever the result code, so a failing response can still start
            // token renewal or open the account settings screen.
            if (renewToken) {
                mHomePageActivity.startRenewUserToken(GlobalDefines.sAccessToken);
            }
            if (setUsername) {
                UserAccountSettingActivity.actionStart(mHomePageActivity, false);
            }

            int result = jsonParse.getResult();
            int errorCode = jsonParse.getError_code();
            if (result == 0) {
                if (errorCode == 0) {
                    // A successful device list stores false under KEY_COMMIT_REGID.
                    SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("KEY_COMMIT_REGID", false).apply();
                    List<ServiceDeviceInfo> list = new ArrayList<>();
                    List<UserDeivceListJsonParse.DataBean> dataBeans = jsonParse.getData();
                    if (dataBeans != null) {
                        // ids collects each owned device id for the log entry sent after the loop,
                        // with type 4 and the result code.
                        List<Integer> ids = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            ids.add(dataBeans.get(i).getDevice_id());
                            ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                            serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                            serviceDeviceInfo.setDid(dataBeans.get(i).getDevice_id());
                            serviceDeviceInfo.setAccount(dataBeans.get(i).getDevice_account());
                            serviceDeviceInfo.setServiceId(dataBeans.get(i).getService_id());
                            serviceDeviceInfo.setGroupId(dataBeans.get(i).getGroup_id());
                            serviceDeviceInfo.setModelId(dataBeans.get(i).getDevice_model());
                            serviceDeviceInfo.setTlv(dataBeans.get(i).getTlv_type());
                            serviceDeviceInfo.setPlatformType(dataBeans.get(i).getType());
                            serviceDeviceInfo.setModel(dataBeans.get(i).getModel());
                            serviceDeviceInfo.setpKey(dataBeans.get(i).getPublic_key());
                            serviceDeviceInfo.setPermission(dataBeans.get(i).getPermission());
                            serviceDeviceInfo.setNickname(dataBeans.get(i).getNickname());
                            String password = "";
                            // Below DEVICE_PLATFORM_TYPE_NEW, version 2 passwords are decoded with
                            // Aes.decode2 using the entry's rand_key with a constant appended.
                            // Other versions are Base64-decoded (NO_WRAP) into a String in the
                            // platform default charset, and a null stored password stays empty.
                            // Newer platform types get a blank account and an empty password.
                            if (dataBeans.get(i).getType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                if (dataBeans.get(i).getVer() == 2) {
                                    password = Aes.decode2(dataBeans.get(i).getDevice_password(), dataBeans.get(i).getRand_key() + "KEY_SUFFIX_PLACEHOLDER");
                                } else {
                                    if (dataBeans.get(i).getDevice_password() != null) {
                                        byte[] passwordBytes = Base64.decode(dataBeans.get(i).getDevice_password().getBytes(), Base64.NO_WRAP);
                                        password = new String(passwordBytes);
                                    }
                                }
                            } else {
                                serviceDeviceInfo.setAccount("");
                            }
                            serviceDeviceInfo.setPwd(password);
                            list.add(serviceDeviceInfo);
                        }
                        //Submit the device list log, type 4
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(4, ids, jsonParse.getResult()));
                    }
                    // Shared devices go through DeviceManager.parseShareDevice, and entries it
                    // returns null for are dropped. Kept ones are saved as SERVER_SAVE_TYPE_SHARE,
                    // with share id and sharing user.
                    if (jsonParse.getData_share() != null) {
                        for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                            DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                            if (deviceInfo != null) {
                                ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                                serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                serviceDeviceInfo.setDid(deviceInfo.getnDevID());
                                serviceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                                serviceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                                serviceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                                serviceDeviceInfo.setNickname(deviceInfo.getStrName());
                                serviceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                                serviceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                                serviceDeviceInfo.setpKey(deviceInfo.getpKey());
                                serviceDeviceInfo.setPermission(deviceInfo.getPermission());
                                serviceDeviceInfo.setModel(deviceInfo.getModel());
                                serviceDeviceInfo.setShareId(deviceInfo.getShareId());
                                serviceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                                list.add(serviceDeviceInfo);
                            }
                        }
                    }
                    // The home activity takes the combined list; sUpdateImmediately is then set
                    // and the local store re-read so the bound list matches it.
                    mHomePageActivity.refreshUserDeviceFormService(false, list);
                    LogUtil.i("PushTest", "run: handleMessage -> 服务器拉数据后handle -> updateListDataAndUI");
                    GlobalDefines.sUpdateImmediately = true;
                    initOrRefreshDeviceDatas();
                } else if (errorCode == 401) {
                    mHomePageActivity.handleToken401();
                } else {
                    mHomePageActivity.showToast(getString(R.string.str_get_device_list_error), 0);
                }
            } else if (result == 10005) {
                List<ServiceDeviceInfo> list = new ArrayList<>();
                if (jsonParse.getData_share() != null) {
                    for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                        if (deviceInfo != null) {
                            ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                            serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                            serviceDeviceInfo.setDid(deviceInfo.getnDevID());
                            serviceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                            serviceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                            serviceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                            serviceDeviceInfo.setNickname(deviceInfo.getStrName());
                            serviceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                            serviceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                            serviceDeviceInfo.setpKey(deviceInfo.getpKey());
                            serviceDeviceInfo.setPermission(deviceInfo.getPermission());
                            serviceDeviceInfo.setModel(deviceInfo.getModel());
                            serviceDeviceInfo.setShareId(deviceInfo.getShareId());
                            serviceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                            list.add(serviceDeviceInfo);
                        }
                    }
                }
                mHomePageActivity.refreshUserDeviceFormService(false, list);
                initOrRefreshDeviceDatas();
            } else if (result == 10007) {
                List<ServiceDeviceInfo> list = new ArrayList<>();
                if (jsonParse.getData_share() != null) {
                    for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                        if (deviceInfo != null) {
                            ServiceDeviceInfo serviceDeviceInfo = new ServiceDeviceInfo();
                            serviceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                            serviceDeviceInfo.setDid(deviceInfo.getnDevID());
                            serviceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                            serviceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                            serviceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                            serviceDeviceInfo.setNickname(deviceInfo.getStrName());
                            serviceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                            serviceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                            serviceDeviceInfo.setpKey(deviceInfo.getpKey());
                            serviceDeviceInfo.setPermission(deviceInfo.getPermission());
                            serviceDeviceInfo.setModel(deviceInfo.getModel());
                            serviceDeviceInfo.setShareId(deviceInfo.getShareId());
                            serviceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                            list.add(serviceDeviceInfo);
                        }
                    }
                }
                mHomePageActivity.refreshUserDeviceFormService(true, list);
            } else {
                // Any other result code falls back on error_code for the user-facing outcome.
                handleUpdateListFailure(errorCode);
            }
        }
    }

    /**
     * 401 means token handling, 10007 is silent and any other code shows the device list error
     * toast.
     */
    private void handleUpdateListFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                mHomePageActivity.handleToken401();
                break;
            case 10007:
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_get_device_list_error), 0);
                break;
        }
    }

    /**
     * Reloads DeviceManager from the database and rebuilds the bound list from it, with no network
     * call. An empty store, or one with no non-shared device that has a product id, shows the
     * empty notice with a title count of 0. Otherwise the title shows the count, so three matching
     * devices out of five give 3.
     */
    private void initOrRefreshDeviceDatas() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            if (binding.tvBoundCloudPlanDeviceTitle != null)
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format(mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list), 0));
            if (binding.rvBoundCloudPlanDevice != null)
                binding.rvBoundCloudPlanDevice.setVisibility(View.GONE);
            if (binding.llNoBindCloud != null) {
                binding.llNoBindCloud.setVisibility(View.VISIBLE);
            }
        } else {
            List<DeviceInfoWithAlarmMessage> list = DeviceManager.getInstance().getDeviceList();
            if (mDeviceList == null) {
                mDeviceList = new ArrayList<>();
            } else {
                // The list is cleared and refilled in place, so the object handed to the adapter
                // at creation is the one that changes before notifyDataSetChanged.
                mDeviceList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getProductID() != 0 && list.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    mDeviceList.add(list.get(i));
                }
            }
            LogUtil.i(TAG, "run: initOrRefreshDeviceDatas -> mDeviceList = " + mDeviceList);
            if (mDeviceList.size() > 0) {
                binding.rvBoundCloudPlanDevice.setVisibility(View.VISIBLE);
                binding.llNoBindCloud.setVisibility(View.GONE);
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format(mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list), mDeviceList.size()));
                if (mBoundDeviceAdapter == null) {
                    binding.rvBoundCloudPlanDevice.setLayoutManager(new LinearLayoutManager(mHomePageActivity, LinearLayoutManager.VERTICAL, false));
                    // Setting clicks open CloudStorageActivity with mode value 0 and item clicks
                    // with mode value 2, each with the tapped device.
                    mBoundDeviceAdapter = new CloudStorageBoundDeviceListAdapter(mDeviceList, new CloudStorageBoundDeviceListAdapter.OnClickListener() {
                        @Override
                        public void onSettingClick(DeviceInfo deviceInfo) {
                            CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 0);
                        }

                        @Override
                        public void onItemClick(DeviceInfo deviceInfo) {
                            CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 2);
                        }
                    }, mHomePageActivity);
                    binding.rvBoundCloudPlanDevice.setAdapter(mBoundDeviceAdapter);
                } else {
                    LogUtil.i(TAG, "run: initOrRefreshDeviceDatas -> notifyDataSetChanged");
                    mBoundDeviceAdapter.notifyDataSetChanged();
                }
            } else {
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format(mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list), 0));
                binding.rvBoundCloudPlanDevice.setVisibility(View.GONE);
                binding.llNoBindCloud.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Visibility is recorded before the resume check so onResume sees it later; the rest runs
        // only while resumed. When shown, the tab may offer the bind prompt and always re-reads
        // the local device list.
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        isVisiable = !hidden;
        if (!isResumed()) return;
        if (!hidden) {
            if (mHomePageActivity != null && !mHomePageActivity.isBindingService) {
                if (sIsGetThePackage) {
                    LogUtil.i(TAG, "run: onHiddenChanged -> bingCloudStorageTips");
                    bingCloudStorageTips();
                }
            }
            initOrRefreshDeviceDatas();
        }
    }

    /**
     * Shows the bind dialog at most once per setting of sShowBindCloudStorageServiceTips, and only
     * with a non-empty order id, because the flag is cleared before showing. Confirm looks up the
     * plan for the order and then clears the id; cancel only clears it, so either answer uses up
     * the order.
     */
    private void bingCloudStorageTips() {
        if (GlobalDefines.sShowBindCloudStorageServiceTips && !GlobalDefines.sCloudStorageOrderID.equals("")) {
            GlobalDefines.sShowBindCloudStorageServiceTips = false;
            mHomePageActivity.showConfirmAndCancelDialog(false, true, true, "",
                    getResources().getString(R.string.bind_cloud_storage_service_tips), false, getResources().getString(R.string.str_ucloud_bind_device_dialog_btn),
                    getResources().getString(R.string.bind_later), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The id is passed before the global is cleared, so the lookup
                            // receives the real order.
                            getCloudStoragePlanByOrderID(GlobalDefines.sCloudStorageOrderID);
                            GlobalDefines.sCloudStorageOrderID = "";
                        }

                        @Override
                        public void onCancelClick() {
                            GlobalDefines.sCloudStorageOrderID = "";
                        }
                    });
        }
    }


    /**
     * Shows GlobalDefines.service as text when it is non-null and non-empty and hides the view
     * otherwise; does nothing while the binding is null.
     */
    public void setHaveCent() {
        if (binding != null && binding.tvHaveCent != null) {
            if (GlobalDefines.service == null || GlobalDefines.service.equals(""))
                binding.tvHaveCent.setVisibility(View.GONE);
            else {
                binding.tvHaveCent.setText(GlobalDefines.service);
                binding.tvHaveCent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so every instance shares it and it outlives the fragment. While true, onResume and
     * onHiddenChanged offer the bind prompt, the order lookup calls getPlanServiceID and its
     * response needs no "type"; a successful 10116 resets it to false.
     */
    public static boolean sIsGetThePackage;


    /**
     * Shows a loading dialog whose cancel aborts the lookup, then picks the endpoint by
     * sIsGetThePackage; both report through getCallback. Without network it only shows the network
     * error toast.
     */
    private void getCloudStoragePlanByOrderID(final String orderID) {
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            LogUtil.e(TAG, "run: 云存储 getCloudStoragePlanByOrderID -> showLoading");
            LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 01");
            mHomePageActivity.showLoadingDialog(false, mHomePageActivity.getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetServiceIDByOrderID();
                }
            });
            LogUtil.i("xdt_test_20201204", "sIsGetThePackage = " + sIsGetThePackage);
            if (sIsGetThePackage) {
                OkHttpUtil.getPlanServiceID(orderID, OkHttpUtil.getLanguage(mHomePageActivity), getCallback());
            } else {
                OkHttpUtil.getServiceIDByOrderID(OkHttpUtil.getLanguage(mHomePageActivity), orderID, getCallback());
            }
        } else {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes HomePageActivity a precondition: attaching to any other activity throws
        // ClassCastException here.
        mHomePageActivity = (HomePageActivity) context;
    }

    /**
     * Builds a new callback for each lookup. The response needs integer result and error_code and,
     * when sIsGetThePackage is false, a type of "service"; its data field is then parsed with Gson
     * and posted as 10116/10000. A missing field raises JSONException and posts -1; a non-zero
     * code posts that code.
     */
    public Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.i(TAG, "run:failure");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String dataResponse = null;
                    if (response.body() != null) {
                        dataResponse = response.body().string();
                    }
                    if (dataResponse != null && !call.isCanceled()) {
                        LogUtil.i("xdt_test_20201204", "responseData = "+dataResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(dataResponse);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("xdt_test_20201204", "result = " + result + ",errorCode = " + errorCode);

                            String type = "";
                            // The flag is read when the response arrives, not when the request was
                            // sent.
                            if (!sIsGetThePackage) {
                                type = jsonObject.getString("type");
                            }

                            LogUtil.i("xdt_test_20201204", "type = " + type);
                            if (result == 0 && errorCode == 0 && (sIsGetThePackage || type.equals("service"))) {
                                LogUtil.i(TAG, "run: 满足跳转");
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                CloudStoragePlanJsonParse jsonParse = gson.fromJson(data, CloudStoragePlanJsonParse.class);
                                sendMsg(10116, 10000, errorCode,jsonParse);
                            } else {
                                sendFailureMsg(errorCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                            LogUtil.i("xdt_test_20201204", "异常了");
                        }

                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10116, 10001, errorCode);
            }
        };
    }

    private void initViewPage() {
        // ScaleTransformer animates page changes, three pages are kept alive on each side of the
        // current one, and pages sit 5 pixels apart.
        binding.viewpagerLayout.setPageTransformer(false, new ScaleTransformer());
        binding.viewpagerLayout.setOffscreenPageLimit(3);
        binding.viewpagerLayout.setPageMargin(5);

        final LinkedList<ImageView> imageList = new LinkedList<ImageView>();

        // The Chinese images are only initial values, since every branch below sets all three; the
        // title starts as the English one, which the default branch keeps.
        int[] drawableId = {R.drawable.cloudstorage_img_scro1_ch,
                R.drawable.cloudstorage_img_scro2_ch,
                R.drawable.cloudstorage_img_scro3_ch};
        int titleDrawableId = R.drawable.cloudstorage_img_scrotitle_en;

        // Pick the carousel images and title for the app language
        switch (mHomePageActivity.getResources().getString(R.string.str_language_type)) {
            // The key is the str_language_type string resource, so the set follows the resources
            // the app resolves; any key not listed uses the English images.
            case "cn":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_ch;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_ch;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_ch;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_ch;
                break;
            case "de":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_de;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_de;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_de;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_de;
                break;
            case "fa":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_fa;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_fa;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_fa;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_fa;
                break;
            case "jp":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_jp;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_jp;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_jp;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_jp;
                break;
            case "ko":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_ko;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_ko;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_ko;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_ko;
                break;
            case "pt":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_pt;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_pt;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_pt;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_pt;
                break;
            case "ru":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_ru;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_ru;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_ru;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_ru;
                break;
            case "th":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_th;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_th;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_th;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_th;
                break;
            case "vi":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_vi;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_vi;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_vi;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_vi;
                break;
            case "ara":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_ara;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_ara;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_ara;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_ara;
                break;
            case "cht":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_cht;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_cht;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_cht;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_cht;
                break;
            case "spa":
                drawableId[0] = R.drawable.cloudstorage_img_scro1_es;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_es;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_es;
                titleDrawableId = R.drawable.cloudstorage_img_scrotitle_es;
                break;
            default://English, also the fallback
                drawableId[0] = R.drawable.cloudstorage_img_scro1_en;
                drawableId[1] = R.drawable.cloudstorage_img_scro2_en;
                drawableId[2] = R.drawable.cloudstorage_img_scro3_en;
                break;
        }

        binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(titleDrawableId));
        for (int i = 0; i < 6; i++) {// six pages, the three images twice
            ImageView localImageView = new ImageView(mHomePageActivity);
            // i % 3 runs 0, 1, 2, 0, 1, 2, so pages 3 to 5 reuse the first three drawables.
            localImageView.setBackground(mHomePageActivity.getResources().getDrawable(drawableId[i % 3]));
            imageList.add(localImageView);
        }
        // Reports six pages. instantiateItem builds a new ImageView on each call, copying the
        // background drawable of the matching list entry, so the views in imageList never go into
        // the pager themselves; destroyItem removes the created view and isViewFromObject compares
        // by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList == null ? 0 : imageList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (imageList != null && binding.viewpagerLayout != null) {
                    ImageView localImageView = new ImageView(mHomePageActivity);
                    localImageView.setBackground(imageList.get(position).getBackground());
                    container.addView(localImageView);
                    return localImageView;
                }
                return 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (imageList != null && binding.viewpagerLayout != null) {
                    container.removeView((ImageView) object);
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        binding.viewpagerLayout.setAdapter(adapter);
        binding.viewpagerLayout.setCurrentItem(30000000);
        binding.viewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    binding.viewpagerLayout.setCurrentItem(29999999);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

}
