package com.draverex.phonebooster.pro.service;

import rx.functions.Action1;

public final class ThrowableMessageLogger implements Action1 {
    public static final ThrowableMessageLogger INSTANCE = new ThrowableMessageLogger();

    private ThrowableMessageLogger() {
    }

    @Override
    public final void call(Object o) {
        // Any argument that is not a Throwable throws ClassCastException.
        Throwable t = (Throwable) o;
        t.getMessage();
    }
}
