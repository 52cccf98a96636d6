/*
 * RxJava 1 error callback that discards every Throwable; startScan passes the shared instance so a
 * failed scan ends silently.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import rx.functions.Action1;

public final class IgnoreErrorAction implements Action1<Throwable> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {}

    @Override
    public final void call(Throwable it) {
        // errors are ignored
    }
}
