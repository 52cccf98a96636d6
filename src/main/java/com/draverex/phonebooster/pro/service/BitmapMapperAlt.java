package com.draverex.phonebooster.pro.service;

import android.graphics.Bitmap;

public final class BitmapMapperAlt implements io.reactivex.functions.Function<Object, String> {
    public final Bitmap $bitmap;

    public BitmapMapperAlt(Bitmap bitmap) {
        this.$bitmap = bitmap;
    }

    /**
     * Ignores the emitted Integer and saves the captured bitmap on every call.
     */
    @Override
    public final String apply(Object it) {
        Integer num = (Integer) it;
        return NotificationMonitorService.saveBitmapToFile(this.$bitmap);
    }
}
