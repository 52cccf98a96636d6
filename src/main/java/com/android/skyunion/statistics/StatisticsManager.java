/*
 * Keeps three server-supplied lists in memory. Each list is lazily read from its SharedPrefs JSON
 * on first use and falls back to a new empty instance. onHomeReady starts three independent
 * background fetches, each sending the held version. The update methods keep a fetched list only
 * when its version is not older, then persist it as JSON. The query methods answer from whatever
 * list is held at that moment.
 */
package com.android.skyunion.statistics;

import android.text.TextUtils;

import com.android.skyunion.statistics.model.ReportBlackListModel;
import com.android.skyunion.statistics.model.UpEventBlackListConfig;
import com.android.skyunion.statistics.model.WhiteListModel;
import com.google.gson.Gson;
import com.pelrivik.android.base.net.model.ResponseModel;
import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds the three server lists that steer tracking: the event blacklist (events, or sub ids of an
 * event, that EventTracker drops), the behaviour blacklist (named events the agent does not
 * upload) and the AppsFlyer whitelist (events also logged to AppsFlyer). Each list is kept in
 * SharedPrefs with its version; onHomeReady asks the config source for newer versions.
 */
public class StatisticsManager {
    private static final String KEY_REPORT_BLACK_LIST = "stats_report_black_list";
    private static final String KEY_UP_EVENT_BLACK_LIST = "stats_up_event_black_list";
    private static final String KEY_AF_WHITE_LIST = "stats_af_white_list";
    /** 0 until the lists are fetched, 1 while fetching, 2 after. */
    public static int status;
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final Gson gson = new Gson();
    private ConfigSource configSource;
    /**
     * These stay null until first read through their synchronized lazy getters, and the update
     * methods replace them.
     */
    private ReportBlackListModel reportBlackList;
    private UpEventBlackListConfig upEventBlackList;
    private WhiteListModel whiteList;

    /**
     * Where the lists come from; each call takes the version held now (0 for none).
     */
    public interface ConfigSource {
        Observable<ResponseModel<UpEventBlackListConfig>> getUpEventBlackListConfig(long version);

        Observable<ResponseModel<WhiteListModel>> getWhiteList(long version);

        Observable<ResponseModel<ReportBlackListModel>> getReportBlackList(long version);
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void setConfigSource(ConfigSource source) {
        this.configSource = source;
    }

    /**
     * Home screen shown: fetches the lists in the background, once per process.
     */
    public void onHomeReady() {
        // The source is read once into a local, so a concurrent setConfigSource cannot swap it
        // between the check and the calls.
        ConfigSource source = this.configSource;
        // status is static and only 0 lets fetching start. Because it is set to 1 before
        // subscribing, later calls in the same process return here, including calls made while the
        // requests are still running.
        if (source == null || status != 0) {
            return;
        }
        applyConfigValue(1);
        // Each request runs on the io scheduler with its own error handler, so a failure in one
        // only gets printed and does not stop the other two.
        try {
            // The lazy getter runs on the calling thread and may first load the stored list to get
            // the version it sends.
            source.getReportBlackList(reportBlackList().version)
                    .subscribeOn(Schedulers.io())
                    .map(response -> response.getData())
                    .map(new BlackListMapper(this))
                    .subscribe(FlagConsumer.INSTANCE, e -> ((Throwable) e).printStackTrace());
            source.getUpEventBlackListConfig(upEventBlackList().version)
                    .subscribeOn(Schedulers.io())
                    .map(response -> response.getData())
                    .map(new UpEventBlackListMapper(this))
                    .subscribe(ToggleConsumer.INSTANCE, e -> ((Throwable) e).printStackTrace());
            source.getWhiteList(whiteList().version)
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        // The whitelist is stored right here, and 2 is then passed on through
                        // IntegerMapper.
                        updateWhiteList(response.getData());
                        return 2;
                    })
                    .map(new IntegerMapper(this))
                    .subscribe(FlagConsumer.INSTANCE, e -> ((Throwable) e).printStackTrace());
        } catch (Throwable e) {
            // This catches a failure thrown while building the requests. status stays 1 in that
            // case, so onHomeReady will not try again in this process.
            e.printStackTrace();
        }
    }

    void applyConfigValue(Integer value) {
        status = value;
    }

    /**
     * A list with a newer version replaces the held one; null or an older one changes nothing.
     */
    public synchronized void updateReportBlackList(ReportBlackListModel model) {
        // The >= check means an equal version still replaces the held list: with version 5 held, 5
        // or 6 is accepted and 4 is ignored. The JSON is saved so the next process's lazy getter
        // restores it.
        if (model != null && model.version >= reportBlackList().version) {
            reportBlackList = model;
            SharedPrefs.getInstance().putString(KEY_REPORT_BLACK_LIST, gson.toJson(model));
        }
    }

    public synchronized void updateUpEventBlackList(UpEventBlackListConfig model) {
        if (model != null && model.version >= upEventBlackList().version) {
            upEventBlackList = model;
            SharedPrefs.getInstance().putString(KEY_UP_EVENT_BLACK_LIST, gson.toJson(model));
        }
    }

    public synchronized void updateWhiteList(WhiteListModel model) {
        if (model != null && model.version >= whiteList().version) {
            whiteList = model;
            SharedPrefs.getInstance().putString(KEY_AF_WHITE_LIST, gson.toJson(model));
        }
    }

    /**
     * The whole event is blacklisted (its entry has no sub ids).
     */
    public boolean isEventBlocked(String event) {
        ReportBlackListModel.Item item = findItem(event);
        // An entry with null or empty sub ids blocks every occurrence of the event. An entry with
        // sub ids blocks only the listed values, and those are checked through isSubEventBlocked.
        return item != null && (item.sub_behavior_ids == null || item.sub_behavior_ids.isEmpty());
    }

    /**
     * The event is blacklisted as a whole, or this sub id of it is.
     */
    public boolean isSubEventBlocked(String event, String value) {
        ReportBlackListModel.Item item = findItem(event);
        if (item == null) {
            return false;
        }
        // Example: an entry for "clean" with sub ids [a, b] blocks (clean, a) but not (clean, c).
        // Without sub ids, it blocks any value.
        return item.sub_behavior_ids == null || item.sub_behavior_ids.isEmpty() || item.sub_behavior_ids.contains(value);
    }

    public boolean isUploadBlocked(String eventName) {
        return contains(upEventBlackList().list, eventName);
    }

    public boolean isAppsFlyerEvent(String event) {
        return contains(whiteList().list, event);
    }

    private ReportBlackListModel.Item findItem(String event) {
        List<ReportBlackListModel.Item> list = reportBlackList().list;
        // A null or empty event name never matches, and a list missing from the stored or fetched
        // model also gives no match.
        if (list == null || TextUtils.isEmpty(event)) {
            return null;
        }
        for (ReportBlackListModel.Item item : list) {
            // The first entry whose behavior_id equals the event wins, and any later duplicates
            // are ignored.
            if (item != null && event.equals(item.behavior_id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean contains(List<String> list, String name) {
        return list != null && !TextUtils.isEmpty(name) && list.contains(name);
    }

    /**
     * This is synchronized with the update methods, so a lazy load cannot overwrite a model that
     * an update has just installed.
     */
    private synchronized ReportBlackListModel reportBlackList() {
        if (reportBlackList == null) {
            reportBlackList = load(KEY_REPORT_BLACK_LIST, ReportBlackListModel.class);
        }
        return reportBlackList;
    }

    private synchronized UpEventBlackListConfig upEventBlackList() {
        if (upEventBlackList == null) {
            upEventBlackList = load(KEY_UP_EVENT_BLACK_LIST, UpEventBlackListConfig.class);
        }
        return upEventBlackList;
    }

    private synchronized WhiteListModel whiteList() {
        if (whiteList == null) {
            whiteList = load(KEY_AF_WHITE_LIST, WhiteListModel.class);
        }
        return whiteList;
    }

    private <T> T load(String key, Class<T> type) {
        try {
            // With nothing stored, or with JSON that parses to null, this falls through to a new
            // empty instance.
            String json = SharedPrefs.getInstance().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                T value = gson.fromJson(json, type);
                if (value != null) {
                    return value;
                }
            }
        } catch (Throwable e) {
            // Malformed JSON is printed and also falls back to a new instance instead of failing
            // the caller.
            e.printStackTrace();
        }
        try {
            // Each model needs an accessible no-argument constructor; without one, the getter
            // throws IllegalStateException.
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
