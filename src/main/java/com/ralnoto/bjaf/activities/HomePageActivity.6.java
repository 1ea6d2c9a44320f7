package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.ServiceDeviceInfo;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private WifiManager mWifiManager;
    private List<ScanResult> mScanWifiListWifi;
    private List<ScanResult> mScanWifiListAP;
    private List<WifiScanInfo> mScanInfoWifi;
    private List<WifiScanInfo> mScanInfoAP;
    public void scanWifiList() {
        if (mWifiManager != null) {
            // startScan only requests a scan, and getScanResults returns the latest results the
            // system already holds.
            mWifiManager.startScan();
            List<ScanResult> wifiList = null;
            try {
                wifiList = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            // If no results could be read, the previous lists are left unchanged instead of being
            // emptied.
            if (wifiList != null) {
                mScanWifiListAP.clear();
                mScanWifiListWifi.clear();
                mScanInfoAP.clear();
                mScanInfoWifi.clear();
                for (ScanResult scanResult : wifiList) {
                    WifiScanInfo wifiScanInfo = new WifiScanInfo();
                    wifiScanInfo.setScanResult(scanResult);
                    // SSIDs starting with "MV" or the SDK's AP prefix are treated as device access
                    // points (type 2). All others are ordinary Wi-Fi (type 1).
                    if (scanResult.SSID.startsWith("MV")||scanResult.SSID.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        wifiScanInfo.setWifiType(2);
                        boolean isExist = false;
                        // Duplicate SSIDs keep the first result in scan order. Sorting happens
                        // afterwards, so the kept entry is not necessarily the strongest one for
                        // that SSID.
                        for (WifiScanInfo existScanWifiInfo : mScanInfoAP) {
                            if (existScanWifiInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mScanInfoAP.add(wifiScanInfo);
                        }
                    } else {
                        wifiScanInfo.setWifiType(1);
                        boolean isExist = false;
                        for (WifiScanInfo existScanWifiInfo : mScanInfoWifi) {
                            if (existScanWifiInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mScanInfoWifi.add(wifiScanInfo);
                        }
                    }
                }
                sortWifiList(mScanInfoAP);
                sortWifiList(mScanInfoWifi);
            }
        }
    }

    private void sortWifiList(List<WifiScanInfo> wifiList) {
        if (wifiList != null) {
            Collections.sort(wifiList, new Comparator<WifiScanInfo>() {
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    // Sorts by descending signal level. Levels are negative dBm, so -40 comes
                    // before -70.
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }

    private void bindAPNetwork(Context context, ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindAPNetwork: " + context + " " + connectivityManager);
        if (context != null && connectivityManager != null) {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.d("HomePageActivity", "bindAPNetwork: enabled = " + (wifiMgr != null ? wifiMgr.isWifiEnabled() : null));
            if (wifiMgr != null && wifiMgr.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                LogUtil.d("HomePageActivity", "bindAPNetwork: ssid = " + (wifiInfo != null ? wifiInfo.getSSID() : null));
                // The process is bound to Wi-Fi only while connected to a device AP. Otherwise any
                // binding is cleared, so traffic follows the system default network again.
                if (wifiInfo == null || !LoginHelper.checkIsAP(wifiInfo.getSSID())) {
                    unBindNetwork(connectivityManager);
                } else {
                    bindNetwork(connectivityManager);
                }
            } else {
                unBindNetwork(connectivityManager);
            }
        }
    }

    private void bindNetwork(final ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindNetwork: ");
        try {
            NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("HomePageActivity", "bindNetwork onAvailable: " + network.toString());

                    // bindProcessToNetwork exists from API 23. Older releases use the static
                    // setProcessDefaultNetwork.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (connectivityManager != null)
                            connectivityManager.bindProcessToNetwork(network);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    // Unregistering on the first onAvailable makes the binding happen once per
                    // request rather than on every later network change.
                    if (connectivityManager != null)
                        connectivityManager.unregisterNetworkCallback(this);
                }
            };
            if (connectivityManager != null)
                connectivityManager.requestNetwork(request, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消绑定网络
     */
    private void unBindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "unBindNetwork: ");
        try {
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Passing null clears the process binding.
                    connectivityManager.bindProcessToNetwork(null);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================ App 更新 ============================

    public boolean isShowAppUpdateDialog() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        boolean isUpdate = sharedPreferences.getBoolean("isNew", false);
        LogUtil.i("HomePageActivity", "isShowAppUpdateDialog isUpdate = " + isUpdate);
        return isUpdate;
    }

    public boolean isCanAppUpdate() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("app_update_count", 0);
        LogUtil.i("HomePageActivity", "isCanAppUpdate count = " + count);
        // Any positive stored count allows an update. Zero or an absent value means none.
        return count > 0;
    }

    private void showAppUpdateDialog() {
        String sDesc = getAppDownloadInfo();
        showNewVersionUpdateDialog(true, true, true, getString(R.string.str_common_setting_about_update_new_verson_title),
                sDesc, true, getString(R.string.str_common_setting_about_update_now), getString(R.string.str_common_setting_about_update_later),
                new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        if (GlobalConfiguration.isOversea) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            SharedPreferences sharedPreferences = getSharedPreferences("v380.updata",
                                    Context.MODE_PRIVATE);
                            String googlePlayLink = sharedPreferences.getString("url", "");
                            // An empty stored link means the confirm click does nothing.
                            if (!TextUtils.isEmpty(googlePlayLink)) {
                                LogUtil.i("HomePageActivity", "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                // The Play Store package is targeted when it is installed. If it
                                // cannot resolve the link, the package is cleared so any handler
                                // of the URI may open it.
                                if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                    intent.setData(Uri.parse(googlePlayLink));
                                    intent.setPackage("com.android.vending");
                                    if (intent.resolveActivity(activity().getPackageManager()) == null)
                                        intent.setPackage(null);
                                } else {
                                    intent.setData(Uri.parse(googlePlayLink));
                                }
                                startActivity(intent);
                            }
                        } else
                            startDownloadAppService();
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancelling clears the new-version flag and the count, so the dialog
                        // stays hidden until update info is stored again.
                        resetAppUpdateInfo();
                    }
                });
    }

    private String getAppDownloadInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        String sDesc = "";
        if (GlobalDefines.getLanguage(this).equals("cn"))
            sDesc = sharedPreferences.getString("key_description_cn", "");
        else
            sDesc = sharedPreferences.getString("key_description_en", "");
        if (GlobalConfiguration.isOversea) {
            sDesc += getResources().getString(R.string.updata_description_oversea);
        }
        else {
            int size = sharedPreferences.getInt("size", 0);
            int divsize = 1024 * 1024;
            // The stored size is in bytes and is shown in MiB rounded half-up to two places. For
            // example, 1234567 bytes is 1.1773… MiB, shown as 1.18.
            double sizeStr = size * 1.0 / divsize;

            BigDecimal b = new BigDecimal(sizeStr);
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            sDesc += getResources().getString(R.string.updata_size) + f1 + getResources().getString(R.string.updata_description);
        }

        // Splits on ';' and joins the parts with newlines into desc. nextToken needs at least one
        // character other than ';' in sDesc.
        StringTokenizer st = new StringTokenizer(sDesc, ";");
        String desc = st.nextToken();
        while (st.hasMoreTokens()) {
            desc += "\n";
            desc += st.nextToken();
        }

        return sDesc;
    }

    private void startDownloadAppService() {
        checkPermissionStorageAPPUpdate();
    }

    private void resetAppUpdateInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isNew", false);
        editor.putInt("app_update_count", 0);
        editor.apply();
    }

    // =================== 会话设备 ===================

    /**
     * 从服务器刷新用户的设备列表
     */
    public synchronized void refreshUserDeviceFormService(boolean isOnlyUpdateShareDevice, List<ServiceDeviceInfo>
            serviceDeviceInfoList) {
        LogUtil.d("HomePageActivity", "refreshUserDeviceFormService() called with: isOnlyUpdateShareDevice = [" + isOnlyUpdateShareDevice + "], serviceDeviceInfoList = [" + serviceDeviceInfoList + "]");
        if (serviceDeviceInfoList != null) {
            List<ServiceDeviceInfo> notShareServiceDeviceInfoList = new ArrayList<>();
            List<ServiceDeviceInfo> shareServiceDeviceInfoList = new ArrayList<>();
            for (ServiceDeviceInfo serviceDeviceInfo : serviceDeviceInfoList) {
                LogUtil.d("HomePageActivity", "refreshUserDeviceFormService serviceDeviceInfo: " + serviceDeviceInfo.getDid() + "\nsaveType = " + serviceDeviceInfo.getSaveType());
                if (serviceDeviceInfo.getSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)
                    shareServiceDeviceInfoList.add(serviceDeviceInfo);
                else
                    notShareServiceDeviceInfoList.add(serviceDeviceInfo);
            }
            // 对用户设备和分享设备进行去重
            if (shareServiceDeviceInfoList.size() > 0 && notShareServiceDeviceInfoList.size() > 0) {
                for (ServiceDeviceInfo shareServiceDeviceInfo : shareServiceDeviceInfoList) {
                    int shareDeviceID = shareServiceDeviceInfo.getDid();
                    boolean DIDIsExist = false;
                    LogUtil.i("HomePageActivity", "distinctServiceDeviceInfoList size = " + notShareServiceDeviceInfoList.size());
                    for (ServiceDeviceInfo notShareServiceDeviceInfo : notShareServiceDeviceInfoList) {
                        int userDeviceID = notShareServiceDeviceInfo.getDid();
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService shareDeviceID = " + shareDeviceID + ", userDeviceID = " + userDeviceID);
                        if (shareDeviceID == userDeviceID) {
                            DIDIsExist = true;
                            break;
                        }
                    }
                    if (!DIDIsExist) {
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService 分享设备 ID: " + shareServiceDeviceInfo.getDid());
                        notShareServiceDeviceInfoList.add(shareServiceDeviceInfo);
                    } else {
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService 已存在 ID：" + shareServiceDeviceInfo.getDid());
                    }
                    LogUtil.i("HomePageActivity", "distinctServiceDeviceInfoList after size = " + notShareServiceDeviceInfoList.size());
                }
            } else if (shareServiceDeviceInfoList.size() > 0)
                notShareServiceDeviceInfoList.addAll(shareServiceDeviceInfoList);

            // A null array means the local table has no server rows, so every server entry is
            // inserted with the save type the server reported.
            DeviceInfo[] deviceInfoArray = DatabaseManager.GetAllServerInfo();
            if (null == deviceInfoArray) {
                LogUtil.i("HomePageActivity", "本地数据库没有数据");
                List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>();
                for (int i = 0; i < notShareServiceDeviceInfoList.size(); i++) {
                    ServiceDeviceInfo serviceDeviceInfo = notShareServiceDeviceInfoList.get(i);


                    String strUserName = serviceDeviceInfo.getAccount();
                    String strNickname = serviceDeviceInfo.getNickname();
                    if (TextUtils.isEmpty(strNickname)) {
                        // An empty nickname falls back to the device ID as text, e.g. ID 12345
                        // shows as "12345".
                        strNickname = "" + serviceDeviceInfo.getDid();
                    }
                    // New rows get a fixed IP and port 8800 and the domain "<id>.nvdvr.net", e.g.
                    // 12345.nvdvr.net. The -1 first argument is passed for rows that do not exist
                    // in the table yet.
                    DeviceInfo newDeviceInfo = new DeviceInfo(-1, serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getDid(), strNickname,
                            "192.168.1.1", 8800, strUserName, serviceDeviceInfo.getPwd(), "", serviceDeviceInfo.getDid() + ".nvdvr.net",
                            serviceDeviceInfo.getSaveType());
                    newDeviceInfo.setProductID(serviceDeviceInfo.getServiceId());
                    newDeviceInfo.setDeviceModel(serviceDeviceInfo.getModelId());
                    newDeviceInfo.setisSynchronized(0);
                    //新添加设备下发的值
                    newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                    newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                    newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                    newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                    newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                    //设备分享功能
                    newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                    newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());

                    newDeviceInfoList.add(newDeviceInfo);
                }
                int nAddServerInfoList = DatabaseManager.AddServerInfoList(newDeviceInfoList);

                LogUtil.i("HomePageActivity", "refreshUserDeviceFormService 添加设备 add count = " + nAddServerInfoList + ", newDeviceList size = " + newDeviceInfoList.size());
            } else {
                LogUtil.i("HomePageActivity", "本地数据库有数据");
                List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>();
                List<DeviceInfo> deviceInfoArrayList = new ArrayList<DeviceInfo>(Arrays.asList(deviceInfoArray));
                if (isOnlyUpdateShareDevice) {
                    // In share-only mode the new list starts with every local row that is not a
                    // share, walked in reverse order. Server entries follow, so a server entry can
                    // add a second row with the same device ID as one of these local rows.
                    for (int i = deviceInfoArrayList.size() - 1; i >= 0; i--) {
                        if (deviceInfoArrayList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                            newDeviceInfoList.add(deviceInfoArrayList.get(i));
                        }
                    }
                }
                for (int i = 0; i < notShareServiceDeviceInfoList.size(); i++) {
                    ServiceDeviceInfo serviceDeviceInfo = notShareServiceDeviceInfoList.get(i);
                    String strUserName = serviceDeviceInfo.getAccount();
                    String strNickname = serviceDeviceInfo.getNickname();
                    if (TextUtils.isEmpty(strNickname)) {
                        strNickname = "" + serviceDeviceInfo.getDid();
                    }
                    boolean isExist = false;
                    for (int j = 0; j < deviceInfoArrayList.size(); j++) {
                        DeviceInfo existDeviceInfo = deviceInfoArrayList.get(j);
                        if (serviceDeviceInfo.getDid() == existDeviceInfo.getnDevID()) {
                            LogUtil.i("HomePageActivity", "设备ID相同: " + serviceDeviceInfo.getDid() + "\nservice type = " + serviceDeviceInfo.getSaveType()
                                    + "\ndb type = " + existDeviceInfo.getnSaveType());
                            // The types already differ here, so this branch skips the match only
                            // when the server copy is a share. A share never overwrites a local
                            // record of another type, while any other server type replaces it. The
                            // skipped local row stays in deviceInfoArrayList, so on a full refresh
                            // it is kept below only if it is marked synchronized.
                            if (serviceDeviceInfo.getSaveType() != existDeviceInfo.getnSaveType() && (serviceDeviceInfo.getSaveType() ==
                                    existDeviceInfo.getnSaveType() || serviceDeviceInfo.getSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)) {
                                LogUtil.d("HomePageActivity", "存在ID相同，但不符合条件");
                            } else {
                                // Local connection details, alarm, message and online state are
                                // carried over from the existing row, while credentials, name,
                                // group and model come from the server.
                                DeviceInfo newDeviceInfo = new DeviceInfo(existDeviceInfo.getnID(), existDeviceInfo.getnDevID(), strNickname,
                                        existDeviceInfo.getStrIP(), existDeviceInfo.getnPort(), strUserName, serviceDeviceInfo.getPwd(),
                                        serviceDeviceInfo.getDid() + ".nvdvr.net", existDeviceInfo.getIsAlarmOn(), existDeviceInfo.getnSaveType(),
                                        existDeviceInfo.getlLastMsgFreshTime(), existDeviceInfo.getlLastMsgGetTime(), existDeviceInfo.getnNewMsgCount(),
                                        existDeviceInfo.getnOnLineStat(), existDeviceInfo.getlOnLineStatChaneTime(), existDeviceInfo.getFaceImage(),
                                        serviceDeviceInfo.getServiceId(), serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getModelId());
                                newDeviceInfo.setisSynchronized(0);
                                newDeviceInfo.setStrMac(existDeviceInfo.getStrMac());
                                newDeviceInfo.setDeviceTypeSync(existDeviceInfo.getDeviceTypeSync());
                                newDeviceInfo.setCanUpdateDevice(existDeviceInfo.isCanUpdateDevice());
                                //添加修改设备下发的值
                                newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                                newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                                newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                                newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                                newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                                //添加分享设备的type
                                newDeviceInfo.setnSaveType(serviceDeviceInfo.getSaveType());
                                //设备分享功能
                                newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                                newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());

                                newDeviceInfoList.add(newDeviceInfo);
                                // Removing the matched local row keeps the synchronized pass below
                                // from adding it again, so that device ID is written only once.
                                deviceInfoArrayList.remove(existDeviceInfo);
                            }
                            // 首个ID相同的设备即结束查找
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        // The row starts as the add type, but setnSaveType further down replaces
                        // it with the server's type, so the stored type always follows the server.
                        DeviceInfo newDeviceInfo = new DeviceInfo(-1, serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getDid(), strNickname,
                                "192.168.1.1", 8800, strUserName, serviceDeviceInfo.getPwd(), "", serviceDeviceInfo.getDid() + ".nvdvr.net",
                                Defines.SERVER_SAVE_TYPE_ADD);
                        newDeviceInfo.setProductID(serviceDeviceInfo.getServiceId());
                        newDeviceInfo.setDeviceModel(serviceDeviceInfo.getModelId());
                        newDeviceInfo.setisSynchronized(0);
                        //新添加设备下发的值
                        newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                        newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                        newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                        newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                        newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                        //添加分享设备的type
                        newDeviceInfo.setnSaveType(serviceDeviceInfo.getSaveType());
                        //设备分享功能
                        newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                        newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());
                        newDeviceInfoList.add(newDeviceInfo);
                    }
                }
                // On a full refresh, local rows the server did not return survive only if they are
                // marked synchronized (1). Other leftovers are discarded.
                if (!isOnlyUpdateShareDevice) {
                    for (DeviceInfo oldDeviceInfo : deviceInfoArrayList) {
                        if (oldDeviceInfo.getisSynchronized() == 1) {
                            newDeviceInfoList.add(oldDeviceInfo);
                        }
                    }
                }
                // The database is cleared only after newDeviceInfoList is fully built, so the rows
                // read from deviceInfoArray are still in memory when it is rewritten. Everything
                // not in that list is dropped from the table.
                DatabaseManager.ClearServerInfo();
                LogUtil.d("HomePageActivity", "refreshUserDeviceFormService: newDeviceList=" + newDeviceInfoList.toString());
                int nAddServerInfoList = DatabaseManager.AddServerInfoList(newDeviceInfoList);
                LogUtil.i("HomePageActivity", "refreshUserDeviceFormService 添加设备 add count = " + nAddServerInfoList + ", newDeviceList size = " + newDeviceInfoList.size());
            }
        }
    }


    /**
     * 查询设备类型
     */
    public void queryDeviceType(List<Integer> deviceIdList, boolean isShowProgress) {

        // Only logs the request. Null lists are handled by printing null.
        LogUtil.d("HomePageActivity", "queryDeviceType: " + isShowProgress + " " + (deviceIdList == null ? null : (deviceIdList.size() + " " + Arrays.toString(deviceIdList.toArray()))));

    }

}
