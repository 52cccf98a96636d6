/*
 * Singleton RxJava consumer for error callbacks: accept casts the value to Throwable and then
 * discards it.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    private ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
    }
}
