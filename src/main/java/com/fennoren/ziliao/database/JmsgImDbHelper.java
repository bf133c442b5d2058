package com.fennoren.ziliao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennoren.ziliao.util.LogUtil;

/**
 * Opens jmsg_im.db, holding the gift, secret message, picture and live gift tables plus
 * per-customer chat tables.
 */
public class JmsgImDbHelper extends SQLiteOpenHelper {

    public JmsgImDbHelper(Context context) {
        super(context, JmsgImContract.databaseName, null, JmsgImContract.databaseVersion);
    }

    /**
     * Only for a new file; the four tables here must match what onUpgrade adds step by step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(JmsgImContract.GiftTable.createSql);
        db.execSQL(JmsgImContract.SecretImTable.createSql);
        db.execSQL((JmsgImContract.ImPicTable.createSql));
        db.execSQL(JmsgImContract.LiveGiftTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case creates the table introduced in the next version and falls through to the
        // later ones, so an old file gets every table it lacks.
        switch (oldVersion){
            case 2:
                db.execSQL(JmsgImContract.SecretImTable.createSql);
            case 3:
                LogUtil.log("创建私信图片数据库---");
                db.execSQL(JmsgImContract.ImPicTable.createSql);
            case 4:
                db.execSQL(JmsgImContract.LiveGiftTable.createSql);
                break;
            default:
                break;
        }
    }

    /**
     * Idempotent thanks to IF NOT EXISTS; e.g. customerId "42" gives table "tl_42", and null gives
     * "tl_null".
     */
    public void createTempChatTable (String customerId){

        // May open or upgrade the database, so avoid calling it on the main thread.
        SQLiteDatabase db = getWritableDatabase();
        // quoted so the customer id cannot alter the statement
        String tableName = "\"" + ("tl_"+customerId).replace("\"", "\"\"") + "\"";
        // The template suffix supplies the column list that follows the table name.
        String sql = "CREATE TABLE IF NOT EXISTS "+tableName + JmsgImContract.ChatMessageTemplate.createSqlSuffix;
        db.execSQL(sql);
    }
}
