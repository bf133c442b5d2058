/*
 * Defines map_roam_search.db at version 1 with one roam_search table, whose rows each hold a
 * customer_id and an address string; MapRoamSearchDbHelper creates it on first open.
 */
package com.fennoren.ziliao.database;

public interface MapRoamSearchContract {

    String databaseName = "map_roam_search.db";

    int databaseVersion = 1;

    interface RoamSearchTable{

        String tableName = "roam_search";

        String primaryKeyColumn = "_id";

        String addressColumn = "address";

        String customerIdColumn = "customer_id";

        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + addressColumn +" VARCHAR(10)"
                + ")";
    }
}
