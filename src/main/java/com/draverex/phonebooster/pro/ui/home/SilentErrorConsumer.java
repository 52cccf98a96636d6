/*
 * Stateless RxJava error consumer whose single shared instance discards every error. A failing
 * stream then terminates quietly.
 */
package com.draverex.phonebooster.pro.ui.home;

import io.reactivex.functions.Consumer;

/** Does nothing on error. */
public final class SilentErrorConsumer implements Consumer<Throwable> {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    private SilentErrorConsumer() {}

    @Override
    public void accept(Throwable ignored) {}
}
