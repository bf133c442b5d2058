/*
 * Declares the ChatUserBackground.db file name, version 1 and the chat_user_background table,
 * whose CREATE statement ChatUserBackgroundDbHelper executes on first creation.
 */
package com.fennoren.ziliao.database;

public interface ChatUserBackgroundContract {

    String databaseName = "ChatUserBackground.db";

    int databaseVersion = 1;

    interface ChatUserBackgroundTable{


    String tableName = "chat_user_background";

    String idColumn = "id";

    String backgroundUrlColumn = "backgroundUrl";

    String backgroundIdColumn = "backgroundId";

    String customerIdColumn = "customerId";

    String nativePathColumn = "nativePath";

    String tokenCustomerIdColumn = "tokenCustomerId";

    /**
     * Apart from the autoincrement id, every column is VARCHAR text, including customerId and
     * tokenCustomerId, and only the last column has no trailing comma.
     */
    String createSql = "CREATE TABLE " + tableName + " ( "
            + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + backgroundUrlColumn + " VARCHAR(100) ,"
            + backgroundIdColumn + " VARCHAR(10) ,"
            + customerIdColumn + " VARCHAR(100) ,"
            + nativePathColumn + " VARCHAR(100) ,"
            + tokenCustomerIdColumn + " VARCHAR(100) "
            + ")";

    }
}
