/*
 * Applies prompt voice settings to a device by turning a DevicePromptInfo into a configuration
 * item list with DeviceConfigSetting.createPromptConfigPidList. The list is sent with
 * setConfigInfoNewPlatform, and the result code of that call is returned.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

public class DevicePromptSetting {

    private static final String TAG = "DevicePromptSetting";

    public static int setPromptConfig(DeviceInfo deviceInfo, LoginHandle loginHandle,
                                      DevicePromptInfo devicePromptInfo) {
        LogUtils.d(TAG, "setPromptConfig() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], devicePromptInfo = [" + devicePromptInfo + "]");
        if (deviceInfo == null || loginHandle == null || devicePromptInfo == null
                || deviceInfo.getnDevID() <= 0) {
            return -274;
        }

        // Stays 0 when the platform type is below DEVICE_PLATFORM_TYPE_NEW, so nothing is sent, or
        // when no configuration object comes back. -274 is kept for null arguments or a device ID
        // of zero or less.
        int result = 0;
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
                    deviceInfo, loginHandle, DeviceConfigSetting.createPromptConfigPidList(devicePromptInfo));
            if (deviceConfigInfo != null) {
                result = deviceConfigInfo.getnResult();
            }
        }

        return result;
    }
}
