/*
 * Shared RxJava consumer, reached through INSTANCE, whose accept ignores whatever value it
 * receives, including null.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import io.reactivex.functions.Consumer;

public final class ApkErrorConsumer implements Consumer<Object> {
    public static final ApkErrorConsumer INSTANCE = new ApkErrorConsumer();

    private ApkErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
    }
}
