/*
 * Shared RxJava error consumer that casts its argument to Throwable and calls getMessage,
 * discarding the returned text; other argument types fail the cast.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ErrorMessageLogger implements Consumer {
    public static final ErrorMessageLogger INSTANCE = new ErrorMessageLogger();

    private ErrorMessageLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
