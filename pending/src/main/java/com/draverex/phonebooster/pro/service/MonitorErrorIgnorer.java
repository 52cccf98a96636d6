package com.draverex.phonebooster.pro.service;

import io.reactivex.t.e_2;

public final class MonitorErrorIgnorer implements e_2 {
    public static final MonitorErrorIgnorer INSTANCE = new MonitorErrorIgnorer();

    private MonitorErrorIgnorer() {
    }

    /**
     * Accepts any value, including null, and drops it with no effect.
     */
    @Override
    public final void accept(Object it) {
    }
}
