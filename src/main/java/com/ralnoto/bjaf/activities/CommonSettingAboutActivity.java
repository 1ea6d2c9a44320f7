/*
 * Shows the app's About screen: name and version, text summaries of the developer flags set in
 * GlobalConfiguration, a QR code image, and a batch-delete entry that stays hidden until the logo
 * is tapped enough times. On creation it either reuses update info already cached in
 * HomePageActivity's static fields or asks the server through OkHttpUtil. A successful check
 * writes the download details into the update preferences file. Either outcome is posted as
 * message 10163, and handleMessage turns it into a dialog or a status line. Confirming the dialog
 * opens the stored store link for overseas builds, or else starts DownloadIntentService once
 * storage permission is held.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonSettingAboutBinding;
import com.ralnoto.bjaf.entities.DownloadInfo;
import com.ralnoto.bjaf.entities.JsonData;
import com.ralnoto.bjaf.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.updata.DownloadIntentService;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonSettingAboutActivity extends BaseActivity<ActivityCommonSettingAboutBinding> {

    /**
     * Written to the update preferences as "isNew" after a successful check; nothing shown in this
     * class sets it to true.
     */
    private boolean isNew =false;
    /**
     * Consecutive quick logo taps; reaching exactly 10 unlocks the batch delete entry.
     */
    private int clickLogoCount = 0;
    /**
     * Loaded from app preferences in initViews, so the entry stays visible on later visits once it
     * has been unlocked.
     */
    boolean isShowBatchDelete = false;
    /**
     * Dismissed at the start of every handleMessage call if it is non-null.
     */
    private ProgressDialog progressDialog;
    /**
     * True only between onResume and onPause, so the "no update" toast appears only while the
     * screen is visible.
     */
    private boolean  isFront =false;

    /**
     * Starts the activity with a plain explicit intent and no extra flags.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingAboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * All screen setup, including the automatic update check, happens in initViews.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initViews();
    }

    /**
     * Lists the view ids whose clicks this activity handles; each id has a matching case in
     * onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.rl_common_setting_about_update,R.id.btn_left_common_top_bar,R.id.iv_logo,R.id.cl_common_setting_batch_delete_device};
    }

    @Override
    protected void onClicked(View widget) {
        switch (widget.getId()){
            case R.id.rl_common_setting_about_update:
                    // A manual tap reruns the check; checkAppUpdate cancels any request still in
                    // flight first.
                    checkAppUpdate();
                break;
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.iv_logo:
                    // ten quick taps on the logo unlock the batch delete entry
                    if (CanClickUtil.isCanClick(2000)){
                        clickLogoCount =1;
                    }else{
                        clickLogoCount ++;
                        // The test is for equality, so taps 11, 12 and so on do not rewrite the
                        // preference or show the layout again.
                        if (clickLogoCount ==10){
                            SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_SHOW_BATCH_DELETE",true).apply();
                            showBatchDeleteLayout(true);
                        }
                    }
                break;
            case R.id.cl_common_setting_batch_delete_device:
                BatchDeleteDeviceActivity.actionStart(this);
                break;
            default:
                break;
        }
    }



    /**
     * Fills every view from static configuration and then triggers the update path. The one
     * network request happens at the end, unless a cached result exists.
     */
    public void initViews() {
        isShowBatchDelete = SPUtil.getAppSharePreferences(this).getBoolean("KEY_IS_SHOW_BATCH_DELETE",false);
        showBatchDeleteLayout(isShowBatchDelete);
        String appName = "";
        String version = "";
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_about);
        String strVersion = getResources().getString(R.string.str_app_version);
        // Beta builds take the test app name plus a region suffix chosen by isOversea, and the
        // beta version string. Other builds take the release name and version.
        if (GlobalConfiguration.isBetaMode) {
            appName = getResources().getString(R.string.app_name_test);
            appName += GlobalConfiguration.isOversea ? " (\u6d77\u5916\u7248)" : " (\u56fd\u5185\u7248)";
            version = strVersion + GlobalDefines.sBetaVersion;
        }else {
            appName = getResources().getString(R.string.app_name);
            version = strVersion + GlobalDefines.sReleaseVersion;
        }
        binding.tvAppName.setText(appName);
        binding.tvAppVersion.setText(version);

        // Any one true term shows the configuration summary. Each active option is appended as "
        // *" plus its label, so the text is a single line of starred items.
        boolean isConfigOption = !GlobalConfiguration.sIsUseV30Login || GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender || !GlobalConfiguration.sIsLimitContinuousPreview ||
                GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay || GlobalConfiguration.sIsOpenPreviewTime || GlobalConfiguration.sIsShowOTAResult || GlobalConfiguration.sIsAssignAppVersion || GlobalConfiguration.sIsAssignCheckUpdateAppID;
        if (isConfigOption){
            String strConfigOption = "";
            if (!GlobalConfiguration.sIsUseV30Login) {
                strConfigOption  += " *\u5173\u95ed" + getResources().getString(R.string.developer_device_login_protocol_option);
            }
            if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_live_function_option);
            }
            if (!GlobalConfiguration.sIsLimitContinuousPreview) {
                strConfigOption  += " *\u5173\u95ed" + getResources().getString(R.string.developer_live_limit_option);
            }
            if (GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_show_preview_code_stream_option);
            }
            if (GlobalConfiguration.sIsOpenPreviewTime) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_show_device_login_time_option);
            }
            if (GlobalConfiguration.sIsShowOTAResult) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_show_ota_result_option);
            }
            if (GlobalConfiguration.sIsAssignAppVersion) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_modify_app_version_option);
            }
            if (GlobalConfiguration.sIsAssignCheckUpdateAppID) {
                strConfigOption  += " *" + getResources().getString(R.string.developer_modify_app_id_option);
            }
            // These two flags are not part of isConfigOption. Their labels appear only when some
            // other flag above has already made the summary visible.
            if (GlobalConfiguration.sIsAssignADParams) {
                strConfigOption  += " *" + "修改TopOn广告配置信息（APPID、广告位ID）";
            }
            if (GlobalConfiguration.sIsMandatoryUseWAN) {
                strConfigOption  += " *" + "强制使用互联网设置（暂时只用在隐私模式）";
            }
            binding.tvConfigOption.setText(strConfigOption);
            binding.tvConfigOption.setVisibility(View.VISIBLE);
        }else{
            binding.tvConfigOption.setVisibility(View.GONE);
        }
        // Same pattern for servers overridden for testing: each set flag adds a " *" item, and the
        // view is hidden when none is set.
        boolean isDeveloperOption = GlobalConfiguration.sIsAssignHttpRequestPrefix || GlobalConfiguration.sIsAssignDispatchServer
                || GlobalConfiguration.sIsAssignIotDispatchServerNew || GlobalConfiguration.sIsAssignForwardServer || GlobalConfiguration.sIsAssignIotForwardServer
                || GlobalConfiguration.sIsAssignCloudStorageServer || GlobalConfiguration.sIsAssignUCloudServer || GlobalConfiguration.sIsAssignUCloudDownloadHost || GlobalConfiguration.sIsAssignAdServer
                || GlobalConfiguration.sIsAssignQueryFlowServer || GlobalConfiguration.sIsAssign4GServer || GlobalConfiguration.sIsAssignAlarmMessage || GlobalConfiguration.sIsAssignGetAlarmPicHost
                || GlobalConfiguration.sIsAssignFeedbackServer || GlobalConfiguration.sIsAssignPushHost || GlobalConfiguration.sIsAssignAssistServer
                || GlobalConfiguration.sIsAssignGoogleOrderServer
                || GlobalConfiguration.sIsAssignIotKeyExchangeServer || GlobalConfiguration.sIsAssignIotOnlineBindServer || GlobalConfiguration.sIsAssignIotDevModelServer || GlobalConfiguration.sIsAssignIotDevOTAServer || GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer
                || GlobalConfiguration.sIsAssignGet4GRechargeDomain;
        if (isDeveloperOption){
            String strAssignServer = "";
            if (GlobalConfiguration.sIsAssignHttpRequestPrefix) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_billing_server_option);
            }
            if (GlobalConfiguration.sIsAssignDispatchServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_dispatch_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotDispatchServerNew) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_iot_dispatch_server_option);
            }
            if (GlobalConfiguration.sIsAssignForwardServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_forward_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotForwardServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_iot_forward_server_option);
            }
            if (GlobalConfiguration.sIsAssignCloudStorageServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_cloud_server_option);
            }
            if (GlobalConfiguration.sIsAssignUCloudServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_ucloud_playback_server_option);
            }
            if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_ucloud_download_server_option);
            }
            if (GlobalConfiguration.sIsAssignAdServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_hs_ad_server_option);
            }
            if (GlobalConfiguration.sIsAssignQueryFlowServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_query_flow_server_option);
            }
            if (GlobalConfiguration.sIsAssign4GServer) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_recharge_flow_server_option);
            }
            if (GlobalConfiguration.sIsAssignAlarmMessage) {
                strAssignServer  += " *" + getResources().getString(R.string.developer_assign_alarm_msg_server_option);
            }
            if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                strAssignServer  += " *" + "指定报警图片加载服务器、端口（报警大图 & 报警列表缩略图）";
            }
            if (GlobalConfiguration.sIsAssignFeedbackServer) {
                strAssignServer  += " *" + "指定意见反馈服务器";
            }
            if (GlobalConfiguration.sIsAssignPushHost) {
                strAssignServer  += " *" + "指定推送服务器、端口";
            }
            if (GlobalConfiguration.sIsAssignAssistServer) {
                strAssignServer  += " *" + "指定帮助模块服务器";
            }
            if (GlobalConfiguration.sIsAssignGoogleOrderServer){
                strAssignServer  += " *" + "指定谷歌内购订单检验服务器";
            }
            if (GlobalConfiguration.sIsAssignIotKeyExchangeServer){
                strAssignServer += " *" + "指定IOT设备密钥交换测试服务器";
            }
            if (GlobalConfiguration.sIsAssignIotOnlineBindServer){
                strAssignServer += " *" + "指定IOT已联网设备绑定测试服务器";
            }
            if (GlobalConfiguration.sIsAssignIotDevModelServer){
                strAssignServer += " *" + "指定IOT设备model相关测试服务器（包含：设备能力、平台信息、属性）";
            }
            if (GlobalConfiguration.sIsAssignIotDevOTAServer){
                strAssignServer += " *" + "指定IOT设备OTA相关测试服务器";
            }
            if (GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer){
                strAssignServer += " *" + "指定IOT设备报警关联云盘录像shareKey获取测试服务器";
            }
            if (GlobalConfiguration.sIsAssignGet4GRechargeDomain){
                strAssignServer += " *" + "指定服务器获取微信支付商家授权域名";
            }

            binding.tvAssignServer.setText(strAssignServer);
            binding.tvAssignServer.setVisibility(View.VISIBLE);
        }else{
            binding.tvAssignServer.setVisibility(View.GONE);
        }
        // Summarises customised advertising and data-flow values in the same starred format.
        boolean isDataSimulationOption = GlobalConfiguration.sIsCustomizedAdInterval || GlobalConfiguration.sIsCustomizedNativeADRefreshInterval || GlobalConfiguration.sIsCustomizedNativeADShowInterval ||
                GlobalConfiguration.isIsCustomizedFlowExpiredTime || GlobalConfiguration.isIsCustomizedFlowRemain;
        if (isDataSimulationOption){
            String strDataSimulation = "";
            if (GlobalConfiguration.sIsCustomizedAdInterval) {
                strDataSimulation  += " *" + getResources().getString(R.string.developer_customized_ad_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedNativeADRefreshInterval) {
                strDataSimulation  += " *" + getResources().getString(R.string.developer_customized_native_ad_refresh_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedNativeADShowInterval) {
                strDataSimulation  += " *" + getResources().getString(R.string.developer_customized_native_ad_free_interval_option);
            }
            if (GlobalConfiguration.isIsCustomizedFlowExpiredTime) {
                strDataSimulation  += " *" + getResources().getString(R.string.developer_customized_flow_remain_day_option);
            }
            if (GlobalConfiguration.isIsCustomizedFlowRemain) {
                strDataSimulation  += " *" + getResources().getString(R.string.developer_customized_flow_remain_data_option);
            }
            binding.tvDataSimulation.setText(strDataSimulation);
            binding.tvDataSimulation.setVisibility(View.VISIBLE);
        }else{
            binding.tvDataSimulation.setVisibility(View.GONE);
        }
        // When isV380Pro is set, the QR image depends on whether the language is "cn". Otherwise
        // one fixed image is used. Customized builds hide it later whatever image was chosen.
        if (GlobalConfiguration.isV380Pro) {
            if (GlobalDefines.getLanguage(this).equals("cn")) {
                binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_ch);
            } else {
                binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_otherlanguage);
            }
        } else {
            binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_v380);
        }

        // Reuses a result found earlier in this process. The stored preferences are read directly,
        // with no network request.
        if (HomePageActivity.sIsHaveAppUpdata && null != HomePageActivity.sDownloadInfo) {
            sendMsg(10163, 10000, 0);
        } else {
            checkAppUpdate();
        }

        // 定制APP不显示二维码
        if (GlobalConfiguration.isCustomized) {
            binding.ivCommonSettingAboutQrcode.setVisibility(View.GONE);
            binding.tvScanQrcodeTips.setVisibility(View.GONE);
        } else {
            binding.ivCommonSettingAboutQrcode.setVisibility(View.VISIBLE);
            binding.tvScanQrcodeTips.setVisibility(View.VISIBLE);
        }


    }

    private void showBatchDeleteLayout(boolean isShow) {
        if (isShow){
            binding.clCommonSettingBatchDeleteDevice.setVisibility(View.VISIBLE);
        }else{
            binding.clCommonSettingBatchDeleteDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when both the mobile and the Wi-Fi NetworkInfo exist and neither is
     * connected. A null info for either type yields true.
     */
    public boolean checkInternetIsConnected(){
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return gprs == null || gprs.isConnected() || wifi == null || wifi.isConnected();
    }

    private void checkAppUpdate() {
        // When network requests are not allowed, nothing is sent or posted, so the status text
        // keeps its layout default.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            return;
        }

        // Cancelling the previous request first means only the newest check reports a result. The
        // callbacks skip canceled calls.
        OkHttpUtil.cancelCheckAppUpdate();

        // One editor is created here and captured by both callbacks and setNoUpdate, so every
        // write for this check goes through it into the update preferences file.
        SharedPreferences sp = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        sp.getFloat("version", -1);

        // OkHttp runs these callbacks on a background thread. Results are forwarded through
        // sendMsg to handleMessage instead of touching views here.
        OkHttpUtil.checkAppUpdate(this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "checkAppUpdate onFailure exception: " + e.toString());
                // A canceled call reports failure too. Skipping it keeps a replaced request from
                // posting "no update" over the newer one.
                if (!call.isCanceled()) {
                    setNoUpdate();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every non-success path below ends in setNoUpdate: HTTP error, empty body,
                // unparsable JSON or a non-zero result. Canceled calls are the exception.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (null != response.body()) {
                        responseData = response.body().string();
                    }
                    if (null != responseData && !call.isCanceled()) {
                        LogUtil.i(TAG, "checkAppUpdate onResponse responseData: " + responseData);
                        JsonData result = getMessageFromJson(responseData);
                        if (result != null) {
                            // Result code 0 means an update exists. Its info is cached statically
                            // for later visits and written field by field to preferences, where
                            // getUpdateMsg and the confirm handler read it.
                            if (result.result == 0) {
                                DownloadInfo downloadInfo = result.data;
                                HomePageActivity.sDownloadInfo = downloadInfo;
                                String appName = downloadInfo.getName();
                                String appDownloadUrl = downloadInfo.getUrl();
                                double newVersion = downloadInfo.getVersion();
                                int appSize = downloadInfo.getSize();
                                editor.putString("appName", appName);
                                editor.putString("url", appDownloadUrl);
                                // The version is stored as a float because SharedPreferences has
                                // no double type.
                                editor.putFloat("version", (float)newVersion);
                                editor.putInt("size", appSize);
                                editor.putString("key_description_cn", downloadInfo.getDescription_cn());
                                editor.putString("key_description_en", downloadInfo.getDescription_en());
                                editor.putBoolean("isNew", isNew);
                                editor.apply();
                                HomePageActivity.sIsHaveAppUpdata = true;
                                sendMsg(10163, 10000, 0);
                            } else {
                                setNoUpdate();
                            }
                        } else {
                            setNoUpdate();
                        }
                    } else {
                        if (!call.isCanceled()) {
                            setNoUpdate();
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        setNoUpdate();
                    }
                }

            }

            // Clears the static flag and the stored "isNew" marker, then posts arg1 10001 so
            // handleMessage shows the no-update state.
            private void setNoUpdate() {
                HomePageActivity.sIsHaveAppUpdata = false;
                editor.putBoolean("isNew", false);
                editor.apply();
                sendMsg(10163, 10001, -1);
            }

        });
    }


    /**
     * Returns null for null or empty input, and also when parsing throws JSONException, for
     * example on malformed JSON or a missing "result" key.
     */
    private JsonData getMessageFromJson(String response) {
        if (response != null && !"".equals(response)) {
            JsonData result = null;
            try {
                JSONObject jsObj = new JSONObject(response);
                int resultCode = jsObj.getInt("result");
                // Only a zero code gets a full Gson parse. Any other code produces a JsonData with
                // just that code and null data, which the caller treats as no update.
                if (resultCode == 0) {
                    Gson gson = new Gson();
                    result = gson.fromJson(response, JsonData.class);
                } else {
                    result = new JsonData();
                    result.result = resultCode;
                    result.data = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

    /**
     * Builds the dialog text from the stored description, Chinese for language "cn" and English
     * otherwise. Overseas builds append a fixed note. Other builds append the download size in
     * megabytes.
     */
    private String getUpdateMsg() {
        SharedPreferences sp = getSharedPreferences(
                "v380.updata", Context.MODE_PRIVATE);
        String msg = "";
        String language = GlobalDefines.getLanguage(this);
        if (language.equals("cn")) {
            msg = sp.getString("key_description_cn", "");

        } else {
            msg = sp.getString("key_description_en", "");
        }
        if (GlobalConfiguration.isOversea) {
            msg += getResources().getString(R.string.updata_description_oversea);
        } else {
            int size = sp.getInt("size", 0);
            // Bytes are divided by 1048576 and rounded half-up to two decimals. For example,
            // 10000000 bytes is 9.5367… MB and shows as 9.54, and a missing size gives 0.0.
            double MSize = 1.0 * size / (1024 * 1024);
            BigDecimal bi = new BigDecimal(MSize);
            MSize = bi.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            msg += getResources().getString(R.string.updata_size) + MSize +
                    getResources().getString(R.string.updata_description);
        }
        return msg;
    }

    /**
     * Runs on the message posted by sendMsg. Any progress dialog is closed first, whatever the
     * message is.
     */
    @Override
    protected void handleMessage(Message msg) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case 10163:
                // arg1 10000 means an update is available: the dialog opens and the status line
                // changes. Any other arg1 takes the no-update branch.
                if (msg.arg1 == 10000) {
                    NewVersionNotice(getUpdateMsg());
                    binding.tvCheckState.setText(R.string.str_common_setting_about_update_have_new_version);
                } else {
                    // The toast is limited to the foreground, since a check started from initViews
                    // may finish after the user has left. The status text is updated in both
                    // cases.
                    if (isFront) {
                        showToast(getString(R.string.updata_noupdata), Toast.LENGTH_SHORT);
                    }
                    binding.tvCheckState.setText(R.string.str_common_setting_about_update_not);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Opens the update dialog with updateNotice as its message. The confirm listener chooses the
     * update route by region.
     */
    public void NewVersionNotice(String updateNotice) {
        if (updateNotice != null) {
            StringTokenizer tokenizer = new StringTokenizer(updateNotice, ";");
            String strLine = tokenizer.nextToken();
            while (tokenizer.hasMoreTokens())
                strLine += "\n" + tokenizer.nextToken();
        }

        showNewVersionUpdateDialog(true, true, true,
                getString(R.string.str_common_setting_about_update_new_verson_title),
                updateNotice, true,
                getString(R.string.str_common_setting_about_update_now),
                getString(R.string.str_common_setting_about_update_later),
                new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Overseas builds send the user to the download URL saved by the last
                        // successful check. An empty URL makes the tap do nothing.
                        if (GlobalConfiguration.isOversea) {
                            Intent intentServer = new Intent(Intent.ACTION_VIEW);
                            SharedPreferences sp = getSharedPreferences(
                                    "v380.updata", Context.MODE_PRIVATE);
                            String googlePlayLink = sp.getString("url", "");
                            if (!TextUtils.isEmpty(googlePlayLink)) {
                                LogUtil.i(TAG, "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                // Targets the Play Store package when it is installed.
                                if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                    intentServer.setData(Uri.parse(googlePlayLink));
                                    intentServer.setPackage("com.android.vending");
                                    // If nothing in that package can handle the link, the package
                                    // restriction is dropped so the system can pick any app that
                                    // opens the URL.
                                    if (intentServer.resolveActivity(activity().getPackageManager()) == null) {
                                        intentServer.setPackage(null);
                                    }
                                } else {
                                    intentServer.setData(Uri.parse(googlePlayLink));
                                }

                                startActivity(intentServer);
                            }
                        } else {
                            // Other builds download the package in-app, which needs storage
                            // permission first.
                            checkPermissionStorageAPPUpdate();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * EasyPermissions calls this method again with request code 16 once the permission is granted,
     * so the download starts without another tap.
     */
    @AfterPermissionGranted(16)
    public void checkPermissionStorageAPPUpdate() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            SharedPreferences spTemp = getSharedPreferences(
                    "v380.updata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spTemp.edit();
            // Sets "app_update_count" to 1 in the update preferences before the download service
            // starts.
            editor.putInt("app_update_count", 1);
            editor.apply();
            startService(new Intent(this, DownloadIntentService.class));
        } else {
            // Shows the rationale and asks for permission. Granting it comes back to this method
            // through the annotation above.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.str_permission_app_update),
                    16, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only request 16 is handled here. When the denial is permanent, a dialog points the user
        // to the app's system settings; after a simple denial the user can tap the update button
        // again.
        if (requestCode == 16) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_app_update_permissions_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        }
    }

}
