package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.smartlink.IoTManagerNative;

import java.util.ArrayList;

/**
 * Blocking LAN searches on top of DeviceLanUDPScanner: each call runs a search for a few seconds
 * and returns the devices that answered. reset() cuts a running search short (it then returns
 * null). Also starts the smart-link Wi-Fi configuration and the repeater configuration.
 */
public class DeviceScanner {
    private static final String TAG = "DeviceScanner";
    private static final int DEFAULT_SEARCH_SECONDS = 3;
    private static final int REPEATER_CONFIG_SECONDS = 30;
    private static final int TICK_MS = 100;

    /**
     * Generation counter: volatile so an increment from another thread is seen by the waiting loop
     * at its next tick.
     */
    private static volatile int sScanID = 0;
    private static volatile int sRepeaterConfigID = 0;

    public interface RepeaterNetworkConfigListener {
        void onNetworkConfigStatus(boolean successed);
    }

    /**
     * Ends the searches running now; they return null.
     */
    public static void reset() {
        sScanID++;
    }

    /**
     * Single devices on the LAN.
     */
    public static ArrayList<DeviceInfo> getDeviceListFromLan() {
        return search(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE, DEFAULT_SEARCH_SECONDS, -1);
    }

    /**
     * Devices that answered with the config id of a Wi-Fi configuration (smart link, QR code).
     */
    public static ArrayList<DeviceInfo> getDeviceListFromLan(int configID) {
        return search(DeviceLanUDPScanner.TYPE_SINGLE_DEVICE, DEFAULT_SEARCH_SECONDS, configID);
    }

    /**
     * @param type DeviceLanUDPScanner.TYPE_SINGLE_DEVICE or TYPE_ALL_DEVICE
     */
    public static ArrayList<DeviceInfo> getDeviceListFromLanByType(int type) {
        return search(type, DEFAULT_SEARCH_SECONDS, -1);
    }

    public static ArrayList<DeviceInfo> getDeviceListFromLanByType(int type, int searchSeconds) {
        return search(type, searchSeconds, -1);
    }

    /**
     * Self-networking devices of a group kind (DeviceLanUDPScanner.TYPE_GROUP_SUIT or
     * TYPE_GROUP_REPEATER).
     */
    public static ArrayList<DeviceInfo> getDeviceListFromLanByType2(int type, int groupType) {
        return search(type, DEFAULT_SEARCH_SECONDS, -1, groupType);
    }

    private static ArrayList<DeviceInfo> search(int type, int searchSeconds, int configID, int... extraParam) {
        // A snapshot of the generation; any reset() after this line makes it differ.
        int scanID = sScanID;
        DeviceLanUDPScanner.startSearchingDevices(type, extraParam);
        try {
            // searchSeconds * 1000 / 100 ticks, e.g. 3 s gives 30 sleeps of 100 ms. Zero or
            // negative seconds means no wait.
            for (int i = 0; i < searchSeconds * 1000 / TICK_MS && scanID == sScanID; i++) {
                Thread.sleep(TICK_MS);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the search ends early with what has arrived so
            // far.
            Thread.currentThread().interrupt();
        }
        ArrayList<DeviceInfo> list = configID >= 0 ? DeviceLanUDPScanner.getDevicesList(configID)
                : DeviceLanUDPScanner.getDevicesList();
        DeviceLanUDPScanner.stopSearchingDevices();
        // Checked after collecting, so a reset during the wait or the read discards the list.
        if (scanID != sScanID) {
            LogUtils.d(TAG, "search: reset while searching");
            return null;
        }
        // An empty list when nothing answered, so null means only that the search was reset.
        return list != null ? list : new ArrayList<DeviceInfo>();
    }

    /**
     * Sends the Wi-Fi name and password by smart link; the devices answer the LAN search with
     * configID afterwards.
     */
    public static void startSmartConnection(int configID, String ssid, String password) {
        byte[] ssidBytes = ssid != null ? ssid.getBytes() : new byte[0];
        byte[] pwdBytes = password != null ? password.getBytes() : new byte[0];
        // Byte counts of the encoded text are passed, not character counts; a non-ASCII name takes
        // more bytes than characters.
        int result = IoTManagerNative.StartSmartConnection(ssidBytes, ssidBytes.length, pwdBytes, pwdBytes.length, (byte) 0);
        LogUtils.d(TAG, "startSmartConnection: configID=" + configID + ", result=" + result);
    }

    public static void stopSmartConnection() {
        IoTManagerNative.StopSmartConnection();
    }

    /**
     * Asks the repeater deviceID to start (type 1) or stop (type 0) its network configuration
     * and waits up to 30 s for its answer carrying configID. Blocking; the listener gets whether
     * the answer came.
     */
    public static void repeaterNetworkConfigByLan(int type, int configID, String deviceID,
                                                  RepeaterNetworkConfigListener listener) {
        // Increments the id, so an earlier configuration still waiting sees a different id and
        // stops without calling its listener.
        int configRunID = ++sRepeaterConfigID;
        DeviceLanUDPScanner.startRepeaterNetwrokConfig(type, configID, deviceID);
        boolean success = false;
        try {
            // 30 * 1000 / 100 = 300 polls, 100 ms apart, each reading the devices that answered
            // with configID.
            for (int i = 0; i < REPEATER_CONFIG_SECONDS * 1000 / TICK_MS && configRunID == sRepeaterConfigID; i++) {
                ArrayList<DeviceInfo> answered = DeviceLanUDPScanner.getDevicesList(configID);
                if (answered != null) {
                    for (DeviceInfo info : answered) {
                        // The numeric device id is compared as decimal text with deviceID.
                        if (String.valueOf(info.getnDevID()).equals(deviceID)) {
                            success = true;
                            break;
                        }
                    }
                }
                if (success) {
                    break;
                }
                Thread.sleep(TICK_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        // A run stopped or replaced by a newer one does not report, even if its answer came.
        if (listener != null && configRunID == sRepeaterConfigID) {
            listener.onNetworkConfigStatus(success);
        }
    }

    /**
     * Ends a running repeater configuration; its listener is not called.
     */
    public static void stopRepeaterNetworkConfigByLan() {
        sRepeaterConfigID++;
    }
}
