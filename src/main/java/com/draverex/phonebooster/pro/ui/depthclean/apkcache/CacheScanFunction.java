/*
 * Lets CacheScanTask.scanCaches be used as an RxJava 1 map function; the input must be an Integer.
 */
package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import rx.functions.Func1;

public final class CacheScanFunction implements Func1 {

    private final CacheScanTask task;

    public CacheScanFunction(CacheScanTask task) {
        this.task = task;
    }

    @Override
    public final Object call(Object t2) {
        return this.task.scanCaches((Integer) t2);
    }
}
