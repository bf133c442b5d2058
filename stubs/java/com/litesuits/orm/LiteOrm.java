// Stand-in for LiteOrm: stores objects in Android's SQLite, one table per class (one column per
// field of a plain type); a row read back or saved stays tied to its object, so saving it again
// updates that row and deleting it removes it.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LiteOrm {

    private static final Map<String, LiteOrm> INSTANCES = new HashMap<>();

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private final Map<Object, Long> rowIds = new WeakHashMap<>();

    private LiteOrm(DataBaseConfig config) {
        // Version 1 is fixed here and upgrades do nothing; missing columns are added in table()
        // instead. LiteOrm's DataBaseConfig carries its own version and update listener.
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database of the config (one per file name). */
    public static synchronized LiteOrm newSingleInstance(DataBaseConfig config) {
        LiteOrm orm = INSTANCES.get(config.dbName);
        if (orm == null) {
            orm = new LiteOrm(config);
            INSTANCES.put(config.dbName, orm);
        }
        return orm;
    }

    /** Saves the object: updates its row when it has one, else inserts a new row. */
    public synchronized long save(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            put(values, field, entity);
        }
        // This stub ties a row to the object instance in rowIds, where LiteOrm finds a row by the
        // entity's annotated primary key. So an equal but separate object is inserted as a new row
        // here.
        Long rowId = rowIds.get(entity);
        if (rowId != null && db.update(tableName(entity.getClass()), values, "rowid=?",
                new String[]{String.valueOf(rowId)}) > 0) {
            return rowId;
        }
        long newRowId = db.insert(tableName(entity.getClass()), null, values);
        if (newRowId != -1) {
            rowIds.put(entity, newRowId);
        }
        return newRowId;
    }

    /** Deletes the object's row (or, for an object never saved or read, the rows equal to it). */
    public synchronized int delete(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Long rowId = rowIds.remove(entity);
        if (rowId != null) {
            return db.delete(tableName(entity.getClass()), "rowid=?", new String[]{String.valueOf(rowId)});
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field field : columns(entity.getClass())) {
            Object value = get(field, entity);
            if (where.length() > 0) {
                where.append(" AND ");
            }
            if (value == null) {
                where.append('"').append(field.getName()).append("\" IS NULL");
            } else {
                where.append('"').append(field.getName()).append("\"=?");
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
        return db.delete(tableName(entity.getClass()), where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]));
    }

    /** The rows the query asks for, as objects. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> query) {
        Class<T> type = query.getEntityClass();
        SQLiteDatabase db = table(type);
        ArrayList<T> result = new ArrayList<>();
        List<Field> fields = columns(type);
        String[] columns = new String[fields.size() + 1];
        columns[0] = "rowid";
        for (int i = 0; i < fields.size(); i++) {
            columns[i + 1] = "\"" + fields.get(i).getName() + "\"";
        }
        try (Cursor cursor = db.query(tableName(type), columns, query.getWhere(), query.getWhereArgs(),
                null, null, query.getOrderBy())) {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entity, cursor, i + 1);
                }
                rowIds.put(entity, cursor.getLong(0));
                result.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("can't make a " + type.getName(), e);
        }
        return result;
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The database, with the class's table made (and given any column it lacks). */
    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (checkedTables.add(type)) {
            String table = tableName(type);
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                create.append(i > 0 ? ", " : "").append('"').append(fields.get(i).getName()).append("\" ")
                        .append(sqlType(fields.get(i).getType()));
            }
            db.execSQL(create.append(")").toString());
            Set<String> existing = new HashSet<>();
            try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (info.moveToNext()) {
                    existing.add(info.getString(info.getColumnIndexOrThrow("name")));
                }
            }
            for (Field field : fields) {
                if (!existing.contains(field.getName())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" "
                            + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, Field field, Object entity) {
        String key = field.getName();
        Object value = get(field, entity);
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        }
    }

    private static void set(Field field, Object entity, Cursor cursor, int index) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                field.set(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
