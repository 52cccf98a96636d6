/*
 * RxJava 2 error consumer that discards every Throwable; the DeletedListCommand subscription uses
 * it as its error handler.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import io.reactivex.functions.Consumer;

public final class ScanErrorIgnorer implements Consumer<Throwable> {
    public static final ScanErrorIgnorer INSTANCE = new ScanErrorIgnorer();

    private ScanErrorIgnorer() {}

    @Override
    public final void accept(Throwable it) {
        // errors are ignored
    }
}
