/*
 * Records a per-picture is_yellow value in the im_pic table keyed by id, with a lookup that
 * returns a bean of empty strings when the id is unknown and a call that empties the whole table.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.bean.ImPicYellowBean;
import com.fennoren.ziliao.database.JmsgImDbHelper;

/**
 * 图片相关数据管理
 */
public class ImPicStore {
    private Context context;
    private JmsgImDbHelper picDb;

    public ImPicStore(Context context) {
        this.context = context;
        picDb = new JmsgImDbHelper(context);
    }


    /**
     * No check for an existing id is made, so repeated calls can add several rows for one id, and
     * getPicYellow then reads only the first.
     */
    public long insertPic(String id, String isYellow) {
        SQLiteDatabase db = picDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("is_yellow", isYellow) ;//是否是黄图
        long rowid = db.insert("im_pic", null, values);
        db.close();
        return rowid;
    }


    public ImPicYellowBean getPicYellow(String id) {
        SQLiteDatabase db = picDb.getReadableDatabase();
        ImPicYellowBean picYellowBean ;
        String[] columns = new String[]{"id", "is_yellow"};
        Cursor cursor = db.query("im_pic", columns, "id=?  ", new String[]{id}, null, null, null);
        if (cursor.moveToNext()) {
            String pid = cursor.getString(0);
            String isYellow = cursor.getString(1);
            picYellowBean = new ImPicYellowBean(pid, isYellow);
        } else {
            picYellowBean = new ImPicYellowBean("", "");
        }
        cursor.close();
        db.close();
        return picYellowBean;
    }

    /**
     * Empties the table for every picture id at once.
     */
    public void clearPics(){
        picDb.getReadableDatabase().execSQL("DELETE FROM im_pic");
    }

}
