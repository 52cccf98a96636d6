/*
 * RxJava 2 error consumer that discards every Throwable; the MediaAddEvent subscription uses it,
 * so a stream error ends that subscription quietly.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import io.reactivex.functions.Consumer;

public final class ItemErrorIgnorer implements Consumer<Throwable> {
    public static final ItemErrorIgnorer INSTANCE = new ItemErrorIgnorer();

    private ItemErrorIgnorer() {}

    @Override
    public final void accept(Throwable it) {
        // errors are ignored
    }
}
