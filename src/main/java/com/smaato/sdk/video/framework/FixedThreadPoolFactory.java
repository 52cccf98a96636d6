/*
 * Supplies the dependency container with an executor of two worker threads; each get call builds a
 * new pool.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FixedThreadPoolFactory implements ClassFactory<ExecutorService> {
    public static final FixedThreadPoolFactory INSTANCE = new FixedThreadPoolFactory();

    private FixedThreadPoolFactory() {
    }

    @Override
    public ExecutorService get(DiConstructor c) {
        // Only two tasks run at once; further submissions wait in the pool's unbounded queue until
        // a thread frees up.
        return Executors.newFixedThreadPool(2);
    }
}
