/*
 * Does for the LIVE_GIFT table what GiftDao does for GIFT, in the same database from
 * JmsgImDbHelper. It inserts and updates by string id, lists all gifts or only those with
 * expend_x1 "1", looks one up, and clears the table. Lookups return a placeholder bean with price
 * "0" instead of null when the id is empty or unknown. Each call opens a handle and closes it
 * before returning.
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
 * 描述 ：直播礼物表数据库操作
 * --------------------------------
 */
public class LiveGiftDao {
    private Context context;
    private JmsgImDbHelper dbHelper;

    public LiveGiftDao(Context context) {
        this.context = context;
        dbHelper = new JmsgImDbHelper(context);
    }

    /**
     *  插入一条礼物数据
     */
    public long insertLiveGift(String id, String img_url, String gift_name, String gift_price, String update_time, String native_path, String expend_x1, String expend_x2) {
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
        // Gives back the new row id, or -1 when SQLite rejects the insert.
        id1 = db.insert("LIVE_GIFT", null, cv);
        db.close();
        return id1;
    }

    /**
     *  更新直播礼物表
     */
    public int updateLiveGift(String id, String img_url, String gift_name, String gift_price, String update_time, String native_path) {
        int num = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Neither id nor the expend columns are touched, so the selection flag in expend_x1
        // survives an update.
        cv.put("img_url", img_url);
        cv.put("gift_name", gift_name);
        cv.put("gift_price", gift_price);
        cv.put("update_time", update_time);
        cv.put("native_path", native_path);
        // Counts the rows whose id matched; 0 when the live gift is not stored yet.
        num = db.update("LIVE_GIFT", cv, "id=?", new String[] {id});
        db.close();
        return num;
    }

    /**
     *  获取直播礼物表
     */
    public List<GiftBean> getAllLiveGifts() {
        List<GiftBean> list = new ArrayList<GiftBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The positional reads below rely on this exact column order.
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path","expend_x1","expend_x2"};
        //执行查询
        Cursor cursor = db.query("LIVE_GIFT", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String img_url = cursor.getString(1);
            String gift_name = cursor.getString(2);
            String gift_price = cursor.getString(3);
            String update_time = cursor.getString(4);
            String native_path = cursor.getString(5);
            String expend_x1 = cursor.getString(6);
            String expend_x2 = cursor.getString(7);

            // The argument order is name, price, url, id, which does not follow the column order.
            GiftBean gift = new GiftBean(gift_name, gift_price, img_url, id, update_time, native_path,expend_x1,expend_x2);
            list.add(gift);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     *  获取选中的礼物（开启状态）
     */
    public List<GiftBean> getSelectedLiveGifts() {
        List<GiftBean> giftList = new ArrayList<GiftBean>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path","expend_x1","expend_x2" };
        //执行查询
        Cursor cursor = db.query("LIVE_GIFT", columns, "expend_x1=?", new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            String gift_id = cursor.getString(0);
            String img_url = cursor.getString(1);
            String gift_name = cursor.getString(2);
            String gift_price = cursor.getString(3);
            String update_time = cursor.getString(4);
            String native_path = cursor.getString(5);
            String expend_x1 = cursor.getString(6);
            String expend_x2 = cursor.getString(7);
            GiftBean gift = new GiftBean(gift_name, gift_price, img_url, gift_id, update_time, native_path,expend_x1,expend_x2);
            giftList.add(gift);
        }
        cursor.close();
        db.close();
        return giftList;
    }

    /**
     *  获取主播礼物表数据
     */
    public GiftBean getLiveGiftById(String liveGiftId) {
        // TextUtils.isEmpty catches both null and "", and the method returns before any database
        // handle is opened.
        if (TextUtils.isEmpty(liveGiftId)) {
            return new GiftBean("", "0", "", "", "", "", "");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only seven columns are selected, without expend_x1, so the last index, 6, is expend_x2.
        String[] columns = { "id", "img_url", "gift_name", "gift_price", "update_time", "native_path", "expend_x2" };
        Cursor cursor = db.query("LIVE_GIFT", columns, "id=?  ", new String[]{liveGiftId}, null, null, null);
        GiftBean gift;
        // Only the first matching row is read.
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
            // Same placeholder as the empty-id case, so the returned bean alone does not show
            // which case occurred.
            gift = new GiftBean("", "0", "", "", "","", "");
        }
        cursor.close();
        db.close();
        return gift;
    }

    /**
     *  清空直播礼物表
     */
    public void clearLiveGifts() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes all live gift rows at once.
        String sql = "DELETE FROM LIVE_GIFT";
        db.execSQL(sql);
        db.close();
    }
}
