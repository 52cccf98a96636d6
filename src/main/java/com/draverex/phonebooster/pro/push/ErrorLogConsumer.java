/*
 * Error handler singleton for the token-upload stream started in PushManager.uploadToken. It casts
 * the received object to Throwable, reads its message and does nothing else with it.
 */
package com.draverex.phonebooster.pro.push;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        int successCode = PushManager.SUCCESS_CODE;
        th.getMessage();
    }
}
