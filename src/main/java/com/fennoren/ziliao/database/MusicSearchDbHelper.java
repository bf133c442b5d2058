/*
 * Opens music_search.db via SQLiteOpenHelper, which calls onCreate to build the music_search table
 * only when the file does not exist yet; onUpgrade changes nothing.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicSearchDbHelper extends SQLiteOpenHelper {

    public MusicSearchDbHelper(Context context) {
        super(context, MusicSearchContract.databaseName, null, MusicSearchContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MusicSearchContract.MusicSearchTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
