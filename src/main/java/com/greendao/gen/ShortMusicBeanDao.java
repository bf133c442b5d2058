/*
 * Maps ShortMusicBean objects to rows of the SHORT_MUSIC_BEAN table. Properties fixes each field's
 * ordinal and column name. That order must match the CREATE TABLE column order, the 1-based bind
 * slots (ordinal + 1) and the cursor offsets read back, because the base DAO builds its statements
 * from the same list. The auto-incremented _id key is the last column here rather than the first,
 * so key reads use offset + 7 and key binds use slot 8. After an insert the base class passes the
 * new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fennoren.ziliao.bean.ShortMusicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHORT_MUSIC_BEAN".
 */
public class ShortMusicBeanDao extends AbstractDao<ShortMusicBean, Long> {

    public static final String TABLENAME = "SHORT_MUSIC_BEAN";

    /**
     * Properties of entity ShortMusicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property url = new Property(0, String.class, "url", false, "URL");
        public final static Property localPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property customerId = new Property(2, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property materialUrl = new Property(3, String.class, "materialUrl", false, "MATERIAL_URL");
        public final static Property materialName = new Property(4, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property id = new Property(5, String.class, "id", false, "ID");
        public final static Property insertTime = new Property(6, long.class, "insertTime", false, "INSERT_TIME");
        /**
         * The only primary-key property. Its Long type lets a new entity carry null until the
         * insert assigns a row id.
         */
        public final static Property columeId = new Property(7, Long.class, "columeId", true, "_id");
    }


    public ShortMusicBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShortMusicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One constraint string serves both the table and the index, so both are created with or
        // without IF NOT EXISTS together. SQLite treats NULLs as distinct in the unique
        // (CUSTOMER_ID, ID) index, so only rows with both values set and equal collide, and a
        // plain INSERT of such a pair fails with a constraint error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INSERT_TIME is NOT NULL because insertTime is a primitive long that is always bound.
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT gives it a fresh row id whenever it
        // is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHORT_MUSIC_BEAN\" (" + //
                "\"URL\" TEXT," + // 0: url
                "\"LOCAL_PATH\" TEXT," + // 1: localPath
                "\"CUSTOMER_ID\" TEXT," + // 2: customerId
                "\"MATERIAL_URL\" TEXT," + // 3: materialUrl
                "\"MATERIAL_NAME\" TEXT," + // 4: materialName
                "\"ID\" TEXT," + // 5: id
                "\"INSERT_TIME\" INTEGER NOT NULL ," + // 6: insertTime
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 7: columeId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SHORT_MUSIC_BEAN_CUSTOMER_ID_DESC_ID_DESC ON \"SHORT_MUSIC_BEAN\"" +
                " (\"CUSTOMER_ID\" DESC,\"ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHORT_MUSIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShortMusicBean entity) {
        // Clears every slot first, so a field skipped for being null is bound as NULL rather than
        // keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(4, materialUrl);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(5, materialName);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
        // Slot 7 is ordinal 6 plus one; a primitive has no null case, so it is always bound.
        stmt.bindLong(7, entity.getInsertTime());
 
        // A null key leaves slot 8 NULL, so SQLite assigns the row id on insert.
        Long columeId = entity.getColumeId();
        if (columeId != null) {
            stmt.bindLong(8, columeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShortMusicBean entity) {
        // Must bind exactly as the DatabaseStatement overload does. The two serve different
        // statement types, so an edit to one must be repeated in the other.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(4, materialUrl);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(5, materialName);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
        stmt.bindLong(7, entity.getInsertTime());
 
        Long columeId = entity.getColumeId();
        if (columeId != null) {
            stmt.bindLong(8, columeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, so with offset 3 the key is
        // read from column 10.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public ShortMusicBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the ordinals.
        // INSERT_TIME is read with no null check because its column is NOT NULL.
        ShortMusicBean entity = new ShortMusicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // materialName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.getLong(offset + 6), // insertTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // columeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShortMusicBean entity, int offset) {
        // Overwrites every field of an existing object from the row, including the key.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaterialName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInsertTime(cursor.getLong(offset + 6));
        entity.setColumeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShortMusicBean entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; writing it back lets later updates and
        // deletes find the row by key.
        entity.setColumeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShortMusicBean entity) {
        if(entity != null) {
            return entity.getColumeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShortMusicBean entity) {
        // Dereferences the entity, so unlike getKey it needs a non-null argument. False means the
        // entity has no key set or assigned yet.
        return entity.getColumeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
