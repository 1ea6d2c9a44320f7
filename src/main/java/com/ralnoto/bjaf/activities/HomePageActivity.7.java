package com.ralnoto.bjaf.activities;
import android.os.Bundle;
import android.text.TextUtils;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.GroupManager.GroupInfoManage;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();
    private DeviceListFragment mDeviceListFragment;

    private int mGetUserCloudServiceTypeThreadId;

    public void getGroupListFromServer() {
        OkHttpUtil.getDeviceGroupList(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseDatas = null;

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && !call.isCanceled()) {

                        LogUtil.i("HomePageActivity", "run: getGroupListFromServer -> onResponse -> responseDatas: " + responseDatas);
                        try {
                            final JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.optInt("result");
                            int errorCode = jsonObject.optInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    // the server list replaces the locally stored groups of this user
                                    GroupInfoManage.getInstance(HomePageActivity.this).deleteGroup(String.valueOf(GlobalDefines.sLoginUserId), true);

                                    for (int num = 0; num < jsonArray.length(); num++) {
                                        JSONObject jsonObjectItem = jsonArray.optJSONObject(num);
                                        DeviceGroupInfo deviceGroupInfo1 = new DeviceGroupInfo();
                                        deviceGroupInfo1.setGroupName(jsonObjectItem.optString("group_name"));
                                        // getInt throws when a field is missing or not a number.
                                        // The loop then stops, and only the groups inserted before
                                        // that item remain in the database.
                                        deviceGroupInfo1.setGroupId(jsonObjectItem.getInt("group_id"));
                                        deviceGroupInfo1.setUserId(jsonObjectItem.getInt("user_id"));
                                        deviceGroupInfo1.setIconType(jsonObjectItem.getInt("group_icon"));
                                        GroupInfoManage.getInstance(HomePageActivity.this).insertDate(deviceGroupInfo1);
                                    }
                                }
                                // The list is rebuilt from the database, not from the response, so
                                // the UI shows exactly what was stored.
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing())
                                                return;

                                            getGroupListFromDB();

                                            if (mDeviceListFragment != null) {
                                                LogUtil.i("HomePageActivity", "run: refreshGroupList homepage");
                                                mDeviceListFragment.refreshGroupList(mDeviceGroupList);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onResponse -> exception: " + e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the shared static list in place. The order is: "all devices" (id 0), then the share
     * group, then the groups stored for the current user. Callers holding the list returned by
     * getmDeviceGroupList() see the change, because it is the same object.
     */
    public void getGroupListFromDB() {
        if (mDeviceGroupList == null){
            mDeviceGroupList = new ArrayList<>();
        }
        mDeviceGroupList.clear();
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.setGroupName(getResources().getString(R.string.all_device));
        deviceGroupInfo.setGroupId(0);
        deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
        deviceGroupInfo.setSelect(false);
        mDeviceGroupList.add(deviceGroupInfo);
        // A user id of 0 means no login. Such a user gets no share group.
        if (GlobalDefines.sLoginUserId != 0) {
            deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setGroupName(getResources().getString(R.string.group_share_devide));
            deviceGroupInfo.setGroupId(DeviceGroupInfo.GROUP_ID_SHARE);
            deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
            deviceGroupInfo.setSelect(false);
            mDeviceGroupList.add(deviceGroupInfo);
        }

        ArrayList<DeviceGroupInfo> deviceGroupInfoList = GroupInfoManage.getInstance(this).queryDate(String.valueOf(GlobalDefines.sLoginUserId), true);
        // An empty or null query result leaves only the built-in groups.
        if (deviceGroupInfoList != null && deviceGroupInfoList.size() > 0) {
            mDeviceGroupList.addAll(deviceGroupInfoList);
        }
    }

    /**
     * The list is static, so it outlives this activity and is shared by every instance.
     */
    public static ArrayList<DeviceGroupInfo> getmDeviceGroupList() {
        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }
        return mDeviceGroupList;
    }

    private boolean isSwitchCloudService;

    public void getUserCloudServiceType(final int oldUserCloudServiceType) {
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
        // Each call takes a new ticket. Only the response holding the latest ticket may switch to
        // tab 1 on first load. A newer call, or stopChangeFragmentAfterGetUserCloudServiceType(),
        // makes older responses stale.
        final int tid = ++mGetUserCloudServiceTypeThreadId;
        // An old type of -1 marks the first load. Only then is a loading dialog shown, and only
        // then do the responses drive fragment changes.
        if (oldUserCloudServiceType == -1) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 01");
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
                    // Cancelling the dialog on first load moves to fragment -1 immediately. It
                    // then cancels the request, so its callbacks see isCanceled() and skip the
                    // JSON handling.
                    if (oldUserCloudServiceType == -1) {
                        LogUtil.i("LoadingTAG", "run: changerFragment 02");
                        changeFragment(-1);
                    }
                    OkHttpUtil.cancelGetUserCloudServiceType();
                }
            });
        }
        String language = getResources().getString(R.string.common_language_code);
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> language: " + language);
        // OkHttp runs these callbacks on a background thread. All UI work is posted to
        // mBaseActivityHandler and skipped once the activity is finishing.
        OkHttpUtil.getUserCloudServiceType(language, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> onFailure exception: " + e.toString()
                        + "\nisSwitchCloudService = " + isSwitchCloudService);
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing())
                                return;

                            // A network failure leaves the first-load screen only when
                            // isSwitchCloudService is also set. In that case, the feedback entry
                            // is hidden and the app falls back to fragment -1.
                            if (oldUserCloudServiceType == -1 && isSwitchCloudService) {
                                FeedbackButton.setIsShowFormService(false);
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 04");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "run: changerFragment 03");
                                changeFragment(-1);
                            }

                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseDatas = null;

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && !call.isCanceled()) {

                        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onResponse responseDatas: " + responseDatas);

                        try {

                            final JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.optInt("result");
                            int errorCode = jsonObject.optInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                int serviceType = jsonObject.optInt("service_type");
                                // apply() writes in the background. Readers in this process see
                                // the new values at once, but the file may not be written yet.
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit().putInt("KEY_GET_USER_CLOUD_SERVICE", serviceType).apply();
                                int getServiceTypeTime = jsonObject.optInt("life_type");
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit()
                                        .putInt("KEY_GET_USER_CLOUD_SERVICE_TIME", getServiceTypeTime).apply();
                                GlobalDefines.disk = jsonObject.optString("disk").trim();
                                GlobalDefines.disk_add = jsonObject.optString("disk_add").trim();
                                GlobalDefines.disk_renew = jsonObject.optString("disk_renew").trim();
                                GlobalDefines.service = jsonObject.optString("service").trim();
                                FeedbackButton.setIsShowFormService(jsonObject.optInt("opinion_switch") == 1);// 0关闭 1打开
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing())
                                                return;
                                            initUserService();
                                            if (oldUserCloudServiceType == -1) {
                                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 05");
                                                dismissLoadingDialog();
                                            }

                                            // A pending refresh is consumed only while tab 1 is
                                            // selected. On any other tab, the flag stays set and
                                            // no fragment change happens, so a later successful
                                            // response can still apply it.
                                            if (GlobalDefines.refreshCloudServiceType) {
                                                if (binding.bottomTabBar != null) {
                                                    int currentTabPos = binding.bottomTabBar.getSelectedTabPosition();
                                                    LogUtil.i("HomePageActivity", "currentTabPos = " + currentTabPos);
                                                    if (currentTabPos != 1) {
                                                        return;
                                                    }
                                                }
                                                GlobalDefines.refreshCloudServiceType = false;
                                                LogUtil.i("LoadingTAG", "run: changerFragment 05");
                                                changeFragment(1);
                                            } else {
                                                // Without a pending refresh, only the first load
                                                // (old type -1) moves to tab 1. Refresh calls just
                                                // update the stored service info.
                                                if (oldUserCloudServiceType == -1) {
                                                    LogUtil.d("HomePageActivity", "getUserCloudServiceType-getUserCloudServiceType-onResponse-run: tid=" + tid + ", " + mGetUserCloudServiceTypeThreadId);
                                                    // a newer request or stopChangeFragmentAfterGetUserCloudServiceType() supersedes this one
                                                    if (tid != mGetUserCloudServiceTypeThreadId) {
                                                        return;
                                                    }
                                                    LogUtil.i("LoadingTAG", "run: changerFragment 04");
                                                    changeFragment(1);
                                                }
                                            }
                                        }
                                    });
                                }
                                // This return is the only way to skip the fallback at the end of
                                // onResponse. Every other outcome falls through to it: an HTTP
                                // error, an empty body, a canceled call, a non-zero result, a 401
                                // or a JSON error.
                                return;
                            } else if (errorCode == 401) {
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleToken401();
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            // The fallback below dismisses the dialog a second time.
                            // dismissLoadingDialog() is therefore expected to tolerate being
                            // called when no dialog is showing.
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 06");
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                }

                // Fallback for every unhandled outcome. On first load (old type -1), it dismisses
                // the loading dialog and switches to fragment -1. On a refresh (any other old
                // type), it does nothing.
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (oldUserCloudServiceType == -1) {
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 07");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "run: changerFragment 06");
                                changeFragment(-1);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Bumps the ticket without sending a request, so a pending first-load response skips its
     * changeFragment(1). Its other work, such as saving the service info and dismissing the
     * dialog, still runs.
     */
    private void stopChangeFragmentAfterGetUserCloudServiceType() {
        mGetUserCloudServiceTypeThreadId += 1;
    }

    private ShareNewsResponse mShareNewsResponse;

    public ShareNewsResponse getShareNewsResponse() {
        return mShareNewsResponse;
    }

    public void startGetH5PayLink(String payType) {
        startGetH5PayLink(payType, 0, true);
    }

    /**
     * renewId of -1 marks a renewal, and only that value is passed to setRenewID. Any other value,
     * including the 0 used by the one-argument overload, is sent as a new purchase.
     */
    public void startGetH5PayLink(final String payType, final int renewId, final boolean isShowLoading) {
        // Without network access, only a toast is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType(payType);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            if (renewId == -1) {
                h5PayInfo.setRenew(true);
                h5PayInfo.setRenewID(renewId);
            }
            // Overseas builds first ask whether Google Play Billing is available. iapVer is 1 when
            // it is, otherwise 0. Domestic builds always send 0.
            if (GlobalConfiguration.isOversea) {
                if (isShowLoading) {
                    showLoadingDialog(false, "", null);
                }
                checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean isSupport, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "HomepageActivity onResultCallBack available = " + isSupport + ", responseCode = " + responseCode);
                        // The billing check may answer off the main thread, so the loading dialog
                        // and the next request are handled on the handler.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowLoading) {
                                    dismissLoadingDialog();
                                }
                                h5PayInfo.setIapVer(isSupport ? 1 : 0);
                                getH5PayLink(h5PayInfo, isShowLoading);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo, isShowLoading);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void getH5PayLink(final H5PayInfo h5PayInfo, boolean isShowLoading) {
        // With isShowLoading, the first dialog is dismissed before this one is shown, so at most
        // one loading dialog is up at a time.
        if (isShowLoading) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 02");
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
        }
        OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Canceled calls send no message. The user's cancel closes the dialog, and the UI
                // gets no result.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i("HomePageActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt and getString throw when a key is missing. That is reported
                            // as failure -1, the same as an empty link.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String payLink = jsonObject.getString("link");
                                if (!TextUtils.isEmpty(payLink)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("link", payLink);
                                    bundle.putString("type", h5PayInfo.getType());
                                    // Success is sent as message 10115 with code 10000. The third
                                    // value is 100 for a "new-disk" purchase and 200 for every
                                    // other type. The link and the type travel in the bundle.
                                    sendMsgWithBundle(10115, 10000,
                                            h5PayInfo.getType().equals("new-disk") ? 100 : 200, bundle);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                // A non-zero server error code is passed through as is. Local
                                // failures use -1.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    public boolean isOnRenewToken;

    /**
     * currentToken must not be null. It is the token that a failed request used.
     */
    public void startRenewUserToken(final String currentToken) {
        // At most one renewal runs at a time. A second call while one is pending is dropped, not
        // queued.
        if (isOnRenewToken) {
            LogUtil.i("REFRESH_TOKEN", "另一个接口在刷新token");
            return;
        }
        isOnRenewToken = true;
        // Renewal happens only if the failed request used the token that is still current. If
        // another renewal has already replaced the token, the caller just needs to retry.
        if (currentToken.equals(GlobalDefines.sAccessToken)) {
            if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
                LogUtil.i("REFRESH_TOKEN", "开始刷新token");
                OkHttpUtil.renewUserToken(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("REFRESH_TOKEN", "刷新token失败");
                        // isOnRenewToken is cleared on every path: failure, end of response
                        // handling and both early exits. Otherwise, every later renewal would be
                        // blocked.
                        isOnRenewToken = false;
                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> onResponse");
                        if (response.isSuccessful()) {
                            String responseDatas = null;
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                            if (responseDatas != null && !call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseDatas);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        String accessToken = jsonObject.getString("access_token");
                                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> accessToken received");
                                        // An empty token is ignored, so the old token and the
                                        // saved preference stay as they were.
                                        if (!accessToken.equals("")) {
                                            LogUtil.i("REFRESH_TOKEN", "刷新token成功");
                                            GlobalDefines.sAccessToken = accessToken;
                                            // The SDK gets the token only in app mode 1. Other
                                            // modes get an empty string.
                                            SDKHelper.initAppToken(GlobalDefines.sAPPMode, GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "");
                                            // 保存 token
                                            SPUtil.getAppSharePreferences(HomePageActivity.this).edit().putString("login_user_accesstoken", accessToken).commit();
                                        }
                                    } else if (errorCode == 21011) {
                                        if (mBaseActivityHandler != null) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Error 21011 means the token cannot be renewed. It
                                                    // is handled the same way as a 401 on the main
                                                    // thread.
                                                    handleToken401();
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // This runs after the saved token is written with commit(), so no new
                        // renewal starts before the token is on disk.
                        isOnRenewToken = false;
                    }
                });
            } else {
                isOnRenewToken = false;
            }
        } else {
            LogUtil.i("REFRESH_TOKEN", "不需要刷新token");
            isOnRenewToken = false;
        }
    }
}
