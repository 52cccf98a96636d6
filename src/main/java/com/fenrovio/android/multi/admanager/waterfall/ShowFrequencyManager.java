/*
 * Decides whether an ad instance may be shown by enforcing show-count caps at five levels, checked
 * in this order: app-wide, ad type, instance, platform, and platform plus ad type. recordShow
 * appends the current time in seconds to an in-memory list for each level that has an interval
 * configured. isShowLimited trims those lists to the configured window. When a count passes the
 * limit, it stores a block end time in shared preferences, and later checks obey that time until
 * it passes. Both public methods reload the interval configuration into shared fields first, and
 * isShowLimited also keeps a per-instance limited flag in sync through updateLimitFlag.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.content.SharedPreferences;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.ad.data.ShowFrequencyInterval;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.context.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShowFrequencyManager {

    /**
     * Lazily created singleton. The show-time lists below live only in this object's memory and
     * start empty in each new process, while block end times are kept in shared preferences.
     */
    private static ShowFrequencyManager instance;
    /**
     * Intervals from the global config, keyed by "global" for the app-wide cap or by the ad type
     * as a decimal string. The map is only replaced when a global config is available, so an
     * earlier map stays in use otherwise.
     */
    private Map<String, ShowFrequencyInterval> globalIntervals;
    /**
     * Intervals for the current ad's platform, with the same keys as globalIntervals. It is reset
     * to null whenever the cache has no data for that platform.
     */
    private Map<String, ShowFrequencyInterval> adnIntervals;
    /**
     * Interval of the ad passed to the latest isShowLimited or recordShow call; null means that ad
     * has no instance-level cap.
     */
    private ShowFrequencyInterval instanceInterval;

    /** The list of historical display times at the global scale.*/
    private final List<Long> globalShowTimes = new ArrayList<>();
    /** The list of historical display times for type.*/
    private final Map<Integer, List<Long>> adTypeShowTimes = new HashMap<>();
    /** The list of historical display times for instance id.*/
    private final Map<Long, List<Long>> instanceShowTimes = new HashMap<>();
    /**
     * The list of historical display times for platform id.
     */
    private final Map<Integer, List<Long>> platformShowTimes = new HashMap<>();
    /**
     * The list of historical display times for platform id and type.
     * {adn, {ad type, Time(秒)}}
     */
    private final Map<Integer, Map<Integer, List<Long>>> platformAdTypeShowTimes = new HashMap<>();

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ShowFrequencyManager() {
    }

    /**
     * 收集不再属于任何已配置广告实例的展示频率缓存键。
     */
    public static void collectStaleKeys(List<Long> instanceIds, String key, List<String> outList) {
        // Matches instance block end-time keys of the form show_frequency_instance,<instanceId>.
        // For example, show_frequency_instance,42 with 42 not configured queues
        // show_frequency_instance,42 for removal.
        if (key.startsWith("show_frequency_instance")) {
            String[] parts = key.split(",");
            // 广告实例限制结束时间：instanceId,timestamp
            if (2 == parts.length) {
                String id = parts[1];
                // Only keys that split into exactly two parts are examined, and Long.parseLong
                // throws NumberFormatException if the id part is not a number.
                if (!instanceIds.contains(Long.parseLong(id))) {
                    outList.add("show_frequency_instance," + id);
                }
            }
        }
        // Same check for the per-instance limited flags written by updateLimitFlag. This test runs
        // independently of the one above for every key.
        if (key.startsWith("key_ad_show_frequency_last_limit")) {
            String[] parts = key.split(",");
            // 广告实例是否被限制展示：instanceId,boolean
            if (2 == parts.length) {
                String id = parts[1];
                if (!instanceIds.contains(Long.parseLong(id))) {
                    outList.add("key_ad_show_frequency_last_limit," + id);
                }
            }
        }
    }

    public static ShowFrequencyManager getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (ShowFrequencyManager.class) {
                if (null == instance) {
                    instance = new ShowFrequencyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 移除过期数据
     * @param times 展示时间集合
     * @param nowSeconds 当前时间
     * @param interval 间隔
     */
    private void removeExpired(List<Long> times, long nowSeconds, int interval) {
        // Drops entries from the front only while they are older than the window, so it relies on
        // ascending time order, which holds because recordShow only appends the current time. With
        // times [100, 150, 190], now 200 and interval 60, 100 is 100 seconds old and is removed;
        // 150 is 50 seconds old, so the loop stops and [150, 190] remain. An entry exactly
        // interval seconds old is kept.
        Iterator<Long> it = times.iterator();
        while (it.hasNext() && nowSeconds - it.next() > interval) {
            it.remove();
        }
    }

    /**
     * 缓存广告实例是否被限制展示，状态与已存储的不同时才更新。
     *
     * @param info The info of the ad instance.
     * @param limited The status of the ad instance.
     */
    private static void updateLimitFlag(AdDataInfo info, boolean limited) {
        final Context context = AppContextHolder.getInstance().getContext();
        String instanceKey = "key_ad_show_frequency_last_limit," + info.getInstanceId();
        SharedPreferences sp = CommonHelper.getPrefs(context);
        // A missing preferences object and a missing key both count as false, so an instance that
        // was never limited and still is not triggers no work.
        boolean validVal = null != sp && sp.getBoolean(instanceKey, false);
        if (validVal != limited) {
            // Only a change of state, such as false stored and limited now true, starts the
            // controller-data fetch, with a FrequencyLimitCallback carrying the new state.
            AdCacheManager.getInstance().getControllerDataAsync(info.getPlacementId(),
                    new FrequencyLimitCallback(info, limited, context));
        }
    }

    /**
     * 检查广告是否被限制展示。<br/>
     * 此方法中会存储广告实例的状态。
     *
     * @param info The info of the ad instance.
     * @return true表示被限制展示，false表示没有超出限制的阈值。
     */
    public boolean isShowLimited(AdDataInfo info) {
        final Context context = AppContextHolder.getInstance().getContext();
        int adNetwork = info.getPlatformId();
        int type = info.getAdType();
        long instanceId = info.getInstanceId();
        // Refreshes the shared interval fields from this ad and the cached configs, so a later
        // call for another ad overwrites them.
        instanceInterval = info.getShowFrequencyInterval();
        AdnData adnData = AdCacheManager.getInstance().getAdnData(adNetwork);
        GlobalConfig globalConfig = AdCacheManager.getInstance().getGlobalConfig();
        adnIntervals = null != adnData ? adnData.getShowFrequencyIntervalMap() : null;
        if (null != globalConfig) {
            globalIntervals = globalConfig.getShowFrequencyIntervalMap();
        }
        // Show times and block end times are whole seconds and are compared with the interval and
        // block durations in the same unit.
        long nowSeconds = System.currentTimeMillis() / 1000;
        //  全局级别的限制
        long globalLimitEndTime = CommonHelper.getLong(context, "show_frequency_global", 0L);
        // A block end time still in the future returns true before any count is checked; 0, the
        // default when nothing is stored, never blocks.
        if (nowSeconds < globalLimitEndTime) {
            updateLimitFlag(info, true);
            AdLog.debug2("1917", "展示频率#全应用#限制时间未到，被限制，" + info.toEasyString());
            return true;
        }
        // 全局级别的展示次数限制
        if (null != globalIntervals && globalIntervals.containsKey("global")) {
            ShowFrequencyInterval interval = globalIntervals.get("global");
            if (null != interval) {
                removeExpired(globalShowTimes, nowSeconds, interval.getInterval());
                // 打印日志
                AdLog.debug2("1917",
                        "展示频率#全应用#" + "，" + interval.getInterval() + "秒内，" + globalShowTimes.size() + "次 #" +
                                "" + info.toEasyString());
                // Blocking needs more than limit shows inside the window. With limit 3, three
                // recorded shows still pass, and the check after a fourth show in the window sees
                // 4 and sets the block end to now plus the block duration.
                if (globalShowTimes.size() > interval.getLimit()) {
                    // Storing the end time keeps the block across processes, and until it passes
                    // the next calls return at the end-time check above without counting.
                    CommonHelper.putLong(context, "show_frequency_global",
                            nowSeconds + interval.getBlockDuration());
                    updateLimitFlag(info, true);
                    AdLog.debug2("1917",
                            "展示频率#全应用#被限制，" + info.toEasyString()
                            + "，限制时长：" + interval.getBlockDuration());
                    return true;
                }
            }
        }
        // 广告类型级别的限制
        long globalTypeLimitEndTime = CommonHelper.getLong(context, "show_frequency_global_type"
                + "," + type, 0L);
        if (nowSeconds < globalTypeLimitEndTime) {
            updateLimitFlag(info, true);
            AdLog.debug2("1917",
                    "展示频率#广告类型#限制时间未到，被限制，" + info.toEasyString());
            return true;
        }
        // The ad-type interval is looked up by the type as a string, while the show lists are
        // keyed by the int type.
        if (null != globalIntervals && globalIntervals.containsKey(String.valueOf(type))) {
            ShowFrequencyInterval interval = globalIntervals.get(String.valueOf(type) );
            if (null != interval) {
                List<Long> times = adTypeShowTimes.get(type);
                // A null list means no show of this type was recorded in this process, so counting
                // is skipped and the ad passes this level.
                if (null != times) {
                    removeExpired(times, nowSeconds, interval.getInterval());
                    AdLog.debug2("1917",
                            "展示频率#广告类型#" + "，" + interval.getInterval() + "秒内，" + times.size()
                            + "次 #" + "" + info.toEasyString());
                    if (times.size() > interval.getLimit()) {
                        long limitEndTime = nowSeconds + interval.getBlockDuration();
                        CommonHelper.putLong(context, "show_frequency_global_type" + "," + type,
                                limitEndTime);
                        updateLimitFlag(info, true);
                        AdLog.debug2("1917",
                                "展示频率#广告类型#被限制，" + info.toEasyString()  + "，限制时长：" +
                                        interval.getBlockDuration());
                        return true;
                    }
                }
            }
        }
        // 广告实例级别的限制-时间戳
        long instanceLimitEndTime = CommonHelper.getLong(context, "show_frequency_instance,"
                + instanceId, 0L);
        // The stored end time is checked even when the ad has no instance interval now, since a
        // block may have been stored earlier.
        if (nowSeconds < instanceLimitEndTime) {
            updateLimitFlag(info, true);
            AdLog.debug2("1917",
                    "展示频率#实例#限制时间未到，被限制，" + info.toEasyString());
            return true;
        }
        // Unlike the other levels, the instance interval comes from the ad info itself rather than
        // from a config map.
        if (null != instanceInterval) {
            List<Long> times = instanceShowTimes.get(instanceId);
            if (null != times) {
                removeExpired(times, nowSeconds, instanceInterval.getInterval());
                // 打印日志
                AdLog.debug2("1917",
                        "展示频率#实例#" + "，" + instanceInterval.getInterval() + "秒内，" + times.size()
                        + "次 #" + "" + info.toEasyString());
                if (times.size() > instanceInterval.getLimit()) {
                    long limitEndTime = nowSeconds + instanceInterval.getBlockDuration();
                    CommonHelper.putLong(context, "show_frequency_instance,"
                            + instanceId, limitEndTime);
                    updateLimitFlag(info, true);
                    AdLog.debug2("1917",
                            "展示频率#实例#被限制，" + info.toEasyString()  + "，限制时长：" +
                                    instanceInterval.getBlockDuration());
                    return true;
                }
            }
        }
        // 平台级别的限制
        long platformLimitEndTime = CommonHelper.getLong(context, "show_frequency_adn" + "," + adNetwork
                , 0L);
        if (nowSeconds < platformLimitEndTime) {
            updateLimitFlag(info, true);
            AdLog.debug2("1917",
                    "展示频率#平台#限制时间未到，被限制，" + info.toEasyString());
            return true;
        }
        // The platform cap uses the "global" entry of the platform's own interval map and one list
        // per platform id.
        if (null != adnIntervals && adnIntervals.containsKey("global")) {
            ShowFrequencyInterval interval = adnIntervals.get("global");
            if (null != interval) {
                List<Long> times = platformShowTimes.get(adNetwork);
                if (null != times) {
                    removeExpired(times, nowSeconds, interval.getInterval());
                    // 打印日志
                    AdLog.debug2("1917",
                            "展示频率#平台#" + "，" + interval.getInterval() + "秒内，" + times.size() + "次 #" +
                                    info.toEasyString());
                    if (times.size() > interval.getLimit()) {
                        long limitEndTime = nowSeconds + interval.getBlockDuration();
                        CommonHelper.putLong(context, "show_frequency_adn" + "," + adNetwork,
                                limitEndTime);
                        updateLimitFlag(info, true);
                        AdLog.debug2("1917",
                                "展示频率#平台#被限制，" + info.toEasyString() + "，限制时长：" + interval
                                        .getBlockDuration());
                        return true;
                    }
                }
            }
        }
        // 平台+广告类型级别的限制
        long adnTypeLimitEndTime = CommonHelper.getLong(context, "show_frequency_adn_type," + adNetwork
                + "," + type, 0L);
        if (nowSeconds < adnTypeLimitEndTime) {
            updateLimitFlag(info, true);
            AdLog.debug2("1917", "展示频率#平台+广告类型#限制时间未到，被限制，" +
                    "" + info.toEasyString());
            return true;
        }
        // Counting at this level needs both the per-platform map and its per-type list to exist.
        if (null != adnIntervals && adnIntervals.containsKey(String.valueOf(type) )) {
            ShowFrequencyInterval interval = adnIntervals.get(String.valueOf(type) );
            if (null != interval) {
                Map<Integer, List<Long>> adTypeTimes = platformAdTypeShowTimes.get(adNetwork);
                if (null != adTypeTimes) {
                    List<Long> times = adTypeTimes.get(type);
                    if (null != times) {
                        removeExpired(times, nowSeconds, interval.getInterval());
                        // 打印日志
                        AdLog.debug2("1917", "展示频率#平台+广告类型#" +
                                "，" + interval.getInterval() + "秒内，" + times.size() + "次 #" +
                                "" + info.toEasyString());
                        if (times.size() > interval.getLimit()) {
                            long limitEndTime = nowSeconds + interval.getBlockDuration();
                            CommonHelper.putLong(context,
                                    "show_frequency_adn_type," + adNetwork + "," + type, limitEndTime);
                            updateLimitFlag(info, true);
                            AdLog.debug2("1917",
                                    "展示频率#平台+广告类型#被限制，" + info.toEasyString()  + "，限制时长：" +
                                            interval.getBlockDuration());
                            return true;
                        }
                    }
                }
            }
        }
        // 没有超过限制的阈值
        updateLimitFlag(info, false);
        return false;
    }

    /**
     * 记录广告展示的时间
     *
     * @param info The ad info.
     */
    public void recordShow(AdDataInfo info) {
        // A null info is ignored, so no level records the show.
        if (null == info) {
            return;
        }
        int adNetwork = info.getPlatformId();
        int type = info.getAdType();
        long instanceId = info.getInstanceId();
        // Same refresh as in isShowLimited, so a check and the following record for one ad read
        // the same configuration unless the caches changed between them.
        instanceInterval = info.getShowFrequencyInterval();
        AdnData adnData = AdCacheManager.getInstance().getAdnData(adNetwork);
        GlobalConfig globalConfig = AdCacheManager.getInstance().getGlobalConfig();
        adnIntervals = null != adnData ? adnData.getShowFrequencyIntervalMap() : null;
        if (null != globalConfig) {
            globalIntervals = globalConfig.getShowFrequencyIntervalMap();
        }

        long nowSeconds = System.currentTimeMillis() / 1000;
        // 全局级别
        if (null != globalIntervals && globalIntervals.containsKey("global")) {
            ShowFrequencyInterval interval = globalIntervals.get("global");
            if (null != interval) {
                if (!globalShowTimes.isEmpty()) {
                    removeExpired(globalShowTimes, nowSeconds, interval.getInterval());
                }
                // Trimming before each append keeps every list to the shows inside its window even
                // if isShowLimited is never called.
                globalShowTimes.add(nowSeconds);
            }
        }
        // 广告类型级别
        if (null != globalIntervals && globalIntervals.containsKey(String.valueOf(type) )) {
            ShowFrequencyInterval interval = globalIntervals.get(String.valueOf(type) );
            if (null != interval) {
                List<Long> times = adTypeShowTimes.get(type);
                // The first show of this type creates the list with one entry, with nothing to
                // trim yet.
                if (null == times) {
                    times = new ArrayList<>();
                    times.add(nowSeconds);
                    adTypeShowTimes.put(type, times);
                } else {
                    removeExpired(times, nowSeconds, interval.getInterval());
                    times.add(nowSeconds);
                }
            }
        }
        // 广告实例级别
        if (null != instanceInterval) {
            // Lists are keyed by the info's own instance id.
            List<Long> times = instanceShowTimes.get(instanceId);
            if (null == times) {
                times = new ArrayList<>();
                times.add(nowSeconds);
                instanceShowTimes.put(instanceId, times);
            } else {
                removeExpired(times, nowSeconds, instanceInterval.getInterval());
                times.add(nowSeconds);
            }
        }
        // 平台级别
        if (null != adnIntervals && adnIntervals.containsKey("global")) {
            ShowFrequencyInterval interval = adnIntervals.get("global");
            if (null != interval) {
                List<Long> times = platformShowTimes.get(adNetwork);
                if (null == times) {
                    times = new ArrayList<>();
                    times.add(nowSeconds);
                    platformShowTimes.put(adNetwork, times);
                } else {
                    removeExpired(times, nowSeconds, interval.getInterval());
                    times.add(nowSeconds);
                }
            }
        }
        // 平台+广告类型级别
        if (null != adnIntervals && adnIntervals.containsKey(String.valueOf(type) )) {
            ShowFrequencyInterval interval = adnIntervals.get(String.valueOf(type) );
            if (null != interval) {
                Map<Integer, List<Long>> adTypeTimes = platformAdTypeShowTimes.get(adNetwork);
                // The per-platform map and its per-type list are each created on first use.
                if (null == adTypeTimes) {
                    adTypeTimes = new HashMap<>();
                    List<Long> times = new ArrayList<>();
                    times.add(nowSeconds);
                    adTypeTimes.put(type, times);
                    platformAdTypeShowTimes.put(adNetwork, adTypeTimes);
                } else {
                    List<Long> times = adTypeTimes.get(type);
                    if (null == times) {
                        times = new ArrayList<>();
                        times.add(nowSeconds);
                        adTypeTimes.put(type, times);
                    } else {
                        removeExpired(times, nowSeconds, interval.getInterval());
                        times.add(nowSeconds);
                    }
                }
            }
        }
    }
}
