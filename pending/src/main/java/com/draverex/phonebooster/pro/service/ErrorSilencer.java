package com.draverex.phonebooster.pro.service;

import io.reactivex.t.e_2;

public final class ErrorSilencer implements e_2 {
    public static final ErrorSilencer INSTANCE = new ErrorSilencer();

    private ErrorSilencer() {
    }

    /**
     * Accepts any value, including null, and drops it with no effect.
     */
    @Override
    public final void accept(Object it) {
    }
}
