/*
 * Keeps a searchable friend list in the friend table. Friends are inserted with a name, its pinyin
 * and a customer id, found by substring match on name or pinyin, and wiped in one statement. Each
 * method opens its own database handle and closes it before returning.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.database.FriendDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {

    private FriendDbHelper dbHelper;

    public FriendDao(Context context) {
        dbHelper = new FriendDbHelper(context);
    }

    /**
     *  保存一条好友数据
     */
    public void saveFriend(String pinYin, String name, String customerId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("customer_id", customerId);
        cv.put("pin_yin", pinYin);
        cv.put("name", name);
        // The result of insert is dropped, so the caller gets no row id and no failure signal.
        db.insert("friend", null, cv);
        db.close();
    }

    /**
     *  搜索好友数据
     */
    public List<FriendBean> searchFriends(String searchText) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FriendBean> friendList = new ArrayList<>();
        // Wrapping the text in % makes LIKE match it anywhere in either column; "li" matches any
        // name or pinyin containing "li". A % or _ in the search text also acts as a wildcard.
        Cursor cursor = db.rawQuery("select customer_id,pin_yin,name from friend where name like ? or pin_yin like ?",
                new String[]{"%" + searchText + "%", "%" + searchText + "%"});
        while (cursor.moveToNext()){
            FriendBean friendBean = new FriendBean();
            // Columns are looked up by name here, so their order in the select list does not
            // matter.
            friendBean.customerId = cursor.getString(cursor.getColumnIndex("customer_id"));
            friendBean.nickName= cursor.getString(cursor.getColumnIndex("name"));
            friendList.add(friendBean);
        }
        cursor.close();
        db.close();
        return friendList;
    }

    /**
     *  删除所有好友数据
     */
    public void deleteAllFriends() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The where clause is always true, so every row is deleted.
        String sql = "delete from friend where 1=1";
        db.execSQL(sql);
        db.close();
    }
}
