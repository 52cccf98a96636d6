/*
 * Shared RxJava error consumer that casts the received value to Throwable and reads its message
 * without using it; a non-Throwable value makes the cast throw.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ErrorMessageAltLogger implements Consumer {
    public static final ErrorMessageAltLogger INSTANCE = new ErrorMessageAltLogger();

    private ErrorMessageAltLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
