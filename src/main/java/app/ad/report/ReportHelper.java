/*
 * Fills ad report events with values from the current ad data cache and queues them as JSON on the
 * shared EventUploader. report checks that AdSdkConfig finished initializing, then passes the
 * event to fillAndReport, either directly or after an asynchronous controller-data fetch when no
 * cache exists yet. Alongside ordinary events it sends at most one AdReportSnapshot per hour,
 * timed by a static timestamp guarded by the class lock.
 */
package app.ad.report;

import android.text.TextUtils;

import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum;
import com.fenrovio.android.multi.ad.statistics.model.report.AdReportBase;
import com.fenrovio.android.multi.ad.statistics.model.report.AdReportSnapshot;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;

import ad.util.ClientInfo;

import app.stat.event.EventUploader;

public class ReportHelper {
    /**
     * Starts at 0, so the first qualifying event after process start always triggers a snapshot.
     */
    private static long lastReportTime;

    private static void fillAndReport(AdDataCache cache, AdReportBase adReport) {
        if (adReport == null) return;

        AdReportEnum event = adReport.getEvent();
        if (event == null) return;

        String eventName;
        // Events with a non-zero level are sent only when the cache lists their event id, while
        // level 0 events are always sent; a filtered event still counts toward the hourly snapshot
        // check.
        if (event.getLevel() != 0 && !cache.containsReportEventId(event.getEventId())) {
            eventName = event.getEventName();
            if (!"heartbeat".equals(eventName) && !"interact_launch".equals(eventName) && !"register".equals(eventName)) {
                long now;
                synchronized (ReportHelper.class) {
                    now = System.currentTimeMillis();
                    if (now - lastReportTime > 3600000L) {
                        lastReportTime = now;
                        report(new AdReportSnapshot());
                    }
                }
            }
            return;
        }

        // Only fields the event left empty or non-positive are taken from the cache, so values set
        // by the caller win.
        if (TextUtils.isEmpty(adReport.getCountry())) {
            adReport.setCountry(cache.getCountry());
        }

        if (adReport.getStrategyId() <= 0L) {
            adReport.setStrategyId(cache.getStrategyId());
        }

        if (adReport.getStrategyVersion() <= 0L) {
            adReport.setStrategyVersion(cache.getStrategyVersion());
        }

        if (TextUtils.isEmpty(adReport.getRequestId())) {
            adReport.setRequestId(cache.getRequestId());
        }

        if (adReport.isLocal() <= 0) {
            adReport.setLocal(cache.getLoadFromCache());
        }

        // 确保携带运营商信息
        adReport.setMcc(ClientInfo.getMcc());
        adReport.setMnc(ClientInfo.getMnc());

        String eventJson = adReport.toJsonObject().toString();
        EventUploader.getInstance().addEvent(eventJson);

        eventName = event.getEventName();
        if (!"heartbeat".equals(eventName) && !"interact_launch".equals(eventName) && !"register".equals(eventName)) {
            synchronized (ReportHelper.class) {
                long now = System.currentTimeMillis();
                // The nested report of the snapshot re-enters fillAndReport while this thread
                // still holds the reentrant class lock; lastReportTime is already updated, so the
                // snapshot cannot trigger another. Example: lastReportTime 0 and now 5,000,000 ms
                // give a gap above 3,600,000, so a snapshot is sent.
                if (now - lastReportTime > 3600000L) {
                    lastReportTime = now;
                    report(new AdReportSnapshot());
                }
            }
        }
    }

    public static void report(AdReportBase adReport) {
        // Events that arrive before AdSdkConfig.init succeeds are dropped, not queued.
        if (!AdSdkConfig.getInstance().isInitialized()) return;

        AdCacheManager manager = AdCacheManager.getInstance();
        AdDataCache cache = manager.getAdDataCache();

        if (cache != null) {
            fillAndReport(cache, adReport);
        } else {
            // Without a cache the event waits for controller data; if the cache is still absent
            // after the fetch, the event is dropped.
            manager.getControllerDataAsync("-999",
                    controllerData -> {
                        AdDataCache resolved = AdCacheManager.getInstance().getAdDataCache();
                        if (resolved != null) {
                            fillAndReport(resolved, adReport);
                        }
                    }
            );
        }
    }
}
