/*
 * Holds one BatteryRecordDao per session, built on its own copy of the DaoMaster's config.
 */
package com.draverex.android.battery.data.local;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the battery module's database (greenDAO 3 form).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig batteryRecordDaoConfig;
    private final BatteryRecordDao batteryRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope and leaves the master's config
        // untouched for later sessions; registerDao lets session-level calls find the DAO by
        // entity class.
        batteryRecordDaoConfig = daoConfigMap.get(BatteryRecordDao.class).clone();
        batteryRecordDaoConfig.initIdentityScope(type);
        batteryRecordDao = new BatteryRecordDao(batteryRecordDaoConfig, this);
        registerDao(BatteryRecord.class, batteryRecordDao);
    }

    /**
     * Empties only the cached entities; stored rows stay as they are.
     */
    public void clear() {
        batteryRecordDaoConfig.clearIdentityScope();
    }

    public BatteryRecordDao getBatteryRecordDao() {
        return batteryRecordDao;
    }
}
