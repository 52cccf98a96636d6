// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.csm.InterstitialCsmAdImpl (no registry
// serves the Smaato SDK): passes its presenter's events to the app's EventListener through the
// app's notifiers, on the main thread.
package com.smaato.sdk.interstitial.csm;

import android.app.Activity;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;

import adsdk.stub.AdStubs;

public class InterstitialCsmAdImpl extends InterstitialAd {
    public static final class AdImplHolder {
        public InterstitialCsmAdImpl adImpl;
    }

    public final InterstitialCsmAdPresenter adPresenter;
    public final EventListener eventListener;

    public InterstitialCsmAdImpl(InterstitialCsmAdPresenter adPresenter, EventListener eventListener) {
        this.adPresenter = adPresenter;
        this.eventListener = eventListener;
        AdImplHolder holder = new AdImplHolder();
        holder.adImpl = this;
        adPresenter.addListener(new InterstitialCsmAdPresenter.Listener() {
            @Override
            public void onAdLoaded(CsmAdPresenter presenter) {
            }

            @Override
            public void onAdFailedToLoad(CsmAdPresenter presenter) {
                AdStubs.post(new AdErrorNotifier(holder));
            }

            @Override
            public void onAdOpened(InterstitialCsmAdPresenter presenter) {
                AdStubs.post(new AdOpenedNotifier(holder));
            }

            @Override
            public void onAdClosed(InterstitialCsmAdPresenter presenter) {
                AdStubs.post(new AdClosedNotifier(holder));
            }

            @Override
            public void onAdClicked(InterstitialCsmAdPresenter presenter) {
                AdStubs.post(new AdClickedNotifier(holder));
            }

            @Override
            public void onAdImpressed(InterstitialCsmAdPresenter presenter) {
                AdStubs.post(new AdImpressionNotifier(holder));
            }

            @Override
            public void onTTLExpired(InterstitialCsmAdPresenter presenter) {
                AdStubs.post(new TtlExpiredNotifier(holder));
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        adPresenter.showAd(activity);
    }
}
