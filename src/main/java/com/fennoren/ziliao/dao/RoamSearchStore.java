/*
 * Keeps address search history for the current LaiXiApplication.tokenCustomerId in roam_search:
 * new addresses are appended, recent ones are read newest first with a row limit, and clearing
 * removes only that user's rows. The user id is taken from the static field at each call.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.MapRoamBean;
import com.fennoren.ziliao.database.MapRoamSearchDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存地址搜索历史
 */
public class RoamSearchStore {
    private Context context;
    private MapRoamSearchDbHelper roamDb;

    public RoamSearchStore(Context context) {
        this.context = context;
        roamDb = new MapRoamSearchDbHelper(context);
    }

    /**
     * Null or empty addresses are ignored; nothing removes earlier entries, so the same address
     * can appear more than once in the recent list.
     */
    public void addSearch(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        SQLiteDatabase db = roamDb.getWritableDatabase();
        String[] columns = new String[]{"_id"};
        Cursor cursor = db.query("roam_search", columns, "customer_id=?", new String[]{LaiXiApplication.tokenCustomerId}, null, null, null);
        cursor.getCount();

        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("customer_id", LaiXiApplication.tokenCustomerId);
        db.insert("roam_search", null, values);

        db.close();
    }


    /**
     * 最近搜索
     */
    public List<MapRoamBean> getRecentSearches(int counts) {
        SQLiteDatabase db = roamDb.getReadableDatabase();
        // Rows come back by descending _id, newest insert first, capped at counts rows; the limit
        // is passed as text, e.g. 5 becomes "5".
        Cursor cursor = db.query("roam_search",
                new String[]{"address"},
                "customer_id=?  ",
                new String[]{LaiXiApplication.tokenCustomerId},
                null,
                null,
                "_id desc", //降序
                counts + "");
        List<MapRoamBean> addressList = new ArrayList<>();
        while (cursor.moveToNext()) {
            addressList.add(new MapRoamBean(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return addressList;
    }

    //清除历史记录
    public int clearSearches() {
        // Only rows of the current user are removed; other users' history in the same table stays.
        SQLiteDatabase db = roamDb.getWritableDatabase();
        int deleteCount = db.delete("roam_search",
                "customer_id=?",
                new String[]{LaiXiApplication.tokenCustomerId});
        db.close();
        return deleteCount;
    }
}
