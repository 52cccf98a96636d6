/*
 * Singleton RxJava Consumer whose accept does nothing; it is handed to subscribe as the error
 * callback, so stream failures are dropped.
 */
package com.draverex.phonebooster.pro.ui.collection;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoreConsumer implements Consumer {
    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

    private ErrorIgnoreConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object obj) {
    }
}
