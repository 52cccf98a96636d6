/*
 * Shared no-op Consumer for a subscribe error slot; whatever reaches accept is thrown away without
 * logging or rethrowing.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import io.reactivex.functions.Consumer;

public final class DownloadScanErrorConsumer implements Consumer {
    public static final DownloadScanErrorConsumer INSTANCE = new DownloadScanErrorConsumer();

    private DownloadScanErrorConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object obj) {
    }
}
