/*
 * Keeps NotificationCleanApp entries, each a package name with an app name, in a SQLite table that
 * has an autoincremented key and a unique index on the package name. createTable builds the table
 * and then the index, and dropTable removes the table. The base class binds entity fields to
 * numbered statement parameters on insert and update, and reads cursor columns at offset plus
 * ordinal on queries. Both text columns are nullable, so every field except the key may be absent
 * in a row.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_CLEAN_APP", in greenDAO's generated form.
 */
public class NotificationCleanAppDao extends AbstractDao<NotificationCleanApp, Long> {

    public static final String TABLENAME = "NOTIFICATION_CLEAN_APP";

    /**
     * Properties of entity NotificationCleanApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * Ordinal 2 is read at cursor offset+2 and bound at statement position 3.
         */
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
    }


    public NotificationCleanAppDao(DaoConfig config) {
        super(config);
    }

    public NotificationCleanAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The index statement reuses this prefix, so a repeated createTable call with ifNotExists
        // true skips both the table and the index instead of failing on either one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_CLEAN_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"PACKAGE_NAME\" TEXT,"  + // 1: packageName
                "\"APP_NAME\" TEXT);"); // 2: appName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NOTIFICATION_CLEAN_APP_PACKAGE_NAME ON \"NOTIFICATION_CLEAN_APP\"" +
                " (\"PACKAGE_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique package-name index needs no
        // separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_CLEAN_APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationCleanApp entity) {
        // Clearing is needed because statements are reused: a field left unbound below must become
        // NULL, not keep the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        // Because of the unique index, inserting a package name that is already stored fails with
        // a constraint error. A null name stays unbound, and SQLite allows several NULLs in a
        // unique index.
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        // The app name has no index, so duplicate and null names are both accepted.
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
    }

    /**
     * Same bindings for a plain Android statement; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationCleanApp entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationCleanApp readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read, so an SQL NULL comes back as Java null rather than
        // the value getLong or getString would give for it.
        NotificationCleanApp entity = new NotificationCleanApp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationCleanApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationCleanApp entity, long rowId) {
        // Copies the key SQLite assigned into the entity, so the next save of the same object
        // updates this row instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationCleanApp entity) {
        // Returns null for a null entity, and also for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationCleanApp entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
