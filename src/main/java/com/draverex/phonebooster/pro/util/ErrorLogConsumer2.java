package com.draverex.phonebooster.pro.util;

import io.reactivex.functions.Consumer;

/**
 * Handles stream errors so they do not go unhandled. The error is neither logged nor rethrown.
 */
public final class ErrorLogConsumer2 implements Consumer {
    public static final ErrorLogConsumer2 INSTANCE = new ErrorLogConsumer2();

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        String[] protectedProcesses = CleanUtils.PROTECTED_PROCESSES;
        e.getMessage();
    }

    private ErrorLogConsumer2() {
    }
}
