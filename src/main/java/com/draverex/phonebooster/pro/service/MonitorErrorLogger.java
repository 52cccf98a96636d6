/*
 * Shared RxJava error consumer that casts the received value to Throwable and calls getMessage,
 * leaving the result unused; other types fail the cast.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class MonitorErrorLogger implements Consumer {
    public static final MonitorErrorLogger INSTANCE = new MonitorErrorLogger();

    private MonitorErrorLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
