/*
 * Opens search.db through SQLiteOpenHelper, building endtopic in onCreate only when the file does
 * not exist yet; onUpgrade executes nothing, so existing rows are kept.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {
    public SearchDbHelper(Context context) {
        super(context, SearchContract.databaseName, null, SearchContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SearchContract.EndTopicTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
