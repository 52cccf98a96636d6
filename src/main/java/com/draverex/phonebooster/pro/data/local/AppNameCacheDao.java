/*
 * Maps AppNameCache entities to rows of APP_NAME_CACHE for greenDAO: each row stores one name for
 * a package and language pair. createTable builds the table and a unique index on that pair,
 * bindValues writes an entity into a statement, and the readEntity methods rebuild one from a
 * cursor row, both in the column order fixed by the Properties ordinals 0 to 3. greenDAO hands the
 * row id of each insert to updateKeyAfterInsert, which stores it on the entity as its key.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.AppNameCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_NAME_CACHE", in greenDAO's generated form.
 */
public class AppNameCacheDao extends AbstractDao<AppNameCache, Long> {

    /**
     * The SQL statements below spell this name out again, so a rename has to change them too.
     */
    public static final String TABLENAME = "APP_NAME_CACHE";

    /**
     * Properties of entity AppNameCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the _id key column; the other three columns
         * all allow null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Lang = new Property(2, String.class, "lang", false, "LANG");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public AppNameCacheDao(DaoConfig config) {
        super(config);
    }

    public AppNameCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and its index, so calling with true
        // on an existing database succeeds.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index makes a second insert for the same package and language fail, so each
        // pair holds at most one name; SQLite treats NULLs as distinct, so rows with a null
        // package or language are not limited by it.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_NAME_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"PACKAGE_NAME\" TEXT,"  + // 1: packageName
                "\"LANG\" TEXT,"  + // 2: lang
                "\"NAME\" TEXT);"); // 3: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_NAME_CACHE_PACKAGE_NAME_LANG ON \"APP_NAME_CACHE\"" +
                " (\"PACKAGE_NAME\" ASC, \"LANG\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its index as well.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_NAME_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppNameCache entity) {
        // Cleared first because the statement is reused, so a null field must not keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(3, lang);
        }
 
        // Every column here is nullable, so each field is bound only when present and stays NULL
        // otherwise.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppNameCache entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(3, lang);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts; with offset 0, id is column 0 and
        // name column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppNameCache readEntity(Cursor cursor, int offset) {
        // Each NULL cell becomes a null field; values go to the constructor in column order id,
        // packageName, lang, name.
        AppNameCache entity = new AppNameCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppNameCache entity, int offset) {
        // Refills an existing entity in place from the same column positions as the
        // constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLang(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppNameCache entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppNameCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppNameCache entity) {
        // False means the entity has no row id yet, so it can't be updated or deleted by key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Updates by key are allowed for this entity.
        return true;
    }
    
}
