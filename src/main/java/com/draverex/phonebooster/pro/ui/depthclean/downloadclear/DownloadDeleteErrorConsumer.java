/*
 * Stateless singleton Consumer used as an RxJava error callback: accept discards whatever it is
 * given, so the failing stream ends quietly.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import io.reactivex.functions.Consumer;

public final class DownloadDeleteErrorConsumer implements Consumer {
    public static final DownloadDeleteErrorConsumer INSTANCE = new DownloadDeleteErrorConsumer();

    private DownloadDeleteErrorConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object obj) {
    }
}
