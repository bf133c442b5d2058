/*
 * Caches push data per trade_id in im_push_table: a photo in post_photo, an extra in EXPEND_X1 and
 * a yellow value in expend_x2. savePush reads the current values through getPushInfo, inserts when
 * nothing usable is found, does nothing when both values are unchanged, and otherwise hands off to
 * updatePush.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.database.PushDbHelper;

/**
 * 推送消息数据管理
 */
public class PushStore {
    private Context context;
    private PushDbHelper pushDb;

    public PushStore(Context context) {
        this.context = context;
        pushDb = new PushDbHelper(context);
    }

    public long savePush(String customerId, String tradeId, String postPhoto, String extra, String yellow) {
        //1.查数据
        String[] pushInfo = getPushInfo(tradeId);
        // A row counts as missing when either the photo (or its extra fallback) or the yellow
        // value is empty, so a stored row without a yellow value leads to another insert with the
        // same trade_id.
        if (TextUtils.isEmpty(pushInfo[0]) || TextUtils.isEmpty(pushInfo[1])) {
            //2.没有记录，插入
            SQLiteDatabase db = pushDb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("customer_id", customerId);
            values.put("trade_id", tradeId);
            values.put("post_photo", postPhoto);
            values.put("EXPEND_X1", extra);
            // An empty yellow is not written, leaving that column to whatever the table defines.
            if (!TextUtils.isEmpty(yellow)) {
                values.put("expend_x2", yellow);
            }
            long rowid = db.insert("im_push_table", null, values);
            db.close();

            return rowid;
        } else {
            //4.该记录
            if (pushInfo[0].equals(postPhoto) && pushInfo[1].equals(yellow)) {
                //5.不需要更新
                return 0;
            } else {
                //6.更新
                return updatePush(tradeId, postPhoto, yellow);
            }
        }
    }

    /**
     * Updates every row with this trade_id and returns how many changed; unlike savePush it writes
     * yellow even when empty.
     */
    public int updatePush(String tradeId, String postPhoto, String yellow) {
        SQLiteDatabase db = pushDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("post_photo", postPhoto);
        values.put("expend_x2", yellow);
        int i = db.update("im_push_table", values, "trade_id=?", new String[]{tradeId});//更新
        db.close();
        return i;
    }

    /**
     * Returns {photo, yellow} of the first row, or two empty strings for a null id or no row; when
     * post_photo is empty the EXPEND_X1 value stands in, so a row ("", "img", "1") gives {"img",
     * "1"}.
     */
    public String[] getPushInfo(String tradeId) {
        if (tradeId == null) {
            return new String[]{"", ""};
        }
        String postPhoto = "";
        String extra = "";
        String yellow = "";
        String[] columns = new String[]{"post_photo", "EXPEND_X1", "expend_x2"};
        SQLiteDatabase db = pushDb.getReadableDatabase();
        Cursor cursor = db.query("im_push_table", columns, "trade_id=?", new String[]{tradeId}, null, null, null);
        if (cursor.moveToNext())
        {
            postPhoto = cursor.getString(0);
            extra = cursor.getString(1);
            yellow = cursor.getString(2);
            if (TextUtils.isEmpty(postPhoto)) {
                postPhoto = extra;
            }
        }
        cursor.close();
        db.close();
        return new String[]{postPhoto, yellow};
    }


    /**
     * Returns the first matching row's EXPEND_X1, or an empty string when no row has this
     * trade_id.
     */
    public String getPushExtra(String tradeId) {
        String extra = "";
        String[] columns = new String[]{"EXPEND_X1"};
        SQLiteDatabase db = pushDb.getReadableDatabase();
        Cursor cursor = db.query("im_push_table", columns, "trade_id=?", new String[]{tradeId}, null, null, null);
        if (cursor.moveToNext())
        {
            extra = cursor.getString(0);//额外
        }
        cursor.close();
        db.close();
        return extra;
    }


}
