/*
 * Stateless singleton error consumer that drops every throwable; the ad-removal event subscription
 * uses it.
 */
package com.draverex.phonebooster.pro.ui.home;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
