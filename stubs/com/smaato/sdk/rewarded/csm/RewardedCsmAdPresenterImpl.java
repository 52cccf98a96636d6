// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl (no registry
// serves the Smaato SDK): no network is reached. load() reports loaded at once; showAd opens the
// blank adsdk.stub.BlankAdActivity, reporting the impression when it shows and closed when back
// closes it. No reward is granted.
package com.smaato.sdk.rewarded.csm;

import android.content.Context;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.stub.AdStubs;

public class RewardedCsmAdPresenterImpl implements RewardedCsmAdPresenter {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public RewardedCsmAdPresenterImpl(CsmAdInteractor interactor) {
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void load() {
        AdStubs.post(() -> tell(l -> l.onAdLoaded(this)));
    }

    @Override
    public void showAd(Context context) {
        AdStubs.showFullScreen(context, new AdStubs.Screen() {
            @Override
            public void onShown() {
                tell(new RewardedImpressionConsumer(RewardedCsmAdPresenterImpl.this));
            }

            @Override
            public void onClosed() {
                tell(l -> l.onAdClosed(RewardedCsmAdPresenterImpl.this));
            }
        });
    }

    @Override
    public void release() {
        listeners.clear();
    }

    private void tell(Consumer<? super Listener> notifier) {
        for (Listener listener : listeners) notifier.accept(listener);
    }
}
