// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.AdStateMachine
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.ad;

public final class AdStateMachine {
    public enum State {
        INIT, CREATED, ON_SCREEN, IMPRESSED, CLICKED, COMPLETE, TO_BE_DELETED
    }
}
