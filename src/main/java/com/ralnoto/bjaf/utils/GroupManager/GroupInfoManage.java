/*
 * Stores and reads device group records in the group_info SQLite table through one shared instance
 * that wraps a GroupDatabaseHelper. Reads map cursor rows selected with ORDER_COLUMNS into
 * DeviceGroupInfo objects via parseBaseInformation, and insertDate calls queryDate first to choose
 * between update and insert. Every public method opens its own database handle and closes it in
 * finally, so no handle is kept between calls. Failures are logged and turned into false or null
 * instead of being thrown.
 */
package com.ralnoto.bjaf.utils.GroupManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;

public class GroupInfoManage {

    private static String TAG = "GroupInfoManage";

    /**
     * The column order fixes the cursor indexes parseBaseInformation reads: 0 _id, 1 group_id, 2
     * user_id, 3 group_name, 4 group_icon. Reordering this array silently shifts every parsed
     * field.
     */
    private static final String[] ORDER_COLUMNS = {"_id", "group_id", "user_id", "group_name"
            , "group_icon"};

    /**
     * Created lazily on the first getInstance call; the static helper below is assigned in the
     * constructor, so it exists only after that first call.
     */
    private static GroupInfoManage mGroupInfoManage = null;

    private static GroupDatabaseHelper mGroupDatabaseHelper = null;

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static GroupInfoManage getInstance(Context mContext) {
        if (mGroupInfoManage == null) {
            mGroupInfoManage = new GroupInfoManage(mContext);
        }
        return mGroupInfoManage;
    }

    private GroupInfoManage(Context mContext) {
        mGroupDatabaseHelper = new GroupDatabaseHelper(mContext);
    }

    /**
     * 查询是否有数据
     */
    public boolean isDataExist() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mGroupDatabaseHelper.getReadableDatabase();
            // A null column list selects every column, so column 0 read below is the table's first
            // column, not a row count.
            cursor = db.query("group_info", null, null, null, null, null, null);
            int size = 0;
            // Only the first row is read. True needs that row's first column to be above zero, so
            // an empty table, a zero value or any exception gives false.
            if (cursor != null && cursor.moveToFirst()) {
                size = cursor.getInt(0);
            }
            if (size > 0) {
                LogUtil.e(TAG + ",xdt_test_20191202", "有数据");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + ",xdt_test_20191202", "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        LogUtil.e(TAG + ",xdt_test_20191202", "没数据");
        return false;
    }

    /**
     * 把数据取出来转到对象中去
     */
    private DeviceGroupInfo parseBaseInformation(Cursor cursor) {
        DeviceGroupInfo info = new DeviceGroupInfo();
        // Ids are read as text and parsed. A null or non-numeric value throws
        // NumberFormatException, which the calling query catches and turns into a null result.
        info.setGroupId(Integer.parseInt(cursor.getString(1)));
        info.setUserId(Integer.parseInt(cursor.getString(2)));
        info.setGroupName(cursor.getString(3));
        info.setIconType(cursor.getInt(4));
        LogUtil.e(TAG + ",xdt_test_20191202", "parseBaseInformation = " + cursor.getInt(0) + "," + cursor.getInt(1) + "," + cursor.getInt(2) + ","
                + cursor.getString(3) + "," + cursor.getInt(4));
        return info;
    }

    /**
     * 获取所有数据
     */
    public ArrayList<DeviceGroupInfo> getAllDate() {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mGroupDatabaseHelper.getReadableDatabase();
            c = db.query("group_info", ORDER_COLUMNS, null, null, null, null, null);
            ArrayList<DeviceGroupInfo> mDeviceGroupInfoList;
            // An empty result falls through to return null rather than an empty list, so callers
            // must check for null.
            if (c.getCount() > 0) {
                mDeviceGroupInfoList = new ArrayList<>(c.getCount());
                while (c.moveToNext()) {
                    DeviceGroupInfo device = parseBaseInformation(c);
                    mDeviceGroupInfoList.add(device);
                }
                LogUtil.e(TAG + ",xdt_test_20191202", "getAllDate = " + mDeviceGroupInfoList.size());
                return mDeviceGroupInfoList;
            }
        } catch (Exception e) {
            // An error mid-loop discards the rows already parsed, so the method also returns null.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        LogUtil.e(TAG + ",xdt_test_20191202", "getAllDate = " + "没数据");
        return null;
    }

    /**
     * 查询数据
     *
     * @param str      查询条件
     * @param isUserId 是否按用户ID查询，否则按群组ID查询
     */
    public ArrayList<DeviceGroupInfo> queryDate(String str, boolean isUserId) {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mGroupDatabaseHelper.getReadableDatabase();
            // str is bound as a selection argument, so it is matched as a value and not spliced
            // into the SQL. For example, queryDate("7", false) returns every row whose group_id is
            // 7.
            if (isUserId) {
                c = db.query("group_info", ORDER_COLUMNS, "user_id = ?", new String[]{str}, null, null, null);
            } else {
                c = db.query("group_info", ORDER_COLUMNS, "group_id = ?", new String[]{str}, null, null, null);
            }
            ArrayList<DeviceGroupInfo> mDeviceGroupInfoList;
            if (c.getCount() > 0) {
                mDeviceGroupInfoList = new ArrayList<>(c.getCount());
                while (c.moveToNext()) {
                    DeviceGroupInfo device = parseBaseInformation(c);
                    mDeviceGroupInfoList.add(device);
                }
                LogUtil.e(TAG + ",xdt_test_20191202", "queryDate = " + mDeviceGroupInfoList.size());
                return mDeviceGroupInfoList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        LogUtil.e(TAG + ",xdt_test_20191202", "queryDate = " + "没数据");
        return null;
    }

    public boolean insertDate(DeviceGroupInfo device) {
        boolean insertStatus = true;
        //查询是否存在
        ArrayList<DeviceGroupInfo> mDeviceGroupInfoList = queryDate(String.valueOf(device.getGroupId()), false);

        SQLiteDatabase db = null;
        try {
            ContentValues values;
            db = mGroupDatabaseHelper.getWritableDatabase();
            db.beginTransaction();
            values = new ContentValues();
            // Both ids are stored as strings, matching how parseBaseInformation parses them back.
            values.put("group_id", String.valueOf(device.getGroupId()));
            values.put("user_id", String.valueOf(device.getUserId()));
            values.put("group_name", device.getGroupName());
            values.put("group_icon", device.getIconType());
            // A match updates every row with this group_id, overwriting user_id, name and icon. No
            // match inserts a new row; insertOrThrow raises SQLiteConstraintException on a
            // constraint clash, and the method then returns false.
            if (mDeviceGroupInfoList != null && mDeviceGroupInfoList.size() > 0) {
                db.update("group_info", values, "group_id = ?", new String[]{String.valueOf(device.getGroupId())});
                LogUtil.e(TAG + ",xdt_test_20191202", "insertDate=" + "修改成功");
            } else {
                db.insertOrThrow("group_info", null, values);
                LogUtil.e(TAG + ",xdt_test_20191202", "insertDate=" + "添加成功");
            }

            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            insertStatus = false;
            e.printStackTrace();
            LogUtil.i(TAG + ",xdt_test_20191202", "数据库" + e.toString());
        } catch (Exception e) {
            insertStatus = false;
            e.printStackTrace();
            LogUtil.e(TAG + ",xdt_test_20191202", "数据库" + e.toString());
        } finally {
            if (db != null && db.isOpen()) {
                // Ending a transaction that was never marked successful rolls it back, so an
                // exception before setTransactionSuccessful leaves the table unchanged.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }

        return insertStatus;
    }

    /**
     * 按群组ID或用户ID删除组
     */
    public boolean deleteGroup(String groupId, boolean isUserId) {

        SQLiteDatabase db = null;
        try {
            db = mGroupDatabaseHelper.getWritableDatabase();
            db.beginTransaction();
            if (isUserId) {
                db.delete("group_info", "user_id = ?", new String[]{groupId});
            } else {
                db.delete("group_info", "group_id = ?", new String[]{groupId});
            }
            db.setTransactionSuccessful();
            LogUtil.e(TAG + ",xdt_test_20191202", "deleteUserGroup=" + "删除一条数据成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + ",xdt_test_20191202", "数据库" + e.toString());
            return false;
        } finally {
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
        return true;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAllData() {
        SQLiteDatabase db = null;
        try {
            db = mGroupDatabaseHelper.getWritableDatabase();
            // Runs as one statement without an explicit transaction. True means the statement ran,
            // even on a table that was already empty.
            db.execSQL("DELETE FROM group_info");
            LogUtil.e(TAG + ",xdt_test_20191202", "deleteAllData=" + "删除全部成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + ",xdt_test_20191202", "数据库" + e.toString());
            return false;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return true;
    }
}
