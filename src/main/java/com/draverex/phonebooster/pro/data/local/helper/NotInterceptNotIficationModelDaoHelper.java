/*
 * Records each notification that was let through, as a package and a post time, and counts them
 * overall or per package since a given moment. Each method reaches the DAO through the DaoManager
 * session and does nothing or returns 0 while it is closed.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.NotInterceptNotificationModelDao;
import com.draverex.phonebooster.pro.data.model.NotInterceptNotificationModel;

/**
 * Notifications that were posted but not intercepted (package and post time), used to rank apps.
 */
public class NotInterceptNotIficationModelDaoHelper {

    private NotInterceptNotificationModelDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getNotInterceptNotificationModelDao();
    }

    public void insert(NotInterceptNotificationModel model) {
        NotInterceptNotificationModelDao dao = dao();
        if (dao != null && model != null) {
            dao.insert(model);
        }
    }

    public long queryCount() {
        NotInterceptNotificationModelDao dao = dao();
        return dao == null ? 0L : dao.count();
    }

    /** Notifications of that package posted at or after startTime. */
    public long queryCountByPackageNameAndStartTime(String packageName, long startTime) {
        NotInterceptNotificationModelDao dao = dao();
        if (dao == null || packageName == null) {
            return 0L;
        }
        // ge makes the bound inclusive: with startTime 1000, posts at 1000 and 1500 count but one
        // at 999 does not.
        return dao.queryBuilder().where(NotInterceptNotificationModelDao.Properties.PackageName.eq(packageName),
                NotInterceptNotificationModelDao.Properties.PostTime.ge(startTime)).count();
    }

    public void clearAllData() {
        NotInterceptNotificationModelDao dao = dao();
        if (dao != null) {
            // Removes the rows of every package at once, so all later counts start again from
            // zero.
            dao.deleteAll();
        }
    }
}
