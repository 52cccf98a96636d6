package com.draverex.phonebooster.pro.ui.special.clean;

import t.i.b;

/**
 * Error callback for the scan subscription; throwables are dropped without logging.
 */
public final class ThrowableIgnoringAction implements b {
    public static final ThrowableIgnoringAction INSTANCE = new ThrowableIgnoringAction();

    private ThrowableIgnoringAction() {
    }

    @Override
    public final void a(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
