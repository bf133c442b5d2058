// Stand-in for ShizheFei DB's DbManager: stores objects in Android's SQLite, in the table their
// class names (annotation Table) with one column per field of a plain type, keyed by the field marked
// with annotation Id.
package com.shizhefei.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.shizhefei.db.annotation.Id;
import com.shizhefei.db.annotation.Table;
import com.shizhefei.db.query.DeleteBuilder;
import com.shizhefei.db.query.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbManager {

    private static final String DB_NAME = "shizhefei_db.db";

    private static DbManager instance;

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private DbManager(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * Inserts the object, or replaces the row with its id; an unset self-numbered id (0) gets the
     * new row's number.
     */
    public synchronized void save(Object entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = table(type);
        Field id = idField(type);
        ContentValues values = new ContentValues();
        for (Field field : columns(type)) {
            if (field.equals(id) && isAutoId(id) && isUnset(get(field, entity))) {
                continue;
            }
            put(values, field, entity);
        }
        long rowId = db.insertWithOnConflict(tableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && id != null && isAutoId(id) && isUnset(get(id, entity))) {
            try {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized <T> List<T> findAll(Class<T> type) {
        return read(type, null, null);
    }

    public synchronized <T> T findById(Class<T> type, Object id) {
        List<T> rows = read(type, "\"" + requireId(type).getName() + "\"=?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized <T> List<T> query(Selector<T> selector) {
        return read(selector.getEntityClass(), selector.getWhere(), selector.getWhereArgs());
    }

    public synchronized void deleteAll(Class<?> type) {
        table(type).delete(tableName(type), null, null);
    }

    public synchronized void deleteById(Class<?> type, Object id) {
        table(type).delete(tableName(type), "\"" + requireId(type).getName() + "\"=?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes the object's row (by its id). */
    public synchronized void delete(Object entity) {
        Class<?> type = entity.getClass();
        Field id = requireId(type);
        table(type).delete(tableName(type), "\"" + id.getName() + "\"=?",
                new String[]{String.valueOf(get(id, entity))});
    }

    public synchronized void delete(DeleteBuilder<?> builder) {
        Class<?> type = builder.getEntityClass();
        table(type).delete(tableName(type), builder.getWhere(), builder.getWhereArgs());
    }

    private <T> List<T> read(Class<T> type, String where, String[] args) {
        SQLiteDatabase db = table(type);
        List<Field> fields = columns(type);
        String[] columns = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            columns[i] = "\"" + fields.get(i).getName() + "\"";
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(type), columns, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entity, cursor, i);
                }
                result.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("can't make a " + type.getName(), e);
        }
        return result;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        return null;
    }

    private static Field requireId(Class<?> type) {
        Field id = idField(type);
        if (id == null) {
            throw new IllegalArgumentException(type.getName() + " has no id field");
        }
        return id;
    }

    private static boolean isAutoId(Field id) {
        return id != null && id.getAnnotation(Id.class).autoIncrement() && "INTEGER".equals(sqlType(id.getType()));
    }

    private static boolean isUnset(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    /** The database, with the class's table made (and given any column it lacks). */
    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (checkedTables.add(type)) {
            String table = tableName(type);
            Field id = idField(type);
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                create.append(i > 0 ? ", " : "").append('"').append(field.getName()).append("\" ")
                        .append(sqlType(field.getType()));
                if (field.equals(id)) {
                    create.append(isAutoId(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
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
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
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
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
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
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
