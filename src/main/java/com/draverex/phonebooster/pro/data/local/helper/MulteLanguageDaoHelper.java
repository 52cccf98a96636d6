/*
 * Caches server-sent texts per language in the MulteLanguageConfig table, one row per key with its
 * value. saveLanguage swaps a language's rows wholesale and queryByLanguage reads them back; both
 * return quietly or empty while the DaoManager session is closed.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import com.draverex.phonebooster.pro.data.local.DaoSession;
import com.draverex.phonebooster.pro.data.local.MulteLanguageConfigDao;
import com.draverex.phonebooster.pro.data.model.MulteLanguageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Language texts fetched from the server (key/value per language), kept so they survive a restart.
 */
public class MulteLanguageDaoHelper {

    private MulteLanguageConfigDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getMulteLanguageConfigDao();
    }

    public List<MulteLanguageConfig> queryByLanguage(String language) {
        MulteLanguageConfigDao dao = dao();
        if (dao == null || language == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().where(MulteLanguageConfigDao.Properties.Language.eq(language)).list();
    }

    /** Replaces all texts of one language with the given ones. */
    public void saveLanguage(String language, Map<String, String> texts) {
        MulteLanguageConfigDao dao = dao();
        if (dao == null || language == null || texts == null) {
            return;
        }
        // Old rows are deleted before the insert so keys missing from the new map do not linger;
        // detachAll clears the cache the bulk delete skipped. An empty map leaves the language
        // with no rows.
        dao.queryBuilder().where(MulteLanguageConfigDao.Properties.Language.eq(language))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
        List<MulteLanguageConfig> list = new ArrayList<>();
        for (Map.Entry<String, String> e : texts.entrySet()) {
            // A null id lets the table assign a key to each row.
            list.add(new MulteLanguageConfig(null, language, e.getKey(), e.getValue()));
        }
        dao.insertInTx(list);
    }
}
