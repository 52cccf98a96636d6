/*
 * Shared no-op error consumer for RxJava 2 subscriptions, so an error ends the stream silently
 * instead of reaching the global error handler.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

public final class ThrowableIgnoringConsumer implements io.reactivex.functions.Consumer {
    public static final ThrowableIgnoringConsumer INSTANCE = new ThrowableIgnoringConsumer();

    private ThrowableIgnoringConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
