package com.draverex.phonebooster.pro.service;

import io.reactivex.t.e_2;

public final class MonitorErrorLogger implements e_2 {
    public static final MonitorErrorLogger INSTANCE = new MonitorErrorLogger();

    private MonitorErrorLogger() {
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Throwable, otherwise ClassCastException is thrown.
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
