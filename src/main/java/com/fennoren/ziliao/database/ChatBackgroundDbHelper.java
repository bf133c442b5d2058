/*
 * Opens ChatBackground.db through SQLiteOpenHelper, which runs onCreate to build chat_background
 * only on the first open of a new file; onUpgrade executes nothing.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatBackgroundDbHelper extends SQLiteOpenHelper {

    public ChatBackgroundDbHelper(Context context) {
        super(context, ChatBackgroundContract.databaseName, null, ChatBackgroundContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ChatBackgroundContract.ChatBackgroundTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
