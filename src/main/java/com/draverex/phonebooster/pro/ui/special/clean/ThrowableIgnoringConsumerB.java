package com.draverex.phonebooster.pro.ui.special.clean;

/**
 * Error consumer that drops the throwable, so stream errors end silently.
 */
public final class ThrowableIgnoringConsumerB implements io.reactivex.functions.Consumer {
    public static final ThrowableIgnoringConsumerB INSTANCE = new ThrowableIgnoringConsumerB();

    private ThrowableIgnoringConsumerB() {
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
