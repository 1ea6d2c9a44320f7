package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and sets the network of a device: the Wi-Fi it joins and its IP setup.
 */
public class DeviceNetworkSetting {
    private static final String TAG = "DeviceNetworkSetting";
    private static final SettingRequest SET_WIFI = new SettingRequest(Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST,
            Defines.NV_IPC_WIFI_SET_CONFIG_RESPONSE, Defines.NV_IPC_WIFI_SET_CONFIG_REQUEST_EX,
            Defines.NV_IPC_WIFI_SET_CONFIG_RESPONSE_EX);
    private static final SettingRequest SET_IP = new SettingRequest(Defines.NV_IPC_IP_CONFIG_SET_REQUEST,
            Defines.NV_IPC_IP_CONFIG_SET_RESPONSE, Defines.NV_IPC_IP_CONFIG_SET_REQUEST_EX,
            Defines.NV_IPC_IP_CONFIG_SET_RESPONSE_EX);

    /**
     * The Wi-Fi setup from the device's configuration. Null when nothing could be asked;
     * otherwise its result is 256, the configuration's failure code, or -275 when the device has
     * no network item.
     */
    public static NetworkConfigInfo getNetworkConfig(DeviceInfo device, LoginHandle loginHandle) {
        DeviceConfigInfo config = SettingRequest.readDeviceConfig(device, loginHandle);
        if (config == null) {
            return null;
        }
        NetworkConfigInfo info = config.getmNetworkInfo();
        // On a failed read any network item is dropped, and a fresh object carries only the code.
        if (config.getnResult() != 256 || info == null) {
            info = new NetworkConfigInfo();
            info.setnResult(config.getnResult() != 256 ? config.getnResult() : -275);
        } else {
            info.setnResult(256);
        }
        return info;
    }

    /**
     * The IP setup from the device's configuration, with the results as getNetworkConfig.
     */
    public static IPConfigInfo getIPConfig(DeviceInfo device, LoginHandle loginHandle) {
        DeviceConfigInfo config = SettingRequest.readDeviceConfig(device, loginHandle);
        if (config == null) {
            return null;
        }
        IPConfigInfo info = config.getmIPInfo();
        if (config.getnResult() != 256 || info == null) {
            info = new IPConfigInfo();
            // A read that succeeds but has no IP item gives -275.
            info.setnResult(config.getnResult() != 256 ? config.getnResult() : -275);
        } else {
            info.setnResult(256);
        }
        return info;
    }

    /**
     * Sends the IP setup; 256 when done.
     */
    public static int setIPConfig(DeviceInfo device, IPConfigInfo ipConfigInfo, LoginHandle loginHandle) {
        // Unlike the other setters, a missing setup object also returns -257 here, not null.
        if (device == null || ipConfigInfo == null || loginHandle == null) {
            return -257;
        }
        int result;
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo config = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle,
                    DeviceConfigSetting.createIPConfigPidList(ipConfigInfo));
            result = config != null ? config.getnResult() : -257;
        } else {
            result = SET_IP.send(device, loginHandle, buildIPPayload(ipConfigInfo));
        }
        LogUtils.d(TAG, "setIPConfig: result=" + result);
        return result;
    }

    /**
     * Tells the device which Wi-Fi to join (while the phone is on the device's own hotspot).
     *
     * @param mode the device's network mode, 1002 to join a Wi-Fi as a station
     * @return what was sent, with the result (256 done)
     */
    public static NetworkConfigInfo setNetworkConfig(LoginHandle loginHandle, DeviceInfo device, int mode,
                                                     String wifiName, String wifiPassword) {
        NetworkConfigInfo info = new NetworkConfigInfo();
        info.setnMode(mode);
        info.setStrWifiName(wifiName);
        info.setStrWifiPassword(wifiPassword);
        // The Wi-Fi counts as set only for a non-empty name; null or "" gives false.
        info.setbWifiSet(wifiName != null && wifiName.length() > 0);
        if (device == null || loginHandle == null) {
            info.setnResult(-257);
            return info;
        }
        int result;
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // On this path the mode argument is not sent. The action always asks for
            // NET_MODE_STATION, and mode stays only in the returned object.
            JSONObject router = new JSONObject();
            try {
                router.put("mode", Protocol.NET_MODE_STATION);
                // With org.json, putting a null value removes the key, so a null name or password
                // is left out of the action rather than sent as null.
                router.put("ssid", wifiName);
                router.put("pwd", wifiPassword);
            } catch (JSONException e) {
                // A failed put is only logged; the action is still sent with whatever keys were
                // added.
                LogUtils.e(TAG, "setNetworkConfig: " + e.toString());
            }
            ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(device, loginHandle,
                    Protocol.DAID_NET_ROUTER_CONFIG, router);
            // No action result counts as -257.
            result = actionResult != null ? actionResult.getResult() : -257;
        } else {
            result = SET_WIFI.send(device, loginHandle, buildNetworkPayload(info));
        }
        LogUtils.d(TAG, "setNetworkConfig: result=" + result);
        info.setnResult(result);
        return info;
    }

    /**
     * The network item as the device lays it out: 0 mode (4 bytes), 4 hotspot name (64), 68
     * hotspot password (32), 100 Wi-Fi name (64, UTF-8), 164 Wi-Fi password (32); 196 bytes.
     */
    static byte[] buildNetworkPayload(NetworkConfigInfo info) {
        // 196 = 4 mode + 64 + 32 hotspot + 64 + 32 Wi-Fi. setNetworkConfig fills only mode, Wi-Fi
        // name and password, so the hotspot fields stay as a new NetworkConfigInfo has them.
        byte[] payload = new byte[196];
        Functions.IntToBytes(info.getnMode(), payload, 0);
        SettingRequest.putText(payload, 4, 64, info.getStrApName());
        SettingRequest.putText(payload, 68, 32, info.getStrApPassword());
        SettingRequest.putText(payload, 100, 64, info.getStrWifiName());
        SettingRequest.putText(payload, 164, 32, info.getStrWifiPassword());
        return payload;
    }

    /**
     * The IP item as the device lays it out: 0 DHCP off (1 yes, 10 no), then the address, mask,
     * gateway and two DNS servers as text of 16 bytes each from 1; 81 bytes.
     */
    static byte[] buildIPPayload(IPConfigInfo info) {
        byte[] payload = new byte[81];
        // True here means DHCP is disabled and is sent as 1. False is sent as 10.
        payload[0] = SettingRequest.switchByte(info.isDisableDHCP());
        SettingRequest.putText(payload, 1, 16, info.getStrIP());
        SettingRequest.putText(payload, 17, 16, info.getStrMask());
        SettingRequest.putText(payload, 33, 16, info.getStrGateway());
        SettingRequest.putText(payload, 49, 16, info.getStrDNS1());
        SettingRequest.putText(payload, 65, 16, info.getStrDNS2());
        return payload;
    }
}
