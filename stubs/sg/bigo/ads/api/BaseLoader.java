// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

/** Loads at once: the listener hears onAdLoaded with a new stand-in ad on the main thread. */
abstract class BaseLoader<T extends Ad, R> {
    AdLoadListener<T> listener;

    abstract T create(R request);

    public void loadAd(final R request) {
        final AdLoadListener<T> l = listener;
        if (l == null) return;
        adsdk.stub.AdStubs.post(() -> l.onAdLoaded(create(request)));
    }

    public void destroy() {
        listener = null;
    }
}
