package com.draverex.phonebooster.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivik.android.base.ActivityStack;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import server.StandInServer;

/**
 * What the background tests do as the phone: let time pass, grant what the user grants, and put the app in the
 * background. Robolectric keeps the app's statics (the preferences file of the first app, the activity stack, the
 * foreground flags) from one test's app to the next; {@link #forget()} drops them.
 */
public final class TestPhone {
    private TestPhone() {
    }

    /** Runs the main looper for the given simulated seconds while background threads finish. */
    public static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until done holds (background threads get real time), at most the given seconds. */
    public static void idleUntil(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until found gives a view (background threads finish meanwhile), at most 30 s; that view. */
    public static View await(Supplier<View> found) throws InterruptedException {
        for (int i = 0; i < 300 && found.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return found.get();
    }

    /** The shown view with this text, or with this id when id != 0. */
    public static View find(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the view (it lands on the clickable view holding it), then what the tap posted runs. */
    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        ClickGuard.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file of this size (zeros) at this path in external storage (or at this absolute path). */
    public static File storageFile(String path, long size) throws IOException {
        File file = path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        return file;
    }

    /** The user's all-files access, as the Launcher grants it. */
    public static void grantAllFilesAccess(Application app) {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * The stand-in server on a free port, answering from data and logging to log; the app's API and statistics settings
     * point at it. The API client keeps the address it was made with, so it is made again for this server.
     */
    public static StandInServer startServer(File data, File log) throws Exception {
        StandInServer server = new StandInServer(data, log);
        server.start(0);
        System.setProperty("booster.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("stats.server", "http://127.0.0.1:" + server.getPort());
        forgetApiClient();
        return server;
    }

    /** The stand-in server answering from data for a test class (a @ClassRule): started before its tests, stopped after. */
    public static org.junit.rules.ExternalResource standInServer(java.util.concurrent.Callable<File> data) {
        return new org.junit.rules.ExternalResource() {
            private StandInServer server;

            @Override
            protected void before() throws Throwable {
                server = startServer(data.call(), File.createTempFile("standin", ".log"));
            }

            @Override
            protected void after() {
                try {
                    stopServer(server);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** Stops it and drops the settings and the API client made for it. */
    public static void stopServer(StandInServer server) throws Exception {
        server.stop();
        System.clearProperty("booster.api.url");
        System.clearProperty("stats.server");
        forgetApiClient();
    }

    private static void forgetApiClient() throws Exception {
        Field field = com.draverex.phonebooster.pro.data.DataRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The user's usage access, as the Launcher grants it. */
    public static void grantUsageAccess(Application app) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** All-files and usage access granted, and another app (com.example.game, "game") installed and used a minute ago. */
    public static PackageInfo installUsedGame(Application app) {
        grantAllFilesAccess(app);
        grantUsageAccess(app);
        PackageInfo info = installApp(app, "com.example.game", "game", 10100);
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(info.packageName,
                System.currentTimeMillis() - 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        return info;
    }

    /** Another app installed: its package, label and uid; its apk path is <label>.apk in the cache folder. */
    public static PackageInfo installApp(Application app, String packageName, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = new File(app.getCacheDir(), label + ".apk").getPath();
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /** No screen of the app open or in front. */
    public static void inBackground() throws Exception {
        Field started = BaseApp.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(BaseApp.getInstance(), 0);
        BaseApplication.isForeground = false;
        BaseApplication.isAppForeground = false;
        BaseApplication.isInBackground = true;
        BoosterApplication.isAppStarted = false;
        BaseApp.getInstance().setCurrentActivity(null);
        for (Activity left : ActivityStack.getInstance().getActivities()) {
            ActivityStack.getInstance().remove(left);
        }
    }

    /** The app as freshly installed for the next test: empty preferences, nothing open. */
    public static void forget() throws Exception {
        Field prefs = SharedPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        if (prefs.get(SharedPrefs.getInstance()) != null) {
            ((SharedPreferences) prefs.get(SharedPrefs.getInstance())).edit().clear().commit();
        }
        inBackground();
    }
}
