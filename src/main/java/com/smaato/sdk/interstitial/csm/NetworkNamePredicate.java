/*
 * Matches network event implementations whose reported network name equals the given name,
 * ignoring case; for example "MyNetwork" matches "mynetwork".
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Predicate;

public final class NetworkNamePredicate implements Predicate<SMAInterstitialNetworkEvent> {

    public final String networkName;

    public NetworkNamePredicate(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public boolean test(SMAInterstitialNetworkEvent event) {
        // A null networkName yields false, while a null name from the event throws.
        return event.getNetworkName().equalsIgnoreCase(networkName);
    }
}
