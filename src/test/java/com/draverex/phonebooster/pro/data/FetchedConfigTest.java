package com.draverex.phonebooster.pro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.local.helper.MulteLanguageDaoHelper;
import com.draverex.phonebooster.pro.util.AggregationGarbageManager;
import com.draverex.phonebooster.pro.util.ConfigHelper;
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;


/**
 * The daily config job (KeepLiveService runs it 8 s after its start through CommonHelper.runAlarmJob -> AlarmReceiver
 * "config") fetches the cloud config, the country config, the language texts and the junk-path library
 * from the stand-in server (stubs/server/data); the app stores them and its readers use them.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchedConfigTest {
    @org.junit.ClassRule
    public static final org.junit.rules.ExternalResource server = TestPhone.standInServer(() -> new File("stubs/server/data"));

    @After
    public void closeDatabase() {
        DaoManager.getInstance().close();
    }

    @Test
    public void configJobStoresWhatTheServerSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RestartPersistenceTest.startProcess(app);
        DataRepository.getInstance().resetSession();
        File thumb = TestPhone.storageFile("Android/data/com.example.gallery/cache/thumbs/t1.jpg", 64);

        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(app, "config");
        TestPhone.idleUntil(() -> ConfigHelper.getConfigByCountry() != null && PermissionSettingsHelper.getConfig() != null
                && !AggregationGarbageManager.getInstance().getGarbageModels("com.example.gallery").isEmpty()
                && !new MulteLanguageDaoHelper().queryByLanguage("en").isEmpty(), 10);

        assertEquals("0", ConfigHelper.getConfigByCountry().push_report_launch_active);
        assertEquals(80, PermissionSettingsHelper.INSTANCE.getNotificationMemoryThreshold());
        assertEquals("Gallery thumbnails", new MulteLanguageDaoHelper().queryByLanguage("en").get(0).getValue());
        // the junk-path rule "Android/data/com.example.gallery/cache/thumbs/*" finds the thumbnail
        assertTrue(ScanConfig.loadConfigFiles().get("Android/data/com.example.gallery/cache/thumbs/*")
                .contains(thumb.getAbsolutePath()));
        assertEquals("Ad cache", ScanConfig.loadModels(ScanConfig.TYPE_ADS_GARBAGE).get(0).getName());
        assertEquals("Voice messages", AggregationGarbageManager.getInstance().getGarbageModels("com.example.chat").get(0).getName());
        // the next update asks for what is newer than the stored version
        assertEquals(3L, new AggregationGarbageManager.VersionStore().getGarbageVersion());
    }
}
