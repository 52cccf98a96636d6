/*
 * Buffers statistics events until the public ready flag is true, then hands them to the
 * StatisticsAgent singleton. Each track method either appends to pendingEvents or, once ready,
 * first flushes the buffer and then sends the new event directly. init configures the agent and
 * installs InstallEventFilter, whose intercept calls addDeviceMetrics to stamp install events with
 * timezone and memory use.
 */
package com.android.skyunion.statistics;

import android.app.ActivityManager;
import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.android.pelrivik.statistics.event.ClientBehaviorEvent;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.StatisticsAgent;
import com.syvitia.libs.statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class EventQueue {
    public static boolean ready = false;
    public static List<StatisticsEvent> pendingEvents = new ArrayList<>();
    private static boolean flushed = false;

    /**
     * The buffer is copied and cleared before the background task starts, so events added
     * meanwhile go into a fresh batch and none is sent twice. The snapshot is tracked on a bolts
     * background thread while the caller goes on to track its own event directly, so the new event
     * can reach the agent before the buffered ones.
     */
    private static void flushPending() {
        try {
            if (pendingEvents.size() > 0) {
                final List<StatisticsEvent> snapshot = new ArrayList<>();
                snapshot.addAll(pendingEvents);
                pendingEvents.clear();
                Task.callInBackground(new Callable<Object>() {
                    @Override // java.util.concurrent.Callable
                    public Object call() throws Exception {
                        for (StatisticsEvent event : snapshot) {
                            StatisticsAgent.getInstance().track(event);
                        }
                        return null;
                    }
                }).continueWith(new Continuation<Object, Object>() {
                    @Override // bolts.Continuation
                    public Object then(Task<Object> task) throws Exception {
                        // Runs on the UI thread after the background tracking ends and marks that
                        // a flush has completed.
                        if (!EventQueue.flushed) {
                            EventQueue.flushed = true;
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR, null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Replaces the agent's manual event names with the given list. The list must not be null,
     * because addAll would throw outside any catch.
     */
    public static void init(Context context, List<String> events) {
        StatisticsAgent.getInstance().setEnabled(true);
        StatisticsAgent agent = StatisticsAgent.getInstance();
        agent.manualEventNames.clear();
        agent.manualEventNames.addAll(events);
        StatisticsAgent.getInstance().setListener(new InstallEventFilter(context));
    }

    public static void track(StatisticsEvent event) {
        try {
            if (ready) {
                flushPending();
                StatisticsAgent.getInstance().track(event);
                return;
            }
            pendingEvents.add(event);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackEvent(String eventName) {
        try {
            if (ready) {
                flushPending();
                StatisticsAgent.getInstance().trackSimpleEvent(eventName);
                return;
            }
            pendingEvents.add(new ClientBehaviorEvent(eventName));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The event carries a single JSON attribute mapping key to value. While buffered, it becomes a
     * ClientBehaviorEvent with that attribute.
     */
    public static void trackEventWithParam(String eventName, String key, String value) {
        try {
            JsonObject attr = new JsonObject();
            attr.addProperty(key, value);
            if (ready) {
                flushPending();
                StatisticsAgent.getInstance().trackEvent(eventName, attr);
                return;
            }
            pendingEvents.add(new ClientBehaviorEvent(eventName, attr));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    static void addDeviceMetrics(JsonObject body, Context context) {
        // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET in milliseconds. Minutes follow
        // the hours when there are any, so +5:30 gives "GMT+5:30" and -3:30 gives "GMT-3:30".
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int offsetMinutes = (calendar.get(15) + calendar.get(16)) / 60000;
        StringBuilder sb = new StringBuilder();
        sb.append("GMT");
        // Hours come from integer division truncated toward zero, so an offset of -30 minutes
        // gives "GMT-0:30" and zero gives "GMT+0".
        sb.append(offsetMinutes >= 0 ? "+" : "-").append(Math.abs(offsetMinutes / 60));
        if (offsetMinutes % 60 != 0) {
            sb.append(String.format(Locale.US, ":%02d", Math.abs(offsetMinutes % 60)));
        }
        body.addProperty("new_timezone", sb.toString());
        try {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(outInfo);
            long total = outInfo.totalMem;
            // Rounds the used share to the nearest tenth and scales it to a percent: 3 GB free of
            // 8 GB gives 1 - 0.375 = 0.625, times 10 is 6.25, rounded to 6, stored as 60. A zero
            // total is skipped, and any failure just leaves the field out.
            if (total != 0) {
                body.addProperty("new_used_memory", Math.round((1.0f - (outInfo.availMem * 1.0f) / ((float) total)) * 10.0f) * 10);
            }
        } catch (Throwable th) {
        }
    }
}
