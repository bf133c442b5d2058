/*
 * One SQLiteOpenHelper owns the database: onCreate makes the single "resources" table, saveTask
 * writes a FileDownloaderModel's fields into a row, and getResourcesByType reads rows of one
 * effect type back into new models. The column list in onCreate, the keys in saveTask and the
 * reads in getResourcesByType must name the same columns, so a column added to one must be added
 * to all three. The constructor is package-private, so only classes in this package, such as
 * DownloaderManager, create it, and the database file is opened on the first read or write.
 */
package com.fennoren.ziliao.util.aliyun.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished resource downloads, one row per download task, in the app's database
 * "aliyun_downloader.db".
 */
public class DownloaderDbController {

    private static final String TABLE = "resources";

    private final SQLiteOpenHelper helper;

    DownloaderDbController(Context context) {
        // This is version 1 with no upgrade steps, so the table is created when the database file
        // is first opened.
        helper = new SQLiteOpenHelper(context, "aliyun_downloader.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // task_id is the primary key, so there is one row per download task, while the
                // resource's own id is an ordinary column that may repeat. The model's key field
                // is stored as res_key.
                db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER PRIMARY KEY, id INTEGER, effect_type INTEGER,"
                        + " name TEXT, res_key TEXT, level INTEGER, tag TEXT, cat INTEGER, icon TEXT, previewpic TEXT,"
                        + " previewmp4 TEXT, duration INTEGER, subtype INTEGER, aspect INTEGER, download TEXT, md5 TEXT,"
                        + " url TEXT, path TEXT, isunzip INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores (or replaces) the task's row. */
    public void saveTask(FileDownloaderModel model) {
        ContentValues values = new ContentValues();
        values.put("task_id", model.taskId);
        values.put("id", model.id);
        values.put("effect_type", model.effectType);
        values.put("name", model.name);
        values.put("res_key", model.key);
        values.put("level", model.level);
        values.put("tag", model.tag);
        values.put("cat", model.cat);
        values.put("icon", model.icon);
        values.put("previewpic", model.previewpic);
        values.put("previewmp4", model.previewmp4);
        values.put("duration", model.duration);
        values.put("subtype", model.subtype);
        values.put("aspect", model.aspect);
        values.put("download", model.download);
        values.put("md5", model.md5);
        values.put("url", model.url);
        values.put("path", model.path);
        values.put("isunzip", model.isunzip);
        // CONFLICT_REPLACE removes any existing row with the same task_id before inserting, so
        // saving a task again overwrites every column instead of failing.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored resources of one effect type, by resource id. */
    public List<FileDownloaderModel> getResourcesByType(int effectType) {
        List<FileDownloaderModel> list = new ArrayList<>();
        // Passing null for the columns selects all of them. The effect type is bound as a string
        // argument, and rows come back ordered by id ascending; an empty list means no stored rows
        // of that type.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "effect_type = ?",
                new String[]{String.valueOf(effectType)}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                FileDownloaderModel model = new FileDownloaderModel();
                // Each field is read by column name with the getter that matches its stored type;
                // duration is read as a long and the other numbers as ints.
                model.taskId = cursor.getInt(cursor.getColumnIndex("task_id"));
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.effectType = cursor.getInt(cursor.getColumnIndex("effect_type"));
                model.name = cursor.getString(cursor.getColumnIndex("name"));
                model.key = cursor.getString(cursor.getColumnIndex("res_key"));
                model.level = cursor.getInt(cursor.getColumnIndex("level"));
                model.tag = cursor.getString(cursor.getColumnIndex("tag"));
                model.cat = cursor.getInt(cursor.getColumnIndex("cat"));
                model.icon = cursor.getString(cursor.getColumnIndex("icon"));
                model.previewpic = cursor.getString(cursor.getColumnIndex("previewpic"));
                model.previewmp4 = cursor.getString(cursor.getColumnIndex("previewmp4"));
                model.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                model.subtype = cursor.getInt(cursor.getColumnIndex("subtype"));
                model.aspect = cursor.getInt(cursor.getColumnIndex("aspect"));
                model.download = cursor.getString(cursor.getColumnIndex("download"));
                model.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                model.url = cursor.getString(cursor.getColumnIndex("url"));
                model.path = cursor.getString(cursor.getColumnIndex("path"));
                model.isunzip = cursor.getInt(cursor.getColumnIndex("isunzip"));
                list.add(model);
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return list;
    }
}
