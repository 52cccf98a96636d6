/*
 * Turns an interactor into an interstitial presenter by finding the network event implementation
 * whose name matches the ad's network, then wrapping the interactor, logger and that event
 * together.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Function;

public final class PresenterFactoryFunction implements Function<CsmAdInteractor, InterstitialCsmAdPresenter> {

    public final Iterable<SMAInterstitialNetworkEvent> networkEvents;
    public final Logger logger;

    public PresenterFactoryFunction(Iterable<SMAInterstitialNetworkEvent> networkEvents, Logger logger) {
        this.networkEvents = networkEvents;
        this.logger = logger;
    }

    @Override
    public InterstitialCsmAdPresenter apply(CsmAdInteractor interactor) {
        // Custom CSM networks are matched by class name and all others by network name; for
        // example, a custom network with class name com.example.MyEvent needs an event whose
        // getNetworkName returns that string in any case.
        final String networkName = interactor.getAdObject().getNetwork().isCustomCsmNetwork()
                ? interactor.getAdObject().getNetwork().getClassName()
                : interactor.getAdObject().getNetwork().getName();

        // If several events report the same name, the first one in iteration order is used.
        final SMAInterstitialNetworkEvent networkEvent = Iterables.filterFirst(
                networkEvents,
                new NetworkNamePredicate(networkName));

        return new InterstitialCsmAdPresenterImpl(interactor, logger, networkEvent);
    }
}
