/*
 * RxJava 2 error consumer that discards every Throwable; the CleanScanRequestEvent subscription
 * uses it as its error handler.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import io.reactivex.functions.Consumer;

public final class MediaErrorIgnorer implements Consumer<Throwable> {
    public static final MediaErrorIgnorer INSTANCE = new MediaErrorIgnorer();

    private MediaErrorIgnorer() {}

    @Override
    public final void accept(Throwable it) {
        // errors are ignored
    }
}
