/*
 * Defines friend.db at version 1 and the friend table's column names and CREATE statement, which
 * FriendDbHelper runs when the file is first created.
 */
package com.fennoren.ziliao.database;

public interface FriendContract {
    String databaseName = "friend.db";

    int databaseVersion = 1;

    interface FriendTable{
        String tableName = "friend";

        /**
         * Named _id, the row id column name that Android's CursorAdapter requires in a cursor it
         * binds.
         */
        String primaryKeyColumn = "_id";

        String pinYinColumn = "pin_yin";

        String nameColumn = "name";

        String customerIdColumn = "customer_id";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * customer_id is declared VARCHAR(40), so ids are stored and compared as text, not as
         * numbers.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + pinYinColumn + " VARCHAR(40) ,"
                + nameColumn +" VARCHAR(40) ,"
                + customerIdColumn + " VARCHAR(40) ,"
                + expendX1Column + " VARCHAR(10) ,"
                + expendX2Column + " VARCHAR(10) ,"
                + expendX3Column + " VARCHAR(10) "
                + ")";
    }
}
