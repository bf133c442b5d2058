/*
 * Keeps per-customer chat backgrounds in chat_user_background. A row is written with the bean's
 * own tokenCustomerId. Lookups and deletes then pair customerId with the static
 * LaiXiApplication.tokenCustomerId, so a row saved under a different token is invisible to those
 * calls. Every method opens its own database handle and closes it before returning.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.database.ChatUserBackgroundDbHelper;
import com.fennoren.ziliao.util.LogUtil;

public class ChatUserBackgroundDao {

    private ChatUserBackgroundDbHelper dbHelper;
    private String sql;

    public ChatUserBackgroundDao(Context context) {
        dbHelper = new ChatUserBackgroundDbHelper(context);
    }

    /**
     * @description 保存一条数据
     */
    public long saveUserBackground(ChatBackgroundBean bg) {
        long id = 0L;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("backgroundUrl", bg.backgroundUrl);
        cv.put("backgroundId", bg.backgroundId);
        cv.put("customerId", bg.customerId);
        //本地地址
        cv.put("nativePath", bg.nativePath);

        cv.put("tokenCustomerId", bg.tokenCustomerId);
        // Inserts without checking for an existing row, so saving the same customerId twice leaves
        // two rows. Returns the new row id, or -1 if the insert fails.
        id = db.insert("chat_user_background", null, cv);
        db.close();
        return id;
    }

    /**
     * @description 根据自定义ID获取数据
     * @return ChatBackgroundBean 匹配数据的Bean，没有则为null
     */
    public ChatBackgroundBean getUserBackground(String customerId) {
        ChatBackgroundBean bg = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = { "backgroundUrl", "backgroundId","customerId",  "nativePath" ,"tokenCustomerId"};
        // Both values are bound as parameters. If several rows match, only the first row the
        // cursor yields is used, and null is returned when none match.
        Cursor cursor = db.query("chat_user_background", columns, "customerId=?  AND tokenCustomerId=?  ", new String[]{customerId, LaiXiApplication.tokenCustomerId}, null, null, null);
        if (cursor.moveToNext()) {
            String url = cursor.getString(0);
            String id = cursor.getString(1);
            // Column 2 is customerId, which goes into the bean's third constructor argument.
            String userName = cursor.getString(2);
            String path = cursor.getString(3);
            bg = new ChatBackgroundBean(url, id, userName, path);
        }
        cursor.close();
        db.close();
        return bg;
    }

    /**
     * @description 根据自定义ID更新背景数据
     */
    public int updateUserBackgroundUrl(String backgroundUrl, String customerId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("backgroundUrl", backgroundUrl);
        // Matches on customerId alone, so every row with that customerId is changed whatever its
        // tokenCustomerId. Returns the number of rows changed, 0 when none match.
        int num = db.update("chat_user_background", cv, "customerId=?  ", new String[]{customerId});
        db.close();
        return num;
    }

    /**
     * @description 根据自定义ID删除数据
     */
    public void deleteUserBackground(String customerId) {
        //获取SQLiteDatabase实例
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The values are bound through execSQL's argument array rather than joined into the SQL
        // text.
        sql = "delete from chat_user_background where customerId = ? AND tokenCustomerId = ?";
        LogUtil.log("删除背景---" + sql);
        //执行删除SQL语句
        db.execSQL(sql, new Object[]{customerId, LaiXiApplication.tokenCustomerId});
        //关闭数据库
        db.close();
    }

    /**
     * @description 删除所有数据
     */
    public void deleteAllUserBackgrounds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only rows whose tokenCustomerId equals the current LaiXiApplication value are removed;
        // rows stored under other tokens stay.
        sql = "delete from chat_user_background where tokenCustomerId = ?";
        LogUtil.log("删除背景---" + sql);
        db.execSQL(sql, new Object[]{LaiXiApplication.tokenCustomerId});
        db.close();
    }
}
