/*
 * Statistics-agent hook installed by EventQueue.init. It vetoes uploads of NamedEvents named in
 * StatisticsManager's upload block list. For batch uploads, it adds device metrics to each entry
 * whose event field is install.
 */
package com.android.skyunion.statistics;

import android.content.Context;

import com.android.pelrivik.statistics.event.NamedEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.EventInterceptor;
import com.syvitia.libs.statistics.StatisticsEvent;
import com.syvitia.libs.statistics.report.BatchEvent;

class InstallEventFilter implements EventInterceptor {
    final Context context;

    InstallEventFilter(Context context2) {
        this.context = context2;
    }

    @Override // com.syvitia.libs.statistics.EventInterceptor
    public boolean isBlocked(StatisticsEvent event) {
        // Events that are not NamedEvents carry no name to check, so they are never blocked.
        if (!(event instanceof NamedEvent)) {
            return false;
        }
        return StatisticsManager.getInstance().isUploadBlocked(((NamedEvent) event).eventName());
    }

    @Override // com.syvitia.libs.statistics.EventInterceptor
    public JsonArray intercept(StatisticsEvent event, JsonArray events) {
        if (event instanceof BatchEvent) {
            // Entries are edited in place and the same array is returned. An element that is not a
            // JSON object throws, which ends the loop silently with earlier entries already
            // updated.
            try {
                for (JsonElement element : events) {
                    if (element != null) {
                        JsonObject body = element.getAsJsonObject();
                        JsonElement name = body.get("event");
                        if (name != null && "install".equals(name.getAsString())) {
                            EventQueue.addDeviceMetrics(body, this.context);
                        }
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return events;
    }
}
