/*
 * Stateless DI factory shared through its single instance; each get builds a new impression
 * detector keyed to the IMPRESSED ad state and ignores the DI constructor.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.tracker.ImpressionDetector;

public final class ImpressionDetectorFactory implements ClassFactory {

    public static final ImpressionDetectorFactory instance = new ImpressionDetectorFactory();

    private ImpressionDetectorFactory() {}

    @Override
    public Object get(DiConstructor constructor) {
        return new ImpressionDetector(AdStateMachine.State.IMPRESSED);
    }
}
