/*
 * Stores NotInterceptNotificationModel objects in a three-column SQLite table: an autoincremented
 * id, an optional package name and a required post time. The static createTable and dropTable
 * methods run the schema statements. The greenDAO base class calls bindValues to turn an entity
 * into statement parameters, and readKey and readEntity to turn cursor rows back into entities.
 * Column order is shared by four things that must change together: the Properties ordinals, the
 * CREATE TABLE text, the bind positions (ordinal plus one) and the cursor indexes (offset plus
 * ordinal).
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.NotInterceptNotificationModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOT_INTERCEPT_NOTIFICATION_MODEL", in greenDAO's generated form.
 */
public class NotInterceptNotificationModelDao extends AbstractDao<NotInterceptNotificationModel, Long> {

    public static final String TABLENAME = "NOT_INTERCEPT_NOTIFICATION_MODEL";

    /**
     * Properties of entity NotInterceptNotificationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and "_id" is the key column name that
         * Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * A primitive long matches the NOT NULL column, so a post time is always written and never
         * read back as null.
         */
        public final static Property PostTime = new Property(2, long.class, "postTime", false, "POST_TIME");
    }


    public NotInterceptNotificationModelDao(DaoConfig config) {
        super(config);
    }

    public NotInterceptNotificationModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOT_INTERCEPT_NOTIFICATION_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"PACKAGE_NAME\" TEXT,"  + // 1: packageName
                "\"POST_TIME\" INTEGER NOT NULL );"); // 2: postTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOT_INTERCEPT_NOTIFICATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotInterceptNotificationModel entity) {
        // greenDAO reuses its insert and update statements, so clearing first makes any null field
        // skipped below reach SQLite as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so AUTOINCREMENT picks the next key, and updateKeyAfterInsert
        // then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // Position 3 is PostTime's ordinal 2 plus one; because the value is primitive, it is bound
        // on every call.
        stmt.bindLong(3, entity.getPostTime());
    }

    /**
     * Binds the same values for a plain Android statement; keep this overload identical to the one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotInterceptNotificationModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getPostTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so it is non-zero when other
        // columns come first, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotInterceptNotificationModel readEntity(Cursor cursor, int offset) {
        NotInterceptNotificationModel entity = new NotInterceptNotificationModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getLong(offset + 2)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotInterceptNotificationModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotInterceptNotificationModel entity, long rowId) {
        // rowId is the key SQLite assigned; storing it makes hasKey true, so later update and
        // delete calls find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotInterceptNotificationModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotInterceptNotificationModel entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
