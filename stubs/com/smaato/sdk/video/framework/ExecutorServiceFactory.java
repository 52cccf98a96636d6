// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.ExecutorServiceFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import java.util.concurrent.ExecutorService;

public final class ExecutorServiceFactory implements ClassFactory<ExecutorService> {
    public static final ExecutorServiceFactory INSTANCE = new ExecutorServiceFactory();

    @Override
    public ExecutorService get(DiConstructor diConstructor) {
        return java.util.concurrent.Executors.newSingleThreadExecutor();
    }
}
