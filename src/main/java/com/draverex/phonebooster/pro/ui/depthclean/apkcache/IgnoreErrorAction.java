/*
 * RxJava 1 action that accepts any value and does nothing, shared through one instance.
 */
package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import rx.functions.Action1;

public final class IgnoreErrorAction implements Action1 {

    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    @Override
    public final void call(Object throwable) {
    }
}
