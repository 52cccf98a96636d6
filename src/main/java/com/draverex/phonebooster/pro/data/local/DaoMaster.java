/*
 * Sets up the SQLite schema for twelve entity tables and hands out sessions over it. The static
 * createAllTables and dropAllTables run each DAO's own table statements. The constructor registers
 * the same twelve DAO classes, so their configs land in daoConfigMap. newSession passes that map
 * to a DaoSession, which clones each config, so a DaoMaster must be built on an open database
 * before any session exists. OpenHelper creates the tables when the Android open-helper lifecycle
 * opens a new database. DevOpenHelper answers any version change by dropping and recreating every
 * table.
 */
package com.draverex.phonebooster.pro.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, in greenDAO's generated form.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. When an existing database file has a lower
     * stored version, Android's SQLiteOpenHelper calls onUpgrade, so raising this number under
     * DevOpenHelper wipes all twelve tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is skipped. With false, the first
        // existing table makes execSQL throw, and the remaining creates never run.
        JunkResultModelDao.createTable(db, ifNotExists);
        LocalAppDao.createTable(db, ifNotExists);
        AppNameCacheDao.createTable(db, ifNotExists);
        TrashWhiteListInfoDao.createTable(db, ifNotExists);
        NotificationCleanAppDao.createTable(db, ifNotExists);
        InformationProtectionAppDao.createTable(db, ifNotExists);
        NotificationCleanKeyDao.createTable(db, ifNotExists);
        NotInterceptNotificationModelDao.createTable(db, ifNotExists);
        MulteLanguageConfigDao.createTable(db, ifNotExists);
        NotificationInfoDao.createTable(db, ifNotExists);
        InformationProtectionNotificationDao.createTable(db, ifNotExists);
        AggregationGarbageModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets the drop pass over tables that were never created, which is how
        // DevOpenHelper calls it.
        JunkResultModelDao.dropTable(db, ifExists);
        LocalAppDao.dropTable(db, ifExists);
        AppNameCacheDao.dropTable(db, ifExists);
        TrashWhiteListInfoDao.dropTable(db, ifExists);
        NotificationCleanAppDao.dropTable(db, ifExists);
        InformationProtectionAppDao.dropTable(db, ifExists);
        NotificationCleanKeyDao.dropTable(db, ifExists);
        NotInterceptNotificationModelDao.dropTable(db, ifExists);
        MulteLanguageConfigDao.dropTable(db, ifExists);
        NotificationInfoDao.dropTable(db, ifExists);
        InformationProtectionNotificationDao.dropTable(db, ifExists);
        AggregationGarbageModelDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and opens a writable database. That is where onCreate runs
        // for a new file, or the dropping onUpgrade runs for an older one.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration reads each DAO class into a DaoConfig keyed by that class. DaoSession looks
        // up every one of these twelve keys, so a DAO missing here leaves a null there, and its
        // clone() call throws.
        registerDaoClass(JunkResultModelDao.class);
        registerDaoClass(LocalAppDao.class);
        registerDaoClass(AppNameCacheDao.class);
        registerDaoClass(TrashWhiteListInfoDao.class);
        registerDaoClass(NotificationCleanAppDao.class);
        registerDaoClass(InformationProtectionAppDao.class);
        registerDaoClass(NotificationCleanKeyDao.class);
        registerDaoClass(NotInterceptNotificationModelDao.class);
        registerDaoClass(MulteLanguageConfigDao.class);
        registerDaoClass(NotificationInfoDao.class);
        registerDaoClass(InformationProtectionNotificationDao.class);
        registerDaoClass(AggregationGarbageModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one cached object per row key, so loading the same row twice through
        // this session returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because this runs on a new database, or right after dropAllTables in
            // DevOpenHelper, where no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping comes first so that the following onCreate, which creates tables without IF
            // NOT EXISTS, meets no existing table. Every row stored before the upgrade is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
