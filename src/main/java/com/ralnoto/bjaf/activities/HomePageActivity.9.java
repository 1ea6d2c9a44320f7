package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.DownloadInfo;
import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.entities.JsonData;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.sdk.manager.OrderRecordManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    /**
     * 是否显示标签栏的红点
     */
    private boolean isShowNewsRedPot;

    public static boolean sIsHaveAppUpdata = false;

    /**
     * APP版本升级下载信息
     */
    public static DownloadInfo sDownloadInfo = null;

    private ConnectivityManager connectivityManager;

    private boolean isNetworkChange;


    //1、检查APP更新
    private void checkAppUpdate() {
        final SharedPreferences sp = getSharedPreferences("v380.updata", 0);
        // This one editor is shared with the asynchronous callbacks below, so values put there are
        // committed together with "isNew" by the later apply calls.
        final SharedPreferences.Editor editor = sp.edit();
        // "isNew" is cleared before the request so that a stale true from an earlier run does not
        // survive while the check is still pending.
        editor.putBoolean("isNew", false);
        int appCount = sp.getInt("app_update_count", 0);
        // The counter is only seeded to 1 on first use; an existing count is never overwritten
        // here.
        if (appCount == 0) {//升级次数为0时保存为1
            editor.putInt("app_update_count", 1);
        }
        editor.apply();
        // curVersion is read before the request, so it reflects the version stored by the previous
        // check, with -1 when none was stored.
        float curVersion = sp.getFloat("version", -1);
        OkHttpUtil.checkAppUpdate(this, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 子线程
                LogUtil.i("xdt_test_20220530", "checkAppUpdate onFailure exception: " + e.toString());
                setNoUpdate();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body stream can be read only once, so the string is kept in
                        // responseData and both the JSON parse and the Gson parse below reuse it
                        // instead of reading the body again.
                        responseData = response.body().string();//IO流不能解析两次，这样会出错
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("HomePageActivity", "checkAppUpdate onResponse responseData: " + responseData);
                        // 解析JSONObject
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // 判断是否存在强制升级
                            if (!GlobalConfiguration.isCustomized) {
                                JSONObject forcedUpdateObject = jsonObject.optJSONObject("forced_update");
                                if (forcedUpdateObject != null) {
                                    String url = forcedUpdateObject.optString("soft_link");
                                    if (!TextUtils.isEmpty(url)) {
                                        // The callback runs on an OkHttp worker thread, so the
                                        // dialog must be posted to the UI thread, and isFinishing
                                        // is checked there, at the moment it actually runs.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) {
                                                    // 强制升级
                                                    showAppVersionUpgradeTips(url);
                                                }
                                            }
                                        });
                                        // Returning here skips the normal "result" handling, so a
                                        // forced upgrade leaves the stored update info and
                                        // sIsHaveAppUpdata unchanged, even though a regular update
                                        // may also be present.
                                        return;
                                    }
                                }
                            }
                            int result = jsonObject.optInt("result");
                            LogUtil.i("HomePageActivity", "checkAppUpdate onResponse result = " + result);
                            if (result == 0) {
                                Gson gson = new Gson();
                                JsonData jsonData = gson.fromJson(responseData, JsonData.class);
                                if (jsonData != null) {
                                    sDownloadInfo = jsonData.data;
                                    String appName = sDownloadInfo.getName();
                                    String appDownloadUrl = sDownloadInfo.getUrl();
                                    double curNetVersion = sDownloadInfo.getVersion();
                                    int size = sDownloadInfo.getSize();
                                    //描述信息
                                    String descriptionCn = sDownloadInfo.getDescription_cn();
                                    String descriptionEn = sDownloadInfo.getDescription_en();

                                    editor.putString("appName", appName);
                                    editor.putString("url", appDownloadUrl);
                                    // The server version is a double but is stored as a float, so
                                    // it may lose precision, for example 1.23456789 is read back
                                    // as about 1.2345679.
                                    editor.putFloat("version", (float) curNetVersion);
                                    editor.putInt("size", size);
                                    //中英文描述信息
                                    editor.putString("key_description_cn", descriptionCn);
                                    editor.putString("key_description_en", descriptionEn);

                                    editor.putBoolean("isNew", true);
                                    editor.apply();
                                    //有新版本更新
                                    sIsHaveAppUpdata = true;
                                    // The dialog appears only when both checks pass; the update
                                    // info is stored and the static flag is set either way, so it
                                    // can still be shown later.
                                    if (isShowAppUpdateDialog() && isCanAppUpdate()) {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showAppUpdateDialog();
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                setNoUpdate();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "checkAppUpdate onResponse exception: " + e.toString());
                            setNoUpdate();
                        }
                    } else {
                        setNoUpdate();
                    }
                } else {
                    setNoUpdate();
                }
            }

            // Every failure path (network error, non-2xx, empty body, cancelled call, bad JSON,
            // result other than 0) ends here, so "isNew" and sIsHaveAppUpdata always end up false
            // unless a valid update was parsed.
            private void setNoUpdate() {
                sIsHaveAppUpdata = false;
                editor.putBoolean("isNew", false);
                editor.apply();
            }
        });
    }

    //展示app版本升级提示
    private void showAppVersionUpgradeTips(final String url) {
        new CommonBottomDialog(activity())
                .setCancelText(getResources().getString(R.string.str_common_setting_exit))
                .setCanCancelOutsize(false)
                .setConfirmText(getResources().getString(R.string.upgrade_version))
                .setTitleText(getResources().getString(R.string.the_version_been_disabled))
                .setContentText(getResources().getString(R.string.system_security_upgrade_cur_version_disabled_please_install_new_version))
                .setContentTextGravity(Gravity.START)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (GlobalConfiguration.isOversea && Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                            intent.setData(Uri.parse(GlobalConfiguration.isV380Pro ? "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro" : "https://play.google.com/store/apps/details?id=com.ralnoto.v380"));
                            intent.setPackage("com.android.vending");
                            // If no activity can handle the store intent, it falls back to the
                            // server link and clears the package so that any browser may open it;
                            // without setPackage(null) the fallback would still be limited to the
                            // store app.
                            if (intent.resolveActivity(activity().getPackageManager()) == null) {
                                intent.setData(Uri.parse(url));
                                intent.setPackage(null);
                            }
                        } else {
                            intent.setData(Uri.parse(url));
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        // Cancelling the forced-upgrade dialog closes every activity. Together
                        // with setCanCancelOutsize(false), the user cannot keep using this
                        // version.
                        ActivityManager.getActivityManager().finishAllActivity();
                    }
                })
                .show();
    }

    public void showButtomTabBar() {
        if (binding.bottomTabBar != null) {
            binding.bottomTabBar.setVisibility(View.VISIBLE);
        }
        if (binding.viewLineButtomBar != null) {
            binding.viewLineButtomBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideButtomTabBar() {
        if (binding.bottomTabBar != null) {
            binding.bottomTabBar.setVisibility(View.GONE);
        }
        if (binding.viewLineButtomBar != null) {
            binding.viewLineButtomBar.setVisibility(View.GONE);
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The AP network binding is refreshed first, so the online reset and the list
                // refresh below see the current connection.
                bindAPNetwork(context, connectivityManager);
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment deviceListFragment = fragmentManager.findFragmentById(R.id.fl_container);
                // If the container does not hold the device list, other attached fragments are
                // searched. A DeviceListFragment found that way is used only while it is visible,
                // and the loop stops at the first one either way.
                if (!(deviceListFragment instanceof DeviceListFragment)) {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (Fragment fragment : fragments) {
                        LogUtil.d("HomePageActivity", "onReceive: fragment=" + fragment);
                        if (fragment instanceof DeviceListFragment) {
                            if (fragment.isVisible()) {
                                deviceListFragment = fragment;
                            }
                            break;
                        }
                    }
                }
                PingNetworkAvailable.getInstance().resetNetAvailable();
                // The first broadcast after registration only sets the flag. Devices are marked
                // offline and saved only on later broadcasts, so the initial sticky delivery does
                // not wipe their states.
                if (isNetworkChange) {
                    for (DeviceInfoWithAlarmMessage info : DeviceManager.getInstance().getDeviceList()) {
                        info.setnOnLineStat(0);
                        DatabaseManager.UpdateServerInfoState(info);
                    }
                }
                // Once set, isNetworkChange is never cleared again in this class.
                if (!isNetworkChange) {
                    isNetworkChange = true;
                }
                if (deviceListFragment != null && deviceListFragment instanceof DeviceListFragment) {
                    LogUtil.e("LOADTEST", "run:notifyDeviceListDataSetChanged 00");
                    // 刷新设备列表
                    ((DeviceListFragment) deviceListFragment).notifyDeviceListData(0, 0, null);
                    if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
                        if (GlobalDefines.sAPPMode == 1) {
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> NetworkChangeReceiver -> GlobalDefines.sIsSynchronizeDeviceFormLocalData =  " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            // Syncing from local data is skipped once it has already happened, so
                            // repeated network changes do not sync twice.
                            if (!GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                                // 从本地同步设备列表
                                ((DeviceListFragment) deviceListFragment).SynchronizeDeviceFormLocalData();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startCommitGoogleInAppPayLog() {
        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            if (OrderRecordManager.getInstance().getAllLocalOrderRecordInfo() != null) {
                if (OrderRecordManager.getInstance().getAllLocalOrderRecordInfo().size() > 0) {
                    // Only the first local record is sent per call. The cast assumes the list
                    // holds GoogleInAppPayRecordInfoLocal entries.
                    final GoogleInAppPayRecordInfoLocal info = (GoogleInAppPayRecordInfoLocal) OrderRecordManager.getInstance().getAllLocalOrderRecordInfo().get(0);
                    if (info != null) {
                        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog info: " + info);
                        OkHttpUtil.commitGoogleInAppPayLog(info, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog commitGoogleInAppPayLog onFailure exception: " + e.toString());
                                // A cancelled call, for example one stopped by
                                // stopCommitGoogleInAppPayLog, reports nothing, so no failure
                                // message follows a deliberate stop.
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String responseData = null;
                                    if (response.body() != null) {
                                        responseData = response.body().string();//IO流不能解析两次，这样会出错
                                    }
                                    // A null body or a cancelled call on a 2xx response sends no
                                    // message at all.
                                    if (responseData != null && !call.isCanceled()) {
                                        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog commitGoogleInAppPayLog onResponse responseData: " + responseData);
                                        // 解析JSONObject
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseData);
                                            // getInt throws if "result" is missing, which sends
                                            // the catch block's failure path with -1.
                                            int result = jsonObject.getInt("result");
                                            if (result == 200) {
                                                String orderNoOrContractCode = info.getOrderNoOrContractCode();
                                                // Success carries the order or contract code, so the
                                                // receiver of 10149 can tell which record was
                                                // confirmed. Failure sends 10001 together with the
                                                // server result, or -1 for local errors.
                                                sendMsg(10149, 10000, result, orderNoOrContractCode);
                                            } else {
                                                sendFailureMsg(result);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LogUtil.i("");
                                            if (!call.isCanceled()) {
                                                sendFailureMsg(-1);
                                            }
                                        }
                                    }
                                } else {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                }
                            }

                            private void sendFailureMsg(int result) {
                                sendMsg(10149, 10001, result);
                            }
                        });
                    } else {
                        LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog info = null!!");
                    }
                } else {
                    LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog 本地没有记录!!");
                }
            } else {
                LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog list = null!!");
            }
        }
    }

    private void stopCommitGoogleInAppPayLog() {
        OkHttpUtil.cancelcommitGoogleInAppPayLog();
    }

    public interface MoreMenuClickListener {
        void onClickAddDevice();

        void onClickSearchDevice();

        void onClickMsgCenter();
    }

    public void showMoreMenu(MoreMenuClickListener listener) {
        // Top padding equal to the status bar height keeps the full-screen menu overlay clear of
        // the status bar.
        binding.clMoreMenuLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.clMoreMenuLayout.setVisibility(View.VISIBLE);
        // The red dot in the menu is refreshed each time the menu opens, not kept in sync while it
        // stays open.
        binding.ivMenuMsgRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
        // With a null listener the menu is shown, but the click handlers keep whatever they had
        // before, so items may still call an earlier listener.
        if (listener != null) {
            binding.clMenuAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickAddDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickSearchDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickMsgCenter();
                    hideMoreMenu();
                }
            });
        }
    }

    private void hideMoreMenu() {
        binding.clMoreMenuLayout.setVisibility(View.GONE);
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // getIdentifier returns 0 if the system dimension is missing, and getDimensionPixelSize
        // would then throw.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void initIntegralGuide() {
        LogUtil.i("HomePageActivity", "initIntegralGuide");
        // The first guide takes priority. The profile-tab "new" tip shows only when the first
        // guide is done and the profile guide is still pending.
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(this)) {
            binding.llGuideLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            binding.clGuideLayout1.setVisibility(View.VISIBLE);
            // The entrance icon is an animated PNG asset, so an APNGDrawable is used instead of a
            // plain bitmap.
            AssetStreamLoader loader = new AssetStreamLoader(this, "signin_icon_entrance.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            binding.ivIntegral.setImageDrawable(drawable);
            binding.clGuideLayout2.setVisibility(View.GONE);
            binding.llGuideLayout.setVisibility(View.VISIBLE);
            binding.clGuideLayoutProfile.setVisibility(View.GONE);
        } else if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            showTabNewTips(true);
        }
    }

    private void initIntegralGuideProfile() {
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            binding.tvIntegral.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "PangMenZhengDao.ttf"));
            binding.clGuideLayoutProfile.setVisibility(View.VISIBLE);
            binding.llGuideLayout.setVisibility(View.GONE);
        }
    }

    private void closeIntegralGuide() {
        binding.llGuideLayout.setVisibility(View.GONE);
        SPUtil.closeIntegralGuide(this);
        // Closing the first guide passes straight on to the profile tip if that guide is still
        // pending.
        showTabNewTips(SPUtil.isNeedShowIntegralGuideProfile(this));
    }

    private void closeIntegralGuideProfile() {
        binding.clGuideLayoutProfile.setVisibility(View.GONE);
        // The tip is hidden before the flag is saved, so the tab updates even though the stored
        // state changes afterwards.
        showTabNewTips(false);
        SPUtil.closeIntegralGuideProfile(this);
    }

    private void showTabNewTips(boolean isShow) {
        LogUtil.i("HomePageActivity", "showTabNewTips isShow = " + isShow);
        TextView iv = null;
        // Tab index 2 is assumed to be the one holding the "new" tip and red dot. Each link in the
        // chain is null-checked, so a missing tab or custom view simply leaves the tip unchanged.
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(2) != null && binding.bottomTabBar.getTabAt(2).getCustomView() != null) {
            iv = binding.bottomTabBar.getTabAt(2).getCustomView().findViewById(R.id.tv_new);
        }
        if (iv != null) {
            iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshTabRedPot() {
        ImageView iv = null;
        // Same tab-2 lookup as showTabNewTips. Without a custom view, isShowNewsRedPot is not
        // applied.
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(2) != null && binding.bottomTabBar.getTabAt(2).getCustomView() != null) {
            iv = binding.bottomTabBar.getTabAt(2).getCustomView().findViewById(R.id.iv_red_pot);
        }
        if (iv != null) {
            LogUtil.i("HomePageActivity", "refreshTabRedPot isShowNewsRedPot = " + isShowNewsRedPot);
            iv.setVisibility(isShowNewsRedPot ? View.VISIBLE : View.GONE);
        }
    }
}
