package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import t.i.b;

/**
 * Errors sent here are discarded, so the completion callback in CacheScanTask never runs after a
 * failed scan.
 */
public final class IgnoreErrorAction implements b {

    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    @Override
    public final void a(Object throwable) {
    }
}
