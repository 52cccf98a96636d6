// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter (no registry
// serves the Smaato SDK): a mediated rewarded ad and what it tells its listeners.
package com.smaato.sdk.rewarded.csm;

import android.content.Context;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenter;

public interface RewardedCsmAdPresenter extends CsmAdPresenter, RewardedAdPresenter {
    void addListener(Listener listener);

    void showAd(Context context);

    interface Listener extends CsmAdPresenter.Listener {
        void onAdClicked(RewardedCsmAdPresenter presenter);

        void onAdImpressed(RewardedCsmAdPresenter presenter);

        void onAdClosed(RewardedCsmAdPresenter presenter);

        void onTTLExpired(RewardedCsmAdPresenter presenter);
    }
}
