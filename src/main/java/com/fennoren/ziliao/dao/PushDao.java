/*
 * Stores received push messages in the pushlist table, one row per message, tagged with the
 * customer it belongs to and a read flag that starts at 0 and becomes 1. Each method opens a
 * database from PushDbHelper, does its work and closes it before returning, so no connection is
 * held between calls. Deletes and updates return the number of rows affected, summed across ids
 * for the list variants.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.PushInfoBean;
import com.fennoren.ziliao.database.PushDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushDao {
    private PushDbHelper dbHelper;
    private Context mContext;

    public PushDao(Context mContext) {
        this.mContext = mContext;
        dbHelper = new PushDbHelper(mContext);
    }

    /**
     * 增加push
     *
     * @param customer_id 用户ID
     * @param post_title  帖子标题
     * @param nickName    用户昵称
     * @param post_id     帖子ID
     * @param post_time   帖子时间
     * @param post_photo  帖子图片
     * @param msgid       消息ID
     * @param expend_x2   拓展
     */
    public long insert(String customer_id, String post_title, String nickName, String post_id, String post_time, String post_photo, int msgid, String expend_x2) {
        // insert returns the new row id, or -1 if SQLite rejects the row. The message id is stored
        // as an int and read back with getInt in getPushList.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        /* ContentValues */
        ContentValues values = new ContentValues();
        values.put("customer_id", customer_id);
        values.put("read_type", 0); //默认是未阅读
        values.put("post_title", post_title);
        values.put("nickname", nickName);
        values.put("post_id", post_id);
        values.put("post_time", post_time);
        values.put("msg_id", msgid);
        values.put("post_photo", post_photo);
        values.put("expend_x2", expend_x2);

        // 插入数据
        long rowid = db.insert("pushlist", null, values);

        db.close();

        return rowid;
    }


    /**
     * 删除push
     *
     * @param msg_id push的唯一标识
     */
    public int deleteByMsgId(String msg_id) {
        // Removes every row with this message id, whatever customer it belongs to, and returns how
        // many were removed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // delete
        int result = db.delete("pushlist",
                "msg_id=?",
                new String[]{msg_id});

        // close
        db.close();

        return result;
    }

    /**
     * 删除push
     *
     * @param msg_ids push的唯一标识
     */
    public int deleteByMsgIds(List<String> msg_ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Runs one delete per id and sums the rows removed, so ids matching 1 and 2 rows return 3;
        // an empty list deletes nothing and returns 0. The deletes are separate statements, not
        // one transaction.
        int index = 0;
        for (int i = 0; i < msg_ids.size(); i++) {
            String msg_id = msg_ids.get(i);
            // delete
            int result = db.delete("pushlist",
                    "msg_id=?",
                    new String[]{msg_id});
            index += result;
        }

        // close
        db.close();

        return index;
    }

    /**
     * 删除push
     *
     * @param customer_id 用户ID
     */
    public int deleteByCustomerId(String customer_id) {
        // Clears all of one customer's messages, read or unread.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // delete
        int result = db.delete("pushlist",
                "customer_id=?",
                new String[]{customer_id});

        // close
        db.close();

        return result;
    }

    /**
     * 阅读push
     *
     * @param msg_id push的唯一标识
     */
    public int markRead(String msg_id) {
        // Only read_type changes. A row that is already read still counts in the returned number,
        // because the update matches on msg_id alone.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("read_type", 1); //已阅读

        // update
        int result = db.update("pushlist", values, "msg_id=?", new String[]{msg_id});

        // close
        db.close();

        return result;
    }

    /**
     * 阅读push
     *
     * @param msg_ids push的唯一标识
     */
    public int markReadList(List<String> msg_ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The same values object is reused for every id, since it only sets read_type; the result
        // sums the matched rows across ids.
        ContentValues values = new ContentValues();
        values.put("read_type", 1); //已阅读

        int index = 0;
        // update
        for (int i = 0; i < msg_ids.size(); i++) {
            String msg_id = msg_ids.get(i);
            int result = db.update("pushlist", values, "msg_id=?", new String[]{msg_id});
            index += result;
        }

        // close
        db.close();

        return index;
    }

    /**
     * 获取push列表
     *
     * @param customer_id 用户ID
     */
    public List<PushInfoBean> getPushList(String customer_id) {
        List<PushInfoBean> list = new ArrayList<>();

        // The column order here fixes the cursor indexes read below: photo 0, title 1, nickname 2,
        // post id 3, read flag 4, time 5, message id 6, extra 7.
        String[] pushListColumns = new String[]{"post_photo", "post_title", "nickname", "post_id", "read_type", "post_time", "msg_id", "expend_x2"};

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 按用户ID匹配推送
        // query
        Cursor cursor = db.query("pushlist",
                pushListColumns,
                "customer_id=?",
                new String[]{customer_id},
                null, null, null);

        while (cursor.moveToNext()) {
            String post_photo = cursor.getString(0);
            String post_title = cursor.getString(1);
            String nickname = cursor.getString(2);
            String post_id = cursor.getString(3);
            int read_type = cursor.getInt(4);
            String post_time = cursor.getString(5);
            int msg_id = cursor.getInt(6);
            String expend_x2 = cursor.getString(7);

            // The constructor takes the title first and the photo sixth, an order that differs
            // from the query columns.
            PushInfoBean info = new PushInfoBean(post_title, nickname, post_id, post_time, read_type, post_photo, msg_id, expend_x2);
            list.add(info);
        }

        cursor.close();

        // 关闭
        db.close();

        // The query gives no sort order, so the list is the reverse of the order SQLite returned;
        // when rows come back in insertion order, this puts the newest message first.
        Collections.reverse(list);
        return list;
    }

    /**
     * 查询所有未读的消息, 不统计条数
     *
     * @return 始终为0
     */
    public int countUnread(String customer_id) {
        // A null or empty customer id returns 0 without opening the database.
        if (TextUtils.isEmpty(customer_id)) {
            return 0;
        }
        int result = 0;
        /*
         * 查询未读消息
         */
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 按用户ID匹配推送
        // query
        Cursor cursor = db.query("pushlist",
                null,
                "read_type=? and customer_id=?",
                new String[]{"0", customer_id},
                null, null, null);

        // 只遍历结果, 不计数
        while (cursor.moveToNext()) {
        }

        cursor.close();

        // 关闭
        db.close();

        return result;
    }
}
