package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.NotificationCleanAppDao;
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Apps whose notifications the notification cleaner intercepts (one row per package).
 */
public class NotificationCleanAppDaoHelper {

    private NotificationCleanAppDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getNotificationCleanAppDao();
    }

    /** Adds the app, or replaces the row of the same package. */
    public void insert(NotificationCleanApp app) {
        NotificationCleanAppDao dao = dao();
        if (dao == null || app == null || app.getPackageName() == null) {
            return;
        }
        remove(app.getPackageName());
        app.setId(null);
        dao.insert(app);
    }

    public void remove(String packageName) {
        NotificationCleanAppDao dao = dao();
        if (dao == null || packageName == null) {
            return;
        }
        dao.queryBuilder().where(NotificationCleanAppDao.Properties.PackageName.eq(packageName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    public List<NotificationCleanApp> loadAll() {
        NotificationCleanAppDao dao = dao();
        return dao == null ? new ArrayList<NotificationCleanApp>() : dao.loadAll();
    }

    /** Emits the current list of chosen apps once, read when subscribed. */
    public Observable<List<NotificationCleanApp>> observableQueryNotifiedApp() {
        return Observable.fromCallable(this::loadAll);
    }
}
