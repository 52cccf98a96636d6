package com.draverex.phonebooster.pro.ui.special.arrange;

import t.i.b;

/**
 * Singleton that silently discards any Throwable passed to it.
 */
public final class IgnoreErrorAction implements b<Throwable> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {}

    @Override
    public final void a(Throwable it) {
        // errors are ignored
    }
}
