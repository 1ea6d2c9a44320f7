package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * Checks and changes the user name and password of a device. A new-platform device has only a
 * LAN password, changed through LoginHelper.changeLanPassSync.
 */
public class DeviceAccountSetting {
    private static final String TAG = "DeviceAccountSetting";
    private static final SettingRequest GET_USER = new SettingRequest(Defines.NV_IPC_USERINFO_GET_REQUEST,
            Defines.NV_IPC_USERINFO_GET_RESPONSE, Defines.NV_IPC_USERINFO_GET_REQUEST_EX,
            Defines.NV_IPC_USERINFO_GET_RESPONSE_EX, Defines.NV_IPC_REMOTE_GET_REQUEST);
    private static final SettingRequest SET_USER = new SettingRequest(Defines.NV_IPC_USERINFO_SET_REQUEST,
            Defines.NV_IPC_USERINFO_SET_RESPONSE, Defines.NV_IPC_USERINFO_SET_REQUEST_EX,
            Defines.NV_IPC_USERINFO_SET_RESPONSE_EX);

    /**
     * Asks the device whether the account may be changed with this login: 256 yes, else the
     * device's refusal (-259 no right, -260 no such user, -261 wrong password, -276 login
     * expired) or -257. A new-platform login has nothing to ask and gives the login's result.
     */
    public static AccountConfigInfo getAccountConfig(DeviceInfo device, LoginHandle loginHandle) {
        AccountConfigInfo info = new AccountConfigInfo();
        // Nothing is sent without a device and a login; -257 stands for that.
        if (device == null || loginHandle == null) {
            info.setnResult(-257);
        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The device is not asked here; the result is whatever the login itself returned.
            info.setnResult(loginHandle.getnResult());
        } else {
            info.setnResult(GET_USER.send(device, loginHandle, new byte[0]));
        }
        LogUtils.d(TAG, "getAccountConfig: result=" + info.getnResult());
        return info;
    }

    /**
     * Changes the account to username and password (as typed; the device gets its MD5).
     *
     * @param userID the device's user slot, 0 for the administrator
     */
    public static AccountConfigInfo setAccountConfig(DeviceInfo device, String username, String password, int userID,
                                                     LoginHandle loginHandle) {
        AccountConfigInfo info = new AccountConfigInfo();
        if (device == null || loginHandle == null) {
            info.setnResult(-257);
        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // On this path username and userID are ignored. Only the LAN password changes, from
            // the one stored on the device object to the new one.
            info.setnResult(LoginHelper.changeLanPassSync(loginHandle, device.getStrPassword(), password));
        } else {
            info.setnResult(SET_USER.send(device, loginHandle, buildAccountPayload(username, password, userID)));
        }
        LogUtils.d(TAG, "setAccountConfig: result=" + info.getnResult());
        return info;
    }

    /**
     * 0 user name (32 bytes), 32 the password as the device stores it (GlobalDefines.changeDevPwd,
     * 32 bytes), 64 the user slot; 68 bytes.
     */
    static byte[] buildAccountPayload(String username, String password, int userID) {
        // 68 = 32 name + 32 password + 4 slot.
        byte[] payload = new byte[68];
        SettingRequest.putText(payload, 0, 32, username);
        SettingRequest.putText(payload, 32, 32, GlobalDefines.changeDevPwd(password));
        Functions.IntToBytes(userID, payload, 64);
        return payload;
    }
}
