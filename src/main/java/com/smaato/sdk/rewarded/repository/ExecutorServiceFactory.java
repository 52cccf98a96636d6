/*
 * Supplies an ExecutorService through DI. The factory keeps no state and ignores the container.
 */
package com.smaato.sdk.rewarded.repository;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory implements ClassFactory<ExecutorService> {

    public static final ExecutorServiceFactory instance = new ExecutorServiceFactory();

    private ExecutorServiceFactory() {}

    @Override
    public ExecutorService get(DiConstructor diConstructor) {
        // Each call creates a new executor with one worker thread, so tasks sent to it run one at
        // a time, in the order they were submitted.
        return Executors.newSingleThreadExecutor();
    }
}
