/*
 * Singleton Consumer whose accept ignores its argument, letting a stream's error be consumed with
 * no effect at all.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import io.reactivex.functions.Consumer;

public final class DownloadTaskErrorConsumer implements Consumer {
    public static final DownloadTaskErrorConsumer INSTANCE = new DownloadTaskErrorConsumer();

    private DownloadTaskErrorConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object obj) {
    }
}
