/*
 * Holds the process-wide ad statistics configuration and connects the statistics SDK to an HTTP
 * event uploader. A caller runs init with a build mode and a completion callback: it picks the app
 * credentials from the mode, stores channel and language, installs an upload callback on the
 * shared EventUploader, then starts StatSdk on the event executor. The initialized flag, set only
 * when the SDK reports success, is what ReportHelper checks before queuing any report. reportUrl,
 * changed through setReportUrl, is read again at each upload.
 */
package app.ad.report;

import android.content.Context;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.fenrovio.android.multi.ad.config.ADSharedPrefConfig.BuildConfigAd;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.stat.StatLogger;
import app.stat.StatSdk;
import app.stat.StatSdk.InitCallback;
import app.stat.event.EventExecutor;
import app.stat.event.EventUploadCallback;
import app.stat.event.EventUploader;
import app.stat.event.UploadEvent;

import ad.util.DebugFlags;

import java.io.IOException;
import java.util.Collection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdSdkConfig {
    private static final String TAG = "g";
    /**
     * Read only once, while INSTANCE's fields initialize during class loading, so assigning it
     * later does not change the instance's reportUrl; setReportUrl does.
     */
    public static String defaultReportUrl = "";
    private static final AdSdkConfig INSTANCE = new AdSdkConfig();

    private int appId;
    private String appKey;

    /**
     * The upload callback reads this field each time a batch is sent, so a setReportUrl call
     * applies to every later batch.
     */
    private String reportUrl = defaultReportUrl;
    /**
     * Set only by the StatSdk success callback; an init error leaves it false, and
     * ReportHelper.report then drops every event.
     */
    private boolean initialized = false;
    private String channel;
    private String language;

    private AdSdkConfig() {
    }

    public static AdSdkConfig getInstance() {
        return INSTANCE;
    }

    public static int getAppId() {
        return INSTANCE.appId;
    }

    public static String getAppKey() {
        return INSTANCE.appKey;
    }

    /**
     * Loads the stored channel on first use and keeps it; a missing entry yields an empty string,
     * so after the first call the result is never null.
     */
    public static String getChannel(Context paramContext) {
        AdSdkConfig instance = INSTANCE;
        if (instance.channel == null) {
            instance.channel = CommonHelper.getString(paramContext, "channel", "");
        }
        return instance.channel;
    }

    /**
     * Same lazy loading as getChannel, with an empty string when no language is stored.
     */
    public static String getLanguage(Context paramContext) {
        AdSdkConfig instance = INSTANCE;
        if (instance.language == null) {
            instance.language = CommonHelper.getString(paramContext, "language", "");
        }
        return instance.language;
    }

    public void init(Context context, String language, String channel, BuildConfigAd mode, Runnable callback) {
        // Uses the application context when there is one, otherwise the given context; a null
        // context is passed on as null.
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.language = language;
        this.channel = channel;
        // Branches on the enum's declared position, so reordering BuildConfigAd changes which key
        // is chosen; an ordinal other than 0, 1 or 2 leaves appId and appKey unchanged.
        switch (mode.ordinal()) {
            case 0:
                appId = 0;
                appKey = "APP_KEY_PLACEHOLDER_A";
                break;
            case 1:
            case 2:
                appId = 0;
                appKey = "APP_KEY_PLACEHOLDER_B";
                break;
        }
        // A null channel or language removes the stored entry, so a later getChannel or
        // getLanguage call returns an empty string.
        if (this.channel != null) {
            CommonHelper.putString(context, "channel", this.channel);
        } else {
            CommonHelper.removeKey(context, "channel");
        }
        if (this.language != null) {
            CommonHelper.putString(context, "language", this.language);
        } else {
            CommonHelper.removeKey(context, "language");
        }
        // 日志开关策略
        boolean isDebug = mode != BuildConfigAd.RELEASE;
        // Both paths run the caller's callback, which therefore must not be null; only the success
        // path marks the config initialized.
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onError() {
                callback.run();
            }

            @Override
            public void onSuccess() {
                initialized = true;
                callback.run();
            }
        };
        EventUploadCallback eventUpload = new EventUploadCallback() {
            @Override
            public String upload(Collection<UploadEvent> events, EventUploadCallback.ResultListener resultListener) {
                JsonArray list = new JsonArray();
                String json;
                try {
                    // Null or empty events are skipped. Content that is not a JSON object throws,
                    // and the catch below then returns null for the whole batch without posting
                    // it.
                    for (UploadEvent event : events) {
                        if (!(event == null || TextUtils.isEmpty(event.content))) {
                            list.add(JsonParser.parseString(event.content).getAsJsonObject());
                        }
                    }
                    json = new Gson().toJson(list);
                    AdLog.errorTagged(TAG, "Url:" + AdSdkConfig.this.reportUrl + ",onUploadEvents: " + json);
                    // The HTTP result arrives asynchronously, so upload returns the serialized
                    // batch at once and reports the outcome later through resultListener, which is
                    // cast to EventUploader.
                    HttpUtil.postJson(json, AdSdkConfig.this.reportUrl, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException throwable) {
                            AdLog.errorTagged(TAG, "====== onUploadEvents Failure : " + throwable + " ======");
                            ((EventUploader) resultListener).onUploadFailed(events, throwable);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            ResponseBody body = response.body();
                            // A batch counts as delivered only when the body parses as JSON with
                            // code 0; a missing body, a non-zero code or a parse error all fall
                            // through to onUploadFailed.
                            if (body != null) {
                                try {
                                    String jsonString = body.string();
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    int int1 = jsonObject.getInt("code");
                                    if (int1 == 0) {
                                        AdLog.errorTagged(TAG, "====== onUploadEvents Success ======");
                                        ((EventUploader) resultListener).onUploadSucceeded(events);
                                        return;
                                    }
                                    AdLog.errorTagged(TAG, "====== onUploadEvents Failure: " + int1 + " ======");
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            AdLog.errorTagged(TAG, "====== onUploadEvents Failure [on Success] ======");
                            ((EventUploader) resultListener).onUploadFailed(events, new Exception());
                        }
                    });
                } catch (Exception throwable) {
                    json = null;
                }
                return json;
            }

            // Uploads are attempted only while CommonHelper reports a network connection.
            @Override
            public boolean isEnabled() {
                // 上报策略
                return CommonHelper.isNetworkConnected();
            }
        };

        // Debug logging is only ever switched on here, never off, so a RELEASE init keeps whatever
        // StatLogger state was already set.
        if (isDebug) {
            StatLogger.setDebug(isDebug);
        }
        EventUploader uploader = EventUploader.getInstance();
        // Installed before StatSdk.init is queued, so the callback is in place by the time the SDK
        // starts.
        uploader.uploadCallback = eventUpload;
        InitCallback initCallback2 = initCallback;
        Context applicationContextFinal = context;
        // StatSdk.init runs on EventExecutor, so init returns before initialization finishes and
        // isInitialized stays false until onSuccess runs.
        EventExecutor.execute(() -> StatSdk.init(applicationContextFinal, 5, initCallback2));
        if (DebugFlags.enabled) {
            AdLog.errorTagged(TAG, "AdRequestParams init success , please bind userIdentifier after login");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
