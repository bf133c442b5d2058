/*
 * Keeps the latest trade exchange record per customer in the endtopic table of EndTopicDbHelper's
 * database. insertTopicEnd first deletes the customer's existing rows, so inserting through it
 * leaves one row per customer, and getTopicEnd reads that row into a TopicEndRequesBean. Each call
 * opens and closes its own connection; insertTopicEnd opens two in turn, one inside
 * deleteByCustomerId and one for the insert.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.TopicEndRequesBean;
import com.fennoren.ziliao.database.EndTopicDbHelper;

public class TopicEndDao {
    private EndTopicDbHelper dbHelper;
    private Context mContext;

    public TopicEndDao(Context mContext) {
        this.mContext = mContext;
        dbHelper = new EndTopicDbHelper(mContext);
    }

    /**
     * 增加最近交流
     *
     * @param customer_id 用户ID
     * @param trade_id    交易ID
     * @param status      状态
     * @param start_time  开始时间
     * @param end_time    结束时间
     * @param type        类型
     */
    public long insertTopicEnd(String customer_id, String trade_id, String status, String start_time, String end_time, String type) {
        // Deleting before inserting makes the new record replace the old one. The two steps are
        // separate statements, not one transaction, so if the insert fails the customer is left
        // with no row.
        deleteByCustomerId(customer_id);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        /* ContentValues */
        ContentValues values = new ContentValues();
        values.put("customer_id", customer_id);
        values.put("trade_id", trade_id);
        values.put("status", status);
        values.put("start_time", start_time);
        values.put("end_time", end_time);
        values.put("type", type);
        // 插入数据
        long rowid = db.insert("endtopic", null, values);
        // The returned value is the new row id, or -1 when the insert fails.
        db.close();
        return rowid;
    }

    /**
     * 删除最近交流
     *
     * @param customer_id 用户ID
     */
    public int deleteByCustomerId(String customer_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // delete
        int result = db.delete("endtopic", "customer_id=?", new String[]{customer_id});
        // close
        db.close();
        return result;
    }

    /**
     * 获取最近的交易
     *
     * @param customer_id 用户ID
     */
    public TopicEndRequesBean getTopicEnd(String customer_id) {
        // A null or empty id returns null; any other id returns a bean even when no row matches.
        if (TextUtils.isEmpty(customer_id)) {
            return null;
        }
        String[] pushListColumns = new String[]{"customer_id", "trade_id", "status", "start_time", "end_time", "type"};

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 按用户ID匹配
        // query
        Cursor cursor = db.query("endtopic",
                pushListColumns,
                "customer_id=?",
                new String[]{customer_id},
                null, null, null);
        TopicEndRequesBean topicEndRequesBean = new TopicEndRequesBean();
        // If several rows match, each pass overwrites the bean, so the last row read wins. Empty
        // status and times are skipped and keep whatever the bean already holds, while customer
        // id, trade id and type are copied even when null.
        while (cursor.moveToNext()) {
            topicEndRequesBean.customerId = cursor.getString(0);
            topicEndRequesBean.tradeId = cursor.getString(1);
            String status = cursor.getString(2);
            if (!TextUtils.isEmpty(status)) {
                topicEndRequesBean.status = status;
            }

            String startTime = cursor.getString(3);
            if (!TextUtils.isEmpty(startTime)) {
                topicEndRequesBean.startTime = startTime;
            }

            String endTime = cursor.getString(4);
            if (!TextUtils.isEmpty(endTime)) {
                topicEndRequesBean.endTime = endTime;
            }

            topicEndRequesBean.type = cursor.getString(5);

        }
        cursor.close();
        // 关闭
        db.close();
        // If customerId is still null or empty after the loop, both it and tradeId become empty
        // strings, so those two come back non-null; status, times and type are left as they are.
        if (TextUtils.isEmpty(topicEndRequesBean.customerId)) {
            topicEndRequesBean.customerId = "";
            topicEndRequesBean.tradeId = "";
        }
        return topicEndRequesBean;
    }


}
