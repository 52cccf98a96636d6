/*
 * RxJava error consumer that swallows every error it gets. A failed stream then ends without
 * reaching RxJava's global error handler.
 */
package com.draverex.phonebooster.pro.ui.home;

import io.reactivex.functions.Consumer;

/** Does nothing on error. */
public final class EmptyErrorConsumer implements Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {}

    @Override
    public void accept(Throwable ignored) {}
}
