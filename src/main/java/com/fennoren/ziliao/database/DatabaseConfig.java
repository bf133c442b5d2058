/*
 * Holds the name and version of the end_topic.db database, plus the column names and creation SQL
 * for its endtopic table, which EndTopicDbHelper hands to SQLiteOpenHelper.
 */
package com.fennoren.ziliao.database;

public interface DatabaseConfig {

    String DB_NAME = "end_topic.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a higher value makes it
     * call onUpgrade on existing databases.
     */
    int DB_VERSION = 1;

    interface EndTopicTable {
        String TABLE_NAME = "endtopic";
        String COLUMN_ID = "_id";

        String COLUMN_CUSTOMER_ID = "customer_id";
        String COLUMN_TRADE_ID = "trade_id";
        String COLUMN_STATUS = "status";
        String COLUMN_ORDER_ID = "order_id";
        String COLUMN_START_TIME = "start_time";
        String COLUMN_END_TIME = "end_time";
        String COLUMN_TYPE = "type";

        /**
         * Declares type before start_time and end_time. SQLite does not enforce the VARCHAR(10)
         * length, so longer strings are stored whole. AUTOINCREMENT fills _id and never reuses ids
         * of deleted rows.
         */
        String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ( "
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                COLUMN_CUSTOMER_ID + " VARCHAR(10) ,"+
                COLUMN_TRADE_ID + " VARCHAR(10) ," +
                COLUMN_STATUS+ " VARCHAR(10) ,"+
                COLUMN_ORDER_ID +" VARCHAR(10) ,"+
                COLUMN_TYPE+ " VARCHAR(10) ,"+
                COLUMN_START_TIME + " VARCHAR(10) ,"+
                COLUMN_END_TIME + " VARCHAR(10) "+
                ")";
    }
}
