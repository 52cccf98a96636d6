package com.draverex.phonebooster.pro.adapter.viewholder;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that silently ignores errors of a subscription.
 */
public final class IgnoreErrorConsumer implements Consumer<Object> {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object error) {
    }
}
