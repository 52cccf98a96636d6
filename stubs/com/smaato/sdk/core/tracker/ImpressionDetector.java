// Stand-in for the Smaato SDK's com.smaato.sdk.core.tracker.ImpressionDetector
// (no registry serves the Smaato SDK): the state that counts as an
// impression.
package com.smaato.sdk.core.tracker;

import com.smaato.sdk.core.ad.AdStateMachine;

public class ImpressionDetector {
    public final AdStateMachine.State impressionState;

    public ImpressionDetector(AdStateMachine.State impressionState) {
        this.impressionState = impressionState;
    }
}
