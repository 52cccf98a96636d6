package com.draverex.phonebooster.pro.service;

import t.i.b;

public final class ThrowableMessageLogger implements b {
    public static final ThrowableMessageLogger INSTANCE = new ThrowableMessageLogger();

    private ThrowableMessageLogger() {
    }

    @Override
    public final void a(Object o) {
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
