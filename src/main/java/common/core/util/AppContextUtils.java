package common.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Application context and version of the running app.
 */
public class AppContextUtils {
    /** The application context of the given context, or the context itself when it has none. */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** versionCode from the package manager; 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }
}
