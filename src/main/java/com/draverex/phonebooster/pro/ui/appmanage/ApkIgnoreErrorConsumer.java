package com.draverex.phonebooster.pro.ui.appmanage;

import io.reactivex.functions.Consumer;

public final class ApkIgnoreErrorConsumer implements Consumer<Object> {
    public static final ApkIgnoreErrorConsumer INSTANCE = new ApkIgnoreErrorConsumer();

    private ApkIgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
    }
}
