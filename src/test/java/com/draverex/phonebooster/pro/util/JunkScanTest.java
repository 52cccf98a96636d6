/*
 * Runs CleanUtils' junk scans against files written under AppConstants.STORAGE_ROOT and checks
 * what each result model reports. The scans cover app caches, residual data of removed apps, ad
 * SDK leftovers, DCIM thumbnails and unusable APKs. Each test builds its own tree after setUp
 * empties the root. Packages are made to look installed through the shadow PackageManager, which
 * the residual scan and classifyInstalledApps consult.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.util.ArrayMap;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.model.AdTotalTrash;
import com.draverex.phonebooster.pro.data.model.AppCache;
import com.draverex.phonebooster.pro.data.model.GlobalTrash;
import com.draverex.phonebooster.pro.data.model.UninstallResidual;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkScanTest {
    /**
     * Storage root the scans read; test files go here rather than into a temporary folder, because
     * the scans look under this root.
     */
    private final String root = AppConstants.STORAGE_ROOT;

    @Before
    public void setUp() {
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        // startScan runs before each test because one test leaves the shared CleanUtils stopped,
        // which makes later scans end early.
        CleanUtils.getInstance().startScan();
        // Files under the root survive between tests, so everything there is deleted first.
        // listFiles gives null while the root does not exist yet.
        File[] old = new File(root).listFiles();
        if (old != null) for (File f : old) CleanUtils.getInstance().deleteFile(f.getPath());
    }

    /**
     * Writes a zero-filled file at a path relative to the root, making parent folders, so its
     * length equals bytes.
     */
    private File write(String path, int bytes) throws IOException {
        File f = new File(root + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    private AppInfo app(String pkg) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        // The cache path follows the Android/data/<package>/cache layout under the root, where the
        // scan reads each app's cache.
        info.setCachePath(root + "/Android/data/" + pkg + "/cache");
        return info;
    }

    @Test
    public void appCacheListsOnlyAppsWithCacheAndSumsThem() throws IOException {
        write("/Android/data/com.a/cache/x.tmp", 300);
        write("/Android/data/com.a/cache/sub/y.tmp", 200);
        write("/Android/data/com.b/files/keep.db", 999);
        ArrayMap<String, List<AppInfo>> map = new ArrayMap<>();
        map.put("no_system_app_key", Arrays.asList(app("com.a"), app("com.b")));
        // com.a holds 300 + 200 = 500 bytes of cache, while com.b has only a files folder, so it
        // gets no row.
        AppCache cache = CleanUtils.getInstance().scanAppCache(map, false);
        assertEquals(1, cache.getAppList().size());
        assertEquals("com.a", cache.getAppList().get(0).appInfo.getPackageName());
        assertTrue(cache.getAppList().get(0).selected);
        assertEquals(2, cache.getAppList().get(0).fileList.size());
        assertEquals("the app's row shows its cache size", 500, cache.getAppList().get(0).appInfo.getCacheSize());
        assertEquals(500, cache.getTotalSize());
        // A null app map gives an empty result rather than an exception.
        assertEquals(0, CleanUtils.getInstance().scanAppCache(null, false).getTotalSize());
    }

    @Test
    public void cleanedAppCacheLeavesTheTotal() throws IOException {
        File x = write("/Android/data/com.a/cache/x.tmp", 300);
        write("/Android/data/com.a/cache/sub/y.tmp", 200);
        write("/Android/data/com.c/cache/z.tmp", 50);
        ArrayMap<String, List<AppInfo>> map = new ArrayMap<>();
        map.put("no_system_app_key", Arrays.asList(app("com.a"), app("com.c")));
        AppCache cache = CleanUtils.getInstance().scanAppCache(map, false);
        assertEquals(550, cache.getTotalSize());
        // the clean deleted x.tmp, then drops it from the results
        CleanUtils.getInstance().deleteFile(x.getPath());
        // remove takes paths and subtracts their sizes from the total: 550 - 300 = 250.
        cache.remove(Collections.singletonList(x.getPath()));
        assertEquals(250, cache.getTotalSize());
        // a whole app's cache folder (its row whitelisted)
        cache.remove(Collections.singletonList(root + "/Android/data/com.c/cache"));
        assertEquals(200, cache.getTotalSize());
        assertEquals(1, cache.getAppList().size());
    }

    @Test
    public void installedAppsCacheIsTheirFolderInExternalStorage() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // classifyInstalledApps puts the shadow-installed package under the non-system key, and
        // get(0) expects it to come first.
        List<AppInfo> apps = com.pelrivik.android.base.utils.ImageLoader.classifyInstalledApps(RuntimeEnvironment.getApplication())
                .get("no_system_app_key");
        assertEquals(android.os.Environment.getExternalStorageDirectory() + "/Android/data/com.installed/cache",
                apps.get(0).getCachePath());
    }

    @Test
    public void residualIsDataOfAppsNeitherListedNorInstalled() throws IOException {
        write("/Android/data/com.listed/files/a", 10);
        write("/Android/data/com.installed/files/b", 20);
        write("/Android/data/com.gone/files/c", 30);
        write("/Android/obb/com.gone2/main.obb", 40);
        write("/Android/data/.nomedia", 1);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // com.listed is excluded because it is passed in, and com.installed because it is
        // installed. com.gone in data and com.gone2 in obb remain, 30 + 40 = 70, and the .nomedia
        // file is not a package folder.
        UninstallResidual residual = CleanUtils.getInstance().scanUninstallResidual(
                root, Collections.singletonList(app("com.listed")), false);
        List<String> names = new ArrayList<>();
        for (File f : residual.getFileList()) names.add(f.getName());
        // Sorted so the check does not depend on the scan's order.
        Collections.sort(names);
        assertEquals(Arrays.asList("com.gone", "com.gone2"), names);
        assertEquals(70, residual.getTotalSize());
    }

    @Test
    public void adLeftoversGroupedPerSdkAndStoppedScanEndsEarly() throws IOException {
        write("/.mobvista/a/1.dat", 100);
        write("/.mobvista/2.dat", 50);
        write("/.inmobi/x", 5);
        AdTotalTrash ads = CleanUtils.getInstance().scanAdTotalTrash(false);
        // The .mobvista files form one group of two files, 100 + 50 = 150, and .inmobi adds
        // another group of 5, giving 155.
        assertEquals(2, ads.getAdList().size());
        assertEquals("Mintegral", ads.getAdList().get(0).getName());
        assertEquals("listed as ad junk rows", 3, ads.getAdList().get(0).getType());
        assertEquals(2, ads.getAdList().get(0).getTotalCount());
        assertEquals(155, ads.getTotalSize());

        CleanUtils.getInstance().stopScan();
        // After stopScan, the scan given true returns no groups, while scanAdTrash given false
        // still finds both.
        assertEquals(0, CleanUtils.getInstance().scanAdTotalTrash(true).getAdList().size());
        assertEquals(2, CleanUtils.getInstance().scanAdTrash(false).getAdList().size());
    }

    @Test
    public void globalTotalAddsThumbnailsAndUnreadableApks() throws IOException {
        GlobalTrash trash = new GlobalTrash();
        trash.dcimThumbnails = CleanUtils.getInstance().scanDcimThumbnails();
        // With no thumbnails folder yet, the result carries no file.
        assertNull(trash.dcimThumbnails.getFile());
        write("/DCIM/.thumbnails/t1.jpg", 64);
        write("/Download/broken.apk", 36);
        // The 1000-byte apk under Android/data is left out. Only the zero-filled broken.apk, which
        // cannot be read as a package, is listed.
        write("/Android/data/com.x/files/inner.apk", 1000);
        trash.dcimThumbnails = CleanUtils.getInstance().scanDcimThumbnails();
        trash.uselessApk = CleanUtils.getInstance().scanUselessApk(false);
        assertEquals(1, trash.uselessApk.getApkList().size());
        // 64 bytes of thumbnails plus the 36-byte apk.
        assertEquals(100, trash.getTotalSize());
    }
}
