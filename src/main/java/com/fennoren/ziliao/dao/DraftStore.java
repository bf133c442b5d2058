/*
 * Keeps one row per chat partner in a table named "tl_" plus LaiXiApplication.tokenCustomerId,
 * holding the unsent draft text, its create time, an is_pay flag and a free extra string in
 * expend_x1. The constructor asks JmsgImDbHelper to create that table, and every method rebuilds
 * the table name from the static field at call time, so each call follows whatever value that
 * field holds then. The update methods query for a row by customer_id and update it, or insert a
 * fresh row when none exists, so callers can use them as upserts. Readers take the first matching
 * row and fall back to defaults: true for is_pay, empty strings for text and extra.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.database.JmsgImDbHelper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱数据管理
 */
public class DraftStore {
    private Context context;
    private JmsgImDbHelper draftDb;

    public DraftStore(Context context) {
        this.context = context;
        draftDb = new JmsgImDbHelper(context);
        // Must run before any other call here, since all queries and writes go to the tl_ table
        // this creates for the current token customer id.
        draftDb.createTempChatTable(LaiXiApplication.tokenCustomerId);//创建临时会话表
    }

    /**
     * Shared insert behind addDraft and the insert fallbacks of the update methods; stores is_pay
     * as the text "1" or "0" and returns the row id from SQLiteDatabase.insert, which is -1 when
     * the insert fails.
     */
    private long insertDraft(String customerId, String txtDraft, String createTime, boolean isPay, String expendX1) {
        SQLiteDatabase db = draftDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id", customerId);
        values.put("txt_draft", txtDraft);
        values.put("create_time", createTime);
        values.put("is_pay", isPay ? "1" : "0");//是否让用户发消息
        values.put("expend_x1", expendX1);
        long rowid = db.insert("tl_" + LaiXiApplication.tokenCustomerId, null, values);
        db.close();
        return rowid;
    }

    private long insertDraftWithoutExtra(String customerId, String txtDraft, String createTime, boolean isPay) {
        return insertDraft(customerId, txtDraft, createTime, isPay, "");
    }

    /**
     * Inserts a row with empty draft text and time and is_pay true, setting only the extra; it
     * does not look for an existing row, and upsertExtra is the path that checks first.
     */
    public long addDraft(String customerId, String extra) {
        return insertDraft(customerId, "", "", true, extra);
    }

    /**
     * Returns the number of rows updated when the customer already has a row (usually 1), but the
     * new row id cast to int when it had to insert, so the value means different things on the two
     * paths.
     */
    public int upsertExtra(String customerId, String extra) {
        SQLiteDatabase db = draftDb.getWritableDatabase();
        String[] columns = new String[]{"customer_id"};
        // Only customer_id is fetched because the cursor is used just for its row count.
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?", new String[]{customerId}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            ContentValues values = new ContentValues();
            values.put("expend_x1", extra);
            int i = db.update("tl_" + LaiXiApplication.tokenCustomerId, values, "customer_id=?", new String[]{customerId});//更新
            db.close();
            return i;
        } else {//没有记录
            return (int) addDraft(customerId, extra);
        }
    }

    /**
     * Removes every row for this customer and returns how many were deleted, 0 when there was
     * none.
     */
    public int deleteDraft(String customerId) {
        SQLiteDatabase db = draftDb.getWritableDatabase();
        String[] columns = new String[1];
        columns[0] = "customer_id";

        return db.delete("tl_" + LaiXiApplication.tokenCustomerId,
                "customer_id=?",
                new String[]{customerId});
    }

    /**
     * 更新草稿
     *
     * @param customerId customerId
     * @param txtDraft   文本消息内容
     * @param createTime 草稿创建时间
     */
    public int updateDraft(String customerId, String txtDraft, String createTime) {
        SQLiteDatabase db = draftDb.getWritableDatabase();
        String[] columns = new String[]{"customer_id"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?", new String[]{customerId}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        // An existing row keeps its is_pay flag and extra, and only text and time change; without
        // a row, a new one is inserted with is_pay true and an empty extra.
        if (count > 0) {
            ContentValues values = new ContentValues();
            values.put("txt_draft", txtDraft);
            values.put("create_time", createTime);
            int i = db.update("tl_" + LaiXiApplication.tokenCustomerId, values, "customer_id=?", new String[]{customerId});//更新
            db.close();
            return i;
        } else {//没有记录
            return (int) insertDraftWithoutExtra(customerId, txtDraft, createTime, true);
        }

    }

    /**
     * 更新草稿
     *
     * @param customerId customerId
     * @param isPay      用户是否能给送达消息
     */
    public int updatePayStatus(String customerId, boolean isPay) {
        SQLiteDatabase db = draftDb.getWritableDatabase();
        String[] columns = new String[]{"customer_id"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?", new String[]{customerId}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            ContentValues values = new ContentValues();
            // Writes the integer 1 or 0 here while insertDraft writes the text "1" or "0"; isPaid
            // reads the column with getString and compares it to "1", which matches both forms.
            values.put("is_pay", isPay ? 1 : 0);
            // Clearing the text means getAllDrafts skips this customer until a new draft is saved.
            values.put("txt_draft", "");
            int i = db.update("tl_" + LaiXiApplication.tokenCustomerId, values, "customer_id=?", new String[]{customerId});//更新
            db.close();
            return i;
        } else {//没有记录
            return (int) insertDraftWithoutExtra(customerId, "", "", isPay);
        }

    }

    /**
     * 查询 is_pay 状态，没有记录时为 true
     *
     * @param customerId customerId
     */
    public boolean isPaid(String customerId) {
        SQLiteDatabase db = draftDb.getReadableDatabase();
        boolean isPaid = true;
        String[] columns = new String[]{"is_pay"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?  ", new String[]{customerId}, null, null, null);
        // With no row the default true is kept, so a customer never stored counts as allowed to
        // send.
        if (cursor.moveToNext())
        {
            isPaid = "1".equals(cursor.getString(0));//是否让用户发消息
        }
        cursor.close();
        db.close();
        return isPaid;
    }


    public String getExtra(String customerId) {
        SQLiteDatabase db = draftDb.getReadableDatabase();
        String extra = "";
        String[] columns = new String[]{"expend_x1"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?  ", new String[]{customerId}, null, null, null);
        if (cursor.moveToNext())
        {
            extra = cursor.getString(0);//额外
        }
        cursor.close();
        db.close();
        return extra;
    }

    /**
     * Looks for a row holding exactly this extra for this customer and returns that same string,
     * else an empty string; any exception also yields an empty string, so callers can compare the
     * result with extra to test for the pair.
     */
    public String findExtra(String customerId, String extra) {
        try {
            SQLiteDatabase db = draftDb.getReadableDatabase();
            String column = "";
            String[] columns = new String[]{"expend_x1"};
            Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=? and expend_x1=? ", new String[]{customerId, extra}, null, null, null);
            if (cursor.moveToNext())
            {
                column = cursor.getString(0);//额外
            }
            cursor.close();
            db.close();


            return column;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDraftText(String customerId) {
        SQLiteDatabase db = draftDb.getReadableDatabase();
        String draftText = "";
        String[] columns = new String[]{"txt_draft"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, "customer_id=?  ", new String[]{customerId}, null, null, null);
        if (cursor.moveToNext())
        {
            draftText = cursor.getString(0);//草稿文本
        }
        cursor.close();
        db.close();
        return draftText;
    }

    /**
     * Lists drafts for all customers in the table, skipping rows whose text is empty, such as
     * those left by addDraft or updatePayStatus.
     */
    public List<MsgDraftBean> getAllDrafts() {
        SQLiteDatabase db = draftDb.getReadableDatabase();
        String[] columns = new String[]{"customer_id", "txt_draft", "create_time"};
        Cursor cursor = db.query("tl_" + LaiXiApplication.tokenCustomerId, columns, null, null, null, null, null);
        List<MsgDraftBean> draftBeanList = new ArrayList<>();
        while (cursor.moveToNext())
        {
            String txtDraft = cursor.getString(1);//草稿文本
            if (TextUtils.isEmpty(txtDraft))
                continue;
            // create_time is read with getLong, so a row ("42", "hi", "1700") becomes a P2P bean
            // for "42" with text "hi" and time 1700; the remaining fields are fixed values.
            draftBeanList.add(new MsgDraftBean(cursor.getString(0), SessionTypeEnum.P2P, "-1", txtDraft,
                    0, cursor.getLong(2), 0L, null, MsgTypeEnum.undef, ""));
        }
        cursor.close();
        db.close();
        return draftBeanList;
    }


}
