package com.syvitia.libs.statistics;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvitia.libs.contentprovider.ProviderUris;
import com.syvitia.libs.statistics.report.BatchEvent;
import com.syvitia.libs.statistics.request.StatisticsSender;

import lib.stats.sdk.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Queue of event entries. Each entry is stored as a row of IggEventDataContentProvider, so it
 * survives a restart. Rows are uploaded in order, at most MAX_BATCH per request, when
 * BATCH_SIZE rows are waiting, FLUSH_DELAY after the first unsent row, or on flush. A request that
 * fails keeps its rows for the next upload, except rows of events that are not retryable.
 */
public class EventManager {
    private static final String TAG = "EventManager";
    static final int BATCH_SIZE = 20;
    static final int MAX_BATCH = 50;
    static final long FLUSH_DELAY = 30000L;
    private static final EventManager INSTANCE = new EventManager();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /** The events whose rows are waiting, by row id: their callbacks run after the upload. */
    final Map<Long, Event> owners = new ConcurrentHashMap<>();
    private ScheduledFuture<?> pendingFlush;
    private Context context;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and schedules the upload of rows left from an earlier run.
     */
    public void start(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        scheduleFlush(this.context);
    }

    public void enqueue(Context context, JsonElement entry, int priority, Event owner) {
        Context ctx = context != null ? context : this.context;
        if (ctx == null || entry == null) {
            return;
        }
        executor.execute(() -> {
            try {
                if (store(ctx, entry, owner) >= BATCH_SIZE) {
                    upload(ctx, MAX_BATCH, priority);
                } else {
                    scheduleFlush(ctx);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A plain client behaviour entry: the name, the server time and the params.
     */
    public void enqueueEvent(Context context, String eventName, JsonObject param, int priority) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "clientBehavior");
        entry.addProperty("behavior_id", eventName);
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        if (param != null) {
            for (String key : param.keySet()) {
                entry.add(key, param.get(key));
            }
        }
        enqueue(context, entry, priority, null);
    }

    /**
     * Uploads every waiting row now; limit caps the rows (-1 for all).
     */
    public void flush(Context context, int limit) {
        Context ctx = context != null ? context : this.context;
        if (ctx == null) {
            return;
        }
        executor.execute(() -> {
            int left = limit;
            try {
                while (left != 0) {
                    int size = left < 0 || left > MAX_BATCH ? MAX_BATCH : left;
                    int sent = upload(ctx, size, 5);
                    if (sent < size) {
                        break;
                    }
                    if (left > 0) {
                        left -= sent;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private synchronized void scheduleFlush(Context ctx) {
        if (ctx == null || (pendingFlush != null && !pendingFlush.isDone())) {
            return;
        }
        pendingFlush = executor.schedule(() -> {
            try {
                upload(ctx, MAX_BATCH, 5);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, FLUSH_DELAY, TimeUnit.MILLISECONDS);
    }

    /**
     * Stores one entry and returns the number of rows now waiting.
     */
    int store(Context ctx, JsonElement entry, Event owner) {
        ensureProvider(ctx);
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("version", 1);
        values.put("event", entry.toString());
        Uri row = resolver.insert(ProviderUris.DATAS_URI, values);
        if (owner != null && row != null) {
            owners.put(Long.parseLong(row.getLastPathSegment()), owner);
        }
        return count(ctx);
    }

    /**
     * The event provider fills ProviderUris in its onCreate. A device creates it at process start;
     * where providers start lazily (Robolectric), asking for its authority creates it.
     */
    private static void ensureProvider(Context ctx) {
        if (ProviderUris.DATAS_URI == null) {
            ContentProviderClient client = ctx.getContentResolver().acquireContentProviderClient(
                    ctx.getPackageName() + ".statistics.report.IggEventDataContentProvider");
            if (client != null) {
                client.release();
            }
        }
    }

    int count(Context ctx) {
        ensureProvider(ctx);
        Cursor cursor = ctx.getContentResolver().query(ProviderUris.DATA_CNT_URI, new String[]{"count(*)"}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sends the oldest rows, at most limit, in one request and returns how many were sent (0 when
     * none waited or the request failed). The agent's interceptor sees the batch first.
     */
    int upload(Context ctx, int limit, int type) {
        ensureProvider(ctx);
        Uri uri = ProviderUris.DATAS_URI.buildUpon().appendQueryParameter("dataLimit", String.valueOf(limit)).build();
        List<Long> ids = new ArrayList<>();
        JsonArray entries = new JsonArray();
        Cursor cursor = ctx.getContentResolver().query(uri, new String[]{"_id", "event"}, null, null, "_id ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    try {
                        entries.add(JsonParser.parseString(cursor.getString(1)));
                    } catch (Throwable e) {
                        // an unreadable row is dropped with the batch
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (ids.isEmpty()) {
            return 0;
        }
        BatchEvent batch = new BatchEvent(entries);
        JsonArray body = StatisticsAgent.getInstance().dispatchListener(batch, batch.build(ctx));
        String error = null;
        try {
            StatisticsSender sender = new StatisticsSender(ctx);
            int code = sender.send(ServerConfig.getReportUrl(), sender.encode(body, type));
            if (code < 200 || code >= 300) {
                error = "HTTP " + code;
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        List<Long> done = new ArrayList<>();
        for (Long id : ids) {
            Event owner = owners.get(id);
            if (error == null || (owner != null && !owner.isRetryable())) {
                done.add(id);
                owners.remove(id);
            }
            if (owner != null) {
                if (error == null) {
                    owner.onSuccess(ctx);
                }
                owner.onFinished(ctx, error);
            }
        }
        delete(ctx, done);
        if (error != null) {
            Log.w(TAG, "upload failed, " + (ids.size() - done.size()) + " entries kept: " + error);
            return 0;
        }
        return ids.size();
    }

    private void delete(Context ctx, List<Long> ids) {
        if (ids.isEmpty()) {
            return;
        }
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        where.append(")");
        ctx.getContentResolver().delete(ProviderUris.DATAS_URI, where.toString(), args);
    }
}
