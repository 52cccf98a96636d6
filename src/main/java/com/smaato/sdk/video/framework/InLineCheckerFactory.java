/*
 * Lets the dependency container create InLineChecker objects; the checker takes no arguments, so
 * get ignores its container and returns a new one each call.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.InLineChecker;

public final class InLineCheckerFactory implements ClassFactory<InLineChecker> {

    public static final InLineCheckerFactory INSTANCE = new InLineCheckerFactory();

    private InLineCheckerFactory() {
    }

    @Override
    public InLineChecker get(DiConstructor diConstructor) {
        return new InLineChecker();
    }
}
