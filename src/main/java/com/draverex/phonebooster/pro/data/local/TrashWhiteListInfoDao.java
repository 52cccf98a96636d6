/*
 * Persists TrashWhiteListInfo entries in a seven-column SQLite table: a name, a path, a package
 * name, a cache type, an int trash type and a long add time, under an autoincremented id.
 * createTable and dropTable handle the schema. On insert and update, the base class has bindValues
 * write the fields to statement positions 1 to 7, and on queries it has readKey and readEntity
 * read cursor columns offset to offset+6. The four string fields may be null and are skipped when
 * they are. The trash type and add time are primitives in NOT NULL columns and are always written.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRASH_WHITE_LIST_INFO", in greenDAO's generated form.
 */
public class TrashWhiteListInfoDao extends AbstractDao<TrashWhiteListInfo, Long> {

    public static final String TABLENAME = "TRASH_WHITE_LIST_INFO";

    /**
     * Properties of entity TrashWhiteListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * A string column, unlike TRASH_TYPE, so it may be null.
         */
        public final static Property CacheType = new Property(4, String.class, "cacheType", false, "CACHE_TYPE");
        /**
         * Stored as an INTEGER and never null; bindValues widens it to a long, and the readers
         * narrow it back with getInt.
         */
        public final static Property TrashType = new Property(5, int.class, "trashType", false, "TRASH_TYPE");
        /**
         * A primitive long, so 0 is stored when the entity never set it, and null never is.
         */
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
    }


    public TrashWhiteListInfoDao(DaoConfig config) {
        super(config);
    }

    public TrashWhiteListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is declared, so the same path or package name may appear in any number of rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TRASH_WHITE_LIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"PATH\" TEXT,"  + // 2: path
                "\"PACKAGE_NAME\" TEXT,"  + // 3: packageName
                "\"CACHE_TYPE\" TEXT,"  + // 4: cacheType
                "\"TRASH_TYPE\" INTEGER NOT NULL ,"  + // 5: trashType
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 6: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRASH_WHITE_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrashWhiteListInfo entity) {
        // Must come first: the statement is reused, and the null strings skipped below would
        // otherwise keep another entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A missing id is left to AUTOINCREMENT and then copied back by updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(5, cacheType);
        }
        // Positions 6 and 7 are ordinals 5 and 6 plus one; both primitives are bound on every
        // call.
        stmt.bindLong(6, entity.getTrashType());
        stmt.bindLong(7, entity.getAddTime());
    }

    /**
     * Same values for a plain Android statement; edit both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrashWhiteListInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(5, cacheType);
        }
        stmt.bindLong(6, entity.getTrashType());
        stmt.bindLong(7, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, for when the base class needs the id without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrashWhiteListInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinals 0 to 6. The string columns are checked with isNull so that
        // NULL becomes Java null, while the two NOT NULL numeric columns are read directly.
        TrashWhiteListInfo entity = new TrashWhiteListInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getLong(offset + 6)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrashWhiteListInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt reverses the widening done by bindValues, for example 3 stored as 3L reads back
        // as 3.
        entity.setTrashType(cursor.getInt(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrashWhiteListInfo entity, long rowId) {
        // After this, hasKey returns true and a later save updates the same row instead of adding
        // another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrashWhiteListInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrashWhiteListInfo entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
