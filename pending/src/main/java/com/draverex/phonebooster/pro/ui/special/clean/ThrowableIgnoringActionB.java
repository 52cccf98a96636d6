package com.draverex.phonebooster.pro.ui.special.clean;

import t.i.b;

/**
 * Error callback for the delete subscription; throwables are dropped silently.
 */
public final class ThrowableIgnoringActionB implements b {
    public static final ThrowableIgnoringActionB INSTANCE = new ThrowableIgnoringActionB();

    private ThrowableIgnoringActionB() {
    }

    @Override
    public final void a(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
