/*
 * Stores and queries the notifications hidden by information protection, each with a package, a
 * time and an old flag. New rows go in with the flag false, setUpMsgIsOld flips the remaining new
 * rows to true, and the count, newest and distinct-package queries filter on that flag to tell
 * unseen rows from seen ones. Ordering by Time then Id, both descending, puts the latest first,
 * with Id breaking ties between equal times. Each method reads the DAO from the DaoManager session
 * and falls back to false, null, zero or an empty list while none is open.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.InformationProtectionNotificationDao;
import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Notifications information protection hid, kept in INFORMATION_PROTECTION_NOTIFICATION. A row is "new"
 * until the list screen marks all rows old with setUpMsgIsOld.
 */
public class InformationProtectionNotificationDaoHelper {

    private InformationProtectionNotificationDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getInformationProtectionNotificationDao();
    }

    /** Stores one hidden notification. */
    public boolean insertLocalApp(InformationProtectionNotification info) {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null || info == null) {
            return false;
        }
        // Clearing the id lets the table assign a new key, so even a reused object is stored as a
        // new row; forcing isOld false makes every stored notification start as unseen. greenDAO's
        // insert returns the new row id, so a positive value means a row was written.
        info.setId(null);
        info.setIsOld(false);
        return dao.insert(info) > 0;
    }

    /** The newest row whose old flag equals isOld, or null. */
    public InformationProtectionNotification queryNewInfo(boolean isOld) {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null) {
            return null;
        }
        // limit(1) fetches just the top row; for example, two matching rows at time 100 with ids 3
        // and 7 yield the row with id 7.
        List<InformationProtectionNotification> list = dao.queryBuilder()
                .where(InformationProtectionNotificationDao.Properties.IsOld.eq(isOld))
                .orderDesc(InformationProtectionNotificationDao.Properties.Time, InformationProtectionNotificationDao.Properties.Id)
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, newest first. */
    public List<InformationProtectionNotification> queryAllNote() {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().orderDesc(InformationProtectionNotificationDao.Properties.Time, InformationProtectionNotificationDao.Properties.Id).list();
    }

    public long queryCount() {
        InformationProtectionNotificationDao dao = dao();
        return dao == null ? 0L : dao.count();
    }

    public boolean hasMsg() {
        return queryCount() > 0;
    }

    public boolean hasNewMsg() {
        InformationProtectionNotificationDao dao = dao();
        return dao != null && dao.queryBuilder().where(InformationProtectionNotificationDao.Properties.IsOld.eq(false)).count() > 0;
    }

    /** Marks every stored row old. */
    public void setUpMsgIsOld() {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null) {
            return;
        }
        // Only rows still new are loaded and then written back in one transaction, so rows already
        // old are not rewritten; with none, updateInTx gets an empty list.
        List<InformationProtectionNotification> list = dao.queryBuilder().where(InformationProtectionNotificationDao.Properties.IsOld.eq(false)).list();
        for (InformationProtectionNotification info : list) {
            info.setIsOld(true);
        }
        dao.updateInTx(list);
    }

    /** Packages of the new rows, newest first, each once. */
    public List<String> distinctNewsPkg() {
        // LinkedHashSet keeps the first place each package appears, so new rows from A, B, A,
        // newest first, give [A, B]; rows with a null package are skipped.
        LinkedHashSet<String> pkgs = new LinkedHashSet<>();
        InformationProtectionNotificationDao dao = dao();
        if (dao != null) {
            List<InformationProtectionNotification> list = dao.queryBuilder()
                    .where(InformationProtectionNotificationDao.Properties.IsOld.eq(false))
                    .orderDesc(InformationProtectionNotificationDao.Properties.Time, InformationProtectionNotificationDao.Properties.Id).list();
            for (InformationProtectionNotification info : list) {
                if (info.getPackageName() != null) {
                    pkgs.add(info.getPackageName());
                }
            }
        }
        return new ArrayList<>(pkgs);
    }

    /** Deletes the row with that id; true when one was there. */
    public boolean deleteOneById(Long id) {
        InformationProtectionNotificationDao dao = dao();
        // load checks that the row exists, so the return tells whether one was deleted; a missing
        // id gives false without any delete.
        if (dao == null || id == null || dao.load(id) == null) {
            return false;
        }
        dao.deleteByKey(id);
        return true;
    }

    /** How many rows of that package have the old flag isOld. */
    public long queryNoteCountByPkg(String packageName, boolean isOld) {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null || packageName == null) {
            return 0L;
        }
        return dao.queryBuilder().where(InformationProtectionNotificationDao.Properties.PackageName.eq(packageName),
                InformationProtectionNotificationDao.Properties.IsOld.eq(isOld)).count();
    }

    public boolean delete(List<InformationProtectionNotification> list) {
        InformationProtectionNotificationDao dao = dao();
        if (dao == null || list == null) {
            return false;
        }
        // Deletes each entity by its key inside one transaction; true only means the DAO was open
        // and a list was given.
        dao.deleteInTx(list);
        return true;
    }
}
