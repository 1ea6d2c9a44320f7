/*
 * SQLite helper for the local log store, which holds one ErrorInfo row per log record and rebuilds
 * the table when the schema version changes.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabaseHelper extends SQLiteOpenHelper {

    public LogDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public LogDatabaseHelper(Context context) {
        // Default store collection.db at schema version 2.
        super(context, "collection.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists ErrorInfo (_id integer primary key AUTOINCREMENT," +
                "op_ty integer," +
                "err_ty integer," +
                "did integer," +
                "time long," +
                "info text," +
                "err_msg text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops the table, so every unsent record is lost before the empty table is
        // created again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ErrorInfo");
        onCreate(sqLiteDatabase);
    }
}
