package com.draverex.phonebooster.pro.data.local.helper;

import android.content.Context;

import com.draverex.phonebooster.pro.data.local.DaoMaster;
import com.draverex.phonebooster.pro.data.local.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the app's one greenDAO session over the SQLite file "booster.db". The Application calls
 * init once; helpers then reach the DAOs through getDaoSession().
 */
public class DaoManager {

    public static final String DB_NAME = "booster.db";

    private static volatile DaoManager instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (daoSession != null) {
            return;
        }
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        Database db = helper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Closes the database; the next init opens it again. */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        daoMaster = null;
        daoSession = null;
    }
}
