/*
 * Opens map_roam_search.db via SQLiteOpenHelper; onCreate builds roam_search from the contract's
 * statement when the file is first created, and onUpgrade leaves existing data unchanged.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MapRoamSearchDbHelper  extends SQLiteOpenHelper {

    public MapRoamSearchDbHelper(Context context) {
        super(context, MapRoamSearchContract.databaseName, null, MapRoamSearchContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MapRoamSearchContract.RoamSearchTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
