// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdStateMachine
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.util.StateMachine;

public final class CsmAdStateMachine {
    public static StateMachine newInstance() {
        return new StateMachine();
    }
}
