/*
 * Maps ZegoMusicRecord objects to rows of the ZEGO_MUSIC_RECORD table. Properties gives each field
 * an ordinal and column name, with the auto-incremented _id key first. The CREATE TABLE column
 * order, the bind slots (ordinal + 1) and the cursor offsets in readKey and both readEntity
 * methods all follow that same order. Primitive int, long and boolean fields map to NOT NULL
 * INTEGER columns and are always written, the booleans as 1 or 0, while String fields may be NULL.
 * After an insert the base class hands the new row id to updateKeyAfterInsert, which stores it on
 * the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fennoren.ziliao.bean.zego.ZegoMusicRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ZEGO_MUSIC_RECORD".
 */
public class ZegoMusicRecordDao extends AbstractDao<ZegoMusicRecord, Long> {

    public static final String TABLENAME = "ZEGO_MUSIC_RECORD";

    /**
     * Properties of entity ZegoMusicRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property, at ordinal 0, so the key sits at bind slot 1 and cursor
         * column offset + 0.
         */
        public final static Property columeId = new Property(0, Long.class, "columeId", true, "_id");
        public final static Property customerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property musicId = new Property(2, String.class, "musicId", false, "MUSIC_ID");
        public final static Property coverUrl = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        public final static Property wordUrl = new Property(4, String.class, "wordUrl", false, "WORD_URL");
        public final static Property singer = new Property(5, String.class, "singer", false, "SINGER");
        public final static Property musicName = new Property(6, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property songUrl = new Property(7, String.class, "songUrl", false, "SONG_URL");
        public final static Property songType = new Property(8, int.class, "songType", false, "SONG_TYPE");
        public final static Property songDuration = new Property(9, int.class, "songDuration", false, "SONG_DURATION");
        public final static Property musicBytes = new Property(10, long.class, "musicBytes", false, "MUSIC_BYTES");
        public final static Property musicMd5 = new Property(11, String.class, "musicMd5", false, "MUSIC_MD5");
        /**
         * Stored in an INTEGER column because SQLite has no boolean column type.
         */
        public final static Property addPlay = new Property(12, boolean.class, "addPlay", false, "ADD_PLAY");
        public final static Property addPlayTime = new Property(13, long.class, "addPlayTime", false, "ADD_PLAY_TIME");
        public final static Property collected = new Property(14, boolean.class, "collected", false, "COLLECTED");
    }


    public ZegoMusicRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ZegoMusicRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by both statements, so the table and its index are created with or without IF NOT
        // EXISTS together. SQLite treats NULLs as distinct in the unique (CUSTOMER_ID, MUSIC_ID)
        // index, so only two rows with both values set and equal collide. A plain INSERT of such a
        // duplicate fails with a constraint error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL marks exactly the primitive-typed properties, which bindValues binds
        // unconditionally. The _id column receives a fresh row id whenever it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ZEGO_MUSIC_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: columeId
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"MUSIC_ID\" TEXT," + // 2: musicId
                "\"COVER_URL\" TEXT," + // 3: coverUrl
                "\"WORD_URL\" TEXT," + // 4: wordUrl
                "\"SINGER\" TEXT," + // 5: singer
                "\"MUSIC_NAME\" TEXT," + // 6: musicName
                "\"SONG_URL\" TEXT," + // 7: songUrl
                "\"SONG_TYPE\" INTEGER NOT NULL ," + // 8: songType
                "\"SONG_DURATION\" INTEGER NOT NULL ," + // 9: songDuration
                "\"MUSIC_BYTES\" INTEGER NOT NULL ," + // 10: musicBytes
                "\"MUSIC_MD5\" TEXT," + // 11: musicMd5
                "\"ADD_PLAY\" INTEGER NOT NULL ," + // 12: addPlay
                "\"ADD_PLAY_TIME\" INTEGER NOT NULL ," + // 13: addPlayTime
                "\"COLLECTED\" INTEGER NOT NULL );"); // 14: collected
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ZEGO_MUSIC_RECORD_CUSTOMER_ID_DESC_MUSIC_ID_DESC ON \"ZEGO_MUSIC_RECORD\"" +
                " (\"CUSTOMER_ID\" DESC,\"MUSIC_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZEGO_MUSIC_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZegoMusicRecord entity) {
        // Clears every slot first, so a field skipped for being null is bound as NULL rather than
        // keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
 
        Long columeId = entity.getColumeId();
        // A null key leaves slot 1 NULL so SQLite assigns the row id, while a key that is set is
        // written as given.
        if (columeId != null) {
            stmt.bindLong(1, columeId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(3, musicId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
 
        String wordUrl = entity.getWordUrl();
        if (wordUrl != null) {
            stmt.bindString(5, wordUrl);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(6, singer);
        }
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(7, musicName);
        }
 
        String songUrl = entity.getSongUrl();
        if (songUrl != null) {
            stmt.bindString(8, songUrl);
        }
        // Slots 9 to 11 take the two ints and the long with no null checks, and the ints are
        // widened to long for binding.
        stmt.bindLong(9, entity.getSongType());
        stmt.bindLong(10, entity.getSongDuration());
        stmt.bindLong(11, entity.getMusicBytes());
 
        String musicMd5 = entity.getMusicMd5();
        if (musicMd5 != null) {
            stmt.bindString(12, musicMd5);
        }
        // Booleans are written as 1 or 0; for example, addPlay true binds 1 in slot 13.
        stmt.bindLong(13, entity.getAddPlay() ? 1L: 0L);
        stmt.bindLong(14, entity.getAddPlayTime());
        stmt.bindLong(15, entity.getCollected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZegoMusicRecord entity) {
        // Must bind exactly as the DatabaseStatement overload does. The two serve different
        // statement types, so an edit to one must be repeated in the other.
        stmt.clearBindings();
 
        Long columeId = entity.getColumeId();
        if (columeId != null) {
            stmt.bindLong(1, columeId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(3, musicId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
 
        String wordUrl = entity.getWordUrl();
        if (wordUrl != null) {
            stmt.bindString(5, wordUrl);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(6, singer);
        }
 
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(7, musicName);
        }
 
        String songUrl = entity.getSongUrl();
        if (songUrl != null) {
            stmt.bindString(8, songUrl);
        }
        stmt.bindLong(9, entity.getSongType());
        stmt.bindLong(10, entity.getSongDuration());
        stmt.bindLong(11, entity.getMusicBytes());
 
        String musicMd5 = entity.getMusicMd5();
        if (musicMd5 != null) {
            stmt.bindString(12, musicMd5);
        }
        stmt.bindLong(13, entity.getAddPlay() ? 1L: 0L);
        stmt.bindLong(14, entity.getAddPlayTime());
        stmt.bindLong(15, entity.getCollected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor. The key is the first of them,
        // so with offset 4 it comes from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ZegoMusicRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the ordinals. NOT NULL
        // columns are read with no isNull check, and the boolean columns become true for any
        // nonzero value.
        ZegoMusicRecord entity = new ZegoMusicRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // columeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // musicId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wordUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // singer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // musicName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // songUrl
            cursor.getInt(offset + 8), // songType
            cursor.getInt(offset + 9), // songDuration
            cursor.getLong(offset + 10), // musicBytes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // musicMd5
            cursor.getShort(offset + 12) != 0, // addPlay
            cursor.getLong(offset + 13), // addPlayTime
            cursor.getShort(offset + 14) != 0 // collected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZegoMusicRecord entity, int offset) {
        // Overwrites every field of an existing object from the row, including the key.
        entity.setColumeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMusicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWordUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSinger(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMusicName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSongUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSongType(cursor.getInt(offset + 8));
        entity.setSongDuration(cursor.getInt(offset + 9));
        entity.setMusicBytes(cursor.getLong(offset + 10));
        entity.setMusicMd5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true, so the 1 written by bindValues gives true and 0
        // gives false.
        entity.setAddPlay(cursor.getShort(offset + 12) != 0);
        entity.setAddPlayTime(cursor.getLong(offset + 13));
        entity.setCollected(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ZegoMusicRecord entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; writing it back lets later updates and
        // deletes find it by key.
        entity.setColumeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ZegoMusicRecord entity) {
        if(entity != null) {
            return entity.getColumeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ZegoMusicRecord entity) {
        // Dereferences the entity, so unlike getKey it needs a non-null argument. False means no
        // key has been set or assigned yet.
        return entity.getColumeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
