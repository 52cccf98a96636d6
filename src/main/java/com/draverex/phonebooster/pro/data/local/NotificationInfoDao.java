/*
 * Stores NotificationInfo records in a nine-column SQLite table: package name, app name, title,
 * text, time, icon, an old flag and a uid, under an autoincremented id. The base class calls
 * bindValues on insert and update, which fills nine numbered parameters, and calls readKey and
 * readEntity on query results, which read cursor columns offset through offset+8. The five string
 * fields are nullable and skipped when null. The time, flag and uid are primitives, are always
 * bound, and sit in NOT NULL columns. Any added field must change the Properties ordinal, the
 * table text, both bindValues overloads and both readEntity methods together.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.NotificationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_INFO", in greenDAO's generated form.
 */
public class NotificationInfoDao extends AbstractDao<NotificationInfo, Long> {

    public static final String TABLENAME = "NOTIFICATION_INFO";

    /**
     * Properties of entity NotificationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * "TEXT" is also an SQL type name, and it works as a column name only because the table
         * statement quotes it.
         */
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        /**
         * The flag is kept in an INTEGER column: bindValues writes 1 for true and 0 for false, and
         * the readers treat any non-zero value as true.
         */
        public final static Property IsOld = new Property(7, boolean.class, "isOld", false, "IS_OLD");
        /**
         * Declared int and bound through bindLong, so a value such as 10123 is widened to a long
         * and read back with getInt.
         */
        public final static Property Uid = new Property(8, int.class, "uid", false, "UID");
    }


    public NotificationInfoDao(DaoConfig config) {
        super(config);
    }

    public NotificationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unless ifNotExists is true, this throws when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"PACKAGE_NAME\" TEXT,"  + // 1: packageName
                "\"APP_NAME\" TEXT,"  + // 2: appName
                "\"TITLE\" TEXT,"  + // 3: title
                "\"TEXT\" TEXT,"  + // 4: text
                "\"TIME\" INTEGER NOT NULL ,"  + // 5: time
                "\"ICON\" TEXT,"  + // 6: icon
                "\"IS_OLD\" INTEGER NOT NULL ,"  + // 7: isOld
                "\"UID\" INTEGER NOT NULL );"); // 8: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationInfo entity) {
        // Clears parameters left by an earlier entity, because the five nullable strings below are
        // bound only when set.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Without an id, AUTOINCREMENT assigns one after the highest key ever used, and
            // updateKeyAfterInsert stores it back.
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        // Time is bound at position 6 whatever its value, which satisfies the NOT NULL column.
        stmt.bindLong(6, entity.getTime());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        // A boolean has no SQLite type, so true becomes 1L and false becomes 0L at position 8.
        stmt.bindLong(8, entity.getIsOld() ? 1L: 0L);
        // Position 9 is ordinal 8 plus one, the last parameter.
        stmt.bindLong(9, entity.getUid());
    }

    /**
     * Same bindings for a plain Android statement; a field added to one overload must be added to
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationInfo entity) {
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        stmt.bindLong(6, entity.getTime());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        stmt.bindLong(8, entity.getIsOld() ? 1L: 0L);
        stmt.bindLong(9, entity.getUid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals 0 to 8. IS_OLD is read with getShort
        // and compared with zero, so a stored 1 gives true and 0 gives false. The primitive
        // columns are read without isNull checks because their columns are NOT NULL.
        NotificationInfo entity = new NotificationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.getShort(offset + 7) != 0,
            cursor.getInt(offset + 8)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Uses the same non-zero test as the constructor path, so both readers decode the flag
        // alike.
        entity.setIsOld(cursor.getShort(offset + 7) != 0);
        entity.setUid(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationInfo entity, long rowId) {
        // Gives a new entity the row id SQLite chose, so hasKey turns true and later saves update
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationInfo entity) {
        // Needs a non-null entity, because it calls getId directly.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
