/*
 * Registers this device with the push server on a background thread and logs the integer result.
 * GlobalConfiguration.isSupportNewPlatform chooses between the V2 and the older registration call.
 * The work runs only if the ID given at construction still equals
 * PushManager.nJPushClientRegistThreadID when run() executes; otherwise the thread does nothing.
 */
package com.ralnoto.bjaf.push;

import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.push.PhoneClient;
import com.ralnoto.sdk.push.PushMessageUtils;

public class JPushClientRegisterThread extends Thread {
    private static final String TAG = "PushTest";
    private PhoneClient mPhoneClient;
    private int mThreadID;

    public JPushClientRegisterThread(PhoneClient phoneClient, int nThreadID) {
        this.mPhoneClient = phoneClient;
        this.mThreadID = nThreadID;
    }

    @Override
    public void run() {
        super.run();
        if (mThreadID == PushManager.nJPushClientRegistThreadID) {
            int result = GlobalConfiguration.isSupportNewPlatform ? PushMessageUtils.registerDeviceToServerForJPushV2(mPhoneClient) : PushMessageUtils.registerDeviceToServerForJPush(mPhoneClient);
            LogUtil.i(TAG, "极光注册 result = " + result);
        }
    }
}
