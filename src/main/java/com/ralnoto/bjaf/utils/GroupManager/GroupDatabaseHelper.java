package com.ralnoto.bjaf.utils.GroupManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the device groups table that GroupInfoManage reads and writes. group_id and user_id are
 * stored as text (GroupInfoManage puts and parses them as strings); _id must stay the first column.
 */
public class GroupDatabaseHelper extends SQLiteOpenHelper {

    public GroupDatabaseHelper(Context context) {
        // Raising version 1 runs onUpgrade, which drops group_info with every stored group and
        // recreates it empty.
        super(context, "group.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists group_info (_id integer primary key AUTOINCREMENT," +
                "group_id text," +
                "user_id text," +
                "group_name text," +
                "group_icon integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrades keep no rows: the old table goes first, then onCreate builds the current
        // schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS group_info");
        onCreate(sqLiteDatabase);
    }
}
