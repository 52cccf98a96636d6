/*
 * Routes analytics events to up to three sinks: AppsFlyer when StatisticsManager lists the event,
 * the buffered EventQueue for the statistics agent, and Firebase Analytics through the Application
 * obtained from HandlerHelper. StatisticsManager's block lists decide whether plain and sub events
 * reach EventQueue and Firebase. The AppsFlyer call comes first and does not consult them. Sub
 * events carry their value under the key sub_behavior_id, and trackEventWithParams builds that
 * value from key-value pairs.
 */
package com.android.skyunion.statistics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.pelrivik.statistics.event.InteractLaunchReporter;
import com.android.pelrivik.statistics.event.LaunchReporter;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvitia.libs.statistics.StatisticsAgent;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.utils.AppUtils;

import com.blankj.utilcode.util.StringUtils;
import lib.helper.utils.DeviceUtils;
import lib.stats.storage.StoragePath;

import java.util.HashMap;

public class EventTracker {
    public static void trackAppOpen() {
        logFirebaseEvent((Context) null, "app_open");
    }

    /**
     * Only asks the agent to flush its own queue; events still buffered in EventQueue are not sent
     * by this.
     */
    public static void flushEvents() {
        boolean ready = EventQueue.ready;
        try {
            StatisticsAgent.getInstance().flushEvents();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A null context falls back to the Application from HandlerHelper; if that is null too,
     * nothing is logged. Any Firebase error is printed and dropped.
     */
    @SuppressLint({})
    static void logFirebaseEvent(Context context, String event) {
        try {
            if (context == null) {
                context = HandlerHelper.getInstance().getApplication();
            }
            if (context == null) {
                return;
            }
            FirebaseAnalytics.getInstance(context).logEvent(event, (Bundle) null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @SuppressLint({})
    public static void logFirebaseBundle(String event, Bundle bundle) {
        try {
            if (HandlerHelper.getInstance().getApplication() != null) {
                FirebaseAnalytics.getInstance(HandlerHelper.getInstance().getApplication()).logEvent(event, bundle);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackEvent(String event) {
        logAppsFlyerEvent(event);
        try {
            if (StringUtils.isEmpty(event)) {
                return;
            }
            // If the empty or block check throws, the error is printed and the event is still
            // queued and logged.
            if (StatisticsManager.getInstance().isEventBlocked(event)) {
                return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        EventQueue.trackEvent(event);
        try {
            logFirebaseEvent((Context) null, event);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackSubEvent(String event, String value) {
        logAppsFlyerEvent(event);
        // Both event and value must be non-empty and the pair must not be blocked. An empty value,
        // such as the null from an odd-length trackEventWithParams call, skips both EventQueue and
        // Firebase.
        if (!StringUtils.isEmpty(event) && !StringUtils.isEmpty(value)
                && !StatisticsManager.getInstance().isSubEventBlocked(event, value) && !StringUtils.isEmpty(event)
                && !StringUtils.isEmpty("sub_behavior_id") && !StringUtils.isEmpty(value)) {
            EventQueue.trackEventWithParam(event, "sub_behavior_id", value);
            Bundle bundle = new Bundle();
            bundle.putString("sub_behavior_id", value);
            logFirebaseBundle(event, bundle);
        }
    }

    public static void trackEventWithParams(String event, Object... params) {
        StringBuilder sb = new StringBuilder();
        String kvString;
        // Pairs become "key=value;" entries, and a pair with an empty key is dropped whole: ("a",
        // 1, "", 2, "b", 3) gives "a=1;b=3;". A null key prints as "null" and is kept, and no
        // pairs give ";".
        if (params.length % 2 != 1) {
            int index = 0;
            // set when a key is empty, so that its value is skipped as well
            boolean skipValue = false;
            while (index < params.length) {
                if (!skipValue) {
                    if (index % 2 == 0) {
                        if (!TextUtils.isEmpty(String.valueOf(params[index]))) {
                            sb.append(params[index]);
                            skipValue = false;
                            sb.append("=");
                        } else {
                            skipValue = true;
                        }
                    } else {
                        sb.append(params[index]);
                        skipValue = false;
                        sb.append(";");
                    }
                } else {
                    skipValue = false;
                }
                index++;
            }
            if (!sb.toString().endsWith(";")) {
                sb.append(";");
            }
            kvString = sb.toString();
        } else {
            // An odd count is reported by throwing and catching an exception here, leaving
            // kvString null.
            try {
                throw new NullPointerException("kvsToString() 子ID数组不能为奇数 length:" + params.length + " - kvs:" + params);
            } catch (Exception e2) {
                e2.printStackTrace();
                kvString = null;
            }
        }
        trackSubEvent(event, kvString);
    }

    public static void logAppsFlyerEvent(String event) {
        // The AppsFlyer payload carries user, device and GUID identifiers plus the app version
        // name.
        if (StatisticsManager.getInstance().isAppsFlyerEvent(event)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("userid", UserCache.getSnid());
            hashMap.put("deviceid", StoragePath.getDeviceId(HandlerHelper.getInstance().getApplication()));
            Application application = HandlerHelper.getInstance().getApplication();
            int status = StatisticsAgent.status;
            hashMap.put("guid", DeviceUtils.getGuid(application));
            hashMap.put("version", AppUtils.getVersionName(HandlerHelper.getInstance().getApplication()));
            AppsFlyerLib.getInstance().logEvent(HandlerHelper.getInstance().getApplication(), event, hashMap);
        }
    }

    /**
     * These launch reports go through EventQueue.track, so they wait in the buffer until
     * EventQueue.ready is set.
     */
    public static void trackAllEvents() {
        EventQueue.track(LaunchReporter.createStart());
    }

    public static void trackEventFor(String eventName) {
        if (!StringUtils.isEmpty(eventName)) {
            EventQueue.track(LaunchReporter.createWithAction(eventName));
        }
    }

    public static void trackBasicEvents() {
        EventQueue.track(InteractLaunchReporter.createStart());
    }
}
