package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.NotificationInfoDao;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Notifications the notification cleaner intercepted, kept in NOTIFICATION_INFO. A row is "new"
 * until the list screen marks all rows old with setUpMsgIsOld.
 */
public class NotificationDaoHelper {

    private NotificationInfoDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getNotificationInfoDao();
    }

    /** Stores one intercepted notification; time is its post time, icon the saved icon file path. */
    public boolean insertLocalApp(String packageName, String appName, String title, String text, long time, String icon) {
        NotificationInfoDao dao = dao();
        if (dao == null) {
            return false;
        }
        NotificationInfo info = new NotificationInfo(null, packageName, appName, title, text, time, icon, false, 0);
        return dao.insert(info) > 0;
    }

    /** The newest row whose old flag equals isOld, or null. */
    public NotificationInfo queryNewInfo(boolean isOld) {
        NotificationInfoDao dao = dao();
        if (dao == null) {
            return null;
        }
        List<NotificationInfo> list = dao.queryBuilder()
                .where(NotificationInfoDao.Properties.IsOld.eq(isOld))
                .orderDesc(NotificationInfoDao.Properties.Time, NotificationInfoDao.Properties.Id)
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, newest first. */
    public List<NotificationInfo> queryAllNote() {
        NotificationInfoDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().orderDesc(NotificationInfoDao.Properties.Time, NotificationInfoDao.Properties.Id).list();
    }

    public long queryCount() {
        NotificationInfoDao dao = dao();
        return dao == null ? 0L : dao.count();
    }

    public boolean hasMsg() {
        return queryCount() > 0;
    }

    public boolean hasNewMsg() {
        NotificationInfoDao dao = dao();
        return dao != null && dao.queryBuilder().where(NotificationInfoDao.Properties.IsOld.eq(false)).count() > 0;
    }

    /** Marks every stored row old. */
    public void setUpMsgIsOld() {
        NotificationInfoDao dao = dao();
        if (dao == null) {
            return;
        }
        List<NotificationInfo> list = dao.queryBuilder().where(NotificationInfoDao.Properties.IsOld.eq(false)).list();
        for (NotificationInfo info : list) {
            info.setIsOld(true);
        }
        dao.updateInTx(list);
    }

    /** Packages of the new rows, newest first, each once. */
    public List<String> distinctNewsPkg() {
        LinkedHashSet<String> pkgs = new LinkedHashSet<>();
        NotificationInfoDao dao = dao();
        if (dao != null) {
            List<NotificationInfo> list = dao.queryBuilder()
                    .where(NotificationInfoDao.Properties.IsOld.eq(false))
                    .orderDesc(NotificationInfoDao.Properties.Time, NotificationInfoDao.Properties.Id).list();
            for (NotificationInfo info : list) {
                if (info.getPackageName() != null) {
                    pkgs.add(info.getPackageName());
                }
            }
        }
        return new ArrayList<>(pkgs);
    }

    /** Deletes the row with that id; true when one was there. */
    public boolean deleteOneById(Long id) {
        NotificationInfoDao dao = dao();
        if (dao == null || id == null || dao.load(id) == null) {
            return false;
        }
        dao.deleteByKey(id);
        return true;
    }

    /** How many rows of that package have the old flag isOld. */
    public long queryNoteCountByPkg(String packageName, boolean isOld) {
        NotificationInfoDao dao = dao();
        if (dao == null || packageName == null) {
            return 0L;
        }
        return dao.queryBuilder().where(NotificationInfoDao.Properties.PackageName.eq(packageName),
                NotificationInfoDao.Properties.IsOld.eq(isOld)).count();
    }

    public boolean delete(List<NotificationInfo> list) {
        NotificationInfoDao dao = dao();
        if (dao == null || list == null) {
            return false;
        }
        dao.deleteInTx(list);
        return true;
    }
}
