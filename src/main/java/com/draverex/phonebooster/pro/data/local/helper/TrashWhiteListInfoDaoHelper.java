/*
 * Manages the junk white list table, whose entries hold a name, path, package, cache type, trash
 * type and time added. Each add method funnels into the private insert, which skips a path already
 * listed under the same trash type, so repeated adds leave one row. Removal works by row id, by
 * path with an optional package, or by cache type within a trash type, and the query methods give
 * lists or path-keyed maps for scans to check against. One shared instance comes from getInstance,
 * while the data lives in the DaoManager session and each method quietly does nothing or returns
 * empty while it is closed.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.TrashWhiteListInfoDao;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The junk white list: paths the user chose to keep. Scans leave out what is listed here. Trash
 * types follow the junk groups (1 app cache, 4 apk, 8 photo, 33 ad junk, ...); a path is listed
 * at most once per trash type.
 */
public class TrashWhiteListInfoDaoHelper {

    /** Trash type of apk files. */
    public static final int TRASH_TYPE_APK = 4;

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile TrashWhiteListInfoDaoHelper instance;

    public static TrashWhiteListInfoDaoHelper getInstance() {
        if (instance == null) {
            synchronized (TrashWhiteListInfoDaoHelper.class) {
                if (instance == null) {
                    instance = new TrashWhiteListInfoDaoHelper();
                }
            }
        }
        return instance;
    }

    private TrashWhiteListInfoDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getTrashWhiteListInfoDao();
    }

    private void insert(String name, String path, String packageName, String cacheType, int trashType) {
        TrashWhiteListInfoDao dao = dao();
        if (dao == null || path == null) {
            return;
        }
        // The duplicate check is per path and trash type: the same path can be listed once as apk
        // (4) and again under another type, but a second apk add of it is dropped.
        long same = dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.Path.eq(path),
                TrashWhiteListInfoDao.Properties.TrashType.eq(trashType)).count();
        if (same > 0) {
            return;
        }
        // The add time is stamped here, and query sorts by it, oldest first.
        dao.insert(new TrashWhiteListInfo(null, name, path, packageName, cacheType, trashType, System.currentTimeMillis()));
    }

    /** Lists one file (large file, photo, video, ...) under the given trash type. */
    public void addFile(String path, int trashType) {
        if (path == null) {
            return;
        }
        // The last part of the path becomes the entry's name; File only parses the string, so the
        // file need not exist.
        insert(new File(path).getName(), path, null, null, trashType);
    }

    public void add(TrasjChildDetails details) {
        if (details == null) {
            return;
        }
        insert(details.getName(), details.getPath(), details.getPackageName(), details.getCacheType(), details.getTrashType());
    }

    public void add(TrashChild child) {
        if (child == null) {
            return;
        }
        insert(child.getName(), child.getPath(), child.getPackageName(), child.getCacheType(), child.getTrashType());
    }

    /** Lists each path of the child's file list under the child's name, package and type. */
    public void addNewByPathList(TrashChild child, List<String> paths) {
        if (child == null || paths == null) {
            return;
        }
        for (String path : paths) {
            // Each path goes through insert, so paths already listed under this trash type are
            // skipped one by one.
            insert(child.getName(), path, child.getPackageName(), child.getCacheType(), child.getTrashType());
        }
    }

    public void remove(Long id) {
        TrashWhiteListInfoDao dao = dao();
        if (dao != null && id != null) {
            dao.deleteByKey(id);
        }
    }

    public void remove(String path, String packageName) {
        TrashWhiteListInfoDao dao = dao();
        if (dao == null || path == null) {
            return;
        }
        List<TrashWhiteListInfo> list = dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.Path.eq(path)).list();
        for (TrashWhiteListInfo info : list) {
            // A row goes when no package is given, when its package matches, or when it has none;
            // for example, with packageName "a", rows of "a" and rows with no package go, but a
            // row of "b" stays.
            if (packageName == null || packageName.equals(info.getPackageName()) || info.getPackageName() == null) {
                dao.delete(info);
            }
        }
    }

    public void removeAllByCacheType(String cacheType, int trashType) {
        TrashWhiteListInfoDao dao = dao();
        if (dao == null) {
            return;
        }
        List<TrashWhiteListInfo> list = dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.TrashType.eq(trashType)).list();
        for (TrashWhiteListInfo info : list) {
            // A null cacheType matches rows whose cache type is null, so entries without a cache
            // type can be removed as a group.
            if (cacheType == null ? info.getCacheType() == null : cacheType.equals(info.getCacheType())) {
                dao.delete(info);
            }
        }
    }

    /** Entries of one trash type, oldest first. */
    public List<TrashWhiteListInfo> query(int trashType) {
        TrashWhiteListInfoDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.TrashType.eq(trashType))
                .orderAsc(TrashWhiteListInfoDao.Properties.AddTime).list();
    }

    /** Listed paths of one package, by path. Never null. */
    public Map<String, TrashWhiteListInfo> getCacheInfoMap(String packageName) {
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        TrashWhiteListInfoDao dao = dao();
        if (dao == null || packageName == null) {
            return map;
        }
        // A path listed under several trash types keeps only the last matching row the query
        // returns.
        for (TrashWhiteListInfo info : dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.PackageName.eq(packageName)).list()) {
            map.put(info.getPath(), info);
        }
        return map;
    }

    /** Listed apk files, by path. Never null. */
    public Map<String, TrashWhiteListInfo> getApkInfoMap() {
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        // The same last-one-wins rule applies here, though insert keeps one apk row per path.
        for (TrashWhiteListInfo info : query(TRASH_TYPE_APK)) {
            map.put(info.getPath(), info);
        }
        return map;
    }

    /** Number of entries the white list screen shows. */
    public int getShowCount() {
        TrashWhiteListInfoDao dao = dao();
        // Counts the rows of all trash types together; the long count is cast to int.
        return dao == null ? 0 : (int) dao.count();
    }
}
