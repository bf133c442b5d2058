/*
 * Tracks per-message state in the secret_im table: each row ties a msg_id to a customer, a target,
 * a left_time string and an is_open flag of "0" or "1". insertSecret creates the row, markOpened
 * sets is_open to "1" and may refresh left_time, and the readers look rows up by msg_id, taking
 * the first match. getSecretState folds existence, open state and remaining time into one string.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.database.JmsgImDbHelper;

public class SecretImStore {
    private Context context;
    private JmsgImDbHelper secretDb;

    public SecretImStore(Context context) {
        this.context = context;
        secretDb = new JmsgImDbHelper(context);
    }

    //插入一条记录
    public long insertSecret(String customerId, String targetId, String msgId, String leftTime, String isOpen) {
        SQLiteDatabase db = secretDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id", customerId);
        values.put("target_id", targetId);
        values.put("msg_id", msgId);
        values.put("left_time", leftTime);
        values.put("is_open", isOpen);
        long rowid = db.insert("secret_im", null, values);
        db.close();
        return rowid;
    }

    /**
     * An empty or null leftTime keeps the stored left_time and only sets is_open; returns the
     * number of rows with this msg_id that were changed.
     */
    public int markOpened(String msgId, String leftTime) {
        SQLiteDatabase db = secretDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(leftTime)) {
            values.put("left_time", leftTime);
        }
        values.put("is_open", "1");
        int i = db.update("secret_im", values, "msg_id=?", new String[]{msgId});//更新
        db.close();
        return i;
    }


    /**
     * Returns "not_exist" with no row, "not_open" when is_open is "0", and left_time otherwise,
     * e.g. ("1", "12") gives "12"; any is_open other than "0", null included, counts as open.
     */
    public String getSecretState(String msgId) {
        SQLiteDatabase db = secretDb.getReadableDatabase();
        String leftTime = "not_exist";
        String[] columns = new String[]{"is_open", "left_time"};
        Cursor cursor = db.query("secret_im", columns, "msg_id=?  ", new String[]{msgId}, null, null, null);
        if (cursor.moveToNext())
        {
            String isOpen = cursor.getString(0);
            leftTime = cursor.getString(1);
            if ("0".equals(isOpen)) {
                leftTime = "not_open";
            }
        }
        cursor.close();
        db.close();
        return leftTime;
    }

    /**
     * True as soon as one row with this msg_id exists.
     */
    public boolean hasSecret(String msgId) {
        SQLiteDatabase db = secretDb.getReadableDatabase();
        boolean is = false;
        String[] columns = new String[]{"msg_id"};
        Cursor cursor = db.query("secret_im", columns, "msg_id=?  ", new String[]{msgId}, null, null, null);
        if (cursor.moveToNext())
        {
            is = true;
        }
        cursor.close();
        db.close();
        return is;
    }

    /**
     * synchronized only serialises calls to this method on one instance; any exception is printed
     * and the empty default is returned.
     */
    public synchronized String getLeftTime(String msgId) {
        String leftTime = "";
        try {
            SQLiteDatabase secretDb = this.secretDb.getReadableDatabase();
            String[] columns = new String[]{"left_time"};
            Cursor cursor = secretDb.query("secret_im", columns, "msg_id=?  ", new String[]{msgId}, null, null, null);

            if (!cursor.isClosed() && cursor.moveToNext())
            {
                leftTime = cursor.getString(0);
            }
            cursor.close();
            secretDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leftTime;
    }

    /**
     * Matches on expend_x1, a column insertSecret does not write; returns the first msg_id found
     * or an empty string.
     */
    public String findMsgIdByExtra(String extra) {
        SQLiteDatabase db = secretDb.getReadableDatabase();
        String msgId = "";
        String[] columns = new String[]{"msg_id"};
        Cursor cursor = db.query("secret_im", columns, "expend_x1=?  ", new String[]{extra}, null, null, null);
        if (cursor.moveToNext())
        {
            msgId = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return msgId;
    }

    /**
     * Returns how many rows with this msg_id were removed, 0 when none existed.
     */
    public int deleteSecret(String msgId) {
        SQLiteDatabase db = secretDb.getWritableDatabase();
        int deleteCount = db.delete("secret_im",
                "msg_id=?",
                new String[]{msgId});
        db.close();
        return deleteCount;
    }

}
