// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdInteractor
// (no registry serves the Smaato SDK): holds the ad object; beacons
// go nowhere.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.BeaconTracker;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;

public class CsmAdInteractor {
    private final CsmAdObject adObject;

    public CsmAdInteractor(Logger logger, CsmAdObject adObject, BeaconTracker beaconTracker, StateMachine stateMachine,
                           OneTimeActionFactory oneTimeActionFactory, ImpressionDetector impressionDetector) {
        this.adObject = adObject;
    }

    public CsmAdObject getAdObject() {
        return adObject;
    }
}
