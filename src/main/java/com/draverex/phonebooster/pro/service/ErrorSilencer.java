/*
 * Shared RxJava consumer, reached through INSTANCE, that accepts any value, including null, and
 * does nothing with it.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class ErrorSilencer implements Consumer {
    public static final ErrorSilencer INSTANCE = new ErrorSilencer();

    private ErrorSilencer() {
    }

    @Override
    public final void accept(Object it) {
    }
}
