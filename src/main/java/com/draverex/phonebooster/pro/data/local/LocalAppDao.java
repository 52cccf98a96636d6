/*
 * Persists LocalApp records in the LOCAL_APP table through greenDAO's AbstractDao, keyed by an
 * autoincremented Long id with a unique index on PACKAGE_NAME. createTable and dropTable manage
 * the schema. The two bindValues methods flatten an entity into 30 statement parameters, and
 * readEntity and readKey read the same 30 columns back from a cursor. Booleans are stored as
 * INTEGER 1 or 0, and most columns are declared NOT NULL and always bound. Only id, packageName,
 * appName, appIcon, lockrate and desc may be NULL. Property ordinal n, bind index n+1 and cursor
 * column offset+n must stay aligned in all of these methods.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.LocalApp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalAppDao extends AbstractDao<LocalApp, Long> {

    public static final String TABLENAME = "LOCAL_APP";

    /**
     * Ordinals run from 0 to 29 and must match the column order in createTable and the argument
     * order of the 30-argument LocalApp constructor used by readEntity. Each boolean and primitive
     * property here is declared NOT NULL in the schema.
     */
    public static class Properties {
        public final static Property

        Id = new Property(0, Long.class, "id", true, "_id"),
        PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME"),
        AppName = new Property(2, String.class, "appName", false, "APP_NAME"),
        AppIcon = new Property(3, byte[].class, "appIcon", false, "APP_ICON"),
        IsLocked = new Property(4, boolean.class, "isLocked", false, "IS_LOCKED"),
        IsLocked1 = new Property(5, boolean.class, "isLocked1", false, "IS_LOCKED1"),
        IsLocked2 = new Property(6, boolean.class, "isLocked2", false, "IS_LOCKED2"),
        IsLocked3 = new Property(7, boolean.class, "isLocked3", false, "IS_LOCKED3"),
        IsLocked4 = new Property(8, boolean.class, "isLocked4", false, "IS_LOCKED4"),
        IsLocked5 = new Property(9, boolean.class, "isLocked5", false, "IS_LOCKED5"),
        IsLocked6 = new Property(10, boolean.class, "isLocked6", false, "IS_LOCKED6"),
        IsLocked7 = new Property(11, boolean.class, "isLocked7", false, "IS_LOCKED7"),
        IsLocked8 = new Property(12, boolean.class, "isLocked8", false, "IS_LOCKED8"),
        IsLocked9 = new Property(13, boolean.class, "isLocked9", false, "IS_LOCKED9"),
        IsLocked10 = new Property(14, boolean.class, "isLocked10", false, "IS_LOCKED10"),
        IsSysApp = new Property(15, boolean.class, "isSysApp", false, "IS_SYS_APP"),
        IsSocialApp = new Property(16, boolean.class, "isSocialApp", false, "IS_SOCIAL_APP"),
        IsRecommended = new Property(17, boolean.class, "isRecommended", false, "IS_RECOMMENDED"),
        IsSetUnLock = new Property(18, boolean.class, "isSetUnLock", false, "IS_SET_UN_LOCK"),
        CreateTime = new Property(19, long.class, "createTime", false, "CREATE_TIME"),
        LeftTime = new Property(20, long.class, "leftTime", false, "LEFT_TIME"),
        Lockrate = new Property(21, String.class, "lockrate", false, "LOCKRATE"),
        Order = new Property(22, int.class, "order", false, "ORDER"),
        Notified = new Property(23, boolean.class, "notified", false, "NOTIFIED"),
        Selected = new Property(24, boolean.class, "selected", false, "SELECTED"),
        IsRemindLockNotified = new Property(25, boolean.class, "isRemindLockNotified", false, "IS_REMIND_LOCK_NOTIFIED"),
        IsDelete = new Property(26, boolean.class, "isDelete", false, "IS_DELETE"),
        IsShowSys = new Property(27, boolean.class, "isShowSys", false, "IS_SHOW_SYS"),
        Desc = new Property(28, String.class, "desc", false, "DESC"),
        LockedOrder = new Property(29, long.class, "lockedOrder", false, "LOCKED_ORDER");
    }


    public LocalAppDao(DaoConfig config) {
        super(config);
    }
    
    public LocalAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to both the table and its index, so a call with ifNotExists true
        // on an existing schema skips both statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted because ORDER and DESC are SQL keywords; without the quotes
        // SQLite would reject those column names.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"APP_ICON\" BLOB," + // 3: appIcon
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 4: isLocked
                "\"IS_LOCKED1\" INTEGER NOT NULL ," + // 5: isLocked1
                "\"IS_LOCKED2\" INTEGER NOT NULL ," + // 6: isLocked2
                "\"IS_LOCKED3\" INTEGER NOT NULL ," + // 7: isLocked3
                "\"IS_LOCKED4\" INTEGER NOT NULL ," + // 8: isLocked4
                "\"IS_LOCKED5\" INTEGER NOT NULL ," + // 9: isLocked5
                "\"IS_LOCKED6\" INTEGER NOT NULL ," + // 10: isLocked6
                "\"IS_LOCKED7\" INTEGER NOT NULL ," + // 11: isLocked7
                "\"IS_LOCKED8\" INTEGER NOT NULL ," + // 12: isLocked8
                "\"IS_LOCKED9\" INTEGER NOT NULL ," + // 13: isLocked9
                "\"IS_LOCKED10\" INTEGER NOT NULL ," + // 14: isLocked10
                "\"IS_SYS_APP\" INTEGER NOT NULL ," + // 15: isSysApp
                "\"IS_SOCIAL_APP\" INTEGER NOT NULL ," + // 16: isSocialApp
                "\"IS_RECOMMENDED\" INTEGER NOT NULL ," + // 17: isRecommended
                "\"IS_SET_UN_LOCK\" INTEGER NOT NULL ," + // 18: isSetUnLock
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 19: createTime
                "\"LEFT_TIME\" INTEGER NOT NULL ," + // 20: leftTime
                "\"LOCKRATE\" TEXT," + // 21: lockrate
                "\"ORDER\" INTEGER NOT NULL ," + // 22: order
                "\"NOTIFIED\" INTEGER NOT NULL ," + // 23: notified
                "\"SELECTED\" INTEGER NOT NULL ," + // 24: selected
                "\"IS_REMIND_LOCK_NOTIFIED\" INTEGER NOT NULL ," + // 25: isRemindLockNotified
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 26: isDelete
                "\"IS_SHOW_SYS\" INTEGER NOT NULL ," + // 27: isShowSys
                "\"DESC\" TEXT," + // 28: desc
                "\"LOCKED_ORDER\" INTEGER NOT NULL );"); // 29: lockedOrder
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LOCAL_APP_PACKAGE_NAME ON \"LOCAL_APP\"" +
                " (\"PACKAGE_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named, but SQLite drops a table's indexes along with it, so a later
        // createTable can rebuild both.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_APP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalApp entity) {
        // Clears earlier bindings because the nullable fields below are skipped when null. Without
        // this, a reused statement would carry the previous entity's package name, icon, lockrate
        // or desc into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and SQLite's AUTOINCREMENT assigns the next
        // id.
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
 
        // The icon bytes are written as a BLOB; a null icon leaves column 4 NULL.
        byte[] appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindBlob(4, appIcon);
        }
        // Primitive booleans are always bound, as 1L for true and 0L for false, which keeps the
        // NOT NULL columns filled. For example, an entity with isLocked true and isLocked1 false
        // binds 1 at index 5 and 0 at index 6.
        stmt.bindLong(5, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsLocked1() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsLocked2() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsLocked3() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLocked4() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLocked5() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsLocked6() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLocked7() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsLocked8() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocked9() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsLocked10() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSysApp() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSocialApp() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsRecommended() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsSetUnLock() ? 1L: 0L);
        // createTime and leftTime are primitive longs and are bound as is, so an unset value goes
        // in as 0 rather than NULL.
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getLeftTime());
 
        String lockrate = entity.getLockrate();
        if (lockrate != null) {
            stmt.bindString(22, lockrate);
        }
        // order is an int, and binding it with bindLong widens it losslessly.
        stmt.bindLong(23, entity.getOrder());
        stmt.bindLong(24, entity.getNotified() ? 1L: 0L);
        stmt.bindLong(25, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsRemindLockNotified() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsShowSys() ? 1L: 0L);
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(29, desc);
        }
        // lockedOrder is ordinal 29, so it takes the last parameter, index 30.
        stmt.bindLong(30, entity.getLockedOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalApp entity) {
        // Mirrors the DatabaseStatement binder for the platform SQLiteStatement; any column change
        // must be made to both, at the same indexes.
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
 
        byte[] appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindBlob(4, appIcon);
        }
        stmt.bindLong(5, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsLocked1() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsLocked2() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsLocked3() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLocked4() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLocked5() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsLocked6() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLocked7() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsLocked8() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocked9() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsLocked10() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSysApp() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSocialApp() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsRecommended() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsSetUnLock() ? 1L: 0L);
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getLeftTime());
 
        String lockrate = entity.getLockrate();
        if (lockrate != null) {
            stmt.bindString(22, lockrate);
        }
        stmt.bindLong(23, entity.getOrder());
        stmt.bindLong(24, entity.getNotified() ? 1L: 0L);
        stmt.bindLong(25, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsRemindLockNotified() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsShowSys() ? 1L: 0L);
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(29, desc);
        }
        stmt.bindLong(30, entity.getLockedOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the first of this entity's columns; offset allows these columns to begin
        // partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalApp readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals exactly, because the constructor is positional.
        // Moving one column without reordering here would silently put values into the wrong
        // fields, since many neighbours share a type.
        LocalApp entity = new LocalApp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // appIcon
            cursor.getShort(offset + 4) != 0, // isLocked
            cursor.getShort(offset + 5) != 0, // isLocked1
            cursor.getShort(offset + 6) != 0, // isLocked2
            cursor.getShort(offset + 7) != 0, // isLocked3
            cursor.getShort(offset + 8) != 0, // isLocked4
            cursor.getShort(offset + 9) != 0, // isLocked5
            cursor.getShort(offset + 10) != 0, // isLocked6
            cursor.getShort(offset + 11) != 0, // isLocked7
            cursor.getShort(offset + 12) != 0, // isLocked8
            cursor.getShort(offset + 13) != 0, // isLocked9
            cursor.getShort(offset + 14) != 0, // isLocked10
            cursor.getShort(offset + 15) != 0, // isSysApp
            cursor.getShort(offset + 16) != 0, // isSocialApp
            cursor.getShort(offset + 17) != 0, // isRecommended
            cursor.getShort(offset + 18) != 0, // isSetUnLock
            cursor.getLong(offset + 19), // createTime
            cursor.getLong(offset + 20), // leftTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lockrate
            cursor.getInt(offset + 22), // order
            cursor.getShort(offset + 23) != 0, // notified
            cursor.getShort(offset + 24) != 0, // selected
            cursor.getShort(offset + 25) != 0, // isRemindLockNotified
            cursor.getShort(offset + 26) != 0, // isDelete
            cursor.getShort(offset + 27) != 0, // isShowSys
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // desc
            cursor.getLong(offset + 29) // lockedOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalApp entity, int offset) {
        // Fills an existing instance in place with the same offsets as the constructor form, for
        // example when refreshing an object that is already loaded.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppIcon(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setIsLocked(cursor.getShort(offset + 4) != 0);
        entity.setIsLocked1(cursor.getShort(offset + 5) != 0);
        entity.setIsLocked2(cursor.getShort(offset + 6) != 0);
        entity.setIsLocked3(cursor.getShort(offset + 7) != 0);
        entity.setIsLocked4(cursor.getShort(offset + 8) != 0);
        entity.setIsLocked5(cursor.getShort(offset + 9) != 0);
        entity.setIsLocked6(cursor.getShort(offset + 10) != 0);
        entity.setIsLocked7(cursor.getShort(offset + 11) != 0);
        entity.setIsLocked8(cursor.getShort(offset + 12) != 0);
        entity.setIsLocked9(cursor.getShort(offset + 13) != 0);
        entity.setIsLocked10(cursor.getShort(offset + 14) != 0);
        entity.setIsSysApp(cursor.getShort(offset + 15) != 0);
        entity.setIsSocialApp(cursor.getShort(offset + 16) != 0);
        entity.setIsRecommended(cursor.getShort(offset + 17) != 0);
        entity.setIsSetUnLock(cursor.getShort(offset + 18) != 0);
        // The time fields are primitive longs read without a null check, matching their NOT NULL
        // declaration.
        entity.setCreateTime(cursor.getLong(offset + 19));
        entity.setLeftTime(cursor.getLong(offset + 20));
        entity.setLockrate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrder(cursor.getInt(offset + 22));
        entity.setNotified(cursor.getShort(offset + 23) != 0);
        entity.setSelected(cursor.getShort(offset + 24) != 0);
        entity.setIsRemindLockNotified(cursor.getShort(offset + 25) != 0);
        entity.setIsDelete(cursor.getShort(offset + 26) != 0);
        entity.setIsShowSys(cursor.getShort(offset + 27) != 0);
        entity.setDesc(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLockedOrder(cursor.getLong(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalApp entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so subsequent updates and
        // deletes of this instance address the row just created.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalApp entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalApp entity) {
        // Requires a non-null entity; a null id means the record has not yet been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated in place, for example rewriting the lock
        // flags or order of an app that is already stored.
        return true;
    }
    
}
