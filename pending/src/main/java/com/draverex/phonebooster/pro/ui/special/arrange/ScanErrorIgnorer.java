package com.draverex.phonebooster.pro.ui.special.arrange;

import io.reactivex.t.e_2;

/**
 * Singleton that discards every Throwable handed to it, logging nothing.
 */
public final class ScanErrorIgnorer implements e_2<Throwable> {
    public static final ScanErrorIgnorer INSTANCE = new ScanErrorIgnorer();

    private ScanErrorIgnorer() {}

    @Override
    public final void accept(Throwable it) {
        // errors are ignored
    }
}
