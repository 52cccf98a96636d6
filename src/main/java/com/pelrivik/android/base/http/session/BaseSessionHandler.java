package com.pelrivik.android.base.http.session;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Session hooks of the HTTP client: a request is announced before it goes out (so a session id can
 * be fetched first) and each response's status code is handed back.
 */
public abstract class BaseSessionHandler {
    private final AtomicBoolean requestLock = new AtomicBoolean(false);

    public abstract String getSnid();

    public abstract void onRequest(String url);

    public abstract void onResponseCode(int statusCode);

    /** Held while a session request is under way. */
    public AtomicBoolean requestLock() {
        return requestLock;
    }
}
