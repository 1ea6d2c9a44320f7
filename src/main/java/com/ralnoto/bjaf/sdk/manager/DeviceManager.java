/*
 * Keeps the app's in-memory device lists and sends device adds, edits, deletions and checks to
 * DatabaseManager. loadAllDevicesFromDB rebuilds the main list from the database. It carries
 * runtime alarm, password-error and low-power state over from the old entries by device ID, puts
 * shared devices first and then tells Functions the list changed. The add paths (LAN search, AP
 * configuration, IoT bind search, manual entry) write only to the database and skip a device
 * already held as shared, so the list shows a new device only after the next load. Separate static
 * lists hold group devices and LAN devices, while preset-point and motion-track images go straight
 * to the database. One lazily created instance guards the shared lists with its monitor.
 */
package com.ralnoto.bjaf.sdk.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.PresetAdapterInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.tools.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceManager {

    private static final String TAG = "DeviceManager";

    public static final int MANUALLY_ADD_DEVICE_SUCCESS = 0; //手动添加设备，添加成功的标志状态
    public static final int MANUALLY_ADD_DEVICE_ID_INVALID = 1; //手动添加设备，设备ID不合法的标志状态
    public static final int MANUALLY_ADD_DEVICE_USERNAME_INVALID = 2; //手动添加设备，用户名不合法的标志状态
    public static final int MANUALLY_ADD_DEVICE_ALREADY_EXIST = 3; //手动添加设备，设备已经在列表中的标志状态
    public static final int MANUALLY_ADD_DEVICE_FAILED = -1; //手动添加设备，添加失败的标志状态

    public static final int MANUALLY_MODIFY_DEVICE_FAILED = -1; //手动修改设备，修改失败的标志状态
    public static final int MANUALLY_MODIFY_DEVICE_SUCCESS = 0; //手动修改设备，修改成功的标志状态

    public static final int MANUALLY_DELETE_DEVICE_FAILED = -1; //手动删除设备，删除失败的标志状态
    public static final int MANUALLY_DELETE_DEVICE_SUCCESS = 0; //手动删除设备，删除成功的标志状态

    public static final int DEVICE_NOT_BIND = 1; //设备未绑定的标志状态
    public static final int DEVICE_NOT_UPDATE = 2; //设备未升级的标志状态
    public static final int DEVICE_UPDATE_SUCCESSFULLY = 0; //设备升级成功的标志状态

    public static final int DEVICE_TYPE_NOT_SYNCHRONIZED = 0; //设备类型未同步
    public static final int DEVICE_TYPE_SYNCED = 1; //设备类型已同步

    /**
     * Every database-writing add or update path below checks this flag first. While it is true,
     * they return without writing or report MANUALLY_ADD_DEVICE_FAILED.
     */
    private static boolean DEBUG_LOGINED = false; //调试用，如果等于true，则不向数据库保存设备数据
    /**
     * Volatile, so the double-checked locking in initialize publishes a fully built instance to
     * other threads.
     */
    private static volatile DeviceManager sDeviceManager;
    /**
     * Main device list. After loadAllDevicesFromDB it holds all SERVER_SAVE_TYPE_SHARE entries
     * first. The duplicate scans in the add methods rely on that order: they stop at the first
     * non-share entry.
     */
    private static volatile List<DeviceInfoWithAlarmMessage> sDeviceInfoList = new ArrayList<>();
    private static volatile List<DeviceInfoWithAlarmMessage> sGroupDeviceInfoList = new ArrayList<>();
    /**
     * Password-failure counts keyed by integer ID. This class only hands the map out; callers fill
     * and read it.
     */
    private static Map<Integer, Integer> devicePwdFailAmountMap = new HashMap<>();
    /**
     * LAN device cache. loadAllLanDevicesFromDB replaces its contents; the other LAN methods act
     * on the database directly and leave it unchanged.
     */
    private static volatile List<DeviceInfo> sLanDeviceInfoList = new ArrayList<>();

    private DeviceManager() {

    }

    /**
     * Double-checked locking: the unlocked null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * building one.
     */
    public static void initialize() {
        if (sDeviceManager == null) {
            synchronized (DeviceManager.class) {
                if (sDeviceManager == null) {
                    sDeviceManager = new DeviceManager();
                }
            }
        }
    }

    /**
     * Creates the instance on first use, so callers need not call initialize beforehand.
     */
    public static DeviceManager getInstance() {
        if (sDeviceManager == null) {
            initialize();
        }
        return sDeviceManager;
    }

    /**
     * Returns the live static list, not a copy, so changes made through it are seen by every
     * caller.
     */
    public synchronized List<DeviceInfoWithAlarmMessage> getGroupDeviceList() {
        return sGroupDeviceInfoList;
    }

    /**
     * Replaces the contents rather than the list object, so references handed out earlier by
     * getGroupDeviceList stay current. A null argument just empties it.
     */
    public synchronized void setGroupDeviceInfo(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        sGroupDeviceInfoList.clear();
        if (deviceInfoList != null) {
            sGroupDeviceInfoList.addAll(deviceInfoList);
        }
    }

    /**
     * Recreates the map if it is null, so callers always get a non-null map.
     */
    public synchronized Map<Integer, Integer> getDevicePwdFailAmountMap() {
        if (devicePwdFailAmountMap == null) {
            devicePwdFailAmountMap = new HashMap<>();
        }
        return devicePwdFailAmountMap;
    }

    /**
     * An empty or null database result clears the list. Otherwise each new entry is matched by
     * device ID against the old list and inherits its runtime state. The matched old entry is then
     * removed, so later searches scan fewer items. Example: old list [A, B], database [B, C,
     * shared D] gives [D, B with B's old alarm data, C]. Functions is notified on every call, even
     * when the list ends up empty.
     */
    public synchronized void loadAllDevicesFromDB() {
        DeviceInfoWithAlarmMessage[] deviceInfoList = DatabaseManager.GetAllServerInfoWithAlarmMessage();
        List<DeviceInfoWithAlarmMessage> shareList = new ArrayList<>();
        List<DeviceInfoWithAlarmMessage> nomalList = new ArrayList<>();
        if (deviceInfoList != null && deviceInfoList.length > 0) {
            // With an empty old list there is no state to carry over, so the else branch only
            // sorts entries into shared and other.
            if (sDeviceInfoList.size() > 0) {
                for (DeviceInfoWithAlarmMessage deviceInfoNew1 : deviceInfoList) {
                    LogUtil.d(TAG, "loadAllDevicesFromDB: deviceInfoNew1=" + deviceInfoNew1);
                    for (int i = 0; i < sDeviceInfoList.size(); i++) {
                        DeviceInfoWithAlarmMessage deviceInfoOld1 = sDeviceInfoList.get(i);
                        if (deviceInfoNew1.getnDevID() == deviceInfoOld1.getnDevID()) {
                            deviceInfoNew1.setShowClassicModeAlarmView(deviceInfoOld1.isShowClassicModeAlarmView());
                            deviceInfoNew1.setlAlarmStatusChangeTime(deviceInfoOld1.getlAlarmStatusChangeTime());
                            deviceInfoNew1.setAlarmMessageList(deviceInfoOld1.getAlarmMessageList());
                            deviceInfoNew1.setLastPwdErrTime(deviceInfoOld1.getLastPwdErrTime());
                            deviceInfoNew1.setFromUsername(deviceInfoOld1.getFromUsername());

                            deviceInfoNew1.setListLowPowerDeviceState(deviceInfoOld1.getListLowPowerDeviceState());
                            deviceInfoNew1.setLowPowerDeviceChargingTime(deviceInfoOld1.getLowPowerDeviceChargingTime());
                            deviceInfoNew1.setLowPowerElectricity(deviceInfoOld1.getLowPowerElectricity());
                            deviceInfoNew1.setLowPowerDeviceEq(deviceInfoOld1.getLowPowerDeviceEq());

                            // Removing inside the loop is safe only because of the immediate break
                            // that follows.
                            sDeviceInfoList.remove(i);
                            break;
                        }
                    }
                    if (deviceInfoNew1.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        shareList.add(deviceInfoNew1);
                    } else {
                        nomalList.add(deviceInfoNew1);
                    }
                }
            } else {
                for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceInfoList) {
                    if (deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        shareList.add(deviceInfoWithAlarmMessage);
                    } else {
                        nomalList.add(deviceInfoWithAlarmMessage);
                    }
                }
            }

            // Shared entries go first. The add methods' share scans depend on this order, stopping
            // at the first non-share entry.
            sDeviceInfoList.clear();
            sDeviceInfoList.addAll(shareList);
            sDeviceInfoList.addAll(nomalList);

        } else {
            sDeviceInfoList.clear();
        }
        Functions.onDeviceListChanged(Functions.getDeviceListTypeV60(sDeviceInfoList));
    }

    /**
     * Reads straight from the database and does not look at or change the in-memory list.
     */
    public synchronized DeviceInfo getDeviceFromDBByDevID(int deviceId) {
        DeviceInfo deviceInfo = DatabaseManager.GetServerInfo(deviceId);
        if (deviceInfo != null) {
            LogUtil.w(TAG, "loadAllDevicesFromDB " + deviceInfo.toString());
            return deviceInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns the live list itself. Entries added, removed or reordered through it change what
     * every other method here sees.
     */
    public synchronized List<DeviceInfoWithAlarmMessage> getDeviceList() {
        return sDeviceInfoList;
    }

    /**
     * An index at or past the end gives null instead of an exception.
     */
    public synchronized DeviceInfoWithAlarmMessage getDeviceFromListAtPosition(int nSelected) {
        if (sDeviceInfoList != null && nSelected < sDeviceInfoList.size()) {
            return sDeviceInfoList.get(nSelected);
        }
        return null;
    }

    /**
     * Changes only memory. The next loadAllDevicesFromDB replaces the whole list from the
     * database, so entries added only here are dropped.
     */
    public synchronized void addDeviceToListAtPosition(int nSelected, DeviceInfoWithAlarmMessage deviceInfo) {
        sDeviceInfoList.add(nSelected, deviceInfo);
    }

    public synchronized DeviceInfo removeDeviceFromListAtPosition(int nSelected) {
        return sDeviceInfoList.remove(nSelected);
    }

    public synchronized int getDeviceListSize() {
        return sDeviceInfoList.size();
    }

    public synchronized boolean isDeviceListEmpty() {
        return sDeviceInfoList.isEmpty();
    }

    /**
     * Linear search returning the first entry with a matching ID, or null if none.
     */
    public synchronized DeviceInfoWithAlarmMessage queryDeviceFromListByDeviceId(int deviceId) {
        for (DeviceInfoWithAlarmMessage deviceInfoToShow : sDeviceInfoList) {
            if (deviceInfoToShow.getnDevID() == deviceId) {
                return deviceInfoToShow;
            }
        }
        return null;
    }

    /**
     * The cloud service type is reset before the null check, so even a null call changes it. The
     * device is written to the database only, as an update if it already exists or an insert if
     * not. It is skipped entirely if it is already listed as shared.
     */
    public synchronized void addDeviceFromApConfigSuccess(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        if (deviceInfo == null)
            return;
        // Scans only the leading shared block of the list; the break at the first non-share entry
        // relies on loadAllDevicesFromDB's ordering.
        for (int i = 0; i < sDeviceInfoList.size(); i++) {
            if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                break;
            }
            if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                return;
            }
        }

        if (DatabaseManager.IsInfoExist(deviceInfo)) {
            LogUtil.w(TAG, "addDeviceFromApConfigSuccess -> IsInfoExist");
            DatabaseManager.UpdateServerInfoStateWhenApConfigSuccess(deviceInfo);
        } else {
            LogUtil.w(TAG, "addDeviceFromApConfigSuccess -> AddServerInfo");
            DatabaseManager.AddServerInfo(deviceInfo);
        }
    }

    /**
     * Unlike the AP path, an existing record is updated in one of two ways depending on the alarm
     * flag. When getIsAlarmOn is 0, only UpdateServerInfoState is used; otherwise the fuller
     * UpdateDeviceInfoFromLanSearch runs.
     */
    public synchronized void addDeviceFromLanSearch(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        if (DEBUG_LOGINED == false) {
            for (int i = 0; i < sDeviceInfoList.size(); i++) {
                if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    break;
                }
                if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                    return;
                }
            }
            if (DatabaseManager.IsInfoExist(deviceInfo)) {
                LogUtil.w(TAG, "addDeviceFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                if (deviceInfo.getIsAlarmOn() == 0) {
                    DatabaseManager.UpdateServerInfoState(deviceInfo);
                } else {
                    DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                }
            } else {
                LogUtil.w(TAG, "addDeviceFromLanSearch -> AddServerInfo");
                DatabaseManager.AddServerInfo(deviceInfo);
            }
        }
    }

    /**
     * Same share check and upsert pattern as the LAN path, but an existing record always goes
     * through the IoT bind-status update.
     */
    public synchronized void addDeviceFromIotPlatformBindStatusSearch(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        if (DEBUG_LOGINED == false) {
            for (int i = 0; i < sDeviceInfoList.size(); i++) {
                if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    break;
                }
                if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                    return;
                }
            }
            if (DatabaseManager.IsInfoExist(deviceInfo)) {
                LogUtil.w(TAG, "addDeviceFromIotPlatformBindStatusSearch -> UpdateDeviceInfoFormIotPlatformBindStatusSearch");
                DatabaseManager.UpdateDeviceInfoFormIotPlatformBindStatusSearch(deviceInfo);
            } else {
                LogUtil.w(TAG, "addDeviceFromIotPlatformBindStatusSearch -> AddServerInfo");
                DatabaseManager.AddServerInfo(deviceInfo);
            }
        }
    }

    /**
     * Batch form of addDeviceFromLanSearch. The labelled continue skips only the device that
     * matches a shared entry; the rest of the batch is still written.
     */
    public synchronized void addDeviceListFromLanSearch(List<DeviceInfo> deviceInfoList) {
        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceListFromLanSearch");
        if (DEBUG_LOGINED == false) {
            deviceLoop:
            for (DeviceInfo deviceInfo : deviceInfoList) {
                for (int i = 0; i < sDeviceInfoList.size(); i++) {
                    if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        break;
                    }
                    if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                        continue deviceLoop;
                    }
                }
                if (DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        DatabaseManager.UpdateServerInfoState(deviceInfo);
                    } else {
                        DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                    }
                } else {
                    boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> AddServerInfo result = " + result);
                }
            }
        }
    }

    /**
     * Checks run in order: ID format, user name, whole-list presence, then the shared prefix. The
     * first failing check sets the code. The new record's name field is the ID string, and its
     * host name is the ID plus a fixed suffix. It uses the given server address and port. The
     * 8-to-9-digit ID rule keeps Integer.parseInt within int range, since 999999999 is below
     * 2147483647. Any other thrown exception maps to MANUALLY_ADD_DEVICE_FAILED.
     */
    public synchronized int addDeviceFromManually2(String szDevID, String szUserName, String szPassword, String strServerIP, int nServerPort) {
        GlobalDefines.sUserCloudServiceType = -1;
        try {
            if (isValidDeviceID(szDevID)) {
                //设备ID合法
                if (isValidDeviceUserName(szUserName)) {
                    if (isDeviceExistInList(Integer.valueOf(szDevID))) {
                        return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                    } else {
                        for (int i = 0; i < sDeviceInfoList.size(); i++) {
                            if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                break;
                            }
                            // Compares in string form; this works because a valid ID has no
                            // leading zero, so the int's decimal text equals the input exactly.
                            String deviceIdTemp = sDeviceInfoList.get(i).getnDevID() + "";
                            if (deviceIdTemp.equals(szDevID)) {
                                return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                            }
                        }
                        //设备不在列表中
                        DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(szDevID), szDevID, strServerIP, nServerPort, szUserName, szPassword, "", szDevID + ".devhost.example", Defines.SERVER_SAVE_TYPE_ADD);
                        if (DEBUG_LOGINED) {
                            return MANUALLY_ADD_DEVICE_FAILED;
                        }
                        boolean addDeviceResult = DatabaseManager.AddServerInfo(deviceInfo);
                        if (addDeviceResult) {
                            return MANUALLY_ADD_DEVICE_SUCCESS;
                        } else {
                            return MANUALLY_ADD_DEVICE_FAILED;
                        }
                    }
                } else {
                    return MANUALLY_ADD_DEVICE_USERNAME_INVALID;
                }
            } else {
                //设备ID不合法
                return MANUALLY_ADD_DEVICE_ID_INVALID;
            }
        } catch (NumberFormatException e) {
            return MANUALLY_ADD_DEVICE_ID_INVALID;
        } catch (Exception e) {
            return MANUALLY_ADD_DEVICE_FAILED;
        }
    }

    /**
     * Same flow as addDeviceFromManually2, but the server address and port are the fixed values
     * below rather than parameters.
     */
    public synchronized int addDeviceFromManually(String szDevID, String szUserName, String szPassword) {
        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceFromManually");
        try {
            if (isValidDeviceID(szDevID)) {
                //设备ID合法
                if (isValidDeviceUserName(szUserName)) {
                    if (isDeviceExistInList(Integer.valueOf(szDevID))) {
                        return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                    } else {
                        for (int i = 0; i < sDeviceInfoList.size(); i++) {
                            if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                break;
                            }
                            String deviceIdTemp = sDeviceInfoList.get(i).getnDevID() + "";
                            if (deviceIdTemp.equals(szDevID)) {
                                return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                            }
                        }
                        //设备不在列表中
                        DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(szDevID), szDevID, "192.168.1.1", 8800, szUserName, szPassword, "", szDevID + ".devhost.example", Defines.SERVER_SAVE_TYPE_ADD);
                        if (DEBUG_LOGINED) {
                            return MANUALLY_ADD_DEVICE_FAILED;
                        }
                        boolean addDeviceResult = DatabaseManager.AddServerInfo(deviceInfo);
                        if (addDeviceResult) {
                            return MANUALLY_ADD_DEVICE_SUCCESS;
                        } else {
                            return MANUALLY_ADD_DEVICE_FAILED;
                        }
                    }
                } else {
                    return MANUALLY_ADD_DEVICE_USERNAME_INVALID;
                }
            } else {
                //设备ID不合法
                return MANUALLY_ADD_DEVICE_ID_INVALID;
            }
        } catch (NumberFormatException e) {
            return MANUALLY_ADD_DEVICE_ID_INVALID;
        } catch (Exception e) {
            return MANUALLY_ADD_DEVICE_FAILED;
        }
    }

    /**
     * Same writes as addDeviceListFromLanSearch. It also returns the devices that were not yet in
     * the database. A device is added to the result whatever AddServerInfo returns, and the result
     * is empty while DEBUG_LOGINED is true.
     */
    public synchronized ArrayList<DeviceInfo> addDeviceListFromLanSearchAndReturnNewDevice(List<DeviceInfo> deviceInfoList) {
        ArrayList<DeviceInfo> newDevices = new ArrayList<>();
        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceListFromLanSearch");
        if (DEBUG_LOGINED == false) {
            deviceLoop:
            for (DeviceInfo deviceInfo : deviceInfoList) {
                for (int i = 0; i < sDeviceInfoList.size(); i++) {
                    if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        break;
                    }
                    if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                        continue deviceLoop;
                    }
                }
                if (DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        DatabaseManager.UpdateServerInfoState(deviceInfo);
                    } else {
                        DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                    }
                } else {
                    boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> AddServerInfo result = " + result);
                    newDevices.add(deviceInfo);
                }
            }
        }

        return newDevices;
    }

    /**
     * Read-only check: it returns the input devices with no database record, writes nothing and
     * leaves the cloud service type as it is.
     */
    public synchronized ArrayList<DeviceInfo> returnNewDevice(List<DeviceInfo> deviceInfoList) {
        ArrayList<DeviceInfo> newDevices = new ArrayList<>();
        LogUtil.w(TAG, "returnNewDevice");
        if (DEBUG_LOGINED == false) {
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (!DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.d(TAG, "数据库不存在");
                    newDevices.add(deviceInfo);
                } else {
                    LogUtil.d(TAG, "数据库已存在");
                }
            }
        }

        return newDevices;
    }

    /**
     * Takes an already built DeviceInfo, so no ID or user name checks are made. A null argument or
     * any exception gives MANUALLY_ADD_DEVICE_FAILED.
     */
    public synchronized int addDeviceFromManually(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceFromManually");
        if (deviceInfo == null)
            return MANUALLY_ADD_DEVICE_FAILED;
        try {
            for (int i = 0; i < sDeviceInfoList.size(); i++) {
                if (sDeviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    break;
                }
                if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                    return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                }
            }

            if (isDeviceExistInList(deviceInfo.getnDevID())) {
                return MANUALLY_ADD_DEVICE_ALREADY_EXIST;
            }


            if (DEBUG_LOGINED) {
                return MANUALLY_ADD_DEVICE_FAILED;
            }
            boolean addDeviceResult = DatabaseManager.AddServerInfo(deviceInfo);
            if (addDeviceResult) {
                return MANUALLY_ADD_DEVICE_SUCCESS;
            } else {
                return MANUALLY_ADD_DEVICE_FAILED;
            }

        } catch (NumberFormatException e) {
            return MANUALLY_ADD_DEVICE_FAILED;
        } catch (Exception e) {
            return MANUALLY_ADD_DEVICE_FAILED;
        }
    }

    /**
     * The ID is checked in decimal string form, so -1 or any value outside 8 to 9 digits gives
     * false. With DEBUG_LOGINED set it also returns false without writing.
     */
    public synchronized boolean updateDeviceFace(int deviceId, Bitmap deviceFace) {
        if (deviceFace == null) {
            return false;
        }
        try {
            if (!isValidDeviceID(deviceId + "")) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean updateDeviceFaceResult = false;
        if (DEBUG_LOGINED == false)
            updateDeviceFaceResult = DatabaseManager.setFaceForDevID(deviceId, deviceFace);
        return updateDeviceFaceResult;
    }

    /**
     * Not synchronized itself. When called from the synchronized add methods, the instance lock is
     * already held.
     */
    public boolean isDeviceExistInList(int deviceId) {
        boolean isDeviceExist = false;
        for (DeviceInfo deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                isDeviceExist = true;
                break;
            }
        }
        return isDeviceExist;
    }

    /**
     * Any exception from the database read turns into a null result, so callers must handle null.
     */
    public PTZXPoint[] getYzwInfo(int deviceId) {
        PTZXPoint[] ptzxPointArr;
        try {
            ptzxPointArr = DatabaseManager.GetPTZXInfos(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            ptzxPointArr = null;
        }
        return ptzxPointArr;
    }

    /**
     * Any exception yields null, the same as an absent image.
     */
    public Bitmap getMotionTrackImage(int deviceId){
        Bitmap motionTrackImage;
        try {
            motionTrackImage = DatabaseManager.getMotionTrackImage(deviceId);
        } catch (Exception e) {
            motionTrackImage = null;
        }
        return motionTrackImage;
    }

    /**
     * Exceptions are logged and reported as false, the same as a failed update.
     */
    public boolean updateMotionTrackInfo(int deviceId , Bitmap motionTrackBitmap){
        try {
            return DatabaseManager.updateMotionTrackInfo(deviceId, motionTrackBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The sparse array is keyed by preset number. If it has no point for whichPreset, a new one
     * stamped with the current time is inserted. That point is cached in the array only when the
     * insert succeeds. If a point exists, its image and save time are changed on the cached object
     * before the database update, so the cache holds the new values even when the update fails. A
     * null array or other exception gives false.
     */
    public boolean updateYzwInfo(int deviceId, int whichPreset, Bitmap faceImage, SparseArray<PTZXPoint> ptzxPointList) {
        boolean updateYzwInfoResult = false;
        try {
            PTZXPoint ptzxPoint = ptzxPointList.get(whichPreset);
            if (ptzxPoint == null) {
                ptzxPoint = new PTZXPoint(0, deviceId, whichPreset, System.currentTimeMillis(), faceImage);
                updateYzwInfoResult = DatabaseManager.AddPTZXInfo(ptzxPoint);
                if (updateYzwInfoResult) {
                    ptzxPointList.put(whichPreset, ptzxPoint);
                }
                LogUtil.d(TAG, "DatabaseManager.AddPTZXInfo(ptzxPoint) RESULT = " + updateYzwInfoResult);
            } else {
                ptzxPoint.setFaceImage(faceImage);
                ptzxPoint.setlSaveTime(System.currentTimeMillis());
                updateYzwInfoResult = DatabaseManager.updatePTZXPoint(ptzxPoint);
                LogUtil.d(TAG, "DatabaseManager.updatePTZXPoint(ptzxPoint) RESULT = " + updateYzwInfoResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateYzwInfoResult;
    }

    /**
     * List form of the preset update. The list is indexed by whichPreset, so position n must hold
     * preset n. An out-of-range preset throws IndexOutOfBoundsException, which is caught and gives
     * false. On a successful insert, the adapter entry gets the preset number as its ID and the
     * new point.
     */
    public boolean updateYzwInfo(int deviceId, int whichPreset, Bitmap faceImage, List<PresetAdapterInfo> presetAdapterInfoList) {
        boolean updateYzwInfoResult = false;
        try {
            PTZXPoint ptzxPoint = presetAdapterInfoList.get(whichPreset).getPtzxPoint();
            if (ptzxPoint == null) {
                ptzxPoint = new PTZXPoint(0, deviceId, whichPreset, System.currentTimeMillis(), faceImage);
                updateYzwInfoResult = DatabaseManager.AddPTZXInfo(ptzxPoint);
                if (updateYzwInfoResult) {
                    presetAdapterInfoList.get(whichPreset).setPtzxID(whichPreset);
                    presetAdapterInfoList.get(whichPreset).setPtzxPoint(ptzxPoint);
                }
                LogUtil.d(TAG, "DatabaseManager.AddPTZXInfo(ptzxPoint) RESULT = " + updateYzwInfoResult);
            } else {
                ptzxPoint.setFaceImage(faceImage);
                ptzxPoint.setlSaveTime(System.currentTimeMillis());
                updateYzwInfoResult = DatabaseManager.updatePTZXPoint(ptzxPoint);
                LogUtil.d(TAG, "DatabaseManager.updatePTZXPoint(ptzxPoint) RESULT = " + updateYzwInfoResult);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateYzwInfoResult;
    }

    /**
     * Removes the preset record from the database only; cached points in caller arrays or lists
     * are left as they are.
     */
    public boolean deleteYzwInfo(int deviceId, int whichPreset) {
        return DatabaseManager.deletePTZXInfo(deviceId, whichPreset);
    }


    public boolean isPTZXExist(int deviceId) {
        return DatabaseManager.isPTZXExist(deviceId);
    }

    /**
     * This and the next two calls write one field of the stored device record. The in-memory list
     * is not refreshed.
     */
    public synchronized boolean updateGroupId(int deviceId, int groupId) {
        return DatabaseManager.updateGroupIdForDevID(deviceId, groupId);
    }

    public synchronized boolean updateDeviceModel(int deviceId, int deviceModel) {
        return DatabaseManager.updateDeviceModelForDevID(deviceId, deviceModel);
    }

    public synchronized boolean updateTlvType(int deviceId, int tlvType) {
        return DatabaseManager.updateDeviceTlvTypeForDevID(deviceId, tlvType);
    }

    /**
     * Reads the group ID from the database, not from the in-memory entry.
     */
    public int getGroupId(int deviceId) {
        return DatabaseManager.getGroupId(deviceId);
    }

    /**
     * Stores and reads the synchronized code in the database without touching the cached device
     * list.
     */
    public boolean updateSynchronizedCode(int deviceId,int synchronizedCode ){
        return DatabaseManager.updateSynchronizedCode(deviceId, synchronizedCode);
    }

    public int getSynchronizedCode(int deviceId){
        return DatabaseManager.getSynchronizedCode(deviceId);
    }

    /**
     * The && short-circuit means DeleteServerInfo runs only for a record that exists, and both
     * calls must succeed for a success code. The in-memory list is left unchanged until the next
     * load.
     */
    public synchronized int deleteDeviceFromManually(DeviceInfo deviceInfo) {
        int nDeleteDeviceResult = MANUALLY_DELETE_DEVICE_FAILED;
        try {
            if (DatabaseManager.IsInfoExist(deviceInfo) && DatabaseManager.DeleteServerInfo(deviceInfo)) {
                nDeleteDeviceResult = MANUALLY_DELETE_DEVICE_SUCCESS;
            }
        } catch (Exception e) {
            nDeleteDeviceResult = MANUALLY_DELETE_DEVICE_FAILED;
        }
        LogUtil.e(TAG, "DeleteServerInfo result = " + nDeleteDeviceResult);
        return nDeleteDeviceResult;
    }

    /**
     * An ID that fails isValidDeviceID, or a record missing from the database, leaves the result
     * at MANUALLY_MODIFY_DEVICE_FAILED without throwing.
     */
    public synchronized int modifyDeviceFromManually(DeviceInfo deviceInfo) {
        int result = MANUALLY_MODIFY_DEVICE_FAILED;
        try {
            if (isValidDeviceID(deviceInfo.getnDevID() + "")) {
                if (DatabaseManager.IsInfoExist(deviceInfo)) {
                    boolean modifyDeviceResult = DatabaseManager.modifyServerInfo(deviceInfo);
                    if (modifyDeviceResult) {
                        result = MANUALLY_MODIFY_DEVICE_SUCCESS;
                    }
                } else {
                    LogUtil.e(TAG, "modifyDeviceFromManually -> else");
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "modifyDeviceFromManually -> NumberFormatException: " + e.toString());
            result = MANUALLY_MODIFY_DEVICE_FAILED;
        } catch (Exception e) {
            LogUtil.e(TAG, "modifyDeviceFromManually -> exception: " + e.toString());
            result = MANUALLY_MODIFY_DEVICE_FAILED;
        }
        return result;
    }

    public synchronized void addShareNewBeanToList(ShareNewsResponse.ShareNewBean shareNewBean) {
    }

    /**
     * The share ID goes to the int overload of DeleteServerInfo; the in-memory list is not
     * changed.
     */
    public synchronized void deleteShareNewBeanFromShareList(int shareId) {
        DatabaseManager.DeleteServerInfo(shareId);
    }

    public synchronized ShareNewsResponse.ShareNewBean queryShareNewBeanFromShareList(int shareId) {
        return null;
    }

    /**
     * Changes only the first in-memory entry with this ID, marking it DEVICE_TYPE_SYNCED. It
     * returns false if no entry matches, and nothing is written to the database.
     */
    public synchronized boolean updateShareDeviceType(int deviceId, int deviceType) {
        boolean haveDeviceInList = false;
        for (DeviceInfoWithAlarmMessage deviceInfoToShow : sDeviceInfoList) {
            if (deviceInfoToShow.getnDevID() == deviceId) {
                deviceInfoToShow.setDeviceModel(deviceType);
                deviceInfoToShow.setDeviceTypeSync(DEVICE_TYPE_SYNCED);
                haveDeviceInList = true;
                break;
            }
        }
        return haveDeviceInList;
    }

    /**
     * Edits the caller's list in place, removing IDs whose in-memory device is already marked
     * synced. Unknown IDs and unsynced ones remain. Example: [A, B, C] with only B synced leaves
     * [A, C]. Because i is an int, remove(i) uses the by-index overload, not removal of an Integer
     * value.
     */
    public synchronized void checkNeedUpdateShareDeviceType(List<Integer> deviceIdList) {
        if (deviceIdList == null) {
            return;
        }
        for (int i = 0; i < deviceIdList.size(); i++) {
            int deviceId = deviceIdList.get(i);
            for (DeviceInfoWithAlarmMessage deviceInfoToShow1 : sDeviceInfoList) {
                if (deviceInfoToShow1.getnDevID() == deviceId && deviceInfoToShow1.getDeviceTypeSync() == DEVICE_TYPE_SYNCED) {
                    deviceIdList.remove(i);
                    // 删除后下一个元素移到当前位置，需重新检查
                    i--;
                    break;
                }
            }
        }
    }

    /**
     * The memory list is cleared first. The returned value reflects only the database clear.
     */
    public synchronized boolean clearServerInfo() {
        sDeviceInfoList.clear();
        return DatabaseManager.ClearServerInfo();
    }

    /**
     * Accepts printable ASCII from '!' to '~', which excludes the space, and the halfwidth range
     * U+FF61 to U+FF9F. For example, 'a' and '#' pass, while ' ' and full-width characters fail.
     */
    public static boolean isDbcCase(final char input) {
        return (input >= '!' && input <= '~') || (input >= '\uff61' && input <= '\uff9f');
    }

    /**
     * Valid means 8 or 9 characters, all digits, and no leading zero. The do-while(false) lets
     * each failed check break out to return false. Examples: "12345678" passes, "01234567" fails
     * on the leading zero, and "1234567890" fails on length.
     */
    public boolean isValidDeviceID(String deviceID) {
        boolean result = false;
        if (deviceID == null)
            return false;
        do {
            if ((deviceID.length() < 8) || (deviceID.length() > 9)) {
                break;
            }
            if (deviceID.startsWith("0")) {
                break;
            }
            for (int i = 0; i < deviceID.length(); i++) {
                if (Character.isDigit(deviceID.charAt(i)) == false) {
                    return false;
                }
            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * Valid means 1 to 31 characters, each a letter or digit. Character.isLetter also accepts
     * non-ASCII letters, so this is not limited to ASCII.
     */
    public boolean isValidDeviceUserName(String username) {
        boolean result = false;
        if (username == null)
            return false;
        do {
            if ((username.length() < 1) || (username.length() > 31)) {
                break;
            }
            for (int i = 0; i < username.length(); i++) {
                if ((Character.isDigit(username.charAt(i)) || Character.isLetter(username.charAt(i))) == false)
                    return false;

            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * Valid means 6 to 40 characters from isDbcCase's set. It fails only when every character is a
     * symbol. Examples: "abc123" and "abcdef" pass, "!!!!!!" fails, and "abc 12" fails because a
     * space is outside the set.
     */
    public boolean isValidDevicePwd(String devicePwd) {
        boolean result = false;
        if (devicePwd == null)
            return false;
        do {
            if ((devicePwd.length() < 6) || (devicePwd.length() > 40)) {
                break;
            }
            boolean containSymbol = false;
            boolean containDigit = false;
            boolean containLetter = false;
            for (int i = 0; i < devicePwd.length(); i++) {
                if (isDbcCase(devicePwd.charAt(i)) == false) {
                    return false;
                }

                boolean isDigitResult = Character.isDigit(devicePwd.charAt(i));
                boolean isLetterResult = Character.isLetter(devicePwd.charAt(i));
                if (isDigitResult)
                    containDigit = true;
                else if (isLetterResult)
                    containLetter = true;
                else
                    containSymbol = true;
            }
            result = !(containSymbol && !containDigit && !containLetter);
        } while (false);
        return result;
    }

    /**
     * Null or empty counts as valid; otherwise at most 30 characters, with no character-set check.
     */
    public boolean isValidDeviceNickName(String deviceNickName) {
        boolean result;
        if (TextUtils.isEmpty(deviceNickName))
            result = true;
        else {
            result = deviceNickName.length() <= 30;
        }
        return result;
    }

    /**
     * Null or empty counts as valid; otherwise 8 to 31 characters, all from isDbcCase's set.
     */
    public boolean isValidDeviceHotspotPwd(String strNewPwd) {
        boolean result;
        do {

            if (TextUtils.isEmpty(strNewPwd)) {
                result = true;
                break;
            }

            if ((strNewPwd.length() < 8) || (strNewPwd.length() > 31)) {
                result = false;
                break;
            }
            for (int i = 0; i < strNewPwd.length(); i++) {
                if (isDbcCase(strNewPwd.charAt(i)) == false) {
                    return false;
                }
            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * Sets the time only on the first matching in-memory entry. loadAllDevicesFromDB carries it
     * over across reloads, but it is never stored in the database.
     */
    public synchronized boolean setLastPwdErrTimeByDeviceId(int nDeviceId, long lErrTime) {
        boolean result = false;
        for (DeviceInfoWithAlarmMessage deviceInfoToShow : sDeviceInfoList) {
            if (deviceInfoToShow.getnDevID() == nDeviceId) {
                deviceInfoToShow.setLastPwdErrTime(lErrTime);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns 0 when no entry matches, the same as a device with no recorded error.
     */
    public synchronized long getLastPwdErrTimeByDeviceId(int nDeviceId) {
        long lErrTime = 0;
        for (DeviceInfoWithAlarmMessage deviceInfoToShow : sDeviceInfoList) {
            if (deviceInfoToShow.getnDevID() == nDeviceId) {
                lErrTime = deviceInfoToShow.getLastPwdErrTime();
                break;
            }
        }
        return lErrTime;
    }

    /**
     * 将共享设备的解码后的字符串解析为设备信息
     */
    public DeviceInfo parseShareDevice(ShareNewsResponse.ShareNewBean shareNewBean) {
        // Returns null for a null bean, or if an exception is thrown before the DeviceInfo is
        // built. An exception thrown later still returns the partly filled object.
        DeviceInfo deviceInfo = null;
        LogUtil.d(TAG, "parseShareDevice() called with: shareNewBean = [" + shareNewBean + "]");
        if(shareNewBean==null){
            return null;
        }
        try {
            // These defaults are used when the bean's string is empty. In that case the nickname
            // stays empty, because the fallback to the device ID happens only inside the decode
            // block.
            String userName = "admin";
            String nickName = "";
            String password = "";
            String pKey = null;
            long permission = 0;
            String model = null;

            int platform = 0;
            if (!TextUtils.isEmpty(shareNewBean.getStr())) {
                // The Base64 payload decodes to a JSON object. Each optional key overrides its
                // default only when present.
                String decryptInfo = new String(Base64.decode(shareNewBean.getStr(), Base64.DEFAULT));
                LogUtil.i(TAG, "parseShareDevice: decryptInfo length = " + decryptInfo.length());
                JSONObject json = new JSONObject(decryptInfo);
                if (json.has("username")) {
                    userName = json.getString("username");
                }
                if (json.has("password")) {
                    password = json.getString("password");
                }

                if (json.has("nickname")) {
                    nickName = json.getString("nickname");
                }

                if (nickName == null || nickName.length() == 0) {
                    nickName = shareNewBean.getDevice_id() + "";
                }

                // All three keys must be present to treat the share as new-platform. Then the
                // public key, permission and model are taken, and the user name and password are
                // blanked.
                if (json.has("public_key") && json.has("permission") && json.has("model")) {
                    //新平台，用户名和密码置空
                    platform = Defines.DEVICE_PLATFORM_TYPE_NEW;
                    pKey = json.getString("public_key");
                    permission = json.getLong("permission");
                    model = json.getString("model");
                    userName = "";
                    password = "";
                }
            }

            // The record is placed in the share group and gets SERVER_SAVE_TYPE_SHARE, which puts
            // it in the leading block on the next list load.
            deviceInfo = new DeviceInfo(-1, DeviceGroupInfo.GROUP_ID_SHARE, shareNewBean.getDevice_id(), nickName, "192.168.1.1", 8800, userName, password, "", shareNewBean.getDevice_id() + ".devhost.example", Defines.SERVER_SAVE_TYPE_SHARE);
            deviceInfo.setShareId(shareNewBean.getShare_id());
            deviceInfo.setFromUsername(shareNewBean.getFrom_username());
            deviceInfo.setDeviceModel(shareNewBean.getDevice_model());
            deviceInfo.setPlatformType(platform);
            deviceInfo.setpKey(pKey);
            deviceInfo.setPermission(permission);
            deviceInfo.setModel(model);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "parseShareDevice: e=" + e);
        }
        LogUtil.d(TAG, "parseShareDevice() returned: " + deviceInfo);
        return deviceInfo;
    }

    /**
     * Replaces the contents of the cached LAN list; a null or empty database result leaves it
     * empty.
     */
    public synchronized void loadAllLanDevicesFromDB() {
        ArrayList<DeviceInfo> deviceInfoList = DatabaseManager.getAllLanDevice();
        sLanDeviceInfoList.clear();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            sLanDeviceInfoList.addAll(deviceInfoList);
        }
    }

    /**
     * Not synchronized and returns the live list, so a caller sees contents change when
     * loadAllLanDevicesFromDB runs.
     */
    public List<DeviceInfo> getLanDeviceList() {
        return sLanDeviceInfoList;
    }

    /**
     * Upsert keyed by device ID: it updates an existing LAN record or inserts a new one. A null
     * argument returns -10 without touching the database. The cached LAN list is not refreshed.
     */
    public long addLanDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return -10;
        long result;
        if (DatabaseManager.isLanDeviceExist(deviceInfo.getnDevID())) {
            result = DatabaseManager.updateLanDevice(deviceInfo);
        } else {
            result = DatabaseManager.addLanDevice(deviceInfo);
        }
        return result;
    }

    /**
     * This and the following LAN methods pass straight to the database and return its result. The
     * cached list changes only on the next loadAllLanDevicesFromDB.
     */
    public long deleteLanDevice(int nDeviceID) {
        return DatabaseManager.deleteLanDevice(nDeviceID);
    }

    public long clearAllLanDevice() {
        return DatabaseManager.clearAllLanDevice();
    }

    public long updateLanDevice(DeviceInfo deviceInfo) {
        return DatabaseManager.updateLanDevice(deviceInfo);
    }

    public long updateLanDevicePassword(int nDevID, String szPassword) {
        return DatabaseManager.updateLanDevicePassword(nDevID, szPassword);
    }

    public long updateLanDeviceNickname(int nDevID, String szNickname) {
        return DatabaseManager.updateLanDeviceNickname(nDevID, szNickname);
    }

    public long updateLanDeviceOnlineStatus(int nDevID, int nOnlineStatus) {
        return DatabaseManager.updateLanDeviceOnlineStatus(nDevID, nOnlineStatus);
    }

    public long updateLanDeviceAlarmStatus(int nDevID, boolean isAlarmOn) {
        return DatabaseManager.updateLanDeviceAlarmStatus(nDevID, isAlarmOn);
    }

    public long updateLanDeviceOnlineAndAlarmStatus(int nDevID, int nOnlineStatus, boolean isAlarmOn) {
        return DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(nDevID, nOnlineStatus, isAlarmOn);
    }

    /**
     * The long result from the database becomes true only when it equals exactly 1.
     */
    public boolean updateLanDeviceFace(int nDevID, Bitmap bitmapFace) {
        long result = DatabaseManager.updateLanDeviceFace(nDevID, bitmapFace);
        return result == 1;
    }

    public boolean isLanDeviceExist(int nDevID) {
        return DatabaseManager.isLanDeviceExist(nDevID);
    }

    public int getLanDeviceCount() {
        return DatabaseManager.getLanDeviceCount();
    }

    public DeviceInfo getLanDevice(int nDevID) {
        return DatabaseManager.getLanDevice(nDevID);
    }

    /**
     * Reads a fresh list from the database each time, separate from the cached list that
     * getLanDeviceList returns.
     */
    public ArrayList<DeviceInfo> getAllLanDevice() {
        return DatabaseManager.getAllLanDevice();
    }
}
