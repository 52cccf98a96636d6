package com.draverex.phonebooster.pro.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.QueuedWork;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.draverex.phonebooster.pro.data.local.AppNameCacheDao;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.local.helper.MulteLanguageDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.draverex.phonebooster.pro.data.model.AppInfo;
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;
import com.draverex.phonebooster.pro.receiver.AppNameCacheTask;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.List;

/**
 * What the app (the manifest's BoosterApplication) keeps is back after a restart: written through the
 * app's own paths, then the process dies (database closed, pending preference writes flushed, the
 * framework's preference cache dropped) and the next start opens the same files as onCreate does.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartPersistenceTest {

    /** A new process: the app's singletons forget the files they held, then onCreate's two calls open them. */
    static void startProcess(Application app) throws Exception {
        DaoManager.getInstance().close();
        java.lang.reflect.Field prefs = SharedPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SharedPrefs.getInstance(), null);
        SharedPrefs.initDefault(app);
        DaoManager.getInstance().init(app);
    }

    @After
    public void closeDatabase() {
        DaoManager.getInstance().close();
    }

    @Test
    public void keptDataIsBackAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        startProcess(app); // when several test classes share one JVM, their singletons still hold earlier files

        // the junk list's white-list add of a cache detail, and the language texts the daily config stores
        TrasjChildDetails details = new TrasjChildDetails();
        details.setPackageName("com.example.gallery");
        details.setPath("/sdcard/Android/data/com.example.gallery/cache/thumbs");
        details.setCacheType("Thumb_Cache");
        details.setTrashType(1);
        TrashWhiteListInfoDaoHelper.getInstance().add(details);
        new MulteLanguageDaoHelper().saveLanguage("en", Collections.singletonMap("Thumb_Cache", "Gallery thumbnails"));
        // a notification the notification cleaner recorded, an app's cached name, the clean report (preferences)
        new NotificationDaoHelper().insertLocalApp("com.example.chat", "Chat", "Hello", "text", 100L, "");
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(self.packageName);
        new AppNameCacheTask(appInfo, self, app.getPackageManager(), "en").run();
        CacheWhiteListHelper.addCleanedSize(4096L);

        QueuedWork.waitToFinish();
        ShadowContextImpl.reset();
        startProcess(app);

        List<TrashWhiteListInfo> white = TrashWhiteListInfoDaoHelper.getInstance().query(1);
        assertEquals(1, white.size());
        assertEquals("Thumb_Cache", white.get(0).getCacheType());
        assertEquals("Gallery thumbnails", new MulteLanguageDaoHelper().queryByLanguage("en").get(0).getValue());
        assertEquals("Hello", new NotificationDaoHelper().queryNewInfo(false).getTitle());
        assertEquals(appInfo.getAppName(), DaoManager.getInstance().getDaoSession().getAppNameCacheDao().queryBuilder()
                .where(AppNameCacheDao.Properties.PackageName.eq(self.packageName), AppNameCacheDao.Properties.Lang.eq("en"))
                .unique().getName());
        assertEquals(4096L, CacheWhiteListHelper.getReport().specialCleanSize);
    }
}
