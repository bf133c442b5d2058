/*
 * Keeps a search history per current LaiXiApplication.tokenCustomerId in music_search: addSearch
 * appends a row, getRecentSearches returns the newest ones first, and clearSearches deletes only
 * that user's rows. The user id is read from the static field on each call, so changing it changes
 * which history is seen.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.MusicSearchHtyBean;
import com.fennoren.ziliao.database.MusicSearchDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存音乐搜索历史
 */
public class MusicSearchStore {
    private Context context;
    private MusicSearchDbHelper musicDb;

    public MusicSearchStore(Context context) {
        this.context = context;
        musicDb = new MusicSearchDbHelper(context);
    }

    /**
     * Empty or null text is dropped; otherwise a new row is always added, so searching "jazz"
     * twice stores it twice and both copies come back from getRecentSearches.
     */
    public void addSearch(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }

        SQLiteDatabase db = musicDb.getWritableDatabase();
        String[] columns = new String[]{"_id"};
        Cursor cursor = db.query("music_search", columns, "customer_id=?", new String[]{LaiXiApplication.tokenCustomerId}, null, null, null);
        cursor.getCount();

        ContentValues values = new ContentValues();
        values.put("searchContent", searchContent);
        values.put("customer_id", LaiXiApplication.tokenCustomerId);
        db.insert("music_search", null, values);

        db.close();
    }


    /**
     * 最近搜索
     */
    public List<MusicSearchHtyBean> getRecentSearches(int counts) {
        SQLiteDatabase db = musicDb.getReadableDatabase();
        // Newest first relies on _id growing with each insert; the limit is counts as text, so 10
        // gives at most ten rows and 0 gives an empty list.
        Cursor cursor = db.query("music_search",
                new String[]{"searchContent"},
                "customer_id=?  ",
                new String[]{LaiXiApplication.tokenCustomerId},
                null,
                null,
                "_id desc", //降序
                counts + "");
        List<MusicSearchHtyBean> searchHtyBeanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            searchHtyBeanList.add(new MusicSearchHtyBean(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return searchHtyBeanList;
    }

    //清除历史记录
    public int clearSearches() {
        SQLiteDatabase db = musicDb.getWritableDatabase();
        int deleteCount = db.delete("music_search",
                "customer_id=?",
                new String[]{LaiXiApplication.tokenCustomerId});
        db.close();
        return deleteCount;
    }
}
