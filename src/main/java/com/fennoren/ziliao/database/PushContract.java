/*
 * Declares push.db at version 3 and one PushTable interface with the names and CREATE statements
 * of three tables: pushlist, all_push and im_push_table. pushlist and all_push share the same
 * column list, while im_push_table keeps only trade_id, post_photo, the expend columns and
 * post_time beside its key and customer_id. PushDbHelper.onCreate creates pushlist and
 * im_push_table.
 */
package com.fennoren.ziliao.database;

public interface PushContract {

    String databaseName = "push.db";

    int databaseVersion = 3;

    interface PushTable{

        String pushlistTableName = "pushlist";

        String allPushTableName = "all_push";

        String imPushTableName = "im_push_table";

        /**
         * Used by all three tables, so each one's key is an autoincrement _id column.
         */
        String primaryKeyColumn = "_id";

        String customerIdColumn = "customer_id";

        String tradeIdColumn = "trade_id";

        String postTitleColumn = "post_title";

        String nicknameColumn = "nickname";

        String postIdColumn = "post_id";

        String readTypeColumn = "read_type";

        String postPhotoColumn = "post_photo";

        String msgIdColumn = "msg_id";

        /**
         * Upper case unlike the other column names; SQLite matches column names without regard to
         * case, so EXPEND_X1 and expend_x1 refer to the same column.
         */
        String expendX1Column = "EXPEND_X1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        String expendX4Column = "expend_x4";

        String expendX5Column = "expend_x5";

        String postTimeColumn = "post_time";

        /**
         * msg_id and read_type are INTEGER while post_time is VARCHAR(10), so times are stored and
         * compared as text.
         */
        String createPushlistSql = "CREATE TABLE " + pushlistTableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + msgIdColumn +" INTEGER ,"
                + postTitleColumn +" VARCHAR(10) ,"
                + nicknameColumn +" VARCHAR(10) ,"
                + postIdColumn + " VARCHAR(10) ,"
                + readTypeColumn + " INTEGER ,"
                + postPhotoColumn +" VARCHAR(10) ,"
                + expendX1Column + " VARCHAR(10) ,"
                + expendX2Column + " VARCHAR(10) ,"
                + expendX3Column + " VARCHAR(10) ,"
                + expendX4Column + " VARCHAR(10) ,"
                + expendX5Column + " VARCHAR(10) ,"
                + postTimeColumn + " VARCHAR(10) "
                + ")";

        /**
         * Same columns in the same order as createPushlistSql, differing only in the table name,
         * so a row read from one fits the other column for column.
         */
        String createAllPushSql = "CREATE TABLE " + allPushTableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + msgIdColumn +" INTEGER ,"
                + postTitleColumn +" VARCHAR(10) ,"
                + nicknameColumn +" VARCHAR(10) ,"
                + postIdColumn + " VARCHAR(10) ,"
                + readTypeColumn + " INTEGER ,"
                + postPhotoColumn +" VARCHAR(10) ,"
                + expendX1Column + " VARCHAR(10) ,"
                + expendX2Column + " VARCHAR(10) ,"
                + expendX3Column + " VARCHAR(10) ,"
                + expendX4Column + " VARCHAR(10) ,"
                + expendX5Column + " VARCHAR(10) ,"
                + postTimeColumn + " VARCHAR(10) "
                + ")";

        /**
         * Has no msg_id, post_title, nickname, post_id or read_type columns, so queries naming
         * those columns fail against im_push_table.
         */
        String createImPushSql = "CREATE TABLE " + imPushTableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + tradeIdColumn +" VARCHAR(10) ,"
                + postPhotoColumn +" VARCHAR(10) ,"
                + expendX1Column + " VARCHAR(10) ,"
                + expendX2Column + " VARCHAR(10) ,"
                + expendX3Column + " VARCHAR(10) ,"
                + expendX4Column + " VARCHAR(10) ,"
                + expendX5Column + " VARCHAR(10) ,"
                + postTimeColumn + " VARCHAR(10) "
                + ")";
    }
}
