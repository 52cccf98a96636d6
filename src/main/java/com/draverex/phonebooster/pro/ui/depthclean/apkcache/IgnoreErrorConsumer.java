/*
 * RxJava 2 consumer that drops whatever it receives; CacheScanTask uses it to swallow bus errors.
 */
package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
    }
}
