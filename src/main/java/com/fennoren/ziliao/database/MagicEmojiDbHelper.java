/*
 * Opens MagicEmoji.db through SQLiteOpenHelper. When the file is first created, it executes both
 * emoji table statements inside the single transaction SQLiteOpenHelper wraps around onCreate, so
 * if the second fails neither table is committed.
 */
package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MagicEmojiDbHelper extends SQLiteOpenHelper {

    public MagicEmojiDbHelper(Context context) {
        super(context, MagicEmojiContract.databaseName, null, MagicEmojiContract.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MagicEmojiContract.MagicGroupEmojiTable.createSql);
        db.execSQL(MagicEmojiContract.MagicItemEmojiTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
