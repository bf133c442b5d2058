/*
 * Defines search.db at version 1 and its endtopic table, whose rows hold customer_id, key_words,
 * search_type, type and search_time; SearchDbHelper creates it on first open.
 */
package com.fennoren.ziliao.database;

public interface SearchContract {
    String databaseName = "search.db";

    int databaseVersion = 1;

    interface EndTopicTable{
        String tableName = "endtopic";

        String primaryKeyColumn = "_id";

        String customerIdColumn = "customer_id";

        String keyWordsColumn = "key_words";

        String searchTypeColumn = "search_type";

        String searchTimeColumn = "search_time";

        String typeColumn = "type";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * type comes before search_time in the table although its constant is declared after it.
         * Every column is VARCHAR(10), so search_time is stored and ordered as text.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + keyWordsColumn + " VARCHAR(10) ,"
                + searchTypeColumn +" VARCHAR(10) ,"
                + typeColumn + " VARCHAR(10) ,"
                + searchTimeColumn + " VARCHAR(10) ,"
                + expendX1Column + " VARCHAR(10) ,"
                + expendX2Column + " VARCHAR(10) ,"
                + expendX3Column + " VARCHAR(10) "
                + ")";
    }
}
