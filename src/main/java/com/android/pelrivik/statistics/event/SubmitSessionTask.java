/*
 * Captures a session's ids and timestamp when it is constructed. When run, it hands them unchanged
 * to SessionEvent.submitSession, so the report can happen later on whatever executes the Runnable.
 */
package com.android.pelrivik.statistics.event;

/**
 * Posted when a new session starts: reports its start event.
 */
final class SubmitSessionTask implements Runnable {
    private final long sessionId;
    private final long subSessionId;
    private final long timestamp;

    SubmitSessionTask(long sessionId, long subSessionId, long timestamp) {
        this.sessionId = sessionId;
        this.subSessionId = subSessionId;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        SessionEvent.submitSession(sessionId, subSessionId, timestamp);
    }
}
