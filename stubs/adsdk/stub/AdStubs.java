// Stand-in helper shared by the ad SDK stand-ins in stubs/ (Mintegral, Bigo, InMobi, AppLovin MAX,
// Pangle, TradPlus, Google Mobile Ads, Smaato): no ad network is reached. Callbacks are posted to
// the main thread, ads are blank placeholder views, full-screen ads are a blank BlankAdActivity.
package adsdk.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class AdStubs {
    /** What a full-screen ad reports: the screen is shown, and later closed by back. */
    public interface Screen {
        void onShown();

        void onClosed();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Screen> SCREENS = new HashMap<>();
    private static int nextId = 1;
    private static Context appContext;

    private AdStubs() {
    }

    public static void init(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static Context context(Context fallback) {
        if (fallback != null) return fallback;
        return appContext;
    }

    /** Runs r on the main thread after the current work, as an SDK calls back. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A blank view standing where the ad would be. */
    public static View placeholder(Context context) {
        FrameLayout view = new FrameLayout(context(context));
        view.setContentDescription("ad placeholder");
        return view;
    }

    /** Starts the blank full-screen ad; screen hears when it shows and when back closes it. */
    public static void showFullScreen(Context context, Screen screen) {
        Context ctx = context(context);
        if (ctx == null) {
            return;
        }
        int id;
        synchronized (SCREENS) {
            id = nextId++;
            SCREENS.put(id, screen);
        }
        Intent intent = new Intent(ctx, BlankAdActivity.class).putExtra(BlankAdActivity.EXTRA_ID, id);
        if (!(ctx instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    static Screen screen(int id, boolean remove) {
        synchronized (SCREENS) {
            return remove ? SCREENS.remove(id) : SCREENS.get(id);
        }
    }
}
