package outlined.base.app.util;

import android.content.Context;

import com.pelrivik.android.base.BaseApp;

/**
 * The application context for views built without one.
 */
public class ContextProvider {
    /** The application context; throws when BaseApp has not been given the application yet. */
    public static Context requireAppContext(String holderName) {
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException(holderName + " has no application context yet");
        }
        return context;
    }
}
