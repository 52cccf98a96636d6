/*
 * RxJava error consumer that discards errors; used as the onError handler, it keeps a failing
 * stream from raising an unhandled-error crash.
 */
package com.draverex.phonebooster.pro.util;

import io.reactivex.functions.Consumer;

public final class SilentErrorConsumer implements Consumer {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        e.getMessage();
    }

    private SilentErrorConsumer() {
    }
}
