/*
 * RxJava error consumer with one shared instance. Each error is consumed here, so the stream
 * terminates without any further handling.
 */
package com.draverex.phonebooster.pro.ui.home;

import io.reactivex.functions.Consumer;

/** Reads the error's message and otherwise ignores the error. */
public final class ThrowableMessageLogger implements Consumer<Throwable> {
    public static final ThrowableMessageLogger INSTANCE = new ThrowableMessageLogger();

    private ThrowableMessageLogger() {}

    @Override
    public void accept(Throwable throwable) {
        // The check lets a null error pass without touching it.
        if (throwable != null) {
            throwable.getMessage();
        }
    }
}
