/*
 * Presenter builder for CSM interstitials. It passes the parser and interactor function to the
 * shared base class and supplies a PresenterFactoryFunction, which turns each interactor into a
 * presenter bound to the matching network event.
 */
package com.smaato.sdk.interstitial.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;

final class InterstitialCsmPresenterBuilder extends CsmAdPresenterBuilderImpl<InterstitialCsmAdPresenter> {

    InterstitialCsmPresenterBuilder(@NonNull Function<CsmAdObject, CsmAdInteractor> interactorProviderFunction,
                                    @NonNull Iterable<SMAInterstitialNetworkEvent> networkEvents,
                                    @NonNull CsmAdResponseParser adResponseParser,
                                    @NonNull Logger logger) {
        // The same logger goes to both the base class and the presenter factory.
        super(logger,
                adResponseParser,
                interactorProviderFunction,
                new PresenterFactoryFunction(networkEvents, logger));
    }
}
