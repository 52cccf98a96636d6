package ad.util;

import android.content.Context;

import com.pelrivik.android.base.utils.AppUtils;

/** This app's version as the ad layer sends it. */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static int getVersionCode(Context context) {
        return (int) AppUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
