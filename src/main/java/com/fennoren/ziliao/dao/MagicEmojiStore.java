/*
 * Stores magic emoji groups in magic_group_emoji and the emoji items in magic_item_emoji, linking
 * items to a group only through the typeName value. Inserts fill the three expend columns with
 * empty strings. getAllGroups reads every group row and, for each one, runs getEmojisByGroup to
 * load the items with that typeName, nesting them into a MagicEmojiBean, so one call returns the
 * whole tree. clearAll empties both tables.
 */
package com.fennoren.ziliao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.database.MagicEmojiDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MagicEmojiStore {

    private MagicEmojiDbHelper emojiDb;

    public MagicEmojiStore(Context context) {
        emojiDb = new MagicEmojiDbHelper(context);
    }

    /**
     * Each item row carries its own typeName, which must equal a group's typeName for the item to
     * appear under that group in getAllGroups.
     */
    public long insertEmoji(String emojiId, String userName, String emojiUrl, String createTime, String updateTime, String nativePath,
                            String typeName, String typeIcon) {
        SQLiteDatabase db = emojiDb.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("emojiId", emojiId);
        contentValues.put("userName", userName);
        contentValues.put("emojiUrl", emojiUrl);
        contentValues.put("createTime", createTime);
        contentValues.put("updateTime", updateTime);
        contentValues.put("nativePath", nativePath);
        contentValues.put("typeName", typeName);
        contentValues.put("typeIcon", typeIcon);
        contentValues.put("expend_x1", "");
        contentValues.put("expend_x2", "");
        contentValues.put("expend_x3", "");
        long rowid = db.insert("magic_item_emoji", null, contentValues);
        db.close();

        return rowid;
    }

    /**
     * A group row holds no list of items; the link is resolved at read time by name, and nothing
     * here stops two groups from sharing one name.
     */
    public long insertGroup(String typeName, String typeIcon, String nativePath) {
        SQLiteDatabase db = emojiDb.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("typeName", typeName);
        contentValues.put("typeIcon", typeIcon);
        contentValues.put("nativePath", nativePath);
        contentValues.put("expend_x1", "");
        contentValues.put("expend_x2", "");
        contentValues.put("expend_x3", "");
        long rowid = db.insert("magic_group_emoji", null, contentValues);
        db.close();
        return rowid;
    }

    public List<MagicEmojiBean> getAllGroups() {
        List<MagicEmojiBean> magicEmojiBeanList = new ArrayList<>();
        SQLiteDatabase db = emojiDb.getReadableDatabase();
        String[] columns = new String[]{"typeName", "typeIcon", "nativePath"};
        Cursor cursor = db.query("magic_group_emoji", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so the order of the columns array does not matter
            // here.
            String typeIcon = cursor.getString(cursor.getColumnIndex("typeIcon"));
            String typeName = cursor.getString(cursor.getColumnIndex("typeName"));
            String nativePath = cursor.getString(cursor.getColumnIndex("nativePath"));
            // Each group triggers a second query; groups with the same typeName would each receive
            // the same item list.
            List<MagicEmojiBean.ListData> dataList = getEmojisByGroup(typeIcon, typeName);
            MagicEmojiBean magicEmojiBean = new MagicEmojiBean(typeIcon, typeName, nativePath, dataList);
            magicEmojiBeanList.add(magicEmojiBean);
        }
        cursor.close();
        db.close();
        return magicEmojiBeanList;
    }

    /**
     * Filters by typeName only; typeIcon is not part of the query and is copied from the group
     * into every returned item in place of the item's stored icon.
     */
    private List<MagicEmojiBean.ListData> getEmojisByGroup(String typeIcon, String typeName) {
        List<MagicEmojiBean.ListData> emojiList = new ArrayList<>();
        SQLiteDatabase db = emojiDb.getReadableDatabase();
        String[] columns = new String[]{"emojiId", "userName", "emojiUrl", "createTime", "updateTime", "nativePath"};
        String whereClause = "typeName=? ";
        String[] whereArgs = new String[]{typeName};
        Cursor cursor = db.query("magic_item_emoji", columns, whereClause, whereArgs, null, null, null);
        while (cursor.moveToNext()) {

            String emojiId = cursor.getString(cursor.getColumnIndex("emojiId"));

            String userName = cursor.getString(cursor.getColumnIndex("userName"));

            String emojiUrl = cursor.getString(cursor.getColumnIndex("emojiUrl"));

            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));

            String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));

            String nativePath = cursor.getString(cursor.getColumnIndex("nativePath"));
            // Arguments follow the ListData constructor order, where emojiUrl comes before
            // userName, unlike the column order above.
            MagicEmojiBean.ListData listData = new MagicEmojiBean.ListData(emojiId, emojiUrl, userName, createTime, updateTime, nativePath,
                    typeName, typeIcon);
            emojiList.add(listData);
        }

        cursor.close();
        db.close();
        return emojiList;
    }

    /**
     * Groups are deleted before items as two separate statements, so an error in the second leaves
     * item rows without any group.
     */
    public void clearAll() {
        SQLiteDatabase db = emojiDb.getReadableDatabase();
        db.execSQL("DELETE FROM magic_group_emoji");
        db.execSQL("DELETE FROM magic_item_emoji");
    }
}
