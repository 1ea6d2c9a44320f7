/*
 * Shows the user's cloud storage plans: a header with storage usage and two tabs, one listing
 * plans and one managing devices, plus buttons that open a purchase page. The plan list is fetched
 * over HTTP, parsed with Gson into the shared GlobalDefines.sUCloudPlanInfoListJsonParse, and
 * reported back through sendMsg so that handleMessage updates the header and both fragments on the
 * UI thread. A purchase runs startGetH5PayLink (overseas builds first check Google Play billing),
 * then getH5PayLink, then handleMessage, which opens H5PayActivity with the returned link.
 * GlobalDefines.sIsNeedRefreshUCloudManagerData is a shared flag: onResume refetches while it is
 * true, and a successful refresh clears it.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudManagerBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.UCloudDevicemanagertFragment;
import com.ralnoto.bjaf.fragments.UCloudPackageListFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header and both tabs read the same shared parse result, so they all show one snapshot of the
 * plan data.
 */
public class UCloudManagerActivity extends BaseActivity<ActivityUcloudManagerBinding> {

    private static final String TAG = "UCloudManagerActivity";

    /**
     * Once initReceiver has run, any broadcast with this action closes the activity.
     */
    public static final String FINISH_UCLOUD_MANAGER_ACTIVITY = "FINISH_UCLOUD_MANAGER_ACTIVITY";

    /**
     * These are used as insertion indices into both tab lists, so they must stay 0 and 1 in this
     * order; List.add(index, ...) throws if the index exceeds the current size.
     */
    private static final int TAB_PACKAGE = 0;
    private static final int TAB_MANAGER = 1;

    private UCloudPackageListFragment mPackageListFragment = null;
    private UCloudDevicemanagertFragment mDevicemanagertFragment = null;

    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    public boolean isBindingService = false;

    private FinishReceiver mFinishReceiver = null;

    /**
     * The flag is cleared before initData so that the onResume that follows creation does not
     * start a second fetch.
     */
    @Override
    protected void doInOnCreateMethod(Bundle bundle, Intent intent) {
        LogUtil.i(TAG, "run: onViewCreate");
        GlobalDefines.sIsNeedRefreshUCloudManagerData = false;
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.ucloud_my_cloud_record_title));
        initTabLayout();
        initData();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_expland,
                R.id.tv_reopen
        };
    }

    @Override
    protected void onClicked(@NonNull View view) {
        // renew 1 asks for a new plan rather than a renewal (only 2 means renew), so plan_id 0 is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_expland:
            case R.id.tv_reopen:
                LogUtil.i(TAG, "run: onClicked");
                startGetH5PayLink(1, 0);
                break;
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: onResume -> GlobalDefines.sIsNeedRefreshUCloudManagerData = " + GlobalDefines.sIsNeedRefreshUCloudManagerData);
        // The flag stays true until a successful fetch reaches refreshData, so a failed refresh is
        // retried on the next resume.
        if (GlobalDefines.sIsNeedRefreshUCloudManagerData) {
            startGetUCloudPlanListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseReceiver();
    }

    /**
     * Both network flows show a loading dialog before their request, so every result message
     * dismisses it first.
     */
    @Override
    protected void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA:
                LogUtil.e(TAG, "run: MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA");
                // arg1 selects success or failure, and arg2 carries the server error_code, or -1
                // for transport, HTTP or parse failures.
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                            refreshData();
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleGetUCloudPlanDataFailure(msg.arg2);
                        break;
                }
                break;
            // 10115 is the pay-link result posted by getH5PayLink: arg1 10000 carries the link in
            // obj, and arg1 10001 carries the server error_code or -1 in arg2.
            case 10115:
                LogUtil.i("LoadingTAG", "run: UCloudManagerActivity -> dismissLoading 0");
                switch (msg.arg1) {
                    case 10000:
                        String link = (String) msg.obj;
                        if (!link.equals("")) {
                            H5PayActivity.actionStart(this, link, 1);
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        // Only 401 is routed to token handling; -1 and every other code show the
                        // generic network error.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * resultCode comes from arg2, so -1 and unknown server codes fall through to the
     * refresh-failure toast.
     */
    private void handleGetUCloudPlanDataFailure(int resultCode) {
        switch (resultCode) {
            case 401:
                handleToken401();
                break;
            // For 21011 the response was still stored globally, but the screen switches to the
            // empty layout instead of the usage header and tabs.
            case 21011:
                if (binding.llMainLayout.getVisibility() == View.VISIBLE) {
                    binding.llMainLayout.setVisibility(View.GONE);
                }
                if (binding.clEmptyLayout.getVisibility() == View.GONE) {
                    binding.clEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    public static void actionStart(@NonNull Context context) {
        Intent intent = new Intent(context, UCloudManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter receives the activity's own list instances, so the titles and fragments must be
     * added before setAdapter; setupWithViewPager then takes each tab label from getPageTitle.
     */
    private void initTabLayout() {
        mTabTitleList.add(TAB_PACKAGE, getResources().getString(R.string.str_plan_list_title));
        mTabTitleList.add(TAB_MANAGER, getResources().getString(R.string.ucloud_device_manager));

        // Fragments are created only when absent, so the fields and the pager list refer to the
        // same instances that refreshData later calls initData on.
        if (mPackageListFragment == null) {
            mPackageListFragment = UCloudPackageListFragment.newInstance();
        }

        if (mDevicemanagertFragment == null) {
            mDevicemanagertFragment = UCloudDevicemanagertFragment.newInstance();
        }

        mFragmentList.add(TAB_PACKAGE, mPackageListFragment);
        mFragmentList.add(TAB_MANAGER, mDevicemanagertFragment);

        binding.vpFragment.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList));
        binding.tlMyUcloud.setupWithViewPager(binding.vpFragment);
    }

    /**
     * Without cached data this restores the token and starts a fetch; with data it fills the
     * header. refreshData calls it again after a successful fetch, so it then takes the second
     * branch.
     */
    private void initData() {
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            LogUtil.e(TAG, "run: initData 没数据");
            // An empty in-memory token is reloaded from shared preferences, and the SDK is given
            // that token only when sAPPMode is 1, otherwise an empty string.
            if (GlobalDefines.sAccessToken.equals("")) {
                GlobalDefines.sAccessToken =
                        SPUtil.getAppSharePreferences(this).getString("login_user_accesstoken", GlobalDefines.sAccessToken);
                SDKHelper.initAppToken(GlobalDefines.sAPPMode, GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "");
            }
            startGetUCloudPlanListData();
        } else {
            if (binding.llMainLayout.getVisibility() == View.GONE) {
                binding.llMainLayout.setVisibility(View.VISIBLE);
            }
            if (binding.clEmptyLayout.getVisibility() == View.VISIBLE) {
                binding.clEmptyLayout.setVisibility(View.GONE);
            }
            // getPercent is treated as percent used: for 37 the bar shows 37 of 100 and the label
            // reads "63%"; at 99 or more the loop-video notice appears.
            binding.pbUcloudStorage.setMax(100);
            int percent_used = GlobalDefines.sUCloudPlanInfoListJsonParse.getPercent();
            int percent_free = 100 - percent_used;
            binding.pbUcloudStorage.setProgress(percent_used);
            if (percent_used >= 99) {
                binding.tvLoopVideo.setVisibility(View.VISIBLE);
            } else {
                binding.tvLoopVideo.setVisibility(View.GONE);
            }
            binding.tvPercent.setText(percent_free + "%");
            int total = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
            int used = GlobalDefines.sUCloudPlanInfoListJsonParse.getUse();
            // The counter is shown as used over total, for example 5 and 20 give "5/20".
            binding.tvCount.setText(used + "/" + total);
        }
    }

    /**
     * The OkHttp callbacks run off the UI thread, so every outcome is handed to handleMessage
     * through sendMsg rather than touching views here.
     */
    public void startGetUCloudPlanListData() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the dialog cancels the request, and every failure path checks
            // call.isCanceled() so that a cancelled fetch posts no failure message.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUCloudPlanInfoList();
                }
            });
            // The first argument is 0 and the language comes from GlobalDefines.getLanguageType.
            OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(this), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result_json = response.body() != null ? response.body().string() : null;
                        LogUtil.i(TAG, "getUserUCloudPlanList -> " + result_json);
                        if (result_json != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            UCloudPlanInfoListJsonParse plan_info_list_json_parse = null;
                            try {
                                plan_info_list_json_parse = gson.fromJson(result_json,
                                        UCloudPlanInfoListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "JsonSyntaxException: " + e.toString());
                                sendFailureMsg(-1);
                            }
                            if (plan_info_list_json_parse != null) {
                                int result = plan_info_list_json_parse.getResult();
                                int error_code = plan_info_list_json_parse.getError_code();
                                // Success requires both result and error_code to be 0; only then
                                // is the shared parse result replaced and the success message
                                // sent.
                                if (result == 0 && error_code == 0) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = plan_info_list_json_parse;
                                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA, Constants.MSG_CODE_COMMON_SUCCESSFUL, error_code);
                                } else {
                                    // 21011 still carries plan data worth keeping
                                    if (error_code == 21011) {
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = plan_info_list_json_parse;
                                    }
                                    sendFailureMsg(error_code);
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
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA, Constants.MSG_CODE_COMMON_FAILURE, error_code);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Clearing the flag here, and not when the fetch starts, keeps onResume retrying until data
     * has actually been applied to the header and both tabs.
     */
    private void refreshData() {
        LogUtil.i(TAG, "run: refreshData");
        initData();
        GlobalDefines.sIsNeedRefreshUCloudManagerData = false;
        if (mDevicemanagertFragment != null) {
            mDevicemanagertFragment.initData();
        }
        if (mPackageListFragment != null) {
            mPackageListFragment.initData();
        }
    }

    /**
     * @param renew 2 requests a renewal of the plan given by plan_id
     */
    public void startGetH5PayLink(final int renew, final int plan_id) {
        // H5PayInfo always requests type "new-disk"; renew true and a renewal id are set only when
        // renew is 2.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(renew == 2);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("new-disk");
            if (renew == 2) {
                h5PayInfo.setRenewID(plan_id);
            }
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            // Overseas, billing availability is checked under a loading dialog with no cancel
            // hook; the callback posts to the handler, sets iapVer 1 only when billing is
            // available, and then requests the link.
            if (GlobalConfiguration.isOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(final boolean available, final int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "UCloudManagerActivity onResultCallBack available = "
                                + available + ", responseCode = " + responseCode);
                        // The billing callback is not assumed to be on the UI thread, so
                        // dismissing the dialog and starting the next request are posted to the
                        // handler.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The response must contain result, error_code, link and google_link; a missing key or
     * malformed body throws JSONException and is reported as -1.
     */
    private void getH5PayLink(final H5PayInfo h5PayInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json_result = null;
                    if (response.body() != null) {
                        json_result = response.body().string();
                    }
                    LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + json_result);
                    if (json_result != null && !call.isCanceled()) {
                        JSONObject jsonAllObject;
                        try {
                            jsonAllObject = new JSONObject(json_result);
                            int result = jsonAllObject.getInt("result");
                            int error_code = jsonAllObject.getInt("error_code");
                            if (result == 0 && error_code == 0) {
                                String link = jsonAllObject.getString("link");
                                String googlePlayLink = jsonAllObject.getString("google_link");
                                // The Google Play link is saved to preferences before link is
                                // checked, so it is stored even when link is empty and the request
                                // is reported as a failure.
                                SPUtil.setGooglePlayPaymentLink(UCloudManagerActivity.this, googlePlayLink);
                                if (!link.equals("")) {
                                    sendMsg(10115, 10000, error_code, link);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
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

            // Despite the parameter name, callers pass the server error_code or -1, not an HTTP
            // status.
            private void sendFailureMsg(final int http_status_code) {
                sendMsg(10115, 10001, http_status_code);
            }
        });
    }

    /**
     * The receiver exists only after this public method runs; nothing in onCreate calls it.
     */
    public void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter(FINISH_UCLOUD_MANAGER_ACTIVITY);
        registerReceiver(mFinishReceiver, intentFilter);
    }

    private void releaseReceiver() {
        // The null check covers activities where initReceiver never ran, so onDestroy unregisters
        // only a receiver that was registered.
        if (mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    /**
     * Page count and order come straight from the shared lists, so a fragment's position equals
     * its TAB_ constant.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitleList) {
            super(fm);
            this.mFragmentList = fragmentList;
            this.mTabTitleList = tabTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }

    /**
     * The broadcast content is ignored; receiving the action alone is enough to finish.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
