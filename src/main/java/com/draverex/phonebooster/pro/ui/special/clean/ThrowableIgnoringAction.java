/*
 * Shared no-op error handler for RxJava 1 subscriptions; supplying it keeps an error from being
 * rethrown as OnErrorNotImplementedException.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import rx.functions.Action1;

public final class ThrowableIgnoringAction implements Action1 {
    public static final ThrowableIgnoringAction INSTANCE = new ThrowableIgnoringAction();

    private ThrowableIgnoringAction() {
    }

    @Override
    public final void call(Object o) {
        Throwable throwable = (Throwable) o;
    }
}
