/*
 * Shared RxJava error consumer that casts its argument to Throwable and reads the message, which
 * is then dropped; non-Throwable input throws ClassCastException.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ErrorTraceLogger implements Consumer {
    public static final ErrorTraceLogger INSTANCE = new ErrorTraceLogger();

    private ErrorTraceLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
