/*
 * Maps BatteryRecord objects to rows of the BATTERY_RECORD table and back for greenDAO's
 * AbstractDao. AbstractDao calls bindValues when writing, readKey and readEntity when reading, and
 * updateKeyAfterInsert once SQLite has assigned a row id. The column order set by Properties (0 to
 * 5) is shared by createTable, the bind indexes (ordinal plus one) and the cursor offsets (offset
 * plus ordinal), so a column change has to be made in all of them together.
 */
package com.draverex.android.battery.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BATTERY_RECORD" (greenDAO 3 form).
 */
public class BatteryRecordDao extends AbstractDao<BatteryRecord, Long> {

    public static final String TABLENAME = "BATTERY_RECORD";

    /**
     * Each ordinal is both the column's offset from the cursor start and one less than its bind
     * index; "_id" is the only column flagged as primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property StartPercent = new Property(2, int.class, "startPercent", false, "START_PERCENT");
        public final static Property EndPercent = new Property(3, int.class, "endPercent", false, "END_PERCENT");
        public final static Property Capacity = new Property(4, int.class, "capacity", false, "CAPACITY");
        public final static Property Health = new Property(5, int.class, "health", false, "HEALTH");
    }

    public BatteryRecordDao(DaoConfig config) {
        super(config);
    }

    public BatteryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true a repeated call does nothing; with false SQLite raises an error if the
     * table already exists. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BATTERY_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"START_PERCENT\" INTEGER NOT NULL ," +
                "\"END_PERCENT\" INTEGER NOT NULL ," +
                "\"CAPACITY\" INTEGER NOT NULL ," +
                "\"HEALTH\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BATTERY_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that a null id leaves parameter 1 as NULL instead of keeping a
     * value bound earlier; given NULL, the INTEGER PRIMARY KEY column receives a fresh row id from
     * SQLite.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BatteryRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getStartPercent());
        stmt.bindLong(4, entity.getEndPercent());
        stmt.bindLong(5, entity.getCapacity());
        stmt.bindLong(6, entity.getHealth());
    }

    /**
     * Same bindings as the DatabaseStatement form, for a plain SQLiteStatement; both must change
     * in step when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BatteryRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getStartPercent());
        stmt.bindLong(4, entity.getEndPercent());
        stmt.bindLong(5, entity.getCapacity());
        stmt.bindLong(6, entity.getHealth());
    }

    /**
     * offset is where this entity's columns begin in the cursor; a NULL key gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BatteryRecord readEntity(Cursor cursor, int offset) {
        return new BatteryRecord(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5));
    }

    /**
     * Fills an existing entity in place, reading the same offsets as the constructing readEntity
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, BatteryRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setStartPercent(cursor.getInt(offset + 2));
        entity.setEndPercent(cursor.getInt(offset + 3));
        entity.setCapacity(cursor.getInt(offset + 4));
        entity.setHealth(cursor.getInt(offset + 5));
    }

    /**
     * Gets the row id SQLite assigned, for example 1 for the first insert into an empty table, and
     * stores it in the entity so later update or delete calls find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BatteryRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BatteryRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BatteryRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write changes to stored rows back with update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
