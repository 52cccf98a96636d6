/*
 * Subscriber for MediaLoader's scan stream: each item it receives posts a new
 * CleanScanRequestEvent to the shared EventBus, and the item's value is ignored.
 */
package com.draverex.phonebooster.pro.ui.collection;

import com.draverex.phonebooster.pro.command.CleanScanRequestEvent;
import com.pelrivik.android.base.EventBus;
import io.reactivex.functions.Consumer;

public final class ScanDoneConsumer implements Consumer<Object> {
    public final MediaLoader loader;

    @Override
    public final void accept(Object obj) {
        EventBus.getInstance().post(new CleanScanRequestEvent());
    }

    public ScanDoneConsumer(MediaLoader mediaLoader) {
        this.loader = mediaLoader;
    }
}
