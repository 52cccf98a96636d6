/*
 * Tracks app sessions and sub-sessions through shared preferences and queues a session event at
 * each transition. trackSession(1) opens a sub-session, and starts a new session when none is
 * stored or the last sub-session ended more than 30 minutes ago. Any other type closes the current
 * sub-session, adds its length to the session total and reports it. Session ids are start
 * timestamps, sub-session ids are start time plus 1, and buildPayload leaves out durations that
 * are not positive.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.android.skyunion.statistics.EventQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrivik.android.base.utils.AsyncUtils;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.Calendar;

/**
 * 会话统计
 */
public class SessionEvent extends NamedEvent {

    private int type;
    private long sessionId;
    private long sessionDuration;

    private long subSessionId;
    private long subSessionDuration;
    private long timestamp;

    /**
     * Private, so instances come only from the static helpers, which fix the ids, durations and
     * timestamp.
     */
    private SessionEvent(int type, long sessionId, long sessionDuration, long subSessionId, long subSessionDuration, long ts) {
        this.type = type;
        this.sessionId = sessionId;
        this.sessionDuration = sessionDuration;
        this.subSessionId = subSessionId;
        this.subSessionDuration = subSessionDuration;
        this.timestamp = ts;
    }

    /**
     * Used when a close arrives without a usable open: it restarts the running total at 1 ms and
     * reports a session with id ts, sub id ts + 1 and both durations set to 1.
     */
    private static void startSession(int type, long ts) {
        SharedPrefs.getInstance().remove("sp_ke_start_time");
        SharedPrefs.getInstance().putLong("sp_key_session_duration", 1L);
        EventQueue.track(new SessionEvent(type, ts, 1L, ts + 1L, 1L, ts));
    }

    static kotlin.Unit submitSession(long sessionId, long subSessionId, long timestamp) {
        EventQueue.track(new SessionEvent(1, sessionId, 0L, subSessionId, 0L, timestamp));
        return null;
    }

    /**
     * Stores a fresh session id and sub-session id, clears the running duration and end time, and
     * records the start; the submit is delayed 3000 ms when s is true.
     */
    private static void startNewSession(long timestamp, boolean s) {
        long subSessionId = timestamp + 1L;
        SharedPrefs.getInstance().putLong("sp_key_session_id", timestamp);
        SharedPrefs.getInstance().remove("sp_key_session_duration");
        SharedPrefs.getInstance().remove("sp_key_sub_end_time");

        SharedPrefs.getInstance().putLong("sp_key_sub_session_id", subSessionId);
        SharedPrefs.getInstance().putLong("sp_ke_start_time", timestamp);
        SharedPrefs.getInstance().putLong("sp_key_sub_start_time", timestamp);

        long finalTimestamp = timestamp;
        long finalSubSessionId = subSessionId;
        SubmitSessionTask submitTask = new SubmitSessionTask(timestamp, finalSubSessionId, finalTimestamp);
        AsyncUtils.INSTANCE.runDelayed(s ? 3000L : 0L, () -> { submitTask.run(); return kotlin.Unit.INSTANCE; });
    }

    public static void trackSession(int type) {
        long currentTime = System.currentTimeMillis();
        if (1 == type) {
            // -1 means no sub-session has ever ended, which starts a new session with the 3000 ms
            // delay.
            long subEndTime = SharedPrefs.getInstance().getLong("sp_key_sub_end_time", -1L);
            if (-1L == subEndTime) {
                startNewSession(currentTime, true);
            } else if (currentTime - subEndTime > 1800000L) {
                startNewSession(currentTime, false);
            } else {
                long sessionId = SharedPrefs.getInstance().getLong("sp_key_session_id", -1L);
                if (-1L == sessionId) {
                    startNewSession(currentTime, false);
                } else {
                    // Within 30 minutes the stored session id is kept and only a new sub-session
                    // starts, so its durations are 0 and left out of the payload.
                    long subSessionId = currentTime + 1L;
                    SharedPrefs.getInstance().remove("sp_key_sub_end_time");

                    SharedPrefs.getInstance().putLong("sp_key_sub_session_id", subSessionId);
                    SharedPrefs.getInstance().putLong("sp_key_sub_start_time", currentTime);
                    EventQueue.track(new SessionEvent(type, sessionId, 0L, subSessionId, 0L, currentTime));
                }
            }
        } else {
            // Stamped before the checks so the next open can measure the gap.
            SharedPrefs.getInstance().putLong("sp_key_sub_end_time", currentTime);
            long sessionId = SharedPrefs.getInstance().getLong("sp_key_session_id", -1L);
            long subSessionId = SharedPrefs.getInstance().getLong("sp_key_sub_session_id", -1L);
            if (-1L != sessionId && -1L != subSessionId) {
                long subStartTime = SharedPrefs.getInstance().getLong("sp_key_sub_start_time", -1L);
                // Removed at once so that a second close without a new open falls into
                // startSession.
                SharedPrefs.getInstance().remove("sp_key_sub_start_time");
                if (-1L == subStartTime) {
                    startSession(type, currentTime);
                } else {
                    long subDuration = currentTime - subStartTime;
                    // When the clock steps back or both times are equal, the length is still a
                    // positive 1 ms.
                    if (subDuration <= 0L) {
                        subDuration = 1L;
                    }

                    long startTime = SharedPrefs.getInstance().getLong("sp_ke_start_time", -1L);
                    if (-1L == startTime) {
                        startTime = currentTime - 1L;
                    }

                    // lastDayDate is 23:55 local time on the session start day, and nextStartDate is
                    // 00:05 the next day. Fields 13, 11, 12 and 6 are SECOND, HOUR_OF_DAY, MINUTE
                    // and DAY_OF_YEAR, and the milliseconds are kept from startTime.
                    Calendar calendar02 = Calendar.getInstance();
                    calendar02.setTimeInMillis(startTime);
                    calendar02.set(13, 0);
                    calendar02.set(11, 23);
                    calendar02.set(12, 55);
                    long lastDayDate = calendar02.getTimeInMillis();

                    calendar02.set(11, 0);
                    calendar02.set(12, 5);
                    calendar02.add(6, 1);
                    long nextStartDate = calendar02.getTimeInMillis();
                    // Example: a sub-session from 1000 to 61000 ms gives subDuration 60000, and a
                    // stored total of 5000 becomes 65000.
                    long sessionDuration = SharedPrefs.getInstance().getLong("sp_key_session_duration", 0L) + subDuration;
                    SharedPrefs.getInstance().putLong("sp_key_session_duration", sessionDuration);
                    // A session started before lastDayDate and closed after nextStartDate is
                    // reported twice with the same durations, once stamped lastDayDate and once
                    // currentTime.
                    if (startTime < lastDayDate && currentTime > nextStartDate) {
                        EventQueue.track(new SessionEvent(type, sessionId, sessionDuration, subSessionId, subDuration, lastDayDate));
                    }

                    EventQueue.track(new SessionEvent(type, sessionId, sessionDuration, subSessionId, subDuration, currentTime));
                }
            } else {
                SharedPrefs.getInstance().remove("sp_key_sub_start_time");
                startSession(type, currentTime);
            }
        }
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("event", eventName());
            payload.addProperty("type", this.type);
            // Zero durations from opens and submits are left out rather than sent as 0.
            if (this.sessionDuration > 0L) {
                payload.addProperty("session_duration", this.sessionDuration);
            }
            payload.addProperty("session_id", this.sessionId);
            if (this.subSessionDuration > 0L) {
                payload.addProperty("sub_session_duration", this.subSessionDuration);
            }
            payload.addProperty("sub_session_id", this.subSessionId);
            payload.addProperty("timestamp", this.timestamp);
            array.add(payload);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "session";
    }
}
