package com.draverex.phonebooster.pro.ui.appmanage;

import io.reactivex.t.e_2;

public final class ApkErrorConsumer implements e_2 {
    public static final ApkErrorConsumer INSTANCE = new ApkErrorConsumer();

    private ApkErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
    }
}
