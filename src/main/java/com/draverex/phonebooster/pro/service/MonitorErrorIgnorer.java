/*
 * Shared RxJava consumer, used through INSTANCE, whose accept takes any value, including null, and
 * returns without acting on it.
 */
package com.draverex.phonebooster.pro.service;

import io.reactivex.functions.Consumer;

public final class MonitorErrorIgnorer implements Consumer {
    public static final MonitorErrorIgnorer INSTANCE = new MonitorErrorIgnorer();

    private MonitorErrorIgnorer() {
    }

    @Override
    public final void accept(Object it) {
    }
}
