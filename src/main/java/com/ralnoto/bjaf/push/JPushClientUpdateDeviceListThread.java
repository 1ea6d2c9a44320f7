/*
 * Sends the client ID and device list to the push server on a background thread and logs the
 * integer result. As with registration, GlobalConfiguration.isSupportNewPlatform chooses the call.
 * The V2 call also sends the account token and uid, while the older call uses only the client ID
 * and device list.
 */
package com.ralnoto.bjaf.push;

import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PushMessageUtils;

import java.util.ArrayList;

public class JPushClientUpdateDeviceListThread extends Thread {
    private static final String TAG = "PushTest";
    private ArrayList<DeviceInfo> mDeviceList;
    private String mClientID;
    private String mAccountToken;
    private int mUid;
    private int mThreadID;

    public JPushClientUpdateDeviceListThread(int nThreadID, ArrayList<DeviceInfo> deviceInfoArrayList, String clientID, String accountToken, int uid) {
        this.mThreadID = nThreadID;
        this.mDeviceList = deviceInfoArrayList;
        this.mClientID = clientID;
        this.mAccountToken = accountToken;
        this.mUid = uid;
    }

    @Override
    public void run() {
        super.run();
        // The PushManager ID is read when run() executes, not at construction, so a thread whose
        // ID is no longer current returns without sending anything.
        if (mThreadID == PushManager.nJPushClientUpdateDeviceListThreadID) {
            int result = GlobalConfiguration.isSupportNewPlatform ? PushMessageUtils.setClientWithDeviceParamForJPushV2(mClientID, mAccountToken, mUid, mDeviceList) : PushMessageUtils.setClientWithDeviceParamForJPush(mClientID, mDeviceList);
            LogUtil.i(TAG, "极光提交设备列表 result = " + result);
        }
    }
}
