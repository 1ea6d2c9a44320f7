package com.ralnoto.bjaf.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.PTZXPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: the device list (server_info, one row per device id), the devices of
 * the LAN mode (lan_device), the preset points of each device (ptzx_info), the alarm messages
 * (alarm_message, one row per device id and save id), the demo videos (demo_info) and the Google
 * pay records waiting for upload (order_record). DeviceManager keeps the device list in memory
 * and writes it through here. InitDataBase must run first (the home page does it). Every value
 * goes into the SQL as a parameter.
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static final String DB_NAME = "device_info.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_SERVER = "server_info";
    private static final String TABLE_LAN = "lan_device";
    private static final String TABLE_PTZX = "ptzx_info";
    private static final String TABLE_ALARM = "alarm_message";
    private static final String TABLE_DEMO = "demo_info";
    private static final String TABLE_ORDER = "order_record";

    // Device columns, shared by server_info and lan_device
    private static final String C_ID = "_id";
    private static final String C_DEV_ID = "dev_id";
    private static final String C_NAME = "name";
    private static final String C_IP = "ip";
    private static final String C_PORT = "port";
    private static final String C_USERNAME = "username";
    private static final String C_PASSWORD = "password";
    private static final String C_MAC = "mac";
    private static final String C_DOMAIN = "domain";
    private static final String C_SAVE_TYPE = "save_type";
    private static final String C_MR_MODE = "mr_mode";
    private static final String C_FACE = "face";
    private static final String C_ALARM_ON = "alarm_on";
    private static final String C_LAST_MSG_FRESH_TIME = "last_msg_fresh_time";
    private static final String C_LAST_MSG_GET_TIME = "last_msg_get_time";
    private static final String C_NEW_MSG_COUNT = "new_msg_count";
    private static final String C_ONLINE_STAT = "online_stat";
    private static final String C_ONLINE_STAT_CHANGE_TIME = "online_stat_change_time";
    private static final String C_ALARM_STATUS_CHANGE_TIME = "alarm_status_change_time";
    private static final String C_PRODUCT_ID = "product_id";
    private static final String C_GROUP_ID = "group_id";
    private static final String C_DEVICE_MODEL = "device_model";
    private static final String C_DEVICE_TYPE_SYNC = "device_type_sync";
    private static final String C_IS_SYNCHRONIZED = "is_synchronized";
    private static final String C_CAN_UPDATE = "can_update";
    private static final String C_SHARE_ID = "share_id";
    private static final String C_FROM_USERNAME = "from_username";
    private static final String C_TLV_TYPE = "tlv_type";
    private static final String C_PLATFORM_TYPE = "platform_type";
    private static final String C_MODEL = "model";
    private static final String C_P_KEY = "p_key";
    private static final String C_PERMISSION = "permission";
    private static final String C_MOTION_TRACK = "motion_track";

    private static final String DEVICE_COLUMNS_SQL = C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + C_DEV_ID + " INTEGER UNIQUE," + C_NAME + " TEXT," + C_IP + " TEXT," + C_PORT + " INTEGER,"
            + C_USERNAME + " TEXT," + C_PASSWORD + " TEXT," + C_MAC + " TEXT," + C_DOMAIN + " TEXT,"
            + C_SAVE_TYPE + " INTEGER," + C_MR_MODE + " INTEGER," + C_FACE + " BLOB," + C_ALARM_ON + " INTEGER,"
            + C_LAST_MSG_FRESH_TIME + " INTEGER," + C_LAST_MSG_GET_TIME + " INTEGER," + C_NEW_MSG_COUNT + " INTEGER,"
            + C_ONLINE_STAT + " INTEGER," + C_ONLINE_STAT_CHANGE_TIME + " INTEGER,"
            + C_ALARM_STATUS_CHANGE_TIME + " INTEGER," + C_PRODUCT_ID + " INTEGER," + C_GROUP_ID + " INTEGER,"
            + C_DEVICE_MODEL + " INTEGER," + C_DEVICE_TYPE_SYNC + " INTEGER," + C_IS_SYNCHRONIZED + " INTEGER,"
            + C_CAN_UPDATE + " INTEGER," + C_SHARE_ID + " INTEGER," + C_FROM_USERNAME + " TEXT,"
            + C_TLV_TYPE + " INTEGER," + C_PLATFORM_TYPE + " INTEGER," + C_MODEL + " TEXT," + C_P_KEY + " TEXT,"
            + C_PERMISSION + " INTEGER," + C_MOTION_TRACK + " BLOB";

    // Preset points
    private static final String C_PTZX_ID = "ptzx_id";
    private static final String C_SAVE_TIME = "save_time";

    // Alarm messages: the fields looked up by, the image, and the whole message (serialized)
    private static final String C_SAVE_ID = "save_id";
    private static final String C_ALARM_TYPE = "alarm_type";
    private static final String C_IMAGE = "image";
    private static final String C_IMAGE_STR = "image_str";
    private static final String C_IS_THUMBNAIL = "is_thumbnail";
    private static final String C_DATA = "data";

    // Demo videos
    private static final String C_DEMO_ID = "demo_id";
    private static final String C_TYPE = "type";
    private static final String C_MR_SERVER = "mr_server";
    private static final String C_LINK = "link";
    private static final String C_IMAGE_URL = "image_url";
    private static final String C_MR_PORT = "mr_port";
    private static final String C_ORDER = "sort_order";
    private static final String C_MSG = "msg";

    // Order records
    private static final String C_USER_ID = "user_id";
    private static final String C_ORDER_NO = "order_no";

    private static DatabaseHelper sDatabaseHelper;
    private static Context sContext;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SERVER + " (" + DEVICE_COLUMNS_SQL + ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LAN + " (" + DEVICE_COLUMNS_SQL + ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PTZX + " (" + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + C_DEV_ID + " INTEGER," + C_PTZX_ID + " INTEGER," + C_SAVE_TIME + " INTEGER," + C_FACE + " BLOB)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALARM + " (" + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + C_DEV_ID + " INTEGER," + C_SAVE_ID + " INTEGER," + C_SAVE_TIME + " INTEGER,"
                    + C_ALARM_TYPE + " INTEGER," + C_IMAGE + " BLOB," + C_IMAGE_STR + " TEXT,"
                    + C_IS_THUMBNAIL + " INTEGER," + C_DATA + " BLOB)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DEMO + " (" + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + C_NAME + " TEXT," + C_DEV_ID + " INTEGER," + C_TYPE + " INTEGER," + C_MR_SERVER + " TEXT,"
                    + C_DEMO_ID + " INTEGER," + C_PASSWORD + " TEXT," + C_LINK + " TEXT," + C_PORT + " INTEGER,"
                    + C_USERNAME + " TEXT," + C_IMAGE_URL + " TEXT," + C_MR_PORT + " INTEGER," + C_ORDER + " INTEGER,"
                    + C_MSG + " TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ORDER + " (" + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + C_USER_ID + " INTEGER," + C_ORDER_NO + " TEXT UNIQUE," + C_DATA + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    /**
     * 初始化数据库: opens (creating it on first use) the application's database; later calls with
     * the same application keep it.
     */
    public static synchronized void InitDataBase(Context context) {
        Context appContext = context.getApplicationContext();
        if (sDatabaseHelper == null || sContext != appContext) {
            if (sDatabaseHelper != null) {
                sDatabaseHelper.close();
            }
            sContext = appContext;
            sDatabaseHelper = new DatabaseHelper(appContext);
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (sDatabaseHelper == null) {
            throw new IllegalStateException("DatabaseManager.InitDataBase has not been called");
        }
        return sDatabaseHelper.getWritableDatabase();
    }

    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static boolean exists(String table, String selection, String[] selectionArgs) {
        try (Cursor cursor = db().query(table, new String[]{C_ID}, selection, selectionArgs, null, null, null, "1")) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "exists " + table + ": " + e.toString());
            return false;
        }
    }

    private static int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        try {
            return db().update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            LogUtil.e(TAG, "update " + table + ": " + e.toString());
            return -1;
        }
    }

    private static int delete(String table, String selection, String[] selectionArgs) {
        try {
            return db().delete(table, selection, selectionArgs);
        } catch (Exception e) {
            LogUtil.e(TAG, "delete " + table + ": " + e.toString());
            return -1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Devices (server_info)
    // ---------------------------------------------------------------------------------------

    private static final String BY_DEV_ID = C_DEV_ID + " = ?";

    /**
     * Every stored field of the device (the row id and the in-memory-only fields are left out).
     */
    private static ContentValues deviceValues(DeviceInfo info) {
        ContentValues values = new ContentValues();
        values.put(C_DEV_ID, info.getnDevID());
        values.put(C_NAME, info.getStrName());
        values.put(C_IP, info.getStrIP());
        values.put(C_PORT, info.getnPort());
        values.put(C_USERNAME, info.getStrUsername());
        values.put(C_PASSWORD, info.getStrPassword());
        values.put(C_MAC, info.getStrMac());
        values.put(C_DOMAIN, info.getStrDomain());
        values.put(C_SAVE_TYPE, info.getnSaveType());
        values.put(C_MR_MODE, info.isbIsMRMode() ? 1 : 0);
        values.put(C_FACE, bitmapToBytes(info.getFaceImage()));
        values.put(C_ALARM_ON, info.getIsAlarmOn());
        values.put(C_LAST_MSG_FRESH_TIME, info.getlLastMsgFreshTime());
        values.put(C_LAST_MSG_GET_TIME, info.getlLastMsgGetTime());
        values.put(C_NEW_MSG_COUNT, info.getnNewMsgCount());
        values.put(C_ONLINE_STAT, info.getnOnLineStat());
        values.put(C_ONLINE_STAT_CHANGE_TIME, info.getlOnLineStatChaneTime());
        values.put(C_ALARM_STATUS_CHANGE_TIME, info.getlAlarmStatusChangeTime());
        values.put(C_PRODUCT_ID, info.getProductID());
        values.put(C_GROUP_ID, info.getnGroupId());
        values.put(C_DEVICE_MODEL, info.getDeviceModel());
        values.put(C_DEVICE_TYPE_SYNC, info.getDeviceTypeSync());
        values.put(C_IS_SYNCHRONIZED, info.getisSynchronized());
        values.put(C_CAN_UPDATE, info.isCanUpdateDevice() ? 1 : 0);
        values.put(C_SHARE_ID, info.getShareId());
        values.put(C_FROM_USERNAME, info.getFromUsername());
        values.put(C_TLV_TYPE, info.getTlvType());
        values.put(C_PLATFORM_TYPE, info.getPlatformType());
        values.put(C_MODEL, info.getModel());
        values.put(C_P_KEY, info.getpKey());
        values.put(C_PERMISSION, info.getPermission());
        return values;
    }

    private static void readDevice(Cursor c, DeviceInfo info) {
        info.setnID(c.getInt(c.getColumnIndexOrThrow(C_ID)));
        info.setnDevID(c.getInt(c.getColumnIndexOrThrow(C_DEV_ID)));
        info.setStrName(c.getString(c.getColumnIndexOrThrow(C_NAME)));
        info.setStrIP(c.getString(c.getColumnIndexOrThrow(C_IP)));
        info.setnPort(c.getInt(c.getColumnIndexOrThrow(C_PORT)));
        info.setStrUsername(c.getString(c.getColumnIndexOrThrow(C_USERNAME)));
        info.setStrPassword(c.getString(c.getColumnIndexOrThrow(C_PASSWORD)));
        info.setStrMac(c.getString(c.getColumnIndexOrThrow(C_MAC)));
        info.setStrDomain(c.getString(c.getColumnIndexOrThrow(C_DOMAIN)));
        info.setnSaveType(c.getInt(c.getColumnIndexOrThrow(C_SAVE_TYPE)));
        info.setbIsMRMode(c.getInt(c.getColumnIndexOrThrow(C_MR_MODE)) == 1);
        info.setFaceImage(bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow(C_FACE))));
        info.setIsAlarmOn(c.getInt(c.getColumnIndexOrThrow(C_ALARM_ON)));
        info.setlLastMsgFreshTime(c.getLong(c.getColumnIndexOrThrow(C_LAST_MSG_FRESH_TIME)));
        info.setlLastMsgGetTime(c.getLong(c.getColumnIndexOrThrow(C_LAST_MSG_GET_TIME)));
        info.setnNewMsgCount(c.getInt(c.getColumnIndexOrThrow(C_NEW_MSG_COUNT)));
        info.setnOnLineStat(c.getInt(c.getColumnIndexOrThrow(C_ONLINE_STAT)));
        info.setlOnLineStatChaneTime(c.getLong(c.getColumnIndexOrThrow(C_ONLINE_STAT_CHANGE_TIME)));
        info.setlAlarmStatusChangeTime(c.getLong(c.getColumnIndexOrThrow(C_ALARM_STATUS_CHANGE_TIME)));
        info.setProductID(c.getInt(c.getColumnIndexOrThrow(C_PRODUCT_ID)));
        info.setnGroupId(c.getInt(c.getColumnIndexOrThrow(C_GROUP_ID)));
        info.setDeviceModel(c.getInt(c.getColumnIndexOrThrow(C_DEVICE_MODEL)));
        info.setDeviceTypeSync(c.getInt(c.getColumnIndexOrThrow(C_DEVICE_TYPE_SYNC)));
        info.setisSynchronized(c.getInt(c.getColumnIndexOrThrow(C_IS_SYNCHRONIZED)));
        info.setCanUpdateDevice(c.getInt(c.getColumnIndexOrThrow(C_CAN_UPDATE)) == 1);
        info.setShareId(c.getInt(c.getColumnIndexOrThrow(C_SHARE_ID)));
        info.setFromUsername(c.getString(c.getColumnIndexOrThrow(C_FROM_USERNAME)));
        info.setTlvType(c.getInt(c.getColumnIndexOrThrow(C_TLV_TYPE)));
        info.setPlatformType(c.getInt(c.getColumnIndexOrThrow(C_PLATFORM_TYPE)));
        info.setModel(c.getString(c.getColumnIndexOrThrow(C_MODEL)));
        info.setpKey(c.getString(c.getColumnIndexOrThrow(C_P_KEY)));
        info.setPermission(c.getLong(c.getColumnIndexOrThrow(C_PERMISSION)));
    }

    private static ArrayList<DeviceInfo> queryDevices(String table, String selection, String[] selectionArgs) {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        try (Cursor c = db().query(table, null, selection, selectionArgs, null, null, C_ID + " ASC")) {
            while (c.moveToNext()) {
                DeviceInfo info = new DeviceInfo();
                readDevice(c, info);
                list.add(info);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "queryDevices " + table + ": " + e.toString());
        }
        return list;
    }

    /**
     * Adds the device; false when it could not be stored (e.g. its device id is already there).
     */
    public static boolean AddServerInfo(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        try {
            return db().insert(TABLE_SERVER, null, deviceValues(info)) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddServerInfo: " + e.toString());
            return false;
        }
    }

    /**
     * Adds the devices in one transaction; returns how many were added.
     */
    public static int AddServerInfoList(List<DeviceInfo> infoList) {
        if (infoList == null) {
            return 0;
        }
        int added = 0;
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (DeviceInfo info : infoList) {
                if (info != null && db.insert(TABLE_SERVER, null, deviceValues(info)) != -1) {
                    added++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(TAG, "AddServerInfoList: " + e.toString());
        } finally {
            db.endTransaction();
        }
        return added;
    }

    public static boolean IsInfoExist(DeviceInfo info) {
        return info != null && exists(TABLE_SERVER, BY_DEV_ID, args(info.getnDevID()));
    }

    public static DeviceInfo GetServerInfo(int devId) {
        ArrayList<DeviceInfo> list = queryDevices(TABLE_SERVER, BY_DEV_ID, args(devId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All devices in the order they were added.
     */
    public static DeviceInfo[] GetAllServerInfo() {
        ArrayList<DeviceInfo> list = queryDevices(TABLE_SERVER, null, null);
        return list.toArray(new DeviceInfo[0]);
    }

    /**
     * All devices in the order they were added, each with an empty alarm message list.
     */
    public static DeviceInfoWithAlarmMessage[] GetAllServerInfoWithAlarmMessage() {
        ArrayList<DeviceInfo> list = queryDevices(TABLE_SERVER, null, null);
        DeviceInfoWithAlarmMessage[] result = new DeviceInfoWithAlarmMessage[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = new DeviceInfoWithAlarmMessage(list.get(i), new ArrayList<ObjectAlarmMessage>());
        }
        return result;
    }

    private static boolean updateDevice(int devId, ContentValues values) {
        return update(TABLE_SERVER, values, BY_DEV_ID, args(devId)) > 0;
    }

    /**
     * The device edited by hand: name, address, account, group, model and platform.
     */
    public static boolean modifyServerInfo(DeviceInfo info) {
        ContentValues values = new ContentValues();
        values.put(C_NAME, info.getStrName());
        values.put(C_IP, info.getStrIP());
        values.put(C_PORT, info.getnPort());
        values.put(C_DOMAIN, info.getStrDomain());
        values.put(C_USERNAME, info.getStrUsername());
        values.put(C_PASSWORD, info.getStrPassword());
        values.put(C_GROUP_ID, info.getnGroupId());
        values.put(C_DEVICE_MODEL, info.getDeviceModel());
        values.put(C_PLATFORM_TYPE, info.getPlatformType());
        return updateDevice(info.getnDevID(), values);
    }

    private static ContentValues stateValues(DeviceInfo info) {
        ContentValues values = new ContentValues();
        values.put(C_IP, info.getStrIP());
        values.put(C_SAVE_TYPE, info.getnSaveType());
        values.put(C_ONLINE_STAT, info.getnOnLineStat());
        values.put(C_ONLINE_STAT_CHANGE_TIME, info.getlOnLineStatChaneTime());
        return values;
    }

    private static void putAlarmState(ContentValues values, DeviceInfo info) {
        values.put(C_ALARM_ON, info.getIsAlarmOn());
        values.put(C_ALARM_STATUS_CHANGE_TIME, info.getlAlarmStatusChangeTime());
    }

    /**
     * The device's state: address, save type and online state (with its change time).
     */
    public static boolean UpdateServerInfoState(DeviceInfo info) {
        return updateDevice(info.getnDevID(), stateValues(info));
    }

    /**
     * The state and the alarm switch.
     */
    public static boolean UpdateServerInfoStateWithAlarmState(DeviceInfo info) {
        ContentValues values = stateValues(info);
        putAlarmState(values, info);
        return updateDevice(info.getnDevID(), values);
    }

    /**
     * The state and whether the device can be upgraded.
     */
    public static boolean UpdateServerInfoStateAndCanUpdateInfo(DeviceInfo info) {
        ContentValues values = stateValues(info);
        values.put(C_CAN_UPDATE, info.isCanUpdateDevice() ? 1 : 0);
        return updateDevice(info.getnDevID(), values);
    }

    public static boolean UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(DeviceInfo info) {
        ContentValues values = stateValues(info);
        putAlarmState(values, info);
        values.put(C_CAN_UPDATE, info.isCanUpdateDevice() ? 1 : 0);
        return updateDevice(info.getnDevID(), values);
    }

    /**
     * A device found again on the LAN: its address, port, MAC, state and alarm switch.
     */
    public static boolean UpdateDeviceInfoFromLanSearch(DeviceInfo info) {
        ContentValues values = stateValues(info);
        values.put(C_PORT, info.getnPort());
        values.put(C_MAC, info.getStrMac());
        putAlarmState(values, info);
        return updateDevice(info.getnDevID(), values);
    }

    /**
     * A device configured again through its hotspot: its name, address and account, and state.
     */
    public static boolean UpdateServerInfoStateWhenApConfigSuccess(DeviceInfo info) {
        ContentValues values = stateValues(info);
        values.put(C_NAME, info.getStrName());
        values.put(C_PORT, info.getnPort());
        values.put(C_DOMAIN, info.getStrDomain());
        values.put(C_USERNAME, info.getStrUsername());
        values.put(C_PASSWORD, info.getStrPassword());
        return updateDevice(info.getnDevID(), values);
    }

    /**
     * A device found bound on the IoT platform: account, platform data and state.
     */
    public static boolean UpdateDeviceInfoFormIotPlatformBindStatusSearch(DeviceInfo info) {
        ContentValues values = stateValues(info);
        values.put(C_NAME, info.getStrName());
        values.put(C_USERNAME, info.getStrUsername());
        values.put(C_PASSWORD, info.getStrPassword());
        values.put(C_DEVICE_MODEL, info.getDeviceModel());
        values.put(C_PLATFORM_TYPE, info.getPlatformType());
        values.put(C_MODEL, info.getModel());
        values.put(C_P_KEY, info.getpKey());
        values.put(C_PERMISSION, info.getPermission());
        return updateDevice(info.getnDevID(), values);
    }

    /**
     * The device's alarm switch, set from the one-key alarm setting.
     */
    public static boolean updateServerInfoOneKeyAlarmSetting(int devId, boolean isAlarmOn) {
        ContentValues values = new ContentValues();
        values.put(C_ALARM_ON, isAlarmOn ? 1 : 0);
        values.put(C_ALARM_STATUS_CHANGE_TIME, System.currentTimeMillis());
        return updateDevice(devId, values);
    }

    /**
     * Same for devices whose alarm switch also switches the prompt sound.
     */
    public static boolean updateServerInfoOneKeyDeviceAlarmAndPromptSetting(int devId, boolean isAlarmOn) {
        return updateServerInfoOneKeyAlarmSetting(devId, isAlarmOn);
    }

    public static boolean setFaceForDevID(int devId, Bitmap face) {
        ContentValues values = new ContentValues();
        values.put(C_FACE, bitmapToBytes(face));
        return updateDevice(devId, values);
    }

    public static boolean updateGroupIdForDevID(int devId, int groupId) {
        ContentValues values = new ContentValues();
        values.put(C_GROUP_ID, groupId);
        return updateDevice(devId, values);
    }

    public static boolean updateDeviceModelForDevID(int devId, int deviceModel) {
        ContentValues values = new ContentValues();
        values.put(C_DEVICE_MODEL, deviceModel);
        return updateDevice(devId, values);
    }

    /**
     * The device's model code (same as updateDeviceModelForDevID), e.g. 5 for a doorbell.
     */
    public static boolean updateDeviceType(int devId, int deviceType) {
        return updateDeviceModelForDevID(devId, deviceType);
    }

    public static boolean updateDeviceTlvTypeForDevID(int devId, int tlvType) {
        ContentValues values = new ContentValues();
        values.put(C_TLV_TYPE, tlvType);
        return updateDevice(devId, values);
    }

    public static boolean updateDevicePKey(int devId, String pKey) {
        ContentValues values = new ContentValues();
        values.put(C_P_KEY, pKey);
        return updateDevice(devId, values);
    }

    public static boolean updateSynchronizedCode(int devId, int synchronizedCode) {
        ContentValues values = new ContentValues();
        values.put(C_IS_SYNCHRONIZED, synchronizedCode);
        return updateDevice(devId, values);
    }

    private static int getDeviceInt(int devId, String column, int defaultValue) {
        try (Cursor c = db().query(TABLE_SERVER, new String[]{column}, BY_DEV_ID, args(devId), null, null, null)) {
            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getDeviceInt " + column + ": " + e.toString());
        }
        return defaultValue;
    }

    /**
     * The device's group, 0 when the device is not stored.
     */
    public static int getGroupId(int devId) {
        return getDeviceInt(devId, C_GROUP_ID, 0);
    }

    public static int getSynchronizedCode(int devId) {
        return getDeviceInt(devId, C_IS_SYNCHRONIZED, 0);
    }

    public static Bitmap getMotionTrackImage(int devId) {
        try (Cursor c = db().query(TABLE_SERVER, new String[]{C_MOTION_TRACK}, BY_DEV_ID, args(devId), null, null, null)) {
            if (c.moveToFirst()) {
                return bytesToBitmap(c.getBlob(0));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getMotionTrackImage: " + e.toString());
        }
        return null;
    }

    public static boolean updateMotionTrackInfo(int devId, Bitmap motionTrackImage) {
        ContentValues values = new ContentValues();
        values.put(C_MOTION_TRACK, bitmapToBytes(motionTrackImage));
        return updateDevice(devId, values);
    }

    public static boolean DeleteServerInfo(DeviceInfo info) {
        return info != null && delete(TABLE_SERVER, BY_DEV_ID, args(info.getnDevID())) > 0;
    }

    /**
     * Removes the shared device of that share.
     */
    public static boolean DeleteServerInfo(int shareId) {
        return delete(TABLE_SERVER, C_SHARE_ID + " = ?", args(shareId)) > 0;
    }

    /**
     * Removes every device; true when the table is empty afterwards.
     */
    public static boolean ClearServerInfo() {
        return delete(TABLE_SERVER, null, null) >= 0;
    }

    // ---------------------------------------------------------------------------------------
    // LAN devices (lan_device); the long results are row counts, or the row id of an insert,
    // -1 on failure
    // ---------------------------------------------------------------------------------------

    public static long addLanDevice(DeviceInfo info) {
        try {
            return db().insert(TABLE_LAN, null, deviceValues(info));
        } catch (Exception e) {
            LogUtil.e(TAG, "addLanDevice: " + e.toString());
            return -1;
        }
    }

    public static long updateLanDevice(DeviceInfo info) {
        return update(TABLE_LAN, deviceValues(info), BY_DEV_ID, args(info.getnDevID()));
    }

    public static boolean isLanDeviceExist(int devId) {
        return exists(TABLE_LAN, BY_DEV_ID, args(devId));
    }

    public static DeviceInfo getLanDevice(int devId) {
        ArrayList<DeviceInfo> list = queryDevices(TABLE_LAN, BY_DEV_ID, args(devId));
        return list.isEmpty() ? null : list.get(0);
    }

    public static ArrayList<DeviceInfo> getAllLanDevice() {
        return queryDevices(TABLE_LAN, null, null);
    }

    public static int getLanDeviceCount() {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + TABLE_LAN, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "getLanDeviceCount: " + e.toString());
            return 0;
        }
    }

    public static long deleteLanDevice(int devId) {
        return delete(TABLE_LAN, BY_DEV_ID, args(devId));
    }

    public static long clearAllLanDevice() {
        return delete(TABLE_LAN, null, null);
    }

    private static long updateLan(int devId, ContentValues values) {
        return update(TABLE_LAN, values, BY_DEV_ID, args(devId));
    }

    public static long updateLanDevicePassword(int devId, String password) {
        ContentValues values = new ContentValues();
        values.put(C_PASSWORD, password);
        return updateLan(devId, values);
    }

    public static long updateLanDeviceNickname(int devId, String nickname) {
        ContentValues values = new ContentValues();
        values.put(C_NAME, nickname);
        return updateLan(devId, values);
    }

    public static long updateLanDeviceOnlineStatus(int devId, int onlineStatus) {
        ContentValues values = new ContentValues();
        values.put(C_ONLINE_STAT, onlineStatus);
        return updateLan(devId, values);
    }

    public static long updateLanDeviceAlarmStatus(int devId, boolean isAlarmOn) {
        ContentValues values = new ContentValues();
        values.put(C_ALARM_ON, isAlarmOn ? 1 : 0);
        return updateLan(devId, values);
    }

    public static long updateLanDeviceOnlineAndAlarmStatus(int devId, int onlineStatus, boolean isAlarmOn) {
        ContentValues values = new ContentValues();
        values.put(C_ONLINE_STAT, onlineStatus);
        values.put(C_ALARM_ON, isAlarmOn ? 1 : 0);
        return updateLan(devId, values);
    }

    public static long updateLanDeviceFace(int devId, Bitmap face) {
        ContentValues values = new ContentValues();
        values.put(C_FACE, bitmapToBytes(face));
        return updateLan(devId, values);
    }

    // ---------------------------------------------------------------------------------------
    // Preset points (ptzx_info)
    // ---------------------------------------------------------------------------------------

    private static final String BY_DEV_AND_PTZX = C_DEV_ID + " = ? AND " + C_PTZX_ID + " = ?";

    public static boolean AddPTZXInfo(PTZXPoint point) {
        if (point == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(C_DEV_ID, point.getnDevID());
        values.put(C_PTZX_ID, point.getnPTZXID());
        values.put(C_SAVE_TIME, point.getlSaveTime());
        values.put(C_FACE, bitmapToBytes(point.getFaceImage()));
        try {
            return db().insert(TABLE_PTZX, null, values) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddPTZXInfo: " + e.toString());
            return false;
        }
    }

    /**
     * The picture and save time of the device's preset.
     */
    public static boolean updatePTZXPoint(PTZXPoint point) {
        ContentValues values = new ContentValues();
        values.put(C_SAVE_TIME, point.getlSaveTime());
        values.put(C_FACE, bitmapToBytes(point.getFaceImage()));
        return update(TABLE_PTZX, values, BY_DEV_AND_PTZX, args(point.getnDevID(), point.getnPTZXID())) > 0;
    }

    /**
     * The device's presets, by preset number.
     */
    public static PTZXPoint[] GetPTZXInfos(int devId) {
        List<PTZXPoint> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE_PTZX, null, BY_DEV_ID, args(devId), null, null, C_PTZX_ID + " ASC")) {
            while (c.moveToNext()) {
                list.add(new PTZXPoint(c.getInt(c.getColumnIndexOrThrow(C_ID)),
                        c.getInt(c.getColumnIndexOrThrow(C_DEV_ID)),
                        c.getInt(c.getColumnIndexOrThrow(C_PTZX_ID)),
                        c.getLong(c.getColumnIndexOrThrow(C_SAVE_TIME)),
                        bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow(C_FACE)))));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "GetPTZXInfos: " + e.toString());
        }
        return list.toArray(new PTZXPoint[0]);
    }

    public static boolean deletePTZXInfo(int devId, int ptzxId) {
        return delete(TABLE_PTZX, BY_DEV_AND_PTZX, args(devId, ptzxId)) > 0;
    }

    public static boolean isPTZXExist(int devId) {
        return exists(TABLE_PTZX, BY_DEV_ID, args(devId));
    }

    public static boolean ClearPTZXInfo(int devId) {
        return delete(TABLE_PTZX, BY_DEV_ID, args(devId)) >= 0;
    }

    // ---------------------------------------------------------------------------------------
    // Alarm messages (alarm_message)
    // ---------------------------------------------------------------------------------------

    private static final String BY_SAVE_ID = C_SAVE_ID + " = ? AND " + C_DEV_ID + " = ?";

    private static byte[] serialize(ObjectAlarmMessage message) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            LogUtil.e(TAG, "serialize: " + e.toString());
            return null;
        }
    }

    private static ObjectAlarmMessage readAlarmMessage(Cursor c) {
        byte[] data = c.getBlob(c.getColumnIndexOrThrow(C_DATA));
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            ObjectAlarmMessage message = (ObjectAlarmMessage) in.readObject();
            message.setImage(bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow(C_IMAGE))));
            message.setStrAlarmImage(c.getString(c.getColumnIndexOrThrow(C_IMAGE_STR)));
            message.setIsThumbnail(c.getInt(c.getColumnIndexOrThrow(C_IS_THUMBNAIL)));
            return message;
        } catch (Exception e) {
            LogUtil.e(TAG, "readAlarmMessage: " + e.toString());
            return null;
        }
    }

    /**
     * Stores the message (once per device and save id); false when it was there already or could
     * not be stored.
     */
    public static boolean AddAlarmMessage(ObjectAlarmMessage message) {
        if (message == null || isAlarmMessageExistQueryBySaveId(message.getnSaveID(), message.getnDevID())) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(C_DEV_ID, message.getnDevID());
        values.put(C_SAVE_ID, message.getnSaveID());
        values.put(C_SAVE_TIME, message.getLSaveTime());
        values.put(C_ALARM_TYPE, message.getnAlarmType());
        values.put(C_IMAGE, bitmapToBytes(message.getImage()));
        values.put(C_IMAGE_STR, message.getStrAlarmImage());
        values.put(C_IS_THUMBNAIL, message.getIsThumbnail());
        values.put(C_DATA, serialize(message));
        try {
            return db().insert(TABLE_ALARM, null, values) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddAlarmMessage: " + e.toString());
            return false;
        }
    }

    public static boolean isAlarmMessageExistQueryBySaveId(long saveId, int devId) {
        return exists(TABLE_ALARM, BY_SAVE_ID, args(saveId, devId));
    }

    public static ObjectAlarmMessage getAlarmMessageBySaveId(long saveId, int devId) {
        try (Cursor c = db().query(TABLE_ALARM, null, BY_SAVE_ID, args(saveId, devId), null, null, null, "1")) {
            if (c.moveToFirst()) {
                return readAlarmMessage(c);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAlarmMessageBySaveId: " + e.toString());
        }
        return null;
    }

    /**
     * The device's messages saved from timeFrom to timeTo (ms, both included), newest first, at
     * most count of them.
     */
    public static ObjectAlarmMessage[] GetAlarmMessage(int devId, int count, long timeFrom, long timeTo) {
        List<ObjectAlarmMessage> list = new ArrayList<>();
        String selection = C_DEV_ID + " = ? AND " + C_SAVE_TIME + " >= ? AND " + C_SAVE_TIME + " <= ?";
        try (Cursor c = db().query(TABLE_ALARM, null, selection, args(devId, timeFrom, timeTo), null, null,
                C_SAVE_TIME + " DESC", String.valueOf(Math.max(count, 0)))) {
            while (c.moveToNext()) {
                ObjectAlarmMessage message = readAlarmMessage(c);
                if (message != null) {
                    list.add(message);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "GetAlarmMessage: " + e.toString());
        }
        return list.toArray(new ObjectAlarmMessage[0]);
    }

    /**
     * The picture of a stored message (decoded and as the server's text) and whether it is the
     * thumbnail.
     */
    public static boolean UpdateAlarmMessageImageNew(Bitmap image, int devId, long saveId, String imageStr, int isThumbnail) {
        ContentValues values = new ContentValues();
        values.put(C_IMAGE, bitmapToBytes(image));
        values.put(C_IMAGE_STR, imageStr);
        values.put(C_IS_THUMBNAIL, isThumbnail);
        return update(TABLE_ALARM, values, BY_SAVE_ID, args(saveId, devId)) > 0;
    }

    // ---------------------------------------------------------------------------------------
    // Demo videos (demo_info)
    // ---------------------------------------------------------------------------------------

    /**
     * The demo videos last stored, in their sort order.
     */
    public static DemoVideoInfo[] getAllDemoInfo() {
        List<DemoVideoInfo> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE_DEMO, null, null, null, null, null, C_ORDER + " ASC, " + C_ID + " ASC")) {
            while (c.moveToNext()) {
                list.add(new DemoVideoInfo(c.getString(c.getColumnIndexOrThrow(C_NAME)),
                        c.getInt(c.getColumnIndexOrThrow(C_DEV_ID)),
                        c.getInt(c.getColumnIndexOrThrow(C_TYPE)),
                        c.getString(c.getColumnIndexOrThrow(C_MR_SERVER)),
                        c.getInt(c.getColumnIndexOrThrow(C_DEMO_ID)),
                        c.getString(c.getColumnIndexOrThrow(C_PASSWORD)),
                        c.getString(c.getColumnIndexOrThrow(C_LINK)),
                        c.getInt(c.getColumnIndexOrThrow(C_PORT)),
                        c.getString(c.getColumnIndexOrThrow(C_USERNAME)),
                        c.getString(c.getColumnIndexOrThrow(C_IMAGE_URL)),
                        c.getInt(c.getColumnIndexOrThrow(C_MR_PORT)),
                        c.getInt(c.getColumnIndexOrThrow(C_ORDER)),
                        c.getString(c.getColumnIndexOrThrow(C_MSG))));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllDemoInfo: " + e.toString());
        }
        return list.toArray(new DemoVideoInfo[0]);
    }

    /**
     * Replaces the stored demo videos with the list.
     */
    public static boolean updateDemoInfos(List<DemoVideoInfo> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE_DEMO, null, null);
            if (list != null) {
                for (DemoVideoInfo info : list) {
                    ContentValues values = new ContentValues();
                    values.put(C_NAME, info.getName());
                    values.put(C_DEV_ID, info.getDev_id());
                    values.put(C_TYPE, info.getType());
                    values.put(C_MR_SERVER, info.getMrserver());
                    values.put(C_DEMO_ID, info.getId());
                    values.put(C_PASSWORD, info.getPassword());
                    values.put(C_LINK, info.getLink());
                    values.put(C_PORT, info.getPort());
                    values.put(C_USERNAME, info.getUsername());
                    values.put(C_IMAGE_URL, info.getImage());
                    values.put(C_MR_PORT, info.getMrport());
                    values.put(C_ORDER, info.getOrder());
                    values.put(C_MSG, info.getMsg());
                    db.insert(TABLE_DEMO, null, values);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateDemoInfos: " + e.toString());
            return false;
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Google pay records (order_record), by order number
    // ---------------------------------------------------------------------------------------

    private static final String BY_ORDER_NO = C_ORDER_NO + " = ?";

    private static ContentValues orderValues(GoogleInAppPayRecordInfoLocal info) {
        ContentValues values = new ContentValues();
        values.put(C_USER_ID, info.getUserId());
        values.put(C_ORDER_NO, info.getOrderNoOrContractCode());
        values.put(C_DATA, info.getData());
        return values;
    }

    public static boolean isOrderRecordInfoExist(String orderNo) {
        return orderNo != null && exists(TABLE_ORDER, BY_ORDER_NO, new String[]{orderNo});
    }

    public static boolean addOrderRecordInfo(GoogleInAppPayRecordInfoLocal info) {
        try {
            return db().insert(TABLE_ORDER, null, orderValues(info)) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "addOrderRecordInfo: " + e.toString());
            return false;
        }
    }

    public static boolean updateOrderRecordInfo(GoogleInAppPayRecordInfoLocal info) {
        return update(TABLE_ORDER, orderValues(info), BY_ORDER_NO, new String[]{info.getOrderNoOrContractCode()}) > 0;
    }

    public static boolean deleteOrderRecordInfo(String orderNo) {
        return orderNo != null && delete(TABLE_ORDER, BY_ORDER_NO, new String[]{orderNo}) > 0;
    }

    public static List<GoogleInAppPayRecordInfoLocal> getAllLocalOrderRecordInfo() {
        List<GoogleInAppPayRecordInfoLocal> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE_ORDER, null, null, null, null, null, C_ID + " ASC")) {
            while (c.moveToNext()) {
                list.add(new GoogleInAppPayRecordInfoLocal(c.getInt(c.getColumnIndexOrThrow(C_USER_ID)),
                        c.getString(c.getColumnIndexOrThrow(C_ORDER_NO)),
                        c.getString(c.getColumnIndexOrThrow(C_DATA))));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllLocalOrderRecordInfo: " + e.toString());
        }
        return list;
    }
}
