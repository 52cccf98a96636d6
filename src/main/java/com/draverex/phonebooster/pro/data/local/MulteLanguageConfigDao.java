/*
 * Persists MulteLanguageConfig objects in MULTE_LANGUAGE_CONFIG, a table of language, key and
 * value text columns behind an auto-assigned id. The ordinal of each entry in Properties fixes
 * both its statement parameter (ordinal + 1) and its cursor column (offset + ordinal). createTable
 * declares the columns in that same order, so all three must change together. Every field is
 * nullable and bound only when set, and after an insert the row id SQLite chose is written back
 * into the object.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.MulteLanguageConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MULTE_LANGUAGE_CONFIG", in greenDAO's generated form.
 */
public class MulteLanguageConfigDao extends AbstractDao<MulteLanguageConfig, Long> {

    public static final String TABLENAME = "MULTE_LANGUAGE_CONFIG";

    /**
     * Properties of entity MulteLanguageConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }


    public MulteLanguageConfigDao(DaoConfig config) {
        super(config);
    }

    public MulteLanguageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no unique index or NOT NULL constraint, so two rows with the same language and
        // key can both exist, and any of the three text columns may be NULL. Code that looks up a
        // value must cope with zero or several matches.
        db.execSQL("CREATE TABLE " + constraint + "\"MULTE_LANGUAGE_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"LANGUAGE\" TEXT,"  + // 1: language
                "\"KEY\" TEXT,"  + // 2: key
                "\"VALUE\" TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTE_LANGUAGE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MulteLanguageConfig entity) {
        // Null fields are skipped below, so clearing matters: a reused statement would otherwise
        // keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so _id is NULL and SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MulteLanguageConfig entity) {
        // Mirrors the DatabaseStatement version, and the parameter order 1 to 4 must match in
        // both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is read from offset + 0, the start of this table's columns in the cursor, and a NULL
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MulteLanguageConfig readEntity(Cursor cursor, int offset) {
        // With offset 0, cursor columns 0 to 3 become id, language, key and value, the order
        // createTable uses.
        MulteLanguageConfig entity = new MulteLanguageConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MulteLanguageConfig entity, int offset) {
        // Overwrites every field of an existing object from the same positions, setting a field to
        // null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MulteLanguageConfig entity, long rowId) {
        // Returning rowId as the key also lets greenDAO place the object in the session cache
        // under that key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MulteLanguageConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MulteLanguageConfig entity) {
        // Returns false for an object that was never inserted, and save() then inserts instead of
        // updating.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
