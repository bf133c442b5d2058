/*
 * Lazily creates one process-wide greenDAO session on the "jw-db" database, using the application
 * context.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DaoMaster.DevOpenHelper;

public class GreenDaoManager {

    private static GreenDaoManager instance;

    private Context context;
    private DaoSession daoSession;

    /**
     * Opens the database as soon as the manager is built, so the session is ready before
     * getInstance returns.
     */
    private GreenDaoManager(Context context) {
        this.context = context;
        initDatabase();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            // Uses the application context, which lives as long as the process.
            instance = new GreenDaoManager(LaiXiApplication.mAppContext);
        }

        return instance;
    }

    public void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored data is lost on upgrade.
        DevOpenHelper helper = new DevOpenHelper(context, "jw-db", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(writableDatabase);

        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
