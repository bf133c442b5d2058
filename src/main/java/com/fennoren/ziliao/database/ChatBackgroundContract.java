/*
 * Names the ChatBackground.db file, its schema version and the columns of its one table, and
 * builds the CREATE TABLE statement that ChatBackgroundDbHelper runs when the file is first
 * created.
 */
package com.fennoren.ziliao.database;

public interface ChatBackgroundContract {

    String databaseName = "ChatBackground.db";

    int databaseVersion = 1;

    interface ChatBackgroundTable{

        String tableName = "chat_background";

        String idColumn = "id";

        String backgroundUrlColumn = "backgroundUrl";

        String backgroundIdColumn = "backgroundId";

        String userNameColumn = "userName";

        String createTimeColumn = "createTime";

        String updateTimeColumn = "updateTime";

        String nativePathColumn = "nativePath";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * The string is built at compile time; every column is followed by a comma except the
         * last, so a column added after expend_x3 needs one first. SQLite stores these VARCHAR
         * columns as text and does not enforce the stated lengths.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + backgroundUrlColumn + " VARCHAR(100) ,"
                + backgroundIdColumn + " VARCHAR(10) ,"
                + userNameColumn + " VARCHAR(100) ,"
                + createTimeColumn + " VARCHAR(20) ,"
                + updateTimeColumn + " VARCHAR(20) ,"
                + nativePathColumn + " VARCHAR(100) ,"
                + expendX1Column + " VARCHAR(100) ,"
                + expendX2Column + " VARCHAR(100) ,"
                + expendX3Column + " VARCHAR(100) "
                + ")";
    }
}
