/*
 * Shared RxJava consumer that treats its argument as a Throwable and calls getMessage without
 * using the result; non-Throwable arguments fail the cast.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ThrowableLogger implements Consumer<Object> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
