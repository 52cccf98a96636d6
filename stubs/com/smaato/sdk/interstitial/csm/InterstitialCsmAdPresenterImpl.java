// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl (no
// registry serves the Smaato SDK): no network is reached. load() reports loaded at once (failed
// when no network event matched); showAd opens the blank adsdk.stub.BlankAdActivity, reporting
// opened, impressed when it shows and closed when back closes it. Listeners hear through the
// app's notifiers.
package com.smaato.sdk.interstitial.csm;

import android.content.Context;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.stub.AdStubs;

public class InterstitialCsmAdPresenterImpl implements InterstitialCsmAdPresenter {
    public static final class PresenterHolder {
        public InterstitialCsmAdPresenterImpl presenter;
    }

    private final PresenterHolder holder = new PresenterHolder();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final SMAInterstitialNetworkEvent networkEvent;

    public InterstitialCsmAdPresenterImpl(CsmAdInteractor interactor,
                                          Logger logger,
                                          SMAInterstitialNetworkEvent networkEvent) {
        this.networkEvent = networkEvent;
        holder.presenter = this;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void load() {
        AdStubs.post(() -> tell(networkEvent == null
                ? new FailedToLoadPresenterNotifier(this) : new LoadedListenerNotifier(holder)));
    }

    @Override
    public void showAd(Context context) {
        tell(new OpenedListenerNotifier(holder));
        AdStubs.showFullScreen(context, new AdStubs.Screen() {
            @Override
            public void onShown() {
                tell(new ImpressedPresenterNotifier(InterstitialCsmAdPresenterImpl.this));
            }

            @Override
            public void onClosed() {
                tell(new ClosedListenerNotifier(holder));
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
