/*
 * Reads versionName of the app's own package; a null name or any exception, including one from a
 * null context, yields "".
 */
package lib.app.info;

import android.content.Context;

/** This app's version name ("" when unknown). */
public class AppInfoUtils {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
