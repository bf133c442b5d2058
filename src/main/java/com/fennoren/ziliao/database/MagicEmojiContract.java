/*
 * Describes MagicEmoji.db at version 1 with two tables, magic_group_emoji and magic_item_emoji,
 * which MagicEmojiDbHelper creates together in onCreate. Both tables repeat the typeName, typeIcon
 * and nativePath columns, so an item row carries those group fields itself; no column links it to
 * a group row's id.
 */
package com.fennoren.ziliao.database;

public interface MagicEmojiContract {

    String databaseName = "MagicEmoji.db";

    int databaseVersion = 1;

    interface MagicGroupEmojiTable {


        String tableName = "magic_group_emoji";

        String idColumn = "id";

        String typeNameColumn = "typeName";

        String typeIconColumn = "typeIcon";

        String nativePathColumn = "nativePath";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * Every non-key column is VARCHAR(100), which SQLite stores as text without enforcing that
         * length.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + typeNameColumn + " VARCHAR(100) ,"
                + typeIconColumn + " VARCHAR(100) ,"
                + nativePathColumn + " VARCHAR(100) ,"
                + expendX1Column + " VARCHAR(100) ,"
                + expendX2Column + " VARCHAR(100) ,"
                + expendX3Column + " VARCHAR(100) "
                + ")";
    }

    interface MagicItemEmojiTable {

        String tableName = "magic_item_emoji";

        String idColumn = "id";

        /**
         * emojiId is separate VARCHAR(10) text, not the autoincrement id key.
         */
        String emojiIdColumn = "emojiId";

        String userNameColumn = "userName";

        String emojiUrlColumn = "emojiUrl";

        String createTimeColumn = "createTime";

        String updateTimeColumn = "updateTime";

        String nativePathColumn = "nativePath";

        String typeNameColumn = "typeName";

        String typeIconColumn = "typeIcon";

         String expendX1Column = "expend_x1";

         String expendX2Column = "expend_x2";

         String expendX3Column = "expend_x3";

        /**
         * createTime and updateTime are VARCHAR(20), so times are kept as strings and sort as
         * text, not as numbers, unless they all share one fixed-width format.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + emojiIdColumn + " VARCHAR(10) ,"
                + userNameColumn + " VARCHAR(100) ,"
                + emojiUrlColumn + " VARCHAR(100) ,"
                + createTimeColumn + " VARCHAR(20) ,"
                + updateTimeColumn + " VARCHAR(20) ,"
                + nativePathColumn + " VARCHAR(100) ,"
                + typeNameColumn + " VARCHAR(100) ,"
                + typeIconColumn + " VARCHAR(100) ,"
                + expendX1Column + " VARCHAR(100) ,"
                + expendX2Column + " VARCHAR(100) ,"
                + expendX3Column + " VARCHAR(100) "
                + ")";
    }
}
