/*
 * Holds the schema of jmsg_im.db: the tables GIFT, LIVE_GIFT, im_pic and secret_im each come with
 * a full CREATE TABLE string, and two column layouts come only as a suffix instead of a full
 * command. JmsgImDbHelper runs the four full statements in onCreate and, on upgrade, only the
 * statements for tables added after the stored version. ChatMessageTemplate's suffix is joined to
 * a per-customer table name by JmsgImDbHelper.createTempChatTable.
 */
package com.fennoren.ziliao.database;

public interface JmsgImContract {

    String databaseName = "jmsg_im.db";

    /**
     * Raising this makes SQLiteOpenHelper call JmsgImDbHelper.onUpgrade with the stored version.
     * For example, a file at 3 falls through the cases for 3 and 4 and gains im_pic and LIVE_GIFT.
     */
    int databaseVersion = 5;

    /**
     * Has no table name of its own: each customer gets a separate table named tl_ plus the
     * customer id, built from this layout.
     */
    interface ChatMessageTemplate{

        String primaryKeyColumn = "_id";

        String customerIdColumn = "customer_id";

        String msgTypeColumn = "msg_type";

        String isPayColumn = "is_pay";

        String txtDraftColumn = "txt_draft";

        String createTimeColumn = "create_time";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * Starts with ' ( ' so it can be appended directly to a quoted table name.
         * createTempChatTable puts CREATE TABLE IF NOT EXISTS in front of it, so calling that
         * method again for the same customer id, for example 42 giving "tl_42", leaves the
         * existing table as it is.
         */
        String createSqlSuffix = " ( " + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + msgTypeColumn +" INTEGER ,"
                + isPayColumn +" INTEGER ,"
                + txtDraftColumn +" VARCHAR(10) ,"
                + expendX1Column +" VARCHAR(10) ,"
                + expendX2Column +" VARCHAR(10) ,"
                + expendX3Column +" VARCHAR(10) ,"
                + createTimeColumn +" NUMERIC "
                + ")";
    }

    interface ImTable{

        String tableName = "IM";

        String primaryKeyColumn = "_id";

        String customerIdColumn = "customer_id";

        String msgIdColumn = "msg_id";

        String msgTypeColumn = "msg_type";

        String isPayColumn = "is_pay";

        String isFriendColumn = "is_friend";

        String isTradeColumn = "is_trade";

        String isUpdateColumn = "is_update";

        String createTimeColumn = "create_time";

        /**
         * Like the chat template, this is only a column list; the caller must put CREATE TABLE and
         * a table name before it for it to execute.
         */
        String createSqlSuffix = " ( " + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + msgIdColumn +" NUMERIC ,"
                + msgTypeColumn +" INTEGER ,"
                + isPayColumn +" INTEGER ,"
                + isFriendColumn +" INTEGER ,"
                + isTradeColumn +" INTEGER ,"
                + isUpdateColumn +" INTEGER ,"
                + createTimeColumn +" NUMERIC "
                + ")";
    }

    interface GiftTable{

        String tableName = "GIFT";

        String primaryKeyColumn = "_id";

        String idColumn = "id";

        String imgUrlColumn = "img_url";

        String giftNameColumn = "gift_name";

        String giftPriceColumn = "gift_price";

        String updateTimeColumn = "update_time";

        String nativePathColumn = "native_path";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * native_path is created as the last column even though its constant is declared earlier.
         * The order matters only for positional cursor indexes or INSERT statements without a
         * column list.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + idColumn + " VARCHAR(10) ,"
                + imgUrlColumn +" VARCHAR(10) ,"
                + giftNameColumn +" VARCHAR(10) ,"
                + giftPriceColumn +" VARCHAR(10) ,"
                + updateTimeColumn +" VARCHAR(10) ,"
                + expendX1Column +" VARCHAR(10) ,"
                + expendX2Column +" VARCHAR(10) ,"
                + expendX3Column +" VARCHAR(10) ,"
                + nativePathColumn +" VARCHAR(10) "
                + ")";
    }

    interface LiveGiftTable{

        /**
         * Same layout as GIFT with three more expend columns; created in onCreate or when
         * upgrading from version 2, 3 or 4.
         */
        String tableName = "LIVE_GIFT";

        String primaryKeyColumn = "_id";

        String idColumn = "id";

        String imgUrlColumn = "img_url";

        String giftNameColumn = "gift_name";

        String giftPriceColumn = "gift_price";

        String updateTimeColumn = "update_time";

        String nativePathColumn = "native_path";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        String expendX4Column = "expend_x4";

        String expendX5Column = "expend_x5";

        String expendX6Column = "expend_x6";

        /**
         * As in GIFT, native_path is the final column, after expend_x6.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + idColumn + " VARCHAR(10) ,"
                + imgUrlColumn +" VARCHAR(10) ,"
                + giftNameColumn +" VARCHAR(10) ,"
                + giftPriceColumn +" VARCHAR(10) ,"
                + updateTimeColumn +" VARCHAR(10) ,"
                + expendX1Column +" VARCHAR(10) ,"
                + expendX2Column +" VARCHAR(10) ,"
                + expendX3Column +" VARCHAR(10) ,"
                + expendX4Column +" VARCHAR(10) ,"
                + expendX5Column +" VARCHAR(10) ,"
                + expendX6Column +" VARCHAR(10) ,"
                + nativePathColumn +" VARCHAR(10) "
                + ")";
    }

    interface ImPicTable{

        String tableName = "im_pic";


        String idColumn = "id";



        String isYellowColumn = "is_yellow";


        /**
         * id is a text primary key without autoincrement, so the caller supplies it. A second
         * insert with the same id breaks the uniqueness constraint unless a conflict strategy such
         * as replace is used.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + idColumn + " VARCHAR PRIMARY KEY, "
                + isYellowColumn + " VARCHAR(10) "
                + ")";
    }

    interface SecretImTable{

        String tableName = "secret_im";

        String primaryKeyColumn = "_id";

        String customerIdColumn = "customer_id";

        String targetIdColumn = "target_id";

        String msgIdColumn = "msg_id";

        String leftTimeColumn = "left_time";

        String isOpenColumn = "is_open";

        String expendX1Column = "expend_x1";

        String expendX2Column = "expend_x2";

        String expendX3Column = "expend_x3";

        /**
         * The autoincrement key of secret_im is the expend_x1 column, so its rows are identified
         * by expend_x1 values.
         */
        String createSql = "CREATE TABLE " + tableName + " ( "
                + expendX1Column + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + customerIdColumn + " VARCHAR(10) ,"
                + targetIdColumn + " VARCHAR(10) ,"
                + msgIdColumn +" VARCHAR(10) ,"
                + leftTimeColumn +" VARCHAR(10) ,"
                + isOpenColumn +" VARCHAR(10) ,"
                + expendX2Column +" VARCHAR(10) ,"
                + expendX3Column +" VARCHAR(10) "
                + ")";
    }
}
