/*
 * Opens ChatUserBackground.db via SQLiteOpenHelper and creates chat_user_background from the
 * contract's statement the first time the file is opened; onUpgrade runs no statements.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatUserBackgroundDbHelper extends SQLiteOpenHelper {

    public ChatUserBackgroundDbHelper(Context context) {
        super(context, ChatUserBackgroundContract.databaseName, null, ChatUserBackgroundContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ChatUserBackgroundContract.ChatUserBackgroundTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
