package com.draverex.phonebooster.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.pelrivik.android.base.ActivityStack;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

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

    /** The shown view with this text, or with this id when id != 0 (a screen's rows, a dialog's buttons). */
    public static android.view.View find(android.view.View view, String text, int id) {
        if (!view.isShown()) return null;
        if (id != 0 ? view.getId() == id : view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's tap on the view (or its nearest clickable parent, as a tap on a row's text lands on the row). */
    public static void click(android.view.View view) {
        while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        com.pelrivik.android.base.utils.ClickGuard.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's all-files access, as the Launcher grants it. */
    public static void grantAllFilesAccess(Application app) {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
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
