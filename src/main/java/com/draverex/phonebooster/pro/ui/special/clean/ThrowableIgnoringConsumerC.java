package com.draverex.phonebooster.pro.ui.special.clean;

/**
 * Error consumer that drops the throwable, so stream errors end silently.
 */
public final class ThrowableIgnoringConsumerC implements io.reactivex.functions.Consumer {
    public static final ThrowableIgnoringConsumerC INSTANCE = new ThrowableIgnoringConsumerC();

    private ThrowableIgnoringConsumerC() {
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
