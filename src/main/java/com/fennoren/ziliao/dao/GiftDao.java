/*
 * Manages the GIFT table in the database opened by JmsgImDbHelper. Gifts are inserted or updated
 * by their string id, listed in full or filtered to those whose expend_x1 is "1", looked up one at
 * a time, and cleared. List reads build each GiftBean with the eight-argument constructor, and
 * single lookups use the seven-argument one. A single lookup never returns null: an empty id or a
 * missing row yields a placeholder bean with price "0". Every method opens a database handle and
 * closes it before returning.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.database.JmsgImDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：礼物表数据库操作
 * --------------------------------
 */
public class GiftDao {
    private Context context;
    private JmsgImDbHelper dbHelper;

    public GiftDao(Context context) {
        this.context = context;
        dbHelper = new JmsgImDbHelper(context);
    }

    /**
     *  保存一条礼物数据
     */
    public long insertGift(String id, String img_url, String gift_name, String gift_price, String update_time, String native_path, String expend_x1, String expend_x2) {
        long id1 = 0L;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("img_url", img_url);
        cv.put("gift_name", gift_name);
        cv.put("gift_price", gift_price);
        cv.put("update_time", update_time);
        cv.put("native_path", native_path);
        cv.put("expend_x1", expend_x1);
        cv.put("expend_x2", expend_x2);
        // Returns the SQLite row id of the new row, or -1 if the insert fails.
        id1 = db.insert("GIFT", null, cv);
        db.close();
        return id1;
    }

    /**
     *  更新一条礼物数据
     */
    public int updateGift(String id, String img_url, String gift_name, String gift_price, String update_time, String native_path) {
        int num = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The id and expend columns are not written, so an update keeps the row's identity and its
        // expend_x1 selection value.
        cv.put("img_url", img_url);
        cv.put("gift_name", gift_name);
        cv.put("gift_price", gift_price);
        cv.put("update_time", update_time);
        cv.put("native_path", native_path);
        // Returns how many rows had this id. A result of 0 means nothing was stored under it yet,
        // so a new gift needs insertGift.
        num = db.update("GIFT", cv, "id=?", new String[] {id});
        db.close();
        return num;
    }

    /**
     *  获取所有礼物表数据
     */
    public List<GiftBean> getAllGifts() {
        List<GiftBean> list = new ArrayList<GiftBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Indexes 0 to 7 below follow the order of this array.
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path", "expend_x1","expend_x2"};
        //执行查询
        Cursor cursor = db.query("GIFT", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String img_url = cursor.getString(1);
            String gift_name = cursor.getString(2);
            String gift_price = cursor.getString(3);
            String update_time = cursor.getString(4);
            String native_path = cursor.getString(5);
            String expend_x1 = cursor.getString(6);
            String expend_x2 = cursor.getString(7);

            // The constructor takes name, price and url before id, which differs from the column
            // order.
            GiftBean gift = new GiftBean(gift_name, gift_price, img_url, id, update_time, native_path, expend_x1,expend_x2);
            list.add(gift);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     *  获取被选中礼物数据
     */
    public List<GiftBean> getSelectedGifts() {
        List<GiftBean> giftList = new ArrayList<GiftBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path", "expend_x1","expend_x2"};
        //执行查询
        Cursor cursor = db.query("GIFT", columns, "expend_x1=?", new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            String gift_id = cursor.getString(0);
            String img_url = cursor.getString(1);
            String gift_name = cursor.getString(2);
            String gift_price = cursor.getString(3);
            String update_time = cursor.getString(4);
            String native_path = cursor.getString(5);
            String expend_x1 = cursor.getString(6);
            String expend_x2 = cursor.getString(7);

            GiftBean gift = new GiftBean(gift_name, gift_price, img_url, gift_id, update_time, native_path, expend_x1, expend_x2);
            giftList.add(gift);
        }
        cursor.close();
        db.close();
        return giftList;
    }

    /**
     *  获取根据礼物id获取礼物数据
     */
    public GiftBean getGiftById(String giftId) {
        // Returns before opening the database. The placeholder holds empty strings except for
        // price "0".
        if (TextUtils.isEmpty(giftId)) {
            return new GiftBean("", "0", "", "", "", "", "");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // expend_x1 is not selected here, so index 6 is expend_x2, which the seven-argument
        // constructor receives last.
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path", "expend_x2"};
        Cursor cursor = db.query("GIFT", columns, "id=?  ", new String[]{giftId}, null, null, null);
        GiftBean gift;
        // If more than one row shares the id, only the first one is used.
        if (cursor.moveToNext()) {
            String gift_id = cursor.getString(0);
            String img_url = cursor.getString(1);
            String gift_name = cursor.getString(2);
            String gift_price = cursor.getString(3);
            String update_time = cursor.getString(4);
            String native_path = cursor.getString(5);
            String expend_x2 = cursor.getString(6);
            gift = new GiftBean(gift_name, gift_price, img_url, gift_id, update_time, native_path, expend_x2);
        }else {
            gift = new GiftBean("", "0", "", "", "", "", "");
        }
        cursor.close();
        db.close();
        return gift;
    }

    /**
     *  清空清空礼物数据
     */
    public void clearGifts() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Deletes every gift row in one statement.
        String sql = "DELETE FROM GIFT";
        db.execSQL(sql);
        db.close();
    }
}
