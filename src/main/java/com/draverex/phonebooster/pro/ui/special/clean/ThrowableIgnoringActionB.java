package com.draverex.phonebooster.pro.ui.special.clean;

import rx.functions.Action1;

/**
 * Error callback for the delete subscription; throwables are dropped silently.
 */
public final class ThrowableIgnoringActionB implements Action1 {
    public static final ThrowableIgnoringActionB INSTANCE = new ThrowableIgnoringActionB();

    private ThrowableIgnoringActionB() {
    }

    @Override
    public final void call(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
