/*
 * Shared RxJava error consumer that casts the received value to Throwable and reads its message,
 * discarding it; passing a non-Throwable throws ClassCastException.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class MonitorErrorMessageLogger implements Consumer {
    public static final MonitorErrorMessageLogger INSTANCE = new MonitorErrorMessageLogger();

    private MonitorErrorMessageLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
