package com.draverex.phonebooster.pro.service;

import t.i.b;

public final class ThrowableLogger implements b {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private ThrowableLogger() {
    }

    @Override
    public final void a(Object o) {
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
