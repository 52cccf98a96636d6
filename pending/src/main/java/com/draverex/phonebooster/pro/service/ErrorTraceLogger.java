package com.draverex.phonebooster.pro.service;

import io.reactivex.t.e_2;

public final class ErrorTraceLogger implements e_2 {
    public static final ErrorTraceLogger INSTANCE = new ErrorTraceLogger();

    private ErrorTraceLogger() {
    }

    @Override
    public final void accept(Object o) {
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable error = (Throwable) o;
        error.getMessage();
    }
}
