/*
 * compatibleUpdate runs migrate on each DAO class in the given order and reports through the
 * optional callback. onFinalSuccess fires after every class has succeeded. On the first exception,
 * onFailedLog receives its text and the remaining classes are skipped, while tables already
 * migrated keep their new form. No transaction is opened here.
 */
package com.draverex.android.battery.data.local.manage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades DAO tables in place: each table is renamed, created again in its new form, and the
 * columns both forms share are copied back, so stored rows survive a schema change.
 */
public class GreenDaoCompatibleUpdateHelper {

    public interface GreenDaoCompatibleUpdateCallBack {
        void onFinalSuccess();

        void onFailedLog(String rawException);
    }

    /**
     * When no callback is set, success and failure both pass silently.
     */
    private GreenDaoCompatibleUpdateCallBack callBack;

    public GreenDaoCompatibleUpdateHelper setCallBack(GreenDaoCompatibleUpdateCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Exceptions are caught rather than thrown, so the caller learns of a failure only through the
     * callback.
     */
    @SafeVarargs
    public final void compatibleUpdate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                migrate(db, daoClass);
            }
            if (callBack != null) {
                callBack.onFinalSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailedLog(String.valueOf(e));
            }
        }
    }

    /**
     * A table that does not exist yet is simply created. Any leftover "_TEMP" table is dropped
     * first so the rename cannot collide with it. createTable is found by reflection, so the DAO
     * needs a public static createTable(Database, boolean); it is called with ifNotExists true.
     */
    private void migrate(Database db, Class<? extends AbstractDao<?, ?>> daoClass) throws Exception {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String temp = table + "_TEMP";
        boolean exists = tableExists(db, table);
        if (exists) {
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        }
        daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        if (!exists) {
            return;
        }
        // Only columns found in both the old and new forms are copied. For example, old columns
        // _id, TIME and CAPACITY against a new form that also has HEALTH copy three columns. An
        // added NOT NULL column with no default makes the INSERT fail.
        List<String> oldColumns = columns(db, temp);
        List<String> shared = new ArrayList<>();
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                shared.add("\"" + column + "\"");
            }
        }
        // With no shared columns no rows are copied, but the old table is still dropped.
        if (!shared.isEmpty()) {
            String list = android.text.TextUtils.join(",", shared);
            db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String table) {
        // Counts matching entries in sqlite_master; try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, yet the cursor still carries the table's column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
