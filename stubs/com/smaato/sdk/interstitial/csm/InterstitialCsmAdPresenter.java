// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter (no
// registry serves the Smaato SDK): a mediated interstitial and what it tells its listeners.
package com.smaato.sdk.interstitial.csm;

import android.content.Context;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenter;

public interface InterstitialCsmAdPresenter extends CsmAdPresenter, InterstitialAdPresenter {
    void addListener(Listener listener);

    void showAd(Context context);

    interface Listener extends CsmAdPresenter.Listener {
        void onAdOpened(InterstitialCsmAdPresenter presenter);

        void onAdClosed(InterstitialCsmAdPresenter presenter);

        void onAdClicked(InterstitialCsmAdPresenter presenter);

        void onAdImpressed(InterstitialCsmAdPresenter presenter);

        void onTTLExpired(InterstitialCsmAdPresenter presenter);
    }
}
