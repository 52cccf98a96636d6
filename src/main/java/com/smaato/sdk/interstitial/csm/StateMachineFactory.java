/*
 * Stateless DI factory shared through its single instance; each get call returns a new CSM ad
 * state machine and ignores the DI constructor.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdStateMachine;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class StateMachineFactory implements ClassFactory {

    public static final StateMachineFactory instance = new StateMachineFactory();

    private StateMachineFactory() {}

    @Override
    public Object get(DiConstructor constructor) {
        return CsmAdStateMachine.newInstance();
    }
}
