/*
 * Opens friend.db through SQLiteOpenHelper; onCreate builds the friend table only when the
 * database file does not yet exist, and onUpgrade leaves existing tables unchanged.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendDbHelper extends SQLiteOpenHelper {
    public FriendDbHelper(Context context) {
        super(context, FriendContract.databaseName, null, FriendContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(FriendContract.FriendTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
