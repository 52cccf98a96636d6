// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdPresenter
// (no registry serves the Smaato SDK): a mediated (CSM) ad.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.ad.AdPresenter;

public interface CsmAdPresenter extends AdPresenter {
    interface Listener {
        void onAdLoaded(CsmAdPresenter presenter);

        void onAdFailedToLoad(CsmAdPresenter presenter);
    }
}
