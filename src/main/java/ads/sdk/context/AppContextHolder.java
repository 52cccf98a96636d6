package ads.sdk.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The ad layer's hold on the application and the activity in front: set when the ad SDK starts
 * (initAdSdk) and on every activity start (AdManager.onActivityStarted); read by the mediation and
 * the network adapters for a context.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile Application application;
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder getProvider() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    /** The application, or the statistics layer's context while the ad layer has none yet. */
    public Context getContext() {
        if (application != null) {
            return application;
        }
        return app.stat.AppContextHolder.getInstance().getContext();
    }

    public Context getApplicationContext() {
        return getContext();
    }
}
