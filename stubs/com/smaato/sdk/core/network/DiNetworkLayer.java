// Stand-in for the Smaato SDK's com.smaato.sdk.core.network.DiNetworkLayer
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.network;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiNetworkLayer {
    public static BeaconTracker getBeaconTrackerFrom(DiConstructor diConstructor) {
        return new BeaconTracker();
    }
}
