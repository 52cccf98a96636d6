/*
 * Saves NotificationCleanKey values, each a single optional string, in a two-column SQLite table
 * with an autoincremented key. createTable and dropTable manage the table. The base class uses
 * bindValues to write an entity's id and key to statement positions 1 and 2, and readEntity to
 * rebuild entities from cursor columns offset and offset+1. updateKeyAfterInsert closes the loop
 * by giving a new entity the id SQLite chose.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.NotificationCleanKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_CLEAN_KEY", in greenDAO's generated form.
 */
public class NotificationCleanKeyDao extends AbstractDao<NotificationCleanKey, Long> {

    public static final String TABLENAME = "NOTIFICATION_CLEAN_KEY";

    /**
     * Properties of entity NotificationCleanKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column is named KEY, an SQL keyword, which is why the table statement puts every
         * identifier in double quotes.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }


    public NotificationCleanKeyDao(DaoConfig config) {
        super(config);
    }

    public NotificationCleanKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index or uniqueness is declared, so the same key string may be stored in many rows.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_CLEAN_KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"KEY\" TEXT);"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_CLEAN_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationCleanKey entity) {
        // The statement may still hold values from a previous entity, so it is cleared before a
        // null key can be left unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Skipping a null id lets AUTOINCREMENT choose one; a set id is written and keeps that
            // key.
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationCleanKey entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            // Position 2 is the KEY column (ordinal 1 plus one).
            stmt.bindString(2, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationCleanKey readEntity(Cursor cursor, int offset) {
        // Argument order must follow the column ordinals: id at offset, then key at offset+1.
        NotificationCleanKey entity = new NotificationCleanKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationCleanKey entity, int offset) {
        // Refills an existing object from the same two cursor positions, for callers that reuse
        // instances.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationCleanKey entity, long rowId) {
        // rowId comes from the insert, and storing it lets later update and delete calls locate
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationCleanKey entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationCleanKey entity) {
        // Reads entity without a null check, unlike getKey, so a null argument is not allowed
        // here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
