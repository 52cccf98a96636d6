/*
 * Gives one unit of work its own DAO for each of the twelve entity types, all sharing one database
 * handle, each with its own identity cache. The constructor runs in three fixed phases. First it
 * clones each template DaoConfig from the master's map and sets up its identity scope. Then it
 * builds each DAO from its cloned config with this session. Last it registers each DAO under its
 * entity class so the base session's generic calls can find it. clear() empties every cache at
 * once, and the getters return the DAOs built here for the session's lifetime.
 */
package com.draverex.phonebooster.pro.data.local;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.draverex.phonebooster.pro.data.model.JunkResultModel;
import com.draverex.phonebooster.pro.data.model.LocalApp;
import com.draverex.phonebooster.pro.data.model.AppNameCache;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp;
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey;
import com.draverex.phonebooster.pro.data.model.NotInterceptNotificationModel;
import com.draverex.phonebooster.pro.data.model.MulteLanguageConfig;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;
import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each carries the identity scope its DAO caches
     * entities in, and clear() reaches the caches through these.
     */
    private final DaoConfig junkResultModelDaoConfig;
    private final DaoConfig localAppDaoConfig;
    private final DaoConfig appNameCacheDaoConfig;
    private final DaoConfig trashWhiteListInfoDaoConfig;
    private final DaoConfig notificationCleanAppDaoConfig;
    private final DaoConfig informationProtectionAppDaoConfig;
    private final DaoConfig notificationCleanKeyDaoConfig;
    private final DaoConfig notInterceptNotificationModelDaoConfig;
    private final DaoConfig multeLanguageConfigDaoConfig;
    private final DaoConfig notificationInfoDaoConfig;
    private final DaoConfig informationProtectionNotificationDaoConfig;
    private final DaoConfig aggregationGarbageModelDaoConfig;

    /**
     * Built once in the constructor and shared by every caller of this session, so entities they
     * load come from the same caches.
     */
    private final JunkResultModelDao junkResultModelDao;
    private final LocalAppDao localAppDao;
    private final AppNameCacheDao appNameCacheDao;
    private final TrashWhiteListInfoDao trashWhiteListInfoDao;
    private final NotificationCleanAppDao notificationCleanAppDao;
    private final InformationProtectionAppDao informationProtectionAppDao;
    private final NotificationCleanKeyDao notificationCleanKeyDao;
    private final NotInterceptNotificationModelDao notInterceptNotificationModelDao;
    private final MulteLanguageConfigDao multeLanguageConfigDao;
    private final NotificationInfoDao notificationInfoDao;
    private final InformationProtectionNotificationDao informationProtectionNotificationDao;
    private final AggregationGarbageModelDao aggregationGarbageModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the handle that every DAO in this session runs its statements against.
        super(db);

        // Cloning keeps the identity scope private to this session. Initializing it on the
        // master's shared config would let every session created from that map see the same cache.
        // A class absent from daoConfigMap makes get return null and this line throw.
        junkResultModelDaoConfig = daoConfigMap.get(JunkResultModelDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by row id. With None no cache
        // is set, and each load builds a new object.
        junkResultModelDaoConfig.initIdentityScope(type);

        localAppDaoConfig = daoConfigMap.get(LocalAppDao.class).clone();
        localAppDaoConfig.initIdentityScope(type);

        appNameCacheDaoConfig = daoConfigMap.get(AppNameCacheDao.class).clone();
        appNameCacheDaoConfig.initIdentityScope(type);

        trashWhiteListInfoDaoConfig = daoConfigMap.get(TrashWhiteListInfoDao.class).clone();
        trashWhiteListInfoDaoConfig.initIdentityScope(type);

        notificationCleanAppDaoConfig = daoConfigMap.get(NotificationCleanAppDao.class).clone();
        notificationCleanAppDaoConfig.initIdentityScope(type);

        informationProtectionAppDaoConfig = daoConfigMap.get(InformationProtectionAppDao.class).clone();
        informationProtectionAppDaoConfig.initIdentityScope(type);

        notificationCleanKeyDaoConfig = daoConfigMap.get(NotificationCleanKeyDao.class).clone();
        notificationCleanKeyDaoConfig.initIdentityScope(type);

        notInterceptNotificationModelDaoConfig = daoConfigMap.get(NotInterceptNotificationModelDao.class).clone();
        notInterceptNotificationModelDaoConfig.initIdentityScope(type);

        multeLanguageConfigDaoConfig = daoConfigMap.get(MulteLanguageConfigDao.class).clone();
        multeLanguageConfigDaoConfig.initIdentityScope(type);

        notificationInfoDaoConfig = daoConfigMap.get(NotificationInfoDao.class).clone();
        notificationInfoDaoConfig.initIdentityScope(type);

        informationProtectionNotificationDaoConfig = daoConfigMap.get(InformationProtectionNotificationDao.class).clone();
        informationProtectionNotificationDaoConfig.initIdentityScope(type);

        aggregationGarbageModelDaoConfig = daoConfigMap.get(AggregationGarbageModelDao.class).clone();
        aggregationGarbageModelDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because a DAO picks up the
        // identity scope from its config when it is constructed. Reversing these phases would
        // leave the DAOs without caching.
        junkResultModelDao = new JunkResultModelDao(junkResultModelDaoConfig, this);
        localAppDao = new LocalAppDao(localAppDaoConfig, this);
        appNameCacheDao = new AppNameCacheDao(appNameCacheDaoConfig, this);
        trashWhiteListInfoDao = new TrashWhiteListInfoDao(trashWhiteListInfoDaoConfig, this);
        notificationCleanAppDao = new NotificationCleanAppDao(notificationCleanAppDaoConfig, this);
        informationProtectionAppDao = new InformationProtectionAppDao(informationProtectionAppDaoConfig, this);
        notificationCleanKeyDao = new NotificationCleanKeyDao(notificationCleanKeyDaoConfig, this);
        notInterceptNotificationModelDao = new NotInterceptNotificationModelDao(notInterceptNotificationModelDaoConfig, this);
        multeLanguageConfigDao = new MulteLanguageConfigDao(multeLanguageConfigDaoConfig, this);
        notificationInfoDao = new NotificationInfoDao(notificationInfoDaoConfig, this);
        informationProtectionNotificationDao = new InformationProtectionNotificationDao(informationProtectionNotificationDaoConfig, this);
        aggregationGarbageModelDao = new AggregationGarbageModelDao(aggregationGarbageModelDaoConfig, this);

        // Registration maps each entity class to its DAO. Generic session calls such as
        // insert(entity) or load(Class, key) pick the DAO by the entity's class, and a class not
        // listed here fails that lookup.
        registerDao(JunkResultModel.class, junkResultModelDao);
        registerDao(LocalApp.class, localAppDao);
        registerDao(AppNameCache.class, appNameCacheDao);
        registerDao(TrashWhiteListInfo.class, trashWhiteListInfoDao);
        registerDao(NotificationCleanApp.class, notificationCleanAppDao);
        registerDao(InformationProtectionApp.class, informationProtectionAppDao);
        registerDao(NotificationCleanKey.class, notificationCleanKeyDao);
        registerDao(NotInterceptNotificationModel.class, notInterceptNotificationModelDao);
        registerDao(MulteLanguageConfig.class, multeLanguageConfigDao);
        registerDao(NotificationInfo.class, notificationInfoDao);
        registerDao(InformationProtectionNotification.class, informationProtectionNotificationDao);
        registerDao(AggregationGarbageModel.class, aggregationGarbageModelDao);
    }

    /**
     * Empties each of the twelve caches. Objects handed out earlier stay as they are, but the next
     * load of any row builds a fresh object from the database. This matters after the tables were
     * changed outside this session, since cached objects would otherwise be returned unchanged.
     */
    public void clear() {
        junkResultModelDaoConfig.clearIdentityScope();
        localAppDaoConfig.clearIdentityScope();
        appNameCacheDaoConfig.clearIdentityScope();
        trashWhiteListInfoDaoConfig.clearIdentityScope();
        notificationCleanAppDaoConfig.clearIdentityScope();
        informationProtectionAppDaoConfig.clearIdentityScope();
        notificationCleanKeyDaoConfig.clearIdentityScope();
        notInterceptNotificationModelDaoConfig.clearIdentityScope();
        multeLanguageConfigDaoConfig.clearIdentityScope();
        notificationInfoDaoConfig.clearIdentityScope();
        informationProtectionNotificationDaoConfig.clearIdentityScope();
        aggregationGarbageModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO for the life of the session, bound to its cloned config.
     */
    public JunkResultModelDao getJunkResultModelDao() {
        return junkResultModelDao;
    }

    public LocalAppDao getLocalAppDao() {
        return localAppDao;
    }

    public AppNameCacheDao getAppNameCacheDao() {
        return appNameCacheDao;
    }

    public TrashWhiteListInfoDao getTrashWhiteListInfoDao() {
        return trashWhiteListInfoDao;
    }

    public NotificationCleanAppDao getNotificationCleanAppDao() {
        return notificationCleanAppDao;
    }

    public InformationProtectionAppDao getInformationProtectionAppDao() {
        return informationProtectionAppDao;
    }

    public NotificationCleanKeyDao getNotificationCleanKeyDao() {
        return notificationCleanKeyDao;
    }

    public NotInterceptNotificationModelDao getNotInterceptNotificationModelDao() {
        return notInterceptNotificationModelDao;
    }

    public MulteLanguageConfigDao getMulteLanguageConfigDao() {
        return multeLanguageConfigDao;
    }

    public NotificationInfoDao getNotificationInfoDao() {
        return notificationInfoDao;
    }

    public InformationProtectionNotificationDao getInformationProtectionNotificationDao() {
        return informationProtectionNotificationDao;
    }

    public AggregationGarbageModelDao getAggregationGarbageModelDao() {
        return aggregationGarbageModelDao;
    }

}
