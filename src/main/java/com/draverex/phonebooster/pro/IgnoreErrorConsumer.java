/*
 * Error consumer shared through INSTANCE: accept has an empty body, so a throwable passed to it is
 * neither logged nor rethrown.
 */
package com.draverex.phonebooster.pro;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    // Errors are deliberately ignored.
    @Override
    public void accept(Throwable th) {
    }
}
