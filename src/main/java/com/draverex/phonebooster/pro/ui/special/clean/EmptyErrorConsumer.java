/*
 * Shared singleton RxJava error consumer, used by the presenter's MediaAddEvent subscription; it
 * casts the error to Throwable and does nothing else.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import io.reactivex.functions.Consumer;

public final class EmptyErrorConsumer implements Consumer {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
