/*
 * Singleton front end of the statistics library: it holds app identity and user settings, turns
 * events into queued JSON records and starts the other parts. init must run first: it reads the
 * app id and key from manifest meta-data, switches to the application context, persists the
 * settings, registers the activity tracker, starts UserReporter, loads remote config and starts
 * EventManager; the config callback then reports the init events and schedules later checks.
 * Static getters read settings lazily from storage and cache them in the instance's fields, so
 * values assigned by init win over stored ones. track filters each event through the optional
 * interceptor and the event's own shouldReport before enqueuing it.
 */
package com.syvitia.libs.statistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import bolts.Task;

import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.event.DayInteractEvent;
import com.syvitia.libs.statistics.event.InitEvent;
import com.syvitia.libs.statistics.event.LanguageSwitchEvent;
import com.syvitia.libs.statistics.event.StartupEvent;
import com.syvitia.libs.statistics.event.VersionChangeEvent;
import com.syvitia.libs.statistics.report.InstallTimeReport;
import com.syvitia.libs.statistics.report.InstallUseTimeReport;

import common.core.sdk.base.config.DebugConfig;
import common.core.util.AppContextUtils;
import common.core.util.ConfigLoader;
import common.core.util.storage.KeyValueStore;
import ad.util.CommonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

public class StatisticsAgent {
    public static final int UNSET_VALUE = 0;
    public static int status = UNSET_VALUE;
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();
    private String url;
    private String appKey;
    /**
     * Application context assigned by init; null before, which bindUserId checks when
     * DebugConfig.debug is set.
     */
    private Context context;
    private int appId;
    private String userId;
    private String iggId;
    private String language;
    private String channel;
    private String gameIggId;
    /**
     * Optional hook that can block an event or rewrite its JSON before it is queued; set through
     * setListener.
     */
    private EventInterceptor listener;

    private StatisticsAgent() {
    }

    /**
     * Return the instance of StatisticsAgent
     */
    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached id, otherwise the value stored under app_id_new, or 0 if absent or if the
     * store throws. A result of 0 leaves the field at 0, so every call retries the read until a
     * non-zero id is found. The context argument is unused.
     */
    public static int getAppId(Context context) {
        if (INSTANCE.appId == 0) {
            int appid = 0;
            try {
                appid = KeyValueStore.getInt("app_id_new", 0);
            } catch (Throwable e) {
                //ignore
            }
            INSTANCE.appId = appid;
        }
        return INSTANCE.appId;
    }

    /**
     * Cached after the first read, including an empty default, so later storage changes are not
     * seen; init assigns the field directly. getUserId, getUrl, getLanguage and getChannel follow
     * the same pattern.
     */
    public static String getAppKey(Context context) {
        if (INSTANCE.appKey == null) {
            INSTANCE.appKey = CommonUtils.decryptOrDefault(context, "app_key", "");
        }
        return INSTANCE.appKey;
    }

    public static String getUserId(Context context) {
        if (INSTANCE.userId == null) {
            INSTANCE.userId = CommonUtils.decryptOrDefault(context, "userId", "");
        }
        return INSTANCE.userId;
    }

    public static String getUrl(Context context) {
        if (INSTANCE.url == null) {
            INSTANCE.url = CommonUtils.decryptOrDefault(context, "url", "");
        }
        return INSTANCE.url;
    }

    /**
     * Total device memory in bytes, cached in storage under memory. 0 means unknown, so a failed
     * read is not stored and is retried on the next call; any exception from reading or parsing is
     * printed and 0 returned.
     */
    public static long getMemory(Context context) {
        long phoneMem = CommonUtils.getLong(context, "memory", 0L);
        if (phoneMem == 0L) {
            try {
                phoneMem = readTotalMemory();
                if (phoneMem != 0L) {
                    CommonUtils.saveLong(context, "memory", phoneMem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phoneMem;
    }

    /**
     * Reads the first line of /proc/meminfo, keeps the text from MemTotal: on, strips every
     * non-digit and converts kB to bytes. Example: MemTotal: 3891234 kB gives 3891234 * 1024 =
     * 3984623616; the cast to long comes before the multiply so the product cannot overflow int.
     * Only IOException is handled here; a line without MemTotal: or a number too large for int
     * throws out to getMemory.
     */
    private static long readTotalMemory() throws Exception {
        long memory = 0L;

        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            int totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
            memory = (long) totalMemorySize * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return memory;
    }

    public Context getContext() {
        return this.context;
    }

    public String getIggId() {
        return this.iggId;
    }

    public static String getLanguage(Context context) {
        if (INSTANCE.language == null) {
            INSTANCE.language = CommonUtils.decryptOrDefault(context, "language", "");
        }
        return INSTANCE.language;
    }

    public static String getChannel(Context context) {
        if (INSTANCE.channel == null) {
            INSTANCE.channel = CommonUtils.decryptOrDefault(context, "channel", "");
        }
        return INSTANCE.channel;
    }

    /**
     * Manifest meta-data is read twice, once as an int and once as a string; a missing meta-data
     * bundle throws inside each try and leaves 0 or an empty key. Settings are then persisted only
     * when non-empty, so a null argument leaves the stored value in place for the lazy getters to
     * read back.
     */
    public void init(Context context, String url, String iggId, String language, String channel, String gameIggId) {
        int appId = 0;
        try {
            if (context != null) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    appId = info.metaData.getInt("IGG_APPID");
                    if (appId == 0) {
                        if (DebugConfig.debug) {
                            Log.e("IGGLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                Log.e("IGGLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                ex.printStackTrace();
            }
        }
        this.appId = appId;
        String appKey = "";
        try {
            if (context != null) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    appKey = info.metaData.getString("IGG_APPKEY");
                    if (TextUtils.isEmpty(appKey)) {
                        if (DebugConfig.debug) {
                            Log.e("IGGLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                        }
                        appKey = "";
                    }
                }
            }
        } catch (Throwable ex) {
            if (DebugConfig.debug) {
                Log.e("IGGLibUtils", "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
                ex.printStackTrace();
            }
            appKey = "";
        }
        this.appKey = appKey;
        int appIdMeta = this.appId;
        // The field keeps the context returned by AppContextUtils.getAppContext, which later lines
        // cast to Application.
        context = AppContextUtils.getAppContext(context);
        this.context = context;
        this.appId = appIdMeta;
        this.appKey = appKey;
        this.url = url;
        this.iggId = iggId;
        this.language = language;
        this.channel = channel;
        this.gameIggId = gameIggId;
        // KeyValueStore is initialised here, before the app id and the previous language are read
        // from or written to it below.
        KeyValueStore.init(context);

        if (this.appId != 0 && !TextUtils.isEmpty("app_id_new")) {
            try {
                KeyValueStore.putInt("app_id_new", this.appId);
            } catch (Throwable e) {
                //ignore
            }
        }

        if (!TextUtils.isEmpty(this.appKey)) {
            CommonUtils.saveString(context, "app_key", this.appKey);
        }

        if (!TextUtils.isEmpty(this.url)) {
            CommonUtils.saveString(context, "url", this.url);
        } else {
            Log.e("IGGAgent","URL = null , you must init it");
        }

        if (!TextUtils.isEmpty(this.userId)) {
            CommonUtils.saveString(context, "userId", this.userId);
        }

        if (!TextUtils.isEmpty(this.channel)) {
            CommonUtils.saveString(context, "channel", this.channel);
        }

        if (!TextUtils.isEmpty(this.gameIggId)) {
            CommonUtils.saveString(context, "gameIggId", this.gameIggId);
        }
        // The previous language is read from KeyValueStore before the new one is saved; an empty
        // previous value only records a baseline. On a change, the current user's day-interaction
        // records are cleared, a fresh DayInteractEvent is tracked, and if a session is running
        // its elapsed time is reported as a LanguageSwitchEvent and the session clock restarts;
        // e.g. a session started 90000 ms earlier gives useTime 90000.
        if (!TextUtils.isEmpty(this.language)) {
            String preLanguage = "";
            try {
                preLanguage = KeyValueStore.getString("language", "");
            } catch (Throwable e) {
                //ignore
            }
            CommonUtils.saveString(context, "language", this.language);
            if (!TextUtils.isEmpty(preLanguage) && !preLanguage.equals(this.language)) {
                int preDay = DayInteractEvent.RECORD_DAY;
                CommonUtils.removeKey(context, "SA_RECORD_DAY_INTERACT_" + getUserId(context));
                CommonUtils.removeKey(context, "SA_RECORD_DAY_TIME_1_" + getUserId(context));
                INSTANCE.track(DayInteractEvent.create());
                if (ActivityTracker.sessionStartTime != 0) {
                    long sessionTime = System.currentTimeMillis() - ActivityTracker.sessionStartTime;
                    if (DebugConfig.debug) {
                        Log.e("IGGAgent", "switchLanguage useTime：" + sessionTime);
                    }
                    ActivityTracker.sessionStartTime = System.currentTimeMillis();
                    LanguageSwitchEvent languageEvent = new LanguageSwitchEvent();
                    languageEvent.useTime = sessionTime;
                    this.track(languageEvent);
                }
            }
        }
        if (DebugConfig.debug) {
            Log.e("IGGAgent", "IGGAgent init success , please bind userIdentifier after login");
        }

        // Registration failures are logged and init continues.
        try {
            ActivityTracker.register((Application) context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("IGGAgent", "IGGAgent init success , RegisterActivity failed e = " + e.getMessage());
        }

        UserReporter.start((Application) this.context, this.gameIggId);

        // onLoadComplete runs when ConfigLoader reports a result and reports the init events.
        ConfigLoader.load(context, this::onLoadComplete);

        EventManager.getInstance().start(context);
    }



    /**
     * Proceeds unless the context is null while DebugConfig.debug is set, so without debug it also
     * runs before init. A non-empty id is persisted, UserReporter is told of the binding, and
     * AfterBindContinuation runs after a 650 ms delay.
     */
    public void bindUserId(String userId) {
        if (!(this.context == null && DebugConfig.debug)) {
            this.userId = userId;
            if (!TextUtils.isEmpty(this.userId)) {
                CommonUtils.saveString(this.context, "userId", this.userId);
            }
            UserReporter.bind(this.context, userId);
            Task.delay(650L).continueWith(new AfterBindContinuation(this));
            if (DebugConfig.debug) {
                Log.e("IGGAgent", "Bind userIdentifier success ");
            }
        } else {
            Log.e("IGGAgent", "Must Transfer IGGAgent.init() before this");
        }
    }

    /**
     * Null events are ignored, then the interceptor may block the event outright. Event instances
     * must pass shouldReport, are built into a JsonArray that the interceptor may replace or null
     * out, and each element is enqueued on EventManager with the value 5; other StatisticsEvent
     * types bypass the queue and send themselves immediately.
     */
    public void track(StatisticsEvent builder) {
        if(builder == null) {
            return;
        }
        if (this.listener != null && this.listener.isBlocked(builder)) {
            return;
        }

        if (builder instanceof Event) {
            Event abstractEvent = (Event) builder;
            if (!abstractEvent.shouldReport(this.context)) {
                if (DebugConfig.debug) {
                    String message = "onEvent: filter: " + builder.getClass();
                }
                return;
            }
            JsonArray array = builder.build(this.context);
            EventInterceptor isListener = this.listener;
            if (isListener != null) {
                array = this.listener.intercept(builder, array);
            }
            if (array != null) {
                if (DebugConfig.debug) {
                    String message = "onEvent: " + array;
                }
                for (int i = 0; i < array.size(); i++) {
                    EventManager.getInstance().enqueue(this.context, array.get(i), 5, abstractEvent);
                }
            }
        } else {
            builder.send(this.context);
        }
    }

    /**
     * Same interceptor step as in track, without blocking or filtering; the array comes back
     * unchanged when no interceptor is set.
     */
    JsonArray dispatchListener(StatisticsEvent event, JsonArray array) {
        if (this.listener != null) {
            array = this.listener.intercept(event, array);
        }
        return array;
    }

    /**
     * Queues a named event with no parameters through EventManager, using the same value 5 as
     * track; trackEvent below does the same with a JSON parameter object.
     */
    public void trackSimpleEvent(String eventName) {
        EventManager.getInstance().enqueueEvent(this.context, eventName, null, 5);
    }

    public void trackEvent(String eventName, com.google.gson.JsonObject param) {
        EventManager.getInstance().enqueueEvent(this.context, eventName, param, 5);
    }

    /**
     * Shaped as a bolts continuation (takes a Task, returns null) and reports init events as a new
     * game, which resets the day-interaction record first.
     */
    public Object onAppStart(Task task) {
        this.reportInitEvents(true);
        return null;
    }

    /**
     * Reports init events without the reset, starts UserReporter again and schedules
     * AfterLoadContinuation 1500 ms later.
     */
    public void onLoadComplete(ConfigLoader.Result loadEvent) {
        this.reportInitEvents(false);
        UserReporter.start((Application) this.context, this.gameIggId);
        Task.delay(1500L).continueWith(new AfterLoadContinuation(this));
    }

    /**
     * InitEvent and StartupEvent are tracked on every call; DayInteractEvent only when nothing is
     * stored yet under the current user's day-interaction key.
     */
    private void reportInitEvents(boolean isNewGame) {

        this.track(new InitEvent());
        if (isNewGame) {
            DayInteractEvent.reset();
        }
        int recordDay = DayInteractEvent.RECORD_DAY;
        if (TextUtils.isEmpty(CommonUtils.decryptOrDefault(this.context, "SA_RECORD_DAY_INTERACT_" + getUserId(this.context), ""))) {
            this.track(DayInteractEvent.create());
        }

        this.track(StartupEvent.create(true));
    }

    /**
     * Returns null to fit a bolts continuation. While enabled, each install-time report starts on
     * its own thread once 24 hours (86400000 ms) have passed since its stored time; a stored 0
     * means it always starts. The first run only stores the app version code and device version as
     * baselines; afterwards each mismatch is saved and tracked as a VersionChangeEvent, so an app
     * and device change together give two events.
     */
    public Object checkVersionChange(Task task) {
        if (this.enabled) {
            long installTime = CommonUtils.getLong(this.context, "SA_REPORTINSTALLTIME", 0L);
            if (System.currentTimeMillis() - installTime >= 86400000L) {
                (new Thread(new InstallTimeReport(this.context))).start();
            }

            installTime = CommonUtils.getLong(this.context, "SA_REPORTINSTALLTIMEUSE", 0L);
            if (System.currentTimeMillis() - installTime >= 86400000L) {
                (new Thread(new InstallUseTimeReport(this.context))).start();
            }
        }

        String appLastVersion = CommonUtils.decryptOrDefault(this.context, "SA_APPLASTVERSION", "");
        String deviceLastVersion = CommonUtils.decryptOrDefault(this.context, "SA_DEVICELASTVERSION", "");
        String appCurVersion = String.valueOf(AppContextUtils.getVersionCode(this.context));
        // SDK level and release string are concatenated, e.g. 33 and 13 give 3313.
        String deviceCurVersion = Build.VERSION.SDK_INT + Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(appLastVersion)) {
            CommonUtils.saveString(this.context, "SA_APPLASTVERSION", appCurVersion);
        } else if (!appCurVersion.equals(appLastVersion)) {
            CommonUtils.saveString(this.context, "SA_APPLASTVERSION", appCurVersion);
            this.track(new VersionChangeEvent());
        }

        if (TextUtils.isEmpty(deviceLastVersion)) {
            CommonUtils.saveString(this.context, "SA_DEVICELASTVERSION", deviceCurVersion);
        } else if (!deviceCurVersion.equals(deviceLastVersion)) {
            CommonUtils.saveString(this.context, "SA_DEVICELASTVERSION", deviceCurVersion);
            this.track(new VersionChangeEvent());
        }
        return null;
    }

    public void setListener(EventInterceptor listener) {
        this.listener = listener;
    }

    /**
     * Defaults to true; within this class it gates only the install-time reports in
     * checkVersionChange.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void flushEvents() {
        EventManager.getInstance().flush(this.context, -1);
    }

    public Set<String> manualEventNames = new ArraySet<>();

}
