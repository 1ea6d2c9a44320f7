package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.MeFragment;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private DeviceListFragment mDeviceListFragment;
    private MeFragment mMeFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("HomePageActivity", "onNewIntent invoke");
        boolean isOpenPlayer = false;
        boolean isAutoLoginAfterModifyPwd = false;
        int autoLoginType = 1;
        int deviceId = 0;
        if (intent != null) {
            boolean acceptShareDevice = intent.getBooleanExtra("KEY_ACCEPT_SHARE_DEVICE", false);
            boolean newAddDevice = intent.getBooleanExtra("KEY_NEW_ADD_DEVICE", false);
            boolean refreshList = intent.getBooleanExtra("KEY_REFRESH_LIST", false);
            boolean refreshItem = intent.getBooleanExtra("KEY_REFRESH_LIST_SINGLE_ITEM", false);
            boolean refreshListAfterDeleteDevice = intent.getBooleanExtra("KEY_REFRESH_LIST_AFTER_DETELE_DEVICE", false);
            boolean refreshItemAfterModifyDevice = intent.getBooleanExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", false);
            int refreshListSingleItemPosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", -1);
            int platformType = intent.getIntExtra("KEY_PLATFORM_TYPE", 1);
            deviceId = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            String deviceUsername = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME");
            String deviceUserPwd = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD");
            String deviceNickname = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME");
            int deviceModel = intent.getIntExtra("KEY_REFRESH_LIST_DEVICE_MODEL", 0);
            int groupId = intent.getIntExtra("KEY_REFRESH_LIST_GROUP_ID", 0);
            boolean is4GScanAddDevice = intent.getBooleanExtra("KEY_IS_4G_SCAN_ADD_DEVICE", false);
            boolean isQrCodeAddDevice = intent.getBooleanExtra("KEY_IS_QR_CODE_ADD_DEVICE", false);
            isOpenPlayer = intent.getBooleanExtra("KEY_IS_OPEN_PLAYER", false);
            isAutoLoginAfterModifyPwd = intent.getBooleanExtra("KEY_AUTO_LOGIN_DEVICE", false);
            autoLoginType = intent.getIntExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", 1);
            String qrContent = intent.getStringExtra("KEY_DEVICE_QR_CONTENT");
            LogUtil.i("HomePageActivity", "deviceModel = " + deviceModel + ", isModifyItem" + refreshItemAfterModifyDevice);
            ArrayList<DeviceInfo> deviceList = intent.getParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST");

            LogUtil.i("setNickNames", "deviceID = " + deviceId + " deviceUsername = " + deviceUsername + " devicePwd = " + deviceUserPwd + " deviceNickname = " + deviceNickname);
            boolean isFreshAlarmItem = intent.getBooleanExtra("fresh_alarm_item", false);
            boolean bf = intent.getBooleanExtra("alarm_open_or_close", false);
            boolean isNewVersion = intent.getBooleanExtra("alarm_version_key", false);
            int refreshAlarmStatusDeviceID = intent.getIntExtra("KEY_REFRESH_ALARM_STATUS_DEVICE_ID", 0);
            LogUtil.e("HomePageActivity,ALARM_TAG", "refreshItemPosition = " + refreshListSingleItemPosition
                    + "\nisFreshAlarmItem = " + isFreshAlarmItem
                    + "\nbf = " + bf
                    + "\nisNewVersion = " + isNewVersion
                    + "\nrefreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID);
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "refreshList = " + refreshList + ",refreshItem = " + refreshItem);
                if (refreshList && !refreshItem) {
                    LogUtil.i("HomePageActivity", "newAddDevice = " + newAddDevice);
                    if (newAddDevice) {
                        if (deviceId != 0) {
                            List<Integer> deviceIdList = new ArrayList<>();
                            deviceIdList.add(deviceId);
                            queryDeviceType(deviceIdList, false);
                        }
                    }
                    mDeviceListFragment.updateListDataAndUI(false);
                    LogUtil.i("HomePageActivity", "updateListDataAndUI_6");

                    if (GlobalDefines.sAPPMode == 1) {
                        if (refreshListAfterDeleteDevice && deviceId != 0) {
                            LogUtil.i("HomePageActivity", "//是否有删除数据操作");
                            startUnbindDevice(deviceId);
                        }
                        if (deviceId != 0 && deviceUsername != null && deviceUserPwd != null && deviceNickname != null && refreshItemAfterModifyDevice) {
                            LogUtil.i("HomePageActivity", "//是否有修改数据操作");
                            mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceId, platformType, deviceUserPwd, deviceNickname, deviceModel, groupId);
                        }

                        if (deviceId != 0 && deviceUsername != null && deviceUserPwd != null && !refreshItemAfterModifyDevice) {
                            LogUtil.i("HomePageActivity", "//是否有添加数据操作");
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> onNewIntent -> 同步绑定设备到服务器, GlobalDefines.sIsSynchronizeDeviceFormLocalData = " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            LogUtil.e("HomePageActivity", "run: startBindDeviceToService");
                            if (platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                mDeviceListFragment.startCommitUserDeviceList(deviceId, deviceUsername, deviceUserPwd, deviceNickname, 0);
                            } else {
                                int finalDeviceID = deviceId;
                                OkHttpUtils.getDevicePKey(deviceId, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devicePKey != null) {
                                            LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(finalDeviceID, devicePKey));
                                        }
                                    }
                                });
                                mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceId, platformType, deviceUserPwd, deviceNickname, deviceModel, groupId);
                            }
                        } else if (deviceList != null && deviceList.size() > 0) {
                            LogUtil.e("HomePageActivity", "run: startBindDeviceListToService");
                            mDeviceListFragment.startBindDeviceListToServiceThread(deviceList);
                            LogUtil.i("HomePageActivity", "startBindDeviceListToService.isModifyItem = " + refreshItemAfterModifyDevice);
                            if (refreshItemAfterModifyDevice) {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    LogUtil.i("HomePageActivity", "deviceList.get(i).toString() = " + deviceList.get(i).getnDevID()
                                            + "," + deviceList.get(i).getStrName()
                                            + "," + deviceList.get(i).getnGroupId()
                                            + "," + deviceList.get(i).getDeviceModel());
                                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceList.get(i).getnDevID());
                                    mDeviceListFragment.startUpdateDeviceThread(deviceInfoWithAlarmMessage.getStrUsername(), deviceInfoWithAlarmMessage.getnDevID(), deviceInfoWithAlarmMessage.getPlatformType(), deviceInfoWithAlarmMessage.getStrPassword(), deviceInfoWithAlarmMessage.getStrName(), deviceInfoWithAlarmMessage.getDeviceModel(), deviceInfoWithAlarmMessage.getnGroupId());
                                }
                            }
                        }
                    }

                } else if (!refreshList && refreshItem) {
                    LogUtil.i("HomePageActivity", "refreshItem.isModifyItem = " + refreshItemAfterModifyDevice + ",isFreshAlarmItem = " + isFreshAlarmItem);
                    if (!refreshItemAfterModifyDevice) {
                        mDeviceListFragment.updateListDataAndUIAtPosition(refreshListSingleItemPosition);
                    }

                    if (isFreshAlarmItem) {
                        LogUtil.e("HomePageActivity,ALARM_TAG", "refreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID
                                + "\nisNewVersion = " + isNewVersion
                                + "\nbf = " + bf);
                        if (refreshAlarmStatusDeviceID != 0) {
                            if (isNewVersion) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(refreshAlarmStatusDeviceID, bf);
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(refreshAlarmStatusDeviceID, bf);
                            }

                            LogUtil.i("DeviceListTest", "run: HomePagerActivity -> onNewIntent -2 -> updateListDataAndUI");
                            mDeviceListFragment.updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_7");
                        }
                    }
                }

                DeviceQR deviceQR = null;
                LogUtil.i("HomePageActivity", "is4gScanAddDevice = " + is4GScanAddDevice + ",qrContent = " + qrContent
                        + ",isQrCodeAddDevice = " + isQrCodeAddDevice);
                if (qrContent != null) {
                    SPUtil.saveQrContentToLocal(HomePageActivity.this, String.valueOf(deviceId), qrContent);
                    deviceQR = new DeviceQR(qrContent);
                    if (deviceQR.isDoorBell()) {
                        DeviceInfo deviceDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceQR.getDeviceId());
                        if (deviceDB != null && mDeviceListFragment != null) {
                            mDeviceListFragment.startUpdateDeviceThread(deviceDB.getStrUsername(), deviceDB.getnDevID(),
                                    deviceDB.getPlatformType(), deviceDB.getStrPassword(), deviceDB.getStrName(),
                                    5, deviceDB.getnGroupId());
                            if (mBaseActivityHandler != null) {
                                mBaseActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        LogUtil.i("HomePageActivity", "update qrcode device dbResult = "
                                                + DatabaseManager.updateDeviceType(deviceDB.getnDevID(), 5));
                                        mDeviceListFragment.updateListDataAndUI(false);
                                    }
                                }, 800);
                            }
                        }
                    } else if (deviceQR.isGunBallDevice4G() || deviceQR.isGunBallDeviceWiFi()) {
                        DeviceInfo deviceDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceQR.getDeviceId());
                        if (deviceDB != null && mDeviceListFragment != null) {
                            mDeviceListFragment.startUpdateDeviceThread(deviceDB.getStrUsername(), deviceDB.getnDevID(),
                                    deviceDB.getPlatformType(), deviceDB.getStrPassword(), deviceDB.getStrName(),
                                    80, deviceDB.getnGroupId());
                            if (mBaseActivityHandler != null) {
                                mBaseActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        LogUtil.i("HomePageActivity", "update qrcode gun ball device dbResult = "
                                                + DatabaseManager.updateDeviceType(deviceDB.getnDevID(), 80));
                                        mDeviceListFragment.updateListDataAndUI(false);
                                    }
                                }, 800);
                            }
                        }
                    }
                }

                if (newAddDevice && (is4GScanAddDevice || (deviceQR != null && deviceQR.isWiFiLowPower()))) {
                    showSaveQRCodeTips(String.valueOf(deviceId), qrContent, isOpenPlayer);
                } else if (newAddDevice && isQrCodeAddDevice && qrContent != null) {
                    showSaveQRCodeTips(String.valueOf(deviceId), qrContent, isOpenPlayer);
                }
            }

            if (mMeFragment != null && mMeFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "MeFragment");
                if (acceptShareDevice) {
                    LogUtil.i("LoadingTAG", "run: changerFragment 01");
                    changeFragment(0);
                }
            }

            boolean isBindWeChatSuccess = intent.getBooleanExtra("KEY_BIND_WECHAT", false);
            LogUtil.e("WECHAT_TEST", "run: homepage -> bindwechat = " + isBindWeChatSuccess);
            if (isBindWeChatSuccess) {
                GlobalDefines.isChangeFragment = false;
                String openID = intent.getStringExtra("wx_openid");
                String unionID = intent.getStringExtra("wx_unionid");
                startBindWeChat(openID, unionID);
            }
        }

        if (intent != null) {
            int mDeviceId = intent.getIntExtra("device_id", 0);
            LogUtil.e("HomePageActivity", "deviceID..=" + mDeviceId);
            if (mDeviceId != 0) {
                List<DeviceInfoWithAlarmMessage> deviceInfoList = new ArrayList<>();
                deviceInfoList.addAll(DeviceManager.getInstance().getDeviceList());
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        LogUtil.e("HomePageActivity", "deviceInfoList.get(i).getnDevID()..=" + deviceInfoList.get(i).getnDevID());
                        if (deviceInfoList.get(i).getnDevID() == mDeviceId) {
                            LogUtil.i("HomePageActivity", "添加设备成功（已添加过的）跳转到对应的item");
                            mDeviceListFragment.addRepetitionDeviceUpdatePosition(i, isOpenPlayer);
                            break;
                        }
                    }
                }
            }
        }

        if (!(GlobalConfiguration.isV380Pro || GlobalConfiguration.isCustomized)) {
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String url = data.toString();
                    LogUtil.i("HomePageActivity", "url: " + url);
                    if (url.contains("gzhsv380pay")) {
                        String SchemeSpecificPart = data.getEncodedSchemeSpecificPart();
                        LogUtil.i("HomePageActivity", "run: SchemeSpecificPart: " + SchemeSpecificPart);
                        GlobalDefines.sIsSwitchBackground = false;
                        if (SchemeSpecificPart.equals("0")) {
                            GlobalDefines.isChangeFragment = false;
                            LogUtil.e("LoadingTAG", "run: gettab select 00");
                            binding.bottomTabBar.getTabAt(1).select();
                        } else {
                            String result = NVCryptor.Decode(SchemeSpecificPart);
                            LogUtil.i("HomePageActivity", "run: SchemeSpecificPart: " + result);
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    String type = json.getString("type");
                                    int orderType = json.getInt("order_type");
                                    switch (type) {
                                        case "service":
                                            if (orderType == 10) {
                                                GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                                GlobalDefines.sCloudStorageOrderID = json.getString("id");
                                            } else {
                                                GlobalDefines.sShowBindCloudStorageServiceTips = false;
                                                GlobalDefines.sRefreshPlanInfo = true;
                                            }
                                            GlobalDefines.sShowBindServiceDialog = false;
                                            GlobalDefines.sIsGetDeviceListFromService = true;
                                            break;
                                        case "disk":
                                        case "disk-vip":
                                            GlobalDefines.sIsNeedRefreshUCloudData = true;
                                            break;
                                        default:
                                            break;
                                    }
                                    GlobalDefines.refreshCloudServiceType = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                GlobalDefines.isChangeFragment = false;
                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                binding.bottomTabBar.getTabAt(1).select();
                            }
                        }
                    } else {
                        LogUtil.i("HomePageActivity", "run: 非外部浏览器交互信息");
                    }
                } else {
                    LogUtil.e("HomePageActivity", "run: uri == null");
                }
            } else {
                LogUtil.e("HomePageActivity", "run: intent == null");
            }
        }

        if (intent != null) {
            if (GlobalDefines.isChangeFragment) {
                GlobalDefines.isChangeFragment = false; // 消费标志
                int index = intent.getIntExtra("show_index", 0);
                LogUtil.e("LoadingTAG", "run: gettab select 02");
                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                LogUtil.e("HomePageActivity", "run: onNewIntent -> changefragment -> index = " + index + ", currentIndex = " + currentIndex);
                if (index == currentIndex && GlobalDefines.sIsCloud) {
                    scrollToCloud();
                } else {
                    binding.bottomTabBar.getTabAt(index).select();
                }
            }
        }

        if (GlobalDefines.sIsAIDiskPushClick) {
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }

        if (intent != null && intent.getData() != null) {
            String uri = intent.getData().toString();
            LogUtil.e("HomePageActivity", "run: HomePageActivity -> onNewIntent -> data: " + uri);
            if (uri.contains("n_extras") && uri.contains("type") && uri.contains("method")) {
                clickPushEvent(uri);
            }
        }

        LogUtil.i("HomePageActivity", "newIntent isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd + ", autoLoginType = " + autoLoginType + ", deviceID: " + deviceId);
        if (isAutoLoginAfterModifyPwd && mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
            mDeviceListFragment.autoLoginDeviceAfterModifyPwd(deviceId, autoLoginType);
        }

        LogUtil.i("WXEntryActivity", "onNewIntent 微信公众号消息处理");
        if (intent != null) {
            Bundle bundleExtras = intent.getExtras();
            if (bundleExtras != null) {
                String extInfo = bundleExtras.getString("wx_extinfo", "");
                if (!TextUtils.isEmpty(extInfo)) {
                    openPublicMsg(extInfo);
                }
            }
        }
    }

}
