// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.csm.RewardedCsmInteractor (no registry
// serves the Smaato SDK): makes the rewarded presenter for an ad object.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;

public class RewardedCsmInteractor {
    private final CsmAdInteractorProviderFunction interactorProvider;

    public RewardedCsmInteractor(CsmAdInteractorProviderFunction interactorProvider, Iterable<SMARewardedNetworkEvent> networkEvents,
                                 CsmAdResponseParser adResponseParser, Logger logger) {
        this.interactorProvider = interactorProvider;
    }

    public RewardedCsmAdPresenter createPresenter(CsmAdObject adObject) {
        return new RewardedCsmAdPresenterImpl(interactorProvider.apply(adObject));
    }
}
