/*
 * Opens end_topic.db through SQLiteOpenHelper with the name and version from DatabaseConfig,
 * creating the endtopic table when the file is first made.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EndTopicDbHelper extends SQLiteOpenHelper {

    public EndTopicDbHelper(Context context) {
        super(context, DatabaseConfig.DB_NAME, null,DatabaseConfig.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(DatabaseConfig.EndTopicTable.CREATE_TABLE_SQL);
    }

    /**
     * Empty, so raising DB_VERSION leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
