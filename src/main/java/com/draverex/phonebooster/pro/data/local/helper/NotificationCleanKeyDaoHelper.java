package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.NotificationCleanKeyDao;
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords the user entered: a notification whose text holds one of them is cleaned.
 */
public class NotificationCleanKeyDaoHelper {

    private NotificationCleanKeyDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getNotificationCleanKeyDao();
    }

    /** Stores the keyword and returns its row id (-1 when the database is not open). */
    public long insert(NotificationCleanKey key) {
        NotificationCleanKeyDao dao = dao();
        return dao == null || key == null ? -1L : dao.insert(key);
    }

    public List<NotificationCleanKey> loadAll() {
        NotificationCleanKeyDao dao = dao();
        return dao == null ? new ArrayList<NotificationCleanKey>() : dao.loadAll();
    }

    public void delete(NotificationCleanKey key) {
        NotificationCleanKeyDao dao = dao();
        if (dao != null && key != null && key.getId() != null) {
            dao.deleteByKey(key.getId());
        }
    }
}
