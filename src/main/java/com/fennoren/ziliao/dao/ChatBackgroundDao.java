/*
 * Stores chat background records in the chat_background table opened through
 * ChatBackgroundDbHelper, and reads or wipes them. Each method opens its own database handle and
 * closes it before returning, so the calls need no setup order and share no open connection.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.database.ChatBackgroundDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：背景表数据库操作
 * --------------------------------
 */
public class ChatBackgroundDao {

    private ChatBackgroundDbHelper dbHelper;

    public ChatBackgroundDao(Context context) {
        dbHelper = new ChatBackgroundDbHelper(context);
    }

    /**
     *  保存一条背景数据
     */
    public long saveBackground(ChatBackgroundBean bg) {
        long id = 0L;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("backgroundUrl", bg.backgroundUrl);
        cv.put("backgroundId", bg.backgroundId);
        cv.put("userName", bg.userName);
        cv.put("createTime", bg.createTime);
        cv.put("updateTime", bg.updateTime);
        cv.put("nativePath", bg.nativePath);
        // The three expend columns get fixed values ("0" and two empty strings), not anything
        // taken from the bean.
        cv.put("expend_x1", "0");
        cv.put("expend_x2", "");
        cv.put("expend_x3", "");
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the
        // initial 0 is always replaced.
        id = db.insert("chat_background", null, cv);
        db.close();
        return id;
    }

    /**
     *  获取所有背景数据
     */
    public List<ChatBackgroundBean> getAllBackgrounds() {
        List<ChatBackgroundBean> list = new ArrayList<ChatBackgroundBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The cursor reads below go by position, so the order of this array must match getString
        // indexes 0 to 5.
        String[] columns = { "backgroundUrl", "backgroundId","userName",  "createTime", "updateTime","nativePath"};
        // No selection, grouping or ordering is passed, so every row comes back in the order
        // SQLite returns them. An empty table yields an empty list, never null.
        Cursor cursor = db.query("chat_background", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String url = cursor.getString(0);
            String id = cursor.getString(1);
            String userName = cursor.getString(2);
            String createTime = cursor.getString(3);
            String updateTime = cursor.getString(4);
            String path = cursor.getString(5);

            ChatBackgroundBean bg = new ChatBackgroundBean(url, id, userName, createTime, updateTime,path);
            list.add(bg);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     *  清空背景数据
     */
    public void clearBackgrounds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every row in the table, with no filter by user.
        String sql = "DELETE FROM chat_background";
        db.execSQL(sql);
        db.close();
    }
}
