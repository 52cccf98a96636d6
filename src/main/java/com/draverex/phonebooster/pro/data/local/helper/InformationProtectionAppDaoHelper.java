/*
 * Keeps the apps chosen for information protection in their greenDAO table, one row per package
 * name. Each method first fetches the DAO from the DaoManager session and does nothing, or returns
 * an empty list, while that session is not open. Insert keeps a package to one row by deleting any
 * rows it already has before adding the new one.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.InformationProtectionAppDao;
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Apps whose notifications the information protection hides (one row per package).
 */
public class InformationProtectionAppDaoHelper {

    private InformationProtectionAppDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getInformationProtectionAppDao();
    }

    /** Adds the app, or replaces the row of the same package. */
    public void insert(InformationProtectionApp app) {
        InformationProtectionAppDao dao = dao();
        if (dao == null || app == null || app.getPackageName() == null) {
            return;
        }
        // Deleting first keeps one row per package; clearing the id lets the table assign a fresh
        // autoincrement key instead of reusing one the object may carry.
        remove(app.getPackageName());
        app.setId(null);
        dao.insert(app);
    }

    public void remove(String packageName) {
        InformationProtectionAppDao dao = dao();
        if (dao == null || packageName == null) {
            return;
        }
        // The bulk delete bypasses greenDAO's identity cache, so detachAll below drops cached
        // entities that may still stand for deleted rows.
        dao.queryBuilder().where(InformationProtectionAppDao.Properties.PackageName.eq(packageName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    public List<InformationProtectionApp> loadAll() {
        InformationProtectionAppDao dao = dao();
        return dao == null ? new ArrayList<InformationProtectionApp>() : dao.loadAll();
    }

    /** Emits the current list of chosen apps once, read when subscribed. */
    public Observable<List<InformationProtectionApp>> observableQueryNotifiedApp() {
        // fromCallable defers loadAll until subscription, so each subscriber reads the table as it
        // is at that moment.
        return Observable.fromCallable(this::loadAll);
    }
}
