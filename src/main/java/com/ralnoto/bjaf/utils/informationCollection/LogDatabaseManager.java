/*
 * Stores log records in one local SQLite table through a single static helper that is created
 * lazily and shared by every method. InitDataBase, or the insertData overload that takes a
 * Context, must run first; until then each other method returns its failure value (false, 0, -2 or
 * null). insertData turns a LogJsonParse into column values and saves its two JSON objects as
 * text, and getAllDate reads the rows back, with parseLogInfo rebuilding each object by column
 * position. Every database call holds mDBLockObject from opening the database to closing it.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志管理模块 负责对日志及管理
 */
public class LogDatabaseManager {

    /**
     * Shared by all methods and null until InitDataBase runs; each method checks it before
     * touching the database.
     */
    private static LogDatabaseHelper mDatabaseHelper = null;
    private static final String TAG = "LogCollectManager";
    /**
     * parseLogInfo reads columns by index 0 to 6, so this order must stay in step with those
     * getInt, getLong and getString calls.
     */
    private static final String[] ORDER_COLUMNS = { "_id", "op_ty", "err_ty", "did", "time", "info", "err_msg" };

    /**
     * Each method opens and closes the database while holding this lock, so one call's close
     * cannot run during another call's query or insert in this class.
     */
    private static final Object mDBLockObject = new Object();

    static final int DB_VERSION = 2;
    static final String DB_NAME = "collection.db";
    static final String TABLE_NAME = "ErrorInfo";

    /**
     * Only the first call creates the helper; later calls, even with a different Context, keep the
     * first one. It always returns true.
     */
    public static boolean InitDataBase(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new LogDatabaseHelper(context);
        }

        return true;
    }

    /**
     * True only when the table's first row exists and the value in its first column is greater
     * than zero. An empty table, a missing helper or any exception gives false.
     */
    public static boolean isDataExist() {
        if (mDatabaseHelper == null) {
            return false;
        }

        synchronized (mDBLockObject) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = mDatabaseHelper.getReadableDatabase();
                cursor = db.query("ErrorInfo", null, null, null, null, null, null);
                int nCount = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    nCount = cursor.getInt(0);
                }
                if (nCount > 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Lets a caller insert without initialising first, by building the helper from the given
     * Context when it is missing.
     */
    public static long insertData(Context context, LogJsonParse info) {
        if (mDatabaseHelper == null) {
            InitDataBase(context);
        }
        return insertData(info);
    }

    /**
     * 创建新日志记录
     * @return 新消息日志记录编号，<0表示新增失败
     */
    public static long insertData(LogJsonParse info) {
        // -2 means not initialised, which keeps it apart from -3, the failure code in the catch
        // below.
        if (mDatabaseHelper == null) {
            return -2;
        }
        synchronized (mDBLockObject) {
            SQLiteDatabase db = null;
            try {
                db = mDatabaseHelper.getWritableDatabase();
                // endTransaction in finally commits only if setTransactionSuccessful was reached;
                // any exception before that rolls the insert back.
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("op_ty", info.getOpty());
                values.put("err_ty", info.getErrty());
                values.put("did", info.getDid());
                values.put("time", info.getT());
                // getInfo() and getErrMsg() must be non-null. A null throws NullPointerException,
                // which the catch turns into -3.
                values.put("info", info.getInfo().toString());
                LogUtil.i(TAG, "insertData: " + info.getInfo().toString());
                values.put("err_msg", info.getErrMsg().toString());
                LogUtil.i(TAG, "insertData: " + info.getErrMsg().toString());
                // insertOrThrow throws instead of returning -1, so every failure ends in the catch
                // and returns -3. A success returns the new row id, which getAllDate later puts
                // into sid.
                long nSid = db.insertOrThrow("ErrorInfo", null, values);
                db.setTransactionSuccessful();
                LogUtil.i(TAG, "insertData=添加成功");
                return nSid;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "数据库" + e.toString());
                return -3;
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }

    }

    /**
     * 删除指定消息记录
     * @param nSid 消息编号
     * @return 删除的行数，出错时为0
     */
    public static int delete(String nSid) {
        // Removes the row whose _id equals nSid. It returns 0 when not initialised, when no row
        // matches, or on an exception, so callers cannot tell these cases apart.
        if (mDatabaseHelper == null) {
            return 0;
        }
        int rows = 0;
        synchronized (mDBLockObject) {
            SQLiteDatabase db = null;
            try {
                db = mDatabaseHelper.getWritableDatabase();
                db.beginTransaction();
                // The id is bound to the ? placeholder, so nSid is passed as an argument and never
                // spliced into the SQL text.
                rows = db.delete(TABLE_NAME, "_id = ?", new String[] { nSid });
                db.setTransactionSuccessful();
                LogUtil.i(TAG, "deleteEquipment=删除一条数据成功 row = " + rows);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "数据库" + e.toString());
                return 0;
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return rows;
        }
    }

    /**
     * Clears the whole table with one statement and no explicit transaction. It returns false only
     * when not initialised or when execSQL throws.
     */
    public static boolean deleteAllData() {
        if (mDatabaseHelper == null) {
            return false;
        }
        synchronized (mDBLockObject) {
            SQLiteDatabase db = null;
            try {
                db = mDatabaseHelper.getWritableDatabase();
                db.execSQL("DELETE FROM " + TABLE_NAME);
                LogUtil.i(TAG, "deleteAllData=删除全部成功");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Returns null, never an empty list, when the table is empty, the helper is missing or the
     * query fails, so callers must check for null.
     */
    public static List<LogJsonParse> getAllDate() {
        if (mDatabaseHelper == null) {
            return null;
        }
        synchronized (mDBLockObject) {
            SQLiteDatabase db = null;
            List<LogJsonParse> result = null;
            Cursor cursor = null;
            try {
                db = mDatabaseHelper.getReadableDatabase();
                cursor = db.query(TABLE_NAME, ORDER_COLUMNS, null, null, null, null, null);
                if (cursor.getCount() > 0) {
                    result = new ArrayList<LogJsonParse>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row
                    // exactly once.
                    while (cursor.moveToNext()) {
                        result.add(parseLogInfo(cursor));
                    }
                    LogUtil.i(TAG, "getAllDate = " + result.size());
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            LogUtil.i(TAG, "getAllDate = 没数据");
            return null;
        }
    }

    /**
     * Fills fields in ORDER_COLUMNS order. If stored text is not valid JSON the exception is
     * swallowed: for example, a valid column 5 with a malformed column 6 leaves info set and
     * errMsg null.
     */
    private static LogJsonParse parseLogInfo(Cursor cursor) {
        LogJsonParse logJsonParse = new LogJsonParse();
        logJsonParse.setSid(cursor.getInt(0));
        logJsonParse.setOpty(cursor.getInt(1));
        logJsonParse.setErrty(cursor.getInt(2));
        logJsonParse.setDid(cursor.getInt(3));
        // The time column is read as long, matching the long field t.
        logJsonParse.setT(cursor.getLong(4));
        try {
            LogUtil.i(TAG, "parseLogInfo: " + cursor.getString(5));
            logJsonParse.setInfo(new JSONObject(cursor.getString(5)));
            LogUtil.i(TAG, "parseLogInfo: " + cursor.getString(6));
            logJsonParse.setErrMsg(new JSONObject(cursor.getString(6)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logJsonParse;
    }
}
