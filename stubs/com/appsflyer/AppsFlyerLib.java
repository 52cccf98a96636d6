// Stand-in for com.appsflyer.AppsFlyerLib (the AppsFlyer SDK is not served by Maven Central).
// Events and the uninstall token go to logcat instead of the AppsFlyer servers.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i("AppsFlyer", "uninstall token " + token);
    }
}
