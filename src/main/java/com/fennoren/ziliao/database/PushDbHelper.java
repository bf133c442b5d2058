/*
 * Opens push.db via SQLiteOpenHelper. On first creation, onCreate runs the pushlist and
 * im_push_table statements inside SQLiteOpenHelper's transaction, and onUpgrade runs nothing when
 * the stored version is older.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDbHelper extends SQLiteOpenHelper {

    public PushDbHelper(Context context) {
        super(context, PushContract.databaseName, null, PushContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PushContract.PushTable.createPushlistSql);
        db.execSQL(PushContract.PushTable.createImPushSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
