package com.draverex.phonebooster.pro.adapter.viewholder;

import io.reactivex.t.e_2;

/**
 * Error consumer that silently ignores errors of a subscription.
 */
public final class IgnoreErrorConsumer implements e_2 {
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
