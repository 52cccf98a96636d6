/*
 * Shared RxJava consumer that casts each received value to Throwable and reads its message, which
 * is discarded; any other type makes the cast throw.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ThrowableMessageLogger implements Consumer<Object> {
    public static final ThrowableMessageLogger INSTANCE = new ThrowableMessageLogger();

    private ThrowableMessageLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
