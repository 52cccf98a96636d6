package com.draverex.android.battery.data.local.manage;

import android.content.Context;

import com.draverex.android.battery.data.local.BatteryRecord;
import com.draverex.android.battery.data.local.BatteryRecordDao;
import com.draverex.android.battery.data.local.DaoMaster;
import com.draverex.android.battery.data.local.DaoSession;
import com.pelrivik.android.base.BaseApp;

import java.util.List;

/**
 * Reads and writes the charge records of the battery module's database ("battery_record.db").
 */
public class BatteryRecordDaoHelper {
    private static final String DB_NAME = "battery_record.db";
    private static final long ONE_WEEK = 7L * 24 * 60 * 60 * 1000;
    private static DaoSession session;

    private static synchronized BatteryRecordDao dao() {
        if (session == null) {
            Context context = BaseApp.getInstance().getContext();
            session = new DaoMaster(new MyGreenDaoDbHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return session.getBatteryRecordDao();
    }

    public void insert(BatteryRecord record) {
        dao().insert(record);
    }

    /** All records, newest first. */
    public List<BatteryRecord> queryAllRecords() {
        return dao().queryBuilder().orderDesc(BatteryRecordDao.Properties.Time).list();
    }

    /** The newest record, or null when there is none. */
    public BatteryRecord getLastChargeTime() {
        List<BatteryRecord> list = dao().queryBuilder().orderDesc(BatteryRecordDao.Properties.Time).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Removes the records that ended more than a week ago. */
    public void deleteOverOneWeek() {
        dao().queryBuilder()
                .where(BatteryRecordDao.Properties.Time.lt(System.currentTimeMillis() - ONE_WEEK))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }
}
