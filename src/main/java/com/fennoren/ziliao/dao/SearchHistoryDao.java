/*
 * Keeps search history per signed-in customer, taking the customer id from
 * LaiXiApplication.tokenCustomerId at each call rather than from a parameter. Each keyword and
 * search type pair is stored once per customer: searching it again only refreshes its time, and
 * reads return the most recent pairs first. Each method opens and closes its own database through
 * SearchDbHelper.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.SearchBean;
import com.fennoren.ziliao.database.SearchDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索记录dao
 */
public class SearchHistoryDao {
    private Context mContext;
    private SearchDbHelper dbHelper;

    public SearchHistoryDao(Context context) {
        mContext = context;
        dbHelper = new SearchDbHelper(context);

    }

    /**
     * 保存用户搜索的记录
     *
     * @param keyWords   搜索关键词
     * @param searchType 搜索类型
     */
    public void saveSearchHistory(String keyWords, int searchType) {
        // Empty keywords are ignored. The query below only counts matching rows, to choose between
        // refreshing the stored time and inserting a new row, so repeating a search never adds a
        // duplicate.
        if (TextUtils.isEmpty(keyWords)) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        Cursor cursor = db.query("endtopic", new String[]{"_id"}, "customer_id=? and key_words =? and search_type =?",
                new String[]{LaiXiApplication.tokenCustomerId, keyWords, searchType + ""}, null, null, null);
        count = cursor.getCount();

        ContentValues values = new ContentValues();
        // The time is saved as the text of epoch milliseconds, which is the column
        // getSearchHistory orders by.
        values.put("search_time", new Date().getTime() + "");
        if (count > 0) {
            db.update("endtopic", values, "customer_id=? and key_words =? and search_type =?",
                    new String[]{LaiXiApplication.tokenCustomerId, keyWords, searchType + ""});
        } else {
            values.put("key_words", keyWords);
            values.put("search_type", searchType);
            values.put("customer_id", LaiXiApplication.tokenCustomerId);
            db.insert("endtopic", null, values);
        }
        db.close();
    }

    /**
     * 获取用户搜索的记录 最近的
     *
     * @param num 最多返回的条数
     */
    public List<SearchBean> getSearchHistory(int num) {
        // Returns at most num entries for the current customer, newest search time first. num is
        // passed as the query's limit text, so 10 becomes a limit of 10 rows. The list is empty,
        // not null, when nothing matches.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<SearchBean> list = null;

        // query
        Cursor cursor = db.query("endtopic",
                new String[]{"key_words", "search_type"},
                "customer_id=?  ",
                new String[]{LaiXiApplication.tokenCustomerId},
                null, null, "search_time desc", num + "");
        list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new SearchBean(cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        // 关闭
        db.close();
        return list;
    }


    /**
     * 清除用户搜索的记录
     *
     * @return 删除的条数
     */
    public int clearSearchHistory() {
        // Deletes only the current customer's rows; other customers' history stays.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // delete
        int result = db.delete("endtopic",
                "customer_id=?",
                new String[]{LaiXiApplication.tokenCustomerId});

        // close
        db.close();

        return result;
    }

}
