/*
 * Loads the devicesettings native library once, at class initialisation, and declares native calls
 * for fetching device configuration and cancelling by thread ID.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.tools.LogUtils;

public class DeviceConfigureLibContext {
    static boolean isLoad;

    static {
        LogUtils.w("Test_4", "static ************ ");
        try {
            System.loadLibrary("devicesettings");
            isLoad = true;
        } catch(Throwable e) {
            LogUtils.w("Test_4", "static error: " + e.toString());
        }
        
    }

    static native boolean InitConfigureResuorce();

    static native int getDeviceConfigure(int nSN, String strIP, String strDomain, String strPwd, int lPort, long lDevID, boolean isInLan, boolean isSafeConn,
                                         String strAccount, int nPlatFormType);

    static native boolean cancel(int threadID);
}
