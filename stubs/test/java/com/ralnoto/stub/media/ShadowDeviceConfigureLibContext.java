/*
 * Stand-in for the device settings library of the camera SDK (libdevicesettings.so, which can't
 * be had): a Robolectric shadow of com.ralnoto.sdk.setting.DeviceConfigureLibContext, named in
 * src/test/resources/robolectric.properties, that implements its native methods (which stay
 * native). Nothing in the project calls them (the settings go through DeviceConfigSetting and the
 * settings protocol); the stand-in takes the initialisation and starts no configure thread.
 */
package com.ralnoto.stub.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ralnoto.sdk.setting.DeviceConfigureLibContext", isInAndroidSdk = false)
public class ShadowDeviceConfigureLibContext {

    @Implementation
    protected static boolean InitConfigureResuorce() {
        return true;
    }

    /** No configure thread is started: -1 (no thread id). */
    @Implementation
    protected static int getDeviceConfigure(int nSN, String strIP, String strDomain, String strPwd, int lPort, long lDevID,
                                            boolean isInLan, boolean isSafeConn, String strAccount, int nPlatFormType) {
        return -1;
    }

    /** There is no configure thread to cancel. */
    @Implementation
    protected static boolean cancel(int threadID) {
        return false;
    }
}
