/*
 * Maps AggregationGarbageModel entities to rows of AGGREGATION_GARBAGE_MODEL for greenDAO:
 * createTable and dropTable manage the table, bindValues writes an entity into an insert or update
 * statement, and the readEntity methods rebuild an entity from a cursor row. Binding and reading
 * both rely on the column order fixed by the Properties ordinals 0 to 4: the bind index is the
 * ordinal plus one, the cursor index the ordinal plus offset. The id is the row key; after an
 * insert greenDAO passes the new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AGGREGATION_GARBAGE_MODEL", in greenDAO's generated form.
 */
public class AggregationGarbageModelDao extends AbstractDao<AggregationGarbageModel, Long> {

    /**
     * The SQL statements below spell this name out again instead of using the constant, so a
     * rename has to change them too.
     */
    public static final String TABLENAME = "AGGREGATION_GARBAGE_MODEL";

    /**
     * Properties of entity AggregationGarbageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the _id key column; ScanConfig filters
         * entries on GarbageType.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * garbageType is a primitive int, so its column is NOT NULL and it is bound and read with
         * no null check.
         */
        public final static Property GarbageType = new Property(4, int.class, "garbageType", false, "GARBAGE_TYPE");
    }


    public AggregationGarbageModelDao(DaoConfig config) {
        super(config);
    }

    public AggregationGarbageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AGGREGATION_GARBAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"PACKAGE_NAME\" TEXT,"  + // 1: packageName
                "\"PATH\" TEXT,"  + // 2: path
                "\"NAME\" TEXT,"  + // 3: name
                "\"GARBAGE_TYPE\" INTEGER NOT NULL );"); // 4: garbageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AGGREGATION_GARBAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AggregationGarbageModel entity) {
        // Cleared first because the statement is reused, so a null field must not keep the
        // previous entity's value; an unbound parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns the new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Parameter 5 is always bound, e.g. 2 (ScanConfig.TYPE_ADS_GARBAGE) for an ad cache entry.
        stmt.bindLong(5, entity.getGarbageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AggregationGarbageModel entity) {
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
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getGarbageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts; with offset 0, id is column 0 and
        // garbageType column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AggregationGarbageModel readEntity(Cursor cursor, int offset) {
        // Nullable columns become null; values go to the constructor in column order id,
        // packageName, path, name, garbageType.
        AggregationGarbageModel entity = new AggregationGarbageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AggregationGarbageModel entity, int offset) {
        // Refills an existing entity in place from the same column positions as the
        // constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGarbageType(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AggregationGarbageModel entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AggregationGarbageModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AggregationGarbageModel entity) {
        // False means the entity has no row id yet, so it can't be updated or deleted by key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
