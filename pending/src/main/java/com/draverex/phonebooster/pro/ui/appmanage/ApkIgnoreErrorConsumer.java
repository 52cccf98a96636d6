package com.draverex.phonebooster.pro.ui.appmanage;

import io.reactivex.t.e_2;

public final class ApkIgnoreErrorConsumer implements e_2 {
    public static final ApkIgnoreErrorConsumer INSTANCE = new ApkIgnoreErrorConsumer();

    private ApkIgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
    }
}
