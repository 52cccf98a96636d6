package com.draverex.phonebooster.pro.service;

import rx.functions.Action1;

public final class ThrowableLogger implements Action1 {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private ThrowableLogger() {
    }

    @Override
    public final void call(Object o) {
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
