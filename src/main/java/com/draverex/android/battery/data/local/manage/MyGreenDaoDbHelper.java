/*
 * Opens the greenDAO database through DaoMaster.DevOpenHelper but changes its upgrade path. The
 * Database overload is left empty. The SQLiteDatabase overload runs the parent step and then, when
 * the version rises, passes the database and the BatteryRecordDao class to
 * GreenDaoCompatibleUpdateHelper.compatibleUpdate.
 */
package com.draverex.android.battery.data.local.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draverex.android.battery.data.local.BatteryRecordDao;
import com.draverex.android.battery.data.local.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyGreenDaoDbHelper extends DaoMaster.DevOpenHelper {

    public MyGreenDaoDbHelper(Context context, String name) {
        super(context, name);
    }

    public MyGreenDaoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Intentionally empty
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The parent routes to the Database overload above, which is empty here, so
        // DevOpenHelper's table dropping does not run.
        super.onUpgrade(db, oldVersion, newVersion);
        if (oldVersion < newVersion) {
            Thread.currentThread().getName();
            // Both callback outcomes are ignored, so the result of the upgrade is not reported
            // anywhere.
            new GreenDaoCompatibleUpdateHelper().setCallBack(new GreenDaoCompatibleUpdateHelper.GreenDaoCompatibleUpdateCallBack() {
                @Override
                public void onFinalSuccess() {
                }

                @Override
                public void onFailedLog(String rawException) {
                }
            }).compatibleUpdate(db, BatteryRecordDao.class);
        }
    }

}
