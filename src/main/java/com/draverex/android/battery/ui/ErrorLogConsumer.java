/*
 * Singleton error handler for the battery-event subscription; because it is supplied, stream
 * errors end here instead of reaching RxJava's default error path.
 */
package com.draverex.android.battery.ui;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE;


    @Override
    public final void accept(Object throwable) {
        Throwable it = (Throwable) throwable;
        String tag = BatteryMain3Activity.PERCENT_INCREMENT;
        it.toString();
    }

    private ErrorLogConsumer() {
    }

    static {
        ErrorLogConsumer instance = new ErrorLogConsumer();
        INSTANCE = instance;
    }
}
