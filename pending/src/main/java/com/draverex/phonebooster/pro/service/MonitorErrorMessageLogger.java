package com.draverex.phonebooster.pro.service;

import io.reactivex.t.e_2;

public final class MonitorErrorMessageLogger implements e_2 {
    public static final MonitorErrorMessageLogger INSTANCE = new MonitorErrorMessageLogger();

    private MonitorErrorMessageLogger() {
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Throwable, otherwise ClassCastException is thrown.
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
