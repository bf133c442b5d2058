/*
 * Defines music_search.db at version 1 with a music_search table whose rows pair a customer_id
 * with a searchContent string; MusicSearchDbHelper runs createSql when the file is first created.
 */
package com.fennoren.ziliao.database;

public interface MusicSearchContract {

    String databaseName = "music_search.db";

    int databaseVersion = 1;

    interface MusicSearchTable{

        String tableName = "music_search";

        String primaryKeyColumn = "_id";

        String searchContentColumn = "searchContent";

        String customerIdColumn = "customer_id";

        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + searchContentColumn +" VARCHAR(10)"
                + ")";
    }
}
